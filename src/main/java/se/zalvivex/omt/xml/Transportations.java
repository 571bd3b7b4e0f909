/*
 * Reads a transportations element containing one or more transportation children into an ordered
 * list for a ModelVisitor.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class Transportations implements Visitable {

    public Transportations() {
    }

    public static Transportations parseTransportations(XmlReader reader) throws ParseException2 {
        Transportations transportations = new Transportations();
        reader.expectSequence(60, "transportations", 62);
        // The first child is parsed unconditionally, so at least one is required. More follow
        // while '<transportation' comes next, and the element must end with '</transportations>'.
        transportations.addTransportation(Transportation.parse(reader));
        while (reader.matchesText(60, "transportation")) {
            transportations.addTransportation(Transportation.parse(reader));
        }
        reader.expectSequence(60, 47, "transportations", 62);
        return transportations;
    }

    public void addTransportation(Transportation transportation) {
        // Appends to the current list, including one installed by setTransportations.
        getTransportations().addLast(transportation);
    }

    public void accept(ModelVisitor visitor) {
        visitor.visit(this);
    }


    public void setTransportations(LinkedList value) {
        this.transportations = value;
    }

    public LinkedList getTransportations() {
        return this.transportations;
    }
    private LinkedList transportations = new LinkedList();
}
