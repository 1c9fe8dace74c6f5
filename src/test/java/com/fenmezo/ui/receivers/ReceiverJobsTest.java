package com.fenmezo.ui.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.zalvidor.waveoncloudMexico.PTTApplicationService;
import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/** Broadcasts delivered as Android would, through the host; each asserts what its receiver does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartHost.PrintingWebView.class)
public class ReceiverJobsTest {

	static {
		AndroidKeyStore.install();
	}

	@Test
	public void bootCompletedStartsTheAppService() {
		Application app = RuntimeEnvironment.getApplication();
		// A device that had logged in before, with the overlay permission granted.
		CCFGlobalSettingsAPIDelegator.setLoginCompleted(true);
		ShadowSettings.setCanDrawOverlays(true);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull(started);
		assertEquals(PTTApplicationService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void batteryLowThenOkayIsRecordedOncePerTransition() {
		StartHost.start();
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ObscuredSharedPreferences.getEncryptedPreferences(app, app.getPackageName() + "_preferences_new").getInt("battery_status", 1));
		// A second low before an okay is dropped; the okay then records the battery as okay.
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
		shadowOf(Looper.getMainLooper()).idle();
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_OKAY));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ObscuredSharedPreferences.getEncryptedPreferences(app, app.getPackageName() + "_preferences_new").getInt("battery_status", 0));
	}
}
