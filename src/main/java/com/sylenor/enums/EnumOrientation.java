/*
 * Maps each orientation to an int code, with 0 and 1 for left and right.
 */
package com.sylenor.enums;

/**
 *
 * Device orientation
 */
public enum EnumOrientation {
	ENUM_UNKNOWN(-1),      /**< Orientation not known */
	ENUM_LEFT(0),
	ENUM_RIGHT(1);
	
	/**
	 * Public and not final, so it can be reassigned.
	 */
	public int value;
	private EnumOrientation(int value) {
		this.value = value;
	}
	
	/**
	 * Returns a new array each call, in declaration order.
	 */
	public static EnumOrientation[] allValues() {
		EnumOrientation[] values = {
			ENUM_UNKNOWN,
			ENUM_LEFT,
			ENUM_RIGHT
		};
		return values;
	}
}
