package norvanex.utility.kinematics;

public class RotationMatrix{

    private double a11;
    private double a12;
    private double a13;
    private double a21;
    private double a22;
    private double a23;
    private double a31;
    private double a32;
    private double a33;

    /**
     * Rotates (1, 0, 0) repeatedly by 45 degrees of pitch and prints each result. After 8 steps it
     * is back at the start.
     */
    public static void main(String[] args) {
        // test of Matrix 
        RotationMatrix R = new RotationMatrix();
        double [] v = {1.0, 0.0, 0.0};
        R.update(0.0, Math.PI/4.0, 0.0);
        for(int i = 0; i < 10 ; i++){
            v = R.rotate(v);
            System.out.println("v: " + v[0] + " " + v[1] + " " + v[2]); 
        }

    }
/**
* Set Euler angles
       *
* @param phi: roll
* @param theta: pitch
       * @param psi: yaw
* matrix (a = psi, b = theta, g = phi) =
* cosa*cosb      -sina*cosg+cosa*sinb*sing sina*sing+cosa*sinb*cosg
* sina*cosb      cosa*cosg+sina*sinb*sing -cosa*sing+sina*sinb*cosg
* -sinb         cosb*sing               cosb*cosg
      */

    public void update(double phi, double theta, double psi) {
        // Same layout as TransformationMatrix.update: body-to-global rotation psi*theta*phi.
        double cphi = Math.cos(phi); double sphi = Math.sin(phi);
        double ctheta = Math.cos(theta); double stheta = Math.sin(theta);
        double cpsi = Math.cos(psi); double spsi = Math.sin(psi);

        a11 = cpsi*ctheta;
        a12 = -spsi*cphi + cpsi*stheta*sphi;
        a13 = spsi*sphi + cpsi*cphi*stheta;

        a21 = spsi*ctheta;
        a22 = cpsi*cphi + sphi*stheta*spsi;
        a23 = -cpsi*sphi + stheta*spsi*cphi;

        a31 = -stheta;
        a32 = ctheta*sphi;
        a33 = ctheta*cphi;
    }

/**
* Set Euler angles
       * - transpose matrix used for transformation between two coordinate system
*
* @param phi: roll
* @param theta: pitch
     * @param psi: yaw
* matrix (a = psi, b = theta, g = phi) =
      * cosa*cosb      sina*cosb -sinb
      * -sina*cosg+cosa*sinb*sing cosa*cosg+sina*sinb*sing cosb*sing
      * sina*sing+cosa*sinb*cosg -cosa*sing+sina*sinb*cosg cosb*cosg
      *
      */

    public void updateTranspose(double phi, double theta, double psi) {
        double cphi = Math.cos(phi); double sphi = Math.sin(phi);
        double ctheta = Math.cos(theta); double stheta = Math.sin(theta);
        double cpsi = Math.cos(psi); double spsi = Math.sin(psi);

        a11 = cpsi*ctheta;
        // Each entry is the one update writes at the mirrored index, so this is the inverse
        // rotation, mapping global to body.
        a21 = -spsi*cphi + cpsi*stheta*sphi;
        a31 = spsi*sphi + cpsi*cphi*stheta;

        a12 = spsi*ctheta;
        a22 = cpsi*cphi + sphi*stheta*spsi;
        a32 = -cpsi*sphi + stheta*spsi*cphi;

        a13 = -stheta;
        a23 = ctheta*sphi;
        a33 = ctheta*cphi;
    }

    /**
     * Rotate a vector from one frame to another frame
     *
     * @param vector, vector to be rotated
     * @return rotated vector
     */
    public double[] rotate(double [] vector){
        // All three outputs are computed from the input before the new array is built, so the
        // input array is never modified.
        double v_x =  a11*vector[0] + a12*vector[1] + a13*vector[2];
        double v_y =  a21*vector[0] + a22*vector[1] + a23*vector[2];
        double v_z =  a31*vector[0] + a32*vector[1] + a33*vector[2];
        return new double[]{v_x, v_y, v_z};
    }



}
