package norvanex.hla.fom;

/**
 * Instance of MOP.OneAxisControllable; the arrays stay null until discovery assigns them.
 */
public class MOPOneAxisControllableInstance extends MOPInstance {

    /** Values of the iInfo attribute. */
    public int[] iInfo;
    
    /** Values of the dInfo attribute. */
    public double[] dInfo;
            
    /** Values of the value attribute. */
    public double[] value;
            
    /** Values of the feedback attribute. */
    public double[]  feedback;

    public MOPOneAxisControllableInstance(final String objectName, final int objectHandle) {
        super(objectName, objectHandle);
    }

}
