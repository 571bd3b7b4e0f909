package norvanex.hla.simla;

import norvanex.hla.app.HLAException;

/**
 * An interface to periodically get the position of
 * a body.
 */
public interface PositionSource {
   
   /**
    * Fills pos with one body's six position values.
    */
   public void getPosition(double[] pos) throws HLAException;

   public void initializeSource() throws HLAException;

   public void finalizeSource() throws HLAException;
}
