package norvanex.hla.dummy;

import hla.rti1516.AttributeHandle;

/**
 * DummyAttributeHandle
 */
public class DummyAttributeHandle implements AttributeHandle {

    private int index;
    
    /**
     * Constructor
     *
     * @param index
     */
    public DummyAttributeHandle(int index) {
        this.index = index;
    }

    /**
     * Equals
     *
     * @param object
     * @return
     */
    public boolean equals(Object object) {
        // Handles are equal when their indexes match; null and other types are never equal. The
        // instanceof test alone already rejects null.
        if (object != null && object instanceof DummyAttributeHandle) {
            DummyAttributeHandle attributeHandle = (DummyAttributeHandle) object;
            return index == attributeHandle.index;
        }
        return false;
    }

    /**
     * Encoded length (the dummy handle reports its index).
     *
     * @return
     */
    public int encodedLength() {
        return index;
    }

    /**
     * Encode (does nothing for the dummy handle)
     *
     * @param buffer
     * @param offset
     */
    public void encode(byte[] buffer, int offset) {
        
    }

    /**
     * Hash code
     *
     * @return
     */
    public int hashCode() {
        // Returning the index keeps hashCode consistent with equals, so equal handles land in the
        // same hash bucket.
        return index;
    }
    
    /**
     * String representation of the object
     */
    public String toString() {
        return "DummyAttributeHandle " + index;
    }

}
