/*
 * Parses a self-closing enumerator element into a required name, a values list and notes lists,
 * and hands the result to a ModelVisitor. Values use the same whitespace-separated name-token
 * parsing as notes, so values="a b" yields the list [a, b].
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class Enumerator implements Visitable
{
    private String name;
    /**
     * Starts as the shared NotesList.EMPTY, so an enumerator without a values attribute reports an
     * empty list rather than null.
     */
    private LinkedList values = NotesList.EMPTY;

    private LinkedList nameNotes = NotesList.EMPTY;
    private LinkedList valuesNotes = NotesList.EMPTY;

    public static Enumerator parse(XmlReader reader) throws ParseException2
    {
        Enumerator enumerator = new Enumerator();

        // token codes: 60 '<', 47 '/', 62 '>', 61 '=', 34 '"'
        reader.expectTag(60, "enumerator");
        boolean nameFound = false;
        // Within a pass, the attribute checks run in listing order. The check at the end of the
        // body leaves the loop when the next token is none of the four names, which keeps a pass
        // that reads nothing from repeating forever.
        while (!reader.matchesType(47, 62))
        {

            if (reader.nextTextIs("name"))
            {
                reader.expectSequence("name", 61, 34);

                enumerator.setName(NameParser.parseName(reader));
                reader.expectType(34);
                nameFound = true;
            }
            if (reader.nextTextIs("nameNotes"))
            {
                reader.expectSequence("nameNotes", 61, 34);

                enumerator.setNameNotes(NotesList.parse(reader));
                reader.expectType(34);
            }
            if (reader.nextTextIs("values"))
            {
                reader.expectSequence("values", 61, 34);

                // Each whitespace-separated value must pass NameParser.isValidName, or
                // NotesList.parse throws ParseException2 with NMTOKEN as the expected item.
                enumerator.setValues(NotesList.parse(reader));
                reader.expectType(34);
            }
            if (reader.nextTextIs("valuesNotes"))
            {
                reader.expectSequence("valuesNotes", 61, 34);

                enumerator.setValuesNotes(NotesList.parse(reader));
                reader.expectType(34);
            }
            if (!reader.nextTextIsOneOf("name", "nameNotes", "values", "valuesNotes")) {
                break;
            }
        }
        reader.expectTypes(47, 62);

        if (!nameFound)
        {
            throw new ParseException2(reader, "name", 47);
        }
        return enumerator;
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

    public void setValues(LinkedList values)
    {
        this.values = values;
    }

    public LinkedList getValues()
    {
        return values;
    }

    public void setNameNotes(LinkedList nameNotes)
    {
        this.nameNotes = nameNotes;
    }

    public LinkedList getNameNotes()
    {
        return nameNotes;
    }

    public void setValuesNotes(LinkedList valuesNotes)
    {
        this.valuesNotes = valuesNotes;
    }

    public LinkedList getValuesNotes()
    {
        return valuesNotes;
    }

}
