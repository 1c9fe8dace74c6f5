/*
 * Connects the Android platform to the native engine behind JNIBridge and to the APIAgent
 * singleton. Events from the agent arrive at one listener: network up, network down, Wi-Fi up and
 * Wi-Fi down are queued on a single daemon executor, and sendNetworkEvent turns them into native
 * string events, holding network up back until a cellular address appears; other ids go to native
 * code on threads of their own. Tone requests pass gates for DND, the tone and in-call tone
 * settings, ringing state and tone id before playToneInternal picks a player. Many of the
 * remaining methods hand one call to the agent, and some of them guard against a missing agent.
 * The manager is a lazily built singleton whose synchronized methods share one lock, so a long
 * cellular poll delays Wi-Fi setting changes and dispatched events.
 */
package com.fenmezo.platform;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.media.AudioManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumAppEvent;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumResourceId;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.api.EnumCarrierType;
import com.fenmezo.api.EnumDeviceDensity;
import com.fenmezo.audio.MotoLex11ToneManager;
import com.fenmezo.audio.PlayToneManager;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.calls.CallHandler;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.EnumAppBGState;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;

public class DroidApiManager {

    /**
     * Shared by getInstance; resetInstance sets it back to null, so the next getInstance call
     * builds a new manager with a new executor and a new listener.
     */
    public static DroidApiManager instance;
    public final int maxRetries = 20;
    /**
     * Created once in the constructor and registered with the agent. Its onEvent is synchronized
     * on the listener object, not on the manager, so listener callbacks and the manager's
     * synchronized methods use two different locks.
     */
    public final DroidEventListener eventListener;
    /**
     * Compared with the agent's ringer mode name in playInCallTones: on a device reporting this
     * name, call tones vibrate only when the ringer vibrate setting is 2.
     */
    public static String silentProfile = "Silent";

    /**
     * Set in the constructor from APIAgent.getOrCreateInstance and never reassigned in this class;
     * some methods check it for null, while the plain pass-through getters call it directly.
     */
    public APIAgent apiAgent = null;
    public Class radioDeviceClass = null;
    /**
     * Cache for the radio device built by reflection. It stays null on models other than H55TG and
     * after a failed lookup, so getRadioDevice tries again on each call until one succeeds.
     */
    public Object radioDevice = null;
    /**
     * Edge state for processBtEventNotification, so notifications are switched on once per connect
     * and off once per disconnect, not on every repeated report.
     */
    public boolean btConnected = false;
    public boolean activationDialogShown = false;
    /**
     * Held for callers through getResultLatch and setResultLatch; nothing in this class counts it
     * down or waits on it.
     */
    public CountDownLatch resultLatch = null;
    public ExecutorService executor;

    /**
     * Polls every 2 seconds for up to 30 seconds, about 15 ticks, and calls
     * CdeLifecycleManager.onNetworkAvailable as soon as the network is both valid and up. If no
     * tick succeeds, onFinish makes one last check and reports an app-init failure only when no
     * valid network exists.
     */
    public final CountDownTimer networkTimer = new CountDownTimer(30 * 1000, 2000) {
        public boolean stopped = false;

        @Override
        public void onTick(long millisUntilFinished) {
            if (stopped) {
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "--------- Timer is Stopped --------");
                return;
            }
            // hasValidNetwork runs on the manager that owns this timer, while isNetworkUp runs on
            // the current singleton; after resetInstance these can be two different managers.
            DroidApiManager droid = DroidApiManager.getInstance();
            if (!hasValidNetwork()) {
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- POC does not have a Valid network ----------");
            } else {
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- POC has Valid network ----------");
                if (droid.isNetworkUp()) {
                    stopped = true;// to make sure that just before hitting the onfinish we do not send network up again.
                    cancel();
                    Logger.logInfo("com.fenmezo.platform.DroidApiManager", "-------- isNetworkUp true --------");
                    CdeLifecycleManager.getInstance().onNetworkAvailable();
                    stopped = false; // cancel() skips onFinish, so the flag is cleared here for a later start.
                } else {
                    Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- Network/Wifi is Not Up ------");
                }
            }
        }

        @Override
        public void onFinish() {
            Logger.logInfo("com.fenmezo.platform.DroidApiManager", "--------- onFinish ---------");
            // Clears a leftover stopped flag without reporting anything, so the next start of the
            // timer begins with ticks enabled.
            if (stopped) {
                stopped = false;
                return;
            }
            DroidApiManager droid = DroidApiManager.getInstance();
            // After 30 seconds with no valid network, the init operation fails with
            // ENUM_CELLULAR_NETWORK_DISABLED. A valid network that is not yet up produces only a
            // log line and no result.
            if (!hasValidNetwork()) {
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- POC does not have a Valid network; Perhaps 3G/Wifi is Disabled in Settings ----------");
                UIController.getInstance().onOperationResult(EnumOperation.ENUM_OPERATION_APP_INIT, EnumErrorType.ENUM_CELLULAR_NETWORK_DISABLED);
            } else {
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- POC has Valid network ----------");
                if (droid.isNetworkUp()) {
                    CdeLifecycleManager.getInstance().onNetworkAvailable();
                } else {
                    Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- Network/Wifi is Not Up ------");
                }
            }
        }
    };

    /**
     * Builds the listener first, then the executor, and registers the listener with the agent
     * last. No event can reach postNetworkEvent before the executor exists; with an earlier
     * registration a network event could meet a null executor, and postNetworkEvent's catch would
     * drop it.
     */
    public DroidApiManager() {
        eventListener = new DroidEventListener() {
            @Override
            public synchronized void onEvent(final int eventId, final long value) {

                // Network events 6, 7, 34 and 35 are only queued here, so this synchronized
                // callback returns quickly for them. Unknown ids go to native code, each on a new
                // thread. Only ids 2 and 36 do their work on the calling thread.
                switch (eventId) {
                    case 2: {
                        // Logs out, then blocks the caller for 2 seconds on models whose name
                        // contains E4710 and for 5 seconds elsewhere. Because onEvent is
                        // synchronized, every other event for this listener waits out the pause
                        // too. An interrupt ends the sleep early and is only printed.
                        UIController.getInstance().logout();
                        try {
                            if (DeviceSpecificConfiguration.getDeviceModel().contains("E4710")) {
                                Thread.sleep(2000);
                            } else {
                                Thread.sleep(5000);
                            }

                        } catch (InterruptedException e) {

                            e.printStackTrace();
                        }
                        break;
                    }

                    case 6: { // NETWORK_UP
                        // When a hot SIM swap has been detected, the up event is dropped entirely
                        // and nothing is queued for it.
                        if (POCMisc.getInstance().isHotSimSwapDetected()) {
                            break;
                        }
                        postNetworkEvent(eventId);
                        break;
                    }
                    case 7: { // NETWORK_DOWN
                        postNetworkEvent(eventId);
                        break;
                    }
                    case 34: { // WIFI_NETWORK_UP
                        postNetworkEvent(eventId);
                        break;
                    }
                    case 35: { // WIFI_NETWORK_DOWN
                        postNetworkEvent(eventId);
                        break;
                    }

                    case 36: {

                        UIController.getInstance().logout();
                        break;
                    }
                    default:
                        // Each such event gets its own thread, so two default events can reach
                        // JNIBridge.receivedEvent in either order.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Thread.currentThread().setName("onReceiveEvent default Thread ");
                                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- Entering onReceiveEvent default case ---------" + value);
                                JNIBridge.receivedEvent(eventId, value);
                                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- Exiting onReceiveEvent default case ---------" + value);
                            }
                        }).start();

                        break;
                }
            }
        };

        // One daemon thread, so network events reach sendNetworkEvent in the order they were
        // posted, and this thread never keeps the process alive.
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // Starts from the default factory, so naming and priority stay standard and only
                // the daemon flag changes.
                Thread t = Executors.defaultThreadFactory().newThread(r);
                t.setDaemon(true);
                return t;
            }
        });

        // From this registration on, the agent may call onEvent.
        apiAgent = APIAgent.getOrCreateInstance();
        this.apiAgent.setEventListener(eventListener);
    }

    /**
     * Synchronized on the class, so two threads racing here still share one manager. After
     * resetInstance, the next call creates a second manager that registers its own listener with
     * the agent.
     */
    public static synchronized DroidApiManager getInstance() {
        if (instance == null) {
            instance = new DroidApiManager();
        }
        return instance;
    }

    /**
     * Static and independent of the singleton: it asks the APIAgent singleton for its context and
     * does not touch any manager instance.
     */
    public static Context getAppContext() {
        APIAgent instance = APIAgent.getOrCreateInstance();
        Context acontext = instance.getContext2();
        return acontext;
    }

    /**
     * Not synchronized. It drops only the static reference; this manager's executor, listener and
     * agent are left as they are.
     */
    public void resetInstance() {
        instance = null;
    }

    public void attachActivity(Activity activity) {
        // Does nothing when no agent is set.
        if (this.apiAgent != null) {
            this.apiAgent.setActivity(activity);
        }
    }

    public void shutdown() {
        this.apiAgent.saveApplicationVersion();
    }

    public void startService() {
        this.apiAgent.acquireDoNotSleepWakeLock();
    }

    /**
     * Calls saveAppVersion, while shutdown calls saveApplicationVersion; updateStoredVersion calls
     * both.
     */
    public void stopService() {
        this.apiAgent.saveAppVersion();
    }

    /**
     * Returns at once. The settings change runs on a new thread because handleWifiSettingsChanged
     * may wait for the manager's lock, which sendNetworkEvent can hold for several seconds while
     * it polls.
     */
    public void onWifiEnable(final boolean use3GForConcMsrp) {
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- Entering onUsewifiEnable ---------");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("onUsewifiEnable Thread");
                DroidApiManager.applyWifiSettings(DroidApiManager.this, true, use3GForConcMsrp);
            }
        }).start();
    }

    /**
     * Synchronized on the manager, so it waits for any running sendNetworkEvent poll, and the
     * nested dispatchEvent calls re-enter the same lock. With Wi-Fi in use it sends 37, then the
     * Wi-Fi up event 34 if Wi-Fi is already up, and otherwise falls back to mobile data. With
     * Wi-Fi off it sends 35 and 38, then 29 if mobile data is up.
     */
    public final synchronized void handleWifiSettingsChanged(boolean useWifi, boolean use3GForConcMsrp) {
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "-------onUseWifiSettingsChanged: ---------" + useWifi);
        if (useWifi) {
            dispatchEvent(37);
            if (isWifiUp()) {
                JNIBridge.receivedEventString(34, "", "", -1);
                // Requests the default network for PTX only when that option is on and the default
                // network is not already marked active.
                if (GlobalSettingsAgent.getInstance().sendPtxOverDefaultNetwork && !GlobalSettingsAgent.getInstance().defaultNetworkActive) {
                    Logger.logInfo("com.fenmezo.platform.DroidApiManager", "Send PTX over Default Network...");
                    POCMisc.getInstance().setDefaultNetwork(null);
                    APIAgent.getOrCreateInstance().callDefNetworkUpForPtx(true);
                }
            } else {
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "-------onUsewifiEnable Wifi is Down ---------");
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "-------7.8 so try Send 3G up---------");
                // On devices that need the sleeping logic, mobile up goes through the listener as
                // event 6, which queues sendNetworkEvent and its IP poll on the executor. The poll
                // can only start after this method returns and releases the lock. On other devices
                // native 29 goes out at once, without waiting for an address.
                if (DeviceSpecificConfiguration.isSleepingLogicRequired()) {
                    eventListener.onEvent(6, -1);
                } else {
                    JNIBridge.receivedEventString(29, "", "", -1);
                }
            }
            // ENUM_EVENT_APP_NTWK_WAIT is tracked only when use3GForConcMsrp is false, in both
            // branches.
            if (!use3GForConcMsrp) {
                UIController.getInstance().trackAppEvent2(EnumAppEvent.ENUM_EVENT_APP_NTWK_WAIT);
            }
        } else {
            Logger.logInfo("com.fenmezo.platform.DroidApiManager", "-------sendWifiDown-----");
            // Wi-Fi down (35) is sent before 38 and before the mobile up event 29, so native code
            // hears that Wi-Fi is gone before it hears that cellular is usable.
            JNIBridge.receivedEventString(35, "", "", -1);
            dispatchEvent(38);
            if (APIAgent.getOrCreateInstance().isMobileDataUp()) {
                JNIBridge.receivedEventString(29, "", "", -1);
            }
            if (!use3GForConcMsrp) {
                UIController.getInstance().trackAppEvent2(EnumAppEvent.ENUM_EVENT_APP_NTWK_WAIT);
            }
        }
    }

    /**
     * Static wrapper used by the Wi-Fi threads; it only calls the synchronized method on the given
     * manager.
     */
    public static void applyWifiSettings(DroidApiManager manager, boolean useWifi, boolean use3GForConcMsrp) {
        manager.handleWifiSettingsChanged(useWifi, use3GForConcMsrp);

    }

    public void onWifiDisable(final boolean useWifiConcMsrp) {

        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- Entering onUsewifiDisable ---------");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("onUsewifiDisable Thread");
                DroidApiManager.applyWifiSettings(DroidApiManager.this, false, useWifiConcMsrp);
            }
        }).start();
    }

    /**
     * Reads mobile data state to choose between native 29 and native 28. Both events go out on
     * short-lived threads, so this method returns at once.
     */
    public void sendMobileDataUp() {
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- Entering send3GUp ---------");

        if (APIAgent.getOrCreateInstance().isMobileDataUp()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setName("send3GUp Thread");
                    JNIBridge.receivedEventString(29, "", "", -1);
                }
            }).start();
        } else {
            Logger.logInfo("com.fenmezo.platform.DroidApiManager", "-------send3GDown-----");
            if (!APIAgent.getOrCreateInstance().isMobileDataUp()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Thread.currentThread().setName("send3GDown Thread");
                        JNIBridge.receivedEventString(28, "", "", -1);
                    }
                }).start();
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "-------send3GUp, High Prior/Moble Data is Down ---------");
            }
        }
    }

    /**
     * When the use-Wi-Fi setting is off, nothing is sent and only a log line is written. Otherwise
     * native 34 and any default-network request run on a new thread.
     */
    public void sendWifiUp() {
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- Entering sendWifiUp ---------");
        if (GlobalSettingsAgent.getInstance().isUseWifiEnabled()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setName("sendWifiUp Thread");
                    JNIBridge.receivedEventString(34, "", "", -1);
                    if (GlobalSettingsAgent.getInstance().sendPtxOverDefaultNetwork && !GlobalSettingsAgent.getInstance().defaultNetworkActive) {
                        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "Send PTX over Default Network...");
                        POCMisc.getInstance().setDefaultNetwork(null);
                        APIAgent.getOrCreateInstance().callDefNetworkUpForPtx(true);
                    }
                }
            }).start();
            return;
        }
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- Use wifi disabled ---------");
    }

    /**
     * Native event 47 is delivered twice: once here on the caller's thread and once on a new
     * thread through the listener's default branch, since 47 has no case of its own. The same
     * holds for 48 and 49 in the next two methods.
     */
    public void onBtNetworkRtt() {
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- Entering handleBTNetworkRTT---------");
        JNIBridge.receivedEvent(47, -1);
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- handleBTNetworkRTT(): After first option---------");
        eventListener.onEvent(47, -1);
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- Exiting handleBTNetworkRTT---------");
    }

    public void onPtxTextSendSuccess() {
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- Entering handlePTXTextSendSuccess---------");
        JNIBridge.receivedEvent(48, -1);
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- handlePTXTextSendSuccess(): After first option---------");
        eventListener.onEvent(48, -1);
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- Exiting handlePTXTextSendSuccess---------");
    }

    public void onPtxTextSendFailure() {
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- Entering handlePTXTextSendFailure---------");
        JNIBridge.receivedEvent(49, -1);
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- handlePTXTextSendFailure(): After first option---------");
        eventListener.onEvent(49, -1);
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- Exiting handlePTXTextSendFailure---------");
    }

    public void sendCallData(long startTime, String protocol, String callDetailsStr) {
        this.apiAgent.startTimerIfSimReady(startTime, protocol, callDetailsStr);
    }

    public void printWakeLockStatus() {
        if (this.apiAgent != null) {
            this.apiAgent.printWakeLockStatus();
        } else {
            Logger.logInfo("com.fenmezo.platform.DroidApiManager", "printWakeLockStatus() >> APIAgent instance is NULL.");
        }
    }

    public void releaseLocks() {
        if (this.apiAgent != null) {
            this.apiAgent.registerHighPriorityNetwork();
        }
    }

    public void sendMessage(long address, String protocol, String msg) {
        this.apiAgent.sendAuthCodeRequest(address, protocol, msg);
    }

    /**
     * Unlike isNetworkUp, this calls the agent without a null check.
     */
    public boolean isCellularUp() {
        return this.apiAgent.isMobileDataUp();
    }

    /**
     * isNetworkUp, isWifiUp and getCurrentNetworkId fall back to false, false and null when no
     * agent is set; getCurrentNetworkId returns the agent's Wi-Fi SSID.
     */
    public boolean isNetworkUp() {
        boolean result = false;
        if (this.apiAgent != null) {
            result = this.apiAgent.isNetworkUp();
        }
        return result;
    }

    public boolean isWifiUp() {
        boolean result = false;
        if (this.apiAgent != null) {
            result = this.apiAgent.isWifiUp();
        }
        return result;
    }

    public String getCurrentNetworkId() {
        String result = null;
        if (this.apiAgent != null) {
            result = this.apiAgent.getWifiSSID();
        }
        return result;
    }

    /**
     * Returns -1 when no agent is set, otherwise the agent's getPendingCount value.
     */
    public int getSignalLevel() {
        int result = -1;
        if (this.apiAgent != null) {
            result = this.apiAgent.getPendingCount();
        }
        return result;
    }

    /**
     * Falls back to 0 when no agent is set, not to -1 as getSignalLevel does.
     */
    public int getBatteryStatus() {
        int result = 0;
        if (this.apiAgent != null) {
            result = this.apiAgent.getBatteryLevel();
        } else {
            Logger.logInfo("com.fenmezo.platform.DroidApiManager", "getBatteryStatus() >> APIAgent instance is NULL.");
        }
        return result;
    }

    /**
     * Decides whether and how to sound an in-call tone, then plays it through playToneInternal.
     * Ids 57, 55, 41, 40, 51, 52, 33 and 4 always pass the first gate. Any other id passes only
     * when neither a GSM call nor an ambient call is active; otherwise nothing happens. For
     * example, id 16 during a GSM call returns silently, while id 57 during the same call goes on
     * to the mode switch and settings checks. A tone held back by settings or DND may still arm a
     * timer through handleTimerId.
     */
    public void playInCallTones(final long id) {
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "---- playInCallTones -----id = " + id);
        AudioManager audioManager = (AudioManager) getAppContext().getSystemService(Context.AUDIO_SERVICE);
        // The returned ringer mode is not used here; playToneInternal reads it again itself.
        audioManager.getRingerMode();
        if (id == 57 || id == 55 || id == 41 || id == 40 || id == 51 || id == 52 || id == 33 || id == 4
                || (!POCMisc.getInstance().isDeviceOnGsmCall() && !POCMisc.getInstance().isAmbientCallActive())) {
            // Mode 0 is AudioManager.MODE_NORMAL. It is set for ids 57 and 55, and for 41, 51 and
            // 52 only while an ambient call is active, before anything plays.
            if ((POCMisc.getInstance().isAmbientCallActive() && (id == 41 || id == 51 || id == 52)) || id == 57 || id == 55) {
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "setting mode to normal to play the incoming video call tone");
                PocCallAudioRoutingUtils.getInstance(getAppContext()).setMode(0);
            }

            // For supplementary-service calls, tone 16 is skipped when the first entry of the
            // config, or of the default config if there is no config, has suppServCallType 4. A
            // JSON error or missing configs leave type at -1, so the tone goes ahead.
            if (GlobalSettingsAgent.isSuppServCall && id == 16) {
                int type = -1;
                if (GlobalSettingsAgent.suppServCallConfig != null) {
                    try {
                        type = GlobalSettingsAgent.suppServCallConfig.getJSONObject(0).getInt("suppServCallType");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (GlobalSettingsAgent.suppServCallDefaultConfig != null) {
                    try {
                        type = GlobalSettingsAgent.suppServCallDefaultConfig.getJSONObject(0).getInt("suppServCallType");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (type == 4) {
                    return;
                }
            }

            // Vibration is decided before the tone settings and does not depend on them. With
            // vibrate-for-calls on, DND off, and a ringer mode other than Silent or a ringer
            // vibrate setting of 2, ids 57, 55, 41 and 17 vibrate for 1000 ms even if the tone is
            // suppressed later.
            if (SettingsMgr.getInstance().isVibrateCallOn() && !GlobalSettingsAgent.getInstance().isDndEnabled()
                    && (!APIAgent.getOrCreateInstance().getRingerModeName().equals(silentProfile) || GlobalSettingsAgent.getInstance().getRingerVibrateSetting() == 2)
                    && (id == 57 || id == 55 || id == 41 || id == 17)) {
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "Vibrate Device");
                getInstance().vibrate(1000);
            }

            // When tone play is turned off under TONE_PLAY_SETTING, every id except 39, 56 and 64
            // ends here with no sound; those three fall through to the in-call checks below. In
            // this branch only a timer can be armed: for 55 or 57 while ringing or dialing with an
            // active call, or for ringing video tone 41 before UI init.
            if (PoCMacro.TONE_PLAY_SETTING && !SettingsMgr.getInstance().isTonePlayEnabled() && id != 39 && id != 56 && id != 64) {
                // The three feature bits are alternatives; any one of them enables the ringing or
                // dialing timer.
                if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_HOOK_SIGNALLING) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_FULL_DUPLEX) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX)) {
                    if ((id == 55 || id == 57) && (GlobalSettingsAgent.isRinging() || GlobalSettingsAgent.isCallDialing)) {
                        long callId = CallHandler.getInstance().getActiveCallId();
                        if (callId != -1) {
                            Logger.logInfo("com.fenmezo.platform.DroidApiManager", "-----Tone Play is disabled, Set the alarm for Dialing or Ringing tone to vibrate ----" + callId);
                            APIAgent.getOrCreateInstance().handleTimerId(id);
                        }
                    }
                }
                if (PoCMacro.videoCallEnabled && id == 41 && GlobalSettingsAgent.isVideoCallRinging && !UIEventStateMachine.getInstance().isUiInitDone()) {
                    APIAgent.getOrCreateInstance().handleTimerId(id);
                }
            } else {
                // Ids 33 and 4 skip the per-tone in-call setting and are checked only against
                // isNetworkToneAllowed. Every other id except -1, 56 and 64 is dropped when its
                // in-call tone setting is off.
                if (id != 33 && id != 4) {
                    if (id != -1 && PoCMacro.IN_CALL_TONE_SETTING && !SettingsMgr.getInstance().isInCallTonesEnabled(id) && id != 56 && id != 64) {
                        if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_HOOK_SIGNALLING) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_FULL_DUPLEX) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX)) {
                            // Unlike the tone-play branch above, only ringing arms the timer here;
                            // dialing alone does not.
                            if ((id == 55 || id == 57) && GlobalSettingsAgent.isRinging()) {
                                long callId = CallHandler.getInstance().getActiveCallId();
                                if (callId != -1) {
                                    Logger.logInfo("com.fenmezo.platform.DroidApiManager", "-----In call tone is disabled, Set the alarm for Dialing or Ringing tone to vibrate ----" + callId);
                                    APIAgent.getOrCreateInstance().handleTimerId(id);
                                }
                            }
                        }
                        if (PoCMacro.videoCallEnabled && id == 41 && GlobalSettingsAgent.isVideoCallRinging && !UIEventStateMachine.getInstance().isUiInitDone()) {
                            APIAgent.getOrCreateInstance().handleTimerId(id);
                        }
                        // Tone 39 calls onTonePlayCompleted with both flags false even though
                        // nothing was played.
                        if (id == 39) {
                            CdeLifecycleManager.getInstance().onTonePlayCompleted(false, false);
                        }
                        return;
                    }
                } else if (!SettingsMgr.getInstance().isNetworkToneAllowed(id)) {
                    return;
                }
                // DND blocks every tone here except 56 and 64, which play regardless.
                if (!GlobalSettingsAgent.getInstance().isDndEnabled() || id == 56 || id == 64) {

                    // While an emergency call is active and busyToneEnabled is set, tone 9 is put
                    // at the front of the agent's event queue instead of playing now, so it sounds
                    // after the emergency tone.
                    if (id == 9 && GlobalSettingsAgent.getInstance().isEmergencyCallActive() && APIAgent.busyToneEnabled) {
                        APIAgent.getOrCreateInstance().eventQueue.add(0, Long.valueOf(9));
                        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "Emergency Tone play is going on. Play the First Grant tone after Emergency Tone play.");
                        return;
                    }

                    playToneInternal(id);
                    return;
                }
                // The DND path mirrors the setting-disabled path: no sound, an optional timer for
                // ringing 55 or 57 or for ringing video tone 41, and a completion call for 39.
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "Device in DND so no playTone!");
                if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_HOOK_SIGNALLING) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_FULL_DUPLEX) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX)) {
                    if ((id == 55 || id == 57) && GlobalSettingsAgent.isRinging()) {
                        long callId = CallHandler.getInstance().getActiveCallId();
                        if (callId != -1) {
                            Logger.logInfo("com.fenmezo.platform.DroidApiManager", "-----Device in DND mode, Set the alarm for Dialing or Ringing tone ----" + callId);
                            APIAgent.getOrCreateInstance().handleTimerId(id);
                        }
                    }
                }
                if (PoCMacro.videoCallEnabled && id == 41 && GlobalSettingsAgent.isVideoCallRinging && !UIEventStateMachine.getInstance().isUiInitDone()) {
                    APIAgent.getOrCreateInstance().handleTimerId(id);
                }
                if (id == 39) {
                    CdeLifecycleManager.getInstance().onTonePlayCompleted(false, false);
                }
            }
        }
    }

    /**
     * Plays a tone through the agent with vibration allowed. DND suppresses everything, vibration
     * included, and id 1 is only logged while a voice or video call is ringing. When
     * TONE_PLAY_SETTING is on and tone play is off, ids other than 38, 70, 66 and 54 vibrate for
     * 1000 ms instead of playing, unless vibrate is off, a GSM call is active, or the id is 21 or
     * 56. Those four ids still play normally.
     */
    public void playTone(final long id) {
        if (GlobalSettingsAgent.getInstance().isDndEnabled()) {
            Logger.logInfo("com.fenmezo.platform.DroidApiManager", "Device in DND so no playTone!");
        } else if (id != 1 || (!GlobalSettingsAgent.isRinging() && !GlobalSettingsAgent.isVideoCallRinging)) {
            if (PoCMacro.TONE_PLAY_SETTING && !SettingsMgr.getInstance().isTonePlayEnabled() && id != 38 && id != 70 && id != 66 && id != 54) {
                if (GlobalSettingsAgent.getInstance().isVibrateEnabled() && !POCMisc.getInstance().isDeviceOnGsmCall() && id != 21 && id != 56) {
                    try {
                        // A failure to vibrate is printed and swallowed, so the caller continues.
                        vibrate(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (this.apiAgent != null) {
                this.apiAgent.playTone(id, true);
            }
        } else {
            Logger.logInfo("com.fenmezo.platform.DroidApiManager", "playTone() isRinging:" + GlobalSettingsAgent.isRinging() + "IS_VIDEO_CALL_RINGING " + GlobalSettingsAgent.isVideoCallRinging);
        }
    }

    /**
     * Plays through the agent with the vibration flag false. If tones are allowed in DND, the
     * turned-off tone-play setting no longer silences anything; DND without that allowance hands
     * off to handleDndTone. Ids 22 and 53 need isNetworkToneAllowed and may play while ringing,
     * and any other id is skipped while ringing. For example, id 22 during ringing with network
     * tones allowed plays, while id 10 in the same state is only logged.
     */
    public void playToneWithoutVibration(final long id) {
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "---- playToneWithoutVibration -----id = " + id);
        if (PoCMacro.TONE_PLAY_SETTING && !SettingsMgr.getInstance().isTonePlayEnabled() && !GlobalSettingsAgent.allowTonesInDnd) {
            return;
        }
        if (GlobalSettingsAgent.getInstance().isDndEnabled() && !GlobalSettingsAgent.allowTonesInDnd) {
            APIAgent.getOrCreateInstance().handleDndTone();
            Logger.logInfo("com.fenmezo.platform.DroidApiManager", "Device in DND so no playTone!");
        } else if ((id != 22 && id != 53) || SettingsMgr.getInstance().isNetworkToneAllowed(id)) {
            if (!GlobalSettingsAgent.isRinging() || id == 22 || id == 53) {
                if (this.apiAgent != null) {
                    this.apiAgent.playTone(id, false);
                }
                return;
            }
            Logger.logInfo("com.fenmezo.platform.DroidApiManager", "As call is in ringing/dialing state, not playing the tone");
        }
    }

    /**
     * Calls the agent's acquireScreenDimWakeLock and nothing else; does nothing without an agent.
     */
    public void stopAllTones() {
        if (this.apiAgent != null) {
            this.apiAgent.acquireScreenDimWakeLock();
        }
    }

    public void clearPendingTones() {
        if (this.apiAgent != null) {
            this.apiAgent.registerWiFiNetworkCallback();
        }
    }

    public boolean isPlayingTone(long id) {
        boolean result = false;
        if (this.apiAgent != null) {
            result = this.apiAgent.isFloorTonePlay(id);
        }
        return result;
    }

    public void stopRinging() {
        if (this.apiAgent != null) {
            this.apiAgent.releaseWifiWakeLock();
        }
    }

    public boolean isServiceRunning() {
        boolean result = false;
        if (this.apiAgent != null) {
            result = this.apiAgent.isLiteClient();
        }
        return result;
    }

    /**
     * The getters from here to getUserAgent each return what the named agent method returns; for
     * example, getNetworkName gives getImsi and getMacAddress gives getHomeMnc. Unlike the guarded
     * methods, they call the agent with no null check.
     */
    public String getNetworkName() {
        return this.apiAgent.getImsi();
    }

    public String getCellId() {
        return this.apiAgent.getCellId();
    }

    public String getNetworkOperator() {
        return this.apiAgent.getNetworkOperator();
    }

    public String getNetworkOperatorName() {
        return this.apiAgent.getDeviceModel();
    }

    public String getNetworkState() {
        return this.apiAgent.getDisplayValue();
    }

    public String getProvider() {
        return this.apiAgent.getTimeZoneHour();
    }

    public String getMnc() {
        return this.apiAgent.getCurrentMNC();
    }

    public String getImei() {
        return this.apiAgent.getImei();
    }

    public String getMacAddress() {
        return this.apiAgent.getHomeMnc();
    }

    public String getSubscriberInfo() {
        return this.apiAgent.getPhoneNumber();
    }

    public String getLac() {
        return this.apiAgent.getLac();
    }

    /**
     * Also called by the network timer callbacks; there is no null check on the agent.
     */
    public boolean hasValidNetwork() {
        return this.apiAgent.hasValidNetwork();
    }

    public String getUserAgent() {
        return this.apiAgent.getMultiValueImei();
    }

    /**
     * Returns 0 without an agent, otherwise the agent's getCurrentNetworkType value.
     */
    public int getRssi() {
        int result = 0;
        if (this.apiAgent != null) {
            result = this.apiAgent.getCurrentNetworkType();
        }
        return result;
    }

    /**
     * playInCallTones and playTone call this with 1000 ms.
     */
    public void vibrate(int milliSec) {
        this.apiAgent.vibrateDevice(milliSec);
    }

    public long getTimestamp() {
        return this.apiAgent.getPackageVersionCode();
    }

    public String getSessionId() {
        return this.apiAgent.getSoundPath();
    }

    public String getExternalStoragePath() {
        return this.apiAgent.getSdcardPath();
    }

    public String getSerialNumber() {
        return this.apiAgent.getPlatformVersionTag();
    }

    public void flushLogs() {
        if (this.apiAgent != null) {
            this.apiAgent.notifyBearerChange();
        }
    }

    public String getDeviceName() {
        return this.apiAgent.getLocationInfo();
    }

    public int getPriority() {
        return this.apiAgent.getNetworkType();
    }

    public void disableSound() {
        if (this.apiAgent != null) {
            this.apiAgent.registerGpsReceiver();
        }
    }

    public void resetCallState() {
        if (this.apiAgent != null) {
            this.apiAgent.requestInitialEmergencyLocation();
        }
    }

    public EnumDeviceDensity getDeviceDensity() {
        if (this.apiAgent != null) {
            return this.apiAgent.getDeviceScreenDensity();
        }
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "Object mApiAgent is null. So returning density as UnKnown");
        return EnumDeviceDensity.ENUM_DENSITY_UNKOWN;
    }

    /**
     * Always false, whatever permission or flag is passed.
     */
    public boolean hasPermission(String permission, boolean isRequired) {
        return false;
    }

    public String getVersionString() {
        return this.apiAgent.getBaseBandVersion();
    }

    public String resolveHostName(String id, int defaultValue) {
        return this.apiAgent.resolveDomainName(id, defaultValue);
    }

    /**
     * False without an agent, otherwise the agent's isEnabled value.
     */
    public boolean isHeadsetAttached() {
        if (this.apiAgent == null) {
            return false;
        }
        return this.apiAgent.isEnabled();
    }

    /**
     * Returns null, not DISCONNECTED, when no agent is set, so callers comparing the result must
     * allow for null; the wired and Bluetooth getters below behave the same way.
     */
    public EnumUSBHeadsetState getUsbHeadsetState() {
        if (this.apiAgent == null) {
            return null;
        }
        if (this.apiAgent.isActive()) {
            return EnumUSBHeadsetState.ENUM_USB_HEADSET_CONNECTED;
        }
        return EnumUSBHeadsetState.ENUM_USB_HEADSET_DISCONNECTED;
    }

    public EnumWiredHeadsetState getWiredHeadsetState() {
        if (this.apiAgent == null) {
            return null;
        }
        if (this.apiAgent.isEmergencyRunning()) {
            return EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED;
        }
        return EnumWiredHeadsetState.ENUM_WIRED_HEADSET_DISCONNECTED;
    }

    public EnumBluetoothHeadsetState getBluetoothHeadsetState() {
        if (this.apiAgent == null) {
            return null;
        }
        if (this.apiAgent.isBluetoothHeadsetConnected()) {
            Logger.logInfo("com.fenmezo.platform.DroidApiManager", "----- getBluetoothHeadsetState() >> BT state = Connected");
            return EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED;
        }
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "----- getBluetoothHeadsetState() >> BT state = Disconnected");
        return EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_DISCONNECTED;
    }

    /**
     * Defaults to true when no agent is set, while isPocAppOnForeground defaults to false in the
     * same case.
     */
    public boolean isAppReady() {
        boolean isAppReady = true;
        if (this.apiAgent != null) {
            isAppReady = this.apiAgent.isPocAppOnForeground();
        }
        return isAppReady;
    }

    public String getCurrentUser() {
        return this.apiAgent.getScreenStateFlag();
    }

    public float getVolume() {
        return this.apiAgent.getVolume();
    }

    public int getAudioMode() {
        int apiAudioMode = 0;
        if (this.apiAgent != null) {
            apiAudioMode = this.apiAgent.getTelephonyValue();
        }
        return apiAudioMode;
    }

    public String getVersion() {
        return this.apiAgent.getCurrentValue();
    }

    public float getAppVersionNumber() {
        return this.apiAgent.getAppVersionNumber();
    }

    public void setSpeaker(boolean isOn) {
        if (this.apiAgent != null) {
            this.apiAgent.setAlarmActive(isOn);
        }
    }

    /**
     * The long from getStoredVersionNumber is narrowed to int, which keeps only its low 32 bits.
     */
    public int getAgentErrorCode() {
        return (int) this.apiAgent.getStoredVersionNumber();
    }

    public void disconnect() {
        if (this.apiAgent != null) {
            this.apiAgent.stopLocationUpdateTimer();
        }
    }

    public void reset() {
        if (this.apiAgent != null) {
            this.apiAgent.cancelTimers();
        }
    }

    public void resetAudio() {
        if (this.apiAgent != null) {
            this.apiAgent.rollOverLog();
        }
    }

    public void startVoiceSession() {
        if (this.apiAgent != null) {
            this.apiAgent.initCBLIPAddress();
        }
    }

    /**
     * Synchronized on the manager, so a native event sent here waits while sendNetworkEvent polls
     * for a cellular address.
     */
    public synchronized void dispatchEvent(int eventId) {
        JNIBridge.receivedEvent(eventId, -1);
    }

    public int getCallCount() {
        return this.apiAgent.getMaxStreamVolume();
    }

    public Context getContext() {
        return this.apiAgent.getCurrentActivity();
    }

    public void setContext(Context context) {
        if (this.apiAgent != null) {
            this.apiAgent.initialize(context);
        }
    }

    public void setSessionObject(Object sessionObject) {
        this.apiAgent.bindSocketToNetwork(sessionObject);
    }

    public long getAgentStateCode() {
        return this.apiAgent.getVersionNumber();
    }

    public int getRingerVolume() {
        return this.apiAgent.getClientType();
    }

    public int getStreamType() {
        return this.apiAgent.getStreamType();
    }

    public String getRingerModeName() {
        return this.apiAgent.getRingerModeName();
    }

    public String getDeviceId() {
        return this.apiAgent.getDeviceId();
    }

    public String getOsVersion() {
        return this.apiAgent.getOsVersion();
    }

    public String getCarrierName() {
        return this.apiAgent.getCarrierName();
    }

    /**
     * Failures from the static APIAgent.setAudioInCall are printed and swallowed, so the caller
     * cannot tell whether the mode changed; unsetAudio below behaves the same way.
     */
    public void setRingerMode(int mode) {
        try {
            APIAgent.setAudioInCall(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releaseAgent() {
        if (this.apiAgent != null) {
            this.apiAgent.registerListeners();
        }
    }

    public void releaseAudioFocus() {
        if (this.apiAgent != null) {
            this.apiAgent.unregisterHighPriorityNetwork();
        }
    }

    public void unsetAudio(int appId, int carrierId) {
        try {
            Logger.logInfo("com.fenmezo.platform.DroidApiManager", "unsetAudio call type :" + appId);
            APIAgent.unsetAudioInCall(appId, carrierId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Synchronized on the manager, the same lock as handleWifiSettingsChanged and dispatchEvent,
     * so a cellular poll of several seconds holds those back. This runs on the single executor
     * thread, so events posted back to back run in the order they were posted.
     */
    public synchronized void sendNetworkEvent(int eventId) {
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "-----SendNetworkEvent Start state=" + eventId);
        // When DEFERRED_APP_INIT is on and the app is not yet initialised, every event is dropped
        // after a log line; nothing is kept for later.
        if (!(PoCMacro.DEFERRED_APP_INIT && !POCMisc.getInstance().isAppInit())) {
            String[] ipAddresses = null;
            if (eventId == 6) { // NETWORK_UP
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "Entering 3G UP...");
                try {
                    Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- sleeping  Logic starts ---------");
                    int retryCount = 0;
                    // Polls while cellular stays up. Each pass fetches the address pair and sends
                    // 29 as soon as either entry is set, index 1 first. With neither set it sleeps
                    // 300 ms and gives up once retryCount passes 20: at most 21 fetches and about
                    // 6.3 seconds of sleep, all while holding the manager's lock.
                    while (isCellularUp()) {
                        ipAddresses = ClientIPAddressHandler.getInstance().getCellularIpAddresses();
                        retryCount += 1;
                        if (ipAddresses[1] != null) {
                            JNIBridge.receivedEventString(29, "", "", -1);
                            Logger.logInfo("com.fenmezo.platform.DroidApiManager", "-------Device got LTE IP so Breaks || Polling is done and n/w up sent ---------");
                            break;
                        } else if (DeviceSpecificConfiguration.isCcFeatureEnabledForIpv6Clients() && CdeLifecycleManager.getInstance().getCarrierType() == EnumCarrierType.ENUM_OFF_CARRIER && ipAddresses[0] != null) {
                            JNIBridge.receivedEventString(29, "", "", -1);
                            Logger.logInfo("com.fenmezo.platform.DroidApiManager", "-------Device got LTE IP for CC client so Breaks || Polling is done and n/w up sent ---------");
                            break;
                        } else if (ipAddresses[0] != null) {
                            JNIBridge.receivedEventString(29, "", "", -1);
                            Logger.logInfo("com.fenmezo.platform.DroidApiManager", "-------Device got LTE IP so Breaks || Polling is done and n/w up sent ---------");
                            break;
                        } else {
                            Thread.sleep(300);
                            if (retryCount > 20) {
                                break;
                            }
                        }
                    }
                    // Native 28 follows only when at least one fetch ran and the last one held
                    // neither address, whether the retries ran out or cellular went down mid-poll.
                    // If cellular was down from the start, no fetch ran, ipAddresses is still
                    // null, and nothing is sent.
                    if (!(ipAddresses == null || ipAddresses[0] != null || ipAddresses[1] != null)) {
                        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------ IP addresses are Null. So giving NETWORK_DOWN after max timeout");
                        JNIBridge.receivedEventString(28, "", "", -1);
                    }
                } catch (Exception e) {
                    Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- 3G Up thread failed---------");
                    e.printStackTrace();
                }
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- Exiting 3G up---------");
            } else if (eventId == 7) { // NETWORK_DOWN
                // NETWORK_DOWN maps straight to native 28 with no checks.
                JNIBridge.receivedEventString(28, "", "", -1);
            } else if (eventId == 34) { // WIFI_NETWORK_UP
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- Entering wifi Up---------");
                // The new name stays on the executor thread until postNetworkEvent renames it for
                // the next task.
                Thread.currentThread().setName("EVENT WIFI UP Thread");
                try {
                    JNIBridge.receivedEventString(34, "", "", -1);

                    if (GlobalSettingsAgent.getInstance().sendPtxOverDefaultNetwork && !GlobalSettingsAgent.getInstance().defaultNetworkActive) {
                        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "Send PTX over Default Network...");
                        POCMisc.getInstance().setDefaultNetwork(null);
                        APIAgent.getOrCreateInstance().callDefNetworkUpForPtx(true);
                    }
                } catch (Exception e2) {
                    Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- WiFi Up thread failed---------");

                }
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- Exiting wifi Up---------");
            } else if (eventId == 35) { // WIFI_NETWORK_DOWN
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- Entering wifi Down ---------");
                Thread.currentThread().setName("EVENT WIFI DOWN Thread");
                JNIBridge.receivedEventString(35, "", "", -1);
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "------- Exiting wifi Down---------");
            }

            Logger.logInfo("com.fenmezo.platform.DroidApiManager", "-----SendNetworkEvent End state=" + eventId);
            return;
        }
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "-----Appinit is notyet done so returning");
    }

    public Object getRadioDevice() {
        // Only models whose name contains H55TG have the device. It is built by reflection through
        // a static getInstance, so the object passed to invoke is ignored. A success is cached. A
        // failure prints the trace and returns null, leaving the cache empty so the next call
        // tries again.
        if (Build.MODEL.contains("H55TG")) {
            if (this.radioDevice != null) {
                return this.radioDevice;
            }
            try {
                Class deviceClass = Class.forName("com.fenmezo.platform.RadioNextDevice");
                this.radioDevice = deviceClass.getDeclaredMethod("getInstance", new Class[0]).invoke(deviceClass, new Object[0]);
                if (this.radioDevice != null) {
                    return this.radioDevice;
                }
                return null;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e2) {
                e2.printStackTrace();
            } catch (IllegalAccessException e3) {
                e3.printStackTrace();
            } catch (InvocationTargetException e4) {
                e4.printStackTrace();
            }
        }
        return null;
    }

    public void releaseMcifResource() {
        Object device = getRadioDevice();
        if (device != null) {
            try {
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "Releasing the MCIF resource requested - Start");
                // getDeclaredMethod finds only methods declared on the runtime class itself, not
                // inherited ones, so a releaseResource inherited from a superclass would take the
                // NoSuchMethod branch. Each failure is logged and printed, never thrown.
                device.getClass().getDeclaredMethod("releaseResource", new Class[0]).invoke(device, new Object[0]);
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "Releasing the MCIF resource requested - End");
            } catch (NoSuchMethodException e) {
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "Releasing the MCIF resource requested - No such Method");
                e.printStackTrace();
            } catch (IllegalAccessException e2) {
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "Releasing the MCIF resource requested - Illegal Access");
                e2.printStackTrace();
            } catch (InvocationTargetException e3) {
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "Releasing the MCIF resource requested - InvocationTarget Exception");
                e3.printStackTrace();
            }
        }
    }

    public boolean isCcLoggedIn() {
        boolean isCCLoggedIn = false;
        Object device = getRadioDevice();
        if (device != null) {
            try {
                // Invoked on the cached radioDevice, the same object getRadioDevice just returned;
                // any reflection failure leaves the result false.
                isCCLoggedIn = ((Boolean) device.getClass().getDeclaredMethod("isCCLoggedIn", new Class[]{Context.class}).invoke(this.radioDevice, new Object[]{getAppContext()})).booleanValue();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
            } catch (InvocationTargetException e3) {
                e3.printStackTrace();
            }
        }
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "isCCLoggedIn() = " + isCCLoggedIn);
        return isCCLoggedIn;
    }

    public String getCallState() {
        return this.apiAgent.getRoamingStatus();
    }

    public void setCallFlag(boolean isMuted) {
        this.apiAgent.setFirstNetUp(isMuted);
    }

    /**
     * The lock is held only while the thread starts; native 28 itself is sent later on the new
     * thread, outside the lock.
     */
    public synchronized void sendNetworkDown() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("sendNetworkDown Thread");
                JNIBridge.receivedEventString(28, "", "", -1);
            }
        }).start();
    }

    public boolean isFeatureSupported(int appId) {
        boolean result = false;
        if (this.apiAgent != null) {
            result = this.apiAgent.isPackageForCarrier(appId);
        }
        return result;
    }

    /**
     * Picks one of three players. MC tone assets win when the id needs no in-call tone thread, the
     * assets load, and the id is not 33 or 4. Otherwise the agent's playInCallTones is used when
     * the id needs that thread, sound-pool playback is off, or the id is 33 or 4. In any other
     * case the sound pool plays every id in ringer mode 2, AudioManager.RINGER_MODE_NORMAL, and
     * all ids except 41, 51 and 52 in silent or vibrate mode.
     */
    public void playToneInternal(long id) {

        AudioManager audioManager = (AudioManager) getAppContext().getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        // loadMcTonesAssets is called only when the first test passes, since && stops early, and
        // it is called again on every such call.
        if (!DeviceSpecificConfiguration.isPlayInCallToneThreadNeeded(id) && DeviceSpecificConfiguration.loadMcTonesAssets(getAppContext()) && id != 33 && id != 4) {
            MotoLex11ToneManager.getInstance().playSound((int) id);
        } else if (DeviceSpecificConfiguration.isPlayInCallToneThreadNeeded(id) || !PoCMacro.playInCallToneUsingSoundPool || id == 33 || id == 4) {
            this.apiAgent.playInCallTones(id);
        } else if (ringerMode == 2) {
            PlayToneManager.getInstance().playSound((int) id);
        } else {
            // Example: tone 41 while the ringer is on vibrate, with sound-pool playback on and no
            // in-call thread needed, plays nothing; only the log line below is written.
            if (id != 41 && id != 51 && id != 52) {
                PlayToneManager.getInstance().playSound((int) id);
            }
            Logger.logInfo("com.fenmezo.platform.DroidApiManager", "playIncallToneUsingSoundPool and id = " + id);
        }
    }

    public void cancelVibrate() {
        // Exceptions from the agent are logged with their stack trace and not rethrown;
        // stopMonitoring below does the same.
        try {
            if (this.apiAgent != null) {
                this.apiAgent.unregisterFromBroadcasts();
            }
        } catch (Exception ex) {
            Logger.logStackTrace("com.fenmezo.platform.DroidApiManager", ex);
        }
    }

    public void stopMonitoring() {
        try {
            if (this.apiAgent != null) {
                this.apiAgent.stopMonitoring();
            }
        } catch (Exception ex) {
            Logger.logStackTrace("com.fenmezo.platform.DroidApiManager", ex);
        }
    }

    public boolean isNetworkAvailable(boolean checkOnly) {
        return this.apiAgent.requestAudioRouting(checkOnly);
    }

    public void setSpeakerOn(boolean outputForSpeaker) {
        if (this.apiAgent != null) {
            this.apiAgent.applyAudioRouting(outputForSpeaker);
        }
    }

    /**
     * Nothing happens without an agent, not even a change to the stored settings. S Pen devices
     * are ignored entirely. A blank name keeps the previously stored names, and type -1 keeps the
     * previous type, yet the agent is still given the raw name and state.
     */
    public void setBluetoothHeadsetState(boolean isConnected, String headSetName, int btDeviceType) {
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "setBluetoothHeadsetState = isConnected " + isConnected);
        if (this.apiAgent != null) {
            Logger.logInfo("com.fenmezo.platform.DroidApiManager", "btDeviceName = " + headSetName);
            Logger.logInfo("com.fenmezo.platform.DroidApiManager", "btDevicetype = " + btDeviceType);
            if (headSetName != null && DeviceSpecificConfiguration.isSpenDevice(headSetName, btDeviceType)) {
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "BLEConnStateReceiver btDeviceName " + headSetName + "and type is 2 returning");
                return;
            }
            if (headSetName != null && !headSetName.trim().isEmpty()) {
                GlobalSettingsAgent.btDeviceName = headSetName;
                GlobalSettingsAgent.lastBtDeviceName = headSetName;
            }
            if (btDeviceType != -1) {
                GlobalSettingsAgent.btDeviceType = btDeviceType;
            }
            this.apiAgent.setBluetoothHeadsetConnectionState(isConnected, headSetName);

            // Notification toggling needs deferred init off, GlobalSettingsAgent initialised, and
            // the Bluetooth notification setting on.
            if (!PoCMacro.DEFERRED_APP_INIT && GlobalSettingsAgent.isInitialized() && GlobalSettingsAgent.getInstance().isBtNotificationEnabled()) {
                processBtEventNotification(isConnected);
            }

        }
    }

    /**
     * Switches notifications on only on a change from disconnected to connected, and off on a
     * change back. While a headset is marked in use, a disconnect leaves btConnected true and
     * notifications on. Any failure is logged with its message only.
     */
    public void processBtEventNotification(boolean isConnected) {
        try {
            Logger.logInfo("com.fenmezo.platform.DroidApiManager", "entered processBTEventNotification()   is bt Connected : " + isConnected);
            if (isConnected) {
                if (!btConnected) {
                    btConnected = true;
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().setNotificationsEnabled(getAppContext(), true);
                }
            } else if (btConnected && !GlobalSettingsAgent.getInstance().btHeadsetInUse) {
                btConnected = false;
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().setNotificationsEnabled(getAppContext(), false);

            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.DroidApiManager", "processBTEventNotification exception: " + e.getMessage());

        }
    }

    public void setA2dpConnected(boolean mediaON) {
        if (this.apiAgent != null) {
            this.apiAgent.setBluetoothA2dpConnectionState(mediaON);
        }
    }

    public boolean isBluetoothAudioOn() {
        return this.apiAgent.isBluetoothA2dpActive();
    }

    /**
     * Like the DND check in playToneWithoutVibration, but without the ringing and network-tone
     * tests: unless DND blocks it, the agent plays the tone without vibration.
     */
    public void playToneIfAllowed(long tone) {
        if (this.apiAgent != null) {
            if (GlobalSettingsAgent.getInstance().isDndEnabled() && !GlobalSettingsAgent.getInstance().allowTonesInDnd) {
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "Device in DND so no playTone!");
                return;
            }
            this.apiAgent.playTone(tone, false);
        }
    }

    /**
     * Always false; no argument is read.
     */
    public boolean handleUnsupportedCall(String callId, String timestamp, String remoteJID, String callType, boolean isWhootCall) {
        return false;
    }

    public void releaseMcifResourceForUnreg() {
        Object device = getRadioDevice();
        if (device != null) {
            try {
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "Releasing the MCIF resource requested for UNREG- Start");
                // Same reflection pattern as releaseMcifResource, here calling
                // releaseResourceForUnreg.
                device.getClass().getDeclaredMethod("releaseResourceForUnreg", new Class[0]).invoke(device, new Object[0]);
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "Releasing the MCIF resource requested for UNREG - End");
            } catch (NoSuchMethodException e) {
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "Releasing the MCIF resource requested for UNREG - No such Method");
                e.printStackTrace();
            } catch (IllegalAccessException e2) {
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "Releasing the MCIF resource requested for UNREG - Illegal Access");
                e2.printStackTrace();
            } catch (InvocationTargetException e3) {
                Logger.logInfo("com.fenmezo.platform.DroidApiManager", "Releasing the MCIF resource requested for UNREG - InvocationTarget Exception");
                e3.printStackTrace();
            }
        }
    }

    /**
     * Hands the event to the single-thread executor. If the submit itself throws, the trace is printed, a
     * log line is written, and the event is lost.
     */
    public void postNetworkEvent(final int state) {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Named per event id, so log lines and thread dumps show which event the
                    // shared thread is handling.
                    Thread.currentThread().setName("Network_Events_thread" + state);
                    Logger.logInfo("com.fenmezo.platform.DroidApiManager", "----executorService.execute():Netowrk Event Start id:" + state);
                    // sendNetworkEvent takes the manager's lock, so a queued event waits for any
                    // running handleWifiSettingsChanged or dispatchEvent before it starts.
                    DroidApiManager.this.sendNetworkEvent(state);
                    Logger.logInfo("com.fenmezo.platform.DroidApiManager", "----executorService.execute():Netowrk Event End id:" + state);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo("com.fenmezo.platform.DroidApiManager", "----Exception in Network Events id:" + state);
        }
    }

    public float getStoredVersionName() {
        return this.apiAgent.getStoredAppVersionName();
    }

    /**
     * Stores the running version code and version name as the last seen ones, so the next start
     * no longer reports an upgrade.
     */
    public void updateStoredVersion() {
        this.apiAgent.saveApplicationVersion();
        this.apiAgent.saveAppVersion();
    }

    public String getMcc() {
        return this.apiAgent.getCurrentMcc();
    }

    /**
     * The home network's MCC, the field that precedes the home MNC.
     */
    public String getSimState() {
        return this.apiAgent.getHomeMcc();
    }

    /**
     * The user-visible device name, or the model when none is set.
     */
    public String getClientDeviceName() {
        String name = Settings.Global.getString(getAppContext().getContentResolver(), Settings.Global.DEVICE_NAME);
        if (name == null || name.isEmpty()) {
            name = Build.MODEL;
        }
        return name;
    }

    /**
     * The address of the bearer in use: the Wi-Fi address while Wi-Fi is up, else the cellular one.
     */
    public String getClientIp() {
        if (isWifiUp()) {
            return ClientIPAddressHandler.getInstance().getFormattedWifiIpAddress();
        }
        return ClientIPAddressHandler.getInstance().getFormattedInetIpAddress();
    }

    /**
     * True while the high-priority mobile network request made by releaseLocks is registered.
     */
    public boolean isLockHeld() {
        return GlobalSettingsAgent.highPriorityNetworkRegistered;
    }

    /**
     * Holds the partial wake lock while a PTT call is active and lets it go otherwise.
     */
    public void acquireOrReleaseLock() {
        if (this.apiAgent == null) {
            return;
        }
        if (POCMisc.getInstance().isActiveCall()) {
            this.apiAgent.acquirePartialWakeLock();
        } else {
            this.apiAgent.releaseWakeLock();
        }
    }

    /**
     * 1 releases the partial wake lock, any other value acquires it.
     */
    public void releaseOrAcquireLock(long release) {
        if (this.apiAgent == null) {
            return;
        }
        if (release == 1) {
            this.apiAgent.releaseWakeLock();
        } else {
            this.apiAgent.acquirePartialWakeLock();
        }
    }

    public void cancelPendingTimers() {
        if (this.apiAgent != null) {
            this.apiAgent.cancelTimers();
        }
    }

    public void cancelPendingAlarms() {
        if (this.apiAgent != null) {
            this.apiAgent.clearCDEAlarmTimersOnLogout();
        }
    }

    /**
     * Lets go of the do-not-sleep wake lock that startService took.
     */
    public void release() {
        if (this.apiAgent != null) {
            this.apiAgent.releaseCpuWakeLock();
        }
    }

    public boolean isCallTone(long toneId) {
        return this.apiAgent.isCallTone((int) toneId);
    }

    /**
     * True while the telephony call state is ringing or off-hook.
     */
    public boolean isNativeCallActive() {
        return this.apiAgent.readTelephonyValue() != TelephonyManager.CALL_STATE_IDLE;
    }

    public boolean isScreenOn() {
        // False when the power service is unavailable, otherwise isInteractive from PowerManager.
        PowerManager powerManager = (PowerManager) getAppContext().getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isInteractive();
    }

    public boolean isPocAppOnForeground() {
        boolean result = false;
        if (this.apiAgent != null) {
            result = this.apiAgent.isPocAppOnForeground();
        }
        return result;
    }

    /**
     * Records the wired headset as plugged in or out; getWiredHeadsetState reads it back.
     */
    public void setKeepAlive(boolean connected) {
        if (this.apiAgent != null) {
            this.apiAgent.setActive(connected);
        }
    }

    public void routeAudioToBluetooth(boolean route) {
        PocCallAudioRoutingUtils audioRouting = PocCallAudioRoutingUtils.getInstance(getAppContext());
        // true routes audio to the Bluetooth headset; false turns the SCO state off rather than
        // routing audio elsewhere.
        if (route) {
            audioRouting.routeAudioToBluetoothHeadset();
        } else {
            audioRouting.disableBluetoothScoState();
        }
    }

    public void requestAudioFocus(boolean request) {
        PocCallAudioRoutingUtils audioRouting = PocCallAudioRoutingUtils.getInstance(getAppContext());
        // Requests focus with the app's AudioManager or abandons it, both through the routing
        // helper for the app context.
        if (request) {
            audioRouting.requestAudioFocus((AudioManager) getAppContext().getSystemService(Context.AUDIO_SERVICE));
        } else {
            audioRouting.abandonAudioFocus();
        }
    }

    /**
     * Drops the requested network and forgets the current one, so the next request starts afresh.
     */
    public void releaseNetwork() {
        if (this.apiAgent != null) {
            this.apiAgent.resetNetworkState();
        }
    }

    /**
     * Takes the same steps as sendWifiUp and handleWifiSettingsChanged, but without checking
     * sendPtxOverDefaultNetwork or defaultNetworkActive, so it always makes the request.
     */
    public void registerDefaultNetwork() {
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "Send PTX over Default Network...");
        POCMisc.getInstance().setDefaultNetwork(null);
        APIAgent.getOrCreateInstance().callDefNetworkUpForPtx(true);
    }

    /**
     * Another connected network with internet access than the active one, or null.
     */
    public Network getAlternateNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, equals(null) is false, so the first connected network with
        // internet access is returned. The order follows getAllNetworks, and with several
        // candidates only the first is returned.
        Network active = connectivityManager.getActiveNetwork();
        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (!network.equals(active) && capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return network;
            }
        }
        return null;
    }

    public boolean isAlternateNetworkAvailable() {
        return getAlternateNetwork() != null;
    }

    public void switchToAlternateNetwork() {
        Network alternate = getAlternateNetwork();
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "switchToAlternateNetwork: " + alternate);
        // Binds the whole process, so new sockets use the alternate network until
        // switchToDefaultNetwork clears the binding. When no alternate exists nothing happens, and
        // the recorded network stays as it was.
        if (alternate != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.bindProcessToNetwork(alternate);
            this.apiAgent.setCurrentNetwork(alternate);
        }
    }

    public void switchToDefaultNetwork() {
        Logger.logInfo("com.fenmezo.platform.DroidApiManager", "switchToDefaultNetwork");
        ConnectivityManager connectivityManager = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null removes any process binding; the recorded current network becomes the
        // active one, which is null when nothing is connected.
        connectivityManager.bindProcessToNetwork(null);
        this.apiAgent.setCurrentNetwork(connectivityManager.getActiveNetwork());
    }

    /**
     * Drops the call events queued while the network was down.
     */
    public void flushCallQueue() {
        if (this.apiAgent != null && this.apiAgent.eventQueue != null) {
            this.apiAgent.eventQueue.clear();
        }
    }

    public void showNetworkDownDialog() {
        // Shows the network-down toast only when a resource observer is registered.
        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getResourceObserver() != null) {
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getResourceObserver().showEnumToast(EnumResourceId.ENUM_NW_DOWN);
        }
    }

    /**
     * Asks the device-management service for the PTT configuration; AwsDmReceiver takes the reply.
     */
    public void startDmSync() {
        // The receiver is registered before the broadcast goes out, so a reply that comes back
        // quickly still finds it in place.
        this.apiAgent.registerAwsDmReceiver();
        UIController.getInstance().sendAwsDmBroadcast();
    }

    /**
     * Sets the app's background state to the EnumAppBGState whose value is type.
     */
    public void setBgAppType(long type) {
        // A type that matches no state leaves the background state as it was.
        for (EnumAppBGState state : EnumAppBGState.values()) {
            if (state.getValue() == type) {
                POCMisc.getInstance().setAppBgFgStatus(state);
                return;
            }
        }
    }

    public boolean isActivationDialogShown() {
        return activationDialogShown;
    }

    /**
     * Lets the process leave the dedicated network once PTX no longer needs it.
     */
    public void refreshAgent() {
        if (this.apiAgent != null) {
            this.apiAgent.unbindProcessFromDedicatedNetwork();
        }
    }

    /**
     * Keeps the CPU awake while the engine starts and signs in; onLoginSuccess lets it sleep.
     */
    public void wakeAgent() {
        this.apiAgent.acquirePartialWakeLock();
    }

    public void onLoginSuccess() {
        this.apiAgent.releaseWakeLock();
    }

    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Up to API 33 the two-argument form is used. Above it, Android requires a
        // context-registered receiver to state whether it is exported, and this one is registered
        // as exported, so broadcasts from other apps can reach it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
            return getAppContext().registerReceiver(receiver, filter);
        }
        return getAppContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public CountDownLatch getResultLatch() {
        return resultLatch;
    }

    public void setResultLatch(CountDownLatch resultLatch) {
        this.resultLatch = resultLatch;
    }

}
