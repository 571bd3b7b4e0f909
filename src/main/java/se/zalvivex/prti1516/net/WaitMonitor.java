/*
 * Blocks callers of await on a private lock until wakeAll wakes every thread waiting on it.
 */
package se.zalvivex.prti1516.net;

class WaitMonitor {
    private Object lock = new Object();

    void await() throws InterruptedException {
        synchronized (lock) {
            lock.wait();
        }
    }

    void wakeAll() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
