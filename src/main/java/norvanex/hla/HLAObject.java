/*
 * Holds the run-time state of one object instance: one ObjectAttributeItem per attribute of its
 * HLAClass, keyed by AttributeHandle and created in the constructor. Local writes go through
 * attributeUpdated, which encodes the value and marks the item dirty; setAttributeValueMap then
 * collects the dirty owned values for sending. Incoming values arrive through updateAttribute. A
 * separate log list, set once by initializeLogAttributes or setLoggedAttributes, fixes which
 * attributes are serialized and in what order. toStream, fromStream, the size methods and
 * getLogItem all walk that list, so one of the two initializers must run first.
 */
package norvanex.hla;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.LogicalTime;
import hla.rti1516.ObjectInstanceHandle;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import norvanex.hla.log.LogItems;

import se.zalvivex.prti1516.LogicalTimeDouble;

class HLAObject {

	private String id;
	private HLAClass hlaClass;
	private ObjectInstanceHandle objectHandle;
	/**
	 * Maps AttributeHandle to ObjectAttributeItem and is filled only in initAttributes, so a
	 * handle outside the class gives null and methods that use the item then throw
	 * NullPointerException.
	 */
	private HashMap attributeMap;
	/**
	 * Logged items in class-attribute order; null until one of the two log initializers runs, and
	 * its order is the byte layout of every stream frame.
	 */
	private ArrayList attributeLogList;
	private Object acquistionMonitor;
	/**
	 * Built on the first call of getLogItem and reused after that.
	 */
	private LogItems.Obj logItem;

	/**
	 * objectHandle stays null with this constructor, so HLAObjects.add keys the object by its
	 * insertion count.
	 */
	public HLAObject(String id, HLAClass hlaClass) {
		this.id = id;
		this.hlaClass = hlaClass;
		initAttributes();
	}

	public HLAObject(String id, HLAClass hlaClass,
			ObjectInstanceHandle objectHandle) {
		this.id = id;
		this.hlaClass = hlaClass;
		this.objectHandle = objectHandle;
		initAttributes();
	}

	public String getID() {
		return id;
	}

	public HLAClass getHLAClass() {
		return hlaClass;
	}

	public ObjectInstanceHandle getObjectHandle() {
		return objectHandle;
	}

	public synchronized boolean isOwned(AttributeHandle handle) {
		return ((ObjectAttributeItem) attributeMap.get(handle)).isOwned();
	}

	/**
	 * Dirty is cleared on every change of ownership, so a value marked before the change is not
	 * picked up by the next setAttributeValueMap. Losing ownership also drops the update time, and
	 * a new time must be set before getUpdateTime is called again.
	 */
	public synchronized void setOwned(AttributeHandle handle, boolean owned) {
		ObjectAttributeItem item;
		item = (ObjectAttributeItem) attributeMap.get(handle);
		item.setOwned(owned);
		item.setDirty(false);
		if (!owned)
			item.setUpdateTime(null);
	}

	public synchronized void setOwned(AttributeHandleSet attributeHandleSet,
			boolean owned) {
		AttributeHandle attrHandle;
		Iterator iterator = attributeHandleSet.iterator();
		while (iterator.hasNext()) {
			attrHandle = (AttributeHandle) iterator.next();
			setOwned(attrHandle, owned);
		}
	}

	public synchronized boolean isTransferable(AttributeHandle handle) {
		return ((ObjectAttributeItem) attributeMap.get(handle))
				.isTransferable();
	}

	public synchronized void setTransferable(AttributeHandle handle,
			boolean transferable) {
		((ObjectAttributeItem) attributeMap.get(handle))
				.setTransferable(transferable);
	}

	/**
	 * Read-and-clear for attributes not owned here: the flag is returned and then cleared, so a
	 * reflected update is reported once. Owned attributes keep their flag until
	 * setAttributeValueMap sends them.
	 */
	public synchronized boolean isDirty(AttributeHandle handle) {
		ObjectAttributeItem oai;
		boolean isDirty;
		oai = (ObjectAttributeItem) attributeMap.get(handle);
		isDirty = oai.isDirty();
		if (!oai.isOwned())
			oai.setDirty(false);
		return isDirty;
	}

	/**
	 * Returns -1 for a handle with no item; otherwise the stored time must be a LogicalTimeDouble
	 * or the cast fails.
	 */
	public synchronized double getUpdateTime(AttributeHandle handle) {
		ObjectAttributeItem oaItem;
		oaItem = (ObjectAttributeItem) attributeMap.get(handle);
		if (oaItem == null)
			return -1;
		return ((LogicalTimeDouble) oaItem.getUpdateTime()).getValue();
	}

	/**
	 * The typed items allocate a fresh array of nelem elements here, which discards any value held
	 * so far.
	 */
	public void initializeAttribute(AttributeHandle handle, int nelem) {
		ObjectAttributeItem oaItem;
		oaItem = (ObjectAttributeItem) attributeMap.get(handle);
		oaItem.initialize(nelem);
	}

	public int getAttributeSize(AttributeHandle handle) {
		ObjectAttributeItem oaItem;
		oaItem = (ObjectAttributeItem) attributeMap.get(handle);
		return oaItem.getNElements();
	}

	/**
	 * Reading a non-owned attribute clears its dirty flag, as isDirty does. The item's own array
	 * is returned, so writes into it change the attribute; call attributeUpdated afterwards to
	 * encode the value and mark it dirty. The result is null for a non-int attribute.
	 */
	public int[] getIntegerAttribute(AttributeHandle handle) {
		ObjectAttributeItem item = (ObjectAttributeItem) attributeMap
				.get(handle);
		if (!item.isOwned())
			item.setDirty(false);
		return item.getIntArray();
	}

	/**
	 * Same dirty rule and array return as getIntegerAttribute; null unless the attribute holds
	 * floats.
	 */
	public float[] getFloatAttribute(AttributeHandle handle) {
		ObjectAttributeItem item = (ObjectAttributeItem) attributeMap
				.get(handle);
		if (!item.isOwned())
			item.setDirty(false);
		return item.getFloatArray();
	}

	public double[] getDoubleAttribute(AttributeHandle handle) {
		ObjectAttributeItem item = (ObjectAttributeItem) attributeMap
				.get(handle);
		if (!item.isOwned())
			item.setDirty(false);
		return item.getDoubleArray();
	}
	
	public char[] getCharAttribute(AttributeHandle handle) {
		ObjectAttributeItem item = (ObjectAttributeItem) attributeMap
				.get(handle);
		if (!item.isOwned())
			item.setDirty(false);
		return item.getCharArray();
	}
	
	/**
	 * For typed attributes this is the last copy encoded by attributeUpdated, not the live array,
	 * and null if the value was never encoded.
	 */
	public byte[] getByteAttribute(AttributeHandle handle) {
		ObjectAttributeItem item = (ObjectAttributeItem) attributeMap
				.get(handle);
		if (!item.isOwned())
			item.setDirty(false);
		return item.getByteRep();
	}

	/**
	 * Call this after changing the typed array: it re-encodes the array into byteRep and marks the
	 * item dirty, so setAttributeValueMap sends it.
	 */
	public synchronized void attributeUpdated(AttributeHandle handle) {
		ObjectAttributeItem item;
		item = (ObjectAttributeItem) attributeMap.get(handle);
		item.updateByteRep();
		item.setDirty(true);
	}

	/**
	 * Decodes an incoming value into the item's array, marks the item dirty and records its time.
	 * For typed items byteRep keeps its earlier content; only byte items store the new bytes
	 * there.
	 */
	public synchronized void updateAttribute(AttributeHandle handle,
			byte[] value, LogicalTime updateTime) {
		ObjectAttributeItem item;
		item = (ObjectAttributeItem) attributeMap.get(handle);
		item.updateAttribute(value);
		item.setDirty(true);
		item.setUpdateTime(updateTime);
	}

	/**
	 * Decodes each logged item's byteRep back into its typed array and marks the item dirty.
	 */
	public synchronized void updateLoggedAttributes() {
		ObjectAttributeItem item;
		for (int iat = 0; iat < attributeLogList.size(); iat++) {
			item = (ObjectAttributeItem) attributeLogList.get(iat);
			item.updateAttribute(item.getByteRep());
			item.setDirty(true);
		}
	}

	/**
	 * Fills avMap only with items that are both dirty and owned, then clears their flags. Example:
	 * A owned and dirty, B owned and clean, and C not owned and dirty give a map holding only A;
	 * A's flag is cleared and C's stays set.
	 */
	public synchronized void setAttributeValueMap(AttributeHandleValueMap avMap) {
		AttributeHandle handle;
		ObjectAttributeItem item;
		avMap.clear();
		Iterator iterator = attributeMap.keySet().iterator();
		while (iterator.hasNext()) {
			handle = (AttributeHandle) iterator.next();
			item = (ObjectAttributeItem) attributeMap.get(handle);
			if (item.isDirty() && item.isOwned()) {
				avMap.put(handle, item.getByteRep());
				item.setDirty(false);
			}
		}
	}

	/**
	 * Used for answering value requests: sends every requested owned attribute that has a value,
	 * whether dirty or not, and leaves dirty flags untouched.
	 */
	public synchronized void setAttributeValueMap(AttributeHandleValueMap avMap, Set handleSet) {
		AttributeHandle handle;
		ObjectAttributeItem item;
		avMap.clear();
		Iterator iterator = attributeMap.keySet().iterator();
		while (iterator.hasNext()) {
			handle = (AttributeHandle) iterator.next();
			item = (ObjectAttributeItem) attributeMap.get(handle);
			if (handleSet.contains(handle) && item.isOwned() && item.getByteRep() != null)
				avMap.put(handle, item.getByteRep());
		}
	}

	public synchronized void setUndefinedAttributeSet(
			AttributeHandleSet attributeSet) {
		AttributeHandle handle;
		ObjectAttributeItem item;
		// Collects the handles whose byteRep is still null. For typed items only attributeUpdated
		// sets byteRep, so a reflected value alone does not remove its handle from this set.
		attributeSet.clear();
		Iterator iterator = attributeMap.keySet().iterator();
		while (iterator.hasNext()) {
			handle = (AttributeHandle) iterator.next();
			item = (ObjectAttributeItem) attributeMap.get(handle);
			if (item.getByteRep() == null)
				attributeSet.add(handle);
		}
	}

	/**
	 * Runs once: a second call, or a call after setLoggedAttributes, throws. The set holds
	 * HLAAttribute objects, and the list follows class order rather than set order. Every class
	 * attribute must have an item. Attributes in the set whose byteRep is still null are left out
	 * without error.
	 */
	public void initializeLogAttributes(Set logAttributesSet) {
		HLAAttribute attr;
		AttributeHandle attrHandle;
		ObjectAttributeItem item;
		Iterator iterator;
		if (attributeLogList != null)
			throw new IllegalStateException("LogAttributes already initialized");
		attributeLogList = new ArrayList(logAttributesSet.size());
		iterator = hlaClass.getClassAttributes().iterator();
		while (iterator.hasNext()) {
			attr = (HLAAttribute) iterator.next();
			attrHandle = attr.getAttributeHandle();
			item = (ObjectAttributeItem) attributeMap.get(attrHandle);
			if (item == null)
				throw new IllegalStateException("Attribute " + attr.getID()
						+ " of Class " + attr.getHLAClass()
						+ " not defined for Object " + getID());
			if (logAttributesSet.contains(attr) && item.getByteRep() != null) {
				attributeLogList.add(item);
				item.setStaticUpdate(attr.isStaticUpdate());
			}
		}
		attributeLogList.trimToSize();
	}

	/**
	 * Writes logged byteReps back to back with no lengths or separators, including static-update
	 * items only when init is true. Example: logged A, static with 8 bytes, and B with 12 bytes
	 * give a 20-byte frame with init and a 12-byte frame without.
	 */
	public void toStream(OutputStream out, boolean init) throws IOException {
		ObjectAttributeItem item;
		for (int iat = 0; iat < attributeLogList.size(); iat++) {
			item = (ObjectAttributeItem) attributeLogList.get(iat);
			if (!item.isStaticUpdate() || init)
				out.write(item.getByteRep());
		}
	}

	public void toStream(DataOutput out, boolean init) throws IOException {
		ObjectAttributeItem item;
		for (int iat = 0; iat < attributeLogList.size(); iat++) {
			item = (ObjectAttributeItem) attributeLogList.get(iat);
			if (!item.isStaticUpdate() || init)
				out.write(item.getByteRep());
		}
	}

	/**
	 * Reads straight into the existing byte arrays, so sizes must match what was written. Each
	 * array is filled completely, as in the DataInput form.
	 */
	public void fromStream(InputStream in, boolean init) throws IOException {
		ObjectAttributeItem item;
		// DataInputStream supplies readFully, which blocks until the array is full or throws
		// EOFException.
		DataInputStream data = new DataInputStream(in);
		for (int iat = 0; iat < attributeLogList.size(); iat++) {
			item = (ObjectAttributeItem) attributeLogList.get(iat);
			if (!item.isStaticUpdate() || init) {
				data.readFully(item.getByteRep());
				// byteRep now holds the bytes just read; this step decodes them into the typed
				// array.
				item.updateAttribute(item.getByteRep());
				item.setDirty(true);
			}
		}
	}

	/**
	 * The init flag must match the one used when the frame was written, or every later byte offset
	 * shifts.
	 */
	public void fromStream(DataInput in, boolean init) throws IOException {
		ObjectAttributeItem item;
		for (int iat = 0; iat < attributeLogList.size(); iat++) {
			item = (ObjectAttributeItem) attributeLogList.get(iat);
			if (!item.isStaticUpdate() || init) {
				in.readFully(item.getByteRep());
				item.updateAttribute(item.getByteRep());
				item.setDirty(true);
			}
		}
	}

	/**
	 * Byte size of a frame written with init true: the sum of nelem times the type size over all
	 * logged items.
	 */
	public int getObjectByteSize() {
		int isize = 0;
		ObjectAttributeItem item;
		for (int iat = 0; iat < attributeLogList.size(); iat++) {
			item = (ObjectAttributeItem) attributeLogList.get(iat);
			isize += item.getAttributeSize();
		}
		return isize;
	}

	/**
	 * Byte size of a frame written with init false, which skips static-update items; in the
	 * toStream example it is 12 rather than 20.
	 */
	public int getObjectTSByteSize() {
		int isize = 0;
		ObjectAttributeItem item;
		for (int iat = 0; iat < attributeLogList.size(); iat++) {
			item = (ObjectAttributeItem) attributeLogList.get(iat);
			if (!item.isStaticUpdate())
				isize += item.getAttributeSize();
		}
		return isize;
	}
	
	public int getAttributeByteSize(AttributeHandle handle) {
		ObjectAttributeItem oaItem;
		oaItem = (ObjectAttributeItem) attributeMap.get(handle);
		return oaItem.getAttributeSize();
	}

	/**
	 * Class attributes are walked in the same order that filled attributeLogList, so attrs and
	 * nelems line up with the list by index. nelems receives each item's byte size from
	 * getAttributeSize.
	 */
	LogItems.Obj getLogItem() {
		HLAAttribute attr;
		AttributeHandle attrHandle;
		ObjectAttributeItem item;
		Iterator iterator;
		if (logItem == null) {
			int indx = 0;
			LogItems.Attr[] attrs = new LogItems.Attr[attributeLogList.size()];
			int[] nelems = new int[attributeLogList.size()];

			iterator = hlaClass.getClassAttributes().iterator();
			while (iterator.hasNext()) {
				attr = (HLAAttribute) iterator.next();
				attrHandle = attr.getAttributeHandle();
				item = (ObjectAttributeItem) attributeMap.get(attrHandle);
				if (attributeLogList.contains(item)) {
					attrs[indx] = attr.getLogItem();
					nelems[indx] = item.getAttributeSize();
					indx++;
				}
			}
			logItem = new LogItems.Obj(this.getID(), hlaClass.getLogItem(),
					attrs, nelems);
		}
		return logItem;
	}

	/**
	 * Rebuilds the log list from a recorded description by matching attribute IDs against the
	 * class attributes in class order. The recorded IDs must appear in that same order, because
	 * the index advances only on a match. A matched item without a byteRep throws, and like
	 * initializeLogAttributes this may run only once.
	 */
	void setLoggedAttributes(LogItems.Obj objInfo) {
		HLAAttribute attr;
		AttributeHandle attrHandle;
		ObjectAttributeItem item;
		Iterator iterator;
		if (attributeLogList != null)
			throw new IllegalStateException("LogAttributes already initialized");
		LogItems.Attr[] attrs = objInfo.getAttributes();
		attributeLogList = new ArrayList(attrs.length);
		iterator = hlaClass.getClassAttributes().iterator();
		int indx = 0;
		while (iterator.hasNext() && indx < attrs.length) {
			attr = (HLAAttribute) iterator.next();
			attrHandle = attr.getAttributeHandle();
			item = (ObjectAttributeItem) attributeMap.get(attrHandle);
			if (attrs[indx].getID().equals(attr.getID())) {
				if (item.getByteRep() == null)
					throw new IllegalStateException("Attribute '"
							+ attr.getID() + "' is not initialized");
				attributeLogList.add(item);
				item.setStaticUpdate(attr.isStaticUpdate());
				indx++;
			}
		}
	}

	/**
	 * Created on the first request and returned unchanged on every later call.
	 */
	Object getAcquistionMonitor() {
		if (acquistionMonitor == null)
			acquistionMonitor = new Object();
		return acquistionMonitor;
	}

	/**
	 * Creates one item per class attribute, typed by its AttributeType and keyed by its handle.
	 */
	private void initAttributes() {
		HLAAttribute attr;
		ObjectAttributeItem oaItem;
		AttributeType type;
		attributeMap = new HashMap();
		Iterator iterator = hlaClass.getClassAttributes().iterator();
		while (iterator.hasNext()) {
			attr = (HLAAttribute) iterator.next();
			type = attr.getAttributeType();
			oaItem = ObjectAttributeItemFactory.getAttributeItem(type);
			attributeMap.put(attr.getAttributeHandle(), oaItem);
		}
	}
}
