/*
 * A singleton TimeAdvanceState used while a federate waits for time regulation to be granted. Each
 * advanceTime() pass delivers all queued receive-order messages, then timestamped ones, stopping
 * at GALT only when the federate is time-constrained. After updateGrantedTime() stores a grant and
 * sets ready, the first pass whose GALT reaches it makes it the logical time, moves to IdleState
 * and calls timeRegulationEnabled. Time-advance requests, flushQueue, lookahead changes and
 * disabling regulation throw while in this state.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateInternalError;
import hla.rti1516.IllegalTimeArithmetic;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.NoRequestToEnableTimeRegulationWasPending;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RequestForTimeRegulationPending;
import hla.rti1516.SaveInProgress;
import hla.rti1516.TimeConstrainedAlreadyEnabled;
import hla.rti1516.TimeConstrainedIsNotEnabled;
import hla.rti1516.TimeRegulationIsNotEnabled;

/**
 * Time state of a federate that has requested time regulation
 * but has not yet been granted it.
 */
class ZeroTimeStamp extends TimeAdvanceState {
  static private ZeroTimeStamp instance;

  /**
   * Created on first use and reused afterwards, so the state holds no per-federate data;
   * everything lives in the FederateContext passed in.
   */
  static ZeroTimeStamp getInstance() {
    if(instance == null)
      instance = new ZeroTimeStamp();
    return instance;
  }

  int kind() {
    return 1;
  }

  void advanceTime(FederateContext context)
  throws InvalidLogicalTime, SaveInProgress {
    if(context.isTimeConstrained()) {
      // Every message in fifoMessages is delivered, oldest first, before any timestamped message
      // is considered.
      while(!context.fifoMessages.isEmpty()) {
        FederateEvent event = (FederateEvent)context.fifoMessages.removeFirst();
        context.deliverEvent(event, false, false);
      }

      // Deliver timestamped messages up to GALT; a later one is put back
      LogicalTime gALT = context.getGalt();
      while(context.hasPendingCallbacks()) {
        // Events later than GALT are put back. With GALT 10 and events at 8, 10 and 12, the first
        // two are delivered and processed and 12 is requeued.
        FederateEvent nextEvent = context.nextMessage(gALT);
        if(nextEvent == null)       break;
        if(nextEvent.time.compareTo(gALT) > 0) {
          context.requeueMessage(nextEvent);
          break;
        }
        // Each timestamped event is delivered first and then processed against the context.
        context.deliverEvent(nextEvent, true, false);
        nextEvent.process(context);
      }
    } else

    {
      while(!context.fifoMessages.isEmpty()) {
        FederateEvent event = (FederateEvent)context.fifoMessages.removeFirst();
        context.deliverEvent(event, false, false);
      }

      // Without time constraint nothing is held back: every pending message is delivered with no
      // time bound, and process() is not called.
      while(context.hasPendingCallbacks()) {
        FederateEvent nextMessage = context.nextMessage(null);
        if(nextMessage == null)       break;
        context.deliverEvent(nextMessage, false, false);
      }
    }
    // The grant applies only after updateGrantedTime() has set ready and the requested time is not
    // past GALT. A requested time of 5 applies with GALT 5; with GALT 4 it waits for a later pass.
    if(context.ready && context.getRequestedTime().compareTo(context.getGalt()) <= 0) {
      // ready is cleared first so the grant is applied only once.
      context.ready = false;
      context.setLogicalTime(context.getRequestedTime());
      context.setLookahead(context.getRequestedLookahead());

      try {
        // The minimum next event time is the new logical time plus the lookahead, for example 5 +
        // 2 = 7; on an arithmetic error it is only printed and the previous value stays.
        context.setMinNextEventTime(context.getLogicalTimeField().add(context.getRequestedLookahead()));
      } catch(IllegalTimeArithmetic ex) {
        ex.printStackTrace();
      }
      context.tcFlag = false;
      context.setTimeRegulatingRequested(true);
      // Switching to IdleState before the callback means the federate is already in the new state
      // when timeRegulationEnabled runs.
      context.setTimeState(IdleState.getInstance());

      // Exceptions from the ambassador's callback are swallowed; the state change above has
      // already happened by then.
      try {
        context.getAmbassador().timeRegulationEnabled(context.getRequestedTime());
      } catch(NoRequestToEnableTimeRegulationWasPending noRequestToEnableTimeRegulationWasPending) {
      } catch(FederateInternalError federateInternalError) {
      }
    }
  }

  /**
   * No proposed time counts as deliverable while regulation is pending.
   */
  boolean isDeliverable(FederateContext context, LogicalTime proposedTime)
  throws InvalidLogicalTime {
    return false;
  }

  void setLookahead(LogicalTimeInterval newLookahead, FederateContext context)
  throws RequestForTimeRegulationPending {
    throw new RequestForTimeRegulationPending("Enable Time Regulation Pending (909131001)");
  }

  void disableRegulation(FederateContext federateContext)
  throws TimeRegulationIsNotEnabled {
    throw new TimeRegulationIsNotEnabled("Time Regulation Was Not Enabled (909131002)");
  }

  /**
   * Takes effect at once without contacting the central link, unlike disableConstrained().
   */
  void enableConstrained(FederateContext context)
  throws TimeConstrainedAlreadyEnabled, RTIinternalError {
    context.setRequestedTime(context.getLogicalTimeField());
    context.setTimeState(RegulatingConstrainedState.getInstance());
  }

  void disableConstrained(FederateContext context)
  throws TimeConstrainedIsNotEnabled, RTIinternalError {
    // The requested flag is cleared locally before the central link is told.
    context.setTimeConstrainedRequested(false);
    context.rtiContext.getCentralLink().disableTimeConstrained(context);
  }

  void requestTimeAdvance(LogicalTime newLogicalTime, FederateContext context)
  throws RequestForTimeRegulationPending {
    throw new RequestForTimeRegulationPending("Enable Time Regulation Pending (909131003)");
  }

  void requestNextEvent(LogicalTime newLogicalTime, FederateContext context)
  throws RequestForTimeRegulationPending {
    throw new RequestForTimeRegulationPending("Enable Time Regulation Pending (909131004)");
  }

  void requestTimeAdvanceAvailable(LogicalTime newLogicalTime, FederateContext federateContext)
  throws RequestForTimeRegulationPending {
    throw new RequestForTimeRegulationPending("Enable Time Regulation Pending (909131005)");
  }

  void requestNextEventAvailable(LogicalTime newLogicalTime, FederateContext federateContext)
  throws RequestForTimeRegulationPending {
    throw new RequestForTimeRegulationPending("Enable Time Regulation Pending (909131006)");
  }

  void flushQueue(LogicalTime newLogicalTime, FederateContext federateContext)
  throws RequestForTimeRegulationPending {
    throw new RequestForTimeRegulationPending("Enable Time Regulation Pending (909131007)");
  }

  /**
   * Only records the grant; it takes effect on the next advanceTime() pass whose GALT reaches it.
   */
  void updateGrantedTime(LogicalTime grantedTime, FederateContext federateContext) {
    federateContext.setRequestedTime(grantedTime);
    federateContext.ready = true;
  }

  public String toString() {
    return "Becoming regulating";
  }

  void execute(FederateContext context) {
  }

  void executeAt(FederateContext context, FederateEvent message) {
  }
}
