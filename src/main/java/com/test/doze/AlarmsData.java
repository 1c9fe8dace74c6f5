package com.test.doze;

import com.sylenor.enums.EnumForTimers;

/**
 * Bookkeeping for one scheduled timer. timeStamp is elapsedRealtime when scheduled and
 * alarmDuration the delay in ms from then, so remaining = alarmDuration - (now - timeStamp); for
 * example 30000 - (25000 - 10000) = 15000.
 */
public class AlarmsData {

    public long timerId = 0;
    public int pid = 0;
    public long timeStamp = 0;
    public long alarmDuration = 0;
    public EnumForTimers originator = null;

	/**
	 * @return the timeStamp
	 */
	public long getTimeStamp() {
		return timeStamp;
	}

    /**
     * @param pid the pid to set
     */
    public void setPid(int pid) {
        this.pid = pid;
    }

    /**
     * @param timeStamp the timeStamp to set
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * @param originator the originator to set
     */
    public void setOriginator(EnumForTimers originator) {
        this.originator = originator;
    }

    public EnumForTimers getOriginator() {
        return originator;
    }

    public void setAlarmDuration(long alarmDuration) {
        this.alarmDuration = alarmDuration;
    }

    public long getAlarmDuration() {
        return alarmDuration;
    }

    /**
     * @param timerId the timerId to set
     */
    public void setTimerId(long timerId) {
        this.timerId = timerId;
    }

    /**
     * @return the pid
     */
    public int getPid()
    {
        return pid;
    }

    /**
     * @return the timerId
     */
    public long getTimerId()
    {
        return timerId;
    }

}
