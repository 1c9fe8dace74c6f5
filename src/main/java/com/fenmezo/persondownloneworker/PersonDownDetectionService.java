/*
 * Watches the accelerometer and, when present, the magnetometer, and raises person-down pre-alarms
 * through LoneWorkerHandler in two cases: the device lying still for a configured time, or a
 * sudden pitch change that is then held without movement. A background thread adds one to static
 * counters about once a second, while sensor callbacks reset the no-motion counter whenever
 * acceleration leaves the resting band. The same callbacks feed the pitch into a three-state tilt
 * machine that starts a CountDownTimer for the angle alert. Settings are read from a JSON string
 * on create and on every start command, and the counter thread starts only when the pending
 * emergency code is 1.
 */
package com.fenmezo.persondownloneworker;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.sylenor.enums.EnumPersonDownDetectionEvents;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;

import org.json.JSONObject;

public class PersonDownDetectionService extends Service    {
    public SensorManager mSensorManager = null;
    public MyGsensorListener myGsensorListener = null;
    public boolean isCancel = false;

    public boolean isPersonDownInit = false;
    public PersonDownThread personDownThread = null;
    public int mDeclareSelfEmrg = 3;
    public Sensor mAccelerometerSensor;
    public double resultantAcceleration;
    /**
     * Starts at 15.0 and is replaced by freeFallAcceleration when the config marks free fall as
     * supported.
     */
    public double mFreeFallThreshold = 15.0;
    public double mImpactThreshold = 15.0;
    public double mRestingThreshold = 9.5;
    public double mRestingUpperThreshold = 10.5;
    public double mGyroThreshold = 2.5;
    public final double mPitchDifferenceThreshold = 2.5;
    /**
     * Starts and is reset as STATE_NORMAL; the free-fall timer and the gyroscope branch act only
     * in STATE_REST or STATE_FALL.
     */
    public FreeFallState mFreeFallState = FreeFallState.STATE_NORMAL;
    public boolean mGyroContinueRotating = false;
    public final float mAccelValues[] = new float[3];
    public final float mMagneticValues[] = new float[3];
    public float mPitch;
    public Sensor mMagneticSensor;
    public CountDownTimer mNoMovForFreeFallTimer;
    public CountDownTimer angleAlertTimer;
    public long lastPitchChangeTime = 0;
    /**
     * Milliseconds the pitch must stay within 5 degrees of the captured tilt before TILT_DETECTED
     * moves to MONITOR.
     */
    public static long keepAliveTimeForAngleAlert = 2000;
    /**
     * Milliseconds the free-fall no-movement timer runs before it raises the free-fall pre-alarm.
     */
    public static long keepAliveTimeForNoMovement = 5000;

    /**
     * Both pre-alert times are in seconds: preAlertTimeTilt is multiplied by 1000 for the angle
     * timer, and preAlertTimeNoMovement is compared against noMotionCount, which grows about once
     * a second.
     */
    public static long preAlertTimeTilt = 0;
    public static long preAlertTimeNoMovement = 0;
    /**
     * Static so the counter thread and the sensor callback share one value; writes other than the
     * thread's increment happen under the class lock.
     */
    public static long noMotionCount = 0;
    /**
     * These flags are set only in onCreate when the person-down feature bit is on; otherwise they
     * keep their previous value, false at first.
     */
    public static boolean isNoMotionEnabled = false;
    public static boolean isAngleCountEnabled = false;
    public static boolean isFreeFallAlertEnabled = false;

    public static long angleAlertCount = 0;
    public static double angleAlertValue = 0;
    public float previousPitch;
    public State state;
    public float angleDetectPitch = 0;
    public static float pitchDetectionThreshold = 30;
    public static double freeFallAcceleration = 0;
    /**
     * Static handle to the most recently created instance, set in onCreate.
     */
    public static PersonDownDetectionService personDownDetectionService;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static handle is stored before registration so that anything reaching the service
        // through it sees this instance.
        personDownDetectionService = this;
        GlobalSettingsAgent.getInstance().registerService(this);
        Logger.logInfo("PersonDownDetectionService", "onCreate() called 1 " + personDownDetectionService);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        myGsensorListener = new MyGsensorListener();
        mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mMagneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // The accelerometer is registered even when no magnetometer exists, so no-motion detection
        // still works without the tilt machine.
        mSensorManager.registerListener(myGsensorListener, mAccelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (mMagneticSensor != null) {
            mSensorManager.registerListener(myGsensorListener, mMagneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        mFreeFallState = FreeFallState.STATE_NORMAL;
        // All three detection flags depend on one feature bit, so they are enabled together or not
        // at all.
        if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN)) {
            isNoMotionEnabled = true;
            isAngleCountEnabled = true;
            isFreeFallAlertEnabled = true;
        }
        state = State.NORMAL;
        loadPersonDownConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logInfo("PersonDownDetectionService", "onDestroy() called");
        mGyroContinueRotating = false;
        // Unregistering the listener without naming a sensor removes it from every sensor it was
        // registered for.
        mSensorManager.unregisterListener(myGsensorListener);
        if (mNoMovForFreeFallTimer != null) {
            mNoMovForFreeFallTimer.cancel();
            mNoMovForFreeFallTimer = null;
        }
        if (angleAlertTimer != null) {
            angleAlertTimer.cancel();
            angleAlertTimer = null;
        }
        try {
            // stopThread only raises the cancel flag, so the counter thread can still finish its
            // current one-second sleep after the service is destroyed.
            stopThread();
            LoneWorkerHandler.preAlarmActive = false;
        } catch (Exception e) {
            Logger.logInfo("PersonDownDetectionService", "onStartCommand " + e.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logInfo("PersonDownDetectionService", "onStartCommand() called");
        // Reloading here lets a restarted service pick up changed settings without being
        // recreated.
        loadPersonDownConfig();
        try {
            // Only a code of exactly 1 starts counting; any other value, or an exception from the
            // lookup, leaves the thread as it is.
            int canDeclareSelfEmrg = EmrgCallsManager.getPendingEmrgCode();
            Logger.logInfo("PersonDownDetectionService", "onStartCommand() called canDeclareSelfEmrg : " + canDeclareSelfEmrg);
            if (canDeclareSelfEmrg == 1) {
                startPersonDownThread();
            }
        } catch (Exception e) {
            Logger.logInfo("PersonDownDetectionService", "onStartCommand " + e.getMessage());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public final void loadPersonDownConfig() {
        // The config is expected to be a JSON object with preAlertTimeTilt, preAlertTimeNoMovement
        // and angleAlertValue, and optionally isFreeFallSupported and freeFallAcceleration.
        String criticalIssueWorkerConfig = SettingsMgr.getInstance().getPersonDownConfig();

        try {
            // Keys are read in order, so a missing later key throws after the earlier fields have
            // already been updated; fields not yet reached keep their old values.
            JSONObject jsonObject = new JSONObject(criticalIssueWorkerConfig);
            preAlertTimeTilt = jsonObject.getLong("preAlertTimeTilt");
            preAlertTimeNoMovement = jsonObject.getLong("preAlertTimeNoMovement");
            angleAlertValue = jsonObject.getDouble("angleAlertValue");
            Logger.logInfo("PersonDownDetectionService", "angleAlertValue" + angleAlertValue);
            // The angle threshold for a pitch jump is taken from the config: with angleAlertValue
            // 30.0, consecutive readings of 10 and 45 degrees differ by 35 and trigger
            // TILT_DETECTED.
            pitchDetectionThreshold = (float) angleAlertValue;

            if (jsonObject.has("isFreeFallSupported") && jsonObject.getBoolean("isFreeFallSupported")) {
                // getLong reads the value as a whole number, so 12.7 in the JSON becomes 12.0
                // here.
                freeFallAcceleration = jsonObject.getLong("freeFallAcceleration");
                mFreeFallThreshold = freeFallAcceleration;
            }
            Logger.logInfo("PersonDownDetectionService", " parsePersonDownConfig personDownConfig " + criticalIssueWorkerConfig);
        } catch (Exception e) {
            Logger.logInfo("PersonDownDetectionService", "exception in parsePersonDownConfig " + e.getMessage());
        }
    }

    public void stopThread() {
        if (personDownThread != null) {
            // cancel sets the service-wide isCancel flag, which the thread checks after each
            // sleep; the reference is cleared so the next start creates a new thread.
            personDownThread.cancel();
            personDownThread = null;
        }
    }

    /**
     * NORMAL moves to TILT_DETECTED on a pitch jump, then to MONITOR after the pitch is held for
     * keepAliveTimeForAngleAlert. From MONITOR it either raises an angle alert after
     * preAlertTimeTilt seconds or returns to NORMAL on movement.
     */
    public enum State {
        NORMAL,
        TILT_DETECTED,
        MONITOR,
    }

    /**
     * Receives accelerometer, magnetometer and gyroscope readings and runs the tilt check after
     * every event of any type.
     */
    public class MyGsensorListener implements SensorEventListener {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            double forceX = 0;
            double forceY = 0;
            double forceZ = 0;

            switch (sensorEvent.sensor.getType()) {
                case Sensor.TYPE_MAGNETIC_FIELD:
                    Logger.logInfo("PersonDownDetectionService", "sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD ");
                    // The latest magnetic vector is kept in a shared array so the next
                    // accelerometer event can build a rotation matrix with it.
                    System.arraycopy(sensorEvent.values, 0, mMagneticValues, 0, sensorEvent.values.length);
                    break;

                case Sensor.TYPE_ACCELEROMETER:
                    forceX = sensorEvent.values[0];
                    forceY = sensorEvent.values[1];
                    forceZ = sensorEvent.values[2];

                    // The squared magnitude is used without a square root, so the resting band
                    // below is also squared: at rest, (0, 0, 9.81) gives about 96.2.
                    resultantAcceleration = Math.pow(forceX, 2) + Math.pow(forceY, 2) + Math.pow(forceZ, 2);
                    Logger.logInfo("PersonDownDetectionService", "ForGravityCheck " + resultantAcceleration);

                    System.arraycopy(sensorEvent.values, 0, mAccelValues, 0, sensorEvent.values.length);

                    // Squared magnitude close to gravity means the device is at rest
                    if (resultantAcceleration < 110 && resultantAcceleration > 80) {
                        Logger.logInfo("PersonDownDetectionService", "noMotionCount " + noMotionCount + " preAlertTimeNoMovement " + preAlertTimeNoMovement);
                        // With preAlertTimeNoMovement 30 and readings kept in band, the counter
                        // reaches 30 after about 30 thread ticks and the inactivity pre-alarm is
                        // shown; the counter then restarts from 0.
                        if (noMotionCount >= preAlertTimeNoMovement) {
                            synchronized (PersonDownDetectionService.class) {
                                noMotionCount = 0;
                            }
                            Logger.logInfo("PersonDownDetectionService", "testing no movement detected");
                            LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().showPreAlarmDialog(EnumPersonDownDetectionEvents.ENUM_EVENT_PERSON_DOWN_INACTIVITY);
                        }
                    } else {

                        Logger.logInfo("PersonDownDetectionService", "noMotionCount reset to 0 ra :" + resultantAcceleration);
                        synchronized (PersonDownDetectionService.class) {
                            // Any reading outside the band counts as movement and restarts the
                            // no-motion count.
                            noMotionCount = 0;
                        }
                    }
                    break;
                case Sensor.TYPE_GYROSCOPE:
                    float axisX = sensorEvent.values[0];
                    float axisY = sensorEvent.values[1];
                    float axisZ = sensorEvent.values[2];

                    // Gyroscope readings only mark continued rotation while the free-fall state is
                    // STATE_FALL.
                    final double omegaMagnitude = Math.sqrt(Math.pow(axisX, 2) + Math.pow(axisY, 2) + Math.pow(axisZ, 2));

                    if (mFreeFallState == FreeFallState.STATE_FALL) {
                        Logger.logInfo("PersonDownDetectionService", "Gyroscope magnitude : " + omegaMagnitude);
                        if (omegaMagnitude > mGyroThreshold) {
                            mGyroContinueRotating = true;
                        }
                    }
                    break;
            }
            if (mMagneticSensor != null && mMagneticValues != null && mAccelValues != null) {
                float[] rotationMatrix = new float[9];
                float[] inclinationMatrix = new float[9];
                // getRotationMatrix returns false when it cannot build a matrix from the current
                // vectors; mPitch then keeps its last value, and the tilt check still runs with
                // it.
                if (SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, mAccelValues, mMagneticValues)) {
                    float[] orientation = new float[3];
                    SensorManager.getOrientation(rotationMatrix, orientation);
                    // orientation[1] is the pitch in radians, from -π/2 to π/2, so mPitch ranges
                    // from -90 to 90 degrees.
                    mPitch = (float) Math.toDegrees(orientation[1]);
                }
                detectTiltAngleChange(mPitch);
            }
        }
    }

    public void resetAngleAlertCount() {
        angleAlertCount = 0;
    }

    public void startPersonDownThread() {
        resetNoMotionCount();
        resetAngleAlertCount();
        // Repeated starts reset both counters but reuse a running thread, so at most one counter
        // thread runs per service.
        if(personDownThread == null || !personDownThread.isAlive()){
            personDownThread = new PersonDownThread();
            personDownThread.start();
        }

    }

    /**
     * Runs on each sensor event. It compares the new pitch with the previous one to detect a jump,
     * then checks whether the new angle is held, and in MONITOR either starts the angle timer or
     * returns to NORMAL on movement.
     */
    public void detectTiltAngleChange(float pitch) {
        Logger.logInfo("PersonDownDetectionService", "detectTiltAngleChange previousPitch : " + previousPitch + " \n pitch : " + pitch + " \n State: " + state + "\n angleDetectPitch: " + angleDetectPitch + "\n lastPitchChangeTime: " + lastPitchChangeTime + "\n System.currentTimeMillis() : " + System.currentTimeMillis());
        // A previous pitch of exactly 0, as on the first call, skips jump detection for that
        // event.
        if (previousPitch != 0){
            if(Math.abs(previousPitch - pitch) >= pitchDetectionThreshold){
                if (state == State.NORMAL) {
                    Logger.logInfo("PersonDownDetectionService", "Angle Alert State Changed To TILT_DETECTED");
                    state = State.TILT_DETECTED;
                    // The captured pitch is the reference for the hold check; with a 2000 ms
                    // keep-alive, readings of 60, 62 and 58 over 2 s move to MONITOR, while a
                    // reading of 70 re-anchors to 70 and restarts the wait.
                    angleDetectPitch = pitch; // Capture current pitch at angle detection
                    lastPitchChangeTime = System.currentTimeMillis(); // Reset angle change timer
                }
            }
        }

        if(state == State.TILT_DETECTED){
            if (Math.abs(pitch - angleDetectPitch) <= 5) {
                if (System.currentTimeMillis() - lastPitchChangeTime >= keepAliveTimeForAngleAlert) {
                    Logger.logInfo("PersonDownDetectionService", "Angle Alert State Changed To MONITOR");
                    state = State.MONITOR;

                }
            }else {
                angleDetectPitch = pitch;
                lastPitchChangeTime = System.currentTimeMillis();
            }
        }

        if (state == State.MONITOR) {
            Logger.logInfo("PersonDownDetectionService", "State.MONITOR");

            // The angle timer is started before the movement check, so an out-of-band reading in
            // the same call cancels and clears that timer at once.
            checkForNoMovement(2);
            // Movement is judged by the latest accelerometer magnitude, using the same 80 to 110
            // band as no-motion detection.
            if (resultantAcceleration < 110 && resultantAcceleration > 80){
                Logger.logInfo("PersonDownDetectionService", "mResultantAcceleration AA " + resultantAcceleration);
            }else {
                Logger.logInfo("PersonDownDetectionService", "Angle Alert State reset to STATE_NORMAL " + resultantAcceleration);
                state = State.NORMAL;
                lastPitchChangeTime = 0;
                angleDetectPitch = 0;
                if (angleAlertTimer != null) {
                    angleAlertTimer.cancel();
                }
                angleAlertTimer = null;
            }
        }
        // The pitch is stored on every call, whatever the state, so the next jump is measured
        // against this reading.
        previousPitch = pitch;
    }

    public void resetNoMotionCount() {
        Logger.logInfo("PersonDownDetectionService", "reset noMotionCount");
        synchronized (PersonDownDetectionService.class) {
            noMotionCount = 0;
        }
    }

    public final void checkForNoMovement(final int eventType) {
        Logger.logInfo("PersonDownDetectionService", "checkForNoMovement..." + eventType);
        // The free-fall branch starts a timer only in STATE_REST, and only when none is pending,
        // so repeated calls do not stack timers.
        if (eventType == 1 && mFreeFallState == FreeFallState.STATE_REST) {
            if (mNoMovForFreeFallTimer == null) {

                mNoMovForFreeFallTimer = new CountDownTimer(keepAliveTimeForNoMovement, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Logger.logInfo("PersonDownDetectionService", "noMovementForFreeFall onTick Called..." + millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        Logger.logInfo("PersonDownDetectionService", "noMovementForFreeFall onFinish Called...");
                        // The alert fires only if the state is still STATE_REST when the timer
                        // ends; if not, the timer reference is left set and no new free-fall timer
                        // is created.
                        if (mFreeFallState == FreeFallState.STATE_REST) {
                            Logger.logInfo("PersonDownDetectionService", "noMovementForFreeFall onFinish Called FreeFallState.STATE_REST...");
                            mFreeFallState = FreeFallState.STATE_NORMAL;
                            LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().showPreAlarmDialog(EnumPersonDownDetectionEvents.ENUM_EVENT_FREE_FALL);
                            mGyroContinueRotating = false;
                            mNoMovForFreeFallTimer = null;
                        }
                    }
                };
                mNoMovForFreeFallTimer.start();
            }
        } else if (eventType == 2 && state == State.MONITOR && angleAlertTimer == null) {
            // With preAlertTimeTilt 10, the timer runs 10,000 ms and ticks once a second.
            angleAlertTimer = new CountDownTimer(preAlertTimeTilt * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Logger.logInfo("PersonDownDetectionService", "noMovementForAngleAlert onTick Called..." + millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    Logger.logInfo("PersonDownDetectionService", "noMovementForAngleAlert onFinish Called...");
                    // The alert fires only if no movement has reset the state to NORMAL during the
                    // configured tilt time.
                    if (state == State.MONITOR) {
                        // Trigger angle pre alert
                        LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().showPreAlarmDialog(EnumPersonDownDetectionEvents.ENUM_EVENT_ANGLE_ALERT);
                        // Clearing the timer and returning to NORMAL lets a later tilt start a
                        // fresh cycle.
                        angleAlertTimer = null;
                        state = State.NORMAL;
                        lastPitchChangeTime = 0;
                        angleDetectPitch = 0;
                        Logger.logInfo("PersonDownDetectionService", "Angle Alert State Set to STATE_NORMAL ");
                    }
                }
            };
            angleAlertTimer.start();
        }
    }

    /**
     * Counts seconds for the no-motion and angle counters until the service-wide cancel flag is
     * set.
     */
    public class PersonDownThread extends Thread {

        private PersonDownThread() {
        }

        public void cancel() {
            isCancel = true;
        }

        @Override
        public void run() {

            // If the mode is off, run returns at once. startPersonDownThread replaces a thread
            // that has ended.
            if (SettingsMgr.getInstance().getPersonDownMode()) {
                Logger.logInfo("PersonDownDetectionService", "PersonDownThread called isCancel " + !isCancel);
                while (!isCancel) {
                    try {
                        // Each loop sleeps about one second before incrementing, so the counters
                        // roughly track elapsed seconds.
                        Thread.sleep(1000);
                        if (isNoMotionEnabled) {
                            Logger.logInfo("PersonDownDetectionService", "noMotionCount increment");
                            synchronized (PersonDownDetectionService.class) {
                                noMotionCount++;
                            }
                        }

                        if (isAngleCountEnabled) {
                            // The angle counter is incremented without the class lock; it is reset
                            // only by resetAngleAlertCount.
                            angleAlertCount++;
                        }

                        Logger.logInfo("PersonDownDetectionService", "noMotionCount " + noMotionCount + " angleAlertCount " + angleAlertCount );

                    } catch (Exception e) {
                        // An exception inside one iteration is logged, and the loop keeps running
                        // until cancelled.
                        Logger.logInfo("PersonDownDetectionService", "PersonDownThread " + e.getMessage());
                    }
                }
            }
        }


    }

    /**
     * Each constant carries an int code from -1 to 2, in declaration order.
     */
    public enum FreeFallState {
        STATE_NORMAL(-1),
        STATE_REST(0),
        STATE_FALL(1),
        STATE_IMPACT(2);

        public final int value;

        private FreeFallState(int action) {
            value = action;
            // Constructors run in declaration order during class initialisation, so
            // EnumValue.value ends at 3, set by STATE_IMPACT.
            EnumValue.setValue(action + 1);
        }

        public static class EnumValue {
            public static int value = 0;

            /**
             * Stores the given value in the shared static and returns it unchanged.
             */
            public static int setValue(int action) {
                value = action;
                return value;
            }
        }
    }
}
