/*
 * Assigns bit-mask values to call screen flags.
 */
package com.sylenor.enums;

public enum EnumCallScreenFlag {
	
	ENUM_PRIVATE_ADHOC_CALL_SCREEN_FLAG(1 << 1),
	ENUM_GROUP_BROADCAST_CALL_SCREEN_FLAG(1 << 2),
	/**
	 * The value is 12 (bits 4 and 8), so it contains the group broadcast bit as well; a test such
	 * as (flags & 4) != 0 is true for both of these flags.
	 */
	ENUM_IPA_SCREEN_FLAG((1<<2) | (1<<3)); 
	
	public int flagValue;	
	
	private EnumCallScreenFlag(int flagValue) {
		this.flagValue = flagValue;
	}
	
	public static EnumCallScreenFlag[] getAllValues() {
		return new EnumCallScreenFlag[] {
				                         ENUM_PRIVATE_ADHOC_CALL_SCREEN_FLAG,
				                         ENUM_GROUP_BROADCAST_CALL_SCREEN_FLAG,
				                         ENUM_IPA_SCREEN_FLAG};
	}
	
	
}
