/*
 * Stores a pose as six plain doubles plus a 3-DOF flag, is serializable, and hands out Vector3 and
 * Attitude views built lazily from those doubles. The views are transient, so they are not
 * serialized and are rebuilt on first request after deserialization.
 */
package norvanex.utility.kinematics;

import java.io.Serializable;

public final class Position implements Serializable{

    private double x, y, z, fi, theta, psi;
    private boolean l3dof;

    /**
     * Once built, the cached object is returned on every later call; changing it does not change
     * x, y, z, and nothing here rebuilds it, since the doubles are only assigned in constructors.
     */
    private transient Vector3 xyz;
    private transient Attitude att;

    /**
     * 6 DOF Position at the origin
     */
    public Position(){
        // A null pos skips all assignments, so every coordinate stays 0.
        this(null, false);
    }

    /**
     *
     * @param pos double[]{x, y, z, fi, theta, psi}; the angles are ignored in case 3DOF
     * @param l3dof boolean
     */
    public Position(double[] pos, boolean l3dof){
        if(pos != null){
            if(pos.length != 6){
                throw new IllegalArgumentException("Illegal pos array length - must be 6");
            }
            x = pos[0];
            y = pos[1];
            z = pos[2];
            // In 3-DOF mode pos[3..5] are ignored and the angles keep their default 0.
            if(!l3dof){
                fi = pos[3];
                theta = pos[4];
                psi = pos[5];
            }
        }
        this.l3dof = l3dof;
    }

    /**
     * Leaves l3dof false, as the six-double constructor below does.
     */
    public Position(Vector3 pv, Attitude att){
        x = pv.x;
        y = pv.y;
        z = pv.z;
        fi = att.x;
        theta = att.y;
        psi = att.z;
    }

    public Position(double x, double y, double z, double fi, double theta, double psi){
        this.x = x;
        this.y = y;
        this.z = z;
        this.fi = fi;
        this.theta = theta;
        this.psi = psi;
    }

    /**
     *
     * @return double[]{x, y, z, fi, theta, psi}
     */
    public double[] getPosition(){
        return new double[]{x, y, z, fi, theta, psi};
    }

    public boolean is3dof(){
        return l3dof;
    }

    public Vector3 getPositionVector(){
        if(xyz == null){
            xyz = new Vector3(x, y, z);
        }
        return xyz;
    }


    public Attitude getAttitude(){
        if(att == null){
            att = new Attitude(fi, theta, psi);
        }
        return att;
    }

    /**
     * toString
     *
     * @return String
     */
    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append("x=");
        sb.append(x);
        sb.append(" y=");
        sb.append(y);
        sb.append(" z=");
        sb.append(z);
        sb.append(" fi=");
        sb.append(Math.toDegrees(fi));
        sb.append(" theta=");
        sb.append(Math.toDegrees(theta));
        sb.append(" psi=");
        sb.append(Math.toDegrees(psi));
        return sb.toString();
    }

}
