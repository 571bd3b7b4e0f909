/*
 * Binds MOP.ExternalForce objects with five attributes: iInfo (INT), dInfo (DOUBLE), cInfo (CHAR),
 * and force and attackPoint (DOUBLE). publishAndSubscribe resolves the class handle and the
 * attribute handles into this one shared object and subscribes to and publishes all five.
 * discoverObjects uses those handles to read every attribute of each listed object into a
 * MOPExternalForceInstance, so publishAndSubscribe must have run first.
 */
package norvanex.hla.fom;

import java.util.ArrayList;
import java.util.List;

import norvanex.hla.Ambassador_Interface;
import norvanex.hla.app.HLAException;

public class MOPExternalForce extends MOPClassMeta {

    private static final String CLASS_NAME = "MOP.ExternalForce";
    private static final String I_INFO_ATTRIBUTE_NAME = "iInfo";
    private static final String D_INFO_ATTRIBUTE_NAME = "dInfo";
    private static final String C_INFO_ATTRIBUTE_NAME = "cInfo";
    private static final String FORCE_ATTRIBUTE_NAME = "force";
    private static final String ATTACK_POINT_ATTRIBUTE_NAME = "attackPoint";

    /**
     * Attribute handles set in publishAndSubscribe; the getAh_ accessors at the end of the class
     * return them.
     */
    private int ah_iInfoFor;
    private int ah_dInfoFor;
    private int ah_cInfoFor;
    private int ah_force;
    private int ah_attackPoint;

    private static MOPExternalForce instance;

    /**
     * Creates the binding on the first call and returns the same object afterwards.
     */
    public static MOPExternalForce getInstance() {
        if (instance == null) {
            instance = new MOPExternalForce();
        }
        return instance;
    }

    private MOPExternalForce() {
    }

    @Override
    public void publishAndSubscribe(Ambassador_Interface ambassador) throws HLAException {

        classHandle = ambassador.getClassHandle(CLASS_NAME);

        ah_iInfoFor = ambassador.getClassAttributeHandle(classHandle, I_INFO_ATTRIBUTE_NAME);
        ah_dInfoFor = ambassador.getClassAttributeHandle(classHandle, D_INFO_ATTRIBUTE_NAME);
        ah_cInfoFor = ambassador.getClassAttributeHandle(classHandle, C_INFO_ATTRIBUTE_NAME);
        ah_force = ambassador.getClassAttributeHandle(classHandle, FORCE_ATTRIBUTE_NAME);
        ah_attackPoint = ambassador.getClassAttributeHandle(classHandle, ATTACK_POINT_ATTRIBUTE_NAME);

        // Five pairs matched by position; for example, index 2 pairs cInfo's handle with CHAR.
        attributeHandles = new int[]{ah_iInfoFor, ah_dInfoFor, ah_cInfoFor, ah_force, ah_attackPoint};
        attributeTypes = new int[]{INT, DOUBLE, CHAR, DOUBLE, DOUBLE};

        ambassador.subscribeClassAttributes(classHandle, attributeHandles,
                attributeTypes);
        ambassador.publishClassAttributes(classHandle, attributeHandles,
                attributeTypes);
    }

    @Override
    public List<MOPInstance> discoverObjects(Ambassador_Interface ambassador) throws HLAException {

        // Each handle the ambassador returns for the class becomes one instance, named by
        // getObjectName; with no objects the list is empty.
        int objectHandles[] = ambassador.getObjects(classHandle);
        List<MOPInstance> objects = new ArrayList<MOPInstance>(objectHandles.length);

        for (int i = 0; i < objectHandles.length; i++) {
            int oh = objectHandles[i];
            MOPExternalForceInstance obj = new MOPExternalForceInstance(ambassador.getObjectName(oh), oh);
            // Each field's array type chooses the overload: int[] for iInfo, double[] for dInfo,
            // force and attackPoint, and char[] for cInfo.
            obj.iInfoFor = registerAttributeForUpdate(ambassador, oh, obj, ah_iInfoFor, I_INFO_ATTRIBUTE_NAME, obj.iInfoFor);
            obj.dInfoFor = registerAttributeForUpdate(ambassador, oh, obj, ah_dInfoFor, D_INFO_ATTRIBUTE_NAME, obj.dInfoFor);
            obj.cInfoFor = registerAttributeForUpdate(ambassador, oh, obj, ah_cInfoFor, C_INFO_ATTRIBUTE_NAME, obj.cInfoFor);
            obj.force = registerAttributeForUpdate(ambassador, oh, obj, ah_force, FORCE_ATTRIBUTE_NAME, obj.force);
            obj.attackPoint = registerAttributeForUpdate(ambassador, oh, obj, ah_attackPoint, ATTACK_POINT_ATTRIBUTE_NAME, obj.attackPoint);
            objects.add(obj);
        }
        return objects;
    }

    public int getAh_iInfoFor() {
        return ah_iInfoFor;
    }

    public int getAh_dInfoFor() {
        return ah_dInfoFor;
    }

    public int getAh_cInfoFor() {
        return ah_cInfoFor;
    }

    public int getAh_force() {
        return ah_force;
    }

    public int getAh_attackPoint() {
        return ah_attackPoint;
    }
}
