/*
 * Wraps an RTI ambassador so that most calls run while holding the monitor of one
 * ConcurrencyGuard, and are refused with RTIinternalError when that guard's isComplete reports
 * true. The constructor makes the guard the federate context's callback handler and registers this
 * object as that context's RTI ambassador. It then builds a LoggingRtiAmbassador, which receives
 * every forwarded call, and an RtiAmbassadorImpl that is exposed as the current ambassador. A
 * successful join swaps the current ambassador to an RtiAmbassadorImpl2, and a successful resign
 * swaps it back. Name and handle lookups, factory getters and the version query go to the delegate
 * without the lock, and two region queries take the lock but skip the check. Package-level helpers
 * convert logical times and intervals to and from byte arrays.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AsynchronousDeliveryAlreadyDisabled;
import hla.rti1516.AsynchronousDeliveryAlreadyEnabled;
import hla.rti1516.AttributeAcquisitionWasNotRequested;
import hla.rti1516.AttributeAlreadyBeingAcquired;
import hla.rti1516.AttributeAlreadyBeingDivested;
import hla.rti1516.AttributeAlreadyOwned;
import hla.rti1516.AttributeDivestitureWasNotRequested;
import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleFactory;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleSetFactory;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.AttributeHandleValueMapFactory;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.AttributeNotPublished;
import hla.rti1516.AttributeRelevanceAdvisorySwitchIsOff;
import hla.rti1516.AttributeRelevanceAdvisorySwitchIsOn;
import hla.rti1516.AttributeScopeAdvisorySwitchIsOff;
import hla.rti1516.AttributeScopeAdvisorySwitchIsOn;
import hla.rti1516.AttributeSetRegionSetPairList;
import hla.rti1516.AttributeSetRegionSetPairListFactory;
import hla.rti1516.BadInitializationParameter;
import hla.rti1516.CouldNotDecode;
import hla.rti1516.CouldNotOpenFDD;
import hla.rti1516.DeletePrivilegeNotHeld;
import hla.rti1516.DimensionHandle;
import hla.rti1516.DimensionHandleFactory;
import hla.rti1516.DimensionHandleSet;
import hla.rti1516.DimensionHandleSetFactory;
import hla.rti1516.ErrorReadingFDD;
import hla.rti1516.FederateAlreadyExecutionMember;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateHandle;
import hla.rti1516.FederateHandleFactory;
import hla.rti1516.FederateHandleSet;
import hla.rti1516.FederateHandleSetFactory;
import hla.rti1516.FederateHasNotBegunSave;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.FederateOwnsAttributes;
import hla.rti1516.FederateServiceInvocationsAreBeingReportedViaMOM;
import hla.rti1516.FederateUnableToUseTime;
import hla.rti1516.FederatesCurrentlyJoined;
import hla.rti1516.FederationExecutionAlreadyExists;
import hla.rti1516.FederationExecutionDoesNotExist;
import hla.rti1516.IllegalName;
import hla.rti1516.InTimeAdvancingState;
import hla.rti1516.InitializeNeverInvoked;
import hla.rti1516.InitializePreviouslyInvoked;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.InteractionClassHandleFactory;
import hla.rti1516.InteractionClassNotDefined;
import hla.rti1516.InteractionClassNotPublished;
import hla.rti1516.InteractionParameterNotDefined;
import hla.rti1516.InteractionRelevanceAdvisorySwitchIsOff;
import hla.rti1516.InteractionRelevanceAdvisorySwitchIsOn;
import hla.rti1516.InvalidAttributeHandle;
import hla.rti1516.InvalidDimensionHandle;
import hla.rti1516.InvalidFederateHandle;
import hla.rti1516.InvalidInteractionClassHandle;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.InvalidLookahead;
import hla.rti1516.InvalidMessageRetractionHandle;
import hla.rti1516.InvalidObjectClassHandle;
import hla.rti1516.InvalidOrderName;
import hla.rti1516.InvalidOrderType;
import hla.rti1516.InvalidParameterHandle;
import hla.rti1516.InvalidRangeBound;
import hla.rti1516.InvalidRegion;
import hla.rti1516.InvalidRegionContext;
import hla.rti1516.InvalidTransportationName;
import hla.rti1516.InvalidTransportationType;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeAlreadyPassed;
import hla.rti1516.LogicalTimeFactory;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.LogicalTimeIntervalFactory;
import hla.rti1516.MessageCanNoLongerBeRetracted;
import hla.rti1516.MessageRetractionHandle;
import hla.rti1516.MessageRetractionReturn;
import hla.rti1516.MobileFederateServices;
import hla.rti1516.NameNotFound;
import hla.rti1516.NoAcquisitionPending;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassHandleFactory;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectClassNotPublished;
import hla.rti1516.ObjectClassRelevanceAdvisorySwitchIsOff;
import hla.rti1516.ObjectClassRelevanceAdvisorySwitchIsOn;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceHandleFactory;
import hla.rti1516.ObjectInstanceNameInUse;
import hla.rti1516.ObjectInstanceNameNotReserved;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.OrderType;
import hla.rti1516.OwnershipAcquisitionPending;
import hla.rti1516.ParameterHandle;
import hla.rti1516.ParameterHandleFactory;
import hla.rti1516.ParameterHandleValueMap;
import hla.rti1516.ParameterHandleValueMapFactory;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RangeBounds;
import hla.rti1516.RegionDoesNotContainSpecifiedDimension;
import hla.rti1516.RegionHandle;
import hla.rti1516.RegionHandleSet;
import hla.rti1516.RegionHandleSetFactory;
import hla.rti1516.RegionInUseForUpdateOrSubscription;
import hla.rti1516.RegionNotCreatedByThisFederate;
import hla.rti1516.RequestForTimeConstrainedPending;
import hla.rti1516.RequestForTimeRegulationPending;
import hla.rti1516.ResignAction;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.RestoreNotInProgress;
import hla.rti1516.RestoreNotRequested;
import hla.rti1516.SaveInProgress;
import hla.rti1516.SaveNotInProgress;
import hla.rti1516.SaveNotInitiated;
import hla.rti1516.ServiceGroup;
import hla.rti1516.SomeFederateJoinedToAnExecution;
import hla.rti1516.SynchronizationPointLabelNotAnnounced;
import hla.rti1516.TimeConstrainedAlreadyEnabled;
import hla.rti1516.TimeConstrainedIsNotEnabled;
import hla.rti1516.TimeQueryReturn;
import hla.rti1516.TimeRegulationAlreadyEnabled;
import hla.rti1516.TimeRegulationIsNotEnabled;
import hla.rti1516.TransportationType;

import java.net.URL;
import java.util.Properties;

/**
 * Guarding is written out in each method rather than in a shared helper: lock concurrencyGuard,
 * test isConcurrentAccess, then forward to delegate. A method added to RTIambassadorEx gets
 * neither the lock nor the refusal unless it copies that block. Because the guard is a
 * synchronized block, the monitor is released whether the delegate returns or throws.
 */
class SynchronizedRtiAmbassador implements RTIambassadorEx {
    /**
     * Context passed to the constructor; it supplies the federate context and is the object that
     * finalize shuts down. Only the constructor assigns it.
     */
    private CharHandler rtiContext;
    /**
     * Read only by the two decode helpers; while it is null, both return null without looking at
     * their bytes.
     */
    private LogicalTimeFactory timeFactory;
    /**
     * Used by decodeLogicalTimeInterval to rebuild an interval from bytes starting at offset 0.
     */
    private LogicalTimeIntervalFactory intervalFactory;
    /**
     * Taken once from rtiContext. The constructor gives it both the guard, as callback handler,
     * and this ambassador, so the context and every locked method here share the same guard
     * object.
     */
    private final FederateContext dispatcher;
    /**
     * Logging wrapper built around this ambassador, and the single target of every forwarded call,
     * guarded or not.
     */
    private RTIambassador delegate;
    /**
     * Object handed out by getCurrentAmbassador. It is replaced by a new instance on each
     * successful join and resign, and those writes happen only while the guard's monitor is held.
     */
    private RTIambassador currentAmbassador;
    /**
     * Has two roles at once: its monitor serialises the guarded calls, and its isComplete state
     * decides whether they are refused.
     */
    private final ConcurrencyGuard concurrencyGuard;

    /**
     * The wiring order matters. The guard must exist before it is registered as callback handler,
     * and the dispatcher must be read from the context before anything is registered on it.
     */
    SynchronizedRtiAmbassador(CharHandler rtiContext) {
        this.rtiContext = rtiContext;
        // Created here rather than passed in, so each ambassador has its own lock and its own
        // guard state.
        this.concurrencyGuard = new ConcurrencyGuard();
        // Read before the two registrations below, and both of them act on this same context.
        this.dispatcher = this.rtiContext.getFederate();
        // The guard becomes the context's callback handler. The object whose isComplete gates
        // every guarded call is therefore the same one the context hands callbacks to.
        this.dispatcher.setCallbackHandler(concurrencyGuard);
        // Registered while delegate and currentAmbassador are still null; only the next two lines
        // assign them.
        this.dispatcher.setRtiAmbassador(this);
        // Built around this ambassador; every method below that forwards a call sends it to this
        // object.
        this.delegate = new LoggingRtiAmbassador(this);
        // Starting value before any join; resignFederationExecution later puts back a new object
        // of this same type.
        this.currentAmbassador = new RtiAmbassadorImpl(this);
    }

    /**
     * Releases the context when the ambassador becomes unreachable. Any shutdown() of the context
     * that runs before this one is followed by this second shutdown.
     */
    protected void finalize() throws Throwable {
        // Runs on the finalizer thread and does not take the guard's monitor. If shutdown throws,
        // super.finalize is skipped and the exception leaves finalize.
        this.rtiContext.shutdown();
        super.finalize();
    }

    /**
     * Returns the context fixed in the constructor, the same one that holds the guard as its
     * callback handler.
     */
    public final FederateContext getDispatcher() {
        return dispatcher;
    }

    /**
     * True when the guard's isComplete reports true; each guarded method then throws
     * RTIinternalError before the delegate is reached. Callers ask while already holding the
     * guard's monitor, so no two guarded calls check and forward at the same time.
     */
    private boolean isConcurrentAccess() {
        return concurrencyGuard.isComplete();
    }

    /**
     * Returns the logging delegate itself. Calls made directly on the returned object skip both
     * the lock and the isConcurrentAccess check.
     */
    public final RTIambassador getPrimaryAmbassador() {
        return delegate;
    }

    /**
     * Read without the lock. Before any join it is the RtiAmbassadorImpl from the constructor,
     * after a successful join an RtiAmbassadorImpl2, and after a successful resign a freshly built
     * RtiAmbassadorImpl rather than the first one.
     */
    public final RTIambassador getCurrentAmbassador() {
        return currentAmbassador;
    }


    /**
     * Decodes from offset 0 of the whole array. A null result means either that no time factory is
     * set or that the factory rejected the bytes, and callers cannot tell which.
     */
    LogicalTime decodeLogicalTime(byte[] xs) {
        if (timeFactory != null) {
            try {
                return timeFactory.decode(xs, 0);
            } catch (CouldNotDecode couldNotDecode) {
                // The CouldNotDecode is dropped here, so the reason the decoding failed does not
                // reach the caller.
                return null;
            }
        }

        return null;
    }

    /**
     * Returns null when timeFactory is unset or when the interval factory throws CouldNotDecode.
     * Otherwise it returns the interval decoded from offset 0.
     */
    LogicalTimeInterval decodeLogicalTimeInterval(byte[] xs) {
        if (timeFactory != null) {
            try {
                return intervalFactory.decode(xs, 0);
            } catch (CouldNotDecode couldNotDecode) {
                // As in decodeLogicalTime, the decode failure is turned into a null with no trace
                // of its cause.
                return null;
            }
        }

        return null;
    }

    /**
     * Sizes the array from encodedLength and lets the time write from index 0, so the result holds
     * exactly the encoding. For example, a time reporting length 8 yields an 8-byte array filled
     * at indices 0 to 7. A null time throws NullPointerException at the first call.
     */
    byte[] encodeLogicalTime(LogicalTime t) {
        byte[] xs = new byte[t.encodedLength()];

        t.encode(xs, 0);

        return xs;
    }

    /**
     * Uses the same layout for intervals. Offset 0 matches the offset decodeLogicalTimeInterval
     * reads from, so an encoded interval can be passed straight back to it.
     */
    byte[] encodeLogicalTimeInterval(LogicalTimeInterval t) {
        byte[] xs = new byte[t.encodedLength()];

        t.encode(xs, 0);

        return xs;
    }


    /**
     * Leaves currentAmbassador unchanged; only join and resign replace it.
     */
    public void createFederationExecution(String federationExecutionName, URL fomModule)
            throws FederationExecutionAlreadyExists, CouldNotOpenFDD, ErrorReadingFDD, RTIinternalError {
        // Other threads block here until the running guarded call returns. A nested call from the
        // same thread, for example one made from within evokeCallback's delegate call, re-enters
        // without blocking because Java monitors are reentrant, so only the check below can stop
        // it.
        synchronized (concurrencyGuard) {
            // Tested after the lock is taken, so refusing and forwarding are decided under the
            // same monitor. A refused call leaves the delegate untouched.
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            // Delegate exceptions such as FederationExecutionAlreadyExists pass through unchanged,
            // and the monitor is released on the way out.
            delegate.createFederationExecution(federationExecutionName, fomModule);
        }
    }

    /**
     * Uses the same lock and refusal as creation. FederatesCurrentlyJoined and
     * FederationExecutionDoesNotExist reach the caller unchanged from the delegate.
     */
    public void destroyFederationExecution(String federationExecutionName)
            throws FederatesCurrentlyJoined, FederationExecutionDoesNotExist, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.destroyFederationExecution(federationExecutionName);
        }
    }

    /**
     * The only method that moves currentAmbassador to RtiAmbassadorImpl2. The delegate call comes
     * first, so a join that throws, for example with FederationExecutionDoesNotExist, leaves
     * currentAmbassador as it was.
     */
    public FederateHandle joinFederationExecution(String federateType,
                                                  String federationExecutionName,
                                                  FederateAmbassador federateAmbassador,
                                                  MobileFederateServices mobileFederateServices)
            throws FederateAlreadyExecutionMember, FederationExecutionDoesNotExist, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }

            // The handle is kept in a local before the swap and returned after it. The caller
            // therefore gets the delegate's handle only once the new current ambassador is already
            // in place.
            FederateHandle fedHandle = delegate.joinFederationExecution(federateType, federationExecutionName,
                    federateAmbassador, mobileFederateServices);

            // Runs inside the synchronized block, so no other guarded call can slip in between the
            // join and the swap.
            this.currentAmbassador = new RtiAmbassadorImpl2(this);

            return fedHandle;
        }
    }

    /**
     * Mirror of join: the swap back to RtiAmbassadorImpl happens only when the delegate's resign
     * returns normally. A resign refused with FederateOwnsAttributes or
     * OwnershipAcquisitionPending keeps the RtiAmbassadorImpl2 in place.
     */
    public void resignFederationExecution(ResignAction resignAction)
            throws OwnershipAcquisitionPending, FederateOwnsAttributes, FederateNotExecutionMember, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.resignFederationExecution(resignAction);

            // Builds a new RtiAmbassadorImpl on every successful resign, so each join and resign
            // cycle changes the object getCurrentAmbassador returns.
            this.currentAmbassador = new RtiAmbassadorImpl(this);
        }
    }

    /**
     * Overload without a federate set. The label and tag go to the delegate exactly as given, with
     * no check on either here.
     */
    public void registerFederationSynchronizationPoint(String synchronizationPointLabel, byte[] userSuppliedTag)
            throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }

            delegate.registerFederationSynchronizationPoint(synchronizationPointLabel, userSuppliedTag);
        }
    }

    /**
     * Overload that names the federates to synchronise. The set is passed as is, so whether an
     * empty or null set is accepted is up to the delegate.
     */
    public void registerFederationSynchronizationPoint(String synchronizationPointLabel,
                                                       byte[] userSuppliedTag,
                                                       FederateHandleSet synchronizationFederates)
            throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }

            delegate.registerFederationSynchronizationPoint(synchronizationPointLabel, userSuppliedTag,
                    synchronizationFederates);
        }
    }

    /**
     * Reports that this federate has reached a label. A label that was never announced comes back
     * from the delegate as SynchronizationPointLabelNotAnnounced.
     */
    public void synchronizationPointAchieved(String synchronizationPointLabel)
            throws SynchronizationPointLabelNotAnnounced,
            FederateNotExecutionMember,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }

            delegate.synchronizationPointAchieved(synchronizationPointLabel);
        }
    }

    /**
     * Untimed save request under the given name. SaveInProgress and RestoreInProgress from the
     * delegate pass straight through.
     */
    public void requestFederationSave(String s) throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.requestFederationSave(s);
        }
    }

    /**
     * Timed variant. Time checks such as LogicalTimeAlreadyPassed or FederateUnableToUseTime are
     * left entirely to the delegate, since nothing here inspects the time.
     */
    public void requestFederationSave(String s, LogicalTime logicalTime)
            throws LogicalTimeAlreadyPassed,
                   InvalidLogicalTime,
                   FederateUnableToUseTime,
                   FederateNotExecutionMember,
                   SaveInProgress,
                   RestoreInProgress,
                   RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.requestFederationSave(s, logicalTime);
        }
    }

    /**
     * Signals that this federate has started saving. SaveNotInitiated from the delegate means no
     * save was requested of it.
     */
    public void federateSaveBegun() throws SaveNotInitiated, FederateNotExecutionMember, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.federateSaveBegun();
        }
    }

    /**
     * Reports the save as finished. The delegate rejects it with FederateHasNotBegunSave when
     * federateSaveBegun was not called first.
     */
    public void federateSaveComplete() throws FederateHasNotBegunSave, FederateNotExecutionMember, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.federateSaveComplete();
        }
    }

    /**
     * Failure counterpart of federateSaveComplete, with the same requirement that a save was begun
     * and the same lock and refusal.
     */
    public void federateSaveNotComplete() throws FederateHasNotBegunSave, FederateNotExecutionMember, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.federateSaveNotComplete();
        }
    }

    /**
     * Status query with no return value. SaveNotInProgress from the delegate reaches the caller
     * when no save is under way.
     */
    public void queryFederationSaveStatus() throws FederateNotExecutionMember, SaveNotInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.queryFederationSaveStatus();
        }
    }

    /**
     * Restore request by save name. As with the save request, the name is not checked before it is
     * forwarded.
     */
    public void requestFederationRestore(String s) throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.requestFederationRestore(s);
        }
    }

    /**
     * Reports a finished restore. RestoreNotRequested comes from the delegate when no restore was
     * asked of this federate.
     */
    public void federateRestoreComplete() throws RestoreNotRequested, FederateNotExecutionMember, SaveInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.federateRestoreComplete();
        }
    }

    /**
     * Failure counterpart of federateRestoreComplete, under the same lock and refusal.
     */
    public void federateRestoreNotComplete() throws RestoreNotRequested, FederateNotExecutionMember, SaveInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.federateRestoreNotComplete();
        }
    }

    /**
     * Restore status query. RestoreNotInProgress passes through from the delegate unchanged.
     */
    public void queryFederationRestoreStatus() throws FederateNotExecutionMember, SaveInProgress, RestoreNotInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.queryFederationRestoreStatus();
        }
    }


    /**
     * Publishes the listed attributes of a class. The handle set is handed over as is, so its
     * members and an empty set are judged by the delegate.
     */
    public void publishObjectClassAttributes(ObjectClassHandle objectClassHandle, AttributeHandleSet attributeHandleSet)
            throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.publishObjectClassAttributes(objectClassHandle, attributeHandleSet);

        }
    }

    /**
     * Withdraws publication of the whole class. OwnershipAcquisitionPending from the delegate is
     * passed on to the caller.
     */
    public void unpublishObjectClass(ObjectClassHandle objectClassHandle)
            throws ObjectClassNotDefined, OwnershipAcquisitionPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.unpublishObjectClass(objectClassHandle);
        }
    }

    /**
     * Attribute-level unpublish, taking the same class handle and attribute set as
     * publishObjectClassAttributes.
     */
    public void unpublishObjectClassAttributes(ObjectClassHandle objectClassHandle, AttributeHandleSet attributeHandleSet)
            throws ObjectClassNotDefined, AttributeNotDefined, OwnershipAcquisitionPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.unpublishObjectClassAttributes(objectClassHandle, attributeHandleSet);
        }
    }

    /**
     * Interaction counterpart of publishObjectClassAttributes; only the class handle is needed.
     */
    public void publishInteractionClass(InteractionClassHandle interactionClassHandle)
            throws InteractionClassNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.publishInteractionClass(interactionClassHandle);
        }
    }

    /**
     * Reverses publishInteractionClass under the same lock and refusal.
     */
    public void unpublishInteractionClass(InteractionClassHandle interactionClassHandle)
            throws InteractionClassNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.unpublishInteractionClass(interactionClassHandle);
        }
    }


    /**
     * Active subscription to the listed attributes of a class.
     */
    public void subscribeObjectClassAttributes(ObjectClassHandle objectClassHandle, AttributeHandleSet attributeHandleSet)
            throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.subscribeObjectClassAttributes(objectClassHandle, attributeHandleSet);
        }
    }

    /**
     * Passive form that takes the same arguments and declares the same exceptions as the active
     * one, but reaches the delegate's passive method.
     */
    public void subscribeObjectClassAttributesPassively(ObjectClassHandle objectClassHandle, AttributeHandleSet attributeHandleSet)
            throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.subscribeObjectClassAttributesPassively(objectClassHandle, attributeHandleSet);
        }
    }

    /**
     * Drops the subscription for the whole class, whichever attributes it covered.
     */
    public void unsubscribeObjectClass(ObjectClassHandle objectClassHandle)
            throws ObjectClassNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.unsubscribeObjectClass(objectClassHandle);
        }
    }

    /**
     * Drops only the listed attributes of the class subscription.
     */
    public void unsubscribeObjectClassAttributes(ObjectClassHandle objectClassHandle, AttributeHandleSet attributeHandleSet)
            throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.unsubscribeObjectClassAttributes(objectClassHandle, attributeHandleSet);
        }
    }

    /**
     * Interaction subscription. FederateServiceInvocationsAreBeingReportedViaMOM from the delegate
     * reaches the caller unchanged.
     */
    public void subscribeInteractionClass(InteractionClassHandle interactionClassHandle)
            throws InteractionClassNotDefined, FederateServiceInvocationsAreBeingReportedViaMOM, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.subscribeInteractionClass(interactionClassHandle);
        }
    }

    /**
     * Passive form of subscribeInteractionClass, declaring the same exceptions.
     */
    public void subscribeInteractionClassPassively(InteractionClassHandle interactionClassHandle)
            throws InteractionClassNotDefined, FederateServiceInvocationsAreBeingReportedViaMOM, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.subscribeInteractionClassPassively(interactionClassHandle);
        }
    }

    /**
     * Ends an interaction subscription made by either form above.
     */
    public void unsubscribeInteractionClass(InteractionClassHandle interactionClassHandle)
            throws InteractionClassNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.unsubscribeInteractionClass(interactionClassHandle);
        }
    }


    /**
     * Reserves a name for later use with the named registration overloads. The method is void, so
     * the outcome of the reservation is not returned here.
     */
    public void reserveObjectInstanceName(String instanceName)
            throws IllegalName, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.reserveObjectInstanceName(instanceName);
        }
    }

    /**
     * Unnamed registration; returns the instance handle the delegate produced.
     */
    public ObjectInstanceHandle registerObjectInstance(ObjectClassHandle objectClassHandle)
            throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            return delegate.registerObjectInstance(objectClassHandle);
        }
    }

    /**
     * Named registration. ObjectInstanceNameNotReserved or ObjectInstanceNameInUse come from the
     * delegate when reserveObjectInstanceName has not secured the name.
     */
    public ObjectInstanceHandle registerObjectInstance(ObjectClassHandle objectClassHandle, String instanceName)
            throws ObjectClassNotDefined, ObjectClassNotPublished, ObjectInstanceNameNotReserved, ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            return delegate.registerObjectInstance(objectClassHandle, instanceName);
        }
    }


    /**
     * Update without a logical time, so no retraction information is produced.
     */
    public void updateAttributeValues(ObjectInstanceHandle objectInstanceHandle, AttributeHandleValueMap attributesAndValues, byte[] userSuppliedTag)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.updateAttributeValues(objectInstanceHandle, attributesAndValues, userSuppliedTag);
        }
    }

    /**
     * Timestamped update. It returns the delegate's MessageRetractionReturn as is, and a handle
     * taken from it is what retract expects.
     */
    public MessageRetractionReturn updateAttributeValues(ObjectInstanceHandle objectInstanceHandle, AttributeHandleValueMap attributesAndValues, byte[] userSuppliedTag, LogicalTime logicalTime)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, InvalidLogicalTime, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            return delegate.updateAttributeValues(objectInstanceHandle, attributesAndValues, userSuppliedTag, logicalTime);
        }
    }

    /**
     * Untimed interaction send; the parameter map and tag go out exactly as passed.
     */
    public void sendInteraction(InteractionClassHandle interactionClassHandle, ParameterHandleValueMap parameterValues, byte[] userSuppliedTag)
            throws InteractionClassNotPublished, InteractionClassNotDefined, InteractionParameterNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.sendInteraction(interactionClassHandle, parameterValues, userSuppliedTag);
        }
    }

    /**
     * Timed send. InvalidLogicalTime is raised by the delegate, not here.
     */
    public MessageRetractionReturn sendInteraction(InteractionClassHandle interactionClassHandle, ParameterHandleValueMap parameterValues, byte[] userSuppliedTag, LogicalTime logicalTime)
            throws InteractionClassNotPublished, InteractionClassNotDefined, InteractionParameterNotDefined, InvalidLogicalTime, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            return delegate.sendInteraction(interactionClassHandle, parameterValues, userSuppliedTag, logicalTime);
        }
    }


    /**
     * Untimed delete. DeletePrivilegeNotHeld from the delegate reaches the caller.
     */
    public void deleteObjectInstance(ObjectInstanceHandle objectInstanceHandle, byte[] userSuppliedTag)
            throws DeletePrivilegeNotHeld, ObjectInstanceNotKnown, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.deleteObjectInstance(objectInstanceHandle, userSuppliedTag);
        }
    }

    /**
     * Timed delete, returning the delegate's MessageRetractionReturn for later use with retract.
     */
    public MessageRetractionReturn deleteObjectInstance(ObjectInstanceHandle objectInstanceHandle, byte[] userSuppliedTag, LogicalTime logicalTime)
            throws DeletePrivilegeNotHeld, ObjectInstanceNotKnown, InvalidLogicalTime, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            return delegate.deleteObjectInstance(objectInstanceHandle, userSuppliedTag, logicalTime);
        }
    }

    /**
     * Local delete. FederateOwnsAttributes and OwnershipAcquisitionPending pass through when this
     * federate still holds or is acquiring attributes of the instance.
     */
    public void localDeleteObjectInstance(ObjectInstanceHandle objectInstanceHandle)
            throws ObjectInstanceNotKnown, FederateOwnsAttributes, OwnershipAcquisitionPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.localDeleteObjectInstance(objectInstanceHandle);
        }
    }

    /**
     * Changes the transportation type for the listed attributes of one instance.
     */
    public void changeAttributeTransportationType(ObjectInstanceHandle objectInstanceHandle, AttributeHandleSet attributeHandleSet, TransportationType transportationType)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.changeAttributeTransportationType(objectInstanceHandle, attributeHandleSet, transportationType);
        }
    }

    /**
     * Changes the transportation type of an interaction class. InteractionClassNotPublished comes
     * from the delegate.
     */
    public void changeInteractionTransportationType(InteractionClassHandle interactionClassHandle, TransportationType transportationType)
            throws InteractionClassNotDefined, InteractionClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.changeInteractionTransportationType(interactionClassHandle, transportationType);
        }
    }

    /**
     * Update request aimed at one instance. The overload below targets a whole class, and Java
     * picks between them by the static type of the first argument.
     */
    public void requestAttributeValueUpdate(ObjectInstanceHandle objectInstanceHandle, AttributeHandleSet attributeHandleSet, byte[] userSuppliedTag)
            throws ObjectInstanceNotKnown, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.requestAttributeValueUpdate(objectInstanceHandle, attributeHandleSet, userSuppliedTag);
        }
    }

    /**
     * Class-wide overload. A bare null first argument matches both overloads and does not compile
     * without a cast.
     */
    public void requestAttributeValueUpdate(ObjectClassHandle objectClassHandle, AttributeHandleSet attributeHandleSet, byte[] userSuppliedTag)
            throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.requestAttributeValueUpdate(objectClassHandle, attributeHandleSet, userSuppliedTag);
        }
    }


    /**
     * Gives up ownership without negotiation. AttributeNotOwned from the delegate covers
     * attributes this federate does not hold.
     */
    public void unconditionalAttributeOwnershipDivestiture(ObjectInstanceHandle objectInstanceHandle, AttributeHandleSet attributeHandleSet)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.unconditionalAttributeOwnershipDivestiture(objectInstanceHandle, attributeHandleSet);
        }
    }

    /**
     * Starts a negotiated divestiture. AttributeAlreadyBeingDivested surfaces from the delegate if
     * one is already running for these attributes.
     */
    public void negotiatedAttributeOwnershipDivestiture(ObjectInstanceHandle objectInstanceHandle, AttributeHandleSet attributeHandleSet, byte[] userSuppliedTag)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, AttributeAlreadyBeingDivested, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.negotiatedAttributeOwnershipDivestiture(objectInstanceHandle, attributeHandleSet, userSuppliedTag);
        }
    }

    /**
     * Confirms a negotiated divestiture. NoAcquisitionPending and
     * AttributeDivestitureWasNotRequested come from the delegate.
     */
    public void confirmDivestiture(ObjectInstanceHandle objectInstanceHandle, AttributeHandleSet attributeHandleSet, byte[] userSuppliedTag)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, AttributeDivestitureWasNotRequested, NoAcquisitionPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.confirmDivestiture(objectInstanceHandle, attributeHandleSet, userSuppliedTag);
        }
    }


    /**
     * Requests ownership of the desired attributes, passed as given.
     */
    public void attributeOwnershipAcquisition(ObjectInstanceHandle objectInstanceHandle, AttributeHandleSet desiredAttributeHandleSet, byte[] userSuppliedTag)
            throws ObjectInstanceNotKnown, ObjectClassNotPublished, AttributeNotDefined, AttributeNotPublished, FederateOwnsAttributes, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.attributeOwnershipAcquisition(objectInstanceHandle, desiredAttributeHandleSet, userSuppliedTag);
        }
    }

    /**
     * Acquire-if-available form. AttributeAlreadyBeingAcquired may come back from the delegate.
     */
    public void attributeOwnershipAcquisitionIfAvailable(ObjectInstanceHandle objectInstanceHandle, AttributeHandleSet desiredAttributeHandleSet)
            throws ObjectInstanceNotKnown, ObjectClassNotPublished, AttributeNotDefined, AttributeNotPublished, FederateOwnsAttributes, AttributeAlreadyBeingAcquired, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.attributeOwnershipAcquisitionIfAvailable(objectInstanceHandle, desiredAttributeHandleSet);
        }
    }

    /**
     * Returns the set the delegate reports as divested, which need not equal the set passed in.
     */
    public AttributeHandleSet attributeOwnershipDivestitureIfWanted(ObjectInstanceHandle objectInstanceHandle, AttributeHandleSet attributeHandleSet)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            return delegate.attributeOwnershipDivestitureIfWanted(objectInstanceHandle, attributeHandleSet);
        }
    }

    /**
     * Cancels a negotiated divestiture. AttributeDivestitureWasNotRequested passes through when
     * none was started.
     */
    public void cancelNegotiatedAttributeOwnershipDivestiture(ObjectInstanceHandle objectInstanceHandle, AttributeHandleSet attributeHandleSet)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, AttributeDivestitureWasNotRequested, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.cancelNegotiatedAttributeOwnershipDivestiture(objectInstanceHandle, attributeHandleSet);
        }
    }


    /**
     * Cancels an acquisition. AttributeAlreadyOwned and AttributeAcquisitionWasNotRequested come
     * from the delegate.
     */
    public void cancelAttributeOwnershipAcquisition(ObjectInstanceHandle objectInstanceHandle, AttributeHandleSet attributeHandleSet)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeAlreadyOwned, AttributeAcquisitionWasNotRequested, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.cancelAttributeOwnershipAcquisition(objectInstanceHandle, attributeHandleSet);
        }
    }

    /**
     * Ownership query with a void return; any answer does not come back from this method.
     */
    public void queryAttributeOwnership(ObjectInstanceHandle objectInstanceHandle, AttributeHandle attributeHandle)
            throws ObjectInstanceNotKnown, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.queryAttributeOwnership(objectInstanceHandle, attributeHandle);
        }
    }

    /**
     * Unlike the ownership methods around it, this takes neither the lock nor the concurrency
     * check. It runs even when the guard's isComplete is true, and it can overlap a guarded call
     * on another thread.
     */
    public boolean isAttributeOwnedByFederate(ObjectInstanceHandle objectInstanceHandle, AttributeHandle attributeHandle)
            throws ObjectInstanceNotKnown, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        return delegate.isAttributeOwnedByFederate(objectInstanceHandle, attributeHandle);
    }

    /**
     * Enables regulation with the given lookahead interval. InvalidLookahead and
     * InTimeAdvancingState come from the delegate.
     */
    public void enableTimeRegulation(LogicalTimeInterval logicalTimeInterval)
            throws TimeRegulationAlreadyEnabled, InvalidLookahead, InTimeAdvancingState, RequestForTimeRegulationPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.enableTimeRegulation(logicalTimeInterval);
        }
    }

    /**
     * Reverses enableTimeRegulation. TimeRegulationIsNotEnabled passes through when regulation is
     * off.
     */
    public void disableTimeRegulation()
            throws TimeRegulationIsNotEnabled, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.disableTimeRegulation();
        }
    }

    /**
     * Enables constrained mode; it takes no argument.
     */
    public void enableTimeConstrained()
            throws TimeConstrainedAlreadyEnabled, InTimeAdvancingState, RequestForTimeConstrainedPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.enableTimeConstrained();
        }
    }

    /**
     * Reverses enableTimeConstrained. TimeConstrainedIsNotEnabled passes through when that mode is
     * off.
     */
    public void disableTimeConstrained()
            throws TimeConstrainedIsNotEnabled, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.disableTimeConstrained();
        }
    }

    /**
     * Time advance request. The time is not checked here, so LogicalTimeAlreadyPassed or
     * InvalidLogicalTime are decided by the delegate.
     */
    public void timeAdvanceRequest(LogicalTime logicalTime)
            throws InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, RequestForTimeRegulationPending, RequestForTimeConstrainedPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.timeAdvanceRequest(logicalTime);
        }
    }

    /**
     * Available variant of timeAdvanceRequest, with the same exceptions and the same lock.
     */
    public void timeAdvanceRequestAvailable(LogicalTime logicalTime)
            throws InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, RequestForTimeRegulationPending, RequestForTimeConstrainedPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.timeAdvanceRequestAvailable(logicalTime);
        }
    }

    /**
     * Next message request. The pending regulation and constrained requests show up as RequestFor
     * exceptions from the delegate.
     */
    public void nextMessageRequest(LogicalTime logicalTime)
            throws InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, RequestForTimeRegulationPending, RequestForTimeConstrainedPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.nextMessageRequest(logicalTime);
        }
    }

    /**
     * Available variant of nextMessageRequest.
     */
    public void nextMessageRequestAvailable(LogicalTime logicalTime)
            throws InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, RequestForTimeRegulationPending, RequestForTimeConstrainedPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.nextMessageRequestAvailable(logicalTime);
        }
    }

    /**
     * Flush queue request with the same time-related exceptions as the advance requests.
     */
    public void flushQueueRequest(LogicalTime logicalTime)
            throws InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, RequestForTimeRegulationPending, RequestForTimeConstrainedPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.flushQueueRequest(logicalTime);
        }
    }

    /**
     * Enables asynchronous delivery. AsynchronousDeliveryAlreadyEnabled passes through unchanged.
     */
    public void enableAsynchronousDelivery()
            throws AsynchronousDeliveryAlreadyEnabled, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.enableAsynchronousDelivery();
        }
    }

    /**
     * Disables asynchronous delivery. AsynchronousDeliveryAlreadyDisabled passes through
     * unchanged.
     */
    public void disableAsynchronousDelivery()
            throws AsynchronousDeliveryAlreadyDisabled, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.disableAsynchronousDelivery();
        }
    }

    /**
     * Returns the delegate's TimeQueryReturn unchanged; its validity flag tells the caller whether
     * a time was available.
     */
    public TimeQueryReturn queryGALT()
            throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            return delegate.queryGALT();
        }
    }

    /**
     * Current logical time as reported by the delegate.
     */
    public LogicalTime queryLogicalTime()
            throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            return delegate.queryLogicalTime();
        }
    }

    /**
     * Same return type and handling as queryGALT.
     */
    public TimeQueryReturn queryLITS()
            throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            return delegate.queryLITS();
        }
    }

    /**
     * Changes the lookahead. TimeRegulationIsNotEnabled and InvalidLookahead come from the
     * delegate.
     */
    public void modifyLookahead(LogicalTimeInterval logicalTimeInterval)
            throws TimeRegulationIsNotEnabled, InvalidLookahead, InTimeAdvancingState, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.modifyLookahead(logicalTimeInterval);
        }
    }

    /**
     * Returns the delegate's lookahead interval, or TimeRegulationIsNotEnabled when regulation is
     * off.
     */
    public LogicalTimeInterval queryLookahead()
            throws TimeRegulationIsNotEnabled, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            return delegate.queryLookahead();
        }
    }

    /**
     * Retracts a message by handle. MessageCanNoLongerBeRetracted and
     * InvalidMessageRetractionHandle come from the delegate.
     */
    public void retract(MessageRetractionHandle messageRetractionHandle)
            throws InvalidMessageRetractionHandle, TimeRegulationIsNotEnabled, MessageCanNoLongerBeRetracted, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.retract(messageRetractionHandle);
        }
    }


    /**
     * Changes the order type for the listed attributes of one instance.
     */
    public void changeAttributeOrderType(ObjectInstanceHandle objectInstanceHandle, AttributeHandleSet attributeHandleSet, OrderType orderType)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.changeAttributeOrderType(objectInstanceHandle, attributeHandleSet, orderType);
        }
    }

    /**
     * Changes the order type for an interaction class.
     */
    public void changeInteractionOrderType(InteractionClassHandle interactionClassHandle, OrderType orderType)
            throws InteractionClassNotDefined, InteractionClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.changeInteractionOrderType(interactionClassHandle, orderType);
        }
    }

    /**
     * Creates a region over the given dimensions and returns the delegate's region handle.
     */
    public RegionHandle createRegion(DimensionHandleSet dimensionHandleSet)
            throws InvalidDimensionHandle, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            return delegate.createRegion(dimensionHandleSet);
        }
    }

    /**
     * Commits region changes. setRangeBounds is guarded like this call, but the getRangeBounds
     * read below is only locked.
     */
    public void commitRegionModifications(RegionHandleSet regionHandleSet)
            throws InvalidRegion, RegionNotCreatedByThisFederate, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.commitRegionModifications(regionHandleSet);
        }
    }

    /**
     * Deletes a region. RegionInUseForUpdateOrSubscription comes from the delegate when the region
     * is still associated.
     */
    public void deleteRegion(RegionHandle regionHandle)
            throws InvalidRegion, RegionNotCreatedByThisFederate, RegionInUseForUpdateOrSubscription, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.deleteRegion(regionHandle);
        }
    }

    /**
     * Registration with regions and no instance name; returns the delegate's instance handle.
     */
    public ObjectInstanceHandle registerObjectInstanceWithRegions(ObjectClassHandle objectClassHandle, AttributeSetRegionSetPairList attributesAndRegions)
            throws ObjectClassNotDefined, ObjectClassNotPublished, AttributeNotDefined, AttributeNotPublished, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            return delegate.registerObjectInstanceWithRegions(objectClassHandle, attributesAndRegions);
        }
    }

    /**
     * Named form, adding the two name exceptions of the plain named registration.
     */
    public ObjectInstanceHandle registerObjectInstanceWithRegions(ObjectClassHandle objectClassHandle, AttributeSetRegionSetPairList attributesAndRegions, String instanceName)
            throws ObjectClassNotDefined, ObjectClassNotPublished, AttributeNotDefined, AttributeNotPublished, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, ObjectInstanceNameNotReserved, ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            return delegate.registerObjectInstanceWithRegions(objectClassHandle, attributesAndRegions, instanceName);
        }
    }

    /**
     * Associates the regions in the list with updates of one instance.
     */
    public void associateRegionsForUpdates(ObjectInstanceHandle objectInstanceHandle, AttributeSetRegionSetPairList attributesAndRegions)
            throws ObjectInstanceNotKnown, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.associateRegionsForUpdates(objectInstanceHandle, attributesAndRegions);
        }
    }

    /**
     * Reverses associateRegionsForUpdates; note that InvalidRegionContext is not among its
     * declared exceptions.
     */
    public void unassociateRegionsForUpdates(ObjectInstanceHandle objectInstanceHandle, AttributeSetRegionSetPairList attributesAndRegions)
            throws ObjectInstanceNotKnown, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.unassociateRegionsForUpdates(objectInstanceHandle, attributesAndRegions);
        }
    }


    /**
     * Active subscription limited by regions.
     */
    public void subscribeObjectClassAttributesWithRegions(ObjectClassHandle objectClassHandle, AttributeSetRegionSetPairList attributesAndRegions)
            throws ObjectClassNotDefined, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.subscribeObjectClassAttributesWithRegions(objectClassHandle, attributesAndRegions);
        }
    }

    /**
     * Passive form of the region subscription.
     */
    public void subscribeObjectClassAttributesPassivelyWithRegions(ObjectClassHandle objectClassHandle, AttributeSetRegionSetPairList attributesAndRegions)
            throws ObjectClassNotDefined, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.subscribeObjectClassAttributesPassivelyWithRegions(objectClassHandle, attributesAndRegions);
        }
    }

    /**
     * Removes the region-limited subscription for the listed pairs.
     */
    public void unsubscribeObjectClassAttributesWithRegions(ObjectClassHandle objectClassHandle, AttributeSetRegionSetPairList attributesAndRegions)
            throws ObjectClassNotDefined, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.unsubscribeObjectClassAttributesWithRegions(objectClassHandle, attributesAndRegions);
        }
    }

    /**
     * Region-limited interaction subscription. FederateServiceInvocationsAreBeingReportedViaMOM
     * passes through.
     */
    public void subscribeInteractionClassWithRegions(InteractionClassHandle interactionClassHandle, RegionHandleSet regionHandleSet)
            throws InteractionClassNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateServiceInvocationsAreBeingReportedViaMOM, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.subscribeInteractionClassWithRegions(interactionClassHandle, regionHandleSet);
        }
    }

    /**
     * Passive form of subscribeInteractionClassWithRegions.
     */
    public void subscribeInteractionClassPassivelyWithRegions(InteractionClassHandle interactionClassHandle, RegionHandleSet regionHandleSet)
            throws InteractionClassNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateServiceInvocationsAreBeingReportedViaMOM, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.subscribeInteractionClassPassivelyWithRegions(interactionClassHandle, regionHandleSet);
        }
    }

    /**
     * Ends a region-limited interaction subscription.
     */
    public void unsubscribeInteractionClassWithRegions(InteractionClassHandle interactionClassHandle, RegionHandleSet regionHandleSet)
            throws InteractionClassNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.unsubscribeInteractionClassWithRegions(interactionClassHandle, regionHandleSet);
        }
    }

    /**
     * Untimed send limited to the given regions.
     */
    public void sendInteractionWithRegions(InteractionClassHandle interactionClassHandle, ParameterHandleValueMap parameterValues, RegionHandleSet regionHandleSet, byte[] userSuppliedTag)
            throws InteractionClassNotDefined, InteractionClassNotPublished, InteractionParameterNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.sendInteractionWithRegions(interactionClassHandle, parameterValues, regionHandleSet, userSuppliedTag);
        }
    }

    /**
     * Timed send limited to regions, returning the delegate's MessageRetractionReturn.
     */
    public MessageRetractionReturn sendInteractionWithRegions(InteractionClassHandle interactionClassHandle, ParameterHandleValueMap parameterValues, RegionHandleSet regionHandleSet, byte[] userSuppliedTag, LogicalTime logicalTime)
            throws InteractionClassNotDefined, InteractionClassNotPublished, InteractionParameterNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, InvalidLogicalTime, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            return delegate.sendInteractionWithRegions(interactionClassHandle, parameterValues, regionHandleSet, userSuppliedTag, logicalTime);
        }
    }

    /**
     * Class-wide update request limited by regions.
     */
    public void requestAttributeValueUpdateWithRegions(ObjectClassHandle objectClassHandle, AttributeSetRegionSetPairList attributesAndRegions, byte[] userSuppliedTag)
            throws ObjectClassNotDefined, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.requestAttributeValueUpdateWithRegions(objectClassHandle, attributesAndRegions, userSuppliedTag);
        }
    }


    /**
     * This method and the lookups after it, through getOrderName, forward with neither the lock
     * nor the check. They work even while the guard's isComplete is true and may run alongside a
     * guarded call.
     */
    public ObjectClassHandle getObjectClassHandle(String objectClassName) throws NameNotFound, FederateNotExecutionMember, RTIinternalError {
        return delegate.getObjectClassHandle(objectClassName);
    }

    /**
     * Reverse of getObjectClassHandle; InvalidObjectClassHandle comes from the delegate.
     */
    public String getObjectClassName(ObjectClassHandle objectClassHandle) throws InvalidObjectClassHandle, FederateNotExecutionMember, RTIinternalError {
        return delegate.getObjectClassName(objectClassHandle);
    }

    /**
     * Needs a class handle, for example from getObjectClassHandle. NameNotFound passes through for
     * an unknown attribute name.
     */
    public AttributeHandle getAttributeHandle(ObjectClassHandle objectClassHandle, String attributeName) throws InvalidObjectClassHandle, NameNotFound, FederateNotExecutionMember, RTIinternalError {
        return delegate.getAttributeHandle(objectClassHandle, attributeName);
    }

    public String getAttributeName(ObjectClassHandle objectClassHandle, AttributeHandle attributeHandle)
            throws InvalidObjectClassHandle, InvalidAttributeHandle, AttributeNotDefined, FederateNotExecutionMember, RTIinternalError {
        // Reverse lookup; AttributeNotDefined comes from the delegate.
        return delegate.getAttributeName(objectClassHandle, attributeHandle);
    }

    /**
     * Interaction class lookup by name, without the lock.
     */
    public InteractionClassHandle getInteractionClassHandle(String interactionClassName) throws NameNotFound, FederateNotExecutionMember, RTIinternalError {
        return delegate.getInteractionClassHandle(interactionClassName);
    }

    public String getInteractionClassName(InteractionClassHandle interactionClassHandle) throws InvalidInteractionClassHandle, FederateNotExecutionMember, RTIinternalError {
        return delegate.getInteractionClassName(interactionClassHandle);
    }

    /**
     * Parameter lookup within an interaction class. NameNotFound passes through.
     */
    public ParameterHandle getParameterHandle(InteractionClassHandle interactionClassHandle, String parameterName) throws InvalidInteractionClassHandle, NameNotFound, FederateNotExecutionMember, RTIinternalError {
        return delegate.getParameterHandle(interactionClassHandle, parameterName);
    }

    public String getParameterName(InteractionClassHandle interactionClassHandle, ParameterHandle parameterHandle)
            throws InvalidInteractionClassHandle, InvalidParameterHandle, InteractionParameterNotDefined, FederateNotExecutionMember, RTIinternalError {
        // Reverse of getParameterHandle, without the lock.
        return delegate.getParameterName(interactionClassHandle, parameterHandle);
    }

    /**
     * Instance lookup by name. ObjectInstanceNotKnown passes through.
     */
    public ObjectInstanceHandle getObjectInstanceHandle(String objectInstanceName) throws ObjectInstanceNotKnown, FederateNotExecutionMember, RTIinternalError {
        return delegate.getObjectInstanceHandle(objectInstanceName);
    }

    /**
     * Reverse of getObjectInstanceHandle.
     */
    public String getObjectInstanceName(ObjectInstanceHandle objectInstanceHandle) throws ObjectInstanceNotKnown, FederateNotExecutionMember, RTIinternalError {
        return delegate.getObjectInstanceName(objectInstanceHandle);
    }

    /**
     * Dimension lookup by name, without the lock.
     */
    public DimensionHandle getDimensionHandle(String dimensionName) throws NameNotFound, FederateNotExecutionMember, RTIinternalError {
        return delegate.getDimensionHandle(dimensionName);
    }

    public String getDimensionName(DimensionHandle dimensionHandle) throws InvalidDimensionHandle, FederateNotExecutionMember, RTIinternalError {
        return delegate.getDimensionName(dimensionHandle);
    }

    /**
     * Returns the delegate's upper bound as a long, unchanged.
     */
    public long getDimensionUpperBound(DimensionHandle dimensionHandle) throws InvalidDimensionHandle, FederateNotExecutionMember, RTIinternalError {
        return delegate.getDimensionUpperBound(dimensionHandle);
    }

    public DimensionHandleSet getAvailableDimensionsForClassAttribute(ObjectClassHandle objectClassHandle, AttributeHandle attributeHandle)
            throws InvalidObjectClassHandle, InvalidAttributeHandle, AttributeNotDefined, FederateNotExecutionMember, RTIinternalError {
        // Dimensions available for one attribute of a class.
        return delegate.getAvailableDimensionsForClassAttribute(objectClassHandle, attributeHandle);
    }

    public ObjectClassHandle getKnownObjectClassHandle(ObjectInstanceHandle objectInstanceHandle)
            throws ObjectInstanceNotKnown, FederateNotExecutionMember, RTIinternalError {
        // Class the delegate knows an instance by.
        return delegate.getKnownObjectClassHandle(objectInstanceHandle);
    }

    public DimensionHandleSet getAvailableDimensionsForInteractionClass(InteractionClassHandle interactionClassHandle)
            throws InvalidInteractionClassHandle, FederateNotExecutionMember, RTIinternalError {
        // Dimensions available for an interaction class.
        return delegate.getAvailableDimensionsForInteractionClass(interactionClassHandle);
    }

    /**
     * Transportation type by name; InvalidTransportationName passes through.
     */
    public TransportationType getTransportationType(String transportationTypeName)
            throws InvalidTransportationName, FederateNotExecutionMember, RTIinternalError {
        return delegate.getTransportationType(transportationTypeName);
    }

    /**
     * Reverse of getTransportationType.
     */
    public String getTransportationName(TransportationType transportationType)
            throws InvalidTransportationType, FederateNotExecutionMember, RTIinternalError {
        return delegate.getTransportationName(transportationType);
    }

    /**
     * Order type by name; InvalidOrderName passes through.
     */
    public OrderType getOrderType(String orderName) throws InvalidOrderName, FederateNotExecutionMember, RTIinternalError {
        return delegate.getOrderType(orderName);
    }

    /**
     * Reverse of getOrderType; the last of the unlocked lookups.
     */
    public String getOrderName(OrderType orderType) throws InvalidOrderType, FederateNotExecutionMember, RTIinternalError {
        return delegate.getOrderName(orderType);
    }

    /**
     * Advisory switches return to the lock-and-check pattern.
     * ObjectClassRelevanceAdvisorySwitchIsOn comes from the delegate when the switch is already
     * on.
     */
    public void enableObjectClassRelevanceAdvisorySwitch()
            throws FederateNotExecutionMember, ObjectClassRelevanceAdvisorySwitchIsOn, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.enableObjectClassRelevanceAdvisorySwitch();
        }
    }

    /**
     * Turns that switch off; ObjectClassRelevanceAdvisorySwitchIsOff passes through.
     */
    public void disableObjectClassRelevanceAdvisorySwitch()
            throws ObjectClassRelevanceAdvisorySwitchIsOff, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.disableObjectClassRelevanceAdvisorySwitch();
        }
    }

    /**
     * Attribute relevance switch on.
     */
    public void enableAttributeRelevanceAdvisorySwitch()
            throws AttributeRelevanceAdvisorySwitchIsOn, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.enableAttributeRelevanceAdvisorySwitch();
        }
    }

    /**
     * Attribute relevance switch off.
     */
    public void disableAttributeRelevanceAdvisorySwitch()
            throws AttributeRelevanceAdvisorySwitchIsOff, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to createFederationExecution (909142001)");
            }
            delegate.disableAttributeRelevanceAdvisorySwitch();
        }
    }

    /**
     * Attribute scope switch on; its refusal message names this method.
     */
    public void enableAttributeScopeAdvisorySwitch()
            throws AttributeScopeAdvisorySwitchIsOn, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to enableAttributeScopeAdvisorySwitch (909142001)");
            }
            delegate.enableAttributeScopeAdvisorySwitch();
        }
    }

    /**
     * Attribute scope switch off.
     */
    public void disableAttributeScopeAdvisorySwitch()
            throws AttributeScopeAdvisorySwitchIsOff, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to disableAttributeScopeAdvisorySwitch (909142001)");
            }
            delegate.disableAttributeScopeAdvisorySwitch();
        }
    }

    /**
     * Interaction relevance switch on.
     */
    public void enableInteractionRelevanceAdvisorySwitch()
            throws InteractionRelevanceAdvisorySwitchIsOn, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to enableInteractionRelevanceAdvisorySwitch (909142001)");
            }
            delegate.enableInteractionRelevanceAdvisorySwitch();
        }
    }

    /**
     * Interaction relevance switch off.
     */
    public void disableInteractionRelevanceAdvisorySwitch()
            throws InteractionRelevanceAdvisorySwitchIsOff, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to disableInteractionRelevanceAdvisorySwitch (909142001)");
            }
            delegate.disableInteractionRelevanceAdvisorySwitch();
        }
    }

    /**
     * Takes the lock, so it waits for any running guarded call. It has no concurrency check, so it
     * is not refused when isComplete is true.
     */
    public DimensionHandleSet getDimensionHandleSet(RegionHandle regionHandle)
            throws InvalidRegion, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            return delegate.getDimensionHandleSet(regionHandle);
        }
    }

    /**
     * Locked the same way as getDimensionHandleSet and likewise never refused by the guard.
     */
    public RangeBounds getRangeBounds(RegionHandle regionHandle, DimensionHandle dimensionHandle)
            throws InvalidRegion, RegionDoesNotContainSpecifiedDimension, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            return delegate.getRangeBounds(regionHandle, dimensionHandle);
        }
    }

    /**
     * Unlike the two region reads above, this setter is refused when isComplete is true.
     * InvalidRangeBound comes from the delegate.
     */
    public void setRangeBounds(RegionHandle regionHandle, DimensionHandle dimensionHandle, RangeBounds rangeBounds)
            throws InvalidRegion, RegionNotCreatedByThisFederate, RegionDoesNotContainSpecifiedDimension, InvalidRangeBound, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to setRangeBounds (909142001)");
            }
            delegate.setRangeBounds(regionHandle, dimensionHandle, rangeBounds);
        }
    }

    /**
     * Returns the delegate's long form of the federate handle.
     */
    public long normalizeFederateHandle(FederateHandle federateHandle)
            throws InvalidFederateHandle, FederateNotExecutionMember, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to normalizeFederateHandle (909142001)");
            }
            return delegate.normalizeFederateHandle(federateHandle);
        }
    }

    /**
     * Returns the delegate's long form of the service group.
     */
    public long normalizeServiceGroup(ServiceGroup serviceGroup)
            throws FederateNotExecutionMember, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to normalizeServiceGroup (909142001)");
            }
            return delegate.normalizeServiceGroup(serviceGroup);
        }
    }

    /**
     * Returns whatever Properties the delegate gives back for the configuration.
     * InitializePreviouslyInvoked passes through on a second call.
     */
    public Properties initializeRTI(Properties configuration) throws InitializePreviouslyInvoked, BadInitializationParameter, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to initializeRTI (909142001)");
            }
            return delegate.initializeRTI(configuration);
        }
    }

    /**
     * Separate from Object.finalize above, which calls rtiContext.shutdown and not this.
     * SomeFederateJoinedToAnExecution comes from the delegate.
     */
    public void finalizeRTI() throws InitializeNeverInvoked, SomeFederateJoinedToAnExecution, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to finalizeRTI (909142001)");
            }
            delegate.finalizeRTI();
        }
    }

    /**
     * Holds the monitor for the whole delegate call. Callbacks delivered during it run inside the
     * lock, and guarded calls from other threads wait until it returns.
     */
    public boolean evokeCallback(double approximateMinimumTimeInSeconds) throws FederateNotExecutionMember, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to evokeCallback (909142001)");
            }
            return delegate.evokeCallback(approximateMinimumTimeInSeconds);
        }
    }

    /**
     * Same locking, but the hold can last longer. For example, with arguments 0.1 and 2.0, another
     * thread's guarded call can wait about two seconds.
     */
    public boolean evokeMultipleCallbacks(double approximateMinimumTimeInSeconds,
                                          double approximateMaximumTimeInSeconds)
            throws FederateNotExecutionMember, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to evokeMultipleCallbacks (909142001)");
            }
            return delegate.evokeMultipleCallbacks(approximateMinimumTimeInSeconds,
                    approximateMaximumTimeInSeconds);
        }
    }

    /**
     * Enables callbacks under the lock and refusal.
     */
    public void enableCallbacks() throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to enableCallbacks (909142001)");
            }
            delegate.enableCallbacks();
        }
    }

    /**
     * Disables callbacks under the lock and refusal.
     */
    public void disableCallbacks() throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        synchronized (concurrencyGuard) {
            if (isConcurrentAccess()) {
                throw new RTIinternalError("Concurrent access attempted to disableCallbacks (909142001)");
            }
            delegate.disableCallbacks();
        }
    }

    /**
     * This getter and the factory getters after it take no lock and no check, and declare only
     * FederateNotExecutionMember.
     */
    public AttributeHandleFactory getAttributeHandleFactory() throws FederateNotExecutionMember {
        return delegate.getAttributeHandleFactory();
    }

    public AttributeHandleSetFactory getAttributeHandleSetFactory() throws FederateNotExecutionMember {
        return delegate.getAttributeHandleSetFactory();
    }

    public AttributeHandleValueMapFactory getAttributeHandleValueMapFactory() throws FederateNotExecutionMember {
        return delegate.getAttributeHandleValueMapFactory();
    }

    public AttributeSetRegionSetPairListFactory getAttributeSetRegionSetPairListFactory() throws FederateNotExecutionMember {
        return delegate.getAttributeSetRegionSetPairListFactory();
    }

    public DimensionHandleFactory getDimensionHandleFactory() throws FederateNotExecutionMember {
        return delegate.getDimensionHandleFactory();
    }

    public DimensionHandleSetFactory getDimensionHandleSetFactory() throws FederateNotExecutionMember {
        return delegate.getDimensionHandleSetFactory();
    }

    public FederateHandleFactory getFederateHandleFactory() throws FederateNotExecutionMember {
        return delegate.getFederateHandleFactory();
    }

    public FederateHandleSetFactory getFederateHandleSetFactory() throws FederateNotExecutionMember {
        return delegate.getFederateHandleSetFactory();
    }

    public InteractionClassHandleFactory getInteractionClassHandleFactory() throws FederateNotExecutionMember {
        return delegate.getInteractionClassHandleFactory();
    }

    public ObjectClassHandleFactory getObjectClassHandleFactory() throws FederateNotExecutionMember {
        return delegate.getObjectClassHandleFactory();
    }

    public ObjectInstanceHandleFactory getObjectInstanceHandleFactory() throws FederateNotExecutionMember {
        return delegate.getObjectInstanceHandleFactory();
    }

    public ParameterHandleFactory getParameterHandleFactory() throws FederateNotExecutionMember {
        return delegate.getParameterHandleFactory();
    }

    public ParameterHandleValueMapFactory getParameterHandleValueMapFactory() throws FederateNotExecutionMember {
        return delegate.getParameterHandleValueMapFactory();
    }

    public RegionHandleSetFactory getRegionHandleSetFactory() throws FederateNotExecutionMember {
        return delegate.getRegionHandleSetFactory();
    }

    /**
     * Has no throws clause, no lock and no check; returns the delegate's version string.
     */
    public String getHLAversion() {
        return delegate.getHLAversion();
    }


}
