/*
 * Keeps a set of federate handles in a HashSet and offers the standard Collection operations
 * through the FederateHandleSet interface. Operations on one element accept only FederateHandle
 * objects, and bulk operations accept only another FederateHandleSetImpl; anything else raises
 * IllegalArgumentException. All other work is handed straight to the backing set. The set can be
 * built from an int array and turned back into one, and both directions use FederateHandleImpl.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateHandle;
import hla.rti1516.FederateHandleSet;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

class FederateHandleSetImpl implements FederateHandleSet, Serializable {
	
  /**
   * A raw HashSet, so an element counts as a duplicate according to the handles' own equals and
   * hashCode.
   */
  private HashSet handles = new HashSet();
	
  FederateHandleSetImpl() {
  }
  
  /**
   * Each int is wrapped as a FederateHandleImpl and added through addHandle, so repeated values
   * collapse only if FederateHandleImpl treats equal values as equal.
   */
  FederateHandleSetImpl(int[] array) {
    this();
    for (int i = 0; i < array.length; i++) {
      int value = array[i];
      addHandle(new FederateHandleImpl(value));
    }
  }
  
  /**
   * Bulk arguments must be this exact class; a plain HashSet or another FederateHandleSet that
   * holds the same handles is rejected.
   */
  private void checkFederateHandleSet(Object arg) {
    if (!(arg instanceof FederateHandleSetImpl))
      throw new IllegalArgumentException("Object is not FederateHandleSetImpl");
  }

  private void checkFederateHandle(Object arg) {
    if (!(arg instanceof FederateHandle))
      throw new IllegalArgumentException("Object is not FederateHandle");
  }

  /**
   * Returns false when an equal handle is already present, as HashSet.add does.
   */
  public boolean add(Object arg) {
    checkFederateHandle(arg);
    return addHandle((FederateHandle)arg);
  }
  
  public boolean addHandle(FederateHandle arg) {
    return handles.add(arg);
  }
  
  public int size() {
    return handles.size();
  }
  
  public boolean isEmpty() {
    return handles.isEmpty();
  }
  
  /**
   * A non-handle argument, including null (which fails instanceof), throws instead of returning
   * false.
   */
  public boolean contains(Object arg) {
    checkFederateHandle(arg);
    return handles.contains(arg);
  }
  
  public Iterator iterator() {
    return handles.iterator();
  }
  
  public Object[] toArray() {
    return handles.toArray();
  }
  
  public Object[] toArray(Object[] arg) {
    return handles.toArray(arg);
  }
    
  public boolean remove(Object arg) {
    checkFederateHandle(arg);
    return handles.remove(arg);
  }
      
  public boolean containsAll(Collection arg) {
    checkFederateHandleSet(arg);
    return handles.containsAll(arg);
  }
      
  public boolean addAll(Collection arg) {
    checkFederateHandleSet(arg);
    return handles.addAll(arg);
  }
  
  public boolean retainAll(Collection arg) {
    checkFederateHandleSet(arg);
    return handles.retainAll(arg);
  }
  
  public boolean removeAll(Collection arg) {
    checkFederateHandleSet(arg);
    return handles.removeAll(arg);
  }
    
  public void clear() {
    handles.clear();
  }
  
  /**
   * Equal only to another FederateHandleSetImpl whose backing set holds equal handles; another
   * FederateHandleSet type with the same handles compares unequal.
   */
  public boolean equals(Object arg) {
    if (arg == null || !(arg instanceof FederateHandleSetImpl)) return false;
    FederateHandleSetImpl that = (FederateHandleSetImpl) arg;
    return handles.equals(that.handles);
  }
  
  public int hashCode() {
    return handles.hashCode();
  }
  
  /**
   * Requires every element to be a FederateHandleImpl, otherwise the cast throws
   * ClassCastException. The order of the ints follows HashSet iteration, which is unspecified, so
   * handles 3 and 7 may come back as {7, 3}.
   */
  public int[] toIntArray() {
    int[] ret = new int[handles.size()];
    int index=0;
    for(Iterator it = handles.iterator(); it.hasNext();) {
      FederateHandleImpl fx = (FederateHandleImpl) it.next();
      ret[index++] = fx.getValue();
    }
    return ret;
  }
  
  public String toString() {
    StringBuffer sb = new StringBuffer();
    boolean flag = true;
    sb.append("{");
      
    for(Iterator it = handles.iterator(); it.hasNext();) {
      // flag suppresses the separator before the first element, so two handles print as {a, b},
      // and an empty set prints {}.
      if (!flag) sb.append(", "); flag = false;
      FederateHandleImpl fx = (FederateHandleImpl) it.next();
      sb.append(fx.toString());
    }
    sb.append("}");
    return sb.toString();
  }
  
}
