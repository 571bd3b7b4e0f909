/*
 * Parses a self-closing deleteRemoveTag element into an object that a ModelVisitor reads through
 * its getters. The element has a required dataType and optional dataTypeNotes, semantics and
 * semanticsNotes attributes. parseDeleteRemoveTag consumes everything from '<deleteRemoveTag' to
 * '/>' on the given XmlReader.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class DeleteRemoveTag implements Visitable {

    public DeleteRemoveTag() {
    }

    public static DeleteRemoveTag parseDeleteRemoveTag(XmlReader reader) throws ParseException2 {
        DeleteRemoveTag deleteRemoveTag = new DeleteRemoveTag();
        reader.expectTag(60, "deleteRemoveTag");
        boolean hasDataType = false;
        // Each pass tries the four attributes in a fixed order, then leaves the loop when the next
        // text is none of them. Attributes out of that order are caught on a later pass. For
        // example, semantics followed by dataType takes semantics in pass one and dataType in pass
        // two.
        while (!reader.matchesType(47, 62)) {
            if (reader.nextTextIs("dataType")) {
                reader.expectSequence("dataType", 61, 34);
                // dataType is read through NameParser, while semantics uses CdataValue.
                deleteRemoveTag.setDataType(NameParser.parseName(reader));
                reader.expectType(34);
                hasDataType = true;
            }
            if (reader.nextTextIs("dataTypeNotes")) {
                reader.expectSequence("dataTypeNotes", 61, 34);
                deleteRemoveTag.setDataTypeNotes(NotesList.parse(reader));
                reader.expectType(34);
            }
            if (reader.nextTextIs("semantics")) {
                reader.expectSequence("semantics", 61, 34);
                deleteRemoveTag.setSemantics(CdataValue.parse(reader));
                reader.expectType(34);
            }
            if (reader.nextTextIs("semanticsNotes")) {
                reader.expectSequence("semanticsNotes", 61, 34);
                deleteRemoveTag.setSemanticsNotes(NotesList.parse(reader));
                reader.expectType(34);
            }
            if (!reader.nextTextIsOneOf("dataType", "dataTypeNotes", "semantics", "semanticsNotes")) {
                break;
            }
        }
        // The closing '/>' is consumed before the missing-dataType check, so that error comes
        // after the whole element is read.
        reader.expectTypes(47, 62);
        if (!hasDataType) {
            throw new ParseException2(reader, "dataType", 47);
        }
        return deleteRemoveTag;
    }

    public void accept(ModelVisitor visitor) {
        visitor.visit(this);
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
     * Set on every successful parse, since a missing dataType throws.
     */
    private String dataType;
    /**
     * Notes are optional.
     */
    private LinkedList dataTypeNotes = NotesList.EMPTY;
    /**
     * Null unless the semantics attribute is present.
     */
    private String semantics;
    /**
     * Notes are optional.
     */
    private LinkedList semanticsNotes = NotesList.EMPTY;
}
