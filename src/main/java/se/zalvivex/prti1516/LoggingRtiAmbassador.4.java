package se.zalvivex.prti1516;
import hla.rti1516.AttributeAcquisitionWasNotRequested;
import hla.rti1516.AttributeAlreadyBeingAcquired;
import hla.rti1516.AttributeAlreadyOwned;
import hla.rti1516.AttributeDivestitureWasNotRequested;
import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.AttributeNotPublished;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.FederateOwnsAttributes;
import hla.rti1516.InTimeAdvancingState;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.InvalidLookahead;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeAlreadyPassed;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.ObjectClassNotPublished;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RequestForTimeConstrainedPending;
import hla.rti1516.RequestForTimeRegulationPending;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;
import hla.rti1516.TimeConstrainedAlreadyEnabled;
import hla.rti1516.TimeConstrainedIsNotEnabled;
import hla.rti1516.TimeRegulationAlreadyEnabled;
import hla.rti1516.TimeRegulationIsNotEnabled;

// Traces each RTI call, its result and any exception while forwarding it to the current ambassador.
class LoggingRtiAmbassador implements RTIambassador {

    /**
     * The dispatcher and the current ambassador are looked up through this field on every call,
     * never cached, so a change of either takes effect on the next call.
     */
    SynchronizedRtiAmbassador context;

    /**
     * Ownership acquisition is forwarded to whichever ambassador the context currently holds, with
     * both handles described for the trace before the call.
     */
    @Override
    public void attributeOwnershipAcquisitionIfAvailable(ObjectInstanceHandle objectInstanceHandle,
                                                         AttributeHandleSet attributeHandleSet)
    throws ObjectInstanceNotKnown, ObjectClassNotPublished, AttributeNotDefined,
           AttributeNotPublished, FederateOwnsAttributes, AttributeAlreadyBeingAcquired,
           FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace rtiCall = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            // The trace is only built when logging is enabled for the dispatcher; otherwise
            // rtiCall stays null and is still handed to logException and log below, so both must
            // accept a null trace.
            rtiCall = new RtiCallTrace(context.getDispatcher(), "attributeOwnershipAcquisitionIfAvailable", 0, 
                CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandleSet));
        }
        // Each checked exception is caught by its own type and rethrown unchanged, so callers see
        // exactly the exceptions the interface declares and nothing is wrapped or swallowed.
        try {
            context.getCurrentAmbassador().attributeOwnershipAcquisitionIfAvailable(objectInstanceHandle, attributeHandleSet);
        } catch (ObjectInstanceNotKnown e) {
            // The trailing 0 matches the 0 given when the trace was built; keep the two values in
            // step if either changes.
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (ObjectClassNotPublished e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (AttributeNotDefined e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (AttributeNotPublished e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (FederateOwnsAttributes e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (AttributeAlreadyBeingAcquired e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        }
        // Reached only when the delegate returned normally; a failed call is recorded by
        // logException alone, never by both paths.
        CallLog.log(rtiCall);
    }

    /**
     * Returns the attribute set the delegate divested, unchanged, after recording its description
     * in the trace.
     */
    @Override
    public AttributeHandleSet attributeOwnershipDivestitureIfWanted(ObjectInstanceHandle objectInstanceHandle,
                                                                    AttributeHandleSet attributeHandleSet)
    throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned,
           FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace rtiCall = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            rtiCall = new RtiCallTrace(context.getDispatcher(), "attributeOwnershipDivestitureIfWanted", 0, 
                CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandleSet));
        }
        // Left unassigned outside the try because every catch rethrows, so the compiler accepts
        // the later read of result only on the success path.
        AttributeHandleSet result;
        try {
            result = context.getCurrentAmbassador().attributeOwnershipDivestitureIfWanted(objectInstanceHandle, attributeHandleSet);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (AttributeNotDefined e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (AttributeNotOwned e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        }
        // The result is described before it is returned, so the trace shows the value the caller
        // receives.
        CallLog.log(rtiCall, CallLog.describe(result));
        return result;
    }

    /**
     * Same trace, forward and rethrow pattern as the other ownership calls, with no return value.
     */
    @Override
    public void cancelNegotiatedAttributeOwnershipDivestiture(ObjectInstanceHandle objectInstanceHandle,
                                                              AttributeHandleSet attributeHandleSet)
    throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned,
           AttributeDivestitureWasNotRequested, FederateNotExecutionMember, SaveInProgress,
           RestoreInProgress, RTIinternalError {
        RtiCallTrace rtiCall = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            rtiCall = new RtiCallTrace(context.getDispatcher(), "cancelNegotiatedAttributeOwnershipDivestiture", 0, 
                CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandleSet));
        }
        try {
            context.getCurrentAmbassador().cancelNegotiatedAttributeOwnershipDivestiture(objectInstanceHandle, attributeHandleSet);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (AttributeNotDefined e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (AttributeNotOwned e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (AttributeDivestitureWasNotRequested e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        }
        CallLog.log(rtiCall);
    }

    /**
     * Cancelling an acquisition is traced and forwarded without any change to the arguments.
     */
    @Override
    public void cancelAttributeOwnershipAcquisition(ObjectInstanceHandle objectInstanceHandle,
                                                    AttributeHandleSet attributeHandleSet)
    throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeAlreadyOwned,
           AttributeAcquisitionWasNotRequested, FederateNotExecutionMember, SaveInProgress,
           RestoreInProgress, RTIinternalError {
        RtiCallTrace rtiCall = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            rtiCall = new RtiCallTrace(context.getDispatcher(), "cancelAttributeOwnershipAcquisition", 0, 
                CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandleSet));
        }
        try {
            context.getCurrentAmbassador().cancelAttributeOwnershipAcquisition(objectInstanceHandle, attributeHandleSet);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (AttributeNotDefined e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (AttributeAlreadyOwned e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (AttributeAcquisitionWasNotRequested e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        }
        CallLog.log(rtiCall);
    }

    /**
     * Only the request is traced here; any answer arrives later through the callback side and not
     * through this method.
     */
    @Override
    public void queryAttributeOwnership(ObjectInstanceHandle objectInstanceHandle,
                                        AttributeHandle attributeHandle)
    throws ObjectInstanceNotKnown, AttributeNotDefined, FederateNotExecutionMember,
           SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace rtiCall = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            rtiCall = new RtiCallTrace(context.getDispatcher(), "queryAttributeOwnership", 0, 
                CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandle));
        }
        try {
            context.getCurrentAmbassador().queryAttributeOwnership(objectInstanceHandle, attributeHandle);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (AttributeNotDefined e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        }
        CallLog.log(rtiCall);
    }

    /**
     * The boolean answer is logged through describe like any other result, so false appears in the
     * trace as well as true.
     */
    @Override
    public boolean isAttributeOwnedByFederate(ObjectInstanceHandle objectInstanceHandle,
                                              AttributeHandle attributeHandle)
    throws ObjectInstanceNotKnown, AttributeNotDefined, FederateNotExecutionMember,
           SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace rtiCall = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            rtiCall = new RtiCallTrace(context.getDispatcher(), "isAttributeOwnedByFederate", 0, 
                CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandle));
        }
        // Assigned only inside the try; the catches all rethrow, so no default value is needed.
        boolean result;
        try {
            result = context.getCurrentAmbassador().isAttributeOwnedByFederate(objectInstanceHandle, attributeHandle);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (AttributeNotDefined e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        }
        CallLog.log(rtiCall, CallLog.describe(result));
        return result;
    }

    /**
     * The lookahead interval is described into the trace before the call, so an InvalidLookahead
     * failure can be matched to the value that caused it.
     */
    @Override
    public void enableTimeRegulation(LogicalTimeInterval lookahead)
    throws TimeRegulationAlreadyEnabled, InvalidLookahead, InTimeAdvancingState,
           RequestForTimeRegulationPending, FederateNotExecutionMember, SaveInProgress,
           RestoreInProgress, RTIinternalError {
        RtiCallTrace rtiCall = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            rtiCall = new RtiCallTrace(context.getDispatcher(), "enableTimeRegulation", 0, 
                CallLog.describe(lookahead));
        }
        try {
            context.getCurrentAmbassador().enableTimeRegulation(lookahead);
        } catch (TimeRegulationAlreadyEnabled e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (InvalidLookahead e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (InTimeAdvancingState e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RequestForTimeRegulationPending e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        }
        CallLog.log(rtiCall);
    }

    /**
     * There are no arguments, so the trace holds only the call name and the 0.
     */
    @Override
    public void disableTimeRegulation()
    throws TimeRegulationIsNotEnabled, FederateNotExecutionMember, SaveInProgress,
           RestoreInProgress, RTIinternalError {
        RtiCallTrace rtiCall = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            rtiCall = new RtiCallTrace(context.getDispatcher(), "disableTimeRegulation", 0);
        }
        try {
            context.getCurrentAmbassador().disableTimeRegulation();
        } catch (TimeRegulationIsNotEnabled e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        }
        CallLog.log(rtiCall);
    }

    /**
     * Exceptions are listed in the same order as the throws clause, which keeps each method easy
     * to check against its declaration.
     */
    @Override
    public void enableTimeConstrained()
    throws TimeConstrainedAlreadyEnabled, InTimeAdvancingState,
           RequestForTimeConstrainedPending, FederateNotExecutionMember, SaveInProgress,
           RestoreInProgress, RTIinternalError {
        RtiCallTrace rtiCall = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            rtiCall = new RtiCallTrace(context.getDispatcher(), "enableTimeConstrained", 0);
        }
        try {
            context.getCurrentAmbassador().enableTimeConstrained();
        } catch (TimeConstrainedAlreadyEnabled e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (InTimeAdvancingState e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RequestForTimeConstrainedPending e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        }
        CallLog.log(rtiCall);
    }

    /**
     * Mirrors disableTimeRegulation: nothing is traced beyond the call name, and every declared
     * exception is logged and rethrown.
     */
    @Override
    public void disableTimeConstrained()
    throws TimeConstrainedIsNotEnabled, FederateNotExecutionMember, SaveInProgress,
           RestoreInProgress, RTIinternalError {
        RtiCallTrace rtiCall = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            rtiCall = new RtiCallTrace(context.getDispatcher(), "disableTimeConstrained", 0);
        }
        try {
            context.getCurrentAmbassador().disableTimeConstrained();
        } catch (TimeConstrainedIsNotEnabled e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        }
        CallLog.log(rtiCall);
    }

    /**
     * The requested time is described up front, so LogicalTimeAlreadyPassed or InvalidLogicalTime
     * can be read against the value sent.
     */
    @Override
    public void timeAdvanceRequest(LogicalTime time)
    throws InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState,
           RequestForTimeRegulationPending, RequestForTimeConstrainedPending,
           FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace rtiCall = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            rtiCall = new RtiCallTrace(context.getDispatcher(), "timeAdvanceRequest", 0, 
                CallLog.describe(time));
        }
        // Unchecked exceptions are not caught here; they pass through without a logException entry
        // and without the final log call.
        try {
            context.getCurrentAmbassador().timeAdvanceRequest(time);
        } catch (InvalidLogicalTime e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (LogicalTimeAlreadyPassed e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (InTimeAdvancingState e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RequestForTimeRegulationPending e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RequestForTimeConstrainedPending e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        }
        CallLog.log(rtiCall);
    }

    /**
     * Same argument and exception set as timeAdvanceRequest; only the delegated method and the
     * traced name differ.
     */
    @Override
    public void timeAdvanceRequestAvailable(LogicalTime time)
    throws InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState,
           RequestForTimeRegulationPending, RequestForTimeConstrainedPending,
           FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace rtiCall = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            // The traced name must match the method name exactly, because it is the only thing in
            // the trace that tells the calls apart.
            rtiCall = new RtiCallTrace(context.getDispatcher(), "timeAdvanceRequestAvailable", 0, 
                CallLog.describe(time));
        }
        try {
            context.getCurrentAmbassador().timeAdvanceRequestAvailable(time);
        } catch (InvalidLogicalTime e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (LogicalTimeAlreadyPassed e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (InTimeAdvancingState e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RequestForTimeRegulationPending e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RequestForTimeConstrainedPending e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), rtiCall, e, 0);
            throw e;
        }
        CallLog.log(rtiCall);
    }
}
