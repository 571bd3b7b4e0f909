/*
 * Wraps one discoverObjectInstance callback: the constructor captures the instance handle, class
 * handle and instance name, and invoke later hands them to the destination federate's ambassador.
 * Ambassador exceptions are not passed on; reportError turns each into a log entry that names the
 * exception, the federate handle and the call with its arguments.
 */
package se.zalvivex.prti1516;

import hla.rti1516.CouldNotDiscover;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotRecognized;
import hla.rti1516.ObjectInstanceHandle;

/**
 * Delivers discoverObjectInstance to a federate ambassador.
 */
class DiscoverInstanceCall extends FederateCallback {

    /**
     * Read once from system properties and used to split the log entry into two lines.
     */
    private static final String lineSeparator = System.getProperty("line.separator");
    private ObjectInstanceHandle instanceHandle;
    private ObjectClassHandle    classHandle;
    private String               instanceName;
    
    //----------------------------------------------------------
    //                    INSTANCE METHODS
    //----------------------------------------------------------
    
    DiscoverInstanceCall( ObjectInstanceHandle instanceHandle,
			  ObjectClassHandle classHandle,
			  String instanceName ) {
	super();
	this.instanceHandle = instanceHandle;
	this.classHandle = classHandle;
	this.instanceName = instanceName;
    }
    
    /**
     * Builds a first line naming the exception and the destination federate's handle, then appends
     * an indented line that echoes the call with its three arguments, and writes the result
     * through RTI.logLine.
     */
    void reportError(String exceptionName, FederateContext destinationContext) {
	StringBuffer err = new StringBuffer();
	Integer id = destinationContext.getHandle();
	err.append("Exception ").append(exceptionName);
	err.append("occured in federate ").append(id);
	err.append(lineSeparator);
		
	String message = err.toString();
	message = message + "   discoverObjectInstance(" + instanceHandle + ", ";
	message = message + classHandle + ", " + instanceName + ")";
	RTI.logLine(message);
    }
    
    /**
     * The discovery count is raised only if the ambassador returns normally. Each of the caught
     * exceptions is logged and leaves the count unchanged.
     */
    void invoke( FederateContext destinationContext ) {
	FederateAmbassador fedAmb = destinationContext.getAmbassador();
	
	try {
	    fedAmb.discoverObjectInstance( instanceHandle, classHandle, instanceName );
	    destinationContext.incrementDeliveryCount();
	}
	catch ( CouldNotDiscover e ) {
	    reportError("CouldNotDiscover", destinationContext);
	}
	catch ( ObjectClassNotRecognized e ) {
	    reportError("ObjectClassNotRecognized", destinationContext);
	}
	catch ( FederateInternalError e ) {
	    reportError("FederateInternalError", destinationContext);
	}
	
    }
}
