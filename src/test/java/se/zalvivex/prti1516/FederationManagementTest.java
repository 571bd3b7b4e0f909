/*
 * Drives the federation management services through RTIambassadors on the test CRC, with a
 * Recorder ambassador for each federate. Each callback appends a short line, and await polls for
 * that line, so every step waits for the callback it causes before the next call. The first test
 * takes two federates through create, join, synchronize, save, restore, a failed save, resign and
 * destroy. The second checks calls made out of turn, which are refused either with a named
 * exception or with a failure callback.
 */
package se.zalvivex.prti1516;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import hla.rti1516.CouldNotOpenFDD;
import hla.rti1516.FederateAlreadyExecutionMember;
import hla.rti1516.FederateHandle;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.FederatesCurrentlyJoined;
import hla.rti1516.FederationExecutionAlreadyExists;
import hla.rti1516.FederationExecutionDoesNotExist;
import hla.rti1516.RTIambassador;
import hla.rti1516.ResignAction;
import hla.rti1516.RestoreNotRequested;
import hla.rti1516.SaveNotInitiated;
import hla.rti1516.SynchronizationPointLabelNotAnnounced;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Federation management through two federates on the test CRC: create, join, synchronize, save,
 * restore, resign and destroy.
 */
public class FederationManagementTest {

  /** Records the federation management callbacks as short lines. */
  static class Recorder extends FederateAmbassadorImpl {
    /**
     * This raw list is written by the callbacks through add and read by await, both under the
     * Recorder's monitor.
     */
    final List events = new ArrayList();

    synchronized void add(String event) {
      events.add(event);
    }

    /** Waits up to 10 s for the event. */
    void await(String event) throws InterruptedException {
      // Polls up to 200 × 50 ms = 10 s. The lock is held only for the check, so callbacks can add
      // lines during the sleep.
      for (int i = 0; i < 200; i++) {
        synchronized (this) {
          if (events.contains(event))
            return;
        }
        Thread.sleep(50);
      }
      fail("no " + event + " in " + events);
    }

    public void synchronizationPointRegistrationSucceeded(String label) { add("registered " + label); }
    public void synchronizationPointRegistrationFailed(String label, hla.rti1516.SynchronizationPointFailureReason r) { add("not registered " + label); }
    public void announceSynchronizationPoint(String label, byte[] tag) { add("announced " + label); }
    public void federationSynchronized(String label) { add("synchronized " + label); }
    public void initiateFederateSave(String label) { add("save " + label); }
    public void federationSaved() { add("saved"); }
    /**
     * The reason's toString is appended, which produces "not saved FEDERATE_REPORTED_FAILURE" for
     * the failure checked below.
     */
    public void federationNotSaved(hla.rti1516.SaveFailureReason r) { add("not saved " + r); }
    public void requestFederationRestoreSucceeded(String label) { add("restore requested " + label); }
    public void requestFederationRestoreFailed(String label) { add("restore refused " + label); }
    public void federationRestoreBegun() { add("restore begun"); }
    public void initiateFederateRestore(String label, FederateHandle federate) { add("restore " + label); }
    public void federationRestored() { add("restored"); }
  }

  /**
   * The FDD path is relative, so it resolves against the working directory the tests run in.
   */
  static URL fdd() throws Exception {
    return new File("conf/MOP_fdd.xml").toURI().toURL();
  }

  @Test
  public void federationRunsThroughItsLifeCycle() throws Exception {
    int port = TestCrc.port();
    RTIambassador a = RTI.getRTIambassador("127.0.0.1", port);
    RTIambassador b = RTI.getRTIambassador("127.0.0.1", port);
    Recorder ra = new Recorder();
    Recorder rb = new Recorder();
    a.createFederationExecution("fm-life", fdd());
    try {
      // A second create with the same name is refused even when it comes from a different
      // ambassador.
      b.createFederationExecution("fm-life", fdd());
      fail("second create");
    } catch (FederationExecutionAlreadyExists expected) {
    }
    a.joinFederationExecution("A", "fm-life", ra, null);
    b.joinFederationExecution("B", "fm-life", rb, null);

    // The registering federate hears "registered" and the other hears "announced". "synchronized"
    // only comes once both federates have achieved the point.
    a.registerFederationSynchronizationPoint("ready", new byte[0]);
    ra.await("registered ready");
    rb.await("announced ready");
    a.synchronizationPointAchieved("ready");
    b.synchronizationPointAchieved("ready");
    ra.await("synchronized ready");
    rb.await("synchronized ready");

    // Each federate waits for its own initiate callback before reporting begun and complete. Both
    // then receive "saved".
    a.requestFederationSave("s1");
    for (RTIambassador amb : new RTIambassador[] {a, b}) {
      (amb == a ? ra : rb).await("save s1");
      amb.federateSaveBegun();
      amb.federateSaveComplete();
    }
    ra.await("saved");
    rb.await("saved");

    // Restores the s1 save made above. The requester hears the request succeeded, then each
    // federate gets "restore begun" and "restore s1" before reporting complete, and both receive
    // "restored".
    a.requestFederationRestore("s1");
    ra.await("restore requested s1");
    for (RTIambassador amb : new RTIambassador[] {a, b}) {
      Recorder r = amb == a ? ra : rb;
      r.await("restore begun");
      r.await("restore s1");
      amb.federateRestoreComplete();
    }
    ra.await("restored");
    rb.await("restored");

    // a completes but b reports not complete, so both federates are told the save failed with
    // FEDERATE_REPORTED_FAILURE.
    a.requestFederationSave("s2");
    for (RTIambassador amb : new RTIambassador[] {a, b}) {
      (amb == a ? ra : rb).await("save s2");
      amb.federateSaveBegun();
      if (amb == a)
        amb.federateSaveComplete();
      else
        amb.federateSaveNotComplete();
    }
    ra.await("not saved FEDERATE_REPORTED_FAILURE");
    rb.await("not saved FEDERATE_REPORTED_FAILURE");

    // Once b has resigned, a is still joined, so destroy is refused until a resigns as well.
    b.resignFederationExecution(ResignAction.DELETE_OBJECTS);
    try {
      a.destroyFederationExecution("fm-life");
      fail("destroyed with a federate joined");
    } catch (FederatesCurrentlyJoined expected) {
    }
    a.resignFederationExecution(ResignAction.DELETE_OBJECTS);
    a.destroyFederationExecution("fm-life");
  }

  /** What the federation management services refuse, each with its own exception or callback. */
  @Test
  public void outOfTurnCallsAreRefused() throws Exception {
    int port = TestCrc.port();
    RTIambassador a = RTI.getRTIambassador("127.0.0.1", port);
    Recorder ra = new Recorder();
    // These calls come before the ambassador has joined anything. They cover a sync point
    // registered by a non-member, an FDD file that does not exist, and a join and a destroy on a
    // federation that does not exist.
    expect(FederateNotExecutionMember.class, () -> a.registerFederationSynchronizationPoint("x", new byte[0]));
    expect(CouldNotOpenFDD.class, () -> a.createFederationExecution("fm-bad", new File("conf/none.xml").toURI().toURL()));
    expect(FederationExecutionDoesNotExist.class, () -> a.joinFederationExecution("A", "fm-none", ra, null));
    expect(FederationExecutionDoesNotExist.class, () -> a.destroyFederationExecution("fm-none"));

    a.createFederationExecution("fm-refuse", fdd());
    a.joinFederationExecution("A", "fm-refuse", ra, null);
    // After joining, the same ambassador cannot join again. Achieving a label never announced,
    // reporting a save never initiated and completing a restore never requested are each refused.
    expect(FederateAlreadyExecutionMember.class, () -> a.joinFederationExecution("A", "fm-refuse", ra, null));
    expect(SynchronizationPointLabelNotAnnounced.class, () -> a.synchronizationPointAchieved("never"));
    expect(SaveNotInitiated.class, () -> a.federateSaveBegun());
    expect(RestoreNotRequested.class, () -> a.federateRestoreComplete());
    // Registering the same label again gives a failure callback rather than an exception.
    a.registerFederationSynchronizationPoint("twice", new byte[0]);
    ra.await("registered twice");
    a.registerFederationSynchronizationPoint("twice", new byte[0]);
    ra.await("not registered twice");
    // A restore of a label that was never saved is refused through requestFederationRestoreFailed.
    a.requestFederationRestore("never saved");
    ra.await("restore refused never saved");

    a.resignFederationExecution(ResignAction.DELETE_OBJECTS);
    // Resigning a second time is refused because the federate is no longer a member.
    expect(FederateNotExecutionMember.class, () -> a.resignFederationExecution(ResignAction.DELETE_OBJECTS));
    a.destroyFederationExecution("fm-refuse");
  }

  /**
   * A small interface whose run may throw checked exceptions, which Runnable's run cannot, so the
   * lambdas above can call the RTI methods directly.
   */
  interface Call {
    void run() throws Exception;
  }

  /**
   * Returns when the call throws an instance of the given class and rethrows any other exception.
   * If the call completes normally, fail reports that the exception did not come.
   */
  static void expect(Class exception, Call call) throws Exception {
    try {
      call.run();
    } catch (Exception e) {
      if (exception.isInstance(e))
        return;
      throw e;
    }
    fail("no " + exception.getSimpleName());
  }
}
