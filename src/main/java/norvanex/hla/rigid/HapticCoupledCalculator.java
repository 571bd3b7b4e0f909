package norvanex.hla.rigid;

/**
 * Calculations for haptic coupled control used for
 * bodies with children. 
 *
 */
public class HapticCoupledCalculator implements ControllerCalculator {

   private double maxVel;
   private double minValue;
   private double maxValue;
   private double acc;
   private double time0;
   private double vel0;
   private double pos0;
   private boolean coupled = true;
   
   
   private ConnectedBodyPart part;
   
   private HapticCommandSignal commandSignal;
   
   //
   // For acceleration/ramping
   //
   private double previousCommand = 0.0;
   private boolean moving = false;
   
   // First time step assumption.
   private double dt = 1.0;
   
   
   public HapticCoupledCalculator(
         double maxVel,
         double minValue,
         double maxValue,
         double accTime,
         HapticCommandSignal commandSignal,
         ConnectedBodyPart part
   ) {
      
      this.maxVel = maxVel;
      this.minValue = minValue;
      this.maxValue = maxValue;
      this.commandSignal = commandSignal;
      
      // Side effect: it overwrites the deadzone on the shared command signal, to 20% of maxVel.
      commandSignal.setDeadzone(0.2*maxVel);
      
      this.acc = Math.abs(maxVel/accTime); 
      this.part = part;
      
   }
   
   double debugVel = -1;
   
   @Override
   public void updatePosVel(double[] posVel, double time) {
      // Time must not go backwards, because each step integrates from time0.
      if(time < time0) throw new IllegalStateException("time < time0");
      
      double commandVel = 0.0; // For safety...
      // Each step integrates with the previous step's command. The new command takes effect one
      // step late, which gives the ramping.
      if(coupled) {
         commandVel = getCoupledVelocity(commandSignal.getData());
      }
      
      if(!moving) {
         time0 = time;
         pos0 = posVel[0];
         vel0 = posVel[1];
         moving = true;
      }
      
      // Calculate ramped velocity
      //
      // Use previous command velocity to get ramping...
      integratePosVel(time,previousCommand,posVel);
      previousCommand = commandVel;
      
      // The end point limits are hard coded here.
      // We are reaching a failure state meaning something is 
      // wrong if that happens
      checkRangeAndProceed(posVel, time);
      
   }
   
   
   @Override
   public double getCommandedPosition() {
      return pos0;
   }
   
   protected CommandSignal getCommandSignal() {
      return commandSignal;
   }
   
   /**
    * Used for coupled velocity control. 
    * 
    * Hardcoded limits are used here. Might be better to 
    * add a checkConditions method to the controller.
    * 
    * @param commandVel
    * @return
    */
   private double getCoupledVelocity(double commandVel) {
      if(commandVel > 0.0) {
         // Check top...
         AbstractBodyController parent = part.getParent().getController(0);
         
         if(parent.isCoupling()) {
            // The threshold is the distance covered in one step at the full range divided by
            // maxVel. dt comes from the previous step and starts at 1.0.
            double threshold = Math.abs(parent.getMaxValue()-parent.getMinValue())/parent.getMaxVel()*dt;

            // Moving up is only allowed while the parent is within the threshold of its max.
            // Otherwise the command becomes zero.
            if(Math.abs(parent.getPosition()-parent.getMaxValue()) > threshold) {
               commandVel = 0.0;
            }
     
         }
         
      }
      else if(commandVel < 0.0 && part.hasChild(0)) {
         // Check bottom...
         AbstractBodyController child = part.getChild(0).getController(0);
         
         double threshold = Math.abs(child.getMaxValue()-child.getMinValue())/child.getMaxVel()*dt;

         if(Math.abs(child.getPosition()-child.getMinValue()) > threshold) {
            commandVel = 0.0;
         }
         
      }
      return commandVel;
      
   }

   
   //
   // Methods
   //
 
   /**
    * The integration of velocity and position. This is 
    * the real brain for the trajectory generation
    * for an individual DOF. 
    * 
    * @param time
    * @param commandVel
    * @param posVel
    */
   private void integratePosVel(double time, double commandVel, double[] posVel) {
      // dt is also stored here for use in getCoupledVelocity.
      dt = time-time0;
      double sign = commandVel > vel0 ? 1.0 : -1.0;
      
      // Default values.
      double pos1,vel1;
      
      double timeAcc = Math.abs((commandVel-vel0)/(acc));
      
      
      if(dt <= timeAcc) {
         // Accelerating...
         pos1 = pos0+vel0*dt+sign*0.5*acc*dt*dt;
         vel1 = vel0+sign*acc*dt;
        
      }
      else {
         // Cruising...
         double tConstVel = dt-timeAcc;
         double posAcc = pos0+vel0*timeAcc+sign*0.5*acc*timeAcc*timeAcc;
         pos1 = posAcc+commandVel*tConstVel;
         vel1 = commandVel;
      }

      posVel[0] = pos1;
      posVel[1] = vel1;
      
   }
   
   /**
    * To used when we reach an end.
    * @param posVel
    * @param time
    */
   private void checkRangeAndProceed(double[] posVel, double time) {
      if(posVel[0] < minValue) {
         posVel[0] = minValue;
         posVel[1] = 0.0;
         
      }
      else if(posVel[0] > maxValue) {
         // Hitting an end forces velocity to zero, so the next ramp starts from rest.
         posVel[0] = maxValue;
         posVel[1] = 0.0;
     
      }
      
      //
      // Next time and position.
      //
      time0 = time;
      vel0 = posVel[1];
      // The clamped state becomes the start of the next interval.
      pos0 = posVel[0];
   }

}
