/*
 * Lists five person-down detection events with no explicit codes; ordinal() runs from 0 for
 * ENUM_EVENT_NORMAL to 4 for ENUM_EVENT_FREE_FALL.
 */
package com.sylenor.enums;

/**
 * Events reported by person-down detection.
 */
public enum EnumPersonDownDetectionEvents {
	ENUM_EVENT_NORMAL,
	ENUM_EVENT_LONE_WORKER_INACTIVITY,
	ENUM_EVENT_PERSON_DOWN_INACTIVITY,
	ENUM_EVENT_ANGLE_ALERT,
	ENUM_EVENT_FREE_FALL;

	/**
	 * Returns a new array each call, same order as values().
	 */
	public static EnumPersonDownDetectionEvents[] allValues() {
		EnumPersonDownDetectionEvents[] values = {
				ENUM_EVENT_NORMAL,
				ENUM_EVENT_LONE_WORKER_INACTIVITY,
				ENUM_EVENT_PERSON_DOWN_INACTIVITY,
				ENUM_EVENT_ANGLE_ALERT,
				ENUM_EVENT_FREE_FALL
		};
		return values;
	}
}
