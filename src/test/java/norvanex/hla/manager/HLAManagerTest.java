package norvanex.hla.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import norvanex.hla.ByteArray;
import norvanex.hla.log.LogFileReader;
import norvanex.hla.log.LogItems;
import norvanex.hla.log.LogRunner;
import norvanex.hla.simla.BodyPosFeederRunner;
import norvanex.hla.simla.MultiBodyPosFeederRunner;

import no.norvanex.tools.sensors.nmea.sentence.custom.UTM;
import no.norvanex.tools.sensors.nmea.sentence.custom.UTM2;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import se.zalvivex.prti1516.FederateAmbassadorImpl;
import se.zalvivex.prti1516.RTI;
import se.zalvivex.prti1516.TestCrc;

/**
 * A federation run as its users run it: the manager (its console's commands called directly), the
 * logger in this JVM, the position feeders as their own programs, all on the test CRC.
 */
public class HLAManagerTest {

	/** The subscriber of the replay: keeps x y z of each reflected MOP.Body position by object name. */
	static class Subscriber extends FederateAmbassadorImpl {
		AttributeHandle position;
		/**
		 * Filled on the callback thread; a reflect is only named if its discover came first.
		 */
		Map<ObjectInstanceHandle, String> names = new HashMap<ObjectInstanceHandle, String>();
		Set<String> seen = new HashSet<String>();

		public synchronized void discoverObjectInstance(ObjectInstanceHandle o, ObjectClassHandle c, String name) {
			names.put(o, name);
		}

		public synchronized void reflectAttributeValues(ObjectInstanceHandle o, AttributeHandleValueMap values,
				byte[] tag, OrderType order, TransportationType type) {
			if (values.containsKey(position)) {
				double[] p = new double[6];
				// Only x, y and z of the six doubles go into seen.
				ByteArray.fromArray(p, (byte[]) values.get(position));
				seen.add(names.get(o) + " " + p[0] + " " + p[1] + " " + p[2]);
			}
		}

		/** The replay's time stamped updates, received in receive order (the subscriber is not constrained). */
		public void reflectAttributeValues(ObjectInstanceHandle o, AttributeHandleValueMap values, byte[] tag,
				OrderType order, TransportationType type, LogicalTime time, OrderType received,
				MessageRetractionHandle retraction) {
			// The time stamped form is passed on, so both kinds of update land in the same set.
			reflectAttributeValues(o, values, tag, order, type);
		}
	}

	File dir;
	int port;

	@Test
	public void federationRunIsLoggedAndReplayed() throws Exception {
		port = TestCrc.port();
		dir = Files.createTempDirectory("run").toFile();
		// With the feeder's offsets 1000 and 2000, the line "1001 2001 1" is logged as "body 1.0
		// 1.0 1.0".
		File positions = write("pos.txt", "1001 2001 1 0 0 90\n1002 2002 2 0 0 90\n");
		// a fix on the serial port COM1 (the file com1.txt, see run)
		write("com1.txt", new UTM(11, 21, 4, 'V', 32).toString());
		// the configuration names body_feeder and MultiBodyPosFeeder; the serial, socket feeders and logger are added
		String example = new String(Files.readAllBytes(new File("conf/example-config.xml").toPath()));
		// (a run that simulationtime ends calls System.exit: not within this test)
		File conf = write("run.xml", example.replace("8989", "" + port).replace("\"60\"", "\"3600\"")
				.replace("<federates>", "<federates><federate name=\"serial_feeder\"/><federate name=\"sock_feeder\"/>")
				.replace("<logdir value=\".\"/>", "<logdir value=\"" + dir + "\"/>"));

		final List<String> auth = new ArrayList<String>();
		// Port 0 takes a free port, which the feeder gets from http.getAddress().
		HttpServer http = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/pos", exchange -> {
			// Every request's Authorization header is kept and checked after the run.
			auth.add(exchange.getRequestHeaders().getFirst("Authorization"));
			byte[] lines = (new UTM2("a", 10, 20, 3, 0, 0, 45, 'V', 32).toString()
					+ new UTM2("b", 30, 40, 5, 0, 0, 45, 'V', 32)).getBytes();
			exchange.sendResponseHeaders(200, lines.length);
			exchange.getResponseBody().write(lines);
			exchange.close();
		});
		http.start();
		// a loopback server sending one line to the socket feeder, connected until the feeder ends
		ServerSocket lines = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			// Exceptions are ignored: closing the server socket in the finally block ends this
			// thread.
			try (Socket s = lines.accept()) {
				s.getOutputStream().write("31 41 6 0 0 90\n".getBytes());
				s.getInputStream().read();
			} catch (Exception closed) {
			}
		}).start();
		// START as the console gives it, in its own thread: it returns once the federates have joined
		HLAManager manager = new HLAManager(conf.getPath());
		// An array, so the lambda can set the result; the replay start below reuses it.
		final boolean[] started = new boolean[1];
		Thread starting = new Thread(() -> started[0] = manager.runFederation());
		starting.start();
		List<Process> feeders = new ArrayList<Process>();
		try {
			// The feeders start only once the manager itself has joined, so the federation they
			// join exists.
			awaitJoined(manager, "HLAManager");
			feeders.add(run(BodyPosFeederRunner.class, "-file", positions.getPath(), "-offsetX", "1000", "-offsetY",
					"2000", "-crti_host", "127.0.0.1", "-crti_port", "" + port));
			feeders.add(run(MultiBodyPosFeederRunner.class, "-url", "http://127.0.0.1:" + http.getAddress().getPort()
					+ "/pos", "-body_names", "a:b", "-crti_host", "127.0.0.1", "-crti_port", "" + port));
			feeders.add(run(BodyPosFeederRunner.class, "-serial", "COM1:9600", "-body_name", "serial", "-crti_host",
					"127.0.0.1", "-crti_port", "" + port));
			feeders.add(run(BodyPosFeederRunner.class, "-socket", "127.0.0.1:" + lines.getLocalPort(), "-body_name", "sock",
					"-crti_host", "127.0.0.1", "-crti_port", "" + port));
			// The id 7 names this run's log, which the check and the replay below both read by
			// that id.
			Thread logger = main("-log", "-conf", conf.getPath(), "-id", "7");

			// START returns once every configured federate has joined and the sync points are passed
			starting.join(60000);
			assertTrue(started[0]);
			String fedlist = manager.getJoinedFederates();
			for (String federate : new String[] { "body_feeder", "MultiBodyPosFeeder", "serial_feeder", "sock_feeder",
					"HLALogger" }) {
				// Federate names appear in single quotes in the list.
				assertTrue(fedlist, fedlist.contains("'" + federate + "'"));
			}
			// Polls for up to 10 s (100 × 100 ms) until at least two units of HLA time have
			// passed, so steps are logged.
			for (int i = 0; i < 100 && hlaTime(manager) < 2; i++) {
				Thread.sleep(100);
			}
			assertTrue(manager.getTimeInfo(), hlaTime(manager) >= 2);

			// STOP: every federate ends its run and resigns
			manager.setStopRequested();
			for (Process feeder : feeders) {
				assertTrue(feeder.waitFor(30, TimeUnit.SECONDS));
			}
			logger.join(30000);
			assertFalse(logger.isAlive());
		} finally {
			// QUIT
			manager.stopFederation();
			http.stop(0);
			lines.close();
			for (Process feeder : feeders) {
				feeder.destroy();
			}
		}
		assertTrue(auth.size() > 0);
		// The header is "Basic " and then base64 of "user:password"; only the user name is
		// checked.
		assertTrue(new String(Base64.getDecoder().decode(auth.get(0).substring("Basic ".length()))).startsWith("posfeeder:"));

		// the log holds each step's positions, the offsets taken off the feeder's
		Set<String> logged = new HashSet<String>();
		LogFileReader log = new LogFileReader(dir, "test", "7");
		LogItems.Obj[] objects = log.getObjects();
		log.getInitialStream();
		// Steps count from 1; the initial block read above is not checked.
		for (int step = 1; step <= log.getNStep(); step++) {
			DataInput in = log.getTS(step);
			// Each step holds one block per object, in the order getObjects gives.
			for (LogItems.Obj object : objects) {
				// position and velocity: six doubles each
				double[] p = new double[12];
				for (int i = 0; i < 12; i++) {
					p[i] = in.readDouble();
				}
				logged.add(object.getID() + " " + p[0] + " " + p[1] + " " + p[2]);
			}
		}
		// A containment check: further positions and steps may be logged too.
		assertTrue(logged.toString(), logged.containsAll(java.util.Arrays.asList("body 1.0 1.0 1.0", "body 2.0 2.0 2.0",
				"a 10.0 20.0 3.0", "b 30.0 40.0 5.0", "serial 11.0 21.0 4.0", "sock 31.0 41.0 6.0")));
		log.close();

		// -play in a new run, which the logger is the only federate of: a subscriber reflects the positions
		File replay = write("replay.xml", new String(Files.readAllBytes(conf.toPath())).replaceAll("<federate name.*", ""));
		HLAManager replayManager = new HLAManager(replay.getPath());
		starting = new Thread(() -> started[0] = replayManager.runFederation());
		starting.start();
		awaitJoined(replayManager, "HLAManager");
		Thread player = main("-play", "-conf", replay.getPath(), "-id", "7");
		starting.join(60000);
		assertTrue(started[0]);
		Subscriber subscriber = new Subscriber();
		try {
			RTIambassador rti = RTI.getRTIambassador("127.0.0.1", port);
			rti.joinFederationExecution("subscriber", "test", subscriber, null);
			ObjectClassHandle body = rti.getObjectClassHandle("MOP.Body");
			subscriber.position = rti.getAttributeHandle(body, "position");
			AttributeHandleSet set = rti.getAttributeHandleSetFactory().create();
			set.add(subscriber.position);
			rti.subscribeObjectClassAttributes(body, set);
			// the logger ends after the last logged step
			player.join(60000);
			assertFalse(player.isAlive());
			rti.resignFederationExecution(ResignAction.NO_ACTION);
		} finally {
			replayManager.stopFederation();
		}
		// The set is filled on the RTI's callback thread.
		synchronized (subscriber) {
			assertTrue(subscriber.seen.toString(), subscriber.seen.containsAll(java.util.Arrays.asList(
					"body 1.0 1.0 1.0", "body 2.0 2.0 2.0", "a 10.0 20.0 3.0", "b 30.0 40.0 5.0")));
		}
	}

	@Test
	public void refusesAConfigurationWithoutFddfileAndAFeederWithNoSourceOrTwo() throws Exception {
		dir = Files.createTempDirectory("bad").toFile();
		String example = new String(Files.readAllBytes(new File("conf/example-config.xml").toPath()));
		File conf = write("nofdd.xml", example.replaceAll("<fddfile.*", ""));
		// A configuration without fddfile makes START return false instead of throwing.
		assertFalse(new HLAManager(conf.getPath()).runFederation());

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The runner constructors report option errors on System.out, which is restored in the
		// finally block.
		System.setOut(new PrintStream(printed, true));
		try {
			// No source option at all.
			new BodyPosFeederRunner(new String[] { "-body_name", "ship" });
			assertTrue(printed.toString(), printed.toString().contains("Missing required option"));
			printed.reset();
			// Two sources, file and url, are refused as well.
			new MultiBodyPosFeederRunner(new String[] { "-file", "pos.txt", "-url", "http://127.0.0.1/", "-body_names", "a" });
			assertTrue(printed.toString(), printed.toString().contains("has already been selected"));
		} finally {
			System.setOut(out);
		}
	}

	File write(String name, String text) throws Exception {
		File file = new File(dir, name);
		FileWriter w = new FileWriter(file);
		w.write(text);
		w.close();
		return file;
	}

	/** LogRunner in this JVM (the HLAAmbassador is one per JVM). */
	Thread main(final String... args) {
		Thread t = new Thread(() -> LogRunner.main(args));
		t.start();
		return t;
	}

	/** A feeder as its own program, with this JVM's class path; its serial port COM1 is the file com1.txt. */
	Process run(Class<?> program, String... args) throws Exception {
		List<String> command = new ArrayList<String>();
		command.add(System.getProperty("java.home") + "/bin/java");
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.add("-Djavax.comm.ports=COM1=" + new File(dir, "com1.txt"));
		command.add(program.getName());
		command.addAll(java.util.Arrays.asList(args));
		return new ProcessBuilder(command).redirectErrorStream(true)
				.redirectOutput(new File(dir, program.getSimpleName() + args[0] + ".out")).start();
	}

	/** Waits up to 10 s until the manager lists the federate as joined. */
	public static void awaitJoined(HLAManager manager, String federate) throws InterruptedException {
		// After 10 s it returns without a failure; the caller's later assertions catch a federate
		// that never joined.
		for (int i = 0; i < 100; i++) {
			try {
				if (manager.getJoinedFederates().contains("'" + federate + "'")) {
					return;
				}
			} catch (RuntimeException listChangedMeanwhile) {
			}
			Thread.sleep(100);
		}
	}

	/** The HLA time that TIME shows. */
	double hlaTime(HLAManager manager) {
		String info = manager.getTimeInfo();
		int at = info.indexOf("HLA time");
		// Takes the number between the first ':' after "HLA time" and the line end, e.g. "HLA
		// time: 2.4\n" gives 2.4; without the label it gives 0.
		return at < 0 ? 0 : Double.parseDouble(info.substring(info.indexOf(':', at) + 1, info.indexOf('\n', at)).trim());
	}
}
