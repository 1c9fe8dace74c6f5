/*
 * Turns location-reporting configuration pushed from the CDE engine into active settings, and
 * reports location triggers back to the engine as generic API JSON calls through
 * IPocEngineManager. setLocationConfigInfo builds activeConfigInfo and the static periodicity,
 * GPS-timeout, distance and battery values, then calls validateTrigger. validateTrigger gates each
 * trigger and hands it to processTriggers, which registers a location plugin, restarts the
 * periodic cycle, or queues the trigger in the shared pendingTriggers vector. Queued triggers are
 * released either when a GPS timeout expires (resetGPSTimer) or through the background handler
 * thread (triggersToCDE, triggerToCDE). Every timer runs either on java.util.Timer or on CDE
 * alarms, chosen by PoCMacro.useDozeTimers, and each start has a cancel that uses the same alarm
 * id. Geofence entries and per-instance fallback timers (accLocTimersContextMap) are also managed
 * here.
 */
package com.fenmezo.platform;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.sylenor.enums.EnumForTimers;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_FENCE_MODE_E;
import com.kn.jni.KN_FENCE_OPERATION_E;
import com.kn.jni.KN_Fence_ConfigInfo;
import com.kn.jni.KN_Fence_ConfigInfo_Array;
import com.kn.jni.KN_GENERIC_API_ID;
import com.kn.jni.KN_LOCATION_CONFIG_SCOPE;
import com.kn.jni.KN_LOCATION_METADATA_IDS;
import com.kn.jni.KN_LOCATION_TRIGGER_IDS;
import com.kn.jni.KN_Location_ConfigInfo;
import com.kn.jni.KN_Location_ConfigParams;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.geofence.GeoFenceManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import com.test.doze.AppAlarmMgr;
import com.test.doze.DozeJavaTimer;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reached only through LocationReportingHelper.instance, because the constructor is private. Many
 * fields are static and public, so the config values and plugins are shared with any code that
 * touches them, not just with this single instance.
 */
public class LocationReporting {

    private static final String TAG = "com.fenmezo.platform.LocationReporting";
    /**
     * Assigned in the constructor from DroidApiManager.getAppContext(), so it is set once the
     * singleton has been created.
     */
    public static Context appContext;
    /**
     * Created lazily by registerForLocationReporting. deRegisterForLocationReporting only stops
     * its updates and keeps the object, while resetConfiguration both stops it and sets it to
     * null, so the next registration builds a fresh plugin.
     */
    public static LocationPlugin locationReportingPlugin;
    /**
     * Created with INSTANCE_SLC by registerForTravelledDistance. It is never set back to null in
     * this class, so after removeLocationUpdates the same object is reused by later registrations
     * and by getLocationData.
     */
    public static LocationPlugin travelledDistancePlugin;
    /**
     * Used from caller threads, Timer threads and the handler thread. Vector locks single calls
     * only; resetGPSTimer holds its lock for the whole pass.
     */
    public static Vector pendingTriggers = new Vector();
    /**
     * Periodic report interval in seconds; getPeriodicAlarmTime splits it into the alarm wait and
     * the GPS wait. The value comes from either the emergency or the non-emergency config,
     * depending on call state.
     */
    public static long periodicityValue = 0L;
    /**
     * GPS fix wait in seconds. It is copied from the active config, and registerForInitialPeriodic
     * writes 60 into it when it is 0.
     */
    public static long gpsTimeoutValue = 0L;
    /**
     * Distance handed to requestSLCBasedLocation. registerForTravelledDistance requests nothing
     * while this is 0 or negative.
     */
    public static long travelledDistanceValue = 0L;
    /**
     * Last result of getPeriodicAlarmTime, in seconds; startPeriodicAlarm multiplies it by 1000
     * before scheduling.
     */
    public static long periodicAlarmTime = 0L;
    /**
     * Battery percentage threshold; processTriggers sends BATTERY_LOW when getBatteryLevel2() is
     * at or below it.
     */
    public static long batteryLevelValue = 0L;
    /**
     * Null means no usable config. validateTrigger and onEmergencyStateChange then do nothing, and
     * the UPDATE/DELETE scopes of setLocationConfigInfo return early.
     */
    public static LocationConfigInfo activeConfigInfo = null;
    /**
     * Set to true by processTriggers after BATTERY_LOW is reported, so the trigger goes out at
     * most once. This class never clears it.
     */
    public static boolean bIsBatteryLevelTriggerSent = false;
    /**
     * Used by registerForInitialPeriodic. getLocationInfo reads it once while
     * mIsInitialPeriodicPending is set and then drops it to null.
     */
    public static LocationPlugin locationReportingInitialPeriodicPlugin = null;
    /**
     * Bound to pltTriggersHandlerThread's looper in createTriggerHandler; messages posted here run
     * one at a time on that background thread.
     */
    public Handler pltTriggersMsgHandler;
    public HandlerThread pltTriggersHandlerThread = null;
    /**
     * GPS wait in seconds computed by getPeriodicAlarmTime. Zero makes onPeriodicTimerExpiry
     * report at once instead of first waiting for a fix.
     */
    public long gpsTimeoutAlarmValue = 0L;
    /**
     * True from the moment resetGPSTimer arms a GPS timeout until stopGPSTimeoutTimer clears it.
     * It selects which half of resetGPSTimer runs, and registerForLocationReporting skips
     * resetGPSTimer while it is true.
     */
    public boolean gpsTimerRunning = false;
    /**
     * Plugin of instance INSTANCE_APIAGENT used for periodic fixes. getLocationInfo reads it, and
     * a periodic update in setLocationConfigInfo or resetConfiguration nulls it.
     */
    public LocationPlugin locationReportingPeriodicPlugin = null;
    /**
     * This Timer/TimerTask pair and the two pairs below are used only when PoCMacro.useDozeTimers
     * is false. In doze mode the alarms with ids 679917L, 679918L and 679919L take their places.
     */
    public Timer periodicTimer = null;
    public TimerTask periodicTimerTask = null;
    public Timer gpsTimeoutTimer = null;
    public TimerTask gpsTimeoutTimerTask = null;
    public Timer periodicGPSTimeoutTimer = null;
    public TimerTask periodicGPSTimeoutTimerTask = null;
    /**
     * Created on the first startODLUpdates and kept afterwards; getODLInfo returns an empty string
     * until then.
     */
    public LocationPlugin odlPlugin = null;
    /**
     * This field and the next are only released and nulled here, by cancelMidCallLocationUpdates
     * and cancelMidVideoCallLocationUpdates.
     */
    public LocationPlugin midCallLocationPlugin = null;
    public LocationPlugin midVideoCallLocationPlugin = null;

    // Set while the initial login trigger is still to be sent
    public boolean mIsInitialLoginTriggerNotSent = false;

    // Flag for checking if initial periodic is pending
    public boolean mIsInitialPeriodicPending = false;

    // Map to track active timers for each "AccLocTimers" instance type
    public final Map<LocationPlugin.enumLocationInstance, AccLocTimersContext> accLocTimersContextMap =
            new ConcurrentHashMap<>();

    // Fixed timeout in milliseconds (10 seconds)
    public final long fixedTimeoutMs;

    /**
     * Immutable record of one fallback timer. startAccLocTimer replaces the map entry with a new
     * context to bump the iteration, and keeps the same Timer when the provider and plugin are
     * unchanged.
     */
    public static class AccLocTimersContext {
        public final Timer timer;
        public final String provider;
        public final LocationPlugin plugin;
        /**
         * Count of startAccLocTimer calls accepted for the instance; a fifth context is never
         * built, because calls stop once this reaches 3.
         */
        public final int iteration;

        public AccLocTimersContext(Timer timer, String provider, LocationPlugin plugin, int iteration) {
            this.timer = timer;
            this.provider = provider;
            this.plugin = plugin;
            this.iteration = iteration;
        }
    }


    /**
     * Holder for the singleton. The JVM creates instance when LocationReportingHelper is first
     * initialised, which happens on first access and is thread-safe by the class-initialisation
     * rules.
     */
    public static class LocationReportingHelper {
        public static final LocationReporting instance = new LocationReporting();

        public static LocationReporting getInstance() {
            return instance;
        }
    }


    /**
     * Starts the HandlerThread before createTriggerHandler, because HandlerThread.getLooper
     * returns null for a thread that has not been started, which would leave the handler without a
     * looper.
     */
    private LocationReporting() {
        fixedTimeoutMs = 10000L;
        appContext = DroidApiManager.getAppContext();
        pltTriggersHandlerThread = new HandlerThread("trigger_events_thread",
                Process.THREAD_PRIORITY_BACKGROUND);
        pltTriggersHandlerThread.start();
        createTriggerHandler();

    }

    /**
     * Reads the platform's low-battery warning level by reflection. The internal R class field
     * holds a resource id, and that id is then resolved through the app's Resources. The three
     * listed reflection exceptions leave the default of 10.
     */
    public static int getDefaultBatteryLevel() {
        int batteryLevel = 10; // Default value
        try {
            // Get the "config_lowBatteryWarningLevel" value from android internal R
            Class<?> c = Class.forName("com.android.internal.R$integer");
            Field f = c.getDeclaredField("config_lowBatteryWarningLevel");
            // The field lives in an internal class, so access checks are turned off before getInt.
            f.setAccessible(true);


            // getInt(null) reads a static field, which yields the resource id; getInteger then
            // turns that id into the configured percentage.
            batteryLevel = DroidApiManager.getAppContext().getResources()
                                     .getInteger(f.getInt(null));

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exiting getDefaultBatteryLevel---" + batteryLevel);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exception in getDefaultBatteryLevel---");
        }
        return batteryLevel;
    }

    /**
     * Builds the capability string sent to the engine, with fields separated by ';'. The string is
     * null when building it throws.
     */
    public static String getSupportedLocationData() {
        String supportedLocData = null;
        try {
            // Each supported trigger sets the bit at its swig value. For example, ids with swig
            // values 0 and 2 alone would give 1 | 4 = 5. A long is used so that positions above 31
            // still fit.
            long supportedTriggers =
                    (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_PERIODIC_REPORT.swigValue()) | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_INITIAL_LOGIN.swigValue()) | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_TRAVELLED_DISTANCE.swigValue()) | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_NON_EMERG_GROUP_CALL.swigValue()) | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_NON_EMERG_PRIVATE_CALL.swigValue()) | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_ACTIVATED.swigValue()) | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_CLEARED.swigValue()) | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_GROUP_CALL.swigValue()) | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_PRIVATE_CALL.swigValue()) | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_OPERATIONAL_STATUS_MESSAGE_CHANGE.swigValue()) | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_BATTERY_LOW.swigValue()) | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_FENCE_ENTRY.swigValue()) | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_FENCE_EXIT.swigValue());

            // Metadata ids use the same bit-per-swig-value scheme as the trigger mask above.
            long supportedMetaData =
                    (1L << KN_LOCATION_METADATA_IDS.KN_LOC_METADATA_ALTITUDE.swigValue()) | (1L << KN_LOCATION_METADATA_IDS.KN_LOC_METADATA_ACCURACY.swigValue()) | (1L << KN_LOCATION_METADATA_IDS.KN_LOC_METADATA_GPS_TIMESTAMP.swigValue()) | (1L << KN_LOCATION_METADATA_IDS.KN_LOC_METDATA_BATTERY_PERCENTAGE.swigValue()) | (1L << KN_LOCATION_METADATA_IDS.KN_LOC_METDATA_VERTICAL_ACCURACY.swigValue()) | (1L << KN_LOCATION_METADATA_IDS.KN_LOC_METDATA_LOC_DIST_FRM_LAST_LOC.swigValue()) | (1L << KN_LOCATION_METADATA_IDS.KN_LOC_METDATA_HOR_DIRECTION.swigValue()) | (1L << KN_LOCATION_METADATA_IDS.KN_LOC_METDATA_HOR_VELOCITY.swigValue()) | (1L << KN_LOCATION_METADATA_IDS.KN_LOC_METADATA_LATITUDE.swigValue()) | (1L << KN_LOCATION_METADATA_IDS.KN_LOC_METADATA_LONGITUDE.swigValue());

            // The delta-distance/velocity bit is ORed in as a separate step on top of the metadata
            // mask.
            supportedMetaData = supportedMetaData | (1L << KN_LOCATION_METADATA_IDS.KN_LOC_METDATA_DELTA_DIST_VELOCITY.swigValue());

            int bpo = getDefaultBatteryLevel();
            // Order is trigger mask, metadata mask, battery threshold, then three fixed literals.
            // For example, with masks 5 and 9 and a battery level of 15, the result is
            // "5;9;15;10;5;100".
            supportedLocData = Long.toString(supportedTriggers) + ";" + Long.toString(supportedMetaData) + ";" + bpo + ";" + "10" + ";" + "5" + ";" + "100";
        } catch (Exception ex) {
            ex.getMessage();
            supportedLocData = null;
        }
        com.fenmezo.ui.util.Logger.logInfo(TAG, "Supported Location Data :" + supportedLocData);
        return supportedLocData;
    }

    /**
     * Both cases run on the single background looper, so triggerToCDE and triggersToCDE never
     * overlap each other. They can still overlap with callers that touch pendingTriggers from
     * other threads.
     */
    public final void createTriggerHandler() {
        Looper looper = pltTriggersHandlerThread.getLooper();
        pltTriggersMsgHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                com.fenmezo.ui.util.Logger.logInfo(TAG,
                        " --- mPltTriggersHandler --- msg.what :-" + msg.what);
                // 1: release all pending triggers, 2: report a single trigger
                switch (msg.what) {
                    case 1: {
                        triggersToCDE();
                        break;
                    }
                    case 2: {

                        // msg.obj is the same TriggerInfo that processTriggerToCDE put into
                        // pendingTriggers, so triggerToCDE can find it by id and time.
                        TriggerInfo triggerInfo = (TriggerInfo) msg.obj;

                        triggerToCDE(triggerInfo);
                        break;
                    }
                    // Any other what value falls through to the base Handler, which does nothing
                    // with it.
                    default:
                        super.handleMessage(msg);
                }
            }
        };
    }

    /**
     * Without a handler the message is dropped and only logging happens. Any exception from
     * sendMessage is logged and swallowed.
     */
    public void sendTriggerMsg(Message msg) {
        try {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Entering sendTriggerMsg()---");
            if (pltTriggersMsgHandler != null) pltTriggersMsgHandler.sendMessage(msg);

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exiting sendTriggerMsg()---");

        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exception while sendTriggerMsg()---" + ex.getMessage());
        }
    }

    /**
     * While GlobalSettingsAgent reports a location reset, the trigger is dropped rather than
     * delayed. getLocationInfo sets that flag for the time it spends reading a fix.
     */
    public void processTriggerToCDE(KN_LOCATION_TRIGGER_IDS triggerId) {
        try {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Entering ProcessTriggerToCDE()---" + triggerId);

            // Skip the trigger while a location reset is in progress.
            if (GlobalSettingsAgent.getInstance().isLocationResetInProgress()) {
                com.fenmezo.ui.util.Logger.logInfo(TAG,
                        "ProcessTriggerToCDE()==> Not Triggering since Location reset in-progress. Reset flag is: " + GlobalSettingsAgent.getInstance().isLocationResetInProgress());
            } else {
                com.fenmezo.ui.util.Logger.logInfo(TAG,
                        "ProcessTriggerToCDE()==>Triggering since Location reset done. Reset flag is: " + GlobalSettingsAgent.getInstance().isLocationResetInProgress());

                // The trigger gets a fresh timestamp, and triggerToCDE later matches it by that
                // time and id. Two calls for the same id stay distinct unless they fall in the
                // same millisecond.
                TriggerInfo triggerInfo = new TriggerInfo();
                triggerInfo.setTriggerTime(System.currentTimeMillis());
                triggerInfo.setTriggerId(triggerId);
                // The trigger is added before the message is posted, so the handler always finds
                // the entry. It stays in the vector until the handler removes it, or until
                // triggersToCDE or resetConfiguration clears the vector.
                pendingTriggers.add(triggerInfo);

                Message msg = new Message();
                msg.what = 2;
                msg.obj = triggerInfo;

                sendTriggerMsg(msg);
            }

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exiting ProcessTriggerToCDE()---");
        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exception in ProcessTriggerToCDE()---");
        }
    }

    /**
     * Drives the GPS wait for queued triggers. The two halves are identical except that one uses a
     * java.util.Timer and the other a CDE alarm with id 679918L. With no timer running, it marks
     * the oldest trigger as sent and waits its sentTime. When the timeout expires, it reports the
     * sent trigger and either arms a timer for the gap to the next one or reports both together.
     */
    public void resetGPSTimer() {

        com.fenmezo.ui.util.Logger.logInfo(TAG,
                "Entering resetGPSTimer size :" + pendingTriggers.size());

        try {
            // The Vector's own monitor is held for the whole pass. Java monitors are reentrant, so
            // the nested processTriggerToCDE adds and the recursive resetGPSTimer calls below do
            // not block on it.
            synchronized (pendingTriggers) {

            if (pendingTriggers.size() > 0) {

                if (!PoCMacro.useDozeTimers) {
                    // True here means a timeout has just expired. In the Timer path,
                    // GPSTimeoutTask.run calls back into this method with the flag still set.
                    if (gpsTimerRunning) {
                        long timeOut;
                        for (int i = 0; i < pendingTriggers.size(); i++) {

                            com.fenmezo.ui.util.Logger.logInfo(TAG,
                                    "Inside the for loop");
                            TriggerInfo triggerInfo = (TriggerInfo) pendingTriggers.get(i);
                            // Only the entry flagged sent drives the decision; unsent entries are
                            // skipped until the sent flag moves onto them.
                            if (triggerInfo.isSent()) {

                                if (pendingTriggers.size() > 1) {

                                    // i + 1 names the trigger queued after the sent one. Its
                                    // trigger time decides how long the next GPS wait lasts.
                                    TriggerInfo nextTriggerInfo = (TriggerInfo) pendingTriggers.get(i + 1);

                                    long startingTime = ((TriggerInfo) pendingTriggers.get(i)).getTriggerTime();
                                    long pendingTriggersExpiryTime = ((TriggerInfo) pendingTriggers.get(i + 1)).getTriggerTime();

                                    // When the next entry is not later than the sent one, neither
                                    // branch runs and the loop just moves on to later entries.
                                    if (pendingTriggersExpiryTime > startingTime) {
                                        timeOut = pendingTriggersExpiryTime - startingTime;

                                        // Gaps over 500 ms get their own wait. For example,
                                        // triggers queued at t=1000 and t=4000 ms give timeOut =
                                        // 3000, so the timer is re-armed for 3 s and only the
                                        // first trigger is reported now.
                                        if (timeOut > 500) {
                                            com.fenmezo.ui.util.Logger.logInfo(TAG,
                                                    "GPS timeout timer is running setting alarm for next trigger " +
                                                            "timeout diff :" + timeOut / 1000 + "secs");

                                            startGPSTimeoutTimer(timeOut);

                                            // The sent flag passes to the next entry so that the
                                            // coming expiry reports it. The current entry is then
                                            // removed and reported.
                                            triggerInfo.setSent(false);
                                            nextTriggerInfo.setSent(true);
                                            pendingTriggers.remove(triggerInfo);

                                            // processTriggerToCDE appends a fresh entry for the
                                            // same id and posts it to the handler. The vector
                                            // therefore holds that new entry until the handler
                                            // thread removes it.
                                            processTriggerToCDE(triggerInfo.getTriggerId());
                                            break;
                                        } else {
                                            // Gaps of 500 ms or less are merged. For example,
                                            // times 1000 and 1300 ms give 300, so both triggers
                                            // are reported now and the timeout is stopped.
                                            com.fenmezo.ui.util.Logger.logInfo(TAG,
                                                    "---Array list size is 2,time diff is less than 500millisec, pass both triggers to CDE---");
                                            pendingTriggers.remove(triggerInfo);
                                            pendingTriggers.remove(nextTriggerInfo);
                                            com.fenmezo.ui.util.Logger.logInfo(TAG,
                                                    "removed data");
                                            processTriggerToCDE(triggerInfo.getTriggerId());
                                            processTriggerToCDE(nextTriggerInfo.getTriggerId());

                                            // Stopping clears gpsTimerRunning, so the recursive
                                            // call below takes the start branch and arms a new
                                            // wait for whatever is still queued.
                                            stopGPSTimeoutTimer();

                                            /** After removing the trigger(s) also check if there's any
                                             * next trigger pending to be reported.*/
                                            if (pendingTriggers.size() > 0) {
                                                resetGPSTimer();
                                            }
                                            break;
                                        }
                                    }
                                } else {

                                    com.fenmezo.ui.util.Logger.logInfo(TAG,
                                            "---Array list size is 1,pass 0th trigger to CDE---");
                                    TriggerInfo triggerInfo1;
                                    if ((pendingTriggers != null) && (pendingTriggers.size() == 1)) {
                                        // Location updates stop once the last waiting trigger is
                                        // released, and they are requested again by the next
                                        // registerForLocationReporting.
                                        deRegisterForLocationReporting();
                                        triggerInfo1 = (TriggerInfo) pendingTriggers.get(0);
                                        pendingTriggers.remove(triggerInfo1);

                                        processTriggerToCDE(triggerInfo1.getTriggerId());

                                        com.fenmezo.ui.util.Logger.logInfo(TAG,
                                                "---arrayOfTriggers.get(0)---" + triggerInfo1.getTriggerId());

                                    }

                                    // Reached even when the size check above fails, so the timeout
                                    // never stays marked as running after the single-entry case.
                                    stopGPSTimeoutTimer();
                                }
                            }
                        }
                    } else {
                        // Indicate that GPS Timeout timer is running
                        gpsTimerRunning = true;

                        // Entries are appended in arrival order, so index 0 is the oldest trigger
                        // and the one whose wait starts first.
                        TriggerInfo arrayTriggerInfo = (TriggerInfo) pendingTriggers.get(0);
                        arrayTriggerInfo.setSent(true);
                        long triggerSentTime = arrayTriggerInfo.getSentTime();
                        com.fenmezo.ui.util.Logger.logInfo(TAG,
                                "GPS timeout timer Started for :" + triggerSentTime);

                        // sentTime is the GPS timeout in seconds set by validateTrigger; 0 or
                        // negative falls back to 60, giving a 60000 ms timer.
                        if (triggerSentTime <= 0) triggerSentTime = 60;
                        // Trigger the timer for GPS timeout

                        startGPSTimeoutTimer(triggerSentTime * 1000);
                    }
                } else {
                    // Doze-mode copy of the logic above. The waits go through
                    // APIAgent.setAlarmForCDE with id 679918L, which is the id stopGPSTimeoutTimer
                    // cancels.
                    if (gpsTimerRunning) {
                        long timeOut;
                        for (int i = 0; i < pendingTriggers.size(); i++) {

                            com.fenmezo.ui.util.Logger.logInfo(TAG,
                                    "Inside the for loop");
                            TriggerInfo triggerInfo = (TriggerInfo) pendingTriggers.get(i);
                            if (triggerInfo.isSent()) {

                                if (pendingTriggers.size() > 1) {

                                    TriggerInfo nextTriggerInfo = (TriggerInfo) pendingTriggers.get(i + 1);

                                    long startingTime = ((TriggerInfo) pendingTriggers.get(i)).getTriggerTime();
                                    long pendingTriggersExpiryTime = ((TriggerInfo) pendingTriggers.get(i + 1)).getTriggerTime();

                                    if (pendingTriggersExpiryTime > startingTime) {
                                        timeOut = pendingTriggersExpiryTime - startingTime;

                                        if (timeOut > 500) {
                                            com.fenmezo.ui.util.Logger.logInfo(TAG,
                                                    "GPS timeout timer is running setting alarm for next trigger " +
                                                            "timeout diff :" + timeOut / 1000 + "secs");

                                            // Re-arms the alarm for the gap to the next trigger,
                                            // in milliseconds, under the same id, so that a single
                                            // GPS-timeout alarm exists at a time.
                                            APIAgent.getOrCreateInstance().setAlarmForCDE(timeOut, 679918L, EnumForTimers.ENUM_TIMER_FROM_PLT);


                                            triggerInfo.setSent(false);
                                            nextTriggerInfo.setSent(true);
                                            pendingTriggers.remove(triggerInfo);

                                            processTriggerToCDE(triggerInfo.getTriggerId());
                                            break;
                                        } else {
                                            com.fenmezo.ui.util.Logger.logInfo(TAG,
                                                    "---Array list size is 2,time diff is less than 500millisec, pass both triggers to CDE---");
                                            pendingTriggers.remove(triggerInfo);
                                            pendingTriggers.remove(nextTriggerInfo);
                                            com.fenmezo.ui.util.Logger.logInfo(TAG,
                                                    "removed data");
                                            processTriggerToCDE(triggerInfo.getTriggerId());
                                            processTriggerToCDE(nextTriggerInfo.getTriggerId());

                                            // In doze mode this cancels id 679918L both in
                                            // AppAlarmMgr and in DozeJavaTimer, and it clears
                                            // gpsTimerRunning.
                                            stopGPSTimeoutTimer();

                                            /** After removing the trigger(s) also check if there's any
                                             * next trigger pending to be reported.*/
                                            if (pendingTriggers.size() > 0) {
                                                resetGPSTimer();
                                            }
                                            break;
                                        }
                                    }
                                } else {

                                    com.fenmezo.ui.util.Logger.logInfo(TAG,
                                            "---Array list size is 1,pass 0th trigger to CDE---");
                                    TriggerInfo triggerInfo1;
                                    if ((pendingTriggers != null) && (pendingTriggers.size() == 1)) {
                                        deRegisterForLocationReporting();
                                        triggerInfo1 = (TriggerInfo) pendingTriggers.get(0);
                                        pendingTriggers.remove(triggerInfo1);

                                        processTriggerToCDE(triggerInfo1.getTriggerId());

                                        com.fenmezo.ui.util.Logger.logInfo(TAG,
                                                "---arrayOfTriggers.get(0)---" + triggerInfo1.getTriggerId());

                                    }

                                    stopGPSTimeoutTimer();
                                }
                            }
                        }
                    } else {
                        // Indicate that GPS Timeout timer is running
                        gpsTimerRunning = true;

                        TriggerInfo arrayTriggerInfo = (TriggerInfo) pendingTriggers.get(0);
                        arrayTriggerInfo.setSent(true);
                        long triggerSentTime = arrayTriggerInfo.getSentTime();
                        com.fenmezo.ui.util.Logger.logInfo(TAG,
                                "GPS timeout timer Started for :" + triggerSentTime);

                        // Same 60-second fallback as the Timer path, used when the trigger carries
                        // no GPS timeout.
                        if (triggerSentTime <= 0) triggerSentTime = 60;
                        // Trigger the alarm for GPS timeout

                        APIAgent.getOrCreateInstance().setAlarmForCDE((triggerSentTime * 1000), 679918L, EnumForTimers.ENUM_TIMER_FROM_PLT);
                    }
                }
            } else {
                // With nothing queued the timeout is stopped, so gpsTimerRunning goes back to
                // false and the next queued trigger starts a new wait.
                com.fenmezo.ui.util.Logger.logInfo(TAG,
                        "GPS timeout timer stopping as no triggers to process :");

                // Stop the GPS Timeout
                stopGPSTimeoutTimer();
            }
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "Exiting resetGPSTimer :");
            }

        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "Exception in resetGPSTimer :" + ex.getMessage());
        }

    }

    /**
     * Stops the reporting plugin's updates but keeps the object, so registerForLocationReporting
     * later calls restartAlarm(0L) on it instead of creating a new one.
     */
    public final void deRegisterForLocationReporting() {

        try {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Entering deRegisterForLocationReporting()---" + locationReportingPlugin);

            if (locationReportingPlugin != null) {
                locationReportingPlugin.removeLocationUpdates();
            }
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exiting deRegisterForLocationReporting()---");
        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Excpetion while deRegisterForLocationReporting()---" + ex.getMessage());
        }
    }

    /**
     * Flushes every queued trigger at once. It runs on the handler thread for message what=1,
     * which onEmergencyStateChange posts. Location updates stop first, then each trigger becomes
     * one generic API call, and finally the queue and GPS timeout are cleared.
     */
    public final void triggersToCDE() {
        try {

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Entering triggersToCDE()---");

            deRegisterForLocationReporting();
            for (int index = 0; index < pendingTriggers.size(); index++) {
                JSONObject componentSet = new JSONObject();
                TriggerInfo triggerInfo = (TriggerInfo) pendingTriggers.get(index);
                // Payload shape is {apiId, argCount:1, argType:[2], argData:[{value:mask}]}, the
                // same shape triggerToCDE builds for a single trigger.
                componentSet.put("apiId",
                        KN_GENERIC_API_ID.KN_GENERIC_API_ID_LOC_TRIGGER_INDICATION.swigValue());
                componentSet.put("argCount", 1);
                JSONArray typeArray = new JSONArray();
                typeArray.put(2); //IntArray
                componentSet.put("argType", typeArray);
                JSONArray valueArray = new JSONArray();
                JSONObject indexValue = new JSONObject();
                // The trigger is sent as a one-bit mask; for example, a trigger with swig value 3
                // gives 1 << 3 = 8.
                int setValue = 1 << triggerInfo.getTriggerId().swigValue();
                indexValue.put("value", setValue);
                valueArray.put(indexValue);
                componentSet.put("argData", valueArray);

                com.fenmezo.ui.util.Logger.logInfo(TAG,
                        "SetGenericAPI is called for the Trigger :" + KN_LOCATION_TRIGGER_IDS.swigToEnum(triggerInfo.getTriggerId().swigValue()));

                setGenericAPI(componentSet);
            }

            // Cleared only after all calls are made. An exception part-way leaves the vector as it
            // was, because the catch below skips both the clear and the timer stop.
            pendingTriggers.clear();
            stopGPSTimeoutTimer();

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exiting triggersToCDE()---" + pendingTriggers.size());

        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exception while triggersToCDE()---" + ex.getMessage());
        }
    }

    /**
     * Looks up the CDE interface on every call. If the factory returns null, the payload is
     * dropped without error.
     */
    public final void setGenericAPI(JSONObject data) {
        try {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Entering in setGenericAPI()---");

            IPocEngineManager pocEngineMgr = ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE));
            if (null != pocEngineMgr) {
                pocEngineMgr.sendGenericApi(data);
            }

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exiting in setGenericAPI()---");

        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exception in setGenericAPI()---" + ex.getMessage());
        }
    }

    /**
     * Clears gpsTimerRunning before cancelling, so the flag is false even when cancelling throws.
     * Both the Timer and its task are cancelled and nulled, so the next start builds new objects.
     */
    public final void stopGPSTimeoutTimer() {
        try {

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Entering stopGPSTimeoutTimer---");

            gpsTimerRunning = false;
            if (!PoCMacro.useDozeTimers) {
                if (gpsTimeoutTimer != null) {
                    gpsTimeoutTimer.cancel();
                    gpsTimeoutTimer = null;
                }

                if (gpsTimeoutTimerTask != null) {
                    gpsTimeoutTimerTask.cancel();
                    gpsTimeoutTimerTask = null;
                }
            } else {
                // Cancels alarm id 679918L in both schedulers, matching the ids that resetGPSTimer
                // arms in doze mode.
                AppAlarmMgr.getInstance().cancelCdeAlarm(679918L, EnumForTimers.ENUM_TIMER_FROM_PLT);
                DozeJavaTimer.cancelTimers(679918L, EnumForTimers.ENUM_TIMER_FROM_PLT.ordinal());
            }
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exiting stopGPSTimeoutTimer---");

        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "Exception in stopGPSTimeoutTimer :" + ex.getMessage());
        }
    }

    /**
     * Called when the periodic GPS wait ends, either from PeriodicGPSTimeoutTask or after the
     * initial periodic wait. It reports PERIODIC_REPORT with whatever fix the plugin has by then,
     * and then starts the next cycle.
     */
    public void onGPSTimeOutAlarmExpiry() {
        try {

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Entering onGPSTimeOutAlarmExpiry()---");

            processTriggerToCDE(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_PERIODIC_REPORT);

            // Restart the periodic alarm after reporting the periodic trigger
            startPeriodicAlarm();

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exiting onGPSTimeOutAlarmExpiry()---");

        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exception in onGPSTimeOutAlarmExpiry()---");
        }
    }

    /**
     * End of the periodic wait. With no GPS wait configured it reports at once. Otherwise it
     * starts location updates and a GPS timer, whose expiry reports. For example, periodicity 300
     * with GPS timeout 60 waits 240 s here, then 60 s for a fix, so reports go out every 300 s.
     */
    public void onPeriodicTimerExpiry() {
        try {

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Entering onPeriodicTimerExpiry mGpsTimeoutAlarmVal ---" + gpsTimeoutAlarmValue);

            if (gpsTimeoutAlarmValue == 0) {
                // Process the trigger to CDE
                processTriggerToCDE(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_PERIODIC_REPORT);
                // Restart the periodic alarm after reporting the periodic trigger
                startPeriodicAlarm();
            } else {
                // The registration and the GPS timer are set up on a new thread, so the Timer or
                // alarm thread that called in returns straight away.
                Thread gpsthread = new Thread() {
                    @Override
                    public void run() {
                        this.setName("Thread-Peri_gps_Timeout");
                        registerForPeriodicLoc();

                        // Start the GPS Timeout timer
                        if (!PoCMacro.useDozeTimers) {
                            startPeriodicGPSTimeoutTimer(gpsTimeoutAlarmValue * 1000);
                        } else {
                            // Doze-mode GPS wait under alarm id 679919L, which
                            // cancelPeriodicGPSTimeoutTimer cancels.
                            APIAgent.getOrCreateInstance().setAlarmForCDE((gpsTimeoutAlarmValue * 1000), 679919L, EnumForTimers.ENUM_TIMER_FROM_PLT);
                        }
                    }
                };
                gpsthread.start();
            }
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exiting onPeriodicTimerExpiry---");

        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "Exception in onPeriodicTimerExpiry :" + ex.getMessage());
        }

    }

    /**
     * Cancels the GPS wait that follows a periodic or initial periodic alarm. In doze mode it
     * clears id 679919L from both schedulers.
     */
    public final void cancelPeriodicGPSTimeoutTimer() {
        try {

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Entering cancelPeriodicGPSTimeoutTimer()---");


            if (!PoCMacro.useDozeTimers) {
                if (periodicGPSTimeoutTimer != null) {
                    periodicGPSTimeoutTimer.cancel();
                    periodicGPSTimeoutTimer = null;
                }

                if (periodicGPSTimeoutTimerTask != null) {
                    periodicGPSTimeoutTimerTask.cancel();
                    periodicGPSTimeoutTimerTask = null;
                }
            } else {
                AppAlarmMgr.getInstance().cancelCdeAlarm(679919L, EnumForTimers.ENUM_TIMER_FROM_PLT);
                DozeJavaTimer.cancelTimers(679919L, EnumForTimers.ENUM_TIMER_FROM_PLT.ordinal());

            }

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exiting cancelPeriodicGPSTimeoutTimer()---");
        } catch (Exception ex) {

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "Exception in cancelPeriodicGPSTimeoutTimer()" + ex.getMessage());
        }
    }

    /**
     * One-shot, with the delay in ms. The old Timer is cancelled and a new one replaces the
     * fields.
     */
    public final void startGPSTimeoutTimer(long gpsTimeoutveAlarm) {
        try {
            if (gpsTimeoutTimer != null) {
                gpsTimeoutTimer.cancel();
            }
            gpsTimeoutTimer = new Timer();
            // GPSTimeoutTask is an inner class, so its run calls resetGPSTimer on this instance
            // from the Timer's own thread.
            gpsTimeoutTimerTask = new GPSTimeoutTask();
            gpsTimeoutTimer.schedule(gpsTimeoutTimerTask, gpsTimeoutveAlarm);
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "-----startGPSTimeoutTimer scheduled for :- " + gpsTimeoutveAlarm);

        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exception in startGPSTimeoutTimer()---");
        }
    }

    /**
     * One-shot GPS wait for periodic reporting. A cancelled java.util.Timer cannot schedule again,
     * so a new Timer replaces the old one on each call. PeriodicGPSTimeoutTask runs
     * onGPSTimeOutAlarmExpiry when the wait ends.
     */
    public final void startPeriodicGPSTimeoutTimer(long gpsTimeoutveAlarm) {
        try {
            if (periodicGPSTimeoutTimer != null) {
                periodicGPSTimeoutTimer.cancel();
            }
            periodicGPSTimeoutTimer = new Timer();
            periodicGPSTimeoutTimerTask = new PeriodicGPSTimeoutTask();
            periodicGPSTimeoutTimer.schedule(periodicGPSTimeoutTimerTask, gpsTimeoutveAlarm);
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "-----startPeriodicGPSTimeoutTimer scheduled for :- " + gpsTimeoutveAlarm);

        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exception in startPeriodicGPSTimeoutTimer()---");
        }
    }

    /**
     * Reports one trigger posted by processTriggerToCDE (message what=2). The entry is matched by
     * id and exact trigger time. If triggersToCDE or resetConfiguration already removed it,
     * nothing is sent.
     */
    public final void triggerToCDE(TriggerInfo triggerInfo) {
        try {
            if ((pendingTriggers != null)) {
                for (int index = 0; index < pendingTriggers.size(); index++) {

                    TriggerInfo arrTriggerInfo = (TriggerInfo) pendingTriggers.get(index);

                    // Both fields must match, because the same trigger id can sit in the vector
                    // several times with different timestamps.
                    if ((arrTriggerInfo.getTriggerId() == triggerInfo.getTriggerId())
                            && (arrTriggerInfo.getTriggerTime() == triggerInfo.getTriggerTime())) {
                        com.fenmezo.ui.util.Logger.logInfo(TAG,
                                "---triggerToCDE()got the object in the array list at position" + index);

                        JSONObject componentSet = new JSONObject();
                        componentSet.put("apiId",
                                KN_GENERIC_API_ID.KN_GENERIC_API_ID_LOC_TRIGGER_INDICATION.swigValue());
                        componentSet.put("argCount", 1);
                        JSONArray typeArray = new JSONArray();
                        typeArray.put(2); //IntArray
                        componentSet.put("argType", typeArray);
                        JSONArray valueArray = new JSONArray();
                        JSONObject indexValue = new JSONObject();
                        int setValue = 1 << arrTriggerInfo.getTriggerId().swigValue();
                        indexValue.put("value", setValue);
                        valueArray.put(indexValue);
                        componentSet.put("argData", valueArray);
                        com.fenmezo.ui.util.Logger.logInfo(TAG,
                                "---Removed data from arrayList as triggerToCDE() called for " + index);

                        // remove(int) removes by position. The entry leaves the queue before the
                        // call to the engine, so a failed send is not retried.
                        pendingTriggers.remove(index);

                        com.fenmezo.ui.util.Logger.logInfo(TAG,
                                "SetGenericAPI is called for the Trigger :" + KN_LOCATION_TRIGGER_IDS.swigToEnum(arrTriggerInfo.getTriggerId().swigValue()));

                        setGenericAPI(componentSet);
                        // Only the first match is sent; the loop stops there.
                        break;
                    }

                }
            }
        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exception in triggerToCDE()---" + ex.getMessage());
        }
    }

    /**
     * Travelled-distance triggers read the SLC plugin's fix, and every other trigger reads the
     * reporting plugin's. The result is an empty string when the chosen plugin is null or throws.
     */
    public String getLocationData(KN_LOCATION_TRIGGER_IDS triggerId) {
        String locationDataStr = "";
        try {

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Entering getLocationData()---");

            if (triggerId == KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_TRAVELLED_DISTANCE) {
                com.fenmezo.ui.util.Logger.logInfo(TAG,
                        "---getLocationData() for TRIGGER_TRAVELLED_DISTANCE ---");
                if (travelledDistancePlugin != null) {
                    locationDataStr = travelledDistancePlugin.getLocationInfo();
                }

            } else {
                com.fenmezo.ui.util.Logger.logInfo(TAG,
                        "---getLocationData() for OTHER_TRIGGERS ---");
                if (locationReportingPlugin != null) {
                    locationDataStr = locationReportingPlugin.getLocationInfo();
                }
            }
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exiting getLocationData()---");

        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exception in getLocationData()---" + ex.getMessage());
        }

        return locationDataStr;
    }

    /**
     * Reuses one ODL plugin across calls and asks it for a new initial update each time.
     */
    public void startODLUpdates() {
        try {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "----Entering startODLUpdates()----");

            if (odlPlugin == null) {
                odlPlugin = new LocationPlugin(LocationPlugin.enumLocationInstance.INSTANCE_ODL);
            }
            odlPlugin.requestInitialLocationUpdate();

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "----Exiting startODLUpdates()----");
        } catch (Exception ex) {

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "----Exception while startODLUpdates():" + ex.getMessage());
        }
    }

    /**
     * Returns the ODL plugin's last fix as a string, or "" when startODLUpdates has never run or
     * the read throws.
     */
    public String getODLInfo() {
        String strODLInfo = "";
        try {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "----Entering getODLInfo()----");

            if (odlPlugin != null) {
                strODLInfo = odlPlugin.getLocationInfo();
            }

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "----Exiting getODLInfo()----");

        } catch (Exception ex) {

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "----Exception while getODLInfo():" + ex.getMessage());
        }

        return strODLInfo;
    }

    /**
     * Sends the mid-call fix as a single argument of type 3, whose value holds five numbers in a
     * fixed order. For example, (1, 12.5, 77.6, 20, t) becomes
     * {"value":[1,12.5,77.6,20,t],"length":5}.
     */
    public void sendUpdateMidCallLocation(int iSuccess, double latitude, double longitude,
            int accuracy, long timestamp) {
        try {
            JSONObject componentSet = new JSONObject();
            JSONArray typeArray = new JSONArray();
            JSONArray valueArray = new JSONArray();
            JSONObject indexValue = new JSONObject();
            JSONArray size = new JSONArray();
            size.put(iSuccess);
            size.put(latitude);
            size.put(longitude);
            size.put(accuracy);
            size.put(timestamp);
            indexValue.put("value", size);
            indexValue.put("length", size.length());
            valueArray.put(indexValue);
            typeArray.put(3);
            componentSet.put("apiId", KN_GENERIC_API_ID.KN_GENERIC_API_ID_UPDATE_MID_CALL_LOCATION.swigValue());
            componentSet.put("argCount", 1);
            componentSet.put("argType", typeArray);
            componentSet.put("argData", valueArray);

            IPocEngineManager iPoCEng = ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE));
            iPoCEng.sendGenericApi(componentSet);

        } catch (Exception err) {
            err.printStackTrace();
        }

    }

    /**
     * Routes a validated trigger by id. Travelled distance and initial periodic set up their own
     * plugins, periodic restarts its alarm, and battery low is sent directly. Every other trigger
     * is queued and waits for a GPS fix through registerForLocationReporting.
     */
    public void processTriggers(TriggerInfo triggerInfo) {
        try {

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Entering processTriggers()---");

            if (triggerInfo.getTriggerId() == KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_TRAVELLED_DISTANCE) {
                registerForTravelledDistance();

            } else if (triggerInfo.getTriggerId() == KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_INITIAL_PERIODIC) {
                registerForInitialPeriodic();
            } else if (triggerInfo.getTriggerId() == KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_PERIODIC_REPORT) {
                // The alarm is stopped before it is started, so the new interval replaces any
                // running cycle instead of adding a second one.
                stopPeriodicAlarm();
                startPeriodicAlarm();

            } else if (triggerInfo.getTriggerId() == KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_BATTERY_LOW) {
                // Threshold check with a once-only latch. For example, with batteryLevelValue 15,
                // a level of 12 sends the trigger, while 20 sends nothing and leaves the latch
                // unset.
                if ((APIAgent.getOrCreateInstance().getBatteryLevel2() <= batteryLevelValue) && !bIsBatteryLevelTriggerSent) {
                    processTriggerToCDE(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_BATTERY_LOW);
                    bIsBatteryLevelTriggerSent = true;
                }

            } else {

                // Queued before registering, because registerForLocationReporting calls
                // resetGPSTimer, and that method starts a wait only when the vector is non-empty.
                pendingTriggers.add(triggerInfo);
                registerForLocationReporting();
            }

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exiting processTriggers()---");

        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exception while processTriggers()---" + ex.getMessage());
        }
    }

    /**
     * Starts location updates for queued triggers: a first call builds the plugin, and later calls
     * restart its alarm. It then starts the GPS wait unless one is already running.
     */
    public final void registerForLocationReporting() {
        try {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Entering registerForLocationReporting()---" + locationReportingPlugin + "isGPSTimerRunning?" + gpsTimerRunning);

            if (locationReportingPlugin == null) {
                locationReportingPlugin = new LocationPlugin(LocationPlugin.enumLocationInstance.INSTANCE_LOCATION_REPORTING);

                locationReportingPlugin.requestInitialLocationUpdate();
            } else {
                locationReportingPlugin.restartAlarm(0L);
            }

            // While a wait is running, a newly queued trigger does not restart it; resetGPSTimer
            // picks the trigger up when the current wait expires.
            if (!gpsTimerRunning) {
                resetGPSTimer();
            }

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exiting registerForLocationReporting()---");
        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exception in registerForLocationReporting()---");
        }

    }

    /**
     * Begins the first periodic fix. It starts location updates and then a GPS wait of
     * gpsTimeoutValue seconds, after which onGPSTimeOutAlarmExpiry reports the periodic trigger
     * and starts the regular cycle.
     */
    public final void registerForInitialPeriodic() {
        try {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "--Entering in registerForInitialPeriodic--" + locationReportingInitialPeriodicPlugin);

            if (locationReportingInitialPeriodicPlugin == null) {
                locationReportingInitialPeriodicPlugin = new LocationPlugin(LocationPlugin.enumLocationInstance.INSTANCE_INITIAL_PERIODIC);

                locationReportingInitialPeriodicPlugin.requestInitialLocationUpdate();
            } else {
                locationReportingInitialPeriodicPlugin.restartAlarm(0L);
            }

            // This writes the shared static value, so 60 also becomes the GPS timeout seen by
            // getPeriodicAlarmTime afterwards.
            if (gpsTimeoutValue == 0) {
                gpsTimeoutValue = 60; //60 secs
            }

            Thread gpsthread = new Thread() {
                @Override
                public void run() {
                    this.setName("Thrd-init_peri_gps_Timeout");


                    // Start the GPS Timeout timer
                    if (!PoCMacro.useDozeTimers) {
                        // Uses the same periodic GPS timer and alarm id 679919L as
                        // onPeriodicTimerExpiry, so cancelPeriodicGPSTimeoutTimer stops either
                        // wait.
                        startPeriodicGPSTimeoutTimer(gpsTimeoutValue * 1000);
                    } else {
                        APIAgent.getOrCreateInstance().setAlarmForCDE((gpsTimeoutValue * 1000), 679919L, EnumForTimers.ENUM_TIMER_FROM_PLT);
                    }
                }
            };
            gpsthread.start();

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "--Exiting registerForInitialPeriodic--");
        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "Exception in registerForInitialPeriodic :" + ex.getMessage());
        }
    }

    /**
     * Keeps an INSTANCE_APIAGENT plugin producing fixes for periodic reports. getPeriodicAlarmTime
     * calls it for short intervals, and onPeriodicTimerExpiry calls it before a GPS wait.
     */
    public final void registerForPeriodicLoc() {
        try {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "--Entering in registerForPeriodicLoc--" + locationReportingPeriodicPlugin);

            if (locationReportingPeriodicPlugin == null) {
                locationReportingPeriodicPlugin = new LocationPlugin(LocationPlugin.enumLocationInstance.INSTANCE_APIAGENT);

                locationReportingPeriodicPlugin.requestInitialLocationUpdate();
            } else {
                locationReportingPeriodicPlugin.restartAlarm(0L);
            }

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "--Exiting registerForPeriodicLoc--");
        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "Exception in registerForPeriodicLoc :" + ex.getMessage());
        }
    }

    /**
     * The plugin is created even when the distance is not positive, but updates are requested only
     * when travelledDistanceValue > 0.
     */
    public final void registerForTravelledDistance() {

        try {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Entering registerForTravelledDistance()---" + travelledDistanceValue);

            if (travelledDistancePlugin == null) {
                travelledDistancePlugin = new LocationPlugin(LocationPlugin.enumLocationInstance.INSTANCE_SLC);
            }

            if (travelledDistanceValue > 0) {

                travelledDistancePlugin.requestSLCBasedLocation(travelledDistanceValue);
            }

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exiting registerForTravelledDistance()---" + travelledDistanceValue);

        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exception while registerForTravelledDistance()---" + ex.getMessage());
        }
    }

    /**
     * Stops periodic updates but keeps the plugin, so getLocationInfo can still read its last fix.
     */
    public void removeLocationUpdatesForPeriodic() {
        try {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "--Entering in removeLocationUpdatesForPeriodic--" + locationReportingPeriodicPlugin);

            if (locationReportingPeriodicPlugin != null) {
                locationReportingPeriodicPlugin.removeLocationUpdates();
            }

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "--Exiting removeLocationUpdatesForPeriodic--");
        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "Exception in removeLocationUpdatesForPeriodic :" + ex.getMessage());
        }
    }

    /**
     * Arms the next periodic wait. The interval comes from getPeriodicAlarmTime, which also sets
     * gpsTimeoutAlarmValue and may register for updates, so it has to be called before the timer
     * starts.
     */
    public final void startPeriodicAlarm() {
        try {

            final long interval = getPeriodicAlarmTime();
            // Check if the periodicity value equal to zero then donot start
            // the timer
            if (interval <= 0) {
                com.fenmezo.ui.util.Logger.logInfo(TAG,
                        "---Not starting periodic location alarm as value is zero or less---");
            } else {

                // Start the periodic timer
                Thread th = new Thread() {
                    @Override
                    public void run() {
                        this.setName("Thread-startPeriodicAlarm");
                        if (!PoCMacro.useDozeTimers) {
                            startPeriodicTimer(interval * 1000);
                        } else {
                            // Doze-mode periodic alarm under id 679917L, which cancelPeriodicTimer
                            // cancels.
                            APIAgent.getOrCreateInstance().setAlarmForCDE((interval * 1000), 679917L, EnumForTimers.ENUM_TIMER_FROM_PLT);
                        }
                    }
                };

                th.start();
            }

        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exception in startPeriodicAlarm()---" + ex.getMessage());
        }
    }

    /**
     * One-shot periodic timer with the delay in milliseconds. Repetition comes from
     * onPeriodicTimerExpiry calling startPeriodicAlarm again after each report.
     */
    public final void startPeriodicTimer(long periodicAlarm) {
        try {
            if (periodicTimer != null) {
                periodicTimer.cancel();
            }
            periodicTimer = new Timer();
            periodicTimerTask = new PeriodicTask();
            periodicTimer.schedule(periodicTimerTask, periodicAlarm);
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "-----startPeriodicTimer scheduled for :- " + periodicAlarm);

        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exception in startPeriodicTimer()---");
        }
    }

    /**
     * Stops the periodic wait and also the GPS wait that may follow it, so no report fires for a
     * cycle that was already running.
     */
    public void cancelPeriodicTimer() {
        try {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Entering cancelPeriodicTimer---");

            if (!PoCMacro.useDozeTimers) {
                if (periodicTimer != null) {
                    periodicTimer.cancel();
                    periodicTimer = null;
                }

                if (periodicTimerTask != null) {
                    periodicTimerTask.cancel();
                    periodicTimerTask = null;
                }
            } else {
                AppAlarmMgr.getInstance().cancelCdeAlarm(679917L, EnumForTimers.ENUM_TIMER_FROM_PLT);
                DozeJavaTimer.cancelTimers(679917L, EnumForTimers.ENUM_TIMER_FROM_PLT.ordinal());
            }

            cancelPeriodicGPSTimeoutTimer();

        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exception in cancelPeriodicTimer---" + ex.getMessage());
        }
    }

    /**
     * Splits periodicityValue into the alarm wait and the GPS wait. For example, 30 gives 30 and 0
     * and registers for continuous updates; 300 with GPS timeout 45 gives 255 and 45; 300 with GPS
     * timeout 0 gives 240 and 60; 90 with GPS timeout 120 gives 30 and 60.
     */
    public final long getPeriodicAlarmTime() {
        try {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Entering getPeriodicAlarmTime---");
            // Intervals of 60 s or less get no separate GPS wait. Instead, updates stay registered
            // so that a fix is already at hand when the alarm fires.
            if (periodicityValue <= 60) {
                periodicAlarmTime = periodicityValue;

                if (periodicAlarmTime > 0) {
                    registerForPeriodicLoc();
                }
                gpsTimeoutAlarmValue = 0;
            } else {
                // The GPS timeout is used only when it is set and shorter than the period;
                // otherwise a fixed 60 s is taken out of the period.
                if ((gpsTimeoutValue != 0) && (periodicityValue > gpsTimeoutValue)) {
                    periodicAlarmTime = periodicityValue - gpsTimeoutValue;

                    gpsTimeoutAlarmValue = gpsTimeoutValue;

                } else {
                    periodicAlarmTime = periodicityValue - 60;
                    gpsTimeoutAlarmValue = 60;
                }
            }

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exiting frm getPeriodicAlarmTime PeriodicityAlarmVal ---" + periodicAlarmTime);

        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "Exception in getPeriodicAlarmTime :" + ex.getMessage());
        }
        return periodicAlarmTime;
    }

    /**
     * Applies one config push from the engine. Because the method is synchronized, pushes run one
     * after another, and the 2.5 s sleeps below hold the instance lock. DELETE_ALL and FULL both
     * reset everything; FULL then builds a new activeConfigInfo. UPDATE and DELETE re-apply only
     * the periodic and travelled-distance parts of the existing config.
     */
    public synchronized void setLocationConfigInfo(KN_Location_ConfigInfo location) {

        try {

            // The geofence APIs are initialised on every push, whatever its scope, when a fence
            // feature bit is on and the device is a GPS phone.
            if ((POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_3GPP_GEO_FENCE) ||
                    POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_BLAST_TONE_MEMBER)) &&
                    GlobalSettingsAgent.getInstance().isGpsPhone()) {
                GeoFenceManager.getInstance().initGeoFenceApis();
            } else {
                com.fenmezo.ui.util.Logger.logInfo(TAG,
                        "Neither 3gpp nor blast fence enabled and not a GPS phone.");
            }


            KN_LOCATION_CONFIG_SCOPE lcScope = KN_LOCATION_CONFIG_SCOPE.KN_LOC_CONFIG_SCOPE_DELETE_ALL;
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Entering setLocationConfigInfo---");

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "Config Scope : " + location.getConfigScope().swigValue());

            // The in-progress flag is cleared again before the DELETE_ALL return and on the normal
            // end of the method. The FULL branch also clears it before it calls validateTrigger.
            GlobalSettingsAgent.getInstance().setLocationConfigInProgress(true);

            // DELETE_ALL drops all fences as well as the location config, then returns without
            // reaching the common cleanup at the end of the method.
            if (location.getConfigScope() == lcScope) {
                // Clean all the active values received from CDE
                resetConfiguration();

                if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_3GPP_GEO_FENCE) ||
                        POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_BLAST_TONE_MEMBER)) {

                    Logger.logAlaSignalIfEnabled(Logger.EVENT_SOURCE, Logger.EVENT_GEO_FENCE, Logger.EVENT_TARGET_UI, "CALLED onFenceLifeCycleCallback");

                    (UIController.getInstance().getGeoFenceCallbackReceiver()).onFenceLifeCycleCallback(new JSONObject());

                    if (AppInitMgr.initialized) {
                        LedDisplayLibrary.getInstance().updateFenceEvents(
                                new JSONObject(), 3);
                    }

                    // Remove all the available fences on delete-all
                    (GeoFenceManager.getInstance()).removeAllGeoFences(false);
                } else {
                    com.fenmezo.ui.util.Logger.logInfo(TAG,
                            "Neither 3gpp nor blast fence enabled.");
                }
                // Cleared here because the return below skips the shared reset near the end of the
                // method.
                GlobalSettingsAgent.getInstance().setLocationConfigInProgress(false);
                return;
            } else {

                KN_Location_ConfigParams mEmergConfigParams = location.getEmerConfig();
                KN_Location_ConfigParams mNonEmergConfigParams = location.getNonEmerConfig();
                // Bitmask in which bit n enables the trigger with swig value n. It is tested as
                // (value >> n) % 2 == 1; for example, a value of 5 enables the triggers with swig
                // values 0 and 2.
                long triggerEnabledVal = location.getTriggerCriterias();

                com.fenmezo.ui.util.Logger.logInfo(TAG,
                        "---setLocationConfigInfo() trigger enabled rcvd from CDE---" + triggerEnabledVal);

                lcScope = KN_LOCATION_CONFIG_SCOPE.KN_LOC_CONFIG_SCOPE_FULL;
                if (location.getConfigScope() == lcScope) {
                    // Clean all the active values received from CDE
                    resetConfiguration();

                    //As location publish is in process, so wait for atleast 2.5 sec
                    if(GlobalSettingsAgent.getInstance().locationPublishInProgress){
                        com.fenmezo.ui.util.Logger.logInfo(TAG,
                                "As location publish is in process, made thread to sleep for 2.5 sec");
                        // Sleeps while holding this object's monitor, so any other synchronized
                        // call on the singleton waits as well.
                        Thread.sleep(2500);
                    }else{
                        com.fenmezo.ui.util.Logger.logInfo(TAG,
                                "Location publish is not in process");
                    }


                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_3GPP_GEO_FENCE) ||
                            POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_BLAST_TONE_MEMBER)) {

                        Logger.logAlaSignalIfEnabled(Logger.EVENT_SOURCE, Logger.EVENT_GEO_FENCE, Logger.EVENT_TARGET_UI, "CALLED onFenceLifeCycleCallback");

                        (UIController.getInstance().getGeoFenceCallbackReceiver()).onFenceLifeCycleCallback(new JSONObject());

                        if (AppInitMgr.initialized) {
                            LedDisplayLibrary.getInstance().updateFenceEvents(
                                    new JSONObject(), 3);
                        }

                        // Remove all the available fences
                        (GeoFenceManager.getInstance()).removeAllGeoFences(false);
                    } else {
                        com.fenmezo.ui.util.Logger.logInfo(TAG,
                                "Neither 3gpp nor blast fence enabled.");
                    }

                    // A fresh config replaces the old one. resetConfiguration nulled the previous
                    // config, so flags from the earlier push do not carry over.
                    activeConfigInfo = new LocationConfigInfo();

                    activeConfigInfo.setUpdateInterval(activeConfigInfo.updateInterval);

                    // A zero mask builds the config but leaves all its flags off and all static
                    // values as they were, so later validateTrigger calls queue nothing.
                    if (triggerEnabledVal > 0) {


                        com.fenmezo.ui.util.Logger.logInfo(TAG,
                                "---setLocationConfigInfo() trigger enabled rcvd from CDE---" + triggerEnabledVal);


                        //Process the fence Trigger.
                        processGeoFenceTrigger(triggerEnabledVal, location);

                        // -- Emergency configuration

                        boolean isEmrgSupported = (mEmergConfigParams.getIsApplicable() != 0) ? true : false;
                        // The emergency params are stored under these setters: travelled distance
                        // via setExpirationTime, max GPS timeout via setSampleCount, staleness via
                        // setBackoffTime, low battery via setTimeoutDuration and periodic interval
                        // via setMaxWaitTime. The getters of the same names read them back below.
                        activeConfigInfo.setGpsEnabled(isEmrgSupported);

                        if (isEmrgSupported) {
                            activeConfigInfo.setExpirationTime(mEmergConfigParams.getTravelledDistance());
                            activeConfigInfo.setSampleCount(mEmergConfigParams.getMaxGpsTimeout());
                            activeConfigInfo.setBackoffTime(mEmergConfigParams.getMaxStalenessTime());
                            activeConfigInfo.setTimeoutDuration(mEmergConfigParams.getLowBatteryPercentage());
                            activeConfigInfo.setMaxWaitTime(mEmergConfigParams.getPeriodicIntvl());
                        }

                        // -- Non- Emergency configuration
                        boolean isNonEmrgSupported = (mNonEmergConfigParams.getIsApplicable() != 0) ? true : false;
                        // Non-emergency mapping: periodic interval via setFastestInterval,
                        // travelled distance via setSmallestDisplacement, max GPS timeout via
                        // setMaxAge, staleness via setRetryDelay and low battery via
                        // setFastestUpdateDelay.
                        activeConfigInfo.setNetworkEnabled(isNonEmrgSupported);

                        if (isNonEmrgSupported) {
                            activeConfigInfo.setFastestInterval(mNonEmergConfigParams.getPeriodicIntvl());
                            activeConfigInfo.setSmallestDisplacement(mNonEmergConfigParams.getTravelledDistance());
                            activeConfigInfo.setMaxAge(mNonEmergConfigParams.getMaxGpsTimeout());
                            activeConfigInfo.setRetryDelay(mNonEmergConfigParams.getMaxStalenessTime());
                            activeConfigInfo.setFastestUpdateDelay(mNonEmergConfigParams.getLowBatteryPercentage());
                        }

                        // -- Periodic
                        if (((triggerEnabledVal >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_PERIODIC_REPORT.swigValue()) % 2) == 1) {
                            // validateTrigger's periodic and initial periodic cases both test
                            // isLocationEnabled before queuing anything.
                            activeConfigInfo.setLocationEnabled(true);
                        }

                        // -- Initial Login
                        com.fenmezo.ui.util.Logger.logInfo(TAG,
                                "isInitialLoginTriggerNotSent : " + mIsInitialLoginTriggerNotSent);


                        if (mIsInitialLoginTriggerNotSent &&
                                (((triggerEnabledVal >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_INITIAL_LOGIN.swigValue()) % 2) == 1)) {
                            // This flag is set only while the login trigger is still pending, so a
                            // later FULL push does not enable initial login again.
                            activeConfigInfo.setPassiveEnabled(true);
                        }

                        // -- Travelled distance
                        if (((triggerEnabledVal >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_TRAVELLED_DISTANCE.swigValue()) % 2) == 1) {
                            // Each trigger bit sets one flag that validateTrigger tests later; for
                            // example, setFusedEnabled here is what isFusedEnabled checks in its
                            // travelled-distance case.
                            activeConfigInfo.setFusedEnabled(true);
                        }

                        // -- Non-emergency group
                        if (((triggerEnabledVal >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_NON_EMERG_GROUP_CALL.swigValue()) % 2) == 1) {
                            activeConfigInfo.setBackgroundEnabled(true);
                        }

                        // -- Non-emergency Private
                        if (((triggerEnabledVal >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_NON_EMERG_PRIVATE_CALL.swigValue()) % 2) == 1) {
                            activeConfigInfo.setWifiScanEnabled(true);
                        }

                        // -- Emergency State Change
                        if (((triggerEnabledVal >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_ACTIVATED.swigValue()) % 2) == 1) {
                            activeConfigInfo.setCellScanEnabled(true);
                        }

                        if (((triggerEnabledVal >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_CLEARED.swigValue()) % 2) == 1) {
                            activeConfigInfo.setSensorEnabled(true);
                        }

                        // -- Emergency Group
                        if (((triggerEnabledVal >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_GROUP_CALL.swigValue()) % 2) == 1) {
                            activeConfigInfo.setLogEnabled(true);
                        }

                        // -- Emergency Private
                        if (((triggerEnabledVal >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_PRIVATE_CALL.swigValue()) % 2) == 1) {
                            activeConfigInfo.setOfflineEnabled(true);
                        }

                        // -- OSM
                        if (((triggerEnabledVal >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_OPERATIONAL_STATUS_MESSAGE_CHANGE.swigValue()) % 2) == 1) {
                            activeConfigInfo.setCacheEnabled(true);
                        }

                        // -- Low Battery percentage
                        if (((triggerEnabledVal >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_BATTERY_LOW.swigValue()) % 2) == 1) {
                            activeConfigInfo.setBackgroundDebug(true);
                        }

                        // Emergency values are used only during an emergency call whose emergency
                        // config applies. Otherwise the non-emergency values are used when they
                        // apply. If neither applies, the static values from earlier pushes stay,
                        // because resetConfiguration does not clear them.
                        if (EmrgCallsManager.emrgCallInProgress && activeConfigInfo.isGpsEnabled()) {
                            periodicityValue = activeConfigInfo.getMaxWaitTime();
                            // changed the GPS Timeout value
                            gpsTimeoutValue = activeConfigInfo.getSampleCount();
                            travelledDistanceValue = activeConfigInfo.getExpirationTime();
                            batteryLevelValue = activeConfigInfo.getTimeoutDuration();
                        } else if (activeConfigInfo.isNetworkEnabled()) {
                            periodicityValue = activeConfigInfo.getFastestInterval();
                            // changed the GPS Timeout value
                            gpsTimeoutValue = activeConfigInfo.getMaxAge();
                            travelledDistanceValue = activeConfigInfo.getSmallestDisplacement();
                            batteryLevelValue = activeConfigInfo.getFastestUpdateDelay();
                        }

                        // Cleared before validateTrigger runs, so the work that the triggers start
                        // sees the config as finished.
                        GlobalSettingsAgent.getInstance().setLocationConfigInProgress(false);

                        if (mIsInitialLoginTriggerNotSent) {
                            validateTrigger(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_INITIAL_LOGIN);
                            // Cleared straight after validateTrigger, so the initial login trigger
                            // is validated once per login, whatever its outcome.
                            setInitialLoginTriggerNotSent(false);
                        } else {
                            com.fenmezo.ui.util.Logger.logInfo(TAG,
                                    "Not processing INITIAL LOGIN trigger, as already sent");
                        }

                        // Initial periodic starts the first fix and GPS wait, and travelled
                        // distance registers its own SLC request.
                        validateTrigger(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_INITIAL_PERIODIC);
                        validateTrigger(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_TRAVELLED_DISTANCE);
                    } else {
                        GlobalSettingsAgent.getInstance().setLocationConfigInProgress(false);
                        com.fenmezo.ui.util.Logger.logInfo(TAG,
                                "---setLocationConfigInfo:: Case:triggers disabled ---");
                    }
                } else if ((location.getConfigScope() == KN_LOCATION_CONFIG_SCOPE.KN_LOC_CONFIG_SCOPE_UPDATE) || (location.getConfigScope() == KN_LOCATION_CONFIG_SCOPE.KN_LOC_CONFIG_SCOPE_DELETE)) {
                    // If activeConfigInfo not set then no further processing
                    if (activeConfigInfo == null) {
                        com.fenmezo.ui.util.Logger.logInfo(TAG,
                                "activeConfigInfo is null, so not processing further");
                        return;
                    }

                    //As location publish is in process, so wait for atleast 2.5 sec
                    if(GlobalSettingsAgent.getInstance().locationPublishInProgress){
                        com.fenmezo.ui.util.Logger.logInfo(TAG,
                                "As location publish is in process, made thread to sleep for 2.5 sec");
                        Thread.sleep(2500);
                    }else{
                        com.fenmezo.ui.util.Logger.logInfo(TAG,
                                "Location publish is not in process");
                    }

                    // In UPDATE/DELETE scope only the periodic and travelled-distance bits act.
                    // Every other flag keeps the value from the last FULL push.
                    if (triggerEnabledVal > 0) {
                        processGeoFenceTrigger(triggerEnabledVal, location);
                        // Periodic alarm
                        if (((triggerEnabledVal >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_PERIODIC_REPORT.swigValue()) % 2) == 1) {

                            // The running cycle is stopped only if periodic reporting was on
                            // before, and then both periodic plugins are dropped so that the next
                            // registration builds new ones.
                            if (activeConfigInfo.isLocationEnabled()) {
                                stopPeriodicAlarm();
                            }

                            if (locationReportingPeriodicPlugin != null) {
                                locationReportingPeriodicPlugin.removeLocationUpdates();
                                locationReportingPeriodicPlugin = null;
                            }

                            if (locationReportingInitialPeriodicPlugin != null) {
                                locationReportingInitialPeriodicPlugin.removeLocationUpdates();
                                locationReportingInitialPeriodicPlugin = null;
                            }

                            activeConfigInfo.setLocationEnabled(true);
                            // Both periodic intervals are refreshed, but the GPS timeouts stay as
                            // they are, so getPeriodicAlarmTime pairs the new period with the old
                            // gpsTimeoutValue.
                            activeConfigInfo.setMaxWaitTime(mEmergConfigParams.getPeriodicIntvl());
                            activeConfigInfo.setFastestInterval(mNonEmergConfigParams.getPeriodicIntvl());

                            if (EmrgCallsManager.emrgCallInProgress && activeConfigInfo.isGpsEnabled()) {
                                periodicityValue = activeConfigInfo.getMaxWaitTime();
                            } else if (activeConfigInfo.isNetworkEnabled()) {
                                periodicityValue = activeConfigInfo.getFastestInterval();
                            }

                            // Periodic reporting restarts through the initial periodic path: a fix
                            // and GPS wait first, then the regular cycle.
                            validateTrigger(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_INITIAL_PERIODIC);

                        }

                        // Travelled distance
                        if (((triggerEnabledVal >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_TRAVELLED_DISTANCE.swigValue()) % 2) == 1) {
                            // The old SLC request is stopped before the new distance is stored and
                            // validated, so that only one distance request stays active.
                            deRegisterForTravelledDistance();
                            activeConfigInfo.setFusedEnabled(true);
                            activeConfigInfo.setExpirationTime(mEmergConfigParams.getTravelledDistance());
                            activeConfigInfo.setSmallestDisplacement(mNonEmergConfigParams.getTravelledDistance());

                            if (EmrgCallsManager.emrgCallInProgress && activeConfigInfo.isGpsEnabled()) {
                                travelledDistanceValue = activeConfigInfo.getExpirationTime();
                            } else if (activeConfigInfo.isNetworkEnabled()) {
                                travelledDistanceValue = activeConfigInfo.getSmallestDisplacement();
                            }

                            validateTrigger(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_TRAVELLED_DISTANCE);
                        }
                    } else {
                        GlobalSettingsAgent.getInstance().setLocationConfigInProgress(false);
                        com.fenmezo.ui.util.Logger.logInfo(TAG,
                                "---setLocationConfigInfo:: Case:triggers disabled ---");
                    }
                } else {
                    // Any other scope changes nothing. The flag reset right below still runs.
                    com.fenmezo.ui.util.Logger.logInfo(TAG,
                            "---setLocationConfigInfo:: Case:triggers disabled ---");
                }
            }
            GlobalSettingsAgent.getInstance().setLocationConfigInProgress(false);

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exiting setLocationConfigInfo: mPeriodicityVal " + periodicityValue
                            + " mGpsTimeoutVal " + gpsTimeoutValue + " mTraveldDistInMeter " + travelledDistanceValue + " mBatteryLevelPer " + batteryLevelValue);

        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Excpetion while setLocationConfigInfo()---" + ex.getMessage());
        }
    }

    /**
     * Cancels every fallback timer without sending triggers. ConcurrentHashMap's key view
     * tolerates the removals that cancelAccLocTimer makes while the loop runs.
     */
    public void cancelAllAccLocTimers() {
        Logger.logInfo(TAG, "cancelAllAccLocTimers : pre-AccLocTimersContextMap " +
                accLocTimersContextMap);
        if (accLocTimersContextMap.isEmpty()) {
            return;
        }

        Logger.logInfo(TAG, "Cancelling all active timers...");
        for (LocationPlugin.enumLocationInstance instance : accLocTimersContextMap.keySet()) {
            Logger.logInfo(TAG, "All instance timers One by one : cancelAccLocTimer " +
                    "invoked on " + instance);
            cancelAccLocTimer(instance, false);
        }
        Logger.logInfo(TAG, "All instance timers have been cleaned up. " +
                "AccLocTimersContextMap " + accLocTimersContextMap);
    }

    /**
     * The entry is removed from the map first, so a timer task that is already running sees no
     * context and does nothing. Returns true only when a timer existed for the instance.
     */
    public boolean cancelAccLocTimer(LocationPlugin.enumLocationInstance instance,
                                     boolean isProcessTriggerNeeded) {
        Logger.logInfo(TAG, "cancelAccLocTimer : " +
                instance + " isProcessTriggerNeeded " + isProcessTriggerNeeded);
        if (instance == null) {
            return false;
        }

        AccLocTimersContext ctx = accLocTimersContextMap.remove(instance);
        if (ctx != null) {
            ctx.timer.cancel();
            // isProcessTriggerNeeded is passed through to the plugin, so a caller can stop the
            // fallback with or without reporting a trigger.
            ctx.plugin.unregisterAccLocUpdates(instance, ctx.provider,
                    isProcessTriggerNeeded, "cancelAccLocTimer");
            Logger.logInfo(TAG, "Cancelled and cleaned up timer for: " + instance + " " +
                    "provider " + ctx.provider);
            return true;
        }

        return false;
    }

    /**
     * At most 3 accepted calls per instance. For example, calls with the same provider and plugin
     * give iterations 1, 2 and 3, and a fourth is refused. A different provider at iteration 2
     * cancels the old timer and starts a new one at iteration 3, because currIteration was read
     * before the cancel.
     */
    public void startAccLocTimer(LocationPlugin plugin, final LocationPlugin.enumLocationInstance instance,
                                 long timeoutMs, String provider) {
        if (instance == null || provider == null || plugin == null) {
            Logger.logInfo(TAG, "startAccLocTimer: Cannot start timer with" +
                    " null arguments.");
            return;
        }

        int newIteration;
        AccLocTimersContext existingCtx = accLocTimersContextMap.get(instance);

        int currIteration = (existingCtx != null) ? existingCtx.iteration : 0;
        if (currIteration >= 3) {
            Logger.logInfo(TAG, "startAccLocTimer: Max iterations reached for " +
                    "instance " + instance);
            return;
        }

        if (existingCtx != null) {
            // Same provider and same plugin object (==): the old timer and its deadline stay in
            // place, and only the count goes up.
            if (existingCtx.provider.equals(provider) && existingCtx.plugin == plugin) {
                newIteration = currIteration + 1;
                AccLocTimersContext ctx = new AccLocTimersContext(existingCtx.timer, provider,
                        plugin, newIteration);
                accLocTimersContextMap.put(instance, ctx);

                Logger.logInfo(TAG, "startAccLocTimer: Same provider and plugin, " +
                        "incremented iteration count for " + instance);
                return;
            } else {
                cancelAccLocTimer(instance, false);
            }
        }

        // Fallback updates are registered before the timer starts, so the timeout always has
        // something to unregister.
        plugin.registerFallbackLocationUpdates(provider);

        final String provider2 = provider;
        // Each instance gets its own named Timer thread, which the cancel or the expiry path then
        // ends.
        final Timer newTimer = new Timer("FallbackTimer-" + instance.name());
        TimerTask timeoutTask = new TimerTask() {
            @Override
            public void run() {
                AccLocTimersContext ctx = accLocTimersContextMap.get(instance);

                // The expiry acts only while this timer is still the current one, so a task from a
                // replaced or cancelled context does not unregister the newer one.
                if (ctx != null && ctx.timer == newTimer) {
                    ctx.plugin.unregisterAccLocUpdates(instance, provider2,
                            true, "OnTimerExpiry");
                    accLocTimersContextMap.remove(instance);
                }
            }
        };

        newIteration = currIteration + 1;
        AccLocTimersContext newCtx = new AccLocTimersContext(newTimer, provider,
                plugin, newIteration);
        // The context is stored before scheduling, so even a timeout of 0 ms finds its entry when
        // the task runs.
        accLocTimersContextMap.put(instance, newCtx);

        newTimer.schedule(timeoutTask, timeoutMs);
        Logger.logInfo(TAG, "startAccLocTimer: Started new timer for " +
                instance + ". Iteration: " + newCtx.iteration);
    }

    /**
     * Called on an emergency state change. Queued triggers are flushed through handler message 1,
     * the emergency or non-emergency values are loaded into the static fields, and then the state
     * trigger, periodic and travelled distance are validated again under the new values.
     */
    public void onEmergencyStateChange(KN_LOCATION_TRIGGER_IDS trigId) {

        try {

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Entering in onEmergencyStateChange---" + KN_LOCATION_TRIGGER_IDS.swigToEnum(trigId.swigValue()));
            if (activeConfigInfo != null) {
                if (pendingTriggers.size() > 0) {

                    com.fenmezo.ui.util.Logger.logInfo(TAG,
                            "On emrg state change give all triggers to CDE :" + pendingTriggers.size());


                    Message msg = new Message();
                    msg.what = 1;
                    // Posts to the singleton's handler, which is the same object as this one, so
                    // triggersToCDE runs on the background thread.
                    LocationReportingHelper.getInstance().sendTriggerMsg(msg);

                }
                // Only EMERG_ACTIVATED with an applicable emergency config loads emergency values.
                // EMERG_CLEARED and any other id fall to the non-emergency set when it applies.
                if ((trigId == KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_ACTIVATED) && activeConfigInfo.isGpsEnabled()) {
                    periodicityValue = activeConfigInfo.getMaxWaitTime();
                    // changed the GPS Timeout value
                    gpsTimeoutValue = activeConfigInfo.getSampleCount();
                    travelledDistanceValue = activeConfigInfo.getExpirationTime();
                    batteryLevelValue = activeConfigInfo.getTimeoutDuration();
                    com.fenmezo.ui.util.Logger.logInfo(TAG,
                            "---Emr config val :---" + "mPeriodicityVal :" + periodicityValue + "mGpsTimeoutVal :" + gpsTimeoutValue + "mTraveldDistInMeter :" + travelledDistanceValue + "mBatteryLevelPer :" + batteryLevelValue);
                } else if (activeConfigInfo.isNetworkEnabled()) {
                    periodicityValue = activeConfigInfo.getFastestInterval();
                    // changed the GPS Timeout value
                    gpsTimeoutValue = activeConfigInfo.getMaxAge();
                    travelledDistanceValue = activeConfigInfo.getSmallestDisplacement();
                    batteryLevelValue = activeConfigInfo.getFastestUpdateDelay();
                    com.fenmezo.ui.util.Logger.logInfo(TAG,
                            "---Non Emr config val :---" + "mPeriodicityVal :" + periodicityValue + "mGpsTimeoutVal :" + gpsTimeoutValue + "mTraveldDistInMeter :" + travelledDistanceValue + "mBatteryLevelPer :" + batteryLevelValue);

                }

                com.fenmezo.ui.util.Logger.logInfo(TAG,
                        "---onEmergencyStateChanged: mPeriodicityVal " + periodicityValue
                                + " mGpsTimeoutVal " + gpsTimeoutValue + " mTraveldDistInMeter " +
                                travelledDistanceValue + " mBatteryLevelPer " + batteryLevelValue);

                validateTrigger(trigId);
                // Revalidating periodic makes processTriggers stop and restart the alarm, so the
                // new periodicityValue takes effect at once.
                validateTrigger(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_PERIODIC_REPORT);

                validateTrigger(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_TRAVELLED_DISTANCE);
            }
        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "Exception in onEmergencyStateChange :" + ex.getMessage());
        }
    }

    /**
     * True means the initial login trigger is still owed. setLocationConfigInfo passes false once
     * it has validated that trigger.
     */
    public void setInitialLoginTriggerNotSent(boolean isSent) {
        Logger.logInfo(TAG, "setInitialLoginTriggerNotSent : " + isSent);
        mIsInitialLoginTriggerNotSent = isSent;
    }

    /**
     * Returns the fix for the periodic report. The location-reset flag is raised while reading, so
     * processTriggerToCDE drops triggers in the meantime. A pending initial periodic read comes
     * first, then the periodic plugin, and otherwise a temporary plugin. The flag is cleared on
     * every return and after an exception.
     */
    public String getLocationInfo() {

        GlobalSettingsAgent.getInstance().setLocationResetInProgress(true);
        String strDataToSend = "";
        try {

            if (mIsInitialPeriodicPending && locationReportingInitialPeriodicPlugin != null) {

                mIsInitialPeriodicPending = false;

                strDataToSend = locationReportingInitialPeriodicPlugin.getLocationInfo();

                // Used once: after the initial fix is taken, the next call falls through to the
                // periodic plugin.
                locationReportingInitialPeriodicPlugin = null;

                GlobalSettingsAgent.getInstance().setLocationResetInProgress(false);
                return strDataToSend;

            } else if (locationReportingPeriodicPlugin != null) {
                strDataToSend = locationReportingPeriodicPlugin.getLocationInfo();

                GlobalSettingsAgent.getInstance().setLocationResetInProgress(false);
                return strDataToSend;

            } else {

                // Without a periodic plugin, a temporary one is created, read at once and
                // released, so no updates are left running.
                locationReportingPeriodicPlugin = new LocationPlugin(LocationPlugin.enumLocationInstance.INSTANCE_APIAGENT);

                strDataToSend = locationReportingPeriodicPlugin.getLocationInfo();

                locationReportingPeriodicPlugin.removeLocationUpdates();
                locationReportingPeriodicPlugin = null;

                GlobalSettingsAgent.getInstance().setLocationResetInProgress(false);
                return strDataToSend;

            }
        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG, "---Exception in getLocPreiodic()---" + ex.getMessage());
            ex.printStackTrace();
        }

        GlobalSettingsAgent.getInstance().setLocationResetInProgress(false);

        return strDataToSend;
    }

    /**
     * Tears down everything that a config started. The periodic alarm is stopped before
     * activeConfigInfo is nulled, because that check reads the config. Queued triggers are dropped
     * without being sent. The static periodicity, timeout, distance and battery values are kept.
     */
    public void resetConfiguration() {
        try {

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Entering resetConfiguration()---");

            // Stop periodic location if running
            if (activeConfigInfo != null && activeConfigInfo.isLocationEnabled()) {
                stopPeriodicAlarm();
            }

            // Stop travelled distance if running
            if (travelledDistancePlugin != null) {
                travelledDistancePlugin.removeLocationUpdates();
            }

            // Stop location reporting updates if running
            if (locationReportingPlugin != null) {
                locationReportingPlugin.removeLocationUpdates();
                locationReportingPlugin = null;
            }

            // Stop gps timer if running
            if (gpsTimerRunning) {
                stopGPSTimeoutTimer();
            }

            // Cleared without sending anything. A handler message for an entry already removed
            // here finds no match in triggerToCDE and sends nothing.
            if (pendingTriggers != null) pendingTriggers.clear();

            if (locationReportingPeriodicPlugin != null) {
                locationReportingPeriodicPlugin.removeLocationUpdates();
                locationReportingPeriodicPlugin = null;
            }

            if (locationReportingInitialPeriodicPlugin != null) {
                locationReportingInitialPeriodicPlugin.removeLocationUpdates();
                locationReportingInitialPeriodicPlugin = null;
            }

            // Reset pending initial periodic
            mIsInitialPeriodicPending = false;

            // Stop Travelled distance plugin if running
            deRegisterForTravelledDistance();

            cancelAllAccLocTimers();

            // Nulled last, so validateTrigger refuses triggers from here on until a FULL push
            // builds a new config.
            activeConfigInfo = null;

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exiting resetConfiguration()---" + "activeConfigInfo " + activeConfigInfo);

        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exception in resetConfiguration()---" + ex.getMessage());
        }
    }

    /**
     * stopPeriodicAlarm is a thin wrapper that also cancels the GPS wait following the periodic
     * alarm, through cancelPeriodicTimer.
     */
    public final void stopPeriodicAlarm() {
        try {
            cancelPeriodicTimer();
        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exception in stopPeriodicAlarm()---" + ex.getMessage());
        }
    }

    /**
     * The SLC plugin is kept after its updates stop, so registerForTravelledDistance reuses it.
     */
    public final void deRegisterForTravelledDistance() {

        try {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Entering deRegisterForTravelledDistance()---");

            if (travelledDistancePlugin != null) {
                travelledDistancePlugin.removeLocationUpdates();
            }

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exiting deRegisterForTravelledDistance()---");
        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Excpetion while deRegisterForTravelledDistance()---" + ex.getMessage());
        }
    }

    /**
     * Ends an initial periodic wait early: it cancels the pending GPS timer so that no second
     * report fires, reports the periodic trigger and starts the regular cycle.
     */
    public void sendInitialPeriodicTrigger() {
        try {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Entering in sendInitialPeriodicTriggr---");

            // Cancel Gps timeoutTimer
            cancelPeriodicGPSTimeoutTimer();

            // Process Periodic trigger to CDE
            processTriggerToCDE(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_PERIODIC_REPORT);

            // Start periodic timer
            startPeriodicAlarm();

        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exception in sendInitialPeriodicTrigger---" + ex.getMessage());
        }
    }

    public void cancelMidCallLocationUpdates() {
        if (midCallLocationPlugin != null) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "cancel location updates of mid call");
            midCallLocationPlugin.removeLocationUpdates();
            midCallLocationPlugin = null;
        }
    }

    public void cancelMidVideoCallLocationUpdates() {
        if (midVideoCallLocationPlugin != null) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "cancel location updates of mid video call");
            midVideoCallLocationPlugin.removeLocationUpdates();
            midVideoCallLocationPlugin = null;
        }
    }

    /**
     * Gates a trigger on the current config and call state, maps its swig value to a flag check
     * and passes it on to processTriggers. For example, during an emergency call whose emergency
     * config does not apply, every trigger is refused here.
     */
    public void validateTrigger(KN_LOCATION_TRIGGER_IDS trigId) {
        try {
            TriggerInfo triggerInfo = new TriggerInfo();

            if (activeConfigInfo == null) {
                com.fenmezo.ui.util.Logger.logInfo(TAG,
                        "---Location config is null, cant process triggers---");
                return;
            }

            // Emergency calls need the emergency config (isGpsEnabled) and other times need the
            // non-emergency one (isNetworkEnabled); a trigger without the matching config is
            // refused.
            boolean isEmrgCallInProgress = EmrgCallsManager.emrgCallInProgress;
            if (isEmrgCallInProgress && !activeConfigInfo.isGpsEnabled()) {

                com.fenmezo.ui.util.Logger.logInfo(TAG,
                        "---Emrg config is not applicable so returning---");
                return;

            } else if (!isEmrgCallInProgress && !activeConfigInfo.isNetworkEnabled()) {
                com.fenmezo.ui.util.Logger.logInfo(TAG,
                        "---Client is not in Emrg and non emrg config is not applicable so returning---");
                return;
            }

            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Entering validateTrigger() for trigger type :" + trigId.swigValue());
            int triggerValue = trigId.swigValue();
            // 15 is the initial periodic trigger, the others are handled by their swig values
            if (triggerValue != 15) {
                // Case labels are compared with trigId.swigValue(). A case whose flag is off
                // leaves the trigger id unset, so the check after the switch drops it.
                switch (triggerValue) {
                    case 0: {
                        if (activeConfigInfo.isLocationEnabled()) {
                            triggerInfo.setTriggerId(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_PERIODIC_REPORT);
                        }
                        break;
                    }

                    /* initial login */
                    case 1: {
                        if (activeConfigInfo.isPassiveEnabled()) {
                            triggerInfo.setTriggerId(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_INITIAL_LOGIN);
                        }
                        break;
                    }

                    case 2: {
                        if (activeConfigInfo.isFusedEnabled()) {
                            triggerInfo.setTriggerId(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_TRAVELLED_DISTANCE);
                        }
                        break;
                    }

                    case 3: {
                        if (activeConfigInfo.isBackgroundEnabled()) {
                            triggerInfo.setTriggerId(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_NON_EMERG_GROUP_CALL);
                        }
                        break;
                    }

                    case 4: {
                        if (activeConfigInfo.isWifiScanEnabled()) {
                            triggerInfo.setTriggerId(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_NON_EMERG_PRIVATE_CALL);
                        }
                        break;
                    }

                    case 5: {
                        if (activeConfigInfo.isCellScanEnabled()) {
                            triggerInfo.setTriggerId(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_ACTIVATED);
                        }
                        break;
                    }

                    case 6: {
                        if (activeConfigInfo.isSensorEnabled()) {
                            triggerInfo.setTriggerId(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_CLEARED);
                        }
                        break;
                    }

                    case 7: {
                        if (activeConfigInfo.isLogEnabled()) {
                            triggerInfo.setTriggerId(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_GROUP_CALL);
                        }
                        break;
                    }

                    case 8: {
                        if (activeConfigInfo.isOfflineEnabled()) {
                            triggerInfo.setTriggerId(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_PRIVATE_CALL);
                        }
                        break;
                    }

                    case 9: {
                        if (activeConfigInfo.isCacheEnabled()) {
                            triggerInfo.setTriggerId(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_OPERATIONAL_STATUS_MESSAGE_CHANGE);
                        }
                        break;
                    }

                    case 10: {
                        if (activeConfigInfo.isDebugEnabled()) {
                            triggerInfo.setTriggerId(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_BATTERY_LOW);

                        }
                        break;
                    }

                    default:
                        break;
                }
            } else if (activeConfigInfo.isLocationEnabled()) {
                // mIsInitialPeriodicPending makes the next getLocationInfo read the initial
                // periodic plugin instead of the regular one.
                triggerInfo.setTriggerId(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_INITIAL_PERIODIC);

                // Set Periodic as pending for initial periodic trigger
                mIsInitialPeriodicPending = true;
            }

            // Only triggers that received an id different from KN_LOCATION_TRIGGER_MAX go on to
            // processTriggers.
            if (triggerInfo.getTriggerId().swigValue() != KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_MAX.swigValue()) {

                triggerInfo.setTriggerTime(System.currentTimeMillis());
                triggerInfo.setSent(false);

                // sentTime carries the GPS timeout in seconds for the current mode, taken from
                // getSampleCount or getMaxAge, and resetGPSTimer later uses it as the wait (0
                // becomes 60).
                if (EmrgCallsManager.emrgCallInProgress) {
                    triggerInfo.setSentTime(activeConfigInfo.getSampleCount());
                    triggerInfo.setEnabled(true);
                } else {
                    triggerInfo.setSentTime(activeConfigInfo.getMaxAge());
                    triggerInfo.setEnabled(false);
                }

                com.fenmezo.ui.util.Logger.logInfo(TAG,
                        "---Calling processTriggers() for trigger type :" + triggerInfo.getTriggerId());
                processTriggers(triggerInfo);
            }
        } catch (Exception ex) {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "---Exception in validateTrigger() for trigger type :" + ex.getMessage());
        }
    }

    /**
     * Applies fence entries from a config push when a fence feature bit is on. It records the
     * entry and exit flags, waits on the previous fence latch and takes it, notifies the UI, and
     * then creates, updates or removes static fences. The latch is released here when no fence is
     * kept, or when an exception occurs.
     */
    public final void processGeoFenceTrigger(long triggerEnabledVal, KN_Location_ConfigInfo locConfig) {
        try {
            GlobalSettingsAgent mGlobalSettings = GlobalSettingsAgent.getInstance();
            GeoFenceManager genoFenceManager = GeoFenceManager.getInstance();
            if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_3GPP_GEO_FENCE) ||
                    POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_BLAST_TONE_MEMBER)) {
                if (((triggerEnabledVal >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_FENCE_ENTRY.swigValue()) % 2) == 1) {
                    // Fence entry sets the verbose flag and fence exit sets the trace flag; both
                    // are overwritten on every push, unlike the other trigger flags.
                    activeConfigInfo.setVerboseEnabled(true);
                } else {
                    activeConfigInfo.setVerboseEnabled(false);
                }

                if (((triggerEnabledVal >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_FENCE_EXIT.swigValue()) % 2) == 1) {
                    activeConfigInfo.setTraceEnabled(true);
                } else {
                    activeConfigInfo.setTraceEnabled(false);
                }

                if (activeConfigInfo.isVerboseEnabled() || activeConfigInfo.isTraceEnabled()) {
                    // The fence array is wrapped from the native pointer, and getNoOfFences gives
                    // how many items may be read from it.
                    KN_Fence_ConfigInfo_Array fenceListArray = KN_Fence_ConfigInfo_Array.frompointer(locConfig.getFenceConfig());
                    long noOfFences = locConfig.getNoOfFences();
                    com.fenmezo.ui.util.Logger.logInfo(TAG, "noOFences : " + noOfFences);
                    if (null == fenceListArray) {
                        com.fenmezo.ui.util.Logger.logInfo(TAG, "fenceListArray is null received from CDE");
                        return;
                    }
                    boolean isFenceKept = false;
                    try {
                        // Waits until the previous fence run releases the latch, so that two
                        // pushes never work on fences at the same time.
                        if (null != genoFenceManager.getLatch()) {
                            GeoFenceManager.getInstance().latch.await();
                        }

                    } catch (Exception e) {
                        Logger.logInfo(TAG, "mGeoFenceLatch Exception: " + e.getMessage());
                    }

                    genoFenceManager.setLatch("processGeoFenceTrigger");

                    KN_Fence_ConfigInfo fci = null;
                    for (int i = 0; i < noOfFences; i++) {
                        fci = fenceListArray.getitem(i);

                        // Deletions always reach the UI, while other operations reach it only when
                        // their coordinates are usable. parseDouble throwing on a bad coordinate
                        // ends the loop in the outer catch, which releases the latch.
                        if ((fci.getFenceOP() == KN_FENCE_OPERATION_E.KN_FENCE_OP_DELETION)
                                || (GeoFenceManager.getInstance().isLocationUsable(Double.parseDouble(fci.getFenceLat()), Double.parseDouble(fci.getFenceLong())))) {
                            JSONObject objFenceConfig = new JSONObject();
                            objFenceConfig.put("fenceOP", fci.getFenceOP().swigValue());
                            objFenceConfig.put("triggerID", fci.getTriggerID());
                            objFenceConfig.put("fenceOwner", fci.getFenceOwner());
                            objFenceConfig.put("fenceExpiryStatus", fci.getFenceExpiryStatus().swigValue());
                            objFenceConfig.put("fenceMode", fci.getFenceMode().swigValue());

                            Logger.logAlaSignalIfEnabled(Logger.EVENT_SOURCE, Logger.EVENT_GEO_FENCE, Logger.EVENT_TARGET_UI, "CALLED onFenceLifeCycleCallback");
                            (UIController.getInstance().getGeoFenceCallbackReceiver()).onFenceLifeCycleCallback(objFenceConfig);
                            if (AppInitMgr.initialized) {
                                // Deletions pass 3 to updateFenceEvents and every other operation
                                // passes 2; DELETE_ALL in setLocationConfigInfo also passes 3.
                                if (fci.getFenceOP() == KN_FENCE_OPERATION_E.KN_FENCE_OP_DELETION) {
                                    LedDisplayLibrary.getInstance().updateFenceEvents(
                                            objFenceConfig, 3);
                                } else {
                                    LedDisplayLibrary.getInstance().updateFenceEvents(
                                            objFenceConfig, 2);
                                }
                            }
                        } else {
                            com.fenmezo.ui.util.Logger.logInfo(TAG, "not informing UI.");
                        }

                        com.fenmezo.ui.util.Logger.logInfo(TAG, "owner :" + CustomLogPrinter.formatTag("Tag MDN", fci.getFenceOwner()) + ", self : " + "tel:+" + CustomLogPrinter.formatTag("Tag MDN", mGlobalSettings.getSelfMobileNumber()));

                        // This check comes after the UI notification, so the device's own fences
                        // are still shown but never processed as fences here.
                        if (fci.getFenceOwner().equals("tel:+" + mGlobalSettings.getSelfMobileNumber())) {
                            com.fenmezo.ui.util.Logger.logInfo(TAG, "Fence owner is same as self, Not processing");
                            continue;
                        }

                        // Only static fences act: creation or update keeps the fence, and deletion
                        // removes it from the map. Other modes are logged and skipped.
                        if ((fci.getFenceMode() == KN_FENCE_MODE_E.KN_FENCE_MODE_STATIC)
                                && ((fci.getFenceOP() == KN_FENCE_OPERATION_E.KN_FENCE_OP_CREATION) || fci.getFenceOP() == KN_FENCE_OPERATION_E.KN_FENCE_OP_UPDATION)) {
                            isFenceKept = true;


                            // GPS phones use fused updates. Other phones take a wake lock, start
                            // the fence timer and request feature-phone updates.
                            if (mGlobalSettings.isGpsPhone()) {
                                genoFenceManager.requestFusedLocationUpdates();

                            } else {
                                UIController.getInstance().acquireGeoFenceWakeLock();
                                GeoFenceManager.getInstance().startGeoFenceTimer();
                                GeoFenceManager.getInstance().requestFeaturePhoneLocationUpdates();
                            }

                            Logger.logAlaSignalIfEnabled(Logger.EVENT_SOURCE, Logger.EVENT_GEO_FENCE, Logger.EVENT_TARGET_GEO_FENCE, "CALLED processGeoFenceInfo");

                            genoFenceManager.processGeoFenceInfo(fci);

                        } else if ((fci.getFenceMode() == KN_FENCE_MODE_E.KN_FENCE_MODE_STATIC) && (fci.getFenceOP() == KN_FENCE_OPERATION_E.KN_FENCE_OP_DELETION)) {

                            Logger.logAlaSignalIfEnabled(Logger.EVENT_SOURCE, Logger.EVENT_GEO_FENCE, Logger.EVENT_TARGET_GEO_FENCE, "CALLED removeGeoFence");

                            genoFenceManager.removeFenceFromMap(fci.getTriggerID());

                        } else {
                            com.fenmezo.ui.util.Logger.logInfo(TAG, "Not a valid fence operation.");
                        }
                    }

                    // A kept fence hands over to callFirmwareAPI or validateLatLng, and the latch
                    // is not released here on that path.
                    if (isFenceKept) {
                        if (mGlobalSettings.isGpsPhone()) {
                            Logger.logAlaSignalIfEnabled(Logger.EVENT_SOURCE, Logger.EVENT_GEO_FENCE, Logger.EVENT_TARGET_GEO_FENCE, "CALLED callAddGeoFenceAPI");

                            genoFenceManager.callFirmwareAPI();

                        } else {
                            Logger.logAlaSignalIfEnabled(Logger.EVENT_SOURCE, Logger.EVENT_GEO_FENCE, Logger.EVENT_TARGET_GEO_FENCE, "CALLED validateLatLng");

                            genoFenceManager.validateLatLng();
                        }
                    } else {
                        com.fenmezo.ui.util.Logger.logInfo(TAG, "Not a Fence request.");

                        // Without a kept fence, nothing further is started, so the latch taken
                        // above is released right away.
                        genoFenceManager.releaseLatch("processGeoFenceTrigger");
                    }
                } else {
                    com.fenmezo.ui.util.Logger.logInfo(TAG, "entry or exit trigger critiria not supported");
                }
            } else {
                com.fenmezo.ui.util.Logger.logInfo(TAG, "Neither 3gpp nor blast fence enabled.");
            }

        } catch (Exception e) {
            com.fenmezo.ui.util.Logger.logInfo(TAG, "- Exception in processGeoFenceTrigger: " + e.getMessage());
            // Releases the latch on any failure, so the next fence push is not left waiting at
            // await.
            GeoFenceManager.getInstance().releaseLatch("processGeoFenceTrigger");
            e.printStackTrace();
        }
    }

    /**
     * Created only by startGPSTimeoutTimer through its private constructor. As an inner class, it
     * calls resetGPSTimer on the owning instance from the Timer thread.
     */
    public class GPSTimeoutTask extends TimerTask {

        private GPSTimeoutTask() {
        }

        @Override
        public void run() {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "--- On GPSTimeoutTask Expired calling resetGPSTimer()() ---");
            resetGPSTimer();
        }
    }

    /**
     * Run once by periodicTimer. onPeriodicTimerExpiry then either reports at once or starts the
     * GPS wait.
     */
    public class PeriodicTask extends TimerTask {

        private PeriodicTask() {
        }

        @Override
        public void run() {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "--- On PeriodicTask Expired calling onPeriodicTimerExpiry() ---");
            onPeriodicTimerExpiry();
        }
    }

    /**
     * Scheduled by startPeriodicGPSTimeoutTimer both for regular periodic cycles and for the
     * initial periodic fix, and it ends either of them with onGPSTimeOutAlarmExpiry.
     */
    public class PeriodicGPSTimeoutTask extends TimerTask {

        private PeriodicGPSTimeoutTask() {
        }

        @Override
        public void run() {
            com.fenmezo.ui.util.Logger.logInfo(TAG,
                    "--- On PeriodicGPSTimeoutTask expired calling onGPSTimeOutAlarmExpiry() ---");
            onGPSTimeOutAlarmExpiry();
        }

    }
}
