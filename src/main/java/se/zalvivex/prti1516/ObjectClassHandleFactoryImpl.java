/*
 * Decodes object class handles from byte buffers through one shared factory instance, reading an
 * int at the given offset and wrapping it in ObjectClassHandleImpl.
 */
package se.zalvivex.prti1516;

import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassHandleFactory;

/**
 * Decodes ObjectClassHandle instances from byte buffers.
 */

public class ObjectClassHandleFactoryImpl implements ObjectClassHandleFactory {

  /**
   * Created eagerly when the class loads; getInstance always returns this field.
   */
  static ObjectClassHandleFactoryImpl instance = new ObjectClassHandleFactoryImpl();

  static ObjectClassHandleFactoryImpl getInstance() {
    return instance;
  }

  // implements hla.rti1516.ObjectClassHandleFactory

  public ObjectClassHandle decode(byte[] buffer, int offset) {
    // Byte order and bounds checking are those of Encoder.toInt; the resulting int becomes the
    // handle value unchanged.
    int value = Encoder.toInt(buffer, offset);
    return new ObjectClassHandleImpl(value);
  }
}
