/*
 * Delivers one announce-synchronization-point callback, with the stored label and tag, to a
 * federate's ambassador. If the ambassador throws FederateInternalError, the error is written to
 * the RTI log rather than passed on.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;

class AnnounceSyncPointTask extends FederateCallback
{

    /**
     * Both values are kept by reference, as given.
     */
    AnnounceSyncPointTask(String s, byte abyte0[])
    {
        label = s;
        tag = abyte0;
    }

    /**
     * Builds one log entry from the exception name and federate type, then a line break, then the
     * call with its arguments.
     */
    void reportException(String s, FederateContext federatecontext)
    {
        String s1 = (
            new StringBuffer("Exception ")).append(s)
            .append("occured in federate ")
            .append(federatecontext.getFederateType())
            .append(LINE_SEPARATOR).toString();
        RTI.logLine((
            new StringBuffer(String.valueOf(s1))).append("   announceSynchronizationPoint(").append(label).append(", ").append(tag).append(")").toString());
    }

    void invoke(FederateContext federatecontext)
    {
        FederateAmbassador federateambassador = federatecontext.getAmbassador();
        try
        {
            federateambassador.announceSynchronizationPoint(label, tag);
        }
        catch(FederateInternalError _ex)
        {
            // Only FederateInternalError is caught here; unchecked exceptions from the ambassador
            // reach the caller.
            reportException("FederateInternalError", federatecontext);
        }
    }

    private static final String LINE_SEPARATOR;
    private String label;
    private byte tag[];

    static
    {
        // Read once when the class loads, so every log entry uses the platform line break.
        LINE_SEPARATOR = System.getProperty("line.separator");
    }
}
