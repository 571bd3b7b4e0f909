/*
 * Adapts the hla.rti1516 RTIambassador interface onto this package's internal services. Most
 * methods fetch the current FederateContext from the SynchronizedRtiAmbassador in stateHolder,
 * call checkJoined on it, and forward to one static helper: FederationOperations, RtiHelper,
 * ObjectManagement, DistributionUtil, AttributeOwnershipService or TimeServiceChecks. Arguments
 * typed by the standard interfaces are downcast to this package's concrete classes and often
 * unwrapped to Integer keys, and Integer results are wrapped back into new handle objects. The
 * only state kept is stateHolder and a channel taken from the dispatcher at construction.
 * Timestamped sends turn a possibly null retraction handle into a MessageRetractionReturn.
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
import hla.rti1516.IllegalTimeArithmetic;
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
 * Thin adapter with no service logic of its own. Apart from channel, nothing about the federate is
 * cached: each method calls stateHolder.getDispatcher() again, so it acts on whatever
 * FederateContext the holder returns at that moment. A maintainer adding a service should follow
 * the same shape: fetch the context, call checkJoined where the service needs a joined federate,
 * cast interface handles to their Impl classes, then delegate. The casts mean handles built by
 * another RTI implementation's factories fail with ClassCastException instead of one of the
 * declared HLA exceptions.
 */
class RtiAmbassadorImpl2 implements RTIambassador {
	/**
	 * Source of the FederateContext for every call. It is read fresh each time rather than copied
	 * into a field, so methods see the holder's current dispatcher. The constructor dereferences
	 * it immediately, so it must not be null at construction.
	 */
	SynchronizedRtiAmbassador stateHolder;
	/**
	 * Captured once in the constructor from the dispatcher's rtiContext field and never refreshed.
	 * Only createFederationExecution and destroyFederationExecution use it, and those two services
	 * neither need nor check a joined federate. If the holder later hands out a different
	 * dispatcher, this field still refers to the rtiContext seen at construction.
	 */
	CharHandler channel;
	/**
	 * One shared result for timestamped operations whose helper produced no retraction handle: its
	 * validity flag is false and its handle null. It is static and final, so all instances of this
	 * class return the same object in that case.
	 */
	private static final MessageRetractionReturn NO_RETRACTION = new MessageRetractionReturn(
			false, null);

	/**
	 * Package-private, so the ambassador is built inside this package around an existing
	 * SynchronizedRtiAmbassador. The two assignments must stay in this order, because the channel
	 * is read through this.stateHolder. A null stateHolder, or a holder whose getDispatcher()
	 * returns null, fails here with a NullPointerException before the object exists.
	 */
	RtiAmbassadorImpl2(SynchronizedRtiAmbassador stateHolder) {
		this.stateHolder = stateHolder;
		// The dispatcher's rtiContext is read directly as a field, so the channel is whatever that
		// field holds at this moment. A later change to it is not seen by this class.
		this.channel = this.stateHolder.getDispatcher().rtiContext;
	}

	@Override
	public void createFederationExecution(String name, URL url)
			throws FederationExecutionAlreadyExists, CouldNotOpenFDD,
			ErrorReadingFDD, RTIinternalError {
		// Unlike most services this runs without checkJoined and without a FederateContext, using
		// only the stored channel. Federation creation therefore works before any join. The name
		// and FDD URL are forwarded unchanged, and the declared exceptions such as
		// FederationExecutionAlreadyExists come from FederationOperations.
		FederationOperations.createFederation(this.channel, name, url);
	}

	@Override
	public void destroyFederationExecution(String name)
			throws FederatesCurrentlyJoined,
			FederationExecutionDoesNotExist, RTIinternalError {
		// Works the same way as creation: no join check, just the channel and the name. Exceptions
		// such as FederatesCurrentlyJoined or FederationExecutionDoesNotExist come from
		// FederationOperations.destroyFederation.
		FederationOperations.destroyFederation(this.channel, name);
	}

	@Override
	public FederateHandle joinFederationExecution(String name, String type,
			FederateAmbassador federateAmbassador,
			MobileFederateServices mobileFederateServices)
			throws FederateAlreadyExecutionMember,
			FederationExecutionDoesNotExist, SaveInProgress,
			RestoreInProgress, RTIinternalError {
		// Throws FederateAlreadyExecutionMember on every call, whatever the name, type or
		// ambassadors passed. None of the arguments is read or stored, so this method never
		// returns a FederateHandle and never registers a FederateAmbassador.
		throw new FederateAlreadyExecutionMember("Federate already joined "
				+ "(909001001)");
	}

	@Override
	public void resignFederationExecution(ResignAction resignAction)
			throws OwnershipAcquisitionPending, FederateOwnsAttributes,
			FederateNotExecutionMember, RTIinternalError {
		// No checkJoined is made here. The dispatcher and the resign action go straight to
		// FederationOperations.resignFederation, so any join-state or ownership checks
		// (OwnershipAcquisitionPending, FederateOwnsAttributes) are up to that method.
		FederationOperations.resignFederation(this.stateHolder.getDispatcher(),
				resignAction);
	}

	@Override
	public void registerFederationSynchronizationPoint(String label, byte[] tag)
			throws FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError {
		FederateContext currentFederate = this.stateHolder.getDispatcher();
		// checkJoined runs before anything is sent, so a federate that has not joined gets
		// FederateNotExecutionMember and nothing reaches FederationOperations. The later services
		// repeat this step for the same reason.
		currentFederate.checkJoined();
		// The label and tag are passed as given, with no null or length check in this method. This
		// overload names no target federates, unlike the one below, which forwards a handle array.
		FederationOperations.sendBytes(label, tag,
				currentFederate);
	}

	/**
	 * A set built by a different implementation's factory fails the cast with ClassCastException,
	 * not a declared HLA exception. A null set gets past the cast but throws NullPointerException
	 * when toIntArray is called, after the join check has already passed.
	 */
	@Override
	public void registerFederationSynchronizationPoint(String label, byte[] tag,
			FederateHandleSet handles) throws FederateNotExecutionMember,
			SaveInProgress, RestoreInProgress, RTIinternalError {
		FederateContext currentFederate = this.stateHolder.getDispatcher();
		currentFederate.checkJoined();
		// The set must be a FederateHandleSetImpl. Its raw handles are unwrapped before being passed
		// on.
		FederationOperations.sendBytesTo(label, tag,
				((FederateHandleSetImpl) handles).toIntArray(), currentFederate);
	}

	@Override
	public void synchronizationPointAchieved(String label)
			throws SynchronizationPointLabelNotAnnounced,
			FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError {
		FederateContext currentFederate = this.stateHolder.getDispatcher();
		currentFederate.checkJoined();
		// The label is forwarded unchecked. SynchronizationPointLabelNotAnnounced, if raised,
		// comes from FederationOperations.achieveSyncPoint, since this method does no bookkeeping
		// of announced labels.
		FederationOperations.achieveSyncPoint(label, currentFederate);
	}

	@Override
	public void requestFederationSave(String label) throws FederateNotExecutionMember,
			SaveInProgress, RestoreInProgress, RTIinternalError {
		FederateContext currentFederate = this.stateHolder.getDispatcher();
		currentFederate.checkJoined();
		FederationOperations.abortFederationSave(currentFederate, label);
	}

	/**
	 * This method checks only the join state. The label and time are forwarded as given, so
	 * LogicalTimeAlreadyPassed, InvalidLogicalTime and FederateUnableToUseTime, and the handling
	 * of a null time, are left to FederationOperations.requestFederationSave.
	 */
	@Override
	public void requestFederationSave(String label, LogicalTime time)
			throws LogicalTimeAlreadyPassed,
			InvalidLogicalTime,
			FederateUnableToUseTime,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext currentFederate = this.stateHolder.getDispatcher();
		currentFederate.checkJoined();
		FederationOperations.requestFederationSave(currentFederate, label, time);
	}

	@Override
	public void federateSaveBegun() throws SaveNotInitiated,
			FederateNotExecutionMember, RestoreInProgress,
			RTIinternalError {
		FederationOperations.completeSave(this.stateHolder.getDispatcher());
	}

	@Override
	public void federateSaveComplete() throws FederateHasNotBegunSave,
			FederateNotExecutionMember, RestoreInProgress,
			RTIinternalError {
		FederationOperations
				.beginRestore(this.stateHolder.getDispatcher());
	}

	@Override
	public void federateSaveNotComplete() throws FederateHasNotBegunSave,
			FederateNotExecutionMember, RestoreInProgress,
			RTIinternalError {
		FederationOperations.completeRestore(this.stateHolder.getDispatcher());
	}

	@Override
	public void queryFederationSaveStatus() throws FederateNotExecutionMember,
			SaveNotInProgress, RestoreInProgress, RTIinternalError {
	}

	/**
	 * The restore request checks the join state first, then passes the dispatcher and label to
	 * FederationOperations. SaveInProgress and RestoreInProgress are not tested here.
	 */
	@Override
	public void requestFederationRestore(String label)
			throws FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError {
		FederateContext currentFederate = this.stateHolder.getDispatcher();
		currentFederate.checkJoined();
		FederationOperations.requestFederationRestore(currentFederate, label);
	}

	/**
	 * No checkJoined is made in this method or in federateRestoreNotComplete. The dispatcher is
	 * passed straight to FederationOperations, which must raise RestoreNotRequested or
	 * FederateNotExecutionMember itself if those apply.
	 */
	@Override
	public void federateRestoreComplete() throws RestoreNotRequested,
			FederateNotExecutionMember, SaveInProgress, RTIinternalError {
		FederationOperations.restoreFederate(this.stateHolder.getDispatcher());
	}

	@Override
	public void federateRestoreNotComplete() throws RestoreNotRequested,
			FederateNotExecutionMember, SaveInProgress, RTIinternalError {
		FederationOperations
				.cancelRestore(this.stateHolder.getDispatcher());
	}

	@Override
	public void queryFederationRestoreStatus()
			throws FederateNotExecutionMember, SaveInProgress,
			RestoreNotInProgress, RTIinternalError {
	}

	/*
	 * DECLARATION MANAGMENT
	 */

	@Override
	public void publishObjectClassAttributes(ObjectClassHandle theClass,
			AttributeHandleSet attributeList)
			throws ObjectClassNotDefined,
			AttributeNotDefined,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The class handle and attribute set reach RtiHelper as their concrete Impl types. A
		// handle from a foreign factory fails the cast before RtiHelper runs. The trailing true is
		// a fixed argument of this call; no path through this class passes false for publication.
		RtiHelper.publishObjectClassAttributes(
				(ObjectClassHandleImpl) theClass,
				(AttributeHandleSetImpl) attributeList,
				federate,
				true);
	}

	@Override
	public void unpublishObjectClass(ObjectClassHandle theClass)
			throws ObjectClassNotDefined,
			OwnershipAcquisitionPending,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// Only the class handle is forwarded. Removing individual attributes goes through
		// unpublishObjectClassAttributes, which also forwards the attribute set.
		RtiHelper.unpublishObjectClass((ObjectClassHandleImpl) theClass,
				federate);
	}

	@Override
	public void unpublishObjectClassAttributes(ObjectClassHandle theClass,
			AttributeHandleSet attributeList)
			throws ObjectClassNotDefined,
			AttributeNotDefined,
			OwnershipAcquisitionPending,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// Same casts as publishObjectClassAttributes. Null handling of the class or the set is
		// left to RtiHelper, since neither is checked here.
		RtiHelper.unpublishObjectClassAttributes(
				(ObjectClassHandleImpl) theClass,
				(AttributeHandleSetImpl) attributeList, federate);
	}

	@Override
	public void publishInteractionClass(InteractionClassHandle theInteraction)
			throws InteractionClassNotDefined,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// As with object classes, the interaction class handle must be an
		// InteractionClassHandleImpl, and the fixed true flag is always passed.
		RtiHelper.publishInteractionClass(
				(InteractionClassHandleImpl) theInteraction,
				federate, true);
	}

	@Override
	public void unpublishInteractionClass(InteractionClassHandle theInteraction)
			throws InteractionClassNotDefined,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		RtiHelper.unpublishInteractionClass(
				(InteractionClassHandleImpl) theInteraction,
				federate);
	}

	@Override
	public void subscribeObjectClassAttributes(ObjectClassHandle theClass,
			AttributeHandleSet attributeList)
			throws ObjectClassNotDefined,
			AttributeNotDefined,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// subscribeObjectClassAttributes and subscribeObjectClassAttributesPassively call the same
		// helper and differ only in this boolean: true here, false in the passive variant.
		// Anything that has to behave differently for passive subscribers therefore belongs in
		// RtiHelper.subscribeObjectClassAttributes.
		RtiHelper.subscribeObjectClassAttributes(
				(ObjectClassHandleImpl) theClass,
				(AttributeHandleSetImpl) attributeList, true, federate);
	}

	@Override
	public void subscribeObjectClassAttributesPassively(
			ObjectClassHandle theClass,
			AttributeHandleSet attributeList)
			throws ObjectClassNotDefined,
			AttributeNotDefined,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The passive variant passes false to the same helper. The class and attribute set are
		// cast exactly as in the active call.
		RtiHelper.subscribeObjectClassAttributes(
				(ObjectClassHandleImpl) theClass,
				(AttributeHandleSetImpl) attributeList, false, federate);
	}

	@Override
	public void unsubscribeObjectClass(ObjectClassHandle theClass)
			throws ObjectClassNotDefined,
			FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// Whole-class unsubscription goes through RtiHelper.disableClassRelevance with only the
		// class handle. The per-attribute path is unsubscribeObjectClassAttributes below.
		RtiHelper.disableClassRelevance(
				(ObjectClassHandleImpl) theClass, federate);
	}

	@Override
	public void unsubscribeObjectClassAttributes(ObjectClassHandle theClass,
			AttributeHandleSet attributeList)
			throws ObjectClassNotDefined,
			AttributeNotDefined,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		RtiHelper.unsubscribeObjectClassAttributes(
				(ObjectClassHandleImpl) theClass,
				(AttributeHandleSetImpl) attributeList, federate);
	}

	@Override
	public void subscribeInteractionClass(InteractionClassHandle theClass)
			throws InteractionClassNotDefined,
			FederateServiceInvocationsAreBeingReportedViaMOM,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// As with object attributes, active and passive interaction subscriptions share
		// RtiHelper.subscribeInteractionClass. This call passes true, the passive variant false.
		// FederateServiceInvocationsAreBeingReportedViaMOM is not tested here.
		RtiHelper.subscribeInteractionClass(
				(InteractionClassHandleImpl) theClass, true, federate);
	}

	@Override
	public void subscribeInteractionClassPassively(
			InteractionClassHandle theClass)
			throws InteractionClassNotDefined,
			FederateServiceInvocationsAreBeingReportedViaMOM,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The passive subscription passes false. Otherwise it is identical to
		// subscribeInteractionClass.
		RtiHelper.subscribeInteractionClass(
				(InteractionClassHandleImpl) theClass,
				false, federate);
	}

	@Override
	public void unsubscribeInteractionClass(InteractionClassHandle theClass)
			throws InteractionClassNotDefined,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		RtiHelper.unsubscribeInteractionClass(
				(InteractionClassHandleImpl) theClass, federate);
	}

	/*
	 * OBJECT MANAGMENT
	 */
	@Override
	public void reserveObjectInstanceName(String theObjectName)
			throws IllegalName,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The name goes to ObjectManagement unchecked, so IllegalName and the handling of null or
		// duplicate names come from there. Reservation only records the name;
		// registerObjectInstance with a name later checks it through verifyObjectInstanceName.
		ObjectManagement.reserveObjectInstanceName(theObjectName, federate);
	}

	@Override
	public ObjectInstanceHandle registerObjectInstance(
			ObjectClassHandle theClass)
			throws ObjectClassNotDefined,
			ObjectClassNotPublished,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		// The argument checks in the object-management methods run before fetching the dispatcher
		// and before checkJoined. A null argument is therefore reported as NullPointerException
		// even for a federate that has not joined.
		if (theClass == null) {
			throw new NullPointerException("Object class cannot be null");
		}
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The class handle is unwrapped to its boxed Integer id. This unnamed overload passes ""
		// as the name and skips verifyObjectInstanceName, unlike the named overload below.
		Integer instanceId = ObjectManagement.registerObjectInstance(
				((ObjectClassHandleImpl) theClass).boxedValue(), "",
				federate, false);
		// The helper's Integer instance id is wrapped in a new InstanceHandleImpl. Later calls
		// cast the handle back and read it with getKey.
		return new InstanceHandleImpl(instanceId);
	}

	@Override
	public ObjectInstanceHandle registerObjectInstance(
			ObjectClassHandle theClass,
			String theObjectName)
			throws ObjectClassNotDefined,
			ObjectClassNotPublished,
			ObjectInstanceNameNotReserved,
			ObjectInstanceNameInUse,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		if (theClass == null) {
			throw new NullPointerException("Object class cannot be null");
		}
		if (theObjectName == null) {
			throw new NullPointerException("Object name cannot be null");
		}
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// Only the named overload checks the name before registering. If verifyObjectInstanceName
		// throws, such as ObjectInstanceNameNotReserved or ObjectInstanceNameInUse,
		// registerObjectInstance never runs and no instance id is handed out.
		ObjectManagement.verifyObjectInstanceName(theObjectName, federate);
		Integer instanceId = ObjectManagement.registerObjectInstance(
				((ObjectClassHandleImpl) theClass).boxedValue(), theObjectName,
				federate, false);
		return new InstanceHandleImpl(instanceId);
	}

	@Override
	public void updateAttributeValues(ObjectInstanceHandle theObject,
			AttributeHandleValueMap theAttributes,
			byte[] userSuppliedTag)
			throws ObjectInstanceNotKnown,
			AttributeNotDefined,
			AttributeNotOwned,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		if (theObject == null) {
			throw new NullPointerException("Object instance handle cannot be null");
		}
		if (theAttributes == null) {
			throw new NullPointerException("Attributes cannot be null");
		}
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The instance handle is reduced to its key via getKey, and the map must be an
		// AttributeHandleValueMapImpl. The tag may be null as far as this method is concerned.
		// This receive-order overload returns nothing, so there is no retraction handle.
		DistributionUtil.updateAttributeValues(
				federate,
				((InstanceHandleImpl) theObject).getKey(),
				(AttributeHandleValueMapImpl) theAttributes,
				userSuppliedTag);
	}

	@Override
	public MessageRetractionReturn updateAttributeValues(
			ObjectInstanceHandle theObject,
			AttributeHandleValueMap theAttributes,
			byte[] userSuppliedTag, LogicalTime theTime)
			throws ObjectInstanceNotKnown,
			AttributeNotDefined,
			AttributeNotOwned,
			InvalidLogicalTime,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		if (theObject == null) {
			throw new NullPointerException("Object instance handle cannot be null");
		}
		if (theAttributes == null) {
			throw new NullPointerException("Attributes cannot be null");
		}
		// The timestamped overload also rejects a null time up front, so TimeServiceChecks-style
		// time validation downstream never sees null from this path.
		if (theTime == null) {
			throw new NullPointerException("Time cannot be null");
		}
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The time and tag are passed in the opposite order from the interface signature, with
		// theTime before userSuppliedTag. Keep that order if the call is edited.
		MessageRetractionHandleImpl messageHandle = DistributionUtil
				.updateAttributeValuesTimestamped(
						federate,
						((InstanceHandleImpl) theObject).getKey(),
						(AttributeHandleValueMapImpl) theAttributes,
						theTime, userSuppliedTag);
		// A non-null handle yields a fresh (true, handle) result the caller can later pass to
		// retract. A null handle, for example when the helper does not create a retractable
		// message, yields the shared NO_RETRACTION.
		if (messageHandle != null) {
			return new MessageRetractionReturn(true, messageHandle);
		} else {
			return NO_RETRACTION;
		}
	}

	@Override
	public void sendInteraction(InteractionClassHandle theInteraction,
			ParameterHandleValueMap theParameters,
			byte[] userSuppliedTag)
			throws InteractionClassNotPublished,
			InteractionClassNotDefined,
			InteractionParameterNotDefined,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		if (theInteraction == null) {
			throw new NullPointerException("Interaction class handle cannot be null");
		}
		if (theParameters == null) {
			throw new NullPointerException("Parameters cannot be null");
		}
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The interaction class is unwrapped with toInteger, and the parameter map must be a
		// ParameterHandleValueMapImpl. The regions variant further down passes the class handle
		// object instead of an Integer.
		DistributionUtil.sendInteractionByHandle(
				federate,
				((InteractionClassHandleImpl) theInteraction).toInteger(),
				(ParameterHandleValueMapImpl) theParameters,
				userSuppliedTag);
	}

	@Override
	public MessageRetractionReturn sendInteraction(
			InteractionClassHandle theInteraction,
			ParameterHandleValueMap theParameters,
			byte[] userSuppliedTag, LogicalTime theTime)
			throws InteractionClassNotPublished,
			InteractionClassNotDefined,
			InteractionParameterNotDefined,
			InvalidLogicalTime,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		if (theInteraction == null) {
			throw new NullPointerException("Interaction class handle cannot be null");
		}
		if (theParameters == null) {
			throw new NullPointerException("Parameters cannot be null");
		}
		if (theTime == null) {
			throw new NullPointerException("Time cannot be null");
		}
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// As in the timestamped attribute update, the helper's nullable
		// MessageRetractionHandleImpl decides between a new valid result and NO_RETRACTION.
		MessageRetractionHandleImpl messageHandle = DistributionUtil
				.sendTimestampedInteraction(
						federate,
						((InteractionClassHandleImpl) theInteraction)
								.toInteger(),
						(ParameterHandleValueMapImpl) theParameters,
						userSuppliedTag, theTime);
		if (messageHandle != null) {
			return new MessageRetractionReturn(true, messageHandle);
		} else {
			return NO_RETRACTION;
		}
	}

	@Override
	public void deleteObjectInstance(ObjectInstanceHandle theObject,
			byte[] userSuppliedTag)
			throws DeletePrivilegeNotHeld,
			ObjectInstanceNotKnown,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		if (theObject == null) {
			throw new NullPointerException("Object instance handle cannot be null");
		}
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// Deletion is keyed by the instance key. DeletePrivilegeNotHeld and ObjectInstanceNotKnown
		// come from ObjectManagement.deleteObjectInstance.
		ObjectManagement.deleteObjectInstance(
				((InstanceHandleImpl) theObject).getKey(), userSuppliedTag,
				federate);
	}

	@Override
	public MessageRetractionReturn deleteObjectInstance(
			ObjectInstanceHandle theObject,
			byte[] userSuppliedTag, LogicalTime theTime)
			throws DeletePrivilegeNotHeld,
			ObjectInstanceNotKnown,
			InvalidLogicalTime,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		if (theObject == null) {
			throw new NullPointerException("Object instance handle cannot be null");
		}
		if (theTime == null) {
			throw new NullPointerException("Time cannot be null");
		}
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The timestamped delete goes through deleteObjectInstanceChecked, which takes the time
		// before the tag.
		MessageRetractionHandleImpl messageHandle = ObjectManagement
				.deleteObjectInstanceChecked(
						((InstanceHandleImpl) theObject).getKey(), theTime,
						userSuppliedTag, federate);
		// Unlike the timestamped sends, this builds a new MessageRetractionReturn every time. With
		// a null handle the result is (false, null), the same as NO_RETRACTION but a different
		// object, so callers must compare the flag, not object identity.
		return new MessageRetractionReturn(messageHandle != null,
				messageHandle);
	}

	@Override
	public void localDeleteObjectInstance(ObjectInstanceHandle theObject)
			throws ObjectInstanceNotKnown,
			FederateOwnsAttributes,
			OwnershipAcquisitionPending,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		if (theObject == null) {
			throw new NullPointerException("Object instance handle cannot be null");
		}
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// Local deletion needs only the instance key and the context. FederateOwnsAttributes and
		// OwnershipAcquisitionPending are decided inside ObjectManagement.
		ObjectManagement.localDeleteObjectInstance(
				((InstanceHandleImpl) theObject).getKey(), federate);
	}

	@Override
	public void changeAttributeTransportationType(
			ObjectInstanceHandle theObject,
			AttributeHandleSet theAttributes,
			TransportationType theType)
			throws ObjectInstanceNotKnown,
			AttributeNotDefined,
			AttributeNotOwned,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		// All three arguments are checked for null before the join check, so a misuse is reported
		// regardless of federation state.
		if (theObject == null) {
			throw new NullPointerException("Object instance handle cannot be null");
		}
		if (theAttributes == null) {
			throw new NullPointerException("Attributes cannot be null");
		}
		if (theType == null) {
			throw new NullPointerException("Transportation type cannot be null");
		}
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The TransportationType is forwarded as given. Whether it names a valid type is decided
		// downstream, not by TransportationTypeCodec here.
		ObjectManagement.changeAttributeTransportType(
				((InstanceHandleImpl) theObject).getKey(),
				(AttributeHandleSetImpl) theAttributes,
				theType, federate);
	}

	@Override
	public void changeInteractionTransportationType(
			InteractionClassHandle theClass,
			TransportationType theType)
			throws InteractionClassNotDefined,
			InteractionClassNotPublished,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		if (theClass == null) {
			throw new NullPointerException("Interaction class handle cannot be null");
		}
		if (theType == null) {
			throw new NullPointerException("Transportation type cannot be null");
		}
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The interaction class is unwrapped with toInteger before reaching ObjectManagement,
		// matching how sendInteraction identifies classes.
		ObjectManagement.changeInteractionTransportType(
				((InteractionClassHandleImpl) theClass).toInteger(), theType,
				federate);
	}

	@Override
	public void requestAttributeValueUpdate(ObjectInstanceHandle theObject,
			AttributeHandleSet theAttributes,
			byte[] userSuppliedTag)
			throws ObjectInstanceNotKnown,
			AttributeNotDefined,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		// This instance-level request has no explicit null checks. A null theObject gets through
		// the cast but throws NullPointerException at getKey, after the join check, with no
		// message. The request is carried out by ObjectManagement.reflectAttributeValues with the
		// instance key, attribute set and tag.
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		ObjectManagement.reflectAttributeValues(federate,
				((InstanceHandleImpl) theObject).getKey(),
				(AttributeHandleSetImpl) theAttributes, userSuppliedTag);
	}

	@Override
	public void requestAttributeValueUpdate(ObjectClassHandle theClass,
			AttributeHandleSet theAttributes,
			byte[] userSuppliedTag)
			throws ObjectClassNotDefined,
			AttributeNotDefined,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The class-level overload unwraps the class with boxedValue, as registerObjectInstance
		// does, and forwards to ObjectManagement.updateAttributeValues.
		ObjectManagement.updateAttributeValues(federate,
				((ObjectClassHandleImpl) theClass).boxedValue(),
				(AttributeHandleSetImpl) theAttributes, userSuppliedTag);
	}

	/*
	 * OWNERSHIP MANAGEMENT
	 */

	@Override
	public void unconditionalAttributeOwnershipDivestiture(
			ObjectInstanceHandle theObject,
			AttributeHandleSet theAttributes)
			throws ObjectInstanceNotKnown,
			AttributeNotDefined,
			AttributeNotOwned,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The ownership services cast the attribute set to AttributeHandleSetImpl. Most of them
		// identify the object by getKey; the confirm and if-wanted divestiture services use
		// resolveInstance(federate) instead.
		AttributeOwnershipService.unconditionalAttributeOwnershipDivestiture(
				((InstanceHandleImpl) theObject).getKey(),
				(AttributeHandleSetImpl) theAttributes, federate);
	}

	@Override
	public void negotiatedAttributeOwnershipDivestiture(
			ObjectInstanceHandle theObject,
			AttributeHandleSet theAttributes,
			byte[] userSuppliedTag)
			throws ObjectInstanceNotKnown,
			AttributeNotDefined,
			AttributeNotOwned,
			AttributeAlreadyBeingDivested,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The tag is passed through for the negotiation. AttributeAlreadyBeingDivested and
		// AttributeNotOwned come from AttributeOwnershipService.
		AttributeOwnershipService.negotiatedAttributeOwnershipDivestiture(
				((InstanceHandleImpl) theObject).getKey(),
				(AttributeHandleSetImpl) theAttributes, userSuppliedTag, federate);
	}

	@Override
	public void confirmDivestiture(ObjectInstanceHandle theObject,
			AttributeHandleSet theAttributes, byte[] userSuppliedTag)
			throws ObjectInstanceNotKnown, AttributeNotDefined,
			AttributeNotOwned, AttributeDivestitureWasNotRequested,
			NoAcquisitionPending, FederateNotExecutionMember,
			SaveInProgress, RestoreInProgress, RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The instance is resolved against the current federate context rather than reduced to its
		// key, so the helper receives whatever resolveInstance returns for this federate.
		// ObjectInstanceNotKnown, if the instance is unknown to this federate, is up to that
		// resolution or the helper.
		AttributeOwnershipService.confirmDivestiture(
				((InstanceHandleImpl) theObject).resolveInstance(federate),
				(AttributeHandleSetImpl) theAttributes, userSuppliedTag, federate);
	}

	@Override
	public void attributeOwnershipAcquisition(
			ObjectInstanceHandle theObject,
			AttributeHandleSet desiredAttributes,
			byte[] userSuppliedTag)
			throws ObjectInstanceNotKnown,
			ObjectClassNotPublished,
			AttributeNotDefined,
			AttributeNotPublished,
			FederateOwnsAttributes,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// Acquisition requests pass the instance key, desired attributes and tag.
		// ObjectClassNotPublished and AttributeNotPublished are raised by
		// AttributeOwnershipService, not here.
		AttributeOwnershipService.requestAttributeOwnershipAcquisition(
				((InstanceHandleImpl) theObject).getKey(),
				(AttributeHandleSetImpl) desiredAttributes, userSuppliedTag, federate);
	}

	@Override
	public void attributeOwnershipAcquisitionIfAvailable(
			ObjectInstanceHandle theObject,
			AttributeHandleSet desiredAttributes)
			throws ObjectInstanceNotKnown,
			ObjectClassNotPublished,
			AttributeNotDefined,
			AttributeNotPublished,
			FederateOwnsAttributes,
			AttributeAlreadyBeingAcquired,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The if-available variant sends no tag. Otherwise it has the same shape as
		// attributeOwnershipAcquisition.
		AttributeOwnershipService.acquireAttributeOwnershipIfAvailable(
				((InstanceHandleImpl) theObject).getKey(),
				(AttributeHandleSetImpl) desiredAttributes, federate);
	}

	@Override
	public AttributeHandleSet attributeOwnershipDivestitureIfWanted(
			ObjectInstanceHandle theObject,
			AttributeHandleSet theAttributes)
			throws ObjectInstanceNotKnown,
			AttributeNotDefined,
			AttributeNotOwned,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The returned AttributeHandleSet is whatever the helper produces and is passed back
		// without copying or wrapping. As with confirmDivestiture, the instance is resolved
		// through the federate context.
		return AttributeOwnershipService.attributeOwnershipDivestitureIfWanted(
				((InstanceHandleImpl) theObject).resolveInstance(federate),
				(AttributeHandleSetImpl) theAttributes,
				federate);
	}

	@Override
	public void cancelNegotiatedAttributeOwnershipDivestiture(
			ObjectInstanceHandle theObject,
			AttributeHandleSet theAttributes)
			throws ObjectInstanceNotKnown,
			AttributeNotDefined,
			AttributeNotOwned,
			AttributeDivestitureWasNotRequested,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// Cancelling a negotiated divestiture needs only the key and the attribute set.
		// AttributeDivestitureWasNotRequested is decided by the helper.
		AttributeOwnershipService.cancelNegotiatedAttributeOwnershipDivestiture(
				((InstanceHandleImpl) theObject).getKey(),
				(AttributeHandleSetImpl) theAttributes, federate);
	}

	@Override
	public void cancelAttributeOwnershipAcquisition(
			ObjectInstanceHandle theObject,
			AttributeHandleSet theAttributes)
			throws ObjectInstanceNotKnown,
			AttributeNotDefined,
			AttributeAlreadyOwned,
			AttributeAcquisitionWasNotRequested,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// AttributeAlreadyOwned and AttributeAcquisitionWasNotRequested come from
		// AttributeOwnershipService.cancelAttributeOwnershipAcquisition.
		AttributeOwnershipService.cancelAttributeOwnershipAcquisition(
				((InstanceHandleImpl) theObject).getKey(),
				(AttributeHandleSetImpl) theAttributes, federate);
	}

	@Override
	public void queryAttributeOwnership(ObjectInstanceHandle theObject,
			AttributeHandle theAttribute)
			throws ObjectInstanceNotKnown,
			AttributeNotDefined,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		AttributeOwnershipService.attributeOwnershipRelease(
				((InstanceHandleImpl) theObject).getKey(),
				((AttributeHandleImpl) theAttribute).toInteger(), federate);
	}

	@Override
	public boolean isAttributeOwnedByFederate(
			ObjectInstanceHandle theObject,
			AttributeHandle theAttribute)
			throws ObjectInstanceNotKnown,
			AttributeNotDefined,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The answer comes straight from AttributeOwnershipService for the instance and attribute keys.
		return AttributeOwnershipService.isAttributeOwned(
				((InstanceHandleImpl) theObject).getKey(),
				((AttributeHandleImpl) theAttribute).toInteger(), federate);
	}

	/*
	 * TIME MANAGEMENT
	 */

	@Override
	public void enableTimeRegulation(LogicalTimeInterval theLookahead)
			throws TimeRegulationAlreadyEnabled,
			InvalidLookahead,
			InTimeAdvancingState,
			RequestForTimeRegulationPending,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The lookahead is passed as given. Its validity (InvalidLookahead) is decided by
		// TimeServiceChecks.
		TimeServiceChecks.setLookahead(theLookahead, federate);
	}

	@Override
	public void disableTimeRegulation() throws TimeRegulationIsNotEnabled,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// Disabling regulation takes no arguments beyond the context. TimeRegulationIsNotEnabled
		// is raised by TimeServiceChecks if it applies.
		TimeServiceChecks.disableTimeRegulation(federate);
	}

	@Override
	public void enableTimeConstrained()
			throws TimeConstrainedAlreadyEnabled,
			InTimeAdvancingState,
			RequestForTimeConstrainedPending,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// Enabling time-constrained mode forwards only the context. Pending-request and
		// already-enabled states are tracked in TimeServiceChecks, not in this class.
		TimeServiceChecks.enableTimeConstrained(federate);
	}

	@Override
	public void disableTimeConstrained() throws TimeConstrainedIsNotEnabled,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		TimeServiceChecks.disableTimeConstrained(federate);
	}

	@Override
	public void timeAdvanceRequest(LogicalTime theTime)
			throws InvalidLogicalTime,
			LogicalTimeAlreadyPassed,
			InTimeAdvancingState,
			RequestForTimeRegulationPending,
			RequestForTimeConstrainedPending,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The time is passed as given. Null and already-passed times are handled by
		// TimeServiceChecks.
		TimeServiceChecks.requestTime(theTime, federate);
	}

	/**
	 * The five time-advance services here all have the same shape: a join check, then one
	 * TimeServiceChecks call with the unmodified time and the context. Each maps to a different
	 * TimeServiceChecks entry point, so the differences between them live there.
	 */
	@Override
	public void timeAdvanceRequestAvailable(LogicalTime theTime)
			throws InvalidLogicalTime,
			LogicalTimeAlreadyPassed,
			InTimeAdvancingState,
			RequestForTimeRegulationPending,
			RequestForTimeConstrainedPending,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		TimeServiceChecks.requestFederationTime(theTime, federate);
	}

	@Override
	public void nextMessageRequest(LogicalTime theTime)
			throws InvalidLogicalTime,
			LogicalTimeAlreadyPassed,
			InTimeAdvancingState,
			RequestForTimeRegulationPending,
			RequestForTimeConstrainedPending,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		TimeServiceChecks.requestTimeAdvance(theTime, federate);
	}

	@Override
	public void nextMessageRequestAvailable(LogicalTime theTime)
			throws InvalidLogicalTime,
			LogicalTimeAlreadyPassed,
			InTimeAdvancingState,
			RequestForTimeRegulationPending,
			RequestForTimeConstrainedPending,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		TimeServiceChecks.requestTimeAdvanceCase(theTime, federate);
	}

	@Override
	public void flushQueueRequest(LogicalTime theTime)
			throws InvalidLogicalTime,
			LogicalTimeAlreadyPassed,
			InTimeAdvancingState,
			RequestForTimeRegulationPending,
			RequestForTimeConstrainedPending,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		TimeServiceChecks.requestTimeAdvanceGrant(theTime, federate);
	}

	@Override
	public void enableAsynchronousDelivery()
			throws AsynchronousDeliveryAlreadyEnabled,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The asynchronous delivery switch is kept by TimeServiceChecks.
		// AsynchronousDeliveryAlreadyEnabled is raised there.
		TimeServiceChecks.enableAsyncDelivery(federate);
	}

	@Override
	public void disableAsynchronousDelivery()
			throws AsynchronousDeliveryAlreadyDisabled,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		TimeServiceChecks.disableAsyncDelivery(federate);
	}

	@Override
	public TimeQueryReturn queryGALT() throws FederateNotExecutionMember,
			SaveInProgress, RestoreInProgress, RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// getGalt must return a non-null time, or the isFinal call throws NullPointerException. A
		// final time means there is no GALT to report, so the result is (false, null). Any other
		// time, for example one representing 42, gives (true, that time).
		LogicalTime time = TimeServiceChecks.getGalt(federate);
		if (time.isFinal()) {
			return new TimeQueryReturn(false, null);
		} else {
			return new TimeQueryReturn(true, time);
		}
	}

	@Override
	public LogicalTime queryLogicalTime() throws FederateNotExecutionMember,
			SaveInProgress, RestoreInProgress, RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The current logical time is returned as TimeServiceChecks provides it, with no wrapping.
		return TimeServiceChecks.getLogicalTime(federate);
	}

	@Override
	public TimeQueryReturn queryLITS() throws FederateNotExecutionMember,
			SaveInProgress, RestoreInProgress, RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// Same mapping as queryGALT: a final earliest time becomes (false, null), any other time
		// (true, time). getEarliestTime must not return null.
		LogicalTime time = TimeServiceChecks.getEarliestTime(federate);
		if (time.isFinal()) {
			return new TimeQueryReturn(false, null);
		} else {
			return new TimeQueryReturn(true, time);
		}
	}

	@Override
	public void modifyLookahead(LogicalTimeInterval theLookahead)
			throws TimeRegulationIsNotEnabled, InvalidLookahead,
			InTimeAdvancingState, FederateNotExecutionMember,
			SaveInProgress, RestoreInProgress, RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The new lookahead is forwarded unchecked. TimeRegulationIsNotEnabled and
		// InvalidLookahead are decided by TimeServiceChecks.modifyLookahead.
		TimeServiceChecks.modifyLookahead(theLookahead, federate);
	}

	@Override
	public LogicalTimeInterval queryLookahead()
			throws TimeRegulationIsNotEnabled,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The lookahead object from TimeServiceChecks is returned directly.
		return TimeServiceChecks.getLookahead(federate);
	}

	@Override
	public void retract(MessageRetractionHandle theHandle)
			throws InvalidMessageRetractionHandle,
			TimeRegulationIsNotEnabled,
			MessageCanNoLongerBeRetracted,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// instanceof is false for null, so both a null handle and a handle from another
		// implementation are rejected here with InvalidMessageRetractionHandle before any time
		// arithmetic.
		if (!(theHandle instanceof MessageRetractionHandleImpl)) {
			throw new InvalidMessageRetractionHandle("Invalid retraction handle "
					+ "(909137014)");
		}
		MessageRetractionHandleImpl retractionHandle = ((MessageRetractionHandleImpl) theHandle);
		// The unsigned shift keeps just the top 16 bits, even when the sequence is negative. For
		// example, sequence 0x00030007 shifted by 16 gives 3, so only the federate whose handle
		// intValue is 3 gets past this check. Any other federate gets
		// InvalidMessageRetractionHandle.
		if (retractionHandle.getSequence() >>> 16 != federate
				.getHandle().intValue()) {
			// The upper 16 bits of the designator hold the id of the
			// federate that created it.
			throw new InvalidMessageRetractionHandle(
					"Retraction handle not created by this federate "
							+ "(909137014)");
		}
		LogicalTime retractTime;
		try {
			// The earliest retractable time is a base time plus the lookahead. When
			// getTimeStateValue() returns 0 the base is the logical time field; for any other
			// value it is the granted time. With a base of 10 and a lookahead of 2 the bound is
			// 12.
			if (federate.getTimeStateValue() == 0) {
				retractTime = federate.getLogicalTimeField()
						.add(federate.getLookahead());
			} else {
				retractTime = federate.getGrantedTime().add(
						federate.getLookahead());
			}
			// A message stamped strictly before the bound can no longer be retracted. With bound
			// 12, a handle time of 11 throws MessageCanNoLongerBeRetracted, while 12 or later goes
			// on to the removal below.
			if (retractionHandle.getTime().compareTo(retractTime) < 0) {
				throw new MessageCanNoLongerBeRetracted(
						"The retraction designator is associated with a "
								+ "message in the federate\u2019s past. "
								+ "(909137015)");
			}
			// The message is removed by the same sequence number that carries the federate id in
			// its top bits. This runs only after both the ownership and time checks pass.
			TimeServiceChecks.deleteObjectInstance(
					retractionHandle.getSequence(),
					federate);
		} catch (IllegalTimeArithmetic e) {
			// An IllegalTimeArithmetic from the add or compare calls is printed and caught here.
			// The method then returns normally and skips the removal step, so the caller receives
			// no exception.
			e.printStackTrace();
		}
	}

	@Override
	public void changeAttributeOrderType(ObjectInstanceHandle theObject,
			AttributeHandleSet theAttributes, OrderType theType)
			throws ObjectInstanceNotKnown, AttributeNotDefined,
			AttributeNotOwned, FederateNotExecutionMember,
			SaveInProgress, RestoreInProgress, RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// Order-type changes for attributes use the instance key and the attribute set, like the
		// transport-type change. The OrderType is forwarded as given.
		TimeServiceChecks.changeAttributeOrderType(
				((InstanceHandleImpl) theObject).getKey(),
				(AttributeHandleSetImpl) theAttributes, theType, federate);
	}

	@Override
	public void changeInteractionOrderType(InteractionClassHandle theClass,
			OrderType theType) throws InteractionClassNotDefined,
			InteractionClassNotPublished, FederateNotExecutionMember,
			SaveInProgress, RestoreInProgress, RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// Interaction order changes unwrap the class with toInteger and forward the OrderType
		// unchanged.
		TimeServiceChecks.changeInteractionOrderType(
				((InteractionClassHandleImpl) theClass).toInteger(), theType, federate);
	}

	/*
	 * DATA DISTRIBUTION MANAGEMENT
	 */

	@Override
	public RegionHandle createRegion(DimensionHandleSet dimensions)
			throws InvalidDimensionHandle, FederateNotExecutionMember,
			SaveInProgress, RestoreInProgress, RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The helper's region object is reduced to its Integer region id, then to int, for a new
		// RegionHandleImpl. A null id would throw NullPointerException during unboxing. The
		// dimension set is passed without a cast.
		return new RegionHandleImpl(DistributionUtil.createRegion(dimensions, federate)
				.getRegionId().intValue());
	}

	@Override
	public void commitRegionModifications(RegionHandleSet regions)
			throws InvalidRegion,
			RegionNotCreatedByThisFederate,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The region set is passed uncast. InvalidRegion and RegionNotCreatedByThisFederate come
		// from DistributionUtil.
		DistributionUtil.commitRegionModifications(regions, federate);
	}

	@Override
	public void deleteRegion(RegionHandle region)
			throws InvalidRegion,
			RegionNotCreatedByThisFederate,
			RegionInUseForUpdateOrSubscription,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The region handle goes through unchanged. RegionInUseForUpdateOrSubscription is decided
		// by DistributionUtil.deleteRegion.
		DistributionUtil.deleteRegion(region, federate);
	}

	@Override
	public ObjectInstanceHandle registerObjectInstanceWithRegions(
			ObjectClassHandle theClass,
			AttributeSetRegionSetPairList attributesAndRegions)
			throws ObjectClassNotDefined,
			ObjectClassNotPublished,
			AttributeNotDefined,
			AttributeNotPublished,
			InvalidRegion,
			RegionNotCreatedByThisFederate,
			InvalidRegionContext,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// Unlike registerObjectInstance, this passes the class handle object rather than its
		// boxedValue. The pair list must be an AttributeSetRegionSetPairList2, or the cast fails.
		// No null checks are made in this method.
		Integer instanceId = ObjectManagement.registerObjectInstanceWithRegions(
				(ObjectClassHandleImpl) theClass, "", federate,
				(AttributeSetRegionSetPairList2) attributesAndRegions, false);
		return new InstanceHandleImpl(instanceId);
	}

	@Override
	public ObjectInstanceHandle registerObjectInstanceWithRegions(
			ObjectClassHandle theClass,
			AttributeSetRegionSetPairList attributesAndRegions,
			String theObject) throws ObjectClassNotDefined,
			ObjectClassNotPublished,
			AttributeNotDefined,
			AttributeNotPublished,
			InvalidRegion,
			RegionNotCreatedByThisFederate,
			InvalidRegionContext,
			ObjectInstanceNameNotReserved,
			ObjectInstanceNameInUse,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// As in the named registerObjectInstance, the name is verified first, so a name problem
		// aborts before registration. The name itself is not checked for null here.
		ObjectManagement.verifyObjectInstanceName(theObject, federate);
		Integer instanceId = ObjectManagement.registerObjectInstanceWithRegions(
				(ObjectClassHandleImpl) theClass, theObject, federate,
				(AttributeSetRegionSetPairList2) attributesAndRegions, false);
		return new InstanceHandleImpl(instanceId);
	}

	@Override
	public void associateRegionsForUpdates(ObjectInstanceHandle theObject,
			AttributeSetRegionSetPairList attributesAndRegions)
			throws ObjectInstanceNotKnown, AttributeNotDefined, InvalidRegion,
			RegionNotCreatedByThisFederate, InvalidRegionContext,
			FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The instance handle object itself goes to RtiHelper, not its key. The pair list is cast
		// to AttributeSetRegionSetPairList2, as in all the region methods that take a list.
		RtiHelper.associateRegionsForUpdates((InstanceHandleImpl) theObject,
				(AttributeSetRegionSetPairList2) attributesAndRegions, federate);
	}

	@Override
	public void unassociateRegionsForUpdates(ObjectInstanceHandle theObject,
			AttributeSetRegionSetPairList attributesAndRegions)
			throws ObjectInstanceNotKnown, AttributeNotDefined, InvalidRegion,
			RegionNotCreatedByThisFederate, FederateNotExecutionMember,
			SaveInProgress, RestoreInProgress, RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// Same casts as associateRegionsForUpdates, handing the same kinds of arguments to the
		// reverse operation.
		RtiHelper.unassociateRegionsForUpdates(
				(InstanceHandleImpl) theObject,
				(AttributeSetRegionSetPairList2) attributesAndRegions, federate);
	}

	@Override
	public void subscribeObjectClassAttributesWithRegions(
			ObjectClassHandle theClass,
			AttributeSetRegionSetPairList attributesAndRegions)
			throws ObjectClassNotDefined, AttributeNotDefined, InvalidRegion,
			RegionNotCreatedByThisFederate, InvalidRegionContext,
			FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// Active and passive region subscriptions share one helper, with true here and false in
		// the passive variant, just like the non-region subscribe methods.
		RtiHelper.subscribeObjectClassAttributesWithRegions(
				(ObjectClassHandleImpl) theClass,
				(AttributeSetRegionSetPairList2) attributesAndRegions, true,
				federate);
	}

	@Override
	public void subscribeObjectClassAttributesPassivelyWithRegions(
			ObjectClassHandle theClass,
			AttributeSetRegionSetPairList attributesAndRegions)
			throws ObjectClassNotDefined, AttributeNotDefined, InvalidRegion,
			RegionNotCreatedByThisFederate, InvalidRegionContext,
			FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The passive region subscription passes false. Everything else matches the active call.
		RtiHelper.subscribeObjectClassAttributesWithRegions(
				(ObjectClassHandleImpl) theClass,
				(AttributeSetRegionSetPairList2) attributesAndRegions, false,
				federate);
	}

	@Override
	public void unsubscribeObjectClassAttributesWithRegions(
			ObjectClassHandle theClass,
			AttributeSetRegionSetPairList attributesAndRegions)
			throws ObjectClassNotDefined, AttributeNotDefined, InvalidRegion,
			RegionNotCreatedByThisFederate, FederateNotExecutionMember,
			SaveInProgress, RestoreInProgress, RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// Region-based unsubscription takes the same class and list casts but no active or passive
		// flag.
		RtiHelper.unsubscribeObjectClassAttributesWithRegions(
				(ObjectClassHandleImpl) theClass,
				(AttributeSetRegionSetPairList2) attributesAndRegions,
				federate);
	}

	@Override
	public void subscribeInteractionClassWithRegions(
			InteractionClassHandle theClass, RegionHandleSet regions)
			throws InteractionClassNotDefined, InvalidRegion,
			RegionNotCreatedByThisFederate, InvalidRegionContext,
			FederateServiceInvocationsAreBeingReportedViaMOM,
			FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// Interaction subscriptions with regions cast the region set to RegionHandleSetImpl and
		// pass true for the active form. The passive variant below passes false.
		RtiHelper.subscribeInteractionClassWithRegions(
				(InteractionClassHandleImpl) theClass,
				(RegionHandleSetImpl) regions, true, federate);
	}

	@Override
	public void subscribeInteractionClassPassivelyWithRegions(
			InteractionClassHandle theClass, RegionHandleSet regions)
			throws InteractionClassNotDefined, InvalidRegion,
			RegionNotCreatedByThisFederate, InvalidRegionContext,
			FederateServiceInvocationsAreBeingReportedViaMOM,
			FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The passive form passes false to the same RtiHelper method.
		RtiHelper.subscribeInteractionClassWithRegions(
				(InteractionClassHandleImpl) theClass,
				(RegionHandleSetImpl) regions, false, federate);
	}

	@Override
	public void unsubscribeInteractionClassWithRegions(
			InteractionClassHandle theClass, RegionHandleSet regions)
			throws InteractionClassNotDefined, InvalidRegion,
			RegionNotCreatedByThisFederate, FederateNotExecutionMember,
			SaveInProgress, RestoreInProgress, RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// Unsubscription casts the same two arguments and passes no flag.
		RtiHelper.unsubscribeInteractionClassWithRegions(
				(InteractionClassHandleImpl) theClass,
				(RegionHandleSetImpl) regions, federate);
	}

	@Override
	public void sendInteractionWithRegions(
			InteractionClassHandle theInteraction,
			ParameterHandleValueMap theParameters, RegionHandleSet regions,
			byte[] userSuppliedTag) throws InteractionClassNotDefined,
			InteractionClassNotPublished,
			InteractionParameterNotDefined,
			InvalidRegion,
			RegionNotCreatedByThisFederate,
			InvalidRegionContext,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// The class handle object and the RegionHandleSetImpl are both passed through. The tag
		// comes before the regions, which is not the interface's argument order.
		DistributionUtil.sendInteractionWithRegion(federate,
				(InteractionClassHandleImpl) theInteraction,
				(ParameterHandleValueMapImpl) theParameters,
				userSuppliedTag, (RegionHandleSetImpl) regions);
	}

	@Override
	public MessageRetractionReturn sendInteractionWithRegions(
			InteractionClassHandle theInteraction,
			ParameterHandleValueMap theParameters, RegionHandleSet regions,
			byte[] userSuppliedTag, LogicalTime theTime)
			throws InteractionClassNotDefined,
			InteractionClassNotPublished,
			InteractionParameterNotDefined,
			InvalidRegion,
			RegionNotCreatedByThisFederate,
			InvalidRegionContext,
			InvalidLogicalTime,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		// This timestamped regions send checks no argument for null, unlike the timestamped
		// sendInteraction. Its null-handle mapping to NO_RETRACTION is the same.
		MessageRetractionHandleImpl messageHandle = DistributionUtil
				.sendTimestampedInteractionWithRegion(
						federate,
						(InteractionClassHandleImpl) theInteraction,
						(ParameterHandleValueMapImpl) theParameters,
						userSuppliedTag,
						(RegionHandleSetImpl) regions, theTime);
		if (messageHandle != null) {
			return new MessageRetractionReturn(true, messageHandle);
		} else {
			return NO_RETRACTION;
		}
	}

	@Override
	public void requestAttributeValueUpdateWithRegions(
			ObjectClassHandle theClass,
			AttributeSetRegionSetPairList attributesAndRegions,
			byte[] userSuppliedTag) throws ObjectClassNotDefined,
			AttributeNotDefined,
			InvalidRegion,
			RegionNotCreatedByThisFederate,
			InvalidRegionContext,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
	}

	/*
	 * NAME-VALUE SPACE METHODS
	 */

	@Override
	public ObjectClassHandle getObjectClassHandle(String theName)
			throws NameNotFound,
			FederateNotExecutionMember,
			RTIinternalError {
		// The name-space lookups make no checkJoined call of their own. Each passes the dispatcher
		// to RtiHelper, DistributionUtil or ObjectManagement, which decide whether a federate
		// outside an execution gets FederateNotExecutionMember.
		return RtiHelper.getObjectClassHandle(theName,
				this.stateHolder.getDispatcher());
	}

	@Override
	public String getObjectClassName(ObjectClassHandle theHandle)
			throws InvalidObjectClassHandle,
			FederateNotExecutionMember,
			RTIinternalError {
		// The handle is cast to ObjectClassHandleImpl before the reverse lookup, so a foreign
		// handle fails with ClassCastException rather than InvalidObjectClassHandle.
		return RtiHelper.getObjectClassName((ObjectClassHandleImpl) theHandle,
				this.stateHolder.getDispatcher());
	}

	@Override
	public AttributeHandle getAttributeHandle(ObjectClassHandle whichClass,
			String theName)
			throws InvalidObjectClassHandle,
			NameNotFound,
			FederateNotExecutionMember,
			RTIinternalError {
		// RtiHelper takes the name before the class handle, the reverse of this method's parameter
		// order.
		return RtiHelper.getAttributeHandle(theName,
				(ObjectClassHandleImpl) whichClass,
				this.stateHolder.getDispatcher());
	}

	@Override
	public String getAttributeName(ObjectClassHandle whichClass,
			AttributeHandle theHandle)
			throws InvalidObjectClassHandle,
			InvalidAttributeHandle,
			AttributeNotDefined,
			FederateNotExecutionMember,
			RTIinternalError {
		// The attribute handle comes first in RtiHelper's argument list, and both handles are cast
		// to their Impl types.
		return RtiHelper.getAttributeName((AttributeHandleImpl) theHandle,
				(ObjectClassHandleImpl) whichClass,
				this.stateHolder.getDispatcher());
	}

	@Override
	public InteractionClassHandle getInteractionClassHandle(String theName)
			throws NameNotFound {
		// RtiHelper returns an Integer id that is wrapped in a new InteractionClassHandleImpl.
		// This override declares only NameNotFound.
		Integer interactionClassId = RtiHelper.getInteractionClassHandle(
				theName, this.stateHolder.getDispatcher());
		return new InteractionClassHandleImpl(interactionClassId);
	}

	@Override
	public String getInteractionClassName(InteractionClassHandle theHandle)
			throws InvalidInteractionClassHandle,
			FederateNotExecutionMember,
			RTIinternalError {
		return RtiHelper.getInteractionClassName(
				(InteractionClassHandleImpl) theHandle,
				this.stateHolder.getDispatcher());
	}

	@Override
	public ParameterHandle getParameterHandle(InteractionClassHandle whichClass,
			String theName)
			throws InvalidInteractionClassHandle,
			NameNotFound,
			FederateNotExecutionMember,
			RTIinternalError {
		// Here a null class is reported with the declared InvalidInteractionClassHandle, not
		// NullPointerException as in the object-management methods.
		if (whichClass == null) {
			throw new InvalidInteractionClassHandle("Interaction Class Handle is null");
		}
		Integer parameterKey = RtiHelper.getInteractionParameterHandle(
				theName,
				((InteractionClassHandleImpl) whichClass).toInteger(),
				this.stateHolder.getDispatcher());
		// The parameter handle returned is an AttributeSpec wrapping the parameter key.
		// getParameterName casts its handle back to AttributeSpec, so handles from this method
		// work there, while handles of any other ParameterHandle class fail that cast.
		return new AttributeSpec(parameterKey);
	}

	@Override
	public String getParameterName(InteractionClassHandle whichClass,
			ParameterHandle theHandle)
			throws InvalidInteractionClassHandle,
			InvalidParameterHandle,
			InteractionParameterNotDefined,
			FederateNotExecutionMember,
			RTIinternalError {
		if (whichClass == null) {
			throw new InvalidInteractionClassHandle("Interaction Class Handle is null");
		}
		if (theHandle == null) {
			throw new InvalidParameterHandle("Parameter Handle is null");
		}
		// Both handles are reduced to Integers, with asInteger for the AttributeSpec and toInteger
		// for the class, before the reverse lookup.
		return RtiHelper.getParameterName(
				((AttributeSpec) theHandle).asInteger(),
				((InteractionClassHandleImpl) whichClass).toInteger(),
				this.stateHolder.getDispatcher());
	}

	@Override
	public ObjectInstanceHandle getObjectInstanceHandle(String theName)
			throws ObjectInstanceNotKnown,
			FederateNotExecutionMember,
			RTIinternalError {
		// The Integer key from RtiHelper becomes a new InstanceHandleImpl on each call, so two
		// lookups of the same name return distinct handle objects.
		Integer instanceKey = RtiHelper.getObjectInstanceHandle(theName,
				this.stateHolder.getDispatcher());
		return new InstanceHandleImpl(instanceKey);
	}

	@Override
	public String getObjectInstanceName(ObjectInstanceHandle theHandle)
			throws ObjectInstanceNotKnown,
			FederateNotExecutionMember,
			RTIinternalError {
		// The handle is cast to InstanceHandleImpl and passed whole to RtiHelper.
		return RtiHelper.getObjectInstanceName(
				(InstanceHandleImpl) theHandle,
				this.stateHolder.getDispatcher());
	}

	@Override
	public DimensionHandle getDimensionHandle(String theName)
			throws NameNotFound,
			FederateNotExecutionMember,
			RTIinternalError {
		Integer dimensionId = RtiHelper.getDimensionHandle(theName,
				this.stateHolder.getDispatcher());
		// The dimension id is wrapped in a new DimensionHandleImpl, which getDimensionName and the
		// region bound methods cast back.
		return new DimensionHandleImpl(dimensionId);
	}

	@Override
	public String getDimensionName(DimensionHandle theHandle)
			throws InvalidDimensionHandle,
			FederateNotExecutionMember,
			RTIinternalError {
		return RtiHelper.getDimensionName((DimensionHandleImpl) theHandle,
				this.stateHolder.getDispatcher());
	}

	@Override
	public long getDimensionUpperBound(DimensionHandle theHandle)
			throws InvalidDimensionHandle,
			FederateNotExecutionMember,
			RTIinternalError {
		return DistributionUtil.getDimensionId(
				(DimensionHandleImpl) theHandle,
				this.stateHolder.getDispatcher());
	}

	@Override
	public DimensionHandleSet getAvailableDimensionsForClassAttribute(
			ObjectClassHandle whichClass,
			AttributeHandle theHandle)
			throws InvalidObjectClassHandle, InvalidAttributeHandle,
			AttributeNotDefined, FederateNotExecutionMember,
			RTIinternalError {
		// The result is the DimensionHandleSet built by DistributionUtil for the class and
		// attribute, returned as is.
		return DistributionUtil
				.getAttributeDimensions((ObjectClassHandleImpl) whichClass,
						(AttributeHandleImpl) theHandle,
						this.stateHolder.getDispatcher());
	}

	@Override
	public ObjectClassHandle getKnownObjectClassHandle(
			ObjectInstanceHandle theObject)
			throws ObjectInstanceNotKnown,
			FederateNotExecutionMember,
			RTIinternalError {
		// The class handle comes back from ObjectManagement already in its handle form, so no
		// wrapping happens here.
		return ObjectManagement.getKnownObjectClassHandle(
				(InstanceHandleImpl) theObject,
				this.stateHolder.getDispatcher());
	}

	@Override
	public DimensionHandleSet getAvailableDimensionsForInteractionClass(
			InteractionClassHandle theHandle)
			throws InvalidInteractionClassHandle,
			FederateNotExecutionMember,
			RTIinternalError {
		// Interaction dimensions are looked up with the class handle object rather than its
		// Integer.
		return DistributionUtil.getInteractionDimensions(
				(InteractionClassHandleImpl) theHandle,
				this.stateHolder.getDispatcher());
	}

	@Override
	public TransportationType getTransportationType(String theName)
			throws InvalidTransportationName,
			FederateNotExecutionMember,
			RTIinternalError {
		// The transportation and order lookups use only static codecs and never touch the
		// dispatcher, so they work without a federate context. A null result from the codec, for
		// an unknown or null name, becomes InvalidTransportationName.
		TransportationType transType = TransportationTypeCodec
				.fromName(theName);
		if (transType == null) {
			throw new InvalidTransportationName("(909000000)");
		}
		return transType;
	}

	@Override
	public String getTransportationName(TransportationType theHandle)
			throws InvalidTransportationType,
			FederateNotExecutionMember,
			RTIinternalError {
		// The reverse transport lookup turns a null name from the codec into
		// InvalidTransportationType.
		String transName = TransportationTypeCodec.toName(theHandle);
		if (transName == null) {
			throw new InvalidTransportationType("(909001001)");
		}
		return transName;
	}

	@Override
	public OrderType getOrderType(String theName) throws InvalidOrderName,
			FederateNotExecutionMember, RTIinternalError {
		// An unknown order name is reported with the offending name at the start of the exception
		// message.
		OrderType orderType = OrderTypeCodec.fromName(theName);
		if (orderType == null) {
			throw new InvalidOrderName(theName + "(909001001)");
		}
		return orderType;
	}

	@Override
	public String getOrderName(OrderType theType) throws InvalidOrderType,
			FederateNotExecutionMember, RTIinternalError {
		// A null name from OrderTypeCodec.nameOf becomes InvalidOrderType.
		String orderName = OrderTypeCodec.nameOf(theType);
		if (orderName == null) {
			throw new InvalidOrderType("(909001001)");
		}
		return orderName;
	}

	/*
	 * MANGEMENT OBJECT MODEL SUPPORT SERVICES
	 */

	@Override
	public void enableObjectClassRelevanceAdvisorySwitch()
			throws FederateNotExecutionMember,
			ObjectClassRelevanceAdvisorySwitchIsOn,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		// The six advisory-switch methods share one shape: join check, then one RtiHelper call
		// with the context. The already-on or already-off exceptions are raised by RtiHelper.
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		RtiHelper.enableObjectClassRelevanceAdvisorySwitch(federate);
	}

	@Override
	public void disableObjectClassRelevanceAdvisorySwitch()
			throws ObjectClassRelevanceAdvisorySwitchIsOff,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		RtiHelper.disableObjectClassRelevanceAdvisorySwitch(federate);
	}

	@Override
	public void enableAttributeRelevanceAdvisorySwitch()
			throws AttributeRelevanceAdvisorySwitchIsOn,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		RtiHelper.enableAttributeRelevanceAdvisorySwitch(federate);
	}

	@Override
	public void disableAttributeRelevanceAdvisorySwitch()
			throws AttributeRelevanceAdvisorySwitchIsOff,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		RtiHelper.disableAttributeRelevanceAdvisorySwitch(federate);
	}

	@Override
	public void enableAttributeScopeAdvisorySwitch()
			throws AttributeScopeAdvisorySwitchIsOn,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		RtiHelper.enableAttributeScopeAdvisorySwitch(federate);
	}

	@Override
	public void disableAttributeScopeAdvisorySwitch()
			throws AttributeScopeAdvisorySwitchIsOff,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		RtiHelper.disableAttributeScopeAdvisorySwitch(federate);
	}

	@Override
	public void enableInteractionRelevanceAdvisorySwitch()
			throws InteractionRelevanceAdvisorySwitchIsOn,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		RtiHelper.enableInteractionRelevanceAdvisorySwitch(federate);
	}

	@Override
	public void disableInteractionRelevanceAdvisorySwitch()
			throws InteractionRelevanceAdvisorySwitchIsOff,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		FederateContext federate = this.stateHolder.getDispatcher();
		federate.checkJoined();
		RtiHelper.disableInteractionRelevanceAdvisorySwitch(federate);
	}

	@Override
	public DimensionHandleSet getDimensionHandleSet(RegionHandle region)
			throws InvalidRegion, FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError {
		// No join check here. The region is passed without a cast, and the dimension set comes
		// straight from DistributionUtil.
		return DistributionUtil.getDimensionHandleSet(region, stateHolder.getDispatcher());
	}

	@Override
	public RangeBounds getRangeBounds(RegionHandle region,
			DimensionHandle dimension) throws InvalidRegion,
			RegionDoesNotContainSpecifiedDimension,
			FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError {
		// Only the dimension is cast to DimensionHandleImpl, and no join check is made. The
		// RangeBounds object is returned as DistributionUtil gives it.
		FederateContext federate = stateHolder.getDispatcher();
		return DistributionUtil.getRangeBounds
			(region, (DimensionHandleImpl) dimension, federate);
	}

	@Override
	public void setRangeBounds(
			RegionHandle region,
			DimensionHandle dimension,
			RangeBounds bounds) throws InvalidRegion,
			RegionNotCreatedByThisFederate,
			RegionDoesNotContainSpecifiedDimension,
			InvalidRangeBound,
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
		// The bounds are forwarded unchecked, so InvalidRangeBound and
		// RegionNotCreatedByThisFederate are decided by DistributionUtil.setRangeBounds.
		FederateContext federate = stateHolder.getDispatcher();
		DistributionUtil.setRangeBounds(
				region,
				(DimensionHandleImpl) dimension,
				bounds, federate);
	}

	@Override
	public long normalizeFederateHandle(FederateHandle theFederate)
			throws InvalidFederateHandle,
			FederateNotExecutionMember,
			RTIinternalError {
		// The federate handle is passed uncast to RtiHelper.getFederateNumber together with the
		// dispatcher.
		return RtiHelper.getFederateNumber
			(stateHolder.getDispatcher(), theFederate);
	}

	@Override
	public long normalizeServiceGroup(ServiceGroup group)
			throws FederateNotExecutionMember, RTIinternalError {
		// Normalizing a service group needs no federate context; the index depends only on the
		// group value.
		return RtiHelper.getServiceGroupIndex(group);
	}

	@Override
	public Properties initializeRTI(Properties properties) 
			throws InitializePreviouslyInvoked,
			BadInitializationParameter,
			RTIinternalError {
		return properties;
	}

	@Override
	public void finalizeRTI() 
	        throws InitializeNeverInvoked,
	               SomeFederateJoinedToAnExecution,
	               RTIinternalError {
		throw new SomeFederateJoinedToAnExecution("Cannot finalize " + "(909001001)");
	}

	@Override
	public boolean evokeCallback(double approximateMinimumTimeInSeconds) 
			throws FederateNotExecutionMember,
			RTIinternalError {
		return false;
	}

	@Override
	public boolean evokeMultipleCallbacks(
			double approximateMinimumTimeInSeconds,
			double approximateMaximumTimeInSeconds)
			throws FederateNotExecutionMember,
			RTIinternalError {
		return false;
	}

	@Override
	public void enableCallbacks() throws FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
	}

	@Override
	public void disableCallbacks() throws FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError {
	}

	@Override
	public AttributeHandleFactory getAttributeHandleFactory() {
		// Each factory getter returns a static getInstance() result and reads no federate state,
		// so it can be called before joining. Handles built through these factories are what the
		// casts elsewhere in this class need.
		return AttributeHandleFactoryImpl.getInstance();
	}

	@Override
	public AttributeHandleSetFactory getAttributeHandleSetFactory() {
		return AttributeHandleSetFactoryImpl.getInstance();
	}

	@Override
	public AttributeHandleValueMapFactory getAttributeHandleValueMapFactory() {
		return AttributeMapFactory.getInstance();
	}

	@Override
	public AttributeSetRegionSetPairListFactory getAttributeSetRegionSetPairListFactory() {
		return AttributeSetRegionSetPairListFactoryImpl.getInstance();
	}

	@Override
	public DimensionHandleFactory getDimensionHandleFactory() {
		return DimensionHandleFactoryImpl.getInstance();
	}

	@Override
	public DimensionHandleSetFactory getDimensionHandleSetFactory() {
		return DimensionHandleSetFactoryImpl.getInstance();
	}

	@Override
	public FederateHandleFactory getFederateHandleFactory() {
		return FederateHandleFactoryImpl.getInstance();
	}

	@Override
	public FederateHandleSetFactory getFederateHandleSetFactory() {
		return FederateHandleSetFactoryImpl.getInstance();
	}

	@Override
	public InteractionClassHandleFactory getInteractionClassHandleFactory() {
		// The interaction class factory comes from InteractionHandleFactory, whose name does not
		// follow the Impl suffix of the other factories.
		return InteractionHandleFactory.getInstance();
	}

	@Override
	public ObjectClassHandleFactory getObjectClassHandleFactory() {
		return ObjectClassHandleFactoryImpl.getInstance();
	}

	@Override
	public ObjectInstanceHandleFactory getObjectInstanceHandleFactory() {
		return ObjectInstanceHandleFactoryImpl.getInstance();
	}

	@Override
	public ParameterHandleFactory getParameterHandleFactory() {
		// Parameter handles from this factory and from getParameterHandle are both accepted by
		// getParameterName only if they are AttributeSpec instances.
		return ParameterHandleFactoryImpl.getInstance();
	}

	@Override
	public ParameterHandleValueMapFactory getParameterHandleValueMapFactory() {
		return ParameterMapFactory.getInstance();
	}

	@Override
	public RegionHandleSetFactory getRegionHandleSetFactory() {
		return RegionHandleSetFactoryImpl.getInstance();
	}

	@Override
	public String getHLAversion() {
		// A fixed string, returned whatever the federate or federation state.
		return "pRTI 1516";
	}
}
