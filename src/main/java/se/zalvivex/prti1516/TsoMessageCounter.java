package se.zalvivex.prti1516;

/**
 * Stamps outgoing timestamp-ordered messages and reports each stamp to the central side, which
 * pairs it with the receiver's report (FederateContext.reportSent) to know which TSO messages are
 * still in transit. FederateContext implements it; the FederateProxy of each peer holds it.
 */
interface TsoMessageCounter {

  long getCountStamp();

  /**
   * Called with the stamp of a received TSO message, so the central side can pair it with the
   * sender's report.
   */
  void reportReceived(long count);
}
