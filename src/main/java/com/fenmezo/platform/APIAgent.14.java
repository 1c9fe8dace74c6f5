package com.fenmezo.platform;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.location.LocationManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import androidx.core.content.ContextCompat;

import com.sylenor.apis.ICCFGenericDerivedCallbackListener;
import com.sylenor.enums.EnumForTimers;
import com.fenmezo.api.EnumDeviceDensity;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.interfaces.IConstants;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.AwsDmReceiver;
import com.fenmezo.ui.receivers.LedDisplayReceivers;
import com.fenmezo.ui.util.GetCustomValues;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.test.doze.AppAlarmMgr;
import com.test.doze.DozeJavaTimer;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

public class APIAgent {

    private static final String TAG = "com.fenmezo.platform.APIAgent";
    private static final String PTT_CLIENT_SHARED_PREFS = "active_client";
    private static final String ENCRYPTED_SHARED_PREFS_APPEND_STR = "_preferences_new";

    public static APIAgent instance;
    public static boolean audioRoutingInUse = false;
    public static final Map callTypeMap = new HashMap<>();
    public long elapsedMs;
    public Handler handler;
    public boolean audioRouted;
    public final String appLabel;
    public final String clientLabel;
    public final String hostName;
    public final String keyAlias;
    public final String groupName;
    public final String endpointName;
    public final String deviceName;
    public final String locationLabel;
    public Context context;
    public DroidEventListener eventListener;
    public TelephonyManager telephonyManager;
    public LocationManager locationManager;
    public boolean firstNetUp;
    public boolean gsmCallDropped;
    public double altitude;
    public double accuracy;
    public int currentNetworkType;
    public AwsDmReceiver awsDmReceiverAlt;
    public LedDisplayReceivers ledDisplayReceiver2;
    public String endpointUrl;
    public String deviceId;
    public int stateValue;
    public PowerManager alternatePowerManager;
    public PowerManager.WakeLock cpuWakeLock2;
    public Timer alarmTimer;
    public List pendingList;
    public Map cachedValues;
    public Map audioFileParams;
    public boolean bluetoothConnected;
    public boolean hasDedicatedNetwork;
    public boolean satelliteMode;
    public Network wifiNetwork;
    public Network cellNetwork;
    public long lastEventTimeMs;
    public ExecutorService callbackExecutor;
    public BroadcastReceiver eventReceiver;
    public final BroadcastReceiver stateReceiver;
    public BroadcastReceiver statusReceiver;
    public BroadcastReceiver updateReceiver;
    public Timer toneTimer;
    public TimerTask toneTask;
    public long bootTimeoutMs;
    public CountDownTimer wakeLockTimer;
    public TimerTask airplaneTimerTask;
    public BroadcastReceiver actionReceiver;
    public CountDownTimer btDisconnectTimer;

    /**
     * Holds an asset's descriptor with its offset and length inside the APK. A player must use all
     * three, because the raw descriptor covers the whole package file.
     */
    public class AFDParameters {
        public AssetFileDescriptor assetDescriptor;
        public FileDescriptor fileDescriptor;
        public long startOffset;
        public long length;

        public AFDParameters(AssetFileDescriptor assetDescriptor1, FileDescriptor fileDescriptor1, long startOffset1, long length1) {
            assetDescriptor = assetDescriptor1;
            fileDescriptor = fileDescriptor1;
            startOffset = startOffset1;
            length = length1;
        }

        public FileDescriptor getFileDescriptor() {
            return fileDescriptor;
        }

        public long getStartOffset() {
            return startOffset;
        }

        public long getLength() {
            return length;
        }
    }

    public class ToneRepeatTask extends TimerTask {
        public long toneId;

        public ToneRepeatTask(long aToneId) {
            toneId = aToneId;
        }

        /**
         * Runs on the Timer thread. Each known tone id maps to one setting, and any other id does
         * nothing.
         */
        @Override
        public void run() {
            Logger.logInfo(TAG, "-------------On onToneTimerExpired------------" + toneId);

            if (toneId == 679922L) {
                applyDroidSetting(56);
            } else if (toneId == 679923L) {
                applyDroidSetting(55);
            } else if (toneId == 679924L) {
                applyDroidSetting(64);
            } else if (toneId == 679925L) {
                applyDroidSetting(57);
            } else if (toneId == 679927L) {
                applyDroidSetting(41);
            }
        }
    }

    public void createWakeLockTimer() {
        Logger.logInfo(TAG, "createWakeLockTimer Entry...");

        // Both the duration and the tick interval are bootTimeoutMs, so onTick does no real work
        // and only onFinish matters.
        wakeLockTimer = new CountDownTimer(bootTimeoutMs, bootTimeoutMs) {
            public void onTick(long millisUntilFinished) {
                // not needed to handle
            }

            // Releases only after bootTimeoutMs has passed with no new event since
            // lastEventTimeMs. Otherwise it re-arms for the time still left. With a 30000 ms
            // timeout and the last event 10000 ms ago, diff is 10000 and the next timer runs for
            // 20000. When wakeLockCount is 0 and an event was recent, nothing is re-armed.
            public void onFinish() {
                long currentTime = System.currentTimeMillis();
                long diff = currentTime - lastEventTimeMs;

                if (diff >= bootTimeoutMs) {
                    Logger.logInfo(TAG, "Release the WakeLock...");
                    GlobalSettingsAgent.getInstance().wakeLockCount = 0L;
                    manageWakeLock2(1);
                    // Restores the default window after a release, because the else branch below
                    // shrinks bootTimeoutMs in place.
                    bootTimeoutMs = 30000;
                    resetWakeLockTimer();
                } else if (GlobalSettingsAgent.getInstance().wakeLockCount >= 1) {
                    bootTimeoutMs = bootTimeoutMs - diff;
                    Logger.logInfo(TAG, "wakeLockTime is :==== " + bootTimeoutMs);
                    createWakeLockTimer();
                }
            }
        }.start();
    }

    public int getBatteryLevel() {
        int level = 0;
        Logger.logInfo(TAG, "getBatteryStatus()");

        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for this sticky broadcast returns the last battery intent
        // without registering anything.
        Intent batteryStatus = context.registerReceiver(null, ifilter);

        if (batteryStatus == null) {
            Logger.logInfo(TAG, "getBatteryStatus() >> Sticky intent is null.");
            return level;
        }

        // This is the raw EXTRA_LEVEL, not scaled by EXTRA_SCALE. 0 is returned when no sticky
        // intent exists.
        level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt, "BATTERY_LEVEL = " + level);

        return level;
    }

    public void playChannelTone2(final long toneId) {
        if (PoCMacro.disableChannelTones) {
            return;
        }

        // Tones 38, 70 and 66 play even when tone play is disabled in settings. Playback runs on
        // callbackExecutor, so this caller never blocks on it.
        if (!PoCMacro.honorTonePlaySetting || SettingsMgr.getInstance().isTonePlayEnabled() || toneId == 38L || toneId == 70L || toneId == 66L) {
            try {
                final long channelId = toneId;

                callbackExecutor.execute(new Runnable() {
                    public void run() {
                        Thread.currentThread().setName("Thread_PlayChannelTone" + toneId);
                        Logger.logInfo(TAG, "----executorService.execute():PlayChannelTones for channel id ?----" + channelId);
                        setElapsedTimeValue(APIAgent.this, toneId);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logInfo(TAG, "----Exception in PlayChannelTones for channel id ?----" + toneId);
            }
        } else {
            // When a tone is suppressed, the device vibrates for 1000 ms instead. This is skipped
            // during a GSM call and for tone 21.
            if (GlobalSettingsAgent.getInstance().isVibrateEnabled() && !POCMisc.getInstance().isDeviceOnGsmCall() && toneId != 21L) {
                try {
                    vibrateDevice(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setActiveClient(String activeClient) {
        // Does nothing without a context. apply() writes to disk asynchronously.
        if (context != null) {
            SharedPreferences prefs = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + ENCRYPTED_SHARED_PREFS_APPEND_STR);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(PTT_CLIENT_SHARED_PREFS, activeClient);
            editor.apply();
        }
    }

    /**
     * Drops the reference only; it does not call cancel() on a started CountDownTimer.
     */
    public void resetWakeLockTimer () {
        Logger.logInfo(TAG, "Reset the WakeLock Timer...");

        if (wakeLockTimer != null) {
            wakeLockTimer = null;
        }
    }

    public int getNetworkType2() {
        int networkType = 0;
        int n5GType = -1;

        try {

            // A missing permission is only logged. getDataNetworkType then throws
            // SecurityException, which is caught, and 0 is returned.
            int permissionCheck1 = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE);
            if (permissionCheck1 != PackageManager.PERMISSION_GRANTED) {
                Logger.logInfo(TAG, "Read Phone State Permission disabled.");
            }

            networkType = telephonyManager.getDataNetworkType();
            Logger.logInfo(TAG, "-----Start getNetworkType "+networkType);

            // A non-NR data type is replaced by the value POCMisc reports from the display
            // override, unless that value is still -1.
            if ((networkType != TelephonyManager.NETWORK_TYPE_NR) && (POCMisc.getInstance().getPlt5GNwkType() != n5GType)) {
                networkType = POCMisc.getInstance().getPlt5GNwkType();
                Logger.logInfo(TAG, "Network type returned by telephonyDisplayInfo.getOverrideNetworkType() is:=== " + networkType);
            }

            Logger.logInfo(TAG, "NetworkType is:=== " + networkType);

        } catch (Exception e) {
            Logger.logInfo(TAG, "Exception in getNetworkType()..."+e.getMessage());
            e.printStackTrace();
        }

        return networkType;
    }

    public String getSoundPath() {
        String audioFilesPath = null;

        // When custom value 3 is 0, the app's internal files directory is used, with a trailing
        // slash. Otherwise custom string 4 is used, and pttStoragePath is the fallback when that
        // is null.
        if (GetCustomValues.getInstance().getIntValue(3, context) == 0) {
            audioFilesPath = context.getFilesDir().getAbsolutePath() + "/";
        } else {
            audioFilesPath = GetCustomValues.getInstance().getStringValue(4, context);
        }

        if (audioFilesPath == null) {
            audioFilesPath = IConstants.pttStoragePath;
        }

        return audioFilesPath;
    }

    /**
     * postpone is in seconds. timeout * 1000 is int arithmetic, so postpone must stay below about
     * 2147483. A negative delay makes Timer.schedule throw, and that is caught and logged.
     */
    public void setToneAlarm3(long toneId, int postpone) {
        final long aToneId = toneId;
        int timeout = postpone;

        try {
            Logger.logInfo(TAG, "setToneAlarm() Start " + aToneId + " " + timeout);

            Logger.logInfo(TAG, "---setToneAlarm () called with Timer---");
            /* Kill the old one first */
            cancelToneTimer3(toneId);

            toneTimer = new Timer();

            toneTask = new ToneRepeatTask(toneId);
            toneTimer.schedule(toneTask, timeout * 1000);
        } catch (Exception e) {
            Logger.logWithDetail(TAG, "setToneAlarm () Error!", e.toString());
        }

    }

    public void stopLocationPlugin(LocationPlugin locationPlugin) {
        final LocationPlugin mLocationPlugin = locationPlugin;

        if (mLocationPlugin != null) {
            mLocationPlugin.requestInitialLocationUpdate2();
            mLocationPlugin.publishLocationToUi(false);
        }
    }

    public void setFirstNetUp(boolean value) {

        Logger.logInfo(TAG, "------------------- setFirstNetUp to -----------------" + value);

        firstNetUp = value;
    }

    /**
     * Only the four buckets from low to xhigh are mapped. Any other density, such as 480, returns
     * ENUM_DENSITY_UNKOWN, as does a null context.
     */
    public EnumDeviceDensity getDeviceScreenDensity2() {
        Logger.logInfo(TAG, "getDeviceScreenDensity() called");
        EnumDeviceDensity returndpi = EnumDeviceDensity.ENUM_DENSITY_UNKOWN;
        try {
            if (context != null) {
                int density = context.getResources().getDisplayMetrics().densityDpi;
                switch (density) {
                    case DisplayMetrics.DENSITY_LOW:
                        returndpi = EnumDeviceDensity.ENUM_DENSITY_LOW;
                        Logger.logInfo(TAG, "Density enum is ENUM_DENSITY_LOW");
                        break;

                    case DisplayMetrics.DENSITY_MEDIUM:
                        returndpi = EnumDeviceDensity.ENUM_DENSITY_MEDIUM;
                        Logger.logInfo(TAG, "Density enum is ENUM_DENSITY_MEDIUM");
                        break;

                    case DisplayMetrics.DENSITY_HIGH:
                        returndpi = EnumDeviceDensity.ENUM_DENSITY_HIGH;
                        Logger.logInfo(TAG, "Density enum is ENUM_DENSITY_HIGH");
                        break;

                    case DisplayMetrics.DENSITY_XHIGH:
                        returndpi = EnumDeviceDensity.ENUM_DENSITY_XHIGH;
                        Logger.logInfo(TAG, "Density enum is ENUM_DENSITY_XHIGH");
                        break;
                    default:
                        return returndpi;
                }
            }
        } catch (Exception e) {
            Logger.logInfo(TAG, "Error in getDeviceScreenDensity() : " + e);
        }
        return returndpi;
    }

    public void loadInCallTonesAssets() {

        Logger.logInfo(TAG, "------Entering LoadInCallTonesAssetsOnLogin------");
        try {
            int failed = 0;

            populateToneFileList();

            // Missing assets are counted and skipped. audioRouted is still set true when some or
            // all of them fail, and it is false only if the loop itself throws. Entries are keyed
            // by asset path, so a duplicate path overwrites the earlier one.
            Iterator toneData = pendingList.iterator();
            while (toneData.hasNext()) {
                AssetFileDescriptor assetFileDescriptor = null;
                long length = 0;
                long startOffset = 0;
                FileDescriptor fileDescriptor = null;

                String location = (String) toneData.next();

                try {
                    assetFileDescriptor = context.getAssets().openFd(location);
                    fileDescriptor = assetFileDescriptor.getFileDescriptor();
                    startOffset = assetFileDescriptor.getStartOffset();
                    length = assetFileDescriptor.getLength();

                    // The AssetFileDescriptor is kept in the map along with the raw descriptor,
                    // offset and length, and it is not closed here.
                    AFDParameters afdInfo = new AFDParameters(assetFileDescriptor, fileDescriptor, startOffset, length);
                    audioFileParams.put(location, afdInfo);
                } catch (IOException ioe) {
                    failed++;
                    Logger.logInfo(TAG, "File does not exists " + ioe.toString());
                }
            }
            audioRouted = true;
            Logger.logInfo(TAG, "------Exiting LoadInCallTonesAssetsOnLogin------ Successfully Loaded = " + audioFileParams.size() + " Failed = " + failed);
        } catch (Exception e) {
            audioRouted = false;
            Logger.logInfo(TAG, "Exception in loading Sounds from Assets" + e.toString());
        }
    }

    public void processWifiEvent() {

        try {

            Logger.logInfo(TAG, "Called processWifiEvent");

            setWifiStats();

            if (GlobalSettingsAgent.getInstance().isWifiEnabled()) {

                if ( getOrCreateInstance().isWifiUp()) {

                    // firstNetUp is cleared before the local broadcast, so the first-network-up
                    // broadcast goes out once per setFirstNetUp(true).
                    if (firstNetUp) {
                        if (context != null) {
                            Logger.logInfo(TAG, "--- First Time Network Up Broadcast ----");
                            firstNetUp = false;
                            Intent intent = new Intent();
                            intent.setAction("com.fenmezo.ui.action.first_time_network_up");
                            PocBroadcastManagerUtils.sendLocalBroadcast2(context, intent);

                        }
                        // when network come up for the firs time we should get the broadcast
                        Logger.logInfo(TAG, "---ACTION_APP_AUTO_START Broadcast from WiFiNetworkEventCallback----");
                        Intent autoStartIntent = new Intent();
                        autoStartIntent.setAction("com.fenmezo.ui.auto.start");
                        autoStartIntent.setPackage(context.getPackageName());
                        context.sendBroadcast(autoStartIntent);
                    }


                    // Event 34 reports Wi-Fi up and 35 reports Wi-Fi down. When Wi-Fi is disabled
                    // in settings, neither is sent.
                    eventListener.onEvent(34, -1L);
                    GlobalSettingsAgent.getInstance();
                    // PTX is moved to the default network only when that mode is on and no PTX
                    // network is already active.
                    if (GlobalSettingsAgent.isPtxOverDefaultNetwork && !GlobalSettingsAgent.getInstance().isPtxNetworkActive) {
                        Logger.logInfo(TAG, "Send PTX over Default Network...");
                        POCMisc.getInstance().setDefaultNetwork(null);
                        getOrCreateInstance().callDefNetworkUpForPtx2(true);
                    }

                } else {
                    eventListener.onEvent(35, -1L);
                }
            }
            Logger.logInfo(TAG, "END processWifiEvent");
        } catch (Exception e) {
            Logger.logInfo(TAG, "processWifiEvent Exception: " + e.getMessage());
        }
    }

    public void notifyOnAlarmTimerElapse(long timerElapsed, int intentPID, int originator) {

        int currentPID = android.os.Process.myPid();
        Logger.logInfo(TAG, "Entering notifyOnAlarmTimerElapse timer_id: " + timerElapsed + " currentPid: " + currentPID + " PID from intent: " + intentPID + "originator " + originator);

        // Alarms carry the PID of the process that set them, so a mismatch means the alarm was set
        // by an earlier process. On Android 13 and later, only the 679932 timer is still acted on
        // here, and only while the app is not initialised. Every other stale alarm is ignored.
        if (currentPID != intentPID) {
            Logger.logInfo(TAG, "Looks to be alarm set in the previous session, ignore: timer_id: " + timerElapsed + " intentPid: " + intentPID + " Current PID: " + currentPID);

            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                if ((timerElapsed == 679932L) && (!POCMisc.getInstance().isAppInit())) {
                    if (!checkPermissionRevokedExit(intentPID)) {
                        processFGSHeartBeatAlarm();
                    } else {
                        Logger.logInfo(TAG,"Looks to be app is stopped through FGS TaskManager So start the activity");
                        if (!PoCMacro.disableActivityRestart) {
                            if (UIController.getInstance().getGenericCallbackListener() != null) {
                                processFGSHeartBeatAlarm();
                                ICCFGenericDerivedCallbackListener iccfGenericDerivedCallbackListener =
                                        (ICCFGenericDerivedCallbackListener) UIController.getInstance().getGenericCallbackListener();
                                iccfGenericDerivedCallbackListener.launchActivity();
                            }
                        }
                    }
                }
            }
            return;
        }

        // For Other Alarms
        if (timerElapsed == 679932L) {
            processFGSHeartBeatAlarm();
            return;
        }

        if (PoCMacro.useAppAlarmMgr) {
            AppAlarmMgr.getInstance().clearHashmapEntry(timerElapsed,originator);
        }

        // Timer 999 goes to the handler as what 17 with the id in obj. All other timers go as what
        // 4 with timer_id and originator in a Bundle. With a null handler the notification is
        // dropped.
        if (timerElapsed != 999L) {

            if (handler != null) {
                Bundle data = new Bundle();

                Message msg = new Message();
                msg.what = 4;
                data.putLong("timer_id", timerElapsed);
                data.putInt("originator", originator);
                msg.setData(data);
                handler.sendMessage(msg);
            }
            Logger.logInfo(TAG, "Exiting notifyOnAlarmTimerElapse");
        } else {
            if (handler != null) {
                Message msg = new Message();
                msg.what = 17;
                msg.obj = timerElapsed;
                handler.sendMessage(msg);
            }
        }

    }

    public void callDefNetworkUpForPtx2(boolean isNetworkUp) {
        Logger.logInfo(TAG, "callDefNetworkUpForPtx() Entry..." + isNetworkUp);

        // handler must be non-null here. What 21 reports the default network down and 22 reports
        // it up.
        if (isNetworkUp == false) {
            Message msg = new Message();
            msg.what = 21;
            handler.sendMessage(msg);
        } else {

            Message msg = new Message();
            msg.what = 22;
            handler.sendMessage(msg);
        }
    }

    /**
     * Only timer ids 4, 33, 53 and 22 are special.
     */
    public boolean isSpecialTimer(long timerId) {
        boolean isSpecial = false;

        if (timerId == 4L) {
            isSpecial = true;
        } else if (timerId == 33L) {
            isSpecial = true;
        } else if (timerId == 53L) {
            isSpecial = true;
        } else if (timerId == 22L) {
            isSpecial = true;
        }

        return isSpecial;
    }

    public void acquireDoNotSleepWakeLock() {

        if (null == alternatePowerManager) {
            alternatePowerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        }
        if (null != alternatePowerManager) {
            Logger.logInfo(TAG, "sq80x pm not null");

            // The wake lock is created once and reused. Acquiring only when not held keeps its
            // reference count at one. It has no timeout, so it stays held until released
            // elsewhere.
            if (null == cpuWakeLock2) {
                cpuWakeLock2 = alternatePowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SQ80X-DoNotSleep:");
            }

            if (null != cpuWakeLock2) {
                if (!cpuWakeLock2.isHeld()) {
                    cpuWakeLock2.acquire();
                    Logger.logInfo(TAG, "sq80x pm wake lock held");
                } else {
                    Logger.logInfo(TAG, "sq80x wake lock already held");
                }
            } else {
                Logger.logInfo(TAG, "sq80x pm wakelock null even after initialization");
            }

        } else {
            Logger.logInfo(TAG, "sq80x pm null even after initialization");

        }
    }


    /**
     * With AppAlarmMgr, the timer is cancelled in both AppAlarmMgr and DozeJavaTimer, because
     * either may hold it.
     */
    public void cancelLocationUpdateAlarm2() {
        Logger.logInfo(TAG, "----- cancelLocationUpdateAlarm called ----");
        if (PoCMacro.useAppAlarmMgr) {
            AppAlarmMgr mObjAlarmMgr = AppAlarmMgr.getInstance();
            mObjAlarmMgr.cancelCdeAlarm(679911L, EnumForTimers.ENUM_TIMER_FROM_PLT);
            DozeJavaTimer.cancelTimers(679911L, EnumForTimers.ENUM_TIMER_FROM_PLT.ordinal());
        } else {
            cancelPrimaryTimers();
        }
    }

    public void startHeartBeatTimer () {
        Logger.logInfo(TAG,"Entering StartHeartBeatTimer");
        getOrCreateInstance().setAlarmForCDE(30000L, 679934L, EnumForTimers.ENUM_TIMER_FROM_PLT);
        Logger.logInfo(TAG,"Exiting StartHeartBeatTimer");
    }

    public void unregisterDmReceiver(){
        try {
            Logger.logInfo(TAG,"----Entering unregisterDMReceiver()---");
            // The field is cleared after unregistering, so a second call does nothing.
            // Unregistering a receiver that is not registered throws, and that is swallowed.
            if ((awsDmReceiverAlt != null) && (context != null)){
                Logger.logInfo(TAG, " UnRegistering DMReceiver.");
                context.unregisterReceiver(awsDmReceiverAlt);
                awsDmReceiverAlt = null;
                Logger.logInfo(TAG,"----Exiting unregisterDMReceiver()---");
            }
        } catch (Exception e) {
            Logger.logInfo(TAG,"----Exception while  unregisterDMReceiver()---");
        }
    }

    public void setAlarmForCDE(long timerId, long delay, EnumForTimers pJavaOrPlt) {
        Logger.logInfo(TAG,"Entering setAlarmForCDE");
        // The work is bracketed with manageWakeLock2(0) and manageWakeLock2(1), so the CPU stays
        // awake while the alarm is being set.
        manageWakeLock2(0);

        if (PoCMacro.useAppAlarmMgr) {
            AppAlarmMgr mObjAlarmMgr = AppAlarmMgr.getInstance();
            mObjAlarmMgr.setAlarmOrTimer(context, timerId, delay, pJavaOrPlt);
        }
        else {
            setCDEAlarm(timerId, delay,pJavaOrPlt);
        }
        getCellSignalLevelOr99();
        manageWakeLock2(1);
        Logger.logInfo(TAG,"Exiting setAlarmForCDE");
    }

    public boolean hasNetworkTransport(NetworkCapabilities networkCapabilities, EnumNetworkTypes networkType) {
        boolean hasTransport = false;
        try {
            Logger.logInfo(TAG, "hasNetworkTransport: networkType: " + networkType);
            if (networkCapabilities != null) {

                // Any type other than Wi-Fi, VPN or Ethernet is checked as cellular. Null
                // capabilities give false.
                switch (networkType) {
                    case NETWORK_TYPE_WIFI:
                        hasTransport = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                        break;
                    case NETWORK_TYPE_VPN:
                        hasTransport = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                        break;
                    case NETWORK_TYPE_ETHERNET:
                        hasTransport = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                        break;
                    default:
                        hasTransport = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                        break;
                }

                Logger.logInfo(TAG, "hasTransport: " + hasTransport);

            } else {
                Logger.logInfo(TAG, "Returning networkCapabilities is null");
            }
        } catch (Exception e) {
            Logger.logInfo(TAG, "hasTransport Exception:" + e.getMessage());
        }
        return hasTransport;
    }

    public int getCurrentNetworkType() {
        Logger.logInfo(TAG, " CurrentNetworkType := "+ currentNetworkType);

        return this.currentNetworkType;
    }

    public void resetAudioRouting3() {
        Logger.logInfo(TAG, "resetAudioRouting() called... " + audioRoutingInUse);
        if (!audioRoutingInUse) {
            // Uses the static instance's context, so instance must be set before this is called.
            // Routing is left alone while audioRoutingInUse is true.
            PocCallAudioRoutingUtils.getInstance(instance.context).resetAudioRouting2();
        }
    }

    /**
     * The server gives the period in seconds; it is converted to ms and the location update is
     * scheduled earlier than the full period. Any alarm already pending is cancelled first, so
     * only one is ever outstanding.
     */
    public void startLocationUpdateAlarm(long timeInSecsFromServer) {
        cancelLocationUpdateAlarm2();
        long mUserData = 0;
        elapsedMs = timeInSecsFromServer * 1000;
        final long timeInMilliSecsFromServer = elapsedMs;

        // Periods of 180 s or more fire 60 s early: 300 s gives 300000 ms and mUserData 240000. A
        // period of exactly 180000 ms takes this branch, not the next one.
        if (timeInMilliSecsFromServer >= 180000L) {
            mUserData = timeInMilliSecsFromServer - 60000L;
        } else if ((timeInMilliSecsFromServer >= 90000L) && (timeInMilliSecsFromServer <= 180000L)) {
            timeInSecsFromServer = elapsedMs / 1000;
            timeInSecsFromServer = timeInSecsFromServer * 2;
            timeInSecsFromServer = timeInSecsFromServer / 3;
            mUserData = (timeInMilliSecsFromServer - (timeInSecsFromServer * 1000));
        } else if ((timeInMilliSecsFromServer >= 0) && (timeInMilliSecsFromServer <= 89000)) {
            timeInSecsFromServer = elapsedMs / 1000;
            timeInSecsFromServer = timeInSecsFromServer / 3;
            mUserData = (timeInMilliSecsFromServer - (timeInSecsFromServer * 1000));
        }

        Logger.logInfo(TAG, "--------- startLocationUpdateAlarm ---  mUserData :- " + mUserData + " -- timeInMilliSecsFromServer :-- " + timeInMilliSecsFromServer );

        this.scheduleLocationUpdate(mUserData);
    }

    public final void dropGSMCallOnNonPriority() {
        try {
            Logger.logInfo(TAG, "----- Entering dropGSMCallOnNonPriority() ------");
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (telecomManager != null) {
                // endCall needs the ANSWER_PHONE_CALLS permission. Without it, SecurityException
                // is caught and logged. gsmCallDropped is only ever set true here.
                boolean endCall = telecomManager.endCall();
                if (endCall) {
                    gsmCallDropped = true;
                }
                Logger.logInfo(TAG, "-----tm.endCall() success ------" + endCall);
            }
            Logger.logInfo(TAG, "----- Leaving dropGSMCallOnNonPriority() ------");
        } catch (Exception e) {
            Logger.logInfo(TAG, "----- Exception dropGSMCallOnNonPriority() ------" + e.getMessage());
        }
    }

}
