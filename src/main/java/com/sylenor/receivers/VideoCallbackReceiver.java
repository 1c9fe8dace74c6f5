package com.sylenor.receivers;

import com.fenmezo.ui.controller.UIController;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Forwards video events without checking derivedCallbacksDisabled or the listener. A video
 * listener must therefore be registered before any forward method is called.
 */
public class VideoCallbackReceiver {

	public static VideoCallbackReceiver instance = null;
	public UIController uiController = null;

	/**
	 * The controller is captured once, when the shared instance is first created.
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
	 * Each forward method passes its argument straight to the matching listener method.
	 */
	public void forwardVideoList(JSONArray videos) {
		
			uiController.getVideoCallbackListener().onVideoList(videos);
		
	}

	public void forwardVideoInfo(JSONObject video) {
		
			uiController.getVideoCallbackListener().onVideoInfo(video);
		
	}

	public void forwardVideoStatus(JSONArray statuses) {
		
			uiController.getVideoCallbackListener().onVideoStatus(statuses);
	}

	public void forwardVideoError(JSONObject error) {
		uiController.getVideoCallbackListener().onVideoError(error);
		
	}

	public void forwardVideoBatch(JSONArray batch) {
		uiController.getVideoCallbackListener().onVideoBatch(batch);
		
	}

	public void forwardVideoStart(JSONObject start) {
		uiController.getVideoCallbackListener().onVideoStart(start);
		
	}

	public void forwardVideoStop(JSONObject stop) {
		uiController.getVideoCallbackListener().onVideoStop(stop);
		
	}

	public void forwardVideoConfig(JSONObject config) {
		uiController.getVideoCallbackListener().onVideoConfig(config);
		
	}

	public void forwardVideoQuality(JSONObject videoQuality) {
		uiController.getVideoCallbackListener().onVideoQuality(videoQuality);
		
	}

	public void forwardVideoSession(JSONObject videoSession) {
		uiController.getVideoCallbackListener().onVideoSession(videoSession);
		
	}

	public void forwardVideoFrame(JSONObject videoFrame) {
		uiController.getVideoCallbackListener().onVideoFrame(videoFrame);		
		
	}

	public void forwardVideoEvent(JSONObject videoEvent) {
		uiController.getVideoCallbackListener().onVideoEvent(videoEvent);
		
	}

	public void forwardVideoMetrics(JSONObject videoMetrics) {
		uiController.getVideoCallbackListener().onVideoMetrics(videoMetrics);
		
	}

	public void forwardVideoAlert(JSONObject alert) {
		uiController.getVideoCallbackListener().onVideoAlert(alert);		
	
	}
}
