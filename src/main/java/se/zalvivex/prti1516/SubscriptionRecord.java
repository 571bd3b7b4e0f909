/*
 * Records one named handle of an ObjectClass with its transport and order types and an array of
 * dimension handles. It also keeps a map from an integer id to a set of ClassRegistration entries,
 * each with a handle, an owning Region and an active flag. Each change to that map through
 * updateEntry, removeEntry or clearEntries raises modCount, so a caller can compare counts to see
 * whether the entries changed. The query methods scan the entry set of one id, or of every id
 * except one. Only cachedHandle is transient; it is rebuilt lazily after deserialization.
 */
package se.zalvivex.prti1516;

import hla.rti1516.OrderType;
import hla.rti1516.TransportationType;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class SubscriptionRecord implements Serializable {

  SubscriptionRecord(ObjectClass owner, Integer handle, String name) {
    this.owner = owner;
    this.handle = handle;
    // allocateIndex is called once per constructed record, so every new record takes an index from
    // its owner.
    this.ownerId = owner.allocateIndex();
    this.name = name;
    entries = new HashMap();
    modCount = 0;
  }

  /**
   * Synchronized so that concurrent first calls share one created instance.
   */
  synchronized AttributeHandleImpl getCachedHandle() {
    if (cachedHandle == null)
      cachedHandle = new AttributeHandleImpl(handle);
    return cachedHandle;
  }

  final ObjectClass getOwner() {
    return owner;
  }

  final Integer getHandle() {
    return handle;
  }

  final int getOwnerId() {
    return ownerId;
  }

  final String getName() {
    return name;
  }

  /**
   * setHandles must have been called first, since handles starts null; the scan compares with
   * equals and is linear in the array length.
   */
  boolean containsHandle(Integer handle) {
    for (int i = 0; i < handles.length; ++i) {
      if (handles[i].equals(handle))
        return true;
    }
    return false;
  }

  /**
   * A new HandleSet of new DimensionHandleImpl objects is built on every call, so changing the
   * result does not touch the handles array.
   */
  final HandleSet getHandleSet() {
    HandleSet result = new HandleSet();
    for (int i = 0; i < handles.length; ++i) {
        Integer handle = handles[i];
        result.add(new DimensionHandleImpl(handle.intValue()));
    }
    return result;
  }

  final void setDirty(boolean value) {
    dirty = value;
  }

  /**
   * True when marked dirty, or whenever the handle value is 1, whatever the dirty flag.
   */
  boolean needsUpdate() {
    return dirty ||
        (handle.intValue() == 1);
  }

  final void setTransportType(TransportationType value) {
    transportType = value;
  }

  final TransportationType getTransportType() {
    return transportType;
  }

  final void setOrderType(OrderType value) {
    orderType = value;
  }

  final OrderType getOrderType() {
    return orderType;
  }

  /**
   * The array is stored as given, not copied, so later changes by the caller show through
   * containsHandle and getHandleSet.
   */
  final void setHandles(Integer[] va) {
    handles = va;
  }

  final int getModCount() {
    return modCount;
  }

  /**
   * Example: with no matching entry, a new one is added and modCount rises by 1. A match with a
   * different active flag is flipped, also adding 1. A match with the same flag changes nothing.
   */
  void updateEntry(Integer subscription, Integer handle, Region region, boolean active) {
    ClassRegistration entry = findEntry(subscription, handle, region);
    if (entry == null) {
      addEntry(subscription, new ClassRegistration(handle, region, active));
    } else if (entry.isActive() != active) {
      entry.setActive(active);
      incrementModCount();
    }
  }

  boolean removeEntry(Integer id, Integer handle, Region region) {
      ClassRegistration entry = findEntry(id, handle, region);
      if (entry != null) {
          detachEntry(id, entry);
          return true;
      }
      return false;
  }

  Iterator entryIterator() {
      return entries.entrySet().iterator();
  }

  /**
   * Returns the live set, so changes to it alter the record. For an absent id it returns the
   * shared immutable empty set, which must never be added to.
   */
  Set getEntries(Integer id) {
      Set result = (HashSet)entries.get(id);
      return result != null ? result : Collections.EMPTY_SET;
  }

  private ClassRegistration findEntry(Integer id, Integer handle, Region region) {
      Iterator i = getEntries(id).iterator();
      while (i.hasNext()) {
          ClassRegistration entry = (ClassRegistration)i.next();
          if (entry.getId().equals(handle) &&
                  entry.getOwner().equals(region))
              return entry;
      }
      return null;
  }

  private void addEntry(Integer id, ClassRegistration entry) {
      Set s = getEntries(id);
      // The map never holds an empty set, because detachEntry drops a set when it empties and
      // clearEntries removes the id. An empty result therefore means the id is absent, and a fresh
      // set must be put in.
      if (s.isEmpty()) {
          s = new HashSet();
          entries.put(id, s);
      }
      s.add(entry);
      incrementModCount();
  }

  /**
   * Raises modCount even when the id had no entries.
   */
  void clearEntries(Integer id) {
      entries.remove(id);
      incrementModCount();
  }

  private void detachEntry(Integer id, ClassRegistration entry) {
      Set s = getEntries(id);
      s.remove(entry);
      if (s.isEmpty())
          entries.remove(id);
      incrementModCount();
  }

  private void incrementModCount() {
      ++modCount;
  }

  boolean hasEntries(Integer id) {
      return !getEntries(id).isEmpty();
  }

  boolean containsTarget(Integer id, Integer handle) {
      Iterator i = getEntries(id).iterator();
      while (i.hasNext()) {
          ClassRegistration entry = (ClassRegistration)i.next();
          if (entry.getId().equals(handle))
              return true;
      }
      return false;
  }

  /**
   * Any entry of the id held for the region counts, whatever its handle or active flag.
   */
  boolean hasOwnerRegion(Integer id, Region region) {
      Iterator i = getEntries(id).iterator();
      while (i.hasNext()) {
          ClassRegistration entry = (ClassRegistration)i.next();
          if (entry.getOwner().equals(region))
              return true;
      }
      return false;
  }

  boolean hasActiveEntry(Integer id, Integer handle) {
      Iterator i = getEntries(id).iterator();
      while (i.hasNext()) {
          ClassRegistration entry = (ClassRegistration)i.next();
          if (entry.getId().equals(handle) && entry.isActive())
              return true;
      }
      return false;
  }

  boolean hasInactiveEntry(Integer id, Integer handle) {
      Iterator i = getEntries(id).iterator();
      while (i.hasNext()) {
          ClassRegistration entry = (ClassRegistration)i.next();
          if (entry.getId().equals(handle) && !entry.isActive())
              return true;
      }
      return false;
  }

  /**
   * Regions match here by equal dimensions, not by region equality as in findEntry.
   */
  boolean hasMatchingEntry(Integer id, Integer handle, Region region) {
      Iterator i = getEntries(id).iterator();
      while (i.hasNext()) {
          ClassRegistration entry = (ClassRegistration)i.next();
          if (entry.getId().equals(handle) &&
                  entry.getOwner().getDimensions().equals(region.getDimensions()))
              return true;
      }
      return false;
  }

  /**
   * Collects the owning Region of each entry of the id whose handle matches, into a new set.
   */
  Set collectAttributes(Integer id, Integer handle) {
      Set s = getEntries(id);
      Set result = new HashSet();
      Iterator i = s.iterator();
      while (i.hasNext()) {
          ClassRegistration entry = (ClassRegistration)i.next();
          if (entry.getId().equals(handle))
              result.add(entry.getOwner());
      }
      return result;
  }

  /**
   * Skips the given id and returns true at the first active entry under any other id.
   */
  boolean hasActiveEntryExcept(Integer subscription) {
      Iterator i = entries.entrySet().iterator();
      while (i.hasNext()) {
          Map.Entry e = (Map.Entry)i.next();
          if (((Integer)e.getKey()).equals(subscription)) {
              continue;
          }
          Iterator j = ((HashSet)e.getValue()).iterator();
          while (j.hasNext()) {
              ClassRegistration entry = (ClassRegistration)j.next();
              if (entry.isActive()) {
                  return true;
              }
          }
      }
      return false;
  }

  boolean hasOtherActiveEntry(Integer subscription, Integer instance) {
      Iterator i = entries.entrySet().iterator();
      while (i.hasNext()) {
          Map.Entry e = (Map.Entry)i.next();
          if (((Integer)e.getKey()).equals(subscription)) {
              continue;
          }
          Iterator j = ((HashSet)e.getValue()).iterator();
          while (j.hasNext()) {
              ClassRegistration entry = (ClassRegistration)j.next();
              if (entry.getId().equals(instance) && entry.isActive()) {
                  return true;
              }
          }
      }
      return false;
  }

  boolean hasOtherActiveAttribute(Integer subscription, Region region) {
      Iterator i = entries.entrySet().iterator();
      while (i.hasNext()) {
          Map.Entry e = (Map.Entry)i.next();
          if (((Integer)e.getKey()).equals(subscription)) {
              continue;
          }
          Iterator j = ((HashSet)e.getValue()).iterator();
          while (j.hasNext()) {
              ClassRegistration entry = (ClassRegistration)j.next();
              // Regions are tested with overlaps here rather than equals.
              if (entry.isActive() && entry.getOwner().overlaps(region)) {
                  return true;
              }
          }
      }
      return false;
  }

  boolean hasOtherEntryWithAttribute(Integer subscription, Region region) {
      Iterator i = entries.entrySet().iterator();
      while (i.hasNext()) {
          Map.Entry e = (Map.Entry)i.next();
          if (((Integer)e.getKey()).equals(subscription)) {
              continue;
          }
          Iterator j = ((HashSet)e.getValue()).iterator();
          while (j.hasNext()) {
              ClassRegistration entry = (ClassRegistration)j.next();
              if (entry.getOwner().equals(region)) {
                  return true;
              }
          }
      }
      return false;
  }

  public String toString() {
    return getName() + "<" + getHandle() + ", " + ownerId + ">";
  }

  private transient AttributeHandleImpl cachedHandle;
  private ObjectClass owner;
  private Integer handle;
  private int ownerId;
  private String name;
  private TransportationType transportType;
  private OrderType orderType;
  private HashMap entries; // id -> set of ClassRegistration
  private int modCount;
  private boolean dirty = false;

  private Integer[] handles;
}
