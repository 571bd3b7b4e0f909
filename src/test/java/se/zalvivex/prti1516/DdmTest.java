/*
 * Two federates on the test CRC join a fresh federation whose FDD is MOP's with an extra "depth"
 * dimension. Federate a publishes SimManager's RTInfo with an update region, and b subscribes with
 * its own region. Each federate has a Recorder that lists its callbacks in order, so a test can
 * wait for an event and check the sequence. The helpers region, set, with, update and move build
 * the RTI arguments. @Before joins both federates and looks up the handles; @After resigns them
 * and destroys the federation.
 */
package se.zalvivex.prti1516;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.AttributeRegionAssociation;
import hla.rti1516.AttributeSetRegionSetPairList;
import hla.rti1516.DimensionHandle;
import hla.rti1516.DimensionHandleSet;
import hla.rti1516.InvalidRangeBound;
import hla.rti1516.InvalidRegion;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.OrderType;
import hla.rti1516.RTIambassador;
import hla.rti1516.RangeBounds;
import hla.rti1516.RegionHandle;
import hla.rti1516.RegionHandleSet;
import hla.rti1516.RegionInUseForUpdateOrSubscription;
import hla.rti1516.RegionNotCreatedByThisFederate;
import hla.rti1516.ResignAction;
import hla.rti1516.TransportationType;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Data distribution management: regions on a dimension decide which updates a subscriber gets. */
public class DdmTest {

	/** Records reflected values, scope advisories and requests to provide values, in arrival order. */
	static class Recorder extends FederateAmbassadorImpl {
		/**
		 * The list is guarded by the Recorder's monitor. Callbacks add to it inside synchronized
		 * methods, and readers take a copy through events().
		 */
		final List<String> events = new ArrayList<String>();

		public synchronized void reflectAttributeValues(ObjectInstanceHandle o, AttributeHandleValueMap values,
				byte[] tag, OrderType order, TransportationType type) {
			// Only the first value is decoded. update() sends just RTInfo, so that value is the
			// RTInfo string, read with the platform charset.
			events.add(new String((byte[]) values.values().iterator().next()));
		}

		public synchronized void provideAttributeValueUpdate(ObjectInstanceHandle o, AttributeHandleSet a, byte[] tag) {
			events.add("provide");
		}

		public synchronized void attributesInScope(ObjectInstanceHandle o, AttributeHandleSet a) {
			events.add("in scope");
		}

		public synchronized void attributesOutOfScope(ObjectInstanceHandle o, AttributeHandleSet a) {
			events.add("out of scope");
		}

		/** Waits until the event has arrived count times (an owner may be asked to provide more often); gives the events then. */
		List<String> await(String event, int count) throws InterruptedException {
			// Polls up to 100 times at 50 ms, about 5 s in all. Each count works on a fresh copy,
			// so no lock is held during the sleep and callbacks can keep adding. The assertion
			// needs at least count occurrences, not exactly count.
			for (int i = 0; i < 100 && Collections.frequency(events(), event) < count; i++) {
				Thread.sleep(50);
			}
			assertTrue(events().toString(), Collections.frequency(events(), event) >= count);
			return events();
		}

		synchronized List<String> events() {
			return new ArrayList<String>(events);
		}
	}

	/**
	 * The nanoTime suffix gives each test its own federation name on the shared CRC, so creating
	 * one cannot clash with a federation of the same name from another test.
	 */
	final String federation = "ddm" + System.nanoTime();
	final Recorder subscriber = new Recorder();
	final Recorder publisher = new Recorder();
	RTIambassador a;
	RTIambassador b;
	ObjectClassHandle manager;
	AttributeHandleSet info;
	DimensionHandle depth;

	/** conf/MOP_fdd.xml with a dimension "depth" (upper bound 100) on SimManager's RTInfo. */
	static URL fddWithDimension() throws Exception {
		// Two text edits are made. A dimensions section is inserted after the closing interactions
		// tag. Then dimensions="depth" is appended, through $1, to the first tag where
		// name="RTInfo" is followed inside the same tag by sharing="PublishSubscribe". If no tag
		// matches, replaceFirst leaves the text unchanged and RTInfo gets no dimension.
		String fdd = new String(Files.readAllBytes(new File("conf/MOP_fdd.xml").toPath()), "UTF-8")
				.replace("</interactions>", "</interactions>\n  <dimensions>\n    <dimension name=\"depth\""
						+ " dataType=\"HLAinteger32BE\" upperBound=\"100\" normalization=\"linear\"/>\n  </dimensions>")
				.replaceFirst("(name=\"RTInfo\"[^>]*sharing=\"PublishSubscribe\")", "$1 dimensions=\"depth\"");
		File file = File.createTempFile("ddm", ".xml");
		file.deleteOnExit();
		Files.write(file.toPath(), fdd.getBytes("UTF-8"));
		return file.toURI().toURL();
	}

	@Before
	public void join() throws Exception {
		a = RTI.getRTIambassador("127.0.0.1", TestCrc.port());
		b = RTI.getRTIambassador("127.0.0.1", TestCrc.port());
		a.createFederationExecution(federation, fddWithDimension());
		a.joinFederationExecution("publisher", federation, publisher, null);
		b.joinFederationExecution("subscriber", federation, subscriber, null);
		manager = a.getObjectClassHandle("HLAobjectRoot.MOP.SimManager");
		info = a.getAttributeHandleSetFactory().create();
		info.add(a.getAttributeHandle(manager, "RTInfo"));
		// depth, manager and info are looked up through a but are also passed to b's calls.
		depth = a.getDimensionHandle("depth");
	}

	@After
	public void resign() throws Exception {
		a.resignFederationExecution(ResignAction.DELETE_OBJECTS);
		b.resignFederationExecution(ResignAction.DELETE_OBJECTS);
		a.destroyFederationExecution(federation);
	}

	/** A committed region of the given federate over [lower, upper) of depth. */
	RegionHandle region(RTIambassador rti, long lower, long upper) throws Exception {
		// Bounds set on a region take effect only on commit. Committing a region before its bounds
		// are set is refused, as the second test shows.
		DimensionHandleSet dimensions = rti.getDimensionHandleSetFactory().create();
		dimensions.add(depth);
		RegionHandle region = rti.createRegion(dimensions);
		rti.setRangeBounds(region, depth, new RangeBounds(lower, upper));
		rti.commitRegionModifications(set(region));
		return region;
	}

	RegionHandleSet set(RegionHandle region) throws Exception {
		RegionHandleSet regions = a.getRegionHandleSetFactory().create();
		regions.add(region);
		return regions;
	}

	AttributeSetRegionSetPairList with(RegionHandle region) throws Exception {
		AttributeSetRegionSetPairList list = a.getAttributeSetRegionSetPairListFactory().create(1);
		list.add(new AttributeRegionAssociation(info, set(region)));
		return list;
	}

	void update(ObjectInstanceHandle instance, String value) throws Exception {
		AttributeHandleValueMap values = a.getAttributeHandleValueMapFactory().create(1);
		values.put(info.iterator().next(), value.getBytes());
		a.updateAttributeValues(instance, values, new byte[0]);
	}

	@Test
	public void onlyAnUpdateInsideTheSubscribedRegionIsDelivered() throws Exception {
		// The scope advisories make b receive the "in scope" and "out of scope" callbacks that the
		// final sequence checks.
		b.enableAttributeScopeAdvisorySwitch();
		b.subscribeObjectClassAttributesWithRegions(manager, with(region(b, 0, 50)));
		a.publishObjectClassAttributes(manager, info);
		// a's region [60,70) does not overlap b's [0,50), so the first "outside" update is not
		// delivered to b.
		RegionHandle sent = region(a, 60, 70);
		ObjectInstanceHandle instance = a.registerObjectInstanceWithRegions(manager, with(sent));
		update(instance, "outside");
		// the subscriber discovers the instance once its update region overlaps; with autoProvide the owner
		// is asked for values each time the region comes in scope
		move(sent, 10, 20);
		// A provide request means the RTI has matched the regions. Sending "inside" only after it
		// keeps the update from arriving before the subscriber knows the instance.
		publisher.await("provide", 1);
		update(instance, "inside");
		subscriber.await("inside", 1);

		move(sent, 60, 70);
		// Moving the region back out of range brings "out of scope", and the "outside" update sent
		// while there is not delivered.
		subscriber.await("out of scope", 1);
		update(instance, "outside");
		move(sent, 10, 20);
		// Bringing the region back gives a second "in scope" and, through auto-provide, a second
		// request to the owner.
		subscriber.await("in scope", 2);
		publisher.await("provide", 2);
		update(instance, "inside");
		// No "outside" entry appears, and each "inside" follows an "in scope".
		assertEquals("[in scope, inside, out of scope, in scope, inside]", subscriber.await("inside", 2).toString());
	}

	void move(RegionHandle region, long lower, long upper) throws Exception {
		a.setRangeBounds(region, depth, new RangeBounds(lower, upper));
		a.commitRegionModifications(set(region));
	}

	@Test
	public void regionRulesRefuseBadBoundsAndForeignOrBusyRegions() throws Exception {
		DimensionHandleSet dimensions = a.getDimensionHandleSetFactory().create();
		dimensions.add(depth);
		RegionHandle region = a.createRegion(dimensions);
		try {
			// The region has no range bounds yet, so the commit is refused with InvalidRegion.
			a.commitRegionModifications(set(region));
			fail("range bounds not set");
		} catch (InvalidRegion expected) {
		}
		try {
			// 101 passes the upper bound of 100 set for depth in fddWithDimension.
			a.setRangeBounds(region, depth, new RangeBounds(10, 101));
			fail("upper bound past the dimension's");
		} catch (InvalidRangeBound expected) {
		}
		try {
			// Equal lower and upper bounds give an empty range, which is refused.
			a.setRangeBounds(region, depth, new RangeBounds(20, 20));
			fail("empty range");
		} catch (InvalidRangeBound expected) {
		}
		RegionHandle used = region(b, 0, 10);
		try {
			// used was created by b, so a may not change its bounds.
			a.setRangeBounds(used, depth, new RangeBounds(0, 5));
			fail("another federate's region");
		} catch (RegionNotCreatedByThisFederate expected) {
		}
		b.subscribeObjectClassAttributesWithRegions(manager, with(used));
		try {
			// b's subscription still refers to used, so deleting it is refused.
			b.deleteRegion(used);
			fail("region in use by a subscription");
		} catch (RegionInUseForUpdateOrSubscription expected) {
		}
	}
}
