package com.fenmezo.platform;

import com.kn.jni.KN_LOCATION_TRIGGER_IDS;

/**
 * Plain holder for one location trigger's state. The setters store values as given, with no
 * checks.
 */
public class TriggerInfo {

    /**
     * Holds KN_LOCATION_TRIGGER_MAX until setTriggerId is called. The times start at 0, and the
     * trigger starts unsent and disabled.
     */
    public KN_LOCATION_TRIGGER_IDS triggerId = KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_MAX;
    public long triggerTime = 0;
    public boolean sent = false;
    public long sentTime = 0;
    public boolean enabled = false;


    /**
     * Get the sent time
     * @return sent time
     */
    public long getSentTime() {
        return sentTime;
    }

    /**
     * Set the sent time
     * @param mSentTime
     */
    public void setSentTime(long mSentTime) {
        this.sentTime = mSentTime;
    }

    /**
     * Set the trigger id
     * @param triggerId
     */
    public void setTriggerId(KN_LOCATION_TRIGGER_IDS triggerId) {
        this.triggerId = triggerId;
    }

    /**
     * Set the sent flag
     * @param mSent
     */
    public void setSent(boolean mSent) {
        this.sent = mSent;
    }

    /**
     * Get the trigger time
     * @return trigger time
     */
    public long getTriggerTime() {
        return triggerTime;
    }

    /**
     * Set the trigger time
     * @param mTriggerTime
     */
    public void setTriggerTime(long mTriggerTime) {
        this.triggerTime = mTriggerTime;
    }

    /**
     * Set whether the trigger is enabled
     * @param mEnabled
     */
    public void setEnabled(boolean mEnabled) {
        this.enabled = mEnabled;
    }
    public  KN_LOCATION_TRIGGER_IDS getTriggerId() {
        return triggerId;
    }
    public boolean isSent() {
        return sent;
    }
}
