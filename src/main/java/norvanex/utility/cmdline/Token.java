package norvanex.utility.cmdline;

import java.util.ArrayList;

/**
 * <p> A command line option (switch or argument): its name, help message, options
 * (see TokenOptions) and the values given for it </p>
 * <p> Until a value is given on the command line, values holds the default value. </p>
 */
public abstract class Token
{
	private String name;		/**< Option name, given as -name */
	private String message;		/**< Help message */
	private int tokenOptions;	/**< TokenOptions bitmask */
	protected Object defaultValue;	/**< Value used when the option is not given */
	/**
	 * Holds only the default until the first addValue clears it.
	 */
	protected ArrayList values = new ArrayList(); /**< Values, one for each time the option is given */

	/**
	 * <p> Creates a command line option </p>
	 * 
	 * @param name Option name
	 * @param message Help message for this option
	 * @param tokenOptions Options for this option (TokenOptions)
	 */
	public Token(String name, String message, int tokenOptions) 
	{
		this.name = name;
		this.message = message;
		this.tokenOptions = tokenOptions;
	}

	/**
	 * <p> Sets the value used when this option is not given </p>
	 */
	public void setDefaultValue(Object value) 
	{
		defaultValue = value;
		// Cleared so a new default replaces the earlier one rather than being added.
		values.clear();
		values.add(value);
	}

	/**
	 * <p> Value type shown in help </p>
	 */
	public abstract String type();

	/**
	 * <p> Converts a lexeme from the command line to the value of this option </p>
	 */
	public abstract Object toObject(String lexeme);

	/**
	 * <p> True if this option takes the following command line word as its value </p>
	 */
	public boolean hasOneOrMoreArgs() 
	{
		// Subclasses return false for switches, and parseArgs then passes an empty lexeme.
		return true;
	}

	String getName() 
	{
		return name;
	}

	boolean isUsed() 
	{
		// Use is recorded as a bit in tokenOptions, set by the first addValue.
		return (tokenOptions & TokenOptions.optAlreadyUsed) != 0;
	}

	boolean isRequired() 
	{
		return (tokenOptions & TokenOptions.optRequired) != 0;
	}

	/**
	 * <p> Stores a value given on the command line; the first one replaces the default </p>
	 */
	void addValue(String lexeme) 
	{
		// The first value given replaces the default.
		if (!isUsed()) {
			values.clear();
			tokenOptions |= TokenOptions.optAlreadyUsed;
		}
		else if ((tokenOptions & TokenOptions.optMultiple) == 0) {
			// A repeat without optMultiple throws; parseArgs then prints the usage.
			throw new IllegalArgumentException("Option -" + name + " is given more than once");
		}
		values.add(toObject(lexeme));
	}

	/**
	 * <p> One line of help for this option </p>
	 */
	String usage() 
	{
		// For example: "-port <Integer>\tPort number (required)".
		return "-" + name + (type().length() > 0 ? " " + type() : "") + "\t" + message
			+ (isRequired() ? " (required)" : "");
	}
}
