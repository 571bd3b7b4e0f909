/*
 * Pads strings with spaces to a fixed width by appending or prepending a slice of a shared
 * 512-space buffer; strings already at or past the width come back unchanged.
 */
package se.zalvivex.prti1516;

//----------------------------------------------------------
public class StringPad {
    
    static char[] padding = new char[512];
    static {
        for (int i = 0; i < padding.length; i++) {
            padding[i] = 0x20;
        }
    }

    /**
     * Left justified.
     * @return A string padded to fill length SIZE
     */
    static String padRight(String ltmp, int size) {
        StringBuffer buf = new StringBuffer();
        buf.append(ltmp);
        // padRight("ab", 5) appends 3 spaces; a gap over 512 throws IndexOutOfBoundsException.
        buf.append(padding, 0, Math.max(size - ltmp.length(), 0));
        return buf.toString();
    }
    
    static String padLeft(String ltmp, int size) {
        StringBuffer buf = new StringBuffer();
        buf.append(padding, 0, Math.max(size - ltmp.length(), 0));
        buf.append(ltmp);
        return buf.toString();
    }
}
