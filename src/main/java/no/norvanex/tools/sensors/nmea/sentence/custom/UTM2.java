/*
 * Reads and writes a custom UTM sentence that adds a body identifier right after the formatter, so
 * position, attitude and zone fields sit one index later than in UTM and the checksum is field 10.
 * Text input is parsed into currentNMEASentence, then assignElementValues fills each holder by
 * index and compares the checksum field with calcCheckSum over the raw input. toString writes the
 * fields back in the same order, then a newly computed checksum and CRLF. main prints sample
 * sentences.
 */
package no.norvanex.tools.sensors.nmea.sentence.custom;

import java.util.Map;

import no.norvanex.tools.sensors.nmea.sentence.NmeaChar;
import no.norvanex.tools.sensors.nmea.sentence.NmeaInt;
import no.norvanex.tools.sensors.nmea.sentence.NmeaMain;
import no.norvanex.tools.sensors.nmea.sentence.NmeaNummeric;
import no.norvanex.tools.sensors.nmea.sentence.NmeaString;
import no.norvanex.tools.sensors.nmea.sentence.navigation.HDT;

public class UTM2 extends NmeaMain
{

   /**
    * Holds field 1 of a parsed sentence and is written right after the formatter by toString.
    */
   public NmeaString bodyID = new NmeaString();
   public NmeaNummeric eastPosition = new NmeaNummeric();
   public NmeaNummeric northPosition = new NmeaNummeric();
   public NmeaNummeric verticalPosition = new NmeaNummeric();
   public NmeaNummeric roll = new NmeaNummeric();
   public NmeaNummeric pitch = new NmeaNummeric();
   public NmeaNummeric yaw = new NmeaNummeric();
   public NmeaChar zoneLetter = new NmeaChar();
   public NmeaInt zoneNumber = new NmeaInt();

   /**
    * Only the formatter is filled; the talker identifier, body identifier and values stay unset.
    */
   public UTM2()
   {
      sentenceFormatter.setDataValue("UTM");
   }

   /**
    * Every value comes from the parsed map, so fields missing from a short sentence keep their
    * defaults and checksumInSentence stays false.
    */
   public UTM2(String nmeaInString)
   {
      currentNMEASentence = parser.parseIt(nmeaInString);
      assignElementValues(nmeaInString);
   }
   
   /**
    * All attitude values are set here as well, so every field written by toString comes from an
    * argument, with talker "SR" and formatter "UTM".
    */
   public UTM2(String bodyID, double east, double north, double vertical, double roll, double pitch, double yaw, char zoneChar, int zoneNumb)
   {
      talkerIdentifier.setDataValue("SR");
      sentenceFormatter.setDataValue("UTM");
      this.bodyID.setDataValue(bodyID);
      eastPosition.setDataValue(east);
      northPosition.setDataValue(north);
      verticalPosition.setDataValue(vertical);
      this.roll.setDataValue(roll);
      this.pitch.setDataValue(pitch);
      this.yaw.setDataValue(yaw);      
      zoneLetter.setDataValue(zoneChar);
      zoneNumber.setDataValue(zoneNumb);
   }

   private void assignElementValues(String nmeaString)
   {
      Map<?, ?> sentenceElement = currentNMEASentence;
      // Keys are field positions as strings starting at "0", read for size() consecutive indexes,
      // so the map must have no gaps.
      int theKey = 0;
      int mpSize = sentenceElement.size();
      while (theKey < mpSize)
      {
         String tmpStr = (String) sentenceElement.get(Integer.toString(theKey));
         switch (theKey)
         {
            case 0:
               setTalkerIdAndSentenceFormatter(tmpStr);
               theKey++;
               break;
            // The body identifier shifts every later field one index compared with UTM, so a UTM
            // sentence fed here puts east into bodyID.
            case 1:
               bodyID.setDataValue(tmpStr);
               theKey++;
               break;
            case 2:
               eastPosition.setDataValue(tmpStr);
               theKey++;
               break;
            case 3:
               northPosition.setDataValue(tmpStr);
               theKey++;
               break;
            case 4:
               verticalPosition.setDataValue(tmpStr);
               theKey++;
               break;
            case 5:
               roll.setDataValue(tmpStr);
               theKey++;
               break;
            case 6:
               pitch.setDataValue(tmpStr);
               theKey++;
               break;
            case 7:
               yaw.setDataValue(tmpStr);
               theKey++;
               break;
            case 8:
               zoneLetter.setDataValue(tmpStr);
               theKey++;
               break;
            case 9:
               zoneNumber.setDataValue(tmpStr);
               theKey++;
               break;
            case 10:
               checksumInSentence = true;
               // calcCheckSum stops at the first '*', so the received checksum digits and the line
               // ending do not change the recomputed value. The comparison ignores case.
               String ChecksumStr = String.valueOf(calcCheckSum(nmeaString.toCharArray()));
               if (ChecksumStr.equalsIgnoreCase(tmpStr))
               {
                  checksumOK = true;
               }
               theKey++;
               break;
            // Any field past index 10 is only printed as a warning and otherwise ignored.
            default:
               theKey++;
               System.out.println(this.getClass() + " WARNING UTM: need an update " + tmpStr);
               break;
         }
      }
   }

   @Override
   public String toString()
   {
      // Numeric fields are appended as raw doubles, e.g. 12.5 rather than "0012.50", while zone
      // letter and number use their own toString and print empty when notValid.
      StringBuffer sb = new StringBuffer(String.valueOf(startOfSentenceDelimiter));
      sb.append(talkerIdentifier.getDataValue());
      sb.append(sentenceFormatter.getDataValue());
      sb.append(fieldDelimiter);
      sb.append(bodyID.getDataValue());
      sb.append(fieldDelimiter);
      sb.append(eastPosition.getDataValue());
      sb.append(fieldDelimiter);
      sb.append(northPosition.getDataValue());
      sb.append(fieldDelimiter);
      sb.append(verticalPosition.getDataValue());
      sb.append(fieldDelimiter);
      sb.append(roll.getDataValue());
      sb.append(fieldDelimiter);
      sb.append(pitch.getDataValue());
      sb.append(fieldDelimiter);
      sb.append(yaw.getDataValue());
      sb.append(fieldDelimiter);
      sb.append(zoneLetter);
      sb.append(fieldDelimiter);
      sb.append(zoneNumber);
      sb.append(checkSumDelimiter);
      // The buffer ends with '*' here, so the checksum covers everything from the talker
      // identifier up to that delimiter.
      sb.append(calcCheckSum(sb.toString().toCharArray()));
      sb.append(sentenceTermination);
      return sb.toString();
   }
   
      public static void main(String[] argv)
   {      
      // Prints 100 pairs. Each pair is a UTM sentence with random east, north and vertical values
      // below 100, zone letter 'W' and number 33, followed by an HDT sentence built from a random
      // value between 50 and 60 and "HE".
      for(int i=0;i<100;i++)
      {
         double tmpE = new Double(Math.random()*100);
         double tmpN = new Double(Math.random()*100);
         double tmpV = new Double(Math.random()*100);
         char tmpZC = 'W';
         int tmpZN = 33;
         UTM utm = new UTM(tmpE,tmpN,tmpV,tmpZC,tmpZN);
         System.out.print(utm.toString());
         HDT hdt = new HDT(50+new Double(Math.random()*10),"HE");
         System.out.print(hdt.toString());
      }
   }   
}
