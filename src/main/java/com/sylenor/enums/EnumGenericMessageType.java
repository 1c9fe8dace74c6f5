package com.sylenor.enums;

/**
 * Type of a generic message sent to the web UI in "messageType"; the number is what the UI reads.
 */
public enum EnumGenericMessageType {
	SIM_EVENT(1);

	public final int value;

	EnumGenericMessageType(int value) {
		this.value = value;
	}
}
