package no.norvanex.wind.control;

/**
 * Internal class to keep track of measurements from Riflex to the controller
 */
public class Measurements {
    /**
     * Gear box angular velocity
     */
    private double omega;

    /**
     * Blade angular position
     */
    private final double[] pitchAngles;

    private final double[] position = new double[6];

    private final double[] velocity = new double[6];

    private final double[] acceleration = new double[6];

    private final double[] hubwind = new double[3];

    private final int nblades;

    public Measurements(int nblades) {
        this.nblades = nblades;
        pitchAngles = new double[nblades];
    }


    public double getOmega() {
        return omega;
    }

    public void setOmega(double omega) {
        this.omega = omega;
    }

    public double getPitchAngle(int i) {
        return pitchAngles[i];
    }
    
    /**
     * Expected layout is omega, nblades pitch angles, then 6 position, 6 velocity, 6 acceleration
     * and 3 hub-wind values: 22 + nblades in total, for example 25 with 3 blades.
     */
    protected void setMeasurements(double[] measurements){
        omega = measurements[0];
        System.arraycopy(measurements, 1, pitchAngles, 0, nblades);
        System.arraycopy(measurements, 1+nblades, position, 0, 6);
        System.arraycopy(measurements, 1+nblades+6, velocity, 0, 6);
        System.arraycopy(measurements,  1+nblades+12, acceleration , 0 , 6 );
        System.arraycopy(measurements,  1+nblades+18, hubwind , 0 , 3 );
    }

    /**
     *
     * @return  p = [ x, y, z  , phi_x, phi_y, phi_z]
     */
    public double[] getPosition() {
        // The internal array is returned, so writes by the caller change the stored measurement
        // until the next step.
        return position;
    }

    /**
     *
     * @return   v = [ xdot, ydot, zdot  , phidot_x, phidot_y, phidot_z]
     */
    public double[] getVelocity() {
        return velocity;
    }

    /**
     *
     * @return   a = [ xdotdot, ydotdot, zdotdot  , phidotdot_x, phidotdot_y, phidotdot_z]
     */
    public double[] getAcceleration() {
        return acceleration;
    }

    /**
     *
     * @return [ vx, vy, vz]
     */
    public double[] getHubWindVelocity() {
        return hubwind;  
    }
}
