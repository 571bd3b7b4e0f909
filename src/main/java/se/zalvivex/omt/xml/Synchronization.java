/*
 * Parses a self-closing synchronization element into a label, a data type, a capability, semantics
 * and notes for each, then passes itself to a ModelVisitor on accept. read walks the attributes
 * one per loop pass until '/>'. It throws on any name it does not know and on a missing label. The
 * nested SynchType parser checks the capability value against four fixed words. label and dataType
 * go through NameParser and semantics through CdataValue.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class Synchronization implements Visitable {

    public Synchronization() {
    }

    /**
     * The codes are character values, as in Lexer: 60 '<', 61 '=', 34 '"', 47 '/', 62 '>'.
     */
    public static Synchronization read(XmlReader reader) throws ParseException2 {
        Synchronization synchronization = new Synchronization();
        reader.expectTag(60, "synchronization");
        boolean hasLabel = false;
        // One attribute per pass, in any order. A repeated attribute overwrites the earlier value.
        while (!reader.matchesType(47, 62)) {
            if (reader.nextTextIs("label")) {
                reader.expectSequence("label", 61, 34);
                synchronization.setLabel(NameParser.parseName(reader));
                reader.expectType(34);
                hasLabel = true;
            } else if (reader.nextTextIs("labelNotes")) {
                reader.expectSequence("labelNotes", 61, 34);
                synchronization.setLabelNotes(NotesList.parse(reader));
                reader.expectType(34);
            } else if (reader.nextTextIs("dataType")) {
                reader.expectSequence("dataType", 61, 34);
                synchronization.setDataType(NameParser.parseName(reader));
                reader.expectType(34);
            } else if (reader.nextTextIs("dataTypeNotes")) {
                reader.expectSequence("dataTypeNotes", 61, 34);
                synchronization.setDataTypeNotes(NotesList.parse(reader));
                reader.expectType(34);
            } else if (reader.nextTextIs("capability")) {
                reader.expectSequence("capability", 61, 34);
                // Unlike the other attributes, capability is validated. For example,
                // capability="Achieve" stores Achieve, while capability="achieve" throws because
                // the comparison is case-sensitive.
                synchronization.setCapability(SynchType.parseSynchType(reader));
                reader.expectType(34);
            } else if (reader.nextTextIs("capabilityNotes")) {
                reader.expectSequence("capabilityNotes", 61, 34);
                synchronization.setCapabilityNotes(NotesList.parse(reader));
                reader.expectType(34);
            } else if (reader.nextTextIs("semantics")) {
                reader.expectSequence("semantics", 61, 34);
                synchronization.setSemantics(CdataValue.parse(reader));
                reader.expectType(34);
            } else if (reader.nextTextIs("semanticsNotes")) {
                reader.expectSequence("semanticsNotes", 61, 34);
                synchronization.setSemanticsNotes(NotesList.parse(reader));
                reader.expectType(34);
            } else {
                // An unknown attribute name ends parsing with an error that lists all eight
                // accepted names.
                throw new ParseException2(reader, "label|labelNotes|dataType|dataTypeNotes|capability|capabilityNotes|semantics|semanticsNotes", -1);
            }
        }
        // The closing '/>' is consumed before the required label is checked.
        reader.expectTypes(47, 62);
        if (!hasLabel) {
            throw new ParseException2(reader, "label", 47);
        }
        return synchronization;
    }

    public void accept(ModelVisitor visitor) {
        visitor.visit(this);
    }


    public void setLabel(String value) {
        this.label = value;
    }

    public String getLabel() {
        return this.label;
    }


    public void setLabelNotes(LinkedList value) {
        this.labelNotes = value;
    }

    public LinkedList getLabelNotes() {
        return this.labelNotes;
    }


    public void setDataType(String value) {
        this.dataType = value;
    }

    public String getDataType() {
        return this.dataType;
    }


    public void setDataTypeNotes(LinkedList value) {
        this.dataTypeNotes = value;
    }

    public LinkedList getDataTypeNotes() {
        return this.dataTypeNotes;
    }


    public void setCapability(String value) {
        this.capability = value;
    }

    public String getCapability() {
        return this.capability;
    }


    public void setCapabilityNotes(LinkedList value) {
        this.capabilityNotes = value;
    }

    public LinkedList getCapabilityNotes() {
        return this.capabilityNotes;
    }


    public void setSemantics(String value) {
        this.semantics = value;
    }

    public String getSemantics() {
        return this.semantics;
    }


    public void setSemanticsNotes(LinkedList value) {
        this.semanticsNotes = value;
    }

    public LinkedList getSemanticsNotes() {
        return this.semanticsNotes;
    }


    /**
     * Null until the matching attribute is read. read requires label.
     */
    private String label;
    /**
     * Notes are optional.
     */
    private LinkedList labelNotes = NotesList.EMPTY;
    private String dataType;
    /**
     * Notes are optional.
     */
    private LinkedList dataTypeNotes = NotesList.EMPTY;
    private String capability;
    /**
     * Notes are optional.
     */
    private LinkedList capabilityNotes = NotesList.EMPTY;
    private String semantics;
    /**
     * Notes are optional.
     */
    private LinkedList semanticsNotes = NotesList.EMPTY;


    /**
     * Holds only the static capability check and keeps no state.
     */
    private static class SynchType {

        public SynchType() {
        }

        /**
         * SynchType =
         *   ('Register') : SynchType |
         *   ('Achieve') : SynchType |
         *   ('RegisterAchieve') : SynchType |
         *   ('NoSynch') : SynchType
         */
        public static String parseSynchType(XmlReader reader) throws ParseException2 {
            // The value between the quotes must arrive as a single token of type -1, which is the
            // type Lexer's newTextToken gives text tokens. Any other token type is rejected here.
            if (reader.next() != -1) {
                throw new ParseException2(reader, "Register|Achieve|RegisterAchieve|NoSynch", reader.currentType());
            }
            // Only these four exact words pass, and the matched string itself is returned. A value
            // such as 'Register Achieve' is one text token, because quoted text keeps its spaces,
            // and it falls through to the error.
            String tcolon = reader.currentText();
            if (tcolon.equals("Register")) {
                return tcolon;
            }
            if (tcolon.equals("Achieve")) {
                return tcolon;
            }
            if (tcolon.equals("RegisterAchieve")) {
                return tcolon;
            }
            if (tcolon.equals("NoSynch")) {
                return tcolon;
            }
            throw new ParseException2(reader, "Register|Achieve|RegisterAchieve|NoSynch", tcolon);
        }
    }
}
