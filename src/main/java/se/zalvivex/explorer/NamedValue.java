package se.zalvivex.explorer;

/**
 * Descriptor that holds a text value.
 */
public class NamedValue extends Descriptor
{
	/**
	 * The text is stored as given; null is accepted and returned unchanged.
	 */
	private final String text;
	
	public NamedValue(String text)
	{
		this.text = text;
	}

    public String getText()
    {
        return text;
    }
}
