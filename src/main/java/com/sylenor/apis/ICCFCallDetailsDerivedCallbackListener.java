package com.sylenor.apis;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementers must also supply every method of ICCFCallDetailsCallbackListener, which this
 * extends.
 */
public interface ICCFCallDetailsDerivedCallbackListener extends ICallsDetailsObserver.ICCFCallDetailsCallbackListener {
    void onCallDetailReceived(JSONObject payload);

    void onCallDetailUpdated(JSONObject payload);

    void onCallHistoryListed(JSONArray payload);

    void onCallDetailsCleared();

    void onCallListReceived(JSONArray payload);

    void onCallDetailRemoved(JSONObject payload);
}
