package com.sylenor.apis;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementers must supply these methods plus every method of ICCFPTXCallbackListener, which this
 * extends.
 */
public interface ICCFPTXDerivedCallbackListener extends ICCFPTXCallbackListener {

    void onShowToast(int msgId);

    void onDbChanged(String msgObj);

    void notifyNotificationClick(JSONObject msgObj);

    void onResetSgwConnection(JSONObject msgObj);
}
