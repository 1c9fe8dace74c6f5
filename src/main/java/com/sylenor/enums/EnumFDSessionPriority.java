package com.sylenor.enums;

/**
 * Counted values run INVALID 0, LOW 1, MEDIUM 2, HIGH 3, EMERGENCY 4, MAX 5, and inserting a
 * constant shifts every later value.
 */
public enum EnumFDSessionPriority {

	// Invalid value 
	ENUM_FD_SESSION_PRIORITY_INVALID(0),
	// Session with low priority
	ENUM_FD_SESSION_PRIORITY_LOW,
	// Session with medium priority
	ENUM_FD_SESSION_PRIORITY_MEDIUM,
	// Session with high priority 
	ENUM_FD_SESSION_PRIORITY_HIGH,
	// Session with the emergency priority 
	ENUM_FD_SESSION_PRIORITY_EMERGENCY,
	// Session with the max value 
	ENUM_FD_SESSION_PRIORITY_MAX;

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
	EnumFDSessionPriority() {
		value = EnumValue.nextValue();
	}

	// For entries that have specific values
	EnumFDSessionPriority(int givenValue) { value = givenValue; EnumValue.setCounter(givenValue + 1); }

	public static EnumFDSessionPriority[] getAll() {
	    // Built fresh on each call, so a caller changing the array does not affect others. A new
	    // constant must be added here too.
	    EnumFDSessionPriority[] values = { ENUM_FD_SESSION_PRIORITY_INVALID, ENUM_FD_SESSION_PRIORITY_LOW,
	    		ENUM_FD_SESSION_PRIORITY_MEDIUM, ENUM_FD_SESSION_PRIORITY_HIGH,
	    		ENUM_FD_SESSION_PRIORITY_EMERGENCY, ENUM_FD_SESSION_PRIORITY_MAX };
	    return values;
	}
}
