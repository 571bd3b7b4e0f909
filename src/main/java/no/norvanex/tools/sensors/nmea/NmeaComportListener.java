/*
 * Reads NMEA-style text from a serial port one character at a time, assembles complete sentences
 * and parses each known sentence type into the matching public field. The two-argument constructor
 * opens the port through Rs232Talker with this object as listener; serialEvent then drains the
 * input stream, feeds every character to buildSentence, and when the state machine marks a
 * sentence complete it picks a parser from the last three letters of characters 1 to 5 (for
 * "$GPGGA" that is "GGA"). The currentXXX fields hold the most recently parsed sentence of each
 * type, and the start flag gates whether events are processed at all.
 */
package no.norvanex.tools.sensors.nmea;

import java.io.DataInputStream;
import java.io.IOException;

import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

import no.norvanex.tools.communication.Rs232Talker;
import no.norvanex.tools.sensors.nmea.sentence.custom.UTM;
import no.norvanex.tools.sensors.nmea.sentence.navigation.HDT;
import no.norvanex.tools.sensors.nmea.sentence.navigation.ROT;
import no.norvanex.tools.sensors.nmea.sentence.navigation.VTG;
import no.norvanex.tools.sensors.nmea.sentence.position.GGA;
import no.norvanex.tools.sensors.nmea.sentence.position.GLL;
import no.norvanex.tools.sensors.nmea.sentence.speedLog.VBW;
import no.norvanex.tools.sensors.nmea.sentence.speedLog.VHW;
import no.norvanex.tools.sensors.nmea.sentence.wind.MWV;

public class NmeaComportListener implements SerialPortEventListener {
    public DataInputStream serialPortInputStream;
    private boolean start=false;
    private Rs232Talker serialInputPort;
    private boolean printIncommingAndParcedData=false;
    /**
     * Holds the sentence being assembled from '$' onward; characters past BUFFERLENGTH are dropped
     * while buffNdx stays at 128, so an overlong sentence reaches the parser truncated.
     */
    private char[] readBuffer;
    /**
     * Count of stored characters and next write position; serialEvent uses it as the sentence
     * length.
     */
    private int buffNdx;
    public int lengthOfMessage;
    /**
     * sentenceBegan is set by '$'; startFound means the tail of the sentence has begun and
     * lastCharCount counts how many characters remain; fullSentence stays set from completion
     * until the next '$'.
     */
    private boolean sentenceBegan;
    private boolean startFound;
    private boolean fullSentence;
    private int lastCharCount;

    private static final int BUFFERLENGTH = 128;

    //list of send sentences.
    public GGA currentGGA;
    /**
     * Like currentGGA, each of these fields is replaced by a new object per parsed sentence and
     * stays null until its type first arrives.
     */
    public GLL currentGLL;
    public HDT currentHDT;
    public MWV currentMWV;
    public ROT currentROT;
    public UTM currentUTM;
    public VBW currentVBW;
    public VHW currentVHW;
    public VTG currentVTG;


    /**
     * Resets the assembly state and allocates a fresh 128-character buffer; both constructors call
     * it before any character can be fed in.
     */
    private void startupConfig(){
      buffNdx = 0;
      sentenceBegan = false;
      startFound = false;
      fullSentence = false;
      lengthOfMessage = BUFFERLENGTH;

      //Allocate char array for the sentence
      readBuffer = new char[BUFFERLENGTH];

    }

    /**
     * Opens no port and leaves serialPortInputStream null; main uses this form to drive
     * buildSentence directly.
     */
    public NmeaComportListener() {
      startupConfig();
      start=true;
    }

    /**
     * Opens commPort at the given baud with 8 data bits, 1 stop bit, no parity and a 2000 ms open
     * timeout, registering this object as the listener; Rs232Talker ends the process if the port
     * is missing or fails to open.
     */
    public NmeaComportListener(String commPort, int baud){
      startupConfig();
      serialInputPort = new Rs232Talker(commPort, baud, 8, 1, 0, 2000, this);
      serialPortInputStream = serialInputPort.serialPortInputStream;
      start=true;
    }


    /**
     * This function is called by the serial port
     * @param event SerialPortEvent
     */
    @Override
    public void serialEvent(SerialPortEvent event) {
        String sentenceId="";

        // When stopParser has cleared start, events are ignored and their bytes stay unread in the
        // stream.
        if (start) {
            switch (event.getEventType()) {
            case SerialPortEvent.DATA_AVAILABLE:
                try {
                    // Reads until nothing is buffered, so one event can complete several sentences
                    // and a sentence can span several events, since buildSentence keeps its state
                    // in fields.
                    while (serialPortInputStream.
                           available() > 0) {
                        char element = (char) serialPortInputStream.read();
                        //Build message from char array of bytes
                        buildSentence(element);

                        if (fullSentence) {

                            // Characters 1 to 5 hold talker and type, e.g. "GPGGA" from
                            // "$GPGGA,..."; matching only the last three letters accepts any
                            // talker prefix.
                            sentenceId= new String(readBuffer,1,5);

                            if (sentenceId.endsWith("GGA")) {
                                // Everything up to buffNdx, including '$', any '*' checksum and
                                // the trailing CR LF, goes to the parser.
                                String theString = new String(readBuffer,0,buffNdx);
                                GGA tmpGGA = new GGA(theString);
                                currentGGA=tmpGGA;
                                if (printIncommingAndParcedData){
                                  System.out.println(">"+currentGGA.toString());
                                }
                            } else if (sentenceId.endsWith("GLL")) {
                                String theString = new String(readBuffer,0,buffNdx);
                                GLL tmpGLL = new GLL(theString);
                                currentGLL=tmpGLL;
                                if (printIncommingAndParcedData){
                                  System.out.println(">"+currentGLL.toString());
                                }

                            } else if (sentenceId.endsWith("HDT")) {
                                String theString = new String(readBuffer,0,buffNdx);
                                HDT tmpHDT = new HDT(theString);
                                currentHDT=tmpHDT;
                                if (printIncommingAndParcedData){
                                  System.out.println(">"+currentHDT.toString());
                                }
                            } else if (sentenceId.endsWith("ROT")) {
                                String theString = new String(readBuffer,0,buffNdx);
                                ROT tmpROT = new ROT(theString);
                                currentROT=tmpROT;
                                if (printIncommingAndParcedData){
                                  System.out.println(">"+currentROT.toString());
                                }
                            } else if (sentenceId.endsWith("UTM")) {
                                String theString = new String(readBuffer,0,buffNdx);
                                UTM tmpUTM = new UTM(theString);
                                currentUTM=tmpUTM;
                                if (printIncommingAndParcedData){
                                  System.out.println(">"+currentUTM.toString());
                                }
                            } else if (sentenceId.endsWith("MWV")) {
                                String theString = new String(readBuffer,0,buffNdx);
                                MWV tmpMWV = new MWV(theString);
                                currentMWV=tmpMWV;
                                if (printIncommingAndParcedData){
                                  System.out.println(">"+currentMWV.toString());
                                }
                            } else if (sentenceId.endsWith("VBW")) {
                                String theString = new String(readBuffer,0,buffNdx);
                                VBW tmpVBW = new VBW(theString);
                                currentVBW=tmpVBW;
                                if (printIncommingAndParcedData){
                                  System.out.println(">"+currentVBW.toString());
                                }
                            } else if (sentenceId.endsWith("VHW")) {
                                String theString = new String(readBuffer,0,buffNdx);
                                VHW tmpVHW = new VHW(theString);
                                currentVHW=tmpVHW;
                                if (printIncommingAndParcedData){
                                  System.out.println(">"+currentVHW.toString());
                                }
                            } else if (sentenceId.endsWith("VTG")) {
                                String theString = new String(readBuffer,0,buffNdx);
                                VTG tmpVTG = new VTG(theString);
                                currentVTG=tmpVTG;
                                if (printIncommingAndParcedData){
                                  System.out.println(">"+currentVTG.toString());
                                }
                            }
                        }
                    }
                }
                catch (IOException ex) {
                    // A read failure is only logged; the sentence state is kept and the next event
                    // continues from it.
                    System.out.println("IOException ex "+ex.getMessage());
                }
            }
        }

    }

    /**
     * Start the parsing of nmea sentences
     */
    public void startParser(){
      // Resumes event handling; a partly built sentence from before the stop is kept in the
      // buffer.
      start=true;
    }

    public void stopParser(){
      start=false;
    }

    public void closeCommPort(){
      serialInputPort.closePort();
    }

    /**
     * Advances the sentence state machine by one character. '$' restarts at index 0; '*' inside a
     * sentence means four more characters end it, e.g. "*2B\r\n" counts 4,3,2,1,0 over
     * '2','B','\r','\n'; otherwise the first control character means one more ends it. For the
     * test string in main, '\r' sets lastCharCount to 1 and '\n' brings it to 0, so the sentence
     * completes with buffNdx at 54 and both line-end characters stored.
     */
    private void buildSentence(char c){
      if (c =='$'){
        //Start new message and reset State flags
        buffNdx = 0;
        sentenceBegan = true;
        startFound = false;
        fullSentence = false;
      }else if (sentenceBegan && c=='*'){
        //The next 4 characters is part of the message
        startFound = true;
        lastCharCount = 4;
      }else if (startFound){
        lastCharCount--;
      }else if (Character.isISOControl(c) && lastCharCount!=1){
        //The next character is part of the message
        startFound = true;
        lastCharCount = 1;
      }

      //Store characters in 'readBuffer' array (if there is room):
      if (sentenceBegan && buffNdx < BUFFERLENGTH) {
        readBuffer[buffNdx++] = c;
      }
      // Checked after the store so the final character is in the buffer; clearing sentenceBegan
      // stops storing until the next '$'.
      if (startFound && lastCharCount == 0) {
        //Received last character of message!
        fullSentence = true;
        sentenceBegan = false;
        startFound = false;
      }
    }

    /**
     * Runs a self-test on a fixed UTM sentence, then opens the port given in argv[0] and turns on
     * echo of parsed sentences.
     */
    public static void main(String[] argv) {
      String tst = "$MTUTM,632700.36,7031677.89,-250.65,0.00,0.00,207.00\r\n";
      NmeaComportListener ncl = new NmeaComportListener();
      for (int i=0;i<tst.length();i++){
        ncl.buildSentence(tst.charAt(i));
      }
      // Reads the buffer directly as serialEvent does; for the test string this yields "MTUTM".
      String sentenceId = new String(ncl.readBuffer,1,5);

      UTM tmpUTM=null;

      if (sentenceId.endsWith(new String("UTM"))) {
        String theString = new String(ncl.readBuffer,0,ncl.buffNdx);
        tmpUTM = new UTM(theString);
      }

      System.out.println(tmpUTM);

      String commport="COM1";
      int baudrate=4800;

      if (argv.length<1){
          System.out.println("Usage:");
          System.out.println(
                  "NmeaComportListener /arguments");
          System.out.println("Argument");
          System.out.println(
              "COM2@9600 \t - NMEA source is connected to comm port 2 at 9600 baud");
        }
        if (argv.length>0){
            //Arguments passed to the program?
            int start = argv[0].indexOf("=");
            int split = argv[0].indexOf("@");

            commport = argv[0].substring(start+1,split).trim().toUpperCase();
            baudrate = Integer.parseInt(argv[0].substring(split+1));
        }else{
            System.out.println("Using default settings....");
        }


        NmeaComportListener nmeaData = new NmeaComportListener(commport,baudrate);
        // Makes serialEvent print each parsed sentence with a '>' prefix.
        nmeaData.printIncommingAndParcedData=true;
    }

}
