/*
 * A set of attribute handles backed by a HashSet, offered through the rti1516 AttributeHandleSet
 * collection interface. Handles can arrive as handle objects, ints, Integers, attribute
 * definitions or handle states. Every non-object path ends by wrapping an int in a new
 * AttributeHandleImpl, so membership depends on that class's equals and hashCode rather than on
 * identity. Bulk operations accept only other instances of this class. writeTo and readFrom share
 * one stream layout, a count followed by one int per handle, and readFrom adds to whatever the set
 * already holds.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class AttributeHandleSetImpl implements AttributeHandleSet, java.io.Serializable {

  /**
   * Duplicates collapse by equals, and HashSet iteration order is unspecified, so getHandleValues,
   * toString and writeTo emit handles in no fixed order.
   */
  private final Set handles = new HashSet();

  AttributeHandleSetImpl() {
  }

  AttributeHandleSetImpl(int[] values) {
    this(values, 0, values.length);
  }

  /**
   * Reads values[offset] through values[offset + length - 1], and an index outside the array
   * throws ArrayIndexOutOfBoundsException; for example {5, 7, 5} with offset 0 and length 3 yields
   * two handles, 5 and 7, while length 0 yields an empty set.
   */
  AttributeHandleSetImpl(int[] values, int offset, int length) {
    this();
    for (int i = 0; i < length; i++) {
      int value = values[offset + i];
      AttributeHandleImpl handle = new AttributeHandleImpl(value);
      addHandle(handle);
    }
  }

  /**
   * A null argument or a non-handle object fails with IllegalArgumentException instead of simply
   * being reported as absent.
   */
  private void checkType(Object attributeHandle) {
    if (!(attributeHandle instanceof AttributeHandle))
      throw new IllegalArgumentException("Object is not AttributeHandle");
  }

  public boolean add(Object attributeHandle) {
    checkType(attributeHandle);
    return addHandle((AttributeHandle) attributeHandle);
  }

  public boolean addHandle(hla.rti1516.AttributeHandle handle) {
    return handles.add(handle);
  }

  /**
   * Returns false when an equal handle is already present, leaving the set unchanged.
   */
  boolean addHandle(int handle) {
    final AttributeHandle ah = new AttributeHandleImpl(handle);
    return handles.add(ah);
  }

  boolean addHandle(Integer value) {
    return addHandle(value.intValue());
  }

  boolean addHandle(AttributeDefinition attribute) {
    return addHandle(attribute.getHandleId());
  }

  boolean addHandle(HandleState bindingKey) {
    return addHandle(bindingKey.getAttributeHandle());
  }

  public int size() {
    return handles.size();
  }

  public boolean isEmpty() {
    return handles.isEmpty();
  }

  public boolean contains(Object attributeHandle) {
    checkType(attributeHandle);
    return handles.contains(attributeHandle);
  }

  /**
   * Builds a fresh handle and goes through contains, so the lookup succeeds only through
   * AttributeHandleImpl equality and never through identity.
   */
  boolean containsHandle(int handle) {
    final AttributeHandle ah = new AttributeHandleImpl(handle);
    return contains(ah);
  }

  public Iterator iterator() {
    return handles.iterator();
  }

  public Object[] toArray() {
    return handles.toArray();
  }

  public Object[] toArray(Object[] a) {
    return handles.toArray(a);
  }

  public boolean remove(Object attributeHandle) {
    checkType(attributeHandle);
    return handles.remove(attributeHandle);
  }

  /**
   * The argument must be an AttributeHandleSetImpl; any other Collection, even one holding the
   * same handles, throws IllegalArgumentException, and the three bulk methods below keep the same
   * rule.
   */
  public boolean containsAll(Collection c) {
    if (!(c instanceof AttributeHandleSetImpl))
      throw new IllegalArgumentException("Object is not AttributeHandleSet");
    return handles.containsAll(c);
  }

  public boolean addAll(Collection c) {
    if (!(c instanceof AttributeHandleSetImpl))
      throw new IllegalArgumentException("Object is not AttributeHandleSet");
    return handles.addAll(c);
  }

  public boolean retainAll(Collection c) {
    if (!(c instanceof AttributeHandleSetImpl))
      throw new IllegalArgumentException("Object is not AttributeHandleSet");
    return handles.retainAll(c);
  }

  public boolean removeAll(Collection c) {
    if (!(c instanceof AttributeHandleSetImpl))
      throw new IllegalArgumentException("Object is not AttributeHandleSet");
    return handles.removeAll(c);
  }

  public void clear() {
    handles.clear();
  }

  // implements java.lang.Object
  
  public boolean equals(Object obj) {
    if (obj == null || !(obj instanceof AttributeHandleSetImpl))
      return false;
    AttributeHandleSetImpl localObj = (AttributeHandleSetImpl) obj;
    return handles.equals(localObj.handles);
  }
  
  public int hashCode() {
    return handles.hashCode();
  }

  /**
   * Each element is cast to AttributeHandleImpl, so this method, toString and writeTo require
   * every stored handle to be of that class.
   */
  public int[] getHandleValues() {
    final int[] values = new int[handles.size()];
    int index = 0;
    for (Iterator i = handles.iterator(); i.hasNext();) {
      AttributeHandleImpl h = (AttributeHandleImpl) i.next();
      values[index++] = h.getHandle();
    }
    return values;
  }

  public String toString() {
    final StringBuffer sbuf = new StringBuffer();
    boolean first = true;

    sbuf.append("{");
    for (Iterator i = handles.iterator(); i.hasNext();) {
      AttributeHandleImpl ah = (AttributeHandleImpl) i.next();
      if (!first) sbuf.append(", ");
      first = false;
      sbuf.append(ah.toString());
    }
    sbuf.append("}");
    return sbuf.toString();
  }

  /**
   * The layout is the handle count, then each handle value, each written as a four-byte big-endian
   * int by DataOutputStream.
   */
  final void writeTo(DataOutputStream out) throws IOException {
    out.writeInt(size());

    for (Iterator i = iterator(); i.hasNext();) {
      AttributeHandleImpl handle = (AttributeHandleImpl) i.next();
      int value = handle.getHandle();
      out.writeInt(value);
    }
  }

  /**
   * Adds to the existing contents rather than replacing them, so call it on a new set to reproduce
   * the one that was written. A negative count reads nothing further.
   */
  final void readFrom(DataInputStream in) throws IOException {
    int size = in.readInt();
    for (int i = 0; i < size; i++) {
      int value = in.readInt();
      AttributeHandleImpl handle = new AttributeHandleImpl(value);
      addHandle(handle);
    }
  }
}
