/*
 * Parses an objectClass element recursively into a tree of ObjectClass nodes, each holding a name,
 * sharing, semantics, their note lists, child attributes and child object classes. After the tag
 * name a do-while loop reads one attribute per pass, in any order, until either '>' opens a body
 * or '/' starts the short closing form. A body holds attribute elements, parsed by
 * Attribute2.parse, then nested objectClass elements, parsed by a recursive call, and ends with
 * the full closing tag. Both forms require a name attribute.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class ObjectClass implements Visitable {
	/**
	 * Accepts the same four sharing words as the separate parser in Attribute2; a change to one
	 * list does not reach the other.
	 */
	private static class ObjectSharingParser {
		public static String parse(XmlReader reader) throws ParseException2 {
			String text;
			if (-1==reader.next()) {
				text=reader.currentText();
				if (text.equals("Publish")) {
					return text;
				} else if (text.equals("Subscribe")) {
					return text;
				} else if (text.equals("PublishSubscribe")) {
					return text;
				} else if (text.equals("Neither")) {
					return text;
				} else {
					throw new ParseException2(reader, "Publish|Subscribe|PublishSubscribe|Neither", text
							);
				}
			} else {
				throw new ParseException2(reader, "Publish|Subscribe|PublishSubscribe|Neither",
						reader.currentType());
			}
		}
	}

	public ObjectClass() {
	}

	// token codes: 60 '<', 62 '>', 47 '/', 61 '=', 34 '"'
	public static ObjectClass parse(XmlReader reader) throws ParseException2 {
		ObjectClass objectClass=new ObjectClass();

		reader.expectTag(60, "objectClass");
		// Checked at both exits, before a body is read and after the short closing form.
		boolean foundName=false;

		// A do-while, so the first pass runs even when '/' follows the tag name at once: no branch
		// matches, the final else-if is skipped because the next token is '/', and the loop ends.
		do {
			// an open tag is followed by nested attributes and object classes
			if (reader.nextTypeIs(62)) {
				reader.expectType(62);
				// The name must come before '>', as a body cannot supply it; the error reports ">"
				// as found.
				if (!foundName) {
					throw new ParseException2(reader, "name", 62);
				}
				// All attributes must come before the first nested class: an attribute element
				// after one is read by neither loop and meets the closing-tag sequence instead.
				while (reader.matchesText(60, "attribute")) {
					objectClass.addAttribute(Attribute2.parse(reader));
				}
				while (reader.matchesText(60, "objectClass")) {
					// The recursive call shares the same reader, so each child consumes its own
					// tokens and leaves the reader at its parent's next element.
					objectClass.addObjectClass(parse(reader));
				}
				// The body form must end with '<', '/', objectClass, '>'.
				reader.expectSequence(60, 47, "objectClass", 62);
				return objectClass;
			}
			// Unlike Attribute2, these are exclusive else-ifs, so each pass consumes at most one
			// attribute and then checks for '>' again; a repeated attribute replaces the earlier
			// value.
			if (reader.nextTextIs("name")) {
				reader.expectSequence("name", 61, 34);
				objectClass.setName(NameParser.parseName(reader));
				reader.expectType(34);
				foundName=true;
			} else if (reader.nextTextIs("nameNotes")) {
				reader.expectSequence("nameNotes", 61, 34);
				objectClass.setNameNotes(NotesList.parse(reader));
				reader.expectType(34);
			} else if (reader.nextTextIs("sharing")) {
				reader.expectSequence("sharing", 61, 34);
				objectClass.setSharing(ObjectSharingParser.parse(reader));
				reader.expectType(34);
			} else if (reader.nextTextIs("sharingNotes")) {
				reader.expectSequence("sharingNotes", 61, 34);
				objectClass.setSharingNotes(NotesList.parse(reader));
				reader.expectType(34);
			} else if (reader.nextTextIs("semantics")) {
				reader.expectSequence("semantics", 61, 34);
				objectClass.setSemantics(CdataValue.parse(reader));
				reader.expectType(34);
			} else if (reader.nextTextIs("semanticsNotes")) {
				reader.expectSequence("semanticsNotes", 61, 34);
				objectClass.setSemanticsNotes(NotesList.parse(reader));
				reader.expectType(34);
			} else if (!reader.nextTypeIs(47)) {
				if (-1==reader.next()) {
					throw new ParseException2(reader, "name|nameNotes|sharing|sharingNotes|semantics|semanticsNotes",
							reader.currentText());
				}
				throw new ParseException2(reader, "name|nameNotes|sharing|sharingNotes|semantics|semanticsNotes",
						reader.currentType());
			}
		} while (!reader.nextTypeIs(47));
		// Short closing form '/' '>': the class gets no attributes or children.
		reader.expectTypes(47, 62);
		if (!foundName) {
			throw new ParseException2(reader, "name", 62);
		}
		return objectClass;
	}

	/**
	 * Appends to whatever list getAttributes returns, so after setAttributes new entries go to the
	 * replacement list.
	 */
	public void addAttribute(Attribute2 attribute) {
		getAttributes().addLast(attribute);
	}

	public void addObjectClass(ObjectClass objectClass) {
		getObjectClasses().addLast(objectClass);
	}

	public void accept(ModelVisitor visitor) {
		visitor.visit(this);
	}

	private String name;

	public void setName(String name) {
		this.name=name;
	}

	public String getName() {
		return name;
	}

	private LinkedList nameNotes=NotesList.EMPTY;

	public void setNameNotes(LinkedList nameNotes) {
		this.nameNotes=nameNotes;
	}

	public LinkedList getNameNotes() {
		return nameNotes;
	}

	private String sharing;

	public void setSharing(String sharing) {
		this.sharing=sharing;
	}

	public String getSharing() {
		return sharing;
	}

	private LinkedList sharingNotes=NotesList.EMPTY;

	public void setSharingNotes(LinkedList sharingNotes) {
		this.sharingNotes=sharingNotes;
	}

	public LinkedList getSharingNotes() {
		return sharingNotes;
	}

	private String semantics;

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

	/**
	 * The child lists start as new, separate lists for each instance, unlike the note fields,
	 * which share NotesList.EMPTY.
	 */
	private LinkedList attributes=new LinkedList();

	public void setAttributes(LinkedList attributes) {
		this.attributes=attributes;
	}

	public LinkedList getAttributes() {
		return attributes;
	}

	private LinkedList objectClasses=new LinkedList();

	public void setObjectClasses(LinkedList objectClasses) {
		this.objectClasses=objectClasses;
	}

	public LinkedList getObjectClasses() {
		return objectClasses;
	}
}
