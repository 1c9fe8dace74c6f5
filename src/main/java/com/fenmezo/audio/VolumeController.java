/*
 * Adjusts Android stream volumes for push-to-talk and video calls. It picks the stream from
 * speaker and Bluetooth state, applies volume key steps and app slider levels, mutes and restores
 * streams, and reports the level to the UI as a one-element JSON array. getStreamType re-reads
 * routing state on every call, so a speaker route change made before a call changes which stream
 * the later calls touch. The slider level is kept in AudioChannelModeController: the key handler
 * and handleSliderVolume update it, and the UI report reads it back. savedVoiceStreamVolume holds
 * 0 until setStreamNativeVolumeLevel captures a level, and the restore paths write whatever it
 * holds at that moment.
 */
package com.fenmezo.audio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.EnumBluetoothHeadsetState;
import com.fenmezo.platform.EnumWiredHeadsetState;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one shared instance and one saved voice level in a static field. Most methods act only
 * when PoCMacro.appSliderVolumeEnabled is set.
 */
public class VolumeController {
	private static final String LOG_KEY = "com.fenmezo.audio.VolumeController";

	public Context context = null;
	public AudioManager audioManager = null;
	/**
	 * Mute state for the streams that setStreamMute handles through ADJUST_MUTE and ADJUST_UNMUTE.
	 * handleVolumeKeyEvent clears it after unmuting the music stream.
	 */
	public boolean muted = false;
    public static int savedVoiceStreamVolume;
	/**
	 * Built from the APIAgent context when the object is created, not from the constructor
	 * argument.
	 */
	public PocCallAudioRoutingUtils audioRoutingUtils = PocCallAudioRoutingUtils.getInstance(APIAgent.getOrCreateInstance().getContext2());
	
	public static VolumeController instance = null;
	
	/**
	 * Lazy and unsynchronized. The context passed on the first call is kept and later arguments
	 * are ignored. Because the constructor is public, other instances can exist, and all of them
	 * share the static saved level.
	 */
	public static VolumeController getInstance(Context context) {
		if (instance == null) instance = new VolumeController(context);
		return instance;
	}

	public VolumeController(Context context) {
		this.context = context;
		// With a null context, audioManager stays null.
		if (context != null) audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}
	
	/**
	 * Returns the fallback stream only when four things hold: the app speaker preference is off,
	 * SCO, A2DP or a connected headset is reported, and Bluetooth is enabled in settings. In every
	 * other case it returns the profile stream. Callers invoke it several times within one
	 * operation, so each call sees the routing state at that moment.
	 */
	public int getStreamType()
	{
		int streamType;
		// This test also accepts a connected headset through APIAgent. handleSliderVolume tests
		// only SCO and A2DP, so the two can choose different streams when a headset is connected
		// but neither route is active.
		if ((false == AudioChannelModeController.getInstance().isSpeakerOn()) && 
			((audioRoutingUtils.isBluetoothScoStateOn()) || 
			(audioRoutingUtils.isBluetoothA2dpStateOn()) ||
			(APIAgent.getOrCreateInstance().isBluetoothHeadsetConnected())) &&
			true == SettingsMgr.getInstance().isBluetoothEnabled()) {
			// Speaker is off and Bluetooth audio is active
			streamType = DeviceSpecificConfiguration.getAudioProfileFallback();
			Logger.logInfo(LOG_KEY, "getStreamType() isBluetoothScoOn or isBluetoothA2dpOn");
		}else{
			streamType = DeviceSpecificConfiguration.getAudioProfileMode();
		}
		Logger.logInfo(LOG_KEY, "getStreamType() >> Stream Type = " + streamType);
		return streamType;
	}
	
	/**
	 * Maps a volume key request to a target level. Only 1000 and 1001 are handled, matching the
	 * raise and lower cases of handleVolumeKeyEvent. Any other value, or any exception, gives 0.
	 * Levels 0 and 1 mean one step from the current level, levels at or above the maximum are
	 * capped, and levels in between are returned unchanged. With current 5 and max 7: (1000, 1)
	 * gives 6, (1001, 0) gives 4, (1000, 9) gives 7 and (1001, 4) gives 4. The one-step result is
	 * not bounded here, so current 0 with (1001, 1) gives -1.
	 */
	public int evaluateEeiVolumeLevel(int upDown,  int volumeLevel)
	{
		// Starting from the requested level lets values between 2 and the maximum pass through
		// unchanged.
		int toSetVolume = volumeLevel;
		try {
			Logger.logInfo(LOG_KEY, "Inside evaluateEeiVolumeLevel()");
			int maxVolume = 0;
			
			// Both readings are taken before handleVolumeKeyEvent applies its own raise or lower
			// step, so a one-step result is based on the level before the key press.
			maxVolume = audioManager.getStreamMaxVolume(getStreamType());
			int currentVolume = audioManager.getStreamVolume(getStreamType());

			if (upDown == 1000) {				
				if(volumeLevel == 0 ||
						volumeLevel == 1){
					toSetVolume = (currentVolume + 1);
					
				} else if (volumeLevel >= maxVolume){
					toSetVolume = maxVolume;
				}

			} else if (upDown == 1001) {
				
				if(volumeLevel == 0 ||
						volumeLevel == 1){
					toSetVolume = (currentVolume - 1);
				} else if (volumeLevel >= maxVolume){
					toSetVolume = maxVolume;
				} 
				
			} else {
				toSetVolume = 0;
			}
			
		} catch (Exception e) {
			Logger.logInfo(LOG_KEY,"Exception from evaluateEeiVolumeLevel(): "+e.getMessage());
			e.printStackTrace();
			toSetVolume = 0;
		}
		Logger.logInfo(LOG_KEY, "evaluateEeiVolumeLevel() EEI volume level to be set:"+toSetVolume);

		
		return toSetVolume;
	}

	/**
	 * Stores the argument as the slider level first, then applies the stored level read back from
	 * AudioChannelModeController. The argument itself is applied only in the minimum-volume case.
	 * With no call active and no call audio, the level is only stored and sliderVolumePending is
	 * left as it was.
	 */
	public void handleSliderVolume(int volume) {
		Logger.logInfo(LOG_KEY, "handleSliderVolume() >> volume level " + volume);
		Logger.logInfo(LOG_KEY, "getAppSliderVolumeLevel() >> " + AudioChannelModeController.getInstance().getAppSliderVolumeLevel(audioManager));
		AudioChannelModeController.getInstance().updateAppSliderVolumeLevel(volume);

        if (PoCMacro.appSliderVolumeEnabled) {
            Logger.logInfo(LOG_KEY, "Slider Volume " + volume);
            // Bluetooth branch: app speaker preference off, SCO or A2DP active, and Bluetooth
            // enabled in settings.
            if (!AudioChannelModeController.getInstance().isSpeakerOn() && ((audioRoutingUtils.isBluetoothScoStateOn()) || (audioRoutingUtils.isBluetoothA2dpStateOn())) && true == SettingsMgr.getInstance().isBluetoothEnabled()) {
                // Uses the fixed stream number 6 unless the model string matches, in which case it
                // uses the profile stream. Only the assignment below depends on the model.
                int streamtype = 6;
                // E6820 uses the device audio profile stream
                if ((Build.MODEL.contains("E6820")))
                    streamtype = DeviceSpecificConfiguration.getAudioProfileMode();
                    // This check runs for every model. Both branches write the same slider level
                    // during a call; only the first also clears the pending flag. Without an
                    // active call nothing is written here.
                    if (GlobalSettingsAgent.sliderVolumePending && (POCMisc.getInstance().isActiveCall() || POCMisc.getInstance().isVideoCallActive())) {
                        audioManager.setStreamVolume(streamtype, AudioChannelModeController.getInstance().getAppSliderVolumeLevel(audioManager), 0);
                        GlobalSettingsAgent.sliderVolumePending = false;
                    } else if (POCMisc.getInstance().isActiveCall() || POCMisc.getInstance().isVideoCallActive()) {
                        audioManager.setStreamVolume(streamtype, AudioChannelModeController.getInstance().getAppSliderVolumeLevel(audioManager), 0);
                    }
                    Logger.logInfo(LOG_KEY, "getStreamType() isBluetoothScoOn or isBluetoothA2dpOn");
            } else if (POCMisc.getInstance().isActiveCall() || POCMisc.getInstance().isVideoCallActive() || GlobalSettingsAgent.isCallAudioActive) {
                if (DeviceSpecificConfiguration.isR5OrM78()) {
                    //The minimum volume should be 20% of the maximum.
                    int minimumVolume = (audioManager.getStreamMaxVolume(getStreamType()) * 20) / 100;
                    Logger.logInfo(LOG_KEY, "MODEL_HANDSFREE_R5 PTT currentvolume " + volume + " Examplecorp R5device minimumVolume " + minimumVolume);
                    // At or below the floor, the device gets the floor while the stored slider
                    // level keeps the lower value.
                    if (volume <= minimumVolume) {
                        audioManager.setStreamVolume(getStreamType(), minimumVolume, 0);
                    } else {
                        Logger.logInfo(LOG_KEY, "MODEL_HANDSFREE_R5 else ");
                        audioManager.setStreamVolume(getStreamType(), AudioChannelModeController.getInstance().getAppSliderVolumeLevel(audioManager), 0);
                    }
                } else {
                    audioManager.setStreamVolume(getStreamType(), AudioChannelModeController.getInstance().getAppSliderVolumeLevel(audioManager), 0);
                }
                // Cleared whichever device branch ran, but only inside this call-active branch.
                GlobalSettingsAgent.sliderVolumePending = false;
            }
        }
	}

	/**
	 * Has three paths. The voice call stream is driven by absolute levels, with 0 for mute. Other
	 * streams are toggled with ADJUST_MUTE or ADJUST_UNMUTE only when the request differs from
	 * muted. A repeated unmute with a nonzero saved level re-applies a level instead.
	 */
	public final void setStreamMute(int streamType, boolean aMuteState) {

		if ( streamType == AudioManager.STREAM_VOICE_CALL) {
			if (!aMuteState) { // UnMute
                // During a call, the slider level is applied, the UI is refreshed and the method
                // returns. With no call, the saved level is written here and the code then falls
                // through, so the saved level is written again below.
                if (PoCMacro.appSliderVolumeEnabled) {
                    if (POCMisc.getInstance().isActiveCall() || POCMisc.getInstance().isVideoCallActive()) {
                        DeviceSpecificConfiguration.setStreamVolumeLevels(audioManager, streamType, AudioChannelModeController.getInstance().getAppSliderVolumeLevel(audioManager), 0);
                        updateSliderValue();
                        return;
                    } else {
                        DeviceSpecificConfiguration.setStreamVolumeLevels(audioManager, streamType, savedVoiceStreamVolume, 0);
                    }

                }
                if (POCMisc.getInstance().isActiveCall() || POCMisc.getInstance().isVideoCallActive()) {
                    DeviceSpecificConfiguration.setStreamVolumeLevels(audioManager, streamType, AudioChannelModeController.getInstance().getAppSliderVolumeLevel(audioManager), 0);
                } else {
                    //Restore the saved stream volume.
                    audioManager.setStreamVolume(streamType, savedVoiceStreamVolume, 0);
                    DeviceSpecificConfiguration.setStreamVolumeLevels(audioManager, streamType, savedVoiceStreamVolume, 0);
                }

			}	else {
                Logger.logInfo(LOG_KEY, "setStreamMute() >> Set Voice stream volume level to Minimum possible");
				//Turn off the speaker if it is on
				if( audioRoutingUtils.isSpeakerPhoneStateOn()){
					audioRoutingUtils.disableSpeakerPhone(true);
				}
				if(!audioRoutingUtils.isSpeakerPhoneStateOn()) {
					AudioChannelModeController.getInstance().setSpeakerSettingPref(false);
				}
                DeviceSpecificConfiguration.setStreamVolumeLevels(audioManager, streamType, 0, 0);
                // The voice-call unmute path refreshes the UI only on its early return during a
                // call. This mute path refreshes it whenever the slider is enabled.
                if (PoCMacro.appSliderVolumeEnabled) {
                    updateSliderValue();
                }
            }
		}else {//If stream type is not streamvoicecall
			// XOR is true only when the requested state differs from muted. For example, a second
			// mute request while muted goes to the else branch and does nothing.
			if (aMuteState ^ muted) {
				Logger.logInfo(LOG_KEY, "setStreamMute() >> setStreamMute set to " + aMuteState);
				try {
					if(aMuteState){
						audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_MUTE, 0);
					}else{
						audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_UNMUTE, 0);
					}
				}catch(Exception e){
					Logger.logIfTraceEnabled(LOG_KEY,"setStreamMute() "+  e.getMessage());					
				}
				// Set even when the adjust call threw, so muted records the request rather than a
				// confirmed device state.
				muted = aMuteState;
				if (PoCMacro.appSliderVolumeEnabled) {
					updateSliderValue();
				}
			} else {
                // When the state already matches, only an unmute re-applies levels, and only if a
                // nonzero level was saved: the slider level during a call, otherwise the saved
                // level.
                if (!aMuteState && savedVoiceStreamVolume != 0) {
                    if (PoCMacro.appSliderVolumeEnabled) {
                        if (POCMisc.getInstance().isActiveCall() || POCMisc.getInstance().isVideoCallActive()) {
                            DeviceSpecificConfiguration.setStreamVolumeLevels(audioManager, streamType, AudioChannelModeController.getInstance().getAppSliderVolumeLevel(audioManager), 0);
                        } else {
                            DeviceSpecificConfiguration.setStreamVolumeLevels(audioManager, streamType, savedVoiceStreamVolume, 0);
                        }
                        updateSliderValue();
                        return;
                    }
                    if (POCMisc.getInstance().isActiveCall() || POCMisc.getInstance().isVideoCallActive()) {
                        DeviceSpecificConfiguration.setStreamVolumeLevels(audioManager, streamType, AudioChannelModeController.getInstance().getAppSliderVolumeLevel(audioManager), 0);
                    } else {
                        DeviceSpecificConfiguration.setStreamVolumeLevels(audioManager, streamType, savedVoiceStreamVolume, 0);
                    }
                }
            }
		}
	}

	/**
	 * Key codes 1000 and 1001 raise and lower the stream from getStreamType. With auto volume, the
	 * level from evaluateEeiVolumeLevel then overrides the one-step change. Every path past the
	 * early return sends a UI report, even when upDown matches neither case.
	 */
	public void handleVolumeKeyEvent(int upDown, boolean eeiAutoVolumeEnable,
			int volumeLevel) {

		try {
				int toSetVolume = 0;

				if (eeiAutoVolumeEnable) {
					// With auto volume on, the event is dropped before any unmute or UI report
					// unless a PoC call, video call, call setup, TTS speech or alert is in
					// progress.
					if (!GlobalSettingsAgent.isPocCallActive && !POCMisc.getInstance().isVideoCallActive() && !GlobalSettingsAgent.isCallSetupInProgress() &&
						!GlobalSettingsAgent.ttsEngine.isSpeaking() && !GlobalSettingsAgent.isAlertPlaying) {
						Logger.logInfo(LOG_KEY, "---------ignore Volume event from EEI");
						return;
					} else {
						//Stop the Call proceding tone to enable volume change
						APIAgent.getOrCreateInstance().resetCallTones();
						//In case emergency alert, SDS, status, Recall is playing
						if (GlobalSettingsAgent.isAlertPlaying) {
							APIAgent.getOrCreateInstance().resetEmergencyAlert();
						}
						Logger.logInfo(LOG_KEY,
								"---------Volume increased/Decreasing----aUpDownEveny: "
										+ upDown + "volumeLevel: " + volumeLevel);
						// Evaluated before the raise or lower below, from the pre-key level.
						// Without auto volume it stays 0 and is not used.
						toSetVolume = evaluateEeiVolumeLevel(upDown, volumeLevel);
					}
				}
				//Unmute the music stream if it was muted
				if (muted) {
					Logger.logInfo(LOG_KEY, "handleVolumeKeyEvent() >> Setting POC call to unmute");
					// Always unmutes the music stream, whichever stream setStreamMute last muted.
					audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
					muted = false;
				}
				// The system volume panel is shown only when appSliderVolumeEnabled is off. Otherwise the level
				// is reported through the app's own callback below.
				int flag = 0;
				if(!PoCMacro.appSliderVolumeEnabled) {
					flag = AudioManager.FLAG_SHOW_UI;
				}
			
					switch(upDown){
						case 1000: 
							// With key tone status 1 and a wired headset, the level is left as it
							// is. In this raise case the slider is updated only inside the else
							// branch; the lower case updates it after both branches.
							if (GlobalSettingsAgent.getInstance().getKeyToneStatus() == 1 && isWiredHeadsetConnected()) {
								Logger.logInfo(LOG_KEY, "handleVolumeKeyEvent() >> Retaining  same volume level");
								audioManager.adjustStreamVolume(getStreamType(), AudioManager.ADJUST_SAME, flag);

							} else {
								Logger.logInfo(LOG_KEY, "handleVolumeKeyEvent() >> Increasing volume level");
								audioManager.adjustStreamVolume(getStreamType(), AudioManager.ADJUST_RAISE,
										flag);

								if (eeiAutoVolumeEnable) {
									// Example with current 5 and max 7: volumeLevel 1 raises the
									// level to 6 and then sets 6; volumeLevel 4 raises it to 6 and
									// then sets 4. Without auto volume, the level just read is
									// written back, which keeps the one-step result.
									audioManager.setStreamVolume(getStreamType(), toSetVolume, 0);
								} else {
									audioManager.setStreamVolume(getStreamType(),
											audioManager.getStreamVolume(getStreamType()),
											0);
								}
								Logger.logInfo(LOG_KEY, "handleVolumeKeyEvent() >> volume level " +
										audioManager.getStreamVolume(getStreamType()));
								AudioChannelModeController.getInstance().updateAppSliderVolumeLevel(
										audioManager.getStreamVolume(getStreamType()));

							}
							// While TTS speaks, an extra step is applied to music, or to the voice
							// call stream on Bluetooth. This step always shows the system panel,
							// whatever flag holds.
							if (GlobalSettingsAgent.ttsEngine.isSpeaking()) {
								if (!audioRoutingUtils.getActiveRoutingDevice().equals(
										PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT)) {
									audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
								} else {
									audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,AudioManager.ADJUST_RAISE,
											AudioManager.FLAG_SHOW_UI);
								}
							}
						break;
						case 1001:
							if (GlobalSettingsAgent.getInstance().getKeyToneStatus() == 1 && isWiredHeadsetConnected()) {
								Logger.logInfo(LOG_KEY, "handleVolumeKeyEvent() >> Retaining  same volume level");
								audioManager.adjustStreamVolume(getStreamType(), AudioManager.ADJUST_SAME, flag);

							} else {
								Logger.logInfo(LOG_KEY, "handleVolumeKeyEvent() >> Decreasing volume level");
								audioManager.adjustStreamVolume(getStreamType(), AudioManager.ADJUST_LOWER,
										flag);

								if (eeiAutoVolumeEnable) {
									audioManager.setStreamVolume(getStreamType(), toSetVolume, 0);
								} else {
									audioManager.setStreamVolume(getStreamType(),
											audioManager.getStreamVolume(getStreamType()), 0);
								}
								//On RG310 re-apply the speaker route when the volume reaches 0 with the speaker on
								if (DeviceSpecificConfiguration.getDeviceModel().contains(
										"RG310") && AudioChannelModeController.getInstance().isSpeakerOn()
										&& (audioManager.getStreamVolume(getStreamType()) == 0)) {
									Logger.logInfo(LOG_KEY, "mOriginalVoiceStreamVolume is 0");
									audioRoutingUtils.disableSpeakerPhone(false);
									audioRoutingUtils.enableSpeakerPhone();
								}
							}

							Logger.logInfo(LOG_KEY, "handleVolumeKeyEvent() >> volume level "
									+ audioManager.getStreamVolume(getStreamType()));
							AudioChannelModeController.getInstance().updateAppSliderVolumeLevel(
									audioManager.getStreamVolume(getStreamType()));

							if (GlobalSettingsAgent.ttsEngine.isSpeaking()) {
								if (!audioRoutingUtils.getActiveRoutingDevice().equals(
										PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT)) {
									audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
								} else {
									audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,AudioManager.ADJUST_LOWER,
											AudioManager.FLAG_SHOW_UI);
								}
							}

							break;
					}
					
			// The report holds min 0, the maximum of the current stream and the stored slider
			// level. It has its own try, so a failed report leaves the volume change in place. A
			// null callback receiver throws here, and the exception is caught and logged.
			try {
				JSONArray json = new JSONArray();
				JSONObject volumeLevel2 = new JSONObject();
				volumeLevel2.put("minVolume",
						0);
				volumeLevel2.put("maxVolume",
						audioManager.getStreamMaxVolume(VolumeController.getInstance(context)
								.getStreamType()));
				volumeLevel2.put("currentVolume",
						AudioChannelModeController.getInstance().
						getAppSliderVolumeLevel(audioManager));
				json.put(volumeLevel2);
				UIController.getInstance().getAudioCallbackReceiver().onVolumeChanged(json);

			} catch (Exception e) {
				Logger.logInfo(LOG_KEY,"Exception in updateVolumeChangeToUI()...");
				e.printStackTrace();
			}

		} catch (Exception e) {
			Logger.logInfo(LOG_KEY, "Exception in handleVolumeKeyEvent()..."+e.getMessage());
		}
	}
	/**
	 * True only when the headset is connected and settings also allow Bluetooth headsets.
	 */
	public final boolean isBluetoothHeadsetConnected(){
	    return DroidApiManager.getInstance().getBluetoothHeadsetState().equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && 
		   GlobalSettingsAgent.getInstance().isBluetoothHeadsetAllowed();     
	  }
	  
	public final boolean isWiredHeadsetConnected() {
		return DroidApiManager.getInstance().getWiredHeadsetState().equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED);
	}

	/**
	 * Runs only with the slider enabled. It first syncs the speaker, then re-applies the slider if
	 * the default stream setting is 0 and the device level is 0. It then reports to the UI and
	 * applies the slider once more, but only when a receiver exists. Only JSONException is caught
	 * here.
	 */
	public void updateVolumeToUI() {
        if (PoCMacro.appSliderVolumeEnabled) {
            try {
                JSONArray json = new JSONArray();
                JSONObject volumeLevel = new JSONObject();
                updateSpeakerStatus();
                if (DeviceSpecificConfiguration.getDefaultAudioStream() == 0) {
                    //The app slider volume may be non zero while the actual stream volume is zero,
                    //therefore cross-check the stream volume.
                    if (audioManager.getStreamVolume(getStreamType()) == 0) {
                        handleSliderVolume(AudioChannelModeController.getInstance().getAppSliderVolumeLevel(audioManager));
                    }
                }
                volumeLevel.put("minVolume",
                        0);
                volumeLevel.put("maxVolume",
                        audioManager.getStreamMaxVolume(getStreamType()));
                volumeLevel.put("currentVolume",
                        AudioChannelModeController.getInstance().
                                getAppSliderVolumeLevel(audioManager));
                json.put(volumeLevel);
                if (null != UIController.getInstance().getAudioCallbackReceiver()) {
                    UIController.getInstance().getAudioCallbackReceiver().onVolumeChanged(json);
                    handleSliderVolume(AudioChannelModeController.getInstance().
                            getAppSliderVolumeLevel(audioManager));
                }
            } catch (JSONException e) {
                Logger.logInfo(LOG_KEY, "Exception in nativeVolumeleveltoUI "
                        + e.toString());
            }
        }
	}

	/**
	 * Writes the saved level with the speaker route on and again after turning it off, so both
	 * routes receive it. Each speaker toggle is skipped while route changes, call audio, a GSM
	 * call, TTS speech, a further call state or a siren is active. The method sleeps on the
	 * calling thread for 400 ms, or 600 ms on Bluetooth.
	 */
	public void resetVolumeLevel() {
        if (PoCMacro.appSliderVolumeEnabled) {
            GlobalSettingsAgent.volumeResetRequested = true;
        	Logger.logInfo("resetVolumeLevel", "resetVolumeLevel > "+AudioChannelModeController.getInstance().getDeviceVolumeLevel());
        	if(audioRoutingUtils.getActiveRoutingDevice().equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT)) {
				try {
					Thread.sleep(200);
				}catch (InterruptedException ex){
					ex.printStackTrace();
				}
			}
			// The returned instance is discarded. The call only makes sure APIAgent exists before
			// its static flag is read.
			APIAgent.getOrCreateInstance();
        	if (APIAgent.isAudioRouteChangingEnabled || GlobalSettingsAgent.isCallAudioActive || POCMisc.getInstance().isDeviceOnGsmCall() ||
					GlobalSettingsAgent.ttsEngine.isSpeaking() || POCMisc.getInstance().isCatoCalled() || LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().isSirenPlaying()) {
    			Logger.logInfo(LOG_KEY, "Not doing speaker setting ON as setAudioInCall called");
    		} else {
    			audioRoutingUtils.enableSpeakerPhone();
    		}
        	try {
				Thread.sleep(200);
			}catch (InterruptedException ex){
				ex.printStackTrace();
			}
        	Logger.logInfo("resetVolumeLevel", "resetVolumeLevel > speaker "+AudioChannelModeController.getInstance().getDeviceVolumeLevel());
        	Logger.logInfo("resetVolumeLevel", "resetVolumeLevel > speaker "+audioRoutingUtils.isSpeakerPhoneStateOn());

        	// This write happens whether or not the speaker route was turned on above.
        	DeviceSpecificConfiguration.setStreamVolumeLevels(audioManager, getStreamType(), savedVoiceStreamVolume, 0);
            try {
                Thread.sleep(200);
            }catch (InterruptedException ex){
                ex.printStackTrace();
            }
			APIAgent.getOrCreateInstance();
			if (APIAgent.isAudioRouteChangingEnabled || GlobalSettingsAgent.isCallAudioActive || POCMisc.getInstance().isDeviceOnGsmCall() ||
					GlobalSettingsAgent.ttsEngine.isSpeaking() || POCMisc.getInstance().isCatoCalled() || LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().isSirenPlaying()) {
				Logger.logInfo(LOG_KEY, "Not doing speaker setting OFF as setAudioInCall called");
			} else {
				audioRoutingUtils.disableSpeakerPhone(true);
				Logger.logInfo("resetVolumeLevel", "resetVolumeLevel > earpeice "+AudioChannelModeController.getInstance().getDeviceVolumeLevel());
				Logger.logInfo("resetVolumeLevel", "resetVolumeLevel > earpeice (speaker ):"+audioRoutingUtils.isSpeakerPhoneStateOn());
				Logger.logInfo("resetVolumeLevel", "resetVolumeLevel > mOriginalVoiceStreamVolume "+savedVoiceStreamVolume);
				DeviceSpecificConfiguration.setStreamVolumeLevels(audioManager, getStreamType(), savedVoiceStreamVolume, 0);
			}
		}
		else {
			// With the slider disabled, it only unmutes the profile stream, using the saved level
			// if that stream takes the voice call branch.
			setStreamMute(DeviceSpecificConfiguration.getAudioProfileMode(), false);
		}
	}

	public void restoreStreamVolume() {
		// The speaker must be off before getStreamType() is read. With the speaker off and
		// Bluetooth audio active, it returns the fallback stream instead of the profile stream.
		audioRoutingUtils.disableSpeakerPhone(false);
		audioManager.setStreamVolume(getStreamType(), savedVoiceStreamVolume, 0);
	}

	/**
	 * Stored in a static field shared by all instances. On Bluetooth it reads the routed stream,
	 * otherwise the profile stream. resetVolumeLevel, restoreStreamVolume and setStreamMute write
	 * this value back.
	 */
	public void  setStreamNativeVolumeLevel(){
		// Uses a routing instance built from this object's context, not the field. getStreamType
		// in the Bluetooth branch can still return the profile stream if the app speaker
		// preference is on.
		if (PocCallAudioRoutingUtils.getInstance(context).getActiveRoutingDevice().equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT)) {
			savedVoiceStreamVolume = audioManager.getStreamVolume(getStreamType());
			Logger.logInfo(LOG_KEY, "setStreamNativeVolumelevel() >> DeviceSpecificConfiguration.getAudioStreamType() " + getStreamType());
		} else {
			savedVoiceStreamVolume = audioManager.getStreamVolume(
					DeviceSpecificConfiguration.getAudioProfileMode());
			Logger.logInfo(LOG_KEY, "setStreamNativeVolumelevel() >> DeviceSpecificConfiguration.getAudioStreamType() " + DeviceSpecificConfiguration.getAudioProfileMode());
		}
		Logger.logInfo(LOG_KEY, "setStreamNativeVolumelevel() >> Audio stream volume set to " + savedVoiceStreamVolume);
	}


	/* The volume is not changed while an ambient call is active. */
	public void updateInCallVolume() {
		if (POCMisc.getInstance().isAmbientCallActive()) {
			Logger
					.logInfo(LOG_KEY,
							"updateInCallVolume() >> Ignoring! as there's Ambient Call Active...");
			return;
		}
		updateVolumeStream();
	}



	/**
	 * Catches unchecked exceptions, such as ones raised through handleSliderVolume, which
	 * updateVolumeToUI does not catch itself.
	 */
	public final void updateSliderValue() {
		/* Update slider for volume control */
		try {
			updateVolumeToUI();
		} catch (Exception e) {
			Logger.logInfo(LOG_KEY, "updateSliderValue() Exception...");
			e.printStackTrace();
		}
	}

	public final void updateSpeakerStatus() {
		//Turn the speaker on or off when in call and in ambient scenario
	  if ((!(DeviceSpecificConfiguration.isLegacyPttDevice()) || (
				  DroidApiManager.getInstance().getBluetoothHeadsetState() != EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)) && (GlobalSettingsAgent.isPocCallActive || POCMisc.getInstance().isVideoCallActive())) {
		if (!AudioChannelModeController.getInstance().isSpeakerOn()) {
			if (audioRoutingUtils.isSpeakerPhoneStateOn() && !LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().isSirenPlaying()) {
						Logger.logInfo(LOG_KEY,"updateSpeakerStatus turn off speaker on checking device speaker state.");
						audioRoutingUtils.disableSpeakerPhone(true);
					} else
					Logger.logInfo(LOG_KEY, "updateSpeakerStatus Not required.");
				} else {

					Logger.logInfo(LOG_KEY," speaker status in call ready screen "+audioRoutingUtils.isSpeakerPhoneStateOn());
					if (!audioRoutingUtils.isSpeakerPhoneStateOn() && !POCMisc.getInstance().isDeviceOnGsmCall()) {
						Logger.logInfo(LOG_KEY,	"--------updateSpeakerStatus Not in GSM call so updating --------");
						audioRoutingUtils.enableSpeakerPhone();
					}
				}
			}
	}

	public void updateVolumeAndSlider() {
		// The speaker route is restored before the slider is applied, because handleSliderVolume
		// picks its stream from the speaker state.
		if (AudioChannelModeController.getInstance().isSpeakerOn()) {
			// Uses a routing instance fetched from the APIAgent context, not the field.
			PocCallAudioRoutingUtils.getInstance(APIAgent.getOrCreateInstance().getContext2()).enableSpeakerPhone();
			Logger.logInfo("updateStreamNativeVolumelevel", "set speaker on");
		}
		handleSliderVolume(AudioChannelModeController.getInstance().getAppSliderVolumeLevel(audioManager));
	}

	
	// Set the stream volume as per media audio stream type - handling all ringer modes
	public void updateVolumeStream() {
		Logger.logInfo(LOG_KEY, "updateVolumeStream()");
		int ringerMode = audioManager.getRingerMode();
		// The profile stream takes the voice call branch of setStreamMute only when it is 0.
		int streamType = DeviceSpecificConfiguration.getAudioProfileMode();
		// Normal mode always unmutes. Silent, vibrate and mode 3 mute only when the route
		// preference is 0 and neither wired nor Bluetooth headset is connected and an earpiece is
		// available. With preference 3 and the same conditions they unmute. Other ringer modes
		// leave volume unchanged.
		switch (ringerMode) {
		case AudioManager.RINGER_MODE_NORMAL:
			setStreamMute(streamType, false);
			break;

		case AudioManager.RINGER_MODE_SILENT:
		case AudioManager.RINGER_MODE_VIBRATE:
		case 3:
			if (GlobalSettingsAgent.getInstance().getAudioRoutePreference() != 2
					&& GlobalSettingsAgent.getInstance().getAudioRoutePreference() != 1
					&& !isWiredHeadsetConnected()
					&& DeviceSpecificConfiguration.isEarpieceModeAvailable()
					&& !isBluetoothHeadsetConnected()) {
				setStreamMute(streamType,
						(GlobalSettingsAgent.getInstance().getAudioRoutePreference() == 0) ? true
								: false);
			} else {
				setStreamMute(streamType, false);
			}
			break;

		default:// Do nothing
		}
	}


}
