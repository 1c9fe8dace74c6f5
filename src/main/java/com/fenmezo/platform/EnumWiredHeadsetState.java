/*
 * Connected and disconnected wired headset states; getAllStates returns a new array of both.
 */
package com.fenmezo.platform;

public enum EnumWiredHeadsetState {

	ENUM_WIRED_HEADSET_CONNECTED, ENUM_WIRED_HEADSET_DISCONNECTED;

	public static EnumWiredHeadsetState[] getAllStates() {
		return new EnumWiredHeadsetState[] { ENUM_WIRED_HEADSET_CONNECTED, ENUM_WIRED_HEADSET_DISCONNECTED };
	}
}
