/*
 * Base for sentence classes, holding the shared delimiters, the parser and its last parsed field
 * map, the checksum flags, and the talker and formatter fields. Subclasses fill
 * currentNMEASentence from the parser, split field 0 with setTalkerIdAndSentenceFormatter, and
 * check or build the checksum with calcCheckSum.
 */
package no.norvanex.tools.sensors.nmea.sentence;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Map;

import no.norvanex.tools.sensors.nmea.SerialNMEAParser;

public class NmeaMain
{

   public SerialNMEAParser parser = new SerialNMEAParser();
   public Map<?, ?> currentNMEASentence;
   public static DecimalFormat nmeaFloatFormat;
   public DecimalFormatSymbols decimalSymbol;
   public static char decimalSeparator = '.';
   public static char startOfSentenceDelimiter = '$';
   public static char fieldDelimiter = ',';
   public static char checkSumDelimiter = '*';
   public static char[] sentenceTermination =
   {
      '\r', '\n'
   };
   /**
    * Subclasses set this when the parsed sentence has a checksum field, and set checksumOK only
    * when that field also matches the computed value.
    */
   public boolean checksumInSentence = false;
   public boolean checksumOK = false;

   /*
    * XOR of all characters after the first one up to the checksum delimiter,
    * returned as two upper-case hex digits; two '\0' if no delimiter is found.
    */
   public char[] calcCheckSum(char[] in)
   {
      int check = 0;
      // Starts at index 1 so the leading '$' is left out of the XOR; for "$AB*", check is
      // 0x41^0x42 = 0x03 and the result is "03".
      for (int i = 1; i < in.length; i++)
      {
         if (in[i] == checkSumDelimiter && in.length > i)
         {
            String s = null;
            String s1 = null;
            String s2 = null;            
            
            // Chars are 16-bit, so masking to one byte keeps high and low each in 0..15, giving
            // exactly one hex digit apiece.
            check = check & 0xff;
            int high;
            int low;
            high = check >> 4;
            low = check & 0x000F;
            s1 = Integer.toHexString(high);
            s1 = s1.toUpperCase();
            s2 = Integer.toHexString(low);
            s2 = s2.toUpperCase();
            s = s1 + s2;
            char[] retVal = s.toCharArray();
            return retVal;
         }
         check = check ^ in[i];
      }
      char[] retVal =
      {
         '\0', '\0'
      };
      return retVal;
   }
   public NmeaString talkerIdentifier = new NmeaString();
   public NmeaString sentenceFormatter = new NmeaString();

   public void setTalkerIdAndSentenceFormatter(String inStr)
   {
      inStr.length();
      // Field 0 is split by position, e.g. "$SRUTM" gives talker "SR" and formatter "UTM". Input
      // shorter than three characters throws.
      sentenceFormatter.setDataValue(inStr.substring(3));
      talkerIdentifier.setDataValue(inStr.substring(1, 3));
   }
}
