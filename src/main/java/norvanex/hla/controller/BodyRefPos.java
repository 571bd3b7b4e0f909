package norvanex.hla.controller;

/**
* This class encapsulates and manages the reference/target position and heading of the marine object being controlled.
* The position and the heading are considered independent;
* therefore, no change in the heading will affect the position.
* In other words, the position is always in global coordinates,
* but it can be changed in a along local X,Y,Z coordinate system.
*/
class BodyRefPos{
	
	private double[] _refPosition = new double[6]; 
	
	public static double DECIMETER = 0.1;
	
	/**
	* Sets the initial reference position and heading.
	* 
	*/
	public BodyRefPos(double[] refPos){
		// Keeps the caller's array itself, so every move changes that array too.
		this._refPosition = refPos;
	}
	
	/**
	 * Gets the master RefPos.
	 * Only the output of this method should be used to update the HLA simulator.
	 * @return the target position and heading
	 */
	public double[] getRefPosition(){
		return _refPosition;	
	}
	
	/**
	* Distance from body ref. position & target ref. position in [m] 
	* @param x
	* @param y
	* @return
	*/
	public double getXYDistance(double x, double y){
		return Math.sqrt((_refPosition[0]-x)*(_refPosition[0]-x)+(_refPosition[1]-y)*(_refPosition[1]-y));
	}
		
	/**
	* Vertical distance from body ref. position & target ref. position in [m] 
	* @param z
	* @return
	*/
	public double getZDistance(double z){  
		return Math.abs(_refPosition[2]-z);
	}
	
	/**
	* Finds the heading difference
	* @param theHeading
	* @return the absolute heading difference
	*/
	public double getRotationDistance(double theHeading){  
		// The difference in radians is taken the shorter way round the circle, so 359 degrees
		// against 1 degree gives 2 degrees.
		double diff = Math.abs(_refPosition[5]-theHeading) % (2*Math.PI);
		return Math.min(diff, 2*Math.PI-diff);
	}
	
	/**
	* Uses the heading in global coordinates.
	* distance in global coordinates x,y-Nord/East POSITIV x --> NORD y --> Ost
	* @param heading [°]
	* @param distance [m]
	* @return
	*/
	public BodyRefPos moveRefPosGlobalDirection(double heading, double distance){
		setHeading(heading);
		// A distance of zero or less means the point is moved a fixed 10000 m along the heading.
		if(distance>0){
			_refPosition[0]+=checkDistanceValue(distance*Math.cos(Math.toRadians(-heading)));
			_refPosition[1]+=checkDistanceValue(distance*Math.sin(Math.toRadians(heading)));
		} else {
			//TODO correct 10000
			//unlimited distance
			_refPosition[0]+=checkDistanceValue(10000*Math.cos(Math.toRadians(-heading)));
			_refPosition[1]+=checkDistanceValue(10000*Math.sin(Math.toRadians(heading)));
		}
		return this;
	}
	
	// Body Coordinates
	/**
	* Body/Local coordinates 
	* positive x --> forward positive direction POINTS to the DRC Connector; NOT aft, DRC connector;
	* positive y --> positive direction is to starboard;
	* Positive z --> positive in the direction of deep.
	* Moves RefPos according to Local XY(ZP) Coordinates
	* Convert change according to Body/Local Coordinates back to Global Coordinates
	*/
	public BodyRefPos rotateRefPosLocalXY(double theRotation,double x, double y){
		rotate(theRotation);
		return moveRefPosLocalXY(x, y);
	}
	
	/**
	* Distance in local X/Y coordinates
	* @param x
	* @param y
	* @return this object for chaining 
	*/
	public BodyRefPos moveRefPosLocalXY(double x, double y){
		// The local step is rotated by the heading at index 5. With heading 90 degrees, x 10 moves
		// the point 10 m east.
		_refPosition[0]+=checkDistanceValue(x*Math.cos(-_refPosition[5])+y*Math.sin(-_refPosition[5]));
		_refPosition[1]+=checkDistanceValue(-x*Math.sin(-_refPosition[5])+y*Math.cos(-_refPosition[5]));
		return this;
	}
	
	/**
	* Left is positive!
	* positive heading means counter-clock wise
	* Rotates by an angle (relative change)
	* @param theHeading the rotation in degrees.
	* @return this object for chaining
	*/
	private BodyRefPos rotate(double theHeading){
		// Adds to the heading with no wrap, so it can go past 2π.
		_refPosition[5] +=Math.toRadians(theHeading);
		return this;
	}
	
	/**
	* xy are absolute values --> NORD/Ost 
	* Global coordinates positiv x --> NORD y --> Ost
	* positive heading means counter-clock wise
	* Moves RefPos to desired global positions (no lateral movement)
	* @param x in meters
	* @param y in meters
	* @return this object for chaining 
	*/
	public BodyRefPos moveRefPosGlobalXY(double x, double y){
		_refPosition[0]=x;
		_refPosition[1]=y;
		return this;
	}
	
	/**
	* @param theHeading the heading in degrees.
	* @return this object for chaining
	*/
	public BodyRefPos rotateRefPosGlobalXY(double theHeading,double x, double y){
		setHeading(theHeading);
		return moveRefPosGlobalXY(x, y);
	}
	
	/**
	* Left is positive!
	* Turns the current heading to the given heading by the shorter way round.
	* @param theHeading the heading in degrees.
	* @return this object for chaining
	*/
	private BodyRefPos setHeading (double theHeading){
		if(Math.abs(theHeading)<=360){ 
			// Puts the heading in the range 0 to 360; for example -90 becomes 270.
			theHeading = theHeading>=0?theHeading:theHeading+360;
		} else {
			theHeading = theHeading>0 ? theHeading%360 : theHeading+(Math.floor((Math.abs(theHeading)/360))+1)*360;
		}
		double refDegrees = Math.toDegrees(_refPosition[5]);
		// The turn is chosen so that it is smaller than 180 degrees. From 350 degrees to 10
		// degrees this gives +20 rather than -340.
		if(Math.abs(theHeading-refDegrees)<180){
			return rotate(theHeading-refDegrees);  //do not try to cross 0 degrees
		} else {
			if(theHeading-Math.toDegrees(_refPosition[5])>0){  // try to cross 0 degrees, therefore remove rotation
				return rotate(theHeading-refDegrees-360-0);
			} else {  // try to cross 0 degrees, therefore add rotation
				return rotate((360-refDegrees)+(theHeading-0));
			}
		}
	}	
	
	/**
	* returns string representation
	*/
	public String toString(){
		return  "x= "+_refPosition[0]+"   y= "+ _refPosition[1]+"   heading = "+Math.toDegrees(_refPosition[5]);
	}
	
	/**
	 * Convert small distance value to 0.0.
	 * @param distance the distance
	 * @return the converted distance
	 */
	private double checkDistanceValue(double distance){
		// Steps below 0.1 m in size are dropped, so sub-decimeter moves never change the position.
		if(Math.abs(distance)<DECIMETER){
			return 0;
		} else{
			return distance;
		}
	}
}
