/*
 * Binds MOP.ConnectionPoint objects, which carry a single integer attribute, iStatus.
 * publishAndSubscribe resolves the class and attribute handles into this one shared object and
 * subscribes to the attribute without publishing it. discoverObjects then reads iStatus for every
 * object the ambassador lists and wraps each in a MOPConnectionPointInstance, so it depends on the
 * handles set earlier.
 */
package norvanex.hla.fom;

import java.util.ArrayList;
import java.util.List;

import norvanex.hla.Ambassador_Interface;
import norvanex.hla.app.HLAException;

public class MOPConnectionPoint extends MOPClassMeta {

    private static final String CLASS_NAME = "MOP.ConnectionPoint";
    private static final String I_STATUS_ATTRIBUTE_NAME = "iStatus";
    
    private static MOPConnectionPoint instance;
    
    private int ah_iStatus;
    
    private MOPConnectionPoint() {
    }

    /**
     * Lazily creates the one binding and returns it on each later call.
     */
    public static MOPConnectionPoint getInstance() {
        if (instance == null) {
            instance = new MOPConnectionPoint();
        }
        return instance;
    }
    
    public int ah_iStatus() {
        return ah_iStatus;
    }
    
    @Override
    public void publishAndSubscribe(Ambassador_Interface ambassador) throws HLAException {
        
        classHandle = ambassador.getClassHandle(CLASS_NAME);
        ah_iStatus = ambassador.getClassAttributeHandle(classHandle,
                I_STATUS_ATTRIBUTE_NAME);

        // A one-element pair of arrays: the iStatus handle with type INT.
        attributeHandles = new int[]{ah_iStatus};
        attributeTypes = new int[]{INT};
        ambassador.subscribeClassAttributes(classHandle, attributeHandles,
                attributeTypes);
    }

    @Override
    public List<MOPInstance> discoverObjects(Ambassador_Interface ambassador) throws HLAException {
        int objectHandles[] = ambassador.getObjects(classHandle);
        List<MOPInstance> objects = new ArrayList<MOPInstance>(
                objectHandles.length);
        for (int i = 0; i < objectHandles.length; i++) {
            int oh = objectHandles[i];
            MOPConnectionPointInstance obj = new MOPConnectionPointInstance(
                    ambassador.getObjectName(oh), oh);
            // The int[] field type selects the integer overload of registerAttributeForUpdate.
            obj.iStatus = registerAttributeForUpdate(ambassador, oh, obj, ah_iStatus,
                    I_STATUS_ATTRIBUTE_NAME, obj.iStatus);
            objects.add(obj);
        }
        return objects;
    }
}
