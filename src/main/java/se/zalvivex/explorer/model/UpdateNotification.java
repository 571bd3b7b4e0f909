/*
 * Value object that ModelCRC.notifyUpdate hands to observers, pairing an event type code with a
 * payload; equals and hashCode both cover the type and the payload.
 */
package se.zalvivex.explorer.model;

public class UpdateNotification {
    private int type;

    private Object data;

    public UpdateNotification(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof UpdateNotification)) return false;
        UpdateNotification un = (UpdateNotification) o;
        if(type != un.type) return false;
        // Double negation: with a non-null data this is data.equals(un.data); with null data it is
        // true only if un.data is also null.
        return !(this.data != null ? !this.data.equals(un.data) : un.data != null);
    }

    public int hashCode() {
        return 29 * type + (this.data != null ? this.data.hashCode() : 0);
    }
}
