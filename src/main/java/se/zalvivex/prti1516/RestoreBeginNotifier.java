/*
 * Delivers federationRestoreBegun to a federate's ambassador, logging a FederateInternalError
 * together with the federate type instead of propagating it.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;

class RestoreBeginNotifier extends FederateCallback {

   private static final String NEWLINE = System.getProperty("line.separator");

   void reportException(String e, FederateContext fc) {
      // The logged text is the exception name, the federate type and a platform line separator,
      // followed by the callback name.
      String msg = new StringBuffer().append("Exception ").append(e).append("occured in federate ").append(fc.getFederateType()).append(NEWLINE).toString();
      RTI.logLine(new StringBuffer().append(msg).
            append("   federationRestoreBegun(").append(")").toString());
   }

   void invoke(FederateContext fc) {
      FederateAmbassador ambassador = fc.getAmbassador();
      try {
         ambassador.federationRestoreBegun();
      } catch (FederateInternalError e) {
         reportException("FederateInternalError", fc);
      }
   }

}
