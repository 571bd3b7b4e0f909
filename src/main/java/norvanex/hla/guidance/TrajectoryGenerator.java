package norvanex.hla.guidance;

/**
 * Abstract parent class of all the trajectory generators.
 */
public abstract class TrajectoryGenerator {

	/**
	 * Heading is stored in refPos[5]; refPos and refVel use six-element layouts with x and y in 0
	 * and 1.
	 */
	protected WayPointTable table;
    protected double timestep;
    protected double aLimL;
    protected double aLimT;
    protected double speed;
    
    // reference parameters
    double[] refPos = new double[6];    
    double[] refVel = new double[6];
    
    // initial body positions and velocities
    protected double[] bodyPos = new double[6];
    protected double[] bodyVel = new double[6];
    
    protected boolean lastWayPointReached = false;

 
   public TrajectoryGenerator(WayPointTable table, double timestep, double aLimL, double aLimT) {
        this.table = table;
        this.timestep = timestep;
        this.aLimL = aLimL;
        this.aLimT = aLimT;
        // Requires at least one waypoint; the reference starts on the first one with zero speed
        // and heading.
        table.setCurrent( table.get(0) );
        WayPoint first = table.get(0);
        refPos[0] = first.X;
        refPos[1] = first.Y;
    }
   
    /**
     * Calculate trajectory. 
     */
    public abstract void calculateTrajectory();

    /**
     * @return reference position and heading (refPos)
     */
    public double[] getRefPos() {
        // Copies are returned so callers cannot change the generator state through the result.
        return (double[])refPos.clone();
    }
    
    /**
     * @return local reference velocity (speed and yaw speed) (refVel)
     */
    public double[] getRefVelLocal() {
        return (double[])refVel.clone();
    }
    
    /**
     * @return reference velocity (speed in x,y,z and yaw speed)
     */
    public double[] getRefVel() {
    	// convert from local to global velocty, the last three elements are zero
    	double[] refvellocal = getRefVelLocal();
    	double yaw = getRefPos()[5];
    	// Rotates the local surge and sway velocity by the yaw angle into global x and y.
    	double xdot = refvellocal[0] * Math.cos(yaw) - refvellocal[1] * Math.sin(yaw);
    	double ydot = refvellocal[0] * Math.sin(yaw) + refvellocal[1] * Math.cos(yaw);
    	double psidot = refvellocal[5];
    	
    	return new double[] {xdot, ydot, 0, 0, 0, psidot};
    }
    
    /**
     * @param bodyPos initial body position
     */
    public void setBodyPos(double[] bodyPos) {
        // Keeps the caller's array without copying it.
        this.bodyPos = bodyPos;
    }
    
    /**
     * @param bodyVel initial body velocity (local body coordinate)
     */
    public void setBodyVel(double[] bodyVel) {
        this.bodyVel = bodyVel;
    }
    
    /**
	 * Changes the speed gradually, acc/dec limited.
	 * 
	 * @param speed_command
	 * @param acc
	 */
    protected void updateSpeedReference(double speed_command, double acc) {
        // calculate time to accelerate to new command
        double timeAcc = Math.abs(speed_command - speed)/acc;

        // step by the limited acceleration unless the command is reached within this timestep
        double sign = signum(speed_command - speed);
        // If the target cannot be reached within one step, change speed by acc*timestep; e.g. 0 to
        // 1 with acc 0.02 and step 0.5 rises 0.01 per call.
        if (timestep <= timeAcc)
            speed = speed + sign*acc*timestep;
        else // directly to desired speed
            speed = speed_command;
    }

    protected double signum(double value) {
        if (value > 0)
            return 1;
        if (value < 0)
            return -1;
        
        return 0;
    }
    
    public boolean isLastWayPointReached() {
        return lastWayPointReached;
    }

}
