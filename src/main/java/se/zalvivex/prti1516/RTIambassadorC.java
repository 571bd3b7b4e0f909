/*
 * Exposes an hla.rti1516 RTIambassador through primitive types: handles travel as ints, logical
 * times, lookaheads, tags, encoded value maps and retraction handles as byte arrays, and order and
 * transportation types as int indexes. Each service method wraps its arguments in the package's
 * handle and set classes, calls the single delegate, and turns any returned handle back into an
 * int by casting it to the matching implementation class. Byte-array times and intervals are
 * decoded with the factories captured by joinFederationExecution, so every time-taking method, and
 * retract, depends on an earlier successful join. Timed updates, sends and deletes return a
 * retraction handle packed into bytes by encodeRetractionHandle, which retract later unpacks with
 * decodeRetractionHandle.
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
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.AttributeNotPublished;
import hla.rti1516.AttributeRelevanceAdvisorySwitchIsOff;
import hla.rti1516.AttributeRelevanceAdvisorySwitchIsOn;
import hla.rti1516.AttributeScopeAdvisorySwitchIsOff;
import hla.rti1516.AttributeScopeAdvisorySwitchIsOn;
import hla.rti1516.BadInitializationParameter;
import hla.rti1516.CouldNotDecode;
import hla.rti1516.CouldNotOpenFDD;
import hla.rti1516.DeletePrivilegeNotHeld;
import hla.rti1516.DimensionHandle;
import hla.rti1516.DimensionHandleSet;
import hla.rti1516.ErrorReadingFDD;
import hla.rti1516.FederateAlreadyExecutionMember;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateHandle;
import hla.rti1516.FederateHandleSet;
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
import hla.rti1516.MessageRetractionReturn;
import hla.rti1516.MobileFederateServices;
import hla.rti1516.NameNotFound;
import hla.rti1516.NoAcquisitionPending;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectClassNotPublished;
import hla.rti1516.ObjectClassRelevanceAdvisorySwitchIsOff;
import hla.rti1516.ObjectClassRelevanceAdvisorySwitchIsOn;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNameInUse;
import hla.rti1516.ObjectInstanceNameNotReserved;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.OwnershipAcquisitionPending;
import hla.rti1516.ParameterHandle;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RangeBounds;
import hla.rti1516.RegionDoesNotContainSpecifiedDimension;
import hla.rti1516.RegionHandle;
import hla.rti1516.RegionInUseForUpdateOrSubscription;
import hla.rti1516.RegionNotCreatedByThisFederate;
import hla.rti1516.RequestForTimeConstrainedPending;
import hla.rti1516.RequestForTimeRegulationPending;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.RestoreNotInProgress;
import hla.rti1516.RestoreNotRequested;
import hla.rti1516.SaveInProgress;
import hla.rti1516.SaveNotInProgress;
import hla.rti1516.SaveNotInitiated;
import hla.rti1516.SomeFederateJoinedToAnExecution;
import hla.rti1516.SynchronizationPointLabelNotAnnounced;
import hla.rti1516.TimeConstrainedAlreadyEnabled;
import hla.rti1516.TimeConstrainedIsNotEnabled;
import hla.rti1516.TimeQueryReturn;
import hla.rti1516.TimeRegulationAlreadyEnabled;
import hla.rti1516.TimeRegulationIsNotEnabled;

import java.io.File;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Properties;

/**
 * Keeps no handle tables of its own: every int handle becomes a fresh wrapper object on each call,
 * so only the delegate decides whether a handle is valid. The same int is read by parameter
 * position, for example 3 is an object class in publishObjectClassAttributes but an object
 * instance in deleteObjectInstance.
 */
public class RTIambassadorC {
	/**
	 * Set once in the constructor and used by every service method. Its exceptions reach the
	 * caller unchanged, except where a decode failure is translated into a declared HLA exception.
	 */
	private RTIambassador ambassador;
	/**
	 * Decodes every byte-array logical time argument and the time part of a retraction handle. It
	 * is null until joinFederationExecution assigns it, so it must be set before any time-based
	 * call or retract.
	 */
	private LogicalTimeFactory timeFactory;
	/**
	 * Has the same lifecycle as timeFactory but is used only for lookahead intervals, in
	 * enableTimeRegulation and modifyLookahead.
	 */
	private LogicalTimeIntervalFactory intervalFactory;

	/**
	 * callbackHandler is handed to RTI.getRTIambassador unchanged, and its meaning is set there.
	 * Host lookup and connection failures reach the caller as UnknownHostException or
	 * ConnectException.
	 */
	public RTIambassadorC(String localsettingsDesignator, int callbackHandler) 
			throws UnknownHostException, ConnectException, RTIinternalError {
		// Only the delegate is created here. The time factories stay unset until a federation is
		// joined.
		ambassador = RTI.getRTIambassador(localsettingsDesignator, callbackHandler);
	}

	/**
	 * fddFileName is a local file path, not a URL string. It is turned into a file URL before the
	 * delegate sees it.
	 */
	public void createFederationExecution(String federationName, String fddFileName) throws
	FederationExecutionAlreadyExists, CouldNotOpenFDD, ErrorReadingFDD, RTIinternalError {
		try {
			// Building a URL from a File does not check that the file exists, so a missing or
			// unreadable FDD is reported by the delegate, not here. A relative path is resolved
			// against the process working directory.
			URL url = new File(fddFileName).toURL();
			ambassador.createFederationExecution(federationName, url);
		} catch (MalformedURLException e) {
			// Reports a bad path as CouldNotOpenFDD with the original message, so the method keeps
			// its declared exception list.
			throw new CouldNotOpenFDD(e.getMessage());
		}
	}

	public void destroyFederationExecution(String federationName)
			throws FederatesCurrentlyJoined, FederationExecutionDoesNotExist, RTIinternalError {
		ambassador.destroyFederationExecution(federationName);
	}

	/**
	 * Returns the joined federate's handle as a plain int. The mobileServices used here fix the
	 * time encoding for the rest of the session, because every later byte-array time or lookahead
	 * is decoded with its factories.
	 */
	public int joinFederationExecution(String federateName, String federationExecutionName, 
			FederateAmbassador federateAmbassador, MobileFederateServices mobileServices) throws
			FederateAlreadyExecutionMember, FederationExecutionDoesNotExist, SaveInProgress, 
			RestoreInProgress, RTIinternalError {
		// A null argument selects the LogicalTimeFactoryDouble and
		// LogicalTimeIntervalFactoryDouble pair. Callers that pass null must then encode their
		// times in the format those factories read.
		if (mobileServices == null) {
			mobileServices = new MobileFederateServices(
					new LogicalTimeFactoryDouble(),
					new LogicalTimeIntervalFactoryDouble());
		}
		
		// The join runs before the factories are stored. If it throws, timeFactory and
		// intervalFactory keep what they held before, which on a fresh instance is null.
		FederateHandle federateHandle = ambassador.joinFederationExecution(federateName, federationExecutionName, 
				federateAmbassador, mobileServices);

		// Both factories come from the same MobileFederateServices object given to the delegate,
		// so this class and the delegate decode times the same way.
		timeFactory = mobileServices._timeFactory;
		intervalFactory = mobileServices._intervalFactory;
		// The cast assumes the delegate returns a FederateHandleImpl. Any other FederateHandle
		// implementation raises ClassCastException here, after the join has already taken effect.
		return ((FederateHandleImpl)federateHandle).getValue();
	}

	public void resignFederationExecution(int action) throws  OwnershipAcquisitionPending,
			FederateOwnsAttributes, FederateNotExecutionMember, RTIinternalError {
		// action is an int index that ResignActionMapper.actionAt turns into the delegate's resign
		// action. What each index means is defined there.
		ambassador.resignFederationExecution(ResignActionMapper.actionAt(action));
	}

	public void registerFederationSynchronizationPoint(String label, byte[] tag) throws
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		// With no federate list, the point is registered for the whole federation. The overload
		// below limits it to the listed federates.
		ambassador.registerFederationSynchronizationPoint(label, tag);
	}

	public void registerFederationSynchronizationPoint(String label, byte[] tag, 
			int[] federateHandles) throws FederateNotExecutionMember, SaveInProgress, 
			RestoreInProgress, RTIinternalError {
		// The int handles are wrapped in FederateHandleSetImpl before being passed on.
		FederateHandleSet federateHandleSet = new FederateHandleSetImpl(federateHandles);
		// An empty or duplicate-laden array is passed on as whatever FederateHandleSetImpl builds
		// from it. Nothing is checked here.
		ambassador.registerFederationSynchronizationPoint(label, tag, federateHandleSet);
	}

	public void synchronizationPointAchieved(String label) throws SynchronizationPointLabelNotAnnounced, 
		FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		// The save and restore calls from here to queryFederationRestoreStatus take no handles or
		// times and pass straight through. Any ordering error comes back unchanged as the
		// delegate's exception, for example FederateHasNotBegunSave or RestoreNotRequested.
		ambassador.synchronizationPointAchieved(label);
	}

	public void requestFederationSave(String label) throws FederateNotExecutionMember, SaveInProgress, 
			RestoreInProgress, RTIinternalError {
		ambassador.requestFederationSave(label);
	}

	public void requestFederationSave(String label, byte[] time) throws LogicalTimeAlreadyPassed, 
			InvalidLogicalTime, FederateUnableToUseTime, FederateNotExecutionMember, 
			SaveInProgress, RestoreInProgress, RTIinternalError {
		try {
			// The time is decoded from offset 0 with timeFactory, so the bytes must be in that
			// factory's encoding and joinFederationExecution must already have run.
			ambassador.requestFederationSave(label, timeFactory.decode(time, 0));
		} catch (CouldNotDecode e) {
			// The CouldNotDecode is not attached as a cause, so only this fixed message reaches
			// the caller.
			throw new InvalidLogicalTime("Unable to decode time value");
		}
	}

	public void federateSaveBegun() throws SaveNotInitiated, FederateNotExecutionMember, 
			RestoreInProgress, RTIinternalError {
		ambassador.federateSaveBegun();
	}

	public void federateSaveComplete() throws FederateHasNotBegunSave, FederateNotExecutionMember, 
			RestoreInProgress, RTIinternalError {
		ambassador.federateSaveComplete();
	}

	public void federateSaveNotComplete() throws FederateHasNotBegunSave, FederateNotExecutionMember, 
			RestoreInProgress, RTIinternalError {
		ambassador.federateSaveNotComplete();
	}

	public void queryFederationSaveStatus() throws FederateNotExecutionMember, SaveNotInProgress, 
			RestoreInProgress, RTIinternalError {
		ambassador.queryFederationSaveStatus();
	}

	public void requestFederationRestore(String label) throws FederateNotExecutionMember, 
			SaveInProgress, RestoreInProgress, RTIinternalError {
		ambassador.requestFederationRestore(label);
	}

	public void federateRestoreComplete() throws RestoreNotRequested, FederateNotExecutionMember, 
			SaveInProgress, RTIinternalError {
		ambassador.federateRestoreComplete();
	}

	public void federateRestoreNotComplete() throws RestoreNotRequested, FederateNotExecutionMember, 
			SaveInProgress, RTIinternalError {
		ambassador.federateRestoreNotComplete();
	}

	public void queryFederationRestoreStatus() throws FederateNotExecutionMember, SaveInProgress, 
			RestoreNotInProgress, RTIinternalError {
		ambassador.queryFederationRestoreStatus();
	}

	public void publishObjectClassAttributes(int objectClassHandle, int[] attributes) throws 
			ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress, 
			RestoreInProgress, RTIinternalError {
		// The class int and the attribute ints are wrapped anew on every call. Duplicates or an
		// empty attribute array go to AttributeHandleSetImpl and the delegate as they are, with no
		// check here.
		ambassador.publishObjectClassAttributes(new ObjectClassHandleImpl(objectClassHandle), 
				new AttributeHandleSetImpl(attributes));
	}

	public void unpublishObjectClass(int theObjectClass) throws ObjectClassNotDefined, 
			OwnershipAcquisitionPending, FederateNotExecutionMember, SaveInProgress, 
			RestoreInProgress, RTIinternalError {
		// Takes no attribute list and unpublishes the class as a whole.
		// unpublishObjectClassAttributes, below, names the attributes to drop.
		ambassador.unpublishObjectClass(new ObjectClassHandleImpl(theObjectClass));
	}

	public void unpublishObjectClassAttributes(int theObjectClass, int[] attributes) throws 
			ObjectClassNotDefined, AttributeNotDefined, OwnershipAcquisitionPending, 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		ambassador.unpublishObjectClassAttributes(new ObjectClassHandleImpl(theObjectClass), 
				new AttributeHandleSetImpl(attributes));
	}

	public void publishInteractionClass(int interactionClass) throws InteractionClassNotDefined, 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		// An interaction class is published by its single int handle. No parameter list is
		// involved.
		ambassador.publishInteractionClass(new InteractionClassHandleImpl(interactionClass));
	}

	public void unpublishInteractionClass(int interactionClass) throws InteractionClassNotDefined, 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		ambassador.unpublishInteractionClass(new InteractionClassHandleImpl(interactionClass));
	}

	public void subscribeObjectClassAttributes(int theClass, int[] attributes, boolean active) throws 
			ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, 
			SaveInProgress, RestoreInProgress, RTIinternalError {
		// active chooses the service: true calls the normal subscription and false the passive
		// variant. Both branches build the same class and attribute wrappers.
		if (active)
			ambassador.subscribeObjectClassAttributes(new ObjectClassHandleImpl(theClass), 
					new AttributeHandleSetImpl(attributes));
		else
			ambassador.subscribeObjectClassAttributesPassively(new ObjectClassHandleImpl(theClass), 
					new AttributeHandleSetImpl(attributes));
	}

	public void unsubscribeObjectClass(int theClass) throws ObjectClassNotDefined, 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		// Drops the whole class subscription without naming attributes. The next method removes
		// only the listed ones.
		ambassador.unsubscribeObjectClass(new ObjectClassHandleImpl(theClass));
	}

	public void unsubscribeObjectClassAttributes(int theClass, int[] attributes) throws 
			ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, 
			SaveInProgress, RestoreInProgress, RTIinternalError {
		ambassador.unsubscribeObjectClassAttributes(new ObjectClassHandleImpl(theClass), 
				new AttributeHandleSetImpl(attributes));
	}

	public void subscribeInteractionClass(int theClass, boolean active) throws 
			InteractionClassNotDefined, FederateServiceInvocationsAreBeingReportedViaMOM, 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		// Uses the same active and passive switch as subscribeObjectClassAttributes, applied to an
		// interaction class.
		if (active)
			ambassador.subscribeInteractionClass(new InteractionClassHandleImpl(theClass));
		else
			ambassador.subscribeInteractionClassPassively(new InteractionClassHandleImpl(theClass));
	}

	public void unsubscribeInteractionClass(int theClass) throws InteractionClassNotDefined, 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		ambassador.unsubscribeInteractionClass(new InteractionClassHandleImpl(theClass));
	}

	public void reserveObjectInstanceName(String theObjectInstanceName) throws IllegalName, 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		// Returns nothing, so success only means the delegate raised no exception for the name.
		ambassador.reserveObjectInstanceName(theObjectInstanceName);
	}

	public int registerObjectInstance(int theClass) throws ObjectClassNotDefined, 
			ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, 
			RestoreInProgress, RTIinternalError {
		// The new instance handle is unwrapped with InstanceHandleImpl.getKey. Callers pass such
		// ints back as theObject, and the instance methods rewrap them with new
		// InstanceHandleImpl.
		ObjectInstanceHandle objectInstanceHandle = ambassador.registerObjectInstance(new ObjectClassHandleImpl(theClass));

		return ((InstanceHandleImpl)objectInstanceHandle).getKey();
	}

	public int registerObjectInstance(int theClass, String theObjectInstanceName) throws 
			ObjectClassNotDefined, ObjectClassNotPublished, ObjectInstanceNameNotReserved, 
			ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, 
			RestoreInProgress, RTIinternalError {
		// Registers under a caller-chosen name. The checks behind ObjectInstanceNameNotReserved
		// and ObjectInstanceNameInUse are done by the delegate, not here.
		ObjectInstanceHandle objectInstanceHandle = 
				ambassador.registerObjectInstance(new ObjectClassHandleImpl(theClass), theObjectInstanceName);

		return ((InstanceHandleImpl)objectInstanceHandle).getKey();
	}

	public void updateAttributeValues(int theObject, byte[] attributeValues, byte[] theTag) throws 
			ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, 
			SaveInProgress, RestoreInProgress, RTIinternalError {
		// attributeValues is one pre-encoded attribute-to-value map, handed whole to
		// AttributeHandleValueMapImpl, which defines its byte layout. This untimed variant returns
		// nothing, unlike the timed overload below.
		ambassador.updateAttributeValues(new InstanceHandleImpl(theObject), new AttributeHandleValueMapImpl(attributeValues), theTag);
	}

	public byte[] updateAttributeValues(int theObject, byte[] attributeValues, byte[] theTag, byte[] theTime) throws 
			ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, InvalidLogicalTime, FederateNotExecutionMember, 
			SaveInProgress, RestoreInProgress, RTIinternalError {
		try {
			// Decodes theTime with timeFactory, forwards the update, then packs the returned
			// retraction handle. The caller gets null when the delegate marks that handle invalid.
			return encodeRetractionHandle(
					ambassador.updateAttributeValues(new InstanceHandleImpl(theObject), new AttributeHandleValueMapImpl(attributeValues), theTag, timeFactory.decode(theTime, 0)));
		} catch (CouldNotDecode e) {
			// Any CouldNotDecode raised in this block is reported as InvalidLogicalTime. The
			// delegate's own declared exceptions pass through unchanged.
			throw new InvalidLogicalTime("Unable to decode logical time");
		}		
	}

	public void sendInteraction(int interactionClass, byte[] parameterValues, byte[] theTag) throws 
			InteractionClassNotPublished, InteractionClassNotDefined, InteractionParameterNotDefined, 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		// Parameter values arrive as one encoded byte array, read by ParameterHandleValueMapImpl
		// in the same way attribute values are read for updates.
		ambassador.sendInteraction(new InteractionClassHandleImpl(interactionClass), 
				new ParameterHandleValueMapImpl(parameterValues), theTag);
	}

	public byte[] sendInteraction(int theInteraction, byte[] parameterValues, byte[] theTag, byte[] theTime) throws 
			InteractionClassNotPublished, InteractionClassNotDefined, InteractionParameterNotDefined, InvalidLogicalTime, 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		try {
			// Follows the same steps as the timed updateAttributeValues: decode the time, forward,
			// and pack the retraction handle, or return null when it is invalid.
			return encodeRetractionHandle(
					ambassador.sendInteraction(new InteractionClassHandleImpl(theInteraction), new ParameterHandleValueMapImpl(parameterValues), theTag, timeFactory.decode(theTime, 0)));
		} catch (CouldNotDecode e) {
			throw new InvalidLogicalTime("Unable to decode logical time");
		}		
	}

	public void deleteObjectInstance(int theObject, byte[] theTag) throws DeletePrivilegeNotHeld, 
			ObjectInstanceNotKnown, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, 
			RTIinternalError {
		// The untimed delete carries only a tag, so it returns no retraction bytes.
		ambassador.deleteObjectInstance(new InstanceHandleImpl(theObject), theTag);
	}

	public byte[] deleteObjectInstance(int theObject, byte[] theTag, byte[] theTime) throws DeletePrivilegeNotHeld, 
			ObjectInstanceNotKnown, InvalidLogicalTime, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, 
			RTIinternalError {
		try {
			// The returned bytes can later be handed to retract to withdraw this timed delete,
			// provided they are not null.
			return encodeRetractionHandle(
					ambassador.deleteObjectInstance(new InstanceHandleImpl(theObject), theTag, timeFactory.decode(theTime, 0)));
		} catch (CouldNotDecode e) {
			throw new InvalidLogicalTime("Unable to decode logical time");
		}		
	}

	public void localDeleteObjectInstance(int theObject) throws ObjectInstanceNotKnown, 
			FederateOwnsAttributes, OwnershipAcquisitionPending, FederateNotExecutionMember, 
			SaveInProgress, RestoreInProgress, RTIinternalError {
		// A local delete takes only the instance int, with no tag and no time.
		ambassador.localDeleteObjectInstance(new InstanceHandleImpl(theObject));
	}

	public void changeAttributeTransportationType(int theObject, int[] attributes, 
			int theType) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		// theType is an index converted by TransportationTypeCodec.byIndex. getTransportationType
		// returns indexes from the same codec through toIndex, so a name can be turned into an
		// index and passed here.
		ambassador.changeAttributeTransportationType(new InstanceHandleImpl(theObject), 
				new AttributeHandleSetImpl(attributes), TransportationTypeCodec.byIndex(theType));
	}

	public void changeInteractionTransportationType(int theClass, int theType) throws 
			InteractionClassNotDefined, InteractionClassNotPublished, FederateNotExecutionMember, 
			SaveInProgress, RestoreInProgress, RTIinternalError {
		// Uses the same index convention as changeAttributeTransportationType, applied to a whole
		// interaction class.
		ambassador.changeInteractionTransportationType(new InteractionClassHandleImpl(theClass), TransportationTypeCodec.byIndex(theType));
	}

	public void requestObjectAttributeValueUpdate(int theObject, int[] attributes, byte[] theTag) throws 
			ObjectInstanceNotKnown, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress, 
			RestoreInProgress, RTIinternalError {
		// Both request methods call the delegate's overloaded requestAttributeValueUpdate. Java
		// picks the overload from the wrapper's static type, and here InstanceHandleImpl selects
		// the one for a single object instance.
		ambassador.requestAttributeValueUpdate(new InstanceHandleImpl(theObject), 
				new AttributeHandleSetImpl(attributes), theTag);
	}

	public void requestClassAttributeValueUpdate(int theClass, int[] attributes, byte[] theTag) throws 
			ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress, 
			RestoreInProgress, RTIinternalError {
		// Here ObjectClassHandleImpl selects the class-level overload instead of the instance one,
		// even though the int arguments look the same.
		ambassador.requestAttributeValueUpdate(new ObjectClassHandleImpl(theClass), 
				new AttributeHandleSetImpl(attributes), theTag);
	}

	public void unconditionalAttributeOwnershipDivestiture(int theObject, int[] attributes) throws 
			ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, 
			SaveInProgress, RestoreInProgress, RTIinternalError {
		// The ownership methods from here on take the instance int and an attribute int array,
		// wrapped in the same way as for publishing.
		ambassador.unconditionalAttributeOwnershipDivestiture(new InstanceHandleImpl(theObject), 
				new AttributeHandleSetImpl(attributes));
	}

	public void negotiatedAttributeOwnershipDivestiture(int theObject, int[] attributes, byte[] theTag) throws 
			ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, AttributeAlreadyBeingDivested, 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		ambassador.negotiatedAttributeOwnershipDivestiture(new InstanceHandleImpl(theObject), 
				new AttributeHandleSetImpl(attributes), theTag);
	}

	public void confirmDivestiture(int theObject, int[] confirmedAttributes, byte[] theTag) throws 
			ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, 
			AttributeDivestitureWasNotRequested, NoAcquisitionPending, FederateNotExecutionMember, 
			SaveInProgress, RestoreInProgress, RTIinternalError {
		// confirmedAttributes is wrapped like any other attribute list. Which of them the delegate
		// accepts is decided by the delegate.
		ambassador.confirmDivestiture(new InstanceHandleImpl(theObject), new AttributeHandleSetImpl(confirmedAttributes), theTag);
	}

	public void attributeOwnershipAcquisition(int theObject, int[] desiredAttributes, byte[] theTag) throws 
			ObjectInstanceNotKnown, ObjectClassNotPublished, AttributeNotDefined, AttributeNotPublished, 
			FederateOwnsAttributes, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, 
			RTIinternalError {
		// The tag is passed through untouched. attributeOwnershipAcquisitionIfAvailable, below,
		// takes no tag.
		ambassador.attributeOwnershipAcquisition(new InstanceHandleImpl(theObject), 
				new AttributeHandleSetImpl(desiredAttributes), theTag);
	}

	public void attributeOwnershipAcquisitionIfAvailable(int theObject, int[] desiredAttributes) throws 
			ObjectInstanceNotKnown, ObjectClassNotPublished, AttributeNotDefined, AttributeNotPublished, 
			FederateOwnsAttributes, AttributeAlreadyBeingAcquired, FederateNotExecutionMember, 
			SaveInProgress, RestoreInProgress, RTIinternalError {
		ambassador.attributeOwnershipAcquisitionIfAvailable(new InstanceHandleImpl(theObject), 
				new AttributeHandleSetImpl(desiredAttributes));
	}

	public int[] attributeOwnershipDivestitureIfWanted(int theObject, int[] attributes) throws 
			ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		// The delegate's returned set is the only output of this method.
		AttributeHandleSet attributeHandleSet = 
				ambassador.attributeOwnershipDivestitureIfWanted(new InstanceHandleImpl(theObject),	new AttributeHandleSetImpl(attributes));
		// The set is unwrapped by casting to AttributeHandleSetImpl, so a different
		// AttributeHandleSet implementation would fail here with ClassCastException. An empty set
		// comes back as whatever getHandleValues gives for it.
		return ((AttributeHandleSetImpl)attributeHandleSet).getHandleValues();
	}
	
	public void cancelNegotiatedAttributeOwnershipDivestiture(int theObject, int[] attributes) throws 
			ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, AttributeDivestitureWasNotRequested, 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		ambassador.cancelNegotiatedAttributeOwnershipDivestiture(new InstanceHandleImpl(theObject), new AttributeHandleSetImpl(attributes));
	}
	
	public void cancelAttributeOwnershipAcquisition(int theObject, int[] attributes) throws 
			ObjectInstanceNotKnown, AttributeNotDefined, AttributeAlreadyOwned, 
			AttributeAcquisitionWasNotRequested, FederateNotExecutionMember, 
			SaveInProgress, RestoreInProgress, RTIinternalError {
		ambassador.cancelAttributeOwnershipAcquisition(new InstanceHandleImpl(theObject), new AttributeHandleSetImpl(attributes));
	}
	
	public void queryAttributeOwnership(int theObject, int theAttribute) throws 
			ObjectInstanceNotKnown, AttributeNotDefined, FederateNotExecutionMember, 
			SaveInProgress, RestoreInProgress, RTIinternalError {
		// Returns nothing, so the ownership answer is not available from this call.
		// isAttributeOwnedByFederate, below, returns a boolean directly.
		ambassador.queryAttributeOwnership(new InstanceHandleImpl(theObject), new AttributeHandleImpl(theAttribute));
	}
	
	public boolean isAttributeOwnedByFederate(int theObject, int theAttribute) throws 
			ObjectInstanceNotKnown, AttributeNotDefined, FederateNotExecutionMember, 
			SaveInProgress, RestoreInProgress, RTIinternalError {
		return ambassador.isAttributeOwnedByFederate(new InstanceHandleImpl(theObject), new AttributeHandleImpl(theAttribute));
	}
	
	public void enableTimeRegulation(byte[] theLookahead) throws 
		TimeRegulationAlreadyEnabled, InvalidLookahead, InTimeAdvancingState, 
		RequestForTimeRegulationPending, FederateNotExecutionMember, SaveInProgress, 
		RestoreInProgress, RTIinternalError {
		try {
			// theLookahead is an interval, so it is decoded with intervalFactory, not timeFactory.
			// Both factories are set only by joinFederationExecution.
			ambassador.enableTimeRegulation(intervalFactory.decode(theLookahead, 0));
		} catch (CouldNotDecode e) {
			// A lookahead decode failure becomes InvalidLookahead instead of InvalidLogicalTime,
			// matching this service's declared exceptions.
			throw new InvalidLookahead("Unable to decode logical time");
		}
	}
	
	public void disableTimeRegulation() throws 
			TimeRegulationIsNotEnabled, FederateNotExecutionMember, SaveInProgress, 
			RestoreInProgress, RTIinternalError {
		ambassador.disableTimeRegulation();
	}
	
	public void enableTimeConstrained() throws
			TimeConstrainedAlreadyEnabled, InTimeAdvancingState, RequestForTimeConstrainedPending, 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		// Takes no time value, so unlike enableTimeRegulation it touches neither factory and needs
		// nothing from the join beyond the delegate's own state.
		ambassador.enableTimeConstrained();		
	}
	
	public void disableTimeConstrained() throws 
		TimeConstrainedIsNotEnabled, FederateNotExecutionMember, 
		SaveInProgress, RestoreInProgress, RTIinternalError {
		ambassador.disableTimeConstrained();		
	}

	public void timeAdvanceRequest(byte[] theTime) throws 
		InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, 
		RequestForTimeRegulationPending, RequestForTimeConstrainedPending, 
		FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		try {
			// The requests from here to flushQueueRequest share one pattern: decode theTime from
			// offset 0 with timeFactory, forward it, and map CouldNotDecode to InvalidLogicalTime.
			ambassador.timeAdvanceRequest(timeFactory.decode(theTime, 0));
		} catch (CouldNotDecode e) {
			throw new InvalidLogicalTime("Unable to decode logical time");
		}		
	}

	public void timeAdvanceRequestAvailable(byte[] theTime) throws 
			InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, 
			RequestForTimeRegulationPending, RequestForTimeConstrainedPending, 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		try {
			ambassador.timeAdvanceRequestAvailable(timeFactory.decode(theTime, 0));
		} catch (CouldNotDecode e) {
			throw new InvalidLogicalTime("Unable to decode logical time");
		}		
	}

	public void nextMessageRequest(byte[] theTime) throws 
			InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, 
			RequestForTimeRegulationPending, RequestForTimeConstrainedPending, 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		try {
			// Only the delegate service differs from timeAdvanceRequest. The time bytes follow the
			// same encoding and offset.
			ambassador.nextMessageRequest(timeFactory.decode(theTime, 0));
		} catch (CouldNotDecode e) {
			throw new InvalidLogicalTime("Unable to decode logical time");
		}		
	}

	public void nextMessageRequestAvailable(byte[] theTime) throws 
			InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, 
			RequestForTimeRegulationPending, RequestForTimeConstrainedPending, 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		try {
			ambassador.nextMessageRequestAvailable(timeFactory.decode(theTime, 0));
		} catch (CouldNotDecode e) {
			throw new InvalidLogicalTime("Unable to decode logical time");
		}		
	}

	public void flushQueueRequest(byte[] theTime) throws 
			InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, 
			RequestForTimeRegulationPending, RequestForTimeConstrainedPending, 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		try {
			ambassador.flushQueueRequest(timeFactory.decode(theTime, 0));
		} catch (CouldNotDecode e) {
			throw new InvalidLogicalTime("Unable to decode logical time");
		}		
	}

	public void enableAsynchronousDelivery() throws 
			AsynchronousDeliveryAlreadyEnabled, FederateNotExecutionMember, 
			SaveInProgress, RestoreInProgress, RTIinternalError {
		// The delivery switches take no arguments and pass straight through. Repeating a call
		// surfaces as the delegate's AlreadyEnabled or AlreadyDisabled exception.
		ambassador.enableAsynchronousDelivery();		
	}

	public void disableAsynchronousDelivery() throws 
			AsynchronousDeliveryAlreadyDisabled, FederateNotExecutionMember,
			SaveInProgress, RestoreInProgress, RTIinternalError {
		ambassador.disableAsynchronousDelivery();		
	}

	public byte[] queryGALT() throws 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		// toByteArray returns null when the TimeQueryReturn marks the time invalid, so callers
		// must allow a null result.
		return toByteArray(ambassador.queryGALT()); 
	}

	public byte[] queryLogicalTime() throws 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		// The delegate returns a LogicalTime directly, with no validity flag, so this method
		// always builds an array.
		LogicalTime logicalTime = ambassador.queryLogicalTime();
		// encodedLength sizes the array exactly, and encoding starts at offset 0, the offset every
		// decoding method reads from. The bytes can therefore be passed back to timeAdvanceRequest
		// and the similar methods.
		byte[] timeHandle = new byte[logicalTime.encodedLength()];
		logicalTime.encode(timeHandle, 0);
		return timeHandle;
	}

	public byte[] queryLITS() throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		// Uses the same null-when-invalid convention as queryGALT.
		return toByteArray(ambassador.queryLITS());
	}

	public void modifyLookahead(byte[] theLookahead) throws 
			TimeRegulationIsNotEnabled, InvalidLookahead, InTimeAdvancingState,
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		try {
			// Decoded and mapped the same way as in enableTimeRegulation.
			ambassador.modifyLookahead(intervalFactory.decode(theLookahead, 0));
		} catch (CouldNotDecode e) {
			throw new InvalidLookahead("Unable to decode logical time");
		}
	}

	public byte[] queryLookahead() throws 
			TimeRegulationIsNotEnabled, FederateNotExecutionMember, SaveInProgress, RestoreInProgress,	RTIinternalError {
		// Encoded the same way as queryLogicalTime, but from a LogicalTimeInterval. The bytes are
		// in intervalFactory's format and can be fed back to modifyLookahead.
		LogicalTimeInterval interval = ambassador.queryLookahead();
		byte[] timehandle = new byte[interval.encodedLength()];
		interval.encode(timehandle, 0);
		return timehandle;
	}

	public void retract(byte[] theHandle) throws 
			InvalidMessageRetractionHandle, TimeRegulationIsNotEnabled, MessageCanNoLongerBeRetracted, 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		// theHandle must be an array produced by one of the timed update, send or delete methods.
		// A null from those methods cannot be retracted, because readInt dereferences the array.
		ambassador.retract(decodeRetractionHandle(theHandle));
	}

	public void changeAttributeOrderType(int theObject, int[] attributes, int theOrderType) throws 
			ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, 
			SaveInProgress, RestoreInProgress, RTIinternalError {
		// theOrderType is an index mapped by OrderTypeCodec.fromIndex. getOrderType produces such
		// indexes through OrderTypeCodec.indexOf.
		ambassador.changeAttributeOrderType(new InstanceHandleImpl(theObject), 
				new AttributeHandleSetImpl(attributes), OrderTypeCodec.fromIndex(theOrderType));
	}

	public void changeInteractionOrderType(int theClass, int theOrderType) throws 
			InteractionClassNotDefined, InteractionClassNotPublished, FederateNotExecutionMember,
			SaveInProgress, RestoreInProgress, RTIinternalError {
		ambassador.changeInteractionOrderType(new InteractionClassHandleImpl(theClass), OrderTypeCodec.fromIndex(theOrderType));
	}

	public int createRegion(int[] dimensionHandles) throws 
			InvalidDimensionHandle, FederateNotExecutionMember,	SaveInProgress, RestoreInProgress, RTIinternalError {
		// The dimension ints are wrapped in HandleSet, the same class the dimension queries cast
		// their results to.
		RegionHandle regionHandle = ambassador.createRegion(new HandleSet(dimensionHandles)); 
		// The new region handle is unwrapped with RegionHandleImpl.getValue. This int is what
		// deleteRegion, setRangeBounds and the region-set methods take back.
		return ((RegionHandleImpl)regionHandle).getValue();
	}

	public void commitRegionModifications(int[] regionHandles) throws 
			InvalidRegion, RegionNotCreatedByThisFederate, FederateNotExecutionMember, 
			SaveInProgress, RestoreInProgress, RTIinternalError {
		// Several regions are committed in one call, passed as an int array wrapped in
		// RegionHandleSetImpl.
		ambassador.commitRegionModifications(new RegionHandleSetImpl(regionHandles));
	}

	public void deleteRegion(int regionHandle) throws 
			InvalidRegion, RegionNotCreatedByThisFederate, RegionInUseForUpdateOrSubscription, 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		ambassador.deleteRegion(new RegionHandleImpl(regionHandle));
	}

	public int registerObjectInstanceWithRegions(int theClass, int[] attributeAndRegionHandles) throws 
			ObjectClassNotDefined, ObjectClassNotPublished, AttributeNotDefined, AttributeNotPublished, 
			InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember, 
			SaveInProgress, RestoreInProgress, RTIinternalError {
		ObjectInstanceHandle objectInstanceHandle =
				ambassador.registerObjectInstanceWithRegions(new ObjectClassHandleImpl(theClass), new AttributeSetRegionSetPairList2(attributeAndRegionHandles));
		return ((InstanceHandleImpl)objectInstanceHandle).getKey();
	}

	public int registerObjectInstanceWithRegions(int theClass, int[] attributeAndRegionHandles, String theObject) throws 
			ObjectClassNotDefined, ObjectClassNotPublished, AttributeNotDefined, AttributeNotPublished, 
			InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, ObjectInstanceNameNotReserved, 
			ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		// Combines the named registration of registerObjectInstance with the region pairs, so name
		// errors and region errors can both arise.
		ObjectInstanceHandle objectInstanceHandle =
				ambassador.registerObjectInstanceWithRegions(new ObjectClassHandleImpl(theClass), 
						new AttributeSetRegionSetPairList2(attributeAndRegionHandles), theObject);
		return ((InstanceHandleImpl)objectInstanceHandle).getKey();
	}

	public void associateRegionsForUpdates(int theObject, int[] attributeAndRegionHandles) throws 
			ObjectInstanceNotKnown, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate,	
			InvalidRegionContext, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		// Associate and unassociate take the same flat attribute-and-region array, so a list used
		// to associate can be passed unchanged to unassociate.
		ambassador.associateRegionsForUpdates(new InstanceHandleImpl(theObject), new AttributeSetRegionSetPairList2(attributeAndRegionHandles));
	}

	public void unassociateRegionsForUpdates(int theObject, int[] attributeAndRegionHandles) throws 
			ObjectInstanceNotKnown, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		ambassador.unassociateRegionsForUpdates(new InstanceHandleImpl(theObject), new AttributeSetRegionSetPairList2(attributeAndRegionHandles));
	}

	public void subscribeObjectClassAttributesWithRegions(int theClass, int[] attributeAndRegionHandles, boolean active) throws 
			ObjectClassNotDefined, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, 
			InvalidRegionContext, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		// Uses the same active and passive switch as subscribeObjectClassAttributes, with the flat
		// attribute-and-region array in place of a plain attribute list.
		if (active)
			ambassador.subscribeObjectClassAttributesWithRegions(new ObjectClassHandleImpl(theClass),
				new AttributeSetRegionSetPairList2(attributeAndRegionHandles));
		else
			ambassador.subscribeObjectClassAttributesPassivelyWithRegions(new ObjectClassHandleImpl(theClass),
					new AttributeSetRegionSetPairList2(attributeAndRegionHandles));
	}

	public void unsubscribeObjectClassAttributesWithRegions(int theClass, int[] attributeAndRegionHandles) throws 
			ObjectClassNotDefined, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		ambassador.unsubscribeObjectClassAttributesWithRegions(new ObjectClassHandleImpl(theClass), new AttributeSetRegionSetPairList2(attributeAndRegionHandles));
	}

	public void subscribeInteractionClassWithRegions(int theClass, int[] regionHandles, boolean active) throws 
			InteractionClassNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext,
			FederateServiceInvocationsAreBeingReportedViaMOM, FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError {
		// Interaction subscriptions take only region ints, with no attribute pairing. The active
		// flag works as in the other subscribe methods.
		if (active)
			ambassador.subscribeInteractionClassWithRegions(new InteractionClassHandleImpl(theClass),	new RegionHandleSetImpl(regionHandles));
		else
			ambassador.subscribeInteractionClassPassivelyWithRegions(new InteractionClassHandleImpl(theClass), new RegionHandleSetImpl(regionHandles));
	}

	public void unsubscribeInteractionClassWithRegions(int theClass, int[] regionHandles) throws 
			InteractionClassNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		ambassador.unsubscribeInteractionClassWithRegions(new InteractionClassHandleImpl(theClass), new RegionHandleSetImpl(regionHandles));
	}

	public void sendInteractionWithRegions(int theInteraction, byte[] parameterValues, int[] regionHandles, byte[] theTag) throws 
			InteractionClassNotDefined, InteractionClassNotPublished, InteractionParameterNotDefined, InvalidRegion, 
			RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, 
			RTIinternalError {
		// The untimed send with regions returns nothing. The timed overload below returns
		// retraction bytes.
		ambassador.sendInteractionWithRegions(new InteractionClassHandleImpl(theInteraction),
				new ParameterHandleValueMapImpl(parameterValues), new RegionHandleSetImpl(regionHandles), theTag);
	}

	public byte[] sendInteractionWithRegions(int theInteraction, byte[] parameterValues, int[] regionHandles, byte[] theTag, byte[] theTime) throws 
			InteractionClassNotDefined, InteractionClassNotPublished, InteractionParameterNotDefined, 
			InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, InvalidLogicalTime,
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		try {
			// Decodes the time last, inside the argument list. A decode failure therefore raises
			// CouldNotDecode before the delegate is called at all.
			return encodeRetractionHandle(ambassador.sendInteractionWithRegions(
					new InteractionClassHandleImpl(theInteraction),	
					new ParameterHandleValueMapImpl(parameterValues),
					new RegionHandleSetImpl(regionHandles), theTag,
					timeFactory.decode(theTime, 0)));
		} catch (CouldNotDecode e) {
			throw new InvalidLogicalTime("Unable to decode logical time");
		}		
	}

	public void requestAttributeValueUpdateWithRegions(int theClass, int[] attributeAndRegionHandles, byte[] theTag) throws 
			ObjectClassNotDefined, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate,
			InvalidRegionContext, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		// Applies to a class, not an instance, through the class wrapper and the shared flat
		// region encoding.
		ambassador.requestAttributeValueUpdateWithRegions(new ObjectClassHandleImpl(theClass), 
				new AttributeSetRegionSetPairList2(attributeAndRegionHandles), theTag);
	}
	
	public int getObjectClassHandle(String objectClassName) throws 
			NameNotFound, FederateNotExecutionMember, RTIinternalError {
		// Each name lookup turns the delegate's handle back into an int through the accessor of
		// its implementation class, here primitiveValue. The matching name method rebuilds the
		// wrapper from that int.
		ObjectClassHandle objectClassHandle = ambassador.getObjectClassHandle(objectClassName);
		return ((ObjectClassHandleImpl)objectClassHandle).primitiveValue();
	}

	public String getObjectClassName(int theHandle) throws 
			InvalidObjectClassHandle, FederateNotExecutionMember, RTIinternalError {
		return ambassador.getObjectClassName(new ObjectClassHandleImpl(theHandle));
	}

	public int getAttributeHandle(int theHandle, String attributeName) throws 
			InvalidObjectClassHandle, NameNotFound, FederateNotExecutionMember, RTIinternalError {
		// Attribute lookups need the class int as well as the name. getAttributeName likewise
		// takes both ints.
		AttributeHandle atributeHandle = ambassador.getAttributeHandle(new ObjectClassHandleImpl(theHandle), attributeName);
		return ((AttributeHandleImpl)atributeHandle).getHandle();
	}

	public String getAttributeName(int theHandle, int theAttributeHandle) throws 
			InvalidObjectClassHandle, InvalidAttributeHandle, AttributeNotDefined, 
			FederateNotExecutionMember, RTIinternalError {
		return ambassador.getAttributeName(new ObjectClassHandleImpl(theHandle), new AttributeHandleImpl(theAttributeHandle));
	}

	public int getInteractionClassHandle(String interactionName) throws 
			NameNotFound, FederateNotExecutionMember, RTIinternalError {
		InteractionClassHandle interactionClassHandle = ambassador.getInteractionClassHandle(interactionName);
		// Interaction class handles are unwrapped with getId and rebuilt with new
		// InteractionClassHandleImpl in getInteractionClassName.
		return ((InteractionClassHandleImpl)interactionClassHandle).getId();
	}

	public String getInteractionClassName(int theHandle) throws 
			InvalidInteractionClassHandle, FederateNotExecutionMember, RTIinternalError {
		return ambassador.getInteractionClassName(new InteractionClassHandleImpl(theHandle));
	}

	public int getParameterHandle(int theHandle, String parameterName) throws InvalidInteractionClassHandle, NameNotFound, FederateNotExecutionMember, RTIinternalError {
		ParameterHandle parameterHandle = ambassador.getParameterHandle(new InteractionClassHandleImpl(theHandle), parameterName);
		// Parameter handles use AttributeSpec in both directions: the result is cast to it and
		// read with intValue, and getParameterName builds a new AttributeSpec from the int.
		return ((AttributeSpec)parameterHandle).intValue();
	}
	
	public String getParameterName(int theHandle, int parameterHandle) 
			throws InvalidInteractionClassHandle, InvalidParameterHandle, InteractionParameterNotDefined, 
			FederateNotExecutionMember, RTIinternalError {
		return ambassador.getParameterName(new InteractionClassHandleImpl(theHandle), new AttributeSpec(parameterHandle));
	}

	public int getObjectInstanceHandle(String objectName) throws 
			ObjectInstanceNotKnown, FederateNotExecutionMember, RTIinternalError {
		ObjectInstanceHandle objectInstanceHandle = ambassador.getObjectInstanceHandle(objectName);
		// Unwrapped with getKey, the same accessor the registration methods use.
		return ((InstanceHandleImpl)objectInstanceHandle).getKey();
	}
	
	public String getObjectInstanceName(int theHandle) throws 
			ObjectInstanceNotKnown, FederateNotExecutionMember, RTIinternalError {
		return ambassador.getObjectInstanceName(new InstanceHandleImpl(theHandle));
	}

	public int getDimensionHandle(String dimensionName) throws 
			NameNotFound, FederateNotExecutionMember, RTIinternalError {
		DimensionHandle dimensionHandle = ambassador.getDimensionHandle(dimensionName);
		// Dimension handles are unwrapped with getValue and rebuilt with new DimensionHandleImpl
		// in the name and bound queries.
		return ((DimensionHandleImpl)dimensionHandle).getValue();
	}

	public String getDimensionName(int theHandle) throws 
			InvalidDimensionHandle, FederateNotExecutionMember, RTIinternalError {
		return ambassador.getDimensionName(new DimensionHandleImpl(theHandle));
	}

	public long getDimensionUpperBound(int theHandle) throws 
			InvalidDimensionHandle, FederateNotExecutionMember, RTIinternalError {
		// The bound is returned as a long, the same type setRangeBounds takes for its lower and
		// upper arguments.
		return ambassador.getDimensionUpperBound(new DimensionHandleImpl(theHandle));
	}

	public int[] getAvailableDimensionsForClassAttribute(int theClass, int theAttribute) throws 
			InvalidObjectClassHandle, InvalidAttributeHandle, AttributeNotDefined, 
			FederateNotExecutionMember, RTIinternalError {
		DimensionHandleSet handleSet = ambassador.getAvailableDimensionsForClassAttribute(
		new ObjectClassHandleImpl(theClass), new AttributeHandleImpl(theAttribute));
		// The result is cast to HandleSet, the class createRegion builds, so a delegate returning
		// another DimensionHandleSet implementation would fail at the cast.
		return ((HandleSet)handleSet).toIntArray();
	}

	public int getKnownObjectClassHandle(int theObject) throws 
			ObjectInstanceNotKnown, FederateNotExecutionMember, RTIinternalError {
		ObjectClassHandle objectClassHandle = ambassador.getKnownObjectClassHandle(new InstanceHandleImpl(theObject));
		// Uses primitiveValue, the same accessor as getObjectClassHandle.
		return ((ObjectClassHandleImpl)objectClassHandle).primitiveValue();
	}

	public int[] getAvailableDimensionsForInteractionClass(int theClass) throws 
			InvalidInteractionClassHandle, FederateNotExecutionMember, RTIinternalError {
		DimensionHandleSet handleSet = ambassador.getAvailableDimensionsForInteractionClass(new InteractionClassHandleImpl(theClass));
		// Unwrapped the same way as getAvailableDimensionsForClassAttribute.
		return ((HandleSet)handleSet).toIntArray();
	}

	public int getTransportationType(String transportationName) throws 
			InvalidTransportationName, FederateNotExecutionMember, RTIinternalError {
		// Converts the delegate's transportation type to an index with toIndex, the inverse
		// direction of byIndex used by getTransportationName and the change methods.
		return TransportationTypeCodec.toIndex(ambassador.getTransportationType(transportationName));
	}

	public String getTransportationName(int transportationType) throws 
			InvalidTransportationType, FederateNotExecutionMember, RTIinternalError {
		return ambassador.getTransportationName(TransportationTypeCodec.byIndex(transportationType));
	}

	public int getOrderType(String orderName) throws 
			InvalidOrderName, FederateNotExecutionMember, RTIinternalError {
		// Gives an order index through indexOf, which getOrderName and the change-order methods
		// turn back with fromIndex.
		return OrderTypeCodec.indexOf(ambassador.getOrderType(orderName));
	}

	public String getOrderName(int orderType) throws 
			InvalidOrderType, FederateNotExecutionMember, RTIinternalError {
		return ambassador.getOrderName(OrderTypeCodec.fromIndex(orderType));
	}

	public void enableObjectClassRelevanceAdvisorySwitch() throws 
			FederateNotExecutionMember, ObjectClassRelevanceAdvisorySwitchIsOn, SaveInProgress, 
			RestoreInProgress, RTIinternalError {
		// The advisory switch methods from here take no arguments and pass straight through.
		// Turning a switch on twice, or off twice, surfaces as the delegate's IsOn or IsOff
		// exception.
		ambassador.enableObjectClassRelevanceAdvisorySwitch();
	}

	public void disableObjectClassRelevanceAdvisorySwitch() throws 
			ObjectClassRelevanceAdvisorySwitchIsOff, FederateNotExecutionMember, SaveInProgress, 
			RestoreInProgress, RTIinternalError {
		ambassador.disableObjectClassRelevanceAdvisorySwitch();
	}

	public void enableAttributeRelevanceAdvisorySwitch() throws 
			AttributeRelevanceAdvisorySwitchIsOn, FederateNotExecutionMember, SaveInProgress, 
			RestoreInProgress, RTIinternalError {
		ambassador.enableAttributeRelevanceAdvisorySwitch();
	}

	public void disableAttributeRelevanceAdvisorySwitch() throws 
			AttributeRelevanceAdvisorySwitchIsOff, FederateNotExecutionMember, SaveInProgress, 
			RestoreInProgress, RTIinternalError {
		ambassador.disableAttributeRelevanceAdvisorySwitch();
	}

	public void enableAttributeScopeAdvisorySwitch() throws 
			AttributeScopeAdvisorySwitchIsOn, FederateNotExecutionMember, SaveInProgress, 
			RestoreInProgress, RTIinternalError {
		ambassador.enableAttributeScopeAdvisorySwitch();
	}

	public void disableAttributeScopeAdvisorySwitch() throws 
			AttributeScopeAdvisorySwitchIsOff, FederateNotExecutionMember, SaveInProgress, 
			RestoreInProgress, RTIinternalError {
		ambassador.disableAttributeScopeAdvisorySwitch();
	}

	public void enableInteractionRelevanceAdvisorySwitch() throws 
			InteractionRelevanceAdvisorySwitchIsOn, FederateNotExecutionMember, SaveInProgress, 
			RestoreInProgress, RTIinternalError {
		ambassador.enableInteractionRelevanceAdvisorySwitch();
	}

	public void disableInteractionRelevanceAdvisorySwitch() throws 
			InteractionRelevanceAdvisorySwitchIsOff, FederateNotExecutionMember, SaveInProgress,
			RestoreInProgress, RTIinternalError {
		ambassador.disableInteractionRelevanceAdvisorySwitch();
	}
	
	public int[] getDimensionHandleSet(int regionHandle) throws 
			InvalidRegion, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		// Returns the region's dimensions as ints through the same HandleSet cast as the other
		// dimension queries.
		DimensionHandleSet handleSet = ambassador.getDimensionHandleSet(new RegionHandleImpl(regionHandle));
		return ((HandleSet)handleSet).toIntArray();
	}
	
	public long[] getRangeBounds(int regionHandle, int dimensionHandle) throws 
			InvalidRegion, RegionDoesNotContainSpecifiedDimension, FederateNotExecutionMember, 
			SaveInProgress, RestoreInProgress, RTIinternalError {
		RangeBounds rangeBounds = ambassador.getRangeBounds(new RegionHandleImpl(regionHandle), 
				new DimensionHandleImpl(dimensionHandle));
		// Returns a two-element array, with index 0 holding the lower bound and index 1 the upper,
		// read from the RangeBounds fields.
		return new long[] {rangeBounds.lower, rangeBounds.upper};
	}
	
	public void setRangeBounds(int regionHandle, int dimensionHandle, long lower, long upper) throws 
			InvalidRegion, RegionNotCreatedByThisFederate, RegionDoesNotContainSpecifiedDimension, InvalidRangeBound, 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
		// lower and upper are packed into a RangeBounds with no check here. Any InvalidRangeBound
		// comes from below this method.
		ambassador.setRangeBounds(new RegionHandleImpl(regionHandle), 
				new DimensionHandleImpl(dimensionHandle), new RangeBounds(lower, upper));
	}
	
	public long normalizeFederateHandle(int federateHandle) throws 
			InvalidFederateHandle, FederateNotExecutionMember, RTIinternalError {
		return federateHandle;
	}
	
	public long normalizeServiceGroup(int federateHandle) throws 
			FederateNotExecutionMember, RTIinternalError {
		return federateHandle;
	}
	
	public Properties initializeRTI(Properties properties) throws 
			InitializePreviouslyInvoked, BadInitializationParameter, RTIinternalError {
		return null;
	}
	
	public void finalizeRTI() throws 
			InitializeNeverInvoked, SomeFederateJoinedToAnExecution, RTIinternalError {		
	}
	
	public boolean evokeCallback(double approximateMinimumTimeInSeconds) throws 
			FederateNotExecutionMember, RTIinternalError {
	return false;
	}
		
	public boolean evokeMultipleCallbacks(double approximateMinimumTimeInSeconds,
			double approximateMaximumTimeInSeconds) throws 
			FederateNotExecutionMember, RTIinternalError {
		return false;
	}
	
	public void enableCallbacks() throws 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {		
	}
	
	public void disableCallbacks() throws 
			FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {		
	}
	
	public String getHLAversion() {
		return null;
	}

	// Layout: 4-byte big-endian handle followed by the encoded logical time.
	private static byte[] encodeRetractionHandle(MessageRetractionReturn messageRetractionReturn) {
		// Only a valid retraction handle is packed. Otherwise null is returned, and the timed
		// methods pass it straight to their callers.
		if (messageRetractionReturn.retractionHandleIsValid) {
			// The cast gives access to the sequence number and time that make up the bytes.
			// decodeRetractionHandle rebuilds the same class from them.
			MessageRetractionHandleImpl handle = (MessageRetractionHandleImpl) messageRetractionReturn.handle;
			// For example, if the time encodes to 8 bytes the array is 12 long, with the sequence
			// in bytes 0 to 3 and the time in bytes 4 to 11.
			byte[] signature = new byte[4 + handle.getTime().encodedLength()];
			writeInt(handle.getSequence(), signature, 0);
			// The time encodes itself here without timeFactory, which keeps this method static.
			// The later decode uses timeFactory, so a round trip needs both to use the same
			// format.
			handle.getTime().encode(signature, 4);
			return signature;
		} 
		return null;
	}

	/**
	 * An instance method, not a static one, because reading the time needs timeFactory. It
	 * therefore also requires an earlier successful join.
	 */
	private MessageRetractionHandleImpl decodeRetractionHandle(byte[] theHandle) throws InvalidMessageRetractionHandle {
		try {
			// Reads the sequence from the first four bytes, most significant first. Only
			// CouldNotDecode is caught, so an array shorter than four bytes ends in an index
			// exception instead of InvalidMessageRetractionHandle.
			int handle = readInt(theHandle, 0);
			// The time starts at offset 4, right after the sequence, matching
			// encodeRetractionHandle. Any bytes past the encoded time are left to the factory.
			LogicalTime time = timeFactory.decode(theHandle, 4);
			return new MessageRetractionHandleImpl(handle, time);
		} catch (CouldNotDecode e) {
			// A time that fails to decode is reported as an invalid retraction handle, the
			// exception retract declares.
			throw new InvalidMessageRetractionHandle("Invalid time in message retraction handle");
		}
	}

	/**
	 * A public static helper, used here by queryGALT and queryLITS. It needs no instance state
	 * because the returned time encodes itself.
	 */
	public static byte[] toByteArray(TimeQueryReturn timeQueryReturn) {
		// When the time is not valid the result is null, not an empty array, so a zero-length
		// result never appears.
		if (timeQueryReturn.timeIsValid) {
			byte[] logicalIntervalHandle = new byte[timeQueryReturn.time.encodedLength()];
			timeQueryReturn.time.encode(logicalIntervalHandle, 0);
    	return logicalIntervalHandle;
    }
    return null;
  }

	/**
	 * Reads four bytes starting at offset as one big-endian int. It is the inverse of writeInt and
	 * needs at least offset plus 4 bytes.
	 */
	private static int readInt(byte[] d, int offset) {
		int pos = offset;
		int value = 0;
		// The 0xff mask lifts each signed byte into the range 0 to 255 before the shift. Without
		// it a byte such as 0x80 would sign-extend to -128 and set every higher bit. For example,
		// bytes 00 00 01 02 give (1 << 8) + 2 = 258, and FF FF FF FF give -1 because the top byte
		// shifted by 24 fills the sign bit and the sums wrap in 32-bit arithmetic. The four
		// shifted values never overlap, so += acts like a bitwise or.
		value += (0xff & d[pos++]) << 24;
		value += (0xff & d[pos++]) << 16;
		value += (0xff & d[pos++]) << 8;
		value += (0xff & d[pos++]) << 0;
		return value;
	}

	/**
	 * Writes v as four bytes, most significant first, into d at offset; d needs at least offset
	 * plus 4 bytes. For example, 258 becomes 00 00 01 02 and -1 becomes FF FF FF FF.
	 */
	private static void writeInt(int v, byte[] d, int offset) {
		int pos = offset;
		// Each shift and 0xFF mask keeps one byte of v. The cast to byte stores values above 127
		// as negative bytes, which the mask in readInt undoes.
		d[pos++] = (byte) ((v >>> 24) & 0xFF);
		d[pos++] = (byte) ((v >>> 16) & 0xFF);
		d[pos++] = (byte) ((v >>> 8) & 0xFF);
		d[pos++] = (byte) ((v >>> 0) & 0xFF);
	}
}
