package norvanex.hla.fom;

/**
 * Instance of MOP.LongCrestedWave holding one array per subscribed attribute, filled at discovery.
 */
public class MOPLongCrestedWaveInstance extends MOPInstance {

    /** Values of the iInfo attribute. */
    public int[] oah_iInfo;
    
    /** Values of the rInfo attribute. */
    public double[] oah_rInfo;
    
    /** Values of the fourInfo attribute. */
    public float[] oah_fourInfo;
    
    /** Values of the fourComp attribute. */
    public float[] oah_fourComp;

    public MOPLongCrestedWaveInstance(final String objectName, final int objectHandle) {
        super(objectName, objectHandle);
    }
}
