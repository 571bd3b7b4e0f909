/*
 * Carries a reserved object instance name and, when invoked for a federate context, passes it to
 * that federate's ambassador through objectInstanceNameReservationSucceeded. The two checked
 * exceptions the ambassador may throw are caught and written to the RTI log with the federate type
 * and the call, so they never reach the caller of invoke.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.UnknownName;

/**
 * A <code>FederateCallback</code> that represents an invokation of
 * the <code>objectInstanceNameReservationSucceeded()</code> method.
 */
class ObjectNameReservedCallback extends FederateCallback
{
    private static final String LINE_SEPARATOR =
            System.getProperty("line.separator");
    private String objectName;
    
    ObjectNameReservedCallback(String objectName)
    {
        this.objectName = objectName;
    }
    
    void reportException(String name, FederateContext context)
    {
        // The first line holds the exception name and the federate type; the call with its
        // argument follows on the next line.
        String info = "Exception " + name +
                "occured in federate " + context.getFederateType() +
                LINE_SEPARATOR;
        RTI.logLine(info + "   objectInstanceNameReservationSucceded(" +
                this.objectName + ")");
    }
    
    void invoke(FederateContext context)
    {
        FederateAmbassador callee = context.getAmbassador();
        try {
            callee.objectInstanceNameReservationSucceeded(this.objectName);
        } catch (UnknownName e) {
            reportException("UnknownName", context);
        } catch (FederateInternalError e) {
            reportException("FederateInternalError", context);
        }
    }
}
