/*
 * Delivers an attributeOwnershipAcquisitionNotification to a federate later on. The constructor
 * captures the instance handle, attribute handle set and tag bytes, and invoke passes them
 * unchanged to the ambassador of the supplied FederateContext. Each of the six exceptions the
 * ambassador declares is caught and written as a log line by reportException, so none of them
 * reaches invoke's caller.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeAcquisitionWasNotRequested;
import hla.rti1516.AttributeAlreadyOwned;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotPublished;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;

class AttributeOwnershipAcquisitionCallback
	extends FederateCallback {
	// logging stuff
	private static final String lineSeparator =
	System.getProperty("line.separator");

	private ObjectInstanceHandle instanceHandle;
	private AttributeHandleSet attributeHandles;
	/**
	 * Handed to the ambassador as given. If it is null, the log line shows "null".
	 */
	private byte[] attributeValue;

	AttributeOwnershipAcquisitionCallback(
		ObjectInstanceHandle instanceHandle,
		AttributeHandleSet attributeHandles,
		byte[] attributeValue) {
		this.instanceHandle = instanceHandle;
		this.attributeHandles = attributeHandles;
		this.attributeValue = attributeValue;
	}

	void reportException(String exception, FederateContext fed) {

		String expStr =
			"Exception "
				+ exception
				+ "occured in federate "
				+ fed.getFederateType()
				+ lineSeparator;

		// The byte array is concatenated directly, so the log shows Java's type-and-hash string
		// for arrays, not the tag's contents.
		RTI.logLine(
			expStr
				+ "   attributeOwnershipAcquisitionNotification("
				+ instanceHandle
				+ ", "
				+ attributeHandles
				+ ", "
				+ attributeValue
				+ ")");
	}

	/**
	 * Only the six listed checked exceptions are caught. Any unchecked exception from the
	 * ambassador still propagates out of invoke.
	 */
	void invoke(FederateContext fc) {
		FederateAmbassador f = fc.getAmbassador();
		try {
			f.attributeOwnershipAcquisitionNotification(
				instanceHandle,
				attributeHandles,
				attributeValue);
		} catch (ObjectInstanceNotKnown e) {
			reportException("ObjectInstanceNotKnown", fc);
		} catch (AttributeNotRecognized e) {
			reportException("AttributeNotRecognized", fc);
		} catch (AttributeAcquisitionWasNotRequested e) {
			reportException("AttributeAcquisitionWasNotRequested", fc);
		} catch (AttributeAlreadyOwned e) {
			reportException("AttributeAlreadyOwned", fc);
		} catch (AttributeNotPublished e) {
			reportException("AttributeNotPublished", fc);
		} catch (FederateInternalError e) {
			reportException("FederateInternalError", fc);
		}
	}
}
