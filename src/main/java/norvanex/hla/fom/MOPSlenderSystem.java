/*
 * Describes the MOP.SlenderSystem object class to the ambassador, subscribing to and publishing
 * eight attributes, and turns that class's live objects into MOPSlenderSystemInstance records.
 * publishAndSubscribe resolves the class handle and one handle per attribute name and keeps them
 * in the single shared instance. discoverObjects reads those handles back, so it must run
 * afterwards. The handle and type arrays are parallel, and the registration loop repeats the same
 * attribute order.
 */
package norvanex.hla.fom;

import java.util.ArrayList;
import java.util.List;

import norvanex.hla.Ambassador_Interface;
import norvanex.hla.app.HLAException;

/**
 * Meta-class for MOP.SlenderSystem
 * 
 */
public class MOPSlenderSystem extends MOPClassMeta {

    /**
     * Passed to getClassHandle; the attribute names below are looked up under the handle it
     * yields.
     */
    private static final String CLASS_NAME = "MOP.SlenderSystem";

    private static final String SYSTEM_INFO_ATTRIBUTE_NAME = "systemInfo";
    private static final String SEGMENT_DIAMETER_ATTRIBUTE_NAME = "segmentDiameter";
    private static final String SEGMENT_CAPACITY_ATTRIBUTE_NAME = "segmentCapacity";
    private static final String NODE_ELEMENT_MAP_ATTRIBUTE_NAME = "nodeElementMap";
    private static final String ELEMENT_SEGMENT_MAP_ATTRIBUTE_NAME = "elementSegmentMap";
    private static final String ELEMENT_LINE_MAP_ATTRIBUTE_NAME = "elementLineMap";
    private static final String NODE_COORDINATES_ATTRIBUTE_NAME = "nodeCoordinates";
    private static final String ELEMENT_RESULTS_ATTRIBUTE_NAME = "elementResults";
    
    private static MOPSlenderSystem instance;

    /**
     * Attribute handles, all 0 until publishAndSubscribe sets them.
     */
    private int ah_systemInfo;
    private int ah_segmentDiameter;
    private int ah_segmentCapacity;
    private int ah_nodeElementMap;
    private int ah_elementSegmentMap;
    private int ah_elementLineMap;
    private int ah_nodeCoordinates;
    private int ah_elementResults;

    /**
     * Creates the object on first use and returns that same object on every later call.
     */
    public static MOPSlenderSystem getInstance() {
        if (instance == null) {
            instance = new MOPSlenderSystem();
        }
        return instance;
    }

    private MOPSlenderSystem () { 
    }

    @Override
    public void publishAndSubscribe(Ambassador_Interface ambassador)
            throws HLAException {
        
        // Make class and attribute handles
        classHandle = ambassador.getClassHandle(CLASS_NAME);
        // Every lookup depends on the class handle set on the line above.
        ah_systemInfo = ambassador.getClassAttributeHandle(classHandle, SYSTEM_INFO_ATTRIBUTE_NAME);
        ah_segmentDiameter = ambassador.getClassAttributeHandle(classHandle, SEGMENT_DIAMETER_ATTRIBUTE_NAME);
        ah_segmentCapacity = ambassador.getClassAttributeHandle(classHandle, SEGMENT_CAPACITY_ATTRIBUTE_NAME);
        ah_nodeElementMap = ambassador.getClassAttributeHandle(classHandle, NODE_ELEMENT_MAP_ATTRIBUTE_NAME);
        ah_elementSegmentMap = ambassador.getClassAttributeHandle(classHandle, ELEMENT_SEGMENT_MAP_ATTRIBUTE_NAME);
        ah_elementLineMap = ambassador.getClassAttributeHandle(classHandle, ELEMENT_LINE_MAP_ATTRIBUTE_NAME);
        ah_nodeCoordinates = ambassador.getClassAttributeHandle(classHandle, NODE_COORDINATES_ATTRIBUTE_NAME);
        ah_elementResults = ambassador.getClassAttributeHandle(classHandle, ELEMENT_RESULTS_ATTRIBUTE_NAME);
        // This order fixes the order of the type codes below: 1 for systemInfo and the three map
        // attributes, 3 for diameter, capacity, coordinates and results. Moving an entry here
        // means moving its code too.
        attributeHandles = new int[] { ah_systemInfo, ah_segmentDiameter, ah_segmentCapacity, ah_nodeElementMap, ah_elementSegmentMap, ah_elementLineMap, ah_nodeCoordinates, ah_elementResults };
        
        // Attribute types, passed as a separate array to the ambassador methods
        attributeTypes  = new int [] { 1, 
                                       3, 
                                       3,
                                       1,
                                       1,
                                       1,
                                       3,
                                       3 };
        
        // Subscribe and publish
        ambassador.subscribeClassAttributes(classHandle, attributeHandles, attributeTypes);
        // Publishing uses the very arrays just subscribed with, so the federate may both send and
        // receive all eight attributes.
        ambassador.publishClassAttributes(classHandle, attributeHandles, attributeTypes);
    }

    @Override
    public List<MOPInstance> discoverObjects(Ambassador_Interface ambassador)
            throws HLAException {

        // Get objects
        int[] objectHandles = ambassador.getObjects(classHandle);
        // Sized to the number of object handles; none gives an empty list.
        List<MOPInstance> objects = new ArrayList<MOPInstance>(objectHandles.length);
        
        // Register each object for updates, and add to objects
        for (int i = 0; i < objectHandles.length; i++) {
            int oh = objectHandles[i];
            
            // The new instance's array fields start null. Each registerAttributeForUpdate call
            // below receives that null field with the object handle, attribute handle and name,
            // and its returned array is stored back into the field.
            MOPSlenderSystemInstance obj = new MOPSlenderSystemInstance(
                    ambassador.getObjectName(oh), oh);
            
            // register
            obj.systemInfo = registerAttributeForUpdate(
                    ambassador, oh, obj, ah_systemInfo, SYSTEM_INFO_ATTRIBUTE_NAME, obj.systemInfo);
            obj.segmentDiameter = registerAttributeForUpdate(
                    ambassador, oh, obj, ah_segmentDiameter, SEGMENT_DIAMETER_ATTRIBUTE_NAME, obj.segmentDiameter);
            obj.segmentCapacity = registerAttributeForUpdate(
                    ambassador, oh, obj, ah_segmentCapacity, SEGMENT_CAPACITY_ATTRIBUTE_NAME, obj.segmentCapacity);
            obj.nodeElementMap = registerAttributeForUpdate(
                    ambassador, oh, obj, ah_nodeElementMap, NODE_ELEMENT_MAP_ATTRIBUTE_NAME, obj.nodeElementMap);
            obj.elementSegmentMap = registerAttributeForUpdate(
                    ambassador, oh, obj, ah_elementSegmentMap, ELEMENT_SEGMENT_MAP_ATTRIBUTE_NAME, obj.elementSegmentMap);
            obj.elementLineMap = registerAttributeForUpdate(
                    ambassador, oh, obj, ah_elementLineMap, ELEMENT_LINE_MAP_ATTRIBUTE_NAME, obj.elementLineMap);
            obj.nodeCoordinates = registerAttributeForUpdate(
                    ambassador, oh, obj, ah_nodeCoordinates, NODE_COORDINATES_ATTRIBUTE_NAME, obj.nodeCoordinates);
            obj.elementResults = registerAttributeForUpdate(
                    ambassador, oh, obj, ah_elementResults, ELEMENT_RESULTS_ATTRIBUTE_NAME, obj.elementResults);            
            
            // Objects keep the order in which the ambassador listed their handles.
            objects.add(obj);
        }
        
        return objects;

    }

}
