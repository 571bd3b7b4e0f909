package norvanex.hla.simla;

import norvanex.hla.app.HLAException;

/**
 * An interface to periodically get the position of
 * multiple bodies
 */
public interface MultiPositionSource {
   
   /**
    * Number of bodies the source can deliver; it is checked only after initializeSource.
    */
   public int getNSourceBodies();

   /**
    * Fills pos with six values per body, laid out body after body.
    */
   public void getPositions(double[] pos) throws HLAException;

   public void initializeSource() throws HLAException;

   public void finalizeSource() throws HLAException;
}
