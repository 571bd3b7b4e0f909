package no.norvanex.tools.sensors.nmea.sentence.navigation;

import no.norvanex.tools.sensors.nmea.sentence.NmeaChar;
import no.norvanex.tools.sensors.nmea.sentence.NmeaMain;
import no.norvanex.tools.sensors.nmea.sentence.NmeaNummeric;

/**
 *
 * Base class for navigation sentences, with the XTE fields
 */
public class NmeaNavigation extends NmeaMain  {


    /** Data Status - A=ok, V=invalid, **/
    public NmeaChar warningFlag ;

    /** Signal integrity - A=ok, V=invalid, **/
    public NmeaChar lonranCWarningFlag;

    /** Field 3, Cross Track error **/
    public NmeaNummeric crossTrackError;

    /** Field 4, Direction-to-steer; L/R **/
        public NmeaChar directionToSteer;

    /** Field 5, Units of error, N= NauticalMile**/
    public NmeaChar unitOfCrossTrackError;

    /**
     * The cross-track and warning fields are created for every navigation sentence, even though
     * subclasses such as HDT, ROT and VTG never write them.
     */
    public NmeaNavigation(){

        warningFlag = new NmeaChar();
        lonranCWarningFlag = new NmeaChar();
        crossTrackError = new NmeaNummeric();
        directionToSteer = new NmeaChar(); // steer left or right
        unitOfCrossTrackError = new NmeaChar();



    }


}
