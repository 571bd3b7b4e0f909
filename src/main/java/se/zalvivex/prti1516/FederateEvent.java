/*
 * The abstract base for queued federate events. Each event carries a logical time and an optional
 * retraction handle, both fixed at construction. Subclasses define how an event is delivered to,
 * discarded by, or processed for a FederateContext. A shared static comparator orders events, and
 * the consumed flag is a plain read-write marker.
 */
package se.zalvivex.prti1516;

import hla.rti1516.LogicalTime;
import hla.rti1516.SaveInProgress;

import java.util.Comparator;

abstract class FederateEvent implements java.io.Serializable {

  private boolean consumed = false;

  public boolean getConsumed()      { return consumed; }
  public void    setConsumed(boolean b) { consumed = b;  }

  /**
   * A null time marks a receive-order event; ReceiveInteractionEvent.deliver then calls the
   * untimed callbacks.
   */
  final LogicalTime time;

  final MessageRetractionHandleImpl retraction;

  FederateEvent(LogicalTime time, MessageRetractionHandleImpl retraction) {
    this.time = time;
    this.retraction = retraction;
  }

  abstract void deliver(FederateContext context, boolean preserveOrder) throws SaveInProgress;
  abstract void discard(FederateContext context);

  /**
   * Static and non-final, so a single comparator instance is shared by every queue that uses it.
   */
  static Comparator comparator = new FederateEventComparator();

  abstract void process(FederateContext context);
}
