/*
 * Manages the app's audio stream volume, mute state and speakerphone routing through one lazily
 * created wrapper around AudioManager. getStreamType2 picks the Bluetooth stream or the default
 * stream for most volume calls. The static originalVolume holds a saved level that the unmute,
 * reset and earpiece paths put back. Volume-key handling and updateNativeVolumeToUi report the
 * minimum, maximum and current level to the UI as a one-element JSON array. With
 * FeatureFlags.sliderVolumeEnabled set, volume changes also schedule updateNativeVolumeToUi on the
 * main looper 500 ms later; it brings speaker state back in line and pushes the level again.
 */
package obfuscated;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolumeController {

	public static VolumeController instance = null;
	public Context context = null;
	/**
	 * Stays null when the constructor gets a null context. Most methods dereference it, so the
	 * first getInstance call needs a real context.
	 */
	public AudioManager audioManager = null;
	/**
	 * original stream volume
	 */
	public static int originalVolume = 0;
	/**
	 * indicates whether to send mute / unmute command or not
	 */
	public boolean muted = false;

	public VolumeController(Context context) {
		this.context = context;
		if (context != null) {
			audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
		}
	}

	/**
	 * Returns the same object on every call after the first; the context argument matters only on
	 * that first call.
	 */
	public static VolumeController getInstance(Context context) {
		if (instance == null) {
			instance = new VolumeController(context);
		}
		return instance;
	}

	/**
	 * returns stream type
	 *
	 * @return Stream
	 */
	public int getStreamType2() {
		// The Bluetooth stream is chosen only when all three conditions hold: the app speaker
		// setting is off, some Bluetooth audio path is active (SCO, A2DP or the APIAgent check),
		// and Bluetooth is enabled in settings. For example, with the speaker setting on, active
		// Bluetooth SCO still gives the default stream.
		int streamType;
		if (!AudioSessionHub.getInstance().isSpeakerEnabled()
				&& ((audioManager.isBluetoothScoOn()) || (audioManager.isBluetoothA2dpOn()) || APIAgent.getInstance().isBluetoothAudioConnected())
				&& SettingsManager.getInstance().isBluetoothEnabled()) {
			streamType = DeviceCapabilities2.getBluetoothStreamType();
			Logger2.logDebug("com.fenmezo.audio.VolumeController", "getStreamType() isBluetoothScoOn or isBluetoothA2dpOn");
		} else {
			streamType = DeviceCapabilities2.getAudioStreamType();
		}
		Logger2.logDebug("com.fenmezo.audio.VolumeController", "getStreamType() >> Stream Type = " + streamType);
		return streamType;
	}

	/**
	 * returns the volume level to restore for the given stream
	 *
	 * @return volume level
	 */
	public final int getVolumeLevel(int streamType) {
		// Voice volume mode 1 with a wired headset returns the device-specific wired level and
		// leaves originalVolume untouched.
		if (AppSettings.getInstance().getVoiceVolumeMode() == 1 && isWiredHeadsetConnected()) {
			return DeviceCapabilities2.getWiredVolumeLevel(streamType);
		}

		// Otherwise the saved level may first be refreshed from the current native volume, so this
		// getter can overwrite originalVolume as a side effect.
		if (DeviceCapabilities2.shouldUpdateNativeVolume()) {
			setStreamNativeVolumeLevel();
		}
		Logger2.logDebug("com.fenmezo.audio.VolumeController", "getVolumeLevel." + originalVolume);
		return originalVolume;
	}

	/**
	 * method to change speaker/earpiece volume as per EEI requirement
	 *
	 * @param aUpDownEvent   - used to determine whether user has pressed UP (1000) or DOWN (1001) key
	 * @param aAspVolumeLvl- volume level passed as one of the parameter in the indication
	 * @return int - the calculated volume level
	 *
	 */
	public int evaluateEeiVolumeLevel2(int aUpDownEvent, int aAspVolumeLvl) {
		// Stays 0 when aUpDownEvent is neither 1000 nor 1001, or when reading the stream volumes
		// throws.
		int lVolListLevel = 0;
		try {
			Logger2.logDebug("com.fenmezo.audio.VolumeController", "Inside evaluateEeiVolumeLevel()");
			int max = audioManager.getStreamMaxVolume(getStreamType2());
			int current = audioManager.getStreamVolume(getStreamType2());

			// Levels 0 and 1 step one away from the current volume, a level at or above max is
			// capped to max, and any other level is used as given. For example, with max 15 and
			// current 7, an up event gives 8 for level 1, 15 for level 20 and 9 for level 9.
			if (aUpDownEvent == 1000) {
				if ((aAspVolumeLvl == 0) || (aAspVolumeLvl == 1)) {
					lVolListLevel = current + 1;
				} else if (aAspVolumeLvl >= max) {
					lVolListLevel = max;
				} else {
					lVolListLevel = aAspVolumeLvl;
				}
			} else if (aUpDownEvent == 1001) {
				if ((aAspVolumeLvl == 0) || (aAspVolumeLvl == 1)) {
					// A down event with level 0 or 1 and current 7 gives 6. Other down levels
					// follow the same cap rule as the up branch.
					lVolListLevel = current - 1;
				} else if (aAspVolumeLvl >= max) {
					lVolListLevel = max;
				} else {
					lVolListLevel = aAspVolumeLvl;
				}
			}
		} catch (Exception e) {
			Logger2.logDebug("com.fenmezo.audio.VolumeController", "Exception from evaluateEeiVolumeLevel(): " + e.getMessage());
			e.printStackTrace();
		}
		Logger2.logDebug("com.fenmezo.audio.VolumeController", "evaluateEeiVolumeLevel() EEI volume level to be set:" + lVolListLevel);
		return lVolListLevel;

	}

	/**
	 * controls the mute and unmute of specified stream type
	 *
	 * @param streamType the stream type
	 * @param mute       mute or unmute command
	 */
	public final void setStreamMute2(int streamType, boolean mute) {
		// The voice-call stream is muted by forcing its volume to 0, not with ADJUST_MUTE. This
		// branch neither reads nor updates the muted field.
		if (streamType == AudioManager.STREAM_VOICE_CALL) {
			if (mute) {
				Logger2.logDebug("com.fenmezo.audio.VolumeController", "setStreamMute() >> Set Voice stream volume level to Minimum possible");
				// Speakerphone is turned off before the volume is zeroed. The app's speaker
				// preference is cleared only after AudioManager confirms the speaker is off.
				if (audioManager.isSpeakerphoneOn()) {
					audioManager.setSpeakerphoneOn(false);
				}
				if (!audioManager.isSpeakerphoneOn()) {
					AudioSessionHub.getInstance().setSpeakerSettingPref2(false);
				}
				audioManager.setStreamVolume(streamType, 0, 0);

				if (FeatureFlags.sliderVolumeEnabled) {
					scheduleVolumeUpdate();
				}
			} else {
				// Unmuting restores the app slider level when the slider feature is on or a voice
				// or video call is active; otherwise it restores the saved originalVolume.
				if (FeatureFlags.sliderVolumeEnabled) {
					audioManager.setStreamVolume(streamType, AudioSessionHub.getInstance().getAppSliderVolumeLevel(audioManager), 0);
					scheduleVolumeUpdate();
				} else {
					Logger2.logDebug("com.fenmezo.audio.VolumeController", "setStreamMute() >> Set Voice stream volume level to original level = " + originalVolume);
					if (PttAppState.getInstance().getActiveCall() || PttAppState.getInstance().isVideoCallActive()) {
						audioManager.setStreamVolume(streamType, AudioSessionHub.getInstance().getAppSliderVolumeLevel(audioManager), 0);
					} else {
						audioManager.setStreamVolume(streamType, originalVolume, 0);
					}
				}
			}
		} else if (muted ^ mute) {
			Logger2.logDebug("com.fenmezo.audio.VolumeController", "setStreamMute() >> setStreamMute set to " + mute);
			try {
				if (mute) {
					audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_MUTE, 0);
				} else {
					audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_UNMUTE, 0);
				}
			} catch (Exception ex) {
				Logger2.logError("com.fenmezo.audio.VolumeController", "setStreamMute() " + ex.getMessage());
			}
			// Updated even when adjustStreamVolume threw, because the catch only logs.
			muted = mute;
			if (FeatureFlags.sliderVolumeEnabled) {
				scheduleVolumeUpdate();
			}
		} else {
			// Reached when the request matches the recorded state. A saved level of 0 counts as
			// nothing to restore and leaves the stream as it is.
			if (originalVolume == 0) {
				return;
			}
			if (FeatureFlags.sliderVolumeEnabled) {
				if (PttAppState.getInstance().getActiveCall() || PttAppState.getInstance().isVideoCallActive()) {
					audioManager.setStreamVolume(streamType, AudioSessionHub.getInstance().getAppSliderVolumeLevel(audioManager), 0);
				} else {
					audioManager.setStreamVolume(streamType, originalVolume, 0);
				}
				scheduleVolumeUpdate();
			} else {
				Logger2.logDebug("com.fenmezo.audio.VolumeController", "MUSIC setStreamMute() >> Set Voice stream volume level to original level = " + originalVolume);
				if (PttAppState.getInstance().getActiveCall() || PttAppState.getInstance().isVideoCallActive()) {
					audioManager.setStreamVolume(streamType, AudioSessionHub.getInstance().getAppSliderVolumeLevel(audioManager), 0);
				} else {
					audioManager.setStreamVolume(streamType, originalVolume, 0);
				}
			}
		}
	}

	/**
	 * triggered on physical volume keys event.
	 *
	 * @param aKeyCode       - key event VOLUME UP (1000) / DOWN (1001)
	 * @param aIsEEIIndation - is EEI indication boolean
	 * @param aAspVolumeLvl  - volume level passed as one of the parameter in the indication
	 */
	public void handleVolumeKeyEvent2(int aKeyCode, boolean aIsEEIIndation, int aAspVolumeLvl) {
		try {
			int lAppSliderVolumeLevel = 0;
			// An indication is acted on only under one of the listed conditions: IMS restriction,
			// a video call, the data feature, text-to-speech speaking, or blast tone support.
			// Otherwise the event is dropped before any volume change. When it is acted on, the
			// media player is stopped first.
			if (aIsEEIIndation) {
				if (AppSettings.imsRestricted || PttAppState.getInstance().isVideoCallActive() || AppSettings.isMcDataFeatureEnabled()
						|| AppSettings.textToSpeech.isSpeaking()
						|| AppSettings.blastToneSupported) {
					APIAgent.getInstance().stopMediaPlayer();

					if (AppSettings.blastToneSupported) {
						APIAgent.getInstance().resetMediaPlayer();
					}
					Logger2.logDebug("com.fenmezo.audio.VolumeController", "---------Volume increased/Decreasing----aUpDownEveny: " + aKeyCode + "volumeLevel: " + aAspVolumeLvl);
					// The indication's level is worked out now and written after the raise or
					// lower below, replacing the one-step adjustment.
					lAppSliderVolumeLevel = evaluateEeiVolumeLevel2(aKeyCode, aAspVolumeLvl);
				} else {
					Logger2.logDebug("com.fenmezo.audio.VolumeController", "---------ignore Volume event from EEI");
					return;
				}
			}
			// Any key event or accepted indication clears the mute first. It unmutes STREAM_MUSIC
			// in particular, whatever stream getStreamType2 returns.
			if (muted) {
				Logger2.logDebug("com.fenmezo.audio.VolumeController", "handleVolumeKeyEvent() >> Setting POC call to unmute");
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
				muted = false;
			}
			int flags = 0;
			// The system volume panel is shown only when the slider feature is off; with it on,
			// the level is reported through onVolumeChange at the end.
			if (!FeatureFlags.sliderVolumeEnabled) {
				flags = AudioManager.FLAG_SHOW_UI;
			}
			if (aKeyCode == 1000) {

				// With voice volume mode 1 and a wired headset, the key leaves the volume
				// unchanged through ADJUST_SAME. On this up path the hub's slider level is not
				// updated either.
				if (AppSettings.getInstance().getVoiceVolumeMode() == 1 && isWiredHeadsetConnected()) {
					Logger2.logDebug("com.fenmezo.audio.VolumeController", "handleVolumeKeyEvent() >> Retaining  same volume level");
					audioManager.adjustStreamVolume(getStreamType2(), AudioManager.ADJUST_SAME, flags);
				} else {
					Logger2.logDebug("com.fenmezo.audio.VolumeController", "handleVolumeKeyEvent() >> Increasing volume level");
					audioManager.adjustStreamVolume(getStreamType2(), AudioManager.ADJUST_RAISE, flags);
					if (aIsEEIIndation) {
						audioManager.setStreamVolume(getStreamType2(), lAppSliderVolumeLevel, 0);
					} else {
						audioManager.setStreamVolume(getStreamType2(), audioManager.getStreamVolume(getStreamType2()), 0);
					}
					Logger2.logDebug("com.fenmezo.audio.VolumeController", "handleVolumeKeyEvent() >> volume level " + audioManager.getStreamVolume(getStreamType2()));
					AudioSessionHub.getInstance().updateAppSliderVolumeLevel(audioManager.getStreamVolume(getStreamType2()));
				}
				// While text-to-speech is speaking, a second raise is sent with the panel shown.
				// It goes to stream 0 (AudioManager.STREAM_VOICE_CALL) on a Bluetooth route and to
				// STREAM_MUSIC otherwise.
				if (AppSettings.textToSpeech.isSpeaking()) {
					AudioRoutingManager.RouteTarget lRouteToUse = AudioRoutingManager.getInstance(context).getActiveRoutingDevice();
					if (lRouteToUse.equals(AudioRoutingManager.RouteTarget.ENUM_ROUTE_TO_BT)) {
						audioManager.adjustStreamVolume(0, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
					} else {
						audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
					}
				}
			} else if (aKeyCode == 1001) {
				if (AppSettings.getInstance().getVoiceVolumeMode() == 1 && isWiredHeadsetConnected()) {
					Logger2.logDebug("com.fenmezo.audio.VolumeController", "handleVolumeKeyEvent() >> Retaining  same volume level");
					audioManager.adjustStreamVolume(getStreamType2(), AudioManager.ADJUST_SAME, flags);
				} else {
					Logger2.logDebug("com.fenmezo.audio.VolumeController", "handleVolumeKeyEvent() >> Decreasing volume level");
					audioManager.adjustStreamVolume(getStreamType2(), AudioManager.ADJUST_LOWER, flags);
					if (aIsEEIIndation) {
						audioManager.setStreamVolume(getStreamType2(), lAppSliderVolumeLevel, 0);
					} else {
						audioManager.setStreamVolume(getStreamType2(), audioManager.getStreamVolume(getStreamType2()), 0);
					}

					// On a device whose model name contains the shown string, when the app speaker
					// is on and the volume reaches 0, speakerphone is switched off and back on to
					// reapply the speaker route.
					if (DeviceCapabilities2.getDeviceModelName().contains("RG310") && AudioSessionHub.getInstance().isSpeakerEnabled() &&
							audioManager.getStreamVolume(getStreamType2()) == 0) {
						Logger2.logDebug("com.fenmezo.audio.VolumeController", "mOriginalVoiceStreamVolume is 0");
						audioManager.setSpeakerphoneOn(false);
						audioManager.setSpeakerphoneOn(true);
					}
				}
				// Unlike the up path, the down path updates the hub's slider level even when
				// ADJUST_SAME was used.
				Logger2.logDebug("com.fenmezo.audio.VolumeController", "handleVolumeKeyEvent() >> volume level " + audioManager.getStreamVolume(getStreamType2()));
				AudioSessionHub.getInstance().updateAppSliderVolumeLevel(audioManager.getStreamVolume(getStreamType2()));
				if (AppSettings.textToSpeech.isSpeaking()) {
					AudioRoutingManager.RouteTarget lRouteToUse = AudioRoutingManager.getInstance(context).getActiveRoutingDevice();
					if (lRouteToUse.equals(AudioRoutingManager.RouteTarget.ENUM_ROUTE_TO_BT)) {
						audioManager.adjustStreamVolume(0, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
					} else {
						audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
					}
				}

			}

			// Reports one object holding minVolume 0, maxVolume and currentVolume to the presence
			// manager. This block has its own catch, so any failure here, a missing presence
			// manager included, is only logged.
			try {
				JSONArray jArray = new JSONArray();
				JSONObject jObj = new JSONObject();

				jObj.put("minVolume", 0);
				jObj.put("maxVolume", audioManager.getStreamMaxVolume(VolumeController.getInstance(context).getStreamType2()));
				jObj.put("currentVolume", AudioSessionHub.getInstance().getAppSliderVolumeLevel(audioManager));
				jArray.put(jObj);
				UIController.getEventDispatcher().getPresenceManager().onVolumeChange(jArray);
			} catch (Exception ex) {
				Logger2.logDebug("com.fenmezo.audio.VolumeController", "Exception in updateVolumeChangeToUI()...");
				ex.printStackTrace();
			}

		} catch (Exception e) {
			// Any exception that escapes the steps above is logged without a stack trace. Changes
			// already applied to AudioManager stay in place.
			Logger2.logDebug("com.fenmezo.audio.VolumeController", "Exception in handleVolumeKeyEvent()..." + e.getMessage());
		}
	}

	/**
	 * @param aProgress the slider volume level
	 */
	public void handleSliderVolume2(int aProgress) {
		Logger2.logDebug("com.fenmezo.audio.VolumeController", "handleSliderVolume() >> volume level " + aProgress);
		Logger2.logDebug("com.fenmezo.audio.VolumeController", "getAppSliderVolumeLevel() >> " + AudioSessionHub.getInstance().getAppSliderVolumeLevel(audioManager));
		// The hub level is stored before the slider-feature check, so it is kept even when the
		// feature is off and no native volume is written.
		AudioSessionHub.getInstance().updateAppSliderVolumeLevel(aProgress);

		if (!FeatureFlags.sliderVolumeEnabled) {
			return;
		}

		Logger2.logDebug("com.fenmezo.audio.VolumeController", "Slider Volume " + aProgress);

		// Unlike getStreamType2, this Bluetooth test does not use APIAgent's Bluetooth-audio
		// check.
		if (!AudioSessionHub.getInstance().isSpeakerEnabled()
				&& ((audioManager.isBluetoothScoOn()) || (audioManager.isBluetoothA2dpOn())) && SettingsManager.getInstance().isBluetoothEnabled()) {
			int streamTye;

			// On a device whose model name contains the shown string, the device's default audio
			// stream is used instead of stream 6.
			if (Build.MODEL.contains("E6820")) {
				streamTye = DeviceCapabilities2.getAudioStreamType();
			} else {
				// Bluetooth SCO stream
				streamTye = 6;
			}
			// The Bluetooth volume is written only during a voice or video call, and both branches
			// write the same level. gpsEnabled is cleared only when it was set and a call is
			// active.
			if (AppSettings.gpsEnabled && (PttAppState.getInstance().getActiveCall() || PttAppState.getInstance().isVideoCallActive())) {
				audioManager.setStreamVolume(streamTye, AudioSessionHub.getInstance().getAppSliderVolumeLevel(audioManager), 0);
				AppSettings.gpsEnabled = false;
			} else if (PttAppState.getInstance().getActiveCall() || PttAppState.getInstance().isVideoCallActive()) {
				audioManager.setStreamVolume(streamTye, AudioSessionHub.getInstance().getAppSliderVolumeLevel(audioManager), 0);
			}

			Logger2.logDebug("com.fenmezo.audio.VolumeController", "getStreamType() isBluetoothScoOn or isBluetoothA2dpOn");
		} else {
			// Off Bluetooth, the level is written during a call or when chatEnabled is set, and in
			// that case gpsEnabled is cleared.
			if ((PttAppState.getInstance().getActiveCall() || PttAppState.getInstance().isVideoCallActive()) || AppSettings.chatEnabled) {
				if (DeviceCapabilities2.isHandsFreeR5Device()) {
					// Hands-free devices get a floor of 20 percent of the stream maximum, in
					// integer arithmetic. With max 15 the floor is 15 * 20 / 100 = 3, so slider
					// values 2 and 3 write 3 while 5 writes the hub's slider level. With max 7 the
					// floor is 1.
					int minvolumetoSet = audioManager.getStreamMaxVolume(getStreamType2()) * 20 / 100;
					Logger2.logDebug("com.fenmezo.audio.VolumeController", "MODEL_HANDSFREE_R5 PTT currentvolume " + aProgress + " KPN R5device minimumVolume " + minvolumetoSet);
					if (aProgress <= minvolumetoSet) {
						audioManager.setStreamVolume(getStreamType2(), minvolumetoSet, 0);
					} else {
						Logger2.logDebug("com.fenmezo.audio.VolumeController", "MODEL_HANDSFREE_R5 else ");
						audioManager.setStreamVolume(getStreamType2(), AudioSessionHub.getInstance().getAppSliderVolumeLevel(audioManager), 0);
					}
				} else {
					audioManager.setStreamVolume(getStreamType2(), AudioSessionHub.getInstance().getAppSliderVolumeLevel(audioManager), 0);
				}
				AppSettings.gpsEnabled = false;
			}
		}
	}

	public final boolean isBluetoothHeadsetConnected() {
		// Counts as connected only when the headset state is CONNECTED and SCO is enabled in app
		// settings; a connected headset with SCO disabled returns false.
		if ((AppRuntime.getInstance().getBluetoothHeadsetState2().equals(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED))) {
			if (AppSettings.getInstance().isBluetoothScoEnabled()) {
				return true;
			}
		}
		return false;
	}

	public final boolean isWiredHeadsetConnected() {
		return AppRuntime.getInstance().getWiredHeadsetState().equals(WiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED);
	}

	public void updateNativeVolumeToUi() {
		// Does nothing unless the slider feature is on. scheduleVolumeUpdate runs this method 500
		// ms after each request, on the main thread.
		if (!FeatureFlags.sliderVolumeEnabled) {
			return;
		}

		try {
			JSONArray jArray = new JSONArray();
			JSONObject jObj = new JSONObject();

			// Speaker routing is brought in line with the app setting before the volume is read
			// and reported.
			updateSpeakerStatus();
			// In volume mode 0, a native stream volume of 0 is overwritten by reapplying the app
			// slider level.
			if ((DeviceCapabilities2.getVolumeMode() == 0) && (audioManager.getStreamVolume(getStreamType2()) == 0)) {
				handleSliderVolume2(AudioSessionHub.getInstance().getAppSliderVolumeLevel(audioManager));
			}

			jObj.put("minVolume", 0);
			jObj.put("maxVolume", audioManager.getStreamMaxVolume(getStreamType2()));

			jObj.put("currentVolume", AudioSessionHub.getInstance().getAppSliderVolumeLevel(audioManager));

			jArray.put(jObj);
			// Both the report and the second reapply of the slider level need a presence manager;
			// without one, nothing is sent to the UI.
			if (UIController.getEventDispatcher().getPresenceManager() != null) {
				UIController.getEventDispatcher().getPresenceManager().onVolumeChange(jArray);
				handleSliderVolume2(AudioSessionHub.getInstance().getAppSliderVolumeLevel(audioManager));
			}

		} catch (JSONException e) {
			Logger2.logDebug("com.fenmezo.audio.VolumeController", "Exception in nativeVolumeleveltoUI " + e.toString());
		}
	}

	public void resetVolumeLevel() {
		// With the slider feature on, the saved level is written on both routes: speaker on,
		// write, speaker off, write again, with a 200 ms sleep between steps that blocks the
		// calling thread. Speaker switching is skipped while dialing, while chatting, while the
		// service is running, while text-to-speech is speaking, or while isCatoCalled is true.
		if (FeatureFlags.sliderVolumeEnabled) {
			Logger2.logDebug("resetVolumeLevel", "resetVolumeLevel > " + (AudioSessionHub.getInstance().getDeviceVolumeLevel()));
			// Set before any check, so it is raised on every call that has the slider feature on.
			AppSettings.firstLaunch = true;
			if (!APIAgent.getInstance().isDialing && !AppSettings.chatEnabled && !AppRuntime.getInstance().isServiceRunning() && !AppSettings.textToSpeech.isSpeaking()
					&& !PttAppState.getInstance().isCatoCalled()) {
				audioManager.setSpeakerphoneOn(true);
			} else {
				Logger2.logDebug("com.fenmezo.audio.VolumeController", "Not doing speaker setting ON as setAudioInCall called");
			}

			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			Logger2.logDebug("resetVolumeLevel", "resetVolumeLevel > speaker " + (AudioSessionHub.getInstance().getDeviceVolumeLevel()));
			Logger2.logDebug("resetVolumeLevel", "resetVolumeLevel > speaker " + (audioManager.isSpeakerphoneOn()));
			Logger2.logDebug("resetVolumeLevel", "resetVolumeLevel > mOriginalVoiceStreamVolume " + (originalVolume));
			// This write happens whether or not the speaker was switched, so originalVolume is
			// applied at least once.
			audioManager.setStreamVolume(getStreamType2(), originalVolume, 0);

			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (!APIAgent.getInstance().isDialing && !AppSettings.chatEnabled && !AppRuntime.getInstance().isServiceRunning() && !AppSettings.textToSpeech.isSpeaking()
					&& !PttAppState.getInstance().isCatoCalled()) {
				audioManager.setSpeakerphoneOn(false);
				Logger2.logDebug("resetVolumeLevel", "resetVolumeLevel > earpeice " + (AudioSessionHub.getInstance().getDeviceVolumeLevel()));
				Logger2.logDebug("resetVolumeLevel", "resetVolumeLevel > earpeice (speaker ):" + (audioManager.isSpeakerphoneOn()));
				audioManager.setStreamVolume(getStreamType2(), originalVolume, 0);
			} else {
				Logger2.logDebug("com.fenmezo.audio.VolumeController", "Not doing speaker setting OFF as setAudioInCall called");
			}
		} else {
			// Without the slider feature, a reset is just an unmute of the default audio stream
			// through setStreamMute2.
			setStreamMute2(DeviceCapabilities2.getAudioStreamType(), false);
		}
	}

	public void setEarpieceVolume() {
		// The speaker is turned off first, so the saved level is written with the earpiece route
		// active.
		audioManager.setSpeakerphoneOn(false);
		audioManager.setStreamVolume(getStreamType2(), originalVolume, 0);

	}

	public void setStreamNativeVolumeLevel() {
		// On a Bluetooth route the level is read from the getStreamType2 stream; otherwise it is
		// read from the device default stream. originalVolume is static, so the value is shared
		// across instances.
		if (AudioRoutingManager.getInstance(context).getActiveRoutingDevice().equals(AudioRoutingManager.RouteTarget.ENUM_ROUTE_TO_BT)) {
			originalVolume = audioManager.getStreamVolume(getStreamType2());
			Logger2.logDebug("com.fenmezo.audio.VolumeController", "setStreamNativeVolumelevel() >> DeviceSpecificConfiguration.getAudioStreamType() " + getStreamType2());
		} else {
			originalVolume = audioManager.getStreamVolume(DeviceCapabilities2.getAudioStreamType());
			Logger2.logDebug("com.fenmezo.audio.VolumeController", "setStreamNativeVolumelevel() >> DeviceSpecificConfiguration.getAudioStreamType() "
					+ DeviceCapabilities2.getAudioStreamType());
		}
		Logger2.logDebug("com.fenmezo.audio.VolumeController", "setStreamNativeVolumelevel() >> Audio stream volume set to " + originalVolume);
	}

	/**
	 * Saves the volume for the current stream
	 */
	public void saveOriginalVolume() {
		// When the speaker is on, it is turned off just long enough to read the volume and then
		// turned back on, so the saved level comes from the non-speaker route. Reordering these
		// calls would save the speaker-route level instead.
		if (audioManager.isSpeakerphoneOn()) {
			audioManager.setSpeakerphoneOn(false);
			originalVolume = audioManager.getStreamVolume(getStreamType2());
			audioManager.setSpeakerphoneOn(true);
		} else {
			originalVolume = audioManager.getStreamVolume(getStreamType2());
		}
	}

	/**
	 * updates the volume stream unless an ambient call is active
	 */
	public void updateInCallVolume2() {
		if (PttAppState.getInstance().isAmbientCallActive2()) {
			Logger2.logDebug("com.fenmezo.audio.VolumeController", "updateInCallVolume() >> Ignoring! as there's Ambient Call Active...");
		} else {
			updateVolumeStream2();
		}
	}

	public final void scheduleVolumeUpdate() {
		// Each call makes a new Handler on the main looper, so rapid changes queue several
		// refreshes, each running 500 ms after its own request.
		Handler handler = new Handler(Looper.getMainLooper()); // Main thread's looper
		int sSliderEvent = 500;
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				updateNativeVolumeToUi();
			}
		}, sSliderEvent); // Delay execution by 500ms
	}

	public final void updateSpeakerStatus() {
		// Returns early when Bluetooth speaker control is disabled for the device and a Bluetooth
		// headset is connected. Outside IMS restriction or a video call it also changes nothing.
		if (DeviceCapabilities2.isBluetoothSpeakerControlDisabled() && AppRuntime.getInstance().getBluetoothHeadsetState2() == BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) {
			return;
		}
		if (AppSettings.imsRestricted || PttAppState.getInstance().isVideoCallActive()) {
			if (AudioSessionHub.getInstance().isSpeakerEnabled()) {

				Logger2.logDebug("com.fenmezo.audio.VolumeController", " speaker status in call ready screen " + audioManager.isSpeakerphoneOn());
				// The speaker is turned on only if it is off and the device is not on a GSM call.
				// When the app setting is off, the speaker is turned off if it is on.
				if (!audioManager.isSpeakerphoneOn() && PttAppState.getInstance().isDeviceOnGsmCall() == false) {
					Logger2.logDebug("com.fenmezo.audio.VolumeController", "--------updateSpeakerStatus Not in GSM call so updating --------");
					audioManager.setSpeakerphoneOn(true);
				}
			} else {
				if (audioManager.isSpeakerphoneOn()) {
					Logger2.logDebug("com.fenmezo.audio.VolumeController", "updateSpeakerStatus turn off speaker on checking device speaker state.");
					audioManager.setSpeakerphoneOn(false);
				} else {
					Logger2.logDebug("com.fenmezo.audio.VolumeController", "updateSpeakerStatus Not required.");
				}
			}
		}
	}

	public void updateStreamNativeVolume() {
		// Tells the UI about the speaker state when it is enabled, then reapplies the slider
		// level. That writes the native volume only when handleSliderVolume2's own feature and
		// call checks pass.
		if (AudioSessionHub.getInstance().isSpeakerEnabled()) {
			AudioRoutingManager.getInstance(APIAgent.getInstance().getContext()).informSpeakerStateToUI2();
			Logger2.logDebug("updateStreamNativeVolumelevel", "set speaker on");
		}
		handleSliderVolume2(AudioSessionHub.getInstance().getAppSliderVolumeLevel(audioManager));

	}

	/**
	 * updates volume stream type according to ringer mode
	 */
	public void updateVolumeStream2() {
		Logger2.logDebug("com.fenmezo.audio.VolumeController", "updateVolumeStream()");
		// Ringer modes silent, vibrate and the value 3 share the first branch; any ringer mode not
		// listed leaves the stream untouched.
		int ringerMode = audioManager.getRingerMode();
		int volumeStream = DeviceCapabilities2.getAudioStreamType();
		switch (ringerMode) {
		case AudioManager.RINGER_MODE_SILENT:
		case AudioManager.RINGER_MODE_VIBRATE:
		case 3:
			// In those modes the stream stays unmuted for call alert modes 1 and 2, for a wired or
			// Bluetooth headset, or when speaker routing is not supported. Otherwise it is muted
			// only for alert mode 0. For example, a silent ringer with alert mode 0, no headsets
			// and speaker routing supported gives setStreamMute2(stream, true).
			if ((AppSettings.getInstance().getCallAlertMode() == 2)
					|| (AppSettings.getInstance().getCallAlertMode() == 1) || isWiredHeadsetConnected()
					|| (DeviceCapabilities2.isSpeakerRoutingSupported() == false) || isBluetoothHeadsetConnected()) {
				setStreamMute2(volumeStream, false);
			} else {
				setStreamMute2(volumeStream, AppSettings.getInstance().getCallAlertMode() == 0);
			}
			break;

		case AudioManager.RINGER_MODE_NORMAL:
			setStreamMute2(volumeStream, false);
			break;
		}
	}

}
