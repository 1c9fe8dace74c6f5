/*
 * Call-log direction kinds with fixed codes 0 to 5; getValue returns the code and getAll a fresh
 * array in declaration order.
 */
package com.fenmezo.api;

public enum EnumCallDirection { 
	ENUM_DIR_UNKNOWN(0),
	ENUM_RECEIVED(1),
	ENUM_DIALLED(2),
	ENUM_MISSED(3),
	ENUM_ALERT_NEW(4),
	ENUM_FIRST_LAUNCH(5);

	public int value;
	EnumCallDirection (int val) { value = val; }	
	public static EnumCallDirection[] getAll(){
			return new EnumCallDirection[]{ENUM_DIR_UNKNOWN,
					ENUM_RECEIVED,ENUM_DIALLED,ENUM_MISSED,ENUM_ALERT_NEW,
					ENUM_FIRST_LAUNCH};
	}
	public int getValue() { return value; }
}
