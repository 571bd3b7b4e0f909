package se.zalvivex.omt.xml;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Simplifies tokenization when reading strings.  A string read
 * during parsing is broken into tokens at the XML delimiters, which are
 * returned as tokens as well. Text within double quotes is returned as
 * one single token.
 * */
public class TokenReader {

	private static final String QUOTE = "\"";
	
	/** Tokenizer component of class */
	private StringTokenizer tokenizer;
	
	/** Tokens already read from the tokenizer but not yet returned
	 * by next(). */
	private LinkedList pushedBack = new LinkedList();
	
	/** Name of file containing text with tokens */
	private String fileName;
	
	/** Line counter */
	private int line = 1;
	
	/**
	 * Constructs a token reader which contains no text. Call setTokenizer()
	 * before using the reader, or use the other constructor. */
	public TokenReader() {}
	
	/**
	 * Constructs a token reader which will parse the text provides as input. 
	 * @param textIn text to parse into tokens */
	public TokenReader(String textIn) {
		// The slash, quote, whitespace and angle brackets are delimiters returned as tokens, so a
		// tag like <a/> yields "<", "a", "/", ">" and spaces come back as their own tokens.
		setTokenizer(new StringTokenizer(textIn, "<> =\"\n\t\r/", true));
	}
	
	/**
	 * Loads text from a file and tokenizes it. The method
	 * {@link #setFileName} must be called before using this method. */
	public void load() {
		try {
			StringBuffer tokens = new StringBuffer();
			File f = new File(getFileName());
			BufferedReader bin = new BufferedReader(new FileReader(f));
			// ready() is used as the end test; each line read gets the platform line separator
			// appended, so the tokenizer sees newline and carriage-return tokens as in the file.
			while (bin.ready()) {
				tokens.append(bin.readLine());
				tokens.append(System.getProperty("line.separator"));
			}
			setTokenizer(new StringTokenizer(
					tokens.toString(), "<> =\"\n\t\r/", true));
			
		} catch (Exception e) {
			// Any failure here is only printed; the tokenizer is left as it was, and next() or
			// hasNext() on a fresh reader then fail because no tokenizer was set.
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches the next token in the text parsed.
	 * @return next token in input
	 * @throws NoSuchElementException if there are no more tokens in buffer. 
	 * */
	public String next() throws NoSuchElementException {
		// Are there tokens that was fetched but not consumed?
		if (pushedBack.isEmpty() == false) {
			// Tokens queued by an earlier quoted string are handed out first, in the order they
			// were stored.
			return (String) pushedBack.removeFirst();
			
		// Fetch token
		} else {
			String token = getTokenizer().nextToken();
			
			// An opening quote is returned at once; the text up to the closing quote and the
			// closing quote itself are queued, so "ab c" gives the tokens quote, "ab c", quote.
			if (token.charAt(0) == '"') {
				// Fetch text within double quotes to one single token
				StringBuffer quotedTokens = new StringBuffer();
				token = getTokenizer().nextToken();
				// Delimiters inside the quotes, such as spaces or slashes, are joined back into
				// the text; if the closing quote never comes, nextToken throws
				// NoSuchElementException.
				while (token.charAt(0) != '"') {
					quotedTokens.append(token);
					token = getTokenizer().nextToken();
				}
				
				// Store text within double quotes as one token
				if (quotedTokens.length() > 0) {
					pushedBack.addLast(quotedTokens.toString());
				}
				
				// Store double quote token
				pushedBack.addLast(QUOTE);
			}
			
			return token;
		}
	}
	
	/**
	 * Queries the reader if there are more tokens in the input buffer.
	 * @return true if there are more tokens, otherwise false
	 * */
	public boolean hasNext() {
		// Queued tokens count as remaining input even when the tokenizer itself is exhausted.
		if (pushedBack.isEmpty() == false) {
			return true;
		}
		return getTokenizer().hasMoreTokens();
	}
	
	/**
	 * Main method. Example of usage and some test code of class.
	 * @param args not used */
	public static void main(String[] args) {
		TokenReader t = new TokenReader();
		t.setFileName("c:/localmodels.xml");
		t.load();
		while (t.hasNext()) {
			System.out.println("[" + t.next() + "]");
		}
	}

	/** Tokenizer component of class */
	public void setTokenizer(StringTokenizer tokenizerIn) {
		tokenizer = tokenizerIn;
	}

	/** Tokenizer component of class */
	public StringTokenizer getTokenizer() {
		return tokenizer;
	}

	/** Tokens already read from the tokenizer but not yet returned
	 * by next(). */
	public void setPushedBack(LinkedList pushedBackIn) {
		pushedBack = pushedBackIn;
	}

	/** Tokens already read from the tokenizer but not yet returned
	 * by next(). */
	public LinkedList getPushedBack() {
		return pushedBack;
	}

	/** Name of file containing text with tokens */
	public void setFileName(String fileNameIn) {
		fileName = fileNameIn;
	}

	/** Name of file containing text with tokens */
	public String getFileName() {
		return fileName;
	}

	/** Line counter */
	public void setLine(int lineIn) {
		line = lineIn;
	}

	/** Line counter */
	public int getLine() {
		return line;
	}
}
