/*
 * Maps a haptic device reading onto a crane degree of freedom. The seven-argument constructor
 * turns on coupling, and getData then returns a velocity reference scaled linearly from
 * hapticMin..hapticMax onto -maxVel..maxVel, with the deadzone and direction applied. Otherwise
 * getData returns a position scaled onto craneMin..craneMax, reversed when direction is negative.
 * A calculator stores the latest position/velocity pair here for others to read.
 */
package norvanex.hla.rigid;

public class HapticCommandSignal extends CommandSignal {
   private double[] posVel = new double[2];
   private double hapticMin;
   private double hapticMax;
   private double craneMin;
   private double craneMax;
   private boolean coupling = false;
   private double maxVel;
   
   
   public HapticCommandSignal(String name, int idof, double craneMin, double craneMax, double hapticMin, double hapticMax, double maxVel) {
      this(name,idof,craneMin,craneMax,hapticMin,hapticMax);
      this.maxVel = maxVel;
      this.coupling = true;
   }
   
   public HapticCommandSignal(String name, int idof, double craneMin, double craneMax, double hapticMin, double hapticMax) {
      super(name,idof);
      this.hapticMin = hapticMin;
      this.hapticMax = hapticMax;
      this.craneMin = craneMin;
      this.craneMax = craneMax;
    
   }
   
   
   @Override
   public double getData() {
      // Input hapticMin<data<hapticMax
      // Output craneMin<output<craneMax.
      
      if(coupling) {
         // Return velocity reference...
         double velData = -maxVel + 2*maxVel/(hapticMax-hapticMin)*(data-hapticMin);
         // With hapticMin 0, hapticMax 1 and maxVel 2, data 0.75 gives -2+4*0.75 = 1.0 before the
         // deadzone check.
         if(Math.abs(velData) > deadzone) return direction*(velData);
         else return 0.0;
      }
      else {
         // Return position data...
         if(direction > 0) {
            // For crane 0..10 over haptic 0..1, data 0.3 gives 3.0 here and 7.0 in the reversed
            // branch.
            double dataCrane = craneMin + (craneMax-craneMin)/(hapticMax-hapticMin)*(data-hapticMin);
            return dataCrane;
         }
         else {
            double dataCrane = craneMax + (craneMin-craneMax)/(hapticMax-hapticMin)*(data-hapticMin);
            return dataCrane;
         }
         
      }
      
   }

   
   public double[] getPosVel() {
      return (double[])posVel.clone();
   }
   
   public void setCurrentPosVel(double[] posVel) {
      // Stores the caller's array itself, so that caller's later in-place changes show through
      // getPosVel.
      this.posVel = posVel;
   }

   public double getHapticMin() {
      return hapticMin;
   }

   
   public double getHapticMax() {
      return hapticMax;
   }


   public double getCraneMin() {
      return craneMin;
   }

   public double getCraneMax() {
      return craneMax;
   }

   public boolean isCoupling() {
      return coupling;
   }
   
}
