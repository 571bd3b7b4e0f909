/*
 * Delivers a federation-not-saved callback with its failure reason to a federate's ambassador.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.SaveFailureReason;

class FederationNotSavedCall extends FederateCallback {

    private static final String lineSeparator =
        System.getProperty("line.separator");

    private SaveFailureReason reason;

    FederationNotSavedCall(SaveFailureReason reason) {
	this.reason = reason;
    }

    void logException(String exceptionName, FederateContext federate) {
	String message =
	    "Exception " +exceptionName + "occured in federate "
	    + federate.getFederateType() + lineSeparator;
	RTI.logLine(
	    message + "   federationNotSaved("
	    + reason + ")");
    }
	
    /**
     * A FederateInternalError from the ambassador is caught and logged with the reason, so invoke
     * returns normally.
     */
    void invoke(FederateContext context) {
	FederateAmbassador ambassador = context.getAmbassador();
	try{
	    ambassador.federationNotSaved(reason);
	}catch(FederateInternalError e){
	    logException("FederateInternalError",context);
	}
    }
}
