package com.sylenor.enums;

/**
 * Counted values run 0 to 6: SUPERVISOR 1, DISPATCHER 2, INTER_OP 3, ABDG_OWNER 4, BROADCASTER 5,
 * INVALID 6.
 */
public enum EnumGroupPrivilege {
	// Normal User
	ENUM_PRIVILEGE_NORMAL(0x00),

	// Supervisor (Can Grant Revoke)
	ENUM_PRIVILEGE_SUPERVISOR,

	// Dispatcher (Time Priority)
	ENUM_PRIVILEGE_DISPATCHER,

	// Interconnection
	ENUM_PRIVILEGE_INTER_OP,

	// Owner of ABDG.
	ENUM_PRIVILEGE_ABDG_OWNER,

	// Privilege for ABDG's member only
	ENUM_PRIVILEGE_BROADCASTER,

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
		 * Calling this after class initialization changes no constant, because value is final.
		 */
		public static int setCounter(int value) {
			counter = value;
			return counter;
		}
	}

	// get current operation constant value and increment the internal count
	EnumGroupPrivilege() {
		// Reads and then increments, so the constant gets the counter's old value.
		value = EnumValue.nextValue();
	}

	// For entries that have specific values
	EnumGroupPrivilege(int givenValue) { value = givenValue; EnumValue.setCounter(givenValue + 1); }

	public static EnumGroupPrivilege[] getAll() {
		EnumGroupPrivilege[] values = { ENUM_PRIVILEGE_NORMAL, ENUM_PRIVILEGE_SUPERVISOR,
				ENUM_PRIVILEGE_DISPATCHER, ENUM_PRIVILEGE_INTER_OP,
				ENUM_PRIVILEGE_ABDG_OWNER, ENUM_PRIVILEGE_BROADCASTER,
				ENUM_PRIVILEGE_INVALID };
		return values;
	}

	public int getValue()
    { return value; }
}
