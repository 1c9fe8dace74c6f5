package com.sylenor.enums;

/**
 * 
 * Enum for transmission state.
 *
 */
public enum EnumVideoTransmissionState {
	// Invalid call disconnect reason.
	KN_TRANS_REASON_INVALID(-1),
	
	// Call is disconnected because of some normal reason.
	KN_TRANS_DISCONNECT_REASON_NORMAL(0),
	
	// Call is disconnected because user is outside the coverage area.
	KN_TRANS_DISCONNECT_REASON_USER_OUT_OF_COVERAGE_AREA(1);
	
	/**
	 * Each value is explicit: -1, 0 and 1. The counter ends at 2 after the last constant.
	 */
	private EnumVideoTransmissionState(int value) {
		this.value = value;
		EnumValue.setCurrent(value+1);
	}
	
    public final int value;
	
	/**
	 * Builds a new array on each call, in declaration order.
	 */
	public static EnumVideoTransmissionState[] allValues() {
	
		return new EnumVideoTransmissionState[] {
				KN_TRANS_REASON_INVALID,
				KN_TRANS_DISCONNECT_REASON_NORMAL,
				KN_TRANS_DISCONNECT_REASON_USER_OUT_OF_COVERAGE_AREA,
				
		};
	}
	
	public static class EnumValue {
		public static int current = 0;
		
		public static int setCurrent(int _current){
			current = _current;
			return current;
		}
	}
}
