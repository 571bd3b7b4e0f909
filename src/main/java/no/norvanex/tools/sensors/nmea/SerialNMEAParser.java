/*
 * Splits a comma-separated sentence into a map keyed by field position as decimal strings "0", "1"
 * and so on. A field containing '*' is stored as two entries, the text before and after it, and an
 * empty field between commas becomes "NoEntry".
 */
package no.norvanex.tools.sensors.nmea;

import java.util.Hashtable;
import java.util.Map;

public class SerialNMEAParser {
  public Map<String, String> parseIt(String inString) {

    // Remains null when the trimmed input is empty, so callers then get null rather than an empty
    // map.
    Map<String, String> parsedString=null ;
    String temp;
    int sentenceElement = 0;
    int startIndex = 0;
    int endIndex = 0;
    int testFail = -1;

    inString = inString.trim();
    int length = inString.length();
    if(length>0){
      // Only one trailing comma is dropped, so "A,," yields 0=A and 1=NoEntry.
      if (inString.charAt(length - 1) == ',') {
        inString = inString.substring(0, length - 1);
        length--;
      }



      parsedString = new Hashtable<String, String>();

      char test = inString.charAt(startIndex);

    
      while (endIndex < length) {
        // 44 is the character code of ','; with no comma left the field runs to the end of the
        // string.
        endIndex = inString.indexOf(44, startIndex);
        if (endIndex == testFail) {
          endIndex = length;
        }

        if ( (startIndex < endIndex) || (startIndex == endIndex && test != ',')) {
          temp = inString.substring(startIndex, endIndex);
          int ckeckSumDelimitierIndex = temp.indexOf("*");
          if (ckeckSumDelimitierIndex != testFail) {
            // Example: "$GPHDT,123.4,T*2C" gives 0=$GPHDT, 1=123.4, 2=T, 3=2C; an empty part on
            // either side of '*' is not stored.
            int i = startIndex + ckeckSumDelimitierIndex;
            if (i != startIndex) {
              String tmp1 = inString.substring(startIndex, i);
              parsedString.put(Integer.toString(sentenceElement++), tmp1);
            }

            if (i != endIndex - 1) {
              String tmp2 = inString.substring(i + 1, endIndex);
              parsedString.put( (Integer.toString(sentenceElement++)), tmp2);
            }
          }
          else{
            parsedString.put(Integer.toString(sentenceElement++), temp);
          }

          // For the last field startIndex is left as is; endIndex equal to length then ends the
          // loop.
          if (endIndex != length) {
            startIndex = endIndex + 1;
          }

          test = startIndex < length ? inString.charAt(startIndex) : ',';

        }
        else {
          // Example: "A,,B" gives 0=A, 1=NoEntry, 2=B; a leading comma likewise puts NoEntry
          // first.
          if ( (startIndex == endIndex && test == ',')) {
            // empty field between two commas
            startIndex++;
            temp = null;

            parsedString.put(Integer.toString(sentenceElement++), "NoEntry");
            test = startIndex < length ? inString.charAt(startIndex) : ',';
          } else {
            System.out.println("Error in nmeaStringParser");
          }

        }
      }//end while
    }

    return parsedString;
  }

  

}
