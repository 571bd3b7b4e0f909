/*
 * Produces a vessel's reference position and velocity from a waypoint table. The constructor picks
 * TurningArcGenerator for mode 0 or LOSGenerator for mode 1 and starts a daemon worker; any other
 * mode leaves the generator null. Each time the shared monitor is notified, the worker gives the
 * generator the current body position and velocity, recomputes, and copies six reference position
 * and velocity values into the inherited arrays. getBodyRefPos returns the position with its
 * heading moved into the range 0 to 2π.
 */
package norvanex.hla.controller;

import norvanex.hla.config.BodyConfig;
import norvanex.hla.guidance.LOSGenerator;
import norvanex.hla.guidance.TrajectoryGenerator;
import norvanex.hla.guidance.TurningArcGenerator;
import norvanex.hla.guidance.WayPointTable;

public class VesselGuidanceController extends AbstractVesselController {

    private TrajectoryGenerator generator;

    public VesselGuidanceController(BodyConfig bodyConf, double timeStep, Object monitor) {
        super(bodyConf, timeStep, monitor);
        WayPointTable table = bodyConf.getWayPointTable();
        if (table.getMode() == 0) {
            generator = new TurningArcGenerator(table, timeStep, bodyConf.getAMaxX(), bodyConf.getAMaxY());
        } else if (table.getMode() == 1) {
            generator = new LOSGenerator(table, timeStep, bodyConf.getAMaxX(), bodyConf.getAMaxY());
        }
        RefPosWorker worker = new RefPosWorker();
        worker.start();
    }

    public boolean isMoving() {
        return true;
    }

    public BodyRefPos getBodyRefPos() {
        double[] clone = getPosition();

        // Element 5 holds the heading, which is normalized before it is returned.
        clone[5] = calculateHeading(clone[5]);
        return new BodyRefPos(clone);  
    }

    /**
     * For example, -π/2 becomes 3π/2, 7π becomes π, and -7π becomes -7π + 4·2π = π; exactly 2π
     * stays 2π, and -2π becomes 0.
     */
    private double calculateHeading(double theHeading) {
        if (Math.abs(theHeading) <= (Math.PI * 2.0)) {
            return theHeading >= 0 ? theHeading : (theHeading + (Math.PI * 2));
        }

        return theHeading > 0 ? theHeading %(Math.PI * 2) : (theHeading + ((Math.floor(Math.abs(theHeading)/(Math.PI * 2))+1) * Math.PI * 2));
    }

    class RefPosWorker extends Thread {

        public RefPosWorker() {
            setDaemon(true);
        }

        public void run() {
            // stopRequested is checked only between passes, so a stop takes effect after the next
            // notification.
            while (!stopRequested) {

                // The computation runs under the monitor lock, so refPos and refVel are written
                // while other holders of that lock are excluded.
                synchronized (monitor) {
                    try {
                        generator.setBodyPos(getBodyPos());
                        generator.setBodyVel(getBodyVel());
                        generator.calculateTrajectory();
                        double[] refp = generator.getRefPos();
                        double[] refv = generator.getRefVel();
                        // Only the first six reference position and velocity values are copied.
                        for (int i = 0; i < 6; i++) {
                            refPos[i] = refp[i];
                            refVel[i] = refv[i];
                        }
                    } catch (Exception ex) {
                        // Errors from a pass are printed, and the worker still goes on to wait.
                        ex.printStackTrace();
                    }
                    // An interrupt is ignored, and the loop rechecks stopRequested.
                    try {
                        //now wait for next notification
                        monitor.wait();
                    } catch (InterruptedException ex) {
                    }
                }
            }
        }
    }
}
