/*
 * Tests time management over the shared CRC with a fresh federation per test. The first join
 * creates it, each join is recorded, and after the test all joined federates resign before the
 * first destroys it. A Recorder turns time callbacks, provide requests and time-stamped
 * reflections into strings in arrival order, and await polls for one. The first test shows a
 * time-stamped update reaching a constrained federate only at the grant that covers its stamp; the
 * second shows a lone federate's time calls refused in states that forbid them.
 */
package se.zalvivex.prti1516;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.InvalidLookahead;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeAlreadyPassed;
import hla.rti1516.MessageRetractionHandle;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.OrderType;
import hla.rti1516.RTIambassador;
import hla.rti1516.ResignAction;
import hla.rti1516.TimeConstrainedAlreadyEnabled;
import hla.rti1516.TimeRegulationAlreadyEnabled;
import hla.rti1516.TimeRegulationIsNotEnabled;
import hla.rti1516.TransportationType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** Time management between a regulating and a constrained federate. */
public class TimeManagementTest {

	/** Records the time callbacks and the time-stamped reflections, in arrival order. */
	static class Recorder extends FederateAmbassadorImpl {
		final List<String> events = new ArrayList<String>();

		/**
		 * Synchronized so that callback additions and the test's checks do not race.
		 */
		synchronized void add(String event) {
			events.add(event);
		}

		synchronized boolean has(String event) {
			return events.contains(event);
		}

		public void timeRegulationEnabled(LogicalTime t) {
			add("regulating " + t);
		}

		public void timeConstrainedEnabled(LogicalTime t) {
			add("constrained " + t);
		}

		public void timeAdvanceGrant(LogicalTime t) {
			add("grant " + t);
		}

		public void provideAttributeValueUpdate(ObjectInstanceHandle o, AttributeHandleSet attributes, byte[] tag) {
			add("provide");
		}

		public void reflectAttributeValues(ObjectInstanceHandle o, AttributeHandleValueMap values, byte[] tag,
				OrderType sent, TransportationType type, LogicalTime t, OrderType received) {
			// Records the first value's bytes as text, with the time stamp and the order it was
			// received in, for example reflect at5 time<5.0> TIMESTAMP.
			add("reflect " + new String((byte[]) values.values().iterator().next()) + " " + t + " " + received);
		}

		public void reflectAttributeValues(ObjectInstanceHandle o, AttributeHandleValueMap values, byte[] tag,
				OrderType sent, TransportationType type, LogicalTime t, OrderType received,
				MessageRetractionHandle retraction) {
			// The form with a retraction handle logs the same way.
			reflectAttributeValues(o, values, tag, sent, type, t, received);
		}
	}

	/**
	 * The nanosecond suffix keeps names apart on the CRC shared by all test classes.
	 */
	final String federation = "time" + System.nanoTime();
	final List<RTIambassador> joined = new ArrayList<RTIambassador>();

	RTIambassador join(String name, Recorder recorder) throws Exception {
		RTIambassador rti = RTI.getRTIambassador("127.0.0.1", TestCrc.port());
		// Only the first join creates the federation.
		if (joined.isEmpty()) {
			rti.createFederationExecution(federation, new File("conf/MOP_fdd.xml").toURI().toURL());
		}
		rti.joinFederationExecution(name, federation, recorder, null);
		joined.add(rti);
		return rti;
	}

	@After
	public void leave() throws Exception {
		for (RTIambassador rti : joined) {
			rti.resignFederationExecution(ResignAction.DELETE_OBJECTS);
		}
		// A test that joined nobody has nothing to destroy.
		if (!joined.isEmpty()) {
			joined.get(0).destroyFederationExecution(federation);
		}
	}

	static void await(Recorder recorder, String event) throws InterruptedException {
		// Up to 100 checks 100 ms apart, about 10 s.
		for (int i = 0; i < 100 && !recorder.has(event); i++) {
			Thread.sleep(100);
		}
		synchronized (recorder) {
			assertTrue(event + " not in " + recorder.events, recorder.events.contains(event));
		}
	}

	/**
	 * Whole seconds with a zero fraction; time(5) prints as time<5.0>.
	 */
	static LogicalTime time(int seconds) {
		return new LogicalTimeDouble(seconds, 0);
	}

	@Test
	public void timeStampedUpdateIsDeliveredAtTheGrant() throws Exception {
		Recorder sender = new Recorder();
		Recorder receiver = new Recorder();
		RTIambassador a = join("regulating", sender);
		RTIambassador b = join("constrained", receiver);

		// A regulates with a lookahead of 1 s, so at time 0 its earliest allowed stamp is 1.
		a.enableTimeRegulation(new LogicalTimeIntervalDouble(1, 0));
		await(sender, "regulating " + time(0));
		b.enableTimeConstrained();
		await(receiver, "constrained " + time(0));

		ObjectClassHandle manager = a.getObjectClassHandle("HLAobjectRoot.MOP.SimManager");
		AttributeHandle info = a.getAttributeHandle(manager, "RTInfo");
		AttributeHandleSet set = a.getAttributeHandleSetFactory().create();
		set.add(info);
		a.publishObjectClassAttributes(manager, set);
		b.subscribeObjectClassAttributes(manager, set);
		ObjectInstanceHandle instance = a.registerObjectInstance(manager);
		// with autoProvide the owner is asked for values once the subscriber has discovered the instance
		await(sender, "provide");

		AttributeHandleValueMap values = a.getAttributeHandleValueMapFactory().create(1);
		values.put(info, "at5".getBytes());
		// Stamped 5, beyond A's time plus lookahead of 0 + 1.
		a.updateAttributeValues(instance, values, new byte[0], time(5));

		// the regulating federate advances past the update; the constrained one gets it only with its grant
		a.timeAdvanceRequest(time(10));
		await(sender, "grant " + time(10));
		// A grant to 3 comes before the stamp 5, so nothing is reflected yet.
		b.timeAdvanceRequest(time(3));
		await(receiver, "grant " + time(3));
		// Advancing to 6 passes the stamp, so the reflection at 5 is delivered before the grant to
		// 6.
		b.timeAdvanceRequest(time(6));
		await(receiver, "grant " + time(6));
		synchronized (receiver) {
			// The whole log pins the order: the TIMESTAMP reflection sits between the grants to 3
			// and 6.
			assertEquals("[constrained time<0.0>, grant time<3.0>, reflect at5 time<5.0> TIMESTAMP, grant time<6.0>]",
					receiver.events.toString());
		}
	}

	@Test
	public void timeRulesRefuseWhatTheStateForbids() throws Exception {
		Recorder recorder = new Recorder();
		RTIambassador a = join("alone", recorder);
		try {
			// A lookahead exists only once regulation is on.
			a.queryLookahead();
			fail("lookahead of a federate not regulating");
		} catch (TimeRegulationIsNotEnabled expected) {
		}
		try {
			a.enableTimeRegulation(new LogicalTimeIntervalDouble(-1, 0));
			fail("negative lookahead");
		} catch (InvalidLookahead expected) {
		}
		// This lookahead of 2 is the one the update check at the end relies on.
		a.enableTimeRegulation(new LogicalTimeIntervalDouble(2, 0));
		await(recorder, "regulating " + time(0));
		try {
			a.enableTimeRegulation(new LogicalTimeIntervalDouble(2, 0));
			fail("regulation enabled twice");
		} catch (TimeRegulationAlreadyEnabled expected) {
		}
		a.enableTimeConstrained();
		await(recorder, "constrained " + time(0));
		try {
			a.enableTimeConstrained();
			fail("constrained enabled twice");
		} catch (TimeConstrainedAlreadyEnabled expected) {
		}
		// After the grant to 4, time 3 has already passed.
		a.timeAdvanceRequest(time(4));
		await(recorder, "grant " + time(4));
		try {
			a.timeAdvanceRequest(time(3));
			fail("time in the past");
		} catch (LogicalTimeAlreadyPassed expected) {
		}
		// a regulating federate sends no earlier than its time plus lookahead (4 + 2)
		ObjectClassHandle manager = a.getObjectClassHandle("HLAobjectRoot.MOP.SimManager");
		AttributeHandle info = a.getAttributeHandle(manager, "RTInfo");
		AttributeHandleSet set = a.getAttributeHandleSetFactory().create();
		set.add(info);
		a.publishObjectClassAttributes(manager, set);
		AttributeHandleValueMap values = a.getAttributeHandleValueMapFactory().create(1);
		values.put(info, new byte[1]);
		try {
			// Registration succeeds because the class is published; the update stamped 5 falls
			// below 6 and is refused.
			a.updateAttributeValues(a.registerObjectInstance(manager), values, new byte[0], time(5));
			fail("update inside the lookahead");
		} catch (InvalidLogicalTime expected) {
		}
	}
}
