package norvanex.io;

import java.util.NoSuchElementException;

/**
 * Splits the first maxPosition chars of carr into tokens separated by any char of delimiters. The
 * array is kept, not copied, so a caller can refill it and call reset(length) to reuse the
 * tokenizer.
 */
public class CharArrayTokenizer {
    /** current position in string */
    private int currentPos;
    /** maximum position in this string */
    private int maxPosition;
    /** the contents of the current string segment */
    private char[] carr;
    /** delimiters */
    private String delimiters;
    /** start position of the next token to return */
    private int startPos;



    /**
     * Each tokenizer owns its NumberIO because the digits buffer inside it is scratch state
     * written on every parseDouble call.
     */
    private final NumberIO numberIO = new NumberIO();

    /**
     * length may equal carr.length; only larger values are rejected.
     */
    public CharArrayTokenizer(char[] carr, String delim, int length) {
	if (length > carr.length) {
	    throw new IllegalArgumentException("Index out of bounds");
	}
	this.currentPos = 0;
	this.carr = carr;
	this.maxPosition = length;
	this.delimiters = delim;
    }

    public CharArrayTokenizer(char[] carr, int length) {
	this(carr, " \t\n\r\f", length);
    }

    /** reset the position for this array */
    public void reset() {
	// Keeps the current length; use reset(int) when the array now holds content of another size.
	reset(maxPosition);
    }

    /** reset the position for this array. Set new max length */
    public void reset(int length) {
	if (length > carr.length) {
	    throw new IllegalArgumentException("Index out of bounds");
	}
	this.currentPos = 0;
	this.maxPosition = length;
    }

    private void skipDelimiters() {
	/*
	 * Skip leading delimiters.
	 */
	while ((currentPos < maxPosition) &&
	       (delimiters.indexOf(carr[currentPos]) >= 0)) {
	    currentPos++;
	}
    }

    /**
     * Position the current position in the string to the next token.
     * @exception NoSuchElementException if there are no more tokens in this
     *    tokenizer's string.
     */
    private void posNextToken() {
	int start;

	skipDelimiters();
	if (currentPos >= maxPosition) {
	    throw new NoSuchElementException();
	}
	// startPos lets callers slice the token after this returns; currentPos ends just past the
	// token, on a delimiter or at maxPosition.
	start = startPos = currentPos;

	while ((currentPos < maxPosition) &&
	       (delimiters.indexOf(carr[currentPos]) < 0)) {
	    currentPos++;
	}

	if ((start == currentPos) &&
	    (delimiters.indexOf(carr[currentPos]) >= 0)) { // delimiters detected ???
	    currentPos++;
	}
    }

    /**
     * Returns true if more tokens are available from the tokenizer.
     *
     * @return <code>true</code> if there are more tokens available from this
     *                 tokenizer's string; <code>false</code> otherwise.
     */
    public boolean hasMoreTokens() {
	/* Skip leading delimiters before counting. */
	skipDelimiters();
	// Advances currentPos past delimiters but consumes no token, which nextToken(defToken) and the
	// numeric defaults rely on.
	return (currentPos < maxPosition);
    }

    /**
     * Returns the next token in the string as a String object.
     *
     * @exception NoSuchElementException if there are no more tokens.
     */
    public String nextToken() {
	posNextToken();
	return new String(carr, startPos, currentPos- startPos);
    }

    /**
     *
     * Returns the next token in the string as a String object,
     * but return <code>defToken</code> if there are
		 * no more tokens.
		 *
     * @param defToken default token to return.
     * @return The next token if one exists, <code>defToken</code>
     *    otherwise.
     */
    public String nextToken(String defToken) {
	return hasMoreTokens() ? nextToken() : defToken;
    }


    public double nextToken_double () {
	posNextToken();
	return numberIO.parseDouble(carr, startPos, currentPos - startPos);
    }

    public double nextToken_double(double defVal) {
	return hasMoreTokens() ? nextToken_double() : defVal;
    }

    public float nextToken_float () {
	posNextToken();
	return (float)numberIO.parseDouble(carr, startPos, currentPos - startPos);
    }

    public float nextToken_float(float defVal) {
	return hasMoreTokens() ? nextToken_float() : defVal;
    }

    public int nextToken_int () {
	// The position moves past the token before parsing, so a token that throws
	// NumberFormatException is still consumed.
	posNextToken();
	return numberIO.parseInt(carr, startPos, currentPos - startPos);
    }

    public int nextToken_int(int defVal) {
	return hasMoreTokens() ? nextToken_int() : defVal;
    }


    public void skipNextToken() {
	posNextToken();
    }

    public void skipTokens(int nSkip) {
	// Throws NoSuchElementException once tokens run out; tokens skipped before that stay consumed.
	// An nSkip of zero or less skips nothing.
	for(int i=0; i< nSkip; i++) skipNextToken();
    }


    /**
     * Calculates the number of times that this tokenizer's
     * <code>nextToken</code> method can be called before it generates an
     * exception. The current position is not advanced.
     *
     * @return  the number of tokens remaining in the string using the current
     *  delimiter set.
     * @see     norvanex.io.CharArrayTokenizer#nextToken()
     */
    public int countTokens() {
	int count = 0;
	int cpos = currentPos;

	while (cpos < maxPosition) {
	    while ((cpos < maxPosition) && (delimiters.indexOf(carr[cpos]) >= 0)) {
		cpos++;
	    }
	    if (cpos >= maxPosition) {
		break;
	    }
	    // Overwrites startPos, but every reader of startPos calls posNextToken first, which sets
	    // it again.
	    startPos = cpos;

	    while ((cpos < maxPosition) && (delimiters.indexOf(carr[cpos]) < 0)) {
		cpos++;
	    }

	    count++;
	}
	return count;
    }

    /**
     * Returns the contents of the current character array.
     * @return The string contents
     */
    public String getBufferContents() {
	return new String(carr,0,maxPosition);
    }

    public static void main(String[] args) {
	// Counts 4 tokens; the double space yields no empty token.
	char[] tstarr = {' ','d','e','t','t','e',' ','e','r',' ',' ','e','n',' ','t','e','s','t'};
	CharArrayTokenizer ct = new CharArrayTokenizer(tstarr, tstarr.length);
	System.out.println(ct.countTokens());
	while ( ct.hasMoreTokens() ) {
	    System.out.println(ct.nextToken());
	}
    }
}
