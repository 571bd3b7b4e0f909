/*
 * Models one node of a tree of rigid body parts, each holding its own child parts, motion
 * controllers and HLA communicators. Each of the three lists is created lazily on first add, so a
 * null list simply means none. Queries over controllers and communicators collect from the whole
 * subtree, taking this part first and then each child in insertion order. A single update call on
 * the root advances the whole tree: each part runs its controllers, then its own local update,
 * then its communicators, and only then recurses into its children.
 */
package norvanex.hla.rigid;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import norvanex.hla.app.HLAException;
import norvanex.hla.utility.AbstractHLACommunicator;
import norvanex.utility.kinematics.MPosition;
import norvanex.utility.kinematics.MVelocity;
import norvanex.utility.kinematics.Transform;

/**
 * Base class for classes hierarchy representing the connected
 * united rigid body. 
 * 
 */
public abstract class AbstractBodyPart {
    
    private String name;
    /**
     * Transforms returned by the getters below; this class never assigns them itself, so the
     * global position and velocity getters rely on them being set elsewhere.
     */
    protected Transform tBG, tWG, tBGDummy;
    protected ArrayList parts;
    private ArrayList controllers;
    private ArrayList communicators;    
    
    /**
     * Constructor. 
     * @param name body part name.
     */
    public AbstractBodyPart(String name) {
        this.name = name;
    }
        
    public String getName() {
        return name;
    }

    public MPosition getGlobalPosition() {
        return tWG.getGlobalPos();
    }
        
    public MVelocity getGlobalVelocity() {
        return tWG.getGlobalVel();
    }
            
    public void addPart(AbstractBodyPart part) {
        if (parts==null)
            parts = new ArrayList();
        parts.add(part);
    }
        
    public void addController(AbstractBodyController controller) {
        if (controllers==null)
            controllers = new ArrayList();
        controllers.add(controller);
    }

    public void addCommunicator(AbstractHLACommunicator communicator) {
        if (communicators==null)
            communicators = new ArrayList();
        communicators.add(communicator);
    }    
    
    /**
     * Appends depth-first in pre-order. For example, a root with controller A and one child
     * holding controller B yields [A, B].
     */
    void getControllers(List results) {
        
        if (controllers != null)
            results.addAll(controllers);
        
        if (parts != null) {        
            Iterator iter = parts.iterator();        
            while (iter.hasNext()) {
                AbstractBodyPart part = (AbstractBodyPart) iter.next();
                part.getControllers(results);
            }
        }
        
    }
            
    /**
     * Returns null instead of throwing when there are no children or i is at or past the child
     * count.
     */
    AbstractBodyPart getChild(int i) {
        
        if (!hasChild(i))
            return null;
        
        return (AbstractBodyPart) parts.get(i);
        
    }
    
    public boolean hasChild(int i) {
        
        if (parts == null)
            return false;
                
        return (i <= parts.size() - 1);
    }
    
    /**
     * Rebuilds the whole subtree list on every call, so i counts across all descendants in the
     * order getControllers gives. An index past the end makes ArrayList.get throw
     * IndexOutOfBoundsException.
     */
    public AbstractBodyController getController(int i) {
        
        ArrayList results = new ArrayList();
        getControllers(results);
        return (AbstractBodyController) results.get(i);
        
    }
    
    void getCommunicators(List results) {
        
        if (communicators != null)
            results.addAll(communicators);
        
        if (parts != null) {        
            Iterator iter = parts.iterator();        
            while (iter.hasNext()) {
                AbstractBodyPart part = (AbstractBodyPart) iter.next();
                part.getCommunicators(results);
            }
        }
        
    }    
    
    /**
     * Controllers run first, so updateLocal sees this step's new positions and velocities.
     * Communicators run after both and so work on the finished state of this part. Children update
     * only after their parent.
     */
    public void update(int istep, double time, double dt) throws HLAException {
        
        if (controllers != null) {
            Iterator iter = controllers.iterator();        
            while (iter.hasNext()) {
                AbstractBodyController bc = (AbstractBodyController) iter.next();
                bc.update(istep, time);
            }                
        }
        
        updateLocal(istep, time, dt);
        
        if (communicators != null) {
            Iterator iter = communicators.iterator();        
            while (iter.hasNext()) {
                AbstractHLACommunicator he = (AbstractHLACommunicator) iter.next();
                he.update(istep, time, dt);
            }                
        }
        
        if (parts != null) {        
            Iterator iter = parts.iterator();        
            while (iter.hasNext()) {
                AbstractBodyPart cbp = (AbstractBodyPart) iter.next();
                cbp.update(istep, time, dt);
            }
        }
                
    }
    
    /**
     * Empty hook for subclasses, run between the controllers and the communicators of each step.
     */
    void updateLocal(int istep, double time, double dt) {}
    
    public Transform getPart2GlobalTransform() {
        return tWG;
    }
    
    public Transform getPart2BodyGlobalTransform() {
        return tBG;
    }
    
    public Transform getPart2BodyGlobalDummyTransform() {
        return tBGDummy;
    }
        
}
