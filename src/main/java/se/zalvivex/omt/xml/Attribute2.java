/*
 * Parses one attribute element into a Visitable holder of its name, data type, update type and
 * condition, ownership, sharing, transportation, order, semantics and dimensions, each with a note
 * list. Unlike Alternative, the attributes may come in any order: parse loops until the closing
 * '/' '>' and in each pass tries every known attribute in a fixed sequence. Four nested parsers
 * limit the values allowed for update type, ownership, sharing and order. A pass that consumes
 * nothing raises ParseException2, and a missing name is reported only after the closing tokens are
 * read.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class Attribute2 implements Visitable {
	/**
	 * Reads one token and returns it only if it is one of the four update type words; a wrong word
	 * is reported by its text, and a token that isn't text by its type code.
	 */
	private static class UpdateTypeParser {
		public static String parse(XmlReader reader) throws ParseException2 {
			String text;
			// The code treats a -1 from next() as a text token whose word comes from currentText;
			// any other result is reported through currentType.
			if (-1==reader.next()) {
				text=reader.currentText();
				// String.equals is exact and case-sensitive, so "static" or "Static " is rejected
				// with the expected list Static|Periodic|Conditional|NA.
				if (text.equals("Static")) {
					return text;
				} else if (text.equals("Periodic")) {
					return text;
				} else if (text.equals("Conditional")) {
					return text;
				} else if (text.equals("NA")) {
					return text;
				} else {
					throw new ParseException2(reader, "Static|Periodic|Conditional|NA", text
							);
				}
			} else {
				throw new ParseException2(reader, "Static|Periodic|Conditional|NA", reader.currentType());
			}
		}
	}

	/**
	 * Same shape as UpdateTypeParser for the ownership words: "Divest" returns "Divest", while
	 * "divest" throws with expected Divest|Acquire|DivestAcquire|NoTransfer.
	 */
	private static class OwnershipParser {
		public static String parse(XmlReader reader) throws ParseException2 {
			String text;
			if (-1==reader.next()) {
				text=reader.currentText();
				if (text.equals("Divest")) {
					return text;
				} else if (text.equals("Acquire")) {
					return text;
				} else if (text.equals("DivestAcquire")) {
					return text;
				} else if (text.equals("NoTransfer")) {
					return text;
				} else {
					throw new ParseException2(reader, "Divest|Acquire|DivestAcquire|NoTransfer", text
							);
				}
			} else {
				throw new ParseException2(reader, "Divest|Acquire|DivestAcquire|NoTransfer",
						reader.currentType());
			}
		}
	}

	/**
	 * Accepts the four sharing words; ObjectClass has its own separate parser with the same four,
	 * so changing the allowed set here does not change it there.
	 */
	private static class AttributeSharingParser {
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

	/**
	 * Only two values are allowed, and because the match is exact, "Timestamp" with a small s is
	 * rejected.
	 */
	private static class OrderParser {
		public static String parse(XmlReader reader) throws ParseException2 {
			String text;
			if (-1==reader.next()) {
				text=reader.currentText();
				if (text.equals("Receive")) {
					return text;
				} else if (text.equals("TimeStamp")) {
					return text;
				} else {
					throw new ParseException2(reader, "Receive|TimeStamp", text);
				}
			} else {
				throw new ParseException2(reader, "Receive|TimeStamp", reader.currentType());
			}
		}
	}

	public Attribute2() {
	}

	// token codes: 60 '<', 62 '>', 47 '/', 61 '=', 34 '"'
	public static Attribute2 parse(XmlReader reader) throws ParseException2 {
		Attribute2 attribute2=new Attribute2();

		reader.expectTag(60, "attribute");
		// Set only by the name branch; it is checked after the loop, once the closing tokens are
		// read.
		boolean foundName=false;

		// The loop keeps going until matchesType(47, 62) reports the closing tokens; an attribute
		// element with no attributes skips the loop and then fails the name check.
		while (!reader.matchesType(47, 62)) {
			// Without this flag, a token that no branch matches would never be consumed and the
			// loop would never end; the check at the bottom turns that case into an exception.
			boolean progressed=false;
			// Branches run in order within one pass, so name="a" dataType="b" is consumed in one
			// pass, while dataType="b" name="a" takes two: the first pass skips name and matches
			// dataType, the second matches name. A repeated attribute replaces the earlier value.
			if (reader.nextTextIs("name")) {
				reader.expectSequence("name", 61, 34);
				attribute2.setName(NameParser.parseName(reader));
				progressed=true;
				reader.expectType(34);
				foundName=true;
			}
			if (reader.nextTextIs("nameNotes")) {
				reader.expectSequence("nameNotes", 61, 34);
				attribute2.setNameNotes(NotesList.parse(reader));
				progressed=true;
				reader.expectType(34);
			}

			if (reader.nextTextIs("dataType")) {
				reader.expectSequence("dataType", 61, 34);
				// Unlike Alternative, the data type is read with NameParser, not CdataValue.
				attribute2.setDataType(NameParser.parseName(reader));
				progressed=true;
				reader.expectType(34);
			}
			if (reader.nextTextIs("dataTypeNotes")) {
				reader.expectSequence("dataTypeNotes", 61, 34);
				attribute2.setDataTypeNotes(NotesList.parse(reader));
				progressed=true;
				reader.expectType(34);
			}

			if (reader.nextTextIs("updateType")) {
				reader.expectSequence("updateType", 61, 34);
				// The value must be one of the UpdateTypeParser words, or parsing stops here.
				attribute2.setUpdateType(UpdateTypeParser.parse(reader));
				progressed=true;
				reader.expectType(34);
			}
			if (reader.nextTextIs("updateTypeNotes")) {
				reader.expectSequence("updateTypeNotes", 61, 34);
				attribute2.setUpdateTypeNotes(NotesList.parse(reader));
				progressed=true;
				reader.expectType(34);
			}

			if (reader.nextTextIs("updateCondition")) {
				reader.expectSequence("updateCondition", 61, 34);
				// The update condition is free text read by CdataValue, with no check against the
				// update type.
				attribute2.setUpdateCondition(CdataValue.parse(reader));
				progressed=true;
				reader.expectType(34);
			}
			if (reader.nextTextIs("updateConditionNotes")) {
				reader.expectSequence("updateConditionNotes", 61, 34);
				attribute2.setUpdateConditionNotes(NotesList.parse(reader));
				progressed=true;
				reader.expectType(34);
			}

			if (reader.nextTextIs("ownership")) {
				reader.expectSequence("ownership", 61, 34);
				attribute2.setOwnership(OwnershipParser.parse(reader));
				progressed=true;
				reader.expectType(34);
			}
			if (reader.nextTextIs("ownershipNotes")) {
				reader.expectSequence("ownershipNotes", 61, 34);
				attribute2.setOwnershipNotes(NotesList.parse(reader));
				progressed=true;
				reader.expectType(34);
			}

			if (reader.nextTextIs("sharing")) {
				reader.expectSequence("sharing", 61, 34);
				// Sharing uses its own word list, different from ownership's.
				attribute2.setSharing(AttributeSharingParser.parse(reader));
				progressed=true;
				reader.expectType(34);
			}
			if (reader.nextTextIs("sharingNotes")) {
				reader.expectSequence("sharingNotes", 61, 34);
				attribute2.setSharingNotes(NotesList.parse(reader));
				progressed=true;
				reader.expectType(34);
			}

			if (reader.nextTextIs("dimensions")) {
				reader.expectSequence("dimensions", 61, 34);
				// Dimensions are read with NotesList.parse, so they are stored as a list like the
				// note fields.
				attribute2.setDimensions(NotesList.parse(reader));
				progressed=true;
				reader.expectType(34);
			}
			if (reader.nextTextIs("dimensionsNotes")) {
				reader.expectSequence("dimensionsNotes", 61, 34);
				attribute2.setDimensionsNotes(NotesList.parse(reader));
				progressed=true;
				reader.expectType(34);
			}

			if (reader.nextTextIs("transportation")) {
				reader.expectSequence("transportation", 61, 34);
				// Transportation is read as a name with no fixed word list, unlike order below.
				attribute2.setTransportation(NameParser.parseName(reader));
				progressed=true;
				reader.expectType(34);
			}
			if (reader.nextTextIs("transportationNotes")) {
				reader.expectSequence("transportationNotes", 61, 34);
				attribute2.setTransportationNotes(NotesList.parse(reader));
				progressed=true;
				reader.expectType(34);
			}

			if (reader.nextTextIs("order")) {
				reader.expectSequence("order", 61, 34);
				// Only Receive or TimeStamp pass here.
				attribute2.setOrder(OrderParser.parse(reader));
				progressed=true;
				reader.expectType(34);
			}
			if (reader.nextTextIs("orderNotes")) {
				reader.expectSequence("orderNotes", 61, 34);
				attribute2.setOrderNotes(NotesList.parse(reader));
				progressed=true;
				reader.expectType(34);
			}

			if (reader.nextTextIs("semantics")) {
				reader.expectSequence("semantics", 61, 34);
				attribute2.setSemantics(CdataValue.parse(reader));
				progressed=true;
				reader.expectType(34);
			}
			if (reader.nextTextIs("semanticsNotes")) {
				reader.expectSequence("semanticsNotes", 61, 34);
				attribute2.setSemanticsNotes(NotesList.parse(reader));
				progressed=true;
				reader.expectType(34);
			}
			// Reached only when no branch matched in this pass. next() consumes the unknown token
			// to build the message, so color="x" reports expected "attribute name", found "color".
			if (!progressed) {
				if (-1==reader.next()) {
					throw new ParseException2(reader, "attribute name", reader.currentText());
				}
				// A token that isn't text is reported as its type code turned into a character,
				// e.g. 61 as "=".
				throw new ParseException2(reader, "attribute name", reader.currentType());
			}
		}

		// The closing tokens are read before the name check, so an attribute without a name fails
		// only at the end, with "/" reported as found.
		reader.expectTypes(47, 62);
		if (!foundName) {
			throw new ParseException2(reader, "name", 47);
		}
		return attribute2;
	}

	public void accept(ModelVisitor visitor) {
		visitor.visit(this);
	}

	/**
	 * Every String field stays null when its attribute is absent; the parser fills in no default.
	 */
	private String name;

	private String dataType;

	private String updateType;

	private String updateCondition;

	private String ownership;

	private String sharing;

	private String transportation;

	private String order;

	private String semantics;

	public void setName(String name) {
		this.name=name;
	}

	public String getName() {
		return name;
	}

	public void setDataType(String dataType) {
		this.dataType=dataType;
	}

	public String getDataType() {
		return dataType;
	}

	public void setUpdateType(String updateType) {
		this.updateType=updateType;
	}

	public String getUpdateType() {
		return updateType;
	}

	public void setUpdateCondition(String updateCondition) {
		this.updateCondition=updateCondition;
	}

	public String getUpdateCondition() {
		return updateCondition;
	}

	public void setOwnership(String ownership) {
		this.ownership=ownership;
	}

	public String getOwnership() {
		return ownership;
	}

	public void setSharing(String sharing) {
		this.sharing=sharing;
	}

	public String getSharing() {
		return sharing;
	}

	public void setTransportation(String transportation) {
		this.transportation=transportation;
	}

	public String getTransportation() {
		return transportation;
	}

	public void setOrder(String order) {
		this.order=order;
	}

	public String getOrder() {
		return order;
	}

	public void setSemantics(String semantics) {
		this.semantics=semantics;
	}

	public String getSemantics() {
		return semantics;
	}

	/**
	 * All note lists start as the shared NotesList.EMPTY object and are replaced, not filled, by
	 * their setters.
	 */
	private LinkedList nameNotes=NotesList.EMPTY;

	public void setNameNotes(LinkedList nameNotes) {
		this.nameNotes=nameNotes;
	}

	public LinkedList getNameNotes() {
		return nameNotes;
	}

	private LinkedList dataTypeNotes=NotesList.EMPTY;

	public void setDataTypeNotes(LinkedList dataTypeNotes) {
		this.dataTypeNotes=dataTypeNotes;
	}

	public LinkedList getDataTypeNotes() {
		return dataTypeNotes;
	}

	private LinkedList updateTypeNotes=NotesList.EMPTY;

	public void setUpdateTypeNotes(LinkedList updateTypeNotes) {
		this.updateTypeNotes=updateTypeNotes;
	}

	public LinkedList getUpdateTypeNotes() {
		return updateTypeNotes;
	}

	private LinkedList updateConditionNotes=NotesList.EMPTY;

	public void setUpdateConditionNotes(LinkedList updateConditionNotes) {
		this.updateConditionNotes=updateConditionNotes;
	}

	public LinkedList getUpdateConditionNotes() {
		return updateConditionNotes;
	}

	private LinkedList ownershipNotes=NotesList.EMPTY;

	public void setOwnershipNotes(LinkedList ownershipNotes) {
		this.ownershipNotes=ownershipNotes;
	}

	public LinkedList getOwnershipNotes() {
		return ownershipNotes;
	}

	private LinkedList sharingNotes=NotesList.EMPTY;

	public void setSharingNotes(LinkedList sharingNotes) {
		this.sharingNotes=sharingNotes;
	}

	public LinkedList getSharingNotes() {
		return sharingNotes;
	}

	private LinkedList transportationNotes=NotesList.EMPTY;

	public void setTransportationNotes(LinkedList transportationNotes) {
		this.transportationNotes=transportationNotes;
	}

	public LinkedList getTransportationNotes() {
		return transportationNotes;
	}

	private LinkedList orderNotes=NotesList.EMPTY;

	public void setOrderNotes(LinkedList orderNotes) {
		this.orderNotes=orderNotes;
	}

	public LinkedList getOrderNotes() {
		return orderNotes;
	}

	private LinkedList semanticsNotes=NotesList.EMPTY;

	public void setSemanticsNotes(LinkedList semanticsNotes) {
		this.semanticsNotes=semanticsNotes;
	}

	public LinkedList getSemanticsNotes() {
		return semanticsNotes;
	}

	/**
	 * Dimensions also default to the shared NotesList.EMPTY object, so an attribute without
	 * dimensions returns that shared object here.
	 */
	private LinkedList dimensions=NotesList.EMPTY;

	public void setDimensions(LinkedList dimensions) {
		this.dimensions=dimensions;
	}

	public LinkedList getDimensions() {
		return dimensions;
	}

	private LinkedList dimensionsNotes=NotesList.EMPTY;

	public void setDimensionsNotes(LinkedList dimensionsNotes) {
		this.dimensionsNotes=dimensionsNotes;
	}

	public LinkedList getDimensionsNotes() {
		return dimensionsNotes;
	}
}
