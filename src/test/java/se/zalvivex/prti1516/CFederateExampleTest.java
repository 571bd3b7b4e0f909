/*
 * Compiles the C example with gcc, then creates a federation and joins a Java federate that
 * publishes and subscribes MOP.Body's position and registers one instance. It then starts the C
 * program as a child process and polls it every 50 ms until it exits or 30 s pass. Whenever the
 * RTI asks for values, the loop sends one "from java" update. The callbacks and the loop share the
 * reflected list and the provide flag. Finally the test reads the child's log, resigns, destroys
 * the federation and checks both directions.
 */
package se.zalvivex.prti1516;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hla.rti1516.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Builds examples/c-federate with gcc and runs it against the test CRC beside a Java federate on
 * MOP.Body: each side must reflect the other's update.
 */
public class CFederateExampleTest {
  /**
   * The list is written from the reflect callback and read by the test at the end, so it is
   * synchronized.
   */
  private final List<String> reflected = Collections.synchronizedList(new ArrayList<String>());
  /**
   * The flag is volatile because the provide callback sets it and the polling loop reads and
   * clears it.
   */
  private volatile boolean provide;
  private AttributeHandle position;

  @Test
  public void cFederateAndJavaFederateSeeEachOthersUpdates() throws Exception {
    String jdk = System.getProperty("java.home");
    File exe = new File("target/c_federate");
    // The headers and libjvm come from the running JDK. The rpath lets the binary find libjvm at
    // run time, and the include/linux path ties the build to Linux.
    Process gcc = new ProcessBuilder("gcc", "-I" + jdk + "/include", "-I" + jdk + "/include/linux",
        "examples/c-federate/c_federate.c", "-L" + jdk + "/lib/server", "-Wl,-rpath," + jdk + "/lib/server",
        "-ljvm", "-o", exe.getPath()).inheritIO().start();
    assertEquals(0, gcc.waitFor());

    int port = TestCrc.port();
    RTIambassador rti = RTI.getRTIambassador("127.0.0.1", port);
    rti.createFederationExecution("CFederateExample", new File("conf/MOP_fdd.xml").toURI().toURL());
    rti.joinFederationExecution("java-federate", "CFederateExample", new FederateAmbassadorImpl() {
      public void reflectAttributeValues(ObjectInstanceHandle o, AttributeHandleValueMap m, byte[] tag,
          OrderType s, TransportationType t) {
        reflected.add(new String((byte[]) m.get(position)));
      }

      public void provideAttributeValueUpdate(ObjectInstanceHandle o, AttributeHandleSet a, byte[] tag) {
        provide = true;
      }
    }, new MobileFederateServices(new LogicalTimeFactoryDouble(), new LogicalTimeIntervalFactoryDouble()));
    ObjectClassHandle body = rti.getObjectClassHandle("MOP.Body");
    position = rti.getAttributeHandle(body, "position");
    AttributeHandleSet attributes = rti.getAttributeHandleSetFactory().create();
    attributes.add(position);
    rti.publishObjectClassAttributes(body, attributes);
    // The federate subscribes as well as publishes so that the C federate's update comes back as a
    // reflection and lands in reflected.
    rti.subscribeObjectClassAttributes(body, attributes);
    ObjectInstanceHandle mine = rti.registerObjectInstance(body);

    File log = new File("target/c_federate.log");
    ProcessBuilder pb = new ProcessBuilder(exe.getPath(), "127.0.0.1", String.valueOf(port), "conf/MOP_fdd.xml",
        "CFederateExample", "3").redirectErrorStream(true).redirectOutput(log);
    // The JVM embedded in the C program loads the federation classes from this CLASSPATH, the same
    // one the test runs with.
    pb.environment().put("CLASSPATH", System.getProperty("java.class.path"));
    Process c = pb.start();
    // The RTI asks for the object's values once the C federate has discovered it (auto-provide).
    long deadline = System.currentTimeMillis() + 30000;
    // waitFor returns true once the child exits. After the deadline the child is killed and waited
    // for, so the next check ends the loop.
    while (!c.waitFor(50, TimeUnit.MILLISECONDS)) {
      if (System.currentTimeMillis() > deadline) {
        c.destroyForcibly().waitFor();
      } else if (provide) {
        // The flag is cleared before updating, so each provide request gets one update.
        provide = false;
        AttributeHandleValueMap values = rti.getAttributeHandleValueMapFactory().create(1);
        values.put(position, "from java".getBytes());
        rti.updateAttributeValues(mine, values, new byte[0]);
      }
    }
    // The log holds both the child's stdout and its stderr, because the error stream was
    // redirected into it.
    String out = new String(Files.readAllBytes(log.toPath()));
    rti.resignFederationExecution(ResignAction.DELETE_OBJECTS_THEN_DIVEST);
    rti.destroyFederationExecution("CFederateExample");

    assertEquals(out, 0, c.exitValue());
    assertTrue(reflected.toString(), reflected.contains("1.0 2.0 3.0"));
    // The cast to AttributeHandleImpl yields position's numeric handle, which appears in the C
    // program's output line for the update it reflected.
    assertTrue(out, out.contains("attribute " + ((AttributeHandleImpl) position).getHandle() + " = \"from java\""));
  }
}
