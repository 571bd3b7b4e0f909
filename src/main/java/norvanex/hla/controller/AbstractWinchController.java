package norvanex.hla.controller;

import norvanex.hla.app.HLAAmbassadorHelper;
import norvanex.hla.app.HLAException;
import norvanex.hla.fom.MOPOneAxisControllable;

/**
 * This abstract class encapsulates and defines details concerning virtual winches within the simulation.
 * It defines a MOP.OneAxisControllable stub
 */
public abstract class AbstractWinchController {
	protected String               id; // winch name
	protected boolean              valid; // was the winch properly discovered?
	/**
	 * True while the wire is being hauled upward.
	 */
	protected boolean              ascending; // is the winch moving upwards or downwards?
	
	protected double               maxVel; // the winch max/min velocity (in m/s)
	protected double               velocityLimit;
	protected double               accTime; //the time it takes for the winch to reach maxVel upon a command to go there
	protected double               _totalLength;
	protected double               wantedLength;
	protected boolean              brakeRequested; //boolean to indicate that winch should brake due to a pending collision
	protected double               brakeTime;
	
	protected double               dt; //simulation step in seconds
	
	protected ControlLogger        _logger;
	protected volatile boolean     _stopRequested;
	protected int                  _objHandle;
	protected double               minWinchLength=0; //minimum length of the winch wire
	
	//winch is always a 1 dimensional object, therefore:
	protected volatile double[] _velocity = { 0.0 };	  
	
	/**
	 * Static, so the constructor's assignment replaces the monitor for every winch.
	 */
	protected static Object    monitor;
	protected static HLAAmbassadorHelper _helper;
	
	
	/**
	 * 
	 * Creates a winch controller.
	 *
	 * @param id         The winch name -
	 *                   this must correspond to the IDs of the winch objects in the simulator
	 * @param maxVel     the winch max/min velocity (in m/s)
	 * @param accTime    the time it takes for the winch to reach maxVel upon a command to go there
	 * @param winchlength the winch wire length
	 * @param step       the simulation step in seconds
	 * @param mon        monitor object
	 */
	public AbstractWinchController( String id, double maxVel, double accTime, double winchlength , double step, Object mon)  {
		this.id = id;
		this.maxVel =  maxVel;
		this.accTime = accTime;
		// Sets the wire length the winch starts out with.
		setTotalLength(winchlength);
		this.dt = step;	
	
		this.monitor = mon;

		setValid( true );
		_logger = ControlLogger.getInstance();
		_helper = HLAAmbassadorHelper.getInstance();

	}
	
	/**
	 * 	Was the winch reference velocity != 0 ?
	 * 
	 * @return true if the winch reference velocity != 0
	 */
	public abstract boolean isMoving();
	

	/**
	 * When winch is close to the ends, stop winch
	 */
	protected abstract void stopWinch();
	
	
	/**
	 * Update the attributes of the winch objects.  In this case, this class
	 * is responsible for updating velocity and line out length.
	 * Needs to be called at each interval if brake is requested.
	 * 
	 * @param istep Current simulation step
	 */
	protected abstract void updateAttributes(int istep);
	
	/**
	 * Looks up the winch object in the federation and acquires
	 * ownership of its value attribute.
	 */
	protected void discoverObject() { 
		try {
			_objHandle = _helper.getObject(id, MOPOneAxisControllable.getInstance().classHandle());
			// The array is replaced by the one from the federation; setVelocity then writes into
			// index 0 of it.
			_velocity = _helper.getDoubleAttribute(_objHandle,MOPOneAxisControllable.getInstance().ah_value());			
			_helper.acquireAttributeOwnership(_objHandle,MOPOneAxisControllable.getInstance().ah_value(),3);
		} catch ( HLAException ex ) {					
			// Errors are printed and the winch is marked as not properly discovered.
			ex.printStackTrace();
			setValid( false );
		}		
	}  
	
	/**
	 * String representation of this winch object
	 * 
	 * @return String representation of this winch object
	 */
	public String toString() {
		return "\n'" + id + "' WINCH INFO\n" +
				"---------------------------------------\n" +
				"WINCH VELOCITY   -> "  + getVelocity() + "\n" +
				"LINE OUT         -> "    + getTotalLength() + "\n" +
				"---------------------------------------";
	}
	
	/**
	 * Get the ID associated with this winch
	 * 
	 * @return the winch ID
	 */
	public String getID() {
		return id;
	}

	/**
	 * Auxiliary function to determine the sign of input
	 * @param input
	 * @return
	 */
	protected double signum(double input){
		if(input==0){
			return 0;
		} else {
			// Returns -1, 0 or 1 according to the sign of the input.
			return input/Math.abs(input);
		}
	}

	/**
	 * Set the minimum allowed wire length
	 * 
	 * @param length minimum wire length
	 */
	protected void setMinWinchLength(double length) {
		this.minWinchLength = length;
	}

	/**
	 * Get the minimum allowed wire length
	 * 
	 * @return minimum wire length
	 */
	protected double getMinWinchLength() {
		return this.minWinchLength;
	}

	/**
	 * Sets the winch reference velocity.
	 * 
	 * @param velocity Velocity to set
	 */
	public void setVelocity( double velocity ) {
		_velocity[0] = velocity;
	}	
	
	/**
	 * Get the current winch velocity.
	 * 
	 * @return reference velocity of winch
	 */
	public double getVelocity() {
		return _velocity[0];
	}

	
	/**
	 * Returns the actual winch length, i.e. from the winch pulley hub to the hook. 
	 */
	public double getWinchLength(){
		return this.getTotalLength();
	}
	
	
	/**
	 * Is the winch valid?
	 *  
	 * @return true if winch is properly configured
	 */
	protected boolean isValid() {
		return valid;
	}
	
	/**
	 * Tag the winch as properly configured, and therefore
	 * available and able to run within the simulator
	 *  
	 * @param valid Is the winch valid?
	 */
	protected void setValid(boolean valid) {
		this.valid = valid;
	}	
	
	/**
	 * Get the winch velocity limit value.
	 * 
	 * @return winch velocity limit abs(double)
	 */
	protected double getVelLim() {
		return this.velocityLimit;
	}

	/**
	 * Get the winch maximum velocity.
	 * 
	 * @return winch maximum velocity
	 */
	public double getVelMax() {
		return this.maxVel;
	}	
	
	/**
	 * Get the number of seconds within one simulation cycle.
	 * One simulation cycle can involve many computation cycles.
	 * 
	 * @return dt
	 */
	protected double getDT() {
		return this.dt;
	}
	
	/**
	 * Get the time the winch needs to reach max velocity given
	 * it is currently stationary.
	 * 
	 * @return the time the winch needs to reach max velocity
	 */
	protected double getAccTime() {
		// The acceleration time is scaled by the share of max velocity that the limit uses:
		// accTime 10, maxVel 2 and limit 1 give 5 s. If maxVel is zero the division yields
		// infinity or NaN.
		return this.accTime/getVelMax() * Math.abs(getVelLim());
	}
	
	/**
	 * Is a stop requested?
	 * 
	 * @return true if stop requested
	 */
	public boolean is_stopRequested() {
		return _stopRequested;
	}

	/**
	 * Returns the actual wire-out length in meters.
	 *
	 * @return Current winch line out value.
	 */
	protected double getTotalLength() {
		return this._totalLength;
	}
	
	/**
	 * Sets the accumulated wire-out length in meters.
	 *
	 * @param length  Current winch line out value.
	 */
	protected void setTotalLength(double length) {
		this._totalLength = length;
	}
}
