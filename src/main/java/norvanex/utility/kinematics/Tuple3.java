/*
 * Holds three doubles read through getters; the fields have package access, so after construction
 * only code in this package can change them.
 */
package norvanex.utility.kinematics;

/**
 * Three values x, y, z; Attitude keeps its Euler angles in them.
 */
public class Tuple3 implements Cloneable {
    double x, y, z;

    public Tuple3(){
    }

    public Tuple3(double x, double y, double z){
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX(){
        return x;
    }

    public double getY(){
        return y;
    }

    public double getZ(){
        return z;
    }

    /**
     * Gives a field-by-field copy, and the catch never runs because the class implements
     * Cloneable.
     */
    public Object clone(){
        try{
            return super.clone();
        }
        catch(CloneNotSupportedException ex){
            throw new IllegalStateException(ex);
        }
    }
}
