/*
 * Reads a fixedRecordDataTypes element containing one or more fixedRecordData children and keeps
 * them in document order in a list for a ModelVisitor.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class FixedRecordDataTypes implements Visitable {

    public FixedRecordDataTypes() {
    }

    public static FixedRecordDataTypes parseFixedRecordDataTypes(XmlReader reader) throws ParseException2 {
        FixedRecordDataTypes fixedRecordDataTypes = new FixedRecordDataTypes();
        reader.expectSequence(60, "fixedRecordDataTypes", 62);
        // The first child is parsed without a check, so at least one is required. Later ones are
        // read while '<fixedRecordData' comes next, and '</fixedRecordDataTypes>' must close the
        // element.
        fixedRecordDataTypes.addFixedRecordData(FixedRecordData.parse(reader));
        while (reader.matchesText(60, "fixedRecordData")) {
            fixedRecordDataTypes.addFixedRecordData(FixedRecordData.parse(reader));
        }
        reader.expectSequence(60, 47, "fixedRecordDataTypes", 62);
        return fixedRecordDataTypes;
    }

    public void addFixedRecordData(FixedRecordData fixedRecordData) {
        // Appends to the current list, including one installed by setFixedRecordDataTypes.
        getFixedRecordDataTypes().addLast(fixedRecordData);
    }

    public void accept(ModelVisitor visitor) {
        visitor.visit(this);
    }


    public void setFixedRecordDataTypes(LinkedList value) {
        this.fixedRecordDataTypes = value;
    }

    public LinkedList getFixedRecordDataTypes() {
        return this.fixedRecordDataTypes;
    }
    private LinkedList fixedRecordDataTypes = new LinkedList();
}
