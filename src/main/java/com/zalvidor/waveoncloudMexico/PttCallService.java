/*
 * Foreground service that shows an incoming PTT call as a full-screen, high-priority notification.
 * onStartCommand extracts a launch flag and payload text from the intent and hands them to
 * showPttCallNotification. That method builds a pending intent to StartupActivity, ensures a
 * silent high-importance channel exists and calls startForeground. The channel index is kept in
 * obscured shared preferences so that a channel whose importance was lowered can be replaced.
 * onDestroy informs the lifecycle delegator and removes the notification.
 */
package com.zalvidor.waveoncloudMexico;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Pair;

import androidx.core.app.NotificationCompat;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.CCFSettingsAPIDelegator;
import com.sylenor.apis.ccfLogger;

public class PttCallService extends Service {
    public static String logTag = "PttCallService";
    /**
     * A single fixed id, so every call replaces the same foreground notification instead of adding
     * another.
     */
    public static int notificationId = 100;

    @Override
    public void onCreate() {
        ccfLogger.log(logTag, "onCreate: " + this);
        super.onCreate();
    }

    /**
     * Any exception, including a missing StartupActivity class, is logged and swallowed;
     * startForeground is then not reached for that call.
     */
    public void showPttCallNotification(int launch, String payload) {
        try {
            ccfLogger.log(logTag, "showPttCallNotification start launch: " + launch);

            Context context = CCFPlatformApiDelegator.getDroidContext();

            // The activity class is resolved by name from the running package, so the intent
            // targets that package's StartupActivity.
            Class<?> activityClass = Class.forName(getApplicationContext().getPackageName() + ".StartupActivity");
            Intent intentApp = new Intent(context, activityClass);
            intentApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intentApp.putExtra(CCFConstantsAccessor.getFlagActivityKey(), launch);

            // Exactly one of two extras is set: app_fg_state when drawing overlays is not allowed
            // but is required, app_bg_state otherwise.
            if (!Settings.canDrawOverlays(PocApplication.appContext) && CCFGeneralUtilAccessor.isOverlayPermissionRequired())
                intentApp.putExtra("app_fg_state", "bg_to_fg1");
            else intentApp.putExtra("app_bg_state", "bg_to_fg");
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and overwrites its
            // extras on each call.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intentApp, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

            Context context1 = CCFPlatformApiDelegator.getDroidContext();
            SharedPreferences preferences = CCFGeneralUtilAccessor.getObscuredPreferences(context1, (context1.getPackageName() + "_preferences_new"));
            // Defaults to 0 when no index was saved, so the first channel id is
            // pttincoming_calls0.
            int chIndex = preferences.getInt("ptt_calls_notification_channel", 0);
            ccfLogger.log(logTag, "chIndex: " + chIndex);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel oldChan = notificationManager.getNotificationChannel("pttincoming_calls" + chIndex);
            ccfLogger.log(logTag, "oldChan: " + oldChan);
            boolean createChan = false;
            // A channel whose importance was lowered is replaced by a new one with a higher index
            if (oldChan != null) {
                // Importance below 4 (IMPORTANCE_HIGH) means the channel was lowered. For example,
                // index 0 at importance 3 deletes pttincoming_calls0, saves 1 and creates
                // pttincoming_calls1 at high importance. A channel still at high importance is
                // reused as it is.
                if (oldChan.getImportance() < 4) {
                    notificationManager.deleteNotificationChannel("pttincoming_calls" + chIndex);
                    chIndex++;
                    preferences.edit().putInt("ptt_calls_notification_channel", chIndex).apply();
                    createChan = true;
                    ccfLogger.log(logTag, "oldChan chanIndex increased to : " + chIndex);
                }
            } else createChan = true;
            ccfLogger.log(logTag, "NotificationChannel create : " + createChan);
            if (createChan) {
                String channelId = "pttincoming_calls" + chIndex;
                String channelName = "PttIncoming";
                // The channel is created with no sound, vibration or lights.
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setDescription("no sound");
                notificationChannel.setSound(null, null);
                notificationChannel.enableVibration(false);
                notificationChannel.enableLights(false);
                notificationManager.createNotificationChannel(notificationChannel);
                ccfLogger.log(logTag, "Created Channel: " + notificationChannel);

            }
            Context context2 = CCFPlatformApiDelegator.getDroidContext();
            // Recomputed after the possible increment, so the notification uses the current
            // channel.
            String channelId = "pttincoming_calls" + chIndex;

            NotificationCompat.Builder notification = new NotificationCompat.Builder(context2, channelId);

            notification.setContentTitle(CCFGlobalSettingsAPIDelegator.getInstance().getAppTitle(CCFPlatformApiDelegator.getDroidContext()));


            notification.setContentText(payload);
            notification.setSmallIcon(R.drawable.presence_sb_pending);

            // 2 is the maximum NotificationCompat priority, which applies on releases that have no
            // channels.
            notification.setPriority(2);
            notification.setCategory(Notification.CATEGORY_CALL);
            // The full-screen intent opens StartupActivity through the pending intent built above.
            notification.setFullScreenIntent(pendingIntent, true);


            Notification notification1;

            notification1 = notification.build();
            startForeground(notificationId, notification1);
        } catch (Exception e) {
            ccfLogger.log(logTag, "showPttCallNotification Exception: " + e.getMessage());
            e.printStackTrace();

        }
        ccfLogger.log(logTag, "showPttCallNotification end");
    }

    @Override
    public void onDestroy() {
        ccfLogger.log(logTag, "onDestroy: " + this);
        // The delegator is told before the service is torn down; stopForeground(true) then also
        // removes the notification.
        CCFActivityLifeCycleAPIDelegator.getInstance().onPttCallServiceDestroyed();
        super.onDestroy();
        stopForeground(true);

    }

    @Override
    public IBinder onBind(Intent intent) {
        ccfLogger.log(logTag, "onBind");
        // Returning null refuses binding; the service is driven by start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int i, int j) {
        ccfLogger.log(logTag, "onStartCommand" + " flags: " + i + "startId: " + j);
        ccfLogger.log(logTag, "pttCallService: " + this);
        // The accessor turns the intent into a launch flag and a payload. If the pair or its flag
        // is null, unboxing throws before any notification is shown.
        Pair<Integer, String> launchAndPayload = CCFGeneralUtilAccessor.getCallNotificationData(intent);
        int launch = launchAndPayload.first;
        String payload = launchAndPayload.second;
        showPttCallNotification(launch, payload);
        return super.onStartCommand(intent, i, j);
    }

}
