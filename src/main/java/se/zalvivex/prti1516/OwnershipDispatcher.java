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
 * Ownership-transfer protocol. Each operation sorts the attribute states first, then sends
 * callbacks, so every federate is told once per batch. The synchronized methods serialize all
 * transfers handled by one dispatcher.
 */
class OwnershipDispatcher {
  synchronized void handleRelease(Integer instance,
                                  AttributeHandleSetImpl handles,
                                  byte[] tag,
                                  Federate federate)
    throws RTIinternalError {

    FederationExecution execution = federate.execution;
    HandleIndex index = execution.getObjectInstance(instance);
    if (index == null) {
      return;
    }

    MultiMap offers = new MultiMap();
    MultiMap releases = new MultiMap();
    HashSet unavailable = new HashSet();
    HashSet acquired = new HashSet();

    Iterator i = handles.iterator();
    while (i.hasNext()) {
      AttributeHandleImpl attributeHandle = (AttributeHandleImpl)i.next();
      HandleState state = index.getHandleState(attributeHandle.getHandle());
      try {
        Integer proprietor = state.getProprietor();
        // Proprietors 0 and 1 are both treated as having no owning federate, so those attributes
        // go straight to the caller.
        if (!proprietor.equals(new Integer(0)) &&
            !proprietor.equals(new Integer(1))) {
          if (state.isAcquiring())
            acquired.add(state);
          else if (state.isReleaseRequested())
            releases.put(execution.getJoinedFederate(proprietor), state);
          else
            offers.put(execution.getJoinedFederate(proprietor), state);
        }
        else {
          unavailable.add(state);
        }
      }
      catch (FederateNotExecutionMember ex) {
        // A proprietor that is no longer joined points to inconsistent state, so the whole release
        // fails before any callback has gone out.
        throw new RTIinternalError("FederateNotExecutionMember (909037001)");
      }
    }

    if (!unavailable.isEmpty())
      sendAcquisitionUpdate(instance, unavailable, federate, RTI.EMPTY_TAG);

    // These states already have an acquisition under way: they are released and divested with no
    // notification to other federates.
    Iterator acquireIt = acquired.iterator();
    while (acquireIt.hasNext()) {
      HandleState state = (HandleState)acquireIt.next();
      state.releaseBy(federate);
      state.divestBy(federate);
    }

    Iterator releaseIt = releases.entrySet().iterator();
    while (releaseIt.hasNext()) {
      Map.Entry entry = (Map.Entry)releaseIt.next();
      Federate offeree = (Federate)entry.getKey();
      HashSet states = (HashSet)entry.getValue();
      AttributeHandleSetImpl released = new AttributeHandleSetImpl();
      Iterator j = states.iterator();
      while (j.hasNext()) {
        HandleState state = (HandleState)j.next();
        released.addHandle(state.getAttributeHandle());
        // The transferring flag is set before the callback, so the acquirer's notification sees
        // the state as mid-transfer.
        state.setTransferring(true);
        state.divestBy(federate);
      }
      offeree.callbacks.acquisitionNotification(instance, released);
    }

    Iterator offerIt = offers.entrySet().iterator();
    while (offerIt.hasNext()) {
      Map.Entry entry = (Map.Entry)offerIt.next();
      Federate offeree = (Federate)entry.getKey();
      HashSet states = (HashSet)entry.getValue();
      AttributeHandleSetImpl handlesToOffer = new AttributeHandleSetImpl();
      Iterator j = states.iterator();
      while (j.hasNext()) {
        HandleState state = (HandleState)j.next();
        state.divestBy(federate);
        handlesToOffer.addState(state);
      }
      offeree.callbacks.requestAssumption(instance, handlesToOffer, tag);
    }
  }

  synchronized void cancelAcquisition(Integer instance,
                                      AttributeHandleSetImpl handles,
                                      byte[] tag, Federate federate)
      throws NoAcquisitionPending, RTIinternalError {

      FederationExecution execution = federate.execution;
      HandleIndex index = execution.getObjectInstance(instance);
      if (index == null) {
          return;
      }

      MultiMap offers = new MultiMap();
      MultiMap withdrawals = new MultiMap();

      // The whole set is checked before anything changes: one attribute with no pending
      // acquisition or divestiture aborts the call with nothing modified.
      Iterator i = handles.iterator();
      while (i.hasNext()) {
          AttributeHandleImpl attributeHandle = (AttributeHandleImpl)i.next();
          HandleState state = index.getHandleState(attributeHandle.getHandle());
          if (!state.isAcquisitionPending() && !state.isDivesting()) {
              throw new NoAcquisitionPending(
                  "No acquisition pending for " + state);
          }
      }

      i = handles.iterator();
      while (i.hasNext()) {
          AttributeHandleImpl attributeHandle = (AttributeHandleImpl)i.next();
          HandleState state = index.getHandleState(attributeHandle.getHandle());
          state.setAcquisitionPending(false);
          state.setTransferring(false);
          // The first queued requester wins and is preferred over the pending owner. Every
          // requester still queued after it gets ownershipUnavailable.
          Federate offeree = state.pollRequester();
          if (offeree == null) {
              offeree = state.getPendingOwner();
          }
          if (offeree != null) {
              offers.put(offeree, state);
              while ((offeree = state.pollRequester()) != null) {
                  withdrawals.put(offeree, state);
              }
          }
      }

      Iterator j = offers.entrySet().iterator();
      while (j.hasNext()) {
          Map.Entry entry = (Map.Entry)j.next();
          Federate offeree = (Federate)entry.getKey();
          sendAcquisitionUpdate(instance, (HashSet)entry.getValue(),
              offeree, tag);
      }

      j = withdrawals.entrySet().iterator();
      while (j.hasNext()) {
          Map.Entry entry = (Map.Entry)j.next();
          Federate withdrawee = (Federate)entry.getKey();
          HashSet states = (HashSet)entry.getValue();
          AttributeHandleSetImpl withdrawnHandles = new AttributeHandleSetImpl();
          Iterator k = states.iterator();
          while (k.hasNext()) {
              HandleState state = (HandleState)k.next();
              withdrawnHandles.addState(state);
          }
          withdrawee.callbacks.ownershipUnavailable(instance, withdrawnHandles);
      }
  }

  /**
   * Sets the proprietor first, then tells the new owner, then every other federate. attribs and
   * classes are parallel lists, one element per state, in iteration order.
   */
  void sendAcquisitionUpdate(Integer objectInstance,
                             HashSet states,
                             Federate federate,
                             byte[] updateTag)
      throws RTIinternalError {

      FederationExecution execution = federate.execution;

      AttributeHandleSetImpl handles = new AttributeHandleSetImpl();
      ArrayList attribs = new ArrayList();
      ArrayList classes = new ArrayList();
      Iterator i = states.iterator();
      while (i.hasNext()) {
          HandleState state = (HandleState)i.next();
          state.setProprietor(federate.getHandle());
          handles.addState(state);
          attribs.add(state.getAttributeHandle());
          classes.add(state.getKnownClass());
      }

      // inform the new owner
      federate.callbacks.ownershipAcquired(objectInstance, handles, updateTag);

      // inform the other federates
      i = execution.federateIterator();
      while (i.hasNext()) {
          Federate peer = execution.nextFederate(i);
          if (peer != federate) {
              peer.callbacks.ownersChanged(objectInstance,
                  federate.getHandle(), attribs, classes);
          }
      }
  }

  /**
   * When the proprietor is 0 or 1 the caller takes the attribute at once. An owner that asked for
   * release gets an acquisition notification. Any other attribute goes back to the caller as
   * unavailable.
   */
  synchronized void divestIfWanted(Integer objectInstance, AttributeHandleSetImpl handles, Federate federate)
      throws RTIinternalError {

      FederationExecution execution = federate.execution;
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
          HandleState state = index.getHandleState(attributeHandle.getHandle());
          Integer proprietor = state.getProprietor();
          if (!proprietor.equals(new Integer(0)) &&
              !proprietor.equals(new Integer(1))) {
              if (state.isAcquiring()) {
                  acquired.add(state);
              } else if (state.isReleaseRequested()) {
                  // findFederate is used here where handleRelease uses getJoinedFederate, so a
                  // departed proprietor does not raise FederateNotExecutionMember on this path.
                  offers.put(execution.findFederate(proprietor), state);
              } else {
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
          state.abandonBy(federate);
      }
      i = offers.entrySet().iterator();
      while (i.hasNext()) {
          Map.Entry entry = (Map.Entry)i.next();
          Federate offeree = (Federate)entry.getKey();
          HashSet states = (HashSet)entry.getValue();
          AttributeHandleSetImpl revocations = new AttributeHandleSetImpl();
          Iterator j = states.iterator();
          while (j.hasNext()) {
              HandleState state = (HandleState)j.next();
              revocations.addHandle(state.getAttributeHandle());
              state.setTransferring(true);
              state.abandonBy(federate);
          }
          offeree.callbacks.acquisitionNotification(objectInstance, revocations);
      }
      if (!pending.isEmpty()) {
          AttributeHandleSetImpl pendingHandles = toAttributeSet(pending);
          federate.callbacks.ownershipUnavailable(objectInstance, pendingHandles);
      }
  }

  synchronized void releaseAttributes(Integer objectInstance, AttributeHandleSetImpl handles, Federate federate, Connection connection, int handle) 
    throws IOException, RTIinternalError {
      HandleIndex index = federate.execution.getObjectInstance(objectInstance);
      if (index == null) {
          return;
      }

      MultiMap offers = new MultiMap();
      MultiMap withdrawals = new MultiMap();
      HashSet acquired = new HashSet();
      // indices and offerees are parallel lists that keep one pair per attribute, in handle order,
      // for the reply written below.
      LinkedList indices = new LinkedList();
      LinkedList offerees = new LinkedList();

      Iterator i = handles.iterator();
      while (i.hasNext()) {
          AttributeHandleImpl attributeHandle = (AttributeHandleImpl)i.next();
          HandleState state = index.getHandleState(attributeHandle.getHandle());
          Federate offeree = state.pollRequester();
          if (offeree == null) {
              offeree = state.getPendingOwner();
          }
          if (offeree != null) {
              state.setAcquisitionPending(false);
              state.setTransferring(false);
              Federate withdrawee;
              while ((withdrawee = state.pollRequester()) != null) {
                  withdrawals.put(withdrawee, state);
              }
              offers.put(offeree, state);
              indices.addLast(state);
              offerees.addLast(offeree.getHandle());
          } else {
              acquired.add(state);
          }
      }

      // reply: count, then (attribute handle, new owner handle) pairs
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      DataOutputStream output = new DataOutputStream(bos);
      // Reply layout: an int count, then count pairs of ints. For example, two attributes 5 and 7
      // passing to federates 3 and 4 give 2,5,3,7,4, which is 20 bytes.
      output.writeInt(indices.size());
      for (int j = 0; j < indices.size(); ++j) {
          HandleState state = (HandleState)indices.get(j);
          Integer offeree = (Integer)offerees.get(j);
          output.writeInt(state.getAttributeHandle());
          output.writeInt(offeree);
      }
      byte[] bytes = bos.toByteArray();
      // The reply is sent before any ownership callback, so the caller learns the new owners
      // before the federates are told.
      connection.sendMessage(handle, bytes);

      i = offers.entrySet().iterator();
      while (i.hasNext()) {
          Map.Entry entry = (Map.Entry)i.next();
          Federate offeree = (Federate)entry.getKey();
          sendAcquisitionUpdate(objectInstance, (HashSet)entry.getValue(),
              offeree, RTI.EMPTY_TAG);
      }
      i = withdrawals.entrySet().iterator();
      while (i.hasNext()) {
          Map.Entry entry = (Map.Entry)i.next();
          Federate withdrawee = (Federate)entry.getKey();
          HashSet states = (HashSet)entry.getValue();
          AttributeHandleSetImpl withdrawnHandles = new AttributeHandleSetImpl();
          Iterator k = states.iterator();
          while (k.hasNext()) {
              HandleState state = (HandleState)k.next();
              withdrawnHandles.addState(state);
          }
          withdrawee.callbacks.ownershipUnavailable(objectInstance, withdrawnHandles);
      }
  }

  synchronized void confirmRelease(Integer objectInstance, AttributeHandleSetImpl handles, Federate federate) 
      throws RTIinternalError {
      // No null check on the instance, unlike handleRelease; an unknown instance throws here.
      HandleIndex index = federate.execution.getObjectInstance(objectInstance);
      AttributeHandleSetImpl grantedHandles = new AttributeHandleSetImpl();
      Iterator i = handles.iterator();
      while (i.hasNext()) {
          AttributeHandleImpl attributeHandle = (AttributeHandleImpl)i.next();
          HandleState state = index.getHandleState(attributeHandle.getHandle());
          // Because of short-circuit evaluation, withdrawBy runs only when releaseBy returns
          // false.
          if (state.releaseBy(federate) || state.withdrawBy(federate))
              grantedHandles.addState(state);
      }
      federate.callbacks.releaseConfirmed(objectInstance, grantedHandles);
  }

  synchronized void withdrawRequests(Integer objectInstance, AttributeHandleSetImpl handles, Federate federate) 
      throws RTIinternalError {
      HandleIndex index = federate.execution.getObjectInstance(objectInstance);
      HashSet states = new HashSet();
      Iterator i = handles.iterator();
      while (i.hasNext()) {
          AttributeHandleImpl attributeHandle = (AttributeHandleImpl)i.next();
          HandleState state = index.getHandleState(attributeHandle.getHandle());
          states.add(state);
      }

      if (!states.isEmpty()) {
          MultiMap withdrawals = new MultiMap();
          Iterator j = states.iterator();
          while (j.hasNext()) {
              HandleState state = (HandleState)j.next();
              state.setAcquisitionPending(false);
              state.setTransferring(false);
              Federate withdrawee;
              while ((withdrawee = state.pollRequester()) != null) {
                  withdrawals.put(withdrawee, state);
              }
          }
          j = withdrawals.entrySet().iterator();
          while (j.hasNext()) {
              Map.Entry entry = (Map.Entry)j.next();
              Federate withdrawee = (Federate)entry.getKey();
              HashSet withdrawnStates = (HashSet)entry.getValue();
              AttributeHandleSetImpl toWithdraw = new AttributeHandleSetImpl();
              Iterator k = withdrawnStates.iterator();
              while (k.hasNext()) {
                  toWithdraw.addState((HandleState)k.next());
              }
              withdrawee.callbacks.ownershipUnavailable(objectInstance, toWithdraw);
          }
      }
  }

  synchronized void requestAcquisition(Integer objectInstance, AttributeHandleSetImpl handles, byte[] tag, Federate federate) 
      throws RTIinternalError {
      FederationExecution execution = federate.execution;
      HandleIndex index = execution.getObjectInstance(objectInstance);

      HashSet unacquired = new HashSet();
      HashSet acquired = new HashSet();
      Iterator i = handles.iterator();
      while (i.hasNext()) {
          AttributeHandleImpl attributeHandle = (AttributeHandleImpl)i.next();
          HandleState state = index.getHandleState(attributeHandle.getHandle());
          // Each attribute is marked pending before it is sorted. An attribute that is currently
          // divesting goes to the caller at once, and the other federates are asked to release
          // only the rest.
          state.setAcquisitionPending(true);
          if (state.isDivesting()) {
              state.setTransferring(true);
              acquired.add(state);
          } else {
              unacquired.add(state);
          }
      }

      if (!acquired.isEmpty())
          federate.callbacks.acquisitionNotification(objectInstance, toAttributeSet(acquired));

      if (!unacquired.isEmpty()) {
          AttributeHandleSetImpl offers = toAttributeSet(unacquired);
          i = execution.federateIterator();
          while (i.hasNext()) {
              Federate otherFederate = execution.nextFederate(i);
              if (otherFederate != federate) {
                  otherFederate.callbacks.requestRelease(objectInstance, offers, tag);
              }
          }
      }
  }

  AttributeHandleSetImpl toAttributeSet(HashSet states) {
      AttributeHandleSetImpl result = new AttributeHandleSetImpl();
      Iterator i = states.iterator();
      while (i.hasNext()) {
          HandleState state = (HandleState)i.next();
          result.addState(state);
      }
      return result;
  }

  synchronized void queryOwnership(Integer objectInstance, Integer handle, Federate federate) 
      throws RTIinternalError {
      Integer result = federate.execution.getObjectInstance(objectInstance)
          .getHandleState(handle).getProprietor();
      federate.callbacks.informOwnership(objectInstance, handle, result);
  }

  synchronized void divestUnconditionally(Integer objectInstance, AttributeHandleSetImpl handles, Federate federate)
    throws RTIinternalError {
    FederationExecution execution = federate.execution;
    HandleIndex index = execution.getObjectInstance(objectInstance);

    MultiMap offers = new MultiMap();
    MultiMap withdrawals = new MultiMap();
    HashSet acquired = new HashSet();

    Iterator i = handles.iterator();
    while (i.hasNext()) {
      AttributeHandleImpl attributeHandle = (AttributeHandleImpl)i.next();
      HandleState state = index.getHandleState(attributeHandle.getHandle());
      state.setAcquisitionPending(false);
      state.setTransferring(false);
      Federate offeree = state.pollRequester();
      if (offeree == null) {
        offeree = state.getPendingOwner();
      }
      if (offeree != null) {
        offers.put(offeree, state);
        while ((offeree = state.pollRequester()) != null) {
          withdrawals.put(offeree, state);
        }
      } else {
        acquired.add(state);
      }
    }

    Iterator j = offers.entrySet().iterator();
    while (j.hasNext()) {
      Map.Entry entry = (Map.Entry)j.next();
      Federate offeree = (Federate)entry.getKey();
      sendAcquisitionUpdate(objectInstance, (HashSet)entry.getValue(),
          offeree, RTI.EMPTY_TAG);
    }
    j = withdrawals.entrySet().iterator();
    while (j.hasNext()) {
      Map.Entry entry = (Map.Entry)j.next();
      Federate withdrawee = (Federate)entry.getKey();
      HashSet states = (HashSet)entry.getValue();
      AttributeHandleSetImpl withdrawnHandles = new AttributeHandleSetImpl();
      Iterator k = states.iterator();
      while (k.hasNext()) {
        HandleState state = (HandleState)k.next();
        withdrawnHandles.addState(state);
      }
      withdrawee.callbacks.ownershipUnavailable(objectInstance, withdrawnHandles);
    }

    if (!acquired.isEmpty()) {
      AttributeHandleSetImpl acquiredHandles = new AttributeHandleSetImpl();
      ArrayList indices = new ArrayList();
      ArrayList offerees = new ArrayList();

      j = acquired.iterator();
      while (j.hasNext()) {
        HandleState state = (HandleState)j.next();
        // With no taker, proprietor 0 marks the attribute as unowned. Every federate, the divester
        // included, gets ownersChanged, but only the others get a release request.
        state.setProprietor(new Integer(0));
        acquiredHandles.addState(state);
        indices.add(state.getAttributeHandle());
        offerees.add(state.getKnownClass());
      }
      i = execution.federateIterator();
      while (i.hasNext()) {
        Federate offereeObject = execution.nextFederate(i);
        offereeObject.callbacks.ownersChanged(objectInstance,
            new Integer(0), indices, offerees);
        if (offereeObject == federate) {
          continue;
        }
        offereeObject.callbacks.requestRelease(objectInstance, acquiredHandles, RTI.DIVESTED_TAG);
      }
    }
  }

  synchronized void resignAttributes(Integer objectInstance, AttributeHandleSetImpl handles, Federate federate)
    throws RTIinternalError {
    FederationExecution execution = federate.execution;
    HandleIndex index = execution.getObjectInstance(objectInstance);

    MultiMap offers = new MultiMap();
    MultiMap withdrawals = new MultiMap();
    HashSet acquired = new HashSet();

    Iterator i = handles.iterator();
    while (i.hasNext()) {
      AttributeHandleImpl attributeHandle = (AttributeHandleImpl)i.next();
      HandleState state = index.getHandleState(attributeHandle.getHandle());
      state.setAcquisitionPending(false);
      state.setTransferring(false);
      Federate offeree = state.pollRequester();
      if (offeree == null) {
        offeree = state.getPendingOwner();
      }
      if (offeree != null) {
        offers.put(offeree, state);
        while ((offeree = state.pollRequester()) != null) {
          withdrawals.put(offeree, state);
        }
      } else {
        acquired.add(state);
      }
    }

    Iterator j = offers.entrySet().iterator();
    while (j.hasNext()) {
      Map.Entry entry = (Map.Entry)j.next();
      Federate offeree = (Federate)entry.getKey();
      sendAcquisitionUpdate(objectInstance, (HashSet)entry.getValue(),
          offeree, RTI.EMPTY_TAG);
    }
    j = withdrawals.entrySet().iterator();
    while (j.hasNext()) {
      Map.Entry entry = (Map.Entry)j.next();
      Federate withdrawee = (Federate)entry.getKey();
      HashSet states = (HashSet)entry.getValue();
      AttributeHandleSetImpl withdrawnHandles = new AttributeHandleSetImpl();
      Iterator k = states.iterator();
      while (k.hasNext()) {
        HandleState state = (HandleState)k.next();
        withdrawnHandles.addState(state);
      }
      withdrawee.callbacks.ownershipUnavailable(objectInstance, withdrawnHandles);
    }

    // Same as divestUnconditionally, except that no release requests are sent for the unowned
    // attributes.
    if (!acquired.isEmpty()) {
        ArrayList indices = new ArrayList();
        ArrayList offerees = new ArrayList();

        j = acquired.iterator();
        while (j.hasNext()) {
            HandleState state = (HandleState)j.next();
            state.setProprietor(new Integer(0));
            indices.add(state.getAttributeHandle());
            offerees.add(state.getKnownClass());
        }
        i = execution.federateIterator();
        while (i.hasNext()) {
            Federate offereeObject = execution.nextFederate(i);
            offereeObject.callbacks.ownersChanged(objectInstance,
                new Integer(0), indices, offerees);
        }
    }
  }

  synchronized void updateProprietor(Integer objectInstance, Integer offeredAttribute, Integer newOfferee, Federate federate) 
      throws RTIinternalError {
      FederationExecution execution = federate.execution;
      HandleState state = execution.getObjectInstance(objectInstance).getHandleState(offeredAttribute);
      // Federates are told before the proprietor is set, so a callback that reads the state during
      // notification still sees the old proprietor.
      Iterator i = execution.federateIterator();
      while (i.hasNext()) {
          Federate otherFederate = execution.nextFederate(i);
          otherFederate.callbacks.proprietorChanged(objectInstance, offeredAttribute, newOfferee);
      }
      state.setProprietor(newOfferee);
  }

  synchronized void assignProprietor(Integer objectInstance, Integer offeredAttribute, Integer newProprietor, Federate federate) 
      throws RTIinternalError {
      FederationExecution execution = federate.execution;
      HandleState state = execution.getObjectInstance(objectInstance).getHandleState(offeredAttribute);
      ArrayList indices = new ArrayList();
      indices.add(offeredAttribute);
      ArrayList offerees = new ArrayList();
      // The previous proprietor goes in the list where other callers pass the known class, and it
      // is read before the state is overwritten.
      offerees.add(state.getProprietor());
      state.setProprietor(newProprietor);
      Iterator i = execution.federateIterator();
      while (i.hasNext()) {
          Federate otherFederate = execution.nextFederate(i);
          otherFederate.callbacks.ownersChanged(objectInstance, newProprietor, indices, offerees);
      }
  }
}
