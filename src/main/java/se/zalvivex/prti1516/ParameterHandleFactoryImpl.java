/*
 * Decodes a parameter handle by reading an int at the given buffer offset with Encoder.toInt and
 * wrapping it in an AttributeSpec. getInstance returns one eagerly created shared factory.
 */
package se.zalvivex.prti1516;

import hla.rti1516.ParameterHandle;
import hla.rti1516.ParameterHandleFactory;

public class ParameterHandleFactoryImpl implements ParameterHandleFactory {

	static ParameterHandleFactoryImpl theInstance = new ParameterHandleFactoryImpl();

	static ParameterHandleFactoryImpl getInstance() {
		return theInstance;
	}

	public ParameterHandle decode(byte[] buffer, int offset) {
		int handle = Encoder.toInt(buffer, offset);
		return new AttributeSpec(handle);
	}
}
