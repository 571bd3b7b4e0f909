/*
 * Holds the string value of one sentence field; setDataValue stores it and also sets the notValid
 * flag inherited from NmeaDataType.
 */
package no.norvanex.tools.sensors.nmea.sentence;

public class NmeaString extends NmeaDataType
{

   private String dataValue = "";

   public String getDataValue()
   {
      return dataValue;
   }

   public void setDataValue(String dataValue)
   {
      if (dataValue == "NoEntry")
      { notValid = true; this.dataValue = ""; } else { notValid = false; this.dataValue = dataValue; }
   }
}
