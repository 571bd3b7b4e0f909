/*
 * Carries a synchronization label and a failure reason to the ambassador's
 * synchronizationPointRegistrationFailed callback. invoke gets the ambassador from the context
 * only when it runs. If it throws FederateInternalError, reportException logs the label and
 * reason, and the error is not rethrown.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateInternalError;
import hla.rti1516.SynchronizationPointFailureReason;

class SyncPointRegistrationFailedCall extends FederateCallback {

	SyncPointRegistrationFailedCall(
		String label,
		SynchronizationPointFailureReason reason) {
		this.label = label;
		this.reason = reason;
	}

	/**
	 * Logs the exception and federate type, then synchronizationPointRegistrationFailed(label,
	 * reason), with the reason shown through its toString.
	 */
	void reportException(String exceptionName, FederateContext context) {
		String msg = new StringBuffer().append("Exception ").append(exceptionName)
		  																		 		.append("occured in federate ")
		  																		 		.append(context.getFederateType())
		  																		 		.append(LINE_SEPARATOR)
		  																		 		.toString();
		
		RTI.logLine(new StringBuffer().append(msg)
			  																 .append("   synchronizationPointRegistrationFailed(")
			  																 .append(label)
			  																 .append(", ")
			  																 .append(reason)
			  																 .append(")")
			  																 .toString());
	}

	void invoke(FederateContext context) {
		try {
			context.getAmbassador().synchronizationPointRegistrationFailed(
				label,
				reason);
		} catch (FederateInternalError e) {
			reportException("FederateInternalError", context);
		}
	}

	private static final String LINE_SEPARATOR =
		System.getProperty("line.separator");

	private String label;
	private SynchronizationPointFailureReason reason;

}
