/*
 * Holds one discovered controllable-connection object's values: integer iInfo, character cBody,
 * and double position and velocity arrays.
 */
package norvanex.hla.fom;

public class MOPControllableConnectionInstance extends MOPInstance {

    public int[] iInfo;
    public char[] cBody;
    public double[] position;
    public double[] velocity;

    public MOPControllableConnectionInstance(String objectName, int objectHandle) {
        super(objectName, objectHandle);
    }

}
