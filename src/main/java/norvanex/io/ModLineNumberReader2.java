package norvanex.io;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads lines from in one char at a time and skips comment lines and, by default, blank lines and
 * surrounding spaces and tabs.
 */
public class ModLineNumberReader2 {

    private Reader in;

    private int lineNumber = 0;
    private int markedLineNumber;      /* Defined when mark() is called */
    private boolean skipLF;
    private boolean markedSkipLF;

    private boolean eatWhitespace = true;
    private boolean eatEmptyLines = true;
    private char commentChar = '#';

    public ModLineNumberReader2(Reader in) {
	this.in=in;
    }

    public void setCommentChar(char ch)  { commentChar = ch; }

    public char getCommentChar()         { return commentChar; }

    public void eatWhitespace(boolean eatSpace) { eatWhitespace = eatSpace; }

    public void eatEmptyLines(boolean eatLines) { eatEmptyLines = eatLines; }

    /**
     * Saving lineNumber and skipLF lets reset() replay lines with the same count and the same
     * handling of a pending "\r\n".
     */
    public void mark(int readAheadLimit) throws IOException {
	in.mark(readAheadLimit);
	markedLineNumber = lineNumber;
	markedSkipLF = skipLF;
    }

    public void reset() throws IOException {
	in.reset();
	lineNumber = markedLineNumber;
	skipLF = markedSkipLF;
    }

    public int getLineNumber()           { return lineNumber; }

    public void close() throws IOException {
	in.close();
    }
    /**
     * Reads the next line into <code>cbuf</code>, skipping comment lines
     * and, if enabled, empty lines and leading and trailing whitespace.
     * <p>
     * Lines are terminated by <tt>'\n'</tt>, <tt>'\r'</tt> or
     * <tt>"\r\n"</tt>. A line that reaches the end of the stream without
     * a terminator is not returned.
     *
     * @return     the number of characters placed in <code>cbuf</code>,
     *             or -1 at the end of the stream.
     *             If the incoming character sequence is longer than cbuf,
     *             only a partial line is returned, and the rest of the line
     *             is returned by the next call.
     *             <blockquote><pre>
     *                 while ( -1 < (pos = reader.readLine(cbuf)) ){
     *                      // here do your business
     *                 }
     *             </pre></blockquote>
     *
     *
     * @exception  IOException  If an I/O error occurs
     */
    public int readLine(char[] cbuf) throws IOException {
	int ichar;
	while (true) {
	    ichar = 0;
	    int c = in.read();
	    // A '\r' ended the previous line, so a '\n' right after it belongs to the same terminator
	    // and is dropped here.
	    if (skipLF) {
		if (c == '\n')
		    c = in.read();
		skipLF = false;
	    }
	    if (eatWhitespace) {
		while (c == ' ' || c == '\t') {
		    c = in.read();
		}
	    }
	    while (true) {
		if (c == '\r') {
		    skipLF = true;
		    // lineNumber counts terminators, so comment lines and skipped empty lines are counted
		    // too.
		    lineNumber++;
		    break;
		} else if (c == '\n') {
		    lineNumber++;
		    break;
		} else if (cbuf.length <= ichar) {
		    break;
		} else if (c == -1) {
		    return -1;
		}
		// When cbuf fills, the rest of the line stays unread and the next call returns it, with
		// its own leading whitespace eaten.
		cbuf[ichar++] = (char)c;
		if (cbuf.length <= ichar)
		    break;

		c = in.read();
	    }
	    if (eatWhitespace) {
		while (ichar > 0 && (cbuf[ichar-1] == ' ' || cbuf[ichar-1] == '\t')) {
		    ichar--;
		}
	    }
	    // Comment detection looks at cbuf[0] after leading whitespace was eaten, so indented
	    // comments are recognised only when eatWhitespace is on.
	    if ((eatEmptyLines && ichar <= 0 ) || (ichar > 0 && cbuf[0] == commentChar))
		continue;
	    else
		return (ichar > cbuf.length) ? cbuf.length : ichar;
	}
    }
}
