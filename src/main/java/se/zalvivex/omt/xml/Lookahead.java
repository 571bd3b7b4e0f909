/*
 * Parses a self-closing lookahead element and holds what it finds for a ModelVisitor: a data type
 * and semantics text, each with its own notes list. read consumes the opening tag and loops over
 * the attributes until '/>'. Each value goes to a setter: the data type is read by NameParser, the
 * semantics by CdataValue and each notes list by NotesList.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class Lookahead implements Visitable {
	private String dataType;
	/**
	 * Until a setter replaces them, unset notes fields all refer to the one NotesList.EMPTY
	 * object, which every other instance shares.
	 */
	private LinkedList dataTypeNotes = NotesList.EMPTY;
	private String semantics;
	private LinkedList semanticsNotes = NotesList.EMPTY;

	// Token codes are character values: 60 '<', 62 '>', 61 '=', 34 '"', 47 '/'
	public static Lookahead read(final XmlReader reader) throws ParseException2 {
		final Lookahead lookahead = new Lookahead();
		reader.expectTag(60, "lookahead");

		// Unlike TimeStamp.read, this loop accepts the four attributes in any order, and a
		// repeated attribute overwrites the earlier value.
		while(!reader.matchesType(47, 62)) {
			if (reader.nextTextIs("dataType")) {
				reader.expectSequence("dataType", 61, 34);
				lookahead.setDataType(NameParser.parseName(reader));
				reader.expectType(34);
			} else if (reader.nextTextIs("dataTypeNotes")) {
				reader.expectSequence("dataTypeNotes", 61, 34);
				lookahead.setDataTypeNotes(NotesList.parse(reader));
				reader.expectType(34);
			} else if (reader.nextTextIs("semantics")) {
				reader.expectSequence("semantics", 61, 34);
				lookahead.setSemantics(CdataValue.parse(reader));
				reader.expectType(34);
			} else if (reader.nextTextIs("semanticsNotes")) {
				reader.expectSequence("semanticsNotes", 61, 34);
				lookahead.setSemanticsNotes(NotesList.parse(reader));
				reader.expectType(34);
			} else {
				// Any other token is reported as a missing closing '/>'.
				reader.expectTypes(47, 62);
			}

		}

		reader.expectTypes(47, 62);
		return lookahead;
	}

	public void accept(final ModelVisitor visitor) {
		visitor.visit(this);
	}


	public Lookahead() {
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
