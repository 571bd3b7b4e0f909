// Stand-in: the project's copy of the IEEE 1516 API (hla.rti1516), written from its callers.
package hla.rti1516;

public enum SaveFailureReason {
	RTI_UNABLE_TO_SAVE,
	FEDERATE_REPORTED_FAILURE,
	FEDERATE_RESIGNED,
	RTI_DETECTED_FAILURE,
	SAVE_TIME_CANNOT_BE_HONORED
}
