/*
 * Java front end to the native "rovsim" library. It converts flat native arrays into per-thruster
 * rows and double references into float arrays. The library is loaded in initialize, and any
 * native method called before that fails with UnsatisfiedLinkError.
 */
package norvanex.rov;

public class ROVWrapper {
	/**
	 * Reference-type codes compared against getReference.
	 */
	public final static int REFFORCE = 0;
	public final static int REFPOS = 1;
	private String filename;
	
	public ROVWrapper(String inputfile)
	{
		this.filename = inputfile;
	}
	
	private native int init(String inputfile);
	public native void step(); 
	private native double[] getMotionC();
	private native double getTimeStepC();
	public native int getNThrusters();
	private native double[] getThrusterConfigC();
	private native double[] getThrusterForcesC();
	private native int getRefTypeC();
	private native void setReference(float[] posRef, float[] velRef);
	private native String getThrusterNameC(int index);
	private native double[] getThrusterCapacityC();
	private native double[] getUmbilicalConfigC();
	private native void setForceReferenceC(float[] forceRef);
	private native double[] getCableForceC();
	private native double[] getTotalThrustCapacityC();
	private static void loadLib()
	{
		// A load failure is only printed, so the following native init call then throws
		// UnsatisfiedLinkError.
		try {
			System.loadLibrary("rovsim");
		} catch (UnsatisfiedLinkError  error) {
			System.out.println(
					"rovsim.dll or dependent libraries not found\n" +
					"check if rovsim.dll is inluded in Mopsim\\lib, " +
					"and that rovsim.dll is reachable through system path");
		}
	}
	
	public int initialize()
	{
		loadLib();
		return init(filename);
	}
	
	public double[] getMotion()
	{
		return getMotionC();
	}

	/**
	 * Only index 0 receives the largest single capacity, and index 1 stays 0. For example, {200,
	 * 350, 300} gives {350, 0}, and an empty array gives {0, 0}.
	 */
	public double[] getMaxThrusterCapacity() {
		double cap[] = getThrusterCapacityC();
		double max [] = new double[]{0,0};
		for(int i = 0; i < cap.length; i ++)
		{
			max[0] = max[0] > cap[i] ? max[0] : cap[i];
		}
		return max;
	}

	public double[] getTotalThrustCapacity() {
		return getTotalThrustCapacityC();
	}

	public double[][] getThrusterForces() {

		// The native array holds three values per thruster, so thruster i sits at indices 3i to
		// 3i+2; thruster 2, for example, is at 6, 7 and 8.
		double[] forces = getThrusterForcesC();
		int nThrusters = getNThrusters();
		double[][] ret = new double[nThrusters][3];
		for(int i = 0; i< nThrusters; i++)
		{
			ret[i][0] = forces[3*i];
			ret[i][1] = forces[3*i+1];
			ret[i][2] = forces[3*i+2];
		}
		
		return ret;
	}
	public double[] getCableForce()
	{
		return getCableForceC();
	}
	public double[][] getThrusterConfig() {
		double[] config = getThrusterConfigC();
		int nThrusters = getNThrusters();
		double[][] ret = new double[nThrusters][3];
		for(int i = 0; i< nThrusters; i++)
		{
			ret[i][0] = config[3*i];
			ret[i][1] = config[3*i+1];
			ret[i][2] = config[3*i+2];
		}
		return ret;
	}

	public String getThrusterName(int index)
	{
		// Trimmed because the names are used directly as HLA object names.
		return getThrusterNameC(index).trim();
	}

	public void setReference(double[] dPosRef, double[] dVelRef)
	{
		// Exactly six elements are narrowed to float, so both inputs need at least six.
		float[] posref = new float[6]; 
		float[] velref = new float[6]; 
		for (int i = 0; i < velref.length; i++) {
			posref[i] = (float)dPosRef[i];
			velref[i] = (float)dVelRef[i];
		}
		setReference(posref, velref);
	}

	public double[] getUmbilicalConfig()
	{
			return getUmbilicalConfigC();
	}
	public void setForceReference(double[] force)
	{
		float[] forceref = new float[6]; 
		for(int i = 0; i < forceref.length; i++)
			forceref[i] = (float)force[i];
		
		setForceReferenceC(forceref);
	}
	public String getName()
	{
		return getNameC().trim();
	}
	private native String getNameC();
	
	public int getReference()
	{
		return getRefTypeC();
	}
	public double getTimestep()
	{
		return getTimeStepC();
	}
	
	/**
	 * Standalone check: it loads a fixed input file, prints the setup, then drives toward a fixed
	 * position reference for 1000 steps while printing motion index 2.
	 */
	public static void main(String[] args)
	{
		String file = "rov.inn"; 
		ROVWrapper rov = new ROVWrapper(file );
		rov.initialize();
		
		System.out.println(rov.getName());
		System.out.println(rov.getReferenceName());
		for(int i = 0; i < rov.getNThrusters(); i++) System.out.println(rov.getThrusterName(i));
		System.out.println(rov.getRefTypeC());
		System.out.println(rov.hasUmbilical());
		float[] posRef = new float[6];
		float[] velRef = new float[6];
		posRef[0]= 10;
		posRef[1]= 10;
		posRef[2]= -25;
		// 20 degrees converted to radians for the yaw reference.
		posRef[5] = (float) (Math.PI/180.) *20;
		rov.getTotalThrustCapacity();
		double[] cap = rov.getMaxThrusterCapacity();	
		for(int i = 0; i< cap.length; i ++)
			System.out.println(cap[i] + " ");
		System.out.println("");
		for(int i = 0; i< 1000; i++)
		{
			rov.setReference(posRef , velRef);
			rov.step();
			double[] motion = rov.getMotion();
			for(int j = 2; j<3;j++)
				System.out.print(motion[j]+ " ");
			System.out.println("");
		}
	}

	public String getReferenceName() {
		return getRefPointC().trim();
	}
	private native String getRefPointC();
	
	private native boolean hasUmbilicalC();
	public boolean hasUmbilical() {
		return hasUmbilicalC();
	}
}
