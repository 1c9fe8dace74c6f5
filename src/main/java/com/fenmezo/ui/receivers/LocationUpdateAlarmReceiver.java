/*
 * Handles the app's alarm broadcasts for location updates, the location threshold, the UI refresh,
 * the UC location timer and the DRX reset, choosing the case by action name without regard to
 * case. An alarm is only acted on when its PID extra matches the running process. A missing PID
 * reads as 0, so such alarms are ignored. Every branch except the UI one first calls
 * manageWakeLock(0) and increments wakeLockCount before doing its work. Only the threshold and UC
 * branches call releaseWLOnTimerTasksDone afterwards.
 */
package com.fenmezo.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.UserCheckManager;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

public class LocationUpdateAlarmReceiver extends BroadcastReceiver
{
    public LocationUpdateAlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        final String action = intent.getAction();
        // The PID is stored in the intent when the alarm is set, so comparing it with myPid()
        // filters out alarms left over from an earlier process.
        int PID = intent.getIntExtra("PID",0);
        int currentPID = android.os.Process.myPid();
        if(PID != currentPID) {
            /**
             * This possibly could be the pending intent that was set in the previous session(before killing the app).
             * Anyways we need to consume and ignore this.
             */
            Logger.logInfo("LocationUpdateAlarmReceiver","Looks to be alarm set in the previous session, ignore: intentPid: "+PID+" Current PID: "+currentPID);
            return;
        }
        if (action.equalsIgnoreCase("location.update.alarm.receive")){
            Logger.logInfo("LocationUpdateAlarmReceiver", "---- LocationUpdateAlarmReceiver onReceive entry ---");
            APIAgent param = APIAgent.getOrCreateInstance();
            APIAgent.getOrCreateInstance();
            // Each wake-lock request is paired with a wakeLockCount increment right after it,
            // keeping the counter in step with manageWakeLock calls.
            int nPowerSettings = 0;
            param.manageWakeLock(nPowerSettings);
            GlobalSettingsAgent.getInstance().wakeLockCount++;
            // This branch posts a UI refresh and leaves the wake lock to be released elsewhere.
            APIAgent.getOrCreateInstance().postUiRefresh();
            Logger.logInfo("LocationUpdateAlarmReceiver", "---- LocationUpdateAlarmReceiver onReceive exit ---");
        }
        else if (action.equalsIgnoreCase("location.update.alarm.threshold")){
            Logger.logInfo("LocationUpdateAlarmReceiver", "---- LocationUpdateAlarmReceiver ACTION_THRESHOLD_LOCATION_ALARM onReceive entry ---");
            APIAgent param = APIAgent.getOrCreateInstance();
            APIAgent.getOrCreateInstance();
            int nPowerSettings = 0;
            param.manageWakeLock(nPowerSettings);
            GlobalSettingsAgent.getInstance().wakeLockCount++;
            // The location plugin is stopped before releaseWLOnTimerTasksDone is called.
            APIAgent.getOrCreateInstance().stopLocationPlugin();
            APIAgent.getOrCreateInstance().releaseWLOnTimerTasksDone();
            Logger.logInfo("LocationUpdateAlarmReceiver", "---- LocationUpdateAlarmReceiver ACTION_THRESHOLD_LOCATION_ALARM onReceive exit ---");
        }
        else if(action.equalsIgnoreCase("ui.location.update.alarm.receive")){
            Logger.logInfo("LocationUpdateAlarmReceiver", "---- UI LocationUpdateAlarmReceiver onReceive entry ---");
            // The UI alarm only notifies the UI handler. It takes no wake lock and does not change
            // wakeLockCount.
            APIAgent.getOrCreateInstance().notifyUiHandler();
            Logger.logInfo("LocationUpdateAlarmReceiver", "---- UI LocationUpdateAlarmReceiver onReceive exit ---");
        }
        else if(action.equalsIgnoreCase("uc.location.update.alarm.receive")){
            Logger.logInfo("LocationUpdateAlarmReceiver", "---- UC LocationUpdateAlarmReceiver onReceive entry ---");
            APIAgent param = APIAgent.getOrCreateInstance();
            APIAgent.getOrCreateInstance();
            int nPowerSettings = 0;
            param.manageWakeLock(nPowerSettings);
            GlobalSettingsAgent.getInstance().wakeLockCount++;
            // The user-check timer work runs while the wake lock is held, and the lock handling is
            // done once it returns.
            UserCheckManager.getInstance().onLocTimerElapsed();
            APIAgent.getOrCreateInstance().releaseWLOnTimerTasksDone();
            Logger.logInfo("LocationUpdateAlarmReceiver", "---- UC LocationUpdateAlarmReceiver onReceive exit ---");
        }
        else if (action.equalsIgnoreCase("reset.drx.alarm.receive")){
            Logger.logInfo("LocationUpdateAlarmReceiver", "---- LocationUpdateAlarmReceiver for ResetDrx action onReceive entry ---");
            APIAgent param = APIAgent.getOrCreateInstance();
            APIAgent.getOrCreateInstance();
            int nPowerSettings = 0;
            param.manageWakeLock(nPowerSettings);
            GlobalSettingsAgent.getInstance().wakeLockCount++;
            // As with the location-update branch, no release call follows here.
            APIAgent.getOrCreateInstance().onResetDrxTimerElapsed();
            Logger.logInfo("LocationUpdateAlarmReceiver", "---- LocationUpdateAlarmReceiver for ResetDrx action onReceive exit ---");
        }
    }
}
