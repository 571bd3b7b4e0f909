/*
 * Drives one degree of freedom of a connected body part by velocity commands. The constructor
 * seeds a two-element position/velocity buffer from the part's current values at index idof. Each
 * update passes that buffer to a VelocityControllerCalculator, which advances it to the given
 * time, and then writes both values back into the part. Update and getMoveVelocity share one
 * monitor, so a reader never sees a half-written pair.
 */
package norvanex.hla.rigid;

public class BodyVelocityController extends AbstractBodyController {
   
   private VelocityControllerCalculator calc;
   private double[] posVel;
   private CommandSignal commandSignal;
   private boolean coupling;
  
   

   public BodyVelocityController(String name, ConnectedBodyPart part, int idof, double minValue, double maxValue, 
                                               double maxVel, // [m/s] or [rad/s]
                                               double accTime,
                                               CommandSignal commandSignal,
                                               boolean coupling) {
                                                
      super(name,part,idof,minValue,maxValue,maxVel,accTime);
      this.commandSignal = commandSignal;
      this.coupling = coupling;
      // Coupled controllers also hand the part to the calculator. The boolean argument is true
      // only for idof 4 and 5.
      if(coupling) calc = new VelocityControllerCalculator(maxVel,minValue,maxValue,accTime,idof>3,commandSignal,part);
      else         calc = new VelocityControllerCalculator(maxVel,minValue,maxValue,accTime,idof>3,commandSignal);
      posVel = new double[2];
      posVel[0] = this.partPos.get(idof);
      posVel[1] = this.partVel.get(idof);
      
   }
   
   
   @Override
   public boolean isCoupling() {
      return coupling;
   }
   
   public synchronized double getMoveVelocity() {
      return posVel[1];
   }
  
   
   //
   // The main methods.
   // 
   @Override
   synchronized void update(int istep, double time) {
      calc.updatePosVel(posVel,time);
      partPos.set(idof, posVel[0]);
      partVel.set(idof, posVel[1]);
   }

   
   protected CommandSignal getCommandSignal() {
      return this.commandSignal;
   }

}
