/*
 * Undoes the audio setup made for a tone once the MediaPlayer finishes it, then starts whatever
 * should follow. It restores speaker routing, audio mode and the microphone, and clears the
 * tone-in-progress flags held as statics on APIAgent. It then closes the task's asset descriptor
 * and may raise an emergency alarm, play one queued hot-mic tone, or play tone 1. Most steps read
 * global call state from PttAppState and AppSettings. Each routing change is skipped while PTX
 * recording is active.
 */
package obfuscated;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class ToneCompletionListener implements MediaPlayer.OnCompletionListener {
	public final PlayToneTask playToneTask;
	public final AudioManager m_audioManager;
	/**
	 * Compared only against 2, and only while an ambient call is active, to decide whether alert
	 * audio leaves the speaker.
	 */
	public final int type;
	/**
	 * Snapshot taken when the listener is built and used for the Bluetooth SCO teardown at the
	 * end. The VMF check further up reads the live state from DroidApiManager instead.
	 */
	public final BluetoothHeadsetState bluetoothHeadsetState;

	public ToneCompletionListener(PlayToneTask playToneTask,
			AudioManager m_audioManager, int type,
			BluetoothHeadsetState bluetoothHeadsetState) {
		super();
		this.playToneTask = playToneTask;
		this.m_audioManager = m_audioManager;
		this.type = type;
		this.bluetoothHeadsetState = bluetoothHeadsetState;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Logger2.log("com.fenmezo.platform.APIAgent", "playToneTask thread "
				+ "setOnCompletionListener " + "Start" + " "
				+ "isGCMTonePlayInprogress: " + APIAgent.isGCMTonePlayInprogress);

		// Read once so every routing decision below uses the same snapshot. When true, each
		// speaker or routing reset is only logged, not done.
		boolean isPTXCall = PttAppState.getInstance().isPtxRecordingStarted();
		Logger2.log("com.fenmezo.platform.APIAgent",
				"----- onCompletion -----id = " + playToneTask.toneId);
		Logger2.logAt(Logger2.LEVEL, "com.fenmezo.platform.APIAgent", Logger2.CATEGORY,
				"----- onCompletion -----id = " + playToneTask.toneId);

		// For these four tone ids, alert audio is taken off the speaker only when the earpiece is
		// the active route.
		if ((playToneTask.toneId == 38L || playToneTask.toneId == 70L
				|| playToneTask.toneId == 66L || playToneTask.toneId == 54L)
				&& AudioRoutingManager.getInstance(
						APIAgent.getContext(playToneTask.apiAgent))
						.getActiveRoutingDevice()
						.equals(AudioRoutingManager.AudioRoute.ENUM_ROUTE_TO_EARPICE)) {
			if (isPTXCall == false) {
				Logger2.log("com.fenmezo.platform.APIAgent", "routeAlertAudioToSpeaker false");
				AudioRoutingManager.getInstance(
						APIAgent.getContext(playToneTask.apiAgent))
						.routeAlertAudioToSpeaker(false);
			}
			else {
				Logger2.log("com.fenmezo.platform.APIAgent",
						"ignored the routeAlertAudioToSpeaker false");
			}
		}
		// Mode is reset only on devices DeviceCapabilities2 flags, and only if it is not already
		// normal, so setMode is not called needlessly.
		if (DeviceCapabilities2.shouldResetAudioMode()) {
			if (m_audioManager.getMode() != AudioManager.MODE_NORMAL) {
				m_audioManager.setMode(AudioManager.MODE_NORMAL);
				Logger2.log("com.fenmezo.platform.APIAgent", "setMode MODE_NORMAL completed");

			}
		}
		// Cleared on every completion, as the error listener also does.
		AppSettings.textToSpeechReady = false;
		if (m_audioManager.isMicrophoneMute()) {
			// A nonzero delay hands the unmute to the runnable on the UI handler instead of
			// unmuting here. Any pending post is removed first, so repeated completions leave one
			// pending unmute. With a delay of 500, the mic unmutes about 500 ms later, although
			// the log line says it is already unmuted.
			long unmuteTimer = DeviceCapabilities2.getMicUnmuteDelay();
			if (unmuteTimer != 0) {
				playToneTask.apiAgent.uiHandler
						.removeCallbacks(APIAgent.getCdeRunnable(playToneTask.apiAgent));

				// Delay microphone unmute.
				playToneTask.apiAgent.uiHandler.postDelayed(APIAgent.getCdeRunnable(playToneTask.apiAgent),
						unmuteTimer);
				Logger2.log("com.fenmezo.platform.APIAgent",
						"----- unMuteMicrophone() >> Microphone unmuted -----");
				Logger2.logAt(Logger2.LEVEL, "com.fenmezo.platform.APIAgent",
						Logger2.CATEGORY,
						"----- unMuteMicrophone() >>"
								+ " Microphone unmuted -----");
			}
			else if (playToneTask.toneId == 66L
					&& (playToneTask.toneId != 66L || SettingsManager
							.getInstance().isToneplayEnabled())
					&& playToneTask.apiAgent.hotmicToneStack.size() > 0) {
				Logger2.log("com.fenmezo.platform.APIAgent",
						"----- unMuteMicrophone() >>"
								+ " Microphone not unmuted -----");
				Logger2.logAt(Logger2.LEVEL, "com.fenmezo.platform.APIAgent",
						Logger2.CATEGORY, "----- unMuteMicrophone()"
								+ " >> Microphone not unmuted -----");
			}
			else {
				m_audioManager.setMicrophoneMute(false);
				Logger2.log("com.fenmezo.platform.APIAgent",
						"----- unMuteMicrophone() >> "
								+ "Microphone unmuted -----");
				Logger2.logAt(Logger2.LEVEL, "com.fenmezo.platform.APIAgent",
						Logger2.CATEGORY, "----- unMuteMicrophone()"
								+ " >> Microphone unmuted -----");
			}

		}
		// When APIAgent.isNeedToSuppressBusyTone is set, routing is left untouched.
		if (!APIAgent.isNeedToSuppressBusyTone) {
			// audio routing is left alone in VMF mode for these tones
			if (((playToneTask.toneId == 21L && DroidApiManager.getInstance().getBluetoothHeadsetState() == BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
					|| ((playToneTask.toneId == 38L || playToneTask.toneId == 70L
							|| playToneTask.toneId == 66L || playToneTask.toneId == 54L)
							&& (AppSettings.videoServiceRestricted || PttAppState
									.getInstance().isVideoCallActive())))
					&& AppSettings.getCallState().isVmfMode()) {
				Logger2.log("com.fenmezo.platform.APIAgent",
						"---------------Not doing audio "
								+ "reset for VMF ------------------");
			}
			else {
				Logger2.log("com.fenmezo.platform.APIAgent",
						"---------------Reset audio routing ------------------");
				if (isPTXCall == false) {
					Logger2.log("com.fenmezo.platform.APIAgent",
							"---------------Reset audio routing ------------------");
					// Set audio routing to default.
					AudioRoutingManager.getInstance(
							APIAgent.getContext(playToneTask.apiAgent))
							.resetAudioRouting();
					m_audioManager.abandonAudioFocus(null);
				}
				else {
					Logger2.log("com.fenmezo.platform.APIAgent",
							"---------------Ignored Reset audio"
									+ " routing ------------------");
				}
			}
		}
		else {
			Logger2.log("com.fenmezo.platform.APIAgent",
					"---------------Not Resetting audio routing as"
							+ " set mode is called------------------");

		}

		// Cleared on every path before any follow-up tone below is started.
		APIAgent.isDistinctTonePlaying = false;
		APIAgent.isGCMTonePlayInprogress = false;
		Logger2.log("com.fenmezo.platform.APIAgent",
				"--------------- isGCMTonePlayInprogress after completion ------------------"
						+ APIAgent.isGCMTonePlayInprogress);

		if (PttAppState.getInstance().isAmbientCallActive()
				&& this.type == 2) {
			// Only non-important tones with a registered location move alert audio off the
			// speaker. Clearing the flag afterwards limits this to once per registration.
			if (!playToneTask.apiAgent.isImportantTone(playToneTask.toneId)
					&& playToneTask.apiAgent
							.isLocationRegistered()) {
				if (isPTXCall == false) {
					Logger2.log("com.fenmezo.platform.APIAgent",
							"routeAlertAudioToSpeaker(false)");
					AudioRoutingManager.getInstance(
							APIAgent.getContext(playToneTask.apiAgent))
							.routeAlertAudioToSpeaker(false);
					playToneTask.apiAgent
							.setLocationRegistered(false);
				}
				else {
					Logger2.log("com.fenmezo.platform.APIAgent",
							"Ignored routeAlertAudioToSpeaker(false)");
				}
			}
		}

		// Nulling the field keeps the descriptor from being closed twice. If close throws, the
		// field keeps its reference and the two tone flags are cleared instead.
		try {
			if (playToneTask.assetDescriptor != null) {
				playToneTask.assetDescriptor.close();
				playToneTask.assetDescriptor = null;
			}
		}  catch (IOException e) {
			APIAgent.isEmergencyAlertTonePlaying = false;
			APIAgent.isDistinctTonePlaying = false;
			e.printStackTrace();
		}

		if ((playToneTask.toneId == 22L)
				|| (playToneTask.toneId == 53L)) {
			Logger2.log("com.fenmezo.platform.APIAgent",
					"-----Set alarm aftert N/w down and connect ----");
			playToneTask.apiAgent.updateNetworkState();
		}
		APIAgent.isDialing = false;
		Logger2.log(
				"com.fenmezo.platform.APIAgent",
				"Tone id: " + playToneTask.toneId);

		// During dialing, ringing or an active call, tones 55, 56, 57 and 64 raise the alarm with
		// the tone id itself. Otherwise a stored nonzero last update time is passed instead. Both
		// paths need MC data allowed and an active call id other than -1.
		if ((AppSettings.getCallState().isDialingState()
				|| AppSettings.getCallState().isRingingState() || AppSettings
				.getCallState().isActiveCallState())
				&& (playToneTask.toneId == 55L
						|| playToneTask.toneId == 56L
						|| playToneTask.toneId == 57L
						|| playToneTask.toneId == 64L)
				&& AppSettings.isMcDataAllowed()) {
			long activeCallId = CallsHandler.getInstance().getActiveCallId();
			if (activeCallId != -1L) {
				Logger2.log("com.fenmezo.platform.APIAgent",
						"-----Set alarm for Dialing or Ringing tone ----"
								+ activeCallId);
				playToneTask.apiAgent.handleEmergencyAlarm(playToneTask.toneId);
			}
		}
		else if (playToneTask.apiAgent
				.getLastUpdateTime() != 0
				&& AppSettings.isMcDataAllowed()) {
			long activeCallId = CallsHandler.getInstance().getActiveCallId();
			if (activeCallId != -1L) {
				Logger2.log("com.fenmezo.platform.APIAgent",
						"-----Set alarm for Dialing or Ringing tone ----"
								+ activeCallId);
				playToneTask.apiAgent
				.handleEmergencyAlarm(playToneTask.apiAgent.getLastUpdateTime());
			}
		}
		// Reset on every completion, so a stored time triggers at most one alarm.
		playToneTask.apiAgent.setLastUpdateTime(0);

		Logger2.log("com.fenmezo.platform.APIAgent", "hotMicTonesQueue.size() "
				+ playToneTask.apiAgent.hotmicToneStack.size());
		if (playToneTask.apiAgent.hotmicToneStack.size() > 0) {
			Logger2.log("com.fenmezo.platform.APIAgent",
					"first element is "
							+ String.valueOf(playToneTask.apiAgent.hotmicToneStack
									.get(0)));
		}
		Logger2.log("com.fenmezo.platform.APIAgent", "hotMicTonesQueue isEmpty?? "
				+ playToneTask.apiAgent.hotmicToneStack.isEmpty());

		// Only the first queued hot-mic tone is played, after the audio channel is set up, and the
		// rest are dropped by clear(). For example, a stack of [66, 70] plays 66 and ends empty.
		if (!playToneTask.apiAgent.hotmicToneStack.isEmpty()) {
			APIAgent.isEmergencyAlertTonePlaying = false;
			AudioRoutingManager.getInstance(
					APIAgent.getContext(playToneTask.apiAgent))
					.establishAudioChannel(m_audioManager, false);
			DroidApiManager.getInstance().playIncallTone(
					playToneTask.apiAgent.hotmicToneStack
							.firstElement().intValue());
			playToneTask.apiAgent.hotmicToneStack.clear();
		}
		else if (AppSettings.getCallState().isAudioRoutingPending()
				&& AppSettings.chatEnabled) {
			APIAgent.isEmergencyAlertTonePlaying = false;
			AudioRoutingManager.getInstance(APIAgent.getContext(playToneTask.apiAgent)).establishAudioChannel(m_audioManager, false);
		}
		APIAgent.isEmergencyAlertTonePlaying = false;
		// Tone 1 follows these four tones only when there is no emergency, no video call and no
		// GSM call, and either no active call or an active ambient call. Setting dataEnabled false
		// means the next completion does not play it again.
		if ((playToneTask.toneId == 38L
				|| playToneTask.toneId == 70L
				|| playToneTask.toneId == 66L
				|| playToneTask.toneId == 54L)
				&& !EmergencyCallsManager.emergencyState
				&& (!PttAppState.getInstance().getActiveCall()
						|| PttAppState.getInstance().getActiveCall()
								&& PttAppState.getInstance().isAmbientCallActive())
				&& !PttAppState.getInstance().isVideoCallActive()
				&& !PttAppState.getInstance().isDeviceOnGsmCall()
				&& AppSettings.dataEnabled) {
			DroidApiManager.getInstance().playTone(1L);
			AppSettings.dataEnabled = false;
		}

		Logger2.log(
				"com.fenmezo.platform.APIAgent",
				"Checking isSpeaking() after IPA tone play--"
						+ AppSettings.getCallState().textToSpeech.isSpeaking());
		// SCO is stopped before routing is reset, and neither happens while text-to-speech is
		// still speaking, so speech is not cut off.
		if (!APIAgent.isNeedToSuppressBusyTone
				&& bluetoothHeadsetState
						.equals(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
				&& AppSettings.getCallState().isVmfMode()) {
			if (!AppSettings.getCallState().textToSpeech.isSpeaking()) {
				if (isPTXCall == false) {
					Logger2.log("com.fenmezo.platform.APIAgent",
							"---playToneTask :: onCompletion()---Turn OFF BT"
									+ " SCO.");
					AudioRoutingManager
							.getInstance(
									APIAgent.getContext(playToneTask.apiAgent))
							.stopBTRouting();
					AudioRoutingManager.getInstance(
							APIAgent.getContext(playToneTask.apiAgent))
							.resetAudioRouting();
				}
				else {
					Logger2.log("com.fenmezo.platform.APIAgent",
							"---playToneTask :: onCompletion()---Turn OFF BT"
									+ " SCO Ignored");
				}
			}
		}

		Logger2.log("com.fenmezo.platform.APIAgent", "playToneTask thread "
				+ "setOnCompletionListener " + "End" + " "
				+ "isGCMTonePlayInprogress: " + APIAgent.isGCMTonePlayInprogress);
	}
}
