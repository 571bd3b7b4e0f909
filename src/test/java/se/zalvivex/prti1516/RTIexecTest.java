/*
 * Calls RTIexec's static command handlers directly, each with its argument line split into a
 * StringTokenizer. It captures what they print through console, which swaps System.out for a
 * buffer while the commands run and restores it afterwards. The first test builds a federation of
 * two federates and checks the list, dump, menu navigation, version, resign and destroy output.
 * The second checks the exact messages for absent, malformed or unknown arguments.
 */
package se.zalvivex.prti1516;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hla.rti1516.RTIambassador;
import hla.rti1516.ResignAction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.StringTokenizer;

import org.junit.Test;

/**
 * RTIexec's console commands, called as its command loop calls them, on the test CRC (RTIexec's
 * main stops at the licence check).
 */
public class RTIexecTest {

  /**
   * Lets a lambda run handlers that throw checked exceptions.
   */
  interface Commands {
    void run() throws Exception;
  }

  static String console(Commands commands) throws Exception {
    return console(commands, "");
  }

  /**
   * What the commands print on System.out, also what other threads print meanwhile: waits up to
   * 10 s for the text a federate prints when the command reaches it.
   */
  static String console(Commands commands, String until) throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Autoflush puts each printed line into the buffer at once, where the wait below can see it.
    System.setOut(new PrintStream(bytes, true));
    try {
      commands.run();
      // At most 200 checks 50 ms apart, about 10 s.
      for (int i = 0; i < 200 && !bytes.toString().contains(until); i++)
        Thread.sleep(50);
    } finally {
      // Restored in finally so a failing command does not leave System.out pointing at the buffer.
      System.setOut(out);
    }
    return bytes.toString();
  }

  static StringTokenizer args(String line) {
    return new StringTokenizer(line);
  }

  @Test
  public void consoleShowsAndManagesTheFederation() throws Exception {
    int port = TestCrc.port();
    RTIambassador a = RTI.getRTIambassador("127.0.0.1", port);
    RTIambassador b = RTI.getRTIambassador("127.0.0.1", port);
    a.createFederationExecution("rx-console", new File("conf/MOP_fdd.xml").toURI().toURL());
    // The numeric federate ids appear in the console texts checked below.
    int idA = ((FederateHandleImpl) a.joinFederationExecution("A", "rx-console", new FederateAmbassadorImpl(), null)).getValue();
    int idB = ((FederateHandleImpl) b.joinFederationExecution("B", "rx-console", new FederateAmbassadorImpl(), null)).getValue();

    String list = console(() -> RTIexec.listFederates());
    assertTrue(list, list.contains("rx-console " + idA) && list.contains("rx-console " + idB));

    String dump = console(() -> {
      // With no arguments the whole RTI data structure is dumped; the second call dumps B, whose
      // id line is the text waited for.
      RTIexec.dumpFederate(args(""));
      RTIexec.dumpFederate(args("rx-console " + idB));
    }, "Federate id: " + idB + "\n");
    assertTrue(dump, dump.contains("Dumping RTI data structure") && dump.contains("Federation: rx-console"));
    assertTrue(dump, dump.contains("Dumping federate " + idB + " in federation rx-console"));
    assertTrue(dump, dump.contains("Federate type: B\nFederate id: " + idB + "\n"));

    String menu = console(() -> {
      RTIexec.listCommands(null);
      // The calls enter CRC, then the federation, then its federates submenu, and the three goBack
      // calls climb back to the root, whose listing ends the output.
      RTIexec.goCommand(args("1"));
      RTIexec.goCommand(args("rx-console"));
      RTIexec.enterMenu("1");
      RTIexec.goBack(null);
      RTIexec.goBack(null);
      RTIexec.goBack(null);
    });
    assertTrue(menu, menu.startsWith("Path: .\n-------\n1       <CRC>\n"));
    assertTrue(menu, menu.contains("Path: ./CRC/rx-console\n"));
    assertTrue(menu, menu.contains("        name = rx-console\n1       <federates>\n"));
    assertTrue(menu, menu.contains("Path: ./CRC/rx-console/federates\n"));
    assertTrue(menu, menu.contains(idA + "       <federate>\n") && menu.contains(idB + "       <federate>\n"));
    assertTrue(menu, menu.endsWith("Path: .\n-------\n1       <CRC>\n\n"));

    String version = RTI.getVersion() + "\n";
    // VERSION prints the CRC's version and has each joined federate print its own.
    assertTrue(console(() -> RTIexec.printVersion(null), version + version + version).startsWith(version));

    assertEquals("Resigning federate " + idB + " in federation rx-console\n",
        console(() -> RTIexec.resignFederate(args("rx-console " + idB))));
    list = console(() -> RTIexec.listFederates());
    assertTrue(list, list.contains("rx-console " + idA) && !list.contains("rx-console " + idB));

    // A resigns first, so the federation holds no federates when it is destroyed.
    a.resignFederationExecution(ResignAction.DELETE_OBJECTS);
    assertEquals("Destroying federation rx-console\n", console(() -> RTIexec.destroyFederation(args("rx-console"))));
    assertFalse(console(() -> RTIexec.listFederates()).contains("rx-console"));
  }

  @Test
  public void commandsWithAMissingOrUnknownArgumentSaySo() throws Exception {
    // Ensures the CRC is running before the handlers are called.
    TestCrc.port();
    // Expected lines in call order: an empty line and a lone name lack parameters, a non-numeric
    // id is invalid, and a well-formed command on a federation that does not exist prints its
    // action line followed by the unknown federation message.
    assertEquals("Missing parameter <federation name> <federate id>\n"
        + "Missing parameter <federation name> <federate id>\n"
        + "Invalid parameter <federateId>\n"
        + "Resigning federate 1 in federation rx-none\nUnknown federation rx-none\n"
        + "Missing parameter <federation name>\n"
        + "Unknown federation rx-none\n"
        + "Dumping federate 1 in federation rx-none\nUnknown federation rx-none\n",
        console(() -> {
          RTIexec.resignFederate(args(""));
          RTIexec.resignFederate(args("rx-none"));
          RTIexec.resignFederate(args("rx-none one"));
          RTIexec.resignFederate(args("rx-none 1"));
          RTIexec.destroyFederation(args(""));
          RTIexec.destroyFederation(args("rx-none"));
          RTIexec.dumpFederate(args("rx-none 1"));
        }));
  }
}
