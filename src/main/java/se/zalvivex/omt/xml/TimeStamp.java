/*
 * Parses a self-closing timeStamp element and hands the result to a ModelVisitor. Its attributes
 * give a data type and semantics text, each with a notes list. The data type is read by
 * NameParser, the semantics by CdataValue and each notes list by NotesList.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class TimeStamp implements Visitable {
	private String dataType;
	/**
	 * Unset notes fields refer to the shared NotesList.EMPTY object.
	 */
	private LinkedList dataTypeNotes = NotesList.EMPTY;
	private String semantics;
	private LinkedList semanticsNotes = NotesList.EMPTY;

	// Token codes are character values: 60 '<', 62 '>', 61 '=', 34 '"', 47 '/'
	public static TimeStamp read(final XmlReader reader) throws ParseException2 {
		final TimeStamp timeStamp = new TimeStamp();
		reader.expectTag(60, "timeStamp");

		// Unlike Lookahead.read, there is no loop here: each attribute is tried once in this fixed
		// order. An attribute written out of order, or written twice, is not consumed and is left
		// for the closing '/>' check.
		if (reader.nextTextIs("dataType")) {
			reader.expectSequence("dataType", 61, 34);
			timeStamp.setDataType(NameParser.parseName(reader));
			reader.expectType(34);
		}

		if (reader.nextTextIs("dataTypeNotes")) {
			reader.expectSequence("dataTypeNotes", 61, 34);
			timeStamp.setDataTypeNotes(NotesList.parse(reader));
			reader.expectType(34);
		}

		if (reader.nextTextIs("semantics")) {
			reader.expectSequence("semantics", 61, 34);
			timeStamp.setSemantics(CdataValue.parse(reader));
			reader.expectType(34);
		}

		if (reader.nextTextIs("semanticsNotes")) {
			reader.expectSequence("semanticsNotes", 61, 34);
			timeStamp.setSemanticsNotes(NotesList.parse(reader));
			reader.expectType(34);
		}

		reader.expectTypes(47, 62);
		return timeStamp;
	}

	public void accept(final ModelVisitor visitor) {
		visitor.visit(this);
	}


	public TimeStamp() {
	}

	public void setDataType(final String s) {
		dataType = s;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataTypeNotes(final LinkedList notes) {
		dataTypeNotes = notes;
	}

	public LinkedList getDataTypeNotes() {
		return dataTypeNotes;
	}

	public void setSemantics(final String s) {
		semantics = s;
	}

	public String getSemantics() {
		return semantics;
	}

	public void setSemanticsNotes(final LinkedList notes) {
		semanticsNotes = notes;
	}

	public LinkedList getSemanticsNotes() {
		return semanticsNotes;
	}
}
