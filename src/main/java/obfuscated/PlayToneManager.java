/*
 * Plays short alert tones through Android SoundPool, choosing an audio route and a volume before
 * each play and muting or unmuting the microphone around some tones. The constructor fixes one of
 * two modes. In the preload mode, loadSound builds one pool, opens the asset descriptors through
 * openSoundFds, preloads the samples, and playSound then plays a stored sample id. In the other
 * mode, loadSound only opens the descriptors, and each playSound goes to loadAndPlaySound, which
 * rebuilds the pool, loads one sample and plays it from the load-complete callback. For tones 9
 * and 17 on a Bluetooth route, GlobalSettings.hasOverlay turns the tone into a one-shot: playSound
 * re-arms it and onScoAudioStateUpdated plays the tone once SCO audio is up.
 */
package obfuscated;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.io.IOException;

public class PlayToneManager {
    /**
     * Shared instance, created on the first getInstance call and returned by every later call.
     */
    public static PlayToneManager instance;
    /**
     * Must be set through setContext before loadSound, playSound, openSoundFds or
     * getToneVolumeLevel2 run, because each of them reads it directly; only getToneVolumeLevel2
     * and routeAudioForSoundPool catch the resulting exception.
     */
    public Context context = null;
    /**
     * In preload mode this is built once by loadSound; in per-tone mode loadAndPlaySound replaces
     * it on every call. releaseSoundResources releases it and sets it to null, and playSound in
     * preload mode returns without playing while it is null.
     */
    public SoundPool soundPool = null;
    public int spareSoundId = -1;
    public int secondSpareSoundId = -1;
    public int thirdSpareSoundId = -1;
    /**
     * Sample ids returned by SoundPool.load in loadSound, used later as the first argument of
     * play; each holds -1 until its load call runs.
     */
    public int networkUpSoundId = -1;
    public int networkDownSoundId = -1;
    public int incomingCallSoundId = -1;
    public int floorAcquiredSoundId = -1;
    public int floorBusySoundId = -1;
    public int floorFreeSoundId = -1;
    public int floorFreeAltSoundId = -1;
    public int incomingCallPri1SoundId = -1;
    public int sound25SoundId = -1;
    public int sound23SoundId = -1;
    public int sound24SoundId = -1;
    /**
     * Holds -1 unless FeatureFlags.emergencyToneEnabled was set when loadSound ran.
     */
    public int emrgIncomingCallSoundId = -1;
    /**
     * These three ids and errorSoundId are loaded only when
     * DeviceCapabilities2.isMultiChannelToneSupported() is true at loadSound time, and they stay
     * -1 otherwise.
     */
    public int firstChannelSoundId = -1;
    public int midChannelSoundId = -1;
    public int lastChannelSoundId = -1;
    public int errorSoundId = -1;
    public int incomingVideoToneSoundId = -1;
    public int videoSuccessToneSoundId = -1;
    public int incomingConfirmPullVideoToneSoundId = -1;
    public int floorAcquiredAltSoundId = -1;
    public int vmPermitSoundId = -1;
    public AssetFileDescriptor spareFd = null;
    public AssetFileDescriptor secondSpareFd = null;
    public AssetFileDescriptor thirdSpareFd = null;
    /**
     * Descriptors opened from the app assets by openSoundFds and read by both load paths. Some
     * tone ids share a file: tones 16 and 32 both load floorFreeFd, while floorFreeFd and
     * floorFreeAltFd open the same file, as do floorAcquiredFd and floorAcquiredAltFd.
     */
    public AssetFileDescriptor networkUpFd = null;
    public AssetFileDescriptor networkDownFd = null;
    public AssetFileDescriptor incomingCallFd = null;
    public AssetFileDescriptor floorAcquiredFd = null;
    public AssetFileDescriptor floorBusyFd = null;
    public AssetFileDescriptor floorFreeFd = null;
    public AssetFileDescriptor floorFreeAltFd = null;
    public AssetFileDescriptor incomingCallPri1Fd = null;
    public AssetFileDescriptor tone25Fd = null;
    public AssetFileDescriptor tone23Fd = null;
    public AssetFileDescriptor tone24Fd = null;
    public AssetFileDescriptor firstChannelFd = null;
    public AssetFileDescriptor lastChannelFd = null;
    public AssetFileDescriptor midChannelFd = null;
    public AssetFileDescriptor errorFd = null;
    public AssetFileDescriptor emrgIncomingCallFd = null;
    public AssetFileDescriptor incomingVideoToneFd = null;
    public AssetFileDescriptor videoSuccessToneFd = null;
    public AssetFileDescriptor incomingConfirmPullVideoToneFd = null;
    public AssetFileDescriptor floorAcquiredAltFd = null;
    public AssetFileDescriptor vmPermitFd = null;
    /**
     * Set once in the constructor; loadSound and playSound both branch on it to pick preload mode
     * (true) or per-tone mode (false).
     */
    public boolean useSoundPoolBuilder = false;
    /**
     * Last tone id given to playSound or loadAndPlaySound. onScoAudioStateUpdated also reads it
     * later, so it reflects whichever call came last, even one that returned before playing.
     */
    public int currentToneId = -1;
    /**
     * Ratio from getToneVolumeLevel2 after the 0.1 and zero adjustments, used for both channels.
     * onScoAudioStateUpdated reuses the value left by the last playSound or callback instead of
     * computing its own.
     */
    public float toneVolume = 1.0f;
    /**
     * Set by playSound on each call; onScoAudioStateUpdated reuses it, while loadAndPlaySound
     * always plays at 1.0.
     */
    public float playRate = 1.0f;
    public AudioManager audioManager = null;
    /**
     * Sample id from the single load in loadAndPlaySound. It is reset to -1 at the start of each
     * call and stays -1 when the tone id matches no case or when load throws.
     */
    public int loadedSoundId = -1;

    /**
     * Lazily creates the instance on first use. The constructor runs only then, so the
     * builder-support check happens once.
     */
    public static PlayToneManager getInstance() {
        if (instance == null) {
            instance = new PlayToneManager();
        }
        return instance;
    }

    /**
     * The flag stays false unless DeviceCapabilities2 reports builder support, and in that case
     * every tone goes through loadAndPlaySound.
     */
    public PlayToneManager() {
        if (DeviceCapabilities2.isSoundPoolBuilderSupported()) {
            this.useSoundPoolBuilder = true;
        }
    }

    /**
     * Callers pass a tone id, not a sample id, as the second argument. The method acts only for
     * tone 9 when GlobalSettings.errorCount is positive: it blocks the calling thread for
     * errorCount milliseconds and then unmutes the microphone. For example, with errorCount 200
     * the caller waits 200 ms. For any other tone, or when errorCount is 0 or less, it returns at
     * once and leaves the microphone as it found it.
     */
    public final void unmuteMicrophoneAfterDelay(AudioManager soundPoolAudioMgr, int loadedSoundId) {
        if (loadedSoundId == 9 && GlobalSettings.errorCount > 0) {
            try {
                Thread.sleep(GlobalSettings.errorCount);
            } catch (Exception exp) {
                Logger2.log("[PlayToneManager]", "Exception:" + exp.getMessage());
            }
            soundPoolAudioMgr.setMicrophoneMute(false);
            Logger2.log("[PlayToneManager]", "UnMicrophoneMute-----soundPoolAudioMgr------ MuteMicrophone() >> Microphone Unmuted -----");
        }
    }

    /**
     * Returns the current volume of the tone stream as a fraction of that stream's maximum. It
     * reads stream 6 when the active route is Bluetooth and Bluetooth is enabled in settings, and
     * the device default tone stream otherwise. Any exception, such as a null context or a null
     * active route, is logged and gives 0.5 instead. Callers then adjust the ratio, replacing zero
     * with 1.0 or forcing 0.1 on flagged devices.
     */
    public synchronized float getToneVolumeLevel2() {
        float toneVolumeLevel;
        try {
            AudioManager audioMgr = (AudioManager) this.context.getSystemService("audio");
            int streamType;
            if (AudioRoutingManager.getInstance(this.context).getActiveRoutingDevice().equals(AudioRoutingManager.RouteTarget.ENUM_ROUTE_TO_BT) && SettingsManager.getInstance().isBluetoothEnabled()) {
                streamType = 6;
            } else {
                streamType = DeviceCapabilities2.getDefaultToneStreamType();
            }
            // The cast applies to the numerator before the division, so the division is done in
            // floating point: volume 7 of maximum 15 gives about 0.467, where integer division
            // would give 0.
            toneVolumeLevel = (float) audioMgr.getStreamVolume(streamType) / audioMgr.getStreamMaxVolume(streamType);
        } catch (Exception exp) {
            Logger2.log("[PlayToneManager]", "----- getToneVolumeLevel() >> Error! " + exp.getMessage());
            exp.printStackTrace();
            toneVolumeLevel = 0.5f;
        }
        Logger2.log("[PlayToneManager]", "----- getToneVolumeLevel() >> Alert tone volume = " + toneVolumeLevel + "-----");
        return toneVolumeLevel;
    }

    public void setContext(Context mContext) {
        this.context = mContext;
    }

    /**
     * Requests an alert route for the coming tone, checked in priority order: speaker mode, then a
     * wired headset, then a connected Bluetooth headset that is enabled in settings, then two
     * cases that force the speaker while the earpiece is active with ringer mode 2, and finally a
     * non-speaker route. Only the first matching branch runs. Any exception is logged and
     * swallowed, so the tone is still loaded or played on whatever route is current.
     */
    public void routeAudioForSoundPool(int toneId) {
        try {
            AudioManager audioMgr = (AudioManager) this.context.getSystemService("audio");
            Logger2.log("[PlayToneManager]", "audioRoutingForSoundPool Entering...");
            WiredHeadsetState wiredHeadsetState = DroidApiManager.getInstance().getWiredHeadsetState();
            BluetoothHeadsetState bluetoothHeadsetState = DroidApiManager.getInstance().getBluetoothHeadsetState2();
            if (AudioChannelModeController.getInstance().isSpeakerEnabled()) {
                Logger2.log("[PlayToneManager]", "audioRoutingForSoundPool Route to Speaker");
                AudioRoutingManager.getInstance(APIAgent.getInstance().getContext()).routeAlertAudioToSpeaker2(true);
            } else if (wiredHeadsetState.equals(WiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {
                Logger2.log("[PlayToneManager]", "audioRoutingForSoundPool Route to Headset");
                AudioRoutingManager.getInstance(APIAgent.getInstance().getContext()).routeAlertAudioToWiredHeadset2();
            } else if (bluetoothHeadsetState.equals(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && SettingsManager.getInstance().isBluetoothEnabled()) {
                Logger2.log("[PlayToneManager]", "audioMgr.isBluetoothScoOn() is :" + audioMgr.isBluetoothScoOn());
                // When SCO is already on, the Bluetooth branch requests nothing and leaves the
                // route as it is.
                if (!audioMgr.isBluetoothScoOn()) {
                    AudioRoutingManager.getInstance(APIAgent.getInstance().getContext()).routeAlertAudioToBtHeadset2();
                    // For tone 41 the calling thread sleeps 1000 ms after the Bluetooth route is
                    // requested. This delays the later load in loadAndPlaySound, or the play in
                    // playSound, by one second.
                    if (toneId == 41) {
                        Logger2.log("[PlayToneManager]", "audioRoutingForSoundPool Delay added for Safe Audio routing...");
                        Thread.sleep(1000L);
                    }
                }
            } else if (PttAppState.getInstance().isAmbientCallActive2() && audioMgr.getRingerMode() == 2 && APIAgent.getInstance().scheduleEndUIVMFTimer(toneId) && AudioRoutingManager.getInstance(this.context).getActiveRoutingDevice().equals(AudioRoutingManager.RouteTarget.ENUM_ROUTE_TO_EARPICE)) {
                AudioRoutingManager.getInstance(this.context).routeAlertAudioToSpeaker2(true);
            } else if ((APIAgent.getInstance().shouldPlayToneOnSpeaker(toneId) || toneId == 21) && audioMgr.getRingerMode() == 2 && AudioRoutingManager.getInstance(this.context).getActiveRoutingDevice().equals(AudioRoutingManager.RouteTarget.ENUM_ROUTE_TO_EARPICE)) {
                AudioRoutingManager.getInstance(this.context).routeAlertAudioToSpeaker2(true);
            } else if (!audioMgr.isBluetoothScoOn()) {
                AudioRoutingManager.getInstance(this.context).routeAlertAudioToSpeaker2(false);
            } else {
                Logger2.log("[PlayToneManager]", "audioRoutingForSoundPool Route to earpice");
                AudioRoutingManager.getInstance(APIAgent.getInstance().getContext()).routeAlertAudioToSpeaker2(false);
            }
            Logger2.log("[PlayToneManager]", "audioRoutingForSoundPool Exit...");
        } catch (Exception ex) {
            Logger2.log("[PlayToneManager]", "Excpetion in audioRoutingForSoundPool");
            ex.printStackTrace();
        }
    }

    /**
     * Per-tone playback. It records the tone, replaces the pool, installs the play-on-load
     * listener, routes audio and then queues a load of the one descriptor for this tone id. A tone
     * id with no case queues nothing, so no load-complete event fires and nothing plays. For
     * example, both 16 and 32 load floorFreeFd, while 52 loads floorAcquiredAltFd.
     */
    public void loadAndPlaySound(int toneId) {
        Logger2.log("[PlayToneManager]", "Entering loadAndPlaySound");
        // -1 is the caller's "no tone" value, and the method returns before touching the pool or
        // the routing.
        if (toneId == -1) {
            Logger2.log("[PlayToneManager]", "Do not route Audio in this case..");
            return;
        }
        this.loadedSoundId = -1;
        this.currentToneId = toneId;
        // The old pool is released before the new one is built. The callback reads the field
        // through getSoundPool, so it always plays on whichever pool is current when it fires.
        releaseSoundResources();
        SoundPool.Builder builder = new SoundPool.Builder();
        // The attributes here are fixed and ignore the model-specific attributes that loadSound
        // applies in preload mode.
        builder.setAudioAttributes(new AudioAttributes.Builder().setUsage(2).setContentType(1).build());
        this.soundPool = builder.build();
        Logger2.log("[PlayToneManager]", "mSoundPool created using builder for API 21 and above");
        // The listener is set before load() is queued, so no completion event is missed; the tone
        // plays from this callback rather than from this method, and loadAndPlaySound only
        // prepares the pool and returns before any sound is heard.
        this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                Logger2.log("[PlayToneManager]", "onLoadComplete sampleId :: " + sampleId + " status :" + status);
                // Volume is read when loading finishes, not when the tone was requested, so a
                // volume change in between is picked up.
                PlayToneManager.this.toneVolume = PlayToneManager.this.getToneVolumeLevel2();
                Logger2.log("[PlayToneManager]", "-----loadAndPlaySound toneVolumeLevel From FW-----" + PlayToneManager.this.toneVolume);
                // On devices flagged by shouldReduceToneVolume the volume is forced to 0.1.
                // Otherwise a zero ratio becomes 1.0: a reading of 0.0 plays at 1.0, while 0.4
                // passes through unchanged.
                if (DeviceCapabilities2.shouldReduceToneVolume()) {
                    Logger2.log("[PlayToneManager]", "-----loadAndPlaySound toneVolumeLevel reduced to 0.1f-----");
                    PlayToneManager.this.toneVolume = 0.1f;
                } else if (PlayToneManager.this.toneVolume == 0.0d) {
                    PlayToneManager.this.toneVolume = 1.0f;
                } else if (PlayToneManager.this.toneVolume == 0.0f) {
                    PlayToneManager.this.toneVolume = 1.0f;
                }
                // currentToneId holds the tone id for this test and the 9/17 test below, while
                // loadedSoundId is the sample id returned by SoundPool.load and is used for play;
                // the pool is rebuilt for each call, which keeps that sample id small.
                if (PlayToneManager.this.currentToneId == 39) {
                    // Tone 39 arms the emergency tone timer with GlobalSettings.retryCount before
                    // it plays, matching playSound.
                    APIAgent.getInstance().setEmrgToneTimer2(GlobalSettings.retryCount);
                }
                // The one-shot gate applies only to tones 9 and 17 when a Bluetooth headset is
                // connected and enabled, the speaker is off and no wired headset is present. Then
                // the tone plays only if the network state is 1 or 12 and hasOverlay is still
                // false. If it is skipped here, onScoAudioStateUpdated can play it later. Every
                // other tone or route plays unconditionally in the else branch.
                if (DroidApiManager.getInstance().getBluetoothHeadsetState2().equals(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && SettingsManager.getInstance().isBluetoothEnabled() && !AudioChannelModeController.getInstance().isSpeakerEnabled() && DroidApiManager.getInstance().getWiredHeadsetState() == WiredHeadsetState.ENUM_WIRED_HEADSET_DISCONNECTED && (PlayToneManager.this.currentToneId == 9 || PlayToneManager.this.currentToneId == 17)) {
                    int networkState = GlobalSettings.getInstance().getNetworkState();
                    if (networkState == 1 || networkState == 12) {
                        if (!GlobalSettings.getInstance().hasOverlay) {
                            Logger2.log("[PlayToneManager]", "ID_FLOOR_AQUIRED_TONE: Before SoundPool Tone Play...");
                            // The play arguments are left and right volume, priority 1, loop 0
                            // (one play) and rate 1.0.
                            PlayToneManager.getSoundPool(PlayToneManager.this).play(PlayToneManager.this.loadedSoundId, PlayToneManager.this.toneVolume, PlayToneManager.this.toneVolume, 1, 0, 1.0f);
                            Logger2.log("[PlayToneManager]", "ID_FLOOR_AQUIRED_TONE: After SoundPool Tone Play...");
                            // After the tone starts, the audio mode is switched to the floor mode
                            // that DeviceCapabilities2 supplies.
                            AudioRoutingManager.getInstance(APIAgent.getInstance().getContext()).setMode2(DeviceCapabilities2.getAudioModeForFloor());
                            Logger2.log("[PlayToneManager]", "setMode() End...");
                            // hasOverlay is a static field: it is written here through the class
                            // name and elsewhere through getInstance(), and both refer to the same
                            // value. Setting it true stops this tone id from playing again until
                            // playSound resets it on a Bluetooth route.
                            GlobalSettings.hasOverlay = true;
                        }
                    }
                } else {
                    Logger2.log("[PlayToneManager]", "ID_FLOOR_AQUIRED_TONE: Before SoundPool Tone Play...");
                    PlayToneManager.getSoundPool(PlayToneManager.this).play(PlayToneManager.this.loadedSoundId, PlayToneManager.this.toneVolume, PlayToneManager.this.toneVolume, 1, 0, 1.0f);
                    Logger2.log("[PlayToneManager]", "ID_FLOOR_AQUIRED_TONE: After SoundPool Tone Play...");
                    AudioRoutingManager.getInstance(APIAgent.getInstance().getContext()).setMode2(DeviceCapabilities2.getAudioModeForFloor());
                    Logger2.log("[PlayToneManager]", "setMode() End...");
                }
                // audioManager is filled by onScoAudioStateUpdated, or here when that has not
                // run yet.
                if (PlayToneManager.this.audioManager == null) {
                    PlayToneManager.this.audioManager = (AudioManager) APIAgent.getInstance().getContext().getSystemService("audio");
                }
                // Unmuting here goes through unmuteMicrophoneAfterDelay, so it happens only for
                // tone 9 with a positive errorCount, and its sleep blocks the thread running this
                // callback.
                if (PlayToneManager.this.audioManager.isMicrophoneMute()) {
                    PlayToneManager.delegateUnmuteMicrophone(PlayToneManager.this, PlayToneManager.this.audioManager, PlayToneManager.this.currentToneId);
                }
            }
        });
        // Routing is requested after the listener is attached and before the load is queued, so
        // the route is chosen before the callback can play. For tone 41 this includes the
        // one-second sleep.
        routeAudioForSoundPool(toneId);
        // Each case queues one descriptor at priority 1. Any exception from load is logged,
        // loadedSoundId stays -1 and nothing plays. The descriptors for tones 34 to 37 exist only
        // when multi-channel tones are supported, and the one for tone 39 only when the emergency
        // flag was on when openSoundFds ran.
        switch (toneId) {
            case 4:
                try {
                    this.loadedSoundId = this.soundPool.load(this.networkDownFd, 1);
                    break;
                } catch (Exception ex) {
                    Logger2.log("[PlayToneManager]", "Exception in loading Sound from Assets fd" + ex.toString());
                    break;
                }
            case 5:
                try {
                    this.loadedSoundId = this.soundPool.load(this.floorBusyFd, 1);
                    break;
                } catch (Exception ex) {
                    Logger2.log("[PlayToneManager]", "Exception in loading Sound from Assets fd" + ex.toString());
                    break;
                }
            case 9:
                try {
                    this.loadedSoundId = this.soundPool.load(this.floorAcquiredFd, 1);
                    break;
                } catch (Exception ex) {
                    Logger2.log("[PlayToneManager]", "Exception in loading Sound from Assets fd" + ex.toString());
                    break;
                }
            case 16:
                try {
                    this.loadedSoundId = this.soundPool.load(this.floorFreeFd, 1);
                    break;
                } catch (Exception ex) {
                    Logger2.log("[PlayToneManager]", "Exception in loading Sound from Assets fd" + ex.toString());
                    break;
                }
            case 17:
                try {
                    this.loadedSoundId = this.soundPool.load(this.incomingCallFd, 1);
                    break;
                } catch (Exception ex) {
                    Logger2.log("[PlayToneManager]", "Exception in loading Sound from Assets fd" + ex.toString());
                    break;
                }
            case 20:
                try {
                    this.loadedSoundId = this.soundPool.load(this.incomingCallPri1Fd, 1);
                    break;
                } catch (Exception ex) {
                    Logger2.log("[PlayToneManager]", "Exception in loading Sound from Assets fd" + ex.toString());
                    break;
                }
            case 21:
                try {
                    this.loadedSoundId = this.soundPool.load(this.vmPermitFd, 1);
                    break;
                } catch (Exception ex) {
                    Logger2.log("[PlayToneManager]", "Exception in loading Sound from Assets fd" + ex.toString());
                    break;
                }
            case 23:
                try {
                    this.loadedSoundId = this.soundPool.load(this.tone23Fd, 1);
                    break;
                } catch (Exception ex) {
                    Logger2.log("[PlayToneManager]", "Exception in loading Sound from Assets fd" + ex.toString());
                    break;
                }
            case 24:
                try {
                    this.loadedSoundId = this.soundPool.load(this.tone24Fd, 1);
                    break;
                } catch (Exception ex) {
                    Logger2.log("[PlayToneManager]", "Exception in loading Sound from Assets fd" + ex.toString());
                    break;
                }
            case 25:
                try {
                    this.loadedSoundId = this.soundPool.load(this.tone25Fd, 1);
                    break;
                } catch (Exception ex) {
                    Logger2.log("[PlayToneManager]", "Exception in loading Sound from Assets fd" + ex.toString());
                    break;
                }
            case 32:
                try {
                    this.loadedSoundId = this.soundPool.load(this.floorFreeFd, 1);
                    break;
                } catch (Exception ex) {
                    Logger2.log("[PlayToneManager]", "Exception in loading Sound from Assets fd" + ex.toString());
                    break;
                }
            case 33:
                try {
                    this.loadedSoundId = this.soundPool.load(this.networkUpFd, 1);
                    break;
                } catch (Exception ex) {
                    Logger2.log("[PlayToneManager]", "Exception in loading Sound from Assets fd" + ex.toString());
                    break;
                }
            case 34:
                try {
                    this.loadedSoundId = this.soundPool.load(this.firstChannelFd, 1);
                    break;
                } catch (Exception ex) {
                    Logger2.log("[PlayToneManager]", "Exception in loading Sound from Assets fd" + ex.toString());
                    break;
                }
            case 35:
                try {
                    this.loadedSoundId = this.soundPool.load(this.midChannelFd, 1);
                    break;
                } catch (Exception ex) {
                    Logger2.log("[PlayToneManager]", "Exception in loading Sound from Assets fd" + ex.toString());
                    break;
                }
            case 36:
                try {
                    this.loadedSoundId = this.soundPool.load(this.lastChannelFd, 1);
                    break;
                } catch (Exception ex) {
                    Logger2.log("[PlayToneManager]", "Exception in loading Sound from Assets fd" + ex.toString());
                    break;
                }
            case 37:
                try {
                    this.loadedSoundId = this.soundPool.load(this.errorFd, 1);
                    break;
                } catch (Exception ex) {
                    Logger2.log("[PlayToneManager]", "Exception in loading Sound from Assets fd" + ex.toString());
                    break;
                }
            case 39:
                try {
                    this.loadedSoundId = this.soundPool.load(this.emrgIncomingCallFd, 1);
                    break;
                } catch (Exception ex) {
                    Logger2.log("[PlayToneManager]", "Exception in loading Sound from Assets fd" + ex.toString());
                    break;
                }
            case 40:
                try {
                    this.loadedSoundId = this.soundPool.load(this.videoSuccessToneFd, 1);
                    break;
                } catch (Exception ex) {
                    Logger2.log("[PlayToneManager]", "Exception in loading Sound from Assets fd" + ex.toString());
                    break;
                }
            case 41:
                try {
                    this.loadedSoundId = this.soundPool.load(this.incomingVideoToneFd, 1);
                    break;
                } catch (Exception ex) {
                    Logger2.log("[PlayToneManager]", "Exception in loading Sound from Assets fd" + ex.toString());
                    break;
                }
            case 51:
                try {
                    this.loadedSoundId = this.soundPool.load(this.incomingConfirmPullVideoToneFd, 1);
                    break;
                } catch (Exception ex) {
                    Logger2.log("[PlayToneManager]", "Exception in loading Sound from Assets fd" + ex.toString());
                    break;
                }
            case 52:
                try {
                    this.loadedSoundId = this.soundPool.load(this.floorAcquiredAltFd, 1);
                    break;
                } catch (Exception ex) {
                    Logger2.log("[PlayToneManager]", "Exception in loading Sound from Assets fd" + ex.toString());
                    break;
                }
            case 65:
                try {
                    this.loadedSoundId = this.soundPool.load(this.floorFreeAltFd, 1);
                    break;
                } catch (Exception ex) {
                    Logger2.log("[PlayToneManager]", "Exception in loading Sound from Assets fd" + ex.toString());
                    break;
                }
        }
        Logger2.log("[PlayToneManager]", "Exiting loadReconnectSound");
    }

    /**
     * Prepares tones and must run after setContext and before playSound. In per-tone mode it only
     * opens the asset descriptors that loadAndPlaySound will load later. In preload mode it builds
     * the long-lived pool, opens the descriptors and queues a load for each tone sample, storing
     * the returned ids in the sample-id fields.
     */
    public void loadSound() {
        Logger2.log("[PlayToneManager]", "Entering loadSound");
        if (!this.useSoundPoolBuilder) {
            openSoundFds();
            return;
        }
        SoundPool.Builder soundPoolBuilder = new SoundPool.Builder();
        // Build.MODEL is matched by substring against two model names, and those devices get
        // different usage and content-type values plus two simultaneous streams. Other devices
        // keep the builder's default stream count.
        if (Build.MODEL.contains("sq80x") || Build.MODEL.contains("VanGogh")) {
            Logger2.log("[PlayToneManager]", "Soundpool builder specific to taurus");
            soundPoolBuilder.setAudioAttributes(new AudioAttributes.Builder().setUsage(5).setContentType(4).build());
            soundPoolBuilder.setMaxStreams(2);
        } else {
            soundPoolBuilder.setAudioAttributes(new AudioAttributes.Builder().setUsage(2).setContentType(1).build());
        }
        this.soundPool = soundPoolBuilder.build();
        Logger2.log("[PlayToneManager]", "mSoundPool created using builder for API 21 and above");
        // The descriptors must be opened before the loads below, because each load reads a
        // descriptor field.
        openSoundFds();
        // load returns the sample id at once while decoding continues in the background; the
        // listener below reports when each load completes.
        this.networkUpSoundId = this.soundPool.load(this.networkUpFd, 1);
        this.networkDownSoundId = this.soundPool.load(this.networkDownFd, 1);
        this.incomingCallSoundId = this.soundPool.load(this.incomingCallFd, 1);
        this.floorAcquiredSoundId = this.soundPool.load(this.floorAcquiredFd, 1);
        this.floorBusySoundId = this.soundPool.load(this.floorBusyFd, 1);
        this.floorFreeSoundId = this.soundPool.load(this.floorFreeFd, 1);
        this.floorFreeAltSoundId = this.soundPool.load(this.floorFreeAltFd, 1);
        this.incomingCallPri1SoundId = this.soundPool.load(this.incomingCallPri1Fd, 1);
        this.incomingVideoToneSoundId = this.soundPool.load(this.incomingVideoToneFd, 1);
        this.incomingConfirmPullVideoToneSoundId = this.soundPool.load(this.incomingConfirmPullVideoToneFd, 1);
        this.floorAcquiredAltSoundId = this.soundPool.load(this.floorAcquiredAltFd, 1);
        this.videoSuccessToneSoundId = this.soundPool.load(this.videoSuccessToneFd, 1);
        this.vmPermitSoundId = this.soundPool.load(this.vmPermitFd, 1);
        // Uses the same capability check as openSoundFds, so these loads read only descriptors
        // that were opened; when it is false these ids stay -1.
        if (DeviceCapabilities2.isMultiChannelToneSupported()) {
            this.firstChannelSoundId = this.soundPool.load(this.firstChannelFd, 1);
            this.lastChannelSoundId = this.soundPool.load(this.lastChannelFd, 1);
            this.midChannelSoundId = this.soundPool.load(this.midChannelFd, 1);
            this.errorSoundId = this.soundPool.load(this.errorFd, 1);
        }
        // Follows the same flag that controls opening emrgIncomingCallFd, so the emergency id
        // stays -1 when the flag is off.
        if (FeatureFlags.emergencyToneEnabled) {
            this.emrgIncomingCallSoundId = this.soundPool.load(this.emrgIncomingCallFd, 1);
        }
        // In preload mode this listener only logs each completion, and playback does not wait for
        // it.
        this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                Logger2.log("[PlayToneManager]", "onLoadComplete sampleId :: " + sampleId + " status :" + status);
            }
        });
        Logger2.log("[PlayToneManager]", "Exiting loadSound");
    }

    /**
     * Entry point for every tone. Checks run in order: the global suppression flag, then recording
     * currentToneId, re-arming the Bluetooth one-shot, and the user tone setting. Per-tone mode
     * hands off to loadAndPlaySound at that point. Preload mode then rejects -1 and a missing
     * pool, routes audio, computes volume and rate, plays the stored sample for the tone id, and
     * finally undoes any microphone mute. Ids with no case play nothing but still reach the unmute
     * step.
     */
    public void playSound(int toneId) {
        if (FeatureFlags.tonesSuppressed) {
            return;
        }
        // currentToneId is recorded before the tone-setting, -1 and null-pool checks, so
        // onScoAudioStateUpdated sees this id even when this call returns without playing.
        this.currentToneId = toneId;
        Logger2.log("[PlayToneManager]", "playSound=" + toneId);
        // getActiveRoutingDevice() is checked for null before equals. While the route is
        // Bluetooth, every call clears hasOverlay, which lets tones 9 and 17 play once more
        // through the gate below or through onScoAudioStateUpdated.
        if (AudioRoutingManager.getInstance(this.context).getActiveRoutingDevice() != null && AudioRoutingManager.getInstance(this.context).getActiveRoutingDevice().equals(AudioRoutingManager.RouteTarget.ENUM_ROUTE_TO_BT)) {
            GlobalSettings.getInstance().hasOverlay = false;
        }
        if (FeatureFlags.toneSettingEnforced && !SettingsManager.getInstance().isToneplayEnabled()) {
            return;
        }
        // A local AudioManager handles the microphone mute and unmute in this method; the
        // audioManager field is not used here.
        AudioManager toneFrameworkservice = (AudioManager) this.context.getSystemService("audio");
        GlobalSettings.traceLogLevel = true;
        // In per-tone mode the -1 check and the routing happen inside loadAndPlaySound, and the
        // null-pool check does not apply, because that method builds its own pool.
        if (!this.useSoundPoolBuilder) {
            loadAndPlaySound(toneId);
            return;
        }
        if (toneId == -1) {
            Logger2.log("[PlayToneManager]", "Do not route Audio in this case..");
            return;
        }
        if (this.soundPool == null) {
            return;
        }
        routeAudioForSoundPool(toneId);
        Logger2.log("[PlayToneManager]", "Entering playSound with id = " + toneId);
        this.toneVolume = getToneVolumeLevel2();
        Logger2.log("[PlayToneManager]", "----- toneVolumeLevel From FW-----" + this.toneVolume);
        // Same adjustment as in the load callback: 0.1 on flagged devices, and 1.0 in place of a
        // zero ratio.
        if (DeviceCapabilities2.shouldReduceToneVolume()) {
            Logger2.log("[PlayToneManager]", "----- toneVolumeLevel reduced to 0.1f-----");
            this.toneVolume = 0.1f;
        } else if (this.toneVolume == 0.0d) {
            this.toneVolume = 1.0f;
        } else if (this.toneVolume == 0.0f) {
            this.toneVolume = 1.0f;
        }
        // Reset on every call, then lowered to 0.9 only when Build.MODEL equals one exact model
        // name, which plays the sample slightly slower.
        this.playRate = 1.0f;
        if (Build.MODEL.equals("LEX F10")) {
            this.playRate = 0.9f;
        }
        try {
            switch (toneId) {
                case 4:
                    this.soundPool.play(this.networkDownSoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                    break;
                case 5:
                    this.soundPool.play(this.floorBusySoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                    break;
                case 9:
                    // For tone 9 the microphone is muted before playing when DeviceCapabilities2
                    // asks for it; the mute is undone after the switch.
                    if (DeviceCapabilities2.shouldMuteMicForTone(toneId) && !toneFrameworkservice.isMicrophoneMute()) {
                        toneFrameworkservice.setMicrophoneMute(true);
                        Logger2.log("[PlayToneManager]", "-----soundPoolAudioMgr------ MuteMicrophone() >> Microphone muted -----");
                    }
                    // Same Bluetooth one-shot gate as in the load callback, applied here to the
                    // preloaded floor-acquired sample.
                    if (DroidApiManager.getInstance().getBluetoothHeadsetState2().equals(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && SettingsManager.getInstance().isBluetoothEnabled() && !AudioChannelModeController.getInstance().isSpeakerEnabled() && DroidApiManager.getInstance().getWiredHeadsetState() == WiredHeadsetState.ENUM_WIRED_HEADSET_DISCONNECTED) {
                        int networkState = GlobalSettings.getInstance().getNetworkState();
                        if (networkState == 1 || networkState == 12) {
                            if (!GlobalSettings.getInstance().hasOverlay) {
                                Logger2.log("[PlayToneManager]", "ID_FLOOR_AQUIRED_TONE: Before SoundPool Tone Play...");
                                this.soundPool.play(this.floorAcquiredSoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                                Logger2.log("[PlayToneManager]", "ID_FLOOR_AQUIRED_TONE: After SoundPool Tone Play...");
                                AudioRoutingManager.getInstance(APIAgent.getInstance().getContext()).setMode2(DeviceCapabilities2.getAudioModeForFloor());
                                Logger2.log("[PlayToneManager]", "setMode() End...");
                                GlobalSettings.hasOverlay = true;
                            }
                        }
                    } else {
                        Logger2.log("[PlayToneManager]", "ID_FLOOR_AQUIRED_TONE: Before SoundPool Tone Play...");
                        this.soundPool.play(this.floorAcquiredSoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                        Logger2.log("[PlayToneManager]", "ID_FLOOR_AQUIRED_TONE: After SoundPool Tone Play...");
                        AudioRoutingManager.getInstance(APIAgent.getInstance().getContext()).setMode2(DeviceCapabilities2.getAudioModeForFloor());
                        Logger2.log("[PlayToneManager]", "setMode() End...");
                    }
                    break;
                case 16:
                    this.soundPool.play(this.floorFreeSoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                    break;
                case 17:
                    // Same gate for tone 17, using the preloaded incoming-call sample.
                    if (DroidApiManager.getInstance().getBluetoothHeadsetState2().equals(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && SettingsManager.getInstance().isBluetoothEnabled() && !AudioChannelModeController.getInstance().isSpeakerEnabled() && DroidApiManager.getInstance().getWiredHeadsetState().equals(WiredHeadsetState.ENUM_WIRED_HEADSET_DISCONNECTED)) {
                        int networkState2 = GlobalSettings.getInstance().getNetworkState();
                        if (networkState2 == 1 || networkState2 == 12) {
                            if (!GlobalSettings.getInstance().hasOverlay) {
                                Logger2.log("[PlayToneManager]", "ID_FLOOR_AQUIRED_TONE: Before SoundPool Tone Play...");
                                this.soundPool.play(this.incomingCallSoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                                Logger2.log("[PlayToneManager]", "ID_FLOOR_AQUIRED_TONE: After SoundPool Tone Play...");
                                AudioRoutingManager.getInstance(APIAgent.getInstance().getContext()).setMode2(DeviceCapabilities2.getAudioModeForFloor());
                                Logger2.log("[PlayToneManager]", "setMode() End...");
                                GlobalSettings.hasOverlay = true;
                            }
                        }
                    } else {
                        Logger2.log("[PlayToneManager]", "ID_FLOOR_AQUIRED_TONE: Before SoundPool Tone Play...");
                        this.soundPool.play(this.incomingCallSoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                        Logger2.log("[PlayToneManager]", "ID_FLOOR_AQUIRED_TONE: After SoundPool Tone Play...");
                        AudioRoutingManager.getInstance(APIAgent.getInstance().getContext()).setMode2(DeviceCapabilities2.getAudioModeForFloor());
                        Logger2.log("[PlayToneManager]", "setMode() End...");
                    }
                    break;
                case 20:
                    this.soundPool.play(this.incomingCallPri1SoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                    break;
                case 21:
                    this.soundPool.play(this.vmPermitSoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                    break;
                case 23:
                    this.soundPool.play(this.sound23SoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                    break;
                case 24:
                    this.soundPool.play(this.sound24SoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                    break;
                case 25:
                    this.soundPool.play(this.sound25SoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                    break;
                case 32:
                    this.soundPool.play(this.floorFreeSoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                    break;
                case 33:
                    this.soundPool.play(this.networkUpSoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                    break;
                case 34:
                    // The channel and error samples exist only when multi-channel tones were
                    // supported at loadSound time; otherwise these ids are -1.
                    this.soundPool.play(this.firstChannelSoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                    break;
                case 35:
                    this.soundPool.play(this.midChannelSoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                    break;
                case 36:
                    this.soundPool.play(this.lastChannelSoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                    break;
                case 37:
                    this.soundPool.play(this.errorSoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                    break;
                case 39:
                    // Arms the emergency timer with GlobalSettings.retryCount before the emergency
                    // sample plays, as the load callback does.
                    APIAgent.getInstance().setEmrgToneTimer2(GlobalSettings.retryCount);
                    this.soundPool.play(this.emrgIncomingCallSoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                    break;
                case 40:
                    this.soundPool.play(this.videoSuccessToneSoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                    break;
                case 41:
                    this.soundPool.play(this.incomingVideoToneSoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                    break;
                case 51:
                    this.soundPool.play(this.incomingConfirmPullVideoToneSoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                    break;
                case 52:
                    this.soundPool.play(this.floorAcquiredAltSoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                    break;
                case 65:
                    this.soundPool.play(this.floorFreeAltSoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                    break;
                default:
                    break;
            }
            // play returns without waiting for the sample to end. For tones that
            // DeviceCapabilities2 flags, the sleep of getMicMuteDelay(toneId) milliseconds keeps
            // the microphone muted for that long after the tone starts, blocking the caller. A
            // delay of 300 holds the mute for 300 ms, and a delay of 0 unmutes at once.
            if (DeviceCapabilities2.shouldMuteMicForTone(toneId)) {
                if (toneFrameworkservice.isMicrophoneMute()) {
                    if (DeviceCapabilities2.getMicMuteDelay(toneId) > 0) {
                        Thread.sleep(DeviceCapabilities2.getMicMuteDelay(toneId));
                    }
                    toneFrameworkservice.setMicrophoneMute(false);
                    Logger2.log("[PlayToneManager]", "-----soundPoolAudioMgr------ MuteMicrophone() >> Microphone Unmuted -----");
                }
            } else if (toneFrameworkservice.isMicrophoneMute()) {
                unmuteMicrophoneAfterDelay(toneFrameworkservice, toneId);
            }
        } catch (Exception e) {
            Logger2.log("[PlayToneManager]", "Exception in playSound=" + e.getMessage());
        }
        Logger2.log("[PlayToneManager]", "Exiting playSound");
    }

    /**
     * Opens every tone descriptor from the app assets into the descriptor fields and registers
     * durations for tones 9 and 39 with APIAgent. All opens share one IOException handler, so the
     * first missing file stops the rest: every later field keeps its previous value, and a later
     * duration call is skipped.
     */
    public void openSoundFds() {
        Logger2.log("[PlayToneManager]", "------ openSoundFds called ------");
        try {
            this.networkUpFd = this.context.getAssets().openFd("Network_Up.wav");
            this.networkDownFd = this.context.getAssets().openFd("Network_Down.wav");
            this.incomingCallFd = this.context.getAssets().openFd("IncomingCall.wav");
            this.floorAcquiredFd = this.context.getAssets().openFd("FloorAcquired.wav");
            // Registers tone 9 with the value 50 and its file name. It is reached only if the
            // three opens above it succeeded.
            APIAgent.getInstance().setToneDuration(9, 50, "FloorAcquired.wav");
            this.floorBusyFd = this.context.getAssets().openFd("floorbusy.wav");
            this.floorFreeFd = this.context.getAssets().openFd("FloorFree.wav");
            this.floorFreeAltFd = this.context.getAssets().openFd("FloorFree.wav");
            this.incomingCallPri1Fd = this.context.getAssets().openFd("IncomingCall-Pri1.wav");
            this.incomingVideoToneFd = this.context.getAssets().openFd("IncomingVideoTone.wav");
            this.videoSuccessToneFd = this.context.getAssets().openFd("Video_success_tone.wav");
            this.incomingConfirmPullVideoToneFd = this.context.getAssets().openFd("IncomingConfirmPullVideoTone.wav");
            this.floorAcquiredAltFd = this.context.getAssets().openFd("FloorAcquired.wav");
            this.vmPermitFd = this.context.getAssets().openFd("vm_permit.wav");
            // Uses the same capability check that loadSound applies to the channel loads, so both
            // sides agree on which descriptors exist.
            if (DeviceCapabilities2.isMultiChannelToneSupported()) {
                this.firstChannelFd = this.context.getAssets().openFd("first_channel.wav");
                this.lastChannelFd = this.context.getAssets().openFd("last_channel.wav");
                this.midChannelFd = this.context.getAssets().openFd("mid_channel.wav");
                this.errorFd = this.context.getAssets().openFd("error.wav");
            }
            // The emergency descriptor and its duration registration both depend on this flag, the
            // same one that loadSound checks.
            if (FeatureFlags.emergencyToneEnabled) {
                this.emrgIncomingCallFd = this.context.getAssets().openFd("emrgIncomingCall.wav");
                APIAgent.getInstance().setToneDuration(39, 50, "emrgIncomingCall.wav");
            }
        } catch (IOException ex) {
            Logger2.log("[PlayToneManager]", "Exception in loading Sound from Assets" + ex.toString());
        }
    }

    // Plays the pending floor tone once Bluetooth SCO audio has come up.
    public void onScoAudioStateUpdated() {
        // Suppressed tones are not played here either, matching playSound.
        if (FeatureFlags.tonesSuppressed) {
            return;
        }
        // Acts only while the one-shot is still armed and the last requested tone was 9 or 17,
        // which is the case the Bluetooth gate in playSound or the callback left unplayed.
        if (!GlobalSettings.getInstance().hasOverlay && (this.currentToneId == 9 || this.currentToneId == 17)) {
            Logger2.log("[PlayToneManager]", "Received ACTION_SCO_AUDIO_STATE_UPDATED...");
            // On devices that need SCO routing, the tone goes to IncallToneController instead. The
            // return skips the SoundPool play, the microphone handling and the mode change below.
            if (DeviceCapabilities2.isScoRoutingRequired(this.context)) {
                IncallToneController.getInstance().playTone(this.currentToneId);
                return;
            }
            if (this.audioManager == null) {
                this.audioManager = (AudioManager) APIAgent.getInstance().getContext().getSystemService("audio");
            }
            if (this.currentToneId == 17) {
                Logger2.log("[PlayToneManager]", "scoReceiver: ID_FLOOR_INCOMINGCALL_TONE: mSoundPool.play() start...");
                // Uses the incoming-call sample id from preload mode together with the volume and
                // rate left by the last playSound, and then disarms the one-shot.
                this.soundPool.play(this.incomingCallSoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                Logger2.log("[PlayToneManager]", "scoReceiver: ID_FLOOR_INCOMINGCALL_TONE: mSoundPool.play() end...");
                GlobalSettings.getInstance().hasOverlay = true;
            } else if (this.currentToneId == 9) {
                // Same mute, play and unmute sequence as case 9 in playSound. The
                // InterruptedException is caught around the sleep alone, so the unmute below still
                // runs if the wait is cut short.
                if (DeviceCapabilities2.shouldMuteMicForTone(this.currentToneId) && !this.audioManager.isMicrophoneMute()) {
                    this.audioManager.setMicrophoneMute(true);
                    Logger2.log("[PlayToneManager]", "-----soundPoolAudioMgr------ MuteMicrophone() >> Microphone muted -----");
                }
                Logger2.log("[PlayToneManager]", "scoReceiver: ID_FLOOR_AQUIRED_TONE: mSoundPool.play() start...");
                this.soundPool.play(this.floorAcquiredSoundId, this.toneVolume, this.toneVolume, 1, 0, this.playRate);
                Logger2.log("[PlayToneManager]", "scoReceiver: ID_FLOOR_AQUIRED_TONE: mSoundPool.play() end...");
                GlobalSettings.getInstance().hasOverlay = true;
                if (DeviceCapabilities2.shouldMuteMicForTone(this.currentToneId)) {
                    if (this.audioManager.isMicrophoneMute()) {
                        if (DeviceCapabilities2.getMicMuteDelay(this.currentToneId) > 0) {
                            try {
                                Thread.sleep(DeviceCapabilities2.getMicMuteDelay(this.currentToneId));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        this.audioManager.setMicrophoneMute(false);
                        Logger2.log("[PlayToneManager]", "-----soundPoolAudioMgr------ MuteMicrophone() >> Microphone Unmuted -----");
                    }
                } else if (this.audioManager.isMicrophoneMute()) {
                    unmuteMicrophoneAfterDelay(this.audioManager, this.currentToneId);
                }
            }
            Logger2.log("[PlayToneManager]", "setMode() start...");
            // After either tone, the mode is set to the voice-call mode from DeviceCapabilities2,
            // not to the floor mode that playSound uses.
            this.audioManager.setMode(DeviceCapabilities2.getVoiceCallAudioMode());
            Logger2.log("[PlayToneManager]", "setMode() end...");
        }
    }

    /**
     * Static accessor the load callback uses to reach the current pool; it returns null after
     * releaseSoundResources.
     */
    public static SoundPool getSoundPool(PlayToneManager manager) {
        return manager.soundPool;
    }

    /**
     * Static forwarder used by the load callback, which passes currentToneId as the third
     * argument.
     */
    public static void delegateUnmuteMicrophone(PlayToneManager manager, AudioManager soundPoolAudioMgr, int soundId) {
        manager.unmuteMicrophoneAfterDelay(soundPoolAudioMgr, soundId);
    }

    /**
     * Releases the current pool and clears the field, and does nothing when no pool exists. The
     * descriptor and sample-id fields are left as they are. In preload mode playSound then plays
     * nothing until loadSound builds a new pool.
     */
    public void releaseSoundResources() {
        Logger2.log("[PlayToneManager]", "Entering releaseSoundResources");
        if (this.soundPool == null) {
            return;
        }
        this.soundPool.release();
        this.soundPool = null;
        Logger2.log("[PlayToneManager]", "Exiting releaseSoundResources");
    }
}
