package com.sylenor.enums;

/**
 * Counted values run PRE_ARRANGED 0, CORPORATE_PRE_ARRANGED 1, ALL 2, INVALID_FILTER_TYPE 3.
 */
public enum EnumGroupFilterType {
	// Normal group filter type
	ENUM_GROUP_FILTER_PRE_ARRANGED(0x0000),

	// Corporate Pre_arranged group filter type
	ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED,

	// All group filter type
	ENUM_GROUP_FILTER_ALL,

	// Invalid group filter type
	ENUM_INVALID_FILTER_TYPE;

	// Value of the constant
	public final int value;

	// Get the next constant value
	public static class EnumValue {
		/**
		 * Each enum has its own nested counter, so the other enums do not affect the numbering
		 * here.
		 */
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
	EnumGroupFilterType() {
		value = EnumValue.nextValue();
	}

	// For entries that have specific values
	EnumGroupFilterType(int givenValue) { value = givenValue; EnumValue.setCounter(givenValue + 1); }

	public static EnumGroupFilterType[] getAll() {
		EnumGroupFilterType[] values = { ENUM_GROUP_FILTER_PRE_ARRANGED, ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED,
				ENUM_GROUP_FILTER_ALL, ENUM_INVALID_FILTER_TYPE };
		return values;
	}
}
