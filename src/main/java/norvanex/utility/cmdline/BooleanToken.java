package norvanex.utility.cmdline;

/**
 * <p> Represents a command line switch </p>
 */
public class BooleanToken extends Token
{
	/**
	 * <p> Creates a switch in the command line options </p>
	 * 
	 * @param name Switch name 
	 * @param message Help message for this switch
	 * @param tokenOptions Options for this switch
	 * @param def_value Default value for this switch
	 */
	public BooleanToken(String name, String message, int tokenOptions, boolean def_value) 
	{
		super(name, message, tokenOptions);
	
		setDefaultValue(new Boolean(def_value));
	}

	@Override
	public String type() 
	{
		// Returns an empty type because a switch takes no value to describe in help.
		return ("");
	}

	/**
	 * <p> Gets the parameter value for this switch (or default value if none given). </p>
	 * <p> If multiple options are given, the first sequence (0) is returned. </p>
	 */
	public boolean getValue() 
	{
		return getValue(0);
	}

	/**
	 * <p> Gets the parameter value for this switch (or default value if none given)
	 *
	 * @param sequence number (zero based) if multiple options are present
	 */
	public boolean getValue(int sequence)
	{
		// The cast holds only if every stored value came from toObject or the default, which are
		// both Booleans.
		Boolean in = (Boolean) values.get(sequence);
		return in.booleanValue();
	}

	@Override
	public Object toObject(String lexeme) 
	{
		// Remember, we are passed ZERO length lexemes if this is a Switch!!!
		if (lexeme.length() == 0) {
			// An empty lexeme means the switch was given with no value, so the result is the
			// inverse of the default.
			Boolean def = (Boolean) defaultValue;
			boolean val = def;
			// For example, a default of false yields "true" when the bare switch appears.
			val = !val; // (Typical use of Switch has to change default)
			lexeme = val ? "true" : "false";
		}
	    
	    // Any text other than a case-insensitive "true" parses to false rather than failing.
	    return new Boolean(lexeme);
	}

	@Override
	public boolean hasOneOrMoreArgs() 
	{
		// A switch never consumes the following command line word.
		return false;
	}
}
