// Stand-in: the project's copy of the IEEE 1516 API (hla.rti1516), written from its callers.
package hla.rti1516;

import java.io.Serializable;

/**
 * Does not extend Comparable, unlike the IEEE 1516 interface, so sorted collections reject it.
 */
public interface LogicalTime extends Serializable {
	int compareTo(LogicalTime other);

	LogicalTime add(LogicalTimeInterval val) throws IllegalTimeArithmetic;

	LogicalTime subtract(LogicalTimeInterval val) throws IllegalTimeArithmetic;

	LogicalTimeInterval distance(LogicalTime val);

	boolean isInitial();

	boolean isFinal();

	int encodedLength();

	void encode(byte[] buffer, int offset);
}
