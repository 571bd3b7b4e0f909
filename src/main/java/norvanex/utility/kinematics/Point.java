/*
 * Serializable Vector3 with a shared ORIGIN constant; getPos returns a new array {x, y, z} on each
 * call.
 */
package norvanex.utility.kinematics;

import java.io.Serializable;

public final  class Point extends Vector3 implements Serializable{
    public static final Point ORIGIN = new Point(0,0,0);

    public Point(double x, double y, double z){
        super(x, y, z);
    }
    
    public double[] getPos(){
        return new double[]{x, y, z};
    }

}
