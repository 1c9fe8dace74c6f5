/*
 * Receives video-call events from the call API delegator and forwards each one to the web page as
 * a call on the JavaScript object VideoCallStatusCB. Each handler logs its event name, builds a
 * "javascript:" URL that concatenates the payload's JSON text, and passes the URL to the
 * JavaScript interface. Because the constructor registers the object as the delegator's video
 * listener, events arrive only after an instance has been created. The disconnect handler also
 * clears the incoming video call notification before telling the page.
 */
package com.fenmezo.jscallbacks;

import com.sylenor.apis.CCFCallAPIDelegator;
import com.sylenor.apis.ICCFVideoCallbackObserver;
import com.sylenor.apis.ccfLogger;
import com.zalvidor.waveoncloudMexico.AppNotificationMgr;
import com.zalvidor.waveoncloudMexico.JavascriptInterface;
import com.zalvidor.waveoncloudMexico.PocApplication;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoCB implements ICCFVideoCallbackObserver.ICCFVideoCallbackListener{
	/**
	 * Taken once in the constructor; every handler calls runJavascript on it.
	 */
	public JavascriptInterface jsInterface=null;
	/**
	 * Set only by getInstance; creating the object directly with new registers it as a listener
	 * but leaves this field unchanged.
	 */
	public static VideoCB instance;
	
	
	public VideoCB(){
		// Registers this object with the delegator's shared instance so that the overridden
		// methods below receive video events.
		CCFCallAPIDelegator.getInstance().setVideoCallbackListener(this);
		jsInterface=JavascriptInterface.getInstance();
	}
	
	public static VideoCB getInstance(){
		// Built on the first call; later calls return the same object and do not register it
		// again.
		if(instance==null)
			instance= new VideoCB();

		return instance;
	}
	
	
	@Override
	public void onMakeVideoCallSuccess(JSONObject videoobj) {
		// Every handler logs with the same three tags, so log entries tell events apart only by
		// the method name passed as the message.
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag, ccfLogger.pltUiTag, "onMakeVideoCallSuccess");	
		// JSON text is a valid JavaScript literal, so a payload {"id":5} yields
		// "javascript:VideoCallStatusCB.onMakeVideoCallSuccess({"id":5})" and the page receives an
		// object. A null payload concatenates as "null".
		String method="javascript:VideoCallStatusCB.onMakeVideoCallSuccess("+videoobj+")";
		jsInterface.runJavascript(method);
	}

	@Override
	public void videoCallRinging(JSONObject videoobj) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag, ccfLogger.pltUiTag, "videoCallRinging");	
		String method="javascript:VideoCallStatusCB.videoCallRinging("+videoobj+")";
		jsInterface.runJavascript(method);
	}

	@Override
	public void onOffVideoSpeakerSuccess(JSONObject videoobj) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag, ccfLogger.pltUiTag, "onOffVideoSpeakerSuccess");	
		String method="javascript:VideoCallStatusCB.onOffVideoSpeakerSuccess("+videoobj+")";
		jsInterface.runJavascript(method);
	}

	@Override
	public void muteUnmuteVideoMicFailure(JSONObject videoobj) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag, ccfLogger.pltUiTag, "muteUnmuteVideoMicFailure");	
		String method="javascript:VideoCallStatusCB.muteUnmuteVideoMicFailure("+videoobj+")";
		jsInterface.runJavascript(method);
	}

	@Override
	public void videoCallIncoming(JSONArray videoobj) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag, ccfLogger.pltUiTag, "videoCallIncoming");	
		// The payload here is a JSONArray, so the page receives an array literal such as [..]
		// rather than an object.
		String method="javascript:VideoCallStatusCB.videoCallIncoming("+videoobj+")";
		jsInterface.runJavascript(method);
	}

	@Override
	public void videoCallAcceptedSuccess(JSONObject videoobj) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag, ccfLogger.pltUiTag, "videoCallAcceptedSuccess");	
		String method="javascript:VideoCallStatusCB.videoCallAcceptedSuccess("+videoobj+")";
		jsInterface.runJavascript(method);
	}

	@Override
	public void videoCallSwipeKillRetain(JSONArray videoobj) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag, ccfLogger.pltUiTag, "videoCallSwipeKillRetain");	
		String method="javascript:VideoCallStatusCB.videoCallSwipeKillRetain("+videoobj+")";
		jsInterface.runJavascript(method);
	}

	@Override
	public void videoCallDisconnected(JSONObject videoobj) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag, ccfLogger.pltUiTag, "videoCallDisconnected");	
		// Clear incoming video call alert notification.
		AppNotificationMgr.clearIncomingVideoCallAlertNotification(PocApplication.appContext, 50);
		
		String method="javascript:VideoCallStatusCB.videoCallDisconnected("+videoobj+")";
		jsInterface.runJavascript(method);
	}

	@Override
	public void videoCallConnected(JSONObject videoobj) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag, ccfLogger.pltUiTag, "videoCallConnected");	
		String method="javascript:VideoCallStatusCB.videoCallConnected("+videoobj+")";
		jsInterface.runJavascript(method);
	}

	@Override
	public void videoPullRequestIncoming(JSONArray videoobj) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag, ccfLogger.pltUiTag, "videoPullRequestIncoming");	
		String method="javascript:VideoCallStatusCB.videoPullRequestIncoming("+videoobj+")";
		jsInterface.runJavascript(method);
	}

	@Override
	public void updateVideoTransmissionStatus(JSONObject videoobj) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag, ccfLogger.pltUiTag, "updateVideoTransmissionStatus");	
		String method="javascript:VideoCallStatusCB.updateVideoTransmissionStatus("+videoobj+")";
		jsInterface.runJavascript(method);
	}

	@Override
	public void onOffVideoSpeakerFailure(JSONObject videoobj) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag, ccfLogger.pltUiTag, "onOffVideoSpeakerFailure");	
		String method="javascript:VideoCallStatusCB.onOffVideoSpeakerFailure("+videoobj+")";
		jsInterface.runJavascript(method);
	}

	@Override
	public void startStopStreamFailure(JSONObject videoobj) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag, ccfLogger.pltUiTag, "startStopStreamFailure");	
		String method="javascript:VideoCallStatusCB.startStopStreamFailure("+videoobj+")";
		jsInterface.runJavascript(method);
	}

	@Override
	public void muteUnmuteVideoMicSuccess(JSONObject videoobj) {
		// The page must define a VideoCallStatusCB function under each name used in these
		// handlers, including separate success and failure callbacks for mic mute, speaker and
		// stream actions.
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag, ccfLogger.pltUiTag, "muteUnmuteVideoMicSuccess");	
		String method="javascript:VideoCallStatusCB.muteUnmuteVideoMicSuccess("+videoobj+")";
		jsInterface.runJavascript(method);
		
	}

}
