package norvanex.hla.controller;

import norvanex.hla.Ambassador_Interface;
import norvanex.hla.app.HLAAmbassadorHelper;
import norvanex.hla.app.HLAException;
import norvanex.hla.config.BodyConfig;
import norvanex.hla.fom.MOPBody;

/**
 * This abstract class provides the details for implementing any vessel objects involved in the simulation.
 * It defines a vessel specific HLA stub (MOP.ReferencePoint)
 *
 */
public abstract class AbstractVesselController{
	
	/**
	 * Read and written from different threads, so the flag is volatile; a write is seen by the
	 * control loop on its next check.
	 */
	protected volatile boolean        stopRequested; // Time to stop?
	protected volatile BodyRefPos     nextPosition; // Where would you like the vessel to go?
	protected String                  id; //not any id, it must be equal to the vessel ID
	protected int                     objHandle; //the HLA object corresponding to the reference point
	/**
	 * Six entries in north, east, down, roll, pitch, yaw order; index 5 is the heading in radians,
	 * as used by the distance and heading helpers.
	 */
	protected volatile double[]       refPos = {0,0,0,0,0,0}; // the target position - n  e  d  r  p  a  
	protected volatile double[]       refVel = {0,0,0,0,0,0}; // the target velocity - u  v  w 
	protected volatile double[]       refForce = {0,0,0,0,0,0}; 
	protected double[]                refVelGlobal = {0,0,0,0,0,0}; // the target velocity in global coordinates
	protected double[]                bodyPos = {0,0,0,0,0,0}; // the sim simulated vessel position - n  e  d  r  p  a  
	protected double[]                bodyVel = {0,0,0,0,0,0}; // the sim simulated vessel velocity - u  v  w
	protected boolean                 updated; //necessary only if immoble to ensure the first update is sent out
	protected double                  dt; //one simulation "tick"
	/**
	 * Shared by every vessel controller; init and the constructor both assign it from the same
	 * singleton.
	 */
	protected static HLAAmbassadorHelper  helper; 
	/**
	 * Attribute handles are static, so every vessel publishes and subscribes the same
	 * MOP.ReferencePoint attributes.
	 */
	protected static int              refPosHandle;
	protected static int              refVelHandle;
	protected static int              refForceHandle;	

	
	private boolean                   valid; // was the vessel succsessfull discovered when attempting configuration?
	
	// Physics parameters
	protected double maxXYDistance;
	protected double vMaxX;
	protected double vMaxY;
	protected double vMaxZ;
	protected double vMaxRot;	
	protected double aMaxX;
	protected double aMaxY;
	protected double aMaxZ;
	protected double aMaxRot;
	protected double limRot;
	protected double vlimX;
	protected double vLimY;
	
	protected ControlLogger logger;
	
	//etc
	protected Object                  monitor; 
	protected static int              chRefPoint;
	protected static int              cInfoHandle;
	protected BodyConfig              bodyConf;

	/**
	 * Creates a vessel controller.
	 * @param bodyConf This is the vessel configuration, holding the vessel ID
	 * @param refreshInterval This is the time interval of each control iteration, in seconds
	 * @param mon Monitor Object
	 */
	AbstractVesselController(BodyConfig bodyConf, double refreshInterval, Object mon){
		
		this.bodyConf = bodyConf;
		this.id = bodyConf.getID();
		this.dt = refreshInterval;	
		this.monitor = mon;
		
		this.vMaxRot = bodyConf.getVMaxRot();
		this.aMaxRot = bodyConf.getAMaxRot();
		this.limRot = bodyConf.getHtol();

		this.vMaxY = bodyConf.getVMaxY();
		this.vMaxX = bodyConf.getVMaxX();
		this.vMaxZ = bodyConf.getVMaxZ();
		this.aMaxY = bodyConf.getAMaxY();
		this.aMaxX = bodyConf.getAMaxX();
		this.aMaxZ = bodyConf.getAMaxZ();
		
		this.maxXYDistance = bodyConf.getXYlim();
		
		this.monitor = mon;
		// Starts out valid; discoverObjects clears the flag if the vessel cannot be found in the
		// federation.
		setValid( true );
		// Must run before the vessel is discovered, because it sets the class and attribute
		// handles that discoverObjects reads.
		init();	
		helper = HLAAmbassadorHelper.getInstance();
		logger = ControlLogger.getInstance();
		

	}
	
	
	/**
	 * Initiates the HLA components related to the vessel controller.
	 * It will fail if the HLA helper singleton is not properly initialized. 
	 */
	protected void init(){
		
		try {
			
			helper = HLAAmbassadorHelper.getInstance();
			// If any lookup here fails the whole process exits, so no controller can run with
			// half-set handles.
			chRefPoint    = helper.getClassHandle( "MOP.ReferencePoint" ); 
			refPosHandle  = helper.getClassAttributeHandle(chRefPoint,"position");
			refVelHandle  = helper.getClassAttributeHandle(chRefPoint,"velocity");
			cInfoHandle   = helper.getClassAttributeHandle(chRefPoint,"cInfo");
			
			// Only position and velocity are published; cInfo is subscribed only, since it carries
			// the name of the modelled vessel.
			helper.publishClassAttributes(chRefPoint, new int[] {refPosHandle, refVelHandle}, new int[]{ 3, 3 });
			helper.subscribeClassAttributes(chRefPoint, new int[] {refPosHandle, refVelHandle, cInfoHandle}, new int[]{ 3, 3, 4 });
			
		} catch ( HLAException ex ) {
			System.out.println(ex.getMessage());
			System.exit(1);
		}
	}

	/**
	 * Returns the vessel ID
	 * 
	 * @return vessel ID
	 * */
	public String getID() {
		return this.id;
	}
	
	/**
	 * Is the vessel undergoing profiling?
	 * 
	 * @return true if the vessel is moving, false if it has reached a destination
	 */
	public abstract boolean isMoving();
	
	/**
	 * Get the target vessel position.
	 * 
	 * @return  the target vessel position
	 */
	protected double[] getPosition(){
		// Returns a copy, so callers cannot change the reference that is sent out.
		return (double[]) this.refPos.clone();
	}

	/**
	 * Get the target vessel velocity.
	 * 
	 * @return the target vessel velocity	   
	 */
	protected double[] getVelocity(){
		return (double[]) this.refVel.clone();		   
	}
	
	/**
	 * Get the actual vessel position.
	 * 
	 * @return the actual vessel position
	 */
	protected double[] getBodyPosition(){
		return (double[]) this.bodyPos.clone();
	}
	
	/**
	 * Get the actual vessel velocity.
	 * 
	 * @return the actual vessel velocity
	 */
	protected double[] getBodyVelocity(){
		return (double[]) this.bodyVel.clone();		   
	}
	
	/**
	 * Is a stop requested?
	 * 
	 * @return true if stop requested, false otherwise
	 * */
	public boolean isStopRequested() {
		return this.stopRequested;
	}
	
	/**
	 * Find a vessel of the same id as this object and record the returned HLA handle.
	 * This method also sets up the reference vessel.
	 * 
	 * */
	protected void discoverObjects() {
		// Discover objects
		int bodyHandle;
		try {
			objHandle = helper.getObject(this.id, chRefPoint);  
			// getObject must succeed before these reads, because they use the handle it returns.
			refPos    = helper.getDoubleAttribute(objHandle, refPosHandle); //initial target position of the body is received from simulator
			refVel    = helper.getDoubleAttribute(objHandle, refVelHandle);
			// BodyRefPos keeps this same array, so its later moves change refPos until line 203
			// runs.
			nextPosition = new BodyRefPos(refPos);                                
			
	        Ambassador_Interface ambassador =  helper.getAmbassador();                             
	        // Ownership of position and velocity is taken, so this federate is the one that
	        // updates them.
	        ambassador.acquireAttributeOwnership(objHandle, refPosHandle, 3); 				        
	        ambassador.acquireAttributeOwnership(objHandle, refVelHandle, 3); 				        

			// cInfo holds the name of the body object; trim removes the padding before the name is
			// looked up.
			String bodyName = new String(helper.getCharacterAttribute(objHandle, cInfoHandle)); //get name of the modelled vessel
			bodyName = bodyName.trim();		        
		    bodyHandle = helper.getObject(bodyName,MOPBody.getInstance().classHandle());
			bodyPos = helper.getDoubleAttribute(bodyHandle, MOPBody.getInstance().ah_position());
			bodyVel = helper.getDoubleAttribute(bodyHandle, MOPBody.getInstance().ah_velocity());
			// The reference starts at the simulated body position, so the first update does not
			// pull the vessel away. This assumes bodyPos has at least as many entries as refPos.
			for (int i=0;i<refPos.length;i++){
				refPos[i]=bodyPos[i]; //set initial condition of ref. position = body position from sim.
			}
		} catch (HLAException ex) {
			// On any HLA failure the vessel is only marked invalid; fields already set before the
			// failure keep their values.
			setValid ( false );
			System.err.println("Error: Unable to configure object - " + this.id);
			System.err.println(ex.getMessage());
		}
	}                         
	
	/**
	 * Send the reference values for this vessel.
	 */
	protected void updateAttributes(int istep) throws HLAException {
		// A moving vessel is sent every step; a still vessel is sent once, so its first position
		// and the reference a move ends on (set as the move's worker ends) are still published.
		if ( isMoving() ) {	
			updated = false;
			helper.attributeUpdated( objHandle, refPosHandle);
			helper.attributeUpdated( objHandle, refVelHandle);
			// The timestamp is dt times istep; with dt 0.1 and istep 50 it is 5.0.
			helper.sendObjectUpdates(objHandle, dt*istep);  //HLA update
		} else if ( !updated ) {
			helper.attributeUpdated( objHandle, refPosHandle);
			helper.attributeUpdated( objHandle, refVelHandle);
			helper.sendObjectUpdates(objHandle, dt*istep);  //HLA update
			updated = true;
		}
	}
	
	/**
	 * Determines the next waypoint to go to
	 */
	public abstract BodyRefPos getBodyRefPos();  
	
	/**
	 * Was the vessel successfully configured?
	 *  
	 * @return true if the vessel is properly configured
	 */
	protected boolean isValid() {
		return valid;
	}
	
	/**
	 * Tag the vessel as properly configured meaning being 
	 * available and hence able to run within the simulator
	 *  
	 * @param valid Is the vessel valid?
	 */
	protected void setValid(boolean valid) {
		this.valid = valid;
	}
	
	/**
	 * Get the next reference position.
	 * 
	 * @return the next target/reference position
	 */
	protected double[] getNextRefPosition(){
		return nextPosition.getRefPosition();
	}
	
	/**
	 * Distance from body ref. position & target ref. position in [m] 
	 * @param x
	 * @param y
	 * @return
	 */
	protected double getXYDistance(double x, double y){
		return nextPosition.getXYDistance(x, y); 
	}
	protected double getZDistance(double z){
		return nextPosition.getZDistance(z); 
	}
	protected double getRotationDistance(double heading){
		return nextPosition.getRotationDistance(heading);
	}
	
	/**
	 * Returns the velocity limit for rotation in radians/s
	 */
	protected double getHVlim() {
		// The rotation limits are stored in degrees and returned in radians; 90 deg/s gives about
		// 1.571 rad/s.
		return Math.toRadians( vMaxRot);
	}

	/**
	 * Returns the acceleration limit for rotation in radians/s2
	 */
	protected double getHAlim() {
		return Math.toRadians( aMaxRot);
	}

	/**
	 * Returns the heading tolerance in radians
	 */
	protected double getHtol() {
		return Math.toRadians( limRot );
	}
	
	/**
	 * Return the maximum distance the reference point can move vessel in any horizontal direction
	 * */
	protected double getMaxDistance(){
		return maxXYDistance;
	}

	
	/**
	 * Is a stop requested?
	 * 
	 * @return true if stop requested
	 * */
	public boolean is_stopRequested() {
		return stopRequested;
	}
	

	protected void registerObjects() throws HLAException {}
	protected void initializeObjects() throws HLAException {}
	
	/**
	 * Implement this method to have your controller do its work in
	 * each cycle.
	 */
	public void update() {}
	
	
	/**
	 * Returns the live array, unlike getBodyPosition, so changes made by the caller reach this
	 * controller.
	 */
	public double[] getBodyPos(){
		return bodyPos;
	}
	
	public double[] getBodyVel(){
		return bodyVel;
	}
	
}
