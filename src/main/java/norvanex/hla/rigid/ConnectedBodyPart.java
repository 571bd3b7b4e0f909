package norvanex.hla.rigid;

import java.util.ArrayList;
import java.util.Iterator;

import norvanex.utility.kinematics.MPosition;
import norvanex.utility.kinematics.MVelocity;
import norvanex.utility.kinematics.Transform;

/**
 * Connected body part. 
 * 
 *  This body part has a connection point in the local 
 *  coordinate system of the parent body part. 
 *   
 *
 */
public class ConnectedBodyPart extends AbstractBodyPart {
  
   private AbstractBodyPart parent;
   private MPosition posLocal;
   private MVelocity velLocal;
   
   private MPosition posDummy;

   
   public ConnectedBodyPart(String name, 
                            AbstractBodyPart parent, 
                            MPosition posLocal,
                            MVelocity velLocal) {
      super(name);
      this.parent = parent;
      this.posLocal = (MPosition)posLocal.clone();
      this.velLocal = (MVelocity)velLocal.clone();
     
      posDummy = (MPosition)posLocal.clone();
      
      
      // Set transform to change parent global position
      // to part to global position.
      tWG = new Transform(2);
      // The part's global transform is the parent's transform composed with the local offset, so
      // the parent must be updated before its children.
      tWG.update(parent.getPart2GlobalTransform(), posLocal, velLocal);
      
      tBG = new Transform(2);
      tBG.update(parent.getPart2BodyGlobalTransform(), posLocal, velLocal);
      
      tBGDummy = new Transform(2);
      // The dummy chain uses posDummy in place of posLocal. Apart from that it mirrors tBG.
      tBGDummy.update(parent.getPart2BodyGlobalDummyTransform(), posDummy, velLocal);
      
   }
   
   
   public MPosition getLocalPosition() {
      return posLocal;
   }
   
   public MVelocity getLocalVelocity() {
      return velLocal;
   }
   
   public MPosition getDummyPosition() {
      return posDummy;
   }
   
   public AbstractBodyPart getParent() {
      return parent;
   }

   

   //
   // Methods
   //
   @Override
   void updateLocal(int istep, double time, double dt) {
     
      
      // Transform parent global position and velocity to this part global position and velocity
      
      // Should actually update velLocal too, but ok for now...
      tWG.update(parent.getPart2GlobalTransform(), posLocal, velLocal);

      // velLocal is never changed here, so it stays the value cloned in the constructor.
      tBG.update(parent.getPart2BodyGlobalTransform(), posLocal, velLocal);
      
   }
   
   
   void updateDummy() {
      tBGDummy.update(parent.getPart2BodyGlobalDummyTransform(), posDummy, velLocal);
      
      // A leaf part has no children, so recursion ends here.
      if(parts == null) return;
      
      Iterator iter = parts.iterator();
      
      while(iter.hasNext()){
         // The cast assumes every child is a ConnectedBodyPart. Any other child type throws
         // ClassCastException.
         ConnectedBodyPart part = (ConnectedBodyPart) iter.next();
         part.updateDummy();
      }
      
   }
   

   /**
    * Get controller with index i.
    * 
    * This is a default implementation.
    */
   @Override
   public AbstractBodyController getController(int i) {
      // All controllers are collected on each call. Index i must be below that count, or the call
      // throws IndexOutOfBoundsException.
      ArrayList results = new ArrayList();
      getControllers(results);
      return (AbstractBodyController)results.get(i);
   }
    
   
}
