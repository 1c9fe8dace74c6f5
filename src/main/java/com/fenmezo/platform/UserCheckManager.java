/*
 * Collects device status (battery level, cell signal level, Wi-Fi strength) and optionally a
 * location into a KN_UserCheckInfo, and passes it to the contacts interface's checkContact
 * together with a source string. A check without location stores its source. If that check
 * succeeds, a location request is started with a 40-second deadline, run either by AppAlarmMgr or
 * by a java.util.Timer depending on PoCMacro.pocFlagi. When the deadline passes, onLocTimerElapsed
 * sends whatever the plugin built. When a request is already in flight, or location is disabled,
 * the last location cached in encrypted preferences is sent instead. Follow-up sends pass a null
 * source and reuse pendingSource. takeLocationPlugin hands the plugin to exactly one of these
 * paths.
 */
package com.fenmezo.platform;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.sylenor.enums.EnumForTimers;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_LocationInfo;
import com.kn.jni.KN_USER_CHECK_TYPE;
import com.kn.jni.KN_UserCheckInfo;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IContactsManager;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.test.doze.AppAlarmMgr;
import com.test.doze.DozeJavaTimer;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manager for all User Check Requests
 */
public class UserCheckManager {

    // instance
    public static UserCheckManager instance = null;
    /**
     * Set by initSystemServices. getBatteryStatus returns its default while it is null, and the
     * AppAlarmMgr path passes it when setting the alarm.
     */
    public Context context = null;

    /**
     * Gates checkUserStatus; stopUserCheck sets it to false.
     */
    public boolean active = false;
    /**
     * Written only by a send without location. The value is read on every send, so later location
     * sends made with a null source still carry the source of the check that started them.
     */
    public String pendingSource = null;
    /**
     * Only used when PoCMacro.pocFlagi is false. A non-null value means a 40-second deadline is
     * scheduled.
     */
    public Timer timer = null;
    public TimerTask timerTask = null;
    /**
     * Non-null while a location request is in flight. It is claimed and cleared through
     * takeLocationPlugin, so only one of the timer, a send, or stopUserCheck removes its updates.
     */
    public LocationPlugin locationPlugin = null;
    public TelephonyManager telephonyManager = null;
    public WifiManager wifiManager = null;

    /**
     * The placeholder sent for any network field that the checks in sendCachedLocationInfo reject.
     */
    public final String naValue = "NA";
    public final String threeZeros = "000";
    public final String fourZeros = "0000";
    public final String sevenZeros = "0000000";
    /**
     * shortZero and shortZeroCell hold the same value but are checked against lac and cellid
     * separately.
     */
    public final String shortZero = "0";
    public final String shortZeroCell = "0";

    /**
     * Constructor
     */
    public UserCheckManager() {
    }

    public static String getPendingSource(UserCheckManager manager) {

        return manager.pendingSource;

    }

    public static String setPendingSource(UserCheckManager manager, String pendingSource) {

        manager.pendingSource = pendingSource;

        return pendingSource;

    }

    /**
     * Get the instance of UserCheckManager
     * @return the instance
     */
    public synchronized static UserCheckManager getInstance() {
        // The synchronized static method locks the class, so concurrent first calls still create a
        // single instance.
        if (instance == null)
            instance = new UserCheckManager();
        return instance;
    }

    /**
     * Convert JSON location to location obj
     * @param jLoc
     * @return
     */
    public final KN_LocationInfo getLocationInfo(JSONObject jLoc) {
        KN_LocationInfo knInfo = new KN_LocationInfo();
        try {
            // Keys are read in this order. A missing key throws a JSONException, which is logged,
            // and the partly filled object is still returned: for example, without "lat" the cell
            // fields are set but latitude, longitude, accuracy and timestamp are not.
            knInfo.setCellId(jLoc.getString("cellId"));
            knInfo.setMcc(jLoc.getString("mcc"));
            knInfo.setMnc(jLoc.getString("mnc"));
            knInfo.setLac(jLoc.getString("lac"));
            knInfo.setLatitude(jLoc.getString("lat"));
            knInfo.setLongitude(jLoc.getString("long"));
            knInfo.setHoriztlAccuracy(jLoc.getString("hacc"));
            knInfo.setTimeStamp(jLoc.getString("tStamp"));
            return knInfo;
        } catch (JSONException e) {
            Logger.logInfo(this.getClass().getName(), "--- getLocationInfo --- " + e.getMessage());
        }
        return knInfo;
    }

    /**
     * Build User Check Info from input
     * @param checkInfo
     * @param hasLocInfo
     * @return
     */
    public KN_UserCheckInfo buildUserCheckInfo(JSONObject checkInfo, boolean hasLocInfo) {

        KN_UserCheckInfo kUserCheckInfo = new KN_UserCheckInfo();
        kUserCheckInfo.setEUserCheckType(KN_USER_CHECK_TYPE.KN_USER_CHECK_TYPE_INFO);
        // The boolean is stored as a short, 1 for charging and 0 otherwise, to match the native
        // field.
        kUserCheckInfo.setBBatteryCharging(APIAgent.getOrCreateInstance().isBatteryCharging()
                ? (short) 0x1 : (short) 0x0); // boolean becomes short
        kUserCheckInfo.setIBatteryAvailability(getBatteryStatus());
        kUserCheckInfo.setICellSignalStrength(getCellSignalLevel());
        kUserCheckInfo.setIWifiSignalStrength(APIAgent.getOrCreateInstance().getWifiSignalStrength());

        // Only location sends read fields from checkInfo; a send without location ignores it and
        // uses the other request mask.
        if (hasLocInfo) {
            KN_LocationInfo knLocationInfo = getLocationInfo(checkInfo);
            kUserCheckInfo.setStLocationInfo(knLocationInfo);
            kUserCheckInfo.setReqInfoBit(0x1f);
        } else
            kUserCheckInfo.setReqInfoBit(0x17);


        return kUserCheckInfo;
    }

    /**
     * Cancel Location Alarm
     */
    public void cancelLocAlarm() {
        Logger.logInfo(this.getClass().getName(), "----- cancelLocAlarm called ----");
        if (PoCMacro.pocFlagi) {
            AppAlarmMgr alarmMgr = AppAlarmMgr.getInstance();
            // The same alarm id and timer source are used in startLocationTimer, so this cancels
            // exactly the alarm set there.
            alarmMgr.cancelCdeAlarm(679915L, EnumForTimers.ENUM_TIMER_FROM_PLT);
            DozeJavaTimer.cancelTimers(679915L, EnumForTimers.ENUM_TIMER_FROM_PLT.ordinal());
        } else {
            cancelLocTimer();
        }
    }


    /**
     * Answers a status check with the cached location while the user check service is on.
     */
    public void checkUserStatus() {
        if (active) {
            sendCachedLocationInfo();
        }
    }

    /**
     * Turns the user check service off and drops a pending location request.
     */
    public void stopUserCheck() {
        active = false;
        cancelLocAlarm();
        // The plugin is claimed before its updates are removed, so a timer that fires concurrently
        // finds null and sends nothing.
        LocationPlugin plugin = takeLocationPlugin();
        if (plugin != null) {
            plugin.removeLocationUpdates();
        }
    }

    /**
     * Initialize system services like telephonyMgr, WifiMgr, etc..
     * @param context
     */
    public synchronized void initSystemServices(Context context) {
        this.context = context;
        // Managers are fetched only the first time; later calls just replace the stored context.
        if (this.telephonyManager == null) {
            this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
            Logger.logInfo(this.getClass().getName(), "--- mTelephonyMgr instance --- " + this.telephonyManager);

        }

        if (this.wifiManager == null) {
            this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
            Logger.logInfo(this.getClass().getName(), "--- mWifiMgr instance --- " + this.wifiManager);
        }
    }

    /**
     * Send User Check Info to CDE as per the input params
     * @param source        Value to be send to CDE for identification
     * @param checkInfo
     * @param hasLocInfo
     */
    public void sendUserCheckInfo(final String source, final JSONObject checkInfo, final boolean hasLocInfo) {
        // Work runs on its own thread, so the contacts call and any listener start-up stay off the
        // caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("sendUserCheckInfo");
                try {
                    if (!hasLocInfo) {

                        // The source is stored before the call so that getPendingSource on the
                        // next line, and later location sends, use it.
                        setPendingSource(UserCheckManager.this, source);
                    }
                    IContactsManager contactsmgr = (IContactsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CONTACTS_INTERFACE);
                    // When hasLocInfo is true the source argument is ignored and the stored
                    // pendingSource is used instead.
                    int result = contactsmgr.checkContact(getPendingSource(UserCheckManager.this), buildUserCheckInfo(checkInfo, hasLocInfo));


                    Logger.logInfo(UserCheckManager.class.getName(), "--- sendUserCheckInfo --- " + result);

                    // A failed result starts no listener and leaves any in-flight plugin and timer
                    // running.
                    if (result == KN_ERROR.KN_SUCCESS.swigValue()) {
                        if (!hasLocInfo) {
                            // Only a successful check without location starts the location request
                            // that leads to the follow-up send.
                            startLocationListenerFor(UserCheckManager.this);
                        } else {
                            // A successful location send ends the cycle: the deadline and the
                            // location request are both dropped.
                            cancelLocAlarm();
                            LocationPlugin plugin = takeLocationPlugin();
                            if (plugin != null) {
                                plugin.removeLocationUpdates();
                            }
                        }
                    }


                } catch (Exception e) {
                    Logger.logInfo(UserCheckManager.class.getName(), "-------------sendUserCheckInfo------------" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Turn On Location listener
     */
    public final void startLocationListener() {
        Logger.logInfo(this.getClass().getName(), "----- startLocationListener called :- ");
        Logger.logInfo(this.getClass().getName(), "Location macro is enabled.");
        // With location disabled no request is made and the cached values are sent at once.
        if (GlobalSettingsAgent.getInstance().isLocationEnabled()) {

            if (locationPlugin == null) {
                locationPlugin = new LocationPlugin(LocationPlugin.enumLocationInstance.INSTANCE_USER_CHECK);
                // A new request starts together with its deadline; the result is sent by
                // onLocTimerElapsed when the deadline passes.
                locationPlugin.requestInitialLocationUpdate();
                startLocationTimer();
            } else {
                // A plugin that is still set means a request is already running, so the cached
                // location is sent instead of starting a second one.
                sendCachedLocationInfo();
            }
        } else {
            sendCachedLocationInfo();
        }

    }

    /**
     *  Start Location Timer
     */
    public final void startLocationTimer() {
        Logger.logInfo(this.getClass().getName(), "----- startLocationTimer called :- ");

        if (PoCMacro.pocFlagi) {
            AppAlarmMgr alrmMgr = AppAlarmMgr.getInstance();

            // The alarm is set for 40000 ms under the fixed id that cancelLocAlarm uses.
            alrmMgr.setAlarmOrTimer(context, 40000L, 679915L, EnumForTimers.ENUM_TIMER_FROM_PLT);
            Logger.logInfo(this.getClass().getName(), "----- Called setAlarmorTimer for-----679915");
       } else {
            // Any previous timer is cancelled first, so at most one Timer thread and task exist.
            cancelLocTimer();
            timer = new Timer();                    // Create Timer
            timerTask = new LocTimerTask();         // Create TimerTask
            // A one-shot schedule: LocTimerTask runs once after 40 seconds.
            timer.schedule(timerTask, 40000L);

            Logger.logInfo(this.getClass().getName(), "-----loc timer scheduled for :- 40000");
        }
    }

    /**
     * Stop the already running location timer
     */
    public final void cancelLocTimer() {

        Logger.logInfo(this.getClass().getName(),
                "cancelLocTimer");
        if (timer != null) {
            // Timer.cancel discards its scheduled tasks; nulling the field lets startLocationTimer
            // build a fresh Timer, since a cancelled one cannot be reused.
            timer.cancel();                         // Terminates the timer,
            //discarding any currently
            //scheduled tasks.
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();                     // Cancels the TimerTask
            timerTask = null;
        }
    }


    /**
     * Get the cached location info from shared preferences & send to CDE
     */
    public final void sendCachedLocationInfo() {
        JSONObject obj;
        try {
            String mcc = APIAgent.getOrCreateInstance().getCurrentMcc();
            String mnc = APIAgent.getOrCreateInstance().getCurrentMNC();
            String lac = APIAgent.getOrCreateInstance().getLac();
            String cellid = APIAgent.getOrCreateInstance().getCellId();

            // Placeholder network values become "NA": for example, an mcc of "000" or "" is sent
            // as "NA".
            if (mcc.equals(threeZeros) || mcc.equals("")) {
                mcc = naValue;
            }
            if (mnc.equals(threeZeros) || mnc.equals("")) {
                mnc = naValue;
            }
            // lac also rejects "0000" and "0", while cellid rejects "0000000" and "0", for example
            // a lac of "0000" becomes "NA".
            if (lac.equals(threeZeros) || lac.equals(fourZeros) || lac.equals("") || lac.equals(shortZero)) {
                lac = naValue;
            }
            if (cellid.equals(threeZeros) || cellid.equals(sevenZeros) || cellid.equals("") || cellid.equals(shortZeroCell)) {
                cellid = naValue;
            }
            SharedPreferences prefrences = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(),
                    DroidApiManager.getAppContext().getPackageName() + "_preferences_new");

            obj = new JSONObject();
            obj.put("mcc", mcc);
            obj.put("mnc", mnc);
            obj.put("lac", lac);
            obj.put("cellId", cellid);
            obj.put("long", prefrences.getString("last_longitude_degrees", naValue));
            obj.put("lat", prefrences.getString("last_latitude_degrees", naValue));
            obj.put("hacc", prefrences.getFloat("last_accuracy", 0));
            // With no stored fix time (0), the current time is used, so the cached send still
            // carries a formatted timestamp.
            if (prefrences.getLong("last_latlng_time", 0) != 0) {
                obj.put("tStamp", APIAgent.getOrCreateInstance().formatTimeStamp(prefrences.getLong("last_latlng_time", 0)));
            } else {
                obj.put("tStamp", APIAgent.getOrCreateInstance().formatTimeStamp(System.currentTimeMillis()));
            }
            Logger.logInfo(this.getClass().getName(), "User check shared preferences data :" + obj.toString());

            // Passing true means the send ends any in-flight request and deadline once it
            // succeeds.
            this.sendUserCheckInfo(null, obj, true);
        } catch (Exception e) {
            Logger.logInfo(this.getClass().getName(), e.getMessage());
        }
    }


    /**
     * Get the battery status
     * @return
     */
    public int getBatteryStatus() {
        // 999 is the "not read" value: it is returned when the context is null, when the sticky
        // intent is missing, or when the intent has no level extra.
        int percent = 999; // 999 is used as default value when battery percentage is not calculated. 0 is one of the percentage values and can conflict with default value.
        Logger.logInfo(this.getClass().getName(),
                "getBatteryStatus()");
        if (this.context != null) {
            IntentFilter iFilter = new IntentFilter(
                    Intent.ACTION_BATTERY_CHANGED);

            // Registering a null receiver returns the current sticky battery intent without
            // leaving a receiver registered.
            Intent batteryStatus = this.context.registerReceiver(null, iFilter);
            if (batteryStatus == null) {
                Logger.logInfo(this.getClass().getName(), "getBatteryStatus() >> "
                        + "Sticky intent is null.");
                return 999; //If battery does not return any value.
            } else {
                int level = batteryStatus.getIntExtra(
                        BatteryManager.EXTRA_LEVEL, percent);
                percent = level;
            }
        }
        // Get AlaSIGnial Log
        Logger.logAlaSignalIfEnabled(Logger.tagCplt,
                "com.fenmezo.platform.UserCheckManager", Logger.tagPlt,
                "BATTERY_LEVEL =" + " " + percent);
        return percent;
    }

    /**
     * Get the current cell strength
     * @return
     */
    public int getCellSignalLevel() {
        Logger.logInfo(this.getClass().getName(), "----- getCellSignalLevel() -----");

        // 999 stays when the manager is null (the call throws and is caught) or when no
        // SignalStrength is reported.
        int cellularRssiValue = 999;
        try {
            SignalStrength strength = this.telephonyManager.getSignalStrength();
            if (strength != null) {
                cellularRssiValue = strength.getLevel();
                Logger.logInfo(this.getClass().getName(), "getCellSignalLevel "
                        + "signalStrength.getLevel =" + cellularRssiValue);
            } else {
                Logger.logInfo(this.getClass().getName(), "getCellSignalLevel "
                        + "signalStrength is NULL");
                cellularRssiValue = 999;
            }
        } catch (Exception e) {
            Logger.logInfo(this.getClass().getName(), " Exception in CELLULAR SIGNAL STRENGTH Level ");
        }
        // Values above 4 are capped at 4, while the 999 sentinel is kept: for example 5 becomes 4,
        // but 999 stays 999.
        if (cellularRssiValue > 4 && cellularRssiValue != 999) {
            cellularRssiValue = 4;
        }
        // Get AlaSIGnial Log
        Logger.logAlaSignalIfEnabled(Logger.tagCplt, this.getClass().getName(),
                Logger.tagPlt, "CELLULAR SIGNAL STRENGTH Level = "
                        + cellularRssiValue);
        return cellularRssiValue;
    }


    /**
     * Action to take when the location timer expires.
     * Build and send to CDE
     * @return void
     */
    public void onLocTimerElapsed() {
        Logger.logInfo(this.getClass().getName(), "---------onLocTimerElapsed-------");

        // The plugin is claimed first; if a send or stopUserCheck already claimed it, the timer
        // does nothing.
        LocationPlugin plugin = takeLocationPlugin();
        if (plugin != null) {
            JSONObject json = plugin.buildCheckInfoJson();
            plugin.removeLocationUpdates();
            // The JSON is built before updates are removed, so it holds the last location the
            // plugin received, and it is sent with the stored pendingSource.
            UserCheckManager.getInstance().sendUserCheckInfo(null, json, true);
        }
    }

    /**
     * Reading and clearing happen under one lock, so concurrent callers cannot both get the same
     * plugin.
     */
    private synchronized LocationPlugin takeLocationPlugin() {
        LocationPlugin plugin = locationPlugin;
        locationPlugin = null;
        return plugin;
    }

   /**************************************************************************
    * Inner Classes
    **************************************************************************/
   /**
    * LocTimerTask class to handle location timer
    */
    public class LocTimerTask extends TimerTask {
        @Override
        public void run() {
            // The wake lock is taken first and released only after the send is started and the
            // timer cleared.
            APIAgent.getOrCreateInstance().manageWakeLock(0);
            GlobalSettingsAgent.getInstance().elapsedCount++;
            onLocTimerElapsed();

            // Cancelling from inside its own task lets this run finish, then clears the fields for
            // the next startLocationTimer.
            UserCheckManager.cancelLocTimerFor(UserCheckManager.this);
            /**Release wake lock**/
            APIAgent.getOrCreateInstance().releaseWLOnTimerTasksDone();
        }
    }//end of inner class

    /**
     * Static wrapper that runs startLocationListener on the given manager; the send thread uses
     * it.
     */
    public static void startLocationListenerFor(UserCheckManager userCheckManager) {

        userCheckManager.startLocationListener();

    }

    /**
     * Static wrapper that runs cancelLocTimer on the given manager; LocTimerTask uses it after its
     * run.
     */
    public static void cancelLocTimerFor(UserCheckManager userCheckManager) {

        userCheckManager.cancelLocTimer();

    }


}
