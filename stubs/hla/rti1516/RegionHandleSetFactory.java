// Stand-in: the project's copy of the IEEE 1516 API (hla.rti1516), written from its callers.
package hla.rti1516;

import java.io.Serializable;

public interface RegionHandleSetFactory extends Serializable {
	RegionHandleSet create();
}
