package norvanex.utility.cmdline;

/**
 * <p> Iterates over a string array </p>
 */
public class StringArrayIterator 
{
	private String [] strings; /**< String array */
	private int index;		/**< Index into string array */

	/**
	 * <p> Creates a new iterator </p>
	 * 
	 * @param strings The string array
	 */
	public StringArrayIterator(String [] strings) 
	{
		index = 0;
	    this.strings = strings;
	}

	/**
	 * <p> Checks if the current index is the number of entries in the array (i.e. end of the array) </p> 
	 * @return True if end of the string array
	 */
	public boolean EOF() 
	{
		// Uses >= so that the iterator stays at end of array however far moveNext has run.
		return (index >= strings.length);
	}

	/**
	 * <p> Increments the iterator or moves to next array element </p>
	 */
	public void moveNext() 
	{
		index++;
	}

	/**
	 * <p> Gets the current string form the string array </p>
	 */
	public String get() 
	{
		// The caller must check EOF first, because reading past the end throws
		// ArrayIndexOutOfBoundsException.
		return strings[index];
	}
}
