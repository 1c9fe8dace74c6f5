package com.fenmezo.kap.accessory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenmezo.AppInitMgr;
import com.fenmezo.jni.JNIBridge;
import com.zalvidor.waveoncloudMexico.JavascriptInterface;
import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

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

	/**
	 * A USB speaker-mic that sends nothing: each read waits out its timeout. What the app writes to
	 * it is kept, with the number of reads done before each write.
	 */
	@Implements(UsbDeviceConnection.class)
	public static class QuietUsbAccessory extends ShadowUsbDeviceConnection {
		static final List<String> written = new CopyOnWriteArrayList<>();
		static final List<Integer> readsBeforeWrite = new CopyOnWriteArrayList<>();
		static volatile int reads;

		@Implementation
		protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
			if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
				try {
					Thread.sleep(timeout);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				reads++;
				return -1;
			}
			readsBeforeWrite.add(reads);
			written.add(new String(buffer, 0, length));
			return length;
		}
	}

	/** The engine's message for a USB speaker-mic reaches it while the app waits for the accessory's data. */
	@Test
	@Config(shadows = QuietUsbAccessory.class)
	public void engineMessageReachesTheUsbAccessoryWhileItsDataIsAwaited() throws Exception {
		Application app = start();
		// A speaker-mic on USB, plugged in and allowed: a CDC data interface with a bulk endpoint each
		// way. The app connects it as it registers for USB events and finds it among the devices.
		UsbDevice device = speakerMic("/dev/bus/usb/001/002");
		UsbManager usbManager = (UsbManager) app.getSystemService(Context.USB_SERVICE);
		shadowOf(usbManager).addOrUpdateUsbDevice(device, true);
		AppInitMgr.getInstance().registerUsbEventReceiver();
		StartHost.idle(300);

		// Each message goes out when the read in progress ends, not some reads later.
		for (int i = 1; i <= 5; i++) {
			String message = "ET=200;VI=2;SI=" + i + ";EE=USB;\r";
			int reads = QuietUsbAccessory.reads;
			JNIBridge.sendKapBtMsg("12345", message, message.length());
			long end = System.currentTimeMillis() + 3000;
			while (!QuietUsbAccessory.written.contains(message) && System.currentTimeMillis() < end) {
				Thread.sleep(10);
			}
			assertEquals(i, QuietUsbAccessory.written.size());
			assertTrue("reads before the message went out: " + (QuietUsbAccessory.readsBeforeWrite.get(i - 1) - reads),
					QuietUsbAccessory.readsBeforeWrite.get(i - 1) - reads <= 2);
		}

		app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
		StartHost.idle(300);
		assertNull(KapAccessoryUsbServer.getInstance().connection);
	}

	/** A USB speaker-mic plugged in after the app registered for USB events is connected as it is attached. */
	@Test
	@Config(shadows = QuietUsbAccessory.class)
	public void usbAccessoryAttachedAfterTheStartIsConnected() throws Exception {
		Application app = start();
		AppInitMgr.getInstance().registerUsbEventReceiver();
		UsbDevice device = speakerMic("/dev/bus/usb/001/003");
		// plugged in, and allowed, after the start
		shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
		app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
		StartHost.idle(300);
		assertNotNull(KapAccessoryUsbServer.getInstance().connection);

		app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
		StartHost.idle(300);
		assertNull(KapAccessoryUsbServer.getInstance().connection);
	}

	/** A speaker-mic on USB: a CDC data interface with a bulk endpoint each way. */
	private static UsbDevice speakerMic(String deviceName) {
		UsbInterface data = new UsbInterface(0, 0, "CDC Data", UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
		data.setEndpoints(new Parcelable[] {new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
				new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
		UsbConfiguration configuration = new UsbConfiguration(1, "", 0, 0);
		configuration.setInterfaces(new Parcelable[] {data});
		return new UsbDevice.Builder(deviceName, 0x2047, 0x300, UsbConstants.USB_CLASS_COMM, 0, 0,
				"Maker", "RSM", "1.0", new UsbConfiguration[] {configuration}, "1", false, false, false, false, false)
				.build(new IUsbSerialReader.Stub() {
					@Override
					public String getSerial(String packageName) {
						return "1";
					}
				});
	}
}
