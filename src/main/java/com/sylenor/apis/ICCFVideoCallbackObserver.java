package com.sylenor.apis;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ICCFVideoCallbackObserver {
    /**
     * Implicitly public and static; none of these methods has a default, so implementers must
     * supply all fourteen, and a method added here breaks each one.
     */
    interface ICCFVideoCallbackListener {

        void onVideoReady(JSONObject network);

        void onVideoConnected(JSONObject network);

        void onVideoDisconnected(JSONObject network);

        void onVideoFrameReceived(JSONObject payload);

        void onVideoListReceived(JSONArray lastReadResult);

        void onVideoStatusChanged(JSONObject network);

        void onVideoStreamsListed(JSONArray supportedVideos);

        void onVideoQualityChanged(JSONObject network);

        void onVideoResolutionChanged(JSONObject network);

        void onVideoCodecsListed(JSONArray supportedVideos);

        void onVideoError(JSONObject type);

        void onVideoRecordingChanged(JSONObject network);

        void onVideoSnapshotTaken(JSONObject network);

        void onVideoSettingsChanged(JSONObject network);
    }
}
