/*
 * Queued callback that replays attributeOwnershipUnavailable on a federate's ambassador. The
 * constructor stores the instance handle and attribute set, and invoke later passes them to the
 * ambassador taken from the given FederateContext. Each of the five checked exceptions caught in
 * invoke becomes a log entry through RTI.logLine. That entry names the exception and the federate
 * type and repeats the call with its arguments. None of these exceptions is rethrown, so the
 * delivering code goes on after a failure.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeAcquisitionWasNotRequested;
import hla.rti1516.AttributeAlreadyOwned;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;

/**
 * Holds the arguments of one attributeOwnershipUnavailable so it can be delivered to a federate
 * later.
 */
class AttributeOwnershipUnavailableCallback
	extends FederateCallback {
	// logging stuff
	private static final String lineSeparator =
	System.getProperty("line.separator");

	private ObjectInstanceHandle instanceHandle;
	private AttributeHandleSet attributeHandles;

	AttributeOwnershipUnavailableCallback(
		ObjectInstanceHandle instanceHandle,
		AttributeHandleSet attributeHandles) {
		this.instanceHandle = instanceHandle;
		this.attributeHandles = attributeHandles;
	}

	/**
	 * Builds a two-line log entry: first the exception name and the federate type, then the call
	 * with its handle and attribute set in their toString form.
	 */
	void reportException(String exception, FederateContext fed) {
		String expStr =
			"Exception "
				+ exception
				+ "occured in federate "
				+ fed.getFederateType()
				+ lineSeparator;
		RTI.logLine(
			expStr
				+ "   attributeOwnershipUnavailable("
				+ instanceHandle
				+ ", "
				+ attributeHandles
				+ ")");
	}

	/**
	 * The federate's declared exceptions are logged and dropped, so invoke returns normally.
	 */
	void invoke(FederateContext fc) {
		FederateAmbassador f = fc.getAmbassador();
		try {
			f.attributeOwnershipUnavailable(instanceHandle, attributeHandles);
		} catch (ObjectInstanceNotKnown e) {
			reportException("ObjectInstanceNotKnown", fc);
		} catch (AttributeNotRecognized e) {
			reportException("AttributeNotRecognized", fc);
		} catch (AttributeAlreadyOwned e) {
			reportException("AttributeAlreadyOwned", fc);
		} catch (AttributeAcquisitionWasNotRequested e) {
			reportException("AttributeAcquisitionWasNotRequested", fc);
		} catch (FederateInternalError e) {
			reportException("FederateInternalError", fc);
		}
	}
}
