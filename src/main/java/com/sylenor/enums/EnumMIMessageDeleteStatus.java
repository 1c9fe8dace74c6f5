package com.sylenor.enums;

/**
 * Counted values are INVALID 0, INPROGRESS 1, FAILURE 2, SUCCESS 3, the same numbers as the flag
 * update status.
 */
public enum EnumMIMessageDeleteStatus {
	/* Message delete status invalid */
	KN_MI_DELETE_INVALID(0),

	/* Message delete in progress */
	KN_MI_DELETE_INPROGRESS,

	/* Message delete failure */
	KN_MI_DELETE_FAILURE,

	/* Message delete success */
	KN_MI_DELETE_SUCCESS;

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
	EnumMIMessageDeleteStatus() {
		// Post-increment: the constant takes the current counter and the next constant gets one
		// more.
		value = EnumValue.nextValue();
	}

	// For entries that have specific values
	EnumMIMessageDeleteStatus(int givenValue) { value = givenValue; EnumValue.setCounter(givenValue + 1); }

	public static EnumMIMessageDeleteStatus[] getAll() {
		EnumMIMessageDeleteStatus[] values = { KN_MI_DELETE_INVALID, KN_MI_DELETE_INPROGRESS,
				KN_MI_DELETE_FAILURE, KN_MI_DELETE_SUCCESS };
		return values;
	}

}
