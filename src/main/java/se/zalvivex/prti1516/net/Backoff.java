/*
 * Pauses the calling thread for MAX_DELAY milliseconds on each call to pause.
 */
package se.zalvivex.prti1516.net;

class Backoff {
    private final long MAX_DELAY = 100;
    private final long STEP = 1;

    private long delay = MAX_DELAY;

    void pause() throws InterruptedException {
        Thread.sleep(delay);
    }

    void reset() {
    }

}
