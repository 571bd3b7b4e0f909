/*
 * Reads one character-data value from an XmlReader and checks its characters with
 * XmlCharRules.isValidChar.
 */
package se.zalvivex.omt.xml;

public class CdataValue
  extends XmlCharRules
{
  private static final String EMPTY = "";

  public CdataValue() {
  }
  public static String parse(XmlReader reader)
    throws ParseException2
  {
    // This only peeks without consuming, so the caller's following expectType(34) still finds the
    // token.
    if (reader.nextTypeIs(34))
      return EMPTY;
    if (reader.next() != -1)
      throw new ParseException2(reader, "CDATA", reader.currentType());
    String result = reader.currentText();
    if (isValid(result))
      return result;
    throw new ParseException2(reader, "CDATA", result);
  }
  public static boolean isValid(String value)
    throws ParseException2
  {
    StringBuffer buffer = new StringBuffer(value);
    // An empty value passes, and the first failing character returns false.
    for (int __i__ = 0; __i__ < value.length(); __i__ += 1) {
      if (!XmlCharRules.isValidChar(buffer.charAt(__i__)))
        return false;
    }
    return true;
  }
}
