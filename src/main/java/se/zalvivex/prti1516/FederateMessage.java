/*
 * Abstract message contract: subclasses run immediately through execute, run against a queued
 * FederateEvent through executeAt, and report through isDeliverable whether they can be delivered
 * at a given logical time.
 */
package se.zalvivex.prti1516;

import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.LogicalTime;
import hla.rti1516.SaveInProgress;

import java.io.Serializable;

abstract class FederateMessage implements Serializable {

    abstract void execute( FederateContext sourceContext )
	throws InvalidLogicalTime,
	       SaveInProgress;

    abstract void executeAt( FederateContext sourceContext, FederateEvent event );

    abstract boolean isDeliverable(FederateContext federate, LogicalTime currentTime)
	throws InvalidLogicalTime;

}
