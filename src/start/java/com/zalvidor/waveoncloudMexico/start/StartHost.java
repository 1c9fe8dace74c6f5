package com.zalvidor.waveoncloudMexico.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.JobIntentService;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmezo.ptx.fileexplorer.FileChooserActivity;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.user.MessageDeliveryHandler;
import com.icegreen.greenmail.user.UserManager;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.kn.jni.CdeApiJNI;
import com.kn.jni.KN_CONFIG_INFO_TYPE;
import com.zalvidor.waveoncloudMexico.JavascriptInterface;
import com.zalvidor.waveoncloudMexico.StartupActivity;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import jakarta.mail.Part;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import libcore.content.type.MimeMap;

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
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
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
@Config(shadows = {StartHost.PrintingWebView.class, StartHost.PrintingMediaPlayer.class, StartHost.Microphone.class, StartHost.WorkQueueJobScheduler.class})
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
	 * The device's recorder: what it records goes to the output file when it stops (an MP4 file,
	 * ftyp then the media data at the encoding bit rate for the time recorded), and the device's
	 * player then knows that file's duration.
	 */
	@Implements(MediaRecorder.class)
	public static class Microphone extends ShadowMediaRecorder {
		long started;

		@Implementation
		protected void start() {
			super.start();
			started = System.nanoTime();
		}

		@Implementation
		protected void stop() {
			super.stop();
			int millis = (int) ((System.nanoTime() - started) / 1000000);
			File file = new File(getOutputPath());
			try (DataOutputStream mp4 = new DataOutputStream(new FileOutputStream(file))) {
				mp4.writeInt(24);
				mp4.writeBytes("ftypM4A ");
				mp4.writeInt(0);
				mp4.writeBytes("M4A isom");
				byte[] media = new byte[(int) ((long) getAudioEncodingBitRate() * millis / 8000)];
				mp4.writeInt(8 + media.length);
				mp4.writeBytes("mdat");
				mp4.write(media);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(millis, 0);
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), info);
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)), info);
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
		createProviders();
		stubPreferences();
		// A device has Do Not Disturb's setting, off until the user turns it on.
		Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "zen_mode", 0);
		deviceStorage();
		// The server side: the operator provisions the subscriber's file-distribution limit (KB).
		CdeApiJNI.provisionConfigInfo(KN_CONFIG_INFO_TYPE.KN_CONFIG_INFO_TYPE_FD, "maxFDFileSize", 10240L);
		// ... its one-to-one short data limits, and the user profile it holds.
		CdeApiJNI.provisionConfigInfo(KN_CONFIG_INFO_TYPE.KN_SDS_ONE_TO_ONE_CONFIG_INFO, "maxDataSize", 1024);
		CdeApiJNI.provisionConfigInfo(KN_CONFIG_INFO_TYPE.KN_SDS_ONE_TO_ONE_CONFIG_INFO, "maxDataSizeSingleReq", 1024);
		CdeApiJNI.provisionConfigInfo(KN_CONFIG_INFO_TYPE.KN_SDS_ONE_TO_ONE_CONFIG_INFO, "tReadDeliveredDispNotifTimerVal", 30);
		CdeApiJNI.provisionConfigInfo(KN_CONFIG_INFO_TYPE.KN_SDS_ONE_TO_ONE_CONFIG_INFO, "iMax_User_PreDef_Msg", 10);
		CdeApiJNI.provisionUserProfile("Default", "1", true);
		// A SIM is in: its operator is the home network's MCC and MNC, and it holds the line's number.
		shadowOf((android.telephony.TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimOperator("310260");
		shadowOf((android.telephony.TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setLine1Number("15551230000");
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityController<StartupActivity> controller = Robolectric.buildActivity(StartupActivity.class, launch);
		StartupActivity activity = controller.setup().get();
		mobileDataUp();
		actAsUser(controller);
		wifiUp();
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
		// The loader also hands in its push (FCM) service, which nothing in the plug-in sets. Firebase
		// can't be had here: a plain stand-in that connects to nothing.
		com.fenmezo.apiInterface.AppInterface.getInstance().pttFcmService = () -> { };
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
	 * once, so each is created at the start, as on a device. Robolectric gives each test a new
	 * application with new data directories, as a new process, but keeps androidx's statics: the
	 * providers are created again for it (Bridge.exec) with FileProvider's path cache empty, as in a
	 * new process, or FileProvider keeps the first test's files directory as its root.
	 */
	static void createProviders() {
		Context context = RuntimeEnvironment.getApplication();
		providersCreatedFor = context;
		try {
			Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
			paths.setAccessible(true);
			((Map<?, ?>) paths.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		try {
			for (android.content.pm.ProviderInfo provider : context.getPackageManager().getPackageInfo(context.getPackageName(),
					android.content.pm.PackageManager.GET_PROVIDERS).providers) {
				context.getContentResolver().acquireContentProviderClient(provider.authority.split(";")[0]).close();
			}
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The device's storage as on a phone: the shared (external) storage is mounted, its public
	 * directories (Pictures, Download...) are in it, and files have the device's MIME types
	 * (libcore's map, as MimeTypeMap has them). Robolectric's defaults (storage "removed", public
	 * directories elsewhere, an empty MIME map) come back with each test's reset.
	 */
	public static void deviceStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
		MimeMap device = MimeMap.getDefault();
		for (String extension : device.extensions()) {
			shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping(extension, device.guessMimeTypeFromExtension(extension));
		}
	}

	/**
	 * Plays the gallery or file picker the app starts for a result, as its user would: the user
	 * picks a photo from the shared Pictures directory, then sends it from the app's preview; in the
	 * app's own file chooser, a document from the shared Download directory; the phone's camera app
	 * takes a photo into the file the app names. Other requests are left unanswered.
	 */
	static boolean answerMediaRequest(Activity activity) throws IOException {
		ShadowActivity.IntentForResult request = shadowOf(activity).peekNextStartedActivityForResult();
		Intent asked = request == null ? null : request.intent;
		if (asked != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
			try (OutputStream out = activity.getContentResolver().openOutputStream(asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class))) {
				photo(out);
			}
			shadowOf(activity).getNextStartedActivityForResult();
			shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
			return true;
		}
		if (asked != null && asked.getComponent() != null && FileChooserActivity.class.getName().equals(asked.getComponent().getClassName())) {
			answerFileChooser(activity, asked);
			return true;
		}
		// The document picker offers what EXTRA_MIME_TYPES lists, when there, instead of the type.
		String[] offered = asked == null ? null : asked.getStringArrayExtra(Intent.EXTRA_MIME_TYPES);
		String type = offered != null && Intent.ACTION_OPEN_DOCUMENT.equals(asked.getAction()) ? String.join(",", offered) : asked == null ? null : asked.getType();
		if (asked == null || type == null || !type.contains("image/") || !(Intent.ACTION_GET_CONTENT.equals(asked.getAction())
				|| Intent.ACTION_PICK.equals(asked.getAction()) || Intent.ACTION_OPEN_DOCUMENT.equals(asked.getAction()))) {
			return false;
		}
		File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IMG_0001.jpg");
		photo.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(photo)) {
			photo(out);
		}
		shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		for (int wait = 0; wait < 100; wait++) {
			idle(50);
			View send = activity.findViewById(com.zalvidor.waveoncloudMexico.R.id.btn_send_img);
			if (send != null && send.isShown()) {
				send.performClick();
				break;
			}
		}
		return true;
	}

	/**
	 * The user, in the app's file chooser (which opens on the shared storage), opens the Download
	 * directory and taps the document a download left there; the chooser's result goes back to the app.
	 */
	static void answerFileChooser(Activity activity, Intent asked) throws IOException {
		File document = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Report.pdf");
		document.getParentFile().mkdirs();
		Files.write(document.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
		shadowOf(activity).getNextStartedActivityForResult();
		FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, asked).setup().get();
		for (String name : new String[] {Environment.DIRECTORY_DOWNLOADS, document.getName()}) {
			RecyclerView list = chooser.recyclerView;
			list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 480, 1600);
			for (int row = 0; row < chooser.adapter.files.size(); row++) {
				if (name.equals(chooser.adapter.files.get(row).getName())) {
					list.findViewHolderForAdapterPosition(row).itemView.performClick();
					break;
				}
			}
		}
		shadowOf(activity).receiveResult(asked, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
	}

	/** A photo as a phone's camera leaves it in the gallery: a JPEG (64 x 48, a colour gradient). */
	public static void photo(OutputStream out) throws IOException {
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 48; y++) {
			for (int x = 0; x < 64; x++) {
				image.setRGB(x, y, (x * 4) << 16 | (y * 5) << 8 | 128);
			}
		}
		ImageIO.write(image, "jpg", out);
	}

	/** The receivers the app had registered at run time, and the application they were in. */
	static List<ShadowApplication.Wrapper> registered = Collections.emptyList();
	static Application registeredIn;

	/**
	 * Robolectric gives each test a new application, as a new process, but an app started once for
	 * a test class keeps running in its statics: it registers its receivers once, in the first
	 * test's application. A test class that goes on with the running app calls this before and
	 * after each test; a new application gets the receivers the app had registered in the last
	 * one (those of the manifest it has of its own), as the running process keeps them.
	 */
	public static void keepReceivers() {
		Application app = RuntimeEnvironment.getApplication();
		if (registeredIn != null && registeredIn != app) {
			Set<Class<?>> own = new HashSet<>();
			for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
				own.add(w.broadcastReceiver.getClass());
			}
			for (ShadowApplication.Wrapper w : registered) {
				if (!own.contains(w.broadcastReceiver.getClass())) {
					app.registerReceiver(w.broadcastReceiver, w.intentFilter, w.broadcastPermission, w.scheduler, w.flags);
				}
			}
		}
		registered = shadowOf(app).getRegisteredReceivers();
		registeredIn = app;
	}

	/** The application whose process the providers were created for. */
	static Context providersCreatedFor;

	static Network wifi;
	static NetworkCapabilities wifiCapabilities;
	static Network mobile;
	static NetworkCapabilities mobileCapabilities;
	static int callbacksTold;

	/**
	 * The phone's mobile data is on as the app starts (Wi-Fi comes up once the app has started):
	 * its cellular network has internet, not suspended. The app's callbacks whose requests it
	 * satisfies (a cellular network with internet) hear of it. Robolectric resets the networks'
	 * capabilities for each test; a test calls this again for the network to be up.
	 */
	public static void mobileDataUp() {
		ConnectivityManager connectivity = connectivity();
		for (Network network : connectivity.getAllNetworks()) {
			if (connectivity.getNetworkInfo(network).getType() == ConnectivityManager.TYPE_MOBILE) {
				mobile = network;
			}
		}
		mobileCapabilities = withInternet(NetworkCapabilities.TRANSPORT_CELLULAR);
		shadowOf(connectivity).setNetworkCapabilities(mobile, mobileCapabilities);
	}

	/** A connected network's capabilities over the transport given: internet, validated, not suspended. */
	static NetworkCapabilities withInternet(int transport) {
		NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
		shadowOf(capabilities).addTransportType(transport);
		shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
		shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED);
		shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
		shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED);
		return capabilities;
	}

	/**
	 * Android tells a network request at once of the connected networks that satisfy it
	 * (Robolectric only of later changes): the phone's networks are reported as the app makes one.
	 */
	@Implements(ConnectivityManager.class)
	public static class PhoneNetworks extends ShadowConnectivityManager {
		@Implementation
		@Override
		protected void requestNetwork(NetworkRequest request, ConnectivityManager.NetworkCallback callback) {
			super.requestNetwork(request, callback);
			reportNetworks();
		}
	}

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
		wifiCapabilities = withInternet(NetworkCapabilities.TRANSPORT_WIFI);
		shadowOf(connectivity).setNetworkCapabilities(wifi, wifiCapabilities);
		callbacksTold = 0;
	}

	/**
	 * Android tells a network callback at once of a connected network its request is satisfied
	 * by (onAvailable, onCapabilitiesChanged); Robolectric only tells callbacks of a change. So
	 * once the app has registered new callbacks, the mobile network's and Wi-Fi's capabilities are
	 * reported again: the callbacks each satisfies hear of it on the main looper.
	 */
	static void reportNetworks() {
		ConnectivityManager connectivity = connectivity();
		int registered = shadowOf(connectivity).getNetworkCallbacks().size();
		if (registered != callbacksTold) {
			callbacksTold = registered;
			shadowOf(connectivity).setNetworkCapabilities(mobile, mobileCapabilities);
			if (wifi != null) {
				shadowOf(connectivity).setNetworkCapabilities(wifi, wifiCapabilities);
			}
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
				// The system's permission dialog covers the activity: it is paused while the user
				// reads it (a second), then gets the result and is resumed, as on a device.
				controller.pause();
				idle(1000);
				shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
				int[] granted = new int[request.requestedPermissions.length];
				activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
				controller.resume();
				acted = true;
			}
			idle(200);
			if (!acted) {
				break;
			}
		}
	}

	/** The app's services that are running, by class name. */
	public static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	static int startId;

	/**
	 * Android creates and starts a service the app starts, and destroys one it stops; Robolectric
	 * only records the requests. Here each recorded request is carried out on the main thread.
	 */
	/** The service intents the app started, in order, as the host ran them. */
	public static final java.util.Queue<Intent> startedServices = new java.util.concurrent.ConcurrentLinkedQueue<>();

	/**
	 * Android creates a service the app starts (destroys one it stops) on the main thread as soon
	 * as that thread is free; Robolectric only records the request. A request made on the main
	 * thread is carried out as it is made (others at the next idle), starts and stops in order.
	 * Carried out at the next idle, tens of milliseconds late, PTTApplicationService.onCreate
	 * (app not initialised, UI state initial) came after the app's event thread had run the engine
	 * init the same activity step began, so a later login took the not-initialised path.
	 */
	@Implements(className = ShadowContextImpl.CLASS_NAME)
	public static class ServiceRunningContext extends ShadowContextImpl {
		@Implementation
		protected ComponentName startService(Intent service) {
			ComponentName name = super.startService(service);
			runServicesOnMainThread();
			return name;
		}

		@Implementation
		protected ComponentName startForegroundService(Intent service) {
			ComponentName name = super.startForegroundService(service);
			runServicesOnMainThread();
			return name;
		}

		@Implementation
		protected boolean stopService(Intent name) {
			boolean stopped = super.stopService(name);
			runServicesOnMainThread();
			return stopped;
		}
	}

	/**
	 * Android tells the app's communication-device listeners each time the device calls use
	 * changes, and after clearCommunicationDevice calls go back to the phone's default device, its
	 * earpiece; Robolectric only records the device it is given and tells no listener.
	 */
	@Implements(AudioManager.class)
	public static class CommunicationDevices extends ShadowAudioManager {
		@Implementation
		protected boolean setCommunicationDevice(AudioDeviceInfo device) {
			boolean set = super.setCommunicationDevice(device);
			callOnCommunicationDeviceChangedListeners(getCommunicationDevice());
			return set;
		}

		@Implementation
		protected void clearCommunicationDevice() {
			super.clearCommunicationDevice();
			for (AudioDeviceInfo device : getAvailableCommunicationDevices()) {
				if (device.getType() == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE) {
					super.setCommunicationDevice(device);
				}
			}
			callOnCommunicationDeviceChangedListeners(getCommunicationDevice());
		}
	}

	static boolean runningServices;

	static void runServicesOnMainThread() {
		if (Looper.myLooper() == Looper.getMainLooper() && !runningServices) {
			runServices();
		}
	}

	static void runServices() {
		runningServices = true;
		try {
			runRecordedServices();
		} finally {
			runningServices = false;
		}
	}

	static void runRecordedServices() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent intent;
		while ((intent = app.getNextStartedService()) != null) {
			startedServices.add(intent);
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

	/**
	 * Runs the main looper for about the given time, so engine callbacks posted to it run. The
	 * device's clock moves on with the time that passes, so delayed messages, timers and alarms
	 * due in it fire, as on a device.
	 */
	public static void idle(long millis) {
		long last = System.currentTimeMillis();
		long end = last + millis;
		do {
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
			runServices();
			runEnqueuedWork();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(System.currentTimeMillis() - last));
	}

	/** The JS side of Cordova's bridge: exec and retrieveJsMessages, as cordova.js calls them. */
	public static class Bridge {
		final CordovaBridge bridge;
		final int secret;
		final StartupActivity activity;
		int nextCallback = 1;

		public Bridge(StartupActivity activity) throws Exception {
			this.activity = activity;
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
			if (RuntimeEnvironment.getApplication() != providersCreatedFor) {
				createProviders();
			}
			String[] parts = line.trim().split("\\s+", 3);
			String callbackId = parts[0] + nextCallback++;
			String args = parts.length > 2 ? parts[2] : "[]";
			// exec hands back what the plugin queued while it ran, as cordova.js reads it.
			String lines = decode(bridge.jsExec(secret, parts[0], parts.length > 1 ? parts[1] : "", callbackId, args));
			idle(500);
			if (answerMediaRequest(activity)) {
				idle(500);
			}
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

	static final Set<Notification> shown = Collections.newSetFromMap(new IdentityHashMap<Notification, Boolean>());

	/** Prints each notification the app newly posted, as the status bar shows it: NOTIFICATION title: text. */
	static void printNotifications() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification posted : shadowOf(manager).getAllNotifications()) {
			if (shown.add(posted)) {
				out.println("NOTIFICATION " + posted.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + posted.extras.getCharSequence(Notification.EXTRA_TEXT));
			}
		}
	}

	/**
	 * The mail server the app's log mail goes to: a local SMTP server (GreenMail) on 127.0.0.1, at a
	 * free port, which the settings mail.smtp.host and mail.smtp.port name to the app. Each mail it
	 * takes is printed: MAIL from -> to: subject [attached file, bytes].
	 */
	public static GreenMail mailServer(GreenMailConfiguration configuration) {
		GreenMail server = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP)).withConfiguration(configuration);
		server.start();
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(server.getSmtp().getPort()));
		UserManager users = server.getUserManager();
		MessageDeliveryHandler delivery = users.getMessageDeliveryHandler();
		users.setMessageDeliveryHandler((message, to) -> {
			out.println("MAIL " + message.getReturnPath() + " -> " + to + ": " + message.getMessage().getSubject() + attachments(message.getMessage()));
			return delivery.handle(message, to);
		});
		return server;
	}

	static String attachments(MimeMessage message) {
		StringBuilder files = new StringBuilder();
		try {
			if (message.getContent() instanceof MimeMultipart) {
				MimeMultipart parts = (MimeMultipart) message.getContent();
				for (int part = 0; part < parts.getCount(); part++) {
					if (Part.ATTACHMENT.equalsIgnoreCase(parts.getBodyPart(part).getDisposition())) {
						files.append(" [").append(parts.getBodyPart(part).getFileName()).append(", ")
								.append(parts.getBodyPart(part).getInputStream().readAllBytes().length).append(" bytes]");
					}
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return files.toString();
	}

	@Test
	public void run() throws Exception {
		// The run's mail server takes any sender's login.
		mailServer(GreenMailConfiguration.aConfig().withDisabledAuthentication());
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
				printNotifications();
			}
			out.print("> ");
			out.flush();
		}
		out.println();
	}
}
