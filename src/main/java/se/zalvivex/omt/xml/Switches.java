/*
 * Parses a self-closing switches element and hands the result to a ModelVisitor. Each attribute
 * sets one switch to Enabled or Disabled, and each switch may have its own notes list. parse loops
 * over the attributes until '/>', tries all fourteen names in a fixed order on each pass, and
 * stores each value through a setter. Switch values are checked by EnablementParser and notes are
 * read by NotesList. Switches not given keep an empty string, and their notes keep
 * NotesList.EMPTY.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class Switches implements Visitable {
	/**
	 * A value read from the document is Enabled or Disabled. The constructor starts each value as
	 * an empty string, so an absent switch can be told apart from a disabled one.
	 */
	private String autoProvide;
	private String conveyRegionDesignatorSets;
	private String attributeScopeAdvisory;
	private String attributeRelevanceAdvisory;
	private String objectClassRelevanceAdvisory;
	private String interactionRelevanceAdvisory;
	private String serviceReporting;

	/**
	 * Until a setter replaces the reference, these notes fields share the single NotesList.EMPTY
	 * object with every other instance.
	 */
	private LinkedList autoProvideNotes = NotesList.EMPTY;
	private LinkedList conveyRegionDesignatorSetsNotes = NotesList.EMPTY;
	private LinkedList attributeScopeAdvisoryNotes = NotesList.EMPTY;
	private LinkedList attributeRelevanceAdvisoryNotes = NotesList.EMPTY;
	private LinkedList objectClassRelevanceAdvisoryNotes = NotesList.EMPTY;
	private LinkedList interactionRelevanceAdvisoryNotes = NotesList.EMPTY;
	private LinkedList serviceReportingNotes = NotesList.EMPTY;

	/**
	 * Reads one token and returns it only if its text is Enabled or Disabled. Any other text, or a
	 * token for which next() does not return -1, throws a ParseException2 that names both allowed
	 * values.
	 */
	private static class EnablementParser {
		public static String parse(final XmlReader reader) throws ParseException2 {
			if (reader.next() == -1) {
				final String value = reader.currentText();
				if (value.equals("Enabled")) {
					return value;
				} else if (value.equals("Disabled")) {
					return value;
				} else {
					throw new ParseException2(reader, "Enabled|Disabled", value);
				}
			} else {
				throw new ParseException2(reader, "Enabled|Disabled", reader.currentType());
			}
		}
	}

	/**
	 * These subclasses add nothing. A static method called through a subclass name resolves to
	 * EnablementParser.parse, so all seven switches accept exactly the same two values.
	 */
	private static class AutoProvideValue extends EnablementParser {
	}

	private static class ConveyRegionValue extends EnablementParser {
	}

	private static class AttributeScopeValue extends EnablementParser {
	}

	private static class AttributeRelevanceValue extends EnablementParser {
	}

	private static class ObjectClassRelevanceValue extends EnablementParser {
	}

	private static class InteractionRelevanceValue extends EnablementParser {
	}

	private static class ServiceReportingValue extends EnablementParser {
	}

	// Token codes are character values: 60 '<', 62 '>', 61 '=', 34 '"', 47 '/'
	public static Switches parse(final XmlReader reader) throws ParseException2 {
		final Switches switches = new Switches();

		reader.expectTag(60, "switches");

		// Each pass tries the fourteen attributes once in the order below. Attributes in that
		// order are consumed in one pass, and any others wait for later passes. Example: with
		// serviceReporting="Enabled" autoProvide="Disabled", pass one skips ahead and consumes
		// serviceReporting. Pass two picks up autoProvide, and then '/>' ends the loop. A repeated
		// attribute overwrites its earlier value.
		while(!reader.matchesType(47, 62)) {
			if (reader.nextTextIs("autoProvide")) {
				reader.expectSequence("autoProvide", 61, 34);
				// Each value must be followed by the closing quote, which expectType consumes
				// before the next attribute is tested.
				switches.setAutoProvide(AutoProvideValue.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("autoProvideNotes")) {
				reader.expectSequence("autoProvideNotes", 61, 34);
				switches.setAutoProvideNotes(NotesList.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("conveyRegionDesignatorSets")) {
				reader.expectSequence("conveyRegionDesignatorSets", 61, 34);
				switches.setConveyRegionDesignatorSets(ConveyRegionValue.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("conveyRegionDesignatorSetsNotes")) {
				reader.expectSequence("conveyRegionDesignatorSetsNotes", 61, 34);
				switches.setConveyRegionDesignatorSetsNotes(NotesList.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("attributeScopeAdvisory")) {
				reader.expectSequence("attributeScopeAdvisory", 61, 34);
				switches.setAttributeScopeAdvisory(AttributeScopeValue.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("attributeScopeAdvisoryNotes")) {
				reader.expectSequence("attributeScopeAdvisoryNotes", 61, 34);
				switches.setAttributeScopeAdvisoryNotes(NotesList.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("attributeRelevanceAdvisory")) {
				reader.expectSequence("attributeRelevanceAdvisory", 61, 34);
				switches.setAttributeRelevanceAdvisory(AttributeRelevanceValue.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("attributeRelevanceAdvisoryNotes")) {
				reader.expectSequence("attributeRelevanceAdvisoryNotes", 61, 34);
				switches.setAttributeRelevanceAdvisoryNotes(NotesList.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("objectClassRelevanceAdvisory")) {
				reader.expectSequence("objectClassRelevanceAdvisory", 61, 34);
				switches.setObjectClassRelevanceAdvisory(ObjectClassRelevanceValue.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("objectClassRelevanceAdvisoryNotes")) {
				reader.expectSequence("objectClassRelevanceAdvisoryNotes", 61, 34);
				switches.setObjectClassRelevanceAdvisoryNotes(NotesList.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("interactionRelevanceAdvisory")) {
				reader.expectSequence("interactionRelevanceAdvisory", 61, 34);
				switches.setInteractionRelevanceAdvisory(InteractionRelevanceValue.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("interactionRelevanceAdvisoryNotes")) {
				reader.expectSequence("interactionRelevanceAdvisoryNotes", 61, 34);
				switches.setInteractionRelevanceAdvisoryNotes(NotesList.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("serviceReporting")) {
				reader.expectSequence("serviceReporting", 61, 34);
				switches.setServiceReporting(ServiceReportingValue.parse(reader));
				reader.expectType(34);
			}

			if (reader.nextTextIs("serviceReportingNotes")) {
				reader.expectSequence("serviceReportingNotes", 61, 34);
				switches.setServiceReportingNotes(NotesList.parse(reader));
				reader.expectType(34);
			}

			// Without this check, a token that no test matches would never be consumed and the
			// loop would not end. Here the token is consumed by next() and its type is reported.
			if (!reader.matchesType(47, 62) && !reader.nextTextIsOneOf(ATTRIBUTE_NAMES)) {
				reader.next();
				throw new ParseException2(reader, "switches attribute", reader.currentType());
			}

		}

		// Reads the closing '/>' that ended the loop.
		reader.expectTypes(47, 62);

		return switches;
	}

	/**
	 * This field is declared after parse, but as a static field it is already set whenever parse
	 * runs. The end-of-pass check uses it to keep a known attribute for a later pass instead of
	 * failing on it.
	 */
	private static final String[] ATTRIBUTE_NAMES = { "autoProvide", "autoProvideNotes",
			"conveyRegionDesignatorSets", "conveyRegionDesignatorSetsNotes", "attributeScopeAdvisory",
			"attributeScopeAdvisoryNotes", "attributeRelevanceAdvisory", "attributeRelevanceAdvisoryNotes",
			"objectClassRelevanceAdvisory", "objectClassRelevanceAdvisoryNotes",
			"interactionRelevanceAdvisory", "interactionRelevanceAdvisoryNotes", "serviceReporting",
			"serviceReportingNotes" };

	/**
	 * visit is picked by the static type Switches, so the visitor's Switches overload receives
	 * this object.
	 */
	public void accept(final ModelVisitor visitor) {
		visitor.visit(this);
	}

	/**
	 * Every switch value starts as an empty string rather than null, so getters for switches
	 * missing from the document return an empty string.
	 */
	public Switches() {
		autoProvide = "";
		conveyRegionDesignatorSets = "";
		attributeScopeAdvisory = "";
		attributeRelevanceAdvisory = "";
		objectClassRelevanceAdvisory = "";
		interactionRelevanceAdvisory = "";
		serviceReporting = "";
	}

	/**
	 * The setters store whatever they are given without checking for Enabled or Disabled; only
	 * parse enforces the two values.
	 */
	public void setAutoProvide(final String s) {
		autoProvide = s;
	}

	public String getAutoProvide() {
		return autoProvide;
	}

	public void setConveyRegionDesignatorSets(final String s) {
		conveyRegionDesignatorSets = s;
	}

	public String getConveyRegionDesignatorSets() {
		return conveyRegionDesignatorSets;
	}

	public void setAttributeScopeAdvisory(final String s) {
		attributeScopeAdvisory = s;
	}

	public String getAttributeScopeAdvisory() {
		return attributeScopeAdvisory;
	}

	public void setAttributeRelevanceAdvisory(final String s) {
		attributeRelevanceAdvisory = s;
	}

	public String getAttributeRelevanceAdvisory() {
		return attributeRelevanceAdvisory;
	}

	public void setObjectClassRelevanceAdvisory(final String s) {
		objectClassRelevanceAdvisory = s;
	}

	public String getObjectClassRelevanceAdvisory() {
		return objectClassRelevanceAdvisory;
	}

	public void setInteractionRelevanceAdvisory(final String s) {
		interactionRelevanceAdvisory = s;
	}

	public String getInteractionRelevanceAdvisory() {
		return interactionRelevanceAdvisory;
	}

	public void setServiceReporting(final String s) {
		serviceReporting = s;
	}

	public String getServiceReporting() {
		return serviceReporting;
	}

	/**
	 * Replacing a notes list changes only this instance's reference and leaves the shared default
	 * object untouched.
	 */
	public void setAutoProvideNotes(final LinkedList notes) {
		autoProvideNotes = notes;
	}

	public LinkedList getAutoProvideNotes() {
		return autoProvideNotes;
	}

	public void setConveyRegionDesignatorSetsNotes(final LinkedList notes) {
		conveyRegionDesignatorSetsNotes = notes;
	}

	public LinkedList getConveyRegionDesignatorSetsNotes() {
		return conveyRegionDesignatorSetsNotes;
	}

	public void setAttributeScopeAdvisoryNotes(final LinkedList notes) {
		attributeScopeAdvisoryNotes = notes;
	}

	public LinkedList getAttributeScopeAdvisoryNotes() {
		return attributeScopeAdvisoryNotes;
	}

	public void setAttributeRelevanceAdvisoryNotes(final LinkedList notes) {
		attributeRelevanceAdvisoryNotes = notes;
	}

	public LinkedList getAttributeRelevanceAdvisoryNotes() {
		return attributeRelevanceAdvisoryNotes;
	}

	public void setObjectClassRelevanceAdvisoryNotes(final LinkedList notes) {
		objectClassRelevanceAdvisoryNotes = notes;
	}

	public LinkedList getObjectClassRelevanceAdvisoryNotes() {
		return objectClassRelevanceAdvisoryNotes;
	}

	public void setInteractionRelevanceAdvisoryNotes(final LinkedList notes) {
		interactionRelevanceAdvisoryNotes = notes;
	}

	public LinkedList getInteractionRelevanceAdvisoryNotes() {
		return interactionRelevanceAdvisoryNotes;
	}

	public void setServiceReportingNotes(final LinkedList notes) {
		serviceReportingNotes = notes;
	}

	public LinkedList getServiceReportingNotes() {
		return serviceReportingNotes;
	}
}
