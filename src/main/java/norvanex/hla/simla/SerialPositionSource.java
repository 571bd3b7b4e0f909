/*
 * Single-body counterpart that copies the listener's current UTM reading into a six-entry array:
 * three position values, then three angles turned from degrees to radians. initializeSource must
 * run before getPosition. finalizeSource stops the parser, closes the port and clears the
 * listener.
 */
package norvanex.hla.simla;

import norvanex.hla.app.HLAException;

import no.norvanex.tools.sensors.nmea.NmeaComportListener;
import no.norvanex.tools.sensors.nmea.sentence.custom.UTM;

public class SerialPositionSource implements PositionSource {
    
    private String comPort;
    private int baudRate;
    private NmeaComportListener nmeaListener;
    
    /** Creates a new instance of SerialPositionSource */
    public SerialPositionSource(String comPort, int baudRate) {
	this.comPort = comPort;
	this.baudRate = baudRate;
    }
    
    
    public void initializeSource() throws HLAException {
	nmeaListener = new NmeaComportListener(comPort,baudRate);
    }
    
    /**
     * pos needs at least six entries; while the listener has no reading yet, all six are set to
     * zero rather than left as they were.
     */
    public void getPosition(double [] pos) throws HLAException {
	UTM utm;
	utm = nmeaListener.currentUTM;
        if ( utm == null ) {
            pos[0] = 0; pos[1] = 0; pos[2] = 0; pos[3] = 0; pos[4] = 0; pos[5] = 0;
        }
        else {
            pos[0] = utm.eastPosition.getDataValue();
            pos[1] = utm.northPosition.getDataValue();
            pos[2] = utm.verticalPosition.getDataValue();
            pos[3] = Math.toRadians(utm.roll.getDataValue());
            pos[4] = Math.toRadians(utm.pitch.getDataValue());
            pos[5] = Math.toRadians(utm.yaw.getDataValue());
        }
    }
   
    public void finalizeSource() throws HLAException {
        nmeaListener.stopParser();
	nmeaListener.closeCommPort();
	nmeaListener = null;
    }
}
