/*
 * Plain enum of access token outcomes with no attached values; getAllValues returns a new array in
 * declaration order, so its indexes equal the ordinals.
 */
package com.sylenor.enums;

public enum EnumAccessTokenType {	
	
	ENUM_UNKNOWN,	
	ENUM_GET_ACCESS_TOKEN,	
	ENUM_ACCESS_TOKEN_SESSION_EXPIRED,
	ENUM_ACCESS_TOKEN_INVALID;

	private EnumAccessTokenType() {
	}

	public static EnumAccessTokenType[] getAllValues() {
		return new EnumAccessTokenType[] { ENUM_UNKNOWN,
										   ENUM_GET_ACCESS_TOKEN,
										   ENUM_ACCESS_TOKEN_SESSION_EXPIRED,
										   ENUM_ACCESS_TOKEN_INVALID
     };
	}
}
