// Stand-in: the project's copy of the IEEE 1516 API (hla.rti1516), written from its callers.
package hla.rti1516;

import java.io.Serializable;

public final class FederateHandleSaveStatusPair implements Serializable {
	public final FederateHandle handle;
	public final SaveStatus status;

	public FederateHandleSaveStatusPair(FederateHandle handle, SaveStatus status) {
		this.handle = handle;
		this.status = status;
	}
}
