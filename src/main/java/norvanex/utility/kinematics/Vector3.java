package norvanex.utility.kinematics;

/**
 * A vector in three dimensions. The operations work in place on this vector.
 */
public class Vector3 implements Cloneable {
    public double x, y, z;

    public Vector3(){
    }

    public Vector3(double x, double y, double z){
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
     * add - Adds a vector to this vector.
     *
     * @param v Vector3
     * @return this vector
     */
    public final Vector3 add(Vector3 v){
        // v may be this vector itself, which doubles it; returns this for chaining.
        x += v.x;
        y += v.y;
        z += v.z;
        return this;
    }

    /**
     * crossL - Cross product from the left: this vector becomes v x this.
     *
     * @param v Vector3
     * @return this vector
     */
    public final Vector3 crossL(Vector3 v){
        // Temporaries are needed because every component uses the old x, y, z. For v=(1,0,0) and
        // this=(0,1,0), the result is (0,0,1).
        double cx = v.y * z - v.z * y;
        double cy = v.z * x - v.x * z;
        double cz = v.x * y - v.y * x;
        x = cx;
        y = cy;
        z = cz;
        return this;
    }

    /**
     * distance
     *
     * @param v Vector3
     * @return the distance between the two points
     */
    public double distance(Vector3 v){
        double dx = x - v.x;
        double dy = y - v.y;
        double dz = z - v.z;
        // For example, (0,0,0) to (3,4,0) gives 5.
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public Object clone(){
        try{
            return super.clone();
        }
        catch(CloneNotSupportedException ex){
            throw new IllegalStateException(ex);
        }
    }
}
