package com.fenmezo.jsplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.fenmezo.AppInitMgr;
import com.fenmezo.audio.BluetoothHeadsetHandler;
import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import java.io.File;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Issue 13 jobs that need no engine, run through the web UI bridge of the started app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StartHost.PrintingWebView.class, StartHost.PrintingMediaPlayer.class})
public class GenericJobsTest {

	static {
		AndroidKeyStore.install();
	}

	/** The app is started once for the class: a second start in the same sandbox finds the first one's state. */
	private static StartHost.Bridge bridge;

	/** Runs one bridge line; the answer without its callback id. */
	private static String run(String line) throws Exception {
		return bridge().exec(line).replaceAll("RESULT \\S+ ", "RESULT ");
	}

	private static StartHost.Bridge bridge() throws Exception {
		if (bridge == null) {
			bridge = new StartHost.Bridge(StartHost.start());
		}
		return bridge;
	}

	@Test
	public void getHsh256GivesTheSha256OfTheText() throws Exception {
		assertEquals("RESULT status=OK s2cf24dba5fb0a30e26e83b2ac5b9e29e1b161e5c1fa7425e73043362938b9824\n",
				run("AppDebgMnuPlugin getHsh256 [\"hello\"]"));
		assertEquals("RESULT status=Error sError\n", run("AppDebgMnuPlugin getHsh256 []"));
	}

	@Test
	public void logLevelSetThenReadGivesBackTheLevel() throws Exception {
		assertEquals("RESULT status=OK n2\n", run("AppDebgMnuPlugin logLevel [2]"));
		String settings = run("AppDebgMnuPlugin getSecretDefaultData []");
		assertTrue(settings, settings.startsWith("RESULT status=OK [{"));
		assertTrue(settings, settings.contains("\"logLevel\":2,"));
		assertEquals("RESULT status=Error sError\n", run("AppDebgMnuPlugin logLevel []"));
	}

	@Test
	public void clipboardTextSetThenGetGivesBackTheText() throws Exception {
		assertEquals("", run("GenericPlugin setClipboardText [{\"str\":\"copied text\"}]"));
		assertEquals("RESULT status=OK scopied text\n", run("GenericPlugin getClipboardText []"));
	}

	@Test
	public void getUuidNameBasedGivesTheNameBasedUuid() throws Exception {
		assertEquals("RESULT status=OK s" + UUID.nameUUIDFromBytes("user@ptt".getBytes()) + "\n",
				run("GenericPlugin getUUIDNameBased [[{\"uuid\":\"user@ptt\"}]]"));
		assertEquals("RESULT status=Error sError\n", run("GenericPlugin getUUIDNameBased []"));
	}

	@Test
	public void getAppVersionGivesTheManifestVersion() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		assertEquals("RESULT status=OK {\"platform\":\"1.0\",\"engine\":\"0.0.0\",\"version\":\"" + version + "\"}\n",
				run("GenericPlugin getAppVersion []"));
	}

	@Test
	public void homeMccAndMncAreTheSimOperatorsParts() throws Exception {
		// The host's SIM operator is 310260.
		assertEquals("RESULT status=OK s310\n", run("GenericPlugin homeMCC []"));
		assertEquals("RESULT status=OK s260\n", run("GenericPlugin homeMNC []"));
	}

	@Test
	public void playToneStartsTheToneFileOfItsType() throws Exception {
		bridge();
		// Tones route through the Bluetooth headset handler, which must first be made on the main
		// thread (its timer needs a looper); the UI start path does not make it yet.
		assertTrue(Looper.myLooper() == Looper.getMainLooper());
		BluetoothHeadsetHandler.getInstance(RuntimeEnvironment.getApplication());
		assertEquals("error.wav", tone(0));
		assertEquals("first.wav", tone(3));
		assertEquals("CallSuspend.wav", tone(5));
		assertEquals("RESULT status=Error sError\n", run("MediaPlugin playTone []"));
	}

	/** Plays a UI tone; the file the host's media player started for it. */
	private static String tone(int type) throws Exception {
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
		File logs = new File(AppInitMgr.getInstance().getStoragePath());
		for (String name : new String[] {"poc_plt_logs.txt", "poc_ui_logs.txt", "poc_app_logs.txt"}) {
			assertTrue(name, new File(logs, name).isFile());
		}
		assertTrue(run("AppDebgMnuPlugin getSecretDefaultData []").contains("\"loggerenable\":true,"));
		assertEquals("RESULT status=Error sError\n", run("AppDebgMnuPlugin logEnable []"));
	}

	@Test
	public void processAppDebgMnuCodeAnswersAnUnknownCode() throws Exception {
		assertEquals("RESULT status=OK {\"opId\":0,\"inputKey\":\"1234\",\"srcId\":1,\"error\":1000}\n",
				run("AppDebgMnuPlugin processAppDebgMnuCode [{\"srcId\":1,\"inputKey\":\"1234\"}]"));
		assertEquals("RESULT status=Error sError\n", run("AppDebgMnuPlugin processAppDebgMnuCode [{\"inputKey\":\"1234\"}]"));
	}
}
