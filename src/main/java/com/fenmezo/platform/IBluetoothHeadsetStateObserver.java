package com.fenmezo.platform;

/**
 * A callback interface that all classes who are interested in Bluetooth Headset
 * state changes and want to receive updates on changes to Headset state must
 * implement.
 */
public interface IBluetoothHeadsetStateObserver {
	/**
	 * Called when Bluetooth headset state changes
	 * 
	 * @param state
	 *            New Bluetooth headset state.
	 */
	public void onBluetoothHeadsetStateChanged(EnumBluetoothHeadsetState state);
}
