/*
 * Reads back a stream that was written as a chain of chunk files and presents it as one continuous
 * byte stream. The constructor opens the first file and reads its 24-byte header. Each read checks
 * how many bytes are left in the current chunk (free); when that reaches zero, openNewFile closes
 * the chunk, opens the next one and reads its header. readHeader sets pos, capacity, the chunk
 * index and the last-chunk index from each header. A wrong magic number or a negative last index
 * is rejected. main writes ints, bytes and doubles with a 199-byte capacity and checks that they
 * read back unchanged.
 */
package norvanex.utility.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Class extending InputStream in order to hide boundaries between
 * different 'chunks' of files such as checkpoint files.
 */
public class MultiFileInputStream extends InputStream
  implements MultiFileConstants {

  //-- Attributes:
  private FileInputStream fIn;       // InputStream to current open file
  private File dir;                  // Directory where files are placed
  private String fileName;           // Filename (w/o any additions)
  /**
   * Data bytes left in the open chunk: capacity minus the 24 header bytes after each header, so
   * 199 - 24 = 175 in main.
   */
  private long free;                 // Number of free bytes in current file
  private long pos;                  // Position in the stream
  private long capacity;             // Total capacity of current file
  private short iMulti = 0;          // Index of current file
  /**
   * Read from every header; once iMulti equals it, openNewFile no longer advances and the current
   * chunk is read to its end.
   */
  private short nMulti = 0;          // Index of last file
  private ArrayList files;            // Filenames of files


//-- Constructors:

  public MultiFileInputStream(File file) throws IOException {
    this.fileName = file.getName();
    this.dir = file.getAbsoluteFile().getParentFile();
    files = new ArrayList();
    files.add(file);
    this.fIn = new FileInputStream(file);
    readHeader();
  }


//-- Public methods:

  public int read() throws IOException {
    if (free == 0) openNewFile();
    // This single-byte read advances pos by one, like read(byte[], int, int).
    pos++;
    free--;
    return fIn.read();
  }

  public int read(byte b[]) throws IOException {
    int iread;
    if (free == 0) openNewFile();
    if (free >= b.length) {
      pos += b.length;
      free -= b.length;
      iread = fIn.read(b);
    }
    else {
      // Splits at the chunk boundary the same way the three-argument read does.
      int len1 = (int) free;
      int len2 = b.length - (int) free;
      iread = read(b, 0, len1);
      if (iread < 0) return iread;
      openNewFile();
      iread += read(b, len1, len2);
    }
    return iread;
  }

  public int read(byte b[], int off, int len) throws IOException {
    int iread;
    if (free == 0) openNewFile();
    // On the last chunk there is no next file, so the whole request goes to the current file even
    // when it exceeds free.
    if (free >= len || iMulti == nMulti) {
      iread = fIn.read(b, off, len);
      pos += len;
      free -= len;
    }
    else {
      // With free = 10 and len = 16, this reads 10 bytes here, then openNewFile loads the next
      // header and resets free, and the remaining 6 bytes are read at off + 10.
      int len1 = (int) free;
      int len2 = len - (int) free;
      iread = read(b, off, len1);
      if (iread < 0) return iread;
      openNewFile();
      iread += read(b, off + len1, len2);
    }
    return iread;
  }

  public long skip(long n) throws IOException {
    return super.skip(n);
  }

  public void close() throws IOException {
    fIn.close();
  }

  public int available() throws IOException {
    return fIn.available();
  }

  public long getPosition() {
   return pos;
  }

  /**
   * Data in every chunk begins after the header, whose length is fixed by readHeader's fields.
   */
  public int getStartOffset() {
    return HEADER_LENGTH;
  }


//-- Private methods:

  private void openNewFile() throws IOException {
    // On the last chunk this returns and leaves free as it is.
    if (iMulti == nMulti) return;
    fIn.close();
    // Chunks after the first are named with the base name plus "_1", "_2" and so on, in the same
    // directory as the first file.
    File newFile = new File(dir.getAbsolutePath() + File.separatorChar
       + fileName + '_' + (iMulti + 1));
    files.add(newFile);
    if (newFile.exists() && newFile.canRead()) {
      fIn = new FileInputStream(newFile);
      readHeader();
    }
    else
      throw new IOException("Unable to read multifile '"
        + newFile.getAbsolutePath());
  }

  private void readHeader() throws IOException {
    DataInputStream dIn = new DataInputStream(fIn);
    long magic = dIn.readLong();
    // Each chunk's header stores the stream offset at which its data starts, so getPosition
    // continues across chunk changes.
    pos = dIn.readLong();
    capacity = dIn.readInt();
    iMulti = dIn.readShort();
    nMulti = dIn.readShort();
    // The fields read above are 8+8+4+2+2 = 24 bytes, equal to HEADER_LENGTH, so the stream now
    // sits at the first data byte.
    if (magic != MULTIFLE_MAGIC)
      throw new IOException("File '"+((File) files.get(iMulti)).getAbsolutePath()
        + "' is NOT a MultiFile");
    else if (nMulti < 0)
      throw new IOException("File '"+((File) files.get(iMulti)).getAbsolutePath()
        + "' was NOT closed correctly");
    free = capacity - HEADER_LENGTH;
  }


//-- Test main:

  public static void main(String[] args) throws IOException {
    int nelem = 100;
    int[]    intOut = new int[nelem];
    int[]    intIn = new int[nelem];
    double[] doubleOut = new double[nelem];
    double[] doubleIn = new double[nelem];
    String hei = "hei";
    byte[] byteOut = hei.getBytes();
    byte[] byteIn = new byte[byteOut.length];
    for (int i = 0; i < nelem; i++) {
      intOut[i] = i;
      doubleOut[i] = 2.*(double) i;
    }

    System.out.println("writing...");
    File tFile = new File("test.bin");
    // With 175 data bytes per chunk, the 1203 bytes written span several files, and some values
    // cross a boundary.
    MultiFileOutputStream mOut = new MultiFileOutputStream(tFile, 199);
    DataOutputStream dOut = new DataOutputStream(mOut);
    for (int i = 0; i < nelem; i++) dOut.writeInt(intOut[i]);
    dOut.write(byteOut);
    for (int i = 0; i < nelem; i++) dOut.writeDouble(doubleOut[i]);
    dOut.close();

    System.out.println("reading...");
    MultiFileInputStream mIn = new MultiFileInputStream(tFile);
    DataInputStream dIn = new DataInputStream(mIn);
    for (int i = 0; i < nelem; i++) intIn[i] = dIn.readInt();
    dIn.read(byteIn);
    for (int i = 0; i < nelem; i++) doubleIn[i] = dIn.readDouble();

    System.out.println("checking...");
    for (int i = 0; i < nelem; i++) {
      if (intIn[i] != intOut[i]) {
        System.out.println("Error in int: " + i + " " + intIn[i] + " " + intOut[i]);
        break;
      }
      else if (doubleIn[i] != doubleOut[i]) {
        System.out.println("Error in double: " + i + " "
          + doubleIn[i] + " " +doubleOut[i]);
        break;
      }
    }
    for (int i = 0; i < byteIn.length; i++) {
      if (byteIn[i] != byteOut[i]) {
        System.out.println("Error in byte: " + i);
        break;
      }
    }
    dIn.close();
    System.out.println("done");
  }
}
