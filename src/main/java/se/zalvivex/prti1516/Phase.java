/*
 * Contract for a step with a start, an end, and a check for completion.
 */
package se.zalvivex.prti1516;

interface Phase {

  void begin();

  void finish();

  boolean isComplete();

}
