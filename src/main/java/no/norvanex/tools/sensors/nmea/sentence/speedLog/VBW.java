/*
 * Holds one VBW speed-log sentence: water speed and ground speed along and across the vessel, each
 * pair with a validity status. A VBW is either built empty, with only its sentence formatter set,
 * or parsed from text. When parsed, the inherited parser yields a map of field strings keyed by
 * position, and assignElementValues copies them into the six fields. toString writes the fields
 * back out in the same order and appends a computed checksum.
 */
package no.norvanex.tools.sensors.nmea.sentence.speedLog;

import java.util.Map;

import no.norvanex.tools.sensors.nmea.sentence.NmeaChar;
import no.norvanex.tools.sensors.nmea.sentence.NmeaNummeric;

/**
 * Indicates water speed and ground speed referenced to the vessel.
 */
public class VBW extends NmeaSpeedLog {

    /**
     * 0,1      Water speed, Knots Longitudinal Axis
     *
     * Negative = Astern
     */
    public NmeaNummeric longitudalWaterSpeed = new NmeaNummeric();
    /**
     * 2,3 Water speed, Knots Transverse Axis
     *
     */
    public NmeaNummeric transverseWaterSpeed = new NmeaNummeric();
    /**
     * 4 NmeaChar Status Water Speed A = Data Valid V = Data Invalid
     *
     */
    public NmeaChar waterSpeedStatus = new NmeaChar();
    /**
     * 5, 6    Ground speed, Knots Longitudinal Axis
     *
     * Negative = Astern
     */
    public NmeaNummeric longitudalGroundSpeed = new NmeaNummeric();
    /**
     * 7,8   Ground speed, Knots Transverse Axis
     *
     */
    public NmeaNummeric transverseGroundSpeed = new NmeaNummeric();
    /**
     * 9        NmeaChar Status Ground Speed A = Data Valid V = Data Invalid
     *
     */
    public NmeaChar groundSpeedStatus = new NmeaChar();

    public VBW() {
        sentenceFormatter.setDataValue("VBW");
    }

    /**
     * Parsing fills currentNMEASentence first, and assignElementValues reads only that map, so
     * these two calls must stay in this order.
     */
    public VBW(String nmeaInString) {
        currentNMEASentence = parser.parseIt(nmeaInString);
        assignElementValues();
    }

    /**
     * Keys are looked up as the decimal strings "0", "1" and so on, and the loop stops at the
     * map's size, so it expects keys numbered from 0 with no gaps; a missing key would give null
     * for that field. Key 0 carries the talker id and the formatter together, and each case
     * advances the key by exactly one.
     */
    private void assignElementValues() {

        Map sentenceElement = currentNMEASentence;
        String tmpStr;
        int theKey = 0;
        int mpSize = sentenceElement.size();

        while (theKey < mpSize) {

            tmpStr = (String) sentenceElement.get(Integer.toString(theKey));

            switch (theKey) {
            case 0: {
                setTalkerIdAndSentenceFormatter(tmpStr);
                theKey++;
                break;
            }
            case 1: {
                longitudalWaterSpeed.setDataValue(tmpStr);
                theKey++;
                break;
            }
            case 2: {
                transverseWaterSpeed.setDataValue(tmpStr);
                theKey++;
                break;
            }
            case 3: {
                waterSpeedStatus.setDataValue(tmpStr);
                theKey++;
                break;
            }
            case 4: {
                longitudalGroundSpeed.setDataValue(tmpStr);
                theKey++;
                break;
            }  
            case 5: {
                transverseGroundSpeed.setDataValue(tmpStr);
                theKey++;
                break;
            }  
            case 6: {
                groundSpeedStatus.setDataValue(tmpStr);
                theKey++;
                break;
            }  
            // Key 7 is read and dropped; it is the only key past the six data fields that raises
            // no warning.
            case 7: {
                theKey++;
                break;
            }
            // Any key from 8 up is only printed to standard output, and its value is not stored.
            default: {
                theKey++;
                System.out.println(getClass() + " WARNING VTG: need an update " + tmpStr);
                break;
            }
            }
        }
    }

    @Override
    public String toString() {

        // Fields are written in the same order they are parsed, with one field delimiter between
        // each pair.
        String retVal = String.valueOf(startOfSentenceDelimiter);
        retVal += talkerIdentifier.getDataValue();
        retVal += sentenceFormatter.getDataValue();
        retVal += fieldDelimiter;



        retVal += longitudalWaterSpeed.toString();
        retVal += fieldDelimiter;

        retVal += transverseWaterSpeed.toString();
        retVal += fieldDelimiter;

        retVal += waterSpeedStatus.toString();
        retVal += fieldDelimiter;

        retVal += longitudalGroundSpeed.toString();
        retVal += fieldDelimiter;

        retVal += transverseGroundSpeed.toString();
        retVal += fieldDelimiter;

        retVal += groundSpeedStatus.toString();
        retVal += checkSumDelimiter;
        // calcCheckSum is given everything built so far, so every field must be appended before
        // this line and only the terminator after it.
        retVal += String.valueOf(calcCheckSum(retVal.toCharArray()));
        retVal += String.valueOf(sentenceTermination);

        return retVal;
    }

    /**
     * Returns the length of the water-speed vector. For example, 3 knots ahead and 4 across give
     * sqrt(9+16) = 5. Squaring drops the sign, so astern speeds count the same as ahead, and
     * ground speed is not used.
     */
    public double getAbsoluteWaterSpeed(){

        double x = longitudalWaterSpeed.getDataValue();
        double y = transverseWaterSpeed.getDataValue();
        
        return Math.sqrt(x*x+y*y);
    }
}
