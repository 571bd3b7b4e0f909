/*
 * Describes the MOP.LongCrestedWave object class to the ambassador and turns that class's live
 * objects into MOPLongCrestedWaveInstance records. publishAndSubscribe resolves the class handle
 * and four attribute handles and subscribes to them without publishing. discoverObjects then uses
 * those stored handles, so it must come after. One shared instance holds the handles for every
 * caller.
 */
package norvanex.hla.fom;

import java.util.ArrayList;
import java.util.List;

import norvanex.hla.Ambassador_Interface;
import norvanex.hla.app.HLAException;

public class MOPLongCrestedWave extends MOPClassMeta {
    
    private static final String CLASS_NAME = "MOP.LongCrestedWave";

    private static final String I_INFO_ATTRIBUTE_NAME = "iInfo";
    private static final String R_INFO_ATTRIBUTE_NAME = "rInfo";
    private static final String FOUR_INFO_ATTRIBUTE_NAME = "fourInfo";
    private static final String FOUR_COMP_ATTRIBUTE_NAME = "fourComp";

    private int ah_iInfo;
    private int ah_rInfo;
    private int ah_fourInfo;
    private int ah_fourComp;

    private static MOPLongCrestedWave instance;
    
    private MOPLongCrestedWave() { 
    }
    
    /**
     * Built on the first call; later calls return the same object, so handles resolved once are
     * seen by all callers.
     */
    public static MOPLongCrestedWave getInstance() {
        if (instance == null) {
            instance = new MOPLongCrestedWave();
        }
        return instance;
    }
    
    /**
     * @see norvanex.hla.fom.MOPClassMeta#publishAndSubscribe(norvanex.hla.Ambassador_Interface)
     */
    @Override
    public void publishAndSubscribe(Ambassador_Interface ambassador) throws HLAException {
        // Subscribe on the class attributes
        classHandle = ambassador.getClassHandle(CLASS_NAME);
        ah_iInfo = ambassador.getClassAttributeHandle(classHandle, I_INFO_ATTRIBUTE_NAME );
        ah_rInfo = ambassador.getClassAttributeHandle(classHandle, R_INFO_ATTRIBUTE_NAME);
        ah_fourInfo = ambassador.getClassAttributeHandle(classHandle, FOUR_INFO_ATTRIBUTE_NAME);
        ah_fourComp = ambassador.getClassAttributeHandle(classHandle, FOUR_COMP_ATTRIBUTE_NAME);
        int[] ahs_lcWave = { ah_iInfo, ah_rInfo, ah_fourInfo, ah_fourComp };
        // Matched by position to the handle array: iInfo goes with code 1, rInfo with 3, and
        // fourInfo and fourComp with 2. Both arrays stay local, so the inherited attributeHandles
        // and attributeTypes fields are left as they were.
        int[] aht_lcWave = { 1, 3, 2, 2 };
        ambassador.subscribeClassAttributes(classHandle, ahs_lcWave, aht_lcWave);
    }
    
    /**
     * @see norvanex.hla.fom.MOPClassMeta#discoverObjects(norvanex.hla.Ambassador_Interface)
     */
    @Override
    public List<MOPInstance> discoverObjects(Ambassador_Interface ambassador) throws HLAException {

        // Get LC wave objects
        int[] objectHandles = ambassador.getObjects(classHandle);
        // With no objects of the class the loop is skipped and an empty list is returned.
        List<MOPInstance> objects = new ArrayList<MOPInstance>(objectHandles.length);
        
        // Register each object for updates, and add to objects
        for (int i = 0; i < objectHandles.length; i++) {
            int oh = objectHandles[i];
            
            // Each array field is still null when passed to registerAttributeForUpdate with the
            // object handle, attribute handle and name, and whatever array comes back is written
            // into that field.
            MOPLongCrestedWaveInstance obj = new MOPLongCrestedWaveInstance(ambassador.getObjectName(oh), oh);
            
            // Register for update...
            obj.oah_iInfo = registerAttributeForUpdate(
                    ambassador, oh, obj, ah_iInfo, I_INFO_ATTRIBUTE_NAME, obj.oah_iInfo);
            obj.oah_rInfo = registerAttributeForUpdate(
                    ambassador, oh, obj, ah_rInfo, R_INFO_ATTRIBUTE_NAME, obj.oah_rInfo);
            obj.oah_fourInfo = registerAttributeForUpdate(
                    ambassador, oh, obj, ah_fourInfo, FOUR_INFO_ATTRIBUTE_NAME, obj.oah_fourInfo);
            obj.oah_fourComp = registerAttributeForUpdate(
                    ambassador, oh, obj, ah_fourComp, FOUR_COMP_ATTRIBUTE_NAME, obj.oah_fourComp);
            
            objects.add(obj);
        }
        
        return objects;
    }
}
