/*
 * Produces a reference position and velocity, one timestep per call, along a path of straight
 * segments between waypoints joined by circular arcs. Each calculateTrajectory call reads the
 * table's current waypoint. It moves along the line toward the next waypoint until it is within
 * the tangent length of it, then moves around an arc of that waypoint's radius until the turn
 * angle is used up. It then makes that waypoint current. The fields theta, turning and dS carry
 * progress between calls, while refPos, refVel, speed and lastWayPointReached come from
 * TrajectoryGenerator. main animates the generator on a WayPointPanel.
 */
package norvanex.hla.guidance;

import static java.lang.Math.*;

import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.UIManager;

import norvanex.hla.guidance.gui.WayPointPanel;

public class TurningArcGenerator extends TrajectoryGenerator
{
    public TurningArcGenerator(WayPointTable table, double timestep, 
        double aLimL, double aLimT)
    {
        super(table, timestep, aLimL, aLimT);
    }
    
    private double theta;
    boolean turning = false;
    double dS = 0;
    
    public void calculateTrajectory()
    {
        // Once the final waypoint is reached, every later call does nothing; main builds a new
        // generator for each pass.
        if(lastWayPointReached)
            return;
        WayPoint current = table.getCurrent();
        WayPoint from = current;
        WayPoint via = table.getNext(current);
        // With no waypoint after the current one, the references stay unchanged.
        if(via==null)
            return;
    
        // The waypoints in use are marked locked, and the current one is unlocked when the
        // generator moves past it.
        from.setLocked(true);
        via.setLocked(true);        
        WayPoint to = table.getNext(via);
        
        //Calculate angle between positive x-axis and the line from 'from' to 'via'
        double segmentAngle = atan2(via.Y-from.Y, via.X-from.X);
        
        //Acc limit
        double acc;    
        // With a fixed heading, the limit depends on the travel direction relative to the heading,
        // as sqrt((aLimL·cos a)² + (aLimT·sin a)²): travel along the heading gives aLimL and
        // travel across it gives aLimT.
        if(table.getHeadingType()==WayPointTable.HEADING_FIXED)
        {
            double ax = aLimL*cos(segmentAngle+theta-refPos[5]);
            double ay = aLimT*sin(segmentAngle+theta-refPos[5]);
            acc = sqrt(ax*ax + ay*ay);
        }
        else
        {
            acc = aLimL;
        }
        
        //Speed limit, set speed reference to zero in case of next to last wp
        double speed_ref = current.getSpeed();
        // lacc is the distance from the present reference point to the waypoint being approached.
        double lacc = Point.distance(refPos[0],refPos[1],via.X,via.Y);
        // v²/(2a) is the stopping distance, e.g. speed 2 and acc 0.5 give 4; a zero speed
        // reference is requested only when approaching the last waypoint.
        double brakeLength = abs(speed*speed/(2*acc));
        if(to==null && lacc<brakeLength)
            speed_ref = 0;
        updateSpeedReference(speed_ref, acc);
        
        double turnAngle = 0;
        if(to!=null)
        {
            to.setLocked(true);
            turnAngle = atan2(to.Y-via.Y, to.X-via.X)-segmentAngle;
        }
        // baseAngle is half the inside angle at via. Wrapping turnAngle afterwards shifts
        // baseAngle by π, which leaves tan(baseAngle) unchanged.
        double baseAngle = (PI-turnAngle)/2;
        if(abs(turnAngle)>PI)
            turnAngle -= signum(turnAngle)*2*PI;
        // The sign of tan(baseAngle) follows the turn direction, so th_d and theta take the turn's
        // sign. Tangent length is R/tan(baseAngle): a 90° turn with R 50 gives 50.
        double signedRadius = signum(tan(baseAngle))*via.getRadius();
        double tangentLength = abs(signedRadius/tan(baseAngle));
        // With no following waypoint, turnAngle is 0, baseAngle is π/2 and the tangent length is
        // almost zero; it is then replaced by one step plus 10%.
        if(tangentLength<1)
        {
            tangentLength = 1.1*speed*timestep;
        }
        
        // For example, speed 1 and timestep 0.5 give 0.55. Within that distance of the last
        // waypoint, the reference snaps onto it and all velocities are zeroed.
        double minDistance = 1.1*speed*timestep;
        if(to==null && lacc<minDistance)
        {
            lastWayPointReached = true;
            current.setLocked(false);
            for(int i=0;i<refVel.length;i++) refVel[i] = 0;
            refPos[0] = via.X;
            refPos[1] = via.Y;
        }
        else if((lacc>tangentLength) && !turning)
        {
            // dS is the distance travelled from 'from' along the segment, so the position is
            // recomputed from 'from' rather than added to step by step.
            dS += speed*timestep;
            double dSX = dS*cos(segmentAngle);
            double dSY = dS*sin(segmentAngle);
            refPos[0] = from.X + dSX;
            refPos[1] = from.Y + dSY;
            if(table.getHeadingType()==WayPointTable.HEADING_FIXED)
            {
                refPos[5] = 0.017453292519943295*from.getHeading();
                // The path velocity is projected into a frame rotated by the fixed heading.
                refVel[0] = speed*cos(refPos[5]-segmentAngle);
                refVel[1] = -speed*sin(refPos[5]-segmentAngle);
                refVel[5] = 0;
            }
            else
            {
                refPos[5] = segmentAngle;
                refVel[0] = speed;
                refVel[1] = 0;
                refVel[5] = 0;
            }
        }
        else
        {
            // Once set, turning keeps later calls on the arc branch until the arc ends, whatever
            // lacc becomes.
            turning = true;
            // The yaw rate is v/R, e.g. speed 1 and radius 50 give 0.02 rad/s, or 0.01 rad per 0.5
            // s step.
            double th_d = speed/signedRadius;
            double dt=timestep;           
            double dtheta = th_d*dt;
            theta += dtheta;
            // When the arc ends, dS is set to the tangent length so that the next segment,
            // measured from via, starts where the arc left off; this call returns without moving
            // the reference.
            if(abs(theta)>abs(turnAngle))
            {
                dS = tangentLength;
                theta = 0;
                current.setLocked(false);
                current = via;
                table.setCurrent(current);
                turning = false;
                return;
            }
            // The step's displacement in the path frame is rotated by the current path direction,
            // segmentAngle+theta.
            double speedx = speed*cos(dtheta);     
            double speedy = -speed*sin(dtheta);
            double xr = speedx*dt;
            double yr = speedy*dt;
            double dX = xr*cos(segmentAngle+theta)-yr*sin(segmentAngle+theta);
            double dY = xr*sin(segmentAngle+theta)+yr*cos(segmentAngle+theta);
            refPos[0] += dX;
            refPos[1] += dY;
            if(table.getHeadingType()==WayPointTable.HEADING_FIXED)
            {
                refPos[5] = 0.017453292519943295*from.getHeading();
                double angle = -segmentAngle-theta+refPos[5];
                refVel[0] = speed*cos(angle);
                refVel[1] = -speed*sin(angle);
                // With a fixed heading the heading does not change, so the yaw rate is zero.
                refVel[5] = 0;
            }
            else
            {
                // With tangential heading, the heading follows the arc and the yaw rate equals
                // th_d.
                refPos[5] = segmentAngle+theta;
                refVel[0] = speed;
                refVel[1] = 0;
                refVel[5] = th_d;
            }
        }
    }

    public boolean isLastWayPointReached()
    {
        return lastWayPointReached;
    }
    
    /**
     * The demo loads "test.xml" and runs ten passes with timestep 0.5. It draws the body 40 units
     * to the right of the reference, pauses 10 ms per step and pauses 3 s between passes.
     */
    public static void main(String[] args) throws Exception
    {
        try 
        {
            UIManager.setLookAndFeel(
                UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(700,700);
        WayPointTable table = WayPointPanel.getWayPointTable("test.xml");
        WayPointPanel panel = new WayPointPanel(table,true);
        frame.getContentPane().add(panel);
        frame.setVisible(true);
        
        double accX = 0.02;
        double accY = 0.01;
        for(int i=0;i<10;i++)
        {
            TrajectoryGenerator gen = new TurningArcGenerator(table,0.5,accX,accY);    
            while(!gen.isLastWayPointReached())
            {
                gen.calculateTrajectory();
                double[] refpos = gen.getRefPos();
                double[] refvel = gen.getRefVelLocal();

                panel.setRefPos(refpos);
                panel.setRefVel(refvel);
                double[] bodyPos = refpos.clone();
                bodyPos[0] += 40;
                panel.setBodyPos(bodyPos);
                panel.setBodyVel(refvel);
                Thread.sleep(10);            
            }
            Thread.sleep(3000);
        }
    }
}
