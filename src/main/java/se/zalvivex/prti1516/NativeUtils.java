/*
 * Declares calc as a native method whose body comes from native code, not Java.
 */
package se.zalvivex.prti1516;

class NativeUtils {
    public static native long calc(long x);
}
