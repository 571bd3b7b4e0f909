/*
 * Supplies one shared message, created lazily on the first getInstance call, whose execute methods
 * do nothing. Its only work is isDeliverable, which decides when an idle federate may receive a
 * queued time.
 */
package se.zalvivex.prti1516;

import hla.rti1516.IllegalTimeArithmetic;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.LogicalTime;

/**
 * Shared <code>FederateMessage</code> for the idle state.
 **/
class IdleTimeAdvancer extends FederateMessage
{
    private static IdleTimeAdvancer instance = null;
    static IdleTimeAdvancer getInstance()
    {
        if (instance==null) {
            instance = new IdleTimeAdvancer();
        }
        return instance;
    }
    
    @Override
    void executeAt(FederateContext context,
                   FederateEvent event)
    {}
    
    @Override
    void execute(FederateContext context)
    throws InvalidLogicalTime
    {}
    
    /**
     * Deliverable once the time reaches the requested time plus lookahead.
     **/
    @Override
    boolean isDeliverable(FederateContext context, LogicalTime time)
    throws InvalidLogicalTime
    {
        // With tcFlag set, a time equal to the federate's current logical time is held back before
        // the lookahead test runs.
        if (context.tcFlag) {
            if (time.equals(context.getLogicalTimeField())) {
                return false;
            }
        }
        
        // The limit is the requested time plus the lookahead. For example, requested 10 with
        // lookahead 2 gives 12, so time 11 is not deliverable and 12 is. If the addition fails,
        // the limit stays at the requested time.
        LogicalTime limit = context.getRequestedTime();
        try {
            limit = limit.add(context.getLookahead());
        } catch (IllegalTimeArithmetic ex) {
            ex.printStackTrace();
        }
        return  time.compareTo(limit) >= 0;
    }
    
    @Override
    public String toString()
    {
        return "Idle";
    }
    
}
