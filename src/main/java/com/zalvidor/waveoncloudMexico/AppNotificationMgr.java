/*
 * Builds, posts and cancels the app's Android status-bar notifications for alerts, emergencies,
 * calls, messages, geo-fence crossings, presence and accessory connection changes. Each show
 * method fills a NotificationCompat.Builder on one of the channels that initNotificationChannels
 * creates, picks the small icon either through buildNotificationFromName in stub-util mode or from
 * statusBarPendingIcon, and posts it under a fixed id, optionally with a tag. The matching clear
 * methods cancel those same id and tag pairs, so the ids and tags act as a contract across the
 * class. Many posts also set an alert tone interval, an alert pattern or a timed wake lock, each
 * gated by call, emergency and foreground state. initNotificationChannels must run before any
 * method that uses the static notificationManager or notificationManagerCompat, since both stay
 * null until then.
 */
package com.zalvidor.waveoncloudMexico;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.BidiFormatter;
import android.util.Base64;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.sylenor.apis.CCFAPIDerivedLedDisplayLibrary;
import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.CCFPtxAccessor;
import com.sylenor.apis.CCFSettingsAPIDelegator;
import com.sylenor.apis.CCFSettingsDerivedAPIDelegator;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.apis.ccfLogger;
import com.sylenor.enums.EnumAlertType;
import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumPTXContextTypes;
import com.sylenor.enums.EnumPresence;
import com.kn.jni.KN_EMERGENCY_ALERT_TYPE;
import com.kn.jni.KN_EMERGENCY_TARGET_TYPE;
import com.fenmezo.api.EnumCallDirection;
import com.fenmezo.api.EnumSettingsType;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class for showing and canceling POC notifications.
 */
public class AppNotificationMgr {
  /**
   * Resolved when the class is first loaded, so PocApplication.appContext must already be set at
   * that moment; the URI points at a raw resource inside the app's own package and is the sound
   * given to the disconnect channel and to disconnect notifications.
   */
  public static final Uri waDisconnectTone = Uri.parse(
      "android.resource://" + PocApplication.appContext.getPackageName() + "/raw/wa_disconnected");
  /**
   * Raw map from Integer notification id to String tag, filled by putNotificationTag, handed out
   * by getNotificationTags and emptied by the non-burst branch of clearAllPtxNotifications; a
   * second put with the same id replaces the earlier tag.
   */
  public static HashMap notificationTags = new HashMap<>();
  /**
   * Tags of the form telUri_group that showGeoFenceNotificationTagged posts under id 10000001;
   * clearAllPtxNotifications cancels each tag with that id and then empties the vector. The same
   * tag can be added more than once, which is harmless because cancelling an absent pair has no
   * effect.
   */
  public static Vector ptxMessageTags = new Vector<>();
  /**
   * Channel objects are assigned by initNotificationChannels; before that call all four references
   * are null.
   */
  public static NotificationChannel presenceChannel;
  public static NotificationChannel waConnectChannel;
  public static NotificationChannel waDisconnectChannel;
  public static NotificationChannel waMuteChannel;
  public static Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Cancels id 37, the id showRefreshTokenExpiredNotification posts under, and swallows any
   * exception so a failure inside a posted runnable does not escape to the thread running it.
   */
  public static final Runnable removeRteRunnable = new Runnable() {
    @Override
    public void run() {
      try {
        ccfLogger.logDebug("AppNotificationMgr", "---- removeRTENotification ------");
        clearNotification(37);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  /**
   * Read and written only by showPtxNotification: it starts true, is set to false when the
   * message-alert setting is off, and is set back to true at the end of each full pass. A
   * non-burst call returns at once while it is true.
   */
  public static boolean ptxAlertAllowed = true;

  public static final Uri waConnectTone = Uri.parse(
      "android.resource://" + PocApplication.appContext.getPackageName() + "/raw/wa_connected");
  /**
   * Null until initNotificationChannels runs; showIncomingVideoCallNotification posts through it,
   * and the presence methods only use it to log whether notifications are enabled.
   */
  public static NotificationManagerCompat notificationManagerCompat = null;

  /**
   * Null until initNotificationChannels assigns it; most show, cancel and clear methods
   * dereference it directly, while a few fetch their own manager from the passed Context instead.
   */
  public static NotificationManager notificationManager;

  /**
   * getIdentifier returns 0 when no drawable has that name; the value is looked up again, possibly
   * as the vector variant, by initNotificationChannels, and can be replaced by
   * setNotificationIcon.
   */
  public static int statusBarPendingIcon = CCFPlatformApiDelegator.getDroidContext().getResources().getIdentifier(
      "presence_sb_pending", "drawable", CCFPlatformApiDelegator.getDroidContext().getPackageName());

  /**
   * Running count of burst PTX messages; burst calls to showPtxNotification and
   * showPtxNotificationById add one, and only clearPtxNotification resets it to 0.
   * clearPtxCountNotification resets a separate count kept by the global settings instead.
   */
  public static int ptxMessageCount;

  /**
   * Devices that need the icon updated pass the foreground notification's icon here, so later
   * notifications use the same small icon.
   */
  public static void setNotificationIcon(int icon) {
    // A later call to initNotificationChannels overwrites this value with the resource lookup, so
    // an icon set here only survives if it is set after channel initialisation.
    statusBarPendingIcon = icon;
  }

  /**
   * Android reads a vibration pattern as alternating off and on durations in milliseconds, so this
   * means start at once and vibrate for 1000 ms; it is given to the three accessory channels and
   * to showWaNotification.
   */
  public static long[] vibrationPattern = { 0L, 1000L };

  public static boolean shouldPlaySound() {
    // True only when every check passes: either no call is in progress or the call is on hold, no
    // PTT or video call is active, the alert tone setting is on, no PTX video is recording, the
    // PTX state is not the stopped state and no media is streaming. Example: a held call with
    // every other check passing gives true, while the same held call during media streaming gives
    // false. Callers also require that no emergency is active before setting the tone interval.
    return (!CCFGlobalSettingsAPIDelegator.getInstance().isCallInProgress() || CCFGlobalSettingsAPIDelegator.isCallOnHold())
        && !CCFGlobalSettingsAPIDelegator.getInstance().isPttCallActive() && !CCFGlobalSettingsAPIDelegator.getInstance().isVideoCallActive()
        && CCFGlobalSettingsAPIDelegator.getInstance().isAlertToneEnabled()
        && !CCFGlobalSettingsAPIDelegator.isPtxVideoRecordingStarted()
        && CCFPtxAccessor.getCurrentState() != CCFPtxAccessor.getStateStopped()
        && !CCFGlobalSettingsAPIDelegator.getInstance().isMediaStreaming();
  }

  public static void showAbdgNotification(JSONObject abdgJObject) {
    // Suppression skips the whole method, including the tone, alert pattern and wake lock steps.
    if (!CCFMacroAccessor.isNotificationsSuppressed()) {
      JSONArray arry = new JSONArray();
      arry.put(abdgJObject);
      // The object is wrapped in an array because the sanitizer takes a JSONArray; this log line
      // runs before the null check below.
      ccfLogger.logDebug("AppNotificationMgr", "showAbdgNotification: " + CCFGeneralUtilAccessor.sanitizeJsonArray(arry));
      try {
        if (abdgJObject == null) {
          ccfLogger.logDebug("AppNotificationMgr", " abdgJObject null ");
          return;
        }

        // getString throws JSONException when the key is absent, which lands in the catch at the
        // end, so a missing title or content_text only produces a log line and nothing is posted.
        String title = abdgJObject.getString("title");
        String contentText = abdgJObject.getString("content_text");

        if ((title == null) || (contentText == null)) {
          ccfLogger.logDebug("AppNotificationMgr", " abdgJObject title  or contentText null");
          return;
        }

        NotificationManager abtMgr = (NotificationManager) CCFPlatformApiDelegator.getDroidContext().getSystemService(
            Context.NOTIFICATION_SERVICE);

        String generatedUUID = UUID.randomUUID().toString();
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(CCFPlatformApiDelegator.getDroidContext(),
            "HeadsUp");
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(contentText);
        mBuilder.setAutoCancel(true);
        mBuilder.setVibrate(new long[] {});
        mBuilder.setLights(Color.BLUE, 100, 3000);
        mBuilder.setPriority(NotificationManager.IMPORTANCE_HIGH);
        Notification notification = null;
        // The content intent opens StartupActivity as a main launch in a new task with the top
        // cleared; request code 0 with FLAG_UPDATE_CURRENT makes it share one PendingIntent with
        // every other request-code-0 intent for the same component and action, because extras and
        // flags take no part in PendingIntent identity.
        Intent notificationIntent = new Intent(CCFPlatformApiDelegator.getDroidContext(), StartupActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent intent = PendingIntent.getActivity(CCFPlatformApiDelegator.getDroidContext(), 0,
            notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(intent);
        // In stub-util mode the app object builds the notification, setting its icon from the type
        // name string; if that object is null or the call throws, notification stays null.
        // Otherwise the shared pending icon is set and the builder is built here.
        if (CCFMacroAccessor.isStubUtilMode()) {
          try {
            Object stubUtilObj = CCFActivityLifeCycleAPIDelegator.getInstance().getAppObject();
            if (stubUtilObj != null) {
              ccfLogger.logDebug("AppNotificationMgr",
                  "------Got StubUtilClass instance calling setSmallIcon for notification type : "
                      + CCFGeneralUtilAccessor.getAlertTypeAbd());
              notification = CCFGeneralUtilAccessor.buildNotificationFromName(stubUtilObj, mBuilder,
                  CCFGeneralUtilAccessor.notificationTypeToString(CCFGeneralUtilAccessor.getAlertTypeAbd()));
            } else {
              ccfLogger.logDebug("AppNotificationMgr", "---StubUtilClass instance = Null---");
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          mBuilder.setSmallIcon(statusBarPendingIcon);
          notification = mBuilder.build();
        }
        // A fixed id means each new notification of this kind replaces the one before it instead
        // of stacking.
        notificationManager.notify(10000002, notification);
        // On secondary-display devices with that display enabled, a presence change with null is
        // signalled and the content text becomes the displayed target name.
        if (CCFMacroAccessor.isSecondaryDisplayDevice()
            && CCFGlobalSettingsAPIDelegator.isSecondaryDisplayEnabled()) {
          CCFGeneralUtilAccessor.notifyPresenceChanged(null);
          CCFPlatformApiDelegator.getInstance().setTargetName(contentText);
        }

        // The 1000 tone interval is set only when shouldPlaySound allows it and no emergency call
        // is active, so a message arriving during a PTT call stays silent.
        if (shouldPlaySound() && !CCFGeneralUtilAccessor.isEmergencyCallActive()) {
          CCFPlatformApiDelegator.getInstance().setInterval(1000);
        }

        // The default alert pattern is applied whenever no emergency call is active, independent
        // of the sound check above.
        if (!CCFGeneralUtilAccessor.isEmergencyCallActive()) {
          CCFPlatformApiDelegator.getInstance().setAgentLevel(
              CCFConstantsAccessor.getAlertPatternDefault());
        }

        // Briefly wakes the screen if it is off; acquireScreenWakeLock itself does nothing while
        // notifications are suppressed or an emergency call is active.
        acquireScreenWakeLock(CCFPlatformApiDelegator.getDroidContext());

        ccfLogger.logDebug("AppNotificationMgr", "showAbdgNotification showed");
      } catch (Exception ex) {
        ccfLogger.logDebug("AppNotificationMgr", "Error in showAbdgNotification(): " + ex.getMessage());
      }
    }
  }

  public static void showEmrgNotification(Context context, boolean canWake) {
    if (!CCFMacroAccessor.isNotificationsSuppressed()) {
      ccfLogger.logDebug("AppNotificationMgr", "------showEmrgNotification()-----");
      try {
        // Removing the old id 36 first means the rebuilt notification appears as new rather than
        // as a silent update of the previous one.
        notificationManager.cancel(36);
        // The emergency alert count becomes the badge number through setNumber below.
        int emrgCount = CCFGeneralUtilAccessor.getAlertCount(EnumAlertType.ENUM_ALERT_TYPE_EMERGENCY);

        String emrgMsgTitle;
        String emrgMsgText;

        // The text is chosen from the current alert id compared with the native enum's swigValue;
        // inside each start or cancel branch the value from getCurrentAlertCount is compared with
        // the corporate-contact target type, and a match picks the contact string with one
        // argument while anything else picks the group string, which also takes the alert title.
        if (CCFGeneralUtilAccessor.getCurrentAlertId() == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_START.swigValue()) {
          if (CCFGeneralUtilAccessor.getCurrentAlertCount() == KN_EMERGENCY_TARGET_TYPE.KN_ET_TYPE_CORP_CONTACT.swigValue()) {
            emrgMsgTitle = context.getString(R.string.str_decalred_emrg_cont,
                BidiFormatter.getInstance().unicodeWrap(CCFGeneralUtilAccessor.getCurrentAlertMessage()));
          } else {
            emrgMsgTitle = context.getString(R.string.str_decalred_emrg_grp,
                BidiFormatter.getInstance().unicodeWrap(CCFGeneralUtilAccessor.getCurrentAlertMessage()),
                BidiFormatter.getInstance().unicodeWrap(CCFGeneralUtilAccessor.getCurrentAlertTitle()));
          }
          emrgMsgText = context.getString(R.string.str_emrg_alert_from,
              BidiFormatter.getInstance().unicodeWrap(CCFGeneralUtilAccessor.getCurrentAlertMessage()));
        } else if (CCFGeneralUtilAccessor.getCurrentAlertId() == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_CANCEL.swigValue()) {
          if (CCFGeneralUtilAccessor.getCurrentAlertCount() == KN_EMERGENCY_TARGET_TYPE.KN_ET_TYPE_CORP_CONTACT.swigValue()) {
            emrgMsgTitle = context.getString(R.string.str_canceled_emrg_cnt,
                BidiFormatter.getInstance().unicodeWrap(CCFGeneralUtilAccessor.getCurrentAlertMessage()));
          } else {
            emrgMsgTitle = context.getString(R.string.str_canceled_emrg_grp,
                BidiFormatter.getInstance().unicodeWrap(CCFGeneralUtilAccessor.getCurrentAlertMessage()),
                BidiFormatter.getInstance().unicodeWrap(CCFGeneralUtilAccessor.getCurrentAlertTitle()));
          }
          emrgMsgText = context.getString(R.string.str_remote_canceled_emrg_cnt,
              BidiFormatter.getInstance().unicodeWrap(CCFGeneralUtilAccessor.getCurrentAlertMessage()));
        } else if (CCFGeneralUtilAccessor.getCurrentAlertId() == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_CANCEL.swigValue()) {
          if (CCFGeneralUtilAccessor.getCurrentAlertCount() == KN_EMERGENCY_TARGET_TYPE.KN_ET_TYPE_CORP_CONTACT.swigValue()) {
            emrgMsgTitle = context.getString(R.string.str_remote_canceled_emrg_cnt,
                BidiFormatter.getInstance().unicodeWrap(CCFGeneralUtilAccessor.getCurrentAlertMessage()));
          } else {
            emrgMsgTitle = context.getString(R.string.str_remote_canceled_emrg_grp,
                BidiFormatter.getInstance().unicodeWrap(CCFGeneralUtilAccessor.getCurrentAlertMessage()),
                BidiFormatter.getInstance().unicodeWrap(CCFGeneralUtilAccessor.getCurrentAlertTitle()));
          }
          emrgMsgText = context.getString(R.string.str_remote_canceled_emrg_cnt,
              BidiFormatter.getInstance().unicodeWrap(CCFGeneralUtilAccessor.getCurrentAlertMessage()));
        } else if (CCFGeneralUtilAccessor.getCurrentAlertId() == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_START.swigValue()) {
          emrgMsgTitle = context.getString(R.string.str_remote_declared_emrg,
              BidiFormatter.getInstance().unicodeWrap(CCFGeneralUtilAccessor.getCurrentAlertMessage()));
          emrgMsgText = context.getString(R.string.str_emrg_alert_from,
              BidiFormatter.getInstance().unicodeWrap(CCFGeneralUtilAccessor.getCurrentAlertMessage()));
        } else {
          emrgMsgTitle = "";
          emrgMsgText = "";
        }

        long when = System.currentTimeMillis();
        CharSequence tickerText = context.getString(R.string.str_ipa);
        CharSequence contentTitle = context.getString(R.string.str_emerg_alert);
        Intent pttIntent = new Intent(context, StartupActivity.class);
        pttIntent.setAction(Intent.ACTION_MAIN);
        pttIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The type extra lets the launched activity tell an emergency tap apart from other taps;
        // since this PendingIntent uses request code 0, the extras of whichever request-code-0
        // intent for this activity was created last are the ones delivered.
        Bundle abdgBundle = new Bundle();
        abdgBundle.putString("type", "emergency_notification");
        pttIntent.putExtras(abdgBundle);
        PendingIntent pttPendingIntent = PendingIntent.getActivity(context, 0, pttIntent,
            PendingIntent.FLAG_IMMUTABLE
                | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "HeadsUp");
        // The chosen title string becomes both the content text and the expanded BigTextStyle
        // text, while the content title is the fixed emergency heading.
        builder.setContentText(emrgMsgTitle);
        builder.setContentTitle(contentTitle);
        builder.setWhen(System.currentTimeMillis());
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(emrgMsgTitle));
        // With canWake set, the notification gets high priority and an empty vibration pattern.
        if (canWake) {
          builder.setTicker(emrgMsgText);
          builder.setPriority(NotificationCompat.PRIORITY_HIGH);
          builder.setVibrate(new long[] {});
        } else {
          builder.setTicker(null);
        }

        builder.setTicker(emrgMsgText);
        builder.setWhen(when);
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        // Shows the emergency alert count from above as the notification's number.
        builder.setNumber(emrgCount);
        builder.setSubText("");
        builder.setContentIntent(pttPendingIntent);
        Notification n = null;
        if (CCFMacroAccessor.isStubUtilMode()) {
          try {
            Object bridgeObj = CCFActivityLifeCycleAPIDelegator.getInstance().getAppObject();
            if (bridgeObj != null) {
              ccfLogger.logDebug("AppNotificationMgr",
                  "------Got StubUtilClass instance calling setSmallIcon for notification type : "
                      + CCFGeneralUtilAccessor.getAlertTypeEmergency());
              n = CCFGeneralUtilAccessor.buildNotificationFromName(bridgeObj, builder,
                  CCFGeneralUtilAccessor.notificationTypeToString(CCFGeneralUtilAccessor
                      .getAlertTypeEmergency()));
            } else {
              ccfLogger.logDebug("AppNotificationMgr", "---StubUtilClass instance = Null---");
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          builder.setSmallIcon(statusBarPendingIcon);
          n = builder.build();
        }
        // clearCallAlertNotification cancels this id only when its feature check passes, so
        // otherwise it remains until reposted or cleared by id 36 directly.
        notificationManager.notify(36, n);

        if (CCFMacroAccessor.isSecondaryDisplayDevice()
            && CCFGlobalSettingsAPIDelegator.isSecondaryDisplayEnabled()) {
          CCFGeneralUtilAccessor.notifyPresenceChanged(null);
        }

        // When the display is kept always on and the screen-always-on setting is set, the method
        // ends here and takes no wake lock.
        if (CCFGeneralUtilAccessor.isDisplayAlwaysOn() && CCFGlobalSettingsAPIDelegator.isScreenAlwaysOn()) {
          return;
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A new lock is created on each call; the 20000 ms timeout on acquire makes the system
        // release it after 20 seconds with no explicit release.
        PowerManager.WakeLock wl = pm
            .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "pttApp:com.zalvidor.waveoncloudMexico.AppNotificationMgr");
        if (!wl.isHeld()) {
          wl.acquire(20000L);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static void showGsmCallRejectHaptic(Context context, boolean canVibrator) {
    if (!CCFMacroAccessor.isNotificationsSuppressed()) {

      try {
        ccfLogger.logDebug("AppNotificationMgr",
            "showGSMCallRejectHapticNotification()---->clear old notification48");
        // Clearing id 48 happens whatever canVibrator is, so calling with false, as
        // showIpaNotification does for missed group calls, only removes the earlier haptic
        // notification.
        notificationManager.cancel(48);

      } catch (Exception e) {

        ccfLogger.logDebug("AppNotificationMgr",
            "showGSMCallRejectHapticNotification()---->clear old notification from Exception" + e.getStackTrace());
        e.printStackTrace();
      }

      if (canVibrator) {
        try {

          ccfLogger.logDebug("AppNotificationMgr",
              "showGSMGroupCallRejectNotification()-->haptic indication Start");
          // Blocks the calling thread for 100 ms before building the new notification.
          Thread.sleep(100L);
          Intent msgIntent = new Intent(context, StartupActivity.class);
          msgIntent.setAction(Intent.ACTION_MAIN);
          msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          PendingIntent pendingMsgIntent = PendingIntent.getActivity(context, 0, msgIntent,
              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
          // Auto-cancel removes the notification when tapped; the content intent opens
          // StartupActivity with request code 0.
          Notification msgNotification = new NotificationCompat.Builder(context, "HeadsUp")
              .setSmallIcon(statusBarPendingIcon).setContentTitle(context.getString(R.string.str_information))
              .setContentText(context.getString(R.string.str_haptic_radio)).setPriority(NotificationCompat.PRIORITY_HIGH)
              .setCategory("msg").setAutoCancel(true).setContentIntent(pendingMsgIntent).build();

          // Posting under 48 again replaces the notification cancelled above.
          notificationManager.notify(48, msgNotification);

          ccfLogger.logDebug("AppNotificationMgr",
              "showGSMGroupCallRejectNotification()-->haptic indication success");
        } catch (Exception e) {

          ccfLogger.logDebug("AppNotificationMgr",
              "showGSMGroupCallRejectNotification()-->haptic indication failed" + e.getStackTrace());
          e.printStackTrace();
        }
      }
    }
  }

  public static void showGeoFenceNotification(Context context, String telUri, String name, String group,
                                              String msg_id, String member_info, String mSnippet, String mTitle) {
    final String TAG = "AppNotificationMgr";
    // Id 10000001 is shared with the tagged variant, with clearGeoFenceNotification, which cancels
    // only the untagged pair, and with clearAllPtxNotifications, which cancels the tagged ones.
    int notification_id = 10000001;

    ccfLogger.logDebug(
        TAG, "showGeoFenceNotification name: " + CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getNameTagName(), name) + " "
            + "group: " + CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getNameTagName(), group)
            + "telUri: " + CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getMdnTagName(), telUri)
            + "msg_id: " + msg_id);

    try {
      // A non-numeric msg_id throws NumberFormatException here, which the outer catch only logs,
      // so nothing is posted.
      int msgType = Integer.parseInt(msg_id);

      Intent intent = new Intent(CCFPlatformApiDelegator.getDroidContext(), StartupActivity.class);

      // telUri becomes the thread id extra; setNotificationIntentExtras leaves the intent
      // untouched while notifications are suppressed, and this method has no suppression check of
      // its own.
      setNotificationIntentExtras(intent, "geo_fence_cross_notify_req", telUri);
      PendingIntent pendingInt = PendingIntent.getActivity(CCFPlatformApiDelegator.getDroidContext(), 0, intent,
          PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

      NotificationManager notificationManager = (NotificationManager) context
          .getSystemService(Context.NOTIFICATION_SERVICE);
      // This cancels the pair with tag telUri, while the post below uses tag telUri_group; the
      // earlier post under telUri_group is replaced by the new notify with the same tag and id.
      notificationManager.cancel(telUri, notification_id); // Always cleaning up old notification

      NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "HeadsUp");
      // Message types 3 and 5 and types 2 and 4 fill the builder the same way; any other type
      // leaves title and text unset. For the user's own telUri an InboxStyle adds member_info as a
      // second line, and a null telUri throws into the outer catch.
      if (msgType == 3 || msgType == 5) {
        builder.setContentTitle(mTitle);
        if (telUri.equals(CCFGlobalSettingsAPIDelegator.getInstance().getSelfTelUri())) {
          builder.setContentText(mSnippet);
          builder.setStyle(new NotificationCompat.InboxStyle().addLine(mSnippet).addLine(member_info));

        } else {
          builder.setContentText(mSnippet);
        }
      } else if (msgType == 2 || msgType == 4) {
        builder.setContentTitle(mTitle);
        if (telUri.equals(CCFGlobalSettingsAPIDelegator.getInstance().getSelfTelUri())) {
          builder.setContentText(mSnippet);
          builder.setStyle(new NotificationCompat.InboxStyle().addLine(mSnippet).addLine(member_info));
        } else {
          builder.setContentText(mSnippet);
        }
      }

      builder.setAutoCancel(true);
      builder.setVibrate(new long[] {});
      builder.setLights(Color.BLUE, 100, 3000);
      builder.setContentIntent(pendingInt);

      Notification n = null;
      // Tag example: telUri u1 and group g1 give u1_g1, so each sender and group pair keeps its
      // own notification under the shared id.
      String newTelUri = telUri + "_" + group;
      if (CCFMacroAccessor.isStubUtilMode()) {
        try {
          Object bridgeObj = CCFActivityLifeCycleAPIDelegator.getInstance().getAppObject();
          if (bridgeObj != null) {
            ccfLogger.logDebug("AppNotificationMgr",
                "------Got StubUtilClass instance calling setSmallIcon for notification type : "
                    + CCFGeneralUtilAccessor.getAlertTypeGeofence());
            // Geo-fence notifications go through buildNotificationFromTypeName, not the
            // buildNotificationFromName used elsewhere.
            n = CCFGeneralUtilAccessor.buildNotificationFromTypeName(bridgeObj, builder,
                CCFGeneralUtilAccessor.notificationTypeToString(CCFGeneralUtilAccessor.getAlertTypeGeofence()));
          } else {
            ccfLogger.logDebug("AppNotificationMgr", "---StubUtilClass instance = Null---");
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        builder.setSmallIcon(statusBarPendingIcon);
        n = builder.build();
      }

      notificationManager.notify(newTelUri, notification_id, n);

      // The message alert pattern is set only when isActiveCallState is false, the agent reports
      // ready and no emergency is active.
      if (!isActiveCallState() && CCFPlatformApiDelegator.getInstance().isAgentReady()
          && !CCFGeneralUtilAccessor.isEmergencyCallActive()) {
        CCFPlatformApiDelegator.getInstance().setAgentLevel(CCFConstantsAccessor.getAlertPatternMessage());
      }

      if (shouldPlaySound() && !CCFGeneralUtilAccessor.isEmergencyCallActive()) {
        CCFPlatformApiDelegator.getInstance().setInterval(1000);
      }

      acquireScreenWakeLock(context);

      // When an LED display is present, the snippet and title are mirrored to it.
      if (CCFAPIDerivedLedDisplayLibrary.isLedDisplayAvailable()) {
        CCFAPIDerivedLedDisplayLibrary.getInstance().showMessage(mSnippet, mTitle, true);
      }
      ccfLogger.logDebug(TAG, "showGeoFenceNotification showed");
    } catch (Exception ex) {
      ccfLogger.logDebug(TAG, "Error in showGEOFenceNotification(): " + ex.getMessage());
    }
  }

  public static void showGeoFenceNotificationTagged(Context context, String telUri, String name, String group,
                                                    String msg_id, String member_info, String mSnippet, String mTitle, String threadId) {
    final String TAG = "AppNotificationMgr";
    int notification_id = 10000001;

    ccfLogger.logDebug(
        TAG, "showGeoFenceNotification name: " + CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getNameTagName(), name) + " "
            + "group: " + CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getNameTagName(), group)
            + "telUri: " + CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getMdnTagName(), telUri)
            + "msg_id: " + msg_id);

    try {
      int msgType = Integer.parseInt(msg_id);
      // A clock-derived request code keeps separate PendingIntents for calls made at different
      // times, so one notification's thread id extra does not replace another's the way a fixed
      // code with FLAG_UPDATE_CURRENT would.
      int msgNum = (int) System.currentTimeMillis() / 1000;

      Intent intent = new Intent(CCFPlatformApiDelegator.getDroidContext(), StartupActivity.class);

      // threadId, not telUri, becomes the thread id extra that the launched activity receives.
      setNotificationIntentExtras(intent, "geo_fence_cross_notify_req", threadId);
      PendingIntent pendingInt = PendingIntent.getActivity(CCFPlatformApiDelegator.getDroidContext(), msgNum, intent,
          PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

      NotificationManager notificationManager = (NotificationManager) context
          .getSystemService(Context.NOTIFICATION_SERVICE);
      // Unlike the untagged variant, this cancels exactly the tag and id pair that is posted
      // below.
      notificationManager.cancel(telUri + "_" + group, notification_id); // Always cleaning up old notification

      NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "HeadsUp");
      if (msgType == 3 || msgType == 5) {
        builder.setContentTitle(mTitle);
        if (telUri.equals(CCFGlobalSettingsAPIDelegator.getInstance().getSelfTelUri())) {
          builder.setContentText(mSnippet);
          builder.setStyle(new NotificationCompat.InboxStyle().addLine(mSnippet).addLine(member_info));

        } else {
          builder.setContentText(mSnippet);
        }
      } else if (msgType == 2 || msgType == 4) {
        builder.setContentTitle(mTitle);
        if (telUri.equals(CCFGlobalSettingsAPIDelegator.getInstance().getSelfTelUri())) {
          builder.setContentText(mSnippet);
          builder.setStyle(new NotificationCompat.InboxStyle().addLine(mSnippet).addLine(member_info));
        } else {
          builder.setContentText(mSnippet);
        }
      }

      builder.setAutoCancel(true);
      builder.setVibrate(new long[] {});
      builder.setLights(Color.BLUE, 100, 3000);
      builder.setContentIntent(pendingInt);
      builder.setPriority(NotificationManager.IMPORTANCE_HIGH);

      Notification n = null;
      if (CCFMacroAccessor.isStubUtilMode()) {
        try {
          Object bridgeObj = CCFActivityLifeCycleAPIDelegator.getInstance().getAppObject();
          if (bridgeObj != null) {
            ccfLogger.logDebug("AppNotificationMgr",
                "------Got StubUtilClass instance calling setSmallIcon for notification type : "
                    + CCFGeneralUtilAccessor.getAlertTypeGeofence());
            n = CCFGeneralUtilAccessor.buildNotificationFromTypeName(bridgeObj, builder,
                CCFGeneralUtilAccessor.notificationTypeToString(CCFGeneralUtilAccessor.getAlertTypeGeofence()));
          } else {
            ccfLogger.logDebug("AppNotificationMgr", "---StubUtilClass instance = Null---");
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        builder.setSmallIcon(statusBarPendingIcon);
        n = builder.build();
      }

      String newLocalTelUri = telUri + "_" + group;
      notificationManager.notify(newLocalTelUri, notification_id, n);
      // Recording the tag lets clearAllPtxNotifications cancel it later; repeated posts for the
      // same tag add duplicate entries.
      ptxMessageTags.add(newLocalTelUri);

      if (shouldPlaySound() && !CCFGeneralUtilAccessor.isEmergencyCallActive()) {
        CCFPlatformApiDelegator.getInstance().setInterval(1000);
      }

      if (!isActiveCallState() && CCFPlatformApiDelegator.getInstance().isAgentReady()
          && !CCFGeneralUtilAccessor.isEmergencyCallActive()) {
        CCFPlatformApiDelegator.getInstance().setAgentLevel(CCFConstantsAccessor.getAlertPatternMessage());
      }

      acquireScreenWakeLock(context);

      if (CCFAPIDerivedLedDisplayLibrary.isLedDisplayAvailable()) {
        CCFAPIDerivedLedDisplayLibrary.getInstance().showMessage(mSnippet, mTitle, true);
      }
      ccfLogger.logDebug(TAG, "showGeoFenceNotification showed");
    } catch (Exception ex) {
      ccfLogger.logDebug(TAG, "Error in showGEOFenceNotification(): " + ex.getMessage());
    }
  }

  public static void showIpaNotification(Context context, String bodyText, String fromUri, EnumAlertType typeOfnotice,
                                         boolean canWake, EnumCallType callTy) {
    // typeOfnotice is dereferenced here, before the suppression check and outside the try, so a
    // null value throws to the caller.
    ccfLogger.logDebug("AppNotificationMgr", "------showIPANotification()  " + typeOfnotice.toString());

    if (!CCFMacroAccessor.isNotificationsSuppressed()) {
      try {
        // The earlier id 35 is removed so the rebuilt notification is posted fresh.
        notificationManager.cancel(35);
        // The badge number counts personal alerts and missed-call alerts together.
        int ipaCount = CCFGeneralUtilAccessor.getAlertCount(EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT)
            + CCFGeneralUtilAccessor.getAlertCount(EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED);

        String wrappedFrom = BidiFormatter.getInstance().unicodeWrap(fromUri);
        CharSequence contentTitle = context.getString(R.string.str_IPA_from, wrappedFrom);
        long when = System.currentTimeMillis();
        String contentText = context.getString(R.string.str_IPA_from, wrappedFrom);
        String subText = context.getString(R.string.str_ipa);

        // Text and subtext start as the personal-alert strings; the branches switch them to missed
        // call or missed video strings, and a type matching none keeps the defaults.
        if (typeOfnotice == EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT) {
          contentText = context.getString(R.string.str_IPA_from, wrappedFrom);
          subText = context.getString(R.string.str_ipa);

        } else if (typeOfnotice == EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED) {
          contentText = context.getString(R.string.str_missed_call_from, wrappedFrom);
          subText = context.getString(R.string.str_missed_alert);

        } else if (typeOfnotice == EnumAlertType.ENUM_MISSED_CALL_ALERT) {
          contentText = context.getString(R.string.str_missed_call_from, wrappedFrom);
          subText = context.getString(R.string.str_missed_alert);

        } else if (typeOfnotice == EnumAlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO) {
          contentText = context.getString(R.string.str_missed_video_call_from, wrappedFrom);
          subText = context.getString(R.string.str_missed_video_alert);
        }

        String callTypeS;
        // Call type text is only computed for non-personal alerts; a null callTy throws inside the
        // switch, which the outer catch only prints. Call types not listed map to an empty string.
        if (typeOfnotice != EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT) {
          switch (callTy) {
            case ENUM_ONE_TO_ONE_PRIVATE_CALL:
              callTypeS = context.getString(R.string.str_call_private);
              break;
            case ENUM_PRE_ARRANGED_GROUP_CALL:
              callTypeS = context.getString(R.string.str_call_group);
              break;
            case ENUM_BROADCAST_GROUP_CALL:
              callTypeS = context.getString(R.string.str_call_group);
              break;
            case ENUM_ADHOC_GROUP_CALL:
              callTypeS = context.getString(R.string.str_call_adhoc);
              break;
            case ENUM_PRIVATE_VIDEO_CALL:
              callTypeS = context.getString(R.string.str_pvt_video_call);
              break;
            case ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL:
              callTypeS = context.getString(R.string.str_group_video_call);
              break;
            default:
              callTypeS = "";
              break;
          }
        } else {
          callTypeS = "";
        }

        // For the three missed types the title becomes the received string with call type and
        // sender. Example: a missed private call gives the private call string followed by the
        // wrapped sender.
        if (typeOfnotice == EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED
            || typeOfnotice == EnumAlertType.ENUM_MISSED_CALL_ALERT
            || typeOfnotice == EnumAlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO) {
          contentTitle = context.getString(R.string.str_recived_mca, callTypeS,
              wrappedFrom);
          ccfLogger.logDebug("AppNotificationMgr",
              "TypeOfNotification---->>>" + CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getNameTagName(), contentTitle.toString()));
        }

        // A missed ad hoc or prearranged group call also removes the id 48 haptic notification via
        // showGsmCallRejectHaptic with vibration off.
        if (callTy == EnumCallType.ENUM_ADHOC_GROUP_CALL
            || callTy == EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL) {
          if (typeOfnotice == EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED) {
            ccfLogger.logDebug("AppNotificationMgr",
                "showIPANotification() ====> clearing group call wait notification");
            showGsmCallRejectHaptic(context, false);
          }
        }

        Intent pttIntent = new Intent(context, StartupActivity.class);
        pttIntent.setAction(Intent.ACTION_MAIN);
        pttIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bndleIpa = new Bundle();
        bndleIpa.putString("type", "ipa_notification");
        pttIntent.putExtras(bndleIpa);
        PendingIntent pttPendingIntent = PendingIntent.getActivity(context, 0, pttIntent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "HeadsUp");
        // The computed title string is the content text and expanded text, while the subtext
        // string becomes the content title.
        builder.setContentText(contentTitle);
        builder.setContentTitle(subText);
        builder.setWhen(System.currentTimeMillis());
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(contentTitle));
        if (canWake) {
          builder.setTicker(contentText);
          builder.setPriority(NotificationCompat.PRIORITY_HIGH);
          builder.setVibrate(new long[] {});
        } else {
          builder.setTicker(null);
        }

        builder.setTicker(contentText);
        builder.setWhen(when);
        // override is true only when foreground override is supported and the app is in the
        // foreground.
        boolean override = false;
        if ((CCFMacroAccessor.isForegroundOverrideSupported()
            && CCFGlobalSettingsAPIDelegator.isAppInForeground())) {
          override = true;
        }
        // Default lights are used when the POC screen is in the foreground, or when neither the
        // override nor the POC foreground applies. Example: override true with POC in background
        // gives no lights.
        if (CCFGlobalSettingsAPIDelegator.isPocInForeground()
            || (!override && !CCFGlobalSettingsAPIDelegator.isPocInForeground())) {
          builder.setDefaults(Notification.DEFAULT_LIGHTS);
        }
        builder.setNumber(ipaCount);
        builder.setSubText("");
        builder.setContentIntent(pttPendingIntent);

        Notification n = null;
        if (CCFMacroAccessor.isStubUtilMode()) {
          try {
            Object bridgeObj = CCFActivityLifeCycleAPIDelegator.getInstance().getAppObject();
            if (bridgeObj != null) {
              ccfLogger.logDebug("AppNotificationMgr",
                  "------Got StubUtilClass instance calling setSmallIcon for notification type : "
                      + CCFGeneralUtilAccessor.toNotificationType(typeOfnotice));
              n = CCFGeneralUtilAccessor.buildNotificationFromName(bridgeObj, builder,
                  CCFGeneralUtilAccessor.notificationTypeToString(CCFGeneralUtilAccessor
                      .toNotificationType(typeOfnotice)));
            } else {
              ccfLogger.logDebug("AppNotificationMgr", "---StubUtilClass instance = Null---");
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          builder.setSmallIcon(statusBarPendingIcon);
          n = builder.build();
        }

        // Same id as the cancel above and as clearCallAlertNotification.
        notificationManager.notify(35, n);

        if (CCFMacroAccessor.isSecondaryDisplayDevice()
            && CCFGlobalSettingsAPIDelegator.isSecondaryDisplayEnabled()) {
          CCFGeneralUtilAccessor.notifyPresenceChanged(null);
        }

        if (CCFGeneralUtilAccessor.isDisplayAlwaysOn()
            && CCFGlobalSettingsAPIDelegator.isScreenAlwaysOn()) {
          return;
        }

        // A wake lock is taken only when the POC screen is foreground, or when there is no
        // override, silent mode is off and no emergency is active. Example: app in background with
        // silent mode on returns here.
        if (!(CCFGlobalSettingsAPIDelegator.isPocInForeground()
            || (!override && !CCFGlobalSettingsAPIDelegator.isSilentMode()
            && !CCFGeneralUtilAccessor.isEmergencyCallActive()))) {
          return;
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm
            .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "pttApp:com.zalvidor.waveoncloudMexico.AppNotificationMgr");
        if (!wl.isHeld()) {
          wl.acquire(20000L);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static void showIncomingCallNotification(Context context, boolean canWake) {
    ccfLogger.logDebug("AppNotificationMgr", "------showIncomingCallNotification()  ");
    try {
      // The open-app string is the default text and is kept when no call details exist or the
      // direction matches none of the branches.
      String App_Name = CCFPlatformApiDelegator.getDroidContext().getString(R.string.str_open_ptt);
      if (CCFGeneralUtilAccessor.getCallDetails() != null) {
        EnumCallDirection callDirection = CCFGeneralUtilAccessor.getCallDirection();
        EnumCallType callType = CCFGeneralUtilAccessor.getCallType();

        // A received call of any of the three video types gets the incoming video string; other
        // received calls get the incoming call string; a dialled call gets the outgoing string.
        if ((callDirection == EnumCallDirection.ENUM_RECEIVED) &&
            (callType == EnumCallType.ENUM__GROUP_VIDEO_CALL
                || callType == EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL
                || callType == EnumCallType.ENUM_PRIVATE_VIDEO_CALL)) {
          App_Name = CCFPlatformApiDelegator.getDroidContext().getString(R.string.str_noti_incomingvcall,
              ": " + BidiFormatter.getInstance().unicodeWrap(CCFGeneralUtilAccessor.getCallDisplayName()));
        } else if (callDirection == EnumCallDirection.ENUM_RECEIVED) {
          App_Name = CCFPlatformApiDelegator.getDroidContext().getString(R.string.str_noti_incomingcall,
              ": " + BidiFormatter.getInstance().unicodeWrap(CCFGeneralUtilAccessor.getCallDisplayName()));
        }
        if (callDirection == EnumCallDirection.ENUM_DIALLED) {
          App_Name = CCFPlatformApiDelegator.getDroidContext().getString(R.string.str_noti_outgoingcall,
              ": " + BidiFormatter.getInstance().unicodeWrap(CCFGeneralUtilAccessor.getCallDisplayName()));
        }
      }
      String msgTxt = CCFGlobalSettingsAPIDelegator.getInstance().getAppTitle(CCFPlatformApiDelegator.getDroidContext());
      Intent resultIntent = new Intent(CCFPlatformApiDelegator.getDroidContext(), StartupActivity.class);
      // SINGLE_TOP with NEW_TASK and the call-screen extra direct the tap to the call screen of an
      // existing activity instance.
      resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
      resultIntent.putExtra(CCFConstantsAccessor.getFlagActivityKey(),
              CCFConstantsAccessor.getCallScreenValue());

      // The bg_to_fg marker is added only when the app is not in the foreground at posting time.
      if (!CCFGlobalSettingsAPIDelegator.isAppInForeground()) {
        resultIntent.putExtra("app_bg_state", "bg_to_fg");
      }
      PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent,
          PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
      NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "HeadsUp");
      mBuilder.setContentText(App_Name);
      mBuilder.setContentTitle(msgTxt);
      mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(App_Name));

      // Lights are used when the POC screen is foreground, or when it is not and canWake is false;
      // the wake lock below uses the opposite canWake case.
      if (CCFGlobalSettingsAPIDelegator.isPocInForeground()
          || (!canWake && !CCFGlobalSettingsAPIDelegator.isPocInForeground())) {
        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
      }
      mBuilder.setSubText("");
      mBuilder.setContentIntent(resultPendingIntent);

      mBuilder.setPriority(NotificationManager.IMPORTANCE_HIGH);
      mBuilder.setCategory("call");
      // Ongoing and not auto-cancelled, the notification stays until it is cancelled under the
      // same id, which clearIncomingCallAlertNotification does.
      mBuilder.setAutoCancel(false);
      mBuilder.setOngoing(true);
      mBuilder.setSmallIcon(statusBarPendingIcon);

      Notification notification = mBuilder.build();

      // Posted under PttCallService.notificationId, the id clearIncomingCallAlertNotification
      // cancels.
      notificationManager.notify(PttCallService.notificationId, notification);

      // Example: POC screen in background and canWake true takes a 20 second wake lock; background
      // with canWake false takes none.
      if (CCFGlobalSettingsAPIDelegator.isPocInForeground()
          || (canWake && !CCFGlobalSettingsAPIDelegator.isPocInForeground())) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm
            .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "pttApp:com.zalvidor.waveoncloudMexico.StartupActivity");
        if (!wl.isHeld()) {
          wl.acquire(20000L);
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void showIncomingVideoCallNotification(Context context, String CallerID, String CallerName,
                                                        long notificationType, int ident, String callerType, String btn1_text, String btn2_text) {
    // Shown when video calls are not restricted, or when CallerID is exactly the stream-request
    // text; with no restriction the equals call never runs, so a null CallerID only throws when
    // calls are restricted.
    if (!CCFSettingsDerivedAPIDelegator.getInstance().isVideoCallRestricted() || CallerID.equals("Video Stream Requested")) {
      ccfLogger.logDebug("AppNotificationMgr", "------showIncomingVideoCallNotification()  ");

      try {
        // Example: callerType Group and CallerName Ann give Group:Ann.
        String partyName = callerType + ":" + CallerName;
        Intent responseIntent = new Intent(context, StartupActivity.class);
        // Accept and decline use different actions and request codes 1233 and 1222, so they are
        // separate PendingIntents carrying action extras 1 and 0.
        responseIntent.setAction("ConstantApp.CALL_RECEIVE_ACTION_ACCEPT");
        responseIntent.putExtra("action", 1);
        responseIntent.putExtra("app_bg_state", "bg_to_fg");

        PendingIntent responsePendingIntent = PendingIntent.getActivity(context, 1233, responseIntent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Intent declineIntent = new Intent(context, StartupActivity.class);
        declineIntent.setAction("ConstantApp.CALL_RECEIVE_ACTION_DECLINE");
        declineIntent.putExtra("action", 0);
        declineIntent.putExtra("app_bg_state", "bg_to_fg");
        PendingIntent declinePendingIntent = PendingIntent.getActivity(context, 1222, declineIntent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // The full-screen intent uses request code 125 and its own extra so it stays distinct from
        // the two button intents.
        Intent launchIntent = new Intent(context, StartupActivity.class);
        launchIntent.putExtra("video_call_notification", "video_call_notification");
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent launchPendingIntent = PendingIntent.getActivity(context, 125, launchIntent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder Builder = new NotificationCompat.Builder(context,
            "HeadsUp");
        Builder.setContentTitle(CallerID);
        Builder.setContentText(partyName);
        Builder.setStyle(new NotificationCompat.BigTextStyle().bigText(partyName));

        if (CCFGlobalSettingsAPIDelegator.isPocInForeground()) {
          Builder.setDefaults(Notification.DEFAULT_LIGHTS);
        }
        Builder.setSubText("");
        Builder.setPriority(NotificationManager.IMPORTANCE_HIGH);
        Builder.setCategory("call");
        Builder.setAutoCancel(false);
        Builder.setOngoing(true);
        Builder.setSmallIcon(statusBarPendingIcon);
        Builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        Builder.setCategory("call");
        // Passing true for high priority lets the launch intent be shown as a full-screen intent
        // alongside the heads-up.
        Builder.setFullScreenIntent(launchPendingIntent, true);

        NotificationCompat.Action accept = new NotificationCompat.Action(R.drawable.ic_folder, btn1_text,
            responsePendingIntent);
        NotificationCompat.Action decline = new NotificationCompat.Action(R.drawable.ic_folder, btn2_text,
            declinePendingIntent);
        Builder.addAction(accept);
        Builder.addAction(decline);
        // On API level 34 and above the delete intent is built from the same request code and
        // intent as decline, so it resolves to the same PendingIntent and dismissing the
        // notification fires decline.
        if (Build.VERSION.SDK_INT >= 34) {
          Builder.setDeleteIntent(PendingIntent.getActivity(context, 1222, declineIntent,
              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        Notification notification = Builder.build();
        // Posted through notificationManagerCompat under id 50, which therefore must be
        // initialised first; clearIncomingVideoCallAlertNotification cancels whatever id it is
        // given.
        notificationManagerCompat.notify(50, notification);

        ccfLogger.logDebug("AppNotificationMgr", "Video call notification Showing");
      } catch (Exception e) {
        ccfLogger.logDebug("AppNotificationMgr", "Exception: " + e.getMessage());
      }
    }
  }

  public static int showSmNotification(int icon, String title, String contextStr, long when, boolean wake,
                                       Bundle extra, long displayingTime, String notificationType) {
    // -1 is the no-notification value that cancelNotificationIfValid checks for.
    if (CCFMacroAccessor.isNotificationsSuppressed()) {
      return -1;
    }

    Intent intent = new Intent(CCFPlatformApiDelegator.getDroidContext(), StartupActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    if (extra != null) {
      intent.putExtras(extra);
    }

    // The id comes from the day of month and time of day. Example: day 7 at 14:05:09 formats as
    // 07140509 and parses to 7140509; the largest, 31235959, fits in an int. Two calls in the same
    // second get the same id, so the second replaces the first.
    SimpleDateFormat sdf = new SimpleDateFormat("ddHHmmss", Locale.getDefault());
    int notification_id = Integer.parseInt(sdf.format(new Date()));

    String strData = CCFPlatformApiDelegator.getDroidContext().getString(R.string.str_recived_sm, title);
    // Caller extras ride on a request-code-0 PendingIntent, so FLAG_UPDATE_CURRENT lets the latest
    // extras apply to any earlier notification sharing that identity.
    PendingIntent pendingIntent = PendingIntent.getActivity(CCFPlatformApiDelegator.getDroidContext(), 0, intent,
        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    NotificationCompat.Builder builder = new NotificationCompat.Builder(CCFPlatformApiDelegator.getDroidContext(),
        "HeadsUp").setContentTitle(title).setContentText(contextStr)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT).setContentIntent(pendingIntent).setAutoCancel(true)
        .setStyle(new NotificationCompat.BigTextStyle().bigText(contextStr));

    // wake raises the priority and sets an empty vibration pattern; the ticker is set either way.
    if (wake) {
      builder.setPriority(NotificationManager.IMPORTANCE_HIGH);
      builder.setVibrate(new long[] {});
    }

    builder.setTicker(strData);

    // -1 means no explicit time, leaving the builder's default timestamp.
    if (when != -1L) {
      builder.setWhen(when);
    }
    boolean overrideWake = false;
    if ((CCFMacroAccessor.isForegroundOverrideSupported()
        && CCFGlobalSettingsAPIDelegator.isAppInForeground())) {
      overrideWake = true;
    }

    if (CCFGlobalSettingsAPIDelegator.isPocInForeground()
        || (!overrideWake && !CCFGlobalSettingsAPIDelegator.isPocInForeground())) {
      builder.setDefaults(Notification.DEFAULT_LIGHTS);
    }

    Notification notification = null;

    if (CCFMacroAccessor.isStubUtilMode()) {
      try {
        Object stubUtilObj = CCFActivityLifeCycleAPIDelegator.getInstance().getAppObject();
        if (stubUtilObj != null) {
          ccfLogger.logDebug("AppNotificationMgr",
              "------Got StubUtilClass instance calling setSmallIcon for notification type : "
                  + notificationType);
          notification = CCFGeneralUtilAccessor
              .buildNotificationFromName(stubUtilObj, builder, notificationType);
        } else {
          ccfLogger.logDebug("AppNotificationMgr", "---StubUtilClass instance = Null---");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      // Outside stub-util mode the caller's icon is used instead of the shared pending icon.
      builder.setSmallIcon(icon);
      notification = builder.build();
    }
    notificationManager.notify(notification_id, notification);

    // A wake lock is taken when the POC screen is foreground, or when there is no override, it is
    // not foreground and no emergency is active.
    if (CCFGlobalSettingsAPIDelegator.isPocInForeground()
        || (!overrideWake && !CCFGlobalSettingsAPIDelegator.isPocInForeground() && !CCFGeneralUtilAccessor
        .isEmergencyCallActive())) {
      PowerManager pm = (PowerManager) CCFPlatformApiDelegator.getDroidContext()
          .getSystemService(Context.POWER_SERVICE);
      PowerManager.WakeLock wl = pm
          .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
              "pttApp:com.zalvidor.waveoncloudMexico.AppNotificationMgr");
      if (!wl.isHeld()) {
        wl.acquire(20000L);
      }
    }

    // Only a positive displayingTime schedules automatic removal; 0 or a negative value leaves the
    // notification until it is cleared.
    if (displayingTime > 0L) {
      removeNotificationAfterDelay(notification_id, displayingTime);
    }
    // The returned id lets the caller cancel this notification later through
    // cancelNotificationIfValid.
    return notification_id;
  }

  public static void showPtxMsgNotification(Context context, boolean wake) {
    ccfLogger.logDebug("AppNotificationMgr", "------showPtxMsgNotification()  ");
    try {
      // There is no suppression check here; the text is the touch-to-open string and the title is
      // the app title.
      String App_Name = PocApplication.appContext.getString(R.string.str_att_need_touch_shw_app);
      String msgTxt = CCFGlobalSettingsAPIDelegator.getInstance().getAppTitle(PocApplication.appContext);
      Intent resultIntent = new Intent(PocApplication.appContext, StartupActivity.class);
      resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
      resultIntent.putExtra(CCFConstantsAccessor.getFlagActivityKey(),
              CCFConstantsAccessor.getCallScreenValue());

      PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent,
          PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
      NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "HeadsUp");
      mBuilder.setContentText(App_Name);
      mBuilder.setContentTitle(msgTxt);
      mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(App_Name));

      if (CCFGlobalSettingsAPIDelegator.isPocInForeground()
          || (wake && !CCFGlobalSettingsAPIDelegator.isPocInForeground())) {
        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
      }
      mBuilder.setSubText("");
      mBuilder.setContentIntent(resultPendingIntent);

      mBuilder.setPriority(NotificationManager.IMPORTANCE_HIGH);
      mBuilder.setLights(Color.BLUE, 100, 3000);
      mBuilder.setAutoCancel(true);
      mBuilder.setSmallIcon(statusBarPendingIcon);

      Notification notification = mBuilder.build();

      // Untagged id 10000000 is the pair clearPtxNotification cancels and the one
      // showPtxNotification posts under.
      notificationManager.notify(10000000, notification);
      // Lights above and the wake lock here use the same condition: POC screen foreground, or wake
      // requested while it is not.
      if (CCFGlobalSettingsAPIDelegator.isPocInForeground()
          || (wake && !CCFGlobalSettingsAPIDelegator.isPocInForeground())) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm
            .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "pttApp:com.fenmezo.ui.util.AppNotificationMgr");
        if (!wl.isHeld()) {
          wl.acquire(20000L);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void showPdlwNotification(JSONObject pdlwJObject) {
    try {
      // Only JSONException is caught and rethrown unchecked below; a null pdlwJObject or any other
      // runtime exception also reaches the caller, and no suppression check applies.
      String title = pdlwJObject.getString("title");
      String contentText = pdlwJObject.getString("message");

      if ((title == null) || (contentText == null)) {
        ccfLogger.logDebug("AppNotificationMgr", " pd_lw_jsonObject title  or contentText null");
        return;
      }

      NotificationManager pdlwMgr = (NotificationManager) CCFPlatformApiDelegator.getDroidContext().getSystemService(
          Context.NOTIFICATION_SERVICE);

      String generatedUUID = UUID.randomUUID().toString();
      NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(CCFPlatformApiDelegator.getDroidContext(),
          "HeadsUp");
      mBuilder.setWhen(System.currentTimeMillis());
      mBuilder.setContentTitle(title);
      mBuilder.setContentText(contentText);
      mBuilder.setAutoCancel(true);
      mBuilder.setVibrate(new long[] {});
      mBuilder.setLights(Color.BLUE, 100, 3000);
      mBuilder.setPriority(NotificationManager.IMPORTANCE_HIGH);

      Notification notification = null;
      Intent notificationIntent = new Intent(CCFPlatformApiDelegator.getDroidContext(), StartupActivity.class);
      notificationIntent.setAction(Intent.ACTION_MAIN);
      notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      PendingIntent intent = PendingIntent.getActivity(CCFPlatformApiDelegator.getDroidContext(), 0,
          notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
      mBuilder.setContentIntent(intent);
      mBuilder.setSmallIcon(statusBarPendingIcon);
      notification = mBuilder.build();

      // Fixed id 10000003 makes each new notification replace the previous one.
      notificationManager.notify(10000003, notification);

      if (CCFMacroAccessor.isSecondaryDisplayDevice()
          && CCFGlobalSettingsAPIDelegator.isSecondaryDisplayEnabled()) {
        CCFGeneralUtilAccessor.notifyPresenceChanged(null);
        CCFPlatformApiDelegator.getInstance().setTargetName(contentText);
      }

      if (shouldPlaySound() && !CCFGeneralUtilAccessor.isEmergencyCallActive()) {
        CCFPlatformApiDelegator.getInstance().setInterval(1000);
      }

      if (!CCFGeneralUtilAccessor.isEmergencyCallActive()) {
        CCFPlatformApiDelegator.getInstance().setAgentLevel(
            CCFConstantsAccessor.getAlertPatternDefault());
      }
      ccfLogger.logDebug("AppNotificationMgr", "showPDLWNotification showed");
    } catch (JSONException e) {
      throw new RuntimeException(e);
    }
  }

  public static void showPtxNotification(Context context, String contactNumber, String user_name,
                                         EnumAlertType typeOfnotice, boolean isBurst, String ptxMsgBody) {
    final String TAG = "AppNotificationMgr";

    try {
      if (!CCFMacroAccessor.isNotificationsSuppressed()) {
        // A burst call adds one to the shared count; a non-burst call returns while
        // ptxAlertAllowed is true, otherwise it drops the message body and continues with the
        // stored count.
        if (isBurst) {
          ptxMessageCount++;
        }
        Notification n = null;
        if (isBurst) {
          context.getString(R.string.str_ptx_multiple_msgs, Integer.valueOf(ptxMessageCount));
        } else {
          if (ptxAlertAllowed) {
            return;
          }
          ptxMsgBody = null;
        }
        int count = ptxMessageCount;
        String contentTitle;
        // Example: count 3 gives the multiple-messages string with 3; count 1, or 0 on a non-burst
        // pass, gives the single-message string with that number.
        if (count > 1) {
          contentTitle = context.getString(R.string.str_ptx_multiple_msgs, Integer.valueOf(count));
        } else {
          contentTitle = context.getString(R.string.str_ptx_single_msg, Integer.valueOf(count));
        }

        // With message alerts disabled the flag is cleared, which lets the next non-burst call get
        // past the early return above.
        if (!CCFSettingsAPIDelegator.getInstance().isSettingEnabled(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT)) {
          ccfLogger.logDebug(TAG, "Not Showning GCM notification. Alert settings is disabled");
          ptxAlertAllowed = false;
          return;
        }

        // Nothing is posted until at least one burst message has been counted.
        if (ptxMessageCount > 0) {
          ccfLogger.logDebug(TAG,
              "---- showPTXNotification ---- telUri -------" + CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getMdnTagName(), contactNumber)
                  + "name:" + CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getNameTagName(), user_name));
          // The tagged pair with this contact is cancelled, while the post below is untagged under
          // the same id.
          notificationManager.cancel(contactNumber, 10000000);

          String notificationSubText = context.getString(R.string.str_app_name);

          Intent intent = new Intent(CCFPlatformApiDelegator.getDroidContext(), StartupActivity.class);
          setNotificationIntentExtras(intent, "ptx_notify_req", contactNumber);
          // This request code and intent match the burst branch of showPtxNotificationById, so
          // both resolve to one PendingIntent whose thread id extra is the latest one set.
          PendingIntent pIntent = PendingIntent.getActivity(CCFPlatformApiDelegator.getDroidContext(), 10000000, intent,
              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

          NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "HeadsUp");
          builder.setContentText(contentTitle);
          builder.setContentTitle(notificationSubText);
          builder.setWhen(System.currentTimeMillis());
          // On the non-burst path the ticker is null because the body was cleared above.
          builder.setTicker(ptxMsgBody);
          builder.setAutoCancel(true);
          builder.setVibrate(new long[] {});
          builder.setLights(Color.BLUE, 100, 3000);
          builder.setContentIntent(pIntent);
          builder.setStyle(new NotificationCompat.BigTextStyle().bigText(contentTitle));
          builder.setPriority(NotificationCompat.PRIORITY_HIGH);

          if (CCFMacroAccessor.isStubUtilMode()) {
            try {
              Object stubUtilObj = CCFActivityLifeCycleAPIDelegator.getInstance().getAppObject();
              if (stubUtilObj != null) {
                ccfLogger.logDebug("AppNotificationMgr",
                    "------Got StubUtilClass instance calling setSmallIcon for notification type : "
                        + CCFGeneralUtilAccessor.getPtxMessageNotificationType());
                n = CCFGeneralUtilAccessor.buildNotificationFromName(stubUtilObj, builder,
                    CCFGeneralUtilAccessor.notificationTypeToString(CCFGeneralUtilAccessor
                        .getPtxMessageNotificationType()));
              } else {
                ccfLogger.logDebug("AppNotificationMgr", "---StubUtilClass instance = Null---");
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else {
            builder.setSmallIcon(statusBarPendingIcon);
            n = builder.build();
          }

          // Untagged id 10000000 is the pair clearPtxNotification cancels.
          notificationManager.notify(10000000, n);

          if (shouldPlaySound() && !CCFGeneralUtilAccessor.isEmergencyCallActive()) {
            CCFPlatformApiDelegator.getInstance().setInterval(1000);
          }

          if (!isActiveCallState() && CCFSettingsAPIDelegator.getInstance()
              .isSettingEnabled(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT) && !CCFGeneralUtilAccessor.isEmergencyCallActive()) {
            CCFPlatformApiDelegator.getInstance().setAgentLevel(CCFConstantsAccessor.getAlertPatternMessage());
          }

          acquireScreenWakeLock(context);
        }

        // Reset after each pass that reached here, so the next non-burst call returns early again.
        ptxAlertAllowed = true;
      }
    } catch (Exception ex) {
      ccfLogger.logInfo(TAG, "Error in ShowPTXNotification: " + ex.getMessage());
    }
  }

  public static synchronized void showPtxNotificationById(Context context, String contactNumber, boolean isBurst,
                                                          EnumAlertType typeOfnotice,
                                                          boolean isBurst2, String ptxMsgBody, String tagMsgNotification, EnumPTXContextTypes typeOfMessage,
                                                          int notificationId, String notificationTag) {

    // static synchronized locks on the class, so concurrent calls to this method run one at a
    // time; isBurst2 drives the counter, while isBurst picks the layout, delete intent and posting
    // slot.
    final String TAG = "AppNotificationMgr";
    if (CCFMacroAccessor.isNotificationsSuppressed()) {
      return;
    }
    if (isBurst2) {
      ptxMessageCount++;
    }

    try {
      // With message alerts off nothing is posted, but a burst call has already raised the count
      // above.
      if (CCFSettingsAPIDelegator.getInstance()
          .isSettingEnabled(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT)) {
        ccfLogger.logDebug(TAG,
            "---- showPTXNotification ---- telUri -------" + CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getNameTagName(), contactNumber) + " " + "isSpecialMessage:"
                + isBurst);
        int notificationNumber = (int) System.currentTimeMillis() / 1000;
        Intent intent = new Intent(CCFPlatformApiDelegator.getDroidContext(), StartupActivity.class);

        String threadId = tagMsgNotification;

        // tagMsgNotification is passed as the thread id, so a tap opens that message thread.
        setNotificationIntentExtras(intent, "ptx_notify_req", threadId);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "HeadsUp");
        builder.setContentTitle(contactNumber);
        builder.setContentText(ptxMsgBody);
        PendingIntent pIntent = null;
        // Burst messages share request code 10000000 and a delete intent marked special; each
        // replaces the previous content.
        if (isBurst) {
          pIntent = PendingIntent.getActivity(CCFPlatformApiDelegator.getDroidContext(), 10000000, intent,
              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
          builder.setStyle(new NotificationCompat.BigTextStyle().bigText(ptxMsgBody)).setContentText(ptxMsgBody)
              .build();
          builder.setDeleteIntent(createPtxSpecialPendingIntent(context, isBurst, false));

        } else {
          // Other messages get a clock-derived request code and a delete broadcast carrying their
          // own id and tag.
          pIntent = PendingIntent.getActivity(CCFPlatformApiDelegator.getDroidContext(),
              notificationNumber, intent,
              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
          builder.setStyle(new NotificationCompat.BigTextStyle().bigText(ptxMsgBody)).setContentText(ptxMsgBody).setContentTitle(contactNumber)
              .build();
          builder.setDeleteIntent(createPtxPendingIntent(notificationId, notificationTag));

        }

        builder.setVibrate(new long[] {});
        builder.setAutoCancel(true);
        builder.setLights(Color.BLUE, 100, 3000);
        builder.setContentIntent(pIntent);
        builder.setPriority(NotificationManager.IMPORTANCE_HIGH);

        Notification n = null;

        if (CCFMacroAccessor.isStubUtilMode()) {
          try {
            Object stubUtilObj = CCFActivityLifeCycleAPIDelegator.getInstance().getAppObject();
            if (stubUtilObj != null) {
              ccfLogger.logDebug("AppNotificationMgr",
                  "------Got StubUtilClass instance calling setSmallIcon for notification type : "
                      + CCFGeneralUtilAccessor.getPtxMessageNotificationType());
              n = CCFGeneralUtilAccessor.buildNotificationFromName(stubUtilObj, builder,
                  CCFGeneralUtilAccessor.notificationTypeToString(CCFGeneralUtilAccessor
                      .getPtxMessageNotificationType()));
            } else {
              ccfLogger.logDebug("AppNotificationMgr", "---StubUtilClass instance = Null---");
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          builder.setSmallIcon(statusBarPendingIcon);
          n = builder.build();
        }
        // Burst messages share tag "10000000" with id 10000000, so each replaces the previous.
        // clearPtxCountNotification and the burst branch of clearAllPtxNotifications cancel this
        // exact pair. Other messages post under their own notificationTag and notificationId.
        if (isBurst) {
          notificationManager.notify(String.valueOf(10000000), 10000000, n);
          // For bursts the running count is registered under the fixed tag, instead of an id as in
          // the other branch.
          CCFGeneralUtilAccessor.registerNotification("10000000", ptxMessageCount);
        } else {
          ccfLogger.logDebug(TAG,
              "ptxID id-------" + notificationId + " string id-------- "
                  + notificationTag);
          notificationManager.notify(notificationTag, notificationId, n);
          // String concatenation turns a null notificationTag into the text null here, although
          // notify receives the null tag.
          CCFGeneralUtilAccessor.registerNotification("" + notificationTag, notificationId);
        }

        if (shouldPlaySound() && !CCFGeneralUtilAccessor.isEmergencyCallActive()) {
          CCFPlatformApiDelegator.getInstance().setInterval(1000);
        }

        if (!isActiveCallState() && CCFSettingsAPIDelegator.getInstance().isSettingEnabled(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT)
            && !CCFGeneralUtilAccessor.isEmergencyCallActive()) {
          CCFPlatformApiDelegator.getInstance().setAgentLevel(CCFConstantsAccessor.getAlertPatternMessage());
        }

        acquireScreenWakeLock(context);

      } else {
        ccfLogger.logDebug(TAG, "Not Showning GCM notification. Alert settings is disabled");
      }
    } catch (Exception ex) {
      ccfLogger.logInfo(TAG, "Error in showSmsNotification(): " + ex.getMessage());
    }
  }

  public static void showPresenceNotification(Context context, EnumPresence selfPresenceType,
                                              boolean isUserInitited) {
    // selfPresenceType is dereferenced here, outside the try and before the suppression check, so
    // null throws to the caller.
    ccfLogger.logDebug("AppNotificationMgr", "------Setting Self Presence onSelfPresenceChanged to "
        + selfPresenceType.toString() + "isUserInitited is:" + isUserInitited);

    if (CCFMacroAccessor.isNotificationsSuppressed()) {
      return;
    }

    String presenceNotificationTitle, presenceNotificationSubtitle;
    PendingIntent pIntent;
    int statusBarIcon = -1;

    // Diagnostic only: a permission or policy problem shows up in the log, and the outcome does
    // not change what follows.
    if (notificationManagerCompat != null) {
      try {
        ccfLogger.logDebug("AppNotificationMgr",
            "notificationManagerCompat.areNotificationsEnabled(): " + notificationManagerCompat.areNotificationsEnabled());
      } catch (Exception ex) {
        ccfLogger.logDebug("AppNotificationMgr",
            "notificationManagerCompat.areNotificationsEnabled() Exception: " + ex.getMessage());
      }
    }
    try {
      // Id 38 is the one showPresenceNotificationForApi18 posts under, and that method cancels 34,
      // the one posted here, so switching between the two leaves one presence notification.
      notificationManager.cancel(38);
      // Each presence picks a vector or bitmap drawable by name; a missing drawable gives 0 from
      // getIdentifier.
      if (selfPresenceType == EnumPresence.ENUM_PRESENCE_DND) {
        if (CCFGeneralUtilAccessor.useVectorIcons()) {
          statusBarIcon = CCFPlatformApiDelegator.getDroidContext()
              .getResources().getIdentifier("self_presence_dnd_vector",
                  "drawable", CCFPlatformApiDelegator.getDroidContext().getPackageName());

        } else {
          statusBarIcon = CCFPlatformApiDelegator.getDroidContext()
              .getResources().getIdentifier("self_presence_dnd",
                  "drawable", CCFPlatformApiDelegator.getDroidContext().getPackageName());
        }
        presenceNotificationTitle = context.getString(R.string.str_notif_presence_busy);
        presenceNotificationSubtitle = context.getString(R.string.str_notif_presence_busy);
        Intent intent = new Intent(context, StartupActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        pIntent = PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
      } else if (selfPresenceType == EnumPresence.ENUM_PRESENCE_AVAILABLE) {
        if (CCFGeneralUtilAccessor.useVectorIcons()) {
          statusBarIcon = CCFPlatformApiDelegator.getDroidContext()
              .getResources().getIdentifier("self_presence_available_vector",
                  "drawable", CCFPlatformApiDelegator.getDroidContext().getPackageName());

          ccfLogger.logDebug("AppNotificationMgr",
              "self_presence_available_vector icon " + statusBarIcon + " presence "
                  + selfPresenceType);
        } else {
          statusBarIcon = CCFPlatformApiDelegator.getDroidContext()
              .getResources().getIdentifier("self_presence_available",
                  "drawable", CCFPlatformApiDelegator.getDroidContext().getPackageName());
          ccfLogger.logDebug("AppNotificationMgr",
              "self_presence_available icon " + statusBarIcon + " presence "
                  + selfPresenceType);
        }
        presenceNotificationTitle = context.getString(R.string.str_presence_available);
        presenceNotificationSubtitle = context.getString(R.string.str_presence_available);
        Intent intent = new Intent(context, StartupActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        pIntent = PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        ccfLogger.logDebug("AppNotificationMgr", "ENUM_PRESENCE_AVAILABLE icon" + statusBarIcon);

      } else {
        if (CCFGeneralUtilAccessor.useVectorIcons()) {
          statusBarIcon = CCFPlatformApiDelegator.getDroidContext()
              .getResources().getIdentifier("self_presence_offline_vector",
                  "drawable", CCFPlatformApiDelegator.getDroidContext().getPackageName());

        } else {
          statusBarIcon = CCFPlatformApiDelegator.getDroidContext()
              .getResources().getIdentifier("self_presence_offline",
                  "drawable", CCFPlatformApiDelegator.getDroidContext().getPackageName());
        }
        // A null PowerManager leaves the app treated as not exempt from battery optimisation.
        PowerManager pM = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean isAppWhitelisted = false;
        if (pM != null) {
          isAppWhitelisted = pM.isIgnoringBatteryOptimizations(context.getPackageName());
        }
        ccfLogger.logDebug("AppNotificationMgr",
            "------isAppWhitelisted: " + isAppWhitelisted);

        boolean isblockingPermsEnabled = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().isBlockingPermsEnabled();
        ccfLogger.logDebug("AppNotificationMgr",
            "------isblockingPermsEnabled: " + isblockingPermsEnabled);

        // The touch-to-open text is used unless the app is both exempt and has blocking
        // permissions enabled, or the device model contains the offline-capable model. Example:
        // exempt but permissions off on another model gives the touch text.
        if ((!(isAppWhitelisted
            && isblockingPermsEnabled))
            && !CCFGeneralUtilAccessor.getDeviceModel().contains(CCFConstantsAccessor.getOfflineCapableModel())) {
          presenceNotificationTitle = context.getString(R.string.str_att_need_touch_shw_app);
          presenceNotificationSubtitle = context.getString(R.string.str_att_need_touch_shw_app);

        } else {
          presenceNotificationTitle = context.getString(R.string.str_presence_offline);
          presenceNotificationSubtitle = context.getString(R.string.str_presence_offline);

        }
        Intent intent = new Intent(context, StartupActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        pIntent = PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
      }

      ccfLogger.logDebug("AppNotificationMgr",
          "------IS_EULA_CHANGED: " + CCFGlobalSettingsAPIDelegator.isEulaChanged());
      // A changed EULA overrides whatever title was chosen above.
      if (CCFGlobalSettingsAPIDelegator.isEulaChanged()) {
        presenceNotificationTitle = context.getString(R.string.str_att_need_touch_shw_app);
        presenceNotificationSubtitle = context.getString(R.string.str_att_need_touch_shw_app);

      }

      long when = System.currentTimeMillis();
      CharSequence notificationText = context.getString(R.string.str_presence_dlg_title);

      // Presence notifications use the low-importance presence channel and a shared group, public
      // on the lock screen.
      NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Presence_Channel");

      builder.setGroup("presNotifyGrp");
      builder.setTicker(presenceNotificationSubtitle);
      builder.setContentText(presenceNotificationTitle);
      builder.setContentTitle(notificationText);
      builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
      builder.setWhen(when);
      builder.setContentIntent(pIntent);

      Notification n = null;

      // The logo large icon is set only when that platform check passes, the UI state is not 9 and
      // the presence is not offline; otherwise it is cleared.
      if (CCFPlatformApiDelegator.getInstance().isDroidEnabled(17)) {
        if (CCFGlobalSettingsAPIDelegator.getInstance().getUiState() != 9
            && !selfPresenceType.equals(EnumPresence.ENUM_PRESENCE_OFFLINE)) {
          builder.setLargeIcon(drawableToBitmap(R.drawable.logo));
        } else {
          builder.setLargeIcon(null);
        }
      }

      // AVAILABLE and DND stay ongoing, OFFLINE is ongoing unless the user chose it, and a
      // user-chosen OFFLINE is dismissible; other values keep the builder default.
      if ((selfPresenceType == EnumPresence.ENUM_PRESENCE_AVAILABLE)
          || (selfPresenceType == EnumPresence.ENUM_PRESENCE_DND)) {
        builder.setOngoing(true);
      } else if ((selfPresenceType == EnumPresence.ENUM_PRESENCE_OFFLINE) && !isUserInitited) {
        builder.setOngoing(true);
      } else if ((selfPresenceType == EnumPresence.ENUM_PRESENCE_OFFLINE) && isUserInitited) {
        builder.setOngoing(false);
      }

      // On API level 34 and above a dismissal sends the presence-cancelled broadcast, and the
      // dismissed flag is reset to false after posting.
      if (Build.VERSION.SDK_INT >= 34) {
        builder.setDeleteIntent(createDeleteIntent());
      }

      if (CCFMacroAccessor.isStubUtilMode()) {
        try {
          Object stubUtilObj = CCFActivityLifeCycleAPIDelegator.getInstance().getAppObject();
          if (stubUtilObj != null) {
            ccfLogger.logDebug("AppNotificationMgr",
                "------Got StubUtilClass instance calling setSmallIcon for notification type : "
                    + CCFGeneralUtilAccessor.getPresenceNotificationType(selfPresenceType));
            n = CCFGeneralUtilAccessor
                .buildNotificationFromName(stubUtilObj, builder,
                    CCFGeneralUtilAccessor
                        .notificationTypeToString(CCFGeneralUtilAccessor
                            .getPresenceNotificationType(selfPresenceType)));
          } else {
            ccfLogger.logDebug("AppNotificationMgr", "---StubUtilClass instance = Null---");
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        builder.setSmallIcon(statusBarIcon);
        n = builder.build();
      }
      // When presence notifications are disabled nothing is posted, but the secondary display and
      // LED updates below still run.
      if (!CCFMacroAccessor.isPresenceNotificationDisabled()) {
        notificationManager.notify(34, n);
      }

      if (Build.VERSION.SDK_INT >= 34) {
        CCFGlobalSettingsAPIDelegator.getInstance().setPresenceDismissed(Boolean.FALSE);
      }

      if (CCFMacroAccessor.isSecondaryDisplayDevice()
          && CCFGlobalSettingsAPIDelegator.isSecondaryDisplayEnabled()) {
        CCFGeneralUtilAccessor.notifyPresenceChanged(selfPresenceType);
      }

      // Only that one device model mirrors the chosen status icon to its LED panel.
      if (CCFGeneralUtilAccessor.getDeviceModel()
          .equals(CCFConstantsAccessor.getModelTlk110())) {
        drawStatusIconOnLed(statusBarIcon);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void showPresenceNotificationForApi18(Context context, EnumPresence selfPresenceType,
                                                      boolean isUserInitited) {
    ccfLogger.logDebug("AppNotificationMgr",
        "------showPresenceNotificationForAPI18:Setting Self Presence onSelfPresenceChanged to "
            + selfPresenceType.toString());
    ccfLogger.logDebug("AppNotificationMgr",
        "------showPresenceNotificationForAPI18:IsUserInitited " + isUserInitited);

    if (CCFMacroAccessor.isNotificationsSuppressed()) {
      return;
    }

    int statusBarIcon = -1;
    String presenceNotificationTitle, presenceNotificationSubtitle;
    PendingIntent pIntent;

    if (notificationManagerCompat != null) {
      try {
        ccfLogger.logDebug("AppNotificationMgr",
            "notificationManagerCompat.areNotificationsEnabled(): " + notificationManagerCompat.areNotificationsEnabled());
      } catch (Exception ex) {
        ccfLogger.logDebug("AppNotificationMgr",
            "notificationManagerCompat.areNotificationsEnabled() Exception: " + ex.getMessage());
      }
    }
    try {
      // The reverse of showPresenceNotification: cancels 34 and later posts under 38.
      notificationManager.cancel(34);
      if (selfPresenceType == EnumPresence.ENUM_PRESENCE_DND) {
        if (CCFGeneralUtilAccessor.useVectorIcons()) {
          statusBarIcon = CCFPlatformApiDelegator.getDroidContext()
              .getResources().getIdentifier("self_presence_dnd_vector",
                  "drawable", CCFPlatformApiDelegator.getDroidContext().getPackageName());

        } else {
          statusBarIcon = CCFPlatformApiDelegator.getDroidContext()
              .getResources().getIdentifier("self_presence_dnd",
                  "drawable", CCFPlatformApiDelegator.getDroidContext().getPackageName());
        }

        presenceNotificationTitle = context.getString(R.string.str_notif_presence_busy);
        presenceNotificationSubtitle = context.getString(R.string.str_notif_presence_busy);
        Intent intent = new Intent(context, StartupActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        pIntent = PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
      } else if (selfPresenceType == EnumPresence.ENUM_PRESENCE_AVAILABLE) {
        if (CCFGeneralUtilAccessor.useVectorIcons()) {
          statusBarIcon = CCFPlatformApiDelegator
              .getDroidContext().getResources()
              .getIdentifier("self_presence_available_vector", "drawable",
                  CCFPlatformApiDelegator.getDroidContext().getPackageName());
        } else {
          statusBarIcon = CCFPlatformApiDelegator
              .getDroidContext().getResources()
              .getIdentifier("self_presence_available", "drawable",
                  CCFPlatformApiDelegator.getDroidContext().getPackageName());
        }

        presenceNotificationTitle = context.getString(R.string.str_presence_available);
        presenceNotificationSubtitle = context.getString(R.string.str_presence_available);
        Intent intent = new Intent(context, StartupActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        pIntent = PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
      } else {
        if (CCFGeneralUtilAccessor.useVectorIcons()) {
          statusBarIcon = CCFPlatformApiDelegator
              .getDroidContext().getResources()
              .getIdentifier("self_presence_offline_vector", "drawable",
                  CCFPlatformApiDelegator.getDroidContext().getPackageName());
        } else {
          statusBarIcon = CCFPlatformApiDelegator
              .getDroidContext().getResources()
              .getIdentifier("self_presence_offline", "drawable",
                  CCFPlatformApiDelegator.getDroidContext().getPackageName());
        }

        PowerManager pM = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean isAppWhitelisted = false;
        if (pM != null) {
          isAppWhitelisted = pM.isIgnoringBatteryOptimizations(context.getPackageName());
        }
        ccfLogger.logDebug("AppNotificationMgr",
            "------isAppWhitelisted: " + isAppWhitelisted);

        boolean isblockingPermsEnabled = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().isBlockingPermsEnabled();
        ccfLogger.logDebug("AppNotificationMgr",
            "------isblockingPermsEnabled: " + isblockingPermsEnabled);

        // Touch-to-open text is used when the app is not both exempt and permitted, or a relogin
        // is required, provided the model is not the offline-capable one and the user did not go
        // offline themselves. Example: user-chosen offline always gives the offline text.
        if ((!(isAppWhitelisted && isblockingPermsEnabled) || CCFGlobalSettingsAPIDelegator.getInstance().isReloginRequired())
            && !CCFGeneralUtilAccessor.getDeviceModel().contains(CCFConstantsAccessor.getOfflineCapableModel())
            && !CCFGlobalSettingsAPIDelegator.getInstance().isOfflineByUser()) {
          presenceNotificationTitle = context.getString(R.string.str_att_need_touch_shw_app);
          presenceNotificationSubtitle = context.getString(R.string.str_att_need_touch_shw_app);

        } else {
          presenceNotificationTitle = context.getString(R.string.str_presence_offline);
          presenceNotificationSubtitle = context.getString(R.string.str_presence_offline);

        }
        Intent intent = new Intent(context, StartupActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        pIntent = PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
      }

      // Unlike showPresenceNotification, no EULA override and no delete intent are applied here.
      long when = System.currentTimeMillis();
      CharSequence notificationText = context.getString(R.string.str_presence_dlg_title);

      NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Presence_Channel");

      builder.setGroup("presNotifyGrp");
      builder.setTicker(presenceNotificationSubtitle);
      builder.setContentText(presenceNotificationTitle);
      builder.setContentTitle(notificationText);
      builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
      builder.setWhen(when);
      builder.setContentIntent(pIntent);

      Notification n = null;

      if (CCFPlatformApiDelegator.getInstance().isDroidEnabled(17)) {
        if (CCFGlobalSettingsAPIDelegator.getInstance().getUiState() != 9
            && !selfPresenceType.equals(EnumPresence.ENUM_PRESENCE_OFFLINE)) {
          builder.setLargeIcon(drawableToBitmap(R.drawable.logo));
        } else {
          builder.setLargeIcon(null);
        }
      }

      if ((selfPresenceType == EnumPresence.ENUM_PRESENCE_AVAILABLE)
          || (selfPresenceType == EnumPresence.ENUM_PRESENCE_DND)) {
        builder.setOngoing(true);
      } else if ((selfPresenceType == EnumPresence.ENUM_PRESENCE_OFFLINE) && !isUserInitited) {
        builder.setOngoing(true);
      } else if ((selfPresenceType == EnumPresence.ENUM_PRESENCE_OFFLINE) && isUserInitited) {
        builder.setOngoing(false);
      }

      if (CCFMacroAccessor.isStubUtilMode()) {
        try {
          Object stubUtilObj = CCFActivityLifeCycleAPIDelegator.getInstance().getAppObject();
          if (stubUtilObj != null) {
            ccfLogger.logDebug("AppNotificationMgr",
                "------Got StubUtilClass instance calling setSmallIcon for notification type : "
                    + CCFGeneralUtilAccessor.mapPresenceToNotificationType(selfPresenceType));
            // The type string here comes from mapPresenceToNotificationType rather than
            // getPresenceNotificationType.
            n = CCFGeneralUtilAccessor.buildNotificationFromName(stubUtilObj,
                builder, CCFGeneralUtilAccessor.notificationTypeToString(CCFGeneralUtilAccessor
                    .mapPresenceToNotificationType(selfPresenceType)));
          } else {
            ccfLogger.logDebug("AppNotificationMgr", "---StubUtilClass instance = Null---");
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        builder.setSmallIcon(statusBarIcon);
        n = builder.build();
      }
      if (!CCFMacroAccessor.isPresenceNotificationDisabled()) {
        notificationManager.notify(38, n);
      }

      if (CCFMacroAccessor.isSecondaryDisplayDevice()
          && CCFGlobalSettingsAPIDelegator.isSecondaryDisplayEnabled()) {
        CCFGeneralUtilAccessor.notifyPresenceChanged(selfPresenceType);
      }

      if (CCFGeneralUtilAccessor.getDeviceModel()
          .equals(CCFConstantsAccessor.getModelTlk110())) {
        drawStatusIconOnLed(statusBarIcon);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Show PTT alert notification.
   */
  public static void showPttAlertNotification(final int notificationId) {
    try {
      ccfLogger.logDebug("AppNotificationMgr", "showPttAlertNotification() called ID: " + notificationId);
      if (!CCFMacroAccessor.isNotificationsSuppressed()) {
        NotificationManager notificationMgr = notificationManager;
        try {
          // The given id is cancelled first, in its own try so a failure there does not stop the
          // new post.
          notificationMgr.cancel(notificationId);
        } catch (Exception e) {
          ccfLogger.logDebug("AppNotificationMgr",
              "showPttAlertNotification()---->clear old notification from Exception" + e.getMessage());
        }
        ccfLogger.logDebug("AppNotificationMgr",
            "showPttAlertNotification()---->Shows" + 52);

        Intent notificationIntent = new Intent(PocApplication.appContext, StartupActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent intent = PendingIntent.getActivity(PocApplication.appContext, 0,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        String message = "";
        String title = PocApplication.appContext.getString(R.string.str_information);

        // Only id 52 gets the dual-SIM message; any other id leaves the message empty.
        if (notificationId == 52) {
          message = PocApplication.appContext.getString(R.string.str_dual_sim_notification);
          title = PocApplication.appContext.getString(R.string.str_information);
        }
        Notification notification = new NotificationCompat.Builder(PocApplication.appContext,
            "HeadsUp").setSmallIcon(statusBarPendingIcon)
            .setContentTitle(title).setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_HIGH).setCategory("msg").setContentIntent(intent)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true).build();

        // The notification is posted under 52 whatever id was passed in.
        notificationMgr.notify(52, notification);
      }
    } catch (Exception e) {
      ccfLogger.logDebug("AppNotificationMgr",
          "showPttAlertNotification()---->Shows from Exception" + e.getStackTrace());
    }

  }

  public static void showSimpleAlert(Context context, String dest_contact, String message) {
    if (!CCFMacroAccessor.isNotificationsSuppressed()) {
      try {
        NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses a manager fetched from the given context and replaces the previous id 421.
        mgr.cancel(421);

        // The intent targets the messaging directory type inside the app's own package, and the
        // PendingIntent is created mutable with request code 0.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setType("vnd.android-dir/mms-sms");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setPackage(context.getPackageName());
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_MUTABLE);
        // Goes on the low-importance presence channel with DEFAULT_ALL; outside stub-util mode the
        // platform email icon is used.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "Presence_Channel");
        mBuilder.setContentText(message);
        mBuilder.setContentTitle(dest_contact);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setTicker(message);
        mBuilder.setAutoCancel(true);
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        mBuilder.setContentIntent(pIntent);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        Notification notification = null;
        if (CCFMacroAccessor.isStubUtilMode()) {
          try {
            Object stubUtilObj = CCFActivityLifeCycleAPIDelegator.getInstance().getAppObject();
            if (stubUtilObj != null) {
              ccfLogger.logDebug("AppNotificationMgr",
                  "------Got StubUtilClass instance calling setSmallIcon for notification type : "
                      + CCFGeneralUtilAccessor.getAlertTypeSms());
              notification = CCFGeneralUtilAccessor.buildNotificationFromName(stubUtilObj,
                  mBuilder,
                  CCFGeneralUtilAccessor.notificationTypeToString(CCFGeneralUtilAccessor
                      .getAlertTypeSms()));
            } else {
              ccfLogger.logDebug("AppNotificationMgr", "---StubUtilClass instance = Null---");
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          mBuilder.setSmallIcon(android.R.drawable.ic_dialog_email);
          notification = mBuilder.build();

        }

        mgr.notify(421, notification);
      } catch (Exception ex) {
        ccfLogger.logInfo("AppNotificationMgr", "Error in showSmsNotification(): " + ex.getMessage());
      }
    }
  }

  public static void showWaNotification(Context context, boolean isBTConnected) {
    ccfLogger.logDebug("AppNotificationMgr", "entered  showWANotification() ");
    try {
      boolean isPvtChannelSupported = CCFSettingsDerivedAPIDelegator.getInstance().isPrivateChannelSupported();
      ccfLogger.logEvent(ccfLogger.defaultLevel, ccfLogger.defaultTag, ccfLogger.defaultModule,
          "showWANotification called for BTConnect "
              + isBTConnected);
      String wa_title;
      Uri waToneUri;
      // Without private channel support every connection change goes to the mute channel; with it
      // the connect or disconnect channel is chosen, and those channels carry the matching tone.
      String notificationId = "wa_mute_channel_id";

      if (isBTConnected) {
        waToneUri = waConnectTone;
        wa_title = context.getString(R.string.str_wa_connect);
        if (isPvtChannelSupported) {
          notificationId = "wa_connect_channel_id";
        }
      } else {
        waToneUri = waDisconnectTone;
        wa_title = context.getString(R.string.str_wa_disconnect);
        if (isPvtChannelSupported) {
          notificationId = "wa_disconnect_channel_id";
        }
      }

      ccfLogger.logDebug("AppNotificationMgr", "wa_title :" + wa_title + " waToneUri : " + waToneUri + "notificationId : " + notificationId);

      NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationId);
      Intent notificationIntent = new Intent(context, StartupActivity.class);
      notificationIntent.setAction(Intent.ACTION_MAIN);
      notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      PendingIntent intent = PendingIntent.getActivity(context, 0,
          notificationIntent,
          PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
      builder.setSmallIcon(statusBarPendingIcon).setContentText(wa_title)
          .setPriority(NotificationCompat.PRIORITY_HIGH).setCategory("msg").setAutoCancel(true)
          .setVibrate(vibrationPattern).setContentIntent(intent);

      // On API 26 and above the channel's sound governs; the builder sound matters only where
      // channel settings do not apply.
      if (isPvtChannelSupported) {
        builder.setSound(waToneUri);
      }

      // Fixed id 51 means a connect notification replaces a disconnect one and vice versa.
      notificationManager.notify(51, builder.build());
      ccfLogger.logDebug("AppNotificationMgr", "showWANotification() " + wa_title + " notification showed");
    } catch (Exception ex) {
      ccfLogger.logDebug("AppNotificationMgr", ex.getMessage());

    }
  }

  public static void clearNotification(int ucNotificationID) {
    try {
      ccfLogger.logDebug("AppNotificationMgr",
          "---ClearNotification()---" + ucNotificationID);
      // A fresh manager is fetched here, so this works before initNotificationChannels; only the
      // untagged pair with this id is cancelled.
      NotificationManager mNotificationManager = (NotificationManager) CCFPlatformApiDelegator
          .getDroidContext().getSystemService(Context.NOTIFICATION_SERVICE);
      mNotificationManager.cancel(ucNotificationID);
    } catch (Exception e) {
      ccfLogger.logDebug("AppNotificationMgr",
          "--Exception while ClearNotification()---");
    }
  }

  /**
   * Get Powermanager object and perform wake lock acquire when the screen is off.
   */
  public static void acquireScreenWakeLock(Context context) {
    if (!CCFMacroAccessor.isNotificationsSuppressed()) {
      PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
      // During an emergency call no wake lock is taken at all.
      if (CCFGeneralUtilAccessor.isEmergencyCallActive()) {
        ccfLogger.logDebug("AppNotificationMgr", "Self Emergency is declared. So do not acquire wake lock...");
        return;
      }
      if (pm != null) {
        boolean toggleScreen = pm.isInteractive(); // check if screen is on

        ccfLogger.logDebug("screen on.................................", toggleScreen + "");
        // Only when the screen is not interactive: ACQUIRE_CAUSES_WAKEUP turns it on and the 100
        // ms timeout releases the lock almost at once.
        if (!toggleScreen) {
          PowerManager.WakeLock wl = pm.newWakeLock(
              PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
              "pttApp:com.zalvidor.waveoncloudMexico.AppNotificationMgr");
          if (wl != null && !wl.isHeld()) {
            wl.acquire(100L);
          }
        }
      }

    }

  }

  public static String bitmapToBase64(Bitmap bitmap) {
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    // PNG is lossless, so the quality value is ignored; Base64.DEFAULT wraps the output with line
    // breaks, and a null bitmap throws.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
    byte[] byteArray = byteArrayOutputStream.toByteArray();
    return Base64.encodeToString(byteArray, Base64.DEFAULT);
  }

  public static void clearAllNotifications(Context context) {
    try {
      ccfLogger.logDebug("AppNotificationMgr",
          "--- clearAllNotifications which are showing in notification bar");
      // cancelAll removes every notification this app has posted, including presence and ongoing
      // call notifications.
      notificationManager.cancelAll();
      if (CCFMacroAccessor.isSecondaryDisplayDevice()
          && CCFGlobalSettingsAPIDelegator.isSecondaryDisplayEnabled()) {
        CCFGeneralUtilAccessor.stopCallMonitor();
        CCFGeneralUtilAccessor.stopAlertMonitor();
      }
      // Runs after cancelAll when the display is kept always on.
      if (CCFGeneralUtilAccessor.isDisplayAlwaysOn()) {
        notificationManager.cancel(39);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public static void clearAllPtxNotifications(Context context, boolean isBurst) {
    if (context != null) {
      try {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
            Context.NOTIFICATION_SERVICE);
        // Burst clearing removes only the shared burst pair; the non-burst branch clears tags,
        // geo-fence posts and holders.
        if (isBurst) {
          notificationManager.cancel(String.valueOf(10000000), 10000000);
        } else {
          CCFGeneralUtilAccessor.cancelNotifications(notificationManager);
          notificationTags.clear();
          // Each recorded tag is cancelled under the geo-fence id 10000001 before the list is
          // emptied; ptxMessageCount is left as it is.
          for (String localTelUri : (Vector<String>) ptxMessageTags) {
            ccfLogger.logDebug("AppNotificationMgr", " clearAllPtxNotifications Msg ID tag : " + CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getNameTagName(), localTelUri));
            notificationManager.cancel(localTelUri, 10000001);
          }
          ptxMessageTags.clear();
          ccfLogger.logDebug("AppNotificationMgr",
              "CCFGeneralUtilAccessor.getVectorNotificationCountHolders().size before clearing: "
                  + CCFGeneralUtilAccessor.getNotificationHolders().size());
          CCFGeneralUtilAccessor.getNotificationHolders().clear();
          ccfLogger.logDebug("AppNotificationMgr",
              "CCFGeneralUtilAccessor.getVectorNotificationCountHolders().size after clearing: "
                  + CCFGeneralUtilAccessor.getNotificationHolders().size());

          if (CCFMacroAccessor.isSecondaryDisplayDevice()
              && CCFGlobalSettingsAPIDelegator.isSecondaryDisplayEnabled()) {
            // After clearing, secondary-display devices are asked for notice status 2.
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().getNoticeStatus(2);
          }

        }
        ccfLogger.logDebug("AppNotificationMgr", "---- clearAllPtxNotifications ---- Cleared -------");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static void clearCallAlertNotification(Context context) {
    try {
      if (context != null) {
        NotificationManager notificationManager = (NotificationManager) context
            .getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 35 is always cleared; emergency id 36 only when feature 58 is enabled.
        notificationManager.cancel(35);

        if (CCFGlobalSettingsAPIDelegator.getInstance().isFeatureEnabled(58)) {
          notificationManager.cancel(36);
        }
        ccfLogger.logDebug("AppNotificationMgr", "---- clearCallAlertNotification ---- Cleared -------");
        if (CCFMacroAccessor.isSecondaryDisplayDevice()
            && CCFGlobalSettingsAPIDelegator.isSecondaryDisplayEnabled()) {
          CCFGeneralUtilAccessor.notifyPresenceChanged(null);
        }
      } else {
        ccfLogger.logDebug("AppNotificationMgr", "--- clearCallAlertNotification --- Context is null ---");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void clearGeoFenceNotification(Context context) {
    try {
      if (context != null) {
        NotificationManager notificationManager = (NotificationManager) context
            .getSystemService(Context.NOTIFICATION_SERVICE);
        // cancel by id alone covers only the untagged pair; tagged geo-fence posts are removed by
        // clearAllPtxNotifications.
        notificationManager.cancel(10000001);
        ccfLogger.logDebug("AppNotificationMgr", "---- clearGEOFenceNotification ---- Cleared -------");
      } else {
        ccfLogger.logDebug("AppNotificationMgr", "--- clearGEOFenceNotification --- Context is null ---");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void clearIncomingCallAlertNotification(Context context) {
    ccfLogger.logDebug("AppNotificationMgr", "clearIncomingCallAlertNotification");
    try {
      if (context != null) {
        NotificationManager notificationManager = (NotificationManager) context
            .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
          notificationManager.cancel(PttCallService.notificationId);
        }
      } else {
        ccfLogger.logDebug("AppNotificationMgr",
            "--- clearIncomingCallAlertNotification --- Context is null ---");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void clearIncomingVideoCallAlertNotification(Context context, int notificationId) {
    ccfLogger.logDebug("AppNotificationMgr", "clearIncomingvideoCallAlertNotification");
    try {
      if (context != null) {
        NotificationManager notificationManager = (NotificationManager) context
            .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
          notificationManager.cancel(notificationId);
        }
      } else {
        ccfLogger.logDebug("AppNotificationMgr",
            "--- clearIncomingVideoCallAlertNotification --- Context is null ---");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void clearPtxCountNotification(Context context) {
    try {
      // cancel count notification alone, not all others.
      if (context != null) {
        NotificationManager notificationManager = (NotificationManager) context
            .getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the burst pair and resets the count held by the global settings; ptxMessageCount
        // is reset only by clearPtxNotification.
        notificationManager.cancel(String.valueOf(10000000), 10000000);
        CCFGlobalSettingsAPIDelegator.getInstance().resetPtxCount();
        ccfLogger.logDebug("AppNotificationMgr", "---- clearPTXCountNotification ---- Cleared -------");
      } else {
        ccfLogger.logDebug("AppNotificationMgr", "--- clearPTXCountNotification --- Context is null ---");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void clearPtxNotification(Context context) {
    try {
      if (context != null) {
        NotificationManager notificationManager = (NotificationManager) context
            .getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the untagged 10000000 pair and resets the running burst count to 0.
        notificationManager.cancel(10000000);
        ptxMessageCount = 0;
        ccfLogger.logDebug("AppNotificationMgr", "---- clearPTXNotification ---- Cleared -------");
      } else {
        ccfLogger.logDebug("AppNotificationMgr", "--- clearPTXNotification --- Context is null ---");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static boolean cancelNotificationIfValid(int notificationId) {
    // -1 is the value showSmNotification returns when it posted nothing; any other id is
    // cancelled, even if already gone.
    if (notificationId != -1) {
      notificationManager.cancel(notificationId);
      return true;
    }
    return false;
  }

  public static void drawStatusIconOnLed(int requiredIcon) {
    try {
      ccfLogger.logDebug("entered drawPictureSD7Ultra", " icon = " + requiredIcon);
      JSONObject params = new JSONObject();
      params.put("pos", "statusbar");
      params.put("id", "THISISATESTID");
      params.put("datatype", "bmp");
      // -1 sends a null data value, and org.json removes a key when put is given null, so the
      // payload then has no data field.
      if (requiredIcon != -1) {
        Bitmap bitmap = loadBitmapFromRawResource(
            CCFPlatformApiDelegator.getDroidContext().getResources(),
            requiredIcon);
        params.put("data", bitmapToBase64(bitmap));
      } else {
        params.put("data", null);

      }
      CCFAPIDerivedLedDisplayLibrary.getInstance().drawPicture(
          params);

    } catch (Exception e) {
      ccfLogger.logInfo("AppNotificationMgr", "Error in drawPictureSD7Ultra(): " + e.getMessage());
    }
  }

  public static Bitmap loadBitmapFromRawResource(Resources res, int resourceId) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // RGB_565 drops alpha; openRawResource is used on a drawable id, and any failure returns null
    // after logging.
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    Bitmap bitmap = null;
    try {
      InputStream inputStream = res.openRawResource(resourceId);
      bitmap = BitmapFactory.decodeStream(inputStream, null, options);
      inputStream.close();
    } catch (Exception e) {
      ccfLogger.logInfo("AppNotificationMgr", "Error in getBitmapFromRawResource(): " + e.getMessage());
    }
    return bitmap;
  }

  public static Bitmap drawableToBitmap(int drawResourceId) {
    Drawable drawable = CCFPlatformApiDelegator.getDroidContext().getResources()
        .getDrawable(drawResourceId, null);
    // The bitmap takes the drawable's intrinsic size; a drawable without one reports -1, which
    // createBitmap rejects with an exception.
    Bitmap bitmap = Bitmap.createBitmap(
        drawable.getIntrinsicWidth(),
        drawable.getIntrinsicHeight(),
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    drawable.draw(canvas);
    return bitmap;
  }

  public static PendingIntent createDeleteIntent() {
    ccfLogger.logDebug("AppNotificationMgr", "getDeleteIntent called");
    Intent intent = new Intent();
    // Explicit package and request code 0 make this one shared broadcast PendingIntent for
    // presence dismissal.
    intent.setAction(CCFConstantsAccessor.getPresenceCancelledAction());
    intent.setPackage(CCFPlatformApiDelegator.getDroidContext().getPackageName());
    return PendingIntent.getBroadcast(CCFPlatformApiDelegator.getDroidContext(), 0, intent,
        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
  }

  public static PendingIntent createPtxPendingIntent(int notificationId,
                                                     String notificationTag) {
    // Sent when a non-burst PTX message is dismissed, carrying its id and tag.
    Intent intent = new Intent();
    intent.setAction(CCFConstantsAccessor.getNotificationCancelledAction());
    intent.putExtra("ptxid", notificationId);
    intent.putExtra("idstring", notificationTag);
    intent.setPackage(CCFPlatformApiDelegator.getDroidContext().getPackageName());
    // Extras take no part in PendingIntent identity, so the message id is the request code and
    // each message keeps its own ptxid and idstring.
    return PendingIntent.getBroadcast(CCFPlatformApiDelegator.getDroidContext(), notificationId, intent,
        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
  }

  /**
   * Same action as createPtxPendingIntent, with request code 0, so each call replaces the extras
   * of the previous one.
   */
  public static PendingIntent createPtxSpecialPendingIntent(Context context, boolean isSpecialMessage,
                                                            boolean isCountNotification) {
    Intent intent = new Intent();
    intent.setAction(CCFConstantsAccessor.getNotificationCancelledAction());
    intent.putExtra("isSpecialMsg", isSpecialMessage);
    intent.putExtra("ptx_count_ntfn", isCountNotification);
    intent.setPackage(CCFPlatformApiDelegator.getDroidContext().getPackageName());
    // A non-burst message with notificationId 0 would resolve to this same PendingIntent, because
    // createPtxPendingIntent also uses this action and package.
    PendingIntent pn = PendingIntent.getBroadcast(CCFPlatformApiDelegator.getDroidContext(), 0, intent,
        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    return pn;
  }

  public static String getPresenceChannelId() {
    // Must match the literal used by the presence builders and by initNotificationChannels.
    return "Presence_Channel";
  }

  public static HashMap getNotificationTags() {
    return notificationTags;
  }

  public static void initNotificationChannels() {
    // Creates all notification channels used by the app
    statusBarPendingIcon = CCFPlatformApiDelegator.getDroidContext().getResources().getIdentifier(
        "presence_sb_pending", "drawable", CCFPlatformApiDelegator.getDroidContext().getPackageName());

    // When vector icons are in use the vector drawable replaces the bitmap lookup just above.
    if (CCFGeneralUtilAccessor.useVectorIcons()) {
      statusBarPendingIcon = CCFPlatformApiDelegator.getDroidContext().getResources().getIdentifier(
          "presence_sb_pending_vector", "drawable",
          CCFPlatformApiDelegator.getDroidContext().getPackageName());

    }
    // Assigning the static manager here is what later show and clear calls depend on.
    notificationManager = (NotificationManager) CCFPlatformApiDelegator.getDroidContext().getSystemService(
        Context.NOTIFICATION_SERVICE);

    // Deleting a channel that does not exist has no effect.
    notificationManager.deleteNotificationChannel("default");

    // Low importance keeps presence updates quiet; no badge is shown.
    presenceChannel = new NotificationChannel("Presence_Channel",
        "Primary Channel", NotificationManager.IMPORTANCE_LOW);
    presenceChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    presenceChannel.setShowBadge(false);
    notificationManager.createNotificationChannel(presenceChannel);

    NotificationChannel headsUpChannel = new NotificationChannel("HeadsUp",
        "Primary Channel_2", NotificationManager.IMPORTANCE_HIGH);
    headsUpChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    // A null sound keeps heads-up notifications silent, so audible alerts depend on the tone
    // interval and pattern calls in the show methods.
    headsUpChannel.setSound(null, null);
    notificationManager.createNotificationChannel(headsUpChannel);

    waConnectChannel = new NotificationChannel("wa_connect_channel_id",
        "wa Connect Channel", NotificationManager.IMPORTANCE_HIGH);
    waConnectChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    // Once a channel exists, recreating it with the same id does not change its sound or
    // vibration, so edits here only reach fresh installs or deleted channels.
    waConnectChannel.setSound(waConnectTone, Notification.AUDIO_ATTRIBUTES_DEFAULT);
    waConnectChannel.setVibrationPattern(vibrationPattern);

    waDisconnectChannel = new NotificationChannel("wa_disconnect_channel_id",
        "wa Disconnect Channel", NotificationManager.IMPORTANCE_HIGH);
    waDisconnectChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    waDisconnectChannel.setSound(waDisconnectTone, Notification.AUDIO_ATTRIBUTES_DEFAULT);
    waDisconnectChannel.setVibrationPattern(vibrationPattern);

    waMuteChannel = new NotificationChannel("wa_mute_channel_id",
        "wa Mute Channel", NotificationManager.IMPORTANCE_HIGH);
    waMuteChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

    // A null URI gives the mute channel no sound while keeping vibration.
    waMuteChannel.setSound(null, Notification.AUDIO_ATTRIBUTES_DEFAULT);

    waMuteChannel.setVibrationPattern(vibrationPattern);

    notificationManager.createNotificationChannel(waConnectChannel);
    notificationManager.createNotificationChannel(waDisconnectChannel);
    notificationManager.createNotificationChannel(waMuteChannel);

    notificationManagerCompat = NotificationManagerCompat
        .from(CCFPlatformApiDelegator.getDroidContext());
    if (notificationManagerCompat != null) {
      try {
        ccfLogger.logDebug("AppNotificationMgr",
            "notificationManagerCompat.areNotificationsEnabled(): " + notificationManagerCompat.areNotificationsEnabled());
      } catch (Exception ex) {
        ccfLogger.logDebug("AppNotificationMgr",
            "notificationManagerCompat.areNotificationsEnabled() Exception: " + ex.getMessage());
      }
    }
  }

  public static boolean isActiveCallState() {
    ccfLogger.logDebug("AppNotificationMgr",
        "PTX_VIDEO_RECORDING_STARTED " + CCFGlobalSettingsAPIDelegator.isPtxVideoRecordingStarted());

    // True when any condition holds: an unheld call in progress, in call, a PTT or video call, PTX
    // video recording, the PTX stopped state or media streaming. Example: a held call with nothing
    // else active gives false.
    if ((CCFGlobalSettingsAPIDelegator.getInstance().isCallInProgress()
        && !CCFGlobalSettingsAPIDelegator.isCallOnHold())
        || (CCFGlobalSettingsAPIDelegator.getInstance().isInCall())
        || (CCFGlobalSettingsAPIDelegator.getInstance().isPttCallActive())
        || (CCFGlobalSettingsAPIDelegator.getInstance().isVideoCallActive())
        || (CCFGlobalSettingsAPIDelegator.isPtxVideoRecordingStarted())
        || CCFPtxAccessor.getCurrentState() == CCFPtxAccessor.getStateStopped()
        || CCFGlobalSettingsAPIDelegator.getInstance().isMediaStreaming()) {
      ccfLogger.logDebug("AppNotificationMgr", "isActiveCallState true");
      return true;
    } else {
      ccfLogger.logDebug("AppNotificationMgr", "isActiveCallState false");
      return false;
    }
  }

  public static void setNotificationIntentExtras(Intent intent, String type, String itemID) {

    // While suppressed the intent is left exactly as given, with no action, flags or extras.
    if (CCFMacroAccessor.isNotificationsSuppressed()) {
      return;
    }

    intent.setAction(Intent.ACTION_MAIN);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // With thread extras supported, the flag key value 10, thread id and type go in one bundle;
    // otherwise only the flag key value is added.
    if (CCFMacroAccessor.isThreadExtrasSupported()) {
      Bundle bundle = new Bundle();
      bundle.putInt(CCFConstantsAccessor.getFlagActivityKey(), 10);
      bundle.putString("thread_id", itemID);
      bundle.putString("type", type);
      intent.putExtras(bundle);
    } else {
      intent.putExtra(CCFConstantsAccessor.getFlagActivityKey(), 10);
    }
  }

  public static void showRefreshTokenExpiredNotification(Context context) {
    if (!CCFMacroAccessor.isNotificationsSuppressed()) {
      ccfLogger.logDebug("AppNotificationMgr", "------refreshTokenExpiredNotification()  ");
      try {
        // Clearing id 37 first avoids two token-expired notifications, and removeRteRunnable
        // clears the same id.
        notificationManager.cancel(37);

        String message = context.getString(R.string.ptt_login_time_expired);

        long when = System.currentTimeMillis();

        Intent pttIntent = new Intent(context, StartupActivity.class);
        pttIntent.setAction(Intent.ACTION_MAIN);
        pttIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pttPendingIntent = PendingIntent.getActivity(context, 0, pttIntent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "HeadsUp");
        // The system removes the notification after 25 seconds if it is not tapped first.
        builder.setTimeoutAfter(25000L);
        builder.setAutoCancel(true);

        builder.setContentText(message);
        builder.setWhen(System.currentTimeMillis());
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        boolean override = false;
        if ((CCFMacroAccessor.isForegroundOverrideSupported()
            && CCFGlobalSettingsAPIDelegator.isAppInForeground())) {
          override = true;
        }
        if (CCFGlobalSettingsAPIDelegator.isPocInForeground()
            || (!override && !CCFGlobalSettingsAPIDelegator.isPocInForeground())) {
          builder.setDefaults(Notification.DEFAULT_LIGHTS);
        }
        builder.setSubText("");
        builder.setContentIntent(pttPendingIntent);
        Notification n = null;
        if (CCFMacroAccessor.isStubUtilMode()) {
          try {
            Object bridgeObj = CCFActivityLifeCycleAPIDelegator.getInstance().getAppObject();
            if (bridgeObj != null) {
              ccfLogger.logDebug("AppNotificationMgr",
                  "------Got StubUtilClass instance calling setSmallIcon for notification type : "
                      + CCFGeneralUtilAccessor.getAlertTypeAbd());
              n = CCFGeneralUtilAccessor.buildNotificationFromName(bridgeObj, builder,
                  CCFGeneralUtilAccessor.notificationTypeToString(CCFGeneralUtilAccessor
                      .getAlertTypeTokenExpired()));
            } else {
              ccfLogger.logDebug("AppNotificationMgr", "---StubUtilClass instance = Null---");
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          // Outside stub-util mode the offline presence drawable is the small icon.
          builder.setSmallIcon(R.drawable.self_presence_offline);
          n = builder.build();
        }
        notificationManager.notify(37, n);

        if (CCFMacroAccessor.isSecondaryDisplayDevice()
            && CCFGlobalSettingsAPIDelegator.isSecondaryDisplayEnabled()) {
          CCFGeneralUtilAccessor.notifyPresenceChanged(null);
        }

        if (CCFGeneralUtilAccessor.isDisplayAlwaysOn()
            && CCFGlobalSettingsAPIDelegator.isScreenAlwaysOn()) {
          return;
        }

        // A wake lock is taken when the POC screen is foreground, or when it is not and no
        // override applies. Example: override true with POC in background returns here.
        if (!(CCFGlobalSettingsAPIDelegator.isPocInForeground()
            || (!override && !CCFGlobalSettingsAPIDelegator.isPocInForeground()))) {
          return;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm
            .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "pttApp:com.zalvidor.waveoncloudMexico.AppNotificationMgr");
        if (!wl.isHeld()) {
          wl.acquire(20000L);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Removes the notification with the specified ID after a specific delay.
   *
   * @param notificationTag         The ID of the notification to remove.
   * @param notificationPersistence The delay (in milliseconds) before removing the notification.
   */
  public static void removeNotificationAfterDelay(final int notificationTag, final long notificationPersistence) {
    try {
      ccfLogger.logDebug("AppNotificationMgr", "Entered removeNotification");
      // The cast throws ClassCastException when the app context is not StartupActivity, which the
      // catch only logs; a null context schedules nothing.
      Activity activity = (StartupActivity) CCFPlatformApiDelegator.getAppContext();
      if (activity != null) {
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            final Handler handler = new Handler(Looper.getMainLooper());

            // The delayed cancel runs on the main looper after notificationPersistence
            // milliseconds and removes only the untagged pair with that id.
            handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                CCFPlatformApiDelegator.getInstance();
                NotificationManager notificationManager = (NotificationManager) CCFPlatformApiDelegator
                    .getDroidContext().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notificationTag);
              }
            }, notificationPersistence);
          }
        });
      }

    } catch (Exception ex) {
      ccfLogger.logInfo("AppNotificationMgr", "Error in removeNotification: " + ex.getMessage());
      ex.printStackTrace();
    }
  }

  public static void putNotificationTag(Integer notificationId, String tag) {
    // A second tag for the same id overwrites the first.
    notificationTags.put(notificationId, tag);
  }
}
