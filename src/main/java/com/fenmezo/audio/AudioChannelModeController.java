/*
 * Chooses between loudspeaker and earpiece output and keeps audio levels, all stored in
 * SettingsMgr.sharedPreferences. The key "speakerstate" holds the route in use, and
 * "extraspeakerstate" holds the user's own speaker choice, which is restored when no headset or
 * mute rule decides the route. Audio mode, Bluetooth setting, headset and route-reset events all
 * lead to resetSpeakerPref. That method picks the route from the headset states and reports the
 * headset type to the UI callback receiver. setSpeakerSettingPref writes the route and refreshes
 * the speaker icon and volume UI. Call getInstance first, since it fills the static context that
 * the volume methods use.
 */
package com.fenmezo.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;

import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.EnumBluetoothHeadsetState;
import com.fenmezo.platform.EnumUSBHeadsetState;
import com.fenmezo.platform.EnumWiredHeadsetState;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.SettingsMgr;

public class AudioChannelModeController {
	private static final String LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER = "com.fenmezo.audio.AudioChannelModeController";

	/**
	 * Filled by getInstance from DroidApiManager.getAppContext; stays null until getInstance has
	 * been called at least once.
	 */
	public static Context context;

	/**
	 * Only stored and returned here; it starts as disconnected and changes only through
	 * setBTAudioConnectionState.
	 */
	public Enum_BT_AUDIO_CONNECTION_STATES btAudioConnectionState = Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_DISCONNECTED;

	public static AudioChannelModeController instance = null;

	public AudioChannelModeController() {

	}

	public static AudioChannelModeController getInstance() {
		if (instance == null) {
			instance = new AudioChannelModeController();
		}
		// Checked on every call, not just on first creation, so a context that was still null
		// earlier is filled in later.
		if (context == null) {
			context = DroidApiManager.getAppContext();
		}
		return instance;
	}
	
	/**
	 * Starts from the current volume of VolumeController's stream. EVOLVE models return that value
	 * as it is. When the slider is supported, other models return the level saved for the current
	 * route, speaker or earpiece, falling back to the stream volume if nothing was saved.
	 */
	public int getAppSliderVolumeLevel(AudioManager audioManager){
		int appSliderVolume = 1;
		appSliderVolume = audioManager.getStreamVolume(VolumeController.getInstance(context).getStreamType());
		if(DeviceSpecificConfiguration.getDeviceModel().contains("EVOLVE")){
			Logger.logInfo(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER, "getAppSliderVolumeLevel DEVICE_MODEL_VAIL_EVOLVE return : "+appSliderVolume);
			return appSliderVolume;
		}
		
		if(PoCMacro.volumeSliderSupported){
							if(isSpeakerOn()){
							appSliderVolume = SettingsMgr.sharedPreferences.getInt("app_speaker_volume", audioManager.getStreamVolume(VolumeController.getInstance(context).getStreamType()));
							Logger.logInfo(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER, "getAppSliderVolumeLevel speakers : "+appSliderVolume);
						}else{
							appSliderVolume = SettingsMgr.sharedPreferences.getInt("app_earpeice_volume", audioManager.getStreamVolume(VolumeController.getInstance(context).getStreamType()));
							Logger.logInfo(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER, "getAppSliderVolumeLevel earpeice : "+appSliderVolume);
						}
		}
		return appSliderVolume;
	}

	public Enum_BT_AUDIO_CONNECTION_STATES getBTAudioConnectionState() {
		Logger.logInfo(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER,
				"getBTAudioConnectionState is:=== " + btAudioConnectionState);
		return btAudioConnectionState;
	}

	

	/**
	 * With the Bluetooth setting on and a mode other than MODE_CURRENT or MODE_IN_CALL (for
	 * example MODE_NORMAL), the route is reset. Otherwise it is reset only when the Bluetooth
	 * headset is disconnected.
	 */
	public void onAudioModeChanged(int state) {

		if (GlobalSettingsAgent.getInstance().isBluetoothSettingEnabled() && (state != AudioManager.MODE_CURRENT) && (state != AudioManager.MODE_IN_CALL)) {
			
	        // On MSLB-MKZ devices without a connected Bluetooth headset, the saved user choice is
	        // forced to speaker first, so the fallback branch of resetSpeakerPref selects the
	        // loudspeaker.
	        if (Build.MODEL.contains("MSLB-MKZ")  && (!DroidApiManager.getInstance().getBluetoothHeadsetState().equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED))) {
				
				setExtraSpeakerStatePref(true);
			}

			 resetSpeakerPref();

		} else if(DroidApiManager.getInstance().getBluetoothHeadsetState().equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_DISCONNECTED))
		{
			resetSpeakerPref();
		}

	}

	

	public void setBtAudioState(
			Enum_BT_AUDIO_CONNECTION_STATES aAudioConnectionState) {
		Logger.logInfo(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER,
				"setBTAudioConnectionState entry:=== " + aAudioConnectionState);
		btAudioConnectionState = aAudioConnectionState;
	}

	

	public void onSpeakerSettingChanged(boolean isEnabled) {
		Logger.logInfo(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER,
				"onSpeakerSettingChanged() >> Is enabled = " + isEnabled
						+ "----");
		setSpeakerState(isEnabled);
	}

	/**
	 * commit writes synchronously, so a getExtraSpeakerStatePref call right after sees the new
	 * value; a failed write is only logged.
	 */
	public final void setExtraSpeakerStatePref(boolean  state) {
		boolean ret;
		try {
            SharedPreferences.Editor editor = SettingsMgr.sharedPreferences.edit();
            editor.putBoolean("extraspeakerstate", state);
            ret = editor.commit();    // Preferences are saved synchronously 
            if (ret) {
                    Logger.logInfo(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER,
                                    "setExtraSpeakerStatePref() >> Extra Speaker state :" + state
                                                    + " successfully added to Shared preference");
            } else {
                    Logger.logInfo(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER,
                                    "setExtraSpeakerStatePref() >> Shared preference failed to add Extra Speaker state");
            }
    } catch (Exception e) {
            Logger.logStackTrace(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER, e);
    }	
	}

	/**
	 * Saves the slider level under the key for the current route, so call it after the speaker
	 * state is settled. It does nothing when the slider is unsupported.
	 */
	public void updateAppSliderVolumeLevel(int sliderVolume) {
		try {
			if(PoCMacro.volumeSliderSupported)
			{
					Logger.logInfo(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER, "updateAppSliderVolumeLevel: actual volume level retrieved is => " + sliderVolume);
					// On the voice-call stream or R5 models a level of 0 is raised to 1, so 0 is
					// stored as 1 while 5 is stored unchanged.
					if ((VolumeController.getInstance(context).getStreamType() == AudioManager.STREAM_VOICE_CALL || DeviceSpecificConfiguration.getDeviceModel().contains("R5")) && sliderVolume == 0) {
							// Making sure volume is not 0
							sliderVolume = 1;
							Logger.logInfo(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER, "updateAppSliderVolumeLevel: modified volume level is=> " + sliderVolume);
					}
					
					//set the volume to shared preference
					 SharedPreferences.Editor editor = SettingsMgr.sharedPreferences.edit();
					 AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			    	 if(isSpeakerOn()){
			                    editor.putInt("app_speaker_volume",sliderVolume);
			                    editor.apply();
			            } else {
			            	editor.putInt("app_earpeice_volume", sliderVolume);
			                editor.apply();
			            }
			}

		} catch (Exception e) {
			Logger.logStackTrace(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER, e);
		}
	}
	
	/**
	 * Acts only when the value differs from the stored route. The UI icon is updated only if
	 * commit succeeds, but the volume UI is refreshed either way, because the slider level is read
	 * per route.
	 */
	public void setSpeakerSettingPref(boolean state) {
		try {
			if (getSpeakerStatePref() != state) {

				SharedPreferences.Editor editor = SettingsMgr.sharedPreferences.edit();
				editor.putBoolean("speakerstate", state);
				boolean ret = editor.commit(); // Preferences are saved synchronously 
				if (ret) {
					Logger.logInfo(
							LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER,
							"setSpeakerSettingPref() >> Speaker state " + state
									+ " successfully added to Shared preference");
					updateSpeakerOptionIcon(state);
				} else {
					Logger.logInfo(
							LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER,
							"setSpeakerSettingPref() >> Shared preference failed to add Speaker state");
				}

				if(PoCMacro.volumeSliderSupported){
					VolumeController.getInstance(context).updateVolumeToUI();
				}
			}

		} catch (Exception e) {
			Logger.logStackTrace(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER, e);
		}
	}

	/**
	 * Defaults to true (speaker) when the key was never written or reading fails.
	 */
	public boolean getExtraSpeakerStatePref() {
		boolean state = true;
		try {
			state = SettingsMgr.sharedPreferences
					.getBoolean("extraspeakerstate", true);
			Logger.logInfo(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER,
					"getExtraSpeakerPref() >> extra speakerstate : " + state);

			return state;
		} catch (Exception e) {
			Logger.logStackTrace(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER, e);

		}
		return state;
	}

	/**
	 * Applies a user toggle. Unless the mute rule is active, the choice is first saved as the
	 * remembered user preference that resetSpeakerPref may restore later. It is then applied to
	 * the active route; XOR true means the stored value differs from the requested one.
	 */
	public final synchronized void setSpeakerState(boolean state) {
		if (!GlobalSettingsAgent.getInstance().shouldPocCallVolumeMute()) {
			if (getExtraSpeakerStatePref() ^ state) {
				setExtraSpeakerStatePref(state);
			} else {
				Logger.logInfo(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER,
						"setSpeakerState() >> ExtraSpeakerStatePref is already set to "
								+ state);
			}
		}
		if (getSpeakerStatePref() ^ state) {
			setSpeakerSettingPref(state);
		} else {
			Logger.logInfo(
					LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER,
					"setSpeakerState() >> No change in speaker state; Not updating UI; speakerState = "
							+ state);
		}
	}
	
	/**
	 * Defaults to 3 when no level has been saved.
	 */
	public int getDeviceVolumeLevel() {
		 return SettingsMgr.sharedPreferences.getInt("device_volume_level", 3);	
	}
	/**
	 * Any exception while notifying, including a null callback receiver, is caught and only
	 * logged.
	 */
	public final synchronized void updateSpeakerOptionIcon(boolean state) {
		Logger.logInfo(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER,
				"updateSpeakerOptionIcon() >> speakerState = " + state);
		try {
			UIController.getInstance().getAudioCallbackReceiver().onSpeakerStateChanged(state);
		} catch (Exception e) {
			Logger.logInfo(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER,
					"Error:" + e.getMessage());

		}
	}

	/**
	 * Defaults to true, so a fresh install routes to the loudspeaker.
	 */
	public boolean getSpeakerStatePref() {
		boolean state = true;
		try {
			state = SettingsMgr.sharedPreferences.getBoolean("speakerstate", true);
			Logger.logInfo(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER,"get speaker state " + state);
			

		} catch (Exception e) {
			Logger.logStackTrace(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER, e);
		}
		return state;
	}

	/**
	 * Reflects only the stored preference, not the live AudioManager routing.
	 */
	public boolean isSpeakerOn() {
		boolean state = getSpeakerStatePref();
		return state;
	}

	/**
	 * Acts only while a Bluetooth headset is connected; other states leave the route alone.
	 */
	public void onBtSettingChanged() {
		Logger.logInfo(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER,
				"onBtSettingChanged()");
		if (DroidApiManager.getInstance().getBluetoothHeadsetState().equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)) {
			resetSpeakerPref();
		}
	}

	public void onHeadsetConnectionChanged() {
		resetSpeakerPref();
	}

	public void onAudioRouteReset() {
		resetSpeakerPref();
	}

	/**
	 * Runs under the instance lock shared with setSpeakerState, so a reset and a user toggle
	 * cannot interleave their reads and writes of the two speaker keys.
	 */
	public synchronized void resetSpeakerPref() {
		Logger.logInfo(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER,
				"resetSpeakerPref()");

		// On XP3900/X320 devices with this feature, an earpiece route with a connected Bluetooth
		// headset and the Bluetooth setting on is left as it is, and the UI is not notified.
		if (DeviceSpecificConfiguration.isXp3900OrX320()
				&& GlobalSettingsAgent.deviceFeatureIds.contains("APTT301526")
				&& !getSpeakerStatePref() && GlobalSettingsAgent.getInstance().isBluetoothSettingEnabled()
				&& DroidApiManager.getInstance().getBluetoothHeadsetState().equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)) {
			Logger.logInfo(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER,
					"resetSpeakerPref() not done");
			return;
		}

		// 0 = no headset, 1 = wired or USB headset, 2 = Bluetooth headset
		int headsetType = 0;
		// Checked in priority order: Bluetooth (connected, setting on and routing enabled), then
		// USB, then wired, and each of these selects the earpiece. For example, a connected
		// Bluetooth headset with routing disabled plus a wired headset takes the wired branch,
		// giving type 1 and speaker off.
		if (GlobalSettingsAgent.getInstance().isBluetoothSettingEnabled() && DroidApiManager.getInstance().getBluetoothHeadsetState().equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
				&& GlobalSettingsAgent.getInstance().isBluetoothAudioRoutingEnabled()) {
			headsetType = 2;
			setSpeakerSettingPref(false);
		} else if (DroidApiManager.getInstance().getUsbHeadsetState().equals(EnumUSBHeadsetState.ENUM_USB_HEADSET_CONNECTED)) {
			headsetType = 1;
			setSpeakerSettingPref(false);
		} else if (DroidApiManager.getInstance().getWiredHeadsetState().equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {
			headsetType = 1;
			setSpeakerSettingPref(false);
		} else if (GlobalSettingsAgent.getInstance().shouldPocCallVolumeMute()
				&& GlobalSettingsAgent.getInstance().getAudioOutputMode() == 1
				&& DeviceSpecificConfiguration.isEarPcModSupported()) {
			setSpeakerSettingPref(false);
		} else if (GlobalSettingsAgent.getInstance().shouldPocCallVolumeMute()
				&& GlobalSettingsAgent.getInstance().getAudioOutputMode() == 0) {
			setSpeakerSettingPref(true);
		}
		else {
			// Devices without earpiece mode always get the speaker. Others restore the remembered
			// user choice, unless a Bluetooth headset is connected with the setting on and the
			// mute rule active, in which case the route is left unchanged.
			if (!DeviceSpecificConfiguration.isEarPcModSupported()) {
				setSpeakerSettingPref(true);
			}
			else if (!(DroidApiManager.getInstance().getBluetoothHeadsetState().equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
					&& GlobalSettingsAgent.getInstance().isBluetoothSettingEnabled()
					&& GlobalSettingsAgent.getInstance().shouldPocCallVolumeMute())) {
				setSpeakerSettingPref(getExtraSpeakerStatePref());
			}
		}

		// Catches a headset that DroidApiManager reports as attached but that none of the branches
		// above matched, so the UI still sees type 1.
		if (headsetType == 0 && DroidApiManager.getInstance().isHeadsetAttached()) {
			headsetType = 1;
		}
		if((UIController.getInstance().getAudioCallbackReceiver() != null)){
			UIController.getInstance().getAudioCallbackReceiver().onAudioRouteChanged(headsetType);
		}
		 

	}

	/**
	 * Defaults to 1 when nothing was saved or reading fails.
	 */
	public int getBGVolumeLevel() {
		int bgVolumeLevel = 1;
		try {
			bgVolumeLevel = SettingsMgr.sharedPreferences.getInt("bg_volume_level", 1);
			Logger.logInfo(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER,
					"getExtraSpeakerPref() >> extra getCurrentBGVolumeLevel : "
							+ bgVolumeLevel);

			return bgVolumeLevel;
		} catch (Exception e) {
			Logger.logStackTrace(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER, e);

		}
		return bgVolumeLevel;
	}

	public void setBGVolumeLevel(int volumelevel) {
		try {
			SharedPreferences.Editor editor = SettingsMgr.sharedPreferences.edit();
			editor.putInt("bg_volume_level", volumelevel);

			editor.apply(); /* Preferences are saved asynchronously */
		} catch (Exception e) {
			Logger.logStackTrace(LOG_TAG_AUDIO_CHANNEL_MODE_CONTROLLER, e);
		}
	}

}
