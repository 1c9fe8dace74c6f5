package com.fenmezo.platform;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.TransportInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import androidx.core.content.ContextCompat;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.AppInitMgr;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.AwsDmReceiver;
import com.fenmezo.ui.receivers.LedDisplayReceivers;
import com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver;
import com.fenmezo.ui.receivers.SubLcdKeysReceivers;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

/*
 * Tone playback, network and Wi-Fi queries, location timers, receiver registration
 * and device identity helpers of APIAgent. Members it relies on that are declared
 * elsewhere in the class:
 *   public static synchronized APIAgent getOrCreateInstance()
 *   public final void cancelUiLocationTimers()
 *   public Network getNetwork()
 *   public boolean isWifiUp()
 *   public boolean hasNetworkCapability(NetworkCapabilities capabilities, EnumNetworkTypes types)
 *   public boolean isPackageForCarrier(int i)
 *   public void notifyUiHandler()
 *   public void registerListeners()
 *   public boolean isMobileDataUp()
 *   public int getBatteryLevel()
 *   public void startHeartBeatTimer()
 *   public Context getContext2()
 *   public int getPhoneType()
 */
public class APIAgent {
    private static final String TAG = "com.fenmezo.platform.APIAgent";

    public static MediaPlayer toneMediaPlayer = new MediaPlayer();
    public static boolean audioRoutingInUse = false;

    public Handler handler;
    public final String aLabel;
    public final String deviceId;
    public final String endpointUrl;
    public Context context;
    public TelephonyManager telephonyManager;
    public LocationManager locationManager;
    public boolean active2;
    public boolean cdmaDevice;
    public double longitude;
    public double latitude;
    public double altitude;
    public double speed;
    public double accuracy;
    public RockerButtonLedOptionsReceiver rockerLedReceiver;
    public AwsDmReceiver awsDmReceiver;
    public LedDisplayReceivers ledDisplayReceiver2;
    public LocationPlugin locationPlugin;
    public Timer uiLocationTimer;
    public TimerTask networkCheckTask;
    public TimerTask batteryTask;
    public Timer heartbeatTimer;
    public TimerTask pendingTask;
    public Timer pendingTimer;
    public List pendingList;
    public Map cachedValues;
    public final int defaultToneId;
    public boolean dataConnected;
    public Network cellNetwork;
    public ExecutorService backgroundExecutor;
    public TimerTask retryTask;
    public boolean audioRouted;
    public Set activeBluetoothDevices;
    public String[] blockedNumbers;
    public final BroadcastReceiver mWifiLevelReceiver;
    public Timer toneTimer;
    public TimerTask toneTask;
    public SubLcdKeysReceivers subLcdKeysReceiver;
    public TimerTask alarmTimerTask;
    public CountDownTimer countDownTimer;

    public class UILocationUpdateTask extends TimerTask {
        private UILocationUpdateTask() {}

        @Override
        public void run() {
            Logger.logInfo(TAG, "--- On UILocationUpdateTask Expired calling onUILocationTimerElapsed() ---");
            notifyUiHandler();
        }
    }

    public String getCurrentMcc() {

        String mcc = GlobalSettingsAgent.getInstance().getStoreMcc();
        if (mcc == null || mcc.equals("")) {
            // Stays empty unless a value is found below, also when a lookup fails
            mcc = "";
            try {
                if (GlobalSettingsAgent.getInstance().useStoredMcc()) {
                    if (context != null) {
                        SharedPreferences shared = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
                        if (shared != null) {
                            mcc = shared.getString("mcc", "");
                        } else {
                            mcc = "";
                        }
                        GlobalSettingsAgent.getInstance().setMccFromPlatform(mcc);
                    }
                } else {
                    if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                        String networkOperator = telephonyManager.getNetworkOperator();
                        if (networkOperator == null || networkOperator.isEmpty() || networkOperator.length() < 3) {
                            if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                        ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    Logger.logInfo(TAG, "getCurrentMCC(): Location Permission disabled.");
                                }

                                CellLocation cellLocation = telephonyManager.getCellLocation();
                                if (cellLocation != null) {
                                    int nId = ((CdmaCellLocation) cellLocation).getNetworkId();
                                    if (nId != -1)
                                        mcc = String.valueOf(nId);
                                    else
                                        mcc = "";

                                    Logger.logInfo(TAG, "getCurrentMCC(): PHONE_TYPE_CDMA = " + mcc);
                                    GlobalSettingsAgent.getInstance().setMccFromPlatform(mcc);
                                }
                            } else {
                                mcc = "";
                                Logger.logInfo(TAG, "getCurrentMCC(): PHONE_TYPE_NOT_CDMA = " + mcc);
                            }
                        } else {
                            mcc = networkOperator.substring(0, 3);
                            Logger.logInfo(TAG, "getCurrentMCC(): SIM_STATE_READY = " + mcc);
                            GlobalSettingsAgent.getInstance().setMccFromPlatform(mcc);
                        }
                    } else {
                        Logger.logInfo(TAG, "getCurrentMNC() : SIM_STATE_NOT_READY = " + mcc);
                        GlobalSettingsAgent.getInstance().setMccFromPlatform("");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logInfo(TAG, "crash at MCC" + e.getMessage());
            }
        }

        Logger.logInfo(TAG, "getCurrentMCC() = " + mcc);
        return mcc;
    }

    public final void playTone(long toneId) {

        if(PoCMacro.disableTones)
        {
            return;
        }
        audioRoutingInUse = true;

        if (DeviceSpecificConfiguration.isMedPlayerResetRequired()) {
            if (toneId == 38L
                    || toneId == 66L
                    || toneId == 70L) {
                if (toneMediaPlayer != null) {
                    toneMediaPlayer.reset();
                    toneMediaPlayer.release();
                    toneMediaPlayer = null;
                }
                toneMediaPlayer = new MediaPlayer();
            }
        }
            backgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    String tag = TAG + '#';
                    AssetFileDescriptor afd = null;
                    long toneLength = 0;
                    try {
                        String fileName = "";
                        if (toneId == 1L) {
                            fileName = "Network_Down.wav";
                        } else if (toneId == 7L) {
                            fileName = "last.wav";
                        } else if (toneId == 9L) {
                            fileName = "FloorAcquired.wav";
                        } else if (toneId == 39L) {
                            fileName = "emrgIncomingCall.wav";
                            if (audioRouted) {
                                toneMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                                unmuteMicrophone();
                            } else {
                                toneMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            }
                        } else if (toneId == 38L) {
                            fileName = "IncomingCall.wav";
                            if (audioRouted) {
                                toneMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                            } else {
                                toneMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            }
                        } else if (toneId == 52L) {
                            fileName = "Network_Up.wav";
                        } else if (toneId == 50L) {
                            fileName = "endcall.wav";
                        } else if (toneId == 32L) {
                            fileName = "IncomingVideoTone.wav";
                            if (audioRouted) {
                                toneMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                            } else {
                                toneMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            }
                        } else if (toneId == 98L) {
                            fileName = "Video_success_tone.wav";
                        } else if (toneId == 114L) {
                            fileName = "BTLE_Connected.wav";
                        } else if (toneId == 116L) {
                            fileName = "BTLE_Disconnected.wav";
                        } else if (toneId == 31L) {
                            fileName = "IncomingConfirmPullVideoTone.wav";
                            if (audioRouted) {
                                toneMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                            } else {
                                toneMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            }
                        } else if (toneId == 64L) {
                            fileName = "pvtCallRingTone.wav";
                            if (audioRouted) {
                                toneMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                            } else {
                                toneMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            }
                        } else if (toneId == 66L) {
                            fileName = "phoneCallRingTone.wav";
                            if (audioRouted) {
                                toneMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                            } else {
                                toneMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            }
                        } else if (toneId == 68L) {
                            fileName = "pvtCallDialTone.wav";
                            if (audioRouted) {
                                toneMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                            } else {
                                toneMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            }
                        } else if (toneId == 70L) {
                            fileName = "phoneCallDialTone.wav";
                            if (audioRouted) {
                                toneMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                            } else {
                                toneMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            }
                        }
                        tag += fileName;
                        Logger.logInfo(TAG, "Playing " + fileName);
                        toneMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                Logger.logInfo(TAG, "End of tone");
                                mediaPlayer.reset();
                                audioRoutingInUse = false;
                                audioRouted = false;
                            }
                        });
                        toneMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                                audioRoutingInUse = false;
                                audioRouted = false;
                                return true;
                            }
                        });
                        afd = context.getAssets().openFd(fileName);
                        toneMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        toneMediaPlayer.prepare();
                        toneLength = toneMediaPlayer.getDuration() + 20L;

                        if (toneLength > 20L) {
                            toneTimer = new Timer();
                            toneTask = new TimerTask() {
                                @Override
                                public void run() {
                                    toneTimer = null;
                                    toneTask = null;
                                    if (toneMediaPlayer != null) {
                                        Logger.logInfo(TAG, "Cancel TIMER");
                                        toneMediaPlayer.stop();
                                        toneMediaPlayer.reset();
                                        audioRoutingInUse = false;
                                        audioRouted = false;
                                    }
                                }
                            };
                            Logger.logInfo(TAG, "start tone timer of " + toneLength);
                            toneTimer.schedule(toneTask, toneLength);
                            if (toneMediaPlayer != null) {
                                toneMediaPlayer.start();
                            }
                        }
                    } catch (Exception e) {
                        toneMediaPlayer.reset();
                        audioRoutingInUse = false;
                        audioRouted = false;
                        toneTimer = null;
                        toneTask = null;
                        e.printStackTrace();
                        Logger.logInfo(tag + "#Exception", e.getMessage());
                    }
                }
            });
        }

    public void vibrateDevice(int durationInMs) {
        if (DeviceSpecificConfiguration.isWakeLockOnVibrate()) {
            Logger.logInfo(TAG,"--------- vibrateDevice acquired PARTIAL_WAKE_LOCK for 2 secs ---------");
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"kodiakptt:com.fenmezo.platform.APIAgent");
            if (wakeLock != null) {
                wakeLock.acquire(2000);
            }
        }

        VibratorManager vibratorManager = (VibratorManager) context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
        Vibrator defaultVib = vibratorManager.getDefaultVibrator();

        if(defaultVib != null && defaultVib.hasVibrator()) defaultVib.vibrate(VibrationEffect.createOneShot(durationInMs, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    public long getPackageVersionCode()
    {
        if(context != null){
            try {
                return context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            }
            catch(PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public long getVersionNumber() {
        long version = 0;
        try {
            if(PoCMacro.isStubApp) {
                SharedPreferences stubSp = ObscuredSharedPreferences.getEncryptedPreferences(context, "stub.app.shared.pref");
                version = stubSp.getInt("MANIFEST_APP_VERSION_CODE", 0);
                Logger.logInfo(TAG, "Version code of loaded APK is :-"+version);

            }else {
                if(context != null){
                    version = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        Logger.logInfo(TAG, "getVersionNumber is " + version);

        return version;

    }

    public String normalizeDigits(String s) {
        char[] validChars = new char[s.length()];
        for (int i = 0; i < s.length(); ++i) {
            char inpDigit = s.charAt(i);
            if (inpDigit >= (char) 0x660 && inpDigit <= (char) 0x669)
                inpDigit = (char) ((int) inpDigit - 0x660 + 0x30);
            else if (inpDigit >= (char) 0x6F0 && inpDigit <= (char) 0x6F9)
                inpDigit = (char) ((int) inpDigit - 0x6F0 + 0x30);
            validChars[i] = inpDigit;
        }
        return new String(validChars);
    }

    public final int getWifiLinkSpeed2() {
        try {
            Logger.logInfo(TAG, "----- getWifiLinkSpeed() -----");

            int linkSpeed = 0;

            WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            if(wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED)
            {
                Context context = APIAgent.getOrCreateInstance().getContext2();
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkCapabilities networkCapabilities = mConnectivityManager.getNetworkCapabilities(getNetwork());
                if (null != networkCapabilities) {
                    TransportInfo transportInfo = networkCapabilities.getTransportInfo();
                    if(transportInfo != null && transportInfo instanceof WifiInfo){
                        final WifiInfo mWifiInfo = (WifiInfo)transportInfo;
                        linkSpeed = mWifiInfo.getLinkSpeed();
                    }
                }
            }
            Logger.logInfo(TAG, "----- getWifiLinkSpeed() = " + linkSpeed + "-----");
            return linkSpeed;
        } catch (Exception e) {
            Logger.logInfo(TAG, "-----getWifiLinkSpeed() >> unable to get wifi link speed ---" + e.getMessage());
            return 0;
        }
    }

    public void setActive(boolean active) {
        active2 = active;
    }

    public final void setAlarmForUILocation(long delayMillis) {

        Logger.logInfo(TAG, "----- setAlarmForUILocation called timeInMillisecond :- "+delayMillis);

        cancelUiLocationTimers();
        uiLocationTimer  = new Timer();
        networkCheckTask = new UILocationUpdateTask();
        uiLocationTimer.schedule(networkCheckTask, delayMillis);

        Logger.logInfo(TAG, "-----mUILocationUpdateTimer scheduled for :- "+delayMillis);

    }

    public String getSdcardPath() {
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        Logger.logInfo(TAG,"---SDCARD Storage Path" + Environment.getExternalStorageDirectory().getPath());
        if (sdcardPath == null || sdcardPath.equals("")) {
            sdcardPath = "/sdcard/PTT/";
        }

        return sdcardPath;
    }

    public void registerAwsDmReceiver()
    {
        try
        {
            if(awsDmReceiver == null && context != null && AppInitMgr.initialized)
            {
                Logger.logInfo(TAG, "----Entering register registerLedKeyBoardSelectReceiver()---");

                awsDmReceiver = new AwsDmReceiver();
                IntentFilter filter = new IntentFilter();

                filter.addAction("com.mcx.intent.action.PTT_CONFIGURATION_INFO");

                if(android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(awsDmReceiver, filter);
                } else {
                    context.registerReceiver(awsDmReceiver,filter,Context.RECEIVER_EXPORTED);
                }

                Logger.logInfo(TAG, "-------registerLedKeyBoardSelectReceiver registered.");
            }
        } catch (Exception e){
            Logger.logInfo(TAG, "----Exception while  registerLedKeyBoardSelectReceiver()---");
        }
    }

    public void unregisterSubLcdKeysReceiver() {
        Logger.logInfo(TAG, "----- UnRegistering mSubLcdKeysReceivers ----");
        if (subLcdKeysReceiver != null) {
            Logger.logInfo(TAG, "----- UnRegistering----");
            getContext2().unregisterReceiver(subLcdKeysReceiver);
        }
    }

    public void registerRockerButtonLedOptionsReceiver() {
        try {
            if (rockerLedReceiver == null && context != null && AppInitMgr.initialized) {
                Logger.logInfo(TAG, "----Entering register RockerButtonLedOptionsReceiver()---");

                rockerLedReceiver = new RockerButtonLedOptionsReceiver();
                IntentFilter filter = new IntentFilter();

                filter.addAction("com.mcx.intent.action.PTT_LED_OPTIONS_INFO");

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(rockerLedReceiver, filter);
                } else {
                    context.registerReceiver(rockerLedReceiver, filter, Context.RECEIVER_EXPORTED);
                }

                Logger.logInfo(TAG, "-------RockerButtonLedOptionsReceiver registered.");
            }
        } catch (Exception e) {
            Logger.logInfo(TAG, "----Exception while  RockerButtonLedOptionsReceiver()---");
        }
    }

    public Network getDefaultNetwork() {
        Logger.logInfo(TAG, "getDefNwkInstance===== " +cellNetwork);
        return cellNetwork;
    }

    public boolean hasValidNetwork() {
        boolean valid = false ;
        Logger.logInfo(TAG, "pocAppHasValidNetwork called");
        Logger.logInfo(TAG, "pocAppHasValidNetwork IP fetch complete");

        boolean useWifi = GlobalSettingsAgent.getInstance().isUseWifiEnabled();

        if (useWifi == true) {

            boolean wifiUp = isWifiUp();
            boolean mobileUp = isMobileDataUp();
            if (wifiUp == true) {
                valid = true;
            } else if (mobileUp) {
                Logger.logInfo(TAG, "---- UseWifi=" + useWifi + " Device Wifi=" + wifiUp + " isMobileIMSUp=" + mobileUp);
                valid = true;
            }
        } else if (isMobileDataUp()) {
            valid = true;
        }
        return valid;
    }

    public void updateBatteryStateForDrxDevices() {
        if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_INSTADRX_SUPPORT)) {
            Logger.logInfo(TAG, "updateBatteryStateForDrxDevices called");
            try {
                SharedPreferences prefs = ObscuredSharedPreferences.getEncryptedPreferences(this.getContext2(), this.getContext2().getPackageName() + "_preferences_new");

                // 1 = battery okay, 0 = battery low
                int iCurrentBatteryStatus = prefs.getInt("battery_status", 1);
                if(this.getBatteryLevel() >= 20) {

                    if(iCurrentBatteryStatus != 1) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("battery_status", 1);
                        boolean result = editor.commit();
                        Logger.logInfo(TAG, "-------------updateBatteryStateForDrxDevices set battery_okay preference : -----------" + result);
                    }
                } else {

                    if(iCurrentBatteryStatus != 0) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("battery_status", 0);
                        boolean result = editor.commit();
                        Logger.logInfo(TAG, "-------------updateBatteryStateForDrxDevices set battery_low preference : -----------" + result);
                    }
                }

                int pref = prefs.getInt("battery_status", 1);
                APIAgent.getOrCreateInstance().setCallCameAfterSwipeKill(pref);

            } catch (Exception exception) {
                Logger.logInfo(TAG, "------------- updateBatteryStateForDrxDevices Exception while setting battery_status preference : -----------");
                exception.printStackTrace();
            }
        }
    }

    public void sendDrxMessage(int msgtype, int type) {

            if(AppInitMgr.getInstance().isDrxReady()) {
                if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_INSTADRX_SUPPORT))
                {
                    if(handler != null)
                    {
                        Message msg = new Message();
                        msg.what = 7;
                        msg.arg1 = msgtype;
                        msg.arg2 = type;
                        handler.sendMessage(msg);
                    }
                }
            }
    }

    public final void populateToneFileList() {
        try {
            if(!pendingList.isEmpty())
            {
                pendingList.clear();
            }

            pendingList.add("Network_Down.wav");
            pendingList.add("IncomingVideoTone.wav");
            pendingList.add("IncomingConfirmPullVideoTone.wav");
            pendingList.add("IncomingCall.wav");
            pendingList.add("FloorAcquired-80ms.wav");
            pendingList.add("FloorAcquired.wav");
            pendingList.add("floorbusy.wav");
            pendingList.add("emrgIncomingCall.wav");
            pendingList.add("FloorFree-80ms.wav");
            pendingList.add("FloorFree.wav");
            pendingList.add("IncomingCall-Pri1.wav");
            pendingList.add("endcall.wav");
            pendingList.add("last.wav");
            pendingList.add("Network_Up.wav");
            pendingList.add("Video_success_tone.wav");
            pendingList.add("BTLE_Connected.wav");
            pendingList.add("BTLE_Disconnected.wav");
            pendingList.add("pvtCallRingTone.wav");
            pendingList.add("phoneCallRingTone.wav");
            pendingList.add("pvtCallDialTone.wav");
            pendingList.add("phoneCallDialTone.wav");

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public String getImei2() {
        String str_IMEI = "013330003230535";
        try {
            String imeiValue = telephonyManager.getImei();
            Logger.logInfo(TAG, "getImei()=" + imeiValue);
            if (imeiValue == null || imeiValue.equals("")) {
                imeiValue = str_IMEI;
                Logger.logInfo(TAG, " IMEI when Null or Empty =" + imeiValue + " Length=" + imeiValue.length());
            }

            if (isPackageForCarrier(7/*Sprint device*/)) {
                Logger.logInfo(TAG, "Sprint device IMEI =" + imeiValue + " Length=" + imeiValue.length());
                if (imeiValue.length() >= 15) {
                    imeiValue = imeiValue.substring(0, 14);
                    Logger.logInfo(TAG, "After striping IMEI =" + imeiValue + " Length=" + imeiValue.length());
                }
            }
            Logger.logInfo(TAG, "IMEI returned=" + imeiValue + " Length=" + imeiValue.length());
            str_IMEI = imeiValue;
        } catch (Exception e) {
            Logger.logInfo(TAG, "getIMEI Exception: " + e.getMessage());
        }
        return str_IMEI;
    }

    public void unmuteMicrophone() {
        String temp;

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if(audioManager.isMicrophoneMute() && !POCMisc.getInstance().isDeviceOnGsmCall()) {
            temp = "Unmute the Microphone as it is muted while playing the Emergency tones.";
            Logger.logInfo(TAG, temp);
            audioManager.setMicrophoneMute(false);
        }
    }

    public int setToneDuration(int toneID, int additionalDelay, String toneFileName) {

        int toneDuration = 0;
        String tag = "setToneDuration: toneID: " + toneID + " bufferTime: " + additionalDelay + " toneFileName: " + toneFileName;
        Logger.logInfo(TAG, tag);

        final MediaPlayer toneMP = new MediaPlayer();
        AssetFileDescriptor afd = null;

        try {
            afd = context.getAssets().openFd(toneFileName);
            if(afd != null) {
                long start = afd.getStartOffset();
                long length = afd.getLength();
                toneMP.setDataSource(afd.getFileDescriptor(), start, length);
                toneMP.prepare();

                toneDuration = toneMP.getDuration() + additionalDelay;
            }
            if (afd != null) {
                afd.close();
                afd = null;
            }
            toneMP.release();
        } catch (Exception e) {
            tag = "Exception: " + e.getMessage();
            Logger.logInfo(TAG, tag);
        }

        switch(toneID)
        {
            case 39:
                GlobalSettingsAgent.emergencyIncomingCallToneDuration = toneDuration;
                Logger.logInfo(TAG, "EMRG_INCOMING_CALL_TONE_DURATION: " + GlobalSettingsAgent.emergencyIncomingCallToneDuration);
                break;
            case 9:
                GlobalSettingsAgent.floorAcquiredToneDuration = toneDuration;
                Logger.logInfo(TAG, "ID_FLOOR_AQUIRED_TONE_DURATION: " + GlobalSettingsAgent.floorAcquiredToneDuration);
                break;
            default:
                break;
        }
        return toneDuration;
    }

    public void cancelToneTimer3(long toneId) {
        Logger.logInfo(TAG, "-------------called cancelToneTimer() ----------- id :" + toneId);

        if(toneTimer != null){
            toneTimer.cancel();
            toneTimer = null;
        }

        if(toneTask != null){
            toneTask.cancel();
            toneTask = null;
        }
    }

    public void requestInitialEmergencyLocation() {
        if(locationPlugin == null) locationPlugin = new LocationPlugin(LocationPlugin.enumLocationInstance.INSTANCE_INITIAL_EMERGENCY);
        Logger.logInfo(TAG, "Request location updates for initial emergency");
        locationPlugin.requestInitialLocationUpdate2();
    }

    public void checkHeartbeatServiceStatus() {
        Logger.logInfo(TAG,"----Entering checkHeartBitSerStatus()--- " + "isHBServiceAlive value =="+POCMisc.getInstance().isHbServiceAlive());
        if(POCMisc.getInstance().isHbServiceAlive() == false)
        {
            Logger.logInfo(TAG,"---- checkHeartBitSerStatus()  Restarting the Heartbeat Service---");
            AppInitMgr.getInstance().startHeartbeatService();
        }

        POCMisc.getInstance().setHbServiceAlive(false);
        startHeartBeatTimer();
        Logger.logInfo(TAG, "----Exiting checkHeartBitSerStatus()---- " + "isHBServiceAlive value =="+POCMisc.getInstance().isHbServiceAlive());
    }
}
