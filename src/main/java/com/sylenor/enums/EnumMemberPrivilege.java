package com.sylenor.enums;

/**
 * Numbers match the first four of EnumGroupPrivilege, NORMAL 0 to INTER_OP 3, but INVALID is 4
 * here, not 6.
 */
public enum EnumMemberPrivilege {
	// Normal User
	ENUM_PRIVILEGE_NORMAL(0x00),

	// Supervisor (Can Grant Revoke)
	ENUM_PRIVILEGE_SUPERVISOR,

	// Dispatcher (Time Priority)
	ENUM_PRIVILEGE_DISPATCHER,

	// Interconnection
	ENUM_PRIVILEGE_INTER_OP,

	// Invalid value
	ENUM_PRIVILEGE_INVALID;

	// Value of the constant
	public final int value;

	// Get the next constant value
	public static class EnumValue {
		public static int counter; // default 0

		public static int nextValue() {
			return counter++;
		}
		
		/**
		 * The explicit-value constructor sets this to 1 after NORMAL(0x00), so SUPERVISOR follows
		 * at 1.
		 */
		public static int setCounter(int value) {
			counter = value;
			return counter;
		}
	}

	// get current operation constant value and increment the internal count
	EnumMemberPrivilege() {
		value = EnumValue.nextValue();
	}

	// For entries that have specific values
	EnumMemberPrivilege(int givenValue) { value = givenValue; EnumValue.setCounter(givenValue + 1); }

	public static EnumMemberPrivilege[] getAll() {
		EnumMemberPrivilege[] values = { ENUM_PRIVILEGE_NORMAL, ENUM_PRIVILEGE_SUPERVISOR,
				ENUM_PRIVILEGE_DISPATCHER, ENUM_PRIVILEGE_INTER_OP,
				ENUM_PRIVILEGE_INVALID };
		return values;
	}

	public int getValue()
    { return value; }
}
