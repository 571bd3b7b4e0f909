/*
 * Checks the arguments of region-related requests and throws the matching checked exception at the
 * first failure. Attribute checks look up each handle in the object class. Region checks resolve
 * each handle either through the handle itself or through the federation model.
 * checkAttributeRegionAssociations applies the attribute and region checks to each pair in a list,
 * then confirms that every region dimension is available for every attribute.
 * checkRegionDimensions does the same dimension check against an interaction class. An empty set
 * or list passes every check.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotPublished;
import hla.rti1516.AttributeRegionAssociation;
import hla.rti1516.AttributeSetRegionSetPairList;
import hla.rti1516.InvalidRegion;
import hla.rti1516.InvalidRegionContext;
import hla.rti1516.RegionHandleSet;
import hla.rti1516.RegionNotCreatedByThisFederate;

import java.util.Iterator;

public class RegionValidator {
    static void checkAttributesKnown(
            ObjectClass objectClass,
            AttributeHandleSet subscribedAttributes) throws AttributeNotDefined {
        // The record from getAttributeByHandle is discarded; the lookup exists so that an unknown
        // handle raises AttributeNotDefined, the only checked exception this method declares.
        Iterator i = subscribedAttributes.iterator();
        while (i.hasNext()) {
            AttributeHandleImpl handle =
                    (AttributeHandleImpl) i.next();
            objectClass.getAttributeByHandle(handle.toInteger());
        }
    }

    static void checkAttributesPublished(
            ObjectClass objectClass,
            AttributeHandleSet publishedAttributes,
            FederateContext federate) throws AttributeNotDefined, AttributeNotPublished {
        Iterator i = publishedAttributes.iterator();
        while (i.hasNext()) {
            AttributeHandleImpl handle =
                    (AttributeHandleImpl) i.next();
            // An unknown handle fails here with AttributeNotDefined before publication is looked
            // at, so that error wins when a handle is both unknown and unpublished.
            SubscriptionRecord attribute = objectClass.getAttributeByHandle(handle.toInteger());
            if (!objectClass.isPublishedBy(federate.getHandle(), attribute)) {
                throw new AttributeNotPublished(
                        "Attribute is not published:" +
                        attribute.toString()+
                        " (909152013)");
            }
        }
    }

    static void checkRegionsNotDeleted(RegionHandleSet regions, FederateContext federate) throws InvalidRegion {
        Iterator rit = regions.iterator();
        while(rit.hasNext()) {
            RegionHandleImpl handle = (RegionHandleImpl)rit.next();
            Region r = handle.resolveRegion(federate);
            // A handle that resolves to null is skipped, not reported; only a resolved region
            // whose isAsync is true is treated as deleted.
            if(r!=null && r.isAsync()) {
                throw new InvalidRegion("Region is deleted (909152013)");
            }
        }
    }

    static void checkRegionsCreatedHere(RegionHandleSet regions, FederateContext federate) throws RegionNotCreatedByThisFederate {
        Iterator rit = regions.iterator();
        while(rit.hasNext()) {
            RegionHandleImpl handle = (RegionHandleImpl)rit.next();
            // Looks the handle up by its integer value in the federation model instead of
            // resolving it through the handle; absence there is what counts as not created by this
            // federate.
            Region r = federate.federationModel.getRegion(handle.toInteger());
            if(r==null) {
                throw new RegionNotCreatedByThisFederate("Region is not created by this federate (909152003)");
            }
        }
    }

    static void checkRegionsAreSpecifications(
            RegionHandleSet regions,
            FederateContext federate) throws InvalidRegion {
        Iterator it = regions.iterator();
        while (it.hasNext()) {
            RegionHandleImpl handle =
                    (RegionHandleImpl) it.next();
            Region r = handle.resolveRegion(federate);
            // A region counts as a specification only when allCommitted returns true.
            if (!r.allCommitted()) {
                throw new InvalidRegion(
                        "Region is not a Region Specification (909152013)");
            }
        }
    }

    static void checkAttributeRegionAssociations(
            ObjectClass objectClass,
            AttributeSetRegionSetPairList list,
            FederateContext federate) throws AttributeNotDefined, InvalidRegion, InvalidRegionContext, RegionNotCreatedByThisFederate {
        Iterator i = list.iterator();
        while (i.hasNext()) {
            AttributeRegionAssociation association =
                    (AttributeRegionAssociation) i.next();
            AttributeHandleSet ahSet = association.ahset;
            RegionHandleSet rhSet = association.rhset;
            checkAttributesKnown(objectClass, ahSet);
            // Because of this order, a region absent from the federation model is reported as not
            // created before its committed or deleted state is examined.
            checkRegionsCreatedHere(rhSet, federate);
            checkRegionsAreSpecifications(rhSet, federate);
            checkRegionsNotDeleted(rhSet, federate);

            // every dimension of every region must be available for every attribute
            Iterator ahi = ahSet.iterator();
            while (ahi.hasNext()) {
                AttributeHandleImpl ahandle =
                        (AttributeHandleImpl) ahi.next();
                SubscriptionRecord s =
                        objectClass.getAttributeByHandle(ahandle.toInteger());
                Iterator rhi = rhSet.iterator();
                while (rhi.hasNext()) {
                    RegionHandleImpl rhandle =
                            (RegionHandleImpl) rhi.next();
                    Region r = rhandle.resolveRegion(federate);
                    Iterator drhi = r.getDimensions().iterator();
                    while (drhi.hasNext()) {
                        DimensionHandleImpl drhandle =
                                (DimensionHandleImpl) drhi.next();
                        Integer dimension = drhandle.getBoxedValue();
                        // For example, an attribute whose record holds dimensions 1 and 2, paired
                        // with a region over dimensions 1 and 3, passes dimension 1 and then
                        // throws on 3.
                        boolean ok = s.containsHandle(dimension);
                        if (!ok) {
                            throw new InvalidRegionContext(
                                    "Region has a dimension which is not an available dimension" +
                                    " (909152013)");
                        }
                    }
                }
            }
        }
    }

    static void checkRegionDimensions(InteractionClass interactionClass, RegionHandleSet regions, FederateContext federate) throws InvalidRegionContext {
        Iterator rit = regions.iterator();
        while(rit.hasNext()) {
            RegionHandleImpl rhandle = (RegionHandleImpl) rit.next();
            Region r = rhandle.resolveRegion(federate);
            Iterator drhi = r.getDimensions().iterator();
            while (drhi.hasNext()) {
                DimensionHandleImpl drhandle =
                        (DimensionHandleImpl) drhi.next();
                Integer dimension = drhandle.getBoxedValue();
                // This is the same rule as the attribute case, but a single interaction class
                // supplies the dimensions for every region, so there is no attribute loop.
                boolean ok = interactionClass.hasDimension(dimension);
                if (!ok) {
                    throw new InvalidRegionContext(
                            "Region has a dimension which is not an available dimension" +
                            " (909152013)");
                }
            }
        }
    }
}
