package se.zalvivex.prti1516;

import hla.rti1516.AttributeAcquisitionWasNotCanceled;
import hla.rti1516.AttributeAcquisitionWasNotRequested;
import hla.rti1516.AttributeAlreadyOwned;
import hla.rti1516.AttributeDivestitureWasNotRequested;
import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.AttributeNotPublished;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.AttributeNotSubscribed;
import hla.rti1516.CouldNotDiscover;
import hla.rti1516.CouldNotInitiateRestore;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateHandle;
import hla.rti1516.FederateHandleRestoreStatusPair;
import hla.rti1516.FederateHandleSaveStatusPair;
import hla.rti1516.FederateInternalError;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.InteractionClassNotPublished;
import hla.rti1516.InteractionClassNotRecognized;
import hla.rti1516.InteractionClassNotSubscribed;
import hla.rti1516.InteractionParameterNotRecognized;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.JoinedFederateIsNotInTimeAdvancingState;
import hla.rti1516.LogicalTime;
import hla.rti1516.MessageRetractionHandle;
import hla.rti1516.NoRequestToEnableTimeConstrainedWasPending;
import hla.rti1516.NoRequestToEnableTimeRegulationWasPending;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotPublished;
import hla.rti1516.ObjectClassNotRecognized;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.OrderType;
import hla.rti1516.ParameterHandleValueMap;
import hla.rti1516.RegionHandleSet;
import hla.rti1516.RestoreFailureReason;
import hla.rti1516.SaveFailureReason;
import hla.rti1516.SpecifiedSaveLabelDoesNotExist;
import hla.rti1516.SynchronizationPointFailureReason;
import hla.rti1516.TransportationType;
import hla.rti1516.UnableToPerformSave;
import hla.rti1516.UnknownName;

/**
 * Wraps another FederateAmbassador and records each callback in CallLog for the federation of the
 * given context. Every method follows one pattern: it builds a trace only when logging is enabled,
 * forwards the call unchanged to the delegate, logs any declared exception and rethrows it, and
 * closes the trace only on normal return.
 */
class LoggingFederateAmbassador implements FederateAmbassador {

    /**
     * Supplies the federation used for every CallLog check and record. It is read on each callback
     * rather than cached, so each call uses whatever federation the context reports at that
     * moment.
     */
    private CharHandler context;
    /**
     * Receives every callback with its original arguments. This class never alters, drops or
     * reorders a call.
     */
    private FederateAmbassador delegate;

    /**
     * Neither argument is checked for null. A null context or delegate only fails later, on the
     * first callback that reaches it.
     */
    LoggingFederateAmbassador(CharHandler context, FederateAmbassador delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public void synchronizationPointRegistrationSucceeded(String s) throws FederateInternalError {
        // Stays null when logging is off. CallLog.logException and CallLog.finishCall are then
        // handed null, so both must accept a null trace.
        RtiCallTrace trace = null;
        try {
            // The trace is built before the delegate runs, so its recorded arguments show the
            // values as they were on entry to the callback.
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "synchronizationPointRegistrationSucceeded", 1,
                        CallLog.formatValue(s));
            }

            // Only the declared checked exceptions are caught below. A RuntimeException or Error
            // from the delegate passes through with neither logException nor finishCall being
            // called for this trace.
            delegate.synchronizationPointRegistrationSucceeded(s);
        } catch (FederateInternalError e) {
            // The same exception object is rethrown, so its type and stack stay intact and the
            // throws clause is satisfied.
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        // Reached only when the delegate returns normally. A failed call is recorded through
        // logException instead of being closed here, so a trace is never both failed and finished.
        CallLog.finishCall(trace);
    }

    @Override
    public void synchronizationPointRegistrationFailed(String s,
                                                       SynchronizationPointFailureReason synchronizationPointFailureReason)
                                                               throws FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "synchronizationPointRegistrationFailed", 1,
                        CallLog.formatValue(s), CallLog.formatValue(synchronizationPointFailureReason));
            }

            // The failure reason is passed through exactly as the caller supplied it. It is only
            // formatted for the log.
            delegate.synchronizationPointRegistrationFailed(s, synchronizationPointFailureReason);
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);

    }

    @Override
    public void announceSynchronizationPoint(String s, byte[] bytes) throws FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                // The user-supplied tag is a byte array, so it goes through formatBytes rather
                // than formatValue. Other callbacks taking a byte[] follow the same rule.
                trace = new RtiCallTrace(context.getFederation(),
                        "announceSynchronizationPoint", 1,
                        CallLog.formatValue(s), CallLog.formatBytes(bytes));
            }

            delegate.announceSynchronizationPoint(s, bytes);
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void federationSynchronized(String s) throws FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "federationSynchronized", 1,
                        CallLog.formatValue(s));
            }

            delegate.federationSynchronized(s);
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    /**
     * Overloaded with a timed variant below. Both log under the same call name and differ only in
     * the number of recorded arguments.
     */
    @Override
    public void initiateFederateSave(String s) throws UnableToPerformSave, FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "initiateFederateSave", 1, CallLog.formatValue(s));
            }

            delegate.initiateFederateSave(s);
        } catch (UnableToPerformSave e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void initiateFederateSave(String s, LogicalTime logicalTime)
            throws InvalidLogicalTime, UnableToPerformSave, FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "initiateFederateSave", 1,
                        CallLog.formatValue(s), CallLog.formatValue(logicalTime));
            }

            // This is the only save callback that can also fail with InvalidLogicalTime. That case
            // is logged and rethrown like the other failures.
            delegate.initiateFederateSave(s, logicalTime);
        } catch (InvalidLogicalTime e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (UnableToPerformSave e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void federationSaved() throws FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                // The trace is built with no argument values because this callback takes no
                // arguments.
                trace = new RtiCallTrace(context.getFederation(),
                        "federationSaved", 1);
            }

            delegate.federationSaved();
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void federationNotSaved(SaveFailureReason saveFailureReason) throws FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "federationNotSaved", 1,
                        CallLog.formatValue(saveFailureReason));
            }

            delegate.federationNotSaved(saveFailureReason);
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void federationSaveStatusResponse(FederateHandleSaveStatusPair[] federateHandleSaveStatusPairs)
            throws FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                // The whole array goes to a single formatValue call. How null or empty arrays are
                // rendered is left to CallLog.
                trace = new RtiCallTrace(context.getFederation(),
                        "federationSaveStatusResponse", 1,
                        CallLog.formatValue(federateHandleSaveStatusPairs));
            }

            delegate.federationSaveStatusResponse(federateHandleSaveStatusPairs);
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void requestFederationRestoreSucceeded(String s) throws FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "requestFederationRestoreSucceeded", 1,
                        CallLog.formatValue(s));
            }

            delegate.requestFederationRestoreSucceeded(s);
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void requestFederationRestoreFailed(String s) throws FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "requestFederationRestoreFailed", 1,
                        CallLog.formatValue(s));
            }

            delegate.requestFederationRestoreFailed(s);
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void federationRestoreBegun() throws FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "federationRestoreBegun", 1);
            }

            delegate.federationRestoreBegun();
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void initiateFederateRestore(String s, FederateHandle federateHandle)
            throws SpecifiedSaveLabelDoesNotExist, CouldNotInitiateRestore, FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "initiateFederateRestore", 1,
                        CallLog.formatValue(s), CallLog.formatValue(federateHandle));
            }

            // Three failure types are possible here. Each is logged against the same trace before
            // being rethrown.
            delegate.initiateFederateRestore(s, federateHandle);
        } catch (SpecifiedSaveLabelDoesNotExist e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (CouldNotInitiateRestore e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void federationRestored() throws FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "federationRestored", 1);
            }

            delegate.federationRestored();
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void federationNotRestored(RestoreFailureReason restoreFailureReason)
            throws FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "federationNotRestored", 1,
                        CallLog.formatValue(restoreFailureReason));
            }

            delegate.federationNotRestored(restoreFailureReason);
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void federationRestoreStatusResponse(
            FederateHandleRestoreStatusPair[] federateHandleRestoreStatusPairs)
                    throws FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "federationRestoreStatusResponse", 1,
                        CallLog.formatValue(federateHandleRestoreStatusPairs));
            }

            delegate.federationRestoreStatusResponse(federateHandleRestoreStatusPairs);
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void startRegistrationForObjectClass(ObjectClassHandle objectClassHandle)
            throws ObjectClassNotPublished, FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "startRegistrationForObjectClass", 1,
                        CallLog.formatValue(objectClassHandle));
            }

            delegate.startRegistrationForObjectClass(objectClassHandle);
        } catch (ObjectClassNotPublished e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void stopRegistrationForObjectClass(ObjectClassHandle objectClassHandle)
            throws ObjectClassNotPublished, FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "stopRegistrationForObjectClass", 1,
                        CallLog.formatValue(objectClassHandle));
            }

            delegate.stopRegistrationForObjectClass(objectClassHandle);
        } catch (ObjectClassNotPublished e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void turnInteractionsOn(InteractionClassHandle interactionClassHandle)
            throws InteractionClassNotPublished, FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "turnInteractionsOn", 1,
                        CallLog.formatValue(interactionClassHandle));
            }

            delegate.turnInteractionsOn(interactionClassHandle);
        } catch (InteractionClassNotPublished e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void turnInteractionsOff(InteractionClassHandle interactionClassHandle)
            throws InteractionClassNotPublished, FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "turnInteractionsOff", 1,
                        CallLog.formatValue(interactionClassHandle));
            }

            delegate.turnInteractionsOff(interactionClassHandle);
        } catch (InteractionClassNotPublished e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void objectInstanceNameReservationSucceeded(String s)
            throws UnknownName, FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "objectInstanceNameReservationSucceeded", 1,
                        CallLog.formatValue(s));
            }

            delegate.objectInstanceNameReservationSucceeded(s);
        } catch (UnknownName e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void objectInstanceNameReservationFailed(String s)
            throws UnknownName, FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "objectInstanceNameReservationFailed", 1,
                        CallLog.formatValue(s));
            }

            delegate.objectInstanceNameReservationFailed(s);
        } catch (UnknownName e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void discoverObjectInstance(ObjectInstanceHandle objectInstanceHandle,
                                       ObjectClassHandle objectClassHandle,
                                       String s)
                                               throws CouldNotDiscover, ObjectClassNotRecognized, FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "discoverObjectInstance", 1,
                        CallLog.formatValue(objectInstanceHandle), CallLog.formatValue(objectClassHandle),
                        CallLog.formatValue(s));
            }

            delegate.discoverObjectInstance(objectInstanceHandle, objectClassHandle, s);
        } catch (CouldNotDiscover e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (ObjectClassNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    /**
     * This is the first of five reflectAttributeValues overloads. All five log under the same name
     * "reflectAttributeValues", so in the log they can only be told apart by how many arguments
     * each trace records.
     */
    @Override
    public void reflectAttributeValues(ObjectInstanceHandle objectInstanceHandle,
                                       AttributeHandleValueMap attributeHandleValueMap,
                                       byte[] bytes,
                                       OrderType orderType,
                                       TransportationType transportationType)
            throws ObjectInstanceNotKnown,
            AttributeNotRecognized,
            AttributeNotSubscribed,
            FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                // Arguments are recorded in parameter order. Keep this order in step with the
                // delegate call below so the log lines up with the signature.
                trace = new RtiCallTrace(context.getFederation(),
                        "reflectAttributeValues", 1,
                        CallLog.formatValue(objectInstanceHandle), CallLog.formatValue(attributeHandleValueMap),
                        CallLog.formatBytes(bytes), CallLog.formatValue(orderType),
                        CallLog.formatValue(transportationType));
            }

            delegate.reflectAttributeValues(objectInstanceHandle, attributeHandleValueMap, bytes,
                    orderType, transportationType);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotSubscribed e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void reflectAttributeValues(ObjectInstanceHandle objectInstanceHandle,
                                       AttributeHandleValueMap attributeHandleValueMap,
                                       byte[] bytes,
                                       OrderType orderType,
                                       TransportationType transportationType,
                                       RegionHandleSet regionHandleSet)
            throws ObjectInstanceNotKnown,
            AttributeNotRecognized,
            AttributeNotSubscribed,
            FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "reflectAttributeValues", 1,
                        CallLog.formatValue(objectInstanceHandle), CallLog.formatValue(attributeHandleValueMap),
                        CallLog.formatBytes(bytes), CallLog.formatValue(orderType),
                        CallLog.formatValue(transportationType), CallLog.formatValue(regionHandleSet));
            }

            // The region set is forwarded as the last argument, matching its position in the
            // trace.
            delegate.reflectAttributeValues(objectInstanceHandle, attributeHandleValueMap, bytes,
                    orderType, transportationType, regionHandleSet);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotSubscribed e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    /**
     * orderType is the sent order and orderType2 is the received order. Both are logged, and both
     * are forwarded in the same positions they arrived in.
     */
    @Override
    public void reflectAttributeValues(ObjectInstanceHandle objectInstanceHandle,
                                       AttributeHandleValueMap attributeHandleValueMap,
                                       byte[] bytes,
                                       OrderType orderType,
                                       TransportationType transportationType,
                                       LogicalTime logicalTime,
                                       OrderType orderType2)
            throws ObjectInstanceNotKnown,
            AttributeNotRecognized,
            AttributeNotSubscribed,
            FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "reflectAttributeValues", 1,
                        CallLog.formatValue(objectInstanceHandle), CallLog.formatValue(attributeHandleValueMap),
                        CallLog.formatBytes(bytes), CallLog.formatValue(orderType),
                        CallLog.formatValue(transportationType), CallLog.formatValue(logicalTime),
                        CallLog.formatValue(orderType2));
            }

            delegate.reflectAttributeValues(objectInstanceHandle, attributeHandleValueMap, bytes,
                    orderType, transportationType, logicalTime, orderType2);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotSubscribed e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void reflectAttributeValues(ObjectInstanceHandle objectInstanceHandle,
                                       AttributeHandleValueMap attributeHandleValueMap,
                                       byte[] bytes,
                                       OrderType orderType,
                                       TransportationType transportationType,
                                       LogicalTime logicalTime,
                                       OrderType orderType2,
                                       RegionHandleSet regionHandleSet)
            throws ObjectInstanceNotKnown,
            AttributeNotRecognized,
            AttributeNotSubscribed,
            FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "reflectAttributeValues", 1,
                        CallLog.formatValue(objectInstanceHandle), CallLog.formatValue(attributeHandleValueMap),
                        CallLog.formatBytes(bytes), CallLog.formatValue(orderType),
                        CallLog.formatValue(transportationType), CallLog.formatValue(logicalTime),
                        CallLog.formatValue(orderType2), CallLog.formatValue(regionHandleSet));
            }

            delegate.reflectAttributeValues(objectInstanceHandle, attributeHandleValueMap, bytes,
                    orderType, transportationType, logicalTime, orderType2, regionHandleSet);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotSubscribed e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    /**
     * Overloads that take a MessageRetractionHandle can also fail with InvalidLogicalTime. That is
     * why they have one more catch clause than the versions without it.
     */
    @Override
    public void reflectAttributeValues(ObjectInstanceHandle objectInstanceHandle,
                                       AttributeHandleValueMap attributeHandleValueMap,
                                       byte[] bytes,
                                       OrderType orderType,
                                       TransportationType transportationType,
                                       LogicalTime logicalTime,
                                       OrderType orderType2,
                                       MessageRetractionHandle messageRetractionHandle)
            throws ObjectInstanceNotKnown,
            AttributeNotRecognized,
            AttributeNotSubscribed,
            InvalidLogicalTime,
            FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "reflectAttributeValues", 1,
                        CallLog.formatValue(objectInstanceHandle), CallLog.formatValue(attributeHandleValueMap),
                        CallLog.formatBytes(bytes), CallLog.formatValue(orderType),
                        CallLog.formatValue(transportationType), CallLog.formatValue(logicalTime),
                        CallLog.formatValue(orderType2), CallLog.formatValue(messageRetractionHandle));
            }

            delegate.reflectAttributeValues(objectInstanceHandle, attributeHandleValueMap, bytes,
                    orderType, transportationType, logicalTime, orderType2, messageRetractionHandle);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotSubscribed e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (InvalidLogicalTime e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void reflectAttributeValues(ObjectInstanceHandle objectInstanceHandle,
                                       AttributeHandleValueMap attributeHandleValueMap,
                                       byte[] bytes,
                                       OrderType orderType,
                                       TransportationType transportationType,
                                       LogicalTime logicalTime,
                                       OrderType orderType2,
                                       MessageRetractionHandle messageRetractionHandle,
                                       RegionHandleSet regionHandleSet)
            throws ObjectInstanceNotKnown,
            AttributeNotRecognized,
            AttributeNotSubscribed,
            InvalidLogicalTime,
            FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "reflectAttributeValues", 1,
                        CallLog.formatValue(objectInstanceHandle), CallLog.formatValue(attributeHandleValueMap),
                        CallLog.formatBytes(bytes), CallLog.formatValue(orderType),
                        CallLog.formatValue(transportationType), CallLog.formatValue(logicalTime),
                        CallLog.formatValue(orderType2),
                        CallLog.formatValue(messageRetractionHandle), CallLog.formatValue(regionHandleSet));
            }

            delegate.reflectAttributeValues(objectInstanceHandle, attributeHandleValueMap, bytes,
                    orderType, transportationType, logicalTime, orderType2, messageRetractionHandle,
                    regionHandleSet);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotSubscribed e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (InvalidLogicalTime e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    /**
     * This is the only callback that passes an extra flag to finishCall. None of the other
     * receiveInteraction overloads compute one.
     */
    @Override
    public void receiveInteraction(InteractionClassHandle interactionClassHandle,
                                   ParameterHandleValueMap parameterHandleValueMap,
                                   byte[] bytes,
                                   OrderType orderType,
                                   TransportationType transportationType)
                                           throws InteractionClassNotRecognized,
                                           InteractionParameterNotRecognized,
                                           InteractionClassNotSubscribed,
                                           FederateInternalError {
        // The flag is computed before tracing and before the delegate runs, whether or not logging
        // is enabled. Any exception thrown while reading the configuration therefore stops the
        // callback before the delegate is reached and before any trace exists.
        boolean enableContext = interactionClassHandle.equals(context.getFederation().getConfig().interactionHandle.getBytes());
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                // The trace records the same arguments as the other receiveInteraction overloads.
                // Only the call that closes the trace differs.
                trace = new RtiCallTrace(context.getFederation(),
                        "receiveInteraction", 1,
                        CallLog.formatValue(interactionClassHandle),
                        CallLog.formatValue(parameterHandleValueMap), CallLog.formatBytes(bytes),
                        CallLog.formatValue(orderType), CallLog.formatValue(transportationType));
            }

            delegate.receiveInteraction(interactionClassHandle, parameterHandleValueMap, bytes,
                    orderType, transportationType);
        } catch (InteractionClassNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (InteractionParameterNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (InteractionClassNotSubscribed e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        // The flag only matters on normal return. If the delegate throws, the exception is logged
        // and finishCall is never reached, so the flag goes unused.
        CallLog.finishCall(trace, enableContext);
    }

    @Override
    public void receiveInteraction(InteractionClassHandle interactionClassHandle,
                                   ParameterHandleValueMap parameterHandleValueMap,
                                   byte[] bytes,
                                   OrderType orderType,
                                   TransportationType transportationType,
                                   RegionHandleSet regionHandleSet)
                                           throws InteractionClassNotRecognized,
                                           InteractionParameterNotRecognized,
                                           InteractionClassNotSubscribed,
                                           FederateInternalError {
        // Unlike the overload above, no context flag is computed here, and the trace is closed
        // with the plain finishCall.
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "receiveInteraction", 1,
                        CallLog.formatValue(interactionClassHandle),
                        CallLog.formatValue(parameterHandleValueMap), CallLog.formatBytes(bytes),
                        CallLog.formatValue(orderType), CallLog.formatValue(transportationType),
                        CallLog.formatValue(regionHandleSet));
            }

            delegate.receiveInteraction(interactionClassHandle, parameterHandleValueMap, bytes,
                    orderType, transportationType, regionHandleSet);
        } catch (InteractionClassNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (InteractionParameterNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (InteractionClassNotSubscribed e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    /**
     * The timed receiveInteraction overloads log the same interaction arguments, followed by the
     * time and the received order.
     */
    @Override
    public void receiveInteraction(InteractionClassHandle interactionClassHandle,
                                   ParameterHandleValueMap parameterHandleValueMap,
                                   byte[] bytes,
                                   OrderType orderType,
                                   TransportationType transportationType,
                                   LogicalTime logicalTime,
                                   OrderType orderType2)
                                           throws InteractionClassNotRecognized,
                                           InteractionParameterNotRecognized,
                                           InteractionClassNotSubscribed,
                                           FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "receiveInteraction", 1,
                        CallLog.formatValue(interactionClassHandle),
                        CallLog.formatValue(parameterHandleValueMap), CallLog.formatBytes(bytes),
                        CallLog.formatValue(orderType), CallLog.formatValue(transportationType),
                        CallLog.formatValue(logicalTime), CallLog.formatValue(orderType2));
            }

            delegate.receiveInteraction(interactionClassHandle, parameterHandleValueMap, bytes,
                    orderType, transportationType, logicalTime, orderType2);
        } catch (InteractionClassNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (InteractionParameterNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (InteractionClassNotSubscribed e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void receiveInteraction(InteractionClassHandle interactionClassHandle,
                                   ParameterHandleValueMap parameterHandleValueMap,
                                   byte[] bytes,
                                   OrderType orderType,
                                   TransportationType transportationType,
                                   LogicalTime logicalTime,
                                   OrderType orderType2,
                                   RegionHandleSet regionHandleSet)
                                           throws InteractionClassNotRecognized,
                                           InteractionParameterNotRecognized,
                                           InteractionClassNotSubscribed,
                                           FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "receiveInteraction", 1,
                        CallLog.formatValue(interactionClassHandle),
                        CallLog.formatValue(parameterHandleValueMap), CallLog.formatBytes(bytes),
                        CallLog.formatValue(orderType), CallLog.formatValue(transportationType),
                        CallLog.formatValue(logicalTime), CallLog.formatValue(orderType2),
                        CallLog.formatValue(regionHandleSet));
            }

            delegate.receiveInteraction(interactionClassHandle, parameterHandleValueMap, bytes,
                    orderType, transportationType, logicalTime, orderType2, regionHandleSet);
        } catch (InteractionClassNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (InteractionParameterNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (InteractionClassNotSubscribed e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    /**
     * The retraction handle adds InvalidLogicalTime to the list of exceptions that are logged and
     * rethrown.
     */
    @Override
    public void receiveInteraction(InteractionClassHandle interactionClassHandle,
                                   ParameterHandleValueMap parameterHandleValueMap,
                                   byte[] bytes,
                                   OrderType orderType,
                                   TransportationType transportationType,
                                   LogicalTime logicalTime,
                                   OrderType orderType2,
                                   MessageRetractionHandle messageRetractionHandle)
                                           throws InteractionClassNotRecognized,
                                           InteractionParameterNotRecognized,
                                           InteractionClassNotSubscribed,
                                           InvalidLogicalTime,
                                           FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "receiveInteraction", 1,
                        CallLog.formatValue(interactionClassHandle),
                        CallLog.formatValue(parameterHandleValueMap), CallLog.formatBytes(bytes),
                        CallLog.formatValue(orderType), CallLog.formatValue(transportationType),
                        CallLog.formatValue(logicalTime), CallLog.formatValue(orderType2),
                        CallLog.formatValue(messageRetractionHandle));
            }

            delegate.receiveInteraction(interactionClassHandle, parameterHandleValueMap, bytes,
                    orderType, transportationType, logicalTime, orderType2, messageRetractionHandle);
        } catch (InteractionClassNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (InteractionParameterNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (InteractionClassNotSubscribed e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (InvalidLogicalTime e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void receiveInteraction(InteractionClassHandle interactionClassHandle,
                                   ParameterHandleValueMap parameterHandleValueMap,
                                   byte[] bytes,
                                   OrderType orderType,
                                   TransportationType transportationType,
                                   LogicalTime logicalTime,
                                   OrderType orderType2,
                                   MessageRetractionHandle messageRetractionHandle,
                                   RegionHandleSet regionHandleSet)
                                           throws InteractionClassNotRecognized,
                                           InteractionParameterNotRecognized,
                                           InteractionClassNotSubscribed,
                                           InvalidLogicalTime,
                                           FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "receiveInteraction", 1,
                        CallLog.formatValue(interactionClassHandle),
                        CallLog.formatValue(parameterHandleValueMap), CallLog.formatBytes(bytes),
                        CallLog.formatValue(orderType), CallLog.formatValue(transportationType),
                        CallLog.formatValue(logicalTime), CallLog.formatValue(orderType2),
                        CallLog.formatValue(messageRetractionHandle), CallLog.formatValue(regionHandleSet));
            }

            // The argument order here must match the interface signature exactly, because several
            // overloads share these parameter types and differ only in position and count.
            delegate.receiveInteraction(interactionClassHandle, parameterHandleValueMap, bytes,
                    orderType, transportationType, logicalTime, orderType2, messageRetractionHandle,
                    regionHandleSet);
        } catch (InteractionClassNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (InteractionParameterNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (InteractionClassNotSubscribed e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (InvalidLogicalTime e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    /**
     * There are three removeObjectInstance overloads, all logged under one name. Only the one that
     * takes a retraction handle declares InvalidLogicalTime.
     */
    @Override
    public void removeObjectInstance(ObjectInstanceHandle objectInstanceHandle,
                                     byte[] bytes,
                                     OrderType orderType)
                                             throws ObjectInstanceNotKnown,
                                             FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "removeObjectInstance", 1,
                        CallLog.formatValue(objectInstanceHandle), CallLog.formatBytes(bytes),
                        CallLog.formatValue(orderType));
            }

            delegate.removeObjectInstance(objectInstanceHandle, bytes, orderType);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void removeObjectInstance(ObjectInstanceHandle objectInstanceHandle,
                                     byte[] bytes,
                                     OrderType orderType,
                                     LogicalTime logicalTime,
                                     OrderType orderType2)
                                             throws ObjectInstanceNotKnown,
                                             FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "removeObjectInstance", 1,
                        CallLog.formatValue(objectInstanceHandle), CallLog.formatBytes(bytes),
                        CallLog.formatValue(orderType), CallLog.formatValue(logicalTime),
                        CallLog.formatValue(orderType2));
            }

            delegate.removeObjectInstance(objectInstanceHandle, bytes, orderType, logicalTime,
                    orderType2);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void removeObjectInstance(ObjectInstanceHandle objectInstanceHandle,
                                     byte[] bytes,
                                     OrderType orderType,
                                     LogicalTime logicalTime,
                                     OrderType orderType2,
                                     MessageRetractionHandle messageRetractionHandle)
                                             throws ObjectInstanceNotKnown,
                                             InvalidLogicalTime,
                                             FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "removeObjectInstance", 1,
                        CallLog.formatValue(objectInstanceHandle), CallLog.formatBytes(bytes),
                        CallLog.formatValue(orderType), CallLog.formatValue(logicalTime),
                        CallLog.formatValue(orderType2), CallLog.formatValue(messageRetractionHandle));
            }

            delegate.removeObjectInstance(objectInstanceHandle, bytes, orderType, logicalTime,
                    orderType2, messageRetractionHandle);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (InvalidLogicalTime e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void attributesInScope(ObjectInstanceHandle objectInstanceHandle,
                                  AttributeHandleSet attributeHandleSet)
                                          throws ObjectInstanceNotKnown,
                                          AttributeNotRecognized,
                                          AttributeNotSubscribed,
                                          FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "attributesInScope", 1,
                        CallLog.formatValue(objectInstanceHandle), CallLog.formatValue(attributeHandleSet));
            }

            // Scope changes are forwarded unchanged. The attribute set is formatted only when a
            // trace exists.
            delegate.attributesInScope(objectInstanceHandle, attributeHandleSet);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotSubscribed e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void attributesOutOfScope(ObjectInstanceHandle objectInstanceHandle,
                                     AttributeHandleSet attributeHandleSet)
                                             throws ObjectInstanceNotKnown,
                                             AttributeNotRecognized,
                                             AttributeNotSubscribed,
                                             FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "attributesOutOfScope", 1,
                        CallLog.formatValue(objectInstanceHandle), CallLog.formatValue(attributeHandleSet));
            }

            delegate.attributesOutOfScope(objectInstanceHandle, attributeHandleSet);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotSubscribed e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void provideAttributeValueUpdate(ObjectInstanceHandle objectInstanceHandle,
                                            AttributeHandleSet attributeHandleSet,
                                            byte[] bytes)
                                                    throws ObjectInstanceNotKnown,
                                                    AttributeNotRecognized,
                                                    AttributeNotOwned,
                                                    FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "provideAttributeValueUpdate", 1,
                        CallLog.formatValue(objectInstanceHandle), CallLog.formatValue(attributeHandleSet),
                        CallLog.formatBytes(bytes));
            }

            // The tag bytes reach the delegate as the same array reference the caller passed in.
            delegate.provideAttributeValueUpdate(objectInstanceHandle, attributeHandleSet, bytes);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotOwned e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void turnUpdatesOnForObjectInstance(ObjectInstanceHandle objectInstanceHandle,
                                               AttributeHandleSet attributeHandleSet)
                                                       throws ObjectInstanceNotKnown,
                                                       AttributeNotRecognized,
                                                       AttributeNotOwned,
                                                       FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "turnUpdatesOnForObjectInstance", 1,
                        CallLog.formatValue(objectInstanceHandle), CallLog.formatValue(attributeHandleSet));
            }

            delegate.turnUpdatesOnForObjectInstance(objectInstanceHandle, attributeHandleSet);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotOwned e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void turnUpdatesOffForObjectInstance(ObjectInstanceHandle objectInstanceHandle,
                                                AttributeHandleSet attributeHandleSet)
                                                        throws ObjectInstanceNotKnown,
                                                        AttributeNotRecognized,
                                                        AttributeNotOwned,
                                                        FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "turnUpdatesOffForObjectInstance", 1,
                        CallLog.formatValue(objectInstanceHandle), CallLog.formatValue(attributeHandleSet));
            }

            delegate.turnUpdatesOffForObjectInstance(objectInstanceHandle, attributeHandleSet);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotOwned e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    /**
     * This is one of the ownership callbacks. Each declares a different set of failures, and every
     * one of them is caught separately so it can be logged before being rethrown.
     */
    @Override
    public void requestAttributeOwnershipAssumption(ObjectInstanceHandle objectInstanceHandle,
                                                    AttributeHandleSet attributeHandleSet,
                                                    byte[] bytes)
                                                            throws ObjectInstanceNotKnown,
                                                            AttributeNotRecognized,
                                                            AttributeAlreadyOwned,
                                                            AttributeNotPublished,
                                                            FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "requestAttributeOwnershipAssumption", 1,
                        CallLog.formatValue(objectInstanceHandle), CallLog.formatValue(attributeHandleSet),
                        CallLog.formatBytes(bytes));
            }

            delegate.requestAttributeOwnershipAssumption(objectInstanceHandle, attributeHandleSet,
                    bytes);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeAlreadyOwned e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotPublished e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void requestDivestitureConfirmation(ObjectInstanceHandle objectInstanceHandle,
                                               AttributeHandleSet attributeHandleSet)
                                                       throws ObjectInstanceNotKnown,
                                                       AttributeNotRecognized,
                                                       AttributeNotOwned,
                                                       AttributeDivestitureWasNotRequested,
                                                       FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "requestDivestitureConfirmation", 1,
                        CallLog.formatValue(objectInstanceHandle), CallLog.formatValue(attributeHandleSet));
            }

            delegate.requestDivestitureConfirmation(objectInstanceHandle, attributeHandleSet);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotOwned e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeDivestitureWasNotRequested e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void attributeOwnershipAcquisitionNotification(ObjectInstanceHandle objectInstanceHandle,
                                                          AttributeHandleSet attributeHandleSet,
                                                          byte[] bytes)
                                                                  throws ObjectInstanceNotKnown,
                                                                  AttributeNotRecognized,
                                                                  AttributeAcquisitionWasNotRequested,
                                                                  AttributeAlreadyOwned,
                                                                  AttributeNotPublished,
                                                                  FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "attributeOwnershipAcquisitionNotification", 1,
                        CallLog.formatValue(objectInstanceHandle), CallLog.formatValue(attributeHandleSet),
                        CallLog.formatBytes(bytes));
            }

            // The five failure types are logged in the order they are declared in the throws
            // clause.
            delegate.attributeOwnershipAcquisitionNotification(objectInstanceHandle, attributeHandleSet,
                    bytes);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeAcquisitionWasNotRequested e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeAlreadyOwned e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotPublished e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void attributeOwnershipUnavailable(ObjectInstanceHandle objectInstanceHandle,
                                              AttributeHandleSet attributeHandleSet)
                                                      throws ObjectInstanceNotKnown,
                                                      AttributeNotRecognized,
                                                      AttributeAlreadyOwned,
                                                      AttributeAcquisitionWasNotRequested,
                                                      FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "attributeOwnershipUnavailable", 1,
                        CallLog.formatValue(objectInstanceHandle), CallLog.formatValue(attributeHandleSet));
            }

            delegate.attributeOwnershipUnavailable(objectInstanceHandle, attributeHandleSet);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeAlreadyOwned e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeAcquisitionWasNotRequested e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void requestAttributeOwnershipRelease(ObjectInstanceHandle objectInstanceHandle,
                                                 AttributeHandleSet attributeHandleSet,
                                                 byte[] bytes)
                                                         throws ObjectInstanceNotKnown,
                                                         AttributeNotRecognized,
                                                         AttributeNotOwned,
                                                         FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "requestAttributeOwnershipRelease", 1,
                        CallLog.formatValue(objectInstanceHandle), CallLog.formatValue(attributeHandleSet),
                        CallLog.formatBytes(bytes));
            }

            delegate.requestAttributeOwnershipRelease(objectInstanceHandle, attributeHandleSet, bytes);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotOwned e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void confirmAttributeOwnershipAcquisitionCancellation(ObjectInstanceHandle objectInstanceHandle,
                                                                 AttributeHandleSet attributeHandleSet)
                                                                         throws ObjectInstanceNotKnown,
                                                                         AttributeNotRecognized,
                                                                         AttributeAlreadyOwned,
                                                                         AttributeAcquisitionWasNotCanceled,
                                                                         FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "confirmAttributeOwnershipAcquisitionCancellation", 1,
                        CallLog.formatValue(objectInstanceHandle), CallLog.formatValue(attributeHandleSet));
            }

            delegate.confirmAttributeOwnershipAcquisitionCancellation(objectInstanceHandle,
                    attributeHandleSet);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeAlreadyOwned e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeAcquisitionWasNotCanceled e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    /**
     * A single attribute handle and owner are logged here, not a set.
     */
    @Override
    public void informAttributeOwnership(ObjectInstanceHandle objectInstanceHandle,
                                         AttributeHandle attributeHandle,
                                         FederateHandle federateHandle)
                                                 throws ObjectInstanceNotKnown,
                                                 AttributeNotRecognized, FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "informAttributeOwnership", 1,
                        CallLog.formatValue(objectInstanceHandle), CallLog.formatValue(attributeHandle),
                        CallLog.formatValue(federateHandle));
            }

            delegate.informAttributeOwnership(objectInstanceHandle, attributeHandle, federateHandle);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void attributeIsNotOwned(ObjectInstanceHandle objectInstanceHandle,
                                    AttributeHandle attributeHandle)
                                            throws ObjectInstanceNotKnown,
                                            AttributeNotRecognized, FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "attributeIsNotOwned", 1,
                        CallLog.formatValue(objectInstanceHandle), CallLog.formatValue(attributeHandle));
            }

            delegate.attributeIsNotOwned(objectInstanceHandle, attributeHandle);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void attributeIsOwnedByRTI(ObjectInstanceHandle objectInstanceHandle,
                                      AttributeHandle attributeHandle)
                                              throws ObjectInstanceNotKnown,
                                              AttributeNotRecognized, FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "attributeIsOwnedByRTI", 1,
                        CallLog.formatValue(objectInstanceHandle), CallLog.formatValue(attributeHandle));
            }

            delegate.attributeIsOwnedByRTI(objectInstanceHandle, attributeHandle);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    /**
     * Both the time grant callbacks and the enable callbacks record the granted logical time as
     * their only argument.
     */
    @Override
    public void timeRegulationEnabled(LogicalTime logicalTime)
            throws InvalidLogicalTime, NoRequestToEnableTimeRegulationWasPending,
            FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "timeRegulationEnabled", 1,
                        CallLog.formatValue(logicalTime));
            }

            delegate.timeRegulationEnabled(logicalTime);
        } catch (InvalidLogicalTime e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (NoRequestToEnableTimeRegulationWasPending e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    @Override
    public void timeConstrainedEnabled(LogicalTime logicalTime)
            throws InvalidLogicalTime, NoRequestToEnableTimeConstrainedWasPending,
            FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "timeConstrainedEnabled", 1,
                        CallLog.formatValue(logicalTime));
            }

            delegate.timeConstrainedEnabled(logicalTime);
        } catch (InvalidLogicalTime e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (NoRequestToEnableTimeConstrainedWasPending e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    /**
     * The grant is forwarded only after its trace has been built, so the logged time is the value
     * that was passed in.
     */
    @Override
    public void timeAdvanceGrant(LogicalTime logicalTime)
            throws InvalidLogicalTime, JoinedFederateIsNotInTimeAdvancingState,
            FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "timeAdvanceGrant", 1,
                        CallLog.formatValue(logicalTime));
            }

            delegate.timeAdvanceGrant(logicalTime);
        } catch (InvalidLogicalTime e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (JoinedFederateIsNotInTimeAdvancingState e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

    /**
     * The only declared failure here is FederateInternalError.
     */
    @Override
    public void requestRetraction(MessageRetractionHandle messageRetractionHandle)
            throws FederateInternalError {
        RtiCallTrace trace = null;
        try {
            if (CallLog.isEnabled(context.getFederation())) {
                trace = new RtiCallTrace(context.getFederation(),
                        "requestRetraction", 1,
                        CallLog.formatValue(messageRetractionHandle));
            }

            delegate.requestRetraction(messageRetractionHandle);
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederation(), trace, e, 1);
            throw e;
        }
        CallLog.finishCall(trace);
    }

}
