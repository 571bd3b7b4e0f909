/*
 * Delivers the federation save status list to a single federate through its ambassador and writes
 * a log line when the federate raises FederateInternalError.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateHandleSaveStatusPair;
import hla.rti1516.FederateInternalError;

/**
 * Delivers the federationSaveStatusResponse callback to a federate
 * and logs a FederateInternalError raised by it.
 */

class SaveStatusResponder
  extends FederateCallback
{
  /**
   * Read once, when the class loads, from the platform's line.separator property.
   */
  private static final String lineSeparator = System.getProperty("line.separator");

  /**
   * Kept as the array reference passed in; each invoke hands this same array to the ambassador.
   */
  private FederateHandleSaveStatusPair[] statuses;

  SaveStatusResponder(FederateHandleSaveStatusPair[] statuses) {
    super();
    this.statuses = statuses;
  }

  void reportException(String name, FederateContext callee) {
    String message = "Exception " + name 
    + "occured in federate " + callee.getFederateType() 
    + lineSeparator;
    message += "   federationSaveStatusResponse("
    + statuses
    + ")";
    RTI.logLine(message);
  }

  void invoke(FederateContext callee)
  {
    FederateAmbassador ambassador = callee.getAmbassador();
    try {
      ambassador.federationSaveStatusResponse(statuses);
    }
    catch(FederateInternalError e) {
      // Only FederateInternalError is caught and logged; the callback is not retried.
      reportException("FederateInternalError", callee);
    }
  }

}
