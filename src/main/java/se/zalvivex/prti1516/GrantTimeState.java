/*
 * A single shared message that performs the time-advance grant. For a time-constrained federate,
 * execute first delivers queued events stamped no later than the smaller of the requested time and
 * GALT. It then checks availability, recomputes the lookahead, stores a new requested time,
 * reports the time parameters over the central link, and grants the old requested time. executeAt
 * and isDeliverable read and update the same FederateContext time fields.
 */
package se.zalvivex.prti1516;

import hla.rti1516.IllegalTimeArithmetic;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.RTIinternalError;
import hla.rti1516.SaveInProgress;

class GrantTimeState extends FederateMessage {

  private static GrantTimeState instance = null;

  /**
   * The instance is created on the first call and reused afterwards.
   */
  static GrantTimeState getInstance() {
    if (instance == null) instance = new GrantTimeState();
    return instance;
  }

  /**
   * A federate that is not time constrained is always available; a constrained one is available
   * only when requested time <= GALT, so requested 10 with GALT 10 is available but with GALT 9 it
   * is not.
   */
  boolean isAvailable(FederateContext fedRC) {
    if (!fedRC.isTimeConstrained()) return true;
    if (fedRC.getRequestedTime().compareTo(fedRC.getGalt()) <= 0) return true;
    return false;
  }

  void execute(FederateContext fedRC) throws InvalidLogicalTime, SaveInProgress {
    if (fedRC.isTimeConstrained()) {
      FederateEvent nextFe = null;

      // Deliver pending messages up to the earlier of the requested time and GALT
      LogicalTime lim;

      if (fedRC.getRequestedTime().compareTo(fedRC.getGalt()) < 0) {
        lim = fedRC.getRequestedTime();
      } else {
        lim = fedRC.getGalt();
      }

      // Stops at the first null result or the first event beyond lim; that event is requeued so
      // that a later grant delivers it.
      while (fedRC.hasPendingCallbacks()) {
        nextFe = fedRC.nextMessage(lim);
        if (nextFe == null) {
          break;
        }
        if (nextFe.time.compareTo(lim) > 0) {
          // This timed message didn't belong in the current event
          fedRC.requeueMessage(nextFe);
          break;
        }
        // Each event is delivered through the context and only then processed.
        fedRC.deliverEvent(nextFe, true, false);
        nextFe.process(fedRC);
      }
    }
    if (isAvailable(fedRC)) {
      LogicalTime current = fedRC.getRequestedTime();
      LogicalTimeInterval requestedLookahead = fedRC.getRequestedLookahead();
      LogicalTimeInterval interval = fedRC.getLookahead();
      // Adjusts the lookahead only when the requested lookahead is smaller than the lookahead now
      // in effect.
      if (requestedLookahead.compareTo(interval) < 0) {
        // Requested lookahead is lower: choose the interval actually in effect
        LogicalTime futureTime = fedRC.getLogicalTimeField();
        try {
          futureTime = futureTime.add(interval);
        } catch (IllegalTimeArithmetic e1) {
          e1.printStackTrace();
        }
        if (futureTime.compareTo(current) < 0) {
          interval = requestedLookahead;
          fedRC.setLookahead(interval);
        } else {
          LogicalTimeInterval lookahead = futureTime.distance(current);
          if (lookahead.compareTo(requestedLookahead) < 0) lookahead = requestedLookahead;
          interval = lookahead;
          fedRC.setLookahead(interval);
        }
      }

      // tcFlag is cleared whenever the time being granted differs from the current logical time.
      if (!current.equals(fedRC.getLogicalTimeField()))
        fedRC.tcFlag = false;

      try {
        // The new requested time is current + interval, plus the GALA lookahead when tcFlag is
        // set; for example, current 6 and interval 2 give 8, and with a GALA lookahead of 1 give
        // 9.
        LogicalTime timeStamp = current.add(interval);
        if (fedRC.tcFlag)
          timeStamp = timeStamp.add(fedRC.getGalaLookahead());
        fedRC.setLastSentTime(current);
        fedRC.setRequestedTime(timeStamp);
        fedRC.rtiContext.getCentralLink().setFederateTimeParameters(current, fedRC.getLookahead(), fedRC.getLastSentTime(), timeStamp, false);
      } catch (IllegalTimeArithmetic e) {
        e.printStackTrace();
      } catch (RTIinternalError e) {
        e.printStackTrace();
      }
      // set last granted time
      fedRC.grantTimeAdvance(current);
    }
  }

  // execute message
  void executeAt(FederateContext fedRC, FederateEvent message) {
    if (fedRC.isTimeRegulating()) {
      if (message.time.compareTo(fedRC.getRequestedTime()) < 0) {
        fedRC.setLastSentTime(message.time);
        try {
          fedRC.rtiContext.getCentralLink().setFederateTimeParameters(fedRC.getLogicalTimeField(), fedRC.getLookahead(), fedRC.getLastSentTime(), message.time, true);
        } catch (RTIinternalError e) {
          RTI.logLine("Internal error in newTSOmessage");
        }
      }
    }
  }

  /**
   * Returns false when tcFlag is set and the time equals the logical time. Otherwise the time is
   * deliverable if it is at least requested time + lookahead: with requested 10 and lookahead 2,
   * time 12 passes and 11 does not. If the addition fails, the time is compared with the requested
   * time alone.
   */
  boolean isDeliverable(FederateContext fedRC, LogicalTime time) throws InvalidLogicalTime {
    if (fedRC.tcFlag && time.equals(fedRC.getLogicalTimeField()))
	      return false;
    LogicalTime rt = fedRC.getRequestedTime();
    try {
    	rt = rt.add(fedRC.getLookahead());
    } catch (IllegalTimeArithmetic iea) {
    	iea.printStackTrace();
    }
    return time.compareTo(rt) >= 0; 
  }

  public String toString() {
    return "Next Event Request Available";
  }
}
