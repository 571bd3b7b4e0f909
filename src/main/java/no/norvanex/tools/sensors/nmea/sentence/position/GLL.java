package no.norvanex.tools.sensors.nmea.sentence.position;

import java.util.Date;
import java.util.Map;

import no.norvanex.tools.sensors.nmea.sentence.NmeaChar;

/**
 * Geographic position, lat/long
 *
 * eg1. $--GLL,1111.11,a,yyyyy.yy,a,hhmmss.ss,A*hh<CR><LF>
 * eg2. $GPGLL,4237.14816,N,07115.90018,W,003411.00,A,D*72
 *
 *<pre>
        1) Latitude
	2) N or S (North or South)
	3) Longitude
	4) E or W (East or West)
	5) Universal Time Coordinated (UTC)
	6) Status A - Data Valid, V - Data Invalid
	7) Checksum
 *
 *</pre>
 */

public class GLL extends NmeaPosition
{
	private final NmeaChar status	= new NmeaChar();
	
	/**
	 * Creates a new instance of GLL with empty data fields 
	 */
	public GLL()
	{
		this.sentenceFormatter.setDataValue("GLL");
	}
	
	/**
	 * Creates a new instance of GLL from a NMEA input string
	 * @param nmeaInString the input NMEA string 
	 */
	public GLL(String nmeaInString)
	{
		// The sentence must be parsed before assignElementValues runs, because that method reads
		// only currentNMEASentence.
		this.currentNMEASentence	= parser.parseIt(nmeaInString);
		assignElementValues(nmeaInString);
	}

	/**
	 * Creates an instance of GLL and fill data fields.
	 * @param lat the latitude to store
	 * @param latdir the latitude direction
	 * @param lng the longitude to store
	 * @param longdir the longitute direction
	 * @param ts the timestamp of the the recorded position.
	 */
	public GLL(double lat,char latdir, double lng, char longdir, Date ts)
	{
		this.talkerIdentifier.setDataValue("GP");
		this.sentenceFormatter.setDataValue("GLL");
		this.latitude.setDataValue(lat);
		this.latitudeDirection.setDataValue(latdir);
		this.longitude.setDataValue(lng);
		this.longitudeDirection.setDataValue(longdir);
		this.utcOfPosition.setDateValue(ts);
		// Built positions are always marked 'A', meaning valid data.
		this.status.setDataValue('A');
	}
	
	/**
	 * Creates a new instance of GLL by providing latitude and longitude in decimal degrees
	 * the directions are alwyas set to North and East. An assumption of straight forward intended use 
	 * @param lat the latitude to store
	 * @param lng the longitude to store
	 * @param ts the timestamp when the position was recorded.
	 */
	public GLL(double lat, double lng, Date ts, String talkerID)
	{
		// talker defaults to GP when none is given
		if(talkerID != null)
			this.talkerIdentifier.setDataValue(talkerID);
		else
			this.talkerIdentifier.setDataValue("GP");
		
		this.sentenceFormatter.setDataValue("GLL");
		this.latitude.setDataValue(lat);
		this.latitudeDirection.setDataValue('N');
		this.longitude.setDataValue(lng);
		// The directions are fixed to 'N' and 'E', so south and west must be given as negative lat
		// and lng.
		this.longitudeDirection.setDataValue('E');
		this.utcOfPosition.setDateValue(ts);
		this.status.setDataValue('A');
	}

        private void assignElementValues(String nmeaString)
        {
            String tmpStr;
            Map<?, ?> sentenceElement = this.currentNMEASentence;
            int theKey=0;
            // Key 0 holds the talker and formatter, so position fields start at key 1 and the
            // checksum sits at key 7.
            for(int mpSize=sentenceElement.size();theKey<mpSize;)
            {
                tmpStr = (String)sentenceElement.get(Integer.toString(theKey));
                switch(theKey)
                {
                    case 0:
                            setTalkerIdAndSentenceFormatter(tmpStr);
                            theKey++;
                            continue;

                    case 1:// Latitude
                            this.latitude.setDataValue(tmpStr);
                            theKey++;
                            continue;

                    case 2:// N or S (North or South)
                            this.latitudeDirection.setDataValue(tmpStr);
                            theKey++;
                            continue;

                    case 3:// Longitude
                            this.longitude.setDataValue(tmpStr);
                            theKey++;
                            continue;

                    case 4:// E or W (East or West)
                            this.longitudeDirection.setDataValue(tmpStr);
                            theKey++;
                            continue;

                    case 5:// Time (UTC)
                            this.utcOfPosition.setDateValue(tmpStr);
                            theKey++;
                            continue;

                    case 6:// Status
                            this.status.setDataValue(tmpStr);
                            theKey++;
                            continue;

                    case 7:// Checksum
                        //TODO: must chek if this sentence contains checksum
                        this.checksumInSentence = true;
                        // The checksum is calculated over the whole received string and compared
                        // case-insensitively with the checksum field, so either hex case is
                        // accepted.
                        String ChecksumStr = String.valueOf(calcCheckSum(nmeaString.toCharArray()));
                        if(ChecksumStr.equalsIgnoreCase(tmpStr))
                        {
                            this.checksumOK = true;
                        }
                        theKey++;
                        continue;

                    // Keys beyond the checksum are skipped with a console warning so that the
                    // parse still completes.
                    default:
                            theKey++;
                        System.out.println(getClass()+" WARNING GLL: need an update "+tmpStr);
                }
            }
        }

	@Override
	public String toString()
	{
		String retVal = String.valueOf(this.startOfSentenceDelimiter);
		retVal += this.talkerIdentifier.getDataValue();
		retVal += this.sentenceFormatter.getDataValue();
		retVal += this.fieldDelimiter;

		retVal += this.latitude.toString();
		retVal += this.fieldDelimiter;
		retVal += this.latitudeDirection.toString();
		retVal += this.fieldDelimiter;

		retVal += this.longitude.toString();
		retVal += this.fieldDelimiter;
		retVal += this.longitudeDirection.toString();
		retVal += this.fieldDelimiter;

		// In GLL the time comes after the position fields, matching case 5 of the parser.
		retVal += this.utcOfPosition.toString();
		retVal += this.fieldDelimiter;
		retVal += this.status.toString();
		retVal += this.checkSumDelimiter;

		// The checksum covers everything appended so far, so it must be computed after the status
		// and checksum delimiter and before the terminator.
		retVal += String.valueOf(calcCheckSum(retVal.toCharArray()));
		retVal += String.valueOf(this.sentenceTermination);
		return retVal;
	}
	

}
