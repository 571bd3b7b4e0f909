// Stand-in: the project's copy of the IEEE 1516 API (hla.rti1516), written from its callers.
package hla.rti1516;

public final class InvalidMessageRetractionHandle extends RTIexception {
	public InvalidMessageRetractionHandle(String msg) {
		super(msg);
	}
}
