// Stand-in: the project's copy of the IEEE 1516 API (hla.rti1516), written from its callers.
package hla.rti1516;

public enum SynchronizationPointFailureReason {
	SYNCHRONIZATION_POINT_LABEL_NOT_UNIQUE,
	SYNCHRONIZATION_SET_MEMBER_NOT_JOINED
}
