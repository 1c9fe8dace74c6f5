/*
 * Pairs each call type with a fixed code. After INVALID at 0x00, the codes run without gaps from
 * 0x79 to 0x7F, so for those seven the value equals the ordinal plus 0x78; for example, AUDIO has
 * ordinal 1 and value 0x79, which is 121.
 */
package com.sylenor.enums;

public enum Enum_CALL_TYPE_9X {
    CALL_TYPE_9X_INVALID(0x00),
    CALL_TYPE_9X_AUDIO(0x79),
    CALL_TYPE_9X_VIDEO(0x7A),
    CALL_TYPE_9X_GEO(0x7B),    
    CALL_TYPE_9X_EMERGENCY(0x7C),
    CALL_TYPE_9X_ABDG(0x7D),
    CALL_TYPE_9X_STATUS_MSG(0x7E),    
    CALL_TYPE_9X_IPA(0x7F);
  
	public int value;
	
	private Enum_CALL_TYPE_9X(int value) {
		this.value = value;
	}

	public static Enum_CALL_TYPE_9X[] allValues() {
		return new Enum_CALL_TYPE_9X[] { 
				CALL_TYPE_9X_INVALID, 
				CALL_TYPE_9X_AUDIO,
				CALL_TYPE_9X_VIDEO,
				CALL_TYPE_9X_GEO, 
				CALL_TYPE_9X_EMERGENCY,
				CALL_TYPE_9X_ABDG,
				CALL_TYPE_9X_STATUS_MSG, 
				CALL_TYPE_9X_IPA, };
	}
	
	public int getValue() {
		return value;
	}
}
