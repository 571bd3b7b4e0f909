/*
 * Holds the three attribute arrays of one MOP.SimpleTimeSeries object behind getters and setters;
 * each getter returns null until its setter is called, and the setters keep the caller's array
 * itself rather than a copy.
 */
package norvanex.hla.fom;

public class MOPSimpleTimeSeriesInstance extends MOPInstance {

    private int[] iInfo;
    private char[] chanID;
    private double[] ts;

    public MOPSimpleTimeSeriesInstance (final String objectName, final int objectHandle) { 
        super(objectName, objectHandle);
    }
    
    public int[] getiInfo() {
        return iInfo;
    }

    public void setiInfo(final int[] iInfo) {
        this.iInfo = iInfo;
    }

    public char[] getChanID() {
        return chanID;
    }

    public void setChanID(final char[] chanID) {
        this.chanID = chanID;
    }

    public double[] getTs() {
        return ts;
    }

    public void setTs(final double[] ts) {
        this.ts = ts;
    }
    
}
