package se.zalvivex.omt.xml;

import org.jdom.Verifier;

/**
 * The XML 1.0 character rules the value parsers extend: NameChar for names, Char for character
 * data.
 */
public class XmlCharRules
{
    /**
     * Delegates to JDOM's Verifier, so the rules follow its XML 1.0 tables.
     */
    public static boolean isNameChar(char c)
    {
        return Verifier.isXMLNameCharacter(c);
    }

    public static boolean isValidChar(char c)
    {
        return Verifier.isXMLCharacter(c);
    }
}
