/*
 * Forwards each call of the HLA 1516 RTIambassador interface to whichever ambassador the shared
 * SynchronizedRtiAmbassador reports as current, and wraps that call in a CallLog trace. Each
 * method first asks CallLog.isEnabled with the context's dispatcher. Only when that is true does
 * it build a trace holding the method name, a 0 and a described form of each argument; otherwise
 * the trace is null. The delegate call then runs. Each declared checked exception is passed to
 * CallLog.logException with that trace and rethrown unchanged. A normal return ends with
 * CallLog.complete, which also gets the described result when the method returns one. The
 * dispatcher and the delegate are fetched from the context again on every call.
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
import hla.rti1516.LogicalTimeInterval;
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
 * Implements RTIambassador purely by delegation: no code here changes an argument, a result or an
 * exception, it only adds CallLog calls around each forwarded call. Traces live in method locals
 * and never in fields, so one call's trace cannot leak into another call on the same instance.
 * Apart from getHLAversion, which has no try at all, the methods take one of three shapes:
 * complete after the try, complete inside the try, or complete in a finally guarded by a success
 * flag.
 */
class LoggingRtiAmbassador implements RTIambassador {

    /**
     * Supplies both collaborators that each method needs. getDispatcher gives the object passed to
     * every CallLog call, and getCurrentAmbassador gives the RTIambassador that receives the
     * forwarded call. Both are read anew on every call, and several times within one call, so
     * nothing from the context is cached in this class. The field is package-private and not
     * final.
     */
    SynchronizedRtiAmbassador context;

    /**
     * Stores the context as given, with no null check. A null context therefore fails with a
     * NullPointerException at the first context.getDispatcher() of whichever method runs first,
     * before any delegate is reached.
     */
    LoggingRtiAmbassador(SynchronizedRtiAmbassador context) {
        this.context = context;
    }

    /**
     * Forwards federation creation with the execution name and the FOM module URL; both are
     * described into the trace before the delegate is called. Each of the four declared checked
     * exceptions has its own catch, which logs and then rethrows that very object. The caller
     * therefore sees the original exception type, message and stack trace, exactly as if this
     * wrapper were absent.
     */
    public void createFederationExecution(String federationExecutionName, URL fomModule)
            throws FederationExecutionAlreadyExists, CouldNotOpenFDD, ErrorReadingFDD, RTIinternalError {
        // The conditional expression calls isEnabled once. When it returns false, neither the
        // CallLog constructor nor any describe call runs, so describing the arguments costs
        // nothing while logging is off. The answer also decides for the whole call whether a trace
        // object exists.
        CallLog trace = CallLog.isEnabled(context.getDispatcher())
                ? new CallLog(context.getDispatcher(), "createFederationExecution",
                    0, CallLog.describe(federationExecutionName), 
                    CallLog.describe(fomModule))
                : null;
        try {
            // The delegate is looked up here, at call time, and not at construction. Whichever
            // ambassador the context reports as current at this moment receives the call, so a
            // change of delegate inside the context takes effect on the next forwarded call.
            context.getCurrentAmbassador().createFederationExecution(federationExecutionName, fomModule);
        } catch (FederationExecutionAlreadyExists exception) {
            // logException receives the dispatcher as well as the trace, and the trace is null
            // whenever logging was off on entry. The throw on the next line reuses the caught
            // object, so no new exception is created.
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (CouldNotOpenFDD exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (ErrorReadingFDD exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RTIinternalError exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        }
        // Reached only after the delegate returned normally, because every catch above ends in a
        // throw. For example, a CouldNotOpenFDD from the delegate goes to its catch, is logged,
        // and leaves the method before this line.
        CallLog.complete(trace);
    }

    /**
     * Traces only the execution name. An unchecked exception from the delegate matches none of the
     * three catches, so it propagates with no logException and no complete for this trace.
     */
    public void destroyFederationExecution(String federationExecutionName) 
            throws FederatesCurrentlyJoined, FederationExecutionDoesNotExist, RTIinternalError {
        CallLog trace = CallLog.isEnabled(context.getDispatcher())
                ? new CallLog(context.getDispatcher(), "destroyFederationExecution",
                    0, CallLog.describe(federationExecutionName))
                : null;

        try {
            // The name reaches the delegate unchanged; the trace holds only the form that describe
            // produced from it.
            context.getCurrentAmbassador().destroyFederationExecution(federationExecutionName);
        } catch (FederatesCurrentlyJoined exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (FederationExecutionDoesNotExist exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RTIinternalError exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        }
        CallLog.complete(trace);
    }

    /**
     * Traces four arguments, including the FederateAmbassador and MobileFederateServices objects,
     * which go through the same generic describe as the two strings. The FederateHandle returned
     * by the delegate is both recorded as the trace result and returned to the caller.
     */
    public FederateHandle joinFederationExecution(
            String federateType, 
            String federationExecutionName, 
            FederateAmbassador federateReference,
            MobileFederateServices mobileFederateServices) 
            throws FederateAlreadyExecutionMember, FederationExecutionDoesNotExist, 
                SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = CallLog.isEnabled(context.getDispatcher())
                ? new CallLog(context.getDispatcher(), "joinFederationExecution", 0,
                    CallLog.describe(federateType), 
                    CallLog.describe(federationExecutionName),
                    CallLog.describe(federateReference),
                    CallLog.describe(mobileFederateServices))
                : null;

        // Declared without a value. Because every catch below rethrows, the compiler treats handle
        // as definitely assigned after the try and accepts its use in complete and in the return.
        FederateHandle handle;
        try {
            // All four arguments are forwarded in their original order. The federate ambassador
            // reference is handed over as is, with no wrapping by this class.
            handle = context.getCurrentAmbassador().joinFederationExecution(
                    federateType, federationExecutionName, 
                    federateReference, mobileFederateServices);
        } catch (FederateAlreadyExecutionMember exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (FederationExecutionDoesNotExist exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (SaveInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RestoreInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RTIinternalError exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        }
        // The handle is described and attached to the trace as the result, then returned as the
        // very object the delegate produced.
        CallLog.complete(trace, CallLog.describe(handle));
        return handle;
    }

    /**
     * Traces the ResignAction as its single argument. The four catches all log and rethrow in the
     * same way, so their order has no effect on what ends up in the trace.
     */
    public void resignFederationExecution(ResignAction resignAction)
            throws OwnershipAcquisitionPending, FederateOwnsAttributes, FederateNotExecutionMember,
                RTIinternalError {
        CallLog trace = CallLog.isEnabled(context.getDispatcher())
                ? new CallLog(context.getDispatcher(), "resignFederationExecution",
                    0, CallLog.describe(resignAction))
                : null;
        try {
            context.getCurrentAmbassador().resignFederationExecution(resignAction);
        } catch (OwnershipAcquisitionPending exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (FederateOwnsAttributes exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (FederateNotExecutionMember exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RTIinternalError exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        }
        // No result is attached, because the delegate returns void; complete gets the trace alone.
        CallLog.complete(trace);
    }

    /**
     * The two overloads record under the same name, registerFederationSynchronizationPoint, so a
     * trace reader tells them apart by the number of described arguments. For example, a call with
     * a label and a tag shows two described values after the 0, while the overload with a
     * synchronization set shows three.
     */
    public void registerFederationSynchronizationPoint(String synchronizationPointLabel, byte[] userSuppliedTag)
            throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        // The tag is a byte array, so it goes through describeBytes instead of describe. This
        // is the same as in the overload that takes a synchronization set.
        CallLog trace = CallLog.isEnabled(context.getDispatcher())
                ? new CallLog(context.getDispatcher(), "registerFederationSynchronizationPoint",
                    0, CallLog.describe(synchronizationPointLabel), 
                    CallLog.describeBytes(userSuppliedTag))
                : null;
        try {
            // The tag array is forwarded as the same reference the caller passed; this class makes
            // no copy of it.
            context.getCurrentAmbassador().registerFederationSynchronizationPoint(synchronizationPointLabel, userSuppliedTag);
        } catch (FederateNotExecutionMember exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (SaveInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RestoreInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RTIinternalError exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        }
        CallLog.complete(trace);
    }

    /**
     * Adds the FederateHandleSet as the third described argument. Its catch list matches the
     * two-argument overload exactly: four exceptions in the same order.
     */
    public void registerFederationSynchronizationPoint(
            String synchronizationPointLabel, byte[] userSuppliedTag,
            FederateHandleSet synchronizationSet)
            throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = CallLog.isEnabled(context.getDispatcher())
                ? new CallLog(context.getDispatcher(), "registerFederationSynchronizationPoint",
                    0, CallLog.describe(synchronizationPointLabel), 
                    CallLog.describeBytes(userSuppliedTag),
                    CallLog.describe(synchronizationSet))
                : null;
        try {
            context.getCurrentAmbassador().registerFederationSynchronizationPoint(synchronizationPointLabel, userSuppliedTag, synchronizationSet);
        } catch (FederateNotExecutionMember exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (SaveInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RestoreInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RTIinternalError exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        }
        // Reached only when the delegate accepted the label, tag and set without throwing a
        // declared exception.
        CallLog.complete(trace);
    }

    /**
     * Traces the label only. It catches five exceptions, one more than the register overloads,
     * with SynchronizationPointLabelNotAnnounced tried first.
     */
    public void synchronizationPointAchieved(String synchronizationPointLabel)
            throws SynchronizationPointLabelNotAnnounced, FederateNotExecutionMember, 
                SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = CallLog.isEnabled(context.getDispatcher())
                ? new CallLog(context.getDispatcher(), "synchronizationPointAchieved",
                    0, CallLog.describe(synchronizationPointLabel))
                : null;
        try {
            context.getCurrentAmbassador().synchronizationPointAchieved(synchronizationPointLabel);
        } catch (SynchronizationPointLabelNotAnnounced exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (FederateNotExecutionMember exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (SaveInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RestoreInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RTIinternalError exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        }
        // A normal return records completion without a result; the delegate method is void.
        CallLog.complete(trace);
    }

    /**
     * The label-only save request. It shares the trace name requestFederationSave with the timed
     * overload that follows, so the trace tells them apart by whether a described time follows the
     * label.
     */
    public void requestFederationSave(String label)
            throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = CallLog.isEnabled(context.getDispatcher())
                ? new CallLog(context.getDispatcher(), "requestFederationSave",
                    0, CallLog.describe(label))
                : null;
        try {
            context.getCurrentAmbassador().requestFederationSave(label);
        } catch (FederateNotExecutionMember exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (SaveInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RestoreInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RTIinternalError exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        }
        CallLog.complete(trace);
    }

    /**
     * The timed save request adds the LogicalTime as a second described argument. Seven catches
     * cover the declared list: the three time-related exceptions first, then the four it shares
     * with the label-only overload.
     */
    public void requestFederationSave(String label, LogicalTime time)
            throws LogicalTimeAlreadyPassed, InvalidLogicalTime, FederateUnableToUseTime, 
                FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        // The time is described before the delegate runs, so the trace holds the requested time
        // even when the delegate then rejects it with LogicalTimeAlreadyPassed or
        // InvalidLogicalTime.
        CallLog trace = CallLog.isEnabled(context.getDispatcher())
                ? new CallLog(context.getDispatcher(), "requestFederationSave",
                    0, CallLog.describe(label), CallLog.describe(time))
                : null;
        try {
            context.getCurrentAmbassador().requestFederationSave(label, time);
        } catch (LogicalTimeAlreadyPassed exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (InvalidLogicalTime exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (FederateUnableToUseTime exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (FederateNotExecutionMember exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (SaveInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RestoreInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RTIinternalError exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        }
        // As in the label-only overload, a successful return records no result.
        CallLog.complete(trace);
    }

    /**
     * Takes no arguments, so the trace is created from the name and the 0 alone. SaveNotInitiated
     * is the first catch and the only exception specific to this call.
     */
    public void federateSaveBegun()
            throws SaveNotInitiated, FederateNotExecutionMember, RestoreInProgress, RTIinternalError {
        CallLog trace = CallLog.isEnabled(context.getDispatcher())
                ? new CallLog(context.getDispatcher(), "federateSaveBegun", 0)
                : null;
        try {
            context.getCurrentAmbassador().federateSaveBegun();
        } catch (SaveNotInitiated exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (FederateNotExecutionMember exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RestoreInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RTIinternalError exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        }
        CallLog.complete(trace);
    }

    /**
     * Same no-argument form as federateSaveBegun, but FederateHasNotBegunSave replaces
     * SaveNotInitiated as the leading declared exception.
     */
    public void federateSaveComplete()
            throws FederateHasNotBegunSave, FederateNotExecutionMember, RestoreInProgress, RTIinternalError {
        CallLog trace = CallLog.isEnabled(context.getDispatcher())
                ? new CallLog(context.getDispatcher(), "federateSaveComplete", 0)
                : null;
         try {
            context.getCurrentAmbassador().federateSaveComplete();
        } catch (FederateHasNotBegunSave exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (FederateNotExecutionMember exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RestoreInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RTIinternalError exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        }
        CallLog.complete(trace);
    }

    /**
     * Identical in structure and exception list to federateSaveComplete; only the trace name and
     * the delegate method differ.
     */
    public void federateSaveNotComplete()
            throws FederateHasNotBegunSave, FederateNotExecutionMember, RestoreInProgress, RTIinternalError {
        CallLog trace = CallLog.isEnabled(context.getDispatcher())
                ? new CallLog(context.getDispatcher(), "federateSaveNotComplete", 0)
                : null;
        try {
            context.getCurrentAmbassador().federateSaveNotComplete();
        } catch (FederateHasNotBegunSave exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (FederateNotExecutionMember exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RestoreInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RTIinternalError exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        }
        CallLog.complete(trace);
    }

    /**
     * The delegate method returns void, so even this query ends with complete and no described
     * result. SaveNotInProgress is caught second, after FederateNotExecutionMember.
     */
    public void queryFederationSaveStatus()
            throws FederateNotExecutionMember, SaveNotInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = CallLog.isEnabled(context.getDispatcher())
                ? new CallLog(context.getDispatcher(), "queryFederationSaveStatus", 0)
                : null;
        try {
            context.getCurrentAmbassador().queryFederationSaveStatus();
        } catch (FederateNotExecutionMember exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (SaveNotInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RestoreInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RTIinternalError exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        }
        CallLog.complete(trace);
    }

    /**
     * Traces the restore label only. Its exceptions match those of the label-only
     * requestFederationSave, in the same order.
     */
    public void requestFederationRestore(String label)
            throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = CallLog.isEnabled(context.getDispatcher())
                ? new CallLog(context.getDispatcher(), "requestFederationRestore",
                    0, CallLog.describe(label))
                : null;
        try {
            context.getCurrentAmbassador().requestFederationRestore(label);
        } catch (FederateNotExecutionMember exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (SaveInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RestoreInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RTIinternalError exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        }
        CallLog.complete(trace);
    }

    /**
     * No arguments. It catches RestoreNotRequested and SaveInProgress; RestoreInProgress is not
     * declared here, so it has no catch.
     */
    public void federateRestoreComplete()
            throws RestoreNotRequested, FederateNotExecutionMember, SaveInProgress, RTIinternalError {
        CallLog trace = CallLog.isEnabled(context.getDispatcher())
                ? new CallLog(context.getDispatcher(), "federateRestoreComplete", 0)
                : null;
        try {
            context.getCurrentAmbassador().federateRestoreComplete();
        } catch (RestoreNotRequested exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (FederateNotExecutionMember exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (SaveInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RTIinternalError exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        }
        CallLog.complete(trace);
    }

    /**
     * Mirrors federateRestoreComplete exactly in exception list and order; only the trace name and
     * delegate method change.
     */
    public void federateRestoreNotComplete()
            throws RestoreNotRequested, FederateNotExecutionMember, SaveInProgress, RTIinternalError {
        CallLog trace = CallLog.isEnabled(context.getDispatcher())
                ? new CallLog(context.getDispatcher(), "federateRestoreNotComplete", 0)
                : null;
        try {
            context.getCurrentAmbassador().federateRestoreNotComplete();
        } catch (RestoreNotRequested exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (FederateNotExecutionMember exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (SaveInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RTIinternalError exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        }
        CallLog.complete(trace);
    }

    /**
     * Catches RestoreNotInProgress third, after SaveInProgress. Like queryFederationSaveStatus, it
     * records no result, because the delegate returns void.
     */
    public void queryFederationRestoreStatus()
            throws FederateNotExecutionMember, SaveInProgress, RestoreNotInProgress, RTIinternalError {
        CallLog trace = CallLog.isEnabled(context.getDispatcher())
                ? new CallLog(context.getDispatcher(), "queryFederationRestoreStatus", 0)
                : null;
        try {
            context.getCurrentAmbassador().queryFederationRestoreStatus();
        } catch (FederateNotExecutionMember exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (SaveInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RestoreNotInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RTIinternalError exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        }
        CallLog.complete(trace);
    }

    /**
     * Six catches cover the declared list, each logging and then rethrowing unchanged. The
     * attribute set goes to describe as one value, so its form in the trace is whatever describe
     * gives for a whole AttributeHandleSet.
     */
    public void publishObjectClassAttributes(ObjectClassHandle theClass, AttributeHandleSet attributes)
            throws
                ObjectClassNotDefined,
                AttributeNotDefined,
                FederateNotExecutionMember,
                SaveInProgress,
                RestoreInProgress,
                RTIinternalError {
        // The handles are converted with describe while logging is enabled, before the delegate
        // runs.
        CallLog trace = CallLog.isEnabled(context.getDispatcher())
                ? new CallLog(context.getDispatcher(), "publishObjectClassAttributes",
                    0, CallLog.describe(theClass), 
                    CallLog.describe(attributes))
                : null;
        try {
            context.getCurrentAmbassador().publishObjectClassAttributes(theClass, attributes);
        } catch (ObjectClassNotDefined exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (AttributeNotDefined exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (FederateNotExecutionMember exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (SaveInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RestoreInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RTIinternalError exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        }
        // Reached only on a normal return from the delegate's publishObjectClassAttributes.
        CallLog.complete(trace);
    }

    /**
     * Only the class handle is traced. OwnershipAcquisitionPending is caught here, an exception
     * the publish method does not declare.
     */
    public void unpublishObjectClass(ObjectClassHandle theClass)
            throws ObjectClassNotDefined, OwnershipAcquisitionPending, FederateNotExecutionMember, 
                SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = CallLog.isEnabled(context.getDispatcher())
                ? new CallLog(context.getDispatcher(), "unpublishObjectClass",
                    0, CallLog.describe(theClass))
                : null;
        try {
            context.getCurrentAmbassador().unpublishObjectClass(theClass);
        } catch (ObjectClassNotDefined exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (OwnershipAcquisitionPending exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (FederateNotExecutionMember exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (SaveInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RestoreInProgress exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        } catch (RTIinternalError exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            throw exception;
        }
        CallLog.complete(trace);
    }

    /**
     * Ends with a finally guarded by a success flag, not with a call placed after the try. Because
     * success is set only after the delegate returns, complete runs in finally on a normal return
     * and is skipped on any exception, checked or unchecked. For example, an AttributeNotDefined
     * is logged in its catch and rethrown; finally then sees false and does nothing.
     */
    @Override
    public void unpublishObjectClassAttributes(ObjectClassHandle theClass, AttributeHandleSet attributes)
            throws ObjectClassNotDefined,
            AttributeNotDefined,
            OwnershipAcquisitionPending,
            FederateNotExecutionMember,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        // The trace and its argument descriptions are built in one conditional expression. With
        // logging off, record is null and describe is never called.
        CallLog record = CallLog.isEnabled(context.getDispatcher()) ? new CallLog(context.getDispatcher(), "unpublishObjectClassAttributes", 0, CallLog.describe(theClass), CallLog.describe(attributes)) : null;
        boolean success = false;
        try {
            context.getCurrentAmbassador().unpublishObjectClassAttributes(theClass, attributes);
            // Executed only if the delegate returned; a throw skips it and leaves the flag false.
            success = true;
        } catch (ObjectClassNotDefined e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (AttributeNotDefined e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (OwnershipAcquisitionPending e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } finally {
            // finally also runs after a rethrow, so this check is what keeps complete off the
            // exception paths that have already called logException.
            if (success)
                CallLog.complete(record);
        }
    }

    /**
     * Same success-flag form as unpublishObjectClassAttributes. The interaction class handle is
     * the only described argument, and five declared exceptions are caught.
     */
    @Override
    public void publishInteractionClass(InteractionClassHandle theInteraction)
            throws
            InteractionClassNotDefined,
            FederateNotExecutionMember,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        CallLog record = CallLog.isEnabled(context.getDispatcher()) ? new CallLog(context.getDispatcher(), "publishInteractionClass", 0, CallLog.describe(theInteraction)) : null;
        boolean success = false;
        try {
            context.getCurrentAmbassador().publishInteractionClass(theInteraction);
            // Reached only when the delegate's publishInteractionClass returned without throwing.
            success = true;
        } catch (InteractionClassNotDefined e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } finally {
            // On a rethrow from any of the five catches, success is still false here and the trace
            // receives no completion.
            if (success)
                CallLog.complete(record);
        }
    }

    /**
     * Built exactly like publishInteractionClass, exception list included; the trace name and the
     * delegate method are the only differences.
     */
    @Override
    public void unpublishInteractionClass(InteractionClassHandle theInteraction)
            throws
            InteractionClassNotDefined,
            FederateNotExecutionMember,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        CallLog record = CallLog.isEnabled(context.getDispatcher()) ? new CallLog(context.getDispatcher(), "unpublishInteractionClass", 0, CallLog.describe(theInteraction)) : null;
        boolean success = false;
        try {
            context.getCurrentAmbassador().unpublishInteractionClass(theInteraction);
            success = true;
        } catch (InteractionClassNotDefined e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } finally {
            if (success)
                CallLog.complete(record);
        }
    }

    /**
     * Traces the class handle and the attribute set. Six catches follow, then a finally that
     * completes the trace only when success was set.
     */
    @Override
    public void subscribeObjectClassAttributes(ObjectClassHandle theClass, AttributeHandleSet attributes)
            throws ObjectClassNotDefined,
            AttributeNotDefined,
            FederateNotExecutionMember,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        CallLog record = CallLog.isEnabled(context.getDispatcher()) ? new CallLog(context.getDispatcher(), "subscribeObjectClassAttributes", 0, CallLog.describe(theClass), CallLog.describe(attributes)) : null;
        boolean success = false;
        try {
            context.getCurrentAmbassador().subscribeObjectClassAttributes(theClass, attributes);
            // The flag flips only once the subscription call has returned normally.
            success = true;
        } catch (ObjectClassNotDefined e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (AttributeNotDefined e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } finally {
            if (success)
                CallLog.complete(record);
        }
    }

    /**
     * The passive variant. Its trace name and delegate call differ from
     * subscribeObjectClassAttributes, while its arguments, exceptions and success-flag handling
     * are the same.
     */
    @Override
    public void subscribeObjectClassAttributesPassively(ObjectClassHandle theClass, AttributeHandleSet attributes)
            throws ObjectClassNotDefined,
            AttributeNotDefined,
            FederateNotExecutionMember,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        CallLog record = CallLog.isEnabled(context.getDispatcher()) ? new CallLog(context.getDispatcher(), "subscribeObjectClassAttributesPassively", 0, CallLog.describe(theClass), CallLog.describe(attributes)) : null;
        boolean success = false;
        try {
            context.getCurrentAmbassador().subscribeObjectClassAttributesPassively(theClass, attributes);
            success = true;
        } catch (ObjectClassNotDefined e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (AttributeNotDefined e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } finally {
            if (success)
                CallLog.complete(record);
        }
    }

    /**
     * Unsubscribes a whole class, so only the class handle is traced. AttributeNotDefined is not
     * declared here and has no catch.
     */
    @Override
    public void unsubscribeObjectClass(ObjectClassHandle theClass)
            throws ObjectClassNotDefined,
            FederateNotExecutionMember,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        CallLog record = CallLog.isEnabled(context.getDispatcher()) ? new CallLog(context.getDispatcher(), "unsubscribeObjectClass", 0, CallLog.describe(theClass)) : null;
        boolean success = false;
        try {
            context.getCurrentAmbassador().unsubscribeObjectClass(theClass);
            success = true;
        } catch (ObjectClassNotDefined e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } finally {
            if (success)
                CallLog.complete(record);
        }
    }

    /**
     * Same as subscribeObjectClassAttributes in arguments and exceptions; the throws clause is
     * just written on fewer lines.
     */
    @Override
    public void unsubscribeObjectClassAttributes(ObjectClassHandle theClass, AttributeHandleSet attributes)
            throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        CallLog record = CallLog.isEnabled(context.getDispatcher()) ? new CallLog(context.getDispatcher(), "unsubscribeObjectClassAttributes", 0, CallLog.describe(theClass), CallLog.describe(attributes)) : null;
        boolean success = false;
        try {
            context.getCurrentAmbassador().unsubscribeObjectClassAttributes(theClass, attributes);
            success = true;
        } catch (ObjectClassNotDefined e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (AttributeNotDefined e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } finally {
            if (success)
                CallLog.complete(record);
        }
    }

    /**
     * Adds a catch for FederateServiceInvocationsAreBeingReportedViaMOM, which the publish and
     * unsubscribe interaction methods do not declare. There are six catches in all, each logging
     * before it rethrows.
     */
    @Override
    public void subscribeInteractionClass(InteractionClassHandle theClass)
            throws
            InteractionClassNotDefined,
            FederateServiceInvocationsAreBeingReportedViaMOM,
            FederateNotExecutionMember,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        CallLog record = CallLog.isEnabled(context.getDispatcher()) ? new CallLog(context.getDispatcher(), "subscribeInteractionClass", 0, CallLog.describe(theClass)) : null;
        boolean success = false;
        try {
            context.getCurrentAmbassador().subscribeInteractionClass(theClass);
            success = true;
        } catch (InteractionClassNotDefined e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateServiceInvocationsAreBeingReportedViaMOM e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } finally {
            if (success)
                CallLog.complete(record);
        }
    }

    /**
     * The passive counterpart of subscribeInteractionClass, with the same six exceptions and the
     * same success-flag completion.
     */
    @Override
    public void subscribeInteractionClassPassively(InteractionClassHandle theClass)
            throws
            InteractionClassNotDefined,
            FederateServiceInvocationsAreBeingReportedViaMOM,
            FederateNotExecutionMember,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        CallLog record = CallLog.isEnabled(context.getDispatcher()) ? new CallLog(context.getDispatcher(), "subscribeInteractionClassPassively", 0, CallLog.describe(theClass)) : null;
        boolean success = false;
        try {
            context.getCurrentAmbassador().subscribeInteractionClassPassively(theClass);
            success = true;
        } catch (InteractionClassNotDefined e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateServiceInvocationsAreBeingReportedViaMOM e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } finally {
            if (success)
                CallLog.complete(record);
        }
    }

    /**
     * Five catches. Unlike the subscribe methods, the MOM-reporting exception is not declared
     * here.
     */
    @Override
    public void unsubscribeInteractionClass(InteractionClassHandle theClass)
            throws
            InteractionClassNotDefined,
            FederateNotExecutionMember,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        CallLog record = CallLog.isEnabled(context.getDispatcher()) ? new CallLog(context.getDispatcher(), "unsubscribeInteractionClass", 0, CallLog.describe(theClass)) : null;
        boolean success = false;
        try {
            context.getCurrentAmbassador().unsubscribeInteractionClass(theClass);
            success = true;
        } catch (InteractionClassNotDefined e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } finally {
            if (success)
                CallLog.complete(record);
        }
    }

    /**
     * Traces the requested instance name. IllegalName is the exception specific to this call; the
     * others are the membership, save, restore and internal-error checks seen throughout.
     * Completion uses the success flag.
     */
    @Override
    public void reserveObjectInstanceName(String theObjectInstanceName)
            throws
            IllegalName,
            FederateNotExecutionMember,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        CallLog record = CallLog.isEnabled(context.getDispatcher()) ? new CallLog(context.getDispatcher(), "reserveObjectInstanceName", 0, CallLog.describe(theObjectInstanceName)) : null;
        boolean success = false;
        try {
            context.getCurrentAmbassador().reserveObjectInstanceName(theObjectInstanceName);
            success = true;
        } catch (IllegalName e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } finally {
            // With success false, as after an IllegalName rethrow, this finally leaves the trace
            // uncompleted.
            if (success)
                CallLog.complete(record);
        }
    }

    /**
     * Returns to the after-the-try form because it has a result. The new ObjectInstanceHandle is
     * held in a local, described into the trace and returned. It shares the trace name
     * registerObjectInstance with the named overload below, which adds one more described
     * argument.
     */
    @Override
    public ObjectInstanceHandle registerObjectInstance(ObjectClassHandle theClass)
            throws
            ObjectClassNotDefined,
            ObjectClassNotPublished,
            FederateNotExecutionMember,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        CallLog record = CallLog.isEnabled(context.getDispatcher()) ? new CallLog(context.getDispatcher(), "registerObjectInstance", 0, CallLog.describe(theClass)) : null;
        // Unassigned until the delegate returns; the rethrowing catches let the compiler accept
        // its use after the try.
        ObjectInstanceHandle handle;
        try {
            handle = context.getCurrentAmbassador().registerObjectInstance(theClass);
        } catch (ObjectClassNotDefined e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (ObjectClassNotPublished e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        }
        CallLog.complete(record, CallLog.describe(handle));
        return handle;
    }

    /**
     * The named overload traces the instance name as a second argument. It adds catches for
     * ObjectInstanceNameNotReserved and ObjectInstanceNameInUse, for eight catches in all.
     */
    @Override
    public ObjectInstanceHandle registerObjectInstance(ObjectClassHandle theClass,
            String theObjectInstanceName)
            throws
            ObjectClassNotDefined,
            ObjectClassNotPublished,
            ObjectInstanceNameNotReserved,
            ObjectInstanceNameInUse,
            FederateNotExecutionMember,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        CallLog record = CallLog.isEnabled(context.getDispatcher()) ? new CallLog(context.getDispatcher(), "registerObjectInstance", 0, CallLog.describe(theClass), CallLog.describe(theObjectInstanceName)) : null;
        ObjectInstanceHandle handle;
        try {
            handle = context.getCurrentAmbassador().registerObjectInstance(theClass, theObjectInstanceName);
        } catch (ObjectClassNotDefined e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (ObjectClassNotPublished e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (ObjectInstanceNameNotReserved e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (ObjectInstanceNameInUse e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        }
        // The handle is recorded as the result in the same way as in the unnamed overload, then
        // returned unchanged.
        CallLog.complete(record, CallLog.describe(handle));
        return handle;
    }

    /**
     * The untimed update. The value map and the tag are traced, the tag through describeBytes. It
     * uses success-flag completion, while the timed overload below uses a result local instead.
     */
    @Override
    public void updateAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributeValues, byte[] userSuppliedTag)
            throws
            ObjectInstanceNotKnown,
            AttributeNotDefined,
            AttributeNotOwned,
            FederateNotExecutionMember,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        // Three described arguments. The map is described whole, as one value, and the byte array
        // goes through describeBytes.
        CallLog record = CallLog.isEnabled(context.getDispatcher()) ? new CallLog(context.getDispatcher(), "updateAttributeValues", 0, CallLog.describe(theObject), CallLog.describe(theAttributeValues), CallLog.describeBytes(userSuppliedTag)) : null;
        boolean success = false;
        try {
            context.getCurrentAmbassador().updateAttributeValues(theObject, theAttributeValues, userSuppliedTag);
            success = true;
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (AttributeNotDefined e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (AttributeNotOwned e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } finally {
            // Only a normal return from the delegate sets success, so only then is this trace
            // completed.
            if (success)
                CallLog.complete(record);
        }
    }

    /**
     * The timed overload returns a MessageRetractionReturn, which is described into the trace as
     * the result and then returned. InvalidLogicalTime is the one catch it adds to the untimed
     * form.
     */
    @Override
    public MessageRetractionReturn updateAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributeValues,
            byte[] userSuppliedTag, LogicalTime theTime)
            throws
            ObjectInstanceNotKnown,
            AttributeNotDefined,
            AttributeNotOwned,
            InvalidLogicalTime,
            FederateNotExecutionMember,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        CallLog record = CallLog.isEnabled(context.getDispatcher()) ? new CallLog(context.getDispatcher(), "updateAttributeValues", 0, CallLog.describe(theObject), CallLog.describe(theAttributeValues), CallLog.describeBytes(userSuppliedTag), CallLog.describe(theTime)) : null;
        MessageRetractionReturn mrr;
        try {
            mrr = context.getCurrentAmbassador().updateAttributeValues(theObject, theAttributeValues, userSuppliedTag, theTime);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (AttributeNotDefined e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (AttributeNotOwned e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (InvalidLogicalTime e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.logException(context.getDispatcher(), record, e, 0);
            throw e;
        }
        // The returned retraction data is recorded as the result, and the same object is handed
        // back to the caller.
        CallLog.complete(record, CallLog.describe(mrr));
        return mrr;
    }

    /**
     * The untimed interaction send, with the trace built in an if block instead of a conditional
     * expression. The effect is the same: no trace and no descriptions when isEnabled returns
     * false. The final parameters are never reassigned.
     */
    @Override
    public void sendInteraction(final InteractionClassHandle theInteraction, final ParameterHandleValueMap theParameters,
            final byte[] userSuppliedTag)
        throws InteractionClassNotPublished, InteractionClassNotDefined, InteractionParameterNotDefined,
        FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        // Starts as null and stays null unless isEnabled returns true on the next line.
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(), "sendInteraction", 0,
                                     CallLog.describe(theInteraction),
                                     CallLog.describe(theParameters),
                                     CallLog.describeBytes(userSuppliedTag));
        }
        try {
            // Parameters and tag are forwarded exactly as received, in the same order as the
            // interface method.
            context.getCurrentAmbassador().sendInteraction(theInteraction, theParameters, userSuppliedTag);
        } catch (final InteractionClassNotPublished ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final InteractionClassNotDefined ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final InteractionParameterNotDefined ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        // No value to describe, so complete receives the trace alone.
        CallLog.complete(trace);
    }

    /**
     * The timed send. The LogicalTime is the fourth described argument, and the
     * MessageRetractionReturn from the delegate becomes the trace result. Both sendInteraction
     * overloads record under the same name, so a trace shows three described arguments for the
     * untimed form and four for this one.
     */
    @Override
    public MessageRetractionReturn sendInteraction(final InteractionClassHandle theInteraction,
            final ParameterHandleValueMap theParameters, final byte[] userSuppliedTag, final LogicalTime theTime)
        throws InteractionClassNotPublished, InteractionClassNotDefined, InteractionParameterNotDefined,
        InvalidLogicalTime, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(), "sendInteraction", 0,
                                     CallLog.describe(theInteraction),
                                     CallLog.describe(theParameters),
                                     CallLog.describeBytes(userSuppliedTag),
                                     CallLog.describe(theTime));
        }
        // Assigned only inside the try. The eight rethrowing catches make it definitely assigned
        // afterwards.
        MessageRetractionReturn result;
        try {
            result = context.getCurrentAmbassador().sendInteraction(theInteraction, theParameters,
                                                                 userSuppliedTag, theTime);
        } catch (final InteractionClassNotPublished ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final InteractionClassNotDefined ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final InteractionParameterNotDefined ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final InvalidLogicalTime ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        CallLog.complete(trace, CallLog.describe(result));
        return result;
    }

    /**
     * The untimed deletion. It traces the object handle and the tag, and catches
     * DeletePrivilegeNotHeld first.
     */
    @Override
    public void deleteObjectInstance(final ObjectInstanceHandle theObject, final byte[] userSuppliedTag)
        throws DeletePrivilegeNotHeld, ObjectInstanceNotKnown, FederateNotExecutionMember, SaveInProgress,
        RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(), "deleteObjectInstance", 0,
                                     CallLog.describe(theObject),
                                     CallLog.describeBytes(userSuppliedTag));
        }
        try {
            context.getCurrentAmbassador().deleteObjectInstance(theObject, userSuppliedTag);
        } catch (final DeletePrivilegeNotHeld ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final ObjectInstanceNotKnown ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        // Reached only after the delegate's deleteObjectInstance returns normally.
        CallLog.complete(trace);
    }

    /**
     * The timed deletion, which returns the delegate's MessageRetractionReturn after logging it.
     * It shares its trace name with the untimed overload and adds InvalidLogicalTime to the
     * catches.
     */
    @Override
    public MessageRetractionReturn deleteObjectInstance(final ObjectInstanceHandle theObject,
            final byte[] userSuppliedTag, final LogicalTime theTime)
        throws DeletePrivilegeNotHeld, ObjectInstanceNotKnown, InvalidLogicalTime, FederateNotExecutionMember,
        SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(), "deleteObjectInstance", 0,
                                     CallLog.describe(theObject),
                                     CallLog.describeBytes(userSuppliedTag),
                                     CallLog.describe(theTime));
        }
        MessageRetractionReturn result;
        try {
            result = context.getCurrentAmbassador().deleteObjectInstance(theObject, userSuppliedTag, theTime);
        } catch (final DeletePrivilegeNotHeld ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final ObjectInstanceNotKnown ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final InvalidLogicalTime ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        CallLog.complete(trace, CallLog.describe(result));
        return result;
    }

    /**
     * Local deletion takes no tag, so only the object handle is traced. It catches
     * FederateOwnsAttributes and OwnershipAcquisitionPending, which neither deleteObjectInstance
     * overload declares.
     */
    @Override
    public void localDeleteObjectInstance(final ObjectInstanceHandle theObject)
        throws ObjectInstanceNotKnown, FederateOwnsAttributes, OwnershipAcquisitionPending, FederateNotExecutionMember,
        SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(), "localDeleteObjectInstance", 0,
                                     CallLog.describe(theObject));
        }
        try {
            context.getCurrentAmbassador().localDeleteObjectInstance(theObject);
        } catch (final ObjectInstanceNotKnown ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateOwnsAttributes ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final OwnershipAcquisitionPending ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        CallLog.complete(trace);
    }

    /**
     * Traces the object, the attribute set and the TransportationType: three described arguments.
     * Its seven catches are the same as those of the untimed updateAttributeValues.
     */
    @Override
    public void changeAttributeTransportationType(final ObjectInstanceHandle theObject,
            final AttributeHandleSet theAttributes, final TransportationType theType)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember,
                   SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(), "changeAttributeTransportationType", 0,
                                     CallLog.describe(theObject),
                                     CallLog.describe(theAttributes),
                                     CallLog.describe(theType));
        }
        try {
            context.getCurrentAmbassador().changeAttributeTransportationType(theObject, theAttributes, theType);
        } catch (final ObjectInstanceNotKnown ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeNotDefined ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeNotOwned ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        // Reached only on a normal return; the transportation type change produced no value to
        // record.
        CallLog.complete(trace);
    }

    /**
     * Traces the interaction class and the TransportationType. InteractionClassNotDefined is
     * caught before InteractionClassNotPublished, the reverse of sendInteraction's order; each
     * catch logs and rethrows the same way, so the order changes nothing in the trace.
     */
    @Override
    public void changeInteractionTransportationType(final InteractionClassHandle theClass, final TransportationType theType)
            throws InteractionClassNotDefined, InteractionClassNotPublished, FederateNotExecutionMember,
                   SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(), "changeInteractionTransportationType", 0,
                                     CallLog.describe(theClass),
                                     CallLog.describe(theType));
        }
        try {
            context.getCurrentAmbassador().changeInteractionTransportationType(theClass, theType);
        } catch (final InteractionClassNotDefined ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final InteractionClassNotPublished ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        CallLog.complete(trace);
    }

    /**
     * The object-instance overload. The class-wide overload that follows shares the trace name
     * requestAttributeValueUpdate, so only the described first argument tells them apart in a
     * trace.
     */
    @Override
    public void requestAttributeValueUpdate(final ObjectInstanceHandle theObject, final AttributeHandleSet theAttributes, final byte[] userSuppliedTag)
            throws ObjectInstanceNotKnown, AttributeNotDefined, FederateNotExecutionMember,
                   SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(), "requestAttributeValueUpdate", 0,
                                     CallLog.describe(theObject),
                                     CallLog.describe(theAttributes),
                                     CallLog.describeBytes(userSuppliedTag));
        }
        try {
            context.getCurrentAmbassador().requestAttributeValueUpdate(theObject, theAttributes, userSuppliedTag);
        } catch (final ObjectInstanceNotKnown ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeNotDefined ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        CallLog.complete(trace);
    }

    /**
     * The same three traced arguments as the instance overload, but with an ObjectClassHandle
     * first, and ObjectClassNotDefined caught in place of ObjectInstanceNotKnown.
     */
    @Override
    public void requestAttributeValueUpdate(final ObjectClassHandle theClass, final AttributeHandleSet theAttributes,
            final byte[] userSuppliedTag)
        throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress,
        RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(), "requestAttributeValueUpdate", 0,
                                     CallLog.describe(theClass),
                                     CallLog.describe(theAttributes),
                                     CallLog.describeBytes(userSuppliedTag));
        }
        try {
            context.getCurrentAmbassador().requestAttributeValueUpdate(theClass, theAttributes, userSuppliedTag);
        } catch (final ObjectClassNotDefined ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeNotDefined ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        CallLog.complete(trace);
    }

    /**
     * Traces the object and the attribute set; no tag is taken. Its seven catches are identical to
     * those of changeAttributeTransportationType.
     */
    @Override
    public void unconditionalAttributeOwnershipDivestiture(final ObjectInstanceHandle theObject,
            final AttributeHandleSet theAttributes)
        throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember,
        SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(), "unconditionalAttributeOwnershipDivestiture", 0,
                                     CallLog.describe(theObject),
                                     CallLog.describe(theAttributes));
        }
        try {
            context.getCurrentAmbassador().unconditionalAttributeOwnershipDivestiture(theObject, theAttributes);
        } catch (final ObjectInstanceNotKnown ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeNotDefined ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeNotOwned ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        CallLog.complete(trace);
    }

    /**
     * Adds the tag as a described argument and a catch for AttributeAlreadyBeingDivested, for
     * eight catches in all.
     */
    @Override
    public void negotiatedAttributeOwnershipDivestiture(final ObjectInstanceHandle theObject, final AttributeHandleSet theAttributes,
                                                        final byte[] userSuppliedTag)
        throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, AttributeAlreadyBeingDivested,
               FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(), "negotiatedAttributeOwnershipDivestiture", 0,
                                     CallLog.describe(theObject),
                                     CallLog.describe(theAttributes),
                                     CallLog.describeBytes(userSuppliedTag));
        }
        try {
            context.getCurrentAmbassador().negotiatedAttributeOwnershipDivestiture(theObject, theAttributes, userSuppliedTag);
        } catch (final ObjectInstanceNotKnown ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeNotDefined ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeNotOwned ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeAlreadyBeingDivested ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        CallLog.complete(trace);
    }

    /**
     * Nine declared exceptions, each with its own catch. AttributeDivestitureWasNotRequested and
     * NoAcquisitionPending are the two specific to this call.
     */
    @Override
    public void confirmDivestiture(final ObjectInstanceHandle theObject, final AttributeHandleSet theAttributes, final byte[] userSuppliedTag)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, AttributeDivestitureWasNotRequested,
                   NoAcquisitionPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(), "confirmDivestiture", 0,
                                     CallLog.describe(theObject),
                                     CallLog.describe(theAttributes),
                                     CallLog.describeBytes(userSuppliedTag));
        }
        try {
            context.getCurrentAmbassador().confirmDivestiture(theObject, theAttributes, userSuppliedTag);
        } catch (final ObjectInstanceNotKnown ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeNotDefined ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeNotOwned ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeDivestitureWasNotRequested ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final NoAcquisitionPending ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        CallLog.complete(trace);
    }

    /**
     * Traces the object, the desired attribute set and the tag. Nine catches, including both
     * ObjectClassNotPublished and AttributeNotPublished.
     */
    @Override
    public void attributeOwnershipAcquisition(final ObjectInstanceHandle theObject, final AttributeHandleSet desiredAttributes,
                                              final byte[] userSuppliedTag)
        throws ObjectInstanceNotKnown, ObjectClassNotPublished, AttributeNotDefined, AttributeNotPublished,
        FederateOwnsAttributes, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(), "attributeOwnershipAcquisition", 0,
                                     CallLog.describe(theObject),
                                     CallLog.describe(desiredAttributes),
                                     CallLog.describeBytes(userSuppliedTag));
        }
        try {
            context.getCurrentAmbassador().attributeOwnershipAcquisition(theObject, desiredAttributes, userSuppliedTag);
        } catch (final ObjectInstanceNotKnown ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final ObjectClassNotPublished ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeNotDefined ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final AttributeNotPublished ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateOwnsAttributes ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final FederateNotExecutionMember ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final SaveInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RestoreInProgress ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        } catch (final RTIinternalError ex) {
            CallLog.logException(context.getDispatcher(), trace, ex, 0);
            throw ex;
        }
        CallLog.complete(trace);
    }

    /**
     * The same arguments as attributeOwnershipAcquisition minus the tag, with
     * AttributeAlreadyBeingAcquired as an extra catch: ten in all.
     */
    @Override
    public void attributeOwnershipAcquisitionIfAvailable(ObjectInstanceHandle objectInstanceHandle,
                                                         AttributeHandleSet attributeHandleSet)
    throws ObjectInstanceNotKnown, ObjectClassNotPublished, AttributeNotDefined,
           AttributeNotPublished, FederateOwnsAttributes, AttributeAlreadyBeingAcquired,
           FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog rtiCall = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            // The trace is only built when logging is enabled for the dispatcher; otherwise
            // rtiCall stays null and is still handed to logException and complete below, so both must
            // accept a null trace.
            rtiCall = new CallLog(context.getDispatcher(), "attributeOwnershipAcquisitionIfAvailable", 0, 
                CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandleSet));
        }
        try {
            context.getCurrentAmbassador().attributeOwnershipAcquisitionIfAvailable(objectInstanceHandle, attributeHandleSet);
        } catch (ObjectInstanceNotKnown e) {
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
        // Reached only on a normal return; no result is recorded because the delegate method is
        // void.
        CallLog.complete(rtiCall);
    }

    /**
     * Returns the AttributeHandleSet that the delegate produces. It is described as the trace
     * result and returned as the same object.
     */
    @Override
    public AttributeHandleSet attributeOwnershipDivestitureIfWanted(ObjectInstanceHandle objectInstanceHandle,
                                                                    AttributeHandleSet attributeHandleSet)
    throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned,
           FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog rtiCall = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            rtiCall = new CallLog(context.getDispatcher(), "attributeOwnershipDivestitureIfWanted", 0, 
                CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandleSet));
        }
        // Definitely assigned after the try, because each of the seven catches rethrows.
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
        CallLog.complete(rtiCall, CallLog.describe(result));
        return result;
    }

    /**
     * Traces the object and the attribute set. AttributeDivestitureWasNotRequested is the
     * exception specific to this call; there are eight catches in total.
     */
    @Override
    public void cancelNegotiatedAttributeOwnershipDivestiture(ObjectInstanceHandle objectInstanceHandle,
                                                              AttributeHandleSet attributeHandleSet)
    throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned,
           AttributeDivestitureWasNotRequested, FederateNotExecutionMember, SaveInProgress,
           RestoreInProgress, RTIinternalError {
        CallLog rtiCall = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            rtiCall = new CallLog(context.getDispatcher(), "cancelNegotiatedAttributeOwnershipDivestiture", 0, 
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
        CallLog.complete(rtiCall);
    }

    /**
     * Catches AttributeAlreadyOwned and AttributeAcquisitionWasNotRequested on top of the usual
     * set: eight catches in all.
     */
    @Override
    public void cancelAttributeOwnershipAcquisition(ObjectInstanceHandle objectInstanceHandle,
                                                    AttributeHandleSet attributeHandleSet)
    throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeAlreadyOwned,
           AttributeAcquisitionWasNotRequested, FederateNotExecutionMember, SaveInProgress,
           RestoreInProgress, RTIinternalError {
        CallLog rtiCall = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            rtiCall = new CallLog(context.getDispatcher(), "cancelAttributeOwnershipAcquisition", 0, 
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
        CallLog.complete(rtiCall);
    }

    /**
     * Takes a single AttributeHandle rather than a set. The delegate method returns void, so the
     * trace completes without a result.
     */
    @Override
    public void queryAttributeOwnership(ObjectInstanceHandle objectInstanceHandle,
                                        AttributeHandle attributeHandle)
    throws ObjectInstanceNotKnown, AttributeNotDefined, FederateNotExecutionMember,
           SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog rtiCall = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            rtiCall = new CallLog(context.getDispatcher(), "queryAttributeOwnership", 0, 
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
        CallLog.complete(rtiCall);
    }

    /**
     * Returns a boolean, which is described as the trace result and returned. describe is handed a
     * primitive value here, as it is for the long and double values further down.
     */
    @Override
    public boolean isAttributeOwnedByFederate(ObjectInstanceHandle objectInstanceHandle,
                                              AttributeHandle attributeHandle)
    throws ObjectInstanceNotKnown, AttributeNotDefined, FederateNotExecutionMember,
           SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog rtiCall = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            rtiCall = new CallLog(context.getDispatcher(), "isAttributeOwnedByFederate", 0, 
                CallLog.describe(objectInstanceHandle), CallLog.describe(attributeHandle));
        }
        // A primitive local with no default value. The compiler accepts the return only because
        // every catch rethrows.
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
        CallLog.complete(rtiCall, CallLog.describe(result));
        return result;
    }

    /**
     * Traces the lookahead interval. TimeRegulationAlreadyEnabled, InvalidLookahead,
     * InTimeAdvancingState and RequestForTimeRegulationPending are caught ahead of the four common
     * ones.
     */
    @Override
    public void enableTimeRegulation(LogicalTimeInterval lookahead)
    throws TimeRegulationAlreadyEnabled, InvalidLookahead, InTimeAdvancingState,
           RequestForTimeRegulationPending, FederateNotExecutionMember, SaveInProgress,
           RestoreInProgress, RTIinternalError {
        CallLog rtiCall = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            rtiCall = new CallLog(context.getDispatcher(), "enableTimeRegulation", 0, 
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
        CallLog.complete(rtiCall);
    }

    /**
     * No arguments, so the trace holds only the name and the 0. TimeRegulationIsNotEnabled is
     * caught first.
     */
    @Override
    public void disableTimeRegulation()
    throws TimeRegulationIsNotEnabled, FederateNotExecutionMember, SaveInProgress,
           RestoreInProgress, RTIinternalError {
        CallLog rtiCall = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            rtiCall = new CallLog(context.getDispatcher(), "disableTimeRegulation", 0);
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
        CallLog.complete(rtiCall);
    }

    /**
     * No arguments, unlike enableTimeRegulation, so nothing is described. Seven catches,
     * RequestForTimeConstrainedPending among them.
     */
    @Override
    public void enableTimeConstrained()
    throws TimeConstrainedAlreadyEnabled, InTimeAdvancingState,
           RequestForTimeConstrainedPending, FederateNotExecutionMember, SaveInProgress,
           RestoreInProgress, RTIinternalError {
        CallLog rtiCall = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            rtiCall = new CallLog(context.getDispatcher(), "enableTimeConstrained", 0);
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
        CallLog.complete(rtiCall);
    }

    /**
     * Mirrors disableTimeRegulation, with TimeConstrainedIsNotEnabled as the leading exception.
     */
    @Override
    public void disableTimeConstrained()
    throws TimeConstrainedIsNotEnabled, FederateNotExecutionMember, SaveInProgress,
           RestoreInProgress, RTIinternalError {
        CallLog rtiCall = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            rtiCall = new CallLog(context.getDispatcher(), "disableTimeConstrained", 0);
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
        CallLog.complete(rtiCall);
    }

    /**
     * Traces the requested LogicalTime. Nine catches, covering both pending-request exceptions as
     * well as the two time-validity ones.
     */
    @Override
    public void timeAdvanceRequest(LogicalTime time)
    throws InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState,
           RequestForTimeRegulationPending, RequestForTimeConstrainedPending,
           FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog rtiCall = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            rtiCall = new CallLog(context.getDispatcher(), "timeAdvanceRequest", 0, 
                CallLog.describe(time));
        }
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
        // A normal return records completion only; any later outcome of the request is not part of
        // this trace.
        CallLog.complete(rtiCall);
    }

    /**
     * Same argument and exception list as timeAdvanceRequest, under its own trace name and
     * delegate method.
     */
    @Override
    public void timeAdvanceRequestAvailable(LogicalTime time)
    throws InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState,
           RequestForTimeRegulationPending, RequestForTimeConstrainedPending,
           FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog rtiCall = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            rtiCall = new CallLog(context.getDispatcher(), "timeAdvanceRequestAvailable", 0, 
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
        CallLog.complete(rtiCall);
    }

    /**
     * The trace is built across several lines but holds the same three items as the other
     * one-argument calls: the name, the 0 and the described time. Its exceptions match
     * timeAdvanceRequest.
     */
    @Override
    public void nextMessageRequest(LogicalTime next) throws
            InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, RequestForTimeRegulationPending, RequestForTimeConstrainedPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(),
                                     "nextMessageRequest",
                                     0,
                                     CallLog.describe(next));
        }

        try {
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
        CallLog.complete(trace);
    }

    /**
     * Identical in form to nextMessageRequest; only the trace name and delegate method change.
     */
    @Override
    public void nextMessageRequestAvailable(LogicalTime next) throws
            InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, RequestForTimeRegulationPending, RequestForTimeConstrainedPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(),
                                     "nextMessageRequestAvailable",
                                     0,
                                     CallLog.describe(next));
        }

        try {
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
        CallLog.complete(trace);
    }

    /**
     * Same nine catches as the other time-advance requests; the argument is named next here as
     * well.
     */
    @Override
    public void flushQueueRequest(LogicalTime next) throws
            InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, RequestForTimeRegulationPending, RequestForTimeConstrainedPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(),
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
        CallLog.complete(trace);
    }

    /**
     * No arguments. AsynchronousDeliveryAlreadyEnabled is the specific exception; the other four
     * are the common membership, save, restore and internal-error ones.
     */
    @Override
    public void enableAsynchronousDelivery() throws
            AsynchronousDeliveryAlreadyEnabled, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(),
                                     "enableAsynchronousDelivery",
                                     0);
        }

        try {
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
        CallLog.complete(trace);
    }

    /**
     * Mirror of enableAsynchronousDelivery, with AsynchronousDeliveryAlreadyDisabled as the
     * leading exception.
     */
    @Override
    public void disableAsynchronousDelivery() throws
            AsynchronousDeliveryAlreadyDisabled, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(),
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
        CallLog.complete(trace);
    }

    /**
     * Query methods record the return value through complete with the described result.
     */
    @Override
    public TimeQueryReturn queryGALT() throws
            FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        // No arguments are described. The TimeQueryReturn from the delegate is the only value in
        // the trace besides the name and the 0. The four catches are the common ones, with no
        // exception specific to the query.
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(),
                                     "queryGALT",
                                     0);
        }

        // Held until after the try so that it can be passed to complete and then returned.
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
        CallLog.complete(trace, CallLog.describe(result));
        return result;
    }

    /**
     * The LogicalTime result is described into the trace and returned unchanged.
     */
    @Override
    public LogicalTime queryLogicalTime() throws
            FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(),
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
        CallLog.complete(trace, CallLog.describe(result));
        return result;
    }

    /**
     * Same shape as queryGALT, returning a TimeQueryReturn under the trace name queryLITS.
     */
    @Override
    public TimeQueryReturn queryLITS() throws
            FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(),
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
        CallLog.complete(trace, CallLog.describe(result));
        return result;
    }

    /**
     * Traces the new lookahead. TimeRegulationIsNotEnabled, InvalidLookahead and
     * InTimeAdvancingState are caught before the common four.
     */
    @Override
    public void modifyLookahead(LogicalTimeInterval lookahead) throws
            TimeRegulationIsNotEnabled, InvalidLookahead, InTimeAdvancingState, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(),
                                     "modifyLookahead",
                                     0,
                                     CallLog.describe(lookahead));
        }

        try {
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
        CallLog.complete(trace);
    }

    /**
     * No arguments; the returned LogicalTimeInterval is the trace result.
     * TimeRegulationIsNotEnabled is its one specific exception.
     */
    @Override
    public LogicalTimeInterval queryLookahead() throws
            TimeRegulationIsNotEnabled, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(),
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
        CallLog.complete(trace, CallLog.describe(result));
        return result;
    }

    /**
     * Traces the MessageRetractionHandle. Seven catches, with InvalidMessageRetractionHandle,
     * TimeRegulationIsNotEnabled and MessageCanNoLongerBeRetracted ahead of the common four.
     */
    @Override
    public void retract(MessageRetractionHandle retractionHandle) throws
            InvalidMessageRetractionHandle, TimeRegulationIsNotEnabled, MessageCanNoLongerBeRetracted, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(),
                                     "retract",
                                     0,
                                     CallLog.describe(retractionHandle));
        }

        try {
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
        CallLog.complete(trace);
    }

    /**
     * Traces the object, the attribute set and the OrderType, then forwards them unchanged. Its
     * catch list is the same as changeAttributeTransportationType's.
     */
    @Override
    public void changeAttributeOrderType(ObjectInstanceHandle theObject,
                                         AttributeHandleSet theAttributes,
                                         OrderType newOrderType) throws
            ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(),
                                     "changeAttributeOrderType",
                                     0,
                                     CallLog.describe(theObject),
                                     CallLog.describe(theAttributes),
                                     CallLog.describe(newOrderType));
        }

        try {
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
        CallLog.complete(trace);
    }

    /**
     * The interaction counterpart of changeAttributeOrderType, tracing the class handle and the
     * OrderType. Its exceptions match changeInteractionTransportationType.
     */
    @Override
    public void changeInteractionOrderType(InteractionClassHandle theClass,
                                           OrderType newOrderType) throws
            InteractionClassNotDefined, InteractionClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(),
                                     "changeInteractionOrderType",
                                     0,
                                     CallLog.describe(theClass),
                                     CallLog.describe(newOrderType));
        }

        try {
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
        CallLog.complete(trace);
    }

    /**
     * Returns a new region handle, which is logged through complete so the handle appears in the
     * trace.
     */
    @Override
    public RegionHandle createRegion(DimensionHandleSet dimensions) throws
            InvalidDimensionHandle, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        // Traces the DimensionHandleSet it is given. InvalidDimensionHandle is the one specific
        // catch, and the new handle is held in result until after the try.
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(),
                                     "createRegion",
                                     0,
                                     CallLog.describe(dimensions));
        }

        RegionHandle result;
        try {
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
        CallLog.complete(trace, CallLog.describe(result));
        return result;
    }

    /**
     * Traces the RegionHandleSet as one described value. InvalidRegion and
     * RegionNotCreatedByThisFederate are caught before the common four.
     */
    @Override
    public void commitRegionModifications(RegionHandleSet regions) throws
            InvalidRegion, RegionNotCreatedByThisFederate, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if (CallLog.isEnabled(context.getDispatcher())) {
            trace = new CallLog(context.getDispatcher(),
                                     "commitRegionModifications",
                                     0,
                                     CallLog.describe(regions));
        }

        try {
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
        CallLog.complete(trace);
    }

	/**
	 * Same after-the-try form. It traces the region handle and catches seven declared exceptions,
	 * RegionInUseForUpdateOrSubscription among them.
	 */
	public void deleteRegion(RegionHandle theRegion) throws InvalidRegion, RegionNotCreatedByThisFederate, RegionInUseForUpdateOrSubscription, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		CallLog rtiCallTrace = null;
		// isEnabled is consulted once; rtiCallTrace is either a fully built trace or null for the
		// rest of the method.
		if (CallLog.isEnabled(context.getDispatcher())) {
			rtiCallTrace = new CallLog(context.getDispatcher(), "deleteRegion", 0, CallLog.describe(theRegion));
		}
		try {
			context.getCurrentAmbassador().deleteRegion(theRegion);
		} catch (InvalidRegion e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RegionNotCreatedByThisFederate e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RegionInUseForUpdateOrSubscription e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateNotExecutionMember e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (SaveInProgress e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RestoreInProgress e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RTIinternalError e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		}
		// Reached only on normal return; an exception path records the trace through
		// logException instead, so complete and logException never both run for one call.
		CallLog.complete(rtiCallTrace);
	}

	/**
	 * Registers with regions and returns the new ObjectInstanceHandle after recording it. Eleven
	 * catches cover the declared list, from ObjectClassNotDefined to RTIinternalError.
	 */
	public ObjectInstanceHandle registerObjectInstanceWithRegions(ObjectClassHandle theClass, AttributeSetRegionSetPairList attributesAndRegions) throws ObjectClassNotDefined, ObjectClassNotPublished, AttributeNotDefined, AttributeNotPublished, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		CallLog rtiCallTrace = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			rtiCallTrace = new CallLog(context.getDispatcher(), "registerObjectInstanceWithRegions", 0, CallLog.describe(theClass), CallLog.describe(attributesAndRegions));
		}
		// Assigned only by the delegate call. Each catch rethrows, so it is definitely assigned
		// where complete reads it.
		ObjectInstanceHandle result;
		try {
			result = context.getCurrentAmbassador().registerObjectInstanceWithRegions(theClass, attributesAndRegions);
		} catch (ObjectClassNotDefined e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (ObjectClassNotPublished e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (AttributeNotDefined e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (AttributeNotPublished e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegion e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RegionNotCreatedByThisFederate e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegionContext e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateNotExecutionMember e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (SaveInProgress e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RestoreInProgress e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RTIinternalError e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		}
		// The result is described even when tracing is off, because describe is called before
		// complete sees a null trace.
		CallLog.complete(rtiCallTrace, CallLog.describe(result));
		return result;
	}

	/**
	 * The named overload. It shares the trace name with the two-argument form and adds the
	 * instance name as a third described argument. Thirteen catches, with the two name exceptions
	 * placed between InvalidRegionContext and FederateNotExecutionMember.
	 */
	public ObjectInstanceHandle registerObjectInstanceWithRegions(ObjectClassHandle theClass, AttributeSetRegionSetPairList attributesAndRegions, String theObject) throws ObjectClassNotDefined, ObjectClassNotPublished, AttributeNotDefined, AttributeNotPublished, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, ObjectInstanceNameNotReserved, ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		CallLog rtiCallTrace = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			rtiCallTrace = new CallLog(context.getDispatcher(), "registerObjectInstanceWithRegions", 0, CallLog.describe(theClass), CallLog.describe(attributesAndRegions), CallLog.describe(theObject));
		}

		ObjectInstanceHandle result;
		try {
			result = context.getCurrentAmbassador().registerObjectInstanceWithRegions(theClass, attributesAndRegions, theObject);
		} catch (ObjectClassNotDefined e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (ObjectClassNotPublished e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (AttributeNotDefined e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (AttributeNotPublished e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegion e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RegionNotCreatedByThisFederate e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegionContext e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (ObjectInstanceNameNotReserved e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (ObjectInstanceNameInUse e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateNotExecutionMember e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (SaveInProgress e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RestoreInProgress e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RTIinternalError e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		}
		// Same result handling as the two-argument overload: the handle is described, attached to
		// the trace and returned.
		CallLog.complete(rtiCallTrace, CallLog.describe(result));
		return result;
	}

	/**
	 * Traces the object and the AttributeSetRegionSetPairList. Nine catches, InvalidRegionContext
	 * included.
	 */
	public void associateRegionsForUpdates(ObjectInstanceHandle theObject, AttributeSetRegionSetPairList attributesAndRegions) throws ObjectInstanceNotKnown, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		CallLog rtiCallTrace = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			rtiCallTrace = new CallLog(context.getDispatcher(), "associateRegionsForUpdates", 0, CallLog.describe(theObject), CallLog.describe(attributesAndRegions));
		}
		try {
			context.getCurrentAmbassador().associateRegionsForUpdates(theObject, attributesAndRegions);
		} catch (ObjectInstanceNotKnown e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (AttributeNotDefined e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegion e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RegionNotCreatedByThisFederate e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegionContext e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateNotExecutionMember e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (SaveInProgress e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RestoreInProgress e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RTIinternalError e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		}
		// Reached only when the association call returned normally; there is no result to attach.
		CallLog.complete(rtiCallTrace);
	}

	/**
	 * Like associateRegionsForUpdates but without InvalidRegionContext, so eight catches.
	 */
	public void unassociateRegionsForUpdates(ObjectInstanceHandle theObject, AttributeSetRegionSetPairList attributesAndRegions) throws ObjectInstanceNotKnown, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		CallLog rtiCallTrace = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			rtiCallTrace = new CallLog(context.getDispatcher(), "unassociateRegionsForUpdates", 0, CallLog.describe(theObject), CallLog.describe(attributesAndRegions));
		}
		try {
			context.getCurrentAmbassador().unassociateRegionsForUpdates(theObject, attributesAndRegions);
		} catch (ObjectInstanceNotKnown e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (AttributeNotDefined e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegion e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RegionNotCreatedByThisFederate e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateNotExecutionMember e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (SaveInProgress e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RestoreInProgress e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RTIinternalError e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		}
		CallLog.complete(rtiCallTrace);
	}

	/**
	 * Traces the class and the pair list. Its nine catches match associateRegionsForUpdates,
	 * except that ObjectClassNotDefined replaces ObjectInstanceNotKnown.
	 */
	public void subscribeObjectClassAttributesWithRegions(ObjectClassHandle theClass, AttributeSetRegionSetPairList attributesAndRegions) throws ObjectClassNotDefined, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		CallLog rtiCallTrace = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			rtiCallTrace = new CallLog(context.getDispatcher(), "subscribeObjectClassAttributesWithRegions", 0, CallLog.describe(theClass), CallLog.describe(attributesAndRegions));
		}
		try {
			context.getCurrentAmbassador().subscribeObjectClassAttributesWithRegions(theClass, attributesAndRegions);
		} catch (ObjectClassNotDefined e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (AttributeNotDefined e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegion e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RegionNotCreatedByThisFederate e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegionContext e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateNotExecutionMember e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (SaveInProgress e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RestoreInProgress e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RTIinternalError e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		}
		CallLog.complete(rtiCallTrace);
	}

	/**
	 * The passive variant, with the same arguments and catches as
	 * subscribeObjectClassAttributesWithRegions.
	 */
	public void subscribeObjectClassAttributesPassivelyWithRegions(ObjectClassHandle theClass, AttributeSetRegionSetPairList attributesAndRegions) throws ObjectClassNotDefined, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		CallLog rtiCallTrace = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			rtiCallTrace = new CallLog(context.getDispatcher(), "subscribeObjectClassAttributesPassivelyWithRegions", 0, CallLog.describe(theClass), CallLog.describe(attributesAndRegions));
		}
		try {
			context.getCurrentAmbassador().subscribeObjectClassAttributesPassivelyWithRegions(theClass, attributesAndRegions);
		} catch (ObjectClassNotDefined e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (AttributeNotDefined e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegion e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RegionNotCreatedByThisFederate e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegionContext e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateNotExecutionMember e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (SaveInProgress e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RestoreInProgress e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RTIinternalError e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		}
		CallLog.complete(rtiCallTrace);
	}

	/**
	 * Drops InvalidRegionContext from the subscribe catch list, leaving eight.
	 */
	public void unsubscribeObjectClassAttributesWithRegions(ObjectClassHandle theClass, AttributeSetRegionSetPairList attributesAndRegions) throws ObjectClassNotDefined, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		CallLog rtiCallTrace = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			rtiCallTrace = new CallLog(context.getDispatcher(), "unsubscribeObjectClassAttributesWithRegions", 0, CallLog.describe(theClass), CallLog.describe(attributesAndRegions));
		}
		try {
			context.getCurrentAmbassador().unsubscribeObjectClassAttributesWithRegions(theClass, attributesAndRegions);
		} catch (ObjectClassNotDefined e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (AttributeNotDefined e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegion e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RegionNotCreatedByThisFederate e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateNotExecutionMember e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (SaveInProgress e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RestoreInProgress e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RTIinternalError e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		}
		CallLog.complete(rtiCallTrace);
	}

	/**
	 * Traces the interaction class and the RegionHandleSet. Nine catches, including the
	 * MOM-reporting exception that the plain subscribeInteractionClass also declares.
	 */
	public void subscribeInteractionClassWithRegions(InteractionClassHandle theClass, RegionHandleSet regions) throws InteractionClassNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateServiceInvocationsAreBeingReportedViaMOM, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		CallLog rtiCallTrace = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			rtiCallTrace = new CallLog(context.getDispatcher(), "subscribeInteractionClassWithRegions", 0, CallLog.describe(theClass), CallLog.describe(regions));
		}
		try {
			context.getCurrentAmbassador().subscribeInteractionClassWithRegions(theClass, regions);
		} catch (InteractionClassNotDefined e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegion e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RegionNotCreatedByThisFederate e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegionContext e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateServiceInvocationsAreBeingReportedViaMOM e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateNotExecutionMember e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (SaveInProgress e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RestoreInProgress e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RTIinternalError e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		}
		CallLog.complete(rtiCallTrace);
	}

	/**
	 * The passive form of the method above; arguments and catches are identical.
	 */
	public void subscribeInteractionClassPassivelyWithRegions(InteractionClassHandle theClass, RegionHandleSet regions) throws InteractionClassNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateServiceInvocationsAreBeingReportedViaMOM, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		CallLog rtiCallTrace = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			rtiCallTrace = new CallLog(context.getDispatcher(), "subscribeInteractionClassPassivelyWithRegions", 0, CallLog.describe(theClass), CallLog.describe(regions));
		}
		try {
			context.getCurrentAmbassador().subscribeInteractionClassPassivelyWithRegions(theClass, regions);
		} catch (InteractionClassNotDefined e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegion e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RegionNotCreatedByThisFederate e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegionContext e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateServiceInvocationsAreBeingReportedViaMOM e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateNotExecutionMember e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (SaveInProgress e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RestoreInProgress e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RTIinternalError e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		}
		CallLog.complete(rtiCallTrace);
	}

	/**
	 * Seven catches. Unlike the subscribe variants, it has no InvalidRegionContext and no
	 * MOM-reporting exception.
	 */
	public void unsubscribeInteractionClassWithRegions(InteractionClassHandle theClass, RegionHandleSet regions) throws InteractionClassNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		CallLog rtiCallTrace = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			rtiCallTrace = new CallLog(context.getDispatcher(), "unsubscribeInteractionClassWithRegions", 0, CallLog.describe(theClass), CallLog.describe(regions));
		}
		try {
			context.getCurrentAmbassador().unsubscribeInteractionClassWithRegions(theClass, regions);
		} catch (InteractionClassNotDefined e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (InvalidRegion e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RegionNotCreatedByThisFederate e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (FederateNotExecutionMember e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (SaveInProgress e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RestoreInProgress e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		} catch (RTIinternalError e) {
			CallLog.logException(context.getDispatcher(), rtiCallTrace, e, 0);
			throw e;
		}
		CallLog.complete(rtiCallTrace);
	}

    /**
     * The untimed regional send. The class, parameter map, region set and tag are traced in that
     * order, and ten catches follow. this.context is the same field that other methods read as
     * context.
     */
    @Override
    public void sendInteractionWithRegions( final InteractionClassHandle interactionClassHandle,
                                            final ParameterHandleValueMap parameter,
                                            final RegionHandleSet region,
                                            final byte[] userSuppliedTag )
        throws InteractionClassNotDefined, InteractionClassNotPublished, InteractionParameterNotDefined,
                InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext,
                FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        // The trace stays null when logging is off for the dispatcher. Every later CallLog call in
        // this method is then handed that null trace, so logException and complete must accept null
        // as "nothing to record".
        CallLog trace = null;
        if ( CallLog.isEnabled(this.context.getDispatcher()) ) {
            // The arguments are described before forwarding, so the trace records them as they
            // were passed in, not as the callee may leave them. The tag is a raw byte array and
            // goes through describeBytes rather than describe.
            trace = new CallLog(this.context.getDispatcher(), "sendInteractionWithRegions", 0, CallLog.describe(interactionClassHandle), CallLog.describe(parameter), CallLog.describe(region), CallLog.describeBytes(userSuppliedTag));
        }
        try {
            this.context.getCurrentAmbassador().sendInteractionWithRegions(interactionClassHandle, parameter, region, userSuppliedTag);
        } catch (InteractionClassNotDefined Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InteractionClassNotPublished Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InteractionParameterNotDefined Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InvalidRegion Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RegionNotCreatedByThisFederate Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InvalidRegionContext Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (SaveInProgress Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RestoreInProgress Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.complete(trace);
    }

    /**
     * The timed regional send. It shares its trace name with the untimed overload, adds the
     * LogicalTime as the fifth described argument, and adds InvalidLogicalTime as an eleventh
     * catch.
     */
    @Override
    public MessageRetractionReturn sendInteractionWithRegions( final InteractionClassHandle interactionClassHandle,
                                                               final ParameterHandleValueMap parameter,
                                                               final RegionHandleSet region,
                                                               final byte[] userSuppliedTag,
                                                               final LogicalTime logicalTime )
        throws InteractionClassNotDefined, InteractionClassNotPublished,
                InteractionParameterNotDefined, InvalidRegion, RegionNotCreatedByThisFederate,
                InvalidRegionContext, InvalidLogicalTime, FederateNotExecutionMember,
                SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if ( CallLog.isEnabled(this.context.getDispatcher()) ) {
            trace = new CallLog(this.context.getDispatcher(), "sendInteractionWithRegions", 0, CallLog.describe(interactionClassHandle), CallLog.describe(parameter), CallLog.describe(region), CallLog.describeBytes(userSuppliedTag), CallLog.describe(logicalTime));
        }
        // Declared final yet assigned inside the try. This compiles because the delegate call is
        // the only assignment and every catch leaves by throwing.
        final MessageRetractionReturn mrr;
        try {
            mrr = this.context.getCurrentAmbassador().sendInteractionWithRegions(interactionClassHandle, parameter, region, userSuppliedTag, logicalTime);
        } catch (InteractionClassNotDefined Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InteractionClassNotPublished Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InteractionParameterNotDefined Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InvalidRegion Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RegionNotCreatedByThisFederate Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InvalidRegionContext Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InvalidLogicalTime Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (SaveInProgress Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RestoreInProgress Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.complete(trace, CallLog.describe(mrr));
        return mrr;
    }

    /**
     * The class-wide update request with regions. The class, pair list and tag are traced, the tag
     * through describeBytes, and nine catches follow.
     */
    @Override
    public void requestAttributeValueUpdateWithRegions( final ObjectClassHandle theClass,
                                                        final AttributeSetRegionSetPairList theSet,
                                                        final byte[] userSuppliedTag )
        throws ObjectClassNotDefined, AttributeNotDefined, InvalidRegion,
                RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember,
                SaveInProgress, RestoreInProgress, RTIinternalError {
        CallLog trace = null;
        if ( CallLog.isEnabled(this.context.getDispatcher()) ) {
            trace = new CallLog(this.context.getDispatcher(), "requestAttributeValueUpdateWithRegions", 0, CallLog.describe(theClass), CallLog.describe(theSet), CallLog.describeBytes(userSuppliedTag));
        }
        try {
            this.context.getCurrentAmbassador().requestAttributeValueUpdateWithRegions(theClass, theSet, userSuppliedTag);
        } catch (ObjectClassNotDefined Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (AttributeNotDefined Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InvalidRegion Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RegionNotCreatedByThisFederate Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InvalidRegionContext Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (SaveInProgress Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RestoreInProgress Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        // No return value here, so complete is called with the trace alone.
        CallLog.complete(trace);
    }

    /**
     * A name-to-handle lookup: the name is traced as the argument and the returned
     * ObjectClassHandle as the result. Only three exceptions are declared, with no save or restore
     * checks.
     */
    @Override
    public ObjectClassHandle getObjectClassHandle( final String theName )
        throws NameNotFound, FederateNotExecutionMember, RTIinternalError {
        CallLog trace = null;
        if ( CallLog.isEnabled(this.context.getDispatcher()) ) {
            trace = new CallLog(this.context.getDispatcher(), "getObjectClassHandle", 0, CallLog.describe(theName));
        }
        final ObjectClassHandle objectClassHandle;
        try {
            objectClassHandle = this.context.getCurrentAmbassador().getObjectClassHandle(theName);
        } catch (NameNotFound Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.complete(trace, CallLog.describe(objectClassHandle));
        return objectClassHandle;
    }

    /**
     * The reverse lookup: the handle is traced and the returned name is recorded as the result.
     */
    @Override
    public String getObjectClassName( final ObjectClassHandle theHandle )
        throws InvalidObjectClassHandle, FederateNotExecutionMember, RTIinternalError {
        CallLog trace = null;
        if ( CallLog.isEnabled(this.context.getDispatcher()) ) {
            trace = new CallLog(this.context.getDispatcher(), "getObjectClassName", 0, CallLog.describe(theHandle));
        }
        final String objectClassName;
        try {
            objectClassName = this.context.getCurrentAmbassador().getObjectClassName(theHandle);
        } catch (InvalidObjectClassHandle Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.complete(trace, CallLog.describe(objectClassName));
        return objectClassName;
    }

    /**
     * Traces the class handle and the attribute name, with four catches.
     */
    @Override
    public AttributeHandle getAttributeHandle( final ObjectClassHandle whichClass,
                                               final String theName )
        throws InvalidObjectClassHandle, NameNotFound, FederateNotExecutionMember, RTIinternalError {
        CallLog trace = null;
        if ( CallLog.isEnabled(this.context.getDispatcher()) ) {
            trace = new CallLog(this.context.getDispatcher(), "getAttributeHandle", 0, CallLog.describe(whichClass), CallLog.describe(theName));
        }
        final AttributeHandle attributeHandle;
        try {
            attributeHandle = this.context.getCurrentAmbassador().getAttributeHandle(whichClass, theName);
        } catch (InvalidObjectClassHandle Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (NameNotFound Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.complete(trace, CallLog.describe(attributeHandle));
        return attributeHandle;
    }

    /**
     * Five catches, including both InvalidAttributeHandle and AttributeNotDefined. The returned
     * String is described as the result.
     */
    @Override
    public String getAttributeName( final ObjectClassHandle whichClass,
                                    final AttributeHandle theHandle )
        throws InvalidObjectClassHandle, InvalidAttributeHandle, AttributeNotDefined,
                FederateNotExecutionMember, RTIinternalError {
        CallLog trace = null;
        if ( CallLog.isEnabled(this.context.getDispatcher()) ) {
            trace = new CallLog(this.context.getDispatcher(), "getAttributeName", 0, CallLog.describe(whichClass), CallLog.describe(theHandle));
        }
        final String attributeName;
        try {
            attributeName = this.context.getCurrentAmbassador().getAttributeName(whichClass, theHandle);
        } catch (InvalidObjectClassHandle Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InvalidAttributeHandle Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (AttributeNotDefined Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.complete(trace, CallLog.describe(attributeName));
        return attributeName;
    }

    /**
     * The interaction counterpart of getObjectClassHandle, with the same three catches.
     */
    @Override
    public InteractionClassHandle getInteractionClassHandle( final String theName )
        throws NameNotFound, FederateNotExecutionMember, RTIinternalError {
        CallLog trace = null;
        if ( CallLog.isEnabled(this.context.getDispatcher()) ) {
            trace = new CallLog(this.context.getDispatcher(), "getInteractionClassHandle", 0, CallLog.describe(theName));
        }
        final InteractionClassHandle interactionClassHandle;
        try {
            interactionClassHandle = this.context.getCurrentAmbassador().getInteractionClassHandle(theName);
        } catch (NameNotFound Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.complete(trace, CallLog.describe(interactionClassHandle));
        return interactionClassHandle;
    }

    /**
     * Traces the handle and records the class name that the delegate returns.
     */
    @Override
    public String getInteractionClassName( final InteractionClassHandle theHandle )
        throws InvalidInteractionClassHandle, FederateNotExecutionMember, RTIinternalError {
        CallLog trace = null;
        if ( CallLog.isEnabled(this.context.getDispatcher()) ) {
            trace = new CallLog(this.context.getDispatcher(), "getInteractionClassName", 0, CallLog.describe(theHandle));
        }
        final String interactionClassName;
        try {
            interactionClassName = this.context.getCurrentAmbassador().getInteractionClassName(theHandle);
        } catch (InvalidInteractionClassHandle Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.complete(trace, CallLog.describe(interactionClassName));
        return interactionClassName;
    }

    /**
     * Traces the class handle and the parameter name, and records the ParameterHandle that the
     * delegate returns.
     */
    @Override
    public ParameterHandle getParameterHandle( final InteractionClassHandle whichClass,
                                               final String theName )
        throws InvalidInteractionClassHandle, NameNotFound, FederateNotExecutionMember, RTIinternalError {
        CallLog trace = null;
        if ( CallLog.isEnabled(this.context.getDispatcher()) ) {
            trace = new CallLog(this.context.getDispatcher(), "getParameterHandle", 0, CallLog.describe(whichClass), CallLog.describe(theName));
        }
        final ParameterHandle parameterHandle;
        try {
            parameterHandle = this.context.getCurrentAmbassador().getParameterHandle(whichClass, theName);
        } catch (InvalidInteractionClassHandle Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (NameNotFound Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.complete(trace, CallLog.describe(parameterHandle));
        return parameterHandle;
    }

    /**
     * Five catches, shaped like getAttributeName, with parameter types in place of attribute
     * types.
     */
    @Override
    public String getParameterName( final InteractionClassHandle whichClass,
                                    final ParameterHandle theHandle )
        throws InvalidInteractionClassHandle, InvalidParameterHandle, InteractionParameterNotDefined,
                FederateNotExecutionMember, RTIinternalError {
        CallLog trace = null;
        if ( CallLog.isEnabled(this.context.getDispatcher()) ) {
            trace = new CallLog(this.context.getDispatcher(), "getParameterName", 0, CallLog.describe(whichClass), CallLog.describe(theHandle));
        }
        final String parameterName;
        try {
            parameterName = this.context.getCurrentAmbassador().getParameterName(whichClass, theHandle);
        } catch (InvalidInteractionClassHandle Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InvalidParameterHandle Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (InteractionParameterNotDefined Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.complete(trace, CallLog.describe(parameterName));
        return parameterName;
    }

    /**
     * Looks up an instance by name; ObjectInstanceNotKnown is caught instead of NameNotFound.
     */
    @Override
    public ObjectInstanceHandle getObjectInstanceHandle( final String theName )
        throws ObjectInstanceNotKnown, FederateNotExecutionMember, RTIinternalError {
        CallLog trace = null;
        if ( CallLog.isEnabled(this.context.getDispatcher()) ) {
            trace = new CallLog(this.context.getDispatcher(), "getObjectInstanceHandle", 0, CallLog.describe(theName));
        }
        final ObjectInstanceHandle objectInstanceHandle;
        try {
            objectInstanceHandle = this.context.getCurrentAmbassador().getObjectInstanceHandle(theName);
        } catch (ObjectInstanceNotKnown Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.complete(trace, CallLog.describe(objectInstanceHandle));
        return objectInstanceHandle;
    }

    /**
     * The reverse of getObjectInstanceHandle; the returned name is the trace result.
     */
    @Override
    public String getObjectInstanceName( final ObjectInstanceHandle theHandle )
        throws ObjectInstanceNotKnown, FederateNotExecutionMember, RTIinternalError {
        CallLog trace = null;
        if ( CallLog.isEnabled(this.context.getDispatcher()) ) {
            trace = new CallLog(this.context.getDispatcher(), "getObjectInstanceName", 0, CallLog.describe(theHandle));
        }
        final String objectInstanceName;
        try {
            objectInstanceName = this.context.getCurrentAmbassador().getObjectInstanceName(theHandle);
        } catch (ObjectInstanceNotKnown Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.complete(trace, CallLog.describe(objectInstanceName));
        return objectInstanceName;
    }

    /**
     * Dimension lookup by name, with the usual three catches.
     */
    @Override
    public DimensionHandle getDimensionHandle( final String theName )
        throws NameNotFound, FederateNotExecutionMember, RTIinternalError {
        CallLog trace = null;
        if ( CallLog.isEnabled(this.context.getDispatcher()) ) {
            trace = new CallLog(this.context.getDispatcher(), "getDimensionHandle", 0, CallLog.describe(theName));
        }
        final DimensionHandle dimensionHandle;
        try {
            dimensionHandle = this.context.getCurrentAmbassador().getDimensionHandle(theName);
        } catch (NameNotFound Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.complete(trace, CallLog.describe(dimensionHandle));
        return dimensionHandle;
    }

    /**
     * Traces the dimension handle; the returned name becomes the trace result.
     */
    @Override
    public String getDimensionName( final DimensionHandle theHandle )
        throws InvalidDimensionHandle, FederateNotExecutionMember, RTIinternalError {
        CallLog trace = null;
        if ( CallLog.isEnabled(this.context.getDispatcher()) ) {
            trace = new CallLog(this.context.getDispatcher(), "getDimensionName", 0, CallLog.describe(theHandle));
        }
        final String dimensionName;
        try {
            dimensionName = this.context.getCurrentAmbassador().getDimensionName(theHandle);
        } catch (InvalidDimensionHandle Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.complete(trace, CallLog.describe(dimensionName));
        return dimensionName;
    }

    /**
     * The result is a primitive long, passed straight to describe and then returned.
     */
    @Override
    public long getDimensionUpperBound( final DimensionHandle theHandle )
        throws InvalidDimensionHandle, FederateNotExecutionMember, RTIinternalError {
        CallLog trace = null;
        if ( CallLog.isEnabled(this.context.getDispatcher()) ) {
            trace = new CallLog(this.context.getDispatcher(), "getDimensionUpperBound", 0, CallLog.describe(theHandle));
        }
        // A final long with no initial value; the delegate call is its only assignment.
        final long dimensionUpperBound;
        try {
            dimensionUpperBound = this.context.getCurrentAmbassador().getDimensionUpperBound(theHandle);
        } catch (InvalidDimensionHandle Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (FederateNotExecutionMember Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        } catch (RTIinternalError Ex) {
            CallLog.logException(this.context.getDispatcher(), trace, Ex, 0);
            throw Ex;
        }
        CallLog.complete(trace, CallLog.describe(dimensionUpperBound));
        return dimensionUpperBound;
    }

	/**
	 * Unlike the methods above, complete is called inside the try, straight after the delegate
	 * returns, and the result is returned from there. Five catches follow.
	 */
	@Override
	public DimensionHandleSet getAvailableDimensionsForClassAttribute(ObjectClassHandle theClass, AttributeHandle theAttribute)
		throws InvalidObjectClassHandle, InvalidAttributeHandle, AttributeNotDefined, FederateNotExecutionMember, RTIinternalError
	{
		// The trace stays null when logging is disabled for this dispatcher. CallLog.complete
		// and logException are then handed null, so they must accept a null trace and do
		// nothing with it.
		CallLog logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new CallLog(context.getDispatcher(),
				"getAvailableDimensionsForClassAttribute",
				0,
				CallLog.describe(theClass),
				CallLog.describe(theAttribute));
		}
		try {
			DimensionHandleSet result = this.context.getCurrentAmbassador().getAvailableDimensionsForClassAttribute(theClass, theAttribute);
			// Runs only if the delegate returned. A throw from the delegate jumps to the catches
			// below before complete is reached.
			CallLog.complete(logMessage, CallLog.describe(result));
			return result;
		} catch(InvalidObjectClassHandle theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(InvalidAttributeHandle theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(AttributeNotDefined theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * Same inside-the-try form. It traces the object instance and records the class handle that
	 * the delegate reports.
	 */
	@Override
	public ObjectClassHandle getKnownObjectClassHandle(ObjectInstanceHandle theObject)
		throws ObjectInstanceNotKnown, FederateNotExecutionMember, RTIinternalError
	{
		CallLog logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new CallLog(context.getDispatcher(),
				"getKnownObjectClassHandle",
				0,
				CallLog.describe(theObject));
		}
		try {
			ObjectClassHandle result = this.context.getCurrentAmbassador().getKnownObjectClassHandle(theObject);
			CallLog.complete(logMessage, CallLog.describe(result));
			return result;
		} catch(ObjectInstanceNotKnown theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * Traces the interaction class and records the DimensionHandleSet it returns, completing
	 * inside the try.
	 */
	@Override
	public DimensionHandleSet getAvailableDimensionsForInteractionClass(InteractionClassHandle theInteraction)
		throws InvalidInteractionClassHandle, FederateNotExecutionMember, RTIinternalError
	{
		CallLog logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new CallLog(context.getDispatcher(),
				"getAvailableDimensionsForInteractionClass",
				0,
				CallLog.describe(theInteraction));
		}
		try {
			DimensionHandleSet result = this.context.getCurrentAmbassador().getAvailableDimensionsForInteractionClass(theInteraction);
			CallLog.complete(logMessage, CallLog.describe(result));
			return result;
		} catch(InvalidInteractionClassHandle theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * Looks up a TransportationType by name; InvalidTransportationName is the specific catch.
	 */
	@Override
	public TransportationType getTransportationType(String theName)
		throws InvalidTransportationName, FederateNotExecutionMember, RTIinternalError
	{
		CallLog logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new CallLog(context.getDispatcher(),
				"getTransportationType",
				0,
				CallLog.describe(theName));
		}
		try {
			TransportationType result = this.context.getCurrentAmbassador().getTransportationType(theName);
			CallLog.complete(logMessage, CallLog.describe(result));
			return result;
		} catch(InvalidTransportationName theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * The reverse of getTransportationType, recording the name that the delegate returns.
	 */
	@Override
	public String getTransportationName(TransportationType theType)
		throws InvalidTransportationType, FederateNotExecutionMember, RTIinternalError
	{
		CallLog logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new CallLog(context.getDispatcher(),
				"getTransportationName",
				0,
				CallLog.describe(theType));
		}
		try {
			String result = this.context.getCurrentAmbassador().getTransportationName(theType);
			CallLog.complete(logMessage, CallLog.describe(result));
			return result;
		} catch(InvalidTransportationType theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * Looks up an OrderType by name; InvalidOrderName is the specific catch.
	 */
	@Override
	public OrderType getOrderType(String theName)
		throws InvalidOrderName, FederateNotExecutionMember, RTIinternalError
	{
		CallLog logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new CallLog(context.getDispatcher(),
				"getOrderType",
				0,
				CallLog.describe(theName));
		}
		try {
			OrderType result = this.context.getCurrentAmbassador().getOrderType(theName);
			CallLog.complete(logMessage, CallLog.describe(result));
			return result;
		} catch(InvalidOrderName theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * The reverse of getOrderType; the returned String is both recorded and returned.
	 */
	@Override
	public String getOrderName(OrderType theType)
		throws InvalidOrderType, FederateNotExecutionMember, RTIinternalError
	{
		CallLog logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new CallLog(context.getDispatcher(),
				"getOrderName",
				0,
				CallLog.describe(theType));
		}
		try {
			String result = this.context.getCurrentAmbassador().getOrderName(theType);
			CallLog.complete(logMessage, CallLog.describe(result));
			return result;
		} catch(InvalidOrderType theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * This method has no arguments, so the trace holds only the name and the 0. Because the method
	 * returns void, success is recorded with complete and no result.
	 */
	@Override
	public void enableObjectClassRelevanceAdvisorySwitch()
		throws FederateNotExecutionMember, ObjectClassRelevanceAdvisorySwitchIsOn, SaveInProgress, RestoreInProgress, RTIinternalError
	{
		// FederateNotExecutionMember is caught before ObjectClassRelevanceAdvisorySwitchIsOn here,
		// following the order of the throws clause.
		CallLog logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new CallLog(context.getDispatcher(),
				"enableObjectClassRelevanceAdvisorySwitch",
				0);
		}
		try {
			// The blank line below separates the call from the return log. complete is reached
			// only when the call did not throw.
			this.context.getCurrentAmbassador().enableObjectClassRelevanceAdvisorySwitch();

			CallLog.complete(logMessage);
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(ObjectClassRelevanceAdvisorySwitchIsOn theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(SaveInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RestoreInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * Mirror of the enable method, with ObjectClassRelevanceAdvisorySwitchIsOff caught first.
	 */
	@Override
	public void disableObjectClassRelevanceAdvisorySwitch()
		throws ObjectClassRelevanceAdvisorySwitchIsOff, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
	{
		CallLog logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new CallLog(context.getDispatcher(),
				"disableObjectClassRelevanceAdvisorySwitch",
				0);
		}
		try {
			this.context.getCurrentAmbassador().disableObjectClassRelevanceAdvisorySwitch();

			CallLog.complete(logMessage);
		} catch(ObjectClassRelevanceAdvisorySwitchIsOff theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(SaveInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RestoreInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * Same no-argument form. AttributeRelevanceAdvisorySwitchIsOn is the leading exception, and
	 * complete sits inside the try.
	 */
	@Override
	public void enableAttributeRelevanceAdvisorySwitch()
		throws AttributeRelevanceAdvisorySwitchIsOn, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
	{
		CallLog logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new CallLog(context.getDispatcher(),
				"enableAttributeRelevanceAdvisorySwitch",
				0);
		}
		try {
			this.context.getCurrentAmbassador().enableAttributeRelevanceAdvisorySwitch();

			CallLog.complete(logMessage);
		} catch(AttributeRelevanceAdvisorySwitchIsOn theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(SaveInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RestoreInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * Mirror of enableAttributeRelevanceAdvisorySwitch, with the IsOff exception caught first.
	 */
	@Override
	public void disableAttributeRelevanceAdvisorySwitch()
		throws AttributeRelevanceAdvisorySwitchIsOff, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
	{
		CallLog logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new CallLog(context.getDispatcher(),
				"disableAttributeRelevanceAdvisorySwitch",
				0);
		}
		try {
			this.context.getCurrentAmbassador().disableAttributeRelevanceAdvisorySwitch();

			CallLog.complete(logMessage);
		} catch(AttributeRelevanceAdvisorySwitchIsOff theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(SaveInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RestoreInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * No arguments. AttributeScopeAdvisorySwitchIsOn is caught first, and completion happens
	 * inside the try.
	 */
	@Override
	public void enableAttributeScopeAdvisorySwitch()
		throws AttributeScopeAdvisorySwitchIsOn, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
	{
		CallLog logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new CallLog(context.getDispatcher(),
				"enableAttributeScopeAdvisorySwitch",
				0);
		}
		try {
			this.context.getCurrentAmbassador().enableAttributeScopeAdvisorySwitch();

			CallLog.complete(logMessage);
		} catch(AttributeScopeAdvisorySwitchIsOn theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(SaveInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RestoreInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * Mirror of enableAttributeScopeAdvisorySwitch, with AttributeScopeAdvisorySwitchIsOff as the
	 * leading exception.
	 */
	@Override
	public void disableAttributeScopeAdvisorySwitch()
		throws AttributeScopeAdvisorySwitchIsOff, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
	{
		CallLog logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new CallLog(context.getDispatcher(),
				"disableAttributeScopeAdvisorySwitch",
				0);
		}
		try {
			this.context.getCurrentAmbassador().disableAttributeScopeAdvisorySwitch();

			CallLog.complete(logMessage);
		} catch(AttributeScopeAdvisorySwitchIsOff theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(SaveInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RestoreInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * No arguments. InteractionRelevanceAdvisorySwitchIsOn leads the five catches.
	 */
	@Override
	public void enableInteractionRelevanceAdvisorySwitch()
		throws InteractionRelevanceAdvisorySwitchIsOn, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
	{
		CallLog logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new CallLog(context.getDispatcher(),
				"enableInteractionRelevanceAdvisorySwitch",
				0);
		}
		try {
			this.context.getCurrentAmbassador().enableInteractionRelevanceAdvisorySwitch();

			CallLog.complete(logMessage);
		} catch(InteractionRelevanceAdvisorySwitchIsOn theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(SaveInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RestoreInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * Mirror of enableInteractionRelevanceAdvisorySwitch, with the IsOff exception caught first.
	 */
	@Override
	public void disableInteractionRelevanceAdvisorySwitch()
		throws InteractionRelevanceAdvisorySwitchIsOff, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
	{
		CallLog logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new CallLog(context.getDispatcher(),
				"disableInteractionRelevanceAdvisorySwitch",
				0);
		}
		try {
			this.context.getCurrentAmbassador().disableInteractionRelevanceAdvisorySwitch();

			CallLog.complete(logMessage);
		} catch(InteractionRelevanceAdvisorySwitchIsOff theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(SaveInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RestoreInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * Traces the region handle and records the DimensionHandleSet returned. Unlike the other
	 * dimension queries, it also catches SaveInProgress and RestoreInProgress.
	 */
	@Override
	public DimensionHandleSet getDimensionHandleSet(RegionHandle theRegionHandle)
		throws InvalidRegion, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
	{
		CallLog logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new CallLog(context.getDispatcher(),
				"getDimensionHandleSet",
				0,
				CallLog.describe(theRegionHandle));
		}
		try {
			DimensionHandleSet result = this.context.getCurrentAmbassador().getDimensionHandleSet(theRegionHandle);
			CallLog.complete(logMessage, CallLog.describe(result));
			return result;
		} catch(InvalidRegion theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(SaveInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RestoreInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

	/**
	 * Traces the region and dimension handles and records the RangeBounds result. Six catches,
	 * with RegionDoesNotContainSpecifiedDimension second.
	 */
	@Override
	public RangeBounds getRangeBounds(RegionHandle theRegionHandle, DimensionHandle theHandle)
		throws InvalidRegion, RegionDoesNotContainSpecifiedDimension, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
	{
		CallLog logMessage = null;
		if (CallLog.isEnabled(context.getDispatcher())) {
			logMessage = new CallLog(context.getDispatcher(),
				"getRangeBounds",
				0,
				CallLog.describe(theRegionHandle),
				CallLog.describe(theHandle));
		}
		try {
			RangeBounds result = this.context.getCurrentAmbassador().getRangeBounds(theRegionHandle, theHandle);
			CallLog.complete(logMessage, CallLog.describe(result));
			return result;
		} catch(InvalidRegion theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RegionDoesNotContainSpecifiedDimension theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(FederateNotExecutionMember theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(SaveInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RestoreInProgress theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		} catch(RTIinternalError theException) {
			CallLog.logException(this.context.getDispatcher(), logMessage, theException, 0);
			throw theException;
		}
	}

    /**
     * Traces all three arguments in one statement, including the RangeBounds value being set.
     * Eight catches, InvalidRangeBound among them; complete follows the try.
     */
    public void setRangeBounds( RegionHandle regionHandle, DimensionHandle dimensionHandle, RangeBounds rangeBounds ) throws InvalidRegion, RegionNotCreatedByThisFederate, RegionDoesNotContainSpecifiedDimension, InvalidRangeBound, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
    {
        CallLog t = null;
        if( CallLog.isEnabled( context.getDispatcher() ) ) t = new CallLog( context.getDispatcher(), "setRangeBounds", 0, CallLog.describe( regionHandle ), CallLog.describe( dimensionHandle ), CallLog.describe( rangeBounds ) );
        try
        {
            context.getCurrentAmbassador().setRangeBounds( regionHandle, dimensionHandle, rangeBounds );
        }
        catch( InvalidRegion e )
        {
            // Only the declared checked exceptions are caught. A RuntimeException or Error from
            // the call passes straight through without logException or complete.
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RegionNotCreatedByThisFederate e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RegionDoesNotContainSpecifiedDimension e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( InvalidRangeBound e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( SaveInProgress e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RestoreInProgress e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RTIinternalError e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        // Reached only when the delegate accepted the new bounds without throwing.
        CallLog.complete( t );
    }

    /**
     * Traces the FederateHandle and records the long that the delegate returns, with three
     * catches.
     */
    public long normalizeFederateHandle( FederateHandle federateHandle ) throws InvalidFederateHandle, FederateNotExecutionMember, RTIinternalError
    {
        CallLog t = null;
        if( CallLog.isEnabled( context.getDispatcher() ) ) t = new CallLog( context.getDispatcher(), "normalizeFederateHandle", 0, CallLog.describe( federateHandle ) );
        long ret;
        try
        {
            ret = context.getCurrentAmbassador().normalizeFederateHandle( federateHandle );
        }
        catch( InvalidFederateHandle e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RTIinternalError e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.complete( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Only two catches. The ServiceGroup is described as the argument and the returned long as the
     * result.
     */
    public long normalizeServiceGroup( ServiceGroup serviceGroup ) throws FederateNotExecutionMember, RTIinternalError
    {
        CallLog t = null;
        if( CallLog.isEnabled( context.getDispatcher() ) ) t = new CallLog( context.getDispatcher(), "normalizeServiceGroup", 0, CallLog.describe( serviceGroup ) );
        long ret;
        try
        {
            ret = context.getCurrentAmbassador().normalizeServiceGroup( serviceGroup );
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RTIinternalError e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.complete( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Traces the Properties passed in and, after a normal return, the Properties returned; each is
     * described at its own point in the call. This method declares no FederateNotExecutionMember.
     */
    public Properties initializeRTI( Properties properties ) throws InitializePreviouslyInvoked, BadInitializationParameter, RTIinternalError
    {
        CallLog t = null;
        if( CallLog.isEnabled( context.getDispatcher() ) ) t = new CallLog( context.getDispatcher(), "initializeRTI", 0, CallLog.describe( properties ) );
        Properties ret;
        try
        {
            ret = context.getCurrentAmbassador().initializeRTI( properties );
        }
        catch( InitializePreviouslyInvoked e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( BadInitializationParameter e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RTIinternalError e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.complete( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * No arguments. Three catches, SomeFederateJoinedToAnExecution among them, and no result to
     * record.
     */
    public void finalizeRTI() throws InitializeNeverInvoked, SomeFederateJoinedToAnExecution, RTIinternalError
    {
        CallLog t = null;
        if( CallLog.isEnabled( context.getDispatcher() ) ) t = new CallLog( context.getDispatcher(), "finalizeRTI", 0 );
        try
        {
            context.getCurrentAmbassador().finalizeRTI();
        }
        catch( InitializeNeverInvoked e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( SomeFederateJoinedToAnExecution e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RTIinternalError e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.complete( t );
    }

    /**
     * The double argument and the boolean result are both passed to describe as primitives. Only
     * two catches.
     */
    public boolean evokeCallback( double approximateMinimumTimeInSeconds ) throws FederateNotExecutionMember, RTIinternalError
    {
        CallLog t = null;
        if( CallLog.isEnabled( context.getDispatcher() ) ) t = new CallLog( context.getDispatcher(), "evokeCallback", 0, CallLog.describe( approximateMinimumTimeInSeconds ) );
        boolean ret;
        try
        {
            ret = context.getCurrentAmbassador().evokeCallback( approximateMinimumTimeInSeconds );
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RTIinternalError e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.complete( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Traces both time bounds in the order given; the boolean result is recorded on a normal
     * return.
     */
    public boolean evokeMultipleCallbacks( double approximateMinimumTimeInSeconds, double approximateMaximumTimeInSeconds ) throws FederateNotExecutionMember, RTIinternalError
    {
        CallLog t = null;
        if( CallLog.isEnabled( context.getDispatcher() ) ) t = new CallLog( context.getDispatcher(), "evokeMultipleCallbacks", 0, CallLog.describe( approximateMinimumTimeInSeconds ), CallLog.describe( approximateMaximumTimeInSeconds ) );
        boolean ret;
        try
        {
            ret = context.getCurrentAmbassador().evokeMultipleCallbacks( approximateMinimumTimeInSeconds, approximateMaximumTimeInSeconds );
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RTIinternalError e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.complete( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * No arguments and only the four common catches.
     */
    public void enableCallbacks() throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
    {
        CallLog t = null;
        if( CallLog.isEnabled( context.getDispatcher() ) ) t = new CallLog( context.getDispatcher(), "enableCallbacks", 0 );
        try
        {
            context.getCurrentAmbassador().enableCallbacks();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( SaveInProgress e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RestoreInProgress e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RTIinternalError e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.complete( t );
    }

    /**
     * Mirror of enableCallbacks under its own trace name.
     */
    public void disableCallbacks() throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError
    {
        CallLog t = null;
        if( CallLog.isEnabled( context.getDispatcher() ) ) t = new CallLog( context.getDispatcher(), "disableCallbacks", 0 );
        try
        {
            context.getCurrentAmbassador().disableCallbacks();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( SaveInProgress e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RestoreInProgress e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        catch( RTIinternalError e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.complete( t );
    }

    /**
     * Declares only FederateNotExecutionMember, so there is a single catch. The factory returned
     * by the delegate is described and returned.
     */
    public AttributeHandleFactory getAttributeHandleFactory() throws FederateNotExecutionMember
    {
        CallLog t = null;
        if( CallLog.isEnabled( context.getDispatcher() ) ) t = new CallLog( context.getDispatcher(), "getAttributeHandleFactory", 0 );
        AttributeHandleFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getAttributeHandleFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.complete( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Same single-catch form. The AttributeHandleSetFactory is recorded as the result.
     */
    public AttributeHandleSetFactory getAttributeHandleSetFactory() throws FederateNotExecutionMember
    {
        CallLog t = null;
        if( CallLog.isEnabled( context.getDispatcher() ) ) t = new CallLog( context.getDispatcher(), "getAttributeHandleSetFactory", 0 );
        AttributeHandleSetFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getAttributeHandleSetFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.complete( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Single catch. The returned AttributeHandleValueMapFactory is described into the trace and
     * handed back.
     */
    public AttributeHandleValueMapFactory getAttributeHandleValueMapFactory() throws FederateNotExecutionMember
    {
        CallLog t = null;
        if( CallLog.isEnabled( context.getDispatcher() ) ) t = new CallLog( context.getDispatcher(), "getAttributeHandleValueMapFactory", 0 );
        AttributeHandleValueMapFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getAttributeHandleValueMapFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.complete( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Single catch. The pair-list factory from the delegate is recorded and returned.
     */
    public AttributeSetRegionSetPairListFactory getAttributeSetRegionSetPairListFactory() throws FederateNotExecutionMember
    {
        CallLog t = null;
        if( CallLog.isEnabled( context.getDispatcher() ) ) t = new CallLog( context.getDispatcher(), "getAttributeSetRegionSetPairListFactory", 0 );
        AttributeSetRegionSetPairListFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getAttributeSetRegionSetPairListFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.complete( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Single catch. The DimensionHandleFactory is described as the result.
     */
    public DimensionHandleFactory getDimensionHandleFactory() throws FederateNotExecutionMember
    {
        CallLog t = null;
        if( CallLog.isEnabled( context.getDispatcher() ) ) t = new CallLog( context.getDispatcher(), "getDimensionHandleFactory", 0 );
        DimensionHandleFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getDimensionHandleFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.complete( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Single catch. The DimensionHandleSetFactory is recorded and returned.
     */
    public DimensionHandleSetFactory getDimensionHandleSetFactory() throws FederateNotExecutionMember
    {
        CallLog t = null;
        if( CallLog.isEnabled( context.getDispatcher() ) ) t = new CallLog( context.getDispatcher(), "getDimensionHandleSetFactory", 0 );
        DimensionHandleSetFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getDimensionHandleSetFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.complete( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Single catch. The FederateHandleFactory is described as the result.
     */
    public FederateHandleFactory getFederateHandleFactory() throws FederateNotExecutionMember
    {
        CallLog t = null;
        if( CallLog.isEnabled( context.getDispatcher() ) ) t = new CallLog( context.getDispatcher(), "getFederateHandleFactory", 0 );
        FederateHandleFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getFederateHandleFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.complete( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Single catch. The FederateHandleSetFactory is recorded and returned.
     */
    public FederateHandleSetFactory getFederateHandleSetFactory() throws FederateNotExecutionMember
    {
        CallLog t = null;
        if( CallLog.isEnabled( context.getDispatcher() ) ) t = new CallLog( context.getDispatcher(), "getFederateHandleSetFactory", 0 );
        FederateHandleSetFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getFederateHandleSetFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.complete( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Single catch. The InteractionClassHandleFactory is described as the result.
     */
    public InteractionClassHandleFactory getInteractionClassHandleFactory() throws FederateNotExecutionMember
    {
        CallLog t = null;
        if( CallLog.isEnabled( context.getDispatcher() ) ) t = new CallLog( context.getDispatcher(), "getInteractionClassHandleFactory", 0 );
        InteractionClassHandleFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getInteractionClassHandleFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.complete( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Single catch. The ObjectClassHandleFactory is recorded and returned.
     */
    public ObjectClassHandleFactory getObjectClassHandleFactory() throws FederateNotExecutionMember
    {
        CallLog t = null;
        if( CallLog.isEnabled( context.getDispatcher() ) ) t = new CallLog( context.getDispatcher(), "getObjectClassHandleFactory", 0 );
        ObjectClassHandleFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getObjectClassHandleFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.complete( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Single catch. The ObjectInstanceHandleFactory is described as the result.
     */
    public ObjectInstanceHandleFactory getObjectInstanceHandleFactory() throws FederateNotExecutionMember
    {
        CallLog t = null;
        if( CallLog.isEnabled( context.getDispatcher() ) ) t = new CallLog( context.getDispatcher(), "getObjectInstanceHandleFactory", 0 );
        ObjectInstanceHandleFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getObjectInstanceHandleFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.complete( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Single catch. The ParameterHandleFactory is recorded and returned.
     */
    public ParameterHandleFactory getParameterHandleFactory() throws FederateNotExecutionMember
    {
        CallLog t = null;
        if( CallLog.isEnabled( context.getDispatcher() ) ) t = new CallLog( context.getDispatcher(), "getParameterHandleFactory", 0 );
        ParameterHandleFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getParameterHandleFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.complete( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Single catch. The ParameterHandleValueMapFactory is described as the result.
     */
    public ParameterHandleValueMapFactory getParameterHandleValueMapFactory() throws FederateNotExecutionMember
    {
        CallLog t = null;
        if( CallLog.isEnabled( context.getDispatcher() ) ) t = new CallLog( context.getDispatcher(), "getParameterHandleValueMapFactory", 0 );
        ParameterHandleValueMapFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getParameterHandleValueMapFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.complete( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Single catch. The RegionHandleSetFactory is recorded and returned.
     */
    public RegionHandleSetFactory getRegionHandleSetFactory() throws FederateNotExecutionMember
    {
        CallLog t = null;
        if( CallLog.isEnabled( context.getDispatcher() ) ) t = new CallLog( context.getDispatcher(), "getRegionHandleSetFactory", 0 );
        RegionHandleSetFactory ret;
        try
        {
            ret = context.getCurrentAmbassador().getRegionHandleSetFactory();
        }
        catch( FederateNotExecutionMember e )
        {
            CallLog.logException( context.getDispatcher(), t, e, 0 );
            throw e;
        }
        CallLog.complete( t, CallLog.describe( ret ) );
        return ret;
    }

    /**
     * Declares no checked exceptions, so there is no try block. Any exception from the ambassador
     * leaves without complete.
     */
    public String getHLAversion()
    {
        // Without a try, complete is the only CallLog call after construction; this method has no
        // logException path.
        CallLog t = null;
        if( CallLog.isEnabled( context.getDispatcher() ) ) t = new CallLog( context.getDispatcher(), "getHLAversion", 0 );
        String ret;
        ret = context.getCurrentAmbassador().getHLAversion();
        // The version string is described as the result before it is returned unchanged.
        CallLog.complete( t, CallLog.describe( ret ) );
        return ret;
    }

}
