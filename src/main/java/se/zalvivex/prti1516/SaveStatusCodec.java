/*
 * Converts SaveStatus values to and from array indexes and names using two parallel arrays, where
 * statuses[i] and names[i] describe the same value. Lookups scan linearly, and a miss returns -1
 * or null. fromOrdinal throws ArrayIndexOutOfBoundsException outside 0 to 3.
 */
package se.zalvivex.prti1516;

import hla.rti1516.SaveStatus;

public class SaveStatusCodec {

    static SaveStatus[] statuses = {
            SaveStatus.NO_SAVE_IN_PROGRESS,
            SaveStatus.FEDERATE_INSTRUCTED_TO_SAVE,
            SaveStatus.FEDERATE_SAVING,
            SaveStatus.FEDERATE_WAITING_FOR_FEDERATION_TO_SAVE };

    static String[] names = {"NO_SAVE_IN_PROGRESS",
            "FEDERATE_INSTRUCTED_TO_SAVE", "FEDERATE_SAVING",
            "FEDERATE_WAITING_FOR_FEDERATION_TO_SAVE" };

    static int ordinalOf(SaveStatus st) {
        for (int i = 0; i < statuses.length; i++) {
            if (statuses[i].equals(st)) {
                return i;
            }
        }
        return -1;
    }

    static SaveStatus fromOrdinal(int ordinal) {
        return statuses[ordinal];
    }

    /**
     * Matching ignores case, so "federate_saving" matches index 2 and yields FEDERATE_SAVING.
     */
    static SaveStatus fromName(String state) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equalsIgnoreCase(state)) {
                return statuses[i];
            }
        }
        return null;
    }

    static String nameOf(SaveStatus what) {
        for (int i = 0; i < statuses.length; i++) {
            if (statuses[i].equals(what)) {
                return names[i];
            }
        }
        return null;
    }
}
