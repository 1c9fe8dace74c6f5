package com.fenmezo.jsplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.kn.jni.Callback;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_UI_COMPONENT;
import com.kn.jni.KN_UI_EVENT;
import com.zalvidor.waveoncloudMexico.PTTApplicationService;
import com.zalvidor.waveoncloudMexico.PocApplication;
import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Jobs of LifeCyclePlugin (bootstrap, activation, login, profiles, presence, limits,
 * stop) and the login outcome the web view gets (LifeCycleCB), run through the web UI bridge of
 * the started app down to the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LifecycleJobsTest.RecordingWebView.class)
public class LifecycleJobsTest {

	static {
		AndroidKeyStore.install();
	}

	/** The scripts the app pushes to the web view. */
	static final List<String> scripts = new CopyOnWriteArrayList<String>();

	@Implements(WebView.class)
	public static class RecordingWebView extends StartHost.PrintingWebView {
		@Implementation
		protected void evaluateJavascript(String script, ValueCallback<String> callback) {
			scripts.add(script);
			super.evaluateJavascript(script, callback);
		}
	}

	/** Whether the activity start copied the engine's server configuration to the app's private path. */
	static boolean configAtStart;

	/** The app is started once for the class: a second start in the same sandbox finds the first one's state. */
	private static StartHost.Bridge bridge;

	/** The web UI's bridge to the app, which is started (and its DOM initialised) on first use. */
	static StartHost.Bridge bridge() throws Exception {
		if (bridge == null) {
			bridge = new StartHost.Bridge(StartHost.start());
			configAtStart = Files.isRegularFile(Paths.get(DroidApiManager.getInstance().getSessionId() + "kn_up_custom.xml"));
			bridge.exec("LifeCyclePlugin domInitialized []");
		}
		return bridge;
	}

	/** Runs one bridge line; the answer without its callback id. */
	static String run(String line) throws Exception {
		return bridge().exec(line).replaceAll("RESULT \\S+ ", "RESULT ");
	}

	/** A field of the engine stand-in (the state the engine keeps). */
	static Object engine(String name) throws Exception {
		Field f = Class.forName("com.kn.jni.CdeApiJNI").getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	/** Runs the main looper until the script is pushed (engine answers come on the engine thread). */
	static boolean pushed(String script) {
		for (int i = 0; i < 50; i++) {
			for (String s : scripts) {
				if (s.contains(script)) {
					return true;
				}
			}
			StartHost.idle(100);
		}
		return false;
	}

	/** Activated and logged in: activation with a code (the login follows it), or a login. */
	static void loggedIn() throws Exception {
		if (!(Boolean) engine("loggedIn")) {
			scripts.clear();
			run((Boolean) engine("activated") ? "LifeCyclePlugin appLogin []" : "LifeCyclePlugin validateActivationCode [\"123456\"]");
			assertTrue(pushed("CdeLifeCycleCB.onAppInitSuccessCB(["));
		}
	}

	@Test
	public void domInitializedAnswersTheDeviceStateAndUiTagNeedsItsVersion() throws Exception {
		String dom = run("LifeCyclePlugin domInitialized []");
		assertTrue(dom, dom.contains("RESULT status=OK [{\"density\":"));
		assertTrue(dom, dom.contains("\"androidApiLevel\":" + android.os.Build.VERSION.SDK_INT + ","));
		assertEquals("RESULT status=OK sOK\n", run("LifeCyclePlugin getUITag [\"4.2\"]"));
		assertEquals("RESULT status=Error sError\n", run("LifeCyclePlugin getUITag []"));
	}

	@Test
	public void theStartedAppCountsAsVisible() throws Exception {
		bridge();
		// the first resume came before the task's onCreate had run; the resume after the
		// permission dialog ran the app's resume work
		assertTrue(GlobalSettingsAgent.isAppVisible);
	}

	/** Sets a field of the engine stand-in. */
	static void engine(String name, Object value) throws Exception {
		Field f = Class.forName("com.kn.jni.CdeApiJNI").getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	@Test
	public void clientFeatureBitsReachTheEngineWithMobileDataUpOrAtTheNextLogin() throws Exception {
		loggedIn();
		String none = ((String) engine("clientFeatureSet")).replace('1', '0');
		// the mobile network the app holds has internet (Robolectric resets it for each test): the bits go at once
		StartHost.mobileDataUp();
		engine("clientFeatureSet", none);
		assertEquals("RESULT status=OK sOK\n", run("LifeCyclePlugin setClientFeatureBits []"));
		assertTrue(((String) engine("clientFeatureSet")).contains("1"));
		// with no network the platform is not ready: the bits wait for the next login (LifecycleStopJobTest)
		parkFeatureBits();
		assertEquals(none, engine("clientFeatureSet"));
	}

	/** Asks for the feature bits with no network up: they are parked for the next login. */
	static String parkFeatureBits() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) PocApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		String none = ((String) engine("clientFeatureSet")).replace('1', '0');
		engine("clientFeatureSet", none);
		// the mobile network the app holds loses its internet, then has it again
		shadowOf(manager).setNetworkCapabilities(APIAgent.getOrCreateInstance().getDefaultNetwork(), ShadowNetworkCapabilities.newInstance());
		assertEquals("RESULT status=OK sOK\n", run("LifeCyclePlugin setClientFeatureBits []"));
		StartHost.mobileDataUp();
		assertTrue(GlobalSettingsAgent.getInstance().getPendingCfsState());
		return none;
	}

	@Test
	public void activationWithACodeThenLoginReachTheEngineAndTheWebViewHearsTheOutcome() throws Exception {
		scripts.clear();
		assertEquals("RESULT status=OK sOK\n", run("LifeCyclePlugin validateActivationCode [\"654321\"]"));
		assertEquals("654321", engine("activationKey"));
		assertTrue(pushed("CdeLifeCycleCB.appActivationInProgressCB()"));
		assertTrue(pushed("CdeLifeCycleCB.onAppInitSuccessCB([{\"subscriptiontype\":1"));
		// the activation is saved: the start and the PTT service read it there
		assertTrue(CCFGlobalSettingsAPIDelegator.getInstance().isActivated());
		scripts.clear();
		assertEquals("RESULT status=OK sOK\n", run("LifeCyclePlugin appLogin []"));
		assertTrue(pushed("CdeLifeCycleCB.onAppInitSuccessCB([{\"subscriptiontype\":1"));
		assertTrue((Boolean) engine("loggedIn"));
	}

	@Test
	public void loginIsRecordedAndThePttServiceRunsInTheForeground() throws Exception {
		loggedIn();
		scripts.clear();
		run("LifeCyclePlugin appLogin []");
		assertTrue(pushed("CdeLifeCycleCB.onAppInitSuccessCB(["));
		// The registration pushes reach the web view; the service's notification shows the user
		// logged in, and a boot from now on starts the app.
		assertTrue(pushed("ContactMgrCB.selfMdn("));
		assertEquals(CCFGlobalSettingsAPIDelegator.getStateLoggedIn(), CCFGlobalSettingsAPIDelegator.getInstance().getLoginState());
		assertTrue(CCFGlobalSettingsAPIDelegator.isLoginCompleted());
		PTTApplicationService service = (PTTApplicationService) StartHost.services.get(PTTApplicationService.class.getName()).get();
		assertEquals(34, shadowOf(service).getLastForegroundNotificationId());
	}

	@Test
	public void isMdnValidEchoesTheNumberOrNamesTheFailedCheck() throws Exception {
		assertEquals("RESULT status=OK s5551234567\n", run("LifeCyclePlugin isMDNValid [\"5551234567\"]"));
		assertEquals("RESULT status=Error n1\n", run("LifeCyclePlugin isMDNValid [\"555#234567\"]"));
		assertEquals("RESULT status=Error n2\n", run("LifeCyclePlugin isMDNValid [\"12\"]"));
	}

	@Test
	public void privacyOptStatusReachesTheEngine() throws Exception {
		loggedIn();
		assertEquals("RESULT status=OK sOK\n", run("LifeCyclePlugin privacyOptStatus [1]"));
		assertTrue(pushed("CdeLifeCycleCB.onPrivacyOptResCB(0)"));
		assertTrue(pushed("CdeLifeCycleCB.onPrivacyOptResCB(" + com.kn.jni.KN_SERVER_RESPONSE_CODE.KN_SERV_PRIV_OPT_IN_STATUS_SUCCESS.swigValue() + ")"));
		assertEquals(1, engine("privacyOptStatus"));
	}

	@Test
	public void loginSyncBringsTheCollectionsAndTheEmergencyConfigurationAndABlePttPressRequestsTheFloor() throws Exception {
		// the server's operator provisioned the user to start an emergency himself
		com.kn.jni.CdeApiJNI.provisionConfigInfo(com.kn.jni.KN_CONFIG_INFO_TYPE.KN_EMERGENCY_CONFIG_INFO, "selfEmrgStartFlag", (short) 1);
		loggedIn();
		scripts.clear();
		run("LifeCyclePlugin appLogin []");
		assertTrue(pushed("CdeLifeCycleCB.contactCollectionCB(") && pushed("CdeLifeCycleCB.groupCollectionCB(")
				&& pushed("CdeLifeCycleCB.tgscCollectionCB(") && pushed("CdeLifeCycleCB.forceSyncEndedCB()"));
		assertTrue(pushed("CdeLifeCycleCB.onEmergencyConfigCB({\"emrLocTimer\":0,\"selfEmrgInitFlag\":1,"));
		for (int i = 0; i < 50 && !DroidApiManager.getInstance().isAppReady(); i++) {
			StartHost.idle(100);
		}
		// the app's data is in: a press of the BLE button's PTT key requests the floor
		scripts.clear();
		com.fenmezo.ble.BLEServiceManager.getPttEventReceiver(com.fenmezo.ble.BLEServiceManager.getInstance()).onReceive(PocApplication.appContext,
				new Intent("com.fenmezo.ui.action.ble_ptt_button").putExtra("com.fenmezo.ui.extra.ble_ptt_data", 1));
		assertTrue(scripts.toString(), pushed("PlatformSpec.pttKeyPressed([{"));
	}

	@Test
	public void dataNetworkGoingDownAndComingBackReachesTheWebView() throws Exception {
		loggedIn();
		ConnectivityManager manager = (ConnectivityManager) PocApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.Network network = APIAgent.getOrCreateInstance().getDefaultNetwork();
		// the callback the app registered for the mobile network it holds hears it go and come back
		ConnectivityManager.NetworkCallback callback = com.fenmezo.platform.APIAgent.getInstance().lollipopNetworkCallback;
		// Wi-Fi goes down first: while it is up (use-Wi-Fi on) the callback ignores the mobile network
		shadowOf(manager).setNetworkCapabilities(APIAgent.getOrCreateInstance().wifiNetwork, ShadowNetworkCapabilities.newInstance());
		scripts.clear();
		shadowOf(manager).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance());
		callback.onLost(network);
		assertTrue(scripts.toString(), pushed("PocAlertCB.networkDownDialogCB("));
		StartHost.mobileDataUp();
		callback.onAvailable(network);
		assertTrue(scripts.toString(), pushed("PocAlertCB.removeNetworkDialogCB()"));
		// a logged-in user is not asked to activate again
		assertFalse(scripts.toString(), pushed("CdeLifeCycleCB.activationPromptCB("));
	}

	@Test
	public void settingsAfterLoginCarryTheSdsConfigurationTheServerHolds() throws Exception {
		loggedIn();
		// the client's features (short data among them) reach the server while the network is up
		StartHost.mobileDataUp();
		run("LifeCyclePlugin setClientFeatureBits []");
		com.kn.jni.CdeApiJNI.provisionConfigInfo(com.kn.jni.KN_CONFIG_INFO_TYPE.KN_SDS_ONE_TO_ONE_CONFIG_INFO, "iMax_User_PreDef_Msg", 7);
		scripts.clear();
		run("LifeCyclePlugin appLogin []");
		assertTrue(pushed("CdeLifeCycleCB.onAppInitSuccessCB(["));
		scripts.clear();
		run("LifeCyclePlugin domInitialized []");
		assertTrue(scripts.toString(), pushed("\"maxUsrDefinedMsg\":7"));
	}

	@Test
	public void settingsCarryTheFenceNotificationCountsTheServerHolds() throws Exception {
		loggedIn();
		// the operator provisions the fences' notification interval and, apart from it, their notification count
		com.kn.jni.CdeApiJNI.provisionConfigInfo(com.kn.jni.KN_CONFIG_INFO_TYPE.KN_PTX_CONFIG_INFO, "sGFence_Notif_Intrvl", interval(60, 300, 30));
		com.kn.jni.CdeApiJNI.provisionConfigInfo(com.kn.jni.KN_CONFIG_INFO_TYPE.KN_PTX_CONFIG_INFO, "sGFence_Notif_Threshold", interval(3, 5, 1));
		try {
			scripts.clear();
			run("LifeCyclePlugin domInitialized []");
			assertTrue(scripts.toString(), pushed("\"fenceDefaultNotifIntval\":60,\"fenceMaxNotifIntval\":300,\"fenceMinNotifIntval\":30,"
					+ "\"fenceDefaultNotifCount\":3,\"fenceMaxNotifCount\":5,\"fenceMinNotifCount\":1"));
		} finally {
			((java.util.Map<?, ?>) engine("provisionedConfig")).remove(com.kn.jni.KN_CONFIG_INFO_TYPE.KN_PTX_CONFIG_INFO.swigValue());
		}
	}

	@Test
	public void attachmentLimitStaysInBytesWhenTheServerHoldsAPtxConfiguration() throws Exception {
		loggedIn();
		com.kn.jni.CdeApiJNI.provisionConfigInfo(com.kn.jni.KN_CONFIG_INFO_TYPE.KN_PTX_CONFIG_INFO, "iMax_TextMsg_Size", 500);
		try {
			scripts.clear();
			run("LifeCyclePlugin domInitialized []");
			assertTrue(scripts.toString(), pushed("\"maxTextMsgSize\":500"));
			// the subscriber's provisioned file-distribution size (KB) in bytes
			assertEquals("RESULT status=OK {\"getMaxAttachmentSizeAllowed\":10485760}\n", run("PtxMediaPlugin getMaxAttachmentSizeAllowed []"));
		} finally {
			((java.util.Map<?, ?>) engine("provisionedConfig")).remove(com.kn.jni.KN_CONFIG_INFO_TYPE.KN_PTX_CONFIG_INFO.swigValue());
		}
	}

	/** A default, maximum and minimum setting as the engine keeps it (in its memory, by address). */
	static long interval(int defaultValue, int max, int min) throws Exception {
		long p = com.kn.jni.CdeApiJNI.new_KN_PTX_Intrvl_Conf();
		java.lang.reflect.Method set = com.kn.jni.CdeApiJNI.class.getDeclaredMethod("set", long.class, String.class, Object.class);
		set.setAccessible(true);
		set.invoke(null, p, "iDefault_Val", defaultValue);
		set.invoke(null, p, "iMax_Val", max);
		set.invoke(null, p, "iMin_Val", min);
		return p;
	}

	@Test
	public void explicitLoginNeedsTheLinkFlag() throws Exception {
		assertEquals("RESULT status=Error sError\n", run("LifeCyclePlugin explicitLogin [{}]"));
	}

	@Test
	public void selectedProfileIsWhatGetProfileInfoGivesBack() throws Exception {
		loggedIn();
		scripts.clear();
		// the server's operator provisioned a profile for the subscriber
		com.kn.jni.CdeApiJNI.provisionUserProfile("Field", "2", true);
		run("LifeCyclePlugin fetchUserProfiles []");
		assertTrue(scripts.toString(), pushed("CdeLifeCycleCB.onSuccessFetchProfileLists([")
				&& pushed("{\"profileName\":\"Field\",\"isDefault\":true,\"isSelected\":false,\"profileIndex\":\"2\"}"));
		run("LifeCyclePlugin setUserProfile [{\"profileName\":\"Work\",\"isDefault\":false,\"isSelected\":true}]");
		StartHost.idle(500);
		String profile = run("LifeCyclePlugin getProfileInfo []");
		assertTrue(profile, profile.startsWith("RESULT status=OK {\"profileName\":\"Work\",\"isDefault\":false,\"isSelected\":true"));
	}

	@Test
	public void cancelUserProfileSelectionReachesTheEngineAndTheWebView() throws Exception {
		loggedIn();
		run("LifeCyclePlugin setUserProfile [{\"profileName\":\"Work\",\"isDefault\":false,\"isSelected\":true}]");
		StartHost.idle(500);
		scripts.clear();
		assertEquals("RESULT status=OK sOK\n", run("LifeCyclePlugin cancelUserProfileSelection []"));
		assertTrue(pushed("CdeLifeCycleCB.onSuccessCancelProfile()"));
		assertEquals(null, engine("selectedProfile"));
	}

	@Test
	public void profileListForTheLedDisplayIsTakenFromTheWebUi() throws Exception {
		assertEquals("RESULT status=OK sOK\n", run("LifeCyclePlugin onSuccessProfileListForLed [{\"optionlist\":[{\"profileName\":\"Work\",\"isDefault\":false,\"isSelected\":true}]}]"));
	}

	@Test
	public void callableContactSelectedTracksThePreCallQuality() throws Exception {
		loggedIn();
		List<?> actions = (List<?>) engine("userActions");
		int before = actions.size();
		run("GenericPlugin callableContactSelected [[{\"requestorCount\":1,\"self\":{\"selfMdn\":\"5551230000\",\"selfName\":\"Me\",\"telUri\":\"tel:+5551230000\"},"
				+ "\"requestors\":[{\"requestorMdn\":\"5551230001\",\"requestorName\":\"Ann\",\"telUri\":\"tel:+5551230001\"}]}]]");
		for (int i = 0; i < 50 && actions.size() == before; i++) {
			StartHost.idle(100);
		}
		int[] last = (int[]) actions.get(actions.size() - 1);
		assertEquals(KN_UI_COMPONENT.KN_UI_CONTACT_SELECTED.swigValue(), last[0]);
		assertEquals(KN_UI_EVENT.KN_UI_IN_FOCUS.swigValue(), last[1]);
	}

	@Test
	public void serverDrivenLoggingStopsWhenItsTimerExpires() throws Exception {
		loggedIn();
		assertEquals("RESULT status=OK sOK\n", run("AppDebgMnuPlugin logEnable [false]"));
		((Callback) engine("callback")).KN_OnEnableLoggingCB(60);
		assertTrue(run("AppDebgMnuPlugin getSecretDefaultData []").contains("\"loggerenable\":true,"));
		PocApplication.appContext.sendBroadcast(new Intent("action.timer.expired").setPackage(PocApplication.appContext.getPackageName()).putExtra("extra.timer.expired", "data.ondemand"));
		StartHost.idle(200);
		assertTrue(run("AppDebgMnuPlugin getSecretDefaultData []").contains("\"loggerenable\":false,"));
	}

	@Test
	public void presenceSetThenReadGivesBackWhatWasSet() throws Exception {
		loggedIn();
		scripts.clear();
		assertEquals("RESULT status=OK sOK\n", run("LifeCyclePlugin setSelfPresence [{\"presenceValue\":1,\"isUserTriggered\":true}]"));
		assertTrue(pushed("CdeLifeCycleCB.selfPresenceChangeCB(2)"));
		assertEquals("RESULT status=OK n2\n", run("LifeCyclePlugin getSelfPresence []"));
		assertEquals("RESULT status=OK sOK\n", run("LifeCyclePlugin setSelfPresence [{\"presenceValue\":0,\"isUserTriggered\":true}]"));
		assertTrue(pushed("CdeLifeCycleCB.selfPresenceChangeCB(1)"));
		assertEquals("RESULT status=OK n1\n", run("LifeCyclePlugin getSelfPresence []"));
		assertEquals("RESULT status=Error sError\n", run("LifeCyclePlugin setSelfPresence [{\"presenceValue\":0}]"));
	}

	@Test
	public void formattedNumberKeepsThePlusAndDigits() throws Exception {
		assertEquals("RESULT status=OK stel:+15551234567\n", run("LifeCyclePlugin getFormattedNumber [\"+1 (555) 123-4567\"]"));
		assertEquals("RESULT status=Error sError\n", run("LifeCyclePlugin getFormattedNumber [\"\"]"));
	}

	@Test
	public void maxContactCountIsTheEnginesContactCount() throws Exception {
		loggedIn();
		assertEquals("RESULT status=OK n0\n", run("LifeCyclePlugin getMaxContactCount []"));
	}

	@Test
	public void personDownGrantedByTheServerPutsThePublicSafetyModeInTheWebView() throws Exception {
		loggedIn();
		StringBuilder offered = new StringBuilder((String) engine("clientFeatureSet"));
		offered.setCharAt(offered.length() - 1 - KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN.swigValue(), '1');
		engine("clientFeatureSet", offered.toString());
		scripts.clear();
		run("LifeCyclePlugin appLogin []");
		assertTrue(pushed("AppSettingsCB.publicSafetyModeChangeCB([{\"type\":0,"));
		assertTrue(pushed("AppSettingsCB.publicSafetyConfigData([{\"type\":0,"));
	}

	@Test
	public void activationOpensThePtxDatabase() throws Exception {
		loggedIn();
		String created = run("PTXMgmtPlugin getDbCreateTime []");
		for (int i = 0; i < 50 && created.equals("RESULT status=OK n0\n"); i++) {
			StartHost.idle(100);
			created = run("PTXMgmtPlugin getDbCreateTime []");
		}
		assertTrue(created, created.startsWith("RESULT status=OK n") && !created.equals("RESULT status=OK n0\n"));
	}

	@Test
	public void maxGroupAndFavoriteCountsAreTheEnginesLimits() throws Exception {
		loggedIn();
		// public and corporate groups, contact and group favourites, as the engine allows them
		assertEquals("RESULT status=OK n200\n", run("LifeCyclePlugin getMaxGroupCount []"));
		assertEquals("RESULT status=OK n100\n", run("LifeCyclePlugin getMaxFavoriteCount []"));
	}

	/**
	 * The engine's server configuration in the app's private path, as the activity start copies it
	 * (Robolectric gives each test method a data directory of its own, so it is copied again here).
	 * The web UI sets the domain before activating: once all registrations succeed, the app clears
	 * its private path.
	 */
	static void configCopied() {
		CCFActivityLifeCycleAPIDelegator.getInstance().copyConfigFiles(PocApplication.appContext);
	}

	/** An element's text in the engine's server configuration (kn_up_custom.xml in the app's private path). */
	static String serverConfig(String element) throws Exception {
		String xml = new String(Files.readAllBytes(Paths.get(DroidApiManager.getInstance().getSessionId() + "kn_up_custom.xml")), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("<" + element + ">([^<]*)</" + element + ">").matcher(xml);
		assertTrue(xml, m.find());
		return m.group(1);
	}

	/** The domain the app saved for the server addresses. */
	static String savedDomain() {
		Context c = PocApplication.appContext;
		return ObscuredSharedPreferences.getEncryptedPreferences(c, c.getPackageName() + "_preferences_new").getString("newDomainValue", "");
	}

	@Test
	public void domainNameFillsTheServerAddressesOfTheConfigurationCopiedAtStart() throws Exception {
		bridge();
		assertTrue(configAtStart);
		configCopied();
		String wifi = serverConfig("server-url-wifi");
		assertEquals("RESULT status=OK sOK\n", run("LifeCyclePlugin updateDomainName [\"example.com\"]"));
		assertEquals(wifi.replace("domainName", "example.com"), serverConfig("server-url-wifi"));
		assertEquals("example.com", savedDomain());
		assertEquals("RESULT status=Error sError\n", run("LifeCyclePlugin updateDomainName []"));
	}

	@Test
	public void subscriberConfigurationDomainIsFilledInOnItsOwnThread() throws Exception {
		bridge();
		configCopied();
		String cell = serverConfig("ims-url");
		assertEquals("RESULT status=OK sOK\n", run("LifeCyclePlugin updateSubConfig [{\"xmlData\":\"example.org\"}]"));
		for (int i = 0; i < 50 && !savedDomain().equals("example.org"); i++) {
			StartHost.idle(100);
		}
		assertEquals("example.org", savedDomain());
		assertEquals(cell.replace("domainName", "example.org"), serverConfig("ims-url"));
	}

	@Test
	public void registrationSuccessReplayedToTheWebViewReachesItsEnd() throws Exception {
		loggedIn();
		scripts.clear();
		// the platform replays the registration success, as on a launch with the network down
		com.sylenor.apis.CCFLifeCycleDerivedAPIDelegator.getDerivedInstance().loadFakeUi();
		// after the presence, the cached collections come from threads of their own
		assertTrue(scripts.toString(), pushed("CdeLifeCycleCB.selfPresenceChangeCB("));
		assertTrue(scripts.toString(), pushed("CdeLifeCycleCB.groupCollectionCB("));
	}

	@Test
	public void mapConfigurationWithADotlessHostStillReachesTheWebView() throws Exception {
		loggedIn();
		// the server's map configuration, as the engine's configuration handler keeps it
		com.fenmezo.ui.controller.UIController.getInstance().cachedMapProviderInfo = new org.json.JSONArray("[{\"baseUrl\":\"http://maps/tiles\"}]");
		try {
			scripts.clear();
			com.sylenor.apis.CCFLifeCycleDerivedAPIDelegator.getDerivedInstance().loadFakeUi();
			assertTrue(scripts.toString(), pushed("GeoLocationsCB.setMapConfigInfoCB([{\"baseUrl\":"));
		} finally {
			com.fenmezo.ui.controller.UIController.getInstance().cachedMapProviderInfo = null;
		}
	}

	@Test
	public void dataSessionResetWhileTheProfileListIsFetchedReachesTheWebView() throws Exception {
		loggedIn();
		// the web UI fetches the user profiles the server holds
		scripts.clear();
		run("LifeCyclePlugin fetchUserProfiles []");
		assertTrue(scripts.toString(), pushed("CdeLifeCycleCB.onSuccessFetchProfileLists(["));
		// the network comes up again: the engine reports its data session reset (a new session)
		Callback engineCallback = (Callback) engine("callback");
		Thread upcall = new Thread(() -> engineCallback.KN_OnDataSessionStatusChangeCB(com.kn.jni.KN_DATA_SESSION_STATUS.KN_DATA_SESSION_RESET));
		upcall.start();
		upcall.join();
		assertTrue(scripts.toString(), pushed("PocAlertCB.removeNetworkDialogCB()"));
	}

	@Test
	public void presenceTheEngineRefusesIsReportedToTheWebView() throws Exception {
		loggedIn();
		// the engine's session is gone when the user picks a presence
		engine("loggedIn", false);
		try {
			scripts.clear();
			assertEquals("RESULT status=OK sOK\n", run("LifeCyclePlugin setSelfPresence [{\"presenceValue\":1,\"isUserTriggered\":true}]"));
			assertTrue(scripts.toString(), pushed("CdeLifeCycleCB.selfPresenceFailedCB()"));
		} finally {
			engine("loggedIn", true);
		}
	}

	@Test
	public void profileFetchTheEngineRefusesSendsTheActiveFeatureSetToTheWebView() throws Exception {
		loggedIn();
		// the engine's session is gone when the web UI fetches the user profiles
		engine("loggedIn", false);
		try {
			scripts.clear();
			run("LifeCyclePlugin fetchUserProfiles []");
			assertTrue(scripts.toString(), pushed("AppSettingsCB.updateActiveFS1CB([{"));
		} finally {
			engine("loggedIn", true);
		}
	}
}
