/*
 * Wraps one int as an HLA ParameterHandle whose equality and hash code depend only on that int,
 * and writes it to a byte buffer as four big-endian bytes.
 */
package se.zalvivex.prti1516;

import hla.rti1516.ParameterHandle;

class AttributeSpec implements ParameterHandle
{
    private final int value;

    AttributeSpec( int value )
    {
        this.value = value;
    }

    // ==========================================================
    // ParameterHandle Implementation
    // ==========================================================
    public boolean equals( Object obj )
    {
        // Only another AttributeSpec holding the same int is equal; null and every other handle
        // type give false.
        if( obj == null || !(obj instanceof AttributeSpec) )
        {
            return false;
        }
        else
        {
            AttributeSpec other = (AttributeSpec) obj;
            return this.value == other.value;
        }

    }

    int intValue()
    {
        return this.value;
    }

    Integer asInteger()
    {
        return new Integer( value );
    }

    public int hashCode()
    {
        return value;
    }

    public int encodedLength()
    {
        return 4;
    }

    public void encode( byte[] buffer, int offset )
    {
        int index = offset;
        // Writes the most significant byte first, so 258 becomes the bytes 0, 0, 1, 2. The buffer
        // therefore needs encodedLength() free bytes starting at offset.
        buffer[index++] = (byte)((value >> 24) & 0xFF);
        buffer[index++] = (byte)((value >> 16) & 0xFF);
        buffer[index++] = (byte)((value >>  8) & 0xFF);
        buffer[index++] = (byte)((value >>  0) & 0xFF);
    }

    public String toString()
    {
        return "parameter<" + Integer.toString(value) + ">";
    }
}
