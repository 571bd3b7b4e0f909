/*
 * Defines five fixed attribute kinds, each with a width in bytes, and maps the 1-based i_ codes
 * onto them through the ALL table. Each constant records its position in ALL, and readResolve uses
 * it so that deserialization returns the existing constant.
 */
package norvanex.hla;

import java.io.ObjectStreamException;

import norvanex.utility.TypeSafeConstant;

public class AttributeType extends TypeSafeConstant {
        public static final AttributeType INT = new AttributeType("int",4);
        public static final AttributeType FLOAT = new AttributeType("float",4);
        public static final AttributeType DOUBLE = new AttributeType("double",8);
        public static final AttributeType CHAR = new AttributeType("char",2);
        public static final AttributeType BYTE = new AttributeType("byte",1);        

        /**
         * The i_ codes are 1-based positions in ALL: getAttributeType(3) returns ALL[2], which is
         * DOUBLE.
         */
        public static final int i_INT    = 1;
        public static final int i_FLOAT  = 2;
        public static final int i_DOUBLE = 3;
        public static final int i_CHAR   = 4;
        public static final int i_BYTE   = 5;

        /**
         * This order must match both the declaration order of the constants, which sets their
         * index values, and the i_ codes.
         */
        private static final AttributeType[] ALL	= {
                INT,
                FLOAT,
                DOUBLE,
                CHAR,
                BYTE
        };

	private static int nextIndex = 0;
	private final int index;
        private int typeSize;

	private AttributeType(String id, int typeSize) {
            super(id, "");
            this.typeSize = typeSize;
            index = nextIndex++;
	}

    public static AttributeType getAttributeType(int ityp) {
        // Codes below 1 or above 5 give null, not an exception.
        if (ityp<1 || ityp>ALL.length) return null;
        return ALL[ityp-1];
    }

	@Override
	public TypeSafeConstant[] getAll() {
		return (AttributeType[])ALL.clone();
	}

	@Override
	public TypeSafeConstant getDefault() {
		return INT;
	}

        public int getTypeSize() { return typeSize; }

        /**
         * The result depends only on which overload the compiler picks for the array's element
         * type; the array contents are never read.
         */
        public boolean typeOK(int[] arr) { return (this == INT); }
        public boolean typeOK(float[] arr) { return (this == FLOAT); }
        public boolean typeOK(double[] arr) { return (this == DOUBLE); }
        public boolean typeOK(char[] arr) { return (this == CHAR); }
        public boolean typeOK(byte[] arr) { return (this == BYTE); }

	// Part of ensuring singleton
	private Object readResolve() throws ObjectStreamException {
		return ALL[index];
	}
};
