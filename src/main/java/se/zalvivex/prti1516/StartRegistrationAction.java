/*
 * Delivers a startRegistrationForObjectClass callback for the stored object class handle to the
 * context's federate ambassador, logging ObjectClassNotPublished or FederateInternalError through
 * reportException rather than rethrowing them.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotPublished;

class StartRegistrationAction extends FederateCallback {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private ObjectClassHandle handle;

    StartRegistrationAction(ObjectClassHandle handle) {
	this.handle = handle;
    }

    /**
     * Logs the exception name and federate handle, then the call with its class handle, via
     * RTI.logLine.
     */
    void reportException(String name, FederateContext context) {
	String text = "Exception " + name + "occured in federate " + context.getFederateHandle() + LINE_SEPARATOR;
	text += "   startRegistrationForObjectClass(" + handle + ")";
	RTI.logLine(text);
    }

    void invoke(FederateContext context) {
	FederateAmbassador ambassador = context.getAmbassador();
	try {
	    ambassador.startRegistrationForObjectClass(handle);
	} catch (ObjectClassNotPublished e) {
	    reportException("ObjectClassNotPublished", context);
	} catch (FederateInternalError e) {
	    reportException("FederateInternalError", context);
	} finally {
	}
    }
}
