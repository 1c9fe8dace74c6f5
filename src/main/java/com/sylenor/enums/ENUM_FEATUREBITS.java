/*
 * Maps named client features to fixed integer bit numbers and lists every constant through
 * getAllValues.
 */
package com.sylenor.enums;

public enum ENUM_FEATUREBITS {
	ENUM_FEATURE_AMBIENT_LISTENING 				(54),
	ENUM_FEATURE_REM_DISCRETE_LISTENING         (55),
	ENUM_FEATURE_MCDATA_SDS						(64),  
	ENUM_FEATURE_MCDATA_FD						(65), 
	ENUM_FEATURE_MESSAGE_INBOX					(96), 
	ENUM_FEATURE_DUAL_MODE_SUPPORT              (99),
	ENUM_FEATURE_MCDATA_USER_REGROUP			(109),
	ENUM_FEATURE_MCDATA_USER_REGROUP_MODIFY_PRIV(114);
	
	/**
	 * The numbers are explicit and non-contiguous (54 through 114), so ordinal() cannot stand in
	 * for this value.
	 */
	public int bitValue;
	
	private ENUM_FEATUREBITS(int bitValue) {
		this.bitValue = bitValue;
	}
	
	/**
	 * Builds a new array on each call, in declaration order, so callers may modify it without
	 * affecting one another.
	 */
	public static ENUM_FEATUREBITS[] getAllValues() {
		return new ENUM_FEATUREBITS[] {ENUM_FEATURE_AMBIENT_LISTENING,
									   ENUM_FEATURE_REM_DISCRETE_LISTENING,
				                       ENUM_FEATURE_MCDATA_SDS,
				                       ENUM_FEATURE_MCDATA_FD,
				                       ENUM_FEATURE_MESSAGE_INBOX,
                                       ENUM_FEATURE_DUAL_MODE_SUPPORT,
									   ENUM_FEATURE_MCDATA_USER_REGROUP,
									   ENUM_FEATURE_MCDATA_USER_REGROUP_MODIFY_PRIV
		};
    }
	
	public int getBitValue() {
		return bitValue;
	}
}
