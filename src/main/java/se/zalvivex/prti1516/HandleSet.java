/*
 * A set of dimension handles backed by a HashSet and exposed through the DimensionHandleSet
 * collection interface. Single-element operations reject anything that is not a DimensionHandle,
 * and bulk operations reject any collection that is not a HandleSet, both with
 * IllegalArgumentException. Equality, hash code, toIntArray and toString all follow the backing
 * HashSet, including its iteration order.
 */
package se.zalvivex.prti1516;

import hla.rti1516.DimensionHandle;
import hla.rti1516.DimensionHandleSet;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

class HandleSet implements DimensionHandleSet, Serializable {

	private HashSet handles;

	HandleSet() {
		handles = new HashSet();
	}

	/**
	 * Each int is wrapped in a DimensionHandleImpl, and an empty array yields an empty set.
	 */
	HandleSet(int[] handles) {
		this();
		for (int i = 0; i < handles.length; i++) {
			int handle = handles[i];
			addHandle(new DimensionHandleImpl(handle));
		}
	}

	private void checkDimensionHandleSet(Object x) {
		if (!(x instanceof HandleSet)) {
			throw new IllegalArgumentException("Object is not DimensionHandleSetImpl");
		}
	}

	private void checkDimensionHandle(Object x) {
		if (!(x instanceof DimensionHandle)) {
			throw new IllegalArgumentException("Object is not DimensionHandle");
		}
	}

	public boolean add(Object arg0) {
		checkDimensionHandle(arg0);
		return addHandle((DimensionHandle) arg0);
	}

	/**
	 * Skips the type check because the parameter is already typed. Returns false when an equal
	 * handle is already present.
	 */
	public boolean addHandle(DimensionHandle arg0) {
		return handles.add(arg0);
	}

	public int size() {
		return handles.size();
	}

	public boolean isEmpty() {
		return handles.isEmpty();
	}

	public boolean contains(Object arg0) {
		checkDimensionHandle(arg0);
		return handles.contains(arg0);
	}

	public Iterator iterator() {
		return handles.iterator();
	}

	public Object[] toArray() {
		return handles.toArray();
	}

	public Object[] toArray(Object[] arg0) {
		return handles.toArray(arg0);
	}

	public boolean remove(Object arg0) {
		checkDimensionHandle(arg0);
		return handles.remove(arg0);
	}

	/**
	 * Accepts only another HandleSet, even though the signature takes any Collection, so a plain
	 * HashSet of handles is rejected.
	 */
	public boolean containsAll(Collection arg0) {
		checkDimensionHandleSet(arg0);
		return handles.containsAll(arg0);
	}

	public boolean addAll(Collection arg0) {
		checkDimensionHandleSet(arg0);
		return handles.addAll(arg0);
	}

	public boolean retainAll(Collection arg0) {
		checkDimensionHandleSet(arg0);
		return handles.retainAll(arg0);
	}

	public boolean removeAll(Collection arg0) {
		checkDimensionHandleSet(arg0);
		return handles.removeAll(arg0);
	}

	public void clear() {
		handles.clear();
	}

	public boolean equals(Object o) {
		if (o == null || !(o instanceof HandleSet)) {
			return false;
		}
		HandleSet other = (HandleSet) o;
		return handles.equals(other.handles);
	}

	public int hashCode() {
		return handles.hashCode();
	}

	/**
	 * Casts each element to DimensionHandleImpl, so an element of any other DimensionHandle class
	 * causes ClassCastException here.
	 */
	public int[] toIntArray() {
		int[] ints = new int[handles.size()];
		Iterator it = handles.iterator();
		int i = 0;
		while (it.hasNext()) {
			ints[i++] = ((DimensionHandleImpl) it.next()).getValue();
		}
		return ints;
	}

	/**
	 * Example: two handles printing as 2 and 5 give "{2, 5}" in iteration order, and an empty set
	 * gives "{}".
	 */
	public String toString() {
		StringBuffer b = new StringBuffer();
		boolean first = true;
		b.append("{");
		for (Iterator i = handles.iterator(); i.hasNext();) {
			if (!first)
				b.append(", ");
			first = false;
			b.append(i.next().toString());
		}
		b.append("}");
		return b.toString();
	}
}
