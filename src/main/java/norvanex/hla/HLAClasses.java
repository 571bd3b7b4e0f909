/*
 * Registers classes and finds them by position, by RTI class handle or by name, keeping a list and
 * three maps in step on each add. Every method synchronizes on the registry, and unknown
 * positions, handles, names or classes throw IllegalArgumentException instead of returning null.
 */
package norvanex.hla;

import hla.rti1516.ObjectClassHandle;

class HLAClasses {

	private java.util.ArrayList indexList = new java.util.ArrayList();
	private java.util.HashMap indexMap = new java.util.HashMap();
	private java.util.HashMap handleMap = new java.util.HashMap();
	private java.util.HashMap nameMap = new java.util.HashMap();

	public synchronized int add(HLAClass cls) {
		// Positions are given out in order of addition, so the first class gets 0.
		int index=indexList.size();
		indexList.add(cls);
		indexMap.put(cls, new Integer(index));
		handleMap.put(cls.getClassHandle(), cls);
		// Keyed by the bare class ID. A second class with the same ID or handle replaces the map
		// entry, while the list keeps both.
		nameMap.put(cls.getID(), cls);
		return indexList.size()-1;
	}

	public synchronized HLAClass get(int indx) {
		if (indx<0||indx>=indexList.size()) throw new IllegalArgumentException("Illegal classHandle "+indx);
		return (HLAClass)indexList.get(indx);
	}

	public synchronized HLAClass get(ObjectClassHandle handle) {
		HLAClass cls=(HLAClass)handleMap.get(handle);
		if (cls==null) throw new IllegalArgumentException("No known class for this handle "+handle);
		return cls;
	}

	public synchronized HLAClass get(String name) {
		HLAClass cls=(HLAClass)nameMap.get(name);
		if (cls==null) throw new IllegalArgumentException("Class name "+name+" not found");
		return cls;
	}

	/**
	 * Looks up by identity, because HLAClass defines no equals.
	 */
	public synchronized int indexOf(HLAClass cls) {
		Integer indx = (Integer)indexMap.get(cls);
		if (indx == null) throw new IllegalArgumentException("Unknown HLAClass "+cls.getID());
		return indx.intValue();
	}

	public synchronized int indexOf(ObjectClassHandle handle) {
		HLAClass cls = get(handle);
		return indexOf(cls);
	}

	public synchronized int size() {
		return indexList.size();
	}
}
