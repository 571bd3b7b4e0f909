package norvanex.hla.controller.gui;

import norvanex.hla.config.HLAControllerConfiguration;

public class CoordinateConverter {
	private HLAControllerConfiguration hlaConfig;
	// if the x-axis is east, UTM is used
	private boolean xAxisEast;

	public CoordinateConverter(HLAControllerConfiguration hlaConfig) {
		this.hlaConfig = hlaConfig;
		if (hlaConfig!=null){
			// A null configuration falls back to the north-pointing x-axis, and the UTM methods
			// then refuse to run.
			xAxisEast = hlaConfig.get_xAxis().equals("EAST");
		}else{
			xAxisEast=false;
		}
	}
	//- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    /**
     * is Universal Transverse Mercator Projection enabled?
     */
    public boolean isUTMEnabled() {
    	return xAxisEast;
    }	
	//- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	/**
	 * convert position from simo to east/west ns coordinates.
	 * @param simoPos 6dof pos in simo coords.
	 * @return double[] [0]=ew, [1]=ns, [2]=nautical heading (deg)
	 * @throw IllegalArgumentException if simoPos is not 6dof.
	 */
	public double[] simo2nautical(double[] simoPos /*in simo*/){
		if (simoPos.length!=6) {
			throw new IllegalArgumentException("pos must be 6dof");
		}
		double[] res = new double[3];
		if(xAxisEast){
			res[0] = simoPos[0];
			res[1] = simoPos[1];
		}else{
			// simo x points north, y points west
			res[0] = -simoPos[1];
			res[1] = simoPos[0];
		}
		// Index 5 is the yaw of the 6-dof vector, in radians.
		res[2] = getNauticalHeading(simoPos[5]);
		return res;
	}
	
	/**
	 * convert position from simo to UTM coordinates.
	 * used when utm-projection is enabled
	 * @param simoPos 6dof pos in simo coords.
	 * @return double[] [0]=easting, [1]=northing, [2]=nautical heading (deg)
	 * @throw IllegalStateException if utm-projection is not enabled.
	 */
	public double[] simo2UTM(double[] simoPos){
		if (!xAxisEast) {
			throw new IllegalStateException("x-axis must be east for UTM operation");
		}
		
		double[] res = simo2nautical(simoPos);
		// Always true here because of the check above; the configured origin is added to the local
		// offsets.
		if(xAxisEast){		
			res[0] += hlaConfig.getOriginEasting();
			res[1] += hlaConfig.getOriginNorthing();
		}			
		return res;
	}
	
	/**
	 * convert nautical-ish coords (N/S-axis, E/W-axis) to simo coordinates.
	 * @param ew east/west position
	 * @param ns north/south position
	 * @param heading  rotation around z-axis  (nautical system, 0 is north
	 * increasing eastwards)
	 * @return double[]  [0]=x, [1]=y, [2]=heading (deg)  (simo)
	 */
	public double[] nautical2simo(double ew, double ns, double heading){
		double[] res = new double[3];
		if(xAxisEast){
			res[0] = ew;
			res[1] = ns;
		}else{
			// simo x points north, y points west
			res[0] = ns;
			res[1] = -ew;
		}		
		res[2] = getSimoHeading(heading);
		return res;
	}
	
	/**
	 * convert UTM northing/easting into simo coords, subtracting the
	 * configured origin.
	 * @param easting
	 * @param northing
	 * @param heading rotation around z-axis (nautical system, 0 is north
	 * increasing eastwards)
	 * @return double[] [0]=x, [1]=y, [2]=heading (deg) (simo frame)
	 * @throw IllegalStateException if utm-projection is not enabled.
	 */
	public double[] utm2simo(double easting, double northing, double heading){
		if (!xAxisEast) {
			throw new IllegalStateException("x-axis must be east for UTM operation");
		}
		double[] res = new double[3];
		// Subtracting the origin makes this the inverse of simo2UTM for position.
		res[0] = easting  - hlaConfig.getOriginEasting();
		res[1] = northing - hlaConfig.getOriginNorthing();
		res[2] = getSimoHeading(heading);
		return res;
	}
	
	/**
	 * convert local frame coordinates to basic simo frame (without origo
	 * shift, i.e. configuration origo in simoframe is still 0,0)
	 * @param fw forward offset
	 * @param sb starboard offset
	 * @param headingChg rotation around z-axis
	 * @return double[] [0]=x, [1]=y, [2]=negated heading change (simo frame)
	 */
	public double[] local2simo(double fw, double sb, double headingChg){
		double[] res = new double[3];
		// With x east, starboard maps to x and forward to y.
		if (xAxisEast){			
			res[0] = sb;
			res[1]=fw;
		}else{
			res[0] = fw;
			res[1] = -sb;// -y is starboard
		}
		// The heading change is only negated, never shifted by an origin or wrapped.
		res[2] = -headingChg;// just a rotation - no origo offsets
		return res;
	}	
	//- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	/**
	 * Get nautical heading (0=north -> 90=east -> 180=south) from the
	 * simo heading.
	 * @param rad simo heading in radians
	 * @return nautical heading in degrees, ranging from 0 to 360
	 */
	public double getNauticalHeading(double rad) {
		// With x east, a simo angle counted from east is turned into a bearing from north: 0 rad
		// gives 90 deg and 1.5708 rad gives 0 deg.
		double res=Math.toDegrees(rad); //radians to degrees
		if (xAxisEast){			
			res=90-res;
			if (res<0) res=360+res;
		}else{
			// Otherwise the angle is mirrored: 90 deg simo gives 270 deg nautical.
			res=360-res;
		}
		// These wraps correct only one turn past the range; inputs beyond about ±360 deg may stay
		// outside 0..360.
		if (res > 360) res=res-360;
		if (res<0) res=360+res;
		return res;
	}
		
	/**
	 * get simo heading from nautical heading
	 * @param deg nautical heading in degrees
	 * @return double  simo heading (deg), ranging from 0 to 360
	 */
	public double getSimoHeading(double deg) {
		// The input is already in degrees, so unlike getNauticalHeading no conversion is done and
		// the result is in degrees too.
		double res = deg;
		if (xAxisEast) {			
			res=90-res;
			if (res<0) res=360+res;
		}else{
			res=360-res;
		}
		if (res > 360) res=res-360;
		if (res<0) res=360+res;
		return res;		
	}
	
}
