/*
 * Plays the app's short alert and call tones through Android SoundPool, in one of two modes fixed
 * at construction. In the preloaded mode, loadSound opens every asset descriptor and loads it into
 * one shared pool, and playSound maps a tone id to a stored sample id and plays it. Otherwise
 * playSound hands off to loadAndPlaySound, which rebuilds a pool for each request and plays the
 * single sample from the load-complete callback. Both paths route audio with
 * routeAudioForSoundPool and scale volume from getToneVolumeLevel, and afterwards they may unmute
 * the microphone. setContext must run before any method that reads context, and openSoundFds must
 * run before any load.
 */
package com.fenmezo.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceConfigurationHandler;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.EnumBluetoothHeadsetState;
import com.fenmezo.platform.EnumWiredHeadsetState;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;

import java.io.IOException;

/**
 * This file implements Internal Play Tone based on Android SoundPool
 */
public class PlayToneManager {
    /**
     * Prefix for every log line written by this class.
     */
    private static final String TAG = "[PlayToneManager]";
    /**
     * Holder for the lazily created singleton; it is public, so callers can read it directly
     * instead of going through getInstance.
     */
    public static PlayToneManager instance = null;
    /**
     * Supplies the AudioManager and AssetManager used by every playback and loading path; stays
     * null until setContext is called.
     */
    public Context context = null;
    /**
     * In preloaded mode this is the long-lived pool built by loadSound. In per-request mode each
     * loadAndPlaySound call releases it and replaces it with a fresh pool, and
     * releaseSoundResources sets it back to null.
     */
    public SoundPool soundPool = null;

    public int unusedFirstSoundId = -1;
    public int unusedSecondSoundId = -1;
    public int unusedThirdSoundId = -1;
    /**
     * Sample ids returned by SoundPool.load in loadSound. Any tone that loadSound skips under the
     * emergency, reduced-set or channel-tone flags keeps the initial -1.
     */
    public int networkUpSoundId = -1;
    public int networkDownSoundId = -1;
    public int incomingCallSoundId = -1;
    public int floorAcquiredSoundId = -1;
    public int floorBusySoundId = -1;
    public int floorFreeSoundId = -1;
    public int floorFreeAltSoundId = -1;
    public int priorityIncomingCallSoundId = -1;
    public int tone25SoundId = -1;
    public int tone23SoundId = -1;
    public int tone24SoundId = -1;
    public int emergencyIncomingCallSoundId = -1;
    public int firstChannelSoundId = -1;
    public int midChannelSoundId = -1;
    public int lastChannelSoundId = -1;
    public int errorSoundId = -1;
    public int incomingVideoToneSoundId = -1;
    public int videoSuccessToneSoundId = -1;
    public int incomingConfirmPullVideoSoundId = -1;
    public int floorAcquiredAltSoundId = -1;
    public int vmPermitSoundId = -1;

    /**
     * Created with the context from APIAgent when this object is constructed, so it does not
     * depend on a later setContext call.
     */
    public PocCallAudioRoutingUtils audioRouting = PocCallAudioRoutingUtils.getInstance(APIAgent.getInstance().getContext());

    public AssetFileDescriptor unusedFirstFd = null;
    public AssetFileDescriptor unusedSecondFd = null;
    public AssetFileDescriptor unusedThirdFd = null;

    /**
     * Descriptors for the tone assets. openSoundFds closes and reopens them, and both loading
     * paths read them; a descriptor whose open is skipped or fails stays null.
     */
    public AssetFileDescriptor networkUpFd = null;
    public AssetFileDescriptor networkDownFd = null;
    public AssetFileDescriptor incomingCallFd = null;
    public AssetFileDescriptor floorAcquiredFd = null;
    public AssetFileDescriptor floorBusyFd = null;
    public AssetFileDescriptor floorFreeFd = null;
    public AssetFileDescriptor floorFreeAltFd = null;
    public AssetFileDescriptor priorityIncomingCallFd = null;
    public AssetFileDescriptor tone25Fd = null;
    public AssetFileDescriptor tone23Fd = null;
    public AssetFileDescriptor tone24Fd = null;
    public AssetFileDescriptor firstChannelFd = null;
    public AssetFileDescriptor lastChannelFd = null;
    public AssetFileDescriptor midChannelFd = null;
    public AssetFileDescriptor errorFd = null;

    public AssetFileDescriptor emergencyIncomingCallFd = null;
    public AssetFileDescriptor incomingVideoToneFd = null;
    public AssetFileDescriptor videoSuccessToneFd = null;
    public AssetFileDescriptor incomingConfirmPullVideoFd = null;
    public AssetFileDescriptor floorAcquiredAltFd = null;
    public AssetFileDescriptor vmPermitFd = null;

    /**
     * Chooses the mode: true means one pool is preloaded by loadSound, false means a pool is built
     * for each request in loadAndPlaySound.
     */
    public boolean soundPoolEnabled = false;

    /**
     * Holds the last computed left and right play volume in the range 0 to 1. playSound and the
     * load-complete callback both overwrite it before each play.
     */
    public float toneVolume = 1.0f;

    /**
     * Passed as the last argument of SoundPool.play, which is the playback rate, so 0.9 plays the
     * sample at 90% of normal speed.
     */
    public float toneVolumeScale = 1.0f;

    public AudioManager audioManager = null;

    /**
     * Sample id from the most recent per-request load, reset to -1 before each load and left at -1
     * when the load throws or the id has no matching case.
     */
    public int loadedSoundId = -1;

    public PlayToneManager() {

        // The device configuration decides the mode once, here; later changes to that setting have
        // no effect on an instance that already exists.
        if (DeviceSpecificConfiguration.isPlayInCallToneUsingSoundpool()) {

            this.soundPoolEnabled = true;
        }

    }

    /**
     * External method to access the Singleton reference of PlayTone class
     */
    public static PlayToneManager getInstance() {
        // Creates the instance on the first call and returns the same object on every later call.
        if (instance == null) {
            instance = new PlayToneManager();
        }
        return instance;
    }

    /**
     * Picks an output route before a tone plays, trying the branches in a fixed order of
     * precedence. The order is: speaker already on, then a wired headset, then a connected
     * Bluetooth headset with Bluetooth enabled in settings, then two earpiece-to-speaker cases for
     * a normal ringer, and finally speaker off. Any exception is logged and swallowed, so playback
     * still goes ahead on whatever route is already active.
     */
    public void routeAudioForSoundPool(int id) {
        try {
            // Used only for the ringer-mode checks in the two earpiece branches below.
            AudioManager soundPoolAudioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            Logger.logInfo(TAG, "audioRoutingForSoundPool Entering...");
            EnumWiredHeadsetState wiredHeadSetState = DroidApiManager.getInstance().getWiredHeadsetState();
            EnumBluetoothHeadsetState bt_state= DroidApiManager.getInstance().getBluetoothHeadsetState();
            // An active speaker takes priority, so a headset that is plugged in is ignored while
            // speaker mode is on.
            if (AudioChannelModeController.getInstance().isSpeakerOn()) {
                Logger.logInfo(TAG, "audioRoutingForSoundPool Route to " + "Speaker");
                audioRouting.setSpeakerphoneOn(true);
            } else if (wiredHeadSetState.equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {
                Logger.logInfo(TAG, "audioRoutingForSoundPool Route to " + "Headset");
                audioRouting.routeAlertAudioToWiredHeadset();
            } else if ((bt_state.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && SettingsMgr.getInstance()
                    .isBluetoothEnabled())) {
                Logger.logInfo(TAG, "isBluetoothScoStateOn is :" + audioRouting.isBluetoothScoStateOn());
                if (!audioRouting.isBluetoothScoStateOn()) {
                    // Starts SCO only when it is not already on, so repeated tones do not restart
                    // the link.
                    audioRouting.setBluetoothScoOn(true);
                    // Wait for SCO channel to connect
                    if (AudioChannelModeController.getInstance().getBTAudioConnectionState() != Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_CONNECTED) {
                        try {
                            // Blocks the calling thread with no timeout until the latch held by
                            // audioRouting is released, so the tone does not start before the
                            // Bluetooth audio link is up.
                            audioRouting.getBtAudioConnectedLatch().await();
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } else if (POCMisc.getInstance().isAmbientCallActive()
                    && (soundPoolAudioMgr.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) && (APIAgent.getInstance()
                    .isAlertTone(id) && (audioRouting.getActiveRoutingDevice()
                    .equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_EARPICE)))) {
                // During an ambient call with a normal ringer, an alert tone that would go to the
                // earpiece is moved to the speaker instead.
                audioRouting.setSpeakerphoneOn(true);
            } else if (((APIAgent.getInstance().isCallTone(id)) || id == 21) && soundPoolAudioMgr.getRingerMode() == AudioManager.RINGER_MODE_NORMAL && (audioRouting.getActiveRoutingDevice()
                    .equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_EARPICE))) {
                // Call tones, and id 21, which maps to vmPermitSoundId in playSound, are likewise
                // moved from the earpiece to the speaker, but only when the ringer mode is normal.
                audioRouting.setSpeakerphoneOn(true);
            } else {
                // Both branches turn the speaker off; they differ only in the log line written
                // when SCO is already on.
                if (!audioRouting.isBluetoothScoStateOn()) {
                    audioRouting.setSpeakerphoneOn(false);
                } else {
                    Logger.logInfo(TAG, "audioRoutingForSoundPool Route to " + "earpice");
                    audioRouting.setSpeakerphoneOn(false);
                }
            }
            Logger.logInfo(TAG, "audioRoutingForSoundPool Exit...");
        } catch (Exception e) {
            Logger.logInfo(TAG, "Excpetion in audioRoutingForSoundPool");
            e.printStackTrace();
        }
    }

    // To set the context
    public void setContext(Context ctx) {
        this.context = ctx;
    }

    /**
     * External method to load the sound resources
     */
    public void loadSound() {
        Logger.logInfo(TAG, "Entering loadSound");
        // In per-request mode only the descriptors are opened here, and loadAndPlaySound builds a
        // pool from them later for each tone.
        if (this.soundPoolEnabled == false) {
            openSoundFds();
            return;
        }

        SoundPool.Builder builder = new SoundPool.Builder();
        // Devices whose model string contains this value get notification and sonification
        // attributes and two streams. Other devices get voice-communication and speech attributes
        // with the builder's default stream count.
        if (android.os.Build.MODEL.contains("TLK 110")) {
            Logger.logInfo(TAG, "Soundpool builder specific to taurus");
            builder.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
            builder.setMaxStreams(2);
        } else {
            builder.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
        }
        // A later setAudioAttributes call on the builder replaces the earlier one, so once
        // DeviceConfigurationHandler exists, its usage and content type win over the choice made
        // above, and two streams are allowed.
        if (DeviceConfigurationHandler.instanceCreated) {
            Logger.logInfo(TAG, "Soundpool builder API Integrations supported");
            builder.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(DeviceConfigurationHandler.getInstance().getAudioAttributeUsageType())
                    .setContentType(DeviceConfigurationHandler.getInstance().getAudioAttributesContentType())
                    .build());
            builder.setMaxStreams(2);
        }

        this.soundPool = builder.build();

        Logger.logInfo(TAG, "mSoundPool created using builder for API 21 and above");

        // The descriptors have to be open before the loads below, because each load reads one of
        // these fields.
        openSoundFds();

        // SoundPool.load returns at once with a sample id and decodes in the background. A play
        // called before decoding finishes may produce no sound.
        incomingCallSoundId = this.soundPool.load(this.incomingCallFd, 1);
        floorAcquiredSoundId = this.soundPool.load(this.floorAcquiredFd, 1);
        floorBusySoundId = this.soundPool.load(this.floorBusyFd, 1);
        floorFreeSoundId = this.soundPool.load(this.floorFreeFd, 1);
        // The loads use the same flags as the opens in openSoundFds, so each load reads a
        // descriptor that was opened under the same condition.
        if (PoCMacro.isEmergencyCallSupported) {
            emergencyIncomingCallSoundId = this.soundPool.load(this.emergencyIncomingCallFd, 1);
        }
        priorityIncomingCallSoundId = this.soundPool.load(this.priorityIncomingCallFd, 1);
        tone23SoundId = this.soundPool.load(this.tone23Fd, 1);
        tone24SoundId = this.soundPool.load(this.tone24Fd, 1);
        tone25SoundId = this.soundPool.load(this.tone25Fd, 1);
        if (!PoCMacro.REDUCED_TONE_SET) {
            networkUpSoundId = this.soundPool.load(this.networkUpFd, 1);
            networkDownSoundId = this.soundPool.load(this.networkDownFd, 1);
            floorFreeAltSoundId = this.soundPool.load(this.floorFreeAltFd, 1);
            incomingVideoToneSoundId = this.soundPool.load(this.incomingVideoToneFd, 1);// IncomingVideoTone
            incomingConfirmPullVideoSoundId = this.soundPool.load(this.incomingConfirmPullVideoFd, 1);
            floorAcquiredAltSoundId = this.soundPool.load(this.floorAcquiredAltFd, 1);
            videoSuccessToneSoundId = this.soundPool.load(this.videoSuccessToneFd, 1);
            vmPermitSoundId = this.soundPool.load(this.vmPermitFd, 1);
            // Channel and error tones need both the full tone set and the channel-tone device
            // setting; otherwise their sample ids stay -1.
            if (DeviceSpecificConfiguration.isChannelToneSupported()) {
                firstChannelSoundId = this.soundPool.load(this.firstChannelFd, 1);
                lastChannelSoundId = this.soundPool.load(this.lastChannelFd, 1);
                midChannelSoundId = this.soundPool.load(this.midChannelFd, 1);
                errorSoundId = this.soundPool.load(this.errorFd, 1);
            }
        }

        // Here the listener only logs each sample id and its status; nothing waits on it before
        // playSound is allowed.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                Logger.logInfo(TAG, "onLoadComplete sampleId :: " + sampleId + " status :" + status);
            }
        });
        Logger.logInfo(TAG, "Exiting loadSound");
    }

    /**
     * To play sound from AssetManager
     *
     * @param id : sound id
     */

    public void playSound(int id) {
        // PoCMacro.TONES_DISABLED turns the whole method into a no-op. The optional user setting
        // is checked next, and it can also suppress the tone.
        if (!PoCMacro.TONES_DISABLED) {
            Logger.logInfo(TAG, "playSound=" + id);
            if (PoCMacro.TONE_SETTING_REQUIRED && !SettingsMgr.getInstance().isTonePlayEnabled()) {
                return;
            }
            // Reads context, so setContext must have been called first; this happens before the
            // try block, so a failure here is not caught.
            AudioManager soundPoolAudioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            // In per-request mode loading, routing, volume and playback are all delegated, and
            // none of the code below runs.
            if (this.soundPoolEnabled == false) {
                loadAndPlaySound(id);
                return;
            }
            // The value -1 means there is no tone, so the method returns before any routing
            // happens.
            if (id == -1) {
                Logger.logInfo(TAG, "Do not route Audio in this case..");
                return;
            }

            // After releaseSoundResources, or before loadSound has run, the pool is null and the
            // request is dropped without a sound.
            if (this.soundPool == null) {
                return;
            }
            // Routing runs before volume is read, because getToneVolumeLevel picks the stream from
            // the route that is then active.
            routeAudioForSoundPool(id);
            Logger.logInfo(TAG, "Entering playSound with id = " + id);

            toneVolume = getToneVolumeLevel();
            Logger.logInfo(TAG, "----- toneVolumeLevel From FW-----" + toneVolume);
            // Devices flagged for low tone volume always get 0.1 whatever the stream level is. On
            // other devices a level of exactly zero is replaced with full volume. For example,
            // stream volume 0 of 15 gives 0.0, which becomes 1.0, while 7 of 15 stays at about
            // 0.467.
            if (DeviceSpecificConfiguration.isLowToneVolumeDevice()) {
                Logger.logInfo(TAG, "----- toneVolumeLevel reduced to 0.1f-----");
                toneVolume = 0.1f;
            } else {// Other Devices
                if (toneVolume == 0.00) {
                    toneVolume = 1.00f;
                } else if (toneVolume == 0f) {
                    toneVolume = 1.00f;
                }
            }

            // Reset on every call, so the 0.9 rate applies only while the model matches and never
            // carries over to a later call.
            toneVolumeScale = 1f;
            if (android.os.Build.MODEL.equals("LEX F10")) {
                toneVolumeScale = 0.9f;
            }

            try {
                // Maps a tone id to a sample loaded by loadSound. An id with no case plays
                // nothing, but the microphone handling after the switch still runs. Left and right
                // volume are equal, priority is 1, and loop 0 plays the tone once.
                switch (id) {
                    case 4:
                        soundPool.play(networkDownSoundId, toneVolume, toneVolume, 1, 0, toneVolumeScale);
                        break;
                    case 5:
                        soundPool.play(floorBusySoundId, toneVolume, toneVolume, 1, 0, toneVolumeScale);
                        break;
                    case 9:
                        // For ids flagged as delayed, the microphone is muted before the tone
                        // starts so the tone is not picked up; the unmute after the switch undoes
                        // this.
                        if (DeviceSpecificConfiguration.isDelayedSoundPoolTone(id)) {
                            if (!soundPoolAudioMgr.isMicrophoneMute()) {
                                soundPoolAudioMgr.setMicrophoneMute(true);
                                Logger.logInfo(TAG,
                                    "-----soundPoolAudioMgr------ MuteMicrophone() >> Microphone muted -----");
                            }
                        }
                        Logger.logInfo(TAG, "ID_FLOOR_AQUIRED_TONE: Before SoundPool Tone Play...");
                        soundPool.play(floorAcquiredSoundId, toneVolume, toneVolume, 1, 0, toneVolumeScale);
                        Logger.logInfo(TAG, "ID_FLOOR_AQUIRED_TONE: After SoundPool Tone Play...");
                        // Sets the audio mode to the device default once play has been called for
                        // this tone; case 17 does the same.
                        audioRouting.setMode(DeviceSpecificConfiguration.getDefaultAudioMode());
                        Logger.logInfo(TAG, "setMode() End...");

                        break;
                    // Ids 16 and 32 play the same sample.
                    case 16:
                    case 32:
                        soundPool.play(floorFreeSoundId, toneVolume, toneVolume, 1, 0, toneVolumeScale);
                        break;

                    case 33:
                        soundPool.play(networkUpSoundId, toneVolume, toneVolume, 1, 0, toneVolumeScale);
                        break;

                    case 34:
                        soundPool.play(firstChannelSoundId, toneVolume, toneVolume, 1, 0, toneVolumeScale);
                        break;

                    case 35:
                        soundPool.play(midChannelSoundId, toneVolume, toneVolume, 1, 0, toneVolumeScale);
                        break;

                    case 36:
                        soundPool.play(lastChannelSoundId, toneVolume, toneVolume, 1, 0, toneVolumeScale);
                        break;

                    case 65:
                        soundPool.play(floorFreeAltSoundId, toneVolume, toneVolume, 1, 0, toneVolumeScale);
                        break;

                    case 41:
                        soundPool.play(incomingVideoToneSoundId, toneVolume, toneVolume, 1, 0, toneVolumeScale);
                        break;
                    case 17:
                        Logger.logInfo(TAG, "ID_FLOOR_AQUIRED_TONE: Before SoundPool Tone Play...");
                        soundPool.play(incomingCallSoundId, toneVolume, toneVolume, 1, 0, toneVolumeScale);
                        Logger.logInfo(TAG, "ID_FLOOR_AQUIRED_TONE: After SoundPool Tone Play...");
                        audioRouting.setMode(DeviceSpecificConfiguration.getDefaultAudioMode());
                        Logger.logInfo(TAG, "setMode() End...");

                        break;
                    case 23:
                        soundPool.play(tone23SoundId, toneVolume, toneVolume, 1, 0, toneVolumeScale);
                        break;

                    case 24:
                        soundPool.play(tone24SoundId, toneVolume, toneVolume, 1, 0, toneVolumeScale);
                        break;

                    case 25:
                        soundPool.play(tone25SoundId, toneVolume, toneVolume, 1, 0, toneVolumeScale);
                        break;

                    case 51:
                        soundPool.play(incomingConfirmPullVideoSoundId, toneVolume, toneVolume, 1, 0, toneVolumeScale);
                        break;

                    case 52:
                        soundPool.play(floorAcquiredAltSoundId, toneVolume, toneVolume, 1, 0, toneVolumeScale);
                        break;

                    case 40:
                        soundPool.play(videoSuccessToneSoundId, toneVolume, toneVolume, 1, 0, toneVolumeScale);
                        break;

                    case 37:
                        soundPool.play(errorSoundId, toneVolume, toneVolume, 1, 0, toneVolumeScale);
                        break;

                    case 39:
                        // The emergency event is forwarded before the emergency sample plays.
                        APIAgent.getInstance().forwardEvent(GlobalSettingsAgent.EMERGENCY_TONE_EVENT, -1L);
                        soundPool.play(emergencyIncomingCallSoundId, toneVolume, toneVolume, 1, 0, toneVolumeScale);
                        break;
                    case 20:
                        Logger.logInfo(TAG, "Playing the ID_PLAY_TONE_PRIORITY tone:.");
                        soundPool.play(priorityIncomingCallSoundId, toneVolume, toneVolume, 1, 0, toneVolumeScale);
                        break;
                    case 21:
                        soundPool.play(vmPermitSoundId, toneVolume, toneVolume, 1, 0, toneVolumeScale);
                        break;
                }
                // Unmute Microphone
                if (DeviceSpecificConfiguration.isDelayedSoundPoolTone(id)) {
                    if (soundPoolAudioMgr.isMicrophoneMute()) {
                        // A positive per-id delay blocks this thread with Thread.sleep before
                        // unmuting, which keeps the microphone closed while the tone is still
                        // audible.
                        if (DeviceSpecificConfiguration.getUnmuteMicDelay(id) > 0) {
                            Thread.sleep(DeviceSpecificConfiguration.getUnmuteMicDelay(id));
                        }
                        soundPoolAudioMgr.setMicrophoneMute(false);
                        Logger.logInfo(TAG, "-----soundPoolAudioMgr------ MuteMicrophone() >> Microphone Unmuted -----");
                    }
                } else if (soundPoolAudioMgr.isMicrophoneMute()) {
                    // Any id not flagged as delayed gets this path, but unmuteMicrophoneAfterDelay
                    // only acts for id 9, so for other ids a muted microphone stays muted.
                    unmuteMicrophoneAfterDelay(soundPoolAudioMgr, id);
                }

            } catch (Exception e) {
                // Catches failures from play, sleep or unmute. A sleep that is interrupted skips
                // the unmute that would follow it.
                Logger.logInfo(TAG, "Exception in playSound=" + e.getMessage());
            }
            Logger.logInfo(TAG, "Exiting playSound");
        }
    }

    /**
     * Unmutes the microphone after the configured delay once the floor acquired tone has been played
     */
    public final void unmuteMicrophoneAfterDelay(final AudioManager soundPoolAudioMgr, final int id) {
        // Only id 9 with a positive global delay is handled. The thread sleeps for that delay and
        // then unmutes, even when the sleep throws; every other id returns without touching the
        // microphone.
        if (id == 9 && GlobalSettingsAgent.FLOOR_ACQUIRED_UNMUTE_DELAY > 0) {
            try {
                Thread.sleep(GlobalSettingsAgent.FLOOR_ACQUIRED_UNMUTE_DELAY);
            } catch (Exception e) {
                Logger.logInfo(TAG, "Exception:" + e.getMessage());
            }
            soundPoolAudioMgr.setMicrophoneMute(false);
            Logger.logInfo(TAG, "UnMicrophoneMute-----soundPoolAudioMgr------ MuteMicrophone() >>"
                + " Microphone Unmuted -----");
        }
    }


    /**
     * Returns the current stream volume as a fraction of its maximum: the Bluetooth stream when
     * routing is on Bluetooth and Bluetooth is enabled, otherwise the device's default stream. For
     * example, level 5 out of a maximum of 10 gives 0.5. Any exception falls back to 0.5, and the
     * method is synchronized because both playSound and the load-complete callback call it.
     */
    public synchronized float getToneVolumeLevel() {
        float alertToneVolumeLevel = 0.5f;
        try {
            AudioManager tmpAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int streamType = 0;
            // Both conditions must hold; a Bluetooth route while Bluetooth is disabled in settings
            // reads the default stream instead.
            if (audioRouting.getActiveRoutingDevice().equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT)
                && SettingsMgr.getInstance().isBluetoothEnabled()) {
                streamType = 6;// Bluetooth SCO stream
            } else {
                streamType = DeviceSpecificConfiguration.getDefaultAudioStream();
            }
            int volumeLevel = tmpAudioManager.getStreamVolume(streamType);
            int maxVolume = tmpAudioManager.getStreamMaxVolume(streamType);
            // Both operands are cast to float so the division is fractional; integer division
            // would yield 0 for every level below the maximum.
            alertToneVolumeLevel = (float) volumeLevel / (float) maxVolume;

        } catch (Exception ex) {
            Logger.logInfo(TAG, "----- getToneVolumeLevel() >> Error! " + ex.getMessage());
            ex.printStackTrace();
            alertToneVolumeLevel = 0.5f;
        }
        Logger.logInfo(TAG,
                "----- getToneVolumeLevel() >> Alert tone volume = " + alertToneVolumeLevel + "-----");
        return alertToneVolumeLevel;
    }

    /**
     * To load the sound when the tone is requested to play
     */

    public void loadAndPlaySound(int id) {
        // Per-request path: releases the previous pool, builds a new voice-communication pool,
        // registers a callback, routes audio, and then loads the one asset matching id. The tone
        // plays inside the callback once the load completes, so this method returns before the
        // tone is heard. An id with no case loads nothing, so nothing plays.
        Logger.logInfo(TAG, "Entering loadAndPlaySound");
        if (id == -1) {
            Logger.logInfo(TAG, "Do not route Audio in this case..");
            return;
        }
        // Both the reset and the release happen before the new pool exists, so the previous
        // request's pool and its sample are dropped even when that tone has not finished loading.
        loadedSoundId = -1;
        releaseSoundResources();

        // This path always uses voice-communication and speech attributes and ignores the model-
        // and configuration-specific attributes that loadSound applies.
        SoundPool.Builder builder = new SoundPool.Builder();
        builder.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        soundPool = builder.build();

        // Play theSound Tone
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            // The listener is registered before load is called, so the completion of this
            // request's sample is delivered to it.
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                Logger.logInfo(TAG, "onLoadComplete sampleId :: " + sampleId + " status :" + status);
                // Drops a completion from a pool that a later call has already replaced, so only
                // the newest request plays.
                if (pool != soundPool) {
                    return;
                }

                // Volume is read when the load finishes, not when the request is made, and the
                // same low-volume and zero-level rules as in playSound apply.
                toneVolume = getToneVolumeLevel();
                Logger.logInfo(TAG, "-----loadAndPlaySound toneVolumeLevel From FW-----" + toneVolume);
                if (DeviceSpecificConfiguration.isLowToneVolumeDevice()) {
                    Logger.logInfo(TAG, "-----loadAndPlaySound toneVolumeLevel reduced to 0.1f-----");
                    toneVolume = 0.1f;
                } else {// Other Devices
                    if (toneVolume == 0.00) {
                        toneVolume = 1.00f;
                    } else if (toneVolume == 0f) {
                        toneVolume = 1.00f;
                    }
                }
                // As in playSound, the emergency event is forwarded just before the emergency tone
                // is played.
                if (id == 39) {
                    APIAgent.getInstance().forwardEvent(GlobalSettingsAgent.EMERGENCY_TONE_EVENT, -1L);
                }
                Logger.logInfo(TAG, "ID_FLOOR_AQUIRED_TONE: Before SoundPool Tone Play...");

                // To play normal tone.
                pool.play(sampleId, toneVolume, toneVolume, 1, 0, 1.0f);

                Logger.logInfo(TAG, "ID_FLOOR_AQUIRED_TONE: After SoundPool Tone Play...");
                // Unlike playSound, where only ids 9 and 17 set the mode, this path sets the
                // default audio mode after every tone.
                audioRouting.setMode(DeviceSpecificConfiguration.getDefaultAudioMode());
                Logger.logInfo(TAG, "setMode() End...");
                // The manager is fetched from the context, as in playSound.
                AudioManager callbackAudioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // Only id 9 is unmuted, through the shared delay helper; this path never mutes the
                // microphone itself.
                if (callbackAudioMgr.isMicrophoneMute()) {
                    unmuteMicrophoneAfterDelay(callbackAudioMgr, id);
                }

            }// End of onLoadComplete method
        });

        Logger.logInfo(TAG, "mSoundPool created using builder for API 21 and above");

        // Routing runs before the load, so the route is normally in place by the time the callback
        // plays the tone, although the Bluetooth branch may block this thread first.
        routeAudioForSoundPool(id);

        switch (id) {
            case 17:
                try {
                    // Each case wraps its own load, so a failure, such as a descriptor that was
                    // never opened, is logged and loadedSoundId stays -1.
                    loadedSoundId = soundPool.load(incomingCallFd, 1);
                } catch (Exception ex) {
                    Logger.logInfo(TAG, "Exception in loading Sound from Assets fd" + ex.toString());
                }
                break;

            case 9:
                try {
                    loadedSoundId = soundPool.load(floorAcquiredFd, 1);
                } catch (Exception ex) {
                    Logger.logInfo(TAG, "Exception in loading Sound from Assets fd" + ex.toString());
                }

                break;

            case 5:
                try {
                    loadedSoundId = soundPool.load(floorBusyFd, 1);
                } catch (Exception ex) {
                    Logger.logInfo(TAG, "Exception in loading Sound from Assets fd" + ex.toString());
                }
                break;

            case 16:
                try {
                    loadedSoundId = soundPool.load(floorFreeFd, 1);
                } catch (Exception ex) {
                    Logger.logInfo(TAG, "Exception in loading Sound from Assets fd" + ex.toString());
                }

                break;

            case 65:
                try {
                    loadedSoundId = soundPool.load(floorFreeAltFd, 1);
                } catch (Exception ex) {
                    Logger.logInfo(TAG, "Exception in loading Sound from Assets fd" + ex.toString());
                }

                break;

            case 4:
                try {
                    loadedSoundId = soundPool.load(networkDownFd, 1);
                } catch (Exception ex) {
                    Logger.logInfo(TAG, "Exception in loading Sound from Assets fd" + ex.toString());
                }
                break;

            case 33:
                try {
                    loadedSoundId = soundPool.load(networkUpFd, 1);
                } catch (Exception ex) {
                    Logger.logInfo(TAG, "Exception in loading Sound from Assets fd" + ex.toString());
                }
                break;

            case 20:
                try {
                    loadedSoundId = soundPool.load(priorityIncomingCallFd, 1);
                } catch (Exception ex) {
                    Logger.logInfo(TAG, "Exception in loading Sound from Assets fd" + ex.toString());
                }
                break;
            // Id 32 loads the same floor-free asset as id 16.
            case 32:
                try {
                    loadedSoundId = soundPool.load(floorFreeFd, 1);
                } catch (Exception ex) {
                    Logger.logInfo(TAG, "Exception in loading Sound from Assets fd" + ex.toString());
                }
                break;

            case 34:
                try {
                    loadedSoundId = soundPool.load(firstChannelFd, 1);
                } catch (Exception ex) {
                    Logger.logInfo(TAG, "Exception in loading Sound from Assets fd" + ex.toString());
                }
                break;
            case 35:
                try {
                    loadedSoundId = soundPool.load(midChannelFd, 1);
                } catch (Exception ex) {
                    Logger.logInfo(TAG, "Exception in loading Sound from Assets fd" + ex.toString());
                }
                break;

            case 36:
                try {
                    loadedSoundId = soundPool.load(lastChannelFd, 1);
                } catch (Exception ex) {
                    Logger.logInfo(TAG, "Exception in loading Sound from Assets fd" + ex.toString());
                }
                break;

            case 37:
                try {
                    loadedSoundId = soundPool.load(errorFd, 1);
                } catch (Exception ex) {
                    Logger.logInfo(TAG, "Exception in loading Sound from Assets fd" + ex.toString());
                }
                break;

            case 23:
                try {
                    loadedSoundId = soundPool.load(tone23Fd, 1);
                } catch (Exception ex) {
                    Logger.logInfo(TAG, "Exception in loading Sound from Assets fd" + ex.toString());
                }
                break;

            case 24:
                try {
                    loadedSoundId = soundPool.load(tone24Fd, 1);
                } catch (Exception ex) {
                    Logger.logInfo(TAG, "Exception in loading Sound from Assets fd" + ex.toString());
                }
                break;

            case 25:
                try {
                    loadedSoundId = soundPool.load(tone25Fd, 1);
                } catch (Exception ex) {
                    Logger.logInfo(TAG, "Exception in loading Sound from Assets fd" + ex.toString());
                }
                break;

            case 52:
                try {
                    loadedSoundId = soundPool.load(floorAcquiredAltFd, 1);
                } catch (Exception ex) {
                    Logger.logInfo(TAG, "Exception in loading Sound from Assets fd" + ex.toString());
                }
                break;

            case 41:
                try {
                    loadedSoundId = soundPool.load(incomingVideoToneFd, 1);
                } catch (Exception ex) {
                    Logger.logInfo(TAG, "Exception in loading Sound from Assets fd" + ex.toString());
                }
                break;

            case 40:
                try {
                    loadedSoundId = soundPool.load(videoSuccessToneFd, 1);
                } catch (Exception ex) {
                    Logger.logInfo(TAG, "Exception in loading Sound from Assets fd" + ex.toString());
                }

                break;

            case 51:
                try {
                    loadedSoundId = soundPool.load(incomingConfirmPullVideoFd, 1);
                } catch (Exception ex) {
                    Logger.logInfo(TAG, "Exception in loading Sound from Assets fd" + ex.toString());
                }
                break;

            case 21:
                try {
                    loadedSoundId = soundPool.load(vmPermitFd, 1);
                } catch (Exception ex) {
                    Logger.logInfo(TAG, "Exception in loading Sound from Assets fd" + ex.toString());
                }
                break;

            case 39:
                try {
                    loadedSoundId = soundPool.load(emergencyIncomingCallFd, 1);
                } catch (Exception ex) {
                    Logger.logInfo(TAG, "Exception in loading Sound from Assets fd" + ex.toString());
                }
                break;
        }

        Logger.logInfo(TAG, "Exiting loadReconnectSound");
    }


    /**
     * External function to open AssetFileDescriptors of soundPool sounds
     */
    public void openSoundFds() {
        // Closes and then reopens the tone descriptors from the app assets, so calling it more
        // than once does not leave the earlier descriptors open. The opens share one try block, so
        // the first IOException stops all later opens, and those fields stay null because closeFd
        // has already cleared them.
        Logger.logInfo(TAG, "------ openSoundFds called ------");
        // Descriptors from an earlier call are closed before they are opened again.
        incomingCallFd = closeFd(incomingCallFd);
        // closeFd always returns null, so each field is cleared even when closing it fails.
        floorAcquiredFd = closeFd(floorAcquiredFd);
        floorBusyFd = closeFd(floorBusyFd);
        floorFreeFd = closeFd(floorFreeFd);
        emergencyIncomingCallFd = closeFd(emergencyIncomingCallFd);
        priorityIncomingCallFd = closeFd(priorityIncomingCallFd);
        tone23Fd = closeFd(tone23Fd);
        tone24Fd = closeFd(tone24Fd);
        tone25Fd = closeFd(tone25Fd);
        networkUpFd = closeFd(networkUpFd);
        networkDownFd = closeFd(networkDownFd);
        floorFreeAltFd = closeFd(floorFreeAltFd);
        incomingVideoToneFd = closeFd(incomingVideoToneFd);
        videoSuccessToneFd = closeFd(videoSuccessToneFd);
        incomingConfirmPullVideoFd = closeFd(incomingConfirmPullVideoFd);
        floorAcquiredAltFd = closeFd(floorAcquiredAltFd);
        vmPermitFd = closeFd(vmPermitFd);
        firstChannelFd = closeFd(firstChannelFd);
        lastChannelFd = closeFd(lastChannelFd);
        midChannelFd = closeFd(midChannelFd);
        errorFd = closeFd(errorFd);

        // Asset opens follow the same order and the same flags as the loads in loadSound.
        try {
            // IncomingCall.wav
            incomingCallFd = context.getAssets().openFd("IncomingCall.wav");
            // Floor Acquired Tone
            floorAcquiredFd = context.getAssets().openFd("FloorAcquired.wav");
            // Passes tone id 9, the value 50 and the asset name to APIAgent.setToneDuration; the
            // same is done for id 39 below.
            APIAgent.getInstance().setToneDuration(9, 50, "FloorAcquired.wav");
            // Floor busy Tone
            floorBusyFd = context.getAssets().openFd("floorbusy.wav");
            // Floor free
            floorFreeFd = context.getAssets().openFd("FloorFree.wav");

            // emergency_IncomingCall
            if (PoCMacro.isEmergencyCallSupported) {
                // Skipped when emergency calls are not supported, which leaves this descriptor
                // null.
                emergencyIncomingCallFd = context.getAssets().openFd("emrgIncomingCall.wav");
                APIAgent.getInstance().setToneDuration(39, 50, "emrgIncomingCall.wav");
            }

            // IncomingHighPriorityCall
            priorityIncomingCallFd = context.getAssets().openFd("IncomingCall-Pri1.wav");
            // The BLE connected (23) and disconnected (24) tones and the end call tone (25)
            tone23Fd = context.getAssets().openFd("BTLE_Connected.wav");
            // The existing comment maps ids 23 and 24 to the Bluetooth LE connection tones and id
            // 25 to the end-call tone.
            tone24Fd = context.getAssets().openFd("BTLE_Disconnected.wav");
            tone25Fd = context.getAssets().openFd("endcall.wav");
            // With the reduced tone set, none of the descriptors in this block are opened, and
            // they stay null.
            if (!PoCMacro.REDUCED_TONE_SET) {
                // Network up
                networkUpFd = context.getAssets().openFd("Network_Up.wav");

                // Network Down
                networkDownFd = context.getAssets().openFd("Network_Down.wav");

                // Opens the same asset as floorFreeFd, but as a separate descriptor, so closing
                // one leaves the other usable; floorAcquiredAltFd does the same below.
                floorFreeAltFd = context.getAssets().openFd("FloorFree.wav");
                // IncomingVideoTone
                incomingVideoToneFd = context.getAssets().openFd("IncomingVideoTone.wav");

                // PullVideoFeedbackTone
                videoSuccessToneFd = context.getAssets().openFd("Video_success_tone.wav");
                incomingConfirmPullVideoFd = context.getAssets().openFd("IncomingConfirmPullVideoTone.wav");

                floorAcquiredAltFd = context.getAssets().openFd("FloorAcquired.wav");

                vmPermitFd = context.getAssets().openFd("vm_permit.wav");
                // Channel and error tones are opened only when the device setting allows channel
                // tones.
                if (DeviceSpecificConfiguration.isChannelToneSupported()) {
                    firstChannelFd = context.getAssets().openFd("first_channel.wav");
                    lastChannelFd = context.getAssets().openFd("last_channel.wav");
                    midChannelFd = context.getAssets().openFd("mid_channel.wav");
                    errorFd = context.getAssets().openFd("error.wav");
                }
            }

        } catch (IOException e) {
            // Only IOException is caught, so another exception, for example from a null context,
            // propagates to the caller.
            Logger.logInfo(TAG, "Exception in loading Sound from Assets" + e.toString());
        }
    }

    /**
     * Closes a descriptor if one is present and logs a close failure instead of throwing. It
     * returns null so that callers can clear the field in the same assignment.
     */
    private static AssetFileDescriptor closeFd(AssetFileDescriptor fd) {
        if (fd != null) {
            try {
                fd.close();
            } catch (IOException e) {
                Logger.logInfo(TAG, "Exception closing descriptor" + e.toString());
            }
        }
        return null;
    }

    /**
     * external method to release the sound resources
     */
    public void releaseSoundResources() {
        Logger.logInfo(TAG, "Entering releaseSoundResources");
        // Calling this again, or before any pool exists, does nothing.
        if (this.soundPool == null) {
            return;
        }
        // Releasing frees every sample loaded in the pool, and clearing the field makes playSound
        // return early until loadSound or loadAndPlaySound builds a new pool. The asset
        // descriptors are not closed here; openSoundFds closes them.
        this.soundPool.release();
        this.soundPool = null;

        Logger.logInfo(TAG, "Exiting releaseSoundResources");
    }
}
