package norvanex.hla.rigid;

/**
 * Calculation of position for motion 
 * control using kinematic equations. 
 * 
 * The velocity and position 
 * maximum constraints are honored.
 * 
 *
 */

public class PositionControllerCalculator {
   private double maxVel;
   private double moveMaxVel;
   private double acc;
   
   // Periodic DOFs
   private boolean periodic;
   private boolean flip;
   
   
   
   // User provided handover time and position.
   private double time0;
   private double pos0;
   
   // Linear trajectory
   private double timeAcc;
   private double posAcc; // Position time timeAcc
   private double timeCr; // Cruising time
   private double posCr; // Position for timeCr.
   private double timeF; // Final time
   private double posF; // Position for timeF
   private double sign; // Sign of II and III part
   private boolean moving; // Are we moving?
   
   public PositionControllerCalculator(
         double maxVel, 
         double accTime,
         boolean periodic) {
      
      this.maxVel = maxVel;
      this.periodic = periodic;
      // No abs is taken, so maxVel and accTime are expected to be positive.
      this.acc = maxVel/accTime;
   }
   
   //
   // Command control, start, stop, etc.
   // 
   
   public void startMove(double time0, double pos0, double newPos, double moveMaxVel) {
      // Init moving.
      if(moving) throw new IllegalStateException("Already moving!");;

      // Start trajectory generation from time0 and pos0. 
      //
      
      // Input variables
      this.time0 = time0;
      this.pos0 = pos0;
      this.posF = newPos;
      this.moveMaxVel = moveMaxVel;
      this.moving = true;

      // reset.
      this.flip = false;
      
      
      // Check if periodic coordinate.
      if(periodic && Math.abs(posF-pos0) > Math.PI) {
         // Shift pos0 by a full turn
         // to decrease move length.
         flip = true;
       
         pos0 = pos0 < 0.0 ?  pos0+2*Math.PI : pos0-2*Math.PI;
         this.pos0 = pos0; // Inital position
      }
      
      sign = posF > pos0 ? 1.0 : -1.0;
      
      // The three phases. 
      
      // Triangular trajectory is there for short moves. 
      if(Math.abs(posF-pos0) <= moveMaxVel*moveMaxVel/acc) {
         posAcc = pos0+(posF-pos0)/2;
         timeAcc = time0+Math.sqrt(Math.abs(posF-pos0)/acc);
         this.moveMaxVel = acc*(timeAcc-time0);
         posCr = posAcc;
         timeCr = timeAcc;
         // Uses newPos, not the shifted-equivalent posF. For periodic moves, posF equals newPos
         // anyway.
         timeF = timeCr + Math.sqrt(Math.abs(newPos-pos0)/acc);;
         
      }
      else {
         // Trapezoid profile. Each ramp covers v²/(2a); for example, v=2 and a=2 gives 1.
         posAcc = pos0+sign*0.5*moveMaxVel*moveMaxVel/acc;
         timeAcc = time0+moveMaxVel/acc;
         posCr = posF-sign*0.5*moveMaxVel*moveMaxVel/acc;
         // The cruise time covers the distance left between the two ramps at moveMaxVel.
         timeCr = timeAcc+Math.abs(posCr-posAcc)/moveMaxVel;
         timeF = timeCr+moveMaxVel/acc;
      }
      

   }
   
   
   /**
    * Stop on command... 
    * @param time
    */
   public void stop(double time) {
      assert time >= time0 && time <= timeF;
      
      // Get current velocity. 
      double[] posVel = new double[2];
      updatePosVel(posVel,time);
      
      // The current velocity's sign sets the direction of the braking distance.
      double sign = posVel[1] >= 0.0 ? 1.0 : -1.0; 
      
      // Define new position and stop time.
      timeAcc = Math.min(timeAcc, time);
      moveMaxVel = Math.abs(posVel[1]);
      timeCr = time;
      posCr = posVel[0];
      timeF = time + Math.abs(posVel[1]/acc);
      // Stops with constant deceleration from the current state. The braking distance is v²/(2a).
      posF = posCr+sign*0.5*posVel[1]*posVel[1]/acc;
      
   }
   
   
   public boolean isActive(double time) {
      // Remains true until timeF, including after the move finishes at exactly timeF.
      return time <= timeF ? true : false;
   }
   
   /**
    * The real position controller.
    * @param posVel
    * @param time
    */
   public void updatePosVel(double[] posVel, double time) {
      // updatePosVel throws if no move is active, so startMove must come first.
      if(time < time0) throw new IllegalStateException("time < time0");
      if(!moving) throw new IllegalStateException("No move started");
    
   
      // Calculate in which phase we are. 
      // 
      if(time <= timeAcc) {
         // Acceleration phase...
         double dt = time-time0;
         posVel[0] = pos0+sign*0.5*acc*dt*dt;
         posVel[1] = sign*acc*dt;
      }
      else if(time <= timeCr) {
         // Constant velocity
         double dt = time-timeAcc;
         posVel[0] = posAcc+sign*moveMaxVel*dt;
         posVel[1] = sign*moveMaxVel;
      }
      else if(time <= timeF) {
         // Decelerating phase. 
         double dt = time-timeCr;
         posVel[0] = posCr+sign*moveMaxVel*dt-sign*0.5*acc*dt*dt;
         posVel[1] = sign*(moveMaxVel-acc*dt);
      }
      else {
         // Finished trajectory
         posVel[0] = posF;
         posVel[1] = 0.0;
         // Reaching the end clears moving, so a new startMove is then allowed.
         moving = false;
      }
      
      

      // Position flip for periodic DOFs.
      if(flip) {
         // Wraps the position back into [-π, π] after the shifted start.
         if(posVel[0] > Math.PI) posVel[0] -= 2*Math.PI;
         if(posVel[0] < -Math.PI) posVel[0] += 2*Math.PI;
      }
      
   }
   
   //
   // Getters and setters
   //
   
   /**
    * Returns time 
    * it takes to move from pos0 to newPos
    * @param pos0
    * @param newPos
    * @return
    */
   public double getMoveTime(double pos0, double newPos) {
      
      // Check if periodic coordinate.
      if(periodic && Math.abs(newPos-pos0) > Math.PI) {
         // Shift pos0 by a full turn
         // to decrease move length.
         pos0 = pos0 < 0.0 ?  pos0+2*Math.PI : pos0-2*Math.PI;
      }

      double moveTime;
      
      // Move calculations.
      if(Math.abs(newPos-pos0) <= maxVel*maxVel/acc) {
         // This triangular trajectory. 
         moveTime = 2*Math.sqrt(Math.abs(newPos-pos0)/acc);
      }
      else {
         // Normal trapezoidal trajectory. 
         double timeAcc = maxVel/acc;
         // The two ramps together cover acc*timeAcc², which equals maxVel²/acc.
         double distCruse = Math.abs(newPos-pos0)-acc*timeAcc*timeAcc;
         double timeCruse = distCruse/maxVel;  
         moveTime = 2*timeAcc+timeCruse;
         
      }
      return moveTime;
      
   }
   
   /**
    * Get required move velocity.
    * @param pos0
    * @param newPos
    * @param time
    * @return
    */
   public double getMoveVelocity(double pos0, double newPos, double time) {
      
      // Check if periodic coordinate.
      if(periodic && Math.abs(newPos-pos0) > Math.PI) {
         // Shift pos0 by a full turn
         // to decrease move length.
         pos0 = pos0 < 0.0 ?  pos0+2*Math.PI : pos0-2*Math.PI;
      }

      double moveVel;
      
      // Move calculations.
      if(acc*time/2 <= maxVel || Math.abs(newPos-pos0) >= maxVel*(time-maxVel/acc)) {
         moveVel = maxVel;
         
      }
      else {

         // Comes from d = v·(T - v/a). For example, a=2, T=20 and d=10 gives v ≈ 0.51.
         moveVel = 0.5*acc*(time-Math.sqrt(time*time-4*Math.abs(newPos-pos0)/acc));
         assert moveVel > 0.0;
      }

      return moveVel;
   }
   
   
   /**
    * Get remaining time on current trajectory. 
    * @param time
    * @return
    */
   public double getRemaningMoveTime(double time) {
      double rTime = timeF-time;
      // Clamped at zero once the trajectory has ended.
      if(rTime < 0.0) rTime = 0.0;
      return rTime;
   }
   
   
   
   //
   //  Test and debug
   //
   public static void main(String[] args) {
      double dt = 0.1;

      PositionControllerCalculator dva = new PositionControllerCalculator(2,1,false);

      double moveVel = dva.getMoveVelocity(0,10, 20);
      
      double time = 0.0;
      dva.startMove(time,0.0, 10.0,moveVel);

      double posVel[] = new double[2];
      for(int istep = 0; istep < 300; istep++) {
         time = istep*dt;
         dva.updatePosVel(posVel,time);
         
         // Stops when velocity returns to zero, after the first step.
         if(posVel[1]==0.0 && istep > 0) break;
      }
   }

}
