package com.fenmezo.cde;

import static org.junit.Assert.assertTrue;

import com.fenmezo.ui.util.UIEventStateMachine;
import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Engine start-up: with Wi-Fi up, the launch goes through CdeLifecycleManager to KN_InitEngine,
 * and the engine's init-complete callback marks the engine as initialised.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartHost.PrintingWebView.class)
public class EngineStartTest {

	static {
		AndroidKeyStore.install();
	}

	@Test
	public void engineInitCompletes() {
		StartHost.start();
		for (int i = 0; i < 50 && !UIEventStateMachine.getInstance().isCdeInitDone(); i++) {
			StartHost.idle(100);
		}
		assertTrue(UIEventStateMachine.getInstance().isCdeInitDone());
	}
}
