package com.fenmezo.platform;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.audio.AudioChannelModeController;
import com.fenmezo.audio.Enum_BT_AUDIO_CONNECTION_STATES;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.audio.VolumeController;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.receivers.LedDisplayReceivers;
import com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import org.json.JSONObject;

public class APIAgent {
    public ArrayList callHistory;

    public class PlayInCallTonethread extends Thread
    {
        public AssetFileDescriptor toneDescriptor = null;
        public int streamType;
        public AudioManager audioManager = null;

        @Override
        public void run()
        {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "Entering PlayInCallTonethread");
            Thread.currentThread().setName("PlayInCallToneThread");
            audioManager = (AudioManager) APIAgent.getContext(APIAgent.this).getSystemService(Context.AUDIO_SERVICE);
            int ringerMode = audioManager.getRingerMode();

            mediaPlayer = new MediaPlayer();
            setCompletionListeners();

            // Runs until currentToneId becomes -1, which BusyToneTimerTask sets for tone 5; each
            // pass either plays one pending tone or sleeps 50 ms.
            while(currentToneId != -1)
            {
                if(isAutoStartPending)
                {
                    try {
                        // The player can be null here if a previous failure left it so; a fresh
                        // one is created and its listeners are attached again.
                        if (mediaPlayer == null) {
                            mediaPlayer = new MediaPlayer();
                            setCompletionListeners();
                        }
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "---Playing Tone PlayInCallToneThread-------" + currentToneId);
                        streamType = DeviceSpecificConfiguration.getInCallToneStreamType(currentToneId);
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- lStreamType -----" + streamType);

                        if (mediaPlayer != null) {
                            // setDataSource is accepted only in the idle state, so the player is
                            // reset before each tone, even when it is still playing the previous
                            // one.
                            mediaPlayer.reset();

                            if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_HOOK_SIGNALLING)
                                    || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_FULL_DUPLEX)
                                    || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX)) {

                                // The elapsed time is recorded for tones 55, 56, 57 and 64 only
                                // when hook signalling or a full duplex feature bit is on. These
                                // are the same ids that ToneRepeatTask replays.
                                if (currentToneId == 55 || currentToneId == 56 || currentToneId == 57 || currentToneId == 64) {
                                    APIAgent.setElapsedTime(APIAgent.this, currentToneId);
                                }
                            }

                            // This is set before the asset is loaded. The catch block clears it
                            // again if anything after this point throws.
                            isCallInitiationToneProgress = true;

                            Logger.logInfo("com.fenmezo.platform.APIAgent", " PlayInCallTonethread mMediaPlayer.reset()");
                            if (!hasDedicatedNetwork) {
                                loadInCallTonesAssets();
                            }
                            AFDParameters afd = APIAgent.getAfdParameters(APIAgent.this, (int) currentToneId);

                            // With no descriptor nothing is played and isAutoStartPending stays
                            // set, so the same tone is tried again on the next pass without the 50
                            // ms sleep.
                            if (afd != null) {
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                float toneVolumeLevel = GlobalSettingsAgent.getInstance().getToneVolumeLevel();
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "----- toneVolumeLevel From FW-----" + toneVolumeLevel);

                                // A fixed 0.1 overrides the configured level. Otherwise a stored
                                // level of 0 is raised to 1 (full volume), so a zero setting never
                                // makes a tone silent.
                                if (DeviceSpecificConfiguration.isFixTnVolRequired()) {
                                    Logger.logInfo("com.fenmezo.platform.APIAgent", "----- toneVolumeLevel reduced to 0.1f-----");
                                    toneVolumeLevel = 0.1f;
                                } else {
                                    if (toneVolumeLevel == 0
                                            || toneVolumeLevel == 0.0) {
                                        toneVolumeLevel = 1;
                                    }
                                }
                                EnumBluetoothHeadsetState enable = DroidApiManager.getInstance().getBluetoothHeadsetState2();
                                EnumWiredHeadsetState enum_state = DroidApiManager.getInstance().getWiredHeadsetState();
                                EnumUSBHeadsetState enumUSBHeadsetState = DroidApiManager.getInstance().getUsbHeadsetState();

                                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                                        .setLegacyStreamType(streamType)
                                        .build());

                                // The focus result is not checked, and focus is not abandoned in
                                // this method.
                                AudioFocusRequest focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                                        .build();
                                audioManager.requestAudioFocus(focusRequest);

                                Logger.logInfo("com.fenmezo.platform.APIAgent", "APIAgent isBluetoothScoOn() =" + audioRouting.isBluetoothScoStateOn());
                                // Route precedence: speaker already on; then Bluetooth if it is
                                // prioritized, connected and enabled; then USB, wired, Bluetooth;
                                // then speaker or earpiece rules.
                                if (AudioChannelModeController.getInstance().isSpeakerOn()) {
                                    long pl_delay = DeviceSpecificConfiguration.getPlayToneDelay(currentToneId);
                                    if (pl_delay != 0) {
                                        try {
                                            Thread.sleep(pl_delay);
                                        } catch (InterruptedException e) {
                                            Logger.logStackTrace("com.fenmezo.platform.APIAgent", e);
                                        }
                                    }
                                    ICallsManager callsMngr = (ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
                                    // Tones 17, 20 and 5, ringing, an active call or the
                                    // routeTonesToSpeaker setting all force the alert onto the
                                    // speaker. Otherwise the route stays as it is.
                                    if (currentToneId == 17
                                            || currentToneId == 20
                                            || currentToneId == 5
                                            || GlobalSettingsAgent.isRinging() || callsMngr.isInCall() || GlobalSettingsAgent.routeTonesToSpeaker) {
                                        audioRouting.routeAlertAudioToSpeaker2(true);
                                    }
                                } else if (DeviceSpecificConfiguration.isBtRoutingPrioritized()
                                        && enable.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && GlobalSettingsAgent.getInstance().isBtHeadsetRoutingEnabled()) {

                                    if (!audioRouting.isBluetoothScoStateOn()) {
                                        audioRouting.routeAlertAudioToBtHeadset2();
                                    }
                                } else {
                                    if (enumUSBHeadsetState.equals(EnumUSBHeadsetState.ENUM_USB_HEADSET_CONNECTED)) {
                                        Logger.logInfo("com.fenmezo.platform.APIAgent", "Inside USB connected state");
                                        // The USB path switches to MODE_NORMAL before routing,
                                        // then pauses 100 ms before playback continues.
                                        audioRouting.setMode2(AudioManager.MODE_NORMAL);
                                        audioRouting.routeAlertAudioToUsbHeadset2();
                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException e) {
                                            Logger.logStackTrace("com.fenmezo.platform.APIAgent", e);
                                        }
                                    } else if (enum_state.equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {
                                        audioRouting.routeAlertAudioToWiredHeadset2();
                                        try {
                                            if (DeviceSpecificConfiguration.isXp7700WithTone(currentToneId)) {
                                                // This XP7700 tone case waits 2 s and then clears
                                                // the pending wired-headset delay flag. Other non-R5
                                                // devices wait 300 ms.
                                                Thread.sleep(2000);
                                                GlobalSettingsAgent.pendingWiredHeadsetToneDelay = false;
                                            } else if (DeviceSpecificConfiguration.isNotR5Device()) {
                                                Logger.logInfo("com.fenmezo.platform.APIAgent", "Device is not R5");
                                                Thread.sleep(300);
                                            }
                                        } catch (InterruptedException e) {
                                            Logger.logStackTrace("com.fenmezo.platform.APIAgent", e);
                                        }
                                    } else if (enable.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && GlobalSettingsAgent.getInstance().isBtHeadsetRoutingEnabled()) {
                                        if (!audioRouting.isBluetoothScoStateOn()) {
                                            audioRouting.routeAlertAudioToBtHeadset2();
                                        }
                                    } else {
                                        // The earpiece is swapped for the speaker only when the
                                        // ringer mode is normal. In silent or vibrate mode these
                                        // tones stay on the earpiece.
                                        if (POCMisc.getInstance().isSpeakerToneRoutingEnabled() && ringerMode == AudioManager.RINGER_MODE_NORMAL && isSpecialTimer(currentToneId) && audioRouting.getActiveRoutingDevice().equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_EARPICE)) {
                                            APIAgent.setAudioInCallSet(APIAgent.this, true);
                                            audioRouting.routeAlertAudioToSpeaker2(true);
                                        } else if (isPromptTone(currentToneId) && ringerMode == AudioManager.RINGER_MODE_NORMAL && audioRouting.getActiveRoutingDevice().equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_EARPICE)) {
                                            APIAgent.setVideoRecording(APIAgent.this, true);
                                            audioRouting.routeAlertAudioToSpeaker2(true);
                                        } else {
                                            // When SCO is already on, routing is left unchanged.
                                            if (!audioRouting.isBluetoothScoStateOn()) {
                                                audioRouting.routeAlertAudioToSpeaker2(false);
                                                if (DeviceSpecificConfiguration.isRgPttFamily()) {
                                                    Logger.logInfo(this.getClass().getName(), "---playToneTask 2-------" + currentToneId);
                                                    try {
                                                        if (!DeviceSpecificConfiguration.isAlwaysBtRoutingRequired()) {
                                                            long pDelay = DeviceSpecificConfiguration.getSpecialToneDelay(currentToneId);
                                                            if (pDelay != 0) {
                                                                Thread.sleep(pDelay);
                                                            }
                                                        }
                                                    } catch (InterruptedException e)
                                                    {
                                                        Logger.logStackTrace("com.fenmezo.platform.APIAgent", e);
                                                    }
                                                }

                                            }

                                        }
                                    }
                                }

                                // Tones 9 and 40 mute the microphone, except on XP9900 models.
                                // Nothing in this thread unmutes it.
                                if ((currentToneId == 9 || currentToneId == 40) && !audioManager.isMicrophoneMute() && !DeviceSpecificConfiguration.getDeviceModel().contains("XP9900")) {
                                    audioManager.setMicrophoneMute(true);
                                    Logger.logInfo("com.fenmezo.platform.APIAgent", "----- MuteMicrophone() >> Microphone muted -----");
                                    Logger.logAlaSignalIfEnabled(Logger.tagCplt, "com.fenmezo.platform.APIAgent", Logger.tagPlt, "----- MuteMicrophone() >> Microphone muted -----");
                                }

                                Logger.logInfo("com.fenmezo.platform.APIAgent", "-----PlayInCallTonethread toneVolumeLevel-----" + toneVolumeLevel);
                                mediaPlayer.setVolume(toneVolumeLevel, toneVolumeLevel);
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "--- Before mInCallMediaPlayer.prepare()-------");
                                // prepare() is synchronous and blocks this thread. getDuration()
                                // is only meaningful after it returns, which is why the timers
                                // below come after this call.
                                mediaPlayer.prepare();
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "--- After mInCallMediaPlayer.prepare()-------");

                                // Wait for the Bluetooth audio link before starting the tone
                                if (!DeviceSpecificConfiguration.isAlwaysBtRoutingRequired() && audioRouting.getActiveRoutingDevice() == PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT) {
                                    try {
                                        if (AudioChannelModeController.getInstance().getBTAudioConnectionState() != Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_CONNECTED) {
                                            // await() has no timeout. The tone waits until the
                                            // latch is counted down, or until an interrupt, after
                                            // which it plays anyway.
                                            audioRouting.getBtAudioConnectedLatch().await();
                                        }
                                    } catch (InterruptedException e)
                                    {
                                        Logger.logStackTrace("com.fenmezo.platform.APIAgent", e);
                                    }
                                }

                                if (currentToneId == 39) {
                                    // The emergency timer fires 200 ms after the tone ends, e.g. a
                                    // 1500 ms tone gives 1700 ms.
                                    setEmrgToneTimer2(mediaPlayer.getDuration() + 200);
                                }

                                // Tone 5 outside duplex mode passes duration + 200 ms to
                                // setRetryCount.
                                if (!GlobalSettingsAgent.isDuplexCallMode && currentToneId == 5)
                                    APIAgent.setRetryCount(APIAgent.this, mediaPlayer.getDuration() + 200);

                                mediaPlayer.start();
                                // The flag is cleared under the APIAgent lock only after start().
                                // A request set before this point is therefore cleared with it.
                                synchronized (APIAgent.this) {
                                    isAutoStartPending = false;
                                }
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "--- PlayInCallTonethread Played Tone-------" + currentToneId);
                                Logger.logAlaSignalIfEnabled(Logger.tagCplt, "com.fenmezo.platform.APIAgent", Logger.tagPlt, "--- PlayInCallTonethread Played Tone------- id = " + currentToneId);
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "Tone Length is: " + mediaPlayer.getDuration());
                                if (toneDescriptor != null) {
                                    toneDescriptor.close();
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // On any failure both flags are cleared and the player is replaced by a
                        // new one. In duplex mode over Bluetooth, the default audio profile is
                        // restored.
                        e.printStackTrace();
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "Exception PlayInCallTonethread: "+ e.getMessage());
                        isAutoStartPending = false;
                        isCallInitiationToneProgress = false;

                        if (mediaPlayer != null) {
                            mediaPlayer.release();

                        }
                        mediaPlayer = null;

                        mediaPlayer = new MediaPlayer();
                        setCompletionListeners();

                        final PocCallAudioRoutingUtils audioRouting1 = audioRouting;
                        if (GlobalSettingsAgent.isDuplexCallMode) {
                            if (audioRouting1.getActiveRoutingDevice() == PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT) {
                                audioRouting1.setMode2(DeviceSpecificConfiguration.getDefaultAudioProfile());
                            }
                        }

                    }
                }
                else
                {
                    try {
                        Thread.sleep(50);
                    }
                    catch (InterruptedException e)
                    {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "Thread got interrupted"+e.getMessage());
                        e.printStackTrace();
                    }
                }
            }

            // The player is reset and released once the loop ends, so the next tone thread must
            // create its own.
            if(mediaPlayer != null)
            {
                mediaPlayer.reset();
                mediaPlayer.release();
            }
            mediaPlayer = null;
        }
    }

    /**
     * Exceptions are caught because an uncaught exception in a TimerTask cancels the whole
     * java.util.Timer and its later tasks.
     */
    public class EmrgToneTimerTask extends TimerTask {

        private EmrgToneTimerTask() {
        }

        @Override
        public void run()
        {
            try
            {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "EmrgToneTimerTask Expired...");
                CdeLifecycleManager.getInstance().onEmergencyToneExpired(true,
                                                      true);
            }
            catch(Exception e)
            {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "EmrgToneTimerTask :: EmrgToneTimerTask Exception...");
                e.printStackTrace();
            }

        }

    }

    // Plays the tone that belongs to an expired repeat timer
    public class ToneRepeatTask extends TimerTask {

        public long toneId;

        public ToneRepeatTask(long toneId) {
            this.toneId = toneId;
        }
        @Override
        public void run()
        {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "-------------On onToneTimerExpired------------" + toneId);
            if(toneId == 679922)
            {
                applyDroidSetting(56);
            }
            else if(toneId == 679923)
            {
                applyDroidSetting(55);
            }
            else if(toneId == 679924)
            {
                applyDroidSetting(64);
            }
            else if(toneId == 679925)
            {
                applyDroidSetting(57);
            }
            else if(toneId == 679927)
            {
                applyDroidSetting(41);
            }
        }

    }

    public class BusyToneTimerTask extends TimerTask
    {
        private BusyToneTimerTask() {
        }

        @Override
        public void run()
        {
            try
            {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "BusyToneTimerTask Expired...");
                // This acts only in half-duplex mode, and only if tone 5 is still current. A later
                // tone is never cut off by a stale busy timer.
                if(!GlobalSettingsAgent.isDuplexCallMode)
                {
                    if (currentToneId == 5)
                    {
                        // -1 ends the tone thread's loop. The interrupt below wakes it from a
                        // sleep or latch wait so the loop condition is rechecked.
                        currentToneId = -1;
                        isAutoStartPending = false;
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "BusyToneTimerTask :: Interrupting PlayInCallTOneThread...");
                        // The volume reset runs on its own thread, not on the timer thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Thread.currentThread().setName("resetVolumeLevel Thread");
                                VolumeController.getInstance(APIAgent.getInstance().getAppContext()).resetVolumeLevel();
                            }
                        }).start();
                        // A null toneThread throws here and is caught below.
                        toneThread.interrupt();
                        toneThread = null;
                    }
                }
            }
            catch(Exception e)
            {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "BusyToneTimerTask Exception...");
                e.printStackTrace();
            }
        }
    }

    /**
     * The class is static, so the state it touches (the call-type map and the 1016 flag) is
     * reached statically.
     */
    public static class UITimerTask extends TimerTask
    {
        public final int timerId;

        public UITimerTask(final int timerId) {
            this.timerId = timerId;
        }

        @Override
        public void run()
        {
            try
            {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "UITimerTask :: expired for timerId:== " + timerId);
                // The payload is {"id": timerId}.
                JSONObject jsonPayload = new JSONObject();
                jsonPayload.put("id", timerId);
                UIController.getInstance().getGenericCallbackReceiver().onTimerExpired(jsonPayload);
            }
            catch(Exception e)
            {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "CountDownTimer :: uiTimer Exception...");
                e.printStackTrace();
            }
            finally
            {
                // This runs even if the callback throws, so the map entry and the 1016 flag are
                // always cleared once the timer fires.
                getCallTypeMap().remove(timerId);
                if(timerId == 1016)
                {
                    isUiTimer1016Active = false;
                }
            }
        }
    }

    public class IDMExpiryTask extends TimerTask
    {
        private IDMExpiryTask() {
        }

        @Override
        public void run()
        {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "--- On IDMExpiryTask Expired calling onIdmTokenExpired() ---");
            notifyIdmTokenExpiry(APIAgent.this);
        }
    }

    /**
     * This is created when the class loads and is separate from the per-thread mediaPlayer used
     * for in-call tones.
     */
    public static MediaPlayer toneMediaPlayer = new MediaPlayer();

    public class ResetDrxTask extends TimerTask {

        private ResetDrxTask() {
        }

        @Override
        public void run() {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "--- On ResetDrxTask Expired calling unRegisterLocationListner() ---");
            // The wake lock call with 0 comes before the counter is incremented and before the
            // elapsed callback runs.
            manageWakeLock2(0);
            GlobalSettingsAgent.getInstance().resetDrxCount += 1;
            onResetDrxTimerElapsed();
        }
    }

    public final int maxRetries;
    public final String appVersion2;
    public double appVersion;
    public final String serverUrl;
    public final String endpointUrl;
    public final String groupId;
    public final String hostName;
    public final String appLabel;
    public final String clientLabel;
    public final String licenseLabel;
    public final String deviceLabel;

    public PowerManager powerManager;
    public List pendingList;

    /**
     * Holds the offset and length needed by setDataSource(fd, offset, length), because a tone
     * asset can occupy just a slice of a shared file.
     */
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

    public double speed;
    public TelephonyManager telephonyManager;
    public BroadcastReceiver smsDeliveryReceiver;
    public VPNNetworkCallback vpnNetworkCallback;
    public Thread busyToneThread;
    public SatelliteNetworkCallback satelliteCallback;
    public IMSNetworkCallback imsNetworkCallback;
    public EthernetNetworkCallback ethernetNetworkCallback;
    public static WiFiNetworkEventCallback wifiNetworkCallback = null;
    public boolean isVideoRecording;
    public boolean audioInCallSet;
    public RockerButtonLedOptionsReceiver rockerLedReceiver;
    public LedDisplayReceivers ledDisplayReceiver;
    public MediaPlayer mediaPlayer;
    public Handler mainHandler;
    public Thread hirpiStartThread;
    /**
     * This is static so it is shared by all instances. The tone thread sets it to true and its
     * catch block resets it.
     */
    public static boolean isCallInitiationToneProgress = false;
    /**
     * This is static because the static UITimerTask clears it when timer 1016 fires.
     */
    public static boolean isUiTimer1016Active = false;
    public final int audioConnectedState;

    public boolean hasDedicatedNetwork;
    public boolean firstNetUp;
    public boolean wifiEnabled;
    public String currentAudioRoute;
    public Thread toneThread;
    public long currentToneId;
    public boolean isAutoStartPending;
    public PocCallAudioRoutingUtils audioRouting;
    public final String carrierName;
    public final String deviceId;
    public HandlerThread handlerThread;

    public TimerTask retryTask;
    public ExecutorService backgroundExecutor;

}
