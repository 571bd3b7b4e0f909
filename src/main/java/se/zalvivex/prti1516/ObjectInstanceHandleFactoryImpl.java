/*
 * Shared factory that rebuilds an object instance handle from bytes: it reads an int at the given
 * offset and wraps it as an InstanceHandleImpl.
 */
package se.zalvivex.prti1516;

import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceHandleFactory;

public class ObjectInstanceHandleFactoryImpl implements ObjectInstanceHandleFactory {

	static ObjectInstanceHandleFactoryImpl INSTANCE = new ObjectInstanceHandleFactoryImpl();

	static ObjectInstanceHandleFactoryImpl getInstance() {
		return INSTANCE;
	}

	public ObjectInstanceHandle decode(byte[] buffer, int pos) {
		int value = Encoder.toInt(buffer, pos);
		return new InstanceHandleImpl(value);
	}

}
