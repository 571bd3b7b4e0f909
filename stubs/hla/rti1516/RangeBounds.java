// Stand-in: the project's copy of the IEEE 1516 API (hla.rti1516), written from its callers.
package hla.rti1516;

import java.io.Serializable;

public final class RangeBounds implements Serializable {
	public final long lower;
	public final long upper;

	public RangeBounds(long lower, long upper) {
		this.lower = lower;
		this.upper = upper;
	}
}
