/*
 * Registry of HLAObject instances that finds an object by integer key, RTI instance handle or
 * name, with a reverse map from object to key; every method locks the registry.
 */
package norvanex.hla;

import hla.rti1516.ObjectInstanceHandle;

import java.util.Collection;
import java.util.HashMap;

import org.apache.commons.lang.mutable.MutableInt;

class HLAObjects {
	
	private HashMap indexObjectMap = new HashMap();
	private HashMap objectIndexMap = new HashMap();
	private HashMap handleObjectMap = new HashMap();
	private HashMap nameObjectMap = new HashMap();
	/**
	 * Reused probe for getObject(int) that changes only inside synchronized methods; MutableInt
	 * compares by value, so it finds the keys stored by add.
	 */
	private MutableInt searchKey = new MutableInt();
	
	/**
	 * The key is the handle's hashCode, or the current count when the object has no handle, e.g. 0
	 * for a first handle-less object. A later object with the same key, handle or name replaces
	 * the earlier entry in that map.
	 */
	public synchronized int add(HLAObject obj) {
		int index = indexObjectMap.size();
		ObjectInstanceHandle handle = obj.getObjectHandle();
		int hashCode = handle == null ? index : handle.hashCode();
		MutableInt key = new MutableInt(hashCode);
		indexObjectMap.put(key, obj);
		objectIndexMap.put(obj, key);
		handleObjectMap.put(obj.getObjectHandle(), obj);
		nameObjectMap.put(obj.getID(), obj);
		return hashCode;
	}
	
	public synchronized HLAObject getObject(int indx) {
		HLAObject obj;
		searchKey.setValue(indx);
		obj = (HLAObject) indexObjectMap.get(searchKey);
		if (obj == null)
			throw new IllegalArgumentException("Illegal ObjectHandle " + indx);
		return obj;
	}
	
	public synchronized HLAObject getObject(ObjectInstanceHandle handle) {
		HLAObject obj = (HLAObject) handleObjectMap.get(handle);
		if (obj == null)
			throw new IllegalArgumentException("No known object for this handle " + handle);
		return obj;
	}
	
	public synchronized HLAObject getObject(String name) {
		HLAObject obj = (HLAObject) nameObjectMap.get(name);
		if (obj == null)
			throw new IllegalArgumentException("Object name " + name + " not found");
		return obj;
	}

	public synchronized boolean nameInUse(String name) {
		HLAObject obj = (HLAObject) nameObjectMap.get(name);
		return obj != null;
	}
	
	public synchronized int getIHandle(HLAObject obj) {
		MutableInt indx = (MutableInt) objectIndexMap.get(obj);
		if (indx == null)
			throw new IllegalArgumentException("Unknown HLAObject " + obj.getID());
		return indx.intValue();
	}
	
	/**
	 * A live view of the values map, not a snapshot.
	 */
	public synchronized Collection collectionView() {
		return indexObjectMap.values();
	}
	
	public synchronized int size() {
		return indexObjectMap.size();
	}
}
