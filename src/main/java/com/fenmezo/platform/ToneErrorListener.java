/*
 * Handles a MediaPlayer error during tone playback by clearing the tone and routing flags,
 * unmuting a muted microphone and removing the last entry of the APIAgent listener list.
 */
package com.fenmezo.platform;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

class ToneErrorListener implements android.media.MediaPlayer.OnErrorListener {

    private final PlayToneTask toneTask;
    private final AudioManager audioManager;

    ToneErrorListener(PlayToneTask toneTask, AudioManager audioManager) {
        this.toneTask = toneTask;
        this.audioManager = audioManager;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "playToneTask thread onError isGCMTonePlayInprogress: " + APIAgent.enabled);
        GlobalSettingsAgent.toneInProgress = false;
        APIAgent.audioRoutingInUse = false;
        if (audioManager.isMicrophoneMute()) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "Microphone is unmuted..");
            audioManager.setMicrophoneMute(false);
        }
        // Drop the most recent entry on failure
        if (APIAgent.getListeners(toneTask.apiAgent) != null
                && APIAgent.getListeners(toneTask.apiAgent).size() > 0) {
            // A null or empty list is left unchanged.
            APIAgent.getListeners(toneTask.apiAgent).remove(APIAgent
                    .getListeners(toneTask.apiAgent).size() - 1);
        }
        // Returning false reports the error as unhandled, so MediaPlayer goes on to invoke an
        // OnCompletionListener if one is registered on this player.
        return false;
    }
}
