/*
 * Holds an array of federate-handle/restore-status pairs. When invoked, it passes that array to
 * the context's ambassador through federationRestoreStatusResponse. FederateInternalError is the
 * only exception caught, and it is logged with the federate type and the call text instead of
 * propagating.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateHandleRestoreStatusPair;
import hla.rti1516.FederateInternalError;

class FederationRestoreStatusCallback
extends FederateCallback {

  private static final String NEWLINE = System.getProperty("line.separator");

  private FederateHandleRestoreStatusPair[] statusPairs;

  FederationRestoreStatusCallback(FederateHandleRestoreStatusPair[] statusPairs) {
    // The array is stored, not copied, so the ambassador receives the very array given here.
    this.statusPairs = statusPairs;
  }



  void reportError(String exceptionName, FederateContext federate) {

    String message = "Exception " + exceptionName
        + "occured in federate " + federate.getFederateType() + NEWLINE;

    RTI.logLine(
        message
        + "   federationRestoreStatusResponse("
        + statusPairs
        + ")");
  }


  void invoke(FederateContext federate) {

    FederateAmbassador ambassador = federate.getAmbassador();

    try {

      ambassador.federationRestoreStatusResponse(statusPairs);

    } catch (FederateInternalError e) {
      reportError("FederateInternalError", federate);
    } finally {
    }
  }

}
