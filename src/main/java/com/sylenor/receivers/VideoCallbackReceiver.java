/*
 * Passes video call events to the video listener of the UI controller. That controller was
 * captured when the shared instance was built. No method checks PoCMacro.derivedCallbacksDisabled
 * or whether a listener exists. Each one calls getVideoCallbackListener() on the cached controller
 * and uses the result directly, so a video listener must be registered before any event arrives.
 * onUiAction reuses the incoming-call path.
 */
package com.sylenor.receivers;

import com.fenmezo.ui.controller.UIController;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoCallbackReceiver {

	public static VideoCallbackReceiver instance = null;
	public UIController uiController = null;

	/**
	 * Binds the controller once, so every event goes to the listener of that one controller.
	 */
	public VideoCallbackReceiver() {
		uiController = UIController.getInstance();
	}

	public static VideoCallbackReceiver getInstance() {
		if(instance==null){
			instance = new VideoCallbackReceiver();
		}
		return instance;
	}
	/**
	 * The array goes unchanged to videoCallIncoming. onUiAction also enters through here.
	 */
	public void forwardVideoList(JSONArray videos) {
		
			uiController.getVideoCallbackListener().videoCallIncoming(videos);
		
	}

	public void onSpeakerPauseFailed(JSONObject video) {
		
			uiController.getVideoCallbackListener().onOffVideoSpeakerFailure(video);
		
	}

	/**
	 * Status arrays are delivered as videoCallSwipeKillRetain.
	 */
	public void forwardVideoStatus(JSONArray statuses) {
		
			uiController.getVideoCallbackListener().videoCallSwipeKillRetain(statuses);
	}

	public void onSpeakerPaused(JSONObject error) {
		uiController.getVideoCallbackListener().onOffVideoSpeakerSuccess(error);
		
	}

	public void forwardVideoBatch(JSONArray batch) {
		uiController.getVideoCallbackListener().videoPullRequestIncoming(batch);
		
	}

	public void onVideoCallCreated(JSONObject start) {
		uiController.getVideoCallbackListener().onMakeVideoCallSuccess(start);
		
	}

	/**
	 * Start and stop stream failures share this single callback, startStopStreamFailure.
	 */
	public void onMediaTransmissionFailed(JSONObject stop) {
		uiController.getVideoCallbackListener().startStopStreamFailure(stop);
		
	}

	public void onVideoCallDisconnected(JSONObject config) {
		uiController.getVideoCallbackListener().videoCallDisconnected(config);
		
	}

	public void onMuteFailed(JSONObject videoQuality) {
		uiController.getVideoCallbackListener().muteUnmuteVideoMicFailure(videoQuality);
		
	}

	public void onMuteChanged(JSONObject videoSession) {
		uiController.getVideoCallbackListener().muteUnmuteVideoMicSuccess(videoSession);
		
	}

	public void onVideoCallAccepted(JSONObject videoFrame) {
		uiController.getVideoCallbackListener().videoCallAcceptedSuccess(videoFrame);		
		
	}

	public void onVideoCallConnected(JSONObject videoEvent) {
		uiController.getVideoCallbackListener().videoCallConnected(videoEvent);
		
	}

	public void onVideoCallRinging(JSONObject videoMetrics) {
		uiController.getVideoCallbackListener().videoCallRinging(videoMetrics);
		
	}

	public void onVideoTransmissionUpdated(JSONObject alert) {
		uiController.getVideoCallbackListener().updateVideoTransmissionStatus(alert);		
	
	}

	/**
	 * Replays the stored video call (for example when its notification is tapped) as an incoming
	 * video call, so the page shows the call screen.
	 */
	public void onUiAction(JSONArray videoCall) {
		// The replay and a real incoming list both reach the listener through videoCallIncoming,
		// so the listener cannot tell them apart.
		forwardVideoList(videoCall);
	}
}
