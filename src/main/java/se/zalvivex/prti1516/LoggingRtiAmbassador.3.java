package se.zalvivex.prti1516;

import hla.rti1516.AttributeAlreadyBeingDivested;
import hla.rti1516.AttributeDivestitureWasNotRequested;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.AttributeNotPublished;
import hla.rti1516.DeletePrivilegeNotHeld;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.FederateOwnsAttributes;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.InteractionClassNotDefined;
import hla.rti1516.InteractionClassNotPublished;
import hla.rti1516.InteractionParameterNotDefined;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.LogicalTime;
import hla.rti1516.MessageRetractionReturn;
import hla.rti1516.NoAcquisitionPending;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectClassNotPublished;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.OwnershipAcquisitionPending;
import hla.rti1516.ParameterHandleValueMap;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;
import hla.rti1516.TransportationType;

/**
 * Forwards each call to the current ambassador, tracing the call, its result and any exception it throws.
 */
class LoggingRtiAmbassador implements RTIambassador {

    SynchronizedRtiAmbassador context;

    @Override
    public void sendInteraction(final InteractionClassHandle theInteraction, final ParameterHandleValueMap theParameters,
            final byte[] userSuppliedTag)
        throws InteractionClassNotPublished, InteractionClassNotDefined, InteractionParameterNotDefined,
        FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        // The trace stays null when logging is off, and that null is what gets passed to the
        // logging calls below. The arguments are described only when logging is enabled, so a
        // disabled log costs nothing beyond this check.
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            // The arguments are described before the call is forwarded. The log therefore shows
            // them as the caller passed them, even if the delegate later changes the parameter map
            // or the tag array.
            trace = new RtiCallTrace(context.getDispatcher(), "sendInteraction", 0,
                                     CallLog.describe(theInteraction),
                                     CallLog.describe(theParameters),
                                     CallLog.encodeBytes(userSuppliedTag));
        }
        try {
            // The current ambassador is fetched again on every call rather than cached, so
            // swapping it in the context affects the next call without rebuilding this wrapper.
            context.getCurrentAmbassador().sendInteraction(theInteraction, theParameters, userSuppliedTag);
        } catch (final InteractionClassNotPublished ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            // The same exception object is rethrown unchanged, so callers see exactly what the
            // delegate threw after it has been logged.
            throw ex;
        } catch (final InteractionClassNotDefined ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final InteractionParameterNotDefined ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        // This is reached only when the delegate returns normally. A failed call is recorded only
        // through the exception path above, never as a completed call.
        CallLog.logCall(trace);
    }

    /**
     * This timestamped overload uses the same trace name as the untimed one. The entries differ
     * only by the extra logical time argument in the description.
     */
    @Override
    public MessageRetractionReturn sendInteraction(final InteractionClassHandle theInteraction,
            final ParameterHandleValueMap theParameters, final byte[] userSuppliedTag, final LogicalTime theTime)
        throws InteractionClassNotPublished, InteractionClassNotDefined, InteractionParameterNotDefined,
        InvalidLogicalTime, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(), "sendInteraction", 0,
                                     CallLog.describe(theInteraction),
                                     CallLog.describe(theParameters),
                                     CallLog.encodeBytes(userSuppliedTag),
                                     CallLog.describe(theTime));
        }
        // The result is left unassigned until the call succeeds. Every catch branch rethrows, so
        // the compiler can prove the result is set before it is logged and returned.
        MessageRetractionReturn result;
        try {
            result = context.getCurrentAmbassador().sendInteraction(theInteraction, theParameters,
                                                                 userSuppliedTag, theTime);
        } catch (final InteractionClassNotPublished ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final InteractionClassNotDefined ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final InteractionParameterNotDefined ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final InvalidLogicalTime ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        // The result is described only after the delegate returns it. Logging happens before the
        // return, so the entry is written before the caller gets control back.
        CallLog.logCallResult(trace, CallLog.describe(result));
        return result;
    }

    /**
     * This follows the same trace, forward, log-and-rethrow pattern as sendInteraction, here
     * without a logical time.
     */
    @Override
    public void deleteObjectInstance(final ObjectInstanceHandle theObject, final byte[] userSuppliedTag)
        throws DeletePrivilegeNotHeld, ObjectInstanceNotKnown, FederateNotExecutionMember, SaveInProgress,
        RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(), "deleteObjectInstance", 0,
                                     CallLog.describe(theObject),
                                     CallLog.encodeBytes(userSuppliedTag));
        }
        try {
            context.getCurrentAmbassador().deleteObjectInstance(theObject, userSuppliedTag);
        } catch (final DeletePrivilegeNotHeld ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final ObjectInstanceNotKnown ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        CallLog.logCall(trace);
    }

    /**
     * This timestamped variant returns the delegate's retraction result unchanged, after logging
     * it.
     */
    @Override
    public MessageRetractionReturn deleteObjectInstance(final ObjectInstanceHandle theObject,
            final byte[] userSuppliedTag, final LogicalTime theTime)
        throws DeletePrivilegeNotHeld, ObjectInstanceNotKnown, InvalidLogicalTime, FederateNotExecutionMember,
        SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(), "deleteObjectInstance", 0,
                                     CallLog.describe(theObject),
                                     CallLog.encodeBytes(userSuppliedTag),
                                     CallLog.describe(theTime));
        }
        // As in the timed sendInteraction, every exception branch rethrows, so the result is
        // always assigned before it is used.
        MessageRetractionReturn result;
        try {
            result = context.getCurrentAmbassador().deleteObjectInstance(theObject, userSuppliedTag, theTime);
        } catch (final DeletePrivilegeNotHeld ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final ObjectInstanceNotKnown ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final InvalidLogicalTime ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        CallLog.logCallResult(trace, CallLog.describe(result));
        return result;
    }

    /**
     * Only the object handle is traced, because the call takes no tag.
     */
    @Override
    public void localDeleteObjectInstance(final ObjectInstanceHandle theObject)
        throws ObjectInstanceNotKnown, FederateOwnsAttributes, OwnershipAcquisitionPending, FederateNotExecutionMember,
        SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(), "localDeleteObjectInstance", 0,
                                     CallLog.describe(theObject));
        }
        try {
            context.getCurrentAmbassador().localDeleteObjectInstance(theObject);
        } catch (final ObjectInstanceNotKnown ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateOwnsAttributes ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final OwnershipAcquisitionPending ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        CallLog.logCall(trace);
    }

    /**
     * The transportation type is described alongside the object and the attribute set, so the log
     * shows all three values as they were before the change.
     */
    @Override
    public void changeAttributeTransportationType(final ObjectInstanceHandle theObject,
            final AttributeHandleSet theAttributes, final TransportationType theType)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember,
                   SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(), "changeAttributeTransportationType", 0,
                                     CallLog.describe(theObject),
                                     CallLog.describe(theAttributes),
                                     CallLog.describe(theType));
        }
        try {
            context.getCurrentAmbassador().changeAttributeTransportationType(theObject, theAttributes, theType);
        } catch (final ObjectInstanceNotKnown ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeNotDefined ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeNotOwned ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        CallLog.logCall(trace);
    }

    /**
     * The catch order here follows this method's throws clause. Since each branch does the same
     * thing, the order has no effect on the behavior.
     */
    @Override
    public void changeInteractionTransportationType(final InteractionClassHandle theClass, final TransportationType theType)
            throws InteractionClassNotDefined, InteractionClassNotPublished, FederateNotExecutionMember,
                   SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(), "changeInteractionTransportationType", 0,
                                     CallLog.describe(theClass),
                                     CallLog.describe(theType));
        }
        try {
            context.getCurrentAmbassador().changeInteractionTransportationType(theClass, theType);
        } catch (final InteractionClassNotDefined ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final InteractionClassNotPublished ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        CallLog.logCall(trace);
    }

    /**
     * This overload targets a single object instance. The overload below targets a whole object
     * class, and both use the same trace name.
     */
    @Override
    public void requestAttributeValueUpdate(final ObjectInstanceHandle theObject, final AttributeHandleSet theAttributes, final byte[] userSuppliedTag)
            throws ObjectInstanceNotKnown, AttributeNotDefined, FederateNotExecutionMember,
                   SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(), "requestAttributeValueUpdate", 0,
                                     CallLog.describe(theObject),
                                     CallLog.describe(theAttributes),
                                     CallLog.encodeBytes(userSuppliedTag));
        }
        try {
            context.getCurrentAmbassador().requestAttributeValueUpdate(theObject, theAttributes, userSuppliedTag);
        } catch (final ObjectInstanceNotKnown ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeNotDefined ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        CallLog.logCall(trace);
    }

    /**
     * This class-level overload uses the same trace name as the instance overload. The entries can
     * be told apart only by the described class handle.
     */
    @Override
    public void requestAttributeValueUpdate(final ObjectClassHandle theClass, final AttributeHandleSet theAttributes,
            final byte[] userSuppliedTag)
        throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress,
        RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(), "requestAttributeValueUpdate", 0,
                                     CallLog.describe(theClass),
                                     CallLog.describe(theAttributes),
                                     CallLog.encodeBytes(userSuppliedTag));
        }
        try {
            context.getCurrentAmbassador().requestAttributeValueUpdate(theClass, theAttributes, userSuppliedTag);
        } catch (final ObjectClassNotDefined ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeNotDefined ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        CallLog.logCall(trace);
    }

    /**
     * There is no tag in this call, so only the object and the attribute set are traced.
     */
    @Override
    public void unconditionalAttributeOwnershipDivestiture(final ObjectInstanceHandle theObject,
            final AttributeHandleSet theAttributes)
        throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember,
        SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(), "unconditionalAttributeOwnershipDivestiture", 0,
                                     CallLog.describe(theObject),
                                     CallLog.describe(theAttributes));
        }
        try {
            context.getCurrentAmbassador().unconditionalAttributeOwnershipDivestiture(theObject, theAttributes);
        } catch (final ObjectInstanceNotKnown ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeNotDefined ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeNotOwned ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        CallLog.logCall(trace);
    }

    /**
     * This call can fail with AttributeAlreadyBeingDivested, so the handler list has one branch
     * more than the unconditional variant.
     */
    @Override
    public void negotiatedAttributeOwnershipDivestiture(final ObjectInstanceHandle theObject, final AttributeHandleSet theAttributes,
                                                        final byte[] userSuppliedTag)
        throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, AttributeAlreadyBeingDivested,
               FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(), "negotiatedAttributeOwnershipDivestiture", 0,
                                     CallLog.describe(theObject),
                                     CallLog.describe(theAttributes),
                                     CallLog.encodeBytes(userSuppliedTag));
        }
        try {
            context.getCurrentAmbassador().negotiatedAttributeOwnershipDivestiture(theObject, theAttributes, userSuppliedTag);
        } catch (final ObjectInstanceNotKnown ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeNotDefined ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeNotOwned ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeAlreadyBeingDivested ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        CallLog.logCall(trace);
    }

    /**
     * The handler list matches the nine exceptions this method declares. A missing branch would
     * stop compilation only if the exception were checked and undeclared.
     */
    @Override
    public void confirmDivestiture(final ObjectInstanceHandle theObject, final AttributeHandleSet theAttributes, final byte[] userSuppliedTag)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, AttributeDivestitureWasNotRequested,
                   NoAcquisitionPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(), "confirmDivestiture", 0,
                                     CallLog.describe(theObject),
                                     CallLog.describe(theAttributes),
                                     CallLog.encodeBytes(userSuppliedTag));
        }
        try {
            context.getCurrentAmbassador().confirmDivestiture(theObject, theAttributes, userSuppliedTag);
        } catch (final ObjectInstanceNotKnown ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeNotDefined ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeNotOwned ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeDivestitureWasNotRequested ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final NoAcquisitionPending ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        CallLog.logCall(trace);
    }

    /**
     * The attribute set is traced under the delegate's parameter name, desiredAttributes, and is
     * forwarded without being modified here.
     */
    @Override
    public void attributeOwnershipAcquisition(final ObjectInstanceHandle theObject, final AttributeHandleSet desiredAttributes,
                                              final byte[] userSuppliedTag)
        throws ObjectInstanceNotKnown, ObjectClassNotPublished, AttributeNotDefined, AttributeNotPublished,
        FederateOwnsAttributes, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new RtiCallTrace(context.getDispatcher(), "attributeOwnershipAcquisition", 0,
                                     CallLog.describe(theObject),
                                     CallLog.describe(desiredAttributes),
                                     CallLog.encodeBytes(userSuppliedTag));
        }
        try {
            context.getCurrentAmbassador().attributeOwnershipAcquisition(theObject, desiredAttributes, userSuppliedTag);
        } catch (final ObjectInstanceNotKnown ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final ObjectClassNotPublished ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeNotDefined ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeNotPublished ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateOwnsAttributes ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logCallException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        // The success entry is written only after acquisition has been requested without an
        // exception.
        CallLog.logCall(trace);
    }
}
