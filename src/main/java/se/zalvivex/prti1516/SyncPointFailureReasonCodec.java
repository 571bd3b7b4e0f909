/*
 * Converts a synchronization point failure reason to and from its table index and its name.
 * REASONS and REASON_NAMES are parallel arrays, so entry i of one matches entry i of the other,
 * and both must change together.
 */
package se.zalvivex.prti1516;

import hla.rti1516.SynchronizationPointFailureReason;

public class SyncPointFailureReasonCodec {

	static SynchronizationPointFailureReason[] REASONS = {
  	SynchronizationPointFailureReason.SYNCHRONIZATION_POINT_LABEL_NOT_UNIQUE,
  	SynchronizationPointFailureReason.SYNCHRONIZATION_SET_MEMBER_NOT_JOINED
  };

	static String[] REASON_NAMES = {
		"SYNCHRONIZATION_POINT_LABEL_NOT_UNIQUE",
		"SYNCHRONIZATION_SET_MEMBER_NOT_JOINED",
	};

	/**
	 * An unknown reason gives -1, which reasonAt turns back into null.
	 */
	static int indexOf(SynchronizationPointFailureReason reason) {
		for (int i = 0; i < REASONS.length; i++) {
			if (REASONS[i].equals(reason)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Only -1 maps to null; any other index outside the table throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static SynchronizationPointFailureReason reasonAt(int index) {
		if (index == -1) return null;
		return REASONS[index];
	}

	static SynchronizationPointFailureReason reasonFromName(String name) {
		for (int i = 0; i < REASON_NAMES.length; i++) {
			// The match ignores case, so "synchronization_set_member_not_joined" gives the second
			// reason, while a null name matches nothing and gives null.
			if (REASON_NAMES[i].equalsIgnoreCase(name)) {
				return REASONS[i];
			}
		}
		return null;
	}

	static String nameOf(SynchronizationPointFailureReason reason) {
		for (int i = 0; i < REASONS.length; i++) {
			if (REASONS[i].equals(reason)) {
				return REASON_NAMES[i];
			}
		}
		return null;
	}

}
