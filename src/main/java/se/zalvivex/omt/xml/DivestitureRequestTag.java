/*
 * Parses a self-closing divestitureRequestTag element into a dataType name, a semantics value and
 * a notes list for each, and hands the result to a ModelVisitor via accept. The dataType attribute
 * is required; if it never appeared, parse fails after reading '/>'.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class DivestitureRequestTag implements Visitable
{
    private String dataType;
    private String semantics;

    private LinkedList dataTypeNotes = NotesList.EMPTY;
    private LinkedList semanticsNotes = NotesList.EMPTY;

    public static DivestitureRequestTag parse(XmlReader reader) throws ParseException2
    {
        DivestitureRequestTag divestitureRequestTag = new DivestitureRequestTag();

        // token codes: 60 '<', 47 '/', 62 '>', 61 '=', 34 '"'
        reader.expectTag(60, "divestitureRequestTag");
        boolean dataTypeFound = false;
        // Each pass tries the four attributes in listing order, so attributes in that order are
        // all taken in one pass. For example, semantics then dataType takes semantics in the first
        // pass and dataType in the second.
        while (!reader.matchesType(47, 62))
        {

            if (reader.nextTextIs("dataType"))
            {
                reader.expectSequence("dataType", 61, 34);
                // dataType must be a valid name, checked by NameParser, while semantics goes
                // through CdataValue.
                divestitureRequestTag.setDataType(NameParser.parseName(reader));
                reader.expectType(34);
                dataTypeFound = true;
            }
            if (reader.nextTextIs("dataTypeNotes"))
            {
                reader.expectSequence("dataTypeNotes", 61, 34);
                divestitureRequestTag.setDataTypeNotes(NotesList.parse(reader));
                reader.expectType(34);
            }
            if (reader.nextTextIs("semantics"))
            {
                reader.expectSequence("semantics", 61, 34);
                divestitureRequestTag.setSemantics(CdataValue.parse(reader));
                reader.expectType(34);
            }
            if (reader.nextTextIs("semanticsNotes"))
            {
                reader.expectSequence("semanticsNotes", 61, 34);
                divestitureRequestTag.setSemanticsNotes(NotesList.parse(reader));
                reader.expectType(34);
            }
            // Leaves the loop as soon as the next token is none of the four names, whether it is
            // '/>' or an unknown attribute; the expectTypes call below then meets that token.
            // Without this check, a pass that takes nothing would repeat forever.
            if (!reader.nextTextIsOneOf("dataType", "dataTypeNotes", "semantics", "semanticsNotes")) {
                break;
            }
        }
        reader.expectTypes(47, 62);

        if (!dataTypeFound)
        {
            throw new ParseException2(reader, "dataType", 47);
        }

        return divestitureRequestTag;
    }

    public void accept(ModelVisitor v)
    {
        v.visit(this);
    }

    public void setDataType(String dataType)
    {
        this.dataType = dataType;
    }

    public String getDataType()
    {
        return dataType;
    }

    public void setDataTypeNotes(LinkedList dataTypeNotes)
    {
        this.dataTypeNotes = dataTypeNotes;
    }

    public LinkedList getDataTypeNotes()
    {
        return dataTypeNotes;
    }

    public void setSemantics(String semantics)
    {
        this.semantics = semantics;
    }

    public String getSemantics()
    {
        return semantics;
    }

    public void setSemanticsNotes(LinkedList semanticsNotes)
    {
        this.semanticsNotes = semanticsNotes;
    }

    public LinkedList getSemanticsNotes()
    {
        return semanticsNotes;
    }

}
