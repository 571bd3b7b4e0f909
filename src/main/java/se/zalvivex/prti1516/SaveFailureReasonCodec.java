/*
 * Maps between SaveFailureReason constants, index positions and name strings using two parallel
 * arrays. The same index in reasons and names refers to the same reason, so both arrays must be
 * edited together and kept the same length.
 */
package se.zalvivex.prti1516;

import hla.rti1516.SaveFailureReason;

public class SaveFailureReasonCodec {

  static SaveFailureReason[] reasons = {
    SaveFailureReason.FEDERATE_REPORTED_FAILURE,
    SaveFailureReason.FEDERATE_RESIGNED,
    SaveFailureReason.RTI_DETECTED_FAILURE,
    SaveFailureReason.RTI_UNABLE_TO_SAVE,
    SaveFailureReason.SAVE_TIME_CANNOT_BE_HONORED
  };

  static String[] names = {
    "FEDERATE_REPORTED_FAILURE",
    "FEDERATE_RESIGNED",
    "RTI_DETECTED_FAILURE",
    "RTI_UNABLE_TO_SAVE",
    "SAVE_TIME_CANNOT_BE_HONORED"
  };

  /**
   * Linear search that returns -1 when the reason is not listed.
   */
  static int indexOf(SaveFailureReason reason) {
    for (int i = 0; i < reasons.length; i++) {
      if (reasons[i].equals(reason)) return i;
    }
    return -1;
  }

  /**
   * No bounds check is made; an index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
   */
  static SaveFailureReason reasonAt(int index) {
    return reasons[index];
  }

  /**
   * The match ignores case, so "federate_resigned" returns FEDERATE_RESIGNED; an unknown or null
   * name returns null.
   */
  static SaveFailureReason fromName(String name) {
    for (int i = 0; i < names.length; i++) {
      if (names[i].equalsIgnoreCase(name)) return reasons[i];
    }
    return null;
  }

  /**
   * Returns null for a reason that is not listed.
   */
  static String toName(SaveFailureReason reason) {
    for (int i = 0; i < reasons.length; i++) {
      if (reasons[i].equals(reason)) return names[i];
    }
    return null;
  }
}
