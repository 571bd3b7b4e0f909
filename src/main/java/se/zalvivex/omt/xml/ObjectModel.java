/*
 * Finds the objectModel element in a token stream, skipping every token before it, and wraps the
 * ObjectModel2 parsed from it. A command-line entry point parses a file named by a -f argument and
 * prints any failure.
 */
package se.zalvivex.omt.xml;

import java.util.NoSuchElementException;

public class ObjectModel implements Visitable
{
    private ObjectModel2 objectModel;

    public static void main(String[] args)
    {
        String filename = "c:/test/test.xml";

        for (int i = 0; i < args.length; i++)
        {
            // The path follows -f with no space, so -fmodel.xml gives model.xml. A later -f
            // argument overrides an earlier one.
            if (args[i].startsWith("-f"))
            {
                filename = args[i].substring(2);
            }
        }

        XmlReader reader = new XmlReader();
        reader.setInput(filename);

        try
        {
            parse(reader);
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }

    public static ObjectModel parse(XmlReader reader) throws ParseException2
    {
        ObjectModel objectModel = new ObjectModel();

        // token code 60 is '<'
        try
        {
            // Skips tokens one at a time until '<' followed by objectModel is next;
            // ObjectModel2.parse then starts at that opener.
            while (!reader.matchesText(60, "objectModel"))
            {
                reader.skipToken();

            }

            objectModel.setObjectModel(ObjectModel2.parse(reader));
            return objectModel;
        }
        catch (NoSuchElementException nsee)
        {
            // Running out of tokens while skipping or parsing surfaces as one of these runtime
            // exceptions, which is turned into a ParseException2 marked eof.
            throw new ParseException2(reader, 60, "eof");
        }
        catch (StringIndexOutOfBoundsException sioobe)
        {
            throw new ParseException2(reader, 60, "eof");
        }

    }

    public void accept(ModelVisitor v) throws ParseException2
    {
        v.visit(this);

    }

    public void setObjectModel(ObjectModel2 objectModel)
    {
        this.objectModel = objectModel;
    }

    public ObjectModel2 getObjectModel()
    {
        return objectModel;
    }

}
