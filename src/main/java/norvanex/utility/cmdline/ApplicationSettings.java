package norvanex.utility.cmdline;

import java.util.ArrayList;

/**
 * <p> The command line options of an application: tokens are added, then the command line is
 * parsed into them </p>
 * <p> Syntax: -name for a switch, -name value for an argument. </p>
 */
public class ApplicationSettings implements ApplicationSettingsOptions
{
	private ArrayList tokens = new ArrayList(); /**< Tokens in the order they were added */
	private int options = optDoNotIgnoreUnknown; /**< ApplicationSettingsOptions */

	public ApplicationSettings() 
	{
	}

	/**
	 * <p> Adds a command line option </p>
	 */
	public void addToken(Token token) 
	{
		tokens.add(token);
	}

	/**
	 * <p> Parses the command line into the tokens. On an error the usage is printed and an
	 * exception is thrown </p>
	 *
	 * @param args Command line arguments
	 */
	public void parseArgs(String[] args) throws Exception 
	{
		try {
			StringArrayIterator it = new StringArrayIterator(args);
			while (!it.EOF()) {
				String arg = it.get();
				it.moveNext();
				// A word without a leading "-" is treated like an unknown option.
				Token token = arg.startsWith("-") ? findToken(arg.substring(1)) : null;
				if (token == null) {
					// Only this word is skipped. A value that follows it is read next as a word of
					// its own.
					if ((options & optIgnoreUnknown) != 0) continue;
					throw new IllegalArgumentException("Unknown option: " + arg);
				}
				// Tokens answering false here are switches and take no following word.
				if (token.hasOneOrMoreArgs()) {
					if (it.EOF())
						throw new IllegalArgumentException("Missing value for option " + arg);
					token.addValue(it.get());
					it.moveNext();
				}
				else {
					// A switch gets a zero length lexeme
					token.addValue("");
				}
			}
			// Required options are checked after every word is read, so their order on the command
			// line does not matter.
			for (int i = 0; i < tokens.size(); i++) {
				Token token = (Token) tokens.get(i);
				if (token.isRequired() && !token.isUsed())
					throw new IllegalArgumentException("Missing required option -" + token.getName());
			}
		}
		catch (RuntimeException ex) {
			// NumberFormatException is a RuntimeException, so a bad integer also prints the usage.
			System.err.println(ex.getMessage());
			System.err.println("Usage:");
			for (int i = 0; i < tokens.size(); i++) {
				System.err.println("  " + ((Token) tokens.get(i)).usage());
			}
			// Rethrown so the caller still sees the failure.
			throw ex;
		}
	}

	private Token findToken(String name) 
	{
		for (int i = 0; i < tokens.size(); i++) {
			Token token = (Token) tokens.get(i);
			// Names are compared case-sensitively, and the first token added with a name wins.
			if (token.getName().equals(name)) return token;
		}
		return null;
	}
}
