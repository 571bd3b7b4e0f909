/*
 * Base for the NMEA field holder types; its notValid flag makes their toString return an empty
 * string instead of the value.
 */
package no.norvanex.tools.sensors.nmea.sentence;

public class NmeaDataType
{

   public boolean notValid = false;
   
   public void nmeaDataType()
   {
   }

}
