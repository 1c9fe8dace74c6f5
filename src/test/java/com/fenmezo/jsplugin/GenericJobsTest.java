package com.fenmezo.jsplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issue 13 jobs that need no engine, run through the web UI bridge of the started app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartHost.PrintingWebView.class)
public class GenericJobsTest {

	static {
		AndroidKeyStore.install();
	}

	/** The app is started once for the class: a second start in the same sandbox finds the first one's state. */
	private static StartHost.Bridge bridge;

	/** Runs one bridge line; the answer without its callback id. */
	private static String run(String line) throws Exception {
		if (bridge == null) {
			bridge = new StartHost.Bridge(StartHost.start());
		}
		return bridge.exec(line).replaceAll("RESULT \\S+ ", "RESULT ");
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
}
