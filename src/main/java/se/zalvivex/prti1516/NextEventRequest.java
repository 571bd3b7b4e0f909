/*
 * Decides when a federate's next-event request can be granted and keeps the time values reported
 * to the central link current. For a time-constrained federate, execute first delivers queued
 * events up to the earlier of the requested time and GALT. If the request is then grantable, it
 * adjusts lookahead, recomputes last-sent and minimum-next-event times, reports them and grants
 * the requested time. executeAt lowers the requested time when an earlier event appears for a
 * time-regulating federate, and isDeliverable compares a time with the requested time plus
 * lookahead.
 */
package se.zalvivex.prti1516;

import hla.rti1516.IllegalTimeArithmetic;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.RTIinternalError;
import hla.rti1516.SaveInProgress;

class NextEventRequest extends FederateMessage
{

    /**
     * Created on the first call and reused afterwards.
     */
    static NextEventRequest getInstance()
    {
        if(instance == null)
            instance = new NextEventRequest();
        return instance;
    }

    /**
     * True means the request can be granted now: the federate is not time constrained, its
     * requested time is below GALT, or GALT is final.
     */
    boolean shouldSkipNextEvent(FederateContext federatecontext)
    {
        if(!federatecontext.isTimeConstrained())
            return true;
        if(federatecontext.getRequestedTime().compareTo(federatecontext.getGalt()) < 0)
            return true;
        return federatecontext.getGalt().isFinal();
    }

    void execute(FederateContext federatecontext)
        throws InvalidLogicalTime, SaveInProgress
    {
        FederateEvent federateevent;
        if(federatecontext.isTimeConstrained())
        {
            // deliver queued messages up to the earlier of the requested time and GALT
            LogicalTime logicaltime;
            if(federatecontext.getRequestedTime().compareTo(federatecontext.getGalt()) < 0)
                logicaltime = federatecontext.getRequestedTime();
            else
                logicaltime = federatecontext.getGalt();
            while(federatecontext.hasPendingCallbacks()) 
            {
                federateevent = federatecontext.nextMessage(logicaltime);
                if(federateevent != null)
                {
                    // An event later than the bound is put back and ends the loop, so it stays
                    // queued for a later request; a null result also ends delivery.
                    if(federateevent.time.compareTo(logicaltime) > 0)
                    {
                        federatecontext.requeueMessage(federateevent);
                        break;
                    }
                    federatecontext.deliverEvent(federateevent, true, false);
                    federateevent.process(federatecontext);
                } else
                {
                    break;
                }
            }
        }
        if(shouldSkipNextEvent(federatecontext))
        {
            LogicalTime requestedTime = federatecontext.getRequestedTime();
            LogicalTimeInterval requestedLookahead = federatecontext.getRequestedLookahead();
            LogicalTimeInterval currentLookahead = federatecontext.getLookahead();
            // Lookahead is only lowered here, and not below what the earlier promise allows.
            // Example: time 10, lookahead 5, requested lookahead 2, so the bound is 15. A
            // requested time of 20 is past the bound, so lookahead becomes 2. For a requested time
            // of 12, the distance 3 is used, since it is not below 2.
            if(requestedLookahead.compareTo(currentLookahead) < 0)
            {
                LogicalTime lookaheadBound = federatecontext.getLogicalTimeField();
                try
                {
                    lookaheadBound = lookaheadBound.add(currentLookahead);
                }
                catch(IllegalTimeArithmetic illegaltimearithmetic)
                {
                    // If the addition fails, the trace is printed and the bound stays at the
                    // current logical time.
                    illegaltimearithmetic.printStackTrace();
                }
                if(lookaheadBound.compareTo(requestedTime) < 0)
                {
                    federatecontext.setLookahead(requestedLookahead);
                } else
                {
                    LogicalTimeInterval newLookahead = lookaheadBound.distance(requestedTime);
                    if(newLookahead.compareTo(requestedLookahead) < 0)
                        newLookahead = requestedLookahead;
                    federatecontext.setLookahead(newLookahead);
                }
            }
            // tcFlag is cleared when the grant moves time and set whenever lookahead is zero; when
            // set, it pushes the minimum next event time one epsilon later.
            if(!requestedTime.equals(federatecontext.getLogicalTimeField()))
                federatecontext.tcFlag = false;
            if(federatecontext.getLookahead().isZero())
                federatecontext.tcFlag = true;
            try
            {
                // Minimum next event time is requested time plus lookahead, e.g. 12 + 3 = 15, plus
                // epsilon when tcFlag is set; last sent time is requested time plus epsilon.
                LogicalTime minNextEventTime = requestedTime.add(federatecontext.getLookahead());
                if(federatecontext.tcFlag)
                    minNextEventTime = minNextEventTime.add(federatecontext.getLogicalTimeIntervalFactory().makeEpsilon());
                federatecontext.setLastSentTime(requestedTime.add(federatecontext.getLogicalTimeIntervalFactory().makeEpsilon()));
                federatecontext.setMinNextEventTime(minNextEventTime);
                // The new values go to the central link before grantTimeAdvance is called.
                federatecontext.rtiContext.getCentralLink().setFederateTimeParameters(requestedTime, federatecontext.getLookahead(), federatecontext.getLastSentTime(), minNextEventTime, false);
            }
            catch(IllegalTimeArithmetic illegaltimearithmetic1)
            {
                illegaltimearithmetic1.printStackTrace();
            }
            catch(RTIinternalError rtiinternalerror)
            {
                rtiinternalerror.printStackTrace();
            }
            federatecontext.grantTimeAdvance(requestedTime);
        } else
        if(!federatecontext.getGalt().equals(galt))
            System.out.println((new StringBuffer("GALT has changed from ")).append(galt).append(" to ").append(federatecontext.getGalt()).append("").toString());
    }

    void executeAt(FederateContext federatecontext, FederateEvent federateevent)
    {
        // Only applies to a time-regulating federate with an event earlier than its requested
        // time. Example: requested 12, event at 8, lookahead 3 gives requested time 8 and a
        // minimum next event time of 11; with zero lookahead it is 8 plus epsilon.
        if(federatecontext.isTimeRegulating() && federateevent.time.compareTo(federatecontext.getRequestedTime()) < 0)
        {
            LogicalTime logicaltime = federateevent.time;
            federatecontext.setRequestedTime(logicaltime);
            try
            {
                logicaltime = logicaltime.add(federatecontext.getLookahead());
            }
            catch(IllegalTimeArithmetic illegaltimearithmetic)
            {
                illegaltimearithmetic.printStackTrace();
            }
            if(federatecontext.getLookahead().isZero())
                try
                {
                    logicaltime = logicaltime.add(federatecontext.getLogicalTimeIntervalFactory().makeEpsilon());
                }
                catch(IllegalTimeArithmetic illegaltimearithmetic1)
                {
                    illegaltimearithmetic1.printStackTrace();
                }
            try
            {
                // Unlike execute, this passes true and keeps the current logical time as the first
                // value.
                federatecontext.rtiContext.getCentralLink().setFederateTimeParameters(federatecontext.getLogicalTimeField(), federatecontext.getLookahead(), federatecontext.getLastSentTime(), logicaltime, true);
            }
            catch(RTIinternalError _ex)
            {
                // A failure is only logged; the requested time has already been lowered.
                RTI.logLine("Internal error in newTSOmessage");
            }
        }
    }

    boolean isDeliverable(FederateContext federatecontext, LogicalTime logicaltime)
        throws InvalidLogicalTime
    {
        // With tcFlag set, a time equal to the current logical time is refused.
        if(federatecontext.tcFlag && logicaltime.equals(federatecontext.getLogicalTimeField()))
            return false;
        // With zero lookahead a time must be strictly after the requested time. Otherwise it must
        // be at or after requested time plus lookahead, e.g. requested 10 and lookahead 2 accept
        // 12 but not 11.
        if(federatecontext.getLookahead().isZero())
            return logicaltime.compareTo(federatecontext.getRequestedTime()) > 0;
        LogicalTime logicaltime1 = federatecontext.getRequestedTime();
        try
        {
            logicaltime1 = logicaltime1.add(federatecontext.getLookahead());
        }
        catch(IllegalTimeArithmetic illegaltimearithmetic)
        {
            illegaltimearithmetic.printStackTrace();
        }
        return logicaltime.compareTo(logicaltime1) >= 0;
    }

    public String toString()
    {
        return "Next Event Request";
    }

    private static NextEventRequest instance = null;
    LogicalTime galt;

}
