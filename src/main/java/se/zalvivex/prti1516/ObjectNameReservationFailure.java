/*
 * Passes a failed object-name reservation to the federate: invoke hands the stored name to the
 * ambassador's objectInstanceNameReservationFailed. The two exceptions that method declares are
 * logged with the federate handle rather than rethrown.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.UnknownName;

class ObjectNameReservationFailure extends FederateCallback {
  /**
   * Puts the failed call on its own line below the exception text in the log.
   */
  private static final String LINE_SEPARATOR = System.getProperty("line.separator");
  private String objectInstanceName;

  ObjectNameReservationFailure(String objectInstanceName) {
    this.objectInstanceName = objectInstanceName;
  }

  void reportCallbackException(String exception, FederateContext context) {
    String errorMsg = "Exception " + exception + "occured in federate " + 
                      context.getFederateHandle() + LINE_SEPARATOR;
    RTI.logLine(errorMsg +
        "   objectInstanceNameReservationFailed(" + objectInstanceName + ")");
  }

  /**
   * Any exception other than the two caught here leaves invoke unhandled.
   */
  void invoke(FederateContext ctx) {
    FederateAmbassador ambassador = ctx.getAmbassador();
    try {
      ambassador.objectInstanceNameReservationFailed(objectInstanceName);
    }
    catch (UnknownName e) { // accepted exception
      reportCallbackException("UnknownName", ctx);
    }
    catch (FederateInternalError e) { // accepted exception
      reportCallbackException("FederateInternalError", ctx);
    }
  }
}
