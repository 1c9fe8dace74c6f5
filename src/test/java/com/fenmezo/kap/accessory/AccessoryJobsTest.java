package com.fenmezo.kap.accessory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalvidor.waveoncloudMexico.JavascriptInterface;
import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The KAP accessory IPC: commands from a remote speaker-mic app and the app's acknowledgements. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartHost.PrintingWebView.class)
public class AccessoryJobsTest {

	static {
		AndroidKeyStore.install();
	}

	private static StartHost.Bridge bridge;

	private static Application start() throws Exception {
		if (bridge == null) {
			bridge = new StartHost.Bridge(StartHost.start());
		}
		Application app = RuntimeEnvironment.getApplication();
		StartHost.startedServices.clear();
		return app;
	}

	/** Runs the accessory command service on a kod.accessory intent; the acknowledgement it starts. */
	private static Intent command(Application app, String kodEvent) {
		Robolectric.buildIntentService(AccessoryIntentService.class,
				new Intent("kod.accessory").putExtra("kodevent", kodEvent)).create().handleIntent();
		StartHost.idle(100);
		Intent ack = StartHost.startedServices.poll();
		assertNotNull(ack);
		assertEquals(AccessoryAckService.class.getName(), ack.getComponent().getClassName());
		return ack;
	}

	@Test
	public void initCommandIsAcknowledgedAndTheAckIsSentToTheAccessory() throws Exception {
		Application app = start();
		Intent ack = command(app, "ET=100;AT=2;MN=RSM-7;FC=5;FR=1");
		assertEquals("ENUM_EVENT_INIT_ACK", ack.getStringExtra("accessory_event"));
		assertEquals("ENUM_EVENT_SUCCESS", ack.getStringExtra("accessory_event_status"));
		// The ack service hands the message to the accessory app as a kod.poc broadcast.
		List<String> sent = new ArrayList<>();
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				sent.add(intent.getStringExtra("kodevent"));
			}
		}, new IntentFilter("kod.poc"));
		Robolectric.buildIntentService(AccessoryAckService.class, ack).create().handleIntent();
		StartHost.idle(100);
		assertEquals(1, sent.size());
		assertEquals(MessageHandler.getInstance().buildAck(com.fenmezo.kap.accesory.interfaces.EnumEventAck.ENUM_EVENT_INIT_ACK,
				com.fenmezo.kap.accesory.interfaces.EnumEventAckStatus.ENUM_EVENT_SUCCESS), sent.get(0));
	}

	@Test
	public void initCommandWithoutFeatureCapabilitiesIsRefused() throws Exception {
		Application app = start();
		Intent ack = command(app, "ET=100;AT=2;MN=RSM-7;FC=-1;FR=1");
		assertEquals("ENUM_EVENT_INIT_ACK", ack.getStringExtra("accessory_event"));
		assertEquals("ENUM_EVENT_FAILURE", ack.getStringExtra("accessory_event_status"));
	}

	@Test
	public void commandBeforeLoginIsRefusedAndNotHandedToTheWebUi() throws Exception {
		Application app = start();
		bridge.exec("LifeCyclePlugin domInitialized []");
		StartHost.idle(1000);
		List<String> sent = new ArrayList<>();
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				sent.add(intent.getStringExtra("kodevent"));
			}
		}, new IntentFilter("kod.poc"));
		// the accessory's logout key, before the user has logged in
		Robolectric.buildIntentService(AccessoryIntentService.class,
				new Intent("kod.accessory").putExtra("kodevent", "ET=113;AT=2")).create().handleIntent();
		StartHost.idle(300);
		assertEquals(1, sent.size());
		assertEquals(MessageHandler.getInstance().buildAck(com.fenmezo.kap.accesory.interfaces.EnumEventAck.ENUM_EVENT_LOGOUT_ACK,
				com.fenmezo.kap.accesory.interfaces.EnumEventAckStatus.ENUM_EVENT_FAILURE), sent.get(0));
		String script = String.valueOf(shadowOf(JavascriptInterface.getInstance().webView).getLastEvaluatedJavascript());
		assertFalse(script, script.contains("PlatformSpec.onEEIEvent"));
	}
}
