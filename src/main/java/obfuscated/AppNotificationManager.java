/*
 * Builds, posts and removes the app's status-bar notifications: self presence, incoming voice and
 * video calls, personal and missed-call alerts, PTX messages, geofence events, emergencies,
 * connection tones and timed banners. All state is static. createNotificationChannels fills
 * notificationManager and notificationManagerCompat and registers the channels, and most show
 * methods read those fields, so it must run before them. A typical show method builds a
 * StartupActivity intent and a builder on a channel. Either a stub object builds the Notification
 * or the method sets the small icon itself, and the result is posted under a fixed id or a tag.
 * The method may then vibrate, play a tone, update a companion device and wake the screen. The PTX
 * message count, the alert gate, the geofence tag list and the id-to-tag map are shared by the
 * show and clear methods.
 */
package obfuscated;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.BidiFormatter;

import com.kn.jni.KN_EMERGENCY_ALERT_TYPE;
import com.kn.jni.KN_EMERGENCY_TARGET_TYPE;
import com.zalvidor.waveoncloudMexico.PocApplication;
import com.zalvidor.waveoncloudMexico.PttCallService;
import com.zalvidor.waveoncloudMexico.R;
import com.zalvidor.waveoncloudMexico.StartupActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppNotificationManager {
    /**
     * Running count of immediate PTX messages. Both PTX show methods increment it, and
     * showPtxNotification picks single or multiple wording from it. Only clearPtxNotification
     * resets it to 0.
     */
    public static int ptxMessageCount;
    /**
     * Gate for non-immediate calls to showPtxNotification: while true they return early. It turns
     * false when a call finds the message-alert setting off, and back to true at the end of any
     * call that passes that check.
     */
    public static boolean ptxAlertAllowed = true;
    /**
     * Null until createNotificationChannels assigns it. Most show and clear methods call it
     * directly inside try blocks, so calling them earlier throws a NullPointerException that the
     * catch prints or logs.
     */
    public static NotificationManager notificationManager = null;
    public static NotificationChannel presenceChannel;
    public static NotificationChannel waConnectChannel;
    public static NotificationChannel waDisconnectChannel;
    /**
     * Resource id of the default small icon. It is set at class load and set again by
     * createNotificationChannels, which picks the vector variant when AppUtils.useVectorIcons() is
     * true. getIdentifier returns 0 for a name it cannot find.
     */
    public static int notificationIcon;
    /**
     * Zero delay followed by 1000 ms of vibration. Both connection channels and the connection
     * notice use it.
     */
    public static long[] vibratePattern;
    /**
     * android.resource URIs for the two raw connection sounds, fixed at class load and attached to
     * the connect and disconnect channels.
     */
    public static final Uri waConnectSoundUri;
    public static final Uri waDisconnectSoundUri;
    /**
     * Set by createNotificationChannels. It is used for the notifications-enabled logs and to post
     * the incoming video call.
     */
    public static NotificationHelper notificationManagerCompat;
    /**
     * Integer id to string tag pairs, filled by putIdString and emptied by
     * clearAllPtxNotifications. getIdStringMap returns this same map object.
     */
    public static HashMap<Integer, String> idStringMap;
    /**
     * Tags of geofence entries posted under id 10000001. clearAllPtxNotifications cancels each one
     * and then empties the list. A Vector keeps duplicates, so posting the same tag twice stores
     * it twice.
     */
    public static Vector<String> ptxTags;
    /**
     * Handler tied to the main looper, created once when the class loads.
     */
    public static Handler mainHandler;

    static {
        // Runs on first use of the class and reads the application context through both
        // AppContextHolder and PocApplication.appContext, so both must be set before any member
        // here is touched; otherwise class initialization fails.
        AppNotificationManager.ptxAlertAllowed = true;
        AppNotificationManager.ptxMessageCount = 0;
        // The icon is looked up by name at runtime; an unknown name yields 0.
        notificationIcon = AppContextHolder.getInstance().getAppContext().getResources().getIdentifier("presence_sb_pending", "drawable", AppContextHolder.getInstance().getAppContext().getPackageName());
        AppNotificationManager.vibratePattern = new long[] { 0L, 1000L };
        waConnectSoundUri = Uri.parse("android.resource://" + PocApplication.appContext.getPackageName() + "/raw/wa_connected");
        waDisconnectSoundUri = Uri.parse("android.resource://" + PocApplication.appContext.getPackageName() + "/raw/wa_disconnected");
        AppNotificationManager.notificationManagerCompat = null;
        AppNotificationManager.idStringMap = new HashMap<Integer, String>();
        AppNotificationManager.ptxTags = new Vector<String>();
        AppNotificationManager.mainHandler = new Handler(Looper.getMainLooper());
        // Task that clears id 37, the slot showTokenExpiredNotification posts to. Any exception is
        // printed inside run, so a failing cancel does not reach whatever runs the task.
        removeRteNotificationTask = new Runnable() {
            @Override
            public void run() {
                try {
                    Logger3.debug("AppNotificationMgr", "---- removeRTENotification ------");
                    AppNotificationManager.clearNotificationById(37);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Channel id shared by both presence methods and showSmsNotification2;
     * createNotificationChannels registers it.
     */
    public static String getPresenceChannelId() {
        return "Presence_Channel";
    }

    /**
     * Returns the live map with a raw type, so changes through it are seen by putIdString and
     * clearAllPtxNotifications.
     */
    public static HashMap getIdStringMap() {
        return AppNotificationManager.idStringMap;
    }

    /**
     * Looks up the icon again so that a change in AppUtils.useVectorIcons() since class load takes
     * effect. It then fetches the system NotificationManager and registers every channel id the
     * show methods name: Presence_Channel, HeadsUp and the two connection channels.
     */
    public static void createNotificationChannels() {
        AppNotificationManager.notificationIcon = AppContextHolder.getInstance().getAppContext().getResources().getIdentifier("presence_sb_pending", "drawable", AppContextHolder.getInstance().getAppContext().getPackageName());
        if (AppUtils.useVectorIcons())
            AppNotificationManager.notificationIcon = AppContextHolder.getInstance().getAppContext().getResources().getIdentifier("presence_sb_pending_vector", "drawable", AppContextHolder.getInstance().getAppContext().getPackageName());
        AppNotificationManager.notificationManager = (NotificationManager) AppContextHolder.getInstance().getAppContext().getSystemService("notification");
        // Removes any channel with id default before the app's own channels are registered.
        AppNotificationManager.notificationManager.deleteNotificationChannel("default");
        // The presence channel gets a lower importance value than the others and no launcher
        // badge; its id must match the one passed to the presence builders.
        AppNotificationManager.presenceChannel = new NotificationChannel(getPresenceChannelId(), "Primary Channel", 2);
        AppNotificationManager.presenceChannel.setLockscreenVisibility(1);
        AppNotificationManager.presenceChannel.setShowBadge(false);
        AppNotificationManager.notificationManager.createNotificationChannel(AppNotificationManager.presenceChannel);
        // HeadsUp carries most alerts and calls. Its sound is cleared, so audible cues come from
        // the explicit vibrate and playTone calls in the show methods.
        NotificationChannel nc = new NotificationChannel("HeadsUp", "Primary Channel_2", 4);
        nc.setLockscreenVisibility(1);
        nc.setSound(null, null);
        AppNotificationManager.notificationManager.createNotificationChannel(nc);
        // Each connection channel owns its sound and the shared vibration pattern. Once a channel
        // id exists, Android keeps the sound it was created with, so changing the URI here has no
        // effect on a device where the channel is already registered.
        AppNotificationManager.waConnectChannel = new NotificationChannel("wa_connect_channel_id", "wa Connect Channel", 4);
        AppNotificationManager.waConnectChannel.setLockscreenVisibility(1);
        AppNotificationManager.waConnectChannel.setSound(AppNotificationManager.waConnectSoundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        AppNotificationManager.waConnectChannel.setVibrationPattern(vibratePattern);
        AppNotificationManager.waDisconnectChannel = new NotificationChannel("wa_disconnect_channel_id", "wa Disconnect Channel", 4);
        AppNotificationManager.waDisconnectChannel.setLockscreenVisibility(1);
        AppNotificationManager.waDisconnectChannel.setSound(AppNotificationManager.waDisconnectSoundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        AppNotificationManager.waDisconnectChannel.setVibrationPattern(vibratePattern);
        AppNotificationManager.notificationManager.createNotificationChannel(AppNotificationManager.waConnectChannel);
        AppNotificationManager.notificationManager.createNotificationChannel(AppNotificationManager.waDisconnectChannel);
        // The compat helper is queried here only for a log line. The try keeps a failing enabled
        // query from escaping, and the channels are already registered by then.
        AppNotificationManager.notificationManagerCompat = NotificationHelper.from(AppContextHolder.getInstance().getAppContext());
        if (AppNotificationManager.notificationManagerCompat != null) {
            try {
                Logger3.debug("AppNotificationMgr", "notificationManagerCompat.areNotificationsEnabled(): " + AppNotificationManager.notificationManagerCompat.areNotificationsEnabled());
            } catch (Exception e) {
                Logger3.debug("AppNotificationMgr", "notificationManagerCompat.areNotificationsEnabled() Exception: " + e.getMessage());
            }
        }
    }

    /**
     * True when any call or media activity is running: an unheld call, a video call, PTT, audio or
     * video recording, the recording state, or media playback. PTX and geofence methods use it to
     * skip the message tone. Example: a call on hold with nothing else running gives false.
     */
    public static boolean isActiveCallState() {
        Logger3.debug("AppNotificationMgr", "PTX_VIDEO_RECORDING_STARTED " + GroupApiFacade.isVideoRecordingStarted());
        if ((GroupApiFacade.getInstance().isCallInProgress() && !GroupApiFacade.isCallOnHold()) || GroupApiFacade.getInstance().isVideoCallInProgress() || GroupApiFacade.getInstance().isPttActive() || GroupApiFacade.isAudioRecording() || GroupApiFacade.isVideoRecordingStarted() || StatusCodes.getCurrentState() == StatusCodes.getRecordingState() || GroupApiFacade.getInstance().isMediaPlaying()) {
            Logger3.debug("AppNotificationMgr", "isActiveCallState true");
            return true;
        }
        Logger3.debug("AppNotificationMgr", "isActiveCallState false");
        return false;
    }

    /**
     * Equals the negation of isActiveCallState combined with the vibration setting: true only when
     * nothing is active and vibration is enabled. Example: PTT active gives false even with
     * vibration on, and an idle device with vibration off also gives false.
     */
    public static boolean shouldPlayAlertSound() {
        return (!GroupApiFacade.getInstance().isCallInProgress() || GroupApiFacade.isCallOnHold()) && !GroupApiFacade.getInstance().isVideoCallInProgress() && !GroupApiFacade.getInstance().isPttActive() && !GroupApiFacade.isAudioRecording() && GroupApiFacade.getInstance().isVibrationEnabled() && !GroupApiFacade.isVideoRecordingStarted() && StatusCodes.getCurrentState() != StatusCodes.getRecordingState() && !GroupApiFacade.getInstance().isMediaPlaying();
    }

    /**
     * Posts the personal-alert or missed-call banner under id 35. It returns at once in kill-only
     * mode, picks the wording from alertType, and for missed alerts puts in the call kind taken
     * from callType. Every failure inside is caught and printed.
     */
    public static void showIpaNotification(final Context context, final String telUri, final String name, final AlertType alertType, final boolean isAlert, final CallType4 callType) {
        Logger3.debug("AppNotificationMgr", "------showIPANotification()  " + alertType.toString());
        final boolean isKillOnlyMode = DeviceCapabilities.isKillOnlyMode();
        if (isKillOnlyMode) {
            return;
        }
        try {
            // Removes the previous id 35 entry first, so only the newest alert is shown.
            AppNotificationManager.notificationManager.cancel(35);
            String typeofCall = "";
            NotificationBuilderCompat.NotificationBuilder builder = null;
            Notification notification = null;
            final long when = System.currentTimeMillis();
            // Badge number: personal alerts plus missed-call alerts, for example 2 and 3 give 5.
            final int gcmCnt = AppUtils.getAlertCount(AlertType.ENUM_INSTANT_PERSONAL_ALERT) + AppUtils.getAlertCount(AlertType.ENUM_CALL_ALERT_TYPE_MISSED);
            final BidiFormatter bidiFormatter = BidiFormatter.getInstance();
            // Wraps the name for bidirectional text, so a right-to-left name does not reorder the
            // surrounding template.
            final String unicodedString = bidiFormatter.unicodeWrap(name);
            // These defaults cover any alertType not matched below and equal the personal-alert
            // wording.
            String title2 = context.getString(R.string.str_IPA_from, new Object[]{unicodedString});
            String text = title2;
            String contentText = context.getString(R.string.str_ipa);
            if (alertType == AlertType.ENUM_INSTANT_PERSONAL_ALERT) {
                text = context.getString(R.string.str_IPA_from, new Object[]{unicodedString});
                contentText = context.getString(R.string.str_ipa);
            } else if (alertType == AlertType.ENUM_CALL_ALERT_TYPE_MISSED) {
                text = context.getString(R.string.str_missed_call_from, new Object[]{unicodedString});
                contentText = context.getString(R.string.str_missed_alert);
            } else if (alertType == AlertType.ENUM_MISSED_CALL_ALERT) {
                text = context.getString(R.string.str_missed_call_from, new Object[]{unicodedString});
                contentText = context.getString(R.string.str_missed_alert);
            } else if (alertType == AlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO) {
                text = context.getString(R.string.str_missed_video_call_from, new Object[]{unicodedString});
                contentText = context.getString(R.string.str_missed_video_alert);
            }
            // For personal alerts typeofCall stays empty. Call types that are not listed in the
            // switch also leave it empty, and the pre-arranged and broadcast group kinds share one
            // label.
            if (alertType != AlertType.ENUM_INSTANT_PERSONAL_ALERT) {
                switch (callType) {
                    case ENUM_ONE_TO_ONE_PRIVATE_CALL: {
                        typeofCall = context.getString(R.string.str_call_private);
                        break;
                    }
                    case ENUM_ADHOC_GROUP_CALL: {
                        typeofCall = context.getString(R.string.str_call_adhoc);
                        break;
                    }
                    case ENUM_PRIVATE_VIDEO_CALL: {
                        typeofCall = context.getString(R.string.str_pvt_video_call);
                        break;
                    }
                    case ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL: {
                        typeofCall = context.getString(R.string.str_group_video_call);
                        break;
                    }
                    case ENUM_PRE_ARRANGED_GROUP_CALL: {
                        typeofCall = context.getString(R.string.str_call_group);
                        break;
                    }
                    case ENUM_BROADCAST_GROUP_CALL: {
                        typeofCall = context.getString(R.string.str_call_group);
                        break;
                    }
                }
            }
            // The three missed types replace the body with a template holding the call kind and
            // the wrapped name, for example the private-call label followed by the caller.
            if (alertType == AlertType.ENUM_CALL_ALERT_TYPE_MISSED || alertType == AlertType.ENUM_MISSED_CALL_ALERT || alertType == AlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO) {
                title2 = context.getString(R.string.str_recived_mca, new Object[] { typeofCall, unicodedString });
                Logger3.debug("AppNotificationMgr", "TypeOfNotification---->>>Tag-NAME:(" + title2 + ")");
            }
            // A missed adhoc or pre-arranged group call also removes haptic notice 48. Passing
            // false makes showGsmCallRejectHapticNotification cancel without posting again.
            if ((callType == CallType4.ENUM_ADHOC_GROUP_CALL || callType ==CallType4.ENUM_PRE_ARRANGED_GROUP_CALL) && alertType == AlertType.ENUM_CALL_ALERT_TYPE_MISSED) {
                Logger3.debug("AppNotificationMgr", "showIPANotification() ====> clearing group call wait notification");
                showGsmCallRejectHapticNotification(context, false);
            }
            final Intent notificationIntent = new Intent(context, StartupActivity.class);
            notificationIntent.setAction("android.intent.action.MAIN");
            notificationIntent.setFlags(335544320);
            PendingIntent contentIntent=null;
            // From API 31 a PendingIntent must state its mutability. Request code 0 with a MAIN
            // intent to StartupActivity matches the same PendingIntent used by the presence,
            // emergency, connection, haptic and token notices. None of these put extras on the
            // intent, so sharing it changes nothing.
            if (Build.VERSION.SDK_INT >= 31) {
                contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // The long title2 line is the content text and the short label is the content title,
            // and the expanded BigText view shows title2 again.
            builder = new NotificationBuilderCompat.NotificationBuilder(context, "HeadsUp");
            builder.setContentText(title2);
            builder.setContentTitle(contentText);
            builder.setWhen(System.currentTimeMillis());
            builder.setStyle(new NotificationBuilderCompat.BigTextStyle().bigText(title2));
            // isAlert raises the priority and sets an empty vibrate pattern. The ticker is set to
            // text again just below, so both branches end with the same ticker.
            if (isAlert) {
                builder.setTicker(text);
                builder.setPriority(1);
                builder.setVibrate(new long[0]);
            }
            else {
                builder.setTicker(null);
            }
            builder.setTicker(text);
            builder.setWhen(when);
            // The app counts as foreground only when the foreground check is enabled; otherwise it
            // is treated as in the background.
            final boolean isInForground = DeviceCapabilities.isForegroundCheckEnabled() && AppStateTracker.getInstance().isInForeground();
            // This reduces to force-alert or not in foreground. Example: force off with the app in
            // the background gives true, so defaults value 4 is set; force off in the foreground
            // gives false.
            if (GroupApiFacade.isForceAlertMode() || (!isInForground && !GroupApiFacade.isForceAlertMode())) {
                builder.setDefaults(4);
            }
            builder.setNumber(gcmCnt);
            builder.setSubText("");
            builder.setContentIntent(contentIntent);
            // With stub icons enabled, the stub object builds the notification with a type name
            // for this alert. If the object is null or building throws, notification stays null
            // when it reaches notify.
            if (DeviceCapabilities.isStubIconEnabled()) {
                try {
                    final Object obj = AppController.getInstance().getStubUtil();
                    if (obj != null) {
                        Logger3.debug("AppNotificationMgr", "------Got StubUtilClass instance calling setSmallIcon for notification type : " + AppUtils.getAlertNotificationType(alertType));
                        notification = AppUtils.buildCompatNotification(obj, builder, AppUtils.getNotificationTypeName(AppUtils.getAlertNotificationType(alertType)));
                    }
                    else {
                        Logger3.debug("AppNotificationMgr", "---StubUtilClass instance = Null---");
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                builder.setSmallIcon(AppNotificationManager.notificationIcon);
                notification = builder.build();
            }
            AppNotificationManager.notificationManager.notify(35, notification);
            // A connected companion gets a refresh with no presence value once the alert is
            // posted.
            if (DeviceCapabilities.isCompanionSupported()) {
                if (GroupApiFacade.isCompanionConnected()) {
                    AppUtils.updateCompanionPresence(null);
                }
            }
            // Silent mode stops here, after posting, so the banner still shows but the screen is
            // not woken.
            if (DeviceCapabilities.isSilentModeSupported() && GroupApiFacade.isSilentMode() ) {
                return;
            }
            // Wakes the screen for 20 s when force-alert is on, or when the app is in the
            // background with waking not suppressed and no self emergency declared. A fresh lock
            // is created each time, and acquire with a timeout releases it by itself.
            if (GroupApiFacade.isForceAlertMode() || ((!isInForground && !GroupApiFacade.isWakeSuppressed()) && !AppUtils.isSelfEmergencyDeclared())) {
                final PowerManager powerManager = (PowerManager)context.getSystemService("power");
                final PowerManager.WakeLock screenLock = powerManager.newWakeLock(268435482, "pttApp:com.zalvidor.waveoncloudMexico.AppNotificationMgr");
                if (!screenLock.isHeld()) {
                    screenLock.acquire(20000L);
                }
            }
        }
        catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Takes a 100 ms wake lock only when the screen is off. It does nothing in kill-only mode,
     * during a self-declared emergency, or when no PowerManager is returned. The PTX, geofence and
     * JSON alert methods call it after posting.
     */
    public static void acquireWakeLockIfScreenOff(final Context context) {
        if (DeviceCapabilities.isKillOnlyMode()) {
            return;
        }
        PowerManager powerManager = (PowerManager)context.getSystemService("power");
        if (AppUtils.isSelfEmergencyDeclared()) {
            Logger3.debug("AppNotificationMgr", "Self Emergency is declared. So do not acquire wake lock...");
            return;
        }
        if (powerManager != null) {
            // isInteractive is false while the screen is off, and only then is the lock taken.
            boolean isScrOn = powerManager.isInteractive();
            Logger3.debug("screen on.................................", "" + isScrOn);
            if (!isScrOn) {
                final PowerManager.WakeLock screenLock = powerManager.newWakeLock(268435482, "pttApp:com.zalvidor.waveoncloudMexico.AppNotificationMgr");
                if (screenLock != null && !screenLock.isHeld()) {
                    // The 100 ms timeout releases the lock by itself, so no release call is needed
                    // later.
                    screenLock.acquire(100L);
                }
            }
        }
    }

    /**
     * Posts the ongoing call entry under PttCallService.notificationId, the id
     * clearIncomingCallAlertNotification removes. b decides the cues: defaults value 4 applies
     * when b is false, the 20 s wake lock applies when b is true, and force-alert mode turns on
     * both.
     */
    public static void showIncomingCallNotification2(final Context context, final boolean b) {
        Logger3.debug("AppNotificationMgr", "------showIncomingCallNotification()  ");
        try {
            String notificationTitle = AppContextHolder.getInstance().getAppContext().getString(R.string.str_open_ptt);
            final BidiFormatter bidiFormatter = BidiFormatter.getInstance();
            Notification notification = null;
            // The text depends on the active call: received video types, other received calls, or
            // dialled calls. With no active call, or any other direction, the open-app text stays.
            if (AppUtils.getActiveCall() != null) {
                final CallDirection direction = AppUtils.getCallDirection();
                final CallType4 callType = AppUtils.getCallType();
                // Three call types count as video here. A received video call is tested before the
                // plain received branch, so it gets the video wording.
                if (direction == CallDirection.ENUM_RECEIVED && (callType == CallType4.ENUM__GROUP_VIDEO_CALL || callType == CallType4.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL || callType == CallType4.ENUM_PRIVATE_VIDEO_CALL)) {
                    notificationTitle = AppContextHolder.getInstance().getAppContext().getString(R.string.str_noti_incomingvcall, new Object[] { ": " + bidiFormatter.unicodeWrap(AppUtils.getCallerName()) });
                }
                else if (direction == CallDirection.ENUM_RECEIVED) {
                    notificationTitle = AppContextHolder.getInstance().getAppContext().getString(R.string.str_noti_incomingcall, new Object[] { ": " + bidiFormatter.unicodeWrap(AppUtils.getCallerName()) });
                }
                else if (direction == CallDirection.ENUM_DIALLED) {
                    notificationTitle = AppContextHolder.getInstance().getAppContext().getString(R.string.str_noti_outgoingcall, new Object[] { ": " + bidiFormatter.unicodeWrap(AppUtils.getCallerName()) });
                }
            }
            final String subTitle = GroupApiFacade.getInstance().getDisplayName(AppContextHolder.getInstance().getAppContext());
            final Intent intent = new Intent(AppContextHolder.getInstance().getAppContext(), StartupActivity.class);
            intent.addFlags(805306368);
            intent.putExtra(PreferenceKeys.getNotificationTypeKey(), PreferenceKeys.getCallNotificationType());
            // This intent has no action, so with request code 0 it matches the PendingIntent built
            // in showPtxMsgNotification2. FLAG_UPDATE_CURRENT gives both entries the extras of
            // whichever was built last. For example, a later PTX post built in the foreground
            // leaves the call entry without app_bg_state.
            if (!AppStateTracker.getInstance().isInForeground()) {
                intent.putExtra("app_bg_state", "bg_to_fg");
            }
            PendingIntent contentIntent = null;
            if (Build.VERSION.SDK_INT >= 31) {
                contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            final NotificationBuilderCompat.NotificationBuilder builder = new NotificationBuilderCompat.NotificationBuilder(context, "HeadsUp");
            builder.setContentText(notificationTitle);
            builder.setContentTitle(subTitle);
            builder.setStyle(new NotificationBuilderCompat.BigTextStyle().bigText(notificationTitle));
            if (GroupApiFacade.isForceAlertMode() || (!b && !GroupApiFacade.isForceAlertMode())) {
                builder.setDefaults(4);
            }
            builder.setSubText("");
            builder.setContentIntent(contentIntent);
            // Ongoing and not auto-cancelled, so the entry stays until it is cancelled by id.
            builder.setPriority(2);
            builder.setCategory("call");
            builder.setAutoCancel(false);
            builder.setOngoing(true);
            builder.setSmallIcon(AppNotificationManager.notificationIcon);
            notification = builder.build();
            AppNotificationManager.notificationManager.notify(PttCallService.notificationId, notification);
            if (GroupApiFacade.isForceAlertMode() || (b && !GroupApiFacade.isForceAlertMode())) {
                final PowerManager powerManager = (PowerManager)context.getSystemService("power");
                final PowerManager.WakeLock screenLock = powerManager.newWakeLock(268435482, "pttApp:com.zalvidor.waveoncloudMexico.StartupActivity");
                if (!screenLock.isHeld()) {
                    screenLock.acquire(20000L);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the incoming video call with accept and decline buttons under id 50, posted through
     * notificationManagerCompat. It is skipped while the video call is busy, unless body is
     * exactly the stream-request text.
     */
    public static void showIncomingVideoCallNotification2(Context context, String body, String subBody, long timeStamp, int requestCode, String sender, String acceptText, String declineText) {
        // The || short-circuits, so body is read only while busy. body must be non-null in that
        // case, because this check sits outside the try.
        if (!FeatureConfig.getInstance().isVideoCallBusy() || body.equals("Video Stream Requested") ) {
            Logger3.debug("AppNotificationMgr", "------showIncomingVideoCallNotification()  ");
            try{
            String vContent = sender + ":" + subBody;
            GroupApiFacade.getInstance().getDisplayName(AppContextHolder.getInstance().getAppContext());
            // Intent for accept button
            Intent acceptIntent = new Intent(context, StartupActivity.class);
            // Accept and decline differ in action, in the action extra (1 and 0) and in request
            // code (1233 and 1222), so neither PendingIntent replaces the other's extras.
            acceptIntent.setAction("ConstantApp.CALL_RECEIVE_ACTION_ACCEPT");
            acceptIntent.putExtra("action", 1);
            acceptIntent.putExtra("app_bg_state", "bg_to_fg");

            PendingIntent vAcceptPendingIntent = null;
            if (Build.VERSION.SDK_INT >= 31) {
                vAcceptPendingIntent = PendingIntent.getActivity(context, 1233, acceptIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                vAcceptPendingIntent = PendingIntent.getActivity(context, 1233, acceptIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            Intent declineIntent = new Intent(context, StartupActivity.class);
            declineIntent.setAction("ConstantApp.CALL_RECEIVE_ACTION_DECLINE");
            declineIntent.putExtra("action", 0);
            declineIntent.putExtra("app_bg_state", "bg_to_fg");
            PendingIntent vDeclinePendingIntent = null;
            if (Build.VERSION.SDK_INT >= 31) {
                vDeclinePendingIntent = PendingIntent.getActivity(context, 1222, declineIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                vDeclinePendingIntent = PendingIntent.getActivity(context, 1222, declineIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            PendingIntent vOtherActionPendingIntent = null;
            if (Build.VERSION.SDK_INT >= 31) {
                // The full-screen intent wraps an empty Intent under request code 125, so it names
                // no activity to open.
                vOtherActionPendingIntent = PendingIntent.getActivity(context, 125, new Intent(), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT );
            } else {
                vOtherActionPendingIntent = PendingIntent.getActivity(context, 125, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT );
            }
             NotificationBuilderCompat.NotificationBuilder builder = new NotificationBuilderCompat.NotificationBuilder(context,"HeadsUp");
            builder.setContentTitle(body);
            builder.setContentText(vContent);
            builder.setStyle(new NotificationBuilderCompat.BigTextStyle().bigText(vContent));
            if (GroupApiFacade.isForceAlertMode()) {
                builder.setDefaults(4);
            }
            builder.setSubText("");
            // Priority is set to 2 here and then to 1 below, and the later call is the one kept.
            builder.setPriority(2);
            builder.setCategory("call");
            builder.setAutoCancel(false);
            builder.setOngoing(true);
            builder.setSmallIcon(AppNotificationManager.notificationIcon);
            builder.setPriority(1);
           builder.setCategory("call");
            builder.setFullScreenIntent( vOtherActionPendingIntent, true);
            NotificationBuilderCompat.Action accept = new NotificationBuilderCompat.Action(R.drawable.ic_folder, acceptText, vAcceptPendingIntent);
            NotificationBuilderCompat.Action decline = new NotificationBuilderCompat.Action(R.drawable.ic_folder, declineText, vDeclinePendingIntent);
            builder.addAction(accept);
            builder.addAction(decline);
            Notification notification = builder.build();
                // It goes through the compat helper rather than notificationManager, so
                // createNotificationChannels must have run. If the helper is null, the catch only
                // logs the message.
                AppNotificationManager.notificationManagerCompat.notify(50, notification);
                Logger3.debug("AppNotificationMgr", "Video call notification Showing");
            } catch (Exception e) {
                Logger3.debug("AppNotificationMgr", "Exception: " + e.getMessage());
            }
        }
    }

    /**
     * Always removes notice 48. With isAlert it waits 100 ms and then posts a fresh auto-cancel
     * information notice under id 48. It does nothing in kill-only mode.
     */
    public static void showGsmCallRejectHapticNotification(final Context context, final boolean isAlert) {
        final boolean isKillOnlyMode = DeviceCapabilities.isKillOnlyMode();
        if (!isKillOnlyMode) {
            try {
                Logger3.debug("AppNotificationMgr", "showGSMCallRejectHapticNotification()---->clear old notification48");
                AppNotificationManager.notificationManager.cancel(48);
            }
            catch (Exception e) {
                Logger3.debug("AppNotificationMgr", "showGSMCallRejectHapticNotification()---->clear old notification from Exception" + e.getStackTrace());
                e.printStackTrace();
            }
            if (isAlert) {
                try {
                    Logger3.debug("AppNotificationMgr", "showGSMGroupCallRejectNotification()-->haptic indication Start");
                    // Leaves 100 ms between removing the old entry and posting the new one, and
                    // blocks the calling thread for that time.
                    Thread.sleep(100L);
                    final Intent notificationIntent = new Intent(context, StartupActivity.class);
                    notificationIntent.setAction("android.intent.action.MAIN");
                    notificationIntent.setFlags(335544320);
                    PendingIntent contentIntent=null;
                    if (Build.VERSION.SDK_INT >= 31) {
                        contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    final NotificationBuilderCompat.NotificationBuilder builder = new NotificationBuilderCompat.NotificationBuilder(context, "HeadsUp");
                    builder.setSmallIcon(AppNotificationManager.notificationIcon);
                    builder.setContentTitle(context.getString(R.string.str_information));
                    builder.setContentText(context.getString(R.string.str_haptic_radio));
                    builder.setPriority(1);
                    builder.setCategory("msg");
                    builder.setAutoCancel(true);
                    builder.setContentIntent(contentIntent);
                    final Notification notification = builder.build();
                    AppNotificationManager.notificationManager.notify(48, notification);
                    Logger3.debug("AppNotificationMgr", "showGSMGroupCallRejectNotification()-->haptic indication success");
                }
                catch (Exception e) {
                    Logger3.debug("AppNotificationMgr", "showGSMGroupCallRejectNotification()-->haptic indication failed" + e.getStackTrace());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts the attention notice under id 10000000 without a tag, the slot clearPtxNotification
     * cancels. isAlert or force-alert mode adds defaults value 4 and a 20 s wake lock.
     */
    public static void showPtxMsgNotification2(final Context context, final boolean isAlert) {
        Logger3.debug("AppNotificationMgr", "------showPtxMsgNotification()  ");
        try {
            Notification notification = null;
            final String str = PocApplication.appContext.getString(R.string.str_att_need_touch_shw_app);
            final String subTitle = GroupApiFacade.getInstance().getDisplayName(PocApplication.appContext);
            final Intent intent = new Intent(PocApplication.appContext, StartupActivity.class);
            intent.addFlags(805306368);
            intent.putExtra(PreferenceKeys.getNotificationTypeKey(), PreferenceKeys.getCallNotificationType());
            PendingIntent contentIntent=null;
            if (Build.VERSION.SDK_INT >= 31) {
                contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            final NotificationBuilderCompat.NotificationBuilder builder = new NotificationBuilderCompat.NotificationBuilder(context, "HeadsUp");
            builder.setContentText(str);
            builder.setContentTitle(subTitle);
            builder.setStyle(new NotificationBuilderCompat.BigTextStyle().bigText(str));
            if (GroupApiFacade.isForceAlertMode() || (isAlert && !GroupApiFacade.isForceAlertMode())) {
                builder.setDefaults(4);
            }
            builder.setSubText("");
            builder.setContentIntent(contentIntent);
            builder.setPriority(2);
            // The light is on for 100 ms and off for 3000 ms in the given ARGB colour.
            builder.setLights(-16776961, 100, 3000);
            builder.setAutoCancel(true);
            builder.setSmallIcon(AppNotificationManager.notificationIcon);
            notification = builder.build();
            // showPtxNotification posts under the same untagged id, so whichever posts later
            // replaces the other.
            AppNotificationManager.notificationManager.notify(10000000, notification);
            if (GroupApiFacade.isForceAlertMode() || (isAlert && !GroupApiFacade.isForceAlertMode())) {
                final PowerManager powerManager = (PowerManager)context.getSystemService("power");
                final PowerManager.WakeLock screenLock = powerManager.newWakeLock(268435482, "pttApp:com.fenmezo.ui.util.AppNotificationMgr");
                if (!screenLock.isHeld()) {
                    screenLock.acquire(20000L);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts or refreshes the PTX summary under untagged id 10000000. Immediate calls increment
     * ptxMessageCount first. A non-immediate call gets past the gate only when an earlier call
     * left ptxAlertAllowed false, and it then posts with no ticker.
     */
    public static void showPtxNotification(final Context context, final String telUri, final String name, final AlertType alertType, final boolean isImmediate, final String tickerText) {
        try {
            if (DeviceCapabilities.isKillOnlyMode()) {
                return;
            }
            if (isImmediate) {
                ++AppNotificationManager.ptxMessageCount;
            }
            Notification notification = null;
            String str = tickerText;
            if (isImmediate) {
                context.getString(R.string.str_ptx_multiple_msgs, new Object[] { AppNotificationManager.ptxMessageCount });
            }
            else {
                // Example: one call finds the setting off and closes the gate. A later
                // non-immediate call then goes on with a null ticker, and the gate opens again at
                // the end.
                if (!isImmediate && AppNotificationManager.ptxAlertAllowed) {
                    return;
                }
                str = null;
            }
            String title = "";
            // Wording follows the count: 1 uses the single-message text and 3 uses the multiple
            // text with 3. At 0 the single text is chosen, but the count check below stops the
            // post.
            int gcmCnt = AppNotificationManager.ptxMessageCount;
            if (gcmCnt > 1) {
                title = context.getString(R.string.str_ptx_multiple_msgs, new Object[] { gcmCnt });
            }
            else {
                title = context.getString(R.string.str_ptx_single_msg, new Object[] { gcmCnt });
            }
            // The gate closes before returning, which lets the next non-immediate call through.
            if (!AppStateTracker.getInstance().isSettingEnabled(AlertType2.ENUM_SETTINGS_MESSAGE_ALERT)) {
                Logger3.debug("AppNotificationMgr", "Not Showning GCM notification. Alert settings is disabled");
                AppNotificationManager.ptxAlertAllowed = false;
                return;
            }
            // Nothing is posted while the count is 0, for example for non-immediate calls after
            // clearPtxNotification has reset it.
            if (AppNotificationManager.ptxMessageCount > 0) {
                Logger3.debug("AppNotificationMgr", "---- showPTXNotification ---- telUri -------" + telUri + "name:Tag-NAME:(" + name + ")");
                // This cancels the entry tagged with telUri under this id. The post below has no
                // tag, so it is a separate entry that replaces the earlier untagged one.
                AppNotificationManager.notificationManager.cancel(telUri, 10000000);
                final String notificationTitle = context.getString(R.string.str_app_name);
                final Intent notificationIntent = new Intent(AppContextHolder.getAppContext(), StartupActivity.class);
                // putNotificationExtras sets the action, flags and thread extras. With request
                // code 10000000 and FLAG_UPDATE_CURRENT, the latest telUri replaces the one held
                // by an older entry.
                putNotificationExtras(notificationIntent, "ptx_notify_req", telUri);
                PendingIntent contentIntent=null;
                if (Build.VERSION.SDK_INT >= 31) {
                    contentIntent = PendingIntent.getActivity(AppContextHolder.getAppContext(), 10000000, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    contentIntent = PendingIntent.getActivity(AppContextHolder.getAppContext(), 10000000, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                NotificationBuilderCompat.NotificationBuilder builder = new NotificationBuilderCompat.NotificationBuilder(context, "HeadsUp");
                builder.setContentText(title);
                builder.setContentTitle(notificationTitle);
                builder.setWhen(System.currentTimeMillis());
                builder.setTicker(str);
                builder.setAutoCancel(true);
                builder.setVibrate(new long[0]);
                builder.setLights(-16776961, 100, 3000);
                builder.setContentIntent(contentIntent);
                builder.setStyle(new NotificationBuilderCompat.BigTextStyle().bigText(title));
                builder.setPriority(1);
                if (DeviceCapabilities.isStubIconEnabled()) {
                    try {
                        final Object obj = AppController.getInstance().getStubUtil();
                        if (obj != null) {
                            Logger3.debug("AppNotificationMgr", "------Got StubUtilClass instance calling setSmallIcon for notification type : " + AppUtils.getPtxNotificationType());
                            notification = AppUtils.buildCompatNotification(obj, builder, AppUtils.getNotificationTypeName(AppUtils.getPtxNotificationType()));
                        }
                        else {
                            Logger3.debug("AppNotificationMgr", "---StubUtilClass instance = Null---");
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    builder.setSmallIcon(AppNotificationManager.notificationIcon);
                    notification = builder.build();
                }
                AppNotificationManager.notificationManager.notify(10000000, notification);
                // Vibration needs shouldPlayAlertSound and no self emergency. The tone separately
                // needs no active call and the message-alert setting, so a user with vibration off
                // still hears the tone.
                if (shouldPlayAlertSound() && !AppUtils.isSelfEmergencyDeclared()) {
                    AppContextHolder.getInstance().vibrate(1000);
                }
                if (!isActiveCallState() && AppStateTracker.getInstance().isSettingEnabled(AlertType2.ENUM_SETTINGS_MESSAGE_ALERT) && !AppUtils.isSelfEmergencyDeclared()) {
                    AppContextHolder.getInstance().playTone(PreferenceKeys.getMessageTone());
                }
                // Pulses the screen only if it is off.
                acquireWakeLockIfScreenOff(context);
            }
            AppNotificationManager.ptxAlertAllowed = true;
        }
        catch (Exception e2) {
            Logger3.error("AppNotificationMgr", "Error in ShowPTXNotification: " + e2.getMessage());
        }
    }

    /**
     * Synchronized on the class, so concurrent message posts increment ptxMessageCount and notify
     * one at a time. A special message posts the shared count entry, with tag and id both
     * 10000000. Any other message gets its own entry keyed by stringID and id. The count is
     * incremented before the setting check, so messages dropped while alerts are off are still
     * counted.
     */
    public static synchronized void showPtxNotificationSynced(final Context context, final String title, final boolean isSpecialMessage, final AlertType alert_type, final boolean isImmediate, final String messageText, final String msnThreadId, final MessageType messageType, final int id, final String stringID) {
        if (DeviceCapabilities.isKillOnlyMode()) {
            return;
        }
        if (isImmediate) {
            ++AppNotificationManager.ptxMessageCount;
        }
        try {
            if (!AppStateTracker.getInstance().isSettingEnabled(AlertType2.ENUM_SETTINGS_MESSAGE_ALERT)) {
                Logger3.debug("AppNotificationMgr", "Not Showning GCM notification. Alert settings is disabled");
                return;
            }
            Logger3.debug("AppNotificationMgr", "---- showPTXNotification ---- telUri -------Tag-NAME(:" + title + ") isSpecialMessage:" + isSpecialMessage);
            final int requestCode = (int) System.currentTimeMillis() / 1000;
            final Intent notificationIntent = new Intent(AppContextHolder.getAppContext(), StartupActivity.class);
            // When thread extras are supported, msnThreadId goes into the thread_id extra.
            putNotificationExtras(notificationIntent, "ptx_notify_req", msnThreadId);
            PendingIntent contentIntent = null;
            Notification notification = null;
            final int version_code_int = Build.VERSION.SDK_INT;
            final NotificationBuilderCompat.NotificationBuilder builder = new NotificationBuilderCompat.NotificationBuilder(context, "HeadsUp");
            builder.setContentTitle(title);
            builder.setContentText(messageText);
            if (isSpecialMessage) {
                // Special messages share request code 10000000. All count notifications therefore
                // open with the same, latest extras.
                if (version_code_int >= 31) {
                    contentIntent = PendingIntent.getActivity(AppContextHolder.getAppContext(), 10000000, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    contentIntent = PendingIntent.getActivity(AppContextHolder.getAppContext(), 10000000, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                builder.setStyle( new NotificationBuilderCompat.BigTextStyle().bigText(messageText)).setContentText(messageText).build();
                builder.setDeleteIntent(buildPtxCountPendingIntent(context, isSpecialMessage, false));
            }
            else {
                if (version_code_int >= 31) {
                    contentIntent = PendingIntent.getActivity(AppContextHolder.getAppContext(), requestCode, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    contentIntent = PendingIntent.getActivity(AppContextHolder.getAppContext(), requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                builder.setStyle( new NotificationBuilderCompat.BigTextStyle().bigText(messageText)).setContentText(messageText).setContentTitle(title).build();
                // Swiping a single message away fires the delete broadcast with that message's id
                // and tag. Each uses its id as the broadcast request code, so each keeps its own
                // extras.
                builder.setDeleteIntent(buildPtxPendingIntent(id, stringID));
            }
            builder.setVibrate(new long[0]);
            builder.setAutoCancel(true);
            builder.setLights(-16776961, 100, 3000);
            builder.setContentIntent(contentIntent);
            builder.setPriority(1);
            if (DeviceCapabilities.isStubIconEnabled()) {
                try {
                    final Object obj = AppController.getInstance().getStubUtil();
                    if (obj != null) {
                        Logger3.debug("AppNotificationMgr", "------Got StubUtilClass instance calling setSmallIcon for notification type : " + AppUtils.getPtxNotificationType());
                        notification = AppUtils.buildCompatNotification(obj, builder, AppUtils.getNotificationTypeName(AppUtils.getPtxNotificationType()));
                    }
                    else {
                        Logger3.debug("AppNotificationMgr", "---StubUtilClass instance = Null---");
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                builder.setSmallIcon(AppNotificationManager.notificationIcon);
                notification = builder.build();
            }
            // The shared entry passes the running count to updateNotificationCount, while a single
            // entry passes its message id against its tag.
            if (isSpecialMessage) {
                AppNotificationManager.notificationManager.notify(String.valueOf(10000000), 10000000, notification);
                AppUtils.updateNotificationCount(String.valueOf(10000000), AppNotificationManager.ptxMessageCount);
            }
            else {
                Logger3.debug("AppNotificationMgr", "ptxID id-------" + id + " string id-------- " + stringID);
                // Tag and id together identify the entry, so a later post with the same pair
                // replaces it, and cancelling needs both.
                AppNotificationManager.notificationManager.notify(stringID, id, notification);
                AppUtils.updateNotificationCount("" + stringID, id);
            }
            // Same cue rules as showPtxNotification: vibration depends on shouldPlayAlertSound,
            // and the tone on no active call plus the message-alert setting.
            if (shouldPlayAlertSound() && !AppUtils.isSelfEmergencyDeclared()) {
                AppContextHolder.getInstance().vibrate(1000);
            }
            if (!isActiveCallState() && AppStateTracker.getInstance().isSettingEnabled(AlertType2.ENUM_SETTINGS_MESSAGE_ALERT) && !AppUtils.isSelfEmergencyDeclared()) {
                AppContextHolder.getInstance().playTone(PreferenceKeys.getMessageTone());
            }
            acquireWakeLockIfScreenOff(context);
        }
        catch (Exception e2) {
            Logger3.error("AppNotificationMgr", "Error in showSmsNotification(): " + e2.getMessage());
        }
    }

    /**
     * Shows the self-presence entry under id 34 on Presence_Channel, with icon and text chosen by
     * status. It first cancels id 38, the slot showPresenceNotificationLegacy posts to, so
     * switching between the two methods leaves a single entry.
     */
    public static void showPresenceNotification(final Context context, final PresenceStatus ps, final boolean isUserInitated) {
        Logger3.debug("AppNotificationMgr", "------Setting Self Presence onSelfPresenceChanged to " + ps.toString() + "isUserInitited is:" + isUserInitated);
        if (DeviceCapabilities.isKillOnlyMode()) {
            return;
        }
        if (AppNotificationManager.notificationManagerCompat != null) {
            try {
                // Only logs; a failing enabled query does not stop the update.
                Logger3.debug("AppNotificationMgr", "notificationManagerCompat.areNotificationsEnabled(): " + AppNotificationManager.notificationManagerCompat.areNotificationsEnabled());
            }
            catch (Exception e) {
                Logger3.debug("AppNotificationMgr", "notificationManagerCompat.areNotificationsEnabled() Exception: " + e.getMessage());
            }
        }
        try {
            AppNotificationManager.notificationManager.cancel(38);
            int presIcon = AppNotificationManager.notificationIcon;
            String presence = "";
            String contText = "";
            PendingIntent contentIntent = null;
            // Available and DND use fixed texts. Every other status, offline included, goes to the
            // default branch.
            switch (ps) {
                case ENUM_PRESENCE_AVAILABLE:
                    if (AppUtils.useVectorIcons()) {
                        presIcon = AppContextHolder.getInstance().getAppContext().getResources().getIdentifier("self_presence_available_vector", "drawable", AppContextHolder.getInstance().getAppContext().getPackageName());
                        Logger3.debug("AppNotificationMgr", "self_presence_available_vector icon " + presIcon + " presence " + ps);
                    }
                    else {
                        presIcon = AppContextHolder.getInstance().getAppContext().getResources().getIdentifier("self_presence_available", "drawable", AppContextHolder.getInstance().getAppContext().getPackageName());
                        Logger3.debug("AppNotificationMgr", "self_presence_available icon " + presIcon + " presence " + ps);
                    }
                    contText = context.getString(R.string.str_presence_available);
                    presence = context.getString(R.string.str_presence_available);
                    final Intent availNotificationIntent = new Intent(context, StartupActivity.class);
                    availNotificationIntent.setAction("android.intent.action.MAIN");
                    availNotificationIntent.setFlags(335544320);
                    if (Build.VERSION.SDK_INT >= 31) {
                        contentIntent = PendingIntent.getActivity(context, 0, availNotificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        contentIntent = PendingIntent.getActivity(context, 0, availNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    Logger3.debug("AppNotificationMgr", "ENUM_PRESENCE_AVAILABLE icon" + presIcon);
                    break;
                case ENUM_PRESENCE_DND:
                    if (AppUtils.useVectorIcons()) {
                        presIcon = AppContextHolder.getInstance().getAppContext().getResources().getIdentifier("self_presence_dnd_vector", "drawable", AppContextHolder.getInstance().getAppContext().getPackageName());
                    }
                    else {
                        presIcon = AppContextHolder.getInstance().getAppContext().getResources().getIdentifier("self_presence_dnd", "drawable", AppContextHolder.getInstance().getAppContext().getPackageName());
                    }
                    presence = context.getString(R.string.str_notif_presence_busy);
                    contText = context.getString(R.string.str_notif_presence_busy);
                    final Intent notificationIntent2 = new Intent(context, StartupActivity.class);
                    notificationIntent2.setAction("android.intent.action.MAIN");
                    notificationIntent2.setFlags(335544320);
                    if (Build.VERSION.SDK_INT >= 31) {
                        contentIntent = PendingIntent.getActivity(context, 0, notificationIntent2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        contentIntent = PendingIntent.getActivity(context, 0, notificationIntent2, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    break;
                default:
                    if (AppUtils.useVectorIcons()) {
                        presIcon = AppContextHolder.getInstance().getAppContext().getResources().getIdentifier("self_presence_offline_vector", "drawable", AppContextHolder.getInstance().getAppContext().getPackageName());
                    }
                    else {
                        presIcon = AppContextHolder.getInstance().getAppContext().getResources().getIdentifier("self_presence_offline", "drawable", AppContextHolder.getInstance().getAppContext().getPackageName());
                    }
                    // The default branch shows the plain offline text only when battery
                    // optimisation is ignored and blocking permissions are on, or when the
                    // battery-optimisation permission is granted. Otherwise it asks the user to
                    // open the app.
                    final PowerManager pwrMgr = (PowerManager) context.getSystemService("power");
                    boolean isAppWhitelisted = false;
                    if (pwrMgr != null) {
                        isAppWhitelisted = pwrMgr.isIgnoringBatteryOptimizations(context.getPackageName());
                    }
                    Logger3.debug("AppNotificationMgr", "------isAppWhitelisted: " + isAppWhitelisted);
                    final boolean isblockingPermsEnabled = WebAppBridge.InstanceHolder.getInstance().isBlockingPermsEnabled();
                    Logger3.debug("AppNotificationMgr", "------isblockingPermsEnabled: " + isblockingPermsEnabled);
                    if ((isAppWhitelisted && isblockingPermsEnabled) || (AppUtils.getGrantedPermissions().contains(PreferenceKeys.getBatteryOptimizationPermission()))) {
                        presence = context.getString(R.string.str_presence_offline);
                        contText = context.getString(R.string.str_presence_offline);
                    }
                    else {
                        presence = context.getString(R.string.str_att_need_touch_shw_app);
                        contText = context.getString(R.string.str_att_need_touch_shw_app);
                    }
                    final Intent pendingNotificationIntent = new Intent(context, StartupActivity.class);
                    pendingNotificationIntent.setAction("android.intent.action.MAIN");
                    pendingNotificationIntent.setFlags(335544320);
                    if (Build.VERSION.SDK_INT >= 31) {
                        contentIntent = PendingIntent.getActivity(context, 0, pendingNotificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        contentIntent = PendingIntent.getActivity(context, 0, pendingNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    break;
            }
            Logger3.debug("AppNotificationMgr", "------IS_EULA_CHANGED: " + GroupApiFacade.isEulaChanged());
            // A changed EULA replaces the text for every status, while the status icon stays.
            if (GroupApiFacade.isEulaChanged()) {
                presence = context.getString(R.string.str_att_need_touch_shw_app);
                contText = context.getString(R.string.str_att_need_touch_shw_app);
            }
            final long when = System.currentTimeMillis();
            String contentTitle = context.getString(R.string.str_presence_dlg_title);
            final NotificationBuilderCompat.NotificationBuilder mBuilder = new NotificationBuilderCompat.NotificationBuilder(context, "Presence_Channel");
            mBuilder.setGroup("presNotifyGrp");
            mBuilder.setTicker(contText);
            mBuilder.setContentText(presence);
            mBuilder.setContentTitle(contentTitle);
            mBuilder.setVisibility(1);
            mBuilder.setWhen(when);
            mBuilder.setContentIntent(contentIntent);
            // With feature 17, the logo is the large icon except in sub-state 9 or offline, where
            // the large icon is cleared. Without the feature the large icon is never set.
            if (AppContextHolder.getInstance().hasFeature(17)) {
                if (GroupApiFacade.getInstance().getPresenceSubState() != 9 && !ps.equals(PresenceStatus.ENUM_PRESENCE_OFFLINE)) {
                    mBuilder.setLargeIcon(drawableToBitmap(R.drawable.logo));
                }
                else {
                    mBuilder.setLargeIcon(null);
                }
            }
            // Available and DND are always ongoing. Offline is ongoing unless the user chose it,
            // so a user-chosen offline entry can be swiped away. Other statuses keep the builder
            // default.
            if (ps == PresenceStatus.ENUM_PRESENCE_AVAILABLE || ps == PresenceStatus.ENUM_PRESENCE_DND) {
                mBuilder.setOngoing(true);
            }
            else if (ps == PresenceStatus.ENUM_PRESENCE_OFFLINE && !isUserInitated) {
                mBuilder.setOngoing(true);
            }
            else if (ps == PresenceStatus.ENUM_PRESENCE_OFFLINE && isUserInitated) {
                mBuilder.setOngoing(false);
            }
            Notification notificationBuild = null;
            if (DeviceCapabilities.isStubIconEnabled()) {
                try {
                    final Object obj = AppController.getInstance().getStubUtil();
                    if (obj != null) {
                        Logger3.debug("AppNotificationMgr", "------Got StubUtilClass instance calling setSmallIcon for notification type : " + AppUtils.getPresenceNotificationType(ps));
                        notificationBuild = AppUtils.buildCompatNotification(obj, mBuilder, AppUtils.getNotificationTypeName(AppUtils.getPresenceNotificationType(ps)));
                    }
                    else {
                        Logger3.debug("AppNotificationMgr", "---StubUtilClass instance = Null---");
                    }
                }
                catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            else {
                mBuilder.setSmallIcon(presIcon);
                notificationBuild = mBuilder.build();
            }
            // When the presence entry is hidden nothing is posted, but the cancel of id 38 above
            // and the companion update still happen.
            if (!DeviceCapabilities.isPresenceNotificationHidden()) {
                AppNotificationManager.notificationManager.notify(34, notificationBuild);
            }
            if (DeviceCapabilities.isCompanionSupported() &&
                    GroupApiFacade.isCompanionConnected()) {
                AppUtils.updateCompanionPresence(ps);
            }

        }
        catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Same flow as showPresenceNotification with the slots swapped: it cancels 34 and posts 38.
     * Signing out is one more route to the plain offline text, and the EULA override is not
     * applied.
     */
    public static void showPresenceNotificationLegacy(final Context context, final PresenceStatus ps, final boolean isUserInitated) {
        Logger3.debug("AppNotificationMgr", "------showPresenceNotificationForAPI18:Setting Self Presence onSelfPresenceChanged to " + ps.toString());
        Logger3.debug("AppNotificationMgr", "------showPresenceNotificationForAPI18:IsUserInitited " + isUserInitated);
        if (DeviceCapabilities.isKillOnlyMode()) {
            return;
        }
        if (AppNotificationManager.notificationManagerCompat != null) {
            try {
                Logger3.debug("AppNotificationMgr", "notificationManagerCompat.areNotificationsEnabled(): " + AppNotificationManager.notificationManagerCompat.areNotificationsEnabled());
            }
            catch (Exception e) {
                Logger3.debug("AppNotificationMgr", "notificationManagerCompat.areNotificationsEnabled() Exception: " + e.getMessage());
            }
        }
        try {
            AppNotificationManager.notificationManager.cancel(34);
            int presIcon = AppNotificationManager.notificationIcon;
            String presence = "";
            String contText = "";
            PendingIntent contentIntent = null;
            if (ps == PresenceStatus.ENUM_PRESENCE_DND) {
                if (AppUtils.useVectorIcons()) {
                    presIcon = AppContextHolder.getInstance().getAppContext().getResources().getIdentifier("self_presence_dnd_vector", "drawable", AppContextHolder.getInstance().getAppContext().getPackageName());
                }
                else {
                    presIcon = AppContextHolder.getInstance().getAppContext().getResources().getIdentifier("self_presence_dnd", "drawable", AppContextHolder.getInstance().getAppContext().getPackageName());
                }
                presence = context.getString(R.string.str_notif_presence_busy);
                contText = context.getString(R.string.str_notif_presence_busy);
                final Intent notificationIntent = new Intent(context, StartupActivity.class);
                notificationIntent.setAction("android.intent.action.MAIN");
                notificationIntent.setFlags(335544320);
                if (Build.VERSION.SDK_INT >= 31) {
                    contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
            }
            else if (ps == PresenceStatus.ENUM_PRESENCE_AVAILABLE) {
                if (AppUtils.useVectorIcons()) {
                    presIcon = AppContextHolder.getInstance().getAppContext().getResources().getIdentifier("self_presence_available_vector", "drawable", AppContextHolder.getInstance().getAppContext().getPackageName());
                }
                else {
                    presIcon = AppContextHolder.getInstance().getAppContext().getResources().getIdentifier("self_presence_available", "drawable", AppContextHolder.getInstance().getAppContext().getPackageName());
                }
                contText = context.getString(R.string.str_presence_available);
                presence = context.getString(R.string.str_presence_available);
                final Intent notificationIntent2 = new Intent(context, StartupActivity.class);
                notificationIntent2.setAction("android.intent.action.MAIN");
                notificationIntent2.setFlags(335544320);
                if (Build.VERSION.SDK_INT >= 31) {
                    contentIntent = PendingIntent.getActivity(context, 0, notificationIntent2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    contentIntent = PendingIntent.getActivity(context, 0, notificationIntent2, PendingIntent.FLAG_UPDATE_CURRENT);
                }
            }
            else {
                if (AppUtils.useVectorIcons()) {
                    presIcon = AppContextHolder.getInstance().getAppContext().getResources().getIdentifier("self_presence_offline_vector", "drawable", AppContextHolder.getInstance().getAppContext().getPackageName());
                }
                else {
                    presIcon = AppContextHolder.getInstance().getAppContext().getResources().getIdentifier("self_presence_offline", "drawable", AppContextHolder.getInstance().getAppContext().getPackageName());
                }
                final PowerManager pwrMgr = (PowerManager) context.getSystemService("power");
                boolean isAppWhitelisted = false;
                if (pwrMgr != null) {
                    isAppWhitelisted = pwrMgr.isIgnoringBatteryOptimizations(context.getPackageName());
                }
                Logger3.debug("AppNotificationMgr", "------isAppWhitelisted: " + isAppWhitelisted);
                final boolean isblockingPermsEnabled = WebAppBridge.InstanceHolder.getInstance().isBlockingPermsEnabled();
                Logger3.debug("AppNotificationMgr", "------isblockingPermsEnabled: " + isblockingPermsEnabled);
                // Besides the two battery conditions, a signed-out account also gives the plain
                // offline text.
                if ((isAppWhitelisted && isblockingPermsEnabled) || AppUtils.getGrantedPermissions().contains(
                        PreferenceKeys.getBatteryOptimizationPermission()) || GroupApiFacade.getInstance().isSignedOut()) {
                    presence = context.getString(R.string.str_presence_offline);
                    contText = context.getString(R.string.str_presence_offline);
                }
                else {
                    presence = context.getString(R.string.str_att_need_touch_shw_app);
                    contText = context.getString(R.string.str_att_need_touch_shw_app);
                }
                final Intent pendingNotificationIntent = new Intent(context, StartupActivity.class);
                pendingNotificationIntent.setAction("android.intent.action.MAIN");
                pendingNotificationIntent.setFlags(335544320);
                if (Build.VERSION.SDK_INT >= 31) {
                    contentIntent = PendingIntent.getActivity(context, 0, pendingNotificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    contentIntent = PendingIntent.getActivity(context, 0, pendingNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
            }
            final long when = System.currentTimeMillis();
            String contentTitle = context.getString(R.string.str_presence_dlg_title);
            final NotificationBuilderCompat.NotificationBuilder mBuilder = new NotificationBuilderCompat.NotificationBuilder(context, "Presence_Channel");
            mBuilder.setGroup("presNotifyGrp");
            mBuilder.setTicker(contText);
            mBuilder.setContentText(presence);
            mBuilder.setContentTitle(contentTitle);
            mBuilder.setVisibility(1);
            mBuilder.setWhen(when);
            mBuilder.setContentIntent(contentIntent);
            if (AppContextHolder.getInstance().hasFeature(17)) {
                if (GroupApiFacade.getInstance().getPresenceSubState() != 9 && !ps.equals(PresenceStatus.ENUM_PRESENCE_OFFLINE)) {
                    mBuilder.setLargeIcon(drawableToBitmap(R.drawable.logo));
                }
                else {
                    mBuilder.setLargeIcon(null);
                }
            }
            if (ps == PresenceStatus.ENUM_PRESENCE_AVAILABLE || ps == PresenceStatus.ENUM_PRESENCE_DND) {
                mBuilder.setOngoing(true);
            }
            else if (ps == PresenceStatus.ENUM_PRESENCE_OFFLINE && !isUserInitated) {
                mBuilder.setOngoing(true);
            }
            else if (ps == PresenceStatus.ENUM_PRESENCE_OFFLINE && isUserInitated) {
                mBuilder.setOngoing(false);
            }
            Notification notificationBuild = null;
            if (DeviceCapabilities.isStubIconEnabled()) {
                try {
                    final Object obj = AppController.getInstance().getStubUtil();
                    if (obj != null) {
                        // The legacy type helper supplies the stub's type name for this variant.
                        Logger3.debug("AppNotificationMgr", "------Got StubUtilClass instance calling setSmallIcon for notification type : " + AppUtils.getLegacyPresenceNotificationType(ps));
                        notificationBuild = AppUtils.buildCompatNotification(obj, mBuilder, AppUtils.getNotificationTypeName(AppUtils.getLegacyPresenceNotificationType(ps)));
                    }
                    else {
                        Logger3.debug("AppNotificationMgr", "---StubUtilClass instance = Null---");
                    }
                }
                catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            else {
                mBuilder.setSmallIcon(presIcon);
                notificationBuild = mBuilder.build();
            }
            if (!DeviceCapabilities.isPresenceNotificationHidden()) {
                AppNotificationManager.notificationManager.notify(38, notificationBuild);
            }
            if (DeviceCapabilities.isCompanionSupported() && GroupApiFacade.isCompanionConnected()) {
                AppUtils.updateCompanionPresence(ps);
            }
        }
        catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Posts a messaging-style entry under id 421 on Presence_Channel, with name as the title and
     * message as the text. A tap opens an activity matching the MAIN action and the mms-sms type.
     * It uses its own NotificationManager from context rather than the shared field.
     */
    @SuppressLint("WrongConstant")
    public static void showSmsNotification2(final Context context, final String name, final String message) {
        if (DeviceCapabilities.isKillOnlyMode()) {
            return;
        }
        try {
            final NotificationManager nm = (NotificationManager) context.getSystemService("notification");
            // Removes the previous entry so only one id 421 entry shows.
            nm.cancel(421);
            final String uri = "vnd.android-dir/mms-sms";
            final Intent i = new Intent("android.intent.action.MAIN");
            i.setType(uri);
            i.addFlags(268435456);
            i.addFlags(67108864);

            PendingIntent contentIntent = null;
            if (Build.VERSION.SDK_INT >= 31) {
                // Immutable on API 31+, so the intent cannot be changed when it is sent. Flags 0
                // below API 31 return the existing PendingIntent unchanged if one matches.
                contentIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
            } else {
                contentIntent = PendingIntent.getActivity(context, 0, i, 0);
            }

            // On the presence channel, this entry gets that channel's lower importance value and
            // no badge.
            final NotificationBuilderCompat.NotificationBuilder builder = new NotificationBuilderCompat.NotificationBuilder(context, getPresenceChannelId());
            builder.setContentText(message);
            builder.setContentTitle(name);
            builder.setWhen(System.currentTimeMillis());
            builder.setTicker(message);
            builder.setAutoCancel(true);
            builder.setDefaults(-1);
            builder.setContentIntent(contentIntent);
            builder.setStyle(new NotificationBuilderCompat.BigTextStyle().bigText(message));
            Notification notification = null;
            if (DeviceCapabilities.isStubIconEnabled()) {
                try {
                    final Object obj = AppController.getInstance().getStubUtil();
                    if (obj != null) {
                        Logger3.debug("AppNotificationMgr", "------Got StubUtilClass instance calling setSmallIcon for notification type : " + AppUtils.getSmsNotificationType());
                        notification = AppUtils.buildCompatNotification(obj, builder, AppUtils.getNotificationTypeName(AppUtils.getSmsNotificationType()));
                    }
                    else {
                        Logger3.debug("AppNotificationMgr", "---StubUtilClass instance = Null---");
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                // Without stub icons the system email icon is used, not notificationIcon.
                builder.setSmallIcon(android.R.drawable.ic_dialog_email);
                notification = builder.build();
            }
            nm.notify(421, notification);
        }
        catch (Exception e2) {
            Logger3.error("AppNotificationMgr", "Error in showSmsNotification(): " + e2.getMessage());
        }
    }

    /**
     * Posts the connection-state notice under id 51 on the connect or disconnect channel, so that
     * channel's sound and vibration play. The previous id 51 entry is removed first.
     */
    public static void showWaNotification(final Context context, final boolean isConnected) {
        Logger3.debug("AppNotificationMgr", "entered  showWANotification() ");
        try {
            AppNotificationManager.notificationManager.cancel(51);
            Uri waToneUri;
            String waTitle;
            String channelId;
            if (isConnected) {
                waToneUri = AppNotificationManager.waConnectSoundUri;
                waTitle = context.getString(R.string.str_wa_connect);
                channelId = "wa_connect_channel_id";
            } else {
                waToneUri = AppNotificationManager.waDisconnectSoundUri;
                waTitle = context.getString(R.string.str_wa_disconnect);
                channelId = "wa_disconnect_channel_id";
            }
            Logger3.debug("AppNotificationMgr", "wa_title :" + waTitle + " waToneUri : " + waToneUri + "notificationId : " + channelId);
            final NotificationBuilderCompat.NotificationBuilder builder = new NotificationBuilderCompat.NotificationBuilder(context, channelId);
            final Intent notificationIntent = new Intent(context, StartupActivity.class);
            notificationIntent.setAction("android.intent.action.MAIN");
            notificationIntent.setFlags(335544320);
            PendingIntent contentIntent;
            if (Build.VERSION.SDK_INT >= 31) {
                contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // The builder's sound and vibration repeat the channel's settings. On Android versions
            // with channels, the channel's own settings decide what plays.
            builder.setSmallIcon(AppNotificationManager.notificationIcon).setContentText(waTitle).setPriority(1).setCategory("msg").setAutoCancel(true).setSound(waToneUri).setVibrate(AppNotificationManager.vibratePattern).setContentIntent(contentIntent);
            AppNotificationManager.notificationManager.notify(51, builder.build());
            Logger3.debug("AppNotificationMgr", "showWANotification() " + waTitle + " notification showed");
        }
        catch (Exception e) {
            Logger3.debug("AppNotificationMgr", e.getMessage());
        }
    }

    /**
     * Posts a one-off notification under an id built from the current day and time. It wakes the
     * screen unless the app is in the foreground or a self emergency is declared, with force-alert
     * winning. It schedules removal when delay is positive and returns the id. In kill-only mode
     * it returns -1, a value cancelNotification ignores.
     */
    public static int showTimedNotification(final int imageId, final String title, final String body, final long when, final boolean isErrorTone, final Bundle bundle, final long delay, final String messageType) {
        if (DeviceCapabilities.isKillOnlyMode()) {
            return -1;
        }
        final Context context = AppContextHolder.getInstance().getAppContext();
        final Intent notificationIntent = new Intent(context, StartupActivity.class);
        notificationIntent.setFlags(335544320);
        // The extras travel on a request-code-0 PendingIntent with FLAG_UPDATE_CURRENT. An intent
        // without an action matches the call and attention notices, so the newest caller's extras
        // replace those of entries still shown.
        if (bundle != null) {
            notificationIntent.putExtras(bundle);
        }
        // Example: day 5 at 14:03:07 gives 05140307, which parses to 5140307; the largest possible
        // value, 31235959, fits in an int. Two calls in the same second get the same id, so the
        // second post replaces the first.
        final String idDTime = new SimpleDateFormat("ddHHmmss", Locale.getDefault()).format(new Date());
        final int uniqueId = Integer.parseInt(idDTime);
        int icon_id = imageId;
        // The ticker wraps title in the received-message template.
        String ticker = AppContextHolder.getInstance().getAppContext().getString(R.string.str_recived_sm, new Object[] { title });
        PendingIntent contentIntent=null;
        if (Build.VERSION.SDK_INT >= 31) {
            contentIntent = PendingIntent.getActivity(AppContextHolder.getInstance().getAppContext(), 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            contentIntent = PendingIntent.getActivity(AppContextHolder.getInstance().getAppContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        final NotificationBuilderCompat.NotificationBuilder builder = new NotificationBuilderCompat.NotificationBuilder(AppContextHolder.getInstance().getAppContext(), "HeadsUp").setContentTitle(title).setContentText(body).setPriority(0).setContentIntent(contentIntent).setAutoCancel(true).setStyle(new NotificationBuilderCompat.BigTextStyle().bigText(body));
        // Error tones raise the priority and set an empty vibrate pattern.
        if (isErrorTone) {
            builder.setPriority(1);
            builder.setVibrate(new long[0]);

        }
        builder.setTicker(ticker);
        // -1 keeps the builder's own timestamp.
        if (when != -1L) {
            builder.setWhen(when);
        }
        final boolean isInforeground = DeviceCapabilities.isForegroundCheckEnabled() && AppStateTracker.getInstance().isInForeground();
        if (GroupApiFacade.isForceAlertMode() || (!isInforeground && !GroupApiFacade.isForceAlertMode())) {
            builder.setDefaults(4);
        }
        Notification notification = null;
        if (DeviceCapabilities.isStubIconEnabled()) {
            try {
                final Object obj = AppController.getInstance().getStubUtil();
                if (obj != null) {
                    Logger3.debug("AppNotificationMgr", "------Got StubUtilClass instance calling setSmallIcon for notification type : " + messageType);
                    // Here messageType is handed to the stub builder as the type name directly.
                    notification = AppUtils.buildCompatNotification(obj, builder, messageType);
                }
                else {
                    Logger3.debug("AppNotificationMgr", "---StubUtilClass instance = Null---");
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            builder.setSmallIcon(icon_id);
            notification = builder.build();
        }
        // If the stub path produced nothing, the post is skipped; the wake lock and the timed
        // removal below still run.
        if (notification != null) {
            AppNotificationManager.notificationManager.notify(uniqueId, notification);
        }
        // Unlike the defaults check above, this wake condition also excludes a declared self
        // emergency; force-alert still wins.
        if (GroupApiFacade.isForceAlertMode() || (!isInforeground && !GroupApiFacade.isForceAlertMode() && !AppUtils.isSelfEmergencyDeclared())) {
            final PowerManager powerManager = (PowerManager) AppContextHolder.getInstance().getAppContext().getSystemService("power");
            final PowerManager.WakeLock screenLock = powerManager.newWakeLock(268435482, "pttApp:com.zalvidor.waveoncloudMexico.AppNotificationMgr");
            if (!screenLock.isHeld()) {
                screenLock.acquire(20000L);
            }
        }
        // delay is in milliseconds, as postDelayed takes it. A value of 0 or less keeps the entry
        // until it is tapped or cleared.
        if (delay > 0L) {
            removeNotificationAfterDelay(uniqueId, delay);
        }
        return uniqueId;
    }

    /**
     * Shows an alert from a JSON object's string fields title and content_text under id 10000002.
     * It then sends the text to a connected companion, vibrates, plays the alert tone and pulses
     * the screen as the checks allow.
     */
    public static void showAlertNotification(final JSONObject abdgJObject) {
        if (DeviceCapabilities.isKillOnlyMode()) {
            return;
        }
        // The object is wrapped in an array only for the log line, and this happens before the
        // null check, so a null object is logged as well.
        final JSONArray arr = new JSONArray();
        arr.put(abdgJObject);
        Logger3.debug("AppNotificationMgr", "showAbdgNotification: " + JsonUtils.toLogString(arr));
        try {
            if (abdgJObject == null) {
                Logger3.debug("AppNotificationMgr", " abdgJObject null ");
                return;
            }
            // getString throws JSONException for a missing key and the catch only logs, so an
            // object without title or content_text shows nothing.
            final String title = abdgJObject.getString("title");
            final String contentText = abdgJObject.getString("content_text");
            Notification notification = null;

            if (title == null || contentText == null) {
                Logger3.debug("AppNotificationMgr", " abdgJObject title  or contentText null");
                return;
            }
            final NotificationManager nm = (NotificationManager) AppContextHolder.getInstance().getAppContext().getSystemService("notification");
            UUID.randomUUID().toString();
            final int version_code_int = Build.VERSION.SDK_INT;

            final Context context = AppContextHolder.getInstance().getAppContext();
            final NotificationBuilderCompat.NotificationBuilder builder = new NotificationBuilderCompat.NotificationBuilder(context, "HeadsUp");
            builder.setWhen(System.currentTimeMillis());
            builder.setContentTitle(title);
            builder.setContentText(contentText);
            builder.setAutoCancel(true);
            builder.setVibrate(new long[0]);
            builder.setLights(-16776961, 100, 3000);
            builder.setPriority(1);

            PendingIntent contentIntent = null;
            final Intent notificationIntent = new Intent(AppContextHolder.getInstance().getAppContext(), StartupActivity.class);
            notificationIntent.setAction("android.intent.action.MAIN");
            notificationIntent.setFlags(335544320);
            if (version_code_int >= 31) {
                contentIntent = PendingIntent.getActivity(AppContextHolder.getInstance().getAppContext(), 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                contentIntent = PendingIntent.getActivity(AppContextHolder.getInstance().getAppContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            builder.setContentIntent(contentIntent);
            if (DeviceCapabilities.isStubIconEnabled()) {
                try {
                    final Object obj = AppController.getInstance().getStubUtil();
                    if (obj != null) {
                        Logger3.debug("AppNotificationMgr", "------Got StubUtilClass instance calling setSmallIcon for notification type : " + AppUtils.getAbdgNotificationType());
                        notification = AppUtils.buildCompatNotification(obj, builder, AppUtils.getNotificationTypeName(AppUtils.getAbdgNotificationType()));
                    }
                    else {
                        Logger3.debug("AppNotificationMgr", "---StubUtilClass instance = Null---");
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                builder.setSmallIcon(notificationIcon);
                notification = builder.build();
            }
            AppNotificationManager.notificationManager.notify(10000002, notification);
            if (DeviceCapabilities.isCompanionSupported() && GroupApiFacade.isCompanionConnected()) {
                AppUtils.updateCompanionPresence(null);
                // The companion also receives the content text as alert text.
                AppContextHolder.getInstance().showAlertText(contentText);
            }
            if (shouldPlayAlertSound() && !AppUtils.isSelfEmergencyDeclared()) {

                AppContextHolder.getInstance().vibrate(1000);
            }
            // The alert tone plays even during an active call. Only a self emergency stops it,
            // whereas the PTX tone also checks isActiveCallState.
            if (!AppUtils.isSelfEmergencyDeclared()) {

                AppContextHolder.getInstance().playTone(PreferenceKeys.getAbdgTone());
            }
            AppNotificationManager.acquireWakeLockIfScreenOff(AppContextHolder.getInstance().getAppContext());
            Logger3.debug("AppNotificationMgr", "showAbdgNotification showed");
        }
        catch (Exception e2) {
            Logger3.debug("AppNotificationMgr", "Error in showAbdgNotification(): " + e2.getMessage());
        }
    }

    /**
     * Shows the emergency start or cancel entry under id 36, with texts picked by emergency alert
     * type and target type. It then wakes the screen for 20 s unless silent mode is on.
     */
    public static void showEmergencyNotification(final Context context, final boolean isAlert) {
        if (DeviceCapabilities.isKillOnlyMode()) {
            return;
        }
        Logger3.debug("AppNotificationMgr", "------showEmrgNotification()-----");
        try {

            AppNotificationManager.notificationManager.cancel(36);
            // Emergency alert count, used below as the badge number.
            int alertIcon = AppUtils.getAlertCount(AlertType.ENUM_ALERT_TYPE_EMERGENCY);
            String firstText = null;
            String lastText = null;
            // Contact targets put in only the user name; group targets also put in the group name.
            // A type matched by none of the four branches leaves both texts empty.
            if (AppUtils.getEmergencyAlertType() == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_START.swigValue()) {
                if (AppUtils.getEmergencyTargetType() == KN_EMERGENCY_TARGET_TYPE.KN_ET_TYPE_CORP_CONTACT.swigValue()) {
                    firstText = context.getString(R.string.str_decalred_emrg_cont, new Object[] { BidiFormatter.getInstance().unicodeWrap(AppUtils.getEmergencyUserName()) });
                }
                else {
                    firstText = context.getString(R.string.str_decalred_emrg_grp, new Object[] { BidiFormatter.getInstance().unicodeWrap(AppUtils.getEmergencyUserName()), BidiFormatter.getInstance().unicodeWrap(AppUtils.getEmergencyGroupName()) });
                }
                lastText = context.getString(R.string.str_emrg_alert_from, new Object[] { BidiFormatter.getInstance().unicodeWrap(AppUtils.getEmergencyUserName()) });
            }
            else if (AppUtils.getEmergencyAlertType() == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_CANCEL.swigValue()) {
                if (AppUtils.getEmergencyTargetType() == KN_EMERGENCY_TARGET_TYPE.KN_ET_TYPE_CORP_CONTACT.swigValue()) {
                    firstText = context.getString(R.string.str_canceled_emrg_cnt, new Object[] { BidiFormatter.getInstance().unicodeWrap(AppUtils.getEmergencyUserName()) });
                }
                else {
                    firstText = context.getString(R.string.str_canceled_emrg_grp, new Object[] { BidiFormatter.getInstance().unicodeWrap(AppUtils.getEmergencyUserName()), BidiFormatter.getInstance().unicodeWrap(AppUtils.getEmergencyGroupName()) });
                }
                // A local cancel uses the remote-cancel contact template for its ticker line.
                lastText = context.getString(R.string.str_remote_canceled_emrg_cnt, new Object[] { BidiFormatter.getInstance().unicodeWrap(AppUtils.getEmergencyUserName()) });
            }
            else if (AppUtils.getEmergencyAlertType() == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_CANCEL.swigValue()) {
                if (AppUtils.getEmergencyTargetType() == KN_EMERGENCY_TARGET_TYPE.KN_ET_TYPE_CORP_CONTACT.swigValue()) {
                    firstText = context.getString(R.string.str_remote_canceled_emrg_cnt, new Object[] { BidiFormatter.getInstance().unicodeWrap(AppUtils.getEmergencyUserName()) });
                }
                else {
                    firstText = context.getString(R.string.str_remote_canceled_emrg_grp, new Object[] { BidiFormatter.getInstance().unicodeWrap(AppUtils.getEmergencyUserName()), BidiFormatter.getInstance().unicodeWrap(AppUtils.getEmergencyGroupName()) });
                }
                lastText = context.getString(R.string.str_remote_canceled_emrg_cnt, new Object[] { BidiFormatter.getInstance().unicodeWrap(AppUtils.getEmergencyUserName()) });
            }
            else if (AppUtils.getEmergencyAlertType() == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_START.swigValue()) {
                firstText = context.getString(R.string.str_remote_declared_emrg, new Object[] { BidiFormatter.getInstance().unicodeWrap(AppUtils.getEmergencyUserName()) });
                lastText = context.getString(R.string.str_emrg_alert_from, new Object[] { BidiFormatter.getInstance().unicodeWrap(AppUtils.getEmergencyUserName()) });
            }
            else {
                firstText = "";
                lastText = "";
            }
            final long when = System.currentTimeMillis();
            final String contentTitle = context.getString(R.string.str_ipa);
            final String title = context.getString(R.string.str_emerg_alert);
            final Intent notificationIntent = new Intent(context, StartupActivity.class);
            notificationIntent.setAction("android.intent.action.MAIN");
            notificationIntent.setFlags(335544320);
            PendingIntent contentIntent;
            if (Build.VERSION.SDK_INT >= 31) {
                contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            final NotificationBuilderCompat.NotificationBuilder builder = new NotificationBuilderCompat.NotificationBuilder(context, "HeadsUp");
            builder.setContentText(firstText);
            builder.setContentTitle(title);
            builder.setWhen(System.currentTimeMillis());
            builder.setStyle(new NotificationBuilderCompat.BigTextStyle().bigText(firstText));
            // As in showIpaNotification, the ticker is set to lastText again just below, so
            // isAlert affects only priority and vibration.
            if (isAlert) {
                builder.setTicker(lastText);
                builder.setPriority(1);
                builder.setVibrate(new long[0]);
            }
            else {
                builder.setTicker(null);
            }
            builder.setTicker(lastText);
            builder.setWhen(when);
            // Defaults value 4 is always set here, with no force-alert or foreground check.
            builder.setDefaults(4);
            builder.setNumber(alertIcon);
            builder.setSubText("");
            builder.setContentIntent(contentIntent);
            Notification notification = null;
            if (DeviceCapabilities.isStubIconEnabled()) {
                try {
                    final Object obj = AppController.getInstance().getStubUtil();
                    if (obj != null) {
                        Logger3.debug("AppNotificationMgr", "------Got StubUtilClass instance calling setSmallIcon for notification type : " + AppUtils.getEmergencyNotificationType());
                        notification = AppUtils.buildCompatNotification(obj, builder, AppUtils.getNotificationTypeName(AppUtils.getEmergencyNotificationType()));
                    }
                    else {
                        Logger3.debug("AppNotificationMgr", "---StubUtilClass instance = Null---");
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                builder.setSmallIcon(AppNotificationManager.notificationIcon);
                notification = builder.build();
            }
            AppNotificationManager.notificationManager.notify(36, notification);
            if (DeviceCapabilities.isCompanionSupported() && GroupApiFacade.isCompanionConnected()) {
                AppUtils.updateCompanionPresence(null);
            }
            if (DeviceCapabilities.isSilentModeSupported() && GroupApiFacade.isSilentMode()) {
                return;
            }
            // This wake lock ignores foreground state and self emergencies; only the silent-mode
            // return above prevents it.
            final PowerManager powerManager = (PowerManager)context.getSystemService("power");
            final PowerManager.WakeLock screenLock = powerManager.newWakeLock(268435482, "pttApp:com.zalvidor.waveoncloudMexico.AppNotificationMgr");
            if (!screenLock.isHeld()) {
                screenLock.acquire(20000L);
            }
        }
        catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Removes every entry this app has posted and clears companion notifications and alerts when a
     * companion is connected. When silent mode is supported it also cancels id 39 after cancelAll.
     */
    public static void clearAllNotifications(final Context context) {
        try {
            Logger3.debug("AppNotificationMgr", "--- clearAllNotifications which are showing in notification bar");
            AppNotificationManager.notificationManager.cancelAll();
            if (DeviceCapabilities.isCompanionSupported() && GroupApiFacade.isCompanionConnected()) {
                AppUtils.clearCompanionNotifications();
                AppUtils.clearCompanionAlerts();
            }
            if (DeviceCapabilities.isSilentModeSupported()) {
                AppNotificationManager.notificationManager.cancel(39);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearPtxNotification(final Context context) {
        try {
            // Cancels the untagged id 10000000 entry and resets ptxMessageCount, so the next
            // immediate PTX counts from 1. The tagged count entry stays. A null context changes
            // nothing, the count included.
            if (context != null) {
                ((NotificationManager)context.getSystemService("notification")).cancel(10000000);
                AppNotificationManager.ptxMessageCount = 0;
                Logger3.debug("AppNotificationMgr", "---- clearPTXNotification ---- Cleared -------");
            }
            else {
                Logger3.debug("AppNotificationMgr", "--- clearPTXNotification --- Context is null ---");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the entry tagged 10000000, the count entry from showPtxNotificationSynced, and
     * resets the facade's PTX count. ptxMessageCount in this class is not reset.
     */
    public static void clearPtxCountNotification(final Context context) {
        try {
            if (context != null) {
                ((NotificationManager)context.getSystemService("notification")).cancel(String.valueOf(10000000), 10000000);
                GroupApiFacade.getInstance().resetPtxCount();
                Logger3.debug("AppNotificationMgr", "---- clearPTXCountNotification ---- Cleared -------");
            }
            else {
                Logger3.debug("AppNotificationMgr", "--- clearPTXCountNotification --- Context is null ---");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With isPtxCountNotification true, only the tagged count entry is removed. Otherwise it
     * cancels the per-message entries through AppUtils, empties the id map, cancels each stored
     * geofence tag, clears the tag list and the count holders, and asks a connected companion to
     * clear its notifications. A null context does nothing.
     */
    public static void clearAllPtxNotifications(final Context context, final boolean isPtxCountNotification) {
        if (context != null) {
            try {
                final NotificationManager notificationMgr = (NotificationManager)context.getSystemService("notification");
                if (isPtxCountNotification) {
                    notificationMgr.cancel(String.valueOf(10000000), 10000000);
                }
                else {
                    AppUtils.cancelPtxNotifications(notificationMgr);
                    AppNotificationManager.idStringMap.clear();
                    // Each stored tag is paired with id 10000001, the id the geofence entries are
                    // posted under.
                    for (String tag : AppNotificationManager.ptxTags) {
                        Logger3.debug("AppNotificationMgr", " clearAllPtxNotifications Msg ID tag : Tag-NAME:(" + tag + ")");
                        notificationMgr.cancel(tag, 10000001);
                    }
                    AppNotificationManager.ptxTags.clear();
                    Logger3.debug("AppNotificationMgr", "CCFGeneralUtilAccessor.getVectorNotificationCountHolders().size before clearing: " + AppUtils.getVectorNotificationCountHolders().size());
                    AppUtils.getVectorNotificationCountHolders().clear();
                    Logger3.debug("AppNotificationMgr", "CCFGeneralUtilAccessor.getVectorNotificationCountHolders().size after clearing: " + AppUtils.getVectorNotificationCountHolders().size());
                    if (DeviceCapabilities.isCompanionSupported() && GroupApiFacade.isCompanionConnected()) {
                        WebAppBridge.InstanceHolder.getInstance().getCompanionClient().clearNotifications(2);
                    }
                }
                Logger3.debug("AppNotificationMgr", "---- clearAllPtxNotifications ---- Cleared -------");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes alert banner 35, and emergency entry 36 only while the facade reports an emergency
     * alert. A connected companion then gets a presence refresh.
     */
    public static void clearCallAlertNotification(final Context context) {
        try {
            if (context != null) {
                final NotificationManager notificationMgr = (NotificationManager)context.getSystemService("notification");
                notificationMgr.cancel(35);
                if (GroupApiFacade.getInstance().hasEmergencyAlert()) {
                    notificationMgr.cancel(36);
                }
                Logger3.debug("AppNotificationMgr", "---- clearCallAlertNotification ---- Cleared -------");
                if (DeviceCapabilities.isCompanionSupported() && GroupApiFacade.isCompanionConnected()) {
                    AppUtils.updateCompanionPresence(null);
                }
            }
            else {
                Logger3.debug("AppNotificationMgr", "--- clearCallAlertNotification --- Context is null ---");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the ongoing call entry posted by showIncomingCallNotification2. A null context or
     * service only logs or skips.
     */
    public static void clearIncomingCallAlertNotification(final Context context) {
        Logger3.debug("AppNotificationMgr", "clearIncomingCallAlertNotification");
        try {
            if (context != null) {
                final NotificationManager notificationMgr = (NotificationManager) context.getSystemService("notification");
                if (notificationMgr != null)
                    notificationMgr.cancel(PttCallService.notificationId);
            }
            else {
                Logger3.debug("AppNotificationMgr", "--- clearIncomingCallAlertNotification --- Context is null ---");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes whatever id the caller passes; the video call entry from
     * showIncomingVideoCallNotification2 uses 50.
     */
    public static void clearIncomingVideoCallAlertNotification(final Context context, int id) {
        Logger3.debug("AppNotificationMgr", "clearIncomingvideoCallAlertNotification");
        try {
            if (context != null) {
                final NotificationManager notificationMgr = (NotificationManager) context.getSystemService("notification");
                if (notificationMgr != null)
                    notificationMgr.cancel(id);
            }
            else {
                Logger3.debug("AppNotificationMgr", "--- clearIncomingVideoCallAlertNotification --- Context is null ---");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the service from the app context rather than the shared field, and any failure is
     * only logged.
     */
    public static void clearNotificationById(int id) {
        try {
            Logger3.debug("AppNotificationMgr", "---ClearNotification()---" + id);
            ((NotificationManager) AppContextHolder.getInstance().getAppContext().getSystemService("notification")).cancel(id);
        } catch (Exception e) {
            Logger3.debug("AppNotificationMgr", "--Exception while ClearNotification()---");
        }
    }

    /**
     * -1 means there is nothing to cancel, matching showTimedNotification's kill-only return. Any
     * other id is cancelled and true is returned, even when no such entry exists.
     */
    public static boolean cancelNotification(int id) {
        if (id != -1) {
            AppNotificationManager.notificationManager.cancel(id);
            return true;
        }
        return false;
    }

    /**
     * Draws a drawable resource into an ARGB_8888 bitmap of its intrinsic size. A drawable with no
     * intrinsic size reports -1, for which createBitmap throws IllegalArgumentException. The
     * presence methods catch that and post nothing.
     */
    public static Bitmap drawableToBitmap(final int imgId) {
        final Drawable drawable = AppContextHolder.getAppContext().getResources().getDrawable(imgId);
        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Posts a geofence event under tag telUri_group and id 10000001, and records the tag for
     * clearAllPtxNotifications. It then vibrates, plays the message tone and pulses the screen as
     * allowed. msg_id must parse as an int, or the catch logs and nothing is shown.
     */
    public static void showGeoFenceNotification(final Context context, final String telUri, final String name, final String group, final String msg_id, final String address, final String msgBody, final String msgClass, final String senderID) {
        Logger3.debug("AppNotificationMgr", "showGeoFenceNotification name: Tag-NAME:(" + name + ") group: " + "Tag-NAME:(" + group + ")" + "telUri: " + telUri + "msg_id: " + msg_id);
        try {
            // Types 3 and 5 and types 2 and 4 are handled the same way below. Any other number
            // leaves the title and text unset.
            final int messageType = Integer.parseInt(msg_id);
            int id_value = (int) System.currentTimeMillis() / 1000;
            Intent notifyintent = new Intent(AppContextHolder.getInstance().getAppContext(), StartupActivity.class);
            putNotificationExtras(notifyintent, "geo_fence_cross_notify_req", senderID);
            PendingIntent pendingIntent = null;
            if (Build.VERSION.SDK_INT >= 31) {
                pendingIntent = PendingIntent.getActivity(AppContextHolder.getInstance().getAppContext(), id_value, notifyintent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(AppContextHolder.getInstance().getAppContext(), id_value, notifyintent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            final NotificationManager nm = (NotificationManager) context.getSystemService("notification");
            // Example: telUri tel:100 and group G1 give tel:100_G1. That tag is cancelled here and
            // posted below, so a new event replaces the old one for that pair.
            nm.cancel(telUri + "_" + group, 10000001);
            Notification.Builder notificationBuilder = new Notification.Builder(context, "HeadsUp");
            if (messageType == 3 || messageType == 5) {
                    notificationBuilder.setContentTitle(msgClass);
                    // Only the user's own events get the inbox style with a body line and an
                    // address line; other events show the body alone.
                    if ( telUri.equals(GroupApiFacade.getInstance().getSelfTelUri())) {
                        notificationBuilder.setContentText(msgBody);
                        notificationBuilder.setStyle(new Notification.InboxStyle().addLine(msgBody).addLine(address));
                    } else {
                        notificationBuilder.setContentText(msgBody);
                    }
            } else if (messageType == 2 || messageType == 4) {
                notificationBuilder.setContentTitle(msgClass);
                if (telUri.equals(GroupApiFacade.getInstance().getSelfTelUri())) {
                    notificationBuilder.setContentText(msgBody);
                    notificationBuilder.setStyle(new Notification.InboxStyle().addLine(msgBody).addLine(address));
                } else {
                    notificationBuilder.setContentText(msgBody);
                }
            }
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setVibrate(new long[0]);
            notificationBuilder.setLights(-16776961, 100, 3000);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setPriority(1);
            Notification notification = null;
            if (DeviceCapabilities.isStubIconEnabled()) {
                try{
                    final Object obj = AppController.getInstance().getStubUtil();
                    if (obj != null) {
                        Logger3.debug("AppNotificationMgr", "------Got StubUtilClass instance calling setSmallIcon for notification type : " + AppUtils.getGeoFenceNotificationType());
                        // This uses a framework builder, so the stub builds through
                        // buildFrameworkNotification instead of the compat variant.
                        notification = AppUtils.buildFrameworkNotification(obj, notificationBuilder, AppUtils.getNotificationTypeName(AppUtils.getGeoFenceNotificationType()));
                    }
                    else {
                        Logger3.debug("AppNotificationMgr", "---StubUtilClass instance = Null---");
                    }
                }
                catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            else{
                notificationBuilder.setSmallIcon(AppNotificationManager.notificationIcon);
                notification = notificationBuilder.build();
            }

            final String notificationTag = telUri + "_" + group;
            nm.notify(notificationTag, 10000001, notification);
            // The tag is added on every post, so a repeated pair appears more than once in
            // ptxTags.
            AppNotificationManager.ptxTags.add(notificationTag);
            if (shouldPlayAlertSound() && !AppUtils.isSelfEmergencyDeclared()) {

                AppContextHolder.getInstance().vibrate(1000);
            }

            // The tone needs no active call and the alert-tone setting, not the message-alert
            // setting that the PTX methods check.
            if (!isActiveCallState()) {
                if (AppContextHolder.getInstance().isAlertToneEnabled() && !AppUtils.isSelfEmergencyDeclared()) {

                    AppContextHolder.getInstance().playTone(PreferenceKeys.getMessageTone());
                }
            }


            acquireWakeLockIfScreenOff(context);
            Logger3.debug("AppNotificationMgr", "showGeoFenceNotification showed");
        }
        catch (Exception e) {
            Logger3.debug("AppNotificationMgr", "Error in showGEOFenceNotification(): " + e.getMessage());
        }
    }

    /**
     * Follows the same display rules as showGeoFenceNotification. The differences: the tap intent
     * uses request code 0 with telUri as the thread id, the tag is not stored in ptxTags, and no
     * priority is set.
     */
    public static void showGeoFenceCrossNotification(final Context context, final String telUri, final String name, final String group, final String msg_id, final String address, final String msgBody, final String msgClass) {
        Logger3.debug("AppNotificationMgr", "showGeoFenceNotification name: Tag-NAME:(" + name + ") group: " + group + "telUri: " + telUri + "msg_id: " + msg_id);
        try {
            final int messageType = Integer.parseInt(msg_id);
            Intent notifyintent = new Intent(AppContextHolder.getInstance().getAppContext(), StartupActivity.class);
            // With request code 0 and FLAG_UPDATE_CURRENT, all cross notifications share one
            // PendingIntent, so tapping an older entry opens with the newest telUri.
            putNotificationExtras(notifyintent, "geo_fence_cross_notify_req", telUri);
            PendingIntent pendingIntent = null;
            if (Build.VERSION.SDK_INT >= 31) {
                pendingIntent = PendingIntent.getActivity(AppContextHolder.getInstance().getAppContext(), 0, notifyintent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(AppContextHolder.getInstance().getAppContext(), 0, notifyintent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            final NotificationManager nm = (NotificationManager) context.getSystemService("notification");
            // This cancels the entry tagged with telUri alone, while the post uses telUri_group. A
            // repeat for the same pair is replaced by the post itself.
            nm.cancel(telUri, 10000001);
            Notification.Builder notificationBuilder = new Notification.Builder(context, "HeadsUp");
            if (messageType == 3 || messageType == 5) {
                notificationBuilder.setContentTitle(msgClass);
                if (telUri.equals(GroupApiFacade.getInstance().getSelfTelUri())) {
                    notificationBuilder.setContentText(msgBody);
                    notificationBuilder.setStyle(new Notification.InboxStyle().addLine(msgBody).addLine(address));
                } else {
                    notificationBuilder.setContentText(msgBody);
                }
            } else if (messageType == 2 || messageType == 4) {
                notificationBuilder.setContentTitle(msgClass);
                if (telUri.equals(GroupApiFacade.getInstance().getSelfTelUri())) {
                    notificationBuilder.setContentText(msgBody);
                    notificationBuilder.setStyle(new Notification.InboxStyle().addLine(msgBody).addLine(address));
                } else {
                    notificationBuilder.setContentText(msgBody);
                }
            }
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setVibrate(new long[0]);
            notificationBuilder.setLights(-16776961, 100, 3000);
            notificationBuilder.setContentIntent(pendingIntent);
            final String notificationTag = telUri + "_" + group;
            Notification notification = null;
            if (DeviceCapabilities.isStubIconEnabled()) {
                try {
                    final Object obj = AppController.getInstance().getStubUtil();
                    if (obj != null) {
                        Logger3.debug("AppNotificationMgr", "------Got StubUtilClass instance calling setSmallIcon for notification type : " + AppUtils.getGeoFenceNotificationType());
                        notification = AppUtils.buildFrameworkNotification(obj, notificationBuilder, AppUtils.getNotificationTypeName(AppUtils.getGeoFenceNotificationType()));
                    }
                    else {
                        Logger3.debug("AppNotificationMgr", "---StubUtilClass instance = Null---");
                    }
                }
                catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            else {
                notificationBuilder.setSmallIcon(AppNotificationManager.notificationIcon);
                notification = notificationBuilder.build();
            }
            nm.notify(notificationTag, 10000001, notification);
            // The tone is played before the vibration here, the reverse of the order in
            // showGeoFenceNotification.
            if (!isActiveCallState() && AppContextHolder.getInstance().isAlertToneEnabled() && !AppUtils.isSelfEmergencyDeclared()) {
                AppContextHolder.getInstance().playTone(PreferenceKeys.getMessageTone());
            }
            if (shouldPlayAlertSound() && !AppUtils.isSelfEmergencyDeclared()) {
                AppContextHolder.getInstance().vibrate(1000);
            }
            acquireWakeLockIfScreenOff(context);
            Logger3.debug("AppNotificationMgr", "showGeoFenceNotification showed");
        }
        catch (Exception e) {
            Logger3.debug("AppNotificationMgr", "Error in showGEOFenceNotification(): " + e.getMessage());
        }
    }

    /**
     * Turns the intent into a MAIN launch with fixed flags and notification type 10. When thread
     * extras are supported it also adds thread_id and type. In kill-only mode it returns with the
     * intent unchanged, so the PendingIntent built from it carries no action or extras.
     */
    public static void putNotificationExtras(Intent notify_intent, String methodName, String senderID) {
        if (DeviceCapabilities.isKillOnlyMode()) {
            return;
        }
        notify_intent.setAction("android.intent.action.MAIN");
        notify_intent.setFlags(335544320);
        if (DeviceCapabilities.isThreadExtrasSupported()) {
            Bundle extras = new Bundle();
            // Putting type 10 through a Bundle sets the same key as the single putExtra in the
            // else branch.
            extras.putInt(PreferenceKeys.getNotificationTypeKey(), 10);
            extras.putString("thread_id", senderID);
            extras.putString("type", methodName);
            notify_intent.putExtras(extras);
        } else {
            notify_intent.putExtra(PreferenceKeys.getNotificationTypeKey(), 10);
        }
    }

    /**
     * Shows the login-expired entry under id 37 and removes it after 25 s through setTimeoutAfter;
     * removeRteNotificationTask also clears id 37. The cues follow force-alert or background
     * state, and silent mode skips the wake lock.
     */
    public static void showTokenExpiredNotification(final Context context) {
        if (DeviceCapabilities.isKillOnlyMode()) {
            return;
        }
        Logger3.debug("AppNotificationMgr", "------refreshTokenExpiredNotification()  ");
        try {
            Notification notification = null;
            AppNotificationManager.notificationManager.cancel(37);
            final String contentText = context.getString(R.string.ptt_login_time_expired);
            final long when = System.currentTimeMillis();
            final Intent notificationIntent = new Intent(context, StartupActivity.class);
            notificationIntent.setAction("android.intent.action.MAIN");
            notificationIntent.setFlags(335544320);
            PendingIntent contentIntent=null;
            if (Build.VERSION.SDK_INT >= 31) {
                contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            final NotificationBuilderCompat.NotificationBuilder builder = new NotificationBuilderCompat.NotificationBuilder(context, "HeadsUp");
            builder.setTimeoutAfter(25000L);
            builder.setAutoCancel(true);
            builder.setContentText(contentText);
            builder.setWhen(System.currentTimeMillis());
            builder.setStyle(new NotificationBuilderCompat.BigTextStyle().bigText(contentText));
            final boolean isInFg = DeviceCapabilities.isForegroundCheckEnabled() && AppStateTracker.getInstance().isInForeground();
            if (GroupApiFacade.isForceAlertMode() || (!isInFg && !GroupApiFacade.isForceAlertMode())) {
                builder.setDefaults(4);
            }
            builder.setSubText("");
            builder.setContentIntent(contentIntent);
            if (DeviceCapabilities.isStubIconEnabled()) {
                try {
                    final Object obj = AppController.getInstance().getStubUtil();
                    if (obj != null) {
                        Logger3.debug("AppNotificationMgr", "------Got StubUtilClass instance calling setSmallIcon for notification type : " + AppUtils.getAbdgNotificationType());
                        notification = AppUtils.buildCompatNotification(obj, builder, AppUtils.getNotificationTypeName(AppUtils.getTokenExpiredNotificationType()));
                    }
                    else {
                        Logger3.debug("AppNotificationMgr", "---StubUtilClass instance = Null---");
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                // The fallback icon is the offline presence drawable, not notificationIcon.
                builder.setSmallIcon(R.drawable.self_presence_offline);
                notification = builder.build();
            }
            AppNotificationManager.notificationManager.notify(37, notification);
            if (DeviceCapabilities.isCompanionSupported() && GroupApiFacade.isCompanionConnected()) {
                AppUtils.updateCompanionPresence(null);
            }
            if (DeviceCapabilities.isSilentModeSupported() && GroupApiFacade.isSilentMode()) {
                return;
            }
            if (GroupApiFacade.isForceAlertMode() || (!isInFg && !GroupApiFacade.isForceAlertMode())) {
                final PowerManager powerManager = (PowerManager)context.getSystemService("power");
                final PowerManager.WakeLock screenLock = powerManager.newWakeLock(268435482, "pttApp:com.zalvidor.waveoncloudMexico.AppNotificationMgr");
                if (!screenLock.isHeld()) {
                    screenLock.acquire(20000L);
                }
            }
        }
        catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Delete intent for one PTX message. It uses the message id as the request code, so each
     * message keeps its own id and tag.
     */
    public static PendingIntent buildPtxPendingIntent(int id, String stringID) {
        Intent itx = new Intent();
        itx.setAction(PreferenceKeys.getPtxNotificationDeleteAction());
        itx.putExtra("ptxid", id);
        itx.putExtra("idstring", stringID);
        if (Build.VERSION.SDK_INT >= 31) {
            // Both delete intents carry the same action. A message with id 0 therefore matches the
            // count intent's request code 0, and FLAG_UPDATE_CURRENT keeps whichever extras were
            // set last.
            return PendingIntent.getBroadcast(AppContextHolder.getInstance().getAppContext(), id, itx, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return PendingIntent.getBroadcast(AppContextHolder.getInstance().getAppContext(), id, itx, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Delete intent for the count notification. It has the same action as buildPtxPendingIntent
     * and uses request code 0.
     */
    public static PendingIntent buildPtxCountPendingIntent(Context context, boolean isSpecialMessage, boolean isPtxCount) {
        Intent intent = new Intent();
        intent.setAction(PreferenceKeys.getPtxNotificationDeleteAction());
        // showPtxNotificationSynced passes true for isSpecialMessage and false for isPtxCount.
        intent.putExtra("isSpecialMsg", isSpecialMessage);
        intent.putExtra("ptx_count_ntfn", isPtxCount);
        if (Build.VERSION.SDK_INT >= 31) {
            return PendingIntent.getBroadcast(AppContextHolder.getInstance().getAppContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return PendingIntent.getBroadcast(AppContextHolder.getInstance().getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Assigned in the static block, because a static final field must be set during class
     * initialization. Running it removes id 37.
     */
    public static final Runnable removeRteNotificationTask;

    /**
     * Schedules a cancel of notificationID after delay ms on the UI thread of the current
     * activity. Nothing is scheduled when there is no current activity. A current activity of
     * another class throws ClassCastException, which is logged.
     */
    public static void removeNotificationAfterDelay(final int notificationID, final long delay) {
        try {
            Logger3.debug("AppNotificationMgr", "Entered removeNotification");
            final StartupActivity tempStartupActivity = (StartupActivity) AppContextHolder.getCurrentActivity();
            if (tempStartupActivity != null) {
                tempStartupActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The no-argument Handler binds to the UI thread's looper, because this
                        // code runs inside runOnUiThread.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int id = notificationID;
                                ((NotificationManager) AppContextHolder.getInstance().getAppContext().getSystemService("notification")).cancel(id);
                            }
                        }, delay);
                    }
                });
            }
        }
        catch (Exception e) {
            Logger3.error("AppNotificationMgr", "Error in removeNotification: " + e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Records the tag for an id; a repeated id replaces its earlier tag, as HashMap.put does.
     */
    public static void putIdString(final Integer id, final String stringID) {idStringMap.put(id, stringID);
    }
}
