/*
 * Static helpers that carry out region management, outgoing interactions and attribute updates for
 * one federate, all working against the FederateContext passed in and its federationModel. Region
 * calls take a RegionHandle, resolve it to a Region through the context, change the Region, and
 * then announce the change to every federate from federateIterator. Interactions go from the
 * public send methods through sendInteraction, which validates and counts, then getRecipients and
 * either deliverReliable or deliverBestEffort. Attribute updates go from updateAttributeValues
 * through performUpdateAttributeValues, partitionUpdates, groupByRecipient and dispatchGroups.
 * Several methods borrow collections owned by the context as scratch space and empty them in
 * finally blocks before returning.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.DimensionHandleSet;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.InteractionClassNotDefined;
import hla.rti1516.InteractionClassNotPublished;
import hla.rti1516.InteractionParameterNotDefined;
import hla.rti1516.InvalidAttributeHandle;
import hla.rti1516.InvalidDimensionHandle;
import hla.rti1516.InvalidInteractionClassHandle;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.InvalidObjectClassHandle;
import hla.rti1516.InvalidRangeBound;
import hla.rti1516.InvalidRegion;
import hla.rti1516.InvalidRegionContext;
import hla.rti1516.LogicalTime;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.OrderType;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RangeBounds;
import hla.rti1516.RegionDoesNotContainSpecifiedDimension;
import hla.rti1516.RegionHandle;
import hla.rti1516.RegionHandleSet;
import hla.rti1516.RegionInUseForUpdateOrSubscription;
import hla.rti1516.RegionNotCreatedByThisFederate;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;
import hla.rti1516.TransportationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static methods; the private constructor keeps it from being instantiated.
 */
class DistributionUtil {

    private DistributionUtil() {
    }

    /**
     * Creates a region owned by the calling federate. It takes the next region handle from the
     * federation for this federate, records the owner, adds the region to the federation and then
     * announces it to every federate the iterator yields. Any IllegalArgumentException raised
     * inside the try is reported as InvalidDimensionHandle, so callers see only the two declared
     * exceptions.
     */
    static Region createRegion(DimensionHandleSet dimensions, FederateContext context)
            throws InvalidDimensionHandle, RTIinternalError {
        // A null set is rejected before the federation is touched, so nothing is allocated or
        // announced.
        if (dimensions == null) {
            throw new InvalidDimensionHandle("Dimension Handles is null");
        }
        try {
            Federation federation = context.federationModel;
            Integer regionHandle = federation.nextRegionHandle(context.getHandle());
            Region region = new Region(regionHandle, dimensions, context);
            // The owner is set before addRegion, so the region enters the federation already
            // carrying its owner.
            region.setOwnerId(context.getHandle());
            federation.addRegion(region);
            // Announcing comes after addRegion, so each federate hears about a region the
            // federation already holds.
            Iterator fedIter = context.federationModel.federateIterator();
            while (fedIter.hasNext())
                context.federationModel.nextFederate(fedIter).sendNewRegion(region);

            return region;
        } catch (IllegalArgumentException e) {
            throw new InvalidDimensionHandle("Invalid dimension handle909000000");
        }
    }

    /**
     * Returns value A of the dimension definition held by the federation. setRangeBounds uses the
     * same value as the largest upper bound it accepts, so the two stay consistent.
     */
    static long getDimensionId(DimensionHandleImpl handle, FederateContext context)
            throws InvalidDimensionHandle {
        if (handle == null) {
            throw new InvalidDimensionHandle("DimensionHandleImpl is null909152000");
        }
        return context.getFederationModel().getDimension(handle).getValueA();
    }

    /**
     * Null handles are rejected first, each with its own exception. The class is then looked up by
     * the handle's boxed value, then the attribute record by handle, and that record's dimension
     * set is returned. An undefined class is reported as InvalidObjectClassHandle rather than
     * ObjectClassNotDefined.
     */
    static DimensionHandleSet getAttributeDimensions(ObjectClassHandleImpl object, AttributeHandleImpl attribute, FederateContext context)
            throws InvalidObjectClassHandle,
            InvalidAttributeHandle,
            AttributeNotDefined {
        if (object == null) {
            throw new InvalidObjectClassHandle("Object Class Handle is null909152000");
        }
        if (attribute == null) {
            throw new InvalidAttributeHandle("Attribute Handle is null909152000");
        }
        try {
            Federation federation = context.getFederationModel();
            ObjectClass objectClass = federation.requireObjectClass(object.boxedValue());
            SubscriptionRecord attributeDefinition = objectClass.getAttributeByHandle(attribute.getHandle());
            return attributeDefinition.getHandleSet();
        } catch (ObjectClassNotDefined e) {
            throw new InvalidObjectClassHandle("Object Class Handle is not defined909152000");
        }

    }

    /**
     * Same pattern as getAttributeDimensions for an interaction class: null check, lookup by the
     * handle's integer value, and the class's dimension set. An undefined class becomes
     * InvalidInteractionClassHandle.
     */
    static DimensionHandleSet getInteractionDimensions(InteractionClassHandleImpl interaction, FederateContext context)
            throws InvalidInteractionClassHandle,
            FederateNotExecutionMember,
            RTIinternalError {
        if (interaction == null) {
            throw new InvalidInteractionClassHandle("Interaction Class Handle is null909152000");
        }
        try {
            Federation federation = context.getFederationModel();
            InteractionClass interactionClass = federation.requireInteractionClass(interaction.toInteger());
            return interactionClass.toDimensionSet();
        } catch (InteractionClassNotDefined e) {
            throw new InvalidInteractionClassHandle("Interaction Class Handle is not defined909152000");
        }
    }

    /**
     * Returns the dimensions of a region. A ConveyedRegion answers from itself with no further
     * checks. Any other handle is resolved through the context, and a deleted region is refused.
     */
    static DimensionHandleSet getDimensionHandleSet(RegionHandle region, FederateContext context)
            throws InvalidRegion {
        if (region == null) {
            throw new InvalidRegion("Get Dimension Handle Set: Region Handle is null (909152003)");
        }
        if (region instanceof ConveyedRegion) {
            return ((ConveyedRegion) region).getDimensions();
        }
        // Any RegionHandle that is neither a ConveyedRegion nor a RegionHandleImpl fails this cast
        // with ClassCastException.
        RegionHandleImpl handle = (RegionHandleImpl) region;
        Region r = handle.resolveRegion(context);
        // When the context cannot resolve the handle, the outcome depends on RTI.strictRegions. If
        // it is false the call fails at once; if it is true, the committed copy that the
        // federation keeps under the handle's integer value is used instead.
        if (r == null) {
            if (!RTI.strictRegions)
                throw new InvalidRegion("Get Dimension Handle Set (909152003)");
            // else recover the region from the federation
            r = context.federationModel.getCommittedRegion(handle.toInteger());
        }
        // deleteRegion ends with markAsync, so this check rejects regions that have already been
        // deleted.
        if (r.isAsync()) {
            throw new InvalidRegion("Get Dimension Handle Set: Region is deleted (909152003)");
        }

        return r.getDimensions();
    }

    /**
     * Follows the same resolution path as getDimensionHandleSet, including the strictRegions
     * fallback. It also requires allCommitted, so a region whose ranges have not all been
     * committed is rejected. registerRegion is where commitAll runs.
     */
    static RangeBounds getRangeBounds(RegionHandle region, DimensionHandleImpl dimension, FederateContext context)
            throws InvalidRegion,
            RegionDoesNotContainSpecifiedDimension {
        if (region == null) {
            throw new InvalidRegion("Get Range Bounds: Region Handle is null (909152003)");
        }
        if (region instanceof ConveyedRegion) {
            return ((ConveyedRegion) region).getBounds(dimension);
        }
        RegionHandleImpl handle = (RegionHandleImpl) region;
        Region r = handle.resolveRegion(context);
        if (r == null) {
            if (!RTI.strictRegions)
                throw new InvalidRegion("Region does not belong to this federate (909152003)");
            // else recover the region from the federation
            r = context.federationModel.getCommittedRegion(handle.toInteger());
        }
        if (r.isAsync()) {
            throw new InvalidRegion("Get Range Bounds: Region is deleted (909152003)");
        }
        if (!r.allCommitted()) {
            throw new InvalidRegion("Get Range Bounds: Region is not a Region Specification (909152003)");
        }

        return r.getBounds(dimension);
    }

    /**
     * Only a region this federate can resolve may be changed. A conveyed region and an
     * unresolvable handle both give RegionNotCreatedByThisFederate, and there is no strictRegions
     * fallback here. This method sends nothing to other federates; commitRegionModifications later
     * broadcasts the region through registerRegion.
     */
    static void setRangeBounds(RegionHandle regionHandle, DimensionHandleImpl dimension, RangeBounds bounds, FederateContext context)
            throws InvalidRegion,
            RegionDoesNotContainSpecifiedDimension,
            InvalidRangeBound,
            RegionDoesNotContainSpecifiedDimension,
            RegionNotCreatedByThisFederate {
        if (regionHandle == null) {
            throw new InvalidRegion("Get Range Bounds: Region Handle is null (909152003)");
        }
        if (regionHandle instanceof ConveyedRegion) {
            throw new RegionNotCreatedByThisFederate("Cannot set range bounds on conveyed region (909152003)");
        }
        RegionHandleImpl handle = (RegionHandleImpl) regionHandle;
        Region r = handle.resolveRegion(context);
        if (r == null) {
            throw new RegionNotCreatedByThisFederate("Set Range Bounds: Region Not Created By This "
                    + "Federate (909152003)");
        }
        if (r.isAsync()) {
            throw new InvalidRegion("Set Range Bounds: Region is deleted (909152003)");
        }
        Federation federation = context.federationModel;
        // The dimension definition is fetched before the bounds are checked, because value A is
        // the limit for the upper bound.
        Dimension2 definition = federation.getDimension(dimension);
        if (bounds == null) {
            throw new InvalidRangeBound("Set Range Bounds: Range bounds is null (909152003)");
        }
        // Accepted bounds satisfy 0 <= lower < upper <= value A. With A = 100, [0,100] and [10,20]
        // pass. [-1,5] fails this check, [5,101] fails the upper check, and [20,20] fails the last
        // check because an empty range is refused.
        if (bounds.lower < 0) {
            throw new InvalidRangeBound("Set Range Bounds: lower bound cannot be < 0 (909152003)");
        }
        if (bounds.upper > definition.getValueA()) {
            throw new InvalidRangeBound("Set Range Bounds: upper bound > dimension's upper bound (" +
                    definition.getValueA() + ") (909152003)");
        }
        if (bounds.lower >= bounds.upper) {
            throw new InvalidRangeBound("Set Range Bounds: Lower bound >= upper bound (909152003)");
        }
        r.setBounds(dimension, bounds);
    }

    /**
     * Commits all of the region's values, sends the modified region to every federate, and then
     * clears the context's associations for that region. It does no validation of its own, so
     * callers must check the region first, as commitRegionModifications does.
     */
    static void registerRegion(Region region, FederateContext context)
            throws InvalidRegion, RTIinternalError {
        region.commitAll();

        Federation federation = context.federationModel;
        Iterator fedIter = federation.federateIterator();
        while (fedIter.hasNext())
            federation.nextFederate(fedIter).sendModifyRegion(region);

        context.clearRegionAssociations(region);
    }

    /**
     * Works in two passes. The first pass checks every handle in the set and throws before
     * anything changes, so a set with one bad region commits none of them. The second pass
     * registers each region. The context's discovery, scope and relevance refreshes then run once
     * for the whole batch rather than once per region.
     */
    static void commitRegionModifications(RegionHandleSet regionHandleSet, FederateContext context)
            throws InvalidRegion,
            RegionNotCreatedByThisFederate,
            RTIinternalError {
        if (regionHandleSet == null) {
            throw new InvalidRegion("Commit Region Modifications: Region Handle Set is null (909152003)");
        }

        Iterator i = regionHandleSet.iterator();
        while (i.hasNext()) {
            // Every handle in the set must be a RegionHandleImpl; a ConveyedRegion or any other
            // type fails this cast.
            RegionHandleImpl rh = (RegionHandleImpl) i.next();
            Region region = rh.resolveRegion(context);
            if (region == null) {
                throw new RegionNotCreatedByThisFederate("Commit Region Modifications: Region is not " +
                        "created by this federate (909152003)");
            }
            if (region.isAsync()) {
                throw new InvalidRegion("Commit Region Modifications: Region is deleted (909152003)");
            }
            // A region can be committed only when allPending holds; otherwise the whole call fails
            // before any region is registered.
            if (!region.allPending()) {
                throw new InvalidRegion("Commit Region Modifications: All ranges is not set (909152003)");
            }
        }

        for (Iterator j = regionHandleSet.iterator(); j.hasNext();) {
            RegionHandleImpl rh = (RegionHandleImpl) j.next();
            // The handle is resolved again; the first pass already proved that each one resolves
            // and is not deleted.
            Region r = rh.resolveRegion(context);
            registerRegion(r, context);
        }
        context.discoverAllInstances();
        context.refreshAllScopes();
        context.refreshAllRelevance();
        context.clearAllRelevance();
    }

    /**
     * Checks that the region resolves to one created here, is not already deleted, is not busy,
     * and is known to the federation. removeRegion returning false is reported as an unknown
     * region. Other federates are told only after removal succeeds, and markAsync comes last; the
     * other region methods treat that mark as deleted.
     */
    static void deleteRegion(RegionHandle region, FederateContext context)
            throws InvalidRegion,
            RegionInUseForUpdateOrSubscription,
            RegionNotCreatedByThisFederate,
            RTIinternalError {
        if (region == null) {
            throw new InvalidRegion("Delete Region: Region handle is null (909152005)");
        }
        if (region instanceof ConveyedRegion) {
            // Deleting a ConveyedRegion returns without effect or error.
            return;
        }
        RegionHandleImpl rh = (RegionHandleImpl) region;
        Region r = rh.resolveRegion(context);
        if (r == null) {
            throw new RegionNotCreatedByThisFederate("Delete Region: Region is not created " +
                    "by this federate (909152005)");
        }
        if (r.isAsync()) {
            throw new InvalidRegion("Delete Region: Region is deleted (909152005)");
        }
        if (r.isBusy()) {
            throw new RegionInUseForUpdateOrSubscription("Delete Region: Region in use (909152006)");
        }
        if (!context.federationModel.removeRegion(r.getRegionId())) {
            throw new InvalidRegion("Delete Region: Region not known (909152007)");
        }
        Iterator fedIter = context.federationModel.federateIterator();
        while (fedIter.hasNext())
            context.federationModel.nextFederate(fedIter).sendDeleteRegion(r);
        r.markAsync();
    }

    /**
     * Works out which federates receive an interaction of this class and returns their records.
     * The context itself stands in for this federate where it is included. A self-included class
     * anywhere up the hierarchy means every federate. Otherwise, with regions the result is the
     * union, over the class and its ancestors, of collectHandles for this publisher and these
     * regions, recomputed on each call. Without regions it is the union of subscriptions excluding
     * the publisher, cached on the requested class.
     */
    static List getRecipients(InteractionClass interaction, RegionHandleSetImpl regions,
                              FederateContext context)
            throws RTIinternalError {
        Federation federation = context.federationModel;
        // recipients is the context's shared pendingHandles set, used as scratch space and emptied
        // on every exit by the finally block. Being a set, it lists a federate once even when
        // several ancestors name it. For example, handle 7 subscribed to both a class and its
        // parent is added twice but appears once.
        HashSet recipients = context.pendingHandles;
        try {
            InteractionClass requestedClass = interaction;
            Integer publishingHandle = context.getHandle();

            // a root class anywhere in the hierarchy sends to every federate
            while (interaction != null) {
                if (interaction.isSelfIncluded()) {
                    // A new list is built on each call in this case; regions are ignored and
                    // nothing is cached.
                    List list = new ArrayList();
                    Iterator fedIter = federation.federateIterator();
                    while (fedIter.hasNext())
                        list.add(federation.nextFederate(fedIter));
                    return list;
                }
                interaction = interaction.getParent();
            }

            // The first loop moved interaction up to null, so the hierarchy walk starts again from
            // the saved requestedClass.
            InteractionClass ancestor = requestedClass;
            if (regions != null) {
                while (ancestor != null) {
                    Set recipientSet = ancestor.collectHandles(publishingHandle, regions, context);

                    for (Object aRecipientSet : recipientSet) recipients.add(aRecipientSet);
                    ancestor = ancestor.getParent();
                }
                // Handles are turned into federate records. A handle the federation no longer
                // holds as a member is reported as RTIinternalError.
                List federates = new ArrayList();
                Iterator i = recipients.iterator();
                while (i.hasNext()) {
                    Integer fedhandle = (Integer) i.next();
                    try {
                        federates.add(context.federationModel.requireFederate(fedhandle));
                    } catch (FederateNotExecutionMember e) {
                        throw new RTIinternalError("Federate Not Execution Member (909152008)");
                    }
                }
                // Emptied before returning so the shared set starts empty on the next call.
                recipients.clear();
                return federates;
            }

            // Without regions the list is rebuilt only when isListPending is false. It is then
            // stored with setPendingList, and later calls take it from getPendingList without
            // walking the hierarchy.
            if (!requestedClass.isListPending()) {

                while (ancestor != null) {
                    Set recipientSet = ancestor.subscriptionsExcluding(publishingHandle);

                    for (Object aRecipientSet : recipientSet) {
                        recipients.add(aRecipientSet);
                    }
                    if (ancestor.isSelfIncluded()) {
                        recipients.add(context.getHandle());
                    }
                    ancestor = ancestor.getParent();
                }
                ArrayList list = new ArrayList();
                Iterator i = recipients.iterator();
                while (i.hasNext()) {
                    Integer fedhandle = (Integer) i.next();
                    if (fedhandle.equals(publishingHandle) && requestedClass.isSelfIncluded()) {
                        list.add(context);
                    } else {
                        try {
                            list.add(context.federationModel.requireFederate(fedhandle));
                        } catch (FederateNotExecutionMember fne) {
                            throw new RTIinternalError("Federate Not Execution Member (909152009)");
                        }
                    }
                }
                requestedClass.setPendingList(list);
                recipients.clear();
            }
            return requestedClass.getPendingList();

        } finally {
            if (!recipients.isEmpty()) {
                recipients.clear();
            }
        }
    }

    /**
     * Sends the interaction reliably, in receive order and with no time or regions, to every
     * recipient from getRecipients. Each send takes its own request id. The interaction is then
     * also delivered to this federate through context.deliverInteraction with a further request
     * id.
     */
    static void deliverReliable(FederateContext context, InteractionClass interaction, ParameterHandleValueMapImpl values, byte[] tag)
            throws RTIinternalError {
        List recipients = getRecipients(interaction, null, context);
        for (Object recipient : recipients) {
            FederateRecord fd = (FederateRecord) recipient;
            fd.sendInteraction(interaction.getHandle(), values, null, OrderType.RECEIVE, tag, null, 0,
                    context.nextRequestId(), TransportationType.HLA_RELIABLE);
        }
        context.deliverInteraction(interaction.getHandle(), values, null, OrderType.RECEIVE, tag, null, 0,
                context.nextRequestId(), 0L, TransportationType.HLA_RELIABLE);
    }

    /**
     * Sends to the recipients for the given regions, passing time, order, regions and retraction
     * through unchanged and using the class's own transportation type.
     */
    static void deliverBestEffort(FederateContext context, InteractionClass interaction, ParameterHandleValueMapImpl values, LogicalTime time, OrderType order, byte[] tag, RegionHandleSetImpl regions, int retraction)
            throws RTIinternalError {
        List recipients = getRecipients(interaction, regions, context);
        // many best-effort receivers without a time stamp go through the local record only
        if (context.isConnected() && recipients.size() > 2 &&
                interaction.getTransportationType().equals(TransportationType.HLA_BEST_EFFORT) && time == null) {
            // For example, a connected context sending a best-effort class with no time to three
            // recipients sends once, to the time regulation service record. With two or fewer
            // recipients, each one is sent to directly.
            recipients.clear();
            recipients.add(context.getTimeRegulationService());
        }
        for (Object recipient : recipients) {
            FederateRecord fd = (FederateRecord) recipient;
            fd.sendInteraction(interaction.getHandle(), values, time, order, tag, regions, retraction,
                    context.nextRequestId(), interaction.getTransportationType());
        }
    }

    /**
     * This is the common path for every send method. An unpublished class is refused, and each
     * parameter key is looked up on the class before any counter changes. The lookup result is
     * unused, so only an exception from it matters. After that the counters rise by transport
     * type, and the send takes one of two routes. A self-included class goes through the time
     * state and the reliable route. Every other class takes the best-effort route with time,
     * order, regions and retraction.
     */
    static void sendInteraction(FederateContext context, InteractionClass interaction,
                                ParameterHandleValueMapImpl values,
                                LogicalTime time, OrderType order, byte[] tag, RegionHandleSetImpl regions, int retraction)
            throws InteractionClassNotPublished, InteractionParameterNotDefined,
            RTIinternalError {

        if (!interaction.isPublished()) {
            throw new InteractionClassNotPublished("SendInteraction: Interaction class not published (909152010)");
        }
        Iterator iter = values.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            // Every key in values must be an AttributeSpec, or this cast throws.
            AttributeSpec parameter = (AttributeSpec) entry.getKey();
            interaction.getAttribute(parameter.asInteger());
        }

        // This counter rises for every send that passes validation, whatever its order type or
        // transport.
        context.incrementTsoSentCount();
        if (interaction.getTransportationType().equals(TransportationType.HLA_RELIABLE)) {
            interaction.incrementUpdateCount();
        } else if (interaction.getTransportationType().equals(TransportationType.HLA_BEST_EFFORT)) {
            interaction.incrementReflectCount();
        }

        if (interaction.isSelfIncluded()) {
            // If dispatchInteraction returns false, the send ends quietly. In that case
            // handleInteraction is not called and no federate receives anything.
            if (!context.getTimeState().dispatchInteraction(interaction, values)) {
                return;
            }
            context.getTimeState().handleInteraction(interaction, values);
            deliverReliable(context, interaction, values, tag);
        } else {
            deliverBestEffort(context, interaction, values, time, order, tag, regions, retraction);
        }
    }

    /**
     * Sends in receive order with no time, regions or retraction. The class is looked up before
     * the license check, so an unknown handle fails first.
     */
    static void sendInteractionByHandle(FederateContext context, Integer handle, ParameterHandleValueMapImpl values, byte[] tag) throws
            InteractionClassNotDefined,
            InteractionClassNotPublished,
            InteractionParameterNotDefined,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        Federation federation = context.federationModel;
        InteractionClass interaction = federation.requireInteractionClass(handle);
        License.checkLicense();
        sendInteraction(context, interaction, values, null, OrderType.RECEIVE, tag, null, 0);
    }

    /**
     * A given time must be at or after the context's minimum next time. Only when a time is given,
     * this federate is time regulating and the class is timestamp ordered does the send use
     * TIMESTAMP order. In that case it returns a retraction handle whose sequence travels as the
     * retraction value. In every other case it sends in receive order and returns null. For
     * example, a regulating federate sending a receive-ordered class at time 10 gets null.
     */
    static MessageRetractionHandleImpl sendTimestampedInteraction(FederateContext context, Integer interactionHandle, ParameterHandleValueMapImpl values, byte[] tag,
                                                                  LogicalTime time)
            throws InteractionClassNotDefined,
            InteractionClassNotPublished,
            InteractionParameterNotDefined,
            InvalidLogicalTime,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        Federation federation = context.federationModel;
        InteractionClass interaction = federation.requireInteractionClass(interactionHandle);
        License.checkLicense();
        if (time != null) {
            if (!context.isAtOrAfterMinNext(time)) {
                throw new InvalidLogicalTime("SendInteraction: Invalid federation time (909152011)");
            }
        }

        if (time != null && context.isTimeRegulating()
                && interaction.getOrderType().equals(OrderType.TIMESTAMP)) {
            MessageRetractionHandleImpl handle = new MessageRetractionHandleImpl(context.nextRequestId(), time);
            sendInteraction(context, interaction, values, time, OrderType.TIMESTAMP, tag, null, handle.getSequence());
            return handle;
        }
        sendInteraction(context, interaction, values, time, OrderType.RECEIVE, tag, null, 0);
        return null;
    }

    /**
     * Runs four RegionValidator checks in a fixed order before the license check and the send, so
     * the first failing check decides which exception the caller sees. If the class is
     * self-included, sendInteraction takes the reliable route, which asks getRecipients with no
     * regions, so the validated regions do not narrow the recipients.
     */
    static void sendInteractionWithRegion(FederateContext context, InteractionClassHandleImpl interactionClassHandle,
                                          ParameterHandleValueMapImpl values, byte[] tag,
                                          RegionHandleSetImpl regions)
            throws InteractionClassNotDefined,
            InteractionClassNotPublished,
            InteractionParameterNotDefined,
            InvalidRegion,
            RegionNotCreatedByThisFederate,
            InvalidRegionContext,
            RTIinternalError {
        if (interactionClassHandle == null)
            throw new InteractionClassNotDefined("Send Interaction With Region: " +
                    "Interaction Class is not defined (909152020)");

        Federation federation = context.federationModel;
        InteractionClass interaction = federation.requireInteractionClass(interactionClassHandle.toInteger());
        RegionValidator.checkRegionsNotDeleted(regions, context);
        RegionValidator.checkRegionsAreSpecifications(regions, context);
        RegionValidator.checkRegionsCreatedHere(regions, context);
        RegionValidator.checkRegionDimensions(interaction, regions, context);
        License.checkLicense();
        sendInteraction(context, interaction, values, null, OrderType.RECEIVE, tag, regions, 0);
    }

    /**
     * Combines the region checks of sendInteractionWithRegion with the time rules of
     * sendTimestampedInteraction. The class is found through the handle's resolveRoute rather than
     * a federation lookup. Region checks run before the time check, so a bad region is reported
     * ahead of a bad time.
     */
    static MessageRetractionHandleImpl sendTimestampedInteractionWithRegion(FederateContext context, InteractionClassHandleImpl interactionClassHandle,
                                                                            ParameterHandleValueMapImpl values, byte[] tag,
                                                                            RegionHandleSetImpl regions, LogicalTime time)
            throws InteractionClassNotDefined,
            InteractionClassNotPublished,
            InteractionParameterNotDefined,
            RegionNotCreatedByThisFederate,
            InvalidLogicalTime,
            InvalidRegion,
            InvalidRegionContext,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        if (interactionClassHandle == null)
            throw new InteractionClassNotDefined("Send Interaction With Region: " +
                    "Interaction Class is not defined (909152020)");

        InteractionClass interactionClass = interactionClassHandle.resolveRoute(context);
        RegionValidator.checkRegionsNotDeleted(regions, context);
        RegionValidator.checkRegionsAreSpecifications(regions, context);
        RegionValidator.checkRegionsCreatedHere(regions, context);
        RegionValidator.checkRegionDimensions(interactionClass, regions, context);

        License.checkLicense();

        if (time != null) {
            if (!context.isAtOrAfterMinNext(time)) {
                throw new InvalidLogicalTime("SendInteractionWithRegion: Invalid federation time (909152011)");
            }
        }
        if (time != null && context.isTimeRegulating()
                && interactionClass.getOrderType().equals(OrderType.TIMESTAMP)) {
            MessageRetractionHandleImpl handle = new MessageRetractionHandleImpl(context.nextRequestId(), time);
            sendInteraction(context, interactionClass, values, time, OrderType.TIMESTAMP, tag, regions, handle.getSequence());
            return handle;
        }
        sendInteraction(context, interactionClass, values, time, OrderType.RECEIVE, tag, regions, 0);
        return null;
    }

    //
    // End Data Distribution Management
    //
    // Begin Object Update
    //

    static ArrayList getUpdatedFederates(AttributeDefinition attribute, FederateContext context)
            throws RTIinternalError {
        // Collects the recipients of one attribute update from the attribute descriptor, whose
        // entries map a federate handle to a set of ClassRegistration. Each entry adds at most one
        // federate. It is added outright when hasNoAttributes is true; otherwise it is added only
        // if some registration's owner passes isCompatibleWith, and the break stops after the
        // first match. For example, federate 4 with three registrations, the second compatible, is
        // added once.
        ArrayList list = new ArrayList();
        // An attribute that is neither relevant (sent) nor marked all has no recipients.
        if (!attribute.isSent() && !attribute.getDescriptor().needsUpdate()) {
            return list;
        }

        Iterator publishers = attribute.getDescriptor().entryIterator();

        while (publishers.hasNext()) {
            Map.Entry entry = (Map.Entry) publishers.next();
            Integer publisher = (Integer) entry.getKey();
            // This federate's own entry is skipped unless the descriptor needs an update.
            if (publisher.equals(context.getHandle()) && !attribute.getDescriptor().needsUpdate()) {
                continue;
            }
            if (attribute.hasNoAttributes()) {
                // Here the own handle maps to the context object rather than a federation record,
                // which lets performUpdateAttributeValues and reflectAttributeValues recognise a
                // delivery to this federate.
                if (publisher.equals(context.getHandle())) {
                    list.add(context);
                } else {
                    list.add(context.federationModel.getFederate(publisher));
                }
            } else {
                HashSet set = (HashSet) entry.getValue();
                Iterator iter = set.iterator();
                while (iter.hasNext()) {
                    ClassRegistration class2Register = (ClassRegistration) iter.next();
                    if (attribute.isCompatibleWith(class2Register.getOwner())) {
                        list.add(context.federationModel.getFederate(publisher));
                        break;
                    }
                }
            }
        }
        return list;
    }

    /**
     * Fills groups with a mapping from recipient to the list of AttributeValue it should get, so
     * each recipient later receives one message holding all its values. Recipient lists are cached
     * on the attribute through setGroups and rebuilt only when isFresh is false. It returns true
     * when at least one value was placed. An empty input, or values with no recipients, returns
     * false and leaves groups untouched.
     */
    static boolean groupByRecipient(ArrayList attributes, HashMap groups, FederateContext context)
            throws AttributeNotDefined, AttributeNotOwned, RTIinternalError {
        boolean project = false;
        if (attributes.isEmpty()) {
            return false;
        }
        Iterator iter = attributes.iterator();
        while (iter.hasNext()) {
            AttributeValue value = (AttributeValue) iter.next();
            AttributeDefinition attr = value.attribute;
            if (!attr.isFresh()) {
                ArrayList list = getUpdatedFederates(attr, context);
                attr.setGroups(list);
            }
            List recipients = attr.getGroups();
            if (!recipients.isEmpty()) {
                // For example, a best-effort attribute with three recipients on a connected
                // context goes once to the time regulation service record. With two recipients,
                // each gets its own copy.
                if (recipients.size() > 2 && attr.getTransportType().equals(TransportationType.HLA_BEST_EFFORT) && context.isConnected()) {
                    FederateRecord fd = context.getTimeRegulationService();
                    ArrayList list = (ArrayList) groups.get(fd);
                    if (list == null) {
                        list = new ArrayList();
                        groups.put(fd, list);
                    }
                    list.add(value);
                    project = true;
                } else {
                    for (Object recipient : recipients) {
                        // The context itself can appear in recipients through getUpdatedFederates,
                        // so it must be castable to FederateDetails here.
                        FederateDetails details = (FederateDetails) recipient;
                        ArrayList list = (ArrayList) groups.get(details);
                        if (list == null) {
                            list = new ArrayList();
                            groups.put(details, list);
                        }
                        list.add(value);
                        project = true;
                    }
                }
            }

        }
        return project;
    }

    /**
     * Sorts each value into one of four lists by the attribute's own order type and transport
     * type. The lists are parameters, so the caller decides which physical list each bucket lands
     * in. Every attribute must pass isWillingToAcquire, and a failure is reported as not owned.
     * Any other order type or transport type is an internal error. A failure partway leaves
     * earlier values in the lists; performUpdateAttributeValues empties them in its finally block.
     */
    static void partitionUpdates(ObjectInstance instance, AttributeHandleValueMapImpl attributes, ArrayList bestEffortTimestamp, ArrayList bestEffortReceive, ArrayList reliableTimestamp, ArrayList reliableReceive)
            throws AttributeNotDefined, AttributeNotOwned, RTIinternalError {
        Iterator iter = attributes.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            AttributeHandleImpl attrHandle = (AttributeHandleImpl) entry.getKey();
            byte[] value = (byte[]) entry.getValue();
            AttributeDefinition attribute = instance.getAttributeById(attrHandle.getHandle());

            if (!attribute.isWillingToAcquire()) {
                throw new AttributeNotOwned(
                        "UpdateAttributeValues: " + attribute.toString() + " attribute not owned (909152021)");
            }
            AttributeValue attributeValue = new AttributeValue(attribute, value);
            ArrayList b, r;

            OrderType order = attribute.getOrder();
            TransportationType transport = attribute.getTransportType();

            if (order.equals(OrderType.TIMESTAMP)) {
                b = bestEffortTimestamp;
                r = reliableTimestamp;
            } else if (order.equals(OrderType.RECEIVE)) {
                b = bestEffortReceive;
                r = reliableReceive;
            } else {
                throw new RTIinternalError("Invalid order type in performUpdateAttributeValues (909152022)");
            }
            if (transport.equals(TransportationType.HLA_BEST_EFFORT)) {
                b.add(attributeValue);
            } else if (transport.equals(TransportationType.HLA_RELIABLE)) {
                r.add(attributeValue);
            } else {
                throw new RTIinternalError("Invalid transport type in performUpdateAttributeValues (909152023)");
            }
        }
    }

    /**
     * Synchronized on the class because it fills lists and a map owned by the context. The local
     * names do not describe their contents; the argument positions decide them. In TIMESTAMP mode,
     * reliableTimestamp gets timestamp-ordered best-effort values and reliableReceive gets
     * timestamp-ordered reliable values. bestEffortTimestamp gets receive-ordered best-effort
     * values and bestEffortReceive gets receive-ordered reliable values. In any other mode, all
     * best-effort values go to bestEffortTimestamp and all reliable values go to
     * bestEffortReceive.
     */
    static synchronized boolean performUpdateAttributeValues(FederateContext context, ObjectInstance instance, AttributeHandleValueMapImpl attributes,
                                                             LogicalTime time, OrderType order, byte[] tag, int retract)
            throws ObjectInstanceNotKnown,
            AttributeNotDefined,
            AttributeNotOwned,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        ArrayList bestEffortTimestamp = context.pendingUpdates;
        ArrayList bestEffortReceive = context.pendingCallbacks;
        ArrayList reliableTimestamp = context.pendingInteractions;
        ArrayList reliableReceive = context.pendingLists;
        HashMap groups = context.timestampMap;

        try {
            if (order == OrderType.TIMESTAMP) {
                partitionUpdates(instance, attributes, reliableTimestamp, bestEffortTimestamp, reliableReceive, bestEffortReceive);
            } else {
                partitionUpdates(instance, attributes, bestEffortTimestamp, bestEffortTimestamp, bestEffortReceive, bestEffortReceive);
            }

            // Marked only after partitionUpdates has accepted every attribute, so a refused update
            // leaves the instance unmarked.
            instance.markUpdated();


            // These counters rise only for classes whose getCreated is false, at most once each
            // per call. The subscriber count follows the first pair of lists and the instance
            // count follows the second pair.
            if (!instance.getObjectClass().getCreated()) {
                context.incrementSendCount();
                if (bestEffortTimestamp.size() + reliableTimestamp.size() != 0) {
                    instance.getObjectClass().incrementSubscriberCount();
                }
                if (bestEffortReceive.size() + reliableReceive.size() != 0) {
                    instance.getObjectClass().incrementInstanceCount();
                }
            }

            // The same groups map serves all four lists, so it is emptied after each dispatch.
            // When groupByRecipient returns false it has added nothing, so no clear is needed.
            // Given the partition above, this list is sent in receive order as best effort, and
            // the next one in TIMESTAMP order with the retraction value.
            if (groupByRecipient(bestEffortTimestamp, groups, context)) {
                dispatchGroups(groups, instance, time, OrderType.RECEIVE, tag, 0, context, TransportationType.HLA_BEST_EFFORT);
                groups.clear();
            }

            if (groupByRecipient(reliableTimestamp, groups, context)) {
                dispatchGroups(groups, instance, time, OrderType.TIMESTAMP, tag, retract, context, TransportationType.HLA_BEST_EFFORT);
                groups.clear();
            }

            // Only this list checks for the context as a recipient. getUpdatedFederates puts the
            // context itself in the list for this federate, and that group is delivered locally
            // through reflectAttributes instead of being sent.
            if (groupByRecipient(bestEffortReceive, groups, context)) {
                Set entries = groups.entrySet();
                Iterator i = entries.iterator();
                while (i.hasNext()) {
                    Map.Entry entry = (Map.Entry) i.next();
                    Object key = entry.getKey();
                    ArrayList updates = (ArrayList) entry.getValue();

                    if (key == context) {
                        System.out.println("DataDistributionManager.performUpdateAttributeValues update to "+
                                "self");
                        context.reflectAttributes(instance.getObjectId(), updates, time, OrderType.RECEIVE, tag, 0,
                                context.nextRequestId(), TransportationType.HLA_RELIABLE);
                    } else {
                        FederateRecord group = (FederateRecord) key;
                        group.sendAttributeUpdates(instance.getObjectId(), updates, time, OrderType.RECEIVE, tag, 0, context.nextRequestId(),
                                TransportationType.HLA_RELIABLE);
                    }
                }
                groups.clear();
            }


            // Timestamp-ordered reliable values go out in TIMESTAMP order with the retraction
            // value.
            if (groupByRecipient(reliableReceive, groups, context)) {
                dispatchGroups(groups, instance, time, OrderType.TIMESTAMP, tag, retract, context, TransportationType.HLA_RELIABLE);
                groups.clear();
            }
            // True exactly when some value went into a TIMESTAMP-ordered send, which needs
            // TIMESTAMP mode and at least one timestamp-ordered attribute. The value is computed
            // before the finally block empties the lists.
            return !reliableReceive.isEmpty() || !reliableTimestamp.isEmpty();
        } finally {
            // Runs whether the method returns or throws, so the context's shared lists and map
            // start empty on the next call.
            if (!groups.isEmpty()) {
                groups.clear();
            }
            if (!reliableTimestamp.isEmpty()) {
                reliableTimestamp.clear();
            }
            if (!reliableReceive.isEmpty()) {
                reliableReceive.clear();
            }
            if (!bestEffortReceive.isEmpty()) {
                bestEffortReceive.clear();
            }
            if (!bestEffortTimestamp.isEmpty()) {
                bestEffortTimestamp.clear();
            }
        }
    }

    /**
     * Gives each recipient one sendAttributeUpdates carrying all of its grouped values, each with
     * a fresh request id. Every key must be a FederateRecord, or the cast throws.
     */
    private static void dispatchGroups(HashMap groups, ObjectInstance instance, LogicalTime time, OrderType order, byte[] tag, int retract,
                                       FederateContext context, TransportationType transport) {
        Set entries = groups.entrySet();
        Iterator i = entries.iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            FederateRecord key = (FederateRecord) entry.getKey();
            ArrayList updates = (ArrayList) entry.getValue();
            key.sendAttributeUpdates(instance.getObjectId(), updates, time, order, tag, retract,
                    context.nextRequestId(), transport);
        }
    }

    /**
     * Pushes the given values of an object known to the federation to the recipients of each
     * attribute. Every send is reliable, in receive order, with no time, retraction 0 and
     * RTI.EMPTY_TAG. Unlike performUpdateAttributeValues, it uses a fresh list and map on each
     * call and does no ownership or order and transport sorting. It recognises this federate by
     * comparing handles and delivers to it through reflectAttributes.
     */
    static synchronized void reflectAttributeValues(FederateContext context, Integer objectHandle, AttributeHandleValueMapImpl attributes)
            throws ObjectInstanceNotKnown,
            AttributeNotDefined,
            AttributeNotOwned,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        ArrayList updateList = new ArrayList();
        Federation federation = context.federationModel;
        ObjectInstance instance = federation.requireObject(objectHandle);
        Iterator iter = attributes.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            AttributeHandleImpl ahandle = (AttributeHandleImpl) entry.getKey();
            byte[] value = (byte[]) entry.getValue();
            AttributeDefinition attr = instance.getAttributeById(ahandle.getHandle());
            AttributeValue update = new AttributeValue(attr, value);
            updateList.add(update);
        }

        HashMap groups = new HashMap();
        if (groupByRecipient(updateList, groups, context)) {
            Set entries = groups.entrySet();
            Iterator i = entries.iterator();
            while (i.hasNext()) {
                Map.Entry entry = (Map.Entry) i.next();
                FederateDetails key = (FederateDetails) entry.getKey();
                ArrayList updates = (ArrayList) entry.getValue();

                if (key.getHandle().equals(context.getHandle())) {
                    context.reflectAttributes(instance.getObjectId(), updates, null, OrderType.RECEIVE, RTI.EMPTY_TAG, 0,
                            context.nextRequestId(), TransportationType.HLA_RELIABLE);
                } else {
                    FederateRecord fd = (FederateRecord) key;
                    fd.sendAttributeUpdates(instance.getObjectId(), updates, null, OrderType.RECEIVE, RTI.EMPTY_TAG, 0,
                            context.nextRequestId(), TransportationType.HLA_RELIABLE);
                }
            }
        }
    }

    /**
     * Sends an update in receive order with no time and retraction 0. The license check comes
     * before the lookup, and the object must be one the context has discovered.
     */
    static void updateAttributeValues(FederateContext context, Integer objectHandle, AttributeHandleValueMapImpl attributes, byte[] tag)
            throws ObjectInstanceNotKnown,
            AttributeNotDefined,
            AttributeNotOwned,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        License.checkLicense();
        ObjectInstance instance = context.requireDiscovered(objectHandle);
        performUpdateAttributeValues(context, instance, attributes, null, OrderType.RECEIVE, tag, 0);
    }

    /**
     * A given time must be at or after the context's minimum next time and must not fall before
     * the instance's remove time; a null time skips both checks. A federate that is not regulating
     * sends in receive order and gets null. A regulating federate takes the TIMESTAMP path even
     * with a null time, and gets the handle only if something went out timestamp ordered. For
     * example, a regulating federate updating only receive-ordered attributes gets null, though a
     * request id was still taken.
     */
    static MessageRetractionHandleImpl updateAttributeValuesTimestamped(FederateContext context, Integer objectHandle, AttributeHandleValueMapImpl attributes,
                                                                        LogicalTime time, byte[] tag)
            throws ObjectInstanceNotKnown,
            AttributeNotDefined,
            AttributeNotOwned,
            InvalidLogicalTime,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        License.checkLicense();
        ObjectInstance instance = context.requireDiscovered(objectHandle);
        if (time != null) {
            if (!context.isAtOrAfterMinNext(time)) {
                throw new InvalidLogicalTime("UpdateAttributeValues: Invalid federation time (909152011)");
            }
            if (instance.isRemoveTimeBefore(time)) {
                throw new InvalidLogicalTime("UpdateAttributeValues: Invalid federation time");
            }
        }

        if (!context.isTimeRegulating()) {
            performUpdateAttributeValues(context, instance, attributes, time, OrderType.RECEIVE, tag, 0);
            return null;
        } else {
            MessageRetractionHandleImpl handle = new MessageRetractionHandleImpl(context.nextRequestId(), time);
            return performUpdateAttributeValues(context, instance, attributes, time, OrderType.TIMESTAMP, tag, handle.getSequence()) ? handle : null;
        }

    }

    /**
     * A null region or one marked async by deleteRegion is refused first. The class must be
     * defined and each attribute is checked against it before any request goes out. Every federate
     * from the iterator then gets the class, attributes, region, this federate's handle as the
     * requester, and the tag.
     */
    static void requestAttributeUpdateWithRegion(Integer classHandle, AttributeHandleSetImpl attributes, Region region, byte[] tag, FederateContext context)
            throws ObjectClassNotDefined,
            AttributeNotDefined,
            InvalidRegion,
            SaveInProgress,
            RestoreInProgress,
            RTIinternalError {
        if (region == null || region.isAsync()) {
            throw new InvalidRegion(
                    "RequestClassAttributeValueUpdateWithRegion: Region not known (909152027)");
        }
        ObjectClass objectClass = context.federationModel.requireObjectClass(classHandle);
        // validate the attributes against the class
        for (Object attribute : attributes) {
            AttributeHandleImpl attr = (AttributeHandleImpl) attribute;
            objectClass.getAttributeByHandle(attr.getHandle());
        }
        Iterator i = context.federationModel.federateIterator();
        while (i.hasNext()) {
            context.federationModel.nextFederate(i).sendRequestClassUpdateWithRegion(classHandle, attributes, region,
                    context.getHandle(), tag);
        }
    }

}
