/*
 * Moves one degree of freedom of a connected body part to a target position through a request and
 * apply handshake. Callers queue a target with move or ask for an early stop with stop. Once per
 * simulation step, update turns those requests into calculator actions and writes the resulting
 * position and velocity into the part. All public methods and update are synchronized, so a
 * request made between steps takes effect at the next update.
 */
package norvanex.hla.rigid;

/**
 * DOF controller positioning connected body part to absolute location 
 * and velocity.
 * 
 * 
 */
public class BodyPositionController extends AbstractBodyController {
    
    private boolean active, moveRequested, stopRequested, stopped;
    private PositionControllerCalculator calc;
    private double[] posVel = new double[2];
    /**
     * pos0 is the start position for the next move and follows the driven value after each active
     * step; time is the step time last seen by update.
     */
    private double pos0, newPos, moveMaxVel, time;

    /**
     * Constructor. 
     * @param name conroller name.
     * @param part driven body part.
     * @param idof driven degree of freedom (0 - 5). 
     * @param minValue lower limit on position.
     * @param maxValue upper limi on position.
     * @param maxVel maximum velocity. 
     * @param accTime characteristic acceleration time.
     */
    public BodyPositionController(String name, ConnectedBodyPart part, int idof, double minValue, double maxValue,
            double maxVel, double accTime)
    {
        
        super(name, part, idof, minValue, maxValue, maxVel, accTime);
       
        calc = new PositionControllerCalculator(maxVel, accTime, idof > 3);
        pos0 = partPos.get(idof);
        
    }
        
    public synchronized boolean isActive() {
        return active;
    }
    
    public synchronized boolean isStopRequested() {
        return stopRequested;
    }
        
    public synchronized void move(double newPos) {
        move(newPos, maxVel);
    }
    
    /**
     * Target and speed are clamped before the active check. With limits 0 to 10 and maxVel 2,
     * move(12, -3) requests position 10 at speed 2. A call made during an active move throws
     * IllegalStateException.
     */
    public synchronized void move(double newPos, double moveMaxVel) {

        if (newPos > maxValue)
            newPos = maxValue;
        if (newPos < minValue)
            newPos = minValue;
        
        if (moveMaxVel < 0)
            moveMaxVel = Math.abs(moveMaxVel);
        if (moveMaxVel > maxVel)
            moveMaxVel = maxVel;
        
        if (active)
            throw new IllegalStateException("New move illegal when controller is active!");
        
        this.newPos = newPos;
        this.moveMaxVel = moveMaxVel;
        
        moveRequested = true;
        stopRequested = false;
        
    }
        

    public synchronized double getMoveTime(double newPos) {
        return calc.getMoveTime(pos0, newPos);
    }
    
    public synchronized double getRemaningMoveTime() {
        return calc.getRemaningMoveTime(time);
    }

    public synchronized double getMoveVelocity(double newPos, double time) {
        return calc.getMoveVelocity(pos0, newPos, time);
    }
    
    /**
     * Only flags the request; update applies it at the next step and marks the move as stopped.
     */
    public synchronized void stop() {
        
        if (!active)
            throw new IllegalStateException("Stop request illegal - controller not active");
        
        stopRequested = true;
        
    }

    @Override
    synchronized void update(int istep, double time) {
        
        this.time = time;
        
        // A queued move starts at this step's time, from pos0.
        if (moveRequested) {
              
            calc.startMove(time, pos0, newPos, moveMaxVel);
            moveRequested = false;
            stopped = false;
            active = true;
            
        }
        
        if (active) {
            
            if (stopRequested) {
                calc.stop(time);
                stopRequested = false;
                stopped = true;
            }
            
            calc.updatePosVel(posVel , time);
            partPos.set(idof, posVel[0]);
            partVel.set(idof, posVel[1]);
            
            pos0 = posVel[0];
            
            if (!calc.isActive(time)) {
                active = false;
                // On a finish without stop pos0 snaps to the target, so the next move starts exactly there.
                if (!stopped)
                    pos0 = newPos;
                moveMaxVel = 0;
            }
                
        }
        
    }

}
