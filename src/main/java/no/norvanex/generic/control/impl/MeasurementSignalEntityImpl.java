/*
 * Measurement entity whose component values cannot be set; any set call throws.
 */
package no.norvanex.generic.control.impl;

public class MeasurementSignalEntityImpl extends SignalEntityImpl {
    @Override
    public void set(String name, double[] values) {
        throw new UnsupportedOperationException("Cannot change set values of measurements");
    }
}
