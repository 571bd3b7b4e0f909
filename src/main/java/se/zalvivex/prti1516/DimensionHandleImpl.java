/*
 * Wraps an integer dimension id as a DimensionHandle whose equality, hash and encoding depend on
 * that id alone; resolve fetches the matching dimension from the federation model.
 */
package se.zalvivex.prti1516;

import hla.rti1516.DimensionHandle;

class DimensionHandleImpl implements DimensionHandle
{
	private final int value;
	private transient Dimension2 cachedResult;

	DimensionHandleImpl(int id)
	{
		value = id;
	}

	synchronized Dimension2 resolve(FederateContext context)
	{
		cachedResult = context.federationModel.getDimension(this);
		return cachedResult;
	}

	int getValue()		{ return value; }
	Integer getBoxedValue()	{ return new Integer(value); }

	public boolean equals(Object o)
	{
		if (o == null || !(o instanceof DimensionHandleImpl))
			return false;

		DimensionHandleImpl handle = (DimensionHandleImpl) o;
		return value == handle.value;
	}

	public int hashCode()
	{
		return value;
	}

	public int encodedLength()
	{
		return 4;
	}

	/**
	 * Writes the id most significant byte first into buffer[offset] through buffer[offset+3], so
	 * 258 gives 0, 0, 1, 2; the caller must leave the four bytes that encodedLength reports.
	 */
	public void encode(byte[] buffer, int offset)
	{
		int p = offset;
		buffer[p++] = (byte)((value>>>24) & 0xFF);
		buffer[p++] = (byte)((value>>>16) & 0xFF);
		buffer[p++] = (byte)((value>>>8) & 0xFF);
		buffer[p++] = (byte)((value>>>0) & 0xFF);
	}

	public String toString()
	{
		return "dimension<" + Integer.toString(value) + ">";
	}
}
