/*
 * Converts the two supported transportation types to array indexes and names and back, using two
 * parallel arrays that must keep the same order and length.
 */
package se.zalvivex.prti1516;

import hla.rti1516.TransportationType;

public class TransportationTypeCodec {
  static TransportationType[] types = new TransportationType[]{
          TransportationType.HLA_BEST_EFFORT,
          TransportationType.HLA_RELIABLE};
  static String[] typeNames = new String[]{
          "HLAbestEffort",
          "HLAreliable"};

  /**
   * Returns the type's position in types, or -1 for a type not listed.
   */
  static int toIndex(TransportationType order) {
    int res = -1;

    for (int i = 0; i < types.length; i++) {
      if (types[i].equals(order))
        return i;
    }

    return res;
  }

  /**
   * An index outside 0 to 1 throws ArrayIndexOutOfBoundsException.
   */
  static TransportationType byIndex(int i) {
    return types[i];
  }

  /**
   * Matching ignores case, so hlareliable gives HLA_RELIABLE; an unknown name gives null.
   */
  static TransportationType fromName(String name) {
    TransportationType res = null;

    for (int i = 0; i < typeNames.length; i++) {
      if (typeNames[i].equalsIgnoreCase(name))
        return types[i];
    }

    return res;
  }

  /**
   * Returns null for an unlisted type.
   */
  static String toName(TransportationType order) {
    for (int i = 0; i < types.length; i++) {
      if (types[i].equals(order))
        return typeNames[i];
    }

    return null;
  }
}
