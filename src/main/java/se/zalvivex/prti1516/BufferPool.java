/*
 * Holds a shared pool of PooledBuffer objects, filled once at class load from the bufferCount
 * system property (default 256, at least 10); acquire blocks until one is free and release returns
 * it and wakes waiters.
 */
package se.zalvivex.prti1516;

import java.util.LinkedList;

class BufferPool {

    private static LinkedList pool;
    private static int bufferCount;
    private static final int BUFFER_SIZE = 256;
    private static final int MIN_BUFFER_COUNT = 10;
    private static final int DEFAULT_BUFFER_COUNT = 256;

    static {
	pool = new LinkedList();
	bufferCount = Integer.getInteger("bufferCount", DEFAULT_BUFFER_COUNT).intValue();
	bufferCount = Math.max(bufferCount, MIN_BUFFER_COUNT);

	for (int i = 0; i < bufferCount; i++) {
	    pool.add(new PooledBuffer(BUFFER_SIZE));
	}
    }

    static PooledBuffer acquire(int size) {
	PooledBuffer b = null;
	synchronized (pool) {
	    // Loops because notifyAll wakes every waiter, and another thread may empty the pool first.
	    while (pool.isEmpty()) {
		try {
		    pool.wait();
		} catch (InterruptedException e) {
		    e.printStackTrace();
		}
	    }
	    b = (PooledBuffer) pool.removeFirst();
	}
	b.ensureCapacity(size);
	b.resetStream();
	return b;
    }

    static void release(PooledBuffer b) {
	synchronized (pool) {
	    pool.addLast(b);
	    pool.notifyAll();
	}
    }
}
