package se.zalvivex.prti1516;

/**
 * The constructor starts a daemon thread, so the thread never keeps the JVM alive by itself.
 */
class FederateServiceThread implements Runnable {
    
    private static final int POLL_TIMEOUT_MS = 2500;
    
    private FederateContext federate;
    private boolean running;
    
    FederateServiceThread(FederateContext federate) {
        this.federate = federate;
        running = true;
        Thread t = new Thread(this, "Federate service thread");
        t.setDaemon(true);
        t.start();
    }
    
    /**
     * Clearing running first lets the loop exit once waitForEvents returns, at the latest after one
     * poll timeout.
     */
    void stop() {
        running = false;
        federate.notifyWaiters();
    }
    
    /**
     * The outer loop restarts the inner loop after any exception, so one failing event never ends
     * the thread.
     */
    public synchronized void run() {
        while (running) {
            try {
                while (running) {
                    federate.waitForEvents(POLL_TIMEOUT_MS);
                    Phase guard = federate.federateCallbackHandler;
                    if(guard != null) {
                        // Locks are taken guard first (the ambassador's monitor, so an RTI call from
                        // another thread waits for the callbacks), then federate; other code taking
                        // both must use the same order to avoid deadlock.
                        synchronized(guard) {
                            synchronized(federate) {
                                federate.processQueuedCalls();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                System.out.println("Unhandled exception in Federate Service Thread");
                e.printStackTrace();
            }
        }
    }
    
}
