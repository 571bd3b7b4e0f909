/*
 * Bundles a translational and an angular velocity, each a three-component vector, into one
 * six-component state with whole, array and per-index access in the order vx, vy, vz, vrx, vry,
 * vrz. Transform reads and writes transVel and angVel directly through package visibility, using
 * them as the local input and the global result of velocity propagation.
 */
package norvanex.utility.kinematics;

public final class MVelocity implements Cloneable{
    /**
     * Both vectors are created with the object and updated in place by the setters, so a Transform
     * holding this object sees each change.
     */
    Vector3 transVel = new Vector3();
    Vector3 angVel = new Vector3();

    public MVelocity(){
    }

    /**
     *
     * @param vx value
     * @param vy value
     * @param vz value
     * @param vrx value
     * @param vry value
     * @param vrz value
     */
    public MVelocity(double vx, double vy, double vz, double vrx, double vry, double vrz){
        this();
        transVel.x = vx;
        transVel.y = vy;
        transVel.z = vz;
        angVel.x = vrx;
        angVel.y = vry;
        angVel.z = vrz;
    }


    /**
     * @param pos double[]{vx, vy, vz, vrx, vry, vrz}
     */
    public void set(double[] pos){
        // Size is checked before writing, so a wrong-length array throws IllegalStateException and
        // leaves both vectors untouched.
        if(pos.length != 6) throw new IllegalStateException("Array length must be 6");
        transVel.x = pos[0];
        transVel.y = pos[1];
        transVel.z = pos[2];
        angVel.x = pos[3];
        angVel.y = pos[4];
        angVel.z = pos[5];
    }

    /**
     * Writes into the caller's array in the order set(double[]) reads it.
     */
    public void get(double[] pos){
        if(pos.length != 6) throw new IllegalStateException("Array length must be 6");
        pos[0] = transVel.x;
        pos[1] = transVel.y;
        pos[2] = transVel.z;
        pos[3] = angVel.x;
        pos[4] = angVel.y;
        pos[5] = angVel.z;
    }

    /**
     * get
     *
     * @param idof int
     * @return double
     */
    public double get(int idof){
        // 1-based index: 1..3 read the translational components and 4..6 the angular ones, so
        // get(6) returns angVel.z; anything else throws IllegalArgumentException.
        double retVal = 0;
        switch(idof){
            case 1:
                retVal = transVel.x;
                break;
            case 2:
                retVal = transVel.y;
                break;
            case 3:
                retVal = transVel.z;
                break;
            case 4:
                retVal = angVel.x;
                break;
            case 5:
                retVal = angVel.y;
                break;
            case 6:
                retVal = angVel.z;
                break;
            default:
                throw new IllegalArgumentException("Illegal value of 'idof' - " + idof);
        }
        return retVal;
    }

    public void set(int idof, double value){
        switch(idof){
            case 1:
                transVel.x = value;
                break;
            case 2:
                transVel.y = value;
                break;
            case 3:
                transVel.z = value;
                break;
            case 4:
                angVel.x = value;
                break;
            case 5:
                angVel.y = value;
                break;
            case 6:
                angVel.z = value;
                break;
            default:
                throw new IllegalArgumentException("Illegal value of 'idof' - " + idof);
        }
    }


    public double getVx() {
        return transVel.x;
    }

    public double getVy() {
        return transVel.y;
    }

    public double getVz() {
        return transVel.z;
    }

    public double getVrx() {
        return angVel.x;
    }

    public double getVry() {
        return angVel.y;
    }

    public double getVrz() {
        return angVel.z;
    }

    /**
     * toString
     *
     * @return String
     */
    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append("Vx=");
        sb.append(transVel.getX());
        sb.append(" Vy=");
        sb.append(transVel.getY());
        sb.append(" Vz=");
        sb.append(transVel.getZ());
        sb.append(" Vrx=");
        // Angular rates are shown in degrees, e.g. angVel.x = π gives Vrx=180.0; translational
        // ones are printed as stored.
        sb.append(Math.toDegrees(angVel.getX()));
        sb.append(" Vry=");
        sb.append(Math.toDegrees(angVel.getY()));
        sb.append(" Vrz=");
        sb.append(Math.toDegrees(angVel.getZ()));
        return sb.toString();
    }

    /**
     * clone
     *
     * @return Object
     */
    public Object clone(){
        MVelocity o = null;
        try{
            // A plain Object.clone would leave both copies sharing the same two vectors, so each
            // is replaced by its own clone() result.
            o = (MVelocity) super.clone();
            o.transVel = (Vector3)o.transVel.clone();
            o.angVel = (Vector3)o.angVel.clone();
            return o;
        }
        catch(CloneNotSupportedException ex){
            // Wrapped as unchecked so clone() declares no checked exception.
            throw new IllegalStateException(ex);
        }
    }

}
