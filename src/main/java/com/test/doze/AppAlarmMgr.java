/*
 * Keeps one pending wakeup per timer id and remembers when each was set, so it can be fired or
 * rescheduled later. setAlarmOrTimer cancels both kinds of wakeup for an id, then sets an
 * AlarmManager broadcast to AlarmReceiver when inDoze is false or a DozeJavaTimer when it is true.
 * Both paths record the start stamp and delay in alarmDataMap. checkRunningAlarms reads that map
 * to fire due timers through APIAgent or to reschedule the rest. The shared instance comes from
 * getInstance, and setContext must supply a context first.
 */
package com.test.doze;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;

import com.sylenor.enums.EnumForTimers;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.receivers.AlarmReceiver;
import com.fenmezo.ui.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppAlarmMgr
{
    /**
     * Assigned by each setAlarmForCde call; the cancel methods fetch their own AlarmManager
     * instead.
     */
    public AlarmManager alarmManager = null;
    /**
     * Static mode switch: false schedules AlarmManager alarms, true schedules in-process
     * DozeJavaTimer timers. Nothing in this class changes it.
     */
    public static boolean inDoze = false;
    /**
     * Raw list of live DozeJavaTimer objects, created and filled by DozeJavaTimer.startOneTimeTask
     * and pruned by DozeJavaTimer.cancelTimers.
     */
    public ArrayList dozeTimers = null;
    /**
     * Maps a boxed Long timer id to its AlarmsData. It is created by the first addAlarmData and
     * reset to null by cancelAllAlarms, so every reader checks for null. Lookups must box a long,
     * because an int id would box to Integer and match nothing.
     */
    public ConcurrentHashMap alarmDataMap = null;
    /**
     * Must be set through setContext before cancelCdeAlarmOfTimerId, cancelCdeAlarm or
     * checkRunningAlarms use it.
     */
    public Context context = null;
    public static AppAlarmMgr instance = null;

    public synchronized static AppAlarmMgr getInstance()
    {
        if (AppAlarmMgr.instance == null)
            AppAlarmMgr.instance = new AppAlarmMgr();
        return AppAlarmMgr.instance;
    }

    /**
     * Cancels every tracked timer, then drops the map so the next addAlarmData starts a fresh one.
     * onCancelCdeAlarm removes keys from this same map during the loop, which the
     * ConcurrentHashMap iterator tolerates without a ConcurrentModificationException.
     */
    public void cancelAllAlarms()
    {
        if (alarmDataMap != null)
        {
            final Iterator<Long> iter = alarmDataMap.keySet().iterator();
            while (iter.hasNext()) {
                // Every entry is cancelled as ENUM_TIMER_FROM_CDE. The originator never decides
                // which alarm or timer is cancelled, since alarms match by intent without extras
                // and Java timers match by id.
                onCancelCdeAlarm(iter.next(), EnumForTimers.ENUM_TIMER_FROM_CDE);
            }
            alarmDataMap = null;
        }
    }

    /**
     * Cancels one id's AlarmManager alarm without touching alarmDataMap; setAlarmOrTimer calls it
     * before rescheduling.
     */
    public void cancelCdeAlarmOfTimerId(long timerId, int originator) {
        try {

            Logger.logInfo("com.test.doze.AppAlarmMgr", "Entering cancelCDEAlarmOfTimerId");
            final PendingIntent sender;
            final Intent intent = new Intent(context, AlarmReceiver.class);
            // Id 42 gives action com.fenmezo.ui.action.cde_alarm_receiver42. Intent matching
            // ignores extras, so this action, the AlarmReceiver component and request code 0 are
            // what single out one timer's alarm.
            intent.setAction(new StringBuffer("com.fenmezo.ui.action.cde_alarm_receiver")
                    .append(
                            timerId).toString());
            final Bundle bundle = new Bundle();
            bundle.putLong("timer_id", timerId);
            bundle.putInt("PID", android.os.Process.myPid());
            bundle.getInt("originator", originator);
            intent.putExtras(bundle);
            // FLAG_CANCEL_CURRENT replaces any live PendingIntent with the same identity.
            // AlarmManager.cancel still removes an alarm set with the old one, because it matches
            // alarms by intent equality.
            sender = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
            final AlarmManager alarmManager = (AlarmManager) context.getSystemService(
                    Context.ALARM_SERVICE);
            alarmManager.cancel(sender);
            Logger.logInfo("com.test.doze.AppAlarmMgr", "Exiting cancelCDEAlarmOfTimerId timerID: " + timerId);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the map entry first so checkRunningAlarms stops rescheduling it, then cancels the
     * AlarmManager alarm. getBroadcast uses the context field, and a null originator or context
     * ends in the catch block.
     */
    public void  cancelCdeAlarm( final long timerId, final EnumForTimers originator)
    {
        try {
            Logger.logInfo("com.test.doze.AppAlarmMgr", "Entering cancelCDEAlarm");
            if (alarmDataMap != null)
                alarmDataMap.remove(timerId);
            final PendingIntent sender;
            final Intent intent = new Intent(DroidApiManager.getAppContext(),
                    AlarmReceiver.class);
            intent.setAction(new StringBuffer("com.fenmezo.ui.action.cde_alarm_receiver")
                    .append(
                            timerId).toString());
            final Bundle bundle = new Bundle();
            bundle.putLong("timer_id", timerId);
            bundle.putInt("PID", android.os.Process.myPid());
            bundle.putInt("originator", originator.ordinal());
            intent.putExtras(bundle);
            sender = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
            final AlarmManager alarmManager = (AlarmManager) DroidApiManager.getAppContext()
                    .getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(sender);
            Logger.logInfo("com.test.doze.AppAlarmMgr", "Deleting the alarm ID from Has timerId =" + timerId);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void setContext(final Context con)
    {
        this.context = con;
    }

    /**
     * Sets one wakeup alarm triggerTime milliseconds from now and records it in alarmDataMap. A
     * null context falls back to the application context, and any exception is only logged.
     */
    public void setAlarmForCde(final Context context, final long triggerTime,
            final long timerId, final EnumForTimers _originator)
    {
        PowerManager.WakeLock wakeLock = null;
        Context ctx = context;
        if (ctx == null)
            ctx = DroidApiManager.getAppContext();
        try
        {
            wakeLock = ((PowerManager) ctx.getSystemService(Context.POWER_SERVICE))
                    .newWakeLock(
                            PowerManager.PARTIAL_WAKE_LOCK, "pttclient:com.test.doze.AppAlarmMgr");
            // The partial wake lock is taken only outside doze and held until the finally block,
            // which keeps the CPU on while the alarm is set and the map updated.
            if (!inDoze) {
                if (wakeLock != null)
                {
                    wakeLock.acquire();
                    Logger.logInfo("com.test.doze.AppAlarmMgr",
                            "WAKE_LOCK_TAG pttclient:com.test.doze.AppAlarmMgr timmerID:" + timerId +
                                    " STATE: ACQUIRED Wakelock held state: " + wakeLock.isHeld());
                }
            }
            // The action is the receiver prefix plus the timer id, the same string the cancel
            // methods rebuild to find this alarm.
            final StringBuffer sb = new StringBuffer("com.fenmezo.ui.action.cde_alarm_receiver");
            sb.append(timerId);
            alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            final Intent alarmReceiverIntent = new Intent(ctx, AlarmReceiver.class);
            alarmReceiverIntent.setAction(sb.toString());
            Logger.logInfo("com.test.doze.AppAlarmMgr", "setAlarm action: " + sb.toString() +
                    " AlarmReceiver: " + AlarmReceiver.class.getCanonicalName());
            Bundle pBundle = new Bundle();
            pBundle.putLong("timer_id", timerId);
            pBundle.putInt("PID", android.os.Process.myPid());
            pBundle.putInt("originator", _originator.ordinal());
            alarmReceiverIntent.putExtras(pBundle);
            // Setting the same id again replaces its earlier alarm, because FLAG_CANCEL_CURRENT
            // renews the PendingIntent and AlarmManager replaces an alarm whose intent is equal.
            PendingIntent sender = PendingIntent.getBroadcast(ctx, 0,
                    alarmReceiverIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
            Logger.logInfo("com.test.doze.AppAlarmMgr", "Entering setAlarmForCDE called setExactAndAllowWhileIdle");
            // setExactAndAllowWhileIdle lets the alarm fire even while the device is idle. Without
            // the exact alarm permission the alarm is set inexact, so the timer still fires.
            try {
                // At elapsedRealtime 1,000,000 ms, a triggerTime of 30,000 fires at 1,030,000.
                // ELAPSED_REALTIME_WAKEUP counts time spent asleep and wakes the device.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + triggerTime, sender);
            } catch (final SecurityException e) {
                alarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + triggerTime, sender);
            }
            Logger.logInfo("com.test.doze.AppAlarmMgr", "----Alarm Set for: " + triggerTime /1000 + " Successfully for: "
                    + timerId +
                    " AlarmReceiver: " + AlarmReceiver.class.getCanonicalName());
            // For this one timer id the alarm is set but no AlarmsData is kept, so
            // checkRunningAlarms never reschedules it.
            if (timerId == 679932)
                return;
            if (alarmDataMap != null)
            {
                // An existing entry is refreshed in place, so the remaining-time calculation
                // restarts from this call with the new duration.
                if (alarmDataMap.containsKey(timerId))
                {
                    Logger.logInfo("com.test.doze.AppAlarmMgr",
                            "---Timer hashmap data found updating current time stamp for:-"
                                    + timerId);
                    final AlarmsData alarmData = (AlarmsData) alarmDataMap.get(timerId);
                    alarmData.setPid(android.os.Process.myPid());
                    alarmData.setOriginator(_originator);
                    alarmData.setTimeStamp(SystemClock.elapsedRealtime());
                    alarmData.setAlarmDuration(triggerTime);
                    Logger.logInfo("com.test.doze.AppAlarmMgr", "----Updated current time and alarm time for the running timer Id------"+timerId);

                } else
                {
                    Logger.logInfo("com.test.doze.AppAlarmMgr",
                            "---Timer hashmap data not found adding timer data for:-"
                                    + timerId);
                    final AlarmsData alarmData = new AlarmsData();
                    alarmData.setTimerId(timerId);
                    alarmData.setPid(android.os.Process.myPid());
                    alarmData.setOriginator(_originator);
                    alarmData.setAlarmDuration(triggerTime);
                    alarmData.setTimeStamp(SystemClock.elapsedRealtime());
                    Logger.logInfo("com.test.doze.AppAlarmMgr",
                            "current time stamp for2:-" + alarmData.getTimeStamp()
                                    + " " + alarmData.getAlarmDuration());
                    addAlarmData(alarmData);
                }
            } else
            {
                Logger.logInfo(
                        "com.test.doze.AppAlarmMgr",
                        "---Timer hashmap is null so creating new one ---"
                                + AppAlarmMgr
                                        .getInstance().alarmDataMap
                                + "adding Timer :-" + timerId);
                final AlarmsData alarmData = new AlarmsData();
                alarmData.setTimerId(timerId);
                alarmData.setPid(android.os.Process.myPid());
                alarmData.setOriginator(_originator);
                alarmData.setAlarmDuration(triggerTime);
                alarmData.setTimeStamp(SystemClock.elapsedRealtime());
                Logger.logInfo("com.test.doze.AppAlarmMgr",
                        "current time stamp for1:-" + alarmData.getTimeStamp() + " "
                                + alarmData.getAlarmDuration());
                addAlarmData(alarmData);
            }

        } catch (final Exception e)
        {
            Logger.logInfo("com.test.doze.AppAlarmMgr", "----setAlarm------" + e.getMessage());
        } finally {
            if (wakeLock != null && wakeLock.isHeld())
                wakeLock.release();
            Logger.logInfo("com.test.doze.AppAlarmMgr",
                    "WAKE_LOCK_TAG pttclient:com.test.doze.AppAlarmMgr timmerID:" +
                            timerId +
                            " STATE: RELEASED Wakelock held state: " + wakeLock.isHeld());
        }
    }

    /**
     * Stores the entry under its timer id and creates the map on first use; put replaces any entry
     * with the same id.
     */
    public void addAlarmData(final AlarmsData data)
    {
        try {
            Logger.logInfo("com.test.doze.AppAlarmMgr", "Entering addEntryInHashmap");
            if (alarmDataMap == null) {
                alarmDataMap = new ConcurrentHashMap();
            }
            alarmDataMap.put(data.getTimerId(), data);
            Logger.logInfo("com.test.doze.AppAlarmMgr", "Inserting new alarm ID to the Hashmap timerId ="
                    + data.getTimerId() + ";TimeInSecs = " + (data.getAlarmDuration()/1000));
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Computes remaining = alarmDuration - (now - timeStamp) in elapsedRealtime milliseconds. A
     * timer stamped at 100,000 with duration 60,000 and checked at 130,000 has 30,000 left, so it
     * is rescheduled for 30,000. The try wraps the whole loop, so an exception on one entry, such
     * as a null originator, skips all later entries.
     */
    public void checkRunningAlarms()
    {
        try {
            Logger.logInfo("com.test.doze.AppAlarmMgr", "-----checking for running alarms/timers :  --------" + (alarmDataMap != null ? alarmDataMap.size() : 0));
            if (alarmDataMap != null) {
                final Iterator iter = alarmDataMap.entrySet().iterator();
                int originator = -1;
                long timeDifference;
                long timeElapsed = 0;

                while (iter.hasNext()) {
                    Map.Entry mapElement = (Map.Entry) iter.next();
                    Logger.logInfo("com.test.doze.AppAlarmMgr",
                            "Key = " + mapElement.getKey());
                    final AlarmsData alarmData = (AlarmsData) mapElement.getValue();
                    timeElapsed = alarmData.getTimeStamp();
                    long alarmDuration = alarmData.getAlarmDuration();
                    timeElapsed = SystemClock.elapsedRealtime() - timeElapsed;
                    originator = alarmData.getOriginator().ordinal();
                    timeDifference = alarmDuration - timeElapsed;
                    Logger.logInfo("com.test.doze.AppAlarmMgr", "timerID" + alarmData.getTimerId() + "timeellapsed"
                            + alarmData.getTimeStamp() + "timdiff = "
                            + timeDifference + "valRemiang =" + timeElapsed);
                    // Timer is due: fire it now in doze, otherwise keep the device awake briefly
                    if (timeDifference <= 500) {
                        // Due means at most 500 ms left, overdue timers included. In doze the app
                        // is notified at once; outside doze the entry stays and its pending alarm
                        // is left to fire.
                        if (inDoze) {
                            // Removes this entry from the map being iterated, which the
                            // ConcurrentHashMap iterator allows.
                            cancelCdeAlarm(alarmData.getTimerId(), alarmData.getOriginator());
                            APIAgent.getOrCreateInstance().notifyOnAlarmTimerElapse(alarmData.getTimerId(),
                                    alarmData.getPid(), originator);
                        } else {
                            PowerManager.WakeLock wakeLock = ((PowerManager)context.getSystemService(Context.POWER_SERVICE)).newWakeLock(
                                            PowerManager.PARTIAL_WAKE_LOCK, "pttclient:TempWakelock");
                            // The timed acquire releases itself after 5 seconds.
                            wakeLock.acquire(5000L);
                        }
                        continue;
                    }
                    // Reschedule with the remaining time
                    Logger.logInfo("com.test.doze.AppAlarmMgr", "TimerID :" + alarmData.getTimerId() +
                            "setOrignalAlarmValue() :" + timeDifference);
                    // The scheduling path that setAlarmOrTimer takes stamps this entry again with
                    // the current time and the new duration.
                    alarmData.setAlarmDuration(timeDifference);
                    setAlarmOrTimer(context, timeDifference, alarmData.getTimerId(),
                            alarmData.getOriginator());
                }
            }
         } catch (final Exception e) {
            Logger.logInfo("com.test.doze.AppAlarmMgr", e.getMessage());
        }
    }

    /**
     * Forgets one timer's entry and, in doze, cancels its Java timers. Outside doze the id's
     * AlarmManager alarm stays in place.
     */
    public void clearHashmapEntry(final long timerId, final int originator){
        try {
            Logger.logInfo("com.test.doze.AppAlarmMgr", "Entering clearHashmapEntry");
            if (alarmDataMap != null)
                alarmDataMap.remove(timerId);
            if (inDoze) {
                DozeJavaTimer.cancelTimers(timerId, originator);
            }
            Logger.logInfo("com.test.doze.AppAlarmMgr", "Deleting the alarm ID from Has timerId =" + timerId);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the entry, then cancels only the wakeup of the current mode: the AlarmManager alarm
     * outside doze, the Java timers in doze.
     */
    public void onCancelCdeAlarm( final long timerId, final EnumForTimers originator)
    {
        try {
            Logger.logInfo("com.test.doze.AppAlarmMgr", "Entering onCancelCDEAlarm");
            if (alarmDataMap != null) {
                alarmDataMap.remove(timerId);
            }
            if (!inDoze) {
                cancelCdeAlarm(timerId, originator);
            } else {
                DozeJavaTimer.cancelTimers(timerId, originator.ordinal());
            }
            Logger.logInfo("com.test.doze.AppAlarmMgr", "Deleting the alarm ID from Has timerId =" + timerId);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels both kinds of wakeup for the id before scheduling in the current mode, so stale
     * wakeups from either mode are cleared first. Exceptions, including the IllegalStateException
     * from startOneTimeTask, are printed and swallowed.
     */
    public void setAlarmOrTimer(final Context context, final long triggerTime, final long tiemrId,
            final EnumForTimers originator) {
        try {
            Logger.logInfo("com.test.doze.AppAlarmMgr", "----Entering setAlarmorTimer ---" + tiemrId);
            Logger.logInfo("com.test.doze.AppAlarmMgr", "isDeviceInDoze?" + inDoze);

            cancelCdeAlarmOfTimerId(tiemrId, originator.ordinal());
            DozeJavaTimer.cancelTimers(tiemrId, originator.ordinal());
            if (!inDoze) {
                setAlarmForCde(context, triggerTime, tiemrId, originator);
            } else {
                // Each call creates a new Timer with its own thread. This field keeps only the
                // latest one, while dozeTimers lists all of them for cancelling.
                dozeTimer = new DozeJavaTimer();
                dozeTimer.scheduleTimer(tiemrId, triggerTime, originator);
            }
            Logger.logInfo("com.test.doze.AppAlarmMgr", "----Exiting setAlarmorTimer ---" + tiemrId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DozeJavaTimer dozeTimer = null;
}
