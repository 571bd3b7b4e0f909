/*
 * Maps OrderType values to array indexes and upper-case names through two parallel arrays, where
 * position i of ORDER_TYPES pairs with position i of ORDER_NAMES.
 */
package se.zalvivex.prti1516;

import hla.rti1516.OrderType;

public class OrderTypeCodec {

    static OrderType[] ORDER_TYPES = {OrderType.RECEIVE, OrderType.TIMESTAMP};

    static String[] ORDER_NAMES = {"RECEIVE", "TIMESTAMP"};

    /* ORDER */
    static int indexOf(OrderType type) {
        for (int i = 0; i < ORDER_TYPES.length; ++i) {
            if (ORDER_TYPES[i].equals(type)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * There is no bounds check: only 0 and 1 are valid, and any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    static OrderType fromIndex(int i) {
        return ORDER_TYPES[i];
    }

    /**
     * Matching ignores case, so "timestamp" gives TIMESTAMP; unknown or null names give null.
     */
    static OrderType fromName(String aName) {
        for (int i = 0; i < ORDER_NAMES.length; ++i) {
            if (ORDER_NAMES[i].equalsIgnoreCase(aName)) {
                return ORDER_TYPES[i];
            }
        }
        return null;
    }

    static String nameOf(OrderType type) {
        for (int i = 0; i < ORDER_TYPES.length; ++i) {
            if (ORDER_TYPES[i].equals(type)) {
                return ORDER_NAMES[i];
            }
        }
        return null;
    }
}
