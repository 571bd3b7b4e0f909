/*
 * Maps an AttributeType to a new ObjectAttributeItem subclass. Int, float, double and char items
 * store values in a typed array; byte items store them directly in byteRep. Typed items convert
 * with ByteArray: updateByteRep encodes the array into a new byteRep, and updateAttribute decodes
 * incoming bytes into the array. An item left unsized takes its element count from the first value
 * it receives.
 */
package norvanex.hla;

class ObjectAttributeItemFactory {

    private final static ObjectAttributeItemFactory instance = new ObjectAttributeItemFactory();

    /**
     * Each call makes a new item; a type that none of the branches match gives null.
     */
    public static ObjectAttributeItem getAttributeItem(AttributeType type) {
        if (type == AttributeType.INT) {
            return new IntegerAttributeItem();
        }
        else if (type == AttributeType.FLOAT) {
            return new FloatAttributeItem();
        }
        else if (type == AttributeType.DOUBLE) {
            return new DoubleAttributeItem();
        }
        else if (type == AttributeType.CHAR) {
            return new CharAttributeItem();
        }
        else if (type == AttributeType.BYTE) {
            return new ByteAttributeItem();
        }
        return null;
    }

    /**
     * The constructor sets type because getAttributeSize in the base class reads it.
     */
    private static class IntegerAttributeItem extends ObjectAttributeItem {

        private int[] arr;

        public IntegerAttributeItem() {
            type = AttributeType.INT;
        }

        public void initialize(int nelem) {
            super.initialize(nelem);
            arr = new int[nelem];
        }

        /**
         * Replaces byteRep with an encoding of the current array.
         */
        public void updateByteRep() {
            byteRep = ByteArray.toArray(arr);
        }

        /**
         * On first use without initialize, the count is the value length divided by the type size,
         * e.g. 12 bytes with a type size of 4 give 3 ints. Later values are decoded into the
         * existing array.
         */
        public void updateAttribute(byte[] newVal) {
            if (arr == null) {
                nelem = newVal.length / AttributeType.INT.getTypeSize();
                arr = new int[nelem];
            }
            ByteArray.fromArray(arr, newVal);
        }

        public int[] getIntArray() {
            return arr;
        }
    }

    private static class FloatAttributeItem extends ObjectAttributeItem {

        private float[] arr;

        public FloatAttributeItem() {
            type = AttributeType.FLOAT;
        }

        public void initialize(int nelem) {
            super.initialize(nelem);
            arr = new float[nelem];
        }

        public void updateByteRep() {
            byteRep = ByteArray.toArray(arr);
        }

        /**
         * Uses the same sizing rule as the int item, with the float type size.
         */
        public void updateAttribute(byte[] newVal) {
            if (arr == null) {
                nelem = newVal.length / AttributeType.FLOAT.getTypeSize();
                arr = new float[nelem];
            }
            ByteArray.fromArray(arr, newVal);
        }

        public float[] getFloatArray() {
            return arr;
        }
    }

    private static class DoubleAttributeItem extends ObjectAttributeItem {

        private double[] arr;

        public DoubleAttributeItem() {
            type = AttributeType.DOUBLE;
        }

        public void initialize(int nelem) {
            super.initialize(nelem);
            arr = new double[nelem];
        }

        public void updateByteRep() {
            byteRep = ByteArray.toArray(arr);
        }

        /**
         * Uses the same sizing rule as the int item, with the double type size.
         */
        public void updateAttribute(byte[] newVal) {
            if (arr == null) {
                nelem = newVal.length / AttributeType.DOUBLE.getTypeSize();
                arr = new double[nelem];
            }
            ByteArray.fromArray(arr, newVal);
        }

        public double[] getDoubleArray() {
            return arr;
        }
    }

    private static class CharAttributeItem extends ObjectAttributeItem {

        private char[] arr;

        public CharAttributeItem() {
            this.type = AttributeType.CHAR;
        }

        public void initialize(int nelem) {
            arr = new char[nelem];
            super.initialize(nelem);
        }

        public void updateByteRep() {
            byteRep = ByteArray.toArray(arr);
        }

        /**
         * Uses the same sizing rule as the int item, with the char type size.
         */
        public void updateAttribute(byte[] newVal) {
            if (arr == null) {
                nelem = newVal.length / AttributeType.CHAR.getTypeSize();
                arr = new char[nelem];
            }
            ByteArray.fromArray(arr, newVal);
        }

        public char[] getCharArray() {
            return arr;
        }
    }

    /**
     * Keeps the value directly in byteRep, with no separate array.
     */
    private static class ByteAttributeItem extends ObjectAttributeItem {

        public ByteAttributeItem() {
            this.type = AttributeType.BYTE;
        }

        public void initialize(int nelem) {
            super.initialize(nelem);
            byteRep = new byte[nelem];
        }

        /**
         * There is nothing to encode, since byteRep is itself the storage.
         */
        public void updateByteRep() {
            //do nothing
        }

        /**
         * Sizes the item from the first value while nelem is still -1. Later values copy
         * byteRep.length bytes, so a longer value is cut off and a shorter one makes arraycopy
         * throw IndexOutOfBoundsException.
         */
        public void updateAttribute(byte[] newVal) {
            if (nelem < 0) {
                nelem = newVal.length;
                byteRep = new byte[nelem];
            }
            System.arraycopy(newVal, 0, byteRep, 0, byteRep.length);
        }

        /**
         * Not an override of a base method; HLAObject reads byte values through getByteRep.
         */
        public byte[] getByteArray() {
            return byteRep;
        }
    }
}
