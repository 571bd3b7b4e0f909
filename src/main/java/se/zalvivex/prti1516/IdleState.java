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
    
    int getId() {
        return 0;
    }
    
    /**
     * With time advancing off, pendingEvents is drained first and then the ordered queue until it
     * is empty or returns null. With advancing on, only an interrupt drains, and only
     * pendingEvents.
     */
    void deliverPendingMessages(FederateContext federate) throws InvalidLogicalTime, SaveInProgress {
        if (!federate.isTimeAdvancing()) {
            // when time policy is turned off, all messages will be delivered
            while (!federate.pendingEvents.isEmpty()) {
                // select element
                FederateEvent event = (FederateEvent)federate.pendingEvents.removeFirst();
                
                federate.dispatchEvent(event, false, false);
            }
            while (federate.hasPendingEvents()) {
                FederateEvent event = federate.takeNextEvent(null);
                if (event == null) {
                    break;
                }
                
                federate.dispatchEvent(event, false, false);
            }
        } else if (federate.isInterrupted()) {
            while (!federate.pendingEvents.isEmpty()) {
                FederateEvent event = (FederateEvent)federate.pendingEvents.removeFirst();
                
                federate.dispatchEvent(event, false, false);
            }
        }
    }
    
    /**
     * Grantable only at or past currentTime + lookahead; current 10 with lookahead 2 grants 12 but
     * not 11.
     */
    boolean isGrantable(FederateContext federate, LogicalTime time) throws InvalidLogicalTime, IllegalTimeArithmetic {
        // with zeroAdvance set, a request for the current time is not grantable
        if (federate.zeroAdvance && time.equals(federate.getCurrentTime())) {
            return false;
        }
        LogicalTime earliesttime = federate.getCurrentTime().add(federate.getLookahead());
        return time.compareTo(earliesttime) >= 0;
    }
    
    /**
     * Current time moves forward by the lookahead before the state changes and the request goes
     * out; 10 with lookahead 2 becomes 12.
     */
    void enableTimeRegulation(LogicalTimeInterval lookahead, FederateContext federate) throws RTIinternalError {
        federate.setLookahead(lookahead);
        federate.setTimeStep(lookahead);
        try {
            // An arithmetic failure becomes RTIinternalError, so the state and request lines are
            // skipped.
            federate.setCurrentTime(federate.getCurrentTime().add(lookahead));
        } catch(IllegalTimeArithmetic e) {
            e.printStackTrace();
            throw new RTIinternalError("Error in time arithmetic (909007007)");
        }
        federate.setState(ZeroTimeStamp.getInstance());
        federate.dispatcher.requestSender().enableTimeRegulation(lookahead);
    }
    
    /**
     * Lookahead and step are zeroed before the parameters are sent, so the message carries a zero
     * lookahead. Send errors are only printed.
     */
    void grantTimeAdvance(FederateContext federate) throws RTIinternalError {
        federate.setAdvancePending(false);
        federate.setLookahead(federate.getIntervalFactory().makeZero());
        federate.setTimeStep(federate.getIntervalFactory().makeZero());
        federate.dispatcher.requestSender().disableTimeRegulation(federate);
        try {
            LogicalTime grantTime = federate.getCurrentTime();
            federate.dispatcher.requestSender().setFederateTimeParameters(federate.getCurrentTime(), federate.getLookahead(),
            federate.getTimeBase(), grantTime, false);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    void setIdleTime(FederateContext federate) throws RTIinternalError {
        federate.setRequestedTime(federate.getCurrentTime());
        federate.setState(TimeRegulationState.getInstance());
    }
    
    void dispatchEvents(FederateContext federate) throws RTIinternalError {
        federate.setGrantPending(false);
        federate.dispatcher.requestSender().disableTimeConstrained(federate);
    }
    
    /**
     * setState runs first; then state is overwritten directly with NoTimeMode, and that later
     * value is what remains.
     */
    void processTimeAdvanceRequest(LogicalTime time, FederateContext federate) throws RTIinternalError {
        try{
            federate.setState(EventDispatchState.getInstance());
            federate.state = NoTimeMode.getInstance();
            federate.setRequestedTime(time);
            // increase the logical time by step
            LogicalTimeInterval step = computeGrantInterval(federate, time);
            LogicalTime grantTime = time.add(step);
            // A step that gives back the current time with zeroAdvance set, or any zero step, adds
            // one epsilon so time always moves.
            if (grantTime.equals(federate.getCurrentTime()) && federate.zeroAdvance) {
                // ensure a non-zero step for federates that ask for a zero sized one
                grantTime = grantTime.add(federate.getEpsilon());
            } else if (step.isZero()) {
                // a zero step still has to progress
                grantTime = grantTime.add(federate.getEpsilon());
            }
            federate.setCurrentTime(grantTime);
            // update other federates about the new current time
            if (federate.isSendingRequired()) {
                federate.dispatcher.requestSender().setFederateTimeParameters(federate.getCurrentTime(), federate.getLookahead(),
                federate.getTimeBase(), grantTime, false);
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
        LogicalTimeInterval step = federate.getTimeStep();
        LogicalTimeInterval lookahead = federate.getLookahead();
        LogicalTimeInterval result;
        if (step.equals(lookahead)) {
            result = lookahead;
        } else {
            LogicalTimeInterval jump = grantTime.distance(federate.getCurrentTime());
            if (lookahead.subtract(step).compareTo(jump) < 0) {
                result = step;
            } else {
                result = lookahead.subtract(jump);
            }
        }
        return result;
    }
    
    /**
     * Unlike the time advance path, a zero step here adds no epsilon unless zeroAdvance matches.
     */
    void processConstrainedAdvance(LogicalTime time, FederateContext federate) throws RTIinternalError {
        try{
            federate.setState(EventDispatchState.getInstance());
            federate.state = ConstrainedTimeState.getInstance();
            federate.setRequestedTime(time);
            // increase the logical time by step
            LogicalTimeInterval step = computeGrantInterval(federate, time);
            LogicalTime grantTime = time.add(step);
            if (grantTime.equals(federate.getCurrentTime()) && federate.zeroAdvance) {
                // ensure a non-zero step for federates that ask for a zero sized one
                grantTime = grantTime.add(federate.getEpsilon());
            }
            federate.setCurrentTime(grantTime);
            // update other federates about the new current time
            if (federate.isSendingRequired()) {
                federate.dispatcher.requestSender().setFederateTimeParameters(federate.getCurrentTime(), federate.getLookahead(),
                federate.getTimeBase(), grantTime, false);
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
    void processNextEventRequest(LogicalTime time, FederateContext federate) throws RTIinternalError {
        try{
            federate.setState(EventDispatchState.getInstance());
            NextEventRequest ner = NextEventRequest.getInstance();
            
            federate.state = ner;
            
            LogicalTime nextMessageTime = federate.getNextEventTime();
            // The result is discarded; the call has no effect on this method's values.
            federate.getTimeFactory().makeInitial();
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
            if (grantTime.equals(federate.getCurrentTime()) && federate.zeroAdvance) {
                // ensure a non-zero step for federates that ask for a zero sized one
                grantTime = grantTime.add(federate.getEpsilon());
            } else if (step.isZero()) {
                // a zero step still has to progress
                grantTime = grantTime.add(federate.getEpsilon());
            }
            federate.setCurrentTime(grantTime);
            System.out.println("NER GALT = "+federate.getGaltTime()+", tRequest = "+effectiveTime+"");
            LogicalTime nn = federate.getGaltTime();
            ner.galt = nn;
            // increase the logical time
            LogicalTimeInterval deltaT = computeGrantInterval(federate, effectiveTime);
            LogicalTime lbts = effectiveTime.add(deltaT);
            if (lbts.equals(federate.getCurrentTime()) && federate.zeroAdvance) {
                // ensure a non-zero step for federates that ask for a zero sized one
                lbts = lbts.add(federate.getEpsilon());
            } else if (deltaT.isZero()) {
                // a zero step still has to progress
                lbts = lbts.add(federate.getEpsilon());
            }
            if (federate.isSendingRequired()) {
                federate.dispatcher.requestSender().setFederateTimeParameters(federate.getCurrentTime(), federate.getLookahead(),
                federate.getTimeBase(), lbts, true);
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
    void processNextEventRequestSilently(LogicalTime time, FederateContext federate) throws RTIinternalError {
        try{
            federate.setState(EventDispatchState.getInstance());
            
            federate.state = GrantTimeState.getInstance();
            
            LogicalTime nextMessageTime = federate.getNextEventTime();
            federate.getTimeFactory().makeInitial();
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
            if (grantTime.equals(federate.getCurrentTime()) && federate.zeroAdvance) {
                // ensure a non-zero step for federates that ask for a zero sized one
                grantTime = grantTime.add(federate.getEpsilon());
            } else if (step.isZero()) {
                // a zero step still has to progress
                grantTime = grantTime.add(federate.getEpsilon());
            }
            federate.setCurrentTime(grantTime);
            // increase the logical time
            LogicalTimeInterval deltaT = computeGrantInterval(federate, effectiveTime);
            LogicalTime lbts = effectiveTime.add(deltaT);
            if (lbts.equals(federate.getCurrentTime()) && federate.zeroAdvance) {
                // ensure a non-zero step for federates that ask for a zero sized one
                lbts = lbts.add(federate.getEpsilon());
            }
            if (federate.isSendingRequired()) {
                federate.dispatcher.requestSender().setFederateTimeParameters(federate.getCurrentTime(), federate.getLookahead(),
                federate.getTimeBase(), lbts, true);
            }
        }
        catch(IllegalTimeArithmetic e){
            throw new RTIinternalError("IllegalTimeArithmetic (909127002)");
        }
    }
    
    /**
     * An arithmetic failure is only printed; the state still changes, with current time unchanged.
     */
    void processTimeRegulationStart(LogicalTime time, FederateContext federate) throws RTIinternalError {
        federate.setRequestedTime(time);
        // increase the logical time by step
        try {
            LogicalTimeInterval step2 = computeGrantInterval(federate, time);
            federate.setCurrentTime(time.add(step2));
        } catch(IllegalTimeArithmetic iae) {
            iae.printStackTrace();
        }
        federate.setState(EventDispatchState.getInstance());
        federate.state = NullTimeState.getInstance();
    }
    
    /**
     * In this state there is never a pending regulation request to reject.
     */
    void rejectTimeRegulation(LogicalTime time, FederateContext federate) throws NoRequestToEnableTimeRegulationWasPending {
        throw new NoRequestToEnableTimeRegulationWasPending("Enable Time Regulation Was NotPending (909127003)");
    }
    
    void handleEvent(FederateContext federate, FederateEvent event) { }
    
    void onEnter(FederateContext federate) { }
    
    public String toString() {
        return "Idle";
    }
    
}
