/*
 * Parses the attributes of a self-closing basicData element into a value object and passes that
 * object to a ModelVisitor. parse opens the tag, then reads attribute="value" pairs until it sees
 * the '/>' token. Each value goes to the helper for its kind: NameParser for name, CdataValue for
 * size, interpretation, endian and encoding, and NotesList for every notes attribute. Only name is
 * required; any other attribute that is absent keeps its default.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class BasicData implements Visitable
{
    /**
     * Set only from the name attribute, which parse requires. An empty value name="" is stored as
     * the empty string and still counts as present.
     */
    private String name;
    private String size;
    private String interpretation;
    private String endian;
    private String encoding;

    /**
     * Each notes field starts as the shared NotesList.EMPTY, so its getter returns an empty list,
     * not null, when the attribute was absent.
     */
    private LinkedList nameNotes = NotesList.EMPTY;
    private LinkedList sizeNotes = NotesList.EMPTY;
    private LinkedList interpretationNotes = NotesList.EMPTY;
    private LinkedList endianNotes = NotesList.EMPTY;
    private LinkedList encodingNotes = NotesList.EMPTY;

    /**
     * Expects the reader to be at '<basicData' and leaves it just past '/>'. Throws
     * ParseException2 after the element is read if no name attribute appeared.
     */
    public static BasicData parse(XmlReader reader) throws ParseException2
    {
        BasicData basicData = new BasicData();

        // token codes: 60 '<', 47 '/', 62 '>', 61 '=', 34 '"'
        reader.expectTag(60, "basicData");
        boolean nameFound = false;
        // The loop condition only tests for '/>'; the expectTypes call after the loop is what
        // reads it.
        while (!reader.matchesType(47, 62))
        {
            // Records whether this pass took any attribute. The checks are plain ifs, so one pass
            // can take several attributes if they appear in this listing order. For example, name
            // then size is taken in one pass, while size then name takes two passes.
            boolean consumed = false;

            if (reader.nextTextIs("name"))
            {
                // Each branch reads the attribute name, '=' and the opening quote (34), parses the
                // value, and then reads the closing quote.
                reader.expectSequence("name", 61, 34);
                consumed = true;

                // NameParser returns the empty string for name="", and that still sets nameFound.
                basicData.setName(NameParser.parseName(reader));
                reader.expectType(34);
                nameFound = true;
            }
            if (reader.nextTextIs("nameNotes"))
            {
                reader.expectSequence("nameNotes", 61, 34);
                consumed = true;

                basicData.setNameNotes(NotesList.parse(reader));
                reader.expectType(34);
            }
            if (reader.nextTextIs("size"))
            {
                reader.expectSequence("size", 61, 34);
                consumed = true;

                basicData.setSize(CdataValue.parse(reader));
                reader.expectType(34);
            }
            if (reader.nextTextIs("sizeNotes"))
            {
                reader.expectSequence("sizeNotes", 61, 34);
                consumed = true;

                basicData.setSizeNotes(NotesList.parse(reader));
                reader.expectType(34);
            }
            if (reader.nextTextIs("interpretation"))
            {
                reader.expectSequence("interpretation", 61, 34);
                consumed = true;

                basicData.setInterpretation(CdataValue.parse(reader));
                reader.expectType(34);
            }
            if (reader.nextTextIs("interpretationNotes"))
            {
                reader.expectSequence("interpretationNotes", 61, 34);
                consumed = true;

                basicData.setInterpretationNotes(NotesList.parse(reader));
                reader.expectType(34);
            }
            if (reader.nextTextIs("endian"))
            {
                reader.expectSequence("endian", 61, 34);
                consumed = true;

                basicData.setEndian(CdataValue.parse(reader));
                reader.expectType(34);
            }
            if (reader.nextTextIs("endianNotes"))
            {
                reader.expectSequence("endianNotes", 61, 34);
                consumed = true;

                basicData.setEndianNotes(NotesList.parse(reader));
                reader.expectType(34);
            }
            if (reader.nextTextIs("encoding"))
            {
                reader.expectSequence("encoding", 61, 34);
                consumed = true;

                basicData.setEncoding(CdataValue.parse(reader));
                reader.expectType(34);
            }
            if (reader.nextTextIs("encodingNotes"))
            {
                reader.expectSequence("encodingNotes", 61, 34);
                consumed = true;

                basicData.setEncodingNotes(NotesList.parse(reader));
                reader.expectType(34);
            }
            // Reached only when the next token is neither '/>' nor one of the listed attribute
            // names. Without this call such a pass would read nothing, and the loop would repeat
            // on the same token forever.
            if (!consumed)
            {
                reader.expectTypes(47, 62);
            }
        }
        reader.expectTypes(47, 62);

        // Checked after '/>' has been read, so the error is raised with the reader already past
        // the element.
        if (!nameFound)
        {
            throw new ParseException2(reader, "name", 47);
        }
        return basicData;
    }

    /**
     * The static type of this selects the visit(BasicData) overload on the visitor.
     */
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

    public void setSize(String size)
    {
        this.size = size;
    }

    public String getSize()
    {
        return size;
    }

    public void setInterpretation(String interpretation)
    {
        this.interpretation = interpretation;
    }

    public String getInterpretation()
    {
        return interpretation;
    }

    public void setEndian(String endian)
    {
        this.endian = endian;
    }

    public String getEndian()
    {
        return endian;
    }

    public void setEncoding(String encoding)
    {
        this.encoding = encoding;
    }

    public String getEncoding()
    {
        return encoding;
    }

    public void setNameNotes(LinkedList nameNotes)
    {
        this.nameNotes = nameNotes;
    }

    public LinkedList getNameNotes()
    {
        return nameNotes;
    }

    public void setSizeNotes(LinkedList sizeNotes)
    {
        this.sizeNotes = sizeNotes;
    }

    public LinkedList getSizeNotes()
    {
        return sizeNotes;
    }

    public void setInterpretationNotes(LinkedList interpretationNotes)
    {
        this.interpretationNotes = interpretationNotes;
    }

    public LinkedList getInterpretationNotes()
    {
        return interpretationNotes;
    }

    public void setEndianNotes(LinkedList endianNotes)
    {
        this.endianNotes = endianNotes;
    }

    public LinkedList getEndianNotes()
    {
        return endianNotes;
    }

    public void setEncodingNotes(LinkedList encodingNotes)
    {
        this.encodingNotes = encodingNotes;
    }

    public LinkedList getEncodingNotes()
    {
        return encodingNotes;
    }

}
