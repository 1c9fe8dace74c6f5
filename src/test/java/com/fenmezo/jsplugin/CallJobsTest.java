package com.fenmezo.jsplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;


import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.EnumBluetoothHeadsetState;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.dataholder.PoCAlert;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.kn.jni.Callback;
import com.kn.jni.CdeApiJNI;
import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.KN_CALL_STATUS;
import com.kn.jni.KN_CallSupplInfo;
import com.kn.jni.KN_FLOOR_STATUS;
import com.kn.jni.KN_FLOOR_STATUS_REASON;
import com.kn.jni.KN_USER_TYPE;
import com.sylenor.enums.EnumAlertType;
import com.zalvidor.waveoncloudMexico.PttCallService;
import com.zalvidor.waveoncloudMexico.StartupActivity;
import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowSettings;

/**
 * Jobs of PTT and video calls, floor control, answer/end, IPA, in-call audio, incoming calls
 * (PttCallService) and audio routing, run through the web UI bridge of the started app. The app is
 * activated with a code as the web UI does; the engine stand-in then logs it in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartHost.PrintingWebView.class)
public class CallJobsTest {

	static {
		// Runs once when the class loads, before the first test starts the app.
		AndroidKeyStore.install();
	}

	/**
	 * Bob is the only member of the Team group created at start-up; the speed-dial test uses the
	 * same URI.
	 */
	public static final String BOB = "tel:+15551234";

	/** The app is started once for the class: a second start in the same sandbox finds the first one's state. */
	public static StartHost.Bridge bridge;
	/**
	 * Receives every byte written to standard output after loggedInWithTeam swaps it in; the
	 * engine writes from threads of its own, so it is written and read only while holding its own
	 * monitor.
	 */
	private static final ByteArrayOutputStream pushed = new ByteArrayOutputStream();
	/**
	 * Id of the Team group as the engine's groups map holds it.
	 */
	public static String group;

	/** The app started, activated and logged in, with a group "Team" of Bob's on the engine. */
	@Before
	public void started() throws Exception {
		// Only the first test starts the app; the others find bridge set.
		if (bridge == null) {
			loggedInWithTeam(() -> { });
		}
		// Called both before each test and, through receiversKept, after it.
		StartHost.keepReceivers();
		// The user let the app draw over other apps when it started; Robolectric forgets it between tests.
		ShadowSettings.setCanDrawOverlays(true);
	}

	@After
	public void receiversKept() {
		StartHost.keepReceivers();
	}

	/**
	 * Starts the app (then runs {@code started}), activates it with a code as the web UI does, waits
	 * for the engine stand-in's login, and creates a group "Team" of Bob's.
	 */
	public static void loggedInWithTeam(Runnable started) throws Exception {
		// The host prints each script the app runs in the web view to the standard output it
		// finds when it starts: it finds this copy, which the test reads.
		PrintStream console = System.out;
		// Each byte goes to the previous console and into the shared buffer, under the buffer's
		// lock, so a concurrent pushed() never resets the buffer in the middle of a write.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				console.write(b);
				synchronized (pushed) {
					pushed.write(b);
				}
			}
		}, true));
		bridge = new StartHost.Bridge(StartHost.start());
		// Lets the caller act after the app has started but before activation; the per-test setup
		// passes a no-op.
		started.run();
		// The web UI reports its DOM ready before it sends the activation code, and the same order
		// is kept here.
		bridge.exec("LifeCyclePlugin domInitialized []");
		bridge.exec("LifeCyclePlugin validateActivationCode [\"12345678\"]");
		for (int i = 0; i < 50 && !engine("loggedIn", Boolean.class); i++) {
			StartHost.idle(100);
		}
		// The outer brackets hold the bridge's argument list and the inner ones the list of groups
		// to create, so one group with one member is sent.
		bridge.exec("GroupMgmtPlugin createGroup [[{\"groupName\":\"Team\",\"favorite\":false,\"members\":[{\"subsName\":\"Bob\",\"teluri\":\"" + BOB + "\"}]}]]");
		// Waits in the same way, up to about 5 s, until the engine holds a group.
		for (int i = 0; i < 50 && engine("groups", Map.class).isEmpty(); i++) {
			StartHost.idle(100);
		}
		// Keeps the last key the loop visits; with the single group created above, that is its id.
		for (Object id : engine("groups", Map.class).keySet()) {
			group = (String) id;
		}
		// Consumes what setup left, so the first test's output holds only its own results.
		bridge.poll();
		pushed();
	}

	/**
	 * Runs one bridge line; the answer without its callback id, with what the app pushes to the web
	 * view until each expected text has come (the engine answers on threads of its own).
	 */
	public static String run(String line, String... expected) throws Exception {
		// Drops scripts pushed before this line, so the output belongs to this line, except for
		// pushes that arrive late from earlier calls.
		pushed();
		return await(bridge.exec(line), expected);
	}

	/**
	 * Starts from the bridge answer plus pending pushes and, for each expected text in turn, idles
	 * and polls up to 50 times at 100 ms, so each text gets about 5 s; a text that never comes is
	 * not an error here, and the caller's asserts report it. The replace removes the token after
	 * "RESULT": "RESULT 17 status=OK sOK" becomes "RESULT status=OK sOK", so each RESULT line is
	 * expected to carry such a token.
	 */
	public static String await(String out, String... expected) throws Exception {
		StringBuilder all = new StringBuilder(out).append(pushed());
		for (String e : expected) {
			for (int i = 0; i < 50 && all.indexOf(e) < 0; i++) {
				StartHost.idle(100);
				all.append(bridge.poll()).append(pushed());
			}
		}
		return all.toString().replaceAll("RESULT \\S+ ", "RESULT ");
	}

	/** What the host printed since the last call: the scripts pushed to the web view ("JS ..." lines). */
	public static String pushed() {
		String text;
		// The buffer is copied and reset in one locked step, so a byte written in between is
		// neither lost nor read twice.
		synchronized (pushed) {
			text = new String(pushed.toByteArray(), StandardCharsets.UTF_8);
			pushed.reset();
		}
		StringBuilder js = new StringBuilder();
		// Only lines that start with "JS " are kept; the host's other printing is dropped, and
		// each kept line gets its newline back.
		for (String line : text.split("\n")) {
			if (line.startsWith("JS ")) {
				js.append(line).append('\n');
			}
		}
		return js.toString();
	}

	public static <T> T engine(String name, Class<T> type) throws Exception {
		Field f = CdeApiJNI.class.getDeclaredField(name);
		f.setAccessible(true);
		return type.cast(f.get(null));
	}

	/** A field of the engine stand-in's call with that id, or null when the engine has no such call. */
	static Object call(long id, String name) throws Exception {
		// The map is looked up with the long boxed to a Long, so the calls map must be keyed by
		// Long for a call to be found.
		Object c = engine("calls", Map.class).get(id);
		if (c == null) {
			return null;
		}
		// The field is looked up on the call object's own class; getDeclaredField does not see
		// inherited fields.
		Field f = c.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(c);
	}

	static long id(String out, String callback) {
		// Pattern.quote keeps the dots of the callback name literal; the optional "video" lets one
		// pattern take both callId and videoCallId. For example,
		// 'CallStatusCB.onMakeCallSuccess({"callId":42,' gives 42.
		Matcher m = Pattern.compile(Pattern.quote(callback) + "\\(\\{\"(?:video)?[cC]allId\":(\\d+)").matcher(out);
		// The whole output is the failure message, so a missing callback shows what did arrive
		// instead.
		assertTrue(out, m.find());
		return Long.parseLong(m.group(1));
	}

	/** A subscriber the server knows nothing of: it is offline. */
	public static final String STRANGER = "tel:+15559999";
	/** Carol, a contact of the user's: the server holds her, so she is reachable. */
	public static final String CAROL = "tel:+15555678";

	/** Adds Carol to the user's contacts (once). */
	static void carolIsAContact() throws Exception {
		// The app and its contacts last across tests, so a second add is skipped.
		if (engine("contacts", Map.class).containsKey(CAROL)) {
			return;
		}
		// Waits for the contact manager's success callback, so the engine check below sees the new
		// contact.
		run("ContactMgmtPlugin addContact [[{\"name\":\"Carol\",\"number\":\"" + CAROL
				+ "\",\"favorite\":false,\"dtmf\":\"\",\"isPBXContact\":false,\"color\":2,\"avatar\":0}]]", "ContactMgrCB.addContactSuccessCB");
		assertTrue(engine("contacts", Map.class).containsKey(CAROL));
	}

	@Test
	public void groupCallFloorReleaseRequestAndEnd() throws Exception {
		// Waits for both the success of the request and the connection, which the engine pushes
		// separately.
		String out = run("CallHandlerPlugin groupCall [[{\"id\":\"" + group + "\",\"groupName\":\"Team\",\"callScreen\":0}]]",
				"CallStatusCB.onMakeCallSuccess", "CallStatusCB.callConnected");
		long id = id(out, "CallStatusCB.onMakeCallSuccess");
		// The call is ended in finally, even when an assert fails, so later tests do not start
		// with a call in progress.
		try {
			assertTrue(out, out.contains("CallStatusCB.callConnected({\"callId\":" + id + ","));
			assertEquals(group, call(id, "target"));
			// Right after connecting, the engine records the floor as held by this side.
			assertEquals(true, call(id, "floorHeld"));

			out = run("CallHandlerPlugin releaseFloor [{\"callId\":" + id + "}]", "CallStatusCB.updateFloorStatus");
			// A release is reported with state 1, and the acquire below with state 2; the engine's
			// floorHeld flag follows each change.
			assertTrue(out, out.contains("CallStatusCB.updateFloorStatus({\"callId\":" + id + ",\"state\":1,"));
			assertEquals(false, call(id, "floorHeld"));

			out = run("CallHandlerPlugin acquireFloor [{\"callId\":" + id + "}]", "CallStatusCB.updateFloorStatus");
			assertTrue(out, out.startsWith("RESULT status=OK"));
			assertTrue(out, out.contains("CallStatusCB.updateFloorStatus({\"callId\":" + id + ",\"state\":2,"));
			assertEquals(true, call(id, "floorHeld"));
		} finally {
			// out is replaced by the end-call output, which the asserts after the try block check.
			out = run("CallHandlerPlugin endCall [{\"callId\":" + id + ",\"endCallReason\":0}]", "RESULT", "CallStatusCB.callDisconnected");
		}
		// A known call ends with "n0"; ending an unknown id gives "n23" (see the test of id 977).
		assertTrue(out, out.contains("RESULT status=OK n0"));
		assertTrue(out, out.contains("CallStatusCB.callDisconnected({\"callId\":" + id + ",\"reason\":1,"));
		// After the end, call() returns null because the engine no longer has the call or its
		// target.
		assertEquals(null, call(id, "target"));
	}

	@Test
	public void supplementaryAndBroadcastCallsCarryTheirTypeToTheEngine() throws Exception {
		// suppServCallType 1 is expected to reach the engine's call as supplType 1; callType is
		// sent but not checked.
		String out = run("CallHandlerPlugin makeSupplServiceCall [[{\"uri\":\"" + group + "\",\"name\":\"Team\",\"callScreen\":0,\"suppServCallType\":1,\"callType\":2}]]",
				"CallStatusCB.onMakeCallSuccess", "CallStatusCB.callConnected");
		long id = id(out, "CallStatusCB.onMakeCallSuccess");
		assertEquals(1, call(id, "supplType"));
		run("CallHandlerPlugin endCall [{\"callId\":" + id + ",\"endCallReason\":0}]", "RESULT", "CallStatusCB.callDisconnected");
		// Checked after the end because out still holds the make-call output, which carries the
		// connected push.
		assertTrue(out, out.contains("CallStatusCB.callConnected({\"callId\":" + id + ",\"suppServCallType\":1,"));

		out = run("CallHandlerPlugin makeBroadCastGroupCall [[{\"id\":\"" + group + "\",\"groupName\":\"Team\",\"callScreen\":0}]]",
				"CallStatusCB.onMakeCallSuccess", "CallStatusCB.callConnected");
		id = id(out, "CallStatusCB.onMakeCallSuccess");
		// A broadcast group call is stored in the engine with type 7.
		assertEquals(7, call(id, "type"));
		run("CallHandlerPlugin endCall [{\"callId\":" + id + ",\"endCallReason\":0}]", "RESULT", "CallStatusCB.callDisconnected");
	}

	@Test
	public void emergencyUpdateOfACallReachesTheEngineAndItsResultTheWebView() throws Exception {
		String out = run("CallHandlerPlugin groupCall [[{\"id\":\"" + group + "\",\"groupName\":\"Team\",\"callScreen\":0}]]",
				"CallStatusCB.onMakeCallSuccess", "CallStatusCB.callConnected");
		long id = id(out, "CallStatusCB.onMakeCallSuccess");
		try {
			// callId is sent here as a JSON string, unlike the numeric form the other call jobs
			// use.
			out = run("CallHandlerPlugin updateCall [{\"callId\":\"" + id + "\",\"userInEmrg\":\"\",\"suppServCallType\":1,\"auId\":\"\"}]",
					"CallStatusCB.updateEmrgCallResCB");
			// The engine's answer to the update is pushed as the bare code 46.
			assertTrue(out, out.contains("CallStatusCB.updateEmrgCallResCB(46)"));
			assertEquals(1, call(id, "supplType"));
		} finally {
			run("CallHandlerPlugin endCall [{\"callId\":" + id + ",\"endCallReason\":0}]", "RESULT", "CallStatusCB.callDisconnected");
		}
	}

	@Test
	public void floorAndEndWithoutACallIdGetTheCodesError() throws Exception {
		// The whole output must equal the error line, so nothing may be pushed for a job that has
		// no callId.
		assertEquals("RESULT status=Error sError\n", run("CallHandlerPlugin acquireFloor []"));
		assertEquals("RESULT status=Error sError\n", run("CallHandlerPlugin releaseFloor []"));
		assertEquals("RESULT status=Error sError\n", run("CallHandlerPlugin endCall [{}]"));
	}

	@Test
	public void groupCallWithoutAGroupIdIsReportedFailedAndNoCallStaysInProgress() throws Exception {
		// Without a group id the call is reported as disconnected with callId -1, and the global
		// call-in-progress flag stays false.
		String out = run("CallHandlerPlugin groupCall [[{\"groupName\":\"Team\",\"callScreen\":0}]]", "CallStatusCB.callDisconnected");
		assertTrue(out, out.contains("CallStatusCB.callDisconnected({\"callId\":-1,"));
		assertFalse(GlobalSettingsAgent.isCallInProgress());
	}

	@Test
	public void endingACallTheEngineDoesNotKnowReportsItDisconnected() throws Exception {
		// 977 stands for an id that no call in the engine has; the end still succeeds and a
		// disconnect is pushed for it.
		String out = run("CallHandlerPlugin endCall [{\"callId\":977,\"endCallReason\":0}]", "RESULT", "CallStatusCB.callDisconnected");
		assertTrue(out, out.contains("RESULT status=OK n23"));
		assertTrue(out, out.contains("CallStatusCB.callDisconnected({\"callId\":977,\"reason\":1,"));
	}

	@Test
	public void incomingCallShowsPttCallServiceNotificationAndIsAnswered() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Overlay permission is withdrawn only while the call arrives and is given back in
		// finally, since setup grants it for every other test.
		ShadowSettings.setCanDrawOverlays(false);
		long id;
		try {
			id = CdeApiJNI.incomingCall("tel:+15550100", "Alice", null);
			// The notification is posted asynchronously; this waits up to about 5 s for it.
			for (int i = 0; i < 50 && shadowOf(notifications).getNotification(PttCallService.notificationId) == null; i++) {
				StartHost.idle(100);
			}
		} finally {
			ShadowSettings.setCanDrawOverlays(true);
		}
		Notification shown = shadowOf(notifications).getNotification(PttCallService.notificationId);
		assertNotNull(shown);
		assertEquals(Notification.CATEGORY_CALL, shown.category);
		// The full-screen intent of the call notification opens StartupActivity.
		assertEquals("com.zalvidor.waveoncloudMexico.StartupActivity",
				shadowOf(shown.fullScreenIntent).getSavedIntent().getComponent().getClassName());

		String out = run("CallHandlerPlugin answerCall [{\"callId\":" + id + ",\"isCallAccepted\":true}]",
				"CallStatusCB.onAnswerCallCB", "CallStatusCB.callConnected");
		// error 0 in the answer callback and a connected push are both needed before the engine's
		// connected flag is checked.
		assertTrue(out, out.contains("CallStatusCB.onAnswerCallCB({\"callId\":" + id + ",\"error\":0})"));
		assertTrue(out, out.contains("CallStatusCB.callConnected({\"callId\":" + id + ","));
		assertEquals(true, call(id, "connected"));
		out = run("CallHandlerPlugin endCall [{\"callId\":" + id + ",\"endCallReason\":0}]", "RESULT", "CallStatusCB.callDisconnected");
		assertTrue(out, out.contains("RESULT status=OK n0"));
	}

	@Test
	public void incomingCallReachesTheWebUiAndCanBeDeclined() throws Exception {
		// The call is raised from the engine side, so no bridge line comes first and await starts
		// from empty output.
		long id = CdeApiJNI.incomingCall("tel:+15550100", "Alice", null);
		String out = await("", "CallStatusCB.callIncoming");
		// The web UI gets the number in mdn without the "tel:" prefix.
		assertTrue(out, out.contains("CallStatusCB.callIncoming([{\"displayName\":\"Alice\",\"mdn\":\"+15550100\",\"originatorName\":\"Alice\",\"callId\":" + id + ","));
		out = run("CallHandlerPlugin answerCall [{\"callId\":" + id + ",\"isCallAccepted\":false}]", "CallStatusCB.callDisconnected");
		// Declining is reported as a disconnect with reason 39.
		assertTrue(out, out.contains("CallStatusCB.callDisconnected({\"callId\":" + id + ",\"reason\":39,"));
	}

	@Test
	public void instantPersonalAlertToAContactIsDeliveredAndOneWithoutATargetIsNotSent() throws Exception {
		carolIsAContact();
		// The expected text is the shared "CallStatusCB.sendIpa" prefix, so the wait ends on
		// either a success or a failure callback; the assert then requires the success one.
		String out = run("CallHandlerPlugin sendIpa [[{\"teluri\":\"" + CAROL + "\",\"alertScreen\":1}]]", "CallStatusCB.sendIpa");
		assertTrue(out, out.contains("CallStatusCB.sendIpaSuccessCB()"));
		// An empty target is not sent: no result.
		assertEquals("", run("CallHandlerPlugin sendIpa [[{\"teluri\":\"\",\"alertScreen\":1}]]"));
	}

	@Test
	public void receivedInstantPersonalAlertIsQueuedAndNotified() throws Exception {
		KN_MemberIdentity alice = new KN_MemberIdentity();
		alice.setUri("tel:+15550100");
		alice.setName("Alice");
		Callback engineCallback = engine("callback", Callback.class);
		// Drops earlier pushes so the tone push awaited below comes from this alert.
		pushed();
		// The upcall runs on a thread of its own, as the engine's would, and join makes sure it
		// has been delivered before the waiting starts.
		Thread upcall = new Thread(() -> engineCallback.KN_OnIpaRecievedCB(alice));
		upcall.start();
		upcall.join();
		// Waits up to about 5 s for the alert to be queued.
		for (int i = 0; i < 50 && PoCAlertQueue.getInstance().getAlertQueueSize() == 0; i++) {
			StartHost.idle(100);
		}
		PoCAlert received = PoCAlertQueue.getInstance().getLastAlert();
		assertEquals(EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT, received.getAlertType());
		assertEquals("tel:+15550100", received.getTelUri());
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		boolean shown = false;
		// Any one notification with the text "Alert from Alice" is enough; the others are ignored.
		for (Notification n : shadowOf(notifications).getAllNotifications()) {
			shown |= "Alert from Alice".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
		}
		assertTrue(shown);
		// The web view hears of the alert's tone through the alert listener. The alert itself
		// (PocAlert.displayPocAlert) is pushed on arrival only in JSON alert mode, with lock-screen
		// handling off or with a launch request pending: this build has neither mode and nothing
		// sets a launch request.
		String js = await("", "PocAlert.setAlertTonePlayed(false)");
		assertTrue(js, js.contains("JS javascript:PocAlert.setAlertTonePlayed(false)"));
	}

	@Test
	public void dtmfAndHotMicReachTheCallInTheEngine() throws Exception {
		String out = run("CallHandlerPlugin groupCall [[{\"id\":\"" + group + "\",\"groupName\":\"Team\",\"callScreen\":0}]]",
				"CallStatusCB.onMakeCallSuccess", "CallStatusCB.callConnected");
		long id = id(out, "CallStatusCB.onMakeCallSuccess");
		try {
			// The floor is released first; the hot-mic request below then gets it back, reported
			// as state 2.
			run("CallHandlerPlugin releaseFloor [{\"callId\":" + id + "}]", "CallStatusCB.updateFloorStatus");
			// No text is awaited and the engine's dtmf field is read right after, so the digits
			// must reach the call while the line runs.
			run("CallHandlerPlugin inCallDTMF [{\"callId\":" + id + ",\"dtmf\":\"5#\"}]");
			assertEquals("5#", call(id, "dtmf"));
			out = run("CallHandlerPlugin acquireHotMic [{\"callId\":" + id + "}]", "CallStatusCB.updateFloorStatus");
			assertTrue(out, out.contains("CallStatusCB.updateFloorStatus({\"callId\":" + id + ",\"state\":2,"));
		} finally {
			run("CallHandlerPlugin endCall [{\"callId\":" + id + ",\"endCallReason\":0}]", "RESULT", "CallStatusCB.callDisconnected");
		}
	}

	@Test
	public void toggleSpeakerWithoutHeadsetSwitchesTheSpeaker() throws Exception {
		// Whether the speaker starts on or off depends on earlier tests, so the first result is
		// read and not fixed.
		String out = run("CallHandlerPlugin toggleSpeaker [true]", "CallStatusCB.onSuccessToggleSpeakerCB");
		assertTrue(out, out.startsWith("RESULT status=OK"));
		Matcher m = Pattern.compile("CallStatusCB.onSuccessToggleSpeakerCB\\((true|false)\\)").matcher(out);
		assertTrue(out, m.find());
		boolean first = Boolean.parseBoolean(m.group(1));
		// The same argument true is sent again, yet the pushed state must flip, so each call
		// toggles whatever the argument is.
		out = run("CallHandlerPlugin toggleSpeaker [true]", "CallStatusCB.onSuccessToggleSpeakerCB");
		assertTrue(out, out.contains("CallStatusCB.onSuccessToggleSpeakerCB(" + !first + ")"));
		out = run("CallHandlerPlugin movingToCallScr []");
		assertTrue(out, out.startsWith("RESULT status=OK"));
	}

	@Test
	public void toggleSpeakerDuringACallWithAWiredHeadsetRoutesTheDevice() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The shadow devices are set on the AudioManager instance that the routing code holds, so
		// the app sees them.
		AudioManager audio = PocCallAudioRoutingUtils.audioManager;
		// The phone's earpiece, speaker and a wired headset, which calls can be routed to.
		shadowOf(audio).setAvailableCommunicationDevices(List.of(
				AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE).build(),
				AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build(),
				AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()));
		// A plug broadcast with state 1 reports a wired headset as connected.
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		String out = run("CallHandlerPlugin groupCall [[{\"id\":\"" + group + "\",\"groupName\":\"Team\",\"callScreen\":0}]]",
				"CallStatusCB.onMakeCallSuccess", "CallStatusCB.callConnected");
		long id = id(out, "CallStatusCB.onMakeCallSuccess");
		try {
			// Gives the routing, which runs asynchronously, time to settle before toggling.
			StartHost.idle(300);
			out = run("CallHandlerPlugin toggleSpeaker [true]");
			// No push is awaited here; the synchronous answer must be exactly the OK line.
			assertTrue(out, out.startsWith("RESULT status=OK sOK\n"));
			StartHost.idle(300);
			// With the speaker on, the route is the built-in speaker and Bluetooth audio stays
			// off.
			assertEquals(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, audio.getCommunicationDevice().getType());
			assertEquals(false, DroidApiManager.getInstance().isBluetoothAudioOn());
			run("CallHandlerPlugin toggleSpeaker [false]");
			StartHost.idle(300);
			// Turning the speaker off routes the call to the wired headset, not to the earpiece.
			assertEquals(AudioDeviceInfo.TYPE_WIRED_HEADSET, audio.getCommunicationDevice().getType());
		} finally {
			// The headset is unplugged in finally so later tests do not run with a headset
			// routing.
			app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
			run("CallHandlerPlugin endCall [{\"callId\":" + id + ",\"endCallReason\":0}]", "RESULT", "CallStatusCB.callDisconnected");
		}
	}

	@Test
	public void speakerTogglesOnAndOffWithTheRouteDuringACall() throws Exception {
		AudioManager audio = PocCallAudioRoutingUtils.audioManager;
		// The phone's earpiece and speaker, which calls can be routed to.
		shadowOf(audio).setAvailableCommunicationDevices(List.of(
				AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE).build(),
				AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build()));
		String out = run("CallHandlerPlugin groupCall [[{\"id\":\"" + group + "\",\"groupName\":\"Team\",\"callScreen\":0}]]",
				"CallStatusCB.onMakeCallSuccess", "CallStatusCB.callConnected");
		long id = id(out, "CallStatusCB.onMakeCallSuccess");
		try {
			StartHost.idle(300);
			// Each entry records whether the actual route after a toggle is the speaker.
			boolean[] told = new boolean[2];
			for (int i = 0; i < 2; i++) {
				out = run("CallHandlerPlugin toggleSpeaker [true]", "CallStatusCB.onSuccessToggleSpeakerCB");
				StartHost.idle(300);
				AudioDeviceInfo route = audio.getCommunicationDevice();
				// A null communication device counts as the speaker being off.
				told[i] = route != null && route.getType() == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER;
				// the web view is told the state the call's audio is routed in
				assertTrue(out, out.contains("CallStatusCB.onSuccessToggleSpeakerCB(" + told[i] + ")"));
				// Only the state that matches the route may be pushed, not both.
				assertFalse(out, out.contains("CallStatusCB.onSuccessToggleSpeakerCB(" + !told[i] + ")"));
			}
			// The two toggles must leave different routes.
			assertNotEquals(told[0], told[1]);
		} finally {
			run("CallHandlerPlugin endCall [{\"callId\":" + id + ",\"endCallReason\":0}]", "RESULT", "CallStatusCB.callDisconnected");
		}
	}

	@Test
	public void reconnectingParticipantIsPushedOnce() throws Exception {
		String out = run("CallHandlerPlugin groupCall [[{\"id\":\"" + group + "\",\"groupName\":\"Team\",\"callScreen\":0}]]",
				"CallStatusCB.onMakeCallSuccess", "CallStatusCB.callConnected");
		long id = id(out, "CallStatusCB.onMakeCallSuccess");
		try {
			// the server reports that a participant of the call is reconnecting
			Callback engineCallback = engine("callback", Callback.class);
			pushed();
			// The status change runs on its own thread, as an engine upcall would; the empty
			// supplementary info object is part of this upcall.
			Thread upcall = new Thread(() -> engineCallback.KN_OnCallStatusChangeCB(id, KN_CALL_STATUS.KN_RECONNECTING_CALL_PARTICIPANT,
					KN_FLOOR_STATUS.KN_FLOOR_IDLE, KN_FLOOR_STATUS_REASON.KN_REASON_INVALID, KN_USER_TYPE.KN_USER_NORMAL, new KN_CallSupplInfo(), (short) 0));
			upcall.start();
			upcall.join();
			out = await("", "PocAlertCB.reconnectingParticipantCB");
			// Waits a little longer and collects again, so a second push would be caught by the
			// count below.
			StartHost.idle(300);
			out += pushed();
			assertTrue(out, out.contains("PocAlertCB.reconnectingParticipantCB({\"callId\":" + id + ","));
			// With limit -1, split keeps trailing empty pieces, so n occurrences give n + 1
			// pieces: "aXbXc" split on X gives 3 pieces, 2 occurrences.
			assertEquals(out, 1, out.split("PocAlertCB.reconnectingParticipantCB\\(", -1).length - 1);
			// A reconnecting participant must not make the web view show the call as dialing.
			assertFalse(out, out.contains("CallStatusCB.callDialing"));
		} finally {
			run("CallHandlerPlugin endCall [{\"callId\":" + id + ",\"endCallReason\":0}]", "RESULT", "CallStatusCB.callDisconnected");
		}
	}

	@Test
	public void connectedStatusWithoutSupplementaryInfoReachesTheWebView() throws Exception {
		String out = run("CallHandlerPlugin groupCall [[{\"id\":\"" + group + "\",\"groupName\":\"Team\",\"callScreen\":0}]]",
				"CallStatusCB.onMakeCallSuccess", "CallStatusCB.callConnected");
		long id = id(out, "CallStatusCB.onMakeCallSuccess");
		try {
			// the server reports the call connected and sends no supplementary info with it
			Callback engineCallback = engine("callback", Callback.class);
			pushed();
			// Here the supplementary info is null instead of an object; the connected push must
			// still come.
			Thread upcall = new Thread(() -> engineCallback.KN_OnCallStatusChangeCB(id, KN_CALL_STATUS.KN_CONNECTED,
					KN_FLOOR_STATUS.KN_FLOOR_IDLE, KN_FLOOR_STATUS_REASON.KN_REASON_INVALID, KN_USER_TYPE.KN_USER_NORMAL, null, (short) 0));
			upcall.start();
			upcall.join();
			out = await("", "CallStatusCB.callConnected");
			assertTrue(out, out.contains("CallStatusCB.callConnected({\"callId\":" + id + ","));
		} finally {
			run("CallHandlerPlugin endCall [{\"callId\":" + id + ",\"endCallReason\":0}]", "RESULT", "CallStatusCB.callDisconnected");
		}
	}

	@Test
	public void cellularCallOpensTheDialer() throws Exception {
		// A cellular call answers at once with the fixed OK line and hands dialing to the system
		// dialer.
		assertEquals("RESULT status=OK sOK\n", run("CallHandlerPlugin cellularCall [[{\"teluri\":\"tel:+15557777\"}]]"));
		Intent dial = null;
		// Takes the first activity started within about 5 s and expects it to be the dial intent.
		for (int i = 0; i < 50 && dial == null; i++) {
			StartHost.idle(100);
			dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+15557777", dial.getDataString());
	}

	@Test
	public void assignContactStoresTheSpeedDialKey() throws Exception {
		// The channel index is sent as a string and becomes the preference key.
		assertEquals("RESULT status=OK sOK\n", run("CallHandlerPlugin assignContact [{\"teluri\":\"" + BOB + "\",\"channelIndex\":\"3\",\"showToast\":false}]"));
		Application app = RuntimeEnvironment.getApplication();
		// The key is read back through the same encrypted preferences helper, from the file named
		// after the package plus "_preferences_new".
		assertEquals(BOB, ObscuredSharedPreferences.getEncryptedPreferences(app, app.getPackageName() + "_preferences_new").getString("3", null));
	}

	@Test
	public void groupVideoCallTransmitsThenEnds() throws Exception {
		// Video jobs take a single object, not the list in a list that groupCall takes.
		String out = run("VideoCallHandlerPlugin makeGroupVideoCall [{\"id\":\"" + group + "\",\"groupName\":\"Team\",\"callScreen\":0}]",
				"VideoCallStatusCB.onMakeVideoCallSuccess", "VideoCallStatusCB.updateVideoTransmissionStatus");
		long id = id(out, "VideoCallStatusCB.onMakeVideoCallSuccess");
		try {
			assertTrue(out, out.contains("VideoCallStatusCB.videoCallConnected({\"videoCallId\":" + id + ","));
			// The transmission push comes after the connection; it is awaited last so both are in
			// out.
			assertTrue(out, out.contains("VideoCallStatusCB.updateVideoTransmissionStatus({\"videoCallId\":" + id + ",\"userType\":0,\"transmissionStatus\":1,"));
			// The engine opens a camera for a video call that this side makes.
			assertNotNull(call(id, "camera"));

			out = run("VideoCallHandlerPlugin muteUnmuteVideoMic [{\"muteStatus\":0,\"videoCallId\":\"" + id + "\"}]", "VideoCallStatusCB.muteUnmuteVideoMic");
			// muteStatus 0 in the request goes with 1 in the success push and the engine's muted
			// flag set to true.
			assertTrue(out, out.contains("VideoCallStatusCB.muteUnmuteVideoMicSuccess({\"videoCallId\":\"" + id + "\",\"muteStatus\":1})"));
			assertEquals(true, call(id, "muted"));
		} finally {
			out = run("VideoCallHandlerPlugin endVideoCall [{\"videoCallId\":" + id + "}]", "VideoCallStatusCB.videoCallDisconnected");
		}
		assertTrue(out, out.contains("VideoCallStatusCB.videoCallDisconnected({\"videoCallId\":" + id + ","));
		assertEquals(null, call(id, "target"));
	}

	@Test
	public void videoViewParamsAndVisibilityFromTheWebUiReachTheVideoView() throws Exception {
		String out = run("VideoCallHandlerPlugin makeGroupVideoCall [{\"id\":\"" + group + "\",\"groupName\":\"Team\",\"callScreen\":0}]",
				"VideoCallStatusCB.onMakeVideoCallSuccess", "VideoCallStatusCB.updateVideoTransmissionStatus");
		long id = id(out, "VideoCallStatusCB.onMakeVideoCallSuccess");
		try {
			run("VideoCallHandlerPlugin setVideoCallParams [{\"top\":20,\"left\":10,\"height\":100,\"width\":80,\"videoCallId\":" + id + ",\"showPlatformView\":1,\"minimizedView\":false}]");
			// The position from the web UI is kept in GlobalSettingsAgent's static fields.
			assertEquals(10, GlobalSettingsAgent.videoViewLeft);
			assertEquals(20, GlobalSettingsAgent.videoViewTop);
			// Hiding the platform view answers with no text and records a request to hide the
			// surface view.
			assertEquals("", run("VideoCallHandlerPlugin setPlatformView [{\"videoCallId\":" + id + ",\"showPlatformView\":0}]"));
			assertTrue(POCMisc.getInstance().isHideSurfaceViewRequested());
			// The view is shown again before the call ends, so the hide request set above is
			// undone.
			run("VideoCallHandlerPlugin setPlatformView [{\"videoCallId\":" + id + ",\"showPlatformView\":1}]");
		} finally {
			run("VideoCallHandlerPlugin endVideoCall [{\"videoCallId\":" + id + "}]", "VideoCallStatusCB.videoCallDisconnected");
		}
	}

	@Test
	public void privateVideoCallToAnOfflineUserIsReleased() throws Exception {
		// The stranger is offline, so the request succeeds and the call is then released; both
		// pushes are awaited.
		String out = run("VideoCallHandlerPlugin makePrivateVideoCall [{\"teluri\":\"" + STRANGER + "\",\"originatorName\":\"Me\",\"subsName\":\"Bob\",\"callScreen\":0}]",
				"VideoCallStatusCB.onMakeVideoCallSuccess", "VideoCallStatusCB.videoCallDisconnected");
		assertTrue(out, out.startsWith("RESULT status=OK"));
		long id = id(out, "VideoCallStatusCB.onMakeVideoCallSuccess");
		assertTrue(out, out.contains("VideoCallStatusCB.videoCallDisconnected({\"videoCallId\":" + id + ","));
		// With no arguments there is no call id, and the end job answers with the error line.
		assertEquals("RESULT status=Error sError\n", run("VideoCallHandlerPlugin endVideoCall []"));
	}

	@Test
	public void incomingVideoCallIsAcceptedThroughTheVideoCallbacksAndEnds() throws Exception {
		long id = CdeApiJNI.incomingVideoCall(CAROL, "Carol", null);
		String out = await("", "VideoCallStatusCB.videoCallIncoming");
		assertTrue(out, out.contains("\"Carol\""));
		// videoCallId is sent as a string here, while endVideoCall takes it as a number.
		out = run("VideoCallHandlerPlugin videoCallAccepted [{\"videoCallId\":\"" + id + "\"}]", "VideoCallStatusCB.videoCallConnected");
		assertTrue(out, out.contains("VideoCallStatusCB.videoCallConnected({\"videoCallId\":" + id + ","));
		assertEquals(true, call(id, "connected"));
		// the user pauses the speaker of the video received
		out = run("VideoCallHandlerPlugin onOffVideoSpeaker [{\"speakerStatus\":0,\"videoCallId\":\"" + id + "\"}]", "VideoCallStatusCB.onOffVideoSpeakerSuccess");
		assertTrue(out, out.contains("VideoCallStatusCB.onOffVideoSpeakerSuccess({\"videoCallId\":\"" + id + "\""));
		// Turning the speaker off for the received video is recorded on the engine's call as
		// speakerPaused.
		assertEquals(true, call(id, "speakerPaused"));
		// the engine opened no camera for a call it only receives: it is ended all the same
		out = run("VideoCallHandlerPlugin endVideoCall [{\"videoCallId\":" + id + "}]", "VideoCallStatusCB.videoCallDisconnected");
		assertTrue(out, out.contains("VideoCallStatusCB.videoCallDisconnected({\"videoCallId\":" + id + ","));
	}

	@Test
	public void wiredHeadsetTakesTheSpeakerOffAndGivesItBack() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Plugging in a wired headset is expected to push the speaker state false without any
		// bridge call.
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		String out = await("", "CallStatusCB.onSuccessToggleSpeakerCB");
		// Waits more and collects again, so a duplicate push would be counted below.
		StartHost.idle(300);
		out += pushed();
		assertTrue(out, out.contains("CallStatusCB.onSuccessToggleSpeakerCB(false)"));
		// one plug, one push: the headset receiver is registered once
		assertEquals(out, 1, out.split("CallStatusCB.onSuccessToggleSpeakerCB\\(", -1).length - 1);
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		// Unplugging pushes the speaker state back to true.
		out = await("", "CallStatusCB.onSuccessToggleSpeakerCB");
		assertTrue(out, out.contains("CallStatusCB.onSuccessToggleSpeakerCB(true)"));
	}

	@Test
	public void bluetoothHeadsetAndRingerModeAreTracked() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Profile state 2 is BluetoothProfile.STATE_CONNECTED; state 0 below is
		// STATE_DISCONNECTED.
		app.sendBroadcast(new Intent("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")
				.putExtra("android.bluetooth.profile.extra.STATE", 2));
		StartHost.idle(200);
		assertEquals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED, DroidApiManager.getInstance().getBluetoothHeadsetState());
		app.sendBroadcast(new Intent("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")
				.putExtra("android.bluetooth.profile.extra.STATE", 0));
		StartHost.idle(200);
		assertNotEquals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED, DroidApiManager.getInstance().getBluetoothHeadsetState());

		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// The silent mode is set both on AudioManager and in the broadcast's extra.
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION).putExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_SILENT));
		StartHost.idle(200);
		assertEquals(AudioManager.RINGER_MODE_SILENT, GlobalSettingsAgent.getInstance().getRingerMode());
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// This broadcast carries no extra, so the NORMAL mode expected afterwards is the one just
		// set on AudioManager.
		app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
		StartHost.idle(200);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, GlobalSettingsAgent.getInstance().getRingerMode());
	}

	@Test
	public void homeAndLockDuringAGroupCallBringTheCallScreenForward() throws Exception {
		String out = run("CallHandlerPlugin groupCall [[{\"id\":\"" + group + "\",\"groupName\":\"Team\",\"callScreen\":0}]]",
				"CallStatusCB.onMakeCallSuccess", "CallStatusCB.callConnected");
		long id = id(out, "CallStatusCB.onMakeCallSuccess");
		Application app = RuntimeEnvironment.getApplication();
		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		// The activity that the app has registered as current, which the pause and resume below
		// act on.
		Activity activity = APIAgent.getInstance().getCurrentActivity();
		Instrumentation android = InstrumentationRegistry.getInstrumentation();
		try {
			// Home: the activity is paused (the pause takes effect after 30 ms); then the screen locks.
			android.callActivityOnPause(activity);
			StartHost.idle(200);
			// The device is locked after the pause, so both launch jobs below run while the app is
			// in the background and the screen is locked.
			shadowOf(keyguard).setIsDeviceLocked(true);
			// Earlier starts are cleared so each assert below sees only the start caused by its
			// own job.
			shadowOf(app).clearNextStartedActivities();
			run("CallHandlerPlugin callReadyScreenLaunch []");
			assertEquals(StartupActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
			run("CallHandlerPlugin noDataInHistoryAndScreenLocked [true]");
			assertEquals(StartupActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		} finally {
			// The lock and the pause are undone before the call ends, so later tests find the
			// activity resumed and the device unlocked.
			shadowOf(keyguard).setIsDeviceLocked(false);
			android.callActivityOnResume(activity);
			run("CallHandlerPlugin endCall [{\"callId\":" + id + ",\"endCallReason\":0}]", "RESULT", "CallStatusCB.callDisconnected");
		}
	}

	@Test
	public void gsmCallEndingOnTheBluetoothRouteReleasesTheBluetoothAudioLatchLater() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PocCallAudioRoutingUtils routing = PocCallAudioRoutingUtils.getInstance(app);
		// A connected Bluetooth headset and connected SCO audio make Bluetooth the active route.
		app.sendBroadcast(new Intent("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")
				.putExtra("android.bluetooth.profile.extra.STATE", 2));
		app.sendBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED).putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED));
		StartHost.idle(200);
		// the user takes the call audio off the speaker
		boolean speaker = com.fenmezo.audio.AudioChannelModeController.getInstance().isSpeakerOn();
		if (speaker) {
			run("CallHandlerPlugin toggleSpeaker [false]");
			StartHost.idle(200);
		}
		try {
			assertEquals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT, routing.getActiveRoutingDevice());
			// a GSM call rings and ends, as Android tells the app's call state callback
			APIAgent.getInstance().callStateCallback.onCallStateChanged(android.telephony.TelephonyManager.CALL_STATE_RINGING);
			APIAgent.getInstance().callStateCallback.onCallStateChanged(android.telephony.TelephonyManager.CALL_STATE_IDLE);
			// Right after the GSM call ends, the latch still waits, with a count of 1.
			assertEquals(1, routing.getBtAudioDisconnectedLatchForGsm().getCount());
			// with the Bluetooth audio still up, the latch is released 3 s later
			StartHost.idle(3500);
			assertEquals(0, routing.getBtAudioDisconnectedLatchForGsm().getCount());
		} finally {
			if (speaker) {
				run("CallHandlerPlugin toggleSpeaker [true]");
			}
			// SCO and the headset are disconnected in finally so later tests do not run on the
			// Bluetooth route.
			app.sendBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED).putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED));
			app.sendBroadcast(new Intent("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")
					.putExtra("android.bluetooth.profile.extra.STATE", 0));
			StartHost.idle(200);
		}
	}

	@Test
	public void smsSentStatusIsTakenOnlyFromTheAppItself() throws Exception {
		boolean registered = false;
		// Looks through the receivers registered on the app for the one that takes the SMS-sent
		// action.
		for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (w.getIntentFilter().hasAction("com.fenmezo.ui.action.sms_sent")) {
				registered = true;
				// The mask keeps only the two export flags, and the result must be exactly
				// NOT_EXPORTED, so this fails if neither flag or both are set.
				assertEquals(Context.RECEIVER_NOT_EXPORTED, w.flags & (Context.RECEIVER_EXPORTED | Context.RECEIVER_NOT_EXPORTED));
			}
		}
		// Fails as well when no receiver for the action is registered at all.
		assertTrue(registered);
	}
}
