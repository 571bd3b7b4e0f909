/*
 * Holds a time field as a Date and prints it through a SimpleDateFormat, using "HHmmss.S" unless
 * the constructor is given another pattern.
 */
package no.norvanex.tools.sensors.nmea.sentence;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NmeaTime extends NmeaDataType
{

   private Date dateValue;
   /**
    * The single S prints milliseconds without padding: 12:34:56.250 gives "123456.250" and
    * 12:34:56.007 gives "123456.7".
    */
   private SimpleDateFormat dateFormat = new SimpleDateFormat("HHmmss.S");

   public NmeaTime()
   {
   }

   public NmeaTime(String dateFormatPattern)
   {
      dateFormat = new SimpleDateFormat(dateFormatPattern);
   }

   public String getDayNumber()
   {
      return "not implemented";
   }

   public String getMonthNumber()
   {
      return "not implemented";
   }

   public String getYearNumber()
   {
      return "not implemented";
   }

   public String getLocalZoneDescription()
   {
      return "not implemented";
   }

   public String getLocalZoneMinutesDescription()
   {
      return "not implemented";
   }

   public void setDateValue(Date dateValue)
   {
      this.dateValue = dateValue;
   }

   /*
    * The input is ignored; the current time is stored.
    */
   public void setDateValue(String inStr)
   {
      dateValue = new Date();
   }

   @Override
   public String toString()
   {
      String retVal;
      // dateValue stays null until a setter runs, and formatting null throws, so a value must be
      // set before printing unless notValid is true.
      if (!notValid)
      { retVal = dateFormat.format(dateValue); } else { retVal = ""; }
      return retVal;
   }
}
