/*
 * Holds the six BOD fields as empty value holders on top of the navigation base fields; HDT
 * extends it and reuses the true bearing and its flag.
 */
package no.norvanex.tools.sensors.nmea.sentence.navigation;

import no.norvanex.tools.sensors.nmea.sentence.NmeaChar;
import no.norvanex.tools.sensors.nmea.sentence.NmeaNummeric;
import no.norvanex.tools.sensors.nmea.sentence.NmeaString;

/**
* Fields of the BOD sentence
*/
public class BOD extends NmeaNavigation {

      public NmeaNummeric bearingInDegreesTrue;
    public NmeaChar bearingInDegreesTrueFlag;
    public NmeaNummeric bearingInDegreesMagnetic;
    public NmeaChar bearingInDegreesMagneticFlag;
    public NmeaString destinationWaypointId;
    public NmeaString orginWaypointId;



    /**
     * Creates every field holder up front, so subclasses such as HDT can call setDataValue on them
     * without null checks.
     */
    public BOD () {
        super();
        bearingInDegreesTrue = new NmeaNummeric();
        bearingInDegreesTrueFlag=new NmeaChar();
        bearingInDegreesMagnetic=new NmeaNummeric();
        bearingInDegreesMagneticFlag=new NmeaChar();
        destinationWaypointId=new NmeaString();
        orginWaypointId=new NmeaString();
    }

}
