/*
 * Parses range text such as "[12..14)" into {low, high}, and "[12)" into {12, 13}; null or
 * "Excluded" yields {-1, -1}. The text is split on bracket, parenthesis, dot and space, with these
 * delimiters kept as tokens. Tokens are then checked strictly in order, and an unexpected one
 * throws ParseException2.
 */
package se.zalvivex.omt.fdd;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import se.zalvivex.omt.xml.ParseException2;

/**
 * Utility class that will help you translate between the string
 * "[12..14)" and an integer range {12,14}.
 * Note: The translation is only valid from string to range.
 */
public class RangeParser {

	public static int[] parseRange(String value) throws ParseException2 {
		int[] ret = { 0, 0 };

		if (value == null) {
			ret[0] = -1;
			ret[1] = -1;
			return ret;
        }

        if (value.equals("Excluded")) {
			ret[0] = -1;
			ret[1] = -1;
			return ret;
        }

		// For "[12..14)" the tokens "[", "12", ".", ".", "14", ")" give {12, 14}; a closing "]"
		// instead of ")" throws ParseException2.
		StringTokenizer st = new StringTokenizer(value, "[](). ", true);
		
		String token;
		
		token = nextSignificantToken(st);
		expectToken(token, "[");

		token = nextSignificantToken(st);
		ret[0] = Integer.parseInt(token);

		token = nextSignificantToken(st);

		// A ")" right after the first number marks a single value, whose exclusive end is one past
		// it.
		if (token.charAt(0) == ')') {
			ret[1] = ret[0] + 1;
			return ret;
		}

		expectToken(token, ".");

		token = nextSignificantToken(st); 
		expectToken(token, ".");

		token = nextSignificantToken(st);   
		ret[1] = Integer.parseInt(token);

		token = nextSignificantToken(st);   
		expectToken(token, ")");

		return ret;
	}

	/**
	 * Skips space tokens and returns null when the input runs out; expectToken reports that null
	 * as ParseException2.
	 */
	private static String nextSignificantToken(StringTokenizer st) {
		String ret = null;
		try {
			ret = st.nextToken();
			while (isWhitespace(ret)) {
				ret = st.nextToken();
			}
		} catch (NoSuchElementException e) {
			// no more tokens: report as null
			ret = null;
		} 

		return ret; 
	}

	private static boolean isWhitespace(String token) {
		if (token.charAt(0) == ' ') {
			return true;
		}

		if (token.charAt(0) == '\t') {
			return true;
		}

		if (token.charAt(0) == '\n') {
			return true;
		}

		if (token.charAt(0) == '\r') {
			return true;
		}

		return false;
	}

	private static void expectToken(String token, String expected)
			throws ParseException2 {
		if (token == expected) {
			return;
        }

		if (token == null) {
			throw new ParseException2();
        }

		if (token.equals(expected)) {
			return;
        }

        throw new ParseException2();
	}

}
