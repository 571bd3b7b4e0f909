/*
 * Wraps an int as an object-class handle. Equality and hash depend on the int alone, and encode
 * writes it as four bytes, matching encodedLength.
 */
package se.zalvivex.prti1516;

import hla.rti1516.ObjectClassHandle;

class ObjectClassHandleImpl implements ObjectClassHandle
{
    private final int value;

    ObjectClassHandleImpl(int value)
    {
        this.value = value;
    }

    Integer boxedValue()
    {
        return new Integer(value);
    }

    int primitiveValue()
    {
        return value;
    }

    public boolean equals(Object other)
    {
        if (other != null && other instanceof ObjectClassHandleImpl) {
            ObjectClassHandleImpl another = (ObjectClassHandleImpl)other;
            return value == another.value;
        } else
            return false;
    }

    public int hashCode()
    {
        return value;
    }

    public int encodedLength()
    {
        return 4;
    }

    public void encode(byte[] buffer, int offset)
    {
        int loc = offset;
        // Big-endian, most significant byte first: 0x01020304 becomes 01 02 03 04 at offset
        // through offset+3, so the buffer needs four bytes from offset.
        buffer[loc++] = (byte)((value >> 24) & 0xff);
        buffer[loc++] = (byte)((value >> 16) & 0xff);
        buffer[loc++] = (byte)((value >> 8) & 0xff);
        buffer[loc++] = (byte)((value >> 0) & 0xff);
    }

    public String toString()
    {
        return "objectClass<" + Integer.toString(value) + ">";
    }
}
