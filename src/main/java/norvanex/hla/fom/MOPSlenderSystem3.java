/*
 * Maps one HLA object class to its sixteen array attributes: it resolves their handles through the
 * ambassador, publishes and subscribes them, and wraps each object of the class in a
 * MOPSlenderSystem3Instance. publishAndSubscribe must run before discoverObjects, because it sets
 * classHandle and every ah_ field that discovery passes to the ambassador. The single shared
 * instance keeps these handles between the two calls. Each attribute is kept in step across four
 * places: a name constant, a handle field, a position in the handle and type arrays, and a field
 * of the instance class.
 */
package norvanex.hla.fom;

import java.util.ArrayList;
import java.util.List;

import norvanex.hla.Ambassador_Interface;
import norvanex.hla.app.HLAException;

public class MOPSlenderSystem3 extends MOPClassMeta {
    
    /**
     * These strings are looked up by exact text through getClassAttributeHandle, so each must
     * match the class and attribute names that the ambassador resolves.
     */
    private static final String CLASS_NAME = "MOP.SlenderSystem3";
    private static final String SYSTEM_INFO_ATTRIBUTE_NAME = "systemInfo";
    private static final String NODE_COORDINATES_ATTRIBUTE_NAME = "nodeCoordinates";
    private static final String ELEMENT_ORIENTATION_ATTRIBUTE_NAME = "elementOrientation";
    private static final String ELEMENT_END_RESULTS_ATTRIBUTE_NAME = "elementEndResults";
    private static final String NODE_RESULTS_ATTRIBUTE_NAME = "nodeResults";
    private static final String ELEMENT_INFO_MAP_ATTRIBUTE_NAME = "elementInfoMap";
    private static final String SEGMENT_INFO_MAP_ATTRIBUTE_NAME = "segmentInfoMap";
    private static final String ELEMENT_LINE_MAP_ATTRIBUTE_NAME = "elementLineMap";
    private static final String ELEMENT_GEO_MAP_ATTRIBUTE_NAME = "elementGeoMap";
    private static final String ELEMENT_DIAMETER_ATTRIBUTE_NAME = "elementDiameter";
    private static final String ELEMENT_GEO_ATTRIBUTE_NAME = "elementGeo";
    private static final String RES_ID_ATTRIBUTE_NAME = "resID";
    private static final String RES_TYPE_ATTRIBUTE_NAME = "resType";
    private static final String SEGMENT_RESULT_INFO_ATTRIBUTE_NAME = "segmentResultInfo";
    private static final String SEGMENT_CAPACITY_ATTRIBUTE_NAME = "segmentCapacity";
    private static final String SEGMENT_DIAMETER_ATTRIBUTE_NAME = "segmentDiameter";
    
    
    /**
     * Holds the one object handed out by getInstance, so handles resolved in publishAndSubscribe
     * stay available to later discoverObjects calls.
     */
    private static MOPSlenderSystem3 instance;
    
    /**
     * Handles stay at their int default until publishAndSubscribe assigns them; discoverObjects
     * reads them without checking.
     */
    private int ah_systemInfo;
    private int ah_nodeCoordinates;
    private int ah_elementOrientation;
    private int ah_elementEndResults;
    private int ah_nodeResults;
    private int ah_elementInfoMap;
    private int ah_segmentInfoMap;
    private int ah_elementLineMap;
    private int ah_elementGeoMap;
    private int ah_elementDiameter;
    private int ah_elementGeo;
    private int ah_resID;
    private int ah_resType;
    private int ah_segmentResultInfo;
    private int ah_segmentCapacity;
    private int ah_segmentDiameter;
    
    
    /**
     * Creates the object on the first call and returns that same object on every later call.
     */
    public static MOPSlenderSystem3 getInstance() {
        if (instance == null) {
            instance = new MOPSlenderSystem3();
        }
        return instance;
    }
    
    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private MOPSlenderSystem3() {
    }

    @Override
    public void publishAndSubscribe(Ambassador_Interface ambassador) throws HLAException {
        // The class handle must be resolved first, because every attribute lookup below is made
        // against it.
        classHandle = ambassador.getClassHandle(CLASS_NAME);
        ah_systemInfo = ambassador.getClassAttributeHandle(classHandle, SYSTEM_INFO_ATTRIBUTE_NAME);
        ah_nodeCoordinates = ambassador.getClassAttributeHandle(classHandle, NODE_COORDINATES_ATTRIBUTE_NAME);
        ah_elementOrientation = ambassador.getClassAttributeHandle(classHandle, ELEMENT_ORIENTATION_ATTRIBUTE_NAME);
        ah_elementEndResults = ambassador.getClassAttributeHandle(classHandle, ELEMENT_END_RESULTS_ATTRIBUTE_NAME);
        ah_nodeResults = ambassador.getClassAttributeHandle(classHandle, NODE_RESULTS_ATTRIBUTE_NAME);
        ah_elementInfoMap = ambassador.getClassAttributeHandle(classHandle, ELEMENT_INFO_MAP_ATTRIBUTE_NAME);
        ah_segmentInfoMap = ambassador.getClassAttributeHandle(classHandle, SEGMENT_INFO_MAP_ATTRIBUTE_NAME);
        ah_elementLineMap = ambassador.getClassAttributeHandle(classHandle, ELEMENT_LINE_MAP_ATTRIBUTE_NAME);
        ah_elementGeoMap = ambassador.getClassAttributeHandle(classHandle, ELEMENT_GEO_MAP_ATTRIBUTE_NAME);
        ah_elementDiameter = ambassador.getClassAttributeHandle(classHandle, ELEMENT_DIAMETER_ATTRIBUTE_NAME);
        ah_elementGeo = ambassador.getClassAttributeHandle(classHandle, ELEMENT_GEO_ATTRIBUTE_NAME);
        ah_resID = ambassador.getClassAttributeHandle(classHandle, RES_ID_ATTRIBUTE_NAME);
        ah_resType = ambassador.getClassAttributeHandle(classHandle, RES_TYPE_ATTRIBUTE_NAME);
        ah_segmentResultInfo = ambassador.getClassAttributeHandle(classHandle, SEGMENT_RESULT_INFO_ATTRIBUTE_NAME);
        ah_segmentCapacity = ambassador.getClassAttributeHandle(classHandle, SEGMENT_CAPACITY_ATTRIBUTE_NAME);
        ah_segmentDiameter = ambassador.getClassAttributeHandle(classHandle, SEGMENT_DIAMETER_ATTRIBUTE_NAME);
        
        // The position of each handle here fixes its position in attributeTypes, and both arrays
        // go to the ambassador together.
        attributeHandles = new int[] {ah_systemInfo, ah_nodeCoordinates, ah_elementOrientation, ah_elementEndResults, ah_nodeResults, ah_elementInfoMap, ah_segmentInfoMap, ah_elementLineMap, ah_elementGeoMap, ah_elementDiameter, ah_elementGeo, ah_resID, ah_resType, ah_segmentResultInfo, ah_segmentCapacity, ah_segmentDiameter};
        // attribute type codes: 1 = int, 3 = double, 4 = char
        attributeTypes = new int[] {1, 3, 3, 3, 3, 1, 1, 1, 1, 3, 3, 4, 1, 1, 3, 3};
        
        // Subscription and publication are given the same two arrays, so the class publishes
        // exactly the attributes it subscribes to.
        ambassador.subscribeClassAttributes(classHandle, attributeHandles, attributeTypes);
        ambassador.publishClassAttributes(classHandle, attributeHandles, attributeTypes);
        
    }
    
    @Override
    public List<MOPSlenderSystem3Instance> discoverObjects(Ambassador_Interface ambassador) throws HLAException {
        // Each returned handle becomes one wrapper object; an empty array gives an empty list.
        int[] objectHandles = ambassador.getObjects(classHandle);
        List<MOPSlenderSystem3Instance> objects = new ArrayList<MOPSlenderSystem3Instance>(objectHandles.length);
        
        for (int i = 0; i < objectHandles.length; i++) {
            int oh = objectHandles[i];
            
            // The name the ambassador reports for the handle is stored with the handle in the new
            // wrapper.
            MOPSlenderSystem3Instance obj = new MOPSlenderSystem3Instance(ambassador.getObjectName(oh), oh);
            
            // Each call gets the object handle, the wrapper, the attribute's handle and name, and
            // the field's current value, and its return value is written back into that field.
            // Adding an attribute needs another line of this form.
            obj.systemInfo = registerAttributeForUpdate(ambassador, oh, obj, ah_systemInfo, SYSTEM_INFO_ATTRIBUTE_NAME, obj.systemInfo);
            obj.nodeCoordinates = registerAttributeForUpdate(ambassador, oh, obj, ah_nodeCoordinates, NODE_COORDINATES_ATTRIBUTE_NAME, obj.nodeCoordinates);
            obj.elementOrientation = registerAttributeForUpdate(ambassador, oh, obj, ah_elementOrientation, ELEMENT_ORIENTATION_ATTRIBUTE_NAME, obj.elementOrientation);
            obj.elementEndResults = registerAttributeForUpdate(ambassador, oh, obj, ah_elementEndResults, ELEMENT_END_RESULTS_ATTRIBUTE_NAME, obj.elementEndResults);
            obj.nodeResults = registerAttributeForUpdate(ambassador, oh, obj, ah_nodeResults, NODE_RESULTS_ATTRIBUTE_NAME, obj.nodeResults);
            obj.elementInfoMap = registerAttributeForUpdate(ambassador, oh, obj, ah_elementInfoMap, ELEMENT_INFO_MAP_ATTRIBUTE_NAME, obj.elementInfoMap);
            obj.segmentInfoMap = registerAttributeForUpdate(ambassador, oh, obj, ah_segmentInfoMap, SEGMENT_INFO_MAP_ATTRIBUTE_NAME, obj.segmentInfoMap);
            obj.elementLineMap = registerAttributeForUpdate(ambassador, oh, obj, ah_elementLineMap, ELEMENT_LINE_MAP_ATTRIBUTE_NAME, obj.elementLineMap);
            obj.elementGeoMap = registerAttributeForUpdate(ambassador, oh, obj, ah_elementGeoMap, ELEMENT_GEO_MAP_ATTRIBUTE_NAME, obj.elementGeoMap);
            obj.elementDiameter = registerAttributeForUpdate(ambassador, oh, obj, ah_elementDiameter, ELEMENT_DIAMETER_ATTRIBUTE_NAME, obj.elementDiameter);
            obj.elementGeo = registerAttributeForUpdate(ambassador, oh, obj, ah_elementGeo, ELEMENT_GEO_ATTRIBUTE_NAME, obj.elementGeo);
            obj.resID = registerAttributeForUpdate(ambassador, oh, obj, ah_resID, RES_ID_ATTRIBUTE_NAME, obj.resID);
            obj.resType = registerAttributeForUpdate(ambassador, oh, obj, ah_resType, RES_TYPE_ATTRIBUTE_NAME, obj.resType);
            obj.segmentResultInfo = registerAttributeForUpdate(ambassador, oh, obj, ah_segmentResultInfo, SEGMENT_RESULT_INFO_ATTRIBUTE_NAME, obj.segmentResultInfo);
            obj.segmentCapacity = registerAttributeForUpdate(ambassador, oh, obj, ah_segmentCapacity, SEGMENT_CAPACITY_ATTRIBUTE_NAME, obj.segmentCapacity);
            obj.segmentDiameter = registerAttributeForUpdate(ambassador, oh, obj, ah_segmentDiameter, SEGMENT_DIAMETER_ATTRIBUTE_NAME, obj.segmentDiameter);
            
            // Objects appear in the list in the same order as the handles that getObjects
            // returned.
            objects.add(obj);                
        }
        
        return objects;
    }
}
