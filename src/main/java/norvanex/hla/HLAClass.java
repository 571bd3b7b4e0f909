/*
 * Describes one object class: its name, its RTI class handle, its publish and subscribe flags and
 * the attributes added to it. The attribute list is live and shared with callers, and the log
 * entry is built from whatever attributes exist at its first request.
 */
package norvanex.hla;

import hla.rti1516.ObjectClassHandle;

import java.util.ArrayList;
import java.util.List;

import norvanex.hla.log.LogItems;

class HLAClass {
	
	private String id;
	private ObjectClassHandle classHandle;
	private boolean published;
	private boolean subscribed;
	private List<HLAAttribute> attributeList;
	private transient LogItems.Cls logItem;
	
	public HLAClass(String id, ObjectClassHandle classHandle) {
		super();
		this.id = id;
		this.classHandle = classHandle;
		attributeList = new ArrayList<HLAAttribute>();
	}

	public String getID() {
		return id;
	}

	public ObjectClassHandle getClassHandle() {
		return classHandle;
	}

	public List<HLAAttribute> getClassAttributes() {
		// Returns the internal list itself, so changes made through it change this class's
		// attributes.
		return attributeList;
	}

	public void setSubscribed(boolean subscribed) {
		this.subscribed = subscribed;
	}

	public boolean isSubscribed() {
		return subscribed;
	}

	public void setPublished(boolean published) {
		this.published = published;
	}

	public boolean isPublished() {
		return published;
	}

	public void addAttribute(HLAAttribute attribute) {
		attributeList.add(attribute);
	}
	
	LogItems.Cls getLogItem() {
                // Built once; attributes added after the first call are missing from the cached
                // item. Each entry reuses the attribute's own cached log item.
                if (logItem == null) {
                        LogItems.Attr[] attr = new LogItems.Attr[attributeList.size()];
                        for (int ai=0; ai<attributeList.size(); ai++) {
                                HLAAttribute hlaAttrib = attributeList.get(ai);
                                attr[ai] = hlaAttrib.getLogItem();
                        }
                        logItem = new LogItems.Cls(getID(), attr);
                }
                return logItem;
        }

}
