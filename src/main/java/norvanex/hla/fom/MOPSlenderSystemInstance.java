/*
 * Holds one object's values as public arrays, with its name and handle passed to MOPInstance at
 * construction.
 */
package norvanex.hla.fom;

public class MOPSlenderSystemInstance extends MOPInstance {
        
    public int[] systemInfo;
    public double[] segmentDiameter;
    public double[] segmentCapacity;
    public int[] nodeElementMap;
    public int[] elementSegmentMap;
    public int[] elementLineMap;
    public double[] nodeCoordinates;
    public double[] elementResults;
        
    public MOPSlenderSystemInstance(String objectName, int objectHandle) {
        super(objectName, objectHandle);
    }
}
