package com.fenmezo.platform;

import android.app.Activity;
import android.app.LocaleManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.TransportInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.LocaleList;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.text.format.DateFormat;

import androidx.annotation.RequiresApi;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;
import com.sylenor.enums.EnumAppScreenState;
import com.sylenor.enums.EnumForTimers;
import com.fenmezo.AppInitMgr;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.PTTRockerIntentReceiver;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.test.doze.AppAlarmMgr;
import java.io.FileDescriptor;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ExecutorService;

public class APIAgent {
    public static Activity currentActivity = null;
    public static NetworkCapabilities networkCapabilities = null;
    public static long sLastEventTime = -1L;
    public Handler handler;
    public Context context;
    public final String cLabel;
    public final String lLabel;
    public final String aLabel;
    public final String dLabel;
    public String audioPath;
    public final int firstTimeoutMs;
    public final String deviceId;
    public final String carrierName;
    public final String hostName;
    public final String endpointUrl;
    public final String appVersion2;
    public final String groupId;
    public String batteryLevelText;
    public String currentCarrier;
    public String currentCarrierName;
    public BroadcastReceiver gpsDataClearReceiver;
    public boolean airplaneMode;
    public boolean active2;
    public boolean gpsActive;
    public boolean isLocked;
    public boolean cdmaDevice;
    public boolean bluetoothConnected;
    public ExecutorService callbackExecutor;
    public PowerManager.WakeLock cpuWakeLock;
    public PowerManager.WakeLock cpuWakeLock2;
    public SimStateCallback simStateCallback;
    public CallStateCallback callStateCallback;
    public boolean dataConnected2;
    public List pendingList;
    public CountDownTimer countDownTimer;
    public LocationPlugin locationPlugin;
    public LocationPlugin locationPlugin2;
    public TelephonyManager telephonyManager;
    public HandlerThread handlerThread;
    public Vector eventQueue;
    public final BroadcastReceiver localeChangeReceiver;
    public Network wifiNetwork;
    public ExecutorService backgroundExecutor2;
    public boolean firstNetUp;
    public CBSNetworkCallBack cbsNetworkCallback;
    public PhoneStateLocationCallback phoneStateLocationCallback;
    public PTTRockerIntentReceiver pttRockerIntentReceiver;
    public Timer locationThresholdTimer;
    public TimerTask locationThresholdTask;
    public Timer pendingTimer;
    public TimerTask pendingTask;
    public Thread workerThread;
    public Timer scheduledTimer;
    public TimerTask scheduledTask;
    public final BroadcastReceiver alarmReceiver;
    public Timer delayTimer;

    /**
     * The knob connection state is stored in dataConnected2.
     */
    public void setRotaryKnobConnState(boolean knobConnectionState) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "setRotaryKnobAccessoryConnState: knobConnectionState: " + knobConnectionState);
        this.dataConnected2 = knobConnectionState;
    }

    /**
     * Returns false when the system setting cannot be read.
     */
    public boolean is24HourFormat() {
        boolean is24Hour = false;

        try {
            is24Hour = DateFormat.is24HourFormat(this.getContext2());
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", e.getMessage());
        }

        Logger.logInfo("com.fenmezo.platform.APIAgent", "24 hour format : " + is24Hour);
        return is24Hour;
    }

    /**
     * "NA" is returned only if the language lookup itself throws.
     */
    public String getCurrentLocale() {
        String locale = "NA";

        try {
            locale = this.getAppCurrentLanguage(true);
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", e.getMessage());
        }

        Logger.logInfo("com.fenmezo.platform.APIAgent", "Locale : " + locale);
        return locale;
    }

    /**
     * Does nothing when no handler exists. Message 23 carries no payload.
     */
    public void sendEmergencyAlertMessage() {
        Handler localHandler = this.handler;
        if (localHandler != null) {
            localHandler.sendEmptyMessage(23);
        }

    }

    /**
     * The field is cleared only when unregistering succeeds or the receiver was already null. If
     * unregisterReceiver throws, the reference is kept.
     */
    public void unregisterGpsDataClearReceiver() {
        try {
            if (this.gpsDataClearReceiver != null) {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "unRegistering gpsDataClearReceiver");
                this.context.unregisterReceiver(this.gpsDataClearReceiver);
            }
            this.gpsDataClearReceiver = null;
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----Exception while  unregisterGpsDataClearReceiver()---" + e.getMessage());
        }
    }

    public void stopLocationListening() {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "stopLocationListening");
        LocationPlugin plugin = this.locationPlugin2;
        if (plugin != null) {
            plugin.unRegisterLocationListener();
        }

    }

    /**
     * Gives "Android/" followed by the release string, for example "Android/14".
     */
    public String getBuildNumber() {
        try {
            String buildNumber = "Android" + "/" + Build.VERSION.RELEASE;
            Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------getBuildNumber-----------" + buildNumber);
            return buildNumber;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps the first 14 characters. Input shorter than 14 is returned unchanged via the catch,
     * and null input returns null.
     */
    public final String get14DigitImei(String bufferImei) {
        try {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "get14DigitImei() Get 14 Digit IMEI from 15 Digit.. IMEI");
            return bufferImei.substring(0, 14);
        } catch (Exception e) {
            e.printStackTrace();
            return bufferImei;
        }
    }

    /**
     * Only these five codes count as special.
     */
    public boolean isSpecialCode(long code) {
        return code == 41L || code == 51L || code == 52L || code == 55L || code == 57L;
    }

    /**
     * Always cancels the running repeat timer first. It is rescheduled only when the interval is
     * non-zero, the service mode is not 3, and the Droid API is not at once enabled, active and in
     * state 2.
     */
    public void resetNetworkLossAlarm() {
        try {
            cancelRepeatTimer2();
            if (SettingsMgr.getInstance().getAlarmInterval() != 0 && SettingsMgr.getInstance().getServiceMode() != 3
                    && (!DroidApiManager.getInstance().isEnabled() || !GlobalSettingsAgent.isDroidApiActive
                    || UIEventStateMachine.getInstance().getCurrentState() != 2)) {
                scheduleNetworkLossAlarm(SettingsMgr.getInstance().getAlarmInterval());
            }
        } catch (Exception e) {
            Logger.logError("com.fenmezo.platform.APIAgent", "Error!", e);
        }
    }

    public boolean isPocAppOnForeground() {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "-----isPocAppOnForeground(): IS_POC_APP_IN_FOREGROUND -----" + GlobalSettingsAgent.IS_POC_APP_IN_FOREGROUND);
        return GlobalSettingsAgent.IS_POC_APP_IN_FOREGROUND;
    }

    public String getActiveClient() {
        String activeClient = "";

        try {
            if (this.context != null) {
                // Returns "" when context is null, the key is absent or reading fails.
                SharedPreferences e = ObscuredSharedPreferences.getEncryptedPreferences(context,this.context.getPackageName()
                        + "_preferences_new");
                activeClient = e.getString("active_client", "");
                Logger.logInfo("com.fenmezo.platform.APIAgent", "getActiveClient: " + activeClient);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo("com.fenmezo.platform.APIAgent", "Exception while getting Active Client");
        }

        return activeClient;
    }

    /**
     * Returns 0 when context is null or no version is stored. If the preferences file already
     * exists, it is read through the obscured wrapper, otherwise through the encrypted one.
     */
    public long getStoredVersionNumberForUpgrade() {
        long storedNumber = 0L;
        if (this.context != null) {

            SharedPreferences settings;
            if (this.hasSharedPreferencesFile(getContext2())){
                settings = ObscuredSharedPreferences.getObscuredPreferences(this.context,context.getPackageName() + "_preferences_new",true);
            }else {
                settings = ObscuredSharedPreferences.getEncryptedPreferences(context,context.getPackageName()
                        + "_preferences_new");
            }

            storedNumber = settings.getLong("application.version.number", 0L);
            // A 0 from the long read is treated as absent, and the same key is then read as an
            // int.
            if (storedNumber == 0L) {
                storedNumber = (long) settings.getInt("application.version.number", 0);
            }
            Logger.logInfo("com.fenmezo.platform.APIAgent", "getStoredVersionNumberForUpgrade: " + storedNumber);
        }

        return storedNumber;
    }

    /**
     * Handles a cell location change. The first call after firstNetUp only seeds the platform
     * MCC/MNC and returns. Later calls send a roaming event to native code only when the MCC or
     * MNC differs from the stored values. Any exception is logged and the event is dropped.
     */
    public final void handleCellLocationChanged(CellLocation cellLocationLocal) {

        try {
            Logger.logInfo("com.fenmezo.platform.APIAgent","onCellLocationChanged()");
            if (cellLocationLocal != null) {
                String mcc = "";
                String newMnc = "";
                NetworkInfoHolder netInfoHolder = NetworkInfoHolder.getInstance();
                // The holder is refreshed on every change, including the ignored first one and the
                // fake roaming case, so its LAC, cell and ID fields stay current even when no
                // event is sent.
                netInfoHolder.setLac(getLac2());
                netInfoHolder.setMnc(getPsc2());
                netInfoHolder.setMcc(getTrackingAreaCode());
                netInfoHolder.setCellId(getNci2());
                netInfoHolder.refresh();
                netInfoHolder.setDeviceId(getCellId());
                netInfoHolder.setSubscriberId(getCellId());

                // firstNetUp must be cleared before returning, or every later change would also be
                // treated as the first.
                if (firstNetUp) {
                    firstNetUp = false;
                    Logger.logInfo("com.fenmezo.platform.APIAgent","Ignore First Location Change");
                    GlobalSettingsAgent.getInstance().setMccFromPlatform(getCurrentMcc());
                    GlobalSettingsAgent.getInstance().setMncFromPlatform(getCurrentMNC2());
                    return;
                }

                // With fake roaming on, the stored MCC/MNC are left alone so the real network
                // cannot override them.
                if(GlobalSettingsAgent.getInstance().isFakeRoamingEnabled()){
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "Ignoring Cell Location Change as Fake roaming is enabld");
                    return;
                }

                // MCC/MNC come from the operator string; on CDMA the SID/NID serve as fallback
                if (this.telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    String networkOperatorVal = telephonyManager.getNetworkOperator();
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "Value from getNetworkOperator = " + networkOperatorVal);
                    // An operator string such as "310260" splits into MCC "310" and MNC "260".
                    // With exactly 3 characters, the MNC is empty.
                    if (networkOperatorVal != null && !networkOperatorVal.isEmpty() && networkOperatorVal.length() >= 3) {
                        mcc = networkOperatorVal.substring(0, 3);
                        try {
                            newMnc = networkOperatorVal.substring(3);
                        } catch (IndexOutOfBoundsException e) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "IndexOutOfBoundsException in getNetworkOperator = " + e.toString());
                            if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                                int sidValue = ((CdmaCellLocation) cellLocationLocal).getSystemId();
                                if (sidValue != -1) {
                                    newMnc = String.valueOf(sidValue);
                                }
                            }
                        }
                    } else if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                        int sidValue = ((CdmaCellLocation) cellLocationLocal).getSystemId();
                        if (sidValue != -1) newMnc = String.valueOf(sidValue);
                        int nidValue = ((CdmaCellLocation) cellLocationLocal).getNetworkId();
                        if (nidValue != -1) mcc = String.valueOf(nidValue);
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "PHONE_TYPE_CDMA : SID NID values are = " + sidValue, nidValue);
                    }
                } else {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "SIM_STATE_NOT_READY");
                }
                // mcc and newMnc stay "" when the SIM is not ready, so that case is compared and
                // stored as an empty MCC/MNC pair.
                if (GlobalSettingsAgent.getInstance().getStoreMcc().equals(mcc) &&
                        GlobalSettingsAgent.getInstance().getMncFromPlatform().equals(newMnc)) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "Ignoring Cell Location Change as ther is no mcc/mnc change");
                } else {
                    GlobalSettingsAgent.getInstance().setMccFromPlatform(mcc);
                    GlobalSettingsAgent.getInstance().setMncFromPlatform(newMnc);
                    // Event payload is "mcc;mnc;lac;cellId", separated by semicolons.
                    final String roamingData = mcc + ";" + newMnc + ";" + getLac2() + ";" + getCellId();

                    // The native call runs on its own thread, so the telephony callback returns
                    // without waiting on JNI.
                    Thread thread = new Thread(new Runnable() {
                        public void run() {
                            Thread.currentThread().setName("roamingThread");
                            JNIBridge.receivedEventString(12,roamingData,"",-1L);
                        }
                    });
                    thread.start();
                }
            }
        }catch (Exception e){
            Logger.logStackTrace("com.fenmezo.platform.APIAgent",e);
        }

    }

    /**
     * Lookup order: the per-app locale list when DeviceSpecificConfiguration requires it (falling
     * back to the default locale if that list is empty), then the first system locale, then the
     * default. getFullName true gives a tag such as "en-US", false gives "en".
     */
    public String getAppCurrentLanguage(boolean getFullName) {
        String languageTag = null;
        try {
            Locale locale = null;
            LocaleListCompat localeList = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
            if (DeviceSpecificConfiguration.isLocaleActionRequired()) {
                LocaleManager localeManager = context.getSystemService(LocaleManager.class);
                LocaleList appLocales = localeManager.getApplicationLocales();
                if (!appLocales.isEmpty()) {
                    locale = appLocales.get(0);
                } else {
                    locale = Locale.getDefault();
                }
            } else if (!localeList.isEmpty()) {
                locale = localeList.get(0);
            } else {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "-------Locale List is empty so, using Locale.getDefault() 1 ------");
                locale = Locale.getDefault();
                Logger.logInfo("com.fenmezo.platform.APIAgent", "-------Locale.getDefault() value 1------" + locale);
            }

            if (locale != null) {
                if (getFullName) languageTag = locale.toLanguageTag();
                else languageTag = locale.getLanguage();
            }
        } catch (final Exception e) {
            // On failure only the language code is returned, even when getFullName asked for the
            // full tag.
            languageTag = Locale.getDefault().getLanguage();
            Logger.logInfo("com.fenmezo.platform.APIAgent", "-------Exception in getAppCurrentLanguage()------" + e.getMessage());
        }
        return languageTag;
    }

    /**
     * 180000 ms is 3 minutes. With the doze alarm enabled, only the alarm is set and no Java timer
     * is started.
     */
    public final void setAlarmToCancelLocListener() {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- setAlarmToCancelLocListner called timeInMillisecond :- for 3 minutes ");
        if (PoCMacro.USE_DOZE_ALARM) {
            AppAlarmMgr.getInstance().setAlarmOrTimer(context, 180000L, 679912L, EnumForTimers.ENUM_TIMER_FROM_PLT);
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- Called setAlarmorTimer for-----679912");
            return;
        }
        // Cancels any earlier threshold timer first, so at most one stays pending.
        cancelLocationThresholdTimer();
        locationThresholdTimer = new Timer();
        locationThresholdTask = new LocationThresholdTask();
        locationThresholdTimer.schedule(locationThresholdTask, 180000L);
        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- setAlarmToCancelLocListner Java timer stated :- for 3 minutes ");
    }

    public void setWifiNetwork(Network wifiNetwork) {
        this.wifiNetwork = wifiNetwork;
    }

    // yyMMddHHmmss followed by the time zone offset and the two suffix fields
    public String formatTimestamp(long timeMills) {
        try {
            String timeZoneOffset = this.getTimeZoneOffset(timeMills);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timeMills);
            StringBuffer buf = new StringBuffer();
            String yy = cal.get(Calendar.YEAR) + "";
            yy = yy.substring(2);
            buf.append(yy);
            int MM = cal.get(Calendar.MONTH) + 1;
            if (MM < 10) {
                buf.append("0" + MM);
            } else {
                buf.append(MM);
            }

            int DD = cal.get(Calendar.DAY_OF_MONTH);
            if (DD < 10) {
                buf.append("0" + DD);
            } else {
                buf.append(DD);
            }

            int hh = cal.get(Calendar.HOUR_OF_DAY);
            if (hh < 10) {
                buf.append("0" + hh);
            } else {
                buf.append(hh);
            }

            int mm = cal.get(Calendar.MINUTE);
            if (mm < 10) {
                buf.append("0" + mm);
            } else {
                buf.append(mm);
            }

            int ss = cal.get(Calendar.SECOND);
            if (ss < 10) {
                buf.append("0" + ss);
            } else {
                buf.append(ss);
            }

            buf.append(timeZoneOffset + this.audioPath + this.batteryLevelText);
            Logger.logInfo("com.fenmezo.platform.APIAgent", "--------- formattedTimeStamp ------- " + buf.toString());
            return buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void logSatelliteUnsupported(NetworkCapabilities nc) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "Device Android version < 16, satellite transport not supported");
    }

    /**
     * Android 14 and later require apps to state whether a runtime-registered receiver is
     * exported, so the flag is passed only above TIRAMISU. The receiver is registered as not
     * exported.
     */
    public void registerForAppAutoStart() {
        try {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "---registerForAppAutoStart() Broadcast----");
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.fenmezo.ui.auto.start");
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                this.context.registerReceiver(this.alarmReceiver, filter);
            } else {
                this.context.registerReceiver(this.alarmReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The state change is handed to backgroundExecutor2, so the caller never blocks. States other
     * than the four below are ignored. A rejected or failed submit is only logged.
     */
    public void informAppStateToCde(EnumAppScreenState state) {
        try{
            Logger.logInfo("com.fenmezo.platform.APIAgent", "informAppStateToCDE() called: " + state.name());
            EnumAppScreenState enumState = state;
            backgroundExecutor2.execute(new Runnable() {
                @Override
                public void run() {
                    // Each worker thread is renamed with the state it carries, so it can be told
                    // apart in logs.
                    Thread.currentThread().setName("UpdateAppStateToCDE_Thread_" + enumState.name());
                    switch (enumState) {
                        case ENUM_EVENT_APP_SCREEN_ON:
                            applyFlag(APIAgent.this,true);
                            break;
                        case ENUM_EVENT_APP_SCREEN_OFF:
                            applyFlag(APIAgent.this,false);
                            break;
                        case ENUM_EVENT_APP_FOREGROUND:
                            AppInitMgr.getInstance().notifyAppState(true);
                            break;
                        case ENUM_EVENT_APP_BACKGROUND:
                            AppInitMgr.getInstance().notifyAppState(false);
                            break;
                    }
                }
            });

        }catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----informAppStateToCDE Exception" + state.name() + ":"+ e.getMessage());
        }
    }

    /**
     * Returns 999 when Wi-Fi is off, the active network carries no WifiInfo, there is no BSSID, or
     * any call fails. Otherwise it returns the level computed with 5 buckets.
     */
    public int getWifiStrengthLevel() {
        int level = 999;
        try {

            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getWifiStrengthLevel() -----");
            WifiManager mgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (mgr.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                ConnectivityManager cm = (ConnectivityManager) getOrCreateInstance()
                        .getContext2()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkCapabilities caps = cm.getNetworkCapabilities(getNetwork());
                if (caps != null) {
                    TransportInfo transportInfo = caps.getTransportInfo();
                    if (transportInfo instanceof WifiInfo) {
                        WifiInfo wifiInfo = (WifiInfo) transportInfo;
                        // A null BSSID means no access point is associated, so the RSSI is not
                        // used.
                        if (wifiInfo.getBSSID() != null) {
                            level = getSignalLevel(mgr, wifiInfo.getRssi(), 5);
                        }
                    }
                }
            }
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getWifiStrengthLevel() >> Wifi signal strength in level = " + level + " -----");
            return level;
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getWifiStrengthLevel() >> unable to get wifi signal level ---");
        }
        return level;
    }

    public void cancelFgsHeartBeatAlarm() {
        try {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "cancelFGSHeartBeatAlarm");
            // Cancelled only on API 33 and later, and only when the move-to-background feature bit
            // is not set.
            if (!DeviceSpecificFeatureBitHandler.getInstance().isOnNewIntentMoveAppBg() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AppAlarmMgr.getInstance().cancelCdeAlarm(679932L, EnumForTimers.ENUM_TIMER_FROM_PLT);
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "cancelFGSHeartBeatAlarm exception: " + e.getMessage());
        }

    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so both references are cleared and
     * must be recreated before the next use.
     */
    public final void cancelTimers() {
        if(this.pendingTimer != null) {
            this.pendingTimer.cancel();
            this.pendingTimer = null;
        }

        if(this.pendingTask != null) {
            this.pendingTask.cancel();
            this.pendingTask = null;
        }

    }

    /**
     * Bundles an asset descriptor with its file descriptor, start offset and length, so the three
     * can be handed on together.
     */
    public class AFDParameters {
        public AssetFileDescriptor assetDescriptor;
        public long length;
        public long startOffset;
        public FileDescriptor fileDescriptor;

        public AFDParameters(AssetFileDescriptor assetDescriptor, FileDescriptor fd, long startOffset, long length) {
            this.assetDescriptor = assetDescriptor;
            this.fileDescriptor = fd;
            this.startOffset = startOffset;
            this.length = length;
        }

        public FileDescriptor getFileDescriptor() {
            return this.fileDescriptor;
        }

        public long getLength() {
            return this.length;
        }

        public long getStartOffset() {
            return this.startOffset;
        }
    }

    /**
     * Each timer task below bumps timerFiredCount before doing its work. That increment is a plain
     * read-modify-write, not an atomic one.
     */
    public class EmergenceyAlertTimerTask extends TimerTask {
        private EmergenceyAlertTimerTask() {
        }

        @Override
        public void run() {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "--- On EmergenceyAlertTimerTask Expired calling onEmergencyAlertTimerElapsed() ---");
            APIAgent.this.manageWakeLock2(0);

            GlobalSettingsAgent globalSettingsInstance = GlobalSettingsAgent.getInstance();
            globalSettingsInstance.timerFiredCount = globalSettingsInstance.timerFiredCount + 1L;
            APIAgent.this.sendEmergencyAlertMessage();
        }
    }


    public class LcationUpdateTask extends TimerTask {
        private LcationUpdateTask() {

        }

        @Override
        public void run() {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "--- On LcationUpdateTask Expired calling onLocationTimerElapsed() ---");
            APIAgent.this.manageWakeLock2(0);

            GlobalSettingsAgent globalSettingsInstance = GlobalSettingsAgent.getInstance();
            globalSettingsInstance.timerFiredCount = globalSettingsInstance.timerFiredCount + 1L;
            APIAgent.this.postUiRefresh();

        }
    }

    /**
     * When fired, stops the location plugin after the 3-minute threshold set by
     * setAlarmToCancelLocListener.
     */
    public class LocationThresholdTask extends TimerTask {
        private LocationThresholdTask() {
        }

        @Override
        public void run() {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "--- On LocationThresholdTask Expired calling unRegisterLocationListner() ---");
            APIAgent.this.manageWakeLock2(0);
            GlobalSettingsAgent globalSettingsInstance = GlobalSettingsAgent.getInstance();
            globalSettingsInstance.timerFiredCount = globalSettingsInstance.timerFiredCount + 1L;
            APIAgent.this.stopLocationPlugin();
        }
    }

    public class UILocationUpdateTask extends TimerTask {
        private UILocationUpdateTask() {
        }

        @Override
        public void run() {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "--- On UILocationUpdateTask Expired calling onUILocationTimerElapsed() ---");
            APIAgent.this.notifyUiHandler();
        }
    }

    @RequiresApi
    public class NetworkStateCallbackFor5G extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
        private NetworkStateCallbackFor5G() {
        }

        @Override
        public void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
            int typeForDisplay = telephonyDisplayInfo.getOverrideNetworkType();
            Logger.logInfo("com.fenmezo.platform.APIAgent", "NetworkStateCallbackFor5G :: onDisplayInfoChanged() :: getOverrideNetworkType is:=== " + typeForDisplay);

            // LTE Advanced Pro, NR NSA and NR Advanced are all reported as type 20. Every other
            // override type, including none, resets to -1.
            if (typeForDisplay == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_ADVANCED_PRO ||
                    typeForDisplay == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA ||
                    typeForDisplay == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED) {

                POCMisc.getInstance().setPlt5GNwkType(20);
            } else {
                POCMisc.getInstance().setPlt5GNwkType(-1);
            }
        }
    }

    @RequiresApi
    public class PhoneStateLocationCallback extends TelephonyCallback implements TelephonyCallback.CellLocationListener {
        @Override
        public void onCellLocationChanged(CellLocation location) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "PSL Entering onCellLocationChanged");
            try {
                // Waits 100 ms on the callback thread before forwarding. An interrupt is logged
                // and the location is still forwarded.
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                Logger.logStackTrace("com.fenmezo.platform.APIAgent", e);
            }

            // Message 9 carries the CellLocation as obj. It is dropped when no handler exists.
            if (APIAgent.getHandler(APIAgent.this) != null) {
                Message message = new Message();
                message.what = 9;
                message.obj = location;
                APIAgent.getHandler(APIAgent.this).sendMessage(message);
            }

        }
    }

    /**
     * Throws if telephonyManager has not been set.
     */
    public int getPhoneType() {
        return this.telephonyManager.getPhoneType();
    }
}
