/*
 * Holds one discovered object's attribute values as public arrays, one per attribute of the class,
 * which MOPSlenderSystem3.discoverObjects fills through registerAttributeForUpdate.
 */
package norvanex.hla.fom;

public class MOPSlenderSystem3Instance extends MOPInstance {
        
    public int[] systemInfo;
    public double[] nodeCoordinates;
    public double[] elementOrientation;
    public double[] elementEndResults;
    public double[] nodeResults;
    public int[] elementInfoMap;
    public int[] segmentInfoMap;
    public int[] elementLineMap;
    public int[] elementGeoMap;
    public double[] elementDiameter;
    public double[] elementGeo;    
    /**
     * The only char array here, which matches type code 4 in attributeTypes.
     */
    public char[] resID;
    public int[] resType;
    public int[] segmentResultInfo;
    public double[] segmentCapacity;
    public double[] segmentDiameter;
    
    
    public MOPSlenderSystem3Instance(String objectName, int objectHandle) {
        super(objectName, objectHandle);
    }
}
