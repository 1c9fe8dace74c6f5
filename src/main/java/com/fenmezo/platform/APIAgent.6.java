package com.fenmezo.platform;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Network;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.view.accessibility.AccessibilityManager;
import androidx.core.content.ContextCompat;
import com.sylenor.apis.ISecondaryDisplayNotificationMgrObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.apis.ReadResourceFromThirdParty;
import com.kn.jni.IP_family_e;
import com.kn.jni.KN_APP_STATE;
import com.kn.jni.KN_IP_PREFERENCE_E;
import com.fenmezo.AppInitMgr;
import com.fenmezo.MultimediaOpearations.MultimediaOpearations;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumBearerType;
import com.fenmezo.api.EnumPTTKeyFeatureEvent;
import com.fenmezo.api.EnumSettingsType;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.audio.BluetoothHeadsetHandler;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.LedDisplayReceivers;
import com.fenmezo.ui.receivers.SubLcdKeysReceivers;
import com.fenmezo.ui.util.AppEngOptionMgr;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;
import com.fenmezo.ui.util.PttKeyFeatureUtils;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

/**
 * Bridges the app to Android platform services. Fields are public and are shared across threads:
 * handler messages, timer callbacks and the talkback and tone threads all read and write them.
 */
public class APIAgent {

    private static final String TAG = "com.fenmezo.platform.APIAgent";
    public PocCallAudioRoutingUtils audioRouting;
    public Handler handler;
    public final String endpointUrl;
    public final String groupId;
    public Context context;
    public DroidEventListener eventListener;
    public TelephonyManager telephonyManager;
    public boolean firstNetUp;
    public boolean cdmaDevice;
    public boolean bluetoothConnected;
    public Thread toneThread;
    public long currentToneId;
    public long elapsedTime;
    public boolean isAutoStartPending;
    public double accuracy;
    public int currentNetworkType;
    public LedDisplayReceivers ledDisplayReceiver2;
    public String audioPath;
    public PowerManager powerManager2;
    public WifiManager.WifiLock wifiLock;
    public final int firstTimeoutMs;
    public final int configValue;
    public HandlerThread handlerThread2;
    public HandlerThread handlerThread3;

    // Active network obtained from WiFi/Cellular callbacks
    public Network activeNetwork;
    public TimerTask geoFenceTimerTask;
    public Timer timer;
    public ArrayList callHistory;
    public long bootTimeoutMs;
    public CountDownTimer wakeLockTimer;
    public SubLcdKeysReceivers subLcdKeysReceiver;
    public CountDownTimer countDownTimer;

    public Network getNetwork() {
        return activeNetwork;
    }

    /**
     * Call this once for each finished timer task. The shared pending count is decremented first,
     * and the wake lock is released only when it lands exactly on zero. An extra call drives the
     * count below zero, and the release branch is then skipped until the count returns to zero.
     */
    public void releaseWLOnTimerTasksDone() {
        Logger.logInfo(TAG, "releaseWLOnTimerTasksDone ENtry..." + GlobalSettingsAgent.getInstance().pendingTimerTaskCount);
        GlobalSettingsAgent.getInstance().pendingTimerTaskCount--;
        if (GlobalSettingsAgent.getInstance().pendingTimerTaskCount == 0) {
            manageWakeLock2(1);
            // 30000 ms, which is 30 s, for the next wake lock countdown.
            bootTimeoutMs = 30000L;
            // The old countdown is cancelled before resetWakeLockTimer, so two countdowns cannot
            // run at once.
            if (wakeLockTimer != null) {
                wakeLockTimer.cancel();
            }
            resetWakeLockTimer();
        }
        Logger.logInfo(TAG, "releaseWLOnTimerTasksDone ENtry...");
    }

    /**
     * Type 18 is a message alert and type 19 is a geofence alert; any other type returns false.
     * With a Bluetooth or wired headset connected, the ringer mode is ignored, and the result is
     * true only when that alert's setting is enabled. Without a headset, silent or vibrate mode
     * overrides the setting to false.
     */
    public final boolean shouldGCMAlertAudioPlay2(int type) {
        try {
            EnumBluetoothHeadsetState bluetoothState = DroidApiManager.getInstance().getBluetoothHeadsetState2();
            EnumWiredHeadsetState wiredHeadSetState = DroidApiManager.getInstance().getWiredHeadsetState();

            if (type == 18) // message alert type
            {
                if (bluetoothState.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)) {

                    if (SettingsMgr.getInstance().isGcmAudioAlertEnabled(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT) == true) {
                        return true;
                    }
                } else if (wiredHeadSetState.equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {

                    if (SettingsMgr.getInstance().isGcmAudioAlertEnabled(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT) == true) {
                        return true;
                    }
                } else {
                    //checking the user notification settings
                    boolean userSetting = SettingsMgr.getInstance().isGcmAudioAlertEnabled(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT);

                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager != null) {
                        switch (audioManager.getRingerMode()) {
                            case AudioManager.RINGER_MODE_NORMAL:
                                //Normal Mode. So Return user setting
                                return userSetting;
                            case AudioManager.RINGER_MODE_SILENT:
                            case AudioManager.RINGER_MODE_VIBRATE:
                                Logger.logInfo(TAG, "---------Device is in Silent/Vibrate mode---------");
                                return false;

                        }
                    }
                    // Reached when there is no AudioManager or the ringer mode is none of the
                    // three known ones; the user setting then decides.
                    return userSetting;
                }
            } else if (type == 19) // geo fencing  alert
            {
                if (bluetoothState.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)) {
                    if (SettingsMgr.getInstance().isGcmAudioAlertEnabled(EnumSettingsType.ENUM_SETTINGS_GEOFENCE_ALERT) == true) {
                        return true;
                    }
                } else if (wiredHeadSetState.equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {
                    if (SettingsMgr.getInstance().isGcmAudioAlertEnabled(EnumSettingsType.ENUM_SETTINGS_GEOFENCE_ALERT) == true) {
                        return true;
                    }
                } else {
                    //checking the user notification settings
                    boolean userSetting = SettingsMgr.getInstance().isGcmAudioAlertEnabled(EnumSettingsType.ENUM_SETTINGS_GEOFENCE_ALERT);

                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager != null) {
                        switch (audioManager.getRingerMode()) {
                            case AudioManager.RINGER_MODE_NORMAL:
                                //Normal Mode. So Return user setting
                                return userSetting;
                            case AudioManager.RINGER_MODE_SILENT:
                            case AudioManager.RINGER_MODE_VIBRATE:
                                Logger.logInfo(TAG, "---------Device is in Silent/Vibrate mode---------");
                                return false;
                        }
                    }
                    return userSetting;
                }
            }
        } catch (Exception ex) {
            Logger.logInfo(TAG, "---------shouldGCMAlertAudioPlay() exception ---------" + ex.getMessage());
            // Any failure while reading headset state or settings yields true, so the alert plays
            // rather than being dropped.
            return true;
        }
        // Reached for unknown types, and when a headset is connected but that alert type is
        // disabled.
        return false;
    }


    /**
     * Returns "1" when the screen is on and "0" otherwise.
     */
    public String getScreenStateFlag() {
        String val = "0";
        if (GlobalSettingsAgent.getInstance().isScreenOn()) {
            val = "1";
        } else {
            val = "0";
        }
        return val;
    }

    /**
     * Returns null when the engine interface is absent or getToken throws.
     */
    public String getPocEngineString() {
        String res = null;
        try {

            IPocEngineManager pocEngineMgr = ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE));
            if (null != pocEngineMgr)
                res = pocEngineMgr.getToken();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * The lookup runs on a new thread, so this returns before the result is known. The result
     * reaches the UI only through setTalkBackEnabled.
     */
    public void getTalkBackState() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                Thread.currentThread().setName("getTalkBackState Thread");
                final AccessibilityManager accessibilityManager = (AccessibilityManager) getContext2().getSystemService(Context.ACCESSIBILITY_SERVICE);
                final boolean isEnabled = accessibilityManager.isTouchExplorationEnabled();
                Logger.logInfo(TAG, "Accessibility manager isEnabled? " + isEnabled);
                if (isEnabled) {
                    Logger.logInfo(TAG, "Accessibility manager isEnabled? " + isEnabled);
                    UIController.getInstance().getGenericCallbackReceiver().setTalkBackEnabled(true);
                } else {
                    UIController.getInstance().getGenericCallbackReceiver().setTalkBackEnabled(false);
                    Logger.logInfo(TAG, "Accessibility manager Automation CATO? " + isEnabled);
                    // When the CATO code option is set, talkback is reported as enabled even with
                    // touch exploration off.
                    if (AppEngOptionMgr.getInstance().getCatoCode()) {
                        UIController.getInstance().getGenericCallbackReceiver().setTalkBackEnabled(AppEngOptionMgr.getInstance().getCatoCode());
                    }
                }

            }
        });

        thread.start();
    }



    /**
     * Pushes up to three texts to the secondary display observer; null or empty texts are skipped.
     * Nothing happens during an emergency.
     */
    public void putNotificationOnSubLCD(String str1, String str2, String str3) {
        Logger.logInfo(TAG, " ------------ putNotificationOnSubLCD ---str1---" + str1 + "---str2---" + str2 + "---str3---" + str3);

        int ret = 0;

        if (EmrgCallsManager.emrgState) {
            Logger.logInfo(TAG, " returning from putNotificationOnSubLCD since user in emergency state");
            return;

        }

        ISecondaryDisplayNotificationMgrObserver secDisplayNotificationMgrObserver = null;

        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
            secDisplayNotificationMgrObserver = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver();

        }

        if (str1 != null && 0 != str1.length() && !PoCMacro.secondaryDisplayDisabled) {
            if (secDisplayNotificationMgrObserver != null) {
                secDisplayNotificationMgrObserver.onNoticeError(str1);
            }
        }

        if (str2 != null && 0 != str2.length() && !PoCMacro.secondaryDisplayDisabled) {
            if (secDisplayNotificationMgrObserver != null) {
                secDisplayNotificationMgrObserver.onNoticeTapped(str2);
            }
        }

        if (str3 != null && 0 != str3.length() && !PoCMacro.secondaryDisplayDisabled) {
            if (secDisplayNotificationMgrObserver != null) {
                secDisplayNotificationMgrObserver.setNoticeText(str3);

            }

        }

        // The footer and the dismiss text are sent whenever an observer exists, even when the
        // secondary display is disabled.
        if (secDisplayNotificationMgrObserver != null) {
            secDisplayNotificationMgrObserver.showNoticeFooter("");
            secDisplayNotificationMgrObserver.onNoticeUpdate(ReadResourceFromThirdParty.getInstance().getString2("str_system_alert_dismiss"));
        }

        if (!PoCMacro.secondaryDisplayDisabled) {
            if (secDisplayNotificationMgrObserver != null) {
                ret = secDisplayNotificationMgrObserver.getNoticeStatus(2);
            }
        }

        // ret starts at 0. So with no observer, or with the display disabled, the shown flag is
        // still set, because 0 > -1. Only a negative status from getNoticeStatus(2) leaves the
        // flag unchanged.
        if (ret > -1) {
            GlobalSettingsAgent.subLcdNotificationShown = true;
        }
    }

    public void callNetworkDown() {
        // Without a listener the event is dropped silently.
        if (null == eventListener) return;
        Logger.logInfo(TAG, "Entering callNetworkDown...");
        eventListener.onEvent(7, -1L);
    }

    /**
     * Returns the network ID as a decimal string. An unknown NID (-1), a non-CDMA phone, a missing
     * location and any exception all end as "000". A missing stored key gives the empty default,
     * which is not mapped to "000".
     */
    public String getHomeNID2() {
        Logger.logInfo(TAG, "--------------Entering getHomeNID-----------");
        int nid = 0;
        String ret = "0";
        if (GlobalSettingsAgent.getInstance().useStoredHomeNid()) {

            if (context != null) {
                SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
                if (preferences != null) {
                    try {
                        ret = preferences.getString("home.nid", "");
                    } catch (Exception e) {
                        ret = "0";
                        Logger.logInfo(TAG, "Exception in getHomeNID while fetching from shared preferences: " + e.getMessage());
                    }
                }
            }

        } else {
            try {

                if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                    Logger.logInfo(TAG, "--------------CDMA Device -----------");

                    // The permission check only logs. getCellLocation is still called, and a
                    // resulting SecurityException falls into the catch and yields "000".
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Logger.logInfo(TAG, "----- getHomeNID() >> Location Permission disabled. ----");
                    }

                    CdmaCellLocation cdmaLocation = (CdmaCellLocation) telephonyManager.getCellLocation();
                    if (cdmaLocation != null) {
                        nid = cdmaLocation.getNetworkId();
                        if (nid == -1) {
                            ret = "0";
                        } else {
                            ret = String.valueOf(nid);
                        }
                    }

                }

            } catch (Exception e) {
                ret = "000";
                Logger.logInfo(TAG, "------- getHomeNID Exception thrown = " + e.getMessage());

                e.printStackTrace();
            }
        }
        // A zero result is normalized to "000" here, on both the stored and the live path.
        if (ret.equals("0"))
            ret = "000";
        Logger.logInfo(TAG, "--------------getHomeNID-----------" + ret);

        return ret;
    }

    /**
     * send IPaddress of ptx to CBL.
     */
    public final void setIPAddressToCbl() {
        try {
            Logger.logInfo(TAG, "setIPAddressToCbl Entering ");
            String IpAddress = "";
            if (PtxIpAddressHolder.getInstance().getActiveBearer() == EnumBearerType.ENUM_NETWORK_BEARER_3G) {
                if (PtxIpAddressHolder.getInstance().getCellularIpPref() == KN_IP_PREFERENCE_E.KN_IP_PREF_IPV6) {
                    IpAddress = PtxIpAddressHolder.getInstance().getCellularIpv6Address();
                    MultimediaOpearations.getInstance().setIpFamily(IP_family_e.IPV6_CLASS);
                } else {
                    IpAddress = PtxIpAddressHolder.getInstance().getCellularIpv4Address();
                    MultimediaOpearations.getInstance().setIpFamily(IP_family_e.IPV4_CLASS);
                }
            } else {
                if (PtxIpAddressHolder.getInstance().getWifiIpPref() == KN_IP_PREFERENCE_E.KN_IP_PREF_IPV6) {
                    IpAddress = PtxIpAddressHolder.getInstance().getWifiIpv6Address();
                    MultimediaOpearations.getInstance().setIpFamily(IP_family_e.IPV6_CLASS);
                } else {
                    IpAddress = PtxIpAddressHolder.getInstance().getWifiIpv4Address();
                    MultimediaOpearations.getInstance().setIpFamily(IP_family_e.IPV4_CLASS);
                }
            }
            MultimediaOpearations.getInstance().setIpAddress(IpAddress);
            Logger.logInfo(TAG, "setIPAddressToCbl Active ptx Bearer =" + PtxIpAddressHolder.getInstance().getActiveBearer());
            Logger.logInfo(TAG, "setIPAddressToCbl Active ptxIpaddress =" + IpAddress);
            // After the address is set, the UI is notified through the error callback with the
            // active bearer name.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "504");
            jsonObject.put("bearerType", POCMisc.getInstance().getActiveBearerName());
            Logger.logInfo(TAG, "setIPAddressToCbl jsonObject: " + jsonObject.toString());
            UIController.getInstance().getErrorCallbackReceiver().onError(jsonObject);
            Logger.logInfo(TAG, "setIPAddressToCbl Exit ");
        } catch (Exception e) {
            Logger.logInfo(TAG, "setIPAddressToCbl =" + e.getMessage());
        }

    }

    public String getNetworkIdentity() {
        return getSoundPath();
    }

    public void registerForSubLcdKeysIntent() {

        // The registered flag is set before registerReceiver, so a failed registration still
        // leaves it true.
        GlobalSettingsAgent.setSubLcdKeysRegistered(true);
        Logger.logInfo(TAG, "registerForSubLcdKeysIntent");
        subLcdKeysReceiver = new SubLcdKeysReceivers();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mcx.intent.externalsoftkey");
        // On versions above TIRAMISU an export flag must be given for this receiver; without one,
        // registration throws for apps targeting those versions. RECEIVER_EXPORTED lets broadcasts
        // from other packages reach the soft key receiver.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU)
        {
            getContext2().registerReceiver(subLcdKeysReceiver, intentFilter);
        }
        else
        {
            getContext2().registerReceiver(subLcdKeysReceiver, intentFilter,Context.RECEIVER_EXPORTED);
        }
    }

    /**
     * A screen that is off always maps to background. A screen that is on maps to foreground or
     * background by app visibility. The INVALID start value is always overwritten before it is
     * sent.
     */
    public final void updateNonCallAppStateToCDE(boolean screenState) {
        try
        {
            Logger.logInfo(TAG, "UpdateNonCallAppStateToCDE() ScreenState : " + screenState);
            KN_APP_STATE eKNAppState = KN_APP_STATE.KN_APP_STATE_INVALID;
            // The non call app state is set based on the screen state.
            if (screenState)
            {
                if (!isAppForeground()) {
                    eKNAppState = KN_APP_STATE.KN_APP_NON_CALL_STATE_BACKGROUND;
                } else {
                    eKNAppState = KN_APP_STATE.KN_APP_NON_CALL_STATE_FOREGROUND;
                }
            }
            else
            {
                eKNAppState = KN_APP_STATE.KN_APP_NON_CALL_STATE_BACKGROUND;
            }
            IPocEngineManager pocEngineMgr = ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE));

            if (null != pocEngineMgr) {

                pocEngineMgr.setAppState(eKNAppState);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * nwState 1 means the VPN is up and 0 means it is down; other values do nothing. A missing
     * listener throws, and the exception is caught and logged.
     */
    public void processVPNNetworkState(int nwState) {
        try
        {
            Logger.logInfo(TAG, "processVPNNetworkState: networkState: " + nwState);
            if (nwState == 1)
            {
                Logger.logInfo(TAG, "VPN Connected");
                // The first-up local broadcast is sent once, because firstNetUp is cleared inside
                // the context check. The auto-start broadcast is sent on every up event while the
                // flag is still set.
                if (firstNetUp)
                {
                    if (context != null)
                    {
                        Logger.logInfo(TAG, "--- First Time Network Up Broadcast ----");
                        firstNetUp = false;

                        Intent intent = new Intent();
                        intent.setAction("com.fenmezo.ui.action.first_time_network_up");
                        PocBroadcastManagerUtils.sendLocalBroadcast2(context, intent);
                    }
                    Logger.logInfo(TAG, "---ACTION_APP_AUTO_START Broadcast from WiFiNetworkEventCallback----");
                    Intent intent = new Intent();
                    intent.setAction("com.fenmezo.ui.auto.start");
                    // setPackage limits delivery of the auto-start broadcast to this app.
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                }
                // Up events are split by bearer: WiFi up sends event 34. Otherwise event 6 is sent
                // and a high-priority network is requested.
                if (isWifiUp())
                {
                    eventListener.onEvent(34, -1L);
                }
                else
                {
                    eventListener.onEvent(6, -1L);
                    registerHighPriorityNetwork();
                }
            }
            else if (nwState == 0)
            {
                EnumBearerType bearerType = null;
                IPocEngineManager pocEngineMgr = ((IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE));
                if (pocEngineMgr != null) {
                    bearerType = pocEngineMgr.getBearerType();
                }
                Logger.logInfo(TAG, "------bearerType is -----" + bearerType);
                // Down events are split by the engine's bearer: WiFi sends 35 and 3G sends 7. A
                // null bearer, including when there is no engine, sends nothing.
                if (bearerType == EnumBearerType.ENUM_NETWORK_BEARER_WIFI)
                {
                    eventListener.onEvent(35, -1L);
                }
                if (bearerType == EnumBearerType.ENUM_NETWORK_BEARER_3G)
                {
                    eventListener.onEvent(7, -1L);
                }
            }
        } catch (Exception e) {
            Logger.logInfo(TAG, "processVPNNetworkState Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     *
     * @return true for Bluetooth is connected to the phone; otherwise false.
     */
    public boolean isBluetoothA2DPConnected2() {
        // Reads the last stored A2DP flag, not live Bluetooth state. The result is false when the
        // key is missing or the read fails.
        boolean result = false;
        try {
            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new");
            result = preferences.getBoolean("bluetoothA2DPkey", false);
            Logger.logInfo(TAG, "----- isBluetoothA2DPConnected() >> Bluetooth A2DP state :" + result);
        } catch (Exception e) {
            Logger.logStackTrace(TAG, e);
        }

        return result;
    }

    public void notifyBearerChange() {

        // Message 6 carries arg1 = 1 only when the radio is LTE and the current bearer is
        // cellular; every other case sends 0. With no handler, the update is lost.
        if ((currentNetworkType == TelephonyManager.NETWORK_TYPE_LTE) && (getCurrentBearer() == EnumBearerType.ENUM_NETWORK_BEARER_3G)) {
            if (handler != null) {
                Message msg = new Message();
                msg.what = 6;
                msg.arg1 = 1;
                handler.sendMessage(msg);
            }


        } else {
            if (handler != null) {
                Message msg = new Message();
                msg.what = 6;
                msg.arg1 = 0;
                handler.sendMessage(msg);
            }

        }

    }

    /**
     * ResetDRXTimer expiry call back.
     */

    public void onResetDrxTimerElapsed() {
        Logger.logInfo(TAG, "onResetDrxTimerElapsed called");
        // On device-specific builds the DRX timer is restarted and the pending task count is left
        // as is. Only otherwise does this expiry count toward releasing the wake lock.
        if (AppInitMgr.getInstance().isDeviceSpecificEnabled() == true)
        {
            AppInitMgr.getInstance().resetDrxTimer();
            return;
        }
        releaseWLOnTimerTasksDone();
    }

    public void unregisterReceiversforNonDisplay2() {
        try {
            Logger.logInfo(TAG, "----Entering unregisterReceiversforNonDisplay()---");

            if ( ledDisplayReceiver2 != null && context != null) {
                Logger.logInfo(TAG, " UnRegistering unregisterReceiversforNonDisplay.");
                context.unregisterReceiver(ledDisplayReceiver2);
                // Clearing the reference makes a repeated call do nothing, since
                // unregisterReceiver throws for a receiver that is not registered.
                ledDisplayReceiver2 = null;
                Logger.logInfo(TAG, "----Exiting unregister unregisterReceiversforNonDisplay()---");
            }

        } catch (Exception e) {
            Logger.logInfo(TAG, "----Exception while  unregisterReceiversforNonDisplay()---");
        }
    }


    public void setBluetoothHeadsetConnectionState(boolean connectionState, String strDevName) {
        try {
            // With always-on Bluetooth routing, SCO starts only when the headset is connected and
            // Bluetooth is enabled in settings. A connected headset with Bluetooth disabled is
            // routed away, the same as a disconnect.
            if (DeviceSpecificConfiguration.isAlwaysBtRoutingRequired()) {
                if (connectionState && SettingsMgr.getInstance().isBluetoothEnabled()) {

                    Logger.logInfo(TAG, "Bluetooth is connected, So start the SCO immediately.");
                    audioRouting.routeAudioToBluetoothHeadset2();
                } else {
                    Logger.logInfo(TAG, "Bluetooth is connected, So stop the SCO immediately.");
                    audioRouting.stopBtRouting();
                }
            }
            BluetoothHeadsetHandler mBtHeadsetHandler = BluetoothHeadsetHandler.getInstance(context);
            if (connectionState) {
                boolean isSupportProxy = DeviceSpecificConfiguration.isBtProxyOrScoRouting();
                if (!isSupportProxy) {
                    mBtHeadsetHandler.getBluetoothProxy2();
                }
            }
            // On disconnect, the connected latches are reset before the proxy closes, and the
            // disconnected latches after it.
            if (!connectionState) {
                audioRouting.resetBtAudioConnectedLatch("startRoutingAudioToBt");
                audioRouting.resetBtAudioConnectedLatch("startBluetoothSCO");
                mBtHeadsetHandler.closeBluetoothProxy2();
                audioRouting.resetBtAudioDisconnectedLatch("stopRoutingAudioToBt");
                audioRouting.resetBtAudioDisconnectedLatch("stopBluetoothSCO");
                audioRouting.resetBtAudioDisconnectedLatchForGsm("DisconnectLatchForGsm");
            }

            // isBluRsmDeviceForRouting is evaluated twice. The second test is the exact negation
            // of the first, so one of the two branches always runs.
            if ( DeviceSpecificConfiguration.isBluRsmDeviceForRouting(strDevName, connectionState) == true)
            {
                Logger.logInfo(TAG, "setBluetoothHeadsetState set ptt key support to UI for RG BTRSM device");
                PttKeyFeatureUtils.getInstance().addKeyFeatureType(EnumPTTKeyFeatureEvent.ENUM_PTT_KEY_BTRSM, true);
            } else if ( DeviceSpecificConfiguration.isBluRsmDeviceForRouting(strDevName, connectionState) == false)
            {
                Logger.logInfo(TAG, "setBluetoothHeadsetState unset ptt key support to UI for RG BTRSM device");
                PttKeyFeatureUtils.getInstance().removeKeyFeatureType(EnumPTTKeyFeatureEvent.ENUM_PTT_KEY_BTRSM, false);
            }

            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new");
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("android.bluetooth.headset.extra.STATE", connectionState);
            // commit writes synchronously so its result can be checked; a failure is only logged
            // and the flow continues.
            boolean result = editor.commit();
            if (result == true) {
                Logger.logInfo(TAG, "----- setBluetoothHeadsetConnectionState () >> BT state successfully added to Shared preference; State =  " + connectionState);
            } else {
                Logger.logInfo(TAG, "----- setBluetoothHeadsetConnectionState () >> Shared preference failed to add BT state -----");
            }
        } catch (Exception e) {
            Logger.logStackTrace(TAG, e);
        }

    }

    /**
     * A tone of -1 means stop; any other id starts the tone thread or switches the tone it plays.
     * Both paths lock on this, so currentToneId and toneThread change together. At most one tone
     * thread exists at a time.
     */
    public void playInCallTones(long tone) {

        if (PoCMacro.inCallTonesDisabled)
            return;

        Logger.logInfo(TAG, "Entering playInCallTones. Tone Id:" + tone);
        try {
            // A stop request arriving with no running thread does nothing.
            if (-1 == tone && null != toneThread) {
                synchronized (this) {
                    // tone 5 (floor busy) keeps playing unless a stop is forced
                    if (GlobalSettingsAgent.forceStopInCallTone || (currentToneId != 5L)) {
                        currentToneId = tone;
                        isAutoStartPending = false;
                        Logger.logInfo(TAG, "Entering playInCallTones. Interrupting thread:");
                        toneThread.interrupt();
                        toneThread = null;
                    } else {
                        Logger.logInfo(TAG, "Floor busy tone should play...");
                    }

                }
            } else if (-1 != tone) {
                synchronized (this) {
                    // If the thread is already running, only the id changes, and the running
                    // thread picks up the new tone.
                    currentToneId = tone;
                    isAutoStartPending = true;
                    if (null == toneThread) {
                        Logger.logInfo(TAG, "Entering playInCallTones. Starting thread:");
                        toneThread = new PlayInCallTonethread();
                        toneThread.start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo(TAG, "Exception in playInCallTones: " + e.getMessage());
        }
    }

    public String getPhoneNumber() {
        return telephonyManager.getLine1Number();
    }
}
