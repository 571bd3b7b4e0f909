package no.norvanex.generic.control.impl;

/**
 * Static methods for handling arrays and arrays of strings as coming from como
 */
public class GenericControlStringUtil {
    /**
     * Takes the substring number <code>stringNo</code> of the given length from
     * the given input string, trimmed.
     *
     * @param str the input string
     * @param stringNo the index of the sub string (in units of length)
     * @param length the length of the string to be returned
     * @return the sub string
     */
    public static String substring(String str, int stringNo, int length) {
        // Fixed-width slots: stringNo 2 with length 8 covers characters 16 to 23.
        int start = stringNo * length;
        int end = start + length;
        // The last slot may be shorter, so it takes whatever remains. A start beyond the string
        // still throws.
        if (end > str.length()) {
            return str.substring(start).trim();
        }

        return str.substring(start, end).trim();
    }

    /**
     * Takes a long input string (which is a concatenation of <code>nSubstrings</code> strings
     * of length substringLength, the last one possibly shorter) and converts
     * it into an array of strings.
     *
     * @param str the input string
     * @param substringLength the length of a substring
     * @param nSubstrings the number substrings
     * @return the substrings array
     */
    public static String[] convertStringToArray(String str, int substringLength, int nSubstrings) {
        // Accepts exactly nSubstrings full slots, or one fewer full slot plus a shorter tail. With
        // length 20, slot 8 and n 3: 20/8 = 2 = 3-1, so it is accepted. A slot length of 0 throws
        // ArithmeticException.
        int n1 = str.length() / substringLength;
        boolean stringLengthIsInvalid = n1 > nSubstrings || n1 < nSubstrings - 1;
        if (stringLengthIsInvalid) {
            throw new IllegalArgumentException("All spec arrays must have the same length");
        }
        String[] result = new String[nSubstrings];
        for (int i = 0; i < nSubstrings; i++) {
            String subtring = substring(str, i, substringLength);
            result[i] = subtring;
        }
        return result;
    }
}
