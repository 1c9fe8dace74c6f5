package com.sylenor.apis;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementers must supply these methods plus every method of ICCFAlertCallbackListener, which
 * this extends.
 */
public interface ICCFAlertDerivedCallbackListener extends ICCFAlertCallbackObserver.ICCFAlertCallbackListener {
    void onAlertsListed(JSONArray response);

    void onAlertFailed(int reason);

    void onAlertResult(JSONObject result);

    void onAlertKeysListed(JSONArray keys);

    void onAlertHistoryListed(JSONArray response);

    void onAlertModeChanged(boolean enabled);

    void onAlertEnabledChanged(boolean enabled);

    void onAlertRecipientsListed(JSONArray response);
}
