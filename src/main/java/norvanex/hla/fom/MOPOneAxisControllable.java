/*
 * Describes the MOP.OneAxisControllable object class to the ambassador, subscribing to and
 * publishing its four attributes, and turns that class's live objects into
 * MOPOneAxisControllableInstance records. publishAndSubscribe stores the class and attribute
 * handles in the single shared instance. discoverObjects and the handle accessors read them
 * afterwards, so the accessors return 0 until it has run.
 */
package norvanex.hla.fom;

import java.util.ArrayList;
import java.util.List;

import norvanex.hla.Ambassador_Interface;
import norvanex.hla.app.HLAException;

/**
 * Meta-class for MOP.OneAxisControllable
 * 
 */
public class MOPOneAxisControllable extends MOPClassMeta {
    private static final String CLASS_NAME = "MOP.OneAxisControllable";

    private static final String I_INFO_ATTRIBUTE_NAME = "iInfo";
    private static final String D_INFO_ATTRIBUTE_NAME = "dInfo";
    private static final String VALUE_ATTRIBUTE_NAME = "value";
    private static final String FEEDBACK_ATTRIBUTE_NAME = "feedback";

    private int ah_iInfo;
    private int ah_dInfo;
    private int ah_value;
    private int ah_feedback;

    private static MOPOneAxisControllable instance;
    
    private MOPOneAxisControllable() {
    }

    /**
     * Lazily created on the first call and reused after that, which keeps a single set of handles.
     */
    public static MOPOneAxisControllable getInstance() {
        if (instance == null) {
            instance = new MOPOneAxisControllable();
        }
        return instance;
    }
    
    /**
     * @return the ah_iInfo
     */
    public int ah_iInfo() {
        // Returns the handle from the latest publishAndSubscribe call, as do the three accessors
        // below.
        return ah_iInfo;
    }
    
    /**
     * @return the ah_dInfo
     */
    public int ah_dInfo() {
        return ah_dInfo;
    }
    
    /**
     * @return the ah_value
     */
    public int ah_value() {
        return ah_value;
    }
    
    /**
     * @return the ah_feedback
     */
    public int ah_feedback() {
        return ah_feedback;
    }
    

    @Override
    public void publishAndSubscribe(Ambassador_Interface ambassador)
            throws HLAException {
        // Subscribe and publish the class attributes
        classHandle = ambassador.getClassHandle(CLASS_NAME);
        ah_iInfo = ambassador.getClassAttributeHandle(classHandle, I_INFO_ATTRIBUTE_NAME);
        ah_dInfo = ambassador.getClassAttributeHandle(classHandle, D_INFO_ATTRIBUTE_NAME);
        ah_value = ambassador.getClassAttributeHandle(classHandle, VALUE_ATTRIBUTE_NAME);
        ah_feedback = ambassador.getClassAttributeHandle(classHandle, FEEDBACK_ATTRIBUTE_NAME);
        // Kept in the inherited fields so the parallel arrays outlive this call; code i pairs with
        // handle i, giving 1 for iInfo and 3 for dInfo, value and feedback.
        attributeHandles = new int[] { ah_iInfo, ah_dInfo, ah_value, ah_feedback };
        attributeTypes = new int[] { 1, 3, 3, 3 };
        
        ambassador.subscribeClassAttributes(classHandle, attributeHandles, attributeTypes);
        // Publishing with the same handles and codes lets this federate send updates of all four
        // attributes as well as receive them.
        ambassador.publishClassAttributes(classHandle, attributeHandles, attributeTypes);
    }

    @Override
    public List<MOPInstance> discoverObjects(Ambassador_Interface ambassador)
            throws HLAException {
        // Get objects
        int[] objectHandles = ambassador.getObjects(classHandle);
        // Sized to the handle count; no objects means an empty list.
        List<MOPInstance> objects = new ArrayList<MOPInstance>(objectHandles.length);
        
        // Register each object for updates, and add to objects
        for (int i = 0; i < objectHandles.length; i++) {
            int oh = objectHandles[i];
            
            // Each field is null when handed to registerAttributeForUpdate, and the returned array
            // replaces it.
            MOPOneAxisControllableInstance obj = new MOPOneAxisControllableInstance(ambassador.getObjectName(oh), oh);
            
            // Register for update...
            obj.iInfo = registerAttributeForUpdate(
                    ambassador, oh, obj, ah_iInfo, I_INFO_ATTRIBUTE_NAME, obj.iInfo);
            obj.dInfo = registerAttributeForUpdate(
                    ambassador, oh, obj, ah_dInfo, D_INFO_ATTRIBUTE_NAME, obj.dInfo);
            obj.value = registerAttributeForUpdate(
                    ambassador, oh, obj, ah_value, VALUE_ATTRIBUTE_NAME, obj.value);
            obj.feedback = registerAttributeForUpdate(
                    ambassador, oh, obj, ah_feedback, FEEDBACK_ATTRIBUTE_NAME, obj.feedback);
            
            objects.add(obj);
        }
        
        return objects;
    }

}
