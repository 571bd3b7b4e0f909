package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.LogicalTime;
import hla.rti1516.OrderType;
import hla.rti1516.RTIexception;

/**
 * Delivers an object-removal callback to the local federate, then either hands the instance to the
 * context with its time or frees its object id.
 */
class RemoveObjectInstanceCallback
        extends FederateEvent
{
	ObjectInstance objectInstance;				// Removed object
	ObjectClass instanceState;
	final byte [] tag;							// Tag supplied by local Federate
	final OrderType orderType;					// Order supplied by the local Federate

	RemoveObjectInstanceCallback
			(
			ObjectInstance instance,
			byte [] tag,
			OrderType withOrder,
			LogicalTime time,
			MessageRetractionHandleImpl handle
			)
	{
		super(time, handle);
		objectInstance = instance;
		this.tag = tag;
		this.orderType = withOrder;
	}

	void discard(FederateContext context)
	{
	}

	void deliver(FederateContext context, boolean timestamped)
	{
		FederateAmbassador federate = context.getAmbassador();
		try {
			// The class is looked up again from the context before it is read into instanceState,
			// so instanceState holds the class found at delivery.
			objectInstance.setObjectClass(
					context.federationModel.findObject(objectInstance.getObjectId()).getObjectClass());
			instanceState = objectInstance.getObjectClass();
			// Timestamp order only if the sender asked for TIMESTAMP and this delivery is
			// timestamped; anything else is delivered as RECEIVE.
			OrderType receiveOrder = (orderType == OrderType.TIMESTAMP &&
			                          timestamped ?
					                  OrderType.TIMESTAMP : OrderType.RECEIVE);

			// The ambassador is told only about instances not yet marked removed, but the id
			// handling below runs either way.
			if (!objectInstance.isRemoved()) {
				if (retraction != null) {
					federate.removeObjectInstance(objectInstance.getDescriptor(),
					                              tag, orderType, time,
					                              receiveOrder, retraction);
				} else if (time != null) {
					federate.removeObjectInstance(objectInstance.getDescriptor(),
					                              tag, orderType, time, receiveOrder);
				} else {
					federate.removeObjectInstance(objectInstance.getDescriptor(),
					                              tag, orderType);
				}
				context.incrementSentCount();
			}
			// A removal in timestamp order keeps its id and is passed to the context with its
			// sequence and time; every other case marks the instance removed and frees its id at once.
			if (orderType == OrderType.TIMESTAMP &&
			    (receiveOrder == OrderType.TIMESTAMP)) {
				context.addPendingUpdate(retraction.getSequence(),
				                      objectInstance, time);
			}
			else if (orderType == OrderType.TIMESTAMP &&
			         receiveOrder == OrderType.RECEIVE) {
				objectInstance.setRemoved(true);
				context.removeDiscovery(objectInstance.getObjectId());
			} else {
				objectInstance.setRemoved(true);
				context.removeDiscovery(objectInstance.getObjectId());
			}
		}
		catch (RTIexception e) {
			// If the ambassador throws, the sent count and the id handling are skipped.
			e.printStackTrace();
		}
	}

	void process(FederateContext context)
	{
	}
}
