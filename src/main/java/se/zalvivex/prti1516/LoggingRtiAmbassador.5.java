package se.zalvivex.prti1516;

import hla.rti1516.AsynchronousDeliveryAlreadyDisabled;
import hla.rti1516.AsynchronousDeliveryAlreadyEnabled;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.DimensionHandleSet;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.InTimeAdvancingState;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.InteractionClassNotDefined;
import hla.rti1516.InteractionClassNotPublished;
import hla.rti1516.InvalidDimensionHandle;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.InvalidLookahead;
import hla.rti1516.InvalidMessageRetractionHandle;
import hla.rti1516.InvalidRegion;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeAlreadyPassed;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.MessageCanNoLongerBeRetracted;
import hla.rti1516.MessageRetractionHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.OrderType;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RegionHandle;
import hla.rti1516.RegionHandleSet;
import hla.rti1516.RegionNotCreatedByThisFederate;
import hla.rti1516.RequestForTimeConstrainedPending;
import hla.rti1516.RequestForTimeRegulationPending;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;
import hla.rti1516.TimeQueryReturn;
import hla.rti1516.TimeRegulationIsNotEnabled;

/**
 * Forwards each RTIambassador call to the ambassador that context currently holds, recording the
 * call, its arguments and its outcome in the call log. The file shows only part of the class.
 */
class LoggingRtiAmbassador implements RTIambassador {
    /**
     * Package-private, and no constructor in this file sets it. It must be assigned before any
     * method runs, or every method fails with a NullPointerException before the trace is even
     * built.
     */
    SynchronizedRtiAmbassador context;

    @Override
    public void nextMessageRequest(LogicalTime next) throws
            InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, RequestForTimeRegulationPending, RequestForTimeConstrainedPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        // The trace stays null when logging is off for the dispatcher. The later CallLog calls
        // receive that null, so arguments are only described when logging is enabled.
        RtiCallTrace trace = null;
        // The dispatcher is fetched again at every use rather than kept in a local. Each log call
        // therefore sees whatever dispatcher the context holds at that moment.
        if (CallLog.isEnabled(context.getDispatcher())) {
            // The 0 passed here also goes to every logException call in this class. Keep the two
            // values the same if it is ever changed.
            trace = new RtiCallTrace(context.getDispatcher(),
                                     "nextMessageRequest",
                                     0,
                                     CallLog.describe(next));
        }

        try {
            // The delegate is looked up on every call, not cached. A call reaches whichever
            // ambassador context holds when it runs.
            context.getCurrentAmbassador().nextMessageRequest(next);
        } catch (InvalidLogicalTime e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (LogicalTimeAlreadyPassed e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (InTimeAdvancingState e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RequestForTimeRegulationPending e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RequestForTimeConstrainedPending e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        }
        // This line is reached only when the delegate returns normally. A call that throws gets
        // the exception entry and no call entry.
        CallLog.logCall(trace);
    }

    /**
     * Same wrapping as nextMessageRequest: trace only when logging is enabled, log and rethrow
     * each declared exception, and log the call on success.
     */
    @Override
    public void nextMessageRequestAvailable(LogicalTime next) throws
            InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, RequestForTimeRegulationPending, RequestForTimeConstrainedPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(),
                                     "nextMessageRequestAvailable",
                                     0,
                                     CallLog.describe(next));
        }

        try {
            // The time argument is passed on unchanged. Null or invalid times are left for the
            // delegate to reject.
            context.getCurrentAmbassador().nextMessageRequestAvailable(next);
        } catch (InvalidLogicalTime e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (LogicalTimeAlreadyPassed e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (InTimeAdvancingState e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RequestForTimeRegulationPending e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RequestForTimeConstrainedPending e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        }
        // Logged only when no exception escaped the delegate.
        CallLog.logCall(trace);
    }

    /**
     * Same wrapping as nextMessageRequest, for flushQueueRequest.
     */
    @Override
    public void flushQueueRequest(LogicalTime next) throws
            InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, RequestForTimeRegulationPending, RequestForTimeConstrainedPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(),
                                     "flushQueueRequest",
                                     0,
                                     CallLog.describe(next));
        }

        try {
            context.getCurrentAmbassador().flushQueueRequest(next);
        } catch (InvalidLogicalTime e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (LogicalTimeAlreadyPassed e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (InTimeAdvancingState e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RequestForTimeRegulationPending e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RequestForTimeConstrainedPending e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        }
        // Logged only when no exception escaped the delegate.
        CallLog.logCall(trace);
    }

    /**
     * Takes no arguments, so the trace holds only the name and the 0 value.
     */
    @Override
    public void enableAsynchronousDelivery() throws
            AsynchronousDeliveryAlreadyEnabled, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(),
                                     "enableAsynchronousDelivery",
                                     0);
        }

        try {
            // Unchecked exceptions thrown by the delegate are not caught here. They pass up
            // without a log entry.
            context.getCurrentAmbassador().enableAsynchronousDelivery();
        } catch (AsynchronousDeliveryAlreadyEnabled e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        }
        // Logged only when no exception escaped the delegate.
        CallLog.logCall(trace);
    }

    /**
     * Mirrors enableAsynchronousDelivery, with AsynchronousDeliveryAlreadyDisabled in place of the
     * already-enabled exception.
     */
    @Override
    public void disableAsynchronousDelivery() throws
            AsynchronousDeliveryAlreadyDisabled, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(),
                                     "disableAsynchronousDelivery",
                                     0);
        }

        try {
            context.getCurrentAmbassador().disableAsynchronousDelivery();
        } catch (AsynchronousDeliveryAlreadyDisabled e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        }
        // Logged only when no exception escaped the delegate.
        CallLog.logCall(trace);
    }

    /**
     * Query methods record the return value through logResult instead of logCall.
     */
    @Override
    public TimeQueryReturn queryGALT() throws
            FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(),
                                     "queryGALT",
                                     0);
        }

        // Declared outside the try so it can be read after it. Every catch rethrows, so it is
        // always assigned by the time it is logged.
        TimeQueryReturn result;
        try {
            result = context.getCurrentAmbassador().queryGALT();
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        }
        // describe(result) is evaluated even when trace is null, that is, even with logging turned
        // off.
        CallLog.logResult(trace, CallLog.describe(result));
        // The delegate's result is returned as is, without wrapping or copying here.
        return result;
    }

    /**
     * Same query pattern as queryGALT, returning the delegate's LogicalTime.
     */
    @Override
    public LogicalTime queryLogicalTime() throws
            FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(),
                                     "queryLogicalTime",
                                     0);
        }

        LogicalTime result;
        try {
            result = context.getCurrentAmbassador().queryLogicalTime();
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        }
        // The result is described and logged on success only.
        CallLog.logResult(trace, CallLog.describe(result));
        return result;
    }

    /**
     * Same query pattern as queryGALT, for queryLITS.
     */
    @Override
    public TimeQueryReturn queryLITS() throws
            FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(),
                                     "queryLITS",
                                     0);
        }

        TimeQueryReturn result;
        try {
            result = context.getCurrentAmbassador().queryLITS();
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        }
        // The result is described and logged on success only.
        CallLog.logResult(trace, CallLog.describe(result));
        return result;
    }

    /**
     * The lookahead is described before the call, so the log shows the value as it was passed in.
     */
    @Override
    public void modifyLookahead(LogicalTimeInterval lookahead) throws
            TimeRegulationIsNotEnabled, InvalidLookahead, InTimeAdvancingState, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(),
                                     "modifyLookahead",
                                     0,
                                     CallLog.describe(lookahead));
        }

        try {
        	// The lookahead goes to the delegate unchanged. The delegate decides whether it is
        	// valid.
        	context.getCurrentAmbassador().modifyLookahead(lookahead);
        } catch (TimeRegulationIsNotEnabled e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (InvalidLookahead e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (InTimeAdvancingState e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        }
        // Logged only when no exception escaped the delegate.
        CallLog.logCall(trace);
    }

    /**
     * Query pattern. TimeRegulationIsNotEnabled is logged and rethrown like the other exceptions.
     */
    @Override
    public LogicalTimeInterval queryLookahead() throws
            TimeRegulationIsNotEnabled, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(),
                                     "queryLookahead",
                                     0);
        }

        LogicalTimeInterval result;
        try {
            result = context.getCurrentAmbassador().queryLookahead();
        } catch (TimeRegulationIsNotEnabled e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        }
        // The result is described and logged on success only.
        CallLog.logResult(trace, CallLog.describe(result));
        return result;
    }

    /**
     * The retraction handle is described into the trace before the call is forwarded.
     */
    @Override
    public void retract(MessageRetractionHandle retractionHandle) throws
            InvalidMessageRetractionHandle, TimeRegulationIsNotEnabled, MessageCanNoLongerBeRetracted, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(),
                                     "retract",
                                     0,
                                     CallLog.describe(retractionHandle));
        }

        try {
        	// A handle that is invalid or no longer retractable surfaces as the delegate's
        	// exception, which is logged and rethrown.
        	context.getCurrentAmbassador().retract(retractionHandle);
        } catch (InvalidMessageRetractionHandle e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (TimeRegulationIsNotEnabled e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (MessageCanNoLongerBeRetracted e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        }
        // Logged only when no exception escaped the delegate.
        CallLog.logCall(trace);
    }

    /**
     * All three arguments are described in parameter order, so the log lists them in the same
     * order as the call.
     */
    @Override
    public void changeAttributeOrderType(ObjectInstanceHandle theObject,
                                         AttributeHandleSet theAttributes,
                                         OrderType newOrderType) throws
            ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            // Argument descriptions are built only inside this branch, so they cost nothing when
            // logging is off.
            trace = new RtiCallTrace(context.getDispatcher(),
                                     "changeAttributeOrderType",
                                     0,
                                     CallLog.describe(theObject),
                                     CallLog.describe(theAttributes),
                                     CallLog.describe(newOrderType));
        }

        try {
        	// All three arguments are forwarded unchanged. This class does no validation of its
        	// own.
        	context.getCurrentAmbassador().changeAttributeOrderType(theObject, theAttributes, newOrderType);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (AttributeNotDefined e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (AttributeNotOwned e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        }
        // Logged only when no exception escaped the delegate.
        CallLog.logCall(trace);
    }

    /**
     * Same wrapping as changeAttributeOrderType, with an interaction class instead of an object
     * and attributes.
     */
    @Override
    public void changeInteractionOrderType(InteractionClassHandle theClass,
                                           OrderType newOrderType) throws
            InteractionClassNotDefined, InteractionClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(),
                                     "changeInteractionOrderType",
                                     0,
                                     CallLog.describe(theClass),
                                     CallLog.describe(newOrderType));
        }

        try {
        	// Both arguments are forwarded unchanged.
        	context.getCurrentAmbassador().changeInteractionOrderType(theClass, newOrderType);
        } catch (InteractionClassNotDefined e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (InteractionClassNotPublished e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        }
        // Logged only when no exception escaped the delegate.
        CallLog.logCall(trace);
    }

    /**
     * Returns a new region handle, which is logged through logResult so the handle appears in the
     * trace.
     */
    @Override
    public RegionHandle createRegion(DimensionHandleSet dimensions) throws
            InvalidDimensionHandle, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(),
                                     "createRegion",
                                     0,
                                     CallLog.describe(dimensions));
        }

        RegionHandle result;
        try {
            // The handle comes from the current delegate. This class keeps no record of created
            // regions.
            result = context.getCurrentAmbassador().createRegion(dimensions);
        } catch (InvalidDimensionHandle e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        }
        // The result is described and logged on success only.
        CallLog.logResult(trace, CallLog.describe(result));
        return result;
    }

    /**
     * The whole region set is described as one argument.
     */
    @Override
    public void commitRegionModifications(RegionHandleSet regions) throws
            InvalidRegion, RegionNotCreatedByThisFederate, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(),
                                     "commitRegionModifications",
                                     0,
                                     CallLog.describe(regions));
        }

        try {
        	// Ownership and validity of the regions are checked by the delegate. Failures come
        	// back as InvalidRegion or RegionNotCreatedByThisFederate.
        	context.getCurrentAmbassador().commitRegionModifications(regions);
        } catch (InvalidRegion e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RegionNotCreatedByThisFederate e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), trace, e, 0);
            throw e;
        }
        // Logged only when no exception escaped the delegate.
        CallLog.logCall(trace);
    }

}
