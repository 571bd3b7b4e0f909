/*
 * Implements object-management service calls as static methods over a FederateContext: naming,
 * registration with or without regions, attribute update and reflection, deletion and
 * transport-type changes. Most methods validate against the federation model and discovered
 * instances first, then change local state, then send a message to each federate the federation
 * iterates over. Deletion branches on ordering: timestamp-ordered deletions record a pending
 * update and return a DeleteObjectInstanceCallback as retraction handle, while receive-ordered
 * ones remove the object at once.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.AttributeNotPublished;
import hla.rti1516.AttributeRegionAssociation;
import hla.rti1516.DeletePrivilegeNotHeld;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.FederateOwnsAttributes;
import hla.rti1516.IllegalName;
import hla.rti1516.InteractionClassNotDefined;
import hla.rti1516.InteractionClassNotPublished;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.InvalidRegion;
import hla.rti1516.InvalidRegionContext;
import hla.rti1516.LogicalTime;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectClassNotPublished;
import hla.rti1516.ObjectInstanceNameInUse;
import hla.rti1516.ObjectInstanceNameNotReserved;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.OrderType;
import hla.rti1516.OwnershipAcquisitionPending;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RegionNotCreatedByThisFederate;
import hla.rti1516.TransportationType;

import java.util.Iterator;

class ObjectManagement
{
    static boolean nameCheckEnabled = true;

    private ObjectManagement() {
    }

    /**
     * The "HLA" prefix test is case-sensitive: "HLAx" and "" fail, "hlaX" and "Tank1" pass.
     */
    private static boolean isValidName( String name ) {
        if( name.startsWith( "HLA" ) ) {
            return false;
        }
        if( name.length() == 0 ) {	// No name
            return false;
        }

        return true;
    }

    static void reserveObjectInstanceName(
        String theObjectName,
        FederateContext context )
    throws
        IllegalName,
        RTIinternalError {

        // The local check runs first, so an invalid name throws IllegalName without reaching the
        // RTI services.
        if( !isValidName( theObjectName ) ) {
            throw new IllegalName( "Invalid name " + theObjectName + " (909000000)" );
        }

        context.getRtiServices().reserveObjectInstanceName( theObjectName, context );
    }

    /**
     * Requires the context to report the name through isSyncPointAnnounced, else
     * ObjectInstanceNameNotReserved, and no object in the federation model to carry it, else
     * ObjectInstanceNameInUse.
     */
    static void verifyObjectInstanceName(
        String theObjectName,
        FederateContext context )
    throws
        ObjectInstanceNameNotReserved,
        ObjectInstanceNameInUse {

        Federation federation = context.federationModel;

        if( !context.isSyncPointAnnounced( theObjectName ) ) {
            throw new ObjectInstanceNameNotReserved(
                theObjectName + " (909000000)" );
        }

        if( federation.findObjectByName( theObjectName ) != null ) {
            throw new ObjectInstanceNameInUse(
                theObjectName + " (909000000)" );
        } 
    }

    /**
     * With skipNameCheck false the class must report getRestricted true, and after registration a
     * time advance is counted and a discovery recorded; with it true the class check and that
     * bookkeeping are skipped.
     */
    static Integer registerObjectInstance(
        Integer classHandle,
        String name,
        FederateContext context,
        boolean skipNameCheck )
    throws
        ObjectClassNotDefined,
        ObjectClassNotPublished,       
        RTIinternalError {

        Federation federation = context.federationModel;
        License.verifyLicense( federation );

        ObjectClass objectClass = federation.requireObjectClass( classHandle );

        if( !skipNameCheck && !objectClass.getRestricted() ) {
            throw new ObjectClassNotPublished( "RegisterObjectInstance: Object class not published (909087001)" );
        }

        Integer objectHandle;

        // This name gets fixed handle 1 without asking the RTI services, and the method returns
        // right after storing the instance, so no attribute set is built and no peer is told.
        if( RTI.equalsName( name, "HLA-Manager.Federation" ) ) {
            objectHandle = new Integer(1);
        } 
        else {
            objectHandle = context.getRtiServices().registerObjectInstance( classHandle, name, skipNameCheck );

            // Replaced only after allocation because the handle is part of the name: qualified
            // name "A.B" with handle 5 gives "A.B5".
            if( name.equals("") ) {
                name = objectClass.getQualifiedName() + objectHandle;
            }
        }
        ObjectInstance instance = new ObjectInstance
            ( objectClass, objectHandle, name, context.getHandle(), skipNameCheck );
        // Stored before the early return, so the fixed-handle instance is in the federation model
        // too.
        federation.addObject( objectHandle, instance );

        if( RTI.equalsName( name, "HLA-Manager.Federation" ) ) {
            return objectHandle;
        }

        //Create attribute set
        AttributeHandleSetImpl attributeSet = new AttributeHandleSetImpl();
        // Only attributes with isWillingToAcquire true go into the set sent to peers.
        for( Iterator i= instance.attributeIterator(); i.hasNext(); ) {
            AttributeDefinition attribute = instance.nextAttribute( i );
            if( attribute.isWillingToAcquire() ) {
                attributeSet.addHandle( attribute );
            }
        }

        //Notify peers (they join and leave under the context lock)
        synchronized( context ) {
            for( Iterator i= federation.federateIterator(); i.hasNext(); ) {
                federation.nextFederate( i ).sendNewInstance(
                    classHandle,
                    name,
                    objectHandle,
                    context.getHandle(), 
                    attributeSet,
                    skipNameCheck);
            }
        }

        if( !skipNameCheck ) {
            context.incrementTimeAdvanceCount();
            context.addDiscovery( objectHandle, objectClass.getClassHandle() );
        }
        
        context.refreshAttributeRelevance( instance );
        return objectHandle;
    }
   /**
    * Same flow as registerObjectInstance, but attributes named in each association are tied to
    * their regions before peers hear of the instance. Every check runs before the handle is
    * allocated and the instance stored, so a rejected request throws before either happens. Here
    * the class check, time advance count and discovery run whatever skipNameCheck is; the flag is
    * only passed on.
    */
   static Integer registerObjectInstanceWithRegions(
       ObjectClassHandleImpl classHandle,
       String name,
       FederateContext context,
       AttributeSetRegionSetPairList2
           attributesAndRegions,
       boolean skipNameCheck )
   throws
       ObjectClassNotDefined,
       ObjectClassNotPublished,
       InvalidRegion,
       InvalidRegionContext,
       RegionNotCreatedByThisFederate,
       AttributeNotPublished,
       AttributeNotDefined,
       RTIinternalError {

       Federation federation = context.getFederationModel();

       if( classHandle == null ) {
           throw new ObjectClassNotDefined( "Register Object Instance With Regions: Object class handle is null" );
       }
       if( attributesAndRegions == null ) {
           throw new AttributeNotDefined( "Register Object Instance With Regions: Attributes and Regions list is null" );
       }
       
       License.verifyLicense( federation );

       //Get object definition
       ObjectClass objectClass = federation.requireObjectClass( classHandle.boxedValue() );

       if( !objectClass.getRestricted() ) {
           throw new ObjectClassNotPublished( "Register Object Instance With Regions: Object class not published (909087002)" );
       }

       //Validate the attributes of each pair
       for( Iterator r= attributesAndRegions.iterator(); r.hasNext(); ) {
           AttributeRegionAssociation dataPair=
               (AttributeRegionAssociation)r.next();
           RegionValidator.checkAttributesPublished( objectClass, dataPair.ahset, context );
       }

       //Validate the list as a whole
       RegionValidator.checkAttributeRegionAssociations( objectClass, attributesAndRegions, context );
       
       //Allocate instance handle
       Integer instanceHandle =
           context.getRtiServices().registerObjectInstance( classHandle.boxedValue(), name, skipNameCheck );
       
       // An empty name becomes "HLA" plus the handle, so handle 42 yields "HLA42".
       if( name.equals("") ) {
           name = "HLA" + instanceHandle;
       }
       
       //Create object
       ObjectInstance instance = new ObjectInstance
       ( objectClass, instanceHandle, name, context.getHandle(), skipNameCheck );
       federation.addObject( instanceHandle, instance );

       //Create attribute set
       AttributeHandleSetImpl attributeSet =
           new AttributeHandleSetImpl();
       for( Iterator i= instance.attributeIterator(); i.hasNext(); ) {
           AttributeDefinition attribute = instance.nextAttribute( i );
           if( attribute.isWillingToAcquire() ) {
               attributeSet.addHandle( attribute );
           }
       }
       
       //Associate attributes with regions
       for( Iterator r= attributesAndRegions.iterator(); r.hasNext(); ) {
           AttributeRegionAssociation dataPair=
               (AttributeRegionAssociation)r.next();
           AttributeHandleSet ahset = dataPair.ahset;
           // The region set must be a RegionHandleSetImpl and each attribute handle an
           // AttributeHandleImpl, or these casts throw ClassCastException.
           RegionHandleSetImpl rhset = (RegionHandleSetImpl)dataPair.rhset;

           for( Iterator ai= ahset.iterator(); ai.hasNext(); ) {
               AttributeHandleImpl ahi = (AttributeHandleImpl)ai.next();
               AttributeDefinition attribute= instance.getAttributeById( ahi.toInteger() );
               // An attribute named in several pairs is visited once per pair, each time followed
               // by resetGroups.
               attribute.addAttributesFrom( rhset, context );

               //Register attribute in all regions
               attribute.resetGroups();
           }
       }

       //Notify peers
       for( Iterator i= federation.federateIterator(); i.hasNext(); ) {
           federation.nextFederate( i ).sendNewInstanceWithRegion
               ( classHandle.boxedValue(), name, instanceHandle,
                 context.getHandle(), attributeSet,
                 attributesAndRegions, skipNameCheck );
       }
       
       context.incrementTimeAdvanceCount();
       context.addDiscovery( instanceHandle, objectClass.getClassHandle() );
       context.refreshAttributeRelevance( instance );
       return instanceHandle;
   }

   /**
    * Checks the class and every attribute handle, then requests an update through the context once
    * per matching class test, then sends the request to each federate. A class that is a subclass
    * of both the federate class and the federation class triggers requestAttributeUpdate twice.
    */
   static void updateAttributeValues(
       FederateContext context,
       Integer objectInstanceHandle,
       AttributeHandleSetImpl attributes,
       byte[] userSuppliedTag )
   throws
       ObjectClassNotDefined,
       AttributeNotDefined,
       RTIinternalError {

       Federation federation = context.federationModel;

       //Make sure attributes and object class are ok
       ObjectClass objectClass = federation.requireObjectClass( objectInstanceHandle);
       // The lookup's result is unused; every handle passes through it before any update is
       // requested.
       for( Iterator i= attributes.iterator(); i.hasNext(); ) {
           AttributeHandleImpl attrHandle = (AttributeHandleImpl)i.next();
           objectClass.getAttributeByHandle( attrHandle.toInteger() );
       }

       // Reflect to any federate which has our instance in its public federate
       ObjectClass publisherClass = federation.getFederateClass();
       if( publisherClass != null ) {
           if( objectClass.isSubclassOf( publisherClass ) ) {
               context.requestAttributeUpdate
                   ( objectInstanceHandle, attributes, userSuppliedTag );
           }
       }

       // Always reflect to the rti-federate
       if( objectClass.isSubclassOf( federation.getFederationClass() ) ) {
           context.requestAttributeUpdate
               ( objectInstanceHandle, attributes, userSuppliedTag );
       }

       // Notify peers
       for( Iterator iterator = federation.federateIterator();
            iterator.hasNext(); ) {
           federation.nextFederate( iterator ).sendRequestClassUpdate( objectInstanceHandle, attributes, userSuppliedTag );
       }
   }

   /**
    * Validates that the instance was discovered and that each handle belongs to its class, informs
    * at most one local time component, then forwards the update request to each federate.
    */
   static void reflectAttributeValues(
       FederateContext context,
       Integer objectInstanceHandle,
       AttributeHandleSetImpl attributes,
       byte[] userSuppliedTag )
   throws
       ObjectInstanceNotKnown,
       AttributeNotDefined,
       RTIinternalError {

       Federation federation = context.federationModel;

       //Validate object handle and attributes
       ObjectClass objectClass =
           context.requireDiscovered( objectInstanceHandle ).getObjectClass();
       for( Iterator i= attributes.iterator(); i.hasNext(); ) {
           AttributeHandleImpl ahi = (AttributeHandleImpl)i.next();
           objectClass.getAttributeByHandle( ahi.toInteger() );
       }

       // Notify ourselves
       if( objectInstanceHandle.equals
           ( context.getTimeManager().getObjectId() ) ) {
           // The time manager's object takes precedence; the time state is compared only when the
           // handle differs, so one call never reaches both.
           context.getTimeManager().updateAttributes( attributes );
       }
       else if( objectInstanceHandle.equals
           ( context.getTimeState().getInstanceHandle() ) ) {
           context.getTimeState().reflectAttributes( attributes );
       }

       // Notify peers
       for( Iterator iterator = federation.federateIterator();
            iterator.hasNext(); ) {
           federation.nextFederate( iterator ).sendRequestAttributeUpdates
               ( objectInstanceHandle, attributes, userSuppliedTag );
       }
   }

   /**
    * A null time makes deleteObjectInstanceAt choose receive ordering, and the null handle it
    * returns is dropped.
    */
   static void deleteObjectInstance(
       Integer objectHandle,
       byte[] userSuppliedTag,
       FederateContext context )
   throws
       ObjectInstanceNotKnown,
       DeletePrivilegeNotHeld,
       RTIinternalError {

       deleteObjectInstanceAt( objectHandle, null, userSuppliedTag, context );

   }

   static MessageRetractionHandleImpl deleteObjectInstanceChecked(
       Integer objectHandle,
       LogicalTime theTime,
       byte[] userSuppliedTag,
       FederateContext context )
   throws
       ObjectInstanceNotKnown,
       DeletePrivilegeNotHeld,
       InvalidLogicalTime,
       RTIinternalError {

       // The time is checked before any lookup or privilege test, so an early time throws
       // InvalidLogicalTime even for an unknown object.
       if( !context.isAtOrAfterMinNext( theTime ) ) {
           throw new InvalidLogicalTime( "DeleteObjectInstance: Invalid federation time (909087013)" );
       }

       return deleteObjectInstanceAt
           ( objectHandle, theTime, userSuppliedTag, context );
   }

   static MessageRetractionHandleImpl deleteObjectInstanceAt(
       Integer objectHandle,
       LogicalTime theTime,
       byte[] userSuppliedTag,
       FederateContext context )
   throws
       ObjectInstanceNotKnown,
       DeletePrivilegeNotHeld,
       RTIinternalError {

       ObjectInstance instance =
           context.requireDiscovered( objectHandle );
       if( !instance.hasPrivilegeToDelete() ) {
           throw new DeletePrivilegeNotHeld( "DeleteObjectInstance: Delete privilege not held (909087014)" );
       }

       //Check if we should manipulate the queue by using the privilegeToDeleteAttribute
       AttributeDefinition attribute = instance.findAttributeById( new Integer( 1 ) );
       OrderType orderType;
       MessageRetractionHandleImpl mrh;

       // Timestamp ordering needs all three: a time-regulating federate, a non-null time, and
       // TIMESTAMP order on the attribute with id 1; any other combination, including every call
       // from deleteObjectInstance, falls back to RECEIVE.
       if( context.isTimeRegulating() && theTime != null &&
           attribute.getOrder().equals( OrderType.TIMESTAMP ) ) {
           orderType = OrderType.TIMESTAMP;
           // The fresh request id becomes the sequence under which the pending update and
           // scheduled callback are kept and later cleared by DeleteObjectInstanceCallback.
           mrh = new DeleteObjectInstanceCallback( context.nextRequestId(), theTime, objectHandle );
       }
       else {
           orderType = OrderType.RECEIVE;
           mrh = null;
       }

       dispatchObjectDeletion
           ( instance, theTime, orderType, userSuppliedTag, mrh, context );

       return mrh; // Null unless the deletion is timestamp ordered

   }

   /**
    * mrh must be non-null whenever orderType is TIMESTAMP, because its sequence is read. Timestamp
    * deletions keep the object in the federation and record a pending update; receive deletions
    * use sequence 0, run queued calls, then remove the object at once.
    */
   static void dispatchObjectDeletion(
       ObjectInstance instance,
       LogicalTime theTime,
       OrderType orderType,
       byte[] userSuppliedTag,
       MessageRetractionHandleImpl mrh,
       FederateContext context )
   throws
       RTIinternalError {

       Federation federation = context.federationModel;

       int sequence;
       if( orderType == OrderType.TIMESTAMP ) {
           sequence = mrh.getSequence();
           context.addPendingUpdate
               ( mrh.getSequence(), instance, theTime );
       }
       else {
           sequence = 0;
           context.processQueuedCalls();
           federation.removeObject( instance );
       }

       for( Iterator iterator = federation.federateIterator();
            iterator.hasNext(); ) {
           // Each peer message takes its own request id, separate from the sequence held in mrh.
           federation.nextFederate( iterator ).sendDeleteObject( instance.getObjectId(), theTime,
                                orderType, userSuppliedTag,
                                mrh, context.nextRequestId() );
       }

       // Trigger callback to ourselves
       context.getRtiServices().scheduleDeleteObjectInstance(
           sequence, instance.getObjectId(), theTime );
   }

   /**
    * Removes the instance from this federate's view only when no attribute is owned
    * (isWillingToAcquire) or awaiting acquisition (isAcquiring or isWaiting). Every attribute is
    * checked before removal, so a refusal leaves the instance in place; on one attribute,
    * FederateOwnsAttributes wins over OwnershipAcquisitionPending.
    */
   static void localDeleteObjectInstance(
       Integer objectHandle,
       FederateContext context )
   throws
       ObjectInstanceNotKnown,
       FederateOwnsAttributes,
       OwnershipAcquisitionPending,
       RTIinternalError {

       ObjectInstance instance =
           context.requireDiscovered( objectHandle);
       if( instance.isDeleted() ) {
           throw new ObjectInstanceNotKnown( "LocalDeleteObjectInstance: Object not known (909087015)" );
       }

       //Only allowed if the locallyOwned set is empty
       for( Iterator i= instance.attributeIterator(); i.hasNext(); ) {
           AttributeDefinition attribute =
               instance.nextAttribute( i );
           if( attribute.isWillingToAcquire() ) {
               throw new FederateOwnsAttributes( attribute +" (909087016)" );
           }
           if( attribute.isAcquiring() ||
               attribute.isWaiting() ) {
               throw new OwnershipAcquisitionPending( "Acquisition pending on " + attribute + " (909149005)" );
           }
       }

       // Mark Object as deleted
       context.removeObjectInstance( instance );
   }

   /**
    * A null handle and a deleted instance both surface as ObjectInstanceNotKnown.
    */
   static ObjectClassHandle getKnownObjectClassHandle(
       InstanceHandleImpl objectHandle,
       FederateContext context )
   throws
       ObjectInstanceNotKnown,
       FederateNotExecutionMember,
       RTIinternalError {

       if( objectHandle == null )
         throw new ObjectInstanceNotKnown( "getKnownObjectClassHandle: Object Instance Handle is null (909087015)" );

       ObjectInstance instance =
           context.requireDiscovered( objectHandle.boxedKey() );
       if (instance.isDeleted())
         throw new ObjectInstanceNotKnown( "getKnownObjectClassHandle: Object instance is deleted (909087015)" );
       return instance.getObjectClass().getHandle();
   }

   /**
    * Types are set in iteration order, so an exception on one attribute leaves those before it
    * already changed.
    */
   static void changeAttributeTransportType(
       Integer objectInstanceHandle,
       AttributeHandleSetImpl attributes,
       TransportationType transportType,
       FederateContext context )
   throws
       ObjectInstanceNotKnown,
       AttributeNotDefined,
       AttributeNotOwned,
       RTIinternalError {

       ObjectInstance oi = context.requireDiscovered( objectInstanceHandle );
       if (oi.isDeleted())
           throw new ObjectInstanceNotKnown("ChangeAttributeTransportType: Object not known (909087018)" );

       for (Iterator iter = attributes.iterator(); iter.hasNext();) {
           AttributeHandleImpl handle = (AttributeHandleImpl) iter.next();
           AttributeDefinition ad = oi.getAttributeByHandle(handle);
           if (!ad.isWillingToAcquire())
               throw new AttributeNotOwned("ChangeAttributeTransportType: "+ ad.toString() + " not owned (909087019)" );
           ad.setTransportType( transportType );
       }

   }

   static void changeInteractionTransportType(
       Integer classHandle,
       TransportationType transportationType,
       FederateContext context )
   throws
       InteractionClassNotDefined,
       InteractionClassNotPublished,
       RTIinternalError {

       InteractionClass interactionClass =
           context.federationModel.requireInteractionClass( classHandle );

       // An unpublished class throws before its transport type is touched.
       if( !interactionClass.isPublished() ) {
           throw new InteractionClassNotPublished(
               "ChangeInteractionTransportType: Interaction class not published (909087020)" );
       }

       interactionClass.setTransportType( transportationType );

   }
}
