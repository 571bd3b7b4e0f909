/*
 * Parses an arrayDataTypes container element into an ordered list of ArrayData entries that a
 * ModelVisitor can visit. The parser reads '<arrayDataTypes>', then ArrayData children while
 * '<arrayData' comes next, then '</arrayDataTypes>'.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class ArrayDataTypes implements Visitable {
    private LinkedList arrayData = new LinkedList();

    public static ArrayDataTypes parseArrayDataTypes(XmlReader reader) throws ParseException2 {
        // token codes: 60 '<', 62 '>', 47 '/'
        ArrayDataTypes x = new ArrayDataTypes();
        reader.expectSequence(60, "arrayDataTypes", 62);
        // The first child is parsed without any lookahead, so the container must hold at least one
        // arrayData.
        x.addArrayData(ArrayData.parseArrayData(reader));
        while (reader.matchesText(60, "arrayData")) {
            x.addArrayData(ArrayData.parseArrayData(reader));
        }
        reader.expectSequence(60, 47, "arrayDataTypes", 62);
        return x;
    }


    public void addArrayData(ArrayData i) {
        // Appends at the end, so the list keeps document order.
        getArrayData().addLast(i);
    }

    @Override
    public void accept(ModelVisitor visitor) {
        visitor.visit(this);
    }

    public void setArrayData(LinkedList t) {
        this.arrayData = t;
    }

    public LinkedList getArrayData(){
        return arrayData;
    }
            
}
