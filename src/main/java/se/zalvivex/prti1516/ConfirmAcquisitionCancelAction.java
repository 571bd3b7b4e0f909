/*
 * Carries one confirmAttributeOwnershipAcquisitionCancellation callback. The constructor captures
 * the instance handle and attribute set, and invoke later passes them to the context's federate
 * ambassador. Each checked exception the ambassador declares becomes a log line instead of being
 * rethrown.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeAcquisitionWasNotCanceled;
import hla.rti1516.AttributeAlreadyOwned;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;

class ConfirmAcquisitionCancelAction extends FederateCallback {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private ObjectInstanceHandle instanceHandle;
    private AttributeHandleSet attributeHandles;
    
    ConfirmAcquisitionCancelAction(ObjectInstanceHandle instanceHandle, AttributeHandleSet attributeHandles) {
	this.instanceHandle = instanceHandle;
	this.attributeHandles = attributeHandles;
    }

    /**
     * Builds a two-line message, first the exception name with the federate handle and then the
     * call with its arguments, and sends it to RTI.logLine.
     */
    void reportException(String name, FederateContext context) {
	String text = "Exception " + name + "occured in federate " + context.getFederateHandle() + LINE_SEPARATOR;
	text += "   confirmAttributeOwnershipAcquisitionCancellation(" + instanceHandle + ", " + attributeHandles + ")";
	RTI.logLine(text);
    }

    void invoke(FederateContext context) { 
	FederateAmbassador ambassador = context.getAmbassador();
	try {
	    // Unchecked exceptions are not caught here and propagate to the caller of invoke.
	    ambassador.confirmAttributeOwnershipAcquisitionCancellation(instanceHandle, attributeHandles);
	} catch (ObjectInstanceNotKnown e) {
	    reportException("ObjectInstanceNotKnown", context);
	} catch (AttributeNotRecognized e) {
	    reportException("AttributeNotRecognized", context);
	} catch (AttributeAlreadyOwned e) {
	    reportException("AttributeAlreadyOwned", context);
	} catch (AttributeAcquisitionWasNotCanceled e) {
	    reportException("AttributeAcquisitionWasNotCanceled", context);
	} catch (FederateInternalError e) {
	    reportException("FederateInternalError", context);
	} finally {
	}
    }
}
