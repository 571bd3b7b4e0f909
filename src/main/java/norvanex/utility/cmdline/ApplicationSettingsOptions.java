package norvanex.utility.cmdline;

/**
 * <p>
 * Defines options for how command line parameters are parsed for an application
 * </p>
 * 
 * 
 */
public interface ApplicationSettingsOptions 
{
	/**
	 * A value of 1 lets parsing skip options it does not know, and 0 makes them count against the
	 * command line.
	 */
	public static final int optIgnoreUnknown = 1; /**< Ignore unknown command line options */
	public static final int optDoNotIgnoreUnknown = 0; /**< Do not ignore unknown command line options */
}
