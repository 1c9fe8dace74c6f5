/*
 * Connected and disconnected USB headset states; getAllStates returns a new array of both.
 */
package com.fenmezo.platform;

public enum EnumUSBHeadsetState {

	ENUM_USB_HEADSET_CONNECTED, ENUM_USB_HEADSET_DISCONNECTED;

	public static EnumUSBHeadsetState[] getAllStates() {
		return new EnumUSBHeadsetState[] { ENUM_USB_HEADSET_CONNECTED, ENUM_USB_HEADSET_DISCONNECTED };
	}
}
