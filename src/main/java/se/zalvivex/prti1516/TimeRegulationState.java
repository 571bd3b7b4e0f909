/*
 * Time-advance state, kept as one shared object, that a federate is in while its request to become
 * time constrained is pending. advanceTime delivers all queued FIFO messages first. It then
 * delivers timestamped messages earlier than the lower of the requested time and GALT. Once the
 * requested time is no later than GALT, it sets the logical time, enables constrained mode at the
 * central link, tells the ambassador and moves the context to IdleState. Time-advance, flush and
 * constrained-mode requests are refused with exceptions, while setLookahead and disableRegulation
 * change the regulation settings.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.IllegalTimeArithmetic;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.NoRequestToEnableTimeConstrainedWasPending;
import hla.rti1516.NoRequestToEnableTimeRegulationWasPending;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RequestForTimeConstrainedPending;
import hla.rti1516.SaveInProgress;
import hla.rti1516.TimeConstrainedIsNotEnabled;

class TimeRegulationState extends TimeAdvanceState {

	/**
	 * Created on the first call and reused after that; it has no per-federate fields, because all
	 * state lives in the context passed to each method.
	 */
	static TimeRegulationState getInstance() {
		if (INSTANCE == null) 
			INSTANCE = new TimeRegulationState();
		return INSTANCE;
	}

	int kind() {
		return 1;
	}

	void advanceTime(FederateContext state)
		throws InvalidLogicalTime, SaveInProgress {
		// FIFO messages are delivered in full, with no time check, before any timestamped message.
		while (! state.fifoMessages.isEmpty()) {
			FederateEvent msg = (FederateEvent) state.fifoMessages.removeFirst();
			state.deliverEvent(msg, false, false);
		}

		LogicalTime horizon = null;
		// The horizon is the earlier of the requested time and GALT: requested 10 with GALT 7
		// gives 7, and requested 5 gives 5.
		if (state.getRequestedTime().compareTo(state.getGalt()) < 0) {
			horizon = state.getRequestedTime();
		} else {
			horizon = state.getGalt();
		}

		FederateEvent msg = null;
		// Stops at the first message at or past the horizon and puts it back with requeueMessage
		// so it is kept; messages before the horizon are delivered and then processed.
		while (state.hasPendingCallbacks()) {
			msg = state.nextMessage(null);
			if (msg == null) {
				break;
			} else if (msg.time.compareTo(horizon) >= 0) {
				state.requeueMessage(msg);
				break;
			} else {
				state.deliverEvent(msg, false, false);
				msg.process(state);
			}
		}

		// A requested time past GALT returns without a grant and leaves the time state as it is.
		if (state.getRequestedTime().compareTo(state.getGalt()) > 0) {
			return;
		}

		// The grant uses the requested time as the new logical time, so requested 5 with GALT 7
		// sets the time to 5.
		state.setLogicalTime(state.getRequestedTime());
		state.setTimeConstrainedRequested(true);

		try {
			// An RTIinternalError from the central link is only printed, so the ambassador is
			// still told and the state still moves to idle.
			state.rtiContext.getCentralLink().enableTimeConstrained(state);
		} catch (RTIinternalError e) {
			e.printStackTrace();
		}
		
		FederateAmbassador ambassador = state.getAmbassador();

		try {
			
			// Exceptions from the ambassador are ignored, so the state change below always happens
			// once this point is reached.
			ambassador.timeConstrainedEnabled(state.getLogicalTimeField());
		} catch (NoRequestToEnableTimeConstrainedWasPending e) {
		} catch (FederateInternalError e) {
		}

		state.setTimeState(IdleState.getInstance());
	}

	/**
	 * A time is deliverable at or after logical time plus lookahead, so with time 10 and lookahead
	 * 2, times from 12 on are deliverable. When tcFlag is set, a time equal to the current logical
	 * time is refused, and if the addition fails, the comparison uses the logical time alone.
	 */
	boolean isDeliverable(FederateContext context, LogicalTime time)
		throws InvalidLogicalTime {
		if (context.tcFlag) {
			if (time.equals(context.getLogicalTimeField()))
				return false;
		}
		LogicalTime localTag = context.getLogicalTimeField();
		try {
			localTag = localTag.add(context.getLookahead());
		} catch (IllegalTimeArithmetic e) {
			e.printStackTrace();
		}
		return time.compareTo(localTag) >= 0;
	}

	void setLookahead(LogicalTimeInterval lookahead, FederateContext state)
		throws RTIinternalError {
		state.setRequestedLookahead(lookahead);
		state.setLookahead(lookahead);
		// The context moves to RegulatingConstrainedState before the central link is asked; if
		// that call throws, the lookahead and state change have already been made.
		state.setTimeState(RegulatingConstrainedState.getInstance());
		state.rtiContext.getCentralLink().enableTimeRegulation(lookahead);
	}

	/**
	 * Clears the regulation request and sets both lookaheads to zero, tells the central link to
	 * stop regulation, and then sends the time parameters again with the zero lookahead and the
	 * current logical time.
	 */
	void disableRegulation(FederateContext state) throws RTIinternalError {
		state.setTimeRegulatingRequested(false);
		state.setRequestedLookahead(
			state.getLogicalTimeIntervalFactory().makeZero());
		state.setLookahead(state.getLogicalTimeIntervalFactory().makeZero());
		state.rtiContext.getCentralLink().disableTimeRegulation(state);
		LogicalTime currentTime = state.getLogicalTimeField();
		state.rtiContext.getCentralLink().setFederateTimeParameters(
			state.getLogicalTimeField(),
			state.getLookahead(),
			state.getLastSentTime(),
			currentTime,
			false);
	}

	/**
	 * Refused because a constrained request is already pending in this state.
	 */
	void enableConstrained(FederateContext state)
		throws RequestForTimeConstrainedPending {
		throw new RequestForTimeConstrainedPending("Enable Time Constrained Pending (909130002)");
	}

	void disableConstrained(FederateContext state)
		throws TimeConstrainedIsNotEnabled {
		throw new TimeConstrainedIsNotEnabled("Time Constrained Was Not Enabled (909130003)");
	}

	/**
	 * This request and the other advance requests and flushQueue below are all refused while the
	 * constrained request is pending.
	 */
	void requestTimeAdvance(LogicalTime time, FederateContext context)
		throws RequestForTimeConstrainedPending {
		throw new RequestForTimeConstrainedPending("Enable Time Constrained Pending (909130004)");
	}

	void requestNextEvent(LogicalTime time, FederateContext context)
		throws RequestForTimeConstrainedPending {
		throw new RequestForTimeConstrainedPending("Enable Time Constrained Pending (909130005)");
	}

	void requestTimeAdvanceAvailable(LogicalTime time, FederateContext context)
		throws RequestForTimeConstrainedPending {
		throw new RequestForTimeConstrainedPending("Enable Time Constrained Pending (909130006)");
	}

	void requestNextEventAvailable(LogicalTime time, FederateContext context)
		throws RequestForTimeConstrainedPending {
		throw new RequestForTimeConstrainedPending("Enable Time Constrained Pending (909130007)");
	}

	void flushQueue(LogicalTime logicalTime, FederateContext context)
		throws RequestForTimeConstrainedPending {
		throw new RequestForTimeConstrainedPending("Enable Time Constrained Pending (909130008)");
	}

	/**
	 * Refused: this state has no time-regulation request pending.
	 */
	void updateGrantedTime(
		LogicalTime time,
		FederateContext state)
		throws
			InvalidLogicalTime,
			NoRequestToEnableTimeRegulationWasPending,
			FederateInternalError {
		throw new NoRequestToEnableTimeRegulationWasPending("Enable Time Regulation Was Not" +
				"Pending (909130009)");
	}
	
	/**
	 * Only prints a warning and changes no state.
	 */
	void warnTimeConstrainedEnabled(LogicalTime time, FederateContext context)
	throws InvalidLogicalTime {
		System.out.println("timeConstrainedEnabled called. Shouldn't happen!");

	}

	void executeAt(FederateContext state, FederateEvent event) { }

	void execute(FederateContext context) { }

	public String toString() { return "Becoming constrained"; }

	private static TimeRegulationState INSTANCE = null;

}
