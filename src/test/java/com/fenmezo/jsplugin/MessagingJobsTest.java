package com.fenmezo.jsplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs (messaging, alerts, user check), run through the web UI bridge of the started app
 * after the web UI's own activation; scripts the app pushes to the web view are read from the
 * host's output.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartHost.PrintingWebView.class)
public class MessagingJobsTest {

	/** What the host prints (each script pushed to the web view is a "JS ..." line). */
	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	static {
		// Runs once when the class loads, before the output tee is set up and before any bridge is
		// built.
		AndroidKeyStore.install();
		// Kept so that output still reaches the real console while it is being captured.
		final PrintStream console = System.out;
		// The PrintStream flushes automatically; each byte any thread prints goes through write
		// below.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public synchronized void write(int b) {
				// Every byte goes to both the console and the buffer, so the buffer's size always
				// marks how far output has come.
				console.write(b);
				printed.write(b);
			}
		}, true));
	}

	/** The app is started and activated once for the class. */
	private static StartHost.Bridge bridge;

	/** Runs one bridge line; the answer without its callback id, then the scripts pushed meanwhile. */
	private static String run(String line) throws Exception {
		// Only the first call starts the app; later calls reuse the same bridge and skip the
		// activation and both waits.
		if (bridge == null) {
			bridge = new StartHost.Bridge(StartHost.start());
			// The DOM-ready notice goes before the activation code; the waits below depend on
			// activation having been submitted.
			bridge.exec("LifeCyclePlugin domInitialized []");
			bridge.exec("LifeCyclePlugin validateActivationCode [\"12345678\"]");
			// Waits at most 50 × 100 ms, about 5 s of looper time, for the init-success script; if
			// it never appears the loop just ends and no failure is raised here.
			for (int i = 0; i < 50 && !printed().contains("CdeLifeCycleCB.onAppInitSuccessCB"); i++) {
				StartHost.idle(100);
			}
			// the sync gateway's answer to the login comes once, apart from the jobs' scripts
			for (int i = 0; i < 50 && !printed().contains("CblPlatformCB.resetSgwConnectionCB"); i++) {
				StartHost.idle(100);
			}
		}
		// The buffer length before the call, so only output produced by this line is scanned.
		int from = printed.size();
		String answer = bridge.exec(line);
		// Gives posted work 300 ms to push its scripts; anything later is missed, which is why
		// some tests poll the buffer themselves.
		StartHost.idle(300);
		StringBuilder scripts = new StringBuilder();
		// Keeps only lines starting with "JS ", each ended with a newline again, in the order they
		// were printed.
		for (String l : printed().substring(from).split("\n")) {
			if (l.startsWith("JS ")) {
				scripts.append(l).append('\n');
			}
		}
		// Drops the token after "RESULT ", so "RESULT cb7 status=OK sOK\n" becomes "RESULT
		// status=OK sOK\n"; a line with no direct answer contributes an empty first part, leaving
		// only the polled text and scripts.
		return answer.replaceAll("RESULT \\S+ ", "RESULT ") + bridge.poll() + scripts;
	}

	/**
	 * A snapshot taken under the buffer's lock, decoded with the platform default charset; each
	 * call copies the whole buffer.
	 */
	private static String printed() {
		synchronized (printed) {
			return new String(printed.toByteArray());
		}
	}

	/**
	 * Returns group 1 of the first match, so the regex must hold a capturing group; if nothing
	 * matches the assertion fails with the whole text as its message.
	 */
	private static String find(String regex, String text) {
		Matcher m = Pattern.compile(regex).matcher(text);
		assertTrue(text, m.find());
		return m.group(1);
	}

	/** What the engine stand-in (its server) keeps. */
	private static Map<?, ?> engine(String field) throws Exception {
		Field f = com.kn.jni.CdeApiJNI.class.getDeclaredField(field);
		f.setAccessible(true);
		return (Map<?, ?>) f.get(null);
	}

	@Test
	public void shortDataMessageReachesTheEngineAndItsStatusComesBackToTheWebView() throws Exception {
		// A one-to-one text message with its target, timestamp, recipient and communication types
		// and one payload entry.
		String out = run("McdataMessagingPlugin sendShortDataMessage [{\"msgInfo\":{\"pTerminatorPartyId\":\"sip:5551234@ptt\","
				+ "\"uiTimeStamp\":1700000000,\"eDataMsgRecptType\":1,\"eDataMsgCommType\":1},\"payload\":[{\"eType\":1,\"pData\":\"hello\"}]}]");
		// The regex fixes the key order of the answer's JSON; the captured numeric id ties the
		// status script below to this send.
		String id = find("RESULT status=OK \\{\"uiDataMessageID\":(\\d+),\"messageID\":\"[^\"]+\",\"conversationID\":\"[^\"]+\",\"errorCode\":0\\}", out);
		// Captured separately because the regex above matches the message id without keeping it.
		String messageId = find("\"messageID\":\"([^\"]+)\"", out);
		// one to one, to a subscriber the server does not hold: the message is not delivered
		assertTrue(out, out.contains("JS javascript: PluginMcdataMessagingCb.onSdsStatusCb({\"uiDataMessageID\":" + id
				+ ",\"deliveryStatus\":0,") && out.contains("\"messageID\":\"" + messageId + "\",\"inReplyToMessageID\":\"\"})"));
	}

	@Test
	public void shortDataMessageWithoutItsTargetIsAnsweredWithTheError() throws Exception {
		// Exact equality also proves that nothing was polled and no script was pushed when the
		// target is missing.
		assertEquals("RESULT status=Error {}\n", run("McdataMessagingPlugin sendShortDataMessage [{\"msgInfo\":"
				+ "{\"uiTimeStamp\":1700000000,\"eDataMsgRecptType\":1,\"eDataMsgCommType\":1},\"payload\":[{\"eType\":1,\"pData\":\"hello\"}]}]"));
	}

	@Test
	public void shortDataMessageWithoutItsPayloadIsAnsweredWithAnError() throws Exception {
		String out = run("McdataMessagingPlugin sendShortDataMessage [{\"msgInfo\":{\"pTerminatorPartyId\":\"sip:5551234@ptt\","
				+ "\"uiTimeStamp\":1700000000,\"eDataMsgRecptType\":1,\"eDataMsgCommType\":1}}]");
		// Only the prefix is checked, so whatever follows the error status is left open.
		assertTrue(out, out.startsWith("RESULT status=Error "));
	}

	@Test
	public void shortDataReceiptWithoutItsGroupIndicatorReachesTheEngine() throws Exception {
		String out = run("McdataMessagingPlugin sendShortDataReceiptRespMessage [{\"pTerminatorPartyId\":\"sip:5551234@ptt\","
				+ "\"uiTimeStamp\":1700000000,\"eDataMsgRecptType\":1,\"eDataMsgCommType\":1,\"conversationID\":\"conv-3\",\"messageID\":\"msg-3\"}]");
		// The answer must echo the conversation and message ids given in the request.
		find("RESULT status=OK \\{\"uiDataMessageID\":(\\d+),\"messageID\":\"msg-3\",\"conversationID\":\"conv-3\",\"errorCode\":0\\}", out);
	}

	@Test
	public void fileDistributionTakesAFileOfAnAllowedTypeAndRefusesAnother() throws Exception {
		// The first file's bytes are meant to match its stated type; the second carries plain text
		// under a .png name.
		File dir = Files.createTempDirectory("fds").toFile();
		Files.write(new File(dir, "photo.png").toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 0x0D, 'I', 'H', 'D', 'R'});
		Files.write(new File(dir, "renamed.png").toPath(), "MZ not an image".getBytes());
		// The template's %s takes the file name; the directory path is followed by a separator,
		// and the declared size is the 16 bytes written.
		String request = "McdataMessagingPlugin startFileDistribution [{\"msgInfo\":{\"pTerminatorPartyId\":\"sip:grp1@ptt\",\"uiTimeStamp\":1700000000},"
				+ "\"contentInfo\":{\"fileName\":\"%s\",\"filePath\":\"" + dir.getPath() + "/\",\"fileType\":\"image/png\",\"fileSize\":16},"
				+ "\"recipientType\":2,\"receiptType\":0,\"payload\":[],\"eDataMsgGrpIndType\":0}]";
		// The accepted send runs first, so the refused one below cannot hide a failure to send at
		// all.
		String accepted = run(String.format(request, "photo.png"));
		// The captured id is required in both status scripts, tying them to this send.
		String id = find("RESULT status=OK \\{\"uiDataMessageID\":(\\d+),\"messageID\":\"[^\"]+\",\"conversationID\":\"[^\"]+\",\"errorCode\":0\\}", accepted);
		// uploaded to the server (58), then the group session is set up (60)
		assertTrue(accepted, accepted.contains("PluginMcdataMessagingCb.onFdsStatusCb({\"operation\":82,\"serverResponse\":58,\"receipt\":{\"uiDataMessageID\":" + id + ","));
		assertTrue(accepted, accepted.contains("PluginMcdataMessagingCb.onFdsStatusCb({\"operation\":82,\"serverResponse\":60,\"receipt\":{\"uiDataMessageID\":" + id + ","));
		// a file whose bytes are not of its type: KN_FD_UNSUPPORTED_FILE_TYPE, nothing sent
		assertEquals("RESULT status=OK {\"errorCode\":1036}\n", run(String.format(request, "renamed.png")));
	}

	@Test
	public void fileDistributionOfAFileNoLongerThereSendsNothing() throws Exception {
		// The directory is created but left empty, so the named file does not exist; the same 1036
		// as for a mismatched file is expected.
		String dir = Files.createTempDirectory("gone").toFile().getPath();
		assertEquals("RESULT status=OK {\"errorCode\":1036}\n", run("McdataMessagingPlugin startFileDistribution [{\"msgInfo\":{\"pTerminatorPartyId\":\"sip:grp1@ptt\",\"uiTimeStamp\":1700000000},"
				+ "\"contentInfo\":{\"fileName\":\"photo.png\",\"filePath\":\"" + dir + "/\",\"fileType\":\"image/png\",\"fileSize\":16},"
				+ "\"recipientType\":2,\"receiptType\":0,\"payload\":[],\"eDataMsgGrpIndType\":0}]"));
	}

	@Test
	public void attachmentSentIsFetchedByItsNameIntoTheAttachmentDirectory() throws Exception {
		File dir = Files.createTempDirectory("sent").toFile();
		byte[] png = {(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 0x0D, 'I', 'H', 'D', 'R'};
		Files.write(new File(dir, "shot.png").toPath(), png);
		run("McdataMessagingPlugin startFileDistribution [{\"msgInfo\":{\"pTerminatorPartyId\":\"sip:grp1@ptt\",\"uiTimeStamp\":1700000000},"
				+ "\"contentInfo\":{\"fileName\":\"shot.png\",\"filePath\":\"" + dir.getPath() + "/\",\"fileType\":\"image/png\",\"fileSize\":16},"
				+ "\"recipientType\":2,\"receiptType\":0,\"payload\":[],\"eDataMsgGrpIndType\":0}]");
		// The fetch template varies only the file name; the document id and hash stay the same for
		// both fetches.
		String fetch = "McdataMessagingPlugin fetchMCDAttachment [{\"fetchRequestType\":0,\"requestCount\":1,\"fetchRequests\":[{\"category\":2,"
				+ "\"attachmentId\":{\"documentId\":\"doc-9\",\"hash\":\"h9\"},\"fileName\":\"%s\"}]}]";
		String out = run(String.format(fetch, "shot.png"));
		assertTrue(out, out.contains("\"fileName\":\"shot.png\",\"requestStatus\":0,"));
		// The fetched copy must equal, byte for byte, what was uploaded.
		assertArrayEquals(png, Files.readAllBytes(new File(com.fenmezo.ui.util.GlobalSettingsAgent.getAttachmentDirectory(), "shot.png").toPath()));
		// a file the server never took is not fetched
		out = run(String.format(fetch, "other.png"));
		// The expected status is taken from the enum's swig value rather than written as a number.
		assertTrue(out, out.contains("\"fileName\":\"other.png\",\"requestStatus\":" + com.kn.jni.KN_ERROR.KN_INVALID_MEMBER.swigValue() + ","));
	}

	@Test
	public void attachmentDownloadedIsPutInTheAttachmentDirectoryAndItsPathGoesToTheWebView() throws Exception {
		File file = new File(Files.createTempDirectory("offered").toFile(), "map-sketch.png");
		// Three more bytes than the file above, so the declared fileSize is 19.
		byte[] png = {(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 0x0D, 'I', 'H', 'D', 'R', 'm', 'a', 'p'};
		Files.write(file.toPath(), png);
		run("McdataMessagingPlugin startFileDistribution [{\"msgInfo\":{\"pTerminatorPartyId\":\"sip:grp1@ptt\",\"uiTimeStamp\":1700000000},"
				+ "\"contentInfo\":{\"fileName\":\"map-sketch.png\",\"filePath\":\"" + file.getParent() + "/\",\"fileType\":\"image/png\",\"fileSize\":19},"
				+ "\"recipientType\":2,\"receiptType\":0,\"payload\":[],\"eDataMsgGrpIndType\":0}]");
		// The download URL is the source file's file: URI, so the download reads the local file.
		String out = run("McdataMessagingPlugin downloadAttachment [{\"messageID\":\"msg-77\",\"fileName\":\"map-sketch.png\",\"downloadURL\":\""
				+ file.toURI() + "\",\"sConversationID\":\"conv-5\"}]");
		// The greedy .* skips the fields between status and path; JSON escapes slashes as \/, so
		// they are turned back before comparing paths.
		String path = find("attachmentDownloadStatusCb\\(\\{\"status\":3,.*\"psFilePath\":\"([^\"]+)\",\"fileName\":\"map-sketch.png\","
				+ "\"sMessageID\":\"msg-77\",\"conversationID\":\"conv-5\"", out).replace("\\/", "/");
		assertEquals(new File(com.fenmezo.ui.util.GlobalSettingsAgent.getAttachmentDirectory(), "map-sketch.png").getPath(), path);
		// Reads the file at the reported path, proving the bytes really landed where the web view
		// is told.
		assertArrayEquals(png, Files.readAllBytes(new File(path).toPath()));
	}

	@Test
	public void sdsConfigurationIsWhatTheServerHolds() throws Exception {
		// Sets the server's value before the query, so the answer must reflect it.
		com.kn.jni.CdeApiJNI.provisionConfigInfo(com.kn.jni.KN_CONFIG_INFO_TYPE.KN_SDS_ONE_TO_ONE_CONFIG_INFO, "maxDataSize", 1024);
		String out = run("McdataMessagingPlugin getSdsMessageConfigInfo []");
		assertTrue(out, out.startsWith("RESULT status=OK {") && out.contains("\"maxDataSize\":1024"));
	}

	@Test
	public void documentsInsertedThenUpdatedAreGivenBackById() throws Exception {
		// The insert answer is compared whole, including the returned docId.
		assertEquals("RESULT status=OK {\"responseData\":[{\"docId\":\"doc-7\"}],\"errorCode\":0}\n",
				run("McdataMessagingPlugin insertDocumentsById [{\"count\":\"1\",\"documents\":[{\"docId\":\"doc-7\",\"document\":{\"text\":\"hi\"}}]}]"));
		// The update's answer is not checked; its effect is checked through the read below.
		run("McdataMessagingPlugin updateDocumentsById [{\"count\":\"1\",\"documents\":[{\"docId\":\"doc-7\",\"document\":{\"text\":\"hello\"}}]}]");
		// The document comes back as a JSON string; docSize 16 is the length of {"text":"hello"}:
		// 1 + 6 + 1 + 7 + 1.
		assertEquals("RESULT status=OK {\"count\":1,\"errorCode\":0,\"documents\":[{\"document\":\"{\\\"text\\\":\\\"hello\\\"}\",\"docId\":\"doc-7\",\"docSize\":16}]}\n",
				run("McdataMessagingPlugin getDocumentsById [{\"count\":\"1\",\"docIds\":[\"doc-7\"]}]"));
	}

	@Test
	public void emptyHistoryFromTheEngineReachesTheWebView() throws Exception {
		// the app is started and activated, then the engine it registered with is played
		run("McdataMessagingPlugin getSdsMessageConfigInfo []");
		Field f = com.kn.jni.CdeApiJNI.class.getDeclaredField("callback");
		f.setAccessible(true);
		com.kn.jni.Callback engineCallback = (com.kn.jni.Callback) f.get(null);
		// Marks the buffer so only output after the upcall is searched.
		int from = printed.size();
		// the engine reports a history with no documents, on a thread of its own
		Thread upcall = new Thread(() -> engineCallback.KN_OnMCDBHistoryCB(new com.kn.jni.KN_DocumentList()));
		upcall.start();
		upcall.join();
		// Waits at most about 5 s of looper time for the history script.
		for (int i = 0; i < 50 && !printed().substring(from).contains("PluginMcdataHistoryCb.onMCDBHistoryCB("); i++) {
			StartHost.idle(100);
		}
		// The failure message shows everything printed since the upcall.
		assertTrue(printed().substring(from), printed().substring(from).contains("JS javascript:PluginMcdataHistoryCb.onMCDBHistoryCB({\"count\":0,\"documents\":[]})"));
	}

	@Test
	public void clientSpecificDocumentUpdatedThenFetchedComesBackToTheWebView() throws Exception {
		// The update's answer is ignored; the fetch below shows what was stored.
		run("McdataMessagingPlugin updateClientSpecificDocument [{\"userInfo\":{\"userId\":\"u1\",\"profileIndex\":\"0\"},"
				+ "\"documentInfo\":{\"docId\":\"csd-1\",\"document\":{\"theme\":\"dark\"},\"docSize\":0}}]");
		// One run returns both the direct answer and the pushed script; jsonDataLen 16 is the
		// length of {"theme":"dark"}: 1 + 7 + 1 + 6 + 1.
		assertEquals("RESULT status=OK {\"errorCode\":0}\nJS javascript:MCDataPluginCSDDocCB.onFetchClientSpecificDocumentCB("
				+ "{\"pJsonData\":\"{\\\"theme\\\":\\\"dark\\\"}\",\"jsonDataLen\":16,\"responseCode\":3})\n",
				run("McdataMessagingPlugin fetchClientSpecificDocument [{\"docId\":\"csd-1\",\"userInfo\":{\"userId\":\"u1\",\"profileIndex\":\"0\"}}]"));
	}

	@Test
	public void emergencyAlertReachesTheEngineWithItsTargetAndType() throws Exception {
		String out = run("PoCAlertPlugin sendEmergencyAlert [{\"targetId\":\"sip:grp-emrg@ptt\",\"targetType\":2,\"emrgAlertType\":0}]");
		// The direct answer is the text "sOK"; the status script follows it.
		assertTrue(out, out.startsWith("RESULT status=OK sOK\n"));
		assertEquals(0, engine("emergencies").get("sip:grp-emrg@ptt"));
		assertTrue(out, out.contains("PocAlertCB.sendEmrgAlertStatusCB({\"emrgAlertType\":0,"));
	}

	@Test
	public void emergencyAlertWithoutItsPayloadIsAnsweredWithAnError() throws Exception {
		assertEquals("RESULT status=Error sError\n", run("PoCAlertPlugin sendEmergencyAlert []"));
	}

	@Test
	public void statusMessageReachesTheEngineWithItsValuesAndIsDeliveredToTheGroup() throws Exception {
		String out = run("PoCAlertPlugin sendStatusMessage [{\"groupId\":\"sip:grp1@ptt\",\"smParticipantType\":2,"
				+ "\"smValue\":{\"shortDescText\":\"On scene\",\"statusMsgID\":7,\"statusMsgType\":1,\"orderID\":1}}]");
		String id = find("RESULT status=OK n(\\d+)\\.0", out);
		assertEquals(Arrays.asList("sip:grp1@ptt", 7, "On scene"), engine("statusMessages").get(Long.valueOf(id)));
		// The delivery script carries the answered id as its statusMsgID.
		assertTrue(out, out.contains("JS javascript:PocAlertCB.OnStatusMessageDeliveryStatusCB({\"status\":2,\"statusMsgID\":" + id + ",\"deliveryStatus\":1,\"error\":0})"));
		// without the group it goes to, nothing is sent
		assertEquals("RESULT status=Error sError\n", run("PoCAlertPlugin sendStatusMessage [{\"smParticipantType\":2,\"smValue\":{\"statusMsgID\":7}}]"));
	}

	@Test
	public void alertTonePlayedIsSetThenRead() throws Exception {
		// Setting the flag both answers and pushes the same value to the web view in one run.
		assertEquals("RESULT status=OK sOK\nJS javascript:PocAlert.setAlertTonePlayed(true)\n", run("PoCAlertPlugin SetAlertTonePlayed [true]"));
		// The flag is answered as "t" or "f".
		assertEquals("RESULT status=OK t\n", run("PoCAlertPlugin isAlertTonePlayed []"));
		run("PoCAlertPlugin SetAlertTonePlayed [false]");
		assertEquals("RESULT status=OK f\n", run("PoCAlertPlugin isAlertTonePlayed []"));
		// A missing argument gives the error answer.
		assertEquals("RESULT status=Error sError\n", run("PoCAlertPlugin SetAlertTonePlayed []"));
		// resetting the tone play answers nothing and clears the flag, so the next alert tone plays
		run("PoCAlertPlugin SetAlertTonePlayed [true]");
		// Only the pushed script comes back, with no RESULT line; the read below shows the flag
		// was cleared.
		assertEquals("JS javascript:PocAlert.setAlertTonePlayed(false)\n", run("PoCAlertPlugin resetTonePlay []"));
		assertEquals("RESULT status=OK f\n", run("PoCAlertPlugin isAlertTonePlayed []"));
	}

	@Test
	public void ptxAlertDismissalIsAnsweredAndAToastTextIsShownTheFirstTime() throws Exception {
		// Both calls take their object wrapped in an extra array.
		assertEquals("RESULT status=OK sOK\n", run("PoCAlertPlugin PTXAlertDismissed [[{\"tone\":\"true\",\"lock\":\"false\"}]]"));
		assertEquals("RESULT status=OK sOK\n", run("PoCAlertPlugin displayToastMsg [[{\"toastMsgStr\":\"Message saved\"}]]"));
		// The shadow records the text of the latest toast shown.
		assertEquals("Message saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dismissedAlertPostsThePresenceNotificationAgainNotTheLoginExpiry() throws Exception {
		// Pushed scripts are stripped so that only the direct answer is compared.
		assertEquals("RESULT status=OK sOK\n", run("PoCAlertPlugin alertDismissed [[{\"call\":\"false\"}]]").replaceAll("JS .*\n", ""));
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		StringBuilder shown = new StringBuilder();
		// Builds one "title: text" line per notification the shadow manager holds, so the check
		// below can match whole lines.
		for (Notification posted : shadowOf(manager).getAllNotifications()) {
			shown.append(posted.extras.getCharSequence(Notification.EXTRA_TITLE)).append(": ").append(posted.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
		}
		assertTrue(shown.toString(), shown.toString().contains("Presence: Available\n") && !shown.toString().contains("login has expired"));
	}

	@Test
	public void attachmentSavedToTheGalleryIsReportedSaved() throws Exception {
		File dir = Files.createTempDirectory("gallery").toFile();
		// The file holds only a short PDF header line.
		Files.write(new File(dir, "note.pdf").toPath(), "%PDF-1.4".getBytes());
		String saved = run("PTXMgmtPlugin saveToGallery [{\"filePath\":\"" + dir.getPath() + "/\",\"fileName\":\"note.pdf\",\"attachmentType\":\"file\"}]");
		// The script passes a numeric code to showToast.
		assertTrue(saved, saved.contains("JS javascript:PocAlertCB.showToast(1008)\n"));
	}

	@Test
	public void ownLocationForAMessageIsPushedToTheWebViewBeforeTheLocationPluginIsUsed() throws Exception {
		// The shadow location manager is given an enabled GPS provider and a last known fix at
		// 12.5, 77.25, stamped with the current time.
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(12.5);
		fix.setLongitude(77.25);
		fix.setTime(System.currentTimeMillis());
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// Marked before the call because the location script may come after run's 300 ms window.
		int from = printed.size();
		// With scripts stripped nothing is left, so the call gives no direct answer.
		assertEquals("", run("PtxMediaPlugin getSelfCurrentLocation []").replaceAll("JS .*\n", ""));
		// Polls at most about 5 s of looper time for the location script.
		for (int i = 0; i < 50 && !printed().substring(from).contains("PocAlertCB.locationChangeCB("); i++) {
			StartHost.idle(100);
		}
		// The group covers the whole script line; . does not cross a newline, so the match stays
		// within that line.
		String pushed = find("(JS javascript:PocAlertCB\\.locationChangeCB\\(.*\\))", printed().substring(from));
		// Only the leading digits are checked, leaving the string form of the numbers open.
		assertTrue(pushed, pushed.contains("\"Longitude\":\"77") && pushed.contains("\"Latitude\":\"12"));
	}

	@Test
	public void genericDataSetThenFetchedComesBackToTheWebView() throws Exception {
		// argType [1,3] pairs with the two argData entries: the integer 42 and a list of two
		// strings; the set call gives no answer and pushes nothing.
		assertEquals("", run("PoCAlertPlugin genericApiCall [{\"apiId\":5,\"argCount\":2,\"argType\":[1,3],"
				+ "\"argData\":[{\"value\":42},{\"length\":2,\"value\":[\"north\",\"south\"]}]}]"));
		// The fetch gives 0 as a placeholder value and 16 as the count per string; the stored
		// values come back under the keys argumenType and argumenData.
		assertEquals("JS javascript: GenericApi.genericSuccessCB({\"apiId\":5,\"argCount\":2,\"argumenType\":[1,3],"
				+ "\"argumenData\":[{\"value\":42},{\"value\":[\"north\",\"south\"]}]})\n",
				run("PoCAlertPlugin genericApiFetch [{\"apiId\":5,\"argCount\":2,\"argType\":[1,3],\"argData\":[{\"value\":0},{\"length\":2,\"count\":[16,16]}]}]"));
	}

	@Test
	public void genericFetchOfAnIntegerTheEngineLeavesComesBackAsAnInteger() throws Exception {
		assertEquals("", run("PoCAlertPlugin genericApiCall [{\"apiId\":6,\"argCount\":1,\"argType\":[3],"
				+ "\"argData\":[{\"length\":1,\"value\":[\"east\"]}]}]"));
		// the engine holds the text alone: the integer slot asked for beside it keeps its 0
		String fetched = run("PoCAlertPlugin genericApiFetch [{\"apiId\":6,\"argCount\":2,\"argType\":[3,1],\"argData\":[{\"length\":1,\"count\":[16]},{\"value\":0}]}]");
		// Fetch types [3,1] ask for the stored text and then an integer the set call never gave.
		assertTrue(fetched, fetched.contains("JS javascript: GenericApi.genericSuccessCB({\"apiId\":6,\"argCount\":2,\"argumenType\":[3,1],"
				+ "\"argumenData\":[{\"value\":[\"east\"]},{\"value\":0}]})\n"));
	}

	@Test
	public void targetUserStateOfSomeoneNotAContactIsRefusedToTheWebView() throws Exception {
		// The direct answer is OK even though the pushed script reports failure with error 1012
		// for this uri.
		assertEquals("RESULT status=OK sOK\nJS javascript: UserCheckMgmtCB.onSetTUStateFailureCB({\"id\":\"sip:5550000@ptt\",\"error\":1012})\n",
				run("UserCheckPlugin setTargetUserState [{\"uri\":\"sip:5550000@ptt\",\"state\":true}]"));
		// Without its argument the call gives the error answer.
		assertEquals("RESULT status=Error sError\n", run("UserCheckPlugin fetchUCInfo []"));
	}

	@Test
	public void profileListForTheLedDisplayIsLoggedWithEveryProfile() throws Exception {
		// Logging is turned on first so the profile line below is written to the log file.
		assertEquals("RESULT status=OK sOK\n", run("AppDebgMnuPlugin logEnable [true]").replaceAll("JS .*\n", ""));
		assertEquals("RESULT status=OK sOK\n", run("LifeCyclePlugin onSuccessProfileListForLed [{\"optionlist\":["
				+ "{\"profileName\":\"Patrol\",\"isDefault\":true,\"isSelected\":false},"
				+ "{\"profileName\":\"Dispatch\",\"isDefault\":false,\"isSelected\":false}]}]").replaceAll("JS .*\n", ""));
		// The log file comes from the static writer.
		File log = com.fenmezo.ui.util.Logger.pltLogWriter.getLogFile();
		String logged = "";
		// Polls at most 100 × 20 ms, about 2 s, since the line may be written after the call
		// returns; a missing file reads as empty.
		for (int wait = 0; wait < 100 && !logged.contains("number of profiles : "); wait++) {
			Thread.sleep(20);
			logged = log.isFile() ? new String(Files.readAllBytes(log.toPath())) : "";
		}
		// the plain display names are kept, not cut off at the first one
		assertTrue(logged, logged.contains("number of profiles : [\"Patrol\",\"Dispatch\"]"));
	}
}
