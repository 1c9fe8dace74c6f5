/*
 * Handles the emergency-alert alarm broadcast. On the action "emergencyalert.alarm.receive",
 * matched case-insensitively, it calls APIAgent.manageWakeLock(0), increments the alarm counter in
 * GlobalSettingsAgent and then calls APIAgent.handleEmergencyAlertAlarm. Any other action is
 * ignored.
 */
package com.fenmezo.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenmezo.platform.APIAgent;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

/**
 * Broadcast receiver for receiving EmergencyAlerts
 */
public class EmergencyAlertAlarmReceiver extends BroadcastReceiver {
    public EmergencyAlertAlarmReceiver() {}

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if (intentAction.equalsIgnoreCase("emergencyalert.alarm.receive")) {
            Logger.logInfo("EmergencyAlertAlarmReceiver", "---- EmergencyAlertAlarmReceiver onReceive entry ---");
            APIAgent.getOrCreateInstance().manageWakeLock(0);
            // The counter is incremented before the handler runs, so it already includes this
            // alarm when handleEmergencyAlertAlarm is called.
            GlobalSettingsAgent.getInstance().emergencyAlarmCount++;
            APIAgent.getOrCreateInstance().handleEmergencyAlertAlarm();
            Logger.logInfo("EmergencyAlertAlarmReceiver", "---- EmergencyAlertAlarmReceiver onReceive exit ---");
        }
    }
}
