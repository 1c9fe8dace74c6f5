/*
 * Each delivery of the repeating tone-alert alarm makes the API agent handle the emergency state
 * again.
 */
package com.fenmezo.ui.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenmezo.platform.APIAgent;
import com.fenmezo.ui.util.Logger;

/**
 * Receiver class to receive receiver broadcasted by AlarmManager that has
 * registered for this toneAlert Repeate Alarm.
 */

public class ToneAlertRepeateReceiver extends BroadcastReceiver {
    public AlarmManager alarmManager = null;
    public PendingIntent pendingIntent = null;

    private final String logTag = ToneAlertRepeateReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Logger.logInfo(logTag, "-------onReceive()-------");
            // Exceptions are caught so they do not escape onReceive, and they are logged only when
            // trace logging is on.
            APIAgent.getOrCreateInstance().handleEmergencyState();
        } catch (Exception e){
            Logger.logIfTraceEnabled(logTag, "Error!", e);
        }
    }
}
