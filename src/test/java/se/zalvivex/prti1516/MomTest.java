/*
 * Runs three federates against the shared test CRC in a fresh federation. Alpha and Beta join
 * first; then a watching federate subscribes chosen HLAfederate attributes and records
 * discoveries, reflections and received interactions in lists guarded by its own monitor. Tests
 * drive MOM requests and adjust interactions from the watcher and poll the lists until enough
 * callbacks arrive. The federation is created before any join, and after each test every joined
 * ambassador resigns, deleting its objects, before the first one destroys the federation.
 */
package se.zalvivex.prti1516;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.FederateHandle;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.LogicalTime;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.OrderType;
import hla.rti1516.ParameterHandleValueMap;
import hla.rti1516.RTIambassador;
import hla.rti1516.ResignAction;
import hla.rti1516.TransportationType;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/**
 * Two federates joined on conf/MOP_fdd.xml; a third one watches them through the MOM (HLAmanager.HLAfederate).
 */
public class MomTest {

  /**
   * Prefix of the MOM interaction class names; adjust appends HLAadjust and the interaction name
   * to it.
   */
  static final String FEDERATE = "HLAinteractionRoot.HLAmanager.HLAfederate.";

  /** Records the MOM callbacks of the watching federate. */
  static class Watcher extends FederateAmbassadorImpl {
    final List<ObjectInstanceHandle> discovered = new ArrayList<ObjectInstanceHandle>();
    final List<AttributeHandleValueMap> reflected = new ArrayList<AttributeHandleValueMap>();
    /**
     * Counts reflections per instance, so a test can tell how many distinct federates sent
     * updates, not just how many updates arrived.
     */
    final Map<ObjectInstanceHandle, Integer> reflections = new HashMap<ObjectInstanceHandle, Integer>();
    final List<ParameterHandleValueMap> reports = new ArrayList<ParameterHandleValueMap>();
    final List<LogicalTime> regulating = new ArrayList<LogicalTime>();

    public synchronized void timeRegulationEnabled(LogicalTime time) {
      regulating.add(time);
    }

    public synchronized void discoverObjectInstance(ObjectInstanceHandle o, ObjectClassHandle c, String name) {
      discovered.add(o);
    }

    public synchronized void reflectAttributeValues(ObjectInstanceHandle o, AttributeHandleValueMap values,
        byte[] tag, OrderType order, TransportationType type) {
      reflected.add(values);
      reflections.put(o, reflections.containsKey(o) ? reflections.get(o) + 1 : 1);
    }

    public synchronized void receiveInteraction(InteractionClassHandle c, ParameterHandleValueMap values,
        byte[] tag, OrderType order, TransportationType type) {
      reports.add(values);
    }

    /**
     * Reads the size under the same lock the callbacks take, so a polling test thread sees their
     * additions.
     */
    synchronized int count(List<?> list) {
      return list.size();
    }
  }

  /**
   * The nanosecond suffix keeps the name unique, because the CRC is shared by all tests in one
   * JVM.
   */
  final String federation = "MomTest" + System.nanoTime();
  final List<RTIambassador> joined = new ArrayList<RTIambassador>();
  final Watcher watcher = new Watcher();
  /**
   * Alpha's own federate ambassador, used to wait for its time regulation callback.
   */
  final Watcher alphaCalls = new Watcher();
  RTIambassador watching;
  ObjectClassHandle federateClass;
  FederateHandle alpha;

  /** Joins Alpha and Beta, then the watcher, which subscribes the given HLAfederate attributes (as HLAManager). */
  void join(String... attributes) throws Exception {
    int port = TestCrc.port();
    RTIambassador first = RTI.getRTIambassador("127.0.0.1", port);
    first.createFederationExecution(federation, new File("conf/MOP_fdd.xml").toURI().toURL());
    joined.add(first);
    // Alpha's handle is kept because the adjust interactions name their target federate by it.
    alpha = first.joinFederationExecution("Alpha", federation, alphaCalls, null);
    RTIambassador second = RTI.getRTIambassador("127.0.0.1", port);
    joined.add(second);
    second.joinFederationExecution("Beta", federation, new FederateAmbassadorImpl(), null);
    watching = RTI.getRTIambassador("127.0.0.1", port);
    joined.add(watching);
    watching.joinFederationExecution("Watcher", federation, watcher, null);
    federateClass = watching.getObjectClassHandle("HLAmanager.HLAfederate");
    AttributeHandleSet set = watching.getAttributeHandleSetFactory().create();
    for (String attribute : attributes) {
      set.add(watching.getAttributeHandle(federateClass, attribute));
    }
    // Subscribing lets the watcher discover the HLAfederate instance of each joined federate, its
    // own included.
    watching.subscribeObjectClassAttributes(federateClass, set);
  }

  @After
  public void resign() throws Exception {
    for (RTIambassador rti : joined) {
      rti.resignFederationExecution(ResignAction.DELETE_OBJECTS);
    }
    joined.get(0).destroyFederationExecution(federation);
  }

  /** Waits up to 10 s until the list holds at least n entries. */
  void await(List<?> list, int n) throws InterruptedException {
    await(watcher, list, n);
  }

  static void await(Watcher calls, List<?> list, int n) throws InterruptedException {
    // At most 100 checks 100 ms apart, about 10 s; reaching the count early ends the loop.
    for (int i = 0; i < 100 && calls.count(list) < n; i++) {
      Thread.sleep(100);
    }
    assertTrue("expected " + n + " callbacks, got " + calls.count(list), calls.count(list) >= n);
  }

  /** Sends a MOM adjust interaction for Alpha with one integer parameter. */
  void adjust(String name, String parameter, int value) throws Exception {
    InteractionClassHandle adjust = watching.getInteractionClassHandle(FEDERATE + "HLAadjust." + name);
    // The watcher publishes the class before sending, since sending an unpublished interaction
    // class is refused.
    watching.publishInteractionClass(adjust);
    ParameterHandleValueMap values = watching.getParameterHandleValueMapFactory().create(2);
    // HLAfederate selects the federate to adjust, encoded as a handle; the named parameter carries
    // a 32-bit big-endian integer.
    values.put(watching.getParameterHandle(adjust, "HLAfederate"), Encoder.makeHLAhandle(alpha));
    values.put(watching.getParameterHandle(adjust, parameter), Encoder.makeHLAinteger32BE(value));
    watching.sendInteraction(adjust, values, new byte[0]);
  }

  @Test
  public void eachJoinedFederateIsDiscoveredWithTypeAndHost() throws Exception {
    // what norvanex.hla.manager.HLAManager subscribes, requests and decodes
    join("HLAfederateType", "HLAfederateHost", "HLAFDDID", "HLAlookahead");
    await(watcher.discovered, 3); // the watcher's own HLAfederate instance too
    // Alpha regulates with a lookahead of 1 s 500000, which is the 1.5 expected back in its
    // HLAlookahead attribute.
    joined.get(0).enableTimeRegulation(new LogicalTimeIntervalDouble(1, 500000));
    // Waiting for Alpha's regulation callback before requesting values ensures its lookahead is
    // present in the reflected attribute.
    await(alphaCalls, alphaCalls.regulating, 1);
    AttributeHandle type = watching.getAttributeHandle(federateClass, "HLAfederateType");
    AttributeHandle host = watching.getAttributeHandle(federateClass, "HLAfederateHost");
    AttributeHandle fdd = watching.getAttributeHandle(federateClass, "HLAFDDID");
    AttributeHandle lookahead = watching.getAttributeHandle(federateClass, "HLAlookahead");
    AttributeHandleSet set = watching.getAttributeHandleSetFactory().create();
    set.add(type);
    set.add(host);
    set.add(fdd);
    set.add(lookahead);
    // Iterating over a copy keeps later discovery callbacks from changing the list during the
    // loop.
    for (ObjectInstanceHandle instance : new ArrayList<ObjectInstanceHandle>(watcher.discovered)) {
      watching.requestAttributeValueUpdate(instance, set, null);
    }
    // One reflection per federate is expected, because an update was requested for each of the
    // three instances.
    await(watcher.reflected, 3);
    List<String> types = new ArrayList<String>();
    // Holding the watcher's monitor keeps callbacks from adding to reflected while it is read.
    synchronized (watcher) {
      for (AttributeHandleValueMap values : watcher.reflected) {
        String name = Encoder.stringFromHLAunicodeString((byte[]) values.get(type));
        types.add(name);
        // Every federate runs on this host, so each one reports the local address in InetAddress's
        // text form.
        assertEquals(InetAddress.getLocalHost().toString(), Encoder.stringFromHLAunicodeString((byte[]) values.get(host)));
        assertTrue(Encoder.stringFromHLAunicodeString((byte[]) values.get(fdd)).endsWith("MOP_fdd.xml"));
        // HLAManager decodes the lookahead past its 4-byte count; only a regulating federate has one
        byte[] interval = (byte[]) values.get(lookahead);
        // Beta and Watcher report an empty lookahead; Alpha's bytes decode from offset 4 to 1.5.
        assertEquals(name.equals("Alpha") ? "1.5" : "",
            interval.length == 0 ? "" : "" + ((LogicalTimeIntervalDouble) new LogicalTimeIntervalFactoryDouble()
                .decode(interval, 4)).getValue());
      }
    }
    // Sorting removes any dependence on the order in which the reflections arrived.
    java.util.Collections.sort(types);
    assertEquals("[Alpha, Beta, Watcher]", types.toString());
    assertEquals(3, watcher.count(watcher.discovered));
  }

  @Test
  public void momInteractionsAdjustTheFederate() throws Exception {
    // Only the federate type is subscribed, which is enough to tell whose update arrived.
    join("HLAfederateType");
    await(watcher.discovered, 3);

    // HLAsetTiming: Alpha's attributes are then updated every second, unasked; Beta's are not
    adjust("HLAsetTiming", "HLAreportPeriod", 1);
    // No attribute update was requested here, so these three reflections come from the periodic
    // reports, which takes roughly three seconds at a period of 1.
    await(watcher.reflected, 3);
    synchronized (watcher) {
      // All three reflections belong to one instance, and that instance's type is Alpha.
      assertEquals(1, watcher.reflections.size());
      assertEquals("Alpha", Encoder.stringFromHLAunicodeString((byte[]) watcher.reflected.get(0).get(
          watching.getAttributeHandle(federateClass, "HLAfederateType"))));
    }

    // HLAsetServiceReporting: a service Alpha calls is reported by HLAreportServiceInvocation
    InteractionClassHandle report = watching.getInteractionClassHandle(
        FEDERATE + "HLAreport.HLAreportServiceInvocation");
    // Subscribing first lets the watcher receive the reports once Alpha's reporting is on.
    watching.subscribeInteractionClass(report);
    adjust("HLAsetServiceReporting", "HLAreportingState", 1);
    RTIambassador alphaRti = joined.get(0);
    // The adjust takes effect asynchronously, so Alpha keeps calling a service every 100 ms, up to
    // 100 times, until a report has arrived.
    for (int i = 0; i < 100 && watcher.count(watcher.reports) == 0; i++) {
      alphaRti.getObjectClassHandle("HLAobjectRoot.MOP.Body");
      Thread.sleep(100);
    }
    await(watcher.reports, 1);
    ParameterHandleValueMap values = watcher.reports.get(0);
    // The report names the service by its method name and identifies Alpha by its handle.
    assertEquals("getObjectClassHandle", Encoder.stringFromHLAunicodeString(
        (byte[]) values.get(watching.getParameterHandle(report, "HLAservice"))));
    assertEquals(alpha, Encoder.toFederateHandle(
        (byte[]) values.get(watching.getParameterHandle(report, "HLAfederate"))));
  }
}
