/*
 * Passes a requestDivestitureConfirmation callback to the federate's ambassador for one object
 * instance and a set of attribute handles. The handles are fixed by the constructor, and invoke
 * looks up the ambassador on the given context only when it runs. Each of the five exceptions the
 * ambassador can throw is caught and logged by reportException under its simple name, so invoke
 * never passes them on.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeDivestitureWasNotRequested;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;

class DivestitureConfirmationCall extends FederateCallback {

	DivestitureConfirmationCall(ObjectInstanceHandle objectHandle, AttributeHandleSet attributeHandles) {
		this.objectHandle = objectHandle;
		this.attributeHandles = attributeHandles;
	}

	/**
	 * Logs a header line with the exception and the federate type, then the call as
	 * requestDivestitureConfirmation(object, attributes).
	 */
	void reportException(String exceptionName, FederateContext state) {
		String msg = new StringBuffer().append("Exception ").append(exceptionName)
		  																		 		.append("occured in federate ")
		  																		 		.append(state.getFederateType())
		  																		 		.append(LINE_SEPARATOR)
		  																		 		.toString();
		
		// The attribute set is added through its own toString, so the log shows it in whatever
		// form that set type prints.
		RTI.logLine(new StringBuffer().append(msg)
			  																 .append("   requestDivestitureConfirmation(")
			  																 .append(objectHandle)
			  																 .append(", ")
			  																 .append(attributeHandles)
			  																 .append(")")
			  																 .toString());
	}

	void invoke(FederateContext state) {
		FederateAmbassador ambassador = state.getAmbassador();
		// The five catch blocks differ only in the name they log; because invoke declares no
		// throws clause, any new checked exception on the ambassador method needs its own block
		// here before this will compile.
		try {
			ambassador.requestDivestitureConfirmation(objectHandle, attributeHandles);
		} catch (ObjectInstanceNotKnown e) {
			reportException("ObjectInstanceNotKnown", state);
		} catch (AttributeNotRecognized e) {
			reportException("AttributeNotRecognized", state);
		} catch (AttributeNotOwned e) {
			reportException("AttributeNotOwned", state);
		} catch (AttributeDivestitureWasNotRequested e) {
			reportException("AttributeDivestitureWasNotRequested", state);
		} catch (FederateInternalError e) {
			reportException("FederateInternalError", state);
		}
	}

	private static final String LINE_SEPARATOR =
		System.getProperty("line.separator");

	private ObjectInstanceHandle objectHandle;
	private AttributeHandleSet attributeHandles;

}
