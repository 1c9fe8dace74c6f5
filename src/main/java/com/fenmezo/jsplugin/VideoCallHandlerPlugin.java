/*
 * Cordova plugin that turns video-call action strings sent from the JavaScript side into calls on
 * the shared derived call API. execute compares the action against the string constants below and
 * checks that arguments are present. Depending on the action, it answers the callback with OK
 * before placing a call, hands the work to the Cordova thread pool, or calls the API directly on
 * the calling thread. Unmatched actions, missing arguments and any exception end at one shared
 * tail that sends ERROR and returns false. pluginInitialize stores the first initialized instance
 * in a static field so other code can reach it through getInstance.
 */
package com.fenmezo.jsplugin;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFCallDerivedAPIDelegator;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.ccfLogger;
import com.sylenor.enums.EnumCallMode;
import com.sylenor.enums.EnumPTTCallType;
import com.zalvidor.waveoncloudMexico.AppNotificationMgr;
import com.zalvidor.waveoncloudMexico.PocApplication;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

public class VideoCallHandlerPlugin extends CordovaPlugin {
    /**
     * Set only by the first pluginInitialize call and never cleared, so it is null until a plugin
     * instance has been initialized.
     */
    private static VideoCallHandlerPlugin instance;

    /**
     * Tag passed to every ccfLogger.logDebug call in this class.
     */
    private final String TAG = "com.fenmezo.jsplugin.VideoCallHandlerPlugin";

    /**
     * Each constant is compared with equals against the action string, so it must match exactly
     * what the JavaScript side passes.
     */
    private final String VIDEO_CALL_TYPE_PRIVATE        = "makePrivateVideoCall";
    private final String VIDEO_CALL_TYPE_ADHOC          = "makeAdhocVideoCall";
    private final String VIDEO_CALL_TYPE_GROUP          = "makeGroupVideoCall";
    private final String END_VIDEO_CALL                 = "endVideoCall";
    private final String RESET_VIDEO_CALL_INSTANCE      = "resetVideoCallInstance";
    private final String TOGGLE_SPEAKER                 = "toggleSpeaker";
    private final String SET_VIDEO_CALL_PARAMS          = "setVideoCallParams";
    private final String VIDEO_CAMERA_FLIP              = "videoCallCameraFlip";
    private final String INCOMING_VIDEO_CALL_ACCEPTED   = "videoCallAccepted";
    private final String INCOMING_VIDEO_CALL_DECLINED   = "videoCallDeclined";
    private final String REQUEST_MEDIA_TRANSMISSION     = "requestMediaTransmission";
    private final String SHOW_HIDE_SURFACE_VIEW         = "setPlatformView";
    private final String RESET_TONE_PLAY                = "resetTonePlay";
    private final String START_STOP_STREAM              = "startStopStream";
    private final String MUTE_UNMUTE_MIC                = "muteUnmuteVideoMic";
    private final String MUTE_UNMUTE_SPEAKER            = "onOffVideoSpeaker";

    /**
     * Cordova creates plugins from their class name, which needs this public no-argument
     * constructor.
     */
    public VideoCallHandlerPlugin() {
    }

    /**
     * Returns null if called before pluginInitialize has run.
     */
    public static VideoCallHandlerPlugin getInstance() {
        return instance;
    }

    //Based on the action come to corresponding place in this method.
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        try {
            // Custom handling for ccf call
            final CCFCallDerivedAPIDelegator derivedApi = CCFCallDerivedAPIDelegator.getDerivedInstance();
            // Logs only that a request arrived; the argument contents are not written out.
            if (args != null)
                ccfLogger.logDebug(TAG,"VideoCallHandlerPlugin UI -> Platform JSON " );

            if (action.equals(VIDEO_CALL_TYPE_PRIVATE)) {
                ccfLogger.logEvent(ccfLogger.EVENT_LOG_TYPE, ccfLogger.EVENT_LOG_MODULE, ccfLogger.EVENT_LOG_SUBMODULE, "CALLED VIDEO_CALL_TYPE_PRIVATE Plugin");
                if (args == null) {
                    callbackContext
                            .sendPluginResult(new PluginResult(
                                    PluginResult.Status.ERROR));
                    return false;
                } else {
                    // OK goes back to the JavaScript side before makeCall runs, so success means
                    // the request was accepted and not that the call was set up.
                    callbackContext
                            .sendPluginResult(new PluginResult(PluginResult.Status.OK));

                    derivedApi.makeCall(EnumCallMode.ENUM_CALL_MODE_VIDEO,EnumPTTCallType.ENUM_CALL_PRIVATE,args);
                    return true;
                }
            }
            else if (action.equals(VIDEO_CALL_TYPE_GROUP)) {
                // The logged text differs from the constant name, so search the logs for this
                // exact string when tracing group video calls.
                ccfLogger.logEvent(ccfLogger.EVENT_LOG_TYPE, ccfLogger.EVENT_LOG_MODULE, ccfLogger.EVENT_LOG_SUBMODULE, "CALLED CALL_TYPE_PRE_ARRANGED_GROUP Plugin");
                if (args == null) {
                    callbackContext
                            .sendPluginResult(new PluginResult(
                                    PluginResult.Status.ERROR));
                    return false;
                } else {
                    callbackContext
                            .sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    derivedApi.makeCall(EnumCallMode.ENUM_CALL_MODE_VIDEO,EnumPTTCallType.ENUM_CALL_GROUP,args);
                    return true;
                }
            }
            else if(action.equals(VIDEO_CALL_TYPE_ADHOC)){
                ccfLogger.logEvent(ccfLogger.EVENT_LOG_TYPE, ccfLogger.EVENT_LOG_MODULE, ccfLogger.EVENT_LOG_SUBMODULE, "CALLED VIDEO_CALL_TYPE_ADHOC Plugin");
                if (args == null) {
                    callbackContext
                            .sendPluginResult(new PluginResult(
                                    PluginResult.Status.ERROR));
                    return false;
                } else {
                    // Throws if the first argument is not an array
                    args.getJSONArray(0);
                    // Reached only if the first element is an array, so args [{}] throws above,
                    // jumps to the catch block, and gets ERROR with no OK and no call placed.
                    callbackContext
                            .sendPluginResult(new PluginResult(
                                    PluginResult.Status.OK));
                    derivedApi.makeCall(EnumCallMode.ENUM_CALL_MODE_VIDEO, EnumPTTCallType.ENUM_CALL_ADHOC_GROUP, args);
                    return true;
                }
            }
            else if (action.equals(END_VIDEO_CALL)){
                // Read on the calling thread before the handoff, so a missing or non-object first
                // element throws here and leads to ERROR. On success this path sends no result to
                // callbackContext.
                final JSONObject params = args.getJSONObject(0);
                // endCallByMode runs on a Cordova pool thread, and execute returns true before the
                // call has actually ended.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        derivedApi.endCallByMode(EnumCallMode.ENUM_CALL_MODE_VIDEO, params);
                    }
                });
                return true;
            } else if (action.equals(RESET_VIDEO_CALL_INSTANCE)){
                ccfLogger.logEvent(ccfLogger.EVENT_LOG_TYPE, ccfLogger.EVENT_LOG_MODULE, ccfLogger.EVENT_LOG_SUBMODULE, "CALLED RESET_VIDEO_CALL_INSTANCE Plugin");
                // This action ignores args entirely and sends no callback result; the reset runs
                // later on a pool thread.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        derivedApi.resetVideoCallInstance();
                    }
                });
                return true;
            }else if (action.equals(TOGGLE_SPEAKER)){
                // This and the handlers below run synchronously and return true without sending a
                // result. Null args skip the branch and reach the shared ERROR tail.
                if (args != null) {
                    derivedApi.setToggleSpeakerState(EnumCallMode.ENUM_CALL_MODE_VIDEO,args);
                    return true;
                }
            }
            else if (action.equals(SET_VIDEO_CALL_PARAMS)){
                if (args != null) {
                    derivedApi.setVideoCallParams(args);
                    return true;
                }
            } else if (action.equals(VIDEO_CAMERA_FLIP)){
                if (args != null) {
                    derivedApi.flipVideoCamera(args);
                    return true;
                }
            } else if (action.equals(INCOMING_VIDEO_CALL_ACCEPTED)){
                if (args != null) {
                    derivedApi.onVideoCallAccepted(args);
                    // Among the answer-side actions, only accept sends an explicit OK result, and
                    // only after onVideoCallAccepted has returned.
                    AppNotificationMgr.clearIncomingVideoCallAlertNotification(PocApplication.appContext, 50);
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
            } else if (action.equals(INCOMING_VIDEO_CALL_DECLINED)){
                if (args != null) {
                    // Unlike accept, the alert is cleared before the API call, so it is gone even
                    // if onVideoCallDeclined throws.
                    AppNotificationMgr.clearIncomingVideoCallAlertNotification(PocApplication.appContext, 50);
                    derivedApi.onVideoCallDeclined(args);
                    // The screen lock is released only when the global settings report isPocP0;
                    // otherwise it is left as it is.
                    if (CCFGlobalSettingsAPIDelegator.getInstance().isPocP0())
                        CCFActivityLifeCycleAPIDelegator.getInstance().releaseScreenLock();
                    return true;
                }
            } else if (action.equals(SHOW_HIDE_SURFACE_VIEW)){
                // When the macro flag M is false, this action falls through to the ERROR result even
                // with arguments.
                if (args != null && CCFMacroAccessor.isMacroM()) {
                    derivedApi.onShowHideSurfaceView(args);
                    return true;
                }
            } else if (action.equals(REQUEST_MEDIA_TRANSMISSION)){
                if (args != null) {
                    // Like the other media actions below, any exception from the API is caught and
                    // turned into an ERROR result.
                    derivedApi.requestMediaTransmission(args);
                    return true;
                }
            } else if (action.equals(RESET_TONE_PLAY)){
                if (args != null) {
                    derivedApi.resetTonePlay(args);
                    return true;
                }
            } else if (action.equals(START_STOP_STREAM)){
                if (args != null) {
                    derivedApi.startAndStopMediaStream(args);
                    return true;
                }
            } else if (action.equals(MUTE_UNMUTE_MIC)){
                if (args != null) {
                    derivedApi.muteUnmuteMic(args);
                    return true;
                }
            } else if (action.equals(MUTE_UNMUTE_SPEAKER)){
                if (args != null) {
                    derivedApi.muteUnmuteSpeaker(args);
                    return true;
                }
            }
        }
        catch(Exception e){
            // Only the exception message is logged; the stack trace is dropped and control
            // continues to the ERROR tail.
            ccfLogger.logDebug(TAG,"Exception in VideoCallHandlerPlugin execute() : "+e.getMessage());
        }
        // Shared failure tail: unmatched actions, null args in the synchronous handlers, a false
        // macro check and caught exceptions all arrive here.
        callbackContext
                .sendPluginResult(new PluginResult(
                        PluginResult.Status.ERROR));
        return false;
    }

    @Override
    public void pluginInitialize() {
        super.pluginInitialize();
        ccfLogger.logDebug(TAG,"Entering VideoCallHandlerPlugin pluginInitialize");

        // Keeps only the first instance, so later initializations of other plugin objects leave
        // getInstance pointing at the first one.
        if (instance ==null){
            instance =this;
        }
    }

}
