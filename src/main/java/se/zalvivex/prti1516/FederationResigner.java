/*
 * Resigns the federate from its federation execution through its RTI ambassador, asking it to
 * cancel pending acquisitions, delete objects, then divest attributes.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.FederateOwnsAttributes;
import hla.rti1516.OwnershipAcquisitionPending;
import hla.rti1516.RTIinternalError;
import hla.rti1516.ResignAction;

public class FederationResigner extends Command {
    
    void execute(FederateContext federate) {
        // Each of the four caught exceptions is only printed, so execute returns normally after
        // any of them.
        try {
            federate.rtiAmbassador.resignFederationExecution(ResignAction.CANCEL_THEN_DELETE_THEN_DIVEST);
        } catch (OwnershipAcquisitionPending oap) {
            oap.printStackTrace();
        } catch (FederateOwnsAttributes foa) {
            foa.printStackTrace();
        } catch (FederateNotExecutionMember fnem) {
            fnem.printStackTrace();
        } catch (RTIinternalError rie) {
            rie.printStackTrace();
        }
    }
    
}
