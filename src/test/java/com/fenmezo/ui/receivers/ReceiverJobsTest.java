package com.fenmezo.ui.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;

import com.fenmezo.ble.BluetoothLeService;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.enums.EnumForTimers;
import com.zalvidor.waveoncloudMexico.AppHeartbeatService;
import com.zalvidor.waveoncloudMexico.JavascriptInterface;
import com.zalvidor.waveoncloudMexico.PTTApplicationService;
import com.zalvidor.waveoncloudMexico.StartupActivity;
import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/** Broadcasts delivered as Android would, through the host; each asserts what its receiver does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartHost.PrintingWebView.class)
public class ReceiverJobsTest {

	static {
		AndroidKeyStore.install();
	}

	/** The app is started once for the class, with the web UI's DOM ready. */
	private static StartHost.Bridge bridge;
	private static Context started;

	private static StartHost.Bridge bridge() throws Exception {
		if (bridge == null) {
			StartupActivity activity = StartHost.start();
			started = activity.getApplicationContext();
			bridge = new StartHost.Bridge(activity);
			bridge.exec("LifeCyclePlugin domInitialized []");
		}
		return bridge;
	}

	/** Sends the broadcast as Android delivers it to the app, and lets the main looper run. */
	private static void send(Intent intent) {
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		StartHost.idle(300);
	}

	/** The last script the app ran in the web view. */
	private static String lastScript() {
		return shadowOf(JavascriptInterface.getInstance().webView).getLastEvaluatedJavascript();
	}

	@Test
	public void bootCompletedStartsTheAppServices() throws Exception {
		bridge();
		Application app = RuntimeEnvironment.getApplication();
		// A device that had logged in before, with the overlay permission granted.
		CCFGlobalSettingsAPIDelegator.setLoginCompleted(true);
		ShadowSettings.setCanDrawOverlays(true);
		StartHost.startedServices.clear();
		send(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// One boot receiver starts the PTT service, once.
		assertEquals(1, StartHost.startedServices.stream().filter(i -> i.getComponent().getClassName().equals(PTTApplicationService.class.getName())).count());
	}

	@Test
	public void batteryLowThenOkayIsRecordedOncePerTransition() throws Exception {
		bridge();
		send(new Intent(Intent.ACTION_BATTERY_LOW));
		Context app = started;
		assertEquals(0, ObscuredSharedPreferences.getEncryptedPreferences(app, app.getPackageName() + "_preferences_new").getInt("battery_status", 1));
		// A second low before an okay is dropped; the okay then records the battery as okay.
		send(new Intent(Intent.ACTION_BATTERY_LOW));
		send(new Intent(Intent.ACTION_BATTERY_OKAY));
		assertEquals(1, ObscuredSharedPreferences.getEncryptedPreferences(app, app.getPackageName() + "_preferences_new").getInt("battery_status", 0));
	}

	@Test
	public void restartAlarmRegistersAutoStartAndStartsTheListenerService() throws Exception {
		bridge();
		Application app = RuntimeEnvironment.getApplication();
		StartHost.startedServices.clear();
		send(new Intent("com.fenmezo.ui.action.restart_app").putExtra("PID", android.os.Process.myPid()));
		Intent service = StartHost.startedServices.poll();
		assertNotNull(service);
		assertEquals(NetworkListenerService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void uiTimerAlarmReachesTheWebUi() throws Exception {
		bridge();
		send(new Intent(RuntimeEnvironment.getApplication(), AlarmReceiver.class)
				.putExtra("timer_id", 4242L).putExtra("PID", android.os.Process.myPid())
				.putExtra("originator", EnumForTimers.ENUM_TIMER_FROM_UI.ordinal()));
		String script = null;
		for (int i = 0; i < 20 && !"javascript:AppSettingsCB.onPlatformExpiryCB({\"id\":4242})".equals(script); i++) {
			StartHost.idle(100);
			script = lastScript();
		}
		assertEquals("javascript:AppSettingsCB.onPlatformExpiryCB({\"id\":4242})", script);
	}

	@Test
	public void heartbeatAlarmStartsTheWatchdogWhichTheAppAnswers() throws Exception {
		bridge();
		Application app = RuntimeEnvironment.getApplication();
		StartHost.startedServices.clear();
		POCMisc.getInstance().setHbServiceAlive(false);
		send(new Intent(RuntimeEnvironment.getApplication(), AlarmReceiver.class)
				.putExtra("timer_id", 679934L).putExtra("PID", android.os.Process.myPid())
				.putExtra("originator", EnumForTimers.ENUM_TIMER_FROM_PLT.ordinal()));
		Intent watchdog = null;
		for (int i = 0; i < 20 && watchdog == null; i++) {
			StartHost.idle(100);
			watchdog = StartHost.startedServices.poll();
		}
		assertNotNull(watchdog);
		assertEquals(AppHeartbeatService.class.getName(), watchdog.getComponent().getClassName());
		assertEquals(android.os.Process.myPid(), watchdog.getIntExtra("PID", -1));
		// The host runs the watchdog: its exchange is answered, and the service is known to be alive.
		assertTrue(POCMisc.getInstance().isHbServiceAlive());
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.heartbeat.exchange.resp".equals(i.getAction())));
	}

	@Test
	public void packageReplacedRelaunchesTheApp() throws Exception {
		bridge();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).clearNextStartedActivities();
		// Robolectric does not match manifest filters that carry a data scheme, so the broadcast
		// goes to the receiver the package manager resolves for it.
		Intent replaced = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app.getPackageName()));
		ActivityInfo receiver = app.getPackageManager().queryBroadcastReceivers(replaced, 0).get(0).activityInfo;
		send(replaced.setClassName(receiver.packageName, receiver.name));
		Intent launched = shadowOf(app).getNextStartedActivity();
		assertNotNull(launched);
		assertEquals(StartupActivity.class.getName(), launched.getComponent().getClassName());
		assertEquals(Intent.ACTION_MAIN, launched.getAction());
	}

	@Test
	public void listenerServiceOnADeviceNotActivatedStopsWithoutStartingPtt() throws Exception {
		bridge();
		Application app = RuntimeEnvironment.getApplication();
		StartHost.startedServices.clear();
		NetworkListenerService service = Robolectric.buildService(NetworkListenerService.class,
				new Intent(app, NetworkListenerService.class).putExtra("LaunchApp", true)).create().startCommand(0, 1).get();
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertNull(StartHost.startedServices.poll());
	}

	@Test
	public void bluetoothTurnedOnConnectsTheBondedBleButton() throws Exception {
		bridge();
		Application app = RuntimeEnvironment.getApplication();
		// The user let the app connect to Bluetooth devices when it started; Robolectric forgets it between tests.
		shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
		// Android binds the app's own BLE link service.
		BluetoothLeService link = Robolectric.buildService(BluetoothLeService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
				link.onBind(new Intent(app, BluetoothLeService.class)));
		// The user's BLE PTT button is bonded; the user turns Bluetooth on.
		BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		BluetoothDevice button = adapter.getRemoteDevice("00:11:22:33:AA:BB");
		shadowOf(button).setType(BluetoothDevice.DEVICE_TYPE_LE);
		shadowOf(adapter).setBondedDevices(Collections.singleton(button));
		send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
		assertEquals("00:11:22:33:AA:BB", link.mBluetoothDeviceAddress);
	}
}
