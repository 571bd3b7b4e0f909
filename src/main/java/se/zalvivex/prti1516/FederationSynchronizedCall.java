/*
 * Wraps a federationSynchronized notice for one synchronization label. invoke passes the label to
 * the ambassador taken from the given context; if that throws FederateInternalError,
 * reportException logs it and it is not rethrown.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;

class FederationSynchronizedCall extends FederateCallback {

	FederationSynchronizedCall(String label) {
		this.label = label;
	}

	/**
	 * Logs the exception name and federate type, then federationSynchronized(label) on the next
	 * line.
	 */
	void reportException(String exceptionName, FederateContext context) {
		String msg = new StringBuffer().append("Exception ").append(exceptionName)
		  																		 		.append("occured in federate ")
		  																		 		.append(context.getFederateType())
		  																		 		.append(LINE_SEPARATOR)
		  																		 		.toString();
		
		RTI.logLine(new StringBuffer().append(msg)
				.append("   federationSynchronized(")
				.append(label)
				.append(")")
				.toString());
	}

	void invoke(FederateContext context) {
		FederateAmbassador ambassador = context.getAmbassador();
		try {
			ambassador.federationSynchronized(label);
		} catch (FederateInternalError e) {
			reportException("FederateInternalError", context);
		}
	}

	private static final String LINE_SEPARATOR =
		System.getProperty("line.separator");

	private String label;

}
