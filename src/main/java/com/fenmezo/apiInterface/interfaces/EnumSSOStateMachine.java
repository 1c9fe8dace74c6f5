/*
 * States an ISSOEventHandler reports through getState and accepts through setState, tagged 1 to 4
 * in declaration order; getAll returns a new array of all four.
 */
package com.fenmezo.apiInterface.interfaces;

public enum EnumSSOStateMachine {
	ENUM_SSO_STATE_UNINITIALIZED(1),
	ENUM_SSO_STATE_INITIALIZATION_IN_PROGRESS(2),
	ENUM_SSO_STATE_INITIALIZATION_FAILED(3),
	ENUM_SSO_STATE_INITIALIZATION_COMPLETED(4);

	private EnumSSOStateMachine(int i) {}
	
	public static EnumSSOStateMachine[] getAll() {
		EnumSSOStateMachine enums[] = {ENUM_SSO_STATE_UNINITIALIZED, ENUM_SSO_STATE_INITIALIZATION_IN_PROGRESS, ENUM_SSO_STATE_INITIALIZATION_FAILED, ENUM_SSO_STATE_INITIALIZATION_COMPLETED};
		return enums;
	}
}
