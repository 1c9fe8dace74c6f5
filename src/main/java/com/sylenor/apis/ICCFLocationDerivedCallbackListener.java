package com.sylenor.apis;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The base listener is empty, so only these seven methods are required.
 */
public interface ICCFLocationDerivedCallbackListener extends ICCFLocationCallbackObserver.ICCFLocationCallbackListener {
    void onLocationsReceived(JSONArray users);

    void onLocationsUpdated(JSONArray loadedGroups);

    void onLocationReceived(JSONObject network);

    void onLocationCleared();

    void onLocationStarted();

    void onLocationStopped();

    void onLocationHistoryListed(JSONArray ui);
}
