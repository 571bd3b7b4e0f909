/*
 * Holds one receiveInteraction callback: the constructor stores every argument, and invoke later
 * hands them unchanged to the context's federate ambassador. Each checked exception the ambassador
 * declares is logged by name together with the full argument list instead of being rethrown, so
 * invoke returns normally after any of them.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.InteractionClassNotRecognized;
import hla.rti1516.InteractionClassNotSubscribed;
import hla.rti1516.InteractionParameterNotRecognized;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.LogicalTime;
import hla.rti1516.MessageRetractionHandle;
import hla.rti1516.OrderType;
import hla.rti1516.ParameterHandleValueMap;
import hla.rti1516.RegionHandleSet;
import hla.rti1516.TransportationType;

class ReceiveInteractionAction extends FederateCallback {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private InteractionClassHandle interactionClass;
    private ParameterHandleValueMap parameters;
    private byte[] tag;
    private OrderType order;
    private TransportationType transport;
    private LogicalTime time;
    /**
     * Stored and passed separately from order; the two are never compared or combined here.
     */
    private OrderType receiveOrder;
    private MessageRetractionHandle retraction;
    private RegionHandleSet regions;
    
    ReceiveInteractionAction(InteractionClassHandle interactionClass,
			     ParameterHandleValueMap parameters, byte[] tag, OrderType order,
			     TransportationType transport, LogicalTime time, OrderType receiveOrder,
			     MessageRetractionHandle retraction, RegionHandleSet regions) {
	this.interactionClass = interactionClass;
	this.parameters = parameters;
	this.tag = tag;
	this.order = order;
	this.transport = transport;
	this.time = time;
	this.receiveOrder = receiveOrder;
	this.retraction = retraction;
	this.regions = regions;
    }

    /**
     * Puts the exception name and federate handle on one line and the call with all nine arguments
     * on the next, then sends the text to RTI.logLine.
     */
    void reportException(String name, FederateContext context) {
	String text = "Exception " + name + "occured in federate " + context.getFederateHandle() + LINE_SEPARATOR;
	text += "   receiveInteraction(" + interactionClass + ", " + parameters + ", " + tag + ", " + order + ", " + transport + ", " + time + ", " + receiveOrder + ", " + retraction + ", " + regions + ")";
	RTI.logLine(text);
    }

    void invoke(FederateContext context) {
	FederateAmbassador ambassador = context.getAmbassador();
	try {
	    // Arguments are passed in constructor order; unchecked exceptions escape invoke.
	    ambassador.receiveInteraction(interactionClass, parameters, tag, order,
					  transport, time, receiveOrder, retraction, regions);
	} catch (InteractionClassNotRecognized e) {
	    reportException("InteractionClassNotRecognized", context);
	} catch (InteractionParameterNotRecognized e) {
	    reportException("InteractionParameterNotRecognized", context);
	} catch (InteractionClassNotSubscribed e) {
	    reportException("InteractionClassNotSubscribed", context);
	} catch (InvalidLogicalTime e) {
	    reportException("InvalidLogicalTime", context);
	} catch (FederateInternalError e) {
	    reportException("FederateInternalError", context);
	} finally {
	}
    }
}
