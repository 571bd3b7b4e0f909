/*
 * Holds a free list of ReusableBuffer objects, static and shared by every transport in the
 * process. Callers borrow a buffer with acquire and hand it back with release. Acquire blocks
 * while the list is empty, and release wakes the waiting threads. The list is filled once, when
 * the class loads, with 256-byte buffers.
 */
package se.zalvivex.prti1516.net;

import java.util.LinkedList;

class BufferPool {
    private static LinkedList<ReusableBuffer> free = new LinkedList<ReusableBuffer>();

    private static int poolSize;

    private static final int BUFFER_SIZE = 256;
    private static final int MIN_POOL_SIZE = 10;
    private static final int DEFAULT_POOL_SIZE = 256;

    static {
        // The bufferCount system property sets the pool size, with a floor of ten. For example,
        // bufferCount=4 gives 10 buffers, and leaving it unset gives 256.
        poolSize = Integer.getInteger("bufferCount", DEFAULT_POOL_SIZE);
        poolSize = Math.max(poolSize, MIN_POOL_SIZE);

        for (int i = 0; i < poolSize; i++) {
            free.add(new ReusableBuffer(BUFFER_SIZE));
        }
    }

    static ReusableBuffer acquire(int size) {
        ReusableBuffer buffer;
        synchronized (free) {
            while (free.isEmpty()) {
                try {
                    // An interrupt is printed and the wait starts again, so acquire returns only
                    // once a buffer has been taken.
                    free.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            buffer = free.removeFirst();
        }
        // The buffer is resized and rewound after the lock is released. If the request is larger
        // than the buffer, the array grows. Rewinding makes reads from its data stream start at
        // the beginning.
        buffer.ensureCapacity(size);
        buffer.rewind();
        return buffer;
    }

    static void release(ReusableBuffer buffer) {
        synchronized (free) {
            free.addLast(buffer);
            // This uses notifyAll rather than notify, so every thread blocked in acquire wakes and
            // checks the list again.
            free.notifyAll();
        }
    }
}
