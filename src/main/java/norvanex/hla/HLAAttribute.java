/*
 * Holds one attribute's name, its owning HLAClass and its RTI handle, along with its publish and
 * subscribe flags, value type and update type. The type can be set only once, and the log entry is
 * built from the type and update type at the first request.
 */
package norvanex.hla;

import hla.rti1516.AttributeHandle;

import norvanex.hla.log.LogItems;

public class HLAAttribute {

	private String id;
	private HLAClass cls;
	private AttributeHandle attribHandle;
	private boolean published;
	private boolean subscribed;
	private AttributeType type;
	private int updateType;
        private LogItems.Attr logItem;

	public HLAAttribute(String id, 
						HLAClass cls, 
						AttributeHandle attribHandle) {
		super();
		this.id = id;
		this.cls = cls;
		this.attribHandle = attribHandle;
		// New attributes are periodic until setUpdateType changes them.
		this.updateType = Ambassador_Interface.UPDATE_PERIODIC;
	}

	public String getID() {
		return id;
	}

        public HLAClass getHLAClass() { return cls; }

	public AttributeHandle getAttributeHandle() {
		return attribHandle;
	}

	public boolean isPublished() {
		return published;
	}

	public boolean isSubscribed() {
		return subscribed;
	}

	/**
	 * Compares by identity, not by class name.
	 */
	public boolean isAttributeOfClass(HLAClass cls) {
		return this.cls == cls;
	}

	public AttributeType getAttributeType() {
		return type;
	}

	public void setPublished(boolean published) {
		this.published = published;
	}

	public void setSubscribed(boolean subscribed) {
		this.subscribed = subscribed;
	}

	public void setAttributeType(AttributeType type) {
		// A null type can be replaced by any type, and setting the same type again is allowed.
		// Once a type is set, any different value, including null, throws IllegalStateException.
		if (this.type != null && type != this.type)
			throw new IllegalStateException(
			"Type of attribute '"
			+ this.getID()
			+ "' can't be changed!"
			);
		this.type = type;
	}

	public int getUpdateType() {
		return updateType;
	}

	public boolean isStaticUpdate() {
		return (updateType == Ambassador_Interface.UPDATE_STATIC);
	}

	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}


        LogItems.Attr getLogItem() {
                // Built once on the first call; later changes to the type or update type are not
                // reflected in the cached item.
                if (logItem == null)
                        logItem = new LogItems.Attr(getID(), getAttributeType(), isStaticUpdate());
                return logItem;
        }

}
