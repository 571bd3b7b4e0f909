/*
 * Models VTG course-and-speed sentences: true and magnetic track, speed in knots and kilometres
 * per hour, each with its unit letter, plus a status. Incoming text passes through the shared
 * parser into an indexed map. assignElementValues copies keys 1 to 9 into the holders and checks
 * the checksum at key 10. The numeric constructors fill the holders directly with talker GP, unit
 * letters T, M, N and K and status A. toString joins the holders in field order and adds a
 * checksum computed over the text built so far.
 */
package no.norvanex.tools.sensors.nmea.sentence.navigation;

import java.util.Map;

import no.norvanex.tools.sensors.nmea.sentence.NmeaChar;
import no.norvanex.tools.sensors.nmea.sentence.NmeaNummeric;

/**
 *
 * $--VTG,x.x,T,x.x,M,x.x,N,x.x,K,A*hh<CR><LF>
 *
 * Field Number:
 *    1) Track Degrees
 *    2) T = True
 *    3) Track Degrees
 *    4) M = Magnetic
 *    5) Speed Knots
 *    6) N = Knots
 *    7) Speed Kilometers Per Hour
 *    8) K = Kilometers Per Hour
 *    9) Status
 *    10) Checksum
 *
 */


public class  VTG extends  NmeaNavigation {

    /** Field 1 **/
    public  NmeaNummeric trackDegreesTrue;
    /** Field 2 **/
    public NmeaChar trackDegreesTrueFlag;
    /** Field 3 **/
    public NmeaNummeric trackDegreesMagnetic;
    /** Field 4 **/
    public NmeaChar trackDegreesMagneticFlag;
    /** Field 5 **/
    public NmeaNummeric speedKnots;
    /** Field 6 **/
    public NmeaChar speedKnotsFlag;
    /** Field 7 **/
    public NmeaNummeric speedKmHr;
    /** Field 8 **/
    public NmeaChar speedKmHrFlag;
    /** Field 9 **/
    public NmeaChar status;


    /**
     * Creates every holder and sets only the formatter to VTG; the talker is left as the base
     * class sets it.
     */
    public VTG(){
        super();
        trackDegreesTrue =  new NmeaNummeric();
        trackDegreesTrueFlag = new NmeaChar();

        trackDegreesMagnetic =  new NmeaNummeric();
        trackDegreesMagneticFlag = new NmeaChar();

        speedKnots =  new NmeaNummeric();
        speedKnotsFlag = new NmeaChar();

        speedKmHr =  new NmeaNummeric();
        speedKmHrFlag = new NmeaChar();

        status = new NmeaChar();
        sentenceFormatter.setDataValue("VTG");
    }



     /**
      * Each holder is created before parsing because assignElementValues writes into all nine of
      * them and the implicit base constructor creates none of them.
      */
     public VTG(String nmeaInString){
        trackDegreesTrue =  new NmeaNummeric();
        trackDegreesTrueFlag = new NmeaChar();

        trackDegreesMagnetic =  new NmeaNummeric();
        trackDegreesMagneticFlag = new NmeaChar();

        speedKnots =  new NmeaNummeric();
        speedKnotsFlag = new NmeaChar();

        speedKmHr =  new NmeaNummeric();
        speedKmHrFlag = new NmeaChar();

        status = new NmeaChar();

        currentNMEASentence = parser.parseIt(nmeaInString);
        assignElementValues(nmeaInString);
    }                                                         


                       // ..  ..   kn   Kmh
     public VTG(double trackDegTrue, double trackDegMagn, double speedKnt, double speedKmHr){
           // Both speeds are stored exactly as given, with no conversion between them; the this.
           // prefix is needed because the speedKmHr parameter hides the field.
           trackDegreesTrue =  new NmeaNummeric();
        trackDegreesTrueFlag = new NmeaChar();

        trackDegreesMagnetic =  new NmeaNummeric();
        trackDegreesMagneticFlag = new NmeaChar();

        speedKnots =  new NmeaNummeric();
        speedKnotsFlag = new NmeaChar();

        this.speedKmHr =  new NmeaNummeric();
        speedKmHrFlag = new NmeaChar();

        status = new NmeaChar();

        // Generated sentences carry talker GP and status A, with the fixed unit letters T, M, N
        // and K.
        talkerIdentifier.setDataValue("GP");
        sentenceFormatter.setDataValue("VTG");

            trackDegreesTrue.setDataValue(trackDegTrue);
            trackDegreesTrueFlag.setDataValue('T');

            trackDegreesMagnetic.setDataValue(trackDegMagn);
            trackDegreesMagneticFlag.setDataValue('M');

            speedKnots.setDataValue(speedKnt);
            speedKnotsFlag.setDataValue('N');
            this.speedKmHr.setDataValue(speedKmHr);
            speedKmHrFlag.setDataValue('K');

            status.setDataValue('A');
    }

                       // ..  ..   kn   Kmh
     public VTG(double trackDegTrue, String noentry, double speedKnt, double speedKmHr){
           // Mirrors the four-number constructor except for how the magnetic track is filled.
           trackDegreesTrue =  new NmeaNummeric();
        trackDegreesTrueFlag = new NmeaChar();

        trackDegreesMagnetic =  new NmeaNummeric();
        trackDegreesMagneticFlag = new NmeaChar();

        speedKnots =  new NmeaNummeric();
        speedKnotsFlag = new NmeaChar();

        this.speedKmHr =  new NmeaNummeric();
        speedKmHrFlag = new NmeaChar();

        status = new NmeaChar();

        talkerIdentifier.setDataValue("GP");
        sentenceFormatter.setDataValue("VTG");

            trackDegreesTrue.setDataValue(trackDegTrue);
            trackDegreesTrueFlag.setDataValue('T');

            // The magnetic track is given the fixed text NoEntry through the string setter the
            // parser uses, instead of a number.
            trackDegreesMagnetic.setDataValue("NoEntry");
            trackDegreesMagneticFlag.setDataValue('M');

            speedKnots.setDataValue(speedKnt);
            speedKnotsFlag.setDataValue('N');
            this.speedKmHr.setDataValue(speedKmHr);
            speedKmHrFlag.setDataValue('K');

            status.setDataValue('A');
    }


    //       .. .. kmh
    public VTG(double trackDegTrue, double trackDegMagn, double speedKmHr){

        // Divides by 3.6 to turn km/h into m/s, then multiplies by about 1.9438 knots per m/s; for
        // example 36 km/h gives 10 m/s and 19.438444 knots.
        double speedKnt = ((speedKmHr/3.6)*1.9438444); // this calculates  Kmh to Kn.
        trackDegreesTrue =  new NmeaNummeric();
        trackDegreesTrueFlag = new NmeaChar();

        trackDegreesMagnetic =  new NmeaNummeric();
        trackDegreesMagneticFlag = new NmeaChar();

        speedKnots =  new NmeaNummeric();
        speedKnotsFlag = new NmeaChar();

        this.speedKmHr =  new NmeaNummeric();
        speedKmHrFlag = new NmeaChar();

        status = new NmeaChar();

        talkerIdentifier.setDataValue("GP");
        sentenceFormatter.setDataValue("VTG");

            trackDegreesTrue.setDataValue(trackDegTrue);
            trackDegreesTrueFlag.setDataValue('T');

            trackDegreesMagnetic.setDataValue(trackDegMagn);
            trackDegreesMagneticFlag.setDataValue('M');

            speedKnots.setDataValue(speedKnt);
            speedKnotsFlag.setDataValue('N');
            // The this. prefix is required because the parameter of the same name shadows the
            // field; the caller's km/h value is stored alongside the converted knots.
            this.speedKmHr.setDataValue(speedKmHr);
            speedKmHrFlag.setDataValue('K');

            status.setDataValue('A');
    }

    private void assignElementValues( String nmeaString){

        String tmpStr;

        Map<?, ?> sentenceElement = currentNMEASentence;

        int mpSize = sentenceElement.size();
        int theKey =0;
        // Keys "0" to size minus one are visited in order; key 0 feeds
        // setTalkerIdAndSentenceFormatter, keys 1 to 9 map one-to-one onto the field holders in
        // sentence order, and key 10 is the checksum.
        while( theKey < mpSize )  {

            tmpStr =(String) sentenceElement.get( Integer.toString(theKey));

             switch(theKey) {
                case 0: setTalkerIdAndSentenceFormatter(tmpStr);
                        theKey++;
                       continue;
                case 1: trackDegreesTrue.setDataValue(tmpStr);
                        theKey++;
                        continue;
                case 2: trackDegreesTrueFlag.setDataValue(tmpStr);
                        theKey++;
                        continue;
                case 3:
                         trackDegreesMagnetic.setDataValue(tmpStr);
                        theKey++;
                        continue;
                case 4: trackDegreesMagneticFlag.setDataValue(tmpStr);
                        theKey++;
                        continue;
                case 5: speedKnots.setDataValue(tmpStr);
                        theKey++;
                        continue;
                case 6: speedKnotsFlag.setDataValue(tmpStr);
                        theKey++;
                        continue;
                case 7: speedKmHr.setDataValue(tmpStr);
                        theKey++;
                        continue;
                case 8: speedKmHrFlag.setDataValue(tmpStr);
                        theKey++;
                        continue;
                case 9: status.setDataValue(tmpStr);
                        theKey++;
                        continue;
                // checksumInSentence records that a checksum field was present; checksumOK is set
                // only when the value computed over the full input string matches it ignoring
                // case.
                case 10: checksumInSentence = true;
                        String ChecksumStr = String.valueOf(calcCheckSum(nmeaString.toCharArray()));
                        if (ChecksumStr.equalsIgnoreCase(tmpStr))
                            checksumOK = true;
                        theKey++;
                       continue;
                // Any key above 10 means more fields than this layout knows; the value is printed
                // with a warning and ignored.
                default:
                        theKey++;
                        System.out.println(this.getClass() + " WARNING VTG: need an update " + tmpStr);
               continue;
            } // end of switch
        } // end of  while( theKey < mpSize )
    } // end of assignElementValues

    /** Here we override the standard toString method for the VTG sentence **/

    @Override
    public String toString(){

        // Fields are written in the same order the parser assigns them, so a parsed VTG printed
        // again keeps its field layout; each holder's own toString decides how numbers and empty
        // values look.
        String retVal = String.valueOf(startOfSentenceDelimiter);
        retVal += talkerIdentifier.getDataValue();
        retVal += sentenceFormatter.getDataValue();
        retVal += fieldDelimiter;
        retVal += trackDegreesTrue.toString();
        retVal += fieldDelimiter;
        retVal += trackDegreesTrueFlag.toString();
        retVal += fieldDelimiter;
        retVal += trackDegreesMagnetic.toString();
        retVal += fieldDelimiter;
        retVal += trackDegreesMagneticFlag.toString();
        retVal += fieldDelimiter;
        retVal += speedKnots.toString();
        retVal += fieldDelimiter;
        retVal += speedKnotsFlag.toString();
        retVal += fieldDelimiter;
        retVal += speedKmHr.toString();
        retVal += fieldDelimiter;
        retVal += speedKmHrFlag.toString();
        retVal += fieldDelimiter;
        retVal += status.toString();


        retVal += checkSumDelimiter;
        // The checksum covers everything appended above, so it must be computed after the status
        // field and before the terminator.
        retVal += String.valueOf(calcCheckSum(retVal.toCharArray()));
        retVal +=  String.valueOf(sentenceTermination);

        return retVal;


    }

}
