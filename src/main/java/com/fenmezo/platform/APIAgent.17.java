package com.fenmezo.platform;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Network;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.TelephonyManager;
import androidx.core.content.ContextCompat;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumForTimers;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumPresence;
import com.kn.jni.KN_CallDetail;
import com.kn.jni.KN_END_CALL_REASON_E;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.audio.AudioChannelModeController;
import com.fenmezo.audio.BluetoothHeadsetHandler;
import com.fenmezo.audio.Enum_BT_AUDIO_CONNECTION_STATES;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.audio.VolumeController;
import com.fenmezo.calls.CallHandler;
import com.fenmezo.calls.VideoCallHandler;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.AwsDmReceiver;
import com.fenmezo.ui.receivers.LedDisplayReceivers;
import com.fenmezo.ui.receivers.SubLcdKeysReceivers;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;
import com.fenmezo.ui.util.PtxEventStateMachine;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.test.doze.AppAlarmMgr;
import com.test.doze.DozeJavaTimer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class APIAgent {
    public static boolean enabled2 = false;
    public PocCallAudioRoutingUtils audioRouting;
    public final String aLabel;
    public final String bLabel;
    public final String cLabel;
    public final String dLabel;
    public final String eLabel;
    public final String fLabel;
    public final String gLabel;
    public final String hLabel;
    public final String jLabel;
    public final String kLabel;
    public final String lLabel;
    public Context context;
    public DroidEventListener eventListener;
    public TelephonyManager telephonyManager;
    public LocationManager locationManager;
    public boolean active;
    public boolean wifiEnabled;
    public boolean bluetoothConnected;
    public boolean ethernetConnected;
    public final int maxRetries;
    public boolean dataConnected;
    public boolean cdmaDevice;
    public boolean airplaneMode;
    public final int maxRetries2;
    public DefaultNetworkCallbackPTX defaultNetworkCallback;
    public final int maxRetries3;
    public long currentToneId;
    public boolean firstNetUp;
    public ConcurrentHashMap pendingRequests;
    public int callState2;
    public String currentAudioRoute;
    public double speed;
    public double altitude;
    public String currentCarrier;
    public AwsDmReceiver awsDmReceiver;
    public LedDisplayReceivers ledDisplayReceiver;
    public WifiManager wifiManager;
    public PowerManager powerManager2;
    public PowerManager.WakeLock partialWakeLock;
    public LocationPlugin locationPlugin3;
    public TimerTask retryTask;
    public List pendingList;
    public float audioVolume;
    public boolean audioRouted;
    public boolean isVideoRecording;
    public boolean satelliteMode;
    public Network wifiNetwork;
    public ArrayList callHistory;
    public Timer repeatTimer;
    public TimerTask alarmTimerTask;
    public boolean addPresenceRetry;
    public Set activeBluetoothDevices;
    public TimerTask airplaneTimerTask;
    public SubLcdKeysReceivers subLcdKeysReceiver;
    public TimerTask toneTask;
    public CountDownTimer btDisconnectTimer;
    public CountDownTimer countDownTimer;
    public CountDownTimer alertCountDownTimer;
    public DataConnectionCallback dataConnectionCallback;
    public SimStateCallback simStateCallback;
    public CallStateCallback callStateCallback;

    public final void handleCallStateChanged(int callState) {
        // The call state is recorded before the listener check, so it is kept even when no
        // listener is set.
        setCurrentCallStateForTelePhoneMgr(callState);
        if (eventListener == null) {
            return;
        }
        // 0 = idle, 1 = ringing, 2 = off-hook
        switch (callState) {
            case 0:
                POCMisc.getInstance().setGsmCallRinging(false);
                if (PtxEventStateMachine.getInstance().getState() == 4 && PoCMacro.pocFlags0 && GlobalSettingsAgent.getInstance().isCompressionCompleted()) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().showPreviewScreen();
                }
                POCMisc.getInstance().setDeviceOnGsmCall(false);
                if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().onGsmCallStateChanged(context, false);
                }
                if (DeviceSpecificConfiguration.isUv350OrRg360()) {
                    try {
                        // This blocks the calling thread for one second before the rest of the
                        // idle handling runs on these devices. An interrupt is only printed and
                        // does not end the wait early.
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
                Logger.logInfo("com.fenmezo.platform.APIAgent", "---- PhoneStateListener:onCallStateChanged() >> GSM Call Disconnected -----");
                if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER) && SettingsMgr.getInstance().isLoanWorkerMode()) {
                    LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().resetLocalAlarm();
                }

                if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN) && SettingsMgr.getInstance().getPersonDownMode2()) {
                    APIAgent.this.stopPersonDownDetection();
                }

                // The BT latch is set before the disconnect timer starts. btDisconnectTimer must
                // be non-null whenever BT is the active route and connected.
                if (APIAgent.this.audioRouting.getActiveRoutingDevice().equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT) && AudioChannelModeController.getInstance().getBTAudioConnectionState() == Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_CONNECTED) {
                    APIAgent.this.audioRouting.setBtAudioDisconnectedLatchForGsm("DisconnectLatchForGsm");
                    APIAgent.this.btDisconnectTimer.start();
                }

                // Once the flag is set, later idle states take the "Not called Yet" log path, so
                // logGsmEndCallSupport runs at most once until the flag is reset. It also needs
                // full or partial registration success.
                if (PoCMacro.pocFlagd) {
                    if (GlobalSettingsAgent.getInstance().isCallToDefaultScreenCalled() || !UIController.getInstance().isAllRegSuccess() && !UIController.getInstance().isPartialRegSuccess()) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "CallToDefaultScreen Not called Yet");
                    } else {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "CALL_STATE_IDLE, ALL_REG_SUCCESS Not in GSM call");
                        AppInitMgr.logGsmEndCallSupport();
                        GlobalSettingsAgent.getInstance().setCallToDefaultScreenCalled(true);
                    }
                }

                // Audio is restored only if CDE init is done and a ringing or off-hook state set
                // one of these flags since the last idle; a bare idle report with none of them set
                // skips this block.
                if (UIEventStateMachine.getInstance().isCdeInitDone() && (APIAgent.this.ethernetConnected || APIAgent.this.wifiEnabled || APIAgent.this.bluetoothConnected)) {
                    // For always-BT devices, handleGsmCallChange(false) is deferred until after
                    // the routing block below; for all others it runs before event 23 and
                    // setNormalMode.
                    if (!DeviceSpecificConfiguration.isAlwaysBtRoutingRequired()) {
                        POCMisc.getInstance().handleGsmCallChange(false);
                    }

                    eventListener.onEvent(23, -1L);
                    APIAgent.this.audioRouting.setNormalMode();
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "-----GlobalSettingsAgent.IS_PTT_CALL_ACTIVE" + GlobalSettingsAgent.IS_PTT_CALL_ACTIVE);
                    if (!GlobalSettingsAgent.IS_PTT_CALL_ACTIVE && !POCMisc.getInstance().isVideoCallActive()) {
                        if (LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().isSirenPlaying()) {
                            APIAgent.this.audioRouting.updateAudioRouting();
                        } else if (DeviceSpecificConfiguration.isAlwaysBtRoutingRequired() && SettingsMgr.getInstance().isBluetoothEnabled() && APIAgent.this.isBluetoothHeadsetConnected3() && !AudioChannelModeController.getInstance().isSpeakerOn() && PoCAlertQueue.getInstance().getAlertQueueSize() == 0 && POCMisc.getInstance().isTonePlayed()) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "Route Audio to BT on GSM Call end...");
                            (new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(2000);
                                        APIAgent.this.audioRouting.stopBtRouting();
                                        APIAgent.this.audioRouting.routeAudioToBluetoothHeadset2();
                                    } catch (Exception ex) {
                                        Logger.logInfo("com.fenmezo.platform.APIAgent", "Exception Thread.sleep(2000) for Evolve device...");
                                        ex.printStackTrace();
                                    }

                                }
                            }).start();
                        }
                    } else {
                        // An active PTT or video call on BT only clears the pending BT routing
                        // flags, while always-BT devices not routed to BT stop BT routing. Both
                        // paths then restore in-call audio.
                        if (APIAgent.this.audioRouting.getActiveRoutingDevice().equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT)) {
                            if (GlobalSettingsAgent.getInstance().isBtRoutingPending()) {
                                GlobalSettingsAgent.getInstance().setBtRoutingPending(false);
                            }

                            if (BluetoothHeadsetHandler.routingStarted) {
                                BluetoothHeadsetHandler.routingStarted = false;
                            }
                        } else if (DeviceSpecificConfiguration.isAlwaysBtRoutingRequired() && SettingsMgr.getInstance().isBluetoothEnabled() && APIAgent.this.isBluetoothHeadsetConnected3()) {
                            APIAgent.this.audioRouting.stopBtRouting();
                        }
                        setAudioInCallAfterGsmCall();
                    }

                    if (DeviceSpecificConfiguration.isAlwaysBtRoutingRequired()) {
                        POCMisc.getInstance().handleGsmCallChange(false);
                    }
                }

                // Clearing the ringing and outgoing markers here keeps the next call's off-hook
                // branch from reading state left over from this call.
                ethernetConnected = false;
                wifiEnabled = false;
                // Alerts queued during the GSM call are played only after the idle handling above.
                if (PoCAlertQueue.getInstance().getAlertQueueSize() > 0) {
                    UIController.getInstance().playPendingAlerts();
                }
                break;
            case 1:
                Logger.logInfo("com.fenmezo.platform.APIAgent", "----- PhoneStateListener:onCallStateChanged() >> GSM Call Ringing ------");
                POCMisc.getInstance().setDeviceOnGsmCall(true);
                POCMisc.getInstance().setGsmCallRinging(true);
                CdeLifecycleManager.getInstance().onGsmCallRinging();
                if (PoCMacro.pocFlags0 && PtxEventStateMachine.getInstance().getState() != -1 && PtxEventStateMachine.getInstance().getState() == 3) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "stopVideoRecording called in GSM Call Ringing state ");
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().stopVideoRecording();
                }
                this.audioRouting.setNormalMode();
                this.ethernetConnected = true;
                if (DeviceSpecificConfiguration.isSmG970U()) {
                    this.unsetAudioInCallGsm(true);
                }

                String ringingPriority = SettingsMgr.getInstance().getGsmCallAsPriority();
                if (PoCMacro.pocFlagd && (GlobalSettingsAgent.IS_PTT_CALL_ACTIVE || GlobalSettingsAgent.isRinging() || PoCMacro.pocFlagK && POCMisc.getInstance().isVideoCallActive()) && !POCMisc.getInstance().isRemoteAmbientCallActive2()) {
                    // The priority setting is parsed with no catch, so a null or non-numeric value
                    // throws out of this handler. Value 0 drops the GSM call, value 1 gives it the
                    // audio, and any other value does nothing in this branch.
                    switch (Integer.parseInt(ringingPriority.trim())) {
                        case 0:
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- Ongoing.. Continue ongoing call  ------");
                            this.dropGsmCallOnNonPriority();
                            break;
                        case 1:
                            VolumeController.getInstance(this.context).restoreStreamVolume();
                            POCMisc.getInstance().handleGsmCallChange(true);
                            resetTonePlay();
                            this.unsetAudioInCallGsm(true);
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "------ State is not logged in Case1; state =  Case1 ----");
                            int uiState = UIEventStateMachine.getInstance().getState();
                            if (uiState != 2) {
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "------ State is not logged in; state =  " + uiState + " ----");
                            }

                            if (DeviceSpecificConfiguration.isSpeakerForGsmCallEnabled()) {
                                this.enableSpeakerphone();
                            }

                            if (UIEventStateMachine.getInstance().isCdeInitDone()) {
                                eventListener.onEvent(0, -1L);
                            }
                    }
                } else {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "----- PhoneStateListener:onCallStateChanged() >> GSM Call Ringing ------");
                    POCMisc.getInstance().handleGsmCallChange(true);
                    if (GlobalSettingsAgent.IS_PTT_CALL_ACTIVE || GlobalSettingsAgent.isRinging() || POCMisc.getInstance().isVideoCallActive() || GlobalSettingsAgent.IS_ALERT_CALL_ACTIVE) {
                        resetTonePlay();
                    }

                    if ((GlobalSettingsAgent.IS_PTT_CALL_ACTIVE || POCMisc.getInstance().isVideoCallActive())) {
                        this.unsetAudioInCallGsm(true);
                    }

                    if (DeviceSpecificConfiguration.isSpeakerForGsmCallEnabled()) {
                        this.enableSpeakerphone();
                    }

                    // Priority value 2 suppresses event 0 here, unlike the priority-aware branch
                    // above.
                    if (UIEventStateMachine.getInstance().isCdeInitDone() && Integer.parseInt(ringingPriority.trim()) != 2) {
                        eventListener.onEvent(0, -1L);
                    }

                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
                        UIController.getInstance().handleMcDataOnGsmCall();
                    }
                }

                if (DeviceSpecificConfiguration.isPixelDevice()) {
                    this.audioRouting.disableSpeakerPhone2(false);
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "Gsm call is Ringing: Turned OFF Speaker...");
                }
                break;
            case 2:
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "----- PhoneStateListener:onCallStateChanged() >> GSM Call Answered ------");
                    POCMisc.getInstance().setGsmCallRinging(false);
                    POCMisc.getInstance().setDeviceOnGsmCall(true);
                    if (DeviceSpecificConfiguration.isPixelWithGlobalFlag()) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "PTX Video recording is started, cancel it...");
                        AppInitMgr.getInstance().finishCameraAndGalleryScreens();
                    }

                    this.audioRouting.setNormalMode();
                    POCMisc.getInstance().handleGsmCallChange(true);
                    if (GlobalSettingsAgent.IS_PTT_CALL_ACTIVE || GlobalSettingsAgent.isRinging() || POCMisc.getInstance().isVideoCallActive() || GlobalSettingsAgent.IS_ALERT_CALL_ACTIVE) {
                        resetTonePlay();
                    }

                    this.bluetoothConnected = true;
                    String offhookPriority = SettingsMgr.getInstance().getGsmCallAsPriority();
                    // ethernetConnected is set true only in the ringing branch and cleared on
                    // idle, so here true means a ringing state was seen before this answer
                    // (incoming), and false means no ringing was seen (outgoing, per the log
                    // below).
                    if (this.ethernetConnected) {
                        // With GSM priority value 1, the active PTT call is acted on from a new
                        // thread so this listener is not blocked. Nothing is sent when the calls
                        // interface is missing or the active call id is -1.
                        if (GlobalSettingsAgent.IS_PTT_CALL_ACTIVE && PoCMacro.pocFlagd && !POCMisc.getInstance().isRemoteAmbientCallActive2() && Integer.parseInt(offhookPriority.trim()) == 1) {
                            (new Thread() {
                                @Override
                                public void run() {
                                    Thread.currentThread().setName("CALL STATE OFFHOOK Thread");
                                    ICallsManager callsManager = (ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
                                    CallHandler callHandler = CallHandler.getInstance();
                                    long callId = callHandler.getActiveCallId();
                                    if (callsManager != null && callId != -1L) {
                                        KN_CallDetail callDetail = new KN_CallDetail();
                                        callDetail.setCall_id(callId);
                                        callDetail.setEndCallReason(KN_END_CALL_REASON_E.KN_END_CALL_REASON_NORMAL);
                                        callDetail.setReleaseCall((short) 0);
                                        callsManager.startCall(callDetail);
                                    }

                                }
                            }).start();
                        }

                        // The active video call is rejected by id on a new thread under the same
                        // priority-1 rule. A current id of -1 means there is no call to reject.
                        if (PoCMacro.pocFlagK && POCMisc.getInstance().isVideoCallActive() && PoCMacro.pocFlagd && Integer.parseInt(offhookPriority.trim()) == 1) {
                            (new Thread() {
                                @Override
                                public void run() {
                                    Thread.currentThread().setName("CALL STATE OFFHOOK Thread");
                                    ICallsManager callsManager = (ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
                                    long videoCallId = VideoCallHandler.getInstance().getCurrentCallId();
                                    if (callsManager != null && videoCallId != -1L) {
                                        callsManager.rejectCall(Long.toString(videoCallId));
                                    }

                                }
                            }).start();
                        }
                    } else {
                        // Reached when no ringing was seen. With priority 2 and an active PTT or
                        // video call, event 1 is sent here, and the outgoing-call block below may
                        // send it again.
                        if (UIEventStateMachine.getInstance().isCdeInitDone() && Integer.parseInt(offhookPriority.trim()) == 2 && (GlobalSettingsAgent.IS_PTT_CALL_ACTIVE || POCMisc.getInstance().isVideoCallActive())) {
                            eventListener.onEvent(1, -1L);
                        }
                    }

                    if (GlobalSettingsAgent.IS_PTT_CALL_ACTIVE || PoCMacro.pocFlagK && POCMisc.getInstance().isVideoCallActive()) {
                        if (this.context != null) {
                            Intent intent = new Intent();
                            intent.setAction("com.fenmezo.ui.action.incoming_cellular_call");
                            PocBroadcastManagerUtils.sendLocalBroadcast2(this.context, intent);
                        }

                        if (!this.ethernetConnected) {
                            this.unsetAudioInCallGsm(true);
                        }

                        if (!DeviceSpecificConfiguration.isAlwaysBtRoutingRequired()) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "Do not call setSpeakerphoneOn(false) for Evolve device...");
                            AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
                            this.audioRouting.disableSpeakerPhone2(true);
                        }
                    }

                    if (!this.ethernetConnected) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- PhoneStateListener:onCallStateChanged() >> GSM Call Answered is an Outgoing Call ------");
                        this.wifiEnabled = true;
                        int callPriority = SettingsMgr.getInstance().getCallPriority();
                        // This uses getCallPriority, not the GSM priority setting read above.
                        // Event 1 is skipped only when pocFlagd is on, the priority is 2, and no
                        // remote ambient call is active.
                        if (UIEventStateMachine.getInstance().isCdeInitDone() && (!PoCMacro.pocFlagd || PoCMacro.pocFlagd && callPriority != 2 || PoCMacro.pocFlagd && POCMisc.getInstance().isRemoteAmbientCallActive2())) {
                            eventListener.onEvent(1, -1L);
                        }
                    }

                    // On answer these two run with no feature-bit or mode check, unlike the gated
                    // versions in the idle branch.
                    LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().resetLocalAlarm();
                    APIAgent.this.stopPersonDownDetection();
                break;
        }
    }

    /**
     * Reports only when satellite mode is on and the link is down. Order: transport in progress,
     * then network down, then offline presence.
     */
    public final void updateNetworkDownToCDEForSatellite(boolean connected) {

        Logger.logInfo("com.fenmezo.platform.APIAgent", "Entering updateNetworkDownToCDEForSatellite() to notify network down to CDE when satellite is disconnected");

        if (satelliteMode && !connected) {
            UIController.getInstance().onOperationResult(EnumOperation.ENUM_OPERATION_TRANSPORT_INPROGRESS, EnumErrorType.ENUM_SUCCESS);
            UIController.getInstance().onOperationResult(EnumOperation.ENUM_CALLBACK_NETWORK_DOWN, EnumErrorType.ENUM_SUCCESS);
            UIController.getInstance().onPresenceChanged(EnumPresence.ENUM_PRESENCE_OFFLINE, UIController.getInstance().isManualLoginRequired());
        }
        Logger.logInfo("com.fenmezo.platform.APIAgent", "----Exiting updateNetworkDownToCDEForSatellite()----");
    }

    /**
     * With pocFlagi, both the alarm-manager and doze timers are cancelled by id 679914. This must
     * match the id they were scheduled under.
     */
    public void cancelRepeatTimer() {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "-------------called cancelRepeatTimer() -----------");
        if (PoCMacro.pocFlagi) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "-------------called cancelCDEAlarm() for timer id -----------" + 679914);
            AppAlarmMgr.getInstance().cancelCdeAlarm(679914L, EnumForTimers.ENUM_TIMER_FROM_PLT);
            DozeJavaTimer.cancelTimers(679914L, EnumForTimers.ENUM_TIMER_FROM_PLT.ordinal());
        } else {
            // Fields are nulled after cancelling, so a repeated call finds nothing to cancel.
            if (this.repeatTimer != null) {
                this.repeatTimer.cancel();
                this.repeatTimer = null;
            }
            if (this.alarmTimerTask != null) {
                this.alarmTimerTask.cancel();
                this.alarmTimerTask = null;
            }
        }

    }

    /**
     * Returns the primary scrambling code of the first GSM cell as text. It returns "" for CDMA
     * phones, when no cell info or no GSM cell is found, for out-of-range codes, and on any
     * exception.
     */
    public String getPSC() {

        String tempPsc = "";

        try {
            boolean cdmaPhoneType = getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA;
            if (!cdmaPhoneType) { // Code for GSM or WiFi only device
                Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------GSM or DATA or Wifi only Device -----------");
                // The missing-permission case is only logged. getAllCellInfo is still called, and
                // the SecurityException it can raise is caught below and turned into "".
                if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0
                        && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "getPSC: Location Permission disabled.");
                }
                List<CellInfo> res = telephonyManager.getAllCellInfo();
                if (res != null && !res.isEmpty()) {

                    CellInfo cell = null;
                    for (CellInfo item : res) {
                        if (item instanceof CellInfoGsm) {
                            cell = (CellInfoGsm) item;
                            break;
                        }
                    }

                    if (cell != null) {
                        tempPsc = String.valueOf(((CellInfoGsm) cell).getCellIdentity().getPsc());
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "getPSC tempPsc" + tempPsc);

                        // a valid primary scrambling code lies in 0..511
                        if (Integer.parseInt(tempPsc) >= 0 && Integer.parseInt(tempPsc) <= 511) {
                            return tempPsc;
                        } else {
                            return "";
                        }
                    }
                } else {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "No cell information available.");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";

        }

        return "";
    }

    /**
     * Returns 0 when there is no context or no stored value.
     */
    public long getStoredVersionNumber() {
        if (this.context != null) {
            final SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(this.context, this.context.getPackageName() + "_preferences_new");
            long versionNumber = preferences.getLong("application.version.number", 0L);
            // A long read of 0 is treated as absent, and the same key is then read as an int,
            // widened to long.
            if (versionNumber == 0L) {
                versionNumber = (long) preferences.getInt("application.version.number", 0);
            }

            Logger.logInfo("com.fenmezo.platform.APIAgent", "getStoredVersionNumber: " + versionNumber);
            return versionNumber;
        } else {
            return 0L;
        }

    }

    /**
     * The UI is updated for every stream type. The tone volume is refreshed only for stream 5
     * (STREAM_NOTIFICATION), and a missing extra reads as 0.
     */
    public void handleVolumeChange(Intent intent) {
        this.updateVolumeChangeToUI2(intent);
        int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", 0);
        if (streamType == 5) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "[TonePlayDebug]--- On handleVolumeChange ");
            this.audioVolume = GlobalSettingsAgent.getInstance().getToneVolume();
        }

    }

    /**
     * Takes "key=value;..." pairs for AudioManager.setParameters. Other device configurations
     * ignore the call, and failures are only logged.
     */
    public void setAudioEnhancer(String keyValuePairs) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "setAudioEnhancer Start");
        if (DeviceSpecificConfiguration.isDeviceConfigJ()) {
            try {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "setAudioEnhancer start keyValuePairs=" + keyValuePairs);
                AudioManager audioManager = (AudioManager) this.getContext2().getSystemService(Context.AUDIO_SERVICE);
                audioManager.setParameters(keyValuePairs);
            } catch (Exception ex) {
                ex.printStackTrace();
                Logger.logInfo("com.fenmezo.platform.APIAgent", "Exception in setAudioEnhancer=" + ex.getMessage());
            }
        }

        Logger.logInfo("com.fenmezo.platform.APIAgent", "setAudioEnhancer End");
    }

    /**
     * The result starts at "000" and stays there when no context is set, the SIM is not ready,
     * airplane mode is on, or reading throws.
     */
    public String getHomeMCC() {
        String homeMcc = "000";
        boolean storedMcc = GlobalSettingsAgent.getInstance().isHomeMccStored();
        if (storedMcc) {
            if (this.context != null) {
                final SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(this.context, this.context.getPackageName() + "_preferences_new");
                if (preferences != null) {
                    try {
                        // A stored-MCC flag with no saved key returns "", not "000".
                        homeMcc = preferences.getString("home.mcc", "");
                    } catch (Exception ex) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "Exception while getting MCC_HOME from shared preferences :" + ex.getMessage());
                    }
                }
            }
        } else {
            try {
                boolean readOperator = false;
                // Tablet configurations read the operator without checking SIM state. Otherwise
                // SIM state 5 (SIM_STATE_READY) and airplane mode off are both required.
                if (DeviceSpecificConfiguration.isCcForTabletEnabled()) {
                    readOperator = true;
                } else if (this.telephonyManager.getSimState() == 5) {
                    readOperator = !GlobalSettingsAgent.getInstance().isAirplaneModeOn(this.context);
                }

                if (readOperator) {
                    if (DeviceSpecificConfiguration.isHomeMccMncUnavailable()) {
                        homeMcc = "311";
                    } else {
                        String simOperator = this.telephonyManager.getSimOperator();
                        if (simOperator != null) {
                            // The MCC is the first three digits of the SIM operator, e.g. "310260"
                            // gives "310". An operator shorter than three characters throws, is
                            // caught, and leaves "000".
                            homeMcc = simOperator.substring(0, 3);
                        }
                    }
                }
            } catch (Exception ex) {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "------- getHomeMCC Exception thrown = " + ex.getMessage());
                ex.printStackTrace();
            }
        }

        Logger.logInfo("com.fenmezo.platform.APIAgent", "------- getHomeMCC=" + homeMcc);
        return homeMcc;
    }

    /**
     * The one-second delay runs on a new thread, and event 17 then carries eventData unchanged.
     * Any exception is printed and the event is dropped.
     */
    public final void updateSMSSentEvent(final long eventData) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "updateSMSSentEvent called");
        (new Thread() {
            @Override
            public void run() {
                Thread.currentThread().setName("Sms sent Success Thread");

                try {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "updateSMSSentEvent: Sms Success Start...");
                    Thread.sleep(1000);
                    APIAgent.getEventListener(APIAgent.this).onEvent(17, eventData);
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "updateSMSSentEvent: Sms Success End...");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }).start();
    }
}
