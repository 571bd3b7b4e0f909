/*
 * Holds one NMEA field as an int, parsing text input and printing an empty string when the field
 * is flagged notValid.
 */
package no.norvanex.tools.sensors.nmea.sentence;

public class NmeaInt extends NmeaDataType
{
   private int dataValue;

   public int getDataValue()
   {
      return dataValue;
   }

   public void setDataValue(int dataValue)
   {
      this.dataValue = dataValue;
   }

   public void setDataValue(String dtValue)
   {
      if (dtValue == "NoEntry")
      { notValid = true; dataValue = 0; } else { notValid = false;
      try
      {
      dataValue = Integer.valueOf(dtValue);
      } catch (NumberFormatException ex)
      {
         // Text that does not parse, such as "1.5" or "", stores 0 while notValid stays false, so
         // toString then prints "0".
         dataValue = 0;
      }
      }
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
