/*
 * Callback that tells a federate's ambassador to start restoring a named save, marking the context
 * as restoring first. Each of the three checked exceptions the ambassador may throw is caught. It
 * is written to the RTI log with the label and the requesting handle instead of propagating.
 */
package se.zalvivex.prti1516;

import hla.rti1516.CouldNotInitiateRestore;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateHandle;
import hla.rti1516.FederateInternalError;
import hla.rti1516.SpecifiedSaveLabelDoesNotExist;

class RestoreInitiator extends FederateCallback {

  private static final String LINE_SEPARATOR = System.getProperty("line.separator");

  private String label;
  private FederateHandle federateHandle;

  RestoreInitiator(String label, FederateHandle federateHandle) {
    this.label = label;
    this.federateHandle = federateHandle;
  }

  void reportRestoreError(String exceptionName, FederateContext context) {
    // The log entry has two lines: the exception name with the federate type, then the call with
    // its label and handle.
    String exception = "Exception " + exceptionName + "occured in federate " + context.getFederateType() + LINE_SEPARATOR;
    RTI.logLine(exception +
        "   initiateFederateRestore(" + label + ", " + federateHandle + ")");
  }

  void invoke(FederateContext context) {
    FederateAmbassador federateAmbassador = context.getAmbassador();
    try {
      // The restore flag is set before the callback, so it stays set even when the ambassador
      // throws.
      context.setRestoreInProgress(true);
      federateAmbassador.initiateFederateRestore(label, federateHandle);
    } catch (SpecifiedSaveLabelDoesNotExist e) {
      reportRestoreError("SpecifiedSaveLabelDoesNotExist", context);
    } catch (CouldNotInitiateRestore e) {
      reportRestoreError("CouldNotInitiateRestore", context);
    } catch (FederateInternalError e) {
      reportRestoreError("FederateInternalError", context);
    }
  }
}
