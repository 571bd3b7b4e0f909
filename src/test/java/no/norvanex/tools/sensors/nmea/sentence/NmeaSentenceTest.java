/*
 * Checks that NMEA sentences parse into typed fields and are written back in a fixed layout with a
 * freshly computed checksum. Each sentence object is built from text, its values are read, and its
 * written form is compared or parsed again; the second test covers empty fields and a wrong
 * checksum.
 */
package no.norvanex.tools.sensors.nmea.sentence;

import static org.junit.Assert.*;

import org.junit.Test;

import no.norvanex.tools.sensors.nmea.SerialNMEAParser;
import no.norvanex.tools.sensors.nmea.sentence.custom.UTM2;
import no.norvanex.tools.sensors.nmea.sentence.navigation.HDT;
import no.norvanex.tools.sensors.nmea.sentence.speedLog.VBW;
import no.norvanex.tools.sensors.nmea.sentence.speedLog.VHW;

public class NmeaSentenceTest {

    @Test
    public void sentencesAreParsedAndWrittenBackWithChecksum() {
        // The parser keys fields by position and puts the text after '*' last; the TreeMap gives a
        // stable order to compare.
        assertEquals("{0=$GPHDT, 1=123.4, 2=T, 3=2C}",
                new java.util.TreeMap<>(new SerialNMEAParser().parseIt("$GPHDT,123.4,T*2C")).toString());

        HDT hdt = new HDT("$HEHDT,0123.40,T*2B");
        assertTrue(hdt.checksumInSentence && hdt.checksumOK);
        assertEquals(123.4, hdt.getTrueHeading(), 0);
        assertEquals("$HEHDT,0123.40,T*2B\r\n", hdt.toString());
        // The *00 in the input is not kept: numbers are padded to 0001.00 and the checksum is
        // computed again, giving 43.
        assertEquals("$IIVBW,0001.00,0000.50,A,0001.10,0000.40,A*43\r\n",
                new VBW("$IIVBW,1.0,0.5,A,1.1,0.4,A*00").toString());
        VHW vhw = new VHW("$IIVHW,245.1,T,243.0,M,5.5,N,10.2,K*00");
        assertEquals(243.0, vhw.headingDegreesMagnetic.getDataValue(), 0);
        assertEquals(10.2, vhw.waterSpeedKmHr.getDataValue(), 0);
        String vhwWritten = vhw.toString();
        // Only the text up to '*' is compared, so the recomputed checksum is left unchecked here.
        assertEquals("$IIVHW,0245.10,T,0243.00,M,0005.50,N,0010.20,K*", vhwWritten.substring(0, vhwWritten.indexOf('*') + 1));

        UTM2 utm = new UTM2("$MTUTM,rov1,10.0,20.0,-5.0,0.0,0.0,90.0,W,33");
        String written = utm.toString();
        assertEquals("$MTUTM,rov1,10.0,20.0,-5.0,0.0,0.0,90.0,W,33*", written.substring(0, written.indexOf('*') + 1));
        // The input had no checksum, so reading the written text back shows the appended one
        // matches.
        UTM2 back = new UTM2(written);
        assertTrue(back.checksumOK);
        assertEquals("rov1", back.bodyID.getDataValue());
        assertEquals(90.0, back.yaw.getDataValue(), 0);
    }

    @Test
    public void emptyFieldIsNotValidAndBadChecksumIsNotOK() {
        // The empty third field appears as NoEntry, while the trailing empty one adds no entry.
        assertEquals("{0=$GPGLL, 1=1, 2=NoEntry}",
                new java.util.TreeMap<>(new SerialNMEAParser().parseIt("$GPGLL,1,,")).toString());
        HDT hdt = new HDT("$HEHDT,,T*00");
        assertTrue(hdt.bearingInDegreesTrue.notValid);
        assertFalse(hdt.checksumOK);
        assertTrue(hdt.toString().startsWith("$HEHDT,,T*"));

        UTM2 utm = new UTM2("$MTUTM,,10.0,20.0,-5.0,0.0,0.0,90.0,W,33");
        assertTrue(utm.bodyID.notValid);
        assertEquals("", utm.bodyID.getDataValue());
    }
}
