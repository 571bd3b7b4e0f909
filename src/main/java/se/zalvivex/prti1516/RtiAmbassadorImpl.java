/*
 * Gives an HLA 1516 RTIambassador whose working calls are create, destroy and join, which go to
 * static FederationOperations methods along with the CharHandler taken from the owning
 * SynchronizedRtiAmbassador's dispatcher, and finalizeRTI, which shuts that same handler down.
 * initializeRTI and getHLAversion return null. Every other service throws
 * FederateNotExecutionMember, with a message made of the method name and one fixed parenthesized
 * code. Both fields are set once in the constructor, which needs fedMgr to already have a
 * dispatcher. Join also passes the dispatcher as read at call time, so FederationOperations gets
 * both the shared handler and a dispatcher.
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
import hla.rti1516.FederateNotExecutionMember;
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

/**
 * Ambassador used before joining: only federation creation, destruction, joining
 * and finalization are supported; every other service reports that the federate
 * is not an execution member.
 */
class RtiAmbassadorImpl implements RTIambassador {

    /**
     * Owning synchronized ambassador. The constructor reads its dispatcher once to obtain handler,
     * and joinFederationExecution reads it again at call time, so join passes whatever dispatcher
     * fedMgr holds at that moment.
     */
    SynchronizedRtiAmbassador fedMgr;
    /**
     * The rtiContext of the dispatcher seen at construction. Create, destroy, join and finalizeRTI
     * all hand this one object onward, so they act on a single shared context. It is neither final
     * nor private, so code in this package can reassign it.
     */
    CharHandler handler;

    /**
     * Requires sra and sra.getDispatcher() to be non-null, since both are dereferenced at once. A
     * null in either ends construction with a NullPointerException before handler is assigned.
     */
    RtiAmbassadorImpl(SynchronizedRtiAmbassador sra) {
        fedMgr = sra;
        handler = fedMgr.getDispatcher().rtiContext;
    }

    /**
     * Adds no checks of its own. The name and fomModules reach
     * FederationOperations.createFederation unchanged, null included, and any exception it throws
     * reaches the caller as is. No state of this class changes, so repeated calls with one name
     * leave the outcome to FederationOperations.
     */
    @Override
    public void createFederationExecution(String federationName, URL fomModules)
            throws FederationExecutionAlreadyExists, CouldNotOpenFDD, ErrorReadingFDD, RTIinternalError {
        FederationOperations.createFederation(handler, federationName, fomModules);
    }

    /**
     * Forwards the name with the shared handler and keeps no bookkeeping. FederatesCurrentlyJoined
     * and FederationExecutionDoesNotExist can only originate in
     * FederationOperations.destroyFederation. This method checks neither whether this object
     * created the federation nor whether it joined one.
     */
    @Override
    public void destroyFederationExecution(String federationName)
            throws FederatesCurrentlyJoined, FederationExecutionDoesNotExist, RTIinternalError {
        FederationOperations.destroyFederation(handler, federationName);
    }

    /**
     * The only service here that inspects an argument before forwarding, and the only one
     * returning a value produced elsewhere: the FederateHandle from
     * FederationOperations.joinFederation is returned unchanged. federateType, federationName and
     * federateAmbassador pass through without null checks.
     */
    @Override
    public FederateHandle joinFederationExecution(String federateType, String federationName,
            FederateAmbassador federateAmbassador, MobileFederateServices services)
            throws FederateAlreadyExecutionMember, FederationExecutionDoesNotExist, SaveInProgress, RestoreInProgress,
            RTIinternalError {
        // A null services argument is replaced by a new pair of LogicalTimeFactoryDouble and
        // LogicalTimeIntervalFactoryDouble instances built on each such call, so joinFederation
        // never gets null for it from this method. A caller-supplied MobileFederateServices is
        // passed on as given.
        if (services == null) {
            services = new MobileFederateServices(new LogicalTimeFactoryDouble(), new LogicalTimeIntervalFactoryDouble());
        }

        // Passes the handler captured in the constructor together with the dispatcher fetched from
        // fedMgr now, so FederationOperations can work with both the context and the dispatcher
        // object itself.
        return FederationOperations.joinFederation(handler, fedMgr.getDispatcher(), federateType,
                federationName, federateAmbassador, services);
    }

    /**
     * This and every method below that declares only FederateNotExecutionMember throw it at once
     * and touch neither field, so such calls have no side effects and may come in any order or
     * number. The narrower throws clause is legal Java, because an override may declare fewer
     * checked exceptions than its interface method.
     */
    @Override
    public void resignFederationExecution(ResignAction resignAction) throws FederateNotExecutionMember {
        // The message is the method name, a space, and the same parenthesized code used by every
        // throw in this class. resignAction is never read, so even a null action yields this
        // exception rather than a NullPointerException.
        throw new FederateNotExecutionMember("resignFederationExecution (909001001)");
    }

    /**
     * Both synchronization-point registration overloads throw identical messages, so the text
     * alone does not show which overload was called; label and tag are never read.
     */
    @Override
    public void registerFederationSynchronizationPoint(String label, byte[] tag) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("registerFederationSynchronizationPoint (909001001)");
    }

    /**
     * Behaves exactly like the two-argument overload: the federates set, whether null, empty or
     * full, is not examined before throwing.
     */
    @Override
    public void registerFederationSynchronizationPoint(String label, byte[] tag, FederateHandleSet federates)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("registerFederationSynchronizationPoint (909001001)");
    }

    /**
     * Achieving a point is refused just like registering one, and this class holds no
     * synchronization-point state that either call could change.
     */
    @Override
    public void synchronizationPointAchieved(String label) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("synchronizationPointAchieved (909001001)");
    }

    /**
     * Save requests in both forms are refused, and no label is stored in this class, so a refused
     * request leaves nothing behind.
     */
    @Override
    public void requestFederationSave(String label) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("requestFederationSave (909001001)");
    }

    /**
     * The timed overload throws before the LogicalTime is read, so a time from any factory, or
     * null, yields the same exception.
     */
    @Override
    public void requestFederationSave(String label, LogicalTime time) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("requestFederationSave (909001001)");
    }

    /**
     * Each step of the save handshake (begun, complete, not complete) throws on its own; since
     * none of them changes state, no order among them is enforced here.
     */
    @Override
    public void federateSaveBegun() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("federateSaveBegun (909001001)");
    }

    @Override
    public void federateSaveComplete() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("federateSaveComplete (909001001)");
    }

    @Override
    public void federateSaveNotComplete() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("federateSaveNotComplete (909001001)");
    }

    /**
     * Save and restore status queries throw instead of answering, and these methods trigger no
     * federate-ambassador callback.
     */
    @Override
    public void queryFederationSaveStatus() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("queryFederationSaveStatus (909001001)");
    }

    /**
     * Restore services mirror the save ones: the request, both completion reports and the status
     * query all throw with their own method names in the message.
     */
    @Override
    public void requestFederationRestore(String label) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("requestFederationRestore (909001001)");
    }

    @Override
    public void federateRestoreComplete() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("federateRestoreComplete (909001001)");
    }

    @Override
    public void federateRestoreNotComplete() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("federateRestoreNotComplete (909001001)");
    }

    @Override
    public void queryFederationRestoreStatus() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("queryFederationRestoreStatus (909001001)");
    }

    /**
     * Declaration management: publishing and unpublishing object classes throw before either
     * handle is looked at, so an invalid or null handle is never reported as such; only
     * FederateNotExecutionMember is seen.
     */
    @Override
    public void publishObjectClassAttributes(ObjectClassHandle objectClass, AttributeHandleSet attributes)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("publishObjectClassAttributes (909001001)");
    }

    @Override
    public void unpublishObjectClass(ObjectClassHandle objectClass) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("unpublishObjectClass (909001001)");
    }

    @Override
    public void unpublishObjectClassAttributes(ObjectClassHandle objectClass, AttributeHandleSet attributes)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("unpublishObjectClassAttributes (909001001)");
    }

    /**
     * Interaction publication follows the same rule; the handle may come from any source, since it
     * is never inspected.
     */
    @Override
    public void publishInteractionClass(InteractionClassHandle interactionClass) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("publishInteractionClass (909001001)");
    }

    @Override
    public void unpublishInteractionClass(InteractionClassHandle interactionClass) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("unpublishInteractionClass (909001001)");
    }

    /**
     * Active and passive subscription throw identically, so a caller learns nothing from this
     * class about whether a class or attribute set is valid.
     */
    @Override
    public void subscribeObjectClassAttributes(ObjectClassHandle objectClass, AttributeHandleSet attributes)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("subscribeObjectClassAttributes (909001001)");
    }

    @Override
    public void subscribeObjectClassAttributesPassively(ObjectClassHandle objectClass, AttributeHandleSet attributes)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("subscribeObjectClassAttributesPassively (909001001)");
    }

    @Override
    public void unsubscribeObjectClass(ObjectClassHandle objectClass) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("unsubscribeObjectClass (909001001)");
    }

    @Override
    public void unsubscribeObjectClassAttributes(ObjectClassHandle objectClass, AttributeHandleSet attributes)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("unsubscribeObjectClassAttributes (909001001)");
    }

    /**
     * Interaction subscription in its active, passive and unsubscribe forms throws, with the
     * method name as the only thing telling these messages apart.
     */
    @Override
    public void subscribeInteractionClass(InteractionClassHandle interactionClass) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("subscribeInteractionClass (909001001)");
    }

    @Override
    public void subscribeInteractionClassPassively(InteractionClassHandle interactionClass)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("subscribeInteractionClassPassively (909001001)");
    }

    @Override
    public void unsubscribeInteractionClass(InteractionClassHandle interactionClass) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("unsubscribeInteractionClass (909001001)");
    }

    /**
     * Object management starts here. Name reservation and instance registration throw, and no
     * method in this class returns an ObjectInstanceHandle; the two registerObjectInstance
     * overloads share one message.
     */
    @Override
    public void reserveObjectInstanceName(String objectName) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("reserveObjectInstanceName (909001001)");
    }

    @Override
    public ObjectInstanceHandle registerObjectInstance(ObjectClassHandle objectClass) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("registerObjectInstance (909001001)");
    }

    @Override
    public ObjectInstanceHandle registerObjectInstance(ObjectClassHandle objectClass, String objectName)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("registerObjectInstance (909001001)");
    }

    /**
     * Attribute updates, with or without a time, throw before the map or tag is read; the timed
     * overload never builds a MessageRetractionReturn.
     */
    @Override
    public void updateAttributeValues(ObjectInstanceHandle objectInstance, AttributeHandleValueMap attributeValues,
            byte[] tag) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("updateAttributeValues (909001001)");
    }

    @Override
    public MessageRetractionReturn updateAttributeValues(ObjectInstanceHandle objectInstance,
            AttributeHandleValueMap attributeValues, byte[] tag, LogicalTime time) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("updateAttributeValues (909001001)");
    }

    /**
     * Interactions are refused in both untimed and timed forms, with parameter values, tag and
     * time left unread.
     */
    @Override
    public void sendInteraction(InteractionClassHandle interactionClass, ParameterHandleValueMap parameterValues,
            byte[] tag) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("sendInteraction (909001001)");
    }

    @Override
    public MessageRetractionReturn sendInteraction(InteractionClassHandle interactionClass,
            ParameterHandleValueMap parameterValues, byte[] tag, LogicalTime time) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("sendInteraction (909001001)");
    }

    /**
     * Deletion, global or local, timed or not, throws; this class keeps no instance bookkeeping to
     * update.
     */
    @Override
    public void deleteObjectInstance(ObjectInstanceHandle objectInstance, byte[] tag) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("deleteObjectInstance (909001001)");
    }

    @Override
    public MessageRetractionReturn deleteObjectInstance(ObjectInstanceHandle objectInstance, byte[] tag,
            LogicalTime time) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("deleteObjectInstance (909001001)");
    }

    @Override
    public void localDeleteObjectInstance(ObjectInstanceHandle objectInstance) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("localDeleteObjectInstance (909001001)");
    }

    /**
     * Transportation changes for attributes and interactions throw; the TransportationType is not
     * validated, so a null type gives the same exception.
     */
    @Override
    public void changeAttributeTransportationType(ObjectInstanceHandle objectInstance, AttributeHandleSet attributes,
            TransportationType transportationType) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("changeAttributeTransportationType (909001001)");
    }

    @Override
    public void changeInteractionTransportationType(InteractionClassHandle interactionClass,
            TransportationType transportationType) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("changeInteractionTransportationType (909001001)");
    }

    /**
     * Both requestAttributeValueUpdate overloads, by instance and by class, throw the same
     * message, so the text does not show which one was called.
     */
    @Override
    public void requestAttributeValueUpdate(ObjectInstanceHandle objectInstance, AttributeHandleSet attributes,
            byte[] tag) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("requestAttributeValueUpdate (909001001)");
    }

    @Override
    public void requestAttributeValueUpdate(ObjectClassHandle objectClass, AttributeHandleSet attributes, byte[] tag)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("requestAttributeValueUpdate (909001001)");
    }

    /**
     * Ownership management: divestiture, acquisition and their cancellations throw without reading
     * or changing any ownership state.
     */
    @Override
    public void unconditionalAttributeOwnershipDivestiture(ObjectInstanceHandle objectInstance,
            AttributeHandleSet attributes) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("unconditionalAttributeOwnershipDivestiture (909001001)");
    }

    @Override
    public void negotiatedAttributeOwnershipDivestiture(ObjectInstanceHandle objectInstance,
            AttributeHandleSet attributes, byte[] tag) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("negotiatedAttributeOwnershipDivestiture (909001001)");
    }

    @Override
    public void confirmDivestiture(ObjectInstanceHandle objectInstance, AttributeHandleSet attributes, byte[] tag)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("confirmDivestiture (909001001)");
    }

    @Override
    public void attributeOwnershipAcquisition(ObjectInstanceHandle objectInstance, AttributeHandleSet attributes,
            byte[] tag) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("attributeOwnershipAcquisition (909001001)");
    }

    @Override
    public void attributeOwnershipAcquisitionIfAvailable(ObjectInstanceHandle objectInstance,
            AttributeHandleSet attributes) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("attributeOwnershipAcquisitionIfAvailable (909001001)");
    }

    /**
     * Although declared to return an AttributeHandleSet, this method never reaches a return, so
     * callers get the exception and never a null or empty set.
     */
    @Override
    public AttributeHandleSet attributeOwnershipDivestitureIfWanted(ObjectInstanceHandle objectInstance,
            AttributeHandleSet attributes) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("attributeOwnershipDivestitureIfWanted (909001001)");
    }

    @Override
    public void cancelNegotiatedAttributeOwnershipDivestiture(ObjectInstanceHandle objectInstance,
            AttributeHandleSet attributes) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("cancelNegotiatedAttributeOwnershipDivestiture (909001001)");
    }

    @Override
    public void cancelAttributeOwnershipAcquisition(ObjectInstanceHandle objectInstance, AttributeHandleSet attributes)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("cancelAttributeOwnershipAcquisition (909001001)");
    }

    @Override
    public void queryAttributeOwnership(ObjectInstanceHandle objectInstance, AttributeHandle attribute)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("queryAttributeOwnership (909001001)");
    }

    /**
     * Ownership queries throw too, so isAttributeOwnedByFederate yields neither true nor false
     * from this class.
     */
    @Override
    public boolean isAttributeOwnedByFederate(ObjectInstanceHandle objectInstance, AttributeHandle attribute)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("isAttributeOwnedByFederate (909001001)");
    }

    /**
     * Time management: the regulation and constraint toggles throw, so the lookahead given to
     * enableTimeRegulation is never checked, even when null.
     */
    @Override
    public void enableTimeRegulation(LogicalTimeInterval lookahead) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("enableTimeRegulation (909001001)");
    }

    @Override
    public void disableTimeRegulation() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("disableTimeRegulation (909001001)");
    }

    @Override
    public void enableTimeConstrained() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("enableTimeConstrained (909001001)");
    }

    @Override
    public void disableTimeConstrained() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("disableTimeConstrained (909001001)");
    }

    /**
     * Each of the five time-advancing requests throws with its own name, and none of these methods
     * schedules any callback.
     */
    @Override
    public void timeAdvanceRequest(LogicalTime time) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("timeAdvanceRequest (909001001)");
    }

    @Override
    public void timeAdvanceRequestAvailable(LogicalTime time) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("timeAdvanceRequestAvailable (909001001)");
    }

    @Override
    public void nextMessageRequest(LogicalTime time) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("nextMessageRequest (909001001)");
    }

    @Override
    public void nextMessageRequestAvailable(LogicalTime time) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("nextMessageRequestAvailable (909001001)");
    }

    @Override
    public void flushQueueRequest(LogicalTime time) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("flushQueueRequest (909001001)");
    }

    /**
     * Asynchronous delivery switches refuse in both directions; no flag is kept, so the delivery
     * mode cannot be observed here.
     */
    @Override
    public void enableAsynchronousDelivery() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("enableAsynchronousDelivery (909001001)");
    }

    @Override
    public void disableAsynchronousDelivery() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("disableAsynchronousDelivery (909001001)");
    }

    /**
     * GALT, logical time and LITS queries throw rather than returning a default, so callers never
     * receive a time value from this class.
     */
    @Override
    public TimeQueryReturn queryGALT() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("queryGALT (909001001)");
    }

    @Override
    public LogicalTime queryLogicalTime() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("queryLogicalTime (909001001)");
    }

    @Override
    public TimeQueryReturn queryLITS() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("queryLITS (909001001)");
    }

    /**
     * Lookahead modification and query throw, matching the refused time regulation; a lookahead
     * passed in is discarded.
     */
    @Override
    public void modifyLookahead(LogicalTimeInterval lookahead) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("modifyLookahead (909001001)");
    }

    @Override
    public LogicalTimeInterval queryLookahead() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("queryLookahead (909001001)");
    }

    /**
     * No method in this class returns a MessageRetractionReturn, and retract throws whatever
     * handle it is given.
     */
    @Override
    public void retract(MessageRetractionHandle retractionHandle) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("retract (909001001)");
    }

    /**
     * Order-type changes for attributes and interactions throw; the OrderType value, including
     * null, is not examined.
     */
    @Override
    public void changeAttributeOrderType(ObjectInstanceHandle objectInstance, AttributeHandleSet attributes,
            OrderType orderType) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("changeAttributeOrderType (909001001)");
    }

    @Override
    public void changeInteractionOrderType(InteractionClassHandle interactionClass, OrderType orderType)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("changeInteractionOrderType (909001001)");
    }

    /**
     * Data distribution management: creating, committing and deleting regions throw, so this class
     * never issues a RegionHandle.
     */
    @Override
    public RegionHandle createRegion(DimensionHandleSet dimensions) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("createRegion (909001001)");
    }

    @Override
    public void commitRegionModifications(RegionHandleSet regions) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("commitRegionModifications (909001001)");
    }

    @Override
    public void deleteRegion(RegionHandle region) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("deleteRegion (909001001)");
    }

    /**
     * The region-based registration overloads share one message, like the plain
     * registerObjectInstance pair; attributesAndRegions is never iterated.
     */
    @Override
    public ObjectInstanceHandle registerObjectInstanceWithRegions(ObjectClassHandle objectClass,
            AttributeSetRegionSetPairList attributesAndRegions) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("registerObjectInstanceWithRegions (909001001)");
    }

    @Override
    public ObjectInstanceHandle registerObjectInstanceWithRegions(ObjectClassHandle objectClass,
            AttributeSetRegionSetPairList attributesAndRegions, String objectName) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("registerObjectInstanceWithRegions (909001001)");
    }

    /**
     * Associating and unassociating regions for updates both throw without looking at the instance
     * or the pair list.
     */
    @Override
    public void associateRegionsForUpdates(ObjectInstanceHandle objectInstance,
            AttributeSetRegionSetPairList attributesAndRegions) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("associateRegionsForUpdates (909001001)");
    }

    @Override
    public void unassociateRegionsForUpdates(ObjectInstanceHandle objectInstance,
            AttributeSetRegionSetPairList attributesAndRegions) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("unassociateRegionsForUpdates (909001001)");
    }

    /**
     * Region-based object class subscription in active, passive and unsubscribe forms throws; an
     * empty or null pair list gives the same result.
     */
    @Override
    public void subscribeObjectClassAttributesWithRegions(ObjectClassHandle objectClass,
            AttributeSetRegionSetPairList attributesAndRegions) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("subscribeObjectClassAttributesWithRegions (909001001)");
    }

    @Override
    public void subscribeObjectClassAttributesPassivelyWithRegions(ObjectClassHandle objectClass,
            AttributeSetRegionSetPairList attributesAndRegions) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("subscribeObjectClassAttributesPassivelyWithRegions (909001001)");
    }

    @Override
    public void unsubscribeObjectClassAttributesWithRegions(ObjectClassHandle objectClass,
            AttributeSetRegionSetPairList attributesAndRegions) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("unsubscribeObjectClassAttributesWithRegions (909001001)");
    }

    /**
     * Interaction subscription with regions mirrors the object-class forms, and the regions set is
     * ignored.
     */
    @Override
    public void subscribeInteractionClassWithRegions(InteractionClassHandle interactionClass, RegionHandleSet regions)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("subscribeInteractionClassWithRegions (909001001)");
    }

    @Override
    public void subscribeInteractionClassPassivelyWithRegions(InteractionClassHandle interactionClass,
            RegionHandleSet regions) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("subscribeInteractionClassPassivelyWithRegions (909001001)");
    }

    @Override
    public void unsubscribeInteractionClassWithRegions(InteractionClassHandle interactionClass, RegionHandleSet regions)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("unsubscribeInteractionClassWithRegions (909001001)");
    }

    /**
     * Both sendInteractionWithRegions overloads throw the same message; the timed one never yields
     * a MessageRetractionReturn.
     */
    @Override
    public void sendInteractionWithRegions(InteractionClassHandle interactionClass,
            ParameterHandleValueMap parameterValues, RegionHandleSet regions, byte[] tag)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("sendInteractionWithRegions (909001001)");
    }

    @Override
    public MessageRetractionReturn sendInteractionWithRegions(InteractionClassHandle interactionClass,
            ParameterHandleValueMap parameterValues, RegionHandleSet regions, byte[] tag, LogicalTime time)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("sendInteractionWithRegions (909001001)");
    }

    /**
     * Region-based update requests throw, as every other data distribution service here does.
     */
    @Override
    public void requestAttributeValueUpdateWithRegions(ObjectClassHandle objectClass,
            AttributeSetRegionSetPairList attributesAndRegions, byte[] tag) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("requestAttributeValueUpdateWithRegions (909001001)");
    }

    /**
     * Support services: each name-to-handle and handle-to-name lookup throws. The only fields are
     * fedMgr and handler, so there is no local table to search, and even a well-formed name is not
     * resolved.
     */
    @Override
    public ObjectClassHandle getObjectClassHandle(String name) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getObjectClassHandle (909001001)");
    }

    @Override
    public String getObjectClassName(ObjectClassHandle objectClass) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getObjectClassName (909001001)");
    }

    /**
     * Attribute lookups throw before the class handle is checked, so a wrong class and a wrong
     * name look the same to the caller.
     */
    @Override
    public AttributeHandle getAttributeHandle(ObjectClassHandle objectClass, String name)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getAttributeHandle (909001001)");
    }

    @Override
    public String getAttributeName(ObjectClassHandle objectClass, AttributeHandle attribute)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getAttributeName (909001001)");
    }

    @Override
    public InteractionClassHandle getInteractionClassHandle(String name) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getInteractionClassHandle (909001001)");
    }

    @Override
    public String getInteractionClassName(InteractionClassHandle interactionClass) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getInteractionClassName (909001001)");
    }

    /**
     * Parameter lookups behave like attribute lookups: neither the interaction class handle nor
     * the name or parameter handle is read.
     */
    @Override
    public ParameterHandle getParameterHandle(InteractionClassHandle interactionClass, String name)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getParameterHandle (909001001)");
    }

    @Override
    public String getParameterName(InteractionClassHandle interactionClass, ParameterHandle parameter)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getParameterName (909001001)");
    }

    /**
     * Object instance name and handle lookups throw, in line with this class never registering any
     * instance.
     */
    @Override
    public ObjectInstanceHandle getObjectInstanceHandle(String name) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getObjectInstanceHandle (909001001)");
    }

    @Override
    public String getObjectInstanceName(ObjectInstanceHandle objectInstance) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getObjectInstanceName (909001001)");
    }

    /**
     * Dimension lookups, including getDimensionUpperBound, throw, so the long return type never
     * yields a value here.
     */
    @Override
    public DimensionHandle getDimensionHandle(String name) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getDimensionHandle (909001001)");
    }

    @Override
    public String getDimensionName(DimensionHandle dimension) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getDimensionName (909001001)");
    }

    @Override
    public long getDimensionUpperBound(DimensionHandle dimension) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getDimensionUpperBound (909001001)");
    }

    /**
     * Available-dimension queries for class attributes and interaction classes throw and never
     * return even an empty DimensionHandleSet.
     */
    @Override
    public DimensionHandleSet getAvailableDimensionsForClassAttribute(ObjectClassHandle objectClass,
            AttributeHandle attribute) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getAvailableDimensionsForClassAttribute (909001001)");
    }

    /**
     * The known-class lookup throws for any instance handle, null included.
     */
    @Override
    public ObjectClassHandle getKnownObjectClassHandle(ObjectInstanceHandle objectInstance)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getKnownObjectClassHandle (909001001)");
    }

    @Override
    public DimensionHandleSet getAvailableDimensionsForInteractionClass(InteractionClassHandle interactionClass)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getAvailableDimensionsForInteractionClass (909001001)");
    }

    /**
     * Transportation and order conversions throw in both directions, so no name is ever mapped to
     * a type, or a type to a name, here.
     */
    @Override
    public TransportationType getTransportationType(String name) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getTransportationType (909001001)");
    }

    @Override
    public String getTransportationName(TransportationType transportationType) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getTransportationName (909001001)");
    }

    @Override
    public OrderType getOrderType(String name) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getOrderType (909001001)");
    }

    @Override
    public String getOrderName(OrderType orderType) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getOrderName (909001001)");
    }

    /**
     * Advisory switches: each enable and disable for object class relevance, attribute relevance,
     * attribute scope and interaction relevance throws, and no switch state is stored, so order or
     * repetition makes no difference.
     */
    @Override
    public void enableObjectClassRelevanceAdvisorySwitch() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("enableObjectClassRelevanceAdvisorySwitch (909001001)");
    }

    @Override
    public void disableObjectClassRelevanceAdvisorySwitch() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("disableObjectClassRelevanceAdvisorySwitch (909001001)");
    }

    @Override
    public void enableAttributeRelevanceAdvisorySwitch() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("enableAttributeRelevanceAdvisorySwitch (909001001)");
    }

    @Override
    public void disableAttributeRelevanceAdvisorySwitch() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("disableAttributeRelevanceAdvisorySwitch (909001001)");
    }

    @Override
    public void enableAttributeScopeAdvisorySwitch() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("enableAttributeScopeAdvisorySwitch (909001001)");
    }

    @Override
    public void disableAttributeScopeAdvisorySwitch() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("disableAttributeScopeAdvisorySwitch (909001001)");
    }

    @Override
    public void enableInteractionRelevanceAdvisorySwitch() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("enableInteractionRelevanceAdvisorySwitch (909001001)");
    }

    @Override
    public void disableInteractionRelevanceAdvisorySwitch() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("disableInteractionRelevanceAdvisorySwitch (909001001)");
    }

    /**
     * Region queries and setRangeBounds throw; the RangeBounds given to setRangeBounds is neither
     * stored nor checked.
     */
    @Override
    public DimensionHandleSet getDimensionHandleSet(RegionHandle region) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getDimensionHandleSet (909001001)");
    }

    @Override
    public RangeBounds getRangeBounds(RegionHandle region, DimensionHandle dimension) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getRangeBounds (909001001)");
    }

    @Override
    public void setRangeBounds(RegionHandle region, DimensionHandle dimension, RangeBounds bounds)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("setRangeBounds (909001001)");
    }

    /**
     * Normalizing federate handles and service groups throws rather than returning a long, so no
     * normalized value comes from this class.
     */
    @Override
    public long normalizeFederateHandle(FederateHandle federate) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("normalizeFederateHandle (909001001)");
    }

    @Override
    public long normalizeServiceGroup(ServiceGroup serviceGroup) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("normalizeServiceGroup (909001001)");
    }

    /**
     * Returns null without reading rtiProperties and without throwing any declared exception.
     * Nothing is recorded, so calling it once, many times or never makes no difference to the
     * other methods here.
     */
    @Override
    public Properties initializeRTI(Properties rtiProperties)
            throws InitializePreviouslyInvoked, BadInitializationParameter, RTIinternalError {
        return null;
    }

    /**
     * Shuts down the shared handler without first checking for an earlier initializeRTI or a
     * joined federate. The field is not cleared afterwards, so later create, destroy or join calls
     * still pass this same handler to FederationOperations.
     */
    @Override
    public void finalizeRTI()
            throws InitializeNeverInvoked, SomeFederateJoinedToAnExecution, RTIinternalError {
        handler.shutdown();
    }

    /**
     * Throws before any waiting, so both time arguments are ignored and the call ends at once with
     * the exception instead of returning false.
     */
    @Override
    public boolean evokeCallback(double approximateMinimumTimeInSeconds) throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("evokeCallback (909001001)");
    }

    @Override
    public boolean evokeMultipleCallbacks(double approximateMinimumTimeInSeconds, double approximateMaximumTimeInSeconds)
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("evokeMultipleCallbacks (909001001)");
    }

    /**
     * Enabling and disabling callbacks throw and keep no flag, so this class does not track
     * whether callbacks are enabled.
     */
    @Override
    public void enableCallbacks() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("enableCallbacks (909001001)");
    }

    @Override
    public void disableCallbacks() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("disableCallbacks (909001001)");
    }

    /**
     * The factory getters throw as well, even though they take no arguments; this class returns
     * none of its fourteen handle, set, map and list factories.
     */
    @Override
    public AttributeHandleFactory getAttributeHandleFactory() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getAttributeHandleFactory (909001001)");
    }

    @Override
    public AttributeHandleSetFactory getAttributeHandleSetFactory() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getAttributeHandleSetFactory (909001001)");
    }

    @Override
    public AttributeHandleValueMapFactory getAttributeHandleValueMapFactory() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getAttributeHandleValueMapFactory (909001001)");
    }

    @Override
    public AttributeSetRegionSetPairListFactory getAttributeSetRegionSetPairListFactory()
            throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getAttributeSetRegionSetPairListFactory (909001001)");
    }

    @Override
    public DimensionHandleFactory getDimensionHandleFactory() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getDimensionHandleFactory (909001001)");
    }

    @Override
    public DimensionHandleSetFactory getDimensionHandleSetFactory() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getDimensionHandleSetFactory (909001001)");
    }

    /**
     * Refused like the others, even though joinFederationExecution can return a FederateHandle;
     * that handle comes from FederationOperations, not from a factory here.
     */
    @Override
    public FederateHandleFactory getFederateHandleFactory() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getFederateHandleFactory (909001001)");
    }

    @Override
    public FederateHandleSetFactory getFederateHandleSetFactory() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getFederateHandleSetFactory (909001001)");
    }

    @Override
    public InteractionClassHandleFactory getInteractionClassHandleFactory() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getInteractionClassHandleFactory (909001001)");
    }

    @Override
    public ObjectClassHandleFactory getObjectClassHandleFactory() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getObjectClassHandleFactory (909001001)");
    }

    @Override
    public ObjectInstanceHandleFactory getObjectInstanceHandleFactory() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getObjectInstanceHandleFactory (909001001)");
    }

    @Override
    public ParameterHandleFactory getParameterHandleFactory() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getParameterHandleFactory (909001001)");
    }

    @Override
    public ParameterHandleValueMapFactory getParameterHandleValueMapFactory() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getParameterHandleValueMapFactory (909001001)");
    }

    /**
     * The last factory getter, throwing the same way as the rest.
     */
    @Override
    public RegionHandleSetFactory getRegionHandleSetFactory() throws FederateNotExecutionMember {
        throw new FederateNotExecutionMember("getRegionHandleSetFactory (909001001)");
    }

    /**
     * Declares no exceptions and returns null, so callers get no version string from this class
     * and must allow for a null result.
     */
    @Override
    public String getHLAversion() {
        return null;
    }

}
