// Stand-in: the project's copy of the IEEE 1516 API (hla.rti1516), written from its callers.
package hla.rti1516;

import java.io.Serializable;

public final class MessageRetractionReturn implements Serializable {
	public final boolean retractionHandleIsValid;
	public final MessageRetractionHandle handle;

	public MessageRetractionReturn(boolean retractionHandleIsValid, MessageRetractionHandle handle) {
		this.retractionHandleIsValid = retractionHandleIsValid;
		this.handle = handle;
	}
}
