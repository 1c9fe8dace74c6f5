/*
 * Runs the lone-worker inactivity alarm. resetLocalAlarm reads the configured no-activity time on
 * a background thread and arms either an in-process Timer or, when FeatureFlags.isLowerI is set, a
 * platform alarm with id 679931. When LocalAlarmTask fires, showPreAlarmDialog loops a siren and
 * asks the UI to show a pre-alarm dialog. The user's answer comes back through
 * cancelOnPreAlarmDialog, which silences the siren and re-arms the alarm or resets the matching
 * detector, while onEmergStateChanged2 and onResetKeepAlive cancel or restart the alarm around
 * emergencies and activity. The static preAlarmInProgress flag keeps showPreAlarmDialog from
 * raising a second pre-alarm while one is pending.
 */
package com.fenmezo.mandownloneworker;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import obfuscated.AlarmScheduler;
import obfuscated.AlarmScheduler2;
import obfuscated.APIAgent;
import obfuscated.DetectionEvent;
import obfuscated.DroidApiManager;
import obfuscated.EmergencyCallsManager;
import obfuscated.FeatureFlags;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import obfuscated.ListenerMarker;
import obfuscated.Logger2;
import obfuscated.SettingsManager;
import obfuscated.UIController;
import obfuscated.WebAppBridge;

import org.json.JSONObject;

/**
 * A shared instance is reached through InstanceHolder; alarmTimer, pendingEvent and sirenPlayer
 * belong to whichever object a caller holds, while preAlarmInProgress and alarmSeconds are static
 * and shared by all objects.
 */
public class LoneWorkerHandler {

    public MediaPlayer sirenPlayer; //siren sound
    /**
     * Set under the class lock in showPreAlarmDialog and cleared by cancelLocalAlarm,
     * onEmergStateChanged2 and cancelOnPreAlarmDialog with resetAlarms true; while it is set,
     * further pre-alarm requests are dropped.
     */
    public static boolean preAlarmInProgress = false; //Indicates whether Pre alarm is displayed or not
    /**
     * Overwritten from the noActivityAlarmTime setting each time resetLocalAlarm runs, then
     * multiplied by 1000 before scheduling, so 60 becomes a 60000 ms delay.
     */
    public static long alarmSeconds = 60;


    //Lone worker alarm timer.
    public Timer alarmTimer = null;
    /**
     * alarmTimer and alarmTask are replaced together in startLocalAlarmTimer2 and cleared together
     * in cancelLocalAlarm; a new Timer is needed for each arming because a cancelled
     * java.util.Timer cannot schedule again.
     */
    public TimerTask alarmTask = null;
    /**
     * Wall-clock milliseconds of the last activity seen by onResetLoanWorkerAlarm2, used to ignore
     * resets that come less than 500 ms apart.
     */
    public long lastTouchTime;
    /**
     * onEmergStateChanged2 reads this to decide whether to restart the lone-worker alarm after an
     * emergency ends.
     */
    public DetectionEvent pendingEvent; //Indicates the current pending event.
    public UIController controller = null;


    /**
     * The JVM creates the instance once, when this holder class is first used.
     */
    public static class InstanceHolder {
        public final static LoneWorkerHandler instance = new LoneWorkerHandler();

        public static LoneWorkerHandler getInstance() {
            return instance;
        }
    }


    public LoneWorkerHandler() {
        controller = UIController.getEventDispatcher();
    }

    //Cancel lone worker alarm
    public void cancelLocalAlarm() {
        // Cancels whichever mechanism resetLocalAlarm used: the platform alarms with id 679931
        // under isLowerI, otherwise the Timer. It then clears the pre-alarm flag and stops the
        // siren; exceptions are logged, not thrown.
        try {

            if (FeatureFlags.isLowerI) {
                AlarmScheduler2.getInstance().cancelCDEAlarm(679931L);
                AlarmScheduler.cancelAlarm(679931L);
            } else {
                // Locks on this so cancelling cannot interleave with startLocalAlarmTimer2, which
                // is synchronized on the same object.
                synchronized (this) {
                    if (alarmTimer != null) { //Cancel the existing timer if available.
                        alarmTimer.cancel();
                        alarmTimer = null;
                    }
                    if (alarmTask != null) {
                        alarmTask.cancel();
                        alarmTask = null;
                    }
                }
            }

            preAlarmInProgress = false;
            // Stops the siren held by the shared InstanceHolder instance.
            InstanceHolder.getInstance().stopSiren();
            Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "---Exiting cancelLocalAlarm---");
        } catch (Exception e) {
            Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "Exception in cancelLocalAlarm :" + e.getMessage());
        }
    }

    public void setAlarmSeconds(long alarmSeconds) {
        this.alarmSeconds = alarmSeconds;
    }

    /**
     * This function displays pre alarm dialog to the user and plays the siren tone
     */
    public void showPreAlarmDialog(DetectionEvent detectionEvent) {
        try {
            // No pre-alarm is shown while an emergency is active; the request is only logged.
            if (!EmergencyCallsManager.emergencyState) {
                Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "showPreAlarmDialog called for " + detectionEvent);
                // The check and the set run under the class lock so two threads, such as the Timer
                // thread and another caller, cannot both pass and show two dialogs.
                synchronized (LoneWorkerHandler.class) {
                    if (preAlarmInProgress == true) {
                        Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "returning from showPreAlarmDialog as pre alarm is in progress");
                        return;
                    }
                    preAlarmInProgress = true;
                }

                JSONObject jsonObject = new JSONObject();
                // The UI receives the event as its enum ordinal, the same number
                // cancelOnPreAlarmDialog later compares as eventType.
                jsonObject.put("detectionEvent", detectionEvent.ordinal());

                Logger2.f("com.fenmezo.platform.LoneWorkerHandler", " displayPreAlarmDialog jsonObject " + jsonObject.toString());
                pendingEvent = detectionEvent;
                playSiren();

                // When the app is not in the foreground, the camera view from WebAppBridge is made
                // visible before the dialog is requested.
                if (!(APIAgent.getInstance().isPocAppOnForeground2())) {

                    if (WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
                        WebAppBridge.InstanceHolder.getInstance().getCameraView().setVisibility(View.VISIBLE);
                    }
                }


                UIController.getEventDispatcher().getRegistrationManager().displayPreAlarmDialog(jsonObject);
            } else {
                Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "already in Emergency state");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "Exception in showPreAlarmDialog:" + e.getMessage());
        }
    }

    public void sendEvent(ListenerMarker jsonObject) {
        controller.setProfileListener(jsonObject);
    }

    /**
     * @param isEmergencyState true if emergency entered, false for emergency exit
     */
    public void onEmergStateChanged2(boolean isEmergencyState) {

        try {
            Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "--Entering in onEmergStateChanged()--" + isEmergencyState);

            // Any pending pre-alarm is dismissed on both entry and exit, so the siren stops and a
            // new pre-alarm can show later.
            preAlarmInProgress = false;
            stopSiren();

            // Entering an emergency cancels the local alarm. Leaving one re-arms it only when the
            // last pre-alarm was a lone-worker event, so exiting after a no-motion or angle
            // pre-alarm leaves the alarm off.
            if (isEmergencyState == true) {
                onResetKeepAlive(false);//Stop the local alarm
            } else {
                // Start the local alarm incase exit received is for lone worker
                if (pendingEvent == DetectionEvent.ENUM_EVENT_LOANWOKER) {
                    onResetKeepAlive(true);
                }
            }
        } catch (Exception e) {
            Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "--Exception in onEmrgStateChanged()--" + e.getMessage());
        }

    }

    public void cancelOnPreAlarmDialog(boolean resetAlarms, int eventType) {
        // The siren always stops, and eventType is the enum ordinal sent by showPreAlarmDialog.
        // With resetAlarms false, preAlarmInProgress stays set, so no new pre-alarm can show until
        // another path clears it.
        try {
            Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "-- Entering cancelOnPreAlarmDialog-- detectionEvent " + eventType);
            stopSiren();
            if (resetAlarms) {

                preAlarmInProgress = false;

                // At most one branch runs, chosen by an enabled feature plus a matching ordinal. A
                // lone-worker match re-arms the timer, a no-motion or angle match resets that
                // counter in ManDownDetectionService, and any other combination only clears the
                // flag.
                if (GlobalSettingsAgent.getInstance().isLoneWorkerEnabled() && eventType == DetectionEvent.ENUM_EVENT_LOANWOKER.ordinal()) {
                    resetLocalAlarm();
                    Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "cancelOnPreAlarmDialog-- resetLocalAlarm called");
                } else if (GlobalSettingsAgent.getInstance().isManDownEnabled() && eventType == DetectionEvent.ENUM_EVENT_NO_MOTION.ordinal()) {
                    ManDownDetectionService.InstanceHolder.getInstance().resetNoMotionCount();
                    Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "cancelOnPreAlarmDialog-- resetManDownNoMotionCount called");
                } else if (GlobalSettingsAgent.getInstance().isManDownEnabled() && eventType == DetectionEvent.ENUM_EVENT_ANGLE_ALERT.ordinal()) {
                    ManDownDetectionService.InstanceHolder.getInstance().resetAngleAlertCount();
                    Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "cancelOnPreAlarmDialog-- resetManDownAngleAlertCount called");
                }
            } else {
                Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "pre alarm dialog not reset, again display after cal");
            }

        } catch (Exception e) {
            Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "Exception in cancelOnPreAlarmDialog:" + e.getMessage());
        }
    }

    // Starts alarm timer
    public final synchronized void startLocalAlarmTimer2(long delay) {
        // Replaces any armed timer with a fresh one that runs LocalAlarmTask once after delay ms.
        // Because it fires once, the alarm must be re-armed through resetLocalAlarm after each
        // expiry. A negative delay makes schedule throw, and that is caught and logged.
        try {

            // Cancel existing timer.
            if (alarmTimer != null) {
                alarmTimer.cancel();
                alarmTimer = null;
            }
            if (alarmTask != null) {
                alarmTask.cancel();
                alarmTask = null;
            }
            // Create new object of Timer.
            alarmTimer = new Timer();

            // Create Task for the Timer.
            alarmTask = new LocalAlarmTask();
            // Schedule this timer for the first time
            // delay ms.
            alarmTimer.schedule(alarmTask, delay);
            Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "-----startLocalAlarmTimer scheduled for :- "
                    + delay);
        } catch (Exception e) {
            Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "---Exception in startLocalAlarmTimer()---");
        }
    }

    /**
     * This function is Reset the lone worker alarm.
     */
    public void onResetKeepAlive(boolean start) {
        try {
            Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "--- Entering onResetKeepAlive1()---mode = " + start);
            // true re-reads the settings and re-arms through resetLocalAlarm; false cancels
            // through cancelLocalAlarm.
            if (start) {
                //If (OFF - > ON), start the LoneWorker alarm
                resetLocalAlarm();
            } else {
                //If(ON - > OFF) stop the LoneWorker alarm.
                cancelLocalAlarm();
            }

        } catch (Exception e) {
            Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "Exception in onResetKeepAlive1" + e.getMessage());
        }
    }


    public long getAlarmSeconds() {
        return alarmSeconds;
    }


    // to reset lone worker alarm time
    public void onResetLoanWorkerAlarm2() {
        try {
            // Activity re-arms the alarm only when lone worker is enabled both globally and in
            // SettingsManager, and GlobalSettingsAgent.userLoginPending is true.
            if (GlobalSettingsAgent.getInstance().isLoneWorkerEnabled() && SettingsManager.getInstance().isLoanWorkerModeEnabled()
                    && GlobalSettingsAgent.userLoginPending) {
                long polTime = System.currentTimeMillis();
                long touchtime = polTime - lastTouchTime;
                lastTouchTime = polTime;

                Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "onResetLoanWorkerAlarm() touchtime " + touchtime);
                // Debounces bursts of activity. Starting from 0, a touch at 1000 gives 1000 and
                // re-arms, one at 1300 gives 300 and does nothing, and one at 1900 gives 600 and
                // re-arms. lastTouchTime updates every time, so touches that keep coming under 500
                // ms apart never re-arm.
                if (touchtime > 500) {
                    onResetKeepAlive(true);
                }
            }
        } catch (Exception e) {
            Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "--Exception in onResetLoanWorkerAlarm()--" + e.getMessage());
        }
    }


    /**
     * play siren tone in continuous loop
     */
    public final void playSiren() {
        // Releases any earlier player first, so this handler has only one siren playing at a time.
        stopSiren();
        sirenPlayer = new MediaPlayer();

        try {
            AssetFileDescriptor descriptor = DroidApiManager.getContext().getAssets()
                    .openFd("siren_noise.wav");
            long start = descriptor.getStartOffset();
            // The asset lies inside the APK at an offset, so both the start offset and the length
            // go to setDataSource instead of the bare descriptor.
            long end = descriptor.getLength();

            sirenPlayer.setDataSource(
                    descriptor.getFileDescriptor(), start, end);
            descriptor.close();

            float toneVolumeLevel = GlobalSettingsAgent.getInstance().getToneVolumeLevel();
            Logger2.f("com.fenmezo.platform.LoneWorkerHandler",
                    "playSireanTone() toneVolumeLevel " + toneVolumeLevel);
            // A zero setting would make the siren silent, so it falls back to 0.5f; any other
            // level is used as given for both channels.
            if (toneVolumeLevel == 0.0f) {
                toneVolumeLevel = 0.5f;
                Logger2.f("com.fenmezo.platform.LoneWorkerHandler",
                        "playSireanTone() toneVolumeLevel set from 0.0f to " + toneVolumeLevel);
            }

            sirenPlayer.setVolume(toneVolumeLevel, toneVolumeLevel);
            sirenPlayer.setLooping(true);
            sirenPlayer.prepare();
            sirenPlayer.start();

        } catch (IOException e) {
            // Only IOException is caught here; other player exceptions propagate to the caller,
            // and showPreAlarmDialog's own handler logs them.
            Logger2.f("com.fenmezo.platform.LoneWorkerHandler",
                    "playSireanTone " + e.getMessage());
        }
    }

    /**
     * Reads the configured alarm time & schedules a new lone worker alarm
     */
    public void resetLocalAlarm() {

        try {
            // Settings are read on a new thread, so the caller returns before the alarm is armed.
            // If two calls overlap, the later one to arm replaces the other's timer, because
            // startLocalAlarmTimer2 cancels the existing one.
            new Thread() {
                @Override
                public void run() {
                    Thread.currentThread().setName("Thread-resetLocalAlarm");
                    if (EmergencyCallsManager.emergencyState) {
                        Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "Already in emergency state");
                        return;
                    }
                    if (SettingsManager.getInstance().isLoanWorkerModeEnabled()) {
                        Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "resetLocalAlarm called");

                        try {
                            String loanWorkerSetting = SettingsManager.getInstance().getLoanWorkerConfig2();
                            JSONObject loanWorkerObj = new JSONObject(loanWorkerSetting);
                            // The stored config is a JSON object whose noActivityAlarmTime is read
                            // as seconds. Bad JSON or a missing key throws, is logged, and leaves
                            // any earlier timer armed.
                            alarmSeconds = loanWorkerObj.getLong("noActivityAlarmTime");

                            // This uses the same split as cancelLocalAlarm, so both methods must
                            // keep the same flag and the alarm id 679931.
                            if (!FeatureFlags.isLowerI) { // Not Lower I
                                scheduleAlarm(LoneWorkerHandler.this, (alarmSeconds * 1000));
                            } else {
                                APIAgent.getInstance().scheduleAlarm((alarmSeconds * 1000), 679931L);
                            }
                        } catch (Exception ex) {
                            Logger2.f("com.fenmezo.platform.LoneWorkerHandler",
                                    "exception in resetLocalAlarm e " + ex.getMessage());
                        }

                    } else {
                        Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "LoanWorkerMode is disabled");
                    }

                }
            }.start();

        } catch (Exception e) {
            Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "exception in resetLocalAlarm ex "
                    + e.getMessage());
        }
    }

    // Sets the lone worker alarm.
    public static void scheduleAlarm(LoneWorkerHandler aThis, long i) {
        // Arms the Timer on aThis with a delay of i milliseconds.
        aThis.startLocalAlarmTimer2(i);
    }


    /**
     * Stop the playing siren tone
     */
    public void stopSiren() {
        Logger2.f("com.fenmezo.platform.LoneWorkerHandler",
                "stopSireanTone() called " + sirenPlayer);
        // Does nothing when there is no player. Otherwise it stops, resets and releases the player
        // and clears the field, so the next playSiren builds a new one.
        if (sirenPlayer != null) {
            if (sirenPlayer.isPlaying()) {
                sirenPlayer.stop();
            }
            sirenPlayer.reset();
            sirenPlayer.release();
            sirenPlayer = null;
        }
    }


    // Local alarm task for lone worker.
    public class LocalAlarmTask extends TimerTask {

        /**
         * Runs on the Timer's own thread once the delay passes. As an inner class, it raises the
         * lone-worker pre-alarm on the handler that scheduled it.
         */
        @Override
        public void run() {
            Logger2.f("com.fenmezo.platform.LoneWorkerHandler", "---On LocalAlarmTask Expired---");
            showPreAlarmDialog(DetectionEvent.ENUM_EVENT_LOANWOKER);
        }
    }
}
