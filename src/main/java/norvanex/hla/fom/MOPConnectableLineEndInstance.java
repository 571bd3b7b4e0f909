package norvanex.hla.fom;

/**
 * Values for one MOP.ConnectableLineEnd object; null until discovered.
 */
public class MOPConnectableLineEndInstance extends MOPInstance {
    
    public int[] connectedPoint;
    public int[] iStatus;
    
    public MOPConnectableLineEndInstance(String objectName, int objectHandle) {
        super(objectName, objectHandle);
    }
    
}
