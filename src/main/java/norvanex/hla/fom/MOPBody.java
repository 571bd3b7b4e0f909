/*
 * Binds the MOP.Body object class to the federation through the ambassador and turns each object
 * of that class into a MOPBodyInstance. publishAndSubscribe resolves the class handle and five
 * attribute handles and stores them in this single shared object. It then both subscribes to and
 * publishes all five as double attributes. discoverObjects uses those stored handles to read every
 * attribute of every object the ambassador reports, so it must be called after publishAndSubscribe
 * has succeeded.
 */
package norvanex.hla.fom;

import java.util.ArrayList;
import java.util.List;

import norvanex.hla.Ambassador_Interface;
import norvanex.hla.app.HLAException;

public class MOPBody extends MOPClassMeta {

    
    /**
     * Names are looked up through the ambassador, and each attribute name is also the key a
     * discovered instance registers that value under.
     */
    private static final String CLASS_NAME = "MOP.Body";
    private static final String POSITION_ATTRIBUTE_NAME = "position";
    private static final String VELOCITY_ATTRIBUTE_NAME = "velocity";
    private static final String ACCELERATION_ATTRIBUTE_NAME = "acceleration";
    private static final String EST_POSITION_ATTRIBUTE_NAME = "est_position";
    private static final String EST_VELOCITY_ATTRIBUTE_NAME = "est_velocity";
    
    /**
     * Attribute handles filled by publishAndSubscribe; they hold the int default until it runs.
     */
    private int ah_position;
    private int ah_velocity;
    private int ah_acceleration;
    private int ah_estPosition;
    private int ah_estVelocity;
    private static MOPBody instance;
    
    private MOPBody() {
    }

    /**
     * Creates the object lazily on the first call and returns that same object afterwards, so
     * handles resolved once are seen by every caller.
     */
    public static MOPBody getInstance() {
        if (instance == null) {
            instance = new MOPBody();
        }
        return instance;
    }

    public int ah_position() {
        return ah_position;
    }

    public int ah_velocity() {
        return ah_velocity;
    }
    
    public int ah_acceleration() {
        return ah_acceleration;
    }

    public int ah_estPosition() {
        return ah_estPosition;
    }

    public int ah_estVelocity() {
        return ah_estVelocity;
    }    
    
    @Override
    public void publishAndSubscribe(Ambassador_Interface ambassador) throws HLAException {

        classHandle = ambassador.getClassHandle(CLASS_NAME);
        ah_position = ambassador.getClassAttributeHandle(classHandle, POSITION_ATTRIBUTE_NAME);
        ah_velocity = ambassador.getClassAttributeHandle(classHandle, VELOCITY_ATTRIBUTE_NAME);
        ah_acceleration = ambassador.getClassAttributeHandle(classHandle, ACCELERATION_ATTRIBUTE_NAME);
        ah_estPosition = ambassador.getClassAttributeHandle(classHandle, EST_POSITION_ATTRIBUTE_NAME);
        ah_estVelocity = ambassador.getClassAttributeHandle(classHandle, EST_VELOCITY_ATTRIBUTE_NAME);

        // The two arrays are matched by position: the type at index i describes the handle at
        // index i, and here all five are DOUBLE.
        attributeHandles = new int[]{ah_position, ah_velocity, ah_acceleration, ah_estPosition, ah_estVelocity};
        attributeTypes = new int[]{DOUBLE, DOUBLE, DOUBLE, DOUBLE, DOUBLE};
        ambassador.subscribeClassAttributes(classHandle, attributeHandles, attributeTypes);
        ambassador.publishClassAttributes(classHandle, attributeHandles, attributeTypes);

    }

    @Override
    public java.util.List<MOPBodyInstance> discoverObjects(Ambassador_Interface ambassador) throws HLAException {
        int objectHandles[] = ambassador.getObjects(classHandle);
        // Sized to the handle count, so an empty handle array yields an empty list.
        List<MOPBodyInstance> objects = new ArrayList<MOPBodyInstance>(objectHandles.length);

        for (int i = 0; i < objectHandles.length; i++) {
            int oh = objectHandles[i];
            MOPBodyInstance obj = new MOPBodyInstance(ambassador.getObjectName(oh), oh);

            // Each call reads the current value and registers it on the instance under its
            // attribute name; the field keeps the returned array.
            obj.position = registerAttributeForUpdate(ambassador, oh, obj, ah_position, POSITION_ATTRIBUTE_NAME, obj.position);
            obj.velocity = registerAttributeForUpdate(ambassador, oh, obj, ah_velocity, VELOCITY_ATTRIBUTE_NAME, obj.velocity);
            obj.acceleration = registerAttributeForUpdate(ambassador, oh, obj, ah_acceleration, ACCELERATION_ATTRIBUTE_NAME, obj.acceleration);
            obj.estPosition = registerAttributeForUpdate(ambassador, oh, obj, ah_estPosition, EST_POSITION_ATTRIBUTE_NAME, obj.estPosition);
            obj.estVelocity = registerAttributeForUpdate(ambassador, oh, obj, ah_estVelocity, EST_VELOCITY_ATTRIBUTE_NAME, obj.estVelocity);
            
            objects.add(obj);
        }
        return objects;
    }
}
