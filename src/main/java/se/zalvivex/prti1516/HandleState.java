/*
 * Keeps per-attribute bookkeeping: a SubscriptionRecord, a current Integer handle and the handle
 * it replaced, notified and received flags, and two first-in first-out queues of Federate entries
 * for pending events and deferred requests. The handle changes only through setHandle, which first
 * copies the current value into lastHandle. lastHandle therefore holds the most recently replaced
 * value, and it is 0 before any change.
 */
package se.zalvivex.prti1516;

import hla.rti1516.OrderType;

import java.io.Serializable;
import java.util.LinkedList;

class HandleState implements Serializable {

	HandleState(SubscriptionRecord attribute, Integer handle) {
		this.attribute = attribute;
		this.handle = handle;
		lastHandle = new Integer(0);
		orderType = attribute.getOrderType();
		pendingEvents = new LinkedList();
		deferredEvents = new LinkedList();
	}

	SubscriptionRecord getAttribute() {
		return attribute;
	}

	Integer getAttributeHandle() {
		return attribute.getHandle();
	}

	Integer getLastHandle() {
		return lastHandle;
	}

	private void commitHandle() {
		lastHandle = handle;
	}

	Integer getHandle() {
		return handle;
	}

	/**
	 * The commit must come before the assignment: with handle 5, setHandle(9) leaves lastHandle 5
	 * and handle 9.
	 */
	void setHandle(Integer number) {
		commitHandle();
		handle = number;
	}

	/**
	 * Uses handle.equals, so it matches only when getFederateId returns an Integer of the same
	 * value.
	 */
	boolean matchesEvent(Federate owner) {
		return handle.equals(owner.getFederateId());
	}

	boolean isHandleOne() {
		return handle.equals(new Integer(1));
	}

	boolean isNotified() {
		return notified;
	}

	void setNotified(boolean notified) {
		this.notified = notified;
	}

	void setReceived(boolean flag) {
		received = flag;
	}

	boolean isReceived() {
		return received;
	}

	boolean hasPendingEvents() {
		return !pendingEvents.isEmpty();
	}

	void addEvent(Federate event) {
		pendingEvents.addLast(event);
	}

	/**
	 * Takes from the head of the queue and returns null when the queue is empty, where removeFirst
	 * would throw.
	 */
	Federate pollEvent() {
		if (pendingEvents.isEmpty()) {
			return null;
		} else {
			return (Federate) pendingEvents.removeFirst();
		}
	}

	/**
	 * LinkedList.remove drops only the first equal entry and returns false if there is none.
	 */
	boolean removeEvent(Federate subject) {
		return pendingEvents.remove(subject);
	}

	void addDeferredRequest(Federate state) {
		deferredEvents.addLast(state);
	}

	/**
	 * Same first-in first-out order as pollEvent, but on the deferred queue, which is kept apart
	 * from pending events.
	 */
	Federate pollDeferred() {
		if (deferredEvents.isEmpty()) {
			return null;
		} else {
			return (Federate) deferredEvents.removeFirst();
		}
	}

	boolean hasDeferred() {
		return !deferredEvents.isEmpty();
	}

	boolean removeDeferred(Federate ownerState) {
		return deferredEvents.remove(ownerState);
	}

	void clearDeferred() {
		deferredEvents.clear();
	}

	public String toString() {
		return new StringBuffer("Attribute<").append(attribute.getName()).append(", ").append(getAttributeHandle()).append(">").toString();
	}

	SubscriptionRecord attribute;
	private Integer handle;
	private Integer lastHandle;
	private OrderType orderType;
	private boolean notified;
	private boolean received;
	private LinkedList pendingEvents;
	private LinkedList deferredEvents;

}
