/*
 * Extends ICCFAccessoriesListener with accessory events: key presses, add and remove, scans,
 * connections, battery, signal, mode and config changes, pairing, errors, timeouts and data.
 * Payloads are JSONObject, JSONArray, an int or a String with a boolean, and several events carry
 * none. Implementers supply every method here and in the parent.
 */
package com.sylenor.apis;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ICCFAccessoriesDerivedListener extends ICCFAccessoriesListener {
    void onMultiFunctionKeyPressed(int reason);

    void onAccessoryAdded(JSONObject accessories);

    void onAccessoryRemoved(JSONObject accessories);

    void onAccessoriesScanStarted();

    void onAccessoriesScanStopped();

    void onAccessoriesConnected();

    void onAccessoryBatteryLevel(int devices);

    void onMetricoEvent(JSONObject supportedAudios);

    void onAccessoryError(int devices);

    void onAccessoryPairing(String migrateStatus, boolean extra);

    void onAccessoryModeChanged(int resId);

    void onAccessorySignal(int signal);

    void onAccessoriesListed(JSONArray data);

    void onAccessoriesDisconnected();

    void onAccessoryConfigChanged(int level);

    void onAccessoriesReset();

    void onAccessoryDataReceived(JSONArray count);

    void onAccessoryTimeout();
}
