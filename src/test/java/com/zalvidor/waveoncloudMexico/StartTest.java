package com.zalvidor.waveoncloudMexico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.EnumBluetoothHeadsetState;
import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start: the launcher activity comes up past the permission flow and answers the web UI. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartHost.PrintingWebView.class)
public class StartTest {

	static {
		AndroidKeyStore.install();
	}

	/** The app is started once for the class: a second start in the same sandbox finds the first one's state. */
	private static StartupActivity activity;
	/** Whether the earlier version's settings file was still there after the start. */
	private static boolean earlierSettingsKept;

	/**
	 * Starts the app where an earlier version left its obscured settings file, written under
	 * another device id, so this one cannot decrypt it, with a Bluetooth headset connected.
	 */
	private static StartupActivity started() throws Exception {
		if (activity == null) {
			Context app = RuntimeEnvironment.getApplication();
			File earlier = new File(app.getFilesDir().getParentFile(), "shared_prefs/" + app.getPackageName() + "_preferences_new.xml");
			earlier.getParentFile().mkdirs();
			Files.write(earlier.toPath(), ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
					+ "    <string name=\"n0pbWJ3cHq0=\">Xq2l5M4tZk8=</string>\n</map>\n").getBytes(StandardCharsets.UTF_8));
			shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
			activity = StartHost.start();
			earlierSettingsKept = earlier.exists();
		}
		return activity;
	}

	@Test
	public void startsAndAnswersTheWebUiBootstrap() throws Exception {
		String answer = new StartHost.Bridge(started()).exec("LifeCyclePlugin domInitialized []");
		assertTrue(answer, answer.startsWith("RESULT LifeCyclePlugin1 status=OK"));
		assertTrue(answer, answer.contains("\"isActivated\":false"));
	}

	/** The start's settings migration keeps a settings file it could not read, and with it its settings. */
	@Test
	public void settingsTheStartCannotReadAreKept() throws Exception {
		started();
		assertTrue(earlierSettingsKept);
	}

	/** The start reads which Bluetooth headset is connected already. */
	@Test
	public void aHeadsetConnectedBeforeTheStartIsKnown() throws Exception {
		started();
		assertEquals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED, DroidApiManager.getInstance().getBluetoothHeadsetState());
	}
}
