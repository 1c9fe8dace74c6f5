package com.zalvidor.waveoncloudMexico;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The launcher activity destroyed, as when the user removes the app from the recent apps: it has a class of its own. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartHost.PrintingWebView.class)
public class ActivityDestroyJobTest {

	static {
		AndroidKeyStore.install();
	}

	@Test
	public void destroyUnregistersTheAppsReceivers() throws Exception {
		StartupActivity activity = StartHost.start();
		new StartHost.Bridge(activity).exec("LifeCyclePlugin domInitialized []");
		Intent mosEvent = new Intent("com.fenmezo.mos.event.actions");
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(mosEvent));
		// the network was up at the start, so the network-up listener was never registered
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
		StartHost.idle(100);
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(mosEvent));
	}
}
