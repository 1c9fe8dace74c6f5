package com.sylenor.enums;

/**
 * Counted values are INVALID 0, INPROGRESS 1, FAILURE 2, SUCCESS 3. A constant inserted mid-list
 * renumbers those after it.
 */
public enum EnumMIFlagUpdateStatus {

	/* Message flag update status invalid */
	KN_MI_UPDATE_INVALID(0),

	/* Message flag update in progress */
	KN_MI_UPDATE_INPROGRESS,

	/* Message flag update failure */
	KN_MI_UPDATE_FAILURE,

	/* Message flag update success */
	KN_MI_UPDATE_SUCCESS;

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
	EnumMIFlagUpdateStatus() {
		value = EnumValue.nextValue();
	}

	// For entries that have specific values
	 EnumMIFlagUpdateStatus(int givenValue) { value = givenValue; EnumValue.setCounter(givenValue + 1); }

	/**
	 * Each call returns a new array in declaration order.
	 */
	public static EnumMIFlagUpdateStatus[] getAll() {
		EnumMIFlagUpdateStatus[] values = { KN_MI_UPDATE_INVALID, KN_MI_UPDATE_INPROGRESS,
				KN_MI_UPDATE_FAILURE, KN_MI_UPDATE_SUCCESS };
		return values;
	}

}
