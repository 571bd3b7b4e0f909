// Stand-in: the project's copy of the IEEE 1516 API (hla.rti1516), written from its callers.
package hla.rti1516;

import java.io.Serializable;

public final class TimeQueryReturn implements Serializable {
	public final boolean timeIsValid;
	public final LogicalTime time;

	public TimeQueryReturn(boolean timeIsValid, LogicalTime time) {
		this.timeIsValid = timeIsValid;
		this.time = time;
	}
}
