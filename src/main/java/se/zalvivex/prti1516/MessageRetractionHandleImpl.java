/*
 * A message retraction handle identified by an int sequence, with an optional logical time.
 * Equality and the hash code use only the sequence, so two handles with the same sequence but
 * different times are equal.
 */
package se.zalvivex.prti1516;

import hla.rti1516.LogicalTime;
import hla.rti1516.MessageRetractionHandle;

class MessageRetractionHandleImpl implements MessageRetractionHandle {

  private final int sequence;

  private final LogicalTime time;

  int getSequence() {
    return sequence;
  }

  LogicalTime getTime() {
    return time;
  }

  /**
   * True when the stored time is at or before the argument. A handle built without a time has a
   * null time, so calling this on it throws NullPointerException.
   */
  boolean isAtOrBefore(LogicalTime time) {
    return this.time.compareTo(time) <= 0;
  }

  MessageRetractionHandleImpl(int sequence) {
    this.sequence = sequence;
    time = null;
  }

  MessageRetractionHandleImpl(int sequence, LogicalTime time) {
    this.sequence = sequence;
    this.time = time;
  }

  /**
   * Does nothing.
   */
  void process(FederateContext federateRC) {
  }

  // implements java.lang.Object

  public boolean equals(Object arg) {
    if (arg == null || !(arg instanceof MessageRetractionHandleImpl)) {
      return false;
    }
    MessageRetractionHandleImpl localArg = (MessageRetractionHandleImpl) arg;
    return sequence == localArg.sequence;
  }

  public int hashCode() {
    return sequence;
  }

  public String toString() {
    StringBuffer sbuf = new StringBuffer();
    sbuf.append("messageRetraction<");
    sbuf.append(Integer.toString(sequence));
    sbuf.append(">");
    return sbuf.toString();
  }
}
