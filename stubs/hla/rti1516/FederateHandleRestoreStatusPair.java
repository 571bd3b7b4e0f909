// Stand-in: the project's copy of the IEEE 1516 API (hla.rti1516), written from its callers.
package hla.rti1516;

import java.io.Serializable;

public final class FederateHandleRestoreStatusPair implements Serializable {
	public final FederateHandle handle;
	public final RestoreStatus status;

	public FederateHandleRestoreStatusPair(FederateHandle handle, RestoreStatus status) {
		this.handle = handle;
		this.status = status;
	}
}
