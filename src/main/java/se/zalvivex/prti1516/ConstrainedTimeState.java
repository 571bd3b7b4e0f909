/*
 * Decides when a pending time-advance request can be granted and carries the grant out. execute
 * first delivers queued events whose time is no later than the smaller of the requested time and
 * the galt. Then, if canAdvance allows, it narrows the lookahead toward the request, publishes the
 * new time parameters over the central link and grants the advance. All time state read and
 * changed lives in the FederateContext passed in; the class keeps none of its own apart from the
 * shared instance.
 */
package se.zalvivex.prti1516;

import hla.rti1516.IllegalTimeArithmetic;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.RTIinternalError;
import hla.rti1516.SaveInProgress;

//---------------------------------------------------------------------------
class ConstrainedTimeState
        extends FederateMessage
{
    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static ConstrainedTimeState instance = null;
    static ConstrainedTimeState getInstance() {
        if (instance == null) {
            instance = new ConstrainedTimeState();
        }
        return instance;
    }

    /**
     * An unconstrained federate can always advance; a constrained one only while its requested
     * time is not later than the galt.
     */
    boolean canAdvance(FederateContext ht)
    {
        boolean state = true;
        if (ht.isTimeConstrained()) {
            if (ht.getRequestedTime().compareTo(ht.getGalt()) > 0) {
                state = false;
            }
        }
        return state;
    }

    void execute(FederateContext ht)
            throws InvalidLogicalTime, SaveInProgress
    {
        // Consume queued messages up to and including the
        // earlier of the requested time and the galt.
        if (ht.isTimeConstrained()) {
            final LogicalTime currentStateVersion
                    = (ht.getRequestedTime()
                    .compareTo(ht.getGalt()) < 0)
                    ? ht.getRequestedTime()
                    : ht.getGalt();
            // A message later than the bound goes back on the queue and ends the loop, so nothing
            // past the bound is delivered.
            while (ht.hasPendingCallbacks()) {
                final FederateEvent nextMsg = ht.nextMessage(currentStateVersion);
                if (nextMsg == null) {
                    break;
                }
                if (nextMsg.time.compareTo(currentStateVersion) > 0) {
                    ht.requeueMessage(nextMsg);
                    break;
                }
                ht.deliverEvent(nextMsg, true, false);
                nextMsg.process(ht);
            }
        }
        // Next, check to see if the saved requested time has
        // become safe;  if not then do nothing.
        if (canAdvance(ht)) {
            LogicalTime advanceTime = ht.getRequestedTime();
            LogicalTimeInterval minAdv = ht.getRequestedLookahead();
            LogicalTimeInterval lookahead = ht.getLookahead();
            // Check the current lookahead:  if the current
            // time plus the lookahead exceeds the
            // advance time then set the lookahead to whatever
            // is needed to reach the advance time.
            if (minAdv.compareTo(lookahead) < 0) {
                // Example with current time 10, lookahead 5 and requested lookahead 2: an advance
                // to 20 gives 15 < 20, so the lookahead becomes 2. An advance to 12 gives a
                // distance of 3, which is kept; an advance to 14 gives 1, which is raised to 2. If
                // the addition fails, the current time is compared unchanged.
                LogicalTime time = ht.getLogicalTimeField();
                try {
                    time = time.add(lookahead);
                } catch (IllegalTimeArithmetic iae) {
                    iae.printStackTrace();
                }
                if (time.compareTo(advanceTime) < 0) {
                    lookahead = minAdv;
                    ht.setLookahead(lookahead);
                } else {
                    lookahead = time.distance(advanceTime);
                    if (lookahead.compareTo(minAdv) < 0) {
                        lookahead = minAdv;
                    }
                    ht.setLookahead(lookahead);
                }

            }
            // Advancing to a different time clears tcFlag; while the flag is set, the gala
            // lookahead is added to the next event time below.
            if (!advanceTime.equals(ht.getLogicalTimeField())) {
                ht.tcFlag = false;
            }

            // If time arithmetic fails, the parameters are neither stored nor sent, but the grant
            // below still happens.
            try {
                LogicalTime newLogicalTimeField
                        = advanceTime.add(lookahead);
                if (ht.tcFlag) {
                    newLogicalTimeField
                            = newLogicalTimeField.add(ht.getGalaLookahead());
                }
                ht.setLastSentTime(advanceTime);
                ht.setMinNextEventTime(newLogicalTimeField);

                ht.rtiContext.getCentralLink().setFederateTimeParameters(advanceTime,
                        ht.getLookahead(),
                        ht.getLastSentTime(),
                        newLogicalTimeField,
                        false);
            } catch (IllegalTimeArithmetic e) {
                e.printStackTrace();
            } catch (RTIinternalError e) {
                e.printStackTrace();
            }

            ht.grantTimeAdvance(advanceTime);
        }
    }

    /**
     * Takes no action for this state.
     */
    void executeAt(FederateContext ht, FederateEvent fe)
    {

    }

    /**
     * With tcFlag set, an event exactly at the current logical time is held back. Example:
     * requested time 10 with lookahead 2 makes times 12 and later deliverable. If the addition
     * fails, the bound is the requested time itself.
     */
    boolean isDeliverable(FederateContext ht, LogicalTime time) throws InvalidLogicalTime
    {
        // Deliverable once the time reaches the requested time plus the lookahead.
        if (ht.tcFlag && time.equals(ht.getLogicalTimeField())) {
            return false;
        } else {
            LogicalTime x = ht.getRequestedTime();
            try {
                x = x.add(ht.getLookahead());
            } catch (IllegalTimeArithmetic iae) {
                iae.printStackTrace();
            }
            return time.compareTo(x) >= 0;
        }
    }

    public String toString()
    {
        return "Time Advance Request Available";
    }
}
