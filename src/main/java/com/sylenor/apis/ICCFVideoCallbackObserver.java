/*
 * Holds the nested video listener, whose callbacks report the video call lifecycle, speaker and
 * mic toggles, stream start and stop failures and transmission status.
 */
package com.sylenor.apis;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ICCFVideoCallbackObserver {
    interface ICCFVideoCallbackListener {

        void onOffVideoSpeakerFailure(JSONObject videoobj);

        void onOffVideoSpeakerSuccess(JSONObject videoobj);

        void onMakeVideoCallSuccess(JSONObject videoobj);

        void startStopStreamFailure(JSONObject videoobj);

        /**
         * Incoming calls, pull requests and swipe-kill retain carry a JSONArray; every other video
         * callback carries a JSONObject.
         */
        void videoCallIncoming(JSONArray videoobj);

        void videoCallDisconnected(JSONObject videoobj);

        void videoCallSwipeKillRetain(JSONArray videoobj);

        void muteUnmuteVideoMicFailure(JSONObject videoobj);

        void muteUnmuteVideoMicSuccess(JSONObject videoobj);

        void videoPullRequestIncoming(JSONArray videoobj);

        void videoCallAcceptedSuccess(JSONObject videoobj);

        void videoCallConnected(JSONObject videoobj);

        void videoCallRinging(JSONObject videoobj);

        void updateVideoTransmissionStatus(JSONObject videoobj);
    }
}
