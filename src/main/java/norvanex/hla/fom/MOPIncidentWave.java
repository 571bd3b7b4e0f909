/*
 * Binds MOP.IncidentWave objects, which carry iInfo, rInfo and fourComp. publishAndSubscribe
 * resolves the class handle and the three attribute handles into this shared object and subscribes
 * to them, keeping the handles and type codes in local arrays. discoverObjects reads each listed
 * object's attributes as int[] iInfo, double[] rInfo and float[] fourComp, with the overloads
 * chosen from the instance fields, so it must follow publishAndSubscribe.
 */
package norvanex.hla.fom;

import java.util.ArrayList;
import java.util.List;

import norvanex.hla.Ambassador_Interface;
import norvanex.hla.app.HLAException;

public class MOPIncidentWave extends MOPClassMeta {

    private static final String CLASS_NAME = "MOP.IncidentWave";
    private static final String I_INFO_ATTRIBUTE_NAME = "iInfo";
    private static final String R_INFO_ATTRIBUTE_NAME = "rInfo";
    private static final String FOUR_COMP_ATTRIBUTE_NAME = "fourComp";
    
    private int ah_iInfo;
    private int ah_rInfo;
    private int ah_fourComp;
    /**
     * Single shared binding, created by the first getInstance call.
     */
    private static MOPIncidentWave instance;
    
    private MOPIncidentWave() {
    }

    public static MOPIncidentWave getInstance() {
        if (instance == null) {
            instance = new MOPIncidentWave();
        }
        return instance;
    }
    
    @Override
    public void publishAndSubscribe(Ambassador_Interface ambassador) throws HLAException {

        classHandle = ambassador.getClassHandle(CLASS_NAME);
        ah_iInfo = ambassador.getClassAttributeHandle(classHandle, I_INFO_ATTRIBUTE_NAME);
        ah_rInfo = ambassador.getClassAttributeHandle(classHandle, R_INFO_ATTRIBUTE_NAME);
        ah_fourComp = ambassador.getClassAttributeHandle(classHandle, FOUR_COMP_ATTRIBUTE_NAME);

        // Subscribe to incidentWaves. 
        int ahs_incidentWave[] = {ah_iInfo, ah_rInfo, ah_fourComp};
        // Matched by position with the handles above, one type code per attribute.
        int aht_incidentWave[] = {INT, DOUBLE, 2};
        ambassador.subscribeClassAttributes(classHandle, ahs_incidentWave, aht_incidentWave);

    }

    @Override
    public List<MOPInstance> discoverObjects(Ambassador_Interface ambassador) throws HLAException {
        int objectHandles[] = ambassador.getObjects(classHandle);
        // Sized to the number of object handles; a class with no objects yields an empty list.
        List<MOPInstance> objects = new ArrayList<MOPInstance>(objectHandles.length);
        for(int i=0;i<objectHandles.length;i++){
            int oh = objectHandles[i];
            MOPIncidentWaveInstance obj = new MOPIncidentWaveInstance(ambassador.getObjectName(oh), oh);
            obj.oah_iInfo = registerAttributeForUpdate(ambassador, oh, obj, ah_iInfo, I_INFO_ATTRIBUTE_NAME, obj.oah_iInfo);
            obj.oah_rInfo = registerAttributeForUpdate(ambassador, oh, obj, ah_rInfo, R_INFO_ATTRIBUTE_NAME, obj.oah_rInfo);
            // fourComp's field is float[], so this reads it through getFloatAttribute.
            obj.oah_fourComp = registerAttributeForUpdate(ambassador, oh, obj, ah_fourComp, FOUR_COMP_ATTRIBUTE_NAME, obj.oah_fourComp);
            objects.add(obj);
        }
        return objects;
    }
    
}
