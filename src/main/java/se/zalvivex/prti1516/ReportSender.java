package se.zalvivex.prti1516;

import hla.rti1516.RTIinternalError;

/**
 * Wraps the federate's delegate with its handle and an RTI sequence number, then places it in the
 * outbox.
 */
public class ReportSender extends Command {

    void execute(FederateContext federateContext) {

        // If any step throws RTIinternalError, the error is only printed, nothing is rethrown, and
        // the method returns normally.
        try {
            ExplorerDelegateWrapper wrapper = new ExplorerDelegateWrapper(federateContext.traceOptions);
            // The explorer finds the federate by the federation name and the federate id.
            wrapper.type = federateContext.getHandle().intValue();
            wrapper.name = federateContext.getFederationModel().getName();
            federateContext.getRtiServices().sendSerializedObject(wrapper);

        } catch (RTIinternalError e) {
            e.printStackTrace();
        }
    }
}
