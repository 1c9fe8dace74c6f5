/*
 * Watches the accelerometer for three man-down conditions (staying still, tilting past a
 * configured angle, and a high-magnitude reading) and asks LoneWorkerHandler to show a pre-alarm
 * dialog for each. onStartCommand reads the thresholds from a JSON string in SettingsMgr into
 * static fields, then starts a worker thread that adds one to the stillness and tilt counters
 * about once a second. The sensor listener, registered in onCreate, resets a counter whenever its
 * condition breaks and raises the alert once the counter reaches the configured pre-alert time.
 * onDestroy unregisters the listener, cancels the thread and stops the siren.
 */
package com.fenmezo.mandownloneworker;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.SettingsMgr;
import com.sylenor.enums.EnumPersonDownDetectionEvents;

import org.json.JSONObject;

public class ManDownDetectionService extends Service {
    /**
     * Holds whatever setInstance last stored; InstanceHolder fills it with a new object when it is
     * null.
     */
    public static ManDownDetectionService instance = null;
    /**
     * Worker-thread ticks since the stillness check last broke; the listener zeroes it on any
     * reading whose squared magnitude falls outside the 80 to 110 band.
     */
    public static long noMotionCount = 0;
    /**
     * Worker-thread ticks since the tilt condition last broke; the listener zeroes it, the thread
     * increments it.
     */
    public static long angleAlertCount = 0;
    /**
     * This field and the flags below are written by loadConfig and read by the listener and the
     * thread without locking; only the two counters go through synchronized accessors.
     */
    public static long preAlertTimeTilt = 0;
    public static long preAlertTimeNoMovement = 0;
    /**
     * Only 30, 45 and 60 lead to a tilt alert in onSensorChanged.
     */
    public static double angleAlertValue = 0;
    public static boolean angleAlert = false;
    public static boolean noMovementAlert = false;
    public static boolean fallingAlert = false;
    public ManDownThread manDownThread;
    /**
     * Volatile so the worker thread sees a value written by cancel from another thread.
     */
    public volatile boolean cancelled = false;
    public boolean isRunning = false;
    public SensorManager sensorManager;
    public SensorListener sensorListener = null;

    public static synchronized long setNoMotionCount(long l) {
        noMotionCount = l;
        return l;
    }

    public static ManDownDetectionService getInstance() {
        return instance;
    }

    public static ManDownDetectionService setInstance(ManDownDetectionService service) {
        instance = service;
        return service;
    }

    public static boolean setCancelled(ManDownDetectionService manDownDetectionService,
                                        boolean z) {
        manDownDetectionService.cancelled = z;
        return z;
    }

    static public synchronized long setAngleAlertCount(long l) {
        angleAlertCount = l;
        return l;
    }

    public static boolean isFallingAlert() {
        return fallingAlert;
    }

    public static boolean isCancelled(ManDownDetectionService service) {
        return service.cancelled;
    }

    public static boolean isNoMovementAlert() {
        return noMovementAlert;
    }

    public static synchronized long getNoMotionCount() {
        return noMotionCount;
    }

    /**
     * Returns the value from before the increment, as post-increment does; the callers shown
     * ignore it.
     */
    public static synchronized long incrementNoMotionCount() {
        return noMotionCount++;
    }

    static public boolean isAngleAlert() {
        return angleAlert;
    }

    static public synchronized long getAngleAlertCount() {
        return angleAlertCount;
    }

    static public synchronized long incrementAngleAlertCount() {
        return angleAlertCount++;
    }

    public static long getPreAlertTimeNoMovement() {
        return preAlertTimeNoMovement;
    }

    public static double getAngleAlertValue() {
        return angleAlertValue;
    }

    public static long getPreAlertTimeTilt() {
        return preAlertTimeTilt;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("ManDownDetectionService", "onCreate() called");
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorListener = new SensorListener();
        // The listener stays registered until onDestroy even while no worker thread runs, so
        // readings keep resetting counters, but the counters only grow while the thread runs.
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), sensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("ManDownDetectionService", "onDestroy() called");
        // Unregistering first stops new readings from raising dialogs while the thread and siren
        // are shut down.
        sensorManager.unregisterListener(sensorListener);

        try {
            stopManDownThread();
            LoneWorkerHandler.preAlarmActive = false;
            LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().stopSirenTone(true);

        } catch (Exception e) {
            Logger.log("ManDownDetectionService", "onStartCommand " + e.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("ManDownDetectionService", "onStartCommand() called");

        // The config is reread on every start command, so changed settings take effect the next
        // time the service is started.
        loadConfig();

        try {
            startManDownThread();
        } catch (Exception e) {
            Logger.log("ManDownDetectionService", "onStartCommand " + e.getMessage());
        }

        return super.onStartCommand(intent, flags, startId);
    }

    public final void loadConfig() {
        String manDownConfig = SettingsMgr.getInstance().getManDownConfig();
        try {
            // If the string is not valid JSON the constructor throws and every field keeps its
            // previous value; a missing key throws at its getter, so fields set before it take new
            // values while those after it keep their old ones.
            JSONObject jsonObject = new JSONObject(manDownConfig);
            preAlertTimeTilt = jsonObject.getLong("preAlertTimeTilt");
            preAlertTimeNoMovement = jsonObject.getLong("preAlertTimeNoMovement");
            angleAlert = jsonObject.getBoolean("angleAlert");
            angleAlertValue = jsonObject.getDouble("angleAlertValue");
            Logger.log("ManDownDetectionService", "angleAlertValue" + angleAlertValue);
            noMovementAlert = jsonObject.getBoolean("noMovementAlert");
            fallingAlert = jsonObject.getBoolean("fallingAlert");
            Logger.log("ManDownDetectionService", " parseManDownConfig manDownConfig " + manDownConfig);
        } catch (Exception e) {
            Logger.log("ManDownDetectionService", "exception in parseManDownConfig " + e.getMessage());
        }
    }

    public void stopManDownThread() {
        // The reference is dropped without waiting; the thread ends only after its current
        // one-second sleep, when it next checks cancelled.
        if (manDownThread != null) {
            manDownThread.cancel();
            manDownThread = null;
        }
    }

    public void resetAngleAlertCount() {
        setAngleAlertCount(0);
    }

    public void resetNoMotionCount() {
        Logger.log("ManDownDetectionService", "reset noMotionCount");
        setNoMotionCount(0);
    }

    /**
     * The counters are zeroed on every start, but a thread is created only if none is alive. Once
     * cancelled is set to true, nothing shown here sets it back to false, so a thread started
     * afterwards exits at once.
     */
    public void startManDownThread() {
        // Zeroing here makes each start command begin the stillness and tilt timings afresh, even
        // when the running thread is kept.
        resetNoMotionCount();
        resetAngleAlertCount();
        if (manDownThread == null || !manDownThread.isAlive()) {
            manDownThread = new ManDownThread();
            manDownThread.start();
        }
    }

    /**
     * Creates the service with its constructor when none is stored; the system does not call
     * onCreate on such an object, so its sensorManager stays null.
     */
    public static class InstanceHolder {
        public static ManDownDetectionService getInstance() {
            //if it is first time the call make call to ManDownDetectionService.getInstance() if it is not null or false then it will execute the block.
            if (ManDownDetectionService.getInstance() == null) {
                ManDownDetectionService.setInstance(new ManDownDetectionService());
            }
            return ManDownDetectionService.getInstance();
        }
    }

    public class SensorListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            float ax = event.values[0];
            float ay = event.values[1];
            float az = event.values[2];

            Logger.log("ManDownDetectionService", "sensor value : ax : " + ax + ", ay :" + ay + ", az : " + az);

            // Squared magnitude: a device at rest reading (0, 9.8, 0) gives ra 96.04, inside the
            // 80 to 110 band checked below.
            float ra = ax * ax + ay * ay + az * az;
            Logger.log("ManDownDetectionService", "ForGravityCheck" + ra);
            double g = Math.sqrt(ra);

            // A is the angle between the y axis and the measured vector: (0, 9.8, 0) gives cosA 1
            // and A 0, (0, 0, 9.8) gives A 90. If all axes read 0, g is 0 and cosA is NaN; the
            // clamp leaves it, A is NaN and every later comparison on A is false.
            double cosA = ay / g;
            // keep the value inside the domain of acos
            if (cosA > 1.0) {
                cosA = 1.0;
            } else if (cosA < -1.0) {
                cosA = -1.0;
            }
            double A = Math.acos(cosA) * 180 / Math.PI;

            Logger.log("ManDownDetectionService", "nomoving ra " + ra + " fallingalarm g " + g + " verticalAngle A " + A);

            // Both bounds are exclusive. With a pre-alert time of 0 a zeroed count already passes,
            // so the dialog shows on every in-band reading; otherwise it shows after that many
            // ticks and the count restarts, so it repeats while readings stay in band.
            if (ra < 110 && ra > 80) {
                Logger.log("ManDownDetectionService", "noMotionCount " + getNoMotionCount() + " preAlertTimeNoMovement " + getPreAlertTimeNoMovement());
                if (isNoMovementAlert() && getNoMotionCount() >= getPreAlertTimeNoMovement()) {
                    setNoMotionCount(0);
                    Logger.log("ManDownDetectionService", "testing no movement detected");
                    LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().showPreAlarmDialog(EnumPersonDownDetectionEvents.ENUM_EVENT_PERSON_DOWN_INACTIVITY);
                }
            } else {
                Logger.log("ManDownDetectionService", "noMotionCount reset to 0" + " ra :" + ra);
                setNoMotionCount(0);
            }

            Logger.log("ManDownDetectionService", "AngleValue" + A);

            // This condition is true only when the angle alert is enabled and A is above the
            // configured value and below 180°.
            if (isAngleAlert() && A > getAngleAlertValue() && A < 180) {
                Logger.log("ManDownDetectionService", "angleAlertCount " + getAngleAlertCount() + " preAlertTimeTilt " + getPreAlertTimeTilt());

                // The alert fires once the count reaches preAlertTimeTilt: with 10, it shows after
                // ten ticks without a reset, then the count restarts. For a configured value other
                // than 30, 45 or 60 none of these branches runs, so the count is neither reset nor
                // compared here.
                if (getAngleAlertValue() == 60) {
                    if (A > 60 && A < 180) {
                        Logger.log("ManDownDetectionService", "Angle60" + getAngleAlertValue());
                        if (getAngleAlertCount() >= getPreAlertTimeTilt()) {
                            setAngleAlertCount(0);
                            Logger.log("ManDownDetectionService", "testing angle 60 detected");
                            LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().showPreAlarmDialog(EnumPersonDownDetectionEvents.ENUM_EVENT_ANGLE_ALERT);
                        }
                    } else {
                        setAngleAlertCount(0);
                        Logger.log("ManDownDetectionService", "angleAlertCount" + getAngleAlertValue());
                    }
                } else if (getAngleAlertValue() == 45) {
                    if (A >= 45 && A < 180) {
                        Logger.log("ManDownDetectionService", "Angle45" + getAngleAlertValue());
                        if (getAngleAlertCount() >= getPreAlertTimeTilt()) {
                            setAngleAlertCount(0);
                            Logger.log("ManDownDetectionService", "testing angle 45 detected");
                            LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().showPreAlarmDialog(EnumPersonDownDetectionEvents.ENUM_EVENT_ANGLE_ALERT);
                        }
                    } else {
                        setAngleAlertCount(0);
                        Logger.log("ManDownDetectionService", "angleAlertCount" + getAngleAlertValue());
                    }
                } else if (getAngleAlertValue() == 30) {
                    if (A >= 30 && A < 180) {
                        Logger.log("ManDownDetectionService", "Angel30" + getAngleAlertValue());
                        if (getAngleAlertCount() >= getPreAlertTimeTilt()) {
                            setAngleAlertCount(0);
                            Logger.log("ManDownDetectionService", "testing angle 30 detected");
                            LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().showPreAlarmDialog(EnumPersonDownDetectionEvents.ENUM_EVENT_ANGLE_ALERT);
                        }
                    } else {
                        setAngleAlertCount(0);
                        Logger.log("ManDownDetectionService", "angleAlertCount" + getAngleAlertValue());
                    }
                }
            } else {
                // Reached when tilt alerts are off or A is not strictly between the configured
                // value and 180, including A of exactly 180 or NaN.
                setAngleAlertCount(0);
            }

            // No counter is used here: every reading with ra above 400, a magnitude above 20,
            // shows the dialog again.
            if (isFallingAlert()) {
                if (g > 0) {
                    if (ra > 400) {
                        Logger.log("ManDownDetectionService", "testing free fall detected");
                        LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().showPreAlarmDialog(EnumPersonDownDetectionEvents.ENUM_EVENT_FREE_FALL);
                    }
                }
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

    }

    public class ManDownThread extends Thread {
        public ManDownThread() {

        }

        /**
         * Only sets the flag on the outer service; it does not interrupt the sleep in run.
         */
        public void cancel() {
            setCancelled(ManDownDetectionService.this, true);
        }

        @Override
        public void run() {

            SettingsMgr settingsManager = SettingsMgr.getInstance();
            // Read once when the thread starts: if the mode is off the thread ends at once and
            // neither counter grows until another thread is started.
            boolean isEnabled = settingsManager.isManDownModeEnabled();
            if (isEnabled) {
                Logger.log("ManDownDetectionService", "manDownThread called isCancel " + !isCancelled(ManDownDetectionService.this));
                while (!isCancelled(ManDownDetectionService.this)) {
                    try {
                        // Each tick is about one second, so the pre-alert times act as seconds. An
                        // InterruptedException from the sleep is caught below and the loop carries
                        // on; only the cancelled flag ends it.
                        Thread.sleep(1000);
                        if (isNoMovementAlert()) {
                            Logger.log("ManDownDetectionService", "noMotionCount increment");
                            incrementNoMotionCount();
                        }

                        if (isAngleAlert()) {
                            incrementAngleAlertCount();
                        }

                        Logger.log("ManDownDetectionService", "noMotionCount " + getNoMotionCount() + " angleAlertCount " + getAngleAlertCount());
                    } catch (Exception e) {
                        Logger.log("ManDownDetectionService", "ManDownThread " + e.getMessage());
                    }
                }
                return;
            }
        }
    }
}
