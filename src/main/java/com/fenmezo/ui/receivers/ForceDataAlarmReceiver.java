/*
 * Handles the network update alarm broadcast, asking APIAgent to register a high-priority network
 * only when the alarm was scheduled by the current process.
 */
package com.fenmezo.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenmezo.platform.APIAgent;
import com.fenmezo.ui.util.Logger;

public class ForceDataAlarmReceiver extends BroadcastReceiver {

    public String logTag = ForceDataAlarmReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.fenmezo.ui.action.network_update_alarm_receive")) {
            try {
                // A missing PID extra reads as 0, which is then compared like any other value.
                int intentPid = intent.getIntExtra("PID", 0);
                int myPid = android.os.Process.myPid();
                // A PID different from this process's means the alarm was scheduled before a
                // restart, so it is skipped.
                if(intentPid != myPid) {
                    Logger.debug(logTag, "Looks to be alarm set in the previous session, ignore: " + "intentPid: " + intentPid + " Current PID: " + myPid);
                } else {
                    Logger.debug(logTag, "---- CdeHeartBeatAlarmReceiver onReceive entry ---");
                    APIAgent.getInstance().registerHighPriorityNetwork();
                    Logger.debug(logTag, "---- CdeHeartBeatAlarmReceiver onReceive exit ---");
                }
            } catch (Exception ex) {
                // Any exception is printed and logged here rather than propagated out of
                // onReceive.
                ex.printStackTrace();
                Logger.error(logTag, ex.getMessage());
            }
        }
    }
}
