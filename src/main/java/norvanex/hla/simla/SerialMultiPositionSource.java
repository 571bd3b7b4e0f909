/*
 * Reads position and attitude for several bodies from an NMEA serial listener and packs them into
 * one flat array, with six values per body in the order the IDs were given to the constructor.
 * initializeSource opens the listener and must run before getPositions. finalizeSource stops the
 * parser, closes the port and drops the reference, so getPositions needs a fresh initializeSource
 * after that.
 */
package norvanex.hla.simla;

import norvanex.hla.app.HLAException;

import no.norvanex.tools.sensors.nmea.NmeaComportListener2;
import no.norvanex.tools.sensors.nmea.sentence.custom.UTM2;

public class SerialMultiPositionSource implements MultiPositionSource {
    
    private String comPort;
    private int baudRate;
    private NmeaComportListener2 nmeaListener;
    /**
     * Body IDs used as lookup keys into the listener; each ID's index fixes that body's slot in
     * the output array.
     */
    private String []bodies;
    private int nbdy;
    
    /** Creates a new instance of SerialMultiPositionSource */
    public SerialMultiPositionSource(String comPort, int baudRate, String[] bodies) {
	this.comPort = comPort;
	this.baudRate = baudRate;
        this.bodies = bodies;
        nbdy = bodies.length;
    }
    
    public int getNSourceBodies() { return nbdy; }

    public void initializeSource() throws HLAException {
	nmeaListener = new NmeaComportListener2(comPort,baudRate);
    }
    
    /**
     * pos must hold at least 6 * nbdy entries, and body ibdy fills pos[ibdy*6] through
     * pos[ibdy*6+5]; with two bodies, the second writes pos[6..11]. A body with no reading yet
     * gets all six slots zeroed. The last three values go through Math.toRadians, so they are
     * taken as degrees.
     */
    public void getPositions(double [] pos) throws HLAException {
	UTM2 utm;
        String bodyID;
	for ( int ibdy=0 ; ibdy<nbdy ; ibdy++ ) {
            bodyID = bodies[ibdy];
            utm = nmeaListener.getUTM(bodyID);
            if ( utm == null ) {
                pos[ibdy*6+0] = 0; pos[ibdy*6+1] = 0; pos[ibdy*6+2] = 0; pos[ibdy*6+3] = 0; pos[ibdy*6+4] = 0; pos[ibdy*6+5] = 0;
            }
            else {
                pos[ibdy*6+0] = utm.eastPosition.getDataValue();
                pos[ibdy*6+1] = utm.northPosition.getDataValue();
                pos[ibdy*6+2] = utm.verticalPosition.getDataValue();
                pos[ibdy*6+3] = Math.toRadians(utm.roll.getDataValue());
                pos[ibdy*6+4] = Math.toRadians(utm.pitch.getDataValue());
                pos[ibdy*6+5] = Math.toRadians(utm.yaw.getDataValue());
            }
        }
    }
   
    public void finalizeSource() throws HLAException {
        nmeaListener.stopParser();
	nmeaListener.closeCommPort();
	nmeaListener = null;
    }
}
