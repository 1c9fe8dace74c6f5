package com.fenmezo.ui.util;

/**
 * Tag and id of one posted notification, kept so that it can be cancelled later.
 */
public class NotificationCountHolder {
    public String tag;
    public int notificationId;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }
}
