package no.norvanex.generic.control.impl;

/**
 * A single component of a signal object. This signal component basically
 * encapsulates an array of double with some functionallity for pulling and
 * pushing it to/from arrays.
 */
public class SignalComponent {
    /**
     * istart is this component's offset in the flat como array; values holds exactly length
     * entries.
     */
    private int istart;
    private int length;
    private double[] values;

    public SignalComponent(int istart, int length) {
        this.istart = istart;
        this.length = length;
        values = new double[length];
    }

    protected void setFromArray(double[] inputArray) {
        // Reads inputArray[istart] through inputArray[istart+length-1]; a shorter array throws
        // IndexOutOfBoundsException.
        System.arraycopy(inputArray, this.istart, values, 0, this.length);
    }

    protected void getToArray(double[] resultArray) {
        System.arraycopy(values, 0, resultArray, this.istart, this.length);
    }

    public double[] getValues() {
        // Returns a copy, so callers must use setValues to change anything.
        return values.clone();
    }

    /**
     * The length must match exactly, because the layout is fixed at construction.
     */
    public void setValues(double[] inputArray) {
        if (inputArray.length > length) {
            throw new IllegalArgumentException("The given array is too long. Required length is " + length);
        }
        if (inputArray.length < length) {
            throw new IllegalArgumentException("The given array is too short. Required length is " + length);
        }
        System.arraycopy(inputArray, 0, values, 0, length);
    }

    public int getLength() {
        return length;
    }
}
