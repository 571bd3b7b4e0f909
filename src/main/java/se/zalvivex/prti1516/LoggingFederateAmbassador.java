/*
 * Wraps another FederateAmbassador so that each callback can be recorded through CallLog and then
 * passed on unchanged to a delegate. Each callback method runs the same sequence. It asks CallLog
 * whether logging is enabled for the federate supplied by the CharHandler, and if so builds a
 * trace from the method name and the described arguments. It then forwards the call to the
 * delegate. On a declared exception it logs that exception against the trace and rethrows it; on a
 * normal return it completes the trace. Across calls the class shares only the two fields set at
 * construction, and each call keeps its trace in a local variable, so one call's trace never
 * touches another's.
 */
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
 * Package-private, so only code in this package can build one. It holds no logging state of its
 * own: whether a call is traced, how arguments are rendered and where records go are all decided
 * by the static CallLog methods. The class adds only the order of those calls around each
 * forwarded callback. When adding or changing a callback, copy the same shape: guarded trace
 * creation, the delegate call, one logging catch per declared checked exception, then complete.
 */
class LoggingFederateAmbassador implements FederateAmbassador {

    /**
     * Source of the federate handed to CallLog.isEnabled, the CallLog constructor and
     * CallLog.logException. getFederate is called again at each of those points rather than once
     * per callback, so those calls receive whatever it returns at that moment.
     */
    private CharHandler context;
    /**
     * Receives every forwarded callback with the same argument objects in the same order. Whether
     * it returns normally or throws decides whether CallLog.complete or CallLog.logException runs
     * for the current trace. Both fields are private and the class assigns them only in the
     * constructor.
     */
    private FederateAmbassador delegate;

    /**
     * Stores both references as given. Both must be non-null: a null context throws
     * NullPointerException at the first getFederate call inside a callback. A null delegate throws
     * it at the forwarding call, after any trace has been created, so that trace then gets neither
     * logException nor complete.
     */
    LoggingFederateAmbassador(CharHandler context, FederateAmbassador delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    /**
     * Single-String callback with one declared exception, so it needs one catch clause. It shows
     * the full pattern the later methods repeat with more arguments or more catch clauses.
     */
    @Override
    public void synchronizationPointRegistrationSucceeded(String s) throws FederateInternalError {
        // Stays null when logging is off. CallLog.logException and CallLog.complete are then
        // handed null, so both must accept a null trace.
        CallLog trace = null;
        try {
            // The enabled check is repeated on every callback; nothing in this class caches its
            // answer. Whatever it returns at entry fixes whether this call gets a trace, and that
            // choice does not change while the delegate runs.
            if (CallLog.isEnabled(context.getFederate())) {
                // Arguments to the constructor are the federate, the callback name as a string,
                // the literal 1, and one described value per callback parameter in declaration
                // order. Here that is a single value, the described String.
                trace = new CallLog(context.getFederate(),
                        "synchronizationPointRegistrationSucceeded", 1,
                        CallLog.describe(s));
            }

            // Only the declared checked exceptions are caught below. A RuntimeException or Error
            // from the delegate passes through with neither logException nor complete being
            // called for this trace.
            delegate.synchronizationPointRegistrationSucceeded(s);
        } catch (FederateInternalError e) {
            // Passes the same federate source, the trace (null when logging was off at entry), the
            // caught exception and the same literal 1 used in the constructor. Every logException
            // call in the class uses this argument shape.
            CallLog.logException(context.getFederate(), trace, e, 1);
            // Rethrowing the caught object keeps the caller's view of the failure identical to the
            // delegate's. Without the throw the exception would be swallowed and control would
            // fall through to complete, recording a failed call as finished.
            throw e;
        }
        // Reached only when the delegate returned normally, because every catch above ends in
        // throw. So for any one call, complete and logException are never both invoked.
        CallLog.complete(trace);
    }

    /**
     * Two arguments, both rendered through describe: the label String and the failure reason. The
     * reason goes through the SynchronizationPointFailureReason overload, so its rendering depends
     * on how CallLog handles that type.
     */
    @Override
    public void synchronizationPointRegistrationFailed(String s,
                                                       SynchronizationPointFailureReason synchronizationPointFailureReason)
                                                               throws FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "synchronizationPointRegistrationFailed", 1,
                        CallLog.describe(s), CallLog.describe(synchronizationPointFailureReason));
            }

            // The delegate receives the original argument objects, not the described renderings.
            // Describing happens before this call, so the trace's arguments are produced before
            // the delegate runs.
            delegate.synchronizationPointRegistrationFailed(s, synchronizationPointFailureReason);
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);

    }

    /**
     * Label String plus byte array. Only the array is routed to describeBytes; the String still
     * uses describe.
     */
    @Override
    public void announceSynchronizationPoint(String s, byte[] bytes) throws FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                // The user-supplied tag is a byte array, so it goes through describeBytes rather
                // than describe. Other callbacks taking a byte[] follow the same rule.
                trace = new CallLog(context.getFederate(),
                        "announceSynchronizationPoint", 1,
                        CallLog.describe(s), CallLog.describeBytes(bytes));
            }

            // Both arguments are forwarded by reference; this class never copies or modifies the
            // byte array.
            delegate.announceSynchronizationPoint(s, bytes);
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Same single-String shape as the registration-succeeded callback, logged under its own name
     * so the two can be told apart in the trace output.
     */
    @Override
    public void federationSynchronized(String s) throws FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "federationSynchronized", 1,
                        CallLog.describe(s));
            }

            delegate.federationSynchronized(s);
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * One-argument save callback with two declared exceptions, handled by two catch clauses. Both
     * clauses have identical bodies, so which one matches does not change the outcome: log against
     * the trace, then rethrow.
     */
    @Override
    public void initiateFederateSave(String s) throws UnableToPerformSave, FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "initiateFederateSave", 1, CallLog.describe(s));
            }

            // If the delegate throws UnableToPerformSave, the first catch logs it and rethrows it.
            // If it throws FederateInternalError, the second does the same. complete is then
            // skipped in either case.
            delegate.initiateFederateSave(s);
        } catch (UnableToPerformSave e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Timed overload of initiateFederateSave. It logs under the same name as the untimed one, so
     * the two are told apart in a trace by argument count: two described values (label and
     * logicalTime) here versus one.
     */
    @Override
    public void initiateFederateSave(String s, LogicalTime logicalTime)
            throws InvalidLogicalTime, UnableToPerformSave, FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "initiateFederateSave", 1,
                        CallLog.describe(s), CallLog.describe(logicalTime));
            }

            // Three checked exceptions can leave this call. Each has its own catch below, so each
            // is logged before it propagates.
            delegate.initiateFederateSave(s, logicalTime);
        } catch (InvalidLogicalTime e) {
            // All three handlers in this method share one body. Adding an exception to the throws
            // clause without a matching catch would let it propagate with neither logException nor
            // complete being called.
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (UnableToPerformSave e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * No parameters, so the trace is built from the federate, the name and the literal 1 alone,
     * with zero described values.
     */
    @Override
    public void federationSaved() throws FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "federationSaved", 1);
            }

            // Nothing is passed to the delegate; only the order of trace creation, forwarding and
            // completion matters here.
            delegate.federationSaved();
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Single SaveFailureReason argument, described through CallLog.describe before forwarding.
     */
    @Override
    public void federationNotSaved(SaveFailureReason saveFailureReason) throws FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "federationNotSaved", 1,
                        CallLog.describe(saveFailureReason));
            }

            delegate.federationNotSaved(saveFailureReason);
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Takes an array of per-federate save status pairs. The delegate receives the same array
     * reference that was described.
     */
    @Override
    public void federationSaveStatusResponse(FederateHandleSaveStatusPair[] federateHandleSaveStatusPairs)
            throws FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                // The whole array goes to a single describe call. How null or empty arrays are
                // rendered is left to CallLog.
                trace = new CallLog(context.getFederate(),
                        "federationSaveStatusResponse", 1,
                        CallLog.describe(federateHandleSaveStatusPairs));
            }

            // Forwarded as the same array object; this class neither copies it nor checks its
            // length.
            delegate.federationSaveStatusResponse(federateHandleSaveStatusPairs);
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Restore-request success callback with a single String argument and only
     * FederateInternalError declared.
     */
    @Override
    public void requestFederationRestoreSucceeded(String s) throws FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "requestFederationRestoreSucceeded", 1,
                        CallLog.describe(s));
            }

            delegate.requestFederationRestoreSucceeded(s);
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Mirrors the success callback above but under its own logged name, so success and failure are
     * separable in the trace output.
     */
    @Override
    public void requestFederationRestoreFailed(String s) throws FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "requestFederationRestoreFailed", 1,
                        CallLog.describe(s));
            }

            delegate.requestFederationRestoreFailed(s);
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Parameterless, like federationSaved. The trace carries only the federate, the name and the
     * literal 1.
     */
    @Override
    public void federationRestoreBegun() throws FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "federationRestoreBegun", 1);
            }

            delegate.federationRestoreBegun();
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Two described values, the label String and the FederateHandle, in parameter order. Three
     * declared exceptions give three catch clauses with identical bodies.
     */
    @Override
    public void initiateFederateRestore(String s, FederateHandle federateHandle)
            throws SpecifiedSaveLabelDoesNotExist, CouldNotInitiateRestore, FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "initiateFederateRestore", 1,
                        CallLog.describe(s), CallLog.describe(federateHandle));
            }

            // If the delegate throws SpecifiedSaveLabelDoesNotExist, the first catch logs and
            // rethrows it. CouldNotInitiateRestore and FederateInternalError are handled the same
            // way by the next two clauses.
            delegate.initiateFederateRestore(s, federateHandle);
        } catch (SpecifiedSaveLabelDoesNotExist e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (CouldNotInitiateRestore e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Parameterless restore-complete callback; same shape as federationRestoreBegun.
     */
    @Override
    public void federationRestored() throws FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "federationRestored", 1);
            }

            delegate.federationRestored();
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Single RestoreFailureReason argument, rendered through describe.
     */
    @Override
    public void federationNotRestored(RestoreFailureReason restoreFailureReason)
            throws FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "federationNotRestored", 1,
                        CallLog.describe(restoreFailureReason));
            }

            delegate.federationNotRestored(restoreFailureReason);
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Array counterpart of federationSaveStatusResponse, for restore status pairs. Like that
     * method, it hands the whole array to one describe call.
     */
    @Override
    public void federationRestoreStatusResponse(
            FederateHandleRestoreStatusPair[] federateHandleRestoreStatusPairs)
                    throws FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "federationRestoreStatusResponse", 1,
                        CallLog.describe(federateHandleRestoreStatusPairs));
            }

            // The delegate gets the same array reference that was described above.
            delegate.federationRestoreStatusResponse(federateHandleRestoreStatusPairs);
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Single ObjectClassHandle argument. ObjectClassNotPublished is logged and rethrown like
     * FederateInternalError.
     */
    @Override
    public void startRegistrationForObjectClass(ObjectClassHandle objectClassHandle)
            throws ObjectClassNotPublished, FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "startRegistrationForObjectClass", 1,
                        CallLog.describe(objectClassHandle));
            }

            // The handle object is forwarded unchanged; describe only renders it for the trace.
            delegate.startRegistrationForObjectClass(objectClassHandle);
        } catch (ObjectClassNotPublished e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Counterpart of startRegistrationForObjectClass, with identical arguments and exceptions but
     * a different logged name.
     */
    @Override
    public void stopRegistrationForObjectClass(ObjectClassHandle objectClassHandle)
            throws ObjectClassNotPublished, FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "stopRegistrationForObjectClass", 1,
                        CallLog.describe(objectClassHandle));
            }

            delegate.stopRegistrationForObjectClass(objectClassHandle);
        } catch (ObjectClassNotPublished e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Single InteractionClassHandle argument. InteractionClassNotPublished gets its own logging
     * catch.
     */
    @Override
    public void turnInteractionsOn(InteractionClassHandle interactionClassHandle)
            throws InteractionClassNotPublished, FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "turnInteractionsOn", 1,
                        CallLog.describe(interactionClassHandle));
            }

            delegate.turnInteractionsOn(interactionClassHandle);
        } catch (InteractionClassNotPublished e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Off counterpart of turnInteractionsOn; the only difference in this class is the logged name
     * and the delegate method called.
     */
    @Override
    public void turnInteractionsOff(InteractionClassHandle interactionClassHandle)
            throws InteractionClassNotPublished, FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "turnInteractionsOff", 1,
                        CallLog.describe(interactionClassHandle));
            }

            delegate.turnInteractionsOff(interactionClassHandle);
        } catch (InteractionClassNotPublished e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Single String argument. UnknownName is caught, logged and rethrown before
     * FederateInternalError is considered.
     */
    @Override
    public void objectInstanceNameReservationSucceeded(String s)
            throws UnknownName, FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "objectInstanceNameReservationSucceeded", 1,
                        CallLog.describe(s));
            }

            // Forwarded as is; any checked exception the delegate raises reaches one of the two
            // catches below.
            delegate.objectInstanceNameReservationSucceeded(s);
        } catch (UnknownName e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Failure counterpart of the reservation-succeeded callback, with the same exceptions and a
     * different logged name.
     */
    @Override
    public void objectInstanceNameReservationFailed(String s)
            throws UnknownName, FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "objectInstanceNameReservationFailed", 1,
                        CallLog.describe(s));
            }

            delegate.objectInstanceNameReservationFailed(s);
        } catch (UnknownName e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Three described values in parameter order: instance handle, class handle, then the String.
     * Three declared exceptions give three identical catch clauses.
     */
    @Override
    public void discoverObjectInstance(ObjectInstanceHandle objectInstanceHandle,
                                       ObjectClassHandle objectClassHandle,
                                       String s)
                                               throws CouldNotDiscover, ObjectClassNotRecognized, FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "discoverObjectInstance", 1,
                        CallLog.describe(objectInstanceHandle), CallLog.describe(objectClassHandle),
                        CallLog.describe(s));
            }

            // A CouldNotDiscover from the delegate is logged against the trace built above and
            // then rethrown, so complete is never reached for that call.
            delegate.discoverObjectInstance(objectInstanceHandle, objectClassHandle, s);
        } catch (CouldNotDiscover e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (ObjectClassNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Shortest of five reflectAttributeValues overloads, all logged under the same name. A trace
     * shows which overload ran only through the number and kinds of described values: five here,
     * with the byte array routed to describeBytes.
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
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "reflectAttributeValues", 1,
                        CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandleValueMap),
                        CallLog.describeBytes(bytes), CallLog.describe(orderType),
                        CallLog.describe(transportationType));
            }

            // The delegate overload is chosen by the same parameter list, so each wrapper overload
            // forwards to its matching delegate overload.
            delegate.reflectAttributeValues(objectInstanceHandle, attributeHandleValueMap, bytes,
                    orderType, transportationType);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotSubscribed e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Adds a RegionHandleSet as the sixth described value. Exceptions and catch handling are the
     * same as the five-argument overload.
     */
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
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "reflectAttributeValues", 1,
                        CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandleValueMap),
                        CallLog.describeBytes(bytes), CallLog.describe(orderType),
                        CallLog.describe(transportationType), CallLog.describe(regionHandleSet));
            }

            // Forwards all six arguments in their original order, including the region set.
            delegate.reflectAttributeValues(objectInstanceHandle, attributeHandleValueMap, bytes,
                    orderType, transportationType, regionHandleSet);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotSubscribed e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Timed overload with seven described values: handle, map, byte array, orderType,
     * transportationType, logicalTime, orderType2. The two OrderType arguments are described
     * separately, in the fourth and seventh positions.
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
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "reflectAttributeValues", 1,
                        CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandleValueMap),
                        CallLog.describeBytes(bytes), CallLog.describe(orderType),
                        CallLog.describe(transportationType), CallLog.describe(logicalTime),
                        CallLog.describe(orderType2));
            }

            // orderType and orderType2 are passed to the delegate in the same positions they were
            // received and described; swapping them here would not be caught by the compiler,
            // since both have the same type.
            delegate.reflectAttributeValues(objectInstanceHandle, attributeHandleValueMap, bytes,
                    orderType, transportationType, logicalTime, orderType2);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotSubscribed e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Seven-argument timed form plus a RegionHandleSet, giving eight described values.
     */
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
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "reflectAttributeValues", 1,
                        CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandleValueMap),
                        CallLog.describeBytes(bytes), CallLog.describe(orderType),
                        CallLog.describe(transportationType), CallLog.describe(logicalTime),
                        CallLog.describe(orderType2), CallLog.describe(regionHandleSet));
            }

            // All eight arguments go to the delegate's matching eight-parameter overload.
            delegate.reflectAttributeValues(objectInstanceHandle, attributeHandleValueMap, bytes,
                    orderType, transportationType, logicalTime, orderType2, regionHandleSet);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotSubscribed e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Adds a MessageRetractionHandle and, with it, InvalidLogicalTime among the declared
     * exceptions, so this overload needs five catch clauses instead of four.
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
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "reflectAttributeValues", 1,
                        CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandleValueMap),
                        CallLog.describeBytes(bytes), CallLog.describe(orderType),
                        CallLog.describe(transportationType), CallLog.describe(logicalTime),
                        CallLog.describe(orderType2), CallLog.describe(messageRetractionHandle));
            }

            // Any of the four specific exceptions, or FederateInternalError, is logged and
            // rethrown by the matching clause below.
            delegate.reflectAttributeValues(objectInstanceHandle, attributeHandleValueMap, bytes,
                    orderType, transportationType, logicalTime, orderType2, messageRetractionHandle);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotSubscribed e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (InvalidLogicalTime e) {
            // The extra InvalidLogicalTime handler has the same body as the others, so it only
            // ensures this exception is logged before it propagates.
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Longest reflectAttributeValues overload: nine described values, ending with the retraction
     * handle and then the region set. Catch handling matches the eight-argument retraction
     * overload.
     */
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
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "reflectAttributeValues", 1,
                        CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandleValueMap),
                        CallLog.describeBytes(bytes), CallLog.describe(orderType),
                        CallLog.describe(transportationType), CallLog.describe(logicalTime),
                        CallLog.describe(orderType2),
                        CallLog.describe(messageRetractionHandle), CallLog.describe(regionHandleSet));
            }

            // Forwarded in the original order; the retraction handle stays eighth and the region
            // set ninth.
            delegate.reflectAttributeValues(objectInstanceHandle, attributeHandleValueMap, bytes,
                    orderType, transportationType, logicalTime, orderType2, messageRetractionHandle,
                    regionHandleSet);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotSubscribed e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (InvalidLogicalTime e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Shortest of five receiveInteraction overloads, all logged under one name. The parameter map
     * is described as a single value, and the byte array goes through describeBytes, giving five
     * described values.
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
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "receiveInteraction", 1,
                        CallLog.describe(interactionClassHandle),
                        CallLog.describe(parameterHandleValueMap), CallLog.describeBytes(bytes),
                        CallLog.describe(orderType), CallLog.describe(transportationType));
            }

            // The delegate overload taking the same five parameters receives the call.
            delegate.receiveInteraction(interactionClassHandle, parameterHandleValueMap, bytes,
                    orderType, transportationType);
        } catch (InteractionClassNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (InteractionParameterNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (InteractionClassNotSubscribed e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Adds a RegionHandleSet as the sixth described value; the three interaction-specific
     * exceptions and FederateInternalError are handled as in the five-argument form.
     */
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
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "receiveInteraction", 1,
                        CallLog.describe(interactionClassHandle),
                        CallLog.describe(parameterHandleValueMap), CallLog.describeBytes(bytes),
                        CallLog.describe(orderType), CallLog.describe(transportationType),
                        CallLog.describe(regionHandleSet));
            }

            // Same six arguments, same order, forwarded to the matching delegate overload.
            delegate.receiveInteraction(interactionClassHandle, parameterHandleValueMap, bytes,
                    orderType, transportationType, regionHandleSet);
        } catch (InteractionClassNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (InteractionParameterNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (InteractionClassNotSubscribed e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Timed form with logicalTime and a second OrderType, giving seven described values. orderType
     * is described fourth and orderType2 seventh.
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
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "receiveInteraction", 1,
                        CallLog.describe(interactionClassHandle),
                        CallLog.describe(parameterHandleValueMap), CallLog.describeBytes(bytes),
                        CallLog.describe(orderType), CallLog.describe(transportationType),
                        CallLog.describe(logicalTime), CallLog.describe(orderType2));
            }

            // Both OrderType arguments are forwarded in the positions received; the compiler
            // cannot tell them apart if swapped.
            delegate.receiveInteraction(interactionClassHandle, parameterHandleValueMap, bytes,
                    orderType, transportationType, logicalTime, orderType2);
        } catch (InteractionClassNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (InteractionParameterNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (InteractionClassNotSubscribed e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Timed form plus region set, giving eight described values.
     */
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
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "receiveInteraction", 1,
                        CallLog.describe(interactionClassHandle),
                        CallLog.describe(parameterHandleValueMap), CallLog.describeBytes(bytes),
                        CallLog.describe(orderType), CallLog.describe(transportationType),
                        CallLog.describe(logicalTime), CallLog.describe(orderType2),
                        CallLog.describe(regionHandleSet));
            }

            // Eight arguments forwarded unchanged to the delegate's eight-parameter overload.
            delegate.receiveInteraction(interactionClassHandle, parameterHandleValueMap, bytes,
                    orderType, transportationType, logicalTime, orderType2, regionHandleSet);
        } catch (InteractionClassNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (InteractionParameterNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (InteractionClassNotSubscribed e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Retraction-handle form. Like the matching reflectAttributeValues overload, it adds
     * InvalidLogicalTime and so needs five catch clauses.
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
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "receiveInteraction", 1,
                        CallLog.describe(interactionClassHandle),
                        CallLog.describe(parameterHandleValueMap), CallLog.describeBytes(bytes),
                        CallLog.describe(orderType), CallLog.describe(transportationType),
                        CallLog.describe(logicalTime), CallLog.describe(orderType2),
                        CallLog.describe(messageRetractionHandle));
            }

            // A delegate failure of any of the five declared types is logged against this trace
            // and then rethrown.
            delegate.receiveInteraction(interactionClassHandle, parameterHandleValueMap, bytes,
                    orderType, transportationType, logicalTime, orderType2, messageRetractionHandle);
        } catch (InteractionClassNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (InteractionParameterNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (InteractionClassNotSubscribed e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (InvalidLogicalTime e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Longest receiveInteraction overload, with nine described values ending in the retraction
     * handle and region set.
     */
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
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "receiveInteraction", 1,
                        CallLog.describe(interactionClassHandle),
                        CallLog.describe(parameterHandleValueMap), CallLog.describeBytes(bytes),
                        CallLog.describe(orderType), CallLog.describe(transportationType),
                        CallLog.describe(logicalTime), CallLog.describe(orderType2),
                        CallLog.describe(messageRetractionHandle), CallLog.describe(regionHandleSet));
            }

            // Forwarded with the retraction handle eighth and the region set ninth, matching the
            // described order above.
            delegate.receiveInteraction(interactionClassHandle, parameterHandleValueMap, bytes,
                    orderType, transportationType, logicalTime, orderType2, messageRetractionHandle,
                    regionHandleSet);
        } catch (InteractionClassNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (InteractionParameterNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (InteractionClassNotSubscribed e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (InvalidLogicalTime e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Three described values: instance handle, byte array through describeBytes, and orderType.
     * Two declared exceptions give two catches.
     */
    @Override
    public void removeObjectInstance(ObjectInstanceHandle objectInstanceHandle,
                                     byte[] bytes,
                                     OrderType orderType)
                                             throws ObjectInstanceNotKnown,
                                             FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "removeObjectInstance", 1,
                        CallLog.describe(objectInstanceHandle), CallLog.describeBytes(bytes),
                        CallLog.describe(orderType));
            }

            // The delegate's three-parameter overload receives the same objects.
            delegate.removeObjectInstance(objectInstanceHandle, bytes, orderType);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Timed form with logicalTime and orderType2, giving five described values. The exceptions are
     * the same as the untimed form.
     */
    @Override
    public void removeObjectInstance(ObjectInstanceHandle objectInstanceHandle,
                                     byte[] bytes,
                                     OrderType orderType,
                                     LogicalTime logicalTime,
                                     OrderType orderType2)
                                             throws ObjectInstanceNotKnown,
                                             FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "removeObjectInstance", 1,
                        CallLog.describe(objectInstanceHandle), CallLog.describeBytes(bytes),
                        CallLog.describe(orderType), CallLog.describe(logicalTime),
                        CallLog.describe(orderType2));
            }

            // Five arguments forwarded in the order received.
            delegate.removeObjectInstance(objectInstanceHandle, bytes, orderType, logicalTime,
                    orderType2);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Adds the retraction handle, giving six described values, and InvalidLogicalTime, giving
     * three catch clauses.
     */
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
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "removeObjectInstance", 1,
                        CallLog.describe(objectInstanceHandle), CallLog.describeBytes(bytes),
                        CallLog.describe(orderType), CallLog.describe(logicalTime),
                        CallLog.describe(orderType2), CallLog.describe(messageRetractionHandle));
            }

            // An InvalidLogicalTime from the delegate is caught by the second clause, logged and
            // rethrown, and complete is skipped.
            delegate.removeObjectInstance(objectInstanceHandle, bytes, orderType, logicalTime,
                    orderType2, messageRetractionHandle);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (InvalidLogicalTime e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Instance handle and attribute handle set, each described once. Four declared exceptions give
     * four catch clauses with identical bodies.
     */
    @Override
    public void attributesInScope(ObjectInstanceHandle objectInstanceHandle,
                                  AttributeHandleSet attributeHandleSet)
                                          throws ObjectInstanceNotKnown,
                                          AttributeNotRecognized,
                                          AttributeNotSubscribed,
                                          FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "attributesInScope", 1,
                        CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandleSet));
            }

            // Forwarded as received; the set is not copied or filtered here.
            delegate.attributesInScope(objectInstanceHandle, attributeHandleSet);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotSubscribed e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Out-of-scope counterpart of attributesInScope, with the same arguments and exceptions and a
     * different logged name.
     */
    @Override
    public void attributesOutOfScope(ObjectInstanceHandle objectInstanceHandle,
                                     AttributeHandleSet attributeHandleSet)
                                             throws ObjectInstanceNotKnown,
                                             AttributeNotRecognized,
                                             AttributeNotSubscribed,
                                             FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "attributesOutOfScope", 1,
                        CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandleSet));
            }

            delegate.attributesOutOfScope(objectInstanceHandle, attributeHandleSet);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotSubscribed e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Instance handle, attribute set and byte array, giving three described values.
     * AttributeNotOwned takes the place that AttributeNotSubscribed has in the scope callbacks.
     */
    @Override
    public void provideAttributeValueUpdate(ObjectInstanceHandle objectInstanceHandle,
                                            AttributeHandleSet attributeHandleSet,
                                            byte[] bytes)
                                                    throws ObjectInstanceNotKnown,
                                                    AttributeNotRecognized,
                                                    AttributeNotOwned,
                                                    FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "provideAttributeValueUpdate", 1,
                        CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandleSet),
                        CallLog.describeBytes(bytes));
            }

            // Any of the four declared exceptions from the delegate is logged and rethrown by its
            // own clause.
            delegate.provideAttributeValueUpdate(objectInstanceHandle, attributeHandleSet, bytes);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotOwned e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Two described values, instance handle and attribute set. The exceptions match
     * provideAttributeValueUpdate.
     */
    @Override
    public void turnUpdatesOnForObjectInstance(ObjectInstanceHandle objectInstanceHandle,
                                               AttributeHandleSet attributeHandleSet)
                                                       throws ObjectInstanceNotKnown,
                                                       AttributeNotRecognized,
                                                       AttributeNotOwned,
                                                       FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "turnUpdatesOnForObjectInstance", 1,
                        CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandleSet));
            }

            delegate.turnUpdatesOnForObjectInstance(objectInstanceHandle, attributeHandleSet);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotOwned e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Off counterpart of turnUpdatesOnForObjectInstance; only the logged name and the delegate
     * method differ.
     */
    @Override
    public void turnUpdatesOffForObjectInstance(ObjectInstanceHandle objectInstanceHandle,
                                                AttributeHandleSet attributeHandleSet)
                                                        throws ObjectInstanceNotKnown,
                                                        AttributeNotRecognized,
                                                        AttributeNotOwned,
                                                        FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "turnUpdatesOffForObjectInstance", 1,
                        CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandleSet));
            }

            delegate.turnUpdatesOffForObjectInstance(objectInstanceHandle, attributeHandleSet);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotOwned e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Three described values, including the byte array through describeBytes. Five declared
     * exceptions give five catch clauses with identical bodies, the most of any callback here
     * apart from the acquisition notification's six.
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
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "requestAttributeOwnershipAssumption", 1,
                        CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandleSet),
                        CallLog.describeBytes(bytes));
            }

            // The byte array is forwarded by reference, as it was received.
            delegate.requestAttributeOwnershipAssumption(objectInstanceHandle, attributeHandleSet,
                    bytes);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeAlreadyOwned e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotPublished e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Two described values. AttributeDivestitureWasNotRequested adds a fifth catch clause beside
     * the four shared with other ownership callbacks.
     */
    @Override
    public void requestDivestitureConfirmation(ObjectInstanceHandle objectInstanceHandle,
                                               AttributeHandleSet attributeHandleSet)
                                                       throws ObjectInstanceNotKnown,
                                                       AttributeNotRecognized,
                                                       AttributeNotOwned,
                                                       AttributeDivestitureWasNotRequested,
                                                       FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "requestDivestitureConfirmation", 1,
                        CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandleSet));
            }

            // If the delegate throws AttributeNotOwned, the third clause logs it against the trace
            // and rethrows it.
            delegate.requestDivestitureConfirmation(objectInstanceHandle, attributeHandleSet);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotOwned e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeDivestitureWasNotRequested e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Six declared exceptions, the most of any callback in this class, each with its own identical
     * logging catch. Three described values: instance handle, attribute set and byte array.
     */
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
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "attributeOwnershipAcquisitionNotification", 1,
                        CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandleSet),
                        CallLog.describeBytes(bytes));
            }

            // Forwarded with the byte array last, matching the described order.
            delegate.attributeOwnershipAcquisitionNotification(objectInstanceHandle, attributeHandleSet,
                    bytes);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeAcquisitionWasNotRequested e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeAlreadyOwned e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotPublished e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Two described values and five declared exceptions. It shares AttributeAlreadyOwned and
     * AttributeAcquisitionWasNotRequested with the acquisition notification.
     */
    @Override
    public void attributeOwnershipUnavailable(ObjectInstanceHandle objectInstanceHandle,
                                              AttributeHandleSet attributeHandleSet)
                                                      throws ObjectInstanceNotKnown,
                                                      AttributeNotRecognized,
                                                      AttributeAlreadyOwned,
                                                      AttributeAcquisitionWasNotRequested,
                                                      FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "attributeOwnershipUnavailable", 1,
                        CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandleSet));
            }

            // A delegate exception of any declared type is logged and rethrown; an unchecked one
            // bypasses both logException and complete.
            delegate.attributeOwnershipUnavailable(objectInstanceHandle, attributeHandleSet);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeAlreadyOwned e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeAcquisitionWasNotRequested e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Three described values, with the byte array through describeBytes. Four declared exceptions
     * give four catches.
     */
    @Override
    public void requestAttributeOwnershipRelease(ObjectInstanceHandle objectInstanceHandle,
                                                 AttributeHandleSet attributeHandleSet,
                                                 byte[] bytes)
                                                         throws ObjectInstanceNotKnown,
                                                         AttributeNotRecognized,
                                                         AttributeNotOwned,
                                                         FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "requestAttributeOwnershipRelease", 1,
                        CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandleSet),
                        CallLog.describeBytes(bytes));
            }

            // Forwarded unchanged; all three arguments keep their order.
            delegate.requestAttributeOwnershipRelease(objectInstanceHandle, attributeHandleSet, bytes);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotOwned e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Two described values. AttributeAcquisitionWasNotCanceled is the one exception here that no
     * other callback in the class declares.
     */
    @Override
    public void confirmAttributeOwnershipAcquisitionCancellation(ObjectInstanceHandle objectInstanceHandle,
                                                                 AttributeHandleSet attributeHandleSet)
                                                                         throws ObjectInstanceNotKnown,
                                                                         AttributeNotRecognized,
                                                                         AttributeAlreadyOwned,
                                                                         AttributeAcquisitionWasNotCanceled,
                                                                         FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "confirmAttributeOwnershipAcquisitionCancellation", 1,
                        CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandleSet));
            }

            // Each of the five catches below logs and rethrows, so only a normal return from this
            // call reaches complete.
            delegate.confirmAttributeOwnershipAcquisitionCancellation(objectInstanceHandle,
                    attributeHandleSet);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeAlreadyOwned e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeAcquisitionWasNotCanceled e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Three described values, each a single handle: instance, attribute and federate. Three
     * declared exceptions give three catches.
     */
    @Override
    public void informAttributeOwnership(ObjectInstanceHandle objectInstanceHandle,
                                         AttributeHandle attributeHandle,
                                         FederateHandle federateHandle)
                                                 throws ObjectInstanceNotKnown,
                                                 AttributeNotRecognized, FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "informAttributeOwnership", 1,
                        CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandle),
                        CallLog.describe(federateHandle));
            }

            // The three handles go to the delegate in parameter order.
            delegate.informAttributeOwnership(objectInstanceHandle, attributeHandle, federateHandle);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Instance handle and a single AttributeHandle, not a set, so describe receives one attribute
     * handle.
     */
    @Override
    public void attributeIsNotOwned(ObjectInstanceHandle objectInstanceHandle,
                                    AttributeHandle attributeHandle)
                                            throws ObjectInstanceNotKnown,
                                            AttributeNotRecognized, FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "attributeIsNotOwned", 1,
                        CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandle));
            }

            delegate.attributeIsNotOwned(objectInstanceHandle, attributeHandle);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Same arguments and exceptions as attributeIsNotOwned, under a different logged name.
     */
    @Override
    public void attributeIsOwnedByRTI(ObjectInstanceHandle objectInstanceHandle,
                                      AttributeHandle attributeHandle)
                                              throws ObjectInstanceNotKnown,
                                              AttributeNotRecognized, FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "attributeIsOwnedByRTI", 1,
                        CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandle));
            }

            delegate.attributeIsOwnedByRTI(objectInstanceHandle, attributeHandle);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (AttributeNotRecognized e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Single LogicalTime argument. InvalidLogicalTime and
     * NoRequestToEnableTimeRegulationWasPending each get their own logging catch before
     * FederateInternalError.
     */
    @Override
    public void timeRegulationEnabled(LogicalTime logicalTime)
            throws InvalidLogicalTime, NoRequestToEnableTimeRegulationWasPending,
            FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "timeRegulationEnabled", 1,
                        CallLog.describe(logicalTime));
            }

            // The logical time object is forwarded as received; describe only renders it for the
            // trace.
            delegate.timeRegulationEnabled(logicalTime);
        } catch (InvalidLogicalTime e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (NoRequestToEnableTimeRegulationWasPending e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Same shape as timeRegulationEnabled, but the second declared exception is
     * NoRequestToEnableTimeConstrainedWasPending.
     */
    @Override
    public void timeConstrainedEnabled(LogicalTime logicalTime)
            throws InvalidLogicalTime, NoRequestToEnableTimeConstrainedWasPending,
            FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "timeConstrainedEnabled", 1,
                        CallLog.describe(logicalTime));
            }

            delegate.timeConstrainedEnabled(logicalTime);
        } catch (InvalidLogicalTime e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (NoRequestToEnableTimeConstrainedWasPending e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Single LogicalTime argument. JoinedFederateIsNotInTimeAdvancingState is caught and logged
     * like the other declared exceptions.
     */
    @Override
    public void timeAdvanceGrant(LogicalTime logicalTime)
            throws InvalidLogicalTime, JoinedFederateIsNotInTimeAdvancingState,
            FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "timeAdvanceGrant", 1,
                        CallLog.describe(logicalTime));
            }

            // Logging wraps the delegate call entirely, so the trace exists before the delegate
            // runs and completes only after it returns.
            delegate.timeAdvanceGrant(logicalTime);
        } catch (InvalidLogicalTime e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (JoinedFederateIsNotInTimeAdvancingState e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        CallLog.complete(trace);
    }

    /**
     * Single MessageRetractionHandle argument with only FederateInternalError declared, the same
     * one-catch shape as the first callback in the class.
     */
    @Override
    public void requestRetraction(MessageRetractionHandle messageRetractionHandle)
            throws FederateInternalError {
        CallLog trace = null;
        try {
            if (CallLog.isEnabled(context.getFederate())) {
                trace = new CallLog(context.getFederate(),
                        "requestRetraction", 1,
                        CallLog.describe(messageRetractionHandle));
            }

            // The retraction handle object is passed to the delegate unchanged.
            delegate.requestRetraction(messageRetractionHandle);
        } catch (FederateInternalError e) {
            CallLog.logException(context.getFederate(), trace, e, 1);
            throw e;
        }
        // As in every callback here, complete runs only after a normal return and receives null
        // when logging was off at entry.
        CallLog.complete(trace);
    }

}
