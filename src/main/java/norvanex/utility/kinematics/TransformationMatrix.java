/*
 * Builds a rotation matrix from roll fi, pitch theta and yaw psi (rotations about z by psi, then y
 * by theta, then x by fi) and recovers those three angles from the matrix.
 */
package norvanex.utility.kinematics;

public final  class TransformationMatrix extends Matrix3{

    public TransformationMatrix(){
    }

    public TransformationMatrix(double fi, double theta, double psi){
        update(fi, theta, psi);
    }

    /**
     *
     * @param fi value
     * @param theta value
     * @param psi value
     */
    public void update(double fi, double theta,double psi){
        double sinfi = Math.sin(fi);
        double cosfi = Math.cos(fi);
        double sinthe = Math.sin(theta);
        double costhe = Math.cos(theta);
        double sinpsi = Math.sin(psi);
        double cospsi = Math.cos(psi);
        g11 = cospsi*costhe; g21 = sinpsi*costhe; g31 = -sinthe;
        g12 = -sinpsi*cosfi+cospsi*sinthe*sinfi; g22 = cospsi*cosfi+sinpsi*sinthe*sinfi; g32 = costhe*sinfi;
        g13 = sinpsi*sinfi+cospsi*sinthe*cosfi; g23 = -cospsi*sinfi+sinpsi*sinthe*cosfi; g33 = costhe*cosfi;
    }

    /**
     * calculateAttitude
     *
     * @param res Tuple3
     */
    public void calculateAttitude(Tuple3 res){
        // theta = -asin(g31) lies in [-π/2, π/2], so cos(theta) is non-negative and dividing by it
        // keeps each atan2 quadrant; e.g. fi=0, theta=0, psi=π/2 gives g21=1 and g11=0, hence
        // psi=atan2(1,0)=π/2.
        double theta = -Math.asin(g31);
        double costhe = Math.cos(theta);
        double fi = Math.atan2(g32/costhe, g33/costhe);
        double psi = Math.atan2(g21/costhe, g11/costhe);
        res.x = fi;
        res.y = theta;
        res.z = psi;
    }

    public Attitude calculateAttitude(){
        double theta = -Math.asin(g31);
        double costhe = Math.cos(theta);
        double fi = Math.atan2(g32/costhe, g33/costhe);
        double psi = Math.atan2(g21/costhe, g11/costhe);
        return new Attitude(fi, theta, psi);
    }
}
