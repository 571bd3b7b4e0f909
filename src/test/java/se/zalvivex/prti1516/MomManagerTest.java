package se.zalvivex.prti1516;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.FederateHandle;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.OrderType;
import hla.rti1516.ParameterHandleValueMap;
import hla.rti1516.RTIambassador;
import hla.rti1516.ResignAction;
import hla.rti1516.TransportationType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Two federates on a CRC in this JVM (loopback): the second one watches the first through the MOM.
 */
public class MomManagerTest {

	static final String MANAGER = "HLAinteractionRoot.HLAmanager.HLAfederate.";

	/** Keeps the HLAfederateType of each reflected HLAfederate instance and the received interactions. */
	static class Watcher extends FederateAmbassadorImpl {
		final List reflected = new ArrayList();
		final List received = new ArrayList();
		ObjectClassHandle federateClass;

		public synchronized void reflectAttributeValues(ObjectInstanceHandle o, AttributeHandleValueMap values, byte[] tag,
				OrderType order, TransportationType type) {
			for (Object value : values.values()) {
				reflected.add(o + "=" + Encoder.stringFromHLAunicodeString((byte[]) value));
			}
		}

		public synchronized void receiveInteraction(InteractionClassHandle c, ParameterHandleValueMap p, byte[] tag,
				OrderType order, TransportationType type) {
			received.add(c);
		}
	}

	RTIambassador a;
	RTIambassador b;
	FederateHandle handleA;
	Watcher watcher = new Watcher();

	@Before
	public void join() throws Exception {
		int port = TestCrc.port();
		a = RTI.getRTIambassador("127.0.0.1", port);
		b = RTI.getRTIambassador("127.0.0.1", port);
		a.createFederationExecution("mom", new File("conf/MOP_fdd.xml").toURI().toURL());
		handleA = a.joinFederationExecution("Watched", "mom", new FederateAmbassadorImpl(), null);
		b.joinFederationExecution("Watcher", "mom", watcher, null);
	}

	@After
	public void resign() throws Exception {
		a.resignFederationExecution(ResignAction.DELETE_OBJECTS);
		b.resignFederationExecution(ResignAction.DELETE_OBJECTS);
		a.destroyFederationExecution("mom");
	}

	List waitFor(List list, int size) throws InterruptedException {
		for (int i = 0; i < 50 && list.size() < size; i++) {
			Thread.sleep(100);
		}
		synchronized (watcher) {
			return new ArrayList(list);
		}
	}

	@Test
	public void eachJoinedFederateIsDiscoveredWithItsType() throws Exception {
		ObjectClassHandle federate = b.getObjectClassHandle("HLAobjectRoot.HLAmanager.HLAfederate");
		AttributeHandleSet type = b.getAttributeHandleSetFactory().create();
		type.add(b.getAttributeHandle(federate, "HLAfederateType"));
		b.subscribeObjectClassAttributes(federate, type);
		b.requestAttributeValueUpdate(federate, type, new byte[0]);

		TreeSet types = new TreeSet();
		for (Object entry : waitFor(watcher.reflected, 2)) {
			types.add(((String) entry).replaceAll(".*=", ""));
		}
		assertEquals("[Watched, Watcher]", types.toString());
	}

	@Test
	public void momInteractionsAdjustTheWatchedFederate() throws Exception {
		ObjectClassHandle federate = b.getObjectClassHandle("HLAobjectRoot.HLAmanager.HLAfederate");
		AttributeHandleSet type = b.getAttributeHandleSetFactory().create();
		type.add(b.getAttributeHandle(federate, "HLAfederateType"));
		b.subscribeObjectClassAttributes(federate, type);

		// HLAsetTiming: the watched federate's attributes are then sent every second
		send(MANAGER + "HLAadjust.HLAsetTiming", "HLAreportPeriod");
		assertTrue(waitFor(watcher.reflected, 2).size() >= 2);
	}

	/** Sends the MOM interaction to the watched federate with the value 1 in the given parameter. */
	void send(String name, String parameter) throws Exception {
		InteractionClassHandle adjust = b.getInteractionClassHandle(name);
		b.publishInteractionClass(adjust);
		ParameterHandleValueMap values = new ParameterHandleValueMapImpl();
		values.put(b.getParameterHandle(adjust, "HLAfederate"), Encoder.makeHLAhandle(handleA));
		values.put(b.getParameterHandle(adjust, parameter), Encoder.makeHLAinteger32BE(1));
		b.sendInteraction(adjust, values, new byte[0]);
	}
}
