package com.sylenor.enums;

/**
 * Counted values are PUBLIC_SUBSCRIPTION 0, CORPORATE_SUBSCRIPTION 1,
 * PUBLIC_CORPORATE_SUBSCRIPTION 2, INVALID 3.
 */
public enum EnumMemberType {
	ENUM_PUBLIC_SUBSCRIPTION(0x0000),

	ENUM_CORPORATE_SUBSCRIPTION,

	ENUM_PUBLIC_CORPORATE_SUBSCRIPTION,

	ENUM_INVALID;

	// Value of the constant
	public final int value;

	// Get the next constant value
	public static class EnumValue {
		public static int counter; // default 0

		public static int nextValue() {
			return counter++;
		}
		
		public static int setCounter(int value) {
			counter = value;
			return counter;
		}
	}

	// get current operation constant value and increment the internal count
	EnumMemberType() {
		value = EnumValue.nextValue();
	}

	// For entries that have specific values
	EnumMemberType(int givenValue) { value = givenValue; EnumValue.setCounter(givenValue + 1); }

	/**
	 * Each call builds a new array, so callers may change it freely.
	 */
	public static EnumMemberType[] getAll() {
		EnumMemberType[] values = { ENUM_PUBLIC_SUBSCRIPTION, ENUM_CORPORATE_SUBSCRIPTION,
				ENUM_PUBLIC_CORPORATE_SUBSCRIPTION, ENUM_INVALID };
		return values;
	}

	/**
	 * Returns the same number as the public value field.
	 */
	public int getValue()
    { return value; }
}
