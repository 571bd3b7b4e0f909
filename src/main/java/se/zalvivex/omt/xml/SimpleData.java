/*
 * Parses a self-closing simpleData element, with name required and eleven optional attributes in
 * any order, into a bean of strings and note lists that a ModelVisitor can visit. The static
 * parser repeats attribute passes while '/>' is not next, and leaves the loop once the next token
 * is not a known attribute name. It then consumes '/>' and fails if name never appeared. Name and
 * representation go through NameParser, the four descriptive values through CdataValue, and every
 * notes attribute through NotesList.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class SimpleData implements Visitable {
    private String name;
    private String accuracy;
    private String resolution;
    private String units;
    private String representation;
    private String semantics;
    /**
     * Notes fields start at the shared NotesList.EMPTY reference and change only when their
     * attribute is parsed. The plain string fields stay null when their attribute is absent.
     */
    private LinkedList nameNotes = NotesList.EMPTY;
    private LinkedList accuracyNotes = NotesList.EMPTY;
    private LinkedList resolutionNotes = NotesList.EMPTY;
    private LinkedList unitsNotes = NotesList.EMPTY;
    private LinkedList representationNotes = NotesList.EMPTY;
    private LinkedList semanticsNotes = NotesList.EMPTY;

    public static SimpleData parseSimpleData(XmlReader reader) throws ParseException2 {
        // token codes: 60 '<', 62 '>', 47 '/', 61 '=', 34 '"'
        SimpleData x = new SimpleData();
        reader.expectTag(60, "simpleData");

        // Bit 0 is set when name is parsed and is the only bit checked, so every other attribute
        // is optional.
        int mandatoryCorrect = 0b0_0000_0000_0000_0000_0000_0000_0000_0000;
        int MANDATORY = 0b0_0000_0000_0000_0000_0000_0000_0000_0001;
        // Each pass tries the attributes in the listed order, so an element written in that order
        // needs one pass. For example, '<simpleData representation="R" name="N"/>' reads
        // representation in the first pass and finds name still pending. The loop continues
        // because '/>' is not next, and the second pass reads name.
        while (!reader.matchesType(47, 62)) {

            // Setters replace rather than merge, so a repeated name attribute keeps the last value
            // and sets the same bit again.
            if (reader.nextTextIs("name")) {
                reader.expectSequence("name", 61, 34);
                x.setName(NameParser.parseName(reader));
                reader.expectType(34);
                mandatoryCorrect|=MANDATORY;
            }

            if (reader.nextTextIs("nameNotes")) {
                reader.expectSequence("nameNotes", 61, 34);
                x.setNameNotes(NotesList.parse(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("representation")) {
                reader.expectSequence("representation", 61, 34);
                x.setRepresentation(NameParser.parseName(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("representationNotes")) {
                reader.expectSequence("representationNotes", 61, 34);
                x.setRepresentationNotes(NotesList.parse(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("units")) {
                reader.expectSequence("units", 61, 34);
                x.setUnits(CdataValue.parse(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("unitsNotes")) {
                reader.expectSequence("unitsNotes", 61, 34);
                x.setUnitsNotes(NotesList.parse(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("resolution")) {
                reader.expectSequence("resolution", 61, 34);
                x.setResolution(CdataValue.parse(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("resolutionNotes")) {
                reader.expectSequence("resolutionNotes", 61, 34);
                x.setResolutionNotes(NotesList.parse(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("accuracy")) {
                reader.expectSequence("accuracy", 61, 34);
                x.setAccuracy(CdataValue.parse(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("accuracyNotes")) {
                reader.expectSequence("accuracyNotes", 61, 34);
                x.setAccuracyNotes(NotesList.parse(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("semantics")) {
                reader.expectSequence("semantics", 61, 34);
                x.setSemantics(CdataValue.parse(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("semanticsNotes")) {
                reader.expectSequence("semanticsNotes", 61, 34);
                x.setSemanticsNotes(NotesList.parse(reader));
                reader.expectType(34);

            }


            // After a pass, anything other than a known attribute name ends the loop, so both '/>'
            // and an unknown attribute fall through to the closing check below. In the example
            // above, the '/' after name causes the break.
            if (!reader.nextTextIsOneOf("name", "nameNotes", "representation",
                    "representationNotes", "units", "unitsNotes", "resolution", "resolutionNotes",
                    "accuracy", "accuracyNotes", "semantics", "semanticsNotes")) {
                break;
            }
        }
        // '/>' is consumed before the name check, so a missing name is reported only after the
        // whole start tag was read.
        reader.expectTypes(47, 62);
        int correct = mandatoryCorrect & MANDATORY;
        // Example: '<simpleData units="m"/>' leaves mandatoryCorrect at 0. Then 0 & 1 is 0, not 1,
        // so a ParseException2 built with "name" and '/' is thrown.
        if (correct != MANDATORY) {
            throw new ParseException2(reader, "name", 47);
        }

        return x;
    }

    @Override
    public void accept(ModelVisitor visitor) {
        visitor.visit(this);
    }

    public void setName(String t) {
        this.name = t;
    }

    public String getName(){
        return name;
    }
            
    public void setAccuracy(String t) {
        this.accuracy = t;
    }

    public String getAccuracy(){
        return accuracy;
    }
            
    public void setResolution(String t) {
        this.resolution = t;
    }

    public String getResolution(){
        return resolution;
    }
            
    public void setUnits(String t) {
        this.units = t;
    }

    public String getUnits(){
        return units;
    }
            
    public void setRepresentation(String t) {
        this.representation = t;
    }

    public String getRepresentation(){
        return representation;
    }
            
    public void setNameNotes(LinkedList t) {
        this.nameNotes = t;
    }

    public LinkedList getNameNotes(){
        return nameNotes;
    }
            
    public void setAccuracyNotes(LinkedList t) {
        this.accuracyNotes = t;
    }

    public LinkedList getAccuracyNotes(){
        return accuracyNotes;
    }
            
    public void setResolutionNotes(LinkedList t) {
        this.resolutionNotes = t;
    }

    public LinkedList getResolutionNotes(){
        return resolutionNotes;
    }
            
    public void setUnitsNotes(LinkedList t) {
        this.unitsNotes = t;
    }

    public LinkedList getUnitsNotes(){
        return unitsNotes;
    }
            
    public void setRepresentationNotes(LinkedList t) {
        this.representationNotes = t;
    }

    public LinkedList getRepresentationNotes(){
        return representationNotes;
    }
            
    public void setSemantics(String t) {
        this.semantics = t;
    }

    public String getSemantics(){
        return semantics;
    }
            
    public void setSemanticsNotes(LinkedList t) {
        this.semanticsNotes = t;
    }

    public LinkedList getSemanticsNotes(){
        return semanticsNotes;
    }
            
}
