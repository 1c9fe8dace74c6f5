/*
 * Plays back and records voice clips through one shared instance, using Android's MediaPlayer and
 * MediaRecorder and asking for audio focus before each start. Playback runs through startPlayback
 * and ends through stopPlayback, pausePlayback, the completion callback or a focus loss, each of
 * which releases the player and clears the field. A pause keeps startPosition and pausedPath so
 * that the next start of the same file resumes there. Recording runs startRecording and then
 * stopRecording, which returns the output path. The started flag for recording is kept in POCMisc,
 * not here, and it gates both calls.
 */
package com.fenmezo.ptx;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import com.fenmezo.AppInitMgr;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;

/**
 * Each player made in startPlayback gets this object as its completion listener, so both callbacks
 * act on that player and on the shared fields.
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * Created by getInstance on first use and never cleared here, so every caller shares one set
     * of playback and recording state.
     */
    public static AudioPlayer instance = null;
    public final String LOG_TAG = "AudioPlayer";
    public final String TAG = "AudioPlayer";
    /**
     * Set only after focus is granted and the player has started. It is cleared by stopPlayback,
     * pausePlayback, onCompletion and the failure paths, and startPlayback refuses to run while it
     * is set.
     */
    public boolean isPlaying = false;
    /**
     * Every focus request passes this listener, and abandonAudioFocus passes the same one, so the
     * system can match the release to the request.
     */
    public AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Logger.log(AudioPlayer.this.TAG, "--------- onAudioFocusChange focusChange:" + focusChange);
            switch (focusChange) {
                // All three loss codes (AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK,
                // AUDIOFOCUS_LOSS_TRANSIENT, AUDIOFOCUS_LOSS) end playback, even where ducking
                // would be allowed. During a recording, stopPlayback finds nothing playing and
                // only logs, so the recording goes on.
                case -3:
                case -2:
                case -1:
                    Logger.log(AudioPlayer.this.TAG, "--------- onAudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK | AUDIOFOCUS_LOSS_TRANSIENT | AUDIOFOCUS_LOSS ");
                    AudioPlayer.this.stopPlayback();
                    return;
                case 1:
                    Logger.log(AudioPlayer.this.TAG, "--------- AUDIOFOCUS_GAIN -------");
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Set only once focus is granted for a recording, and handed back by stopRecording after a
     * successful stop.
     */
    public String recordingPath = null;
    public float volume = -1.0f;
    /**
     * Non-null from startRecording until stopRecording or a failure path releases it and sets it
     * to null.
     */
    public MediaRecorder recorder = null;
    public MediaPlayer player = null;
    /**
     * Milliseconds to seek to on the next start. pausePlayback sets it, and both a granted start
     * and a start of a file other than pausedPath reset it to 0.
     */
    public int startPosition = 0;
    /**
     * The file whose playback was paused; null when nothing is paused.
     */
    public String pausedPath = null;

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /**
     * Asks for focus on the music stream with the given duration hint and returns the AudioManager
     * result code, which the callers compare with AUDIOFOCUS_REQUEST_GRANTED.
     */
    public int requestAudioFocus(int duration) {
        Logger.log(this.TAG, "--------- getAudioFocus : " + duration);
        AudioManager audioManager = (AudioManager) DroidApiManager.getAppContext().getSystemService("audio");
        int requestAudioFocus = audioManager.requestAudioFocus(this.focusListener, AudioManager.STREAM_MUSIC, duration);
        Logger.log(this.TAG, "--------- requestAudioFocus : " + requestAudioFocus);
        return requestAudioFocus;
    }

    /**
     * Releases the focus held through focusListener; the status is only logged and never returned.
     */
    public void abandonAudioFocus() {
        int status;
        AudioManager audioManager = (AudioManager) DroidApiManager.getAppContext().getSystemService("audio");
        if (this.focusListener != null) {
            status = audioManager.abandonAudioFocus(this.focusListener);
        } else {
            status = 0;
        }
        Logger.log(this.TAG, "--------- abandonAudioFocus : " + status);
    }

    /**
     * Seeks only on the current player, which must already be prepared, and does not store the
     * value. A value of 0 or less leaves the player at the start. Example: after a pause at 4200
     * ms, a start of the same file seeks to 4200.
     */
    public void setStartPosition(int startPosition2) {
        if (startPosition2 > 0) {
            this.player.seekTo(startPosition2);
        }
    }

    /**
     * The playing position in milliseconds; with no player, the position the paused file resumes at.
     */
    public int getCurrentPosition() {
        return this.player != null ? this.player.getCurrentPosition() : this.startPosition;
    }

    /**
     * Refuses to start while a player exists or isPlaying is set; the caller must stop first. If
     * focus is denied, the prepared player is released and cleared, and isPlaying stays false.
     */
    public boolean startPlayback(String path) {
        Logger.log(this.TAG, "-----------startPlaying Start : " + this.isPlaying + "localPlayer: " + this.player);
        boolean status = false;
        // A leftover player or a set flag makes the call return false without touching the
        // existing player.
        if (this.player != null || this.isPlaying) {
            Logger.log(this.TAG, "-------startPlaying bad state---------");
        } else {
            try {
                // prepare is synchronous. A bad path or unsupported file throws here, and the
                // catch then releases the half-built player.
                this.player = new MediaPlayer();
                this.player.setDataSource(path);
                this.player.prepare();
                this.player.setOnCompletionListener(this);
                // A paused position belongs to the file that was paused; another file starts at 0.
                if (!path.equals(this.pausedPath)) {
                    this.startPosition = 0;
                }
                // If focus is denied next, startPosition is left as it was, so a retry of the same
                // file still resumes at the paused point.
                setStartPosition(this.startPosition);
                // On a grant the kept position is used up and set to 0. pausedPath stays set, but
                // with a zero position getPlaybackState no longer reports "paused".
                int result = requestAudioFocus(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    this.player.start();
                    POCMisc.getInstance().setPtxAudioPreviewStarted(true);
                    this.isPlaying = true;
                    status = true;
                    this.startPosition = 0;
                } else {
                    this.player.release();
                    this.player = null;
                }
            } catch (Exception e) {
                // After any failure in creating, preparing, seeking or starting, no player is left
                // and both flags are false, so the next call is not refused as a bad state.
                this.isPlaying = false;
                if (this.player != null) {
                    this.player.release();
                    this.player = null;
                }
                POCMisc.getInstance().setPtxAudioPreviewStarted(false);
                Logger.log(this.TAG, "-------startPlaying Exception:" + PTXUtils.getStackTraceString(e));
            }
        }
        return status;
    }

    /**
     * Synchronized, and the shared started flag is set before any work. A second call therefore
     * returns true without starting anything, even if the first call later fails and clears the
     * flag.
     */
    public synchronized boolean startRecording(String path) {
        boolean PttRecordingStarted = POCMisc.getInstance().isPtxAudioRecordingStarted();
        Logger.log(this.TAG, "--------- startRecording called ---------" + PttRecordingStarted);
        POCMisc.getInstance().setPtxAudioRecordingStarted(true);
        if (PttRecordingStarted) {
            Logger.log(this.TAG, "Recording already started. Ignore this request");
            return true;
        }
        boolean status = false;
        // With tone play enabled, audio routing is neither set here nor reset on the failure
        // paths.
        boolean toneplayEnabled = SettingsMgr.getInstance().isTonePlayEnabled();
        if (!toneplayEnabled) {
            Logger.log(this.TAG, "startRecording >> audioRoutingForRecord");
            PocCallAudioRoutingUtils.getInstance(DroidApiManager.getAppContext()).audioRoutingForRecord();
        }
        // A non-zero device delay blocks this thread while it holds the lock. An interrupt is only
        // printed and shortens the wait.
        long delayInMillis = DeviceSpecificConfiguration.getVoiceMessageFallbackDelay();
        if (delayInMillis != 0) {
            try {
                Logger.log(this.TAG, "VMF sleep start");
                Thread.sleep(delayInMillis);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Logger.log(this.TAG, "VMF sleep end");
        }
        try {
            // The screen is kept on before the recorder exists, and both failure paths below clear
            // it again.
            AppInitMgr.getInstance().keepScreenOn();
            this.recorder = new MediaRecorder();
            int audioStatus = requestAudioFocus(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // A focus denial reports an error, clears the started flag and abandons the
            // recording.
            if (audioStatus != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Logger.log(this.TAG, "--------- AUDIOFOCUS_REQUEST_GRANTED Not granted ----------");
                // The error reported depends on the mode: 9037 as a fallback error in
                // "voicemsgfallback" mode, otherwise 9013 as a record error. The catch below uses
                // the same pair.
                if (POCMisc.getInstance().getCurrentMode().equalsIgnoreCase("voicemsgfallback")) {
                    UIController.getInstance().getPtxReceiver().reportFallbackError(9037);
                } else {
                    UIController.getInstance().getPtxReceiver().reportRecordError(9013);
                }
                AppInitMgr.getInstance().clearScreenOn();
                POCMisc.getInstance().setPtxAudioRecordingStarted(false);
                this.recorder.release();
                this.recorder = null;
                if (!toneplayEnabled) {
                    PocCallAudioRoutingUtils.getInstance(DroidApiManager.getAppContext()).resetAudioRouting();
                }
                return status;
            }
            // MediaRecorder needs the source, then the format, then the encoder and its settings
            // (64 kbit/s at 16 kHz), then the output file before prepare and start. A call out of
            // this order throws and lands in the catch.
            this.recordingPath = path;
            this.recorder.setAudioSource(1);
            this.recorder.setOutputFormat(2);
            this.recorder.setAudioEncoder(3);
            this.recorder.setAudioEncodingBitRate(64000);
            this.recorder.setAudioSamplingRate(16000);
            this.recorder.setOutputFile(this.recordingPath);
            this.recorder.prepare();
            this.recorder.start();
            status = true;
        } catch (Exception e) {
            // Reached when the constructor, a setter, prepare or start throws. recordingPath may
            // already be set but is never returned, because status stays false.
            if (POCMisc.getInstance().getCurrentMode().equalsIgnoreCase("voicemsgfallback")) {
                UIController.getInstance().getPtxReceiver().reportFallbackError(9037);
            } else {
                UIController.getInstance().getPtxReceiver().reportRecordError(9013);
            }
            Logger.log(this.TAG, "-------startRecording Exception:" + PTXUtils.getStackTraceString(e));
            // The recorder is null here if its constructor threw.
            if (this.recorder != null) {
                this.recorder.release();
            }
            this.recorder = null;
            AppInitMgr.getInstance().clearScreenOn();
            POCMisc.getInstance().setPtxAudioRecordingStarted(false);
            if (!toneplayEnabled) {
                Logger.log(this.TAG, "startRecording Exception >> resetAudioRouting");
                PocCallAudioRoutingUtils.getInstance(DroidApiManager.getAppContext()).resetAudioRouting();
            }
        }
        return status;
    }


    /**
     * Stops the player and keeps its position, so the next startPlayback of the same file goes on
     * from there. Returns false when nothing is playing.
     */
    public boolean pausePlayback(String path) {
        Logger.log(this.TAG, "-----------pausePlayback : " + path + " isPlaying: " + this.isPlaying);
        if (!this.isPlaying || this.player == null) {
            return false;
        }
        try {
            // The position is read before stop, because a released player can no longer report it.
            this.startPosition = this.player.getCurrentPosition();
            this.player.stop();
            this.player.release();
        } catch (Exception e) {
            Logger.log(this.TAG, "pausePlayback Exception:" + PTXUtils.getStackTraceString(e));
        }
        // Cleared even when stop or release threw, so the next startPlayback is not refused.
        this.player = null;
        this.isPlaying = false;
        // The caller's path is stored as given and is not checked against the file the player was
        // playing.
        this.pausedPath = path;
        abandonAudioFocus();
        POCMisc.getInstance().setPtxAudioPreviewStarted(false);
        return true;
    }

    /**
     * "playing", "paused" (a position is kept for pausedPath) or "stopped".
     */
    public String getPlaybackState() {
        if (this.isPlaying) {
            return "playing";
        }
        // A pause at position 0 reports "stopped". Example: pausing at 0 ms, or after a granted
        // start has zeroed startPosition, gives "stopped" even with pausedPath set.
        if (this.pausedPath != null && this.startPosition > 0) {
            return "paused";
        }
        return "stopped";
    }
    /**
     * Ends playback and releases the player, and is also what a focus loss calls. With nothing
     * playing it only logs. Unlike a pause, it leaves startPosition, pausedPath and the preview
     * flag unchanged.
     */
    public void stopPlayback() {
        Logger.log(this.TAG, "-----------stopPlaying Start : " + this.isPlaying + "localPlayer: " + this.player);
        try {
            if (!this.isPlaying || this.player == null) {
                Logger.log(this.TAG, "AudioPlayer Error: stopPlaying() called during invalid isPlayerStarted: " + this.isPlaying);
                return;
            }
            this.player.stop();
            this.player.seekTo(0);
            abandonAudioFocus();
            this.isPlaying = false;
            Logger.log(this.TAG, "-----------stopPlaying End");
            // The stopped player is released and dropped.
            this.player.release();
            this.player = null;
        } catch (Exception e) {
            // On any exception the flag is cleared and the player released, so a new start is not
            // blocked.
            this.isPlaying = false;
            if (this.player != null) {
                this.player.release();
                this.player = null;
            }
            Logger.log(this.TAG, "StopPlaying Exception:" + PTXUtils.getStackTraceString(e));
        }
    }

    /**
     * Returns the recorded file path, or null when nothing was recording or the stop threw. The
     * finally block tears down the recorder, routing, focus and started flag in every case.
     */
    public String stopRecording() {
        Logger.log(this.TAG, "stopRecording() >> Stopping audio recording:" + POCMisc.getInstance().isPtxAudioRecordingStarted());
        String filepath = null;
        AudioFocusHolder.getInstance().setFocus(null);
        try {
            // Waits 100 ms before stopping; an interrupt goes to the catch and is reported as a
            // stop error.
            Thread.sleep(100);
            // stop is tried only while the shared started flag is set, so a second stopRecording
            // after finally has cleared it returns null.
            if (this.recorder != null && POCMisc.getInstance().isPtxAudioRecordingStarted()) {
                this.recorder.stop();
                filepath = this.recordingPath;
            }
        } catch (Exception e) {
            // MediaRecorder.stop throws when no valid audio was captured; filepath then stays
            // null.
            UIController.getInstance().getPtxReceiver().reportStopRecordError(9013);
            Logger.log(this.TAG, "stopRecording() >> Exception!  onStopRecordingAudioFailure to UI" + e.getMessage());
            Logger.log(this.TAG, "stopRecording() >> Exception! " + PTXUtils.getStackTraceString(e));
        } finally {
            if (this.recorder != null) {
                Logger.log(this.TAG, "stopRecording() >>  Resetting Media recorder and releasing resources.");
                this.recorder.reset();
                this.recorder.release();
                this.recorder = null;
            }
            Logger.log(this.TAG, "stopRecording >> resetAudioRouting");
            // Routing is reset here whether or not tone play is enabled, unlike the failure paths
            // in startRecording.
            PocCallAudioRoutingUtils.getInstance(DroidApiManager.getAppContext()).resetAudioRouting();
            abandonAudioFocus();
            POCMisc.getInstance().setPtxAudioRecordingStarted(false);
            // The screen stays on while blast tone is supported or a video call is active.
            if (!GlobalSettingsAgent.blastToneSupported && !POCMisc.getInstance().isVideoCallActive()) {
                AppInitMgr.getInstance().clearScreenOn();
            }
        }
        return filepath;
    }

    /**
     * Runs when the file plays to its end. It notifies the UI, gives up focus, releases the player
     * and clears the preview flag. startPosition is already 0 after a granted start, so the next
     * start begins at the top.
     */
    @Override
    public void onCompletion(MediaPlayer player2) {
        Logger.log(this.TAG, "-------on completion is calling OnStopPlayingAudioSuccess to UI ");
        UIController.getInstance().getPtxReceiver().notifyPlaybackStopped();
        abandonAudioFocus();
        this.isPlaying = false;
        player2.release();
        this.player = null;
        POCMisc.getInstance().setPtxAudioPreviewStarted(false);
    }

    /**
     * Stops, releases and drops the player, and returns false, which reports the error as not
     * handled.
     */
    @Override
    public boolean onError(MediaPlayer player2, int what, int extra) {
        this.player.stop();
        this.player.release();
        this.player = null;
        return false;
    }
}
