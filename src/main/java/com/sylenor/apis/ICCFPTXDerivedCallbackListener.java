/*
 * Extends ICCFPTXCallbackListener with toast, database, notification, push and SIP events, audio
 * recording and playback results, compressed video results, gallery errors and NTP differences.
 * Failures carry an int code, results and notifications carry JSON, and database change and raw
 * script events carry a String.
 */
package com.sylenor.apis;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ICCFPTXDerivedCallbackListener extends ICCFPTXCallbackListener {

    void onShowToast(int msgId);

    void onDbChanged(String msgObj);

    void notifyNotificationClick(JSONObject msgObj);

    void onResetSgwConnection(JSONObject msgObj);
    void onPushNotify(JSONObject msgObj);
    void onSipNotify(JSONObject msgObj);
    void onStopPlayingAudioSuccess();
    void refreshState();
    void onGetCompressedVideoFailure(JSONArray msgArr);
    void onGetCompressedVideo(JSONArray msgArr);
    void onStopRecordingAudioSuccess(JSONArray msgArr);
    void onRecordVoiceMsgFallbackFailure(int msgId);
    void onStartRecordingAudioFailure(int errorCode);
    void onStopRecordingAudioFailure(int errorCode);

    void onOpenPublicGalleryError(int errorCode);

    void onRawScript(String msg);

    void onPerformDbCompaction();

    void onNtpDiffResult(JSONArray dateHeader);
}
