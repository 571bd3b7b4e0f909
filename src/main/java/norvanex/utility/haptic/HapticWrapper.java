package norvanex.utility.haptic;

/**
 * <p> Simple wrapper class for a haptic device </p>
 */
public class HapticWrapper 
{
	/**
	 * Loads haptic library if possible
	 * @throws Exception if haptic library could not be found
	 */
	private static void loadLib() throws Exception
	{
		try
		{
			// "hd" is loaded before "haptic", so that the dependency is resolved first.
			System.loadLibrary("hd");
			System.loadLibrary("haptic");
		}
		catch (UnsatisfiedLinkError e) 
		{
			// The link error is rethrown as a checked Exception, so callers must handle a missing
			// library.
			throw new Exception("haptic.dll or dependent libraries not found for haptic device\n" +
          "check if haptic.dll is inluded in Mopsim\\lib, and that hd.dll is reachable through system path");
		}
	}	
	
	/**
	 * Initialize haptic
	 * @throws Exception if haptic could not be initialized
	 */
	public void initialize() throws Exception
	{
		loadLib();
		// The native init returns -1 on failure, and other return values are treated as success.
		int check = InitHaptic(new double[3]);
		
		if (check == -1)
			throw new Exception("Haptic could not be initialized.\n remove this option from the configuration file if this device is not supported.");

	}
	
	public double []  getData()
	{
		return GetVector();
	}
	
	public void disable()
	{
		DisableHaptic();
	}
	
	private native double [] GetVector ();
	
	private native int InitHaptic (double [] values);
	
	private native void DisableHaptic ();
	
	private native int [] getButtons (); 
	
	public int [] getButtonData ()
	{
		// The array is cloned so that callers cannot change the array the native side returned.
		return (int []) getButtons().clone();
	}
	
	/**
	 * The torque is the scaled value computed in Haptic.setCommandedTorque.
	 */
	public native void setTorque (int hapticdof, long torque); // zero based dof index
	
	public native void setPosVel (int hapticdof, double [] posVel); // zero based dof index, [pos, vel]
	
	public native void setConstraints (int hapticdof, double craneMin, double craneMax, double hapticMin, double hapticMax);
	
	public static void main(String[] args)
	{
		HapticWrapper haptic = new HapticWrapper();
		
		try 
		{
			haptic.initialize();
		} 
		catch (Exception e) 
		{	
			e.printStackTrace();
			System.exit(-1);
		}
		
		while(true) 
		{
			double [] data = haptic.getData();
			
			for(int hapticdof=0;hapticdof<data.length;hapticdof++)
			{
				System.out.print(Math.toDegrees(data[hapticdof]) + " ");
			}
			
		    System.out.println("");
		    
		    try 
		    {
				Thread.sleep(100);
			} 
		    catch (InterruptedException e) 
		    {
				e.printStackTrace();
			}
		}
	}
}
