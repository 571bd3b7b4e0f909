package norvanex.hla.rigid;

import norvanex.utility.kinematics.MPosition;
import norvanex.utility.kinematics.MVelocity;

/**
 * Drives or controls the motion of a single degree of freedom of 
 * a body part. 
 * 
 */
public abstract class AbstractBodyController {
    
    protected String name;
    protected ConnectedBodyPart part;    
    protected int idof;
    protected double minValue, maxValue, maxVel, accTime;
    protected MPosition partPos;
    protected MVelocity partVel;
    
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
    public AbstractBodyController(String name, ConnectedBodyPart part, int idof, double minValue, double maxValue,
            double maxVel, double accTime) {
        
        this.name = name;
        this.part = part;
        this.idof = idof;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.maxVel = maxVel;
        this.accTime = accTime;
                        
        partPos = part.getLocalPosition();
        partVel = part.getLocalVelocity();
                
    }
    
    /**
     * Called by the owning part each step, before the part's own local update.
     */
    abstract void update(int istep, double time);
    
    public String getName() {
        return name;
    }

    public int getDofIndx() {
        return idof;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public double getMaxVel() {
        return maxVel;
    }

    public double getAccTime() {
        return accTime;
    }
            
    public String getPartName() {
        return part.getName();
    }
    
    public synchronized double getPosition() {
        return partPos.get(idof);
    }
    
    public synchronized double getVelocity() {
        return partVel.get(idof);
    }
    
    /**
     * Dummy positions outside [minValue, maxValue] are rejected with IllegalArgumentException
     * rather than clamped.
     */
    public void setDummyPos(double pos) {
        
        if ((pos < minValue) || (pos > maxValue))
            throw new IllegalArgumentException("pos out of bounds");
        
        part.getDummyPosition().set(idof, pos);
        part.updateDummy();
        
    }
    
    public double getDummyPosition() {
        return part.getDummyPosition().get(idof);        
    }
            
    public boolean isCoupling() {
        return false;
    }
    
}
