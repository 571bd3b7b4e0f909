/*
 * Maps ResignAction values to and from array positions and upper-case names using two parallel
 * arrays. Index i in actions and in actionNames describes the same action, so the two arrays must
 * be edited together.
 */
package se.zalvivex.prti1516;

import hla.rti1516.ResignAction;

public class ResignActionMapper {
    
    static ResignAction[] actions = {
        ResignAction.UNCONDITIONALLY_DIVEST_ATTRIBUTES,
        ResignAction.DELETE_OBJECTS,
        ResignAction.CANCEL_PENDING_OWNERSHIP_ACQUISITIONS,
        ResignAction.DELETE_OBJECTS_THEN_DIVEST,
        ResignAction.CANCEL_THEN_DELETE_THEN_DIVEST,
        ResignAction.NO_ACTION
    };
    
    static String[] actionNames = {
        "UNCONDITIONALLY_DIVEST_ATTRIBUTES",
        "DELETE_OBJECTS",
        "CANCEL_PENDING_OWNERSHIP_ACQUISITIONS",
        "DELETE_OBJECTS_THEN_DIVEST",
        "CANCEL_THEN_DELETE_THEN_DIVEST",
        "NO_ACTION"
    };
    
    /**
     * A linear search that returns the matching position, for example 4 for
     * CANCEL_THEN_DELETE_THEN_DIVEST, or -1 when nothing matches.
     */
    static int indexOf(ResignAction action) {
        for (int i = 0; i < actions.length; ++i) {
            if (actions[i].equals(action)) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * There is no range check: i outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    static ResignAction actionAt(int i) {
        return actions[i];
    }
    
    /**
     * Matching ignores case, so "no_action" yields NO_ACTION. A name that matches nothing,
     * including null, yields null.
     */
    static ResignAction fromName(String name) {
        for (int i = 0; i < actionNames.length; ++i) {
            if (actionNames[i].equalsIgnoreCase(name)) {
                return actions[i];
            }
        }
        return null;
    }
    
    /**
     * Returns the name at the matching position, or null when the action is not listed.
     */
    static String nameOf(ResignAction action) {
        for (int i = 0; i < actions.length; i++) {
            if (actions[i].equals(action)) {
                return actionNames[i];
            }
        }
        return null;
    }
    
}
