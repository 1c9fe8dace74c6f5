package com.fenmezo.platform;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import com.sylenor.enums.EnumForTimers;
import com.kn.jni.KN_CLIENT_TYPE;
import com.fenmezo.api.EnumCarrierType;
import com.fenmezo.audio.AudioChannelModeController;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.mcvideo.videosource.VideoSource;
import com.fenmezo.mcvideo.videosource.VideoSourceManager;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.PTTRockerIntentReceiver;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.test.doze.AppAlarmMgr;
import com.test.doze.DozeJavaTimer;
import java.io.FileDescriptor;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class APIAgent {

    public final String logTag;
    // Reference to the android context
    public Context context;
    public boolean rotaryKnobConnected;
    public Handler handler;
    public DroidEventListener eventListener;
    public long lastPollTime;
    public boolean firstNetUp;
    public boolean cdmaDevice;
    public String currentCarrier;
    public String currentCarrierName;
    public PTTRockerIntentReceiver pttRockerReceiver;
    public final CountDownTimer aeroplaneModeTimer;
    public final BroadcastReceiver broadcastReceiver;

    public Object lock;

    public LocationPlugin locationPlugin3;
    public HandlerThread handlerThread3;

    public TimerTask networkCheckTask;
    public Timer eaTimer;
    public TimerTask imsTimerTask;
    public Timer uiLocationTimer;
    public TimerTask retryTask;

    public LocationPlugin getLocationPlugin3() {

        Logger.logInfo("com.fenmezo.platform.APIAgent", "getUILocationPluginInstance");
        return (locationPlugin3);

    }

    public Looper getHandlerLooper() {
        return (handlerThread3.getLooper());
    }

    /**
     * Store bluetooth a2dp state whenewer state will change into file
     *
     * @param state the A2DP connection state
     */
    public void setBluetoothA2dpConnectionState(boolean state) {
        try {

            SharedPreferences.Editor editor =
                    ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new").edit();
            editor.putBoolean("bluetoothA2DPkey", state);
            boolean writeSuccessful = editor.commit();
            if (writeSuccessful) {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "----- setBluetoothA2DPConnectionState() >> Bluetooth A2DP state successfully added to Shared preference -----");
            } else {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "----- setBluetoothA2DPConnectionState() >> Bluetooth A2DP Shared preference failed to add BT A2DP state -----");
            }
        } catch (Exception ex) {
            Logger.logStackTrace("com.fenmezo.platform.APIAgent", ex);
        }

    }

    /**
     * Bluetooth Headset Connection state
     */
    public boolean isBluetoothHeadsetConnected3() {
        try {
            SharedPreferences obscuredSharedPrefs =
                    ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), context.getPackageName() + "_preferences_new");
            boolean connected = obscuredSharedPrefs.getBoolean("android.bluetooth.headset.extra.STATE", false);

            Logger.logInfo("com.fenmezo.platform.APIAgent", "BT Connection state is:=== " + connected);
            return (connected);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- isBluetoothHeadsetConnected() >> Error! " + ex);
            return false;
        }
    }

    /**
     * It will save the current application version number to Encrypted SharedPreferences
     */
    public void saveApplicationVersion() {
        if (context != null) {
            SharedPreferences obscuredSharedPrefs =
                    ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
            obscuredSharedPrefs.edit().putLong("application.version.number", getVersionNumber()).apply();
        }
    }


    /**
     * This function gets the rotary knob accessory connection state
     */
    public EnumRotaryKnobConnectionState getRotaryKnobConnectionState() {
        EnumRotaryKnobConnectionState knobConnectionState =
                (rotaryKnobConnected == true) ? EnumRotaryKnobConnectionState.ENUM_ROTARY_KNOB_HEADSET_CONNECTED : EnumRotaryKnobConnectionState.ENUM_ROTARY_KNOB_HEADSET_DISCONNECTED;
        Logger.logInfo("com.fenmezo.platform.APIAgent", "getRotaryKnobAccessoryConnState: " + "knobConnectionState: " + knobConnectionState);
        return knobConnectionState;
    }

    /**
     * Registers the front camera as a connected video source
     */
    public void registerFrontCamera() {

        VideoSourceManager.getInstance().registerSource(new VideoSource("Front Camera", VideoSource.ConnectionState.CONNECTED));
    }

    /**
     * Registers a broad cast receiver to listen to the events coming from rocker Intent
     */
    public void registerPttRockerReceiver() {

        try {
            if (context != null) {
                if (PoCMacro.pttRockerEnabled) {

                    if (DeviceSpecificConfiguration.isPttRockerIntentSupported()) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "----Entering setPTTRockerIntent()---");

                        pttRockerReceiver = new PTTRockerIntentReceiver();
                        IntentFilter ptt_rocker_filter = new IntentFilter();

                        ptt_rocker_filter.addAction("com.fenmezo.intent.action.ACTION_BUTTON_NEXT");
                        ptt_rocker_filter.addAction("com.fenmezo.intent.action.ACTION_BUTTON_PREVIOUS");
                        ptt_rocker_filter.addAction("com.zalvidor.intent.action.ACTION_BUTTON_PREVIOUS_PRESS");
                        ptt_rocker_filter.addAction("com.zalvidor.intent.action.ACTION_BUTTON_PREVIOUS_RELEASE");
                        ptt_rocker_filter.addAction("com.fenmezo.intent.action.PTT.ZONE");
                        ptt_rocker_filter.addAction("android.intent.action.PTT.USER");
                        ptt_rocker_filter.addAction("com.fenmezo.intent.action.PTT.CHANNEL");
                        ptt_rocker_filter.addAction("android.intent.action.PTT.CHANNEL");
                        ptt_rocker_filter.addAction("android.intent.action.PTT.CHANNEL.next");
                        ptt_rocker_filter.addAction("android.intent.action.PTT.CHANNEL.prev");
                        ptt_rocker_filter.addAction("com.mcx.intent.action.ACTION_BUTTON_NEXT");
                        ptt_rocker_filter.addAction("com.mcx.intent.action.ACTION_BUTTON_PREVIOUS");

                        if (Build.VERSION.SDK_INT <= 33) {
                            context.registerReceiver(pttRockerReceiver, ptt_rocker_filter);
                        } else {
                            context.registerReceiver(pttRockerReceiver, ptt_rocker_filter, Context.RECEIVER_EXPORTED);
                        }

                        Logger.logInfo("com.fenmezo.platform.APIAgent", "-------PTTRockerIntentReceiver registered.");
                    }
                }

            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----Exception while  registerPTTRockerIntent()---");
        }
    }


    /**
     * This function will be used to check weater the package is for carrier corresponding to carrierType
     *
     * @param carrierType
     * @return result
     */
    public boolean isPackageForCarrier(int carrierType) {
        boolean result = false;
        switch (carrierType) {
            case 1:
                result = context.getPackageName().equals("com.bell.ptt");
                break;
            case 2:
                result = (context.getPackageName().equals("com.att.eptt") || context.getPackageName().equals("com.att.eptt"));
                break;
            case 3:
                result = context.getPackageName().equals("com.verizon.pushtotalkplus");
                break;
            case 4:
                result = context.getPackageName().equals("com.ptt.bravo");
                break;
            case 5:
                result = context.getPackageName().equals("com.telefonica.ptt");
                break;
            case 6:
                result = context.getPackageName().equals("com.fenmezo.poc");
                break;
            case 7:
                result = context.getPackageName().equals("com.sprint.sdcplus");
                break;
            case 8:
                result = context.getPackageName().equals("com.proximus.ptt");
                break;
            case 9:
                result = context.getPackageName().equals("com.hotmobile.mirs4g.ptt");
                break;
            case 10:
                result = context.getPackageName().equals("com.ecotel.ptt");
                break;
            case 11:
                result = context.getPackageName().equals("com.teco.smartradio");
                break;
            case 12:
                result = context.getPackageName().equals("com.zalvidor.waveptt");
                break;
            case 13:
                result = context.getPackageName().equals("com.zalvidor.esnptt");
                break;
            case 14:
                result = context.getPackageName().equals("com.zalvidor.sfrdefaultmcptt");
                break;
            case 15:
                result = context.getPackageName().equals("com.kpn.ptt");
                break;
            case 16:
                result = context.getPackageName().equals("com.zalvidor.spfptt");
                break;
            case 17:
                result = context.getPackageName().equals("com.waveisrael.ptt");
                break;
            case 18:
                result = context.getPackageName().equals("com.zalvidor.waveoncloudptt");
                break;
            case 19:
                result = context.getPackageName().equals("com.telstrabusinessandenterprise.pushtotalk_02");
                break;
            case 20:
                result = context.getPackageName().equals("com.telstrabusinessandenterprise.modelptt_02");
                break;
            case 21:
                result = context.getPackageName().equals("com.zalvidor.waveoncloudAustralia");
                break;
            case 22:
                result = context.getPackageName().equals("com.zalvidor.waveoncloudMexico");
                break;
            case 23:
                result = context.getPackageName().equals("com.zalvidor.waveoncloudEMEA");
                break;
            case 24:
                result = context.getPackageName().equals("com.zalvidor.waveoncloudJapan");
                break;
            case 25:
                result = context.getPackageName().equals("com.zalvidor.waveoncloudKorea");
                break;
            case 26:
                result = context.getPackageName().equals("com.zalvidor.hktptt");
                break;
            case 27:
                result = context.getPackageName().equals("com.zalvidor.wavegovaus");
                break;
            case 28:
                result = context.getPackageName().equals("com.zalvidor.wavegovcanada");
                break;

            case 29:
                result = context.getPackageName().equals("com.fenmezo.mcvideo");
                break;
            case 30:
                result = context.getPackageName().equals("com.zalvidor.dsbwaveptt");
                break;
            case 31:
                result = context.getPackageName().equals("com.zalvidor.wavelite");
                break;
            case 33:
                result = context.getPackageName().equals("com.zalvidor.waveptxMexico");
                break;

            case 34:
                result = context.getPackageName().equals("com.zalvidor.sfrmcptt");
                break;
            case 35:
                result = context.getPackageName().equals("com.zalvidor.wavepttoneapp");
                break;
            case 36:
                result = context.getPackageName().equals("com.zalvidor.qafptt");
                break;
            case 37:
                result = context.getPackageName().equals("com.zalvidor.teliaptt");
                break;
            case 38:
                result = context.getPackageName().equals("com.zalvidor.teliaentptt");
                break;
            case 39:
                result = context.getPackageName().equals("sa.stcsc.forun");
                break;
            case 40:
                result = context.getPackageName().equals("com.zalvidor.romaniaptt");
                break;
            case 41:
                result = context.getPackageName().equals("com.zalvidor.waveoncloudSingapore");
                break;
            case 42:
                result = context.getPackageName().equals("com.blink.ptt");
                break;
            case 43:
                result = context.getPackageName().equals("com.zalvidor.ipolptt");
                break;
            case 44:
                result = context.getPackageName().equals("com.zalvidor.psniptt");
                break;
            case 45:
                result = context.getPackageName().equals("com.kpn.ptt");
                break;
            case 46:
                result = context.getPackageName().equals("my.gov.onegovappstore.mcptt.pdrm");
                break;
            case 47:
                result = context.getPackageName().equals("com.zalvidor.waveonpremverizon");
                break;
            case 48:
                result = context.getPackageName().equals("com.zalvidor.waveoncloudIndia");
                break;
            case 49:
                result = context.getPackageName().equals("com.kpn.kpnptt");
                break;
            case 50:
                result = context.getPackageName().equals("com.kpn.kpnptt1");
                break;
            case 51:
                result = context.getPackageName().equals("sa.stcsc.bcn");
                break;
            case 52:
                result = context.getPackageName().equals("com.zalvidor.spfpttprod");
                break;
            case 53:
                result = context.getPackageName().equals("com.esercito.ptt");
                break;
            case 54:
                result = context.getPackageName().equals("com.kpn.kpnptt2");
                break;

            case 55:
                result = context.getPackageName().equals("com.zalvidor.hfcptt");
                break;

            case 56:
                result = context.getPackageName().equals("de.telekom.mcx");
                break;
            case 57:
                result = context.getPackageName().equals("sa.stcsc.mcn");
                break;
            case 58:
                result = context.getPackageName().equals("br.seg.telebras.ptt");
                break;

        }
        return result;
    }

    /***
     * Notifies the listener that the data network is up; on the first call also sends
     * the first-time network up and auto start broadcasts
     */
    public void notifyNetworkUp() {
        try {
            if (eventListener != null) {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "--- callNetworkUp(): " + "mIsFirstTime ----" + firstNetUp);
                if (firstNetUp) {
                    if (context != null) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "--- First Time Network Up Broadcast from NetworkCallback----");
                        firstNetUp = false;
                        Intent broadCastIntent = new Intent();
                        broadCastIntent.setAction("com.fenmezo.ui.action.first_time_network_up");
                        // Broadcast the Intent.
                        PocBroadcastManagerUtils.sendLocalBroadcast(context, broadCastIntent);
                    }
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "---ACTION_APP_AUTO_START Broadcast from NetworkCallback----");
                    Intent intentAutoStart = new Intent();
                    intentAutoStart.setAction("com.fenmezo.ui.auto.start");
                    intentAutoStart.setPackage(context.getPackageName());
                    context.sendBroadcast(intentAutoStart);
                }
                Logger.logInfo("com.fenmezo.platform.APIAgent", "-------ConnectivityManager.TYPE_MOBILE State.CONNECTED 2--------");
                eventListener.onEvent(6, -1L);
            }

        } catch (Exception ex) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "-----Exception in callNetworkUp()-----");
        }
    }

    /**
     * Enables speaker for Samsung S5 device
     */
    public final void enableSpeakerphone() {
        AudioManager pocPcmAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (DeviceSpecificConfiguration.getDeviceModel().contains("SM-G900V") && ((GlobalSettingsAgent.speakerOnRequired) || (POCMisc.getInstance().isVideoCallActive()))
                && !(DroidApiManager.getInstance().getBluetoothHeadsetState2().equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED))) {
            if ((AudioChannelModeController.getInstance().isSpeakerOn() == false) && pocPcmAudioManager.isSpeakerphoneOn() == false) {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "Enabling Speaker for Samsung S5 device...");
                pocPcmAudioManager.setSpeakerphoneOn(true);
            }
        } else if ((GlobalSettingsAgent.speakerOnRequired || POCMisc.getInstance().isVideoCallActive()) && !(DroidApiManager.getInstance().getBluetoothHeadsetState2().equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED))) {
            try {
                Thread.sleep(DeviceSpecificConfiguration.getPttRecoveryDelay());
            } catch (InterruptedException ie) {
                // Ignore this...
            }

            pocPcmAudioManager.setSpeakerphoneOn(true);
        }
    }

    /**
     * Sends message 19 to the UI handler, if one is set
     */
    public void notifyUiHandler() {
        if (handler != null) {
            handler.sendEmptyMessage(19);

        }
    }

    public void onCleanup() {

    }

    public class AFDParameters {
        public AssetFileDescriptor assetDescriptor;
        public FileDescriptor fileDescriptor;
        public long startOffset;
        public long length;

        public AFDParameters(AssetFileDescriptor assetDescriptor, FileDescriptor fileDescriptor, long startOffset, long length) {
            this.assetDescriptor = assetDescriptor;
            this.fileDescriptor = fileDescriptor;
            this.startOffset = startOffset;
            this.length = length;
        }

        public FileDescriptor getFileDescriptor() {
            return fileDescriptor;
        }

        public long getLength() {
            return length;
        }

        public long getStartOffset() {
            return startOffset;
        }
    }

    public final AFDParameters getAudioFileParameters(int toneCode) {

        AFDParameters afdParameters = null;
        switch (toneCode) {
            case 4:
                if (context.getPackageName().equals("com.blink.ptt")) {
                    afdParameters = (AFDParameters) audioFileParams.get("last.wav");
                } else {
                    afdParameters = (AFDParameters) audioFileParams.get("Network_Up.wav");
                }
                break;

            case 5:
                afdParameters = (AFDParameters) audioFileParams.get("floorbusy.wav");
                break;

            case 23:
                afdParameters = (AFDParameters) audioFileParams.get("BTLE_Connected.wav");
                break;
            case 24:
                afdParameters = (AFDParameters) audioFileParams.get("BTLE_Disconnected.wav");
                break;
            case 41:
                afdParameters = (AFDParameters) audioFileParams.get("IncomingVideoTone.wav");
                break;
            case 64:
                afdParameters = (AFDParameters) audioFileParams.get("phoneCallDialTone.wav");
                break;
            case 51:
                afdParameters = (AFDParameters) audioFileParams.get("IncomingConfirmPullVideoTone.wav");
                break;
            case 52:
                afdParameters = (AFDParameters) audioFileParams.get("FloorAcquired.wav");
                break;
            case 55:
                afdParameters = (AFDParameters) audioFileParams.get("pvtCallRingTone.wav");
                break;
            case 56:
                afdParameters = (AFDParameters) audioFileParams.get("pvtCallDialTone.wav");
                break;
            case 57:
                afdParameters = (AFDParameters) audioFileParams.get("phoneCallRingTone.wav");
                break;
            default:
                if (isFloorTonePlay(toneCode)) {
                    switch (toneCode) {

                        case 5:
                            afdParameters = (AFDParameters) audioFileParams.get("floorbusy.wav");
                            break;
                        case 9:
                            afdParameters = (AFDParameters) audioFileParams.get("FloorAcquired.wav");
                            break;
                        case 20:
                            afdParameters = (AFDParameters) audioFileParams.get("IncomingCall-Pri1.wav");
                            break;
                        case 25:
                            afdParameters = (AFDParameters) audioFileParams.get("endcall.wav");
                            break;
                        case 65:
                            afdParameters = (AFDParameters) audioFileParams.get("FloorFree.wav");
                            break;
                        case 16:
                            afdParameters = (AFDParameters) audioFileParams.get("FloorFree.wav");
                            break;
                        case 17:
                            afdParameters = (AFDParameters) audioFileParams.get("IncomingCall.wav");
                            break;
                        case 32:
                            afdParameters = (AFDParameters) audioFileParams.get("FloorFree.wav");
                            break;
                        case 33:
                            if (context.getPackageName().equals("com.blink.ptt")) {
                                afdParameters = (AFDParameters) audioFileParams.get("last.wav");
                            } else {
                                afdParameters = (AFDParameters) audioFileParams.get("Network_Up.wav");
                            }
                            break;
                        case 39:
                            afdParameters = (AFDParameters) audioFileParams.get("emrgIncomingCall.wav");
                            break;
                        case 40:
                            afdParameters = (AFDParameters) audioFileParams.get("Video_success_tone.wav");
                            break;
                    }
                }
                break;
        }
        return afdParameters;
    }

    public Map audioFileParams;

    public void cancelLocationThresholdAlarm() {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- cancelLocationThresholdAlarm called ----");
        if (PoCMacro.dozeAlarmEnabled) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- cancelCDEAlarm called for timerId----679912");
            AppAlarmMgr.getInstance().cancelCdeAlarm(679912L, EnumForTimers.ENUM_TIMER_FROM_PLT);
            DozeJavaTimer.cancelTimers(679912L, EnumForTimers.ENUM_TIMER_FROM_PLT.ordinal());

        } else {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "-----calling cancelLocationThresholdTimers()----679912");
            cancelToneTimers();
        }
    }

    public void unbindProcessFromDedicatedNetwork() {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "unBindProcessFromDedicatedNwk: " + "isCDENeedsToBeNotified:==" + GlobalSettingsAgent.getInstance().isCDENeedsToBeNotified);
        Logger.logInfo("com.fenmezo.platform.APIAgent", "unBindProcessFromDedicatedNwk: " + "isPTTTrafficDedicated:==" + GlobalSettingsAgent.getInstance().isPTTTrafficDedicated);
        if (GlobalSettingsAgent.getInstance().isCDENeedsToBeNotified && GlobalSettingsAgent.getInstance().isPTTTrafficDedicated) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------setProcessDefaultNetwork Android M api used Unbind Network Process-----------" + ((ConnectivityManager) getOrCreateInstance().getContext2().getSystemService(Context.CONNECTIVITY_SERVICE)).bindProcessToNetwork(null));
        }
    }

    public int getClientType() {
        int result = 0;
        if (PoCMacro.userlessModeEnabled && getOrCreateInstance().getUserlessSessionId() != 0L && SettingsMgr.getInstance().getCurrentActiveUser2() != -1) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "getClientType UserLess Mode explicit/Implicit login: KN_HANDSET_CLIENT");
            return KN_CLIENT_TYPE.KN_HANDSET_CLIENT.ordinal();
        } else if (CdeLifecycleManager.getInstance().getCarrierType() == EnumCarrierType.ENUM_OFF_CARRIER) // Off-carrier
        {
            result = KN_CLIENT_TYPE.KN_CROSS_CARRIER_CLIENT.ordinal();

        } else if (DeviceSpecificConfiguration.getPhoneTypeCode() == 0) {
            result = KN_CLIENT_TYPE.KN_WIFI_ONLY_CLIENT.ordinal();
        } else if (DeviceSpecificConfiguration.getPhoneTypeCode() != 0) {
            if (PoCMacro.explicitLinkSupported && SettingsMgr.getInstance().isExplicitLinkEnabled() || GlobalSettingsAgent.forceWifiOnlyClient) {
                result = KN_CLIENT_TYPE.KN_WIFI_ONLY_CLIENT.ordinal();
            } else {
                result = KN_CLIENT_TYPE.KN_HANDSET_CLIENT.ordinal();
            }
        }

        Logger.logInfo("com.fenmezo.platform.APIAgent", "getClientType: " + result);
        return result;
    }


}
