/*
 * Orders FederateEvents by time. Equal times give 0 only for the same object and -1 otherwise, so
 * two distinct events never compare equal.
 */
package se.zalvivex.prti1516;

import java.io.Serializable;
import java.util.Comparator;

class FederateEventComparator implements Comparator, Serializable {
    
    public int compare(Object o1, Object o2) {
        FederateEvent e1 = (FederateEvent)o1;
        FederateEvent e2 = (FederateEvent)o2;
        int rc = e1.time.compareTo(e2.time);
        if (rc == 0) {
            return e1 == e2 ? 0 : -1;
        }
        return rc;
    }
    
}
