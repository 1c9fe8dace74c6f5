/*
 * Gives each PTT call type a fixed int code from 0 to 4, where 0 marks an invalid type.
 */
package com.sylenor.enums;

public enum EnumPTTCallType {
	ENUM_INVALID_CALL_TYPE(0),
	ENUM_CALL_PRIVATE(1),
	ENUM_CALL_GROUP(2),
	ENUM_CALL_ADHOC_GROUP(3),
	ENUM_CALL_BROADCAST_GROUP(4);

	public int value;
	private EnumPTTCallType(int value) {
		this.value = value;
	}

	/**
	 * Returns a new array in declaration order, so index i holds the constant whose value is i,
	 * e.g. index 2 is ENUM_CALL_GROUP.
	 */
	public static EnumPTTCallType[] allValues() {
		EnumPTTCallType[] values = {
				ENUM_INVALID_CALL_TYPE,
				ENUM_CALL_PRIVATE,
				ENUM_CALL_GROUP,
				ENUM_CALL_ADHOC_GROUP,
				ENUM_CALL_BROADCAST_GROUP
		};
		return values;
	}
}
