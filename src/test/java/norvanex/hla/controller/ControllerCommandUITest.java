package norvanex.hla.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import norvanex.hla.ByteArray;
import norvanex.hla.config.BodyConfig;
import norvanex.hla.guidance.WayPoint;
import norvanex.hla.guidance.WayPointTable;
import norvanex.hla.manager.HLAManager;
import norvanex.hla.manager.HLAManagerTest;
import norvanex.sim.SimulationStandIn;

import org.junit.Test;

import se.zalvivex.prti1516.FederateAmbassadorImpl;
import se.zalvivex.prti1516.RTI;
import se.zalvivex.prti1516.TestCrc;

/**
 * OPCON's console in a federation run as its users run it: the manager in this JVM, the simulation
 * stand-in as its own program, conf/example-controller.xml pointed at the test CRC.
 */
public class ControllerCommandUITest {

	/** The console with its printed lines kept, and no System.exit when the federation ends. */
	static class Console extends ControllerCommandUI {
		final StringBuffer printed = new StringBuffer();
		volatile boolean ended;

		Console(String conf) throws Exception {
			super(conf);
		}

		protected void println(String s) {
			printed.append(s).append('\n');
		}

		public void endSimulation() {
			ended = true;
		}
	}

	/** Keeps the last reflected body position and winch feedback by object name. */
	static class Subscriber extends FederateAmbassadorImpl {
		AttributeHandle position, feedback;
		Map<ObjectInstanceHandle, String> names = new HashMap<ObjectInstanceHandle, String>();
		Map<String, double[]> last = new HashMap<String, double[]>();

		public synchronized void discoverObjectInstance(ObjectInstanceHandle o, ObjectClassHandle c, String name) {
			names.put(o, name);
		}

		public synchronized void reflectAttributeValues(ObjectInstanceHandle o, AttributeHandleValueMap values,
				byte[] tag, OrderType order, TransportationType type) {
			for (AttributeHandle a : new AttributeHandle[] { position, feedback }) {
				if (values.containsKey(a)) {
					byte[] bytes = (byte[]) values.get(a);
					double[] v = new double[bytes.length / 8];
					ByteArray.fromArray(v, bytes);
					last.put(names.get(o), v);
				}
			}
		}

		public void reflectAttributeValues(ObjectInstanceHandle o, AttributeHandleValueMap values, byte[] tag,
				OrderType order, TransportationType type, LogicalTime time, OrderType received,
				MessageRetractionHandle retraction) {
			reflectAttributeValues(o, values, tag, order, type);
		}

		synchronized double[] last(String name) {
			return last.get(name);
		}
	}

	/** Waits until the value's first entries are the expected ones. */
	static void await(String what, Supplier<double[]> value, double[] expected, double tolerance)
			throws InterruptedException {
		double[] v = null;
		for (int i = 0; i < 300; i++) {
			v = value.get();
			if (v != null && near(v, expected, tolerance)) {
				return;
			}
			Thread.sleep(100);
		}
		assertArrayEquals(what, expected, v == null ? null : Arrays.copyOf(v, expected.length), tolerance);
	}

	static boolean near(double[] v, double[] expected, double tolerance) {
		for (int i = 0; i < expected.length; i++) {
			if (Math.abs(v[i] - expected[i]) > tolerance) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void consoleMovesTheBodyAndRunsTheWinch() throws Exception {
		int port = TestCrc.port();
		String federation = "ControllerCommandUITest";
		File dir = Files.createTempDirectory("opcon").toFile();
		File conf = new File(dir, "controller.xml");
		Files.writeString(conf.toPath(), Files.readString(new File("conf/example-controller.xml").toPath())
				.replace("name=\"opcon\"", "name=\"" + federation + "\"")
				.replace("hostname=\"localhost\" portnumber=\"8989\"", "hostname=\"127.0.0.1\" portnumber=\"" + port + "\"")
				.replace("<acceleratefactor value=\"1.0\"/>", "<acceleratefactor value=\"10\"/>"));

		HLAManager manager = new HLAManager(conf.getPath());
		boolean[] started = new boolean[1];
		Thread starting = new Thread(() -> started[0] = manager.runFederation());
		starting.start();
		// the federates join once the manager has created the federation
		HLAManagerTest.awaitJoined(manager, "HLAManager");
		Process sim = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), SimulationStandIn.class.getName(), conf.getPath())
				.redirectErrorStream(true).redirectOutput(new File(dir, "sim.out")).start();
		RTIambassador rti = null;
		try {
			// the controller joins after the stand-in has registered its objects
			HLAManagerTest.awaitJoined(manager, SimulationStandIn.NAME);
			// returns once the controller has discovered its objects
			Console console = new Console(conf.getPath());
			starting.join(60000);
			assertTrue(started[0]);

			Subscriber subscriber = new Subscriber();
			rti = RTI.getRTIambassador("127.0.0.1", port);
			rti.joinFederationExecution("subscriber", federation, subscriber, null);
			ObjectClassHandle body = rti.getObjectClassHandle("MOP.Body");
			ObjectClassHandle winch = rti.getObjectClassHandle("MOP.OneAxisControllable");
			subscriber.position = rti.getAttributeHandle(body, "position");
			subscriber.feedback = rti.getAttributeHandle(winch, "feedback");
			AttributeHandleSet set = rti.getAttributeHandleSetFactory().create();
			set.add(subscriber.position);
			rti.subscribeObjectClassAttributes(body, set);
			set = rti.getAttributeHandleSetFactory().create();
			set.add(subscriber.feedback);
			rti.subscribeObjectClassAttributes(winch, set);

			// BG and WRUN with their values at the prompts; then the refusals
			console.reader = new BufferedReader(new StringReader(
					"BLST\nBG 1\n90\n10\n5\nWRUN 1\n2\n0.5\nBG 2\nWRUN 1\n1\n-1\nBL 1\n0\n0\n0\nWRUN 7\n1\n1\nQUIT\n"));
			Thread prompt = new Thread(console::showCommandPrompt);
			prompt.setDaemon(true);
			prompt.start();
			prompt.join(30000);
			assertFalse("QUIT did not end the prompt", prompt.isAlive());
			String printed = console.printed.toString();
			assertTrue(printed, printed.matches("(?s).*1\tvessel +\tACTIVE .*"));
			assertTrue(printed, printed.contains("MOPBody number '2'  doesn't exist in list."));
			assertTrue(printed, printed.contains("opposite direction: length->1.0  vel->-1.0"));
			assertTrue(printed, printed.contains("You must give a value for either rotaion, x or y"));
			assertTrue(printed, printed.contains("Winch number '7'  doesn't exist in list."));

			// the stand-in's body takes the reference the controller sends, the winch's feedback its value
			double[] target = { 10, 5, 0, 0, 0, Math.PI / 2 };
			await("vessel_body", () -> subscriber.last("vessel_body"), target, 1e-9);
			await("crane_winch", () -> subscriber.last("crane_winch"), new double[] { 0, 12 }, 0.1);
			assertEquals(12, console._interpreter.getWinchInfo()[0].getCurrentWinchLength(), 1e-9);
			// a run past the winch's minimum length stops there; the end of input ends the prompt
			console._finished = false;
			console.reader = new BufferedReader(new StringReader("WRUN 1\n-20\n-0.5\n"));
			prompt = new Thread(console::showCommandPrompt);
			prompt.setDaemon(true);
			prompt.start();
			prompt.join(30000);
			assertFalse("the end of input did not end the prompt", prompt.isAlive());
			await("crane_winch", () -> subscriber.last("crane_winch"), new double[] { 0, 0 }, 0.1);
			for (int i = 0; i < 100 && console._interpreter.getWinchInfo()[0].isMoving(); i++) {
				Thread.sleep(100);
			}
			assertFalse(console._interpreter.getWinchInfo()[0].isMoving());
			// and the controller sees its body there
			await("body", () -> console._interpreter.getBodyInfo()[0].getBodyPos(), target, 1e-9);
			// no line-end, ballast or tensioner tabs for a configuration without them
			Controller controller = console._interpreter.getController();
			assertNull(controller.getConnectableLineEnds());
			assertNull(controller.getBallastControls());
			assertNull(controller.getTensionerControls());

			// a guidance vessel whose trajectory fails (line of sight with one way point) waits for
			// its next step instead of spinning
			BodyConfig guided = new BodyConfig("guided", 1, 1, 1, 1, 1, 1, 1, 10, "guidance");
			guided.setWaypointTable(new WayPointTable());
			guided.getWayPointTable().setMode(1);
			guided.getWayPointTable().add(new WayPoint(10, 5));
			new VesselGuidanceController(guided, 0.1, new Object());
			Thread worker = Thread.getAllStackTraces().keySet().stream()
					.filter(t -> t instanceof VesselGuidanceController.RefPosWorker).findFirst().get();
			for (int i = 0; i < 50 && worker.getState() != Thread.State.WAITING; i++) {
				Thread.sleep(100);
			}
			assertEquals(Thread.State.WAITING, worker.getState());

			// STOP ends the controller's run and the stand-in
			manager.setStopRequested();
			assertTrue(sim.waitFor(30, TimeUnit.SECONDS));
			for (int i = 0; i < 100 && !console.ended; i++) {
				Thread.sleep(100);
			}
			assertTrue(console.ended);
		} finally {
			if (rti != null) {
				rti.resignFederationExecution(ResignAction.NO_ACTION);
			}
			// (after a failure too: the controller, one per JVM, leaves the federation)
			manager.setStopRequested();
			manager.stopFederation();
			sim.destroy();
		}
	}
}
