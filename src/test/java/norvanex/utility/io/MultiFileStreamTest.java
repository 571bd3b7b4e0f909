/*
 * Tests the pair of streams that spread one byte stream over a base file and numbered sibling
 * files of a fixed capacity, and then read it back as a single stream. The round trip goes through
 * DataOutputStream and DataInputStream and also checks the file count and where the data ends. The
 * header rules are that files written but not yet closed cannot be opened for reading, and that a
 * capacity of 63 is refused.
 */
package norvanex.utility.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MultiFileStreamTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void roundTripOverChunks() throws IOException {
        File file = new File(tmp.getRoot(), "data.bin");
        // 64 byte chunks hold 40 data bytes each: 100 ints and 50 doubles need 21 files
        DataOutputStream out = new DataOutputStream(new MultiFileOutputStream(file, 64));
        for (int i = 0; i < 100; i++) out.writeInt(i);
        // The three odd bytes come after 400 int bytes, which fill exactly 10 files. So the
        // doubles start 3 bytes into a file, and some of them straddle a file boundary.
        out.write("hei".getBytes());
        for (int i = 0; i < 50; i++) out.writeDouble(i * 0.5);
        out.close();
        // 400 + 3 + 400 = 803 data bytes. At 40 per file that is 20 full files plus 3 bytes in a
        // 21st, the one ending in _20.
        assertEquals(21, tmp.getRoot().list().length);
        assertTrue(new File(tmp.getRoot(), "data.bin_20").exists());

        DataInputStream in = new DataInputStream(new MultiFileInputStream(file));
        for (int i = 0; i < 100; i++) assertEquals(i, in.readInt());
        byte[] b = new byte[3];
        in.readFully(b);
        assertEquals("hei", new String(b));
        for (int i = 0; i < 50; i++) assertEquals(i * 0.5, in.readDouble(), 0);
        // The reader stops at the last data byte written, not at the end of the last file's
        // capacity.
        assertEquals(-1, in.read());
        in.close();

        MultiFileInputStream all = new MultiFileInputStream(file);
        // A fresh reader gives exactly the 803 data bytes.
        assertEquals(803, all.readAllBytes().length);
        all.close();
    }

    @Test
    public void headerRules() throws IOException {
        File file = new File(tmp.getRoot(), "open.bin");
        MultiFileOutputStream out = new MultiFileOutputStream(file, 64);
        out.write(new byte[50]);
        // A flush without a close leaves the files marked open, so the reader's constructor
        // refuses them.
        out.flush();
        try {
            new MultiFileInputStream(file);
            fail("read a file that was not closed");
        } catch (IOException ex) {
            assertTrue(ex.getMessage().contains("NOT closed"));
        }
        out.close();
        try {
            // 63 is one below the 64 that is accepted above.
            new MultiFileOutputStream(new File(tmp.getRoot(), "small.bin"), 63);
            fail("accepted a capacity below the minimum");
        } catch (IllegalArgumentException ex) {
        }
    }
}
