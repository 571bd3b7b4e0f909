/*
 * Implements the federate side of HLA attribute ownership on top of a per-federate
 * FederateContext. Request methods resolve a discovered object instance, check every listed
 * attribute's local ownership state, and then change the AttributeDefinition records. They forward
 * the request through the context's RtiRequestSender. Incoming RTI notifications take the reverse
 * path: they look the instance up in the federation model, update the same records, and queue a
 * callback object on the context for later delivery to the federate ambassador. Where a method can
 * reject an attribute, it checks the whole set in a first loop and changes state only in a second,
 * so a rejected call leaves every attribute as it was. The state values written by requests (1, 2,
 * 3) are put back to 0 by the matching notification handlers.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeAcquisitionWasNotRequested;
import hla.rti1516.AttributeAlreadyBeingAcquired;
import hla.rti1516.AttributeAlreadyBeingDivested;
import hla.rti1516.AttributeAlreadyOwned;
import hla.rti1516.AttributeDivestitureWasNotRequested;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.AttributeNotPublished;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.FederateInternalError;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.FederateOwnsAttributes;
import hla.rti1516.NoAcquisitionPending;
import hla.rti1516.ObjectClassNotPublished;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Holds no fields: every method is static and gets the federate handle, ambassador, RTI sender,
 * federation model and callback queue from the FederateContext passed in.
 */
class AttributeOwnershipService {

  /**
   * Private constructor, so the class is used only through its static methods.
   */
  private AttributeOwnershipService() {}

  /**
   * Accepts owned and free attributes but silently skips busy ones. Owned and free attributes both
   * get state value 2, but only the free ones go to the RTI. Example: for {a owned, b free, c
   * busy}, a and b get state 2, c is untouched, and only b is sent.
   */
  static void requestAttributeOwnershipAcquisition(Integer instance, AttributeHandleSetImpl attrList,
      byte[] tag, FederateContext ctx)
      throws ObjectInstanceNotKnown, ObjectClassNotPublished, AttributeNotDefined, AttributeNotPublished,
             FederateOwnsAttributes, SaveInProgress, RestoreInProgress, RTIinternalError {

    ObjectInstance instanceObj = ctx.requireDiscovered(instance);
    ObjectClass objectclass = instanceObj.getObjectClass();
         
    // The whole call is rejected before any attribute is examined when getRestricted() is false.
    // acquireAttributeOwnershipIfAvailable has the same gate, while
    // requestAttributeOwnershipAssumption simply returns on it.
    if (!objectclass.getRestricted()) {
      throw new ObjectClassNotPublished
          ("AttributeOwnershipAcquisition: Object class not published (909086001)");
    }

    // For all attributes A in AttributeHandleSet
    //   If A not published then throw AttributeNotPublished (909086002)
    //   Else if Federate owns attribute A then throw FederateOwnsAttributes (909086003)
    //   Else if A is owned then add A to OwnedSet and OwnedHandleSet
    //   Else if A is not busy then add A to RequestedSet.

    HashSet requestedSet = new HashSet(); // AttributeDefinition
    // Handles actually sent to the RTI, filled in step with requestedSet so the handle set and the
    // definitions changed below always match.
    AttributeHandleSetImpl activeHandleSet = new AttributeHandleSetImpl();
    HashSet ownedSet = new HashSet();     // AttributeDefinition
    AttributeHandleSetImpl ownedHandleSet = new AttributeHandleSetImpl();

    for (Iterator i = attrList.iterator(); i.hasNext();) {

      AttributeHandleImpl attrHandle = (AttributeHandleImpl) i.next();

      // The descriptor is looked up on the class by integer handle, while the definition comes
      // from the instance; acquireAttributeOwnershipIfAvailable takes the descriptor from the
      // definition instead.
      SubscriptionRecord attrDesc = objectclass.getAttributeByHandle(attrHandle.toInteger());
      AttributeDefinition attribute = instanceObj.getAttributeByHandle(attrHandle);

      // Publication is checked for this federate's own handle, so another federate's publication
      // does not allow the acquisition.
      if (!objectclass.isPublishedBy(ctx.getHandle(), attrDesc)) {
        throw new AttributeNotPublished
            ("AttributeOwnershipAcquisition: Attribute " + attrDesc.getName() +
             " not published on class " + objectclass.getQualifiedName() + " (909086002)");
      }

      // isWillingToAcquire is treated here as "already held by this federate"; a single such
      // attribute aborts the call before any state is changed.
      if (attribute.isWillingToAcquire()) {
        throw new FederateOwnsAttributes
            ("AttributeOwnershipAcquisition: Federate owns attributes (909086003)");
      }

      // Tested only after isWillingToAcquire was false for this attribute.
      if (attribute.isOwned()) {
        ownedSet.add(attribute);
        ownedHandleSet.addHandle(attrHandle);
      }
      else if (!attribute.isBusy()) {
        requestedSet.add(attribute);
        activeHandleSet.addHandle(attrHandle);
      }
    }

    // Marking happens only after the loop above has accepted every attribute in attrList.
    for (Iterator i = ownedSet.iterator(); i.hasNext();) {
      AttributeDefinition attribute = (AttributeDefinition) i.next();
      attribute.setStateValue(2);
    }

    for (Iterator i = requestedSet.iterator(); i.hasNext();) {
      AttributeDefinition attribute = (AttributeDefinition) i.next();
      attribute.setStateValue(2);
    }
    
    // OwnedSet is not sent to the RTI. 

    RtiRequestSender rs = ctx.getRtiServices();
    // The set may be empty, for example when every listed attribute was owned or busy; it is still
    // sent, because there is no emptiness check.
    rs.sendAttributeValues(instance, activeHandleSet, tag, ctx);
  }

  /**
   * Stricter than requestAttributeOwnershipAcquisition: a busy attribute throws instead of being
   * skipped. Owned attributes are reported back to this federate's ambassador at once, and only
   * free ones get state value 1 and are sent. Example: for {a owned, b free}, the ambassador hears
   * that a is unavailable, then b gets state 1 and is sent.
   */
  static void acquireAttributeOwnershipIfAvailable(final Integer instance, 
                                                   final AttributeHandleSetImpl attrList,
                                                   FederateContext ctx)
      throws ObjectInstanceNotKnown, ObjectClassNotPublished, AttributeNotDefined, AttributeNotPublished,
             FederateOwnsAttributes, AttributeAlreadyBeingAcquired, FederateNotExecutionMember,
             SaveInProgress, RestoreInProgress, RTIinternalError {

    ObjectInstance instanceObj = ctx.requireDiscovered(instance);
    ObjectClass objectclass = instanceObj.getObjectClass();

    if (!objectclass.getRestricted()) {
      throw new ObjectClassNotPublished
          ("AttributeOwnershipAcquisitionIfAvailable: Object class not published (909086008)");
    }
 
    HashSet requestedSet = new HashSet(); // AttributeDefinition
    AttributeHandleSetImpl activeHandleSet = new AttributeHandleSetImpl();
    AttributeHandleSetImpl ownedHandleSet = new AttributeHandleSetImpl();

    // For all attributes A in attrList.
    for (Iterator i = attrList.iterator(); i.hasNext();) {

      AttributeHandleImpl attrHandle = (AttributeHandleImpl) i.next();
      AttributeDefinition attribute = instanceObj.getAttributeByHandle(attrHandle);
      // The descriptor comes from the attribute's own definition, not from the class lookup used
      // in requestAttributeOwnershipAcquisition.
      SubscriptionRecord attrDesc = attribute.getDescriptor();

      // Fail if the attribute is not published.
      if (!objectclass.isPublishedBy(ctx.getHandle(), attrDesc)) {
        throw new AttributeNotPublished
            ("AttributeOwnershipAcquisitionIfAvailable: Attribute not published (909086009)");
      }

      if (attribute.isWillingToAcquire()) {
        throw new FederateOwnsAttributes
            ("AttributeOwnershipAcquisitionIfAvailable: Federate owns attributes (909086010)");
      }

      // Any attribute already busy rejects the whole set, including attributes that would
      // otherwise have been requested.
      if (attribute.isBusy()) {
        throw new AttributeAlreadyBeingAcquired
            ("AttributeOwnershipAcquisitionIfAvailable: Attribute already being acquired (909086011)");
      }

      if (attribute.isOwned()) {
        ownedHandleSet.addHandle(attrHandle);
      }
      else {
        requestedSet.add(attribute);
        activeHandleSet.addHandle(attrHandle);
      }
    }

    // The ambassador is called synchronously rather than through the callback queue. Any exception
    // it declares becomes RTIinternalError before the requested attributes are marked or sent, so
    // a failing ambassador leaves all state unchanged.
    try {
      // The ambassador is not called at all when none of the listed attributes is owned.
      if (!ownedHandleSet.isEmpty()) {
        ctx.getAmbassador().attributeOwnershipUnavailable(instanceObj.getDescriptor(), ownedHandleSet);
      }
    }
    catch (AttributeNotRecognized e) { // accepted exception
      throw new RTIinternalError("MOM attribute not known (909086012)");
    }
    catch (AttributeAlreadyOwned e) { // accepted exception
      throw new RTIinternalError("MOM attribute not known (909086013)");
    }
    catch (AttributeAcquisitionWasNotRequested e) { // accepted exception
      throw new RTIinternalError("MOM attribute not known (909086014)");
    }
    catch (FederateInternalError e) { // accepted exception
      throw new RTIinternalError("MOM attribute not known (909086015)");
    }

    // Runs only after the ambassador call returned normally.
    for (Iterator i = requestedSet.iterator(); i.hasNext();) {
      AttributeDefinition attribute = (AttributeDefinition) i.next();
      attribute.setStateValue(1);
    }

    RtiRequestSender rs = ctx.getRtiServices();
    // May send an empty set when every listed attribute was owned.
    rs.sendAttributeRequest(instance, activeHandleSet, ctx);
  }

  /**
   * Takes the ObjectInstance itself rather than a handle. The RTI decides which attributes are
   * actually divested: collectAttributeHandlePairs fills two parallel lists of handles and new
   * owners. Only those attributes change locally and are returned. Example: a request for {a, b}
   * that comes back as handles [a] and owners [7] gives a the owner code 2 with owner 7, leaves b
   * as it was, and returns {a}.
   */
  static AttributeHandleSet attributeOwnershipDivestitureIfWanted(ObjectInstance instance,
                                                                  AttributeHandleSetImpl attributes,
                                                                  FederateContext ctx)
      throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, RTIinternalError {
    // Only the owner (if known) may call this service.
    
    //   If one of the attributes A in AttributeHandleSet is not owned, throw AttributeNotOwned (909086022)
    //   Else, for every attribute the RTI reports as divested:
    //     Clear the negotiating divestiture and divest flags
    //     Record the new owner, reset the groups and remove the federate's attributes
 
    HashSet setv = new HashSet(); // AttributeDefinition
 
    for (Iterator i = attributes.iterator(); i.hasNext();) {
      AttributeHandleImpl attrHandle = (AttributeHandleImpl) i.next();
      // Every listed attribute must be held, per isWillingToAcquire, before the RTI is contacted.
      AttributeDefinition attribute = instance.getAttributeByHandle(attrHandle);
      if (!attribute.isWillingToAcquire()) {
        throw new AttributeNotOwned("attributeOwnershipDivestitureIfWanted: " +
                                    "Attribute not owned (909086022)");
      }
      setv.add(attribute);
    }
                                                                      
    // Both lists are read below by the same index, so entry i of ownerList is the new owner of the
    // handle at entry i of attrHandleList.
    ArrayList attrHandleList = new ArrayList();
    ArrayList ownerList = new ArrayList();

    RtiRequestSender rs = ctx.getRtiServices();
    // The RTI is given the full input set, but the lists it fills decide what is divested.
    rs.collectAttributeHandlePairs(instance.getObjectId(), attributes, attrHandleList, ownerList, ctx);

    for (Iterator i = setv.iterator(); i.hasNext();) {
      AttributeDefinition attribute = (AttributeDefinition) i.next();
    }

    // Each returned attribute loses its negotiating and want-to-divest flags and gets owner code 2
    // with the reported owner, the same code internalSetOwner uses for an owner other than this
    // federate. Its groups are reset, its state value returns to 0 and this federate's entries are
    // removed.
    for (int i = 0; i < attrHandleList.size(); i++) {
      Integer attrHandle = (Integer) attrHandleList.get(i);
      Integer owner = (Integer) ownerList.get(i);
      AttributeDefinition attribute = instance.getAttributeById(attrHandle);
      attribute.setFlag(false);         // XXX negotiating divestiture
      attribute.setReady(false); // XXX want to divest.
      attribute.setState(2, owner);     
      attribute.resetGroups();
      attribute.setStateValue(0);
      attribute.removeAttributesOf(ctx.getHandle());
    }

    // Called once, after all returned attributes have been updated, so relevance is cleared and
    // then recomputed from the final ownership state rather than once per attribute.
    ctx.clearRelevanceAndNotify(instance);
    ctx.refreshAttributeRelevance(instance);

    // Built from the RTI's list, not from the input, so the result can be smaller than the request
    // or empty.
    AttributeHandleSetImpl ahs = new AttributeHandleSetImpl();

    for (int i=0; i < attrHandleList.size(); i++) {
      ahs.addHandle((Integer) attrHandleList.get(i));
    }     

    return ahs;
  }

  static AttributeHandleSetImpl queryAttributeOwnership(Integer instance, AttributeHandleSetImpl attr,
                                                        FederateContext ctx)
      throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember,
             SaveInProgress, RestoreInProgress, RTIinternalError {
    return null;
  }

  /**
   * Handles the RTI's notification that another federate wants the listed attributes. Each
   * attribute is marked ready, the flag confirmDivestiture later requires, and a
   * DivestitureConfirmationCall is queued. Lookup exceptions are turned into RTIinternalError, the
   * only exception this method declares.
   */
  static void attributeOwnershipAcquisitionNotification(Integer instance,
                                                        AttributeHandleSetImpl securedAttributes,
                                                        FederateContext ctx)
      throws RTIinternalError { 

    try {

      // Resolved through the federation model's requireObject rather than the context's
      // requireDiscovered used by the request methods.
      ObjectInstance instanceObj = ctx.getFederationModel().requireObject(instance);

      HashSet grantedSet = new HashSet(); // AttributeDefinition

      for (Iterator i = securedAttributes.iterator(); i.hasNext();) {
        AttributeHandleImpl attrHandle = (AttributeHandleImpl) i.next();
        AttributeDefinition attr = instanceObj.getAttributeByHandle(attrHandle);
        grantedSet.add(attr);
      }

      // The flag is set before the callback is queued, so a confirmDivestiture issued from inside
      // that callback passes its isReady check.
      for (Iterator i = grantedSet.iterator(); i.hasNext();) {
        AttributeDefinition attribute = (AttributeDefinition) i.next();
        attribute.setReady(true); // XXX want to divest.
      }

      // The callback carries the handle set as received, not one rebuilt from grantedSet.
      DivestitureConfirmationCall call = new DivestitureConfirmationCall(instanceObj.getDescriptor(),
                                                                         securedAttributes);  
      ctx.queueCallback(call);
    }
    catch (ObjectInstanceNotKnown e) {
      throw new RTIinternalError("attributeOwnershipAcquisitionNotification (909086026)");
    }
    catch (AttributeNotDefined e) {
      throw new RTIinternalError("attributeOwnershipAcquisitionNotification (909086027)");
    }
  }

  /**
   * Each attribute must be held and have the ready flag set by
   * attributeOwnershipAcquisitionNotification. The ready flags are cleared only after
   * attemptAttributeAcquisition returns, so if that call throws, the flags stay set and the
   * confirmation can be tried again.
   */
  static void confirmDivestiture(ObjectInstance ls, AttributeHandleSetImpl ahs, byte[] tag, FederateContext ctx)
      throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, AttributeDivestitureWasNotRequested, NoAcquisitionPending, RTIinternalError {

    HashSet grantedSet = new HashSet(); // AttributeDefinition

    for (Iterator i = ahs.iterator(); i.hasNext();) {
      AttributeHandleImpl attrHandle = (AttributeHandleImpl) i.next();
      AttributeDefinition attr = ls.getAttributeByHandle(attrHandle);
      if (!attr.isWillingToAcquire()) { // XXX there may be a state that is true when owned and busy.
        throw new AttributeNotOwned("confirmDivestiture: Attribute not owned (909086022)");
      }
      if (!attr.isReady()) {            // XXX want to divest.
        throw new AttributeDivestitureWasNotRequested
            ("confirmDivestiture: Attribute divestiture was not requested (909086023)");
      }
      grantedSet.add(attr);
    }

    RtiRequestSender rs = ctx.getRtiServices();
    rs.attemptAttributeAcquisition(ls.getObjectId(), ahs, tag, ctx);

    for (Iterator i = grantedSet.iterator(); i.hasNext();) {
      AttributeDefinition attribute = (AttributeDefinition) i.next();
      attribute.setReady(false); // XXX want to divest.
    }
  }

  /**
   * Only attributes that are not held and are busy can be cancelled. They get state value 3 and
   * the request is sent. confirmAttributeOwnershipAcquisitionCancellation later requires
   * isCancelling on each attribute and puts it back to 0.
   */
  static void cancelAttributeOwnershipAcquisition(Integer instance, AttributeHandleSetImpl attrList,
                                                  FederateContext ctx)
      throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeAlreadyOwned,

             AttributeAcquisitionWasNotRequested, RTIinternalError {

    ObjectInstance instanceObj = ctx.requireDiscovered(instance);
    ObjectClass objectclass = instanceObj.getObjectClass();

    HashSet cancelledSet = new HashSet(); // AttributeDefinition

    for (Iterator i = attrList.iterator(); i.hasNext();) {

      AttributeHandleImpl attrHandle = (AttributeHandleImpl) i.next();

      AttributeDefinition attribute = instanceObj.getAttributeByHandle(attrHandle);
      SubscriptionRecord attrDesc = attribute.getDescriptor();

      // An attribute already held has no acquisition to cancel, so the whole call is rejected.
      if (attribute.isWillingToAcquire()) {
        throw new AttributeAlreadyOwned(
            "CancelAttributeOwnershipAcquisition: Attribute already owned (909086018)");
      }
      // A free attribute that is not busy was never requested, so it also rejects the whole call.
      if (!attribute.isBusy()) {
        throw new AttributeAcquisitionWasNotRequested(
            "CancelAttributeOwnershipAcquisition: Attribute acquisition was not requested (909086019)");
      }
      cancelledSet.add(attribute);
    }

    for (Iterator i = cancelledSet.iterator(); i.hasNext();) {
      AttributeDefinition attribute = (AttributeDefinition) i.next();
      attribute.setStateValue(3);
    }

    RtiRequestSender rs = ctx.getRtiServices();
    // The full attrList is sent, which is exactly the set validated above.
    rs.cancelAttributeOwnership(instance, attrList, ctx);
  }

  /**
   * Undoes negotiatedAttributeOwnershipDivestiture: each attribute must be held and still carry
   * the negotiating flag. The flag is cleared locally before the cancellation is sent to the RTI.
   */
  static void cancelNegotiatedAttributeOwnershipDivestiture(Integer instance,
                                                            AttributeHandleSetImpl attr,
                                                            FederateContext ctx)
      throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned,
             AttributeDivestitureWasNotRequested, RTIinternalError {
    // Only the owner (if known) may call this service.

    ObjectInstance instanceObj = ctx.requireDiscovered(instance);
    ObjectClass objectclass = instanceObj.getObjectClass();

    HashSet cancelledSet = new HashSet();    // AttributeDefinition

    for (Iterator i = attr.iterator(); i.hasNext();) {
      AttributeHandleImpl attrHandle = (AttributeHandleImpl) i.next();
      AttributeDefinition attribute = instanceObj.getAttributeByHandle(attrHandle);
      SubscriptionRecord attrDesc = attribute.getDescriptor();

      if (!attribute.isWillingToAcquire()) {     // XXX there may be a state that is true when owned and busy.
        throw new AttributeNotOwned
            ("CancelNegotiatedAttributeOwnershipDivestiture: Attribute not owned (909086020)");
      }
      if (!attribute.getFlag()) { // XXX negotiating divestiture
        throw new AttributeDivestitureWasNotRequested
            ("CancelNegotiatedAttributeOwnershipDivestiture: " + 
             "Attribute divestiture was not requested (909086021)");
      }
      cancelledSet.add(attribute);
    }

    for (Iterator i = cancelledSet.iterator(); i.hasNext();) {
      AttributeDefinition attribute = (AttributeDefinition) i.next();
      attribute.setFlag(false); // XXX negotiating divestiture
    }

    RtiRequestSender rs = ctx.getRtiServices();
    // The RTI is told only after every flag has been cleared.
    rs.sendAttributeOwnership(instance, attr, ctx);
  }

  /**
   * Answers from local state only; no RTI request is made.
   */
  static boolean isAttributeOwned(Integer instance, Integer attribute, FederateContext ctx)
      throws ObjectInstanceNotKnown, AttributeNotDefined, RTIinternalError {
   
    ObjectInstance instanceObj = ctx.requireDiscovered(instance);
    ObjectClass objectclass = instanceObj.getObjectClass();
                                                                                                   
    // Ensure object instance and attribute exist.
    AttributeDefinition attr = instanceObj.getAttributeById(attribute);
    SubscriptionRecord attrDesc = objectclass.getAttributeByHandle(attribute);

    return attr.isWillingToAcquire(); // XXX owned
  } 

  /**
   * Starts a negotiated divestiture: each attribute must be held and not already flagged. The flag
   * set here is what cancelNegotiatedAttributeOwnershipDivestiture requires and what
   * requestAttributeOwnershipRelease uses to split incoming release requests.
   */
  static void negotiatedAttributeOwnershipDivestiture(Integer instance,
                                                      AttributeHandleSetImpl attributes,
                                                      byte[] tag,
                                                      FederateContext ctx)
      throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, AttributeAlreadyBeingDivested,
             FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    // Only the owner (if known) may call this service.

    ObjectInstance instanceObj = ctx.requireDiscovered(instance);
    ObjectClass objectclass = instanceObj.getObjectClass();
                                                                                                   
    HashSet divestedSet = new HashSet(); 

    // For all attributes A in AttributeHandleSet.
    for (Iterator i = attributes.iterator(); i.hasNext();) {

      AttributeHandleImpl attrHandle = (AttributeHandleImpl) i.next();
      AttributeDefinition attribute = instanceObj.getAttributeByHandle(attrHandle);
      SubscriptionRecord attrDesc = attribute.getDescriptor();

      if (!attribute.isWillingToAcquire()) {  // XXX there may be a state that is true when owned and busy.
        throw new AttributeNotOwned("NegotiatedAttributeOwnershipDivestiture: Attribute not owned (909086022)");
      }
      // A second negotiated divestiture of the same attribute is rejected until the first is
      // cancelled or completed.
      if (attribute.getFlag()) {              // XXX negotiating divestiture
        throw new AttributeAlreadyBeingDivested("NegotiatedAttributeOwnershipDivestiture: Attribute already being divested (909086023)");
      }
      divestedSet.add(attribute);
    }
    
    // For all A in DivestedSet, mark negotiating divestiture.

    for (Iterator i = divestedSet.iterator(); i.hasNext();) {
      AttributeDefinition attribute = (AttributeDefinition) i.next();
      attribute.setFlag(true);       // XXX negotiating divestiture
    }

    RtiRequestSender rs = ctx.getRtiServices();
    // The flag is set before this send, so if the send throws the attributes stay flagged locally.
    rs.sendAttributeUpdate(instance, attributes, tag, ctx);
  }

  /**
   * Changes no local state; the two lookups only validate the object and attribute before the pair
   * is sent to the RTI.
   */
  static void attributeOwnershipRelease(Integer theObject, Integer theAttribute, FederateContext ctx)
      throws ObjectInstanceNotKnown, AttributeNotDefined, FederateNotExecutionMember,
             SaveInProgress, RestoreInProgress, RTIinternalError {

    ObjectInstance instanceObj = ctx.requireDiscovered(theObject);
    ObjectClass objectclass = instanceObj.getObjectClass();
  
    // Ensure object instance and attribute exist.
    AttributeDefinition attribute = instanceObj.getAttributeById(theAttribute);
    SubscriptionRecord attrDesc = objectclass.getAttributeByHandle(theAttribute);

    RtiRequestSender rs = ctx.getRtiServices();
    rs.sendIntegerPair(theObject, theAttribute, ctx);
  }

  /**
   * Gives up held attributes at once, with no negotiation. Local records get owner code 0 with
   * owner 0, as internalSetOwner does for an info value of 0, and their groups and ready flags are
   * reset. Only then is the RTI told, so if the send throws, the local records already show the
   * attributes as released.
   */
  static void unconditionalAttributeOwnershipDivestiture(Integer instance,
                                                         AttributeHandleSetImpl attributes,
                                                         FederateContext ctx)
      throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned,
             FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    // Only the owner (if known) may call this service.

    ObjectInstance instanceObj = ctx.requireDiscovered(instance);
    ObjectClass objectclass = instanceObj.getObjectClass();

    HashSet divestedSet = new HashSet(); // AttributeDefinition

    // For all A in AttributeHandleSet.
    for (Iterator i = attributes.iterator(); i.hasNext();) {

      AttributeHandleImpl attrHandle = (AttributeHandleImpl) i.next();
      AttributeDefinition attribute = instanceObj.getAttributeByHandle(attrHandle);
      SubscriptionRecord attrDesc = attribute.getDescriptor();

      // XXX the state needs to depend on if we are waiting for requested acquire.
      if (!attribute.isWillingToAcquire()) {
        throw new AttributeNotOwned("UnconditionalAttributeOwnershipDivestiture: Attribute not owned (909086024)");
      }

      divestedSet.add(attribute);
    }

    for (Iterator i = divestedSet.iterator(); i.hasNext();) {
      AttributeDefinition attribute = (AttributeDefinition) i.next();
      attribute.setState(0, new Integer(0));
      attribute.resetGroups();
      attribute.setReady(false);    // XXX remove intended divestiture
    }
      
    RtiRequestSender rs = ctx.getRtiServices();
    rs.requestAttributeOwnershipRelease(instance, attributes, ctx);

    // Relevance is cleared after the RTI request, once all local records are updated.
    ctx.clearRelevanceAndNotify(instanceObj);
  }

  /**
   * Handles the RTI's grant of attributes to this federate. Each must be busy or waiting, or the
   * whole grant fails with nothing changed. Granted attributes get state value 0 and owner code 1
   * with this federate's handle, then a callback is queued and relevance and scope are refreshed.
   */
  static void attributeOwnershipAcquired(Integer instance,
                                         AttributeHandleSetImpl securedAttributes,
                                         byte[] tag,
                                         FederateContext ctx)
      throws RTIinternalError {

    try {

      ObjectInstance instanceObj = ctx.getFederationModel().requireObject(instance);

      HashSet acquiredSet = new HashSet(); // AttributeDefinition

      for (Iterator i = securedAttributes.iterator(); i.hasNext();) {
        AttributeHandleImpl attrHandle = (AttributeHandleImpl) i.next();
        AttributeDefinition attr = instanceObj.getAttributeByHandle(attrHandle);
        SubscriptionRecord attrDesc = attr.getDescriptor();

        // Only attributes that are being acquired may be granted.
        if (!attr.isBusy() && !attr.isWaiting()) {
          throw new RTIinternalError("attributeOwnershipAcquisitionNotification (909086025)");
        }
        acquiredSet.add(attr);
      }

      // Clearing the pending state value comes before recording the owner, so no attribute is left
      // both owned and pending.
      for (Iterator i = acquiredSet.iterator(); i.hasNext();) {
        AttributeDefinition attr = (AttributeDefinition) i.next();
        attr.setStateValue(0);
        attr.setState(1, ctx.getHandle());
        attr.resetGroups();
      }

      // The callback is only queued, while the relevance and scope refreshes below run
      // immediately, so local state is current before the federate sees the callback.
      AttributeOwnershipAcquisitionCallback call =
          new AttributeOwnershipAcquisitionCallback(instanceObj.getDescriptor(), securedAttributes, tag);
      ctx.queueCallback(call);
      ctx.refreshAttributeRelevance(instanceObj);
      ctx.refreshAttributeScope(instanceObj);
    }
    catch (ObjectInstanceNotKnown e) {
      throw new RTIinternalError("attributeOwnershipAcquisitionNotification (909086026)");
    }
    catch (AttributeNotDefined e) {
      throw new RTIinternalError("attributeOwnershipAcquisitionNotification (909086027)");
    }
  }

  /**
   * Offers the listed attributes to this federate. Unknown attributes and those this federate does
   * not publish are skipped. An attribute already held raises RTIinternalError, and a callback is
   * queued only if something is left. An unknown object is ignored, with no callback.
   */
  static void requestAttributeOwnershipAssumption(Integer theObject, AttributeHandleSetImpl attributes,
                                                  byte[] tag, FederateContext ctx)
      throws RTIinternalError { 
    try {

      ObjectInstance instanceObj = ctx.requireDiscovered(theObject);
      ObjectClass objectclass = instanceObj.getObjectClass();

      if (!objectclass.getRestricted()) {
        // Unlike the request methods, a failed class gate here just drops the offer without
        // raising an exception.
        return;
      }

      AttributeHandleSetImpl toBeAcquiredSet = new AttributeHandleSetImpl();
      
      for (Iterator i = attributes.iterator(); i.hasNext();) {
        AttributeHandleImpl attrHandle = (AttributeHandleImpl) i.next();
        // findAttributeByHandle returns null for an unknown handle, which is skipped instead of
        // failing the whole offer.
        AttributeDefinition attr = instanceObj.findAttributeByHandle(attrHandle);
        if (attr == null) {
          continue;
        }
        SubscriptionRecord attrDesc = attr.getDescriptor();
        // XXX the name is misleading. Here it refers to attributes that the federate wants to
        // XXX assume, not attributes that it is willing to acquire.
        if (attr.isWillingToAcquire()) { 
          throw new RTIinternalError("requestAttributeOwnershipAssumption (909086036)");
        }
        if (!objectclass.isPublishedBy(ctx.getHandle(), attrDesc)) {
          continue;
        }
        // The definition itself is added, not its handle, through the addHandle overload that
        // takes an AttributeDefinition.
        toBeAcquiredSet.addHandle(attr);
      }
      // No callback is queued when every attribute was skipped.
      if (!toBeAcquiredSet.isEmpty()) {
        AttributeOwnershipAssumptionCallback cb =
            new AttributeOwnershipAssumptionCallback(instanceObj.getDescriptor(), toBeAcquiredSet, tag);
        ctx.queueCallback(cb);
      }
    }
    catch (ObjectInstanceNotKnown e) {
      // XXX ignore
    }
  }

  /**
   * Splits a release request by the negotiating flag. Flagged attributes are handed over through
   * the RTI, which reports new owners. Unflagged ones are marked dirty and passed to the federate
   * in a release callback. Example: for {a flagged, b unflagged}, a goes to
   * collectAttributeHandlePairs and b goes into the callback.
   */
  static void requestAttributeOwnershipRelease(final Integer theObject, 
                                               final AttributeHandleSetImpl attributes, 
                                               final byte[] tag, 
                                               FederateContext ctx)
      throws RTIinternalError {

    try {

      ObjectInstance instanceObj = ctx.getFederationModel().requireObject(theObject);
      
      HashSet releaseRequestedSet = new HashSet();
      HashSet unconditionalDivestitureSet = new HashSet();

      for (Iterator i = attributes.iterator(); i.hasNext();) {
        AttributeHandleImpl attrHandle = (AttributeHandleImpl) i.next();
        AttributeDefinition attr = instanceObj.findAttributeByHandle(attrHandle);
        SubscriptionRecord attrDesc = attr.getDescriptor(); 

        // Separate attributes that have negotiating divestiture.
        if (attr.getFlag()) {
          releaseRequestedSet.add(attr);
        }
        else {
          unconditionalDivestitureSet.add(attr);
        }
      }
      
      if (!releaseRequestedSet.isEmpty()) {

        AttributeHandleSetImpl attrHandleSet = new AttributeHandleSetImpl();

        for (Iterator i = releaseRequestedSet.iterator(); i.hasNext();) {
          AttributeDefinition attr = (AttributeDefinition) i.next();
          // XXX attr could be null if there is bug here.
          attrHandleSet.addHandle(attr);
        }
          
        // Parallel lists filled by the RTI, read below by the same index.
        ArrayList attrHandleList = new ArrayList();
        ArrayList ownerList = new ArrayList();
      
        RtiRequestSender rs = ctx.getRtiServices();
        rs.collectAttributeHandlePairs(theObject, attrHandleSet, attrHandleList, ownerList, ctx);

        // Only attributes returned by the RTI get the new owner; flagged attributes it leaves out
        // keep their flags and owner.
        for (int i = 0; i < attrHandleList.size(); i++) {
          AttributeDefinition attr = instanceObj.findAttributeById((Integer) attrHandleList.get(i));
          attr.setFlag(false);         // XXX negotiating divestiture
          attr.setReady(false);        // XXX want to divest.
          attr.setState(2, (Integer) ownerList.get(i));
        }
      }

      if (!unconditionalDivestitureSet.isEmpty()) {

        AttributeHandleSetImpl setx = new AttributeHandleSetImpl();

        for (Iterator i = unconditionalDivestitureSet.iterator(); i.hasNext();) {
          AttributeDefinition attr = (AttributeDefinition) i.next();
          setx.addHandle(attr);
          // Marked dirty before the callback is queued, so the records are already changed when
          // the federate receives it.
          attr.setDirty(true);
        }

        AttributeOwnershipReleaseCallback cb = 
            new AttributeOwnershipReleaseCallback(instanceObj.getDescriptor(), setx, tag);
        ctx.queueCallback(cb);
      }
    }
    catch (ObjectInstanceNotKnown e) { // XXX very serious problem!
      throw new RTIinternalError("requestAttributeOwnershipRelease (909086037)");
    }
  }
 
  static void handleOwnershipResults(Integer objectId, ArrayList attributeIds, 
                                     ArrayList ownerList, 
                                     FederateContext ctx) 
      throws RTIinternalError {
  } 

  /**
   * Only attributes that are waiting are put back to state value 0. The callback still carries the
   * whole setX, including attributes that were not waiting.
   */
  static void attributeOwnershipUnavailable2(Integer objectId,
                                             AttributeHandleSetImpl setX,
                                             FederateContext ctx)
      throws RTIinternalError {
    
    try {

      ObjectInstance instanceObj = ctx.getFederationModel().requireObject(objectId);
                                                                                                   
      HashSet setY = new HashSet();

      // For all attributes A in setX.
      for (Iterator i = setX.iterator(); i.hasNext();) {

        AttributeHandleImpl attrHandle = (AttributeHandleImpl) i.next();
        AttributeDefinition attr = instanceObj.findAttributeByHandle(attrHandle);
        SubscriptionRecord attrDesc = attr.getDescriptor();
                                                                                                   
        // Attributes in any other state keep their state value.
        if (attr.isWaiting()) {
          setY.add(attr);
        }
      }

      for (Iterator i = setY.iterator(); i.hasNext();) {
        AttributeDefinition attr = (AttributeDefinition) i.next();
        attr.setStateValue(0); // XXX missing remove group membership.
      }
      
      AttributeOwnershipUnavailableCallback cb = 
          new AttributeOwnershipUnavailableCallback(instanceObj.getDescriptor(), setX);
      ctx.queueCallback(cb);
    }
    catch (ObjectInstanceNotKnown e) { // XXX very serious problem!
      throw new RTIinternalError("attributeOwnershipUnavailable (909086033)");
    }
  }

  /**
   * Every attribute must be cancelling, set by cancelAttributeOwnershipAcquisition, or the whole
   * confirmation fails with nothing reset. The callback is queued only after all attributes are
   * back at state value 0.
   */
  static void confirmAttributeOwnershipAcquisitionCancellation(Integer objectId,
                                                               AttributeHandleSetImpl setX,
                                                               FederateContext ctx)
      throws RTIinternalError {

    try {

      ObjectInstance instanceObj = ctx.getFederationModel().requireObject(objectId);
      
      HashSet setY = new HashSet();

      // For all attributes A in setX.
      for (Iterator i = setX.iterator(); i.hasNext();) {

        AttributeHandleImpl attrHandle = (AttributeHandleImpl) i.next();
        AttributeDefinition attr = instanceObj.findAttributeByHandle(attrHandle);
        SubscriptionRecord attrDesc = attr.getDescriptor();

        if (!attr.isCancelling()) {
          throw new RTIinternalError("confirmAttributeOwnershipAcquisitionCancellation (909086034)");
        }
        setY.add(attr);
      }

      for (Iterator i = setY.iterator(); i.hasNext();) {
        AttributeDefinition attr = (AttributeDefinition) i.next();
        attr.setStateValue(0); // XXX missing remove group membership.
      }
 
      ConfirmAcquisitionCancelAction cb = 
          new ConfirmAcquisitionCancelAction(instanceObj.getDescriptor(), setX);
      ctx.queueCallback(cb);
    }
    catch (ObjectInstanceNotKnown e) {
      throw new RTIinternalError("confirmAttributeOwnershipAcquisitionCancellation (909086035)");
    }
  }

  /**
   * Turns an owner report into one of three callbacks: info 0 gives AttributeIsNotOwnedCallback,
   * info 1 gives AttributeOwnedByRtiCall, and any other value is taken as a federate handle.
   * Example: info 5 queues InformAttributeOwnershipCall with FederateHandleImpl(5).
   */
  static void notifyAttributeOwner(Integer theObject,
                                   Integer theAttribute,
                                   Integer theInfo,
                                   FederateContext ctx) throws RTIinternalError {
    
    // Reads the context's federationModel field directly and uses findObject, unlike the other
    // handlers, which use getFederationModel().requireObject.
    ObjectInstance instanceObj = ctx.federationModel.findObject(theObject);
    AttributeDefinition attr = instanceObj.findAttributeById(theAttribute);

    if (theInfo.intValue() == 0) {
      AttributeIsNotOwnedCallback att = new AttributeIsNotOwnedCallback(instanceObj.getDescriptor(),
                                                                         attr.getPolicy());
      ctx.queueCallback(att);
    }
    else if (theInfo.intValue() == 1){
      AttributeOwnedByRtiCall att = new AttributeOwnedByRtiCall(instanceObj.getDescriptor(),
                                                                attr.getPolicy());
      ctx.queueCallback(att);
    }
    else {
      InformAttributeOwnershipCall att = 
          new InformAttributeOwnershipCall(instanceObj.getDescriptor(),
                                           attr.getPolicy(),
                                           new FederateHandleImpl(theInfo.intValue()));
      ctx.queueCallback(att);
    }
  }

  /**
   * Records an owner reported by the RTI: info 0 gives owner code 0 with owner 0, this federate's
   * own handle gives code 1, and any other value gives code 2 with that handle. Example: with own
   * handle 3, info 3 gives (1, 3) and info 8 gives (2, 8). An unknown object is only logged, and
   * no exception leaves this method.
   */
  static void internalSetOwner(Integer theObject,
                               Integer theAttribute,
                               Integer inInfo,
                               FederateContext ctx) {
    try {
      Federation federationModel = ctx.getFederationModel();
      ObjectInstance instanceObj = federationModel.requireObject(theObject);
      AttributeDefinition attr = instanceObj.findAttributeById(theAttribute);

      if (inInfo.intValue() == 0) {
        attr.setState(0, new Integer (0));
      }
      else if (inInfo.equals(ctx.getHandle())) {
          attr.setState(1, inInfo);
      }
      else {
          attr.setState(2, inInfo);
      }
    }
    catch (ObjectInstanceNotKnown e) {
      RTI.logLine("Exception ObjectInstanceNotKnown in internalSetOwner");
    }
  }
}
