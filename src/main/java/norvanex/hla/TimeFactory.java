/*
 * A single shared factory that converts between double times and the RTI's LogicalTimeDouble and
 * LogicalTimeIntervalDouble types. A time is split into whole seconds and microseconds rounded to
 * a multiple of 100. The last time and interval objects built are cached, so repeated requests for
 * the same instant return the same instance.
 */
package norvanex.hla;

import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeInterval;

import se.zalvivex.prti1516.LogicalTimeDouble;
import se.zalvivex.prti1516.LogicalTimeIntervalDouble;

public class TimeFactory {

    private final static TimeFactory instance = new TimeFactory();
    /**
     * The number of microseconds in a second.
     */
    private final static int MICROS_INV = 1000000;
    private LogicalTimeDouble currentTimeObject = new LogicalTimeDouble(0, 0);
    private LogicalTimeIntervalDouble currentTimeIntervalObject = new LogicalTimeIntervalDouble(0, 0);

    private TimeFactory() {
    }

    public static TimeFactory getTimeFactory() {
        return instance;
    }

    /**
     * A new object is built only when the seconds or the rounded micros differ from the cached
     * one, so equal times give callers a shared instance.
     */
    public LogicalTime getLogicalTime(double time) {
        if (currentTimeObject.getSeconds() != getSeconds(time)
                || currentTimeObject.getMicros() != getMicros(time)) {
            currentTimeObject = new LogicalTimeDouble(getSeconds(time),
                    getMicros(time));
        }
        return currentTimeObject;
    }

    public LogicalTimeInterval getLogicalTimeInterval(double timeInterval) {
        if (currentTimeIntervalObject.getSeconds() != getSeconds(timeInterval)
                || currentTimeIntervalObject.getMicros() != getMicros(timeInterval)) {
            currentTimeIntervalObject = new LogicalTimeIntervalDouble(
                    getSeconds(timeInterval), getMicros(timeInterval));
        }
        return currentTimeIntervalObject;
    }

    public double getLogicalTimeValue(LogicalTime logicalTime) {
        return ((LogicalTimeDouble) logicalTime).getValue();
    }

    public static double getLogicalTimeIntervalValue(
            LogicalTimeInterval logicalTimeInterval) {
        return ((LogicalTimeIntervalDouble) logicalTimeInterval).getValue();
    }

    /**
     * Multiplying and then dividing by MICROS_INV changes nothing beyond floating-point rounding,
     * so this returns the time truncated toward zero to whole seconds.
     */
    private long getSeconds(double time) {
        return (long) ((time * MICROS_INV / MICROS_INV));
    }

    // Rounds the microsecond part to the nearest multiple of 100
    private int getMicros(double time) {
        // Example: 3.000149 gives 149 micros, and (149 + 50) / 100 * 100 = 100; 3.000151 gives
        // 151, which rounds to 200.
        int micros = (int) ((time * MICROS_INV) % MICROS_INV);
        return 100 * ((micros + 50) / 100);
    }

    /**
     * Compares whole seconds first and compares the rounded micros only when the seconds are
     * equal. Times within the same 100-microsecond step therefore count as equal, not as less.
     */
    public boolean requestedLessThanMinium(
            LogicalTimeDouble requestedTime, LogicalTimeDouble minimumTime) {

        if (requestedTime.getSeconds() < minimumTime.getSeconds()) {
            return true;
        } else if (requestedTime.getSeconds() == minimumTime.getSeconds()) {
            int requestedMicros = this.getMicros(requestedTime.getValue());
            int miniumMicros = this.getMicros(minimumTime.getValue());
            return requestedMicros < miniumMicros;
        }

        return false;
    }
}
