package com.fenmezo.audio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/** Tones on a LEX L11, whose system's core services play them from the files the app opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartHost.PrintingWebView.class)
public class LexToneJobsTest {

	static {
		AndroidKeyStore.install();
	}

	/** The app is started once for the class, on a LEX L11. */
	private static boolean started;

	private static void start() {
		if (!started) {
			ShadowBuild.setModel("LEX L11");
			StartHost.start();
			started = true;
		}
	}

	@Test
	public void startOnALexL11OpensItsTonesAndGoesOn() {
		start();
		assertNotNull(MotoLex11ToneManager.getInstance().callSuspendFd);
		// The start went on past the tones to the APN framework settings.
		assertTrue(GlobalSettingsAgent.getInstance().apnParamsSet);
	}

	@Test
	public void startOnALexL11OpensTheRockerTones() {
		start();
		MotoLex11ToneManager tones = MotoLex11ToneManager.getInstance();
		assertNotNull(tones.pttRockerFd34);
		assertNotNull(tones.pttRockerFd35);
		assertNotNull(tones.pttRockerFd36);
		assertNotNull(tones.pttRockerFd37);
	}

	@Test
	public void startOnALexL11OpensTheEndCallAndBleTones() {
		start();
		MotoLex11ToneManager tones = MotoLex11ToneManager.getInstance();
		assertNotNull(tones.extraToneFd);
		assertNotNull(tones.additionalToneFd);
		assertNotNull(tones.auxiliaryToneFd);
	}
}
