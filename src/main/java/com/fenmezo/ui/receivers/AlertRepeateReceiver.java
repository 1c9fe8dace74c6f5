/*
 * Drives a repeating alert tone with an exact alarm that schedules itself again. Each delivery
 * checks that the alarm belongs to the current process, holds a partial wake lock while it works,
 * bumps the shared static counter and plays the tone when call and do-not-disturb state allow. It
 * then either cancels the alarm or schedules the next one 20 seconds out. The repeat mode from
 * global settings decides when the chain stops: mode 0 after one delivery, mode 1 once the counter
 * reaches 30, and any other mode keeps rescheduling.
 */
package com.fenmezo.ui.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.SystemClock;

import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.UIEventStateMachine;

public class AlertRepeateReceiver extends BroadcastReceiver {

    /**
     * Set in onReceive and used there to cancel the pending alarm.
     */
    public AlarmManager alarmManager = null;
    /**
     * Static, so the count carries across broadcasts within the process. It is reset to 0 only
     * when mode 0 or mode 1 ends the chain, not on the network-down path.
     */
    public static int repeatCounter;
    public PendingIntent pendingIntent = null;

    /**
     * Schedules the next delivery with a fresh intent tagged with this process id, so onReceive
     * accepts it. setExactAndAllowWhileIdle lets the alarm fire during idle. Any exception is
     * logged and swallowed, and no further alarm is then set.
     */
    public final void reSheduleAlarm(Context context) {
        try {
            Logger.log("com.fenmezo.ui.receivers.AlertRepeateReceiver", "-------------reSheduleAlarm() KITKAT or higher start  ------------");
            Intent intent1 = new Intent(context, AlertRepeateReceiver.class);
            intent1.putExtra("PID", android.os.Process.myPid());

            AlarmManager mgrAlarm1 =  (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_MUTABLE);
            Logger.log("com.fenmezo.ui.receivers.AlertRepeateReceiver", "-------------reSheduleAlarm() calling with setExactAndAllowWhileIdle  ------------");

            // fire again in 20 seconds
            mgrAlarm1.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + 20000L, pendingIntent );
        }catch(Exception e)
        {
            Logger.error("com.fenmezo.ui.receivers.AlertRepeateReceiver", "reSheduleAlarm() Error!", e);
        }
    }
    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // A missing PID extra reads as 0, which never matches this process's pid, so such
            // broadcasts are dropped. The check also drops alarms left over from an earlier
            // process.
            int intentPid = intent.getIntExtra("PID", 0);
            int myPid     = android.os.Process.myPid();
            if(intentPid != myPid){
                Logger.log("com.fenmezo.ui.receivers.AlertRepeateReceiver", "Looks to be alarm set in the previous session, ignore: intentPid: " + intentPid + " Current PID: " + myPid);
                return;
            }
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Keeps the CPU awake while the tone and rescheduling run. Each normal exit path below
            // releases it.
            PowerManager.WakeLock mwakelock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"kodiakptt:com.fenmezo.ui.receivers.AlertRepeateReceiver");

            if (mwakelock != null) {
                mwakelock.acquire();
            }

            int repeatMode = GlobalSettingsAgent.getInstance().getRepeatMode();
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            //set packagename
            if (intent.getPackage() == null && intent.getComponent() == null) {
                intent.setPackage(context.getPackageName());
            } else {
                Logger.log("com.fenmezo.ui.receivers.AlertRepeateReceiver", "Either packageName or component is not null");
            }

            //get pending intent
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE );

            // Don't go any further if network is down or out of local coverage or on airplane mode.
            if (!DroidApiManager.getInstance().isNetworkUp() || UIEventStateMachine.getInstance().getState() != 2) {
                alarmManager.cancel(pendingIntent);
                if (mwakelock != null)
                    mwakelock.release();

                ++repeatCounter;
                DroidApiManager.getInstance().playTone(1L);
                Logger.log("com.fenmezo.ui.receivers.AlertRepeateReceiver", "-------------Cancel repeat alert: n/w down or Device is in airplane mode or not logged in ;Count :"+ repeatCounter + "------------");
                return;
            }

            ++repeatCounter;

            // Legacy devices also need the auto-subscribe flag. Both branches otherwise require
            // either no active call or an active ambient call, isCatoCalled false, and DND off.
            if((DeviceSpecificConfiguration.isLegacyPttDevice() && POCMisc.getInstance().isAutoSubscribeFlag() &&
                    (!POCMisc.getInstance().isActiveCall() || (POCMisc.getInstance().isActiveCall() && POCMisc.getInstance().isAmbientCallActive()))) && !POCMisc.getInstance().isCatoCalled() && !GlobalSettingsAgent.getInstance().isDndEnabled()){

                DroidApiManager.getInstance().playTone(1L);
                Logger.log("com.fenmezo.ui.receivers.AlertRepeateReceiver", "-------------Tone played >> mRepeatCounter:"+ repeatCounter + " ------------");
            }else if(!DeviceSpecificConfiguration.isLegacyPttDevice() &&
                    (!POCMisc.getInstance().isActiveCall() || (POCMisc.getInstance().isActiveCall() && POCMisc.getInstance().isAmbientCallActive())) && !POCMisc.getInstance().isCatoCalled() && !GlobalSettingsAgent.getInstance().isDndEnabled()){

                DroidApiManager.getInstance().playTone(1L);
                Logger.log("com.fenmezo.ui.receivers.AlertRepeateReceiver", "-------------Tone played >> mRepeatCounter:"+ repeatCounter + " ------------");
            }else{
                Logger.log("com.fenmezo.ui.receivers.AlertRepeateReceiver", "----------OnReceive: tone not played >> mRepeatCounter:"+ repeatCounter + "----------");
            }

            // Example in mode 1: deliveries 1 to 29 reschedule. The 30th sees repeatCounter equal
            // to 30, cancels the alarm and resets the counter to 0.
            if (repeatMode == 0) {
                alarmManager.cancel(pendingIntent);
                Logger.log("com.fenmezo.ui.receivers.AlertRepeateReceiver", "-------------MODE_ONCE: Cancel repeat alert ------------");
                repeatCounter = 0;
                if (mwakelock != null)
                    mwakelock.release();
            } else if (repeatMode == 1 && repeatCounter >= 30) {
                alarmManager.cancel(pendingIntent);
                Logger.log("com.fenmezo.ui.receivers.AlertRepeateReceiver", "-------------MODE_REPEAT: Cancel repeat alert  mRepeatCounter:"+ repeatCounter + "------------");
                repeatCounter = 0;
                if (mwakelock != null)
                    mwakelock.release();
            } else {    // reschedule the alarm
                // Other modes, and mode 1 below 30, schedule the next delivery in 20 seconds.
                Logger.log("com.fenmezo.ui.receivers.AlertRepeateReceiver", "-------------KITKAT or higher: reSheduleAlarm()  ------------");
                reSheduleAlarm(context);

                if (mwakelock != null)
                    mwakelock.release();
            }

        } catch (Exception e) {
            Logger.error("com.fenmezo.ui.receivers.AlertRepeateReceiver", "Error!", e);
        }

    }//end of onReceive()

}//end Class AlertRepeateReceiver
