package norvanex.hla.guidance;

import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.UIManager;

import norvanex.hla.guidance.gui.WayPointPanel;

/**
 * Calculates a trajectory based on the Line-Of-Sight method.
 */
public class LOSGenerator extends TrajectoryGenerator {
    
    /**
     * Holds the last look-ahead point; getLosPos returns this array itself, so callers see later
     * updates.
     */
    private double[] losPos = new double[2];
    
    public LOSGenerator(WayPointTable table, double timestep, double aLimL, double aLimT) {
        super(table, timestep, aLimL, aLimT);
    }

    @Override
    public void calculateTrajectory() {
        // dont do anything if last waypoint reached
        if (lastWayPointReached)
            return;
        
        // Assumes a next waypoint exists; a table with one waypoint would make to null and fail
        // below.
        WayPoint from = table.getCurrent();
        WayPoint to = table.getNext(from);
        
        // P_F_T vector
        double[] vecFT = new double[] {to.X - from.X, to.Y - from.Y};
        double distFT = Math.sqrt(vecFT[0]*vecFT[0] + vecFT[1]*vecFT[1]);
        
        // P_F_Ref vector
        double[] vecFRef = new double[] {refPos[0] - from.X, refPos[1] - from.Y};
        double distFRef = Math.sqrt(vecFRef[0]*vecFRef[0] + vecFRef[1]*vecFRef[1]);
        
        // P_Ref_T vector
        double[] vecRefT = new double[] {to.X - refPos[0], to.Y - refPos[1]};
        double distRefT = Math.sqrt(vecRefT[0]*vecRefT[0] + vecRefT[1]*vecRefT[1]);
        
        // cos a
        double dot = vecFRef[0]*vecFT[0] + vecFRef[1]*vecFT[1];
        // Stays 0 when the reference sits on the from point, which avoids dividing by a zero
        // distFRef.
        double cosa = 0;
        if (dot != 0)
            cosa = dot / (distFT*distFRef);        
        
        // calculate line-of-sight point and desired heading
        double[] pL = new double[2];
        double Lp = from.getLoslen();
        // Projects the reference onto the from-to line and moves Lp further along it; e.g. from
        // (0,0), to (10,0), ref (3,2), Lp 4 gives (7,0).
        pL[0] = from.X + vecFT[0]/distFT * (distFRef*cosa + Lp);
        pL[1] = from.Y + vecFT[1]/distFT * (distFRef*cosa + Lp);
        losPos[0] = pL[0]; losPos[1] = pL[1];
        
        double psi = Math.atan2(pL[1] - refPos[1], pL[0] - refPos[0]);
        
        // check if next waypoint has arrived
        if (distRefT < to.getRadius()) {
            // Switching the current waypoint only affects the next call; this step still steers
            // with psi toward the old line.
            if (table.getNext(to) != null) {
                table.setCurrent(to);
                from.setLocked(false);
                to.setLocked(true);
            }
            else {// after last waypoint.
                // On the final waypoint, aim straight at it rather than past it along the line.
                psi = Math.atan2(to.Y - refPos[1], to.X - refPos[0]);
                losPos[0] = to.X;
                losPos[1] = to.Y;
                to.setLocked(true);
            }
        }
        
        // acceleration
        double acc;
        // With heading type 2 the hull heading is fixed, so the allowed acceleration blends the
        // longitudinal and transverse limits by the angle between course and heading.
        if (table.getHeadingType() == 2) {
            double ax = aLimL*Math.cos(psi - refPos[5]);
            double ay = aLimT*Math.sin(psi - refPos[5]);
            acc = Math.sqrt(ax*ax + ay*ay);
        }
        else {
            acc = aLimL;
        }
            
        // speed reference
        double speed_ref = from.getSpeed();
        
        // calculate breaking length
        double brakeLength = Math.abs((speed*speed)/(2.0*acc));
        
        // distance from ref_pos to next waypoint
        double lacc = Point.distance(refPos[0], refPos[1], to.X, to.Y);   
        
        // reference speed must be 0 if the next wp is the final one and within braking length
        if (table.getNext(to) == null) {
            // Braking starts only for the final waypoint; intermediate waypoints are passed
            // without slowing.
            if (lacc < brakeLength)
                speed_ref = 0;
        }
        
        // update speed reference (acc/dec limiting)
        updateSpeedReference(speed_ref, acc);
        
        // stop on the last waypoint after arrival
        double minDistance = 1.1*speed*timestep;
        // On arrival the position snaps to the waypoint and velocity is zeroed; later calls return
        // at once.
        if (table.getNext(to) == null && lacc < minDistance) {
            lastWayPointReached = true;
            to.setLocked(false);
            for (int i=0; i<refVel.length; i++)
                refVel[i] = 0;
            refPos[0] = to.X;
            refPos[1] = to.Y;
            return;
        }
        
        // speed
        double speedx = speed*Math.cos(psi);
        double speedy = speed*Math.sin(psi);
                
        // displacement during this timestep
        double xr = speedx*timestep;
        double yr = speedy*timestep;
        refPos[0] += xr;
        refPos[1] += yr;        

        // free heading type, update reference heading and speed vector
        if (table.getHeadingType() == 2) {
            // Heading comes from the waypoint in degrees and is stored in radians; the local
            // velocity is the course vector rotated into that frame.
            refPos[5] = Math.PI/180.0*from.getHeading();
            refVel[0] = speed * Math.cos(refPos[5] - psi);
            refVel[1] = -speed * Math.sin(refPos[5] - psi);
            refVel[5] = 0;
        }
        else { // set reference heading (psi) and local reference velocity (refVel)
            refPos[5] = psi;
            refVel[0] = speed;
            refVel[1] = 0;
            refVel[5] = 0;
        }
    }

    
    /**
     * Test of LOSGenerator
     */
    public static void main(String[] args) throws Exception {
        // set look and feel
        try {
          UIManager.setLookAndFeel(
            UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
        
        // set up GUI
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
        frame.setSize(700, 700);
        
        // create LOS generator
        WayPointTable table = WayPointPanel.getWayPointTable("test.xml");
        WayPointPanel p = new WayPointPanel(table, true);
        frame.getContentPane().add(p);
        frame.setVisible(true);
                
        // limits
        double accX = 0.02;
        double accY = 0.01;
        
        // i test loops
        for (int i = 0; i < 10; i++) {
            TrajectoryGenerator gen = new LOSGenerator(table, 0.5, accX, accY);
        
            // run until the last waypoint is reached
            while (!gen.isLastWayPointReached()) {
            
                // calculate trajectory
                gen.calculateTrajectory();
            
                // set positions on panel
                double[] refpos = gen.getRefPos();
                double[] refvel = gen.getRefVelLocal();
                p.setRefPos(refpos);
                p.setRefVel(refvel);
                double[] bodyPos = (double[])refpos.clone();
                p.setBodyPos(bodyPos);
                p.setBodyVel(refvel);
            
                // sleep for 5 ms
                Thread.sleep(5);               
            }

            // Sleep for 3 seconds
            Thread.sleep(3000);           
        }
    }

	/**
	 * @return current line-of-sight point
	 */
	public double[] getLosPos() {
		return losPos;
	}

}
