package com.sylenor.apis;

import com.sylenor.enums.EnumCallMode;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumPTTCallType;
import com.fenmezo.ui.controller.CallDetails;
import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: CCFCallAPIDelegator helps to delegate the methods from CCF Layer to
 * client Layer
 *
 */
public class CCFCallAPIDelegator {

    /**
     * Static, so every delegator, including CCFCallDerivedAPIDelegator, shares one reference, and
     * each constructor call overwrites it.
     */
    public static CallAPIImpls callApiImpls;

    /**
     * Filled lazily by getInstance with a base-class object; the derived class keeps its own
     * singleton in derivedInstance, not here.
     */
    public static CCFCallAPIDelegator instance;

    public static VideoAPIImpls videoApiImpls;

    /**
     * Create Obj for Client Call Interface
     */
    public CCFCallAPIDelegator() {
        // Both references come from the helpers' getInstance, so building any further delegator
        // reassigns these statics for every existing delegator as well.
        callApiImpls = CallAPIImpls.FenmezoAPIImplsHelper.getInstance();
        videoApiImpls = VideoAPIImpls.VideoAPIImplsHelper.getInstance();
    }

    /**
     * Constructor used by derived classes
     */
    public CCFCallAPIDelegator(final boolean fromDerivedClass) {
        // Sets the same shared statics as the no-argument constructor; subclasses reach it through
        // super.
        callApiImpls = CallAPIImpls.FenmezoAPIImplsHelper.getInstance();
        videoApiImpls = VideoAPIImpls.VideoAPIImplsHelper.getInstance();
    }

    /**
     * Share Same Instance
     */
    public static synchronized CCFCallAPIDelegator getInstance() {
        // Synchronized so concurrent first calls create only one delegator. Called through
        // CCFCallDerivedAPIDelegator, this still returns the base-class instance, not the derived
        // singleton.
        if (instance == null) {
            instance = new CCFCallAPIDelegator();
        }
        return instance;
    }

    /**
     * Method to acquire floor
     */
    public EnumErrorType acquireFloor(final JSONObject actionParams) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED acquireFloor");
        // The EnumErrorType from handleCallRequest reaches the caller unchanged.
        return callApiImpls.handleCallRequest(actionParams);
    }

    /**
     * Method to answer audio call
     */
    public void answerAudioCall(final JSONArray params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED answerAudioCall");
        callApiImpls.answerCall(params);
    }

    /**
     * Ends the audio call and returns the result value
     */
    public int endCallWithResult(final JSONObject params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED endCall");
        // Converts the result to its int value, so callers get a number rather than the enum.
        return callApiImpls.processCallRequest(params).getErrorCode();
    }

    /**
     * End call based on call mode
     */
    public void endCallByMode(final EnumCallMode enumCallMode, final JSONObject params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED endCall");
        // Modes other than audio and video fall through with no action. A null mode throws
        // NullPointerException from the switch itself.
        switch (enumCallMode) {
            case ENUM_CALL_MODE_AUDIO:
                callApiImpls.processCallRequest(params);
                break;
            case ENUM_CALL_MODE_VIDEO:
                videoApiImpls.endVideoCall(params);
                break;
        }
    }

    /**
     * Flip Camera Video Call
     */
    public void flipVideoCamera(final JSONArray params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED flipVideoCamera");
        videoApiImpls.flipCamera(params);
    }

    /**
     * Method to fetch the call details from the Calls Interface
     */
    public CallDetails getCallDetails() {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED getCallDetails");
        return callApiImpls.getCallDetails();
    }

    /**
     * method to make call with requested call mode and call type
     */
    public void makeCall(final EnumCallMode callMode, final EnumPTTCallType enumPTTCallType, final JSONArray params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED makeCall");
        // As in endCallByMode, unmatched modes do nothing and a null mode throws
        // NullPointerException before any call is placed.
        switch (callMode) {
            case ENUM_CALL_MODE_AUDIO:
                callApiImpls.makeCall(enumPTTCallType, params);
                break;
            case ENUM_CALL_MODE_VIDEO:
                videoApiImpls.makeCallByType(enumPTTCallType, params);
                break;
        }
    }

    /**
     * Make Supplementary Services Call
     */
    public void makeSupplServiceCall(final JSONArray params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED makeSupplServiceCall");
        callApiImpls.makeSupplServiceCall(params);
    }

    /**
     * Mic Mute Unmute Call
     */
    public void muteUnmuteMic(final JSONArray params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED muteUnmuteMic");
        // Mic muting is routed to the video impl, not the call impl.
        videoApiImpls.muteUnmuteMic(params);
    }

    /**
     * Speaker Mute Unmute Call
     */
    public void muteUnmuteSpeaker(final JSONArray params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED muteUnmuteSpeaker");
        // Speaker muting is also routed to the video impl.
        videoApiImpls.muteUnmuteSpeaker(params);
    }

    /**
     * Show / Hide local / remote surface view (Video Call)
     */
    public void onShowHideSurfaceView(final JSONArray params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED onShowHideSurfaceView");
        videoApiImpls.showHideSurfaceView(params);
    }

    /**
     * Method called when incoming video call is accepted
     */
    public void onVideoCallAccepted(final JSONArray params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED onVideoCallAccepted");
        videoApiImpls.incomingVideoCallAccepted(params);
    }

    /**
     * Method called when incoming video call is decliend
     */
    public void onVideoCallDeclined(final JSONArray params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED onVideoCallDeclined");
        videoApiImpls.incomingVideoCallDeclined(params);
    }

    /**
     * Method for rekease floor when call is in progress
     */
    public EnumErrorType releaseFloor(final JSONObject params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED releaseFloor");
        // Release goes through handleCallAction, while acquireFloor uses handleCallRequest. Both
        // return the impl's result unchanged.
        return callApiImpls.handleCallAction(params);
    }

    /**
     * Method for request media transmission
     */
    public void requestMediaTransmission(final JSONArray params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED requestMediaTransmission");
        videoApiImpls.requestMediaTransmission(params);
    }

    /**
     * Method to send IP Alert
     */
    public boolean sendIPA(final JSONArray params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED sendIPA");
        return callApiImpls.hasActiveCall(params);
    }

    /**
     * Set Audio Call Back Listener
     */
    public void setAudioCallBackListener(final IAudioCallBackListener audiCallbackListener) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED setAudioCallBackListener");
        // The listener is handed to the shared static impl, so registering through any delegator
        // reaches the same object.
        callApiImpls.registerAudioCallback(audiCallbackListener);
    }

    /**
     * Set Call Request Observe Listener
     */
    public void setCallsDetailsCallbackListener(final ICallsDetailsObserver.ICCFCallDetailsCallbackListener callDetailsListener) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED setCallsDetailsCallbackListner");
        // Same shared impl as above. A later registration through another delegator targets the
        // same object.
        callApiImpls.registerCallDetailsListener(callDetailsListener);
    }

    /**
     * Set Discrete Listening
     */
    public void setDiscreteListening(final JSONObject params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED setDiscreteListening");
        callApiImpls.forwardCallData(params);
    }

    /**
     * Set Call Params for video call
     */
    public void setVideoCallParams(final JSONArray params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED setVideoCallParams");
        videoApiImpls.setVideoCallParams(params);
    }

    /**
     * Video Callback Listener
     */
    public void setVideoCallbackListener(final ICCFVideoCallbackObserver.ICCFVideoCallbackListener videoCallbackListener) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED setVideoCallbackListener");
        // Registered on the shared static video impl.
        videoApiImpls.registerCallbackListener(videoCallbackListener);
    }

    /**
     * Start/Stop media stream
     */
    public void startAndStopMediaStream(final JSONArray params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED startAndStopMediaStream");
        videoApiImpls.startStopStream(params);
    }

    /**
     * Method for calling update Ongoing call update from CCF
     */
    public void updateOngoingCall(final JSONObject params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED updateOngoingCall");
        callApiImpls.handleEmergencyCall(params);
    }

    /**
     * Declares or cancels an emergency: "uri" of the target and "state" true to declare.
     */
    public void setEmergencyState(final JSONObject params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED setEmergencyState");
        callApiImpls.handleEmergencyCall(params);
    }
}
