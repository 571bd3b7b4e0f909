package norvanex.hla.rigid;

/**
 * DOF controller driven from Novint Falcon. 
 * 
 */
public class BodyHapticController extends AbstractBodyController {
    
    private ControllerCalculator calc;
    private double[] posVel = new double[2];
    private boolean coupling;
    private HapticCommandSignal commandSignal;
    
    /**
     * Constructor. 
     * @param name conroller name.
     * @param part driven body part.
     * @param idof driven degree of freedom (0 - 5). 
     * @param minValue lower limit on position.
     * @param maxValue upper limi on position.
     * @param maxVel maximum velocity. 
     * @param accTime characteristic acceleration time.
     * @param DofHaptic degree of freedom on Falcon (0, 1 or 2).
     * @param hapticMin Falcon lower limit on position. 
     * @param hapticMax Falcon upper limit on position.
     * @param commandSignal object that provide signal from Falcon. 
     * @param coupling true if this controller halso have coupling properties. 
     */
    public BodyHapticController(String name, ConnectedBodyPart part, int idof, double minValue, double maxValue, double maxVel, double accTime,
            int DofHaptic, double hapticMin, double hapticMax, HapticCommandSignal commandSignal, boolean coupling) 
    {
        
        super(name, part, idof, minValue, maxValue, maxVel, accTime);
        
        this.coupling = coupling;
        this.commandSignal = commandSignal;

        if (coupling)
            calc = new HapticCoupledCalculator(maxVel, minValue, maxValue, accTime, commandSignal, part);
        else 
            calc = new HapticControllerCalculator(maxVel, minValue, maxValue, accTime, commandSignal);
        
        // The calculator state starts from the part's current position and velocity so the first
        // update does not jump.
        posVel[0] = partPos.get(idof);
        posVel[1] = partVel.get(idof);               
        
    }
        
    public synchronized double getMoveVelocity() {
        return posVel[1];
    }
    
    @Override
    synchronized void update(int istep, double time) {
                
        // posVel is updated in place as [position, velocity] and then copied into the driven DOF.
        calc.updatePosVel(posVel , time);
        partPos.set(idof, posVel[0]);
        partVel.set(idof, posVel[1]);
        
    }
    
    @Override
    public boolean isCoupling() {
        return coupling;
    }
    
    public HapticCommandSignal getCommandSignal() {
        return commandSignal;
    }
    
    public double getCommandedPosition() {
        return calc.getCommandedPosition();
    }

}
