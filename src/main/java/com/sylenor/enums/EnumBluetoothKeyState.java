/*
 * Maps Bluetooth key states to the codes 1 or 0.
 */
package com.sylenor.enums;

public enum EnumBluetoothKeyState {
	ENUM_KEY_PRESSED(1),
	ENUM_KEY_RELEASED(0),
	ENUM_KEY_NEXT(1),
	ENUM_KEY_PREV(0);
	
	/**
	 * These codes are not unique: pressed and next both hold 1, and released and previous both
	 * hold 0, so a code alone cannot identify the constant.
	 */
	public int keyStateCode;
	private EnumBluetoothKeyState(int keyStateCode) {
		this.keyStateCode = keyStateCode;
	}
	
	public static EnumBluetoothKeyState[] getAllValues() {
		return new EnumBluetoothKeyState[] {ENUM_KEY_PRESSED, ENUM_KEY_RELEASED,
				                            ENUM_KEY_NEXT, ENUM_KEY_PREV
		};
	}
}
