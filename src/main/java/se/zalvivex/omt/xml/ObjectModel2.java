/*
 * Parses the root objectModel element into one object that holds the header attributes, their
 * notes and one child per section, and passes itself to a ModelVisitor. parse first loops over the
 * opening tag's attributes until '>'. It then checks that DTDversion and name were seen, reads
 * each optional section element in a fixed order and finally expects the closing tag. Absent
 * sections keep their default, which is a fresh empty container for every section except time,
 * which stays null. Attribute values are read by CdataValue, NotesList, ModelTypeParser or a
 * literal check and stored through the setters below.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class ObjectModel2 implements Visitable {
	private String name;
	/**
	 * Every notes field starts as the same NotesList.EMPTY object, shared with all other
	 * instances, until a setter stores a parsed list.
	 */
	private LinkedList nameNotes = NotesList.EMPTY;
	private String type;
	private LinkedList typeNotes = NotesList.EMPTY;
	private String version;
	private LinkedList versionNotes = NotesList.EMPTY;
	private LinkedList dateNotes = NotesList.EMPTY;
	private LinkedList purposeNotes = NotesList.EMPTY;
	private LinkedList appDomainNotes = NotesList.EMPTY;
	private LinkedList sponsorNotes = NotesList.EMPTY;
	private LinkedList pocNameNotes = NotesList.EMPTY;
	private LinkedList pocOrgNotes = NotesList.EMPTY;
	private LinkedList pocPhoneNotes = NotesList.EMPTY;
	private LinkedList pocEmailNotes = NotesList.EMPTY;
	private LinkedList referencesNotes = NotesList.EMPTY;
	private LinkedList otherNotes = NotesList.EMPTY;
	private String date;
	private String purpose;
	private String appDomain;
	private String sponsor;
	private String pocName;
	private String pocOrg;
	private String pocPhone;
	private String pocEmail;
	private String references;
	private String other;
	/**
	 * Section defaults are fresh empty containers, so the getters return an object even when the
	 * document omits that section. Time has no default and is null when the time element is
	 * missing.
	 */
	private Objects objects = new Objects();
	private Interactions interactions = new Interactions();
	private Dimensions dimensions = new Dimensions();
	private Time time;
	private Tags tags = new Tags();
	private Synchronizations synchronizations = new Synchronizations();
	private Transportations transportations = new Transportations();
	private Switches switches = new Switches();
	private DataTypes dataTypes = new DataTypes();
	private Notes notes = new Notes();

	/**
	 * Reads one token and accepts only the text FOM or SOM, which it returns unchanged. When
	 * next() does not return -1, the token is not read as text, and the exception reports the
	 * current token type instead of a value.
	 */
	private static class ModelTypeParser {
		public static String parse(XmlReader reader) throws ParseException2 {
			if (reader.next() == -1) {
				String value = reader.currentText();
				if (value.equals("FOM")) {
					return value;
				} else if (value.equals("SOM")) {
					return value;
				} else {
					throw new ParseException2(reader, "FOM|SOM", value);
				}
			} else {
				throw new ParseException2(reader, "FOM|SOM", reader.currentType());
			}
		}
	}

	/**
	 * Lists every attribute name the opening tag may carry. The end-of-pass check uses it to tell
	 * an attribute still waiting for a later pass from an unknown one.
	 */
	private static final String[] ATTRIBUTE_NAMES = { "DTDversion", "name", "nameNotes", "type",
			"typeNotes", "version", "versionNotes", "date", "dateNotes", "purpose", "purposeNotes",
			"appDomain", "appDomainNotes", "sponsor", "sponsorNotes", "pocName", "pocNameNotes",
			"pocOrg", "pocOrgNotes", "pocPhone", "pocPhoneNotes", "pocEmail", "pocEmailNotes",
			"references", "referencesNotes", "other", "otherNotes" };

	// Token codes are character values: 60 '<', 62 '>', 61 '=', 34 '"', 47 '/'
	public static ObjectModel2 parse(XmlReader reader) throws ParseException2 {
		// The model is created up front so that each attribute and section can be stored through a
		// setter as soon as it is parsed; anything not reached keeps its field default.
		ObjectModel2 model = new ObjectModel2();
		reader.expectTag(60, "objectModel");
		// hasDtdVersion and hasName are checked only once the whole tag has been read, because the
		// attributes may come in any order.
		boolean hasDtdVersion = false;
		boolean hasName = false;
		boolean hasType = false;

		// Each pass tries every attribute once in a fixed order, so one pass consumes a run of
		// attributes in that order and leaves the rest for later passes. Example: with name="X"
		// DTDversion="1516.2", the first pass skips the DTDversion test, consumes name, finds
		// DTDversion in ATTRIBUTE_NAMES and loops. The second pass consumes DTDversion and then
		// sees '>'. A repeated attribute overwrites the earlier value.
		while (!reader.nextTypeIs(62)) {
			if (reader.nextTextIs("DTDversion")) {
				reader.expectSequence("DTDversion", 61, 34);
				// Only the exact value 1516.2 is accepted for DTDversion, and its text is not
				// stored.
				reader.expectText("1516.2");
				reader.expectType(34);
				hasDtdVersion = true;
			}

			if (reader.nextTextIs("name")) {
				reader.expectSequence("name", 61, 34);
				// name, version, date and the other free-text attributes are read by CdataValue
				// and stored without further checks.
				model.setName(CdataValue.parse(reader));
				reader.expectType(34);
				hasName = true;
			}

			if (reader.nextTextIs("nameNotes")) {
				reader.expectSequence("nameNotes", 61, 34);
				model.setNameNotes(NotesList.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("type")) {
				reader.expectSequence("type", 61, 34);
				model.setType(ModelTypeParser.parse(reader));
				reader.expectType(34);
				hasType = true;
			}

			if (reader.nextTextIs("typeNotes")) {
				reader.expectSequence("typeNotes", 61, 34);
				model.setTypeNotes(NotesList.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("version")) {
				reader.expectSequence("version", 61, 34);
				model.setVersion(CdataValue.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("versionNotes")) {
				reader.expectSequence("versionNotes", 61, 34);
				model.setVersionNotes(NotesList.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("date")) {
				reader.expectSequence("date", 61, 34);
				model.setDate(CdataValue.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("dateNotes")) {
				reader.expectSequence("dateNotes", 61, 34);
				model.setDateNotes(NotesList.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("purpose")) {
				reader.expectSequence("purpose", 61, 34);
				model.setPurpose(CdataValue.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("purposeNotes")) {
				reader.expectSequence("purposeNotes", 61, 34);
				model.setPurposeNotes(NotesList.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("appDomain")) {
				reader.expectSequence("appDomain", 61, 34);
				model.setAppDomain(CdataValue.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("appDomainNotes")) {
				reader.expectSequence("appDomainNotes", 61, 34);
				model.setAppDomainNotes(NotesList.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("sponsor")) {
				reader.expectSequence("sponsor", 61, 34);
				model.setSponsor(CdataValue.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("sponsorNotes")) {
				reader.expectSequence("sponsorNotes", 61, 34);
				model.setSponsorNotes(NotesList.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("pocName")) {
				reader.expectSequence("pocName", 61, 34);
				model.setPocName(CdataValue.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("pocNameNotes")) {
				reader.expectSequence("pocNameNotes", 61, 34);
				model.setPocNameNotes(NotesList.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("pocOrg")) {
				reader.expectSequence("pocOrg", 61, 34);
				model.setPocOrg(CdataValue.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("pocOrgNotes")) {
				reader.expectSequence("pocOrgNotes", 61, 34);
				model.setPocOrgNotes(NotesList.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("pocPhone")) {
				reader.expectSequence("pocPhone", 61, 34);
				model.setPocPhone(CdataValue.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("pocPhoneNotes")) {
				reader.expectSequence("pocPhoneNotes", 61, 34);
				model.setPocPhoneNotes(NotesList.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("pocEmail")) {
				reader.expectSequence("pocEmail", 61, 34);
				model.setPocEmail(CdataValue.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("pocEmailNotes")) {
				reader.expectSequence("pocEmailNotes", 61, 34);
				model.setPocEmailNotes(NotesList.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("references")) {
				reader.expectSequence("references", 61, 34);
				model.setReferences(CdataValue.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("referencesNotes")) {
				reader.expectSequence("referencesNotes", 61, 34);
				model.setReferencesNotes(NotesList.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("other")) {
				reader.expectSequence("other", 61, 34);
				model.setOther(CdataValue.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("otherNotes")) {
				reader.expectSequence("otherNotes", 61, 34);
				model.setOtherNotes(NotesList.parse(reader));
				reader.expectType(34);
			}

			// This check is reached when no test in the pass has matched the next token. Such a
			// token, neither '>' nor a known attribute name, is consumed by next() and reported,
			// so the loop cannot spin on it forever.
			if (!reader.nextTypeIs(62) && !reader.nextTextIsOneOf(ATTRIBUTE_NAMES))
				throw new ParseException2(reader, ">", reader.next());
		}

		// Consumes the '>' the loop stopped at; the required-attribute checks below run only after
		// the whole opening tag has been read.
		reader.expectType(62);

		// A missing required attribute is reported only at this point, as a ParseException2 that
		// names the attribute and gives '>' as the token found.
		if (!hasDtdVersion)
			throw new ParseException2(reader, "DTDVersion", 62);

		if (!hasName)
			throw new ParseException2(reader, "name", 62);

		if (!hasDtdVersion)
			throw new ParseException2(reader, "DTDVersion", 62);

		// Sections are tested in this fixed order, each at most once. A section out of order is
		// not matched here and is left in front of the closing-tag check. The shown readers
		// Objects.read, Time.read and Switches.parse each begin by expecting the '<' themselves.
		if (reader.matchesText(60, "objects"))
			model.setObjects(Objects.read(reader));

		if (reader.matchesText(60, "interactions"))
			model.setInteractions(Interactions.parse(reader));

		if (reader.matchesText(60, "dimensions"))
			model.setDimensions(Dimensions.parse(reader));

		// Time is the only section whose field stays null when its element is absent.
		if (reader.matchesText(60, "time"))
			model.setTime(Time.read(reader));

		if (reader.matchesText(60, "tags"))
			model.setTags(Tags.parse(reader));

		if (reader.matchesText(60, "synchronizations"))
			model.setSynchronizations(Synchronizations.read(reader));

		if (reader.matchesText(60, "transportations"))
			model.setTransportations(Transportations.parseTransportations(reader));

		if (reader.matchesText(60, "switches"))
			model.setSwitches(Switches.parse(reader));

		if (reader.matchesText(60, "dataTypes"))
			model.setDataTypes(DataTypes.read(reader));

		if (reader.matchesText(60, "notes"))
			model.setNotes(Notes.parseNotes(reader));

		// The closing tag must come right after the last section present, so any leftover element
		// runs into this check.
		reader.expectSequence(60, 47, "objectModel", 62);
		return model;
	}

	/**
	 * visit is chosen by the static type ObjectModel2, so the visitor's ObjectModel2 overload
	 * receives this model. Unlike the other accept methods shown, this one may throw
	 * ParseException2.
	 */
	public void accept(final ModelVisitor visitor) throws ParseException2 {
		visitor.visit(this);
	}

	public ObjectModel2() {
	}


	public void setName(final String s) {
		name = s;
	}

	public String getName() {
		return name;
	}

	/**
	 * Setting notes replaces the shared default reference, and the list passed in is stored as it
	 * is.
	 */
	public void setNameNotes(final LinkedList notes) {
		nameNotes = notes;
	}

	public LinkedList getNameNotes() {
		return nameNotes;
	}

	public void setType(final String s) {
		type = s;
	}

	public String getType() {
		return type;
	}

	public void setTypeNotes(final LinkedList notes) {
		typeNotes = notes;
	}

	public LinkedList getTypeNotes() {
		return typeNotes;
	}

	public void setVersion(final String s) {
		version = s;
	}

	public String getVersion() {
		return version;
	}

	public void setVersionNotes(final LinkedList notes) {
		versionNotes = notes;
	}

	public LinkedList getVersionNotes() {
		return versionNotes;
	}

	public void setDateNotes(final LinkedList notes) {
		dateNotes = notes;
	}

	public LinkedList getDateNotes() {
		return dateNotes;
	}

	public void setPurposeNotes(final LinkedList notes) {
		purposeNotes = notes;
	}

	public LinkedList getPurposeNotes() {
		return purposeNotes;
	}

	public void setAppDomainNotes(final LinkedList notes) {
		appDomainNotes = notes;
	}

	public LinkedList getAppDomainNotes() {
		return appDomainNotes;
	}

	public void setSponsorNotes(final LinkedList notes) {
		sponsorNotes = notes;
	}

	public LinkedList getSponsorNotes() {
		return sponsorNotes;
	}

	public void setPocNameNotes(final LinkedList notes) {
		pocNameNotes = notes;
	}

	public LinkedList getPocNameNotes() {
		return pocNameNotes;
	}

	public void setPocOrgNotes(final LinkedList notes) {
		pocOrgNotes = notes;
	}

	public LinkedList getPocOrgNotes() {
		return pocOrgNotes;
	}

	public void setPocPhoneNotes(final LinkedList notes) {
		pocPhoneNotes = notes;
	}

	public LinkedList getPocPhoneNotes() {
		return pocPhoneNotes;
	}

	public void setPocEmailNotes(final LinkedList notes) {
		pocEmailNotes = notes;
	}

	public LinkedList getPocEmailNotes() {
		return pocEmailNotes;
	}

	public void setReferencesNotes(final LinkedList notes) {
		referencesNotes = notes;
	}

	public LinkedList getReferencesNotes() {
		return referencesNotes;
	}

	public void setOtherNotes(final LinkedList notes) {
		otherNotes = notes;
	}

	public LinkedList getOtherNotes() {
		return otherNotes;
	}

	public void setDate(final String s) {
		date = s;
	}

	public String getDate() {
		return date;
	}

	public void setPurpose(final String s) {
		purpose = s;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setAppDomain(final String cdataValue) {
		appDomain = cdataValue;
	}

	public String getAppDomain() {
		return appDomain;
	}

	public void setSponsor(final String s) {
		sponsor = s;
	}

	public String getSponsor() {
		return sponsor;
	}

	public void setPocName(final String s) {
		pocName = s;
	}

	public String getPocName() {
		return pocName;
	}

	public void setPocOrg(final String s) {
		pocOrg = s;
	}

	public String getPocOrg() {
		return pocOrg;
	}

	public void setPocPhone(final String s) {
		pocPhone = s;
	}

	public String getPocPhone() {
		return pocPhone;
	}

	public void setPocEmail(final String s) {
		pocEmail = s;
	}

	public String getPocEmail() {
		return pocEmail;
	}

	public void setReferences(final String s) {
		references = s;
	}

	public String getReferences() {
		return references;
	}

	public void setOther(final String s) {
		other = s;
	}

	public String getOther() {
		return other;
	}

	/**
	 * Section setters store the reference given, so passing null replaces the empty default and
	 * the getter then returns null.
	 */
	public void setObjects(final Objects objects2) {
		objects = objects2;
	}

	public Objects getObjects() {
		return objects;
	}

	public void setInteractions(final Interactions interactions2) {
		interactions = interactions2;
	}

	public Interactions getInteractions() {
		return interactions;
	}

	public void setDimensions(final Dimensions dimensions2) {
		dimensions = dimensions2;
	}

	public Dimensions getDimensions() {
		return dimensions;
	}

	/**
	 * Time.read fills timeStamp and lookahead only when they are present, so either part of a
	 * stored Time may be null.
	 */
	public void setTime(final Time time2) {
		time = time2;
	}

	public Time getTime() {
		return time;
	}

	public void setTags(final Tags tags2) {
		tags = tags2;
	}

	public Tags getTags() {
		return tags;
	}

	public void setSynchronizations(final Synchronizations synchronizations2) {
		synchronizations = synchronizations2;
	}

	public Synchronizations getSynchronizations() {
		return synchronizations;
	}

	public void setTransportations(final Transportations transportations2) {
		transportations = transportations2;
	}

	public Transportations getTransportations() {
		return transportations;
	}

	public void setSwitches(final Switches switches2) {
		switches = switches2;
	}

	public Switches getSwitches() {
		return switches;
	}

	public void setDataTypes(final DataTypes dataTypes2) {
		dataTypes = dataTypes2;
	}

	public DataTypes getDataTypes() {
		return dataTypes;
	}

	public void setNotes(final Notes notes2) {
		notes = notes2;
	}

	public Notes getNotes() {
		return notes;
	}
}
