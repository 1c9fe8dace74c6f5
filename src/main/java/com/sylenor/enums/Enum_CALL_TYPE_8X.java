/*
 * Pairs each call type with a fixed code. The codes skip 0x04, 0x06 and 0x08 to 0x0B, so ordinal
 * and value drift apart: CALL_TYPE_8X_VIDEO_PRIVATE has ordinal 6 but value 0x0C, which is 12.
 */
package com.sylenor.enums;

public enum Enum_CALL_TYPE_8X {
    CALL_TYPE_8X_INVALID(0x00),
    CALL_TYPE_8X_PRIVATE(0x01),
    CALL_TYPE_8X_GROUP(0x02),
    CALL_TYPE_8X_ADHOC(0x03),
    CALL_TYPE_8X_IPA(0x05),
    CALL_TYPE_8X_BGC(0x07),
    CALL_TYPE_8X_VIDEO_PRIVATE(0x0C),  
    CALL_TYPE_8X_VIDEO_GROUP(0x0D),
    CALL_TYPE_8X_VIDEO_ADHOC(0x0E),	  
    CALL_TYPE_8X_STATUS_MESSAGE(0x0F);
	
	public int value;
	
	private Enum_CALL_TYPE_8X(int value) {
		this.value = value;
	}

	public static Enum_CALL_TYPE_8X[] allValues() {
		return new Enum_CALL_TYPE_8X[] { 
				CALL_TYPE_8X_INVALID, 
				CALL_TYPE_8X_PRIVATE,
				CALL_TYPE_8X_GROUP,
				CALL_TYPE_8X_ADHOC, 
				CALL_TYPE_8X_IPA,
				CALL_TYPE_8X_BGC, 
				CALL_TYPE_8X_VIDEO_PRIVATE,
				CALL_TYPE_8X_VIDEO_GROUP,
				CALL_TYPE_8X_VIDEO_ADHOC,
				CALL_TYPE_8X_STATUS_MESSAGE, };
	}	
}
