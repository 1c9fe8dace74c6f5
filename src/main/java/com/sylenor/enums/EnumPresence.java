package com.sylenor.enums;

public enum EnumPresence {
	ENUM_PRESENCE_OFFLINE, /**< User is off-line. */
	ENUM_PRESENCE_AVAILABLE, /**< User is on-line. */
	ENUM_PRESENCE_DND, /**< User is available but in Do-Not-Disturb mode. */
	ENUM_PRESENCE_SILENT, /**< User is available but in Silent mode. */
	ENUM_PRESENCE_UNREACHABLE, /**< User is unreachable. */
	ENUM_PRESENCE_PENDING, /**< Presence is pending. */
	ENUM_PRESENCE_IGNORE, /**< Presence is ignored. */
	ENUM_PRESENCE_UNKNOWN, /**< Presence is unknown. */
	KN_INVALID_ICON_TYPE;
	// Assigned from a shared counter in declaration order
	public final int value = EnumValue.next();

	public static class EnumValue {
		public static int counter = 0;

		public static int next() {
			return counter++;
		}
	}

	public static EnumPresence[] allValues() {
		EnumPresence[] values = { ENUM_PRESENCE_OFFLINE, ENUM_PRESENCE_AVAILABLE, ENUM_PRESENCE_DND, ENUM_PRESENCE_SILENT,
				ENUM_PRESENCE_UNREACHABLE, ENUM_PRESENCE_PENDING, ENUM_PRESENCE_IGNORE, ENUM_PRESENCE_UNKNOWN,
				KN_INVALID_ICON_TYPE };
		return values;
	}

	public int getValue() {
		return value;
	}
}
