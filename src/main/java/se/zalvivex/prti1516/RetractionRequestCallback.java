/*
 * Holds one MessageRetractionHandle and, when invoked, asks the context's ambassador to
 * requestRetraction on it. FederateInternalError is caught and logged with the federate type and
 * the handle's string form, so invoke returns normally after that failure.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.MessageRetractionHandle;

class RetractionRequestCallback
    extends FederateCallback {

  private static final String NEWLINE = System.getProperty("line.separator");

  private MessageRetractionHandle retractionHandle;

  RetractionRequestCallback(MessageRetractionHandle handle) {
    // The handle is kept as given; the same instance is passed to the ambassador and printed on
    // error.
    retractionHandle = handle;
  }

  void reportError(String exceptionName, FederateContext federate) {

    String message = "Exception " + exceptionName
        + "occured in federate " + federate.getFederateType() + NEWLINE;

    RTI.logLine(message
        + "   requestRetraction("
        + retractionHandle + ")");
  }


  void invoke(FederateContext federate) {

    FederateAmbassador ambassador = federate.getAmbassador();

    try {
      ambassador.requestRetraction(retractionHandle);
    } catch (FederateInternalError e) {
      reportError("FederateInternalError", federate);
    } finally {
    }
  }

}
