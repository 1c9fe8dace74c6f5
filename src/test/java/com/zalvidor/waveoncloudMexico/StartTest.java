package com.zalvidor.waveoncloudMexico;

import static org.junit.Assert.assertTrue;

import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start: the launcher activity comes up past the permission flow and answers the web UI. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartHost.PrintingWebView.class)
public class StartTest {

	static {
		AndroidKeyStore.install();
	}

	@Test
	public void startsAndAnswersTheWebUiBootstrap() throws Exception {
		StartupActivity activity = StartHost.start();
		String answer = new StartHost.Bridge(activity).exec("LifeCyclePlugin domInitialized []");
		assertTrue(answer, answer.startsWith("RESULT LifeCyclePlugin1 status=OK"));
		assertTrue(answer, answer.contains("\"isActivated\":false"));
	}
}
