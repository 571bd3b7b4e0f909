/*
 * Singleton message that, when executed for a federate, picks the time to grant, delivers and
 * removes every unconsumed TSO event, and reports the federate's time parameters to the central
 * link twice. Between the two reports it delivers and processes one further message at the chosen
 * time, and it grants the advance last. isDeliverable gates it on the requested time plus
 * lookahead, and executeAt does nothing.
 */
package se.zalvivex.prti1516;

import hla.rti1516.IllegalTimeArithmetic;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.RTIinternalError;
import hla.rti1516.SaveInProgress;

import java.util.Iterator;

class NullTimeState extends FederateMessage
{
    /**
     * Lazily created and shared; the class keeps no per-federate state, since every value comes
     * from the FederateContext argument.
     */
    private static NullTimeState instance = null;

    static NullTimeState getInstance()
    {
        if (instance == null)
            instance = new NullTimeState();
        return instance;
    }

    void execute(FederateContext sender)
        throws InvalidLogicalTime, SaveInProgress
    {
        LogicalTime time;
    
        // A time-constrained federate whose requested time has reached GALT is capped at GALT;
        // otherwise the requested time is used. Example: requested 10 and GALT 7 gives 7 when
        // constrained and 10 when not.
        if (sender.isTimeConstrained() &&
            sender.getRequestedTime().compareTo(sender.getGalt()) >= 0)
            {
                time = sender.getGalt();
            } else {
                time = sender.getRequestedTime();
            }

        // Takes the first unconsumed event in list order, not the minimum over the list, and
        // lowers the grant time to it if earlier. Example: time 7 with that event at 5 gives 5.
        Iterator it = sender.tsoMessages.iterator();
        LogicalTime nextTime = null;
        while (it.hasNext()) {
            FederateEvent event = (FederateEvent)it.next();
            if (event.getConsumed())
                continue;
            else {
                nextTime = event.time;
                break;
            }
        }
        if (nextTime != null && nextTime.compareTo(time) < 0) {
            time = nextTime;
        }

        // Every unconsumed event is delivered and removed whatever its timestamp; consumed events
        // stay in the list.
        for (it = sender.tsoMessages.iterator(); it.hasNext();) {
            FederateEvent event = (FederateEvent)it.next();
            if (!event.getConsumed()) {
                sender.deliverEvent(event, true, true);
                it.remove();
            }
        }

        // Effective time is the grant time plus the lookahead grant, plus the GALA lookahead while
        // tcFlag is set; the same sum is recomputed after tcFlag may change.
        LogicalTimeInterval nominal = sender.computeLookaheadGrant(time);
        try {
            LogicalTime effectiveTime = time.add(nominal);
            if (sender.tcFlag) {
                effectiveTime = effectiveTime.add(sender.getGalaLookahead());
            }
            // Set before the report, so getLastSentTime in the call below already returns the
            // grant time.
            sender.setLastSentTime(time);
            sender.setMinNextEventTime(effectiveTime);
            sender.rtiContext.getCentralLink()
                .setFederateTimeParameters(sender.getLogicalTimeField(),
                                                sender.getLookahead(),
                                                sender.getLastSentTime(),
                                                effectiveTime,
                                                false);
        } catch (IllegalTimeArithmetic e) {
            // Arithmetic or link failures are only printed, so execution still goes on to the
            // grant.
            e.printStackTrace();
        } catch (RTIinternalError e) {
            e.printStackTrace();
        }

        // Then, resolve next TSO message at time if any.
        FederateEvent theMessage =
            sender.nextMessage(time);
        if (theMessage != null) {
            sender.deliverEvent(theMessage, true, false);
            theMessage.process(sender);
        }

        // A grant to a time other than the current logical time clears tcFlag, so the second
        // report leaves out the GALA lookahead.
        if (!time.equals(sender.getLogicalTimeField())) {
            sender.tcFlag = false;
        }
        try {
            LogicalTime effectiveTime =
                time.add(nominal);
            if (sender.tcFlag) {
                effectiveTime = effectiveTime.add(sender.getGalaLookahead());
            }
            // Unlike the first report, this one passes the grant time rather than the current
            // logical time field.
            sender.rtiContext.getCentralLink()
                .setFederateTimeParameters(time,
                                                sender.getLookahead(),
                                                sender.getLastSentTime(),
                                                effectiveTime,
                                                false);
        } catch (IllegalTimeArithmetic e) {
            e.printStackTrace();
        } catch (RTIinternalError e) {
            e.printStackTrace();
        }
        sender.grantTimeAdvance(time);
    }

    void executeAt(FederateContext federate,
                   FederateEvent federateEvent)
    {
    }

    /**
     * Returns false while tcFlag is set and the time equals the current logical time; otherwise
     * true once the time reaches requested time plus lookahead. Example: requested 10 with
     * lookahead 2 gives true at 12 and false at 11.
     */
    boolean isDeliverable(FederateContext federate, LogicalTime time)
        throws InvalidLogicalTime
    {
        if (federate.tcFlag && time.equals(federate.getLogicalTimeField()))
            return false;

        LogicalTime requestedTime = federate.getRequestedTime();
        try {
            requestedTime = requestedTime.add(federate.getLookahead());
        } catch (IllegalTimeArithmetic illegalTimeArithmetic) {
            // If the addition fails, the comparison below falls back to the unadjusted requested
            // time.
            illegalTimeArithmetic.printStackTrace();
        }
            
        return time.compareTo(requestedTime) >= 0;
    }

    public String toString()
    {
        return "Flush Queue request";
    }
}
