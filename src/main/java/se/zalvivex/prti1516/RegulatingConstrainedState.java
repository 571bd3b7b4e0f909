/*
 * Drives a federate that is becoming both regulating and constrained. Lookahead changes, enable or
 * disable requests, time-advance requests and queue flushes made in this state all throw a pending
 * or not-enabled exception. updateGrantedTime records a time and sets the federate's ready flag.
 * advanceTime then delivers receive-order messages and timestamped messages earlier than the
 * requested time. It then either completes regulation and moves to TimeRegulationState, or
 * completes constrained mode and moves to ZeroTimeStamp. All per-federate data lives in the
 * FederateContext passed to each method.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateInternalError;
import hla.rti1516.IllegalTimeArithmetic;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.NoRequestToEnableTimeConstrainedWasPending;
import hla.rti1516.NoRequestToEnableTimeRegulationWasPending;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RequestForTimeConstrainedPending;
import hla.rti1516.RequestForTimeRegulationPending;
import hla.rti1516.SaveInProgress;
import hla.rti1516.TimeConstrainedIsNotEnabled;
import hla.rti1516.TimeRegulationIsNotEnabled;

class RegulatingConstrainedState extends TimeAdvanceState {

    /**
     * Created on the first getInstance call and reused afterwards; it holds no per-federate data.
     */
    private static RegulatingConstrainedState INSTANCE = null;

    void execute(FederateContext federate) {

    }

    static RegulatingConstrainedState getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RegulatingConstrainedState();
        }
        return INSTANCE;
    }

    int kind() {
        return 1;
    }


    void executeAt(FederateContext federate, FederateEvent e) {}

    void advanceTime(FederateContext federate) throws InvalidLogicalTime,
                                                SaveInProgress {
        // Every receive-order message in fifoMessages is delivered first, with no time check,
        // before any timestamped message.
        while (!federate.fifoMessages.isEmpty()) {
            federate.deliverEvent( (FederateEvent)federate.fifoMessages.removeFirst(), false, false);
        }

        // deliver queued messages stamped before the requested time
        while (federate.hasPendingCallbacks()) {
            // A null here ends the drain even when hasPendingCallbacks reported more.
            FederateEvent event = federate.nextMessage(null);

            if (event == null) {
                break;
            }

            // The first event at or after the requested time is put back and stops the loop; with
            // a requested time of 10 and events at 8 and 12, the event at 8 is delivered and
            // processed, and the event at 12 is requeued.
            if (event.time.compareTo(federate.getRequestedTime()) >= 0) {
                federate.requeueMessage(event);
                break;
            }
            federate.deliverEvent(event, false, false);
            event.process(federate);
        }

        // Regulation completes only once ready is set and the requested time does not exceed GALT;
        // a requested time of 10 with GALT 15 takes this branch, while GALT 9 takes the
        // constrained branch.
        if (federate.ready &&
            (federate.getRequestedTime().compareTo(federate.getGalt()) <= 0)) {

            federate.ready = false;

            federate.setLogicalTime(federate.getRequestedTime());
            federate.setLookahead(federate.getRequestedLookahead());

            try {
                // The next-event floor is the new logical time plus the requested lookahead; if
                // the addition fails, the error is only printed and the floor is not updated.
                federate.setMinNextEventTime(federate.getLogicalTimeField().add(federate.getRequestedLookahead()));
            } catch (IllegalTimeArithmetic ex) {
                ex.printStackTrace();
            }

            federate.tcFlag = false;

            federate.setTimeRegulatingRequested(true);

            // The state switch happens before the ambassador callback, so a failing callback is
            // only printed and does not undo it.
            federate.setTimeState(TimeRegulationState.getInstance());

            try {
                federate.getAmbassador().timeRegulationEnabled(federate.
                    getRequestedTime());
            } catch (NoRequestToEnableTimeRegulationWasPending ex1) {
                ex1.printStackTrace();
            } catch (FederateInternalError ex1) {
                ex1.printStackTrace();
            }
        } else {
            // The logical time still moves to the requested time here; constrained mode is enabled
            // through the central link and the ambassador is told the new time.
            federate.setLogicalTime(federate.getRequestedTime());
            federate.setTimeConstrainedRequested(true);
            try {
                federate.rtiContext.getCentralLink().enableTimeConstrained(federate);
            } catch (RTIinternalError re) {
                re.printStackTrace();
            }

            try {
                federate.getAmbassador().timeConstrainedEnabled(federate.getLogicalTimeField());
            } catch (NoRequestToEnableTimeConstrainedWasPending nec) {
                nec.printStackTrace();
            } catch (FederateInternalError fie) {
                fie.printStackTrace();
            }

            federate.setTimeState(ZeroTimeStamp.getInstance());
        }
    }

    boolean isDeliverable(FederateContext federate, LogicalTime time) throws
        InvalidLogicalTime {
        // No timestamped message is deliverable in this state, whatever the time.
        return false;
    }

    /**
     * This method and the request methods after it reject the call outright.
     */
    void setLookahead(LogicalTimeInterval l, FederateContext federate) throws
        RequestForTimeRegulationPending {
        throw new RequestForTimeRegulationPending(
            "Enable Time Regulation Pending (909126001)");
    }

    void disableRegulation(FederateContext federate) throws
        TimeRegulationIsNotEnabled {
        throw new TimeRegulationIsNotEnabled(
            "Time Regulation Was Not Enabled (909126002)");
    }

    void enableConstrained(FederateContext federate) throws
        RequestForTimeConstrainedPending {
        throw new RequestForTimeConstrainedPending(
            "Enable Time Constrained Pending (909126003)");
    }

    void disableConstrained(FederateContext federate) throws
        TimeConstrainedIsNotEnabled {
        throw new TimeConstrainedIsNotEnabled(
            "Time Constrained Was Not Enabled (909126004)");
    }

    void requestTimeAdvance(LogicalTime l, FederateContext federate) throws
        RequestForTimeRegulationPending {
        throw new RequestForTimeRegulationPending(
            "Enable Time Regulation Pending (909126005)");
    }

    void requestNextEvent(LogicalTime l, FederateContext federate) throws
        RequestForTimeRegulationPending {
        throw new RequestForTimeRegulationPending(
            "Enable Time Regulation Pending (909126006)");
    }

    void requestTimeAdvanceAvailable(LogicalTime l, FederateContext federate) throws
        RequestForTimeRegulationPending {
        throw new RequestForTimeRegulationPending(
            "Enable Time Regulation Pending (909126007)");
    }

    void requestNextEventAvailable(LogicalTime l, FederateContext federate) throws
        RequestForTimeRegulationPending {
        throw new RequestForTimeRegulationPending(
            "Enable Time Regulation Pending (909126008)");
    }

    void flushQueue(LogicalTime l, FederateContext federate) throws
        RequestForTimeRegulationPending {
        throw new RequestForTimeRegulationPending(
            "Enable Time Regulation Pending (909126009)");
    }

    void updateGrantedTime(LogicalTime l, FederateContext federate) throws
        InvalidLogicalTime, NoRequestToEnableTimeRegulationWasPending,
        FederateInternalError {
        // Only records the time and raises the flag; advanceTime makes the state change once it
        // sees ready and compares the time against GALT.
        federate.setRequestedTime(l);
        federate.ready = true;
    }

    void ignoreTimeConstrainedEnabled(LogicalTime time, FederateContext federate) throws
        InvalidLogicalTime {

        // Only prints a notice; the time state is left unchanged.
        System.out.println("timeConstrainedEnabled called. Shouldn't happen!");
    }

    public String toString() {
        return "Becoming regulating and constrained";
    }

}
