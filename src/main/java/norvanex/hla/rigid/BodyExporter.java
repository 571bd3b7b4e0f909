/*
 * Publishes the global state of one body part as an HLA object of the MOPBody class.
 * registerObjetcs must run first, because it registers the object under the part's name and
 * fetches the five attribute arrays. initializeObjects and update write into those arrays.
 * initializeObjects sends one full update of all five attributes, and each later update refreshes
 * and sends only the position, stamped with timeNext.
 */
package norvanex.hla.rigid;

import norvanex.hla.app.HLAException;
import norvanex.hla.fom.MOPBody;
import norvanex.hla.utility.AbstractHLACommunicator;

/**
 * Publish state of body part. 
 * 
 * @see norvanex.hla.fom.MOPBody
 * 
 */
public class BodyExporter extends AbstractHLACommunicator {
    
    private double[] pos, vel, acc, pos_est, vel_est;
    protected AbstractBodyPart part;

    public BodyExporter(AbstractBodyPart part) {
        this.part = part;
    }

    @Override
    public void registerObjetcs() throws HLAException {
        
        MOPBody mopBody = MOPBody.getInstance();
        
        // register object
        objectHandle = helper.registerObject(part.getName(), mopBody.classHandle());
        
        // Each of the five attributes is sized for six doubles, one per degree of freedom.
        helper.initializeObjectAttributes(objectHandle, mopBody.attributeHandles(), 
                new int[]{
                    6,  // position
                    6,  // velocity
                    6,  // acceleration
                    6,  // est. position
                    6}  // est. velocity
                );

        pos = helper.getDoubleAttribute(objectHandle, mopBody.ah_position());
        vel = helper.getDoubleAttribute(objectHandle, mopBody.ah_velocity());
        acc = helper.getDoubleAttribute(objectHandle, mopBody.ah_acceleration());
        pos_est = helper.getDoubleAttribute(objectHandle, mopBody.ah_estPosition());
        vel_est = helper.getDoubleAttribute(objectHandle, mopBody.ah_estVelocity());
        
    }

    @Override
    public void initializeObjects() throws HLAException{
        
        // initialise position
        part.getGlobalPosition().get(pos);
        part.getGlobalPosition().get(pos_est);

        // Velocity, acceleration and estimated velocity start at zero, while both position arrays
        // take the part's current global position.
        for (int idof = 0; idof < 6; idof++)
            vel[idof] = acc[idof] = vel_est[idof] = 0;

        MOPBody mopBody = MOPBody.getInstance();
        helper.attributeUpdated(objectHandle, mopBody.ah_position());
        helper.attributeUpdated(objectHandle, mopBody.ah_velocity());
        helper.attributeUpdated(objectHandle, mopBody.ah_acceleration());
        helper.attributeUpdated(objectHandle, mopBody.ah_estPosition());
        helper.attributeUpdated(objectHandle, mopBody.ah_estVelocity());

        // send attributes update for object
        helper.sendObjectUpdates(objectHandle);
        
    }    
    
    
    @Override
    public void update(int istep, double timeNow, double timeNext) throws HLAException {
        
        // send position to other federates
        MOPBody mopBody = MOPBody.getInstance();
        // Only the position is refreshed and flagged here; the other four arrays are not written
        // again after initializeObjects.
        part.getGlobalPosition().get(pos);    
        helper.attributeUpdated(objectHandle, mopBody.ah_position());
        helper.sendObjectUpdates(objectHandle, timeNext);
       
       
    }
    
}
