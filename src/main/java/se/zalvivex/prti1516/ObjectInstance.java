/*
 * Holds the runtime state of one object instance: its id, name, current and original class,
 * lifecycle flags, and an array of per-attribute AttributeDefinition records. Each constructor
 * walks every attribute of the class, chooses an initial owner state, owner and flag for it, and
 * stores the record at the index given by its owner id. Lookups map an attribute handle to a
 * SubscriptionRecord through a class and use that record's owner id to index the same array.
 * Records stored and records read must therefore agree on that index.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeNotDefined;
import hla.rti1516.LogicalTime;

import java.io.Serializable;
import java.util.Iterator;

class ObjectInstance implements Serializable {
   /**
    * Transient, so it is not serialized; getDescriptor rebuilds it from objectId on first use
    * after deserialization.
    */
   private transient InstanceHandleImpl descriptor;
   private Integer objectId;
   private boolean registered;
   private boolean removed;
   private ObjectClass objectClass;
   /**
    * Left unchanged by setObjectClass, so restoreObjectClass can return to it and
    * findAttributeById resolves ids against it.
    */
   private ObjectClass originalObjectClass;
   private String name;
   /**
    * Sized by the class's getIndex() in the constructors; each slot is indexed by an attribute's
    * owner id.
    */
   private AttributeDefinition[] attributes;
   /**
    * Null until setRemoveTime is called; while null, isRemoveTimeBefore reports false for every
    * time.
    */
   private LogicalTime removeTime;
   private boolean local;
   private boolean privilegeToDeleteGranted;
   private boolean deleted;
   private boolean updated;
   private boolean reflected;

   ObjectInstance(ObjectClass objectClass,
            Integer objectId,
            String objectName,
            Integer creator,
            boolean local) {
      this.objectId = objectId;
      this.registered = false;
      this.removed = false;
      this.objectClass = objectClass;
      this.originalObjectClass = objectClass;
      this.name = objectName;
      this.attributes = new AttributeDefinition[objectClass.getIndex()];
      this.removeTime = null;
      this.local = local;

      // Initialize the attributes to an unowned state, except
      // attributes that we are publishing, which we initialize
      // to the state owned by creator.
      for (Iterator i = objectClass.allAttributeIterator(); i.hasNext();) {
         SubscriptionRecord definition = (SubscriptionRecord) i.next();

         int ownerState;
         Integer owner;
         boolean isCreatorHerOwnerId;
         // For a local instance, an attribute that needs update gets owner state 2, owner 1 and
         // the flag set; this test is checked before the publishing test, so it wins even when the
         // creator publishes the attribute.
         if (local && definition.needsUpdate()) {
            ownerState = 2;
            owner = new Integer(1);
            isCreatorHerOwnerId = true;
         } else if (this.objectClass.isPublishedBy(creator, definition)) {
            ownerState = 1;
            owner = creator;
            isCreatorHerOwnerId = false;
         } else {
            ownerState = 0;
            owner = new Integer(0);
            isCreatorHerOwnerId = false;
         }
         AttributeDefinition ad =
                  new AttributeDefinition(definition, ownerState, owner, isCreatorHerOwnerId);
         storeAttribute(ad);
      }
   }

   ObjectInstance(ObjectClass objectClass,
            Integer objectId,
            String objectName,
            Integer creator,
            AttributeHandleSetImpl attributes,
            boolean local) {
      this.objectId = objectId;
      // The removed flag is not assigned here and keeps its default of false.
      this.registered = false;
      this.objectClass = objectClass;
      this.originalObjectClass = objectClass;
      this.name = objectName;
      this.attributes = new AttributeDefinition[objectClass.getIndex()];
      this.removeTime = null;
      this.local = local;

      // Attributes in the given set start out owned by the creator,
      // all other attributes start out unowned
      for (Iterator i = objectClass.allAttributeIterator(); i.hasNext();) {
         SubscriptionRecord definition = (SubscriptionRecord) i.next();

         int ownerState;
         Integer owner;
         boolean isCreatorHerOwnerId;

         // The first rule matches the other constructor, but an attribute in the given handle set
         // goes to the creator with state 2 rather than the state 1 used there for published
         // attributes.
         if (local && definition.needsUpdate()) {
            ownerState = 2;
            owner = new Integer(1);
            isCreatorHerOwnerId = true;
         } else if (attributes.containsHandle(definition.getHandle())) {
            ownerState = 2;
            owner = creator;
            isCreatorHerOwnerId = false;
         } else {
            ownerState = 0;
            owner = new Integer(0);
            isCreatorHerOwnerId = false;
         }
         AttributeDefinition ad =
                  new AttributeDefinition(definition, ownerState, owner, isCreatorHerOwnerId);
         storeAttribute(ad);
      }
   }

   /**
    * Calls fireAll on every slot; each slot must have been filled by a constructor, since a null
    * slot throws NullPointerException.
    */
   void resetAttributes() {
      for (int i = 0; i < attributes.length; i++) {
         attributes[i].fireAll();
      }
   }

   /**
    * Created lazily from objectId; synchronized so concurrent first callers share one descriptor.
    */
   synchronized InstanceHandleImpl getDescriptor() {
      if (descriptor == null) descriptor = new InstanceHandleImpl(objectId);
      return descriptor;
   }

   Integer getObjectId() {
      return objectId;
   }

   ObjectClass getObjectClass() {
      if (objectClass == null) {
         throw new NullPointerException(
                  "Object class is null in object instance " + objectId);
      } else {
         return objectClass;
      }
   }

   ObjectClass getOriginalObjectClass() {
      return originalObjectClass;
   }

   void setObjectClass(ObjectClass objectClass) {
      this.objectClass = objectClass;
   }

   void restoreObjectClass() {
      this.objectClass = originalObjectClass;
   }

   boolean isLocal() {
      return local;
   }

   String getName() {
      return name;
   }

   /**
    * Answers against the current class, so the result can change after setObjectClass.
    */
   boolean isAttributeDefined(Integer handle) {
      // Check if we have an attribute with that handle
      // in the object class.
      return objectClass.hasAncestorHandle(handle);
   }

   public boolean isRemoved() {
      return removed;
   }

   public void setRemoved(boolean removed) {
      this.removed = removed;
   }

   void markRegistered() {
      registered = true;
   }

   void unmarkRegistered() {
      registered = false;
   }

   boolean isRegistered() {
      return registered;
   }

   void setRemoveTime(LogicalTime time) {
      removeTime = time;
   }

   /**
    * Compares strictly: with a remove time of 5, a time of 6 gives true and a time of 5 gives
    * false.
    */
   boolean isRemoveTimeBefore(LogicalTime time) {
      return removeTime != null && removeTime.compareTo(time) < 0;
   }

   boolean hasPrivilegeToDelete() {
      // Looks up id 1 in the original class and reports whether that attribute is willing to
      // acquire; a missing attribute throws NullPointerException instead of returning false.
      AttributeDefinition attribute = findAttributeById(new Integer(1));
      if (attribute == null) {
         throw new NullPointerException("Cannot find attribute HLAprivilegeToDeleteObject (909032001)");
      }

      return attribute.isWillingToAcquire();
   }

   void grantPrivilegeToDelete() {
      this.privilegeToDeleteGranted = true;
   }

   boolean isPrivilegeToDeleteGranted() {
      return this.privilegeToDeleteGranted;
   }

   void markDeleted() {
      this.deleted = true;
   }

   boolean isDeleted() {
      return this.deleted;
   }

   /**
    * Set once this federate has sent an update of the instance; read by the MOM reports.
    */
   void markUpdated() {
      this.updated = true;
   }

   boolean isUpdated() {
      return this.updated;
   }

   /**
    * Set once an update of the instance has been reflected to this federate; read by the MOM
    * reports.
    */
   void markReflected() {
      this.reflected = true;
   }

   boolean isReflected() {
      return this.reflected;
   }

   /**
    * Returns true at the first attribute that is not willing to acquire and whose descriptor has
    * entries for the context's handle; returns false when none matches or the array is empty.
    */
   boolean isAcquirableBy(FederateContext context) {
      for (int i = 0; i < attributes.length; i++) {
         AttributeDefinition attribute = attributes[i];
         if (!attribute.isWillingToAcquire()) {
            if (attribute.getDescriptor().hasEntries(context.getHandle())) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Writes at the index given by the descriptor's owner id; an index at or beyond the class's
    * getIndex() throws ArrayIndexOutOfBoundsException, and a repeated owner id overwrites the
    * earlier record.
    */
   private void storeAttribute(AttributeDefinition attribute) {
      int handle = attribute.getDescriptor().getOwnerId();
      attributes[handle] = attribute;
   }

   /**
    * Resolves against the original class and returns null for an unknown id, whereas
    * getAttributeById uses the current class and throws AttributeNotDefined.
    */
   AttributeDefinition findAttributeById(Integer id) {
      ObjectClass oclass = originalObjectClass;
      SubscriptionRecord definition = oclass.findAttributeByHandle(id);
      if (definition != null) {
         int ownerId = definition.getOwnerId();
         return attributes[ownerId];
      } else {
         return null;
      }
   }

   AttributeDefinition findAttributeByHandle(AttributeHandleImpl handle) {
      return findAttributeById(handle.toInteger());
   }

   AttributeDefinition getAttributeById(Integer id)
            throws AttributeNotDefined {
      SubscriptionRecord definition = objectClass.getAttributeByHandle(id);
      if (definition == null) {
         throw new AttributeNotDefined("Unknown attribute id " + id + " on object instance " + this
                  + " (909032002)");
      } else {
         int ownerId = definition.getOwnerId();
         return attributes[ownerId];
      }
   }

   AttributeDefinition getAttributeByHandle(AttributeHandleImpl handle)
            throws AttributeNotDefined {
      SubscriptionRecord definition = objectClass.getAttributeByHandle(handle.toInteger());
      if (definition == null) {
         throw new AttributeNotDefined("Unknown attribute handle " + handle
                  + " on object instance " + this + " (909032002)");
      } else {
         int ownerId = definition.getOwnerId();
         return attributes[ownerId];
      }
   }

   /**
    * Returns slots in index order from 0, reading the live array; hasNext stops at the array
    * length and remove is unsupported.
    */
   Iterator attributeIterator() {
      // Iterates the attribute array in order.
      return new Iterator() {
         private int index = 0;
         public boolean hasNext() {
            return index < attributes.length;
         }
         public Object next() {
            return attributes[index++];
         }
         public void remove() {
            throw new UnsupportedOperationException();
         }
      };
   }

   int getAttributeCount() {
      return attributes.length;
   }

   AttributeDefinition nextAttribute(Iterator i) {
      return (AttributeDefinition) i.next();
   }

   /**
    * Passes the same region to removeAttribute on every attribute in index order.
    */
   void setAllRemoveTimes(Region r) {
      Iterator i = attributeIterator();
      while (i.hasNext()) {
         AttributeDefinition ad = nextAttribute(i);
         ad.removeAttribute(r);
      }
   }

   void dump(String i) {
      System.out.println(i + toString());
      Iterator ai = attributeIterator();
      while (ai.hasNext()) {
         AttributeDefinition ad = nextAttribute(ai);
         StringBuffer buffer = new StringBuffer();
         buffer.append(i + "  " + ad.toString() + " ");
         // An attribute willing to acquire is labelled ownedByFederate, one that is acquiring
         // ownedBySomeoneElse, and any other unowned.
         if (ad.isWillingToAcquire())
            buffer.append("ownedByFederate");
         else 
	    if (ad.isAcquiring())
                buffer.append("ownedBySomeoneElse");
            else
               buffer.append("unowned");
         
         buffer.append(" owner = " + ad.getHandle());
         System.out.println(buffer.toString());
      }
   }

   /**
    * Goes through getObjectClass, so a null current class makes toString throw
    * NullPointerException.
    */
   public String toString() {
      return getObjectClass().getQualifiedName() + "<" + getName() + ", "
               + getObjectId() + ">";
   }

   /**
    * Uses the object id's int value; a null objectId throws NullPointerException.
    */
   public int hashCode() {
      return objectId.intValue();
   }

}
