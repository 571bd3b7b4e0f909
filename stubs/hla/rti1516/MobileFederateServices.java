// Stand-in: the project's copy of the IEEE 1516 API (hla.rti1516), written from its callers.
package hla.rti1516;

import java.io.Serializable;

public final class MobileFederateServices implements Serializable {
	public final LogicalTimeFactory _timeFactory;
	public final LogicalTimeIntervalFactory _intervalFactory;

	public MobileFederateServices(LogicalTimeFactory timeFactory, LogicalTimeIntervalFactory intervalFactory) {
		_timeFactory = timeFactory;
		_intervalFactory = intervalFactory;
	}
}
