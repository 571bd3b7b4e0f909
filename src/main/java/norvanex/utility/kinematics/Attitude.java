/*
 * Holds three Euler angles in radians as the inherited x, y, z components, read as fi, theta, psi;
 * NO_ROTATIONS is a shared all-zero instance.
 */
package norvanex.utility.kinematics;

public class Attitude extends Tuple3 {
    public static final Attitude NO_ROTATIONS = new Attitude(0,0,0);

    public Attitude(){}

    public Attitude(double fi, double theta, double psi){
        super(fi, theta, psi);
    }

    public double getFi(){
        return x;
    }

    public double getTheta(){
        return y;
    }

    public double getPsi(){
        return z;
    }
    /**
     * toString
     *
     * @return String
     */
    public String toString(){
        // Angles are printed in degrees, so x = π/2 gives fi=90.0.
        StringBuffer sb = new StringBuffer();
        sb.append("fi=");
        sb.append(Math.toDegrees(x));
        sb.append(" theta=");
        sb.append(Math.toDegrees(y));
        sb.append(" psi=");
        sb.append(Math.toDegrees(z));
        return sb.toString();
    }

}
