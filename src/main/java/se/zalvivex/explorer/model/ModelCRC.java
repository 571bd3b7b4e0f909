/*
 * Abstract, observable root of the explorer model: notifyUpdate wraps one of the integer event
 * codes below and a payload in an UpdateNotification and broadcasts it to every registered
 * java.util.Observer, while subclasses supply the federations.
 */
package se.zalvivex.explorer.model;

import java.util.Observable;

public abstract class ModelCRC extends Observable {

    public static final int FEDERATION_ADDED = 1;
    public static final int FEDERATION_REMOVED = 2;
    public static final int FEDERATION_CHANGED = 3;

    public static final int FEDERATE_ADDED = 4;
    public static final int FEDERATE_REMOVED = 5;
    public static final int FEDERATE_CHANGED = 6;

    public static final int INSTANCE_ADDED = 7;
    public static final int INSTANCE_REMOVED = 8;
    public static final int INSTANCE_CHANGED = 9;

    public static final int SYNCPOINT_ADDED = 10;
    public static final int SYNCPOINT_REMOVED = 11;
    public static final int SYNCPOINT_CHANGED = 12;

    public static final int SHOW_REPORT = 13;

    /**
     * setChanged must come first, because Observable.notifyObservers does nothing unless the
     * changed flag is set, and it clears the flag after notifying.
     */
    public void notifyUpdate(int type, Object data) {
        setChanged();
        notifyObservers(new UpdateNotification(type, data));
    }

    public abstract ModelFederation[] getFederations();
}
