/*
 * Supplies double-valued logical times. It returns the shared LogicalTimeDouble INITIAL and FINAL
 * constants, and it builds a new instance from bytes when decoding.
 */
package se.zalvivex.prti1516;

import hla.rti1516.CouldNotDecode;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeFactory;

import java.io.Serializable;

/**
 * Factory for double-valued logical times.
 * 
 */
public class LogicalTimeFactoryDouble implements LogicalTimeFactory,
		Serializable {

	/**
	 * @see hla.rti1516.LogicalTimeFactory#makeInitial()
	 */
	@Override
	public LogicalTime makeInitial() {
		return LogicalTimeDouble.INITIAL;
	}

	/**
	 * @see hla.rti1516.LogicalTimeFactory#makeFinal()
	 */
	@Override
	public LogicalTime makeFinal() {
		return LogicalTimeDouble.FINAL;
	}

	/**
	 * @see hla.rti1516.LogicalTimeFactory#decode(byte[], int)
	 */
	@Override
	public LogicalTime decode(byte[] buf, int offset) throws CouldNotDecode {
		// All parsing is left to the LogicalTimeDouble byte constructor, reading from offset.
		return new LogicalTimeDouble(buf,offset);
	}

}
