/*
 * An interface for a long-valued count that can be read, set outright or moved by a delta.
 */
package se.zalvivex.prti1516;

public interface Counter {
  long getCount();
  void setCount(long count);
  void advance(long delta);
}
