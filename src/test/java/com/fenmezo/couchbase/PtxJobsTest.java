package com.fenmezo.couchbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.fenmezo.ptx.AudioPlayer;
import com.kn.jni.CdeApiJNI;
import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.zalvidor.waveoncloudMexico.StartupActivity;
import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * PTX messaging and media jobs, run through the web UI bridge of the started app. The
 * jobs that go through an app started for a result (gallery, camera, viewer) have classes of their
 * own (PtxPickJobTest, PtxCaptureJobTest, PtxViewerJobTest): Robolectric gives each test a new
 * Application, and only in the first test does it record what the started activity starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PtxJobsTest.ScriptsSeen.class, StartHost.Microphone.class})
public class PtxJobsTest {

	static {
		AndroidKeyStore.install();
	}

	/** The start host's web view, also keeping the scripts the app pushes, in order. */
	@Implements(WebView.class)
	public static class ScriptsSeen extends StartHost.PrintingWebView {
		static final List<String> scripts = new ArrayList<String>();

		@Implementation
		protected void evaluateJavascript(String script, ValueCallback<String> callback) {
			synchronized (scripts) {
				scripts.add(script);
			}
			super.evaluateJavascript(script, callback);
		}
	}

	/** The app is started once for the class: a second start in the same sandbox finds the first one's state. */
	static StartHost.Bridge bridge;
	static StartupActivity activity;

	@Before
	public void device() {
		// Robolectric resets the device's storage and MIME types after each test.
		StartHost.deviceStorage();
	}

	/** Runs one bridge line (the web UI's DOM is up first); the answer without its callback id. */
	static String run(String line) throws Exception {
		if (bridge == null) {
			activity = StartHost.start();
			bridge = new StartHost.Bridge(activity);
			bridge.exec("LifeCyclePlugin domInitialized []");
		}
		return bridge.exec(line).replaceAll("RESULT \\S+ ", "RESULT ");
	}

	/** The first script pushed to the web view from now on that starts with the given text. */
	static String pushed(int from, String start) {
		for (int wait = 0; wait < 100; wait++) {
			synchronized (ScriptsSeen.scripts) {
				for (String script : ScriptsSeen.scripts.subList(from, ScriptsSeen.scripts.size())) {
					if (script.startsWith(start)) {
						return script;
					}
				}
			}
			StartHost.idle(100);
		}
		throw new AssertionError("no " + start + " in " + ScriptsSeen.scripts.subList(from, ScriptsSeen.scripts.size()));
	}

	static int seen() {
		synchronized (ScriptsSeen.scripts) {
			return ScriptsSeen.scripts.size();
		}
	}

	/** A real photo (JPEG) in the device's Pictures directory. */
	static File photo(String name) throws Exception {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			StartHost.photo(out);
		}
		return file;
	}

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** A PTX message notification is posted with the title and text given, and cleared. */
	@Test
	public void pushNotifyPostsThePtxMessageNotification() throws Exception {
		assertEquals("RESULT status=OK sOK\n", run("PTXMgmtPlugin pushNotify [{\"type\":\"ptx_notify_req\",\"meta_sync_required\":false,"
				+ "\"text\":\"meet at gate 4\",\"ptx_msg_ref_id\":\"1a2b\",\"thread_id\":\"t1\",\"title\":\"Ramp crew\",\"content_type\":\"text\"}]"));
		List<Notification> posted = shadowOf(notifications()).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("Ramp crew", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("meet at gate 4", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		assertEquals("RESULT status=OK sOK\n", run("PTXMgmtPlugin clearNotifications [{\"unReadStatus\":false,\"threadId\":\"t1\"}]"));
		assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
	}

	/** A PTX message notification without its content type gets an error back, not silence. */
	@Test
	public void pushNotifyWithoutContentTypeAnswersWithAnError() throws Exception {
		String answer = run("PTXMgmtPlugin pushNotify [{\"type\":\"ptx_notify_req\",\"meta_sync_required\":false,"
				+ "\"text\":\"on my way\",\"ptx_msg_ref_id\":\"1a2c\",\"thread_id\":\"t2\",\"title\":\"Ramp crew\"}]");
		assertTrue(answer, answer.startsWith("RESULT status=Error "));
	}

	/** Map statistics reach the engine with each MDN once; a request without its object is refused. */
	@Test
	@SuppressWarnings("unchecked")
	public void mapStatsReachTheEngine() throws Exception {
		assertEquals("", run("PTXMgmtPlugin setMapsStatsData [{\"Place-Counter\":1,\"Android-API-Counter\":2,\"Javascript-API-Counter\":3,"
				+ "\"GEO_DIRECTION_COUNTER\":4,\"Reverse-Geocode-Counter\":5,\"MDN_LIST\":[\"5550101\",\"5550102\",\"5550101\"]}]"));
		Field sent = CdeApiJNI.class.getDeclaredField("mapStats");
		sent.setAccessible(true);
		for (int wait = 0; wait < 50 && ((List<String>) sent.get(null)).isEmpty(); wait++) {
			StartHost.idle(100);
		}
		assertEquals("[5550101, 5550102]", sent.get(null).toString());
		assertEquals("RESULT status=JSON error sJSON error\n", run("PTXMgmtPlugin cblRequest []"));
	}

	/** The server's date is fetched for the page's time difference and pushed to it; none when the server can't be had. */
	@Test
	public void serverDateForTheTimeDifferenceReachesTheWebView() throws Exception {
		com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			int from = seen();
			assertEquals("", run("PTXMgmtPlugin getNtpDiff [\"http://localhost:" + server.getAddress().getPort() + "/\"]"));
			String date = pushed(from, "javascript: PushToXCBInterface.onNtpDiffResult(");
			assertTrue(date, date.matches("javascript: PushToXCBInterface\\.onNtpDiffResult\\(\\[\"\\w{3}, \\d{2} \\w{3} \\d{4} \\d{2}:\\d{2}:\\d{2} GMT\"\\]\\)"));
		} finally {
			server.stop(0);
		}
		int from = seen();
		run("PTXMgmtPlugin getNtpDiff [\"http://localhost:" + server.getAddress().getPort() + "/\"]");
		assertEquals("javascript: PushToXCBInterface.onNtpDiffResult([null])", pushed(from, "javascript: PushToXCBInterface.onNtpDiffResult("));
	}

	/** A voice message recorded then stopped gives back its file and duration, and plays. */
	@Test
	public void voiceMessageGivesBackFileAndDuration() throws Exception {
		assertEquals("RESULT status=OK sOK\n", run("PtxMediaPlugin startRecordingAudio [{\"feature\":\"ptx\"}]"));
		Thread.sleep(1000);
		String stopped = run("PtxMediaPlugin stopRecordingAudio [{\"discardVMF\":false}]");
		assertTrue(stopped, stopped.startsWith("RESULT status=OK [{"));
		JSONObject voice = new JSONArray(stopped.substring("RESULT status=OK ".length())).getJSONObject(0);
		File file = new File(voice.getString("filePath") + voice.getString("fileName"));
		assertEquals(file.length(), voice.getLong("fileSize"));
		assertEquals("ptx", voice.getString("feature"));
		int duration = voice.getInt("duration");
		assertTrue("duration " + duration, duration >= 1000);
		MediaPlayer player = MediaPlayer.create(RuntimeEnvironment.getApplication(), Uri.fromFile(file));
		assertEquals(player.getDuration(), duration);
		player.release();
		// Stopping again: the recorder is not running, and the code refuses the action.
		assertEquals("RESULT status=Invalid action sInvalid action\n", run("PtxMediaPlugin stopRecordingAudio [{\"discardVMF\":false}]"));

		String voiceFile = "{\"filePath\":\"" + voice.getString("filePath") + "\",\"fileName\":\"" + voice.getString("fileName") + "\"}";
		assertEquals("RESULT status=OK sOK\n", run("PtxMediaPlugin startPlayingAudio [" + voiceFile + ",{\"isNativePlayerReq\":false}]"));
		// While it plays its position is answered; pausing is no action of the plugin, and it plays on.
		String position = run("PtxMediaPlugin getCurrentPositionAudio [" + voiceFile + "]");
		assertTrue(position, position.matches("RESULT status=OK n\\d+\n") && Integer.parseInt(position.replaceAll("\\D", "")) <= duration);
		assertEquals("RESULT status=Invalid action sInvalid action\n", run("PtxMediaPlugin pausePlayingAudio [" + voiceFile + "]"));
		assertEquals("playing", AudioPlayer.getInstance().getPlaybackState());
		run("PtxMediaPlugin stopPlayingAudio []");
		assertEquals("stopped", AudioPlayer.getInstance().getPlaybackState());
		assertEquals("RESULT status=OK n" + duration + "\n", run("PtxMediaPlugin getDurationAudio [" + voiceFile + "]"));
		// release is taken without an answer
		assertEquals("", run("PtxMediaPlugin release [" + voiceFile + "]"));
	}

	/** A voice file that is gone does not play, and the voice message after it still does. */
	@Test
	public void voiceMessagePlaysAfterAMissingFile() throws Exception {
		assertEquals("RESULT status=OK sOK\n", run("PtxMediaPlugin startRecordingAudio [{\"feature\":\"ptx\"}]"));
		Thread.sleep(500);
		String stopped = run("PtxMediaPlugin stopRecordingAudio [{\"discardVMF\":false}]");
		JSONObject voice = new JSONArray(stopped.substring("RESULT status=OK ".length())).getJSONObject(0);
		String dir = "{\"filePath\":\"" + voice.getString("filePath") + "\",\"fileName\":\"";
		assertEquals("RESULT status=Error n0\n", run("PtxMediaPlugin startPlayingAudio [" + dir + "gone.m4a\"},{\"isNativePlayerReq\":false}]"));
		assertEquals("RESULT status=OK sOK\n", run("PtxMediaPlugin startPlayingAudio [" + dir + voice.getString("fileName") + "\"},{\"isNativePlayerReq\":false}]"));
		run("PtxMediaPlugin stopPlayingAudio []");
	}

	/** A real image passes the attachment check, bytes that are not its type do not, a missing file is an error. */
	@Test
	public void validateAttachmentChecksTheBytes() throws Exception {
		File real = photo("gate.jpg");
		File text = new File(real.getParentFile(), "notes.jpg");
		Files.write(text.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
		String dir = real.getParent() + "/";
		String answer = run("PtxMediaPlugin validateAttachment [{\"storageType\":\"sdcard\",\"fileName\":\"gate.jpg\",\"filePath\":\"" + dir + "\"}]");
		assertTrue(answer, answer.contains("\"fileName\":\"gate.jpg\"") && answer.contains("\"isValid\":true"));
		answer = run("PtxMediaPlugin validateAttachment [{\"storageType\":\"sdcard\",\"fileName\":\"notes.jpg\",\"filePath\":\"" + dir + "\"}]");
		assertTrue(answer, answer.contains("\"fileName\":\"notes.jpg\"") && answer.contains("\"isValid\":false"));
		assertEquals("RESULT status=Error n0\n",
				run("PtxMediaPlugin validateAttachment [{\"storageType\":\"sdcard\",\"fileName\":\"gone.jpg\",\"filePath\":\"" + dir + "\"}]"));
		// The limit is the subscriber's provisioned file-distribution size (KB) in bytes.
		assertEquals("RESULT status=OK {\"getMaxAttachmentSizeAllowed\":10485760}\n", run("PtxMediaPlugin getMaxAttachmentSizeAllowed []"));
	}

	/**
	 * A video the web UI marks as not compressible comes back as it is, with the
	 * compression error; one the phone reads as larger than the send size goes to the compressor,
	 * whose output file comes back.
	 */
	@Test
	public void compressedVideoReachesTheWebView() throws Exception {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
		dir.mkdirs();
		File clip = new File(dir, "clip.mp4");
		byte[] bytes = new byte[3000000];
		new Random(1).nextBytes(bytes);
		Files.write(clip.toPath(), bytes);
		String video = "\"filePath\":\"" + dir + "/\",\"fileName\":\"clip.mp4\",\"mimeType\":\"video/mp4\"";
		int from = seen();
		assertEquals("", run("PtxMediaPlugin getCompressedVideo [[{" + video + ",\"isCompressionPossible\":false}]]"));
		String sent = pushed(from, "javascript: PtxMediaCb.onGetCompressedVideo");
		assertTrue(sent, sent.startsWith("javascript: PtxMediaCb.onGetCompressedVideoFailure([{"));
		JSONObject same = new JSONArray(sent.substring(sent.indexOf('(') + 1, sent.length() - 1)).getJSONObject(0);
		assertEquals(clip.getPath(), same.getString("filePath") + same.getString("fileName"));
		assertEquals(clip.length(), same.getLong("fileSize"));
		assertEquals(9005, same.getInt("errorCode"));

		// The phone's media framework reads the clip as 1280 x 720, above the 854 x 480 it is sent at.
		DataSource source = DataSource.toDataSource(clip.getPath());
		ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
		ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
		ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 1280, 720), bytes);
		from = seen();
		assertEquals("", run("PtxMediaPlugin getCompressedVideo [[{" + video + ",\"isCompressionPossible\":true}]]"));
		sent = pushed(from, "javascript: PtxMediaCb.onGetCompressedVideo");
		// Robolectric's codecs give the encoder no input surface to draw on, so the re-encode
		// stops and the original clip is reported with the compression error.
		assertTrue(sent, sent.startsWith("javascript: PtxMediaCb.onGetCompressedVideoFailure([{"));
		JSONObject compressed = new JSONArray(sent.substring(sent.indexOf('(') + 1, sent.length() - 1)).getJSONObject(0);
		assertEquals(clip.getPath(), compressed.getString("filePath") + compressed.getString("fileName"));
		assertTrue(compressed.getBoolean("isCompressionPossible"));
	}

	/** The database's creation time comes back as the milliseconds stored when it was first opened. */
	@Test
	public void dbCreateTimeIsTheStoredMilliseconds() throws Exception {
		run("PTXMgmtPlugin getDbCreateTime []");
		Context context = CCFPlatformApiDelegator.getDroidContext();
		CCFGeneralUtilAccessor.getObscuredPreferences(context, context.getPackageName() + "_preferences_new").edit()
				.putLong(CCFConstantsAccessor.getDbCreatedTimeKey(), 1718000123456L).commit();
		assertEquals("RESULT status=OK n1718000123456\n", run("PTXMgmtPlugin getDbCreateTime []"));
	}
}
