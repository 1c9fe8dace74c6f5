/*
 * Runs the app's video calls on top of a native call engine reached through the CdeApi JNI
 * wrapper. Outgoing calls first write a one-entry call description into
 * GlobalSettingsAgent.videoCallData, then ask the calls manager for a call id, either directly or
 * through a connected external camera. Later requests for transmission, mute, speaker pause,
 * accept, reject and window setup go to the native layer with that id. Incoming and status events
 * arrive through the IVideoCallStatusObserver callbacks, which update shared state in POCMisc and
 * GlobalSettingsAgent and push JSON payloads to the UI's video callback receiver. The callId field
 * holds -1 when no call is tracked, and resetCallState puts it back there.
 */
package com.fenmezo.calls;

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

import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.IActivityObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.apis.ReadResourceFromThirdParty;
import com.sylenor.enums.EnumActiveCallType;
import com.sylenor.enums.EnumCallDisconnectReason;
import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumClientType;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumOrientation;
import com.sylenor.enums.EnumResourceId;
import com.sylenor.enums.EnumUserType;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_MCVDEO_PRIV_ANSWER_MODE;
import com.kn.jni.KN_MCVDEO_TX_ORIENTATION;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS_REASON;
import com.kn.jni.KN_VIDEO_WINDOW_TYPE;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.WindowHandle;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumCallDirection;
import com.fenmezo.api.EnumCallStatus;
import com.fenmezo.api.EnumExtCamera;
import com.fenmezo.api.EnumVideoWindowType;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.api.interfaces.IKodCamera;
import com.fenmezo.audio.AudioLoudnessMgr;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.jni.KodCameraInterface;
import com.fenmezo.mcvideo.ExternalCamera;
import com.fenmezo.mcvideo.KodCamera2;
import com.fenmezo.mcvideo.edesix.EdesixCamera;
import com.fenmezo.mcvideo.videosource.VideoSource;
import com.fenmezo.mcvideo.videosource.VideoSourceList;
import com.fenmezo.mcvideo.videosource.VideoSourceManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.interfaces.IVideoCallStatusObserver;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.JSONObjectData;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;
import com.fenmezo.ui.util.PtxEventStateMachine;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.logger.CustomLogPrinter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a lazily created singleton. Its constructor registers it as the UI controller's video
 * status observer, so status callbacks reach this class only once getInstance has run. All state
 * lives in public fields, and other classes may read or write them directly.
 */
public class VideoCallHandler implements IVideoCallStatusObserver {
    /**
     * Single listener slot. onVideoTransmissionStatus calls it after updateVideoCallStatus has
     * finished with an event, so the listener sees state that has already been updated for that
     * event.
     */
    public interface VideoCallStatusListener {
        void onCallStatusChanged(Long callId, EnumCallStatus status);
    }

    public final String logTag = "VideoCallHandler";
    /**
     * Current call id, or -1 for none. processCallSuccess, onVideoCallEnded and
     * onVideoTransmissionStatus write it, and resetCallState clears it. Several native calls cast
     * it to int, which wraps ids above Integer.MAX_VALUE.
     */
    public long callId = -1L;
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    public static VideoCallHandler instance = null;

    public VideoCallStatusListener statusListener = null;

    public Context context = null;

    /**
     * Compared with the ringer mode name in onVideoCallStarted. When the two match, vibration is
     * skipped unless the video mode setting overrides it.
     */
    public static String silentSetting = "Silent";

    /**
     * Registers as observer before anything else, so status events are routed here as soon as the
     * instance exists. It then takes the application context from APIAgent, which later calls use
     * for system services, receivers and menus.
     */
    public VideoCallHandler() {
        UIController.getInstance().setVideoCallStatusObserver(this);
        context = APIAgent.getOrCreateInstance().getContext2();
        // Skip the CameraManager services for Taurus and Vangogh
        if (!Build.MODEL.contains("TLK 110") && PoCMacro.pocFlagK) {
            // The availability callback runs on the main looper. It feeds the single
            // cameraUnavailable flag, which both call-start paths and
            // requestStartMediaTransmission check.
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            cameraManager.registerAvailabilityCallback(new CameraManager.AvailabilityCallback() {
                                                           @Override
                                                           public void onCameraAvailable(String cameraId) {
                                                               super.onCameraAvailable(cameraId);
                                                               Logger.debug(logTag, "onCameraAvailable: " + cameraId);
                                                               // One flag covers every camera id, so the last
                                                               // availability event for any camera decides the
                                                               // value. For example, the back camera becoming
                                                               // available clears a block that the front camera
                                                               // set.
                                                               cameraUnavailable = false;
                                                           }

                                                           @Override
                                                           public void onCameraUnavailable(String cameraId)  {
                                                               super.onCameraUnavailable(cameraId);
                                                               Logger.debug(logTag, "onCameraUnavailable: " + cameraId);
                                                               // While this is true, makeVideoCall and
                                                               // makeVideoCallWithParticipants report a
                                                               // camera-unavailable disconnect instead of dialing.
                                                               // requestStartMediaTransmission also ends the
                                                               // current call.
                                                               cameraUnavailable = true;
                                                           }
                                                       }, new Handler(Looper.getMainLooper())
            );
        }
        else {
            Logger.debug(logTag,"Not Calling CameraManger Services for Taurus and Vangogh");
        }
    }

    /**
     * Maps a video source id to the camera index passed to the native switch. "Back Camera" gives
     * 0, "Front Camera" gives 1, and any other id, including null, gives 2.
     */
    public static int cameraIndex(String id) {
        return "Back Camera".equals(id) ? 0 : "Front Camera".equals(id) ? 1 : 2;
    }

    public static VideoCallHandler getInstance() {
        if (instance == null) {
            instance = new VideoCallHandler();
        }
        return instance;
    }

    /**
     * Registered for the two cellular-call actions in registerGsmCallReceiver. It only reads the
     * intent action, and any exception raised there is logged through Logger.
     */
    public final BroadcastReceiver gsmCallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                intent.getAction();
            } catch (Exception e) {
                Logger.logStackTrace(logTag, e);
            }
        }
    };

    /**
     * Local copy of the transmission state. It is written together with
     * POCMisc.setTransmissionStatus, but the guard checks in this class read the POCMisc value,
     * not this field.
     */
    public KN_VIDEO_TRANSMISSION_STATUS transmissionStatus = KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_UNKNOWN;
    /**
     * Holds the result of the most recent endCall. It starts as failure until the first endCall
     * stores a real result.
     */
    public EnumErrorType lastErrorType = EnumErrorType.ENUM_FAILURE;

    /**
     * Injected from outside through setCamera. On disconnect its surface view is released and the
     * reference is dropped.
     */
    public IKodCamera camera = null;
    /**
     * Injected through setCameraInterface and cleared on disconnect. restartPreview and
     * setPreviewOrientation use it without a null check, so it must be set before either is
     * called.
     */
    public KodCameraInterface cameraInterface = null;

    /**
     * Written only by the CameraManager callback registered in the constructor. On builds that
     * skip that registration it stays false.
     */
    public boolean cameraUnavailable = false;
    /**
     * Source picker menu, created only when more than two sources exist. It is dismissed and
     * dropped when a call disconnects.
     */
    public VideoSourceList videoSourceList = null;

    /**
     * Set when starting the native lifecycle fails, so that a later updateBwcFs(false) retries.
     * With no failure pending, updateBwcFs(false) does nothing.
     */
    public boolean bwcFsPending = false;
    /**
     * Last external camera choice. setUserSelectedExtCam acts only when the new choice differs
     * from this value.
     */
    public EnumExtCamera extCamera = EnumExtCamera.Undefined;
    /**
     * Main-thread handler used to delay endCallToneRunnable. Removing and reposting the same
     * runnable keeps at most one delayed tone queued.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Plays the in-call tone with the fixed code below. Any exception is printed rather than
     * raised, so a tone failure cannot break the main-thread handler that runs it.
     */
    public final Runnable endCallToneRunnable = new Runnable() {
        public void run() {
            try {
                Logger.debug(logTag,"---- handlerEndCallTone thread ------");
                long ENDCALL_TONE = 0x19;// 25
                DroidApiManager.getInstance().playInCallTones(ENDCALL_TONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Request step for each call type. It returns the new call id as a string, or null when the
     * calls manager refused, and makeCall then reports the last error code.
     */
    public interface CallMaker {
        String requestCallId(Boolean useExtCamera);
    }

    /**
     * With an external camera service in CONNECTED state, the choice of camera is handed to
     * ExternalCamera through a predicate. ExternalCamera decides useExtCamera and runs makeCall,
     * and makeCall's boolean result comes back as the predicate result. Otherwise makeCall runs at
     * once with the built-in camera.
     */
    public final void initiateCall(final CallMaker maker) {
        if (ExternalCamera.getInstance() != null && ExternalCamera.getInstance().getServiceState() == ExternalCamera.ConnectionState.CONNECTED) {
            Predicate<Boolean> predicate = new Predicate<Boolean>() {
                @Override
                public boolean test(Boolean useExtCamera) {
                    return makeCall(maker, useExtCamera);
                }
            };
            ExternalCamera.getInstance().initiateVideoCall(predicate);
        } else {
            makeCall(maker, false);
        }
    }

    /**
     * Order matters here. First it requests the id. A null id, or a call description that has gone
     * missing, turns into handleCallError, which notifies the UI and resets all call state.
     * Otherwise it writes the id into the description, marks the call created, and for the
     * built-in camera makes "Back Camera" the active source, which is camera index 0.
     */
    public final boolean makeCall(CallMaker maker, boolean useExtCamera) {
        String callId = maker.requestCallId(useExtCamera);
        if ((null == callId) || (null == GlobalSettingsAgent.videoCallData)) {
            handleCallError(getCallsInterface().getLastErrorCode());
            return false;
        }
        try {
            // The start methods put exactly one object into videoCallData, so index 0 is this
            // call's description. A JSON error here is printed and the call still proceeds.
            GlobalSettingsAgent.videoCallData.getJSONObject(0).put("videoCallId", callId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        processCallSuccess(callId);
        // Only the built-in camera path resets the source selection. With an external camera the
        // current selection is left as it is.
        if (!useExtCamera)
            VideoSourceManager.getInstance().setActiveSource("Back Camera");
        return true;
    }

    /**
     * Chooses by source count. With fewer than two sources nothing happens. With exactly two, it
     * switches straight to the inactive one. With three or more, the first press shows a picker
     * and a second press while the picker is shown closes it.
     */
    public void switchCamera(final int sessionId) {
        int cameraCount = VideoSourceManager.getInstance().getAvailableSourceCount();
        if (cameraCount < 2) {
            Logger.debug(logTag, "switchCamera(): No other available camera (cameraCount=%d)", cameraCount);
            return;
        }
        if (cameraCount == 2) {
            VideoSource source = VideoSourceManager.getInstance().getInactiveSource();
            if (source != null) {
                String camId = source.getId();
                Logger.debug(logTag, "switchCamera(): auto selected camera %s", camId);
                // The native switch runs on its own thread, so setActiveSource updates the
                // bookkeeping right away without waiting for the camera to finish switching.
                switchCameraAsync(sessionId, cameraIndex(camId));
                VideoSourceManager.getInstance().setActiveSource(camId);
            }
            return;
        }

        // Built on first use with the stored context. It is kept for later presses until a
        // disconnect drops it.
        if (videoSourceList == null)
            videoSourceList = new VideoSourceList(context);

        if (!videoSourceList.isPresented()) {
                VideoSourceList.VideoSourceListSelection listener = new VideoSourceList.VideoSourceListSelection() {
                @Override
                public void onVideoSourceSelected(String videoSourceId) {
                    Logger.debug(logTag, "switchCamera(): user selected camera %s", videoSourceId);

                    VideoSource activeSource = VideoSourceManager.getInstance().getCurrentActiveSource();
                    // Choosing the source that is already active only closes the menu, with no
                    // native switch and no change of active source.
                    if (activeSource != null && videoSourceId.equals(activeSource.getId())) {
                        videoSourceList.dismissVideoSourceSelectionMenu();
                        return;
                    }

                    switchCameraAsync(sessionId, cameraIndex(videoSourceId));
                    VideoSourceManager.getInstance().setActiveSource(videoSourceId);
                    // After starting the switch, the menu is closed on the main thread 100 ms
                    // later rather than at once.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            videoSourceList.dismissVideoSourceSelectionMenu();
                        }
                    }, 100);
                }
            };

            // The menu is attached to the activity observer's preview container. This needs an
            // activity observer to be present when more than two sources exist.
            videoSourceList.presentVideoSourceSelectionMenu(
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().getPreviewContainer(), listener);
        } else {
            videoSourceList.dismissVideoSourceSelectionMenu();
        }
    }

    /**
     * Acts only while reception is in progress, that is, when POCMisc reports RX_STARTED.
     * pauseMode is inverted into the native flag: 0 gives 1 and any other value gives 0. The UI
     * gets onSpeakerPauseFailed or onSpeakerPaused, and exceptions are printed and swallowed.
     */
    public void pauseSpeaker(int pauseMode, String callId1) {
        try {
            int pauseSpeaker;
            Logger.debug(logTag, "pauseSpeakerForVideo - callId: %d, pause mode:%d : ",
                    Long.decode(callId1), pauseMode);
            if (POCMisc.getInstance().getTransmissionStatus() != KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_STARTED) {
                Logger.debug(logTag, "RX not started. Ignoring the request");
                return;
            }
            if (callId1 == null) {
                Logger.debug(logTag, "pauseSpeakerForVideo - videoCallId is null. returning");
                return;
            }
           // call pause speaker
            pauseSpeaker = (pauseMode == 0) ? 1 : 0;
            // The native call reports its status through this allocated error holder, which
            // get_enum_KN_ERROR then reads back as an int.
            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk1, Logger.tagPltUi, "CALLED PauseSpeakerForVideo");
            CdeApi.KN_PauseSpeakerForVideo(Long.decode(callId1), (short) pauseSpeaker, errorCode);
            int error = CdeApi.get_enum_KN_ERROR(errorCode);
            Logger.debug(logTag, "PauseSpeakerForVideo: " + error);
            JSONObject data = new JSONObject();
            data.put("videoCallId", callId1);
            // The requested flag is stored before the result is checked, so it is stored whether
            // or not the native call succeeds. resetCallState sets it back to 0.
            POCMisc.getInstance().setStateCount(pauseSpeaker);
            if (KN_ERROR.swigToEnum(error) != KN_ERROR.KN_SUCCESS) {
                // fail
                Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagFailure, Logger.tagPltCde, "pauseSpeakerForVideo"+error);
                UIController.getInstance().getVideoCallbackReceiver().onSpeakerPauseFailed(data);
                return;
            }
            // Only the success payload carries speakerStatus. The failure payload holds just
            // videoCallId.
            data.put("speakerStatus", pauseSpeaker);
            Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagSuccess, Logger.tagPltCde, "pauseSpeakerForVideo"+error);
           UIController.getInstance().getVideoCallbackReceiver().onSpeakerPaused(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the private-call description and then starts the call. When clientMDN contains '+',
     * everything up to and including its first '+' is dropped for the stored "mdn". For example,
     * "+4412345" is stored as "4412345", and "12345" is stored unchanged. JSON errors are printed
     * and the call is still started.
     */
    public final void startPrivateVideoCall(final String clientMDN, final String privateDispName, final int priority) {
       try {
            String mdn = null;
            int countryCodeSeperatorIndex = -1;
            countryCodeSeperatorIndex = clientMDN.indexOf('+');
           // Replaces any earlier description, so only one call's data is held at a time. makeCall
           // later adds "videoCallId" to this object.
           GlobalSettingsAgent.videoCallData = new JSONArray();
           JSONObject callData = new JSONObject();
            callData.put("displayName", privateDispName);
            if (countryCodeSeperatorIndex != -1) {
                mdn = clientMDN.substring(countryCodeSeperatorIndex + 1);
               callData.put("mdn", mdn);
            } else {
               callData.put("mdn", clientMDN);
           }
            callData.put("originatorName", "");
            callData.put("callType", JSONObjectData.VideoCallType.ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO.getValue());
            callData.put("groupId", "");
           GlobalSettingsAgent.videoCallData.put(callData);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The native request gets the original clientMDN. Only the stored description uses the
        // form with the '+' prefix removed.
        initiateCall(new CallMaker() {
            @Override
            public String requestCallId(Boolean useExtCamera) {
                return getCallsInterface().makePrivateVideoCall(clientMDN, privateDispName, priority, useExtCamera);
            }
        });
    }

        /**
         * Turns the boolean into 1 or 0 for the native stats switch. The result code is only
         * logged, and exceptions are logged with the message from the audio mode setter.
         */
        public void setVideoStatsEnabled(boolean enablestats) {
        try {
            int enable = 0;
            SWIGTYPE_p__KN_ERROR errorCode;
            Logger.debug(logTag, "Entering setVideoStatsEnabled. :" + enablestats);
            errorCode = CdeApi.new_KN_ERROR();
            enable = (enablestats == true) ? 1 : 0;
            CdeApi.KN_EnableStatsForVideoCall((short) enable, errorCode);
            Logger.debug(logTag, "setVideoStatsEnabled. error code: " + CdeApi.get_enum_KN_ERROR(errorCode));
        } catch (Exception e) {
            Logger.debug(logTag, "Exception while setting the audio mode"+e.getMessage());
        }
    }

    /**
     * Builds a group description with the group id and an empty mdn, then goes through the same
     * initiateCall path as the other call types. makeVideoCall passes its dialled value in as
     * groupId for call type 2.
     */
    public final void startGroupVideoCall(final String groupId, final String groupDispName, final int priority) {

        try {
           GlobalSettingsAgent.videoCallData = new JSONArray();
           JSONObject callData = new JSONObject();
            callData.put("displayName", groupDispName);
            callData.put("mdn", "");
            callData.put("originatorName", "");
            callData.put("callType", JSONObjectData.VideoCallType.ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO.getValue());
            callData.put("groupId", groupId);
           GlobalSettingsAgent.videoCallData.put(callData);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        initiateCall(new CallMaker() {
            @Override
            public String requestCallId(Boolean useExtCamera) {
                return getCallsInterface().makePreArrangedGroupVideoCall(groupId, groupDispName, priority, useExtCamera);
            }
        });
    }

    /**
     * Stores a flag that only isVideoEnabled reads. Nothing else in this class acts on it.
     */
    public void setVideoEnabled(boolean isvideoenabled){
        videoEnabled=isvideoenabled;
    }
    public boolean isVideoEnabled(){
		return videoEnabled;
	}
    public boolean videoEnabled = false;

    /**
     * The value returned depends on the current transmission state. During RX_INIT or RX_STARTED
     * it is POCMisc's preview rotation, during TX_STARTED it is the preview width, and in any
     * other state it is 0.
     */
    public int getTxVideoStat() {
        if ((POCMisc.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_INIT) || (POCMisc.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_STARTED)) {
            return POCMisc.getInstance().getPreviewRotation();
        } else if (POCMisc.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {
            return POCMisc.getInstance().getPreviewWidth();
        } else
            return 0;
    }


    /**
     * Same state split as getTxVideoStat. Reception states give the call slot, TX_STARTED gives
     * the preview height, and any other state gives 0.
     */
    public int getRxVideoStat() {
        if ((POCMisc.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_INIT) || (POCMisc.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_STARTED)) {
            return POCMisc.getInstance().getCallSlot();
        } else if (POCMisc.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {
            return POCMisc.getInstance().getPreviewHeight();
        } else
            return 0;
    }

    /**
     * Casts the factory's calls interface to CallsManager. If the factory returned another type,
     * the cast throws ClassCastException at the call site.
     */
    public final CallsManager getCallsInterface() {
        return (CallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
    }

    /**
     * Same as startAdhocGroupVideoCall, except that the stored description also carries the
     * participants array. The native request still receives only the members array and the
     * priority.
     */
    public final void startAdhocParticipantsVideoCall(final String[] members, final int priority,final String groupDispName, final JSONArray participantsDetail) {
        try {
           GlobalSettingsAgent.videoCallData = new JSONArray();
            JSONObject callData = new JSONObject();
            callData.put("displayName", groupDispName);
            callData.put("mdn", "");
            callData.put("originatorName", "");
            callData.put("callType", JSONObjectData.VideoCallType.ENUM_VIDEO_CALL_TYPE_ADHOC_GROUP_VIDEO.getValue());
            callData.put("participants", participantsDetail);
           GlobalSettingsAgent.videoCallData.put(callData);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        initiateCall(new CallMaker() {
            @Override
            public String requestCallId(Boolean useExtCamera) {
                return getCallsInterface().makeAdhocGroupVideoCall(members, priority, useExtCamera);
            }
        });
    }

    /**
     * Ad hoc group description with an empty mdn and no groupId key. It is reached from
     * makeVideoCall for call type 3.
     */
    public final void startAdhocGroupVideoCall(final String[] members, final int priority,final String groupDispName) {
        try {
           GlobalSettingsAgent.videoCallData = new JSONArray();
            JSONObject callData = new JSONObject();
            callData.put("displayName", groupDispName);
            callData.put("mdn", "");
            callData.put("originatorName", "");
            callData.put("callType", JSONObjectData.VideoCallType.ENUM_VIDEO_CALL_TYPE_ADHOC_GROUP_VIDEO.getValue());
           GlobalSettingsAgent.videoCallData.put(callData);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        initiateCall(new CallMaker() {
            @Override
            public String requestCallId(Boolean useExtCamera) {
                return getCallsInterface().makeAdhocGroupVideoCall(members, priority, useExtCamera);
            }
        });
    }

    /**
     * 0 requests the start of transmission and 1 requests its end. Any other value is only logged.
     */
    public void startStopStream(int playPause, String callId1) {
        Logger.debug(logTag, "startStopStream. Stream mode %d, videocallId %s", playPause, callId1);
        if(playPause == 0) {
            requestStartMediaTransmission(callId1);
        } else if(playPause == 1) {
            requestEndMediaTransmission(callId1);
        }
    }

    /**
     * A null id is ignored. The reject result is only logged, and no UI callback is sent from
     * here.
     */
    public void declineVideoCall(String callId1) {
        try {
            if (callId1 != null) {
                SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
                Logger.debug(logTag, "CDE onVideoCallDeclined - Long.decode(callId) : "+Long.decode(callId1));
                Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk1, Logger.tagPltUi, "CALLED onVideoCallDeclined");
                CdeApi.KN_RejectVideoCall(Long.decode(callId1), errorCode);
                int error = CdeApi.get_enum_KN_ERROR(errorCode);
                Logger.logInfo(logTag,"onVideoCallDeclined: " + error);
                Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagSuccess, Logger.tagPltCde, "RETURNED onVideoCallDeclined--> errorCode:"+error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With ignorePending false and no earlier failure, this returns at once. Otherwise it starts
     * the native lifecycle and records whether it must be retried. setUserSelectedExtCam passes
     * true, so the start is attempted whatever bwcFsPending holds.
     */
    public void updateBwcFs(boolean ignorePending) {
        if (!ignorePending && !bwcFsPending) {
            // do nothing if there is no pending status is given
            return;
        }
        if (!CdeLifecycleManager.getInstance().startLifecycle()) {
            Logger.debug(logTag, "BWC FS failed to update");
            bwcFsPending = true;
        } else {
            Logger.debug(logTag, "BWC FS successfully updated");
            bwcFsPending = false;
        }
    }

    /**
     * Long.decode accepts decimal, "0x" hex and "#" forms, so "0x1A" becomes 26. It sits outside
     * the try, so a malformed id throws NumberFormatException out to makeCall before the UI is
     * told. The receiver is registered again on each success.
     */
    public final void processCallSuccess(String videoCallId) {
        Logger.debug(logTag, "processCallSuccess : " + videoCallId);
        if (videoCallId != null) {
            callId = Long.decode(videoCallId);
            try {
                JSONObject data = new JSONObject();
                data.put("videoCallId", callId);
                // The UI gets the id as a number, decoded into callId, not the original string.
                UIController.getInstance().getVideoCallbackReceiver().onVideoCallCreated(data);
            } catch (Exception e) {
                Logger.debug(logTag, "processCallSuccess() Exception !!!" + e.getMessage());
            }
            registerGsmCallReceiver();
        }
    }


    /**
     * Acts only while POCMisc reports TX_STARTED. On a native error the UI receives
     * onMediaTransmissionFailed with the id. On success only the log records it, because the later
     * state change arrives through the status callbacks.
     */
    public void requestEndMediaTransmission(String callId1) {
        try {
            Logger.debug(logTag, "requestEndMediaTransmission - Long.decode(callId) : " + Long.decode(callId1));
            if (POCMisc.getInstance().getTransmissionStatus() != KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {
                Logger.debug(logTag, "TX not started. Ignoring the request");
                return;
            }
            if (callId1 != null) {
                SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
                Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk1, Logger.tagPltUi, "CALLED requestEndMediaTransmission");
                CdeApi.KN_EndMediaTransmissionReq(Long.decode(callId1), errorCode);
                int error = CdeApi.get_enum_KN_ERROR(errorCode);
                Logger.debug(logTag, "requestEndMediaTransmission: " + error);
                if (KN_ERROR.swigToEnum(error) == KN_ERROR.KN_SUCCESS) {
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagSuccess, Logger.tagPltCde, "RETURNED requestEndMediaTransmission--> errorCode:"+error);
                } else {
                    JSONObject data = new JSONObject();
                    data.put("videoCallId", callId1);
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagFailure, Logger.tagPltCde, "RETURNED requestEndMediaTransmission--> errorCode:"+error);
                    UIController.getInstance().getVideoCallbackReceiver().onMediaTransmissionFailed(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no transmission-state guard, unlike the other media requests. The native result is only
     * logged, whatever its value.
     */
    public void requestReceiveMediaTransmission(String callId1) {
        try {
            if (callId1 != null) {
                SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
                Logger.debug(logTag, "requestReceiveMediaTransmission - Long.decode(callId) : " + Long.decode(callId1));
                Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk1, Logger.tagPltUi, "CALLED requestReceiveMediaTransmission");
                CdeApi.KN_ReceiveMediaTransmission(Long.decode(callId1), errorCode);
                int error = CdeApi.get_enum_KN_ERROR(errorCode);
                Logger.logInfo(logTag, "requestReceiveMediaTransmission: " + error);
                Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagSuccess, Logger.tagPltCde, "RETURNED requestReceiveMediaTransmission--> errorCode:" + error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order: first camera availability, then whether transmission is already
     * running. With the camera unavailable, the UI gets a camera-blocked disconnect and the call
     * is rejected, both using the callId field, not callId1.
     */
    public void requestStartMediaTransmission(String callId1) {
        try {
            Logger.debug(logTag, "requestStartMediaTransmission - Long.decode(callId) : "+Long.decode(callId1));
            if (cameraUnavailable) {
                notifyDisconnectToUi(callId, EnumCallDisconnectReason.DISCONNECT_REASON_CAMRERA_UNAVAILABLE.getValue());
                endCall(callId);
                return;
            }
            // A repeated start request while transmission is running is dropped. This keeps the
            // native layer from receiving a second start for the same call.
            if (POCMisc.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {
                Logger.debug(logTag, "TX already started. Ignoring the request");
                return;
            }
            if (callId1 != null) {
                SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
                Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk1, Logger.tagPltUi, "CALLED requestStartMediaTransmission");
                CdeApi.KN_StartMediaTransmissionReq(Long.decode(callId1), errorCode);
                int error = CdeApi.get_enum_KN_ERROR(errorCode);
                Logger.debug(logTag,"requestStartMediaTransmission: " + error);
                if (KN_ERROR.swigToEnum(error) == KN_ERROR.KN_SUCCESS) {
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagSuccess, Logger.tagPltCde, "RETURNED requestStartMediaTransmission--> errorCode:"+error);
                } else {
                    JSONObject data = new JSONObject();
                    data.put("videoCallId", callId1);
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagFailure, Logger.tagPltCde, "RETURNED requestStartMediaTransmission--> errorCode:"+error);
                    UIController.getInstance().getVideoCallbackReceiver().onMediaTransmissionFailed(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same native end-transmission request as requestEndMediaTransmission. Here it is
     * allowed only while this side is receiving (RX_STARTED), not while transmitting. Its log
     * labels reuse the requestEndMediaTransmission names.
     */
    public void supervisorOverride(String callId1) {
        try {
            Logger.debug(logTag, "supervisorOverrride - Long.decode(callId) : " + Long.decode(callId1));
            if (POCMisc.getInstance().getTransmissionStatus() != KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_STARTED) {
                Logger.debug(logTag, "RX not started. Ignoring the request");
                return;
            }
            if (callId1 != null) {
                SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
                Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk1, Logger.tagPltUi, "CALLED requestEndMediaTransmission");
                CdeApi.KN_EndMediaTransmissionReq(Long.decode(callId1), errorCode);
                int error = CdeApi.get_enum_KN_ERROR(errorCode);
                Logger.debug(logTag, "requestEndMediaTransmission: " + error);
                if (KN_ERROR.swigToEnum(error) == KN_ERROR.KN_SUCCESS) {
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagSuccess, Logger.tagPltCde, "RETURNED requestEndMediaTransmission--> errorCode:" + error);
                } else {
                    JSONObject data = new JSONObject();
                    data.put("videoCallId", callId1);
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagFailure, Logger.tagPltCde, "RETURNED requestEndMediaTransmission--> errorCode:" + error);
                    UIController.getInstance().getVideoCallbackReceiver().onMediaTransmissionFailed(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies only to an active call that is transmitting. In that state the camera field must
     * already have been set through setCamera.
     */
    public void releaseCameraSurface() {
        if (POCMisc.getInstance().isVideoCallActive() && POCMisc.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {
            camera.unsetSurfaceView();
        }
    }

    /**
     * Handles an incoming video pull request. It builds the pull-call JSON, marks video ringing,
     * and passes the data to the UI with forwardVideoBatch. The callId field is not updated here.
     * The external camera is told with true, while the other incoming path in onVideoCallEnded
     * passes false.
     */
    @Override
    public void onVideoCallStarted(String mdnNumber, String displayName, String originatorName, long callId, EnumCallType callType, String groupId, KN_MCVDEO_PRIV_ANSWER_MODE videoPullAcceptMode) {
        Logger.debug(logTag, "Enering handleIncomingVideoPullRequest");
        CallHandler.getInstance().registerGsmCallListener();
        GlobalSettingsAgent.incomingVideoCallData = JSONObjectData.getVideoPullCallJsonArray(mdnNumber, displayName, originatorName, callId, callType, groupId, videoPullAcceptMode);
        // Everything up to the vibration runs only when the JSON helper produced data. The
        // sub-display notice and the external camera hand-off below run either way.
        if (GlobalSettingsAgent.incomingVideoCallData != null) {
            GlobalSettingsAgent.videoRinging = true;
            POCMisc.getInstance().updateActiveCallType(EnumActiveCallType.CALL_TYPE_VIDEO_RINGING, true);
            // videoRinging was set just above, so whenever data exists this block stops the audio
            // recorder and clears ringingUiPending.
            if (GlobalSettingsAgent.videoRinging) {
                UIController.getInstance().stopAudioRecorder();
                GlobalSettingsAgent.ringingUiPending = false;
            }
            // The loudness helper gets the PTT call status on devices with enhanced audio, or on
            // the device family that DeviceSpecificConfiguration names.
            if(AudioLoudnessMgr.AudioLoudnessHelper.getInstance().isEnhanceAudioSupported() || DeviceSpecificConfiguration.isEx10OrX800Device()){
                AudioLoudnessMgr.AudioLoudnessHelper.getInstance().setPttCallStatus(AudioLoudnessMgr.pttCallStatus);
            }
            Logger.logAlaSignalIfEnabled(Logger.tagCde, Logger.tagCallback, Logger.tagPltCall, "CALLED RECEIVER_VIDEO_PULL_REQUEST");
            UIController.getInstance().getVideoCallbackReceiver().forwardVideoBatch(GlobalSettingsAgent.incomingVideoCallData);
            //Check whether to Vibrate
            if (SettingsMgr.getInstance().isVibrateCallOn()) {
                 // Vibrates for 1000 ms when the ringer is not in the silent mode named by
                 // silentSetting, or when the video mode setting equals 2.
                 if(!(APIAgent.getOrCreateInstance().getRingerModeName().equals(silentSetting)) || GlobalSettingsAgent.getInstance().getVideoMode()==2) {
                    DroidApiManager.getInstance().vibrate(1000);
                }
            }
        }

        if (PoCMacro.subLcdCallNoticesEnabled) {
            if (GlobalSettingsAgent.isSubLcdEnabled && !PoCMacro.pocFlaga0) {
                if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().onNoticeAction(mdnNumber);
                }
            }
        }

        if (ExternalCamera.getInstance() != null) {
            ExternalCamera.getInstance().handleIncomingVideoCall(callId, true);
        }
    }

    /**
     * Handles an incoming video call. It sets the incoming flag, builds the incoming call JSON,
     * adopts the engine's callId as the current call, and passes the data to the UI with
     * forwardVideoList. The sub-display shows a call notice for the call type, and the external
     * camera is told with false.
     */
    @Override
    public void onVideoCallEnded(String mdnNumber, String displayName, String originatorName, long callId, EnumCallType callType, String groupId, KN_MCVDEO_PRIV_ANSWER_MODE videoPullAcceptMode) {
        CallHandler.getInstance().registerGsmCallListener();
        GlobalSettingsAgent.videoIncomingFlag = true;
        GlobalSettingsAgent.incomingVideoCallData = JSONObjectData.getInComingVideoCallData(mdnNumber, displayName, originatorName, callId, callType, groupId, videoPullAcceptMode);
        // Stored before the null check, so the id is tracked even when the JSON helper returns
        // null.
        this.callId = callId;
        if (GlobalSettingsAgent.incomingVideoCallData != null) {
            GlobalSettingsAgent.videoRinging = true;
            POCMisc.getInstance().updateActiveCallType(EnumActiveCallType.CALL_TYPE_VIDEO_RINGING, true);
            if (GlobalSettingsAgent.videoRinging) {
                UIController.getInstance().stopAudioRecorder();
                GlobalSettingsAgent.ringingUiPending = false;
            }
            if(AudioLoudnessMgr.AudioLoudnessHelper.getInstance().isEnhanceAudioSupported() || DeviceSpecificConfiguration.isEx10OrX800Device()) {
                AudioLoudnessMgr.AudioLoudnessHelper.getInstance().setPttCallStatus(AudioLoudnessMgr.pttCallStatus);
            }
            Logger.logAlaSignalIfEnabled(Logger.tagCde, Logger.tagCallback, Logger.tagPltCall, "CALLED RECEIVER_VIDEO_CALL_INCOMING. callId:"+ this.callId);
            UIController.getInstance().getVideoCallbackReceiver().forwardVideoList(GlobalSettingsAgent.incomingVideoCallData);
        }

        if (PoCMacro.subLcdCallNoticesEnabled) {
            if (GlobalSettingsAgent.isSubLcdEnabled && !PoCMacro.pocFlaga0) {
                if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().showCallNotice(callType, mdnNumber);
                }
            }
        }

        if (ExternalCamera.getInstance() != null) {
            ExternalCamera.getInstance().handleIncomingVideoCall(callId, false);
        }
    }

    /**
     * Returns -1 when no call is tracked.
     */
    public long getCurrentCallId() {
        return callId;
    }

    /**
     * Builds the disconnect payload for the UI. isCameraBlocked is true only for the
     * camera-unavailable reason. isFPOActive copies APIAgent's fakePowerOffMode. A JSONException
     * is logged, and then the UI is not notified.
     */
    public void notifyDisconnectToUi(long videocallId, int reason){
        try{
            JSONObject data = new JSONObject();
            data.put("videoCallId", videocallId);
            data.put("reason", reason);
            data.put("isCameraBlocked", false);
            if(reason == EnumCallDisconnectReason.DISCONNECT_REASON_CAMRERA_UNAVAILABLE.getValue()){
                data.put("isCameraBlocked", true);
            }

            data.put("isFPOActive",APIAgent.fakePowerOffMode);

            // On the device family that DeviceSpecificConfiguration names, the shared camera
            // orientation is cleared, so the next call starts from an unknown orientation.
            if( DeviceSpecificConfiguration.isRealwearDevice()){
                KodCamera2.currentOrientation = EnumOrientation.ENUM_UNKNOWN;
                Logger.debug(logTag, "Setting Orientation to unknown for realwear device");
            }

            UIController.getInstance().getVideoCallbackReceiver().onVideoCallDisconnected(data);
        } catch (JSONException e){
            Logger.debug(logTag, "notifyVideoCallDisconnectToUI() Exception !!!" + e.getMessage());
        }
    }

    /**
     * The native mode is changed first. The chosen audioMode is saved to settings only after the
     * native layer reports success, so a failure leaves the stored setting as it was.
     */
    public void setDualAudioMode(int audioMode) {
        try {
            SWIGTYPE_p__KN_ERROR errorcode;

            Logger.debug(logTag,"Entering setDualAudioModeForSameTalker. Audio mode:"+audioMode);
            errorcode = CdeApi.new_KN_ERROR();
            CdeApi.KN_DualAudioForSameTalker((short) audioMode, errorcode);
            int error1 = CdeApi.get_enum_KN_ERROR(errorcode);
            Logger.debug(logTag,"KN_DualAudioForSameTalker: " + error1);
            if (KN_ERROR.swigToEnum(error1) == KN_ERROR.KN_SUCCESS) {
                Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagSuccess, Logger.tagPltCde, "RETURNED KN_DualAudioForSameTalker--> errorCode:"+error1);
                SettingsMgr.getInstance().setAudioInteractionType(audioMode);
            } else {
                Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagFailure, Logger.tagPltCde, "RETURNED KN_DualAudioForSameTalker--> errorCode:"+error1);
                Logger.debug(logTag,"Failed to set the DualAudioMode for Same talker"+error1);
                Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagFailure, Logger.tagPltCde, "RETURNED KN_DualAudioForSameTalker--> errorCode:"+error1);
            }
        } catch (Exception e) {
            Logger.debug(logTag, "Exception while setting the audio mode"+e.getMessage());
        }
    }

    /**
     * Only while transmitting. The display rotation is mapped to a native orientation: 1 is
     * portrait, 9 is portrait upside down, 0 is landscape left, 8 is landscape right. A rotation
     * of -1 stops here. Any other value maps to UNKNOWN and is not sent.
     */
    public void updateVideoTXOrientation(){
        Logger.debug(logTag,"Entering upDateVideoTXOrientation");
        if (POCMisc.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {
            APIAgent.getOrCreateInstance();
            int rotation = APIAgent.getDisplayRotation();
            if (rotation != -1) {
                // Map the display rotation value to the transmit orientation
                KN_MCVDEO_TX_ORIENTATION mode = KN_MCVDEO_TX_ORIENTATION.KN_MCVDEO_TX_ORIENTATION_UNKNOWN;
                if (rotation == 1)
                    mode = KN_MCVDEO_TX_ORIENTATION.KN_MCVDEO_TX_ORIENTATION_PORTRAIT;
                else if (rotation == 9)
                    mode = KN_MCVDEO_TX_ORIENTATION.KN_MCVDEO_TX_ORIENTATION_PORTRAIT_UPSIDEDOWN;
                else if (rotation == 0)
                    mode = KN_MCVDEO_TX_ORIENTATION.KN_MCVDEO_TX_ORIENTATION_LANDSCAPE_LEFT;
                else if (rotation == 8)
                    mode = KN_MCVDEO_TX_ORIENTATION.KN_MCVDEO_TX_ORIENTATION_LANDSCAPE_RIGHT;
                // Nothing is sent without a current call or with an unknown orientation. The (int)
                // cast passes only the low 32 bits of the id.
                if (callId != -1 && mode != KN_MCVDEO_TX_ORIENTATION.KN_MCVDEO_TX_ORIENTATION_UNKNOWN) {
                    try {
                        CdeApi.KN_VideoCallSetTXOrientation((int) callId, mode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Sends the resume request on every call, without checking that a call is active or that the
     * stream was paused. It does not clear the streamPaused flag that pauseStreamOnBackground set;
     * resetCallState clears it.
     */
    public void resumeStreamOnForeground() {
        Logger.debug(logTag, "App came to foreground. Requesting for stream resume.");
        Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagSuccess, Logger.tagPltUi, "CALLED stopStreamOnPause");
        CdeApi.KN_ResumeVideoOnAppFG((int)callId);
    }

    /**
     * Clears the outgoing and incoming call descriptions, the start time and the POCMisc call
     * flags, then forgets the call id. handleCallError and the disconnect branch of
     * updateVideoCallStatus both end with this call.
     */
    public final void resetCallState() {
        Logger.debug(logTag,"Inside ResetAppRestartData");
        GlobalSettingsAgent.incomingVideoCallData = null;
        GlobalSettingsAgent.videoCallData = null;
        GlobalSettingsAgent.callStartTime = 0;
        
        POCMisc.getInstance().setMobileApiEnabled(false);
        POCMisc.getInstance().setStateCount(0);
        POCMisc.getInstance().setContactCount(0);
        POCMisc.getInstance().setPinRequired(false);
        POCMisc.getInstance().setConfigReady(false);
        POCMisc.getInstance().setStreamPaused(false);
        POCMisc.getInstance().resetDisplayDefaults();
        POCMisc.getInstance().setHideSurfaceViewRequested(false);
        callId = -1;
    }

    /**
     * Only when the pocFlagK macro is set. It wraps the SurfaceView's surface as the native render
     * window for the current call and marks the window as shared. While shared, an RX_INIT event
     * does not request permissions.
     */
    public void setVideoWindow(SurfaceView videoSurface) {
        if(PoCMacro.pocFlagK) {
            Logger.debug(logTag,"Passing the SurfaceView handler to CDE. KN_setVideoWindow.");
            WindowHandle windowHandle = new WindowHandle();
            windowHandle.setWindow(videoSurface.getHolder().getSurface());
            CdeApi.KN_setVideoWindow((int) callId,
                    KN_VIDEO_WINDOW_TYPE.MC_VIDEO_WINDOW_TYPE_RENDER,
                    windowHandle);
            POCMisc.getInstance().setWindowShared(true);
        }
    }
    /**
     * Acts only while transmitting. micPause is inverted into the native flag: 0 gives 1 and any
     * other value gives 0. The requested flag is saved in POCMisc's contact count before the
     * result is checked. The UI gets onMuteFailed, or onMuteChanged with muteStatus.
     */
    public void muteUnmuteVideoMic(int micPause, String callId1) {
        try {
            int micMuteStatus = 0;
            Logger.debug(logTag, "muteUnMuteVideoMic - callId: %d, mutemode:%d : ",
                    Long.decode(callId1), micPause);
            if (POCMisc.getInstance().getTransmissionStatus() != KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {
                Logger.debug(logTag, "TX not started. Ignoring the request");
                return;
            }
            if (callId1 != null) {
               micMuteStatus = (micPause == 0) ? 1 : 0;
                SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
                Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk1, Logger.tagPltUi, "CALLED muteUnMuteVideoMic");
                CdeApi.KN_MuteMicForVideo(Long.decode(callId1), (short) micMuteStatus, errorCode);
                int error = CdeApi.get_enum_KN_ERROR(errorCode);
                Logger.debug(logTag, "muteUnMuteVideoMic: " + error);
                JSONObject data = new JSONObject();
                data.put("videoCallId", callId1);
                POCMisc.getInstance().setContactCount(micMuteStatus);
                if (KN_ERROR.swigToEnum(error) != KN_ERROR.KN_SUCCESS) {
                    // fail
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagFailure, Logger.tagPltCde, "RETURNED muteUnMuteVideoMic--> errorCode:"+error);
                    UIController.getInstance().getVideoCallbackReceiver().onMuteFailed(data);
                    return;
                }
                data.put("muteStatus", micMuteStatus);
                Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagSuccess, Logger.tagPltCde, "RETURNED muteUnMuteVideoMic--> errorCode:"+error);
                UIController.getInstance().getVideoCallbackReceiver().onMuteChanged(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each switch starts its own new thread and nothing waits for it. Two quick switches can
     * therefore reach the native layer in either order.
     */
    public final void switchCameraAsync(final int sessionId, final int cameraId) {
        Runnable runnable = new Runnable() {
            public void run() {
                CdeApi.KN_SwitchCamera(sessionId, cameraId);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Delegates to the injected camera interface, which must have been set through
     * setCameraInterface beforehand.
     */
    public void restartPreview() {
        cameraInterface.restartPreview();
    }

    public void setPreviewOrientation() {
        cameraInterface.setPreviewOrientation();
    }

    /**
     * A blocked camera is reported on a new thread with the current callId and the call is not
     * placed. Otherwise the activity is told the camera is closed, and the call starts on a
     * one-shot executor thread. Call type 1 is private, 2 is group with dialledMDN used as the
     * group id, and 3 is ad hoc. Any other type is only logged.
     */
    public void makeVideoCall(final int CallType, final String[] members, final String dialledMDN, final String callerDisplayName, final int priority) {
        Logger.debug(logTag,"Entering makeVideoCall");

        if (cameraUnavailable) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    notifyDisconnectToUi(callId, EnumCallDisconnectReason.DISCONNECT_REASON_CAMRERA_UNAVAILABLE.getValue());
                    Logger.logAlaSignalIfEnabled(Logger.tagCsk1, Logger.tagFailure, Logger.tagPltCall, "CAMERA_UNAVAILABLE.");
                }
            }).start();
            return;
        }

     if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null ) {
           LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onCameraClosed();
        }

        // The call starts off the caller's thread, because initiateCall may wait on the calls
        // manager or on the external camera.
        ExecutorService callExecutor = Executors.newSingleThreadExecutor();
        callExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String threadPriorityMsg  = "MakeCall Thread Priority:"+Thread.currentThread().getPriority();
                Logger.debug(logTag, threadPriorityMsg);
                if (PoCMacro.subLcdCallNoticesEnabled) {
                    if (GlobalSettingsAgent.isSubLcdEnabled && !PoCMacro.pocFlaga0) {
                        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().showNoticeWithCode(CallType, callerDisplayName);
                        }
                    }
                }
                switch (CallType) {
                    case 1:
                        startPrivateVideoCall(dialledMDN, callerDisplayName, priority);
                        break;
                    case 2:
                        startGroupVideoCall(dialledMDN, callerDisplayName, priority);
                        break;
                    case 3:
                        startAdhocGroupVideoCall(members, priority, callerDisplayName);
                        break;
                    default:
                        Logger.debug(logTag, "makeVideoCall() >> Invalid call type value!");
                        break;
                }
            }
        });
        // shutdown does not cancel the task that is already queued. It runs to the end, and then
        // the executor's thread exits.
        callExecutor.shutdown();
    }

    /**
     * Same camera check and threading as makeVideoCall. Only call type 3 is accepted, and it
     * starts an ad hoc call whose stored description includes participantsDetail. dialledMDN is
     * not used.
     */
    public void makeVideoCallWithParticipants(final int CallType, final String[] members, String dialledMDN, final String callerDisplayName, final int priority, final JSONArray participantsDetail) {
        if (cameraUnavailable) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    notifyDisconnectToUi(callId, EnumCallDisconnectReason.DISCONNECT_REASON_CAMRERA_UNAVAILABLE.getValue());
                    Logger.logAlaSignalIfEnabled(Logger.tagCsk1, Logger.tagFailure, Logger.tagPltCall, "CAMERA_UNAVAILABLE.");
                }
            }).start();
            return;
        }

        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onCameraClosed();
        }

        ExecutorService callExecutor = Executors.newSingleThreadExecutor();
        callExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Logger.debug(logTag, "MakeCall Thread Priority:" + Thread.currentThread().getPriority());
                // The four conditions that makeVideoCall nests are joined into one test here, with
                // the same result.
                if (PoCMacro.subLcdCallNoticesEnabled && GlobalSettingsAgent.isSubLcdEnabled && !PoCMacro.pocFlaga0
                        && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().showNoticeWithCode(CallType, callerDisplayName);
                }
                if (CallType != 3) {
                    Logger.debug(logTag, "makeVideoCall() >> Invalid call type value!");
                    return;
                }
                startAdhocParticipantsVideoCall(members, priority, callerDisplayName, participantsDetail);
            }
        });
        callExecutor.shutdown();
    }

    /**
     * Logs only when an active call is transmitting. It changes no state.
     */
    public void setAppInBackground() {
        if (POCMisc.getInstance().isVideoCallActive() && POCMisc.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {
            Logger.debug(logTag, "App went to background. Stop the camera");
        }
    }

    public void setCamera(IKodCamera camera) {
        this.camera = camera;
    }

    public void setCameraInterface(KodCameraInterface cameraInterface) {
        this.cameraInterface = cameraInterface;
    }

    /**
     * Marks the stream as paused before sending the native pause for the current call. Without an
     * active call, nothing happens.
     */
    public void pauseStreamOnBackground() {
        if (POCMisc.getInstance().isVideoCallActive()) {
            Logger.debug(logTag, "App went to background. Requesting for stopping stream.");
            Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagSuccess, Logger.tagPltUi, "CALLED stopStreamOnPause");
            POCMisc.getInstance().setStreamPaused(true);
            CdeApi.KN_PauseVideoOnAppBG((int)callId);
        }
    }

    /**
     * Builds the accept step as a thread. When videoPullAcceptMode is non-zero and the external
     * camera's network state is CONNECTED, the thread is handed to ExternalCamera to run.
     * Otherwise it starts at once. The callId parameter hides the field of the same name, so the
     * field is not changed here.
     */
    public void acceptVideoCall(final String callId, final int videoPullAcceptMode) {

        Thread videoIncomingThread = new Thread(new Runnable() {
            public void run() {
                try {

                    SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
                    Logger.debug(logTag, "CDE onVideoCallAccepted - Long.decode(callId) : " + Long.decode(callId));
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk1, Logger.tagPltUi, "CALLED onVideoCallAccepted");
                    // The last argument is 1 when an external camera reports a CONNECTED
                    // connection state, and 0 otherwise. The hand-off check below reads
                    // getNetworkState instead.
                    CdeApi.KN_AcceptVideoCall(Long.decode(callId), errorCode, (ExternalCamera.getInstance() != null && ExternalCamera.getInstance().getConnectionState() == ExternalCamera.ConnectionState.CONNECTED)
                                                        ? (short) 1 : (short) 0);
                    int error = CdeApi.get_enum_KN_ERROR(errorCode);
                    Logger.logInfo(logTag, "KN_AcceptVideoCall: " + error);
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagSuccess, Logger.tagPltCde, "RETURNED onVideoCallAccepted--> errorCode:"+error);
                    JSONObject data = new JSONObject();
                    data.put("videoCallId", callId);
                    // On failure only the log records it, and the UI gets no accepted callback.
                    if (KN_ERROR.swigToEnum(error) != KN_ERROR.KN_SUCCESS) {
                        // fail
                        Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagFailure, Logger.tagPltCde, "RETURNED onVideoCallAccepted--> errorCode:"+error);
                    }
                    else {
                        // On success the call start time is set and the call marked active before
                        // the UI is told. With overlay permission denied and no headset,
                        // auto-accept from the notification is also enabled.
                        GlobalSettingsAgent.callStartTime = System.currentTimeMillis();
                        POCMisc.getInstance().setVideoCallActive(true);
                        if (PoCMacro.overlayPermissionDenied && (!APIAgent.getOrCreateInstance().isHeadsetActive())) {
                            POCMisc.getInstance().setAutoAcceptFromNotification(true);
                        }
                        Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagSuccess, Logger.tagPltCde, "RETURNED onVideoCallAccepted--> errorCode:"+error);
                        UIController.getInstance().getVideoCallbackReceiver().onVideoCallAccepted(data);

                        if (PoCMacro.subLcdCallNoticesEnabled) {
                            if (GlobalSettingsAgent.isSubLcdEnabled) {

                                if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().onNoticeUpdate(ReadResourceFromThirdParty.getInstance().getString("str_sub_lcd_end_call"));
                                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().showNoticeFooter("");// this clears status area
                                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().getNoticeStatus(1);
                                }
                            }
                        }
                        // Mode 0 asks the activity for permissions right after acceptance.
                        if (videoPullAcceptMode == 0) {
                            if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onRequestPermissions();
                            }
                        }
                    }
                } catch (Exception e) {
                   e.printStackTrace();
                }
            }
        });

        if(videoPullAcceptMode!=0 && ExternalCamera.getInstance()!=null && ExternalCamera.getInstance().getNetworkState() == ExternalCamera.ConnectionState.CONNECTED){
            ExternalCamera.getInstance().acceptIncomingPullRequest(videoIncomingThread);
            return;
        }

        videoIncomingThread.start();
    }

    /**
     * Maps the calls manager's error code to a disconnect reason for the UI. For example,
     * KN_MEMBER_OFFLINE becomes the offline-user reason, KN_INVALID_MEMBER and KN_INVALID_SIZE
     * share one reason, and codes not listed become DISCONNECT_REASON_UNKNOWN. It then notifies
     * with the current callId and resets all call state.
     */
    public final void handleCallError(KN_ERROR fenmezoCallError) {
        EnumCallDisconnectReason reason;
        switch (fenmezoCallError) {
        case KN_HIGHER_PRIORITY_CALL_PENDING:
            reason = EnumCallDisconnectReason.DISCONNECT_REASON_HIGH_PRIORITY_CALL_INCOMING;
            break;
        case KN_MEMBER_OFFLINE:
            reason = EnumCallDisconnectReason.DISCONNECT_REASON_CALL_TO_AN_OFFLINE_USER;
            break;
        case KN_CANNOT_CALL_TO_SELF_MDN:
            reason = EnumCallDisconnectReason.DISCONNECT_REASON_CANNOT_CALL_TO_SELF;
            break;
        case KN_MEMBER_DND:
            reason = EnumCallDisconnectReason.DISCONNECT_REASON_CALL_TO_A_DND_USER;
            break;
        case KN_INVALID_MEMBER:
        case KN_INVALID_SIZE:
            reason = EnumCallDisconnectReason.DISCONNECT_REASON_CALL_TO_A_NON_FENMEZO_USER;
            break;
        case KN_NETWORK_ERROR:
            reason = EnumCallDisconnectReason.DISCONNECT_REASON_TEMPORARY_FAILURE;
            break;
        default:
            reason = EnumCallDisconnectReason.DISCONNECT_REASON_UNKNOWN;
        }
        notifyDisconnectToUi(callId, reason.getValue());
        resetCallState();
    }

    /**
     * Replaces any earlier listener, and null turns notifications off.
     */
    public void setStatusListener(VideoCallStatusListener listener) {
        statusListener = listener;
    }

    /**
     * Adopts the event's call id before processing. On a disconnect, the later resetCallState
     * still leaves callId at -1. The listener is called after the status has been handled, and
     * also when that handling threw and logged an exception.
     */
    @Override
    public void onVideoTransmissionStatus(long videoCallId,
                                                            EnumCallStatus callStatus,
                                                            KN_VIDEO_TRANSMISSION_STATUS videoTransmissionStatus,
                                                            KN_VIDEO_TRANSMISSION_STATUS_REASON videoTransmissionStatusReason,
                                                            EnumUserType remoteUserType, int reason, String talkerInfo) {

        callId = videoCallId;
        Logger.debug(logTag,"---- onVideoCallStatusChange: " + videoCallId+ " ---- callStatus:"+callStatus.getValue());
        Logger.logAlaSignalIfEnabled(Logger.tagCsk1, Logger.tagStatus, Logger.tagPltCde, "---- onVideoCallStatusChange: " + videoCallId+ " ---- callStatus:"+callStatus.getValue());
        updateVideoCallStatus(videoCallId, callStatus, videoTransmissionStatus,
                                videoTransmissionStatusReason,
                                remoteUserType, reason, talkerInfo);

        if (statusListener != null)
            statusListener.onCallStatusChanged(videoCallId, callStatus);

    }

    /**
     * synchronized, so events for this instance are handled one at a time. The code branches on
     * callStatus: connected, disconnected, dialing, ringing, floor change, reconnecting and
     * restored. A floor change is split again on the transmission status. Exceptions are logged
     * and dropped, so a failure part-way through a branch leaves the remaining steps undone.
     */
    public final synchronized void updateVideoCallStatus(long videoCallId,
                                                    EnumCallStatus callStatus,
                                                    KN_VIDEO_TRANSMISSION_STATUS videoTransmissionStatus,
                                                    KN_VIDEO_TRANSMISSION_STATUS_REASON videoTransmissionStatusReason,
                                                    EnumUserType remoteUserType, int reason, String talkerInfo) {
        try {
            Logger.debug(logTag, "Entering updateVideoCallStatus");
            JSONObject data = new JSONObject();
            data.put("videoCallId", videoCallId);
            // Connected sends camera id 0 and the remote user type, records the start time and
            // marks the call active.
            if (callStatus == EnumCallStatus.ENUM_CONNECTED) {
                GlobalSettingsAgent.callStartTime = System.currentTimeMillis();
                data.put("cameraId", 0);
                data.put("userType", remoteUserType.getValue());
                POCMisc.getInstance().setVideoCallActive(true);
                UIController.getInstance().getVideoCallbackReceiver()
                        .onVideoCallConnected(data);
                // When video preview is enabled, the helper's WebView is passed to the activity
                // observer.
                if (GlobalSettingsAgent.getInstance().isVideoPreviewEnabled()) {
                    WebView  illegalWebView = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getWebView();
                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().setWebView(illegalWebView);
                    }
                }

            } else if (callStatus == EnumCallStatus.ENUM_DISCONNECTED) {

                // With the pocFlags0 macro set, the keyguard locked and the PTX state machine in
                // state 4, only the pending-preview flag is set.
                if(PoCMacro.pocFlags0 && KeyGaurdManager.getInstance().isKeyguardLocked()){
                    if(PtxEventStateMachine.getInstance().getState() == 4) {
                        GlobalSettingsAgent.getInstance().setPendingPreview(true);
                    }
                }
                // Unlocked case. It also needs disconnects not to be ignored and nothing ringing.
                // ptxClosedOnActiveCall is cleared before the preview is shown, so the preview is
                // shown once per closed PTX session. Finished processing shows the image or video
                // preview, depending on the selected tab. Otherwise it shows the trimming screen
                // or the loading dialog.
                if(!(KeyGaurdManager.getInstance().isKeyguardLocked()) && PoCMacro.pocFlags0 && PtxEventStateMachine.getInstance().getState() == 4 && (!GlobalSettingsAgent.ignoreDisconnect) && (!(GlobalSettingsAgent.isRinging()))) {
                    Logger.debug(logTag, "isProcessingDoneBeforePreview :" +  GlobalSettingsAgent.getInstance().isProcessingDone() + ", ptxClosedOnActiveCall :" +  GlobalSettingsAgent.ptxClosedOnActiveCall);
                    GlobalSettingsAgent.getInstance().setPendingPreview(true);
                    if (GlobalSettingsAgent.ptxClosedOnActiveCall) {
                        GlobalSettingsAgent.ptxClosedOnActiveCall = false;
                        if (GlobalSettingsAgent.getInstance().isProcessingDone()) {
                            Logger.debug(logTag, "Processing Is Done Before Preview");
                            if (CCFGlobalSettingsAPIDelegator.isPhotoTabSelected()) {
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().displayImagePreview(GlobalSettingsAgent.mediaFilePath, GlobalSettingsAgent.imageJsonArray);
                            } else {
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().showVideoPreviewAfterCompression(GlobalSettingsAgent.mediaFilePath);
                            }
                        } else {
                            Logger.debug(logTag, "Processing Is Not Completed Before Preview");
                            if (GlobalSettingsAgent.getInstance().isProcessingIncomplete()) {
                                Logger.debug(logTag, "Processing Is Not Completed, showing trimming screen");
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().showPreviewScreen();
                            } else  {
                                Logger.debug(logTag, "Processing Is Not Completed, showing loading video dialog");
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onVideoStarted();
                            }
                        }
                    }
                }

                // Runs only when overlay permission was denied. It first clears the shared call
                // details to invalid or unknown values, then decides whether a PTT call service
                // must be started for an audio call that is still around.
                if (PoCMacro.overlayPermissionDenied) {
                    EnumCallType callType = EnumCallType.ENUM_INVALID_CALL_TYPE;
                    UIController.callDetails.setCallType(callType);
                    UIController.callDetails.setCorgName(null);
                    EnumCallDirection callDirection = EnumCallDirection.ENUM_DIR_UNKNOWN;
                    UIController.callDetails.setCallDirection(callDirection);

                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onCameraReady();
                    }

                    // Tap to record - Cancel listening when call ends.
                    APIAgent.getOrCreateInstance().stopTonePlayback();

                    EnumClientType clientType = GlobalSettingsAgent.getInstance().getClientType();

                    // Radio client types qualify while ringing, and handset or cross-carrier
                    // clients while an audio call is active. In both cases it is skipped when a
                    // headset is active and UI init is done.
                    if (((((clientType == EnumClientType.ENUM_PTT_RADIO_HANDSET) || (clientType == EnumClientType.ENUM_PTT_RADIO_CROSS_CARRIER))&& GlobalSettingsAgent.isRinging()) ||
                            ((clientType == EnumClientType.ENUM_HANDSET_CLIENT || clientType == EnumClientType.ENUM_CROSS_CARRIER_CLIENT) && POCMisc.getInstance().isActiveCall()))
                            && !(APIAgent.getOrCreateInstance().isHeadsetActive() && UIEventStateMachine.getInstance().isUiInitDone())) {
                        String talkerDisplayName;
                        int callTypeValue;
                        // When not ringing, details come from the incoming call array, then from
                        // the dialled array. When ringing, they come from the single incoming call
                        // object. With no source the name is null, the type is -1 and the
                        // direction stays unknown.
                        if (!GlobalSettingsAgent.isRinging()) {
                            if (GlobalSettingsAgent.incomingCallArray != null) {
                                talkerDisplayName = GlobalSettingsAgent.incomingCallArray.getJSONObject(0).getString("displayName");
                                callTypeValue = GlobalSettingsAgent.incomingCallArray.getJSONObject(0).getInt("callType");
                                callDirection = EnumCallDirection.ENUM_RECEIVED;
                            } else if (GlobalSettingsAgent.dialledCallArray != null) {
                                talkerDisplayName = GlobalSettingsAgent.dialledCallArray.getJSONObject(0).getString("displayName");
                                callTypeValue = GlobalSettingsAgent.dialledCallArray.getJSONObject(0).getInt("callType");
                                callDirection = EnumCallDirection.ENUM_DIALLED;
                            } else {
                                talkerDisplayName = null;
                                callTypeValue = -1;
                            }
                        } else {
                            if (GlobalSettingsAgent.incomingCallObject != null) {
                                talkerDisplayName = GlobalSettingsAgent.incomingCallObject.getString("displayName");
                                callTypeValue = GlobalSettingsAgent.incomingCallObject.getInt("callType");
                                callDirection = EnumCallDirection.ENUM_RECEIVED;
                            } else {
                                talkerDisplayName = null;
                                callTypeValue = -1;
                            }
                        }
                        // 1, 2 and 3 map to private, pre-arranged group and ad hoc group. -1 or
                        // any other value keeps ENUM_INVALID_CALL_TYPE.
                        switch (callTypeValue) {
                            case 1:
                                callType = EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
                                break;
                            case 2:
                                callType = EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL;
                                break;
                            case 3:
                                callType = EnumCallType.ENUM_ADHOC_GROUP_CALL;
                                break;
                            default:
                                break;
                        }

                        UIController.callDetails.setCallType(callType);
                        UIController.callDetails.setCorgName(talkerDisplayName);
                        UIController.callDetails.setCallDirection(callDirection);
                        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().startPttCallService();
                        }
                    } else {
                        // No PTT service is needed, so the swipe-kill flag is cleared.
                        GlobalSettingsAgent.setCallCameAfterSwipeKill(false);
                    }
                }
                // The call initiation tone flag is cleared only when neither an audio call nor an
                // ambient call remains.
                if (!POCMisc.getInstance().isActiveCall() && !POCMisc.getInstance().isAmbientCallActive()) {
                    APIAgent.isCallInitiationToneProgress = false;
                }
                // The disconnect payload carries the engine's reason code and the raw native
                // status and reason values.
                data.put("reason", reason);
                data.put("transmissionStatus",
                        videoTransmissionStatus.swigValue());
                data.put("transmissionReason",
                        videoTransmissionStatusReason.swigValue());
                data.put("isFPOActive",APIAgent.fakePowerOffMode);
                Logger.debug(logTag,"videoCallDisconnected: " + data.toString());

                if( DeviceSpecificConfiguration.isRealwearDevice()){
                    KodCamera2.currentOrientation = EnumOrientation.ENUM_UNKNOWN;
                    Logger.debug(logTag, "Setting Orientation to unknown for realwear device");
                }

                UIController.getInstance().getVideoCallbackReceiver()
                        .onVideoCallDisconnected(data);
                if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().hideKeyboard();
                }

                // Play the end call tone only when no audio call exists
                ICallsManager iCallsManager = (ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);

                // The end tone plays only when disconnects are not ignored, nothing is ringing and
                // the calls manager reports no call.
                if(!GlobalSettingsAgent.ignoreDisconnect && !GlobalSettingsAgent.isRinging() && !iCallsManager.isInCall()) {
                    long ENDCALL_TONE = 0xFFFFFFFFFFFFFFFFL;//-1
                    DroidApiManager.getInstance().playInCallTones(ENDCALL_TONE);
                }
                // From here the call is torn down. The call is marked inactive, the surface is
                // released before the camera reference is dropped, the picker is closed, and the
                // source goes back to "Back Camera". Transmission returns to UNKNOWN, the window
                // stops being shared, the camera is released, and resetCallState runs last.
                POCMisc.getInstance().setVideoCallActive(false);
                GlobalSettingsAgent.videoRinging = false;
                if (AudioLoudnessMgr.AudioLoudnessHelper.getInstance().isEnhanceAudioSupported() || PoCMacro.audioLoudnessEnabled) {
                    AudioLoudnessMgr.AudioLoudnessHelper.getInstance().setPttCallStatus(AudioLoudnessMgr.videoCallStatus);
                }

                POCMisc.getInstance().setHideSurfaceViewRequested(false);
                // The surface is unset before the reference is dropped. After this point nothing
                // else here can release it.
                if (camera != null) {
                    camera.unsetSurfaceView();
                    camera = null;
                }
                cameraInterface = null;

                if (videoSourceList != null) {
                    if (videoSourceList.isPresented())
                        videoSourceList.dismissVideoSourceSelectionMenu();
                    videoSourceList = null;
                }
                VideoSourceManager.getInstance().setActiveSource("Back Camera");
                transmissionStatus = KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_UNKNOWN;
                POCMisc.getInstance().setTransmissionStatus(transmissionStatus);
                POCMisc.getInstance().setWindowShared(false);
                if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().releaseCamera();
                }
                resetCallState();

                // The sub-display is updated only when an audio call is still active. It shows the
                // end-call notice and the talker name from the incoming or dialled call array, or
                // null when neither exists.
                if (PoCMacro.subLcdCallNoticesEnabled) {
                    if (GlobalSettingsAgent.isSubLcdEnabled && !PoCMacro.pocFlaga0) {
                        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                            String audioCallerDisplayName = null;
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().setNoticeLevel(1);

                            if (POCMisc.getInstance().isActiveCall()) {
                            if(GlobalSettingsAgent.incomingCallArray != null) {
                                audioCallerDisplayName = GlobalSettingsAgent.incomingCallArray.getJSONObject(0).getString("displayName");
                            }
                            else if(GlobalSettingsAgent.dialledCallArray != null) {
                                audioCallerDisplayName = GlobalSettingsAgent.dialledCallArray.getJSONObject(0).getString("displayName");
                            }

                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().onNoticeUpdate(ReadResourceFromThirdParty.getInstance().getString("str_sub_lcd_end_call"));
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().showNoticeFooter(""); // this clears the Connecting Text.
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().onNoticeError(ReadResourceFromThirdParty.getInstance().getString("str_ptt_call"));
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().setNoticeText(ReadResourceFromThirdParty.getInstance().getString("str_idl_talker_name"));
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().onNoticeTapped(audioCallerDisplayName);
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().getNoticeStatus(1);
                        }
                    }
                }
               }

                // The disconnect toast is skipped for reason codes 486 and 487. Otherwise it shows
                // when no headset is active, when the app must move to the background while
                // unlocked, or when the device is locked without a headset.
                if ((!(APIAgent.getOrCreateInstance().isHeadsetActive()) || ((POCMisc.getInstance().isAppBgMovementRequired() && !KeyGaurdManager.getInstance().isKeyguardLocked()) || (KeyGaurdManager.getInstance().isKeyguardLocked() && !APIAgent.getOrCreateInstance().isHeadsetActive()) ) ) && reason != 486 && reason != 487) {
                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver() != null) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver().showEnumToast(EnumResourceId.ENUM_VIDEO_CALL_DISCONNECTED);
                    }
                }
                // Delayed end call tone for this package on specific disconnect reasons
                if(context.getPackageName().equals("com.blink.ptt") && (reason == 200 || reason == 411 || reason == 480)) {
                    // Used only when the package name equals the hard-coded one and the reason is
                    // 200, 411 or 480. Any tone already queued is removed before a new one is
                    // posted 300 ms later, so repeated disconnects give one tone.
                    handler.removeCallbacks(endCallToneRunnable);
                    handler.postDelayed(endCallToneRunnable, 300);
                    Logger.debug(logTag,"handler video EndCallTone  played for blink with 500ms post delay ");
                }
                
                 // The call widget icon shows an active state only when the PTX state is not -1,
                 // the pocFlags0 macro and the widget setting are on, and an audio call is active
                 // that is not ambient.
                 if (PtxEventStateMachine.getInstance().getState() != -1 && PoCMacro.pocFlags0 && SettingsMgr.getInstance().isCallWidgetEnabled()
                         && POCMisc.getInstance().isActiveCall() && !POCMisc.getInstance().isAmbientCallActive()) {
                     LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().updateCallWidgetIcon(true);
                 } else {
                     LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().updateCallWidgetIcon(false);
                 }
            } else if (callStatus == EnumCallStatus.ENUM_DIALING) {
                // Dialing sets videoRinging to true and the JSON ringing status to false. Ringing
                // below sets the reverse pair.
                GlobalSettingsAgent.videoRinging = true;
                POCMisc.getInstance().updateActiveCallType(EnumActiveCallType.CALL_TYPE_VIDEO_RINGING, true);
                JSONObjectData.setVideoCallRingingStatus(false);
                if(AudioLoudnessMgr.AudioLoudnessHelper.getInstance().isEnhanceAudioSupported() || DeviceSpecificConfiguration.isEx10OrX800Device()) {
                    AudioLoudnessMgr.AudioLoudnessHelper.getInstance().setPttCallStatus(AudioLoudnessMgr.pttCallStatus);
                }
            } else if (callStatus == EnumCallStatus.ENUM_RINGING) {
                // reset callRinging flag
                GlobalSettingsAgent.videoRinging = false;
                // Ringing also tells the UI and marks the call active, before any connect event
                // arrives.
                JSONObjectData.setVideoCallRingingStatus(true);
                if (AudioLoudnessMgr.AudioLoudnessHelper.getInstance().isEnhanceAudioSupported() || DeviceSpecificConfiguration.isEx10OrX800Device()) {
                    AudioLoudnessMgr.AudioLoudnessHelper.getInstance().setPttCallStatus(AudioLoudnessMgr.pttCallStatus);
                }
                UIController.getInstance().getVideoCallbackReceiver().onVideoCallRinging(data);
                POCMisc.getInstance().setVideoCallActive(true);
            } else if (callStatus == EnumCallStatus.ENUM_FLOOR_CHANGE) {
                Logger.debug(logTag,"ENUM_FLOOR_CHANGE: " + videoTransmissionStatus.swigValue());

                // A floor change sends the user type, the raw status and reason, the call status
                // and the talker to the UI. A null talkerInfo is sent as an empty string.
                data.put("userType", remoteUserType.getValue());
                data.put("transmissionStatus",
                        videoTransmissionStatus.swigValue());
                data.put("transmissionReason",
                        videoTransmissionStatusReason.swigValue());
                data.put("callStatus",
                        callStatus.getValue());
                String talker = "";
                if(talkerInfo !=null) {
                    talker = talkerInfo;
                }
                data.put("talkerInfo",
                        talker);
                Logger.debug(logTag,"------ KN_OnVideoCallStatusChangeCB updateVideoTransmissionStatus data %s--talker name is %s------------", CustomLogPrinter.sanitizeJson(data),CustomLogPrinter.formatTag("Tag MDN",talkerInfo));

                UIController.getInstance().getVideoCallbackReceiver()
                        .onVideoTransmissionUpdated(data);
                // This writes the previous local status to POCMisc. Only the matching branch below
                // stores the new one, so a status with no branch leaves the old value in place.
                POCMisc.getInstance().setTransmissionStatus(transmissionStatus);
                JSONObjectData.setVideoTalkerInfo(talker);
                // Transmission start. When a camera interface is injected, it switches the
                // activity to the preview window. A permission request left pending by a reconnect
                // is served once. On one device family, the transmit orientation is pushed at
                // once.
                if (videoTransmissionStatus == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {
                    Logger.debug(logTag, "TX started set the preview");
                    transmissionStatus = videoTransmissionStatus;
                    POCMisc.getInstance().setTransmissionStatus(transmissionStatus);
                    if(cameraInterface!=null) {
                        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                            IActivityObserver activityObsreceiver = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver();
                            activityObsreceiver.setVideoWindowType(EnumVideoWindowType.ENUM_VIDEO_WINDOW_PREVIEW);
                            activityObsreceiver.getTextureView();
                        }
                    }
                    if (POCMisc.getInstance().isPinRequired()) {
                        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onRequestPermissions();
                        }
                        POCMisc.getInstance().setPinRequired(false);
                    }

                    if (DeviceSpecificConfiguration.isT21gDevice()) {
                        updateVideoTXOrientation();
                    }

                } else if (videoTransmissionStatus == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_STARTED
                        || videoTransmissionStatus == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_INIT) {
                    Logger.debug(logTag, "RX started set the active call flag");
                    POCMisc.getInstance().setVideoCallActive(true);
                    transmissionStatus = videoTransmissionStatus;
                    POCMisc.getInstance().setTransmissionStatus(transmissionStatus);
                    if (POCMisc.getInstance().isConfigReady() == false) {
                        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
                                .getActivityObserver() != null) {
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver()
                                    .setVideoWindowType(EnumVideoWindowType.ENUM_VIDEO_WINDOW_RENDER);
                        }
                        POCMisc.getInstance().setConfigReady(true);
                    }
                    // On RX_INIT, permissions are requested when the render window is not shared
                    // yet, and again when a reconnect left pinRequired set. Both can happen in the
                    // same event.
                    if (videoTransmissionStatus == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_INIT) {
                        if(!(POCMisc.getInstance().isWindowShared()) && (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver()!=null)) {
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onRequestPermissions();
                        }
                        if (POCMisc.getInstance().isPinRequired()) {
                            if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onRequestPermissions();
                            }
                            POCMisc.getInstance().setPinRequired(false);
                        }
                    }
                } else if (videoTransmissionStatus == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_ENDED || videoTransmissionStatus == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_ENDED || videoTransmissionStatus == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_FLOOR_REVOKE) {
                        Logger.debug(logTag, "RX/TX Ended or KN_TRANSMISSION_FLOOR_REVOKE happened.");
                    transmissionStatus = videoTransmissionStatus;
                    POCMisc.getInstance().setTransmissionStatus(transmissionStatus);

                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onCameraOpened();
                    }
                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().setSwipeEnabled(true);
                    }
                    AppInitMgr.getInstance().hideStatusText();
                    POCMisc.getInstance().setConfigReady(false);
                }else if(videoTransmissionStatus == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_VIDEO_CALL_RECONNECTING){
                    Logger.debug(logTag, "KN_TRANSMISSION_VIDEO_CALL_RECONNECTING.");
                    transmissionStatus = videoTransmissionStatus;
                    POCMisc.getInstance().setTransmissionStatus(transmissionStatus);
                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().setSwipeEnabled(true);
                    }
                    AppInitMgr.getInstance().hideStatusText();
                    POCMisc.getInstance().setConfigReady(false);
                    POCMisc.getInstance().setPinRequired(true);
                    if(SettingsMgr.getInstance().isCallReconnectToneEnabled() && (DeviceSpecificConfiguration.isUserProfileSwitchSupported() && POCMisc.getInstance().isAutoSubscribeFlag() || !DeviceSpecificConfiguration.isUserProfileSwitchSupported() && !POCMisc.getInstance().isDeviceOnGsmCall())) {
                        DeviceSpecificConfiguration.isAx1030Or570();
                        DroidApiManager.getInstance().playInCallTones(4L);
                        GlobalSettingsAgent.reconnectToneNeeded=true;
                    }
                    try {
                        data = new JSONObject();
                        data.put("videoCallId", videoCallId);
                        data.toString();
                    } catch (Exception e1) {
                        Logger.debug(logTag,"Exception in reconnectingVideoCallCB " +e1.getMessage());
                    }
                }else if(videoTransmissionStatus == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_VIDEO_CALL_SESSION_REFRESH_IND){
                    Logger.debug(logTag, "KN_TRANSMISSION_VIDEO_CALL_SESSION_REFRESH_IND");
                    transmissionStatus = videoTransmissionStatus;
                    POCMisc.getInstance().setTransmissionStatus(transmissionStatus);
                    POCMisc.getInstance().setWindowShared(false);
                } else if (videoTransmissionStatus == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_STOPPING_TX) {
                    transmissionStatus = videoTransmissionStatus;
                    POCMisc.getInstance().setTransmissionStatus(transmissionStatus);
                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().setSwipeEnabled(true);
                    }

                }
            } else if (callStatus == EnumCallStatus.ENUM_RECONNECTING_CALL) {
                try {
                    data = new JSONObject();
                    data.put("callId",  videoCallId);
                    data.put("suppServCallType", "");

                    UIController.getInstance().getCallDetailsReceiver().onReconnectingCall(data);
                } catch (Exception e) {
                    Logger.debug(logTag, "Exception in reconnectingCallCB " + e.getMessage());
                }

            } else if (callStatus == EnumCallStatus.ENUM_CONNECTION_RESTORED) {
                try {
                    data = new JSONObject();
                    data.put("callId",  videoCallId);
                    data.put("suppServCallType", "");
                    UIController.getInstance().getCallDetailsReceiver().onReconnectingComplete(data);
                } catch (Exception e) {
                    Logger.debug(logTag, "Exception in reconnectingCompleteCB " + e.getMessage());
                }

            }

        } catch (JSONException e) {
            Logger.debug(logTag, "---"+e.getMessage());
        } catch (Exception e) {
            Logger.debug(logTag, "Exception "+e.getMessage());
        }
        Logger.debug(logTag,"------ Exiting updateVideoCallStatus -----");
    }

    /**
     * Acts only on a real change. Switching to or from None restarts the native lifecycle whatever
     * is pending. Undefined to None restarts it, while Undefined to another camera does not. A
     * background thread then releases the external camera for None, or creates the external camera
     * class for the other value.
     */
    public void setUserSelectedExtCam(final EnumExtCamera userSelectedCam) {
        Logger.debug(logTag, "setUserSelectedExtCam: "+userSelectedCam);
        if (extCamera != userSelectedCam) {
            if (extCamera == EnumExtCamera.None || userSelectedCam == EnumExtCamera.None)
                updateBwcFs(true);
            extCamera = userSelectedCam;

            new Thread(new Runnable() {
                public void run() {
                   if (userSelectedCam == EnumExtCamera.None) {
                        if (ExternalCamera.getInstance()!=null){ExternalCamera.getInstance().release();}
                    } else if (userSelectedCam == EnumExtCamera.Edesix) {
                        new EdesixCamera(context);
                    }
                }
            }).start();
        }
    }

    /**
     * Restarts preview and then camera only for an active call that is transmitting, and only when
     * cameraRestartOnForeground is set. With no camera interface injected it does nothing, and
     * exceptions are logged.
     */
    public void startCameraOnForeground() {
        try {
            if (POCMisc.getInstance().isVideoCallActive()) {
                if (POCMisc.getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED && GlobalSettingsAgent.cameraRestartOnForeground == true) {
                    Logger.debug(logTag, "App came to foreground. Start the camera");
                    if (cameraInterface != null) {
                        cameraInterface.restartPreview();
                        cameraInterface.restartCamera();
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug(logTag, "Exception in startCamera:" + e.getMessage());
        }
    }



    /**
     * Rejects through the calls manager using the decimal id, so 42 becomes "42". The result is
     * stored in lastErrorType and returned, and the log records success or failure.
     */
    public EnumErrorType endCall(long callId) {
        lastErrorType = ((ICallsManager)
                AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE)).rejectCall(Long.toString(callId));
        if (lastErrorType == EnumErrorType.ENUM_SUCCESS) {
            Logger.debug(logTag,"End call error code is SUCCESS.");
            Logger.logAlaSignalIfEnabled(Logger.tagCsk1, Logger.tagStatus, Logger.tagPltCde, "----- End call error code is SUCCESS.");
        } else {
            Logger.debug(logTag,"End call error code is FAILURE.");
            Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagFailure, Logger.tagPltCde, "----- End call error code is FAILURE.");
        }
        return lastErrorType;
    }

    /**
     * Closes the source picker only when it exists and is shown.
     */
    public void dismissSourceMenu() {
        if(videoSourceList != null && videoSourceList.isPresented())
            videoSourceList.dismissVideoSourceSelectionMenu();
    }

    /**
     * Does nothing when no external camera instance exists.
     */
    public void dismissPendingExternalCall() {
        if (ExternalCamera.getInstance() != null)
        ExternalCamera.getInstance().dismissPendingVideoCall();
    }

    /**
     * Same check and action as dismissSourceMenu.
     */
    public void dismissSourceMenuIfPresented() {
        if(videoSourceList != null && videoSourceList.isPresented())
            videoSourceList.dismissVideoSourceSelectionMenu();
    }

    /**
     * Registers gsmCallReceiver as a local receiver for the incoming and ended cellular call
     * actions. processCallSuccess calls this after each successful outgoing call, and registration
     * errors are printed and logged.
     */
    public void registerGsmCallReceiver() {
        Logger.debug(logTag, "registerGsmCallListener()");
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.fenmezo.ui.action.incoming_cellular_call");
            intentFilter.addAction("com.fenmezo.ui.action.cellular_call_ended");
            PocBroadcastManagerUtils.registerLocalReceiver(context, gsmCallReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(logTag,"unRegisterGsmCallListener() >> Error! " + e.getMessage());
        }
    }

}
