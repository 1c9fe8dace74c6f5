/*
 * Declares the callbacks for call events. Some receive integer codes: status, error, request,
 * priority, session state and media state. Some receive JSON payloads: call info, start, update,
 * participants and groups. The rest are no-argument notices: end, reset, accepted, hangup, pause
 * and resume.
 */
package obfuscated;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callbacks for call events.
 */
public interface CallEventListener3 extends Marker4 {
    void onStatusCode(int statusCode);

    void onCallInfo(JSONObject callInfo);

    void onCallStart(JSONObject callData);

    void onCallEnd();

    void onCallReset();

    void onCallAccepted();

    void onErrorCode(int errorCode);

    void onCallUpdate(JSONObject callUpdate);

    void onRequestCode(int requestCode);

    void onAudioChanged(String name, boolean enabled);

    void onSessionState(int state);

    void onMediaState(int state);

    void onParticipantsList(JSONArray participants);

    void onHangup();

    void onPriority(int priority);

    void onPause();

    void onGroupList(JSONArray groups);

    void onResume();
}
