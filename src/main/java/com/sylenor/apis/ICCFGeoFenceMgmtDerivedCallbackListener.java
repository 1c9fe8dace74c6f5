/*
 * Its parent declares no methods, so these four geofence callbacks, each taking one JSONObject,
 * are all an implementer must supply.
 */
package com.sylenor.apis;

import org.json.JSONObject;

public interface ICCFGeoFenceMgmtDerivedCallbackListener extends ICCFGeoFenceMgmtObserver.ICCFGeoFenceMgmtCallbackListener {
    void onFenceCrossNotify(JSONObject fenceNotification);

    void onFenceLifeCycle(JSONObject responseData);

    void onNotifyActiveFenceToneState(JSONObject strFenceData);

    void onGeoFenceConfigInfo(JSONObject fenceServerConfig);
}
