/*
 * Handles a time advance request for one federate. When the federate is time constrained, it first
 * delivers queued events up to the smaller of the requested time and the getGalt value. Then, if
 * canGrant holds, it adjusts lookahead, recomputes the minimum next event time and last sent time,
 * reports them to the central link and grants the requested time. isDeliverable judges each send
 * time against the requested time and lookahead. All state lives in the FederateContext passed in,
 * including tcFlag, which both execute and isDeliverable read and execute writes.
 */
package se.zalvivex.prti1516;

import hla.rti1516.IllegalTimeArithmetic;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.RTIinternalError;
import hla.rti1516.SaveInProgress;

class NoTimeMode extends FederateMessage {
  /**
   * Created on the first getInstance call and shared afterwards; the object holds no fields of its
   * own.
   */
  private static NoTimeMode instance = null;

  static NoTimeMode getInstance() {
    if (instance == null)
      instance = new NoTimeMode();

    return instance;
  }

  /**
   * An unconstrained federate can always be granted; a constrained one only when its requested
   * time is strictly below getGalt, so requested 10 with getGalt 10 gives false.
   */
  boolean canGrant(FederateContext context) {
    if (!context.isTimeConstrained())
      return true;

    if (context.getRequestedTime().compareTo(context.getGalt()) < 0)
      return true;

    return false;
  }

  void execute(FederateContext context)
      throws InvalidLogicalTime, SaveInProgress {
    LogicalTime grantableTime = null;

    if (context.isTimeConstrained()) {

      // grantableTime is the smaller of the two, e.g. requested 12 with getGalt 9 gives 9, so no
      // event beyond what getGalt allows is handed over.
      if (context.getRequestedTime().compareTo(context.getGalt()) < 0)
        grantableTime = context.getRequestedTime();
      else
        grantableTime = context.getGalt();

      while (
              context.hasPendingCallbacks()) {

        FederateEvent m = context.nextMessage(grantableTime);

        if (m == null)
          break;

        // A message later than grantableTime is put back on the queue and delivery stops, leaving
        // it for a later grant.
        if (m.time.compareTo(grantableTime) > 0) {
          context.requeueMessage(m);

          break;
        } else {
          // The event is delivered to the federate before its own process step runs against the
          // context.
          context.deliverEvent(m, true, false);
          m.process(context);
        }
      }
    }

    if (canGrant(context)) {
      // do a grant
      LogicalTime newGrantedTime = context.getRequestedTime();

      LogicalTimeInterval requestedLookahead =
              context.getRequestedLookahead();

      LogicalTimeInterval lookahead = context.getLookahead();

      // Lookahead is changed only when a smaller one was requested, and it shrinks no faster than
      // time advances. Example: time 10 with lookahead 5 gives avail 15. Requesting lookahead 2 at
      // time 12 gives distance 3, so lookahead becomes 3. Requesting time 20, which is past 15,
      // sets it straight to 2.
      if (requestedLookahead.compareTo(lookahead) < 0) {
        LogicalTime avail = context.getLogicalTimeField();

        try {
          avail = avail.add(lookahead);

        } catch (IllegalTimeArithmetic e) {
          e.printStackTrace();
        }

        if (avail
                .compareTo(newGrantedTime)
                < 0) {
          context.setLookahead(requestedLookahead);
        } else {
          LogicalTimeInterval la =
              avail.distance(newGrantedTime);

          if (la.compareTo(requestedLookahead)
              < 0) {
            // The new lookahead never goes below the requested one.
            la = requestedLookahead;
          }

          context.setLookahead(la);
        }
      }

      // tcFlag is cleared when time actually moves and set whenever lookahead is zero; with
      // nonzero lookahead and unchanged time it keeps its previous value.
      if (!newGrantedTime.equals(context.getLogicalTimeField()))
        context.tcFlag = false;

      if (context.getLookahead().isZero()) {
        context.tcFlag = true;
      }

      // Minimum next event time is granted time plus lookahead, plus getGalaLookahead when tcFlag
      // is set: granted 12, lookahead 3, tcFlag false gives 15. Last sent time is granted time
      // plus getGalaLookahead. All of these reach the central link before the grant is signalled.
      try {
        LogicalTime r =
            newGrantedTime.add(
                context.getLookahead());

        if (context.tcFlag) {
          r = r.add(context.getGalaLookahead());
        }

        context.setMinNextEventTime(r);

        context.setLastSentTime(newGrantedTime.add(context.getGalaLookahead()));

        context.
            rtiContext.
            getCentralLink().
            setFederateTimeParameters(newGrantedTime,
                             context.getLookahead(),
                             context.getLastSentTime(),
                             r, false);
      } catch (

              IllegalTimeArithmetic e) {
        e.printStackTrace();
      } catch (RTIinternalError e) {
        e.printStackTrace();
      }

      // The grant is signalled even when the arithmetic or the central link call above failed,
      // because those exceptions are caught and printed.
      context.grantTimeAdvance(newGrantedTime);
    }
  }

  /**
   * Nothing is done for a single event in this mode.
   */
  void executeAt(FederateContext context, FederateEvent event) {
  }

  /**
   * An event at the current logical time is refused while tcFlag is set. With zero lookahead the
   * send time must be strictly after the requested time; otherwise it must be at or after
   * requested time plus lookahead, e.g. requested 10 with lookahead 3 accepts 13 but not 12.
   */
  boolean isDeliverable(FederateContext context, LogicalTime sendTime)
      throws InvalidLogicalTime {
    if (context.tcFlag &&
        sendTime.equals(context.getLogicalTimeField()))
      return false;

    if (context.getLookahead().isZero()) {
      return sendTime.compareTo(context.getRequestedTime()) > 0;

    } else {
      LogicalTime timeRequested = context.getRequestedTime();

      System.out.println(new StringBuffer().append("timeRequested = ").append(
          timeRequested).toString());
      System.out.println(new StringBuffer().append("lookahead = ").append(
          context.getLookahead()).toString());

      try {
        timeRequested = timeRequested.add(
            context.getLookahead());

      } catch (IllegalTimeArithmetic e) {
        // On a failed addition the comparison below uses the unshifted requested time.
        e.printStackTrace();
      }

      System.out.println(new StringBuffer().append("Comparing sendtime ").append(
          sendTime).append(" to ").append(timeRequested).toString());

      return sendTime.compareTo(timeRequested) >= 0;

    }
  }

  public String toString() {
    return "Time Advance Request";
  }
}
