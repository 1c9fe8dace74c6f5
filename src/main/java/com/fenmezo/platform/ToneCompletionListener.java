/*
 * Handles the end of a tone played through MediaPlayer by resetting the audio state around it and
 * starting whatever comes next. In order, it restores routing, the audio mode and the microphone,
 * and drops audio focus. It then clears static tone flags shared with APIAgent and
 * GlobalSettingsAgent, closes the tone file, rearms alarms and ring timers, and plays the first
 * queued tone if there is one. Each call that takes alert audio off the speaker, resets routing or
 * stops Bluetooth routing runs only when the APIAgent listener list is empty and PTX audio
 * recording had not started when the callback began.
 */
package com.fenmezo.platform;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.calls.CallHandler;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;

import java.io.IOException;

/**
 * Completion callback for one tone; the task, audio manager, audio mode and Bluetooth headset
 * state are fixed when the listener is built.
 */
class ToneCompletionListener implements android.media.MediaPlayer.OnCompletionListener {

    private final PlayToneTask toneTask;
    private final AudioManager audioManager;
    /**
     * Audio mode passed in at construction; the ambient-call check below compares this value, not
     * the current mode of audioManager.
     */
    private final int mode;
    /**
     * Headset state passed in at construction, so the Bluetooth SCO shutdown at the end is decided
     * from this snapshot, while the check for tone 21 reads the live state from DroidApiManager.
     */
    private final EnumBluetoothHeadsetState btState;

    ToneCompletionListener(PlayToneTask toneTask,
                           AudioManager audioManager,
                           int mode,
                           EnumBluetoothHeadsetState btState) {
        this.toneTask = toneTask;
        this.audioManager = audioManager;
        this.mode = mode;
        this.btState = btState;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "playToneTask thread setOnCompletionListener Start isGCMTonePlayInprogress: " + APIAgent.enabled);
        // Read once so every routing decision below sees the same recording state, even if
        // recording starts during this callback.
        boolean isPtxAudioRecordingStarted = POCMisc.getInstance().isPtxAudioRecordingStarted();
        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- onCompletion -----id = " + toneTask.toneId);
        Logger.logAlaSignalIfEnabled(Logger.tagCplt, "com.fenmezo.platform.APIAgent", Logger.tagPlt, "----- onCompletion -----id = " + toneTask.toneId);

        // Sleeps 150 ms on the callback thread only when no tone is queued; with a queued tone it
        // continues at once and replays that tone further down.
        if (toneTask.apiAgent.eventQueue.isEmpty()) {
            try {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "Toneplay in progress,waiting for 150ms");
                Thread.sleep(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // For these four tone ids, while audio goes to the earpiece and no listener is registered,
        // alert audio is taken off the speaker; a null listener list skips this, as it does every
        // listener check below.
        if ((toneTask.toneId == 38
                || toneTask.toneId == 70
                || toneTask.toneId == 66
                || toneTask.toneId == 54) &&
                (toneTask.apiAgent.audioRouting.getActiveRoutingDevice().equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_EARPICE)) &&
                (APIAgent.getListeners(toneTask.apiAgent) != null &&
                        APIAgent.getListeners(toneTask.apiAgent).size() <= 0)) {
            if (!isPtxAudioRecordingStarted) {
                toneTask.apiAgent.audioRouting.routeAlertAudioToSpeaker(false);
            } else {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "Ignored the routeAlertAudioToSpeaker false due to PtxAudioRecordingStarted");
            }
        }

        // Switches that device type back to MODE_NORMAL, calling setMode only when the mode
        // differs.
        if (DeviceSpecificConfiguration.isLexL11Device()) {
            if (audioManager.getMode() != AudioManager.MODE_NORMAL) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                Logger.logInfo("com.fenmezo.platform.APIAgent", "setMode MODE_NORMAL completed");
            }
        }

        GlobalSettingsAgent.toneInProgress = false;
        // Microphone handling applies only if the mic is muted now; an unmuted mic is left alone.
        if (audioManager.isMicrophoneMute()) {
            long rg220ToneDelay = DeviceSpecificConfiguration.getRg220ToneDelay();
            // With a nonzero device delay, the routing runnable is reposted for that many
            // milliseconds instead of calling setMicrophoneMute here; removing it first drops any
            // earlier pending post of it on micHandler.
            if (rg220ToneDelay != 0) {
                toneTask.apiAgent.micHandler.removeCallbacks(APIAgent.getRoutingRunnable(toneTask.apiAgent));
                toneTask.apiAgent.micHandler.postDelayed(APIAgent.getRoutingRunnable(toneTask.apiAgent), rg220ToneDelay);
                Logger.logInfo("com.fenmezo.platform.APIAgent", "----- unMuteMicrophone() >> Microphone unmuted -----");
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, "com.fenmezo.platform.APIAgent", Logger.tagPlt,
                        "----- unMuteMicrophone() >> Microphone unmuted -----");
            } else {
                // For tone 66 the microphone stays muted while the setting is on and queued tones are pending
                if (toneTask.toneId == 66) {
                    // Example: with the delay at 0, tone 66 and the setting off, the mic is
                    // unmuted even if three tones are queued.
                    if (!SettingsMgr.getInstance().isTonePlayEnabled() || toneTask.apiAgent.eventQueue.size() <= 0) {
                        audioManager.setMicrophoneMute(false);
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- unMuteMicrophone() >> Microphone unmuted -----");
                        Logger.logAlaSignalIfEnabled(Logger.tagCplt, "com.fenmezo.platform.APIAgent", Logger.tagPlt,
                                "----- unMuteMicrophone() >> Microphone unmuted -----");
                    } else {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- unMuteMicrophone() >> Microphone not unmuted -----");
                        Logger.logAlaSignalIfEnabled(Logger.tagCplt, "com.fenmezo.platform.APIAgent", Logger.tagPlt,
                                "----- unMuteMicrophone() >> Microphone not unmuted -----");
                    }
                } else {
                    audioManager.setMicrophoneMute(false);
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "----- unMuteMicrophone() >> Microphone unmuted -----");
                    Logger.logAlaSignalIfEnabled(Logger.tagCplt, "com.fenmezo.platform.APIAgent", Logger.tagPlt,
                            "----- unMuteMicrophone() >> Microphone unmuted -----");
                }
            }
        }
        // Routing reset and the release of audio focus are skipped entirely while set mode is
        // flagged or the lone-worker siren plays.
        if (GlobalSettingsAgent.isSetModeCalled || LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().isSirenPlaying()) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "---------------Not Resetting audio routing as set mode is called------------------");
        } else {
            // Covers tone 21 with a live Bluetooth headset connection, or the four tones above
            // during video call audio; it differs from the else branch only in that active
            // Bluetooth routing keeps both routing and audio focus.
            if (((toneTask.toneId == 21) && (DroidApiManager.getInstance().getBluetoothHeadsetState() == EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED))
                    || ((toneTask.toneId == 38
                    || toneTask.toneId == 70
                    || toneTask.toneId == 66
                    || toneTask.toneId == 54)
                    && (GlobalSettingsAgent.videoCallAudioFlag || POCMisc.getInstance().isVideoCallActive()))) {
                if (GlobalSettingsAgent.getInstance().isBluetoothRoutingActive()) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "---------------Not doing audio reset for VMF ------------------");
                } else {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "---------------Reset audio routing ------------------");
                    if (APIAgent.getListeners(toneTask.apiAgent) != null &&
                            APIAgent.getListeners(toneTask.apiAgent).size() <= 0) {
                        if (!isPtxAudioRecordingStarted) {
                            toneTask.apiAgent.audioRouting.resetAudioRouting();
                        } else {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "Ignored the resetAudioRouting due to PtxAudioRecordingStarted");
                        }
                    }
                    // Audio focus is released even when listeners remain or recording blocked the
                    // routing reset above.
                    toneTask.apiAgent.abandonAudioFocus(audioManager, null);
                }
            } else {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "---------------Reset audio routing ------------------");
                if (APIAgent.getListeners(toneTask.apiAgent) != null &&
                        APIAgent.getListeners(toneTask.apiAgent).size() <= 0) {
                    if (!isPtxAudioRecordingStarted) {
                        toneTask.apiAgent.audioRouting.resetAudioRouting();
                    } else {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "Ignored the resetAudioRouting due to PtxAudioRecordingStarted");
                    }
                }
                toneTask.apiAgent.abandonAudioFocus(audioManager, null);
            }
        }
        // Both static flags are cleared on every path, so later readers of these flags see no tone
        // in progress.
        APIAgent.isDistinctTonePlayInProgress = false;
        APIAgent.enabled = false;
        Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------- isGCMTonePlayInprogress after completion ------------------" + APIAgent.enabled);
        // Uses the mode captured at construction; for a non-floor tone with the in-call flag set,
        // the speaker route is dropped when allowed and the flag is cleared either way, so a later
        // completion does not repeat this unless the flag is set again.
        if (POCMisc.getInstance().isAmbientCallActive() && mode == AudioManager.MODE_IN_CALL) {
            if (!toneTask.apiAgent.isFloorTonePlay(toneTask.toneId)) {
                if (APIAgent.isAudioInCallSet(toneTask.apiAgent)) {
                    if (APIAgent.getListeners(toneTask.apiAgent) != null &&
                            APIAgent.getListeners(toneTask.apiAgent).size() <= 0) {
                        if (!isPtxAudioRecordingStarted) {
                            toneTask.apiAgent.audioRouting.routeAlertAudioToSpeaker(false);
                        } else {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "Ignored the routeAlertAudioToSpeaker(false) due to PtxAudioRecordingStarted");
                        }
                    }
                    APIAgent.setAudioInCallSet(toneTask.apiAgent, false);
                }
            }
        }
        // Closes the tone's file and nulls the field so a repeated callback does not close it
        // twice; on IOException the field stays set and the busy and distinct-tone flags are
        // cleared.
        try {
            if (toneTask.toneFile != null) {
                toneTask.toneFile.close();
                toneTask.toneFile = null;
            }
        } catch (IOException e) {
            APIAgent.busyToneEnabled = false;
            APIAgent.isDistinctTonePlayInProgress = false;
            e.printStackTrace();
        }

        // Tone ids 22 and 53 rearm the alarm through setAlarmAfterReconnect.
        if (toneTask.toneId == 22 || toneTask.toneId == 53) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "-----Set alarm aftert N/w down and connect ----");
            toneTask.apiAgent.setAlarmAfterReconnect();
        }
        APIAgent.audioRoutingInUse = false;

        Logger.logInfo("com.fenmezo.platform.APIAgent", "Tone id: " + toneTask.toneId);
        // The first branch passes the tone id to handleTimerId, the second the stored elapsed
        // time; both need ringing and an active call id other than -1. Example: with no feature
        // bit set and elapsed time 0, neither runs.
        if ((POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_HOOK_SIGNALLING)
                || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_FULL_DUPLEX)
                || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX))
                && (toneTask.toneId == 55 || toneTask.toneId == 56 || toneTask.toneId == 57 || toneTask.toneId == 64)
                && GlobalSettingsAgent.isRinging()) {
            long handler = CallHandler.getInstance().getActiveCallId();
            if (handler != -1) {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "-----Set alarm for Dialing or Ringing tone ----" + handler);
                toneTask.apiAgent.handleTimerId(toneTask.toneId);
            }
        } else if (APIAgent.getElapsedTime(toneTask.apiAgent) != 0 && GlobalSettingsAgent.isRinging()) {
            long handler = CallHandler.getInstance().getActiveCallId();
            if (handler != -1) {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "-----Set alarm for Dialing or Ringing tone ----" + handler);
                toneTask.apiAgent.handleTimerId(APIAgent.getElapsedTime(toneTask.apiAgent));
            }
        }
        // Elapsed time is zeroed on every completion, so a stored value is consumed here and not
        // seen by the next callback.
        APIAgent.setElapsedTime(toneTask.apiAgent, 0);
        Logger.logInfo("com.fenmezo.platform.APIAgent", "hotMicTonesQueue.size() " + toneTask.apiAgent.eventQueue.size());
        if (toneTask.apiAgent.eventQueue.size() > 0) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "first element is " + toneTask.apiAgent.eventQueue.get(0));
        }
        Logger.logInfo("com.fenmezo.platform.APIAgent", "hotMicTonesQueue isEmpty?? " + toneTask.apiAgent.eventQueue.isEmpty());
        // Only the first queued tone is played, after the audio channel is set up again; clearing
        // afterwards drops the rest. Example: a queue of [12, 40] plays tone 12 and discards 40.
        if (!toneTask.apiAgent.eventQueue.isEmpty()) {
            APIAgent.busyToneEnabled = false;
            toneTask.apiAgent.audioRouting.establishedAudioChannel(audioManager, false);
            // The queued value is read as a long and narrowed to int for playToneInternal.
            long toneID = (toneTask.apiAgent.eventQueue.firstElement());
            DroidApiManager.getInstance().playToneInternal(((Number) toneID).intValue());
            toneTask.apiAgent.eventQueue.clear();
        } else {
            // With an empty queue, the channel is re-established only when hot mic is enabled and
            // set mode was called.
            if (GlobalSettingsAgent.getInstance().isHotMicEnabled()) {
                if (GlobalSettingsAgent.isSetModeCalled) {
                    APIAgent.busyToneEnabled = false;
                    toneTask.apiAgent.audioRouting.establishedAudioChannel(audioManager, false);
                }
            }
        }
        // Cleared again here so busyToneEnabled is false whichever queue branch ran.
        APIAgent.busyToneEnabled = false;

        // For the four tone ids outside emergency state, with no active call or an ambient one and
        // neither a video nor a GSM call, a pending speaker reset plays tone 1 and clears the flag
        // so it fires once.
        if ((toneTask.toneId == 38
                || toneTask.toneId == 70
                || toneTask.toneId == 66
                || toneTask.toneId == 54) && (!EmrgCallsManager.emrgState)) {
            if (!(POCMisc.getInstance().isActiveCall())
                    || (POCMisc.getInstance().isActiveCall()
                    && POCMisc.getInstance().isAmbientCallActive())) {
                if (!POCMisc.getInstance().isVideoCallActive()
                        && !POCMisc.getInstance().isDeviceOnGsmCall()) {
                    if (GlobalSettingsAgent.speakerResetPending) {
                        DroidApiManager.getInstance().playTone(1);
                        GlobalSettingsAgent.speakerResetPending = false;
                    }
                }
            }
        }

        // getInstance() runs before the static ttsEngine is read on the next line. Keep this
        // order.
        GlobalSettingsAgent.getInstance();
        Logger.logInfo("com.fenmezo.platform.APIAgent", "Checking isSpeaking() after IPA tone play--" + GlobalSettingsAgent.ttsEngine.isSpeaking());

        // Bluetooth SCO is turned off only when set mode is not flagged, the captured headset
        // state is connected, Bluetooth routing is active, TTS is not speaking and no siren plays.
        if ((!GlobalSettingsAgent.isSetModeCalled && (btState
                .equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)) &&
                (GlobalSettingsAgent.getInstance().isBluetoothRoutingActive())
                && !(GlobalSettingsAgent.getInstance().ttsEngine.isSpeaking())
                && !LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().isSirenPlaying())) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "---playToneTask :: onCompletion()---Turn OFF BT SCO.");
            if (APIAgent.getListeners(toneTask.apiAgent) != null && APIAgent.getListeners(toneTask.apiAgent).size() <= 0) {
                if (!isPtxAudioRecordingStarted) {
                    // Bluetooth routing is stopped before the general routing reset, and both are
                    // skipped together when listeners remain or recording had started.
                    toneTask.apiAgent.audioRouting.stopBtRouting();
                    toneTask.apiAgent.audioRouting.resetAudioRouting();
                } else {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "Ignored the stopBTRouting >> resetAudioRouting due to PtxAudioRecordingStarted");
                }
            }
        }
        Logger.logInfo("com.fenmezo.platform.APIAgent", "playToneTask thread setOnCompletionListener End isGCMTonePlayInprogress: " + APIAgent.enabled);
    }
}
