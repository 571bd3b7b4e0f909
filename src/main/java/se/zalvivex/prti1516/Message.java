/*
 * Callback through which a receiver passes each filled pooled buffer on for queuing.
 */
package se.zalvivex.prti1516;

interface Message {
  void enqueue(PooledBuffer packet);
}
