/*
 * Turns a quoted attribute value into a list of whitespace-separated name tokens; for example, the
 * text "a  b\tc" becomes [a, b, c].
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;
import java.util.StringTokenizer;

public class NotesList extends LinkedList
{
    public static final LinkedList EMPTY = new LinkedList();

    /**
     * Private, so no instance is created outside this class; parse builds and returns a plain
     * LinkedList.
     */
    private NotesList()
    {
        super();
    }

    public static LinkedList parse(XmlReader reader) throws ParseException2
    {
        LinkedList list = new LinkedList();

        if (reader.next() == -1)
        {
            StringTokenizer t = new StringTokenizer(reader.currentText(), " \t\n\r");

            while (t.hasMoreTokens())
            {
                String name = t.nextToken();

                // A single invalid token rejects the whole value, so no partial list is returned.
                if (!NameParser.isValidName(name))
                {
                    throw new ParseException2(reader, "NMTOKEN", name);
                }

                list.addLast(name);
            }

            return list;
        }

        // Any non-text token where the value should start is reported as a failed NMTOKEN
        // expectation.
        throw new ParseException2(reader, "NMTOKEN", reader.currentType());
    }
}
