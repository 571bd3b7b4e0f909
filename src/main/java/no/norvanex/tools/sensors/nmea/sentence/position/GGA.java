/*
 * Holds the fields of a GGA fix sentence, filled either from a raw sentence or from constructor
 * arguments, and writes them back out as text. Parsing hands the raw string to the inherited
 * parser, which yields a map keyed by field index as a string. assignElementValues then copies
 * each entry into the matching field object in a fixed order. Position and time fields come from
 * NmeaPosition through GLL, and GGA adds the fix quality, satellite, precision, altitude and
 * differential fields. toString rebuilds the sentence in the same field order and appends a
 * checksum computed over the text built so far.
 */
package no.norvanex.tools.sensors.nmea.sentence.position;

import java.util.Date;
import java.util.Map;

import no.norvanex.tools.sensors.nmea.sentence.NmeaChar;
import no.norvanex.tools.sensors.nmea.sentence.NmeaInt;
import no.norvanex.tools.sensors.nmea.sentence.NmeaNummeric;

/**
 * Global Positioning System Fix Data
 *
 *<pre>
  eg1. $--GGA,hhmmss.ss,llll.lll,a,yyyyy.yy,a,x,xx,x.x,x.x,M,x.x,M,x.x,xxxx*hh<CR><LF>
  eg2. $GPGGA,093603.00,7743.9684D,06956.5879W,1,05,1.9,3.5,M,2.5,M,1.0,0000*4F
  1) Time (UTC)
  2) Latitude
  3) N or S (North or South)
  4) Longitude
  5) E or W (East or West)
  6) GPS Quality Indicator,
  0 - fix not available,
  1 - GPS fix,
  2 - Differential GPS fix
  3 - PPS fix???
  7) Number of satellites in view, 00 - 12
  8) Horizontal Dilution of Precision
  9) Antenna Altitude above/below mean sea level (geoid)
  10) Units of antenna altitude, meters
  11) Geoidal separation, the difference between the WGS-84 earth
  ellipsoid and mean sea level.  -geoid is below WGS-84 ellipsoid
  12) Units of geoidal separation, meters
  13) Age of differential GPS data, time in seconds since last SC104
  type 1 or 9 update, null field when DGPS is not used
  14) Differential reference station ID, 0000-1023
  15) Checksum
 *</pre>
 *
 */
public class GGA extends GLL
{
    /**
     * Fields that follow the shared position and time fields; parsing fills them from keys 6 to
     * 14, and toString writes them in that same order.
     */
    private final NmeaInt fixQualityIndicator                   = new NmeaInt();
    private final NmeaInt numberOfSatellitesInView	        = new NmeaInt();
    private final NmeaNummeric horizontalDilutionOfPrecision	= new NmeaNummeric();
    private final NmeaNummeric antennaAltitude			= new NmeaNummeric();
    /**
     * Constructors fix both unit fields to 'M', while parsing stores whatever character the
     * sentence carries.
     */
    private final NmeaChar unitsOfAntennaAltitude		= new NmeaChar();
    private final NmeaNummeric geodialSeparation		= new NmeaNummeric();
    private final NmeaChar unitsOfGeodialSeparation		= new NmeaChar();
    private final NmeaNummeric ageOfDifferenatilGPSdata         = new NmeaNummeric();
    private final NmeaInt differentialReferenceStationID	        = new NmeaInt();

    /** Creates a new instance of GGA */
    public GGA()
    {
        // The implicit super() call runs GLL's no-arg constructor first, which sets the formatter
        // to GLL, so this line must overwrite it.
        this.sentenceFormatter.setDataValue("GGA");
    }

    public GGA(String nmeaInString)
    {
        // parseIt must run before assignElementValues, because the loop reads only
        // currentNMEASentence. The raw string is passed on as well so that key 15 can recompute
        // the checksum from it.
        this.currentNMEASentence	= parser.parseIt(nmeaInString);
        assignElementValues(nmeaInString);
    }

    /**
     * The talker is fixed to GP and both units to 'M'. The numeric arguments are stored as given,
     * with no range check on the quality indicator or the satellite count.
     */
    public GGA(Date utcTimeStamp,double lat,char latdir,double lng,char lngdir,int gpsQulaityInidactor,int numberOfGpsInUse,double horisontalDilutionOfPosition, 
            double antennaAltitudeAboveMeanSeaLevel,double geodialSeparation, double ageOfData, int refStationID)
    {
        this.talkerIdentifier.setDataValue("GP");
        this.sentenceFormatter.setDataValue("GGA");
        this.utcOfPosition.setDateValue(utcTimeStamp);
        this.latitude.setDataValue(lat);
        this.latitudeDirection.setDataValue(latdir);
        this.longitude.setDataValue(lng);
        this.longitudeDirection.setDataValue(lngdir);
        this.fixQualityIndicator.setDataValue(gpsQulaityInidactor);
        this.numberOfSatellitesInView.setDataValue(numberOfGpsInUse);
        this.horizontalDilutionOfPrecision.setDataValue(horisontalDilutionOfPosition);
        this.antennaAltitude.setDataValue(antennaAltitudeAboveMeanSeaLevel);
        this.unitsOfAntennaAltitude.setDataValue('M');
        this.geodialSeparation.setDataValue(geodialSeparation);
        this.unitsOfGeodialSeparation.setDataValue('M');
        this.ageOfDifferenatilGPSdata.setDataValue(ageOfData);
        this.differentialReferenceStationID.setDataValue(refStationID);
    }

    /**
     * Unlike the other full constructor, the hemispheres are fixed to 'N' and 'E' rather than
     * taken from arguments or from the signs of lat and lng. talker_ID is stored as given, without
     * GLL's fallback to GP when it is null.
     */
    public GGA(Date utcTimeStamp,double lat,double lng,int gpsQulaityInidactor,int numberOfGpsInUse,double horisontalDilutionOfPosition, double antennaAltitudeAboveMeanSeaLevel,
            double geodialSeparation, double ageOfData, int refStationID, String talker_ID)
    {
        this.talkerIdentifier.setDataValue(talker_ID);
        this.sentenceFormatter.setDataValue("GGA");
        this.utcOfPosition.setDateValue(utcTimeStamp);
        this.latitude.setDataValue(lat);
        this.latitudeDirection.setDataValue('N');
        this.longitude.setDataValue(lng);
        this.longitudeDirection.setDataValue('E');
        this.fixQualityIndicator.setDataValue(gpsQulaityInidactor);
        this.numberOfSatellitesInView.setDataValue(numberOfGpsInUse);
        this.horizontalDilutionOfPrecision.setDataValue(horisontalDilutionOfPosition);
        this.antennaAltitude.setDataValue(antennaAltitudeAboveMeanSeaLevel);
        this.unitsOfAntennaAltitude.setDataValue('M');
        this.geodialSeparation.setDataValue(geodialSeparation);
        this.unitsOfGeodialSeparation.setDataValue('M');
        this.ageOfDifferenatilGPSdata.setDataValue(ageOfData);
        this.differentialReferenceStationID.setDataValue(refStationID);
    }

    /**
     * Walks keys "0" up to size minus one. A sentence whose map holds fewer than 16 entries leaves
     * the later fields untouched and never reaches the checksum case.
     */
    private void assignElementValues(String nmeaString)
    {
        String tmpStr;
        Map<?, ?> sentenceElement = this.currentNMEASentence;
        int theKey=0;
        // Every case, default included, increments theKey, so each pass handles exactly one key
        // and the loop ends after size passes.
        for(int mpSize=sentenceElement.size();theKey<mpSize;)
        {
            // Keys are index strings, so key 7 is looked up as "7". If an index is absent, get
            // returns null and that null goes to the setter.
            tmpStr = (String)sentenceElement.get(Integer.toString(theKey));
            switch(theKey)
            {
                case 0:
                    // Element 0 carries the talker and the formatter together, and splitting them
                    // is left to setTalkerIdAndSentenceFormatter.
                    setTalkerIdAndSentenceFormatter(tmpStr);
                    theKey++;
                    continue;

                case 1:// Time (UTC)
                    this.utcOfPosition.setDateValue(tmpStr);
                    theKey++;
                    continue;

                case 2:// Latitude
                    this.latitude.setDataValue(tmpStr);
                    theKey++;
                    continue;

                case 3:// N or S (North or South)
                    this.latitudeDirection.setDataValue(tmpStr);
                    theKey++;
                    continue;

                case 4:// Longitude
                    this.longitude.setDataValue(tmpStr);
                    theKey++;
                    continue;

                case 5:// E or W (East or West)
                    this.longitudeDirection.setDataValue(tmpStr);
                    theKey++;
                    continue;

                case 6:// GPS Quality Indicator
                    this.fixQualityIndicator.setDataValue(tmpStr);
                  theKey++;
                    continue;

                case 7:// Number of satellites in view
                    this.numberOfSatellitesInView.setDataValue(tmpStr);
                    theKey++;
                    continue;

                case 8:// Horizontal Dilution of Precision
                    this.horizontalDilutionOfPrecision.setDataValue(tmpStr);
                    theKey++;
                    continue;

                case 9:// Antenna Altitude above/below mean sea level (geoid)
                    this.antennaAltitude.setDataValue(tmpStr);
                    theKey++;
                    continue;

                case 10:// Units of antenna altitude
                    this.unitsOfAntennaAltitude.setDataValue(tmpStr);
                    theKey++;
                    continue;

                case 11:// Geoidal separation
                    this.geodialSeparation.setDataValue(tmpStr);
                    theKey++;
                    continue;

                case 12:// Units of geoidal separation
                    this.unitsOfGeodialSeparation.setDataValue(tmpStr);
                    theKey++;
                    continue;

                case 13:// Age of differential GPS data
                    this.ageOfDifferenatilGPSdata.setDataValue(tmpStr);
                    theKey++;
                    continue;

                case 14:// Differential reference station ID
                    this.differentialReferenceStationID.setDataValue(tmpStr);
                    theKey++;
                    continue;

                case 15:// Checksum
                    //TODO: must chek if this sentence contains checksum
                    this.checksumInSentence = true;
                    // Recomputes the checksum from the whole raw input and compares it
                    // case-insensitively, so "4F" and "4f" both match. On a mismatch checksumOK
                    // keeps its earlier value instead of being set to false, while
                    // checksumInSentence is set whenever key 15 exists.
                    String ChecksumStr = String.valueOf(calcCheckSum(nmeaString.toCharArray()));
                    if(ChecksumStr.equalsIgnoreCase(tmpStr))
                    {
                        this.checksumOK = true;
                    }
                    theKey++;
                    continue;

                // Keys beyond 15 only print a warning to standard output, and their values are
                // dropped.
                default:
                    theKey++;
                    System.out.println(getClass()+" WARNING GGA: need an update "+tmpStr);
            }
        }
    }


    /**
     * Appends the fields in parse order, so each field lands at the position that
     * assignElementValues reads it back from.
     */
    @Override
    public String toString()
    {
        String retVal = String.valueOf(this.startOfSentenceDelimiter);
        retVal += this.talkerIdentifier.getDataValue();
        retVal +=  this.sentenceFormatter.getDataValue();
        retVal += this.fieldDelimiter;

        retVal += this.utcOfPosition.toString();
        retVal += this.fieldDelimiter;

        retVal += latitude.toString();
        retVal += this.fieldDelimiter;
        retVal += latitudeDirection.toString();
        retVal += this.fieldDelimiter;

        retVal += longitude.toString();
        retVal += this.fieldDelimiter;
        retVal += longitudeDirection.toString();
        retVal += this.fieldDelimiter;

        retVal += fixQualityIndicator.toString();
        retVal += this.fieldDelimiter;
        retVal += numberOfSatellitesInView.toString();
        retVal += this.fieldDelimiter;
        retVal += horizontalDilutionOfPrecision.toString();
        retVal += this.fieldDelimiter;
        retVal += antennaAltitude.toString();
        retVal += this.fieldDelimiter;
        retVal += unitsOfAntennaAltitude.toString();
        retVal += this.fieldDelimiter;
        retVal += geodialSeparation.toString();
        retVal += this.fieldDelimiter;
        retVal += unitsOfGeodialSeparation.toString();
        retVal += this.fieldDelimiter;
        retVal += ageOfDifferenatilGPSdata.toString();
        retVal += this.fieldDelimiter;
        // Appended without an explicit toString call; string concatenation calls it implicitly,
        // which gives the same text as the other fields.
        retVal += differentialReferenceStationID;
        retVal += this.checkSumDelimiter;

        // The checksum input is everything appended so far, including the start delimiter and the
        // checksum delimiter, so any new field must be appended before this line.
        retVal += String.valueOf(calcCheckSum(retVal.toCharArray()));
        // The terminator comes after the checksum and so is not part of its input.
        retVal += String.valueOf(this.sentenceTermination);


        return retVal;
    }
}
