/*
 * Publishes, as an HLA object, the position and velocity of a fixed point on a body part.
 * discoverObjects must run first. It looks the object up by name, acquires ownership of its
 * position and velocity attributes, and obtains the arrays that carry their values. Each update
 * then maps the local point through the part's body-global transform, copies the three components
 * into those arrays, marks both attributes updated and sends them stamped with timeNext.
 * findTopPart walks parent links to reach the topmost connected part.
 */
package norvanex.hla.rigid;

import norvanex.hla.app.HLAException;
import norvanex.hla.fom.MOPControllableConnection;
import norvanex.hla.utility.AbstractHLACommunicator;
import norvanex.utility.kinematics.Vector3;

/** 
 * Sends controllable connection object data:
 * 
 * 		Position and velocity of connection point. 
 * 
 */
public class ControllableConnectionCommunicator extends AbstractHLACommunicator {
	 
	   private String name;
	   private Vector3 localPos;
	   private Vector3 bodyGlobalPos;
	   private Vector3 bodyGlobalVel;
	   private Vector3 localVel;
	   
	   private int oh_ctrlCon; // object handle
	    protected AbstractBodyPart part;
	   
	   private double[] pos;
	   private double[] vel;

	   public ControllableConnectionCommunicator(AbstractBodyPart part, String name, double x, double y, double z) {
		   this.part = part;
		   this.name = name;
		   localPos = new Vector3(x,y,z);
		   bodyGlobalPos = new Vector3();
		   bodyGlobalVel = new Vector3();
		   localVel = new Vector3();
	   }
	   
	   
	   public String getName() {
		   return name;
	   }
	   
	  
	   // 
	   // Get connection point position and velocity in body global system.
	   //
	   public synchronized void getBodyGlobalPos(Vector3 result) {
		   // Fills the caller's vector instead of returning a new one, so update can reuse its own
		   // fields on every step.
		   part.getPart2BodyGlobalTransform().getGlobalPos(localPos,result);
	   
	   }
	   
	   public synchronized void getBodyGlobalVel(Vector3 result) {
		   part.getPart2BodyGlobalTransform().getGlobalTransVel(localVel, localPos, result);
		   
	   }
	   

	   public synchronized void getBodyGlobalDummyPos(Vector3 result) {
		   part.getPart2BodyGlobalDummyTransform().getGlobalPos(localPos, result);
		   
	   }
	   
	   public synchronized void getGlobalPos(Vector3 result) {
         part.getPart2GlobalTransform().getGlobalPos(localPos,result);
      
      }
	   
	   
	   /**
	    * Find top part (part that is not a ConnectedBodyPart).
	    * @return
	    */
	   public ConnectedBodyPart findTopPart() {
	      AbstractBodyPart cand = part;
	      AbstractBodyPart old = part;
	      // The loop stops at the first ancestor that is not a ConnectedBodyPart, and old is then
	      // the last connected part below it. The part must itself be a ConnectedBodyPart for the
	      // cast below to succeed.
	      while(cand instanceof ConnectedBodyPart) {
	         old = cand;
	         cand = ((ConnectedBodyPart)cand).getParent();
	      }
	      
	      assert (cand instanceof PrescribedBodyPart);
	      
	      return (ConnectedBodyPart)old;
	   }
	   
	   //
	   // Methods
	   //
	   @Override
	   public void discoverObjects() throws HLAException {
		   
		   MOPControllableConnection ctrlCon = MOPControllableConnection.getInstance();
		   oh_ctrlCon = helper.getObject(name, ctrlCon.classHandle());
	
		   
		   System.out.println( "   Acquiring ownership...");
		   // Acquire position and velocity of controllable connection.
		   helper.acquireAttributeOwnership(oh_ctrlCon,ctrlCon.getAh_position(), 3);
		   helper.acquireAttributeOwnership(oh_ctrlCon,ctrlCon.getAh_velocity(), 3);
		   System.out.println( "   done");
		   
		   // Create data arrays...
		   pos = helper.getDoubleAttribute(oh_ctrlCon,ctrlCon.getAh_position());
		   vel = helper.getDoubleAttribute(oh_ctrlCon,ctrlCon.getAh_velocity());
		   
	   }
	   
	   @Override
	   public synchronized void update(int istep, double timeNow, double timeNext) throws HLAException {
		   // Get latest position and velocity data for controllable connection point.
		   getBodyGlobalPos(bodyGlobalPos);
		   getBodyGlobalVel(bodyGlobalVel);
		   pos[0] = bodyGlobalPos.getX();
		   pos[1] = bodyGlobalPos.getY();
		   pos[2] = bodyGlobalPos.getZ();
		   
		   vel[0] = bodyGlobalVel.getX();
		   vel[1] = bodyGlobalVel.getY();
		   vel[2] = bodyGlobalVel.getZ();

		   
		   MOPControllableConnection ctrlCon = MOPControllableConnection.getInstance();
		   helper.attributeUpdated(oh_ctrlCon,ctrlCon.getAh_position());
		   helper.attributeUpdated(oh_ctrlCon,ctrlCon.getAh_velocity());
		   
		   
		   // The values are sent only after both arrays are filled and both attributes are
		   // flagged.
		   helper.sendObjectUpdates(oh_ctrlCon,timeNext);
	   }

}
