package com.fenmezo.platform;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import com.sylenor.enums.EnumForTimers;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.ActivationTimeOutReceiver;
import com.fenmezo.ui.receivers.AlarmReceiver;
import com.fenmezo.ui.util.EnumAppBGState;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class APIAgent {
    public static final Map callTypeMap = new HashMap<>();
    public static boolean busyToneEnabled = false;
    public static boolean enabled = false;
    public static NetworkCapabilities networkCapabilities = null;
    public ExecutorService backgroundExecutor2;
    public BroadcastReceiver batteryChangedReceiver;
    public Timer busyToneTimer;
    public TimerTask busyToneTask;
    public final String baseLabel;
    public final String cLabel;
    public int callState2;
    public final String dLabel;
    public final String endpointUrl;
    public Context context;
    public static Activity currentActivity = null;
    public static boolean enabled2 = false;
    public final BroadcastReceiver alarmReceiver;
    public Timer alarmTimer;
    public Vector eventQueue;
    public IMSNetworkCallback imsNetworkCallback;
    public TimerTask imsTimerTask;
    public TimerTask pendingTimerTask;
    public Network boundNetwork;
    public LollipopNetworkCallback lollipopNetworkCallback;
    public DefaultNetworkCallbackPTX defaultNetworkCallback;
    public EthernetNetworkCallback ethernetNetworkCallback;
    public CBSNetworkCallBack cbsNetworkCallback;
    public SatelliteNetworkCallback satelliteCallback;
    public boolean satelliteMode;
    public ConcurrentHashMap pendingRequests;
    public Map audioFileParams;
    public boolean audioRouted;
    public final BroadcastReceiver wifiStrengthReceiver;
    public double accuracy;
    public SimStateCallback simStateCallback;
    public String lastBearerName;
    public TelephonyManager telephonyManager;
    public double appVersion;
    public final String appVersion2;
    public int cellLac;
    public String currentAudioRoute;

    /**
     * Returns the major and minor version as a float: "7.3.12" gives 7.3f. It gives 0.0f when
     * there are fewer than two parts, when no stored name exists, or when a part is not numeric,
     * because the exception is caught.
     */
    public float getAppVersion2() {
        float appVersionNumber = 0.0f;
        String appVersionName;

        try {
            if (context != null) {
                if(!PoCMacro.pocFlagM) {
                    appVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                }else{
                    // With pocFlagM set, the version comes from encrypted preferences, not the
                    // package manager. A missing key gives null, and so 0.0f.
                    appVersionName = ObscuredSharedPreferences.getEncryptedPreferences(context, "stub.app.shared.pref")
                            .getString("MANIFEST_APP_VERSION_NAME", null);
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "Version name of loaded POC APK is :-" + appVersionName);
                }
                String[] versionNames = appVersionName.split("\\.");
                Logger.logInfo("com.fenmezo.platform.APIAgent", "Version Name before " + appVersionName +" versionNames.length "+ versionNames.length);

                if (versionNames.length >= 2)
                    appVersionNumber = Float.valueOf(versionNames[0] + "." + versionNames[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.logInfo("com.fenmezo.platform.APIAgent", "App Version Number is " + appVersionNumber);
        return appVersionNumber;
    }

    public int abandonAudioFocus(AudioManager am, AudioManager.OnAudioFocusChangeListener Listener) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "-----abandonAudioFocusRequest----");
        AudioFocusRequest.Builder audiofocusBuilder = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);

        try {

            if (Listener != null) {
                audiofocusBuilder.setOnAudioFocusChangeListener(Listener);
            }
            AudioFocusRequest request = audiofocusBuilder.build();
            // The platform matches the focus to abandon by the request's listener, so a new
            // request with the same listener releases focus taken with it. AudioFocusRequest needs
            // API 26 or higher.
            return am.abandonAudioFocusRequest(request);

        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "-----Exception in abandonAudioFocusRequest----" + e.getMessage());
            e.printStackTrace();
            return am.abandonAudioFocusRequest(audiofocusBuilder.build());
        }

    }

    public void setUITimer2(final long timerID,
                            final int duration) {

        Logger.logInfo("com.fenmezo.platform.APIAgent",
                "setUITimer() Entry for timerID:== "+timerID );
        Timer timer = new Timer();
        UITimerTask task = new UITimerTask(
                (int)timerID);
        // The map key stays a boxed Long, so lookups in callTypeMap must use a Long. The task gets
        // the ID narrowed to int. Every call makes a new Timer with its own thread.
        callTypeMap.put(timerID,task);
        // duration is in milliseconds; a negative value makes schedule throw
        // IllegalArgumentException.
        timer.schedule(task, duration);
        if (timerID
                == 1016L) {
            enabled2 = true;
        }
    }

    /**
     * Synchronized on this instance. It does nothing unless the static enabled flag is set.
     */
    public synchronized void resetTone() {
        if (APIAgent.enabled) {
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "Reset tone PTX tone play ");
            resetTonePlay();
            resetAudioRouting3();
        }
    }

    /**
     * Returns the IMEI followed by "-" and a suffix computed for 15 or 14 digit values.
     */
    public String getImei2() {
        String imeiString = getImei();
        try {
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "getMultiValueImei()");
            // A null IMEI is returned as is, and lengths other than 14 and 15 come back without a
            // suffix.
            if (imeiString == null) {
                Logger.logInfo("com.fenmezo.platform.APIAgent",
                        "getMultiValueImei() imei is null");
                return imeiString;
            }
            if (imeiString.length() == 15) {
                return imeiString + "-" + fullImeiSuffix(imeiString);
            }
            if (imeiString.length() == 14) {
                return imeiString + "-" + shortImeiSuffix(imeiString);
            }
            return imeiString;

        } catch (Exception e) {
            // If a suffix helper throws, the plain IMEI is returned.
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "getMultiValueImei() from Exception" + e.getMessage());
            e.printStackTrace();
            return imeiString;
        }

    }

    public int getPendingCount() {
        return callState2;
    }

    /**
     * Sets the Alarm for CDE
     *
     * @param delayInMilliSeconds
     * @param timerID
     * @param Originator
     */
    public final void setCDEAlarm(long delayInMilliSeconds, long timerID,
                             EnumForTimers Originator) {
        try {
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "Entering setCDEAlarm");
            AlarmManager am = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, AlarmReceiver.class);
            // The timer ID is part of the action so each timer gets its own PendingIntent. The
            // request code is always 0 and extras take no part in matching. Timer 42 gives the
            // action "com.fenmezo.ui.action.cde_alarm_receiver42".
            StringBuffer buffer = new StringBuffer(
                    "com.fenmezo.ui.action.cde_alarm_receiver");
            buffer.append(timerID);
            intent.setAction(buffer.toString());
            Bundle extras = new Bundle();
            extras.putLong("timer_id", timerID);
            extras.putInt("PID", android.os.Process.myPid());
            extras.putInt("originator", Originator.ordinal());
            intent.putExtras(extras);
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "setCDEAlarm action: " + buffer.toString()
                            + "AlarmReceiver : " + AlarmReceiver.class.getCanonicalName());

            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this action so the new
            // extras are delivered. FLAG_MUTABLE is given because API 31 and later require a
            // mutability flag.
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);

            am.cancel(sender); // In case there was a previous PendingIntent set
            if (pendingRequests == null) {
                pendingRequests = new ConcurrentHashMap();
            }

            if (pendingRequests.containsKey(timerID)) {
                Logger.logInfo("com.fenmezo.platform.APIAgent",
                        "setCDEAlarm. removing existing entry. timer_id: " + timerID);
                pendingRequests.remove(timerID);
            }

            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "setCDEAlarm. Adding the entry. timer_id:" + timerID);
            // Key and value are both the timer ID; cancelCDEAlarm3 looks the entry up by value.
            pendingRequests.put(timerID, timerID);
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "Entering setAlarmForCDE called setExactAndAllowWhileIdle");
            // Elapsed realtime counts sleep and ignores wall-clock changes. The wakeup type and
            // AllowWhileIdle let the alarm fire in Doze. On API 31 and later this throws
            // SecurityException without the exact-alarm permission. The catch below swallows it
            // after the ID was already put in pendingRequests.
            am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + delayInMilliSeconds,
                    sender);
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "Exiting setCDEAlarm");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelActivationTimeOutAlarm() {
        Logger.logInfo("com.fenmezo.platform.APIAgent",
                "----- cancelAlarmForActivationTimeOut called timeInMillisecond :- ");
        PendingIntent sender;
        // Must match the intent that scheduled the timeout: same receiver, same action and request
        // code 0. Without FLAG_NO_CREATE, getBroadcast creates a PendingIntent when none exists,
        // and cancelling it then has no effect.
        Intent intent = new Intent(context, ActivationTimeOutReceiver.class);
        intent.setAction("activation.timeout.alarm.receive");
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        sender = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_MUTABLE);

        if (am != null) {
            am.cancel(sender);
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "----- cancelAlarmForActivationTimeOut :- ");
        }
    }

    public Map getRingtoneTitles() {
        RingtoneManager ringtoneManager = new RingtoneManager(context);
        ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
        Map ringTones = new HashMap();
        Cursor cursor = ringtoneManager.getCursor();

        while (cursor.moveToNext()) {
            // The key is "id?title=Title" and the value is "title=Title". ID 12 titled "Chime"
            // maps "12?title=Chime" to "title=Chime". Tones with the same title but different IDs
            // stay separate entries.
            ringTones.put(cursor.getString(RingtoneManager.ID_COLUMN_INDEX)
                            + "?title="
                            + cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX),
                    "title=" + cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));

        }
        cursor.close();

        return ringTones;
    }

    public void logMemoryInfo() {

        try {
            Runtime runtime = Runtime.getRuntime();
            // 1048576 is 1024 × 1024 bytes. Integer division truncates: 157286400 used bytes give
            // 150 MB.
            long usedMemInMB = (runtime.totalMemory() - runtime.freeMemory())
                    / 1048576L;
            long maxHeapSizeInMB = runtime.maxMemory() / 1048576L;
            long availHeapSizeInMB = maxHeapSizeInMB - usedMemInMB;

            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "Max available heap memory for the app in MB:"
                            + maxHeapSizeInMB);
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "heap memory used by the app in MB:" + usedMemInMB);
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "available heap memory for the app in MB:"
                            + availHeapSizeInMB);

            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            double availableMegs = 0;
            // The division happens on longs before widening, so the fraction is lost: 1610612736
            // bytes give 1536.0, and a few bytes more give the same.
            availableMegs = mi.availMem / 1048576L;
            // The cast before dividing keeps the fraction: 2 GB available of 4 GB total gives 0.5,
            // logged as 50.0.
            double percentAvail = (double) mi.availMem / (mi.totalMem);
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "Total memory available in the device in MB:"
                            + (double) (mi.totalMem / 1048576L));
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "Memory available in the device in MB:" + availableMegs);
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "Memory available in Percentage" + (percentAvail * 100));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logStackTrace("com.fenmezo.platform.APIAgent", e);
        }

    }


    /**
     * Returns the LAC for GSM and WCDMA, the TAC for LTE and NR, and -1 for any other cell type. A
     * value the modem does not report comes back as CellInfo.UNAVAILABLE (Integer.MAX_VALUE), not
     * -1.
     */
    public final int getCellAreaCode(final CellInfo cellInfo) {
        if (cellInfo instanceof CellInfoGsm) {
            return ((CellInfoGsm) cellInfo).getCellIdentity().getLac();
        } else if (cellInfo instanceof CellInfoLte) {
            return ((CellInfoLte) cellInfo).getCellIdentity().getTac();
        } else if (cellInfo instanceof CellInfoNr) {
            // CellInfoNr.getCellIdentity returns the base CellIdentity type, so the cast is
            // needed.
            return ((CellIdentityNr) (cellInfo.getCellIdentity())).getTac();
        } else if (cellInfo instanceof CellInfoWcdma) {
            return ((CellInfoWcdma) cellInfo).getCellIdentity().getLac();
        } else {
            return -1;
        }
    }


    /**
     * Cancel the CDE alarm
     *
     * @param timerID
     * @param eventType
     */
    public final void cancelCDEAlarm3(long timerID, EnumForTimers eventType) {
        try {
            if (pendingRequests != null) {
                // contains() on a ConcurrentHashMap tests values, not keys. It finds the entry
                // because setCDEAlarm stores each timer ID as both key and value.
                if (pendingRequests.contains(timerID)) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent",
                            "legacyCancelCDEAlarm: Removed timer: " + timerID);
                    pendingRequests.remove(timerID);
                }
            }
            AlarmManager am = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, AlarmReceiver.class);
            StringBuffer actionBuffer = new StringBuffer(
                    "com.fenmezo.ui.action.cde_alarm_receiver");
            actionBuffer.append(timerID);
            intent.setAction(actionBuffer.toString());
            Bundle extras = new Bundle();
            extras.putLong("timer_id", timerID);
            extras.putInt("originator", eventType.ordinal());
            extras.putInt("PID", android.os.Process.myPid());
            intent.putExtras(extras);

            // The intent must match the one built in setCDEAlarm, with the same receiver and
            // action, for cancel to find the alarm; extras take no part in the match.
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);

            am.cancel(sender);
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "Exiting legacyCancelCDEAlarm");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pickNativeTone(String msg_Type) {

        GlobalSettingsAgent.nativeDialogOpen = true;
        POCMisc.getInstance().setAppBgFgStatus(
                EnumAppBGState.APP_STATE_BACKGROUND_NATIVEDIALOG);
        Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt,
                Logger.tagPltSystem, "CALLED SET_SELECTED_TONE Plugin for Native Device tone");
        Logger.logInfo("com.fenmezo.platform.APIAgent",
                "Entering native picker Activity to pick native tone!");

        Uri uri1 = RingtoneManager.getActualDefaultRingtoneUri(context,
                RingtoneManager.TYPE_NOTIFICATION);
        if (msg_Type.equals("IPA_TONE")) {
            String ringtoneselection = SettingsMgr.getInstance()
                    .getSelectedRingPath();
            if (ringtoneselection.contains(";")) {
                String[] ringarr = ringtoneselection.split(";");
                // The third ';'-separated field holds the tone URI, or "NA" for the device default
                // notification tone. A stored value that contains ';' must have at least three
                // fields. A value without ';' keeps the default.
                if (ringarr[2].equals("NA"))
                    uri1 = RingtoneManager.getActualDefaultRingtoneUri(context,
                            RingtoneManager.TYPE_NOTIFICATION);
                else
                    uri1 = Uri.parse(ringarr[2]);

            }

        } else if (msg_Type.equals("Message_Tone")) {
            String ringtoneselection = SettingsMgr.getInstance()
                    .getSelectedRingPathMsg();
            if (ringtoneselection.contains(";")) {
                String[] ringarr = ringtoneselection.split(";");
                if (ringarr[2].equals("NA"))
                    uri1 = RingtoneManager.getActualDefaultRingtoneUri(context,
                            RingtoneManager.TYPE_NOTIFICATION);
                else
                    uri1 = Uri.parse(ringarr[2]);
            }
        }

        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        // Restrict the picker to notification tones
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                RingtoneManager.TYPE_NOTIFICATION);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        Ringtone temp = RingtoneManager.getRingtone(context, uri1);
        intent.putExtra(String.valueOf(temp), true);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                (uri1 == null) ? null : uri1);

        if (msg_Type.equals("IPA_TONE")) {
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "Native tone for IPA!");
            // Request codes 99, 100 and 98 tell IPA, message and geofence results apart in
            // onActivityResult. currentActivity must be set before this runs.
            currentActivity.startActivityForResult(intent, 99);
        } else if (msg_Type.equals("Message_Tone")) {
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "Native tone for Message!");
            currentActivity.startActivityForResult(intent, 100);
        } else if (msg_Type.equals("Message_Tone_Geofence")) {
            Logger.logInfo("com.fenmezo.platform.APIAgent",
                    "Native tone for Geofence!");
            currentActivity.startActivityForResult(intent, 98);
        }

        Logger.logInfo("com.fenmezo.platform.APIAgent",
                "Native tone picker open to choose ringtone!");
    }


    /*
     * Schedules the busy tone timer task after a PTT call ends.
     */
    public final void setBusyToneTimerOnPTTCallEnd(int busyTimer) {

        Logger.logInfo("com.fenmezo.platform.APIAgent",
                "setBusyToneTimerOnPTTCallEnd()..." + busyTimer);
        busyToneTimer = new Timer();
        busyToneTask = new BusyToneTimerTask();
        // busyTimer is a delay in milliseconds; a negative value makes schedule throw
        // IllegalArgumentException.
        busyToneTimer.schedule(busyToneTask, busyTimer);
    }

    public final void cancelToneTimers() {
        if (alarmTimer != null) {
            // Timer.cancel discards all of its tasks and ends its thread. A cancelled Timer cannot
            // be scheduled again, so the field is cleared.
            alarmTimer.cancel();
            alarmTimer = null;
        }

        if (imsTimerTask != null) {
            // TimerTask.cancel stops only this task; the Timer it was scheduled on keeps running.
            imsTimerTask.cancel();
            imsTimerTask = null;
        }
    }

    public final void setMusicVolumeToMax() {

        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        Logger.logInfo("com.fenmezo.platform.APIAgent",
                "-------------- Music Volume is ------"
                        + audioManager.getStreamVolume(3)
                        + "---Natative Max is --" + audioManager
                        .getStreamMaxVolume(3));

        // Flag 0 changes the volume without on-screen UI or a feedback sound. The logs read stream
        // 3, which is the value of STREAM_MUSIC.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        Logger.logInfo("com.fenmezo.platform.APIAgent",
                "--------------Now the Music volume is-----"
                        + audioManager.getStreamVolume(3));
    }

    /*
     * Unregisters the network callbacks that keep the preferred network up and
     * unbinds the process from its network.
     */
    public void unregisterHighPriorityNetwork() {


        try {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------unRegisterForKeeingMobileHighPriorUp --" + GlobalSettingsAgent.mobileHighPriorityRegistered);
            if (PoCMacro.pocFlaga && !DeviceSpecificConfiguration.isOneTouch4033Device()) {

                if (GlobalSettingsAgent.mobileHighPriorityRegistered) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                    // When none of CBS, IMS or a dual-network setup with mode 1 is in use, only
                    // the ethernet callback, or the lollipop and satellite callbacks, are removed.
                    // Otherwise the CBS, satellite, IMS and default callbacks are removed.
                    if (!(GlobalSettingsAgent.getInstance().useCbsNetwork) && !GlobalSettingsAgent.getInstance().useImsNetwork && !(POCMisc.getInstance().isDualNetworkSupported() && GlobalSettingsAgent.getInstance().dualNetworkEnabled && (GlobalSettingsAgent.getInstance().primaryNetworkMode == 1 || GlobalSettingsAgent.getInstance().secondaryNetworkMode == 1))) {

                        if (DeviceSpecificConfiguration.isEthernetSupported()) {
                            if (ethernetNetworkCallback != null) {
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------unRegisterForKeeingMobileHighPriorUp ethernetNetworkCallback");
                                connectivityManager.unregisterNetworkCallback(ethernetNetworkCallback);
                                // Each callback field is cleared after unregistering, so a second
                                // call skips it.
                                ethernetNetworkCallback = null;
                                APIAgent.getOrCreateInstance().setCurrentNetwork(null);
                            }
                        } else {
                            if (lollipopNetworkCallback != null) {
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------unRegisterForKeeingMobileHighPriorUp lollipopNetworkCallback");
                                connectivityManager.unregisterNetworkCallback(lollipopNetworkCallback);
                                lollipopNetworkCallback = null;
                                APIAgent.getOrCreateInstance().setCurrentNetwork(null);

                            }
                            if (satelliteCallback != null) {
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------unRegisterForKeeingMobileHighPriorUp satelliteNetworkCallback");
                                connectivityManager.unregisterNetworkCallback(satelliteCallback);
                                satelliteCallback = null;
                                APIAgent.getOrCreateInstance().setCurrentNetwork(null);
                                updateSatelliteMode2(false);
                            }
                        }
                    } else {
                        if (cbsNetworkCallback != null) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------unRegisterForKeeingMobileHighPriorUp cbsNetworkCallback");
                            connectivityManager.unregisterNetworkCallback(cbsNetworkCallback);
                            cbsNetworkCallback = null;
                        }
                        if (satelliteCallback != null) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------unRegisterForKeeingMobileHighPriorUp satelliteNetworkCallback");
                            connectivityManager.unregisterNetworkCallback(satelliteCallback);
                            satelliteCallback = null;
                            APIAgent.getOrCreateInstance().setCurrentNetwork(null);
                            updateSatelliteMode2(false);
                        }
                        if (imsNetworkCallback != null) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------unRegisterForKeeingMobileHighPriorUp imsNetworkCallback");
                            connectivityManager.unregisterNetworkCallback(imsNetworkCallback);
                            imsNetworkCallback = null;
                        }
                        setPreferredNetwork(null);

                        if (defaultNetworkCallback != null) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------unRegisterForKeeingMobileHighPriorUp defNwkCallbackPtx");
                            connectivityManager.unregisterNetworkCallback(defaultNetworkCallback);
                            defaultNetworkCallback = null;
                            POCMisc.getInstance().setDefaultNetwork(null);
                        }

                    }
                    // bindProcessToNetwork(null) runs inside the log message, so it runs every
                    // time this line runs; dropping the log line would leave the process bound to
                    // the old network. Passing null clears the binding, so new sockets follow the
                    // system default network.
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------unRegisterForKeeingMobileHighPriorUp setProcessDefaultNetwork Android M api used --" + connectivityManager.bindProcessToNetwork(null));
                    // The flag is cleared only after every unregister and the unbind have run. If
                    // one throws, for example unregisterNetworkCallback with a callback that is
                    // not registered, the flag stays true and a later call tries again.
                    GlobalSettingsAgent.mobileHighPriorityRegistered = false;
                }
            } else {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "--------ForceData feature not supported --------");
                if (DeviceSpecificConfiguration.isEthernetSupported() && GlobalSettingsAgent.mobileHighPriorityRegistered) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (ethernetNetworkCallback != null) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------unRegisterForKeeingMobileHighPriorUp ethernetNetworkCallback");
                        connectivityManager.unregisterNetworkCallback(ethernetNetworkCallback);
                        ethernetNetworkCallback = null;
                        APIAgent.getOrCreateInstance().setCurrentNetwork(null);
                    }
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------unRegisterForKeeingMobileHighPriorUp ");
                    // As above, the unbind is done inside the log message and runs whenever this
                    // line runs.
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "--------------unRegisterForKeeingMobileHighPriorUp setProcessDefaultNetwork Android M api used --" + connectivityManager.bindProcessToNetwork(null));
                    GlobalSettingsAgent.mobileHighPriorityRegistered = false;
                }

            }
        } catch (Exception e) {
            Logger.logStackTrace("com.fenmezo.platform.APIAgent", e);
        }


    }

    /**************************************************************************
     * Method: Sends the text message unless a ready SIM is required and the SIM
     * is not ready.
     **************************************************************************/
    public void startTimerIfSimReady(long timerIID, String key, String message) {


        // The SIM state is checked only when isSimRequiredForSms says so, and telephonyManager
        // must be set in that case. Otherwise the message is sent whatever the SIM state.
        if ((GlobalSettingsAgent.getInstance().isSimRequiredForSms(context))
                && !(telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY)) {
            return;
        }
        sendTextMsgViaIntent(timerIID, key, message);

    }

    /**************************************************************************
     * Method: setDeviceEmergencyMode
     * <p/>
     * Broadcasts the app SOS action when the emergency mode is on, and the SOS
     * cancel action when it is off.
     **************************************************************************/
    public void setDeviceEmergencyMode(boolean currentAction) {
        try {
            if (context != null) {
                Intent intent = new Intent();
                intent.putExtra("isSelfChange", true);
                if (currentAction) {
                    if (android.os.Build.MODEL.contains("LEX")) {
                        intent.setAction("com.zalvidor.intent.action.ACTION_EMERGENCY_ALERT");
                    }
                    intent.setAction("com.fenmezo.intent.action.APP_SOS");
                } else {
                    if (android.os.Build.MODEL.contains("LEX")) {
                        intent.setAction("com.zalvidor.intent.action.ACTION_EMERGENCY_CLEAR");
                    }
                    intent.setAction("com.fenmezo.intent.action.APP_SOS_CANCEL");
                }
                context.sendBroadcast(intent);
                Logger.logInfo("com.fenmezo.platform.APIAgent", "--------setDeviceEmergencyMode called with emergencyMode-----" + currentAction);
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "------Exception while setDeviceEmergencyMode-----" + e.getMessage());
        }
    }


    public void handleTimerId(long timerID) {
        // Map the UI timer to its tone event and alarm type
        int alarmType = 3;
        long alarmEventId;
        if (timerID == 56L) {
            alarmEventId = 679922L;
        } else if (timerID == 55L) {
            alarmEventId = 679923L;
        } else if (timerID == 64L) {
            alarmEventId = 679924L;
        } else if (timerID == 57L) {
            alarmEventId = 679925L;
        } else if (timerID == 41L) {
            alarmEventId = 679927L;
            alarmType = 4;
        } else {
            // -1 marks a timer with no tone; nothing is cancelled or set for it.
            alarmEventId = -1L;
        }
        try {
            if (alarmEventId != -1) {
                // Cancelling first leaves each tone event with at most one pending alarm.
                cancelToneTimer3(alarmEventId);
                // Forced playback overrides suppression only for timers 57 and 55. The other
                // timers play only when tone alarms are not suppressed.
                if ((GlobalSettingsAgent.isTonePlaybackForced() && ((timerID == 57L) ||
                        (timerID == 55L)))
                        || (!POCMisc.getInstance().isToneAlarmSuppressed())) {
                    setToneAlarm3(alarmEventId, alarmType);
                }
                // The group-call tone for timer 41 is also set when repeat is on and no call is
                // active, whether or not tone alarms are suppressed.
                if ((PoCMacro.groupCallToneRepeat && (timerID == 41L)) && (GlobalSettingsAgent.groupCallToneEnabled) && !(UIEventStateMachine.getInstance().isCallActive())) {
                    setToneAlarm3(alarmEventId, alarmType);
                }
            }
        } catch (Exception e) {
            Logger.logIfN1Enabled("com.fenmezo.platform.APIAgent", "Error!", e);
        }
    }


}
