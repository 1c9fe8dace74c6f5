package com.zalvidor.waveoncloudMexico.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.zalvidor.waveoncloudMexico.JavascriptInterface;
import com.zalvidor.waveoncloudMexico.StartupActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start command's host. Robolectric plays Android: it creates PocApplication and the launcher
 * StartupActivity from the manifest and sets them going; permissions are granted as a user would.
 * The web UI is not in the tree, so this plays its JavaScript bridge and no more: it reads lines
 * {@code Service action [json args]} from standard input, hands each to Cordova's exposed bridge
 * exactly as cordova.js would, runs the main looper, and prints every PluginResult sent back and
 * every {@code javascript:} call the app pushes to the web view. {@code quit} or end of input stops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartHost.PrintingWebView.class)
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

	public static void main(String[] args) {
		AndroidKeyStore.install();
		Result result = new JUnitCore().run(StartHost.class);
		result.getFailures().forEach(f -> f.getException().printStackTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** The launcher activity, started, past the permission flow, with the web view loaded. */
	public static StartupActivity start() {
		createProviders();
		stubPreferences();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityController<StartupActivity> controller = Robolectric.buildActivity(StartupActivity.class, launch);
		StartupActivity activity = controller.setup().get();
		wifiUp();
		actAsUser(controller);
		return activity;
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

	/**
	 * Android creates the app's content providers when it starts the app's process; Robolectric
	 * creates one only when it is first resolved. The host resolves each provider of the manifest
	 * once, so each is created at the start, as on a device.
	 */
	static void createProviders() {
		Context context = RuntimeEnvironment.getApplication();
		try {
			for (android.content.pm.ProviderInfo provider : context.getPackageManager().getPackageInfo(context.getPackageName(),
					android.content.pm.PackageManager.GET_PROVIDERS).providers) {
				context.getContentResolver().acquireContentProviderClient(provider.authority.split(";")[0]).close();
			}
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

	/** Runs the main looper for about the given time, so engine callbacks posted to it run. */
	public static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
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
