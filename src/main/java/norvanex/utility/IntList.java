package norvanex.utility;

/**
 * A growing list of ints.
 */
public class IntList {
    private int[] data = new int[16];
    private int size = 0;

    public IntList() {
    }

    public void add(int value) {
        if (size == data.length) {
            // The capacity doubles: 16, 32, 64 and so on, so growth costs stay proportional to the
            // number of adds.
            int[] grown = new int[data.length * 2];
            System.arraycopy(data, 0, grown, 0, size);
            data = grown;
        }
        data[size++] = value;
    }

    /**
     * @return a new array with the values in the order they were added
     */
    public int[] toArray() {
        int[] arr = new int[size];
        // A copy, so later adds do not change the returned array.
        System.arraycopy(data, 0, arr, 0, size);
        return arr;
    }
}
