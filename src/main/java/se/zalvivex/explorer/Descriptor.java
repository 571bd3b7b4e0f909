package se.zalvivex.explorer;

import java.io.Serializable;

/**
 * Utility base class for objects that contain names and values.
 */
public class Descriptor implements Serializable
{
	/**
	 * Both fields are public and unset by any constructor, so they default to null and 0 until
	 * assigned.
	 */
	public String name;
	
	public int type;

	/**
	 * Returns the Descriptor's type.
	 */
	public int getType()
	{
		return this.type;
	}

	/**
	 * Returns the Descriptor's name.
	 */
	public String getName()
	{
		return this.name;
	}
}
