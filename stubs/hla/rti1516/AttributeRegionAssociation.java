// Stand-in: the project's copy of the IEEE 1516 API (hla.rti1516), written from its callers.
package hla.rti1516;

import java.io.Serializable;

public final class AttributeRegionAssociation implements Serializable {
	public final AttributeHandleSet ahset;
	public final RegionHandleSet rhset;

	public AttributeRegionAssociation(AttributeHandleSet ahset, RegionHandleSet rhset) {
		this.ahset = ahset;
		this.rhset = rhset;
	}
}
