// Stand-in: the project's copy of the IEEE 1516 API (hla.rti1516), written from its callers.
package hla.rti1516;

public enum SaveStatus {
	NO_SAVE_IN_PROGRESS,
	FEDERATE_INSTRUCTED_TO_SAVE,
	FEDERATE_SAVING,
	FEDERATE_WAITING_FOR_FEDERATION_TO_SAVE
}
