/*
 * Maps call directions to fixed one-byte codes. Apart from INVALID at 0x00, the codes lie above
 * 0x80, so they do not follow the ordinal and must be read through getValue.
 */
package com.sylenor.enums;

public enum Enum_CALL_DIRECTION_9X {
	CALL_DIRECTION_9X_INVALID(0x00),
	CALL_DIRECTION_9X_INCOMING(0x83),
	CALL_DIRECTION_9X_OUTGOING(0x84),
	CALL_DIRECTION_9X_MISSED(0x8F);
	
	public int value;
	
	Enum_CALL_DIRECTION_9X(int value) {
		this.value = value;
	}

	public static Enum_CALL_DIRECTION_9X[] allValues(){
		return new Enum_CALL_DIRECTION_9X[]{ 
				CALL_DIRECTION_9X_INVALID, 
				CALL_DIRECTION_9X_INCOMING,
				CALL_DIRECTION_9X_OUTGOING,
				CALL_DIRECTION_9X_MISSED, 	
				};
	}
	public int getValue() {
		return value;
	}
}
