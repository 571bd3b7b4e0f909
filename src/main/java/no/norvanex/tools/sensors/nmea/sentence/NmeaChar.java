/*
 * Holds one NMEA field as a single character. The inherited notValid flag decides whether toString
 * prints that character or an empty string.
 */
package no.norvanex.tools.sensors.nmea.sentence;

public class NmeaChar extends NmeaDataType
{

   private char dataValue;

   public char getDataValue()
   {
      return dataValue;
   }

   public void setDataValue(char dataValue)
   {
      this.dataValue = dataValue;
   }
   
   public void setDataValue(String dataValue)
   {
      if (dataValue == "NoEntry")
      { notValid = true; } else { notValid = false; }
      // Only the first character is kept, so "WX" stores 'W'. An empty string throws
      // StringIndexOutOfBoundsException.
      this.dataValue = dataValue.charAt(0);
   }

   @Override
   public String toString()
   {
      String retVal;
      if (!notValid)
      { retVal = String.valueOf(dataValue); } else { retVal = ""; }
      return retVal;
   }
}
