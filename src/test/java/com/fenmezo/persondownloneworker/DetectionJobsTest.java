/*
 * Exercises the man-down and person-down detection services under Robolectric. Each test gets a
 * started app with an accelerometer and a magnetometer from sensors(), then builds the service
 * through a ServiceController. The tests check either that the service registers and drops its
 * sensor listener, or that a pre-alarm reaches the web UI. The app is started only once per class,
 * so later tests run on the state the first one leaves. The person-down tests feed gravity
 * readings through sense() and idle the main looper between them, and the tilt wait is timed on
 * the wall clock.
 */
package com.fenmezo.persondownloneworker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.mandownloneworker.ManDownDetectionService;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.kn.jni.CdeApiJNI;
import com.kn.jni.KN_CONFIG_INFO_TYPE;
import com.zalvidor.waveoncloudMexico.JavascriptInterface;
import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Lone-worker safety: the man-down and person-down detection services on the device's sensors. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartHost.PrintingWebView.class)
public class DetectionJobsTest {

	static {
		// Runs when the class loads, so the keystore is in place before the app starts in the
		// first test.
		AndroidKeyStore.install();
	}

	/**
	 * Static, so the app start and the DOM-ready call happen only in the first test that calls
	 * sensors().
	 */
	private static boolean started;

	/** The started app, its web UI's DOM ready, on a device with an accelerometer and a magnetometer. */
	private static ShadowSensorManager sensors() throws Exception {
		if (!started) {
			// Starts the app and tells it the web UI's DOM is ready, which the pre-alarm tests
			// need so their JavaScript reaches the web view.
			new StartHost.Bridge(StartHost.start()).exec("LifeCyclePlugin domInitialized []");
			started = true;
		}
		// The sensors are added on every call, so that getDefaultSensor in sense() finds one of
		// each type.
		ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
		return sensors;
	}

	@Test
	public void manDownServiceWatchesTheAccelerometerUntilStopped() throws Exception {
		ShadowSensorManager sensors = sensors();
		// Created and given one start command, as Android would do on startService; the listener
		// is checked only after that.
		ServiceController<ManDownDetectionService> service = Robolectric.buildService(ManDownDetectionService.class,
				new Intent(RuntimeEnvironment.getApplication(), ManDownDetectionService.class)).create().startCommand(0, 1);
		assertTrue(sensors.hasListener(service.get().sensorListener));
		// Destroying the service must unregister the listener it registered, which the next line
		// checks on the same instance.
		service.destroy();
		assertFalse(sensors.hasListener(service.get().sensorListener));
	}

	@Test
	public void personDownServiceRegistersAndWatchesTheGSensor() throws Exception {
		ShadowSensorManager sensors = sensors();
		ServiceController<PersonDownDetectionService> service = Robolectric.buildService(PersonDownDetectionService.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonDownDetectionService.class)).create().startCommand(0, 1);
		// Key receivers and the lone-worker handler reach the running service through the settings.
		assertSame(service.get(), GlobalSettingsAgent.getInstance().getPersonDownDetectionService());
		// The person-down service listens through its own field, not the man-down one, so each
		// service is checked separately.
		assertTrue(sensors.hasListener(service.get().myGsensorListener));
		service.destroy();
		assertFalse(sensors.hasListener(service.get().myGsensorListener));
	}

	@Test
	public void personDownTiltedAndHeldStillRaisesThePreAlarm() throws Exception {
		ShadowSensorManager sensors = sensors();
		// The operator lets the subscriber declare an emergency; the app reads the engine's emergency configuration.
		CdeApiJNI.provisionConfigInfo(KN_CONFIG_INFO_TYPE.KN_EMERGENCY_CONFIG_INFO, "selfEmrgStartFlag", 1);
		EmrgCallsManager.EmrgCallsManagerHelper.getInstance().getEmrgConfigInfo();
		ServiceController<PersonDownDetectionService> service = Robolectric.buildService(PersonDownDetectionService.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonDownDetectionService.class)).create().startCommand(0, 1);
		// Held nearly flat, then tipped onto its side and left there, still.
		sense(sensors, 0, 1f, 9.75f);
		// About 2.5 s of readings 100 ms apart, roughly 25 of them, with gravity along y: the
		// device lies on its side and does not move.
		long still = System.currentTimeMillis() + 2500;
		while (System.currentTimeMillis() < still) {
			sense(sensors, 0, 9.8f, 0.5f);
			StartHost.idle(100);
		}
		// not before the configured tilt time (10 s unless the operator sets another)
		StartHost.idle(5500);
		// About 2.5 + 5.5 = 8 s after the tilt began, which is short of the 10 s tilt time, so
		// there must be no pre-alarm yet.
		assertFalse(LoneWorkerHandler.preAlarmActive);
		// Another 5 s brings the total to about 13 s, past the tilt time, so the last evaluated
		// script must be the pre-alarm dialog.
		StartHost.idle(5000);
		String script = shadowOf(JavascriptInterface.getInstance().webView).getLastEvaluatedJavascript();
		assertTrue(script, script.startsWith("javascript:PocAlertCB.displayPreAlarmDialog("));
		service.destroy();
	}

	@Test
	public void personDownStoppedWhileTiltedRaisesNoPreAlarm() throws Exception {
		ShadowSensorManager sensors = sensors();
		CdeApiJNI.provisionConfigInfo(KN_CONFIG_INFO_TYPE.KN_EMERGENCY_CONFIG_INFO, "selfEmrgStartFlag", 1);
		EmrgCallsManager.EmrgCallsManagerHelper.getInstance().getEmrgConfigInfo();
		ServiceController<PersonDownDetectionService> service = Robolectric.buildService(PersonDownDetectionService.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonDownDetectionService.class)).create().startCommand(0, 1);
		// Same tilt as the test above, so the only difference is that the service is destroyed
		// before the tilt time ends.
		sense(sensors, 0, 1f, 9.75f);
		long still = System.currentTimeMillis() + 2500;
		while (System.currentTimeMillis() < still) {
			sense(sensors, 0, 9.8f, 0.5f);
			StartHost.idle(100);
		}
		// the user turns person down off while the device lies tilted
		service.destroy();
		// 10.5 s of idling after the destroy, about 13 s since the tilt began, which would be
		// enough to raise a pre-alarm if detection were still running.
		StartHost.idle(10500);
		assertFalse(LoneWorkerHandler.preAlarmActive);
	}

	/** The accelerometer reads the given gravity; the magnetometer the earth's field. */
	private static void sense(ShadowSensorManager sensors, float x, float y, float z) {
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The magnetic reading is sent first, with a fixed field of (0, 20, -40), so each
		// accelerometer reading arrives with a recent field reading; both events are stamped with
		// the current nanoTime.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), new float[] {0, 20, -40})
				.setTimestamp(System.nanoTime()).build());
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] {x, y, z})
				.setTimestamp(System.nanoTime()).build());
	}
}
