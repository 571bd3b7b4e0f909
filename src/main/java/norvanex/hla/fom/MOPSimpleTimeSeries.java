/*
 * Describes the MOP.SimpleTimeSeries object class to the ambassador, subscribing to and publishing
 * its three attributes, and turns that class's live objects into MOPSimpleTimeSeriesInstance
 * records. Handles resolved in publishAndSubscribe live in the single shared instance and are read
 * by discoverObjects and the three getters, so that call must come first.
 */
package norvanex.hla.fom;

import java.util.ArrayList;
import java.util.List;

import norvanex.hla.Ambassador_Interface;
import norvanex.hla.app.HLAException;

public class MOPSimpleTimeSeries extends MOPClassMeta {
    
    private static final String CLASS_NAME = "MOP.SimpleTimeSeries";

    private static final String I_INFO_ATTRIBUTE_NAME = "iInfo";
    private static final String CHAN_ID_ATTRIBUTE_NAME = "chanID";
    private static final String TS_ATTRIBUTE_NAME = "ts";

    private int attributeHandleIInfo;
    private int attributeHandleChanId;
    private int attributeHandleTs;

    private static MOPSimpleTimeSeries instance;
    
    /**
     * The first call creates the object; every later call returns it, keeping one set of handles.
     */
    public static MOPSimpleTimeSeries getInstance() {
        if (instance == null) {
            instance = new MOPSimpleTimeSeries();
        }
        return instance;
    }

    private MOPSimpleTimeSeries() { 
    }
    
    @Override
    public void publishAndSubscribe(Ambassador_Interface ambassador) throws HLAException {
        
        // Make class and attribute handles
        classHandle = ambassador.getClassHandle(CLASS_NAME);
        // Each attribute lookup uses the class handle fetched just above, so that line must run
        // first.
        attributeHandleIInfo = ambassador.getClassAttributeHandle(classHandle, I_INFO_ATTRIBUTE_NAME);
        attributeHandleChanId = ambassador.getClassAttributeHandle(classHandle, CHAN_ID_ATTRIBUTE_NAME);
        attributeHandleTs = ambassador.getClassAttributeHandle(classHandle, TS_ATTRIBUTE_NAME);
        
        // Make subscribe and publish attribute handles
        attributeHandles = new int[] { attributeHandleIInfo, attributeHandleChanId, attributeHandleTs };
        
        // Attribute types, passed as a separate array to the ambassador methods
        attributeTypes  = new int [] { 1, 4, 3 };
       
        // Subscribe and publish
        ambassador.subscribeClassAttributes(classHandle, attributeHandles, attributeTypes);
        // Uses the same handles and codes as the subscription, position by position: iInfo with 1,
        // chanID with 4, ts with 3.
        ambassador.publishClassAttributes(classHandle, attributeHandles, attributeTypes);
    }

    @Override
    public List<MOPInstance> discoverObjects(Ambassador_Interface ambassador) throws HLAException {
        
        // Get objects
        int[] objectHandles = ambassador.getObjects(classHandle);
        // An empty handle array yields an empty list.
        List<MOPInstance> objects = new ArrayList<MOPInstance>(objectHandles.length);
        
        // Register each object for updates, and add to objects
        for (int i = 0; i < objectHandles.length; i++) {
            int oh = objectHandles[i];
            
            // The getters still return null for this fresh object, so registerAttributeForUpdate
            // receives null and its returned array is stored through the setter.
            MOPSimpleTimeSeriesInstance obj = new MOPSimpleTimeSeriesInstance(ambassador.getObjectName(oh), oh);
            
            // register
            obj.setiInfo(registerAttributeForUpdate(
                    ambassador, oh, obj, attributeHandleIInfo, I_INFO_ATTRIBUTE_NAME, obj.getiInfo()));
            obj.setChanID(registerAttributeForUpdate(
                    ambassador, oh, obj, attributeHandleChanId, CHAN_ID_ATTRIBUTE_NAME, obj.getChanID()));
            obj.setTs(registerAttributeForUpdate(
                    ambassador, oh, obj, attributeHandleTs, TS_ATTRIBUTE_NAME, obj.getTs()));
            
            objects.add(obj);
        }
        
        return objects;
    }

    /**
     * Returns 0 until publishAndSubscribe has stored a handle; the two getters below behave the
     * same way.
     */
    public int getAttributeHandleIInfo() {
        return attributeHandleIInfo;
    }

    public int getAttributeHandleTs() {
        return attributeHandleTs;
    }

    public int getAttributeHandleChanId() {
        return attributeHandleChanId;
    }
}
