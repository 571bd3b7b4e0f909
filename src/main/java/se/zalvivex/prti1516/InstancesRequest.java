/*
 * Builds a four-column table of every object instance in the federation model that this federate
 * has discovered and sends it through the RTI services as a serialized object. Rows follow the
 * model's object iteration order, and with no discovered objects an empty table is sent. The
 * result is tagged with the federate handle and the federation name, and a send failure is only
 * printed.
 */
package se.zalvivex.prti1516;

import hla.rti1516.RTIinternalError;

import java.util.ArrayList;
import java.util.Iterator;

//----------------------------------------------------------
public class InstancesRequest extends Command {

    void execute(FederateContext ht) {
        Federation fed = ht.federationModel;
        String[][] data;
        ArrayList lst = new ArrayList();
        for (Iterator it = fed.objectIterator(); it.hasNext();) {
            ObjectInstance oi = (ObjectInstance) it.next();
            if (ht.isDiscovered(oi.getObjectId())) {
                lst.add(new String[] {
                        oi.getObjectId().toString(),
                        oi.getName(),
                        oi.getOriginalObjectClass().getQualifiedName(),
                        oi.getObjectClass().getQualifiedName() });
            }
        }
        try {
            data = (String[][]) lst.toArray(new String[lst.size()][]);
            TableResult result = 
                new TableResult(data, new String[] {
                    "Id", "Name", "Class", "Known Class" });
            result.type = ht.getHandle().intValue();
            result.name = ht.getFederationModel().getName();
            ht.getRtiServices().sendSerializedObject(result);
        } catch (RTIinternalError e) {
            e.printStackTrace();
        }
    }
}
