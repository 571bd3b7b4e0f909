/*
 * A callback that tells the federate ambassador to stop sending interactions of the stored class
 * through turnInteractionsOff. Both exceptions the ambassador may throw here,
 * InteractionClassNotPublished and FederateInternalError, are caught in invoke. Each is logged
 * through RTI.logLine with the federate type and the class handle, and nothing is rethrown to the
 * caller.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.InteractionClassNotPublished;

class TurnInteractionsOff extends FederateCallback {

  private InteractionClassHandle interactionClass;

  private static final String LINE_SEPARATOR =
    System.getProperty("line.separator");

  TurnInteractionsOff(InteractionClassHandle interactionClass) {
    this.interactionClass = interactionClass;
  }

  /**
   * Builds two lines: for example "Exception InteractionClassNotPublishedoccured in federate T",
   * then "   turnInteractionsOff(H)", where H is the handle's toString.
   */
  void reportError(String exceptionName, FederateContext federateRC) {
    String className = federateRC.getFederateType();
    StringBuffer preamble = new StringBuffer();
    preamble.append("Exception ");
    preamble.append(exceptionName);
    preamble.append("occured in federate ");
    preamble.append(className);
    preamble.append(LINE_SEPARATOR);
    StringBuffer message = new StringBuffer();
    message.append(preamble);
    message.append("   turnInteractionsOff(");
    message.append(interactionClass);
    message.append(")");
    RTI.logLine(message.toString());
  }

  /**
   * Whichever exception occurs is logged under its own name; no other work follows the ambassador
   * call.
   */
  void invoke(FederateContext fedRC) {
    FederateAmbassador amb = fedRC.getAmbassador();
    try{
      amb.turnInteractionsOff(interactionClass);
    }
    catch (InteractionClassNotPublished exc) {
      reportError("InteractionClassNotPublished", fedRC);
    }
    catch (FederateInternalError exc) {
      reportError("FederateInternalError", fedRC);
    }
  }

}
