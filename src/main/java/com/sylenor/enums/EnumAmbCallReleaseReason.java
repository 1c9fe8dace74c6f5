/*
 * Maps the reasons for releasing an ambient call to integer codes and places an invalid marker
 * after the real reasons.
 */
package com.sylenor.enums;

public enum EnumAmbCallReleaseReason {
	ENUM_AMB_CALL_REL_REASON_PRIVATE_CALL_EXPIRY(0),
	ENUM_AMB_CALL_REL_REASON_ADMINISTRATOR_ACTION(1),
	ENUM_AMB_CALL_REL_REASON_CALL_REQUEST_FOR_TARGET_USER(2),
	ENUM_AMB_CALL_REL_REASON_CALL_REQUEST_INITIATED_BY_TARGET_USER(3),
	ENUM_AMB_CALL_RELEASE_REASON_INVALID(4);
	
	/**
	 * Codes 0 to 3 are the real reasons and equal their ordinals, and 4 marks an invalid reason;
	 * adding a constant before the marker shifts its ordinal but not its code.
	 */
	public int releaseCode;
	
	private EnumAmbCallReleaseReason(int releaseCode) {
		this.releaseCode = releaseCode;
	}
	
	public static EnumAmbCallReleaseReason[] getAllValues() {
		return new EnumAmbCallReleaseReason[] {
											ENUM_AMB_CALL_REL_REASON_PRIVATE_CALL_EXPIRY,
											ENUM_AMB_CALL_REL_REASON_ADMINISTRATOR_ACTION,
											ENUM_AMB_CALL_REL_REASON_CALL_REQUEST_FOR_TARGET_USER,
											ENUM_AMB_CALL_REL_REASON_CALL_REQUEST_INITIATED_BY_TARGET_USER,
											ENUM_AMB_CALL_RELEASE_REASON_INVALID
		};
	}
	
	public int getReleaseCode() {
		return releaseCode;
	}
	
	
}
