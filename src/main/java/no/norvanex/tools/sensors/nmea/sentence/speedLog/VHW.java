/*
 * Holds one VHW sentence: heading in degrees true and magnetic, and water speed in knots and in
 * kilometres per hour. Parsing copies the value fields at positions 1, 3, 5 and 7 from the
 * parser's map and skips the unit fields between them. toString writes the four values back,
 * supplies the unit letters T, M, N and K itself, and then appends a computed checksum.
 */
package no.norvanex.tools.sensors.nmea.sentence.speedLog;

import java.util.Map;

import no.norvanex.tools.sensors.nmea.sentence.NmeaNummeric;

/**
 * Indicates heading and water speed of the vessel.
 */
public class VHW extends NmeaSpeedLog {

    /**
     * 0,1      Degrees true
     *
     */
    public NmeaNummeric headingDegreesTrue = new NmeaNummeric();
    /**
     * 2,3 Degrees Magnetic
     *
     */
    public NmeaNummeric headingDegreesMagnetic = new NmeaNummeric();
    /**
     * 4,5    Speed, Knots
     *
     * 
     */
    public NmeaNummeric waterSpeedKnots = new NmeaNummeric();
    /**
     * 6,7   Speed, kmph
     *
     */
    public NmeaNummeric waterSpeedKmHr = new NmeaNummeric();

    /**
     * Only the formatter is set here; the talker identifier is not set by this constructor.
     */
    public VHW() {
        sentenceFormatter.setDataValue("VHW");
    }

    /**
     * The parser must fill currentNMEASentence before assignElementValues reads it.
     */
    public VHW(String nmeaInString) {
        currentNMEASentence = parser.parseIt(nmeaInString);
        assignElementValues();
    }

    /**
     * Keys are read as decimal strings from 0 up to the map's size, and key 0 sets both the talker
     * id and the formatter. Only odd keys hold values, so moving a field means changing both this
     * switch and the fixed unit letters in toString.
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
                headingDegreesTrue.setDataValue(tmpStr);
                theKey++;
                break;
            }
            case 3: {
                headingDegreesMagnetic.setDataValue(tmpStr);
                theKey++;
                break;
            }
            case 5: {
                waterSpeedKnots.setDataValue(tmpStr);
                theKey++;
                break;
            }
            case 7: {
                waterSpeedKmHr.setDataValue(tmpStr);
                theKey++;
                break;
            }
            // Indexes 2, 4, 6 and 8 hold the unit letters T, M, N and K, and index 9 the checksum;
            // they are read and dropped.
            case 2: case 4: case 6: case 8: case 9: {
                
                theKey++;
                break;
            }
            default: {
                theKey++;
                // Fields beyond index 9 are only logged to standard output.
                System.out.println(getClass() + " WARNING VTG: need an update " + tmpStr);
                break;
            }
            }
        }
    }

    @Override
    public String toString() {

        String retVal = String.valueOf(startOfSentenceDelimiter);
        retVal += talkerIdentifier.getDataValue();
        retVal += sentenceFormatter.getDataValue();
        retVal += fieldDelimiter;



        retVal += headingDegreesTrue.toString();
        // The unit letters are fixed text, so whatever unit letters were parsed are replaced by T,
        // M, N and K on output.
        retVal += fieldDelimiter + "T" + fieldDelimiter;

        retVal += headingDegreesMagnetic.toString();
        retVal += fieldDelimiter + "M" + fieldDelimiter;

        retVal += waterSpeedKnots.toString();
        retVal += fieldDelimiter + "N" + fieldDelimiter;

        retVal += waterSpeedKmHr.toString();
        retVal += fieldDelimiter + "K";
        retVal += checkSumDelimiter;
        // The checksum covers all text built so far, so the last unit letter and the checksum
        // delimiter must already be in place.
        retVal += String.valueOf(calcCheckSum(retVal.toCharArray()));
        retVal += String.valueOf(sentenceTermination);

        return retVal;
    }
}
