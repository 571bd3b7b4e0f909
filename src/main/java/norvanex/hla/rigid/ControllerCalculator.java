/*
 * Advances a position/velocity pair in place and reports the commanded position.
 */
package norvanex.hla.rigid;

public interface ControllerCalculator {
   public void updatePosVel(double[] posVel, double time);
   
   public double getCommandedPosition();
}
