/*
 * Groups the latitude, longitude, hemisphere, UTC time and hDOP field objects shared by position
 * sentences. Subclasses such as GLL and GGA fill and write these public fields directly.
 */
package no.norvanex.tools.sensors.nmea.sentence.position;

import no.norvanex.tools.sensors.nmea.sentence.NmeaChar;
import no.norvanex.tools.sensors.nmea.sentence.NmeaMain;
import no.norvanex.tools.sensors.nmea.sentence.NmeaNummeric;
import no.norvanex.tools.sensors.nmea.sentence.NmeaTime;

/**
 * Base class for different NMEA position messages
 *
 */
public class NmeaPosition extends NmeaMain
{
   		public NmeaNummeric latitude				= new NmeaNummeric();
		public NmeaChar latitudeDirection			= new NmeaChar();
		public NmeaNummeric longitude				= new NmeaNummeric();
		public NmeaChar longitudeDirection			= new NmeaChar();
		public NmeaTime utcOfPosition				= new NmeaTime();
		public NmeaNummeric hDOP					= new NmeaNummeric();
}
