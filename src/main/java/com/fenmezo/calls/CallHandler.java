/*
 * Runs the push-to-talk call lifecycle as a lazily created singleton. It places outgoing calls,
 * forwards floor, end, answer and DTMF requests to the calls interface from AppInterfaceFactory,
 * and takes engine events as the ICallStatusObserver it registers with UIController. Each start
 * method stores the dialled call as a one-entry JSONArray in GlobalSettingsAgent.outgoingCallData,
 * sets outgoingCallTriggered, then passes a returned id to processCallSuccess or a null id to
 * handleCallError. onCallStatusChanged drives tones, audio routing, the wake lock and static flags
 * in GlobalSettingsAgent, POCMisc and EmrgCallsManager, and a full disconnect ends in
 * resetInstance. Results go to the CallDetailsCBReceiver set by setCallDetailsReceiver, mostly
 * without a null check.
 */
package com.fenmezo.calls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.os.VibratorManager;

import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.IDialogControllerObserver;
import com.sylenor.apis.ISecondaryDisplayNotificationMgrObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.apis.ReadResourceFromThirdParty;
import com.sylenor.enums.EnumActiveCallType;
import com.sylenor.enums.EnumAlertType;
import com.sylenor.enums.EnumCallDisconnectReason;
import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumFloorStatus;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumResourceId;
import com.sylenor.enums.EnumUserType;
import com.sylenor.enums.Enum_SUPPL_SERV_CALL_TYPE;
import com.sylenor.receivers.CallDetailsCBReceiver;
import com.kn.jni.KN_CALL_COMMENCEMNT_MODE;
import com.kn.jni.KN_CALL_TYPE;
import com.kn.jni.KN_CallDetail;
import com.kn.jni.KN_CallSupplInfo;
import com.kn.jni.KN_DeviceStatusInfo;
import com.kn.jni.KN_EMERGENCY_ALERT_TYPE;
import com.kn.jni.KN_END_CALL_REASON_E;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_GroupAstroConvtlChangeInfo;
import com.kn.jni.KN_LOCATION_TRIGGER_IDS;
import com.kn.jni.KN_LocationInfo;
import com.kn.jni.KN_PRIVACY_STATUS;
import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumBearerType;
import com.fenmezo.api.EnumCallDirection;
import com.fenmezo.api.EnumCallStatus;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.audio.AudioChannelModeController;
import com.fenmezo.audio.AudioLoudnessMgr;
import com.fenmezo.audio.PlayToneManager;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.audio.VolumeController;
import com.fenmezo.geofence.GeofenceBlastToneManager;
import com.fenmezo.groups.GroupsManager;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.AudioCallbackProcessor;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.EnumBluetoothHeadsetState;
import com.fenmezo.platform.LocationReporting;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.dataholder.EmergecyAlert;
import com.fenmezo.ui.dataholder.PoCAlert;
import com.fenmezo.ui.interfaces.ICallStatusObserver;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.JSONObjectData;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;
import com.fenmezo.ui.util.PtxEventStateMachine;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import com.telralor.bluetooth.MOSEventsResponseHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-call state in public instance fields and shares wider state through static fields here
 * and in other classes, so every caller reads and writes the same values. Only requestFloor,
 * releaseFloor, acquireFloor and updateFloorStatus are synchronized, all on this instance.
 */
public class CallHandler implements ICallStatusObserver {

    /**
     * Log tag for the messages here, and also the suffix of the wake lock tag, which gives
     * "pttClient:CallsHandler".
     */
    public final String tag = "CallsHandler";

    /**
     * The single instance, created on the first getInstance call; nothing in this class sets it
     * back to null.
     */
    public static CallHandler instance;
    /**
     * -1 means no active call. It is cleared by endCall, resetInstance and a full disconnect.
     */
    public long activeCallId = -1;
    /**
     * Current floor state, written only by onCallStatusChanged, which first copies the old value
     * into previousFloorStatus. gsmCallReceiver reads it to decide whether to release the floor
     * when a cellular call arrives.
     */
    public EnumFloorStatus floorStatus = EnumFloorStatus.ENUM_FLOOR_IDLE;
    /**
     * Floor state before the latest callback. updateFloorStatus plays an idle tone only when this
     * is not idle, so two idle reports in a row give at most one tone. The disconnect path and
     * resetInstance put it back to idle.
     */
    public EnumFloorStatus previousFloorStatus = EnumFloorStatus.ENUM_FLOOR_IDLE;
    /**
     * True from ENUM_CONNECTED until a full disconnect or resetInstance; a high-priority TGSC
     * disconnect leaves it set.
     */
    public boolean callActive = false;
    /**
     * Call kind as this handler last set it: the start methods set it for outgoing calls and
     * resetInstance returns it to invalid. The connected and disconnected branches test it for
     * broadcast group and private calls, and updateFloorStatus hands it to the secondary display.
     */
    public EnumCallType callType = EnumCallType.ENUM_INVALID_CALL_TYPE;
    public Context context = null;
    public AudioManager audioManager = null;
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    /**
     * Display name of the last call placed while AppInitMgr.initialized was true; in this class it
     * is only logged, in updateFloorStatus, and resetInstance does not clear it.
     */
    public static String activeCallGroupName = "";
    /**
     * Set to 3 when a make-call task starts, and to 0 by resetInstance and on disconnect.
     */
    public static int callSetupState = 0;

    /**
     * True between ENUM_RECONNECTING_CALL and the next ENUM_CALL_RECONNECTED, ENUM_FLOOR_CHANGE or
     * full disconnect. While it is true, updateFloorStatus plays no tone on ENUM_FLOOR_IDLE.
     */
    public static boolean reconnecting = false;
    /**
     * Set by JNIBridge when the platform reports the mobile network down, and cleared when the
     * network comes back (unless GlobalSettingsAgent.retainNetworkDownFlag is set).
     */
    public static boolean isNetworkDown = false;
    /**
     * Set by ENUM_FLOOR_REVOKED so the next ENUM_FLOOR_IDLE picks tone 32 instead of 16; that idle
     * handling clears it again.
     */
    public boolean floorRevoked = false;
    /**
     * Set when a group or broadcast call is started. The first ENUM_FLOOR_TAKEN afterwards plays
     * tone 5 and clears it, and ENUM_FLOOR_GRANTED clears it without a tone, so later taken
     * reports stay silent unless the supervisor condition holds.
     */
    public boolean floorTakenPending = false;
    /**
     * True from the moment a start method asks to dial until handleCallError, the disconnect path
     * or resetInstance clears it. Floor updates and the connected branch use it to switch in-band
     * audio on, and the connected branch also uses it to choose the connected tone.
     */
    public boolean outgoingCallTriggered = false;
    public final int codeTwo = 2;
    public final int codeThree = 3;
    public final int codeFour = 4;
    public final int codeFive = 5;
    /**
     * Result of the last endCall(long, long). When the calls interface is absent that method skips
     * the request and returns whatever this already held.
     */
    public EnumErrorType lastError = EnumErrorType.ENUM_FAILURE;
    /**
     * Reported in the isFullDuplexCall field of the next disconnect notice. startPrivateCall sets
     * it from its argument and onCallStatusChanged sets it when the engine reports fullDuplex 1;
     * notifyDisconnectToUI clears it after reporting.
     */
    public boolean fullDuplexCall = false;
    /**
     * Reused holder for the supplementary type and retryEmerg of the latest status callback. It is
     * null until a callback carries supplementary info, and resetInstance leaves it in place, so
     * it keeps describing the last call.
     */
    public KN_CallSupplInfo callSupplInfo = null;
    /**
     * Set on ENUM_RECONNECTING_CALL. The next ENUM_CALL_RECONNECTED or ENUM_FLOOR_CHANGE sends
     * onReconnectingComplete once and clears it, and a full disconnect clears it as well.
     */
    public boolean reconnectHappened = false;
    /**
     * Receiver for the UI notifications sent here; setCallDetailsReceiver has to run before calls
     * start, because the notifying paths call it directly.
     */
    public CallDetailsCBReceiver callDetailsReceiver = null;
    /**
     * Last status passed to onCallStatusChanged, null until the first callback.
     */
    public EnumCallStatus callStatus = null;
    /**
     * Routing helper fetched while fields initialise, before the constructor body runs, from
     * APIAgent's context rather than from the context field.
     */
    public PocCallAudioRoutingUtils audioRouting = PocCallAudioRoutingUtils.getInstance(APIAgent.getInstance().getContext2());
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Main-looper handler for the delayed interruptRunnable; the disconnect path posts to it, and
     * under one package name removes any pending run first.
     */
    public Handler interruptHandler = new Handler(Looper.getMainLooper());
    /**
     * Delayed tone -1 after a disconnect. The checks run when the post fires, not when it is
     * scheduled, so a PTT call, an in-call state, ringing or an emergency call that began during
     * the delay suppresses the tone.
     */
    public final Runnable interruptRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Logger.logInfo(tag, "---- Interruptthread ------");
                ICallsManager mCallsManager = (ICallsManager) AppInterfaceFactory.getInstance().
                        getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
                if (!GlobalSettingsAgent.IS_PTT_CALL_ACTIVE && !mCallsManager.isInCall() &&
                        !GlobalSettingsAgent.isRinging() && !GlobalSettingsAgent.emrgCallActive) {
                    DroidApiManager.getInstance().playTone(-1L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Main-looper handler used only for endCallRunnable.
     */
    public Handler endCallHandler = new Handler(Looper.getMainLooper());

    /**
     * Plays tone 25 once the 500 ms delay has passed; the disconnect path posts it when a
     * Bluetooth headset is connected with Bluetooth audio mode on, instead of playing the tone at
     * once.
     */
    public final Runnable endCallRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Logger.logInfo(tag, "---- EndCallThread ------");
                DroidApiManager.getInstance().playTone(25L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Reason passed to the latest onCallStatusChanged; resetInstance does not clear it.
     */
    public EnumCallDisconnectReason disconnectReason = null;

    /**
     * Places a call described by a JSON object with uri, name, callScreen, suppServCallType and
     * callType, plus optional freqId and userInEmrg. Audio routing starts on its own thread first
     * and runs alongside the dialling, with no ordering between them. The whole object then goes
     * to CallsManager.makeCall. If a required key is missing, the JSONException is caught at the
     * end: nothing is dialled and callType is unchanged, although a routing thread may already be
     * running.
     */
    public void startCall(JSONObject objects) {
        /** Bluetooth scenario */
        PocCallAudioRoutingUtils.ActiveAudioRoutingDevice device = audioRouting.getActiveRoutingDevice();
        // Speaker route: a worker thread enables the speakerphone and reads suppServCallType again
        // from the JSON, since it runs apart from the parsing further down.
        if (device.equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_SPEAKER)) {
            Thread enableSpeakerPhoneForEmrg = new Thread(new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setName("Enable speaker for Emergency call Thread");
                    try {
                        KN_SUPPL_SERV_CALL_TYPE suppServCallType = KN_SUPPL_SERV_CALL_TYPE.swigToEnum(objects.getInt("suppServCallType"));

                        // Remote ambient calls and their rejoin skip the speakerphone when the
                        // device checks voice-call audio routing; a missing or unreadable
                        // suppServCallType lands in the catch and skips it too.
                        if ((suppServCallType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN ||
                                suppServCallType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT) &&
                                DeviceSpecificConfiguration.isCheckVoiceCallAudioRouting()) {
                            Logger.logInfo(tag, "No need to call enableSpeakerPhone for Remote AL.");
                            return;
                        }
                        audioRouting.enableSpeakerPhone();
                    } catch (Exception e) {
                        Logger.logInfo(tag, "Exception:" + e.getMessage());
                    }
                }
            });
            enableSpeakerPhoneForEmrg.start();
        } else if (device.equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT)) {
            // Bluetooth route: the headset connection is set up on a worker thread, so this method
            // goes on to dial without waiting for it.
            Logger.logInfo(tag, "Route Audio to BT Start...");
            try {
                Thread callBTT = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Thread.currentThread().setName("RouteAudioToBT Thread");
                        audioRouting.routeAudioToBluetoothHeadset();
                    }
                });
                callBTT.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.logInfo(tag, "Route Audio to BT End...");
        }
        // Defaults kept when the optional keys are absent; freqId stays -1, and that value is then
        // stored in a group call's outgoing data.
        String uri = "";
        String name = "";
        int freqId = -1;
        int screen = 0;
        KN_SUPPL_SERV_CALL_TYPE suppServCallType = null;
        KN_CALL_TYPE callType = null;
        try {
            uri = objects.getString("uri");
            name = objects.getString("name");
            screen = objects.getInt("callScreen");
            if (objects.has("freqId")) {
                freqId = objects.getInt("freqId");
            }
            suppServCallType = KN_SUPPL_SERV_CALL_TYPE.swigToEnum(objects.getInt("suppServCallType"));
            callType = KN_CALL_TYPE.swigToEnum(objects.getInt("callType"));
            // The secondary display is touched only when this build has one, the app is ready for
            // UI, it is not running as an SDK and an observer is registered; the same checks recur
            // before the other secondary display calls in this class.
            if (PoCMacro.SECONDARY_DISPLAY) {
                if (GlobalSettingsAgent.appReadyForUi && !PoCMacro.SDK_MODE) {
                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().showSupplServiceText(Enum_SUPPL_SERV_CALL_TYPE.fromKn(suppServCallType), name);
                    }
                }
            }

            try {
                // outgoingCallData is replaced rather than appended to, so it holds just this
                // call; other methods read and patch index 0.
                GlobalSettingsAgent.outgoingCallData = new JSONArray();
                JSONObject outgoingjson = new JSONObject();
                if (callType == KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_CALL) {
                    // For a private call the uri is cut after its first '+': "tel:+4912345" gives
                    // mdn "4912345", while a uri without '+' is stored whole.
                    int index = uri.indexOf('+');
                    if (index != -1) {
                        outgoingjson.put("mdn", uri.substring(index + 1));
                    } else {
                        outgoingjson.put("mdn", uri);
                    }
                    outgoingjson.put("groupId", "");
                } else {
                    // Group calls store the uri as groupId with an empty mdn, along with the
                    // frequency id.
                    outgoingjson.put("mdn", "");
                    outgoingjson.put("groupId", uri);
                    outgoingjson.put("freqId", freqId);
                }
                outgoingjson.put("displayName", name);
                outgoingjson.put("originatorName", "");
                outgoingjson.put("callType", callType.swigValue());
                outgoingjson.put("suppServCallType", suppServCallType.swigValue());

                // userInEmrg is copied only when the caller supplied it; the connected and floor
                // callbacks may add or overwrite it later.
                if (objects.has("userInEmrg")) {
                    outgoingjson.put("userInEmrg", objects.getString("userInEmrg"));
                }
                GlobalSettingsAgent.outgoingCallData.put(outgoingjson);
            } catch (Exception e) {
                e.printStackTrace();
            }

            CallsManager mCallsManager = (CallsManager) AppInterfaceFactory.getInstance().
                    getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);

            // Set before dialling; handleCallError clears it again when no call id comes back.
            outgoingCallTriggered = true;
            String callID = mCallsManager.makeCall(objects);
            // A non-null id means the call was accepted for setup. A null id is a failure: its
            // code is read back from the manager, and the speakerphone is turned off again.
            if (callID != null) {
                if (AppInitMgr.initialized) {
                    activeCallGroupName = name;
                }
                processCallSuccess(callID, suppServCallType);
            } else {
                handleCallError(mCallsManager.getLastErrorCode(), suppServCallType);
                audioRouting.disableSpeakerPhone(false);
            }
            // Recorded after dialling, and only two kinds are told apart: every type other than a
            // one-to-one private call, broadcast included, is stored as a pre-arranged group call.
            if (callType == KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_CALL) {
                this.callType = EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
            } else {
                this.callType = EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dials a private call. The outgoing data stores the mdn cut after its first '+', but
     * makePrivateCall receives the mdn as passed. callType is set before dialling, unlike in
     * startCall, and fullDuplexCall takes the given flag even if dialling then fails, in which
     * case handleCallError's disconnect notice reports and clears it.
     */
    public final void startPrivateCall(String mdn, String displayName, int screen, boolean isFullduplex) {
        fullDuplexCall = isFullduplex;
        try {
            int index = mdn.indexOf('+');
            GlobalSettingsAgent.outgoingCallData = new JSONArray();
            JSONObject outgoingjson = new JSONObject();
            outgoingjson.put("displayName", displayName);
            if (index != -1) {
                outgoingjson.put("mdn", mdn.substring(index + 1));
            } else {
                outgoingjson.put("mdn", mdn);
            }
            outgoingjson.put("originatorName", "");
            outgoingjson.put("callType", EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL.getValue());
            outgoingjson.put("groupId", "");
            // isFullDuplexCall is written only for private calls; the group start methods leave it
            // out.
            outgoingjson.put("isFullDuplexCall", isFullduplex);
            GlobalSettingsAgent.outgoingCallData.put(outgoingjson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        callType = EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
        CallsManager mCallsManager = (CallsManager) AppInterfaceFactory.getInstance().
                getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
        outgoingCallTriggered = true;
        String callID = mCallsManager.makePrivateCall(mdn, screen, isFullduplex);
        if (callID != null) {
            if (AppInitMgr.initialized) {
                activeCallGroupName = displayName;
            }
            processCallSuccess(callID, KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
        } else {
            handleCallError(mCallsManager.getLastErrorCode(), KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
            audioRouting.disableSpeakerPhone(false);
        }
    }

    /**
     * Dials a broadcast group call with the same flow as the other start methods: fresh outgoing
     * data, callType and outgoingCallTriggered set before the request, then success or error
     * handling depending on the returned id.
     */
    public final void startBroadcastGroupCall(String groupId, String groupName, int screen, int groupType) {
        try {
            GlobalSettingsAgent.outgoingCallData = new JSONArray();
            JSONObject outgoingjson = new JSONObject();
            outgoingjson.put("displayName", groupName);
            outgoingjson.put("mdn", "");
            // Broadcast calls are the only ones stored with originatorName "You"; the other start
            // methods store an empty string.
            outgoingjson.put("originatorName", "You");
            outgoingjson.put("callType", EnumCallType.ENUM_BROADCAST_GROUP_CALL.getValue());
            outgoingjson.put("groupId", groupId);
            GlobalSettingsAgent.outgoingCallData.put(outgoingjson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        callType = EnumCallType.ENUM_BROADCAST_GROUP_CALL;
        outgoingCallTriggered = true;

        CallsManager mCallsManager = (CallsManager) AppInterfaceFactory.getInstance().
                getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);

        String callID = mCallsManager.makeBroadcastGroupCall(groupId, groupName, screen, groupType);
        if (callID == null) {
            handleCallError(mCallsManager.getLastErrorCode(), KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
            Logger.logInfo(tag, "Unable to originate call");
            audioRouting.disableSpeakerPhone(false);
        } else {
            if (AppInitMgr.initialized) {
                activeCallGroupName = groupName;
            }
            processCallSuccess(callID, KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
        }
    }

    /**
     * Dials a pre-arranged group call; screen and groupType go straight to the calls manager, and
     * the stored outgoing data has groupId but no freqId.
     */
    public final void startPreArrangedGroupCall(String groupId, String groupName, int screen, int groupType) {
        try {
            GlobalSettingsAgent.outgoingCallData = new JSONArray();
            JSONObject outgoingjson = new JSONObject();
            outgoingjson.put("displayName", groupName);
            outgoingjson.put("mdn", "");
            outgoingjson.put("originatorName", "");
            outgoingjson.put("callType", EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL.getValue());
            outgoingjson.put("groupId", groupId);
            GlobalSettingsAgent.outgoingCallData.put(outgoingjson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        callType = EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL;
        outgoingCallTriggered = true;
        CallsManager mCallsManager = (CallsManager) AppInterfaceFactory.getInstance().
                getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);

        String callID = mCallsManager.makePreArrangedGroupCall(groupId, groupName, screen, groupType);
        if (callID == null) {
            handleCallError(mCallsManager.getLastErrorCode(), KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
            Logger.logInfo(tag, "Unable to originate call");
            audioRouting.disableSpeakerPhone(false);
        } else {
            if (AppInitMgr.initialized) {
                activeCallGroupName = groupName;
            }
            processCallSuccess(callID, KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
        }
    }

    /**
     * Dials an ad hoc group call to the given member list. No groupId key is stored, so readers of
     * index 0 find only displayName, mdn, originatorName and callType.
     */
    public final void startAdhocGroupCall(String[] members, int screen, String groupName, int groupType) {
        try {
            GlobalSettingsAgent.outgoingCallData = new JSONArray();
            JSONObject outgoingjson = new JSONObject();
            outgoingjson.put("displayName", groupName);
            outgoingjson.put("mdn", "");
            outgoingjson.put("originatorName", "");
            outgoingjson.put("callType", EnumCallType.ENUM_ADHOC_GROUP_CALL.getValue());
            GlobalSettingsAgent.outgoingCallData.put(outgoingjson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        callType = EnumCallType.ENUM_ADHOC_GROUP_CALL;
        CallsManager mCallsManager = (CallsManager) AppInterfaceFactory.getInstance().
                getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);

        outgoingCallTriggered = true;
        String callID = mCallsManager.makeAdhocGroupCall(members, screen, groupType);
        if (callID != null) {
            if (AppInitMgr.initialized) {
                activeCallGroupName = groupName;
            }
            processCallSuccess(callID, KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
        } else {
            handleCallError(mCallsManager.getLastErrorCode(), KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
            audioRouting.disableSpeakerPhone(false);
        }
    }

    /**
     * Same as startAdhocGroupCall, except that the participants JSONArray is also kept in the
     * outgoing data; the members array is still what gets dialled. makeCall uses this variant.
     */
    public final void startAdhocGroupCallWithParticipants(String[] members, int screen, String groupName, JSONArray objects, int groupType) {
        try {
            GlobalSettingsAgent.outgoingCallData = new JSONArray();
            JSONObject outgoingjson = new JSONObject();
            outgoingjson.put("displayName", groupName);
            outgoingjson.put("mdn", "");
            outgoingjson.put("originatorName", "");
            outgoingjson.put("callType", EnumCallType.ENUM_ADHOC_GROUP_CALL.getValue());
            outgoingjson.put("participants", objects);
            GlobalSettingsAgent.outgoingCallData.put(outgoingjson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        callType = EnumCallType.ENUM_ADHOC_GROUP_CALL;
        CallsManager mCallsManager = (CallsManager) AppInterfaceFactory.getInstance().
                getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);

        outgoingCallTriggered = true;
        String callID = mCallsManager.makeAdhocGroupCall(members, screen, groupType);
        if (callID != null) {
            if (AppInitMgr.initialized) {
                activeCallGroupName = groupName;
            }
            processCallSuccess(callID, KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
        } else {
            handleCallError(mCallsManager.getLastErrorCode(), KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
            audioRouting.disableSpeakerPhone(false);
        }
    }

    /**
     * Expects a nested array whose first element's first object carries teluri and alertScreen,
     * e.g. [[{"teluri":"4912345","alertScreen":2}]]. Returns true as soon as a non-empty teluri is
     * handed to sendPersonalAlert, which sends on its own thread, so true does not mean the alert
     * went out. A parse error or a missing key returns false.
     */
    public boolean handleSendIpa(JSONArray objects) {
        try {
            JSONObject jsonObject = objects.getJSONArray(0).getJSONObject(0);
            String mdn = jsonObject.getString("teluri");
            int alertType = jsonObject.getInt("alertScreen");

            if (mdn != null && !mdn.equals("")) {
                CallHandler.getInstance().sendPersonalAlert(mdn, alertType);
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger.logIfTraceEnabled(tag, "processSendIPA() Exception !!!" + e.getMessage());
            return false;
        }
    }

    /**
     * Returns the id and logs it on each call; -1 when no call is active.
     */
    public long getActiveCallId() {
        Logger.logInfo(tag, "getActiveCallId " + activeCallId);
        return activeCallId;
    }

    /**
     * Handles a floor request from JSON holding callId. After acquireFloor runs, its code is
     * replaced by ENUM_SUCCESS unless PoCMacro.SDK_MODE is set, so only SDK callers see failures;
     * a parse error returns ENUM_FAILURE. With the app in the background and the keyguard locked,
     * the app is brought forward, except in stealth mode with background call mode on; in every
     * other case the screen is kept on.
     */
    public EnumErrorType handleAcquireFloor(JSONObject objects) {
        EnumErrorType errorType = EnumErrorType.ENUM_FAILURE;
        try {
            long callId = objects.getLong("callId");
            errorType = CallHandler.getInstance().acquireFloor(callId);
            if (!DroidApiManager.getInstance().isPocAppOnForeground() && KeyGaurdManager.getInstance().isKeyguardLocked()) {
                if (!PoCMacro.stealthMode) {
                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(1);
                    }
                } else {
                    if (SettingsMgr.getInstance().isBackgroundCallMode()) {
                        Logger.logInfo(tag, "Not launching app on lock screen as Stealth mode is on and BG mode is on");
                    } else {
                        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(1);
                        }
                    }
                }
            } else {
                try {
                    AppInitMgr.getInstance().keepScreenOn();
                } catch (Exception e) {
                    Logger.logInfo(tag, "---" + e.getMessage());
                }
            }

            if (!PoCMacro.SDK_MODE) {
                errorType = EnumErrorType.ENUM_SUCCESS;
            }
        } catch (Exception e) {
            Logger.logIfTraceEnabled(tag, "processAcquireFloor() Exception !!!" + e.getMessage());
        }
        return errorType;
    }

    /**
     * Floor request through ICallsManager.endCall with the id as a decimal string, after
     * floorRequestActive is set. Tone 5 plays only for ENUM_TOO_MANY_FLOOR_REQUESTS with a
     * floor-denied tone level above 0. Holds the same instance lock as acquireFloor, releaseFloor
     * and updateFloorStatus.
     */
    public synchronized void requestFloor(long callId) {
        GlobalSettingsAgent.floorRequestActive = true;
        ICallsManager mCallsManager = (ICallsManager) AppInterfaceFactory.getInstance().
                getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
        if (mCallsManager.endCall(Long.toString(callId)) == EnumErrorType.ENUM_TOO_MANY_FLOOR_REQUESTS
                && GlobalSettingsAgent.getInstance().getFloorDeniedToneLevel() > 0) {
            DroidApiManager.getInstance().playTone(5L);
        }
    }

    /**
     * Clears floorRequestActive before asking, then releases through ICallsManager.holdCall with
     * the id as a decimal string and returns that code unchanged. gsmCallReceiver also calls this
     * when a cellular call arrives while the floor is granted.
     */
    public synchronized EnumErrorType releaseFloor(long callId) {
        GlobalSettingsAgent.floorRequestActive = false;
        ICallsManager mCallsManager = (ICallsManager) AppInterfaceFactory.getInstance().
                getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
        return mCallsManager.holdCall(Long.toString(callId));
    }

    /**
     * Hot mic request for the acquireHotMic action: goes through resumeCall, which runs
     * KN_AcquireHotMic on the call id given as a decimal string, and returns its result.
     */
    public EnumErrorType endCall(long callId) {
        ICallsManager mCallsManager = (ICallsManager) AppInterfaceFactory.getInstance().
                getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
        return mCallsManager.resumeCall(Long.toString(callId));
    }

    /**
     * Releases the floor for the callId in the JSON. As in handleAcquireFloor, non-SDK callers get
     * ENUM_SUCCESS whenever the id parses and the release does not throw; a parse error gives
     * ENUM_FAILURE.
     */
    public EnumErrorType handleReleaseFloor(JSONObject object) {
        EnumErrorType errorType = EnumErrorType.ENUM_FAILURE;
        try {
            long callId = object.getLong("callId");
            errorType = CallHandler.getInstance().releaseFloor(callId);
            if (!PoCMacro.SDK_MODE) {
                errorType = EnumErrorType.ENUM_SUCCESS;
            }
        } catch (Exception e) {
            Logger.logIfTraceEnabled(tag, "processReleaseFloor() Exception !!!" + e.getMessage());
        }
        return errorType;
    }

    /**
     * Ends a call from JSON with callId and endCallReason, plus optional isEndCallForEmrg. While a
     * preemption is in progress the request is dropped and ENUM_SUCCESS returned without ending
     * anything; a missing key also returns ENUM_SUCCESS. Otherwise it may move the app back and
     * clear window flags, marks the end as user-initiated, ends the call, and reports the result
     * to onEndCallCompleted.
     */
    public EnumErrorType handleEndCall(JSONObject object) {
        EnumErrorType errorType = EnumErrorType.ENUM_SUCCESS;
        try {
            long callId = object.getLong("callId");
            long endCallReason = object.getLong("endCallReason");
            Logger.logInfo(tag, "END_CALL Plugin + IS_CALL_END_DECLARE_EMRG :" + GlobalSettingsAgent.IS_CALL_END_DECLARE_EMRG);
            // Holds POCMisc's ambient-call check; an active ambient call, like a video call or a
            // pending emergency declaration, keeps the app in front and its window flags in place.
            boolean cellularCallActive = POCMisc.getInstance().isAmbientCallActive();
            // callPreemptionInProgress is set by a high-priority TGSC disconnect and cleared by
            // the next status callback, so end requests in that window are ignored.
            if (!GlobalSettingsAgent.callPreemptionInProgress) {
                try {
                    // Once set here, IS_CALL_END_DECLARE_EMRG stays true; nothing in this class
                    // clears it.
                    if (object.has("isEndCallForEmrg") && object.getBoolean("isEndCallForEmrg")) {
                        GlobalSettingsAgent.IS_CALL_END_DECLARE_EMRG = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The app goes to the back only if it came from the background. With a secure
                // keyguard it also needs an empty alert queue, while without one it goes back
                // straight away.
                if (!POCMisc.getInstance().isVideoCallActive() && !cellularCallActive && !GlobalSettingsAgent.IS_CALL_END_DECLARE_EMRG
                        && POCMisc.getInstance().isAppBgMovementRequired() && KeyGaurdManager.getInstance().isKeyguardSecure()
                        && PoCAlertQueue.getInstance().getAlertQueueSize() == 0) {
                    AppInitMgr.getInstance().moveToBack();
                    Logger.logInfo(tag, "------Last IPA/MCA on end call we are moving to background -----");
                } else if (!POCMisc.getInstance().isVideoCallActive() && !cellularCallActive && !GlobalSettingsAgent.IS_CALL_END_DECLARE_EMRG
                        && POCMisc.getInstance().isAppBgMovementRequired() && !KeyGaurdManager.getInstance().isKeyguardSecure()) {
                    AppInitMgr.getInstance().moveToBack();
                    Logger.logInfo(tag, "----------- App move to background as its come from background-------");
                }
                // Window flags are cleared under the same exclusions when the keyguard is insecure
                // or the alert queue is empty; with a secure keyguard and queued alerts they stay.
                if (!POCMisc.getInstance().isVideoCallActive() && !cellularCallActive && !GlobalSettingsAgent.IS_CALL_END_DECLARE_EMRG
                        && (!KeyGaurdManager.getInstance().isKeyguardSecure() || PoCAlertQueue.getInstance().getAlertQueueSize() == 0)) {
                    Logger.logInfo(tag, "-----------Clear the Window Flags-------");
                    AppInitMgr.getInstance().clearWindowFlags();
                }
                GlobalSettingsAgent.callConnectedFlag = false;
                // handleCallError reads this mark: the next time it runs, it skips its background
                // and screen cleanup and clears the mark instead.
                KeyGaurdManager.getInstance().setEndCallInitiated(true);
                EnumErrorType endCallResult = CallHandler.getInstance().endCall(callId, endCallReason);
                // The screen-on flag is kept while an emergency declaration, an ambient call or a
                // video call continues.
                if (!GlobalSettingsAgent.IS_CALL_END_DECLARE_EMRG && !cellularCallActive && !POCMisc.getInstance().isVideoCallActive()) {
                    AppInitMgr.getInstance().clearScreenOn();
                }
                // For ENUM_INVALID_CALL_ID the UI is sent a normal disconnect here, with
                // suppServCallType none, and the call is marked as no longer in progress.
                // Preemption is tested again because it may have been set while endCall ran.
                if (endCallResult == EnumErrorType.ENUM_INVALID_CALL_ID && !GlobalSettingsAgent.callPreemptionInProgress) {
                    try {
                        JSONObject objects = new JSONObject();
                        objects.put("callId", callId);
                        objects.put("reason", EnumCallDisconnectReason.DISCONNECT_REASON_NORMAL.getValue());
                        objects.put("suppServCallType",
                                KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE.swigValue());
                        callDetailsReceiver.onCallDisconnected(objects);
                        GlobalSettingsAgent.getInstance();
                        GlobalSettingsAgent.setCallInProgress(false);
                        POCMisc.getInstance().setActiveCall(false);
                    } catch (JSONException e) {
                        Logger.logInfo(tag, "callDisconnected() Exception !!!" + e.getMessage());
                    }
                }
                // Reached whatever endCall returned, so the UI always learns the end request
                // finished.
                callDetailsReceiver.onEndCallCompleted(endCallResult);
                return endCallResult;
            }
            Logger.logInfo(tag, "END_CALL Ignored as Call Premption is in Progress... " + GlobalSettingsAgent.callPreemptionInProgress);
            return errorType;
        } catch (JSONException e) {
            Logger.logIfTraceEnabled(tag, "processEndCall() Exception !!!" + e.getMessage());
            return errorType;
        }
    }

    /**
     * Sends the end request as a KN_CallDetail through ICallsManager.startCall: reason 0 maps to
     * KN_END_CALL_REASON_NORMAL and any other value, such as 1 or -1, to
     * KN_END_CALL_REASON_DISCONNECTED_BY_USER, and releaseCall is always 0. activeCallId drops to
     * -1 only when it matches callId, so ending an older id leaves the current call tracked. The
     * result is kept in lastError and returned.
     */
    public EnumErrorType endCall(long callId, long endCallReason) {
        Logger.logInfo(tag, "Thread.sleep got removed");
        ICallsManager mCallsManager = (ICallsManager) AppInterfaceFactory.getInstance().
                getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
        if (mCallsManager != null) {
            KN_CallDetail callDetail = new KN_CallDetail();
            callDetail.setCall_id(callId);
            if (endCallReason == 0L) {
                callDetail.setEndCallReason(KN_END_CALL_REASON_E.KN_END_CALL_REASON_NORMAL);
            } else {
                callDetail.setEndCallReason(KN_END_CALL_REASON_E.KN_END_CALL_REASON_DISCONNECTED_BY_USER);
            }
            callDetail.setReleaseCall((short) 0);
            lastError = mCallsManager.startCall(callDetail);
        }
        if (getActiveCallId() == callId) {
            activeCallId = -1;
        }
        if (lastError == EnumErrorType.ENUM_SUCCESS) {
            Logger.logInfo(tag, "End call error code is SUCCESS.");
        } else {
            Logger.logInfo(tag, "End call error code is FAILURE.");
        }
        return lastError;
    }

    /**
     * Reports a failed origination: the KN_ERROR is mapped to a disconnect reason and sent to the
     * UI with call id -1 and a supplementary info that holds only the service type. Bluetooth
     * routing may be stopped; then the app is moved back and the window and screen flags cleared,
     * unless handleEndCall has just marked the end as user-initiated, in which case only that mark
     * is cleared.
     */
    public void handleCallError(KN_ERROR arg1, KN_SUPPL_SERV_CALL_TYPE serviceType) {
        int errorValue = -1;
        // Cleared first, so the floor and connected handling no longer treat this attempt as an
        // outgoing call.
        outgoingCallTriggered = false;

        // Two errors share a reason: KN_INVALID_MEMBER and KN_INVALID_SIZE both map to the
        // non-member reason, and any error not listed, KN_SUCCESS included, maps to
        // DISCONNECT_REASON_UNKNOWN.
        switch (arg1) {
            case KN_INVALID_MEMBER:
            case KN_INVALID_SIZE:
                errorValue = EnumCallDisconnectReason.DISCONNECT_REASON_CALL_TO_A_NON_FENMEZO_USER.getValue();
                break;

            case KN_HIGHER_PRIORITY_CALL_PENDING:
                errorValue = EnumCallDisconnectReason.DISCONNECT_REASON_HIGH_PRIORITY_CALL_INCOMING.getValue();
                break;
            case KN_CANNOT_CALL_TO_SELF_MDN:
                errorValue = EnumCallDisconnectReason.DISCONNECT_REASON_CANNOT_CALL_TO_SELF.getValue();
                break;
            case KN_NETWORK_ERROR:
                errorValue = EnumCallDisconnectReason.DISCONNECT_REASON_TEMPORARY_FAILURE.getValue();
                break;
            case KN_MEMBER_DND:
                errorValue = EnumCallDisconnectReason.DISCONNECT_REASON_CALL_TO_A_DND_USER.getValue();
                break;
            case KN_MEMBER_OFFLINE:
                errorValue = EnumCallDisconnectReason.DISCONNECT_REASON_CALL_TO_AN_OFFLINE_USER.getValue();
                break;
            case KN_CALL_VOICE_SERVICE_DISABLED:
                errorValue = EnumCallDisconnectReason.DISCONNECT_REASON_CALL_VOICE_SERVICE_DISABLED.getValue();
                break;
            case KN_FAILURE:
                errorValue = EnumCallDisconnectReason.DISCONNECT_REASON_INVALID.getValue();
                break;
            default:
                errorValue = EnumCallDisconnectReason.DISCONNECT_REASON_UNKNOWN.getValue();
                break;
        }
        KN_CallSupplInfo supplInfo = new KN_CallSupplInfo();
        supplInfo.setESuppServCallType(serviceType);
        notifyDisconnectToUI(-1, errorValue, supplInfo);

        // Bluetooth routing stops only when no cellular call runs and any one of these holds: the
        // build forces the stop, Bluetooth is off in settings, a stop is forced at run time, or
        // Bluetooth auto routing is off.
        if (!POCMisc.getInstance().isDeviceOnGsmCall()
                && (PoCMacro.FORCE_STOP_BT_ROUTING || !SettingsMgr.getInstance().isBluetoothEnabled()
                || GlobalSettingsAgent.getInstance().isBtRoutingStopForced()
                || !GlobalSettingsAgent.getInstance().isBtAutoRoutingEnabled())) {
            audioRouting.stopBtRouting();
        }

        if (!KeyGaurdManager.getInstance().isEndCallInitiated()) {
            // Local ambient, local ambient rejoin and remote ambient rejoin failures never move
            // the app to the back; plain remote ambient is not in this list.
            if (!serviceType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT) &&
                    !serviceType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT_REJOIN) &&
                    !serviceType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN)) {
                if (POCMisc.getInstance().isAppBgMovementRequired()) {
                    if (KeyGaurdManager.getInstance().isKeyguardSecure()) {
                        if (PoCAlertQueue.getInstance().getAlertQueueSize() == 0) {
                            try {
                                AppInitMgr.getInstance().moveToBack();
                                Logger.logInfo(tag, "------Last IPA/MCA on end call we are moving to background -----");
                            } catch (Exception e) {
                                Logger.logInfo(tag, "---" + e.getMessage());
                            }
                        }
                    } else {
                        try {
                            AppInitMgr.getInstance().moveToBack();
                        } catch (Exception e) {
                            Logger.logInfo(tag, "---" + e.getMessage());
                        }
                        Logger.logInfo(tag, "----------- App move to background as its come from background-------");
                    }
                }
            }
            // Window flags are cleared when no video call runs and either the keyguard is insecure
            // or no alerts are queued, the same rule handleEndCall uses.
            if (!POCMisc.getInstance().isVideoCallActive()) {
                if (KeyGaurdManager.getInstance().isKeyguardSecure()) {
                    if (PoCAlertQueue.getInstance().getAlertQueueSize() == 0) {
                        Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CALLBACK, Logger.MODULE_DISCONNECT, Logger.FEATURE_PTT, "CALLED RECEIVER_CALL_DISCONNECTED_CB");
                        Logger.logInfo(tag, "-----------Clear the Window Flags-------");
                        try {
                            AppInitMgr.getInstance().clearWindowFlags();
                        } catch (Exception e) {
                            Logger.logInfo(tag, "---" + e.getMessage());
                        }
                    }
                } else {
                    Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CALLBACK, Logger.MODULE_DISCONNECT, Logger.FEATURE_PTT, "CALLED RECEIVER_CALL_DISCONNECTED_CB");
                    Logger.logInfo(tag, "-----------Clear the Window Flags-------");
                    try {
                        AppInitMgr.getInstance().clearWindowFlags();
                    } catch (Exception e) {
                        Logger.logInfo(tag, "---" + e.getMessage());
                    }
                }
            }
            GlobalSettingsAgent.callConnectedFlag = false;
            try {
                if (!POCMisc.getInstance().isVideoCallActive()) {
                    AppInitMgr.getInstance().clearScreenOn();
                }
            } catch (Exception e) {
                Logger.logInfo(tag, "---" + e.getMessage());
            }
        } else {
            Logger.logInfo(tag, "-------------We have acted in END CALL, Server end Call/CDE DISCONNECTED_CB ignored --------");
            // The mark lasts one pass: clearing it here lets the next failure do its full cleanup.
            KeyGaurdManager.getInstance().setEndCallInitiated(false);
        }
    }

    /**
     * Sets callDetailsReceiver; a later call replaces the earlier receiver.
     */
    public void setCallDetailsReceiver(CallDetailsCBReceiver callDetailsReceiver) {
        try {
            this.callDetailsReceiver = callDetailsReceiver;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a mid-call change of supplementary type, such as a call raised to or dropped from
     * emergency. It rebuilds callInfoData, sets emergency state, stops or resumes the geofence
     * blast tone by comparing the new type with the type stored for the dialled and received call,
     * records the new type in the outgoing data, and for emergencies queues the originator's
     * location. Any exception is logged and skips the rest, including the UI notices.
     */
    @Override
    public void onCallSupplInfo(long callId, KN_CallSupplInfo supplInfo) {
        Logger.logInfo(tag, "---------- Entering: onCallInfoChange -------");
        try {
            GlobalSettingsAgent.callInfoData = new JSONObject();
            // Going into emergency: the active call type, EmrgCallsManager and GlobalSettingsAgent
            // all flag it, and the blast tone stops.
            if (supplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
                POCMisc.getInstance().updateActiveCallType(EnumActiveCallType.CALL_TYPE_EMERGENCY, true);
                EmrgCallsManager.emrgCallInProgress = true;
                GlobalSettingsAgent.setEmrgInProgress(true);

                // && binds tighter than ||, so the app is brought forward either in stealth mode
                // with background call mode on, or in background call mode with a video call
                // pending.
                if (PoCMacro.stealthMode && SettingsMgr.getInstance().isBackgroundCallMode()
                        || SettingsMgr.getInstance().isBackgroundCallMode() && GlobalSettingsAgent.pendingVideoCall) {
                    Logger.logInfo(tag, "---onCallInfoChange()---Calling bringAppToForeground() on emrg call upgrade---");
                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(1);
                    }
                }
                Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CALL_EVENT, Logger.MODULE_GEOFENCE, Logger.FEATURE_BLAST_TONE, "CALLED stopBlastTonePlaying");
                GeofenceBlastToneManager.getInstance().stopBlastTonePlaying(false);
            } else {
                // Any other type, ambient included, is recorded as a plain PTT active call.
                EmrgCallsManager.emrgCallInProgress = false;
                POCMisc.getInstance().updateActiveCallType(EnumActiveCallType.CALL_TYPE_PTT, true);
            }
            GlobalSettingsAgent.callInfoData.put("suppServCallType", supplInfo.getESuppServCallType().swigValue());
            GlobalSettingsAgent.callInfoData.put("userInEmrg", supplInfo.getUserInEmrg());

            // auId holds whoever cancelled the emergency, as reported in the supplementary info.
            GlobalSettingsAgent.callInfoData.put("auId", supplInfo.getEmrgCancelledBy());

            // Stop the blast tone while the call stays an emergency call, play it again once it drops below emergency
            if (GlobalSettingsAgent.outgoingCallData != null && GlobalSettingsAgent.outgoingCallData.getJSONObject(0) != null) {
                // Blast tone rule against the stored type: stored emergency with new emergency
                // stops the tone; stored emergency with a new non-emergency type plays it again
                // with argument true. A stored non-emergency type does neither. The incoming check
                // below applies the same rule.
                if (GlobalSettingsAgent.outgoingCallData.getJSONObject(0).has("suppServCallType")) {
                    int suppServCallTypeValue = GlobalSettingsAgent.outgoingCallData.getJSONObject(0).getInt("suppServCallType");
                    if ((suppServCallTypeValue == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY.swigValue()) &&
                            (supplInfo.getESuppServCallType().swigValue() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY.swigValue())) {
                        Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CALL_EVENT, Logger.MODULE_GEOFENCE, Logger.FEATURE_BLAST_TONE, "CALLED stopBlastTonePlaying");
                        GeofenceBlastToneManager.getInstance().stopBlastTonePlaying(false);
                    } else if ((suppServCallTypeValue == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY.swigValue()) &&
                            (supplInfo.getESuppServCallType().swigValue() != KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY.swigValue())) {
                        Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CALL_EVENT, Logger.MODULE_GEOFENCE, Logger.FEATURE_BLAST_TONE, "CALLED processBlastTonePlay");
                        GeofenceBlastToneManager.getInstance().processBlastTonePlay(true);
                    }
                }
            }

            if (GlobalSettingsAgent.incomingCallData != null && GlobalSettingsAgent.incomingCallData.getJSONObject(0) != null) {
                if (GlobalSettingsAgent.incomingCallData.getJSONObject(0).has("suppServCallType")) {
                    int suppServCallTypeValue = GlobalSettingsAgent.incomingCallData.getJSONObject(0).getInt("suppServCallType");
                    if ((suppServCallTypeValue == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY.swigValue()) &&
                            (supplInfo.getESuppServCallType().swigValue() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY.swigValue())) {
                        Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CALL_EVENT, Logger.MODULE_GEOFENCE, Logger.FEATURE_BLAST_TONE, "CALLED stopBlastTonePlaying");
                        GeofenceBlastToneManager.getInstance().stopBlastTonePlaying(false);
                    } else if ((suppServCallTypeValue == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY.swigValue()) &&
                            (supplInfo.getESuppServCallType().swigValue() != KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY.swigValue())) {
                        Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CALL_EVENT, Logger.MODULE_GEOFENCE, Logger.FEATURE_BLAST_TONE, "CALLED processBlastTonePlay");
                        GeofenceBlastToneManager.getInstance().processBlastTonePlay(true);
                    }
                }
            }

            // The new type is written only after the comparisons above, so they still saw the old
            // one; incomingCallData is not updated here, only in updateFloorStatus.
            if (GlobalSettingsAgent.outgoingCallData != null && GlobalSettingsAgent.outgoingCallData.getJSONObject(0) != null) {
                GlobalSettingsAgent.outgoingCallData.getJSONObject(0).put("suppServCallType", supplInfo.getESuppServCallType().swigValue());
            }

            // For an emergency, a start event with the originator's location is queued only when
            // that location has a non-empty latitude; the emergency originator details go into
            // callInfoData either way.
            if (supplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
                KN_LocationInfo emrgOrgLocationInfo = supplInfo.getSEmrgOrgLocation();
                KN_DeviceStatusInfo deviceStatusInfo = supplInfo.getSDeviceStatusInfo();
                if (deviceStatusInfo.getBatteryAvailability() == 0) {
                    // A battery availability of 0 marks the device status info as invalid
                    Logger.logInfo(tag, "passing deviceStatusInfo as null to updateLocationInfoQ");
                    deviceStatusInfo = null;
                } else {
                    Logger.logInfo(tag, "deviceStatusInfo is proper");
                }
                if ((emrgOrgLocationInfo != null) && (emrgOrgLocationInfo.getLatitude() != null) && (!emrgOrgLocationInfo.getLatitude().equals(""))) {
                    PoCAlertQueue.getInstance().handleEmergencyEvent(KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_START, supplInfo.getUserInEmrg(), null, emrgOrgLocationInfo, deviceStatusInfo);
                }
                JSONObjectData.addEmergencyOrgInfo(GlobalSettingsAgent.callInfoData, null, supplInfo.getUserInEmrg());
            }
            // callDetailsReceiver and UIController's receiver both get the same callInfoData
            // object.
            callDetailsReceiver.onCallInfoChange(GlobalSettingsAgent.callInfoData);
            UIController.getInstance().getCallDetailsReceiver().onCallInfoChange(GlobalSettingsAgent.callInfoData);
        } catch (Exception e) {
            Logger.logStackTrace(tag, e);
        }
        Logger.logInfo(tag, "---------- Exiting: onCallInfoChange -------");
    }

    public EnumCallStatus getCallStatus() {
        return this.callStatus;
    }

    /**
     * Runs DroidApiManager.acquireOrReleaseLock on a new thread, but only when the CDE interface
     * reports a 3G bearer; a missing interface or any other bearer does nothing. Called when a
     * reconnect completes and when a disconnect ends a reconnect.
     */
    public final void acquireOrReleaseLockAsync() {

        Thread pwlockThread = new Thread(new Runnable() {

            public void run() {
                Thread.currentThread().setName("aquireOrReleaseLockThread");
                IPocEngineManager mCdeManager = (IPocEngineManager) AppInterfaceFactory.
                        getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                EnumBearerType bearerType = null;
                if (mCdeManager != null) {
                    bearerType = mCdeManager.getBearerType();
                }

                Logger.logInfo(tag, "------bearerType is -----" + bearerType);
                if (bearerType == EnumBearerType.ENUM_NETWORK_BEARER_3G) {
                    DroidApiManager.getInstance().acquireOrReleaseLock();
                }
            }
        });
        pwlockThread.start();
    }

    /**
     * Places an ad hoc group call with a participant list. Audio routing starts on a thread first,
     * then a new single-thread executor runs the dial at maximum priority, so this method returns
     * before dialling ends. callType must be 3; any other value only logs, after callSetupState
     * has been set and the secondary display notice shown.
     */
    public void makeCall(int callType, String[] members, String groupId, String groupName,
                          int screen, JSONArray objects, int groupType) {
        Logger.logInfo(tag, "MakeCall Thread Priority:" + Thread.currentThread().getPriority());
        // With video calling in the build, the shared call details get the name and a dialled
        // direction before any dialling; the disconnect path resets them.
        if (PoCMacro.videoCallEnabled) {
            UIController.callDetails.setCorgName(groupName);
            UIController.callDetails.setCallDirection(EnumCallDirection.ENUM_DIALLED);
        }
        /** Bluetooth scenario */
        PocCallAudioRoutingUtils.ActiveAudioRoutingDevice device = audioRouting.getActiveRoutingDevice();
        if (device.equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_SPEAKER)) {
            // Speaker route: speakerRouteRequested is cleared and the native stream volume set
            // before the speakerphone goes on.
            Thread prearrangedGrpcallT = new Thread() {
                public void run() {
                    Thread.currentThread().setName("Enable speaker for CALL_ADHOC_GROUP Thread");
                    GlobalSettingsAgent.speakerRouteRequested = false;
                    VolumeController.getInstance(APIAgent.getInstance().getContext2()).setStreamNativeVolumeLevel();
                    audioRouting.enableSpeakerPhone();
                }
            };
            prearrangedGrpcallT.start();
        } else if (device.equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT)) {
            Logger.logInfo(tag, "Route Audio to BT Start...");
            try {
                Thread callBTT = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Thread.currentThread().setName("RouteAudioToBT Thread");
                        audioRouting.routeAudioToBluetoothHeadset();
                    }
                });
                callBTT.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.logInfo(tag, "Route Audio to BT End...");
        }

        // A fresh executor per call; shutdown right after execute lets the queued task finish and
        // then ends its thread.
        ExecutorService callExecutor = Executors.newSingleThreadExecutor();
        callExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                if (PoCMacro.SECONDARY_DISPLAY) {
                    if (GlobalSettingsAgent.appReadyForUi && !PoCMacro.SDK_MODE) {
                        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().showTitledNotice(callType, groupName);
                        }
                    }
                }
                // callSetupState becomes 3 even when the type is rejected just below.
                // resetInstance and the disconnect path set it back to 0.
                callSetupState = 3;
                // Only ad hoc group calls (type 3) carry a participant list
                if (callType != 3) {
                    Logger.logInfo(tag, "makeCall() >> Invalid call type value!");
                    return;
                }
                // Set before dialling so the first ENUM_FLOOR_TAKEN of the new call plays tone 5.
                floorTakenPending = true;
                startAdhocGroupCallWithParticipants(members, screen, groupName, objects, groupType);
                if (PoCMacro.SECONDARY_DISPLAY) {
                    if (GlobalSettingsAgent.appReadyForUi && !PoCMacro.SDK_MODE) {
                        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().hideNotices();
                        }
                    }
                }
            }
        });
        callExecutor.shutdown();
    }

    /**
     * Places a call of type 1 to 4 without waiting for it. Routing is handed to
     * AudioCallbackProcessor as a task, and dialling runs on a new single-thread executor. For
     * type 1, groupId is the mdn passed to startPrivateCall. Group types set floorTakenPending
     * before dialling; a private call does not. Any other type logs and dials nothing, after
     * callSetupState has become 3.
     */
    public void makeCallAsync(int callType, String[] members, String groupId, String groupName, int screen, boolean isFullDuplex, int groupType) {
        if (PoCMacro.videoCallEnabled) {
            UIController.callDetails.setCorgName(groupName);
            UIController.callDetails.setCallDirection(EnumCallDirection.ENUM_DIALLED);
        }
        AudioCallbackProcessor.Companion.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                PocCallAudioRoutingUtils.ActiveAudioRoutingDevice device = audioRouting.getActiveRoutingDevice();
                if (device.equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_SPEAKER)) {
                    try {
                        Logger.logInfo(tag, "Route Audio to SpeakerPhone Start...");
                        GlobalSettingsAgent.speakerRouteRequested = false;
                        VolumeController.getInstance(APIAgent.getInstance().getContext2()).setStreamNativeVolumeLevel();
                        audioRouting.enableSpeakerPhone();
                    } catch (Exception ex) {
                        // A failure to enable the speakerphone is rethrown unchecked from the
                        // routing task.
                        throw new RuntimeException(ex);
                    }
                } else if (device.equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT)) {
                    Logger.logInfo(tag, "Route Audio to BT Start...");
                    try {
                        audioRouting.routeAudioToBluetoothHeadset();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Logger.logInfo(tag, "Route Audio to BT End...");
                }
            }
        });
        ExecutorService callExecutor = Executors.newSingleThreadExecutor();
        callExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                if (PoCMacro.SECONDARY_DISPLAY) {
                    if (GlobalSettingsAgent.appReadyForUi && !PoCMacro.SDK_MODE) {
                        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().showNoticeWithCode(callType, groupName);
                        }
                    }
                }

                Logger.logInfo(tag, "MakeCall Thread Priority:" + Thread.currentThread().getPriority());
                // Set on every path, an unknown type included; resetInstance and a full disconnect
                // return it to 0.
                callSetupState = 3;
                // 1: private, 2: pre-arranged group, 3: ad hoc group, 4: broadcast group
                switch (callType) {
                    case 1:
                        startPrivateCall(groupId, groupName, screen, isFullDuplex);
                        break;
                    case 2:
                        floorTakenPending = true;
                        startPreArrangedGroupCall(groupId, groupName, screen, groupType);
                        break;
                    case 3:
                        floorTakenPending = true;
                        startAdhocGroupCall(members, screen, groupName, groupType);
                        if (PoCMacro.SECONDARY_DISPLAY) {
                            if (GlobalSettingsAgent.appReadyForUi && !PoCMacro.SDK_MODE) {
                                if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().showNotices();
                                }
                            }
                        }
                        break;
                    case 4:
                        floorTakenPending = true;
                        startBroadcastGroupCall(groupId, groupName, screen, groupType);
                        break;
                    default:
                        Logger.logInfo(tag, "makeCall() >> Invalid call type value!");
                        break;
                }
            }
        });
        callExecutor.shutdown();
    }

    /**
     * Records a started call. Long.decode parses the id, so "42", "0x2A" and "052" all give 42,
     * and a non-numeric id throws NumberFormatException to the caller. activeCallId is set before
     * onCallSuccess receives {"callId": id} and the call is marked initiated; the connected branch
     * clears that mark. The cellular call receiver is registered last, even if notifying failed.
     */
    public final void processCallSuccess(String sCallId, KN_SUPPL_SERV_CALL_TYPE serviceType) {
        Logger.logInfo(tag, "processCallSuccess : " + sCallId);
        if (sCallId != null) {
            Long decodedValue = Long.decode(sCallId);
            activeCallId = decodedValue;
            try {
                JSONObject objects = new JSONObject();
                objects.put("callId", activeCallId);
                callDetailsReceiver.onCallSuccess(objects);
                GlobalSettingsAgent.getInstance().setCallInitiated(true);
            } catch (Exception e) {
                Logger.logInfo(tag, "processCallSuccess() Exception !!!" + e.getMessage());
            }
            registerGsmCallListener();
        }
    }

    /**
     * Returns per-call fields to idle: call type, PTT and active-call flags, ambient state when
     * that feature is on, the outgoing flag, active id, both floor states, setup state and pending
     * floor. The speaker preference and the pending route reset follow their own conditions.
     * fullDuplexCall, callSupplInfo, reconnecting and disconnectReason are left as they are.
     */
    public void resetInstance() {
        callType = EnumCallType.ENUM_INVALID_CALL_TYPE;
        GlobalSettingsAgent.IS_PTT_CALL_ACTIVE = false;
        POCMisc.getInstance().setActiveCall(false);
        if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_AMBIENT_LISTENING)) {
            POCMisc.getInstance().setAmbientCallState(false, KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
        }

        try {
            if (!POCMisc.getInstance().isVideoCallActive()) {
                // The speaker preference resets only with no video call, a last call for which
                // POCMisc.isAmbientCallTU is false, Bluetooth audio mode on, and an audio channel
                // mode other than -1 and 2. Before any status callback callSupplInfo is null and
                // this is skipped.
                if (callSupplInfo != null && !POCMisc.getInstance().isAmbientCallTU(callSupplInfo.getESuppServCallType().swigValue())) {
                    if (GlobalSettingsAgent.getInstance().isBtAudioModeEnabled()
                            && GlobalSettingsAgent.audioChannelMode != -1
                            && GlobalSettingsAgent.audioChannelMode != 2) {
                        AudioChannelModeController.getInstance().resetSpeakerPref();
                    }
                }
            }
        } catch (Exception e) {
            Logger.logInfo(tag, "resetInstance() Exception !!!" + e.getMessage());
        }

        outgoingCallTriggered = false;
        activeCallId = -1;
        floorStatus = EnumFloorStatus.ENUM_FLOOR_IDLE;
        previousFloorStatus = EnumFloorStatus.ENUM_FLOOR_IDLE;
        callActive = false;
        floorRevoked = false;
        callSetupState = 0;
        floorTakenPending = false;

        // The pending route reset runs only when no PTT, video, cellular or ambient call is
        // active; otherwise pendingRouteReset stays set for a later reset.
        if (!POCMisc.getInstance().isActiveCall() && !POCMisc.getInstance().isVideoCallActive() && !POCMisc.getInstance().isDeviceOnGsmCall()) {
            if (!POCMisc.getInstance().isAmbientCallActive() && !POCMisc.getInstance().isVideoCallActive()) {
                if (GlobalSettingsAgent.pendingRouteReset) {
                    DroidApiManager.getInstance().releaseOrAcquireLock(1L);
                    GlobalSettingsAgent.pendingRouteReset = false;
                }
            }
        }

    }

    /**
     * Drops every cached call JSON in GlobalSettingsAgent and POCMisc's call object;
     * onCallSupplInfo, updateFloorStatus and the connected branch test these for null. The
     * disconnect path calls it for every reason, preemption included.
     */
    public final void clearCallData() {
        GlobalSettingsAgent.callDataCache = null;
        GlobalSettingsAgent.callInfoData = null;
        GlobalSettingsAgent.incomingCallData = null;
        GlobalSettingsAgent.outgoingCallData = null;
        GlobalSettingsAgent.talkerChangedData = null;
        POCMisc.getInstance().setCallJsonObject(null);
    }

    /**
     * Sends onCallDisconnected with callId, reason, supplementary type, retryEmerg and the
     * full-duplex flag, then marks no call in progress and no active call. A null callInfo reports
     * type KN_SUPPL_SERV_CALL_TYPE_NONE and retryEmerg KN_SUCCESS. Exceptions, such as from a null
     * receiver, are logged and also skip the state reset.
     */
    public final void notifyDisconnectToUI(long callId, int reason, KN_CallSupplInfo callInfo) {
        try {
            KN_SUPPL_SERV_CALL_TYPE serviceType = KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE;
            KN_ERROR retryEmerg = KN_ERROR.KN_SUCCESS;

            if (callInfo != null) {
                serviceType = callInfo.getESuppServCallType();
                retryEmerg = callInfo.getRetryEmerg();
            }

            JSONObject objects = new JSONObject();
            objects.put("callId", callId);
            objects.put("reason", reason);
            objects.put("suppServCallType", serviceType.swigValue());
            objects.put("retryEmerg", retryEmerg.swigValue());
            // fullDuplexCall is cleared right after it is read, so a second notice for the same
            // call reports false.
            objects.put("isFullDuplexCall", fullDuplexCall);
            fullDuplexCall = false;
            callDetailsReceiver.onCallDisconnected(objects);
            GlobalSettingsAgent.getInstance();
            GlobalSettingsAgent.setCallInProgress(false);
            POCMisc.getInstance().setActiveCall(false);

        } catch (Exception e) {
            Logger.logInfo(tag, "notifyDisconnectToUI() Exception !!!" + e.getMessage());
        }
    }

    /**
     * Sends a floor change to the UI and plays its tone. For any status but
     * ENUM_FLOOR_REVOKE_WARNING it builds JSON with call id, state, user type, reason,
     * supplementary type, hot-mic flag, emergency details and frequency data, passes it to
     * onUpdateFloorStatus, stores it as POCMisc's call object unless the floor was denied, and
     * brings the stored incoming and outgoing types up to date. Then each status sets its flags
     * and tone. userType, reason and callInfo must be non-null here.
     */
    public final synchronized void updateFloorStatus(long callId, EnumFloorStatus status, EnumUserType userType, EnumCallDisconnectReason reason, KN_CallSupplInfo callInfo) {
        if (status != EnumFloorStatus.ENUM_FLOOR_REVOKE_WARNING) {
            try {
                JSONObject objects = new JSONObject();
                objects.put("callId", callId);
                objects.put("state", status.getValue());
                objects.put("userType", userType.getValue());
                objects.put("reason", reason.getValue());
                objects.put("suppServCallType", callInfo.getESuppServCallType().swigValue());
                objects.put("isHotMic", callInfo.getIsHotMicReq());

                // Emergency fields are added only with the emergency feature enabled and an
                // emergency type.
                if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)) {
                    if (callInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
                        objects.put("userInEmrg", callInfo.getUserInEmrg());
                        objects.put("auId", callInfo.getEmrgCancelledBy());
                    }
                }
                // freqData is always present: empty when getPAstroConvtlInfo returns null,
                // otherwise freqId plus a privacy status of coded or clear, with any other status
                // reported as none.
                KN_GroupAstroConvtlChangeInfo f = callInfo.getPAstroConvtlInfo();
                Logger.logInfo(tag, "updateFloorStatus KN_GroupAstroConvtlChangeInfo Entry..." + f);
                JSONObject objFreqData = new JSONObject();
                if (f != null) {
                    objFreqData.put("freqId", f.getIFreqID());
                    if(f.getEPrivacyStatus() == KN_PRIVACY_STATUS.KN_PRIV_STATUS_CODED)
                    {
                        objFreqData.put("freqPrivacyStatus", KN_PRIVACY_STATUS.KN_PRIV_STATUS_CODED.swigValue());
                    }
                    else if(f.getEPrivacyStatus() == KN_PRIVACY_STATUS.KN_PRIV_STATUS_CLEAR)
                    {
                        objFreqData.put("freqPrivacyStatus", KN_PRIVACY_STATUS.KN_PRIV_STATUS_CLEAR.swigValue());
                    }
                    else
                    {
                        objFreqData.put("freqPrivacyStatus",KN_PRIVACY_STATUS.KN_PRIV_STATUS_NONE.swigValue());
                    }
                }
                objects.put("freqData",objFreqData);
                Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CALLBACK, Logger.MODULE_CALL_STATE, Logger.FEATURE_PTT, "CALLED updateFloorStatus : " + status + "----userType---" + userType + "---reason---" + reason + "---id---" + callId + "---- suppServCallType---" + callInfo.getESuppServCallType());

                Logger.logInfo(tag, "updateFloorStatus activeCallGrpName= Tag-NAME:( " + activeCallGroupName + " )");
                callDetailsReceiver.onUpdateFloorStatus(objects);

                // In-band audio is switched on for floor updates of calls this handler dialled.
                if (isOutgoingCallTriggered()) {
                    APIAgent.getInstance().setInbandAudioActive(true);
                }

                // A denied floor leaves POCMisc's call object as it was.
                if (status != EnumFloorStatus.ENUM_FLOOR_DENIED) {
                    POCMisc.getInstance().setCallJsonObject(objects);
                }

                // When the stored incoming type differs from the new one it is replaced, and if
                // the stored one was emergency the blast tone is also played again with argument
                // false. Example: stored emergency, new none gives the replacement plus the tone;
                // stored none, new emergency gives only the replacement.
                if (GlobalSettingsAgent.incomingCallData != null) {
                    try {
                        if (GlobalSettingsAgent.incomingCallData.getJSONObject(0).getInt("suppServCallType") !=
                                callInfo.getESuppServCallType().swigValue()) {
                            if (GlobalSettingsAgent.incomingCallData.getJSONObject(0).getInt("suppServCallType") ==
                                    KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY.swigValue()) {
                                GlobalSettingsAgent.incomingCallData.getJSONObject(0).put("suppServCallType", callInfo.getESuppServCallType().swigValue());
                                GeofenceBlastToneManager.getInstance().processBlastTonePlay(false);
                            }
                            GlobalSettingsAgent.incomingCallData.getJSONObject(0).put("suppServCallType", callInfo.getESuppServCallType().swigValue());
                        }
                        if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)) {
                            if (callInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
                                GlobalSettingsAgent.incomingCallData.getJSONObject(0).put("userInEmrg", callInfo.getUserInEmrg());
                            }
                        }
                    } catch (JSONException e) {
                        Logger.logInfo(tag, "--- updateFloorStatus: updating incomingCallData------- " + e.getMessage());
                    }
                }

                // Outgoing data follows the same rule, but here the new type is written even when
                // it is unchanged. A missing suppServCallType key throws and skips this whole
                // block, the unconditional write included.
                if (GlobalSettingsAgent.outgoingCallData != null) {
                    try {
                        if (GlobalSettingsAgent.outgoingCallData.getJSONObject(0).getInt("suppServCallType") !=
                                callInfo.getESuppServCallType().swigValue()) {
                            if (GlobalSettingsAgent.outgoingCallData.getJSONObject(0).getInt("suppServCallType") ==
                                    KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY.swigValue()) {
                                GlobalSettingsAgent.outgoingCallData.getJSONObject(0).put("suppServCallType", callInfo.getESuppServCallType().swigValue());
                                GeofenceBlastToneManager.getInstance().processBlastTonePlay(false);
                            }
                        }

                        GlobalSettingsAgent.outgoingCallData.getJSONObject(0).put("suppServCallType", callInfo.getESuppServCallType().swigValue());
                        if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)) {
                            if (callInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
                                GlobalSettingsAgent.outgoingCallData.getJSONObject(0).put("userInEmrg", callInfo.getUserInEmrg());
                            }
                        }
                    } catch (JSONException e) {
                        Logger.logInfo(tag, "--- updateFloorStatus: updating outgoingCallData ------- " + e.getMessage());
                    }
                }
            } catch (JSONException e) {
                Logger.logInfo(tag, "---" + e.getMessage());
            }
        }

        // Floor granted: tone 9, floor request marked active, grant-pending flag and grant time
        // reset, MOSEventsResponseHandler told, and the secondary display updated unless a video
        // call is active.
        if (status == EnumFloorStatus.ENUM_FLOOR_GRANTED) {
            floorTakenPending = false;
            DroidApiManager.getInstance().playTone(9L);
            GlobalSettingsAgent.floorRequestActive = true;
            GlobalSettingsAgent.floorGrantPending = false;
            GlobalSettingsAgent.floorGrantedTime = 0;
            Logger.logInfo(tag, "------ ENUM_FLOOR_GRANTED if condition in -----");
            MOSEventsResponseHandler.getInstance().onFloorStatus(status);
            if (PoCMacro.SECONDARY_DISPLAY) {
                if (!POCMisc.getInstance().isVideoCallActive()) {
                    if (GlobalSettingsAgent.appReadyForUi && !PoCMacro.SDK_MODE) {
                        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().onCallStateChanged(outgoingCallTriggered, callType);
                        }
                    }
                }
            }
            Logger.logInfo(tag, "------ Lock acquired  ENUM_FLOOR_GRANTED -----");
        } else if (status == EnumFloorStatus.ENUM_FLOOR_REVOKED) {
            floorRevoked = true;
        } else if (status == EnumFloorStatus.ENUM_FLOOR_DENIED) {
            DroidApiManager.getInstance().playTone(5L);
        } else if (status == EnumFloorStatus.ENUM_FLOOR_IDLE) {
            // Floor idle: the floor request is over. A tone plays only when not reconnecting and
            // the floor was not already idle, that is, when a floor session has just ended;
            // floorRevoked picks tone 32 over 16.
            GlobalSettingsAgent.floorRequestActive = false;
            Logger.logInfo(tag, "------ mNeworkDisconnect -----" + reconnecting);
            // Under one particular package name the idle tone also needs the screen on, and the
            // revoke tone plays without the PLAY_REVOKE_TONE check. Example: previous
            // ENUM_FLOOR_GRANTED, not revoked, not reconnecting gives tone 16 on either path, on
            // the first only with the screen on.
            if (context.getPackageName().equals("com.blink.ptt") && !reconnecting &&
                    previousFloorStatus != EnumFloorStatus.ENUM_FLOOR_IDLE) {
                if (DroidApiManager.getInstance().isScreenOn()) {
                    if (!floorRevoked) {
                        DroidApiManager.getInstance().playTone(16L);
                    } else {
                        DroidApiManager.getInstance().playTone(32L);
                    }
                }
            } else if (!reconnecting && previousFloorStatus != EnumFloorStatus.ENUM_FLOOR_IDLE) {
                if (!floorRevoked) {
                    DroidApiManager.getInstance().playTone(16L);
                } else if (PoCMacro.PLAY_REVOKE_TONE) {
                    DroidApiManager.getInstance().playTone(32L);
                }
            }
            // Cleared after every idle report, so a revoke affects only one idle tone.
            floorRevoked = false;

            MOSEventsResponseHandler.getInstance().onFloorStatus(status);
            if (PoCMacro.SECONDARY_DISPLAY) {
                if (GlobalSettingsAgent.appReadyForUi) {
                    // While the cancel-emergency popup is up, the method returns here and the
                    // secondary display keeps its state.
                    if (CCFGlobalSettingsAPIDelegator.isCancelEmergencyPopUpActive()) {
                        Logger.logInfo(tag, "------ ENUM_FLOOR_IDLE not updated to the SecondaryDisplayNotificationMgrObserver since isCancelEmergencyPopUpActive : true");
                        return;
                    }

                    if (!PoCMacro.SDK_MODE) {
                        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().setSupplServiceEnabled(Enum_SUPPL_SERV_CALL_TYPE.fromKn(callInfo.getESuppServCallType()),
                                    EmrgCallsManager.emrgNonHandsetActive);
                        }
                    }
                }
            }
            Logger.logInfo(tag, "------ Lock acquired  ENUM_FLOOR_IDLE -----");
        } else if (status == EnumFloorStatus.ENUM_FLOOR_RELEASED) {
            // Floor released: tone 16 every time, with no check of the previous state.
            DroidApiManager.getInstance().playTone(16L);
            Logger.logInfo(tag, "------ ENUM_FLOOR_RELEASED if condition in -----");
        } else if (status == EnumFloorStatus.ENUM_FLOOR_TAKEN) {
            // Floor taken: tone 5 when a supervisor took it while our request was active, or when
            // this is the first taken report after starting a group call; floorTakenPending is
            // cleared in both cases.
            if ((userType == EnumUserType.ENUM_USER_SUPERVISOR && GlobalSettingsAgent.floorRequestActive) || floorTakenPending) {
                Logger.logInfo(tag, "------  UpdateFloorStatus ENUM_FLOOR_TAKEN-----");
                floorTakenPending = false;
                DroidApiManager.getInstance().playTone(5L);
            }
        } else if (status == EnumFloorStatus.ENUM_FLOOR_REVOKE_WARNING) {
            // A revoke warning only plays tone 65; no JSON or UI callback is sent for it.
            DroidApiManager.getInstance().playTone(65L);
        }
        Logger.logInfo(tag, "------ Exiting UpdateFloorStatus -----");
    }

    /**
     * Passes one DTMF input for the call through ICallsManager.updateCallState, after clearing the
     * ringing and pending call-UI flags. Errors are logged and not reported.
     */
    public void sendInCallDtmf(long callId, String inputChar) {
        Logger.logInfo(tag, "------------- Entering inCallDTMF ------------");
        try {
            EnumErrorType errorType = EnumErrorType.ENUM_FAILURE;
            GlobalSettingsAgent.setRinging(false);
            GlobalSettingsAgent.callUiPending = false;
            ICallsManager mCallsManager = (ICallsManager) AppInterfaceFactory.getInstance().
                    getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
            // The call's result is not checked or passed on.
            mCallsManager.updateCallState(callId, inputChar);
        } catch (Exception ex) {
            Logger.logInfo(tag, "-------------inCallDTMF------------" + ex.getMessage());
        }
        Logger.logInfo(tag, "------------Exiting inCallDTMF------------");
    }

    /**
     * Accepts or rejects a ringing call: isEndCall true goes through removeCall, false through
     * acceptCall. Ringing and pending UI flags are cleared, in-band audio is switched on and
     * vibration cancelled before the request; afterwards notifications are cleared and
     * onAnswerCall gets the call id and the result's error code. Only JSONException is caught.
     */
    public void answerCall(long callId, boolean isEndCall) {
        Logger.logInfo(tag, "------------- Entering answerCallHandling ------------");
        try {
            GlobalSettingsAgent.setRinging(false);
            GlobalSettingsAgent.callUiPending = false;
            APIAgent.getInstance().setInbandAudioActive(true);
            // A missing vibrator manager or default vibrator just skips the cancel.
            VibratorManager vibratorManager = (VibratorManager) context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
            Vibrator vibrator = null;
            if(vibratorManager != null)
            {
                vibrator = vibratorManager.getDefaultVibrator();
            }
            if (vibrator != null) {
                vibrator.cancel();
            }
            EnumErrorType errorType = EnumErrorType.ENUM_FAILURE;
            ICallsManager mCallsManager = (ICallsManager) AppInterfaceFactory.getInstance().
                    getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);

            if (isEndCall) {
                errorType = mCallsManager.removeCall(callId);
            } else {
                errorType = mCallsManager.acceptCall(callId);
            }
            JSONObject objects = new JSONObject();
            objects.put("callId", callId);
            objects.put("error", errorType.getErrorCode());
            if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver() != null) {
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver().clearNotifications(context);
            }
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CALLBACK, Logger.MODULE_ANSWER, Logger.FEATURE_PTT, "CALLED onAnswerCallCB");
            callDetailsReceiver.onAnswerCall(objects);
        } catch (JSONException e) {
            Logger.logInfo(tag, "-------------answerCallHandling------------" + e.getMessage());
        }
        Logger.logInfo(tag, "------------Exiting answerCallHandling------------");
    }

    /**
     * Forwards the ringing call's JSON unchanged to onCallRinging.
     */
    @Override
    public void onCallInfo(JSONObject callInfo) {
        callDetailsReceiver.onCallRinging(callInfo);
    }

    /**
     * Handles a talker change: callDataCache is replaced by a new object with callId, talker name,
     * uri, mdn, client type and supplementary type, which goes to onTalkerChanged; the secondary
     * display then shows the talker name unless the cancel-emergency popup is up. A JSON error
     * stops filling the cache, but the partial object is still sent.
     */
    @Override
    public void onCallUpdated(long callId, String talkerName, String talkerUri, String talkerMdn, int clientType, KN_CallSupplInfo callInfo) {
        // objects and callDataCache are the same object, so callId lands in the cache as well.
        JSONObject objects = GlobalSettingsAgent.callDataCache = new JSONObject();
        try {
            objects.put("callId", callId);
            GlobalSettingsAgent.callDataCache.put("talkerName", talkerName);
            GlobalSettingsAgent.callDataCache.put("teluri", talkerUri);
            GlobalSettingsAgent.callDataCache.put("talkerMDN", talkerMdn);
            GlobalSettingsAgent.callDataCache.put("clientType", clientType);
            GlobalSettingsAgent.callDataCache.put("suppServCallType", callInfo.getESuppServCallType().swigValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray talkerArray = new JSONArray();
        talkerArray.put(GlobalSettingsAgent.callDataCache);
        Logger.logInfo(tag, "onTalkerChanged = " + CustomLogPrinter.processArray(talkerArray));
        callDetailsReceiver.onTalkerChanged(GlobalSettingsAgent.callDataCache);
        if (PoCMacro.SECONDARY_DISPLAY) {
            if (CCFGlobalSettingsAPIDelegator.isCancelEmergencyPopUpActive()) {
                Logger.logInfo(tag, "------ talkerChangedCB not updated to the SecondaryDisplayNotificationMgrObserver since isCancelEmergencyPopUpActive : true");
                return;
            }
            if (GlobalSettingsAgent.appReadyForUi && !PoCMacro.SDK_MODE
                    && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                ISecondaryDisplayNotificationMgrObserver observer = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver();
                observer.showNoticeFooter(talkerName);
                // For emergency non-handset clients the notice text is blanked before the notice
                // is shown.
                if (EmrgCallsManager.emrgNonHandsetActive) {
                    observer.setNoticeText("");
                }
                observer.setNoticeVisibility(1);
            }
        }
    }

    /**
     * Floor request behind handleAcquireFloor: like requestFloor it goes through
     * ICallsManager.endCall with the id as a decimal string, but it returns the code. Tone 5 plays
     * for too many requests or an invalid privilege when the floor-denied tone level is above 0,
     * and also for ENUM_CANNOT_CALL_THE_API when the app is initialized, no call object is active
     * and pttKeyState is 0.
     */
    public synchronized EnumErrorType acquireFloor(long callId) {
        GlobalSettingsAgent.floorRequestActive = true;
        ICallsManager mCallsManager = (ICallsManager) AppInterfaceFactory.getInstance().
                getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
        EnumErrorType errorCode = mCallsManager.endCall(Long.toString(callId));
        if (errorCode == EnumErrorType.ENUM_TOO_MANY_FLOOR_REQUESTS || errorCode ==
                EnumErrorType.ENUM_INVALID_PRIVILEGE) {
            if (GlobalSettingsAgent.getInstance().getFloorDeniedToneLevel() > 0) {
                DroidApiManager.getInstance().playTone(5L);
            }
        }

        Logger.logInfo(tag, "PTT pressed state:" + GlobalSettingsAgent.pttKeyState);
        Logger.logInfo(tag, "Call obj active state: " + POCMisc.getInstance().isActiveCall());
        if ((errorCode == EnumErrorType.ENUM_CANNOT_CALL_THE_API) &&
                AppInitMgr.initialized && !POCMisc.getInstance().isActiveCall() &&
                GlobalSettingsAgent.pttKeyState == 0) {
            Logger.logInfo(tag, "Play tone as origination failed.: PTT pressed state:" + GlobalSettingsAgent.pttKeyState);
            DroidApiManager.getInstance().playTone(5L);
        }
        return errorCode;
    }

    /**
     * Main entry for engine call events. It stores status and reason, shifts the floor state,
     * takes callId as the active id, ends any preemption window, copies the supplementary info and
     * notes full duplex. Statuses other than ringing, connected and disconnected are floor events
     * for updateFloorStatus and may set loudness; the switch then handles ringing, the reconnect
     * states, floor change, connected and disconnected. The disconnected branch assumes non-null
     * reason and callInfo.
     */
    @Override
    public void onCallStatusChanged(long callId, EnumCallStatus status, EnumFloorStatus floorStatus,
                                    EnumCallDisconnectReason reason, EnumUserType userType, KN_CallSupplInfo callInfo, short fullDuplex) {
        this.callStatus = status;
        this.disconnectReason = reason;
        // The shift happens before updateFloorStatus runs, so its idle check sees the state this
        // callback replaces.
        previousFloorStatus = this.floorStatus;
        this.floorStatus = floorStatus;
        // Every callback, a disconnect included, sets the active id first; a full disconnect later
        // sets it to -1.
        activeCallId = callId;
        // Any callback ends a preemption window opened by an earlier TGSC disconnect, so
        // handleEndCall accepts requests again.
        GlobalSettingsAgent.callPreemptionInProgress = false;
        if (callInfo != null) {
            copyCallSupplInfo(callInfo);
        }
        // A full-duplex flag is only ever set here. notifyDisconnectToUI clears it.
        if (fullDuplex == 1) {
            fullDuplexCall = true;
        }

        if (status != EnumCallStatus.ENUM_RINGING && status != EnumCallStatus.ENUM_CONNECTED &&
                status != EnumCallStatus.ENUM_DISCONNECTED) {
            updateFloorStatus(callId, floorStatus, userType, reason, callInfo);


            // Loudness follows the floor, except for unknown, denied and requested states, which
            // leave the current parameters.
            if (DeviceSpecificConfiguration.isFloorLoudnessSupported() &&
                    (floorStatus != EnumFloorStatus.ENUM_UNKNOWN
                            && floorStatus != EnumFloorStatus.ENUM_FLOOR_DENIED
                            && floorStatus != EnumFloorStatus.ENUM_FLOOR_REQUESTED)) {

                AudioLoudnessMgr.AudioLoudnessHelper.getInstance().setFloorParams(floorStatus);
            }
        }
        Logger.logInfo(tag, "---- onCallStatusChange: " + callId +
                "callStatus: " + status +
                " \tfloorStatus: " + floorStatus + ", mDisconnectReason : " + reason);

        switch (status) {
            // Ringing handling needs the hook signalling, full duplex or PBX full duplex feature.
            // The commencement mode is automatic unless hook signalling supplies the mode from
            // settings.
            case ENUM_RINGING:
                if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_HOOK_SIGNALLING) ||
                        POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_FULL_DUPLEX) ||
                        POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX)) {
                    KN_CALL_COMMENCEMNT_MODE mode = KN_CALL_COMMENCEMNT_MODE.KN_CALL_MODE_AUTO;
                    GlobalSettingsAgent.setRinging(true);
                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_HOOK_SIGNALLING)) {
                        mode = GlobalSettingsAgent.getInstance().getCallCommencementMode();
                    }
                    if (AudioLoudnessMgr.AudioLoudnessHelper.getInstance().isEnhanceAudioSupported() || DeviceSpecificConfiguration.isLoudnessAlwaysApplied()) {
                        AudioLoudnessMgr.AudioLoudnessHelper.getInstance().setPttCallStatus(AudioLoudnessMgr.pttCallStatus);
                    }

                    Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CALL_EVENT, Logger.MODULE_CALL_STATE, Logger.FEATURE_PTT, "Before CALLED CALL_RINGING " + this.callType + " mode :" + mode + " isFullDuplexCall :" + fullDuplex);
                    // A tone plays only for a full-duplex or manual-mode private call with no
                    // supplementary type: 64 for full duplex, otherwise 56. Example: fullDuplex 0
                    // in manual mode on a plain private call gives tone 56 and a call notification
                    // to the UI.
                    if (fullDuplex == 1 || mode == KN_CALL_COMMENCEMNT_MODE.KN_CALL_MODE_MANUAL) {
                        if (this.callType != null &&

                                this.callType == EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL) {

                            if (callInfo != null && callInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE) {
                                if (fullDuplex == 1) {
                                    DroidApiManager.getInstance().playTone(64L);
                                } else {
                                    DroidApiManager.getInstance().playTone(56L);
                                }

                                if (PoCMacro.SECONDARY_DISPLAY) {
                                    if (GlobalSettingsAgent.appReadyForUi && !PoCMacro.SDK_MODE) {
                                        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().showCallStatus(fullDuplexCall, outgoingCallTriggered);
                                        }
                                    }
                                }

                                try {
                                    JSONObject objects = new JSONObject();
                                    objects.put("callId", callId);
                                    callDetailsReceiver.onCallNotification(objects);
                                } catch (Exception ex) {
                                    Logger.logInfo("CallsHandler", "Exception in callDialing " + ex.getMessage());
                                }
                            }
                        }
                    }
                }
                break;
            // Reconnecting: the status is recorded in POCMisc, both reconnect flags are set, locks
            // are adjusted in IMS builds, a reconnect tone may play, and onReconnectingCall is
            // sent. A null callInfo only skips the UI notice, through the catch.
            case ENUM_RECONNECTING_CALL:
                Logger.logInfo(tag, "ENUM_RECONNECTING_CALL  reconnectHappened: " + reconnectHappened);
                POCMisc.getInstance().setCallStatus(EnumCallStatus.ENUM_RECONNECTING_CALL);
                APIAgent.getInstance().logMemoryInfo();
                reconnecting = true;
                reconnectHappened = true;
                IPocEngineManager mCdeManager = (IPocEngineManager) AppInterfaceFactory.
                        getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                // IMS builds outside internet APN mode adjust locks: on Wi-Fi the locks are
                // released unless a Wi-Fi lock is enabled and held, and on 3G the audio focus is
                // released only when a Wi-Fi lock is enabled and held.
                if (PoCMacro.IMS_SUPPORTED && !DeviceSpecificConfiguration.isInternetApnMode()) {
                    Logger.logInfo(tag, "------IMS or 7.7 so do startusingNetworkFeature stuff -----");
                    EnumBearerType bearerType = null;
                    if (mCdeManager != null) {
                        bearerType = mCdeManager.getBearerType();
                    }
                    Logger.logInfo(tag, "------bearerType is -----" + bearerType);
                    if (bearerType == EnumBearerType.ENUM_NETWORK_BEARER_WIFI) {
                        if (!GlobalSettingsAgent.getInstance().isWifiLockEnabled()) {
                            DroidApiManager.getInstance().releaseLocks();
                        } else if (GlobalSettingsAgent.getInstance().isWifiLockEnabled() && !DroidApiManager.getInstance().isLockHeld()) {
                            DroidApiManager.getInstance().releaseLocks();
                        }
                    } else if (bearerType == EnumBearerType.ENUM_NETWORK_BEARER_3G) {
                        if (GlobalSettingsAgent.getInstance().isWifiLockEnabled() && DroidApiManager.getInstance().isLockHeld()) {
                            DroidApiManager.getInstance().releaseAudioFocus();
                        }
                    }
                } else {
                    Logger.logInfo(tag, "------7.8 INTERNET APN ----------");
                }
                // With the reconnect tone enabled, the data route is switched, tone 4 played and
                // dataRouteOverride set when either the device supports route switching and is
                // roaming, or it does not support switching and no cellular call is active.
                if (SettingsMgr.getInstance().isCallReconnectToneEnabled()) {
                    if ((DeviceSpecificConfiguration.isDataRouteSwitchSupported() && POCMisc.getInstance().isNwkRoamingStateEnabled()) ||
                            (!DeviceSpecificConfiguration.isDataRouteSwitchSupported() && !POCMisc.getInstance().isDeviceOnGsmCall())) {
                        DeviceSpecificConfiguration.switchDataRoute();
                        DroidApiManager.getInstance().playTone(4L);
                        GlobalSettingsAgent.dataRouteOverride = true;
                    }
                }
                try {
                    JSONObject objects = new JSONObject();
                    objects.put("callId", callId);
                    objects.put("suppServCallType", callInfo.getESuppServCallType().swigValue());
                    callDetailsReceiver.onReconnectingCall(objects);
                } catch (Exception ex) {
                    Logger.logInfo("CallsHandler", "Exception in reconnectingCallCB " + ex.getMessage());
                }
                break;

            // Reconnected: the UI gets onReconnectingComplete only for the first such event after
            // a reconnect began; the status, tone 33 and lock handling run only while reconnecting
            // is still true.
            case ENUM_CALL_RECONNECTED:
                Logger.logInfo(tag, "ENUM_CALL_RECONNECTED  Start reconnectHappened: " + reconnectHappened);
                if (reconnectHappened) {
                    reconnectHappened = false;
                    try {
                        JSONObject objects = new JSONObject();
                        objects.put("callId", callId);
                        objects.put("suppServCallType", callInfo.getESuppServCallType().swigValue());
                        callDetailsReceiver.onReconnectingComplete(objects);
                    } catch (Exception ex) {
                        Logger.logInfo("CallsHandler", "Exception in reconnectingCompleteCB " + ex.getMessage());
                    }
                    Logger.logInfo(tag, "ENUM_CALL_RECONNECTED end  reconnectHappened: " + reconnectHappened);
                }

                if (reconnecting) {
                    POCMisc.getInstance().setCallStatus(EnumCallStatus.ENUM_CALL_RECONNECTED);
                    Logger.logInfo(tag, " ----ENUM_CALL_RECONNECTED Removing Dialog ----");
                    Logger.logInfo(tag, " ----Playing N/W connecttion tone during call ----");
                    DroidApiManager.getInstance().playTone(33L);
                    reconnecting = false;
                    acquireOrReleaseLockAsync();
                }
                break;

            // A participant is reconnecting: status recorded, onCallSetupUpdate sent, and sound 0
            // played when reconnect tones are on; the reconnect flags are left alone.
            case ENUM_RECONNECTING_CALL_PARTICIPANT:
                POCMisc.getInstance().setCallStatus(EnumCallStatus.ENUM_RECONNECTING_CALL_PARTICIPANT);
                try {
                    JSONObject objects = new JSONObject();
                    objects.put("callId", callId);
                    objects.put("suppServCallType", callInfo.getESuppServCallType().swigValue());
                    callDetailsReceiver.onCallSetupUpdate(objects);
                } catch (Exception ex) {
                    Logger.logInfo("CallsHandler", "Exception in reconnectingParticipantCB " + ex.getMessage());
                }
                APIAgent.getInstance().logMemoryInfo();
                if (SettingsMgr.getInstance().isCallReconnectToneEnabled()) {
                    PlayToneManager.getInstance().playSound(0);
                }
                break;

            // A floor change after a reconnect completes it like ENUM_CALL_RECONNECTED, but tone
            // 33 is skipped during an ambient call.
            case ENUM_FLOOR_CHANGE:
                Logger.logInfo(tag, "ENUM_FLOOR_CHANGE  Start reconnectHappened: " + reconnectHappened);
                if (reconnectHappened) {
                    reconnectHappened = false;
                    try {
                        JSONObject objects = new JSONObject();
                        objects.put("callId", callId);
                        objects.put("suppServCallType", callInfo.getESuppServCallType().swigValue());
                        callDetailsReceiver.onReconnectingComplete(objects);
                    } catch (Exception ex) {
                        Logger.logInfo("CallsHandler", "Exception in reconnectingCompleteCB " + ex.getMessage());
                    }
                    Logger.logInfo(tag, "ENUM_RECONNECTING_CALL end  reconnectHappened: " + reconnectHappened);
                }
                if (reconnecting) {
                    POCMisc.getInstance().setCallStatus(EnumCallStatus.ENUM_FLOOR_CHANGE);
                    Logger.logInfo(tag, " ----ENUM_FLOOR_CHANGE Removing Dialog ----");
                    if (!POCMisc.getInstance().isAmbientCallActive()) {
                        Logger.logInfo(tag, " ----Playing N/W connecttion tone during call ----");
                        DroidApiManager.getInstance().playTone(33L);
                    }
                    reconnecting = false;
                    acquireOrReleaseLockAsync();
                }
                break;

            // Connected: stops the blast tone where relevant, takes the wake lock, sets the active
            // type and shared call flags, starts voice routing, may play the connected tone, fires
            // location triggers, stamps the outgoing data with the call id and sends
            // onCallConnected. A null callInfo is treated as type none.
            case ENUM_CONNECTED:
                KN_SUPPL_SERV_CALL_TYPE connectedServType = callInfo != null ? callInfo.getESuppServCallType()
                        : KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE;
                // Stop the blast tone once an emergency or broadcast call connects
                if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_3GPP_GEO_FENCE) ||
                        POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_BLAST_TONE_MEMBER)) {
                    if (connectedServType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY)
                            || (this.callType == EnumCallType.ENUM_BROADCAST_GROUP_CALL)) {
                        Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CALL_EVENT, Logger.MODULE_GEOFENCE, Logger.FEATURE_BLAST_TONE, "CALLED stopBlastTonePlaying");
                        GeofenceBlastToneManager.getInstance().stopBlastTonePlaying(false);
                    }
                }

                // The wake lock is taken only once the app is initialized and only if not already
                // held; the disconnected branch releases it.
                if (AppInitMgr.initialized) {
                    Logger.logInfo("CallsHandler", "---- ENUM_CONNECTED LedDisplay: " + wakeLock.isHeld());
                    if (wakeLock != null && !wakeLock.isHeld()) {
                        wakeLock.acquire();
                        Logger.logInfo("CallsHandler", "---- ENUM_CONNECTED LedDisplay: pw.isHeld()" + wakeLock.isHeld());
                    }
                }
                MOSEventsResponseHandler.getInstance().handleCallConnected();
                GlobalSettingsAgent.setRinging(false);
                GlobalSettingsAgent.callUiPending = false;
                if (isOutgoingCallTriggered()) {
                    APIAgent.getInstance().setInbandAudioActive(true);
                }

                // Broadcast group calls count as BGC; other calls take their active type from the
                // supplementary info, or plain PTT without it.
                if (this.callType == EnumCallType.ENUM_BROADCAST_GROUP_CALL) {
                    POCMisc.getInstance().updateActiveCallType(EnumActiveCallType.CALL_TYPE_BGC, true);
                } else {
                    if (callInfo != null) {
                        POCMisc.getInstance().dispatchSuppServCallType(callInfo, true);
                    } else {
                        POCMisc.getInstance().updateActiveCallType(EnumActiveCallType.CALL_TYPE_PTT, true);
                    }
                }
                // callConnectedFlag is cleared by handleEndCall and handleCallError,
                // IS_PTT_CALL_ACTIVE by a full disconnect and resetInstance; callEstablished is
                // not cleared in this class.
                GlobalSettingsAgent.callConnectedFlag = true;
                GlobalSettingsAgent.IS_PTT_CALL_ACTIVE = true;
                GlobalSettingsAgent.callEstablished = true;
                if (GlobalSettingsAgent.deferredCallFlag) {
                    GlobalSettingsAgent.deferredCallFlag = false;
                }

                POCMisc.getInstance().setActiveCall(true);
                // Routing starts for the connected type, and the full disconnect path stops it
                // with the type from that moment.
                audioRouting.startVoiceCallAudioRouting(false, connectedServType.swigValue());
                GlobalSettingsAgent.setRinging(false);
                GlobalSettingsAgent.callUiPending = false;
                // Pairs with processCallSuccess, which set the initiated mark when the call id
                // came back.
                GlobalSettingsAgent.getInstance().setCallInitiated(false);

                if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_AMBIENT_LISTENING)) {
                    POCMisc.getInstance().setAmbientCallState(true, connectedServType);
                }

                if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver() != null) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver().clearNotifications(context);
                }

                // Tone 17 plays for calls this handler dialled in two cases: a half-duplex private
                // call with hook signalling, or an ambient call. Example: an outgoing private call
                // with fullDuplex 0 and hook signalling on gives tone 17; the same call received
                // gives none.
                if ((POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_HOOK_SIGNALLING) && isOutgoingCallTriggered() &&
                        (fullDuplex != 1 && this.callType == EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL))
                        ||
                        isOutgoingCallTriggered() &&
                                connectedServType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_AMBIENT) {
                    Logger.logInfo(tag, "Play Call connected Tone for Hook Signalling call...");
                    DroidApiManager.getInstance().playTone(17L);
                } else {
                    Logger.logInfo(tag, "Do not Play Call connected Tone for other than Hook Signalling call...");
                }

                // Emergency location triggers fire only with the emergency feature on, and
                // non-emergency triggers only for type none, each split into private or group by
                // callType; other types, such as ambient, fire no trigger.
                if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS) && connectedServType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
                    EmrgCallsManager.emrgCallInProgress = true;
                    GlobalSettingsAgent.setEmrgInProgress(true);
                    if (this.callType == EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL) {
                        LocationReporting.LocationReportingHelper.getInstance().validateTrigger(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_PRIVATE_CALL);
                    }else {
                        LocationReporting.LocationReportingHelper.getInstance().validateTrigger(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_GROUP_CALL);
                    }
                }

                if (connectedServType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE) {
                    if (this.callType == EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL) {
                        LocationReporting.LocationReportingHelper.getInstance().validateTrigger(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_NON_EMERG_PRIVATE_CALL);
                    }else {
                        LocationReporting.LocationReportingHelper.getInstance().validateTrigger(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_NON_EMERG_GROUP_CALL);
                    }
                }

                callActive = true;
                // Wall-clock time of connection in milliseconds.
                GlobalSettingsAgent.callConnectedTime = System.currentTimeMillis();
                // When dialled-call data is still held, it gets this call's id, the emergency user
                // for emergencies, and with ambient or discrete listening features the connected
                // type.
                if (GlobalSettingsAgent.outgoingCallData != null) {
                    try {
                        GlobalSettingsAgent.outgoingCallData.getJSONObject(0).put("callId", activeCallId);
                        if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)) {
                            if (connectedServType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
                                GlobalSettingsAgent.outgoingCallData.getJSONObject(0).put("userInEmrg", callInfo.getUserInEmrg());
                            }
                        }

                        if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_AMBIENT_LISTENING) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_REM_DISCRETE_LISTENING)) {
                            GlobalSettingsAgent.outgoingCallData.getJSONObject(0).put("suppServCallType",
                                    connectedServType.swigValue());
                        }
                    } catch (JSONException e) {
                        Logger.logInfo(tag, "--- onCallStatusChange ------- " + e.getMessage());
                    }
                }

                Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CALL_EVENT, Logger.MODULE_CALL_STATE, Logger.FEATURE_PTT, "CALLED CALL_CONNECTED " + this.callType);
                try {
                    JSONObject objects = new JSONObject();
                    objects.put("callId", activeCallId);
                    objects.put("suppServCallType", connectedServType.swigValue());
                    // displayString comes from the supplementary info's QDD target, or null
                    // without supplementary info.
                    objects.put("displayString", callInfo != null ? callInfo.getQDDTargetInfo() : null);

                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)) {
                        if (connectedServType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
                            objects.put("userInEmrg", callInfo.getUserInEmrg());
                            JSONObjectData.addEmergencyOrgInfo(objects, null, callInfo.getUserInEmrg());
                        }
                    }
                    // isFullDuplexCall is sent as the raw fullDuplex number, and only with a full
                    // duplex feature enabled.
                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_FULL_DUPLEX) ||
                            POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX)) {
                        objects.put("isFullDuplexCall", fullDuplex);
                    }
                    KN_GroupAstroConvtlChangeInfo f = callInfo != null ? callInfo.getPAstroConvtlInfo() : null;
                    Logger.logInfo(tag, "updateFloorStatus KN_GroupAstroConvtlChangeInfo Entry..." + f);
                    JSONObject objFreqData = new JSONObject();
                    if (f != null) {
                        objFreqData.put("freqId", f.getIFreqID());
                        if(f.getEPrivacyStatus() == KN_PRIVACY_STATUS.KN_PRIV_STATUS_CODED)
                        {
                            objFreqData.put("freqPrivacyStatus", KN_PRIVACY_STATUS.KN_PRIV_STATUS_CODED.swigValue());
                        }
                        else if(f.getEPrivacyStatus() == KN_PRIVACY_STATUS.KN_PRIV_STATUS_CLEAR)
                        {
                            objFreqData.put("freqPrivacyStatus", KN_PRIVACY_STATUS.KN_PRIV_STATUS_CLEAR.swigValue());
                        }
                        else
                        {
                            objFreqData.put("freqPrivacyStatus",KN_PRIVACY_STATUS.KN_PRIV_STATUS_NONE.swigValue());
                        }
                    }
                    objects.put("freqData",objFreqData);

                    callDetailsReceiver.onCallConnected(objects);
                } catch (Exception ex) {
                    Logger.logInfo("CallsHandler", "Exception in callConnected " + ex.getMessage());
                }
                logAudioProperties("Call");
                if (PoCMacro.SECONDARY_DISPLAY) {
                    if (GlobalSettingsAgent.appReadyForUi && !PoCMacro.SDK_MODE) {
                        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().setNoticeEnabled(fullDuplexCall);
                        }
                    }
                }
                break;

            // Disconnected: handles the PTX preview, wake lock, tones, video upgrade and
            // lone-worker check and clears call data, then either resets fully or, for a TGSC
            // disconnect, keeps the call state and opens a preemption window. The contacts
            // permission, alert timer, screen state, blast tone and camped-group restore run after
            // either path.
            case ENUM_DISCONNECTED:
                if (PoCMacro.ptxSupport) {
                    if (KeyGaurdManager.getInstance().isKeyguardLocked() && PtxEventStateMachine.getInstance().getState() == 4) {
                        GlobalSettingsAgent.getInstance().setPtxClosedOnCall(true);
                    }
                }
                // The preview flow runs only for a normal or originator-cancelled end of a call
                // for which isAmbientCallTU is false, with the keyguard unlocked, PTX support, PTX
                // state 4 and no emergency or video call.
                if (!POCMisc.getInstance().isAmbientCallTU(callInfo.getESuppServCallType().swigValue()) &&
                        (reason.equals(EnumCallDisconnectReason.DISCONNECT_REASON_NORMAL) ||
                                reason.equals(EnumCallDisconnectReason.DISCONNECT_REASON_CALL_CANCELLED_BY_ORIGINATOR))) {
                    if (!KeyGaurdManager.getInstance().isKeyguardLocked() && PoCMacro.ptxSupport) {
                        if (PtxEventStateMachine.getInstance().getState() == 4) {
                            if (!GlobalSettingsAgent.emrgCallActive && !POCMisc.getInstance().isVideoCallActive()) {

                                Logger.logInfo(tag, "isProcessingDoneBeforePreview :" + GlobalSettingsAgent.getInstance().isProcessingDoneBeforePreview() + ", ptxClosedOnActiveCall :" + GlobalSettingsAgent.ptxClosedOnActiveCall);
                                GlobalSettingsAgent.getInstance().setPtxClosedOnCall(true);

                                // The preview appears only if PTX was closed during the active
                                // call, and that flag is consumed here. With processing done the
                                // preview is shown, with its type when video preview is enabled;
                                // otherwise a trimming screen or a loading state is shown.
                                if (GlobalSettingsAgent.ptxClosedOnActiveCall) {
                                    GlobalSettingsAgent.ptxClosedOnActiveCall = false;
                                    if (GlobalSettingsAgent.getInstance().isProcessingDoneBeforePreview()) {
                                        Logger.logInfo(tag, "Processing Is Done Before Preview");
                                        if (CCFGlobalSettingsAPIDelegator.isVideoPreviewEnabled()) {
                                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().showPreviewWithType(GlobalSettingsAgent.getInstance().getPreviewFilePath(),
                                                    GlobalSettingsAgent.getInstance().getPreviewFileType());
                                        } else {
                                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().showPreview(GlobalSettingsAgent.getInstance().getPreviewFilePath());
                                        }
                                    } else {
                                        Logger.logInfo(tag, "Processing Is Not Completed Before Preview");
                                        if (GlobalSettingsAgent.getInstance().isTrimmingRequired()) {
                                            Logger.logInfo(tag, "Processing Is Not Completed, showing trimming screen");
                                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().showTrimmingScreen();
                                        } else {
                                            Logger.logInfo(tag, "Processing Is Not Completed, showing loading video dialog");
                                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onVideoStarted();
                                        }

                                    }
                                }
                            }
                        }
                    }
                }

                // Remember whether the blast tone was playing so it can be resumed after the call
                boolean isBlastTonePlaying = GeofenceBlastToneManager.getInstance().isBlastTonePlaying();

                // Releases the wake lock taken in ENUM_CONNECTED. If pttKeyState is 0 when the
                // call ends, tone 5 plays except for the three listed reasons, and the state
                // becomes -1.
                if (AppInitMgr.initialized) {
                    Logger.logInfo(tag, "---- ENUM_DISCONNECTED LedDisplay:");
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                        Logger.logInfo(tag, "---- ENUM_DISCONNECTED LedDisplay: pw.isHeld()" + wakeLock.isHeld());
                    }

                    if (GlobalSettingsAgent.pttKeyState == 0) {
                        Logger.logInfo(tag, "Call disconnected but PTT key is still pressed: " + reason);
                        if (reason != EnumCallDisconnectReason.DISCONNECT_REASON_ALL_GROUP_MEMEBERS_ARE_UNAVAILABLE &&
                                reason != EnumCallDisconnectReason.DISCONNECT_REASON_USER_BUSY &&
                                reason != EnumCallDisconnectReason.DISCONNECT_REASON_RECEIVE_ONLY_TALKGROUP) {
                            DroidApiManager.getInstance().playTone(5L);
                        }
                        GlobalSettingsAgent.pttKeyState = -1;
                    }
                }

                // Video builds reset the shared call details and tell the activity the camera is
                // ready.
                if (PoCMacro.videoCallEnabled) {
                    UIController.callDetails.setCorgName(null);
                    UIController.callDetails.setCallDirection(EnumCallDirection.ENUM_DIR_UNKNOWN);
                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onCameraReady();
                    }
                }
                APIAgent.getInstance().setInbandAudioActive(false);
                GlobalSettingsAgent.setRinging(false);
                GlobalSettingsAgent.setEmrgInProgress(false);
                GlobalSettingsAgent.callUiPending = false;
                GlobalSettingsAgent.getInstance().setCallInitiated(false);

                if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver() != null) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver().clearNotifications(context);
                }

                // An emergency video upgrade waits for this call to end: with upgrade data, an
                // active emergency call, video support, and the app not both backgrounded and
                // UI-initialized, callType 12, 13 or 14 picks the video call type and the app is
                // brought forward; any other value leaves the type invalid.
                if (PoCMacro.videoCallEnabled) {
                    if (GlobalSettingsAgent.videoCallUpgradeData != null &&
                            GlobalSettingsAgent.emrgCallActive &&
                            !(APIAgent.getInstance().isAppInBackground() && UIEventStateMachine.getInstance().isUiInitDone())
                            && GlobalSettingsAgent.isVideoCallSupported()) {
                        EnumCallType type = EnumCallType.ENUM_INVALID_CALL_TYPE;
                        int callType = 0;
                        String displayName = null;
                        try {
                            callType = GlobalSettingsAgent.videoCallUpgradeData.getJSONObject(0).getInt("callType");
                            displayName = GlobalSettingsAgent.videoCallUpgradeData.getJSONObject(0).getString("displayName");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        switch (callType) {
                            case 12:
                                type = EnumCallType.ENUM_PRIVATE_VIDEO_CALL;
                                break;
                            case 13:
                                type = EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL;
                                break;
                            case 14:
                                type = EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL;
                                break;
                            default:
                                break;
                        }
                        // Emergency video call upgrade scenario
                        UIController.callDetails.setCallType(type);
                        UIController.callDetails.setCorgName(displayName);
                        UIController.callDetails.setCallDirection(EnumCallDirection.ENUM_RECEIVED);
                        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(1);
                        }

                    } else {
                        // Without such an upgrade the swipe-kill flag is cleared.
                        GlobalSettingsAgent.setCallCameAfterSwipeKill(false);
                    }
                }
                outgoingCallTriggered = false;
                previousFloorStatus = EnumFloorStatus.ENUM_FLOOR_IDLE;
                GlobalSettingsAgent.pendingVideoCall = false;

                if (!POCMisc.getInstance().isVideoCallActive()) {
                    APIAgent.isCallInitiationToneProgress = false;
                }

                // Read once here for the end tone choice below.
                EnumBluetoothHeadsetState headsetStatus = DroidApiManager.getInstance().getBluetoothHeadsetState();

                // During a cellular call the speakerphone is turned off, unless the device skips
                // speaker resets.
                if (POCMisc.getInstance().isDeviceOnGsmCall() && !DeviceSpecificConfiguration.isSpeakerResetSkipped()) {
                    audioRouting.disableSpeakerPhone(true);
                }

                boolean flag = false;

                // End tone under one package name, with no ambient call and a normal or TGSC
                // reason: tone 25 after 500 ms with a connected Bluetooth headset in Bluetooth
                // audio mode, otherwise at once. Failing that, a normal end while a floor request
                // was active plays tone 5, except under another package name, and sets flag so the
                // interrupt tone later waits.
                if (!POCMisc.getInstance().isAmbientCallActive() && context.getPackageName().equals("com.blink.ptt") && (reason.equals(EnumCallDisconnectReason
                        .DISCONNECT_REASON_NORMAL) || reason.equals(EnumCallDisconnectReason.DISCONNECT_CALL_WITH_HIGH_PRIORITY_TGSC_CALL))) {
                    if (headsetStatus.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) &&
                            GlobalSettingsAgent.getInstance().isBtAudioModeEnabled()) {
                        endCallHandler.removeCallbacks(endCallRunnable);
                        endCallHandler.postDelayed(endCallRunnable, 500);
                    } else {
                        DroidApiManager.getInstance().playTone(25L);
                    }
                } else if (reason.equals(EnumCallDisconnectReason.DISCONNECT_REASON_NORMAL) &&
                        GlobalSettingsAgent.floorRequestActive) {
                    if (!context.getPackageName().equals("com.waveisrael.ptt")) {
                        DroidApiManager.getInstance().playTone(5L);
                    }
                    flag = true;
                }
                GlobalSettingsAgent.floorRequestActive = false;
                boolean isPrealarmToBeCalled = false;

                // In lone worker or person-down mode, a received broadcast group call that ends
                // while a pre-alarm is active brings the pre-alarm dialog back after the call; an
                // error only skips that.
                if (SettingsMgr.getInstance().isLoanWorkerMode() || SettingsMgr.getInstance().getPersonDownMode()) {
                    try {
                        if (GlobalSettingsAgent.incomingCallData != null) {
                            int callType = GlobalSettingsAgent.incomingCallData.getJSONObject(0).getInt("callType");
                            Logger.logInfo(tag, "calltype " + callType + " isPreAlarmcalled " + LoneWorkerHandler.preAlarmActive);
                            if (callType == EnumCallType.ENUM_BROADCAST_GROUP_CALL.getValue() && LoneWorkerHandler.preAlarmActive) {
                                isPrealarmToBeCalled = true;
                            }
                        }

                    } catch (Exception e) {
                        Logger.logInfo(tag, "--Exception in ENUM_DISCONNECTED" + e.getMessage());
                    }
                }

                // Call JSON caches are dropped for every reason, before the branch below.
                clearCallData();
                Logger.logInfo(tag, "---- EnumCallDisconnectReason: " + reason.toString() + " ----");
                callSetupState = 0;
                // A disconnect with the high-priority TGSC reason keeps activeCallId, callActive
                // and the shared call flags, and goes to the else branch, which handles
                // preemption. Every other reason takes this full reset path, which ends in
                // resetInstance and unregistering the cellular call listener.
                if (!reason.equals(EnumCallDisconnectReason.DISCONNECT_CALL_WITH_HIGH_PRIORITY_TGSC_CALL)) {
                    callActive = false;
                    activeCallId = -1;
                    GlobalSettingsAgent.IS_PTT_CALL_ACTIVE = false;
                    // On one device model callConnectedFlag is also cleared here.
                    if (Build.MODEL.equals("TLK 110")) {
                        GlobalSettingsAgent.callConnectedFlag = false;
                    }
                    GlobalSettingsAgent.floorRequestActive = false;
                    POCMisc.getInstance().setActiveCall(false);
                    // Stops routing for the ended call's type and clears its active type, either
                    // BGC or the one from the supplementary info.
                    audioRouting.stopVoiceCallAudioRouting(callInfo.getESuppServCallType().swigValue());
                    if (callType == EnumCallType.ENUM_BROADCAST_GROUP_CALL) {
                        POCMisc.getInstance().updateActiveCallType(EnumActiveCallType.CALL_TYPE_BGC, false);
                    } else {
                        POCMisc.getInstance().dispatchSuppServCallType(callInfo, false);
                    }

                    // A waiting emergency in EmrgCallsManager is recorded as pending in
                    // GlobalSettingsAgent.
                    if (EmrgCallsManager.hasPendingEmergency()) {
                        GlobalSettingsAgent.getInstance().setEmrgPending(true);
                    }
                    if (AudioLoudnessMgr.AudioLoudnessHelper.getInstance().isEnhanceAudioSupported() || DeviceSpecificConfiguration.isLoudnessAlwaysApplied()) {
                        AudioLoudnessMgr.AudioLoudnessHelper.getInstance().setPttCallStatus(AudioLoudnessMgr.videoCallStatus);
                    }

                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)) {
                        EmrgCallsManager.emrgCallInProgress = false;
                    }
                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_AMBIENT_LISTENING)) {
                        POCMisc.getInstance().setAmbientCallState(false, callInfo.getESuppServCallType());
                    }

                    MOSEventsResponseHandler.getInstance().sendCallEndedAck();
                    Logger.logInfo(tag, "POCMisc.getInstance().isTonePlayed() =" + POCMisc.getInstance().isTonePlayed());

                    // A disconnect during a reconnect ends the reconnect, with the same lock
                    // handling as a completed one.
                    if (reconnecting) {
                        acquireOrReleaseLockAsync();
                        reconnecting = false;
                    }

                    reconnectHappened = false;

                    // A toast shows when the call was not ambient and the app is in front, or may
                    // move back with the keyguard unlocked; a temporary failure gets the PTT error
                    // text, any other reason the disconnected text.
                    if ((!APIAgent.getInstance().isAppInBackground()
                            || POCMisc.getInstance().isAppBgMovementRequired() && !KeyGaurdManager.getInstance().isKeyguardLocked()
                            || KeyGaurdManager.getInstance().isKeyguardLocked() && !APIAgent.getInstance().isAppInBackground())
                            && !POCMisc.getInstance().isAmbientCallTU(callInfo.getESuppServCallType().swigValue())) {
                        IDialogControllerObserver mDialogCntrl = null;
                        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver() != null) {
                            mDialogCntrl = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver();
                        }
                        if (reason == EnumCallDisconnectReason.DISCONNECT_REASON_TEMPORARY_FAILURE) {
                            if (mDialogCntrl != null) {
                                mDialogCntrl.showEnumToast(EnumResourceId.ENUM_PTT_CALL_ERROR);
                            }
                        } else {
                            if (mDialogCntrl != null) {
                                mDialogCntrl.showEnumToast(EnumResourceId.ENUM_CALL_DISCONNECTED);
                            }
                        }
                    }

                    // Under one package name the interrupt tone is rescheduled 3 s out before the
                    // UI is told. Otherwise a floor-request end schedules it after the device's
                    // delay, or else tone -1 plays at once unless an emergency call is active;
                    // then the UI is told.
                    if (context.getPackageName().equals("com.blink.ptt")) {
                        interruptHandler.removeCallbacks(interruptRunnable);
                        interruptHandler.postDelayed(interruptRunnable, 3000);
                        notifyDisconnectToUI(callId, reason.getValue(), callInfo);
                    } else {
                        if (flag) {
                            interruptHandler.postDelayed(interruptRunnable, DeviceSpecificConfiguration.getInterruptToneDelay());
                        } else {
                            if (!GlobalSettingsAgent.emrgCallActive) {
                                DroidApiManager.getInstance().playTone(-1L);
                            }
                        }
                        notifyDisconnectToUI(callId, reason.getValue(), callInfo);
                    }

                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The secondary display gets a notice duration, for an emergency video upgrade
                    // the end-call text and the video type label, and then the newest queued
                    // alert, emergency or other.
                    if (PoCMacro.SECONDARY_DISPLAY) {
                        if (GlobalSettingsAgent.appReadyForUi) {
                            if (!PoCMacro.SDK_MODE && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().setNoticeDuration(1);
                                if (POCMisc.getInstance().isVideoCallActive()) {
                                    if (GlobalSettingsAgent.videoCallUpgradeData != null &&
                                            GlobalSettingsAgent.emrgCallActive) {
                                        EnumCallType emergencyVideoCallType = null;
                                        int cType = 0;
                                        String displayName = null;
                                        try {
                                            cType = GlobalSettingsAgent.videoCallUpgradeData.getJSONObject(0).getInt("callType");
                                            displayName = GlobalSettingsAgent.videoCallUpgradeData.getJSONObject(0).getString("displayName");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        switch (cType) {
                                            case 12:
                                                emergencyVideoCallType = EnumCallType.ENUM_PRIVATE_VIDEO_CALL;
                                                break;
                                            case 13:
                                                emergencyVideoCallType = EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL;
                                                break;
                                            case 14:
                                                emergencyVideoCallType = EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL;
                                                break;
                                            default:
                                                break;
                                        }

                                        // Emergency video call upgrade scenario
                                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().setNoticeText(ReadResourceFromThirdParty.getInstance().getString("str_sub_lcd_end_call"));
                                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().forwardNotificationText("");

                                        if (emergencyVideoCallType == EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL) {
                                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().onNoticeUpdate(ReadResourceFromThirdParty.getInstance().getString("str_quick_video_group_name"));
                                        } else if (emergencyVideoCallType == EnumCallType.ENUM_PRIVATE_VIDEO_CALL) {
                                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().onNoticeUpdate(ReadResourceFromThirdParty.getInstance().getString("str_pvt_video_call"));
                                        } else if (emergencyVideoCallType == EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL) {
                                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().onNoticeUpdate(ReadResourceFromThirdParty.getInstance().getString("str_group_video_call"));
                                        }

                                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().onNoticeTapped(displayName);
                                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().showNoticeFooter("");
                                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().setNoticeVisibility(1);
                                    }
                                }
                            }
                            // Show the top queued alert on the secondary display once the call has ended
                            PoCAlert alert = PoCAlertQueue.getInstance().getLastAlert();
                            if (alert != null) {
                                // Emergency alerts go out with their own alert type; any other
                                // alert uses the pending-alert notice.
                                if (alert.getAlertType() == EnumAlertType.ENUM_ALERT_TYPE_EMERGENCY) {
                                    APIAgent.getInstance().notifyEmergencyAlert(KN_EMERGENCY_ALERT_TYPE.swigToEnum(((EmergecyAlert) alert).getEmrgAlertType()));
                                } else {
                                    APIAgent.getInstance().notifyPendingAlertToSubLcd();
                                }
                            }
                        }
                    }

                    // The screen-on flag is kept during a video or emergency call.
                    try {
                        if (!POCMisc.getInstance().isVideoCallActive()) {
                            if (!GlobalSettingsAgent.emrgCallActive) {
                                AppInitMgr.getInstance().clearScreenOn();
                            }
                        }
                    } catch (Exception e) {
                        Logger.logInfo("CallsHandler", "---" + e.getMessage());
                    }

                    ICallsManager mCallsManager = (ICallsManager) AppInterfaceFactory.getInstance().
                            getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);

                    // The mute state is reset before the instance, so the next call starts
                    // unmuted.
                    mCallsManager.setMuted(false);
                    resetInstance();
                    // This runs on every full disconnect, including calls for which
                    // processCallSuccess never registered. An IllegalArgumentException from it is
                    // logged and ignored.
                    unregisterGsmCallListener();
                    // The MOSEventsResponseHandler floor state is reset last.
                    MOSEventsResponseHandler.getInstance().resetFloorState();
                } else {
                    // Preemption path: emergency progress follows the current type, Bluetooth SCO
                    // is restored when a headset is connected but SCO is off, the UI gets a
                    // disconnect, and callPreemptionInProgress blocks handleEndCall until the next
                    // status callback.
                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)) {
                        EmrgCallsManager.emrgCallInProgress = callInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY;
                    }
                    Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CALL_EVENT, Logger.MODULE_CALL_STATE, Logger.FEATURE_PTT, "CALLED CALL_DISCONNECTED With Reason ->" + reason);

                    if (reason.equals(EnumCallDisconnectReason.DISCONNECT_CALL_WITH_HIGH_PRIORITY_TGSC_CALL)
                            && (DroidApiManager.getInstance().getBluetoothHeadsetState() ==
                            EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) &&
                            !audioRouting.isBluetoothScoStateOn()) {
                        audioRouting.routeAudioToBluetoothHeadset();
                        Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CALL_EVENT, Logger.MODULE_CALL_STATE, Logger.FEATURE_PTT, "SCO is turned on " + audioRouting.isBluetoothScoStateOn());
                    }
                    // activeCallId equals callId here, since this callback set it at the top.
                    notifyDisconnectToUI(activeCallId, reason.getValue(), callInfo);
                    GlobalSettingsAgent.callPreemptionInProgress = true;
                    Logger.logInfo(tag, "---- onCallStatusChange: Preemition is in Progress .. No need to reset call related objects..." + GlobalSettingsAgent.callPreemptionInProgress + " ----");
                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_AMBIENT_LISTENING)) {
                        POCMisc.getInstance().setAmbientCallState(false, KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
                    }

                    // need to restore the Loudness level on this priority stuff
                    if (AudioLoudnessMgr.AudioLoudnessHelper.getInstance().isEnhanceAudioSupported()) {
                        // Where enhanced audio is supported, the loudness mode is reloaded from
                        // settings and the loudness parameters are unset.
                        AudioLoudnessMgr.currentLoudness = SettingsMgr.getInstance().getAudioEnhanceMode();
                        AudioLoudnessMgr.AudioLoudnessHelper.getInstance().unSetAudioLoudnessParams();
                    }
                }

                /** If Contact read permission pending in callback */
                if (GlobalSettingsAgent.readContactsPending) {
                    try {
                        // A contacts permission request put off during the call is made now, with
                        // request code 2.
                        AppInitMgr.getInstance().requestPermission("android.permission.READ_CONTACTS", 2);
                    } catch (Exception e) {
                        Logger.logInfo("CallsHandler", "---" + e.getMessage());
                    }
                }

                // Logs memory information
                APIAgent.getInstance().logMemoryInfo();

                // The alert repeat timer is cancelled when alert repeat is 2, the screen is on and
                // the UI state machine is in state 2.
                if (SettingsMgr.getInstance().getAlertRepeat() == 2 &&
                        DroidApiManager.getInstance().isScreenOn() && UIEventStateMachine.getInstance().getState() == 2) {
                    APIAgent.getInstance().cancelRepeatTimer();
                }

                // With an insecure but locked keyguard that has not been dismissed, and no video
                // call, the screen state is pushed to the generic callback receiver.
                if (!KeyGaurdManager.getInstance().isKeyguardSecure()) {
                    if (KeyGaurdManager.getInstance().isKeyguardLocked() && !GlobalSettingsAgent.keyguardDismissed && !POCMisc.getInstance().isVideoCallActive()) {
                        UIController.getInstance().getGenericCallbackReceiver().updateScreenState(true, KeyGaurdManager.getInstance().isKeyguardLocked());
                    }
                }

                // Play the geofence blast tone again if it was playing when the call ended
                if (isBlastTonePlaying && (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_3GPP_GEO_FENCE) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_BLAST_TONE_MEMBER))) {
                    Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CALL_EVENT, Logger.MODULE_GEOFENCE, Logger.FEATURE_BLAST_TONE, "CALLED processBlastTonePlay");
                    GeofenceBlastToneManager.getInstance().processBlastTonePlay(false);
                }

                // Rejoin the previously camped group after the call, except for emergency clients or the old flow
                if (!GlobalSettingsAgent.getInstance().isOldFlowSelected() && !EmrgCallsManager.emrgNonHandsetActive) {
                    // Restores the group camped before the call. Example: previousCampedGroupId
                    // "G7" and defaultgrpId "g7" match ignoring case, so no camp request is made;
                    // "G8" calls setCampInfo("G8", mode, false) and logs the outcome. The stored
                    // id is cleared either way, unless a JSON error happens first.
                    if (GlobalSettingsAgent.previousCampedGroupId.length() > 0) {
                        JSONArray tempGroupConfigArray = GroupsManager.getInstance().getGroups();
                        try {
                            JSONObject tempGroupConfigObject = tempGroupConfigArray.getJSONObject(0);
                            String tempDefaultGroupID = tempGroupConfigObject.getString("defaultgrpId");
                            boolean mode = tempGroupConfigObject.getBoolean("mode");

                            if (tempDefaultGroupID.equalsIgnoreCase(GlobalSettingsAgent.previousCampedGroupId)) {
                                Logger.logInfo("CallsHandler", "Already on camped group, so no need to camp");
                            } else {
                                JSONObject objectData = GroupsManager.getInstance().setCampInfo(GlobalSettingsAgent.previousCampedGroupId, mode, false);
                                int errorCode = objectData.getInt("errorCode");
                                if (objectData.getBoolean("statusCode")) {
                                    Logger.logInfo("CallsHandler", "API success save the previous camped grp:" + errorCode);
                                } else {
                                    Logger.logInfo("CallsHandler", "API failed :error code:" + errorCode);
                                }
                            }
                            GlobalSettingsAgent.previousCampedGroupId = "";
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The pre-alarm flag is cleared before the dialog is shown.
                if (isPrealarmToBeCalled) {
                    LoneWorkerHandler.preAlarmActive = false;
                    LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().showPreAlarmDialog(LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().detectionEvent);
                }
                // Runs for every disconnect, preemption included.
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().setCallScreenActive(false);

                break;
        }
    }

    /**
     * Listens for the app's local cellular-call broadcasts while a call runs; processCallSuccess
     * calls it and a full disconnect undoes it through unregisterGsmCallListener. Errors are
     * logged.
     */
    public void registerGsmCallListener() {
        Logger.logInfo(tag, "registerGsmCallListener()");
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.fenmezo.ui.action.incoming_cellular_call");
            filter.addAction("com.fenmezo.ui.action.cellular_call_ended");
            PocBroadcastManagerUtils.registerLocalReceiver(context, gsmCallReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo(tag, "unRegisterGsmCallListener() >> Error! " + e.getMessage());
        }
    }

    /**
     * Only the incoming cellular call action does anything: with the floor granted and no ambient
     * call, the floor is released through releaseFloor. The call-ended action is received but
     * ignored.
     */
    public final BroadcastReceiver gsmCallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action != null) {
                    Logger.logInfo(tag, "--- mGsmIncomingCallListener GSM Action ----" + action + floorStatus.toString());
                    if (action.equals("com.fenmezo.ui.action.incoming_cellular_call")) {
                        if (floorStatus == EnumFloorStatus.ENUM_FLOOR_GRANTED && !POCMisc.getInstance().isAmbientCallActive()) {
                            Logger.logInfo(tag, "--- mGsmIncomingCallListener Releasing Floor ----");
                            releaseFloor(activeCallId);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logStackTrace(tag, e);
            }
        }
    };

    /**
     * Only IllegalArgumentException is caught and logged.
     */
    public final void unregisterGsmCallListener() {
        Logger.logInfo(tag, "unRegisterGsmCallListener()");
        try {
            PocBroadcastManagerUtils.unregisterLocalReceiver(context, gsmCallReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Logger.logInfo(tag, "registerGsmCallListener() >> Error! " + e.getMessage());
        }
    }

    /**
     * Only the type and retryEmerg are copied, into one reused object. resetInstance and
     * notifyFakeDisconnectToUI need nothing more.
     */
    public final void copyCallSupplInfo(KN_CallSupplInfo callInfo) {
        try {
            if (callSupplInfo == null) {
                callSupplInfo = new KN_CallSupplInfo();
            }
            callSupplInfo.setESuppServCallType(callInfo.getESuppServCallType());
            callSupplInfo.setRetryEmerg(callInfo.getRetryEmerg());
        } catch (Exception e) {
            Logger.logInfo(tag, "copyCallSupplInfoObject Exception: " + e.getMessage());
        }
    }

    /**
     * Sends a normal disconnect for the given id using the type and retryEmerg of the last status
     * callback; does nothing before any callback carried supplementary info.
     */
    public void notifyFakeDisconnectToUI(long callId) {
        if (callSupplInfo != null) {
            Logger.logInfo(tag, "notifyFakeDisconnectToUI  => callid => " + callId);
            notifyDisconnectToUI(callId, EnumCallDisconnectReason.DISCONNECT_REASON_NORMAL.getValue(), callSupplInfo);
        }
    }

    public EnumCallType getCallType() {
        Logger.logInfo(tag, "getmCallType  mCallType=>" + callType);
        return callType;
    }

    /**
     * The parameter shadows the field: this.tag names the log and the parameter labels the
     * message. getProperty returns strings, or null where the device does not define the property.
     */
    public void logAudioProperties(String tag) {
        Logger.logInfo(this.tag, "SampleRate During" + tag + ": " + audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE));
        Logger.logInfo(this.tag, "framesPerBuffer During" + tag + ": " + audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER));
    }

    /**
     * Field initializers, audioRouting and the handlers included, run before this body. It
     * registers as UIController's call status observer first, then takes APIAgent's context and
     * its audio and power services and creates the wake lock used by the connected and
     * disconnected branches.
     */
    public CallHandler() {
        UIController.getInstance().setCallStatusObserver(this);
        context = APIAgent.getInstance().getContext2();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock combined with ACQUIRE_CAUSES_WAKEUP, tagged
        // "pttClient:CallsHandler"; created once here and acquired only when not already held.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "pttClient:" + tag);
    }

    /**
     * Sends an instant personal alert on a new thread. Only a failure is reported here, as
     * ENUM_FAILURE to UIController; a null target or a missing calls interface counts as a
     * failure, and exceptions are only logged.
     */
    public void sendPersonalAlert(final String targetMdn, final int alertId) {
        new Thread() {
            public void run() {
                Thread.currentThread().setName("sendPersonalAlertThread");
                try {
                    EnumErrorType result = EnumErrorType.ENUM_FAILURE;

                    CallsManager mCallsManager = (CallsManager) AppInterfaceFactory.getInstance().
                            getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
                    if (mCallsManager != null) {
                        if (targetMdn != null) {
                            result = mCallsManager.sendInstantPersonalAlert(targetMdn, alertId);
                        }
                    }
                    if (result != EnumErrorType.ENUM_SUCCESS) {
                        UIController.getInstance().onOperationResult(EnumOperation.ENUM_OPERATION_IPA_SENT_STATUS, EnumErrorType.ENUM_FAILURE);
                    }
                } catch (Exception e) {
                    Logger.logStackTrace(tag, e);
                }
            }
        }.start();
    }

    /**
     * Creates the instance on first use; construction needs APIAgent to supply a context already.
     */
    public static CallHandler getInstance() {
        if (instance == null) {
            instance = new CallHandler();
        }
        return instance;
    }

    /**
     * Sets the active id directly, without processCallSuccess and its receiver registration.
     */
    public void setActiveCallId(long sCallId) {
        Logger.logInfo(tag, "setActiveCallId " + sCallId);
        activeCallId = sCallId;
    }

    public boolean isOutgoingCallTriggered() {
        Logger.logInfo(tag, "isOutgoingCallTriggered:=== " + outgoingCallTriggered);
        return outgoingCallTriggered;
    }

    /**
     * Runnable carrying the arguments of one notifyDisconnectToUI call so it can run later;
     * callHandler has to be set, otherwise the resulting exception is logged and nothing is sent.
     */
    public class NotifyDisconnectUI implements Runnable {
        public long callId;
        public int reason;
        public KN_CallSupplInfo callInfo;
        public CallHandler callHandler;

        @Override
        public void run() {
            try {
                Logger.logInfo(tag, "---- NotifyDisconnectUI ------");
                callHandler.notifyDisconnectToUI(callId, reason, callInfo);
            } catch (Exception e) {
                Logger.logInfo(tag, "Exception in NotifyDisconnectUI callDisconnected " + e.getMessage());
            }
        }
    }
}
