package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.FederateServiceInvocationsAreBeingReportedViaMOM;
import hla.rti1516.IllegalName;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.InteractionClassNotDefined;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.LogicalTime;
import hla.rti1516.MessageRetractionReturn;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectClassNotPublished;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNameInUse;
import hla.rti1516.ObjectInstanceNameNotReserved;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.OwnershipAcquisitionPending;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

/**
 * RTIambassador that passes each call on to the current ambassador and, when call logging is enabled,
 * records the call, its arguments and its result or exception.
 */
class LoggingRtiAmbassador implements RTIambassador {
    /**
     * Every call below reads the dispatcher and the current ambassador from this context at call
     * time, so a change of current ambassador takes effect on the next call without rebuilding
     * this wrapper.
     */
    SynchronizedRtiAmbassador context;

    @Override
    public void unpublishObjectClassAttributes(ObjectClassHandle theClass, AttributeHandleSet attributes)
            throws ObjectClassNotDefined,
            AttributeNotDefined,
            OwnershipAcquisitionPending,
            FederateNotExecutionMember,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        // The record is built only when logging is enabled for the dispatcher, so arguments are
        // described only when they will be logged; when disabled the record stays null and is
        // still passed to the CallLog calls below.
        CallRecord record = CallLog.isEnabled(context.getDispatcher()) ? new CallRecord(context.getDispatcher(), "unpublishObjectClassAttributes", 0, CallLog.describe(theClass), CallLog.describe(attributes)) : null;
        // The flag lets the finally block log only a normal return: a caught checked exception is
        // logged by its catch clause, and an unchecked exception or error leaves the flag false,
        // so it is neither logged as a result nor as an exception.
        boolean success = false;
        try {
            // The call is forwarded unchanged; this wrapper adds no checks of its own, so any
            // argument the target rejects surfaces as the target's exception.
            context.getCurrentAmbassador().unpublishObjectClassAttributes(theClass, attributes);
            success = true;
        } catch (ObjectClassNotDefined e) {
            // Each declared exception is logged against the same record and then rethrown as the
            // same object, so callers see exactly what the target ambassador threw.
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (AttributeNotDefined e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (OwnershipAcquisitionPending e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } finally {
            // Checking the flag instead of logging unconditionally keeps a failed call from being
            // written twice, once with its exception and once as a plain result.
            if (success)
                CallLog.record(record);
        }
    }

    /**
     * Forwards to the current ambassador and logs the call with its class handle; the logging
     * pattern matches the unpublish method above.
     */
    @Override
    public void publishInteractionClass(InteractionClassHandle theInteraction)
            throws
            InteractionClassNotDefined,
            FederateNotExecutionMember,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        // When logging is disabled no description of the handle is built and the record is null.
        CallRecord record = CallLog.isEnabled(context.getDispatcher()) ? new CallRecord(context.getDispatcher(), "publishInteractionClass", 0, CallLog.describe(theInteraction)) : null;
        boolean success = false;
        try {
            context.getCurrentAmbassador().publishInteractionClass(theInteraction);
            success = true;
        } catch (InteractionClassNotDefined e) {
            // The exception is logged before it is rethrown, so the log entry exists even if the
            // caller swallows it.
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } finally {
            if (success)
                CallLog.record(record);
        }
    }

    /**
     * Forwards and logs like publishInteractionClass, with the same exception list.
     */
    @Override
    public void unpublishInteractionClass(InteractionClassHandle theInteraction)
            throws
            InteractionClassNotDefined,
            FederateNotExecutionMember,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        CallRecord record = CallLog.isEnabled(context.getDispatcher()) ? new CallRecord(context.getDispatcher(), "unpublishInteractionClass", 0, CallLog.describe(theInteraction)) : null;
        boolean success = false;
        try {
            context.getCurrentAmbassador().unpublishInteractionClass(theInteraction);
            success = true;
        } catch (InteractionClassNotDefined e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } finally {
            if (success)
                CallLog.record(record);
        }
    }

    /**
     * Forwards and logs the class and attribute set; the exception list differs from unpublish
     * only by lacking OwnershipAcquisitionPending.
     */
    @Override
    public void subscribeObjectClassAttributes(ObjectClassHandle theClass, AttributeHandleSet attributes)
            throws ObjectClassNotDefined,
            AttributeNotDefined,
            FederateNotExecutionMember,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        // Both arguments are described when the record is built, so the logged set reflects its
        // contents at call time.
        CallRecord record = CallLog.isEnabled(context.getDispatcher()) ? new CallRecord(context.getDispatcher(), "subscribeObjectClassAttributes", 0, CallLog.describe(theClass), CallLog.describe(attributes)) : null;
        boolean success = false;
        try {
            context.getCurrentAmbassador().subscribeObjectClassAttributes(theClass, attributes);
            success = true;
        } catch (ObjectClassNotDefined e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (AttributeNotDefined e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } finally {
            if (success)
                CallLog.record(record);
        }
    }

    /**
     * Same pattern as subscribeObjectClassAttributes, logged under its own method name so passive
     * and active subscriptions can be told apart in the log.
     */
    @Override
    public void subscribeObjectClassAttributesPassively(ObjectClassHandle theClass, AttributeHandleSet attributes)
            throws ObjectClassNotDefined,
            AttributeNotDefined,
            FederateNotExecutionMember,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        CallRecord record = CallLog.isEnabled(context.getDispatcher()) ? new CallRecord(context.getDispatcher(), "subscribeObjectClassAttributesPassively", 0, CallLog.describe(theClass), CallLog.describe(attributes)) : null;
        boolean success = false;
        try {
            context.getCurrentAmbassador().subscribeObjectClassAttributesPassively(theClass, attributes);
            success = true;
        } catch (ObjectClassNotDefined e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (AttributeNotDefined e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } finally {
            if (success)
                CallLog.record(record);
        }
    }

    /**
     * Forwards and logs the class handle only; there is no attribute set to describe.
     */
    @Override
    public void unsubscribeObjectClass(ObjectClassHandle theClass)
            throws ObjectClassNotDefined,
            FederateNotExecutionMember,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        CallRecord record = CallLog.isEnabled(context.getDispatcher()) ? new CallRecord(context.getDispatcher(), "unsubscribeObjectClass", 0, CallLog.describe(theClass)) : null;
        boolean success = false;
        try {
            context.getCurrentAmbassador().unsubscribeObjectClass(theClass);
            success = true;
        } catch (ObjectClassNotDefined e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } finally {
            if (success)
                CallLog.record(record);
        }
    }

    /**
     * Same pattern as subscribeObjectClassAttributes with the same checked exceptions.
     */
    @Override
    public void unsubscribeObjectClassAttributes(ObjectClassHandle theClass, AttributeHandleSet attributes)
            throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        CallRecord record = CallLog.isEnabled(context.getDispatcher()) ? new CallRecord(context.getDispatcher(), "unsubscribeObjectClassAttributes", 0, CallLog.describe(theClass), CallLog.describe(attributes)) : null;
        boolean success = false;
        try {
            context.getCurrentAmbassador().unsubscribeObjectClassAttributes(theClass, attributes);
            success = true;
        } catch (ObjectClassNotDefined e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (AttributeNotDefined e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } finally {
            if (success)
                CallLog.record(record);
        }
    }

    /**
     * Adds FederateServiceInvocationsAreBeingReportedViaMOM to the list of logged and rethrown
     * exceptions; any new declared exception needs its own catch clause here or it will not be
     * logged.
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
        // The handle is described only when logging is enabled.
        CallRecord record = CallLog.isEnabled(context.getDispatcher()) ? new CallRecord(context.getDispatcher(), "subscribeInteractionClass", 0, CallLog.describe(theClass)) : null;
        boolean success = false;
        try {
            context.getCurrentAmbassador().subscribeInteractionClass(theClass);
            success = true;
        } catch (InteractionClassNotDefined e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateServiceInvocationsAreBeingReportedViaMOM e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } finally {
            if (success)
                CallLog.record(record);
        }
    }

    /**
     * Same pattern as subscribeInteractionClass, logged under its own method name.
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
        CallRecord record = CallLog.isEnabled(context.getDispatcher()) ? new CallRecord(context.getDispatcher(), "subscribeInteractionClassPassively", 0, CallLog.describe(theClass)) : null;
        boolean success = false;
        try {
            context.getCurrentAmbassador().subscribeInteractionClassPassively(theClass);
            success = true;
        } catch (InteractionClassNotDefined e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateServiceInvocationsAreBeingReportedViaMOM e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } finally {
            if (success)
                CallLog.record(record);
        }
    }

    /**
     * Forwards and logs like unpublishInteractionClass.
     */
    @Override
    public void unsubscribeInteractionClass(InteractionClassHandle theClass)
            throws
            InteractionClassNotDefined,
            FederateNotExecutionMember,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        CallRecord record = CallLog.isEnabled(context.getDispatcher()) ? new CallRecord(context.getDispatcher(), "unsubscribeInteractionClass", 0, CallLog.describe(theClass)) : null;
        boolean success = false;
        try {
            context.getCurrentAmbassador().unsubscribeInteractionClass(theClass);
            success = true;
        } catch (InteractionClassNotDefined e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } finally {
            if (success)
                CallLog.record(record);
        }
    }

    /**
     * Forwards the name reservation and logs the name as given; a rejected name is logged through
     * the IllegalName clause.
     */
    @Override
    public void reserveObjectInstanceName(String theObjectInstanceName)
            throws
            IllegalName,
            FederateNotExecutionMember,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        // The name string is described only if logging is enabled.
        CallRecord record = CallLog.isEnabled(context.getDispatcher()) ? new CallRecord(context.getDispatcher(), "reserveObjectInstanceName", 0, CallLog.describe(theObjectInstanceName)) : null;
        boolean success = false;
        try {
            context.getCurrentAmbassador().reserveObjectInstanceName(theObjectInstanceName);
            success = true;
        } catch (IllegalName e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } finally {
            if (success)
                CallLog.record(record);
        }
    }

    /**
     * Methods that return a value use a different shape: no success flag or finally block, and the
     * result is logged only after the call returns.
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
        // Both registerObjectInstance overloads log under the same method name and are told apart
        // by their argument count.
        CallRecord record = CallLog.isEnabled(context.getDispatcher()) ? new CallRecord(context.getDispatcher(), "registerObjectInstance", 0, CallLog.describe(theClass)) : null;
        // Left unassigned until the call returns; every catch clause rethrows, so the compiler
        // knows it is assigned at the logging line below.
        ObjectInstanceHandle handle;
        try {
            handle = context.getCurrentAmbassador().registerObjectInstance(theClass);
        } catch (ObjectClassNotDefined e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (ObjectClassNotPublished e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        }
        // Reached only on a normal return, so the returned handle is logged together with the
        // call; an unchecked exception skips this line and nothing is logged.
        CallLog.record(record, CallLog.describe(handle));
        return handle;
    }

    /**
     * Named overload of registerObjectInstance; adds the two name related exceptions to the logged
     * list.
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
        // The record carries both the class and the requested instance name.
        CallRecord record = CallLog.isEnabled(context.getDispatcher()) ? new CallRecord(context.getDispatcher(), "registerObjectInstance", 0, CallLog.describe(theClass), CallLog.describe(theObjectInstanceName)) : null;
        ObjectInstanceHandle handle;
        try {
            // Forwarded with the same name, so the handle returned by the target is the one logged
            // and returned.
            handle = context.getCurrentAmbassador().registerObjectInstance(theClass, theObjectInstanceName);
        } catch (ObjectClassNotDefined e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (ObjectClassNotPublished e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (ObjectInstanceNameNotReserved e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (ObjectInstanceNameInUse e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        }
        // The result is described after the call, so the log shows the handle the target assigned.
        CallLog.record(record, CallLog.describe(handle));
        return handle;
    }

    /**
     * Untimed update; the tag bytes are described through describeBytes rather than describe.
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
        // The attribute value map and the tag are described when the record is built, before the
        // target sees them, so later changes to either are not reflected in the log.
        CallRecord record = CallLog.isEnabled(context.getDispatcher()) ? new CallRecord(context.getDispatcher(), "updateAttributeValues", 0, CallLog.describe(theObject), CallLog.describe(theAttributeValues), CallLog.describeBytes(userSuppliedTag)) : null;
        // Same success flag pattern as the other void methods.
        boolean success = false;
        try {
            context.getCurrentAmbassador().updateAttributeValues(theObject, theAttributeValues, userSuppliedTag);
            success = true;
        } catch (ObjectInstanceNotKnown e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (AttributeNotDefined e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (AttributeNotOwned e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } finally {
            if (success)
                CallLog.record(record);
        }
    }

    /**
     * Timed update; it returns a MessageRetractionReturn, so it uses the return value pattern
     * instead of the success flag.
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
        // The logical time is described along with the object, values and tag, so the log shows
        // the time requested for this update.
        CallRecord record = CallLog.isEnabled(context.getDispatcher()) ? new CallRecord(context.getDispatcher(), "updateAttributeValues", 0, CallLog.describe(theObject), CallLog.describe(theAttributeValues), CallLog.describeBytes(userSuppliedTag), CallLog.describe(theTime)) : null;
        MessageRetractionReturn mrr;
        try {
            mrr = context.getCurrentAmbassador().updateAttributeValues(theObject, theAttributeValues, userSuppliedTag, theTime);
        } catch (ObjectInstanceNotKnown e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (AttributeNotDefined e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (AttributeNotOwned e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (InvalidLogicalTime e) {
            // InvalidLogicalTime can only come from this timed overload and is logged like the
            // other declared exceptions.
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (FederateNotExecutionMember e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (SaveInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RestoreInProgress e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        } catch (RTIinternalError e) {
            CallLog.recordException(context.getDispatcher(), record, e, 0);
            throw e;
        }
        // The retraction return is logged with the call only after a normal return, and the same
        // object is then handed back to the caller.
        CallLog.record(record, CallLog.describe(mrr));
        return mrr;
    }

}
