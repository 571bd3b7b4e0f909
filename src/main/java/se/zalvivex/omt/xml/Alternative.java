/*
 * Parses one alternative element from an XmlReader token stream into a Visitable holder of
 * enumerator, name, data type and semantics strings and their note lists. The enumerator attribute
 * is required and read first. Each other attribute is optional and checked once, in the fixed
 * order below, so one written out of that order is not picked up and is met by the closing check
 * instead. The element then ends with '/' and '>'.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class Alternative implements Visitable {
	public Alternative() {
	}

	// token codes: 60 '<', 62 '>', 47 '/', 61 '=', 34 '"'
	public static Alternative parse(XmlReader reader) throws ParseException2 {
		Alternative alternative=new Alternative();

		reader.expectTag(60, "alternative");

		// No nextTextIs guard here, so the enumerator must directly follow the tag name.
		reader.expectSequence("enumerator", 61, 34);
		alternative.setEnumerator(CdataValue.parse(reader));
		reader.expectType(34);
		// Every optional attribute uses the same steps: the name, '=', the opening quote, the
		// value parser, then the closing quote.
		if (reader.nextTextIs("enumeratorNotes")) {
			reader.expectSequence("enumeratorNotes", 61, 34);
			alternative.setEnumeratorNotes(NotesList.parse(reader));
			reader.expectType(34);
		}

		if (reader.nextTextIs("name")) {
			reader.expectSequence("name", 61, 34);
			// The name goes through NameParser, while enumerator, dataType and semantics are read
			// with CdataValue.
			alternative.setName(NameParser.parseName(reader));
			reader.expectType(34);
		}
		if (reader.nextTextIs("nameNotes")) {
			reader.expectSequence("nameNotes", 61, 34);
			alternative.setNameNotes(NotesList.parse(reader));
			reader.expectType(34);
		}

		if (reader.nextTextIs("dataType")) {
			reader.expectSequence("dataType", 61, 34);
			alternative.setDataType(CdataValue.parse(reader));
			reader.expectType(34);
		}
		if (reader.nextTextIs("dataTypeNotes")) {
			reader.expectSequence("dataTypeNotes", 61, 34);
			alternative.setDataTypeNotes(NotesList.parse(reader));
			reader.expectType(34);
		}

		if (reader.nextTextIs("semantics")) {
			reader.expectSequence("semantics", 61, 34);
			alternative.setSemantics(CdataValue.parse(reader));
			reader.expectType(34);
		}
		if (reader.nextTextIs("semanticsNotes")) {
			reader.expectSequence("semanticsNotes", 61, 34);
			alternative.setSemanticsNotes(NotesList.parse(reader));
			reader.expectType(34);
		}

		// Only the short form '/' '>' is accepted; this element has no body.
		reader.expectTypes(47, 62);
		return alternative;
	}

	public void accept(ModelVisitor visitor) {
		visitor.visit(this);
	}

	/**
	 * String fields stay null when their attribute is absent.
	 */
	private String name;

	private String enumerator;

	private String dataType;

	private String semantics;

	public void setName(String name) {
		this.name=name;
	}

	public String getName() {
		return name;
	}

	public void setEnumerator(String enumerator) {
		this.enumerator=enumerator;
	}

	public String getEnumerator() {
		return enumerator;
	}

	public void setDataType(String dataType) {
		this.dataType=dataType;
	}

	public String getDataType() {
		return dataType;
	}

	/**
	 * Until a setter runs, every instance refers to the same NotesList.EMPTY object, so the getter
	 * returns that shared object rather than a list owned by this alternative.
	 */
	private LinkedList nameNotes=NotesList.EMPTY;

	public void setNameNotes(LinkedList nameNotes) {
		this.nameNotes=nameNotes;
	}

	public LinkedList getNameNotes() {
		return nameNotes;
	}

	private LinkedList enumeratorNotes=NotesList.EMPTY;

	public void setEnumeratorNotes(LinkedList enumeratorNotes) {
		this.enumeratorNotes=enumeratorNotes;
	}

	public LinkedList getEnumeratorNotes() {
		return enumeratorNotes;
	}

	private LinkedList dataTypeNotes=NotesList.EMPTY;

	public void setDataTypeNotes(LinkedList dataTypeNotes) {
		this.dataTypeNotes=dataTypeNotes;
	}

	public LinkedList getDataTypeNotes() {
		return dataTypeNotes;
	}

	public void setSemantics(String semantics) {
		this.semantics=semantics;
	}

	public String getSemantics() {
		return semantics;
	}

	private LinkedList semanticsNotes=NotesList.EMPTY;

	public void setSemanticsNotes(LinkedList semanticsNotes) {
		this.semanticsNotes=semanticsNotes;
	}

	public LinkedList getSemanticsNotes() {
		return semanticsNotes;
	}
}
