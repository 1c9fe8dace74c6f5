/*
 * PTT key feature events with explicit codes: NONE is 0, ONLY is 1, BTRSM_MULTIFUNCTION is 3, and
 * INTENT_BASED, WIRED_HEADSET, BTRSM and BLE all carry code 2.
 */
package com.fenmezo.api;

public enum EnumPTTKeyFeatureEvent {
	
	ENUM_PTT_KEY_NONE 					(0),
	ENUM_PTT_KEY_ONLY 					(1),
	ENUM_PTT_KEY_INTENT_BASED 			(2),
	ENUM_PTT_KEY_WIRED_HEADSET			(2),
	ENUM_PTT_KEY_BTRSM					(2),
	ENUM_PTT_KEY_BLE					(2),
	ENUM_PTT_KEY_BTRSM_MULTIFUNCTION	(3);
	
	
	public static EnumPTTKeyFeatureEvent[] allValues(){
		// Builds a new array on each call, holding all seven constants in declaration order.
		return new EnumPTTKeyFeatureEvent[] {ENUM_PTT_KEY_NONE,
                                             ENUM_PTT_KEY_ONLY,
                                             ENUM_PTT_KEY_INTENT_BASED,
                                             ENUM_PTT_KEY_WIRED_HEADSET,
                                             ENUM_PTT_KEY_BTRSM,
                                             ENUM_PTT_KEY_BLE,
                                             ENUM_PTT_KEY_BTRSM_MULTIFUNCTION};
	}
	public int code ;
	
	/**
	 * Stores the given code; since several constants share one value, the code alone does not
	 * identify a constant.
	 */
	EnumPTTKeyFeatureEvent(int code){
		this.code =code;
	}

	public int getCode() {
        return code;
    }
}
