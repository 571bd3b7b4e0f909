/*
 * Converts restore failure reasons to table positions and names and back. It uses two parallel
 * arrays in which a reason and its name share an index, and every lookup scans them linearly.
 */
package se.zalvivex.prti1516;

import hla.rti1516.RestoreFailureReason;

public class RestoreFailureReasonMap
{

    static int indexOf(RestoreFailureReason restorefailurereason)
    {
        for(int i = 0; i < REASONS.length; i++)
            if(REASONS[i].equals(restorefailurereason))
                return i;

        // Returns -1 for a reason not in the table, including null.
        return -1;
    }

    static RestoreFailureReason fromIndex(int i)
    {
        // Has no range check, so an index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return REASONS[i];
    }

    static RestoreFailureReason fromName(String s)
    {
        // The match ignores case; the result is null when no name matches, including for null
        // input.
        for(int i = 0; i < REASON_NAMES.length; i++)
            if(REASON_NAMES[i].equalsIgnoreCase(s))
                return REASONS[i];

        return null;
    }

    static String toName(RestoreFailureReason restorefailurereason)
    {
        for(int i = 0; i < REASONS.length; i++)
            if(REASONS[i].equals(restorefailurereason))
                return REASON_NAMES[i];

        // Returns null for a reason not in the table.
        return null;
    }

    /**
     * Position is the encoded value, and REASON_NAMES must stay aligned with this order.
     */
    static RestoreFailureReason REASONS[] = {
        RestoreFailureReason.FEDERATE_REPORTED_FAILURE, RestoreFailureReason.FEDERATE_RESIGNED, RestoreFailureReason.RTI_DETECTED_FAILURE, RestoreFailureReason.RTI_UNABLE_TO_RESTORE
    };
    static String REASON_NAMES[] = {
        "FEDERATE_REPORTED_FAILURE", "FEDERATE_RESIGNED", "RTI_DETECTED_FAILURE", "RTI_UNABLE_TO_RESTORE"
    };

}
