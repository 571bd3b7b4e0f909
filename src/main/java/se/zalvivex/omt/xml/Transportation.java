/*
 * Parses a self-closing transportation element into a required name, a description value and a
 * notes list for each, and hands the result to a ModelVisitor via accept. Each loop pass takes one
 * attribute through an else-if chain, so attributes may appear in any order.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class Transportation implements Visitable
{
    private String name;
    private String description;

    /**
     * Notes fields start as the shared NotesList.EMPTY and are replaced only when their attribute
     * is present.
     */
    private LinkedList nameNotes = NotesList.EMPTY;
    private LinkedList descriptionNotes = NotesList.EMPTY;

    public static Transportation parse(XmlReader reader) throws ParseException2
    {
        Transportation transportation = new Transportation();

        // token codes: 60 '<', 47 '/', 62 '>', 61 '=', 34 '"'
        reader.expectTag(60, "transportation");
        boolean nameFound = false;
        // Loops until the '/>' of the self-closing element; an unrecognised attribute falls to the
        // final branch, which expects '/>' there and reports the mismatch.
        while (!reader.matchesType(47, 62))
        {

            if (reader.nextTextIs("name"))
            {
                reader.expectSequence("name", 61, 34);

                // An empty name value parses to the empty string and still sets nameFound.
                transportation.setName(NameParser.parseName(reader));
                reader.expectType(34);
                nameFound = true;
            }
            else if (reader.nextTextIs("nameNotes"))
            {
                reader.expectSequence("nameNotes", 61, 34);

                transportation.setNameNotes(NotesList.parse(reader));
                reader.expectType(34);
            }
            else if (reader.nextTextIs("description"))
            {
                reader.expectSequence("description", 61, 34);

                // Read through CdataValue, the same reader Parameter and NoteElement use for their
                // semantics values.
                transportation.setDescription(CdataValue.parse(reader));
                reader.expectType(34);
            }
            else if (reader.nextTextIs("descriptionNotes"))
            {
                reader.expectSequence("descriptionNotes", 61, 34);

                transportation.setDescriptionNotes(NotesList.parse(reader));
                reader.expectType(34);
            }
            else
            {
                reader.expectTypes(47, 62);
            }
        }
        // Reads the '/>' that the loop condition detected; the name check runs only after this.
        reader.expectTypes(47, 62);

        // A missing name is reported with 'name' as the expected item, after the whole element has
        // been read.
        if (!nameFound)
        {
            throw new ParseException2(reader, "name", 47);
        }
        return transportation;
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

    public void setNameNotes(LinkedList nameNotes)
    {
        this.nameNotes = nameNotes;
    }

    public LinkedList getNameNotes()
    {
        return nameNotes;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescriptionNotes(LinkedList descriptionNotes)
    {
        this.descriptionNotes = descriptionNotes;
    }

    public LinkedList getDescriptionNotes()
    {
        return descriptionNotes;
    }

}
