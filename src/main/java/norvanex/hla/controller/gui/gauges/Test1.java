/*
 * Prints Math.acos of a double just below 1.
 */
package norvanex.hla.controller.gui.gauges;

public class Test1 {

	public static void main(String[] args) {
		System.out.println("Math.acos(1) " + Math.acos(0.9999999984114609));

	}

}
