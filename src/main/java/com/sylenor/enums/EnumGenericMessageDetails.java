package com.sylenor.enums;

/**
 * Detail of a generic message sent to the web UI in "messageDetail"; the number is what the UI
 * reads.
 */
public enum EnumGenericMessageDetails {
	PRIMARY_SIM_REMOVED(1);

	public final int value;

	EnumGenericMessageDetails(int value) {
		this.value = value;
	}
}
