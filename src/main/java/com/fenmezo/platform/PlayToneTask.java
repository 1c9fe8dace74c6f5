/*
 * Plays one short tone on a worker thread. The numeric tone id picks the audio source: a bundled
 * asset, an entry from the settings' alert-tone list, or, with native tone support, a device
 * ringtone URI. The task then sets up the static tone MediaPlayer held by APIAgent, asks for audio
 * focus and routes output to the speaker or to a Bluetooth, USB or wired headset from snapshots of
 * headset state and global flags. It pushes its id onto the agent's listener list at start and
 * removes that list's last entry after start() or on failure. The error and completion listeners
 * it installs re-route audio after playback. On any exception it clears APIAgent's shared flags
 * and usually swaps in a fresh player.
 */
package com.fenmezo.platform;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import com.fenmezo.api.EnumSettingsType;
import com.fenmezo.audio.AudioChannelModeController;
import com.fenmezo.audio.Enum_BT_AUDIO_CONNECTION_STATES;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;

import java.util.Map;

import org.json.JSONObject;

/**
 * Plays the tone identified by its tone id through the shared tone media player,
 * routing the audio to the currently connected output device.
 */
class PlayToneTask implements Runnable {
    /**
     * The tag uses the agent's class name, so this task's log lines sit among the agent's own
     * entries.
     */
    private static final String TAG = "com.fenmezo.platform.APIAgent";

    /**
     * Supplies the context, listener list, ringtone-title map and audioRouting used below. The
     * shared player and flags are reached through static APIAgent members instead.
     */
    public final APIAgent apiAgent;
    /**
     * Chooses the asset and the stream type. It also decides the focus type, whether Bluetooth
     * waits are skipped, the speaker rules under restricted routing, and whether the microphone is
     * muted.
     */
    public final long toneId;
    /**
     * Holds the descriptor of the opened asset. It is closed after start() or in the exception
     * handler; each checks for null first.
     */
    public AssetFileDescriptor toneFile;
    /**
     * Set only when a setting string holds at least three ';' fields and the first is "99". For
     * "99;Chime;U", toneUri is parsed from U and toneFilter becomes "Chime".
     */
    public Uri toneUri;
    public String toneFilter;
    /**
     * Keeps the split of the most recent alert-setting string that was read; the "99" check and
     * the URI/filter fields come from it.
     */
    public String[] toneSettingParts;
    /**
     * Only stores the agent and the id. All file, player and routing work waits for run(), so
     * building a task has no side effects.
     */
    public PlayToneTask(APIAgent agent, long toneId) {
        this.apiAgent = agent;
        this.toneId = toneId;
        toneFile = null;
    }

    @Override
    public void run() {
        // One outer try wraps every step. Any failure, such as a missing asset, a bad setting
        // index or a player state error, ends in the reset logic at the bottom instead of escaping
        // the thread.
        try {
            Logger.logInfo(TAG, "---Playing Tone PlayTonetask-------" + toneId);
            // The id is added here. The last list entry is removed either after start() or in the
            // catch, so each run both adds and removes one entry when it reaches either point.
            if (null != APIAgent.getListeners(apiAgent)) {
                APIAgent.getListeners(apiAgent).add(toneId);
            }

            // APIAgent.enabled is logged as the GCM-tone-in-progress flag. This task sets it only
            // to false, in the exception path.
            Logger.logInfo(TAG, "playToneTask thread isGCMTonePlayInprogress : " + APIAgent.enabled);
            Logger.logInfo(TAG, "playToneTask. ThreadID:" + Thread.currentThread().getId());
            int lStreamType;
            AudioManager am = (AudioManager) APIAgent.getContext(apiAgent).getSystemService(Context.AUDIO_SERVICE);
            // The ringer mode is read once and reused later. The default-routing branches compare
            // it with RINGER_MODE_NORMAL. The completion listener tests 1 (RINGER_MODE_VIBRATE)
            // and 2 (RINGER_MODE_NORMAL), so a mode change during playback is not seen.
            int lRingtone = am.getRingerMode();
            // The stream type comes from the device configuration per tone id. It is applied as
            // the legacy stream type on the player's audio attributes before prepare().
            lStreamType = DeviceSpecificConfiguration.getToneStreamType(toneId);
            Logger.logInfo(TAG, "----- lStreamType -----" + lStreamType);
            // The player is a static shared by every tone task. It is created on first use and
            // then reused.
            if (null == APIAgent.getToneMediaPlayer()) {
                APIAgent.setToneMediaPlayer(new MediaPlayer());
            }
            if (null != APIAgent.getToneMediaPlayer()) {
                // reset() returns the player to the idle state. setDataSource is only allowed
                // there, and an earlier tone may have left the player prepared, started or
                // completed.
                APIAgent.getToneMediaPlayer().reset();
                // Maps fixed ids to bundled assets. Some files are shared: 3 and 37 both open
                // error.wav, 4 and 8 CallSuspend.wav, 67 and 68 ReGroup-UnGroup.wav, and 52 and
                // floor id 9 FloorAcquired.wav. openFd throws IOException for a missing name,
                // which the outer catch handles.
                if (3 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("error.wav");
                } else if (2 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("success.wav");
                } else if (85 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("Network_Down.wav");
                } else if (86 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("Network_Up.wav");
                } else if (4 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("CallSuspend.wav");
                } else if (6 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("first.wav");
                } else if (7 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("mid.wav");
                } else if (35 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("mid_channel.wav");
                } else if (36 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("last_channel.wav");
                } else if (34 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("first_channel.wav");
                } else if (23 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("BTLE_Connected.wav");
                } else if (24 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("BTLE_Disconnected.wav");
                } else if (38 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("emrgAlert.wav");
                } else if (70 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("Emergency_Alert_Cancel.wav");
                } else if (66 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("emrgAlertShort.wav");
                } else if (8 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("CallSuspend.wav");
                } else if (53 == toneId) {
                    // Ids 53 and 22 choose between two assets by comparing the running package
                    // name with one fixed value. Any other package gets the Network_Up /
                    // Network_Down files.
                    String packageName = apiAgent.getContext2().getPackageName();
                    if (packageName.equals("com.blink.ptt")) {
                        toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("last.wav");
                    } else {
                        toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("Network_Up.wav");
                    }
                } else if (22 == toneId) {
                    String packageName = apiAgent.getContext2().getPackageName();
                    if (packageName.equals("com.blink.ptt")) {
                        toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("networkErrorCallFail.wav");
                    } else {
                        toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("Network_Down.wav");
                    }
                } else if (55 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("pvtCallRingTone.wav");
                } else if (57 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("phoneCallRingTone.wav");
                } else if (56 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("pvtCallDialTone.wav");
                } else if (64 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("phoneCallDialTone.wav");
                } else if (18 == toneId) {
                    // Default beep is also tone '0'
                    String lToneSelection = SettingsMgr.getInstance().getUserSelectedGcmTone(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT);
                    // With native tones enabled, a setting that contains ';' and begins with "99"
                    // names a device ringtone. The URI and filter are kept, and the selection is
                    // forced to "0" so an asset is still opened as a fallback. Otherwise the whole
                    // string must be a plain integer index: "2" opens alert_tones/ plus entry 2's
                    // alertName. Text that is not an integer throws NumberFormatException.
                    if (PoCMacro.NATIVE_TONE_SUPPORT) {
                        toneSettingParts = lToneSelection.split(";");
                        if (lToneSelection.contains(";")) {
                            if (toneSettingParts[0].equals("99")) {
                                if (toneSettingParts[0] != null) {
                                    if (toneSettingParts.length > 2 && toneSettingParts[2] != null) {
                                        toneUri = Uri.parse(toneSettingParts[2]);
                                        toneFilter = toneSettingParts[1];
                                    }
                                }
                                lToneSelection = "0";
                            }
                        }
                    }
                    // The alert-tone list is read by index, and each element must be a JSONObject
                    // with an "alertName" key. An index out of range or a missing key throws and
                    // ends in the outer catch.
                    JSONObject object = (JSONObject) GlobalSettingsAgent.getInstance().getAlertTones().get(Integer.parseInt(lToneSelection));
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("alert_tones/" + object.getString("alertName"));
                } else if (19 == toneId) {
                    // Default beep is also tone '0'
                    String lToneSelection = SettingsMgr.getInstance().getUserSelectedGcmTone(EnumSettingsType.ENUM_SETTINGS_GEOFENCE_ALERT);
                    // Same parsing as the message-alert branch above, but the selection comes from
                    // the geofence-alert setting.
                    if (PoCMacro.NATIVE_TONE_SUPPORT) {
                        toneSettingParts = lToneSelection.split(";");
                        if (lToneSelection.contains(";")) {
                            if (toneSettingParts[0].equals("99")) {
                                if (toneSettingParts[0] != null) {
                                    if (toneSettingParts.length > 2 && toneSettingParts[2] != null) {
                                        toneUri = Uri.parse(toneSettingParts[2]);
                                        toneFilter = toneSettingParts[1];
                                    }
                                }
                                lToneSelection = "0";
                            }
                        }
                    }
                    JSONObject object = (JSONObject) GlobalSettingsAgent.getInstance().getAlertTones().get(Integer.parseInt(lToneSelection));
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("alert_tones/" + object.getString("alertName"));
                } else if (21 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("vm_permit.wav");
                } else if (32 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("alert_sent.wav");
                } else if (33 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("sendAlertFailure.wav");
                } else if (37 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("error.wav");
                } else if (40 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("Video_success_tone.wav");
                } else if (41 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("IncomingVideoTone.wav");
                } else if (51 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("IncomingConfirmPullVideoTone.wav");
                } else if (52 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("FloorAcquired.wav");
                } else if (48 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("AmbientStart.wav");
                } else if (49 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("MessageSendSuccess.wav");
                } else if (50 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("MessageSendFailure.wav");
                } else if (54 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("emrgError.wav");
                } else if (67 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("ReGroup-UnGroup.wav");
                } else if (68 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("ReGroup-UnGroup.wav");
                } else if (81 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("good_key_tone.wav");
                } else if (82 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("bad_key_tone.wav");
                } else if (83 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("positive_indication_tone.wav");
                } else if (84 == toneId) {
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("negative_indication_tone.wav");
                } else if (apiAgent.isFloorTonePlay(toneId)) {
                    if (17 == toneId) {
                        toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("IncomingCall.wav");
                    } else if (39 == toneId) {
                        toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("emrgIncomingCall.wav");
                    } else if (9 == toneId) {
                        toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("FloorAcquired.wav");
                    } else if (5 == toneId) {
                        toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("floorbusy.wav");
                    } else if (16 == toneId) {
                        toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("FloorFree.wav");
                    } else if (20 == toneId) {
                        toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("IncomingCall-Pri1.wav");
                    } else if (25 == toneId) {
                        toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("endcall.wav");
                    }
                } else {
                    // Default beep is also tone '0'
                    String lToneSelection = SettingsMgr.getInstance().getAlertToneSelection();
                    if (PoCMacro.NATIVE_TONE_SUPPORT) {
                        toneSettingParts = lToneSelection.split(";");
                        if (lToneSelection.contains(";")) {
                            if (toneSettingParts[0].equals("99")) {
                                if (toneSettingParts[0] != null) {
                                    if (toneSettingParts.length > 2 && toneSettingParts[2] != null) {
                                        toneUri = Uri.parse(toneSettingParts[2]);
                                        toneFilter = toneSettingParts[1];
                                    }
                                }
                                lToneSelection = "0";
                            }
                        }
                    }
                    JSONObject object = (JSONObject) GlobalSettingsAgent.getInstance().getAlertTones().get(Integer.parseInt(lToneSelection));
                    toneFile = APIAgent.getContext(apiAgent).getAssets().openFd("alert_tones/" + object.getString("alertName"));
                    Logger.logInfo(TAG, "----- alert_tones being selected-----" + object.getString("alertName"));
                }
                long lStartOffset;
                long lDeclaredLength;
                // Starts at 0. It is set either before routing or just before setVolume, depending
                // on the device check, and a stored level of 0 becomes 1.0 (full volume).
                float toneVolumeLevel = 0;

                if (PoCMacro.NATIVE_TONE_SUPPORT) {
                    // A native ringtone is used only if some title-map key occurs inside the URI
                    // string and that entry's value contains toneFilter. With filter "Chime", a
                    // key found in U whose value is "Soft Chime" matches.
                    Map<String, String> lNativeRingToneTitleUri = apiAgent.getRingtoneTitles();
                    boolean isNativeRing = false;
                    if (null != toneUri) {
                        for (Map.Entry<String, String> entry : lNativeRingToneTitleUri.entrySet()) {
                            if (toneUri.toString().contains(entry.getKey())) {
                                if (entry.getValue().contains(toneFilter)) {
                                    isNativeRing = true;
                                    break;
                                }
                            }
                        }
                    }
                    // If setting the ringtone URI as the source throws, the catch logs it and
                    // loads the alert-tone asset chosen by the forced "0" selection instead.
                    try {
                        if (isNativeRing) {
                            APIAgent.getToneMediaPlayer().setDataSource(APIAgent.getContext(apiAgent), toneUri);
                        } else {
                            lStartOffset = toneFile.getStartOffset();
                            lDeclaredLength = toneFile.getLength();

                            if (toneFile != null) {
                                APIAgent.getToneMediaPlayer().setDataSource(toneFile.getFileDescriptor(), lStartOffset, lDeclaredLength);
                            }
                        }
                    } catch (Exception e) {
                        Logger.logInfo(TAG, e.getMessage() + "Selected Native tone has been deleted to handel that,Need to play application default Alert-1.");
                        lStartOffset = toneFile.getStartOffset();
                        lDeclaredLength = toneFile.getLength();
                        if (toneFile != null) {
                            APIAgent.getToneMediaPlayer().setDataSource(toneFile.getFileDescriptor(), lStartOffset, lDeclaredLength);
                        }
                    }
                } else {
                    lStartOffset = toneFile.getStartOffset();
                    lDeclaredLength = toneFile.getLength();

                    if (toneFile != null) {
                        APIAgent.getToneMediaPlayer().setDataSource(toneFile.getFileDescriptor(), lStartOffset, lDeclaredLength);
                    }
                }

                // Where the device check is false, the volume is read from global settings here,
                // before routing. Where it is true, the same read happens after the listeners are
                // installed.
                if (!DeviceSpecificConfiguration.isPixel3Device()) {
                    toneVolumeLevel = GlobalSettingsAgent.getInstance().getToneVolumeLevel();
                    Logger.logInfo(TAG, "----- toneVolumeLevel-----" + toneVolumeLevel);
                    if (toneVolumeLevel == 0d || toneVolumeLevel == 0.0f) {
                        toneVolumeLevel = 1.0f;
                    }
                }
                // Headset states are taken once here. The routing branches use them, and the
                // completion listener also uses the Bluetooth snapshot, so it routes by the state
                // at play time rather than at completion.
                EnumBluetoothHeadsetState lBTState = DroidApiManager.getInstance().getBluetoothHeadsetState();
                EnumWiredHeadsetState lWHState = DroidApiManager.getInstance().getWiredHeadsetState();
                EnumUSBHeadsetState lUSBState = DroidApiManager.getInstance().getUsbHeadsetState();

                // Attributes must be set before prepare() to take effect. Only the legacy stream
                // type chosen above is given.
                APIAgent.getToneMediaPlayer().setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(lStreamType).build());
                // Ids 38, 66 and 54 request exclusive transient focus. Every other id requests
                // transient focus that lets other audio duck.
                if((toneId == 38)
                        || (toneId == 66)
                        || (toneId == 54)) {
                    am.requestAudioFocus(new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE).build());
                } else {
                    am.requestAudioFocus(new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK).build());
                }

                // With the speaker on, floor tones get no routing call, only a per-id delay on one
                // device family. Other tones go to the Bluetooth headset on one model when
                // Bluetooth is enabled and connected, and to the speaker otherwise.
                if(AudioChannelModeController.getInstance().isSpeakerOn()){
                    if(apiAgent.isFloorTonePlay(toneId)){
                        if(DeviceSpecificConfiguration.isRgPttFamily()){
                            Logger.logInfo(getClass().getName(), "---playToneTask 2-------" + toneId);
                            try {
                                // The delay comes from the device configuration per tone id, and
                                // zero means no pause. An interrupt is only logged, and playback
                                // continues.
                                long srDuration = DeviceSpecificConfiguration.getSpecialToneDelay(toneId);
                                if (srDuration != 0) {
                                    Thread.sleep(srDuration);
                                }
                            } catch (InterruptedException e) {
                                Logger.logStackTrace(TAG, e);
                            }
                        }
                    }else{
                        if (DeviceSpecificConfiguration.getDeviceModel().contains("XP3900") &&
                                SettingsMgr.getInstance().isBluetoothEnabled() && lBTState.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED))
                        {
                            apiAgent.audioRouting.routeAlertAudioToBtHeadset();
                            Logger.logInfo(TAG, "DEVICE_MODEL_SONIM_XP3900 BT Routing");
                        }else{
                            apiAgent.audioRouting.routeAlertAudioToSpeaker(true);
                            Logger.logInfo(TAG, "DEVICE_MODEL_SONIM_XP3900 NOT BT Routing");
                        }
                    }

                } else {
                    // The prioritized Bluetooth route is tried first. After routing, the task
                    // waits for the Bluetooth audio link so the tone does not start before it is
                    // up. It sleeps one configured interval, sleeps again if still not connected,
                    // then blocks on the routing latch. The wait is skipped for ids 66, 38 and 70
                    // during an active PTT call, and entirely when always-BT routing is set.
                    if (DeviceSpecificConfiguration.isBtRoutingPrioritized() && lBTState.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
                            && GlobalSettingsAgent.getInstance().isBluetoothToneEnabled()) {
                        apiAgent.audioRouting.routeAlertAudioToBtHeadset();
                        if((GlobalSettingsAgent.IS_PTT_CALL_ACTIVE) && ((toneId == 66) ||(toneId == 38)||(toneId == 70)))
                        {
                            Logger.logInfo(TAG, "Short tone play in progress while PTT call is active, so avoid delay");
                        }
                        else {
                            try {
                                if (!DeviceSpecificConfiguration.isAlwaysBtRoutingRequired()) {
                                    Thread.sleep(DeviceSpecificConfiguration.getSlpDuration());
                                    if (AudioChannelModeController.getInstance().getBTAudioConnectionState() !=
                                            Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_CONNECTED) {
                                        try {
                                            Logger.logInfo(TAG, "SCO_CONNECTED not recevied in 700ms ,again waiting for 700ms");
                                            if (!DeviceSpecificConfiguration.isAlwaysBtRoutingRequired()){
                                                Thread.sleep(DeviceSpecificConfiguration.getSlpDuration());
                                            }
                                            Logger.logInfo(TAG, "Extra waiting for SCO_CONNECT Completed ");
                                        } catch (InterruptedException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                    if (AudioChannelModeController.getInstance().getBTAudioConnectionState() !=
                                            Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_CONNECTED) {
                                        // await() blocks this worker until the latch is counted
                                        // down elsewhere, without a timeout. A null latch skips
                                        // the wait.
                                        if (apiAgent.audioRouting.getBtAudioConnectedLatch() != null)
                                            apiAgent.audioRouting.getBtAudioConnectedLatch().await();
                                    }
                                }
                            } catch (Exception e) {
                                Logger.logStackTrace(TAG, e);
                            }
                        }

                    } else if (lUSBState.equals(EnumUSBHeadsetState.ENUM_USB_HEADSET_CONNECTED)) {
                        Logger.logInfo(TAG, "Inside USB connected state");
                        // USB comes next when Bluetooth is not prioritized or not usable. The
                        // fixed 100 ms pause here, and the 300 ms one for wired, both come before
                        // prepare() and start(), so playback begins after the route request.
                        apiAgent.audioRouting.setMode(0);
                        apiAgent.audioRouting.routeAlertAudioToUsbHeadset();
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            Logger.logStackTrace(TAG, e);
                        }
                    }else
                    if (lWHState.equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {
                        apiAgent.audioRouting.routeAlertAudioToWiredHeadset();
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            Logger.logStackTrace(TAG, e);
                        }
                    }else if (lBTState.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
                            && GlobalSettingsAgent.getInstance().isBluetoothToneEnabled()) {
                        apiAgent.audioRouting.routeAlertAudioToBtHeadset();
                        if((GlobalSettingsAgent.IS_PTT_CALL_ACTIVE) && ((toneId == 66) ||(toneId == 38)||(toneId == 70)))
                        {
                            Logger.logInfo(TAG, "Short tone play in progress while PTT call is active, so avoid delay");
                        }
                        else {
                            try {
                                if (!DeviceSpecificConfiguration.isAlwaysBtRoutingRequired()) {
                                    Thread.sleep(DeviceSpecificConfiguration.getSlpDuration());
                                    if (AudioChannelModeController.getInstance().getBTAudioConnectionState() !=
                                            Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_CONNECTED) {
                                        try {
                                            Logger.logInfo(TAG, "SCO_CONNECTED not recevied in 700ms ,again waiting for 700ms");
                                            Thread.sleep(DeviceSpecificConfiguration.getSlpDuration());
                                            Logger.logInfo(TAG, "Extra waiting for SCO_CONNECT Completed ");
                                        } catch (InterruptedException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                    if (AudioChannelModeController.getInstance().getBTAudioConnectionState() !=
                                            Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_CONNECTED) {
                                        if (apiAgent.audioRouting.getBtAudioConnectedLatch() != null)
                                            apiAgent.audioRouting.getBtAudioConnectedLatch().await();
                                    }
                                }
                            } catch (Exception e) {
                                Logger.logStackTrace(TAG, e);
                            }
                        }
                    }else if((POCMisc.getInstance().isAmbientCallActive()) && (lRingtone == AudioManager.RINGER_MODE_NORMAL) && !(apiAgent.isFloorTonePlay(toneId))) {
                        APIAgent.setAudioInCallSet(apiAgent, true);
                        apiAgent.audioRouting.routeAlertAudioToSpeaker(true);
                    }
                    else {

                        // The pending-routing flag is only cleared in this default branch.
                        if (GlobalSettingsAgent.pendingToneRouting ) {
                            GlobalSettingsAgent.pendingToneRouting = false;
                        }
                        // Under restricted routing, only ids 1, 38, 70, 66 and 54 are forced to
                        // the speaker, and only when it is off and the ringer is normal. Other ids
                        // keep the current route.
                        if (GlobalSettingsAgent.restrictedToneRouting) {
                            if ((toneId == 1 || toneId == 38 || toneId == 70 || toneId == 66 || toneId == 54) && !AudioChannelModeController.getInstance().isSpeakerOn()
                                    && lRingtone == AudioManager.RINGER_MODE_NORMAL) {
                                apiAgent.audioRouting.routeAlertAudioToSpeaker(true);
                            }
                        }else {
                            apiAgent.audioRouting.routeAlertAudioToSpeaker(true);
                        }
                    }
                }

                // Returning true marks the error as handled. Under MediaPlayer's contract, the
                // completion listener is then not called for this error. The speaker route is
                // restored when the speaker is on or a wired headset is plugged in.
                APIAgent.getToneMediaPlayer().setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Logger.logInfo(TAG, "onErrorListener called due to some invalid setup while calling setVolume api");
                        if(AudioChannelModeController.getInstance().isSpeakerOn() || (am.isWiredHeadsetOn())) {
                            apiAgent.audioRouting.routeAlertAudioToSpeaker(true);
                        }
                        return true;
                    }
                });

                // Runs on completion. Focus is abandoned only under one build flag. Routing is
                // then restored from the ringer mode captured at start. In vibrate mode, a wired
                // headset gets wired routing. In normal mode, a wired headset gets the speaker. On
                // Android P or later, one device family gets Bluetooth if it was connected. Silent
                // mode changes nothing.
                APIAgent.getToneMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        if (PoCMacro.STANDALONE_APIAGENT_V2)
                        {
                            am.abandonAudioFocus(null);
                        }
                        if(1 == lRingtone) {
                            if(am.isWiredHeadsetOn()){
                                apiAgent.audioRouting.routeAlertAudioToWiredHeadset();
                                Logger.logInfo(TAG, "Pixel3: Wired Headset is Connected. ");
                            }else{
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    if ((DeviceSpecificConfiguration.isPixel3Device()) &&
                                            (lBTState.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED))) {
                                        apiAgent.audioRouting.routeAlertAudioToBtHeadset();
                                    }
                                }
                            }
                        } else if(2 == lRingtone) {
                            if(am.isWiredHeadsetOn()){
                                apiAgent.audioRouting.routeAlertAudioToSpeaker(true);
                                Logger.logInfo(TAG, "Pixel3: Wired Headset is Connected. ");
                            }else{
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    if ((DeviceSpecificConfiguration.isPixel3Device()) &&
                                            (lBTState.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED))) {
                                        apiAgent.audioRouting.routeAlertAudioToBtHeadset();
                                    }
                                    // Below P, normal mode ends on the speaker. On P or later it
                                    // does so only under restricted routing, after any Bluetooth
                                    // route above.
                                    if (GlobalSettingsAgent.restrictedToneRouting) {
                                        apiAgent.audioRouting.routeAlertAudioToSpeaker(true);
                                    }
                                }else{
                                    apiAgent.audioRouting.routeAlertAudioToSpeaker(true);
                                }
                            }
                        }
                    }
                });
                // Ids 38, 9, 21, 70, 40 and 66 mute the microphone before playback unless the
                // global device flag is set. Mute is set only if not already on, and this task
                // never unmutes.
                if (38 == toneId || 9 == toneId || 21 == toneId || 70 == toneId || 40 == toneId || 66 == toneId) {
                    if (DeviceSpecificConfiguration.isPixelWithGlobalFlag()) {
                        Logger.logInfo(TAG, "----- MuteMicrophone() >> Microphone not muted -----");
                        Logger.logAlaSignalIfEnabled(Logger.tagCplt, com.fenmezo.platform.APIAgent.class.getName(), Logger.LEVEL_INFO, "----- MuteMicrophone() >> Microphone not muted -----");
                    } else {
                        if (!am.isMicrophoneMute()) {
                            am.setMicrophoneMute(true);
                            Logger.logInfo(TAG, "----- MuteMicrophone() >> Microphone muted -----");
                            Logger.logAlaSignalIfEnabled(Logger.tagCplt, com.fenmezo.platform.APIAgent.class.getName(), Logger.LEVEL_INFO, "----- MuteMicrophone() >> Microphone muted -----");
                        }
                    }
                }
                // On the devices matched by this check, the volume is read here, after routing,
                // instead of before it; 0 again becomes 1.0.
                if (DeviceSpecificConfiguration.isPixel3Device()) {
                    toneVolumeLevel = GlobalSettingsAgent.getInstance().getToneVolumeLevel();
                    Logger.logInfo(TAG, "----- toneVolumeLevel-----" + toneVolumeLevel);
                    if (toneVolumeLevel == 0d || toneVolumeLevel == 0.0f) {
                        toneVolumeLevel = 1.0f;
                    }
                }
                Logger.logInfo(TAG, "----- toneVolumeLevel after-----" + toneVolumeLevel);
                // Both channels get the same scalar from 0.0 to 1.0. It scales the stream volume
                // rather than replacing it.
                APIAgent.getToneMediaPlayer().setVolume(toneVolumeLevel, toneVolumeLevel);
                // prepare() is synchronous on this thread, so it can throw into the outer catch.
                // start() returns at once, and the tone keeps playing after run() ends.
                APIAgent.getToneMediaPlayer().prepare();
                APIAgent.getToneMediaPlayer().start();

                // The last listener entry is removed right after start(), not when the tone
                // finishes.
                if (null != APIAgent.getListeners(apiAgent) && APIAgent.getListeners(apiAgent).size() > 0) {
                    APIAgent.getListeners(apiAgent).remove(APIAgent.getListeners(apiAgent).size() - 1);
                }

                // Where the configuration asks for it, a player that is already not playing right
                // after start() is handed to the agent as its in-call player.
                if (DeviceSpecificConfiguration.isMedPlayerResetRequired()) {
                    if (!APIAgent.getToneMediaPlayer().isPlaying()) {
                        APIAgent.setInCallPlayer(apiAgent, APIAgent.getToneMediaPlayer());
                    }
                }

                Logger.logInfo(TAG, "---playToneTask thread Played Tone-------" + toneId);
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, com.fenmezo.platform.APIAgent.class.getName(), Logger.LEVEL_INFO, "Played Tone------ id = " + toneId);

                Logger.logInfo(TAG, "---Played Tone------- ThreadID: " + Thread.currentThread().getId());
                // getDuration() reports the prepared source's length in milliseconds.
                Logger.logInfo(TAG, "Tone Length is: "
                        + APIAgent.getToneMediaPlayer().getDuration());

                // The player keeps its own reference once setDataSource returns, so closing the
                // asset descriptor here does not stop playback.
                if (null != toneFile) {
                    toneFile.close();
                }
            }
        } catch (Exception ex) {
            // Clears the busy-tone, distinct-tone and GCM-in-progress flags, so later tasks do not
            // see a play in progress after a failure.
            ex.printStackTrace();
            APIAgent.busyToneEnabled = false;
            APIAgent.isDistinctTonePlayInProgress = false;

            // On the devices matched by this check, tone ids 38, 70, 66 and 54 keep the existing
            // player. Every other case swaps in a new MediaPlayer, and the next task resets and
            // reuses it.
            if (DeviceSpecificConfiguration.isE4810OrE4830() && ((toneId == 38)
                    || (toneId == 70)
                    || (toneId == 66)
                    || (toneId == 54))) {
                // Emergency tones keep the current player on these devices
            } else {
                APIAgent.setToneMediaPlayer(null);
                APIAgent.setToneMediaPlayer(new MediaPlayer());
            }
            // The descriptor may or may not have been opened before the failure, so the null check
            // and the inner try keep a close error from hiding the original one.
            if (null != toneFile) {
                try {
                    toneFile.close();
                } catch (Exception closeEx) {
                    Logger.logStackTrace(TAG, closeEx);
                }
            }
            APIAgent.enabled = false;
            // Removes the last listener entry so a failed run does not leave its id in the list; a
            // list that is empty or missing is left untouched.
            if (null != APIAgent.getListeners(apiAgent) && APIAgent.getListeners(apiAgent).size() > 0) {
                APIAgent.getListeners(apiAgent).remove(APIAgent.getListeners(apiAgent).size() - 1);
            }

            Logger.logInfo(TAG, "playToneTask thread Exception isGCMTonePlayInprogress: " + APIAgent.enabled);
        }
    }
}
