/*
 * Converts between RestoreStatus values, their positions and their upper-case names through two
 * parallel arrays. statuses[i] and statusNames[i] always describe the same status, so the two
 * arrays must be edited together.
 */
package se.zalvivex.prti1516;

import hla.rti1516.RestoreStatus;

public class RestoreStatusMapper {
    
    static RestoreStatus[] statuses =
    {RestoreStatus.NO_RESTORE_IN_PROGRESS,
     RestoreStatus.FEDERATE_RESTORE_REQUEST_PENDING,
     RestoreStatus.FEDERATE_WAITING_FOR_RESTORE_TO_BEGIN,
     RestoreStatus.FEDERATE_PREPARED_TO_RESTORE,
     RestoreStatus.FEDERATE_RESTORING,
     RestoreStatus.FEDERATE_WAITING_FOR_FEDERATION_TO_RESTORE
    };
    
    static String[] statusNames =
    {"NO_RESTORE_IN_PROGRESS",
     "FEDERATE_RESTORE_REQUEST_PENDING",
     "FEDERATE_WAITING_FOR_RESTORE_TO_BEGIN",
     "FEDERATE_PREPARED_TO_RESTORE",
     "FEDERATE_RESTORING",
     "FEDERATE_WAITING_FOR_FEDERATION_TO_RESTORE"};
    
    /**
     * Returns the position of the matching status, for example 4 for FEDERATE_RESTORING, or -1
     * when none matches.
     */
    static int ordinalOf(RestoreStatus status) {
        for (int i = 0; i < statuses.length; ++i) {
            if (statuses[i].equals(status)) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Indexes the array directly; an i outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    static RestoreStatus statusAt(int i) {
        return statuses[i];
    }
    
    /**
     * Compares names ignoring case, so "federate_restoring" returns FEDERATE_RESTORING. No match,
     * including a null name, returns null.
     */
    static RestoreStatus fromName(String name) {
        for (int i = 0; i < statusNames.length; ++i) {
            if (statusNames[i].equalsIgnoreCase(name)) {
                return statuses[i];
            }
        }
        return null;
    }
    
    /**
     * The reverse of fromName: returns the upper-case name at the matching position, or null if
     * the status is not listed.
     */
    static String nameOf(RestoreStatus status) {
        for (int i = 0; i < statuses.length; i++) {
            if (statuses[i].equals(status)) {
                return statusNames[i];
            }
        }
        return null;
    }
    
}
