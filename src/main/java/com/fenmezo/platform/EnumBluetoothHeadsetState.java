/*
 * Connected and disconnected Bluetooth headset states; getAllStates builds a new array with both,
 * in declaration order.
 */
package com.fenmezo.platform;

public enum EnumBluetoothHeadsetState {

	ENUM_BLUETOOTH_HEADSET_CONNECTED, ENUM_BLUETOOTH_HEADSET_DISCONNECTED;

	public static EnumBluetoothHeadsetState[] getAllStates() {
		return new EnumBluetoothHeadsetState[] { ENUM_BLUETOOTH_HEADSET_CONNECTED,
			ENUM_BLUETOOTH_HEADSET_DISCONNECTED };
	}
}
