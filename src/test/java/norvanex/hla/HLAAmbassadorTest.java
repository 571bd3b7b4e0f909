/*
 * Runs two federates against the test CRC in one JVM. An Observer, joined directly through the RTI
 * ambassador, subscribes to MOP.Body position, while HLAAmbassadorHelper joins as the mover,
 * publishes that attribute, registers an object and updates its six doubles. The test checks that
 * the observer reflects the same values, and that an unknown class gives a negative handle from
 * the ambassador but an HLAException from the helper. The finally block resigns both federates and
 * destroys the federation.
 */
package norvanex.hla;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.OrderType;
import hla.rti1516.RTIambassador;
import hla.rti1516.ResignAction;
import hla.rti1516.TransportationType;

import java.io.File;

import norvanex.hla.app.HLAAmbassadorHelper;
import norvanex.hla.app.HLAException;

import org.junit.Test;

import se.zalvivex.prti1516.FederateAmbassadorImpl;
import se.zalvivex.prti1516.RTI;
import se.zalvivex.prti1516.TestCrc;

public class HLAAmbassadorTest {

	/** The second federate: keeps the last reflected position. */
	static class Observer extends FederateAmbassadorImpl {
		/**
		 * Set by the test after joining and before subscribing; reflections without this attribute
		 * are ignored.
		 */
		AttributeHandle position;
		double[] reflected;

		public synchronized void reflectAttributeValues(hla.rti1516.ObjectInstanceHandle o,
				AttributeHandleValueMap values, byte[] tag, OrderType order, TransportationType type) {
			if (values.containsKey(position)) {
				// A fresh array for each reflection, filled by ByteArray.fromArray with six
				// doubles from the attribute bytes.
				reflected = new double[6];
				ByteArray.fromArray(reflected, (byte[]) values.get(position));
				// Wakes await; both methods lock the observer, so the waiting thread sees the new
				// array.
				notifyAll();
			}
		}

		synchronized double[] await(long millis) throws InterruptedException {
			long end = System.currentTimeMillis() + millis;
			while (reflected == null && System.currentTimeMillis() < end) {
				// Waits only for the time left, so a wakeup without a reflection does not stretch
				// the total past millis.
				wait(end - System.currentTimeMillis());
			}
			return reflected;
		}
	}

	@Test
	public void bodyPositionIsReflectedInASecondFederate() throws Exception {
		int port = TestCrc.port();
		String federation = "HLAAmbassadorTest";
		RTIambassador rti = RTI.getRTIambassador("127.0.0.1", port);
		rti.createFederationExecution(federation, new File("conf/MOP_fdd.xml").toURI().toURL());
		Observer observer = new Observer();
		rti.joinFederationExecution("observer", federation, observer, null);
		ObjectClassHandle body = rti.getObjectClassHandle("MOP.Body");
		observer.position = rti.getAttributeHandle(body, "position");
		AttributeHandleSet set = rti.getAttributeHandleSetFactory().create();
		set.add(observer.position);
		rti.subscribeObjectClassAttributes(body, set);

		HLAAmbassadorHelper helper = HLAAmbassadorHelper.getInstance();
		helper.joinFederation("127.0.0.1", port, federation, "mover", 1.0);
		try {
			int ch = helper.getClassHandle("MOP.Body");
			int ah = helper.getClassAttributeHandle(ch, "position");
			helper.publishClassAttributes(ch, new int[] { ah }, new int[] { AttributeType.i_DOUBLE });
			int oh = helper.registerObject("ship", ch);
			helper.initializeObjectAttributes(oh, new int[] { ah }, new int[] { 6 });
			// The array is changed in place and never handed back, so the helper's send reads
			// these values from it.
			double[] position = helper.getDoubleAttribute(oh, ah);
			for (int i = 0; i < 6; i++) {
				position[i] = i + .5;
			}
			// An update sent before the observer has discovered the object reaches no one, so the mover
			// updates each step, as a federate does, until the observer reflects it.
			double[] reflected = null;
			for (int step = 0; reflected == null && step < 20; step++) {
				// Each step marks the attribute as changed before sending, then waits up to 500
				// ms, for at most 20 steps (about ten seconds).
				helper.attributeUpdated(oh, ah);
				helper.sendObjectUpdates(oh);
				reflected = observer.await(500);
			}
			assertArrayEquals(new double[] { .5, 1.5, 2.5, 3.5, 4.5, 5.5 }, reflected, 0);

			// an unknown class: a negative code from the ambassador, HLAException through the helper
			assertTrue(helper.getAmbassador().getClassHandle("MOP.NoSuchClass") < 0);
			try {
				helper.getClassHandle("MOP.NoSuchClass");
				fail("no HLAException");
			} catch (HLAException expected) {
				assertTrue(expected.getMessage().contains("MOP.NoSuchClass"));
			}
		} finally {
			helper.resignFederate();
			rti.resignFederationExecution(ResignAction.DELETE_OBJECTS_THEN_DIVEST);
			// The federation can be destroyed only after both federates have resigned, which is
			// why this call comes last.
			rti.destroyFederationExecution(federation);
		}
	}
}
