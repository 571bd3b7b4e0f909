/*
 * Decodes attribute handles from bytes. It reads an int at the given offset through Encoder and
 * wraps it in a new AttributeHandleImpl, and callers share the one eagerly created instance.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleFactory;

public class AttributeHandleFactoryImpl
    implements AttributeHandleFactory
{

    static AttributeHandleFactoryImpl getInstance()
    {
        return instance;
    }

    public AttributeHandle decode(byte abyte0[], int i)
    {
        int j = Encoder.toInt(abyte0, i);
        return new AttributeHandleImpl(j);
    }

    static AttributeHandleFactoryImpl instance = new AttributeHandleFactoryImpl();

}
