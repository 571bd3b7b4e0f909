package se.zalvivex.explorer.model;

/**
 * A federate time that the timeline can show as a double.
 */
public interface NormalizedTime {

    /**
     * A plain double lets the timeline place it without knowing the time type.
     */
    public double getNormalizedTime();
}
