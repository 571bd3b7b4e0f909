/*
 * Wraps one stopRegistrationForObjectClass callback for a class handle and invokes it on the
 * destination federate's ambassador. The two declared ambassador exceptions are caught and logged
 * through reportError, and nothing is counted on success.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotPublished;

/**
 * Delivers stopRegistrationForObjectClass to a federate ambassador.
 */
class StopRegistrationCall extends FederateCallback {

    private static final String lineSeparator = System.getProperty("line.separator");
    private ObjectClassHandle classHandle;
    
    //----------------------------------------------------------
    //                    INSTANCE METHODS
    //----------------------------------------------------------

    StopRegistrationCall( ObjectClassHandle classHandle ) {
	super();
	this.classHandle = classHandle;
    }
    
    /**
     * Logs a line naming the exception and the federate handle, then an indented line that echoes
     * the call with its class handle.
     */
    void reportError(String exceptionName, FederateContext destinationContext) {
	StringBuffer err = new StringBuffer();
	Integer id = destinationContext.getHandle();
	err.append("Exception ").append(exceptionName);
	err.append("occured in federate ").append(id);
	err.append(lineSeparator);
		
	String message = err.toString();
	message = message + "   stopRegistrationForObjectClass(" + classHandle + ")";
	RTI.logLine(message);		
    }
    
    void invoke( FederateContext destinationContext ) {
	FederateAmbassador fedAmb = destinationContext.getAmbassador();
	
	try {
	    fedAmb.stopRegistrationForObjectClass( classHandle );
	}
	catch ( ObjectClassNotPublished e ) {
	    reportError("ObjectClassNotPublished", destinationContext);
	}
	catch ( FederateInternalError e ) {
	    reportError("FederateInternalError", destinationContext);
	}	    
    }
}
