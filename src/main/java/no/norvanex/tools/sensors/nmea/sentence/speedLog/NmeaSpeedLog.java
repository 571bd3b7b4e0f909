package no.norvanex.tools.sensors.nmea.sentence.speedLog;

import no.norvanex.tools.sensors.nmea.sentence.NmeaMain;

/**
 * Speed-log instruments. Measures speed relative to sea water or ground
 *
 */
public class NmeaSpeedLog extends NmeaMain{

	/**
	 * Adds no state; exists so speed-log sentences share one common base type.
	 */
	public NmeaSpeedLog() {
	}
}
