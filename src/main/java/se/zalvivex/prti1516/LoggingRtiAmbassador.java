package se.zalvivex.prti1516;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.CouldNotOpenFDD;
import hla.rti1516.ErrorReadingFDD;
import hla.rti1516.FederateAlreadyExecutionMember;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateHandle;
import hla.rti1516.FederateHandleSet;
import hla.rti1516.FederateHasNotBegunSave;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.FederateOwnsAttributes;
import hla.rti1516.FederateUnableToUseTime;
import hla.rti1516.FederatesCurrentlyJoined;
import hla.rti1516.FederationExecutionAlreadyExists;
import hla.rti1516.FederationExecutionDoesNotExist;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeAlreadyPassed;
import hla.rti1516.MobileFederateServices;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.OwnershipAcquisitionPending;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIinternalError;
import hla.rti1516.ResignAction;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.RestoreNotInProgress;
import hla.rti1516.RestoreNotRequested;
import hla.rti1516.SaveInProgress;
import hla.rti1516.SaveNotInProgress;
import hla.rti1516.SaveNotInitiated;
import hla.rti1516.SynchronizationPointLabelNotAnnounced;

import java.net.URL;

/**
 * An RTIambassador that wraps each call with optional call tracing and then forwards it to the
 * context's current ambassador. Arguments, results and exception types pass through unchanged.
 */
class LoggingRtiAmbassador implements RTIambassador {

    /**
     * All work is forwarded through this context. Logging is switched on or off through its
     * dispatcher, which is checked again at the start of each call.
     */
    SynchronizedRtiAmbassador context;

    /**
     * The context is stored as given and is not checked for null. A null context fails at the
     * first call.
     */
    LoggingRtiAmbassador(SynchronizedRtiAmbassador context) {
        this.context = context;
    }

    public void createFederationExecution(String federationExecutionName, URL fomModule)
            throws FederationExecutionAlreadyExists, CouldNotOpenFDD, ErrorReadingFDD, RTIinternalError {
        // The trace is built before the delegate call, so the arguments are captured even when the
        // call throws. When logging is disabled, trace stays null and every later CallLog call
        // here receives that null. No argument formatting is done in that case.
        RtiCallTrace trace = CallLog.isEnabled(context.getDispatcher())
                ? new RtiCallTrace(context.getDispatcher(), "createFederationExecution",
                    0, CallLog.toLogValue(federationExecutionName), 
                    CallLog.toLogValue(fomModule))
                : null;
        // Only the declared checked exceptions are caught. Runtime exceptions and errors from the
        // delegate pass through without being logged and without completing the trace.
        try {
            // The delegate is looked up through context on every call rather than cached. If the
            // current ambassador changes, the next call goes to the new one.
            context.getCurrentAmbassador().createFederationExecution(federationExecutionName, fomModule);
        } catch (FederationExecutionAlreadyExists exception) {
            CallLog.logException(context.getDispatcher(), trace, exception, 0);
            // The exception is rethrown after it is logged, so callers still handle it as if no
            // wrapper were present.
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
        // This line is reached only on a normal return. A checked exception is logged in its catch
        // and rethrown, so the trace is never completed for a failed call.
        CallLog.complete(trace);
    }

    /**
     * This method follows the same trace, forward, log-and-rethrow pattern as
     * createFederationExecution.
     */
    public void destroyFederationExecution(String federationExecutionName) 
            throws FederatesCurrentlyJoined, FederationExecutionDoesNotExist, RTIinternalError {
        RtiCallTrace trace = CallLog.isEnabled(context.getDispatcher())
                ? new RtiCallTrace(context.getDispatcher(), "destroyFederationExecution",
                    0, CallLog.toLogValue(federationExecutionName))
                : null;

        try {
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

    public FederateHandle joinFederationExecution(
            String federateType, 
            String federationExecutionName, 
            FederateAmbassador federateReference,
            MobileFederateServices mobileFederateServices) 
            throws FederateAlreadyExecutionMember, FederationExecutionDoesNotExist, 
                SaveInProgress, RestoreInProgress, RTIinternalError {
        // The federate ambassador and the mobile services are logged as values. The RTI keeps them
        // as references once the join succeeds.
        RtiCallTrace trace = CallLog.isEnabled(context.getDispatcher())
                ? new RtiCallTrace(context.getDispatcher(), "joinFederationExecution", 0,
                    CallLog.toLogValue(federateType), 
                    CallLog.toLogValue(federationExecutionName),
                    CallLog.toLogValue(federateReference),
                    CallLog.toLogValue(mobileFederateServices))
                : null;

        // The handle is assigned only inside the try block. Every catch exits by throwing, so the
        // handle is definitely assigned once control reaches the complete call.
        FederateHandle handle;
        try {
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
        // The returned handle is recorded only after the call succeeds. It is passed to complete
        // rather than to the trace constructor because it does not exist until the delegate
        // returns.
        CallLog.complete(trace, CallLog.toLogValue(handle));
        return handle;
    }

    /**
     * The resign action is logged before the call. If the federate still owns attributes, the
     * failure is logged against that same action.
     */
    public void resignFederationExecution(ResignAction resignAction)
            throws OwnershipAcquisitionPending, FederateOwnsAttributes, FederateNotExecutionMember,
                RTIinternalError {
        RtiCallTrace trace = CallLog.isEnabled(context.getDispatcher())
                ? new RtiCallTrace(context.getDispatcher(), "resignFederationExecution",
                    0, CallLog.toLogValue(resignAction))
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
        CallLog.complete(trace);
    }

    public void registerFederationSynchronizationPoint(String synchronizationPointLabel, byte[] userSuppliedTag)
            throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        // The tag is a byte array, so it goes through bytesToLogValue instead of toLogValue. This
        // is the same as in the overload that takes a synchronization set.
        RtiCallTrace trace = CallLog.isEnabled(context.getDispatcher())
                ? new RtiCallTrace(context.getDispatcher(), "registerFederationSynchronizationPoint",
                    0, CallLog.toLogValue(synchronizationPointLabel), 
                    CallLog.bytesToLogValue(userSuppliedTag))
                : null;
        try {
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

    public void registerFederationSynchronizationPoint(
            String synchronizationPointLabel, byte[] userSuppliedTag,
            FederateHandleSet synchronizationSet)
            throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        // This overload also records the synchronization set. Because both overloads log under the
        // same call name, the argument count is what tells them apart in the log.
        RtiCallTrace trace = CallLog.isEnabled(context.getDispatcher())
                ? new RtiCallTrace(context.getDispatcher(), "registerFederationSynchronizationPoint",
                    0, CallLog.toLogValue(synchronizationPointLabel), 
                    CallLog.bytesToLogValue(userSuppliedTag),
                    CallLog.toLogValue(synchronizationSet))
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
        CallLog.complete(trace);
    }

    /**
     * Only the label is logged. The delegate reports whether the label was ever announced.
     */
    public void synchronizationPointAchieved(String synchronizationPointLabel)
            throws SynchronizationPointLabelNotAnnounced, FederateNotExecutionMember, 
                SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = CallLog.isEnabled(context.getDispatcher())
                ? new RtiCallTrace(context.getDispatcher(), "synchronizationPointAchieved",
                    0, CallLog.toLogValue(synchronizationPointLabel))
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
        CallLog.complete(trace);
    }

    /**
     * The untimed save request has fewer declared exceptions than the timed overload, so it has
     * fewer catch blocks.
     */
    public void requestFederationSave(String label)
            throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = CallLog.isEnabled(context.getDispatcher())
                ? new RtiCallTrace(context.getDispatcher(), "requestFederationSave",
                    0, CallLog.toLogValue(label))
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

    public void requestFederationSave(String label, LogicalTime time)
            throws LogicalTimeAlreadyPassed, InvalidLogicalTime, FederateUnableToUseTime, 
                FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        // The timed save is logged under the same name as the untimed one, with the logical time
        // added as a second argument.
        RtiCallTrace trace = CallLog.isEnabled(context.getDispatcher())
                ? new RtiCallTrace(context.getDispatcher(), "requestFederationSave",
                    0, CallLog.toLogValue(label), CallLog.toLogValue(time))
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
        CallLog.complete(trace);
    }

    public void federateSaveBegun()
            throws SaveNotInitiated, FederateNotExecutionMember, RestoreInProgress, RTIinternalError {
        // This call takes no arguments, so the trace holds only the call name and the number
        // argument.
        RtiCallTrace trace = CallLog.isEnabled(context.getDispatcher())
                ? new RtiCallTrace(context.getDispatcher(), "federateSaveBegun", 0)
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

    public void federateSaveComplete()
            throws FederateHasNotBegunSave, FederateNotExecutionMember, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = CallLog.isEnabled(context.getDispatcher())
                ? new RtiCallTrace(context.getDispatcher(), "federateSaveComplete", 0)
                : null;
         // This method has the same structure as federateSaveBegun, with a different set of
         // exceptions.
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

    public void federateSaveNotComplete()
            throws FederateHasNotBegunSave, FederateNotExecutionMember, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = CallLog.isEnabled(context.getDispatcher())
                ? new RtiCallTrace(context.getDispatcher(), "federateSaveNotComplete", 0)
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
     * The result of the status query reaches the federate later, not as a return value, so only
     * completion is logged here.
     */
    public void queryFederationSaveStatus()
            throws FederateNotExecutionMember, SaveNotInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = CallLog.isEnabled(context.getDispatcher())
                ? new RtiCallTrace(context.getDispatcher(), "queryFederationSaveStatus", 0)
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
     * The restore label is logged in the same way as the save label.
     */
    public void requestFederationRestore(String label)
            throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = CallLog.isEnabled(context.getDispatcher())
                ? new RtiCallTrace(context.getDispatcher(), "requestFederationRestore",
                    0, CallLog.toLogValue(label))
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

    public void federateRestoreComplete()
            throws RestoreNotRequested, FederateNotExecutionMember, SaveInProgress, RTIinternalError {
        RtiCallTrace trace = CallLog.isEnabled(context.getDispatcher())
                ? new RtiCallTrace(context.getDispatcher(), "federateRestoreComplete", 0)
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

    public void federateRestoreNotComplete()
            throws RestoreNotRequested, FederateNotExecutionMember, SaveInProgress, RTIinternalError {
        RtiCallTrace trace = CallLog.isEnabled(context.getDispatcher())
                ? new RtiCallTrace(context.getDispatcher(), "federateRestoreNotComplete", 0)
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
     * Note that SaveInProgress is declared here, mirroring RestoreInProgress in the save status
     * query.
     */
    public void queryFederationRestoreStatus()
            throws FederateNotExecutionMember, SaveInProgress, RestoreNotInProgress, RTIinternalError {
        RtiCallTrace trace = CallLog.isEnabled(context.getDispatcher())
                ? new RtiCallTrace(context.getDispatcher(), "queryFederationRestoreStatus", 0)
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
     * Both the class handle and the attribute set are logged before publishing. A failure is then
     * logged against those exact values.
     */
    public void publishObjectClassAttributes(ObjectClassHandle theClass, AttributeHandleSet attributes)
            throws
                ObjectClassNotDefined,
                AttributeNotDefined,
                FederateNotExecutionMember,
                SaveInProgress,
                RestoreInProgress,
                RTIinternalError {
        // The handles are converted with toLogValue while logging is enabled, before the delegate
        // runs.
        RtiCallTrace trace = CallLog.isEnabled(context.getDispatcher())
                ? new RtiCallTrace(context.getDispatcher(), "publishObjectClassAttributes",
                    0, CallLog.toLogValue(theClass), 
                    CallLog.toLogValue(attributes))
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
        CallLog.complete(trace);
    }

    /**
     * This method follows the same pattern as the other calls. Its exception list includes
     * OwnershipAcquisitionPending.
     */
    public void unpublishObjectClass(ObjectClassHandle theClass)
            throws ObjectClassNotDefined, OwnershipAcquisitionPending, FederateNotExecutionMember, 
                SaveInProgress, RestoreInProgress, RTIinternalError {
        RtiCallTrace trace = CallLog.isEnabled(context.getDispatcher())
                ? new RtiCallTrace(context.getDispatcher(), "unpublishObjectClass",
                    0, CallLog.toLogValue(theClass))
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

}
