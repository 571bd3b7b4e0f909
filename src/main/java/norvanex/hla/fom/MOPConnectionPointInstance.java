/*
 * Holds the iStatus integer array of one discovered connection-point object.
 */
package norvanex.hla.fom;

public class MOPConnectionPointInstance extends MOPInstance {
    
    public int[] iStatus;
    
    public MOPConnectionPointInstance(String objectName, int objectHandle) {
        super(objectName, objectHandle);
    }
    
}
