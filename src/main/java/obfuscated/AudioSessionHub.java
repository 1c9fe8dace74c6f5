/*
 * Stores the speaker-versus-earpiece choice and per-route volume levels in one preference file,
 * and recomputes that choice when headset, Bluetooth or speaker settings change. The event
 * handlers funnel into resetSpeakerPref2, which picks a speaker state and a route code by fixed
 * priority. It writes the state through setSpeakerSettingPref2, which commits it, refreshes the
 * speaker icon and volume, and then reports the route code to the audio-route listener. Each
 * preference accessor opens the file lazily from the static context, which getInstance fills in.
 */
package obfuscated;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;

public class AudioSessionHub {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static AudioSessionHub instance;

    /**
     * Copied from AppRuntime by getInstance whenever it is still null; every lazy open of the
     * preference file reads it.
     */
    public static Context context;

    /**
     * Opened by whichever accessor runs first; all keys live in this one file, named from the
     * package name plus a fixed suffix.
     */
    public SharedPreferences preferences = null;

    /**
     * Both null checks run on every call, so a missing context is retried even after the instance
     * exists.
     */
    public static AudioSessionHub getInstance() {
        if (instance == null) {
            instance = new AudioSessionHub();
        }
        if (context == null) {
            context = AppRuntime.getContext();
        }
        return instance;
    }

    /**
     * XOR is true only when the stored and requested values differ, e.g. stored true and z false
     * writes false. The extra speaker state is saved only outside silent mode, and
     * resetSpeakerPref2 falls back to it last.
     */
    public final synchronized void setSpeakerState(boolean z) {
        if (!AppSettings.getInstance().silentModeApplicable()) {
            if (getExtraSpeakerState() ^ z) {
                setExtraSpeakerStatePref2(z);
            } else {
                Logger2.log("com.fenmezo.audio.AudioChannelModeController", "setSpeakerState() >> ExtraSpeakerStatePref is already set to " + z);
            }
        }
        // setSpeakerSettingPref2 repeats this comparison, so a matching value causes no write, no
        // icon update and no volume refresh.
        if (getSpeakerState() ^ z) {
            setSpeakerSettingPref2(z);
        } else {
            Logger2.log("com.fenmezo.audio.AudioChannelModeController", "setSpeakerState() >> No change in speaker state; Not updating UI; speakerState = " + z);
        }
    }

    /**
     * Any exception, including one from a null listener, is logged and swallowed, so callers never
     * see an icon failure.
     */
    public final synchronized void updateSpeakerOptionIcon(boolean z) {
        Logger2.log("com.fenmezo.audio.AudioChannelModeController", "updateSpeakerOptionIcon() >> speakerState = " + z);
        try {
            ServiceLocator.getEventDispatcher().getAudioRouteListener().updateSpeakerIcon(z);
        } catch (Exception e) {
            Logger2.log("com.fenmezo.audio.AudioChannelModeController", "Error:" + e.getMessage());
        }
    }

    /**
     * Returns the live stream volume for one device model or when the slider feature is off.
     * Otherwise it returns the stored slider level for the current route, with the live volume as
     * the default when nothing is stored.
     */
    public int getAppSliderVolumeLevel(AudioManager audioManager) {
        int i;
        if (this.preferences == null) {
            this.preferences = PreferenceStore.open(context, context.getPackageName() + "_preferences_new");
        }
        int streamVolume = audioManager.getStreamVolume(AudioStreamHelper.getInstance(context).getStreamType2());
        if (DeviceUtils.getDeviceModel().contains("EVOLVE")) {
            Logger2.log("com.fenmezo.audio.AudioChannelModeController", "getAppSliderVolumeLevel DEVICE_MODEL_VAIL_EVOLVE return : " + streamVolume);
            return streamVolume;
        }
        if (!FeatureFlags.appSliderVolumeEnabled) {
            return streamVolume;
        }
        // Key choice follows the current speaker state, and the key spellings must match those
        // written by updateAppSliderVolumeLevel.
        if (isSpeakerEnabled()) {
            i = this.preferences.getInt("app_speaker_volume", audioManager.getStreamVolume(AudioStreamHelper.getInstance(context).getStreamType2()));
            Logger2.log("com.fenmezo.audio.AudioChannelModeController", "getAppSliderVolumeLevel speakers : " + i);
        } else {
            i = this.preferences.getInt("app_earpeice_volume", audioManager.getStreamVolume(AudioStreamHelper.getInstance(context).getStreamType2()));
            Logger2.log("com.fenmezo.audio.AudioChannelModeController", "getAppSliderVolumeLevel earpeice : " + i);
        }
        return i;
    }

    /**
     * Falls back to 1 both when the key is absent and when opening or reading fails.
     */
    public int getBgVolumeLevel() {
        int i = 1;
        try {
            if (this.preferences == null) {
                this.preferences = PreferenceStore.open(context, context.getPackageName() + "_preferences_new");
            }
            i = this.preferences.getInt("bg_volume_level", 1);
            Logger2.log("com.fenmezo.audio.AudioChannelModeController", "getExtraSpeakerPref() >> extra getCurrentBGVolumeLevel : " + i);
        } catch (Exception e) {
            Logger2.logException("com.fenmezo.audio.AudioChannelModeController", e);
        }
        return i;
    }

    /**
     * Defaults to 3 when absent; unlike its neighbours there is no catch, so failures reach the
     * caller.
     */
    public int getDeviceVolumeLevel() {
        if (this.preferences == null) {
            this.preferences = PreferenceStore.open(context, context.getPackageName() + "_preferences_new");
        }
        return this.preferences.getInt("device_volume_level", 3);
    }

    /**
     * apply writes in the background, so the return gives no success signal; errors are only
     * logged.
     */
    public void setBgVolumeLevel(int i) {
        try {
            if (this.preferences == null) {
                this.preferences = PreferenceStore.open(context, context.getPackageName() + "_preferences_new");
            }
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.putInt("bg_volume_level", i);
            edit.apply();
        } catch (Exception e) {
            Logger2.logException("com.fenmezo.audio.AudioChannelModeController", e);
        }
    }

    /**
     * Missing key or any failure yields true, i.e. speaker on.
     */
    public boolean getExtraSpeakerState() {
        try {
            if (this.preferences == null) {
                this.preferences = PreferenceStore.open(context, context.getPackageName() + "_preferences_new");
            }
            boolean z = this.preferences.getBoolean("extraspeakerstate", true);
            Logger2.log("com.fenmezo.audio.AudioChannelModeController", "getExtraSpeakerPref() >> extra speakerstate : " + z);
            return z;
        } catch (Exception e) {
            Logger2.logException("com.fenmezo.audio.AudioChannelModeController", e);
            return true;
        }
    }

    /**
     * Same true default as the extra state; every speaker decision in this class reads through
     * here.
     */
    public boolean getSpeakerState() {
        try {
            if (this.preferences == null) {
                this.preferences = PreferenceStore.open(context, context.getPackageName() + "_preferences_new");
            }
            boolean z = this.preferences.getBoolean("speakerstate", true);
            Logger2.log("com.fenmezo.audio.AudioChannelModeController", "get speaker state " + z);
            return z;
        } catch (Exception e) {
            Logger2.logException("com.fenmezo.audio.AudioChannelModeController", e);
            return true;
        }
    }

    public boolean isSpeakerEnabled() {
        return getSpeakerState();
    }

    /**
     * Codes -1 and 2, or Bluetooth audio being off, skip the first branch; that case resets only
     * when the headset is reported disconnected. In the first branch, one device model without a
     * connected headset first forces the extra state to true, so the last fallback of the reset
     * picks speaker.
     */
    public void onAudioRouteChanged(int i) {
        if (AppSettings.getInstance().isBluetoothAudioEnabled() && i != -1 && i != 2) {
            if (Build.MODEL.contains("MSLB-MKZ") && !AppRuntime.getInstance().getBluetoothHeadsetState().equals(BluetoothState.ENUM_BLUETOOTH_HEADSET_CONNECTED)) {
                setExtraSpeakerStatePref2(true);
            }
            resetSpeakerPref2();
        } else if (AppRuntime.getInstance().getBluetoothHeadsetState().equals(BluetoothState.ENUM_BLUETOOTH_HEADSET_DISCONNECTED)) {
            resetSpeakerPref2();
        }
    }

    /**
     * Resets only when a Bluetooth headset is connected; otherwise it does nothing.
     */
    public void onBtSettingChanged2() {
        Logger2.log("com.fenmezo.audio.AudioChannelModeController", "onBtSettingChanged()");
        if (AppRuntime.getInstance().getBluetoothHeadsetState().equals(BluetoothState.ENUM_BLUETOOTH_HEADSET_CONNECTED)) {
            resetSpeakerPref2();
        }
    }

    public void onHeadsetSettingChanged() {
        resetSpeakerPref2();
    }

    public void onSpeakerSettingChanged2(boolean z) {
        Logger2.log("com.fenmezo.audio.AudioChannelModeController", "onSpeakerSettingChanged() >> Is enabled = " + z + "----");
        setSpeakerState(z);
    }

    public void reapplySpeakerPref() {
        resetSpeakerPref2();
    }

    /**
     * Branches are checked in order and the first match wins, setting both the speaker preference
     * and a route code: 2 for Bluetooth, 1 for USB or wired, 0 otherwise.
     */
    public synchronized void resetSpeakerPref2() {
        int i;
        Logger2.log("com.fenmezo.audio.AudioChannelModeController", "resetSpeakerPref()");
        // Leaves preference and route untouched for a special build whose user id contains a fixed
        // marker, with speaker off and Bluetooth enabled and connected.
        if (DeviceUtils.isSpecialBuild() && AppSettings.currentUserId.contains("APTT301526") && !getSpeakerState() && AppSettings.getInstance().isBluetoothAudioEnabled() && AppRuntime.getInstance().getBluetoothHeadsetState().equals(BluetoothState.ENUM_BLUETOOTH_HEADSET_CONNECTED)) {
            Logger2.log("com.fenmezo.audio.AudioChannelModeController", "resetSpeakerPref() not done");
            return;
        }
        // Bluetooth counts only when it is enabled, connected and preferred; a connected but not
        // preferred headset falls through to the checks below.
        if (AppSettings.getInstance().isBluetoothAudioEnabled() && AppRuntime.getInstance().getBluetoothHeadsetState().equals(BluetoothState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && AppSettings.getInstance().isBluetoothAudioPreferred()) {
            setSpeakerSettingPref2(false);
            i = 2;
        } else if (AppRuntime.getInstance().getUsbHeadsetState().equals(UsbState.ENUM_USB_HEADSET_CONNECTED)) {
            setSpeakerSettingPref2(false);
            i = 1;
        } else if (AppRuntime.getInstance().getWiredHeadsetState().equals(HeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {
            setSpeakerSettingPref2(false);
            i = 1;
        } else if (AppSettings.getInstance().silentModeApplicable() && AppSettings.getInstance().dummyFlag15() == 1 && DeviceUtils.hasEarpiece()) {
            setSpeakerSettingPref2(false);
            i = 0;
        } else if (AppSettings.getInstance().silentModeApplicable() && AppSettings.getInstance().dummyFlag15() == 0) {
            setSpeakerSettingPref2(true);
            i = 0;
        } else if (!DeviceUtils.hasEarpiece()) {
            setSpeakerSettingPref2(true);
            i = 0;
        } else if (AppRuntime.getInstance().getBluetoothHeadsetState().equals(BluetoothState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && AppSettings.getInstance().isBluetoothAudioEnabled() && AppSettings.getInstance().silentModeApplicable()) {
            i = 0;
        } else {
            // Restores the user's last choice saved by setSpeakerState, e.g. a stored extra state
            // of true turns the speaker back on.
            setSpeakerSettingPref2(getExtraSpeakerState());
            i = 0;
        }
        // No headset route picked but the runtime reports ready: report route 1
        if (i == 0 && AppRuntime.getInstance().isAgentReady()) {
            i = 1;
        }
        // The route is reported only when a listener is registered; otherwise the computed code is
        // dropped.
        if (ServiceLocator.getEventDispatcher().getAudioRouteListener() != null) {
            ServiceLocator.getEventDispatcher().getAudioRouteListener().updateAudioRoute(i);
        }
    }

    /**
     * commit is synchronous, so the icon is updated only after the write succeeds. The volume
     * refresh runs even if the commit fails, but not when the value was unchanged.
     */
    public void setSpeakerSettingPref2(boolean z) {
        try {
            if (getSpeakerState() == z) {
                return;
            }
            if (this.preferences == null) {
                this.preferences = PreferenceStore.open(context, context.getPackageName() + "_preferences_new");
            }
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.putBoolean("speakerstate", z);
            if (edit.commit()) {
                Logger2.log("com.fenmezo.audio.AudioChannelModeController", "setSpeakerSettingPref() >> Speaker state " + z + " successfully added to Shared preference");
                updateSpeakerOptionIcon(z);
            } else {
                Logger2.log("com.fenmezo.audio.AudioChannelModeController", "setSpeakerSettingPref() >> Shared preference failed to add Speaker state");
            }
            if (FeatureFlags.appSliderVolumeEnabled) {
                AudioStreamHelper.getInstance(context).refreshVolume();
            }
        } catch (Exception e) {
            Logger2.logException("com.fenmezo.audio.AudioChannelModeController", e);
        }
    }

    /**
     * Writes without comparing first; a failed commit is only logged and the caller is not told.
     */
    public final void setExtraSpeakerStatePref2(boolean z) {
        try {
            if (this.preferences == null) {
                this.preferences = PreferenceStore.open(context, context.getPackageName() + "_preferences_new");
            }
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.putBoolean("extraspeakerstate", z);
            if (edit.commit()) {
                Logger2.log("com.fenmezo.audio.AudioChannelModeController", "setExtraSpeakerStatePref() >> Extra Speaker state :" + z + " successfully added to Shared preference");
            } else {
                Logger2.log("com.fenmezo.audio.AudioChannelModeController", "setExtraSpeakerStatePref() >> Shared preference failed to add Extra Speaker state");
            }
        } catch (Exception e) {
            Logger2.logException("com.fenmezo.audio.AudioChannelModeController", e);
        }
    }

    /**
     * Does nothing when the slider feature is off; the level is stored under the key for the
     * current speaker state.
     */
    public void updateAppSliderVolumeLevel(int i) {
        try {
            if (FeatureFlags.appSliderVolumeEnabled) {
                Logger2.log("com.fenmezo.audio.AudioChannelModeController", "updateAppSliderVolumeLevel: actual volume level retrieved is => " + i);
                // A zero level is raised to 1 for stream type 0 or one device model, e.g. 0 is
                // stored as 1 so the route never saves a muted level.
                if ((AudioStreamHelper.getInstance(context).getStreamType2() == 0 || DeviceUtils.getDeviceModel().contains("R5")) && i == 0) {
                    i = 1;
                    Logger2.log("com.fenmezo.audio.AudioChannelModeController", "updateAppSliderVolumeLevel: modified volume level is=> " + 1);
                }
                if (this.preferences == null) {
                    this.preferences = PreferenceStore.open(context, context.getPackageName() + "_preferences_new");
                }
                SharedPreferences.Editor edit = this.preferences.edit();
                AudioManager audioManager = (AudioManager) context.getSystemService("audio");
                // The key depends on the speaker state at call time, so a level saved after a
                // route change is stored under the new route.
                if (isSpeakerEnabled()) {
                    edit.putInt("app_speaker_volume", i);
                    edit.apply();
                } else {
                    edit.putInt("app_earpeice_volume", i);
                    edit.apply();
                }
            }
        } catch (Exception e) {
            Logger2.logException("com.fenmezo.audio.AudioChannelModeController", e);
        }
    }
}
