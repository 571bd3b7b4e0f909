package norvanex.utility.kinematics;

/**
 * Mode is fixed at construction. BODY_FIXED takes its pose from update(pos, vel). BODY_RELATIVE
 * chains onto a parent Transform. IDENTITY has a zero pose and no rotation.
 */
public final  class Transform {
    final public static int IDENTITY = 0;
    final public static int BODY_FIXED = 1;
    final public static int BODY_RELATIVE = 2;

    private MPosition posLocal, posGlobal;
    private MVelocity velLocal, velGlobal;
    private TransformationMatrix tm, tm2;
    private int iMode;

    public Transform(int iMode){
        this.iMode = iMode;
        tm = new TransformationMatrix();
        // Only BODY_RELATIVE and IDENTITY allocate posGlobal and velGlobal here. BODY_FIXED has
        // none until update(pos, vel) runs.
        if(iMode == BODY_RELATIVE){
            tm2 = new TransformationMatrix();
            posGlobal = new MPosition();
            velGlobal = new MVelocity();
        }
        else if(iMode == IDENTITY){
            posGlobal = new MPosition();
            velGlobal = new MVelocity();
            tm.setIdentity();
        }
    }

    /**
     * update - this version of update method is only valid for BODY_FIXED Transform
     *
     * @param pos MPosition
     * @param vel MVelocity
     */
    public void update(MPosition pos, MVelocity vel){
        if(iMode != BODY_FIXED) throw new IllegalStateException(
                        "This version of 'update' is only for body fixed Transforms");
        // Keeps the caller's objects rather than copies, so later changes to pos or vel are seen
        // here.
        posGlobal = pos;
        velGlobal = vel;
        // Only the angles feed the matrix. The translation is read from posGlobal whenever it is
        // needed.
        tm.update(pos.getFi(), pos.getTheta(), pos.getPsi());
    }

    /**
     * update - this version of update method is only valid for BODY_RELATIVE Transform
     *
     * @param t1 Transform
     * @param posLocal MPosition
     * @param velLocal MVelocity
     */
    public void update(Transform t1, MPosition posLocal, MVelocity velLocal){
        if(iMode != BODY_RELATIVE) throw new IllegalStateException(
                        "This version of 'update' is only for body-relative Transforms");
        this.posLocal = posLocal;
        this.velLocal = velLocal;
        // 1. Update position
        tm2.update(posLocal.getFi(), posLocal.getTheta(), posLocal.getPsi());
        // The matrices must be composed first, because calculateAttitude reads tm. The result is
        // the parent rotation times the local rotation.
        tm.mult(t1.tm, tm2);
        t1.getGlobalPos(posLocal.posVec, posGlobal.posVec);
        tm.calculateAttitude(posGlobal.attitude);
        // 2. Update velocity
        t1.getGlobalTransVel(velLocal.transVel, posLocal.posVec, velGlobal.transVel);
        t1.getGlobalAngVel(velLocal.angVel, velGlobal.angVel);
    }

    /**
     * get Global Position
     * @return MPosition
     */
    public MPosition getGlobalPos(){
        return posGlobal;
    }

    /**
     * get Global Velocity
     * @return MVelocity
     */
    public MVelocity getGlobalVel(){
        return velGlobal;
    }

    /**
     * getGlobalPos
     *
     * @param localPos Vector3
     * @param res Vector3
     */
    public Vector3 getGlobalPos(Vector3 localPos, Vector3 res){
        tm.mult(localPos, res);
        res.add(posGlobal.posVec);
        return res;
    }

    /**
     *  get Global Translation Velocity
     *  Vt = t1.Vt' + (t1.Rot' x localPos) + t1.Vl
     * @param localVel Vector3
     * @param localPos Vector3
     * @param res Vector3
     * @return Vector3
     */
    public Vector3 getGlobalTransVel(Vector3 localVel, Vector3 localPos, Vector3 res){
        // Computes R*r, then w x (R*r), then adds the parent's translational velocity, and finally
        // adds R*localVel. The order of operations matters because crossL acts on res in place.
        tm.mult(localPos, res);
        res.crossL(velGlobal.angVel);
        res.add(velGlobal.transVel);
        tm.multAdd(localVel, res);
        return res;
    }

    /**
     * get Global Angular Velocity
     * Wt = t1.Wt' + t1.Wl
     * @param localVel Vector3
     * @param res Vector3
     * @return Vector3
     */
    public Vector3 getGlobalAngVel(Vector3 localVel, Vector3 res){
        tm.mult(localVel, res);
        res.add(velGlobal.angVel);
        return res;
    }

    /**
     * get Local Position
     * @param globalPos Vector3
     * @param res Vector3
     */
    public Vector3 getLocalPos(Vector3 globalPos, Vector3 res){
        // inverse of getGlobalPos: subtract the origin first, then rotate back
        res.x = globalPos.x - posGlobal.posVec.x;
        res.y = globalPos.y - posGlobal.posVec.y;
        res.z = globalPos.z - posGlobal.posVec.z;
        // Uses the transpose because, for a rotation matrix, it is the inverse.
        tm.multT(res);
        return res;
    }
}
