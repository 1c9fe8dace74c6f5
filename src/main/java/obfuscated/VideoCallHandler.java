/*
 * Drives video calls between the app's UI event dispatcher and the native CdeApi layer, and keeps
 * one shared record of the current call in callId and transmissionStatus. Outgoing calls first
 * write one presence entry into GlobalSettings.cachedPresenceArray, then wrap the native dial in a
 * CallStarter. initiateCall either runs that starter at once or hands it to a connected
 * ExternalCamera, and startCall stamps the returned id into the cached entry before
 * processCallSuccess2 records it. Incoming calls and status changes arrive through the
 * VideoCallListener callbacks, which update PttAppState, GlobalSettings and the camera view; a
 * disconnect tears that state down and ends in resetAppRestartData, which sets callId back to -1.
 * Media, mute and pause requests check PttAppState's transmission status first and report native
 * failures to the video call notifier.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.webkit.WebView;

import com.kn.jni.CdeApi;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_MCVDEO_PRIV_ANSWER_MODE;
import com.kn.jni.KN_MCVDEO_TX_ORIENTATION;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS_REASON;
import com.kn.jni.KN_VIDEO_WINDOW_TYPE;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.WindowHandle;
import com.fenmezo.jni.KodCameraInterface;
import com.fenmezo.mcvideo.ExternalCamera;
import com.fenmezo.mcvideo.KodCamera2;
import com.fenmezo.mcvideo.edesix.EdesixCamera;
import com.fenmezo.mcvideo.videosource.VideoSource;
import com.fenmezo.mcvideo.videosource.VideoSourceList;
import com.fenmezo.mcvideo.videosource.VideoSourceManager;
import com.fenmezo.mcvideo.wgv300.wgv300;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * This class handles all video calls related APIs and callbacks.
 */

public class VideoCallHandler implements VideoCallListener {

    /**
     * Tag passed to every AppLogger call in this class, so all of its log lines can be filtered
     * together.
     */
    public final String logTag = "VideoCallHandler" ;
    /**
     * Single shared handler, created on the first getInstance call; the constructor's side effects
     * (observer registration, camera callback) happen at that moment.
     */
    public static VideoCallHandler instance;
    /**
     * Id of the current video call, with -1 meaning no call. Set by onIncomingVideoCall,
     * onVideoCallStatusChange and processCallSuccess2, and reset to -1 by resetAppRestartData.
     * updateVideoTxOrientation sends nothing while it is -1, and several native calls receive it
     * narrowed to int.
     */
    public long callId = -1;
    /**
     * Ringer profile name that onIncomingVideoPullRequest compares against; when the profile
     * equals it, vibration is skipped unless the ringer mode check passes instead.
     */
    public static String silentName = "Silent";
    /**
     * Taken from APIAgent in the constructor. It is used to register the cellular-call receiver,
     * to read the package name on disconnect, and to build the VideoSourceList.
     */
    public Context context = null;
    /**
     * Source picker menu, created lazily by switchCamera2 only when more than two sources exist;
     * the disconnect branch dismisses it if shown and sets it back to null.
     */
    public VideoSourceList videoSourceList = null;
    /**
     * Set when configureFeatureBits fails, so that a later refreshBwcState(false) still retries;
     * cleared again after a successful update.
     */
    public boolean bwcUpdatePending = false;
    /**
     * Starts as Undefined. setExternalCameraType refreshes BWC only when the old or new type is
     * None, so a first change from Undefined straight to a device type does not trigger a refresh.
     */
    public DeviceType externalCameraType = DeviceType.Undefined;
    /**
     * Bound to the main looper, so endCallToneRunnable runs on the UI thread no matter which
     * thread handled the disconnect.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds a deferred native dial so that initiateCall can choose the videoOnly flag later;
     * implementations return the new call id as a string, or null when the dial fails.
     */
    public interface CallStarter {
        String createCall(Boolean videoOnly);
    }

    /**
     * A single listener, set through setCallStatusListener, told about each status after
     * updateVideoCallStatus has run.
     */
    public interface CallStatusListener {
        void  onCallStatusChanged(Long callId, CallStatus callStatus);
    }

    /**
     * Local copy of the transmission state, written to PttAppState alongside each update. It
     * returns to KN_TRANSMISSION_UNKNOWN on disconnect.
     */
    public KN_VIDEO_TRANSMISSION_STATUS transmissionStatus = KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_UNKNOWN;
    /**
     * Result of the most recent endCall; it stays at failure until endCall runs.
     */
    public ResultCode endCallStatus = ResultCode.ENUM_FAILURE;
    /**
     * Camera controller whose surface is unset in releaseVideoWindow and on disconnect; the
     * disconnect branch also sets it to null.
     */
    public CameraController2 videoWindowHandler = null;
    /**
     * Camera hook registered through setCameraInterface and set to null on disconnect. The
     * TX_STARTED preview and startCameraOnForeground check it for null, while restartPreview and
     * setPreviewOrientation do not.
     */
    public KodCameraInterface cameraInterface = null;
    public CallStatusListener statusListener;
    /**
     * Kept up to date by the CameraManager availability callback from the constructor. Every event
     * for any camera id overwrites it, so the latest event wins. startMediaTransmission and the
     * makeVideoCall methods refuse to proceed while it is true.
     */
    public boolean cameraUnavailable = false;
    /**
     * Only written and read through setVideoEnabled and isVideoEnabled in this class.
     */
    public boolean videoEnabled = false;
    /**
     * Deferred end-call tone, posted on mainHandler from the disconnect branch with a delay.
     */
    public final Runnable endCallToneRunnable = new Runnable() {
        @Override
        public void run() {
            // Any exception is caught here, because an exception escaping a main-looper Runnable
            // would terminate the app's main thread.
            try {
                AppLogger.log(logTag, "---- handlerEndCallTone thread ------");
                /* Play end call tone.*/
                DroidApiManager.getInstance().playInCallTones(25L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void setVideoEnabled(boolean videoEnabled){
        this.videoEnabled = videoEnabled;
    }

    /**
     * Starts an ad hoc group video call. The cache entry is built before dialling, because
     * startCall checks that cachedPresenceArray is non-null and writes the returned videoCallId
     * into its entry at index 0.
     */
    public final void makeAdhocGroupCall(final String[] participants, final int callType, final String name) {
        try {
            // A fresh array replaces any earlier cache, so the one entry added below is the one at
            // index 0.
            GlobalSettings.cachedPresenceArray = new JSONArray();
            JSONObject gmobject = new JSONObject();
            gmobject.put("displayName", name);
            // Set MDN value to "" as there is no MDN exist for adhoc group call
            gmobject.put("mdn", "");
            gmobject.put("originatorName", "");
            // Stores the enum's integer value, not the enum itself, so readers of the cache get a
            // plain number.
            gmobject.put("callType", JSONObjectData.VideoCallType.ENUM_VIDEO_CALL_TYPE_ADHOC_GROUP_VIDEO.getValue());
            GlobalSettings.cachedPresenceArray.put(gmobject);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        // The native dial is wrapped rather than made here, so initiateCall decides when it runs
        // and which videoOnly value it gets.
        CallStarter starter = new CallStarter() {
            @Override
            public String createCall(Boolean videoOnly) {
                return getCallsInterface(VideoCallHandler.this).makeAdhocVideoCall(participants, callType, videoOnly);
            }
        };
        initiateCall(starter);
    }

    /**
     * Same flow as makeAdhocGroupCall. The only difference is that participantsList is stored in
     * the cached entry under "participants"; the native dial still receives just the participants
     * array.
     */
    public final void makeGroupCallWithParticipants(final String[] participants, final int callType, final String name, final JSONArray participantsList) {
        try {
            GlobalSettings.cachedPresenceArray = new JSONArray();
            JSONObject gmobject = new JSONObject();
            gmobject.put("displayName", name);
            // Set MDN value to "" as there is no MDN exist for adhoc group call
            gmobject.put("mdn", "");
            gmobject.put("originatorName", "");
            gmobject.put("callType", JSONObjectData.VideoCallType.ENUM_VIDEO_CALL_TYPE_ADHOC_GROUP_VIDEO.getValue());
            gmobject.put("participants", participantsList);
            GlobalSettings.cachedPresenceArray.put(gmobject);
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        CallStarter starter = new CallStarter() {
            @Override
            public String createCall(Boolean videoOnly) {
                return getCallsInterface(VideoCallHandler.this).makeAdhocVideoCall(participants, callType, videoOnly);
            }
        };
        initiateCall(starter);
    }

    /**
     * Starts a private video call. The cached mdn keeps only the part after the first '+': "+4711"
     * is cached as "4711", "12+34" as "34", and a number without '+' is cached unchanged.
     */
    public final void makePrivateCall(final String mdn, final String name, final int callType) {

        try {
            // With a null mdn, indexOf throws before the cache is replaced, and the catch below
            // keeps the previous cachedPresenceArray; the starter is still built and run with the
            // null mdn.
            int plusIndex = mdn.indexOf('+');
            GlobalSettings.cachedPresenceArray = new JSONArray();
            JSONObject gmobject = new JSONObject();
            gmobject.put("displayName", name);
            if (plusIndex != -1) {
                gmobject.put("mdn", mdn.substring(plusIndex+1));
            } else {
                gmobject.put("mdn", mdn);
            }
            gmobject.put("originatorName", "");
            gmobject.put("callType", JSONObjectData.VideoCallType.ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO.getValue());
            // Private calls carry an empty groupId, so every cached entry from this path has the
            // same keys as the group-call entries.
            gmobject.put("groupId", "");
            GlobalSettings.cachedPresenceArray.put(gmobject);
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        CallStarter starter = new CallStarter() {
            @Override
            public String createCall(Boolean videoOnly) {
                // The third argument is forwarded unchanged as callType. When reached through
                // makeVideoCall2, it holds that method's isFPO value.
                return getCallsInterface(VideoCallHandler.this).makePrivateVideoCall(mdn, name, callType, videoOnly);
            }
        };
        initiateCall(starter);
    }

    public long getCallIdValue() {
        return callId;
    }

    /**
     * Turns native video statistics on or off. The native error code is only logged and no UI
     * notification follows, so callers learn nothing about a failure.
     */
    public void setVideoStatsEnabled(boolean enable) {
        try {
            AppLogger.log(logTag, "Entering setVideoStatsEnabled. :" + enable);
            // The boolean becomes the short flag the native call expects: true gives 1 and false
            // gives 0.
            short videoStatsEnable = (short) (enable ? 1 : 0);
            SWIGTYPE_p__KN_ERROR KN_error = CdeApi.new_KN_ERROR();
            CdeApi.KN_EnableStatsForVideoCall(videoStatsEnable, KN_error);
            // The native call reports its result through the KN_ERROR pointer allocated above, and
            // get_enum_KN_ERROR reads it back as an int; every native request in this class uses
            // the same pattern.
            int errorCode = CdeApi.get_enum_KN_ERROR(KN_error);
            AppLogger.log(logTag, "setVideoStatsEnabled. error code: " + errorCode);
        } catch (Exception e) {
            AppLogger.log(logTag, "Exception while setting the audio mode" + e.getMessage());
        }
    }

    /**
     * Looks up the calls service afresh on each call and casts it to CallsInterface2; the
     * disconnect branch and endCall cast the same service type to CallsInterface instead.
     */
    public final CallsInterface2 getCallsInterface() {

        return (CallsInterface2) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE);
    }

    /*
     * Start or stop the stream for a video call.
     * @param streamOption 0 start the stream 1 stop the stream.
     */
    public void startStopStream(int streamOption, String callIdValue) {

        // Any streamOption other than 0 or 1 only logs and does nothing else.
        AppLogger.log(logTag, "startStopStream. Stream mode %d, videocallId %s", streamOption, callIdValue);
        if (streamOption == 0) {
            startMediaTransmission(callIdValue);
        } else if (streamOption == 1) {
            endMediaTransmission(callIdValue);
        }
    }

    /**
     * Rejects the incoming video call.
     *
     * @param videoCallId
     */
    public void declineVideoCall(String videoCallId) {
        if (null == videoCallId) {
            return;
        }
        try {
            SWIGTYPE_p__KN_ERROR KN_error = CdeApi.new_KN_ERROR();
            AppLogger.log(logTag, "CDE onVideoCallDeclined - Long.decode(callId) : " + Long.decode(videoCallId));
            AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_CALL, AppLogger.TAG_REQUEST, "CALLED " + "onVideoCallDeclined");
            CdeApi.KN_RejectVideoCall(Long.decode(videoCallId), KN_error);
            int errorCode = CdeApi.get_enum_KN_ERROR(KN_error);
            AppLogger.info(logTag, "onVideoCallDeclined: " + errorCode);
            AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_SUCCESS, AppLogger.TAG_RESPONSE, "RETURNED " + "onVideoCallDeclined" + "--> errorCode:"
                    + errorCode);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Republishes the feature bits when asked, or when an earlier attempt failed. Example:
     * refreshBwcState(true) fails and sets the pending flag; a later refreshBwcState(false)
     * retries, and its success clears the flag.
     */
    public void refreshBwcState(boolean publishFeatureSet) {

        if(publishFeatureSet || bwcUpdatePending) {
            if(!CdeLifecycleManager.getInstance().configureFeatureBits()) {
                bwcUpdatePending = true;
                AppLogger.log(logTag, "BWC FS failed to update");
            } else {
                bwcUpdatePending = false;
                AppLogger.log(logTag, "BWC FS successfully updated");
            }
        }
    }

    /**
     * Records a newly dialled call. The id is decoded before the try block, so a malformed string
     * throws NumberFormatException to the caller, while a null id does nothing at all. On success
     * it notifies the UI that the call was initiated and makes sure the cellular-call receiver is
     * registered.
     */
    public final void processCallSuccess2(String callIdString) {
        AppLogger.log(logTag, "processCallSuccess : "+callIdString);
        if (callIdString != null) {
            callId = Long.decode(callIdString);
            try {
                JSONObject eventData = new JSONObject();
                eventData.put("videoCallId", callId);
                UIController.getEventDispatcher().getVideoCallNotifier().notifyCallInitiated(eventData);
            } catch (Exception exp) {
                AppLogger.log(logTag, "processCallSuccess() Exception !!!" + exp.getMessage());
            }
            // Registration happens here rather than in the constructor, so the receiver is
            // attached only once a call has actually been placed; later calls return early.
            registerGsmCallListener2();
        }

    }

    /**
     * Asks the native layer to start sending media. Camera availability is checked first: if the
     * camera is unavailable, the UI is notified and the call is ended using the stored callId
     * field, not callIdValue. A request made while TX is already started is then ignored.
     */
    public void startMediaTransmission(String callIdValue) {
        try {
            AppLogger.log(logTag, "requestStartMediaTransmission - Long.decode(callId) : " + Long.decode(callIdValue));
            if(cameraUnavailable) {
                notifyVideoCallDisconnectToUI2(callId, DisconnectReason.DISCONNECT_REASON_CAMRERA_UNAVAILABLE.getCode());
                // endCall goes through the calls service, and its result is also kept in
                // endCallStatus.
                endCall(callId);
                return;
            }
            if (PttAppState.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {
                AppLogger.log(logTag, "TX already started. Ignoring the request");
                return;
            }
            if (null == callIdValue) {
                return;
            }
            SWIGTYPE_p__KN_ERROR KN_error = CdeApi.new_KN_ERROR();
            AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_CALL, AppLogger.TAG_REQUEST, "CALLED " + "requestStartMediaTransmission");
            CdeApi.KN_StartMediaTransmissionReq(Long.decode(callIdValue), KN_error);
            int errorCode = CdeApi.get_enum_KN_ERROR(KN_error);
            AppLogger.log(logTag, "requestStartMediaTransmission: " + errorCode);
            // swigToEnum turns the raw int into a KN_ERROR, so the check compares enum constants
            // rather than numbers.
            if (KN_ERROR.swigToEnum(errorCode) != KN_ERROR.KN_SUCCESS) {
                JSONObject jsonParentObject = new JSONObject();
                jsonParentObject.put("videoCallId", callIdValue);
                AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_FAILURE, AppLogger.TAG_RESPONSE, "RETURNED " +
                        "requestStartMediaTransmission" + "--> errorCode:" + errorCode);
                // On failure the UI gets the caller's original id string under videoCallId, not
                // the decoded number.
                UIController.getEventDispatcher().getVideoCallNotifier().notifyMediaTransmissionFailed(jsonParentObject);
            } else {
                AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_SUCCESS, AppLogger.TAG_RESPONSE, "RETURNED " + "requestStartMediaTransmission" + "--> errorCode:" + errorCode);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Asks the native layer to stop sending, but only while PttAppState reports TX_STARTED; in
     * every other state it logs and returns. A native failure is reported to the UI just as in
     * startMediaTransmission.
     */
    public void endMediaTransmission(String callIdValue) {
        try {
            AppLogger.log(logTag, "requestEndMediaTransmission - Long.decode(callId) : " + Long.decode(callIdValue));
            if (PttAppState.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {
                if (null != callIdValue) {
                    SWIGTYPE_p__KN_ERROR KN_error = CdeApi.new_KN_ERROR();
                    AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_CALL, AppLogger.TAG_REQUEST, "CALLED " + "requestEndMediaTransmission");
                    CdeApi.KN_EndMediaTransmissionReq(Long.decode(callIdValue), KN_error);
                    int errorCode = CdeApi.get_enum_KN_ERROR(KN_error);
                    AppLogger.log(logTag, "requestEndMediaTransmission: " + errorCode);
                    if (KN_ERROR.swigToEnum(errorCode) != KN_ERROR.KN_SUCCESS) {

                        JSONObject jsonParentObject = new JSONObject();
                        jsonParentObject.put("videoCallId", callIdValue);
                        AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_FAILURE, AppLogger.TAG_RESPONSE, "RETURNED " +
                                "requestEndMediaTransmission" + "--> errorCode:" + errorCode);
                        UIController.getEventDispatcher().getVideoCallNotifier().notifyMediaTransmissionFailed(jsonParentObject);
                    } else {
                        AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_SUCCESS, AppLogger.TAG_RESPONSE, "RETURNED " + "requestEndMediaTransmission" + "--> errorCode:" + errorCode);
                    }
                }
            } else {
                AppLogger.log(logTag, "TX not started. Ignoring the request");
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    /**
     * Chooses its source by transmission state. RX_INIT or RX_STARTED reads the stored bitrate,
     * TX_STARTED reads the stored width, and any other state, including UNKNOWN after a
     * disconnect, returns 0.
     */
    public int getVideoRate() {
        if (PttAppState.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_INIT
                || PttAppState.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_STARTED) {
            return PttAppState.getInstance().getVideoBitrate();
        } else if (PttAppState.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {
            return PttAppState.getInstance().getVideoWidth();
        }

        return 0;
    }

    /**
     * Paired with getVideoRate and chosen by the same states. RX_INIT or RX_STARTED reads the
     * stored fps, TX_STARTED reads the stored height, and any other state returns 0.
     */
    public int getVideoRateSecondary() {
        if (PttAppState.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_INIT
                || PttAppState.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_STARTED) {
            return PttAppState.getInstance().getVideoFps();
        } else if (PttAppState.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {
            return PttAppState.getInstance().getVideoHeight();
        }

        return 0;
    }

    /**
     * Handles a ringing incoming video call. The JSON built here is cached in cachedContactsArray,
     * which is also the payload the notifier receives. callId is stored even when the JSON is
     * null; in that case the ringing state, alert and UI notification are skipped, but the sub
     * display and external camera steps below still run.
     */
    @Override
    public void onIncomingVideoCall(String mdnId, String nickname, String groupId,
                                 long callId, CallType4 callType, String groupName, KN_MCVDEO_PRIV_ANSWER_MODE videoMode) {

        CallSetupHelper.getInstance().prepareIncomingCall();
        GlobalSettings.keyStoreError = true;

        JSONArray jsoArray = JSONObjectData.getInComingVideoCallJson(mdnId, nickname, groupId, callId, callType, groupName, videoMode);
        GlobalSettings.cachedContactsArray = jsoArray;
        // Stored before the null check, so a later accept, decline or disconnect for this id finds
        // it in callId.
        this.callId = callId;
        if(null != jsoArray) {
            // blastToneSupported is set to true just before it is tested, so on this path the
            // incoming alert starts and apnFrameworkForDevice is cleared.
            GlobalSettings.blastToneSupported = true;
            PttAppState.getInstance().updateActiveCallType(CallType.CALL_TYPE_VIDEO_RINGING,true);
            if (GlobalSettings.blastToneSupported) {
                UIController.getEventDispatcher().startIncomingCallAlert();
                GlobalSettings.apnFrameworkForDevice = false;
            }
            if (AudioLoudnessManager.AudioApis.getInstance().isEnhanceAudioSupported()) {
                AudioLoudnessManager.AudioApis.getInstance().setPttCallStatus(AudioLoudnessManager.pttCallStatus);
            }
            AppLogger.trace(AppLogger.TAG_RECEIVER, AppLogger.TAG_EVENT, AppLogger.TAG_INCOMING, "CALLED " + "RECEIVER_VIDEO_CALL_INCOMING" + ". callId:" + this.callId);
            UIController.getEventDispatcher().getVideoCallNotifier().notifyIncomingVideoCall(GlobalSettings.cachedContactsArray);
        }
        // The secondary display is updated only when it is supported, the sensor is enabled, it is
        // not suppressed and a service handler exists; all four conditions must hold.
        if(FeatureFlags.subLcdSupported && GlobalSettings.sensorEnabled && !FeatureFlags.subLcdSuppressed && null != ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler()) {
            ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler().showIncomingVideoCall(callType,mdnId);
        }

        // false marks this as a normal call; the pull-request handler passes true for the same
        // hook.
        if(ExternalCamera.getInstance() != null) {
            ExternalCamera.getInstance().handleIncomingVideoCall(callId, false);
        }

    }

    /**
     * Asks the native layer to start receiving media for the given id and returns at once on null.
     * The error code is logged and traced only, and the UI is not told about a failure.
     */
    public void requestReceiveMediaTransmission(String callIdValue) {
        if (null == callIdValue) {
            return;
        }
        try {
            SWIGTYPE_p__KN_ERROR KN_error = CdeApi.new_KN_ERROR();
            AppLogger.log(logTag, "requestReceiveMediaTransmission - Long.decode(callId) : " + Long.decode(callIdValue));
            AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_CALL, AppLogger.TAG_REQUEST, "CALLED " + "requestReceiveMediaTransmission");
            CdeApi.KN_ReceiveMediaTransmission(Long.decode(callIdValue), KN_error);
            int errorCode = CdeApi.get_enum_KN_ERROR(KN_error);
            AppLogger.info(logTag, "requestReceiveMediaTransmission: " + errorCode);
            AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_SUCCESS, AppLogger.TAG_RESPONSE, "RETURNED " + "requestReceiveMediaTransmission" + "--> errorCode:" + errorCode);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Handles an incoming pull request in the same way as onIncomingVideoCall but with a different
     * JSON builder. Unlike that method, it does not store callid in the callId field and does not
     * set keyStoreError. It can also vibrate the device.
     */
    @Override
    public void onIncomingVideoPullRequest(String mdnId, String nickname, String groupId,
                                 long callid, CallType4 callType, String groupName, KN_MCVDEO_PRIV_ANSWER_MODE videoMode) {
        AppLogger.log(logTag, "Enering handleIncomingVideoPullRequest");
        CallSetupHelper.getInstance().prepareIncomingCall();

        JSONArray jsoArray = JSONObjectData.getIncomingPrivateVideoJson(mdnId, nickname, groupId, callid, callType, groupName, videoMode);
        GlobalSettings.cachedContactsArray = jsoArray;
        if(null != jsoArray) {
            GlobalSettings.blastToneSupported = true;
            PttAppState.getInstance().updateActiveCallType(CallType.CALL_TYPE_VIDEO_RINGING,true);
            if (GlobalSettings.blastToneSupported) {
                UIController.getEventDispatcher().startIncomingCallAlert();
                GlobalSettings.apnFrameworkForDevice = false;
            }
            if (AudioLoudnessManager.AudioApis.getInstance().isEnhanceAudioSupported()) {
                AudioLoudnessManager.AudioApis.getInstance().setPttCallStatus(AudioLoudnessManager.pttCallStatus);
            }
            AppLogger.trace(AppLogger.TAG_RECEIVER, AppLogger.TAG_EVENT, AppLogger.TAG_INCOMING, "CALLED " + "RECEIVER_VIDEO_PULL_REQUEST");
            UIController.getEventDispatcher().getVideoCallNotifier().notifyPullRequest(GlobalSettings.cachedContactsArray);

            //Vibrate on call ringing depending on the setting.
            if(SettingsManager.getInstance().isVibrateCallEnabled()
                    && (!APIAgent.getInstance().getRingerProfile().equals(silentName)
                    || GlobalSettings.getInstance().getRingerMode() == 2)){

                // Reached only when vibration for calls is enabled and either the ringer profile
                // is not "Silent" or the ringer mode equals 2. For example, a "Silent" profile
                // with ringer mode 2 still vibrates, while "Silent" with any other mode does not.
                DroidApiManager.getInstance().vibrateDevice(1000);
            }
        }
        if (FeatureFlags.subLcdSupported && GlobalSettings.sensorEnabled && !FeatureFlags.subLcdSuppressed
                && ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler() != null) {
            ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler().showIncomingPullRequest(mdnId);
        }
        if(ExternalCamera.getInstance() != null) {
            // true tells the external camera this id belongs to a pull request rather than a
            // normal call.
            ExternalCamera.getInstance().handleIncomingVideoCall(callid, true);
        }
    }

    /**
     * Entry point for native status callbacks. It records callId first, then runs the synchronized
     * updater, then tells the status listener. updateVideoCallStatus catches its own exceptions,
     * so the listener is called even when that update stopped partway.
     */
    @Override
    public void onVideoCallStatusChange(long callId, CallStatus callStatus,
                                        KN_VIDEO_TRANSMISSION_STATUS status, KN_VIDEO_TRANSMISSION_STATUS_REASON reason,
                                        UserMode userMode, int reasonCode,
                                        String callInfo) {
        this.callId = callId;
        AppLogger.log(logTag, "---- onVideoCallStatusChange: " + callId + " ---- callStatus:" + callStatus.getValue());
        AppLogger.trace(AppLogger.TAG_CALL, AppLogger.TAG_STATUS, AppLogger.TAG_RESPONSE, "---- onVideoCallStatusChange: " + callId + " ---- callStatus:" + callStatus.getValue());
        updateVideoCallStatus(callId, callStatus, status, reason, userMode, reasonCode, callInfo);

        if (statusListener != null) {
            statusListener.onCallStatusChanged(callId, callStatus);

        }
    }

    /**
     * Sends the UI a disconnect payload for a call that failed locally. isCameraBlocked is written
     * as false and then overwritten with true only for the camera-unavailable reason code.
     * isFPOActive mirrors APIAgent.callActive.
     */
    public void notifyVideoCallDisconnectToUI2(long callIdValue, int reasonCode) {
        try {
            JSONObject jsonParentObject = new JSONObject();
            jsonParentObject.put("videoCallId", callIdValue);
            jsonParentObject.put("reason", reasonCode);
            jsonParentObject.put("isCameraBlocked", false);
            if (reasonCode == DisconnectReason.DISCONNECT_REASON_CAMRERA_UNAVAILABLE.getCode()) {
                jsonParentObject.put("isCameraBlocked", true);
            }
            jsonParentObject.put("isFPOActive", APIAgent.callActive);
            if (DeviceCapabilities2.isRealWearDevice()) {
                // Resetting the stored orientation to unknown here matches the same step in the
                // disconnect branch of updateVideoCallStatus.
                KodCamera2.currentOrientation = DeviceOrientation.ENUM_UNKNOWN;
                AppLogger.log(logTag, "Setting Orientation to unknown for realwear device");
            }
            UIController.getEventDispatcher().getVideoCallNotifier().notifyCallDisconnected(jsonParentObject);
        } catch (JSONException exp) {
            AppLogger.log(logTag, "notifyVideoCallDisconnectToUI() Exception !!!" + exp.getMessage());
        }

    }

    /**
     * Clears per-call cached data and PttAppState flags and sets callId back to -1. Because
     * cachedPresenceArray becomes null, a later startCall reaches its error path unless a make
     * method has rebuilt the cache first.
     */
    public final void resetAppRestartData() {
        AppLogger.log(logTag, "Inside ResetAppRestartData");
        // Remove the cached Data
        GlobalSettings.cachedContactsArray = null;
        GlobalSettings.cachedPresenceArray = null;
        GlobalSettings.lastCdeSyncTime = 0;

        PttAppState.getInstance().setKeepAlive(false);
        PttAppState.getInstance().setSpeakerVolume(0);
        PttAppState.getInstance().setMicGain(0);
        PttAppState.getInstance().setVideoSharingOn(false);
        PttAppState.getInstance().setDrxEnabled(false);
        PttAppState.getInstance().setStreamPaused(false);
        PttAppState.getInstance().resetVideoDefaults();
        PttAppState.getInstance().setHideSurfaceView(false);
        callId = -1;
    }

    /**
     * mute or unMute the video call on MIC.
     *
     * @param muteMode  1 - mute, 0 - unMute
     * @param videoCallId id of the video call
     */
    public void muteUnMuteVideoMic(int muteMode, String videoCallId) {
        try {

            // Long.decode runs here before the null check below, so it applies to any id that
            // reaches this point.
            AppLogger.log(logTag, "muteUnMuteVideoMic - callId: %d, mutemode:%d : ",Long.decode(videoCallId),muteMode);
            if (PttAppState.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {
                if(null == videoCallId) {
                    return;
                }
                // The mode is inverted for the native call. muteMode 1 gives value 0: 0 is sent to
                // KN_MuteMicForVideo, stored as mic gain, and on success reported as muteStatus 0.
                // muteMode 0 gives 1 throughout, and so does any value other than 0 or 1.
                int value = 0;
                if (muteMode == 0) {
                    value = 1;
                } else {
                    value = 0;
                }
                SWIGTYPE_p__KN_ERROR KN_error = CdeApi.new_KN_ERROR();
                AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_CALL, AppLogger.TAG_REQUEST, "CALLED " + "muteUnMuteVideoMic");
                CdeApi.KN_MuteMicForVideo(Long.decode(videoCallId), (short)value, KN_error);

                // Error handling.
                int errorCode = CdeApi.get_enum_KN_ERROR(KN_error);
                AppLogger.log(logTag, "muteUnMuteVideoMic: " + errorCode);
                // Send the status to UI if the request performed successfully.
                JSONObject jsonParentObject = new JSONObject();
                jsonParentObject.put("videoCallId", videoCallId);

                // Mic gain is written before the error code is examined, so it holds the requested
                // value on both the success and the failure path.
                PttAppState.getInstance().setMicGain(value);


                if (KN_ERROR.swigToEnum(errorCode) != KN_ERROR.KN_SUCCESS) {
                    AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_FAILURE, AppLogger.TAG_RESPONSE, "RETURNED " +
                            "muteUnMuteVideoMic" + "--> errorCode:" + errorCode);
                    UIController.getEventDispatcher().getVideoCallNotifier().notifyMuteFailed(jsonParentObject);
                } else {
                    jsonParentObject.put("muteStatus", value);
                    AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_SUCCESS, AppLogger.TAG_RESPONSE, "RETURNED " + "muteUnMuteVideoMic" + "--> errorCode:" + errorCode);
                    UIController.getEventDispatcher().getVideoCallNotifier().notifyMuteStatus(jsonParentObject);

                }

            } else {
                AppLogger.log(logTag, "TX not started. Ignoring the request");
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Pauses or resumes the speaker for a received stream, and acts only while PttAppState reports
     * RX_STARTED. The same inversion is used as for the mic: pauseMode 0 sends 1, and any other
     * value sends 0.
     */
    public void pauseSpeakerForVideo(int pauseMode, String videoCallId) {
        try {

            AppLogger.log(logTag, "pauseSpeakerForVideo - callId: %d, pause mode:%d : ",Long.decode(videoCallId),pauseMode);
            if (PttAppState.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_STARTED) {
                if(null == videoCallId) {
                    AppLogger.log(logTag, "pauseSpeakerForVideo - videoCallId is null. returning");
                    return;
                }
                int value = 0;
                if (pauseMode == 0) {
                    value = 1;
                } else {
                    value = 0;
                }
                SWIGTYPE_p__KN_ERROR KN_error = CdeApi.new_KN_ERROR();
                AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_CALL, AppLogger.TAG_REQUEST, "CALLED " + "PauseSpeakerForVideo");
                CdeApi.KN_PauseSpeakerForVideo(Long.decode(videoCallId), (short)value, KN_error);

                // Error handling.
                int errorCode = CdeApi.get_enum_KN_ERROR(KN_error);
                AppLogger.log(logTag, "PauseSpeakerForVideo: " + errorCode);
                // Send the status to UI if the request performed successfully.
                JSONObject jsonParentObject = new JSONObject();
                jsonParentObject.put("videoCallId", videoCallId);
                // Speaker volume is written with the requested value before the native result
                // decides which notification the UI gets.
                PttAppState.getInstance().setSpeakerVolume(value);
                if (KN_ERROR.swigToEnum(errorCode) != KN_ERROR.KN_SUCCESS) {
                    AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_FAILURE, AppLogger.TAG_RESPONSE, "pauseSpeakerForVideo" + errorCode);
                    UIController.getEventDispatcher().getVideoCallNotifier().notifySpeakerPauseFailed(jsonParentObject);
                } else {
                    jsonParentObject.put("speakerStatus", value);
                    AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_SUCCESS, AppLogger.TAG_RESPONSE, "pauseSpeakerForVideo" + errorCode);
                    UIController.getEventDispatcher().getVideoCallNotifier().notifySpeakerStatus(jsonParentObject);

                }
            } else {
                AppLogger.log(logTag, "RX not started. Ignoring the request");
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Listens for the two cellular call actions; registers once, later call setups return early.
     */
    public final void registerGsmCallListener2() {
        AppLogger.log(logTag, "registerGsmCallListener()");
        // The flag becomes true only after registerReceiver returns without throwing, so a failed
        // attempt is tried again on the next call setup; nothing in this class clears it.
        if (gsmCallReceiverRegistered) {
            return;
        }
        try {
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("com.fenmezo.ui.action.incoming_cellular_call");
            localIntentFilter.addAction("com.fenmezo.ui.action.cellular_call_ended");
            BroadcastHelper.registerReceiver(context, gsmCallReceiver, localIntentFilter);
            gsmCallReceiverRegistered = true;
        } catch (Exception exp) {
            exp.printStackTrace();
            AppLogger.log(logTag, "unRegisterGsmCallListener() >> Error! " + exp.getMessage());
        }
    }

    /**
     * Guards registerGsmCallListener2 so the receiver is registered at most once per handler
     * instance.
     */
    private boolean gsmCallReceiverRegistered = false;

    // Receiver registered for cellular call events.
    public final BroadcastReceiver gsmCallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            try {
                paramIntent.getAction();
            } catch (Exception exp) {
                AppLogger.logException(logTag, exp);
            }
        }
    };

    /**
     * Turns one native status into app state and UI notifications, branching on callStatus. It is
     * synchronized on this handler, so callbacks from different threads are applied one at a time.
     * Every payload starts with videoCallId, and a status that matches no branch does nothing
     * beyond logging.
     */
    public final synchronized void updateVideoCallStatus(long callIdValue, CallStatus callStatus,
                                                    KN_VIDEO_TRANSMISSION_STATUS status, KN_VIDEO_TRANSMISSION_STATUS_REASON reason,
                                                    UserMode userMode, int reasonCode,
                                                    String callInfo) {
        try {
            AppLogger.log(logTag, "Entering updateVideoCallStatus");
            // callInfo is only read by the floor-change branch, where it becomes the talker name.
            String talkerName = callInfo;
            JSONObject parentJsonObject = new JSONObject();
            parentJsonObject.put("videoCallId", callIdValue);

            if (callStatus == CallStatus.ENUM_CONNECTED) {
            	// Once connected, call setup is no longer in progress, and the sync time is
            	// stamped with the wall-clock time.
            	GlobalSettings.getInstance().setCallSetupInProgress(false);
                GlobalSettings.lastCdeSyncTime = System.currentTimeMillis();
                parentJsonObject.put("cameraId", 0);
                parentJsonObject.put("userType", userMode.getValue());
                PttAppState.getInstance().setCallActive(true);
                UIController.getEventDispatcher().getVideoCallNotifier().notifyCallConnected(parentJsonObject);
                // The web view is attached only when web view sharing is enabled and a camera view
                // exists; otherwise the connect handling ends with the notification above.
                if (GlobalSettings.getInstance().isWebViewShareEnabled()) {
                	WebView webView = ServiceRegistry.AnalyticsHubHolder.getInstance().getWebView();
                	if (ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView() != null) {
                		ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().attachWebView(webView);
                	}
                }
            } else if (callStatus == CallStatus.ENUM_DISCONNECTED) {
                // Disconnect handling: first last-call info, then tones, then teardown of video
                // state, then the secondary display and the framework event.
                GlobalSettings.apnPrefSet=false;
                CallSessionTracker.getInstance().reset();
                String lastTalkerName = null;
                if (FeatureFlags.lastCallInfoEnabled) {
                    // The last-call info held by UIController.lock is cleared to invalid, null and
                    // unknown first. It keeps those values unless the else branch below fills them
                    // in.
                    CallType4 lastCallType = CallType4.ENUM_INVALID_CALL_TYPE;
                    UIController.lock.setCallType(lastCallType);
                    UIController.lock.setName(null);
                    CallDirection lastDirection = CallDirection.ENUM_DIR_UNKNOWN;
                    UIController.lock.setDirection(lastDirection);
                    if (ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView() != null) {
                        ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().onCallEnding();
                    }
                    APIAgent.getInstance().updatePreference(679927L);

                    ClientType clientType = GlobalSettings.getInstance().getMainActivityClass();
                    // The condition is (A and B) or C. A: the client is not one of the two radio
                    // types, or restore mode is off. B: the client is not handset or
                    // cross-carrier, or no call is in progress. C: priority call mode with a
                    // pending UI event. Example: a handset client with a call in progress and no
                    // priority mode makes B false and C false, so the else branch fills the
                    // last-call info.
                    if ((clientType != ClientType.ENUM_PTT_RADIO_HANDSET && clientType != ClientType.ENUM_PTT_RADIO_CROSS_CARRIER
                            || !GlobalSettings.isRestoreMode())
                            && (clientType != ClientType.ENUM_HANDSET_CLIENT && clientType != ClientType.ENUM_CROSS_CARRIER_CLIENT
                            || !PttAppState.getInstance().isCallInProgress())
                            || APIAgent.getInstance().isPriorityCallMode() && UIEventStateMachine.getInstance().isEventPending()) {
                        GlobalSettings.updateUserMode(false);
                    } else {
                        // Update the last call details shown on the UI.
                        int lastCachedGroupCallType = -1;
                        String lastCachedMdn;
                        if(!GlobalSettings.isRestoreMode()) {
                            if (GlobalSettings.cachedGroupsArray != null) {
                                // Only index 0 is read: the groups cache takes precedence and
                                // marks the call as received, while the favorites cache marks it
                                // as dialled. An empty array throws JSONException, which the outer
                                // catch takes, so the rest of the disconnect handling is skipped.
                                lastCachedMdn = GlobalSettings.cachedGroupsArray.getJSONObject(0).getString("displayName");
                                lastCachedGroupCallType = GlobalSettings.cachedGroupsArray.getJSONObject(0).getInt("callType");
                                UIController.lock.setDirection(CallDirection.ENUM_RECEIVED);
                            } else if (GlobalSettings.cachedFavoritesArray != null) {
                                lastCachedMdn = GlobalSettings.cachedFavoritesArray.getJSONObject(0).getString("displayName");
                                lastCachedGroupCallType = GlobalSettings.cachedFavoritesArray.getJSONObject(0).getInt("callType");
                                UIController.lock.setDirection(CallDirection.ENUM_DIALLED);
                            } else {
                                lastCachedMdn = null;
                            }
                        } else {
                            // In restore mode the last-call details come from the cached settings
                            // object instead of the groups or favorites caches.
                            JSONObject settingsObject = GlobalSettings.cachedSettingsObject;
                            if(settingsObject != null) {
                                lastCachedMdn = settingsObject.getString("displayName");
                                lastCachedGroupCallType = GlobalSettings.cachedSettingsObject.getInt("callType");
                                lastDirection = CallDirection.ENUM_RECEIVED;
                            } else {
                                lastCachedMdn = null;
                            }
                        }

                        // Maps the cached type: 1 gives a private call, 2 a pre-arranged group
                        // call and 3 an ad hoc group call. Any other value, including the starting
                        // -1 when nothing was cached, keeps ENUM_INVALID_CALL_TYPE.
                        switch (lastCachedGroupCallType) {
                            case 1:
                                lastCallType = CallType4.ENUM_ONE_TO_ONE_PRIVATE_CALL;
                                break;
                            case 2:
                                lastCallType = CallType4.ENUM_PRE_ARRANGED_GROUP_CALL;
                                break;
                            case 3:
                                lastCallType = CallType4.ENUM_ADHOC_GROUP_CALL;
                                break;
                        }

                        UIController.lock.setCallType(lastCallType);
                        UIController.lock.setName(lastCachedMdn);
                        UIController.lock.setDirection(lastDirection);
                        if (ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView() != null) {
                            ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().refreshLastCallInfo();
                        }
                    }
                }

                // The call-initiation tone flag is cleared only when no call is either in progress
                // or initiating, so a disconnect during another call's setup leaves it as it is.
                if((PttAppState.getInstance().isCallInProgress() || PttAppState.getInstance().isCallInitiating() ) == false) {
                    APIAgent.isCallInitiationTonePlaying = false;
                }
                // The disconnect payload adds the native reason code and the raw SWIG values of
                // the transmission status and reason.
                parentJsonObject.put("reason", reasonCode);
                parentJsonObject.put("transmissionStatus", status.swigValue());
                parentJsonObject.put("transmissionReason", reason.swigValue());
                parentJsonObject.put("isFPOActive", APIAgent.callActive);
                AppLogger.log(logTag, "videoCallDisconnected: " + parentJsonObject.toString());
                if(DeviceCapabilities2.isRealWearDevice()) {
                    KodCamera2.currentOrientation = DeviceOrientation.ENUM_UNKNOWN;
                    AppLogger.log(logTag, "Setting Orientation to unknown for realwear device");
                }
                UIController.getEventDispatcher().getVideoCallNotifier().notifyCallDisconnected(parentJsonObject);
                if (ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView() != null) {
                	ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().onCallDisconnected();
                	
                }
                // The end tone plays only when IMS is not restricted, restore mode is off and the
                // calls service reports no other active call.
                CallsInterface br = (CallsInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE);
                /* Play end call tone. */
                if (!GlobalSettings.imsRestricted && !GlobalSettings.isRestoreMode() && !br.isOtherCallActive()) {
                    DroidApiManager.getInstance().playInCallTones(-1);
                }

                PttAppState.getInstance().setCallActive(false);
                GlobalSettings.blastToneSupported = false;
                if (AudioLoudnessManager.AudioApis.getInstance().isEnhanceAudioSupported()) {
                    AudioLoudnessManager.AudioApis.getInstance().setPttCallStatus(AudioLoudnessManager.videoCallStatus);
                }
                PttAppState.getInstance().setHideSurfaceView(false);
                // The surface is unset before the reference is dropped, so the controller releases
                // its view first.
                if (videoWindowHandler != null) {
                    videoWindowHandler.unsetSurfaceView();
                    videoWindowHandler = null;
                }
                cameraInterface = null;
                if(videoSourceList != null) {
                    if(videoSourceList.isPresented()) {
                        videoSourceList.dismissVideoSourceSelectionMenu();
                    }
                    videoSourceList = null;
                }
                // Resetting to "Back Camera" makes the next call start on the source that
                // cameraIdFromName maps to index 0.
                VideoSourceManager.getInstance().setActiveSource("Back Camera");
                // Both the local field and PttAppState return to UNKNOWN, so transmission-gated
                // methods such as mute, pause and end media ignore requests until a new status
                // arrives.
                transmissionStatus = KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_UNKNOWN;
                PttAppState.getInstance().setTransmissionStatus(transmissionStatus);
                PttAppState.getInstance().setVideoWindowAttached(false);
                if (ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView() != null) {
                    ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().resetView();
                }
                
                // Runs after the UI was notified, so the disconnect payload still carries the real
                // id, while callId reads -1 from here on.
                resetAppRestartData();
                if(FeatureFlags.subLcdSupported && GlobalSettings.sensorEnabled && !FeatureFlags.subLcdSuppressed &&
                        null != ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler()) {
                    ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler().setCallState(1);
                    // If another call is still in progress, the secondary display shows an
                    // end-call prompt naming the talker taken from index 0 of the groups cache, or
                    // of the favorites cache when the groups cache is null; resetAppRestartData
                    // does not clear either cache.
                    if (PttAppState.getInstance().isCallInProgress()) {
                        if (GlobalSettings.cachedGroupsArray != null) {
                            lastTalkerName = GlobalSettings.cachedGroupsArray.getJSONObject(0).getString("displayName");
                        } else if (GlobalSettings.cachedFavoritesArray != null) {
                            lastTalkerName = GlobalSettings.cachedFavoritesArray.getJSONObject(0).getString("displayName");
                        }
                        ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler().setSoftKeyText(AppConfig2.getInstance().getString("str_sub_lcd_end_call"));
                        ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler().setSubText("");
                        ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler().setTitleText(AppConfig2.getInstance().getString("str_ptt_call"));
                        ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler().setLabelText(AppConfig2.getInstance().getString("str_idl_talker_name"));
                        ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler().setTalkerName(lastTalkerName);
                        ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler().refreshDisplay(1);
                    }
                }

                // Notify the framework that the video call was disconnected.
                if ((!APIAgent.getInstance().isPriorityCallMode()
                        || (PttAppState.getInstance().isCallRinging() && !AppState.getInstance().isActive())
                        || (AppState.getInstance().isActive() && !APIAgent.getInstance().isPriorityCallMode()))
                        && (reasonCode != 486 && reasonCode != 487)
                        && null != ServiceRegistry.AnalyticsHubHolder.getInstance().getCallbackHandler()) {

                    // The condition reduces to: priority call mode is off, or the call was ringing
                    // while the app was inactive. Reason codes 486 and 487 never post, and nothing
                    // is posted without a callback handler.
                    ServiceRegistry.AnalyticsHubHolder.getInstance().getCallbackHandler().postEvent(ServiceEvent.ENUM_VIDEO_CALL_DISCONNECTED);
                }
                // For the blink app the end call tone is played with a delay.
                if(context.getPackageName().equals("com.blink.ptt") &&
                        (reasonCode == 200 || reasonCode == 411 || reasonCode == 480)){
                    // Only for one specific package name and reason codes 200, 411 or 480. Any
                    // pending tone post is removed first, so two quick disconnects leave a single
                    // tone post due after a 300 ms delay.
                    mainHandler.removeCallbacks(endCallToneRunnable);
                    mainHandler.postDelayed(endCallToneRunnable,300);
                    AppLogger.log(logTag, "handler video EndCallTone  played for blink"
                            + " with 500ms post delay ");
                }
            } else if (callStatus == CallStatus.ENUM_DIALING) {
                // Dialing marks the call as video ringing with the blast tone enabled, and the
                // stored video ringing status as false.
                GlobalSettings.blastToneSupported = true;
                PttAppState.getInstance().updateActiveCallType(CallType.CALL_TYPE_VIDEO_RINGING,true);
                JSONObjectData.setVideoCallRingingStatus(false);
                if (AudioLoudnessManager.AudioApis.getInstance().isEnhanceAudioSupported()) {
                    AudioLoudnessManager.AudioApis.getInstance().setPttCallStatus(AudioLoudnessManager.pttCallStatus);
                }
            } else if (callStatus == CallStatus.ENUM_RINGING) {

                // When the remote side is ringing, the stored ringing status becomes true and the
                // call is counted as active before it connects.
                GlobalSettings.blastToneSupported = false;
                JSONObjectData.setVideoCallRingingStatus(true);
                if (AudioLoudnessManager.AudioApis.getInstance().isEnhanceAudioSupported()) {
                    AudioLoudnessManager.AudioApis.getInstance().setPttCallStatus(AudioLoudnessManager.pttCallStatus);
                }
                
               
                UIController.getEventDispatcher().getVideoCallNotifier().notifyCallRinging(parentJsonObject);
                PttAppState.getInstance().setCallActive(true);
            } else if (callStatus == CallStatus.ENUM_FLOOR_CHANGE) {

                // Floor change: the UI payload carries the user mode, the raw transmission status
                // and reason, the call status and the talker name.
                AppLogger.log(logTag, "ENUM_FLOOR_CHANGE: " + status.swigValue());
                parentJsonObject.put("userType", userMode.getValue());
                parentJsonObject.put("transmissionStatus", status.swigValue());
                parentJsonObject.put("transmissionReason", reason.swigValue());
                parentJsonObject.put("callStatus", callStatus.getValue());
                // A null talker name is sent as an empty string, so the UI always gets a string
                // value.
                String nameString = talkerName != null ? talkerName : "";
                parentJsonObject.put("talkerInfo", nameString);

                AppLogger.log(logTag, "------ KN_OnVideoCallStatusChangeCB " +
                		"updateVideoTransmissionStatus data %s--talker name is %s------------", parentJsonObject.toString(), talkerName);
                UIController.getEventDispatcher().getVideoCallNotifier().notifyTransmissionStatus(parentJsonObject);
                // This publishes the field's current value before the branches below replace it. A
                // status none of them handles leaves PttAppState holding the previous transmission
                // status.
                PttAppState.getInstance().setTransmissionStatus(transmissionStatus);
                JSONObjectData.setVideoTalkerInfo(nameString);

                // Sending started: the camera view switches to preview only when a camera
                // interface is registered and a view exists. A pending video-sharing flag is
                // consumed by showing the video once, and the orientation is pushed when the
                // device supports it.
                if (status == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {
                	AppLogger.log(logTag, "TX started set the preview");
                    transmissionStatus = status;
                    PttAppState.getInstance().setTransmissionStatus(transmissionStatus);
                    if (cameraInterface != null && ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView() != null) {
                    	ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().setWindowType(StatusEvent.ENUM_VIDEO_WINDOW_PREVIEW);
                    	ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().showPreview();
                    }
                    if(PttAppState.getInstance().isVideoSharingOn()) {
                    	if (ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView() != null) {
                            ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().showVideo();
                        }
                    	PttAppState.getInstance().setVideoSharingOn(false);
                    }
                    if (DeviceCapabilities2.isTxOrientationSupported()) {
                        updateVideoTxOrientation();
                    }
                } else if (status == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_STARTED
                	|| status == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_INIT) {
                	AppLogger.log(logTag, "RX started set the active call flag");
                	PttAppState.getInstance().setCallActive(true);
                    transmissionStatus = status;
                    PttAppState.getInstance().setTransmissionStatus(transmissionStatus);
                    // The DRX flag makes the render window type be set only on the first RX status
                    // after each reset; ended, revoked or reconnecting states clear the flag
                    // again.
                    if (!PttAppState.getInstance().isDrxEnabled()) {
                    	if (ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView() != null) {
                    		ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().setWindowType(StatusEvent.ENUM_VIDEO_WINDOW_RENDER);
                    	}
                        PttAppState.getInstance().setDrxEnabled(true);
                    }
                    // RX_INIT shows the video if it is not already shown, and may show it again to
                    // consume a pending video-sharing flag set by the reconnecting branch.
                    if (status == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_INIT) {
                		if (!PttAppState.getInstance().isVideoViewShown()) {
                			if (ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView() != null) {
                				ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().showVideo();
                			}
                		}
                    	if(PttAppState.getInstance().isVideoSharingOn()) {
                        	if (ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView() != null) {
                                ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().showVideo();
                            }
                        	PttAppState.getInstance().setVideoSharingOn(false);
                        }
                	}
                } else if (status == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_ENDED
                   || status == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_ENDED
                   || status == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_FLOOR_REVOKE) {
                	// Ended or revoked transmission puts the view into its waiting state and
                	// clears the DRX flag, so the next RX status sets the render window again.
                	AppLogger.log(logTag, "RX/TX Ended or KN_TRANSMISSION_FLOOR_REVOKE happened.");
                    transmissionStatus = status;
                    PttAppState.getInstance().setTransmissionStatus(transmissionStatus);
                    if (ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView() != null) {
                    	ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().onTransmissionEnded();
                    }
                    if (ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView() != null) {
                    	ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().showWaitingState(true);
                    }
                    AppInitManager.getInstance().clearStatusText();
                    PttAppState.getInstance().setDrxEnabled(false);
                } else if (status == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_VIDEO_CALL_RECONNECTING) {
                	AppLogger.log(logTag, "KN_TRANSMISSION_VIDEO_CALL_RECONNECTING.");
                    transmissionStatus = status;
                    PttAppState.getInstance().setTransmissionStatus(transmissionStatus);
                    if (ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView() != null) {
                    	ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().showWaitingState(true);
                    }
                    AppInitManager.getInstance().clearStatusText();
                    PttAppState.getInstance().setDrxEnabled(false);
                    // Setting video sharing on here means the next TX_STARTED or RX_INIT shows the
                    // video and then clears this flag.
                    PttAppState.getInstance().setVideoSharingOn(true);

                    // Play the chirp tone during bearer drop
                    if (SettingsManager.getInstance().isChirpToneEnabled() && ((DeviceCapabilities2.isCdeAudioDevice() && PttAppState.getInstance().isReconnectToneAllowed())
                            || (!DeviceCapabilities2.isCdeAudioDevice() && !DroidApiManager.getInstance().isAudioBusy()))) {
                        // Initialize the audio mode in CDE
                        DeviceCapabilities2.initAudioMode();
                        // Play the Chirp tone
                        DroidApiManager.getInstance().playInCallTones(4);
                        // The chirp needs the setting enabled, plus either a CDE audio device that
                        // allows the reconnect tone, or a non-CDE device whose audio is not busy;
                        // the CDE audio mode is initialized before the tone plays.
                        GlobalSettings.chirpTonePlayed = true;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("videoCallId", callIdValue);
                        jsonObject.toString();
                    } catch (Exception e) {
                        AppLogger.log(logTag, "Exception in reconnectingVideoCallCB " + e.getMessage());
                    }
                } else if (status == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_VIDEO_CALL_SESSION_REFRESH_IND) {
                	// A session refresh marks the video window as detached; it counts as attached
                	// again only after setVideoWindow runs.
                	AppLogger.log(logTag, "KN_TRANSMISSION_VIDEO_CALL_SESSION_REFRESH_IND");
                    transmissionStatus = status;
                    PttAppState.getInstance().setTransmissionStatus(transmissionStatus);
                    PttAppState.getInstance().setVideoWindowAttached(false);
                } else if (status == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_STOPPING_TX){
                    // While sending is being stopped, the view shows its waiting state; the later
                    // TX_ENDED status goes through the ended branch above.
                    transmissionStatus = status;
                    PttAppState.getInstance().setTransmissionStatus(transmissionStatus);
                    if (ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView() != null) {
                        ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().showWaitingState(true);
                    }
                }

            } else if (callStatus == CallStatus.ENUM_RECONNECTING_CALL) {

                // A reconnecting call is reported through the group handler with callId and an
                // empty suppServCallType, and the transmission state is left unchanged.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("callId", callIdValue);
                    jsonObject.put("suppServCallType", "");
                    UIController.getEventDispatcher().getGroupHandler().notifyReconnecting(jsonObject);
                } catch (Exception e) {
                    AppLogger.log(logTag, "Exception in reconnectingCallCB " + e.getMessage());
                }
            } else if (callStatus == CallStatus.ENUM_CONNECTION_RESTORED) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("callId", callIdValue);
                    // bearerType is added only when the bearer-type feature flag is on, so UI code
                    // must treat the key as optional.
                    if (FeatureFlags.bearerTypeSupported) {
                      jsonObject.put("bearerType", PttAppState.getInstance().getBearerType());
                    }
                    jsonObject.put("suppServCallType", "");
                    UIController.getEventDispatcher().getGroupHandler().notifyReconnected(jsonObject);
                } catch (Exception e) {
                    AppLogger.log(logTag, "Exception in reconnectingCompleteCB " + e.getMessage());
                }
            }
        } catch (JSONException e) {
            AppLogger.log(logTag, "---" + e.getMessage());
        } catch (Exception exp) {
            AppLogger.log(logTag, "Exception " + exp.getMessage());
        }
        AppLogger.log(logTag, "------ Exiting updateVideoCallStatus -----");
    }

    public void setCameraInterface(KodCameraInterface kodCameraInterface) {
        cameraInterface = kodCameraInterface;
    }

    /**
     * cameraInterface is used without a null check, so call this and setPreviewOrientation only
     * after setCameraInterface and before a disconnect clears it.
     */
    public void restartPreview() {
        cameraInterface.restartPreview();
    }

    public void setPreviewOrientation(){
        cameraInterface.setPreviewOrientation();
    }

    public void onAppBackground() {
        if (PttAppState.getInstance().isVideoCallActive()) {
            if (PttAppState.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {
                AppLogger.log(logTag, "App went to background. Stop the camera");
            }
        }
    }

    /**
     * Restarts the camera only when a video call is active, TX has started, the app is in the
     * foreground and a camera interface exists. The preview restarts before the camera, and
     * exceptions are logged rather than rethrown.
     */
    public void startCameraOnForeground() {
        try {
            if (PttAppState.getInstance().isVideoCallActive()) {
                if (PttAppState.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {
                    if(GlobalSettings.appInForeground) {
                        AppLogger.log(logTag, "App came to foreground. Start the camera");
                        if (cameraInterface != null) {
                            cameraInterface.restartPreview();
                            cameraInterface.restartCamera();
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.log(logTag, "Exception in startCamera:" + e.getMessage());
        }
    }

    /**
     * Sends the resume request with callId narrowed to int and with no state check. It does not
     * clear the stream-paused flag, which only resetAppRestartData resets.
     */
    public void requestStreamResume() {
        AppLogger.log(logTag, "App came to foreground. Requesting for stream resume.");
        AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_SUCCESS, AppLogger.TAG_REQUEST, "CALLED " + "stopStreamOnPause");
        CdeApi.KN_ResumeVideoOnAppFG((int) callId);
    }

    /**
     * Only with an active video call, the paused flag is set before the native pause request is
     * sent.
     */
    public void pauseStreamOnBackground() {
        if (PttAppState.getInstance().isVideoCallActive()) {
            AppLogger.log(logTag, "App went to background. Requesting for stopping stream.");
            AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_SUCCESS, AppLogger.TAG_REQUEST, "CALLED " + "stopStreamOnPause");
            PttAppState.getInstance().setStreamPaused(true);
            CdeApi.KN_PauseVideoOnAppBG((int) callId);
        }
    }

    /**
     * Passes the view's Surface to the native layer as the render window when the feature flag is
     * on, then marks the window as attached. surfaceView must be non-null.
     */
    public void setVideoWindow(SurfaceView surfaceView) {
        if (FeatureFlags.videoWindowSupported) {

            AppLogger.log(logTag, "Passing the SurfaceView handler to CDE. KN_setVideoWindow.");
            WindowHandle handle = new WindowHandle();
            handle.setWindow(surfaceView.getHolder().getSurface());

            CdeApi.KN_setVideoWindow((int) callId, KN_VIDEO_WINDOW_TYPE.MC_VIDEO_WINDOW_TYPE_RENDER, handle);
            PttAppState.getInstance().setVideoWindowAttached(true);
        }
    }

    /**
     * Acts only with an active call whose TX has started; videoWindowHandler must already be set
     * through setVideoWindowSurface.
     */
    public void releaseVideoWindow() {
        if (PttAppState.getInstance().isVideoCallActive()) {
            if (PttAppState.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {
                videoWindowHandler.unsetSurfaceView();

            }
        }
    }

    /**
     * Sends the same native end request as endMediaTransmission, but only while PttAppState
     * reports RX_STARTED, so it ends a stream this device is receiving.
     */
    public void forceEndMediaReceive(String callIdValue) {
        try {
            AppLogger.log(logTag, "supervisorOverrride - Long.decode(callId) : " + Long.decode(callIdValue));
            if (PttAppState.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_STARTED) {
                if (null == callIdValue) {
                    return;
                }
                SWIGTYPE_p__KN_ERROR KN_error = CdeApi.new_KN_ERROR();
                AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_CALL, AppLogger.TAG_REQUEST, "CALLED " + "requestEndMediaTransmission");
                CdeApi.KN_EndMediaTransmissionReq(Long.decode(callIdValue), KN_error);
                int errorCode = CdeApi.get_enum_KN_ERROR(KN_error);
                AppLogger.log(logTag, "requestEndMediaTransmission: " + errorCode);
                if (KN_ERROR.swigToEnum(errorCode) != KN_ERROR.KN_SUCCESS) {

                    JSONObject jsonParentObject = new JSONObject();
                    jsonParentObject.put("videoCallId", callIdValue);
                    AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_FAILURE, AppLogger.TAG_RESPONSE, "RETURNED " +
                            "requestEndMediaTransmission" + "--> errorCode:" + errorCode);
                    UIController.getEventDispatcher().getVideoCallNotifier().notifyMediaTransmissionFailed(jsonParentObject);
                } else {
                    AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_SUCCESS, AppLogger.TAG_RESPONSE, "RETURNED " + "requestEndMediaTransmission" + "--> errorCode:" + errorCode);
                }
            } else {
                AppLogger.log(logTag, "RX not started. Ignoring the request");
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Ends the call through the calls service using the decimal string of the id. The result is
     * stored in endCallStatus and returned, and success or failure is only logged.
     */
    public ResultCode endCall(long callIdValue) {
        
        CallsInterface cs = (CallsInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE);
        endCallStatus = cs.endCall(Long.toString(callIdValue));
        if (ResultCode.ENUM_SUCCESS == endCallStatus) {
            AppLogger.log(logTag, "End call error code is SUCCESS.");
            AppLogger.trace(AppLogger.TAG_CALL, AppLogger.TAG_STATUS, AppLogger.TAG_RESPONSE, "----- End call error code is SUCCESS.");
        } else {
            AppLogger.log(logTag, "End call error code is FAILURE.");
            AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_FAILURE, AppLogger.TAG_RESPONSE, "----- End call error code is FAILURE.");

        }
        return endCallStatus;
    }

    public void setVideoWindowSurface(CameraController2 cameraController) {
        videoWindowHandler = cameraController;
    }

    /**
     * Lazily creates the shared handler on first use; later calls return the same instance.
     */
    public static VideoCallHandler getInstance() {
        if(instance == null)
            instance = new VideoCallHandler();
        return instance;
    }

    /**
     * Registers this object as the video call status observer and reads the app context. new
     * Handler() binds the camera callback to the calling thread's looper, so the constructor must
     * run on a thread that has one.
     */
    public VideoCallHandler() {
        UIController.getEventDispatcher().setVideoCallStatusObserver(this);
        context = APIAgent.getInstance().getContext();

        // On models whose name contains either string, no availability callback is registered, so
        // cameraUnavailable stays false there.
        if(!Build.MODEL.contains("sq80x") && !Build.MODEL.contains("VanGogh")) {
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            cameraManager.registerAvailabilityCallback(new CameraManager.AvailabilityCallback() {
                @Override
                public void onCameraAvailable(String cameraId) {
                    super.onCameraAvailable(cameraId);
                    AppLogger.log(logTag, "onCameraAvailable: " + cameraId);
                    setCameraUnavailable(VideoCallHandler.this, false);
                }
                @Override
                public void onCameraUnavailable(String cameraId) {
                    super.onCameraUnavailable(cameraId);
                    AppLogger.log(logTag, "onCameraUnavailable: " + cameraId);
                    setCameraUnavailable(VideoCallHandler.this, true);
                }
            }, new Handler());
        }
        else {
            AppLogger.log(logTag, "Not Calling CameraManger Services for Taurus and Vangogh");
        }
    }

    /**
     * When the external camera service is connected, the external camera decides whether the call
     * starts and passes its connection result, which becomes startCall's videoOnly flag. Otherwise
     * the call starts now with videoOnly false.
     */
    public final void initiateCall(CallStarter call) {
        if (null != ExternalCamera.getInstance() && ExternalCamera.getInstance().getServiceState() == ExternalCamera.ConnectionState.CONNECTED) {
            ExternalCamera.getInstance().initiateVideoCall((isConnected) -> {
                return startCallFromStarter(this, call, isConnected);
            });
        } else {
            startCall(call, false);
        }
    }

    /**
     * Runs the deferred dial. A null id or a null cache sends the calls service's last error to
     * handleCallError and returns false. Otherwise the id is written into the cached entry, the
     * call is recorded, and when videoOnly is false the active source is reset to "Back Camera".
     */
    public final boolean startCall(CallStarter starter, boolean videoOnly) {
        String videoCallId = starter.createCall(videoOnly);
        if (null == videoCallId || (null == GlobalSettings.cachedPresenceArray)) {
            handleCallError(getCallsInterface().getLastError());
            return false;
        }
        try {
            // The id is stored as the native layer returned it, so the cached entry and the UI
            // both see the same string.
            GlobalSettings.cachedPresenceArray.getJSONObject(0).put("videoCallId", videoCallId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        processCallSuccess2(videoCallId);
        if(!videoOnly) {
            VideoSourceManager.getInstance().setActiveSource("Back Camera");
        }
        return true;
    }
    
    /**
     * Starts a video call to a stored group. The cached entry carries the groupId with an empty
     * mdn, and isFPO is passed through to the native dial.
     */
    public final void makeVideoGroupCall(String groupId,String groupName, int isFPO) {
        try {
            GlobalSettings.cachedPresenceArray = new JSONArray();
            JSONObject gmobject = new JSONObject();
            gmobject.put("displayName", groupName);
            gmobject.put("mdn", "");
            gmobject.put("originatorName", "");
            gmobject.put("callType", JSONObjectData.VideoCallType.ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO.getValue());
            gmobject.put("groupId", groupId);
            GlobalSettings.cachedPresenceArray.put(gmobject);
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        CallStarter starter = new CallStarter() {
            @Override
            public String createCall(Boolean videoOnly) {
                return getCallsInterface(VideoCallHandler.this).makeGroupVideoCall(groupId, groupName, isFPO,videoOnly);
            }
        };
        initiateCall(starter);
    }

    /**
     * Maps a dial error to a disconnect reason, notifies the UI and clears the call data.
     * KN_INVALID_SIZE and KN_INVALID_MEMBER share one reason, and any unlisted error maps to
     * DISCONNECT_REASON_UNKNOWN.
     */
    public final void handleCallError(KN_ERROR KN_error) {
        int value = 0;
        switch (KN_error) {
            case KN_MEMBER_OFFLINE:
                value = DisconnectReason.DISCONNECT_REASON_CALL_TO_AN_OFFLINE_USER.getCode();
                break;
            case KN_MEMBER_DND:
                value = DisconnectReason.DISCONNECT_REASON_CALL_TO_A_DND_USER.getCode();
                break;
            case KN_INVALID_SIZE:
            case KN_INVALID_MEMBER:
                value = DisconnectReason.DISCONNECT_REASON_CALL_TO_A_NON_FENMEZO_USER.getCode();
                break;
            case KN_CANNOT_CALL_TO_SELF_MDN:
                value = DisconnectReason.DISCONNECT_REASON_CANNOT_CALL_TO_SELF.getCode();
                break;
            case KN_HIGHER_PRIORITY_CALL_PENDING:
                value = DisconnectReason.DISCONNECT_REASON_HIGH_PRIORITY_CALL_INCOMING.getCode();
                break;
            case KN_NETWORK_ERROR:
                value = DisconnectReason.DISCONNECT_REASON_TEMPORARY_FAILURE.getCode();
                break;
            default:
                value = DisconnectReason.DISCONNECT_REASON_UNKNOWN.getCode();
                break;
        }

        // Uses the callId field, so for a dial that never got an id the UI receives whatever id
        // remains, -1 after an earlier reset.
        notifyVideoCallDisconnectToUI2(callId, value);
        resetAppRestartData();
    }

    /**
     * Sends the screen orientation only while TX has started. The four listed values map to native
     * orientations; -1, or any other value such as 2, leaves UNKNOWN and nothing is sent, and
     * nothing is sent while callId is -1.
     */
    public void updateVideoTxOrientation() {
        AppLogger.log(logTag, "Entering upDateVideoTXOrientation");
        if (PttAppState.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {
            int orientation = APIAgent.getInstance().getScreenOrientation();
            // 0 LANDSCAPE, 8 LANDSCAPE_REVERSE, 1 PORTRAIT, 9 PORT_REVERSE
            KN_MCVDEO_TX_ORIENTATION KN_orientation = KN_MCVDEO_TX_ORIENTATION.KN_MCVDEO_TX_ORIENTATION_UNKNOWN;
            if( orientation != -1) {
                if (orientation == 1) {
                    KN_orientation = KN_MCVDEO_TX_ORIENTATION.KN_MCVDEO_TX_ORIENTATION_PORTRAIT;
                } else if (orientation == 9) {
                    KN_orientation = KN_MCVDEO_TX_ORIENTATION.KN_MCVDEO_TX_ORIENTATION_PORTRAIT_UPSIDEDOWN;
                } else if (orientation == 0) {
                    KN_orientation = KN_MCVDEO_TX_ORIENTATION.KN_MCVDEO_TX_ORIENTATION_LANDSCAPE_LEFT;
                } else if (orientation == 8) {
                    KN_orientation = KN_MCVDEO_TX_ORIENTATION.KN_MCVDEO_TX_ORIENTATION_LANDSCAPE_RIGHT;
                }
                if (callId != -1 && KN_orientation != KN_MCVDEO_TX_ORIENTATION.KN_MCVDEO_TX_ORIENTATION_UNKNOWN) {
                    try {
                        CdeApi.KN_VideoCallSetTXOrientation((int) callId, KN_orientation);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Accepts a call on a worker thread, so the native call never runs on the caller's thread. On
     * failure it only traces, and the UI gets no notification. On success it stamps the sync time,
     * marks the call active, notifies the UI and, except for pull requests, shows the video.
     */
    public void acceptVideoCall(String callIdValue, int isPullRequest) {
        Thread acceptCall = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SWIGTYPE_p__KN_ERROR KN_error = CdeApi.new_KN_ERROR();
                    AppLogger.log(logTag, "CDE onVideoCallAccepted - Long.decode(callId) : " + Long.decode(callIdValue));
                    AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_CALL, AppLogger.TAG_REQUEST, "CALLED " + "onVideoCallAccepted");
                    // The accept is flagged as private (1) only when an external camera exists and
                    // its connection state is CONNECTED; otherwise 0 is sent.
                    short isPrivate = (ExternalCamera.getInstance() != null && ExternalCamera.getInstance().getConnectionState() == ExternalCamera.ConnectionState.CONNECTED) ? (short)1 : (short)0;
                    CdeApi.KN_AcceptVideoCall(Long.decode(callIdValue), KN_error, isPrivate);
                    int errorCode = CdeApi.get_enum_KN_ERROR(KN_error);
                    AppLogger.info(logTag, "KN_AcceptVideoCall: " + errorCode);
                    AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_SUCCESS, AppLogger.TAG_RESPONSE, "RETURNED " + "onVideoCallAccepted" + "--> errorCode:" + errorCode);

                    JSONObject jsonParentObject = new JSONObject();
                    jsonParentObject.put("videoCallId", callIdValue);
                    if (KN_ERROR.swigToEnum(errorCode) != KN_ERROR.KN_SUCCESS) {
                        AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_FAILURE, AppLogger.TAG_RESPONSE, "RETURNED " +
                                "onVideoCallAccepted" + "--> errorCode:" + errorCode);
                    } else {
                        GlobalSettings.lastCdeSyncTime = System.currentTimeMillis();
                    	PttAppState.getInstance().setCallActive(true);
                    	// The ringing flag is set only when last-call info is enabled and priority
                    	// call mode is off.
                    	if(FeatureFlags.lastCallInfoEnabled) {
                    		if (APIAgent.getInstance().isPriorityCallMode() == false) {
                    			PttAppState.getInstance().setVideoCallRinging(true);
                    		}
                    	}
                        AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_SUCCESS, AppLogger.TAG_RESPONSE, "RETURNED " + "onVideoCallAccepted" + "--> errorCode:" + errorCode);
                        UIController.getEventDispatcher().getVideoCallNotifier().notifyCallAccepted(jsonParentObject);
                        if (FeatureFlags.subLcdSupported && GlobalSettings.sensorEnabled && null != ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler()) {
                            ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler().setSoftKeyText(AppConfig2.getInstance().getString("str_sub_lcd_end_call"));
                            ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler().setSubText("");
                            ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler().refreshDisplay(1);
                        }
                        // Only for a normal call (isPullRequest 0) is the remote video shown right
                        // after accepting.
                        if (isPullRequest == 0) {
                            if (ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView() != null) {
                                ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().showVideo();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // This checks the network state, not the connection or service state used elsewhere. For a
        // pull request with that state CONNECTED, the external camera receives the unstarted
        // thread and decides when it runs.
        if(isPullRequest != 0 && ExternalCamera.getInstance() != null
                && ExternalCamera.getInstance().getNetworkState() == ExternalCamera.ConnectionState.CONNECTED) {
            ExternalCamera.getInstance().acceptIncomingPullRequest(acceptCall);
        } else {
            acceptCall.start();
        }
    }
    
    /**
     * Places an ad hoc group call with an explicit participant list. If the camera is unavailable,
     * the UI is notified on a separate thread and nothing is dialled. Otherwise the dial runs on a
     * single-thread executor; shutdown still lets the submitted task finish, and the executor's
     * thread then ends.
     */
    public void makeVideoCallFromParticipants(final int callType, final String[] callIds, final String groupId,
                              final String groupName, final int isFPO, final JSONArray array) {
        if(cameraUnavailable) {
            Thread callErrorThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    notifyVideoCallDisconnectToUI2(getCallId(VideoCallHandler.this), DisconnectReason.DISCONNECT_REASON_CAMRERA_UNAVAILABLE.getCode());
                    AppLogger.trace(AppLogger.TAG_CALL, AppLogger.TAG_FAILURE, AppLogger.TAG_INCOMING, "CAMERA_UNAVAILABLE.");
                }
            });
            callErrorThread.start();
            return;
        }
        if(null != ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView()) {
             ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().prepareForCall();
        }
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.execute(new Runnable() {
            @Override
            public void run() {
                AppLogger.log(logTag, "MakeCall Thread Priority:" + Thread.currentThread().getPriority());
                if(FeatureFlags.subLcdSupported && GlobalSettings.sensorEnabled && !FeatureFlags.subLcdSuppressed && null != ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler()) {
                    ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler().showOutgoingVideoCall(callType, groupName);
                }
               switch (callType) {
                   case 3:
                       // Only callType 3 is handled. isFPO is passed into the callType parameter
                       // of makeGroupCallWithParticipants, and groupName becomes the display name.
                       startGroupCallWithParticipants(VideoCallHandler.this, callIds,isFPO,groupName,array);
                       break;
                   default:
                       AppLogger.log(logTag, "makeVideoCall() >> Invalid call type value!");
               }
            }
        });
        service.shutdown();
        
    }

    /**
     * Chooses the dial by callType on a background executor: 1 dials a private call with groupId
     * as the number and groupName as the name, 2 a stored group and 3 an ad hoc group. Any other
     * value is only logged. The camera check works as in makeVideoCallFromParticipants.
     */
    public void makeVideoCall2(final int callType, final String[] callIds, final String groupId,
                              final String groupName, final int isFPO) {
        AppLogger.log(logTag, "Entering makeVideoCall");
        if(cameraUnavailable) {
            Thread callErrorThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    notifyVideoCallDisconnectToUI2(getCallId(VideoCallHandler.this), DisconnectReason.DISCONNECT_REASON_CAMRERA_UNAVAILABLE.getCode());
                    AppLogger.trace(AppLogger.TAG_CALL, AppLogger.TAG_FAILURE, AppLogger.TAG_INCOMING, "CAMERA_UNAVAILABLE.");
                }
            });
            callErrorThread.start();
            return;
        }
        if(null != ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView()) {
             ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().prepareForCall();
        }
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.execute(new Runnable() {
            @Override
            public void run() {
                AppLogger.log(logTag, "MakeCall Thread Priority:" + Thread.currentThread().getPriority());
                if(FeatureFlags.subLcdSupported && GlobalSettings.sensorEnabled && !FeatureFlags.subLcdSuppressed && null != ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler()) {
                    ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler().showOutgoingVideoCall(callType, groupName);
                }
               switch (callType) {
                   case 1:
                       makePrivateCallStatic(VideoCallHandler.this, groupId,groupName,isFPO);
                       break;
                   case 2:
                       makeGroupCallStatic(VideoCallHandler.this, groupId,groupName,isFPO);
                       break;
                   case 3:
                       makeAdhocGroupCallStatic(VideoCallHandler.this, callIds,isFPO,groupName);
                       break;
                   default:
                       AppLogger.log(logTag, "makeVideoCall() >> Invalid call type value!");
               }
            }
        });
        service.shutdown();
    }

    /**
     * Static forwarders like this one let the anonymous Runnables above reach the instance methods
     * through an explicit handler argument.
     */
    public static void makePrivateCallStatic(VideoCallHandler videoCallHandler, String mdn, String remoteMDNName, int isFpo) {
        videoCallHandler.makePrivateCall(mdn,remoteMDNName,isFpo);
    }

    public static void makeGroupCallStatic(VideoCallHandler videoCallHandler, String groupID, String groupName, int isFpo) {
        videoCallHandler.makeVideoGroupCall(groupID,groupName,isFpo);
    }

    public static void makeAdhocGroupCallStatic(VideoCallHandler videoCallHandler, String[] callid, int callType, String remoteMDNName) {
        videoCallHandler.makeAdhocGroupCall(callid,callType,remoteMDNName);
    }

    public static void startGroupCallWithParticipants(VideoCallHandler videoCallHandler, String[] participants, int callType, String remoteMDNName, JSONArray participantsList)
    {
        videoCallHandler.makeGroupCallWithParticipants(participants,callType,remoteMDNName,participantsList);
    }

    /**
     * Does nothing when the type is unchanged. Moving to or from None republishes the feature bits
     * first. The type is then stored, and a background thread either releases the external camera
     * for None or constructs the device object for one of the two supported types.
     */
    public void setExternalCameraType(DeviceType externalCameraType) {
        AppLogger.log(logTag, "setUserSelectedExtCam: " + externalCameraType);
        if(this.externalCameraType != externalCameraType) {
            if(this.externalCameraType == DeviceType.None || externalCameraType == DeviceType.None) {
                 refreshBwcState(true);
            }
            this.externalCameraType = externalCameraType;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(externalCameraType == DeviceType.None) {
                        if(ExternalCamera.getInstance() != null) {
                            ExternalCamera.getInstance().release();
                        }
                    }
                    else if(externalCameraType == DeviceType.Edesix) {
                        new EdesixCamera(getContext(VideoCallHandler.this));
                    }
                    else if(externalCameraType == DeviceType.WatchGuard) {
                        new wgv300();
                    }
                }
            }).start();
        }
    }

    public static VideoSourceList getVideoSourceList(VideoCallHandler videoCallHandler) {
        return videoCallHandler.videoSourceList;
    }

    /**
     * Picks a new camera source. With fewer than two sources it only logs; with exactly two it
     * switches straight to the inactive one; with more it toggles a selection menu. Example with
     * two sources: active "Back Camera" and inactive "Front Camera" gives
     * runSwitchCamera(attributes, 1).
     */
    public void switchCamera2(int attributes) {
        int discoveredCameraCount = VideoSourceManager.getInstance().getAvailableSourceCount();
        if (discoveredCameraCount < 2) {
            AppLogger.log(logTag, "switchCamera(): No other available camera (cameraCount=%d)", discoveredCameraCount);
        } else if (discoveredCameraCount == 2) {
            VideoSource inactive = VideoSourceManager.getInstance().getInactiveSource();
            if (inactive != null) {
                String inactiveCameraId = inactive.getId();
                AppLogger.log(logTag, "switchCamera(): auto selected camera %s", inactiveCameraId);
                // The native switch runs on its own thread, so the active source below is updated
                // right after the switch starts, without waiting for it to finish.
                runSwitchCamera(attributes, cameraIdFromName(inactiveCameraId));
                VideoSourceManager.getInstance().setActiveSource(inactiveCameraId);
            }
        } else {
            if (videoSourceList == null) {
                videoSourceList = new VideoSourceList(context);
            }


            if(!videoSourceList.isPresented()) {
                // getCameraView() is used without a null check, so a camera view must exist
                // whenever more than two sources are available.
                videoSourceList.presentVideoSourceSelectionMenu(ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().getMenuAnchor(),
                        new VideoSourceList.VideoSourceListSelection() {
                            @Override
                            public void onVideoSourceSelected(String videoSourceId) {
                                AppLogger.log(logTag, "switchCamera(): user selected camera %s", videoSourceId);
                                // Do not re-select the active source
                                VideoSource activeSource = VideoSourceManager.getInstance().getCurrentActiveSource();
                                // Choosing the source that is already active only closes the menu,
                                // so no redundant native switch is made.
                                if (activeSource != null && videoSourceId != null && videoSourceId.equals(activeSource.getId())) {
                                    getVideoSourceList(VideoCallHandler.this).dismissVideoSourceSelectionMenu();
                                } else {
                                    // Any source name other than "Back Camera" or "Front Camera"
                                    // maps to index 2.
                                    runSwitchCameraStatic(VideoCallHandler.this, attributes, cameraIndexOf(videoSourceId));
                                    VideoSourceManager.getInstance().setActiveSource(videoSourceId);

                                    // Give the switch time to take effect before closing the menu
                                    new Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                                getVideoSourceList(VideoCallHandler.this).dismissVideoSourceSelectionMenu();
                                        }
                                    }, 100);

                                }
                            }
                        });
            } else {
                videoSourceList.dismissVideoSourceSelectionMenu();
            }
        }
    }

    /**
     * Performs the same null and visibility checks as dismissVideoSourceMenu, so either one is
     * safe to call when no menu exists.
     */
    public void dismissSourceMenuIfShown()
    {
        if(videoSourceList != null) {
            if(videoSourceList.isPresented()) {
                videoSourceList.dismissVideoSourceSelectionMenu();
            }
        }
    }
    public void dismissVideoSourceMenu() {
        if (videoSourceList != null) {
            if(videoSourceList.isPresented()) {
                videoSourceList.dismissVideoSourceSelectionMenu();
            }
        }
    }

    /**
     * Only forwards to the external camera when one exists; otherwise it does nothing.
     */
    public void dismissPendingCall() {
        if(ExternalCamera.getInstance() != null) {
            ExternalCamera.getInstance().dismissPendingVideoCall();
        }
    }

    /**
     * Sets the native dual-audio mode and saves it as the audio interaction type only on success.
     * The cast to short wraps values outside its range: 65537 is sent as 1, while the unwrapped
     * 65537 is what gets saved.
     */
    public void setDualAudioMode(int mode) {
        try {
            AppLogger.log(logTag, "Entering setDualAudioModeForSameTalker. Audio mode:" + mode);
            short interdetedAudio = (short) mode;
            SWIGTYPE_p__KN_ERROR KN_error = CdeApi.new_KN_ERROR();
            CdeApi.KN_DualAudioForSameTalker(interdetedAudio, KN_error);
            int errorCode = CdeApi.get_enum_KN_ERROR(KN_error);
            AppLogger.log(logTag, "KN_DualAudioForSameTalker: " + errorCode);
            if (KN_ERROR.swigToEnum(errorCode) != KN_ERROR.KN_SUCCESS) {
                AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_FAILURE, AppLogger.TAG_RESPONSE, "RETURNED " +
                        "KN_DualAudioForSameTalker" + "--> errorCode:" + errorCode);
                AppLogger.log(logTag, "Failed to set the DualAudioMode for Same talker" + errorCode);
                AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_FAILURE, AppLogger.TAG_RESPONSE, "RETURNED " +
                        "KN_DualAudioForSameTalker" + "--> errorCode:" + errorCode);
            } else {
                AppLogger.trace(AppLogger.TAG_API, AppLogger.TAG_SUCCESS, AppLogger.TAG_RESPONSE, "RETURNED " + "KN_DualAudioForSameTalker" + "--> errorCode:" + errorCode);
                SettingsManager.getInstance().setAudioInteractionType(mode);
            }
        } catch (Exception e) {
            AppLogger.log(logTag, "Exception while setting the audio mode" + e.getMessage());
        }
    }

    public void setCallStatusListener(CallStatusListener listener) {
        statusListener = listener;
    }

    /**
     * Same mapping as cameraIdFromName, reached through a second name.
     */
    public static int cameraIndexOf(String camera) {
        return cameraIdFromName(camera);
    }

    /**
     * Matches the names exactly and case-sensitively: "Back Camera" gives 0, "Front Camera" gives
     * 1, and anything else, including null or "back camera", gives 2.
     */
    public static int cameraIdFromName(String cameraName) {
        if ("Back Camera".equals(cameraName)) {
            return 0;
        }
        if ("Front Camera".equals(cameraName)) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Each switch runs on a new thread, so two quick switches are not guaranteed to reach the
     * native layer in the order they were requested.
     */
    public final void runSwitchCamera(final int onOrOff, final int camera) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                CdeApi.KN_SwitchCamera(onOrOff, camera);
            }
        };
        new Thread(r).start();
    }

    public static void runSwitchCameraStatic(VideoCallHandler videoCallHandler, int onOrOff, int camera) {
        videoCallHandler.runSwitchCamera(onOrOff, camera);
    }

    public static Context getContext(VideoCallHandler videoCallHandler) {
        return videoCallHandler.context;
    }

    /**
     * Returns the value it just assigned, so callers can use it inline.
     */
    public static boolean setCameraUnavailable(VideoCallHandler videoCallHandler, boolean b) {
        return videoCallHandler.cameraUnavailable = b;
    }

    /**
     * The external camera's isConnected result becomes startCall's videoOnly flag.
     */
    public static boolean startCallFromStarter(VideoCallHandler videoCallHandler, CallStarter call, boolean isConnected) {
        return videoCallHandler.startCall(call,isConnected);
    }

    public static CallsInterface2 getCallsInterface(VideoCallHandler videoCallHandler) {
        return videoCallHandler.getCallsInterface();
    }

    public static long getCallId(VideoCallHandler videoCallHandler) {
        return videoCallHandler.callId;
    }

}
