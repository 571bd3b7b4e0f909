/*
 * Holds the logical time at which time-constrained mode took effect and delivers it to a
 * federate's ambassador through timeConstrainedEnabled. Each of the three checked exceptions the
 * ambassador can raise is caught and logged by reportException with the federate type and the
 * call. Because of this, invoke returns normally whatever the ambassador does.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.LogicalTime;
import hla.rti1516.NoRequestToEnableTimeConstrainedWasPending;

/**
 * A <code>FederateCallback</code> that represents an invokation
 * of the <code>timeConstrainedEnabled()</code> method.
 */
class TimeConstrainedEnabledCallback extends FederateCallback
{
    private static final String LINE_SEPARATOR =
            System.getProperty("line.separator");
    /**
     * The time handed to the ambassador and echoed in any log line.
     */
    private LogicalTime time;
    
    
    TimeConstrainedEnabledCallback(LogicalTime logicalTime)
    {
        time = logicalTime;
    }
    
    
    void reportException(String name, FederateContext context)
    {
        // Builds a two-line log entry: the exception and federate type first, then the call with
        // the time's toString form.
        String info = "Exception " + name +
                "occured in federate " + context.getFederateType() +
                LINE_SEPARATOR;
        RTI.logLine(info + "   timeConstrainedEnabled(" + time + ")");
    }
    
    
    void invoke(FederateContext context)
    {
        FederateAmbassador callee = context.getAmbassador();
        try {
            callee.timeConstrainedEnabled(time);
        } catch (InvalidLogicalTime e) {
            reportException("InvalidLogicalTime", context);
        } catch (NoRequestToEnableTimeConstrainedWasPending e) {
            reportException("NoRequestToEnableTimeConstrainedWasPending", context);
        } catch (FederateInternalError e) {
            reportException("FederateInternalError", context);
        }
    }
    
    
}
