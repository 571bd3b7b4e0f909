/*
 * Shared base for the per-class bindings: each subclass fills classHandle, attributeHandles and
 * attributeTypes in publishAndSubscribe and builds instance objects in discoverObjects. There is
 * one registerAttributeForUpdate overload per element type. Each reads one attribute of one object
 * through the ambassador, registers it on the instance under its name and returns it for the
 * caller to store.
 */
package norvanex.hla.fom;

import java.util.List;

import norvanex.hla.Ambassador_Interface;
import norvanex.hla.app.HLAException;

public abstract class MOPClassMeta {
    
    /**
     * Type codes placed in attributeTypes, matched by position with attributeHandles, and passed
     * on to the ambassador.
     */
    protected final static int INT = 1;
    protected final static int DOUBLE = 3;
    protected final static int CHAR = 4;
    
    protected int classHandle;
    protected int[] attributeHandles;
    protected int[] attributeTypes;

    protected MOPClassMeta() {
    }
    
    public int classHandle() {
        return classHandle;
    }
    
    public int[] attributeHandles() {
        return attributeHandles;
    }

    abstract public void publishAndSubscribe(Ambassador_Interface ambassador) throws HLAException;

    abstract public <T extends MOPInstance> List<T> discoverObjects(Ambassador_Interface ambassador) throws HLAException;

    /**
     * The static type of the last argument picks this overload. The value comes from
     * getDoubleAttribute for object oh, and the array reference that is registered on obj is the
     * one returned.
     */
    protected double[] registerAttributeForUpdate(Ambassador_Interface ambassador, int oh, MOPInstance obj, int attributeHandle, String attributeName, double[] array) {
        array = ambassador.getDoubleAttribute(oh, attributeHandle);
        obj.addKeysAndValuesForAttribute(attributeName, array);
        return array;
    }

    protected int[] registerAttributeForUpdate(Ambassador_Interface ambassador, int oh, MOPInstance obj, int attributeHandle, String attributeName, int[] array) {
        array = ambassador.getIntegerAttribute(oh, attributeHandle);
        obj.addKeysAndValuesForAttribute(attributeName, array);
        return array;
    }

    protected float[] registerAttributeForUpdate(Ambassador_Interface ambassador, int oh, MOPInstance obj, int attributeHandle, String attributeName, float[] array) {
        array = ambassador.getFloatAttribute(oh, attributeHandle);
        obj.addKeysAndValuesForAttribute(attributeName, array);
        return array;
    }

    protected char[] registerAttributeForUpdate(Ambassador_Interface ambassador, int oh, MOPInstance obj, int attributeHandle, String attributeName, char[] array) {
        array = ambassador.getCharacterAttribute(oh, attributeHandle);
        obj.addKeysAndValuesForAttribute(attributeName, array);
        return array;
    }

}
