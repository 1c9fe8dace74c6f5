/*
 * Kinds of SSO operation, from fresh login and relogin to token refresh and back press, plus an
 * invalid marker; getAll lists all five.
 */
package com.fenmezo.apiInterface.interfaces;

public enum EnumSSOopType {
	OPTYPE_FRESH_LOGIN,
	OPTYPE_RELOGIN,
	OPTYPE_REFRESH_ACCESS_TOKEN,
	OPTYPE_PRESS_BACK,
	OPTYPE_INVALID;

	private EnumSSOopType() {}
	
	public static EnumSSOopType[] getAll() {
		EnumSSOopType enums[] = {OPTYPE_FRESH_LOGIN, OPTYPE_RELOGIN, OPTYPE_REFRESH_ACCESS_TOKEN, OPTYPE_PRESS_BACK, OPTYPE_INVALID};
		return enums;
	}
}
