/*
 * Parses a simpleDataTypes container into an ordered list of SimpleData entries that a
 * ModelVisitor can visit. The parser reads '<simpleDataTypes>', then SimpleData children while
 * '<simpleData' comes next, then '</simpleDataTypes>'.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class SimpleDataTypes implements Visitable {
    private LinkedList simpleData = new LinkedList();

    public static SimpleDataTypes parseSimpleDataTypes(XmlReader reader) throws ParseException2 {
        // token codes: 60 '<', 62 '>', 47 '/'
        SimpleDataTypes x = new SimpleDataTypes();
        reader.expectSequence(60, "simpleDataTypes", 62);
        // The first child is parsed without lookahead, so at least one simpleData is required.
        x.addSimpleData(SimpleData.parseSimpleData(reader));
        while (reader.matchesText(60, "simpleData")) {
            x.addSimpleData(SimpleData.parseSimpleData(reader));
        }
        reader.expectSequence(60, 47, "simpleDataTypes", 62);
        return x;
    }


    public void addSimpleData(SimpleData i) {
        // Entries are appended at the end, keeping document order.
        getSimpleData().addLast(i);
    }

    @Override
    public void accept(ModelVisitor visitor) {
        visitor.visit(this);
    }

    public void setSimpleData(LinkedList t) {
        this.simpleData = t;
    }

    public LinkedList getSimpleData(){
        return simpleData;
    }
            
}
