/*
 * Holds a reason string and, when invoked, delivers it to the context's ambassador as
 * requestFederationRestoreFailed. A FederateInternalError from the ambassador is logged through
 * RTI.logLine with the federate type and is not rethrown.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;

class RestoreFailedCallback extends FederateCallback {

  private static final String NEWLINE = System.getProperty("line.separator");

  private String reason;

  RestoreFailedCallback(String reason) {
    this.reason = reason;
  }



  void reportError(String exceptionName, FederateContext federate) {

    String message = "Exception " + exceptionName
        + "occured in federate " + federate.getFederateType() + NEWLINE;

    // A null reason is printed as "null" by string concatenation, so the log line is still built.
    RTI.logLine(
        message
        + "   requestFederationRestoreFailed("
        + reason
        + ")");
  }


  void invoke(FederateContext federate) {

    FederateAmbassador ambassador = federate.getAmbassador();

    try {
      ambassador.requestFederationRestoreFailed(reason);
    } catch (FederateInternalError e) {
      reportError("FederateInternalError", federate);
    } finally {
    }
  }

}
