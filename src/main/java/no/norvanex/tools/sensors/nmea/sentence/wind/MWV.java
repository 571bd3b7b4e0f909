/*
 * Holds one MWV wind sentence: the wind angle and wind speed inherited from NmeadWind, plus
 * reference, speed-unit and status letters. An MWV can be built empty, from explicit values, or
 * parsed from text. When parsed, the positional fields from the parser's map are copied in, and a
 * trailing checksum field is checked against one recomputed from the input. toString writes angle,
 * reference, speed, unit and status in that order and appends a fresh checksum.
 */
package no.norvanex.tools.sensors.nmea.sentence.wind;

import java.util.Map;

import no.norvanex.tools.sensors.nmea.sentence.NmeaChar;

/**
 * Wind Speed and Angle
 *
 */
public class MWV extends NmeadWind {

    /**
     * A
     *
     */
    public NmeaChar status = new NmeaChar();
    /**
     * R=Relative T=Theoretical (COG+Wind angle) -Set by the instrument assuming
     * boat is stationary
     *
     */
    public NmeaChar reference = new NmeaChar();
    /**
     * The value (0000.0 to 999.9) followed by units of measurement (M = meter
     * per second, N = Knots, K = kilometres per hour)
     *
     */
    public NmeaChar windspeedunits = new NmeaChar();

    /**
     * Create an empty sentence
     *
     */
    public MWV() {
        sentenceFormatter.setDataValue("MWV");
    }

    /**
     * Create an nmeaSentence based on an existing nmeaSentence
     *
     * @param nmeaInString
     */
    public MWV(String nmeaInString) {

        // Parse the sentence
        currentNMEASentence = parser.parseIt(nmeaInString);

        // The raw string is passed on as well as the parsed map, because the checksum check
        // recomputes over the original text.
        assignElementValues(nmeaInString);
    }

    /**
     * Fills a complete sentence with fixed defaults: talker GP, status A, reference R and unit M.
     * The given windspeed is therefore labelled as metres per second and the windangle as
     * relative.
     */
    public MWV(double windspeed, double windangle){
        this.talkerIdentifier.setDataValue("GP"); // $GPMWV
        this.sentenceFormatter.setDataValue("MWV");

        this.windSpeed.setDataValue(windspeed);
        this.windAngle.setDataValue(windangle);
        this.status.setDataValue('A');
        this.reference.setDataValue('R');
        this.windspeedunits.setDataValue('M');

    }
    /**
     * The value passed as winddir is stored as the wind angle, and the talker id and every letter
     * field come from the caller.
     */
    public MWV(double windspeed, double winddir, String id, char reference, char windunits, char status){
        this.talkerIdentifier.setDataValue(id);
        this.sentenceFormatter.setDataValue("MWV");

        this.windSpeed.setDataValue(windspeed);
        this.windAngle.setDataValue(winddir);
        this.reference.setDataValue(reference);
        this.windspeedunits.setDataValue(windunits);
        this.status.setDataValue(status );
    }

    public double getWindSpeed() {
        return windSpeed.getDataValue();
    }

    public double getWindAngle() {
        return windAngle.getDataValue();
    }

    /**
     * Parse the content of an MWV sentence
     *
     *
     */
    private void assignElementValues(String nmeaString) {

        // Keys are looked up as decimal strings from 0 up to the map's size. The angle (key 1)
        // comes before the speed (key 3), which is the reverse of the constructor argument order.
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
                windAngle.setDataValue(tmpStr);
                theKey++;
                break;
            }
            case 2: {
                reference.setDataValue(tmpStr);
                theKey++;
                break;
            }
            case 3: {
                windSpeed.setDataValue(tmpStr);
                theKey++;
                break;
            }
            case 4: {
                windspeedunits.setDataValue(tmpStr);
                theKey++;
                break;
            }
            case 5: {
                status.setDataValue(tmpStr);
                theKey++;
                break;
            }
            // Key 6 is treated as the checksum. checksumInSentence is set whenever this key is
            // present, but checksumOK is set only when calcCheckSum over the whole input matches
            // it, ignoring letter case. Neither flag is cleared here.
            case 6: {
                checksumInSentence = true;
                String ChecksumStr = String.valueOf(calcCheckSum(nmeaString.toCharArray()));
                if (ChecksumStr.equalsIgnoreCase(tmpStr)) {
                    checksumOK = true;
                }
                theKey++;
                break;
            }
            // Keys from 7 up are printed as a warning and otherwise ignored.
            default: {
                theKey++;
                System.out.println(getClass() + " WARNING WMV: need an update " + tmpStr);
                break;
            }
            }

        }
    }

    /**
     * Format the sentence including checksum and sentence termination.
     */
    @Override
    public String toString() {

        String retVal = String.valueOf(startOfSentenceDelimiter);

        retVal += talkerIdentifier.getDataValue();
        retVal += sentenceFormatter.getDataValue();
        retVal += fieldDelimiter;

        retVal += windAngle.toString();
        retVal += fieldDelimiter;

        retVal += reference.toString();
        retVal += fieldDelimiter;

        retVal += windSpeed.toString();
        retVal += fieldDelimiter;

        retVal += windspeedunits.toString();
        retVal += fieldDelimiter;

        retVal += status.toString();
        retVal += checkSumDelimiter;
        // The checksum is computed over everything before it, so no field may be appended after
        // this line.
        retVal += String.valueOf(calcCheckSum(retVal.toCharArray()));
        retVal += String.valueOf(sentenceTermination);
        return retVal;
    }
}
