/*
 * Records one registered object instance: its id, name, class, owner handle, published flag and a
 * removed mark. It also keeps a map from attribute handle to HandleState, which says which
 * federate holds each attribute. The constructor fills that map from every attribute of the class,
 * and later calls read, replace or remove entries by handle. The inner ModelObjectInstanceView
 * reads the outer fields on each call, so it reflects the record's current state.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeNotDefined;
import hla.rti1516.RTIinternalError;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import se.zalvivex.explorer.model.ModelObjectInstance;

class HandleIndex implements Serializable {
  private Integer objectId;
  private boolean removed;
  private ObjectClass objectClass;
  String name;
  HashMap attributes;
  private Integer ownerHandle;
  private boolean published;

  private ModelObjectInstance view = new ModelObjectInstanceView();

  HandleIndex(Integer owner, ObjectClass objectClass, Integer id,
      String name, boolean isPublished) throws RTIinternalError {
    objectId = id;
    removed = false;
    this.objectClass = objectClass;
    this.name = name;
    this.attributes = new HashMap();
    ownerHandle = owner;
    published = isPublished;

    // Create all atributes.
    for (Iterator i = objectClass.allAttributeIterator(); i.hasNext();) {
      SubscriptionRecord r = (SubscriptionRecord) i.next();
      // Each attribute's holder starts at 0, shown as "-". It becomes the owner if the class marks
      // the attribute as published by that owner, then 1, shown as "RTI", if the instance is
      // published and the attribute needs update; the last rule wins. Example: owner 5 publishing
      // a non-update attribute gives 5, but a published instance with needsUpdate gives 1.
      Integer fedHandle = new Integer(0);
      if (this.objectClass.isPublishedBy(owner, r)) {
        fedHandle = owner;
      }
      if (published && r.needsUpdate()) {
        fedHandle = new Integer(1);
      }
      HandleState state = new HandleState(r, fedHandle);
      // Entries are keyed by attribute handle, so a handle that appears twice keeps only the last
      // state.
      putAttribute(r.getHandle(), state);
    }
  }

  ModelObjectInstance getView() {
    return view;
  }

  Integer getObjectId() {
    return objectId;
  }

  ObjectClass getObjectClass() {
    return objectClass;
  }

  boolean isPublished() {
    return published;
  }

  String getObjectName() {
    return name;
  }

  Integer getOwnerHandle() {
    return ownerHandle;
  }

  boolean hasAttributeOwner(Integer fedHandle) {
    // Answered by the object class alone; this instance's attribute map is not consulted.
    return objectClass.hasAncestorHandle(fedHandle);
  }

  void markRemoved() {
    removed = true;
  }

  boolean isRemoved() {
    return removed;
  }

  /**
   * Checks the state of attribute 1 against the given federate.
   *
   * @param federate
   *          federate
   * @return boolean
   */
  boolean isOwnedBy(Federate federate) {
    // Assumes attribute 1 is in the map; without it, getAttribute returns null and this call
    // throws NullPointerException.
    return getAttribute(new Integer(1))
    .matchesEvent(federate);
  }

  /**
   * Place an HandleState in the HashMap.
   *
   * @param key
   *          attribute id
   * @param state
   *          state
   */
  void putAttribute(Integer key, HandleState state) {
    attributes.put(key, state);
  }

  /**
   * Get the HandleState for this attribute id from the HashMap, or null.
   *
   * @param key
   *          attribute id
   * @return HandleState
   */
  HandleState getAttribute(Integer key) {
    return (HandleState) attributes.get(key);
  }

  HandleState requireAttribute(Integer index) throws AttributeNotDefined {
    // Unlike getAttribute, an unknown id never yields null here; the caller gets
    // AttributeNotDefined instead.
    HandleState state = getAttribute(index);
    if (state == null) {
      throw new AttributeNotDefined("Unknown attribute id (909042003)");
    }
    return state;
  }

  /**
   * Removes the HandleState from the HashMap.
   *
   * @param key
   *          attribute id
   * @return whether a state was removed
   */
  boolean removeAttribute(Integer key) {
    // Returns true only when the key was mapped to a non-null state; removing an absent key
    // changes nothing.
    return attributes.remove(key) != null;
  }

  /**
   * Iterates over the values contained in this HashMap.
   *
   * @return iterator over the attribute states
   */
  Iterator attributeValues() {
    return attributes.values().iterator();
  }

  int attributeCount() {
    return attributes.size();
  }

  HandleState nextAttribute(Iterator i) {
    // The iterator must come from attributeValues, or the cast may throw ClassCastException.
    return (HandleState) i.next();
  }

  void dump(String prefix) {
    System.out.println(prefix + toString());
    // Lines are printed in HashMap iteration order, which need not match handle order.
    for (Iterator i = attributeValues(); i.hasNext();) {
      HandleState a = nextAttribute(i);
      System.out.println(prefix + "  " + a.toString() + " owned by "
          + "federate " + a.getHandle());
    }
  }

  public String toString() {
    return getObjectClass().getQualifiedName() + "<" + getObjectName() + ", "
    + getObjectId() + ">";
  }

  private class ModelObjectInstanceView                        extends ModelObjectInstance implements Serializable {
    public String getName() {
      return name;
    }

    public Integer getId() {
      return objectId;
    }

    public String getObjectClassName() {
      return objectClass.getQualifiedName();
    }

    public String getOwner() {
      // Shows the holder of attribute 1: 1 becomes "RTI", a value above 1 is bracketed (7 gives
      // "<7>"), and 0 or below gives "-".
      Integer handle = getAttribute(new Integer(1))
      .getHandle();
      if (handle.intValue() == 1) {
        return "RTI";
      } else if (handle.intValue() > 1) {
        return "<" + handle.toString() + ">";
      } else {
        return "-";
      }
    }

    public String[][] getAttributes() {
      // One row per attribute holding its name and holder text, with the holder mapped as in
      // getOwner. Rows follow HashMap iteration order.
      String[][] result = new String[attributeCount()][2];
      int c = 0;

      for (Iterator ai = attributeValues(); ai.hasNext();) {
        HandleState a = (HandleState) ai.next();
        result[c][0] = a.getAttribute().getName();

        Integer handle = a.getHandle();
        if (handle.intValue() == 1) {
          result[c][1] = "RTI";
        } else if (handle.intValue() > 1) {
          result[c][1] = "<" + handle.toString() + ">";
        } else {
          result[c][1] = "-";
        }
        c++;
      }

      return result;
    }
  }
}
