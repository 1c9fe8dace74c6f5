/*
 * Adds dialing, LED call info, PTT key press and release, end key and reconnecting-participant
 * events; key events carry a JSONArray body, and the end key carries nothing.
 */
package com.sylenor.apis;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ICCFCallDetailsDerivedCallbackListener extends ICallsDetailsObserver.ICCFCallDetailsCallbackListener {
    void onCallDialing(JSONObject callDetails);

    void onUpdateCallInfoForLED(JSONObject callDetails);

    void onPttKeyReleased(JSONArray body);

    void onEndKey();

    void onPttKeyPressed(JSONArray body);

    void onReconnectingParticipant(JSONObject targetParticipant);
}
