/*
 * Assembles sentences from a serial port with the same character state machine as
 * NmeaComportListener but parses only sentences whose type ends in "UTM", keeping the latest one
 * per body identifier. serialEvent reads every available character, and each completed UTM
 * sentence becomes a UTM2 stored in a map under its bodyID value, which getUTM looks up. Writer
 * and reader both lock the map itself, so a lookup never sees it mid-update.
 */
package no.norvanex.tools.sensors.nmea;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

import no.norvanex.tools.communication.Rs232Talker;
import no.norvanex.tools.sensors.nmea.sentence.custom.UTM2;

public class NmeaComportListener2 implements SerialPortEventListener {
    public DataInputStream serialPortInputStream;
    private boolean start=false;
    private Rs232Talker serialInputPort;
    private boolean printIncommingAndParcedData=false;
    private char[] readBuffer;
    private int buffNdx;
    public int lengthOfMessage;
    private boolean sentenceBegan;
    private boolean startFound;
    private boolean fullSentence;
    private int lastCharCount;

    private static final int BUFFERLENGTH = 128;

    //list of send sentences.
    private final HashMap<String,UTM2> currentUTMs;

    /**
     * Returns the newest UTM2 received for bodyID, or null when none has arrived under that key.
     */
    public UTM2 getUTM(String bodyID){
        synchronized (currentUTMs) {
            return currentUTMs.get(bodyID);
        }
    }


    /**
     * Same reset as in NmeaComportListener: empty 128-character buffer and no sentence started.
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
     * Opens no port; main uses it to test buildSentence. The final map has to be assigned in each
     * constructor.
     */
    public NmeaComportListener2() {
      startupConfig();
      start=true;
      currentUTMs = new HashMap<>();
    }

    public NmeaComportListener2(String commPort, int baud){
      startupConfig();
      // Created before Rs232Talker registers this object as listener, so the map exists before any
      // event can be delivered.
      currentUTMs = new HashMap<>();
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

        if (start) {
            switch (event.getEventType()) {
            case SerialPortEvent.DATA_AVAILABLE:
                try {
                    // Drains all buffered characters; sentence state carries across events through
                    // the fields.
                    while (serialPortInputStream.available() > 0) {
                        char element = (char) serialPortInputStream.read();
                        //Build message from char array of bytes
                        buildSentence(element);

                        if (fullSentence) {

                            // Characters 1 to 5, e.g. "MTUTM" for "$MTUTM,..."; only the last
                            // three letters decide the type.
                            sentenceId= new String(readBuffer,1,5);
                            if (sentenceId.endsWith("UTM")) {
                                String theString = new String(readBuffer,0,buffNdx);
                                UTM2 tmpUTM = new UTM2(theString);
                                synchronized (currentUTMs) {
                                    // A later sentence with the same body ID replaces the earlier
                                    // one, so the map holds one entry per distinct ID.
                                    currentUTMs.put(tmpUTM.bodyID.getDataValue(), tmpUTM);
                                }
                                if (printIncommingAndParcedData){
                                  System.out.println(">"+tmpUTM.toString());
                                }
                            }
                        }
                    }
                }
                catch (IOException ex) {
                    // Read errors are only logged; assembly state is kept for the next event.
                    System.out.println("IOException ex "+ex.getMessage());
                }
            }
        }

    }

    /**
     * Start the parsing of nmea sentences
     */
    public void startParser(){
      start=true;
    }

    /**
     * Clears start so later events are ignored; the map keeps its last entries for getUTM.
     */
    public void stopParser(){
      start=false;
    }

    public void closeCommPort(){
      serialInputPort.closePort();
    }

    /**
     * Same state machine as NmeaComportListener: '$' restarts, '*' means four more characters end
     * the sentence, otherwise the first control character means one more does; the test string
     * completes on '\n' with 54 characters stored.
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
      // Checked after the store so the last line-end character stays in the buffer.
      if (startFound && lastCharCount == 0) {
        //Received last character of message!
        fullSentence = true;
        sentenceBegan = false;
        startFound = false;
      }
    }

    /**
     * Self-test on one UTM sentence, then opens the port named in argv[0], e.g. "COM2@9600", and
     * enables echo of each stored UTM2.
     */
    public static void main(String[] argv) {
      String tst = "$MTUTM,632700.36,7031677.89,-250.65,0.00,0.00,207.00\r\n";
      NmeaComportListener2 ncl = new NmeaComportListener2();
      for (int i=0;i<tst.length();i++){
        ncl.buildSentence(tst.charAt(i));
      }
      String sentenceId = new String(ncl.readBuffer,1,5);

      UTM2 tmpUTM=null;

      if (sentenceId.endsWith(new String("UTM"))) {
        String theString = new String(ncl.readBuffer,0,ncl.buffNdx);
        tmpUTM = new UTM2(theString);
      }

      System.out.println(tmpUTM.toString());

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


        NmeaComportListener2 nmeaData = new NmeaComportListener2(commport,baudrate);
        nmeaData.printIncommingAndParcedData=true;
    }

}
