/*
 * Drives the app's services, activities and web UI with Robolectric, using the intents and
 * callbacks Android would deliver, and asserts on what each one produces. start() launches the app
 * once for the whole class and keeps its bridge and launcher activity in static fields, so every
 * test shares the same running app and whatever state earlier tests left. The SSO tests follow a
 * fixed order: the engine's auth-code request starts a page, that intent is built into a live
 * OIDCViewController, and the controller is destroyed at the end. Results are read from the web
 * view's last evaluated script, the shadow application's started activities and fields on the
 * built activities.
 */
package com.zalvidor.waveoncloudMexico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import com.fenmezo.jni.JNIBridge;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.platform.app.InstrumentationRegistry;

import com.zalvidor.waveoncloudMexico.observers.ActivityObserver;
import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app's services and activities, started with the intents Android would deliver. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartHost.PrintingWebView.class)
public class ComponentJobsTest {

	static {
		// Runs once when the class loads, so it happens before any start() call.
		AndroidKeyStore.install();
	}

	/** The app is started once for the class, with the web UI's DOM ready. */
	private static StartHost.Bridge bridge;
	/**
	 * Kept so the lifecycle test can pause and resume the very activity the app is running on.
	 */
	private static StartupActivity activity;

	/**
	 * Starts the app only on the first call; later calls find bridge already set and do nothing.
	 */
	private static void start() throws Exception {
		if (bridge == null) {
			activity = StartHost.start();
			bridge = new StartHost.Bridge(activity);
			// Reports the web UI's DOM as ready, as the loaded page would.
			bridge.exec("LifeCyclePlugin domInitialized []");
		}
	}

	/**
	 * Only the most recent script is visible here; any earlier script overwritten by a later one
	 * is lost.
	 */
	private static String lastScript() {
		return shadowOf(JavascriptInterface.getInstance().webView).getLastEvaluatedJavascript();
	}

	@Test
	public void pttServiceTellsTheWebUiWhenTheUiIsReady() throws Exception {
		start();
		Application app = RuntimeEnvironment.getApplication();
		// The service is created and started before the broadcast, so it is running when the
		// broadcast arrives.
		Robolectric.buildService(PTTApplicationService.class, new Intent(app, PTTApplicationService.class)).create().startCommand(0, 1);
		LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.fenmezo.ui.action.app_ui_ready"));
		// Lets the main looper run so the service's answer can reach the web view.
		StartHost.idle(200);
		// The activity is in front and the device is not locked.
		assertEquals("javascript: CdeLifeCycleCB.appUiReadyCB(false,false)", lastScript());
	}

	@Test
	public void resumeAfterAPauseBringsTheAppBackToTheFront() throws Exception {
		start();
		Instrumentation android = InstrumentationRegistry.getInstrumentation();
		android.callActivityOnPause(activity);
		// The pause takes effect once no resume has followed it within 30 ms.
		StartHost.idle(200);
		// Both the delegator and the global flag are checked, because each must follow the pause
		// and then the resume.
		assertTrue(CCFActivityLifeCycleAPIDelegator.getInstance().isInBackground());
		assertTrue(GlobalSettingsAgent.IS_APP_IN_BACKGROUND);
		android.callActivityOnResume(activity);
		StartHost.idle(100);
		assertFalse(CCFActivityLifeCycleAPIDelegator.getInstance().isInBackground());
		assertFalse(GlobalSettingsAgent.IS_APP_IN_BACKGROUND);
	}

	@Test
	public void telCallFromAnotherAppAsksForLoginFirst() throws Exception {
		start();
		// The number carries spaces, parentheses and a plus, in the form another app may send it.
		Robolectric.buildActivity(LaunchCallActivityFromExternal.class,
				new Intent(Intent.ACTION_CALL, Uri.parse("tel:+1 (555) 010-2030"))).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		// The message is compared with the resource string, so a change in wording only needs to
		// be made in the resources.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_usr_client_direct_dial),
				shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void ssoPageWithoutANetworkShowsTheError() throws Exception {
		start();
		Application app = RuntimeEnvironment.getApplication();
		// Cleared so that the next started activity read is the one this request causes.
		shadowOf(app).clearNextStartedActivities();
		// The engine asks for an authorization code (message 7) at the identity server's page.
		JNIBridge.sendAuthCodeReqInfo(7L, "https://sso.example.com/auth?state=s1", "com.fenmezo.authredirecturi:/cb");
		// Robolectric records a started activity without creating it, so the activity is built
		// here from the recorded intent.
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(OIDCViewController.class.getName(), page.getComponent().getClassName());
		ActivityController<OIDCViewController> controller = Robolectric.buildActivity(OIDCViewController.class, page).setup();
		OIDCViewController oidc = controller.get();
		StartHost.idle(100);
		// The page keeps the engine's message id and loads exactly the URL it was given.
		assertEquals(7L, oidc.authMsgId);
		assertEquals("https://sso.example.com/auth?state=s1", shadowOf(oidc.webView).getLastLoadedUrl());
		// The device loses its mobile network, as the callback the app registered for it hears:
		// the redirect with the code shows the error.
		android.net.ConnectivityManager manager = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		android.net.Network network = com.fenmezo.platform.APIAgent.getOrCreateInstance().getDefaultNetwork();
		// The default network's capabilities are emptied first, then the callback the app
		// registered hears the loss, as Android would report it.
		shadowOf(manager).setNetworkCapabilities(network, org.robolectric.shadows.ShadowNetworkCapabilities.newInstance());
		com.fenmezo.platform.APIAgent.getInstance().lollipopNetworkCallback.onLost(network);
		// Waits at most 50 rounds of 100 ms of looper time for the app to see the network as down;
		// the loop ends either way.
		for (int i = 0; i < 50 && CCFGlobalSettingsAPIDelegator.isNetworkAvailable(); i++) {
			StartHost.idle(100);
		}
		// True means the client takes over the redirect carrying the code; with no network, the
		// checks below expect the error text and a page that stays open.
		assertTrue(shadowOf(oidc.webView).getWebViewClient().shouldOverrideUrlLoading(oidc.webView, "com.fenmezo.authredirecturi:/cb?state=s1&code=abc123"));
		assertEquals(app.getString(R.string.str_nw_down_msg_oidc), oidc.errorText.getText().toString());
		assertFalse(oidc.isFinishing());
		// Tears the page down so it does not outlive the test.
		controller.pause().stop().destroy();
	}

	@Test
	public void ssoPageRefreshButtonLoadsTheSignInPageAgain() throws Exception {
		start();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		JNIBridge.sendAuthCodeReqInfo(8L, "https://sso.example.com/auth?state=s2", "com.fenmezo.authredirecturi:/cb");
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<OIDCViewController> controller = Robolectric.buildActivity(OIDCViewController.class, page).setup();
		OIDCViewController oidc = controller.get();
		StartHost.idle(100);
		// Navigates within the page, so the refresh has to return to the original URL rather than
		// the current one.
		oidc.webView.loadUrl("https://sso.example.com/forgot-password");
		oidc.findViewById(R.id.refresh_btn).performClick();
		StartHost.idle(100);
		assertEquals("https://sso.example.com/auth?state=s2", shadowOf(oidc.webView).getLastLoadedUrl());
		controller.pause().stop().destroy();
	}

	/** The SSO page the engine asks for, opened at url. */
	private static ActivityController<OIDCViewController> ssoPage(long msgId, String url) throws Exception {
		// Repeats the steps of the two tests above; the caller owns the returned controller and
		// must destroy it.
		start();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		JNIBridge.sendAuthCodeReqInfo(msgId, url, "com.fenmezo.authredirecturi:/cb");
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<OIDCViewController> controller = Robolectric.buildActivity(OIDCViewController.class, page).setup();
		StartHost.idle(100);
		return controller;
	}

	@Test
	public void ssoPageStaysOpenOnASignInPageThatNamesTheRedirect() throws Exception {
		ActivityController<OIDCViewController> controller = ssoPage(9L, "https://sso.example.com/auth?state=s3");
		OIDCViewController oidc = controller.get();
		// Restarting the login goes to the sign-in page, which names the redirect in its query.
		assertFalse(shadowOf(oidc.webView).getWebViewClient().shouldOverrideUrlLoading(oidc.webView,
				"https://sso.example.com/auth?redirect_uri=com.fenmezo.authredirecturi:/cb&state=s3"));
		// False above leaves the navigation to the web view, and the page must not be closing.
		assertFalse(oidc.isFinishing());
		controller.pause().stop().destroy();
	}

	@Test
	public void ssoPageKeepsTheSignInPageWhenAnImageFails() throws Exception {
		ActivityController<OIDCViewController> controller = ssoPage(10L, "https://sso.example.com/auth?state=s4");
		OIDCViewController oidc = controller.get();
		// A request for an image that is not the main frame, on a different host from the sign-in
		// page.
		WebResourceRequest image = new WebResourceRequest() {
			public Uri getUrl() { return Uri.parse("https://cdn.example.com/logo.png"); }
			public boolean isForMainFrame() { return false; }
			public boolean isRedirect() { return false; }
			public boolean hasGesture() { return false; }
			public String getMethod() { return "GET"; }
			public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
		};
		WebResourceError failed = new WebResourceError() {
			public int getErrorCode() { return -1; }
			public CharSequence getDescription() { return "net::ERR_FAILED"; }
		};
		// The checks below show the sign-in page is neither replaced nor covered by the error
		// text.
		shadowOf(oidc.webView).getWebViewClient().onReceivedError(oidc.webView, image, failed);
		assertEquals("https://sso.example.com/auth?state=s4", shadowOf(oidc.webView).getLastLoadedUrl());
		assertEquals(View.GONE, oidc.errorText.getVisibility());
		controller.pause().stop().destroy();
	}

	@Test
	public void appInTheBackgroundIsBroughtToTheFront() throws Exception {
		start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).clearNextStartedActivities();
		// A PTT key pressed while the app is in the background, with launch flags off.
		ActivityObserver.getInstance().showToast(app, 1);
		assertEquals(StartupActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
