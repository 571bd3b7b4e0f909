/*
 * Bridges HLA 1516 federate callbacks into native code. Each FederateAmbassador method the RTI
 * invokes flattens its arguments and forwards them to a native counterpart, mostly of the same
 * name, always passing the integer _federateRef as the first argument. Handles become ints through
 * casts to the concrete handle classes, and enumerated values become int codes through the codec
 * classes. Logical times, retraction handles and handle-value maps become byte arrays through the
 * private encoders at the end, which write 32-bit integers big-endian and size each allocated
 * buffer exactly before filling it. The only state shared by all methods is _federateRef, which
 * the constructor sets.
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

import java.util.Iterator;
import java.util.Map;

/**
 * Every interface callback is implemented by delegation alone: no method keeps or reads state
 * other than _federateRef. The callbacks can therefore arrive in any order the RTI delivers them,
 * and any handling beyond argument conversion happens in the native implementations.
 */
public class FederateAmbassadorC implements FederateAmbassador {

    /**
     * Package-private, so only code in this package can create the ambassador. The int it receives
     * identifies the native-side federate for every later callback and is not checked here.
     */
    FederateAmbassadorC(int federate) {
        this._federateRef = federate;
    }

    /**
     * Declared native, so its body comes from a loaded native library, and calling it before that
     * library is loaded raises UnsatisfiedLinkError. In this and every native method below, the
     * first int is the federate reference copied from _federateRef by the matching wrapper.
     */
    public native void synchronizationPointRegistrationSucceeded(int federate, String synchronizationPointLabel)
            throws FederateInternalError;

    /**
     * reason is the int code produced by SyncPointFailureReasonCodec.indexOf in the wrapper, so
     * native code must use that codec's numbering.
     */
    public native void synchronizationPointRegistrationFailed(int federate, String synchronizationPointLabel, int reason)
            throws FederateInternalError;

    /**
     * The tag array is handed over as received from the RTI; this class makes no copy of it.
     */
    public native void announceSynchronizationPoint(int federate, String synchronizationPointLabel,
            byte[] userSuppliedTag) throws FederateInternalError;

    /**
     * Only the label crosses to native code; no other argument exists for this callback.
     */
    public native void federationSynchronized(int federate, String synchronizationPointLabel)
            throws FederateInternalError;

    /**
     * Untimed save request. The overload below adds an encoded time, so native code tells the two
     * apart by signature.
     */
    public native void initiateFederateSave(int federate, String label) throws UnableToPerformSave,
            FederateInternalError;

    /**
     * time holds the bytes written by encodeLogicalTime, exactly encodedLength() long.
     */
    public native void initiateFederateSave(int federate, String label, byte[] time) throws InvalidLogicalTime,
            UnableToPerformSave, FederateInternalError;

    public native void federationSaved(int federate) throws FederateInternalError;

    /**
     * saveFailureReason carries SaveFailureReasonCodec.indexOf of the interface enum.
     */
    public native void federationNotSaved(int federate, int saveFailureReason) throws FederateInternalError;

    /**
     * The array holds handle/status pairs flattened as [handle0, status0, handle1, status1, ...],
     * so its length is always even. The wrapper below builds it.
     */
    public native void federationSaveStatusResponse(int federate, int[] arrayOfFederateHandleSaveStatusPair)
            throws FederateInternalError;

    public native void requestFederationRestoreSucceeded(int federate, String label) throws FederateInternalError;

    public native void requestFederationRestoreFailed(int federate, String label) throws FederateInternalError;

    public native void federationRestoreBegun(int federate) throws FederateInternalError;

    /**
     * federateHandle is the int from FederateHandleImpl.getValue() for the handle the RTI supplied
     * with the restore.
     */
    public native void initiateFederateRestore(int federate, String label, int federateHandle)
            throws SpecifiedSaveLabelDoesNotExist, CouldNotInitiateRestore, FederateInternalError;

    public native void federationRestored(int federate) throws FederateInternalError;

    /**
     * restoreFailureReason is the code from RestoreFailureReasonMap.indexOf.
     */
    public native void federationNotRestored(int federate, int restoreFailureReason) throws FederateInternalError;

    /**
     * Same even-length pair layout as federationSaveStatusResponse, with status codes from
     * RestoreStatusMapper.ordinalOf.
     */
    public native void federationRestoreStatusResponse(int federate, int[] arrayOfFederateRestoreStatus)
            throws FederateInternalError;

    /**
     * objectClass is ObjectClassHandleImpl.primitiveValue(), the same int used for classes in
     * discoverObjectInstance.
     */
    public native void startRegistrationForObjectClass(int federate, int objectClass) throws ObjectClassNotPublished,
            FederateInternalError;

    public native void stopRegistrationForObjectClass(int federate, int objectClass) throws ObjectClassNotPublished,
            FederateInternalError;

    /**
     * interactionClass is InteractionClassHandleImpl.getId(), the identifier used for interaction
     * classes in every interaction call here.
     */
    public native void turnInteractionsOn(int federate, int interactionClass) throws InteractionClassNotPublished,
            FederateInternalError;

    public native void turnInteractionsOff(int federate, int interactionClass) throws InteractionClassNotPublished,
            FederateInternalError;

    /**
     * The reserved name is passed unchanged; no handle exists yet, so only the string crosses
     * over.
     */
    public native void objectInstanceNameReservationSucceeded(int federate, String objectName) throws UnknownName,
            FederateInternalError;

    public native void objectInstanceNameReservationFailed(int federate, String objectName) throws UnknownName,
            FederateInternalError;

    /**
     * objectInstance is the instance key and objectClass the class primitive value. name is passed
     * unchanged.
     */
    public native void discoverObjectInstance(int federate, int objectInstance, int objectClass, String name)
            throws CouldNotDiscover, ObjectClassNotRecognized, FederateInternalError;

    // reflectAttributeValues invocations

    public native void reflectAttributeValues(int federate, int instanceId, byte[] fromHandleValueMap,
            byte[] matchingTagRef, int sentOrder, int receivedTransport) throws ObjectInstanceNotKnown,
            AttributeNotRecognized, AttributeNotSubscribed, FederateInternalError;

    /**
     * Seven-argument form. The timed wrapper fills the trailing byte array with an encoded logical
     * time, and the region wrapper fills it with the result of encodeRegionSet, because both
     * values are byte[].
     */
    public native void reflectAttributeValues(int federate, int instanceId, byte[] fromHandleValueMap,
            byte[] matchingTagRef, int sentOrder, int receivedTransport, byte[] theTime)
            throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotSubscribed, FederateInternalError;

    /**
     * Adds receivedOrder, the OrderTypeCodec index of the receive ordering, after the encoded
     * time.
     */
    public native void reflectAttributeValues(int federate, int instanceId, byte[] fromHandleValueMap,
            byte[] matchingTagRef, int sentOrder, int receivedTransport, byte[] theTime, int receivedOrder)
            throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotSubscribed, FederateInternalError;

    /**
     * This method has its own name because a region-carrying overload with these parameters would
     * have exactly the same signature as the retraction overload below, both ending in (byte[],
     * int, byte[]). Java cannot overload on parameter names, so a separate name is the only way to
     * keep both.
     */
    public native void reflectAttributeValuesWithRegions(int federate, int instanceId, byte[] fromHandleValueMap,
            byte[] matchingTagRef, int sentOrder, int receivedTransport, byte[] theTime, int receivedOrder,
            byte[] regions) throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotSubscribed,
            FederateInternalError;

    /**
     * The wrappers pass the instance key from InstanceHandleImpl.getKey() as the second int.
     * retractionHandle uses the sequence-plus-time layout from encodeMessageRetractionHandle.
     */
    public native void reflectAttributeValues(int federate, int objectClass, byte[] fromHandleValueMap,
            byte[] matchingTagRef, int sentOrder, int transport, byte[] theTime, int receivedOrder,
            byte[] retractionHandle) throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotSubscribed,
            InvalidLogicalTime, FederateInternalError;

    /**
     * Widest reflect form: the retraction bytes come first, then the regions array.
     */
    public native void reflectAttributeValues(int federate, int objectClass, byte[] fromHandleValueMap,
            byte[] matchingTagRef, int sentOrder, int transport, byte[] theTime, int receivedOrder,
            byte[] retractionHandle, byte[] regions) throws ObjectInstanceNotKnown, AttributeNotRecognized,
            AttributeNotSubscribed, InvalidLogicalTime, FederateInternalError;

    // receiveInteraction invocations

    public native void receiveInteraction(int federate, int interactionClass, byte[] fromParameterValueMap,
            byte[] matchingTagRef, int sentOrder, int receivedTransport) throws InteractionClassNotRecognized,
            InteractionParameterNotRecognized, InteractionClassNotSubscribed, FederateInternalError;

    /**
     * Like the seven-argument reflect form, its trailing byte array receives either an encoded
     * time or encodeRegionSet's result, depending on which wrapper calls it.
     */
    public native void receiveInteraction(int federate, int interactionClass, byte[] fromParameterValueMap,
            byte[] matchingTagRef, int sentOrder, int receivedTransport, byte[] theTime)
            throws InteractionClassNotRecognized, InteractionParameterNotRecognized, InteractionClassNotSubscribed,
            FederateInternalError;

    /**
     * receivedOrder follows the encoded time as an OrderTypeCodec index.
     */
    public native void receiveInteraction(int federate, int interactionClass, byte[] fromParameterValueMap,
            byte[] matchingTagRef, int sentOrder, int receivedTransport, byte[] theTime, int receivedOrder)
            throws InteractionClassNotRecognized, InteractionParameterNotRecognized, InteractionClassNotSubscribed,
            FederateInternalError;

    /**
     * Named separately for the same signature clash as reflectAttributeValuesWithRegions, since it
     * would otherwise collide with the retraction overload below.
     */
    public native void receiveInteractionWithRegions(int federate, int interactionClass,
            byte[] fromParameterValueMap, byte[] matchingTagRef, int sentOrder, int receivedTransport, byte[] theTime,
            int receivedOrder, byte[] regions) throws InteractionClassNotRecognized,
            InteractionParameterNotRecognized, InteractionClassNotSubscribed, FederateInternalError;

    /**
     * retractionHandle carries the 4-byte big-endian sequence followed by the encoded retraction
     * time.
     */
    public native void receiveInteraction(int federate, int interactionClass, byte[] fromParameterValueMap,
            byte[] matchingTagRef, int sentOrder, int receivedTransport, byte[] theTime, int receivedOrder,
            byte[] retractionHandle) throws InteractionClassNotRecognized, InteractionParameterNotRecognized,
            InteractionClassNotSubscribed, InvalidLogicalTime, FederateInternalError;

    /**
     * Widest interaction form, carrying the retraction bytes and then the regions array.
     */
    public native void receiveInteraction(int federate, int interactionClass, byte[] fromParameterValueMap,
            byte[] matchingTagRef, int sentOrder, int receivedTransport, byte[] theTime, int receivedOrder,
            byte[] retractionHandle, byte[] regions) throws InteractionClassNotRecognized,
            InteractionParameterNotRecognized, InteractionClassNotSubscribed, InvalidLogicalTime,
            FederateInternalError;

    /**
     * objectInstance is the instance key; sentOrder is the OrderTypeCodec index of the sent
     * ordering.
     */
    public native void removeObjectInstance(int federate, int objectInstance, byte[] matchingTag, int sentOrder)
            throws ObjectInstanceNotKnown, FederateInternalError;

    /**
     * Timed removal: theTime comes from encodeLogicalTime and receivedOrder is an OrderTypeCodec
     * index.
     */
    public native void removeObjectInstance(int federate, int objectInstance, byte[] matchingTag, int sentOrder,
            byte[] theTime, int receivedOrder) throws ObjectInstanceNotKnown, FederateInternalError;

    /**
     * Adds the retraction handle in the same layout the reflect and receive overloads use.
     */
    public native void removeObjectInstance(int federate, int objectInstance, byte[] matchingTag, int sentOrder,
            byte[] theTime, int receivedOrder, byte[] retractionHandle) throws ObjectInstanceNotKnown,
            InvalidLogicalTime, FederateInternalError;

    /**
     * attributes is the int array from AttributeHandleSetImpl.getHandleValues().
     */
    public native void attributesInScope(int federate, int objectInstance, int[] attributes)
            throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotSubscribed, FederateInternalError;

    public native void attributesOutOfScope(int federate, int objectInstance, int[] attributes)
            throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotSubscribed, FederateInternalError;

    /**
     * The attribute handles arrive as an int array, and the tag is passed unchanged.
     */
    public native void provideAttributeValueUpdate(int federate, int objectInstance, int[] attributes, byte[] updateTag)
            throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotOwned, FederateInternalError;

    public native void turnUpdatesOnForObjectInstance(int federate, int objectInstance, int[] attributes)
            throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotOwned, FederateInternalError;

    public native void turnUpdatesOffForObjectInstance(int federate, int objectInstance, int[] attributes)
            throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotOwned, FederateInternalError;

    /**
     * offeredAttributes and the tag come straight from the wrapper, with no other conversion.
     */
    public native void requestAttributeOwnershipAssumption(int federate, int objectInstance, int[] offeredAttributes,
            byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeAlreadyOwned,
            AttributeNotPublished, FederateInternalError;

    public native void requestDivestitureConfirmation(int federate, int objectInstance, int[] releasedAttributes)
            throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotOwned,
            AttributeDivestitureWasNotRequested, FederateInternalError;

    /**
     * securedAttributes uses the same int-array form as the other ownership callbacks.
     */
    public native void attributeOwnershipAcquisitionNotification(int federate, int objectInstance,
            int[] securedAttributes, byte[] usersuppliedTag) throws ObjectInstanceNotKnown, AttributeNotRecognized,
            AttributeAcquisitionWasNotRequested, AttributeAlreadyOwned, AttributeNotPublished, FederateInternalError;

    public native void attributeOwnershipUnavailable(int federate, int objectInstance, int[] attributes)
            throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeAlreadyOwned,
            AttributeAcquisitionWasNotRequested, FederateInternalError;

    public native void requestAttributeOwnershipRelease(int federate, int objectInstance, int[] candidateAttributes,
            byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotOwned,
            FederateInternalError;

    public native void confirmAttributeOwnershipAcquisitionCancellation(int federate, int objectInstance,
            int[] attributes) throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeAlreadyOwned,
            AttributeAcquisitionWasNotCanceled, FederateInternalError;

    /**
     * The single attribute and its owner are passed as ints from AttributeHandleImpl.getHandle()
     * and FederateHandleImpl.getValue().
     */
    public native void informAttributeOwnership(int federate, int objectInstance, int attribute, int owner)
            throws ObjectInstanceNotKnown, AttributeNotRecognized, FederateInternalError;

    public native void attributeIsNotOwned(int federate, int objectInstance, int attribute)
            throws ObjectInstanceNotKnown, AttributeNotRecognized, FederateInternalError;

    public native void attributeIsOwnedByRTI(int federate, int objectInstance, int attribute)
            throws ObjectInstanceNotKnown, AttributeNotRecognized, FederateInternalError;

    /**
     * globalTime receives the bytes of the federate time the RTI passed to the wrapper, encoded by
     * encodeLogicalTime.
     */
    public native void timeRegulationEnabled(int federate, byte[] globalTime) throws InvalidLogicalTime,
            NoRequestToEnableTimeRegulationWasPending, FederateInternalError;

    public native void timeConstrainedEnabled(int federate, byte[] globalTime) throws InvalidLogicalTime,
            NoRequestToEnableTimeConstrainedWasPending, FederateInternalError;

    /**
     * time is the encoded granted time, in the same encodedLength()-sized form as every other time
     * argument.
     */
    public native void timeAdvanceGrant(int federate, byte[] time) throws InvalidLogicalTime,
            JoinedFederateIsNotInTimeAdvancingState, FederateInternalError;

    /**
     * theHandle uses the layout of encodeMessageRetractionHandle: 4-byte sequence, then the
     * encoded time.
     */
    public native void requestRetraction(int federate, byte[] theHandle) throws FederateInternalError;

    //----------------------------------------------------------
    //                    INSTANCE FIELDS
    //----------------------------------------------------------
    public int _federateRef;

    //----------------------------------------------------------
    //         FederateAmbassador interface implementation
    //----------------------------------------------------------
    public void synchronizationPointRegistrationSucceeded(String synchronizationPointLabel)
            throws FederateInternalError {
        // Forwards the label unchanged. Like every wrapper below, the body only converts arguments
        // and never catches the native method's exceptions, so a FederateInternalError raised
        // natively propagates to the RTI caller.
        synchronizationPointRegistrationSucceeded(this._federateRef, synchronizationPointLabel);
    }

    public void synchronizationPointRegistrationFailed(String synchronizationPointLabel,
            SynchronizationPointFailureReason reason) throws FederateInternalError {
        // The enum is turned into an int by SyncPointFailureReasonCodec.indexOf before crossing to
        // native code.
        synchronizationPointRegistrationFailed(this._federateRef, synchronizationPointLabel,
                SyncPointFailureReasonCodec.indexOf(reason));
    }

    public void announceSynchronizationPoint(String synchronizationPointLabel, byte[] userSuppliedTag)
            throws FederateInternalError {
        // The tag is passed by reference, so native code sees the same array the RTI supplied.
        announceSynchronizationPoint(_federateRef, synchronizationPointLabel, userSuppliedTag);
    }

    public void federationSynchronized(String synchronizationPointLabel) throws FederateInternalError {
        federationSynchronized(_federateRef, synchronizationPointLabel);
    }

    public void initiateFederateSave(String label) throws UnableToPerformSave, FederateInternalError {
        // Untimed save: Java selects the native overload without a time array.
        initiateFederateSave(_federateRef, label);
    }

    public void initiateFederateSave(String label, LogicalTime time) throws InvalidLogicalTime, UnableToPerformSave,
            FederateInternalError {
        // The time is encoded first. encodeLogicalTime dereferences it, so a null time fails with
        // NullPointerException before native code is reached.
        initiateFederateSave(_federateRef, label, encodeLogicalTime(time));
    }

    public void federationSaved() throws FederateInternalError {
        federationSaved(_federateRef);
    }

    public void federationNotSaved(SaveFailureReason reason) throws FederateInternalError {
        // Only the codec's int index of the reason crosses to native code.
        federationNotSaved(_federateRef, SaveFailureReasonCodec.indexOf(reason));
    }

    public void federationSaveStatusResponse(FederateHandleSaveStatusPair[] response) throws FederateInternalError {
        // Two ints per pair. A two-entry response gives [h0, s0, h1, s1], length 4. An empty
        // response yields a zero-length array, and a null array or null entry throws
        // NullPointerException before any native call.
        int[] buffer = new int[2 * response.length];
        int bufferIdx = 0;

        for (int i = 0; i < response.length; i++) {
            FederateHandleSaveStatusPair arrayEntry = response[i];

            // Each handle must be a FederateHandleImpl, otherwise the cast throws
            // ClassCastException. Each status is written immediately after its handle so pairs
            // stay adjacent.
            buffer[bufferIdx] = ((FederateHandleImpl) arrayEntry.handle).getValue();
            bufferIdx++;
            buffer[bufferIdx] = SaveStatusCodec.ordinalOf(arrayEntry.status);
            bufferIdx++;
        }

        // After the loop, bufferIdx equals buffer.length, so every slot has been written when the
        // array is handed over.
        federationSaveStatusResponse(_federateRef, buffer);
    }

    public void requestFederationRestoreSucceeded(String label) throws FederateInternalError {
        requestFederationRestoreSucceeded(_federateRef, label);
    }

    public void requestFederationRestoreFailed(String label) throws FederateInternalError {
        requestFederationRestoreFailed(_federateRef, label);
    }

    public void federationRestoreBegun() throws FederateInternalError {
        federationRestoreBegun(_federateRef);
    }

    public void initiateFederateRestore(String label, FederateHandle handle) throws SpecifiedSaveLabelDoesNotExist,
            CouldNotInitiateRestore, FederateInternalError {
        // The FederateHandle is cast to FederateHandleImpl to obtain its int value.
        initiateFederateRestore(_federateRef, label, ((FederateHandleImpl) handle).getValue());
    }

    public void federationRestored() throws FederateInternalError {
        federationRestored(_federateRef);
    }

    public void federationNotRestored(RestoreFailureReason theReason) throws FederateInternalError {
        // The restore failure reason becomes an int through RestoreFailureReasonMap.
        federationNotRestored(_federateRef, RestoreFailureReasonMap.indexOf(theReason));
    }

    public void federationRestoreStatusResponse(FederateHandleRestoreStatusPair[] response)
            throws FederateInternalError {
        // Same pairing as federationSaveStatusResponse: two ints per entry, the handle value and
        // then the status code from RestoreStatusMapper.ordinalOf.
        int[] buffer = new int[2 * response.length];
        int bufferIdx = 0;

        for (int i = 0; i < response.length; i++) {
            FederateHandleRestoreStatusPair arrayEntry = response[i];

            buffer[bufferIdx] = ((FederateHandleImpl) arrayEntry.handle).getValue();
            bufferIdx++;
            buffer[bufferIdx] = RestoreStatusMapper.ordinalOf(arrayEntry.status);
            bufferIdx++;
        }

        federationRestoreStatusResponse(_federateRef, buffer);
    }

    public void startRegistrationForObjectClass(ObjectClassHandle theClass) throws ObjectClassNotPublished,
            FederateInternalError {
        // Object class handles must be ObjectClassHandleImpl; primitiveValue() supplies the int.
        startRegistrationForObjectClass(_federateRef, ((ObjectClassHandleImpl) theClass).primitiveValue());
    }

    public void stopRegistrationForObjectClass(ObjectClassHandle theClass) throws ObjectClassNotPublished,
            FederateInternalError {
        stopRegistrationForObjectClass(_federateRef, ((ObjectClassHandleImpl) theClass).primitiveValue());
    }

    public void turnInteractionsOn(InteractionClassHandle theHandle) throws InteractionClassNotPublished,
            FederateInternalError {
        // Interaction classes are identified by getId(), whereas object classes use
        // primitiveValue().
        turnInteractionsOn(_federateRef, ((InteractionClassHandleImpl) theHandle).getId());
    }

    public void turnInteractionsOff(InteractionClassHandle theHandle) throws InteractionClassNotPublished,
            FederateInternalError {
        turnInteractionsOff(_federateRef, ((InteractionClassHandleImpl) theHandle).getId());
    }

    public void objectInstanceNameReservationSucceeded(String objectName) throws UnknownName, FederateInternalError {
        // The name passes through unchanged.
        objectInstanceNameReservationSucceeded(_federateRef, objectName);
    }

    public void objectInstanceNameReservationFailed(String objectName) throws UnknownName, FederateInternalError {
        objectInstanceNameReservationFailed(_federateRef, objectName);
    }

    public void discoverObjectInstance(ObjectInstanceHandle theObject, ObjectClassHandle theObjectClass,
            String objectName) throws CouldNotDiscover, ObjectClassNotRecognized, FederateInternalError {
        // Object instances are identified by getKey() and classes by primitiveValue(). The native side
        // receives these plain ints in place of the handle objects.
        discoverObjectInstance(_federateRef, ((InstanceHandleImpl) theObject).getKey(),
                ((ObjectClassHandleImpl) theObjectClass).primitiveValue(), objectName);
    }

    public void reflectAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes,
            byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theType) throws ObjectInstanceNotKnown,
            AttributeNotRecognized, AttributeNotSubscribed, FederateInternalError {
        // Untimed reflection: encodeAttributeValues serializes the attribute map, and both enums
        // become ints through their codecs before the six-argument native call.
        reflectAttributeValues(_federateRef, ((InstanceHandleImpl) theObject).getKey(),
                encodeAttributeValues(theAttributes), userSuppliedTag, OrderTypeCodec.indexOf(sentOrdering),
                TransportationTypeCodec.toIndex(theType));
    }

    public void reflectAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes,
            byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theType, RegionHandleSet theRegions)
            throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotSubscribed, FederateInternalError {
        // Java resolves this call to the seven-argument native overload declared with a theTime
        // array, because encodeRegionSet also returns byte[].
        reflectAttributeValues(_federateRef, ((InstanceHandleImpl) theObject).getKey(),
                encodeAttributeValues(theAttributes), userSuppliedTag, OrderTypeCodec.indexOf(sentOrdering),
                TransportationTypeCodec.toIndex(theType), encodeRegionSet(theRegions));
    }

    public void reflectAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes,
            byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theType, LogicalTime theTime,
            OrderType receivedOrdering) throws ObjectInstanceNotKnown, AttributeNotRecognized,
            AttributeNotSubscribed, FederateInternalError {
        // Timed form without regions. The sent and received orderings are encoded separately with
        // the same codec, sent first and received after the time.
        reflectAttributeValues(_federateRef, ((InstanceHandleImpl) theObject).getKey(),
                encodeAttributeValues(theAttributes), userSuppliedTag, OrderTypeCodec.indexOf(sentOrdering),
                TransportationTypeCodec.toIndex(theType), encodeLogicalTime(theTime),
                OrderTypeCodec.indexOf(receivedOrdering));
    }

    public void reflectAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes,
            byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theType, LogicalTime theTime,
            OrderType receivedOrdering, RegionHandleSet theRegions) throws ObjectInstanceNotKnown,
            AttributeNotRecognized, AttributeNotSubscribed, FederateInternalError {
        // Calls reflectAttributeValuesWithRegions, the separately named native method, because an
        // overload here would share the retraction form's signature.
        reflectAttributeValuesWithRegions(_federateRef, ((InstanceHandleImpl) theObject).getKey(),
                encodeAttributeValues(theAttributes), userSuppliedTag, OrderTypeCodec.indexOf(sentOrdering),
                TransportationTypeCodec.toIndex(theType), encodeLogicalTime(theTime),
                OrderTypeCodec.indexOf(receivedOrdering), encodeRegionSet(theRegions));
    }

    public void reflectAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes,
            byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theType, LogicalTime theTime,
            OrderType receivedOrdering, MessageRetractionHandle retractionHandle) throws ObjectInstanceNotKnown,
            AttributeNotRecognized, AttributeNotSubscribed, InvalidLogicalTime, FederateInternalError {
        // The retraction handle is cast to MessageRetractionHandleImpl before encoding; any other
        // implementation throws ClassCastException.
        reflectAttributeValues(_federateRef, ((InstanceHandleImpl) theObject).getKey(),
                encodeAttributeValues(theAttributes), userSuppliedTag, OrderTypeCodec.indexOf(sentOrdering),
                TransportationTypeCodec.toIndex(theType), encodeLogicalTime(theTime),
                OrderTypeCodec.indexOf(receivedOrdering), encodeMessageRetractionHandle(
                        (MessageRetractionHandleImpl) retractionHandle));
    }

    public void reflectAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes,
            byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theType, LogicalTime theTime,
            OrderType receivedOrdering, MessageRetractionHandle retractionHandle, RegionHandleSet theRegions)
            throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotSubscribed, InvalidLogicalTime,
            FederateInternalError {
        // Arguments follow the native order: time, received order, retraction bytes, then regions.
        reflectAttributeValues(_federateRef, ((InstanceHandleImpl) theObject).getKey(),
                encodeAttributeValues(theAttributes), userSuppliedTag, OrderTypeCodec.indexOf(sentOrdering),
                TransportationTypeCodec.toIndex(theType), encodeLogicalTime(theTime),
                OrderTypeCodec.indexOf(receivedOrdering), encodeMessageRetractionHandle(
                        (MessageRetractionHandleImpl) retractionHandle), encodeRegionSet(theRegions));
    }

    public void receiveInteraction(InteractionClassHandle interactionClass, ParameterHandleValueMap theParameters,
            byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theType)
            throws InteractionClassNotRecognized, InteractionParameterNotRecognized, InteractionClassNotSubscribed,
            FederateInternalError {
        // Interactions mirror the reflect path, but parameters go through encodeParameterValues
        // and the class is identified through getId().
        receiveInteraction(_federateRef, ((InteractionClassHandleImpl) interactionClass).getId(),
                encodeParameterValues(theParameters), userSuppliedTag, OrderTypeCodec.indexOf(sentOrdering),
                TransportationTypeCodec.toIndex(theType));
    }

    public void receiveInteraction(InteractionClassHandle interactionClass, ParameterHandleValueMap theParameters,
            byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theType, RegionHandleSet theRegions)
            throws InteractionClassNotRecognized, InteractionParameterNotRecognized, InteractionClassNotSubscribed,
            FederateInternalError {
        // Resolves to the seven-argument native receiveInteraction declared with a theTime array,
        // since encodeRegionSet returns byte[].
        receiveInteraction(_federateRef, ((InteractionClassHandleImpl) interactionClass).getId(),
                encodeParameterValues(theParameters), userSuppliedTag, OrderTypeCodec.indexOf(sentOrdering),
                TransportationTypeCodec.toIndex(theType), encodeRegionSet(theRegions));
    }

    public void receiveInteraction(InteractionClassHandle interactionClass, ParameterHandleValueMap theParameters,
            byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theType, LogicalTime theTime,
            OrderType receivedOrdering) throws InteractionClassNotRecognized, InteractionParameterNotRecognized,
            InteractionClassNotSubscribed, FederateInternalError {
        // Timed interaction: time bytes are followed by the received-order index.
        receiveInteraction(_federateRef, ((InteractionClassHandleImpl) interactionClass).getId(),
                encodeParameterValues(theParameters), userSuppliedTag, OrderTypeCodec.indexOf(sentOrdering),
                TransportationTypeCodec.toIndex(theType), encodeLogicalTime(theTime),
                OrderTypeCodec.indexOf(receivedOrdering));
    }

    public void receiveInteraction(InteractionClassHandle interactionClass, ParameterHandleValueMap theParameters,
            byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theType, LogicalTime theTime,
            OrderType receivedOrdering, RegionHandleSet theRegions) throws InteractionClassNotRecognized,
            InteractionParameterNotRecognized, InteractionClassNotSubscribed, FederateInternalError {
        // Uses the separately named native method for the region-plus-time form.
        receiveInteractionWithRegions(_federateRef, ((InteractionClassHandleImpl) interactionClass).getId(),
                encodeParameterValues(theParameters), userSuppliedTag, OrderTypeCodec.indexOf(sentOrdering),
                TransportationTypeCodec.toIndex(theType), encodeLogicalTime(theTime),
                OrderTypeCodec.indexOf(receivedOrdering), encodeRegionSet(theRegions));
    }

    public void receiveInteraction(InteractionClassHandle interactionClass, ParameterHandleValueMap theParameters,
            byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theType, LogicalTime theTime,
            OrderType receivedOrdering, MessageRetractionHandle retractionHandle) throws InteractionClassNotRecognized,
            InteractionParameterNotRecognized, InteractionClassNotSubscribed, InvalidLogicalTime, FederateInternalError {
        // Same retraction cast and encoding as the matching reflect overload.
        receiveInteraction(_federateRef, ((InteractionClassHandleImpl) interactionClass).getId(),
                encodeParameterValues(theParameters), userSuppliedTag, OrderTypeCodec.indexOf(sentOrdering),
                TransportationTypeCodec.toIndex(theType), encodeLogicalTime(theTime),
                OrderTypeCodec.indexOf(receivedOrdering), encodeMessageRetractionHandle(
                        (MessageRetractionHandleImpl) retractionHandle));
    }

    public void receiveInteraction(InteractionClassHandle interactionClass, ParameterHandleValueMap theParameters,
            byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theType, LogicalTime theTime,
            OrderType receivedOrdering, MessageRetractionHandle retractionHandle, RegionHandleSet theRegions)
            throws InteractionClassNotRecognized, InteractionParameterNotRecognized, InteractionClassNotSubscribed,
            InvalidLogicalTime, FederateInternalError {
        // Full form: retraction bytes precede the regions result, as in the native declaration.
        receiveInteraction(_federateRef, ((InteractionClassHandleImpl) interactionClass).getId(),
                encodeParameterValues(theParameters), userSuppliedTag, OrderTypeCodec.indexOf(sentOrdering),
                TransportationTypeCodec.toIndex(theType), encodeLogicalTime(theTime),
                OrderTypeCodec.indexOf(receivedOrdering), encodeMessageRetractionHandle(
                        (MessageRetractionHandleImpl) retractionHandle), encodeRegionSet(theRegions));
    }

    public void removeObjectInstance(ObjectInstanceHandle theObject, byte[] userSuppliedTag, OrderType sentOrdering)
            throws ObjectInstanceNotKnown, FederateInternalError {
        // Removal carries no value map; only the instance key, tag and sent ordering are
        // converted.
        removeObjectInstance(_federateRef, ((InstanceHandleImpl) theObject).getKey(), userSuppliedTag,
                OrderTypeCodec.indexOf(sentOrdering));
    }

    public void removeObjectInstance(ObjectInstanceHandle theObject, byte[] userSuppliedTag, OrderType sentOrdering,
            LogicalTime theTime, OrderType receivedOrdering) throws ObjectInstanceNotKnown, FederateInternalError {
        // Timed removal encodes the time and the received ordering in addition.
        removeObjectInstance(_federateRef, ((InstanceHandleImpl) theObject).getKey(), userSuppliedTag,
                OrderTypeCodec.indexOf(sentOrdering), encodeLogicalTime(theTime),
                OrderTypeCodec.indexOf(receivedOrdering));
    }

    public void removeObjectInstance(ObjectInstanceHandle theObject, byte[] userSuppliedTag, OrderType sentOrdering,
            LogicalTime theTime, OrderType receivedOrdering, MessageRetractionHandle retractionHandle)
            throws ObjectInstanceNotKnown, InvalidLogicalTime, FederateInternalError {
        // Adds the encoded retraction handle as the last argument.
        removeObjectInstance(_federateRef, ((InstanceHandleImpl) theObject).getKey(), userSuppliedTag,
                OrderTypeCodec.indexOf(sentOrdering), encodeLogicalTime(theTime),
                OrderTypeCodec.indexOf(receivedOrdering), encodeMessageRetractionHandle(
                        (MessageRetractionHandleImpl) retractionHandle));
    }

    public void attributesInScope(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes)
            throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotSubscribed, FederateInternalError {
        // The attribute set is passed as the int array returned by getHandleValues() on the concrete
        // set implementation.
        attributesInScope(_federateRef, ((InstanceHandleImpl) theObject).getKey(),
                ((AttributeHandleSetImpl) theAttributes).getHandleValues());
    }

    public void attributesOutOfScope(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes)
            throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotSubscribed, FederateInternalError {
        // Same handle-set conversion as attributesInScope.
        attributesOutOfScope(_federateRef, ((InstanceHandleImpl) theObject).getKey(),
                ((AttributeHandleSetImpl) theAttributes).getHandleValues());
    }

    public void provideAttributeValueUpdate(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes,
            byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotOwned,
            FederateInternalError {
        // Handle set to int array, with the tag passed unchanged.
        provideAttributeValueUpdate(_federateRef, ((InstanceHandleImpl) theObject).getKey(),
                ((AttributeHandleSetImpl) theAttributes).getHandleValues(), userSuppliedTag);
    }

    public void turnUpdatesOnForObjectInstance(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes)
            throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
        turnUpdatesOnForObjectInstance(_federateRef, ((InstanceHandleImpl) theObject).getKey(),
                ((AttributeHandleSetImpl) theAttributes).getHandleValues());
    }

    public void turnUpdatesOffForObjectInstance(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes)
            throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
        turnUpdatesOffForObjectInstance(_federateRef, ((InstanceHandleImpl) theObject).getKey(),
                ((AttributeHandleSetImpl) theAttributes).getHandleValues());
    }

    public void requestAttributeOwnershipAssumption(ObjectInstanceHandle theObject,
            AttributeHandleSet offeredAttributes, byte[] userSuppliedTag) throws ObjectInstanceNotKnown,
            AttributeNotRecognized, AttributeAlreadyOwned, AttributeNotPublished, FederateInternalError {
        // Offered attributes use the same AttributeHandleSetImpl conversion; other set
        // implementations throw ClassCastException.
        requestAttributeOwnershipAssumption(_federateRef, ((InstanceHandleImpl) theObject).getKey(),
                ((AttributeHandleSetImpl) offeredAttributes).getHandleValues(), userSuppliedTag);
    }

    public void requestDivestitureConfirmation(ObjectInstanceHandle theObject,
            AttributeHandleSet releasedAttributes) throws ObjectInstanceNotKnown, AttributeNotRecognized,
            AttributeNotOwned, AttributeDivestitureWasNotRequested, FederateInternalError {
        requestDivestitureConfirmation(_federateRef, ((InstanceHandleImpl) theObject).getKey(),
                ((AttributeHandleSetImpl) releasedAttributes).getHandleValues());
    }

    public void attributeOwnershipAcquisitionNotification(ObjectInstanceHandle theObject,
            AttributeHandleSet securedAttributes, byte[] userSuppliedTag) throws ObjectInstanceNotKnown,
            AttributeNotRecognized, AttributeAcquisitionWasNotRequested, AttributeAlreadyOwned,
            AttributeNotPublished, FederateInternalError {
        // Secured attributes and the tag are forwarded as in the other ownership callbacks.
        attributeOwnershipAcquisitionNotification(_federateRef, ((InstanceHandleImpl) theObject).getKey(),
                ((AttributeHandleSetImpl) securedAttributes).getHandleValues(), userSuppliedTag);
    }

    public void attributeOwnershipUnavailable(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes)
            throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeAlreadyOwned,
            AttributeAcquisitionWasNotRequested, FederateInternalError {
        attributeOwnershipUnavailable(_federateRef, ((InstanceHandleImpl) theObject).getKey(),
                ((AttributeHandleSetImpl) theAttributes).getHandleValues());
    }

    public void requestAttributeOwnershipRelease(ObjectInstanceHandle theObject,
            AttributeHandleSet candidateAttributes, byte[] userSuppliedTag) throws ObjectInstanceNotKnown,
            AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
        requestAttributeOwnershipRelease(_federateRef, ((InstanceHandleImpl) theObject).getKey(),
                ((AttributeHandleSetImpl) candidateAttributes).getHandleValues(), userSuppliedTag);
    }

    public void confirmAttributeOwnershipAcquisitionCancellation(ObjectInstanceHandle theObject,
            AttributeHandleSet theAttributes) throws ObjectInstanceNotKnown, AttributeNotRecognized,
            AttributeAlreadyOwned, AttributeAcquisitionWasNotCanceled, FederateInternalError {
        // Only the instance key and attribute ints cross over; no tag is involved.
        confirmAttributeOwnershipAcquisitionCancellation(_federateRef, ((InstanceHandleImpl) theObject).getKey(),
                ((AttributeHandleSetImpl) theAttributes).getHandleValues());
    }

    public void informAttributeOwnership(ObjectInstanceHandle theObject, AttributeHandle theAttribute,
            FederateHandle theOwner) throws ObjectInstanceNotKnown, AttributeNotRecognized, FederateInternalError {
        // Three ints: instance key, attribute handle and owning federate value.
        informAttributeOwnership(_federateRef, ((InstanceHandleImpl) theObject).getKey(),
                ((AttributeHandleImpl) theAttribute).getHandle(), ((FederateHandleImpl) theOwner).getValue());
    }

    public void attributeIsNotOwned(ObjectInstanceHandle theObject, AttributeHandle theAttribute)
            throws ObjectInstanceNotKnown, AttributeNotRecognized, FederateInternalError {
        // Instance key and attribute handle only; no owner exists to pass.
        attributeIsNotOwned(_federateRef, ((InstanceHandleImpl) theObject).getKey(),
                ((AttributeHandleImpl) theAttribute).getHandle());
    }

    public void attributeIsOwnedByRTI(ObjectInstanceHandle theObject, AttributeHandle theAttribute)
            throws ObjectInstanceNotKnown, AttributeNotRecognized, FederateInternalError {
        attributeIsOwnedByRTI(_federateRef, ((InstanceHandleImpl) theObject).getKey(),
                ((AttributeHandleImpl) theAttribute).getHandle());
    }

    public void timeRegulationEnabled(LogicalTime theFederateTime) throws InvalidLogicalTime,
            NoRequestToEnableTimeRegulationWasPending, FederateInternalError {
        // Encodes the federate time given by the RTI before the native call.
        timeRegulationEnabled(_federateRef, encodeLogicalTime(theFederateTime));
    }

    public void timeConstrainedEnabled(LogicalTime theFederateTime) throws InvalidLogicalTime,
            NoRequestToEnableTimeConstrainedWasPending, FederateInternalError {
        timeConstrainedEnabled(_federateRef, encodeLogicalTime(theFederateTime));
    }

    public void timeAdvanceGrant(LogicalTime theTime) throws InvalidLogicalTime,
            JoinedFederateIsNotInTimeAdvancingState, FederateInternalError {
        // The granted time is encoded exactly like every other logical time here.
        timeAdvanceGrant(_federateRef, encodeLogicalTime(theTime));
    }

    private byte[] encodeLogicalTime(LogicalTime logicalTime) {
        // The array is sized to exactly encodedLength() bytes and filled from offset 0, so its
        // length always equals the time's encoded length.
        byte[] buf = new byte[logicalTime.encodedLength()];
        logicalTime.encode(buf, 0);
        return buf;
    }

    public void requestRetraction(MessageRetractionHandle retractionHandle) throws FederateInternalError {

        // Conversion only. The handle is encoded with the same layout used for retraction
        // arguments in the reflect, receive and remove calls.
        requestRetraction(_federateRef, encodeMessageRetractionHandle((MessageRetractionHandleImpl) retractionHandle));
    }

    private static byte[] encodeMessageRetractionHandle(MessageRetractionHandleImpl retractionHandle) {
        // Four bytes for the sequence plus the encoded time. Example: sequence 258 and a time with
        // encodedLength() 8 give a 12-byte array starting 00 00 01 02, with the 8 time bytes at
        // offsets 4 to 11.
        byte[] buf = new byte[4 + retractionHandle.getTime().encodedLength()];
        writeIntBigEndian(retractionHandle.getSequence(), buf, 0);
        // The time is encoded at offset 4 so it follows the sequence. Swapping these steps would
        // change the layout native code parses.
        retractionHandle.getTime().encode(buf, 4);
        return buf;
    }

    /**
     * Writes val as four bytes, most significant first, into buf[offset] through buf[offset+3].
     * The caller must leave four bytes of room, otherwise ArrayIndexOutOfBoundsException is
     * thrown. The unsigned shift plus mask keeps each byte to its 8 bits, so -2 becomes FF FF FF
     * FE and 258 becomes 00 00 01 02.
     */
    private static void writeIntBigEndian(int val, byte[] buf, int offset) {
        int i = offset;
        buf[i++] = (byte) ((val >>> 24) & 0xFF);
        buf[i++] = (byte) ((val >>> 16) & 0xFF);
        buf[i++] = (byte) ((val >>> 8) & 0xFF);
        buf[i++] = (byte) ((val >>> 0) & 0xFF);
    }

    private static byte[] encodeAttributeValues(AttributeHandleValueMap attributeValues) {
        // Requires the concrete AttributeHandleValueMapImpl; the cast throws ClassCastException
        // for other map implementations.
        AttributeHandleValueMapImpl impl = (AttributeHandleValueMapImpl) attributeValues;

        // The first pass sizes the buffer exactly: 4 bytes for the count, then per entry 8 bytes
        // of handle and length plus the value bytes. Two attributes holding 3 and 5 bytes give 4 +
        // 11 + 13 = 28.
        int len = 4;
        for (Iterator it = impl.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            byte[] val = (byte[]) e.getValue();
            // A null value throws NullPointerException here, before any buffer is allocated.
            len += 8 + val.length;
        }

        byte[] buf = new byte[len];
        int i = 0;
        // The count written is impl.size(). The layout stays consistent only if this matches the
        // entries the second loop visits, so the map must not change between the two passes.
        writeIntBigEndian(impl.size(), buf, i);
        i += 4;
        // The second pass walks entrySet again in the same iteration order, writing handle, length
        // and then raw bytes for each entry.
        for (Iterator it = impl.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            AttributeHandleImpl attr = (AttributeHandleImpl) e.getKey();
            byte[] val = (byte[]) e.getValue();

            // Keys must be AttributeHandleImpl; getHandle() supplies the 4-byte id.
            writeIntBigEndian(attr.getHandle(), buf, i);
            i += 4;
            writeIntBigEndian(val.length, buf, i);
            i += 4;
            System.arraycopy(val, 0, buf, i, val.length);
            i += val.length;
        }

        // Here i equals len, so every byte has been written. An empty map yields only the 4-byte
        // count, 0.
        return buf;
    }

    private static byte[] encodeParameterValues(ParameterHandleValueMap parameterValues) {
        // Same layout as encodeAttributeValues: a count, then handle, length and value bytes per
        // entry, sized by a first pass.
        ParameterHandleValueMapImpl impl = (ParameterHandleValueMapImpl) parameterValues;

        int len = 4;
        for (Iterator it = impl.entrySet().iterator(); it.hasNext();) {

            Map.Entry e = (Map.Entry) it.next();
            byte[] val = (byte[]) e.getValue();
            len += 8 + val.length;
        }

        byte[] buf = new byte[len];
        int i = 0;
        writeIntBigEndian(impl.size(), buf, i);
        i += 4;
        for (Iterator it = impl.entrySet().iterator(); it.hasNext();) {

            Map.Entry e = (Map.Entry) it.next();
            // Parameter keys are cast to AttributeSpec and identified by intValue(); keys of any
            // other type throw ClassCastException.
            AttributeSpec param = (AttributeSpec) e.getKey();
            byte[] val = (byte[]) e.getValue();

            writeIntBigEndian(param.intValue(), buf, i);
            i += 4;
            writeIntBigEndian(val.length, buf, i);
            i += 4;
            System.arraycopy(val, 0, buf, i, val.length);
            // After the last entry, i equals len, matching the size computed in the first pass.
            i += val.length;
        }

        return buf;
    }

    /**
     * The argument is never read, so no cast to a concrete region class is needed and a null set
     * does not throw, unlike in the other encoders.
     */
    private static byte[] encodeRegionSet(RegionHandleSet regions) {

        // Regions are not encoded; the native side always receives null.
        return null;
    }

}
