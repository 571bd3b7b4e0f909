/*
 * Plays back a file of NMEA-style lines to a serial port in an endless back-and-forth order,
 * sleeping a set time before each line. main turns the /port, /file and /looptime switches into a
 * port name, baud rate, file name and pause, creates an instance with an Rs232Talker on that port,
 * and hands control to testOutput. testOutput buffers the file's lines, then steps through them,
 * writing each to the talker's output stream until an exception breaks the loop. Lines are either
 * rebuilt through the sentence class matching their tag, with UTM lines going through UTM2, or
 * sent raw with CR LF added, depending on ADDCHECKSUM.
 */
package no.norvanex.tools.sensors.nmea;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import no.norvanex.tools.communication.Rs232Talker;
import no.norvanex.tools.sensors.nmea.sentence.custom.UTM2;
import no.norvanex.tools.sensors.nmea.sentence.navigation.HDT;
import no.norvanex.tools.sensors.nmea.sentence.navigation.ROT;
import no.norvanex.tools.sensors.nmea.sentence.navigation.VTG;
import no.norvanex.tools.sensors.nmea.sentence.position.GGA;
import no.norvanex.tools.sensors.nmea.sentence.position.GLL;
import no.norvanex.tools.sensors.nmea.sentence.speedLog.VBW;
import no.norvanex.tools.sensors.nmea.sentence.speedLog.VHW;
import no.norvanex.tools.sensors.nmea.sentence.wind.MWV;

public class NmeaSerialOutput2 {

  /**
   * Kept by the no-argument constructor; the port and baud constructor swaps in its own talker.
   */
  private Rs232Talker serialOut = new Rs232Talker();
  /**
   * true routes each line through a sentence class before writing; false writes the line as read
   * plus CR LF.
   */
  private boolean ADDCHECKSUM = false;
  /**
   * Milliseconds slept before every write; the default gives two lines a second.
   */
  private long outputInterval = 500;

  public NmeaSerialOutput2() {
  }

  /**
   * The port and baud rate come from the caller; the remaining Rs232Talker arguments are fixed
   * here.
   */
  public NmeaSerialOutput2(String port, int baud) {
    serialOut =
        new Rs232Talker(port, baud, 8,
                        1, 0,
                        2000, null);
  }


  /**
   * Passed unchanged to Thread.sleep; a negative value throws IllegalArgumentException there,
   * caught outside the loop, which stops output before the first write.
   */
  public void setOutputInterval(long interval) {
    outputInterval = interval;
  }


  /**
   * Runs until something in the loop throws; there is no other exit, so main blocks here.
   */
  private void testOutput(String filename) {
    Vector<String> testDataBuffer = new Vector<String>();
    String dataLine;

    //----------------------------------------
    //  Reads the file into a data buffer
    //----------------------------------------

    int i = 0;
    // With no file name, or a one-character one, the buffer stays empty and the first elementAt
    // below throws, so no line is written.
    if (filename.length() > 1) {
      try {
        FileReader inputStream = new FileReader(filename);
        BufferedReader br = new BufferedReader(inputStream);
        do {
          // readLine gives null at end of file, and new String(null) then throws
          // NullPointerException, caught below as end of input; an empty line ends reading too,
          // dropping everything after it.
          dataLine = (String)(new String(br.readLine()));
          if (dataLine.length() > 0) {
            testDataBuffer.add(i++, dataLine);
          }
        } while (dataLine.length() > 0);
        br.close();
      } catch (NullPointerException ex) {
        // end of file reached
      } catch (FileNotFoundException ex) {
        ex.printStackTrace();
      } catch (IOException ex) {
        ex.printStackTrace();
      }
    }

    //----------------------------------------
    //  Outputs the content of the data buffer
    //----------------------------------------
    int sizeOfTestBuffer = i - 1;
    // sizeOfTestBuffer is the highest index. Bouncing between the ends gives, for two lines,
    // 0,1,0,1 and so on; for one line index 0 goes out once, then i is -1 and elementAt(-1)
    // throws, ending output.
    int direction = 1;
    String tmpMessage = "";
    String nmeaMsg = "";
    try {
      i = 0;
      for (;;) {
        tmpMessage = "";
        nmeaMsg = "";

        if (i >= sizeOfTestBuffer) {
          direction = -1;
        } else if (0 >= i) {
          direction = 1;
        }
        tmpMessage = (String)testDataBuffer.elementAt(i);
        i = i + direction;
        try {
          // Interruption is swallowed and the loop carries on.
          Thread.sleep(outputInterval);
        } catch (InterruptedException ex) {
        }

        // Each tag check is its own if, so when a line holds more than one tag the last one
        // checked decides; indexOf > 0 means a tag at the very start does not match. With no match
        // nmeaMsg stays empty and an empty write follows.
        if (ADDCHECKSUM) {
          if (tmpMessage.indexOf("HDT") > 0) {
            nmeaMsg = new HDT(tmpMessage).toString();
          }

          if (tmpMessage.indexOf("ROT") > 0) {
            nmeaMsg = new ROT(tmpMessage).toString();
          }

          if (tmpMessage.indexOf("VTG") > 0) {
            nmeaMsg = new VTG(tmpMessage).toString();
          }

          if (tmpMessage.indexOf("GGA") > 0) {
            nmeaMsg = new GGA(tmpMessage).toString();
          }

          if (tmpMessage.indexOf("GLL") > 0) {
            nmeaMsg = new GLL(tmpMessage).toString();
          }
          if (tmpMessage.indexOf("VBW") > 0) {
            nmeaMsg = new VBW(tmpMessage).toString();
          }
          if (tmpMessage.indexOf("VHW") > 0) {
            nmeaMsg = new VHW(tmpMessage).toString();
          }
          if (tmpMessage.indexOf("MWV") > 0) {
            nmeaMsg = new MWV(tmpMessage).toString();
          }
          // Lines tagged UTM are rebuilt with UTM2 here.
          if (tmpMessage.indexOf("UTM") > 0) {
            nmeaMsg = new UTM2(tmpMessage).toString();
          }
          // i has already moved, so the number shown is the index of the following line.
          System.out.println(i + " ->" + tmpMessage + " " +
                             "adding checksum -> " +
                             nmeaMsg);
        } else {
          // CR LF is added only in this branch; rebuilt sentences go out as their toString gives
          // them.
          nmeaMsg = tmpMessage + "\r\n";
          System.out.println(i + " -> ( no checksum ) -> " + nmeaMsg);
        }
        if (serialOut != null) {
          // Bytes come from the platform default charset; a failing write throws to the outer
          // catch and ends output.
          serialOut.serialPortOutputStream.write(nmeaMsg.getBytes());
        } else {
          System.out.
              println("No comport driver alocated for this applicatiop");
        }
      }
    } catch (Exception ex) {
      //return nr - no data avalable or end of test array buffer
    }
  }

  //-------------------------------------------------------------------------
  //    Main  - takes arguments
  //-------------------------------------------------------------------------
  public static void main(String[] argv) {
    // Without switches the program targets COM1 at 4800 baud with an empty file name, so it sends
    // nothing.
    String commport = "COM1";
    int baudrate = 4800;
    String testFile = "";
    int loopTime = 0;

    // Missing arguments only trigger the usage text; the program still runs on the defaults.
    if (argv.length < 1) {
      System.out.println("Usage:");
      System.out.println("NmeaSerialOutput /arguments");
      System.out.println("Argument");
      System.out.println("/port=COM2@9600 \t - NMEA output connected to comm port 2 at 9600 baud");
      System.out.println("/file=C:\file.txt \t - NMEA test file");
      System.out.println("/looptime=nnn - output speed in millisec");
    }
    // Parse command line arguments
    for (int i = 0; i < argv.length; i++) {
      // Text between '=' and '@' is the port, upper-cased, and the rest the baud rate, so
      // "/port=com3@4800" gives COM3 at 4800. A switch lacking '@' makes substring throw; later
      // switches override earlier ones.
      if (argv[i].startsWith("/port=")) {
        int start = argv[i].indexOf("=");
        int split = argv[i].indexOf("@");
        commport = argv[i].substring(start + 1, split).trim().toUpperCase();
        baudrate = Integer.parseInt(argv[i].substring(split + 1));
      }

      else if (argv[i].startsWith("/file=")) {
        int start = argv[i].indexOf("=");
        testFile = argv[i].substring(start + 1).trim();
      }

      else if (argv[i].startsWith("/looptime=")) {
        int start = argv[i].indexOf("=");
        System.out.println("*************** > " +
                           argv[i].substring(start + 1).trim());
        // Non-numeric text throws NumberFormatException; values of zero or less leave the default
        // pause in place.
        loopTime = Integer.parseInt(argv[i].substring(start + 1).trim());
      }

    }

    NmeaSerialOutput2 serOut = new NmeaSerialOutput2(commport, baudrate);

    if (loopTime > 0) {
      serOut.setOutputInterval(loopTime);
      System.out.println("loop time set to" + String.valueOf(loopTime));
    }
    // start output
    serOut.testOutput(testFile);

  }

}
