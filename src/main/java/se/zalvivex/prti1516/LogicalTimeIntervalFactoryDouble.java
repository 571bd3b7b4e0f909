/*
 * Supplies double-based logical time intervals to the RTI: decode rebuilds one from a byte buffer
 * starting at the given offset, while zero and epsilon come from static constants of
 * LogicalTimeIntervalDouble.
 */
package se.zalvivex.prti1516;

import hla.rti1516.CouldNotDecode;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.LogicalTimeIntervalFactory;

public class LogicalTimeIntervalFactoryDouble implements LogicalTimeIntervalFactory {
    /* (non-Javadoc)
     * @see hla.rti1516.LogicalTimeIntervalFactory#decode(byte[], int)
     */
    public LogicalTimeInterval decode(byte[] buffer, int offset) throws CouldNotDecode {
	return new LogicalTimeIntervalDouble(buffer, offset);
    }

    /* (non-Javadoc)
     * @see hla.rti1516.LogicalTimeIntervalFactory#makeZero()
     */
    public LogicalTimeInterval makeZero() {
	// Returns the shared static instance, so each call yields the same object rather than a new
	// one.
	return LogicalTimeIntervalDouble.ZERO;
    }

    /* (non-Javadoc)
     * @see hla.rti1516.LogicalTimeIntervalFactory#makeEpsilon()
     */
    public LogicalTimeInterval makeEpsilon() {
	return LogicalTimeIntervalDouble.EPSILON;
    }

}
