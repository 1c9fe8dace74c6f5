package com.fenmezo.platform;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import com.sylenor.enums.EnumForTimers;
import com.sylenor.enums.EnumPersonDownDetectionEvents;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumBearerType;
import com.fenmezo.api.EnumDRXType;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.kap.accessory.KapAccessoryUsbServer;
import com.fenmezo.multiSim.MultiSimManager;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.BatteryIntentReceiver;
import com.fenmezo.ui.receivers.LedDisplayReceivers;
import com.fenmezo.ui.receivers.PTTRockerIntentReceiver;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.logger.OnDemandLoggingHandler;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

public class APIAgent {

    /**
     * The Constant LOG_TAG is used for identification in the log on the local
     * system.
     */
    private static final String LOG_TAG = "com.fenmezo.platform.APIAgent";

    /**
     * msg.what codes for the handler built in initMessageHandler. Two more codes, 20 and 23, are
     * used there as bare numbers.
     */
    private static final int ID_START_LOCATION_UPDATE_ALARM = 1;
    private static final int ID_STOP_LOCATION_UPDATE_ALARM = 2;
    private static final int ID_TIMEOUT = 3;
    private static final int ID_ALARM = 4;
    private static final int ID_CALL_STATE_CBS_FALLBACK = 6;
    private static final int ID_SET_DRX_MODE = 7;
    private static final int ID_CELL_TOWER_UPDATION = 9;
    private static final int ID_PHONE_STATE_ENABLE = 16;
    private static final int ID_DB_COMPACTION = 17;
    private static final int ID_RESTART_UI_LOC_TIMER = 19;
    private static final int ID_CELLULAR_UP = 21;
    private static final int ID_WIFI_UP = 22;

    public static APIAgent instance;
    public static Activity currentActivity = null;
    public static boolean enabled = false;
    public PocCallAudioRoutingUtils audioRouting;
    public Handler handler;
    public final String aLabel;
    public final String bLabel;
    public final String dLabel;
    public final String eLabel;
    public final String fLabel;
    public final String gLabel;
    public final String iLabel;
    public final String jLabel;
    public final String lLabel;
    public Context context;
    public DroidEventListener eventListener;
    public TelephonyManager telephonyManager;
    public boolean firstNetUp;
    public boolean gpsActive;
    public boolean active2;
    public final int maxTries;
    public boolean bluetoothConnected;
    public boolean active;
    public boolean ethernetConnected;
    public boolean isAutoStartPending;
    public CBSNetworkCallBack cbsNetworkCallback;
    public EthernetNetworkCallback ethernetNetworkCallback;
    public long startTime;
    public long elapsedTime;
    public boolean restartPending;
    public BatteryIntentReceiver batteryReceiver;
    public int callState2;
    public boolean initialized;
    public String lastBearerName;
    public PTTRockerIntentReceiver pttRockerReceiver;
    public LedDisplayReceivers ledDisplayReceiver;
    public int retryCount;
    public PowerManager powerManager2;
    public PowerManager alternatePowerManager;
    public WifiManager.WifiLock wifiLock;
    public PowerManager.WakeLock cpuWakeLock;
    public PowerManager.WakeLock cpuWakeLock2;
    public LocationPlugin locationPlugin;
    public LocationPlugin locationPlugin3;
    public LocationPlugin locationPlugin2;
    public PowerManager.WakeLock alarmWakeLock;
    public final String logTag;
    public HandlerThread handlerThread;
    public HandlerThread handlerThread3;
    public List pendingList;
    public long lastEventTimer;
    public NetworkStateCallbackFor5G networkStateCallback;
    public Handler mainHandler;
    public BroadcastReceiver phoneEventReceiver;
    public BroadcastReceiver smsDeliveryReceiver;
    public BroadcastReceiver broadcastReceiver;
    public final BroadcastReceiver aeroplaneModeReceiver;
    public Set activityStack;
    public final BroadcastReceiver wifiStrengthReceiver;
    public BroadcastReceiver changePhoneTypeReceiver;
    public BroadcastReceiver scoReceiver;
    public CountDownTimer wakeLockTimer;
    public Timer batteryTimer;
    public TimerTask batteryTask;
    public Timer airplaneTimer;
    public CountDownTimer alertCountDownTimer;
    public final BroadcastReceiver localeChangeReceiver;
    public DataConnectionCallback dataConnectionCallback;
    public SimStateCallback simStateCallback;
    public PhoneStateLocationCallback phoneStateLocationCallback;
    public CallStateCallback callStateCallback;

    public final void initMessageHandler() {
        // handlerThread must already be started, otherwise there is no looper to bind to. Every
        // message below runs serially on that thread, not on the main thread.
        Looper looper = handlerThread.getLooper();
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                Logger.logInfo(LOG_TAG, " --- mHandler --- msg.what :-" + msg.what);
                switch (msg.what) {

                    case ID_START_LOCATION_UPDATE_ALARM:
                        // msg.obj must be a Long. A null value fails on unboxing and any other
                        // type fails the cast.
                        long inactiveInterval = (Long) msg.obj;
                        startLocationUpdateAlarm(inactiveInterval);
                        break;
                    case ID_STOP_LOCATION_UPDATE_ALARM:
                        cancelLocationUpdateAlarm();
                        break;

                    case ID_TIMEOUT: {
                        APIAgent agent = APIAgent.this;
                        // The timeout is reset from the last recorded timestamp before the wake
                        // lock is released.
                        resetTimeout(agent, getLastTimestamp(agent));
                        releaseWLOnTimerTasksDone();
                        break;
                    }

                    case ID_ALARM: {
                        // A missing key reads as 0 from the Bundle, so a message without
                        // "timer_id" falls through to the native layer or the UI branch.
                        long timerId = msg.getData().getLong("timer_id");
                        int originator = msg.getData().getInt("originator");
                        Logger.logInfo(LOG_TAG, "timerId value is:=== " + timerId + " originator " + originator);
                        // Only platform timers take the wake lock and bump timerExpiryCount. Timer
                        // 679913, timers whose originator is the UI, and ids GlobalSettingsAgent
                        // lists as UI timers skip this block. The wake-lock timer is created once
                        // and reused while the field stays set.
                        if (timerId != 679913L && originator != EnumForTimers.ENUM_TIMER_FROM_UI.ordinal()
                                && !GlobalSettingsAgent.getInstance().isUiTimer(timerId)) {
                            manageWakeLock(0);
                            GlobalSettingsAgent.getInstance().timerExpiryCount += 1L;
                            APIAgent.this.lastEventTimer = System.currentTimeMillis();
                            if (APIAgent.this.wakeLockTimer == null) {
                                createWakeLockTimer();
                            }
                        }
                        // These ids are matched before the originator check, so they run for
                        // UI-originated timers too. Only some branches call
                        // releaseWLOnTimerTasksDone afterwards; a new branch under a taken wake
                        // lock should decide whether it needs that call.
                        if (timerId == 12345L) {
                            OnDemandLoggingHandler.onLoggingTimerExpired();
                        } else if (timerId == 679910L) {
                            UIController.getInstance().handleUiTimerExpiry();
                        } else if (timerId == 679911L) {
                            postUiRefresh();
                        } else if (timerId == 679912L) {
                            handleIdleTimerExpiry();
                            releaseWLOnTimerTasksDone();
                        } else if (timerId == 679914L) {
                            APIAgent.getOrCreateInstance().checkHeartbeatServiceStatus();
                        } else if (timerId == 23L) {
                            handleShortTimerExpiry();
                        } else if (timerId == 679915L) {
                            UserCheckManager.getInstance().onCheckTimerExpired();
                            UserCheckManager.getInstance().scheduleNextCheck();
                            releaseWLOnTimerTasksDone();
                        } else if (timerId == 679918L) {
                            LocationReporting.LocationReportingHelper.getInstance().handleReportTimerExpiry();
                        } else if (timerId == 679917L) {
                            LocationReporting.LocationReportingHelper.getInstance().handleUpdateTimerExpiry();
                        } else if (timerId == 679928L) {
                            APIAgent.getOrCreateInstance().handleWakeTimerExpiry();
                            // This runs after the wake-timer work and passes 1, the opposite
                            // argument to the manageWakeLock(0) call made at the top of this case.
                            manageWakeLock(1);
                        } else if (timerId == 679919L) {
                            LocationReporting.LocationReportingHelper.getInstance().handleRetryTimerExpiry();
                        } else if (originator != EnumForTimers.ENUM_TIMER_FROM_UI.ordinal()) {
                            if (timerId == 679916L) {
                                handleSessionTimerExpiry();
                            } else if (timerId == 679923L) {
                                APIAgent.getOrCreateInstance().applyDroidSetting(55);
                            } else if (timerId == 679922L) {
                                APIAgent.getOrCreateInstance().applyDroidSetting(56);
                            } else if (timerId == 679925L) {
                                APIAgent.getOrCreateInstance().applyDroidSetting(57);
                            } else if (timerId == 679924L) {
                                APIAgent.getOrCreateInstance().applyDroidSetting(64);
                            } else if (timerId == 679927L) {
                                APIAgent.getOrCreateInstance().applyDroidSetting(41);
                            } else if (timerId == 679926L) {
                                notifyIdmTokenExpiry(APIAgent.getOrCreateInstance());
                                releaseWLOnTimerTasksDone();
                            } else if (timerId == 679929L) {
                                LocationReporting.LocationReportingHelper.getInstance().handleTrackingTimerExpiry();
                                releaseWLOnTimerTasksDone();
                            } else if (timerId == 679930L) {
                                LocationReporting.LocationReportingHelper.getInstance().handleIntervalTimerExpiry();
                                releaseWLOnTimerTasksDone();
                            } else if (timerId == 679934L) {
                                handleExtendedTimerExpiry();
                            } else if (timerId == 679931L) {
                                Logger.logInfo(LOG_TAG, "Received LOANWORKER_LOCAL_TIMER_ID");
                                LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance()
                                        .handleEvent(EnumPersonDownDetectionEvents.ENUM_EVENT_LONE_WORKER_INACTIVITY);
                            } else if (timerId == 679933L) {
                                Logger.logInfo(LOG_TAG, "Received PERSON_DOWN_INACTIVITY_TIMER_ID");
                                LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance()
                                        .handleEvent(EnumPersonDownDetectionEvents.ENUM_EVENT_PERSON_DOWN_INACTIVITY);
                            } else {
                                // Any other platform timer is handed to the native layer
                                JNIBridge.receivedAlarmEvent(timerId);
                            }
                        } else {
                            // The UI timer handler receives a JSON object such as {"id": 1001}.
                            // Any exception from building or delivering it is logged and
                            // swallowed, so the handler thread keeps processing messages.
                            try {
                                JSONObject dataObj = new JSONObject();
                                dataObj.put("id", timerId);
                                UIController.getInstance().getTimerHandler().notifyTimerExpired(dataObj);
                                // UI timer 1001 also applies setting 41, the same one timer 679927
                                // applies. This happens only when auto action is supported and
                                // enabled and the UI state machine is not busy.
                                if (timerId == 1001L && PoCMacro.autoActionSupported && GlobalSettingsAgent.autoActionEnabled
                                        && !UIEventStateMachine.getInstance().isBusy()) {
                                    APIAgent.getOrCreateInstance().applyDroidSetting(41);
                                }
                            } catch (Exception e) {
                                Logger.logInfo(LOG_TAG, "onPlatformExpiryCB Exception: " + e.getMessage());
                            }
                        }
                        break;
                    }

                    case ID_CALL_STATE_CBS_FALLBACK: {
                        boolean status = false;
                        int uiState = UIEventStateMachine.getInstance().getState();
                        // The DRX mode changes only in UI states 2 and 5. arg1 0 selects default
                        // and 1 selects reduced. Any other arg1 leaves status false, which is
                        // still reported when the DRX callback is enabled.
                        if (uiState == 2 || uiState == 5) {
                            if (msg.arg1 == 0) {
                                status = AppInitMgr.getInstance().changeDrxMode(EnumDRXType.ENUM_DEFAULT_MODE.getValue());
                            } else if (msg.arg1 == 1) {
                                status = AppInitMgr.getInstance().changeDrxMode(EnumDRXType.ENUM_REDUCED_MODE.getValue());
                            }
                            if (GlobalSettingsAgent.drxCallbackEnabled) {
                                UIController.getInstance().drxChangeCallback(status);
                            }
                        }
                        break;
                    }

                    case ID_SET_DRX_MODE:
                        // setDrxMode2 is called inside the log expression. Deleting or guarding
                        // this log line also drops the DRX change. arg1 carries the DRX value and
                        // arg2 the duration, passed through unchanged.
                        Logger.logInfo(LOG_TAG, "mPltEvntsHandler: ID_SET_DRX_MODE Start. drxvalue =" +
                                msg.arg1 + " duration =" + msg.arg2);
                        Logger.logInfo(LOG_TAG, "mPltEvntsHandler: ID_SET_DRX_MODE End. result ="
                                + AppInitMgr.getInstance().setDrxMode2(msg.arg1, msg.arg2));
                        break;

                    case ID_CELL_TOWER_UPDATION:
                        setCellLocation(APIAgent.this, (CellLocation) msg.obj);
                        // Drops the reference to the CellLocation once it has been applied.
                        msg.obj = null;
                        break;

                    case ID_PHONE_STATE_ENABLE:
                        // arg1 0 disables the flag; any other value enables it.
                        if (msg.arg1 == 0) {
                            applyFlag(APIAgent.this, false);
                        } else {
                            applyFlag(APIAgent.this, true);
                        }
                        break;

                    case ID_DB_COMPACTION:
                        Logger.logIfF3Enabled(LOG_TAG, "DB Compaction: No action taken");
                        break;

                    case ID_RESTART_UI_LOC_TIMER: {
                        Logger.logInfo(LOG_TAG, "ID_RESTART_UI_LOC_TIMER..");
                        APIAgent agent = APIAgent.this;
                        restartUiLocationTimer(agent, getLastEventTime(agent));
                        break;
                    }

                    // Raw codes 20 and 23 share the msg.what space with the ID_ constants, so a
                    // new constant must avoid them.
                    case 20:
                        processPendingAction();
                        break;

                    case ID_CELLULAR_UP:
                        // The bearer type is set before the pause, so readers of
                        // PtxIpAddressHolder already see cellular while the IP fetch waits.
                        PtxIpAddressHolder.getInstance().setBearerType(EnumBearerType.ENUM_NETWORK_BEARER_3G);
                        //now sleep for 1s and then start network hal connect
                        try {
                            Logger.logInfo(LOG_TAG, "In mPltEvntsHandler sleeping for 1 sec start");
                            // This sleep blocks the handler thread, so every queued message,
                            // alarms included, waits about one second. An interrupt is caught and
                            // logged, and the IP fetch still runs.
                            Thread.sleep(1000);
                            Logger.logInfo(LOG_TAG, "In mPltEvntsHandler sleeping for 1 sec end");
                        } catch (Exception exp) {
                            Logger.logInfo(LOG_TAG, "Exception in ID_CELLULAR_UP");
                        }
                        fetchIpAddress(EnumBearerType.ENUM_NETWORK_BEARER_3G);
                        refreshAudio(APIAgent.this);
                        break;

                    // The Wi-Fi path has no delay. A failure in setting the bearer, fetching the
                    // IP or refreshing audio is logged and the rest of the sequence is skipped.
                    case ID_WIFI_UP:
                        try {
                            PtxIpAddressHolder.getInstance().setBearerType(EnumBearerType.ENUM_NETWORK_BEARER_WIFI);
                            fetchIpAddress(EnumBearerType.ENUM_NETWORK_BEARER_WIFI);
                            refreshAudio(APIAgent.this);
                        } catch (Exception e) {
                            Logger.logInfo(LOG_TAG, "ID_WIFI_UP Exception" + e.getMessage());
                        }
                        break;

                    case 23:
                        processNetworkChange(APIAgent.this);
                        break;

                    default:
                        // Unmatched codes reach the default Handler implementation, which does
                        // nothing with them.
                        super.handleMessage(msg);
                        break;
                }
            }
        };
    }

    /**
     * Teardown runs only when context is set. Each receiver has its own try, because
     * unregisterReceiver throws for a receiver that is not registered and that must not skip the
     * ones after it.
     */
    public void unregisterFromBroadcasts() {
        try {
            Logger.logInfo(LOG_TAG, "--- unregisterFromBroadcasts ---");
            if (context != null) {
                if (!PoCMacro.heartbeatReceiverDisabled) {
                    AppInitMgr.getInstance().unregisterHeartbeatReceiver();
                }
                try {
                    //unregistering the telephonyManager callbacks
                    if (telephonyManager != null) {
                        // An exception from any of these calls skips the remaining telephony
                        // unregistrations in this block.
                        telephonyManager.unregisterTelephonyCallback(callStateCallback);
                        telephonyManager.unregisterTelephonyCallback(dataConnectionCallback);
                        telephonyManager.unregisterTelephonyCallback(phoneStateLocationCallback);
                        telephonyManager.unregisterTelephonyCallback(simStateCallback);
                        Logger.logInfo(LOG_TAG, "Unregister NetworkStateCallbackFor5G... ");
                        telephonyManager.unregisterTelephonyCallback(networkStateCallback);
                    }
                } catch (Exception e) {
                    Logger.logInfo(LOG_TAG, "Exception while unregister mTelephonyMgr : " + e.getMessage());
                }

                try {
                    // unregistering the receiver of phone event
                    if (phoneEventReceiver != null) {
                        context.unregisterReceiver(phoneEventReceiver);
                        Logger.logInfo(LOG_TAG, "unregistering from mPhoneEventReceiver");
                    }
                    // The field is cleared only when unregistering did not throw. After a failure
                    // it stays set, and the next call tries again.
                    phoneEventReceiver = null;
                } catch (Exception e) {
                    Logger.logInfo(LOG_TAG, "Exception while unregister mPhoneEventReceiver: " + e.getMessage());
                }

                try {
                    // unregister receiver of sms delivery listener
                    if (smsDeliveryReceiver != null) {
                        context.unregisterReceiver(smsDeliveryReceiver);
                        Logger.logInfo(LOG_TAG, "unregistering from mSmsDeliveryListener");
                    }
                    smsDeliveryReceiver = null;
                } catch (Exception e) {
                    Logger.logInfo(LOG_TAG, "Exception while unregister mSmsDeliveryListener: " + e.getMessage());
                }

                try {
                    // unregister listener for change phonetype
                    if (GlobalSettingsAgent.getInstance().deviceMode == 1) {
                        if (DeviceSpecificConfiguration.supportsPhoneTypeChange()) {
                            if (changePhoneTypeReceiver != null) {
                                context.unregisterReceiver(changePhoneTypeReceiver);
                                Logger.logInfo(LOG_TAG, "unregistering from mChangePhoneTypeReceiver");
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logInfo(LOG_TAG, "Exception while unregister mChangePhoneTypeReceiver: " + e.getMessage());
                }

                try {
                    if (batteryReceiver != null) {
                        context.unregisterReceiver(batteryReceiver);
                        // batteryReceiver is cleared only after a successful unregister.
                        batteryReceiver = null;
                        Logger.logInfo(LOG_TAG, "unregisterFromBroadcast batteryIntentReceiver unregistered..");
                    }
                } catch (Exception e) {
                    Logger.logInfo(LOG_TAG, "Exception while unregister batteryIntentReceiver: " + e.getMessage());
                }
                try {
                    // wifiStrengthReceiver, aeroplaneModeReceiver and localeChangeReceiver are
                    // final and never cleared. A second teardown unregisters them again, and the
                    // resulting exception is caught and logged.
                    if (wifiStrengthReceiver != null) {
                        context.unregisterReceiver(wifiStrengthReceiver);
                    }
                } catch (Exception e) {
                    Logger.logInfo(LOG_TAG, "Exception while unregister mWifiStrengthReceiver: " + e.getMessage());
                }


                try {
                    // unregister listener of bluetooth sco
                    if (scoReceiver != null) {
                        // audioRouting must be non-null here. If it is null, the catch skips
                        // unregistering scoReceiver and leaves the field set.
                        audioRouting.resetBtAudioConnectedLatch("startRoutingAudioToBt");
                        audioRouting.resetBtAudioConnectedLatch("startBluetoothSCO");
                        audioRouting.resetBtAudioDisconnectedLatch("stopRoutingAudioToBt");
                        audioRouting.resetBtAudioDisconnectedLatch("stopBluetoothSCO");
                        audioRouting.resetBtAudioDisconnectedLatchForGsm("DisconnectLatchForGsm");

                        context.unregisterReceiver(scoReceiver);
                        Logger.logInfo(LOG_TAG, "unregistering from scoReceiver");
                    }
                    scoReceiver = null;
                } catch (Exception e) {
                    Logger.logInfo(LOG_TAG, "Exception while unregister scoReceiver: " + e.getMessage());
                }

                try {
                    // unregister listener of aeroplaneModeListener
                    if (aeroplaneModeReceiver != null) {
                        context.unregisterReceiver(aeroplaneModeReceiver);
                        Logger.logInfo(LOG_TAG, "unregistering from mAeroplaneModeListener");
                    }
                } catch (Exception e) {
                    Logger.logInfo(LOG_TAG, "Exception while unregister mAeroplaneModeListener: " + e.getMessage());
                }
                try {
                    // unregister listener of ringerModeReceiver
                    if (AppInitMgr.getInstance().ringerModeReceiver != null) {
                        context.unregisterReceiver(AppInitMgr.getInstance().ringerModeReceiver);
                        Logger.logInfo(LOG_TAG, "unregistering from ringerModeReceiver");
                    }
                    AppInitMgr.getInstance().ringerModeReceiver = null;
                } catch (Exception e) {
                    Logger.logInfo(LOG_TAG, "Exception while unregister ringerModeReceiver: " + e.getMessage());
                }
                try {
                    if (DeviceSpecificConfiguration.supportsLocaleChange()) {
                        context.unregisterReceiver(localeChangeReceiver);
                    }
                } catch (Exception e) {
                    Logger.logInfo(LOG_TAG, "Exception while unregister localeChangeReceiver: " + e.getMessage());
                }
                // The communication device listener is unregistered only on API 34 and above.
                if (Build.VERSION.SDK_INT >= 34) {
                    PocCallAudioRoutingUtils.getInstance(context).unregisterCommunicationDeviceChangedListener();
                }
                // These helpers run outside the per-receiver tries. An exception in one skips the
                // rest, and the outer catch only logs it.
                unregisterWiFiNetworkEventCallback();
                unregisterLedDisplayReceiver();
                unregisterReceiversforNonDisplay2();
                unregisterRockerReceiver();
                unregisterLedKeyReceiver();
                unregisterDmReceiver();
                MultiSimManager.getInstance().unregisterDataSubIdCallback();
            }
        } catch (Exception e) {
            Logger.logInfo(LOG_TAG, e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Passing null clears currentActivity without touching activityStack. The Set ignores an
     * activity that is already present. activityStack must be initialized before the first call.
     */
    public void setActivity(Activity activity) {
        currentActivity = activity;
        if (activity != null) {
            Logger.logInfo(LOG_TAG, "setActivity: " + currentActivity);
            activityStack.add(currentActivity);
        }
        Logger.logInfo(LOG_TAG, "activityStack " + activityStack.size());
    }

    /**
     * Each call builds a new wake lock and replaces cpuWakeLock. A freshly created lock is never
     * held, so the check below always acquires it.
     */
    public void acquireScreenDimWakeLock() {
        try {
            powerManager2 = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            cpuWakeLock = powerManager2.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "pttapp:POC_SCREEN_DIM_WAKE_LOCK");
            setMusicVolumeToMax();
            if (cpuWakeLock != null && !cpuWakeLock.isHeld()) {
                cpuWakeLock.acquire();
                Logger.logInfo(LOG_TAG, "WAKE_LOCK_TAG pttapp:POC_SCREEN_DIM_WAKE_LOCK" +
                        " STATE: RELEASED Wakelock held state: " + cpuWakeLock.isHeld());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo(LOG_TAG, "aquireScreenDimWakeLock Exception");
        }
    }

    /**
     * A temporary partial wake lock keeps the CPU awake while alarms are rescheduled. It is
     * released on both the normal and the exception path. With context null nothing is
     * rescheduled.
     */
    public final void restartLocationAlarm2(long inactiveInterval) {
        if (context == null) {
            Logger.logInfo(LOG_TAG, "Context is null, return without restartAlarm ");
            return;
        }
        PowerManager powerMgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        PowerManager.WakeLock wakeLock = powerMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "pttapp:" + LOG_TAG);
        try {
            if ((null != wakeLock) && (false == wakeLock.isHeld())) {
                wakeLock.acquire();

            }

            // An interval of 0 skips the UI location alarm but is still passed to
            // locationPlugin3.restartAlarm.
            if (0 != inactiveInterval) {
                Logger.logInfo(LOG_TAG, "---------  locationAlarmTimeElapsed --- Restarted Location Update Timer :- " + inactiveInterval);
                setAlarmForUILocation(inactiveInterval);
            }
            locationPlugin3.restartAlarm(inactiveInterval);
            if (wakeLock != null) {
                wakeLock.release();
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }

    public void registerGpsReceiver() {
        try {
            // GPS provider changes are delivered to broadcastReceiver. A registration failure is
            // only logged.
            DroidApiManager.getInstance().registerReceiver(broadcastReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        } catch (Exception e) {
            Logger.logInfo(LOG_TAG, "---Exception gpsReceiver registerReceiver---" + e.getMessage());
        }
    }

    /**
     * Returns ENUM_NETWORK_BEARER_INVALID when the CDE interface is not available.
     */
    public final EnumBearerType getCurrentBearer() {
        IPocEngineManager pltAdo = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
        if (null != pltAdo) {
            return pltAdo.getBearerType();
        }
        return EnumBearerType.ENUM_NETWORK_BEARER_INVALID;

    }

    /**
     * The KAP and audio checks are independent, so one device can be both connected as KAP and
     * routed as a USB headset.
     */
    public void onUsbDeviceAttached(final Context context, UsbManager usbManager, UsbDevice usbDevice) {
        if (KapAccessoryUsbServer.isKapCapable(usbDevice)) {
            Logger.logInfo(LOG_TAG, "KAP capable");
            KapAccessoryUsbServer.getInstance(context).connect(usbManager, usbDevice);
        } else {
            Logger.logInfo(LOG_TAG, "Not KAP capable");
        }
        if (KapAccessoryUsbServer.isAudioCapable(usbDevice)) {
            Logger.logInfo(LOG_TAG, "Found Audio capable");
            // The headset is enabled before record routing is applied.
            audioRouting.enableUsbHeadset(true);
            PocCallAudioRoutingUtils.getInstance(DroidApiManager.getInstance()).audioRoutingForRecord();
        }

    }


}
