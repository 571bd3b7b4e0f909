/*
 * Delivers an attributeIsNotOwned notification to a federate later on. The constructor stores the
 * object instance and attribute handles, and invoke passes them to the ambassador of the
 * FederateContext it is given. If the ambassador throws one of its three declared exceptions, the
 * exception is logged through RTI.logLine and never reaches invoke's caller.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;

class AttributeIsNotOwnedCallback
	extends FederateCallback {
	// logging stuff
	private static final String lineSeparator =
	System.getProperty("line.separator");

	private ObjectInstanceHandle objectInstance;
	private AttributeHandle attributeHandle;

	AttributeIsNotOwnedCallback(
		ObjectInstanceHandle objectInstance,
		AttributeHandle attributeHandle) {
		this.objectInstance = objectInstance;
		this.attributeHandle = attributeHandle;
	}

	/**
	 * Builds a two-line log entry: the exception name and federate type first, then the call with
	 * its arguments as their toString renders them.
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
				+ "   attributeIsNotOwned("
				+ objectInstance
				+ ", "
				+ attributeHandle
				+ ")");
	}

	/**
	 * The ambassador is fetched from the context on each call, so the target federate is whichever
	 * context is passed in.
	 */
	void invoke(FederateContext fc) {
		FederateAmbassador f = fc.getAmbassador();
		try {
			f.attributeIsNotOwned(objectInstance, attributeHandle);
		} catch (ObjectInstanceNotKnown e) {
			reportException("ObjectInstanceNotKnown", fc);
		} catch (AttributeNotRecognized e) {
			reportException("AttributeNotRecognized", fc);
		} catch (FederateInternalError e) {
			reportException("FederateInternalError", fc);
		}
	}
}
