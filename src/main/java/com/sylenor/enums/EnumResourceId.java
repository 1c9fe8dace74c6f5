/*
 * Names twelve resource identifiers for call, network, speed-dial, SIM, activation and radio
 * events; they carry no numeric codes, so ordinal() runs from 0 to 11 in declaration order.
 */
package com.sylenor.enums;

/**
 * Resource id for the event 
 */
public enum EnumResourceId {
	ENUM_PTT_CALL_ERROR,
	ENUM_CALL_DISCONNECTED,
	ENUM_CALL_ACTIVATED,
	ENUM_VIDEO_CALL_DISCONNECTED,
	ENUM_NW_DOWN,
	ENUM_MAX_MSG_SIZE,
	ENUM_SPEED_DIAL_UNASSIGNED,
	ENUM_SPEED_DIAL_ASSIGNED,
	ENUM_SIM_CHANGED,
	ENUM_ACTIVATION_FAILED,
	ENUM_REACTIVATION_REQUIRED,
	ENUM_RADIO_ON_MSG;

	/**
	 * Returns a new array of all twelve constants in declaration order each call, so a caller
	 * editing it leaves other callers unaffected.
	 */
	public static EnumResourceId[] allValues() {
		EnumResourceId[] values = {
				ENUM_PTT_CALL_ERROR,
				ENUM_CALL_DISCONNECTED,
				ENUM_CALL_ACTIVATED,
				ENUM_VIDEO_CALL_DISCONNECTED,
				ENUM_NW_DOWN,
				ENUM_MAX_MSG_SIZE,
				ENUM_SPEED_DIAL_UNASSIGNED,
				ENUM_SPEED_DIAL_ASSIGNED,
				ENUM_SIM_CHANGED,
				ENUM_ACTIVATION_FAILED,
				ENUM_REACTIVATION_REQUIRED,
				ENUM_RADIO_ON_MSG
		};
		return values;
	}
}
