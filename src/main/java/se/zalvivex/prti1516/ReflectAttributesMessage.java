/*
 * Carries one attribute update for an object instance and, on deliver, passes it to the receiving
 * federate's ambassador. It picks the reflectAttributeValues overload that matches which optional
 * parts are present: logical time, retraction handle and regions. Afterwards, for object classes
 * not marked created, it raises a class counter chosen by transport type, counts the receive on
 * the federate and marks the instance reflected. RTI exceptions from the ambassador are printed
 * and skip that bookkeeping.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.LogicalTime;
import hla.rti1516.OrderType;
import hla.rti1516.RTIexception;
import hla.rti1516.RegionHandleSet;
import hla.rti1516.TransportationType;

class ReflectAttributesMessage extends FederateEvent {

    final ObjectInstance context;
    final AttributeHandleValueMap attributes;
    final byte[] payload;
    final OrderType orderType;
    final TransportationType transportType;
    final RegionHandleSet regions;

    //----------------------------------------------------------
    //                    INSTANCE METHODS
    //---------------------------------------------------------- 

    ReflectAttributesMessage(ObjectInstance context, AttributeHandleValueMap attributes,
			     byte[] payload, OrderType order,
			     TransportationType transport,
			     LogicalTime time, MessageRetractionHandleImpl retraction,
			     RegionHandleSet regions) {
	super(time, retraction);
	this.context = context;
	this.attributes = attributes;
	this.payload = payload;
	this.orderType = order;
	this.transportType = transport;
	this.regions = regions;
    }
    
    void deliver(FederateContext ctx, boolean withTime) {
	// Instances that report themselves registered get no callback and no counting.
	if ( context.isRegistered() ) {
	    return;
	}
	
	FederateAmbassador amb = ctx.getAmbassador();
 	try {
	    if ( time != null ) {
		// The received order is TIMESTAMP only when the message was sent timestamp-ordered and
		// this delivery honours time. For example, a TIMESTAMP message delivered without time is
		// reported as RECEIVE, while the sent orderType is still passed unchanged.
		OrderType receivedOrder;
		if ( (orderType == OrderType.TIMESTAMP) && withTime ) {
		    receivedOrder = OrderType.TIMESTAMP;
		}
		else {
		    receivedOrder = OrderType.RECEIVE;
		}
			
		// Four timed overloads are used: both regions and retraction, regions only, retraction
		// only, or neither.
		if (  ( regions != null ) && ( retraction != null ) ) {
		    amb.reflectAttributeValues(context.getDescriptor(), 
					       attributes,
					       payload,
					       orderType,
					       transportType,
					       time,
					       receivedOrder,
					       retraction,
					       regions);
		}
		else if ( ( regions != null ) && ( retraction == null ) ) {
		    amb.reflectAttributeValues(context.getDescriptor(), 
					       attributes,
					       payload,
					       orderType,
					       transportType,
					       time,
					       receivedOrder,
					       regions);
		}
		else if ( (regions == null ) && ( retraction != null ) ) {
		    amb.reflectAttributeValues(context.getDescriptor(), 
					       attributes,
					       payload,
					       orderType,
					       transportType,
					       time,
					       receivedOrder,
					       retraction);
		}
		else {
		    amb.reflectAttributeValues(context.getDescriptor(), 
					       attributes,
					       payload,
					       orderType,
					       transportType,
					       time,
					       receivedOrder);
		}
	    }
	    else {
		// Without a time, neither retraction nor received order is passed; only the regions decide
		// between the two untimed overloads.
		if ( regions != null ) {
		    amb.reflectAttributeValues(context.getDescriptor(),
					       attributes,
					       payload,
					       orderType,
					       transportType,
					       regions);
		}
		else {
		    amb.reflectAttributeValues(context.getDescriptor(), 
					       attributes,
					       payload,
					       orderType,
					       transportType);
		}
	    }
	    
	    // Update the class counters when the class has not been created
	    ObjectClass cls = context.getObjectClass();
	    if ( !cls.getCreated() ) {
		// Reliable updates raise the publisher count and best-effort ones raise the update count.
		// Any other transport raises neither, but the receive count and the reflected mark still
		// change.
		if ( transportType == TransportationType.HLA_RELIABLE ) {
		    cls.incrementPublisherCount();
		}
		else if ( transportType == TransportationType.HLA_BEST_EFFORT ) {
		    cls.incrementUpdateCount();
		}
		ctx.incrementReceiveCount();
		context.markReflected();
	    }	    
	}
	catch ( RTIexception e ) {
	    e.printStackTrace();
	}
    }


    void discard(FederateContext federateContext) {
	// void
    }

    void process(FederateContext federate) {
	// void
    }

    public String toString() {
	return "MsgReflectAttributeValues t = " + time;
    }
}
