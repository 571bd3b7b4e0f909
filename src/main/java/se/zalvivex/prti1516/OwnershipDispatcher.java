/*
 * Moves ownership of object-instance attributes between the federates of one federation execution.
 * Each request looks up the instance's HandleIndex and reads the HandleState of every requested
 * attribute: its proprietor handle, its notified and received flags, and its queued event and
 * deferred federates. It sorts the attributes into local sets and into MultiMaps keyed by
 * federate, then sends callbacks through each federate's centralFederate. Grouping per federate
 * lets each taker or withdrawn federate get all of its attributes in one set. Attributes that
 * change hands go through sendAcquisitionUpdate, which records the new proprietor, informs it and
 * tells every other federate the new pairs.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.NoAcquisitionPending;
import hla.rti1516.RTIinternalError;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import se.zalvivex.prti1516.net.Connection;

/**
 * Has no fields of its own, so the dispatcher lock is the only shared thing; the synchronized
 * entry points of one dispatcher run one at a time.
 */
class OwnershipDispatcher {
  /**
   * Answers an acquisition request by the given federate. An attribute with proprietor 0 or 1 is
   * handed to the caller at once. One already marked received only re-queues the caller. One whose
   * proprietor was notified is sent to that proprietor for divestiture confirmation. Any other is
   * forwarded to its proprietor as an ownership request carrying the tag. An unknown instance is
   * ignored.
   */
  synchronized void handleRelease(Integer instance,
                                  AttributeHandleSetImpl handles,
                                  byte[] tag,
                                  Federate federate)
    throws RTIinternalError {

    FederationExecution execution = federate.federation;
    HandleIndex index = execution.getObjectInstance(instance);
    if (index == null) {
      return;
    }

    MultiMap offers = new MultiMap();
    MultiMap releases = new MultiMap();
    HashSet unavailable = new HashSet();
    HashSet acquired = new HashSet();

    // This first pass only reads state, so an exception thrown inside it leaves every attribute
    // unchanged and sends nothing.
    Iterator i = handles.iterator();
    while (i.hasNext()) {
      AttributeHandleImpl attributeHandle = (AttributeHandleImpl)i.next();
      HandleState state = index.getAttribute(attributeHandle.getHandle());
      try {
        Integer proprietor = state.getHandle();
        // Only proprietors other than 0 and 1 are looked up as federates.
        if (!proprietor.equals(new Integer(0)) &&
            !proprietor.equals(new Integer(1))) {
          if (state.isReceived())
            acquired.add(state);
          else if (state.isNotified())
            releases.add(execution.getFederateOrThrow(proprietor), state);
          else
            offers.add(execution.getFederateOrThrow(proprietor), state);
        }
        else {
          unavailable.add(state);
        }
      }
      catch (FederateNotExecutionMember ex) {
        // The checked exception from getFederateOrThrow is rethrown as RTIinternalError, the only
        // exception this method declares.
        throw new RTIinternalError("FederateNotExecutionMember (909037001)");
      }
    }

    // Attributes without an owning federate are acquired before any other callback, with an empty
    // tag rather than the caller's tag.
    if (!unavailable.isEmpty())
      sendAcquisitionUpdate(instance, unavailable, federate, RTI.EMPTY_TAG);

    Iterator acquireIt = acquired.iterator();
    // On attributes already awaiting confirmation, the caller's event is removed and added again;
    // no callback is sent for them.
    while (acquireIt.hasNext()) {
      HandleState state = (HandleState)acquireIt.next();
      state.removeEvent(federate);
      state.addEvent(federate);
    }

    Iterator releaseIt = releases.entries().iterator();
    while (releaseIt.hasNext()) {
      Map.Entry entry = (Map.Entry)releaseIt.next();
      Federate offeree = (Federate)entry.getKey();
      HashSet states = (HashSet)entry.getValue();
      AttributeHandleSetImpl released = new AttributeHandleSetImpl();
      Iterator j = states.iterator();
      while (j.hasNext()) {
        HandleState state = (HandleState)j.next();
        released.addHandle(state.getAttributeHandle());
        // Marking received sends later requests for the same attribute down the acquired branch,
        // so the proprietor is asked to confirm only once.
        state.setReceived(true);
        state.addEvent(federate);
      }
      // One confirmation request per proprietor, covering all of its notified attributes in this
      // call.
      offeree.centralFederate.requestDivestitureConfirmation(instance, released);
    }

    Iterator offerIt = offers.entries().iterator();
    while (offerIt.hasNext()) {
      Map.Entry entry = (Map.Entry)offerIt.next();
      Federate offeree = (Federate)entry.getKey();
      HashSet states = (HashSet)entry.getValue();
      AttributeHandleSetImpl handlesToOffer = new AttributeHandleSetImpl();
      Iterator j = states.iterator();
      while (j.hasNext()) {
        HandleState state = (HandleState)j.next();
        // The caller is queued, but the notified flag is not set here, so a second request made
        // before the proprietor answers takes this branch and is forwarded again.
        state.addEvent(federate);
        handlesToOffer.addHandle(state);
      }
      offeree.centralFederate.attributeOwnershipRequestWithTag(instance, handlesToOffer, tag);
    }
  }

  /**
   * Ends pending acquisitions on the given attributes. If any attribute is neither notified nor
   * has pending events, NoAcquisitionPending is thrown before anything changes. Otherwise each
   * attribute's flags are cleared. The first federate from its event queue, or from its deferred
   * queue when there are no events, becomes the owner with the caller's tag. Every further event
   * federate is told the attribute is unavailable.
   */
  synchronized void cancelAcquisition(Integer instance,
                                      AttributeHandleSetImpl handles,
                                      byte[] tag, Federate federate)
      throws NoAcquisitionPending, RTIinternalError {

      FederationExecution execution = federate.federation;
      HandleIndex index = execution.getObjectInstance(instance);
      if (index == null) {
          return;
      }

      MultiMap offers = new MultiMap();
      MultiMap withdrawals = new MultiMap();

      Iterator i = handles.iterator();
      while (i.hasNext()) {
          AttributeHandleImpl attributeHandle = (AttributeHandleImpl)i.next();
          HandleState state = index.getAttribute(attributeHandle.getHandle());
          // The whole set is checked here before the second pass changes anything.
          if (!state.isNotified() && !state.hasPendingEvents()) {
              throw new NoAcquisitionPending(
                  "No acquisition pending for " + state);
          }
      }

      i = handles.iterator();
      while (i.hasNext()) {
          AttributeHandleImpl attributeHandle = (AttributeHandleImpl)i.next();
          HandleState state = index.getAttribute(attributeHandle.getHandle());
          state.setNotified(false);
          state.setReceived(false);
          // Example: events A, B, C give the attribute to A and tell B and C it is unavailable.
          // With no events and a deferred D, D gets it. With neither, only the flags are cleared.
          Federate offeree = state.pollEvent();
          if (offeree == null) {
              offeree = state.pollDeferred();
          }
          if (offeree != null) {
              offers.add(offeree, state);
              while ((offeree = state.pollEvent()) != null) {
                  withdrawals.add(offeree, state);
              }
          }
      }

      // Takers are informed before withdrawn federates hear that the attribute is unavailable.
      Iterator j = offers.entries().iterator();
      while (j.hasNext()) {
          Map.Entry entry = (Map.Entry)j.next();
          Federate offeree = (Federate)entry.getKey();
          sendAcquisitionUpdate(instance, (HashSet)entry.getValue(),
              offeree, tag);
      }

      j = withdrawals.entries().iterator();
      while (j.hasNext()) {
          Map.Entry entry = (Map.Entry)j.next();
          Federate withdrawee = (Federate)entry.getKey();
          HashSet states = (HashSet)entry.getValue();
          AttributeHandleSetImpl withdrawnHandles = new AttributeHandleSetImpl();
          Iterator k = states.iterator();
          while (k.hasNext()) {
              HandleState state = (HandleState)k.next();
              withdrawnHandles.addHandle(state);
          }
          withdrawee.centralFederate.attributeOwnershipUnavailable(instance, withdrawnHandles);
      }
  }

  /**
   * Makes the given federate the proprietor of every state in the set. It then sends that federate
   * the acquisition notification with the tag, and sends every other federate of the execution
   * notifyOwnershipPairs. attribs and classes are filled in the same loop, so position k pairs an
   * attribute handle with that attribute's getLastHandle. An empty set still sends the callbacks,
   * with empty lists. It is not synchronized itself; the callers in this class hold the dispatcher
   * lock when they call it.
   */
  void sendAcquisitionUpdate(Integer objectInstance,
                             HashSet states,
                             Federate federate,
                             byte[] updateTag)
      throws RTIinternalError {

      FederationExecution execution = federate.federation;

      AttributeHandleSetImpl handles = new AttributeHandleSetImpl();
      ArrayList attribs = new ArrayList();
      ArrayList classes = new ArrayList();
      Iterator i = states.iterator();
      while (i.hasNext()) {
          HandleState state = (HandleState)i.next();
          // The proprietor changes before any callback runs, so a callback that reads this
          // HandleState already sees the new owner.
          state.setHandle(federate.getFederateId());
          handles.addHandle(state);
          attribs.add(state.getAttributeHandle());
          classes.add(state.getLastHandle());
      }

      // inform the new owner
      federate.centralFederate.attributeOwnershipAcquisitionNotification(objectInstance, handles, updateTag);

      // inform the other federates
      i = execution.federateIterator();
      while (i.hasNext()) {
          Federate peer = execution.nextFederate(i);
          // Compared by identity, so only the new owner's own object is skipped.
          if (peer != federate) {
              peer.centralFederate.notifyOwnershipPairs(objectInstance,
                  federate.getFederateId(), attribs, classes);
          }
      }
  }

  /**
   * Handles a request that the current owners may turn down. Attributes without an owning federate
   * are acquired at once. For received ones, the caller is added as a deferred request. For
   * notified ones, the proprietor is asked to confirm divestiture, the attribute is marked
   * received and the caller is deferred. Unlike handleRelease, the caller is queued as deferred
   * rather than as an event.
   */
  synchronized void divestIfWanted(Integer objectInstance, AttributeHandleSetImpl handles, Federate federate)
      throws RTIinternalError {

      FederationExecution execution = federate.federation;
      HandleIndex index = execution.getObjectInstance(objectInstance);
      if (index == null)
          return;

      MultiMap offers = new MultiMap();
      HashSet acquired = new HashSet();
      HashSet ignored = new HashSet();
      HashSet pending = new HashSet();

      Iterator i = handles.iterator();
      while (i.hasNext()) {
          AttributeHandleImpl attributeHandle = (AttributeHandleImpl)i.next();
          HandleState state = index.getAttribute(attributeHandle.getHandle());
          Integer proprietor = state.getHandle();
          if (!proprietor.equals(new Integer(0)) &&
              !proprietor.equals(new Integer(1))) {
              if (state.isReceived()) {
                  acquired.add(state);
              } else if (state.isNotified()) {
                  // getFederate is used here where handleRelease uses getFederateOrThrow, so a
                  // departed proprietor does not raise FederateNotExecutionMember on this path.
                  offers.add(execution.getFederate(proprietor), state);
              } else {
                  // Owned attributes whose proprietor has not been notified are not forwarded; the
                  // caller is told they are unavailable.
                  pending.add(state);
              }
          } else {
              ignored.add(state);
          }
      }

      if (!ignored.isEmpty())
          sendAcquisitionUpdate(objectInstance, ignored, federate, RTI.EMPTY_TAG);

      Iterator acquireIt = acquired.iterator();
      while (acquireIt.hasNext()) {
          HandleState state = (HandleState)acquireIt.next();
          state.addDeferredRequest(federate);
      }
      i = offers.entries().iterator();
      while (i.hasNext()) {
          Map.Entry entry = (Map.Entry)i.next();
          Federate offeree = (Federate)entry.getKey();
          HashSet states = (HashSet)entry.getValue();
          AttributeHandleSetImpl revocations = new AttributeHandleSetImpl();
          Iterator j = states.iterator();
          while (j.hasNext()) {
              HandleState state = (HandleState)j.next();
              revocations.addHandle(state.getAttributeHandle());
              state.setReceived(true);
              state.addDeferredRequest(federate);
          }
          offeree.centralFederate.requestDivestitureConfirmation(objectInstance, revocations);
      }
      if (!pending.isEmpty()) {
          AttributeHandleSetImpl pendingHandles = toAttributeSet(pending);
          federate.centralFederate.attributeOwnershipUnavailable(objectInstance, pendingHandles);
      }
  }

  /**
   * Hands the attributes the caller releases to waiting federates and answers the caller's request
   * on the connection. Each attribute with a queued federate, from the event queue first and
   * otherwise from the deferred queue, goes to that federate. The remaining event federates are
   * told it is unavailable. Attributes with no one waiting are left out of the reply.
   */
  synchronized void releaseAttributes(Integer objectInstance, AttributeHandleSetImpl handles, Federate federate, Connection connection, int handle) 
    throws IOException, RTIinternalError {
      HandleIndex index = federate.federation.getObjectInstance(objectInstance);
      if (index == null) {
          return;
      }

      MultiMap offers = new MultiMap();
      MultiMap withdrawals = new MultiMap();
      HashSet acquired = new HashSet();
      LinkedList indices = new LinkedList();
      LinkedList offerees = new LinkedList();

      Iterator i = handles.iterator();
      while (i.hasNext()) {
          AttributeHandleImpl attributeHandle = (AttributeHandleImpl)i.next();
          HandleState state = index.getAttribute(attributeHandle.getHandle());
          Federate offeree = state.pollEvent();
          if (offeree == null) {
              offeree = state.pollDeferred();
          }
          if (offeree != null) {
              state.setNotified(false);
              state.setReceived(false);
              Federate withdrawee;
              while ((withdrawee = state.pollEvent()) != null) {
                  withdrawals.add(withdrawee, state);
              }
              offers.add(offeree, state);
              // indices and offerees grow together, so position j pairs an attribute with its
              // taker's federate id, in the order the handle set was iterated.
              indices.addLast(state);
              offerees.addLast(offeree.getFederateId());
          } else {
              acquired.add(state);
          }
      }

      // reply: count, then (attribute handle, new owner handle) pairs
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      DataOutputStream output = new DataOutputStream(bos);
      // Example: attribute 5 going to federate 7 and attribute 9 going to federate 3 give the ints
      // 2, 5, 7, 9, 3.
      output.writeInt(indices.size());
      for (int j = 0; j < indices.size(); ++j) {
          HandleState state = (HandleState)indices.get(j);
          Integer offeree = (Integer)offerees.get(j);
          output.writeInt(state.getAttributeHandle());
          output.writeInt(offeree);
      }
      byte[] bytes = bos.toByteArray();
      // The reply goes out before sendAcquisitionUpdate records the new proprietors. An
      // IOException here leaves the flags already cleared and the queues already polled, with no
      // ownership callbacks sent.
      connection.sendResponse(handle, bytes);

      i = offers.entries().iterator();
      while (i.hasNext()) {
          Map.Entry entry = (Map.Entry)i.next();
          Federate offeree = (Federate)entry.getKey();
          sendAcquisitionUpdate(objectInstance, (HashSet)entry.getValue(),
              offeree, RTI.EMPTY_TAG);
      }
      i = withdrawals.entries().iterator();
      while (i.hasNext()) {
          Map.Entry entry = (Map.Entry)i.next();
          Federate withdrawee = (Federate)entry.getKey();
          HashSet states = (HashSet)entry.getValue();
          AttributeHandleSetImpl withdrawnHandles = new AttributeHandleSetImpl();
          Iterator k = states.iterator();
          while (k.hasNext()) {
              HandleState state = (HandleState)k.next();
              withdrawnHandles.addHandle(state);
          }
          withdrawee.centralFederate.attributeOwnershipUnavailable(objectInstance, withdrawnHandles);
      }
  }

  /**
   * Grants release for the attributes on which the caller was queued, removing it from the event
   * queue or, failing that, from the deferred queue. Only attributes where a removal succeeded are
   * in the set passed to releaseAttributeOwnership, which is sent even when that set is empty. The
   * instance must exist, since its index is used without a null check.
   */
  synchronized void confirmRelease(Integer objectInstance, AttributeHandleSetImpl handles, Federate federate) 
      throws RTIinternalError {
      HandleIndex index = federate.federation.getObjectInstance(objectInstance);
      AttributeHandleSetImpl grantedHandles = new AttributeHandleSetImpl();
      Iterator i = handles.iterator();
      while (i.hasNext()) {
          AttributeHandleImpl attributeHandle = (AttributeHandleImpl)i.next();
          HandleState state = index.getAttribute(attributeHandle.getHandle());
          // Short-circuit: the deferred queue is tried only when removeEvent returns false, so a
          // caller queued in both loses only its event entry on this call.
          if (state.removeEvent(federate) || state.removeDeferred(federate))
              grantedHandles.addHandle(state);
      }
      federate.centralFederate.releaseAttributeOwnership(objectInstance, grantedHandles);
  }

  /**
   * Withdraws the pending requests on the given attributes. It clears the notified and received
   * flags and tells each federate drained from the event queues that the attributes are
   * unavailable. Deferred entries are not touched. An empty handle set sends nothing.
   */
  synchronized void withdrawRequests(Integer objectInstance, AttributeHandleSetImpl handles, Federate federate) 
      throws RTIinternalError {
      HandleIndex index = federate.federation.getObjectInstance(objectInstance);
      HashSet states = new HashSet();
      Iterator i = handles.iterator();
      while (i.hasNext()) {
          AttributeHandleImpl attributeHandle = (AttributeHandleImpl)i.next();
          HandleState state = index.getAttribute(attributeHandle.getHandle());
          states.add(state);
      }

      if (!states.isEmpty()) {
          MultiMap withdrawals = new MultiMap();
          Iterator j = states.iterator();
          while (j.hasNext()) {
              HandleState state = (HandleState)j.next();
              state.setNotified(false);
              state.setReceived(false);
              Federate withdrawee;
              while ((withdrawee = state.pollEvent()) != null) {
                  withdrawals.add(withdrawee, state);
              }
          }
          j = withdrawals.entries().iterator();
          while (j.hasNext()) {
              Map.Entry entry = (Map.Entry)j.next();
              Federate withdrawee = (Federate)entry.getKey();
              HashSet withdrawnStates = (HashSet)entry.getValue();
              AttributeHandleSetImpl toWithdraw = new AttributeHandleSetImpl();
              Iterator k = withdrawnStates.iterator();
              while (k.hasNext()) {
                  toWithdraw.addHandle((HandleState)k.next());
              }
              withdrawee.centralFederate.attributeOwnershipUnavailable(objectInstance, toWithdraw);
          }
      }
  }

  synchronized void requestAcquisition(Integer objectInstance, AttributeHandleSetImpl handles, byte[] tag, Federate federate) 
      throws RTIinternalError {
      FederationExecution execution = federate.federation;
      HandleIndex index = execution.getObjectInstance(objectInstance);

      HashSet unacquired = new HashSet();
      HashSet acquired = new HashSet();
      Iterator i = handles.iterator();
      while (i.hasNext()) {
          AttributeHandleImpl attributeHandle = (AttributeHandleImpl)i.next();
          HandleState state = index.getAttribute(attributeHandle.getHandle());
          // Each attribute is marked pending before it is sorted. An attribute that another
          // federate already waits to acquire goes back to the caller for confirmation at once,
          // and the other federates are offered only the rest.
          state.setNotified(true);
          if (state.hasPendingEvents()) {
              state.setReceived(true);
              acquired.add(state);
          } else {
              unacquired.add(state);
          }
      }

      // Attributes that are already awaited are marked received, so later handleRelease and
      // divestIfWanted calls treat them as acquired. This confirmation request and the offers
      // below can both go out in one call.
      if (!acquired.isEmpty())
          federate.centralFederate.requestDivestitureConfirmation(objectInstance, toAttributeSet(acquired));

      if (!unacquired.isEmpty()) {
          AttributeHandleSetImpl offers = toAttributeSet(unacquired);
          i = execution.federateIterator();
          while (i.hasNext()) {
              Federate otherFederate = execution.nextFederate(i);
              if (otherFederate != federate) {
                  // The same offers set object is passed to every other federate.
                  otherFederate.centralFederate.provideAttributeOwnership(objectInstance, offers, tag);
              }
          }
      }
  }

  /**
   * Empty input gives an empty set.
   */
  AttributeHandleSetImpl toAttributeSet(HashSet states) {
      AttributeHandleSetImpl result = new AttributeHandleSetImpl();
      Iterator i = states.iterator();
      while (i.hasNext()) {
          HandleState state = (HandleState)i.next();
          result.addHandle(state);
      }
      return result;
  }

  /**
   * Reports the attribute's current proprietor handle to the caller; after an unconditional
   * divestiture or a resignation with no taker, that handle is 0.
   */
  synchronized void queryOwnership(Integer objectInstance, Integer handle, Federate federate) 
      throws RTIinternalError {
      Integer result = federate.federation.getObjectInstance(objectInstance)
          .getAttribute(handle).getHandle();
      federate.centralFederate.sendFederateIdentifiers(objectInstance, handle, result);
  }

  /**
   * Gives up the caller's attributes without a pending check. Takers are chosen as in
   * cancelAcquisition, but they get an empty tag. Attributes without a taker become unowned, as
   * handled below.
   */
  synchronized void divestUnconditionally(Integer objectInstance, AttributeHandleSetImpl handles, Federate federate)
    throws RTIinternalError {
    FederationExecution execution = federate.federation;
    HandleIndex index = execution.getObjectInstance(objectInstance);

    MultiMap offers = new MultiMap();
    MultiMap withdrawals = new MultiMap();
    HashSet acquired = new HashSet();

    Iterator i = handles.iterator();
    while (i.hasNext()) {
      AttributeHandleImpl attributeHandle = (AttributeHandleImpl)i.next();
      HandleState state = index.getAttribute(attributeHandle.getHandle());
      state.setNotified(false);
      state.setReceived(false);
      Federate offeree = state.pollEvent();
      if (offeree == null) {
        offeree = state.pollDeferred();
      }
      if (offeree != null) {
        offers.add(offeree, state);
        while ((offeree = state.pollEvent()) != null) {
          withdrawals.add(offeree, state);
        }
      } else {
        acquired.add(state);
      }
    }

    Iterator j = offers.entries().iterator();
    while (j.hasNext()) {
      Map.Entry entry = (Map.Entry)j.next();
      Federate offeree = (Federate)entry.getKey();
      sendAcquisitionUpdate(objectInstance, (HashSet)entry.getValue(),
          offeree, RTI.EMPTY_TAG);
    }
    j = withdrawals.entries().iterator();
    while (j.hasNext()) {
      Map.Entry entry = (Map.Entry)j.next();
      Federate withdrawee = (Federate)entry.getKey();
      HashSet states = (HashSet)entry.getValue();
      AttributeHandleSetImpl withdrawnHandles = new AttributeHandleSetImpl();
      Iterator k = states.iterator();
      while (k.hasNext()) {
        HandleState state = (HandleState)k.next();
        withdrawnHandles.addHandle(state);
      }
      withdrawee.centralFederate.attributeOwnershipUnavailable(objectInstance, withdrawnHandles);
    }

    if (!acquired.isEmpty()) {
      AttributeHandleSetImpl acquiredHandles = new AttributeHandleSetImpl();
      // indices and offerees are filled together; offerees holds each attribute's getLastHandle,
      // not a federate.
      ArrayList indices = new ArrayList();
      ArrayList offerees = new ArrayList();

      j = acquired.iterator();
      while (j.hasNext()) {
        HandleState state = (HandleState)j.next();
        // With no taker, proprietor 0 marks the attribute as unowned. Every federate, the divester
        // included, gets ownersChanged, but only the others are offered the attributes.
        state.setHandle(new Integer(0));
        acquiredHandles.addHandle(state);
        indices.add(state.getAttributeHandle());
        offerees.add(state.getLastHandle());
      }
      i = execution.federateIterator();
      while (i.hasNext()) {
        Federate offereeObject = execution.nextFederate(i);
        // Each federate gets notifyOwnershipPairs before its offer, in the execution's iteration
        // order.
        offereeObject.centralFederate.notifyOwnershipPairs(objectInstance,
            new Integer(0), indices, offerees);
        if (offereeObject == federate) {
          continue;
        }
        offereeObject.centralFederate.provideAttributeOwnership(objectInstance, acquiredHandles, RTI.DIVESTED_TAG);
      }
    }
  }

  /**
   * Chooses takers and withdrawals exactly as divestUnconditionally does.
   */
  synchronized void resignAttributes(Integer objectInstance, AttributeHandleSetImpl handles, Federate federate)
    throws RTIinternalError {
    FederationExecution execution = federate.federation;
    HandleIndex index = execution.getObjectInstance(objectInstance);

    MultiMap offers = new MultiMap();
    MultiMap withdrawals = new MultiMap();
    HashSet acquired = new HashSet();

    Iterator i = handles.iterator();
    while (i.hasNext()) {
      AttributeHandleImpl attributeHandle = (AttributeHandleImpl)i.next();
      HandleState state = index.getAttribute(attributeHandle.getHandle());
      state.setNotified(false);
      state.setReceived(false);
      Federate offeree = state.pollEvent();
      if (offeree == null) {
        offeree = state.pollDeferred();
      }
      if (offeree != null) {
        offers.add(offeree, state);
        while ((offeree = state.pollEvent()) != null) {
          withdrawals.add(offeree, state);
        }
      } else {
        acquired.add(state);
      }
    }

    Iterator j = offers.entries().iterator();
    while (j.hasNext()) {
      Map.Entry entry = (Map.Entry)j.next();
      Federate offeree = (Federate)entry.getKey();
      sendAcquisitionUpdate(objectInstance, (HashSet)entry.getValue(),
          offeree, RTI.EMPTY_TAG);
    }
    j = withdrawals.entries().iterator();
    while (j.hasNext()) {
      Map.Entry entry = (Map.Entry)j.next();
      Federate withdrawee = (Federate)entry.getKey();
      HashSet states = (HashSet)entry.getValue();
      AttributeHandleSetImpl withdrawnHandles = new AttributeHandleSetImpl();
      Iterator k = states.iterator();
      while (k.hasNext()) {
        HandleState state = (HandleState)k.next();
        withdrawnHandles.addHandle(state);
      }
      withdrawee.centralFederate.attributeOwnershipUnavailable(objectInstance, withdrawnHandles);
    }

    // Same as divestUnconditionally, except that the unowned attributes are offered to no one.
    if (!acquired.isEmpty()) {
        ArrayList indices = new ArrayList();
        ArrayList offerees = new ArrayList();

        j = acquired.iterator();
        while (j.hasNext()) {
            HandleState state = (HandleState)j.next();
            state.setHandle(new Integer(0));
            indices.add(state.getAttributeHandle());
            offerees.add(state.getLastHandle());
        }
        i = execution.federateIterator();
        while (i.hasNext()) {
            Federate offereeObject = execution.nextFederate(i);
            offereeObject.centralFederate.notifyOwnershipPairs(objectInstance,
                new Integer(0), indices, offerees);
        }
    }
  }

  /**
   * Tells every federate, the caller included, that newOfferee owns the attribute, and only then
   * stores it, so the setOwner callbacks run while HandleState still holds the previous
   * proprietor.
   */
  synchronized void updateProprietor(Integer objectInstance, Integer offeredAttribute, Integer newOfferee, Federate federate) 
      throws RTIinternalError {
      FederationExecution execution = federate.federation;
      HandleState state = execution.getObjectInstance(objectInstance).getAttribute(offeredAttribute);
      Iterator i = execution.federateIterator();
      while (i.hasNext()) {
          Federate otherFederate = execution.nextFederate(i);
          otherFederate.centralFederate.setOwner(objectInstance, offeredAttribute, newOfferee);
      }
      state.setHandle(newOfferee);
  }

  /**
   * Records newProprietor first, then sends every federate, the caller included, a one-entry pair:
   * the attribute handle with the previous proprietor, read before it is overwritten. Example:
   * reassigning proprietor 4 to 6 sends newProprietor 6, indices [attribute] and offerees [4].
   */
  synchronized void assignProprietor(Integer objectInstance, Integer offeredAttribute, Integer newProprietor, Federate federate) 
      throws RTIinternalError {
      FederationExecution execution = federate.federation;
      HandleState state = execution.getObjectInstance(objectInstance).getAttribute(offeredAttribute);
      ArrayList indices = new ArrayList();
      indices.add(offeredAttribute);
      ArrayList offerees = new ArrayList();
      offerees.add(state.getHandle());
      state.setHandle(newProprietor);
      Iterator i = execution.federateIterator();
      while (i.hasNext()) {
          Federate otherFederate = execution.nextFederate(i);
          otherFederate.centralFederate.notifyOwnershipPairs(objectInstance, newProprietor, indices, offerees);
      }
  }
}
