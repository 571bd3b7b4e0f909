/*
 * Reads a basicDataRepresentations element holding one or more basicData children, in document
 * order, into a list that a ModelVisitor reaches through accept.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class BasicDataTypes implements Visitable {

    public BasicDataTypes() {
    }

    public static BasicDataTypes parseBasicDataRepresentations(XmlReader reader) throws ParseException2 {
        BasicDataTypes basicDataTypes = new BasicDataTypes();
        reader.expectSequence(60, "basicDataRepresentations", 62);
        // The first child is parsed without a check, so at least one is required. Further children
        // are read while the next tokens are '<basicData'.
        basicDataTypes.addBasicData(BasicData.parse(reader));
        while (reader.matchesText(60, "basicData")) {
            basicDataTypes.addBasicData(BasicData.parse(reader));
        }
        reader.expectSequence(60, 47, "basicDataRepresentations", 62);
        return basicDataTypes;
    }

    public void addBasicData(BasicData basicData) {
        // Appends to the current list, including one installed by setEntries.
        getEntries().addLast(basicData);
    }

    public void accept(ModelVisitor visitor) {
        visitor.visit(this);
    }


    public void setEntries(LinkedList value) {
        this.entries = value;
    }

    public LinkedList getEntries() {
        return this.entries;
    }
    private LinkedList entries = new LinkedList();
}
