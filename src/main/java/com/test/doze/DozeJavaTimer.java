/*
 * Runs one in-process timer per scheduled timer id while AppAlarmMgr is in doze mode.
 * scheduleTimer stores the id, and startOneTimeTask schedules an AlarmTask after the given delay.
 * It then registers this timer in AppAlarmMgr.dozeTimers and records or refreshes the timer's
 * AlarmsData in alarmDataMap, the same bookkeeping setAlarmForCde does. When the delay passes,
 * AlarmTask reports the timer id, process id and originator ordinal to APIAgent on this Timer's
 * thread. cancelTimers finds registered timers by id, cancels them and unregisters them.
 */
package com.test.doze;

import android.os.SystemClock;

import com.sylenor.enums.EnumForTimers;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.ui.util.Logger;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class DozeJavaTimer extends Timer{

    /**
     * Set by scheduleTimer and compared by cancelTimers; it stays 0 until then.
     */
    public long timerId = 0;
    public TimerTask timerTask = null;
    public static String logTag = "com.test.doze.DozeJavaTimer";

    /**
     * Cancels and unregisters every listed timer whose id equals eventId, matching on the id
     * alone. With ids [5, 7, 5] and eventId 5, both 5s are cancelled and [7] is left. Timer.cancel
     * drops the pending task and ends the thread, but a task that is already running still
     * finishes.
     */
    public static void cancelTimers(final long eventId,
            final int originator) {
        try {
            Logger.logInfo(logTag, "----Entering cancelTimers---" + eventId);
            if (AppAlarmMgr.getInstance().dozeTimers != null) {
                for (int i = 0; i < AppAlarmMgr.getInstance().dozeTimers.size(); i++) {
                    if (((DozeJavaTimer) AppAlarmMgr.getInstance().dozeTimers
                            .get(i))
                            .getTimerId() == eventId) {
                        ((DozeJavaTimer) AppAlarmMgr.getInstance().dozeTimers
                                .get(i))
                                .cancel();
                        AppAlarmMgr.getInstance().dozeTimers.remove(i);
                        Logger.logInfo(logTag, "---- Canceled timer and cleared Arraylist for "
                                + eventId);
                        // the next timer moved into this index
                        i--;
                    }
                }
            }
            Logger.logInfo(logTag, "----Exiting cancelTimers---" + eventId);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public long getTimerId() {
        return timerId;
    }

    public void setTimerId(final long timer_id) {
        this.timerId = timer_id;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * The id is set before scheduling because, once this timer is in dozeTimers, cancelTimers
     * finds it through getTimerId.
     */
    public void scheduleTimer(final long _timerID, final long time, EnumForTimers originator) {
        setTimerId(_timerID);
        this.startOneTimeTask(time, _timerID, originator);
    }

    /**
     * time is a delay in milliseconds, and Timer.schedule throws for a negative delay or an
     * already cancelled timer. Scheduling comes before registration, so if it fails this timer is
     * not yet in dozeTimers and the catch block cancels it and rethrows. A failure after
     * registration is only printed.
     */
    public final void startOneTimeTask(final long time, final long _timer_id, final EnumForTimers originator) {
        try {
            Logger.logInfo(logTag, "---Entering startOneTimeTask---" + _timer_id);
            timerTask = new AlarmTask();
            ((AlarmTask) timerTask).configure(_timer_id, android.os.Process.myPid(), originator);
            schedule(timerTask, time);
            if (AppAlarmMgr.getInstance().dozeTimers == null) {
                AppAlarmMgr.getInstance().dozeTimers = new ArrayList<>();
            }
            AppAlarmMgr.getInstance().dozeTimers.add(this);
            Logger.logInfo(logTag, "---Added timer in array Array lenght:----"
                    + AppAlarmMgr.getInstance().dozeTimers.size());
            // Same bookkeeping as setAlarmForCde: the stamp comes from elapsedRealtime so
            // checkRunningAlarms can subtract it from its own elapsedRealtime reading.
            if (AppAlarmMgr.getInstance().alarmDataMap != null) {
                if (AppAlarmMgr.getInstance().alarmDataMap.containsKey(_timer_id)) {
                    Logger.logInfo(logTag,
                            "---Timer hashmap data found updating current time stamp for:-"
                                    + _timer_id);
                    AlarmsData alarmData = (AlarmsData) AppAlarmMgr.getInstance().alarmDataMap
                            .get(_timer_id);
                    alarmData.setPid(android.os.Process.myPid());
                    alarmData.setOriginator(originator);
                    alarmData.setTimeStamp(SystemClock.elapsedRealtime());
                    alarmData.setAlarmDuration(time);
                } else {
                    Logger.logInfo(logTag,
                            "---Timer hashmap data not found adding timer data for:-"
                                    + _timer_id);
                    AlarmsData data = new AlarmsData();
                    data.setTimerId(_timer_id);
                    data.setPid(android.os.Process.myPid());
                    data.setAlarmDuration(time);
                    data.setOriginator(originator);
                    data.setTimeStamp(SystemClock.elapsedRealtime());
                    AppAlarmMgr.getInstance().addAlarmData(data);
                }
            } else {
                Logger.logInfo(logTag,
                        "---Timer hashmap is null so creating new one ---"
                                + AppAlarmMgr.getInstance().alarmDataMap + "adding Timer :-"
                                + _timer_id);
                AlarmsData data = new AlarmsData();
                data.setTimerId(_timer_id);
                data.setPid(android.os.Process.myPid());
                data.setAlarmDuration(time);
                data.setOriginator(originator);
                data.setTimeStamp(SystemClock.elapsedRealtime());
                AppAlarmMgr.getInstance().addAlarmData(data);
            }
            Logger.logInfo(logTag, "---- started java timer for time------" + (time / 1000)
                    + " Timer id is" + _timer_id);
            Logger.logInfo(logTag, "---Exiting startOneTimeTask---" + _timer_id);
        } catch (final Exception e) {
            e.printStackTrace();
            if (AppAlarmMgr.getInstance().dozeTimers == null
                    || !AppAlarmMgr.getInstance().dozeTimers.contains(this)) {
                // Not registered, so nothing would fire it or end this timer's thread.
                cancel();
                throw new IllegalStateException("Timer not scheduled for " + _timer_id, e);
            }
        }
    }

    /**
     * Inner task bound to its DozeJavaTimer. The private constructor keeps creation inside
     * DozeJavaTimer. configure must run before scheduling, or the task reports timer 0, pid 0 and
     * originator -1.
     */
    public class AlarmTask extends TimerTask {

        public long timerId = 0;
        public int pid = 0;
        public int originator = -1;

        private AlarmTask() {
        }

        public void configure(final long _eventID, final int _pid,
                EnumForTimers _originator) {
            this.timerId = _eventID;
            this.pid = _pid;
            // Stored as the enum ordinal, the form APIAgent receives.
            this.originator = _originator.ordinal();
        }

        @Override
        public void run() {
           // Runs once on the Timer thread. It leaves this timer in dozeTimers and its map entry
           // in place, so removal happens only through the cancel paths.
           Logger.logInfo(logTag, "----Expired java timer for" + this.timerId);
            APIAgent.getOrCreateInstance().notifyOnAlarmTimerElapse(timerId,
                    this.pid, this.originator);
        }
    }
}
