package com.zalvidor.waveoncloudMexico.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.JobIntentService;

import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.zalvidor.waveoncloudMexico.JavascriptInterface;
import com.zalvidor.waveoncloudMexico.StartupActivity;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CordovaBridge;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

/**
 * The start command's host. Robolectric plays Android: it creates PocApplication and the launcher
 * StartupActivity from the manifest and sets them going; permissions are granted as a user would.
 * The web UI is not in the tree, so this plays its JavaScript bridge and no more: it reads lines
 * {@code Service action [json args]} from standard input, hands each to Cordova's exposed bridge
 * exactly as cordova.js would, runs the main looper, and prints every PluginResult sent back and
 * every {@code javascript:} call the app pushes to the web view. {@code quit} or end of input stops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StartHost.PrintingWebView.class, StartHost.PrintingMediaPlayer.class, StartHost.WorkQueueJobScheduler.class})
public class StartHost {

	static PrintStream out = System.out;

	/** Prints each script the app runs in the web view, then lets Robolectric record it. */
	@Implements(WebView.class)
	public static class PrintingWebView extends ShadowWebView {
		@Implementation
		protected void loadUrl(String url) {
			if (url != null && url.startsWith("javascript:")) {
				out.println("JS " + url);
			}
			super.loadUrl(url);
		}

		@Implementation
		protected void evaluateJavascript(String script, ValueCallback<String> callback) {
			out.println("JS " + script);
			super.evaluateJavascript(script, callback);
		}
	}

	/**
	 * Android's media player, as Robolectric plays it, told of the app's assets: a file the app
	 * opens from its assets plays under its asset name for the time its WAV header gives. Each
	 * start is printed.
	 */
	@Implements(MediaPlayer.class)
	public static class PrintingMediaPlayer extends ShadowMediaPlayer {
		static Map<String, String> assets;
		static final java.util.List<AssetFileDescriptor> opened = new java.util.ArrayList<>();
		/** The asset the host's media player last started. */
		public static String started;
		public String asset;

		@Implementation
		protected void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
			asset = assetAt(offset, length);
			if (asset == null) {
				super.setDataSource(fd, offset, length);
				return;
			}
			DataSource source = DataSource.toDataSource(asset);
			addMediaInfo(source, new MediaInfo(wavMillis(asset), 0));
			setDataSource(source);
		}

		@Implementation
		protected void start() {
			super.start();
			started = asset;
			out.println("MEDIA started " + (asset != null ? asset : "") + " " + getDuration() + " ms");
		}

		/** The asset stored at this place of the package, if any. */
		static synchronized String assetAt(long offset, long length) throws IOException {
			if (assets == null) {
				assets = new HashMap<>();
				listAssets(RuntimeEnvironment.getApplication().getAssets(), "");
			}
			return assets.get(offset + ":" + length);
		}

		static void listAssets(AssetManager manager, String dir) throws IOException {
			for (String name : manager.list(dir)) {
				String path = dir.isEmpty() ? name : dir + "/" + name;
				if (name.endsWith(".wav")) {
					// Kept open: closing a descriptor under Robolectric needs java.io opened to it.
					AssetFileDescriptor file = manager.openFd(path);
					opened.add(file);
					assets.put(file.getStartOffset() + ":" + file.getLength(), path);
				} else if (!name.contains(".")) {
					listAssets(manager, path);
				}
			}
		}

		/** Duration of a PCM WAV asset: its data bytes over its byte rate. */
		static int wavMillis(String asset) throws IOException {
			try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
				byte[] header = in.readNBytes(44);
				int byteRate = (header[28] & 0xff) | (header[29] & 0xff) << 8 | (header[30] & 0xff) << 16 | (header[31] & 0xff) << 24;
				int dataSize = (header[40] & 0xff) | (header[41] & 0xff) << 8 | (header[42] & 0xff) << 16 | (header[43] & 0xff) << 24;
				return (int) (dataSize * 1000L / byteRate);
			}
		}
	}

	/**
	 * Android's job scheduler, keeping the work the app enqueues for a job (Robolectric's keeps the
	 * job only), so the host can hand it to the job's service as Android does.
	 */
	@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
	public static class WorkQueueJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
		static final java.util.List<Object[]> enqueued = new java.util.ArrayList<>();

		@Implementation
		@Override
		public int enqueue(JobInfo job, JobWorkItem work) {
			synchronized (enqueued) {
				enqueued.add(new Object[] {job, work});
			}
			return super.enqueue(job, work);
		}
	}

	/**
	 * Android runs the work enqueued for a job in the job's service: for a JobIntentService each
	 * work's intent goes to onHandleWork on a background thread. The service is created for it.
	 */
	static void runEnqueuedWork() {
		java.util.List<Object[]> work;
		synchronized (WorkQueueJobScheduler.enqueued) {
			work = new java.util.ArrayList<>(WorkQueueJobScheduler.enqueued);
			WorkQueueJobScheduler.enqueued.clear();
		}
		for (Object[] item : work) {
			Intent intent = ((JobWorkItem) item[1]).getIntent();
			try {
				Class<? extends Service> type = Class.forName(((JobInfo) item[0]).getService().getClassName()).asSubclass(Service.class);
				Service service = Robolectric.buildService(type).create().get();
				java.lang.reflect.Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
				handle.setAccessible(true);
				new Thread(() -> {
					try {
						handle.invoke(service, intent);
					} catch (ReflectiveOperationException e) {
						e.printStackTrace(out);
					}
				}, "job " + type.getSimpleName()).start();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public static void main(String[] args) {
		AndroidKeyStore.install();
		Result result = new JUnitCore().run(StartHost.class);
		result.getFailures().forEach(f -> f.getException().printStackTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** The launcher activity, started, past the permission flow, with the web view loaded. */
	public static StartupActivity start() {
		stubPreferences();
		// A device has Do Not Disturb's setting, off until the user turns it on.
		Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "zen_mode", 0);
		// Its shared storage is mounted, as a phone's is.
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// A SIM is in: its operator is the home network's MCC and MNC.
		shadowOf((android.telephony.TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimOperator("310260");
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityController<StartupActivity> controller = Robolectric.buildActivity(StartupActivity.class, launch);
		StartupActivity activity = controller.setup().get();
		wifiUp();
		actAsUser(controller);
		pageLoaded();
		return activity;
	}

	/**
	 * The web UI's page loads: the web view tells its client the page started and finished, as
	 * Android's does (Robolectric's loads nothing), so Cordova's page-load timeout is cleared.
	 */
	static void pageLoaded() {
		WebView webView = JavascriptInterface.getInstance().webView;
		String url = shadowOf(webView).getLastLoadedUrl();
		WebViewClient client = shadowOf(webView).getWebViewClient();
		client.onPageStarted(webView, url, null);
		client.onPageFinished(webView, url);
		idle(0);
	}

	/**
	 * The app runs as a plug-in APK (PoCMacro.pocFlagM) that its loader, the stub app, starts; the
	 * loader leaves the version of the loaded APK in its preferences. The host does it from the manifest.
	 */
	static void stubPreferences() {
		Context context = RuntimeEnvironment.getApplication();
		try {
			android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			ObscuredSharedPreferences.getEncryptedPreferences(context, "stub.app.shared.pref").edit()
					.putString("MANIFEST_APP_VERSION_NAME", info.versionName)
					.putInt("MANIFEST_APP_VERSION_CODE", (int) info.getLongVersionCode()).commit();
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	static Network wifi;
	static NetworkCapabilities wifiCapabilities;
	static int callbacksTold;

	/**
	 * The device is on Wi-Fi with internet, as a phone with Wi-Fi up: Wi-Fi is the connected,
	 * active network, with the Wi-Fi transport and internet, not suspended.
	 */
	static void wifiUp() {
		ConnectivityManager connectivity = connectivity();
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
		shadowOf(connectivity).setActiveNetworkInfo(info);
		wifi = connectivity.getActiveNetwork();
		wifiCapabilities = ShadowNetworkCapabilities.newInstance();
		shadowOf(wifiCapabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
		shadowOf(wifiCapabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
		shadowOf(wifiCapabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED);
		shadowOf(wifiCapabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
		shadowOf(wifiCapabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED);
		shadowOf(connectivity).setNetworkCapabilities(wifi, wifiCapabilities);
		callbacksTold = 0;
	}

	/**
	 * Android tells a network callback at once of a connected network its request is satisfied
	 * by (onAvailable, onCapabilitiesChanged); Robolectric only tells callbacks of a change. So
	 * once the app has registered new callbacks, Wi-Fi's capabilities are reported again: the
	 * callbacks it satisfies hear of it on the main looper.
	 */
	static void reportNetworks() {
		ConnectivityManager connectivity = connectivity();
		int registered = shadowOf(connectivity).getNetworkCallbacks().size();
		if (wifi != null && registered != callbacksTold) {
			callbacksTold = registered;
			shadowOf(connectivity).setNetworkCapabilities(wifi, wifiCapabilities);
		}
	}

	static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	static ShadowActivity.PermissionsRequest answered;

	/**
	 * Answers what the app asks of its user: disclosure dialogs, permission requests, and the
	 * overlay request (OK on its dialog, the permission granted in Settings, then back to the app).
	 */
	static void actAsUser(ActivityController<? extends Activity> controller) {
		Activity activity = controller.get();
		for (int round = 0; round < 20; round++) {
			boolean acted = false;
			reportNetworks();
			idle(0);
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				View proceed = dialog.findViewById(com.zalvidor.waveoncloudMexico.R.id.btn_proceed);
				if (proceed != null) {
					proceed.performClick();
					acted = true;
				} else if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE) != null) {
					((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
					acted = true;
				}
			}
			ShadowActivity.IntentForResult settings = shadowOf(activity).peekNextStartedActivityForResult();
			if (settings != null && Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(settings.intent.getAction())) {
				shadowOf(activity).getNextStartedActivityForResult();
				ShadowSettings.setCanDrawOverlays(true);
				controller.pause().stop().restart().start();
				shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
				controller.resume();
				acted = true;
			}
			ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
			if (request != null && request != answered) {
				answered = request;
				shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
				int[] granted = new int[request.requestedPermissions.length];
				activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
				acted = true;
			}
			idle(200);
			if (!acted) {
				break;
			}
		}
	}

	/** The app's services that are running, by class name. */
	static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	static int startId;

	/**
	 * Android creates and starts a service the app starts, and destroys one it stops; Robolectric
	 * only records the requests. Here each recorded request is carried out on the main thread.
	 */
	static void runServices() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent intent;
		while ((intent = app.getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			ServiceController<? extends Service> service = services.get(name);
			if (service == null) {
				try {
					service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				services.put(name, service);
			}
			service.withIntent(intent).startCommand(0, ++startId);
		}
		while ((intent = app.getNextStoppedService()) != null) {
			ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
			if (service != null) {
				service.destroy();
			}
		}
	}

	/** Runs the main looper for about the given time, so engine callbacks posted to it run. */
	public static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			runServices();
			runEnqueuedWork();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The JS side of Cordova's bridge: exec and retrieveJsMessages, as cordova.js calls them. */
	public static class Bridge {
		final CordovaBridge bridge;
		final int secret;
		int nextCallback = 1;

		public Bridge(StartupActivity activity) throws Exception {
			JavascriptInterface js = JavascriptInterface.getInstance();
			WebView webView = js.webView;
			Field bridgeField = SystemWebViewEngine.class.getDeclaredField("bridge");
			bridgeField.setAccessible(true);
			bridge = (CordovaBridge) bridgeField.get(js.cordovaWebView.getEngine());
			String origin = shadowOf(webView).getLastLoadedUrl();
			secret = Integer.parseInt(bridge.promptOnJsPrompt(origin, "", "gap_init:0"));
		}

		/** Runs one command line; returns the messages sent back to the web UI, decoded. */
		public String exec(String line) throws Exception {
			String[] parts = line.trim().split("\\s+", 3);
			String callbackId = parts[0] + nextCallback++;
			String args = parts.length > 2 ? parts[2] : "[]";
			// exec hands back what the plugin queued while it ran, as cordova.js reads it.
			String lines = decode(bridge.jsExec(secret, parts[0], parts.length > 1 ? parts[1] : "", callbackId, args));
			idle(500);
			return lines + poll();
		}

		/** What the app queued for the web UI since the last poll, one message a line. */
		public String poll() throws Exception {
			return decode(bridge.jsRetrieveJsMessages(secret, false));
		}

		/** Messages as the queue encodes them ("<length> <message>"...; a last "*": more are waiting). */
		String decode(String encoded) throws Exception {
			StringBuilder lines = new StringBuilder();
			while (encoded != null && !encoded.isEmpty()) {
				if (encoded.equals("*")) {
					encoded = bridge.jsRetrieveJsMessages(secret, false);
					continue;
				}
				int space = encoded.indexOf(' ');
				int length = Integer.parseInt(encoded.substring(0, space));
				String message = encoded.substring(space + 1, space + 1 + length);
				encoded = encoded.substring(space + 1 + length);
				lines.append(describe(message)).append('\n');
			}
			return lines.toString();
		}

		/** "S01 id sdata": success flag, keep-callback flag, status, callback id, typed payload. */
		static String describe(String message) {
			if (message.charAt(0) == 'J') {
				return "JS " + message.substring(1);
			}
			String[] head = message.split(" ", 3);
			int status = Integer.parseInt(head[0].substring(2));
			String payload = head.length > 2 ? head[2] : "";
			return "RESULT " + head[1] + " status=" + org.apache.cordova.PluginResult.StatusMessages[status]
					+ (head[0].charAt(1) == '1' ? " keep" : "") + " " + payload;
		}
	}

	@Test
	public void run() throws Exception {
		StartupActivity activity = start();
		out.println("STARTED " + activity.getClass().getName());
		Bridge bridge = new Bridge(activity);
		out.print(bridge.poll());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		out.print("> ");
		out.flush();
		while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
			if (!line.trim().isEmpty()) {
				out.print(bridge.exec(line));
			}
			out.print("> ");
			out.flush();
		}
		out.println();
	}
}
