package norvanex.utility.cmdline;

/**
 * <p> Represents a command line argument that must have its own value (type: double) </p>
 */
public class DoubleToken extends Token
{
	/**
	 * <p> Creates an argument in the command line options </p>
	 * <p> For example: </p>
	 * <p> java MyClass -arg1 value </p>
	 * 
	 * @param name Argument name 
	 * @param message Help message for this switch
	 * @param tokenOptions Options for this switch
	 * @param def_value Default value for this switch
	 */
	public DoubleToken(String name, String message, int tokenOptions, double def_value) 
	{
		super(name, message, tokenOptions);
	
		setDefaultValue(new Double(def_value));
	}

	@Override
	public String type() 
	{
		// This label is shown in help as the expected value type.
		return ("<Double>");
	}

	/**
	 * <p> Gets the parameter value for this argument (or default value if none given). </p>
	 * <p> If multiple options are given, the first sequence (0) is returned. </p>
	 */
	public double getValue() 
	{
		return getValue(0);
	}

	/**
	 * <p> Gets the parameter value for this argument (or default value if none given)
	 *
	 * @param sequence number (zero based) if multiple options are present
	 */
	public double getValue(int sequence)
	{
		// The cast assumes every stored value is a Double from toObject or the default.
		Double d = (Double) values.get(sequence);
		return d.doubleValue();
	}

	@Override
	public Object toObject(String lexeme) 
	{
	    // Text that is not a number throws NumberFormatException here, and a null lexeme throws
	    // NullPointerException.
	    return new Double(lexeme);
	}
}
