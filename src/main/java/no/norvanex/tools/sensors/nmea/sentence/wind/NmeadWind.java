/*
 * Shared base for wind sentences, holding the wind angle and wind speed that MWV parses and
 * writes.
 */
package no.norvanex.tools.sensors.nmea.sentence.wind;

import no.norvanex.tools.sensors.nmea.sentence.NmeaMain;
import no.norvanex.tools.sensors.nmea.sentence.NmeaNummeric;

/**
 * The base class for winds sensors
 *
 */
public class NmeadWind extends NmeaMain {
    public NmeaNummeric windAngle = new NmeaNummeric();
    public NmeaNummeric windSpeed = new NmeaNummeric();
    public NmeadWind() {
    }
}
