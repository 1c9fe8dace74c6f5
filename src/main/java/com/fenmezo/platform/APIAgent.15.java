package com.fenmezo.platform;
import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.TransportInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import androidx.core.content.ContextCompat;
import com.sylenor.apis.ISecondaryDisplayNotificationMgrObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.apis.ReadResourceFromThirdParty;
import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumForTimers;
import com.fenmezo.AppInitMgr;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.mcvideo.videosource.VideoSource;
import com.fenmezo.mcvideo.videosource.VideoSourceManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.dataholder.PoCAlert;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.ActivationTimeOutReceiver;
import com.fenmezo.ui.receivers.LedDisplayReceivers;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.test.doze.AppAlarmMgr;
import com.test.doze.DozeJavaTimer;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class APIAgent {
    private static final String cName = "com.fenmezo.platform.APIAgent";
    public static WiFiNetworkEventCallback wifiNetworkCallback = null;
    public Context context;
    public final String wifiSSID;
    public final String wifiBSSID;
    public final String wifiMACAddress;

    public TelephonyManager telephonyManager;
    public PowerManager powerManager;
    public int cellLac;

    public static boolean enabled = false;

    public Network activeNetwork;
    public class EmrgToneTimerTask extends TimerTask{
        private EmrgToneTimerTask() {}

        @Override
        public void run() {
            try {
                Logger.debug(cName, "EmrgToneTimerTask Expired...");
                CdeLifecycleManager.getInstance().onEmrgToneTimerExpired(true, true);
            } catch (Exception e) {
                Logger.debug(cName, "EmrgToneTimerTask :: EmrgToneTimerTask Exception...");
                e.printStackTrace();
            }
        }
    }

    public int getBatteryLevel2() {
        int level = 999;
        Logger.debug(cName, "getBatteryStatus()");
        if (context != null) {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = context.registerReceiver(null, ifilter);
            if (null == batteryStatus) {
                Logger.debug(cName, "getBatteryStatus() >> Sticky intent is null.");
                return level;
            }
            level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        }

        Logger.log(Logger.tagCplt, cName, Logger.tagPlt, "BATTERY_LEVEL = " + level);
        return level;
    }

    public void cancelCDEAlarm2(long msgId, EnumForTimers timerOwner) {
        Logger.debug(cName, "Entering cancelCDEAlarm");
        manageWakeLock2(1);
        try {
            if (PoCMacro.dozeModeEnabled) {
                AppAlarmMgr.getInstance().onCancelCdeAlarm(msgId, timerOwner);
            }
            else {
                cancelCDEAlarm3(msgId, timerOwner);
            }
            Logger.debug(cName, "Exiting cancelCDEAlarm");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Vector eventQueue;
    public boolean wifiEnabled;
    public boolean rapidCallDown;
    public boolean bluetoothConnected;
    public boolean cdmaDevice;
    public double altitude;
    public LedDisplayReceivers ledDisplayReceiver;
    public int batteryLevel;
    public Map cachedValues;
    public WifiManager wifiManager;
    public TimerTask alarmTimerTask;
    public final BroadcastReceiver primaryReceiver;
    public Timer airplaneTimer;
    public TimerTask airplaneTimerTask;

    public CountDownTimer countDownTimer;

    public CountDownTimer alertCountDownTimer;

    public BroadcastReceiver scoReceiver;
    public final BroadcastReceiver secondaryReceiver;
    public VPNNetworkCallback vpnNetworkCallback;

    public String webViewVersion;

    public Context getContext2() {
        return context;
    }

    public int getWifiStrength2() {
        int wifisignalStrength = 0;
        try {
            Logger.debug(cName, "----- getWifiStrength() -----");
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getOrCreateInstance().getContext2()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkCapabilities networkCapabilities =
                        connectivityManager.getNetworkCapabilities(getNetwork());
                if (networkCapabilities != null) {
                    TransportInfo t = networkCapabilities.getTransportInfo();
                    if (t != null && t instanceof WifiInfo) {
                        WifiInfo wifiinfo = ((WifiInfo)t);
                        int rssi = wifiinfo.getRssi();
                        // RSSI in dBm converted to ASU
                        wifisignalStrength = (rssi + 113) / 2;
                    } else {
                        wifisignalStrength = 0;
                    }
                } else {
                    wifisignalStrength = 0;
                }

            } else {
                wifisignalStrength = 0;
            }
            Logger.debug(cName, "----- getWifiStrength() >> Wifi signal strength in ASU = "+wifisignalStrength+" -----");
        }
        catch(Exception e) {
            Logger.debug(cName, "----- getWifiStrength() >> unable to get wifi signal ---");
            wifisignalStrength = 0;
        }
        return wifisignalStrength;
    }

    public String getLac2() {
        String locationAreaCode = "";
        try {
            if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT || telephonyManager.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN || telephonyManager.getSimState() == TelephonyManager.SIM_STATE_NOT_READY) {
                Logger.debug(cName, "getLAC: return due to no sim in device");
            } else if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Logger.debug(cName, "getLAC: Location Permission disabled.");
                    }
                }
                CellLocation location = telephonyManager.getCellLocation();
                if (location != null) {
                    int nwId  = ((CdmaCellLocation) location).getNetworkId();
                    if (nwId != -1) {
                        locationAreaCode = "" + nwId;
                    }
                }
                Logger.debug(cName, "getLAC: PHONE_TYPE_CDMA  LAC = " + locationAreaCode);
            } else {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Logger.debug(cName, "getLAC1: Location Permission disabled.");
                    }
                }
                List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
                if (cellInfoList != null && !cellInfoList.isEmpty()) {
                    for (CellInfo cellInfo : cellInfoList) {
                        if (cellInfo.isRegistered()) {
                            int lac = getCellAreaCode(cellInfo);
                            if(lac!=-1 && lac <= 65535){
                                locationAreaCode = String.valueOf(lac);
                            }
                            break;
                        }
                    }
                }
                Logger.debug(cName, "getLAC: PHONE_TYPE other than CDMA  LAC = " + locationAreaCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locationAreaCode;
    }

    public String getOperatorName() {
        if (telephonyManager != null) {
            Logger.debug(cName, "------- getOperatorName = " + telephonyManager.getNetworkOperatorName());
            return telephonyManager.getNetworkOperatorName();
        }
        Logger.debug(cName, "------- getNetworkOperatorName mTelephonyMgr is Null!!");
        return "NA";
    }

    public float getStoredAppVersionName() {
        float response = 0.0f;
        if (context != null) {
            SharedPreferences prefsPrivate = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
            response = prefsPrivate.getFloat("application.version.name", 0.0f);
            Logger.debug(cName, "storedAppVersionName: " + response);
        }

        return response;
    }

    public void sendAuthCodeRequest(long msgId, String uiData, String authData) {
        Logger.debug(cName, "sendAuthCodeReqInfo MessageId: " + msgId);
        bindProcessToDedicatedNetwork();
        Intent intent = new Intent(context, GlobalSettingsAgent.getAuthActivityClass());
        intent.putExtra("reqUriString", uiData);
        intent.putExtra("redirectUri", authData);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("AUTH_MSG_ID", msgId);
        context.startActivity(intent);
        UIController.getInstance().getLifeCycleReceiver().onAuthActivityStarted();
    }

    public String getWebViewVersion() {
        Logger.debug(cName, "getWebViewVersion: " + webViewVersion);

        if (webViewVersion == null) {
            try {
                webViewVersion = SettingsMgr.getInstance().getWebviewVersion();
            } catch (Exception e) {
                Logger.debug(cName, "Android System WebView is not found" + e.getMessage());
                webViewVersion = SettingsMgr.getInstance().getWebviewVersion();
            }
        }

        Logger.debug(cName, "getWebViewVersion: " + webViewVersion);
        return webViewVersion;

    }

    public void registerWiFiNetworkCallback() {
        try {
            Logger.debug(cName, "Called registerWiFiNetworkCallback");
            Context appContext = DroidApiManager.getAppContext();
            ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

            NetworkRequest networkRequest = builder.build();
            unregisterWiFiNetworkEventCallback();
            wifiNetworkCallback = new WiFiNetworkEventCallback();
            connectivityManager.requestNetwork(networkRequest, wifiNetworkCallback);
        }
        catch(Exception e) {
            Logger.debug(cName, "Exception registerWiFiNetworkCallback: "+e.getMessage());
        }
    }

    public void cancelEmergencyAlertAlarm () {
        Logger.debug(cName, "----- cancelEmergencyAlertAlarm called ----");
        if(PoCMacro.dozeModeEnabled) {
            AppAlarmMgr.getInstance().cancelCdeAlarm(23L, EnumForTimers.ENUM_TIMER_FROM_PLT) ;
            DozeJavaTimer.cancelTimers(23L, EnumForTimers.ENUM_TIMER_FROM_PLT.ordinal());
        }
        else {
            cancelEATimers();
        }
    }

    public boolean isNetworkUp2() {
        Logger.debug(cName, "isNetworkUp start");
        boolean result = false;
        try {
            GlobalSettingsAgent globalObj = GlobalSettingsAgent.getInstance();

            if (globalObj.validateNetwork  ||
                    globalObj.forceValidateNetwork  ||
                    (POCMisc.getInstance().isNwkRoamingStateEnabled() && globalObj.validateWhenRoaming &&
                            (globalObj.roamingDataMode == 1 || globalObj.roamingWifiMode == 1))) {
                return hasValidNetwork();
            } else if (DeviceSpecificConfiguration.isValidNetworkCheckRequired()) {
                return hasValidNetwork();
            } else if (globalObj.isBgcModeEnabled()){
                if(isWifiUp()){
                    return true;
                }
            }

            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            Network network = getDefaultNetwork();

            if (network == null) {
                return false;
            }

            NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(network);
            if(capabilities == null){
                return false;
            }

            if(hasNetworkCapability(capabilities, EnumNetworkTypes.NETWORK_TYPE_INET)){
                Logger.debug(cName, "---------isMobileDataUP(): Network TYPE_MOBILE State Connected--------");
                return true;
            }
        } catch (Exception e) {
            Logger.logException(cName, e);
        }
        Logger.debug(cName, "------ isNetworkUp()  -----true");
        return result;
    }

    public void notifyPendingAlertToSubLcd() {
        Logger.debug(cName," Pending Alert Notifying to sub-lcd ");

        PoCAlert pendingAlert = PoCAlertQueue.getInstance().getLastAlert();

        if(pendingAlert == null){
            return;
        }

        ISecondaryDisplayNotificationMgrObserver obsListenerSub = null;
        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null){
            obsListenerSub = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver();
        }

        switch (pendingAlert.getAlertType()) {
            case ENUM_INSTANT_PERSONAL_ALERT:
                GlobalSettingsAgent globalSettings = GlobalSettingsAgent.getInstance();
                if (!globalSettings.isAlertAllowed(getContext2())) {
                    return;
                }
                if (SettingsMgr.getInstance().getIpaTonePlayMode() == 1)
                    return;

                if (EmrgCallsManager.emrgState) {
                    return;
                }

                if (!PoCMacro.subLcdDisabled && obsListenerSub != null) {
                    obsListenerSub.onNoticeError(ReadResourceFromThirdParty.getInstance().getStringResource("str_ptt_alert_type"));
                }
                break;
            case ENUM_ALERT_TYPE_SM:
                if (SettingsMgr.getInstance().getIntSetting("smAlertMode", 0) == 3 || EmrgCallsManager.emrgState) {
                    return;
                }

                // Short messages are shown on the sub-LCD directly, without the notice below
                if (!PoCMacro.subLcdDisabled) {
                    if (obsListenerSub != null) {
                        APIAgent.getOrCreateInstance().putNotificationOnSubLCD(pendingAlert.getSummary(), pendingAlert.getDescription(), pendingAlert.getName());
                    }
                    return;
                }
                break;
            case ENUM_CALL_ALERT_TYPE_MISSED:
                if (!GlobalSettingsAgent.getInstance().isCallAlertAllowed(getContext2())) {
                    return;
                }

                if (SettingsMgr.getInstance().getMcaTonePlayMode() == 1) {
                    return;
                }

                if (EmrgCallsManager.emrgState) {
                    return;
                }

                if (!PoCMacro.subLcdDisabled && obsListenerSub != null){
                    obsListenerSub.onNoticeError(ReadResourceFromThirdParty.getInstance().getStringResource("str_ptt_missed_call_type"));
                }
                break;
            case ENUM_CALL_ALERT_TYPE_MCVIDEO:
                if (!GlobalSettingsAgent.getInstance().isCallAlertAllowed(getContext2())) {
                    return;
                }

                if (SettingsMgr.getInstance().getMcaTonePlayMode() == 1) {
                    return;
                }

                if (EmrgCallsManager.emrgState) {
                    return;
                }

                if (pendingAlert.getCallType() == EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL) {
                    if (!PoCMacro.subLcdDisabled && obsListenerSub != null){
                        obsListenerSub.onNoticeError(ReadResourceFromThirdParty.getInstance().getStringResource("str_video_missed_group_call_type"));
                    }
                } else {
                    if (!PoCMacro.subLcdDisabled && obsListenerSub != null){
                        obsListenerSub.onNoticeError(ReadResourceFromThirdParty.getInstance().getStringResource("str_video_missed_call_type"));
                    }
                }
                break;
            default:
                break;
        }
        if (!PoCMacro.subLcdDisabled && obsListenerSub != null) {
            obsListenerSub.onNoticeTapped(pendingAlert.getName());
        }
        if (pendingAlert.getCallType() == EnumCallType.ENUM_ADHOC_GROUP_CALL) {
            if (!PoCMacro.subLcdDisabled && obsListenerSub != null){
                obsListenerSub.onNoticeTapped(ReadResourceFromThirdParty.getInstance().getStringResource("str_quick_group_name"));
            }
        }
        if (pendingAlert.getCallType() == EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL) {
            if (!PoCMacro.subLcdDisabled && obsListenerSub != null){
                obsListenerSub.onNoticeTapped(ReadResourceFromThirdParty.getInstance().getStringResource("str_quick_video_group_name"));
            }
        }

        int iPendingNoticeShow = -1;
        if (!PoCMacro.subLcdDisabled && obsListenerSub != null) {
            obsListenerSub.setNoticeText("");
            obsListenerSub.showNoticeFooter("");
            obsListenerSub.onNoticeUpdate(ReadResourceFromThirdParty.getInstance().getStringResource("str_system_alert_dismiss"));
            iPendingNoticeShow = obsListenerSub.getNoticeStatus(2);
        }
        if(iPendingNoticeShow > -1) {
            GlobalSettingsAgent.noticeShown = true;
        }
    }

    public void registerBackCamera() {
        VideoSourceManager cHelper = VideoSourceManager.getInstance();
        cHelper.registerSource(new VideoSource("Back Camera", VideoSource.ConnectionState.CONNECTED));
    }

    public void playPreviewTone(long type, boolean shouldVibrate) {
        if (!PoCMacro.previewToneDisabled) {
            try {
                Logger.debug(this.getClass().getName(), "---playPreviewToneSelection-------" + type);
                if (shouldVibrate && GlobalSettingsAgent.getInstance().isPreviewToneEnabled() && !POCMisc.getInstance().isDeviceOnGsmCall() && type != 21L) {
                    try {
                        vibrateDevice(1000);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // Only message type 18 plays a tone, and not during a GSM call
                if (type != 18L || POCMisc.getInstance().isDeviceOnGsmCall()) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                if (type == 18L) {
                    if (enabled) {
                        Logger.debug(cName, "playTone. GCM tone is being played. Ignore");
                    }
                    enabled = true;
                }
                playTone(type);
            } catch (Exception ex2){
                try {
                    enabled = false;
                    Logger.debug(cName, "Exception in playTone." + ex2.getMessage());
                    ex2.printStackTrace();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void registerLedDisplayReceivers() {
        try {
            if (this.ledDisplayReceiver == null && context != null && AppInitMgr.initialized) {
                Logger.debug(cName, "----Entering registerReceiversforLedDisplay---");
                this.ledDisplayReceiver = new LedDisplayReceivers();
                IntentFilter intentFilter = new IntentFilter();

                intentFilter.addAction("com.mcx.intent.action.PTT_SETTINGS");
                intentFilter.addAction("com.mcx.intent.action.SEND_IPA");
                intentFilter.addAction("com.mcx.intent.action.CURRENT_SCREEN_INFO");
                intentFilter.addAction("com.mcx.intent.action.EMERGENCY_EXTRA");
                intentFilter.addAction("com.mcx.intent.action.COLLECT_PTT_LOGS");
                intentFilter.addAction("com.mcx.intent.action.PORTAL_CONFIG_INFO");
                intentFilter.addAction("com.mcx.intent.action.CONSOLE_LOGGING");
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(ledDisplayReceiver, intentFilter);
                } else {
                    context.registerReceiver(ledDisplayReceiver, intentFilter, Context.RECEIVER_EXPORTED);
                }
                Logger.debug(cName, "-------registerReceiversforLedDisplay registered.");
            }
        } catch (Exception e) {
            Logger.debug(cName, "----Exception while  registerReceiversforLedDisplay()---");
        }
    }

    public void setEmrgToneTimer2(int lifetime) {
        Logger.debug(cName, "setEmrgToneTimer()..." + lifetime);
        airplaneTimer = new Timer();
        airplaneTimerTask = new EmrgToneTimerTask();
        airplaneTimer.schedule(airplaneTimerTask, lifetime);
    }

    public void setAlarmForActivationTimeOut(){
        Logger.debug(cName, "----- setAlarmForActivationTimeOut called timeInMillisecond :- " );
        Intent intent = new Intent(context, ActivationTimeOutReceiver.class);
        intent.setAction("activation.timeout.alarm.receive");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService( Context.ALARM_SERVICE );
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, 900000 + SystemClock.elapsedRealtime(), pendingIntent);
    }
}
