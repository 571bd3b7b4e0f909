/*
 * Finds a named serial port through javax.comm, opens it with the given line settings and exposes
 * its input and output streams to callers. The full constructor checks the name against the
 * enumerated ports, opens the port under the given timeout, wraps its input stream, registers the
 * supplied listener for data-available events and then applies baud rate, data bits, stop bits and
 * parity. Any failure along the way prints a message, lists the available ports and ends the
 * process with exit code 1, so returning from that constructor means the port is open.
 */
package no.norvanex.tools.communication;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;
import javax.comm.SerialPortEventListener;

public class Rs232Talker {
    private CommPortIdentifier portId;
    private SerialPort serialPort;

    /**
     * Buffered wrapper over the port's input stream; the NMEA listeners copy this reference after
     * construction and read it byte by byte from serialEvent.
     */
    public DataInputStream serialPortInputStream;
    public OutputStream serialPortOutputStream;
    private SerialPortEventListener asignedListenerObject;

    public Rs232Talker() {
    }

    /**
     * dataPort must equal a name reported by CommPortIdentifier, e.g. "COM1"; timeOut is the
     * milliseconds open() waits for the port to become free, and listenerObject receives the
     * port's events.
     */
    public Rs232Talker(String dataPort, int baudRate, int dataBits,
                       int stopBits, int parity, int timeOut,
                       SerialPortEventListener listenerObject) {
        String tempPortId;
        boolean foundSpecifiedPoer=false;

        // initialize serial port

        Enumeration portIdentifiers = CommPortIdentifier.getPortIdentifiers();
        if (!portIdentifiers.hasMoreElements()) {
            System.err.println("No Commport(s) found - EXIT");
            System.exit(1);
        }

        // The loop visits every port even after a match, so portId ends on the last enumerated
        // one; it is looked up again by name before opening.
        while (portIdentifiers.hasMoreElements()) {
            portId = (CommPortIdentifier) portIdentifiers.nextElement();

            tempPortId = portId.getName();
            if (dataPort.equals(tempPortId)) {
                foundSpecifiedPoer=true;
                if (listenerObject!=null){
                    System.out.println("Opening port " + dataPort +
                                       "@" + String.valueOf(baudRate)+" for application "+ listenerObject.getClass().getName());
                }else{
                    System.out.println("Opening port " + dataPort +
                                       "@" + String.valueOf(baudRate));
                }
            }
        }
        if (!foundSpecifiedPoer){
          System.err.println("Requested commport ("+dataPort+") does not exist - EXIT");
          listAllPorts();
          System.exit(1);
        }
        asignedListenerObject = listenerObject;
        try {
            portId = CommPortIdentifier.getPortIdentifier(dataPort);
            serialPort = (SerialPort) portId.open("Serial Port id " + dataPort, timeOut);
            serialPortInputStream = new DataInputStream(new BufferedInputStream(serialPort.
                    getInputStream()));
            serialPortOutputStream = serialPort.getOutputStream();
            //open up for reading
            serialPort.addEventListener(asignedListenerObject);
            // Without this flag the port sends no DATA_AVAILABLE events, which is the only event
            // type the NMEA listeners handle.
            serialPort.notifyOnDataAvailable(true);
            // set serial port mode: given data bits, stop bits and parity

            serialPort.setSerialPortParams(baudRate, dataBits, stopBits, parity);
        }
        catch (Exception e) {
            System.err.println("ERROR with " + dataPort + " port: " + e);
            e.printStackTrace();
            listAllPorts();
            System.exit(1);
        }

    }

    /**
     * Prints all commports available in the system to system.out
     */
    private void listAllPorts() {
        Enumeration portIdentifiers = CommPortIdentifier.getPortIdentifiers();
        System.out.println("Available ports:");
        while (portIdentifiers.hasMoreElements()) {
            // This overwrites the portId field, which is only used transiently here and in the
            // constructor.
            portId = (CommPortIdentifier) portIdentifiers.nextElement();
            System.out.println(portId.getName() + " owner : " +
                               portId.getCurrentOwner());
        }
    }

    /**
     * Releases the port opened by the full constructor so another owner can open it.
     */
    public void closePort(){
      serialPort.close();
    }
}
