package com.fenmezo.jsplugin;

import static com.fenmezo.jsplugin.LifecycleJobsTest.engine;
import static com.fenmezo.jsplugin.LifecycleJobsTest.loggedIn;
import static com.fenmezo.jsplugin.LifecycleJobsTest.parkFeatureBits;
import static com.fenmezo.jsplugin.LifecycleJobsTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Process;

import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.zalvidor.waveoncloudMexico.PocApplication;
import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;

/**
 * appStop ends the app's service, as on a device, where the user then starts the app anew: it has
 * a class (and so a process) of its own, after the other lifecycle jobs' class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LifecycleJobsTest.RecordingWebView.class)
// the activation time-out needs the app before its activation, which appStop's login makes
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LifecycleStopJobTest {

	static {
		AndroidKeyStore.install();
	}

	@Test
	public void appStopStopsTheEngine() throws Exception {
		loggedIn();
		// feature bits asked for with no network, before the stop, reach the engine at the next login
		String none = parkFeatureBits();
		assertEquals("RESULT status=Error sError\n", run("LifeCyclePlugin appStop []"));
		assertEquals(true, engine("loggedIn"));
		// what the app's stop prints of errors it caught
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		PrintStream err = System.err;
		System.setErr(new PrintStream(errors, true));
		try {
			assertEquals("RESULT status=OK [{\"shutdown\":0}]\n", run("LifeCyclePlugin appStop [[{\"shutdown\":0}]]"));
			for (int i = 0; i < 50 && (Boolean) engine("loggedIn"); i++) {
				StartHost.idle(100);
			}
		} finally {
			System.setErr(err);
		}
		// the broadcasts are unregistered once, without an unregistered listener's exception
		assertFalse(errors.toString(), errors.toString().contains("on an unregistered listener"));
		assertEquals(false, engine("loggedIn"));
		assertEquals("RESULT status=OK n0\n", run("LifeCyclePlugin getSelfPresence []"));
		LifecycleJobsTest.scripts.clear();
		assertEquals("RESULT status=OK sOK\n", run("LifeCyclePlugin appLogin []"));
		// the parked bits go first, then the login itself, which the web view hears
		assertTrue(LifecycleJobsTest.pushed("CdeLifeCycleCB.onAppInitSuccessCB(["));
		assertEquals(true, engine("loggedIn"));
		for (int i = 0; i < 50 && none.equals(engine("clientFeatureSet")); i++) {
			StartHost.idle(100);
		}
		assertTrue(((String) engine("clientFeatureSet")).contains("1"));
		assertFalse(GlobalSettingsAgent.getInstance().getPendingCfsState());
		assertEquals("RESULT status=OK sOK\n", run("LifeCyclePlugin appExit []"));
	}

	@Test
	public void activationTimeOutBeforeActivationEndsTheApp() throws Exception {
		// the started app, not yet activated, sets the activation time-out; it comes due
		LifecycleJobsTest.bridge();
		AlarmManager alarms = (AlarmManager) PocApplication.appContext.getSystemService(Context.ALARM_SERVICE);
		int fired = 0;
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			if ("activation.timeout.alarm.receive".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				shadowOf(alarms).fireAlarm(alarm);
				fired++;
			}
		}
		assertEquals(1, fired);
		// the app's exit request reaches its stop listener, which ends the process
		for (int i = 0; i < 50 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
			StartHost.idle(100);
		}
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
