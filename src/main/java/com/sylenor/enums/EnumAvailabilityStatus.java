/*
 * Numbers the availability statuses by combining an explicit code with a counter that continues
 * from it.
 */
package com.sylenor.enums;

public enum EnumAvailabilityStatus {
	ENUM_AVAILABLE(0),
	ENUM_DND,
	ENUM_INVALID_AVAIL_STS;

	public final int statusCode;

	private EnumAvailabilityStatus() {
		
		this.statusCode = EnumValue.nextValue();
	}
	
	/**
	 * Sets the shared counter to one past the given code, so the no-argument constructor continues
	 * from there: ENUM_AVAILABLE(0) sets it to 1, ENUM_DND then gets 1, and ENUM_INVALID_AVAIL_STS
	 * gets 2.
	 */
	private EnumAvailabilityStatus(int statusCode) {
		this.statusCode = statusCode;
		EnumValue.setCounter(statusCode + 1); 
	}

	public static EnumAvailabilityStatus[] getAllValues() {
		return new EnumAvailabilityStatus[] {ENUM_AVAILABLE,
				                             ENUM_DND,
				                             ENUM_INVALID_AVAIL_STS};
    }
	
	public int getStatusCode() {
		return statusCode;
	}
	
	public static class EnumValue {
		public static int counter;

		public static int nextValue() {
			return counter++;
		}

		public static int setCounter(int counter) {
			EnumValue.counter = counter;
			return counter;
		}

	}
}
