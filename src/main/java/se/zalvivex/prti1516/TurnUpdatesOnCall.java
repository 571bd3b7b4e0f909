/*
 * Carries an object instance and attribute set for a turn-updates-on callback and delivers them to
 * a federate's ambassador.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;

class TurnUpdatesOnCall extends FederateCallback {

    private static final String lineSeparator =
        System.getProperty("line.separator");

    private ObjectInstanceHandle objectInstance;
    private AttributeHandleSet attributes;

    TurnUpdatesOnCall(ObjectInstanceHandle objectInstance,
		      AttributeHandleSet attributes) {
	this.objectInstance = objectInstance;
	this.attributes = attributes;
    }

    void logException(String exceptionName, FederateContext federate) {
	String message =
	    "Exception " +exceptionName + "occured in federate "
	    + federate.getFederateType() + lineSeparator;
	RTI.logLine(
	    message + "   turnUpdatesOnForObjectInstance("
	    + objectInstance + ", "
	    + attributes + ")");
    }
	
    /**
     * Catches the four checked exceptions the ambassador call declares, logs each by name with the
     * federate type and both arguments, and returns normally, so a failing federate does not stop
     * delivery of later callbacks.
     */
    void invoke(FederateContext context) {
	FederateAmbassador ambassador = context.getAmbassador();
	final String EXCEPTION_NAME = "ObjectInstanceNotKnown";
	try{
	    ambassador.turnUpdatesOnForObjectInstance(objectInstance,
						      attributes);
	}catch(ObjectInstanceNotKnown e){
	    logException(EXCEPTION_NAME,context);
	}catch(AttributeNotRecognized p){
	    logException("AttributeNotRecognized",context);
	}catch(AttributeNotOwned p){
	    logException("AttributeNotOwned",context);
	}catch(FederateInternalError e){
	    logException("FederateInternalError",context);
	}
    }
}
