package norvanex.utility.cmdline;

/**
 * <p> Different options for a given command line option (i.e. switch or argument) </p>
 * <p> Bitmask values, i.e. you can combine the options by using the bitwise or operator.</p>
 */
public class TokenOptions 
{
	public static final int optDefault = 0x0000; /**< Optional */
	public static final int optRequired = 0x0001; /**< Mandatory */
	public static final int optArgument = 0x0002; /**< Required argument */
	/**
	 * This has the same value as optDefault, so a switch is simply any token without optArgument
	 * set.
	 */
	public static final int optSwitch = 0x0000; /**< Command line switch token, by default */
	public static final int optMultiple = 0x0008; /**< Multiple entry */
	/**
	 * This flag is set during parsing rather than by callers.
	 */
	public static final int optAlreadyUsed = 0x0010; /**< Token already used in the command line */
}
