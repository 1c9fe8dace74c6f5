package com.fenmezo.ui.controller;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import com.sylenor.apis.ICCFNativeContactDerivedCallbackListener;
import com.sylenor.apis.ICCFSettingsCallbackObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumAlertType;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumUserType;
import com.sylenor.receivers.AudioCallbackReceiver;
import com.sylenor.receivers.CallDetailsCBReceiver;
import com.sylenor.receivers.LifeCycleCBReceiver;
import com.sylenor.receivers.VideoCallbackReceiver;
import com.kn.jni.KN_CallSupplInfo;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS_REASON;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumCallStatus;
import com.fenmezo.api.interfaces.IEngineObserver;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.calls.CallHandler;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.calls.VideoCallHandler;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.AppDownloadManager;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.LocationReporting;
import com.fenmezo.ui.interfaces.ICallStatusObserver;
import com.fenmezo.ui.interfaces.IVideoCallStatusObserver;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;
import com.fenmezo.ui.util.AppRestartEventStateMachine;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.PtxEventStateMachine;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.logger.CustomLogPrinter;

import java.io.File;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Engine observer that relays call, video, lifecycle and alert events from the engine to the UI
 * receivers and observers held in these fields, and replays cached call state when the app comes
 * back after a restart.
 */
public class UIController
        implements IEngineObserver {
    public final int retryLimit;
    public int currentState;
    public Handler handler;
    public final CountDownTimer retryTimer;
    public Object stateLock;
    public Object lock;
    public Context context;

    public VideoCallbackReceiver videoCallbackReceiver;
    public CallDetailsCBReceiver callDetailsReceiver;
    public LifeCycleCBReceiver lifeCycleReceiver;
    public ICallStatusObserver callStatusObserver;
    public IVideoCallStatusObserver videoCallStatusObserver;
    public AudioCallbackReceiver audioReceiver;
    public ICCFSettingsCallbackObserver settingsCallbackObserver;

    public PowerManager.WakeLock cpuWakeLock;
    public PowerManager.WakeLock wakeLock2;

    public JSONArray cachedArrayList = null;
    public final int bootState;
    public Vector pendingVector = null;
    public JSONObject pendingJson;
    public TimerTask timerTask;
    public JSONArray cachedArray;

    /**
     * Replays cached call and video state to the UI after an app restart. Any exception, such as
     * an empty cached array failing on getJSONObject(0), ends the whole replay, including the
     * video part further down.
     */
    public final void restoreCallUiState() {
        try {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "callStatusToUI():App restart after recents GlobalSettingsAgent.IS_PTT_CALL_ACTIVE :-"
                    + GlobalSettingsAgent.IS_PTT_CALL_ACTIVE);
            // Incoming data wins over outgoing data when both are cached. Only the first element
            // of each cached array is used, and both directions are reported through
            // onCallIncoming.
            if (GlobalSettingsAgent.IS_PTT_CALL_ACTIVE) {
                if (GlobalSettingsAgent.incomingCallData != null) {
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk1, Logger.tagPltUi, "CALLED RECEIVER_CALL_INCOMING");
                    JSONArray ecaJsonArray = new JSONArray();
                    JSONObject mJsonObject = GlobalSettingsAgent.incomingCallData.getJSONObject(0);
                    // getJSONObject returns the object held in the cached array, so this put also
                    // adds elapsedcallTime to GlobalSettingsAgent.incomingCallData itself.
                    mJsonObject.put("elapsedcallTime", GlobalSettingsAgent.elapsedCallTime);
                    ecaJsonArray.put(mJsonObject);
                    callDetailsReceiver.onCallIncoming(ecaJsonArray);
                } else if (GlobalSettingsAgent.outgoingCallData != null) {
                    JSONArray outPutArrayData = new JSONArray();
                    JSONObject outGoingObj = GlobalSettingsAgent.outgoingCallData.getJSONObject(0);
                    outGoingObj.put("elapsedcallTime", GlobalSettingsAgent.elapsedCallTime);
                    outPutArrayData.put(outGoingObj);
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk1, Logger.tagPltUi, "CALLED outgoingCallData");
                    callDetailsReceiver.onCallIncoming(outPutArrayData);
                }

                if (GlobalSettingsAgent.talkerChangedData != null) {
                    callDetailsReceiver.onTalkerChanged(GlobalSettingsAgent.talkerChangedData);
                }

                if (GlobalSettingsAgent.callInfoChangeData != null) {
                    callDetailsReceiver.onCallInfoChange(GlobalSettingsAgent.callInfoChangeData);
                }
                JSONObject obj = POCMisc.getInstance().getCallJsonObject();
                if (obj != null) {
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk2, Logger.tagPltUi, "CALLED updateFloorStatus : " + obj.toString());
                    callDetailsReceiver.onUpdateFloorStatus(obj);
                }
                PocCallAudioRoutingUtils.getInstance(context).informSpeakerStateToUi();


                // A pending reconnect or floor status is replayed once and then cleared to
                // ENUM_UNKNOWN, so a later restore does not send it again.
                if (POCMisc.getInstance().getCallStatus().getValue() != EnumCallStatus.ENUM_UNKNOWN.getValue()) {
                    if (POCMisc.getInstance().getCallStatus().getValue() == EnumCallStatus.ENUM_RECONNECTING_CALL_PARTICIPANT.getValue()) {
                        callDetailsReceiver.onCallSetupUpdate(null);
                    } else if (POCMisc.getInstance().getCallStatus().getValue() == EnumCallStatus.ENUM_RECONNECTING_CALL.getValue()) {
                        callDetailsReceiver.onReconnectingCall(null);
                    } else if (POCMisc.getInstance().getCallStatus().getValue() == EnumCallStatus.ENUM_FLOOR_CHANGE.getValue()) {
                        callDetailsReceiver.onReconnectingComplete(null);
                    }
                    POCMisc.getInstance().setCallStatus(EnumCallStatus.ENUM_UNKNOWN);
                }
            } else {
                // With no PTT call active, the ringing state is replayed only when one of these
                // three feature bits is set. Ringing call data takes precedence over outgoing
                // data.
                if ((POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_HOOK_SIGNALLING) ||
                        POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_FULL_DUPLEX) ||
                        POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX)) &&
                        GlobalSettingsAgent.ringingCallData != null) {
                    JSONObject callObj = POCMisc.getInstance().getRingingCallObject();
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "onCallRinging JSON data :: " + callObj);
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk1, Logger.tagPltUi, "CALLED onCallRinging");
                    callStatusObserver.onCallInfo(callObj);

                } else if ((POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_HOOK_SIGNALLING) ||
                        POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_FULL_DUPLEX) ||
                        POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX)) &&
                        GlobalSettingsAgent.isRinging() &&
                        GlobalSettingsAgent.outgoingCallData != null) {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "callStatusToUI()==>isRinging: " + GlobalSettingsAgent.isRinging());
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk1, Logger.tagPltUi, "CALLED outgoingCallData");
                    long callId = CallHandler.getInstance().getActiveCallId();
                    // A call id of -1 means there is no active call, and nothing is sent to the
                    // UI.
                    if (callId != -1) {
                        JSONArray outPutArrayData = new JSONArray();
                        JSONObject outGoingObj = GlobalSettingsAgent.outgoingCallData.getJSONObject(0);
                        outGoingObj.put("elapsedcallTime", GlobalSettingsAgent.elapsedCallTime);
                        outGoingObj.put("callId", callId);
                        outPutArrayData.put(outGoingObj);
                        callDetailsReceiver.onCallIncoming(outPutArrayData);
                        // This has its own try so that a failed notification does not skip the
                        // video replay below.
                        try {
                            JSONObject callNotificationJson = new JSONObject();
                            callNotificationJson.put("callId", callId);
                            callDetailsReceiver.onCallNotification(callNotificationJson);
                        } catch (Exception e) {
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception in callDialing " + e.getMessage());
                        }
                    }
                }
            }

            // The camera is started before the cached status is forwarded. Unlike the other cases,
            // the outgoing case also restarts the preview after forwarding.
            if (POCMisc.getInstance().isVideoCallActive()) {
                VideoCallHandler.getInstance().startCameraOnForeground();
                if (GlobalSettingsAgent.incomingVideoCallData != null) {
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk1, Logger.tagPltUi, "CALLED RECEIVER_VIDEO_CALL_INCOMING");
                    POCMisc misc = POCMisc.getInstance();
                    JSONObject object = GlobalSettingsAgent.incomingVideoCallData.getJSONObject(0);
                    // These fields are written into the first element, and the whole cached array
                    // is then forwarded, so the receiver sees the added fields.
                    object.put("elapsedVideoCallTime", GlobalSettingsAgent.elapsedVideoCallTime);
                    object.put("transmissionStatus", misc.getTransmissionStatus().swigValue());
                    object.put("width", misc.getVideoWidth());
                    object.put("height", misc.getVideoHeight());
                    object.put("left", misc.getVideoLeft());
                    object.put("top", misc.getVideoTop());
                    object.put("muteStatus", POCMisc.getInstance().getMuteStatus());
                    object.put("speakerStatus", POCMisc.getInstance().getSpeakerStatus());
                    object.put("isPTTCallActive", POCMisc.getInstance().isActiveCall());
                    object.put("minimizedView", POCMisc.getInstance().isMinimizedView());
                    videoCallbackReceiver.forwardVideoStatus(GlobalSettingsAgent.incomingVideoCallData);
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "VideoCallStatusCB incoming video call data:" + CustomLogPrinter.toLogString(GlobalSettingsAgent.incomingVideoCallData));
                } else if (GlobalSettingsAgent.outgoingVideoCallData != null) {
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk1, Logger.tagPltUi, "CALLED RECEIVER_VIDEO_CALL_OUTGOING");
                    POCMisc misc = POCMisc.getInstance();
                    JSONObject object = GlobalSettingsAgent.outgoingVideoCallData.getJSONObject(0);
                    object.put("elapsedVideoCallTime", GlobalSettingsAgent.elapsedVideoCallTime);
                    object.put("transmissionStatus", misc.getTransmissionStatus().swigValue());
                    object.put("width", misc.getVideoWidth());
                    object.put("height", misc.getVideoHeight());
                    object.put("left", misc.getVideoLeft());
                    object.put("top", misc.getVideoTop());
                    object.put("muteStatus", POCMisc.getInstance().getMuteStatus());
                    object.put("speakerStatus", POCMisc.getInstance().getSpeakerStatus());
                    object.put("isPTTCallActive", POCMisc.getInstance().isActiveCall());
                    object.put("minimizedView", POCMisc.getInstance().isMinimizedView());
                    videoCallbackReceiver.forwardVideoStatus(GlobalSettingsAgent.outgoingVideoCallData);
                    VideoCallHandler.getInstance().restartPreview();

                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "VideoCallStatusCB outgoing video call data 1:" + CustomLogPrinter.toLogString(GlobalSettingsAgent.outgoingVideoCallData));
                }

            } else {
                if (GlobalSettingsAgent.incomingVideoCallData != null) {
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk1, Logger.tagPltUi, "CALLED RECEIVER_VIDEO_CALL_INCOMING");
                    APIAgent.getInstance().cancelToneTimer3(679927L);
                    // An incoming video call that carries videoPullAnswerMode goes to
                    // forwardVideoBatch. Any other incoming video call goes to forwardVideoList.
                    if (GlobalSettingsAgent.incomingVideoCallData.getJSONObject(0).has("videoPullAnswerMode")) {
                        videoCallbackReceiver.forwardVideoBatch(GlobalSettingsAgent.incomingVideoCallData);
                    } else {
                        videoCallbackReceiver.forwardVideoList(GlobalSettingsAgent.incomingVideoCallData);
                    }
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "VideoCallStatusCB incoming video call data1 :" + CustomLogPrinter.toLogString(GlobalSettingsAgent.incomingVideoCallData));
                } else if (GlobalSettingsAgent.outgoingVideoCallData != null) {
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk1, Logger.tagPltUi, "CALLED RECEIVER_VIDEO_CALL_OUTGOING");
                    POCMisc misc = POCMisc.getInstance();
                    // When no video call is active, the outgoing status is sent without
                    // muteStatus, speakerStatus or minimizedView.
                    JSONObject object = GlobalSettingsAgent.outgoingVideoCallData.getJSONObject(0);
                    object.put("elapsedVideoCallTime", GlobalSettingsAgent.elapsedVideoCallTime);
                    object.put("transmissionStatus", misc.getTransmissionStatus().swigValue());
                    object.put("width", misc.getVideoWidth());
                    object.put("height", misc.getVideoHeight());
                    object.put("left", misc.getVideoLeft());
                    object.put("top", misc.getVideoTop());
                    object.put("isPTTCallActive", POCMisc.getInstance().isActiveCall());
                    videoCallbackReceiver.forwardVideoStatus(GlobalSettingsAgent.outgoingVideoCallData);
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "VideoCallStatusCB outgoing video call data:" + CustomLogPrinter.toLogString(GlobalSettingsAgent.outgoingVideoCallData));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrivacyOptResult(int result) {
        try {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Entering onPrivacyOptResCB()---" + result);
            lifeCycleReceiver.relayIntStatus(result);
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Exiting onPrivacyOptResCB()---");
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Exception in onPrivacyOptResCB()---" + e.getMessage());
        }
    }

    public Context getContext() {
        return context;
    }



    /**
     * Deletes only the direct entries of the app files directory. File.delete fails on a non-empty
     * directory, so subdirectories with content stay, and failures are not reported.
     */
    public final void deleteInternalPttFiles() {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "Entering DeleteInternalPTTFolder");
        try {
            File file = new File(context.getFilesDir().getAbsolutePath());
            if (file.isDirectory()) {
                String[] children = file.list();
                // File.list returns null on an I/O error, and in that case nothing is deleted.
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        new File(file, children[i]).delete();
                    }
                }
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception" + e.getMessage());
        }

    }

    public void setVideoCallStatusObserver(IVideoCallStatusObserver callStatusObserver) {
        this.videoCallStatusObserver = callStatusObserver;
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "-----HS----- setVideoCallStatusObserver ----- (SET)");
    }

    //region Video Call
    @Override
    public void onVideoTransmissionChanged(long callId, EnumCallStatus statusOfCall, KN_VIDEO_TRANSMISSION_STATUS status,
                                           KN_VIDEO_TRANSMISSION_STATUS_REASON reason, EnumUserType userType, int errorId, String callerInfo) {
        // The event is dropped if no video observer has been set yet.
        if (videoCallStatusObserver != null) {
            videoCallStatusObserver.onVideoTransmissionStatus(callId, statusOfCall, status, reason, userType, errorId, callerInfo);
        }
    }
    //endregion

    public void onAlertRepeatTimerExpired() {
        try {


            Logger.logInfo("com.fenmezo.ui.controller.UIController",
                    "------------ " + "onAlertRepeateTimerExpired" + " => Count " + AlertRepeateReceiver.repeatCounter + "------------");
            // 0: alert once, 1: repeat the alert until the counter limit
            int mode = GlobalSettingsAgent.getInstance().getAlertRepeatMode();
            // repeatCounter goes up on every expiry, including expiries where no tone is played.
            // It therefore counts timer firings, not tones.
            if (DroidApiManager.getInstance().isNetworkUp() && UIEventStateMachine.getInstance().getState() == 2) {
                AlertRepeateReceiver.repeatCounter++;
                // The two tone branches differ only in the profile-switch check: when it is
                // supported, the auto-subscribe flag must also be set. In both branches an active
                // call blocks the tone unless an ambient call is active.
                if (DeviceSpecificConfiguration.isUserProfileSwitchSupported() && POCMisc.getInstance().isAutoSubscribeFlag()
                        && !POCMisc.getInstance().isDeviceOnGsmCall()
                        && (!POCMisc.getInstance().isActiveCall() || (POCMisc.getInstance().isActiveCall() && POCMisc.getInstance().isAmbientCallActive2()))
                        && !POCMisc.getInstance().isVideoCallActive()
                        && !GlobalSettingsAgent.isRinging()
                        && !GlobalSettingsAgent.alertToneBlocked
                        && !EmrgCallsManager.isEcmActive
                ) {
                    DroidApiManager.getInstance().playTone2(1L);
                    Logger.logInfo("com.fenmezo.ui.controller.UIController",
                            "-------------" + "Tone played" + " >> mRepeatCounter:" + AlertRepeateReceiver.repeatCounter + " ------------");
                } else if (!DeviceSpecificConfiguration.isUserProfileSwitchSupported()
                        && !POCMisc.getInstance().isDeviceOnGsmCall()
                        && (!POCMisc.getInstance().isActiveCall() || (POCMisc.getInstance().isActiveCall() && POCMisc.getInstance().isAmbientCallActive2()))
                        && !POCMisc.getInstance().isVideoCallActive()
                        && !GlobalSettingsAgent.isRinging()
                        && !GlobalSettingsAgent.alertToneBlocked
                        && !EmrgCallsManager.isEcmActive) {
                    DroidApiManager.getInstance().playTone2(1L);
                    Logger.logInfo("com.fenmezo.ui.controller.UIController",
                            "-------------" + "Tone played" + " >> mRepeatCounter:" + AlertRepeateReceiver.repeatCounter + " ------------");
                } else {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController",
                            "----------" + "onAlertRepeateTimerExpired : tone not played"
                                    + " >> mRepeatCounter:" + AlertRepeateReceiver.repeatCounter + "----------");
                }

                // Mode 0 stops after the first expiry. Mode 1 stops when the counter reaches 31,
                // so starting from 0 the timer fires 31 times. Any other mode value never cancels
                // here and always reschedules.
                if (mode == 0) {
                    cancelRepeatTimer3();
                    Logger.logInfo("com.fenmezo.ui.controller.UIController",
                            "-------------" + "MODE_ONCE: Cancel repeat alert" + " ------------");
                    AlertRepeateReceiver.repeatCounter = 0;
                } else if ((mode == 1) && AlertRepeateReceiver.repeatCounter >= 31) {
                    cancelRepeatTimer3();
                    Logger.logInfo("com.fenmezo.ui.controller.UIController",
                            "-------------" + "MODE_REPEAT: Cancel repeat alert"
                                    + "  mRepeatCounter:" + AlertRepeateReceiver.repeatCounter + "------------");
                    AlertRepeateReceiver.repeatCounter = 0;
                } else {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController",
                            "-------------" + "KITKAT or higher: reSheduleAlarm() "
                                    + " ------------");
                    // Rescheduling order is: pending instant personal alert, then pending
                    // missed-call alert (each only when its play mode is 1), then the latest
                    // queued alert type.
                    if (POCMisc.getInstance().hasPendingInstantPersonalAlert() && SettingsMgr.getInstance().getIpaTonePlayMode() == 1) {
                        setRepeatingAlarm2(EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT);
                    } else if (POCMisc.getInstance().hasPendingMissedCallAlert() && SettingsMgr.getInstance().getMcaTonePlayMode() == 1) {
                        setRepeatingAlarm2(EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED);
                    } else {
                        setRepeatingAlarm2(PoCAlertQueue.getInstance().getLatestAlertType());
                    }

                }
            } else {
                // This path cancels the timer but does not reset repeatCounter. The tone still
                // plays, blocked only by ECM and without the call and ringing checks used above.
                cancelRepeatTimer3();
                AlertRepeateReceiver.repeatCounter++;
                if (!EmrgCallsManager.isEcmActive) {
                    DroidApiManager.getInstance().playTone2(1L);
                }
                Logger.logInfo("com.fenmezo.ui.controller.UIController",
                        "-------------" + "Cancel repeat alert: n/w down or Device is in airplane mode or not logged in"
                                + " ;Count :" + AlertRepeateReceiver.repeatCounter + "------------");
            }
        } catch (Exception e) {
            Logger.logIfN1Enabled("com.fenmezo.ui.controller.UIController", "Error!", e);
        }
    }

    /**
     * Applies a restart or shutdown status from the engine. The unregistered and key-block flags
     * are cleared for every state, even when context is null.
     */
    public void handleRestartStatus(int state) {
        try {
            GlobalSettingsAgent.getInstance().setAppUnregistered(false);
            GlobalSettingsAgent.getInstance().setKeyEventsBlocked(false);
            // The shutdown state is recorded before the context check, so it is kept even when
            // context is null.
            if (state == 14) {
                GlobalSettingsAgent.getInstance().setShutdownState(14);
            }
            if (context != null) {
                // For state 10, the app is restarted after 1000 ms unless the UI state machine is
                // in 2 or 5. In that case the machine is moved to 9 and message 17 is sent
                // instead.
                if (state == 10) {
                    currentState = state;

                    if (UIEventStateMachine.getInstance().getState() != 2 && UIEventStateMachine.getInstance().getState() != 5) {
                        try {
                            AppInitMgr.getInstance().restartApp(GlobalSettingsAgent.restartTarget, 1000);
                        } catch (Exception e) {
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "----" + e.getMessage());
                        }

                    } else {
                        UIEventStateMachine.getInstance().setState(9);
                        handler.sendEmptyMessage(17);
                    }
                } else if (state == 0 ||
                        state == 8 ||
                        state == 9 ||
                        state == 11 ||
                        state == 15 ||
                        state == 17) {
                    // For 0, 8 and 11, currentState is not updated, so the shutdown code below
                    // reports whatever value it held before.
                    if (state == 9 ||
                            state == 15 ||
                            state == 17) {
                        currentState = state;
                    }
                    handler.sendEmptyMessage(17);
                } else if (state == 13 ||
                        state == 14 ||
                        state == 16) {

                    // This has its own try so that a failure here does not skip the contact,
                    // connection and location cleanup that follows.
                    try {
                        JSONArray callRecordData = new JSONArray();
                        callRecordData.put(new JSONArray());
                        GlobalSettingsAgent.setSyncCallRecord(callRecordData);
                    } catch (Exception e) {
                        Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception while calling setSyncCallRecord");
                    }

                    if (getInstance().getContactCallbackListener() != null) {
                        ((ICCFNativeContactDerivedCallbackListener) getInstance().getContactCallbackListener()).clearContacts();
                    }
                    // reset runs before disconnect. stopSafetyServices runs only after
                    // currentState is set and message 17 is sent.
                    DroidApiManager.getInstance().reset();
                    DroidApiManager.getInstance().disconnect();

                    LocationReporting.LocationReportingHelper.getInstance().stopLocationReporting();


                    currentState = state;
                    handler.sendEmptyMessage(17);

                    stopSafetyServices();
                } else {
                    // Any state not listed above exits the app. currentState is left unchanged, so
                    // the shutdown code below still reports the previous value.
                    AppInitMgr.getInstance().exitApp(false);
                }
                // This runs for every state once context is set, including the exit path.
                setShutDownCode("" + currentState);
                if (PtxEventStateMachine.getInstance().getState() != -1 && PoCMacro.ENABLE_INSTACAMERA) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().closeInAppCamera();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Entry point for activation flow
     */
    public void activateWithKey(final String key) {
        // The state machines are set on the caller thread before the worker starts, so they
        // already show the activation states while activateService is still running.
        try {
            UIEventStateMachine.getInstance().setState(16);
            AppRestartEventStateMachine.getInstance().setState(41);
            new Thread() {
                public void run() {
                    Thread.currentThread().setName("activationKey Thread");

                    IPocEngineManager engineManager = (IPocEngineManager) AppInterfaceFactory.getInstance().
                            getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);

                    // A null or empty key skips activation and goes straight to message 2. Only
                    // ENUM_FAILURE stops the flow; any other result continues to message 2.
                    if (key != null && key.length() > 0) {
                        EnumErrorType engineRes = engineManager.activateService(key);
                        if (engineRes == EnumErrorType.ENUM_FAILURE) {
                            lifeCycleReceiver.onLifecycleOperations(EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE,
                                    EnumErrorType.ENUM_FAILURE, null);
                            return;
                        }
                    }
                    // The handler may be null, in which case activation finishes without sending
                    // message 2.
                    if (getEventHandler(UIController.this) != null) {
                        getEventHandler(UIController.this).sendEmptyMessage(2);
                    }

                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the app upgrade from the given download URL.
     */
    public void requestUpgrade(String downloadUrl) {

        // Does nothing while context is null. A null URL is only logged. The URL is passed to
        // showTutorialScreen2, and startDownload is called after it without the URL.
        try {
            if (context != null) {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "upgradeRequest() Download URL is " + downloadUrl);
                if (downloadUrl != null) {
                    showTutorialScreen2(downloadUrl);
                    AppDownloadManager.getInstance().startDownload();
                } else {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "Download URL is NULL");
                }
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "upgradeRequest() exception");
        }
    }

    @Override
    public void onCallInfo(long callId, String callNumber,
                           String displayName, String audioSource, int callType, KN_CallSupplInfo callSupplInfo) {

        // Call info is dropped if no call status observer is set.
        if (callStatusObserver != null)
            callStatusObserver.onCallUpdated(callId, callNumber, displayName, audioSource, callType, callSupplInfo);
    }

    public AudioCallbackReceiver getAudioCallbackReceiver() {
        return audioReceiver;
    }

}
