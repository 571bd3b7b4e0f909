/*
 * Registers attributes and finds them by position, by RTI handle, or by class plus name, keeping a
 * list and three maps in step on each add. Positions are given out in order of addition. Every
 * method synchronizes on the registry, and a lookup that finds nothing throws
 * IllegalArgumentException instead of returning null.
 */
package norvanex.hla;

import hla.rti1516.AttributeHandle;

class HLAAttributes {

	private java.util.ArrayList indexList = new java.util.ArrayList();
	private java.util.HashMap indexMap = new java.util.HashMap();
	private java.util.HashMap handleMap = new java.util.HashMap();
	private java.util.HashMap nameMap = new java.util.HashMap();

	public synchronized int add(HLAAttribute attr) {
		// The new position equals the list size before adding, so the first add returns 0; the
		// return below gives the same value.
		int index=indexList.size();
		indexList.add(attr);
		// indexMap is keyed by HLAAttribute objects, which compare by identity because
		// HLAAttribute defines no equals.
		indexMap.put(attr, new Integer(index));
		// A second attribute with the same handle or the same class-and-name key replaces the
		// earlier map entry, while the list keeps both.
		handleMap.put(attr.getAttributeHandle(), attr);
		nameMap.put(key(attr.getHLAClass(), attr.getID()), attr);
		return indexList.size()-1;
	}

	public synchronized HLAAttribute get(int indx) {
		if (indx<0||indx>=indexList.size()) throw new IllegalArgumentException("Illegal attributeHandle "+indx);
		return (HLAAttribute)indexList.get(indx);
	}

	public synchronized HLAAttribute get(AttributeHandle handle) {
		HLAAttribute attr=(HLAAttribute)handleMap.get(handle);
		if (attr==null) throw new IllegalArgumentException("No known attribute for this handle "+handle);
		return attr;
	}

	public synchronized HLAAttribute get(HLAClass cls, String name) {
                HLAAttribute attr = (HLAAttribute)nameMap.get(key(cls, name));
		if (attr == null) throw new IllegalArgumentException("Attribute "+name+" not found");
		return attr;
	}

	public synchronized int indexOf(HLAAttribute attr) {
		Integer indx = (Integer)indexMap.get(attr);
		if (indx == null) throw new IllegalArgumentException("Unknown HLAAttribute "+attr.getID());
		return indx.intValue();
	}

	public synchronized int indexOf(AttributeHandle handle) {
		// An unknown handle throws inside get, before indexOf is reached.
		HLAAttribute attr = get(handle);
		return indexOf(attr);
	}

	public synchronized int size() {
		return indexList.size();
	}
	
	private String key(HLAClass cls, String attributeName) {
        StringBuffer sb = new StringBuffer(attributeName);
		sb.append("_@_");
		sb.append(cls.getID());
		return sb.toString();
	}
}
