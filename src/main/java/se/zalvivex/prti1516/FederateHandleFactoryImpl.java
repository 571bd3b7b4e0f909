/*
 * Singleton factory that rebuilds a FederateHandle from bytes. decode reads an int with
 * Encoder.toInt at the given offset and wraps it in a new FederateHandleImpl.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateHandle;
import hla.rti1516.FederateHandleFactory;

public class FederateHandleFactoryImpl
implements FederateHandleFactory {

  static FederateHandleFactoryImpl INSTANCE = new FederateHandleFactoryImpl();

  static FederateHandleFactoryImpl getInstance() {
    return INSTANCE;
  }

  public FederateHandle decode (byte[] buffer, int offset) {
    int value = Encoder.toInt(buffer, offset);
    return new FederateHandleImpl(value);
  }

}
