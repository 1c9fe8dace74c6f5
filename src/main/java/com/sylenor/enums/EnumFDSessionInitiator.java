package com.sylenor.enums;

/**
 * Values come from declaration order: INVALID is 0, then USER 1, AUTO 2, INBOX_SYNC 3 and MAX 4.
 */
public enum EnumFDSessionInitiator {

	// Invalid value
	ENUM_FD_SESSION_INITIATOR_INVALID(0),
	// Session intiated by user 
	ENUM_FD_SESSION_INITIATOR_USER,
	// Session intiated by system 
	ENUM_FD_SESSION_INITIATOR_AUTO,
	// Session intiated by system during inbox sync 
	ENUM_FD_SESSION_INITIATOR_INBOX_SYNC,
	// Max value
	ENUM_FD_SESSION_INITIATOR_MAX;

	// Value of the constant
	public final int value;

	// Get the next constant value
	public static class EnumValue {
		/**
		 * Kept in a nested class because an enum constructor may not read the enum's own
		 * non-constant static fields.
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
	EnumFDSessionInitiator() {
		value = EnumValue.nextValue();
	}

	// For entries that have specific values
	 EnumFDSessionInitiator(int givenValue) { value = givenValue; EnumValue.setCounter(givenValue + 1); }

	public static EnumFDSessionInitiator[] getAll() {
		EnumFDSessionInitiator[] values = { ENUM_FD_SESSION_INITIATOR_INVALID,
				ENUM_FD_SESSION_INITIATOR_USER,
				ENUM_FD_SESSION_INITIATOR_AUTO,
				ENUM_FD_SESSION_INITIATOR_INBOX_SYNC, 
				ENUM_FD_SESSION_INITIATOR_MAX };
		return values;
	}

}
