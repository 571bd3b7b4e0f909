package se.zalvivex.prti1516;

import hla.rti1516.IllegalTimeArithmetic;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.NoRequestToEnableTimeRegulationWasPending;
import hla.rti1516.RTIinternalError;
import hla.rti1516.SaveInProgress;

/**
 * Shared instance; lazy creation is unsynchronized.
 */
class IdleState extends TimeAdvanceState {
    
    private static IdleState instance = null;
    
    static IdleState getInstance() {
        if (instance == null) {
            instance = new IdleState();
        }
        return instance;
    }
    
    int kind() {
        return 0;
    }
    
    /**
     * An unconstrained federate gets fifoMessages first and then the ordered queue until it is
     * empty or returns null. A constrained one gets only fifoMessages, and only with asynchronous
     * delivery enabled.
     */
    void advanceTime(FederateContext federate) throws InvalidLogicalTime, SaveInProgress {
        if (!federate.isTimeConstrained()) {
            // when time policy is turned off, all messages will be delivered
            while (!federate.fifoMessages.isEmpty()) {
                // select element
                FederateEvent event = (FederateEvent)federate.fifoMessages.removeFirst();
                
                federate.deliverEvent(event, false, false);
            }
            while (federate.hasPendingCallbacks()) {
                FederateEvent event = federate.nextMessage(null);
                if (event == null) {
                    break;
                }
                
                federate.deliverEvent(event, false, false);
            }
        } else if (federate.isAsyncDeliveryEnabled()) {
            while (!federate.fifoMessages.isEmpty()) {
                FederateEvent event = (FederateEvent)federate.fifoMessages.removeFirst();
                
                federate.deliverEvent(event, false, false);
            }
        }
    }
    
    /**
     * Grantable only at or past currentTime + lookahead; current 10 with lookahead 2 grants 12 but
     * not 11.
     */
    boolean isDeliverable(FederateContext federate, LogicalTime time) throws InvalidLogicalTime, IllegalTimeArithmetic {
        // with tcFlag set, a request for the current time is not grantable
        if (federate.tcFlag && time.equals(federate.getLogicalTimeField())) {
            return false;
        }
        LogicalTime earliesttime = federate.getLogicalTimeField().add(federate.getLookahead());
        return time.compareTo(earliesttime) >= 0;
    }
    
    /**
     * The send bound moves to current time plus lookahead before the state changes and the request
     * goes out; 10 with lookahead 2 gives 12.
     */
    void setLookahead(LogicalTimeInterval lookahead, FederateContext federate) throws RTIinternalError {
        federate.setLookahead(lookahead);
        federate.setRequestedLookahead(lookahead);
        try {
            // An arithmetic failure becomes RTIinternalError, so the state and request lines are
            // skipped.
            federate.setMinNextEventTime(federate.getLogicalTimeField().add(lookahead));
        } catch(IllegalTimeArithmetic e) {
            e.printStackTrace();
            throw new RTIinternalError("Error in time arithmetic (909007007)");
        }
        federate.setTimeState(ZeroTimeStamp.getInstance());
        federate.getRtiServices().enableTimeRegulation(lookahead);
    }
    
    /**
     * Lookahead and step are zeroed before the parameters are sent, so the message carries a zero
     * lookahead. Send errors are only printed.
     */
    void disableRegulation(FederateContext federate) throws RTIinternalError {
        federate.setTimeRegulatingRequested(false);
        federate.setLookahead(federate.getLogicalTimeIntervalFactory().makeZero());
        federate.setRequestedLookahead(federate.getLogicalTimeIntervalFactory().makeZero());
        federate.getRtiServices().disableTimeRegulation(federate);
        try {
            LogicalTime grantTime = federate.getLogicalTimeField();
            federate.getRtiServices().setFederateTimeParameters(federate.getLogicalTimeField(), federate.getLookahead(),
            federate.getLastSentTime(), grantTime, false);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    void enableConstrained(FederateContext federate) throws RTIinternalError {
        federate.setRequestedTime(federate.getLogicalTimeField());
        federate.setTimeState(TimeRegulationState.getInstance());
    }
    
    void disableConstrained(FederateContext federate) throws RTIinternalError {
        federate.setTimeConstrainedRequested(false);
        federate.getRtiServices().disableTimeConstrained(federate);
    }
    
    /**
     * The time state becomes EventDispatchState and the request state NoTimeMode.
     */
    void requestTimeAdvance(LogicalTime time, FederateContext federate) throws RTIinternalError {
        try{
            federate.setTimeState(EventDispatchState.getInstance());
            federate.requestState = NoTimeMode.getInstance();
            federate.setRequestedTime(time);
            // increase the logical time by step
            LogicalTimeInterval step = computeGrantInterval(federate, time);
            LogicalTime grantTime = time.add(step);
            // A step that gives back the current time with tcFlag set, or any zero step, adds
            // one epsilon so time always moves.
            if (grantTime.equals(federate.getLogicalTimeField()) && federate.tcFlag) {
                // ensure a non-zero step for federates that ask for a zero sized one
                grantTime = grantTime.add(federate.getLogicalTimeIntervalFactory().makeEpsilon());
            } else if (step.isZero()) {
                // a zero step still has to progress
                grantTime = grantTime.add(federate.getLogicalTimeIntervalFactory().makeEpsilon());
            }
            federate.setMinNextEventTime(grantTime);
            // update other federates about the new bound
            if (federate.isTimeRegulating()) {
                federate.getRtiServices().setFederateTimeParameters(federate.getLogicalTimeField(), federate.getLookahead(),
                federate.getLastSentTime(), grantTime, false);
            }
        }
        catch(IllegalTimeArithmetic e){
            throw new RTIinternalError("IllegalTimeArithmetic (909127002)");
        }
    }
    
    /**
     * Equal step and lookahead returns lookahead. Otherwise, with step 5, lookahead 3 and jump 1,
     * lookahead−step is −2, below 1, so step 5 is returned; when lookahead−step is not below the
     * jump, lookahead−jump is returned.
     */
    static LogicalTimeInterval computeGrantInterval(FederateContext federate, LogicalTime grantTime) {
        LogicalTimeInterval step = federate.getRequestedLookahead();
        LogicalTimeInterval lookahead = federate.getLookahead();
        LogicalTimeInterval result;
        if (step.equals(lookahead)) {
            result = lookahead;
        } else {
            LogicalTimeInterval jump = grantTime.distance(federate.getLogicalTimeField());
            if (lookahead.subtract(step).compareTo(jump) < 0) {
                result = step;
            } else {
                result = lookahead.subtract(jump);
            }
        }
        return result;
    }
    
    /**
     * Unlike the time advance path, a zero step here adds no epsilon unless tcFlag matches.
     */
    void requestTimeAdvanceAvailable(LogicalTime time, FederateContext federate) throws RTIinternalError {
        try{
            federate.setTimeState(EventDispatchState.getInstance());
            federate.requestState = ConstrainedTimeState.getInstance();
            federate.setRequestedTime(time);
            // increase the logical time by step
            LogicalTimeInterval step = computeGrantInterval(federate, time);
            LogicalTime grantTime = time.add(step);
            if (grantTime.equals(federate.getLogicalTimeField()) && federate.tcFlag) {
                // ensure a non-zero step for federates that ask for a zero sized one
                grantTime = grantTime.add(federate.getLogicalTimeIntervalFactory().makeEpsilon());
            }
            federate.setMinNextEventTime(grantTime);
            // update other federates about the new bound
            if (federate.isTimeRegulating()) {
                federate.getRtiServices().setFederateTimeParameters(federate.getLogicalTimeField(), federate.getLookahead(),
                federate.getLastSentTime(), grantTime, false);
            }
        }
        catch(IllegalTimeArithmetic e){
            throw new RTIinternalError("IllegalTimeArithmetic (909127002)");
        }
    }
    
    /**
     * The effective time is the smaller of the requested time and the next event time; the grant
     * still uses the requested time.
     */
    void requestNextEvent(LogicalTime time, FederateContext federate) throws RTIinternalError {
        try{
            federate.setTimeState(EventDispatchState.getInstance());
            NextEventRequest ner = NextEventRequest.getInstance();
            
            federate.requestState = ner;
            
            LogicalTime nextMessageTime = federate.getMinNextEventTime();
            // The result is discarded; the call has no effect on this method's values.
            federate.getLogicalTimeFactory().makeInitial();
            LogicalTime effectiveTime;
            if (time.compareTo(nextMessageTime)<0) {
                effectiveTime = time;
            } else {
                effectiveTime = nextMessageTime;
            }
            federate.setRequestedTime(effectiveTime);
            // increase the logical time by step
            LogicalTimeInterval step = computeGrantInterval(federate, time);
            LogicalTime grantTime = time.add(step);
            if (grantTime.equals(federate.getLogicalTimeField()) && federate.tcFlag) {
                // ensure a non-zero step for federates that ask for a zero sized one
                grantTime = grantTime.add(federate.getLogicalTimeIntervalFactory().makeEpsilon());
            } else if (step.isZero()) {
                // a zero step still has to progress
                grantTime = grantTime.add(federate.getLogicalTimeIntervalFactory().makeEpsilon());
            }
            federate.setMinNextEventTime(grantTime);
            System.out.println("NER GALT = "+federate.getGalt()+", tRequest = "+effectiveTime+"");
            LogicalTime nn = federate.getGalt();
            ner.galt = nn;
            // increase the logical time
            LogicalTimeInterval deltaT = computeGrantInterval(federate, effectiveTime);
            LogicalTime lbts = effectiveTime.add(deltaT);
            if (lbts.equals(federate.getLogicalTimeField()) && federate.tcFlag) {
                // ensure a non-zero step for federates that ask for a zero sized one
                lbts = lbts.add(federate.getLogicalTimeIntervalFactory().makeEpsilon());
            } else if (deltaT.isZero()) {
                // a zero step still has to progress
                lbts = lbts.add(federate.getLogicalTimeIntervalFactory().makeEpsilon());
            }
            if (federate.isTimeRegulating()) {
                federate.getRtiServices().setFederateTimeParameters(federate.getLogicalTimeField(), federate.getLookahead(),
                federate.getLastSentTime(), lbts, true);
            }
        }
        catch(IllegalTimeArithmetic e){
            throw new RTIinternalError("IllegalTimeArithmetic (909127002)");
        }
    }
    
    /**
     * Same as processNextEventRequest but sets GrantTimeState, stores no galt and prints nothing;
     * lbts gets no epsilon for a zero step.
     */
    void requestNextEventAvailable(LogicalTime time, FederateContext federate) throws RTIinternalError {
        try{
            federate.setTimeState(EventDispatchState.getInstance());
            
            federate.requestState = GrantTimeState.getInstance();
            
            LogicalTime nextMessageTime = federate.getMinNextEventTime();
            federate.getLogicalTimeFactory().makeInitial();
            LogicalTime effectiveTime;
            if (time.compareTo(nextMessageTime)<0) {
                effectiveTime = time;
            } else {
                effectiveTime = nextMessageTime;
            }
            federate.setRequestedTime(effectiveTime);
            // increase the logical time by step
            LogicalTimeInterval step = computeGrantInterval(federate, time);
            LogicalTime grantTime = time.add(step);
            if (grantTime.equals(federate.getLogicalTimeField()) && federate.tcFlag) {
                // ensure a non-zero step for federates that ask for a zero sized one
                grantTime = grantTime.add(federate.getLogicalTimeIntervalFactory().makeEpsilon());
            } else if (step.isZero()) {
                // a zero step still has to progress
                grantTime = grantTime.add(federate.getLogicalTimeIntervalFactory().makeEpsilon());
            }
            federate.setMinNextEventTime(grantTime);
            // increase the logical time
            LogicalTimeInterval deltaT = computeGrantInterval(federate, effectiveTime);
            LogicalTime lbts = effectiveTime.add(deltaT);
            if (lbts.equals(federate.getLogicalTimeField()) && federate.tcFlag) {
                // ensure a non-zero step for federates that ask for a zero sized one
                lbts = lbts.add(federate.getLogicalTimeIntervalFactory().makeEpsilon());
            }
            if (federate.isTimeRegulating()) {
                federate.getRtiServices().setFederateTimeParameters(federate.getLogicalTimeField(), federate.getLookahead(),
                federate.getLastSentTime(), lbts, true);
            }
        }
        catch(IllegalTimeArithmetic e){
            throw new RTIinternalError("IllegalTimeArithmetic (909127002)");
        }
    }
    
    /**
     * An arithmetic failure is only printed; the state still changes, with the send bound unchanged.
     */
    void flushQueue(LogicalTime time, FederateContext federate) throws RTIinternalError {
        federate.setRequestedTime(time);
        // increase the logical time by step
        try {
            LogicalTimeInterval step = computeGrantInterval(federate, time);
            federate.setMinNextEventTime(time.add(step));
        } catch(IllegalTimeArithmetic iae) {
            iae.printStackTrace();
        }
        federate.setTimeState(EventDispatchState.getInstance());
        federate.requestState = NullTimeState.getInstance();
    }
    
    /**
     * In this state there is never a pending regulation request to reject.
     */
    void updateGrantedTime(LogicalTime time, FederateContext federate) throws NoRequestToEnableTimeRegulationWasPending {
        throw new NoRequestToEnableTimeRegulationWasPending("Enable Time Regulation Was NotPending (909127003)");
    }
    
    void executeAt(FederateContext federate, FederateEvent event) { }
    
    void execute(FederateContext federate) { }
    
    public String toString() {
        return "Idle";
    }
    
}
