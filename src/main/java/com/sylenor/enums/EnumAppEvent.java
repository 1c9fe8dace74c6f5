/*
 * Plain enum of application lifecycle events with no attached codes; getAllValues returns a new
 * array in declaration order that ends with ENUM_INVALID_EVENT.
 */
package com.sylenor.enums;

public enum EnumAppEvent {

	ENUM_EVENT_APP_DATA_INIT,
	ENUM_EVENT_APP_NTWK_WAIT,
	ENUM_EVENT_APP_UI_READY,
	ENUM_EVENT_APP_UI_RESET,
	ENUM_INVALID_EVENT;

	private EnumAppEvent() {

    }

	public static EnumAppEvent[] getAllValues() {
		return new EnumAppEvent[] {ENUM_EVENT_APP_DATA_INIT,
								   ENUM_EVENT_APP_NTWK_WAIT,
								   ENUM_EVENT_APP_UI_READY,
								   ENUM_EVENT_APP_UI_RESET,
								   ENUM_INVALID_EVENT
		};
	}
}
