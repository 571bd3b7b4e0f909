/*
 * Acts as the manager of a federation on the test CRC and runs ROVSim against it in a thread. It
 * creates the federation, registers the three sync point labels and a simManager object,
 * subscribes to MOP.Body position, and both publishes and subscribes MOP.ReferencePoint position.
 * Once the objects named rov and rov_ref are discovered, it achieves the sync points in order,
 * sending stopRequested 0 between the first and second. Next it takes ownership of the reference
 * point, moves it, and waits until the body's x rises over five reflections. Finally it sends
 * stopRequested 1 and expects ROVSim to end. The RTI callbacks and the test's polling share
 * Manager's fields under its monitor.
 */
package norvanex.rov;

import static org.junit.Assert.assertTrue;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.LogicalTime;
import hla.rti1516.MessageRetractionHandle;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.OrderType;
import hla.rti1516.RTIambassador;
import hla.rti1516.ResignAction;
import hla.rti1516.TransportationType;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import norvanex.hla.ByteArray;

import org.junit.Test;

import se.zalvivex.prti1516.FederateAmbassadorImpl;
import se.zalvivex.prti1516.RTI;
import se.zalvivex.prti1516.TestCrc;

public class ROVSimTest {

	/** A minimal manager as HLAApp expects one (three sync points, simManager), subscribing the ROV's body. */
	static class Manager extends FederateAmbassadorImpl {
		/**
		 * Holds the labels reported by federationSynchronized; the test waits on each label before
		 * achieving the next.
		 */
		final Set<String> synced = new HashSet<>();
		/**
		 * Maps object name to handle, so rov and rov_ref can be found after discovery.
		 */
		final Map<String, ObjectInstanceHandle> objects = new HashMap<>();
		/**
		 * Holds the x of each reflected position of rov, in arrival order.
		 */
		final List<Double> bodyX = new ArrayList<>();
		AttributeHandle position;
		/**
		 * Each flag is set by its callback and never reset.
		 */
		boolean reserved, owner;

		public synchronized void federationSynchronized(String label) {
			synced.add(label);
		}

		public synchronized void objectInstanceNameReservationSucceeded(String name) {
			reserved = true;
		}

		public synchronized void discoverObjectInstance(ObjectInstanceHandle o, ObjectClassHandle c, String name) {
			objects.put(name, o);
		}

		public synchronized void attributeOwnershipAcquisitionNotification(ObjectInstanceHandle o,
				AttributeHandleSet attributes, byte[] tag) {
			owner = true;
		}

		/**
		 * Time-stamped updates are passed on to the receive-order handler, so both kinds are
		 * recorded.
		 */
		public void reflectAttributeValues(ObjectInstanceHandle o, AttributeHandleValueMap values, byte[] tag,
				OrderType order, TransportationType type, LogicalTime time, OrderType received,
				MessageRetractionHandle retraction) {
			reflectAttributeValues(o, values, tag, order, type);
		}

		public synchronized void reflectAttributeValues(ObjectInstanceHandle o, AttributeHandleValueMap values,
				byte[] tag, OrderType order, TransportationType type) {
			// Before rov is discovered, objects.get returns null and equals is false, so no value
			// is kept.
			if (o.equals(objects.get("rov")) && values.containsKey(position)) {
				double[] pos = new double[6];
				// Position is six doubles; index 0 is x.
				ByteArray.fromArray(pos, (byte[]) values.get(position));
				bodyX.add(pos[0]);
			}
		}

		/**
		 * Polls every 20 ms for up to 10 s, testing the condition under the monitor. After the
		 * deadline it tests once more and fails with "timed out".
		 */
		void await(BooleanSupplier condition) throws InterruptedException {
			long end = System.currentTimeMillis() + 10000;
			while (System.currentTimeMillis() < end) {
				synchronized (this) {
					if (condition.getAsBoolean())
						return;
				}
				Thread.sleep(20);
			}
			synchronized (this) {
				assertTrue("timed out", condition.getAsBoolean());
			}
		}

		/**
		 * Is true only if each of the last n values is above the one before, which needs at least
		 * n + 1 values. For n = 5, [0,1,2,3,4,5] passes, while [1,2,3,4,5] fails because i starts
		 * at 0.
		 */
		synchronized boolean xRisesOverLast(int n) {
			int size = bodyX.size();
			for (int i = size - n; i < size; i++)
				if (i < 1 || bodyX.get(i) <= bodyX.get(i - 1))
					return false;
			return true;
		}
	}

	@Test
	public void rovBodyFollowsItsReferencePoint() throws Exception {
		int port = TestCrc.port();
		String federation = "ROVSimTest";
		String[] labels = { "Object_Registration_Completed", "Object_Initialization_Completed",
				"Object_Discovery_Completed" };
		RTIambassador rti = RTI.getRTIambassador("127.0.0.1", port);
		// The test creates the federation from the FDD, as a manager would.
		rti.createFederationExecution(federation, new File("conf/MOP_fdd.xml").toURI().toURL());
		Manager m = new Manager();
		rti.joinFederationExecution("manager", federation, m, null);
		// All three labels are registered at once, so ROVSim must achieve each one before the
		// federation synchronizes on it.
		for (String label : labels)
			rti.registerFederationSynchronizationPoint(label, null);

		ObjectClassHandle simClass = rti.getObjectClassHandle("MOP.SimManager");
		AttributeHandle stop = rti.getAttributeHandle(simClass, "stopRequested");
		AttributeHandleSet set = rti.getAttributeHandleSetFactory().create();
		set.add(stop);
		rti.publishObjectClassAttributes(simClass, set);
		rti.reserveObjectInstanceName("simManager");
		// Reserving a name completes through a callback, and the name can only be used for
		// registration after that.
		m.await(() -> m.reserved);
		ObjectInstanceHandle simManager = rti.registerObjectInstance(simClass, "simManager");

		ObjectClassHandle body = rti.getObjectClassHandle("MOP.Body");
		m.position = rti.getAttributeHandle(body, "position");
		set = rti.getAttributeHandleSetFactory().create();
		set.add(m.position);
		rti.subscribeObjectClassAttributes(body, set);
		ObjectClassHandle refClass = rti.getObjectClassHandle("MOP.ReferencePoint");
		AttributeHandle refPosition = rti.getAttributeHandle(refClass, "position");
		AttributeHandleSet refSet = rti.getAttributeHandleSetFactory().create();
		refSet.add(refPosition);
		rti.publishObjectClassAttributes(refClass, refSet);
		// rov_ref is discovered through the subscription, and publishing is needed to acquire
		// ownership of its position later.
		rti.subscribeObjectClassAttributes(refClass, refSet);

		// ROVSim as started from the command line, the example configuration pointed at this federation
		File conf = File.createTempFile("rov", ".xml");
		conf.deleteOnExit();
		// The replacements need this exact text in the example file; if it differs, nothing is
		// replaced and ROVSim joins another federation or address.
		Files.writeString(conf.toPath(), Files.readString(new File("conf/example-rov.xml").toPath())
				.replace("name=\"rov\" sessionID", "name=\"" + federation + "\" sessionID")
				.replace("hostname=\"localhost\" portnumber=\"8989\"", "hostname=\"127.0.0.1\" portnumber=\"" + port + "\""));
		Thread rov = new Thread(() -> ROVSim.main(new String[] { conf.getPath(), "conf/rov.inn" }));
		rov.start();
		try {
			// body and reference point registered before the first sync point
			m.await(() -> m.objects.containsKey("rov") && m.objects.containsKey("rov_ref"));
			// Achieving the first point only after discovery makes sure ROVSim has registered both
			// objects by then.
			rti.synchronizationPointAchieved(labels[0]);
			m.await(() -> m.synced.contains(labels[0]));
			AttributeHandleValueMap values = rti.getAttributeHandleValueMapFactory().create(1);
			// stopRequested is sent as an int: 0 here lets the run go on, and 1 below ends it.
			values.put(stop, ByteArray.toArray(new int[] { 0 }));
			rti.updateAttributeValues(simManager, values, null);
			rti.synchronizationPointAchieved(labels[1]);
			m.await(() -> m.synced.contains(labels[1]));
			rti.synchronizationPointAchieved(labels[2]);
			m.await(() -> m.synced.contains(labels[2]));

			// take the reference point's position, as the controller does, and move it 5 m ahead
			ObjectInstanceHandle ref = m.objects.get("rov_ref");
			// The update below needs the attribute owned, so the test waits for the ownership
			// notification first.
			rti.attributeOwnershipAcquisition(ref, refSet, null);
			m.await(() -> m.owner);
			values = rti.getAttributeHandleValueMapFactory().create(1);
			// Moves the reference to x = 5 with every other value 0.
			values.put(refPosition, ByteArray.toArray(new double[] { 5, 0, 0, 0, 0, 0 }));
			rti.updateAttributeValues(ref, values, null);
			m.await(() -> m.xRisesOverLast(5));

			values = rti.getAttributeHandleValueMapFactory().create(1);
			values.put(stop, ByteArray.toArray(new int[] { 1 }));
			rti.updateAttributeValues(simManager, values, null);
			// ROVSim is given 10 s to end after the stop request.
			rov.join(10000);
			assertTrue("ROVSim did not stop", !rov.isAlive());
		} finally {
			// Resigns and destroys the federation even when an assertion fails.
			rti.resignFederationExecution(ResignAction.DELETE_OBJECTS_THEN_DIVEST);
			rti.destroyFederationExecution(federation);
		}
	}
}
