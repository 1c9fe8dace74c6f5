/*
 * Tests that start calls or reach the web UI from keys, accessories and other apps, all sharing
 * the logged-in app and engine state that CallJobsTest sets up. The login runs once, in started(),
 * which also records the receivers the app registered while it started. Broadcasts go through
 * send(), which replays each intent to any recorded receiver that Robolectric no longer holds, and
 * then collects the web UI's output with await. Calls are checked through the JavaScript callbacks
 * in that output and through lastCallTarget, which reads the engine's call history. Tests that
 * start a call also end it.
 */
package com.fenmezo.ui.receivers;

import static com.fenmezo.jsplugin.CallJobsTest.BOB;
import static com.fenmezo.jsplugin.CallJobsTest.await;
import static com.fenmezo.jsplugin.CallJobsTest.bridge;
import static com.fenmezo.jsplugin.CallJobsTest.engine;
import static com.fenmezo.jsplugin.CallJobsTest.group;
import static com.fenmezo.jsplugin.CallJobsTest.loggedInWithTeam;
import static com.fenmezo.jsplugin.CallJobsTest.pushed;
import static com.fenmezo.jsplugin.CallJobsTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.fenmezo.jni.JNIBridge;
import com.fenmezo.kap.accessory.AccessoryIntentService;
import com.kn.jni.CdeApiJNI;
import com.zalvidor.waveoncloudMexico.LaunchCallActivityFromExternal;
import com.zalvidor.waveoncloudMexico.OIDCViewController;
import com.zalvidor.waveoncloudMexico.R;
import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/**
 * Keys and other apps that start calls or reach the web UI: PTT, emergency and Bluetooth
 * speaker-mic keys, accessory (MOS) events, a tel: call from another app. The app is activated
 * and logged in, with a group "Team" of Bob's on the engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartHost.PrintingWebView.class)
public class KeyCallJobsTest {

	static {
		// Runs at class load, so the keystore is in place before the app starts.
		AndroidKeyStore.install();
	}

	/**
	 * The receivers the app registered while it started. Android keeps them as long as the
	 * process lives; Robolectric forgets them after the first test, so they get the broadcast here.
	 */
	private static final List<ShadowApplication.Wrapper> registered = new ArrayList<>();

	@Before
	public void started() throws Exception {
		// bridge stays null until loggedInWithTeam has started the app, so the login and the
		// snapshot of the registered receivers happen only once.
		if (bridge == null) {
			loggedInWithTeam(() -> registered.addAll(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()));
		}
		// Overlay permission is granted again before every test.
		ShadowSettings.setCanDrawOverlays(true);
	}

	/** The broadcast as Android delivers it: to the manifest's receivers and those the app registered. */
	private static String send(Intent intent, String... expected) throws Exception {
		pushed();
		Application app = RuntimeEnvironment.getApplication();
		// A snapshot of the receivers registered now; the replay below skips them, since
		// sendBroadcast has already reached them and they must not get the intent twice.
		List<BroadcastReceiver> now = new ArrayList<>();
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			now.add(w.getBroadcastReceiver());
		}
		app.sendBroadcast(intent);
		for (ShadowApplication.Wrapper w : registered) {
			// IntentFilter.match returns a negative code when the filter does not match, so only
			// receivers whose filter accepts the intent are called.
			if (!now.contains(w.getBroadcastReceiver()) && w.getIntentFilter().match(app.getContentResolver(), intent, false, "") >= 0) {
				w.getBroadcastReceiver().onReceive(w.getContext(), intent);
			}
		}
		// Lets work that the receivers posted run before the output is collected.
		StartHost.idle(200);
		return await("", expected);
	}

	/** The target of the engine's latest call record. */
	private static Object lastCallTarget() throws Exception {
		// With an empty history the get below throws, so callers use this only after a call was
		// made.
		List<?> history = engine("history", List.class);
		Object last = history.get(history.size() - 1);
		// threadId is read by reflection, with access forced, because the record's field is read
		// directly.
		Field thread = last.getClass().getDeclaredField("threadId");
		thread.setAccessible(true);
		return thread.get(last);
	}

	private static long id(String out, String callback) {
		// Pattern.quote makes the dots in the callback name literal; from output containing
		// CallStatusCB.onMakeCallSuccess({"callId":42 the result is 42.
		Matcher m = Pattern.compile(Pattern.quote(callback) + "\\(\\{\"callId\":(\\d+)").matcher(out);
		assertTrue(out, m.find());
		return Long.parseLong(m.group(1));
	}

	/** The web UI tells the platform which group or contact a PTT key calls (its sync call record). */
	private static void select(String record) throws Exception {
		// The record is wrapped in a list of lists, so select("") sends [[]], which leaves nothing
		// selected.
		assertEquals("RESULT status=OK sOK\n", run("CallHandlerPlugin syncCallRecordWithPLT [[" + record + "]]"));
	}

	/** A PTT key pressed on a locked phone with a wired headset in. */
	private static String pttKeyDownLockedWithHeadset(String... expected) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		// The headset is plugged in before the lock is set; the finally block undoes both, even
		// when the send fails, so later tests see an unlocked phone without a headset.
		send(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		shadowOf(keyguard).setIsDeviceLocked(true);
		try {
			return send(new Intent("com.zalvidor.intent.action.ACTION_PTT_BUTTON_DOWN")
					.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, 228)), expected);
		} finally {
			shadowOf(keyguard).setIsDeviceLocked(false);
			send(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		}
	}

	@Test
	public void pttKeyDownOnALockedPhoneWithAHeadsetCallsTheSelectedGroup() throws Exception {
		// Action 2 selects a group by its id, while action 1 in the Bluetooth test selects a
		// contact by its tel URI.
		select("{\"action\":2,\"data\":{\"id\":\"" + group + "\",\"groupName\":\"Team\",\"callScreen\":0}}");
		String out = pttKeyDownLockedWithHeadset("PlatformSpec.pttKeyPressed", "CallStatusCB.callConnected");
		long id = id(out, "CallStatusCB.onMakeCallSuccess");
		// The call is ended before the assertions, so a failing assertion does not leave the call
		// up for the next test.
		run("CallHandlerPlugin endCall [{\"callId\":" + id + ",\"endCallReason\":0}]", "CallStatusCB.callDisconnected");
		// The web UI hears the key, and that the platform makes the call.
		assertTrue(out, out.contains("PlatformSpec.pttKeyPressed([{\"isPhoneScreenLocked\":true,\"ismakeCallToAlert\":false,\"accessoryType\":3,\"ignoreMakeCall\":true}])"));
		assertTrue(out, out.contains("CallStatusCB.callConnected({\"callId\":" + id + ","));
		assertEquals(group, lastCallTarget());
	}

	@Test
	public void pttKeyDownWithNothingSelectedOnlyTellsTheWebUi() throws Exception {
		select("");
		// The call count before the key; an equal count afterwards shows that no call was made.
		int calls = engine("history", List.class).size();
		String out = pttKeyDownLockedWithHeadset("PlatformSpec.pttKeyPressed");
		assertTrue(out, out.contains("PlatformSpec.pttKeyPressed([{\"isPhoneScreenLocked\":true,"));
		assertFalse(out, out.contains("CallStatusCB.onMakeCallSuccess"));
		assertEquals(calls, engine("history", List.class).size());
	}

	/** The accessory command service on a command from a speaker-mic app (kod.accessory). */
	private static String accessory(String kodEvent, String... expected) throws Exception {
		pushed();
		// Runs the command service synchronously on one kod.accessory intent, as AccessoryJobsTest
		// does.
		Robolectric.buildIntentService(AccessoryIntentService.class, new Intent("kod.accessory").putExtra("kodevent", kodEvent)).create().handleIntent();
		StartHost.idle(200);
		return await("", expected);
	}

	@Test
	public void accessoryPttKeyCallsTheSelectedGroupAndItsEndKeyEndsTheCall() throws Exception {
		run("CallHandlerPlugin syncCallRecordWithPLT [[{\"action\":2,\"data\":{\"id\":\"" + group + "\",\"groupName\":\"Team\",\"callScreen\":0}}]]");
		// The accessory init command goes first, with feature capabilities 5, so the PTT key
		// commands that follow come from an initialised accessory.
		accessory("ET=100;AT=2;MN=RSM-7;FC=5;FR=1");
		String out = accessory("ET=102;AT=2", "CallStatusCB.callConnected");
		long id = id(out, "CallStatusCB.onMakeCallSuccess");
		// PTT from the accessory reports accessoryType 2, while the wired-headset PTT above
		// reports 3.
		assertTrue(out, out.contains("PlatformSpec.pttKeyPressed([{\"accessoryType\":2,\"isPhoneScreenLocked\":false}])"));
		assertTrue(out, out.contains("CallStatusCB.callConnected({\"callId\":" + id + ","));
		out = accessory("ET=103;AT=2", "PlatformSpec.pttKeyReleased");
		assertTrue(out, out.contains("PlatformSpec.pttKeyReleased([{\"accessoryType\":2,\"isPhoneScreenLocked\":false}])"));
		// The end key of a connected call reaches the web UI, which ends the call.
		out = accessory("ET=104;AT=2", "EndKey.endKey");
		// The end key only reaches the web UI, so the test ends the call itself, as the web UI
		// would.
		run("CallHandlerPlugin endCall [{\"callId\":" + id + ",\"endCallReason\":0}]", "CallStatusCB.callDisconnected");
		assertTrue(out, out.contains("JS javascript: EndKey.endKey({\"CallType\":0})"));
		assertEquals(group, lastCallTarget());
	}

	@Test
	public void bluetoothSpeakerMicTalkKeyCallsTheSelectedContact() throws Exception {
		select("{\"action\":1,\"data\":{\"teluri\":\"" + BOB + "\",\"subsName\":\"Bob\",\"callScreen\":0}}");
		// A vendor-specific headset event in the company id 85 category, with TALK as its command
		// and 1 as its argument.
		String out = send(new Intent(BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT)
				.addCategory("android.bluetooth.headset.intent.category.companyid.85")
				.putExtra(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_ARGS, new Object[] {"TALK", 1}),
				"CallStatusCB.onMakeCallSuccess", "CallStatusCB.callDisconnected");
		assertTrue(out, out.contains("PlatformSpec.pttKeyPressed([{\"isPhoneScreenLocked\":false,\"accessoryType\":2}])"));
		assertEquals(BOB, lastCallTarget());
		// Bob is not online: the engine releases the call.
		assertTrue(out, out.contains("CallStatusCB.callDisconnected({\"callId\":" + id(out, "CallStatusCB.onMakeCallSuccess") + ",\"reason\":17,"));
	}

	@Test
	public void endKeyDuringAConnectedCallReachesTheWebUi() throws Exception {
		String out = run("CallHandlerPlugin groupCall [[{\"id\":\"" + group + "\",\"groupName\":\"Team\",\"callScreen\":0}]]",
				"CallStatusCB.onMakeCallSuccess", "CallStatusCB.callConnected");
		long id = id(out, "CallStatusCB.onMakeCallSuccess");
		// The finally block ends the group call even if the end-key broadcast fails.
		try {
			out = send(new Intent("com.fenmezo.intent.action.END_KEY"), "EndKey.endKey");
		} finally {
			run("CallHandlerPlugin endCall [{\"callId\":" + id + ",\"endCallReason\":0}]", "CallStatusCB.callDisconnected");
		}
		assertTrue(out, out.contains("JS javascript: EndKey.endKey({\"CallType\":0})"));
	}

	@Test
	public void emergencyKeyDownAndUpReachTheWebUi() throws Exception {
		// A key-down is reported to the web UI as 3 and a key-up as 4, as the two assertions below
		// check.
		String down = send(new Intent("com.fenmezo.intent.action.KEYCODE_SOS")
				.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, 0)), "PlatformSpec.emrgKeyPresssed");
		String up = send(new Intent("com.fenmezo.intent.action.KEYCODE_SOS")
				.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, 0)), "PlatformSpec.emrgKeyPresssed");
		assertTrue(down, down.contains("JS javascript:PlatformSpec.emrgKeyPresssed(3)\n"));
		assertTrue(up, up.contains("JS javascript:PlatformSpec.emrgKeyPresssed(4)\n"));
		// Without the key event the broadcast is dropped.
		String none = send(new Intent("com.fenmezo.intent.action.KEYCODE_SOS"));
		assertFalse(none, none.contains("emrgKeyPresssed"));
	}

	@Test
	public void accessoryEventReachesTheWebUi() throws Exception {
		String out = send(new Intent("com.fenmezo.mos.event.actions").putExtra("com.fenmezo.extra.mos.event.type", "poc.btevent.select_first_ptx_contact"),
				"PlatformSpec.onEEIEvent");
		assertTrue(out, out.contains("JS javascript:PlatformSpec.onEEIEvent({\"eventType\":19,\"eventData\":1})\n"));
	}

	@Test
	public void telCallFromAnotherAppIsPlacedThroughTheWebUi() throws Exception {
		pushed();
		// The dialled number reaches the web UI as the digits 15550102030: the plus sign, spaces,
		// parentheses and dash are gone.
		Robolectric.buildActivity(LaunchCallActivityFromExternal.class, new Intent(Intent.ACTION_CALL, Uri.parse("tel:+1 (555) 010-2030"))).setup();
		String out = await("", "PlatformSpec.callFromNativeDialPad");
		assertTrue(out, out.contains("PlatformSpec.callFromNativeDialPad([{\"telURI\":\"15550102030\",\"isAddrBook\":false,"));
		// The web UI calls the number it was given.
		out = run("CallHandlerPlugin makePrivateCall [[{\"teluri\":\"tel:+15550102030\",\"subsName\":\"\",\"callScreen\":0}]]",
				"CallStatusCB.onMakeCallSuccess", "CallStatusCB.callDisconnected");
		// The engine records the target just as the web UI's makePrivateCall gave it.
		assertEquals("tel:+15550102030", lastCallTarget());
	}

	@Test
	public void callFromAnotherAppWithoutANumberFails() throws Exception {
		pushed();
		// An ACTION_CALL with no data URI, so there is no number to pass on.
		Robolectric.buildActivity(LaunchCallActivityFromExternal.class, new Intent(Intent.ACTION_CALL)).setup();
		StartHost.idle(200);
		String out = await("");
		assertFalse(out, out.contains("PlatformSpec.callFromNativeDialPad"));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_call_failure), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ssoPageOpensAtTheEnginesRequestAndHandsTheAuthCodeToTheEngine() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Cleared, so that the next started activity read below is the page this request opens.
		shadowOf(app).clearNextStartedActivities();
		// The engine asks for an authorization code (message 7) at the identity server's page.
		JNIBridge.sendAuthCodeReqInfo(7L, "https://sso.example.com/auth?state=s1", "com.fenmezo.authredirecturi:/cb");
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(OIDCViewController.class.getName(), page.getComponent().getClassName());
		ActivityController<OIDCViewController> controller = Robolectric.buildActivity(OIDCViewController.class, page).setup();
		OIDCViewController oidc = controller.get();
		StartHost.idle(100);
		assertEquals("https://sso.example.com/auth?state=s1", shadowOf(oidc.webView).getLastLoadedUrl());
		// The user signs in; the page redirects to the app with the code.
		assertTrue(shadowOf(oidc.webView).getWebViewClient().shouldOverrideUrlLoading(oidc.webView, "com.fenmezo.authredirecturi:/cb?state=s1&code=abc123"));
		Object[] event = null;
		// Polls up to 50 times, 20 ms apart (about 1 s), for the engine to record the auth code
		// event.
		for (int i = 0; i < 50 && event == null; i++) {
			StartHost.idle(20);
			event = (Object[]) engine("platformEvents", Map.class).get("eventString:59");
		}
		assertEquals(7L, event[0]);
		assertEquals("abc123", event[1]);
		// Once the code is handed over, the page finishes itself.
		assertTrue(oidc.isFinishing());
		controller.pause().stop().destroy();
	}

	@Test
	public void rememberedSsoCodeReachesTheEngineWhenTheWebUiAnswers() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).clearNextStartedActivities();
		JNIBridge.sendAuthCodeReqInfo(8L, "https://sso.example.com/auth?state=s2", "com.fenmezo.authredirecturi:/cb");
		// The started activity, the SSO page for request 8, is built directly here, as in the test
		// above.
		ActivityController<OIDCViewController> controller = Robolectric.buildActivity(OIDCViewController.class, shadowOf(app).getNextStartedActivity()).setup();
		OIDCViewController oidc = controller.get();
		StartHost.idle(100);
		// The user checks "remember user" and signs in: the code is kept, and the web UI asked.
		oidc.rememberUserCheckBox.setChecked(true);
		// Called before the redirect, as before each await in this class.
		pushed();
		assertTrue(shadowOf(oidc.webView).getWebViewClient().shouldOverrideUrlLoading(oidc.webView, "com.fenmezo.authredirecturi:/cb?state=s2&code=def456"));
		String out = await("", "CdeLifeCycleCB.onRememberUser");
		assertTrue(out, out.contains("JS javascript:CdeLifeCycleCB.onRememberUser()"));
		controller.pause().stop().destroy();
		// The web UI answers: the kept code goes to the engine with its message id.
		run("LifeCyclePlugin saveUser [{\"onsave\":false}]");
		Object[] event = null;
		// The event map can still hold an earlier code under the same key, so the loop waits until
		// this test's code def456 appears.
		for (int i = 0; i < 50 && (event == null || !"def456".equals(event[1])); i++) {
			StartHost.idle(20);
			event = (Object[]) engine("platformEvents", Map.class).get("eventString:59");
		}
		assertEquals("def456", event[1]);
		assertEquals(8L, event[0]);
	}
}
