package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateHandle;
import hla.rti1516.FederateHandleRestoreStatusPair;
import hla.rti1516.FederateHandleSaveStatusPair;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.LogicalTime;
import hla.rti1516.MessageRetractionHandle;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.OrderType;
import hla.rti1516.ParameterHandleValueMap;
import hla.rti1516.RegionHandleSet;
import hla.rti1516.RestoreFailureReason;
import hla.rti1516.SaveFailureReason;
import hla.rti1516.SynchronizationPointFailureReason;
import hla.rti1516.TransportationType;

/**
 * PRTI implementation of FederateAmbassador.
 * 
 */
public class FederateAmbassadorImpl implements FederateAmbassador {

	/**
	 * @see hla.rti1516.FederateAmbassador#synchronizationPointRegistrationSucceeded(java.lang.String)
	 */
	@Override
	public void synchronizationPointRegistrationSucceeded(String label) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#synchronizationPointRegistrationFailed(java.lang.String,
	 *      hla.rti1516.SynchronizationPointFailureReason)
	 */
	@Override
	public void synchronizationPointRegistrationFailed(String label,
			SynchronizationPointFailureReason reason) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#announceSynchronizationPoint(java.lang.String,
	 *      byte[])
	 */
	@Override
	public void announceSynchronizationPoint(String label, byte[] tag) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#federationSynchronized(java.lang.String)
	 */
	@Override
	public void federationSynchronized(String label) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#initiateFederateSave(java.lang.String)
	 */
	@Override
	public void initiateFederateSave(String label) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#initiateFederateSave(java.lang.String,
	 *      hla.rti1516.LogicalTime)
	 */
	@Override
	public void initiateFederateSave(String label, LogicalTime time) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#federationSaved()
	 */
	@Override
	public void federationSaved() {}

	/**
	 * @see hla.rti1516.FederateAmbassador#federationNotSaved(hla.rti1516.SaveFailureReason)
	 */
	@Override
	public void federationNotSaved(SaveFailureReason reason) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#federationSaveStatusResponse(hla.rti1516.FederateHandleSaveStatusPair[])
	 */
	@Override
	public void federationSaveStatusResponse(FederateHandleSaveStatusPair[] response) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#requestFederationRestoreSucceeded(java.lang.String)
	 */
	@Override
	public void requestFederationRestoreSucceeded(String label) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#requestFederationRestoreFailed(java.lang.String)
	 */
	@Override
	public void requestFederationRestoreFailed(String label) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#federationRestoreBegun()
	 */
	@Override
	public void federationRestoreBegun() {}

	/**
	 * @see hla.rti1516.FederateAmbassador#initiateFederateRestore(java.lang.String,
	 *      hla.rti1516.FederateHandle)
	 */
	@Override
	public void initiateFederateRestore(String label, FederateHandle federate) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#federationRestored()
	 */
	@Override
	public void federationRestored() {}

	/**
	 * @see hla.rti1516.FederateAmbassador#federationNotRestored(hla.rti1516.RestoreFailureReason)
	 */
	@Override
	public void federationNotRestored(RestoreFailureReason reason) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#federationRestoreStatusResponse(hla.rti1516.FederateHandleRestoreStatusPair[])
	 */
	@Override
	public void federationRestoreStatusResponse(FederateHandleRestoreStatusPair[] response) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#startRegistrationForObjectClass(hla.rti1516.ObjectClassHandle)
	 */
	@Override
	public void startRegistrationForObjectClass(ObjectClassHandle theClass) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#stopRegistrationForObjectClass(hla.rti1516.ObjectClassHandle)
	 */
	@Override
	public void stopRegistrationForObjectClass(ObjectClassHandle theClass) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#turnInteractionsOn(hla.rti1516.InteractionClassHandle)
	 */
	@Override
	public void turnInteractionsOn(InteractionClassHandle theHandle) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#turnInteractionsOff(hla.rti1516.InteractionClassHandle)
	 */
	@Override
	public void turnInteractionsOff(InteractionClassHandle theHandle) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#objectInstanceNameReservationSucceeded(java.lang.String)
	 */
	@Override
	public void objectInstanceNameReservationSucceeded(String objectName) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#objectInstanceNameReservationFailed(java.lang.String)
	 */
	@Override
	public void objectInstanceNameReservationFailed(String objectName) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#discoverObjectInstance(hla.rti1516.ObjectInstanceHandle,
	 *      hla.rti1516.ObjectClassHandle, java.lang.String)
	 */
	@Override
	public void discoverObjectInstance(ObjectInstanceHandle theObject,
			ObjectClassHandle theObjectClass, String objectName) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#reflectAttributeValues(hla.rti1516.ObjectInstanceHandle,
	 *      hla.rti1516.AttributeHandleValueMap, byte[], hla.rti1516.OrderType,
	 *      hla.rti1516.TransportationType)
	 */
	@Override
	public void reflectAttributeValues(ObjectInstanceHandle theObject,
			AttributeHandleValueMap theAttributes, byte[] tag,
			OrderType sentOrdering, TransportationType theType) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#reflectAttributeValues(hla.rti1516.ObjectInstanceHandle,
	 *      hla.rti1516.AttributeHandleValueMap, byte[], hla.rti1516.OrderType,
	 *      hla.rti1516.TransportationType, hla.rti1516.RegionHandleSet)
	 */
	@Override
	public void reflectAttributeValues(ObjectInstanceHandle theObject,
			AttributeHandleValueMap theAttributes, byte[] tag,
			OrderType sentOrder, TransportationType transport, RegionHandleSet regions)
	{}

	/**
	 * @see hla.rti1516.FederateAmbassador#reflectAttributeValues(hla.rti1516.ObjectInstanceHandle,
	 *      hla.rti1516.AttributeHandleValueMap, byte[], hla.rti1516.OrderType,
	 *      hla.rti1516.TransportationType, hla.rti1516.LogicalTime,
	 *      hla.rti1516.OrderType)
	 */
	@Override
	public void reflectAttributeValues(ObjectInstanceHandle theObject,
			AttributeHandleValueMap theAttributes, byte[] tag,
			OrderType sentOrdering, TransportationType theType, LogicalTime theTime,
			OrderType receivedOrdering) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#reflectAttributeValues(hla.rti1516.ObjectInstanceHandle,
	 *      hla.rti1516.AttributeHandleValueMap, byte[], hla.rti1516.OrderType,
	 *      hla.rti1516.TransportationType, hla.rti1516.LogicalTime,
	 *      hla.rti1516.OrderType, hla.rti1516.RegionHandleSet)
	 */
	@Override
	public void reflectAttributeValues(ObjectInstanceHandle theObject,
			AttributeHandleValueMap theAttributes, byte[] tag,
			OrderType sentOrdering, TransportationType theType, LogicalTime theTime,
			OrderType receivedOrdering, RegionHandleSet regions) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#reflectAttributeValues(hla.rti1516.ObjectInstanceHandle,
	 *      hla.rti1516.AttributeHandleValueMap, byte[], hla.rti1516.OrderType,
	 *      hla.rti1516.TransportationType, hla.rti1516.LogicalTime,
	 *      hla.rti1516.OrderType, hla.rti1516.MessageRetractionHandle)
	 */
	@Override
	public void reflectAttributeValues(ObjectInstanceHandle theObject,
			AttributeHandleValueMap theAttributes, byte[] tag,
			OrderType sentOrdering, TransportationType theType, LogicalTime theTime,
			OrderType receivedOrdering, MessageRetractionHandle retractionHandle) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#reflectAttributeValues(hla.rti1516.ObjectInstanceHandle,
	 *      hla.rti1516.AttributeHandleValueMap, byte[], hla.rti1516.OrderType,
	 *      hla.rti1516.TransportationType, hla.rti1516.LogicalTime,
	 *      hla.rti1516.OrderType, hla.rti1516.MessageRetractionHandle,
	 *      hla.rti1516.RegionHandleSet)
	 */
	@Override
	public void reflectAttributeValues(ObjectInstanceHandle theObject,
			AttributeHandleValueMap theAttributes, byte[] tag,
			OrderType sentOrdering, TransportationType theType, LogicalTime theTime,
			OrderType receivedOrdering, MessageRetractionHandle retractionHandle,
			RegionHandleSet regions) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#receiveInteraction(hla.rti1516.InteractionClassHandle,
	 *      hla.rti1516.ParameterHandleValueMap, byte[], hla.rti1516.OrderType,
	 *      hla.rti1516.TransportationType)
	 */
	@Override
	public void receiveInteraction(InteractionClassHandle interactionClass,
			ParameterHandleValueMap theParameters, byte[] tag,
			OrderType sentOrdering, TransportationType theType) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#receiveInteraction(hla.rti1516.InteractionClassHandle,
	 *      hla.rti1516.ParameterHandleValueMap, byte[], hla.rti1516.OrderType,
	 *      hla.rti1516.TransportationType, hla.rti1516.RegionHandleSet)
	 */
	@Override
	public void receiveInteraction(InteractionClassHandle interactionClass,
			ParameterHandleValueMap theParameters, byte[] tag,
			OrderType sentOrdering, TransportationType theType,
			RegionHandleSet sentRegionHandleSet) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#receiveInteraction(hla.rti1516.InteractionClassHandle,
	 *      hla.rti1516.ParameterHandleValueMap, byte[], hla.rti1516.OrderType,
	 *      hla.rti1516.TransportationType, hla.rti1516.LogicalTime,
	 *      hla.rti1516.OrderType)
	 */
	@Override
	public void receiveInteraction(InteractionClassHandle interactionClass,
			ParameterHandleValueMap theParameters, byte[] tag,
			OrderType sentOrdering, TransportationType theType, LogicalTime theTime,
			OrderType receivedOrdering) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#receiveInteraction(hla.rti1516.InteractionClassHandle,
	 *      hla.rti1516.ParameterHandleValueMap, byte[], hla.rti1516.OrderType,
	 *      hla.rti1516.TransportationType, hla.rti1516.LogicalTime,
	 *      hla.rti1516.OrderType, hla.rti1516.RegionHandleSet)
	 */
	@Override
	public void receiveInteraction(InteractionClassHandle interactionClass,
			ParameterHandleValueMap theParameters, byte[] tag,
			OrderType sentOrdering, TransportationType theType, LogicalTime theTime,
			OrderType receivedOrdering, RegionHandleSet receivedRegionHandleSet) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#receiveInteraction(hla.rti1516.InteractionClassHandle,
	 *      hla.rti1516.ParameterHandleValueMap, byte[], hla.rti1516.OrderType,
	 *      hla.rti1516.TransportationType, hla.rti1516.LogicalTime,
	 *      hla.rti1516.OrderType, hla.rti1516.MessageRetractionHandle)
	 */
	@Override
	public void receiveInteraction(InteractionClassHandle interactionClass,
			ParameterHandleValueMap theParameters, byte[] tag,
			OrderType sentOrdering, TransportationType theType, LogicalTime theTime,
			OrderType receivedOrdering, MessageRetractionHandle retractionHandle) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#receiveInteraction(hla.rti1516.InteractionClassHandle,
	 *      hla.rti1516.ParameterHandleValueMap, byte[], hla.rti1516.OrderType,
	 *      hla.rti1516.TransportationType, hla.rti1516.LogicalTime,
	 *      hla.rti1516.OrderType, hla.rti1516.MessageRetractionHandle,
	 *      hla.rti1516.RegionHandleSet)
	 */
	@Override
	public void receiveInteraction(InteractionClassHandle interactionClass,
			ParameterHandleValueMap theParameters, byte[] tag,
			OrderType sentOrdering, TransportationType theType, LogicalTime theTime,
			OrderType receivedOrdering, MessageRetractionHandle retractionHandle,
			RegionHandleSet receivedRegionHandleSet) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#removeObjectInstance(hla.rti1516.ObjectInstanceHandle,
	 *      byte[], hla.rti1516.OrderType)
	 */
	@Override
	public void removeObjectInstance(ObjectInstanceHandle theObject,
			byte[] userSuppliedTag, OrderType sentOrdering) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#removeObjectInstance(hla.rti1516.ObjectInstanceHandle,
	 *      byte[], hla.rti1516.OrderType, hla.rti1516.LogicalTime,
	 *      hla.rti1516.OrderType)
	 */
	@Override
	public void removeObjectInstance(ObjectInstanceHandle theObject,
			byte[] userSuppliedTag, OrderType sentOrdering, LogicalTime theTime,
			OrderType receivedOrdering) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#removeObjectInstance(hla.rti1516.ObjectInstanceHandle,
	 *      byte[], hla.rti1516.OrderType, hla.rti1516.LogicalTime,
	 *      hla.rti1516.OrderType, hla.rti1516.MessageRetractionHandle)
	 */
	@Override
	public void removeObjectInstance(ObjectInstanceHandle theObject,
			byte[] userSuppliedTag, OrderType sentOrdering, LogicalTime theTime,
			OrderType receivedOrdering, MessageRetractionHandle retractionHandle) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#attributesInScope(hla.rti1516.ObjectInstanceHandle,
	 *      hla.rti1516.AttributeHandleSet)
	 */
	@Override
	public void attributesInScope(ObjectInstanceHandle theObject,
			AttributeHandleSet theAttributes) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#attributesOutOfScope(hla.rti1516.ObjectInstanceHandle,
	 *      hla.rti1516.AttributeHandleSet)
	 */
	@Override
	public void attributesOutOfScope(ObjectInstanceHandle theObject,
			AttributeHandleSet theAttributes) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#provideAttributeValueUpdate(hla.rti1516.ObjectInstanceHandle,
	 *      hla.rti1516.AttributeHandleSet, byte[])
	 */
	@Override
	public void provideAttributeValueUpdate(ObjectInstanceHandle theObject,
			AttributeHandleSet theAttributes, byte[] tag) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#turnUpdatesOnForObjectInstance(hla.rti1516.ObjectInstanceHandle,
	 *      hla.rti1516.AttributeHandleSet)
	 */
	@Override
	public void turnUpdatesOnForObjectInstance(ObjectInstanceHandle theObject,
			AttributeHandleSet theAttributes) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#turnUpdatesOffForObjectInstance(hla.rti1516.ObjectInstanceHandle,
	 *      hla.rti1516.AttributeHandleSet)
	 */
	@Override
	public void turnUpdatesOffForObjectInstance(ObjectInstanceHandle theObject,
			AttributeHandleSet theAttributes) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#requestAttributeOwnershipAssumption(hla.rti1516.ObjectInstanceHandle,
	 *      hla.rti1516.AttributeHandleSet, byte[])
	 */
	@Override
	public void requestAttributeOwnershipAssumption(ObjectInstanceHandle theObject,
			AttributeHandleSet offeredAttributes, byte[] tag) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#requestDivestitureConfirmation(hla.rti1516.ObjectInstanceHandle,
	 *      hla.rti1516.AttributeHandleSet)
	 */
	@Override
	public void requestDivestitureConfirmation(ObjectInstanceHandle theObject,
			AttributeHandleSet releasedAttributes) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#attributeOwnershipAcquisitionNotification(hla.rti1516.ObjectInstanceHandle,
	 *      hla.rti1516.AttributeHandleSet, byte[])
	 */
	@Override
	public void attributeOwnershipAcquisitionNotification(ObjectInstanceHandle theObject,
			AttributeHandleSet securedAttributes, byte[] tag) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#attributeOwnershipUnavailable(hla.rti1516.ObjectInstanceHandle,
	 *      hla.rti1516.AttributeHandleSet)
	 */
	@Override
	public void attributeOwnershipUnavailable(ObjectInstanceHandle theObject,
			AttributeHandleSet theAttributes) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#requestAttributeOwnershipRelease(hla.rti1516.ObjectInstanceHandle,
	 *      hla.rti1516.AttributeHandleSet, byte[])
	 */
	@Override
	public void requestAttributeOwnershipRelease(ObjectInstanceHandle theObject,
			AttributeHandleSet candidateAttributes, byte[] tag) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#confirmAttributeOwnershipAcquisitionCancellation(hla.rti1516.ObjectInstanceHandle,
	 *      hla.rti1516.AttributeHandleSet)
	 */
	@Override
	public void confirmAttributeOwnershipAcquisitionCancellation(
			ObjectInstanceHandle theObject, AttributeHandleSet theAttributes) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#informAttributeOwnership(hla.rti1516.ObjectInstanceHandle,
	 *      hla.rti1516.AttributeHandle, hla.rti1516.FederateHandle)
	 */
	@Override
	public void informAttributeOwnership(ObjectInstanceHandle theObject,
			AttributeHandle theAttribute, FederateHandle theOwner) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#attributeIsNotOwned(hla.rti1516.ObjectInstanceHandle,
	 *      hla.rti1516.AttributeHandle)
	 */
	@Override
	public void attributeIsNotOwned(ObjectInstanceHandle theObject,
			AttributeHandle theAttribute) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#attributeIsOwnedByRTI(hla.rti1516.ObjectInstanceHandle,
	 *      hla.rti1516.AttributeHandle)
	 */
	@Override
	public void attributeIsOwnedByRTI(ObjectInstanceHandle theObject,
			AttributeHandle theAttribute) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#timeRegulationEnabled(hla.rti1516.LogicalTime)
	 */
	@Override
	public void timeRegulationEnabled(LogicalTime theFederateTime) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#timeConstrainedEnabled(hla.rti1516.LogicalTime)
	 */
	@Override
	public void timeConstrainedEnabled(LogicalTime theFederateTime) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#timeAdvanceGrant(hla.rti1516.LogicalTime)
	 */
	@Override
	public void timeAdvanceGrant(LogicalTime theTime) {}

	/**
	 * @see hla.rti1516.FederateAmbassador#requestRetraction(hla.rti1516.MessageRetractionHandle)
	 */
	@Override
	public void requestRetraction(MessageRetractionHandle theHandle) {}

}
