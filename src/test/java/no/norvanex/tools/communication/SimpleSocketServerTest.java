/*
 * Exercises SimpleSocketServer over loopback. A client thread connects, sends "ping" and echoes
 * the server's reply in upper case, while the test checks each received line and that the stream
 * then ends with null. A second test checks that accept without a client times out with the
 * server's own message, and that sending afterwards fails.
 */
package no.norvanex.tools.communication;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.junit.Test;

public class SimpleSocketServerTest {

    private static int freePort() throws Exception {
        // Port 0 makes the system choose an unused port; closing the socket at the end of the try
        // block lets the server bind the same number.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @Test
    public void serverAnswersALoopbackClient() throws Exception {
        int port = freePort();
        SimpleSocketServer server = new SimpleSocketServer(port);
        server.setConnectionTimeout(5000);
        Thread client = new Thread(() -> {
            // Retries up to 100 times, 20 ms apart, because the client may start before the server
            // listens; any failure, including a refused connection, falls through to the sleep.
            for (int i = 0; i < 100; i++) {
                try (Socket s = new Socket("127.0.0.1", port)) {
                    PrintWriter out = new PrintWriter(s.getOutputStream(), true);
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    out.println("ping");
                    out.println(in.readLine().toUpperCase());
                    return;
                } catch (Exception e) {
                    try { Thread.sleep(20); } catch (InterruptedException ignore) { }
                }
            }
        });
        client.start();
        try {
            server.accept();
            assertEquals("ping", server.getMessage());
            server.sendMessage("pong");
            assertEquals("PONG", server.getMessage());
            // After the client returns, its socket closes, so the server reads the end of the
            // stream as null.
            assertNull(server.getMessage());
        } finally {
            client.join();
            server.close();
        }
    }

    @Test
    public void acceptTimesOutWithoutClient() throws Exception {
        SimpleSocketServer server = new SimpleSocketServer(freePort());
        server.setConnectionTimeout(100);
        try {
            server.accept();
            fail();
        } catch (SocketTimeoutException e) {
            assertEquals(SimpleSocketServer.CONNECTION_TIMEOUT_MESSAGE, e.getMessage());
        } finally {
            server.close();
        }
        try {
            server.sendMessage("x");
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().startsWith("Cannot send message"));
        }
    }
}
