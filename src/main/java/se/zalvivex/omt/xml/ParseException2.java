/*
 * Checked exception the XML element parsers throw, holding the reader plus the expected and found
 * text. Constructors that take an int turn that token code into a one-character string with a char
 * cast. getMessage joins the reader's text, line and column with both descriptions.
 */
package se.zalvivex.omt.xml;

public class ParseException2 extends Exception {

	private XmlReader reader;

	private String expected;

	private String found;

	public ParseException2() {
	}

	public ParseException2(XmlReader reader, String expected, String found) {
		setReader(reader);
		setExpected(expected);
		setFound(found);
	}

	public ParseException2(XmlReader reader, int expected, String found) {
		setReader(reader);
		setExpected(""+(char) expected);
		setFound(found);
	}

	public ParseException2(XmlReader reader, int expected, int found) {
		setReader(reader);
		setExpected(""+(char) expected);
		setFound(""+(char) found);
	}

	/**
	 * The found code goes through a char cast, so new ParseException2(r, "name", 62) gives found
	 * ">".
	 */
	public ParseException2(XmlReader reader, String expected, int found) {
		setReader(reader);
		setExpected(expected);
		setFound(""+(char) found);
	}

	/**
	 * The line and column are read from the reader when the message is built, not when the
	 * exception was made. A reader must have been set, because the no-argument constructor leaves
	 * it null.
	 */
	public String getMessage() {
		StringBuffer errMess=new StringBuffer(getReader().getText()+":");
		errMess.append(" line: "+getReader().currentLine());
		errMess.append(" col: "+getReader().currentColumn());
		errMess.append(" expected: "+getExpected());
		errMess.append(" found: "+getFound());
		return errMess.toString();
	}

	public XmlReader getReader() {
		return reader;
	}

	public void setReader(XmlReader reader) {
		this.reader=reader;
	}

	public void setExpected(String expected) {
		this.expected=expected;
	}

	public String getExpected() {
		return expected;
	}

	public void setFound(String found) {
		this.found=found;
	}

	public String getFound() {
		return found;
	}
}
