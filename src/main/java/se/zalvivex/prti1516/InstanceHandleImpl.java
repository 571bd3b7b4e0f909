/*
 * Identifies an object instance by an int key. Equality and hash use only the key, the encoded
 * form is the key's four bytes, and resolveInstance finds the instance in the federate's
 * federation model.
 */
package se.zalvivex.prti1516;

import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;

class InstanceHandleImpl implements ObjectInstanceHandle {
    
    private final int key;
    
    private transient ObjectInstance cachedInstance;
    
    InstanceHandleImpl(int key) {
        this.key = key;
    }
    
    Integer boxedKey() {
        return new Integer(key);
    }
    
    int getKey() {
        return key;
    }
    
    /**
     * Looks the key up again on every call and stores the result. If requireObject throws
     * ObjectInstanceNotKnown, it propagates and the cached value stays as it was.
     */
    synchronized ObjectInstance resolveInstance(FederateContext federate) throws ObjectInstanceNotKnown {
        cachedInstance = federate.federationModel.requireObject(boxedKey());
        return cachedInstance;
    }
    
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof InstanceHandleImpl) {
            InstanceHandleImpl other = (InstanceHandleImpl)obj;
            return key == other.key;
        }
        return false;
    }
    
    public int hashCode() {
        return key;
    }
    
    public int encodedLength() {
        return 4;
    }
    
    /**
     * Writes the key big-endian into buffer[offset] to buffer[offset+3]; key 258 gives 0, 0, 1, 2.
     * The buffer needs four bytes of room from offset.
     */
    public void encode(byte[] buffer, int offset) {
        int pos = offset;
        buffer[pos++] = (byte)((key >> 24) & 0xFF);
        buffer[pos++] = (byte)((key >> 16) & 0xFF);
        buffer[pos++] = (byte)((key >>  8) & 0xFF);
        buffer[pos++] = (byte)((key >>  0) & 0xFF);
    }
    
    public String toString() {
        return "instance<" + Integer.toString(key) + ">";
    }
    
}
