/*
 * Drives a vessel's reference position, heading and, for ROV bodies, depth toward a target using
 * motion profiles limited in speed and acceleration. setRefPos stops any running RefPosWorker,
 * sets the speed limits and starts a new worker. The worker advances refPos and refVel by one dt
 * step each time another thread notifies the shared monitor, and snaps each axis onto the target
 * once it is within tolerance. Horizontal motion is split into parts along and across the current
 * heading so that both arrive together, while heading and heave are stepped separately. stopBody
 * retargets the worker to the point where the current velocity can be braked to rest.
 */
package norvanex.hla.controller;

import java.io.IOException;

import norvanex.hla.config.BodyConfig;

public class VesselPositionController extends AbstractVesselController {

    /**
     * Current worker thread, replaced on each setRefPos or stopBody; null until the first target
     * is set.
     */
    private RefPosWorker _worker;

    /**
     * Runs one move as a demo: the loop acts as the clock, holding the monitor and notifying it
     * about every millisecond so the worker takes one step per wakeup until it finishes.
     */
    public static void main(String[] args) throws IOException {
        BodyConfig bodyConf = new BodyConfig("test",
                1,
                1,
                1,
                1,
                1,
                1,
                1,
                0.1,
                "position");
        bodyConf.setROV(true);        
        Object mon = new Object();
        VesselPositionController ctrl = new VesselPositionController(bodyConf, 0.1,mon);
        double[] refPos = { 20, 2, 5, 0, 0, 0.3490658503988659 };
        
        ctrl.setRefPos(refPos, 0.0);  
        while (ctrl._worker.isAlive()) {
            synchronized (mon) {
                try {
                    Thread.sleep(1);
                    mon.notifyAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public VesselPositionController(BodyConfig bodyConf, double timeStep,
            Object monitor) {
        super(bodyConf, timeStep, monitor);
    }

    @Override
    public boolean isMoving() {
        return (_worker != null && _worker.isAlive());
    }

    class RefPosWorker extends Thread {

        /**
         * Wanted velocity components: l is along the heading and t is across it, each split into x
         * and y; the s*, v0* and a* fields hold the matching distances, current velocities and
         * accelerations.
         */
        private double vlx;

        private double vly;

        private double vtx;

        private double vty;

        private double slx;

        private double sly;

        private double stx;

        private double sty;

        private double v0lx;

        private double v0ly;

        private double v0tx;

        private double v0ty;

        private double alx;

        private double aly;

        private double atx;

        private double aty;

        /**
         * Remaining heave distance, heave velocity and heave acceleration, stepped only for ROV
         * bodies.
         */
        private double sz;

        private double vz;

        private double az;

        private double[] nextRefPosition;

        /**
         * Set once an axis has been snapped exactly onto the target, so setRotation, setPosition
         * and setHeave each run at most once per worker.
         */
        private boolean rotationSet;

        private boolean positionSet;

        private boolean heaveSet;

        /**
         * A daemon thread does not keep the JVM alive once other threads end.
         */
        public RefPosWorker() {
            setDaemon(true);
        }

        @Override
        public void run() {
            initRefPosWorker();
            try {
                // Each pass is one time step: the worker steps each axis still outside tolerance,
                // snaps any axis already within it, then waits for the next notify. Holding the
                // monitor while stepping keeps the notifying thread from running in the middle of
                // an update.
                while (!stopRequested) {
                    if (XYNotReached() || headingNotReached() || heaveNotReached()) {
                        synchronized (monitor) {
                            try {
                                if (getRotationDistance(refPos[5]) > getHtol())
                                    nextRotation();
                                else if (!rotationSet)
                                    setRotation();

                                if (getXYDistance(refPos[0], refPos[1]) > getMaxDistance())
                                    nextPosition();
                                else if (!positionSet)
                                    setPosition();

                                if (bodyConf.isROV()) {
                                    if (getZDistance(refPos[2]) > getMaxDistance())
                                        nextHeave();
                                    else if (!heaveSet)
                                        setHeave();
                                }
                                monitor.wait();
                            } catch (Exception ex) {
                            }
                        }
                    } else
                        break;// Reference position reached.
                }
                // Whether the loop ended on arrival or on stopRequested, each axis already within
                // tolerance is snapped on, and the heading is normalized into 0 to 2π.
                if (!rotationSet && getRotationDistance(refPos[5]) <= getHtol())
                    setRotation();
                refPos[5] = calculateHeading(refPos[5]);
                if (!positionSet && getXYDistance(refPos[0], refPos[1]) <= getMaxDistance())
                    setPosition();
                if (!heaveSet && getZDistance(refPos[2]) <= getMaxDistance())
                    setHeave();

            } catch (Exception e) {
                e.printStackTrace();

            }
            // Arrival is logged only when the move finished rather than being stopped.
            if (!stopRequested && logger != null) {
                try {
                    logger.logEvent(id
                            + ": Reached reference position "
                            + nextPosition.toString());
                } catch (Exception ex) {
                }
            }
        }

        private boolean headingNotReached() {
            return getRotationDistance(refPos[5]) > getHtol();
        }

        private boolean XYNotReached() {
            return getXYDistance(refPos[0], refPos[1]) > getMaxDistance();
        }

        private boolean heaveNotReached() {
            return bodyConf.isROV()
                    && getZDistance(refPos[2]) > getMaxDistance();
        }

        /**
         * Rebuilds all profile state from the current refPos and refVel, so a new worker continues
         * from wherever the previous one stopped. The accelerations are still zero here, so
         * calculateCurVel only splits the existing velocity.
         */
        private void initRefPosWorker() {
            positionSet = false;
            rotationSet = false;
            nextRefPosition = getNextRefPosition();
            calculateDistance();
            calculateCurVel();
            calculateWantedVel();
            calculateZDistance();
            calculateZCurVel();
        }

        private void setPosition() {
            refPos[0] = (nextRefPosition[0]);
            refPos[1] = (nextRefPosition[1]);
            refVel[0] = 0.0;
            refVel[1] = 0.0;
            positionSet = true;
        }

        private void setRotation() {
            refPos[5] = (nextRefPosition[5]);
            refVel[5] = 0.0;
            rotationSet = true;
        }

        /**
         * Steps the heading by one dt. The wanted rate is the heading speed limit with the sign of
         * the remaining error dh, and the acceleration points toward that rate, or against the
         * current rate when braking, capped by the acceleration limit and by 1/dt. Example: rate
         * 0, limit 0.2, acceleration limit 0.1 and dt 0.1 give ha = 0.2·min(0.5, 10) = 0.1, so the
         * rate becomes 0.01.
         */
        private void nextRotation() {
            double hv0 = refVel[5];
            double dh = nextRefPosition[5] - refPos[5];
            double hv = getHVlim() * (dh / Math.abs(dh));
            double dhv = hv - hv0;
            double ha;
            if (checkIfRotBrake(hv0, dh)) {
                ha = -hv0 * Math.min(getHAlim() / Math.abs(hv0), 1 / dt);
            } else
                ha = dhv * Math.min(getHAlim() / Math.abs(dhv), 1 / dt);
            refPos[5] += (refVel[5] * dt) + 0.5 * ha * dt * dt;
            refVel[5] += (ha * dt);
        }

        private boolean checkIfRotBrake(double hv0, double dh) {
            // Brakes when turning toward the target and the stopping angle v²/(2a) at the heading
            // acceleration limit already covers the remaining error.
            return ((hv0 * dh) > 0 && Math.abs(0.5 * hv0 * (hv0 / getHAlim())) >= Math.abs(dh));
        }

        /**
         * Moves the position using the old velocity, then recomputes the distances and the
         * velocity, which adds the acceleration chosen here. That order means each acceleration
         * takes effect on velocity in the same step and on position in the next.
         */
        private void nextPosition() {
            if (checkIfBrake())
                calculateBrakeAcc();
            else
                calculateAcc();
            calculateNextPosition();
            calculateDistance();
            calculateCurVel();
            calculateWantedVel();
        }

        /**
         * Projects the remaining displacement onto the heading vector (cos h, sin h) to get the
         * along part, and keeps the rest as the across part. Parts under BodyRefPos.DECIMETER
         * become zero. Example: heading 0 and displacement (3, 4) give along (3, 0) and across (0,
         * 4).
         */
        private void calculateDistance() {
            double hx = Math.cos(-refPos[5]);
            double hy = Math.sin(refPos[5]);
            double sx = nextRefPosition[0] - refPos[0];
            double sy = nextRefPosition[1] - refPos[1];
            slx = checkDistance(hx * (sx * hx + sy * hy));
            sly = checkDistance(hy * (sx * hx + sy * hy));
            stx = checkDistance(sx - slx);
            sty = checkDistance(sy - sly);
        }

        private void calculateCurVel() {
            double hx = Math.cos(-refPos[5]);
            double hy = Math.sin(refPos[5]);
            // Updates refVel in place with this step's acceleration before splitting it the same
            // way as the distance.
            double v0x = (refVel[0] += (alx + atx) * dt);
            double v0y = (refVel[1] += (aly + aty) * dt);

            v0lx = hx * (v0x * hx + v0y * hy);
            v0ly = hy * (v0x * hx + v0y * hy);
            v0tx = v0x - v0lx;
            v0ty = v0y - v0ly;
        }

        private void calculateWantedVel() {
            // ts is the time the longer component needs at its speed limit, and dividing both
            // components by ts makes them arrive together. Example: along 10 at limit 2 takes 5 s,
            // across 3 at limit 1 takes 3 s, so the wanted speeds are 2 and 0.6. When ts is zero
            // the previous values are kept.
            double ts = calculateTS();
            if (ts != 0.0) {
                vlx = slx / ts;
                vly = sly / ts;
                vtx = stx / ts;
                vty = sty / ts;
            }
        }

        private void calculateAcc() {
            double dvlx = vlx - v0lx;
            double dvly = vly - v0ly;
            double dvtx = vtx - v0tx;
            double dvty = vty - v0ty;
            double dvl = Math.sqrt((dvlx * dvlx) + (dvly * dvly));
            double dvt = Math.sqrt((dvtx * dvtx) + (dvty * dvty));

            // Acceleration is at most aMaxX along and aMaxY across, and the 1/dt cap stops it from
            // passing the wanted velocity in one step. With a zero difference, aMax/0 is infinite,
            // min picks 1/dt, and the result is zero.
            alx = dvlx * Math.min(aMaxX / dvl, 1.0 / dt);
            aly = dvly * Math.min(aMaxX / dvl, 1.0 / dt);
            atx = dvtx * Math.min(aMaxY / dvt, 1.0 / dt);
            aty = dvty * Math.min(aMaxY / dvt, 1.0 / dt);
        }

        private void calculateBrakeAcc() {
            // Every component decelerates over the longer stopping time, so along and across
            // motion stop together.
            double bt = calculateBT();
            alx = -v0lx / bt;
            aly = -v0ly / bt;
            atx = -v0tx / bt;
            aty = -v0ty / bt;
        }

        private void calculateNextPosition() {
            refPos[0] += ((v0lx + v0tx) * dt)
                    + (0.5 * (alx + atx) * (dt * dt));

            refPos[1] += ((v0ly + v0ty) * dt)
                    + (0.5 * (aly + aty) * (dt * dt));
        }

        private double calculateTS() {
            return Math.max(Math.sqrt((slx * slx) + (sly * sly)) / vlimX,
                    Math.sqrt((stx * stx) + (sty * sty)) / vLimY);
        }

        private boolean checkIfBrake() {
            double bt = calculateBT();
            // Brakes when moving toward the target on x or y and that axis's remaining distance is
            // beyond the arrival tolerance but no more than the stopping distance (half the
            // stopping time times the speed) plus that tolerance.
            return (((slx + stx) * (v0lx + v0tx) > 0.0 || (sly + sty) * (v0ly + v0ty) > 0.0) && ((Math.abs(slx + stx) > 0.0
                    && Math.abs(slx + stx) <= Math.abs(0.5 * bt
                    * (v0lx + v0tx) + getMaxDistance()) && Math.abs(slx
                    + stx) > getMaxDistance()) || (Math.abs(sly + sty) > 0.0
                    && Math.abs(sly + sty) <= Math
                    .abs(0.5 * bt * (v0ly + v0ty)
                            + getMaxDistance()) && Math.abs(sly + sty) > getMaxDistance())));
        }

        private double calculateBT() {
            double btl = Math.sqrt(Math.pow(v0lx, 2.0)
                    + Math.pow(v0ly, 2.0))
                    / aMaxX;
            double btt = Math.sqrt(Math.pow(v0tx, 2.0)
                    + Math.pow(v0ty, 2.0))
                    / aMaxY;
            return Math.max(btl, btt);
        }

        private double checkDistance(double distance) {
            return Math.abs(distance) < BodyRefPos.DECIMETER ? 0.0 : distance;
        }

        /**
         * After a stop request the depth is left where it is and only the heave velocity is
         * zeroed.
         */
        private void setHeave() {
            if (!stopRequested)
                refPos[2] = nextRefPosition[2];
            refVel[2] = 0;
            heaveSet = true;
        }

        /**
         * Heave uses the full aMaxZ, either toward the target or against the motion when braking,
         * with no speed limit. calculateNextHeave uses vz from the previous step.
         */
        private void nextHeave() {
            if (checkIfHeaveBrake()) {
                calculateZBrakeAcc();
            } else {
                calculateZAcc();
            }
            calculateNextHeave();
            calculateZDistance();
            calculateZCurVel();
        }

        private void calculateZDistance() {
            sz = checkDistance(nextRefPosition[2] - refPos[2]);
        }

        private void calculateZCurVel() {
            vz = (refVel[2] += az * dt);
        }

        private void calculateZAcc() {
            double sign = signum(nextRefPosition[2] - refPos[2]);
            az = sign * aMaxZ;
        }

        private double signum(double value) {
            return value > 0 ? 1 : value < 0 ? -1 : 0;
        }

        private void calculateZBrakeAcc() {
            double sign = signum(nextRefPosition[2] - refPos[2]);
            az = -sign * aMaxZ;
        }

        private void calculateNextHeave() {
            refPos[2] += (vz * dt) + (0.5 * az * (dt * dt));
        }

        private boolean checkIfHeaveBrake() {
            // bt has the same sign as vz, so 0.5·bt·vz is the stopping distance vz²/(2·aMaxZ).
            double bt = vz / aMaxZ;
            return ((sz * vz > 0.0)
                    && Math.abs(sz) > 0.0
                    && Math.abs(sz) <= Math.abs(0.5 * bt * vz + getMaxDistance()) && Math.abs(sz) > getMaxDistance());
        }
    }

    /**
     * Stops and joins any running worker before changing the limits and target, so two workers
     * never step refPos at once. A nonzero speed no higher than the smaller maximum replaces both
     * limits. Example: with vMaxX 2 and vMaxY 1, a speed of 1.5 exceeds 1, so the limits stay 2
     * and 1.
     */
    public void setRefPos(BodyRefPos refPosition, double speed) {
        if (_worker != null && _worker.isAlive()) {
            stopRequested = true;
            try {
                _worker.join();
            } catch (Exception ex) {
            }
        }
        vlimX = vMaxX;
        vLimY = vMaxY;
        if (speed != 0.0 && speed <= Math.min(vMaxY, vMaxX)) {
            vlimX = speed;
            vLimY = speed;
        }
        nextPosition = refPosition;
        _worker = new RefPosWorker();
        this.updated = false;
        stopRequested = false;
        _worker.start();
    }

    /**
     * Only while a worker runs: ends the move and starts a new one toward the point where each
     * axis comes to rest when braked at its limit, s = v·|v|/(2a). Example: velocity −1 with aMaxX
     * 0.5 puts the x target 1 unit behind refPos[0].
     */
    public void stopBody() {
        if (_worker != null && _worker.isAlive()) {
            stopRequested = true;
            try {
                _worker.join();
            } catch (Exception ex) {
            }
            //Find new position.
            nextPosition.getRefPosition()[0] = refPos[0] + 0.5*(Math.abs(refVel[0])/aMaxX)*refVel[0];
            nextPosition.getRefPosition()[1] = refPos[1] + 0.5*(Math.abs(refVel[1])/aMaxY)*refVel[1];
            nextPosition.getRefPosition()[5] = refPos[5] + 0.5*(Math.abs(refVel[5])/aMaxRot)*refVel[5];
            if (bodyConf.isROV())
            	nextPosition.getRefPosition()[2] = refPos[2] + 0.5*(Math.abs(refVel[2])/aMaxZ)*refVel[2];
            _worker = new RefPosWorker();
            stopRequested = false;
            _worker.start();
            
        }
    }

    @Override
    public BodyRefPos getBodyRefPos() {
        // Reports the current position with the heading normalized into 0 to 2π.
        double[] clone = this.getPosition();
        clone[5] = calculateHeading(clone[5]);
        return new BodyRefPos(clone);
    }

    /**
     * Headings within one turn get 2π added if negative, larger positive values are reduced modulo
     * 2π, and larger negative values get enough whole turns added. Example: −7 gets
     * (floor(7/2π)+1)·2π = 4π added, giving about 5.566.
     */
    private double calculateHeading(double theHeading) {
        if (Math.abs(theHeading) <= 2* Math.PI) {
            return theHeading >= 0 ? theHeading : (theHeading + 2* Math.PI);
        }
        return theHeading > 0 ? theHeading % (2* Math.PI) : (theHeading + ((Math.floor(Math.abs(theHeading) / (2*  Math.PI)) + 1) * Math.PI * 2));
    }

    public void setRefPos(double[] refpos, double speed) {
        setRefPos(new BodyRefPos(refpos),speed);
    }

}
