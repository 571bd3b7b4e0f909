/*
 * Collects static guards for the time-management and ordering services. Each method checks the
 * federate's state through its FederateContext and throws the matching HLA exception with a coded
 * message when a check fails; otherwise it hands the request to the context or to its RTI
 * services. The five time-request methods share one check order: the factory's initial time first,
 * then the current logical time, then the license check, and only then the context call. Several
 * methods test isTimeRegulating, so the context's regulation state decides which calls go through.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AsynchronousDeliveryAlreadyDisabled;
import hla.rti1516.AsynchronousDeliveryAlreadyEnabled;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.IllegalTimeArithmetic;
import hla.rti1516.InTimeAdvancingState;
import hla.rti1516.InteractionClassNotDefined;
import hla.rti1516.InteractionClassNotPublished;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.InvalidLookahead;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeAlreadyPassed;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.OrderType;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RequestForTimeConstrainedPending;
import hla.rti1516.RequestForTimeRegulationPending;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;
import hla.rti1516.TimeConstrainedAlreadyEnabled;
import hla.rti1516.TimeConstrainedIsNotEnabled;
import hla.rti1516.TimeRegulationAlreadyEnabled;
import hla.rti1516.TimeRegulationIsNotEnabled;

import java.util.Iterator;

/** 
 * Checks performed in the HLAinterface method calls related to time control.
 */
class TimeServiceChecks 
{
    /**
     * Private, so the class serves only as a holder of static checks.
     */
    private TimeServiceChecks()
    {}
    
    
    static void setLookahead(LogicalTimeInterval lookahead,
                             FederateContext     context)
    throws TimeRegulationAlreadyEnabled,
    RequestForTimeRegulationPending,
    InTimeAdvancingState,
    InvalidLookahead,
    RTIinternalError
    {
        // Here the lookahead may only be set while the federate is not regulating; modifyLookahead
        // handles the regulating case.
        if (context.isTimeRegulating()) {
            throw new TimeRegulationAlreadyEnabled
                    ("Time Regulation Already Enabled (909119001)");
        }
        
        // Zero is accepted; only a negative interval is rejected.
        LogicalTimeInterval zero = context.getLogicalTimeIntervalFactory().makeZero();
        if (lookahead.compareTo(zero) < 0) {
            throw new InvalidLookahead
                    ("Invalid Lookahead (909119003)");
        }
        
        context.nextEventRequestInterval(lookahead);
    }
    
    
    static void disableTimeRegulation(FederateContext context)
    throws TimeRegulationIsNotEnabled,
    RTIinternalError
    {
        // Rejects the call unless the federate is currently regulating.
        if (!context.isTimeRegulating()) {
            /*
             * Throw a TimeRegulationIsNotEnabled exception signaling that the
             * requested operation is illegal because the federate is not a
             * time-regulating federate.
             */
            throw new TimeRegulationIsNotEnabled
                    ("Time Regulation Was Not Enabled (909119004)");
        }
        context.enableTimeRegulation();
    }
    
    
    static void enableTimeConstrained(FederateContext context)
    throws TimeConstrainedAlreadyEnabled,
    RequestForTimeConstrainedPending,
    InTimeAdvancingState,
    RTIinternalError
    {
        // A repeated enable is rejected before the context is asked.
        if (context.isTimeConstrained()) {
            throw new TimeConstrainedAlreadyEnabled
                    ("Time Constrained Already Enabled (909119005)");
        }
        context.enableTimeConstrained();
    }
    
    
    static void disableTimeConstrained(FederateContext context)
    throws TimeConstrainedIsNotEnabled,
    RTIinternalError
    {
        // Rejects the call when the federate is not constrained.
        if (!context.isTimeConstrained()) {
            throw new TimeConstrainedIsNotEnabled
                    ("Time Constrained Was Not Enabled (909119006)");
        }
        context.disableTimeConstrained();
    }
    
    
    static void modifyLookahead(LogicalTimeInterval lookahead,
                                FederateContext     context)
    throws TimeRegulationIsNotEnabled,
    InvalidLookahead,
    InTimeAdvancingState,
    RTIinternalError
    {
        // Unlike setLookahead, this path requires regulation to be on.
        if (!context.isTimeRegulating()) {
            throw new TimeRegulationIsNotEnabled
                    ("Time Regulation not enabled (909119004)");
        }
        // A time state value of 1 is rejected with InTimeAdvancingState, so the lookahead cannot
        // change while the federate is in that state.
        if (context.getTimeStateValue()==1) {
            throw new InTimeAdvancingState
                    ("Federate in time advancing state (909112112)");
        }
        LogicalTimeInterval zero = context.getLogicalTimeIntervalFactory().makeZero();
        try {
            if (lookahead.compareTo(zero) < 0) {
                throw new InvalidLookahead
                        ("Invalid Lookahead (909119007)");
            }
            // The new lookahead is stored before the time arithmetic below runs. If add then
            // throws IllegalTimeArithmetic, the resulting RTIinternalError comes after that store.
            context.setLookahead(lookahead);
            // Example: logical time 10 and lookahead 3 give 13. With tcFlag set and a GALA
            // lookahead of 1, the value becomes 14, which is sent along with the current time, the
            // lookahead and the last sent time.
            LogicalTime lookaheadTime =
                    context.getLogicalTimeField().add(lookahead);
            if (context.tcFlag) {
                lookaheadTime =
                        lookaheadTime.add(context.getGalaLookahead());
            }
            context.getRtiServices().setFederateTimeParameters(context.getLogicalTimeField(),
                    context.getLookahead(),
                    context.getLastSentTime(),
                    lookaheadTime,
                    false);
        } catch (IllegalTimeArithmetic e) {
            throw new RTIinternalError
                    ("Unable to modify Lookahead (909119008)");
        }
    }
    
    
    static void enableAsyncDelivery(FederateContext context)
    throws AsynchronousDeliveryAlreadyEnabled,
    RTIinternalError
    {
        // Each toggle rejects a repeat of the current state, so enable and disable must alternate.
        if (context.isAsyncDeliveryEnabled()) {
            throw new AsynchronousDeliveryAlreadyEnabled
                    ("Asynchronous Delivery Already Enabled (909119010)");
        }
        context.setAsyncDeliveryEnabled(true);
    }
    
    
    static void disableAsyncDelivery(FederateContext context)
    throws AsynchronousDeliveryAlreadyDisabled,
    RTIinternalError
    {
        if (!context.isAsyncDeliveryEnabled()) {
            throw new AsynchronousDeliveryAlreadyDisabled
                    ("Asynchronous Delivery Already Disabled (909119011)");
        }
        context.setAsyncDeliveryEnabled(false);
    }
    
    
    static LogicalTime getLogicalTime(FederateContext context)
    {
        return context.getLogicalTimeField();
    }
    
    
    static LogicalTime getGalt(FederateContext context) throws RTIinternalError
    {
        return context.getGalt();
    }
    
    
    static LogicalTimeInterval getLookahead(FederateContext context)
    throws TimeRegulationIsNotEnabled,
    RTIinternalError
    {
        if (!context.isTimeRegulating()) {
            throw new TimeRegulationIsNotEnabled
                    ("Time Regulation not enabled (909119004)");
        }
        // Only a regulating federate may read its lookahead.
        return context.getLookahead();
    }
    
    
    static LogicalTime getEarliestTime(FederateContext context)
    throws RTIinternalError
    {
        // Returns the earlier of GALT and the minimum next event time, and the next event time on
        // a tie. Example: GALT 8 and next event 5 give 5.
        LogicalTime neet = context.getMinNextEventTime();
        return (context.getGalt().compareTo(neet) < 0 ?
                context.getGalt() :
                    neet);
    }
    
    
    /**
     * The time may equal the current logical time but not be earlier than it, nor earlier than the
     * factory's initial time. The license check runs only after both checks pass. The four request
     * methods below follow the same pattern and differ only in the context call and the codes.
     */
    static void requestTime(LogicalTime time, FederateContext context)
    throws InvalidLogicalTime,
    LogicalTimeAlreadyPassed,
    InTimeAdvancingState,
    RequestForTimeRegulationPending,
    RequestForTimeConstrainedPending,
    RTIinternalError
    {
        // Example with initial time 0 and current time 10: -1 fails the first check with
        // InvalidLogicalTime, 5 fails the second with LogicalTimeAlreadyPassed, and 10 or 12 go on
        // to the license check.
        LogicalTime initial = context.getLogicalTimeFactory().makeInitial();
        if (time.compareTo(initial) < 0) {
            throw new InvalidLogicalTime
                    ("Invalid Federation Time (909119012)");
        }
        if (time.compareTo(context.getLogicalTimeField()) < 0) {
            throw new LogicalTimeAlreadyPassed
                    ("Time Already Passed (909119013)");
        }
        // Reached only after both time checks pass, so a rejected time never triggers the license
        // check.
        License.checkLicense();
        context.requestTimeAdvance(time);
    }
    
    
    /**
     * Same checks as requestTime; the time goes to requestTimeAdvanceAvailable.
     */
    static void requestFederationTime(LogicalTime time, FederateContext context)
    throws InvalidLogicalTime,
    LogicalTimeAlreadyPassed,
    InTimeAdvancingState,
    RequestForTimeRegulationPending,
    RequestForTimeConstrainedPending,
    RTIinternalError
    {
        LogicalTime initial = context.getLogicalTimeFactory().makeInitial();
        if (time.compareTo(initial) < 0) {
            throw new InvalidLogicalTime
                    ("Invalid Federation Time (909119014)");
        }
        if (time.compareTo(context.getLogicalTimeField()) < 0) {
            throw new LogicalTimeAlreadyPassed
                    ("Federation Time Already Passed (909119015)");
        }
        License.checkLicense();
        context.requestTimeAdvanceAvailable(time);
    }
    
    
    /**
     * Same checks as requestTime; the time goes to requestNextEvent.
     */
    static void requestTimeAdvance(LogicalTime time, FederateContext context)
    throws InvalidLogicalTime,
    LogicalTimeAlreadyPassed,
    InTimeAdvancingState,
    RequestForTimeRegulationPending,
    RequestForTimeConstrainedPending,
    RTIinternalError
    {
        LogicalTime initial = context.getLogicalTimeFactory().makeInitial();
        if (time.compareTo(initial) < 0) {
            throw new InvalidLogicalTime
                    ("Invalid Federation Time (909119016)");
        }
        if (time.compareTo(context.getLogicalTimeField()) < 0) {
            throw new LogicalTimeAlreadyPassed
                    ("Federation Time Already Passed (909119017)");
        }
        License.checkLicense();
        context.requestNextEvent(time);
    }
    
    
    /**
     * Same checks as requestTime; the time goes to requestNextEventAvailable.
     */
    static void requestTimeAdvanceCase(LogicalTime time, FederateContext context)
    throws InvalidLogicalTime,
    LogicalTimeAlreadyPassed,
    InTimeAdvancingState,
    RequestForTimeRegulationPending,
    RequestForTimeConstrainedPending,
    RTIinternalError
    {
        LogicalTime initial = context.getLogicalTimeFactory().makeInitial();
        if (time.compareTo(initial) < 0) {
            throw new InvalidLogicalTime
                    ("Invalid Federation Time (909119018)");
        }
        if (time.compareTo(context.getLogicalTimeField()) < 0) {
            throw new LogicalTimeAlreadyPassed
                    ("Federation Time Already Passed (909119019)");
        }
        License.checkLicense();
        context.requestNextEventAvailable(time);
    }
    
    
    /**
     * Same checks as requestTime; the time goes to flushQueue.
     */
    static void requestTimeAdvanceGrant(LogicalTime time, FederateContext context)
    throws InvalidLogicalTime,
    LogicalTimeAlreadyPassed,
    InTimeAdvancingState,
    RequestForTimeRegulationPending,
    RequestForTimeConstrainedPending,
    RTIinternalError
    {
        LogicalTime initial = context.getLogicalTimeFactory().makeInitial();
        if (time.compareTo(initial) < 0) {
            throw new InvalidLogicalTime
                    ("Invalid Federation Time (909119020)");
        }
        if (time.compareTo(context.getLogicalTimeField()) < 0) {
            throw new LogicalTimeAlreadyPassed
                    ("Federation Time Already Passed (909119021)");
        }
        License.checkLicense();
        context.flushQueue(time);
    }
    
    
    static void tryNextEvent(FederateContext context, LogicalTime nextTime) throws RTIinternalError
    {
        // No checks are made; the next time goes straight to the context.
        context.timeAdvanceRequest(nextTime);
    }
    
    
    static void notifyTime(FederateContext context, LogicalTime time)
    {
        // Overwrites the context's GALT with the given time without any ordering check.
        context.setGalt(time);
    }
    
    
    static void changeAttributeOrderType(Integer objectId,
                                         AttributeHandleSetImpl handles, OrderType order, FederateContext context)
            throws ObjectInstanceNotKnown,
            AttributeNotDefined,
            AttributeNotOwned,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError
    {
        // The object must already be discovered by this federate, and its attributes are then
        // looked up by handle.
        ObjectInstance objectInstance = context.requireDiscovered(objectId);
        Iterator i = handles.iterator();
        while (i.hasNext()) {
            AttributeHandleImpl attributeHandle = (AttributeHandleImpl)i.next();
            AttributeDefinition attribute =
                    objectInstance.getAttributeByHandle(attributeHandle);
            // Attributes are changed one at a time. If a later attribute is not willing to
            // acquire, the ones before it in the iteration already carry the new order when
            // AttributeNotOwned is thrown.
            if (!attribute.isWillingToAcquire()) {
                throw new AttributeNotOwned
                        (new StringBuffer()
                        .append("ChangeAttributeOrderType: ")
                        .append(attribute.toString())
                        .append(" not owned")
                .append(" (909119023)")
                .toString());
                
            }
            attribute.setOrder(order);
        }
    }
    
    
    static void changeInteractionOrderType(Integer       interactionId,
                                           OrderType     order,
                                           FederateContext context)
            throws InteractionClassNotDefined,
            InteractionClassNotPublished,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError
    {
        InteractionClass interactionClass =
                context.getFederationModel().requireInteractionClass(interactionId);
        // Only a published interaction class may change its order type.
        if (!interactionClass.isPublished()) {
            throw new InteractionClassNotPublished
                    ("ChangeInteractionTransportType: " +
                            "Interaction class not published (909119024)");
        }
        interactionClass.setOrderType(order);
    }
    
    
    static void deleteObjectInstance(int objectId, FederateContext context)
    throws TimeRegulationIsNotEnabled,
    RTIinternalError
    {
        // Only a regulating federate may run this retraction path.
        if (!context.isTimeRegulating()) {
            throw new TimeRegulationIsNotEnabled
                    ("Time Regulation not enabled (909119004)");
        }
        
        ObjectInstance inst = context.findPendingUpdate(objectId);
        
        // Stays 0 when the object has no pending update, and that 0 is then what every federate's
        // retraction receives.
        int className = 0;
        // With a pending update, the instance is unmarked, removed from the pending list and has
        // its scheduled deletion cancelled. A failure in the cancel is printed and does not stop
        // the retractions below.
        if (inst != null) {
            className = inst.getObjectId();
            inst.unmarkRegistered();
            context.removePendingUpdate(objectId);
            try {
                context.getRtiServices().unscheduleDeleteObjectInstance(objectId);
            }
            catch (RTIinternalError e) {
                e.printStackTrace();
            }
            
            
        }
        // Each federate returned by the federation model's iterator gets a retraction carrying the
        // object id and the class value.
        Iterator i = context.getFederationModel().federateIterator();
        while (i.hasNext()) {
            FederateRecord target = context.getFederationModel().nextFederate(i);
            target.sendRetraction(objectId, className);
            
        }
    }
}
