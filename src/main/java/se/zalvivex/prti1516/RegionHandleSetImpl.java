/*
 * A set of region handles backed by a HashSet, with a simple int stream format. The Collection
 * methods check argument types before delegating. Single-element methods accept only RegionHandle
 * objects and bulk methods only another RegionHandleSetImpl, throwing IllegalArgumentException
 * otherwise. writeTo and readFrom are a matched pair: the writer emits a count, then one int per
 * handle, and the reader expects exactly that layout.
 */
package se.zalvivex.prti1516;

import hla.rti1516.RegionHandle;
import hla.rti1516.RegionHandleSet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

class RegionHandleSetImpl
implements RegionHandleSet, Serializable {

  /**
   * The handles' equals and hashCode decide which entries count as duplicates, and size counts
   * only distinct handles.
   */
  private HashSet regionHandles = new HashSet();


  RegionHandleSetImpl() {
  }

  RegionHandleSetImpl(int[] handles) {
    this(handles, 0, handles.length);
  }

  /**
   * Copies handles[from] through handles[from+length-1]; length 0 gives an empty set. Example:
   * from 1, length 2 over {3, 5, 8} adds handles built from 5 and 8. A range past the array end
   * throws ArrayIndexOutOfBoundsException.
   */
  RegionHandleSetImpl(int[] handles, int from, int length) {

    this();

    for (int index = 0; index < length; index++) {
      int integer = handles[from + index];
      addHandle(new RegionHandleImpl(integer));
    }
  }


  private void checkRegionHandleSet(Object obj) {
    if (!(obj instanceof RegionHandleSetImpl))
      throw new IllegalArgumentException("Object is not RegionHandleSetImpl");
  }

  private void checkRegionHandle(Object obj) {
    if (!(obj instanceof RegionHandle))
      throw new IllegalArgumentException("Object is not RegionHandle");
  }



  public boolean add(Object obj) {
    // A null or non-handle argument fails the instanceof check and throws before the set changes.
    checkRegionHandle(obj);
    return addHandle((RegionHandle) obj);
  }

  public boolean addHandle(RegionHandle h)  {
    return regionHandles.add (h);
  }

  public int size() {
    return regionHandles.size();
  }

  public boolean isEmpty() {
    return regionHandles.isEmpty();
  }

  public boolean contains(Object obj) {
    checkRegionHandle(obj);
    return regionHandles.contains(obj);
  }

  public Iterator iterator() {
    return regionHandles.iterator();
  }

  public Object[] toArray() {
    return regionHandles.toArray();
  }

  public Object[] toArray(Object[] array) {
    return regionHandles.toArray(array);
  }

  public boolean remove(Object o) {
    checkRegionHandle(o);
    return regionHandles.remove(o);
  }

  public boolean containsAll(Collection c) {
    // A plain Collection is rejected even if it holds only RegionHandle objects; the argument must
    // itself be a RegionHandleSetImpl.
    checkRegionHandleSet(c);
    return regionHandles.containsAll(c);
  }

  public boolean addAll(Collection c) {
    checkRegionHandleSet(c);
    return regionHandles.addAll(c);
  }

  public boolean retainAll(Collection c) {
    checkRegionHandleSet(c);
    return regionHandles.retainAll(c);
  }

  public boolean removeAll(Collection c) {
    checkRegionHandleSet(c);
    return regionHandles.removeAll(c);
  }

  public void clear() {
    regionHandles.clear();
  }

  public boolean equals(Object other) {

    if (other == null
        || !(other instanceof RegionHandleSetImpl)) return false;

    RegionHandleSetImpl setImpl = (RegionHandleSetImpl) other;
    // Two sets are equal when their HashSets are equal, so insertion order never matters; hashCode
    // uses the same set to stay consistent.
    return regionHandles.equals (setImpl.regionHandles);
  }

  public int hashCode() {
    return regionHandles.hashCode();
  }


  final void writeTo(DataOutputStream out)
  throws IOException {

    out.writeInt(size());

    // Each element is cast to RegionHandleImpl, so a different RegionHandle implementation added
    // through add would throw ClassCastException here.
    for (RegionHandleImpl rh : (Iterable<RegionHandleImpl>) this) {
      out.writeInt(rh.toInteger());
    }
  }

  final void readFrom(DataInputStream in)
  throws IOException {

    // Handles are added to whatever the set already holds rather than replacing it. A count of 0
    // adds nothing, and a stream shorter than the count makes readInt throw EOFException.
    int size = in.readInt();

    for (int count = 0; count < size; count++) {
      int integer = in.readInt();
      addHandle(new RegionHandleImpl(integer));
    }
  }


  public String toString() {

    // Produces "[a, b]", with separators only between elements; an empty set gives "[]". Element
    // order follows the HashSet.
    StringBuffer buffer = new StringBuffer("[");

    boolean first = true;

    for (RegionHandle rh : (HashSet<RegionHandle>) regionHandles) {
      if (!first) buffer.append(", ");
      buffer.append(rh.toString());
      first = false;
    }

    buffer.append("]");

    return buffer.toString();
  }

}
