/*
 * Parses a self-closing parameter element into a required name, a data type name, a semantics
 * value and a notes list for each, and hands the result to a ModelVisitor via accept. parse runs
 * an else-if chain, so each loop pass takes exactly one attribute, and any other attribute name
 * stops parsing. The nested parsers each read one text token and accept it only if it equals one
 * of a fixed set of words, returning that same string.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class Parameter implements Visitable
{
    private String name;
    private String dataType;
    private String semantics;

    /**
     * Notes fields default to the shared NotesList.EMPTY, so absent notes attributes read as an
     * empty list rather than null.
     */
    private LinkedList nameNotes = NotesList.EMPTY;
    private LinkedList dataTypeNotes = NotesList.EMPTY;
    private LinkedList semanticsNotes = NotesList.EMPTY;

    public static Parameter parse(XmlReader reader) throws ParseException2
    {
        Parameter parameter = new Parameter();

        // token codes: 60 '<', 47 '/', 62 '>', 61 '=', 34 '"'
        reader.expectTag(60, "parameter");
        boolean nameFound = false;
        while (!reader.matchesType(47, 62))
        {

            if (reader.nextTextIs("name"))
            {
                reader.expectSequence("name", 61, 34);

                // parseName returns the empty string for an empty value, which still meets the
                // name requirement.
                parameter.setName(NameParser.parseName(reader));
                reader.expectType(34);
                nameFound = true;
            }
            else if (reader.nextTextIs("nameNotes"))
            {
                reader.expectSequence("nameNotes", 61, 34);

                parameter.setNameNotes(NotesList.parse(reader));
                reader.expectType(34);
            }
            else if (reader.nextTextIs("dataType"))
            {
                reader.expectSequence("dataType", 61, 34);

                // dataType is checked by the same name rules as name, while semantics is read
                // through CdataValue.
                parameter.setDataType(NameParser.parseName(reader));
                reader.expectType(34);
            }
            else if (reader.nextTextIs("dataTypeNotes"))
            {
                reader.expectSequence("dataTypeNotes", 61, 34);

                parameter.setDataTypeNotes(NotesList.parse(reader));
                reader.expectType(34);
            }
            else if (reader.nextTextIs("semantics"))
            {
                reader.expectSequence("semantics", 61, 34);

                parameter.setSemantics(CdataValue.parse(reader));
                reader.expectType(34);
            }
            else if (reader.nextTextIs("semanticsNotes"))
            {
                reader.expectSequence("semanticsNotes", 61, 34);

                parameter.setSemanticsNotes(NotesList.parse(reader));
                reader.expectType(34);
            }
            else
            {
                // Raised for any other attribute name; without it, a pass that reads nothing would
                // repeat forever. The message lists every accepted attribute name, and
                // reader.next() supplies the type of the offending token.
                throw new ParseException2(reader,
                        "name|nameNotes|dataType|dataTypeNotes|semantics|semanticsNotes",
                        reader.next());
            }
        }
        reader.expectTypes(47, 62);

        // Checked after '/>' is read, so a parameter without a name fails only once the whole
        // element has been consumed.
        if (!nameFound)
        {
            throw new ParseException2(reader, "name", 47);
        }
        return parameter;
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

    public void setDataType(String dataType)
    {
        this.dataType = dataType;
    }

    public String getDataType()
    {
        return dataType;
    }

    public void setSemantics(String semantics)
    {
        this.semantics = semantics;
    }

    public String getSemantics()
    {
        return semantics;
    }

    public void setNameNotes(LinkedList nameNotes)
    {
        this.nameNotes = nameNotes;
    }

    public LinkedList getNameNotes()
    {
        return nameNotes;
    }

    public void setDataTypeNotes(LinkedList dataTypeNotes)
    {
        this.dataTypeNotes = dataTypeNotes;
    }

    public LinkedList getDataTypeNotes()
    {
        return dataTypeNotes;
    }

    public void setSemanticsNotes(LinkedList semanticsNotes)
    {
        this.semanticsNotes = semanticsNotes;
    }

    public LinkedList getSemanticsNotes()
    {
        return semanticsNotes;
    }

    static private class ReceiveTimeStampParser
    {
        /**
         * Reads one token; next() returning -1 means text. The text is accepted only if it is
         * exactly Receive or TimeStamp and is returned unchanged. Because String.equals is
         * case-sensitive, Receive is accepted and receive is rejected.
         */
        public static String parse(XmlReader reader) throws ParseException2
        {
            if (reader.next() == -1)
            {
                String s = reader.currentText();

                if (s.equals("Receive"))
                {
                    return s;
                }
                if (s.equals("TimeStamp"))
                {
                    return s;
                }

                throw new ParseException2(reader, "Receive|TimeStamp", s);
            }

            // A non-text token is reported by its type, with the two accepted words as the
            // expectation.
            throw new ParseException2(reader, "Receive|TimeStamp", reader.currentType());
        }
    }

    static private class PublishSubscribeParser
    {
        /**
         * Accepts exactly Publish, Subscribe, PublishSubscribe or Neither; any other text is
         * reported together with all four choices.
         */
        public static String parse(XmlReader reader) throws ParseException2
        {
            if (reader.next() == -1)
            {
                String s = reader.currentText();

                if (s.equals("Publish"))
                {
                    return s;
                }
                if (s.equals("Subscribe"))
                {
                    return s;
                }
                if (s.equals("PublishSubscribe"))
                {
                    return s;
                }
                if (s.equals("Neither"))
                {
                    return s;
                }

                throw new ParseException2(reader, "Publish|Subscribe|PublishSubscribe|Neither", s);
            }

            throw new ParseException2(reader,
                    "Publish|Subscribe|PublishSubscribe|Neither", reader.currentType());
        }
    }

    static private class DivestAcquireParser
    {
        /**
         * Compares with the literal first, so a null text makes every test false instead of
         * throwing. Accepts exactly Divest, Acquire, DivestAcquire or NoTransfer.
         */
        public static String parse(XmlReader reader) throws ParseException2
        {
            if (reader.next() == -1)
            {
                String s = reader.currentText();

                if ("Divest".equals(s))
                {
                    return s;
                }
                if ("Acquire".equals(s))
                {
                    return s;
                }
                if ("DivestAcquire".equals(s))
                {
                    return s;
                }
                if ("NoTransfer".equals(s))
                {
                    return s;
                }

                throw new ParseException2(reader, "Divest|Acquire|DivestAcquire|NoTransfer", s);
            }

            throw new ParseException2(reader, "Divest|Acquire|DivestAcquire|NoTransfer",
                    reader.currentType());
        }
    }

    static private class StaticPeriodicParser
    {
        /**
         * Accepts exactly Static, Periodic, Conditional or NA, returning the matched word
         * unchanged.
         */
        public static String parse(XmlReader reader) throws ParseException2
        {
            if (reader.next() == -1)
            {
                String s = reader.currentText();

                if ("Static".equals(s))
                {
                    return s;
                }
                if ("Periodic".equals(s))
                {
                    return s;
                }
                if ("Conditional".equals(s))
                {
                    return s;
                }
                if ("NA".equals(s))
                {
                    return s;
                }

                throw new ParseException2(reader, "Static|Periodic|Conditional|NA", s);
            }

            throw new ParseException2(reader, "Static|Periodic|Conditional|NA",
                    reader.currentText());
        }
    }

}
