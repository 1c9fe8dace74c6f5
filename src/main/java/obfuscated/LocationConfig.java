/*
 * Turns location configuration received from CDE as JNI-wrapped KN_ objects into LocationPlugin
 * requests, timers and trigger reports. setLocationConfigInfo2 fills activeConfigInfo and the
 * static active values, validateTrigger2 filters each trigger by its enabled flag, and
 * processTriggers2 starts a request, the periodic cycle or a GPS timeout. Reports go through
 * processTriggerToCde: a LocationTrigger is queued in pendingTriggers and posted to a background
 * Handler thread, which sends it as a generic-API JSON call. Timers are java.util.Timer tasks or,
 * when FeatureFlags.useAlarmScheduler is set, alarms 679917L, 679918L and 679919L, which the
 * cancel methods clear by the same ids; resetConfiguration2 tears all of this down.
 */
package obfuscated;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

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

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationConfig {

    /**
     * Log tag passed to every Logger2.log call in this class.
     */
    private static final String TAG = "com.fenmezo.platform.LocationReporting";

    /**
     * Background-priority thread whose Looper drives triggerHandler. It is started in the
     * constructor before createTriggerHandler reads its Looper, because getLooper has no Looper to
     * return from a thread that was never started.
     */
    public HandlerThread handlerThread = null;

    /**
     * Application context taken from DroidApiManager each time an instance is built.
     */
    public static Context appContext;
    /**
     * Request that serves event triggers. registerForLocationReporting2 creates or restarts it,
     * getLocationData2 reads it for every trigger except travelled distance, and
     * deRegisterLocationReporting stops it.
     */
    public static LocationPlugin locationReportingRequest;
    /**
     * Request built with the INSTANCE_SLC type for travelled-distance updates. resetConfiguration2
     * stops it but keeps the reference, so registerForTravelledDistance2 reuses the same object.
     */
    public static LocationPlugin distanceRequest;
    /**
     * Triggers waiting to be reported, in arrival order. processTriggers2 and processTriggerToCde
     * append to it, and triggerToCde, triggersToCde and resetGpsTimer remove from it.
     * resetGpsTimer locks the Vector for its whole scan; the other paths rely on the Vector's
     * per-call locking.
     */
    public static Vector<LocationTrigger> pendingTriggers = new Vector<LocationTrigger>();
    /**
     * Periodic report interval in seconds for the active mode. getPeriodicAlarmTime splits it into
     * an idle delay and a GPS window, and a value of zero leaves the periodic alarm off.
     */
    public static long periodicityVal = 0;
    /**
     * Maximum GPS fix time in seconds for the active mode; registerForInitialPeriodic replaces
     * zero with 60.
     */
    public static long gpsTimeoutVal = 0;
    /**
     * Distance passed to requestSlcLocationUpdates; zero or less means no distance updates are
     * requested.
     */
    public static long travelledDistance = 0;
    /**
     * Idle delay in seconds last computed by getPeriodicAlarmTime, which runs before the GPS
     * window opens.
     */
    public static long periodicAlarmTime = 0;
    /**
     * Battery percentage threshold. The battery-low trigger fires when the current percentage is
     * at or below this value.
     */
    public static long batteryLevel = 0;
    /**
     * Length in seconds of the GPS window that follows the idle periodic alarm. Zero means the
     * periodic report is sent as soon as the alarm fires.
     */
    public long periodicTimeout = 0;
    /**
     * True from the moment resetGpsTimer arms a timeout for the head trigger until
     * stopGpsTimeoutTimer runs. It switches resetGpsTimer between arming a new timeout and
     * handling one that has expired.
     */
    public boolean gpsTimerRunning = false;

    /**
     * Parsed configuration currently in force, or null. While it is null, validateTrigger2 returns
     * at once and UPDATE/DELETE configurations are ignored.
     */
    public static ConnectionState2 activeConfigInfo = null;
    /**
     * Makes the battery-low trigger fire at most once; this class only ever sets it to true.
     */
    public static boolean batteryLowSent = false;

    /**
     * Request for the first fix after a full configuration. getPeriodicLocationData consumes it
     * once, while initialPeriodicPending is set.
     */
    public static LocationPlugin initialPeriodicRequest = null;
    /**
     * Request reused across periodic cycles. When it is null, getPeriodicLocationData builds a
     * temporary request for the read.
     */
    public LocationPlugin periodicRequest = null;

    /**
     * Timer and task for the idle part of the periodic cycle; they are replaced on each start and
     * nulled on cancel.
     */
    public Timer periodicTimer = null;
    public TimerTask periodicTask = null;

    /**
     * Timer and task that bound how long the head pending trigger waits for a fix before
     * resetGpsTimer reports it.
     */
    public Timer gpsTimeoutTimer = null;
    public TimerTask gpsTimeoutTask = null;

    /**
     * Timer and task for the GPS window that follows the idle alarm or the initial periodic
     * request; expiry sends the periodic report.
     */
    public Timer periodicGpsTimer = null;
    public TimerTask periodicGpsTask = null;

    /**
     * Handler bound to handlerThread. Message 1 flushes all pending triggers, and message 2
     * carries one LocationTrigger to report.
     */
    public Handler triggerHandler;
    public LocationPlugin odlRequest = null;
    public LocationPlugin midCallRequest = null;
    public LocationPlugin midVideoCallRequest = null;
    /**
     * While true, the next full configuration parses and sends the initial-login trigger, then
     * clears this flag.
     */
    public boolean initialLoginNotSent = false;
    /**
     * Set when an initial-periodic trigger is validated, so the next getPeriodicLocationData reads
     * initialPeriodicRequest instead of periodicRequest.
     */
    public boolean initialPeriodicPending = false;


    /**
     * The thread is started first because createTriggerHandler needs its Looper. Each new instance
     * starts its own thread while sharing all the static fields.
     */
    public LocationConfig() {
        appContext = DroidApiManager.getContext();
        handlerThread = new HandlerThread("trigger_events_thread", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        createTriggerHandler();
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when this class is first initialised, so the trigger
     * thread only starts on the first getInstance call.
     */
    public static class InstanceHolder {
        public static final LocationConfig INSTANCE = new LocationConfig();

        public static LocationConfig getInstance() {

            return INSTANCE;
        }
    }

    /**
     * Runs on gpsTimeoutTimer's own thread when the head trigger's timeout expires. resetGpsTimer
     * then reports that trigger and hands the timeout to the next one.
     */
    public class GpsTimeoutTask extends TimerTask {
        @Override
        public void run() {
            Logger2.log(TAG, "--- On GPSTimeoutTask Expired calling resetGPSTimer()() ---");

            resetGpsTimer();
        }
    }

    /**
     * Fires at the end of a periodic GPS window; onGpsTimeOutAlarmExpiry sends the report and
     * restarts the cycle.
     */
    public class PeriodicGpsTimeoutTask extends TimerTask {
        @Override
        public void run() {
            Logger2.log(TAG, "--- On PeriodicGPSTimeoutTask expired calling onGPSTimeOutAlarmExpiry() ---");

            onGpsTimeOutAlarmExpiry();
        }
    }


    /**
     * Reads the platform's low-battery warning level. Reflection fetches the resource id stored in
     * the internal R$integer field, and the app's Resources resolve that id to an integer. It
     * returns 10 when the class or field can't be found or read. Other failures, such as an id
     * that doesn't resolve, are not among the caught types and reach the caller.
     */
    @SuppressLint("SoonBlockedPrivateApi")
    public static int getDefaultBatteryLevel() {
        int batteryLowPer = 10;
        try {
            Field lowBatteryWarningPercentageField = Class.forName("com.android.internal.R$integer").getDeclaredField("config_lowBatteryWarningLevel");
            lowBatteryWarningPercentageField.setAccessible(true);
            int lowBatteryWarningPercentage = lowBatteryWarningPercentageField.getInt(null);
            Context context = DroidApiManager.getContext();
            Resources res = context.getResources();
            batteryLowPer = res.getInteger(lowBatteryWarningPercentage);
            Logger2.log(TAG, "---Exiting getDefaultBatteryLevel---" + batteryLowPer);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            Logger2.log(TAG, "---Exception in getDefaultBatteryLevel---");
        }
        return batteryLowPer;
    }

    /**
     * Builds the capability string: trigger mask; metadata mask; battery threshold; then the fixed
     * values 10, 5 and 100 for GPS timeout, staleness and periodicity. Each mask sets bit n for an
     * id whose swig value is n, so trigger ids 0 to 10 alone give 2047 before the fence entry and
     * exit bits are added. Any exception makes the result null.
     */
    public static String getSupportedLocationData() {
        String supportedLocationData;
        try {
            long trigger_mask = 0;
            // The 1L literal keeps each shift in long arithmetic, so ids up to 63 fit.
            trigger_mask = trigger_mask | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_PERIODIC_REPORT.swigValue());
            trigger_mask = trigger_mask | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_INITIAL_LOGIN.swigValue());
            trigger_mask = trigger_mask | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_TRAVELLED_DISTANCE.swigValue());
            trigger_mask = trigger_mask | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_NON_EMERG_GROUP_CALL.swigValue());
            trigger_mask = trigger_mask | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_NON_EMERG_PRIVATE_CALL.swigValue());
            trigger_mask = trigger_mask | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_ACTIVATED.swigValue());
            trigger_mask = trigger_mask | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_CLEARED.swigValue());
            trigger_mask = trigger_mask | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_GROUP_CALL.swigValue());
            trigger_mask = trigger_mask | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_PRIVATE_CALL.swigValue());
            trigger_mask = trigger_mask | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_OPERATIONAL_STATUS_MESSAGE_CHANGE.swigValue());
            trigger_mask = trigger_mask | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_BATTERY_LOW.swigValue());
            trigger_mask = trigger_mask | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_FENCE_ENTRY.swigValue());
            trigger_mask = trigger_mask | (1L << KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_FENCE_EXIT.swigValue());


            long metadata_mask = 0;
            metadata_mask = metadata_mask | (1L << KN_LOCATION_METADATA_IDS.KN_LOC_METADATA_ALTITUDE.swigValue());
            metadata_mask = metadata_mask | (1L << KN_LOCATION_METADATA_IDS.KN_LOC_METADATA_ACCURACY.swigValue());
            metadata_mask = metadata_mask | (1L << KN_LOCATION_METADATA_IDS.KN_LOC_METADATA_GPS_TIMESTAMP.swigValue());
            metadata_mask = metadata_mask | (1L << KN_LOCATION_METADATA_IDS.KN_LOC_METDATA_BATTERY_PERCENTAGE.swigValue());
            metadata_mask = metadata_mask | (1L << KN_LOCATION_METADATA_IDS.KN_LOC_METDATA_VERTICAL_ACCURACY.swigValue());
            metadata_mask = metadata_mask | (1L << KN_LOCATION_METADATA_IDS.KN_LOC_METDATA_LOC_DIST_FRM_LAST_LOC.swigValue());
            metadata_mask = metadata_mask | (1L << KN_LOCATION_METADATA_IDS.KN_LOC_METDATA_HOR_DIRECTION.swigValue());
            metadata_mask = metadata_mask | (1L << KN_LOCATION_METADATA_IDS.KN_LOC_METDATA_HOR_VELOCITY.swigValue());
            metadata_mask = metadata_mask | (1L << KN_LOCATION_METADATA_IDS.KN_LOC_METADATA_LATITUDE.swigValue());
            metadata_mask = metadata_mask | (1L << KN_LOCATION_METADATA_IDS.KN_LOC_METADATA_LONGITUDE.swigValue());
            metadata_mask = metadata_mask | (1L << KN_LOCATION_METADATA_IDS.KN_LOC_METDATA_DELTA_DIST_VELOCITY.swigValue());

            String supportedLocationTrigger = Long.toString(trigger_mask);
            String supportedLocationMetaData = Long.toString(metadata_mask);

            // The platform's threshold, or 10 when it can't be read.
            final int batteryLowPer = getDefaultBatteryLevel();

            String supportedGpsTimeoutVal = Integer.toString(10);
            String supportedStaleness = Integer.toString(5);
            String supportedPeriodicityVal = Integer.toString(100);
            String supportedBatteryPercentThreshold = Integer.toString(batteryLowPer);

            // Six semicolon-separated fields in a fixed order; the battery threshold is the third
            // field.
            supportedLocationData = supportedLocationTrigger + ";" + supportedLocationMetaData + ";" + supportedBatteryPercentThreshold + ";" + supportedGpsTimeoutVal + ";" + supportedStaleness + ";" + supportedPeriodicityVal;
        } catch (Exception e) {
            e.getMessage();
            supportedLocationData = null;
        }

        Logger2.log(TAG, "Supported Location Data :" + supportedLocationData);

        return supportedLocationData;
    }

    /**
     * Stops the travelled-distance request but keeps the reference, so a later
     * registerForTravelledDistance2 restarts the same object.
     */
    public final void deRegisterTravelledDistance() {
        try {
            Logger2.log(TAG, "---Entering deRegisterForTravelledDistance()---");

            if (distanceRequest != null) {
                distanceRequest.notifyLocationChanged();
            }
            Logger2.log(TAG, "---Exiting deRegisterForTravelledDistance()---");
        } catch (Exception e) {
            Logger2.log(TAG, "---Excpetion while deRegisterForTravelledDistance()---" + e.getMessage());
        }

    }

    /**
     * Supplies the location string for a periodic report. GlobalSettings' periodic-request flag
     * stays set only for the duration of the call, and each path clears it. The order is: the
     * one-shot initial request while initialPeriodicPending is set, then the live periodicRequest,
     * then a temporary request that is read and stopped at once. The method returns an empty
     * string when the read throws.
     */
    public String getPeriodicLocationData() {
        String locationData = "";
        GlobalSettings.getInstance().setPeriodicLocationRequestActive(true);
        try {

            // Consumes the initial request once; clearing both the flag and the reference sends
            // later calls on to periodicRequest.
            if (initialPeriodicPending && (initialPeriodicRequest != null)) {
                initialPeriodicPending = false;
                locationData = initialPeriodicRequest.getLocationInfo2();
                initialPeriodicRequest = null;
                GlobalSettings.getInstance().setPeriodicLocationRequestActive(false);
                return locationData;
            }
            if (periodicRequest != null) {
                locationData = periodicRequest.getLocationInfo2();
                GlobalSettings.getInstance().setPeriodicLocationRequestActive(false);
                return locationData;
            }
            // Fallback: the request exists only for this read and is stopped right after, which
            // leaves periodicRequest null.
            periodicRequest = new LocationPlugin(LocationPlugin.InstanceType.INSTANCE_APIAGENT);
            locationData = periodicRequest.getLocationInfo2();
            periodicRequest.notifyLocationChanged();
            periodicRequest = null;
            GlobalSettings.getInstance().setPeriodicLocationRequestActive(false);
        } catch (Exception e) {
            Logger2.log(TAG, "---Exception in getLocPreiodic()---" + e.getMessage());
            e.printStackTrace();
            GlobalSettings.getInstance().setPeriodicLocationRequestActive(false);
        }
        return locationData;
    }

    /**
     * Reads from the request started by startOdlUpdates. It returns an empty string when none was
     * started or the read throws.
     */
    public String getOdlInfo() {
        String locString = "";
        try {
            Logger2.log(TAG, "----Entering getODLInfo()----");
            if (null != odlRequest) {
                locString = odlRequest.getLocationInfo2();
            }
            Logger2.log(TAG, "----Exiting getODLInfo()----");
        } catch (Exception e) {
            Logger2.log(TAG, "----Exception while getODLInfo():" + e.getMessage());
        }
        return locString;
    }

    /**
     * Besides returning the idle delay, this sets periodicTimeout and may register for periodic
     * location. Examples: 45 gives a delay of 45 and a window of 0, with updates registered at
     * once; 300 with gpsTimeoutVal 30 gives 270 and 30; 300 with gpsTimeoutVal 0 gives 240 and 60;
     * 100 with gpsTimeoutVal 120 gives 40 and 60. A periodicityVal of 0 returns 0, which
     * startPeriodicAlarm treats as off.
     */
    public final long getPeriodicAlarmTime() {
        try {
            Logger2.log(TAG, "---Entering getPeriodicAlarmTime---");

            // At 60 s or less there is no separate window. Location updates are registered now,
            // and the report goes out when the alarm fires.
            if ((periodicityVal <= 60)) {
                periodicAlarmTime = periodicityVal;
                if (periodicityVal > 0) {
                    registerForPeriodicLocation();
                }
                periodicTimeout = 0;
            } else if ((gpsTimeoutVal != 0) && (periodicityVal > gpsTimeoutVal)) {
                periodicAlarmTime = periodicityVal - gpsTimeoutVal;
                periodicTimeout = gpsTimeoutVal;
            } else {
                // This branch is only reached with periodicityVal above 60, so subtracting the
                // default 60 s window stays positive.
                periodicAlarmTime = periodicityVal - 60;
                periodicTimeout = 60;
            }

            Logger2.log(TAG, "---Exiting frm getPeriodicAlarmTime PeriodicityAlarmVal ---" + periodicAlarmTime);
        } catch (Exception e) {
            Logger2.log(TAG, "Exception in getPeriodicAlarmTime :" + e.getMessage());
        }
        return periodicAlarmTime;
    }

    /**
     * End of a GPS window, periodic or initial. It reports PERIODIC_REPORT and arms the next idle
     * alarm, closing the loop from startPeriodicAlarm through onPeriodicTimerExpiry2 and the
     * window back to this method.
     */
    public void onGpsTimeOutAlarmExpiry() {

        try {
            Logger2.log(TAG, "---Entering onGPSTimeOutAlarmExpiry()---");

            processTriggerToCde(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_PERIODIC_REPORT);
            startPeriodicAlarm();

            Logger2.log(TAG, "---Exiting onGPSTimeOutAlarmExpiry()---");
        } catch (Exception e) {
            Logger2.log(TAG, "---Exception in onGPSTimeOutAlarmExpiry()---");
        }
    }

    /**
     * Fires when the idle part of the periodic cycle ends.
     */
    public class PeriodicTask extends TimerTask {
        @Override
        public void run() {
            Logger2.log(TAG, "--- On PeriodicTask Expired calling onPeriodicTimerExpiry() ---");
            onPeriodicTimerExpiry2();
        }
    }

    /**
     * Called when the idle alarm expires. With no window, the report is sent and the next alarm
     * armed straight away. Otherwise a new thread registers for location and arms the window for
     * periodicTimeout seconds, using the Timer or alarm 679919L; when the window expires, the
     * report is sent.
     */
    public void onPeriodicTimerExpiry2() {

        try {
            Logger2.log(TAG, "---Entering onPeriodicTimerExpiry mGpsTimeoutAlarmVal ---" + periodicTimeout);

            if (periodicTimeout == 0) {
                processTriggerToCde(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_PERIODIC_REPORT);
                startPeriodicAlarm();
            } else {
                // The work runs on a new thread, so this method returns before the registration
                // and window arming are done.
                Thread t = new Thread() {
                    public void run() {
                        Thread.currentThread().setName("Thread-Peri_gps_Timeout");
                        registerForPeriodicLocation();
                        if (!FeatureFlags.useAlarmScheduler) {
                            // Converts seconds to milliseconds: a 30 s window schedules 30000 ms.
                            startPeriodicGpsTimeoutTimer((periodicTimeout) * 1000);
                        } else {
                            APIAgent.getInstance().scheduleAlarm(periodicTimeout * 1000, 679919L);
                        }
                    }
                };
                t.start();
            }
            Logger2.log(TAG, "---Exiting onPeriodicTimerExpiry---");
        } catch (Exception e) {
            Logger2.log(TAG, "Exception in onPeriodicTimerExpiry :" + e.getMessage());
        }
    }

    /**
     * Starts the first fix after a full configuration and bounds it with the periodic GPS window.
     * When the window ends, onGpsTimeOutAlarmExpiry sends the periodic report and starts the
     * regular cycle, unless sendInitialPeriodicTrigger cancels the window and does so first. An
     * existing request is restarted instead of rebuilt.
     */
    public final void registerForInitialPeriodic() {
        try {
            Logger2.log(TAG, "--Entering in registerForInitialPeriodic--" + initialPeriodicRequest);

            if (initialPeriodicRequest == null) {
                initialPeriodicRequest = new LocationPlugin(LocationPlugin.InstanceType.INSTANCE_INITIAL_PERIODIC);
                initialPeriodicRequest.requestInitialLocationUpdate2();
            } else {
                initialPeriodicRequest.restartLocationUpdates(0);
            }
            // Writes the default back into the shared gpsTimeoutVal, so later getPeriodicAlarmTime
            // calls also see 60 instead of 0.
            if (gpsTimeoutVal == 0) {
                gpsTimeoutVal = 60;
            }

            Thread t = new Thread() {
                public void run() {
                    Thread.currentThread().setName("Thrd-init_peri_gps_Timeout");
                    if (!FeatureFlags.useAlarmScheduler) {
                        startPeriodicGpsTimeoutTimer(gpsTimeoutVal * 1000);
                    } else {
                        APIAgent.getInstance().scheduleAlarm(gpsTimeoutVal * 1000, 679919L);
                    }
                }
            };
            t.start();
            Logger2.log(TAG, "--Exiting registerForInitialPeriodic--");
        } catch (Exception e) {
            Logger2.log(TAG, "Exception in registerForInitialPeriodic :" + e.getMessage());
        }
    }

    /**
     * Makes sure the event request is running and a GPS timeout is armed for the head pending
     * trigger. If a timeout is already running, the newly queued trigger waits its turn in
     * resetGpsTimer.
     */
    public final void registerForLocationReporting2() {
        try {
            Logger2.log(TAG, "---Entering registerForLocationReporting()---" + locationReportingRequest + "isGPSTimerRunning?" + gpsTimerRunning);
            if (locationReportingRequest == null) {
                locationReportingRequest = new LocationPlugin(LocationPlugin.InstanceType.INSTANCE_LOCATION_REPORTING);
                locationReportingRequest.requestInitialLocationUpdate2();
            } else {
                locationReportingRequest.restartLocationUpdates(0);
            }
            if (!gpsTimerRunning) {
                resetGpsTimer();
            }
            Logger2.log(TAG, "---Exiting registerForLocationReporting()---");
        } catch (Exception e) {
            Logger2.log(TAG, "---Exception in registerForLocationReporting()---");
        }
    }

    /**
     * Creates the periodic request on first use and restarts it on later cycles. The same
     * LocationPlugin object is reused until a reset or an update nulls it.
     */
    public final void registerForPeriodicLocation() {
        try {
            Logger2.log(TAG, "--Entering in registerForPeriodicLoc--" + periodicRequest);

            if (periodicRequest == null) {
                periodicRequest = new LocationPlugin(LocationPlugin.InstanceType.INSTANCE_APIAGENT);
                periodicRequest.requestInitialLocationUpdate2();
            } else {
                periodicRequest.restartLocationUpdates(0);
            }

            Logger2.log(TAG, "--Exiting registerForPeriodicLoc--");
        } catch (Exception e) {
            Logger2.log(TAG, "Exception in registerForPeriodicLoc :" + e.getMessage());
        }
    }


    /**
     * Creates the distance request only once. Updates are requested only when travelledDistance is
     * positive, so a zero distance leaves the request object idle.
     */
    public final void registerForTravelledDistance2() {
        try {
            Logger2.log(TAG, "---Entering registerForTravelledDistance()---" + travelledDistance);
            if (distanceRequest == null) {
                distanceRequest = new LocationPlugin(LocationPlugin.InstanceType.INSTANCE_SLC);
            }
            if (travelledDistance > 0) {
                distanceRequest.requestSlcLocationUpdates(travelledDistance);
            }
            Logger2.log(TAG, "---Exiting registerForTravelledDistance()---" + travelledDistance);
        } catch (Exception e) {
            Logger2.log(TAG, "---Exception while registerForTravelledDistance()---" + e.getMessage());
        }

    }


    /**
     * Stops the periodic request but keeps the reference; resetConfiguration2 also nulls it.
     */
    public void removeLocationUpdatesForPeriodic() {
        try {
            Logger2.log(TAG, "--Entering in removeLocationUpdatesForPeriodic--" + periodicRequest);

            if (periodicRequest != null) {
                periodicRequest.notifyLocationChanged();
            }
            Logger2.log(TAG, "--Exiting removeLocationUpdatesForPeriodic--");
        } catch (Exception e) {
            Logger2.log(TAG, "Exception in removeLocationUpdatesForPeriodic :" + e.getMessage());
        }
    }


    /**
     * Tears down everything the active configuration started: the periodic alarm and window (only
     * if periodic reporting was enabled), the distance, event and periodic requests, the GPS
     * timeout and the pending triggers. activeConfigInfo is cleared last, so validateTrigger2 and
     * UPDATE/DELETE configurations do nothing until a new full configuration arrives.
     */
    public void resetConfiguration2() {
        try {
            Logger2.log(TAG, "---Entering resetConfiguration()---");
            // Must be checked before activeConfigInfo is cleared below, because this flag decides
            // whether the periodic timers are cancelled.
            if ((activeConfigInfo != null) && (activeConfigInfo.isPeriodicReportEnabled())) {
                stopPeriodicAlarm2();
            }
            if (distanceRequest != null) {
                distanceRequest.notifyLocationChanged();
            }

            if (locationReportingRequest != null) {
                locationReportingRequest.notifyLocationChanged();
                locationReportingRequest = null;
            }

            if (gpsTimerRunning) {
                stopGpsTimeoutTimer();
            }
            // Pending triggers are dropped without being reported.
            if (pendingTriggers != null) {
                pendingTriggers.clear();
            }
            if (periodicRequest != null) {
                periodicRequest.notifyLocationChanged();
                periodicRequest = null;
            }

            if (initialPeriodicRequest != null) {
                initialPeriodicRequest.notifyLocationChanged();
                initialPeriodicRequest = null;
            }
            initialPeriodicPending = false;

            deRegisterTravelledDistance();


            activeConfigInfo = null;

            Logger2.log(TAG, "---Exiting resetConfiguration()---activeConfigInfo " + activeConfigInfo);
        } catch (Exception e) {
            Logger2.log(TAG, "---Exception in resetConfiguration()---" + e.getMessage());
        }
    }


    /**
     * Drives the GPS-timeout queue. With nothing pending, it stops the timer. If no timeout is
     * running, it arms one for the head trigger using that trigger's gpsTimeout in seconds (60 if
     * zero or less). If one is running, this call is its expiry: the timer-started trigger is
     * reported and the timeout handed to the next. Example: A queued at 1000 ms and B at 4000 ms;
     * A's expiry reports A and arms 3000 ms for B. Had B come at 1300 ms, both would be reported
     * together.
     */
    public void resetGpsTimer() {
        Logger2.log(TAG, "Entering resetGPSTimer size :" + pendingTriggers.size());
        try {
            // Holding the Vector's lock keeps the index-based scan and removals below from
            // interleaving with other threads' calls to the Vector's synchronized methods.
            synchronized (pendingTriggers) {
            if (pendingTriggers.size() > 0) {

                if (gpsTimerRunning) {
                    for (int i = 0; i < pendingTriggers.size(); i++) {
                        Logger2.log(TAG, "Inside the for loop");

                        LocationTrigger trig = pendingTriggers.get(i);
                        // Only the trigger marked by the previous arming is handled; the others
                        // are skipped in this pass.
                        if (trig.isTimerStarted()) {
                            if (pendingTriggers.size() > 1) {
                                LocationTrigger next_trig = pendingTriggers.get(i + 1);
                                // These two hold the raw timestamps of the two triggers;
                                // time_diff1 then becomes the gap between them in milliseconds.
                                long time_diff = pendingTriggers.get(i).getTimestamp();
                                long time_diff1 = pendingTriggers.get(i + 1).getTimestamp();
                                // When the next trigger's timestamp is not later, neither branch
                                // runs and the scan moves on.
                                if (time_diff1 > time_diff) {
                                    time_diff1 = time_diff1 - time_diff;
                                    // The next timeout is the gap between arrival times, not the
                                    // next trigger's own gpsTimeout: B queued 3000 ms after A gets
                                    // 3000 ms from now.
                                    if (time_diff1 > 500) {
                                        Logger2.log(TAG, "GPS timeout timer is running setting alarm for next trigger timeout diff :" + (time_diff1 / 1000) + "secs");
                                        if (!FeatureFlags.useAlarmScheduler) {
                                            startGpsTimeoutTimer(time_diff1);
                                        } else {
                                            APIAgent.getInstance().scheduleAlarm(time_diff1, 679918L);
                                        }
                                        trig.setTimerStarted(false);
                                        next_trig.setTimerStarted(true);
                                        pendingTriggers.remove(trig);
                                        // The report is made by queueing a fresh trigger stamped
                                        // with the current time, which the handler thread matches
                                        // and sends; the removed trig object itself is not sent.
                                        processTriggerToCde(trig.getTriggerId());
                                        break;
                                    } else {
                                        // For gaps of 500 ms or less, both go out together. If
                                        // anything is still queued, including the report triggers
                                        // just added by processTriggerToCde, the recursive call
                                        // arms a new timeout because gpsTimerRunning is now false.
                                        Logger2.log(TAG, "---Array list size is 2,time diff is less than 500millisec, pass both triggers to CDE---");
                                        pendingTriggers.remove(trig);
                                        pendingTriggers.remove(next_trig);
                                        Logger2.log(TAG, "removed data");
                                        processTriggerToCde(trig.getTriggerId());
                                        processTriggerToCde(next_trig.getTriggerId());
                                        stopGpsTimeoutTimer();
                                        if (pendingTriggers.size() > 0) {
                                            resetGpsTimer();
                                        }
                                        break;
                                    }
                                }
                            } else {
                                // Last trigger: the event request is stopped, the trigger
                                // reported, and the timer stopped.
                                Logger2.log(TAG, "---Array list size is 1,pass 0th trigger to CDE---");
                                if ((pendingTriggers != null) && (pendingTriggers.size() == 1)) {
                                    deRegisterLocationReporting();
                                    LocationTrigger newTrig = pendingTriggers.get(0);
                                    pendingTriggers.remove(newTrig);
                                    processTriggerToCde(newTrig.getTriggerId());
                                    Logger2.log(TAG, "---arrayOfTriggers.get(0)---" + newTrig.getTriggerId());
                                }
                                stopGpsTimeoutTimer();
                            }
                        }
                    }


                } else {
                    // First arming: the head of the queue owns the timeout. A gpsTimeout of 20
                    // arms 20000 ms, and 0 arms 60000 ms.
                    gpsTimerRunning = true;
                    LocationTrigger trigg = pendingTriggers.get(0);
                    trigg.setTimerStarted(true);
                    long on_demand_time = trigg.getGpsTimeout();
                    Logger2.log(TAG, "GPS timeout timer Started for :" + on_demand_time);
                    if (on_demand_time <= 0) {
                        on_demand_time = 60;
                    }
                    if (!FeatureFlags.useAlarmScheduler) {
                        startGpsTimeoutTimer((on_demand_time) * 1000);
                    } else {
                        APIAgent.getInstance().scheduleAlarm(on_demand_time * 1000, 679918L);
                    }

                }

            } else {
                Logger2.log(TAG, "GPS timeout timer stopping as no triggers to process :");
                stopGpsTimeoutTimer();
            }
            Logger2.log(TAG, "Exiting resetGPSTimer :");
            }
        } catch (Exception e) {
            Logger2.log(TAG, "Exception in resetGPSTimer :" + e.getMessage());
        }
    }

    /**
     * Reports the periodic trigger early. The pending GPS window is cancelled first so
     * onGpsTimeOutAlarmExpiry does not send a second report, then the regular cycle starts.
     */
    public void sendInitialPeriodicTrigger() {
        try {
            Logger2.log(TAG, "---Entering in sendInitialPeriodicTriggr---");

            cancelPeriodicGpsTimeoutTimer();
            processTriggerToCde(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_PERIODIC_REPORT);
            startPeriodicAlarm();
        } catch (Exception e) {
            Logger2.log(TAG, "---Exception in sendInitialPeriodicTrigger---" + e.getMessage());
        }
    }


    /**
     * Creates the request on first use and requests updates on every call; getOdlInfo reads from
     * this request.
     */
    public void startOdlUpdates() {
        try {
            Logger2.log(TAG, "----Entering startODLUpdates()----");
            if (null == odlRequest) {
                odlRequest = new LocationPlugin(LocationPlugin.InstanceType.INSTANCE_ODL);
            }
            odlRequest.requestInitialLocationUpdate2();
            Logger2.log(TAG, "----Exiting startODLUpdates()----");
        } catch (Exception e) {
            Logger2.log(TAG, "----Exception while startODLUpdates():" + e.getMessage());
        }
    }

    /**
     * Arms the idle part of the periodic cycle. A delay of zero or less leaves periodic reporting
     * off. The delay is computed on the caller's thread, armed on a new thread, and converted to
     * milliseconds: 270 s becomes 270000 ms.
     */
    public final void startPeriodicAlarm() {

        try {
            final long periodicAlarmVal = getPeriodicAlarmTime();
            if (periodicAlarmVal <= 0) {
                Logger2.log(TAG, "---Not starting periodic location alarm as value is zero or less---");
            } else {
                /* Starting timer to call onPeriodicTimerExpiry function */

                Thread t = new Thread() {
                    public void run() {
                        Thread.currentThread().setName("Thread-startPeriodicAlarm");
                        if (!FeatureFlags.useAlarmScheduler) {
                            startPeriodicTimer2(periodicAlarmVal * 1000);
                        } else {
                            APIAgent.getInstance().scheduleAlarm(periodicAlarmVal * 1000, 679917L);
                        }
                    }
                };
                t.start();

            }
        } catch (Exception e) {
            Logger2.log(TAG, "---Exception in startPeriodicAlarm()---" + e.getMessage());
        }

    }

    /**
     * Because the handler runs on handlerThread's Looper, messages are handled one at a time, in
     * posting order, on that thread.
     */
    public final void createTriggerHandler() {
        Looper looper = handlerThread.getLooper();
        triggerHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                Logger2.log(TAG, " --- mPltTriggersHandler --- msg.what :-" + msg.what);
                switch (msg.what) {
                    case 1:
                        triggersToCde();
                        break;
                    case 2:
                        // msg.obj is the same LocationTrigger that processTriggerToCde queued;
                        // triggerToCde looks it up by id and timestamp.
                        LocationTrigger trigg = (LocationTrigger) msg.obj;
                        triggerToCde(trigg);
                        break;
                    default:
                        super.handleMessage(msg);
                }

            }
        };
    }

    /* function to cancel location GPS Timer */

    public final void stopGpsTimeoutTimer() {
        // gpsTimerRunning is cleared first so the next resetGpsTimer arms afresh. The method then
        // cancels the timer and task or, with the alarm scheduler, alarm 679918L in both scheduler
        // classes.
        try {
            Logger2.log(TAG, "---Entering stopGPSTimeoutTimer---");
            gpsTimerRunning = false;
            if (!FeatureFlags.useAlarmScheduler) {
                if (gpsTimeoutTimer != null) {
                    gpsTimeoutTimer.cancel();
                    gpsTimeoutTimer = null;
                }
                if (gpsTimeoutTask != null) {
                    gpsTimeoutTask.cancel();
                    gpsTimeoutTask = null;
                }
            } else {
                AlarmScheduler2.getInstance().cancelAlarm(679918L);
                AlarmScheduler.cancelPendingAlarm(679918L);
            }
            Logger2.log(TAG, "---Exiting stopGPSTimeoutTimer---");
        } catch (Exception e) {
            Logger2.log(TAG, "Exception in stopGPSTimeoutTimer :" + e.getMessage());
        }
    }

    /**
     * Cancels the idle alarm and, through cancelPeriodicTimer, the GPS window as well.
     */
    public final void stopPeriodicAlarm2() {

        try {
            cancelPeriodicTimer();
        } catch (Exception e) {
            Logger2.log(TAG, "---Exception in stopPeriodicAlarm()---" + e.getMessage());
        }
    }

    /**
     * Stops the event request, reports every queued trigger in one pass, then empties the queue
     * and stops the GPS timeout. The encoding matches triggerToCde. If one encoding throws, the
     * loop stops and the queue is not cleared.
     */
    public final void triggersToCde() {
        try {
            Logger2.log(TAG, "---Entering triggersToCDE()---");
            deRegisterLocationReporting();
            for (int i = 0; i < pendingTriggers.size(); i++) {
                JSONObject jObj = new JSONObject();
                LocationTrigger trig = pendingTriggers.get(i);
                jObj.put("apiId", KN_GENERIC_API_ID.KN_GENERIC_API_ID_LOC_TRIGGER_INDICATION.swigValue());
                jObj.put("argCount", 1);
                JSONArray argTypeArr = new JSONArray();
                argTypeArr.put(2);
                jObj.put("argType", argTypeArr);
                JSONArray tmpJsArr = new JSONArray();
                JSONObject tmpJsObj = new JSONObject();
                // One-hot value for the trigger id: battery low (id 10) becomes 1024.
                tmpJsObj.put("value", (1 << trig.getTriggerId().swigValue()));
                tmpJsArr.put(tmpJsObj);
                jObj.put("argData", tmpJsArr);
                Logger2.log(TAG, "SetGenericAPI is called for the Trigger :" + KN_LOCATION_TRIGGER_IDS.swigToEnum(trig.getTriggerId().swigValue()));
                setGenericApi(jObj);
            }
            pendingTriggers.clear();
            stopGpsTimeoutTimer();
            Logger2.log(TAG, "---Exiting triggersToCDE()---" + pendingTriggers.size());
        } catch (Exception e) {
            Logger2.log(TAG, "---Exception while triggersToCDE()---" + e.getMessage());
        }
    }

    /**
     * Stops and drops the mid-call request so a later use starts a fresh one; does nothing when
     * none is held.
     */
    public void cancelMidCallLocationUpdates() {
        if (midCallRequest != null) {
            Logger2.log(TAG, "cancel location updates of mid call");
            midCallRequest.notifyLocationChanged();
            midCallRequest = null;
        }

    }

    /**
     * Sends one argument of type 3. Its value is the five-element array of type, latitude,
     * longitude, altitude and update time, with length 5. Any exception, including one from a
     * missing CDE service, is printed and dropped.
     */
    public void updateMidCallLocation(int typeOfLocation, double lati, double longi, int alti, long lastUpdateTime) {
        try {
            JSONObject obj = new JSONObject();
            JSONArray argType = new JSONArray();
            JSONArray argValue = new JSONArray();
            JSONObject value = new JSONObject();

            JSONArray locInfo = new JSONArray();
            locInfo.put(typeOfLocation);
            locInfo.put(lati);
            locInfo.put(longi);
            locInfo.put(alti);
            locInfo.put(lastUpdateTime);

            value.put("value", locInfo);
            value.put("length", locInfo.length());
            argValue.put(value);
            argType.put(3);

            obj.put("apiId", KN_GENERIC_API_ID.KN_GENERIC_API_ID_UPDATE_MID_CALL_LOCATION.swigValue());
            obj.put("argCount", 1);
            obj.put("argType", argType);
            obj.put("argData", argValue);

            CdeInterface cdeInterface = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
            cdeInterface.setGenericApi(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* function to start GPS Timer */

    public final void startGpsTimeoutTimer(long mGpsTimeoutValue) {
        // Replaces any previous timer so only this GPS timeout stays pending. The delay is in
        // milliseconds, and GpsTimeoutTask runs on the new Timer's thread.
        try {
            if (gpsTimeoutTimer != null) {
                gpsTimeoutTimer.cancel();
            }
            gpsTimeoutTimer = new Timer();
            gpsTimeoutTask = new GpsTimeoutTask();
            gpsTimeoutTimer.schedule(gpsTimeoutTask, mGpsTimeoutValue);
            Logger2.log(TAG, "-----startGPSTimeoutTimer scheduled for :- " + mGpsTimeoutValue);
            return;
        } catch (Exception e) {
            Logger2.log(TAG, "---Exception in startGPSTimeoutTimer()---");
        }
    }

    /**
     * Applies the fence part of a configuration when either fence feature is on. Entry and exit
     * flags come from their trigger bits; with neither set, nothing else happens. The
     * GeoFenceManager2 latch orders fence runs: an existing latch is awaited, then this call sets
     * its own. Every valid fence is announced to the UI, and other owners' static fences are then
     * tracked or removed. The latch is released here when no fence was created or updated, or on
     * any exception.
     */
    public final void processGeoFenceTriggers(long mTriggerCriterias, KN_Location_ConfigInfo mConfig) {
        try {
            boolean isValid;
            boolean validFence = false;
            GlobalSettings settingsInstance = GlobalSettings.getInstance();
            GeoFenceManager2 geoFenceMgr = GeoFenceManager2.getInstance();
            if (settingsInstance.is3gppFenceEnabled() || settingsInstance.isBlastFenceEnabled()) {
                // Shifting and taking the remainder by 2 reads one bit: with the entry bit at
                // position n, a mask with that bit set gives an odd shifted value. Both callers
                // pass only positive masks, so the remainder is 0 or 1.
                long triggerEntry = mTriggerCriterias >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_FENCE_ENTRY.swigValue();
                activeConfigInfo.setFenceEntryEnabled((triggerEntry % 2) == 1);

                long triggerExit = mTriggerCriterias >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_FENCE_EXIT.swigValue();
                activeConfigInfo.setFenceExitEnabled((triggerExit % 2) == 1);

                if (!(activeConfigInfo.isFenceEntryEnabled() || activeConfigInfo.isFenceExitEnabled())) {
                    Logger2.log(TAG, "entry or exit trigger critiria not supported");
                    return;
                }


                // noOfFences from the configuration bounds the loop over this wrapped native
                // array.
                KN_Fence_ConfigInfo_Array mFenceListArray = KN_Fence_ConfigInfo_Array.frompointer(mConfig.getFenceConfig());
                long noOfFences = mConfig.getNoOfFences();
                Logger2.log(TAG, "noOFences : " + noOfFences);
                if (mFenceListArray != null) {
                    try {
                        // Waits for an earlier fence run to release the latch before claiming it.
                        // An interrupt or other failure here is only logged, and processing goes
                        // on.
                        if (null != geoFenceMgr.getFenceLatch()) {
                            GeoFenceManager2.getInstance().geoFenceLatch.await();
                        }
                    } catch (Exception e) {
                        Logger2.log(TAG, "mGeoFenceLatch Exception: " + e.getMessage());
                    }
                    geoFenceMgr.setFenceLatch("processGeoFenceTrigger");
                    for (int index = 0; index < (int) noOfFences; index++) {
                        KN_Fence_ConfigInfo fenceInfo = mFenceListArray.getitem(index);
                        // Deletions are announced whatever their coordinates; creations and
                        // updates only when isLocationValid accepts their latitude and longitude.
                        // A non-numeric coordinate throws and ends the whole run through the outer
                        // catch.
                        if (fenceInfo.getFenceOP() == KN_FENCE_OPERATION_E.KN_FENCE_OP_DELETION ||
                                GeoFenceManager2.getInstance().isLocationValid(Double
                                        .parseDouble(fenceInfo.getFenceLat())
                                        , Double.parseDouble(fenceInfo.getFenceLong()))) {
                            isValid = true;
                        } else {
                            isValid = false;
                        }
                        if (isValid) {
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("fenceOP", fenceInfo.getFenceOP().swigValue());
                            jsonObj.put("triggerID", fenceInfo.getTriggerID());
                            jsonObj.put("fenceOwner", fenceInfo.getFenceOwner());
                            jsonObj.put("fenceExpiryStatus", fenceInfo.getFenceExpiryStatus().swigValue());
                            jsonObj.put("fenceMode", fenceInfo.getFenceMode().swigValue());
                            Logger2.traceCall(Logger2.TRACE_MODULE, Logger2.TRACE_COMPONENT, Logger2.TRACE_UI, "CALLED onFenceLifeCycleCallback");
                            UIController.getEventDispatcher().getFenceCallback().onFenceLifeCycleCallback(jsonObj);
                        } else {
                            Logger2.log(TAG, "not informing UI.");
                        }
                        Logger2.log(TAG, "owner :" + fenceInfo.getFenceOwner() +
                                ", self : " + "tel:+" + GlobalSettings.getInstance().getSelfNumber());
                        // Fences owned by tel:+ followed by the self number are announced but not
                        // tracked; only static fences owned by others are acted on.
                        if (!fenceInfo.getFenceOwner().equals("tel:+" + GlobalSettings.getInstance().getSelfNumber())) {
                            if (fenceInfo.getFenceMode() == KN_FENCE_MODE_E.KN_FENCE_MODE_STATIC && (fenceInfo.getFenceOP
                                    () == KN_FENCE_OPERATION_E.KN_FENCE_OP_CREATION || fenceInfo.getFenceOP()
                                    == KN_FENCE_OPERATION_E.KN_FENCE_OP_UPDATION)) {
                                // GPS phones use fused location updates; other phones go through
                                // the UI's fence location request, a geofence timer and
                                // feature-phone updates.
                                if (settingsInstance.isGpsPhone()) {
                                    geoFenceMgr.requestFusedLocationUpdates();
                                } else {
                                    UIController.getEventDispatcher().prepareFenceLocationRequest();
                                    GeoFenceManager2.getInstance().startGeoFenceTimer();
                                    GeoFenceManager2.getInstance().requestFeaturePhoneLocationUpdates();
                                }
                                Logger2.traceCall(Logger2.TRACE_MODULE, Logger2.TRACE_COMPONENT, Logger2.TRACE_GEOFENCE, "CALLED processGeoFenceInfo");
                                geoFenceMgr.processGeoFenceInfo(fenceInfo);
                                validFence = true;
                            } else if (fenceInfo.getFenceMode() == KN_FENCE_MODE_E.KN_FENCE_MODE_STATIC &&
                                    fenceInfo.getFenceOP()
                                            == KN_FENCE_OPERATION_E.KN_FENCE_OP_DELETION) {
                                Logger2.traceCall(Logger2.TRACE_MODULE, Logger2.TRACE_COMPONENT, Logger2.TRACE_GEOFENCE, "CALLED removeGeoFence");
                                geoFenceMgr.removeFenceFromMap(fenceInfo.getTriggerID());
                            } else {
                                Logger2.log(TAG, "Not a valid fence operation.");
                            }
                        } else {
                            Logger2.log(TAG, "Fence owner is same as self, Not processing");
                        }
                    }
                    // callFirmwareApi or validateLatLng runs once after the loop for all collected
                    // fences, not once per fence.
                    if (validFence) {
                        if (settingsInstance.isGpsPhone()) {
                            Logger2.traceCall(Logger2.TRACE_MODULE, Logger2.TRACE_COMPONENT, Logger2.TRACE_GEOFENCE, "CALLED callAddGeoFenceAPI");
                            geoFenceMgr.callFirmwareApi();
                        } else {
                            Logger2.traceCall(Logger2.TRACE_MODULE, Logger2.TRACE_COMPONENT, Logger2.TRACE_GEOFENCE, "CALLED validateLatLng");
                            geoFenceMgr.validateLatLng();
                        }
                    } else {
                        Logger2.log(TAG, "Not a Fence request.");
                        geoFenceMgr.unsetFenceLatch("processGeoFenceTrigger");
                    }

                } else {
                    Logger2.log(TAG, "fenceListArray is null received from CDE");
                }
            } else {
                Logger2.log(TAG, "Neither 3gpp nor blast fence enabled.");
            }
        } catch (Exception e) {
            // Releasing the latch on failure keeps the next fence run from waiting on it.
            Logger2.log(TAG, "");
            GeoFenceManager2.getInstance().unsetFenceLatch("processGeoFenceTrigger");

            e.printStackTrace();
        }
    }

    /**
     * Posts msg to the trigger thread; the message is dropped if no handler exists.
     */
    public void sendTriggerMsg2(Message msg) {
        try {
            Logger2.log(TAG, "---Entering sendTriggerMsg()---");

            if (triggerHandler != null) {
                triggerHandler.sendMessage(msg);
            }
            Logger2.log(TAG, "---Exiting sendTriggerMsg()---");
        } catch (Exception e) {
            Logger2.log(TAG, "---Exception while sendTriggerMsg()---" + e.getMessage());
        }
    }

    /*Function called from platform to ask CDE for location data */

    public void processTriggerToCde(KN_LOCATION_TRIGGER_IDS mTriggerType) {
        // Reports a trigger asynchronously. A new LocationTrigger stamped with the current time is
        // queued and posted as message 2, and the handler thread then sends and dequeues it. While
        // a location reset is in progress, the trigger is dropped, not deferred.
        try {
            Logger2.log(TAG, "---Entering ProcessTriggerToCDE()---" + mTriggerType);

            if (GlobalSettings.getInstance().isLocationResetInProgress()) {
                Logger2.log(TAG, "ProcessTriggerToCDE()==> Not Triggering since Location reset in-progress. Reset flag is: " + GlobalSettings.getInstance().isLocationResetInProgress());

            } else {
                Logger2.log(TAG, "ProcessTriggerToCDE()==>Triggering since Location reset done. Reset flag is: " + GlobalSettings.getInstance().isLocationResetInProgress());

                /*Sending Trigger To CDE */

                /*Creating a trigger object and filling the information */

                LocationTrigger trigger = new LocationTrigger();
                // The timestamp also serves as identity: triggerToCde needs both id and timestamp
                // to find this exact entry among triggers with the same id.
                trigger.setTimestamp(System.currentTimeMillis());
                trigger.setTriggerId(mTriggerType);

                /* storing trigger object into queue */

                pendingTriggers.add(trigger);
                Message msg = new Message();
                msg.what = 2;
                msg.obj = trigger;

                /* hand the trigger over to the trigger handler thread */

                sendTriggerMsg2(msg);
            }
            Logger2.log(TAG, "---Exiting ProcessTriggerToCDE()---");
        } catch (Exception e) {
            Logger2.log(TAG, "---Exception in ProcessTriggerToCDE()---");
        }
    }

    /**************************************************************************************
     *Function called from a CDE API
     *In this function we will process
     *the contents of KN_Location_ConfigInfo object
     *provided by CDE
     **************************************************************************************/

    public synchronized void setLocationConfigInfo2(KN_Location_ConfigInfo mConfig) {
        // Synchronized, so two configurations never interleave. DELETE_ALL tears everything down.
        // FULL tears down, rebuilds activeConfigInfo, and starts the initial-login,
        // initial-periodic and travelled-distance triggers. UPDATE and DELETE only change the
        // periodic and travelled-distance settings of an existing configuration. The finally block
        // clears the in-progress flag on every exit, including the early returns.
        boolean isEmergencyEnabled = false;
        boolean isNonEmergencyEnabled = false;

        try {

            GlobalSettings settingsInstance = GlobalSettings.getInstance();
            // Fence APIs are set up only for GPS phones with a fence feature, before the scope is
            // examined, so this also happens for DELETE_ALL.
            if ((settingsInstance.is3gppFenceEnabled() || settingsInstance.isBlastFenceEnabled()) && settingsInstance.isGpsPhone()) {
                GeoFenceManager2.getInstance().initGeoFenceApis();
            } else {
                Logger2.log(TAG, "Neither 3gpp nor blast fence enabled and not a GPS phone.");
            }


            Logger2.log(TAG, "---Entering setLocationConfigInfo---");
            Logger2.log(TAG, "Config Scope : " + mConfig.getConfigScope().swigValue());

            settingsInstance.setLocationConfigInProgress(true);

            if (mConfig.getConfigScope() == KN_LOCATION_CONFIG_SCOPE.KN_LOC_CONFIG_SCOPE_DELETE_ALL) {
                resetConfiguration2();
                // Fence listeners get an empty JSON object, and all geofences are removed, only
                // when a fence feature is on.
                if (settingsInstance.is3gppFenceEnabled() || settingsInstance.isBlastFenceEnabled()) {
                    Logger2.traceCall(Logger2.TRACE_MODULE, Logger2.TRACE_COMPONENT, Logger2.TRACE_UI, "CALLED onFenceLifeCycleCallback");
                    UIController.getEventDispatcher().getFenceCallback().onFenceLifeCycleCallback(new JSONObject());
                    GeoFenceManager2.getInstance().removeAllGeoFences(false);
                } else {
                    Logger2.log(TAG, "Neither 3gpp nor blast fence enabled.");
                }
                return;

            }

            KN_Location_ConfigParams mEmergenyConfigParams = mConfig.getEmerConfig();
            KN_Location_ConfigParams mNonEmergencyParams = mConfig.getNonEmerConfig();
            long mTriggerCriterias = mConfig.getTriggerCriterias();

            Logger2.log(TAG, "---setLocationConfigInfo() trigger enabled rcvd from CDE---" + mTriggerCriterias);

            if (mConfig.getConfigScope() == KN_LOCATION_CONFIG_SCOPE.KN_LOC_CONFIG_SCOPE_FULL) {
                resetConfiguration2();
                // Sleeps 2.5 s inside this synchronized method while a publish runs, which also
                // holds up any other configuration waiting on the lock.
                if (GlobalSettings.getInstance().locationPublishInProcess) {
                    Logger2.log(TAG, "As location publish is in process, made thread to sleep for 2.5 sec");
                    Thread.sleep(2500);
                } else {
                    Logger2.log(TAG, "Location publish is not in process");
                }
                if (settingsInstance.is3gppFenceEnabled() || settingsInstance.isBlastFenceEnabled()) {
                    Logger2.traceCall(Logger2.TRACE_MODULE, Logger2.TRACE_COMPONENT, Logger2.TRACE_UI, "CALLED onFenceLifeCycleCallback");
                    UIController.getEventDispatcher().getFenceCallback().onFenceLifeCycleCallback(new JSONObject());
                    GeoFenceManager2.getInstance().removeAllGeoFences(false);
                } else {
                    Logger2.log(TAG, "Neither 3gpp nor blast fence enabled.");
                }

                // Only the flags switched on below are set on this fresh ConnectionState2.
                activeConfigInfo = new ConnectionState2();
                activeConfigInfo.setInitialState(activeConfigInfo.getInitialState());

                // A zero mask leaves the new configuration empty: no triggers start, and the old
                // ones are already torn down.
                if (mTriggerCriterias > 0) {
                    Logger2.log(TAG, "---setLocationConfigInfo() trigger enabled rcvd from CDE---" + mTriggerCriterias);
                    // Fence bits are applied first, before the emergency and non-emergency
                    // parameters are read.
                    processGeoFenceTriggers(mTriggerCriterias, mConfig);

                    /*Parsing Emergency location config parameters */

                    isEmergencyEnabled = (mEmergenyConfigParams.getIsApplicable() != 0);
                    // Parameters are copied only when getIsApplicable is non-zero; an inapplicable
                    // set is left as ConnectionState2 holds it.
                    activeConfigInfo.setEmergencyApplicable(isEmergencyEnabled);

                    if (isEmergencyEnabled) {
                        activeConfigInfo.setEmergencyTravelledDistance(mEmergenyConfigParams.getTravelledDistance());
                        activeConfigInfo.setEmergencyMaxGpsTimeout(mEmergenyConfigParams.getMaxGpsTimeout());
                        activeConfigInfo.setEmergencyMaxStalenessTime(mEmergenyConfigParams.getMaxStalenessTime());
                        activeConfigInfo.setEmergencyLowBatteryPercentage(mEmergenyConfigParams.getLowBatteryPercentage()); // **TODO Check if it is with regards to Emergency or Non-Emergency
                        activeConfigInfo.setEmergencyPeriodicInterval(mEmergenyConfigParams.getPeriodicIntvl());
                    }

                    /*Parsing Non-Emergency location config parameters */

                    isNonEmergencyEnabled = (mNonEmergencyParams.getIsApplicable() != 0);
                    activeConfigInfo.setNonEmergencyApplicable(isNonEmergencyEnabled);
                    if (isNonEmergencyEnabled) {
                        activeConfigInfo.setNonEmergencyPeriodicInterval(mNonEmergencyParams.getPeriodicIntvl());
                        activeConfigInfo.setNonEmergencyTravelledDistance(mNonEmergencyParams.getTravelledDistance());
                        activeConfigInfo.setNonEmergencyMaxGpsTimeout(mNonEmergencyParams.getMaxGpsTimeout());
                        activeConfigInfo.setNonEmergencyMaxStalenessTime(mNonEmergencyParams.getMaxStalenessTime());
                        activeConfigInfo.setNonEmergencyLowBatteryPercentage(mNonEmergencyParams.getLowBatteryPercentage()); // **TODO Check if it is with regards to Emergency or Non-Emergency
                    }

                    //Get trigger bit for KN_LOCATION_TRIGGER_PERIODIC_REPORT(bit position-0) & above bit is set.
                    if (((mTriggerCriterias >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_PERIODIC_REPORT.swigValue()) % 2) == 1) {
                        // Example: a mask of 5 (binary 101) enables the periodic report (bit 0)
                        // and travelled distance (bit 2), but not initial login (bit 1).
                        activeConfigInfo.setPeriodicReportEnabled(true);
                    }

                    Logger2.log(TAG, "isInitialLoginTriggerNotSent : " + initialLoginNotSent);
                    // The initial-login bit is honoured only while the login trigger is still
                    // owed.
                    if (initialLoginNotSent) {
                        //Get trigger bit for INITIAL_LOGIN(bit position-1) & above bit is set.
                        if (((mTriggerCriterias >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_INITIAL_LOGIN.swigValue()) % 2) == 1) {
                            activeConfigInfo.setInitialLoginEnabled(true);
                        }

                    }


                    //Get trigger bit for TRIGGER_TRAVELLED_DISTANCE(bit position-2) & above bit is set.
                    if (((mTriggerCriterias >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_TRAVELLED_DISTANCE.swigValue()) % 2) == 1) {
                        activeConfigInfo.setTravelledDistanceEnabled(true);
                    }

                    //Get trigger bit for NON_EMERG_GROUP_CALL(bit position-3) & above bit is set.
                    if (((mTriggerCriterias >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_NON_EMERG_GROUP_CALL.swigValue()) % 2) == 1) {
                        activeConfigInfo.setNonEmergGroupCallEnabled(true);
                    }

                    if (((mTriggerCriterias >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_NON_EMERG_PRIVATE_CALL.swigValue()) % 2) == 1) {
                        activeConfigInfo.setNonEmergPrivateCallEnabled(true);
                    }

                    if (((mTriggerCriterias >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_ACTIVATED.swigValue()) % 2) == 1) {
                        activeConfigInfo.setEmergActivatedEnabled(true);
                    }

                    if (((mTriggerCriterias >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_CLEARED.swigValue()) % 2) == 1) {
                        activeConfigInfo.setEmergClearedEnabled(true);
                    }

                    if (((mTriggerCriterias >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_GROUP_CALL.swigValue()) % 2) == 1) {
                        activeConfigInfo.setEmergGroupCallEnabled(true);
                    }


                    if (((mTriggerCriterias >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_PRIVATE_CALL.swigValue()) % 2) == 1) {
                        activeConfigInfo.setEmergPrivateCallEnabled(true);
                    }


                    if (((mTriggerCriterias >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_OPERATIONAL_STATUS_MESSAGE_CHANGE.swigValue()) % 2) == 1) {
                        activeConfigInfo.setOperationalStatusEnabled(true);
                    }

                    if (((mTriggerCriterias >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_BATTERY_LOW.swigValue()) % 2) == 1) {
                        activeConfigInfo.setBatteryLowEnabled(true);
                    }


                    //Once we parse the contents we should be registering for location
                    if (EmergencyCallsManager.emergencyState && activeConfigInfo.isEmergencyApplicable()) {
                        // The active values follow the current emergency state; if neither
                        // parameter set applies, the previous values stay in place.
                        periodicityVal = activeConfigInfo.getEmergencyPeriodicInterval();
                        gpsTimeoutVal = activeConfigInfo.getEmergencyMaxGpsTimeout();
                        travelledDistance = activeConfigInfo.getEmergencyTravelledDistance();
                        batteryLevel = activeConfigInfo.getEmergencyLowBatteryPercentage();
                    } else if (activeConfigInfo.isNonEmergencyApplicable()) {
                        periodicityVal = activeConfigInfo.getNonEmergencyPeriodicInterval();
                        gpsTimeoutVal = activeConfigInfo.getNonEmergencyMaxGpsTimeout();
                        travelledDistance = activeConfigInfo.getNonEmergencyTravelledDistance();
                        batteryLevel = activeConfigInfo.getNonEmergencyLowBatteryPercentage();
                    }

                    // Cleared before the triggers are validated; the finally block clears it again
                    // regardless.
                    settingsInstance.setLocationConfigInProgress(false);

                    // Initial login is sent at most once after each
                    // setInitialLoginTriggerNotSent(true).
                    if (initialLoginNotSent) {
                        validateTrigger2(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_INITIAL_LOGIN);
                        setInitialLoginTriggerNotSent(false);
                    } else {
                        Logger2.log(TAG, "Not processing INITIAL LOGIN trigger, as already sent");
                    }
                    // INITIAL_PERIODIC (case 15 in validateTrigger2) sets initialPeriodicPending
                    // and starts the first fix; the regular alarm starts only when that window
                    // ends.
                    validateTrigger2(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_INITIAL_PERIODIC);
                    validateTrigger2(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_TRAVELLED_DISTANCE);

                } else {
                    settingsInstance.setLocationConfigInProgress(false);
                    Logger2.log(TAG, "---setLocationConfigInfo:: Case:triggers disabled ---");
                }

            } else if (mConfig.getConfigScope() == KN_LOCATION_CONFIG_SCOPE.KN_LOC_CONFIG_SCOPE_UPDATE ||
                    mConfig.getConfigScope() == KN_LOCATION_CONFIG_SCOPE.KN_LOC_CONFIG_SCOPE_DELETE) {
                // Partial scopes can only modify an existing full configuration; without one they
                // are ignored.
                if (activeConfigInfo == null) {
                    Logger2.log(TAG, "activeConfigInfo is null, so not processing further");
                    return;
                }
                if (GlobalSettings.getInstance().locationPublishInProcess) {
                    Logger2.log(TAG, "As location publish is in process, made thread to sleep for 2.5 sec");
                    Thread.sleep(2500);
                } else {
                    Logger2.log(TAG, "Location publish is not in process");
                }

                if (mTriggerCriterias > 0) {
                    // The fence part runs for any positive mask, even when only the periodic or
                    // distance bits changed.
                    processGeoFenceTriggers(mTriggerCriterias, mConfig);

                    //Get trigger bit for KN_LOCATION_TRIGGER_PERIODIC_REPORT(bit position-0) & above bit is set.
                    if (((mTriggerCriterias >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_PERIODIC_REPORT.swigValue()) % 2) == 1) {
                        // The periodic cycle is rebuilt from scratch: timers are cancelled, both
                        // requests stopped and nulled, then a new initial-periodic trigger started
                        // with the new intervals.
                        if (activeConfigInfo.isPeriodicReportEnabled()) {
                            stopPeriodicAlarm2();
                        }
                        if (periodicRequest != null) {
                            periodicRequest.notifyLocationChanged();
                            periodicRequest = null;
                        }
                        if (initialPeriodicRequest != null) {
                            initialPeriodicRequest.notifyLocationChanged();
                            initialPeriodicRequest = null;
                        }

                        activeConfigInfo.setPeriodicReportEnabled(true);
                        // Only the intervals change here; GPS timeouts, distances and battery
                        // thresholds keep their full-configuration values.
                        activeConfigInfo.setEmergencyPeriodicInterval(mEmergenyConfigParams.getPeriodicIntvl());
                        activeConfigInfo.setNonEmergencyPeriodicInterval(mNonEmergencyParams.getPeriodicIntvl());

                        if (EmergencyCallsManager.emergencyState && activeConfigInfo.isEmergencyApplicable()) {
                            periodicityVal = activeConfigInfo.getEmergencyPeriodicInterval();
                        } else if (activeConfigInfo.isNonEmergencyApplicable()) {
                            periodicityVal = activeConfigInfo.getNonEmergencyPeriodicInterval();
                        }

                        validateTrigger2(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_INITIAL_PERIODIC);
                    }

                    //Get trigger bit for TRIGGER_TRAVELLED_DISTANCE(bit position-2) & above bit is set.
                    if (((mTriggerCriterias >> KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_TRAVELLED_DISTANCE.swigValue()) % 2) == 1) {
                        // Stops the current distance request; validateTrigger2 then requests
                        // updates again with the new distance.
                        deRegisterTravelledDistance();
                        activeConfigInfo.setTravelledDistanceEnabled(true);
                        activeConfigInfo.setEmergencyTravelledDistance(mEmergenyConfigParams.getTravelledDistance());
                        activeConfigInfo.setNonEmergencyTravelledDistance(mNonEmergencyParams.getTravelledDistance());

                        if (EmergencyCallsManager.emergencyState && activeConfigInfo.isEmergencyApplicable()) {
                            travelledDistance = activeConfigInfo.getEmergencyTravelledDistance();
                        } else if (activeConfigInfo.isNonEmergencyApplicable()) {
                            travelledDistance = activeConfigInfo.getNonEmergencyTravelledDistance();
                        }

                        validateTrigger2(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_TRAVELLED_DISTANCE);
                    }
                } else {
                    settingsInstance.setLocationConfigInProgress(false);
                    Logger2.log(TAG, "---setLocationConfigInfo:: Case:triggers disabled ---");

                }
            } else {
                Logger2.log(TAG, "---setLocationConfigInfo:: Case:triggers disabled ---");
            }

            settingsInstance.setLocationConfigInProgress(false);
            Logger2.log(TAG, "---Exiting setLocationConfigInfo---" + "mGpsTimeoutVal" + gpsTimeoutVal);
        } catch (Exception e) {
            Logger2.log(TAG, "---Excpetion while setLocationConfigInfo()---" + e.getMessage());
        } finally {
            GlobalSettings.getInstance().setLocationConfigInProgress(false);
        }

    }

    /**************************************************************************************
     *Function to process a single configured trigger
     **************************************************************************************/

    public void processTriggers2(final LocationTrigger trigger) {


        // Routes a validated trigger. Travelled distance, initial periodic and periodic report
        // start their own requests or timers without touching pendingTriggers. Battery low is
        // reported at once, at most once, when the current percentage is at or below batteryLevel:
        // 9 with a threshold of 10 reports, and later calls do nothing. Every other trigger is
        // queued and waits for a fix under the GPS timeout.
        try {
            Logger2.log(TAG, "---Entering processTriggers()---");

            if (trigger.getTriggerId() == KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_TRAVELLED_DISTANCE) {

                registerForTravelledDistance2();
            } else if (trigger.getTriggerId() == KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_INITIAL_PERIODIC) {
                registerForInitialPeriodic();
            } else if (trigger.getTriggerId() == KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_PERIODIC_REPORT) {
                startPeriodicAlarm();
            } else if (trigger.getTriggerId() == KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_BATTERY_LOW) {
                int cBatteryPercent = APIAgent.getInstance().getBatteryPercentage();
                if ((cBatteryPercent <= batteryLevel) && (batteryLowSent == false)) {
                    processTriggerToCde(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_BATTERY_LOW);
                    batteryLowSent = true;
                }

            } else {
                /*based on the location trigger request the location */
                pendingTriggers.add(trigger);

                // The queued trigger is reported later, by resetGpsTimer when its timeout expires
                // or by triggersToCde on an emergency change.
                registerForLocationReporting2();
            }
            Logger2.log(TAG, "---Exiting processTriggers()---");
        } catch (Exception e) {
            Logger2.log(TAG, "---Exception while processTriggers()---" + e.getMessage());
        }
    }

    /**
     * Forwards a generic-API JSON call to the CDE interface from ServiceRegistry. The call is
     * skipped when that service isn't registered, and exceptions are logged, not rethrown.
     */
    public final void setGenericApi(JSONObject jObj) {
        try {
            Logger2.log(TAG, "---Entering in setGenericAPI()---");

            CdeInterface cdeInterface = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
            if (cdeInterface != null) {
                cdeInterface.setGenericApi(jObj);
            }
            Logger2.log(TAG, "---Exiting in setGenericAPI()---");
        } catch (Exception e) {
            Logger2.log(TAG, "---Exception in setGenericAPI()---" + e.getMessage());
        }
    }


    /**
     * Controls whether the next full configuration sends the initial-login trigger;
     * setLocationConfigInfo2 clears it once that trigger is sent.
     */
    public void setInitialLoginTriggerNotSent(boolean initialLoginNotSent) {
        Logger2.log(TAG, "setInitialLoginTriggerNotSent : " + initialLoginNotSent);
        this.initialLoginNotSent = initialLoginNotSent;
    }

    /**
     * distanceRequest serves travelled distance and locationReportingRequest serves every other
     * trigger. The method returns an empty string when the chosen request doesn't exist.
     */
    public String getLocationData2(final KN_LOCATION_TRIGGER_IDS trigger) {
        String locData = "";
        try {
            Logger2.log(TAG, "---Entering getLocationData()---");

            if (trigger == KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_TRAVELLED_DISTANCE) {
                Logger2.log(TAG, "---getLocationData() for TRIGGER_TRAVELLED_DISTANCE ---");
                if (distanceRequest != null) {
                    locData = distanceRequest.getLocationInfo2();
                }
            } else {
                Logger2.log(TAG, "---getLocationData() for OTHER_TRIGGERS ---");
                if (locationReportingRequest != null) {
                    locData = locationReportingRequest.getLocationInfo2();
                }
            }
            Logger2.log(TAG, "---Exiting getLocationData()---");
        } catch (Exception e) {
            Logger2.log(TAG, "---Exception in getLocationData()---" + e.getMessage());
        }
        return locData;
    }


    /**
     * Stops and drops the mid-video-call request; does nothing when none is held.
     */
    public void cancelMidVideoCallLocationUpdates() {
        if (midVideoCallRequest != null) {
            Logger2.log(TAG, "cancel location updates of mid video call");
            midVideoCallRequest.notifyLocationChanged();
            midVideoCallRequest = null;
        }
    }


    /**
     * Follows the same pattern as startGpsTimeoutTimer, for the periodic GPS window: any pending
     * timer is replaced, and the delay is in milliseconds.
     */
    public final void startPeriodicGpsTimeoutTimer(long mGpsTimeoutValue) {
        try {
            if (periodicGpsTimer != null) {
                periodicGpsTimer.cancel();
            }
            periodicGpsTimer = new Timer();
            periodicGpsTask = new PeriodicGpsTimeoutTask();
            periodicGpsTimer.schedule(periodicGpsTask, mGpsTimeoutValue);
            Logger2.log(TAG, "-----startPeriodicGPSTimeoutTimer scheduled for :- " + mGpsTimeoutValue);
            return;
        } catch (Exception e) {
            Logger2.log(TAG, "---Exception in startPeriodicGPSTimeoutTimer()---");
        }
    }

    /**
     * Sends the one queued trigger that matches trigg by both id and timestamp, then removes it by
     * index, so other triggers with the same id stay queued. If nothing matches, because
     * triggersToCde already flushed the queue or a reset cleared it, nothing is sent.
     */
    public final void triggerToCde(LocationTrigger trigg) {
        try {
            if (pendingTriggers != null) {
                for (int i = 0; i < pendingTriggers.size(); i++) {

                    LocationTrigger trigger = pendingTriggers.get(i);
                    if (trigger.getTriggerId() == trigg.getTriggerId()) {
                        if (trigger.getTimestamp() == trigg.getTimestamp()) {
                            Logger2.log(TAG, "---triggerToCDE()got the object in the array list at position" + i);
                            JSONObject jObj = new JSONObject();

                            // Same encoding as in triggersToCde: one argument of type 2 holding 1
                            // shifted left by the trigger id.
                            jObj.put("apiId", KN_GENERIC_API_ID.KN_GENERIC_API_ID_LOC_TRIGGER_INDICATION.swigValue());
                            jObj.put("argCount", 1);
                            JSONArray argTypeArr = new JSONArray();
                            argTypeArr.put(2);
                            jObj.put("argType", argTypeArr);
                            JSONArray tmpJsArr = new JSONArray();
                            JSONObject tmpJsObj = new JSONObject();
                            tmpJsObj.put("value", (1 << trigger.getTriggerId().swigValue()));
                            tmpJsArr.put(tmpJsObj);
                            jObj.put("argData", tmpJsArr);
                            Logger2.log(TAG, "---Removed data from arrayList as triggerToCDE() called for " + i);

                            // Removed before the send, so the entry is gone whatever setGenericApi
                            // does.
                            pendingTriggers.remove(i);
                            Logger2.log(TAG, "SetGenericAPI is called for the Trigger :" + KN_LOCATION_TRIGGER_IDS.swigToEnum(trigger.getTriggerId().swigValue()));

                            setGenericApi(jObj);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.log(TAG, "---Exception in triggerToCDE()---" + e.getMessage());
        }
    }

    //**************************************************************
    // Function for stopping the timer
    //**************************************************************

    public final void cancelPeriodicGpsTimeoutTimer() {
        // Cancels only the GPS window, either the timer and task or alarm 679919L; the idle
        // periodic alarm is untouched.
        try {
            Logger2.log(TAG, "---Entering cancelPeriodicGPSTimeoutTimer()---");


            if (!FeatureFlags.useAlarmScheduler) {
                if (periodicGpsTimer != null) {
                    periodicGpsTimer.cancel();
                    periodicGpsTimer = null;
                }
                if (periodicGpsTask != null) {
                    periodicGpsTask.cancel();
                    periodicGpsTask = null;
                }
            } else {
                AlarmScheduler2.getInstance().cancelAlarm(679919L);
                AlarmScheduler.cancelPendingAlarm(679919L);
            }


            Logger2.log(TAG, "---Exiting cancelPeriodicGPSTimeoutTimer()---");
        } catch (Exception e) {
            Logger2.log(TAG, "Exception in cancelPeriodicGPSTimeoutTimer()" + e.getMessage());
        }

    }

    /**
     * Arms the idle periodic timer in milliseconds, replacing any previous timer and its scheduled
     * task.
     */
    public final void startPeriodicTimer2(long mPeriodicVal) {
        try {
            if (periodicTimer != null) {
                periodicTimer.cancel();
            }
            periodicTimer = new Timer();
            periodicTask = new PeriodicTask();
            periodicTimer.schedule(periodicTask, mPeriodicVal);
            Logger2.log(TAG, "-----startPeriodicTimer scheduled for :- " + mPeriodicVal);
            return;
        } catch (Exception e) {
            Logger2.log(TAG, "---Exception in startPeriodicTimer()---");
        }
    }
    /**************************************************************************************
     *Fucntion  called when device enters or exist emergency state
     **************************************************************************************/

    public void onEmergencyStateChange(KN_LOCATION_TRIGGER_IDS primaryTrigger) {
        // Does nothing without an active configuration. Any queued triggers are flushed through
        // the handler thread. The active values switch to the emergency set only for
        // EMERG_ACTIVATED with emergency parameters applicable, otherwise to the non-emergency
        // set. The primary trigger, the periodic report and travelled distance are then validated
        // again under the new values.
        try {
            Logger2.log(TAG, "---Entering in onEmergencyStateChange---" + KN_LOCATION_TRIGGER_IDS.swigToEnum(primaryTrigger.swigValue()));
            if (activeConfigInfo != null) {
                if (pendingTriggers.size() > 0) {
                    Logger2.log(TAG, "On emrg state change give all triggers to CDE :" + pendingTriggers.size());
                    Message msg = new Message();
                    msg.what = 1;
                    // Posts through the shared instance's handler, so the flush runs on the
                    // trigger thread after any messages already posted there.
                    InstanceHolder.getInstance().sendTriggerMsg2(msg);
                }

                // Any other primary trigger, such as EMERG_CLEARED, selects the non-emergency
                // values when they apply; if they don't, the old values remain.
                if ((primaryTrigger == KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_ACTIVATED) && (activeConfigInfo.isEmergencyApplicable())) {

                    periodicityVal = activeConfigInfo.getEmergencyPeriodicInterval();
                    gpsTimeoutVal = activeConfigInfo.getEmergencyMaxGpsTimeout();
                    travelledDistance = activeConfigInfo.getEmergencyTravelledDistance();
                    batteryLevel = activeConfigInfo.getEmergencyLowBatteryPercentage();
                    Logger2.log(TAG, "---Emr config val :---" + "mPeriodicityVal :" + periodicityVal + "mGpsTimeoutVal :" + gpsTimeoutVal + "mTraveldDistInMeter :" + travelledDistance + "mBatteryLevelPer :" + batteryLevel);

                } else if (activeConfigInfo.isNonEmergencyApplicable()) {
                    periodicityVal = activeConfigInfo.getNonEmergencyPeriodicInterval();
                    gpsTimeoutVal = activeConfigInfo.getNonEmergencyMaxGpsTimeout();
                    travelledDistance = activeConfigInfo.getNonEmergencyTravelledDistance();
                    batteryLevel = activeConfigInfo.getNonEmergencyLowBatteryPercentage();
                    Logger2.log(TAG, "---Non Emr config val :---" + "mPeriodicityVal :" + periodicityVal + "mGpsTimeoutVal :" + gpsTimeoutVal + "mTraveldDistInMeter :" + travelledDistance + "mBatteryLevelPer :" + batteryLevel);
                }

                validateTrigger2(primaryTrigger);
                // Validating the periodic report again rearms the idle alarm with the new
                // periodicityVal; on the Timer path the old timer is replaced.
                validateTrigger2(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_PERIODIC_REPORT);
                validateTrigger2(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_TRAVELLED_DISTANCE);
            }
        } catch (Exception e) {
            Logger2.log(TAG, "Exception in onEmergencyStateChange :" + e.getMessage());
        }
    }

    /**
     * Stops the whole periodic cycle: the idle timer or alarm 679917L, then the GPS window.
     */
    public void cancelPeriodicTimer() {
        try {

            Logger2.log(TAG, "---Entering cancelPeriodicTimer---");
            if (!FeatureFlags.useAlarmScheduler) {

                if (periodicTimer != null) {
                    periodicTimer.cancel();
                    periodicTimer = null;
                }
                if (periodicTask != null) {
                    periodicTask.cancel();
                    periodicTask = null;
                }
            } else {
                AlarmScheduler2.getInstance().cancelAlarm(679917L);
                AlarmScheduler.cancelPendingAlarm(679917L);

            }
            cancelPeriodicGpsTimeoutTimer();
        } catch (Exception e) {
            Logger2.log(TAG, "---Exception in cancelPeriodicTimer---" + e.getMessage());
        }
    }

    /**
     * A trigger passes only with an active configuration, with parameters that apply to the
     * current emergency state, and with its own enabled flag. It is stamped with the current time
     * and given the current mode's GPS timeout before processTriggers2 sees it.
     */
    public void validateTrigger2(KN_LOCATION_TRIGGER_IDS triggerType) {
        try {
            LocationTrigger trigger = new LocationTrigger();

            if (activeConfigInfo == null) {
                Logger2.log(TAG, "---Location config is null, cant process triggers---");
                return;
            }
            //In emergency mode if emergency parameters are not applicable, then return
            if (EmergencyCallsManager.emergencyState && !activeConfigInfo.emergencyApplicable) {
                Logger2.log(TAG, "---Emrg config is not applicable so returning---");
                return;
            }
            //In non-emergency mode, if non-emrgency parameters are not applicable then return
            if (!EmergencyCallsManager.emergencyState && !activeConfigInfo.nonEmergencyApplicable) {
                Logger2.log(TAG, "---Client is not in Emrg and non emrg config is not applicable so returning---");
                return;
            }

            Logger2.log(TAG, "---Entering validateTrigger() for trigger type :" + triggerType.swigValue());
            // cases are the swig values of KN_LOCATION_TRIGGER_IDS
            switch (triggerType.swigValue()) {
                // Each case sets the id only when the matching flag is on. Otherwise the id stays
                // as LocationTrigger was built, and the check after the switch passes the trigger
                // on only if that id is not KN_LOCATION_TRIGGER_MAX.
                case 0:
                    if (activeConfigInfo.isPeriodicReportEnabled()) {
                        trigger.setTriggerId(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_PERIODIC_REPORT);
                    }
                    break;
                case 1:
                    if (activeConfigInfo.isInitialLoginEnabled()) {
                        trigger.setTriggerId(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_INITIAL_LOGIN);
                    }
                    break;
                case 2:
                    if (activeConfigInfo.isTravelledDistanceEnabled()) {
                        trigger.setTriggerId(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_TRAVELLED_DISTANCE);
                    }
                    break;
                case 3:
                    if (activeConfigInfo.isNonEmergGroupCallEnabled()) {
                        trigger.setTriggerId(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_NON_EMERG_GROUP_CALL);
                    }
                    break;
                case 4:
                    if (activeConfigInfo.isNonEmergPrivateCallEnabled()) {
                        trigger.setTriggerId(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_NON_EMERG_PRIVATE_CALL);
                    }
                    break;
                case 5:
                    if (activeConfigInfo.isEmergActivatedEnabled()) {
                        trigger.setTriggerId(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_ACTIVATED);
                    }
                    break;
                case 6:
                    if (activeConfigInfo.isEmergClearedEnabled()) {
                        trigger.setTriggerId(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_CLEARED);
                    }
                    break;
                case 7:
                    if (activeConfigInfo.isEmergGroupCallEnabled()) {
                        trigger.setTriggerId(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_GROUP_CALL);
                    }
                    break;
                case 8:
                    if (activeConfigInfo.isEmergPrivateCallEnabled()) {
                        trigger.setTriggerId(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_PRIVATE_CALL);
                    }
                    break;
                case 9:
                    if (activeConfigInfo.isOperationalStatusEnabled()) {
                        trigger.setTriggerId(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_OPERATIONAL_STATUS_MESSAGE_CHANGE);
                    }
                    break;
                case 10:
                    if (activeConfigInfo.isBatteryLowEnabled()) {
                        trigger.setTriggerId(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_BATTERY_LOW);
                    }
                    break;
                case 15:
                    // Initial periodic depends on the periodic-report flag, and it marks
                    // initialPeriodicPending so the next getPeriodicLocationData reads the initial
                    // request.
                    if (activeConfigInfo.isPeriodicReportEnabled()) {
                        trigger.setTriggerId(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_INITIAL_PERIODIC);
                        initialPeriodicPending = true;
                    }
                    break;
                default:
                    break;
            }

            //Check if the trigger type is not KN_LOCATION_TRIGGER_MAX
            //then use the trigger object
            if (trigger.getTriggerId().swigValue() != KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_MAX.swigValue()) {
                trigger.setTimestamp(System.currentTimeMillis());

                trigger.setTimerStarted(false);

                // Uses the current emergency state, not the trigger that caused this validation.
                if (EmergencyCallsManager.emergencyState) {
                    trigger.setGpsTimeout(activeConfigInfo.getEmergencyMaxGpsTimeout());
                    trigger.setEmergency(true);
                } else {
                    trigger.setGpsTimeout(activeConfigInfo.getNonEmergencyMaxGpsTimeout());
                    trigger.setEmergency(false);
                }


                Logger2.log(TAG, "---Calling processTriggers() for trigger type :" + trigger.getTriggerId());
                processTriggers2(trigger);

            }


        } catch (Exception e) {
            Logger2.log(TAG, "---Exception in validateTrigger() for trigger type :" + e.getMessage());
        }
    }

    //**************************************************************
    // Function to de-registrer from location services
    //**************************************************************

    public final void deRegisterLocationReporting() {
        // Stops the event request but keeps the reference, so registerForLocationReporting2
        // restarts the same object; it runs before queued triggers are reported.
        try {
            Logger2.log(TAG, "---Entering deRegisterForLocationReporting()---" + locationReportingRequest);

            if (locationReportingRequest != null) {
                locationReportingRequest.notifyLocationChanged();
            }
            Logger2.log(TAG, "---Exiting deRegisterForLocationReporting()---");
        } catch (Exception e) {
            Logger2.log(TAG, "---Excpetion while deRegisterForLocationReporting()---" + e.getMessage());
        }
    }
}
