/*
 * Holds a synchronization point name and, on invoke, reports it to the context's ambassador
 * through synchronizationPointRegistrationSucceeded. A FederateInternalError raised there is
 * logged through RTI.logLine with the federate type and point name rather than thrown.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;

class SyncPointRegisteredCallback
extends FederateCallback {

  private static final String NEWLINE = System.getProperty("line.separator");

  private String syncPointName;

  SyncPointRegisteredCallback(String syncPointName) {
    this.syncPointName = syncPointName;
  }



  void reportError(String exceptionName, FederateContext federate) {

    String message = "Exception " + exceptionName
        + "occured in federate " + federate.getFederateType() + NEWLINE;

    RTI.logLine(
        message
        + "   synchronizationPointRegistrationSucceeded("
        + syncPointName + ")");
  }


  void invoke(FederateContext federate) {

    FederateAmbassador ambassador = federate.getAmbassador();

    try {
      // The ambassador is read from the context at this point, so the same callback can be
      // delivered to any federate.
      ambassador.synchronizationPointRegistrationSucceeded(syncPointName);
    } catch (FederateInternalError e) {
      reportError("FederateInternalError", federate);
    } finally {
    }
  }

}
