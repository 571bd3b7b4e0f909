/*
 * Parses an interactionClass element into a bean of strings and lists that a ModelVisitor can
 * visit; the element is either self-closing or holds parameter children followed by nested
 * interactionClass elements. The static parser repeats attribute passes until it sees '>' or '/'.
 * On '>' it checks that name was given, reads the children (recursing for nested classes) and then
 * the closing tag. On '/' it reads '/>' and then checks name. Two private helper parsers restrict
 * sharing and order to fixed word sets.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class InteractionClass implements Visitable {
    private String name;
    private LinkedList nameNotes = NotesList.EMPTY;
    private String sharing;
    private LinkedList sharingNotes = NotesList.EMPTY;
    private String semantics;
    private LinkedList semanticsNotes = NotesList.EMPTY;
    /**
     * Each instance gets its own child lists, so addParameter and addInteractionClass append to
     * this object's list only. The notes and dimensions fields instead start at the shared
     * NotesList.EMPTY reference until an attribute replaces them.
     */
    private LinkedList parameters = new LinkedList();
    private LinkedList interactionClasses = new LinkedList();
    private LinkedList dimensions = NotesList.EMPTY;
    private LinkedList dimensionsNotes = NotesList.EMPTY;
    private LinkedList transportationNotes = NotesList.EMPTY;
    private String transportation;
    private LinkedList orderNotes = NotesList.EMPTY;
    private String order;

    public static InteractionClass parseInteractionClass(XmlReader reader) throws ParseException2 {
        // token codes: 60 '<', 62 '>', 47 '/', 61 '=', 34 '"'
        InteractionClass x = new InteractionClass();
        reader.expectTag(60, "interactionClass");

        // Only bit 0 is used: it is set when name is parsed. Both exit paths throw a
        // ParseException2 built with "name" and '>' when the bit is still clear.
        int mandatoryCorrect = 0b0_0000_0000_0000_0000_0000_0000_0000_0000;
        int MANDATORY = 0b0_0000_0000_0000_0000_0000_0000_0000_0001;
        while (true) {
            // A '>' ends the start tag and means a body follows. The '>' is consumed, and a
            // missing name fails here before any child is read. All parameter children must come
            // before any nested interactionClass, and the element must end with
            // '</interactionClass>'. A parameter placed after a nested class is left for that
            // closing-tag check.
            if (reader.nextTypeIs(62)) {
                reader.expectType(62);
                if (mandatoryCorrect != MANDATORY) {
                    throw new ParseException2(reader, "name", 62);
                }
                while (reader.matchesText(60, "parameter")) {
                    x.addParameter(Parameter.parse(reader));

                }

                while (reader.matchesText(60, "interactionClass")) {
                    // Nested classes are parsed by a recursive call to this same method, which
                    // returns only after reading that child's own closing tokens.
                    x.addInteractionClass(InteractionClass.parseInteractionClass(reader));

                }


                reader.expectSequence(60, 47, "interactionClass", 62);
                return x;
            }

            // Within one pass the attributes are tried in the listed order. A start tag written in
            // that order is read in a single pass, and any other order needs extra passes. A
            // repeated attribute overwrites the earlier value.
            if (reader.nextTextIs("name")) {
                reader.expectSequence("name", 61, 34);
                x.setName(NameParser.parseName(reader));
                reader.expectType(34);
                mandatoryCorrect|=MANDATORY;
            }

            if (reader.nextTextIs("nameNotes")) {
                reader.expectSequence("nameNotes", 61, 34);
                x.setNameNotes(NotesList.parse(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("sharing")) {
                reader.expectSequence("sharing", 61, 34);
                x.setSharing(SharingParser.parseSharing(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("sharingNotes")) {
                reader.expectSequence("sharingNotes", 61, 34);
                x.setSharingNotes(NotesList.parse(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("dimensions")) {
                reader.expectSequence("dimensions", 61, 34);
                // The dimensions attribute goes through the same NotesList parser as the notes
                // attributes and is stored as a list.
                x.setDimensions(NotesList.parse(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("dimensionsNotes")) {
                reader.expectSequence("dimensionsNotes", 61, 34);
                x.setDimensionsNotes(NotesList.parse(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("transportation")) {
                reader.expectSequence("transportation", 61, 34);
                x.setTransportation(NameParser.parseName(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("transportationNotes")) {
                reader.expectSequence("transportationNotes", 61, 34);
                x.setTransportationNotes(NotesList.parse(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("order")) {
                reader.expectSequence("order", 61, 34);
                x.setOrder(OrderParser.parseOrder(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("orderNotes")) {
                reader.expectSequence("orderNotes", 61, 34);
                x.setOrderNotes(NotesList.parse(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("semantics")) {
                reader.expectSequence("semantics", 61, 34);
                x.setSemantics(CdataValue.parse(reader));
                reader.expectType(34);

            }

            if (reader.nextTextIs("semanticsNotes"))

            {
                reader.expectSequence("semanticsNotes", 61, 34);
                x.setSemanticsNotes(NotesList.parse(reader));
                reader.expectType(34);

            }

            // If the next token is neither '/', '>' nor a known attribute name, the reader is made
            // to expect '>'. An unknown attribute thus meets that check instead of a pass that
            // consumes nothing.
            if (!reader.nextTypeIs(47) && !reader.nextTypeIs(62)
                && !reader.nextTextIsOneOf("name", "nameNotes", "sharing", "sharingNotes",
                    "dimensions", "dimensionsNotes", "transportation", "transportationNotes", "order",
                    "orderNotes", "semantics", "semanticsNotes")) {
                reader.expectType(62);
            }
            // A '/' means the self-closing form: the loop ends and the '/>' and name checks below
            // run. For example, '<interactionClass name="A"/>' sets the bit on the first pass,
            // breaks on '/', and returns A with empty parameter and child-class lists.
            if (reader.nextTypeIs(47)) break;
        }

        reader.expectTypes(47, 62);
        int correct = mandatoryCorrect & MANDATORY;
        if (correct != MANDATORY) {
            throw new ParseException2(reader, "name", 62);
        }

        return x;
    }


    public void addParameter(Parameter i) {
        // Parameters are appended in parse order, so getParameters reflects document order.
        getParameters().addLast(i);
    }
    public void addInteractionClass(InteractionClass i) {
        getInteractionClasses().addLast(i);
    }

    @Override
    public void accept(ModelVisitor visitor) {
        visitor.visit(this);
    }

    public void setName(String t) {
        this.name = t;
    }

    public String getName(){
        return name;
    }
            
    public void setNameNotes(LinkedList t) {
        this.nameNotes = t;
    }

    public LinkedList getNameNotes(){
        return nameNotes;
    }
            
    public void setSharing(String t) {
        this.sharing = t;
    }

    public String getSharing(){
        return sharing;
    }
            
    public void setSharingNotes(LinkedList t) {
        this.sharingNotes = t;
    }

    public LinkedList getSharingNotes(){
        return sharingNotes;
    }
            
    public void setSemantics(String t) {
        this.semantics = t;
    }

    public String getSemantics(){
        return semantics;
    }
            
    public void setSemanticsNotes(LinkedList t) {
        this.semanticsNotes = t;
    }

    public LinkedList getSemanticsNotes(){
        return semanticsNotes;
    }
            
    public void setDimensions(LinkedList t) {
        this.dimensions = t;
    }

    public LinkedList getDimensions(){
        return dimensions;
    }
            
    public void setDimensionsNotes(LinkedList t) {
        this.dimensionsNotes = t;
    }

    public LinkedList getDimensionsNotes(){
        return dimensionsNotes;
    }
            
    public void setTransportation(String t) {
        this.transportation = t;
    }

    public String getTransportation(){
        return transportation;
    }
            
    public void setTransportationNotes(LinkedList t) {
        this.transportationNotes = t;
    }

    public LinkedList getTransportationNotes(){
        return transportationNotes;
    }
            
    public void setOrder(String t) {
        this.order = t;
    }

    public String getOrder(){
        return order;
    }
            
    public void setOrderNotes(LinkedList t) {
        this.orderNotes = t;
    }

    public LinkedList getOrderNotes(){
        return orderNotes;
    }
            
    public void setParameters(LinkedList t) {
        this.parameters = t;
    }

    public LinkedList getParameters(){
        return parameters;
    }
            
    public void setInteractionClasses(LinkedList t) {
        this.interactionClasses = t;
    }

    public LinkedList getInteractionClasses(){
        return interactionClasses;
    }
            
    // accepts the order values Receive|TimeStamp
    private static class OrderParser {
        /**
         * A return value of -1 from next() marks a text token. Its text must equal Receive or
         * TimeStamp exactly, including case, and the matched string itself is returned. So
         * 'timestamp' fails with the allowed values and the found text, and any non-text token
         * fails with its type instead.
         */
        public static String parseOrder(XmlReader reader) throws ParseException2 {
            if (reader.next() == -1) {
                String value = reader.currentText();
                if (value.equals("Receive")) {
                    return value;
                }
                if (value.equals("TimeStamp")) {
                    return value;
                }
                throw new ParseException2(reader, "Receive|TimeStamp", value);
            }
            throw new ParseException2(reader, "Receive|TimeStamp", reader.currentType());
        }
    }

    // accepts the sharing values Publish|Subscribe|PublishSubscribe|Neither
    private static class SharingParser {
        /**
         * Uses the same scheme as parseOrder with four allowed words, compared case-sensitively.
         * The returned string is the input text itself, so callers always get exactly one of the
         * four words or an exception.
         */
        public static String parseSharing(XmlReader reader) throws ParseException2 {
            if (reader.next() == -1) {
                String value = reader.currentText();
                if (value.equals("Publish")) {
                    return value;
                }
                if (value.equals("Subscribe")) {
                    return value;
                }
                if (value.equals("PublishSubscribe")) {
                    return value;
                }
                if (value.equals("Neither")) {
                    return value;
                }
                throw new ParseException2(reader, "Publish|Subscribe|PublishSubscribe|Neither", value);
            }
            throw new ParseException2(reader, "Publish|Subscribe|PublishSubscribe|Neither", reader.currentType());
        }
    }

}
