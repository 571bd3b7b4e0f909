/*
 * Delivers the federation-restored callback to a federate's ambassador. If the ambassador throws
 * FederateInternalError, the error does not propagate; a line naming the error and the federate
 * type is written through RTI.logLine instead.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;

class FederationRestoredNotifier extends FederateCallback  {
    
    private final static String LINE_SEPARATOR = System.getProperty("line.separator");
    
    /**
     * Builds a two-part message: the exception name and federate type, then the failed callback
     * call, joined by the platform line separator.
     */
    void reportException(String exception, FederateContext federate) {
        StringBuffer s = new StringBuffer();
        
        s.append("Exception ");
        s.append(exception);
        s.append("occured in federate ");
        s.append(federate.getFederateType());
        s.append(LINE_SEPARATOR);
        s.append("   federationRestored(");
        s.append(")");
        
        RTI.logLine(s.toString());
    }
    
    void invoke(FederateContext federate) {
        FederateAmbassador ambassador = federate.getAmbassador();
        try {
            ambassador.federationRestored();
        } catch (FederateInternalError e) {
            reportException("FederateInternalError",federate);
        }
        
    }
    
}
