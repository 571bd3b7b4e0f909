/*
 * Reads and writes ROT rate-of-turn sentences: a signed rate in degrees per minute plus a status
 * character. Parsed input flows from the shared parser's indexed map through assignElementValues
 * into rateOfTurn and status, which also checks the trailing checksum. The numeric constructors
 * fill those holders directly. toString joins them back into a sentence and appends a checksum
 * computed from the text built so far.
 */
package no.norvanex.tools.sensors.nmea.sentence.navigation;

import java.util.Map;

import no.norvanex.tools.sensors.nmea.sentence.NmeaChar;
import no.norvanex.tools.sensors.nmea.sentence.NmeaNummeric;

/**
 *
 * $--ROT,x.x,A*hh<CR><LF>
 *
 * Field Number:
 *    1) Rate of turn, in degrees per minute, "-" = Bow turns to port
 *    2) Status, A = Valid Data
 *    3) Checksum
 *
 */
public class ROT extends NmeaNavigation {



    /** Field 1 , Rate of turn **/
    public NmeaNummeric rateOfTurn;
    /**
     * Field 2, status character; A marks valid data.
     */
    public NmeaChar status;

    /**
     * Sets only the formatter to ROT; the talker stays as the base class leaves it.
     */
    public ROT(){
        super();
        rateOfTurn = new NmeaNummeric();
        status = new NmeaChar();
        sentenceFormatter.setDataValue("ROT");
    }





      /**
       * These holders are not created by the implicit base constructor, so they must exist before
       * assignElementValues writes parsed values into them.
       */
      public ROT(String nmeaInString){
        rateOfTurn = new NmeaNummeric();
        status = new NmeaChar();

        currentNMEASentence = parser.parseIt(nmeaInString);

        assignElementValues(nmeaInString);

    }                                                         




     /**
      * Uses talker HE and status A, so a sentence built from a bare rate is reported as valid.
      */
     public ROT(double rateofturn){
           rateOfTurn = new NmeaNummeric();
           status = new NmeaChar();

           talkerIdentifier.setDataValue("HE");
        sentenceFormatter.setDataValue("ROT");

            rateOfTurn.setDataValue(rateofturn);
            status.setDataValue('A');

    }

    /**
     * Same as the single-argument form but with the caller's status, for example V to mark the
     * rate as invalid.
     */
    public ROT(double rateofturn, char status){
           rateOfTurn = new NmeaNummeric();
           this.status = new NmeaChar();

           talkerIdentifier.setDataValue("HE");
        sentenceFormatter.setDataValue("ROT");

            this.rateOfTurn.setDataValue(rateofturn);
            this.status.setDataValue(status);
    }

    public double getRateOfTurn(){
        return rateOfTurn.getDataValue();
    }

    /**
     * Assigns the values from a nmea string into the given class instance
     * @param nmeaString raw NMEA string
     */
    private void assignElementValues(String nmeaString){


        String tmpStr;

        Map<?, ?> sentenceElement = currentNMEASentence;

        int mpSize = sentenceElement.size();
        int theKey =0;

        // Keys run from "0" to the map size minus one: 0 is the address field, 1 the rate, 2 the
        // status, 3 the checksum; any higher key prints its value with a warning and is skipped.
        while( theKey < mpSize )   {

            tmpStr =(String) sentenceElement.get( Integer.toString(theKey));

            switch(theKey) {
                case 0: setTalkerIdAndSentenceFormatter(tmpStr);
                        theKey++;
                       continue;
                case 1: rateOfTurn.setDataValue(tmpStr);
                        theKey++;
                        continue;
                case 2: status.setDataValue(tmpStr);
                        theKey++;
                        continue;
                // Compared ignoring case against a checksum calculated from the full received
                // string.
                case 3: checksumInSentence = true;
                        String ChecksumStr = String.valueOf(calcCheckSum(nmeaString.toCharArray()));
                        if (ChecksumStr.equalsIgnoreCase(tmpStr))
                            checksumOK = true;
                        theKey++;
                       continue;
                default:
                        theKey++;
                        System.out.println(this.getClass() + " WARNING ROT: need an update " + tmpStr );
               continue;
            } // end of switch

        }  // while( theKey < mpSize )


    }

    /** Here we override the standard toString method for this sentence **/

    @Override
    public String toString(){

        String retVal = String.valueOf(startOfSentenceDelimiter);
        retVal += talkerIdentifier.getDataValue();
        retVal += sentenceFormatter.getDataValue();
        retVal += fieldDelimiter;
        retVal += rateOfTurn.toString();

        retVal += fieldDelimiter;
        retVal += status.toString();

        retVal += checkSumDelimiter;
        // The checksum is calculated from everything appended so far, including both delimiters,
        // so it must follow the last field.
        retVal += String.valueOf(calcCheckSum(retVal.toCharArray()));
        retVal +=  String.valueOf(sentenceTermination);

        return retVal;
    }

} // end of ROT
