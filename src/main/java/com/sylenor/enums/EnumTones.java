/*
 * Lists tone kinds with no number attached, so any numeric use rests on the ordinal, which follows
 * declaration order starting at 0.
 */
package com.sylenor.enums;

public enum EnumTones {
	ENUM_EMERGENCY_SPECIAL_NOTIFICATION_TONE,
	ENUM_EMERGENCY_SPECIAL_NOTIFICATION_SHORT_TONE,
	ENUM_EMERGENCY_ERROR_TONE,
	ENUM_IPA_MCA_TONE,
	ENUM_ERROR_TONE;
	
	public static EnumTones[] allValues(){
		return new EnumTones[]{
			ENUM_EMERGENCY_SPECIAL_NOTIFICATION_TONE,
			ENUM_EMERGENCY_SPECIAL_NOTIFICATION_SHORT_TONE,
			ENUM_EMERGENCY_ERROR_TONE,
			ENUM_IPA_MCA_TONE,
			ENUM_ERROR_TONE,
		};
	}
}
