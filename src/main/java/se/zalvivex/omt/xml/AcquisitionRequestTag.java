/*
 * Parses one self-closing acquisitionRequestTag element from an XmlReader into a bean that holds
 * its attributes as strings and note lists, and passes itself to a ModelVisitor through accept.
 * The static parser consumes the opening '<' and tag name. It then reads a required dataType
 * attribute and up to three optional ones, and finally requires '/>'.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class AcquisitionRequestTag implements Visitable {
    private String dataType;
    /**
     * Both notes fields start at the shared NotesList.EMPTY reference and are replaced only when
     * their attribute is parsed; dataType and semantics stay null until set.
     */
    private LinkedList dataTypeNotes = NotesList.EMPTY;
    private String semantics;
    private LinkedList semanticsNotes = NotesList.EMPTY;

    /**
     * Attributes are read in a fixed order: dataType first and required, then dataTypeNotes,
     * semantics and semanticsNotes, each only if its name comes next. An attribute written out of
     * that order is therefore left unread and meets the closing '/>' check instead.
     */
    public static AcquisitionRequestTag parseAcquisitionRequestTag(XmlReader reader) throws ParseException2 {
        // token codes: 60 '<', 62 '>', 47 '/', 61 '=', 34 '"'
        AcquisitionRequestTag x = new AcquisitionRequestTag();
        reader.expectTag(60, "acquisitionRequestTag");

        reader.expectSequence("dataType", 61, 34);
        x.setDataType(NameParser.parseName(reader));
        reader.expectType(34);

        if (reader.nextTextIs("dataTypeNotes")) {
            reader.expectSequence("dataTypeNotes", 61, 34);
            x.setDataTypeNotes(NotesList.parse(reader));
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

        reader.expectTypes(47, 62);

        return x;
    }

    @Override
    public void accept(ModelVisitor visitor) {
        visitor.visit(this);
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
