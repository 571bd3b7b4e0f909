/*
 * Holds one named input channel for a degree of freedom, indexed by the SURGE to YAW constants. A
 * raw value stored through set comes back from getData with the direction sign applied, or as zero
 * when its magnitude does not exceed the deadzone. A separately stored commanded value and an
 * optional button array travel with the signal.
 */
package norvanex.hla.rigid;

public class CommandSignal {
   
   public static final int SURGE = 0;
   public static final int SWAY  = 1;
   public static final int HEAVE = 2; 
   public static final int ROLL  = 3; 
   public static final int PITCH = 4;  
   public static final int YAW   = 5;
   
   public static final int[] IDOF = {SURGE,SWAY,HEAVE,ROLL,PITCH,YAW};

   protected double data;
   protected String name;
   protected int idof;
   protected double direction = 1.0; // Direction flipper.
   protected double command   = 0.0;
   protected double deadzone  = 0.0;
   protected int[] buttons;
   
   public CommandSignal(String name, int idof) {
      this.name = name;
      this.idof = idof;
   }
   
   
   public void set(double data) {
      this.data = data;
   }
   
   
   public void flipDirection(boolean flip) {
      // Each call with true toggles the sign, so two such calls restore the original direction.
      if(flip) direction = -1.0*direction;
   }
   
   public double getData() {
      // With deadzone 0.1, data -0.05 gives 0.0, and data 0.5 with direction -1 gives -0.5.
      if(Math.abs(data) > deadzone) return direction*data;
      else return 0.0;
      
   }
   
   public int getIdof() {
      return idof;
   }
   
   public String getName() {
      return name;
   }
   
   public void setDeadzone(double deadzone) {
      this.deadzone = deadzone;
   }
   

   public void setCommandedData(double command) {
      this.command = command;
   }
   
   public double getCommandedData() {
      return command;
   }
   
   public int[] getButtons() {
      return buttons;
   }
 

   public void setButtons(int[] buttons) {
      this.buttons = buttons;
   }
   
   public double getDirection() {
      return direction;
   }
   
}
