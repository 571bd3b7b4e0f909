/*
 * Holds the five double-array attribute values of one discovered body object, filled in by
 * MOPBody.discoverObjects.
 */
package norvanex.hla.fom;

public class MOPBodyInstance extends MOPInstance {

    public double[] position;
    public double[] velocity;
    public double[] acceleration;
    public double[] estPosition;
    public double[] estVelocity;

    public MOPBodyInstance(String objectName, int objectHandle) {
        super(objectName, objectHandle);
    }


    
    
}
