// Stand-in: the project's copy of the IEEE 1516 API (hla.rti1516), written from its callers.
package hla.rti1516;

public final class InvalidInteractionClassHandle extends RTIexception {
	public InvalidInteractionClassHandle(String msg) {
		super(msg);
	}
}
