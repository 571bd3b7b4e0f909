/*
 * Delivers a failed federation restore to a federate's ambassador when this queued callback is
 * invoked, passing the stored reason. If the ambassador throws FederateInternalError, the
 * exception is caught and logged through RTI.logLine together with the federate type and the call,
 * instead of being propagated.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.RestoreFailureReason;

/**
 * Queued callback telling a federate that the federation restore failed, with the reason.
 */
class FederationNotRestoredCallback extends FederateCallback {

  /**
   * Platform line separator, so the logged callback line starts on a new line after the exception
   * line.
   */
  private static final String NEWLINE = System.getProperty("line.separator");

  private RestoreFailureReason reason;

  FederationNotRestoredCallback(RestoreFailureReason reason) {
    this.reason = reason;
  }

  void reportError(String exceptionName, FederateContext federate) {
    String message = "Exception " + exceptionName
        + "occured in federate " + federate.getFederateType() + NEWLINE;
    RTI.logLine(message + "   federationNotRestored(" + reason + ")");
  }

  void invoke(FederateContext federate) {
    FederateAmbassador ambassador = federate.getAmbassador();
    try {
      ambassador.federationNotRestored(reason);
    } catch (FederateInternalError e) {
      reportError("FederateInternalError", federate);
    }
  }

}
