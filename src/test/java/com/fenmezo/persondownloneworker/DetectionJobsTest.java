package com.fenmezo.persondownloneworker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.fenmezo.mandownloneworker.ManDownDetectionService;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Lone-worker safety: the man-down and person-down detection services on the device's sensors. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartHost.PrintingWebView.class)
public class DetectionJobsTest {

	static {
		AndroidKeyStore.install();
	}

	private static boolean started;

	/** The started app on a device with an accelerometer and a magnetometer. */
	private static ShadowSensorManager sensors() {
		if (!started) {
			StartHost.start();
			started = true;
		}
		ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
		return sensors;
	}

	@Test
	public void manDownServiceWatchesTheAccelerometerUntilStopped() {
		ShadowSensorManager sensors = sensors();
		ServiceController<ManDownDetectionService> service = Robolectric.buildService(ManDownDetectionService.class,
				new Intent(RuntimeEnvironment.getApplication(), ManDownDetectionService.class)).create().startCommand(0, 1);
		assertTrue(sensors.hasListener(service.get().sensorListener));
		service.destroy();
		assertFalse(sensors.hasListener(service.get().sensorListener));
	}

	@Test
	public void personDownServiceRegistersAndWatchesTheGSensor() {
		ShadowSensorManager sensors = sensors();
		ServiceController<PersonDownDetectionService> service = Robolectric.buildService(PersonDownDetectionService.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonDownDetectionService.class)).create().startCommand(0, 1);
		// Key receivers and the lone-worker handler reach the running service through the settings.
		assertSame(service.get(), GlobalSettingsAgent.getInstance().getPersonDownDetectionService());
		assertTrue(sensors.hasListener(service.get().myGsensorListener));
		service.destroy();
		assertFalse(sensors.hasListener(service.get().myGsensorListener));
	}
}
