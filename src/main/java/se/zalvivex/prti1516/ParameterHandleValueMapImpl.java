/*
 * A ParameterHandleValueMap backed by a HashMap that checks each key is a ParameterHandle and each
 * value is a byte array or null before storing it. It can be built from a byte buffer holding an
 * entry count followed by a handle, a length and a value per entry. It can be turned back into
 * TransferBuffer pairs keyed by each handle's integer value. Equality compares values by byte
 * content.
 */
package se.zalvivex.prti1516;

import hla.rti1516.ParameterHandle;
import hla.rti1516.ParameterHandleValueMap;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ParameterHandleValueMapImpl
	implements ParameterHandleValueMap
{
	/**
	 * keySet, values and entrySet return this map's live views, so changes made through them reach
	 * it directly.
	 */
	private final Map entries =
		new HashMap();
	
	ParameterHandleValueMapImpl()
	{
		return;
	}
	
	/**
	 * Constructs a map with content retrieved from a buffer.
	 */
	ParameterHandleValueMapImpl(byte[] buffer)
	{
		this();
		
		// Layout: a 4-byte count at offset 0, then per entry a 4-byte handle, a 4-byte length and
		// that many value bytes. Example: count 1, one handle, length 3 and three value bytes fill
		// 15 bytes, and position ends at 15.
		int size =
			Encoder.toInt(buffer, 0);
		int position =
			4;
		
		for (int eNum = 0; eNum < size; eNum++)
		{
			// Each entry needs 8 bytes for its handle and length fields, so a count larger than
			// the data fails here instead of reading past the end.
			if (position > buffer.length - 8)
				throw new IllegalArgumentException(
					"Buffer too short for entry " + eNum);
			
			int handle =
				Encoder.toInt(buffer, position); position += 4;
			int length =
				Encoder.toInt(buffer, position); position += 4;
			
			// A negative length, or one reaching beyond the buffer, is rejected before the copy.
			if (length < 0 || length > buffer.length - position)
				throw new IllegalArgumentException(
					"Invalid value length: " + length);
			
			byte[] value =
				new byte[length];
			
			System.arraycopy(
				buffer, position, value, 0, length);
			
			// Goes through put, so each decoded entry passes the same checks, and a repeated
			// handle replaces the earlier value.
			this.put(
				new AttributeSpec(handle), value);
			
			position += length;
		}
	}
	
	public int size()
	{
		return this.entries.size();
	}
	
	public boolean isEmpty()
	{
		return this.entries.isEmpty();
	}
	
	/**
	 * Used by putAll, which accepts only another instance of this class, whose entries already
	 * passed these checks.
	 */
	private void checkMapType(
			Object object)
	{
		if (object instanceof ParameterHandleValueMapImpl == false)
			throw new IllegalArgumentException(
				"Key is not ParameterHandleValueMapImpl");
		
		return;
	}
	
	private void checkKeyType(
			Object object)
	{
		if (object instanceof ParameterHandle == false)
			throw new IllegalArgumentException(
				"Key is not ParameterHandle");
		
		return;
	}
	
	/**
	 * null is allowed as a value.
	 */
	private void checkValueType(
			Object object)
	{
		if (object != null &&
		    object instanceof byte[] == false)
			throw new IllegalArgumentException(
				"Value is not byte[]: " + object);
		
		return;
	}
	
	public boolean containsKey(
			Object key)
	{
		checkKeyType(key);
		
		return this.entries.containsKey(key);
	}
	
	public boolean containsValue(
			Object value)
	{
		checkValueType(value);
		
		return this.entries.containsValue(value);
	}
	
	public Object get(
			Object key)
	{
		checkKeyType(key);
		
		return this.entries.get(key);
	}
	
	public Object put(
			Object key,
			Object value)
	{
		checkKeyType(key);
		checkValueType(value);
		
		return this.entries.put(key, value);
	}
	
	public Object remove(
			Object key)
	{
		checkKeyType(key);
		
		return this.entries.remove(key);
	}
	
	public void putAll(
			Map map)
	{
		checkMapType(map);
		
		this.entries.putAll(map);
	}
	
	public void clear()
	{
		this.entries.clear();
	}
	
	public Set keySet()
	{
		return this.entries.keySet();
	}
	
	public Collection values()
	{
		return this.entries.values();
		
	}
	
	public Set entrySet()
	{
		return this.entries.entrySet();
	}
	
	/**
	 * Values are compared with Arrays.equals, so equal bytes held in distinct arrays count as
	 * equal. A null value matches only a key that the other map holds with a null value.
	 */
	public boolean equals(
			Object object)
	{
		if (object == this)
			return true;
		else if (object instanceof ParameterHandleValueMapImpl == false)
			return false;
		
		ParameterHandleValueMapImpl otherMap =
			(ParameterHandleValueMapImpl)object;
		
		if (otherMap.size() != this.size())
			return false;
		
		Iterator entries = entrySet().iterator();
		
		while (entries.hasNext())
		{
			Map.Entry entry =
				(Map.Entry)entries.next();
			
			Object key =
				entry.getKey();
			byte[] value =
				(byte[])entry.getValue();
			
			if (value == null)
			{
				if (otherMap.get(key) != null ||
				    otherMap.containsKey(key) == false)
					return false;
			}
			else
			{
				if (Arrays.equals(value, (byte[])otherMap.get(key)) == false)
					return false;
			}
		}
		
		return true;
	}
	
	public int hashCode()
	{
		return this.entries.hashCode();
	}
	
	/**
	 * Keys are cast to AttributeSpec, and the array order follows HashMap iteration order.
	 */
	public TransferBuffer[] toHandleValuePairs()
	{
		TransferBuffer[] pairs =
			new TransferBuffer[this.entries.size()];
		
		int ePos = 0;
		
		Iterator entries =
			this.entries.entrySet().iterator();
		
		while (entries.hasNext())
		{
			Map.Entry entry =
				(Map.Entry)entries.next();
			
			AttributeSpec spec =
				(AttributeSpec)entry.getKey();
			byte[] value =
				(byte[])entry.getValue();
			
			pairs[ePos++] =
				new TransferBuffer(spec.asInteger(), value);
		}
		
		return pairs;
	}
	
	public String toString()
	{
		StringBuffer sb =
			new StringBuffer();
		// True only before the first entry, so no separator is written ahead of it.
		boolean last = true;
		
		sb.append("{");
		
		Iterator entries = this.entries.entrySet().iterator();
		
		while (entries.hasNext())
		{
			Map.Entry entry =
				(Map.Entry)entries.next();
			
			AttributeSpec spec =
				(AttributeSpec)entry.getKey();
			byte[] value =
				(byte[])entry.getValue();
			
			if (last == false)
				sb.append(", ");
			
			last = false;
			
			// Key and value are separated by the same ", " that is used between entries.
			sb.append(spec.toString());
			sb.append(", ");
			sb.append(CallLog.describeBytes(value));
		}
		
		sb.append("}");
		
		return sb.toString();
	}
}
