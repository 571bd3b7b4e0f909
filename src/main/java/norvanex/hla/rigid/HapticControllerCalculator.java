/*
 * Drives a degree of freedom toward the position that a HapticCommandSignal reports, moving at
 * full speed or not at all. Each updatePosVel reads the reference and picks a target velocity. The
 * target is ±maxVel when the error exceeds both 0.03 and the current braking distance; otherwise
 * it is zero. The calculator then ramps from the previous step's velocity toward that target at
 * constant acceleration. The result is clamped to the range, kept as the next step's start and
 * handed to the signal.
 */
package norvanex.hla.rigid;

public class HapticControllerCalculator implements ControllerCalculator {

   private double maxVel;
   private double minValue;
   private double maxValue;
   private double acc;
   private double time0;
   private double vel0;
   private double pos0;
   private HapticCommandSignal commandSignal;
   private boolean initialized = false;
   
   private double refPos;
   
   public HapticControllerCalculator(
         double maxVel,
         double minValue,
         double maxValue,
         double accTime,
         HapticCommandSignal commandSignal
   ) {
      
      this.maxVel = maxVel;
      this.minValue = minValue;
      this.maxValue = maxValue;
      this.commandSignal = commandSignal;
    
      // For example, maxVel 2 with accTime 0.5 gives an acceleration of 4.
      this.acc = Math.abs(maxVel/accTime); 
   }
   
   
   @Override
   public void updatePosVel(double[] posVel, double time) {
      if(time < time0) throw new IllegalStateException("time < time0");
      // The first call adopts the caller's pair as the baseline. time0 starts at 0, so a negative
      // first time throws above.
      if(!initialized) {
         // Init.
         time0 = time;
         pos0 = posVel[0];
         vel0 = posVel[1];
         initialized = true;
      }
      
      refPos = commandSignal.getData();
      
      // New command velocity...
      
      // Break length...
      double braketime = posVel[1]/acc;
      double brakelength = posVel[1]*braketime-signum(posVel[1])*0.5*acc*braketime*braketime;
      // This overrides the previous line with v²/(2·acc); for example, v 2 and acc 4 give 0.5.
      brakelength = Math.abs(posVel[1]*posVel[1]/(2*acc)); 
      double posError = Math.abs(refPos-posVel[0]);
      
      double errorLimit = 0.03;
      
      double commandVel;
      if(posError > errorLimit) {
         if(posError > brakelength) commandVel = signum(refPos-posVel[0])*maxVel;
         else commandVel = 0.0;
      }
      else commandVel = 0.0;
      
      
      if(Math.abs(commandVel) > maxVel) {
         commandVel = signum(commandVel)*maxVel;
        
      }
      
    
      // Calculate current position 
      integratePosVel(time,commandVel,posVel);
      checkRangeAndProceed(posVel, time);

      // Make current posVel available from commandSignal...
      this.commandSignal.setCurrentPosVel(posVel);
      
   }
   
   private double signum(double value) {
      if(value == 0.0) return 0.0;
      else if(value > 0.0) return 1.0;
      else return -1.0;
   }
   
   
   @Override
   public double getCommandedPosition() {
      return refPos;
   }
   
   
   //
   // Methods
   //
   
   private void integratePosVel(double time, double commandVel, double[] posVel) {
      double dt = time-time0;
      double sign = commandVel > vel0 ? 1.0 : -1.0;
      
      // Default values.
      double pos1,vel1;
      
      // From vel0 0 toward 2 with acc 4, timeAcc is 0.5. A dt of 0.1 stays in the first branch and
      // gives pos0+0.02 and velocity 0.4.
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
    * To be used when we reach an end...
    * @param posVel
    * @param time
    */
   private void checkRangeAndProceed(double[] posVel, double time) {
      // Clamping also zeroes the velocity, so the next step ramps from rest at the limit.
      if(posVel[0] < minValue) {
         posVel[0] = minValue;
         posVel[1] = 0.0;
         
      }
      else if(posVel[0] > maxValue) {
         posVel[0] = maxValue;
         posVel[1] = 0.0;
     
      }
      
      //
      // Next time and position.
      //
      time0 = time;
      vel0 = posVel[1];
      pos0 = posVel[0];
   }
   
   //
   // Getters and setters.
   //

   public double getRefVel() {
      // Returns the same reference position as getCommandedPosition.
      return refPos;
   }

}
