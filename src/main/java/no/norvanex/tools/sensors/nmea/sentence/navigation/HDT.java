/*
 * Parses and builds HDT true-heading sentences using the true-bearing fields inherited from BOD.
 * Raw text goes through the shared parser into a map of indexed fields. assignElementValues copies
 * that map into the holders and checks the checksum. The numeric constructors fill the holders
 * directly, and toString writes them back out as a sentence with a freshly computed checksum.
 */
package no.norvanex.tools.sensors.nmea.sentence.navigation;

import java.util.Map;

/**
 *
 * $--HDT,x.x,T*hh<CR><LF>
 *
 * Field Number:
 *    1) Heading Degrees, true
 *    2) T = True
 *    3) Checksum
 *
 */
public class HDT extends BOD {



    public HDT(){
    }

    /**
     * The parse must come before assignElementValues, which reads currentNMEASentence; the field
     * holders already exist because the implicit BOD constructor creates them.
     */
    public HDT(String nmeaInString){
        currentNMEASentence = parser.parseIt(nmeaInString);
        assignElementValues(nmeaInString);
    }



    /**
     * Builds an outgoing sentence with talker HE and the flag fixed to T, because the value given
     * is a true heading.
     */
    public HDT(double hd){
           talkerIdentifier.setDataValue("HE");
           sentenceFormatter.setDataValue("HDT");

            bearingInDegreesTrue.setDataValue(hd);
            bearingInDegreesTrueFlag.setDataValue('T');
    }

    public HDT(double hd, String talker){

        // A null talker falls back to HE, matching the single-argument constructor.
        if (talker != null)
            talkerIdentifier.setDataValue(talker);
        else
            talkerIdentifier.setDataValue("HE");

        sentenceFormatter.setDataValue("HDT");

         bearingInDegreesTrue.setDataValue(hd);
         bearingInDegreesTrueFlag.setDataValue('T');
    }




    public double getTrueHeading(){
        return bearingInDegreesTrue.getDataValue();
    }




    /**
     * Walks keys "0" up to the map size minus one: key 0 goes to setTalkerIdAndSentenceFormatter,
     * keys 1 and 2 are heading and flag, key 3 is the checksum, and any further key only prints a
     * fixed warning and is skipped.
     */
    private void assignElementValues( String nmeaString){


        String tmpStr;

        Map<?, ?> sentenceElement = currentNMEASentence;

        int mpSize = sentenceElement.size();
        int theKey =0;
        while( theKey < mpSize )  {

            tmpStr =(String) sentenceElement.get( Integer.toString(theKey));

                switch(theKey) {
                    case 0: setTalkerIdAndSentenceFormatter(tmpStr);
                            theKey++;
                           continue;
                    case 1: bearingInDegreesTrue.setDataValue(tmpStr);
                            theKey++;
                            continue;
                    case 2: bearingInDegreesTrueFlag.setDataValue(tmpStr);
                            theKey++;
                            continue;
                    // The received checksum is compared ignoring case with one computed over the
                    // whole input string, so hex digits in either case match; checksumOK is only
                    // set to true here, never cleared.
                    case 3: checksumInSentence = true;
                            String ChecksumStr = String.valueOf(calcCheckSum(nmeaString.toCharArray()));
                            if (ChecksumStr.equalsIgnoreCase(tmpStr))
                                checksumOK = true;
                            theKey++;
                           continue;
                    default:
                            theKey++;
                            System.out.println(this.getClass() + " WARNING HDT: need an update");
                   continue;
                } // end of switch
        }  // while( theKey < mpSize )




    }

    /** Here we override the standard toString method for the HDT sentence **/

    @Override
    public String toString(){

        String retVal = String.valueOf(startOfSentenceDelimiter);
        retVal += talkerIdentifier.getDataValue();
        retVal += sentenceFormatter.getDataValue();
        retVal += fieldDelimiter;
        retVal += bearingInDegreesTrue.toString();
        retVal += fieldDelimiter;
        retVal += bearingInDegreesTrueFlag.toString();
        retVal += checkSumDelimiter;
        retVal += String.valueOf(calcCheckSum(retVal.toCharArray()));
        retVal +=  String.valueOf(sentenceTermination);
        return retVal;
    }


}
