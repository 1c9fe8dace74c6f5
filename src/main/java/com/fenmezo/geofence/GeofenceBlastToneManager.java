/*
 * Plays looping alert tones for geofences whose transition type is the blast fence service.
 * updateBlastToneEntryList keeps an insertion-ordered cache of those fences keyed by trigger ID.
 * processBlastTonePlay picks one fence using the priority and pause-interval config lists and
 * stores its tone type, tone ID and address in the current-tone fields. playBlastTones then raises
 * pendingPlay and starts a single PlayBlastToneThread, which loads a WAV asset, routes audio and
 * starts the shared MediaPlayer. On completion, replayBlastTone either replays at once or arms a
 * Timer whose ToneRepeatTask calls playBlastTones again, so the cycle runs until
 * stopBlastTonePlaying clears the current tone or the cache empties.
 */
package com.fenmezo.geofence;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.provider.Settings;

import com.kn.jni.KN_CALL_TYPE;
import com.kn.jni.KN_FENCE_SERVICE_E;
import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;
import com.kn.jni.KN_TONE_TYPE_E;
import com.fenmezo.AppInitMgr;
import com.fenmezo.audio.AudioChannelModeController;
import com.fenmezo.audio.Enum_BT_AUDIO_CONNECTION_STATES;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.EnumBluetoothHeadsetState;
import com.fenmezo.platform.EnumUSBHeadsetState;
import com.fenmezo.platform.EnumWiredHeadsetState;
import com.fenmezo.platform.LedDisplayLibrary;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton whose public fields are read and written by callers, by the play thread, by Timer
 * threads and by MediaPlayer listener callbacks. The play-thread start, the pendingPlay clear and
 * the player release in the error listener lock on the instance.
 */
public class GeofenceBlastToneManager {
    /**
     * Application context taken at construction; it supplies the audio service and the tone
     * assets.
     */
    public Context context;
    /**
     * Created lazily by getInstance.
     */
    public static GeofenceBlastToneManager instance;
    private static final String TAG = "com.fenmezo.geofence.GeofenceBlastToneManager";
    // boolean flag to check whether any blast tone is in progress.
    public static boolean blastTonePlaying = false;

    /**
     * playBlastTones starts a new thread only while this is null. stopBlastTonePlaying clears it
     * only when the cache is empty, so a thread that is still looping is not duplicated.
     */
    public Thread playThread;
    /**
     * Play request flag. playBlastTones sets it under the instance lock; the thread clears it
     * after start() or after a failed attempt, and polls every 50 ms while it is false.
     */
    public boolean pendingPlay = false;

    // Blast Tone cache list
    public LinkedHashMap blastToneCache = new LinkedHashMap();

    // Blast tone priority & pause interval config list
    public List blastTonePriorityConfigList = new ArrayList();
    /**
     * Parallel to blastTonePriorityConfigList: index j of the pause list is the pause, in seconds,
     * for the priority at index j, and list order is the priority order.
     */
    public List blastTonePauseIntervalConfigList = new ArrayList();

    /**
     * Type of the selected tone, or INVALID when none is selected. updateBlastToneEntryList
     * compares it with each entering fence's priority.
     */
    public KN_TONE_TYPE_E currentBlastToneType = KN_TONE_TYPE_E.KN_TONE_TYPE_INVALID;
    /**
     * Name of the selected fence, used as the tone-asset suffix. Null means no tone is selected,
     * and notification, stopping and playing all check for it.
     */
    public String currentBlastToneId = null;
    /**
     * Pause in seconds between plays of the current tone; 0 means replay immediately.
     */
    public int currentPauseInterval = 0;
    /**
     * Address of the selected fence, or "" when none. Exit and delete transitions compare against
     * it to see whether the playing fence went away.
     */
    public String currentBlastToneTriggerId = "";

    // Checks the current audio profile valid or not.
    public boolean validAudioProfile = true;

    /**
     * Fetched lazily in stopBlastTonePlaying; this is separate from the play thread's own
     * AudioManager.
     */
    public AudioManager audioManager = null;
    /**
     * Resolved when the field initializers run, that is, when the singleton is first constructed.
     */
    public PocCallAudioRoutingUtils audioRoutingUtils = PocCallAudioRoutingUtils.getInstance(APIAgent.getOrCreateInstance().getContext2());
    /**
     * Shared player: the thread creates and resets it, stopBlastTonePlaying stops it, and the
     * error listener may release it and set it to null.
     */
    public MediaPlayer blastToneMediaPlayer = null;

    /**
     * Timer for the single pending replay; setToneAlarm replaces it and cancelToneTimer discards
     * it.
     */
    public Timer toneTimer = null;
    public TimerTask toneTimerTask = null;

    /**
     * Synchronized on the class, so concurrent first calls still create just one instance.
     */
    static synchronized public GeofenceBlastToneManager getInstance() {

        if (instance == null) {
            instance = new GeofenceBlastToneManager();
        }

        return instance;
    }

    /**
     * Takes the application context from DroidApiManager.
     */
    public GeofenceBlastToneManager() {
        context = DroidApiManager.getAppContext();
    }

    /**
     * This function is to stop/cancel audio timer thread
     */
    public void cancelToneTimer() {


        // Cancels and nulls both the Timer and its task, so a scheduled replay never fires
        // afterwards. A second call finds both null and does nothing.
        Logger.logInfo(TAG, "-------------called cancelToneTimer() --------BLAST_TONE_TIMER");

        if (toneTimer != null) {
            toneTimer.cancel();
            toneTimer = null;
        }

        if (toneTimerTask != null) {
            toneTimerTask.cancel();
            toneTimerTask = null;
        }

    }

    /**
     * Only RINGER_MODE_NORMAL (2) with Do Not Disturb off makes the profile valid. Silent, vibrate
     * or DND make it false, and the play thread then waits without playing.
     */
    public void onNativeRingerModeChanged(int currentNativeRingerMode) {
        Logger.logInfo(TAG, "BlastNativeRingerMode Updated: " + currentNativeRingerMode);

        switch (currentNativeRingerMode) {
            case 2: // AudioManager.RINGER_MODE_NORMAL:
                // In normal ringer mode, an active DND still blocks the tone.
                validAudioProfile = (!isDoNotDisturbOn());
                break;

            default:
                validAudioProfile = false;
                break;
        }

        Logger.logInfo(TAG, "BlastNativeRingerMode isValidAudioProf: " + validAudioProfile);
    }


    /********************************************************************************************************************
     *   Update the Blast Tone cache list based on fence transition.
     *    1. Enter/Update   - add cache
     *    2. Exit/Delete    - remove if exits in cache
     *    3. Delete All     - remove all in cache
     **********************************************************************************************************************/
    public void updateBlastToneEntryList(EnumGeofenceTransitionState optType, ArrayList triggerIDs) {

        // Set when the transitions just applied may change which tone should play.
        boolean isRqdProcessBlastTone = false;

        try {
            Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt, "Enter updateBlastToneEntryList optType: "+ optType.name() + " TriggerIDs:" + triggerIDs);

            // Entering fences are looked up in the GeoFenceManager cache, not in the blast cache.
            GeoFenceManager gFM = GeoFenceManager.getInstance();

            switch (optType) {
                case GEOFENCE_TRANSITION_ENTER:
                case GEOFENCE_TRANSITION_UPDATE:

                    // An ID missing from the fence cache gives a null GeoFenceInfo. The resulting
                    // exception lands in the outer catch, and the remaining IDs are skipped.
                    for (int i = 0; i < triggerIDs.size(); i++) {

                        String triggerID = triggerIDs.get(i).toString();
                        GeoFenceInfo geoFenceInfo = (GeoFenceInfo) gFM.getFenceInfoCache().get(triggerID);

                        // Only fences whose transition type is the blast service are cached; other
                        // fences are ignored here.
                        if (geoFenceInfo.getTransitionType() == KN_FENCE_SERVICE_E.KN_FENCE_SERVICE_BLAST.swigValue()) {

                            Logger.logInfo(TAG, "FENCE_SERVICE_BLAST:  triggerID: " + triggerID + " ToneType: " + geoFenceInfo.getPriority() +  " ToneID:" + geoFenceInfo.getName() + " currentBlastToneType:" + currentBlastToneType + " currentBlastToneID:" + currentBlastToneId);

                            // Both branches store the fresh info. Re-putting an existing key keeps
                            // its original position in the LinkedHashMap, so an updated fence does
                            // not move to the newest end used by processBlastTonePlay.
                            if (blastToneCache.containsKey(triggerID)) {
                                Logger.logInfo(TAG, "FENCE_SERVICE_BLAST Trigger ID already exist.");
                                blastToneCache.put(triggerID, geoFenceInfo);
                            } else {
                                Logger.logInfo(TAG, "FENCE_SERVICE_BLAST Trigger ID new");
                                blastToneCache.put(triggerID, geoFenceInfo);
                            }

                            // Reselection is needed only when the fence's priority differs from
                            // the type now playing. For example, with a BLAST tone current,
                            // another fence of the same priority does not trigger it.
                            if (currentBlastToneType.swigValue() != geoFenceInfo.getPriority())
                                isRqdProcessBlastTone = true;
                        }
                    }
                    break;

                case GEOFENCE_TRANSITION_EXIT:
                case GEOFENCE_TRANSITION_DELETE:
                    for (int i = 0; i < triggerIDs.size(); i++) {
                        String triggerID = triggerIDs.get(i).toString();
                        // Read before the containsKey check; it is null for unknown IDs, but it is
                        // only dereferenced inside the branch.
                        GeoFenceInfo geoFenceInfo = (GeoFenceInfo) blastToneCache.get(triggerID);

                        if (blastToneCache.containsKey(triggerID)) {
                            Logger.logInfo(TAG, "FENCE_SERVICE_BLAST Delete Trigger ID: " + triggerID);
                            Logger.logInfo(TAG, "Fence Exit / Delete currentBlastToneTriggerID :" + currentBlastToneTriggerId +  ", geoFenceInfo.getTriggerID() : " + geoFenceInfo.getAddress());
                            // processBlastTonePlay stores the fence address as the current trigger
                            // ID, so removing the fence that owns the playing tone forces a
                            // reselection.
                            if (currentBlastToneTriggerId.equalsIgnoreCase(geoFenceInfo.getAddress())) {
                                Logger.logInfo(TAG, "Setting isRqdProcessBlastTone as true");
                                isRqdProcessBlastTone = true;
                            }

                            // Removed after the comparison because the comparison needs the cached
                            // info.
                            blastToneCache.remove(triggerID);

                        } else {
                            Logger.logInfo(TAG, "Not a KN_FENCE_SERVICE_BLAST :" + triggerID);
                        }
                    }
                    //Stop blast tone if current fence is deleted and also immediately play tone based on earlier settings.
                    break;

                // Clears every fence and stops with a UI exit notice. The tail block below then
                // sees an empty cache and calls stopBlastTonePlaying again, after the current
                // fields have already been reset.
                case GEOFENCE_TRANSITION_DELETE_ALL:
                    Logger.logInfo(TAG, "Remove all fences");
                    blastToneCache.clear();
                    Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPlt,"CALLED stopBlastTonePlaying");
                    //Stop blast tone if current fence is deleted and also
                    // Not play tone even if config is set as the user is currently in a no fence location
                    stopBlastTonePlaying(true);
                    break;

                default:
                    break;
            }

            // Decision order: reselect when config and cache are both non-empty. Otherwise stop if
            // a reselection was due and a thread exists, otherwise stop if the cache is empty.
            // Example: exiting the only cached fence empties the cache, so the first test fails,
            // and the second stops the tone.
            if (isBlastToneConfigured() && isRqdProcessBlastTone) {
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPlt, "CALLED processBlastTonePlay");
                processBlastTonePlay(false);
            } else if ((isRqdProcessBlastTone) && (playThread != null)) {
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPlt, "CALLED stopBlastTonePlaying");
                stopBlastTonePlaying(true);
            } else if (blastToneCache.size() == 0) {
                //Stop blast tone if current fence no longer exist.
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPlt,"tone cache size is 0, CALLED stopBlastTonePlaying");
                stopBlastTonePlaying(true);
            }

            Logger.logInfo(TAG, "Exit updateBlastToneEntryList");

        } catch (Exception e) {
            // Every failure is logged and swallowed, so a partial update can leave the cache
            // half-applied.
            Logger.logInfo(TAG, "updateBlastToneEntryList Exception: " + e.getMessage());
        }
    }

    /********************************************************************************************************************
     *  check if tone is a continuous tone or intermittent tone, if intermittent then replay the given tone
     **********************************************************************************************************************/
    public void replayBlastTone(String toneID, int tPauseInterval) {

        // A null ID, left by deInitializeGlobalVariables, ends the replay cycle.
        if (toneID != null) {

            try {
                //param tPauseInterval: pause interval in sec.
                //If pause interval is 0 then it is a continuous tone so play it immediately

                if (tPauseInterval == 0) {
                    Logger.logInfo(TAG, "Pause interval is zero so play tones continuously");
                    // Continuous mode: the next play is requested right after completion.
                    playBlastTones();
                } else {
                    // Clears any earlier replay before scheduling a new one.
                    cancelToneTimer();
                    setToneAlarm(tPauseInterval);
                }
            } catch (Exception e) {
                Logger.logIfTraceEnabled(TAG, "Error!", e.getMessage());
            }
        }
    }

    /**
     * Parses both string lists to Integers by the priority list's size. For example, ["3","1"]
     * with ["0","10"] ranks priority 3 first, playing continuously, then priority 1 with a 10 s
     * pause. A shorter pause list or non-numeric text throws into the catch and leaves the lists
     * partly filled.
     */
    public void updateBlastToneConfig(ArrayList blastTonePriorityConfig, ArrayList blastTonePauseIntervalConfig) {

        try {
            Logger.logInfo(TAG, "updateBlastToneConfig Enter");

            // Cleared first so entries from an older config never mix with the new one.
            blastTonePriorityConfigList.clear();
            blastTonePauseIntervalConfigList.clear();

            for (int i = 0; i < blastTonePriorityConfig.size(); i++) {
                blastTonePriorityConfigList.add(Integer.valueOf((String) blastTonePriorityConfig.get(i)));
                blastTonePauseIntervalConfigList.add(Integer.valueOf((String) blastTonePauseIntervalConfig.get(i)));
            }

            Logger.logInfo(TAG, "Updated blastTone PriorityConfigList: " + blastTonePriorityConfigList);
            Logger.logInfo(TAG, "Updated blastTone PauseIntervalConfigList: " + blastTonePauseIntervalConfigList);

            // Reselects immediately only when fences are cached; with none, the new config waits
            // for the next enter transition.
            if (blastToneCache.size() > 0) {

                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt,Logger.tagPlt,"CALLED processBlastTonePlay");
                processBlastTonePlay(false);
            }

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt,"Exit updateBlastToneConfig");

        } catch (Exception e) {
            Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagErr,Logger.tagSystemPlt,"updateBlastToneConfig Exception: " + e.getMessage());
        }

    }

    /**
     * Notifies the UI before clearing, because notifyActiveFenceToneStateToUI reads the fields
     * this method resets. It sends nothing when currentBlastToneId is already null.
     */
    public void deInitializeGlobalVariables(boolean isStopBlastTone) {

        Logger.logInfo(TAG, "Enter deInitializeGlobalVariables");

        if (isStopBlastTone) {
            notifyActiveFenceToneStateToUI(EnumGeofenceTransitionState.GEOFENCE_TRANSITION_EXIT.getCode());
        }
        currentBlastToneId = null;
        currentBlastToneType = KN_TONE_TYPE_E.KN_TONE_TYPE_INVALID;
        currentBlastToneTriggerId = "";
        currentPauseInterval = 0;
    }


    /**
     * Builds {triggerId, status, fenceToneType} from the current fields and sends it to the
     * geofence callback receiver. The LED display is updated only after app initialization. It
     * does nothing when no tone is selected.
     */
    public void notifyActiveFenceToneStateToUI(int transitionType) {

        try {
            Logger.logAlaSignalIfEnabled(Logger.tagCplt,TAG,Logger.tagPlt,"Enter notifyActiveFenceToneStateToUI state: " + transitionType +  " currentBlastToneID: " + currentBlastToneId);

            if (currentBlastToneId != null) {

                JSONObject entry = new JSONObject();

                entry.put("triggerId", currentBlastToneTriggerId);
                entry.put("status", transitionType);
                entry.put("fenceToneType", currentBlastToneType.swigValue());

                Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt,Logger.tagPltUi,"CALLED notifyActiveFenceToneStatetoUI");

                UIController.getInstance().getGeoFenceCallbackReceiver().notifyActiveFenceToneState(entry);

                if (AppInitMgr.initialized)
                {
                    LedDisplayLibrary.getInstance().updateFenceEvents(entry, 4);
                }

            }
        } catch (JSONException e) {
           Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagErr,Logger.tagSystemPlt,"Exception: " + e.getMessage());
        }
    }

    /**
     * Picks the tone to play from the cache and config, then requests playback unless a call or an
     * unchanged playing tone blocks it. A true isResumeBlastTone lets it play during an emergency
     * or broadcast call.
     */
    public void processBlastTonePlay(boolean isResumeBlastTone) {

        try {

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt, "Enter processBlastTonePlay isResumeBlastTone: " + isResumeBlastTone);

            String data = "";
            boolean isDataSet = false;
            int triggerIDIndex = 0;
            KN_TONE_TYPE_E tmpCurrentBlastToneType = KN_TONE_TYPE_E.KN_TONE_TYPE_INVALID;
            String tCurrentBlastToneId = "";

            // Needs non-empty priority config, pause config and cache.
            if (!isBlastToneConfigured()) {
                Logger.logInfo(TAG, "No need to play the blast tone!");
                return;
            }

            // Get All Trigger IDs
            ArrayList fenceCacheTrgName = new ArrayList(blastToneCache.keySet());

            // Reverse the fence list so the latest fence is on the top
            Collections.reverse(fenceCacheTrgName);

            // The outer loop walks priorities in config order and the inner loop walks fences
            // newest first, so the first match wins. Example: config [3,1] with A(1), B(3), C(3)
            // inserted in that order is reversed to C, B, A, and j=0 selects C.
            for (int j = 0; j < blastTonePriorityConfigList.size(); j++) {
                for (String triggerID : (ArrayList<String>) fenceCacheTrgName) {

                    // Converts the fence's integer priority to the tone-type enum for comparison.
                    tmpCurrentBlastToneType =  KN_TONE_TYPE_E.swigToEnum(((GeoFenceInfo)blastToneCache.get(triggerID)).getPriority());

                    //Find for a matching triggerID based on priority and set all the variables required.
                    if ((int) blastTonePriorityConfigList.get(j) == tmpCurrentBlastToneType.swigValue()) {
                        data = ((GeoFenceInfo)blastToneCache.get(triggerID)).getName();
                        tmpCurrentBlastToneType =  KN_TONE_TYPE_E.swigToEnum(((GeoFenceInfo)blastToneCache.get(triggerID)).getPriority());
                        tCurrentBlastToneId = ((GeoFenceInfo)blastToneCache.get(triggerID)).getAddress();
                        triggerIDIndex = j;
                        // The pause interval comes from the same index as the matched priority.
                        currentPauseInterval = (int) blastTonePauseIntervalConfigList.get(triggerIDIndex);
                        isDataSet = true;
                        break;
                    }
                }
                if (isDataSet)
                    break;
            }

            Logger.logInfo(TAG, "After blastToneEntryList process: triggerID: " + tCurrentBlastToneId + " toneID: " + data + " toneType: " + tmpCurrentBlastToneType);
            Logger.logInfo(TAG, "currentBlastToneType: " + currentBlastToneType + " currentBlastToneTriggerID: " + currentBlastToneTriggerId);

            // The old type is kept for the same-type check below, because the fields are
            // overwritten next.
            KN_TONE_TYPE_E previousBlastToneType = currentBlastToneType;

            // update the current blast tone type and blast tone id
            currentBlastToneType = tmpCurrentBlastToneType;
            currentBlastToneId = data;
            currentBlastToneTriggerId = tCurrentBlastToneId;

            Logger.logInfo(TAG, "Call playBlastTones");
            // The UI hears about the enter before the play decision, so it is told even when
            // playback is skipped.
            notifyActiveFenceToneStateToUI(EnumGeofenceTransitionState.GEOFENCE_TRANSITION_ENTER.getCode());

            // Playback is skipped when an emergency or broadcast call is active and this is not a
            // resume, or when a tone is playing and its type is unchanged. In the second case the
            // new tone ID is already stored, so the thread picks it up on the next replay.
            if (((isEmergencyOrBroadcastCallIngress() && !isResumeBlastTone)) || (isBlastTonePlaying() && previousBlastToneType.equals(tmpCurrentBlastToneType))) {
                Logger.logInfo(TAG,"Not proceeding to play the tone as emrg / broadcast call in progress / Current and previous tone types are same.");
            } else {
                playBlastTones();
            }

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt, "Exit processBlastTonePlay");

        } catch (Exception e) {
            Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagErr,Logger.tagSystemPlt,"processBlastTonePlay Exception: " + e.getMessage());
        }
    }

    /**
     * Reads Settings.Global "zen_mode". Values 0 and 4 count as off, and a missing setting leaves
     * 0, which means not DND.
     */
    public boolean isDoNotDisturbOn() {

        int setting = 0;
        boolean isDnd = false;

        try {
            setting = Settings.Global.getInt(DroidApiManager.getAppContext().getContentResolver(), "zen_mode");
        } catch (Settings.SettingNotFoundException e1) {
            e1.printStackTrace();
        }

        // Any other non-zero value counts as Do Not Disturb active.
        if (setting != 0 && setting != 4) {
            isDnd = true;
        }

        return isDnd;
    }

    /**
     * Schedules the replay of the blast tone after the pause interval.
     *
     * @param triggerIDPauseInterval : pause interval in seconds
     */
    public void setToneAlarm(int triggerIDPauseInterval) {

        try {

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt,"setToneAlarm() Start duration: " + triggerIDPauseInterval);

            // Cancels first so that just one replay is ever pending.
            cancelToneTimer();

            // Each alarm creates a fresh Timer, with its own background thread, on which
            // ToneRepeatTask runs.
            toneTimer = new Timer();

            toneTimerTask = new ToneRepeatTask();
            // Seconds to milliseconds, so 10 becomes 10000 ms. A negative delay makes
            // Timer.schedule throw, and that lands in the catch.
            toneTimer.schedule(toneTimerTask, triggerIDPauseInterval * 1000);
        } catch (Exception e) {
            Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagErr,Logger.tagSystemPlt,"setToneAlarm () Error!" + e.getMessage());
        }
    }

    /**
     * Stops the blast tone, optionally notifying the UI, and resets the audio routing
     */
    public void stopBlastTonePlaying(boolean isStopBlastTone) {


        try {

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt,"Entering stopBlastTonePlaying");

            // The UI exit notice uses the current fields before they are reset. It is sent even
            // when no tone is selected, with an empty trigger ID and the INVALID type.
            if (isStopBlastTone) {
                JSONObject entry = new JSONObject();

                Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt, "Enter notifyActiveFenceToneStateToUI");

                entry.put("triggerId", currentBlastToneTriggerId);
                entry.put("status", EnumGeofenceTransitionState.GEOFENCE_TRANSITION_EXIT.getCode());
                entry.put("fenceToneType", currentBlastToneType.swigValue());

                Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt,Logger.tagPltUi,"CALLED notifyActiveFenceToneStatetoUI");
                UIController.getInstance().getGeoFenceCallbackReceiver().notifyActiveFenceToneState(entry);

                if (AppInitMgr.initialized)
                {
                    LedDisplayLibrary.getInstance().updateFenceEvents(entry, 4);
                }
            }

            // Teardown runs only when a tone was selected; otherwise just the notice and the
            // thread check apply.
            if (currentBlastToneId !=null) {

                // The timer is cancelled before stopping so a scheduled replay cannot restart the
                // tone.
                cancelToneTimer();

                if (blastToneMediaPlayer != null) {
                    // Stopped but not released; the play thread calls reset() before it reuses the
                    // player.
                    blastToneMediaPlayer.stop();
                }

                // With true, deInitializeGlobalVariables sends its own exit notification, since
                // currentBlastToneId is still set at this point.
                deInitializeGlobalVariables(isStopBlastTone);

                try {
                    // Routing and audio focus are left alone when
                    // GlobalSettingsAgent.isSetModeCalled is set.
                    if (!GlobalSettingsAgent.isSetModeCalled) {
                        Logger.logInfo(TAG,"---------------Reset audio routing ------------------");

                        audioRoutingUtils.resetAudioRouting();
                        if (audioManager == null) {
                            // Created on first use and then reused.
                            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                        }
                        APIAgent.getOrCreateInstance().abandonAudioFocus(audioManager, null);

                    } else {
                        Logger.logInfo(TAG,"---------------Not Resetting audio routing as set mode is called------------------");
                    }
                } catch (Exception e) {
                    Logger.logInfo(TAG,"Exception: " + e.getMessage());
                }
            }

            // Cleared only when no fences remain; by then the thread's loop exits by itself, and
            // the next playBlastTones can start a new thread. With fences cached, the existing
            // thread keeps waiting for pendingPlay.
            if (blastToneCache.size() == 0)
                playThread = null;

            Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt, "Exit stopBlastTonePlaying");

        } catch (Exception e) {
            Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagErr,Logger.tagSystemPlt,"Exception stopBlastTonePlaying: " + e.getMessage());
        }
    }

    /**
     * True only when both config lists and the fence cache are non-empty.
     */
    public boolean isBlastToneConfigured() {

        if ((blastTonePriorityConfigList.size() == 0) || (blastTonePauseIntervalConfigList.size() == 0) || (blastToneCache.size() == 0)) {
            Logger.logInfo(TAG,"blastTonePriorityConfigList: " + blastTonePriorityConfigList.size() + " blastTonePauseIntervalConfigList: " + blastTonePauseIntervalConfigList.size() + " blastToneEntryListCache: " + blastToneCache.size());
            return false;
        }

        return true;
    }


    /**
     * True only while the shared player exists and reports that it is playing.
     */
    public final boolean isBlastTonePlaying() {

        if ((blastToneMediaPlayer != null) && blastToneMediaPlayer.isPlaying()) {
            Logger.logInfo(TAG,"mBlastToneMediaPlayer is not null and playing.");
            return true;
        }

        Logger.logInfo(TAG,"Neither mBlastToneMediaPlayer is null not playing.");
        return false;
    }

    /**
     * The supplementary type is read from the first entry of callInfoArray, falling back to
     * fallbackCallInfoArray. callType is read from callInfoArray whenever it is non-null, even if
     * the supplementary type came from the fallback. Any exception, such as an empty array or a
     * missing callType key, gives false.
     */
    public boolean isEmergencyOrBroadcastCallIngress() {

        boolean retVal = false;
        int callType = -1, suppCallType = -1;

        try {
            if (GlobalSettingsAgent.callInfoArray != null && GlobalSettingsAgent.callInfoArray.getJSONObject(0).has("suppServCallType")) {
                suppCallType = GlobalSettingsAgent.callInfoArray.getJSONObject(0).getInt("suppServCallType");

            } else if (GlobalSettingsAgent.fallbackCallInfoArray != null  && GlobalSettingsAgent.fallbackCallInfoArray.getJSONObject(0).has("suppServCallType")) {
                suppCallType = GlobalSettingsAgent.fallbackCallInfoArray.getJSONObject(0).getInt("suppServCallType");
            }

            // An emergency supplementary call counts without checking callType.
            if (suppCallType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY.swigValue()) {
                retVal = true;
            } else {
                if (GlobalSettingsAgent.callInfoArray != null) {
                    callType = GlobalSettingsAgent.callInfoArray.getJSONObject(0).getInt("callType");

                } else if (GlobalSettingsAgent.fallbackCallInfoArray != null) {
                    callType = GlobalSettingsAgent.fallbackCallInfoArray.getJSONObject(0).getInt("callType");
                }

                // Otherwise only a broadcast group call counts.
                if (callType == KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL.swigValue()) {
                    retVal = true;
                }
            }
        } catch (Exception e) {
            Logger.logInfo(TAG,"Exception:" + e.getMessage());
        }

        Logger.logInfo(TAG,"isEmergeOrBroadCastCallIngress return value is: " + retVal);

        return retVal;
    }

    /**
     * This method will be called at expiry of the tone timer and plays the blast tone again.
     */
    public void onToneTimerExpired() {

        try {
            // Runs on the Timer thread and only raises a new play request.
            playBlastTones();

        } catch (Exception e) {
            Logger.logIfTraceEnabled(TAG, "Error!", e);
        }
    }

    /**
     * Requests a play of the current tone. It returns without effect when tones are disabled or no
     * tone is selected, and it starts the worker thread only if none is registered.
     */
    public void playBlastTones() {

        Logger.logAlaSignalIfEnabled(Logger.tagCplt,TAG,Logger.tagPlt,"Entering playBlastTones:  currentBlastToneTriggerID: " + currentBlastToneTriggerId + " Tone Id:" + currentBlastToneId + " Tone Type: " + currentBlastToneType +
                " blastToneEntryListCache size: " + blastToneCache.size());

        try {
            // A global switch disables every blast tone.
            if (PoCMacro.disableBlastTones) {
                return;
            }
            // Shares the instance lock with the thread's pendingPlay clear and the error
            // listener's release.
            synchronized (this) {

                if (currentBlastToneId != null) {
                    // Set even when the thread already exists; the running thread sees it within
                    // about 50 ms.
                    pendingPlay = true;
                    if (playThread == null) {
                        playThread = new PlayBlastToneThread();
                        Logger.logInfo(TAG,"Entering playBlastTones. Starting thread:");
                        playThread.start();
                    }
                }
            }

        } catch (Exception e) {
            Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagErr,Logger.tagSystemPlt,"Exception in PlayBlastToneThread: " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Thread that plays the current blast tone whenever a play is pending.
     */
    public class PlayBlastToneThread extends Thread {

        /**
         * Chosen on each play; it can be overridden while a GSM call rings.
         */
        public int streamType;
        /**
         * The thread's own AudioManager, used for the focus request and in releaseResources.
         */
        public AudioManager audioManager = null;
        /**
         * Descriptor of the asset currently loaded; it is closed after start or on failure.
         */
        public AssetFileDescriptor toneFileDescriptor = null;

        /**
         * Closes the tone descriptor, then resets routing and abandons focus unless set mode was
         * called. In this class it is called from the error listener.
         */
        public final void releaseResources() {

            Logger.logInfo(TAG, "-----releaseResources-----");

            try {
                if (toneFileDescriptor != null) {
                    toneFileDescriptor.close();
                    toneFileDescriptor = null;
                }
            } catch (Exception e) {
                Logger.logInfo(TAG,"Exception:" + e.getMessage());
            }
            // The same set-mode guard as in stopBlastTonePlaying.
            if (!(GlobalSettingsAgent.isSetModeCalled)) {
                Logger.logInfo(TAG, "---------------Reset audio routing ------------------");

                audioRoutingUtils.resetAudioRouting();
                APIAgent.getOrCreateInstance().abandonAudioFocus(audioManager, null);
            } else {
                Logger.logInfo(TAG, "---------------Not Resetting audio routing as set mode is called------------------");
            }
        }

        /**
         * Listeners belong to a specific MediaPlayer, so every place that creates a player calls
         * this again.
         */
        public final void setupMediaPlayerListeners() {

            blastToneMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    Logger.logAlaSignalIfEnabled(Logger.tagCplt,TAG,Logger.tagSystemPlt, "PlayBlastToneThread: onCompletion");
                    // Completion closes the descriptor but keeps routing and focus. It then
                    // schedules the next play from the current fields, so a stop that cleared
                    // currentBlastToneId ends the cycle.
                    blastTonePlaying = false;

                    Logger.logAlaSignalIfEnabled(Logger.tagCplt,TAG,Logger.tagPltSystem,"PlayBlastToneThread: onCompletion Called releaseResources()" );

                    try {
                        if (toneFileDescriptor != null) {
                            toneFileDescriptor.close();
                            toneFileDescriptor = null;
                        }
                    } catch (Exception e) {
                        Logger.logInfo(TAG,"Exception:" + e.getMessage());
                    }

                    // A zero pause replays immediately; otherwise a Timer fires after the pause.
                    replayBlastTone(currentBlastToneId, currentPauseInterval);
                }
            });

            blastToneMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagErr,Logger.tagSystemPlt,"PlayBlastToneThread: setOnErrorListener");

                    // These branches only choose the log text.
                    if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                        Logger.logInfo(TAG,"-----Error: MEDIA_ERROR_TIMED_OUT-----");
                    } else if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                        Logger.logInfo(TAG,"-----Error: MEDIA_ERROR_SERVER_DIED-----");
                    } else {
                        Logger.logInfo(TAG,"-----mMediaPlayer.setOnErrorListener-----" + what);
                    }

                    blastTonePlaying = false;
                    Logger.logAlaSignalIfEnabled(Logger.tagCplt,TAG,Logger.tagPltSystem,"PlayBlastToneThread: setOnErrorListener Called releaseResources()" );

                    // Unlike completion, an error also resets routing and audio focus.
                    releaseResources();

                    if (blastToneMediaPlayer != null) {

                        // Released and nulled under the instance lock; the play loop builds a new
                        // player on the next request.
                        synchronized (GeofenceBlastToneManager.this) {

                            blastToneMediaPlayer.release();
                            blastToneMediaPlayer = null;
                        }
                    }

                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener and no replay is scheduled.
                    return true;
                }
            });

        }

        @Override
        public void run() {

            Logger.logAlaSignalIfEnabled(Logger.tagCplt,TAG,Logger.tagPlt,"Entering PlayBlastToneThread");

            //Get audioManager instance
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            // The first player is created when the thread starts.
            blastToneMediaPlayer = new MediaPlayer();

            setupMediaPlayerListeners();

            // The thread lives only while fences are cached, and it falls through to cleanup once
            // the cache is emptied.
            while (blastToneCache.size() != 0) {

                 // Idle polling: it sleeps 50 ms per pass until a play is requested.
                 if (!pendingPlay) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        Logger.logAlaSignalIfEnabled(Logger.tagCplt,TAG,Logger.tagSystemPlt,"PlayBlastToneThread: Thread got interrupted" + e.getMessage());
                        e.printStackTrace();
                    }
                }
                else
                {
                    try {

                        // While the profile is invalid, pendingPlay stays set, so the tone starts
                        // once the ringer mode becomes normal again.
                        if (!validAudioProfile) {
                            Thread.sleep(50);
                            continue;
                        }

                        // The error listener may have released and nulled the player.
                        if (blastToneMediaPlayer == null) {
                            blastToneMediaPlayer = new MediaPlayer();
                            setupMediaPlayerListeners();
                        }

                        Logger.logInfo(TAG,"---Playing Tone PlayBlastToneThread-------" + currentBlastToneId);

                        // The default stream comes from device configuration.
                        streamType = DeviceSpecificConfiguration.getToneStreamType(1L);
                        if (blastToneMediaPlayer != null) {

                            Logger.logAlaSignalIfEnabled(Logger.tagCplt,TAG,Logger.tagPltSystem,"PlayBlastToneThread: Start Configure mBlastToneMediaPlayer" );

                            // Returns the player to idle so setDataSource is allowed again after
                            // an earlier play or stop.
                            blastToneMediaPlayer.reset();

                            // Raised before loading; completion, error and the catch below clear
                            // it.
                            blastTonePlaying = true;

                            try {

                                // The asset path follows type and ID. For example, EVAC with ID
                                // "7" opens blast_tones/evacuation/evac_7.wav.
                                if (currentBlastToneType.equals(KN_TONE_TYPE_E.KN_TONE_TYPE_EMERGENCY)) {
                                    toneFileDescriptor = context.getAssets().openFd("blast_tones/emergency/emr_" + currentBlastToneId + ".wav");
                                }
                                else if (currentBlastToneType.equals(KN_TONE_TYPE_E.KN_TONE_TYPE_EVAC))
                                {
                                    toneFileDescriptor = context.getAssets().openFd("blast_tones/evacuation/evac_" + currentBlastToneId + ".wav");
                                }
                                else if (currentBlastToneType.equals(KN_TONE_TYPE_E.KN_TONE_TYPE_BLAST))
                                {
                                    toneFileDescriptor = context.getAssets().openFd("blast_tones/blast/blast_" + currentBlastToneId + ".wav");
                                }

                            } catch (Exception e) {

                                // If the ID's asset cannot be opened, tone "1" of the same type is
                                // used. If that also fails, the exception reaches the outer catch.
                                Logger.logInfo(TAG,"Tone file is missing on assets: currentBlastToneID: " + currentBlastToneId + " currentBlastToneID: " + currentBlastToneType);

                                if (currentBlastToneType.equals(KN_TONE_TYPE_E.KN_TONE_TYPE_EMERGENCY)) {
                                    toneFileDescriptor = context.getAssets().openFd("blast_tones/emergency/emr_" + "1" + ".wav");
                                }
                                else if (currentBlastToneType.equals(KN_TONE_TYPE_E.KN_TONE_TYPE_EVAC))
                                {
                                    toneFileDescriptor = context.getAssets().openFd("blast_tones/evacuation/evac_" + "1" + ".wav");
                                }
                                else if (currentBlastToneType.equals(KN_TONE_TYPE_E.KN_TONE_TYPE_BLAST))
                                {
                                    toneFileDescriptor = context.getAssets().openFd("blast_tones/blast/blast_" + "1" + ".wav");
                                }

                                Logger.logInfo(TAG,"Exception: " + e.getMessage());
                            }


                            // Other tone types open no file here.
                            if (toneFileDescriptor != null) {
                                long offset = toneFileDescriptor.getStartOffset();
                                long length = toneFileDescriptor.getLength();

                                if (toneFileDescriptor != null) {
                                    // Offset and length limit playback to the asset's region
                                    // inside the packaged file.
                                    blastToneMediaPlayer.setDataSource(toneFileDescriptor.getFileDescriptor(), offset, length);
                                }

                                EnumBluetoothHeadsetState bluetoothHeadsetState = DroidApiManager.getInstance().getBluetoothHeadsetState();
                                EnumWiredHeadsetState mWiredheadsetState = DroidApiManager.getInstance().getWiredHeadsetState();
                                EnumUSBHeadsetState usbHeadsetState = DroidApiManager.getInstance().getUsbHeadsetState();

                                // Use the notification stream while a GSM call is ringing
                                if (POCMisc.getInstance().isGsmCallRinging()) {
                                    Logger.logInfo(TAG,"GSM cal is in ringing state: set stream type STREAM_NOTIFICATION");
                                    // A ringing GSM call switches playback to the notification
                                    // stream, whatever the configured stream is.
                                    streamType = AudioManager.STREAM_NOTIFICATION;
                                }

                                Logger.logAlaSignalIfEnabled(Logger.tagCplt,TAG,Logger.tagPltSystem,"PlayBlastToneThread: lStreamType: " + streamType);
                                // The chosen legacy stream is mapped onto the player's audio
                                // attributes.
                                blastToneMediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
                                // The focus result is only logged; playback goes ahead whatever it
                                // returns.
                                int result = audioManager.requestAudioFocus(new AudioFocusRequest.Builder(AudioManager.STREAM_MUSIC).build());
                                Logger.logAlaSignalIfEnabled(Logger.tagCplt,TAG,Logger.tagSystemPlt,"PlayBlastToneThread: Audio Focus request result "+result);

                                Logger.logInfo(TAG, "APIAgent isBluetoothScoOn() =" + audioRoutingUtils.isBluetoothScoStateOn());
                                Logger.logInfo(TAG, "Blast speaker state before rout: " + audioRoutingUtils.isSpeakerPhoneStateOn());

                                // Routing order: speaker mode first, then prioritized Bluetooth
                                // (connected and enabled), USB, wired, non-prioritized Bluetooth,
                                // and finally the speaker.
                                if (AudioChannelModeController.getInstance().isSpeakerOn()) {
                                    audioRoutingUtils.routeAlertAudioToSpeaker(true);
                                }
                                else if (DeviceSpecificConfiguration.isBtRoutingPrioritized()
                                        && bluetoothHeadsetState.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
                                        && GlobalSettingsAgent.getInstance().isBluetoothAudioEnabled()) {
                                    if (!audioRoutingUtils.isBluetoothScoStateOn()) {
                                        audioRoutingUtils.routeAlertAudioToBtHeadset();
                                        // Check that we have routed the BT audio channel before
                                        // playing audio. Specially for alerts.
                                        if (AudioChannelModeController.getInstance().getBTAudioConnectionState() !=
                                                Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_CONNECTED) {
                                            // Blocks the play thread, with no timeout, until the
                                            // Bluetooth audio latch opens. An interrupt goes to
                                            // the catch below.
                                            audioRoutingUtils.getBtAudioConnectedLatch().await();
                                        }
                                    }
                                } else if (usbHeadsetState.equals(EnumUSBHeadsetState.ENUM_USB_HEADSET_CONNECTED)) {
                                    Logger.logInfo(TAG,"Inside USB connected state");
                                    // Mode is set to normal before routing to the USB headset.
                                    audioRoutingUtils.setMode(AudioManager.MODE_NORMAL);
                                    audioRoutingUtils.routeAlertAudioToUsbHeadset();
                                } else if (mWiredheadsetState.equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {
                                    audioRoutingUtils.routeAlertAudioToWiredHeadset();
                                } else if (bluetoothHeadsetState.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && GlobalSettingsAgent.getInstance().isBluetoothAudioEnabled()) {
                                    if (!audioRoutingUtils.isBluetoothScoStateOn()) {
                                        audioRoutingUtils.routeAlertAudioToBtHeadset();
                                        if (AudioChannelModeController.getInstance().getBTAudioConnectionState() != Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_CONNECTED) {
                                            audioRoutingUtils.getBtAudioConnectedLatch().await();
                                        }
                                    }
                                } else {
                                    Logger.logInfo(TAG,"Final else block ->routeAlertAudioToSpeaker");
                                    // Passes false when set mode was called, speaker routing is
                                    // blocked or a video call is active.
                                    audioRoutingUtils.routeAlertAudioToSpeaker(!(GlobalSettingsAgent.isSetModeCalled || GlobalSettingsAgent.isSpeakerRoutingBlocked || POCMisc.getInstance().isVideoCallActive()));
                                }

                                float toneVolumeLevel = GlobalSettingsAgent.getInstance().getToneVolumeLevel();
                                Logger.logAlaSignalIfEnabled(Logger.tagCplt,TAG,Logger.tagSystemPlt,"PlayBlastToneThread: mBlastToneMediaPlayer Called setVolume toneVolumeLevel From FW: " + toneVolumeLevel);

                                // A zero framework volume is replaced with full volume so the tone
                                // is never silent. For example, 0.0 becomes 1.0, while 0.4 stays
                                // 0.4.
                                if (toneVolumeLevel == 0 || toneVolumeLevel == 0.0f)
                                    toneVolumeLevel = 1.0f;

                                Logger.logAlaSignalIfEnabled(Logger.tagCplt,TAG,Logger.tagPltSystem,"PlayBlastToneThread: Called mBlastToneMediaPlayer.setVolume() toneVolumeLevel: " + toneVolumeLevel );

                                blastToneMediaPlayer.setVolume(toneVolumeLevel, toneVolumeLevel);

                                Logger.logAlaSignalIfEnabled(Logger.tagCplt,TAG,Logger.tagPltSystem,"PlayBlastToneThread: Called mBlastToneMediaPlayer.prepare()");
                                // Synchronous prepare; it must succeed before start().
                                blastToneMediaPlayer.prepare();
                                Logger.logAlaSignalIfEnabled(Logger.tagCplt,TAG,Logger.tagPltSystem,"PlayBlastToneThread: Called mBlastToneMediaPlayer.start()");
                                blastToneMediaPlayer.start();

                                synchronized(GeofenceBlastToneManager.this) {
                                    // Cleared only after start, under the lock playBlastTones
                                    // uses, so the loop goes back to idle polling.
                                    pendingPlay = false;
                                }

                                Logger.logInfo(TAG,"Tone Length is: " + blastToneMediaPlayer.getDuration());

                                if (toneFileDescriptor != null) {
                                    toneFileDescriptor.close();
                                }

                            }

                        }
                    } catch (Exception e) {
                        // A failed attempt drops the request, closes the descriptor and replaces
                        // the player. deInitializeGlobalVariables(true) then notifies exit and
                        // clears the current tone, so nothing replays until processBlastTonePlay
                        // selects again.
                        Logger.logInfo(TAG,"Exception PlayInCallTonethread: " + e.getMessage());
                        pendingPlay = false;
                        blastTonePlaying = false;

                        try {
                            if (toneFileDescriptor != null) {
                                toneFileDescriptor.close();
                                toneFileDescriptor = null;
                            }
                        } catch (Exception closeException) {
                            Logger.logInfo(TAG,"Exception:" + closeException.getMessage());
                        }

                        if (blastToneMediaPlayer != null) {
                            blastToneMediaPlayer.release();
                        }
                        blastToneMediaPlayer = null;
                        // A fresh player is ready for the next request, and its listeners are
                        // installed below.
                        blastToneMediaPlayer = new MediaPlayer();
                        setupMediaPlayerListeners();
                        deInitializeGlobalVariables(true);
                        e.printStackTrace();
                    }
                }
            }

             // Reached once the cache is empty. The player is released and the UI is told
             // the tone ended.
             if (blastToneMediaPlayer != null) {
                 // Once the cache is empty, the player is released and not recreated.
                 blastToneMediaPlayer.release();
             }
             blastToneMediaPlayer = null;
             // Sends the exit notice if a tone was still selected, then clears the current tone.
             deInitializeGlobalVariables(true);
        }
    }



    /**
     * Timer task that plays the blast tone again once the pause interval has elapsed
     */
    public class ToneRepeatTask extends TimerTask {

        /**
         * Runs on the Timer's background thread after the pause interval.
         */
        @Override
        public void run() {
            Logger.logInfo(TAG, "-------------onToneTimerExpired BLAST_TONE_TIMER------------");
            // Hands off to playBlastTones, which signals the long-lived play thread rather than
            // playing here.
            onToneTimerExpired();
        }
    }

}
