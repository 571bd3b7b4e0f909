/*
 * Carries a save label and an optional save time, and on deliver asks the federate's ambassador to
 * begin a federate save, marking the federate as saving first. A callback that returns normally
 * always ends in a thrown SaveInProgress so the caller stops processing further messages.
 * Ambassador failures are caught and reported back through tsoSentCallback instead.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.LogicalTime;
import hla.rti1516.RTIinternalError;
import hla.rti1516.SaveInProgress;
import hla.rti1516.UnableToPerformSave;

class InitiateSaveMessage extends FederateEvent {

    final String saveLabel;
    final LogicalTime saveTime;

    InitiateSaveMessage(String label, LogicalTime time) {
        super(time, null);
        this.saveLabel = label;
        this.saveTime = time;
    }

    void deliver(FederateContext federate, boolean withTime)
            throws SaveInProgress {
        FederateAmbassador amb = federate.getAmbassador();
        try {
            federate.setSaveInProgress(true);
            // The timed callback is used only when delivery is time-aware and a save time exists;
            // otherwise the label-only form is called, and the flush below is skipped as well.
            if (withTime && saveTime != null) {
                amb.initiateFederateSave(saveLabel, saveTime);
            } else {
                amb.initiateFederateSave(saveLabel);
            }
            federate.setFederationName(saveLabel);

            if (withTime && saveTime != null) {
                federate.rtiContext.getCentralLink().flushMessages();
            }

            // Stops further message processing while the save is in progress
            throw new SaveInProgress("Save in progress. Stop processing of messages. (909076001)");
        } catch (InvalidLogicalTime e) {
            federate.tsoSentCallback();
        } catch (UnableToPerformSave e) {
            federate.tsoSentCallback();
        } catch (RTIinternalError e) {
            // An RTIinternalError is only printed, and the method then returns normally without
            // the SaveInProgress signal.
            e.printStackTrace();
        } catch (FederateInternalError e) {
            federate.tsoSentCallback();
        }
    }

    //----------------------------------------------------------
    //                     INSTANCE METHODS
    //----------------------------------------------------------

    void discard(FederateContext federate) {
        // void
    }

    void process(FederateContext federate) {
        // void
    }
}
