/*
 * Builds an array data description from one self-closing arrayData element read through XmlReader.
 * After the opening '<arrayData', parseArrayData reads name="..." style attributes until '/>' and
 * stores each one through a setter. It rejects the element if it holds an unknown attribute or
 * lacks name. Plain values go through CdataValue, name goes through NameParser and each notes
 * value goes through NotesList. The getters then give the stored values to the ModelVisitor that
 * accept passes this object to.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class ArrayData implements Visitable {

    public ArrayData() {
    }

    /**
     * The codes are character values, as in Lexer's constants: 60 '<', 62 '>', 47 '/', 61 '=', 34
     * '"'. The element must end with '/>', so arrayData has no child elements here.
     */
    public static ArrayData parseArrayData(XmlReader reader) throws ParseException2 {
        ArrayData arrayData = new ArrayData();
        reader.expectTag(60, "arrayData");
        boolean hasName = false;
        // Each pass tests the ten attribute names in a fixed order, so one pass can consume
        // several attributes when they appear in that order, and later passes pick up those
        // written out of order. For example, cardinality followed by name takes cardinality in the
        // first pass and name in the second.
        while (!reader.matchesType(47, 62)) {
            // An unknown attribute name stops parsing at once with a ParseException2 that names
            // 'attribute', before any of the branches below are tried.
            if (!reader.nextTextIsOneOf("name", "nameNotes", "dataType", "dataTypeNotes",
                    "cardinality", "cardinalityNotes", "encoding", "encodingNotes", "semantics",
                    "semanticsNotes")) {
                throw new ParseException2(reader, "attribute", 47);
            }
            if (reader.nextTextIs("name")) {
                // Each attribute is the sequence name, '=', '"', value, '"'. The value parser
                // reads the text between the quotes and expectType(34) takes the closing quote. A
                // repeated attribute overwrites the earlier value.
                reader.expectSequence("name", 61, 34);
                arrayData.setName(NameParser.parseName(reader));
                reader.expectType(34);
                hasName = true;
            }
            if (reader.nextTextIs("nameNotes")) {
                reader.expectSequence("nameNotes", 61, 34);
                arrayData.setNameNotes(NotesList.parse(reader));
                reader.expectType(34);
            }
            if (reader.nextTextIs("dataType")) {
                reader.expectSequence("dataType", 61, 34);
                arrayData.setDataType(CdataValue.parse(reader));
                reader.expectType(34);
            }
            if (reader.nextTextIs("dataTypeNotes")) {
                reader.expectSequence("dataTypeNotes", 61, 34);
                arrayData.setDataTypeNotes(NotesList.parse(reader));
                reader.expectType(34);
            }
            if (reader.nextTextIs("cardinality")) {
                reader.expectSequence("cardinality", 61, 34);
                arrayData.setCardinality(CdataValue.parse(reader));
                reader.expectType(34);
            }
            if (reader.nextTextIs("cardinalityNotes")) {
                reader.expectSequence("cardinalityNotes", 61, 34);
                arrayData.setCardinalityNotes(NotesList.parse(reader));
                reader.expectType(34);
            }
            if (reader.nextTextIs("encoding")) {
                reader.expectSequence("encoding", 61, 34);
                arrayData.setEncoding(CdataValue.parse(reader));
                reader.expectType(34);
            }
            if (reader.nextTextIs("encodingNotes")) {
                reader.expectSequence("encodingNotes", 61, 34);
                arrayData.setEncodingNotes(NotesList.parse(reader));
                reader.expectType(34);
            }
            if (reader.nextTextIs("semantics")) {
                reader.expectSequence("semantics", 61, 34);
                arrayData.setSemantics(CdataValue.parse(reader));
                reader.expectType(34);
            }
            if (reader.nextTextIs("semanticsNotes")) {
                reader.expectSequence("semanticsNotes", 61, 34);
                arrayData.setSemanticsNotes(NotesList.parse(reader));
                reader.expectType(34);
            }
        }
        // The closing '/>' is consumed before the required name is checked, so a missing name is
        // reported only after the whole element has been read.
        reader.expectTypes(47, 62);
        // name is the only required attribute. The others stay null, or NotesList.EMPTY for notes,
        // when they are absent.
        if (!hasName) {
            throw new ParseException2(reader, "name", 47);
        }
        return arrayData;
    }

    public void accept(ModelVisitor visitor) {
        visitor.visit(this);
    }


    public void setName(String value) {
        this.name = value;
    }

    public String getName() {
        return this.name;
    }


    public void setCardinality(String value) {
        this.cardinality = value;
    }

    public String getCardinality() {
        return this.cardinality;
    }


    public void setEncoding(String value) {
        this.encoding = value;
    }

    public String getEncoding() {
        return this.encoding;
    }


    public void setDataType(String value) {
        this.dataType = value;
    }

    public String getDataType() {
        return this.dataType;
    }


    public void setNameNotes(LinkedList value) {
        this.nameNotes = value;
    }

    public LinkedList getNameNotes() {
        return this.nameNotes;
    }


    public void setCardinalityNotes(LinkedList value) {
        this.cardinalityNotes = value;
    }

    public LinkedList getCardinalityNotes() {
        return this.cardinalityNotes;
    }


    public void setEncodingNotes(LinkedList value) {
        this.encodingNotes = value;
    }

    public LinkedList getEncodingNotes() {
        return this.encodingNotes;
    }


    public void setDataTypeNotes(LinkedList value) {
        this.dataTypeNotes = value;
    }

    public LinkedList getDataTypeNotes() {
        return this.dataTypeNotes;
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
     * Raw attribute values, null until the matching attribute is parsed.
     */
    private String name;
    private String cardinality;
    private String encoding;
    private String dataType;
    private String semantics;
    /**
     * Notes are optional.
     */
    private LinkedList nameNotes = NotesList.EMPTY;
    /**
     * Notes are optional.
     */
    private LinkedList cardinalityNotes = NotesList.EMPTY;
    /**
     * Notes are optional.
     */
    private LinkedList encodingNotes = NotesList.EMPTY;
    /**
     * Notes are optional.
     */
    private LinkedList dataTypeNotes = NotesList.EMPTY;
    /**
     * Notes are optional.
     */
    private LinkedList semanticsNotes = NotesList.EMPTY;
}
