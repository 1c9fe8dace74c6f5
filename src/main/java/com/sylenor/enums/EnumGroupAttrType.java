package com.sylenor.enums;

public enum EnumGroupAttrType {
	// Normal group type
	ENUM_GRP_ATTR_NORMAL(0x0000),

	// Broad cast group type
	ENUM_GRP_ATTR_BROADCAST(0x0001),

	// address by group
	ENUM_GRP_ATTR_ABDG(100),

	// Calculated User regrouped with certain non-affiliated group (For CDE internal use only)
	ENUM_GRP_ATTR_USER_REGROUP(104),

	// Calculated Group regrouped with certain non-affiliated group (For CDE internal use only)
	ENUM_GRP_ATTR_GROUP_REGROUP(105),
	/**
	 * Takes the counter left by the previous constant, which is 105 + 1, so its value is 106.
	 */
	ENUM_GRP_ATTR_INVALID;

	// Value of the constant
	public final int value;

	// Get the next constant value
	public static class EnumValue {
		public static int counter; // default 0

		public static int nextValue() {
			return counter++;
		}
		
		/**
		 * The explicit-value constructor calls this with givenValue + 1, so any following
		 * unnumbered constant continues from there.
		 */
		public static int setCounter(int value) {
			counter = value;
			return counter;
		}
	}

	// get current operation constant value and increment the internal count
	EnumGroupAttrType() {
		value = EnumValue.nextValue();
	}

	// For entries that have specific values
	EnumGroupAttrType(int givenValue) { value = givenValue; EnumValue.setCounter(givenValue + 1); }

	/**
	 * Position in this array is not the value: index 2 holds 100.
	 */
	public static EnumGroupAttrType[] getAll() {
		EnumGroupAttrType[] values = { ENUM_GRP_ATTR_NORMAL, ENUM_GRP_ATTR_BROADCAST,
				ENUM_GRP_ATTR_ABDG, ENUM_GRP_ATTR_USER_REGROUP, ENUM_GRP_ATTR_GROUP_REGROUP,
				ENUM_GRP_ATTR_INVALID };
		return values;
	}

	public int getValue()
    { return value; }
}
