/*
 * Handles a MediaPlayer error for a tone by clearing the text-to-speech ready flag and unmuting a
 * muted microphone. It does none of the routing or flag cleanup.
 */
package obfuscated;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class ToneErrorListener implements MediaPlayer.OnErrorListener {
	public final PlayToneTask playToneTask;
	public final AudioManager m_audioManager;

	public ToneErrorListener(PlayToneTask playToneTask, AudioManager audioManager) {
		super();
		this.playToneTask = playToneTask;
		this.m_audioManager = audioManager;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Logger2.log("com.fenmezo.platform.APIAgent",
				"playToneTask thread onError " + "isGCMTonePlayInprogress: "
						+ APIAgent.isGCMTonePlayInprogress);
		AppSettings.textToSpeechReady = false;
		if (m_audioManager.isMicrophoneMute()) {
			Logger2.log("com.fenmezo.platform.APIAgent", "Microphone is unmuted..");
			m_audioManager.setMicrophoneMute(false);
		}
		// Returning false reports the error as unhandled, so MediaPlayer also calls its completion
		// listener if one is set.
		return false;
	}
}
