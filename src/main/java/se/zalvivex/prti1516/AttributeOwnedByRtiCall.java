/*
 * Holds a notice that the runtime owns one attribute of one object instance and later passes it to
 * a federate's ambassador. The constructor stores the object handle and the attribute handle.
 * invoke gets the ambassador from the context it is given and calls attributeIsOwnedByRTI. If the
 * ambassador throws one of its three declared exceptions, reportException writes it to the log and
 * nothing is rethrown.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;

class AttributeOwnedByRtiCall extends FederateCallback {

	AttributeOwnedByRtiCall(ObjectInstanceHandle objectHandle, AttributeHandle attributeHandle) {
		this.objectHandle = objectHandle;
		this.attributeHandle = attributeHandle;
	}

	/**
	 * Builds one log entry in two parts: a header with the exception name and the federate type,
	 * ended by the platform line separator, then the call with its arguments; both go to
	 * RTI.logLine as one string.
	 */
	void reportException(String exceptionName, FederateContext state) {
		String msg = new StringBuffer().append("Exception ").append(exceptionName)
		  																		 		.append("occured in federate ")
		  																		 		.append(state.getFederateType())
		  																		 		.append(LINE_SEPARATOR)
		  																		 		.toString();
		
		RTI.logLine(new StringBuffer().append(msg)
																			 .append("   attributeIsOwnedByRTI(")
																			 .append(objectHandle)																			 				
																			 .append(", ")
																			 .append(attributeHandle)
																			 .append(")")
																			 .toString());
	}

	void invoke(FederateContext state) {
		FederateAmbassador ambassador = state.getAmbassador();
		// invoke declares no exceptions, so every checked exception that attributeIsOwnedByRTI
		// declares must be caught here; each one is only logged, and invoke returns normally.
		try {
			ambassador.attributeIsOwnedByRTI(objectHandle, attributeHandle);
		} catch (ObjectInstanceNotKnown e) {
			reportException("ObjectInstanceNotKnown", state);
		} catch (AttributeNotRecognized e) {
			reportException("AttributeNotRecognized", state);
		} catch (FederateInternalError e) {
			reportException("FederateInternalError", state);
		}
	}

	/**
	 * Read once, when the class loads, from the system property; every log entry built here ends
	 * its header with it.
	 */
	private static final String LINE_SEPARATOR =
		System.getProperty("line.separator");

	private ObjectInstanceHandle objectHandle;
	private AttributeHandle attributeHandle;

}
