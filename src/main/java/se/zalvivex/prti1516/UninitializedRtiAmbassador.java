/*
 * Implements the RTIambassador interface so that every HLA service call fails instead of reaching
 * a running RTI. All service methods throw RTIinternalError with the message "RTI is
 * uninitialized" except three groups. initializeRTI returns null without throwing. finalizeRTI
 * throws InitializeNeverInvoked. The factory getters and getHLAversion return null. The instance
 * holds two things: the SynchronizedRtiAmbassador it was built for, and the CharHandler it read
 * from that ambassador's dispatcher when it was constructed. No argument passed to any method is
 * read, so null or malformed arguments give the same outcome as valid ones.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleFactory;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleSetFactory;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.AttributeHandleValueMapFactory;
import hla.rti1516.AttributeSetRegionSetPairList;
import hla.rti1516.AttributeSetRegionSetPairListFactory;
import hla.rti1516.BadInitializationParameter;
import hla.rti1516.CouldNotOpenFDD;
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
import hla.rti1516.FederatesCurrentlyJoined;
import hla.rti1516.FederationExecutionAlreadyExists;
import hla.rti1516.FederationExecutionDoesNotExist;
import hla.rti1516.InitializeNeverInvoked;
import hla.rti1516.InitializePreviouslyInvoked;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.InteractionClassHandleFactory;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.MessageRetractionHandle;
import hla.rti1516.MessageRetractionReturn;
import hla.rti1516.MobileFederateServices;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassHandleFactory;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceHandleFactory;
import hla.rti1516.OrderType;
import hla.rti1516.ParameterHandle;
import hla.rti1516.ParameterHandleFactory;
import hla.rti1516.ParameterHandleValueMap;
import hla.rti1516.ParameterHandleValueMapFactory;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RangeBounds;
import hla.rti1516.RegionHandle;
import hla.rti1516.RegionHandleSet;
import hla.rti1516.RegionHandleSetFactory;
import hla.rti1516.ResignAction;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;
import hla.rti1516.ServiceGroup;
import hla.rti1516.SomeFederateJoinedToAnExecution;
import hla.rti1516.TimeQueryReturn;
import hla.rti1516.TransportationType;

import java.net.URL;
import java.util.Properties;

// Ambassador used while the RTI is not initialized; every service call fails.
class UninitializedRtiAmbassador implements RTIambassador {

	/**
	 * Owning ambassador, assigned once by the constructor. It must be non-null, because the
	 * constructor dereferences it at once to reach the dispatcher.
	 */
	SynchronizedRtiAmbassador context;
	/**
	 * Holds the reference the dispatcher's rtiContext field had at construction. Assigning a new
	 * value to that field on the dispatcher later does not update this copy.
	 */
	CharHandler charHandler;

	/**
	 * Requires a context whose getDispatcher() returns a non-null dispatcher. Otherwise reading
	 * rtiContext throws NullPointerException and no instance is created.
	 */
	UninitializedRtiAmbassador(SynchronizedRtiAmbassador context) {
		// Must come before the next statement, which reaches the dispatcher through this field
		// rather than through the parameter; swapping the two would dereference a null field.
		this.context = context;
		this.charHandler = this.context.getDispatcher().rtiContext;
	}

	/**
	 * The name and FOM URL are never examined, so a null name or an unreachable URL still produces
	 * RTIinternalError, never CouldNotOpenFDD or ErrorReadingFDD.
	 */
	public void createFederationExecution(String federationName, URL fomModules) throws FederationExecutionAlreadyExists, CouldNotOpenFDD, ErrorReadingFDD, RTIinternalError {
		// Every throwing service method in this class uses this same exception type and message,
		// so the message text is what distinguishes this refusal.
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Throws even for a name that was never created. FederatesCurrentlyJoined and
	 * FederationExecutionDoesNotExist are declared but never raised here.
	 */
	public void destroyFederationExecution(String federationExecutionName) throws FederatesCurrentlyJoined, FederationExecutionDoesNotExist, RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * No FederateHandle is ever returned, and the FederateAmbassador argument is not stored, so
	 * this object keeps no reference to it.
	 */
	public FederateHandle joinFederationExecution(String federateType, String federationExecutionName, FederateAmbassador federateReference,
			MobileFederateServices serviceReferences)
	throws FederateAlreadyExecutionMember, FederationExecutionDoesNotExist, SaveInProgress, RestoreInProgress, RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Resigning is refused for every ResignAction value, including null.
	 */
	public void resignFederationExecution(ResignAction resignAction) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * The tag array is neither read nor kept, so the caller may reuse it at once.
	 */
	public void registerFederationSynchronizationPoint(String label, byte[] tag) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Same outcome as the two-argument overload; the FederateHandleSet is not checked, so an empty
	 * or null set makes no difference.
	 */
	public void registerFederationSynchronizationPoint(String label, byte[] tag, FederateHandleSet syncSet) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Achieving a synchronization point fails whatever the label, since no registered labels are
	 * tracked here.
	 */
	public void synchronizationPointAchieved(String label) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Both save-request overloads fail identically, whether or not a LogicalTime is supplied.
	 */
	public void requestFederationSave(String label) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void requestFederationSave(String label, LogicalTime time) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Each step of the save handshake throws, including begun, complete, not-complete and the
	 * status query, so any save sequence stops at its first call.
	 */
	public void federateSaveBegun() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void federateSaveComplete() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void federateSaveNotComplete() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void queryFederationSaveStatus() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Restore requests fail the same way, and no restore state is held by this class.
	 */
	public void requestFederationRestore(String label) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void federateRestoreComplete() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void federateRestoreNotComplete() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * The restore status query throws rather than reporting that no restore is in progress.
	 */
	public void queryFederationRestoreStatus() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Publication calls do not record the class or attribute set, so this object keeps no
	 * publication interest.
	 */
	public void publishObjectClassAttributes(ObjectClassHandle objectClass,
			AttributeHandleSet attributeList) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void unpublishObjectClass(ObjectClassHandle objectClass) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Unpublishing throws too, rather than succeeding quietly for something never published.
	 */
	public void unpublishObjectClassAttributes( ObjectClassHandle objectClass,
			AttributeHandleSet attributeList ) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void publishInteractionClass(InteractionClassHandle interactionClass) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void unpublishInteractionClass(InteractionClassHandle interactionClass) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Subscription calls throw before the attribute set is looked at, so an empty set is not
	 * treated specially.
	 */
	public void subscribeObjectClassAttributes(
			ObjectClassHandle objectClassHandle, AttributeHandleSet attributeList) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * The passive and active subscription variants behave identically here.
	 */
	public void subscribeObjectClassAttributesPassively(ObjectClassHandle theClass, AttributeHandleSet attributeList) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void unsubscribeObjectClass(ObjectClassHandle theClass) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void unsubscribeObjectClassAttributes(
			ObjectClassHandle objectClass, AttributeHandleSet attributeList) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Interaction subscription, active or passive, and unsubscription all throw.
	 */
	public void subscribeInteractionClass(InteractionClassHandle interactionClassHandle) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void subscribeInteractionClassPassively(InteractionClassHandle theClass) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void unsubscribeInteractionClass(InteractionClassHandle theClass) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Name reservation throws before objectName is read, so a null name is not rejected
	 * separately.
	 */
	public void reserveObjectInstanceName(String objectName) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Both registerObjectInstance overloads throw instead of returning a handle, so no null
	 * ObjectInstanceHandle ever comes back from this class.
	 */
	public ObjectInstanceHandle registerObjectInstance(ObjectClassHandle objectClass) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public ObjectInstanceHandle registerObjectInstance(ObjectClassHandle objectClass, String objectName) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Both the tagged update and the timestamped overload below throw, so no
	 * MessageRetractionReturn is produced.
	 */
	public void updateAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes,
			byte[] theUserSuppliedTag) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public MessageRetractionReturn updateAttributeValues(ObjectInstanceHandle theObject,
			AttributeHandleValueMap theAttributes, byte[] theUserSuppliedTag, LogicalTime theTime) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Interactions are neither sent nor queued; the parameter map is dropped along with the
	 * exception.
	 */
	public void sendInteraction( InteractionClassHandle interactionClass,
			ParameterHandleValueMap theParameters, byte[] theUserSuppliedTag ) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public MessageRetractionReturn sendInteraction(InteractionClassHandle interactionClass,
			ParameterHandleValueMap theParameters, byte[] theUserSuppliedTag, LogicalTime theTime)  throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Deletion throws before the handle is used, whether or not a time is given.
	 */
	public void deleteObjectInstance(ObjectInstanceHandle objectHandle, byte[] theUserSuppliedTag) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public MessageRetractionReturn deleteObjectInstance(ObjectInstanceHandle objectHandle,
			byte[] theUserSuppliedTag, LogicalTime theTime) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Local deletion is refused just like the federation-wide one.
	 */
	public void localDeleteObjectInstance(ObjectInstanceHandle objectHandle)
	throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Transportation changes for attributes and for interactions both throw, and the
	 * TransportationType is not validated.
	 */
	public void changeAttributeTransportationType(ObjectInstanceHandle objectInstance,
	AttributeHandleSet attributes, TransportationType theType) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void changeInteractionTransportationType(InteractionClassHandle interactionClass,
	TransportationType theType) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * The instance and class overloads of requestAttributeValueUpdate share this outcome.
	 */
	public void requestAttributeValueUpdate(ObjectInstanceHandle objectHandle, AttributeHandleSet theAttributes,
			byte[] userSuppliedTag) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void requestAttributeValueUpdate(ObjectClassHandle theClass, AttributeHandleSet theAttributes,
			byte[] userSuppliedTag) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Each ownership service from here through isAttributeOwnedByFederate throws, so no ownership
	 * is divested, acquired or cancelled by this object.
	 */
	public void unconditionalAttributeOwnershipDivestiture(ObjectInstanceHandle theObject,
	AttributeHandleSet theAttributes) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void negotiatedAttributeOwnershipDivestiture(ObjectInstanceHandle theObject,
	AttributeHandleSet theAttributes, byte[] userSuppliedTag) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void confirmDivestiture(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes,
	byte[] userSuppliedTag) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void attributeOwnershipAcquisition(ObjectInstanceHandle theObject,
	AttributeHandleSet desiredAttributes, byte[] userSuppliedTag) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void attributeOwnershipAcquisitionIfAvailable(ObjectInstanceHandle theObject,
	AttributeHandleSet desiredAttributes) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * The return type promises the divested set, but the method throws instead, so there is no
	 * empty-set result meaning nothing was divested.
	 */
	public AttributeHandleSet attributeOwnershipDivestitureIfWanted(ObjectInstanceHandle theObject,
	AttributeHandleSet theAttributes) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void cancelNegotiatedAttributeOwnershipDivestiture(ObjectInstanceHandle theObject,
			AttributeHandleSet theAttributes) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void cancelAttributeOwnershipAcquisition(ObjectInstanceHandle theObject,
	AttributeHandleSet theAttributes) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void queryAttributeOwnership(ObjectInstanceHandle theObject, AttributeHandle theAttribute) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * No boolean default is returned; callers get the exception rather than false.
	 */
	public boolean isAttributeOwnedByFederate(ObjectInstanceHandle theObject, AttributeHandle theAttribute) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * The lookahead interval is not stored, so enabling regulation throws for any interval,
	 * including zero or null.
	 */
	public void enableTimeRegulation(LogicalTimeInterval theLookahead) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void disableTimeRegulation() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Time constraint can be neither enabled nor disabled, so no time mode is recorded here.
	 */
	public void enableTimeConstrained() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void disableTimeConstrained() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Each time-advance request and flushQueueRequest throws on entry, so no logical time is
	 * advanced or kept by this object.
	 */
	public void timeAdvanceRequest(LogicalTime theTime) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void timeAdvanceRequestAvailable(LogicalTime theTime) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void nextMessageRequest(LogicalTime theTime) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void nextMessageRequestAvailable(LogicalTime theTime) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void flushQueueRequest(LogicalTime theTime) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Asynchronous delivery cannot be switched either way.
	 */
	public void enableAsynchronousDelivery() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void disableAsynchronousDelivery() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * The GALT, logical time, LITS and lookahead queries throw instead of returning a value, so
	 * none of them yields null.
	 */
	public TimeQueryReturn queryGALT() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public LogicalTime queryLogicalTime() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public TimeQueryReturn queryLITS() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Changing the lookahead fails for any interval, consistent with regulation never being
	 * enabled here.
	 */
	public void modifyLookahead(LogicalTimeInterval theLookahead) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public LogicalTimeInterval queryLookahead() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Retraction throws for any handle, including null.
	 */
	public void retract(MessageRetractionHandle theHandle) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Order-type changes are refused for attribute and interaction targets alike, and the
	 * OrderType is not validated.
	 */
	public void changeAttributeOrderType(ObjectInstanceHandle objectHandle, AttributeHandleSet attributes,
	OrderType theType) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void changeInteractionOrderType(InteractionClassHandle objectHandle, OrderType theType)
	throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * No region is ever created here, so this object never hands out a RegionHandle to pass to
	 * commitRegionModifications or deleteRegion.
	 */
	public RegionHandle createRegion(DimensionHandleSet dimensions) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void commitRegionModifications(RegionHandleSet regions) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void deleteRegion(RegionHandle region) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * The region-based registration overloads throw like the plain ones; the overload that takes a
	 * name behaves the same.
	 */
	public ObjectInstanceHandle registerObjectInstanceWithRegions(ObjectClassHandle objectClass,
			AttributeSetRegionSetPairList attributesAndRegions) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public ObjectInstanceHandle registerObjectInstanceWithRegions(ObjectClassHandle objectClass, 
			AttributeSetRegionSetPairList attributesAndRegions, String ObjectName) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Region associations for updates are neither added nor removed.
	 */
	public void associateRegionsForUpdates( ObjectInstanceHandle objectInstance, 
			AttributeSetRegionSetPairList attributesAndRegions ) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void unassociateRegionsForUpdates(ObjectInstanceHandle objectInstance, 
			AttributeSetRegionSetPairList attributesAndRegions ) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}
	
	/**
	 * Region-based subscriptions, active or passive, throw without reading the attribute and
	 * region pair list.
	 */
	public void subscribeObjectClassAttributesWithRegions(ObjectClassHandle theClass,
			AttributeSetRegionSetPairList attributesAndRegions) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void subscribeObjectClassAttributesPassivelyWithRegions(ObjectClassHandle theClass,
			AttributeSetRegionSetPairList attributesAndRegions) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}
	
	public void unsubscribeObjectClassAttributesWithRegions(ObjectClassHandle theClass, 
			AttributeSetRegionSetPairList attributesAndRegions) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Interaction subscriptions with regions follow the same rule; the RegionHandleSet is not
	 * read.
	 */
	public void subscribeInteractionClassWithRegions(InteractionClassHandle theClass, 
			RegionHandleSet regions) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void subscribeInteractionClassPassivelyWithRegions(InteractionClassHandle theClass, 
			RegionHandleSet regions) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void unsubscribeInteractionClassWithRegions(InteractionClassHandle theClass, 
			RegionHandleSet regions) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Sending with regions fails in both the untimed and the timestamped forms.
	 */
	public void sendInteractionWithRegions(InteractionClassHandle interactionClass,
			ParameterHandleValueMap theParameters, RegionHandleSet regions, 
			byte[] theUserSuppliedTag) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public MessageRetractionReturn sendInteractionWithRegions(InteractionClassHandle interactionClass,
			ParameterHandleValueMap theParameters, RegionHandleSet regions,
			byte[] theUserSuppliedTag, LogicalTime theTime) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Class-level update requests with regions are refused too.
	 */
	public void requestAttributeValueUpdateWithRegions(ObjectClassHandle theClass,
			AttributeSetRegionSetPairList attributesAndRegions, byte[] theUserSuppliedTag) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Name and handle lookups throw rather than returning null, so a failure here says nothing
	 * about whether the name or handle exists.
	 */
	public ObjectClassHandle getObjectClassHandle(String theName) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public String getObjectClassName(ObjectClassHandle theHandle) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public AttributeHandle getAttributeHandle(ObjectClassHandle whichClass, String theName) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public String getAttributeName(ObjectClassHandle whichClass, AttributeHandle theHandle) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public InteractionClassHandle getInteractionClassHandle(String theName) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public String getInteractionClassName(InteractionClassHandle theHandle) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public ParameterHandle getParameterHandle(InteractionClassHandle whichClass, String theName) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public String getParameterName(InteractionClassHandle whichClass, ParameterHandle theHandle)
	throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public ObjectInstanceHandle getObjectInstanceHandle(String theName) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public String getObjectInstanceName(ObjectInstanceHandle theHandle) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public DimensionHandle getDimensionHandle(String theName) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public String getDimensionName(DimensionHandle theHandle) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * No numeric default such as 0 is returned for the upper bound; the call throws instead.
	 */
	public long getDimensionUpperBound(DimensionHandle theHandle) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public DimensionHandleSet getAvailableDimensionsForClassAttribute(ObjectClassHandle whichClass,
			AttributeHandle theHandle ) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Finding the known class of an instance fails even for handles obtained elsewhere.
	 */
	public ObjectClassHandle getKnownObjectClassHandle(ObjectInstanceHandle theHandle) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public DimensionHandleSet getAvailableDimensionsForInteractionClass(
			InteractionClassHandle interactionClass) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Transportation and order lookups throw in both directions, from name to value and from value
	 * to name.
	 */
	public TransportationType getTransportationType(String transportationName)
	throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public String getTransportationName(TransportationType transportationType)
	throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public OrderType getOrderType(String orderName) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public String getOrderName(OrderType orderType) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Each advisory switch method throws, so this object turns no switch on or off.
	 */
	public void enableObjectClassRelevanceAdvisorySwitch() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void disableObjectClassRelevanceAdvisorySwitch() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}
	
	public void enableAttributeRelevanceAdvisorySwitch() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void disableAttributeRelevanceAdvisorySwitch() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void enableAttributeScopeAdvisorySwitch() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void disableAttributeScopeAdvisorySwitch() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void enableInteractionRelevanceAdvisorySwitch() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void disableInteractionRelevanceAdvisorySwitch() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Region range queries and updates throw, and setRangeBounds does not keep the bounds it is
	 * given.
	 */
	public DimensionHandleSet getDimensionHandleSet(RegionHandle region) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public RangeBounds getRangeBounds(RegionHandle region, DimensionHandle dimension)
	throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public void setRangeBounds(RegionHandle region,DimensionHandle handle,RangeBounds bounds)
	throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Normalization throws rather than returning a long, for any handle or group, including null.
	 */
	public long normalizeFederateHandle(FederateHandle federateHandle) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	public long normalizeServiceGroup(ServiceGroup group) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * Callbacks cannot be enabled or disabled here.
	 */
	public void enableCallbacks() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}
	
	public void disableCallbacks() throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * The only service method that neither throws nor reports an error. It ignores the
	 * configuration, changes neither field and returns null, so callers have to allow for a null
	 * Properties result.
	 */
	public Properties initializeRTI(Properties configuration) throws InitializePreviouslyInvoked, BadInitializationParameter, RTIinternalError {
		return null;
	}

	/**
	 * Unlike the other methods, this one fails with InitializeNeverInvoked, the type its signature
	 * declares for finalizing without a prior initialize. SomeFederateJoinedToAnExecution is
	 * declared but never raised.
	 */
	public void finalizeRTI() throws InitializeNeverInvoked, SomeFederateJoinedToAnExecution, RTIinternalError {
		throw new InitializeNeverInvoked("RTI is uninitialized");
	}

	/**
	 * Throws on entry whatever the wait time, including zero or negative seconds, so the call
	 * never blocks.
	 */
	public boolean evokeCallback(double sec) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	/**
	 * min and max are not compared, so even min greater than max yields the same RTIinternalError.
	 */
	public boolean evokeMultipleCallbacks(double min, double max) throws RTIinternalError {
		throw new RTIinternalError("RTI is uninitialized");
	}

	// ------------------------------------------------------------------------
	// ------------ these functions does not throw any exceptions ------------
	// ------------------------------------------------------------------------

	public AttributeHandleFactory getAttributeHandleFactory() { return null; }
	/**
	 * Like every factory getter in this group, returns null without throwing, so calling a factory
	 * method on the result raises NullPointerException, not an RTI exception.
	 */
	public AttributeHandleSetFactory getAttributeHandleSetFactory() { return null; }
	public AttributeHandleValueMapFactory getAttributeHandleValueMapFactory() { return null; }
	public AttributeSetRegionSetPairListFactory getAttributeSetRegionSetPairListFactory() { return null; }
	public DimensionHandleFactory getDimensionHandleFactory() { return null; }
	public DimensionHandleSetFactory getDimensionHandleSetFactory() { return null; }
	public FederateHandleFactory getFederateHandleFactory() { return null; }
	public FederateHandleSetFactory getFederateHandleSetFactory() { return null; }
	public InteractionClassHandleFactory getInteractionClassHandleFactory() { return null; }
	public ObjectClassHandleFactory getObjectClassHandleFactory() { return null; }
	public ObjectInstanceHandleFactory getObjectInstanceHandleFactory() { return null; }
	public ParameterHandleFactory getParameterHandleFactory() { return null; }
	public ParameterHandleValueMapFactory getParameterHandleValueMapFactory() { return null; }
	public RegionHandleSetFactory getRegionHandleSetFactory() { return null; }
	/**
	 * The version string is null as well, so calling a String method on it throws
	 * NullPointerException.
	 */
	public String getHLAversion() { return null; }
}
