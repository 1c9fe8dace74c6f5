/*
 * Exercises plugin jobs of the started app through a text bridge. Each test sends a line naming a
 * plugin, a method and a JSON argument array, and compares the answer, with its callback id
 * removed, against the expected one. It then checks the side effect in static fields, files, the
 * notification manager, the media player shadow or a local mail server. bridge() starts the app on
 * the first run call, and every later test reuses that app, so tests see the state earlier ones
 * left. Asynchronous effects are awaited by bounded polling loops that sleep or idle the host
 * between checks.
 */
package com.fenmezo.jsplugin;

import static com.fenmezo.jsplugin.LifecycleJobsTest.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.fenmezo.AppInitMgr;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.zalvidor.waveoncloudMexico.AppNotificationMgr;
import com.zalvidor.waveoncloudMexico.R;
import com.zalvidor.waveoncloudMexico.StartupActivity;
import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import jakarta.mail.BodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs that need no engine, run through the web UI bridge of the started app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {LifecycleJobsTest.RecordingWebView.class, StartHost.PrintingMediaPlayer.class, StartHost.WorkQueueJobScheduler.class})
public class GenericJobsTest {

	static {
		// Runs once when the class loads, so the key store is installed before bridge() first
		// starts the app.
		AndroidKeyStore.install();
	}

	/** The app is started once for the class: a second start in the same sandbox finds the first one's state. */
	private static StartHost.Bridge bridge;

	/** Runs one bridge line; the answer without its callback id. */
	private static String run(String line) throws Exception {
		// The regex drops the token after RESULT, so an answer like "RESULT 17 status=OK sOK"
		// becomes "RESULT status=OK sOK" and the expected strings need no id. An answer that does
		// not start that way, such as the empty answer of setClipboardText, passes through
		// unchanged.
		return bridge().exec(line).replaceAll("RESULT \\S+ ", "RESULT ");
	}

	private static StartHost.Bridge bridge() throws Exception {
		// The field is static and never reset, so only the first caller starts the host; every
		// later call, in any test, gets the same bridge. No locking is done.
		if (bridge == null) {
			bridge = new StartHost.Bridge(StartHost.start());
		}
		return bridge;
	}

	@Test
	public void getHsh256GivesTheSha256OfTheText() throws Exception {
		// The value follows a one-letter prefix, s for text answers and n for numbers in the next
		// test; here it is the 64 hex digits of the text's SHA-256. An empty argument array yields
		// status=Error.
		assertEquals("RESULT status=OK s2cf24dba5fb0a30e26e83b2ac5b9e29e1b161e5c1fa7425e73043362938b9824\n",
				run("AppDebgMnuPlugin getHsh256 [\"hello\"]"));
		assertEquals("RESULT status=Error sError\n", run("AppDebgMnuPlugin getHsh256 []"));
	}

	@Test
	public void logLevelSetThenReadGivesBackTheLevel() throws Exception {
		// The level is read back from the JSON array that getSecretDefaultData answers. The
		// trailing comma in the match means another key follows logLevel.
		assertEquals("RESULT status=OK n2\n", run("AppDebgMnuPlugin logLevel [2]"));
		String settings = run("AppDebgMnuPlugin getSecretDefaultData []");
		assertTrue(settings, settings.startsWith("RESULT status=OK [{"));
		assertTrue(settings, settings.contains("\"logLevel\":2,"));
		assertEquals("RESULT status=Error sError\n", run("AppDebgMnuPlugin logLevel []"));
	}

	@Test
	public void saveInfoAtPltStoresTheLocationWatcherOfTheCall() throws Exception {
		// bridge() runs first so the app exists before the static array is seeded. Only
		// locationWatcher may be merged into the first element. The static is set back to null
		// afterwards so later tests see no call.
		bridge();
		GlobalSettingsAgent.callJsonArray = new JSONArray("[{\"callType\":1}]");
		assertEquals("RESULT status=OK sOK\n", run("GenericPlugin saveInfoAtPLT [{\"locationWatcher\":30}]"));
		assertEquals(30, GlobalSettingsAgent.callJsonArray.getJSONObject(0).getInt("locationWatcher"));
		assertFalse(GlobalSettingsAgent.callJsonArray.getJSONObject(0).has("privilegeType"));
		GlobalSettingsAgent.callJsonArray = null;
	}

	@Test
	public void smDisplayTypeAnswersTheStatusMessageSetting() throws Exception {
		// Expects the number 0 with the settings the started app has.
		assertEquals("RESULT status=OK n0\n", run("SettingsMgrPlugin smDisplayType []"));
	}

	@Test
	public void clipboardTextSetThenGetGivesBackTheText() throws Exception {
		// setClipboardText answers an empty string, which the regex in run leaves as is; the get
		// that follows reads the same clipboard back.
		assertEquals("", run("GenericPlugin setClipboardText [{\"str\":\"copied text\"}]"));
		assertEquals("RESULT status=OK scopied text\n", run("GenericPlugin getClipboardText []"));
	}

	@Test
	public void tabScreenTraversalTellsTheEngineTheTab() throws Exception {
		assertEquals("RESULT status=OK sOK\n", run("GenericPlugin tabScreenTraversal [{\"tabScreen\":2}]"));
		// The value recorded for the engine under tabInfo must equal the tabScreen argument.
		assertEquals(2, LifecycleJobsTest.engine("tabInfo"));
	}

	@Test
	public void isTabScreenIsAnsweredOk() throws Exception {
		assertEquals("RESULT status=OK sOK\n", run("GenericPlugin isTabScreen [true]"));
	}

	@Test
	public void getUuidNameBasedGivesTheNameBasedUuid() throws Exception {
		// The expected value is computed with UUID.nameUUIDFromBytes, a type 3 (MD5) UUID of the
		// string's bytes in the platform default charset. Unlike most calls, the argument is
		// nested one array deeper.
		assertEquals("RESULT status=OK s" + UUID.nameUUIDFromBytes("user@ptt".getBytes()) + "\n",
				run("GenericPlugin getUUIDNameBased [[{\"uuid\":\"user@ptt\"}]]"));
		assertEquals("RESULT status=Error sError\n", run("GenericPlugin getUUIDNameBased []"));
	}

	@Test
	public void getAppVersionGivesTheManifestVersion() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		// The version is read from the package manager, so the test follows whatever versionName
		// the build has; the platform and engine versions are fixed strings in the answer.
		assertEquals("RESULT status=OK {\"platform\":\"1.0\",\"engine\":\"0.0.0\",\"version\":\"" + version + "\"}\n",
				run("GenericPlugin getAppVersion []"));
	}

	@Test
	public void homeMccAndMncAreTheSimOperatorsParts() throws Exception {
		// The host's SIM operator is 310260.
		assertEquals("RESULT status=OK s310\n", run("GenericPlugin homeMCC []"));
		// homeMCC answers the operator's first three digits and homeMNC the digits after them.
		assertEquals("RESULT status=OK s260\n", run("GenericPlugin homeMNC []"));
	}

	@Test
	public void playToneStartsTheToneFileOfItsType() throws Exception {
		// Tone types map to file names: 0, 3 and 5 give the files checked here, 1 gives
		// success.wav and 9 gives Video_success_tone.wav in later tests. An empty argument list is
		// an error.
		assertEquals("error.wav", tone(0));
		assertEquals("first.wav", tone(3));
		assertEquals("CallSuspend.wav", tone(5));
		assertEquals("RESULT status=Error sError\n", run("MediaPlugin playTone []"));
		assertEquals("RESULT status=OK sOK\n", run("MediaPlugin stopPlayTone []"));
	}

	/** Plays a UI tone; the file the host's media player started for it. */
	private static String tone(int type) throws Exception {
		// Cleared first so the poll sees only a start caused by this call. The start can come
		// after the answer, so the loop waits up to 100 × 20 ms = 2 s and returns null if none
		// came.
		StartHost.PrintingMediaPlayer.started = null;
		assertEquals("RESULT status=OK sOK\n", run("MediaPlugin playTone [[{\"toneType\":" + type + "}]]"));
		for (int wait = 0; wait < 100 && StartHost.PrintingMediaPlayer.started == null; wait++) {
			Thread.sleep(20);
		}
		return StartHost.PrintingMediaPlayer.started;
	}

	@Test
	public void logEnableOpensTheLogFiles() throws Exception {
		assertEquals("RESULT status=OK sOK\n", run("AppDebgMnuPlugin logEnable [true]"));
		// The log files are in the directory the main process set its logger up in at the start.
		File logs = Logger.pltLogWriter.getLogFile().getParentFile();
		// Each of the three files must exist in that directory after logEnable.
		for (String name : new String[] {"poc_plt_logs.txt", "poc_ui_logs.txt", "poc_app_logs.txt"}) {
			assertTrue(name, new File(logs, name).isFile());
		}
		// The setting is read back through getSecretDefaultData; an empty argument array is
		// rejected.
		assertTrue(run("AppDebgMnuPlugin getSecretDefaultData []").contains("\"loggerenable\":true,"));
		assertEquals("RESULT status=Error sError\n", run("AppDebgMnuPlugin logEnable []"));
	}

	@Test
	public void logPrintLogfileSwitchesLogFileWriting() throws Exception {
		assertEquals("RESULT status=OK sOK\n", run("AppDebgMnuPlugin logPrintLogfile [false]"));
		// logToFile holds 0 after false and 1 after true, so the boolean argument reaches the
		// engine as a number.
		assertEquals(0, LifecycleJobsTest.engine("logToFile"));
		assertEquals("RESULT status=OK sOK\n", run("AppDebgMnuPlugin logPrintLogfile [true]"));
		assertEquals(1, LifecycleJobsTest.engine("logToFile"));
	}

	@Test
	public void logPrintConsoleSetThenReadGivesItBack() throws Exception {
		// The platform's logger (native, loaded by the main process set-up at the start) is told.
		assertEquals("RESULT status=OK sOK\n", run("AppDebgMnuPlugin logPrintConsole [true]"));
		// Read back from getSecretDefaultData like the other logging settings.
		assertTrue(run("AppDebgMnuPlugin getSecretDefaultData []").contains("\"logPrintConsole\":true,"));
		assertEquals("RESULT status=Error sError\n", run("AppDebgMnuPlugin logPrintConsole []"));
	}

	@Test
	public void fakeMenuSettingsIsAnsweredOk() throws Exception {
		assertEquals("RESULT status=OK sOK\n", run("AppDebgMnuPlugin fakeMenuSettings [false]"));
	}

	@Test
	public void setAutoCatoFlagIsReadBackAndLeavesTheServerConfigurationAlone() throws Exception {
		bridge();
		// Seeds a server configuration file under the session path, so the test can show that
		// setAutoCATOFlag leaves it byte for byte as written. The answer echoes the flag as a JSON
		// object.
		File config = new File(DroidApiManager.getInstance().getSessionId() + "kn_up_custom.xml");
		Files.write(config.toPath(), "<ims-url>ims.example.com</ims-url>".getBytes(StandardCharsets.UTF_8));
		assertEquals("RESULT status=OK {\"automationCATO\":true}\n", run("AppDebgMnuPlugin setAutoCATOFlag [{\"automationCATO\":true}]"));
		assertTrue(run("AppDebgMnuPlugin getSecretDefaultData []").contains("\"automationCATO\":true,"));
		assertEquals("<ims-url>ims.example.com</ims-url>", read(config));
	}

	@Test
	public void getGenericSettingsSendsTheEngineeringSettings() throws Exception {
		bridge();
		// the web view hears the app once its DOM is up
		run("LifeCyclePlugin domInitialized []");
		// The engineering menu JSON is set directly, and the recorded scripts are cleared, so only
		// scripts caused by getGenericSettings are checked. The settings must arrive unchanged as
		// the argument of a javascript: callback.
		GlobalSettingsAgent.getInstance().setEnggMenuSettings("[{\"text\":\"Mode\",\"keyid\":1,\"value\":\"2\"}]");
		scripts.clear();
		assertEquals("RESULT status=OK sOK\n", run("AppDebgMnuPlugin getGenericSettings []"));
		assertTrue(scripts.contains("javascript: AppDebgMnuCB.onSuccessGetGenericSettingsCB([{\"text\":\"Mode\",\"keyid\":1,\"value\":\"2\"}])"));
	}

	@Test
	public void processAppDebgMnuCodeAnswersAnUnknownCode() throws Exception {
		// An unknown input key still answers OK, echoing srcId and inputKey with opId 0 and error
		// 1000. Without srcId the call fails.
		assertEquals("RESULT status=OK {\"opId\":0,\"inputKey\":\"1234\",\"srcId\":1,\"error\":1000}\n",
				run("AppDebgMnuPlugin processAppDebgMnuCode [{\"srcId\":1,\"inputKey\":\"1234\"}]"));
		assertEquals("RESULT status=Error sError\n", run("AppDebgMnuPlugin processAppDebgMnuCode [{\"inputKey\":\"1234\"}]"));
	}

	@Test
	public void callActivatedToneWithTheAppInFrontShowsNoToast() throws Exception {
		// Clears toasts left by earlier tests, so a null latest toast afterwards means this tone
		// posted none.
		ShadowToast.reset();
		assertEquals("success.wav", tone(1));
		// the toast is for an app out of sight (DroidApiManager.isAppReady: the app in the
		// foreground); this one is in front
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showNotificationPostsItAndDismissNotificationRemovesIt() throws Exception {
		String posted = run("GenericPlugin showNotification [{\"title\":\"Shift change\",\"content\":\"Team B takes over at six\"}]");
		assertTrue(posted, posted.startsWith("RESULT status=OK [{\"id\":"));
		// Removing every non-digit turns an answer such as [{"id":7}] into 7; this relies on the
		// id being the only number in the answer.
		int id = Integer.parseInt(posted.replaceAll("\\D", ""));
		// The manager the app set up at its start.
		NotificationManager manager = AppNotificationMgr.notificationManager;
		// Robolectric's shadow keeps posted notifications by id, so the title and text can be read
		// from the extras; after the dismiss the same lookup gives null.
		Notification notification = shadowOf(manager).getNotification(id);
		assertNotNull(notification);
		assertEquals("Shift change", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Team B takes over at six", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("RESULT status=OK sOK\n", run("GenericPlugin dismissNotification [{\"id\":" + id + "}]"));
		assertNull(shadowOf(manager).getNotification(id));
		// Without content the call answers a JSON error status rather than the plain Error.
		assertEquals("RESULT status=JSON error sJSON error\n", run("GenericPlugin showNotification [{\"title\":\"Shift change\"}]"));
	}

	@Test
	public void webUiLogsWritesTheLineToTheUiLogFile() throws Exception {
		assertEquals("RESULT status=OK sOK\n", run("AppDebgMnuPlugin logEnable [true]"));
		webUiLog("web UI line one");
		// A log object without logStr is an error.
		assertEquals("RESULT status=Error sError\n", run("GenericPlugin webUILogs [[{}]]"));
	}

	/** Logs a line from the web UI; waits until the UI log file has it. */
	private static void webUiLog(String line) throws Exception {
		// The line is put into the JSON unescaped, so callers pass text without quotes or
		// backslashes.
		assertEquals("RESULT status=OK sOK\n", run("GenericPlugin webUILogs [[{\"logStr\":\"" + line + "\"}]]"));
		File file = Logger.uiLogWriter.getLogFile();
		// The file may not hold the line yet when the call answers, so it is reread up to 100
		// times at 20 ms. The final check also needs the [HTML5LOG] tag and prints the file on
		// failure.
		for (int wait = 0; wait < 100 && !(file.isFile() && read(file).contains(line)); wait++) {
			Thread.sleep(20);
		}
		assertTrue(read(file), read(file).contains("[HTML5LOG]") && read(file).contains(line));
	}

	private static String read(File file) throws Exception {
		// A missing file reads as an empty string, so polling loops can call this before the file
		// exists.
		return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
	}

	@Test
	public void copyLogsZipsTheLogFiles() throws Exception {
		// The _old copies of the UI and platform logs must be in the zip, the UI one holding the
		// line logged just before the copy.
		try (ZipFile logs = new ZipFile(collectLogs("web UI line before the copy"))) {
			ZipEntry uiLog = logs.getEntry("poc_ui_logs_old.txt");
			assertNotNull(uiLog);
			assertTrue(new String(logs.getInputStream(uiLog).readAllBytes(), StandardCharsets.UTF_8).contains("web UI line before the copy"));
			assertNotNull(logs.getEntry("poc_plt_logs_old.txt"));
		}
	}

	/** Logs a web UI line, then copies the logs; the zip the log rollover made of the log files. */
	private static File collectLogs(String line) throws Exception {
		assertEquals("RESULT status=OK sOK\n", run("AppDebgMnuPlugin logEnable [true]"));
		webUiLog(line);
		// The phone's shared storage is mounted (Robolectric resets it for each test).
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// copyLogs can answer before the zip is written. The loop lists the storage path up to 300
		// times, idling the host between tries, and returns the first AL_*.zip found. A null from
		// listFiles counts as not yet.
		String copied = run("AppDebgMnuPlugin copyLogs []");
		assertTrue(copied, copied.startsWith("RESULT status=OK sOK\n"));
		for (int wait = 0; wait < 300; wait++) {
			File[] zips = new File(AppInitMgr.getInstance().getStoragePath()).listFiles((dir, name) -> name.startsWith("AL_") && name.endsWith(".zip"));
			if (zips != null && zips.length > 0) {
				return zips[0];
			}
			StartHost.idle(0);
		}
		throw new AssertionError("no zip of the logs");
	}

	@Test
	public void copyLogsWithoutSharedStorageTellsTheWebView() throws Exception {
		// The DOM is marked initialized so the web view takes scripts. With storage removed,
		// copyLogs still answers OK but reports the failure through the AppSettingsCB callback.
		run("LifeCyclePlugin domInitialized []");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		scripts.clear();
		assertEquals("RESULT status=OK sOK\n", run("AppDebgMnuPlugin copyLogs []"));
		assertTrue(scripts.contains("javascript:AppSettingsCB.onFailureCopyLogFilesCB()"));
	}

	@Test
	public void deletePrivatePathLogsDeletesTheLogZipsOnly() throws Exception {
		bridge();
		// The zip's name has the AL_ prefix and .zip suffix of log archives. The config file
		// beside it must survive, showing that the delete selects files by name.
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		File zip = new File(files, "AL_20261216.zip");
		File config = new File(files, "kn_up_custom.xml");
		Files.write(zip.toPath(), new byte[] {1});
		Files.write(config.toPath(), new byte[] {1});
		assertEquals("RESULT status=OK sOK\n", run("AppDebgMnuPlugin deletePrivatePathLogs []"));
		assertFalse(zip.exists());
		assertTrue(config.exists());
	}

	@Test
	public void sharePttLogsOffersTheCollectedLogsToShare() throws Exception {
		String collected = collectLogs("web UI line before sharing").getName();
		assertEquals("RESULT status=OK sOK\n", run("AppDebgMnuPlugin sharePttLogs []"));
		Intent chooser = null;
		// Polls the application shadow for the next started activity, idling the host between
		// tries. The chooser's EXTRA_INTENT must be an ACTION_SEND of type application/zip.
		for (int wait = 0; wait < 300 && chooser == null; wait++) {
			StartHost.idle(0);
			chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull(chooser);
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("application/zip", send.getType());
		// Exactly one SHARE_*.zip must be in PTT_LOGS under the files directory, and it must hold
		// an entry for the archive collectLogs found.
		File[] shared = new File(RuntimeEnvironment.getApplication().getFilesDir(), "PTT_LOGS").listFiles((dir, name) -> name.startsWith("SHARE_") && name.endsWith(".zip"));
		assertEquals(1, shared.length);
		try (ZipFile share = new ZipFile(shared[0])) {
			// Entries are named by the file's full path.
			assertTrue(share.stream().anyMatch(entry -> entry.getName().endsWith("/" + collected)));
		}
	}

	@Test
	public void sendmailMailsTheLogZipToTheMailServer() throws Exception {
		// The sender's account on the local mail server the settings name to the app.
		GreenMail mailServer = StartHost.mailServer(GreenMailConfiguration.aConfig().withUser("tester@example.com", "tester@example.com", "secret"));
		try {
			assertEquals("RESULT status=OK sOK\n", run("AppDebgMnuPlugin logEnable [true]"));
			// Stores the account's credentials for sendmail to use; this answer is not checked.
			run("AppDebgMnuPlugin savemailconfig [[{\"mailId\":\"tester@example.com\",\"mailPassword\":\"secret\"}]]");
			assertEquals("RESULT status=OK sOK\n", run("AppDebgMnuPlugin sendmail [\"logs of the shift\"]"));
			// Sending is asynchronous, so up to 300 idle passes are allowed for the message to
			// arrive.
			for (int wait = 0; wait < 300 && mailServer.getReceivedMessages().length == 0; wait++) {
				StartHost.idle(0);
			}
			MimeMessage[] received = mailServer.getReceivedMessages();
			assertEquals(1, received.length);
			assertEquals("tester@example.com", received[0].getFrom()[0].toString());
			// Only the subject's prefix is compared, since more text follows it.
			assertTrue(received[0].getSubject(), received[0].getSubject().startsWith("Manual Log Publish/MSIDN:15551230000/"));
			// Part 0 holds the text passed to sendmail and part 1 the attached zip.
			MimeMultipart parts = (MimeMultipart) received[0].getContent();
			assertEquals("logs of the shift", parts.getBodyPart(0).getContent());
			BodyPart zip = parts.getBodyPart(1);
			assertTrue(zip.getFileName(), zip.getFileName().endsWith(".zip"));
			// The zip holds the app's files, named by their full path: its configuration among them.
			File config = new File(DroidApiManager.getInstance().getSessionId(), "kn_up_custom.xml");
			// zipped turns true when an entry has the config's path as its name and the same text
			// as the file on disk; |= keeps it true once set. readAllBytes reads only the current
			// entry's data.
			boolean zipped = false;
			try (ZipInputStream logs = new ZipInputStream(zip.getInputStream())) {
				for (ZipEntry entry = logs.getNextEntry(); entry != null; entry = logs.getNextEntry()) {
					zipped |= entry.getName().equals(config.getPath()) && new String(logs.readAllBytes(), StandardCharsets.UTF_8).equals(read(config));
				}
			}
			assertTrue(zipped);
		} finally {
			// Stopped in finally so a failed assertion does not leave the server running for later
			// tests.
			mailServer.stop();
		}
	}

	@Test
	public void copyConfigFromSdcardCopiesThePickedConfigFileIntoTheConfigDirectory() throws Exception {
		bridge();
		// A config file on the phone's shared storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The file sits in the public Downloads directory, and Uri.fromFile gives a file: URI to
		// it.
		File picked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "kn_up_custom_site.xml");
		picked.getParentFile().mkdirs();
		Files.write(picked.toPath(), "<ims-url>ims.site.example.com</ims-url>".getBytes(StandardCharsets.UTF_8));
		// The document picker the copy dialog opens (PICK_CONFIG_FILE) gives back the file the user picked.
		StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
		// The picked file is delivered to the activity before the bridge call. The copy must then
		// appear in the session directory under the same name and with the same content.
		activity.onActivityResult(1001, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertEquals("RESULT status=OK sOK\n", run("AppDebgMnuPlugin copyConfigfromsdcard []"));
		assertEquals("<ims-url>ims.site.example.com</ims-url>", read(new File(DroidApiManager.getInstance().getSessionId(), "kn_up_custom_site.xml")));
	}

	@Test
	public void logEnableAfterAnUpgradeFromPlainLogsDeletesTheRolledOverOnesToo() throws Exception {
		bridge();
		// A version that wrote plain-text logs and kept no log file type left its database and a
		// rolled-over log in the app's files.
		Context app = RuntimeEnvironment.getApplication();
		// Together with the removed currentLogFileExt preference, these files make the app see an
		// upgrade. logEnable must then delete the rolled-over app log.
		File rolled = new File(app.getFilesDir(), "poc_app_logs_old.txt");
		Files.write(new File(app.getFilesDir(), "fenmezoMasterP2T.db").toPath(), new byte[] {1});
		Files.write(rolled.toPath(), "line of the earlier version\n".getBytes(StandardCharsets.UTF_8));
		ObscuredSharedPreferences.getEncryptedPreferences(app, "").edit().remove("currentLogFileExt").commit();
		assertEquals("RESULT status=OK sOK\n", run("AppDebgMnuPlugin logEnable [true]"));
		assertFalse(rolled.exists());
	}

	@Test
	public void inCallTonePlaysFromTheToneFilesOpenedBefore() throws Exception {
		assertEquals("Video_success_tone.wav", tone(9));
		// audioFileParams is keyed by file name. assertSame checks identity, so the second play
		// must reuse the very object the first one opened.
		Object opened = com.fenmezo.platform.APIAgent.getOrCreateInstance().audioFileParams.get("Video_success_tone.wav");
		assertEquals("Video_success_tone.wav", tone(9));
		assertSame(opened, com.fenmezo.platform.APIAgent.getOrCreateInstance().audioFileParams.get("Video_success_tone.wav"));
	}

	@Test
	public void inCallToneOnADeviceWithAUsbHeadsetDelayUnmutesTheMicrophoneAfterIt() throws Exception {
		// a Pixel 2 waits 300 ms after the tone before it unmutes the microphone the tone muted
		org.robolectric.shadows.ShadowBuild.setModel("Pixel 2");
		android.media.AudioManager audio = (android.media.AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// the tone mutes the microphone before it starts
		assertEquals("Video_success_tone.wav", tone(9));
		// The microphone must be unmuted after the delay. The loop calls StartHost.idle(100) up to
		// 50 times while it is still muted, then asserts.
		for (int wait = 0; wait < 50 && audio.isMicrophoneMute(); wait++) {
			StartHost.idle(100);
		}
		assertFalse(audio.isMicrophoneMute());
	}
}
