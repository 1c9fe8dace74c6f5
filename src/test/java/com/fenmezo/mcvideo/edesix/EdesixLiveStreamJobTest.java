package com.fenmezo.mcvideo.edesix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.fenmezo.mcvideo.ExternalCamera;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live stream of a body worn camera, reached through its companion app. */
@RunWith(RobolectricTestRunner.class)
public class EdesixLiveStreamJobTest {

	/**
	 * The body worn camera ends its live stream: the app answers the close, and the stream is
	 * reported down. The companion app's service and its live stream web socket stand in for the
	 * body worn camera; the test starts the camera as a video call from it does.
	 */
	@Test
	public void liveStreamClosedByTheBodyWornCameraIsReportedDown() throws Exception {
		ServerSocket webSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		CountDownLatch streaming = new CountDownLatch(1);
		LinkedBlockingQueue<Integer> answer = new LinkedBlockingQueue<Integer>();
		Thread peer = new Thread(() -> {
			try (Socket socket = webSocket.accept()) {
				socket.setSoTimeout(5000);
				InputStream in = socket.getInputStream();
				String key = null;
				for (String line = headerLine(in); !line.isEmpty(); line = headerLine(in)) {
					if (line.toLowerCase().startsWith("sec-websocket-key:")) {
						key = line.substring("sec-websocket-key:".length()).trim();
					}
				}
				String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
						.digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8)));
				OutputStream out = socket.getOutputStream();
				out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
						+ "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
				out.flush();
				streaming.await(10, TimeUnit.SECONDS);
				// a close frame, normal closure (1000)
				out.write(new byte[] {(byte) 0x88, 2, 0x03, (byte) 0xe8});
				out.flush();
				// the first byte of the app's next frame
				answer.add(in.read());
			} catch (Exception e) {
				answer.add(-1);
			}
		});
		peer.start();
		Handler companion = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message message) {
				// CONNECT: answered with the session token, then the device and its network are up
				if (message.what == 1) {
					Bundle connected = new Bundle();
					connected.putInt("SERVICE_MESSAGE_ID", message.getData().getInt("SERVICE_MESSAGE_ID"));
					connected.putString("SERVICE_SESSION_TOKEN", "session-1");
					Bundle device = new Bundle();
					device.putBoolean("DEVICE_CONNECTION_STATUS", true);
					Bundle network = new Bundle();
					network.putBoolean("NETWORK_CONNECTION_STATUS", true);
					network.putString("NETWORK_BASE_URL", "http://127.0.0.1:" + webSocket.getLocalPort());
					network.putString("NETWORK_HTTP_TOKEN", "token-1");
					reply(message.replyTo, 2, connected); // CONNECTED
					reply(message.replyTo, 20, device); // DEVICE_STATUS_CHANGED
					reply(message.replyTo, 51, network); // NETWORK_STATUS_CHANGED
				}
			}
		};
		Application app = RuntimeEnvironment.getApplication();
		ComponentName service = new ComponentName("com.edesix.android.companion", "com.edesix.android.companion.AppInterfaceService");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(service), service,
				new Messenger(companion).getBinder());
		EdesixCamera camera = new EdesixCamera(app);
		// The bind is also recorded as a started service: the companion app's, which is not run here.
		assertEquals(service, shadowOf(app).getNextStartedService().getComponent());
		try {
			for (int i = 0; i < 50 && camera.getNetworkState() != ExternalCamera.ConnectionState.CONNECTED; i++) {
				StartHost.idle(100);
			}
			camera.start(null);
			for (int i = 0; i < 50 && camera.getStreamState() != ExternalCamera.ConnectionState.CONNECTED; i++) {
				StartHost.idle(100);
			}
			assertEquals(ExternalCamera.ConnectionState.CONNECTED, camera.getStreamState());
			streaming.countDown();
			for (int i = 0; i < 50 && camera.getStreamState() != ExternalCamera.ConnectionState.DISCONNECTED; i++) {
				StartHost.idle(100);
			}
			assertEquals(ExternalCamera.ConnectionState.DISCONNECTED, camera.getStreamState());
			assertEquals(0x88, (int) answer.poll(10, TimeUnit.SECONDS));
		} finally {
			camera.release();
			webSocket.close();
		}
	}

	private static void reply(Messenger to, int what, Bundle data) {
		Message message = Message.obtain(null, what);
		message.setData(data);
		try {
			to.send(message);
		} catch (RemoteException e) {
			throw new AssertionError(e);
		}
	}

	private static String headerLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int c = in.read(); c != '\n' && c != -1; c = in.read()) {
			if (c != '\r') {
				line.append((char) c);
			}
		}
		return line.toString();
	}
}
