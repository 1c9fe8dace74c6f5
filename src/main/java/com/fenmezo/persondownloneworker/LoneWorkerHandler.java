/*
 * Runs the lone worker inactivity alarm and the pre-alarm siren through one shared handler held by
 * LoneWorkerHandlerHelper. resetLocalAlarm reads the configured limit and starts an
 * LWInActivityThread, which counts one-second passes in static fields and calls showPreAlarmDialog
 * when the count reaches the limit. showPreAlarmDialog then looks at emergency, floor and call
 * state and either shows the dialog through displayPreAlarmDialog or restarts a counter. The
 * static preAlarmActive flag blocks a second dialog until cancelOnPreAlarmDialog,
 * onEmergStateChanged or cancelLocalAlarm clears it. playPreAlarmTones hands playSireanTone to a
 * one-thread executor, which picks an audio route, takes transient focus and loops the tone until
 * stopSirenTone releases it.
 */
package com.fenmezo.persondownloneworker;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.provider.Settings;

import com.sylenor.apis.ICCFLoneWorkerHandlerObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumFloorStatus;
import com.sylenor.enums.EnumPersonDownDetectionEvents;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.AppInitMgr;
import com.fenmezo.audio.AudioChannelModeController;
import com.fenmezo.audio.Enum_BT_AUDIO_CONNECTION_STATES;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.EnumBluetoothHeadsetState;
import com.fenmezo.platform.EnumUSBHeadsetState;
import com.fenmezo.platform.EnumWiredHeadsetState;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver;
import com.fenmezo.ui.receivers.WiredHeadsetplugReciever;
import com.fenmezo.ui.util.AppRestartEventStateMachine;
import com.fenmezo.ui.util.EnumAppBGState;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built once, eagerly, as LoneWorkerHandlerHelper.instance; the private constructor keeps other
 * classes from creating a second handler, so the instance fields below exist in exactly one place.
 */
public class LoneWorkerHandler {
    /**
     * Inactivity limit in seconds, compared against inActivityCount, which grows by one per
     * one-second pass of LWInActivityThread; the default of 60 is replaced by noActivityAlarmTime
     * from the lone worker config whenever resetLocalAlarm starts monitoring.
     */
    public static long inactivityAlarmTime = 1 * 60; // 1 minutes
    /**
     * Current monitor thread, or null when monitoring is off; the thread's loop also ends as soon
     * as this field stops referring to it.
     */
    public LWInActivityThread inActivityThread;
    /**
     * Static and shared by every path; set by displayPreAlarmDialog and cleared by cancel,
     * emergency change and cancelLocalAlarm. While true, showPreAlarmDialog returns early, so
     * repeated expiries do not stack dialogs.
     */
    public static boolean preAlarmActive = false;
    /**
     * Event type of the last dialog shown by displayPreAlarmDialog.
     */
    public EnumPersonDownDetectionEvents detectionEvent;
    /**
     * Looping tone player; non-null from playSireanTone until stopSirenTone releases it.
     */
    public MediaPlayer sirenPlayer;
    /**
     * Focus request held while the siren plays, kept so stopSirenTone can abandon the same
     * request.
     */
    private AudioFocusRequest audioFocusRequest;
    // Total number of inActive seconds
    public static long inActivityCount = 0;
    /**
     * Filled from APIAgent by playSireanTone only when still null, then reused for later tones.
     */
    public Context context;
    public Timer alarmTimer = null;
    public TimerTask alarmTask = null;
    /**
     * Obtained in the constructor; setCallbackListener forwards observers to it.
     */
    public UIController uiController = null;
    /**
     * Stop flag read by the monitor loop; set by LWInActivityThread.cancel and cleared by
     * resetLocalAlarm just before it starts a new thread.
     */
    public boolean cancelled = false;
    /**
     * Single daemon worker for siren playback, created lazily by initExecutorService and shut down
     * and nulled by stopSirenTone(false).
     */
    public ExecutorService executorService = null;

    private LoneWorkerHandler() {
        uiController = UIController.getInstance();
    }

    public static long getInActivityCount() {
        return inActivityCount;
    }

    /**
     * Static accessor used by the inner thread to read the enclosing handler's stop flag.
     */
    public static boolean isCancelled(LoneWorkerHandler handler) {
        return handler.cancelled;
    }

    /**
     * Returns the value passed in, not the previous state of the flag.
     */
    public static boolean setCancelled(LoneWorkerHandler handler, boolean cancelled) {
        handler.cancelled = cancelled;
        return cancelled;
    }

    /**
     * Post-increment: the count before adding one is returned, e.g. 5 is returned while the field
     * becomes 6; the monitor loop therefore reads getInActivityCount afterwards to get the new
     * value.
     */
    public static long incrementInActivityCount() {
        return inActivityCount++;
    }

    /**
     * Runs playSireanTone off the caller's thread, creating the executor first if none exists yet
     * or stopSirenTone(false) has discarded it; with one worker thread, tone requests run one
     * after another in submission order.
     */
    public void playPreAlarmTones(final long toneType) {
        if (executorService == null)
            initExecutorService();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Names the pooled thread for logs; the name stays on that thread for any later
                // tasks too.
                Thread.currentThread().setName("Thread_PlayPreAlarmTones");
                Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "----executorService.execute():PlayPreAlarmTones----");
                playSireanTone(toneType);
            }
        });
    }

    /**
     * Both listeners only log; returning true from onError marks the error handled, so the player
     * does not go on to call onCompletion for it.
     */
    public final void setPlayerListeners(MediaPlayer mMediaPlayer) {
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mp) {

                Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "onCompletion()...");
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(final MediaPlayer mp, int what, int extra) {

                Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "onError()...");
                return true;
            }
        });
    }

    /**
     * The listener is stored on the UIController, not on this handler.
     */
    public void setCallbackListener(final ICCFLoneWorkerHandlerObserver.ICCFLoneWorkerHandlerCallbackListener callbackListenerObj) {

        uiController.setLoneWorkerHandlerCallbackListener(callbackListenerObj);
    }

    public final void displayPreAlarmDialog(EnumPersonDownDetectionEvents eventType) {
        JSONObject jsonObject = new JSONObject();
        try {

            CdeLifecycleManager.getInstance().setTimeoutDisabled(true);// Disabling Timewout
            // The receiver gets only the enum ordinal, the same int that cancelOnPreAlarmDialog
            // later compares as its eventType.
            jsonObject.put("detectionEvent", eventType.ordinal());
            Logger.debug("com.fenmezo.platform.LoneWorkerHandler", " displayPreAlarmDialog jsonObject " + jsonObject.toString());
            Logger.logAlaSignalIfEnabled(Logger.LOG_TYPE, Logger.LOG_MODULE, Logger.LOG_DEST,
                    "showPreAlarmDialog called for " + eventType);
            // From here until cleared, showPreAlarmDialog returns without acting.
            preAlarmActive = true;
            this.detectionEvent = eventType;
            // A background app is raised only when an activity observer exists and overlay drawing
            // is allowed; otherwise the dialog request below is still sent, just without raising
            // the app.
            if (!APIAgent.getOrCreateInstance().isPocAppOnForeground()) {
                if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                    if (Settings.canDrawOverlays(DroidApiManager.getAppContext()))
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(0);
                }
            }
            UIController.getInstance().getAlertCallbackReceiver().onShowPreAlarmDialog(jsonObject);
            // The observer is notified of a configuration change after the dialog request, when
            // one is registered.
            if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onConfigurationChanged();
            }
        } catch (JSONException e) {
            // Reached only if put fails, which happens before preAlarmActive is set, so a later
            // expiry can try again; the timeout stays disabled.
            Logger.debug("com.fenmezo.platform.LoneWorkerHandler", " displayPreAlarmDialog jsonObject exception : " + e.getMessage());
        }
    }

    /**
     * Any emergency change clears the pre-alarm flag; entering emergency stops the monitor, while
     * leaving it restarts monitoring subject to resetLocalAlarm's usual checks.
     */
    public void onEmergStateChanged(boolean emergState)
    {
        try
        {
            Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "--Entering in onEmergStateChanged()--" + emergState);

            preAlarmActive = false;

            if (emergState) {
                cancelLocalAlarm();
            } else {
                resetLocalAlarm();
            }
            return;

        } catch (Exception e) {
            Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "--Exception in onEmrgStateChanged()--" + e.getMessage());
        }
    }

    /**
     * Handles dismissal of the dialog: cancel true restarts the monitor or detection count
     * matching eventType, cancel false only logs and leaves preAlarmActive set, so later expiries
     * stay ignored.
     */
    public void cancelOnPreAlarmDialog(boolean cancel, int eventType) {
        try {
            Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "-- Entering cancelOnPreAlarmDialog-- detectionEvent " + eventType);

            // Window flags are cleared when the app is coming back from the background, or is in
            // front behind a locked keyguard; this runs regardless of cancel and of UI state.
            if (POCMisc.getInstance().getCurrentAppBgState().getValue() == EnumAppBGState.APP_STATE_BACKGROUND_TO_FOREGROUND.getValue()
                    || (POCMisc.getInstance().getCurrentAppBgState().getValue() == EnumAppBGState.APP_STATE_FOREGROUND.getValue() && KeyGaurdManager.getInstance().isKeyguardLocked())) // to
            // handle
            // keyguard
            // is
            // active
            {
                AppInitMgr.getInstance().clearWindowFlags();
            }
            // Nothing is reset or cleared while the UI state machine reports state 8.
            if (UIEventStateMachine.getInstance().getState() != 8) {
                if (cancel) {
                    preAlarmActive = false;

                    // The branches are exclusive and each needs its feature bit; an event whose
                    // feature is off, or any other ordinal, still clears preAlarmActive but
                    // restarts nothing. Example: the lone worker ordinal with FEATURE_LONE_WORKER
                    // on calls resetLocalAlarm, which sets inActivityCount back to 0.
                    if (POCMisc.getInstance().isFeatureBitEnabled(
                            KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER)
                            && eventType == EnumPersonDownDetectionEvents.ENUM_EVENT_LONE_WORKER_INACTIVITY
                                    .ordinal()) {
                        resetLocalAlarm();
                        Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "cancelOnPreAlarmDialog-- resetLocalAlarm called");
                    } else if (POCMisc.getInstance()
                            .isFeatureBitEnabled(
                                    KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN)
                            && eventType == EnumPersonDownDetectionEvents.ENUM_EVENT_PERSON_DOWN_INACTIVITY
                                    .ordinal()) {
                        Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "cancelOnPreAlarmDialog-- resetPersonDownNoMotionCount called");
                        resetPersonDownCount();
                    } else if (POCMisc.getInstance()
                            .isFeatureBitEnabled(
                                    KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN)
                            && eventType == EnumPersonDownDetectionEvents.ENUM_EVENT_ANGLE_ALERT
                                    .ordinal()) {
                        Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "cancelOnPreAlarmDialog-- resetPersonDownAngleAlertCount called");
                        // The angle alert count is reset only when the detection service exists; a
                        // null service is skipped without logging.
                        if (GlobalSettingsAgent.getInstance().getPersonDownDetectionService() != null) {
                            GlobalSettingsAgent.getInstance().getPersonDownDetectionService().resetAngleAlertCount();
                        }
                    }
                } else {
                    Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "pre alarm dialog not reset, again display after cal");
                }
            }
        } catch (Exception e) {
            Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "Exception in cancelOnPreAlarmDialog:" + e.getMessage());

        }
    }

    /**
     * Synchronized on the handler like stopSirenTone, so a stop and a start cannot interleave on
     * sirenPlayer.
     */
    public synchronized void playSireanTone(long NovoSoundValue) {
        // Any earlier siren is stopped with finalStop true, which releases only the player and its
        // audio focus.
        // Receivers, executor and routing stay in place for the new tone.
        stopSirenTone(true);
        // The context is taken from APIAgent only the first time; the asset opened first below
        // uses the app context from DroidApiManager instead.
        if (context == null) {
            context = APIAgent.getOrCreateInstance()
                    .getContext2();
        }
        PocCallAudioRoutingUtils pocAudioRoutingUtils = com.fenmezo.audio.PocCallAudioRoutingUtils
                .getInstance(context);
        // Register for bluetooth headset plug/unplug broadcasts, if not
        // already registered.
        BluetoothHeadsetStateReceiver.setObserver(pocAudioRoutingUtils);

        // Register for wired headset plug/unplug broadcasts, if not already
        // registered.
        com.fenmezo.ui.receivers.WiredHeadsetplugReciever
                .getInstance().setObserver(pocAudioRoutingUtils.wiredHeadsetObserver);

        // A new player is made on every call; the stop above has already released any previous
        // one.
        sirenPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = DroidApiManager.getAppContext().getAssets()
                    .openFd("pre_alarm_tone.wav");
            if (NovoSoundValue == 71L) {
                afd.close();
                afd = context.getAssets()
                        .openFd("pre_alarm_tone.wav");
            } else if (NovoSoundValue == 72L) {
                afd.close();
                afd = context.getAssets()
                        .openFd("pre_alarm_tone.wav");
            } else if (NovoSoundValue == 73L) {
                afd.close();
                afd = context.getAssets()
                        .openFd("pre_alarm_tone.wav");
            } else if (NovoSoundValue == 80L) {
                afd.close();
                afd = context.getAssets()
                        .openFd("pre_alarm_tone.wav");
            }

            // Offset and length are required because an asset descriptor points into the packed
            // application file; the bare descriptor alone would read from the start of that file.
            final long startOffset = afd.getStartOffset(), length = afd
                    .getLength();
            sirenPlayer.setDataSource(afd.getFileDescriptor(), startOffset,
                    length);
            // The caller's descriptor is no longer needed once setDataSource returns, so it is
            // closed here.
            afd.close();

            AudioManager audioManager = (AudioManager) DroidApiManager.getAppContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            // Ringer mode decides below whether the configured stream type is applied.
            int ringerMode = audioManager.getRingerMode();

            float toneVolumeLevel = 1.0f;

            // Stream type comes from the device configuration for this tone value.
            int lStreamType = DeviceSpecificConfiguration.getToneStreamType(NovoSoundValue);

            Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "----- lStreamType -----" + lStreamType);

            // setVolume scales output by this value between 0.0 and 1.0; a stored zero becomes 0.5
            // here.
            toneVolumeLevel = GlobalSettingsAgent.getInstance().getToneVolumeLevel();

            Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "playSireanTone() toneVolumeLevel " + toneVolumeLevel);
            if (toneVolumeLevel == 0) {
                toneVolumeLevel = 0.5f;
                Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "playSireanTone() toneVolumeLevel set from 0.0f to " + toneVolumeLevel);
            }

            // When isPixel3Device is false the level is read again and zero becomes 1.0,
            // overriding the 0.5 above; e.g. a stored 0 plays at 0.5 where isPixel3Device is true
            // and at 1.0 elsewhere, while a stored 0.3 plays at 0.3 on both.
            if (!DeviceSpecificConfiguration.isPixel3Device()) {
                toneVolumeLevel = GlobalSettingsAgent.getInstance().getToneVolumeLevel();

                Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "----- toneVolumeLevel-----" + toneVolumeLevel);
                if (toneVolumeLevel == (float) 0.0 || toneVolumeLevel == 0.0f) {
                    toneVolumeLevel = 1.0f;
                }
            }
            // In silent or vibrate mode no attributes are set, so the player keeps its default
            // attributes instead of the configured stream type.
            if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                sirenPlayer.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(lStreamType).build());
            }

            // Transient may-duck focus lets other audio keep playing at lower volume while the
            // siren sounds; the request is stored so stopSirenTone can abandon it, and playback
            // proceeds whatever the request returns.
            audioFocusRequest = new AudioFocusRequest.Builder(
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                    .build();
            audioManager.requestAudioFocus(audioFocusRequest);

            // Routing is chosen before prepare and may block this thread for the pauses inside
            // configureAudioRouting.
            configureAudioRouting();
            setPlayerListeners(sirenPlayer);
            sirenPlayer.setVolume(toneVolumeLevel, toneVolumeLevel);
            // Looping means the tone ends only through stopSirenTone; the completion listener is
            // not reached during normal playback.
            sirenPlayer.setLooping(true);
            // Synchronous prepare on the asset; it runs on the executor thread when reached
            // through playPreAlarmTones.
            sirenPlayer.prepare();
            sirenPlayer.start();
        } catch (IOException e) {
            // Only IOException is handled; after it the unstarted player stays in sirenPlayer and
            // the next stopSirenTone releases it, together with the focus request if one was made.
            Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "playSireanTone " + e.getMessage());
        }
    }

    /**
     * Entry point for timer and monitor expiries. Returns without effect during an emergency or
     * while a pre-alarm is showing, and acts only when the pending emergency code is 1; any other
     * code does nothing.
     */
    public void showPreAlarmDialog(EnumPersonDownDetectionEvents eventType) {
        try {
            int canDeclareSelfEmrg = 0;
            if (EmrgCallsManager.emrgState) {
                Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "already in Emergency state");
                return;
            }
            Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "showPreAlarmDialog called for " + eventType);

            if (preAlarmActive) {
                Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "returning from showPreAlarmDialog as pre alarm is in progress");
                return;
            }

            canDeclareSelfEmrg = EmrgCallsManager.getPendingEmrgCode();
            Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "showPreAlarmDialog canDeclareSelfEmrg : " + canDeclareSelfEmrg);
            Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "On LocalAlarmTask Expired POCMisc.getInstance().getFloorStatus() : "
                    + POCMisc.getInstance().getFloorStatus());
            // Checks run in order and the first match returns: audio recording restarts both
            // counters; floor not granted shows the dialog; floor granted with an ambient call
            // shows it; floor granted with a lone worker or person down event restarts that
            // counter; anything else is dropped.
            if (canDeclareSelfEmrg == 1) {
                // During PTX audio recording no alarm is raised; the lone worker count and the
                // person down count both start over.
                if (POCMisc.getInstance().isPtxAudioRecordingStarted()) {
                    Logger.debug("com.fenmezo.platform.LoneWorkerHandler",
                            " displayPreAlarmDialog device in GSM call or PTX Audio Recording started");
                    resetLocalAlarm();
                    resetPersonDownCount();
                    return;
                }
                if (POCMisc.getInstance().getFloorStatus() != EnumFloorStatus.ENUM_FLOOR_GRANTED) {
                    Logger.debug("com.fenmezo.platform.LoneWorkerHandler", " displayPreAlarmDialog floor is not granted, LW and PD events occured");
                    displayPreAlarmDialog(eventType);
                    return;
                }
                if (POCMisc.getInstance().getFloorStatus() == EnumFloorStatus.ENUM_FLOOR_GRANTED
                        && (POCMisc.getInstance().isRemoteAmbientCallActive() || POCMisc.getInstance().isAmbientCallActive())) {
                    Logger.debug("com.fenmezo.platform.LoneWorkerHandler",
                            " displayPreAlarmDialog floor is granted, ambient call is active and PD events occurred");
                    displayPreAlarmDialog(eventType);
                    return;
                }
                // With the floor granted and no ambient call, a lone worker expiry restarts
                // monitoring instead of showing the dialog.
                if (POCMisc.getInstance().getFloorStatus() == EnumFloorStatus.ENUM_FLOOR_GRANTED
                        && eventType == EnumPersonDownDetectionEvents.ENUM_EVENT_LONE_WORKER_INACTIVITY) {
                    Logger.debug("com.fenmezo.platform.LoneWorkerHandler", " displayPreAlarmDialog floor is granted and LW IA events occured");
                    resetLocalAlarm();
                    return;
                }
                if (POCMisc.getInstance().getFloorStatus() == EnumFloorStatus.ENUM_FLOOR_GRANTED
                        && eventType == EnumPersonDownDetectionEvents.ENUM_EVENT_PERSON_DOWN_INACTIVITY) {
                    Logger.debug("com.fenmezo.platform.LoneWorkerHandler", " displayPreAlarmDialog floor is granted and PD IA events occured");
                    resetPersonDownCount();
                    return;
                } else {
                    Logger.debug("com.fenmezo.platform.LoneWorkerHandler", " displayPreAlarmDialog else part");
                    return;
                }
            }
        } catch (Exception e) {
            // Any runtime failure in the checks is logged and swallowed, so the caller's thread
            // keeps running.
            e.printStackTrace();
            Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "Exception in showPreAlarmDialog:" + e.getMessage());
        }
    }

    /**
     * Chooses one output for the siren by priority: speaker if already on, then Bluetooth where
     * prioritized, then USB, then wired, then Bluetooth again, else speaker. Several branches
     * sleep so the route can settle before playback, which blocks the caller.
     */
    public void configureAudioRouting() {
        EnumBluetoothHeadsetState ebholderState = DroidApiManager
                .getInstance().getBluetoothHeadsetState();
        EnumWiredHeadsetState ewholderState = DroidApiManager
                .getInstance().getWiredHeadsetState();
        EnumUSBHeadsetState eusbholderState = DroidApiManager
                .getInstance().getUsbHeadsetState();
        AudioManager audioManager = (AudioManager) DroidApiManager.getAppContext()
                .getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        // A speaker already in use wins over every headset.
        if (AudioChannelModeController.getInstance().isSpeakerOn()) {
            com.fenmezo.audio.PocCallAudioRoutingUtils
                    .getInstance(DroidApiManager.getAppContext())
                    .routeAlertAudioToSpeaker(true);
            return;
        } else {
            // Bluetooth comes first only where the device configuration prioritizes it, a headset
            // is connected and Bluetooth audio is enabled in settings; otherwise USB and wired
            // headsets are tried before it.
            if (DeviceSpecificConfiguration.isBtRoutingPrioritized()
                    && ebholderState
                            .equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
                    && GlobalSettingsAgent.getInstance()
                            .isBluetoothAudioEnabled()) {
                com.fenmezo.audio.PocCallAudioRoutingUtils
                        .getInstance(DroidApiManager.getAppContext())
                        .routeAlertAudioToBtHeadset();
                try {
                    // Waits for the Bluetooth audio link; where the optimisation applies, a second
                    // wait of the same length follows if the link is still not connected, so the
                    // delay is at most two getSlpDuration periods.
                    Thread.sleep(DeviceSpecificConfiguration.getSlpDuration());
                    if (DeviceSpecificConfiguration.isBTOptimisationNeeded()
                            && AudioChannelModeController.getInstance().getBTAudioConnectionState() != Enum_BT_AUDIO_CONNECTION_STATES
                                    .ENUM_BT_AUDIO_CONNECTED) {
                        Logger.debug("com.fenmezo.platform.LoneWorkerHandler",
                                "SCO_CONNECTED not recevied in 700ms ,again waiting for 700ms");
                        Thread.sleep(DeviceSpecificConfiguration
                                .getSlpDuration());
                        Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "Extra waiting for SCO_CONNECT Completed ");
                    }
                } catch (InterruptedException ex) {
                    // An interrupt ends the wait early and is only logged; the route has already
                    // been requested, so playback goes ahead.
                    Logger.logStackTrace("com.fenmezo.platform.LoneWorkerHandler",ex);
                }
            } else if (eusbholderState
                    .equals(EnumUSBHeadsetState.ENUM_USB_HEADSET_CONNECTED)) {
                Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "Inside USB connected state");
                // USB headsets get normal audio mode before the wired route, then a 100 ms pause.
                com.fenmezo.audio.PocCallAudioRoutingUtils
                        .getInstance(DroidApiManager.getAppContext())
                        .setMode(AudioManager.MODE_NORMAL);
                com.fenmezo.audio.PocCallAudioRoutingUtils
                        .getInstance(DroidApiManager.getAppContext())
                        .routeAlertAudioToWiredHeadset();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    Logger.logStackTrace("com.fenmezo.platform.LoneWorkerHandler",ex);
                }
            } else if (ewholderState
                    .equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {

                // A wired headset gets a fixed 300 ms pause after routing, before playback.
                com.fenmezo.audio.PocCallAudioRoutingUtils
                        .getInstance(DroidApiManager.getAppContext())
                        .routeAlertAudioToWiredHeadset();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException ex) {
                    Logger.logStackTrace("com.fenmezo.platform.LoneWorkerHandler", ex);
                }
            } else if ((ebholderState
                    .equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)) && GlobalSettingsAgent.getInstance()
                    .isBluetoothAudioEnabled()) {
                // Reached when Bluetooth is connected and enabled but not prioritized and no USB
                // or wired headset is connected; waits the same way as the first Bluetooth branch.
                com.fenmezo.audio.PocCallAudioRoutingUtils
                        .getInstance(DroidApiManager.getAppContext())
                        .routeAlertAudioToBtHeadset();
                try {
                    Thread.sleep(DeviceSpecificConfiguration.getSlpDuration());
                    if (DeviceSpecificConfiguration.isBTOptimisationNeeded()
                            && AudioChannelModeController.getInstance().getBTAudioConnectionState() != Enum_BT_AUDIO_CONNECTION_STATES
                                    .ENUM_BT_AUDIO_CONNECTED) {
                        Logger.debug("com.fenmezo.platform.LoneWorkerHandler",
                                "SCO_CONNECTED not recevied in 700ms ,again waiting for 700ms");
                        Thread.sleep(DeviceSpecificConfiguration
                                .getSlpDuration());
                        Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "Extra waiting for SCO_CONNECT Completed ");
                    }
                } catch (InterruptedException ex) {
                    Logger.logStackTrace("com.fenmezo.platform.LoneWorkerHandler",ex);
                }
            } else if (POCMisc.getInstance().isAmbientCallActive()
                    && ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                com.fenmezo.audio.PocCallAudioRoutingUtils
                        .getInstance(DroidApiManager.getAppContext())
                        .routeAlertAudioToSpeaker(true);
            } else {
                // Fallback when no headset route applies, including a connected Bluetooth headset
                // with Bluetooth audio disabled in settings.
                com.fenmezo.audio.PocCallAudioRoutingUtils
                        .getInstance(DroidApiManager.getAppContext())
                        .routeAlertAudioToSpeaker(true);
            }
        }
    }

    /**
     * Overrides the static limit for every user of the class; resetLocalAlarm overwrites it again
     * from the config when it starts monitoring.
     */
    public void setInactivityAlarmTime(long mInactivityAlarmTime) {
        LoneWorkerHandler.inactivityAlarmTime = mInactivityAlarmTime;
    }

    /**
     * finalStop true releases only the player and audio focus; false also shuts the executor,
     * detaches the headset observers and restores audio routing. With no player and no focus
     * request the first two steps do nothing.
     */
    public synchronized void stopSirenTone(boolean finalStop) {
        Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "stopSireanTone() called " + sirenPlayer);
        // The player is stopped if it is playing, and any existing player is released.
        if (sirenPlayer != null) {
            if (sirenPlayer.isPlaying())
                sirenPlayer.stop();
            // reset before release returns the player to idle; the field is then nulled so
            // isSirenPlaying reports false.
            sirenPlayer.reset();
            sirenPlayer.release();
            sirenPlayer = null;
        }
        if (audioFocusRequest != null) {
            ((AudioManager) DroidApiManager.getAppContext().getSystemService(Context.AUDIO_SERVICE))
                    .abandonAudioFocusRequest(audioFocusRequest);
            audioFocusRequest = null;
        }
        if (!finalStop) {
            if (executorService != null) {
                // shutdown still lets an already queued tone task run; the field is nulled so the
                // next playPreAlarmTones builds a new executor.
                executorService.shutdown();
                executorService = null;
            }
            BluetoothHeadsetStateReceiver.clearObserver();
            WiredHeadsetplugReciever.getInstance().clearObserver();
            PocCallAudioRoutingUtils pocAudioRoutingUtils = PocCallAudioRoutingUtils
                    .getInstance(APIAgent.getOrCreateInstance()
                            .getContext2());
            // Routing is reset only when no group, private or video call is active; otherwise
            // updateAudioRouting is used instead.
            if (!GlobalSettingsAgent.getInstance().groupCallActive && !GlobalSettingsAgent.getInstance().privateCallActive && !POCMisc.getInstance().isVideoCallActive()) {
                Logger.debug("com.fenmezo.platform.LoneWorkerHandler",
                        "stopSirenTone :: Reroute audio if none of the call is active.");
                pocAudioRoutingUtils.resetAudioRouting();
            } else {
                Logger.debug("com.fenmezo.platform.LoneWorkerHandler",
                        "stopSirenTone :: Reroute audio if PTT call is active.");
                pocAudioRoutingUtils.updateAudioRouting();
            }
        }
    }

    /**
     * Stops monitoring: cancel sets the shared flag and nulling the field also fails the loop's
     * identity check, so the thread exits after its current sleep. The count and pre-alarm flag
     * are cleared too.
     */
    public void cancelLocalAlarm() {
        try {
            if (inActivityThread != null) {
                inActivityThread.cancel();
                inActivityThread = null;
            }

            inActivityCount = 0;
            preAlarmActive = false;
            Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "---Exiting cancelLocalAlarm---");
        } catch (Exception e) {
            Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "Exception in cancelLocalAlarm :" + e.getMessage());
        }
    }

    /**
     * True while the inactivity monitor runs, from resetLocalAlarm until cancelLocalAlarm.
     */
    public boolean isLoneWorkerActive() {
        return inActivityThread != null;
    }

    public long getInactivityAlarmTime() {
        return inactivityAlarmTime;
    }

    /**
     * One worker thread, marked daemon so a pending tone does not keep the process from exiting.
     */
    public void initExecutorService() {

        executorService = Executors.newFixedThreadPool(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = Executors.defaultThreadFactory().newThread(r);
                t.setDaemon(true);
                return t;
            }
        });
    }

    /**
     * False when no player exists, as before the first tone or after stopSirenTone.
     */
    public boolean isSirenPlaying() {
        if (sirenPlayer != null)
            return sirenPlayer.isPlaying();
        return false;
    }

    /**
     * Restarts monitoring from zero. Does nothing in restart state 37 outside UI state 2, when
     * deactivated, during an emergency, when lone worker mode is off, or when the pending
     * emergency code is not 1.
     */
    public void resetLocalAlarm() {
        try {
            if ((AppRestartEventStateMachine.getInstance().getState() == 37 && UIEventStateMachine.getInstance().getState() != 2)
                    || GlobalSettingsAgent.getInstance().isDeactivated()) {
                Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "App is not logged in or deactivated.");
            } else if (EmrgCallsManager.emrgState) {
                Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "Already in emergency state");
            } else if (!SettingsMgr.getInstance().isLoanWorkerMode()) {
                Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "LoanWorkerMode is disabled");
            } else {
                Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "resetLocalAlarm called");
                try {

                    int canDeclareSelfEmrg = EmrgCallsManager.getPendingEmrgCode();
                    Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "resetLocalAlarm called canDeclareSelfEmrg : " + canDeclareSelfEmrg);

                    if (canDeclareSelfEmrg == 1) {
                        // The config string must hold noActivityAlarmTime; a missing key or bad
                        // JSON throws, is logged below, and leaves the old limit and count
                        // unchanged.
                        JSONObject jsonObject = new JSONObject(
                                SettingsMgr.getInstance()
                                        .getLoanWorkerConfig());
                        inactivityAlarmTime = jsonObject
                                .getLong("noActivityAlarmTime");
                        // The count restarts even when a thread already runs, so an existing
                        // monitor just begins a full new period. Example: limit 60 and count 45;
                        // after this call the alarm is 60 more seconds away.
                        inActivityCount = 0;
                        if (inActivityThread == null) {
                            inActivityThread = new LWInActivityThread();
                            // Must be cleared before start, since cancelLocalAlarm leaves the flag
                            // true and the new thread would otherwise exit at once.
                            cancelled = false;
                            inActivityThread.start();
                        }
                    } else {
                        Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "resetLocalAlarm called cannot DeclareSelfEmrg");
                    }
                } catch (Exception e) {
                    Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "exception in resetLocalAlarm e " + e.getMessage());
                }

            }
        } catch (Exception ex) {
            Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "exception in resetLocalAlarm ex " + ex.getMessage());
        }
    }

    /**
     * Used by the monitor after each expiry so the next period starts from zero.
     */
    public void resetInActivityCount() {
        Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "reset mInActivityCount");
        inActivityCount = 0;
    }

    /**
     * Resets the person down no-motion count when the detection service exists; a null service is
     * skipped.
     */
    public final void resetPersonDownCount() {
        PersonDownDetectionService mPersonDownDetectionService = GlobalSettingsAgent
                .getInstance().getPersonDownDetectionService();
        if (mPersonDownDetectionService != null) {
            mPersonDownDetectionService.resetNoMotionCount();
        }
    }

    /**
     * TimerTask that raises a lone worker expiry through its handler field, which must be set
     * before the task runs or run throws NullPointerException.
     */
    public class LocalAlarmTask extends TimerTask {
        public LoneWorkerHandler handler;

        public void run() {
            Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "---On LocalAlarmTask Expired---");
            handler.showPreAlarmDialog(EnumPersonDownDetectionEvents.ENUM_EVENT_LONE_WORKER_INACTIVITY);
        }
    }// class LocalAlarmTask

    // Counts inactive seconds and raises the lone worker pre-alarm once the limit is reached
    public class LWInActivityThread extends Thread {
        /**
         * Private, so only code inside this handler can create monitors.
         */
        private LWInActivityThread() {}

        /**
         * Sets the flag on the enclosing handler, not on the thread; since it is shared, it also
         * stops any newer thread until resetLocalAlarm clears it.
         */
        public void cancel() {
            LoneWorkerHandler.setCancelled(LoneWorkerHandler.this, true);
        }

        public void run() {
            Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "LWInActivityThread called isCancel " + !LoneWorkerHandler.isCancelled(LoneWorkerHandler.this));

            // The loop ends when the cancelled flag is set or this thread is no longer the
            // handler's current thread. Each pass sleeps about one second
            // and adds one to the shared counter, so the count approximates idle seconds. Every
            // exception is logged and swallowed, including an interrupt during the sleep, so
            // interrupting this thread does not stop it.
            while (!LoneWorkerHandler.isCancelled(LoneWorkerHandler.this) && inActivityThread == this) {
                try {
                    Thread.sleep(1000);
                    LoneWorkerHandler.incrementInActivityCount();
                    // With the default 60 the dialog request comes after about 60 passes; with a
                    // limit of 0 or less every pass requests it, but showPreAlarmDialog ignores
                    // repeats while preAlarmActive is set.
                    if (getInActivityCount() >= inactivityAlarmTime) {
                        // Goes through the singleton, which is the only LoneWorkerHandler ever
                        // constructed and so is the enclosing handler.
                        LoneWorkerHandlerHelper.getInstance().showPreAlarmDialog(EnumPersonDownDetectionEvents.ENUM_EVENT_LONE_WORKER_INACTIVITY);
                        // The count restarts after every request, whether or not a dialog actually
                        // appeared.
                        resetInActivityCount();
                    }
                    Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "mInActivityCount " + getInActivityCount());
                } catch (Exception e) {
                    Logger.debug("com.fenmezo.platform.LoneWorkerHandler", "LWInActivityThread " + e.getMessage());
                }
            }
        }
    }// class LWInActivityThread

    /**
     * Holder for the single instance, created when this nested class is first loaded.
     */
    public static class LoneWorkerHandlerHelper {

        public static final LoneWorkerHandler instance = new LoneWorkerHandler();

        public static LoneWorkerHandler getInstance() {
            return instance;
        }
    }
}// class LoneWorkerHandler
