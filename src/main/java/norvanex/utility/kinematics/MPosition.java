/*
 * Bundles a translation vector and an Euler attitude into one six-component pose that can be read
 * and written whole, by array, or one component at a time. The fields are package-visible, so
 * Transform can write straight into posVec and attitude of a pose it owns. Array and index access
 * share one order: x, y, z, fi, theta, psi. Angles are kept in radians and only toString converts
 * them.
 */
package norvanex.utility.kinematics;

public final  class MPosition implements Cloneable{
    /**
     * Allocated with the object; the set methods overwrite its components in place rather than
     * replacing it.
     */
    Vector3 posVec = new Vector3();
    Attitude attitude = new Attitude();

    /**
     * MPosition
     */
    public MPosition(){
    }

    /**
     * @param pos double[]{x, y, z, fi, theta, psi}
     */
    public MPosition(double[] pos){
        this();
        set(pos);
    }


    /**
     *
     * @param x value
     * @param y value
     * @param z value
     * @param fi value
     * @param theta value
     * @param psi value
     */
    public void set(double x, double y, double z, double fi, double theta, double psi){
        posVec.x = x;
        posVec.y = y;
        posVec.z = z;
        attitude.x = fi;
        attitude.y = theta;
        attitude.z = psi;
    }

    /**
     * @param pos double[]{x, y, z, fi, theta, psi}
     */
    public void set(double[] pos){
        // Length is checked before any write, so a wrong-sized array leaves the pose unchanged;
        // the exception thrown is IllegalStateException, not IllegalArgumentException.
        if(pos.length != 6) throw new IllegalStateException("Array length must be 6");
        posVec.x = pos[0];
        posVec.y = pos[1];
        posVec.z = pos[2];
        attitude.x = pos[3];
        attitude.y = pos[4];
        attitude.z = pos[5];
    }

    /**
     * get
     *
     * @param idof int
     * @return double
     */
    public double get(int idof){
        // Indices are 1-based: 1..3 select x, y, z and 4..6 select fi, theta, psi, so get(4)
        // returns attitude.x, while 0 or 7 throws.
        double retVal = 0;
        switch(idof){
            case 1:
                retVal = posVec.x;
                break;
            case 2:
                retVal = posVec.y;
                break;
            case 3:
                retVal = posVec.z;
                break;
            case 4:
                retVal = attitude.x;
                break;
            case 5:
                retVal = attitude.y;
                break;
            case 6:
                retVal = attitude.z;
                break;
            default:
                throw new IllegalArgumentException("Illegal value of 'idof' - " + idof);
        }
        return retVal;
    }

    public void set(int idof, double value){
        switch(idof){
            case 1:
                posVec.x = value;
                break;
            case 2:
                posVec.y = value;
                break;
            case 3:
                posVec.z = value;
                break;
            case 4:
                attitude.x = value;
                break;
            case 5:
                attitude.y = value;
                break;
            case 6:
                attitude.z = value;
                break;
            default:
                throw new IllegalArgumentException("Illegal value of 'idof' - " + idof);
        }
    }

    /**
     * Fills the caller's array in the same order set(double[]) reads it, so get followed by set
     * round-trips the pose.
     */
    public void get(double[] pos){
        if(pos.length != 6) throw new IllegalStateException("Array length must be 6");
        pos[0] = posVec.x;
        pos[1] = posVec.y;
        pos[2] = posVec.z;
        pos[3] = attitude.x;
        pos[4] = attitude.y;
        pos[5] = attitude.z;
    }


    public double getX() {
        return posVec.x;
    }

    public double getY() {
        return posVec.y;
    }

    public double getZ() {
        return posVec.z;
    }

    public double getFi() {
        return attitude.x;
    }

    public double getTheta() {
        return attitude.y;
    }

    public double getPsi() {
        return attitude.z;
    }

    /**
     * getDistanceTo
     *
     * @param pos MPosition
     * @return double
     */
    public double getDistanceTo(MPosition pos){
        // Only the translation parts are compared; attitude does not affect the distance.
        Vector3 posV = pos.posVec;
        return posVec.distance(posV);
    }

    /**
     * toString
     *
     * @return String
     */
    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append("x=");
        sb.append(posVec.getX());
        sb.append(" y=");
        sb.append(posVec.getY());
        sb.append(" z=");
        sb.append(posVec.getZ());
        sb.append(" fi=");
        // Angles are stored in radians and printed in degrees, so attitude.x = π/2 shows fi=90.0.
        sb.append(Math.toDegrees(attitude.getX()));
        sb.append(" theta=");
        sb.append(Math.toDegrees(attitude.getY()));
        sb.append(" psi=");
        sb.append(Math.toDegrees(attitude.getZ()));
        return sb.toString();
    }

    /**
     * clone
     *
     * @return Object
     */
    public Object clone(){
        MPosition o = null;
        try{
            // Object.clone copies the field references only, so posVec and attitude are replaced
            // with their own clone() results; otherwise the copy and the original would share and
            // jointly mutate the same vector and attitude objects.
            o = (MPosition) super.clone();
            o.posVec = (Vector3)o.posVec.clone(); 
            o.attitude = (Attitude)o.attitude.clone();
            return o;
        }
        catch(CloneNotSupportedException ex){
            // The checked exception is wrapped so clone() needs no throws clause.
            throw new IllegalStateException(ex);
        }
    }

}
