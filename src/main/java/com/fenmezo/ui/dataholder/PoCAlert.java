/*
 * Base data holder for user alerts: sender mdn and name, group id, title, alert and call type,
 * time with its formatted date, and a notification id. The full constructor chooses the alert
 * time. Missed-call alert types can take a saved call time from the shared GlobalSettingsAgent
 * state; every other type uses the current clock. getDescription, toJson and getSummary return
 * null here and are overridden by subclasses such as StatusMessageAlert.
 */
package com.fenmezo.ui.dataholder;

import android.content.Context;

import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumAlertType;
import com.sylenor.enums.EnumCallType;
import com.fenmezo.ui.util.DateUtil;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

import org.json.JSONObject;

public class PoCAlert {

    public String mdn = null;
    public String name = null;
    public String groupId = null;
    public String title = null;
    public String date = null;
    public EnumAlertType alertType = EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT;
    public EnumCallType callType = EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
    public long timeInMillis = 0;
    /**
     * Stays -1 until setNotificationId is called; dispatch passes this value to the observer.
     */
    public int notificationId = -1;

    /**
     * Leaves every field at its default; subclasses assign the fields themselves after calling it.
     */
    public PoCAlert() {
    }

    public PoCAlert(String title, String groupId,
                    String mdn,
                    String name, EnumAlertType alertType,
                    EnumCallType private1, Context context) {
        try {
            this.mdn = mdn;
            this.name = name;
            this.title = title;
            this.alertType = alertType;
            this.callType = private1;
            this.groupId = groupId;

            if ((alertType == EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED)
                    || (alertType == EnumAlertType.ENUM_MISSED_CALL_ALERT)) {
                // Missed calls use the saved call time when available, and consume it.
                if ((!GlobalSettingsAgent.skipSavedMissedCallTime)
                        && (!POCMisc.getInstance().isDeviceOnGsmCall())
                        && (GlobalSettingsAgent.savedMissedCallTime != 0)) {
                    timeInMillis = GlobalSettingsAgent.savedMissedCallTime;
                    Logger.logInfo("POCAlert", "mCurrentTimeInMillis else="
                            + timeInMillis);
                    // Resetting the shared static to 0 means a following missed-call alert falls
                    // back to the current time unless a new time is saved.
                    GlobalSettingsAgent.savedMissedCallTime = 0;
                } else {
                    timeInMillis = System.currentTimeMillis();
                    Logger.logInfo("POCAlert", "mCurrentTimeInMillis="
                            + timeInMillis);
                }
            } else {
                timeInMillis = System.currentTimeMillis();
            }

            date = DateUtil.formatDate(timeInMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When an app notification observer is registered, asks it about this alert's notification id.
     * The method is synchronized on the alert instance.
     */
    public synchronized void dispatch() {
        if (com.sylenor.apis.LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
            com.sylenor.apis.LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().isNotificationActive(getNotificationId());
        }
    }

    public EnumCallType getCallType() {
        return callType;
    }

    /**
     * Returns null here; StatusMessageAlert overrides it with the message text.
     */
    public String getDescription() {
        return null;
    }

    public EnumAlertType getAlertType() {
        return alertType;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public JSONObject toJson() {
        return null;
    }

    public String getSummary() {
        return null;
    }

    public String getGroupId() {
        return groupId;
    }

    public long getTimeStamp() {
        return timeInMillis;
    }

    /**
     * The base alert uses its mdn as the tel URI; StatusMessageAlert returns the originator URI
     * instead.
     */
    public String getTelUri() {
        return mdn;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

}
