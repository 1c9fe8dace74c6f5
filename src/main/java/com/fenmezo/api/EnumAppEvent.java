/*
 * Application lifecycle event kinds; getAll returns a fresh array of all four in declaration
 * order, with the invalid event last.
 */
package com.fenmezo.api;

public enum EnumAppEvent {
	ENUM_EVENT_APP_DATA_INIT,
	ENUM_EVENT_APP_NTWK_WAIT,
	ENUM_EVENT_APP_UI_READY,
	ENUM_INVALID_EVENT;
	public static EnumAppEvent[] getAll(){
			return new EnumAppEvent[]{ENUM_EVENT_APP_DATA_INIT,
					ENUM_EVENT_APP_NTWK_WAIT,ENUM_EVENT_APP_UI_READY,
					ENUM_INVALID_EVENT};
	};
}
