/*
 * Maps Bluetooth key kinds to integer codes 0 through 5, which equal their ordinals.
 */
package com.sylenor.enums;

public enum EnumBluetoothKeyType {
	ENUM_PTT(0),
	ENUM_EMERGENCY(1),
	ENUM_JOG_DIAL(2),
	ENUM_PROGRAMMABLE_KEY(3),
	ENUM_END_KEY(4),
	/**
	 * ENUM_ALL_KEYS takes the highest code, 5, after the individual keys.
	 */
	ENUM_ALL_KEYS(5);
	
	public int keyTypeCode;
	
	private EnumBluetoothKeyType(int keyTypeCode) {
		this.keyTypeCode = keyTypeCode;
	}
	
	/**
	 * Returns a new array on each call, in declaration order.
	 */
	public static EnumBluetoothKeyType[] getAllValues() {
		return new EnumBluetoothKeyType[] {ENUM_PTT,
					                       ENUM_EMERGENCY,
					                       ENUM_JOG_DIAL,
					                       ENUM_PROGRAMMABLE_KEY,
					                       ENUM_END_KEY,
					                       ENUM_ALL_KEYS};
		
	}
}
