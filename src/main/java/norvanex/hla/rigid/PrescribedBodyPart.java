package norvanex.hla.rigid;

import java.util.ArrayList;
import java.util.List;

import norvanex.hla.utility.AbstractHLACommunicator;
import norvanex.utility.kinematics.MPosition;
import norvanex.utility.kinematics.MVelocity;
import norvanex.utility.kinematics.Transform;

/**
 * Root of a rigid body tree whose world transform is set from outside rather than computed from a
 * parent; child parts are added by the builder.
 */
public class PrescribedBodyPart extends AbstractBodyPart 
{
    
    /**
     * Constructs a PrescribedBodyPart with a
     * name, posBody and velocity.
     * @param name name.
     * @param posBody position.
     * @param velBody velocity.
     */
    public PrescribedBodyPart(String name, MPosition posBody, MVelocity velBody) {
        super(name);
        // Only tWG is built with argument 1 and fed the initial position and velocity; the two tBG
        // transforms are built with 0 and left as they are.
        this.tWG = new Transform(1);
        tWG.update(posBody, velBody);
        this.tBG = new Transform(0);
        this.tBGDummy = new Transform(0);
    }
    
    /**
     * Updates the transform (tWG) from position and 
     * velocity.
     * @param posBody pos.
     * @param velBody vel.
     */
    public void updateTransfom(MPosition posBody, MVelocity velBody) {
        tWG.update(posBody,velBody);
    }
    
    /**
     * Gets the Controllers for the rigid parts.
     * @return list of controllers.
     */
    public List getControllers() {
            // Fills a fresh list on each call, so callers may change the returned list without
            // touching the part.
            List result = new ArrayList(4);
            getControllers(result);
            return result;
    }
    
    /**
     * Gets the Communicators for the rigid parts.
     * @return list of communicators.
     */
    public List getCommunicators() {
    	List result = new ArrayList(6);
    	getCommunicators(result);
    	return result;
    } 
    
    /**
     * Gets the ControllableConnectionCommunicators for
     * the rigid parts.
     * @return list of communicators.
     */
    public List getControllableConnectionCommunicators() {
    	List result = new ArrayList(2);
    	// Filters the full communicator list, so the result keeps the order in which communicators
    	// were added and is empty when there are none.
    	List comList = getCommunicators();
    	for (int ic = 0; ic < comList.size(); ic++) {
    		AbstractHLACommunicator ahc = (AbstractHLACommunicator)comList.get(ic);
    		if(ahc instanceof ControllableConnectionCommunicator)
    			result.add(ahc);
    	}
    	
    	return result;
    }

}
