package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;

/**
 * Queued callback telling a federate's ambassador to stop sending updates for the given attributes
 * of an object instance.
 */
class TurnUpdatesOffCall extends FederateCallback {

	TurnUpdatesOffCall(ObjectInstanceHandle objectHandle, AttributeHandleSet attributeHandles) {
		this.objectHandle = objectHandle;
		this.attributeHandles = attributeHandles;
	}

	void reportException(String exceptionName, FederateContext state) {
		String msg = new StringBuffer().append("Exception ").append(exceptionName)
		  																		 		.append("occured in federate ")
		  																		 		.append(state.getFederateType())
		  																		 		.append(LINE_SEPARATOR)
		  																		 		.toString();
		
		RTI.logLine(new StringBuffer().append(msg)
			  																 .append("   turnUpdatesOffForObjectInstance(")
			  																 .append(objectHandle)
			  																 .append(", ")
			  																 .append(attributeHandles)
			  																 .append(")")
			  																 .toString());
	}

	/**
	 * All four declared ambassador exceptions are logged with the call's arguments and swallowed,
	 * so delivering this callback never fails towards the caller.
	 */
	void invoke(FederateContext state) {
		FederateAmbassador ambassador = state.getAmbassador();
		try{
			ambassador.turnUpdatesOffForObjectInstance(
				objectHandle,
				attributeHandles);
		} catch (ObjectInstanceNotKnown e) {
			reportException("ObjectInstanceNotKnown", state);
		} catch (AttributeNotRecognized e) {
			reportException("AttributeNotRecognized", state);
		} catch (AttributeNotOwned e) {
			reportException("AttributeNotOwned", state);
		} catch (FederateInternalError e) {
			reportException("FederateInternalError", state);
		}
	}

	private static final String LINE_SEPARATOR =
		System.getProperty("line.separator");

	private ObjectInstanceHandle objectHandle;
	private AttributeHandleSet attributeHandles;

}
