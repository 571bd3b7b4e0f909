/*
 * Mirrors a remote body part's state onto a local part. discoverObjects looks up the MOPBody
 * object by the part's trimmed name, keeps its attribute arrays and applies them once. Every
 * update then copies the estimated position and velocity into the part again.
 */
package norvanex.hla.rigid;

import norvanex.hla.app.HLAException;
import norvanex.hla.fom.MOPBody;
import norvanex.hla.utility.AbstractHLACommunicator;
import norvanex.utility.kinematics.MPosition;
import norvanex.utility.kinematics.MVelocity;

/**
 * Subscribe to body part state. Update single part instance according
 * to the received state.
 * 
 * @see norvanex.hla.fom.MOPBody
 * 
 */
public class BodyImporter extends AbstractHLACommunicator{

    private double[] pos, pos_est, vel_est; 
    protected AbstractBodyPart part;    

    public BodyImporter(AbstractBodyPart part) {
        this.part = part;
    }

    @Override
    public void discoverObjects() throws HLAException {
        
        MOPBody mopBody = MOPBody.getInstance();
        
        objectHandle = helper.getObject(part.getName().trim(), mopBody.classHandle());

        pos = helper.getDoubleAttribute(objectHandle, mopBody.ah_position());
        pos_est = helper.getDoubleAttribute(objectHandle, mopBody.ah_estPosition());
        vel_est = helper.getDoubleAttribute(objectHandle, mopBody.ah_estVelocity());

        updatePart();
        
    }

    @Override
    public void update(int istep, double timeNow, double timeNext) throws HLAException {
       
        updatePart();
        
    }
    
    private void updatePart() {
        
        MPosition pos = part.getGlobalPosition();
        MVelocity vel = part.getGlobalVelocity();
        
        // The estimated values, not the plain position attribute, drive the part. The cast below
        // requires the part to be a PrescribedBodyPart, otherwise a ClassCastException is thrown.
        pos.set(pos_est);
        vel.set(vel_est);
        
        ((PrescribedBodyPart)part).updateTransfom(pos, vel);
        
    }
    
}
