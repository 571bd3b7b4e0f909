/*
 * Parses a self-closing dimension element whose attributes may come in any order, keeping each
 * value as a string or note list, and passes the result to a ModelVisitor. The static parser
 * repeats attribute passes until '/>' comes next. It records in a bit mask whether name was seen,
 * and after consuming '/>' it rejects the element if name is missing. The dataType, upperBound,
 * normalization and value fields stay null when their attribute is absent.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class Dimension2 implements Visitable {
    private String name;
    /**
     * Every notes field starts at the shared NotesList.EMPTY reference and is replaced only when
     * the matching notes attribute is parsed.
     */
    private LinkedList nameNotes = NotesList.EMPTY;
    private String dataType;
    private LinkedList dataTypeNotes = NotesList.EMPTY;
    private String upperBound;
    private LinkedList upperBoundNotes = NotesList.EMPTY;
    private String normalization;
    private LinkedList normalizationNotes = NotesList.EMPTY;
    private String value;
    private LinkedList valueNotes = NotesList.EMPTY;

    public static Dimension2 parseDimension(XmlReader reader) throws ParseException2 {
        // token codes: 60 '<', 62 '>', 47 '/', 61 '=', 34 '"'
        Dimension2 x = new Dimension2();
        reader.expectTag(60, "dimension");

        // Bit 0 of mandatoryCorrect records that name was parsed. MANDATORY is the only required
        // bit, so name is the only attribute whose absence fails the parse.
        int mandatoryCorrect = 0b0_0000_0000_0000_0000_0000_0000_0000_0000;
        int MANDATORY = 0b0_0000_0000_0000_0000_0000_0000_0000_0001;
        // Each pass tries all ten attribute names in the listed order. Attributes already written
        // in that order are consumed in one pass, and any others are picked up on later passes. A
        // repeated attribute overwrites the earlier value.
        while (!reader.matchesType(47, 62)) {
            // When the next text is none of the known names, the reader is made to expect '/>'
            // right there. An unknown attribute thus meets that check instead of repeating a pass
            // that consumes nothing.
            if (!reader.nextTextIsOneOf("name", "nameNotes", "dataType", "dataTypeNotes",
                    "upperBound", "upperBoundNotes", "normalization", "normalizationNotes", "value",
                    "valueNotes")) {
                reader.expectTypes(47, 62);
            }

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

            if (reader.nextTextIs("dataType")) {
                reader.expectSequence("dataType", 61, 34);
                x.setDataType(NameParser.parseName(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("dataTypeNotes")) {
                reader.expectSequence("dataTypeNotes", 61, 34);
                x.setDataTypeNotes(NotesList.parse(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("upperBound")) {
                reader.expectSequence("upperBound", 61, 34);
                x.setUpperBound(CdataValue.parse(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("upperBoundNotes")) {
                reader.expectSequence("upperBoundNotes", 61, 34);
                x.setUpperBoundNotes(NotesList.parse(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("normalization")) {
                reader.expectSequence("normalization", 61, 34);
                x.setNormalization(CdataValue.parse(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("normalizationNotes")) {
                reader.expectSequence("normalizationNotes", 61, 34);
                x.setNormalizationNotes(NotesList.parse(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("value")) {
                reader.expectSequence("value", 61, 34);
                x.setValue(CdataValue.parse(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("valueNotes")) {
                reader.expectSequence("valueNotes", 61, 34);
                x.setValueNotes(NotesList.parse(reader));
                reader.expectType(34);

            }


        }
        reader.expectTypes(47, 62);
        // Example: '<dimension dataType="T"/>' leaves mandatoryCorrect at 0. Then 0 & 1 is 0,
        // which differs from 1, so a ParseException2 built with "name" is thrown after the closing
        // tokens were already consumed.
        int correct = mandatoryCorrect & MANDATORY;
        if (correct != MANDATORY) {
            throw new ParseException2(reader, "name", 47);
        }

        return x;
    }

    /**
     * Unlike the accept methods of the other model classes here, this one declares
     * ParseException2, so callers that visit a Dimension2 must handle it.
     */
    @Override
    public void accept(ModelVisitor visitor) throws ParseException2 {
        visitor.visit(this);
    }

    public void setName(String t) {
        this.name = t;
    }

    public String getName(){
        return name;
    }
            
    public void setNameNotes(LinkedList t) {
        this.nameNotes = t;
    }

    public LinkedList getNameNotes(){
        return nameNotes;
    }
            
    public void setDataType(String t) {
        this.dataType = t;
    }

    public String getDataType(){
        return dataType;
    }
            
    public void setDataTypeNotes(LinkedList t) {
        this.dataTypeNotes = t;
    }

    public LinkedList getDataTypeNotes(){
        return dataTypeNotes;
    }
            
    public void setUpperBound(String t) {
        this.upperBound = t;
    }

    public String getUpperBound(){
        return upperBound;
    }
            
    public void setUpperBoundNotes(LinkedList t) {
        this.upperBoundNotes = t;
    }

    public LinkedList getUpperBoundNotes(){
        return upperBoundNotes;
    }
            
    public void setNormalization(String t) {
        this.normalization = t;
    }

    public String getNormalization(){
        return normalization;
    }
            
    public void setNormalizationNotes(LinkedList t) {
        this.normalizationNotes = t;
    }

    public LinkedList getNormalizationNotes(){
        return normalizationNotes;
    }
            
    public void setValue(String t) {
        this.value = t;
    }

    public String getValue(){
        return value;
    }
            
    public void setValueNotes(LinkedList t) {
        this.valueNotes = t;
    }

    public LinkedList getValueNotes(){
        return valueNotes;
    }
            
}
