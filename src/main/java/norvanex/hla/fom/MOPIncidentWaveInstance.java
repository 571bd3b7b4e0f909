/*
 * Holds one incident-wave object's values: integer iInfo, double rInfo and float fourComp arrays,
 * filled by MOPIncidentWave.
 */
package norvanex.hla.fom;

public class MOPIncidentWaveInstance extends MOPInstance {

    public int[] oah_iInfo;
    public double[] oah_rInfo;
    public float[] oah_fourComp;

    public MOPIncidentWaveInstance(String objectName, int objectHandle) {
        super(objectName, objectHandle);
    }
    
}
