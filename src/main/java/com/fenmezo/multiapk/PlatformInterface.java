/*
 * Lets each platform build supply its notification channel IDs and turn a
 * NotificationCompat.Builder into a Notification for one named notification type. The nested enum
 * lists the presence, call, message and alert kinds that buildNotification renders, and gives each
 * one a stable integer index.
 */
package com.fenmezo.multiapk;

import android.app.Notification;

import androidx.core.app.NotificationCompat;

public interface PlatformInterface {
   String[] getNotificationChannelIds();
   Notification buildNotification(NotificationCompat.Builder builder, EnumNotificationType notificationType);

   public static enum EnumNotificationType {
      ENUM_PRESENCE_DND,
      ENUM_PRESENCE_DND_VECTOR,
      ENUM_PRESENCE_AVAILABLE,
      ENUM_PRESENCE_AVAILABLE_VECTOR,
      ENUM_PRESENCE_OFFLINE,
      ENUM_PRESENCE_OFFLINE_VECTOR,
      ENUM_PRESENCE_PENDING_VECTOR,
      ENUM_PRESENCE_PENDING,
      ENUM_INVALID_CALL_TYPE,
      ENUM_ONE_TO_ONE_PRIVATE_CALL,
      ENUM_PRE_ARRANGED_GROUP_CALL,
      ENUM_ADHOC_GROUP_CALL,
      ENUM_INSTANT_PERSONAL_ALERT,
      ENUM_MISSED_CALL_ALERT,
      ENUM_CALL_ALERT_TYPE_MISSED,
      ENUM_PTX_MSG,
      ENUM_ALERT_TYPE_EMERGENCY,
      ENUM_ALERT_TYPE_SMS,
      ENUM_ALERT_TYPE_GEOFENCE,
      ENUM_ALERT_TYPE_ABD,
      ENUM_ALERT_TYPE_SM;

      /**
       * Equals the constant's declaration position, so ENUM_PRESENCE_DND is 0 and
       * ENUM_ALERT_TYPE_SM is 20; inserting or reordering constants shifts every later index.
       */
      public int typeIndex = ordinal();

      /**
       * Returns a new array in declaration order, so allValues()[i].typeIndex == i; keep this list
       * in step whenever constants change.
       */
      public static EnumNotificationType[] allValues() {
         return new EnumNotificationType[]{
                 ENUM_PRESENCE_DND,
                 ENUM_PRESENCE_DND_VECTOR,
                 ENUM_PRESENCE_AVAILABLE,
                 ENUM_PRESENCE_AVAILABLE_VECTOR,
                 ENUM_PRESENCE_OFFLINE,
                 ENUM_PRESENCE_OFFLINE_VECTOR,
                 ENUM_PRESENCE_PENDING_VECTOR,
                 ENUM_PRESENCE_PENDING,
                 ENUM_INVALID_CALL_TYPE,
                 ENUM_ONE_TO_ONE_PRIVATE_CALL,
                 ENUM_PRE_ARRANGED_GROUP_CALL,
                 ENUM_ADHOC_GROUP_CALL,
                 ENUM_INSTANT_PERSONAL_ALERT,
                 ENUM_MISSED_CALL_ALERT,
                 ENUM_CALL_ALERT_TYPE_MISSED,
                 ENUM_PTX_MSG,
                 ENUM_ALERT_TYPE_EMERGENCY,
                 ENUM_ALERT_TYPE_SMS,
                 ENUM_ALERT_TYPE_GEOFENCE,
                 ENUM_ALERT_TYPE_ABD,
                 ENUM_ALERT_TYPE_SM};
      }
   }
}
