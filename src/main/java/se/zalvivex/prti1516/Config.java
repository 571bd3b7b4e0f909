/*
 * Holds one static, mutable integer setting shared across the package.
 */
package se.zalvivex.prti1516;

public class Config {
   static int value = 38;
}
