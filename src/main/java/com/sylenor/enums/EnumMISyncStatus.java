package com.sylenor.enums;

/**
 * Counted values are INVALID 0, BEGUN 1, FAILURE 2, ABORTED 3, ENDED 4, BOX_RESET 5.
 */
public enum EnumMISyncStatus {

	/* Status of inbox sync request is invalid due to some invalid parameters */
	KN_MI_SYNC_INVALID(0),
	
	/* Status of inbox synchronization begins now */
	KN_MI_SYNC_BEGUN,
	
	/* Status of sync request is failure */
	KN_MI_SYNC_FAILURE,

	/* Status of sync request is aborted to serve next high priority request */
	KN_MI_SYNC_ABORTED,
	
	/* Indicates end of inbox synchronization through CCF */
	KN_MI_SYNC_ENDED,

	/* Indicates that all the inbox content from the CCF are lost and needs to be flushed */
	KN_MI_SYNC_BOX_RESET;

	// Value of the constant
	public final int value;

	// Get the next constant value
	public static class EnumValue {
		/**
		 * Lives in a nested class because enum constructors cannot reference the enum's own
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
	EnumMISyncStatus() {
		value = EnumValue.nextValue();
	}

	// For entries that have specific values
	EnumMISyncStatus(int givenValue) { value = givenValue; EnumValue.setCounter(givenValue + 1); }

	public static EnumMISyncStatus[] getAll() {
		// Listed in declaration order, and a constant missing here is never returned.
		EnumMISyncStatus[] values = { KN_MI_SYNC_INVALID, KN_MI_SYNC_BEGUN,
				KN_MI_SYNC_FAILURE, KN_MI_SYNC_ABORTED,
				KN_MI_SYNC_ENDED, KN_MI_SYNC_BOX_RESET };
		return values;
	}

	public int getValue()
    { return value; }
}
