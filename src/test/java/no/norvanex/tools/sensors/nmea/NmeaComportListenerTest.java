/*
 * Feeds NMEA sentences to the listeners by pointing the javax.comm.ports system property at a
 * temporary file or named pipe, so that a name such as COM1 maps to that path. Each test waits
 * until parsed sentences appear on the listener, then checks heading, checksum flags and UTM
 * positions. The last test writes through NmeaSerialOutput into a FIFO that the listener reads.
 */
package no.norvanex.tools.sensors.nmea;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NmeaComportListenerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart (about five seconds), then asserts once more so that
        // a timeout fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listenerFramesAndParsesTheBytesOnItsPort() throws Exception {
        File port = tmp.newFile("port");
        System.setProperty("javax.comm.ports", "COM1=" + port);
        // Noise precedes the first '$'. The HDT checksum is expected to pass and the ROT
        // sentence's *00 to fail.
        Files.writeString(port.toPath(), "noise$HEHDT,0123.40,T*2B\r\n$HEROT,,A*00\r\n"
                + "$MTUTM,632700.36,7031677.89,-250.65,0.00,0.00,207.00,W,33\r\n");
        NmeaComportListener listener = new NmeaComportListener("COM1", 4800);
        try {
            // UTM is written last, so the test waits for it before reading HDT and ROT.
            waitFor(() -> listener.currentUTM != null);
            assertTrue(listener.currentHDT.checksumOK);
            // The field 0123.40 parses to a true heading of 123.4.
            assertEquals(123.4, listener.currentHDT.getTrueHeading(), 0);
            assertFalse(listener.currentROT.checksumOK);
            assertTrue(listener.currentROT.toString().startsWith("$HEROT,,A*"));
            assertEquals(7031677.89, listener.currentUTM.northPosition.getDataValue(), 0);
        } finally {
            listener.closeCommPort();
        }
    }

    @Test
    public void listener2KeepsTheLatestUtmPerBody() throws Exception {
        File port = tmp.newFile("port2");
        System.setProperty("javax.comm.ports", "COM2=" + port);
        Files.writeString(port.toPath(), "$MTUTM,rov1,1.0,2.0,3.0,0.0,0.0,0.0,W,33\r\n"
                + "$MTUTM,rov2,5.0,6.0,7.0,0.0,0.0,0.0,W,33\r\n$MTUTM,rov1,9.0,2.0,3.0,0.0,0.0,0.0,W,33\r\n");
        NmeaComportListener2 listener = new NmeaComportListener2("COM2", 4800);
        try {
            // Waits until rov1's east position is 9.0, the value from its second sentence, which
            // shows that a later sentence replaces the earlier one for the same body while rov2
            // keeps its own.
            waitFor(() -> listener.getUTM("rov1") != null && listener.getUTM("rov1").eastPosition.getDataValue() == 9.0);
            assertEquals(5.0, listener.getUTM("rov2").eastPosition.getDataValue(), 0);
            assertNull(listener.getUTM("rov3"));
        } finally {
            listener.closeCommPort();
        }
    }

    @Test
    public void serialOutputReachesListenerThroughAFifo() throws Exception {
        File fifo = new File(tmp.getRoot(), "nmea.fifo");
        // mkfifo has to exist and exit with 0; the pipe passes each write from NmeaSerialOutput to
        // the listener as it happens.
        assertEquals(0, new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor());
        File lines = tmp.newFile("lines.txt");
        Files.writeString(lines.toPath(), "$HEHDT,0042.00,T\n");
        System.setProperty("javax.comm.ports", "COM3=" + fifo);
        NmeaComportListener listener = new NmeaComportListener("COM3", 9600);
        try {
            // A one-line file is sent once, then the output ends.
            NmeaSerialOutput.main(new String[] {"/port=com3@9600", "/file=" + lines, "/looptime=1"});
            waitFor(() -> listener.currentHDT != null);
            assertEquals(42.0, listener.currentHDT.getTrueHeading(), 0);
        } finally {
            listener.closeCommPort();
        }
    }
}
