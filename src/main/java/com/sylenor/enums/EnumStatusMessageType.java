/*
 * Numbers status message types from a shared counter: INVALID is pinned to 0, and each later
 * constant takes the next integer, giving INSTANT 1, FORM 2 and MAX 3.
 */
package com.sylenor.enums;

/**
 * Enum for status message type.
 *
 */
public enum EnumStatusMessageType {
	
	// Invalid status message type.
	ENUM_STATUSMESSAGE_TYPE_INVALID(0),
	// Instant status message type.
	ENUM_STATUSMESSAGE_TYPE_INSTANT,
	// Form status message type.
	ENUM_STATUSMESSAGE_TYPE_FORM,
	ENUM_STATUSMESSAGE_TYPE_MAX;
	
	/**
	 * Sets the counter to value + 1 so that the next constant without an argument continues from
	 * here.
	 */
	private EnumStatusMessageType(int value) {
		this.value = value;
		EnumValue.setCurrent(value + 1);
	}

	private EnumStatusMessageType() {
		this.value = EnumValue.next();
	}

	public static EnumStatusMessageType[] allValues() {
		return new EnumStatusMessageType[] {
				ENUM_STATUSMESSAGE_TYPE_INVALID, 
				ENUM_STATUSMESSAGE_TYPE_INSTANT, 
				ENUM_STATUSMESSAGE_TYPE_FORM,
				ENUM_STATUSMESSAGE_TYPE_MAX,
		};
	}

	public final int value;
	
	public int getValue() {
		return value;
	}

	/**
	 * The counter lives in a nested class because an enum constructor may not read the enum's own
	 * static fields.
	 */
	public static class EnumValue {
		public static int current = 0;

		public static int next() {
			return current++;
		}

		public static int setCurrent(int _current) {
			current = _current;
			return current;
		}
	}
}
