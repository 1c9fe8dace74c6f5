/*
 * Tests BluetoothLeService, the bound GATT link service, by calling it directly under Robolectric.
 * One test starts the app and listens on the local broadcast manager with the PTT intent filter.
 * It then feeds characteristic-changed callbacks into the service's gattCallback and expects PTT
 * and SOS key broadcasts back. The other test checks that connecting to a second address closes
 * the BluetoothGatt of the first.
 */
package com.fenmezo.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** BLE PTT/SOS buttons: the GATT link service and the key events it hands on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartHost.PrintingWebView.class)
public class BleJobsTest {

	static {
		// Runs once when the class loads, before any test builds the app.
		AndroidKeyStore.install();
	}

	@Test
	public void buttonNotificationsFromAConnectedButtonBecomeKeyEvents() {
		StartHost.start();
		Context app = RuntimeEnvironment.getApplication();
		List<String> events = new ArrayList<>();
		// Each broadcast is recorded as action=extra, with -1 if the extra is absent, so order and
		// values are checked as one string.
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				events.add(intent.getAction() + "=" + intent.getIntExtra("com.fenmezo.ui.extra.ble_ptt_data", -1));
			}
		}, BLEServiceManager.createPttIntentFilter());
		// Robolectric creates the service and binds it, and the binder is cast to LocalBinder to
		// reach the service instance itself.
		BluetoothLeService service = ((BluetoothLeService.LocalBinder) Robolectric.buildService(BluetoothLeService.class)
				.create().get().onBind(new Intent(app, BluetoothLeService.class))).getService();
		assertTrue(service.initialize());
		// A null address is refused and no link is made.
		assertFalse(service.connect(null));
		assertTrue(service.connect("00:11:22:33:AA:BB"));
		// The button presses PTT, then SOS; the device notifies the changed characteristics.
		BluetoothGattCharacteristic ptt = new BluetoothGattCharacteristic(UUID.fromString("14C56166-6888-4089-B0CE-269D098FE528"), 0x10, 0x01);
		ptt.setValue(new byte[] {1});
		// Calls the callback with the service's own gatt, as the Bluetooth stack would when a
		// notification arrives.
		service.gattCallback.onCharacteristicChanged(service.mBluetoothGatt, ptt);
		BluetoothGattCharacteristic sos = new BluetoothGattCharacteristic(UUID.fromString("891899C0-CABF-4F9D-BF57-B04030E8AD63"), 0x10, 0x01);
		sos.setValue(new byte[] {1});
		service.gattCallback.onCharacteristicChanged(service.mBluetoothGatt, sos);
		// Lets queued broadcast delivery run before the list is read.
		StartHost.idle(100);
		assertEquals("[com.fenmezo.ui.action.ble_ptt_button=1, com.fenmezo.ui.action.ble_sos_button=1]", events.toString());
	}

	@Test
	public void connectingToAnotherButtonClosesTheLinkToTheFirst() {
		Context app = RuntimeEnvironment.getApplication();
		BluetoothLeService service = ((BluetoothLeService.LocalBinder) Robolectric.buildService(BluetoothLeService.class)
				.create().get().onBind(new Intent(app, BluetoothLeService.class))).getService();
		assertTrue(service.initialize());
		assertTrue(service.connect("00:11:22:33:AA:BB"));
		// Keeps the first link so it can be checked after the second connect replaces the field.
		BluetoothGatt first = service.mBluetoothGatt;
		// The user pairs another button; the link to the first one is let go.
		assertTrue(service.connect("00:11:22:33:AA:CC"));
		// The Robolectric shadow records whether close() was called on that gatt.
		assertTrue(shadowOf(first).isClosed());
	}
}
