package se.zalvivex.explorer;

/**
 * Descriptor that holds a string value.
 */
public class StringValue extends Descriptor
{
	private final String name2;
	
	/**
	 * The value is stored as given; null is accepted.
	 */
	public StringValue(String name2)
	{
		this.name2 = name2;
	}

    public String getName2()
    {
        return name2;
    }

}
