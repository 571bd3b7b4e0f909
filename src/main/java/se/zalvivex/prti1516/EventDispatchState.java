/*
 * Acts as the federate's time state while a time advance is in progress: calls that would start
 * another advance, change lookahead or enable constraint are refused with an exception, while
 * regulation and constraint can still be disabled. advanceTime drains the FIFO queue through
 * deliverEvent and, for a federate that is not time-constrained, also every pending callback, then
 * hands control to federateContext.requestState. Deliverability checks and event handling are
 * forwarded to that same request state, so this state adds no time rules of its own. getInstance
 * hands out one lazily created instance, and that instance has no fields, so all per-federate data
 * comes from the context argument.
 */
package se.zalvivex.prti1516;

import hla.rti1516.InTimeAdvancingState;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.NoRequestToEnableTimeConstrainedWasPending;
import hla.rti1516.NoRequestToEnableTimeRegulationWasPending;
import hla.rti1516.RTIinternalError;
import hla.rti1516.SaveInProgress;
import hla.rti1516.TimeConstrainedIsNotEnabled;
import hla.rti1516.TimeRegulationIsNotEnabled;

class EventDispatchState extends TimeAdvanceState
{
	/**
	 * Set on the first getInstance call and returned unchanged after that.
	 */
	private static EventDispatchState INSTANCE =
		null;
	
	static EventDispatchState getInstance()
	{
		if (INSTANCE == null)
		{
			INSTANCE =
				new EventDispatchState();
		}
		
		return INSTANCE;
	}

	int kind()
	{
		return 1;
	}
	
	void advanceTime(
			FederateContext federateContext)
		throws 
			InvalidLogicalTime,
			SaveInProgress
	{
		// A time-constrained federate only has its FIFO queue drained here; nextMessage is not
		// polled in this branch.
		if (federateContext.isTimeConstrained())
		{
			// removeFirst keeps arrival order, and each event is delivered with both flags false.
			while (!federateContext.fifoMessages.isEmpty())
				federateContext.deliverEvent(
					(FederateEvent)federateContext.fifoMessages.removeFirst(),
					false,
					false);
		}
		else
		{
			// Deliver all queued fifo events first
			while (!federateContext.fifoMessages.isEmpty())
				federateContext.deliverEvent(
					(FederateEvent)federateContext.fifoMessages.removeFirst(),
					false,
					false);
			
			// For an unconstrained federate, nextMessage(null) is polled for as long as callbacks
			// are reported pending, and only after the FIFO queue is empty.
			while (federateContext.hasPendingCallbacks())
			{
				// Something interesting has happened... invoke
				// it!
				FederateEvent event =
					federateContext.nextMessage(
						null);
				
				// hasPendingCallbacks may still report true when nextMessage yields nothing.
				// Stopping on null keeps the loop from spinning.
				if (event == null)
					break;
				
				federateContext.deliverEvent(
					event, false, false);
			}
		}
		
		// Hand over to the request state
		federateContext.requestState.execute(
			federateContext);
	}
	
	/**
	 * Defers entirely to the request state, so what counts as deliverable during an advance is
	 * decided there.
	 */
	boolean isDeliverable(
			FederateContext federateContext,
			LogicalTime logicalTime)
		throws InvalidLogicalTime
	{
		return federateContext.requestState.isDeliverable(
			federateContext,
			logicalTime);
	}
	
	/**
	 * Lookahead cannot be changed in this state; the number in each refusal message tells which
	 * refusal was raised.
	 */
	void setLookahead(
			LogicalTimeInterval logicalTimeInterval,
			FederateContext federateContext)
		throws InTimeAdvancingState
	{
		throw new InTimeAdvancingState(
			"InTimeAdvancingState (909128001)");
	}
	
	/**
	 * Regulation can still be turned off during an advance: the request flag is cleared, current
	 * and requested lookahead are set to zero, the central link is told, and then the new time
	 * parameters are sent. A failure while sending the parameters is printed and not rethrown, so
	 * regulation is already disabled locally when it happens.
	 */
	void disableRegulation(
			FederateContext federateContext)
		throws
			TimeRegulationIsNotEnabled,
			RTIinternalError
	{
		federateContext.setTimeRegulatingRequested(
			false);
		
		federateContext.setLookahead(
			federateContext.getLogicalTimeIntervalFactory()
			.makeZero());
		
		federateContext.setRequestedLookahead(
			federateContext.getLogicalTimeIntervalFactory()
			.makeZero());
		
		federateContext.rtiContext.getCentralLink().disableTimeRegulation(
			federateContext);
		
		try
		{
			// The current logical time is passed both as the first and as the fourth argument.
			LogicalTime logicalTime =
				federateContext.getLogicalTimeField();
			
			federateContext.rtiContext.getCentralLink().setFederateTimeParameters(
					federateContext.getLogicalTimeField(),
					federateContext.getLookahead(),
					federateContext.getLastSentTime(),
					logicalTime,
					false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	void enableConstrained(
			FederateContext federateContext)
		throws InTimeAdvancingState
	{
		throw new InTimeAdvancingState(
			"InTimeAdvancingState (909128002)");
	}
	
	/**
	 * Clears the constrained request and tells the central link; unlike disableRegulation, it
	 * leaves lookahead and the time parameters untouched.
	 */
	void disableConstrained(
			FederateContext federateContext)
		throws
			TimeConstrainedIsNotEnabled,
			RTIinternalError
	{
		federateContext.setTimeConstrainedRequested(
			false);
		
		federateContext.rtiContext.getCentralLink().disableTimeConstrained(
			federateContext);
	}
	
	/**
	 * All four advance requests and flushQueue throw while this state is active, each with its own
	 * number in the message.
	 */
	void requestTimeAdvance(
			LogicalTime logicalTime,
			FederateContext federateContext)
		throws InTimeAdvancingState
	{
		throw new InTimeAdvancingState(
			"Time Advance Already InProgress (909128003)");
	}

	void requestNextEvent(
			LogicalTime logicalTime,
			FederateContext federateContext)
		throws InTimeAdvancingState
	{
		throw new InTimeAdvancingState(
			"Time Advance Already InProgress (909128004)");
	}
	
	void requestTimeAdvanceAvailable(
			LogicalTime logicalTime,
			FederateContext federateContext)
		throws InTimeAdvancingState
	{
		throw new InTimeAdvancingState(
			"Time Advance Already InProgress (909128005)");
	}
	
	void requestNextEventAvailable(
			LogicalTime logicalTime,
			FederateContext federateContext)
		throws InTimeAdvancingState
	{
		throw new InTimeAdvancingState(
			"Time Advance Already InProgress (909128006)");
	}
	
	void flushQueue(
			LogicalTime logicalTime,
			FederateContext federateContext)
		throws InTimeAdvancingState
	{
		throw new InTimeAdvancingState(
			"Time Advance Already InProgress (909128007)");
	}
	
	/**
	 * Always throws, because this state accepts no grant of a regulation enable.
	 */
	void updateGrantedTime(
			LogicalTime logicalTime,
			FederateContext federateContext)
		throws NoRequestToEnableTimeRegulationWasPending
	{
		throw new NoRequestToEnableTimeRegulationWasPending(
			"Enable Time Regulation Was NotPending (909128008)");
	}
	
	void rejectConstrainedEnable(
			LogicalTime logicalTime,
			FederateContext federateContext)
		throws NoRequestToEnableTimeConstrainedWasPending
	{
		throw new NoRequestToEnableTimeConstrainedWasPending(
			"Enable Time Constrained Was NotPending (909128009)");
	}
	
	void executeAt(
			FederateContext federateContext,
			FederateEvent event)
	{
		// No specific processing of events. Forward them
		// to the request state
		federateContext.requestState.executeAt(
			federateContext,
			event);
	}
	
	/**
	 * Does nothing; this state's work is done in advanceTime, which in turn calls execute on the
	 * request state.
	 */
	void execute(
			FederateContext federateContext)
	{
		return;
	}
	
	public String toString()
	{
		return "Advancing";
	}
}
