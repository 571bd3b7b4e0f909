package se.zalvivex.explorer.model;

/**
 * A time interval (lookahead) that the timeline can show as a double.
 */
public interface NormalizedInterval {

    /**
     * A plain double lets the timeline place it without knowing the interval type.
     */
    public double getNormalizedInterval();
}
