/*
 * Plain holder for one MOP.SlenderSystem2 object's six public attribute arrays, each null until
 * discoverObjects stores an array in it.
 */
package norvanex.hla.fom;

public class MOPSlenderSystem2Instance extends MOPInstance {

	public int[] systemInfo;
	public char[] resID;
	public int[] resRange;
	public int[] numRes;
	public double[] segmentDiameter;
	public double[] nodeCoordinates;

    public MOPSlenderSystem2Instance (final String objectName, final int objectHandle) { 
        super(objectName, objectHandle);
    }
}
