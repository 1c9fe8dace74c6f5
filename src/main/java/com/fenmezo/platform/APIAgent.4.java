package com.fenmezo.platform;
import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Network;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.TelephonyManager;
import androidx.core.content.ContextCompat;
import com.sylenor.enums.EnumForTimers;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.audio.AudioChannelModeController;
import com.fenmezo.audio.Enum_BT_AUDIO_CONNECTION_STATES;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.persondownloneworker.PersonDownDetectionService;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.PTTRockerIntentReceiver;
import com.fenmezo.ui.receivers.WiredHeadsetplugReciever;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.test.doze.AppAlarmMgr;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class APIAgent {
    public static WiFiNetworkEventCallback wifiNetworkEventCallback = null;
    public static boolean globalFlag = false;
    public static boolean secondGlobalFlag = false;
    public static final Map globalMap = new HashMap<>();
    public PocCallAudioRoutingUtils audioRoutingUtils;
    public Handler handler;
    public final String primaryText;
    public final String secondaryText;
    public Context context;
    public TelephonyManager telephonyManager;
    public boolean featureEnabled;
    public SatelliteNetworkCallback satelliteNetworkCallback;
    public CBSNetworkCallBack cbsNetworkCallBack;
    public IMSNetworkCallback imsNetworkCallback;
    public DefaultNetworkCallbackPTX defaultNetworkCallback;
    public EthernetNetworkCallback ethernetNetworkCallback;
    public long lastToneType;
    public PTTRockerIntentReceiver rockerIntentReceiver;
    public String infoString;
    public LocationPlugin locationPlugin3;
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    public final int firstIntSetting;
    public final int secondIntSetting;
    public Timer uiLocationTimer;
    public TimerTask uiLocationTimerTask;
    public Timer resetDrxTimer;
    public TimerTask resetDrxTimerTask;
    public boolean toggleState;
    public VPNNetworkCallback vpnNetworkCallback;
    public BroadcastReceiver systemEventReceiver;
    public MediaPlayer tonePlayer;
    public Set itemSet;
    public final BroadcastReceiver eventReceiver;
    public Network activeNetwork;
    public long lastEventTime;
    public final BroadcastReceiver localeChangeReceiver;

    /**
     * Runs on the Timer's own thread 30 s after scheduling. It stops location updates, counts the
     * reset, then notifies through onDrxReset.
     */
    public class ResetDrxTask extends TimerTask {
        private ResetDrxTask() {}

        @Override
        public void run() {
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "--- On ResetDrxTask Expired calling unRegisterLocationListner() ---");
            APIAgent.this.setLocationListenerState(0);
            GlobalSettingsAgent.getInstance().drxResetCount += 1L;
            APIAgent.this.onDrxReset();
        }
    }

    /**
     * Only one DRX reset is kept pending: the Java timer path cancels the previous timer before
     * scheduling a new one. Doze-aware builds hand a 30000 ms request to the alarm manager instead
     * and return.
     */
    public void setAlarmToResetDrx() {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- setAlarmToResetDrx called timeInMillisecond :- for 5 seconds ");
        // Doze-aware builds use the alarm manager instead of a Java timer
        if (PoCMacro.USE_ALARM_MANAGER) {
            AppAlarmMgr.getInstance().setAlarmOrTimer(context, 30000L, 679916L, EnumForTimers.ENUM_TIMER_FROM_PLT);
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- Called setAlarmorTimer for-----679916");
            return;
        }
        cancelResetDrxTimer();
        resetDrxTimer = new Timer();
        resetDrxTimerTask = new ResetDrxTask();
        resetDrxTimer.schedule(resetDrxTimerTask, 30000L);
        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- setAlarmToCancelLocListner Java timer stated :- for 30000ms");
    }

    public String getIdentity() {
        return getIdentityString();
    }

    /**
     * Registers the shared system receiver for power-off, shutdown, camera-button and
     * airplane-mode broadcasts, plus the wired-headset receiver. A failure in any register call
     * stops the remaining registrations through the outer catch.
     */
    public final void registerSystemReceivers() {
        try {
            Context context = this.context;
            if (context != null) {
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt <= 33) {
                    context.registerReceiver(systemEventReceiver, new IntentFilter("com.htc.intent.action.QUICKBOOT_POWEROFF"));
                } else {
                    // From API 34 a runtime-registered receiver needs an export flag. 2 is
                    // Context.RECEIVER_EXPORTED, so these broadcasts are received from other apps.
                    context.registerReceiver(systemEventReceiver, new IntentFilter("com.htc.intent.action.QUICKBOOT_POWEROFF"), 2);
                }
                if (sdkInt <= 33) {
                    this.context.registerReceiver(systemEventReceiver, new IntentFilter("android.intent.action.QUICKBOOT_POWEROFF"));
                } else {
                    this.context.registerReceiver(systemEventReceiver, new IntentFilter("android.intent.action.QUICKBOOT_POWEROFF"), 2);
                }
                this.context.registerReceiver(systemEventReceiver, new IntentFilter("android.intent.action.ACTION_SHUTDOWN"));
                if (sdkInt <= 33) {
                    this.context.registerReceiver(systemEventReceiver, new IntentFilter("android.intent.action.CAMERA_BUTTON"));
                } else {
                    this.context.registerReceiver(systemEventReceiver, new IntentFilter("android.intent.action.CAMERA_BUTTON"), 2);
                }
                this.context.registerReceiver(systemEventReceiver, new IntentFilter("android.intent.action.AIRPLANE_MODE"));
                this.context.registerReceiver(WiredHeadsetplugReciever.getInstance(),
                        new IntentFilter("android.intent.action.HEADSET_PLUG"));
                try {
                    // The locale receiver is only registered when the device config asks for it. A
                    // failure here is logged and does not undo the receivers above.
                    if (DeviceSpecificConfiguration.isLocaleChangeReceiverRequired()) {
                        this.context.registerReceiver(localeChangeReceiver, new IntentFilter("android.intent.action.LOCALE_CHANGED"));
                        return;
                    }
                } catch (Exception e) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent",
                            "Exception while register localeChangeReceiver : " + e.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setActiveNetwork(Network activeNetwork) {
        this.activeNetwork = activeNetwork;
    }

    public void playDroidSetting(int tone) {
        try {
            // A setting tone plays only when droid settings are not muted and no GSM call is
            // active. It also needs ringing, or the always-play setting.
            if (!GlobalSettingsAgent.muteDroidSettings && !POCMisc.getInstance().isDeviceOnGsmCall()
                    && (GlobalSettingsAgent.isRinging() || GlobalSettingsAgent.alwaysPlayDroidSetting)) {
                DroidApiManager.getInstance().playSettingTone(tone);
                return;
            }
        } catch (Exception e) {
            Logger.logIfN1Enabled("com.fenmezo.platform.APIAgent", "Error!", e);
        }
    }

    /**
     * Returns the home MNC from preferences or the SIM. The default "000" is returned when the SIM
     * is not ready or the device is in no-SIM mode. A missing preference gives "".
     */
    public String getHomeMNC() {
        boolean fromPreferences = GlobalSettingsAgent.getInstance().isHomeNetworkFromPreferences();
        String mnc = "000";
        simLookup: {
            if (fromPreferences) {
                Context context = this.context;
                if (context != null) {
                    SharedPreferences preferences = ObscuredSharedPreferences.getPreferences(context,
                            this.context.getPackageName() + "_preferences_new");
                    if (preferences != null) {
                        try {
                            mnc = preferences.getString("home.mnc", "");
                        } catch (Exception e) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent",
                                    "Exception while getting MNC_HOME from shared preferences :" + e.getMessage());
                        }
                    }
                }
            } else {
                try {
                    if (!DeviceSpecificConfiguration.isSimCheckSkipped()) {
                        // 5 is TelephonyManager.SIM_STATE_READY
                        if (telephonyManager.getSimState() != 5) {
                            break simLookup;
                        }
                        GlobalSettingsAgent.getInstance();
                        if (GlobalSettingsAgent.isNoSimMode(this.context)) {
                            break simLookup;
                        }
                    }
                    // When the device config asks for it, "480" is used in place of the SIM value.
                    if (DeviceSpecificConfiguration.useDefaultHomeMnc()) {
                        mnc = "480";
                    } else {
                        String simOperator = telephonyManager.getSimOperator();
                        if (simOperator != null) {
                            // The first three digits are the MCC, the rest is the MNC
                            simOperator.substring(0, 3);
                            // The SIM operator is MCC followed by MNC: "310410" gives "410", and a
                            // 6-digit operator gives a 3-digit MNC.
                            mnc = simOperator.substring(3);
                        }
                    }
                } catch (Exception e) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "------- getHomeMNC Exception thrown = " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        Logger.logInfo("com.fenmezo.platform.APIAgent", "------- getHomeMNC=" + mnc);
        return mnc;
    }

    /**
     * The timer and task are cancelled and cleared separately, so either may be null.
     */
    public final void cancelUILocationTimers() {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "cancelUILocationTimers");
        Timer timer = uiLocationTimer;
        if (timer != null) {
            timer.cancel();
            uiLocationTimer = null;
        }
        TimerTask task = uiLocationTimerTask;
        if (task != null) {
            task.cancel();
            uiLocationTimerTask = null;
        }
    }

    public void notifyHandler() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(3);
        }
    }

    public void unregisterPTTRockerIntent() {
        try {
            if (DeviceSpecificConfiguration.isPttRockerIntentSupported()) {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "----Entering unregisterPTTRockerIntent()---");
                // Unregisters only when both the receiver and context are set. The exception from
                // unregistering a receiver that was never registered is caught and logged.
                if (rockerIntentReceiver != null && context != null) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", " UnRegistering rockerIntentReceiver.");
                    context.unregisterReceiver(rockerIntentReceiver);
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "----Exiting unregisterPTTRockerIntent()---");
                    return;
                }
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----Exception while  unregisterPTTRockerIntent()---");
        }
    }

    /**
     * Picks the wav asset for the tone type, routes audio to speaker, Bluetooth SCO or wired
     * headset, and plays it. Routing is checked in this order: speaker mode, Bluetooth with SCO
     * check, wired headset, plain Bluetooth, then the speaker-preferred fallback. Every exception
     * is caught and logged.
     */
    public final void playChannelToneTask(long toneType) {
        if (!PoCMacro.TONES_DISABLED) {
            // Error tone 37 vibrates here when error-tone vibration is on. In vibrate ringer mode
            // the check further down vibrates again, so the device can vibrate twice for one error
            // tone.
            if (toneType == 37L && GlobalSettingsAgent.getInstance().isErrorToneVibrationEnabled()
                    && !POCMisc.getInstance().isDeviceOnGsmCall()) {
                try {
                    vibrate(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The tone type is recorded before any asset or audio work, so it is updated even when
            // playback later fails.
            lastToneType = toneType;
            try {
                Logger.logInfo("com.fenmezo.platform.APIAgent",
                        "---playChannelToneTask :: ThreadID:---" + Thread.currentThread().getId());
                AudioManager audioManager = (AudioManager) context.getSystemService("audio");
                int ringerMode = audioManager.getRingerMode();
                int streamType = DeviceSpecificConfiguration.getToneStreamType(toneType);
                Logger.logInfo("com.fenmezo.platform.APIAgent", "--- playChannelToneTask ::lStreamType ---" + streamType);
                MediaPlayer player = new MediaPlayer();
                trackPlayer(player);
                player.reset();
                AssetFileDescriptor descriptor;
                if (toneType == 35L) {
                    descriptor = context.getAssets().openFd("mid_channel.wav");
                } else if (toneType == 36L) {
                    descriptor = context.getAssets().openFd("last_channel.wav");
                } else if (toneType == 34L) {
                    descriptor = context.getAssets().openFd("first_channel.wav");
                } else if (toneType == 37L) {
                    descriptor = context.getAssets().openFd("error.wav");
                } else {
                    descriptor = null;
                }
                long startOffset = descriptor.getStartOffset();
                long length = descriptor.getLength();
                player.setDataSource(descriptor.getFileDescriptor(), startOffset, length);
                float volume = GlobalSettingsAgent.getInstance().getToneVolumeLevel();
                Logger.logInfo("com.fenmezo.platform.APIAgent", "-----playChannelToneTask::toneVolumeLevel-----" + volume);
                // A stored tone volume of 0.0 means full volume (1.0), not mute.
                if (volume == 0.0F) {
                    volume = 1.0F;
                }
                EnumBluetoothHeadsetState state = DroidApiManager.getInstance().getBluetoothHeadsetState();
                EnumWiredHeadsetState state1 = DroidApiManager.getInstance().getWiredHeadsetState();
                // 2 is AudioManager.RINGER_MODE_NORMAL
                if (ringerMode == 2) {
                    player.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
                } else if (!isToneAllowedInSilentMode(toneType)) {
                    player.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
                }
                // A focus gain of 3 is AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, so other audio ducks
                // for the short tone instead of stopping. It uses the same legacy stream type as
                // the player.
                audioManager.requestAudioFocus(new AudioFocusRequest.Builder(3)
                        .setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build()).build());
                if (AudioChannelModeController.getInstance().isSpeakerMode()) {
                    if (POCMisc.getInstance().isDeviceOnGsmCall()) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent",
                                "-----playChannelToneTask::isDeviceOnCall-- retrun from here---" + POCMisc.getInstance().isDeviceOnGsmCall());
                        // In speaker mode during a GSM call, the method leaves before prepare and
                        // start, so no tone plays. The descriptor stays open on this path.
                        return;
                    }
                    audioRoutingUtils.setSpeakerphone(true);
                } else if (DeviceSpecificConfiguration.isBluetoothScoCheckRequired()
                        && state.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
                        && GlobalSettingsAgent.getInstance().isBluetoothAudioEnabled()) {
                    if (!audioRoutingUtils.isBluetoothScoOn()) {
                        audioRoutingUtils.startBluetoothSco();
                        try {
                            if (!DeviceSpecificConfiguration.isScoWaitDisabled() && AudioChannelModeController.getInstance().getBtAudioState()
                                    != Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_CONNECTED) {
                                // This await has no timeout, so the calling thread stays blocked
                                // until the SCO latch is counted down. It is skipped when the
                                // config disables the SCO wait or the Bluetooth audio state
                                // already reads connected.
                                audioRoutingUtils.getScoLatch().await();
                            }
                        } catch (InterruptedException e) {
                            Logger.logException("com.fenmezo.platform.APIAgent", e);
                        }
                    }
                } else if (state1.equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {
                    audioRoutingUtils.routeToWiredHeadset();
                    try {
                        // Playback starts 300 ms after the wired-headset route is applied.
                        Thread.sleep(300L);
                    } catch (InterruptedException e) {
                        Logger.logException("com.fenmezo.platform.APIAgent", e);
                    }
                } else if (state.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
                        && GlobalSettingsAgent.getInstance().isBluetoothAudioEnabled()) {
                    if (!audioRoutingUtils.isBluetoothScoOn()) {
                        audioRoutingUtils.startBluetoothSco();
                        try {
                            if (!DeviceSpecificConfiguration.isScoWaitDisabled()) {
                                // Unlike the SCO-check branch above, this one waits a fixed
                                // configured delay instead of the latch.
                                Thread.sleep(DeviceSpecificConfiguration.getScoConnectDelay());
                            }
                        } catch (InterruptedException e) {
                            Logger.logException("com.fenmezo.platform.APIAgent", e);
                        }
                    }
                } else if (POCMisc.getInstance().isSpeakerPreferred() && ringerMode == 2 || AudioChannelModeController.getInstance().isSpeakerMode()
                        && state.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_DISCONNECTED)) {
                    audioRoutingUtils.setSpeakerphone(true);
                }
                // 1 is AudioManager.RINGER_MODE_VIBRATE
                if (ringerMode == 1 && !POCMisc.getInstance().isDeviceOnGsmCall()) {
                    vibrate(1000);
                }
                Logger.logInfo("com.fenmezo.platform.APIAgent", "---playChannelToneTask::toneVolumeLevel---" + volume);
                player.setVolume(volume, volume);
                player.prepare();
                player.start();
                Logger.logInfo("com.fenmezo.platform.APIAgent", "---playChannelToneTask:: Played Tone-------" + toneType);
                Logger.logInfo("com.fenmezo.platform.APIAgent",
                        "---playChannelToneTask :: Played Tone------- ThreadID: " + Thread.currentThread().getId());
                descriptor.close();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logInfo("com.fenmezo.platform.APIAgent", "---playChannelToneTask:: Exception---" + e.getMessage());
            }
        }
    }

    /**
     * The result is true for status CHARGING or FULL, or always true when the device config forces
     * charging.
     */
    public boolean isBatteryCharging() {
        boolean charging = false;
        Logger.logInfo("com.fenmezo.platform.APIAgent", "isBatteryCharging()");
        IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        // Passing a null receiver registers nothing and returns the current sticky battery intent.
        Intent intent = context.registerReceiver(null, filter);
        if (intent == null) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "isBatteryCharging() >> Sticky intent is null.");
            return false;
        }
        int status = intent.getIntExtra("status", -1);
        boolean result = true;
        // 2 is BATTERY_STATUS_CHARGING, 5 is BATTERY_STATUS_FULL
        if (status == 2 || status == 5) {
            charging = true;
        }
        if (!DeviceSpecificConfiguration.isAlwaysCharging()) {
            result = charging;
        }
        Logger.logWithLevel(Logger.DEFAULT_LEVEL, "com.fenmezo.platform.APIAgent", Logger.DEFAULT_MODULE, "BATTERY_STATUS = " + status + " return : " + result);
        return result;
    }

    public String getIdentityCopy() {
        return getIdentityString();
    }

    /**
     * The player is reset and both alarms cancelled only while ringing with no active call.
     * Otherwise nothing changes.
     */
    public void resetTonePlayer() {
        ICallsManager manager = (ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
        if (GlobalSettingsAgent.isRinging() && !manager.isCallActive()) {
            MediaPlayer player = tonePlayer;
            if (player != null) {
                player.reset();
            }
            cancelAlarmOrTimer(679923L);
            cancelAlarmOrTimer(679925L);
        }
    }

    /**
     * Returns 0 when there is no telephony manager.
     */
    public int getTelephonyValue() {
        if (telephonyManager != null) {
            return readTelephonyValue();
        }
        return 0;
    }

    public void setUiLocationPlugin(LocationPlugin instance) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "setUILocationPluginInstance");
        this.locationPlugin3 = instance;
    }

    public void setClipBoardText(String text) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "Entering setClipBoardText() with text: " + text);
        // This uses the application context from DroidApiManager, not this.context, and logs the
        // text in full.
        Context context = DroidApiManager.getAppContext();
        if (context != null) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("label", text));
                return;
            }
            Logger.logInfo("com.fenmezo.platform.APIAgent", "ClipboardManager is null");
            return;
        }
        Logger.logInfo("com.fenmezo.platform.APIAgent", "Context is null");
    }

    public final void notifyPersonDownService() {
        PersonDownDetectionService service = GlobalSettingsAgent.getInstance().getPersonDownDetectionService();
        if (service != null) {
            service.refresh();
        }
    }

    public boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public Set getItemSet() {
        return itemSet;
    }

    /**
     * Returns the TAC of the last registered cell in the list as text. A registered cell that is
     * neither LTE nor NR gives "0". The result is "" when the cell list is null, no cell is
     * registered, or an exception occurs before a value is set.
     */
    public String getTAC() {
        String tacText = "";
        try {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getTAC() -----");
            // 0 is PERMISSION_GRANTED. Only the log depends on this check. The cell lookup still
            // runs and any SecurityException lands in the catch.
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0
                    && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "getTAC: Location Permission disabled.");
            }
            List<CellInfo> allCellInfo = telephonyManager.getAllCellInfo();
            if (allCellInfo == null) {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getTAC() >> CellInfoList is NULL; Aborting ----");
                return "";
            }
            Iterator<CellInfo> iterator = allCellInfo.iterator();
            tacText = "";
            while (iterator.hasNext()) {
                CellInfo info = iterator.next();
                if (info.isRegistered()) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "-------------- CellInfoLte -----------");
                    int tac;
                    if (info instanceof CellInfoLte) {
                        tac = ((CellInfoLte) info).getCellIdentity().getTac();
                    } else if (info instanceof CellInfoNr) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "-------------- CellInfoNr -----------");
                        tac = ((CellIdentityNr) ((CellInfoNr) info).getCellIdentity()).getTac();
                    } else {
                        tac = 0;
                    }
                    tacText = "" + String.valueOf(tac);
                    continue;
                }
                Logger.logInfo("com.fenmezo.platform.APIAgent", "-------------- CellInfoLte is not Registered -----------");
            }
            return tacText;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getTAC() >> Error in getting Tac-----");
            return tacText;
        }
    }

    /** Returns false when the given previous process was killed because its permissions were revoked. */
    public boolean checkHistoricalExitReason(int previousPid) {
        Context context = DroidApiManager.getAppContext();
        DroidApiManager.getAppContext();
        Iterator<ApplicationExitInfo> iterator = ((ActivityManager) context.getSystemService("activity"))
                .getHistoricalProcessExitReasons(null, previousPid, 0).iterator();
        boolean result = true;
        while (iterator.hasNext()) {
            ApplicationExitInfo info = iterator.next();
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    String.format("Crash reason: %d, description: %s", info.getReason(), info.getDescription()));
            Logger.logInfo("com.fenmezo.platform.APIAgent", String.format("Crash PID: %d", info.getPid()));
            Logger.logInfo("com.fenmezo.platform.APIAgent", "Prev PID:" + previousPid);
            try {
                // Both description and pid must match. A null description is skipped here instead
                // of throwing.
                if (info.getDescription() != null && info.getDescription().contains("permissions revoked")
                        && info.getPid() == previousPid) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "Crash PID:" + previousPid);
                    result = false;
                }
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.platform.APIAgent",
                        "---------------- Exception reason is null ---------" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * If routing throws, this returns the opposite of the requested state.
     */
    public boolean applyAudioRouting(boolean enable) {
        try {
            return audioRoutingUtils.applyRouting(enable);
        } catch (Exception e) {
            e.printStackTrace();
            return !enable;
        }
    }

    public String getIdentityValue() {
        return getIdentityString();
    }
}
