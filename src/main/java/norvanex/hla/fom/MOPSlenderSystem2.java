/*
 * Describes the MOP.SlenderSystem2 object class to the ambassador, subscribing to and publishing
 * six attributes, and turns that class's live objects into MOPSlenderSystem2Instance records.
 * publishAndSubscribe stores the class handle and attribute handles in the single shared instance.
 * discoverObjects reads them, so publishAndSubscribe must have run first.
 */
package norvanex.hla.fom;

import java.util.ArrayList;
import java.util.List;

import norvanex.hla.Ambassador_Interface;
import norvanex.hla.app.HLAException;

/**
 * Meta-class for MOP.SlenderSystem2
 * 
 */
public class MOPSlenderSystem2 extends MOPClassMeta {

    /**
     * Passed to getClassHandle; every attribute name below is resolved under the handle it
     * returns.
     */
    private static final String CLASS_NAME = "MOP.SlenderSystem2";

    private static final String SYSTEM_INFO_ATTRIBUTE_NAME = "systemInfo";
    private static final String RES_ID_ATTRIBUTE_NAME = "resID";
    private static final String RES_RANGE_ATTRIBUTE_NAME = "resRange";
    private static final String NUM_RES_ATTRIBUTE_NAME = "numRes";
    private static final String SEGMENT_DIAMETER_ATTRIBUTE_NAME = "segmentDiameter";
    private static final String NODE_COORDINATES_ATTRIBUTE_NAME = "nodeCoordinates";
    
    /**
     * Single shared instance, created by getInstance on first use.
     */
    private static MOPSlenderSystem2 instance;

    /**
     * Attribute handles, each 0 until publishAndSubscribe assigns it.
     */
    private int ah_systemInfo;
    private int ah_resID;
    private int ah_resRange;
    private int ah_numRes;
    private int ah_segmentDiameter;
    private int ah_nodeCoordinates;
	
    /**
     * Lazily creates the object once and hands back that same object afterwards.
     */
    public static MOPSlenderSystem2 getInstance() {
        if (instance == null) {
            instance = new MOPSlenderSystem2();
        }
        return instance;
    }

    private MOPSlenderSystem2 () { 
    }

    @Override
    public void publishAndSubscribe(Ambassador_Interface ambassador)
            throws HLAException {
        
        // Make class and attribute handles
        classHandle = ambassador.getClassHandle(CLASS_NAME);
        // Each lookup is made under the class handle fetched on the line above, so that line must
        // come first.
        ah_systemInfo = ambassador.getClassAttributeHandle(classHandle, SYSTEM_INFO_ATTRIBUTE_NAME);
        ah_resID = ambassador.getClassAttributeHandle(classHandle, RES_ID_ATTRIBUTE_NAME);
        ah_resRange = ambassador.getClassAttributeHandle(classHandle, RES_RANGE_ATTRIBUTE_NAME);
        ah_numRes = ambassador.getClassAttributeHandle(classHandle, NUM_RES_ATTRIBUTE_NAME);
        ah_segmentDiameter = ambassador.getClassAttributeHandle(classHandle, SEGMENT_DIAMETER_ATTRIBUTE_NAME);
        ah_nodeCoordinates = ambassador.getClassAttributeHandle(classHandle, NODE_COORDINATES_ATTRIBUTE_NAME);

        // Handle order sets the order in which the attributes are subscribed and published:
        // systemInfo, resID, resRange, numRes, segmentDiameter, nodeCoordinates.
        attributeHandles = new int[] { ah_systemInfo, ah_resID, ah_resRange, ah_numRes, ah_segmentDiameter, ah_nodeCoordinates};
        
        // Attribute types, passed as a separate array to the ambassador methods
        attributeTypes  		     = new int [] { 
        							   1,
                                       4,       
                                       3,
                                       3,          
                                       3,         
        							   3,
        							   1,
                                       1,
                                       1,
                                       1,
                                       3,
        							   3,
        							   4,        							   
        							   1,
        							   1,
        							   3,
        							   3};
        
        // Subscribe and publish
        ambassador.subscribeClassAttributes(classHandle, attributeHandles, attributeTypes);
        // The same handle and code arrays go to both calls, so whatever is subscribed is also
        // published.
        ambassador.publishClassAttributes(classHandle, attributeHandles, attributeTypes);
    }

    @Override
    public List<MOPInstance> discoverObjects(Ambassador_Interface ambassador)
            throws HLAException {

        // Get objects
        int[] objectHandles = ambassador.getObjects(classHandle);
        // No object handles gives an empty list.
        List<MOPInstance> objects = new ArrayList<MOPInstance>(objectHandles.length);
        
        // Register each object for updates, and add to objects
        for (int i = 0; i < objectHandles.length; i++) {
            int oh = objectHandles[i];
            
            // All six array fields start null. Each registerAttributeForUpdate call below receives
            // the null field with the object handle, attribute handle and name, and its result is
            // stored in that field.
            MOPSlenderSystem2Instance obj = new MOPSlenderSystem2Instance(
                    ambassador.getObjectName(oh), oh);
            
            // register
            obj.systemInfo = registerAttributeForUpdate(
                    ambassador, oh, obj, ah_systemInfo, SYSTEM_INFO_ATTRIBUTE_NAME, obj.systemInfo);
            obj.resID = registerAttributeForUpdate(
                    ambassador, oh, obj, ah_resID, RES_ID_ATTRIBUTE_NAME, obj.resID);
            obj.resRange = registerAttributeForUpdate(
                    ambassador, oh, obj, ah_resRange, RES_RANGE_ATTRIBUTE_NAME, obj.resRange);
            obj.numRes = registerAttributeForUpdate(
                    ambassador, oh, obj, ah_numRes, NUM_RES_ATTRIBUTE_NAME, obj.numRes);
            obj.segmentDiameter = registerAttributeForUpdate(
                    ambassador, oh, obj, ah_segmentDiameter, SEGMENT_DIAMETER_ATTRIBUTE_NAME, obj.segmentDiameter);
            obj.nodeCoordinates = registerAttributeForUpdate(
                    ambassador, oh, obj, ah_nodeCoordinates, NODE_COORDINATES_ATTRIBUTE_NAME, obj.nodeCoordinates);
            
            // List order follows the ambassador's handle order.
            objects.add(obj);
        }
        
        return objects;

    }

}
