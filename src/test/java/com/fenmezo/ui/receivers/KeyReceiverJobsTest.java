package com.fenmezo.ui.receivers;

import static com.fenmezo.jsplugin.CallJobsTest.BOB;
import static com.fenmezo.jsplugin.CallJobsTest.await;
import static com.fenmezo.jsplugin.CallJobsTest.bridge;
import static com.fenmezo.jsplugin.CallJobsTest.loggedInWithTeam;
import static com.fenmezo.jsplugin.CallJobsTest.pushed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.kn.jni.CdeApiJNI;
import com.kn.jni.KN_PRESENCE_STATUS;
import com.zalvidor.waveoncloudMexico.JavascriptInterface;
import com.zalvidor.waveoncloudMexico.StartupActivity;
import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

/** Hardware and accessory key broadcasts, delivered as Android would, through the host. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartHost.PrintingWebView.class)
public class KeyReceiverJobsTest {

	static {
		AndroidKeyStore.install();
	}

	/**
	 * The app is started once for the class, on an LED device (an sq80x whose system carries the
	 * PTT extensions library), activated and logged in; each test's application gets the
	 * receivers the running app registered.
	 */
	private static void start() throws Exception {
		if (bridge == null) {
			ShadowBuild.setModel("sq80x");
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemSharedLibraryName("com.fenmezo.pttExtensions");
			loggedInWithTeam(() -> { });
			// The sync gateway's answer to the login's bearer comes on a thread of its own: it is
			// awaited, so that it doesn't come among a key's scripts.
			await("", "CblPlatformCB.resetSgwConnectionCB");
		}
		StartHost.keepReceivers();
	}

	/** Sends the broadcast as Android delivers it to the app; the next activity it starts. */
	private static Intent send(Intent intent) throws Exception {
		start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).clearNextStartedActivities();
		app.sendBroadcast(intent);
		StartHost.idle(300);
		return shadowOf(app).getNextStartedActivity();
	}

	private static String lastScript() {
		return shadowOf(JavascriptInterface.getInstance().webView).getLastEvaluatedJavascript();
	}

	@Test
	public void pttKeyDownWhileIdleBringsTheAppForward() throws Exception {
		Intent launched = send(new Intent("com.zalvidor.intent.action.ACTION_PTT_BUTTON_DOWN")
				.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, 228)));
		assertNotNull(launched);
		assertEquals(StartupActivity.class.getName(), launched.getComponent().getClassName());
		assertEquals(Intent.ACTION_MAIN, launched.getAction());
	}

	@Test
	public void selectedChannelKeyReachesTheWebUi() throws Exception {
		start();
		pushed();
		send(new Intent("com.kyocera.intent.action.PTT_SELECTED_INDEX").putExtra("EXTRA_PTT_SELECTED_INDEX", 3));
		String js = await("", "PlatformSpec.setFlipState");
		assertTrue(js, js.contains("JS javascript: PlatformSpec.setFlipState({\"flipState\":0,\"selectedIndex\":3})\n"));
	}

	@Test
	public void selectedChannelKeyWithoutExtrasReachesTheWebUiAsIndexZero() throws Exception {
		start();
		pushed();
		send(new Intent("com.kyocera.intent.action.PTT_SELECTED_INDEX"));
		String js = await("", "PlatformSpec.setFlipState");
		assertTrue(js, js.contains("JS javascript: PlatformSpec.setFlipState({\"flipState\":0,\"selectedIndex\":0})\n"));
	}

	@Test
	public void endKeyWithoutACallIsIgnored() throws Exception {
		start();
		String before = lastScript();
		assertNull(send(new Intent("com.fenmezo.intent.action.END_KEY")));
		assertEquals(before, lastScript());
	}

	@Test
	public void ledDisplaySendIpaAlertsTheMember() throws Exception {
		start();
		// Bob is online.
		CdeApiJNI.subscriberPresence(BOB, KN_PRESENCE_STATUS.KN_ICON_AVAILABLE);
		pushed();
		send(new Intent("com.mcx.intent.action.SEND_IPA").putExtra("EXTRA_PTT_URI", BOB));
		String js = await("", "CallStatusCB.sendIpa");
		assertTrue(js, js.contains("CallStatusCB.sendIpaSuccessCB()"));
	}

	@Test
	public void sendInfoOnLedDrawsTheLinesOnTheDisplay() throws Exception {
		start();
		ShadowLog.clear();
		bridge.exec("GenericPlugin sendInfoOnLED [{\"line1\":\"TG Harbor\",\"line2\":\"Idle\",\"id\":\"grp-11\"}]");
		ShadowLog.LogItem drawn = ShadowLog.getLogsForTag("LedDisplay").get(0);
		assertTrue(drawn.msg, drawn.msg.startsWith("drawMsgText ") && drawn.msg.contains("\"id\":\"grp-11\",\"line1\":\"TG Harbor\",\"line2\":\"Idle\""));
	}
}
