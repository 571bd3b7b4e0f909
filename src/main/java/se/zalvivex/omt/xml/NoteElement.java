/*
 * Parses a self-closing note element into a required name, a semantics value and a notes list, and
 * hands the result to a ModelVisitor via accept. Each loop pass takes exactly one attribute
 * through an else-if chain.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class NoteElement implements Visitable
{
    private String name;
    private String semantics;
    /**
     * Defaults to the shared NotesList.EMPTY when no semanticsNote attribute appears.
     */
    private LinkedList semanticsNote = NotesList.EMPTY;

    public static NoteElement parse(XmlReader reader) throws ParseException2
    {
        NoteElement noteElement = new NoteElement();

        // token codes: 60 '<', 47 '/', 62 '>', 61 '=', 34 '"'
        reader.expectTag(60, "note");
        boolean nameFound = false;
        while (!reader.matchesType(47, 62))
        {

            if (reader.nextTextIs("name"))
            {
                reader.expectSequence("name", 61, 34);

                noteElement.setName(NameParser.parseName(reader));
                reader.expectType(34);
                nameFound = true;
            }
            else if (reader.nextTextIs("semantics"))
            {
                reader.expectSequence("semantics", 61, 34);

                noteElement.setSemantics(CdataValue.parse(reader));
                reader.expectType(34);
            }
            else if (reader.nextTextIs("semanticsNote"))
            {
                reader.expectSequence("semanticsNote", 61, 34);

                noteElement.setSemanticsNote(NotesList.parse(reader));
                reader.expectType(34);
            }
            else
            {
                // Any other attribute name ends parsing here, which also keeps the loop from
                // spinning on a token nothing reads. The error names 'name' as the expected item.
                throw new ParseException2(reader, "name", 47);
            }
        }
        reader.expectTypes(47, 62);

        // name="" still sets nameFound, because parseName returns the empty string for an empty
        // value.
        if (!nameFound)
        {
            throw new ParseException2(reader, "name", 47);
        }
        return noteElement;
    }

    public void accept(ModelVisitor v)
    {
        v.visit(this);

    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setSemantics(String semantics)
    {
        this.semantics = semantics;
    }

    public String getSemantics()
    {
        return semantics;
    }

    public void setSemanticsNote(LinkedList semanticsNote)
    {
        this.semanticsNote = semanticsNote;
    }

    public LinkedList getSemanticsNote()
    {
        return semanticsNote;
    }

}
