/*
 * Holds the logical time at which time regulation was enabled and, when invoked for a federate
 * context, passes it to that federate's ambassador through timeRegulationEnabled. The three
 * checked exceptions the ambassador may throw are caught. Each becomes one log entry with the
 * exception name, the federate handle and the time, so none of these exceptions reaches the
 * caller.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.LogicalTime;
import hla.rti1516.NoRequestToEnableTimeRegulationWasPending;

class TimeRegulationCallback extends FederateCallback {
  private static final String NEWLINE = System.getProperty("line.separator");

  private LogicalTime logicalTime;

  TimeRegulationCallback(LogicalTime logicalTime) {
    this.logicalTime = logicalTime;
  }

  void reportException(String name, FederateContext federate) {
    String id = "Exception " + name
        + "occured in federate "
        + federate.getHandle()
        + NEWLINE;

    RTI.logLine(id
        + "   timeRegulationEnabled("
        + logicalTime + ")");
  }

  void invoke(FederateContext federate) {
    FederateAmbassador ambassador = federate.getAmbassador();

    try {
      ambassador.timeRegulationEnabled(logicalTime);
    }
    catch(InvalidLogicalTime invalidLogicalTime) {
      reportException("InvalidLogicalTime", federate);
    }
    catch(NoRequestToEnableTimeRegulationWasPending
    noRequestToEnableTimeRegulationWasPending) {
      reportException("NoRequestToEnableTimeRegulationWasPending", federate);
    }
    catch(FederateInternalError federateInternalError) {
      reportException("FederateInternalError", federate);
    }
  }
}
