package com.fenmezo.platform;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.ServiceState;
import android.telephony.TelephonyCallback;

import androidx.annotation.RequiresApi;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.audio.VolumeController;
import com.fenmezo.calls.CallHandler;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.LedDisplayReceivers;
import com.fenmezo.ui.receivers.PTTRockerIntentReceiver;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.UIEventStateMachine;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class APIAgent {
    private static final String THIS_FILE = "com.fenmezo.platform.APIAgent";
    public static APIAgent instance;
    /**
     * Created once when the class loads and shared by every instance.
     */
    public static MediaPlayer toneMediaPlayer = new MediaPlayer();
    /**
     * Cleared on both tone completion and tone error, so a failed tone does not leave it set.
     */
    public static boolean isCallInitiationToneProgress = false;
    public long startElapsedTime;
    public PocCallAudioRoutingUtils audioRoutingUtils;
    public final String aLabel;
    public final String bLabel;
    public final String cLabel;
    public final String dLabel;
    public final String eLabel;
    public final String fLabel;
    public final String gLabel;
    public final String iLabel;
    public final String jLabel;
    public final String lLabel;
    public boolean isNwDown;
    public boolean isSpeaking;
    public final int audioConnectedState;
    public boolean isStarted;
    public SatelliteNetworkCallback satelliteNetworkCallback;
    public IMSNetworkCallback imsNetworkCallback;
    public DefaultNetworkCallbackPTX defaultNetworkCallback;
    public final int maxRetries;
    public Thread toneThread;
    public long currentToneId;
    public boolean isAutoStartPending;
    public ConcurrentHashMap pendingRequests;
    public int currentMode;
    public double volumeLevel;
    public String defaultEmergCallIdentifier;
    public int currentNetworkType;
    public PTTRockerIntentReceiver pttRockerReceiver;
    public LedDisplayReceivers ledDisplayReceivers;
    public LocationPlugin locationPlugin;
    public final int defaultToneId;
    public HandlerThread handlerThread;
    public TimerTask pendingTask;
    public TimerTask retryTask;
    public TimerTask alertRepeatTask;
    public List pendingList;
    public final int retryInterval;
    public boolean audioInCallSet;
    public Handler uiHandler;
    public final Runnable simStateRunnable;
    public MediaPlayer mediaPlayer;
    public Handler mainHandler;
    public Timer batteryTimer;
    public TimerTask batteryTask;
    public CountDownTimer countDownTimer;
    public CallStateCallback callStateCallback;

    @RequiresApi
    public class DataConnectionCallback extends TelephonyCallback
            implements TelephonyCallback.DataConnectionStateListener {
        @Override
        public void onDataConnectionStateChanged(int state, int networkType) {
            Logger.logInfo(THIS_FILE, "DCC onDataConnectionStateChanged: st= " + state + ";nwType = " + networkType);
            // With the Wi-Fi preference on and Wi-Fi up, every data change is dropped, including
            // the network type update below.
            if (PoCMacro.USE_WIFI_CHECK && GlobalSettingsAgent.getInstance().isUseWifiEnabled()
                    && DroidApiManager.getInstance().isWifiUp()) {
                Logger.logInfo(THIS_FILE,
                        "----- DCC UseWifi ON and Native Wifi ON ignoring onDataConnectionStateChange ------");
                return;
            }
            // State 0 leaves without touching the network type or raising any event.
            if (state != 0) {
                // Any state other than connected resets the network type
                if (state != 2) {
                    APIAgent.setCurrentNetworkType(APIAgent.this, 0);
                    Logger.logInfo(THIS_FILE, "DCC mCurrentNetworkType is NETWORK_TYPE_UNKNOWN ");
                    return;
                }
                APIAgent.setCurrentNetworkType(APIAgent.this, networkType);
                if (APIAgent.getEventListener(APIAgent.this) != null) {
                    // Event 6 with value 1 goes out only when no call is active and the device
                    // supports the data-connected event.
                    if (!GlobalSettingsAgent.isCallActive && DeviceSpecificConfiguration.isDataConnectedEventSupported()) {
                        Logger.logInfo(THIS_FILE,
                                "----------- DCC Call is not active send onDataConnectionStateChanged CONNECTED event ------------ ");
                        APIAgent.getEventListener(APIAgent.this).onEvent(6, 1L);
                    } else {
                        Logger.logInfo(THIS_FILE,
                                "----------- DCC Call is active do nothing on onDataConnectionStateChanged CONNECTED event------------ ");
                    }
                } else {
                    Logger.logInfo(THIS_FILE, "DCC mEventListener is null ");
                }
                // The flag is cleared and the bearer change sent for every connected state,
                // whether or not a listener exists or the event was sent.
                GlobalSettingsAgent.isDataDisconnected = false;
                APIAgent.this.notifyBearerChange();
            }
        }
    }

    @RequiresApi
    public class SimStateCallback extends TelephonyCallback implements TelephonyCallback.ServiceStateListener {
        @Override
        public void onServiceStateChanged(ServiceState state) {
            // A null service state is ignored, and the stored service state keeps its previous
            // value.
            if (state == null) {
                Logger.logInfo(THIS_FILE, "SSC serviceState is NULL");
                return;
            }
            APIAgent.setServiceState(APIAgent.this, state.getState());
            Logger.logInfo(THIS_FILE,
                    "---------SSC SIM ServiceState is--------" + APIAgent.getServiceState(APIAgent.this) + " isRoaming="
                    + state.getRoaming());
            // Roaming handling runs only when either the roaming check mode or the roaming alert
            // mode is 1.
            if (GlobalSettingsAgent.getInstance().roamingCheckMode == 1 || GlobalSettingsAgent.getInstance().roamingAlertMode == 1) {
                boolean roaming = state.getRoaming();
                Logger.logInfo(THIS_FILE, "------SSC onServiceStateChanged isRoamingEnabled=" + roaming);
                // Re-establish the network only when the roaming state actually changes
                if (roaming && !POCMisc.getInstance().isRoaming()) {
                    GlobalSettingsAgent.getInstance().setRoamingState(roaming, false);
                    POCMisc.getInstance().setRoaming(roaming);
                    // The network is cycled only when Wi-Fi use is off or Wi-Fi is down. The
                    // roaming state is stored in both places first, so it is updated even when the
                    // cycle is skipped.
                    if (!GlobalSettingsAgent.getInstance().isUseWifiEnabled()
                            || GlobalSettingsAgent.getInstance().isUseWifiEnabled() && !DroidApiManager.getInstance().isWifiUp()) {
                        // Order is release, event 7 with -1, then request, so the listener hears
                        // of the drop before the new request.
                        APIAgent.this.releaseNetwork();
                        APIAgent.getEventListener(APIAgent.this).onEvent(7, -1L);
                        APIAgent.this.requestNetwork();
                    }
                } else if (!roaming && POCMisc.getInstance().isRoaming()) {
                    GlobalSettingsAgent.getInstance().setRoamingState(roaming, false);
                    POCMisc.getInstance().setRoaming(roaming);
                    if (!GlobalSettingsAgent.getInstance().isUseWifiEnabled()
                            || GlobalSettingsAgent.getInstance().isUseWifiEnabled() && !DroidApiManager.getInstance().isWifiUp()) {
                        APIAgent.this.releaseNetwork();
                        APIAgent.getEventListener(APIAgent.this).onEvent(7, -1L);
                        APIAgent.this.requestNetwork();
                    }
                }
                // Can run in the same callback right after the roaming cycle above, so
                // requestNetwork may be called twice for one service change.
                if (state.getState() == 0 && DeviceSpecificConfiguration.isRequestNetworkOnServiceSupported()
                        && (!GlobalSettingsAgent.getInstance().isUseWifiEnabled()
                        || GlobalSettingsAgent.getInstance().isUseWifiEnabled() && !DroidApiManager.getInstance().isWifiUp())) {
                    Logger.logInfo(THIS_FILE,
                            "SSC onServiceStateChanged: STATE_IN_SERVICE. call RequestNetwork");
                    APIAgent.this.requestNetwork();
                }
            }
            // Reads back the value stored at the top of this method, so the switch below follows
            // the latest callback.
            int serviceState = APIAgent.getServiceState(APIAgent.this);
            if (serviceState != 0) {
                if (serviceState != 1) {
                    if (serviceState == 2) {
                        Logger.logInfo(THIS_FILE, "--------- SSC STATE_EMERGENCY_ONLY --------");
                        return;
                    }
                    if (serviceState == 3) {
                        Logger.logInfo(THIS_FILE, "--------- SSC STATE_POWER_OFF --------");
                        return;
                    }
                } else {
                    Logger.logInfo(THIS_FILE, "--------- SSC STATE_OUT_OF_SERVICE --------");
                    if (DeviceSpecificConfiguration.isSimStateCheckSupported()) {
                        // Re-check the SIM state after a short delay on a background thread
                        new Thread() {
                            @Override
                            public void run() {
                                Thread.currentThread().setName("STATE OUT OF SERVICE Thread");
                                try {
                                    int simStateBefore = APIAgent.getTelephonyManager(APIAgent.this) != null
                                            ? APIAgent.getTelephonyManager(APIAgent.this).getSimState() : 0;
                                    Thread.sleep(300L);
                                    Logger.logInfo(THIS_FILE,
                                            "------ SSC SIM state around delay ------ before=" + simStateBefore + ", after="
                                            + (APIAgent.getTelephonyManager(APIAgent.this) != null
                                            ? APIAgent.getTelephonyManager(APIAgent.this).getSimState() : 0));
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (APIAgent.getTelephonyManager(APIAgent.this) != null) {
                                    // Event 36 is raised only while the UI state machine is in
                                    // state 2.
                                    if (UIEventStateMachine.getInstance().getState() == 2) {
                                        Logger.logInfo(THIS_FILE,
                                                "------SSC GSM  ------" + APIAgent.getTelephonyManager(APIAgent.this).getSimState());
                                        int simState = APIAgent.getTelephonyManager(APIAgent.this).getSimState();
                                        // SIM states 0 through 4 (unknown, absent, PIN required,
                                        // PUK required, network locked) all raise event 36; any
                                        // other state is only logged.
                                        if (simState != 0 && simState != 1 && simState != 2 && simState != 3
                                                && simState != 4) {
                                            Logger.logInfo(THIS_FILE, "------SSC default  ------");
                                        } else if (APIAgent.getEventListener(APIAgent.this) != null) {
                                            Logger.logInfo(THIS_FILE,
                                                    "-------SSC TelephonyManager.SIM_STATE_ABSENT ------");
                                            APIAgent.getEventListener(APIAgent.this).onEvent(36, -1L);
                                        }
                                    }
                                } else {
                                    Logger.logInfo(THIS_FILE,
                                            "--------- SSC mTelephonyMgr is NULL --------");
                                }
                            }
                        }.start();
                    }
                }
                return;
            }
            Logger.logInfo(THIS_FILE, "--------- SSC STATE_IN_SERVICE --------");
            APIAgent agent = APIAgent.this;
            // Removing before posting means a burst of in-service callbacks within 200 ms leaves
            // one pending run of the in-service runnable.
            agent.uiHandler.removeCallbacks(APIAgent.getInServiceRunnable(agent));
            APIAgent agent1 = APIAgent.this;
            agent1.uiHandler.postDelayed(APIAgent.getInServiceRunnable(agent1), 200L);
        }
    }

    @RequiresApi
    public class CallStateCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {
        @Override
        public void onCallStateChanged(int state) {
            // Every call state change is passed to resetMode, with no filtering here.
            APIAgent.resetMode(APIAgent.this, state);
        }
    }

    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread, not the main thread.
            APIAgent.this.locationPlugin.publishLocationToUi(false);
        }
    }

    public class AlertRepeatTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread, and each expiry calls handleEmergencyState again.
            Logger.logInfo(THIS_FILE, "-------------On onToneRepeateTimerExpired------------");
            APIAgent.this.handleEmergencyState();
        }
    }

    public class PlayInCallTonethread extends Thread {
        public int streamType;
        public AudioManager audioManager = null;
        public AssetFileDescriptor afd = null;

        public static void releaseTone(PlayInCallTonethread tonethread) {
            tonethread.releaseResources();
        }

        public final void releaseResources() {
            Logger.logInfo(THIS_FILE, "-----releaseResources-----");
            try {
                // The descriptor is nulled after closing so a second release does not close it
                // again. A close failure is only logged and the rest of the release still runs.
                AssetFileDescriptor descriptor = this.afd;
                if (descriptor != null) {
                    descriptor.close();
                    this.afd = null;
                }
            } catch (Exception e) {
                Logger.logInfo(THIS_FILE, "Exception:" + e.getMessage());
            }
            DroidApiManager.getInstance().getUsbHeadsetState();
            long toneId = APIAgent.this.currentToneId;
            // For tones 9 and 40 with the microphone muted, a nonzero USB headset delay unmutes
            // later through the routing runnable, while zero unmutes at once. The log lines below
            // are written in both cases, at the time of this call.
            if ((toneId == 9L || toneId == 40L) && this.audioManager.isMicrophoneMute()) {
                long delay = DeviceSpecificConfiguration.getUsbHeadsetDelay();
                Logger.logInfo(THIS_FILE, " delay in PlayInCallTonethread releaseResources: " + delay);
                if (delay != 0L) {
                    APIAgent agent = APIAgent.this;
                    // Removing before posting leaves at most one pending routing runnable, so
                    // repeated releases restart the delay instead of stacking unmutes.
                    agent.mainHandler.removeCallbacks(APIAgent.getRoutingRunnable(agent));
                    APIAgent agent1 = APIAgent.this;
                    agent1.mainHandler.postDelayed(APIAgent.getRoutingRunnable(agent1), delay);
                } else {
                    this.audioManager.setMicrophoneMute(false);
                }
                Logger.logInfo(THIS_FILE, "----- unMuteMicrophone() >> Microphone unmuted -----");
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, THIS_FILE, Logger.tagPlt,
                        "----- unMuteMicrophone() >> Microphone unmuted -----");
            }
            //Only if set mode is not to be called again the audio routing needs to be reset
            if (!GlobalSettingsAgent.isAutostartBlinkNewFlow) {
                Logger.logInfo(THIS_FILE, "---------------Reset audio routing ------------------");
                // Routing is reset before audio focus is abandoned, and focus is abandoned with a
                // null listener.
                APIAgent.this.audioRoutingUtils.resetAudioRouting2();
                APIAgent.this.abandonAudioFocus(this.audioManager, null);
            } else {
                Logger.logInfo(THIS_FILE,
                        "---------------Not Resetting audio routing as set mode is called------------------");
            }
        }

        /**
         * Listeners attach to whatever mediaPlayer holds now, so this must be called after the
         * player is assigned and again for any replacement player.
         */
        public final void setCompletionListeners() {
            APIAgent.this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    Logger.logInfo(THIS_FILE, "-----PlayInCallTonethread onCompletion -----");
                    Logger.logAlaSignalIfEnabled(Logger.tagCplt, THIS_FILE, Logger.tagPlt,
                            "----PlayInCallTonethread onCompletion ----- id = " + APIAgent.this.currentToneId);
                    if (APIAgent.this.currentToneId == 39L) {
                        CdeLifecycleManager.getInstance().onTonePlayCompleted(false, true);
                    }
                    PocCallAudioRoutingUtils utils = APIAgent.this.audioRoutingUtils;
                    if (GlobalSettingsAgent.isAutostartBlinkNewFlow
                            && utils.getActiveRoutingDevice() == PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT) {
                        try {
                            // Sleeps 150 ms on the callback thread before restoring the default
                            // profile. An interrupt only cuts the wait short, and setMode still
                            // runs.
                            Thread.sleep(150L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        utils.setMode(DeviceSpecificConfiguration.getDefaultAudioProfile());
                    }
                    APIAgent.isCallInitiationToneProgress = false;
                    long toneId = APIAgent.this.currentToneId;
                    // Tones 4 and 33 set the alarm tied to network status once they finish.
                    if (toneId == 4L || toneId == 33L) {
                        Logger.logInfo(THIS_FILE, "-----Set alarm aftert N/w down and connectot ----");
                        APIAgent.this.setAlarmAfterNwStatus();
                    }
                    // Restart the dialing or ringing timer while a call is still pending
                    timerCheck: {
                        if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_HOOK_SIGNALLING)
                                || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_FULL_DUPLEX)
                                || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX)) {
                            long playedToneId = APIAgent.this.currentToneId;
                            if ((playedToneId == 55L || playedToneId == 56L || playedToneId == 57L || playedToneId == 64L)
                                    && GlobalSettingsAgent.isCallTimerEnabled()) {
                                long activeCallId = CallHandler.getInstance().getActiveCallId();
                                if (activeCallId != -1L) {
                                    Logger.logInfo(THIS_FILE,
                                            "-----Set alarm for Dialing or Ringing tone ----" + activeCallId);
                                    APIAgent agent = APIAgent.this;
                                    agent.handleTimerId(agent.currentToneId);
                                }
                                break timerCheck;
                            }
                        }
                        if (APIAgent.getElapsedTime(APIAgent.this) != 0L && GlobalSettingsAgent.isCallTimerEnabled()) {
                            long activeCallId = CallHandler.getInstance().getActiveCallId();
                            if (activeCallId != -1L) {
                                Logger.logInfo(THIS_FILE,
                                        "-----Set alarm for Dialing or Ringing tone ----" + activeCallId);
                                APIAgent agent = APIAgent.this;
                                agent.handleTimerId(APIAgent.getElapsedTime(agent));
                            }
                        }
                    }
                    // Tone 41 restarts its timer only when tone timers are on, interrupt-tone
                    // looping is set and UI init is not yet done.
                    if (PoCMacro.TONE_TIMERS_ENABLED && APIAgent.this.currentToneId == 41L
                            && GlobalSettingsAgent.isInterruptToneLooping && !UIEventStateMachine.getInstance().isUiInitDone()) {
                        APIAgent agent = APIAgent.this;
                        agent.handleTimerId(agent.currentToneId);
                    }
                    // Elapsed time is cleared after both timer paths so a later completion does
                    // not restart a timer from a stale value.
                    APIAgent.setElapsedTime(APIAgent.this, 0L);
                    EnumUSBHeadsetState state = DroidApiManager.getInstance().getUsbHeadsetState();
                    Logger.logInfo(THIS_FILE, "usb state" + state);
                    // With an ambient call active, tones 41, 51 and 52 always set mode 3. Any
                    // other tone sets it only when it is 55 or 57 and no USB headset is connected.
                    modeReset: {
                        if (POCMisc.getInstance().isAmbientCallActive2()) {
                            long playedToneId = APIAgent.this.currentToneId;
                            if (playedToneId != 41L && playedToneId != 51L && playedToneId != 52L) {
                                if (state.equals(EnumUSBHeadsetState.ENUM_USB_HEADSET_CONNECTED)) {
                                    break modeReset;
                                }
                                long currentId = APIAgent.this.currentToneId;
                                if (currentId != 57L && currentId != 55L) {
                                    break modeReset;
                                }
                            }
                            Logger.logInfo("reseting the mode", "" + APIAgent.this.currentToneId);
                            APIAgent.this.audioRoutingUtils.setMode(3);
                        }
                    }
                    if (POCMisc.getInstance().isAmbientCallActive2()) {
                        APIAgent agent = APIAgent.this;
                        // Alert audio moves to the speaker only while the earpiece is the active
                        // route, and the in-call flag is cleared only then.
                        if (agent.isSpecialTimer(agent.currentToneId) && APIAgent.isAudioInCallSet(APIAgent.this)) {
                            APIAgent agent1 = APIAgent.this;
                            if (agent1.isSpecialTimer(agent1.currentToneId) && APIAgent.this.audioRoutingUtils.getActiveRoutingDevice()
                                    .equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_EARPICE)) {
                                APIAgent.this.audioRoutingUtils.routeAlertAudioToSpeaker(false);
                                APIAgent.setAudioInCallSet(APIAgent.this, false);
                            }
                        }
                    }
                    // The video-recording flag is cleared only when a video tone finishes while
                    // the earpiece is the active route.
                    if (APIAgent.isVideoRecording(APIAgent.this)) {
                        APIAgent agent = APIAgent.this;
                        if (agent.isVideoTone(agent.currentToneId) && APIAgent.this.audioRoutingUtils.getActiveRoutingDevice()
                                .equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_EARPICE)) {
                            APIAgent.this.audioRoutingUtils.routeAlertAudioToSpeaker(false);
                            APIAgent.setVideoRecording(APIAgent.this, false);
                        }
                    }
                    // Bluetooth SCO is turned off only for tone 25 outside the new auto-start
                    // flow, with Bluetooth active, text-to-speech silent, the matching profile and
                    // package, and no siren playing.
                    if (!GlobalSettingsAgent.isAutostartBlinkNewFlow && APIAgent.this.audioRoutingUtils.getActiveRoutingDevice()
                            .equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT)) {
                        GlobalSettingsAgent.getInstance();
                        if (!GlobalSettingsAgent.textToSpeech.isSpeaking() && APIAgent.this.currentToneId == 25L
                                && GlobalSettingsAgent.bluetoothProfile.equals("OCW_HEADSET_FENMEZO")
                                && APIAgent.getAppContext(APIAgent.this).getPackageName().equals("com.blink.ptt")
                                && !LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().isSirenPlaying()) {
                            Logger.logInfo(THIS_FILE,
                                    "---PlayInCallTonethread :: onCompletion()---Turn OFF BT SCO.");
                            APIAgent.this.audioRoutingUtils.stopBtRouting();
                            APIAgent.this.audioRoutingUtils.resetAudioRouting2();
                        }
                    }
                    // Runs after the routing checks above because releaseResources may reset
                    // routing, which would change the active device those checks read.
                    PlayInCallTonethread.releaseTone(PlayInCallTonethread.this);
                    if (!GlobalSettingsAgent.isAutostartBlinkNewFlow) {
                        APIAgent agent = APIAgent.this;
                        // Tone 5 ends the auto-start sequence: the id becomes -1 and the pending
                        // flag is cleared before the battery timer is cancelled and the tone
                        // thread interrupted. A cancelled Timer cannot schedule again, so
                        // batteryTimer must be replaced before reuse.
                        if (agent.currentToneId == 5L) {
                            agent.currentToneId = -1L;
                            agent.isAutoStartPending = false;
                            Logger.logInfo(THIS_FILE,
                                    "on Completion :: Entering playInCallTones. Interrupting thread:");
                            Timer timer = APIAgent.this.batteryTimer;
                            if (timer != null) {
                                timer.cancel();
                            }
                            TimerTask task = APIAgent.this.batteryTask;
                            if (task != null) {
                                task.cancel();
                            }
                            // The volume reset runs on its own thread so this callback does not
                            // wait for it.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Thread.currentThread().setName("resetVolumeLevel Thread");
                                    VolumeController.getInstance(APIAgent.getInstance().getContext()).resetVolumeLevel();
                                }
                            }).start();
                            APIAgent.this.toneThread.interrupt();
                            APIAgent.this.toneThread = null;
                        }
                    }
                }
            });
            APIAgent.this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    Logger.logInfo(THIS_FILE,
                            "-----Error: setOnErrorListener----- Error occured while playing the tone");
                    // Tone 39 reports to CdeLifecycleManager with false as the second argument
                    // here, and with true from onCompletion.
                    if (APIAgent.this.currentToneId == 39L) {
                        CdeLifecycleManager.getInstance().onTonePlayCompleted(false, false);
                    }
                    PocCallAudioRoutingUtils utils = APIAgent.this.audioRoutingUtils;
                    if (GlobalSettingsAgent.isAutostartBlinkNewFlow
                            && utils.getActiveRoutingDevice() == PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT) {
                        utils.setMode(DeviceSpecificConfiguration.getDefaultAudioProfile());
                    }
                    // extra is checked before what, so a timed-out extra wins whatever the what
                    // code is.
                    if (extra == -110) {
                        Logger.logInfo(THIS_FILE, "-----Error: MEDIA_ERROR_TIMED_OUT-----");
                    } else if (what == 100) {
                        Logger.logInfo(THIS_FILE, "-----Error: MEDIA_ERROR_SERVER_DIED-----");
                    } else {
                        Logger.logInfo(THIS_FILE, "-----mMediaPlayer.setOnErrorListener-----" + what);
                    }
                    APIAgent.isCallInitiationToneProgress = false;
                    if (POCMisc.getInstance().isAmbientCallActive2()) {
                        APIAgent agent = APIAgent.this;
                        if (agent.isSpecialTimer(agent.currentToneId) && APIAgent.isAudioInCallSet(APIAgent.this)) {
                            APIAgent agent1 = APIAgent.this;
                            if (agent1.isSpecialTimer(agent1.currentToneId) && APIAgent.this.audioRoutingUtils.getActiveRoutingDevice()
                                    .equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_EARPICE)) {
                                APIAgent.this.audioRoutingUtils.routeAlertAudioToSpeaker(false);
                                APIAgent.setAudioInCallSet(APIAgent.this, false);
                            }
                        }
                    }
                    if (APIAgent.isVideoRecording(APIAgent.this)) {
                        APIAgent agent = APIAgent.this;
                        if (agent.isVideoTone(agent.currentToneId) && APIAgent.this.audioRoutingUtils.getActiveRoutingDevice()
                                .equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_EARPICE)) {
                            APIAgent.this.audioRoutingUtils.routeAlertAudioToSpeaker(false);
                            APIAgent.setVideoRecording(APIAgent.this, false);
                        }
                    }
                    PlayInCallTonethread.releaseTone(PlayInCallTonethread.this);
                    APIAgent agent = APIAgent.this;
                    if (agent.mediaPlayer != null) {
                        // The player is released and the field cleared under the agent's monitor
                        // so the released player is not reused through this field.
                        synchronized (agent) {
                            APIAgent.this.mediaPlayer.release();
                            APIAgent.this.mediaPlayer = null;
                        }
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener; cleanup for a failed tone has to happen here,
                    // not in onCompletion.
                    return true;
                }
            });
        }
    }
}
