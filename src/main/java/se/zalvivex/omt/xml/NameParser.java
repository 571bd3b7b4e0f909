/*
 * Reads a quoted name value from the reader and checks it character by character against the
 * isNameChar rule inherited from XmlCharRules.
 */
package se.zalvivex.omt.xml;

public class NameParser extends XmlCharRules
{
    private static final String EMPTY = "";

    public static String parseName(XmlReader reader) throws ParseException2
    {
        // closing quote (34 '"') right away: empty value
        if (reader.nextTypeIs(34))
        {
            return EMPTY;
        }

        // next() returning -1 marks a text token here; any other token type is reported as a
        // failed NameChar expectation.
        if (reader.next() == -1)
        {
            String s = reader.currentText();

            if (isValidName(s))
            {
                return s;
            }

            throw new ParseException2(reader, "NameChar", s);
        }

        throw new ParseException2(reader, "NameChar", reader.currentType());
    }

    public static boolean isValidName(String s)
    {
        // A zero-length string fails before the loop; any other string is valid only if every
        // character passes isNameChar.
        if (s.length() < 1)
        {
            return false;
        }

        for (int i = 0; i < s.length(); i++)
        {
            if (!isNameChar(s.charAt(i)))
            {
                return false;
            }
        }

        return true;
    }
}
