/*
 * Declares the operations a time advance state must provide for a federate: lookahead changes,
 * regulation and constraint switches, the four kinds of advance request, flush requests, grant
 * updates, and per-event and general execution. Every method receives the FederateContext it acts
 * on as a parameter instead of holding one. Only the asynchronous delivery switches have a default
 * body here; all other operations are abstract. The declared exceptions are what a subclass may
 * throw when a call is not allowed in its state.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AsynchronousDeliveryAlreadyDisabled;
import hla.rti1516.AsynchronousDeliveryAlreadyEnabled;
import hla.rti1516.FederateInternalError;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.IllegalTimeArithmetic;
import hla.rti1516.InTimeAdvancingState;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.NoRequestToEnableTimeRegulationWasPending;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RequestForTimeConstrainedPending;
import hla.rti1516.RequestForTimeRegulationPending;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;
import hla.rti1516.TimeConstrainedAlreadyEnabled;
import hla.rti1516.TimeConstrainedIsNotEnabled;
import hla.rti1516.TimeRegulationIsNotEnabled;

import java.io.Serializable;

/**
 * Serializable, so any fields a subclass adds must also be serializable for its state to be
 * written out.
 */
abstract class TimeAdvanceState implements Serializable {

  /**
   * Moves the federate's time forward as the state dictates; may refuse with InvalidLogicalTime or
   * while a save is in progress.
   */
  abstract void advanceTime(FederateContext context)
      throws InvalidLogicalTime, SaveInProgress;

  /**
   * Decides whether an event with the given send time may be delivered now; time arithmetic in the
   * check may throw IllegalTimeArithmetic.
   */
  abstract boolean isDeliverable(FederateContext context, LogicalTime sendTime)
      throws InvalidLogicalTime, IllegalTimeArithmetic;

  abstract void setLookahead(
      LogicalTimeInterval lookahead, FederateContext context)
      throws

      RequestForTimeRegulationPending, InTimeAdvancingState, RTIinternalError;

  abstract void disableRegulation(FederateContext context)
      throws TimeRegulationIsNotEnabled, RTIinternalError;

  abstract void enableConstrained(FederateContext context)
      throws TimeConstrainedAlreadyEnabled, RequestForTimeConstrainedPending,
              InTimeAdvancingState,
              RTIinternalError;

  abstract void disableConstrained(FederateContext context)
      throws TimeConstrainedIsNotEnabled, RTIinternalError;

  abstract int kind();

  /**
   * Default for every state: sets the context flag to true without reading its current value; a
   * subclass can override it to add the checks its declared exceptions allow.
   */
  void enableAsynchronousDelivery(FederateContext fc) throws AsynchronousDeliveryAlreadyEnabled,
                                                             FederateNotExecutionMember, SaveInProgress,
                                                             RestoreInProgress, RTIinternalError {
    fc.setAsyncDeliveryEnabled(true);
  }

  /**
   * Mirrors the enable default and sets the flag to false.
   */
  void disableAsynchronousDelivery(FederateContext fc) throws AsynchronousDeliveryAlreadyDisabled,
                                                              FederateNotExecutionMember, SaveInProgress,
                                                              RestoreInProgress, RTIinternalError {
    fc.setAsyncDeliveryEnabled(false);
  }

  /**
   * The four request methods share one set of refusals: a request made while already advancing, or
   * while a regulation or constraint request is pending.
   */
  abstract void requestTimeAdvance(LogicalTime theTime,
                                   FederateContext context)
      throws InTimeAdvancingState, RequestForTimeRegulationPending,
              RequestForTimeConstrainedPending, RTIinternalError;

  abstract void requestNextEvent(LogicalTime theTime,
                                 FederateContext context)
      throws InTimeAdvancingState, RequestForTimeRegulationPending,
              RequestForTimeConstrainedPending, RTIinternalError;

  abstract void requestTimeAdvanceAvailable(LogicalTime theTime,
                                            FederateContext context)
      throws InTimeAdvancingState, RequestForTimeRegulationPending,
              RequestForTimeConstrainedPending, RTIinternalError;

  abstract void requestNextEventAvailable(LogicalTime theTime,
                                          FederateContext context)
      throws

      InTimeAdvancingState, RequestForTimeRegulationPending,
              RequestForTimeConstrainedPending,
              RTIinternalError;

  /**
   * Declares the same refusals as the advance requests.
   */
  abstract void flushQueue(LogicalTime theTime, FederateContext context)
      throws InTimeAdvancingState, RequestForTimeRegulationPending,
              RequestForTimeConstrainedPending,
              RTIinternalError;

  /**
   * Takes a new granted time; may reject an invalid time or a call made with no regulation request
   * pending, or report a failure inside the federate.
   */
  abstract void updateGrantedTime(LogicalTime logicalTime,
                                  FederateContext context)
      throws

      InvalidLogicalTime,
              NoRequestToEnableTimeRegulationWasPending,
              FederateInternalError;

  /**
   * Neither executeAt nor execute declares checked exceptions, so overriding methods must handle
   * any checked exception internally.
   */
  abstract void executeAt(FederateContext context,
                                     FederateEvent e);

  abstract void execute(FederateContext context);
}
