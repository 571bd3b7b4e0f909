/*
 * Checks that ModLineNumberReader2 reads lines into a fixed char buffer and that
 * CharArrayTokenizer splits and parses them. It also checks that NumberIO parses numbers from a
 * range of a char array and rejects malformed ranges with NumberFormatException.
 */
package norvanex.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.StringReader;

import org.junit.Test;

public class CharArrayTokenizerTest {

    /** Lines read and tokenised as norvanex.hla.simla.FilePositionSource does. */
    @Test
    public void numberLines() throws IOException {
        ModLineNumberReader2 reader = new ModLineNumberReader2(
            new StringReader("# x y z\n\n  1.5 -2\t3e2 +7 \r\n0.25 1 2 3\n"));
        char[] buf = new char[80];
        CharArrayTokenizer tok = new CharArrayTokenizer(buf, buf.length);
        tok.reset(reader.readLine(buf));
        assertEquals(4, tok.countTokens());
        assertEquals(1.5, tok.nextToken_double(), 0);
        assertEquals(-2, tok.nextToken_int());
        assertEquals(300.0, tok.nextToken_double(), 0);
        assertEquals(7, tok.nextToken_int());
        assertFalse(tok.hasMoreTokens());
        // With no tokens left, the given default is returned.
        assertEquals(-1.0, tok.nextToken_double(-1.0), 0);
        assertEquals(3, reader.getLineNumber());
        tok.reset(reader.readLine(buf));
        assertEquals("0.25 1 2 3", tok.getBufferContents());
        assertEquals(-1, reader.readLine(buf));

        char[] eight = new char[8];
        ModLineNumberReader2 longLine = new ModLineNumberReader2(new StringReader("123456789 10\n"));
        // A line longer than the buffer comes back in pieces: "12345678" first, then "9 10".
        assertEquals(8, longLine.readLine(eight));
        assertEquals("9 10", new String(eight, 0, longLine.readLine(eight)));
    }

    @Test
    public void numberRules() {
        NumberIO n = new NumberIO();
        char[] c = "x-0.125e1f 12.5.1 - 1a".toCharArray();
        // Chars 1 to 9 are "-0.125e1f"; the trailing f is accepted and the value is -0.125 × 10 =
        // -1.25.
        assertEquals(-1.25, n.parseDouble(c, 1, 9), 0);
        // Offset 1 with length 2 reads "-2", so the leading minus and the ".31" are outside the
        // range.
        assertEquals(-2, n.parseInt("--2.31".toCharArray(), 1, 2));
        // The ranges are "12.5.1" with two dots, a lone "-" and "1a"; each must throw.
        int[][] bad = {{11, 6}, {18, 1}, {20, 2}};
        for (int[] b : bad) {
            try {
                n.parseDouble(c, b[0], b[1]);
                fail(new String(c, b[0], b[1]));
            } catch (NumberFormatException ex) {
            }
        }
    }
}
