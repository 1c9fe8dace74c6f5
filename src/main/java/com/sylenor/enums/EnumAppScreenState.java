/*
 * Plain enum of screen on/off and foreground/background states with no attached codes;
 * getAllValues returns a new array in declaration order.
 */
package com.sylenor.enums;

public enum EnumAppScreenState {
	ENUM_EVENT_APP_SCREEN_ON,
	ENUM_EVENT_APP_SCREEN_OFF,
	ENUM_EVENT_APP_FOREGROUND,
	ENUM_EVENT_APP_BACKGROUND;

	private EnumAppScreenState()
	{

    }

	public static EnumAppScreenState[] getAllValues() {
		return new EnumAppScreenState[] {ENUM_EVENT_APP_SCREEN_ON,
										 ENUM_EVENT_APP_SCREEN_OFF,
										 ENUM_EVENT_APP_FOREGROUND,
										 ENUM_EVENT_APP_BACKGROUND
		};
	}
}
