/*
 * Checks ConnectionManager's request and reply path against a Service handler, first over a direct
 * in-process connection and then over TCP through MultiHomeTcpTransport. Both paths must give the
 * same reply layout: a status byte, then either the result or the exception's class name and
 * message.
 */
package se.zalvivex.prti1516.net;

import static org.junit.Assert.assertEquals;

import hla.rti1516.RTIinternalError;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

public class ConnectionManagerTest {

	/** Answers like ServiceHandler: service 1 replies with its number doubled, service 2 sends back an exception. */
	static class Service implements ReceiveHandler {
		public void onMessage(short type, int callId, Connection server, DataInputStream in) {
			try {
				// The value is read before the type check, so refusals can quote it. A short body
				// raises IOException and is answered with "unreadable".
				int value = in.readInt();
				if (type != 1) {
					server.sendException(callId, new RTIinternalError("refused " + value));
					return;
				}
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				new DataOutputStream(bos).writeInt(2 * value);
				server.sendResponse(callId, bos.toByteArray());
			} catch (IOException e) {
				server.sendException(callId, new RTIinternalError("unreadable"));
			}
		}

		public void onDisconnect() {
		}

		public void onConnect() {
		}
	}

	/** Calls like RtiRequestSender: an error byte, then the result or the exception's class name and message. */
	private static void requestAndException(Connection connection) throws IOException {
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		// The same request buffer goes to both calls, and the second call's expected message
		// "refused 21" shows it still carries 21.
		new DataOutputStream(request).writeInt(21);
		DataInputStream reply = connection.request(1, request);
		// Status 0 is success, followed by 42, which is 2 × 21.
		assertEquals(0, reply.readByte());
		assertEquals(42, reply.readInt());
		reply = connection.request(2, request);
		assertEquals(1, reply.readByte());
		assertEquals("hla.rti1516.RTIinternalError", reply.readUTF());
		assertEquals("refused 21", reply.readUTF());
		connection.close();
	}

	@Test
	public void requestsDirectAndOverTcp() throws IOException {
		ConnectionManager manager = new ConnectionManager();
		// The returned address string also carries the TCP port, used further down.
		String address = manager.register("0", Service::new);
		try {
			Connection direct = manager.connect(address, new Service());
			// Confirms that connecting to the manager's own address gives the direct path, not
			// TCP.
			assertEquals("Direct connection", direct.toString());
			requestAndException(direct);
			// The port is the text after the last '/', e.g. "x/5000" gives "5000".
			String port = address.substring(address.lastIndexOf('/') + 1);
			requestAndException(new MultiHomeTcpTransport().connect("127.0.0.1/" + port, new Service()));
		} finally {
			// Runs in finally, so registrations are released even when an assertion fails.
			manager.unregisterAll();
		}
	}
}
