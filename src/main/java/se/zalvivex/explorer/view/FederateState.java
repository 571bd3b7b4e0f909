/*
 * Wraps a model federate for the timeline and caches its time, lookahead and LBTS as plain doubles
 * taken from the federate's normalized time and interval objects. The cache is filled lazily by
 * the first of those getters after invalidateCache, so whoever owns this object must invalidate it
 * when the federate changes, or old values stay visible. Id and the regulating and constrained
 * flags are read straight from the federate on each call. Row index and tick are plain fields set
 * from outside.
 */
package se.zalvivex.explorer.view;

import se.zalvivex.explorer.model.ModelFederate;
import se.zalvivex.explorer.model.NormalizedInterval;
import se.zalvivex.explorer.model.NormalizedTime;

/**
 * Cached time values of a federate, as shown in the timeline.
 */
public class FederateState {

    private ModelFederate federate;
    private boolean cacheValid;
    private double time;
    private double lookahead;
    private double lbts;
    private long tick;
    private int rowIndex;

    public FederateState(ModelFederate federate) {
        this.federate = federate;
    }

    /**
     * A value is overwritten only when the federate returns the normalized type. Otherwise the
     * previous cached value stays, which is 0 before any refresh, and the cache is still marked
     * valid.
     */
    private void refreshCache() {
        if (cacheValid) return;
        if (federate.getTime() instanceof NormalizedTime) {
            time = ((NormalizedTime) federate.getTime()).getNormalizedTime();
        }
        if (federate.getLBTS() instanceof NormalizedTime) {
            lbts = ((NormalizedTime) federate.getLBTS()).getNormalizedTime();
        }
        if (federate.getLookahead() instanceof NormalizedInterval) {
            lookahead = ((NormalizedInterval) federate.getLookahead()).getNormalizedInterval();
        }
        cacheValid = true;

    }

    /**
     * Forces the next time, lookahead or LBTS read to go back to the federate.
     */
    void invalidateCache() {
        cacheValid = false;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }




    int getId() {
        return federate.getId();
    }

    boolean isRegulating() {
        return federate.isTimeRegulating();
    }

    boolean isConstrained() {
        return federate.isTimeConstrained();
    }

    double getTime() {
        refreshCache();
        return time;
    }

    private double readTime(){
        refreshCache();
        return time;
    }


    double getLookahead() {
        refreshCache();
        return lookahead;
    }

    double getLbts() {
        refreshCache();
        return lbts;
    }

    double peekTime() {
        refreshCache();
        return readTime();
    }

    /**
     * The renderer treats tick as the time at the timeline's left origin, placing each time at
     * (time - tick) * 15 pixels past it. It labels the units whose tick is a multiple of 5.
     */
    void setTick(long tick) {
        this.tick = tick;
    }

    long getTick() {
        return tick;
    }


}
