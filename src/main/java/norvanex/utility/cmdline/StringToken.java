package norvanex.utility.cmdline;

/**
 * <p> Represents a command line argument that must have its own value (type: String) </p>
 */
public class StringToken extends Token
{
	/**
	 * <p> Creates an argument in the command line options </p>
	 * 
	 * @param name Argument name 
	 * @param message Help message for this argument
	 * @param tokenOptions Options for this argument
	 * @param def_value Default value for this argument
	 */
	public StringToken(String name, String message, int tokenOptions, String def_value) 
	{
		super(name, message, tokenOptions);
	
		// A null default makes getValue return null when the option is not given.
		setDefaultValue(def_value);
	}

	@Override
	public String type() 
	{
		return ("<String>");
	}

	/**
	 * <p> Gets the parameter value for this argument (or default value if none given). </p>
	 */
	public String getValue() 
	{
		// Returns the first value; for a switch this is the empty lexeme.
		return (String) values.get(0);
	}

	@Override
	public Object toObject(String lexeme) 
	{
		// Kept unchanged, including an empty string.
		return lexeme;
	}
}
