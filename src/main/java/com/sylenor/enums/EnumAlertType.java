/*
 * Maps alert kinds to integer codes 1 through 9; no constant uses 0.
 */
package com.sylenor.enums;

public enum EnumAlertType {	
	ENUM_INSTANT_PERSONAL_ALERT(1),	
	ENUM_MISSED_CALL_ALERT(2),	
	ENUM_CALL_ALERT_TYPE_MISSED(3),
	ENUM_PAGER_MSG_ALERT(4),
	ENUM_CALL_ALERT_TYPE_END(5),	
	ENUM_PTX_MSG(6),
	ENUM_ALERT_TYPE_EMERGENCY(7),	
	ENUM_ALERT_TYPE_SM(8),
	ENUM_CALL_ALERT_TYPE_MCVIDEO(9);

	/**
	 * Each code equals ordinal() + 1 because the codes are assigned in declaration order; for
	 * example, ENUM_PAGER_MSG_ALERT has ordinal 3 and code 4.
	 */
	public int alertCode;

	private EnumAlertType(int alertCode) {
		this.alertCode = alertCode;
	}

	/**
	 * Returns a fresh array on each call, ordered as declared.
	 */
	public static EnumAlertType[] getAllValues() {
		return new EnumAlertType[] { ENUM_INSTANT_PERSONAL_ALERT,
									 ENUM_MISSED_CALL_ALERT,
				                     ENUM_CALL_ALERT_TYPE_MISSED,
				                     ENUM_PAGER_MSG_ALERT,
				                     ENUM_CALL_ALERT_TYPE_END,
				                     ENUM_PTX_MSG,
				                     ENUM_ALERT_TYPE_EMERGENCY,
									 ENUM_ALERT_TYPE_SM,
									 ENUM_CALL_ALERT_TYPE_MCVIDEO};
    }

	public int getAlertCode() {
		return alertCode;
	}
}
