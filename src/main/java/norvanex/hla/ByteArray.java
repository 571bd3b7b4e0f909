/*
 * Converts int, float, double and char arrays to big-endian bytes and back, and decodes two byte
 * layouts that start with a 4-byte prefix. The toArray methods share one static buffer and stream,
 * so they are synchronized and reset the buffer first. The fromArray methods share no state and
 * fill an array the caller supplies; its length sets how many elements are read.
 */
package norvanex.hla;

public class ByteArray {
	//  USED FOR CONVERSION BEFORE SENDING SOME DATA OVER HLA NETWORK
        
        private static java.io.ByteArrayOutputStream bOut 
            = new java.io.ByteArrayOutputStream();
        private static java.io.DataOutputStream dOut 
            = new java.io.DataOutputStream(bOut);

        /**
         * Each int becomes 4 bytes, high byte first, so {258} gives 00 00 01 02, and an empty
         * array gives an empty result. The flush runs once, after the loop.
         */
        public static synchronized byte[] toArray(int[] arr) {
            try {
                // Without the reset, bytes left from earlier calls would come before this call's
                // bytes.
                bOut.reset();
                for (int i=0; i<arr.length; i++)
                    dOut.writeInt(arr[i]);
                    dOut.flush();
            } catch (java.io.IOException ex) {
            }
            // toByteArray returns a new array, so later calls do not change a result already
            // handed out.
            return bOut.toByteArray();
        }

        public static synchronized byte[] toArray(float[] arr) {
            try {
                bOut.reset();
                for (int i=0; i<arr.length; i++)
                    dOut.writeFloat(arr[i]);
                    dOut.flush();
            } catch (java.io.IOException ex) {
            }
            return bOut.toByteArray();
        }

        public static synchronized byte[] toArray(double[] arr) {
            try {
                bOut.reset();
                for (int i=0; i<arr.length; i++)
                    dOut.writeDouble(arr[i]);
                    dOut.flush();
            } catch (java.io.IOException ex) {
            }
            return bOut.toByteArray();
        }

        public static synchronized byte[] toArray(char[] arr) {
            try {
                bOut.reset();
                for (int i=0; i<arr.length; i++)
                    dOut.writeChar(arr[i]);
                    dOut.flush();
            } catch (java.io.IOException ex) {
            }
            return bOut.toByteArray();
        }

        /**
         * Reads 4 bytes per element, high byte first: 00 00 01 02 gives 1*256 + 2 = 258. newVal
         * must hold at least 4 bytes per element or an ArrayIndexOutOfBoundsException is thrown;
         * any extra bytes are ignored.
         */
        public static void fromArray(int[] attribute, byte[] newVal) {
            int bIndx=0;
            for (int indx=0; indx<attribute.length; indx++) {
                // The 0xff mask stops sign extension, so a byte of 0xFF adds 255 rather than -1.
                int ch1 = (int)newVal[bIndx++]&0xff;
                int ch2 = (int)newVal[bIndx++]&0xff;
                int ch3 = (int)newVal[bIndx++]&0xff;
                int ch4 = (int)newVal[bIndx++]&0xff;
                attribute[indx]
                    = ((ch1 << 24)
                    + (ch2 << 16)
                    + (ch3 << 8)
                    + (ch4 << 0));
            }
        }

        public static void fromArray(float[] attribute, byte[] newVal) {
            int bIndx=0;
            for (int indx=0; indx<attribute.length; indx++) {
                int ch1 = (int)newVal[bIndx++]&0xff;
                int ch2 = (int)newVal[bIndx++]&0xff;
                int ch3 = (int)newVal[bIndx++]&0xff;
                int ch4 = (int)newVal[bIndx++]&0xff;
                int iVal
                    = ((ch1 << 24)
                    + (ch2 << 16)
                    + (ch3 << 8)
                    + (ch4 << 0));
                // Reads the 32 bits as an IEEE float, the reverse of writeFloat.
                attribute[indx] = Float.intBitsToFloat(iVal);
            }
        }

        public static void fromArray(double[] attribute, byte[] newVal) {
            for (int indx=0; indx<attribute.length; indx++) {
                // Each double takes 8 bytes, so element 2 starts at byte 16.
                int bIndx=indx*8;
                long lVal
                    =((((long)newVal[bIndx] << 56)
                    + ((long)(newVal[bIndx+1]&0xff) << 48)
                    + ((long)(newVal[bIndx+2]&0xff) << 40)
                    + ((long)(newVal[bIndx+3]&0xff) << 32)
                    + ((long)(newVal[bIndx+4]&0xff) << 24)
                    + ((newVal[bIndx+5]&0xff) << 16)
                    + ((newVal[bIndx+6]&0xff) << 8)
                    + ((newVal[bIndx+7]&0xff) << 0)));
                attribute[indx] = Double.longBitsToDouble(lVal);
            }
        }

        public static void fromArray(char[] attribute, byte[] newVal) {
            try {
                java.io.DataInputStream in
                    = new java.io.DataInputStream(new java.io.ByteArrayInputStream(newVal));
                // If newVal runs out, readChar's EOFException ends the loop and the remaining
                // elements keep their old values.
                for (int i=0; i<attribute.length; i++)
                    attribute[i]=in.readChar();
            } catch (java.io.IOException ex) {
            }
        }

        private final static String HLA_STRING_ENCODING = "UTF-16BE";

        public static String getHLAunicodeString(byte[]value) {
            String hlaString = "";
            try {
                // Skips the first 4 bytes, decodes the rest as UTF-16BE and trims whitespace, so a
                // 4-byte prefix followed by 00 41 gives "A". Fewer than 4 bytes, null, or any
                // other failure gives "".
                hlaString = new String(value, 4,value.length-4, HLA_STRING_ENCODING).trim();
            }
            catch (Exception e) {
            }
            return hlaString;
        }

        public static double getHLALogicalTimeInterval(byte[]value) {
            se.zalvivex.prti1516.LogicalTimeIntervalFactoryDouble decoder
                = new se.zalvivex.prti1516.LogicalTimeIntervalFactoryDouble();
            double hlaLookAhead = 0;
            try {
                // Decoding starts at offset 4, and any failure leaves the result at 0.
                hlaLookAhead = TimeFactory.getLogicalTimeIntervalValue(decoder.decode(value,4));
            }
            catch (Exception e) {
            }
            return hlaLookAhead;
        }
}
