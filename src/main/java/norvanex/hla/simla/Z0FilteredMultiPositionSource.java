/*
 * Wraps another multi-body source and patches dropouts in the third value of each body, where a
 * dropout is a reading of exactly zero. A nonzero reading passes through and is remembered. A zero
 * is replaced by the last remembered value for up to nstep consecutive calls and is then left as
 * zero. The body count, initialisation and finalisation are all delegated to the wrapped source.
 */
package norvanex.hla.simla;

import norvanex.hla.app.HLAException;

public class Z0FilteredMultiPositionSource implements MultiPositionSource {
    
    private int STATE_OK=0;
    private int STATE_FILTERING=1;
    private int STATE_ZERO=2;
    
    private int nstep;
    private MultiPositionSource source;
    private int info;
    
    private int nSourceBodies;
    private int [] state;
    private int [] nStepFiltered;
    /**
     * Last nonzero third value per body; it stays 0 until one is seen, so dropouts before the
     * first real reading are filled with 0.
     */
    private double [] validPos;
    
    /**
     * Creates a new instance of Z0FilteredMultiPositionSource
     */
    public Z0FilteredMultiPositionSource( MultiPositionSource source, int nstep, int info ) {
	this.nstep = nstep;
	this.source = source;
        this.info = info;
        nSourceBodies = source.getNSourceBodies();
        state = new int[nSourceBodies];
        nStepFiltered = new int[nSourceBodies];
        validPos = new double[nSourceBodies];
        for ( int ibdy=0 ; ibdy<nSourceBodies ; ibdy++ ) {
            state[ibdy] = STATE_ZERO;
            nStepFiltered[ibdy] = 0;
            validPos[ibdy] = 0;
        }
    }
    
    public int getNSourceBodies() { return source.getNSourceBodies(); }

    /**
     * Trace with nstep 2: readings 4.0, 0, 0, 0, 3.5 come out as 4.0, 4.0, 4.0, 0, 3.5, because
     * the counter reaches 2 after two fills and resets on the next nonzero value. Only index
     * ibdy*6+2 is changed; the other five values of each body pass through unchanged.
     */
    public void getPositions(double [] pos) throws HLAException {
	source.getPositions(pos);
        for ( int ibdy=0 ; ibdy<nSourceBodies ; ibdy++ ) {
            if ( pos[ibdy*6+2] != 0. ) {
                state[ibdy] = STATE_OK;
                validPos[ibdy] = pos[ibdy*6+2];
                nStepFiltered[ibdy] = 0;
            } else {
                if ( nStepFiltered[ibdy] < nstep ) {
                    state[ibdy] = STATE_FILTERING;
                    nStepFiltered[ibdy]++;
                    pos[ibdy*6+2] = validPos[ibdy];
                    if ( info > 1 ) System.out.println("      - filtering body "+ibdy+" # filtered steps "+nStepFiltered[ibdy]);
                } else {
                    state[ibdy] = STATE_ZERO;
                    nStepFiltered[ibdy]++;
                }
            }
        }
    }
    
    public void initializeSource() throws HLAException {
	source.initializeSource();
    }
    
    public void finalizeSource() throws HLAException {
	source.finalizeSource();
    }
}
