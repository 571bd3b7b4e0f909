/*
 * Delivers a federationSaved notification to the ambassador of the FederateContext given to
 * invoke. A FederateInternalError from the ambassador is logged instead of propagated.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;

class FederationSavedCallback
	extends FederateCallback {
	// logging stuff
	private static final String lineSeparator =
	System.getProperty("line.separator");

	FederationSavedCallback() {
	}

	void reportException(String exception, FederateContext fed) {

		String expStr =
			"Exception "
				+ exception
				+ "occured in federate "
				+ fed.getFederateType()
				+ lineSeparator;

		// The call takes no arguments, so it is logged with empty parentheses.
		RTI.logLine(expStr + "   federationSaved(" + ")");
	}

	void invoke(FederateContext fc) {
		FederateAmbassador f = fc.getAmbassador();
		try {
			f.federationSaved();
		} catch (FederateInternalError e) {
			reportException("FederateInternalError", fc);
		}
	}
}
