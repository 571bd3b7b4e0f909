package norvanex.utility.haptic;

import java.util.HashMap;

import norvanex.hla.rigid.HapticCommandSignal;

/**
 *
 * Wrapper class for haptic device. Maps haptic values to command signals and 
 * applies the commanded torque
 * 
 * 
 */
public class Haptic 
{
	private static Haptic instance;
	private HashMap commandSignals;				//used to keep corresponding signals to the DOF
	private HapticWrapper haptic = new HapticWrapper();
	private boolean isInitialized = false;		//haptic is initialized?
	private int[] buttons = new int[2];			//button data
	private boolean freeze;						//freeze haptic motion
	private long time;							//clock to make sure button is not pushed too fast					
		
	/**
	 * Creates a new haptic object
	 */
	private Haptic()
	{
		commandSignals = new HashMap(1);
	}
		
	/**
	 * Gets the singleton instance for the Haptic class
	 */
	public static Haptic getInstance()
	{
		// This lazy creation is not synchronized, so the first call should come from a single
		// thread.
		if(instance == null)
			instance = new Haptic();
		return instance;
	}
			
	/**
	 * Add new haptic signal and map id to dof. Passes the command signal maximum
	 * and minimum values to the dll
	 * @param hapticdof the haptic dof that matches the commandSignal
	 * @param cs hapticCommandSignal
	 */
	public void addCommandSignal(int hapticdof, HapticCommandSignal cs)
	{
		// Signals added before initialize are dropped silently, so initialize must run first.
		if (isInitialized)
		{
			//convert to zero based index when calling c++ dll
			haptic.setConstraints(hapticdof-1, cs.getCraneMin(), cs.getCraneMax(), cs.getHapticMin(), cs.getHapticMax());
			// The map key is the one-based dof, which is the same key update looks up.
			commandSignals.put(new Integer(hapticdof), cs);
		}
	}
		
	/**
	 * Initialize haptic device
	 * @throws Exception if the haptic device could not be initialized
	 */
	public void initialize() throws Exception
	{
		// Repeated calls do nothing, so the native library is loaded and initialized only once.
		if (isInitialized) 
			return;
		
		haptic.initialize();
		isInitialized = true;
	}	
	
	/**
	 * Tells dll to stop haptic 
	 */
	public void unInitializeHaptic()
	{
		// This does not reset isInitialized, so a later initialize call will not reinitialize the
		// device.
		haptic.disable();
	}
	
	/**
	 * Returns index 0 for button 1, and index 1 for button 2
	 * @return buttons data
	 */
	public int[] getButtons()
	{
		return buttons;
	}
		
	/**
	 * Gets values from haptic and sets corresponding command signal dof,
	 * sets torque and current position on the haptic device
	 */
	public void update()
	{
		if(!isInitialized) 
			return;
		
		//get data from haptic input
		double [] data = haptic.getData();

		//map haptic input data and set command signal
		for(int hapticdof=1;hapticdof<=6;hapticdof++)
		{
			HapticCommandSignal commandSignal = (HapticCommandSignal)commandSignals.get(new Integer(hapticdof));
			
			if(commandSignal != null)
			{
				// Buttons are read on each mapped dof, before the freeze check, so the toggle sees
				// the newest state.
				getCurrentButtons(commandSignal);
				
				// While frozen, neither the signal nor the device torque and position are updated.
				if(!freezeHaptic())
				{
					//get input data and set the corresponding commandsignal value
					commandSignal.set(data[hapticdof -1]);
					
					//sets the corresponding haptic device torque on the given degree of index
					setCommandedTorque(commandSignal, hapticdof);
					
					//sets the corresponding haptic device current position and velocity on the given index
					setCurrentPositions(commandSignal, hapticdof);
				}
			}
		}
				
	}
	
	/**
	 * Toggles freeze if both buttons are pushed
	 * @return true if haptic motion is frozen
	 */
	private boolean freezeHaptic()
	{
		//toggle freeze if both buttons are pushed simultaneously
		if (buttons[0] == 1 && buttons[1] == 1)
		{
			long timeNow = System.currentTimeMillis();
			
			// The 1000 ms debounce stops one long press of both buttons from toggling on each
			// poll. Because time starts at 0, the first press always toggles.
			if (timeNow > time + 1000)
			{
				freeze = !freeze;
				time = timeNow;
				
				if (freeze)
					System.out.println("Haptic freezed");
				else 
					System.out.println("Haptic free to move");
			}
		}
		
		return freeze;
	}
	
	/**
	 * Gets the current values from the haptic input and registers on the given signal
	 * @param commandSignal
	 */
	private void getCurrentButtons(HapticCommandSignal commandSignal)
	{
		// A fresh array is received on each call, so an array that getButtons returned earlier is
		// not overwritten.
		buttons = haptic.getButtonData();
		commandSignal.setButtons(buttons);			
		
	}
	
	/**
	 * Sets current position in radians and velocity [rad/s] to haptic 
	 * the haptic wrapper must get position and velocity on its own zero base index
	 * @param commandSignal the corresponding hapticCommandSignal
	 * @param hapticdof the dof to set
	 */
	private void setCurrentPositions(HapticCommandSignal commandSignal, int hapticdof)
	{
		double[] posVel = commandSignal.getPosVel();
				
		//converting hapticdof to zero based index
		haptic.setPosVel(hapticdof-1, posVel);
	}
	
	/**
	 * Sets the commanded torque to the haptic device
	 * @param commandSignal input value
	 * @param hapticdof the dof of the haptic to set
	 */
	private void setCommandedTorque(HapticCommandSignal commandSignal, int hapticdof)
	{
		double command = commandSignal.getCommandedData();
		
		//max torque is 16 bit, 0xffff = 65535; 0x7fff is 32767 (excluding negatives)
		long torque = (long)(32767.0*command);
		// The native side indexes dofs from zero, so one is subtracted from the dof number.
		haptic.setTorque(hapticdof-1, torque); //set zero based index
	}
	
	public static void main(String[] args) throws InterruptedException
	{
		Haptic haptic = Haptic.getInstance();
		
		try 
		{
			haptic.initialize();
		} 
		catch (Exception e) 
		{	
			e.printStackTrace();
		}
		
		Thread.sleep(100);
		
		HapticCommandSignal cs1 = new HapticCommandSignal("test", 6, 0, 1.9896753472735356, -0.9948376736367678, 0.9948376736367678);
		haptic.addCommandSignal(1, cs1);
		HapticCommandSignal cs2 = new HapticCommandSignal("test", 5, -1.2217304763960306, 0.3490658503988659, 0.03490658503988659, 1.7453292519943295);
		haptic.addCommandSignal(2, cs2);
		HapticCommandSignal cs3 = new HapticCommandSignal("test", 5, -0.17453292519943295, 2.9670597283903604, -0.7853981633974483, 1.2217304763960306);
		haptic.addCommandSignal(3, cs3);
		HapticCommandSignal cs4 = new HapticCommandSignal("test", 5, -5.585053606381854, -0.6632251157578452, -5.585053606381854, -0.6632251157578452);
		haptic.addCommandSignal(4, cs4);
		HapticCommandSignal cs5 = new HapticCommandSignal("test", 5, -2.2689280275926285, 0, -4.153883619746504, -1.8675022996339325);
		cs5.flipDirection(true);
		haptic.addCommandSignal(5, cs5);
		HapticCommandSignal cs6 = new HapticCommandSignal("test", 6, -5.689773361501514, -0.5585053606381855, -5.689773361501514, -0.5585053606381855);
		haptic.addCommandSignal(6, cs6);
		
		HapticCommandSignal  [] signals = new HapticCommandSignal [] {cs1, cs2, cs3, cs4, cs5, cs6};
		
		cs1.setCurrentPosVel(new double [] {1.2217304763960306, 0});
		cs2.setCurrentPosVel(new double [] {-0.47123889803846897, 0});
		cs3.setCurrentPosVel(new double [] {0.8726646259971648, 0});
		
		while(true) 
		{
			haptic.update();
			
			// This test loop prints only the fifth signal, cs5, which is the one with its
			// direction flipped.
			int index = 4;
			HapticCommandSignal cs = signals[index];
			System.out.print(Math.toDegrees(cs.getData()) + " ");
			
		    System.out.println("");
		    
		    Thread.sleep(100);
		}
	}
}
