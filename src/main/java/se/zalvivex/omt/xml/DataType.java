/*
 * Parses a variantRecordData element into its attributes plus an ordered list of Alternative
 * children, which a ModelVisitor then reads. Unlike the self-closing elements, this opening tag
 * ends with a plain '>'. One or more alternative elements and a closing '</variantRecordData>'
 * must follow it. name goes through NameParser, the notes attributes through NotesList and the
 * rest through CdataValue. Only name is required.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class DataType implements Visitable {

    public DataType() {
    }

    /**
     * Token codes follow Lexer's constants: 60 '<', 61 '=', 62 '>', 34 '"', 47 '/'.
     */
    public static DataType parse(XmlReader reader) throws ParseException2 {
        DataType data = new DataType();
        reader.expectTag(60, "variantRecordData");
        boolean hasName = false;
        // Attributes may appear in any order. Each pass takes exactly one attribute, chosen by the
        // if-else chain, until the '>' that ends the opening tag comes next.
        while (!reader.nextTypeIs(62)) {
            if (reader.nextTextIs("name")) {
                // Every branch consumes the name, '=', the opening quote, the value and the
                // closing quote, leaving the reader on the next attribute name or '>'. A repeated
                // attribute replaces the earlier value.
                reader.expectSequence("name", 61, 34);
                data.setName(NameParser.parseName(reader));
                reader.expectType(34);
                hasName = true;
            } else if (reader.nextTextIs("nameNotes")) {
                reader.expectSequence("nameNotes", 61, 34);
                data.setNameNotes(NotesList.parse(reader));
                reader.expectType(34);
            } else if (reader.nextTextIs("discriminant")) {
                reader.expectSequence("discriminant", 61, 34);
                data.setDiscriminant(CdataValue.parse(reader));
                reader.expectType(34);
            } else if (reader.nextTextIs("discriminantNotes")) {
                reader.expectSequence("discriminantNotes", 61, 34);
                data.setDiscriminantNotes(NotesList.parse(reader));
                reader.expectType(34);
            } else if (reader.nextTextIs("dataType")) {
                reader.expectSequence("dataType", 61, 34);
                data.setDataType(CdataValue.parse(reader));
                reader.expectType(34);
            } else if (reader.nextTextIs("dataTypeNotes")) {
                reader.expectSequence("dataTypeNotes", 61, 34);
                data.setDataTypeNotes(NotesList.parse(reader));
                reader.expectType(34);
            } else if (reader.nextTextIs("encoding")) {
                reader.expectSequence("encoding", 61, 34);
                data.setEncoding(CdataValue.parse(reader));
                reader.expectType(34);
            } else if (reader.nextTextIs("encodingNotes")) {
                reader.expectSequence("encodingNotes", 61, 34);
                data.setEncodingNotes(NotesList.parse(reader));
                reader.expectType(34);
            } else if (reader.nextTextIs("semantics")) {
                reader.expectSequence("semantics", 61, 34);
                data.setSemantics(CdataValue.parse(reader));
                reader.expectType(34);
            } else if (reader.nextTextIs("semanticsNotes")) {
                reader.expectSequence("semanticsNotes", 61, 34);
                data.setSemanticsNotes(NotesList.parse(reader));
                reader.expectType(34);
            } else {
                reader.expectType(62);
            }
        }
        // Consumes the '>' of the opening tag before checking that name was given.
        reader.expectType(62);
        if (!hasName) {
            throw new ParseException2(reader, "name", 62);
        }
        // The first alternative is parsed unconditionally, so at least one is required. More are
        // read while the next tokens are '<alternative', and they keep document order in the
        // alternatives list.
        data.addAlternative(Alternative.parse(reader));
        while (reader.matchesText(60, "alternative")) {
            data.addAlternative(Alternative.parse(reader));
        }
        // The element must close with '</variantRecordData>'. For example, a variantRecordData
        // with a name and two alternatives returns with alternatives holding both, first to last.
        reader.expectSequence(60, 47, "variantRecordData", 62);
        return data;
    }

    public void addAlternative(Alternative alternative) {
        // Appends to whatever list getAlternatives returns, so a list installed with
        // setAlternatives receives the additions.
        getAlternatives().addLast(alternative);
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


    public void setDiscriminant(String value) {
        this.discriminant = value;
    }

    public String getDiscriminant() {
        return this.discriminant;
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


    public void setDiscriminantNotes(LinkedList value) {
        this.discriminantNotes = value;
    }

    public LinkedList getDiscriminantNotes() {
        return this.discriminantNotes;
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


    public void setAlternatives(LinkedList value) {
        this.alternatives = value;
    }

    public LinkedList getAlternatives() {
        return this.alternatives;
    }


    /**
     * Null until the matching attribute is parsed.
     */
    private String name;
    private String discriminant;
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
    private LinkedList discriminantNotes = NotesList.EMPTY;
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
    /**
     * Filled in document order by parse through addAlternative.
     */
    private LinkedList alternatives = new LinkedList();
}
