/*
 * Adds tone, pre-alarm and emergency status callbacks to ICCFAlertCallbackListener. Tone and
 * configuration data arrive as JSONArray, on-off states as booleans and the dismissal timer as an
 * int; implementers supply both sets.
 */
package com.sylenor.apis;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ICCFAlertDerivedCallbackListener extends ICCFAlertCallbackObserver.ICCFAlertCallbackListener {
    void onMessageAlertToneData(JSONArray messagealerttoneData);

    void onIpaDismissalTimer(int dismissalTimer);

    void onDisplayPreAlarmDialog(JSONObject jsonObject);

    void onGeoFenceAlertToneData(JSONArray geoFenceAlerttoneData);

    void onEmergencyAllAlert(JSONArray emrgAlertConfig);

    void onEmergencyAlertStatus(boolean isAlertActive);

    void onAlertTonePlayed(boolean status);

    void onAlertToneData(JSONArray alerttoneData);
}
