/*
 * Its parent declares no methods, so these eight callbacks are the whole contract. Updates and
 * subscriptions arrive as JSON; enable, disable, off and failure events carry nothing.
 */
package com.sylenor.apis;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ICCFLocationDerivedCallbackListener extends ICCFLocationCallbackObserver.ICCFLocationCallbackListener {
    void locationUpdatesCB(JSONArray json);

    void onMemberLocationUpdate(JSONArray jsonArray);

    void onLocationSubscribeCB(JSONObject json);

    void onLocationOffCallback();

    void onLocationDisabled();

    void onLocationEnabled();

    void setMapConfigurations(JSONArray jsonArray);

    void onLocationFailure();
}
