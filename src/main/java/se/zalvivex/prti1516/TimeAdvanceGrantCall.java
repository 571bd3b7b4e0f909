/*
 * Holds one granted logical time and, when invoked, sends timeAdvanceGrant to the federate's
 * ambassador. The three checked exceptions it declares are caught and logged with the federate
 * type and the granted time, so none of them reaches the caller of invoke.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.JoinedFederateIsNotInTimeAdvancingState;
import hla.rti1516.LogicalTime;

class TimeAdvanceGrantCall extends FederateCallback
{
    private static final String lineSeparator =
        System.getProperty("line.separator");

    private LogicalTime logicalTime;

    TimeAdvanceGrantCall(LogicalTime logicalTime)
    {
        this.logicalTime = logicalTime;
    }

    /**
     * Writes a two-line log entry: the exception name and federate type, then the call with the
     * time rendered through its toString.
     */
    void logFailure(String exceptionName, FederateContext federate)
    {
        String s = "Exception " + exceptionName + "occured in federate " +
            federate.getFederateType() + lineSeparator;
        RTI.logLine(s + "   timeAdvanceGrant(" +
                    logicalTime + ")");
    }

    void invoke(FederateContext federate)
    {
        FederateAmbassador ambassador = federate.getAmbassador();
        try {
            ambassador.timeAdvanceGrant(logicalTime);
        } catch (InvalidLogicalTime invalid_logical_time) {
            logFailure("InvalidLogicalTime", federate);
        } catch (JoinedFederateIsNotInTimeAdvancingState joined_federate_is_not_in_time_advancing_state) {
            logFailure("JoinedFederateIsNotInTimeAdvancingState",
		       federate);
        } catch (FederateInternalError e) {
            logFailure("FederateInternalError", federate);
        }
    }
}
