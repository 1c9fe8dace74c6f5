package com.sylenor.enums;

/**
 * The Enum Enum_EMERGENCY_ALERT_TYPE.
 * 
 */
public enum Enum_EMERGENCY_ALERT_TYPE {
	
	/** The enum e a type emergency start. */
	ENUM_EA_TYPE_EMERGENCY_START,
	
	/** The enum e a type emergency cancel. */
	ENUM_EA_TYPE_EMERGENCY_CANCEL,
	
	/** The enum e a type emergency update. */
	ENUM_EA_TYPE_EMERGENCY_UPDATE,
	
	/** The enum e a type remote emergency start. */
	ENUM_EA_TYPE_REMOTE_EMERGENCY_START,
	
	/** The enum e a type remote emergency cancel. */
	ENUM_EA_TYPE_REMOTE_EMERGENCY_CANCEL,
	
	/** The enum e a type max. */
	ENUM_EA_TYPE_MAX;
	
	/**
	 * No numeric value is stored. The ordinal identifies each constant, START being 0 and MAX 5,
	 * so reordering changes them.
	 */
	private Enum_EMERGENCY_ALERT_TYPE() {
	}
	
	public static Enum_EMERGENCY_ALERT_TYPE[] allValues() {
		return new Enum_EMERGENCY_ALERT_TYPE[] { 
				ENUM_EA_TYPE_EMERGENCY_START, 
				ENUM_EA_TYPE_EMERGENCY_CANCEL, 
				ENUM_EA_TYPE_EMERGENCY_UPDATE, 
				ENUM_EA_TYPE_REMOTE_EMERGENCY_START, 
				ENUM_EA_TYPE_REMOTE_EMERGENCY_CANCEL,
				ENUM_EA_TYPE_MAX};
	}
}
