package com.fenmezo.platform;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Network;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.system.OsConstants;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import androidx.core.content.ContextCompat;
import com.fenmezo.audio.AudioChannelModeController;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.audio.VolumeController;
import com.fenmezo.multiSim.MultiSimManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.receivers.BatteryIntentReceiver;
import com.fenmezo.ui.receivers.PTTRockerIntentReceiver;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the platform listeners, locks and cached network state. registerListeners wires the
 * telephony callbacks and broadcast receivers once per instance.
 */
public class APIAgent {
    public static final String tag = "com.fenmezo.platform.APIAgent";
    public BroadcastReceiver batteryChangedReceiver;
    public BatteryIntentReceiver batteryReceiver;
    public TimerTask batteryTask;
    public Context context;
    public int currentNetworkType;
    public TimerTask ongoingEmergencyTask;
    public boolean cdmaDevice = false;
    public final String endpointUrl;
    public final String hostName;
    public final String deviceId;
    public final String groupId;
    public final String aLabel;
    public final int emergencyTimeoutMs;
    public final int defaultToneId;
    public boolean hasDedicatedNetwork = false;
    public NetworkStateCallbackFor5G networkStateCallback = null;
    public PhoneStateLocationCallback phoneStateLocationCallback = null;
    public CallStateCallback callStateCallback = null;
    public DataConnectionCallback dataConnectionCallback = null;
    public SimStateCallback simStateCallback = null;
    public Map cachedValues;
    public BroadcastReceiver smsDeliveryReceiver = null;
    public Handler handler = null;
    public WifiManager.WifiLock wifiLock = null;
    public PowerManager.WakeLock cpuWakeLock = null;
    public PowerManager powerManager = null;
    public float audioVolume = 0.0f;
    public boolean audioRouted = false;
    public PowerManager.WakeLock alarmWakeLock = null;
    public BroadcastReceiver scoReceiver = null;
    public PocCallAudioRoutingUtils audioRouting = null;
    public BroadcastReceiver gpsDataClearReceiver = null;
    /**
     * Despite the name, this flag records that registerListeners has run, and makes further calls
     * no-ops.
     */
    public boolean isLocationRequested = false;
    public LocationPlugin locationPlugin2 = null;
    public PTTRockerIntentReceiver pttRockerReceiver;
    public final BroadcastReceiver wifiStrengthReceiver;
    public TelephonyManager telephonyManager = null;
    public final BroadcastReceiver aeroplaneModeReceiver;

    public void registerListeners() {
        Logger.logInfo(tag, "listen = " + this.isLocationRequested);
        // Runs once. A READ_PHONE_STATE denial (-1) returns before the flag is set, so a later
        // call can retry.
        if (!this.isLocationRequested) {
            if (DroidApiManager.getAppContext().checkSelfPermission("android.permission.READ_PHONE_STATE") == -1) {
                Logger.logInfo(tag, "READ_PHONE_STATE state permission required to register mTelephonyMgr");
                return;
            }
            // The flag is set before any registration, so later calls skip everything even if a
            // step below throws.
            this.isLocationRequested = true;
            if (this.telephonyManager == null) {
                this.telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
            }
            MultiSimManager.getInstance().getDefaultSimId();
            // TelephonyCallback needs API 31 or later; callbacks are delivered on the main thread
            // through getMainExecutor().
            this.telephonyManager.registerTelephonyCallback(this.context.getMainExecutor(), this.callStateCallback);
            this.telephonyManager.registerTelephonyCallback(this.context.getMainExecutor(), this.dataConnectionCallback);
            this.telephonyManager.registerTelephonyCallback(this.context.getMainExecutor(), this.simStateCallback);
            // The location callback is registered only with fine location granted; its failure is
            // logged and does not stop the remaining registrations.
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                Logger.logInfo(tag, "register mPhoneStateLocationCallback... ");
                try {
                    this.telephonyManager.registerTelephonyCallback(this.context.getMainExecutor(), this.phoneStateLocationCallback);
                } catch (Exception e) {
                    Logger.logInfo(tag, "Exception in registering TelephonyCallback: " + e.getMessage());
                }
            }
            Logger.logInfo(tag, "register NetworkStateCallbackFor5G... ");
            this.telephonyManager.registerTelephonyCallback(this.context.getMainExecutor(), this.networkStateCallback);
            registerSystemReceivers();
            if (Build.VERSION.SDK_INT <= 33) {
                this.context.registerReceiver(this.smsDeliveryReceiver, new IntentFilter("com.fenmezo.ui.action.sms_sent"));
            } else {
                // From API 34 a runtime receiver must declare its export state; 2 is
                // Context.RECEIVER_EXPORTED.
                this.context.registerReceiver(this.smsDeliveryReceiver, new IntentFilter("com.fenmezo.ui.action.sms_sent"), 2);
            }
            this.context.registerReceiver(this.wifiStrengthReceiver, new IntentFilter("android.net.wifi.RSSI_CHANGED"));
            // && binds tighter than ||, so the multi-network clause needs support, the enabled
            // flag and a mode of 1 together. This whole test only logs and registers nothing.
            if ((GlobalSettingsAgent.getInstance().dedicatedNetworkEnabled
                    || GlobalSettingsAgent.getInstance().proprietaryNetworkEnabled
                    || POCMisc.getInstance().isMultiNetworkSupported()
                    && GlobalSettingsAgent.getInstance().multiNetworkEnabled
                    && (GlobalSettingsAgent.getInstance().primaryNetworkMode == 1
                    || GlobalSettingsAgent.getInstance().secondaryNetworkMode == 1))
                    && GlobalSettingsAgent.getInstance().getDedicatedNetworkType() != 1
                    && GlobalSettingsAgent.getInstance().getDedicatedNetworkType() != 0) {
                Logger.logInfo(tag, "Dedicated network type neither CBS nor IMS.");
            }
            IntentFilter aerofilter = new IntentFilter();
            aerofilter.addAction("android.intent.action.AIRPLANE_MODE");
            this.context.registerReceiver(this.aeroplaneModeReceiver, aerofilter);
            registerWiFiNetworkCallback();
            if (GlobalSettingsAgent.getInstance().primaryNetworkMode == 1 && DeviceSpecificConfiguration.isE4750Device()) {
                IntentFilter intentFilter2 = new IntentFilter();
                intentFilter2.addAction("android.intent.action.RADIO_TECHNOLOGY");
                this.context.registerReceiver(this.batteryChangedReceiver, intentFilter2);
            }
            IntentFilter batteryFilter = new IntentFilter();
            Logger.logInfo(tag, "Registering batteryIntentReceiver for Android O devices");
            this.batteryReceiver = new BatteryIntentReceiver();
            batteryFilter.addAction("android.intent.action.BATTERY_LOW");
            batteryFilter.addAction("android.intent.action.BATTERY_OKAY");
            // 4 is Context.RECEIVER_NOT_EXPORTED; system broadcasts such as BATTERY_LOW still
            // arrive.
            this.context.registerReceiver(this.batteryReceiver, batteryFilter, 4);
            IntentFilter intentFilter3 = new IntentFilter();
            intentFilter3.addAction("android.media.ACTION_SCO_AUDIO_STATE_UPDATED");
            intentFilter3.addAction("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED");
            // Priority affects only ordered broadcasts; 1000 equals
            // IntentFilter.SYSTEM_HIGH_PRIORITY.
            intentFilter3.setPriority(1000);
            this.context.registerReceiver(this.scoReceiver, intentFilter3);
            Logger.logInfo(tag, "Registered scoReceiver...");
            this.audioVolume = GlobalSettingsAgent.getInstance().getAudioVolume();
            // Wrapped so that a failure here does not skip the API 34 listener below.
            try {
                Logger.logInfo(tag, "Registering gpsDataClearReceiver");
                IntentFilter gpsfilter = new IntentFilter();
                gpsfilter.addAction("android.intent.action.PACKAGE_DATA_CLEARED");
                gpsfilter.addDataScheme("package");
                // Type 1 is PatternMatcher.PATTERN_PREFIX, so any package whose name starts with
                // this text matches the "package:" data URI.
                gpsfilter.addDataSchemeSpecificPart("com.google.android.gms", 1);
                this.context.registerReceiver(this.gpsDataClearReceiver, gpsfilter);
            } catch (Exception e2) {
                Logger.logInfo(tag, "register gpsDataClearReceiver error : " + e2.getMessage());
            }
            if (Build.VERSION.SDK_INT >= 34) {
                try {
                    PocCallAudioRoutingUtils.getInstance(this.context).registerCommunicationDeviceChangedListener();
                } catch (Exception e3) {
                    Logger.logInfo(tag, "Exception :: registerCommunicationDeviceChangedListener error : " + e3.getMessage());
                }
            }
        }
    }

    public void printWakeLockStatus() {
        Logger.logInfo(tag, "printWakeLockStatus()");
        WifiManager.WifiLock wifiLock = this.wifiLock;
        // A null lock is reported as not held.
        Logger.logAlaSignalIfEnabled(Logger.tagCplt, tag, Logger.tagPlt,
                "IS_WIFE_LOCK_FOR_WIFI_HELD = " + (wifiLock != null && wifiLock.isHeld()));
        String tag2 = Logger.tagCplt;
        String str = tag;
        String str2 = Logger.tagPlt;
        StringBuilder sb = new StringBuilder();
        sb.append("IS_SD_WAKE_LOCK_HELD = ");
        PowerManager.WakeLock wakeLock = this.cpuWakeLock;
        boolean z = false;
        sb.append(wakeLock != null && wakeLock.isHeld());
        Logger.logAlaSignalIfEnabled(tag2, str, str2, sb.toString());
        String tag3 = Logger.tagCplt;
        String str3 = tag;
        String str4 = Logger.tagPlt;
        StringBuilder sb2 = new StringBuilder();
        sb2.append("IS_CDE_ALARM_MANAGER_WAKE_LOCK_HELD = ");
        PowerManager.WakeLock wakeLock2 = this.alarmWakeLock;
        if (wakeLock2 != null && wakeLock2.isHeld()) {
            z = true;
        }
        sb2.append(z);
        Logger.logAlaSignalIfEnabled(tag3, str3, str4, sb2.toString());
    }

    /**
     * Returns the first address of the requested family as bare text, or null on any failure or
     * when nothing matches.
     */
    public String resolveDomainName(String Name, int addr_family) {
        List<InetAddress> back_up_dns = new ArrayList<>();
        String resolved_ip = null;
        String domain_name = "";
        try {
            Logger.logInfo(tag, "Domain Name : " + Name + " addr_family : " + addr_family);
            // With no current network the method returns null without any lookup.
            if (getOrCreateInstance().getCurrentNetwork() != null) {
                Network net = getOrCreateInstance().getCurrentNetwork();
                Logger.logInfo(tag, "network : " + net);
                try {
                    // Strip any path and port from the host part
                    if (Name.contains("/")) {
                        domain_name = Name.substring(0, Name.indexOf("/"));
                        if (domain_name.contains(":")) {
                            domain_name = domain_name.substring(0, domain_name.indexOf(":"));
                        }
                    } else {
                        domain_name = Name;
                    }
                    if (net != null) {
                        // Network.getAllByName resolves through that network's own DNS rather than
                        // the process default network.
                        InetAddress[] ip_list = net.getAllByName(domain_name);
                        if (ip_list != null && ip_list.length > 0) {
                            for (int j = 0; j < ip_list.length; j++) {
                                // Only AF_INET and AF_INET6 can match; any other addr_family
                                // leaves resolved_ip null. The first address of the matching
                                // family wins.
                                if ((ip_list[j] instanceof Inet4Address) && addr_family == OsConstants.AF_INET) {
                                    resolved_ip = ip_list[j].toString();
                                    break;
                                } else if ((ip_list[j] instanceof Inet6Address) && addr_family == OsConstants.AF_INET6) {
                                    resolved_ip = ip_list[j].toString();
                                    break;
                                }
                            }
                        }
                    } else {
                        Logger.logInfo(tag, "WIFI CASE RESLOVE");
                        InetAddress[] ip_list2 = InetAddress.getAllByName(domain_name);
                        if (ip_list2 != null && ip_list2.length > 0) {
                            for (int j2 = 0; j2 < ip_list2.length; j2++) {
                                if ((ip_list2[j2] instanceof Inet4Address) && addr_family == OsConstants.AF_INET) {
                                    resolved_ip = ip_list2[j2].toString();
                                    break;
                                } else if ((ip_list2[j2] instanceof Inet6Address) && addr_family == OsConstants.AF_INET6) {
                                    resolved_ip = ip_list2[j2].toString();
                                    break;
                                }
                            }
                        }
                    }
                    // InetAddress.toString() yields "host/address"; keep only the address
                    if (resolved_ip.contains("/")) {
                        // InetAddress.toString() gives "name/addr" (name may be empty), and 47 is
                        // the character '/'; for example "name/addr" becomes "addr".
                        resolved_ip = resolved_ip.substring(resolved_ip.indexOf(47) + 1, resolved_ip.length());
                    }
                    Logger.logInfo(tag, "Domain Name : " + domain_name + " Resolved to: " + resolved_ip);
                } catch (UnknownHostException e2) {
                    Logger.logInfo(tag, "Domain Name Not Resolved; UnknownHostException: " + e2.getMessage());
                    e2.printStackTrace();
                }
            }
            return resolved_ip;
        } catch (Exception e) {
            Logger.logInfo(tag, "Domain Name Not Resolved; Exception: " + e.getMessage());
            e.printStackTrace();
            return resolved_ip;
        }
    }

    /**
     * Three exclusive branches: Bluetooth routing, non-R5 active call, and R5 active call. Outside
     * these cases the intent is ignored.
     */
    public final void updateVolumeChangeToUI(Intent intent) {
        String tag2 = tag;
        Logger.logInfo(tag2, "Entering updateVolumeChangeToUI");
        // This branch covers Bluetooth routing with sync enabled while a call, video, audio
        // playback, speech or tone is active.
        if (DeviceSpecificConfiguration.isVolumeChangeActionHandled() && this.audioRouting.getActiveRoutingDevice().equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT) && (GlobalSettingsAgent.isCallActive || POCMisc.getInstance().isVideoCallActive() || GlobalSettingsAgent.isAudioPlaying() || GlobalSettingsAgent.textToSpeech.isSpeaking() || GlobalSettingsAgent.isTonePlaying) && GlobalSettingsAgent.isVolumeSyncEnabled) {
            Logger.logInfo(tag2, "Update volume to UI for Hands Free device...");
            // These extras come from the volume-changed intent and must be present; the reads here
            // sit outside any try block.
            int newStreamVolume = ((Integer) intent.getExtras().get("android.media.EXTRA_VOLUME_STREAM_VALUE")).intValue();
            Logger.logInfo(tag2, "currentVolumeLevel is:=== " + newStreamVolume);
            int type = ((Integer) intent.getExtras().get("android.media.EXTRA_VOLUME_STREAM_TYPE")).intValue();
            Logger.logInfo(tag2, "Streamtype is:=== " + type);
            Logger.logInfo(tag2, "PreviousVol is:=== " + ((Integer) intent.getExtras().get("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE")).intValue());
            updateAudioChannelMode(newStreamVolume);
            // Only changes to the app's own stream are forwarded, using the level read back from
            // AudioManager rather than the extra.
            if (type == VolumeController.getInstance(this.context).getStreamType2()) {
                AudioManager mAudioManager = (AudioManager) this.context.getSystemService("audio");
                int currentVolumeLevel = mAudioManager.getStreamVolume(VolumeController.getInstance(this.context).getStreamType2());
                AudioChannelModeController.getInstance().updateAppSliderVolumeLevel(currentVolumeLevel);
                try {
                    // Payload shape: [{"minVolume":0,"maxVolume":N,"currentVolume":V}], the same
                    // in all three branches.
                    JSONArray jsonArray = new JSONArray();
                    JSONObject volInfo = new JSONObject();
                    volInfo.put("minVolume", 0);
                    volInfo.put("maxVolume", mAudioManager.getStreamMaxVolume(VolumeController.getInstance(this.context).getStreamType2()));
                    volInfo.put("currentVolume", AudioChannelModeController.getInstance().getAppSliderVolumeLevel(mAudioManager));
                    jsonArray.put(volInfo);
                    UIController.getInstance().getAudioCallbackReceiver().onVolumeChanged(jsonArray);
                } catch (Exception e) {
                    Logger.logInfo(tag, "Exception in updateVolumeChangeToUI()...");
                    e.printStackTrace();
                }
            }
        } else if (!DeviceSpecificConfiguration.getDeviceModel().equals("R5") && POCMisc.getInstance().isActiveCall()) {
            Logger.logInfo(tag2, "UPDATE VOLUME CHANGE FROM BG TO UI");
            int type2 = ((Integer) intent.getExtras().get("android.media.EXTRA_VOLUME_STREAM_TYPE")).intValue();
            Logger.logInfo(tag2, "UPDATE VOLUME CHANGE FROM BG TO UI typestream" + type2);
            final AudioManager audioManager = (AudioManager) this.context.getSystemService("audio");
            int currentVolumeLevel2 = ((Integer) intent.getExtras().get("android.media.EXTRA_VOLUME_STREAM_VALUE")).intValue();
            // With a Bluetooth headset connected but no SCO audio, the volume is re-applied rather
            // than pushed to the UI.
            if (GlobalSettingsAgent.getInstance().isBluetoothVolumeSyncEnabled() && DroidApiManager.getInstance().getBluetoothHeadsetState2().equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && !getOrCreateInstance().isScoAudioConnected()) {
                int flag2 = 0;
                if (DeviceSpecificConfiguration.isC400XtConnected() && updateAudioChannelMode(currentVolumeLevel2)) {
                    flag2 = 1;
                }
                try {
                    // Direction 0 is AudioManager.ADJUST_SAME, so the level is unchanged. Flag 1
                    // (FLAG_SHOW_UI) shows the system volume panel only on C400Xt when
                    // updateAudioChannelMode returns true.
                    audioManager.adjustStreamVolume(VolumeController.getInstance(this.context).getStreamType2(), 0, flag2);
                } catch (Exception e2) {
                    Logger.logIfN1Enabled(tag, "updateVolumeChangeToUI exception" + e2.getMessage());
                }
            } else {
                try {
                    // Type 0 is AudioManager.STREAM_VOICE_CALL. On the listed models the update
                    // goes ahead even with SCO connected.
                    if (type2 == 0 && (!getOrCreateInstance().isScoAudioConnected() || DeviceSpecificConfiguration.getDeviceModel().contains("EVOLVE") || DeviceSpecificConfiguration.getDeviceModel().contains("RG230") || DeviceSpecificConfiguration.getDeviceModel().contains("H78XCT6RZ") || DeviceSpecificConfiguration.getDeviceModel().contains("M78TFT6RZ"))) {
                        int currentVolumeLevel3 = ((Integer) intent.getExtras().get("android.media.EXTRA_VOLUME_STREAM_VALUE")).intValue();
                        int prevVolumeLevel = AudioChannelModeController.getInstance().getAppSliderVolumeLevel(audioManager);
                        Logger.logInfo(tag, "UPDATE VOLUME CHANGE FROM BG TO UI prevVolumeLevel " + prevVolumeLevel + " currentVolumeLevel " + currentVolumeLevel3);
                        // The UI is notified only when the level differs from the app slider,
                        // which avoids repeat callbacks for the same value.
                        boolean isVolumeChanged = prevVolumeLevel != currentVolumeLevel3;
                        if (isVolumeChanged && GlobalSettingsAgent.isVolumeSyncEnabled) {
                            AudioChannelModeController.getInstance().updateAppSliderVolumeLevel(currentVolumeLevel3);
                            JSONArray jsonArray2 = new JSONArray();
                            JSONObject volInfo2 = new JSONObject();
                            volInfo2.put("minVolume", 0);
                            volInfo2.put("maxVolume", audioManager.getStreamMaxVolume(VolumeController.getInstance(this.context).getStreamType2()));
                            volInfo2.put("currentVolume", currentVolumeLevel3);
                            jsonArray2.put(volInfo2);
                            UIController.getInstance().getAudioCallbackReceiver().onVolumeChanged(jsonArray2);
                            Logger.logInfo(tag, " jsonArray:=== " + jsonArray2);
                        }
                    }
                } catch (Exception e3) {
                    Logger.logInfo(tag, " Exception:=== " + e3);
                }
            }
        } else if (DeviceSpecificConfiguration.getDeviceModel().equals("R5") && POCMisc.getInstance().isActiveCall()) {
            try {
                int currentVolumeLevel4 = ((Integer) intent.getExtras().get("android.media.EXTRA_VOLUME_STREAM_VALUE")).intValue();
                Logger.logInfo(tag, "MODEL_HANDSFREE_R5 currentVolumeLevel is:=== " + currentVolumeLevel4);
                AudioManager audioManager2 = (AudioManager) this.context.getSystemService("audio");
                int currentStreamVolume = audioManager2.getStreamVolume(VolumeController.getInstance(this.context).getStreamType2());
                Logger.logInfo(tag, "MODEL_HANDSFREE_R5 currentStreamVolume " + currentStreamVolume);
                // On R5 a stream level of 0 is never pushed, so a muted stream leaves the slider
                // at its last level.
                if (currentStreamVolume != 0 && currentStreamVolume != AudioChannelModeController.getInstance().getAppSliderVolumeLevel(audioManager2)) {
                    AudioChannelModeController.getInstance().updateAppSliderVolumeLevel(currentStreamVolume);
                    JSONArray jsonArray3 = new JSONArray();
                    JSONObject volInfo3 = new JSONObject();
                    volInfo3.put("minVolume", 0);
                    volInfo3.put("maxVolume", audioManager2.getStreamMaxVolume(VolumeController.getInstance(this.context).getStreamType2()));
                    volInfo3.put("currentVolume", currentStreamVolume);
                    jsonArray3.put(volInfo3);
                    UIController.getInstance().getAudioCallbackReceiver().onVolumeChanged(jsonArray3);
                    Logger.logInfo(tag, "MODEL_HANDSFREE_R5 jsonArray:=== " + jsonArray3);
                }
            } catch (Exception e4) {
                Logger.logInfo(tag, "MODEL_HANDSFREE_R5 Exception:=== " + e4);
            }
        }
    }

    /**
     * Order: cached platform value, then encrypted preferences, then the live SIM/network. An
     * exception returns whatever mnc held at that point, at worst "".
     */
    public String getCurrentMNC() {
        String mnc = "";
        String mncPreferences = GlobalSettingsAgent.getInstance().getMncFromPlatform();
        try {
            if (mncPreferences != null && !mncPreferences.equals("")) {
                mnc = mncPreferences;
            } else if (GlobalSettingsAgent.getInstance().isMncFromPreferences()) {
                if (this.context != null) {
                    SharedPreferences sharedPreferences = ObscuredSharedPreferences.getEncryptedPreferences(this.context, this.context.getPackageName() + "_preferences_new");
                    if (sharedPreferences != null) {
                        mnc = sharedPreferences.getString("mnc", "");
                    }
                    GlobalSettingsAgent.getInstance().setMncFromPlatform(mnc);
                }
                Logger.logInfo(tag, "getCurrentMNC() : MNC from Preference = " + mnc);
            } else if (this.telephonyManager.getSimState() == 5) {
                // 5 is TelephonyManager.SIM_STATE_READY
                String simOperator = this.telephonyManager.getNetworkOperator();
                if (simOperator == null || simOperator.isEmpty() || simOperator.length() < 4) {
                    int phoneType = getPhoneType();
                    // 2 is TelephonyManager.PHONE_TYPE_CDMA; other phone types return "" without
                    // touching the cached value.
                    if (phoneType != 2) {
                        String mnc4 = "";
                        Logger.logInfo(tag, "getCurrentMNC(): PHONE_TYPE_NOT_CDMA = " + mnc4);
                        mnc = mnc4;
                    } else {
                        // This check only logs. Without permission, getCellLocation can throw
                        // SecurityException, and the outer catch then returns "".
                        if (ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                            Logger.logInfo(tag, "getCurrentMNC() : Location permission not enabled.");
                        }
                        CdmaCellLocation location = (CdmaCellLocation) this.telephonyManager.getCellLocation();
                        if (location == null) {
                            mnc = "";
                        } else {
                            int sid = location.getSystemId();
                            // On CDMA the system ID stands in for the MNC; -1 means unknown and
                            // yields "".
                            mnc = sid != -1 ? String.valueOf(sid) : "";
                            Logger.logInfo(tag, "getCurrentMNC() : PHONE_TYPE_CDMA = " + mnc);
                            GlobalSettingsAgent.getInstance().setMncFromPlatform(mnc);
                        }
                    }
                } else {
                    simOperator.substring(0, 3);
                    mnc = simOperator.substring(3);
                    Logger.logInfo(tag, "getCurrentMNC() : SIM_STATE_READY = " + mnc);
                    GlobalSettingsAgent.getInstance().setMncFromPlatform(mnc);
                }
            } else {
                // A SIM that is not ready also clears the cached value, so stale values are not
                // reused.
                Logger.logInfo(tag, "getCurrentMNC() >> SIM_STATE_NOT_READY = " + "");
                GlobalSettingsAgent.getInstance().setMncFromPlatform("");
                mnc = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo(tag, "crash at MNC" + e.getMessage());
        }
        Logger.logInfo(tag, "getCurrentMNC() = " + mnc);
        return mnc;
    }

    public void initCBLIPAddress() {
        Logger.logInfo(tag, "initCBLIPAddress Start");
        if (this.context != null) {
            // The handler must be set before this call. Nothing is posted when context is null.
            if (isWifiUp() && GlobalSettingsAgent.getInstance().isCbWlanEnabled()) {
                Message msg = new Message();
                msg.what = 22;
                this.handler.sendMessage(msg);
            } else {
                Message msg2 = new Message();
                msg2.what = 21;
                this.handler.sendMessage(msg2);
            }
            Logger.logInfo(tag, "initCBLIPAddress End");
        }
    }

    public void setWifiStats() {
        try {
            Logger.logInfo(tag, "----- setWifiStats:onReceive() >> TYPE_WIFI State.CONNECTED ----- ");
            // A failure in any setter logs and leaves the later fields unset.
            NetworkInfoHolder.getInstance().setWifiSsid(getWifiSSID2());
            // The standard is fixed text, not read from the connection.
            NetworkInfoHolder.getInstance().setWifiStandard("802.11");
            NetworkInfoHolder.getInstance().setWifiStrength(String.valueOf(getWifiStrength2()));
            NetworkInfoHolder.getInstance().setWifiLinkSpeed(String.valueOf(getWifiLinkSpeed2()));
        } catch (Exception e) {
            Logger.logInfo(tag, e.getMessage());
        }
    }

    public void stopLocationPlugin() {
        LocationPlugin locationPlugin = this.locationPlugin2;
        // Does nothing when no plugin was created.
        if (locationPlugin != null) {
            locationPlugin.unRegisterLocationListener();
        }
    }

    public final void clearEmergencyAlert() {
        Intent intent = new Intent();
        intent.setAction("com.zalvidor.intent.action.ACTION_EMERGENCY_CLEAR");
        // The flag is cleared before the broadcast and the UI callback, so code they reach reads
        // false.
        GlobalSettingsAgent.isEmergencyAlertActive = false;
        this.context.sendBroadcast(intent);
        UIController.getInstance().getAlertCallbackReceiver().onEmergencyStateChanged(false);
        Logger.logInfo(tag, "---------Emergency Alert Timer Expired-------");
    }
}
