/*
 * Checked exception that the helpers raise when an ambassador call reports failure.
 */
package norvanex.hla.app;

public class HLAException extends Exception {

	public HLAException() {
		super();
	}

	public HLAException(String s) {
		super(s);
	}

	public HLAException(Throwable cause) {
		super(cause);
	}

	public HLAException(String s, Throwable cause) {
		super(s, cause);
	}

}
