/*
 * Abstract JUnit base that, before each test, creates a federation named after the concrete test
 * class from conf/MOP_fdd.xml and joins two federates, A and B, to it on the port TestCrc.port()
 * gives. Each federate gets its own Recorder, which turns callbacks into text lines that the test
 * thread waits on with await or has. After each test both federates resign and A destroys the
 * federation. registerShip gives subclasses a Body instance named ship that A owns and B has
 * discovered.
 */
package se.zalvivex.prti1516;

import static org.junit.Assert.fail;

import hla.rti1516.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;

/** Two federates joined to their own federation on conf/MOP_fdd.xml, recording their callbacks. */
public abstract class TwoFederates {

	/**
	 * Object class whose position and velocity attribute handles join looks up through A.
	 */
	static final String BODY = "HLAobjectRoot.MOP.Body";
	/** A MOM class the RTI does not handle itself: delivered as any other interaction. */
	static final String REPORT = "HLAinteractionRoot.HLAmanager.HLAfederate.HLAreport.HLAreportMOMexception";

	/** Records callbacks as lines ("discover ship", "reflect 12=a"); the test thread waits for them. */
	static class Recorder extends FederateAmbassadorImpl {
		/**
		 * Guarded by the Recorder's monitor: add, await and has are synchronized, so callback
		 * threads and the test thread never touch the list at once. Matching uses whole-line
		 * equality, so an awaited line must equal the recorded text exactly.
		 */
		final List<String> events = new ArrayList<String>();

		synchronized void add(String event) {
			events.add(event);
			// Wakes every waiter, so any pending await or has re-checks the list.
			notifyAll();
		}

		synchronized void await(String event) throws InterruptedException {
			// The deadline is fixed once, so repeated wakeups for other events still give a total
			// limit of 10 s rather than 10 s per wakeup.
			long end = System.currentTimeMillis() + 10000;
			while (!events.contains(event)) {
				long left = end - System.currentTimeMillis();
				// Checking before waiting matters because wait(0) would block with no time limit.
				// fail throws, so the loop never reaches wait with a value of zero or less.
				if (left <= 0) {
					fail("no " + event + " in " + events);
				}
				wait(left);
			}
		}

		/** Waits up to 100 ms for the event; true if it has come. */
		synchronized boolean has(String event) throws InterruptedException {
			if (!events.contains(event)) {
				// Waits once only: a notify for any other event ends the wait early, so an event
				// arriving later within the 100 ms can still give false.
				wait(100);
			}
			return events.contains(event);
		}

		/**
		 * Renders each entry as " key=value", with the key's toString and the value bytes decoded
		 * in the platform charset. For example, a value of "a".getBytes() under a handle printing
		 * as 12 gives " 12=a". An empty map gives an empty string, and a non-byte[] value throws
		 * ClassCastException.
		 */
		String values(Map<?, ?> map) {
			StringBuilder s = new StringBuilder();
			for (Map.Entry<?, ?> e : map.entrySet()) {
				s.append(' ').append(e.getKey()).append('=').append(new String((byte[]) e.getValue()));
			}
			return s.toString();
		}

		public void objectInstanceNameReservationSucceeded(String name) {
			add("reserved " + name);
		}

		public void discoverObjectInstance(ObjectInstanceHandle o, ObjectClassHandle c, String name) {
			add("discover " + name);
		}

		public void reflectAttributeValues(ObjectInstanceHandle o, AttributeHandleValueMap values, byte[] tag,
				OrderType order, TransportationType type) {
			// Records one line per attribute, so a test can await a single attribute regardless of
			// map order. An update carrying position and velocity yields two separate reflect
			// lines.
			for (Object k : values.keySet()) {
				add("reflect" + values(java.util.Collections.singletonMap(k, values.get(k))));
			}
		}

		public void provideAttributeValueUpdate(ObjectInstanceHandle o, AttributeHandleSet attributes, byte[] tag) {
			add("provide " + attributes);
		}

		public void receiveInteraction(InteractionClassHandle c, ParameterHandleValueMap values, byte[] tag,
				OrderType order, TransportationType type) {
			// Unlike reflect, all parameters go on one line, so the text follows the map's
			// iteration order.
			add("receive" + values(values));
		}

		public void removeObjectInstance(ObjectInstanceHandle o, byte[] tag, OrderType order) {
			add("remove " + o);
		}

		public void requestAttributeOwnershipAssumption(ObjectInstanceHandle o, AttributeHandleSet attributes, byte[] tag) {
			add("assume " + attributes);
		}

		public void requestDivestitureConfirmation(ObjectInstanceHandle o, AttributeHandleSet attributes) {
			add("confirm " + attributes);
		}

		public void attributeOwnershipAcquisitionNotification(ObjectInstanceHandle o, AttributeHandleSet attributes,
				byte[] tag) {
			add("acquired " + attributes);
		}

		public void informAttributeOwnership(ObjectInstanceHandle o, AttributeHandle attribute, FederateHandle owner) {
			// Tests can build the expected line from the attribute handle and handleA, since both
			// are printed with toString.
			add("owner " + attribute + " " + owner);
		}
	}

	/**
	 * Each test class gets its own federation name.
	 */
	final String federation = getClass().getSimpleName();
	RTIambassador a;
	/**
	 * A's handle is kept so tests can match owner lines; B's handle is not stored.
	 */
	FederateHandle handleA;
	RTIambassador b;
	Recorder ra = new Recorder();
	Recorder rb = new Recorder();
	ObjectClassHandle body;
	AttributeHandle position;
	AttributeHandle velocity;

	@Before
	public void join() throws Exception {
		// Both ambassadors connect to the same port.
		int port = TestCrc.port();
		a = RTI.getRTIambassador("127.0.0.1", port);
		b = RTI.getRTIambassador("127.0.0.1", port);
		// Only A creates the federation, and B joins after it, so the federation exists before
		// either join.
		a.createFederationExecution(federation, new File("conf/MOP_fdd.xml").toURI().toURL());
		handleA = a.joinFederationExecution("A", federation, ra, null);
		b.joinFederationExecution("B", federation, rb, null);
		// These handles are obtained through A but are also put into B's sets, for example in
		// registerShip.
		body = a.getObjectClassHandle(BODY);
		position = a.getAttributeHandle(body, "position");
		velocity = a.getAttributeHandle(body, "velocity");
	}

	@After
	public void resign() throws Exception {
		// Both federates resign before the destroy call. DELETE_OBJECTS_THEN_DIVEST also removes
		// the ship A registered.
		a.resignFederationExecution(ResignAction.DELETE_OBJECTS_THEN_DIVEST);
		b.resignFederationExecution(ResignAction.DELETE_OBJECTS_THEN_DIVEST);
		a.destroyFederationExecution(federation);
	}

	AttributeHandleSet set(RTIambassador rti, AttributeHandle... handles) throws Exception {
		// Built from the given ambassador's factory; with no handles the set is empty.
		AttributeHandleSet set = rti.getAttributeHandleSetFactory().create();
		for (AttributeHandle h : handles) {
			set.add(h);
		}
		return set;
	}

	/** A publishes Body, B subscribes; A registers a reserved name, B discovers it and A hears of that. */
	ObjectInstanceHandle registerShip() throws Exception {
		// Publish and subscribe come first, so that B can discover the instance once it is
		// registered.
		a.publishObjectClassAttributes(body, set(a, position, velocity));
		b.subscribeObjectClassAttributes(body, set(b, position, velocity));
		a.reserveObjectInstanceName("ship");
		// The name must be reported as reserved before registerObjectInstance uses it.
		ra.await("reserved ship");
		ObjectInstanceHandle ship = a.registerObjectInstance(body, "ship");
		rb.await("discover ship");
		// The expected text is the toString of a freshly built set, so it matches only if it
		// prints like the set the RTI passed.
		ra.await("provide " + set(a, position, velocity)); // autoProvide: A knows B has discovered it
		return ship;
	}

}
