/*
 * Holds attribute values as a map from attribute handles to byte arrays, wrapping a private
 * HashMap and checking key and value types on the way in. The byte-array constructor decodes a
 * packed buffer into entries, and getHandleValuePairs turns entries back into TransferBuffer
 * objects. equals compares values by content rather than by array identity.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleValueMap;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AttributeHandleValueMapImpl implements AttributeHandleValueMap
{
    /**
     * Each entry added through put has an AttributeHandle key and a byte[] or null value; putAll
     * copies straight in, keeping that rule because its source must be this same class.
     */
    private final Map valueMap = new HashMap();

    AttributeHandleValueMapImpl()
    {
    }

    // Decodes a pair count followed by (handle, length, bytes) entries
    AttributeHandleValueMapImpl( byte[] buffer )
    {
        this();
        int offset;

        // Every integer takes four bytes, as the offset steps show: a pair count, then per pair a
        // handle, a length and that many bytes. For count 1, handle 7 and length 3 the buffer is
        // 15 bytes; the header check sees 15 - 4 = 11 ≥ 8, and the length check allows 3 ≤ 15 -
        // 12.
        int numberOfPairs = Encoder.toInt( buffer, 0 );
        offset = 4;
        for( int i = 0; i < numberOfPairs; i++ ) {
            // A count larger than the data fails here instead of reading past the end.
            if( buffer.length - offset < 8 ) {
                throw new IllegalArgumentException( "Attribute buffer truncated" );
            }
            int attributeHandle = Encoder.toInt( buffer, offset );
            offset += 4;
            int attributeLength = Encoder.toInt( buffer, offset );
            offset += 4;
            // Rejecting negative or oversized lengths keeps the arraycopy below inside the buffer.
            if( attributeLength < 0 || attributeLength > buffer.length - offset ) {
                throw new IllegalArgumentException( "Invalid attribute length " + attributeLength );
            }
            byte[] attributeBytes = new byte[attributeLength];
            System.arraycopy( buffer, offset, attributeBytes, 0, attributeLength );
            // put replaces an equal key, so a handle repeated in the buffer keeps only its last
            // value.
            this.put( new AttributeHandleImpl( attributeHandle ), attributeBytes );
            offset += attributeLength;
        }
    }

    public int size()
    {
        return valueMap.size();
    }

    public boolean isEmpty()
    {
        return valueMap.isEmpty();
    }

    /**
     * A null key fails instanceof too, so every keyed call rejects null with
     * IllegalArgumentException.
     */
    private void checkKey( Object key )
    {
        if( !( key instanceof AttributeHandle ) ) {
            throw new IllegalArgumentException( "Key is not AttributeHandle" );
        }
    }

    /**
     * Null passes, so a handle may be present with no bytes.
     */
    private void checkValue( Object value )
    {
        if(value != null && !( value instanceof byte[] ) ) {
            throw new IllegalArgumentException("Value is not byte[]");
        }
    }


    public boolean containsKey( Object key )
    {
        checkKey(key);
        return valueMap.containsKey( key );
    }

    /**
     * HashMap compares values with equals, which for arrays is identity, so only the same byte[]
     * object matches, not an equal copy.
     */
    public boolean containsValue( Object value ) {
        checkValue( value );
        return valueMap.containsValue( value );
    }

    public Object get( Object key ) {
        checkKey( key );
        return valueMap.get( key );
    }

    public Object put( Object key, Object value ) {
        checkKey( key );
        checkValue( value );
        return valueMap.put( key, value );
    }

    public Object remove( Object key ) {
        checkKey( key );
        return valueMap.remove( key );
    }

    public void putAll( Map t )
    {
        if( !( t instanceof AttributeHandleValueMapImpl ) ) {
            throw new IllegalArgumentException(
                "Parameter is not AttributeHandleValueMap" );
        }
        valueMap.putAll( (AttributeHandleValueMapImpl)t );
    }

    public void clear() {
        valueMap.clear();
    }

    /**
     * keySet, values and entrySet return the backing map's live views; changes made through them
     * skip checkKey and checkValue.
     */
    public Set keySet() {
        return valueMap.keySet();
    }

    public Collection values() {
        return valueMap.values();
    }

    public Set entrySet() {
        return valueMap.entrySet();
    }

    public boolean equals( Object o )
    {
        if( o == this )
            return true;

        if( !( o instanceof AttributeHandleValueMapImpl ) )
            return false;

        AttributeHandleValueMapImpl ahvm = (AttributeHandleValueMapImpl)o;
        if( ahvm.size() != size() )
            return false;

        for( Iterator i= entrySet().iterator(); i.hasNext(); ) {
            Map.Entry e = (Map.Entry)i.next();
            Object key = e.getKey();
            byte[] value = (byte[])e.getValue();
            // get also returns null for a missing key, so containsKey is needed: {h→null} against
            // {g→null} gives get(h) null but containsKey(h) false, and the maps differ.
            if( value == null ) {
                if( !( ahvm.get(key) == null && ahvm.containsKey(key) ) ) {
                    return false;
                }
            } else {
                if( !Arrays.equals( value, (byte[])ahvm.get(key) ) ) {
                    return false;
                }
            }
        }

        return true;
    }

    public int hashCode() {
        return valueMap.hashCode();
    }

    /**
     * One TransferBuffer per entry, in HashMap iteration order; keys must be AttributeHandleImpl
     * here, narrower than checkKey requires.
     */
    public TransferBuffer[] getHandleValuePairs()
    {
        TransferBuffer[] buffer= new TransferBuffer[valueMap.size()];

        int index= 0;
        for( Iterator i= valueMap.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry e= (Map.Entry)i.next();
            AttributeHandleImpl attributeHandleImpl =
                (AttributeHandleImpl)e.getKey();
            byte[] value = (byte[])e.getValue();
            buffer[index++] = new TransferBuffer(
                attributeHandleImpl.toInteger(), value );
        }

        return buffer;
    }

    /**
     * The same ", " separates handle from bytes and one entry from the next: two entries give
     * "{h1, b1, h2, b2}", an empty map "{}".
     */
    public String toString() {
        StringBuffer sb= new StringBuffer();
        boolean first = true;
        sb.append("{");

        for( Iterator i= valueMap.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry e= (Map.Entry)i.next();
            AttributeHandleImpl attributeHandleImpl =
                (AttributeHandleImpl)e.getKey();
            byte[] value = (byte[])e.getValue();

            if(!first) {
                sb.append(", ");
            }
            first = false;
            sb.append( attributeHandleImpl.toString() );
            sb.append(", ");
            sb.append( CallLog.describeBytes(value) );
        }

        sb.append("}");

        return sb.toString();
    }
}
