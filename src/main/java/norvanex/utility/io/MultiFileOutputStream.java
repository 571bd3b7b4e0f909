package norvanex.utility.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * Class extending OutputStream in order to hide boundaries between
 * different 'chunks' of files such as checkpoint files.
 * Creates files with with multi-file information in enclosed header.
 * The default file size limit is currently 2GB, but this can be modified
 * if needed.
 */
public class MultiFileOutputStream extends OutputStream
  implements MultiFileConstants {

  //-- Attributes:
  private FileOutputStream fOut;     // OutputStream to current open file
  private File dir;                  // Directory where files are placed
  private String fileName;           // Filename (w/o any additions)
  /**
   * An int is enough because capacity is itself an int.
   */
  private int free;                  // Number of free bytes in current file
  private long pos;                  // Position in the stream
  private int capacity;              // Total capacity of current file
  private short iMulti = 0;          // Index of current file
  private short nMulti = 0;          // Index of last file
  private ArrayList files;            // Filenames of files


//-- Constructors:

  public MultiFileOutputStream(File file) throws IOException {
    this(file, DEFAULT_CAPACITY);
  }

  public MultiFileOutputStream(File file, int capacity)
    throws IOException {
    // Always false for an int argument, since MAX_CAPACITY is Integer.MAX_VALUE.
    if (capacity > MAX_CAPACITY) throw new IllegalArgumentException(
        "Requested capacity is too large (max 2^31)");
    // Below 64 the 24-byte header would leave too little room for data.
    if (capacity < MIN_CAPACITY) throw new IllegalArgumentException(
        "Requested capacity is too small (min " + MIN_CAPACITY + ")");
    this.capacity = capacity;
    files = new ArrayList();
    this.fileName = file.getName();
    this.dir = file.getAbsoluteFile().getParentFile();
    files.add(file);
    // Any previous file is removed so that the append-mode stream below starts just after the new
    // header.
    if (file.exists()) file.delete();
    pos = 0;
    writeHeader(file);
    // Append mode keeps the header that writeHeader has just written.
    this.fOut = new FileOutputStream(file.getAbsolutePath(), true);
  }


//-- Public methods:

  public void write(int b) throws IOException {
    if (free == 0) openNewFile();
    fOut.write(b);
    pos++;
    free--;
  }

  public void write(byte b[]) throws IOException {
    if (free == 0) openNewFile();
    if (free >= b.length) {
      fOut.write(b);
      pos += b.length;
      free -= b.length;
    }
    else {
      // Split at the chunk boundary, e.g. free=10 and len=25 writes 10 bytes here and 15 to the
      // next file.
      int len1 = free;
      int len2 = b.length - free;
      write(b, 0, len1);
      // Redundant after the first part filled the chunk, because the recursive write switches
      // itself once free is 0.
      openNewFile();
      write(b, len1, len2);
    }
  }

  public void write(byte b[], int off, int len) throws IOException {
    if (free == 0) openNewFile();
    if (free >= len) {
      fOut.write(b, off, len);
      pos += len;
      free -= len;
    }
    else {
      int len1 = free;
      int len2 = len - free;
      write(b, off, len1);
      openNewFile();
      write(b, off + len1, len2);
    }
  }

  public void flush() throws IOException {
    fOut.flush();
  }

  /**
   * The headers are finalised only on close; if close is skipped the readers reject the files as
   * unclosed.
   */
  public void close() throws IOException {
    fOut.close();
    updateHeaders();
  }

  public long getPosition() {
   return pos;
  }

  public int getStartOffset() {
    return HEADER_LENGTH;
  }


//-- Private methods:

  private void openNewFile() throws IOException {
    fOut.close();
    // Both indices advance together, so while writing the current file is always the last one.
    ++iMulti;
    ++nMulti;
    File newFile = new File(dir.getAbsolutePath() + File.separatorChar
      + fileName + '_' + iMulti);
    files.add(newFile);
    if (newFile.exists())
      newFile.delete();
    writeHeader(newFile);
    fOut = new FileOutputStream(newFile.getAbsolutePath(), true);
  }

  private void writeHeader(File wFile) throws IOException {
    RandomAccessFile rFile = new RandomAccessFile(wFile, "rw");
    rFile.writeLong(MULTIFLE_MAGIC);
    // Records the stream position at the start of this chunk.
    rFile.writeLong(pos);
    rFile.writeInt(capacity);
    rFile.writeShort(iMulti);
    rFile.writeShort(-1); // nMulti == -1 indicates unclosed file.
    rFile.close();
    // free is reset here for every new chunk, including the first.
    free = capacity - HEADER_LENGTH;
  }

  private void updateHeaders() throws IOException {
    // Every header, including a single file's, still holds -1 and must be updated
    iMulti = 0;
    while (iMulti <= nMulti) {
      RandomAccessFile rFile = new RandomAccessFile(
        (File) files.get(iMulti), "rw");
      // Offset 22 = 8+8+4+2, which is the nMulti field.
      rFile.seek(22);
      // Every chunk receives the final index of the last file, replacing -1.
      rFile.writeShort(nMulti);
      rFile.close();
      iMulti++;
    }
  }
}
