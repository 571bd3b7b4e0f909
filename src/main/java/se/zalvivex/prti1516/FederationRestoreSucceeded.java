/*
 * A callback that hands a stored label to the federate ambassador's
 * requestFederationRestoreSucceeded. A FederateInternalError thrown by the ambassador is caught in
 * invoke and logged through RTI.logLine, together with the federate type and the label, instead of
 * being propagated.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;

class FederationRestoreSucceeded extends FederateCallback {

  private static final String LINE_SEPARATOR =
      System.getProperty("line.separator");

  FederationRestoreSucceeded(String lbl) {
    label = lbl;
  }

  private String label;

  /**
   * Builds two lines: for example "Exception FederateInternalErroroccured in federate T", then "
   * requestFederationRestoreSucceeded(L)" after the platform line separator.
   */
  void reportException(String exceptionName, FederateContext federateRC) {
    String className = federateRC.getFederateType();
    StringBuffer preamble = new StringBuffer();
    preamble.append("Exception ");
    preamble.append(exceptionName);
    preamble.append("occured in federate ");
    preamble.append(className);
    preamble.append(LINE_SEPARATOR);
    StringBuffer message = new StringBuffer();
    message.append(preamble);
    message.append("   requestFederationRestoreSucceeded(");
    message.append(label);
    message.append(")");
    RTI.logLine(message.toString());
  }

  void invoke(FederateContext fedRC) {
    FederateAmbassador amb = fedRC.getAmbassador();
    try {
      amb.requestFederationRestoreSucceeded(label);
    }
    catch (FederateInternalError exc) {
      reportException("FederateInternalError", fedRC);
    }
  }
}
