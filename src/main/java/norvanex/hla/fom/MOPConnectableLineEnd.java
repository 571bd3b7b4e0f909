/*
 * Binds MOP.ConnectableLineEnd objects. publishAndSubscribe resolves the class handle and the
 * connectedPoint and iStatus attribute handles and keeps them in the one shared object. It then
 * both subscribes to and publishes them as INT attributes. discoverObjects relies on those handles
 * to read both integer attributes of every object the ambassador lists and returns them as
 * MOPConnectableLineEndInstance entries, so publishAndSubscribe must have run first.
 */
package norvanex.hla.fom;

import java.util.ArrayList;
import java.util.List;

import norvanex.hla.Ambassador_Interface;
import norvanex.hla.app.HLAException;

public class MOPConnectableLineEnd extends MOPClassMeta {
    
    private static final String CLASS_NAME = "MOP.ConnectableLineEnd";
    private static final String CONNECTED_POINT_ATTRIBUTE_NAME = "connectedPoint";
    private static final String I_STATUS_ATTRIBUTE_NAME = "iStatus";

    /**
     * Single shared binding, created on the first getInstance call and returned on every later
     * one.
     */
    private static MOPConnectableLineEnd instance;
    
    private int ah_connectedPoint;
    private int ah_iStatus;
    
    private MOPConnectableLineEnd() {
    }
    
    public static MOPConnectableLineEnd getInstance() {
        if (instance == null) {
            instance = new MOPConnectableLineEnd();
        }
        return instance;
    }
    
    public int ah_connectedPoint() {
        return ah_connectedPoint;
    }
    
    public int ah_iStatus() {
        return ah_iStatus;
    }
    
    @Override
    public void publishAndSubscribe(Ambassador_Interface ambassador) throws HLAException {
        
        classHandle = ambassador.getClassHandle(CLASS_NAME);
        ah_connectedPoint = ambassador.getClassAttributeHandle(classHandle,
                CONNECTED_POINT_ATTRIBUTE_NAME);
        ah_iStatus = ambassador.getClassAttributeHandle(classHandle,
                I_STATUS_ATTRIBUTE_NAME);

        // Two parallel arrays: index 0 pairs connectedPoint with INT, and index 1 pairs iStatus
        // with INT.
        attributeHandles = new int[]{ah_connectedPoint, ah_iStatus};
        attributeTypes = new int[]{INT, INT};
        ambassador.subscribeClassAttributes(classHandle, attributeHandles,
                attributeTypes);
        ambassador.publishClassAttributes(classHandle, attributeHandles,
                attributeTypes);
    }

    @Override
    public List<MOPInstance> discoverObjects(Ambassador_Interface ambassador) throws HLAException {
        int objectHandles[] = ambassador.getObjects(classHandle);
        // Declared as a list of the base type, which satisfies the generic override; each element
        // is really a MOPConnectableLineEndInstance.
        List<MOPInstance> objects = new ArrayList<MOPInstance>(
                objectHandles.length);
        for (int i = 0; i < objectHandles.length; i++) {
            int oh = objectHandles[i];
            MOPConnectableLineEndInstance obj = new MOPConnectableLineEndInstance(
                    ambassador.getObjectName(oh), oh);
            // The field is int[], so the int[] overload is chosen and the value comes from
            // getIntegerAttribute.
            obj.connectedPoint = registerAttributeForUpdate(ambassador, oh, obj,
                    ah_connectedPoint, CONNECTED_POINT_ATTRIBUTE_NAME, obj.connectedPoint);
            obj.iStatus = registerAttributeForUpdate(ambassador, oh, obj, ah_iStatus,
                    I_STATUS_ATTRIBUTE_NAME, obj.iStatus);
            objects.add(obj);
        }
        return objects;
    }
    
}
