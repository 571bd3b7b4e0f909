package norvanex.utility.cmdline;

/**
 * <p> Represents a command line argument that must have its own value (type: int) </p>
 */
public class IntegerToken extends Token
{
	/**
	 * <p> Creates an argument in the command line options </p>
	 * 
	 * @param name Argument name 
	 * @param message Help message for this argument
	 * @param tokenOptions Options for this argument
	 * @param def_value Default value for this argument
	 */
	public IntegerToken(String name, String message, int tokenOptions, int def_value) 
	{
		super(name, message, tokenOptions);
	
		// Stored as an Integer so the cast in getValue works before any value is given.
		setDefaultValue(Integer.valueOf(def_value));
	}

	@Override
	public String type() 
	{
		return ("<Integer>");
	}

	/**
	 * <p> Gets the parameter value for this argument (or default value if none given). </p>
	 */
	public int getValue() 
	{
		// Returns the first value. With optMultiple, later values are not returned by this method.
		Integer in = (Integer) values.get(0);
		return in.intValue();
	}

	@Override
	public Object toObject(String lexeme) 
	{
		// Text that is not an integer throws NumberFormatException.
		return Integer.valueOf(lexeme);
	}
}
