/*
 * Binds MOP.ControllableConnection objects, whose four attributes mix element types: iInfo as INT,
 * cBody as CHAR, and position and velocity as DOUBLE. publishAndSubscribe resolves the class
 * handle and the four attribute handles into this shared object, then subscribes to and publishes
 * them; the getAh_ accessors expose those handles. discoverObjects reads all four attributes of
 * each listed object, with each field's array type picking the overload of
 * registerAttributeForUpdate, so it must follow publishAndSubscribe.
 */
package norvanex.hla.fom;

import java.util.ArrayList;
import java.util.List;

import norvanex.hla.Ambassador_Interface;
import norvanex.hla.app.HLAException;

public class MOPControllableConnection extends MOPClassMeta {

    private static final String CLASS_NAME = "MOP.ControllableConnection";
    private static final String I_INFO_ATTRIBUTE_NAME = "iInfo";
    private static final String C_BODY_ATTRIBUTE_NAME = "cBody";
    private static final String POSITION_ATTRIBUTE_NAME = "position";
    private static final String VELOCITY_ATTRIBUTE_NAME = "velocity";
    
    /**
     * Single shared binding, so the handles resolved once are what every getInstance caller sees.
     */
    private static MOPControllableConnection instance;
    
    private int ah_iInfo;
    private int ah_cBody;
    private int ah_position;
    private int ah_velocity;

    private MOPControllableConnection() {
    }
    
    public static MOPControllableConnection getInstance() {
        if (instance == null) {
            instance = new MOPControllableConnection();
        }
        return instance;
    }
    
    @Override
    public void publishAndSubscribe(Ambassador_Interface ambassador) throws HLAException {

        classHandle = ambassador.getClassHandle(CLASS_NAME);
        ah_iInfo = ambassador.getClassAttributeHandle(classHandle,
                I_INFO_ATTRIBUTE_NAME);
        ah_cBody = ambassador.getClassAttributeHandle(classHandle, C_BODY_ATTRIBUTE_NAME);
        ah_position = ambassador.getClassAttributeHandle(classHandle, POSITION_ATTRIBUTE_NAME);
        ah_velocity = ambassador.getClassAttributeHandle(classHandle, VELOCITY_ATTRIBUTE_NAME);
        
        // Order matters: the type at each index must match the handle at the same index, so
        // reordering one array without the other would mislabel attributes.
        attributeHandles =  new int[]{ah_iInfo, ah_cBody, ah_position, ah_velocity};
        attributeTypes = new int[]{INT, CHAR, DOUBLE, DOUBLE};
        ambassador.subscribeClassAttributes(classHandle, attributeHandles,
                attributeTypes);
        ambassador.publishClassAttributes(classHandle, attributeHandles,
                attributeTypes);

    }

    /**
     * Returns the handle as set by publishAndSubscribe, or the int default before that runs.
     */
    public int getAh_iInfo() {
        return ah_iInfo;
    }

    public int getAh_cBody() {
        return ah_cBody;
    }

    public int getAh_position() {
        return ah_position;
    }

    public int getAh_velocity() {
        return ah_velocity;
    }
       
    @Override
    public List<MOPInstance> discoverObjects(Ambassador_Interface ambassador) throws HLAException {
        int objectHandles[] = ambassador.getObjects(classHandle);
        List<MOPInstance> objects = new ArrayList<MOPInstance>(
                objectHandles.length);
        for (int i = 0; i < objectHandles.length; i++) {
            int oh = objectHandles[i];
            MOPControllableConnectionInstance obj = new MOPControllableConnectionInstance(
                    ambassador.getObjectName(oh), oh);

            obj.iInfo = registerAttributeForUpdate(ambassador, oh, obj, ah_iInfo,
                    I_INFO_ATTRIBUTE_NAME, obj.iInfo);
            
            // cBody is char[], so this uses getCharacterAttribute; position and velocity below use
            // the double overload.
            obj.cBody = registerAttributeForUpdate(ambassador, oh, obj, ah_cBody,
                    C_BODY_ATTRIBUTE_NAME, obj.cBody);

            obj.position = registerAttributeForUpdate(ambassador, oh, obj, ah_position,
                    POSITION_ATTRIBUTE_NAME, obj.position);

            obj.velocity = registerAttributeForUpdate(ambassador, oh, obj, ah_velocity,
                    VELOCITY_ATTRIBUTE_NAME, obj.velocity);
            objects.add(obj);
        }
        return objects;
    }
}
