package se.zalvivex.prti1516;

import hla.rti1516.LogicalTime;

import java.util.Iterator;
import java.util.LinkedList;

// Keeps a window of sequentially numbered transactions and exchanges
// TimeStatus messages with the dependencies of each transaction.
public class TransactionManager
{
  /**
   * Transaction ids map to slots modulo WINDOW_SIZE, so at most 100 ids from windowBase are held.
   * Ids 5 and 105 share slot 5.
   */
  private static final int WINDOW_SIZE = 100;

  /**
   * Messages waiting for processIncoming, in arrival order.
   */
  private LinkedList incoming = new LinkedList();

  /**
   * Messages received while busy or paused.
   */
  private LinkedList deferred = new LinkedList();
  /**
   * Messages whose upper bound lies past the window. They are retried by drainQueued once the
   * window has moved.
   */
  private LinkedList queued = new LinkedList();
  /**
   * While false, flushPending and processAll leave the queues untouched.
   */
  private boolean running;
  private boolean updatesPending;

  private LogicalTime lastTime;

  /** The oldest transaction identifier for which data is currently being stored.  */
  private int windowBase;
  /**
 * The next transaction identifier with which it is possible to begin a
 * transaction.
 */
  private int nextTransaction;

  private int[][] dependencies;
  private int[] dependencyCounts;
  private int[] expectedCounts;

  static final int STATE_IDLE = 1;
  static final int STATE_ACTIVE = 2;
  static final int STATE_UPDATED = 3;

  /**
   * Transaction slots, indexed by transaction id modulo WINDOW_SIZE.
   */
  Transaction[] transactions = new Transaction[WINDOW_SIZE];
  {
    for(int i = 0; i < WINDOW_SIZE; i++) {
      transactions[i] = new Transaction();
      transactions[i].markPending();
      transactions[i].transactionId = -1;
    }
  }

  // Size of the per-dependent sequence number arrays.
  static final int BUFFER_SIZE = 200;

  private class Transaction
  {
    int transactionId;
    int state;
    /** number of dependency levels passed so far */
    int dependencyIndex;
    int pendingCount;
    int ackCount;
    /** earliest time reported for this transaction */
    LogicalTime timestamp;
    /** per dependency level, added to pendingCount when the level is passed */
    int[] increments;
    int[] expected;

    void markPending()
    {
      this.state = STATE_IDLE;
      this.dependencyIndex = 0;
      this.pendingCount = 0;
      this.ackCount = 0;
      this.timestamp = null;
    }

    boolean isComplete()
    {
      // Complete means active, with pending and acknowledgement counts summing to zero, and every
      // dependency level passed.
      return state == STATE_ACTIVE && (pendingCount + ackCount) == 0 && dependencyIndex == levelCount;
    }
  }

  /** Number of active dependents. */
  private int activeCount;
  /**
   * tracks the sequence number received with each message from a dependent in
   * order to verify that messages are processed in order and that none have
   * been lost.
   */
  private int[] sequenceNumbers = new int[BUFFER_SIZE];
  /** next local sequence number for each outgoing dependency */
  private int[] nextIds = new int[BUFFER_SIZE];
  /** the number of levels in the structure of all dependencies */
  private int levelCount;

  /** Reentrancy state of message reception. */
  private int reentrancy = PHASE_FREE;
  /** No message is being processed. */
  private static final int PHASE_FREE = 1;
  /** A message is being processed; further messages are deferred. */
  private static final int PHASE_BUSY = 2;
  private static final int PHASE_DONE = 2;

  void enqueueIncoming(TimeStatus status)
  {
    // Add the status message to the queue of items awaiting intake.
    incoming.addLast(status);
  }

  void processIncoming()
  {
    // FIFO: each message is delivered to the node given by its lower bound.
    while( !incoming.isEmpty() ) {
      TimeStatus ts = (TimeStatus)incoming.removeFirst();
      deliver(ts.getLowerBound(), ts);
    }
  }

  void deliver(int node, TimeStatus msg)
  {
    // Delivery hook; does nothing here.
  }

  /**
   * Processes incoming messages and then the pending ones.
   */
  void flush()
  {
    processIncoming();
    flushPending();
  }

  void enqueueDeferred(TimeStatus ts)
  {
    deferred.addLast(ts);
  }

  /**
   * Processes deferred messages inside the window and queues the rest.
   */
  void processDeferred()
  {
    for(;;) {
      if( deferred.isEmpty() )
        return;
      TimeStatus ts = (TimeStatus)deferred.removeFirst();
      // The window admits upper bounds below windowBase + 100. With windowBase 40, 139 is
      // processed and 140 is queued.
      if( ts.getUpperBound() < windowBase + WINDOW_SIZE ) {
        checkMessageType(ts);
      }
      else {
        queueForLater(ts);
      }
    }
  }

  void queueForLater(TimeStatus ts)
    {
	queued.addLast(ts);
    }

  void drainQueued()
    {
	Iterator it = queued.iterator();
	// Iterator.remove lets messages now inside the window leave the queue during the pass. The
	// rest keep their order.
	while( it.hasNext() ) {
	  TimeStatus status = (TimeStatus)it.next();
	  if( status.getUpperBound() < windowBase + WINDOW_SIZE ) {
		it.remove();
		checkMessageType(status);
	  }
	}
    }

    void checkMessageType(TimeStatus status)
    {
      final int statusCode = status.getValue();
      if( statusCode == 1 || statusCode == 2 || statusCode == 2 ) {
      }
    }

  void pause()
  {
    // Set the flag that disallows queue processing.
    running = false;
  }

  void resume()
  {
    // Deferred messages are handled before queued ones, and both before running is set again.
    processDeferred();
    drainQueued();
    running = true;
  }

  LogicalTime getLogicalTime()
    {
	return lastTime;
    }

  void releaseSlot(int slot)
  {
    Transaction t = transactions[slot];
    t.markPending();
  }

  /**
   * levelCount becomes the smallest L with dependentCount^L >= activeCount. For dependentCount 3
   * and activeCount 10, L is 3, since 9 < 10 <= 27. Only the first activeCount counters are reset.
   */
  void configure(int dependentCount)
  {
    // Reset the sequence numbers and compute the number of dependency levels.
    for(int i = 0; i < activeCount; i++) {
      sequenceNumbers[i] = 0;
      nextIds[i] = 0;
    }
    int i2 = 0;
    for(i2 = 0; Math.pow(dependentCount, i2) < activeCount; i2++)
      ;
    levelCount = i2;
    nextTransaction = 0;
  }

  /**
   * The third argument selects the outgoing counter; its current value becomes the message's lower
   * bound, and the counter then advances. The first argument is sent as the upper bound and the
   * transaction id as the status code.
   */
  TimeStatus newMessage(int parentId, Transaction t, int lowerBound, int increment)
  {
    TimeStatus result = new TimeStatus();
    result.setValue(1);
    result.setLowerBound(nextIds[lowerBound]);
    ++nextIds[lowerBound];
    result.setStatusCode(t.transactionId);
    result.setUpperBound(parentId);
    result.setTime(t.timestamp);
    result.setCount(increment);
    return result;
  }

  int beginTransaction(LogicalTime transactionTime)
  {
    // Returns 0 without changes when the slot is still active for a different id.
    int transactionId = nextTransaction % WINDOW_SIZE;
    Transaction t = transactions[transactionId];
    if( t.state == STATE_ACTIVE ) {
      if( t.transactionId != nextTransaction )
        return 0;
      throw new IllegalStateException("Starting same transaction twice");
    }
    else if( t.state == STATE_IDLE ) {
      if( t.transactionId >= nextTransaction )
        throw new IllegalStateException("Transaction in invalid internal state");
      t.state = STATE_ACTIVE;
      t.timestamp = transactionTime;
      t.transactionId = nextTransaction;
      ++nextTransaction;
    }
    else if( t.state == STATE_UPDATED ) {
      if( t.transactionId != nextTransaction )
        throw new IllegalStateException("Transaction in invalid internal state");
      t.state = STATE_ACTIVE;
      if( t.timestamp == null || transactionTime.compareTo(t.timestamp) < 0 )
        t.timestamp = transactionTime;
      ++nextTransaction;
    }
    transactionId = t.transactionId;
    // Sends per level and stops at the first level whose expected count is not yet reached.
    // dependencyIndex records how far it got.
    for(int i = 0; i < levelCount; i++) {
      int[] group = dependencies[i];
      for(int j = 0; j < group.length; j++) {
        int parentId = group[j];
        deliver(parentId, newMessage(i, t, parentId, t.pendingCount));
      }
      // Stop at a level that has not yet got all its expected messages.
      if( t.expected[i] != expectedCounts[i] ) {
        if( !running )
          resume();
        return t.transactionId;
      }
      else {
        t.pendingCount += t.increments[i];
        t.dependencyIndex++;
      }
    }
    // On completion the time is recorded, the slot is freed and the window may advance.
    if( t.isComplete() ) {
      lastTime = t.timestamp;
      t.state = STATE_IDLE;
      advanceWindow(t.transactionId);
    }

    if( !running )
      resume();
    return transactionId;
  }

  /**
   * Begins all of the transactions between current boundary and
   * lastTransactionId.
   */
  boolean prepareTransactions(int lastTransactionId)
  {
    // lastTransactionId must lie within nextTransaction to nextTransaction + 99. With
    // nextTransaction 10, ids 10 to 109 are allowed.
    if( lastTransactionId < nextTransaction )
      throw new IllegalStateException("Invalid state");
    if( lastTransactionId - nextTransaction >= WINDOW_SIZE )
      throw new IllegalStateException("Invalid state");
    // Mark the slots from nextTransaction to lastTransactionId inclusive as updated.
    for(int tid = nextTransaction; tid <= lastTransactionId; tid++) {
      int bucket = tid % WINDOW_SIZE;
      Transaction t = transactions[bucket];
      // An idle slot already holding tid has completed. One holding an older id is recycled.
      if( t.state == STATE_IDLE ) {
        if( t.transactionId == tid )
          throw new IllegalStateException("Invalid state");
        releaseSlot(bucket);
        t.transactionId = tid;
        t.state = STATE_UPDATED;
      }
      else if( t.state == STATE_UPDATED ) {
        if( t.transactionId != tid )
          throw new IllegalStateException("Invalid state");
      }
      else if( t.state == STATE_ACTIVE )
        throw new IllegalStateException("Invalid state");
    }
    // Begin the transactions; pause at the first one without a known time.
    for(int tid = nextTransaction; tid <= lastTransactionId; tid++) {
      LogicalTime time = lookupTime(tid);
      // Transactions begun before the first unknown time stay active; the manager pauses and
      // returns false.
      if( time == null ) {
        pause();
        return false;
      }
      if( beginTransaction(time) != tid )
        throw new IllegalStateException("Unexpected transaction number from startCalculation");
    }
    return true;
  }

  LogicalTime lookupTime(int transactionId)
  {
    return null;
  }

  void receiveOrdered(TimeStatus status)
  {
    // While a message is being processed, a nested call only checks and counts the sequence number
    // and defers the message. updatesPending lets the outer pass pick it up.
    if( reentrancy != PHASE_FREE ) {
      // Called reentrantly: check the sequence number and defer the message.
      if( status.getStatusCode() != sequenceNumbers[status.getLowerBoundCopy()] ) // Sequence numbers don't match
        throw new IllegalStateException("Sequence number error detected");

      ++sequenceNumbers[status.getLowerBoundCopy()];
      enqueueDeferred(status);
      updatesPending = true;
    }
    else {
      reentrancy = PHASE_BUSY;
      // Earlier pending work is applied before this message.
      flushPending();

      if( status.getStatusCode() != sequenceNumbers[status.getLowerBoundCopy()] ) // Sequence numbers don't match
        throw new IllegalStateException("Sequence number error detected");
      applyMessage(status);

      reentrancy = PHASE_FREE;
    }
  }

  void addOutstanding(int i)
  {
    outstanding += i;

  }

  private int outstanding;

  void handleCompletion(TimeStatus status)
  {
    // Upper bounds past the window are queued; one equal to nextTransaction only lowers
    // outstanding. Older ids must be active in their slot, and newer ids prepare slots up to them.
    final int statusUpper = status.getUpperBound();
    final int bucket = statusUpper % WINDOW_SIZE;
    if( statusUpper >= windowBase + WINDOW_SIZE ) {
      // Queue the message for later processing.
      queueForLater(status);
      return;
    }
    else if( statusUpper == nextTransaction ) {
      --outstanding;
    }
    else if( statusUpper < nextTransaction ) {
      // Previous transaction.  It must be active.
      Transaction t = transactions[bucket];
      if( t.state == STATE_ACTIVE && t.transactionId == statusUpper ) {

        // Each transaction keeps the earliest time reported.
        if( status.getTime().compareTo(t.timestamp) < 0 ) {
          // Keep the earliest time.
          t.timestamp = status.getTime();
        }
        --t.ackCount;
        for(int i = 0; i < levelCount; i++) {
          int[] group = dependencies[i];
          for(int j = 0; j < dependencyCounts[i]; j++) {
            int parentId = group[j];
            deliver(parentId, newMessage(i, t, parentId, -1));
          }
        }
        // Check for completion.
        if( t.isComplete() ) {
          lastTime = t.timestamp;
          t.state = STATE_IDLE;
          advanceWindow(t.transactionId);
        }
        return;
      }
      else
        throw new IllegalStateException(""); // Internal error.
    }
    else
    {
      Transaction t = transactions[bucket];
      if( t.state == STATE_IDLE ) {
        t.markPending();
        t.transactionId = statusUpper;
        t.state = STATE_UPDATED;
        t.timestamp = status.getTime();
        t.pendingCount = -1;
        prepareTransactions(statusUpper);
      }
      else if( t.state == STATE_UPDATED ) {
        if( status.getTime().compareTo(t.timestamp) < 0 )
          t.timestamp = status.getTime();
        prepareTransactions(statusUpper);
      }
      else if( t.state == STATE_ACTIVE ) {
      }
    }
  }

  void flushPending()
  {
    // Runs one deferred pass. processAll repeats the pass while new updates arrive during it.
    if( running && updatesPending ) {
      updatesPending = false;
      processDeferred();
    }
    if( running )
      drainQueued();
  }

  void processAll()
  {
    while( running && updatesPending ) {
      updatesPending = false;
      processDeferred();
    }
    if( running )
      drainQueued();
  }

  void applyMessage(TimeStatus status)
    {
	// The sequence counter advances whether the message is applied now or deferred.
	++sequenceNumbers[status.getLowerBoundCopy()];
	if( running ) {
	  if( status.getUpperBound() < windowBase + WINDOW_SIZE )
		checkMessageType(status);
	  else
		queueForLater(status);
	  processAll();
	}
	else {
	  enqueueDeferred(status);
	}
    }

  /**
   * Applies status information to the transaction identified by the upper
   * bound of the time status.
   */
  void applyUpdate(TimeStatus status)
  {
	final int parentId = status.getUpperBound();
	final int bucket = parentId % WINDOW_SIZE;
	final Transaction transaction = transactions[bucket];
	// An idle slot holding the same id has completed. A new id must lie within nextTransaction to
	// nextTransaction + 99.
	if( transaction.state == STATE_IDLE ) {
	  if( transaction.transactionId == parentId )
		throw new IllegalStateException("Update message for completed transaction");
	  if( parentId < nextTransaction )
		throw new IllegalStateException("Invalid state");
	  if( parentId - nextTransaction >= WINDOW_SIZE )
		throw new IllegalStateException("Invalid transaction id");
	  transaction.markPending();
	  transaction.transactionId = parentId;
	  transaction.state = STATE_UPDATED;
	  transaction.timestamp = status.getTime();
	  transaction.ackCount = status.getCount();
	  prepareTransactions(parentId);
	}
	else if( transaction.state == STATE_UPDATED ) {
	  if( transaction.transactionId != parentId )
		throw new IllegalStateException("Invalid state");
	  if( status.getTime().compareTo(transaction.timestamp) < 0 )
		transaction.timestamp = status.getTime();
	  transaction.ackCount += status.getCount();
	  prepareTransactions(parentId);
	}
	else if( transaction.state == STATE_ACTIVE ) {
	  if( transaction.transactionId != parentId )
		throw new IllegalStateException("Invalid state");
	  if( status.getTime().compareTo(transaction.timestamp) < 0 )
		// Keep the earliest incoming time.
		transaction.timestamp = status.getTime();
	  transaction.ackCount += status.getCount();
	}
	// Now deliver messages for groups after the updated one.
	for(int level = status.getUpperBoundCopy() + 1; level < levelCount; ++level) {
	  int[] group = dependencies[level];
	  for(int j = 0; j < dependencyCounts[level]; j++) {
		int childId = group[j];
		deliver(childId, newMessage(level, transaction, childId, status.getCount()));
	  }
	}
	// Check for completion.
	if( transaction.isComplete() ) {
	  lastTime = transaction.timestamp;
	  transaction.state = STATE_IDLE;
	  advanceWindow(transaction.transactionId);
	}
  }

  void receiveSequenced(TimeStatus status)
  {
    if( reentrancy != PHASE_FREE ) {
      // Called reentrantly: check the sequence number and defer the message.
      if( status.getStatusCode() != sequenceNumbers[status.getLowerBoundCopy()] ) // Sequence numbers don't match
        throw new IllegalStateException("Sequence number error detected");

      ++sequenceNumbers[status.getLowerBoundCopy()];
      enqueueDeferred(status);
      updatesPending = true;
    }
    else {
      reentrancy = PHASE_BUSY;
      flushPending();

      if( status.getStatusCode() != sequenceNumbers[status.getLowerBoundCopy()] ) // Sequence numbers don't match
        throw new IllegalStateException("Sequence number error detected");
      applyMessage(status);

      reentrancy = PHASE_FREE;
    }
  }

  /**
   * The window moves only when the base transaction commits; it then skips every consecutive idle
   * slot below nextTransaction. With base 5, if 5 commits, 6 is idle and 7 is active, the base
   * becomes 7.
   */
  void advanceWindow(int commited)
  {
    // Starting from base, move the window past all consecutive idle transactions.
    if( commited == windowBase ) {
      for(int i = windowBase; i < nextTransaction; i++) {
        Transaction t = transactions[i % WINDOW_SIZE];
        if( t.state != STATE_IDLE )
          break;
        ++windowBase;
      }
    }
  }
}
