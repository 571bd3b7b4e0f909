/*
 * Static helpers that carry out one federate's declaration-management, region-association, name
 * and handle lookup, and advisory-switch services against the shared federation model, using the
 * hla.rti1516 interfaces and exceptions. Most services follow the same path: they reject null
 * arguments with a specific exception, resolve the class or instance through the Federation held
 * by the FederateContext, and update the local publication or subscription records. They then send
 * the change to each FederateRecord from federateIterator() and refresh relevance, scope or
 * discovery in the context. Object-class publication tracks an integer class state together with a
 * restricted flag and the attribute record for handle 1, so publish and unpublish calls must leave
 * these consistent with each other. Region subscriptions raise or lower a per-region count with
 * incrementCase and decrementCase, and the subscribe and unsubscribe paths keep those calls
 * paired.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeRegionAssociation;
import hla.rti1516.AttributeRelevanceAdvisorySwitchIsOff;
import hla.rti1516.AttributeRelevanceAdvisorySwitchIsOn;
import hla.rti1516.AttributeScopeAdvisorySwitchIsOff;
import hla.rti1516.AttributeScopeAdvisorySwitchIsOn;
import hla.rti1516.FederateHandle;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.FederateServiceInvocationsAreBeingReportedViaMOM;
import hla.rti1516.InteractionClassNotDefined;
import hla.rti1516.InteractionParameterNotDefined;
import hla.rti1516.InteractionRelevanceAdvisorySwitchIsOff;
import hla.rti1516.InteractionRelevanceAdvisorySwitchIsOn;
import hla.rti1516.InvalidAttributeHandle;
import hla.rti1516.InvalidDimensionHandle;
import hla.rti1516.InvalidFederateHandle;
import hla.rti1516.InvalidInteractionClassHandle;
import hla.rti1516.InvalidObjectClassHandle;
import hla.rti1516.InvalidRegion;
import hla.rti1516.InvalidRegionContext;
import hla.rti1516.NameNotFound;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectClassRelevanceAdvisorySwitchIsOff;
import hla.rti1516.ObjectClassRelevanceAdvisorySwitchIsOn;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.OwnershipAcquisitionPending;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RegionHandleSet;
import hla.rti1516.RegionNotCreatedByThisFederate;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;
import hla.rti1516.ServiceGroup;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Has no instance state: the private constructor prevents instantiation, and every service is a
 * static method that takes the calling federate's context.
 */
public class RtiHelper {
	/**
	 * Static and package-visible, so one value is shared by all contexts in the JVM; it starts as
	 * true.
	 */
	static boolean enabled = true;

    /*
     * constructor
     */
    private RtiHelper() {

    }

    /*
     * publishObjectClassAttributes
     */
    static void publishObjectClassAttributes(
        ObjectClassHandleImpl theHandle,
        AttributeHandleSetImpl attributes,
        FederateContext context,
        boolean ownership )
        throws
            ObjectClassNotDefined,
            AttributeNotDefined,
            RTIinternalError {

            // A null class handle or a null attribute set is rejected before the model is touched.
            if ( theHandle == null )
                throw new ObjectClassNotDefined( "publishObjectClassAttributes: Object class handle is null" );
            if ( attributes == null )
                throw new AttributeNotDefined( "publishObjectClassAttributes: Attribute list is null" );
            // An empty set returns here, before the class is resolved, so no state change, refresh
            // or delivery happens for it.
            if ( attributes.isEmpty() )
                return;
            ObjectClass theClass = null;
            theClass = context.getFederationModel( ).requireObjectClass( theHandle.boxedValue() );
            // A HashSet of SubscriptionRecord, so duplicate handles in the request collapse to one
            // record; the loop relies on each handle being an AttributeHandleImpl.
            HashSet thingsToPublish = new HashSet();
            for ( Iterator ii = attributes.iterator(); ii.hasNext(); )
                thingsToPublish.add( theClass.getAttributeByHandle( ((AttributeHandleImpl)ii.next()).getHandle() ));
            // Whether the caller's set names handle 1 is taken before the removeAll below, so
            // handle 1 still counts as requested even if it is already published.
            SubscriptionRecord ownerThing = theClass.getAttributeByHandle( new Integer(1) );
            boolean gettingOwnership = thingsToPublish.contains( ownerThing );
            // Drops records this federate already publishes, so publishAttribute runs only for new
            // ones. For example, if the request is {1,5,6} and {5} is already published, this
            // leaves {1,6}.
            thingsToPublish.removeAll( theClass.getPublishedAttributes( context.getHandle() ));

            for ( Iterator ii = thingsToPublish.iterator(); ii.hasNext(); ) {
                SubscriptionRecord thingToPublish = (SubscriptionRecord)ii.next();
                theClass.publishAttribute( context.getHandle(), thingToPublish );
            }

            // A request that names handle 1 moves the class to state 4 from any state. Otherwise
            // only state 1 changes: it becomes 2, and the handle-1 record is published without the
            // caller asking for it. Any other state is left as it is.
            if ( gettingOwnership )
                theClass.setState( 4 );
            else {
                switch ( theClass.getState() ) {
                case 1 :
                    theClass.setState( 2 );
                    theClass.publishAttribute( context.getHandle(), ownerThing );
                    break;
                default :
                    break;
                }
            }

            // The unpublish methods test this flag and return early while it is false.
            theClass.setRestricted( true );
            // Both refreshes run after the publication set and the state are final, so they see
            // the new publication.
            context.refreshObjectClass( theClass );
            context.refreshRelevanceFor( theClass.getClassHandle() );

            // In states 4 and 2 the delivery set gains handle 1. The new set is built on a fresh
            // copy, so the caller's set is not changed. For example, a request for {5,6} from
            // state 1 reaches state 2 and sends {5,6,1}. State 3 without handle 1 sends the
            // request unchanged.
            if ( theClass.getState() == 4 || theClass.getState() == 2 ) {
                AttributeHandleSetImpl newattributes = new AttributeHandleSetImpl();
                newattributes.addAll( attributes );
                newattributes.addHandle( new AttributeHandleImpl( 1 ) );
                attributes = newattributes;
            }

            // The context is cast to FederateDetails, so a context that is not also a
            // FederateDetails fails here with ClassCastException, after all the local changes
            // above have been made.
            context.getRtiServices( ).sendAttributeDelivery( theClass.getClassHandle(), attributes, (FederateDetails)context );
    }

    /*
     * unpublishObjectClass
     */
    static void unpublishObjectClass( ObjectClassHandleImpl theHandle, FederateContext context ) throws ObjectClassNotDefined, OwnershipAcquisitionPending, SaveInProgress, RestoreInProgress, RTIinternalError {
        // Only the handle is checked; the class lookup below handles an unknown value.
        if ( theHandle == null )
            throw new ObjectClassNotDefined( "Object Class Handle is null" );

        Federation federation = context.getFederationModel( );

        ObjectClass theClass = federation.requireObjectClass( theHandle.boxedValue() );

        // A class that is not restricted is left alone. This covers a class that never published
        // through publishObjectClassAttributes, and a class whose last full unpublish already
        // cleared the flag.
        if ( !theClass.getRestricted() ) {
            return;
        }

        HashSet thingsToUnpublish = theClass.getPublishedAttributes( context.getHandle() );
        // Adds the handle-1 record through findAttributeByHandle even when it is not among the
        // published records, so it is withdrawn together with the rest.
        thingsToUnpublish.add( theClass.findAttributeByHandle( new Integer(1) ));

        for ( Iterator ii = thingsToUnpublish.iterator(); ii.hasNext(); )
            ;

        // A check-only pass over every attribute of every instance whose class is exactly this
        // class (compared by identity). One busy or waiting attribute throws before anything is
        // changed, so a failed call leaves the publication intact.
        for ( Iterator ii = federation.objectIterator(); ii.hasNext(); ) {
            ObjectInstance object = federation.nextObject( ii );
            if ( object.getObjectClass() != theClass )
                continue;

            for ( Iterator atr_ii = object.attributeIterator(); atr_ii.hasNext(); ) {
                AttributeDefinition attr = object.nextAttribute( atr_ii );
                if ( attr.isBusy() || attr.isWaiting() )
                    throw new OwnershipAcquisitionPending( "Acquisition pending on " + attr + " (909149005)" );
            }
        }

        // Only after the check passes, attributes that are willing to acquire and whose descriptor
        // is being unpublished are reset with setState(0, 0).
        for ( Iterator ii = federation.objectIterator(); ii.hasNext(); ) {
            ObjectInstance object = federation.nextObject( ii );
            if ( object.getObjectClass() != theClass )
                continue;

            for ( Iterator atr_ii = object.attributeIterator(); atr_ii.hasNext(); ) {
                AttributeDefinition attr = object.nextAttribute( atr_ii );
                SubscriptionRecord spec = attr.getDescriptor();
                if ( attr.isWillingToAcquire() && thingsToUnpublish.contains( spec ) )
                    attr.setState( 0, new Integer(0) );
            }
        }

        // Loops over a clone, so the loop does not depend on whether unpublishAttribute changes
        // the set that getPublishedAttributes returned.
        for ( Iterator ii = ((java.util.HashSet)thingsToUnpublish.clone()).iterator(); ii.hasNext(); ) {
            SubscriptionRecord thingToUnpublish = (SubscriptionRecord)ii.next();
            theClass.unpublishAttribute( context.getHandle(), thingToUnpublish );
        }

        // Clearing the flag and returning to state 1 puts the class back where
        // publishObjectClassAttributes starts its 1-to-2 move.
        theClass.setRestricted( false );
        theClass.setState( 1 );
        context.refreshObjectClass( theClass );
        context.clearRelevanceFor( theHandle.boxedValue() );

        // The query goes out with an empty attribute set and the boxed class value.
        context.getRtiServices( ).sendAttributeQuery( theHandle.boxedValue(), new AttributeHandleSetImpl(), context );
    }

    /*
     * unpublishObjectClassAttributes
     */
    static void unpublishObjectClassAttributes(
        ObjectClassHandleImpl objectClassHandle,
        AttributeHandleSetImpl theAttributes,
        FederateContext federateContext )
        throws
            ObjectClassNotDefined,
            AttributeNotDefined,
            OwnershipAcquisitionPending,
            RTIinternalError {

        // Nulls are rejected before the class is resolved; an empty set returns only after the
        // class lookup, so an unknown class still raises an error for an empty request.
        if ( objectClassHandle == null ) {
            throw new ObjectClassNotDefined( "Object Class Handle is null" );
        }

        if ( theAttributes == null ) {
            throw new AttributeNotDefined( "Attribute Handle Set is null" );
        }

        ObjectClass theClass = federateContext.getFederationModel( )
          .requireObjectClass( objectClassHandle.boxedValue() );

        if ( theAttributes.isEmpty() )
            return;

        // Records are looked up before the restricted check, so any exception from
        // getAttributeByHandle for an unknown handle comes before the quiet return below.
        HashSet thingsToUnpublish = new HashSet();
        for (Iterator ii = theAttributes.iterator(); ii.hasNext(); ) {
            thingsToUnpublish.add( theClass.getAttributeByHandle( ((AttributeHandleImpl)ii.next()).getHandle() ));
        }

        if ( !theClass.getRestricted() )  {
            return;
        }

        // Whether handle 1 is requested is taken before retainAll, so it counts even if handle 1
        // is not currently published.
        SubscriptionRecord ownerThing = theClass.getAttributeByHandle( new Integer(1) );
        boolean losingOwnership = thingsToUnpublish.contains( ownerThing );
        HashSet publishedAttributes = theClass.getPublishedAttributes( federateContext.getHandle() );
        // Keeps only records this federate actually publishes; remainingAttributes is built from a
        // clone, so the set returned by getPublishedAttributes is not changed by removeAll. For
        // example, published {1,5,6} and request {5,9} give thingsToUnpublish {5} and remaining
        // {1,6}.
        thingsToUnpublish.retainAll( publishedAttributes );
        HashSet remainingAttributes = (HashSet)publishedAttributes.clone();
        remainingAttributes.removeAll( thingsToUnpublish );

        boolean isReportComplete = false;

        // When handle 1 is requested, the unpublish is complete only if nothing stays published.
        if ( losingOwnership )
            isReportComplete = remainingAttributes.isEmpty();
        else {
            // Without handle 1 in the request, states 1 and 3 are complete when nothing remains,
            // and state 2 is complete when only the handle-1 record remains. State 4 and any
            // unlisted state are never complete. For example, state 2 with published {1,5} and
            // request {5} leaves {1}, which is complete.
            switch ( theClass.getState() ) {
            case 1 :
                isReportComplete = remainingAttributes.isEmpty();
                break;
            case 2 :
                isReportComplete = remainingAttributes.size() == 1 && remainingAttributes.contains( ownerThing );
                break;
            case 3 :
                isReportComplete = remainingAttributes.isEmpty();
                break;
            case 4 :
                isReportComplete = false;
                break;
            default :
                break;
            }

            // A complete unpublish also withdraws the handle-1 record that
            // publishObjectClassAttributes added, so the example above unpublishes {5,1}.
            if ( isReportComplete )
                thingsToUnpublish.add( ownerThing );
        }

        Federation federation = federateContext.getFederationModel();

        // Unlike unpublishObjectClass, this pass checks only attributes whose descriptor is being
        // unpublished, and it still throws before any change is made.
        for ( Iterator ii = federation.objectIterator(); ii.hasNext(); ) {
            ObjectInstance object = federation.nextObject( ii );
            if ( object.getObjectClass() != theClass )
                continue;

            for ( Iterator atr_ii = object.attributeIterator(); atr_ii.hasNext(); ) {
                AttributeDefinition attr = object.nextAttribute( atr_ii );
                if ( !thingsToUnpublish.contains( attr.getDescriptor() ))
                    continue;
                if ( attr.isBusy() || attr.isWaiting() )
                    throw new OwnershipAcquisitionPending( "Acquisition pending on " + attr + " (909149005)" );
            }
        }

        // Resets willing-to-acquire attributes, but only for descriptors in the unpublish set.
        for (Iterator ii = federation.objectIterator(); ii.hasNext(); ) {
            ObjectInstance object = federation.nextObject( ii );
            if ( object.getObjectClass() != theClass )
                continue;

            for ( Iterator atr_ii = object.attributeIterator(); atr_ii.hasNext(); ) {
                AttributeDefinition attr = object.nextAttribute( atr_ii );

                SubscriptionRecord spec = attr.getDescriptor();
                if ( attr.isWillingToAcquire() && thingsToUnpublish.contains( spec ) )
                    attr.setState( 0, new Integer(0) );
            }
        }

        for ( Iterator ii = thingsToUnpublish.iterator(); ii.hasNext(); ) {
            SubscriptionRecord thingToUnpublish = (SubscriptionRecord)ii.next();
            theClass.unpublishAttribute( federateContext.getHandle(), thingToUnpublish );
        }

        // The restricted flag is cleared only on a complete unpublish, so later calls still see
        // the class as restricted while anything stays published.
        if ( isReportComplete )
            theClass.setRestricted( false );

        // A complete unpublish returns the class to state 1. Losing handle 1 without completing
        // moves it to 3. In every other case the state is kept. For example, state 4 with
        // published {1,5,6} and request {1,5} leaves {6}, which gives state 3.
        if ( losingOwnership && isReportComplete )
            theClass.setState( 1 );
        else if ( !losingOwnership && isReportComplete )
            theClass.setState( 1 );
        else if ( losingOwnership && !isReportComplete )
            theClass.setState( 3 );

        federateContext.refreshObjectClass( theClass );
        // Relevance is cleared whether or not the unpublish was complete.
        federateContext.clearRelevanceFor( theClass.getClassHandle() );

        // A class that ends in state 1 or 3 gets handle 1 added to the query set, built on a copy
        // of the caller's set. This includes a class whose state was already 1 or 3 and stayed
        // unchanged. States 2 and 4 send the request as given.
        if ( theClass.getState() == 3 || theClass.getState() == 1 ) {
            AttributeHandleSetImpl newattributes = new AttributeHandleSetImpl();
            newattributes.addAll( theAttributes );
            newattributes.addHandle( new AttributeHandleImpl( 1 ) );
            theAttributes = newattributes;
        }

        federateContext.getRtiServices( ).sendAttributeQuery( theClass.getClassHandle(), theAttributes, federateContext );
    }

    /*
     * subscribeObjectClassAttributes
     */
    static void subscribeObjectClassAttributes(
            ObjectClassHandleImpl objectClassHandle,
            AttributeHandleSetImpl theAttributes,
            boolean active,
            FederateContext federateContext )
    throws
        ObjectClassNotDefined,
        AttributeNotDefined,
        SaveInProgress,
        RestoreInProgress,
        RTIinternalError {

        // Both nulls are rejected before the model is read; the model is read from the context's
        // federationModel field, not through the getter.
        if ( objectClassHandle == null ) {
            throw new ObjectClassNotDefined( "Object Class Handle is null" );
        }

        if ( theAttributes == null ) {
            throw new AttributeNotDefined( "Attribute Handle Set is null" );
        }

        Federation fed = federateContext.federationModel;

        Integer classHandle = objectClassHandle.boxedValue();
        ObjectClass theClass = null;
        theClass = fed.requireObjectClass( classHandle );
        if ( theClass == null ) throw new ObjectClassNotDefined( "DeclarationManager.subscribeObjectClassAttributes (909149016)" );
        // The lookup results are discarded; the loop only makes any exception for a bad handle
        // fire before any updateEntry call, so a request is not half applied.
        for ( Iterator ii = theAttributes.iterator(); ii.hasNext(); )
            theClass.getAttributeByHandle( ((AttributeHandleImpl)ii.next()).getHandle() );

        if ( theAttributes.isEmpty() )
            return;

        for (Iterator ii = theAttributes.iterator(); ii.hasNext(); ) {
            // Each record gets an entry for this federate and class, with CharHandler.getLock() in
            // the argument where the region variant passes a resolved Region, and the active flag
            // passed through unchanged.
            theClass.getAttributeByHandle( ((AttributeHandleImpl)ii.next()).getHandle() ).updateEntry( federateContext.getHandle(), classHandle, CharHandler.getLock(), active );
        }

        // If the class reports that it was updated, the context resets its attributes for the
        // class before the change is sent out.
        if (theClass.getUpdated()) {
            federateContext.resetAttributesForClass(classHandle);
        }

        // The context lock is taken before the federation lock. Code that takes both locks must
        // use the same order, or the two can deadlock. Peers join and leave under the context lock.
        synchronized ( federateContext ) {
            // The broadcast runs every time, because there is no test for a changed subscription
            // as there is in the unsubscribe path, and it sends region value 0 with the attribute
            // set.
            Iterator iter2 = fed.federateIterator();
            while (iter2.hasNext()) {
                FederateRecord feder = fed.nextFederate(iter2);
                feder.sendSubscribeObjectClassAttributesWithRegion(classHandle, new Integer(0), theAttributes, federateContext.getHandle(), active);
            }
            synchronized( fed ) {
                // Every instance in the federation is offered to discoverObjectIfNeeded and
                // notifyInScopeAttributes, not only instances of this class; this runs inside the
                // federation lock so the instance list is walked while that lock is held.
                for (Iterator ii = fed.objectIterator(); ii.hasNext(); ) {
                    ObjectInstance instance = fed.nextObject(ii);
                    federateContext.discoverObjectIfNeeded(instance);
                    federateContext.notifyInScopeAttributes(instance);
                }
            }
        }
    }

    /*
     * subscribeObjectClassAttributesWithRegions
     */
    static void subscribeObjectClassAttributesWithRegions(
        ObjectClassHandleImpl objectClassHandle,
        AttributeSetRegionSetPairList2 theAttributeSetRegionSetPairList,
        boolean active,
        FederateContext federateContext)
            throws
                ObjectClassNotDefined,
                AttributeNotDefined,
                InvalidRegion,
                InvalidRegionContext,
                RegionNotCreatedByThisFederate,
                InvalidRegionContext,
                SaveInProgress,
                RestoreInProgress,
                RTIinternalError
    {
        // Nulls are rejected first; then the class is resolved and every association is validated
        // by RegionValidator before any region count or entry changes.
        if (objectClassHandle == null)
        {
            throw new ObjectClassNotDefined("Object Class Handle is null");
        }
        if ( theAttributeSetRegionSetPairList == null)
        {
            throw new AttributeNotDefined("AttributeSetRegionSetPairList is null");
        }

        Federation federation = federateContext.getFederationModel();

        Integer classHandle = objectClassHandle.boxedValue();
        ObjectClass theClass =  federation.requireObjectClass( classHandle );

        RegionValidator.checkAttributeRegionAssociations( theClass, theAttributeSetRegionSetPairList, federateContext );

        // For each attribute and each region paired with it, the region count is raised, an entry
        // is added, and all instances are rescanned. The scan runs once per pair: 2 attributes
        // with 3 regions over 100 instances gives 600 discover-and-notify calls. A region paired
        // with 2 attributes has its count raised twice.
        Iterator it = theAttributeSetRegionSetPairList.iterator();
        while ( it.hasNext() )
        {
            AttributeRegionAssociation associationInfo = (AttributeRegionAssociation)it.next();
            AttributeHandleSetImpl attributeHSPL = (AttributeHandleSetImpl)associationInfo.ahset;
            RegionHandleSet rhset = associationInfo.rhset;
            Iterator iter = attributeHSPL.iterator();

            while ( iter.hasNext()) //loop over attributes
            {
                SubscriptionRecord attr = theClass.getAttributeByHandle( ((AttributeHandleImpl)iter.next()).getHandle() );
                Iterator rhiter = rhset.iterator();
                while ( rhiter.hasNext() )
                {
                    // Each region handle is resolved again for every attribute; the cast requires
                    // RegionHandleImpl elements.
                    Region reg = ((RegionHandleImpl)rhiter.next()).resolveRegion( federateContext );
                    reg.incrementCase();
                    attr.updateEntry( federateContext.getHandle(), objectClassHandle.boxedValue(), reg, active );
                    Iterator iter3 = federation.objectIterator();
                    while ( iter3.hasNext() )
                    {
                        ObjectInstance instance = federation.nextObject(iter3);
                        federateContext.discoverObjectIfNeeded(instance);
                        federateContext.notifyInScopeAttributes(instance);
                    }
                }
            }
        }

        //notify all
        Iterator iter2 = federation.federateIterator();
        while (iter2.hasNext()) {
            FederateRecord feder = federation.nextFederate(iter2);
            feder.sendSubscribeObjectClassWithRegion( objectClassHandle.boxedValue(), theAttributeSetRegionSetPairList, federateContext.getHandle(), active );
        }

        return;
    }

    /*
     * disableClassRelevance
     */
    static void disableClassRelevance(
        ObjectClassHandleImpl objectClassHandle,
        FederateContext federateContext )
    throws
        ObjectClassNotDefined,
        SaveInProgress,
        RestoreInProgress,
        RTIinternalError {

        // Only the handle is checked; the class must resolve before any entry is removed.
        if ( objectClassHandle == null ) {
            throw new ObjectClassNotDefined( "Object Class Handle is null" );
        }

        Federation fed = federateContext.getFederationModel();

        Integer classHandle = objectClassHandle.boxedValue();
        ObjectClass theClass = fed.requireObjectClass( classHandle );


        boolean wasInClass = false;

        // Removes this federate's entry from every attribute of the class, using
        // CharHandler.getLock() as in the non-region subscribe path. The |= operator does not
        // short-circuit, so every removeEntry call runs even after one has already returned true.
        Iterator ii = theClass.allAttributeIterator();
        while ( ii.hasNext() ) {
            SubscriptionRecord spec = (SubscriptionRecord)ii.next();
            wasInClass |= spec.removeEntry(federateContext.getHandle(), classHandle, CharHandler.getLock());
        }

        // Check required handle
        theClass = fed.requireObjectClass( classHandle );

        // When no entry was removed, nothing is sent and no instance is dropped from the context.
        if ( !wasInClass ) {
            return;
        }

        Iterator iter2 = fed.federateIterator();
        while ( iter2.hasNext() )
        {
            FederateRecord feder = fed.nextFederate(iter2);
            // The unsubscribe goes out with a null region and both flags false.
            feder.sendUnsubscribeObjectClassRegion(classHandle, null , federateContext.getHandle(), false, false );
        }

        // Instances are matched by class-handle equality, so instances of other classes,
        // subclasses included, stay in the context.
        for ( Iterator iter3 = fed.objectIterator(); iter3.hasNext(); )
        {
            ObjectInstance instance = fed.nextObject(iter3);
            if ( !instance.getObjectClass().getClassHandle().equals(classHandle) )
                continue;
            federateContext.removeObjectInstance(instance);
        }
    }

    /*
     * unsubscribeObjectClassAttributes
     */
    static void unsubscribeObjectClassAttributes(
        ObjectClassHandleImpl objectClassHandle,
        AttributeHandleSetImpl theAttributes,
        FederateContext federateContext)
    throws
        ObjectClassNotDefined,
        AttributeNotDefined,
        RTIinternalError {

        // Nulls are rejected before the model is read.
        if ( objectClassHandle == null ) {
            throw new ObjectClassNotDefined( "Object Class Handle is null" );
        }

        if ( theAttributes == null ) {
            throw new AttributeNotDefined( "Attribute Handle Set is null" );
        }

        Federation fed = federateContext.federationModel;

        Integer classHandle = objectClassHandle.boxedValue();
        ObjectClass theClass = null;
        theClass = fed.requireObjectClass( classHandle );
        if ( theClass == null ) throw new ObjectClassNotDefined( "DeclarationManager.unsubscribeObjectClassAttributes (909149016)" );
        // Discards the lookups; they only make any error for an unknown handle fire before
        // removeEntry changes anything.
        for ( Iterator ii = theAttributes.iterator(); ii.hasNext(); )
            theClass.getAttributeByHandle( ((AttributeHandleImpl)ii.next()).getHandle() );

        boolean subChanged = false;

        // |= makes sure removeEntry runs for every requested attribute, even after an earlier one
        // reported a change.
        Iterator iter = theAttributes.iterator();
        while (iter.hasNext()) {
            SubscriptionRecord attr = theClass.getAttributeByHandle( ((AttributeHandleImpl)iter.next()).getHandle() );
            subChanged |= attr.removeEntry(federateContext.getHandle(), classHandle, CharHandler.getLock());
        }

        // When no subscription changed, there is no reset, no broadcast and no instance removal.
        if ( !subChanged )
            return;

        // The reset runs before other federates are told, which is the same order as in the
        // subscribe path.
        if (theClass.getUpdated()) {
            federateContext.resetAttributesForClass(classHandle);
        }

        Iterator iter2 = fed.federateIterator();
        while (iter2.hasNext()) {
            FederateRecord feder = fed.nextFederate(iter2);
            feder.sendUnsubscribeObjectClassAttributes(classHandle, theAttributes, federateContext.getHandle());
        }
        // Only instances of this class are removed from this context.
        for (Iterator ii = fed.objectIterator(); ii.hasNext(); ) {
            ObjectInstance instance = fed.nextObject( ii );
            if ( !instance.getObjectClass().getClassHandle().equals( classHandle ) )
                continue;
            federateContext.removeObjectInstance( instance );
        }
    }

    /*
     * unsubscribeObjectClassAttributesWithRegions
     */
    static void unsubscribeObjectClassAttributesWithRegions(
        ObjectClassHandleImpl objectClassHandle,
        AttributeSetRegionSetPairList2 theAttributeSetRegionSetPairList,
        FederateContext federateContext)
            throws
                ObjectClassNotDefined,
                AttributeNotDefined,
                InvalidRegion,
                RegionNotCreatedByThisFederate,
                FederateNotExecutionMember,
                RTIinternalError {

        // Nulls are rejected before the class lookup and region validation.
        if ( objectClassHandle == null ) {
            throw new ObjectClassNotDefined( "Object Class Handle is null" );
        }

        if ( theAttributeSetRegionSetPairList == null ) {
            throw new AttributeNotDefined( "Attribute Handle Set is null" );
        }

        Federation federation = federateContext.getFederationModel();

        Integer classHandle = objectClassHandle.boxedValue();
        ObjectClass theClass = federation.requireObjectClass( classHandle );

        // This method does not declare InvalidRegionContext, so that failure is rethrown as
        // InvalidRegion.
        try {
            RegionValidator.checkAttributeRegionAssociations( theClass, theAttributeSetRegionSetPairList, federateContext );
        } catch ( InvalidRegionContext irc ) {
            throw new InvalidRegion( "Invalid region context" );
        }

        boolean subChanged = false;

        Iterator it = theAttributeSetRegionSetPairList.iterator();
        while ( it.hasNext() )
        {
            AttributeRegionAssociation associationInfo = (AttributeRegionAssociation)it.next();
            AttributeHandleSetImpl attributeHSPL = (AttributeHandleSetImpl)associationInfo.ahset;
            RegionHandleSet rhset = associationInfo.rhset;
            Iterator iter = attributeHSPL.iterator();

            while ( iter.hasNext()) //loop over attributes
            {
                SubscriptionRecord attr = theClass.getAttributeByHandle( ((AttributeHandleImpl)iter.next()).getHandle() );
                Iterator rhiter = rhset.iterator();
                while ( rhiter.hasNext() )
                {
                    Region reg = ((RegionHandleImpl)rhiter.next()).resolveRegion( federateContext );
                    // A region's count is lowered only when an entry was actually removed, which
                    // keeps it paired with the incrementCase in
                    // subscribeObjectClassAttributesWithRegions. Unsubscribing a region twice
                    // lowers the count once.
                    if ( attr.removeEntry( federateContext.getHandle(), classHandle, reg) )
                    {
                        subChanged = true;
                        reg.decrementCase();
                    }
                }
            }
        }

        // Nothing is sent when no entry was removed. This path removes no instances and refreshes
        // nothing locally.
        if ( subChanged == false )
            return;

        Iterator iter = federation.federateIterator();
        while ( iter.hasNext() )
        {
            FederateRecord feder = federation.nextFederate(iter);
            feder.sendUnsubscribeObjectClassAttributesWithRegion( classHandle, theAttributeSetRegionSetPairList, federateContext.getHandle() );
        }

        return;
    }

    /*
     * associateRegionsForUpdates
     */
    static void associateRegionsForUpdates( InstanceHandleImpl objectHandle, AttributeSetRegionSetPairList2 theAttributeSetRegionSetPairList, FederateContext federateContext )
            throws
                ObjectInstanceNotKnown,
                AttributeNotDefined,
                InvalidRegionContext,
                RegionNotCreatedByThisFederate,
                InvalidRegion,
                SaveInProgress,
                RestoreInProgress,
                RTIinternalError {

        // Nulls are rejected first; the instance is resolved through the handle using this
        // context.
        if ( objectHandle == null ) {
            throw new ObjectInstanceNotKnown( "Object Instance Handle is null" );
        }

        if ( theAttributeSetRegionSetPairList == null ) {
            throw new AttributeNotDefined( "Attributes and Regions is null" );
        }

        ObjectInstance object = objectHandle.resolveInstance( federateContext );

        // Looks up every attribute handle on the instance and discards the result, so any error
        // for an unknown attribute comes before region validation and any change.
        Iterator ii = theAttributeSetRegionSetPairList.iterator();
        while ( ii.hasNext() ) {
	        AttributeRegionAssociation atrg = (AttributeRegionAssociation)ii.next();
            AttributeHandleSet theAttributes = atrg.ahset;
            for ( Iterator jj = theAttributes.iterator(); jj.hasNext(); ) {
                AttributeHandleImpl atrHandle = (AttributeHandleImpl)jj.next();
                object.getAttributeById( atrHandle.getHandle() );
            }
        }

        // Regions are validated against the instance's own class, not a class the caller passes
        // in.
        RegionValidator.checkAttributeRegionAssociations( object.getObjectClass(), theAttributeSetRegionSetPairList, federateContext );

        Federation federation = federateContext.federationModel;
        Iterator jj = theAttributeSetRegionSetPairList.iterator();
        while( jj.hasNext() )
        {
            // The region set must be a RegionHandleSetImpl. Each attribute first takes in the
            // regions and then has its groups reset, so the groups are rebuilt from the updated
            // regions.
            AttributeRegionAssociation associationInfo = (AttributeRegionAssociation)jj.next();
            AttributeHandleSet attributeHSPL = associationInfo.ahset;
            RegionHandleSetImpl rhset = (RegionHandleSetImpl)associationInfo.rhset;
            Iterator attIt = attributeHSPL.iterator();
            while( attIt.hasNext() )
            {
                AttributeHandleImpl attribute = (AttributeHandleImpl)attIt.next();
                AttributeDefinition attr = object.getAttributeById( attribute.getHandle() );
                attr.addAttributesFrom(rhset,federateContext);
                attr.resetGroups();
            }
        }
        // Federates are keyed by the instance's boxed key, and relevance is refreshed only after
        // every federate has been told.
        Iterator iter2 = federation.federateIterator();
        while (iter2.hasNext()) {
            FederateRecord feder = federation.nextFederate(iter2);
            feder.sendAssociateRegionForUpdates(objectHandle.boxedKey(), theAttributeSetRegionSetPairList, federateContext.getHandle());
        }
        federateContext.refreshAttributeRelevance( object );
    }

    /*
     * unassociateRegionsForUpdates
     */
    static void unassociateRegionsForUpdates( InstanceHandleImpl objectHandle, AttributeSetRegionSetPairList2 theAttributeSetRegionSetPairList, FederateContext federateContext )
            throws
                ObjectInstanceNotKnown,
                AttributeNotDefined,
                InvalidRegion,
                RegionNotCreatedByThisFederate,
                RTIinternalError {

        // Same validation order as associateRegionsForUpdates: nulls, then attribute lookups, then
        // regions.
        if ( objectHandle == null ) {
            throw new ObjectInstanceNotKnown( "Object Instance Handle is null" );
        }

        if ( theAttributeSetRegionSetPairList == null ) {
            throw new AttributeNotDefined( "Attributes and Regions is null" );
        }

        ObjectInstance object = objectHandle.resolveInstance( federateContext );

        Iterator ii = theAttributeSetRegionSetPairList.iterator();
        while ( ii.hasNext() ) {
            AttributeRegionAssociation atrg = (AttributeRegionAssociation)ii.next();
            AttributeHandleSet theAttributes = atrg.ahset;
            for ( Iterator jj = theAttributes.iterator(); jj.hasNext(); ) {
                AttributeHandleImpl atrHandle = (AttributeHandleImpl)jj.next();
                object.getAttributeById( atrHandle.getHandle() );
            }
        }

        // InvalidRegionContext is not declared here, so it is rethrown as InvalidRegion.
        try {
            RegionValidator.checkAttributeRegionAssociations( object.getObjectClass(), theAttributeSetRegionSetPairList, federateContext );
        } catch ( InvalidRegionContext ivc ) {
            throw new InvalidRegion( "Invalid region context" );
        }

        Federation federation = federateContext.federationModel;
        Iterator jj = theAttributeSetRegionSetPairList.iterator();
        while( jj.hasNext() )
        {
            AttributeRegionAssociation associationInfo = (AttributeRegionAssociation)jj.next();
            AttributeHandleSet attributeHSPL = associationInfo.ahset;
            RegionHandleSetImpl rhset = (RegionHandleSetImpl)associationInfo.rhset;
            Iterator attIt = attributeHSPL.iterator();
            while( attIt.hasNext() )
            {
                AttributeHandleImpl attribute = (AttributeHandleImpl)attIt.next();
                AttributeDefinition attr = object.getAttributeById( attribute.getHandle() );
                // Each attribute drops the given regions and then has its groups reset.
                attr.removeAttributesFrom(rhset,federateContext);
                attr.resetGroups();
            }
        }

        Iterator iter2 = federation.federateIterator();
        while ( iter2.hasNext() ) {
            FederateRecord feder = federation.nextFederate(iter2);
            feder.sendUnassociateRegionForUpdates(objectHandle.boxedKey(), theAttributeSetRegionSetPairList, federateContext.getHandle());
        }
        // After an unassociate, both relevance and scope are refreshed; associateRegionsForUpdates
        // refreshes only relevance.
        federateContext.refreshAttributeRelevance( object );
        federateContext.refreshAttributeScope( object );
    }

    /*
     * publishInteractionClass
     */
    static void publishInteractionClass(
        InteractionClassHandleImpl theHandle, FederateContext federateContext, boolean active)
            throws
                InteractionClassNotDefined,
                SaveInProgress,
                RestoreInProgress,
                RTIinternalError {

        // Only a null handle is checked here; the class lookup covers unknown values.
        if ( theHandle == null ) {
            throw new InteractionClassNotDefined( "Interaction Class Handle is null" );
        }

        Federation federation = federateContext.getFederationModel();

        InteractionClass theClass = federation.requireInteractionClass( theHandle.toInteger() );

        // Publication is a single flag, set even if it is already set; other federates are not
        // sent anything.
        theClass.setPublished( true );

        // Subscriptions are refreshed only when active is true; a passive publish just sets the
        // flag.
        if ( active ) {
            federateContext.refreshInteractionSubscriptions( theClass );
        }
    }

    /*
     * unpublishInteractionClass
     */
    static void unpublishInteractionClass( InteractionClassHandleImpl theHandle, FederateContext federateContext)
    throws
        InteractionClassNotDefined,
        SaveInProgress,
        RestoreInProgress,
        RTIinternalError {

        if ( theHandle == null ) {
            throw new InteractionClassNotDefined( "Interaction Class Handle is null" );
        }

        Federation federation = federateContext.getFederationModel();

        InteractionClass theClass = federation.requireInteractionClass( theHandle.toInteger() );

        // Unpublishing a class that is not published does nothing, without error.
        if ( !theClass.isPublished() ) {
            return;
        }

        theClass.setPublished( false );
        // Subscriptions are refreshed on every actual unpublish, whatever the active flag was at
        // publish time.
        federateContext.refreshInteractionSubscriptions( theClass );
    }

    /*
     * subscribeInteractionClass
     */
    static void subscribeInteractionClass( InteractionClassHandleImpl theHandle, boolean active, FederateContext federateContext)
    throws
        InteractionClassNotDefined,
        FederateServiceInvocationsAreBeingReportedViaMOM,
        RTIinternalError {

        if ( theHandle == null ) {
            throw new InteractionClassNotDefined( "Interaction Class Handle is null" );
        }

        Federation federation = federateContext.getFederationModel();

        InteractionClass theClass = federation.requireInteractionClass( theHandle.toInteger() );

        // While service reporting is on, subscribing to the class found under that qualified name
        // is refused; the two classes are compared by identity.
        if ( federateContext.isServiceReportingEnabled() ) {
            if ( theClass == federateContext.getFederationModel().findInteractionClassByName( "HLAmanager.HLAfederate.HLAreport.HLAreportServiceInvocation" ))
                throw new FederateServiceInvocationsAreBeingReportedViaMOM( " Services are being reported by MOM (909001001)" );
        }

        // Passes CharHandler.getLock() in the region argument, the same way the object-class paths
        // do without regions.
        notifyInteractionSubscribers(federateContext, theClass, CharHandler.getLock(), active );
    }

    /*
     * subscribeInteractionClassWithRegions
     */
    static void subscribeInteractionClassWithRegions(
        InteractionClassHandleImpl theHandle,
        RegionHandleSetImpl theRegions,
        boolean active,
        FederateContext federateContext )
        throws InteractionClassNotDefined,
               InvalidRegion,
               InvalidRegionContext,
               RegionNotCreatedByThisFederate,
               FederateServiceInvocationsAreBeingReportedViaMOM,
               RTIinternalError {

        // A null handle or a null region set is rejected before the model is read.
        if ( theHandle == null ) {
            throw new InteractionClassNotDefined("subscribeInteractionClassWithRegions: Interaction Class Handle is null(909001001)");
        }
        if ( theRegions == null ) {
            throw new InvalidRegion("subscribeInteractionClassWithRegions: Region Handle Set is null(909001001)");
        }

        Federation federation = federateContext.getFederationModel();

        InteractionClass theClass = federation.requireInteractionClass( theHandle.toInteger() );

        // Regions are checked in this order: not deleted, are specifications, created by this
        // federate, and dimensions that match the class. The first failure throws before any count
        // or subscription changes.
        RegionValidator.checkRegionsNotDeleted( theRegions, federateContext );
        RegionValidator.checkRegionsAreSpecifications( theRegions, federateContext );
        RegionValidator.checkRegionsCreatedHere( theRegions, federateContext );

        RegionValidator.checkRegionDimensions( theClass, theRegions, federateContext );

        Iterator ii = theRegions.iterator();
        while ( ii.hasNext() ) {
            // For each region, the count is raised and then the subscription is set through
            // notifyInteractionSubscribers, which sends to other federates only if setSubscription
            // reports a change.
            Region r = ((RegionHandleImpl)ii.next()).resolveRegion( federateContext );
            r.incrementCase();
            notifyInteractionSubscribers( federateContext, theClass, r, active );
        }
    }

    /*
     * unsubscribeInteractionClass
     */
    static void unsubscribeInteractionClass(
        InteractionClassHandleImpl theHandle,
        FederateContext federateContext)
    throws
        InteractionClassNotDefined,
        SaveInProgress,
        RestoreInProgress,
        RTIinternalError {

        // Only the handle is checked; the lookup below covers unknown values.
        if ( theHandle == null ) {
            throw new InteractionClassNotDefined( "Interaction Class Handle is null" );
        }

        Federation federation = federateContext.getFederationModel();

        Integer classHandle = theHandle.toInteger();
        InteractionClass theClass = federation.requireInteractionClass( classHandle );

        // A federate with no subscription on this class returns quietly and sends nothing.
        if ( !theClass.hasSubscriptions( federateContext.getHandle() )) {
            return;
        }

        // The entry is removed with CharHandler.getLock(), matching how subscribeInteractionClass
        // set it, and that same value is sent to each federate.
        theClass.removeSubscription( federateContext.getHandle(), CharHandler.getLock() );

        Iterator iter2 = federation.federateIterator();
        while ( iter2.hasNext() )
        {
            FederateRecord feder = federation.nextFederate(iter2);
            feder.sendInteractionUnsubscription( classHandle, CharHandler.getLock(), federateContext.getHandle() );
        }

    }

    /*
     * unsubscribeInteractionClassWithRegions
     */
    static void unsubscribeInteractionClassWithRegions(
            InteractionClassHandleImpl theHandle,
            RegionHandleSet theRegions,
            FederateContext federateContext )
                throws
                    InteractionClassNotDefined,
                    InvalidRegion,
                    RegionNotCreatedByThisFederate,
                    RTIinternalError {

        // A null handle or a null region set is rejected before the model is read.
        if ( theHandle == null ) {
            throw new InteractionClassNotDefined( "unsubscribeInteractionClassWithRegions: Interaction Class Handle is null" );
        }
        if ( theRegions == null ) {
            throw new InvalidRegion("unsubscribeInteractionClassWithRegions: Region Handle Set is null(909001001)");
        }

        Federation federation = federateContext.getFederationModel();

        // Regions are validated before the class is resolved, so a region error takes precedence
        // over an undefined class.
        RegionValidator.checkRegionsNotDeleted( theRegions, federateContext );
        RegionValidator.checkRegionsAreSpecifications( theRegions, federateContext );

        InteractionClass theClass = federation.requireInteractionClass( theHandle.toInteger() );

        Iterator ii = theRegions.iterator();
        while ( ii.hasNext() ) {
            Region r = ((RegionHandleImpl)ii.next()).resolveRegion( federateContext );
            // Only regions this federate actually subscribes lower their count and are removed,
            // which keeps the counts paired with subscribeInteractionClassWithRegions. Each
            // removed region sends its own message to every federate.
            if ( theClass.hasSubscription( federateContext.getHandle(), r ) )
            {
                r.decrementCase();
                theClass.removeSubscription( federateContext.getHandle(), r );

                Iterator iter2 = federation.federateIterator();
                while ( iter2.hasNext() )
                {
                    FederateRecord feder = federation.nextFederate(iter2);
                    feder.sendInteractionUnsubscription( theHandle.toInteger(), r, federateContext.getHandle() );
                }
            }
        }
    }

    /*
     * notifyInteractionSubscribers
     */
    static void notifyInteractionSubscribers( FederateContext federateContext, InteractionClass theInteraction, Region theRegion, boolean active )
    {
        Federation federation = federateContext.federationModel;

        // setSubscription returning true is the only trigger for a broadcast; an unchanged
        // subscription sends nothing. Both interaction subscribe paths go through this method.
        if ( theInteraction.setSubscription( federateContext.getHandle(), theRegion, active ) )
        {
            Iterator iter2 = federation.federateIterator();
            while ( iter2.hasNext() )
            {
                FederateRecord feder = federation.nextFederate(iter2);
                feder.sendInteractionSubscription( theInteraction.getHandle(), theRegion, federateContext.getHandle(), active );
            }

        }
    }

    /*
     * get_federate_number
     */
    static long getFederateNumber( FederateContext federateContext, FederateHandle theHandle ) throws InvalidFederateHandle {

        Federation federation = federateContext.federationModel;

        // The cast requires a FederateHandleImpl; any other FederateHandle implementation fails
        // with ClassCastException.
        FederateHandleImpl federateHandle = (FederateHandleImpl)theHandle;
        Integer federateKey = federateHandle.getValueObject();

        // The caller's own handle is accepted without a lookup; any other handle must resolve
        // through the federation, or InvalidFederateHandle is thrown.
        if ( !federateContext.getHandle().equals( federateKey ) )
            if ( federation.getFederate( federateKey ) == null )
                throw new InvalidFederateHandle( "Not a federation member" );

        // Returns the primitive value of the same handle whose boxed key was checked above.
        return federateHandle.getValue();
    }

    /*
     * get_service_group_index
     */
    static long getServiceGroupIndex( ServiceGroup theServiceGroup ) throws RTIinternalError {

        // Maps the seven service groups to 1 through 7 in the order the comparisons are written;
        // for example, TIME_MANAGEMENT gives 5. A group not listed throws RTIinternalError, and a
        // null argument fails on the first equals call.
        if ( theServiceGroup.equals( ServiceGroup.FEDERATION_MANAGEMENT ) ) {
            return 1;
        } else if ( theServiceGroup.equals( ServiceGroup.DECLARATION_MANAGEMENT ) ) {
            return 2;
        } else if ( theServiceGroup.equals( ServiceGroup.OBJECT_MANAGEMENT ) ) {
            return 3;
        } else if ( theServiceGroup.equals( ServiceGroup.OWNERSHIP_MANAGEMENT ) ) {
            return 4;
        } else if ( theServiceGroup.equals( ServiceGroup.TIME_MANAGEMENT ) ) {
            return 5;
        } else if ( theServiceGroup.equals( ServiceGroup.DATA_DISTRIBUTION_MANAGEMENT ) ) {
            return 6;
        } else if ( theServiceGroup.equals( ServiceGroup.SUPPORT_SERVICES ) ) {
            return 7;
        } else {
            throw new RTIinternalError( "Invalid service group (909001001" );
        }
    }

    /*
     * getAttributeHandle
     */
    static AttributeHandle getAttributeHandle(
        String theName,
        ObjectClassHandleImpl theHandle,
        FederateContext federateContext )
            throws
                InvalidObjectClassHandle,
                NameNotFound,
                RTIinternalError {

        // The try covers only ObjectClassNotDefined, so the InvalidObjectClassHandle and
        // NameNotFound thrown inside it reach the caller unchanged.
        try {
            if ( theHandle == null ) {
                throw new InvalidObjectClassHandle( "Object Class Handle is null (909001001)");
            }

            if ( theName == null ) {
                throw new NameNotFound( "The Name is null (909001001)" );
            }

            Federation federation = federateContext.getFederationModel();

            ObjectClass theClass = federation.requireObjectClass( theHandle.boxedValue() );

            // A name that RTI.isPrivilegeName accepts gets a new handle-1 object, but only after
            // the class has resolved. Every other name returns the cached handle of the record it
            // names.
            if ( RTI.isPrivilegeName(theName) ) {
                return new AttributeHandleImpl(1);
            } else {
                return theClass.getAttributeByName( theName ).getCachedHandle();
            }
        }
        catch ( ObjectClassNotDefined ocnd ) {
            throw new InvalidObjectClassHandle( "(909001001)" );
        }
    }

    /*
     * getAttributeName
     */
    static String getAttributeName(
            AttributeHandleImpl theHandle,
            ObjectClassHandleImpl classHandle,
            FederateContext federateContext )
        throws
            InvalidObjectClassHandle,
            InvalidAttributeHandle,
            AttributeNotDefined,
            RTIinternalError {

        // As in getAttributeHandle, only ObjectClassNotDefined is translated; the two null checks
        // throw their own exceptions straight through.
        try {

            if ( classHandle == null ) {
                throw new InvalidObjectClassHandle( "Object Class Handle is null (909001001)" );
            }

            if ( theHandle == null ) {
                throw new InvalidAttributeHandle( "Attribute Handle is null (909001001)" );
            }

            ObjectClass theClass = federateContext.getFederationModel()
                    .requireObjectClass( classHandle.boxedValue() );
            // The attribute is looked up by the handle's inner value, not by the handle object
            // itself.
            SubscriptionRecord theAttr =
                theClass.getAttributeByHandle( theHandle.getHandle() );
            return theAttr.getName();
        }
        catch ( ObjectClassNotDefined ocnd ) {
            throw new InvalidObjectClassHandle( "(909001001)" );
        }
    }

    /*
     * getInteractionClassHandle
     */
    public static Integer getInteractionClassHandle(
        String interactionName,
        FederateContext federateContext )
            throws
                NameNotFound {

        // A null name and a name that is not found both raise NameNotFound; the second message
        // includes the name.
        if ( interactionName == null ) {
            throw new NameNotFound( "Interaction Class Handle is null (909001001)" );
        }

        InteractionClass theClass = federateContext.getFederationModel().findInteractionClassByName( interactionName );
        if ( theClass == null ) {
            throw new NameNotFound( "getInteractionClassHandle " + interactionName + " (909149037)" );
        } else {
            return theClass.getHandle();
        }
    }

    /*
     * getInteractionClassName
     */
    static String getInteractionClassName(
        InteractionClassHandleImpl interactionClassHandle,
        FederateContext federateContext )
            throws InvalidInteractionClassHandle,
                   RTIinternalError {

        // The null check runs before the try, so only an undefined class is turned into
        // InvalidInteractionClassHandle.
        if ( interactionClassHandle == null ) {
            throw new InvalidInteractionClassHandle( "Interaction Class Handle is null (909001001)" );
        }

        try {
            return federateContext.getFederationModel()
                    .requireInteractionClass( interactionClassHandle.toInteger() )
                    .getQualifiedName();
        } catch ( InteractionClassNotDefined intcnd ) {
            throw new InvalidInteractionClassHandle( "(909001001)" );
        }
    }

    /*
     * getObjectInstanceClass
     */
    static Integer getObjectInstanceClass(
        Integer instanceHandle,
        FederateContext federateContext )
        throws
            ObjectInstanceNotKnown,
            RTIinternalError {

        // Resolved through the context's requireDiscovered, not the federation model, and returns
        // the class handle as an Integer.
        ObjectInstance oi = federateContext.requireDiscovered( instanceHandle );
        ObjectClass oc = oi.getObjectClass();
        return oc.getClassHandle();
    }

    /*
     * getObjectClassHandle
     */
    static ObjectClassHandleImpl getObjectClassHandle(
        String theName,
        FederateContext federateContext )
    throws
        NameNotFound,
        RTIinternalError {

        // The name goes straight to the model; a null result becomes NameNotFound with the name in
        // the message.
        ObjectClass theClass = federateContext.federationModel.getObjectClass( theName );
        if ( theClass == null ) {
            throw new NameNotFound( "getObjectClassHandle " + theName + " (909149038)" );
        } else {
            return theClass.getHandle();
        }
    }

    /*
     * getObjectClassName
     */
    static String getObjectClassName(
        ObjectClassHandleImpl objectClassHandle,
        FederateContext federateContext)
    throws InvalidObjectClassHandle,
           RTIinternalError {

        // A null handle throws InvalidObjectClassHandle inside the try; it is not an
        // ObjectClassNotDefined, so it is not rewrapped.
        try {
            if ( objectClassHandle == null ) {
                throw new InvalidObjectClassHandle( "Object Class Handle is null (909149038)" );
            }
            return federateContext.getFederationModel()
                    .requireObjectClass( objectClassHandle.boxedValue() )
                    .getQualifiedName();
        } catch ( ObjectClassNotDefined ocnd ) {
            throw new InvalidObjectClassHandle( "(909149038)" );
        }
    }

    /*
     * getObjectInstanceHandle
     */
    static Integer getObjectInstanceHandle( String name, FederateContext federateContext )
        throws ObjectInstanceNotKnown,
            	RTIinternalError
    {
        // The result of findObjectByName is dereferenced directly; no null test happens in this
        // method.
        return federateContext.findObjectByName( name ).getObjectId();
    }

    /*
     * getObjectInstanceName
     */
    static String getObjectInstanceName( InstanceHandleImpl handle, FederateContext federateContext ) throws ObjectInstanceNotKnown, RTIinternalError {
        // The instance is resolved through requireDiscovered with the handle's boxed key, the same
        // key the region-association methods send to other federates.
        if  ( handle == null ) {
            throw new ObjectInstanceNotKnown( "Object Instance Handle is null" );
        }
        return federateContext.requireDiscovered( handle.boxedKey() ).getName();
    }

    /*
     * getInteractionParameterHandle
     */
    public static Integer getInteractionParameterHandle(
        String name,
        Integer theInteraction,
        FederateContext federateContext )
            throws InvalidInteractionClassHandle,
                   NameNotFound,
                   RTIinternalError {

        // Parameters are found with the interaction class's getAttributeByName; only an undefined
        // class is translated, so other failures pass through.
        if ( name == null ) {
            throw new NameNotFound( "The name is null (909001001)" );
        }

        try {
            return federateContext.getFederationModel()
                    .requireInteractionClass( theInteraction )
                    .getAttributeByName( name ).getHandle();
        } catch ( InteractionClassNotDefined intcnd ) {
            throw new InvalidInteractionClassHandle( "(909001001)");
        }
    }

    /*
     * getParameterName
     */
    static String getParameterName(
        Integer theParameter,
        Integer theInteraction,
        FederateContext federateContext )
            throws InvalidInteractionClassHandle,
                   InteractionParameterNotDefined,
                   RTIinternalError {

        // Same lookup shape as getInteractionParameterHandle, but by parameter handle through
        // getAttribute; there is no null check on either argument.
        try {
            return federateContext.federationModel.requireInteractionClass( theInteraction ).getAttribute( theParameter ).getName();
        } catch ( InteractionClassNotDefined intcnd ) {
            throw new InvalidInteractionClassHandle( "(909001001)" );
        }
    }

    /*
     * getDimensionHandle
     */
    static Integer getDimensionHandle(
        String theName,
        FederateContext federateContext )
            throws
                NameNotFound,
                RTIinternalError {

        // A null result from getDimensionByName becomes NameNotFound; the name itself is not
        // checked for null here.
        Dimension2 dim = federateContext.federationModel.getDimensionByName( theName );
        if ( dim == null ) {
            throw new NameNotFound( "Name Not Found (909149042)" );
        } else {
            return dim.getHandle();
        }
    }

    /*
     * getDimensionName
     */
    static String getDimensionName(
        DimensionHandleImpl theHandle,
        FederateContext federateContext )
            throws InvalidDimensionHandle, RTIinternalError {

        // The handle object itself is passed to getDimension, and a null result is reported as
        // InvalidDimensionHandle.
        if ( theHandle == null ) {
            throw new InvalidDimensionHandle( "Dimension Handle is null (909149044)" );
        }

        Dimension2 nm = federateContext.federationModel.getDimension( theHandle );
        if ( nm == null) {
            throw new InvalidDimensionHandle( "Dimension Not Defined (909149044)" );
        } else {
            return nm.getName();
        }
    }

    /**
     * Each of the eight switch methods toggles one flag on the context. Turning a switch on while
     * it is on throws the matching ...IsOn exception, and turning it off while it is off throws
     * ...IsOff. The test and the set are separate context calls, and this method takes no lock
     * around them.
     */
    static void enableAttributeRelevanceAdvisorySwitch (FederateContext federateContext )
            throws AttributeRelevanceAdvisorySwitchIsOn,
                   SaveInProgress,
                   RestoreInProgress,
                   RTIinternalError {
        if ( federateContext.isAttributeRelevanceAdvisory () ) {
            throw new AttributeRelevanceAdvisorySwitchIsOn("Already on");
        } else {
            federateContext.setAttributeRelevanceAdvisory (true);
        }
    }

    /**
     * Mirror of the enable method: it is valid only while the attribute relevance switch is on.
     */
    static void disableAttributeRelevanceAdvisorySwitch (FederateContext federateContext)
            throws AttributeRelevanceAdvisorySwitchIsOff,
                    SaveInProgress,
                    RestoreInProgress,
                    RTIinternalError {
        if ( !federateContext.isAttributeRelevanceAdvisory () ) {
            throw new AttributeRelevanceAdvisorySwitchIsOff("Already off");
        } else {
            federateContext.setAttributeRelevanceAdvisory (false);
        }
    }

    /**
     * Guards the interaction relevance flag; a repeated enable throws instead of doing nothing.
     */
    static void enableInteractionRelevanceAdvisorySwitch (FederateContext federateContext)
            throws InteractionRelevanceAdvisorySwitchIsOn,
                    SaveInProgress,
                    RestoreInProgress,
                    RTIinternalError {
        if ( federateContext.isInteractionRelevanceAdvisory () ) {
            throw new InteractionRelevanceAdvisorySwitchIsOn("Already on");
        } else {
            federateContext.setInteractionRelevanceAdvisory (true);
        }
    }

    /**
     * Valid only while the interaction relevance flag is on.
     */
    static void disableInteractionRelevanceAdvisorySwitch (FederateContext federateContext)
            throws InteractionRelevanceAdvisorySwitchIsOff,
                    SaveInProgress,
                    RestoreInProgress,
                    RTIinternalError {
        if ( !federateContext.isInteractionRelevanceAdvisory () ) {
            throw new InteractionRelevanceAdvisorySwitchIsOff("Already off");
        } else {
            federateContext.setInteractionRelevanceAdvisory (false);
        }
    }

    /**
     * Uses the context's class relevance flag for the object-class switch.
     */
    static void enableObjectClassRelevanceAdvisorySwitch (FederateContext federateContext)
            throws ObjectClassRelevanceAdvisorySwitchIsOn,
                    SaveInProgress,
                    RestoreInProgress,
                    RTIinternalError {
        if ( federateContext.isClassRelevanceAdvisory () ) {
            throw new ObjectClassRelevanceAdvisorySwitchIsOn("Already on");
        } else {
            federateContext.setClassRelevanceAdvisory (true);
        }
    }

    /**
     * Valid only while the class relevance flag is on.
     */
    static void disableObjectClassRelevanceAdvisorySwitch (FederateContext federateContext)
            throws ObjectClassRelevanceAdvisorySwitchIsOff,
                    SaveInProgress,
                    RestoreInProgress,
                    RTIinternalError {
        if ( !federateContext.isClassRelevanceAdvisory () ) {
            throw new ObjectClassRelevanceAdvisorySwitchIsOff("Already off");
        } else {
            federateContext.setClassRelevanceAdvisory (false);
        }
    }

    /**
     * Guards the attribute scope flag the same way as the relevance switches.
     */
    static void enableAttributeScopeAdvisorySwitch (FederateContext federateContext)
            throws AttributeScopeAdvisorySwitchIsOn,
                    SaveInProgress,
                    RestoreInProgress,
                    RTIinternalError {
        if ( federateContext.isAttributeScopeAdvisory () ) {
            throw new AttributeScopeAdvisorySwitchIsOn("Already on");
        } else {
            federateContext.setAttributeScopeAdvisory (true);
        }
    }

    /**
     * Valid only while the attribute scope flag is on; otherwise it throws
     * AttributeScopeAdvisorySwitchIsOff.
     */
    static void disableAttributeScopeAdvisorySwitch (FederateContext federateContext)
            throws AttributeScopeAdvisorySwitchIsOff,
                    SaveInProgress,
                    RestoreInProgress,
                    RTIinternalError {
        if ( !federateContext.isAttributeScopeAdvisory () ) {
            throw new AttributeScopeAdvisorySwitchIsOff("Already off");
        } else {
            federateContext.setAttributeScopeAdvisory (false);
        }
    }
}
