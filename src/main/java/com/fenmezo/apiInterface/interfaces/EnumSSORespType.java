/*
 * Result of an SSO step, failure or success; getAll returns both in declaration order.
 */
package com.fenmezo.apiInterface.interfaces;

public enum EnumSSORespType {
	ENUM_STATUS_FAILURE,
	ENUM_STATUS_SUCCESS;

	private EnumSSORespType(){}
	
	public static EnumSSORespType[] getAll() {
		EnumSSORespType enums[] = {ENUM_STATUS_FAILURE, ENUM_STATUS_SUCCESS};
		return enums;
	}
}
