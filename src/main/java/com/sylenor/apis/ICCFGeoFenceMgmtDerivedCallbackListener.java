package com.sylenor.apis;

import org.json.JSONObject;

/**
 * The base listener is empty, so only these four methods are required.
 */
public interface ICCFGeoFenceMgmtDerivedCallbackListener extends ICCFGeoFenceMgmtObserver.ICCFGeoFenceMgmtCallbackListener {
    void onGeoFenceAdded(JSONObject viewGroups);

    void onGeoFenceUpdated(JSONObject loadedGroups);

    void onGeoFenceRemoved(JSONObject data);

    void onGeoFenceTriggered(JSONObject foundGroups);
}
