/*
 * Parses an interactions element that holds one or more interactionClass children into an ordered
 * list, and hands itself to a ModelVisitor via accept.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class Interactions implements Visitable
{
    private LinkedList interactionList = new LinkedList();

    public static Interactions parse(XmlReader reader) throws ParseException2
    {
        Interactions interactions = new Interactions();

        // token codes: 60 '<', 47 '/', 62 '>'
        reader.expectSequence(60, "interactions", 62);
        // The first child is parsed without checking its tag, so at least one interactionClass is
        // required. The loop then takes further children while the next tokens open another one.
        interactions.addInteraction(InteractionClass.parseInteractionClass(reader));
        while (reader.matchesText(60, "interactionClass"))
        {
            interactions.addInteraction(InteractionClass.parseInteractionClass(reader));
        }

        reader.expectSequence(60, 47, "interactions",
                62);

        return interactions;
    }

    public void addInteraction(InteractionClass interactionClass)
    {
        // Goes through the getter, so a list installed by setInteractionList receives all later
        // additions.
        getInteractionList().addLast(interactionClass);
    }

    public void accept(ModelVisitor v)
    {
        v.visit(this);

    }

    public void setInteractionList(LinkedList interactionList)
    {
        this.interactionList = interactionList;
    }

    public LinkedList getInteractionList()
    {
        return interactionList;
    }

}
