/*
 * Base accessory callbacks: the accessory list as a JSONArray and a Bluetooth connection type
 * change as an enum.
 */
package com.sylenor.apis;

import com.sylenor.enums.EnumBluetoothConnectionType;

import org.json.JSONArray;

public interface ICCFAccessoriesListener {
	void onAccessoryListUpdated(JSONArray accessories);

	void onBluetoothConnectionTypeChanged(EnumBluetoothConnectionType connectionType);
}
