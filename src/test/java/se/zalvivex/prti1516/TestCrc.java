package se.zalvivex.prti1516;

import java.net.ServerSocket;

/**
 * One CRC per test JVM, started behind RTIexec's licence check as the tests may, on a free loopback port.
 * The CRC can't be stopped within a JVM, so every test class shares it; each test uses its own federation name.
 */
public final class TestCrc {
  private static int port;

  private TestCrc() {
  }

  /** Starts the CRC on first use and gives its port. */
  public static synchronized int port() throws Exception {
    // Zero means the CRC is not started yet. The method is synchronized so that only one is
    // started.
    if (port == 0) {
      // Port 0 lets the system pick a free port. The socket is closed again so the CRC can bind
      // it.
      try (ServerSocket s = new ServerSocket(0)) {
        port = s.getLocalPort();
      }
      // Set before the CRC starts, which is how the chosen port reaches it.
      System.setProperty("RTI_PORT", String.valueOf(port));
      RTI.startCRC();
    }
    return port;
  }
}
