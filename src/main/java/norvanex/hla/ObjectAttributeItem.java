/*
 * Base for the per-attribute state of one object: dirty, owned, transferable and static-update
 * flags, an element count, an encoded byte form and the last update time. Subclasses keep a typed
 * array and convert between it and byteRep.
 */
package norvanex.hla;

import hla.rti1516.LogicalTime;

abstract class ObjectAttributeItem {

    private boolean dirty = false;
    private boolean owned = false;
    private boolean transferable = false;
    /**
     * -1 until it is sized by initialize or by the first updateAttribute.
     */
    int nelem = -1;
    byte[] byteRep;
    private boolean staticUpdate;
    AttributeType type;
    private LogicalTime updateTime;

    public abstract void updateByteRep();

    public abstract void updateAttribute(byte[] newVal);

    public void initialize(int nelem) {
        this.nelem = nelem;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isOwned() {
        return owned;
    }

    public boolean isTransferable() {
        return transferable;
    }

    public boolean isStaticUpdate() {
        return staticUpdate;
    }

    public int getNElements() {
        return nelem;
    }

    public byte[] getByteRep() {
        return byteRep;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setOwned(boolean owned) {
        this.owned = owned;
    }

    public void setTransferable(boolean transferable) {
        this.transferable = transferable;
    }

    public void setStaticUpdate(boolean staticUpdate) {
        this.staticUpdate = staticUpdate;
    }

    /**
     * Byte size taken from the element count: 3 elements of a type whose size is 8 give 24. While
     * nelem is -1 the result is negative.
     */
    public int getAttributeSize() {
        return nelem * type.getTypeSize();
    }

    public LogicalTime getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(LogicalTime updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Each typed getter returns null here, and each subclass overrides only the one that matches
     * its type.
     */
    public int[] getIntArray() {
        return null;
    }

    public float[] getFloatArray() {
        return null;
    }

    public double[] getDoubleArray() {
        return null;
    }

    public char[] getCharArray() {
        return null;
    }
}
