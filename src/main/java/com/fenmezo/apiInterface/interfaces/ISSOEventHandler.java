/*
 * SSO handler lifecycle: initialize, read or set its EnumSSOStateMachine state, and reset.
 */
package com.fenmezo.apiInterface.interfaces;

public interface ISSOEventHandler {
	void initialize();

	EnumSSOStateMachine getState();

	void setState(EnumSSOStateMachine enumSSOStateMachine);

	void reset();
}
