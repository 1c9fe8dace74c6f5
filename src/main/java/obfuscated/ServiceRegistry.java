/*
 * A single shared object, reached through InstanceHolder, that the UI layer calls for camera,
 * login, session, sync and settings work. Its camera methods act only when setActivity has stored
 * a non-null activity and FeatureFlags.headlessMode is off, and they then forward to the
 * ActivityCallbacks2 given to setCameraView. Most other methods hand off to UIController's event
 * dispatcher, to the CdeLifecycleManager found through ServiceLocator2, or to GlobalSettings and
 * the "_preferences_new" shared preferences. buildInitData marks the UI as initialised, checks
 * activation against stored preferences and returns the JSON startup payload for the UI. Several
 * methods do their work on a new thread and return before it finishes.
 */
package obfuscated;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.webkit.WebView;

import com.sylenor.apis.CCFThirdPartyGenericData;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.ui.receivers.NetworkListenerService;
import com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle API implementation used by the UI layer.
 */

public class ServiceRegistry {

	/**
	 * Null until setActivity is called; while null, every camera forwarding method does nothing.
	 */
	public Activity activity = null;
	public String logTag = "LifecycleAPIImpls";
	public WebView webView = null;
	/**
	 * Target of the camera forwarding methods; set through setCameraView.
	 */
	public ActivityCallbacks2 cameraView = null;
	public PresenceHandler handler = null;
	public SubLcdCallback serviceHandler = null;
	public UiCallbackHandler callbackHandler = null;
	public ClassLoader classLoader = null;
	/**
	 * Starts at 1 and is set to 4 by startLoginFlow on the default-login-type path.
	 */
	public int loginState = 1;
	/**
	 * Holds the last profile event built by sendProfileList.
	 */
	public JSONObject profileJson = null;
	/**
	 * Prefixed, with a space, to the name of the selected profile in sendProfileList.
	 */
	public static String CHECK_MARK = "\u2714";

	/**
	 * Pool of two threads whose factory marks each thread as a daemon, so idle pool threads do not
	 * keep the process alive.
	 */
	public ExecutorService executor = Executors.newFixedThreadPool(2,
			new ThreadFactory() {

				@Override
				public Thread newThread(Runnable runnable) {
					Thread thread = Executors.defaultThreadFactory()
							.newThread(runnable);
					thread.setDaemon(true);
					return thread;
				}
			});

	/**
	 * Private so that the only instance is the one created in InstanceHolder.
	 */
	private ServiceRegistry() {

	}

	/**
	 * Holder class: INSTANCE is built when InstanceHolder is first used, and the JVM's class
	 * initialisation makes that creation happen once even with concurrent callers.
	 */
	public static class InstanceHolder {
		public static final ServiceRegistry INSTANCE = new ServiceRegistry();

		public static ServiceRegistry getInstance() {
			return INSTANCE;
		}
	}

	public void setEventHandler(PresenceState presenceStateParam) {
		UIController.getEventDispatcher().onPresenceChange(presenceStateParam);
	}

	/**
	 * Also skipped when FeatureFlags.previewMuteDisabled is set, on top of the usual activity and
	 * headless checks.
	 */
	public void setPreviewMuted(boolean flag) {
		if (!FeatureFlags.previewMuteDisabled && activity != null
				&& !FeatureFlags.headlessMode) {
			cameraView.setPreviewMuted(flag);
		}
	}

	public void onPreviewStopped() {
	}

	public void onVideoTrimCompleted(Uri data, boolean isFromCamera) {

		if (activity != null && !FeatureFlags.headlessMode) {
			Logger2.log(logTag, "on Video trim completion isFromCamera : "
					+ isFromCamera);
			cameraView.onVideoTrimCompleted(data, isFromCamera);
		}

	}

	public void sendImage(String photopath, boolean isFromCamera) {

		if (activity != null && !FeatureFlags.headlessMode) {
			Logger2.log(logTag, "sendImage");
			cameraView.sendImage(photopath, isFromCamera);
		}
	}

	public void updateVideoRecordButton(boolean status) {

		if (activity != null && !FeatureFlags.headlessMode) {
			Logger2.log(logTag, "updateVideoRecordBtn");
			cameraView.updateVideoRecordBtn(status);
		}

	}

	public void updateFlashButton(String status) {

		if (activity != null && !FeatureFlags.headlessMode) {
			Logger2.log(logTag, "updateFlashButton");
			cameraView.updateFlashButton(status);
		}
	}

	/**
	 * The first log line is written even when the call is then skipped for a null activity or
	 * headless mode.
	 */
	public void updateFlashIcon(boolean isEnable) {

		Logger2.log(logTag, "updateFlashIcon : " + isEnable);

		if (activity != null && !FeatureFlags.headlessMode) {
			Logger2.log(logTag, "updateFlashIcon");
			cameraView.updateFlashIcon(isEnable);
		}
	}

	public void setAspectRatio(int width, int height) {

		if (activity != null && !FeatureFlags.headlessMode) {
			Logger2.log(logTag, "setAspectRatio");
			cameraView.setAspectRatio(width, height);
		}
	}

	/**
	 * Headless mode forces true without asking the camera view; otherwise false unless activity
	 * and cameraView are both set and the view reports ready.
	 */
	public boolean isCameraReady() {
		boolean ready = false;

		if (activity != null && !FeatureFlags.headlessMode
				&& cameraView != null) {
			ready = cameraView.isCameraReady();
		}
		if (FeatureFlags.headlessMode) {
			ready = true;
		}
		return ready;
	}

	public ActivityCallbacks2 getCameraView() {
		return cameraView;
	}

	/**
	 * Returns null when the activity is not set or in headless mode.
	 */
	public SurfaceTexture getSurfaceTexture() {
		SurfaceTexture texture = null;
		if (activity != null && !FeatureFlags.headlessMode) {
			Logger2.log(logTag, "getSurfaceTexture");
			texture = cameraView.getSurfaceTexture();
		}
		return texture;
	}

	public void applyZoomToCapture(CaptureRequest.Builder captureBuilder) {

		if (activity != null && !FeatureFlags.headlessMode) {
			Logger2.log(logTag, "applyZoomToCapture");
			cameraView.applyZoomToCapture(captureBuilder);
		}
	}

	/**
	 * False when the activity is not set or in headless mode, otherwise whatever the camera view
	 * reports.
	 */
	public boolean isCameraPreviewing() {
		boolean isBusy = false;
		if (activity != null && !FeatureFlags.headlessMode) {
			Logger2.log(logTag, "getSurfaceTexture");
			isBusy = cameraView.isCameraPreviewing();
		}
		return isBusy;
	}

	public void configureTransform(int viewWidth, int viewHeight, boolean val) {
		Logger2.log(logTag, "entry configureTransform");
		if (activity != null && !FeatureFlags.headlessMode) {
			Logger2.log(logTag, "configureTransform");
			cameraView.configureTransform(viewWidth, viewHeight, val);
		}
	}

	public void updateCameraOpened() {
		Logger2.log(logTag, "entry updateCameraOpened");
		if (activity != null && !FeatureFlags.headlessMode) {
			Logger2.log(logTag, "updateCameraOpened");
			cameraView.cameraOpened();
		}
	}

	/**
	 * Reads the presence status code from the CDE lifecycle manager; the initial -1 is always
	 * overwritten.
	 */
	public int getCameraState() {
		int cameraState = -1;

		cameraState = ((CdeLifecycleManager) ServiceLocator2
				.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE))
				.getPresenceStatus().getStatusCode();

		return cameraState;
	}

	public void setMaximumZoomLevel(float maxZoom) {

		if (activity != null && !FeatureFlags.headlessMode) {
			Logger2.log(logTag, "setMaximumZoomLevel");
			cameraView.setMaximumZoomLevel(maxZoom);
		}
	}

	public void releaseCamera() {
		if (activity != null && !FeatureFlags.headlessMode) {
			cameraView.releaseCamera();
		}
	}

	/**
	 * Does not touch cameraView; it only asks the event dispatcher to refresh call info.
	 */
	public void stopCamera() {
		UIController.getEventDispatcher().refreshCallInfo();
	}

	public WebView getWebView() {
		return webView;
	}

	public void startServices() {
		AppInitManager.getInstance().openCameraApp();
	}

	/**
	 * Starts a user login only when the UI state or pending flags call for a
	 * profile list fetch.
	 */
	public void checkLoginBeforeProfileFetch() {
		// Because && binds tighter than ||, this reads (state is neither 2 nor 5) || login pending
		// || profile fetch requested. Example: state 2 with no pending login and no request skips
		// login; state 2 with a pending login goes on.
		if (UIEventStateMachine.getInstance().getState() != 2
				&& UIEventStateMachine.getInstance().getState() != 5
				|| PttAppState.getInstance().isLoginPending()
				|| GlobalSettings.profileFetchRequested) {
			Logger2.log(logTag, "Before profile list fetch condition");
			// Even when the condition holds, login is started only if the lifecycle manager's
			// login state is not 50.
			if (CdeLifecycleManager.getInstance().getLoginState() != 50) {
				Logger2.log(logTag, "before user login");
				UIController.getEventDispatcher().startUserLogin();
			}
		}
	}

	public void handleSyncEvent(boolean syncEvent) {
		// With sync enabled, true resumes sync; false pauses it only when the UI state is 2, and
		// otherwise leaves sync as it is.
		if (!FeatureFlags.syncDisabled) {
			Logger2.log(logTag, "HANDLE_STOP_START_SYNC Plugin syncEvent"
					+ syncEvent);
			CbliteSyncManager syncManager = (CbliteSyncManager) ServiceLocator2
					.getInstance().getService(ServiceType.ENUM_CBLITE_INTERFACE);
			if (syncEvent) {
				syncManager.resumeSync();
			} else if (UIEventStateMachine.getInstance().getState() == 2) {
				syncManager.pauseSync();
			}
		}
	}

	public void notifyAppStartedInBackground() {
		BroadcastUtils.sendLocalBroadcast(APIAgent.getInstance()
				.getBroadcastContext(), new Intent(
				"com.fenmezo.ui.action.app_staarted_in_background"));
	}

	/** startLoginFlow initiates user login */
	public void startLoginFlow() {

		// Clears the manual-logout flag and stamps the activity time before choosing a branch, so
		// both happen even if a branch throws.
		UIController.getEventDispatcher().saveManualLogout(false);
		GlobalSettings.getInstance().lastActivityTime = System.currentTimeMillis();
		try {
			// Branches are checked in order: user activation with the default login type starts
			// the app and sets loginState to 4; with the command-central type on an initialised
			// app, an access-token request is sent; any other initialised app posts an update
			// message; otherwise the app is started.
			if (FeatureFlags.userActivationSupported
					&& GlobalSettings.getInstance().getLoginType() == LoginType.ENUM_LOGIN_TYPE_DEFAULT) {
				loginState = 4;
				AppInitManager.getInstance().appStart2();
			} else if (FeatureFlags.userActivationSupported
					&& GlobalSettings.getInstance().getLoginType() == LoginType.ENUM_LOGIN_TYPE_COMMAND_CENTRAL
					&& PttAppState.getInstance().isAppInitialized()) {
				UIController
						.getEventDispatcher()
						.getCallController()
						.sendAccessTokenEvent(
								AccessTokenEvent.ENUM_GET_ACCESS_TOKEN);
			} else if (PttAppState.getInstance().isAppInitialized()) {
				UIController.getEventDispatcher().postUpdateMessage();
			} else {
				AppInitManager.getInstance().appStart2();
			}
		} catch (Exception e) {
			// Any exception from the branches is logged with its message and swallowed.
			Logger2.log(logTag, "---" + e.getMessage());
		}

	}

	public JSONArray buildInitData() {
		JSONArray args = null;
		// The UI-init flag and the dispatcher calls that follow run before any preference is read,
		// and in this order.
		UIEventStateMachine.getInstance().setUiInitDone(true);
		UIController.getEventDispatcher().loadState();
		UIController.getEventDispatcher().initCallHandler();
		UIController.getEventDispatcher().sendDeviceInfo();
		UIController.getEventDispatcher().onAppUiReady();
		APIAgent.getInstance().checkTalkBackState();
		UIController.getEventDispatcher().setDeviceOnGsmCall();

		int dpi = DroidApiManager.getInstance().getDensity().getValue();
		Context appCtx = APIAgent.getInstance().getAppContext();

		boolean isAppActivated = false;

		// LAUNCHED defaults to false, so a first launch takes the else branch below and stores the
		// current number.
		boolean isAppLaunchedBefore = PrefsProvider.getSharedPreferences(
				appCtx,
				appCtx.getPackageName() + "_preferences_new").getBoolean(
				"LAUNCHED", false);
		Logger2.log(logTag, "isAppLaunchedBefore = " + isAppLaunchedBefore);

		SharedPreferences prefs = PrefsProvider.getSharedPreferences(appCtx,
				appCtx.getPackageName() + "_preferences_new");
		// The stored value defaults to "" when nothing was saved.
		String oldIMSI = prefs.getString("imsi", "");
		Logger2.log(logTag, "IMSI from Local Prefs = " + oldIMSI);
		String newIMSI = "";

		// A SecurityException from getMsisdn leaves newIMSI as "", which the checks below treat as
		// an empty number.
		try {
			newIMSI = DroidApiManager.getInstance().getMsisdn();
		} catch (SecurityException secex) {
			secex.printStackTrace();
		}

		Logger2.log(logTag, "IMSI from Platform = " + newIMSI);

		if (isAppLaunchedBefore) {

			// Starts from isSettingsGiven, but is replaced by the subscription flag whenever the
			// preferences object is non-null.
			boolean isActivated = GlobalSettings.getInstance()
					.isSettingsGiven();
			SharedPreferences prefsNew = PrefsProvider.getSharedPreferences(
					appCtx, appCtx.getPackageName() + "_preferences_new");

			if (prefsNew != null) {
				isActivated = prefsNew.getBoolean(
						"com.fenmezo.ptt.KEY_IS_SUBSCRIPTION_ENABLED", false);
				Logger2.log(logTag, "Activation Status Of Client [OverSMS] "
						+ isActivated);
			}

			// Any one of five cases marks the app activated. Example: stored "abc", platform
			// "abc", agent priority 0 gives true whatever isActivated is; stored "abc", platform
			// "xyz", priority 1 and isActivated false matches none and goes to the else branch.
			if ((DroidApiManager.getInstance().isFeatureSupported(4) && isActivated)
					|| (isActivated && GlobalSettings.getInstance()
							.isAppOnForeground())
					|| (oldIMSI.equals(newIMSI) && DroidApiManager
							.getInstance().getAgentPriority() == 0)
					|| ((newIMSI == null || newIMSI.equals("") || oldIMSI
							.equals(newIMSI))
							&& DroidApiManager.getInstance()
									.getAgentPriority() != 0 && isActivated)
					|| (oldIMSI.equals("") && isActivated)) {

				isAppActivated = true;

			} else {

				// Mismatch path: clears activation and manual logout, stores the new number,
				// restores default settings and may stop audio routing.
				Logger2.log(logTag, "IMSI Change Detected ");
				GlobalSettings.getInstance().setActivationState(false);
				UIController.getEventDispatcher().saveManualLogout(false);

				prefs.edit().putString("imsi", newIMSI).apply();

				SettingsManager.getInstance().setDefaultSettings();

				// The condition reduces to PTT not active or Wi-Fi not enabled.
				if (!GlobalSettings.getInstance().isPttActive()
						|| (GlobalSettings.getInstance().isPttActive() && (!DroidApiManager
								.getInstance().isWifiEnabled()))) {

					DroidApiManager.getInstance().stopAudioRouting();

				}

			}

		} else {

			// First launch: activation is cleared and the current number is stored for the next
			// comparison.
			GlobalSettings.getInstance().setActivationState(false);
			prefs.edit().putString("imsi", newIMSI).apply();

		}

		// Holds isPttActive and is sent under the "usewifienabled" key.
		boolean wifiEnabled = GlobalSettings.getInstance().isPttActive();

		SharedPreferences eulaPref = PrefsProvider.getSharedPreferences(appCtx,
				appCtx.getPackageName() + "_preferences_new");
		String eulaversion = eulaPref.getString("EULA_VERSION", "");

		try {
			args = new JSONArray();
			JSONObject obj = new JSONObject();
			obj.put("density", dpi);
			obj.put("isActivated", isAppActivated);
			obj.put("usewifienabled", wifiEnabled);
			obj.put("touchSupport", DeviceCapabilities2.isTouchSupported());
			obj.put("isTablet", DeviceCapabilities2.isTablet());
			obj.put("isAPPInFG", GlobalSettings.loggedInFlag);
			obj.put("deviceSharingPhase2", FeatureFlags.deviceSharingPhase2);
			obj.put("isExplicitLoginSupported", FeatureFlags.explicitLoginSupported);
			obj.put("useCellularDataOnly", false);
			obj.put("isQuickDialSupported", FeatureFlags.quickDialSupported);
			obj.put("isWidgetDialSupported", FeatureFlags.widgetDialSupported);
			obj.put("isOnePTTLiteSupported",false);
			obj.put("ledDisplayLibrarySupported", AppInitManager.enabled);
			obj.put("isRadioNext", false);
			// The value is the stored string when EULA updates are supported, and the integer 0
			// otherwise, so the UI gets different JSON types.
			if (DeviceCapabilities2.isEulaUpdateSupported()) {
				obj.put("eulaVersion", eulaversion);
			} else {
				obj.put("eulaVersion", 0);
			}
			obj.put("deviceModel", DeviceCapabilities2.getDeviceModel());
			obj.put("androidApiLevel", Build.VERSION.SDK_INT);
			obj.put("canDrawOverlays",
					Settings.canDrawOverlays(DroidApiManager.getContext()));
			obj.put("locale", APIAgent.getInstance().getLocaleString());
			obj.put("is24HourFormat", APIAgent.getInstance().is24HourFormat());
			obj.put("timeZone", APIAgent.getInstance().getTimeZoneId());
			JSONObject deviceActObj = new JSONObject();
			JSONArray activationTypes = new JSONArray();

			// The idm array gets 1 for device sharing phase 2 and 2 for user activation. Example:
			// both flags set gives [1,2], neither gives [].
			if (FeatureFlags.deviceSharingPhase2)
				activationTypes.put(1);
			if (FeatureFlags.userActivationSupported)
				activationTypes.put(2);
			deviceActObj.put("type", 0);
			deviceActObj.put("idm", activationTypes);
			obj.put("deviceActivationType", deviceActObj);
			obj.put("isActivityRestarted", GlobalSettings.fwUpgradeOn);
			obj.put("actConfPopupShow", DeviceCapabilities2.isActConfPopupShow());
			obj.put("codeBasedActivationForNonUI", DeviceCapabilities2.isCodeBasedActivationForNonUI());
			obj.put("autoAcceptMsgBox", DeviceCapabilities2.isAutoAcceptMsgBox());
			obj.put("showOnlineCntsOnly", DeviceCapabilities2.isShowOnlineCntsOnly());
			obj.put("isRadioOnlyClient", DeviceCapabilities2.isRadioOnlyClient());
			obj.put("showTutorial", DeviceCapabilities2.isShowTutorial());
			obj.put("includeABDGInRockerScroll", DeviceCapabilities2.isIncludeABDGInRockerScroll());
			obj.put("hidePickerSupport", DeviceCapabilities2.isHidePickerSupported());
			obj.put("isOrientationSupported", DeviceCapabilities2.isOrientationSupported());
			obj.put("forceExitApp", DeviceCapabilities2.isForceExitApp());
			obj.put("forceExitOnLocaleChange", DeviceCapabilities2.isForceExitOnLocaleChange());
			obj.put("isEulaUpdateSupported", DeviceCapabilities2.isEulaUpdateSupported());		
			obj.put("isBGCConfirmRequired", DeviceCapabilities2.isBGCConfirmRequired());
			// args always holds this single object when building succeeds.
			args.put(obj);

			Logger2.log(logTag,
					"DOM init CB to UI. JSON array data = " + args);

			// The default volume and the TextToSpeech replacement sit inside the try, so a
			// JSONException earlier skips them too.
			int defVolume = DeviceCapabilities2.getDefaultVolume();
			UIController.getEventDispatcher().getListener()
					.setDefaults(defVolume);

			GlobalSettings.getInstance();
			// Replaces the shared TextToSpeech after shutting down the previous instance; init
			// completes asynchronously, so it is not ready on return.
			if (GlobalSettings.textToSpeech != null) {
				GlobalSettings.textToSpeech.shutdown();
			}
			GlobalSettings.textToSpeech = new TextToSpeech(
					AppInitManager.appContext, new TextToSpeech.OnInitListener() {

						@Override
						public void onInit(int status) {
							// The init callback only logs success or failure; nothing waits on it.
							if (status == TextToSpeech.SUCCESS) {
								Logger2.log(logTag,
										"UPDATE_GROUP Plugin tts onInit");
							} else {
								Logger2.log(logTag, "Initilization Failed!");
							}

						}
					});

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Outside the try, so this runs even if building the JSON failed: with settings not given,
		// audio routing may stop under the same test as above, then app-ready is signalled.
		if (!GlobalSettings.getInstance().isSettingsGiven()) {

			if (!GlobalSettings.getInstance().isPttActive()
					|| (GlobalSettings.getInstance().isPttActive() && (!DroidApiManager
							.getInstance().isWifiEnabled()))) {

				DroidApiManager.getInstance().stopAudioRouting();

			}

			APIAgent.getInstance().notifyAppReady();

		}
		// If a JSONException cut building short, the array is empty, because obj is added only
		// after every field is set.
		return args;

	}

	public void handleStatusCode(JSONObject obj) {
		try

		{
			// Both keys are required; a missing or mistyped one aborts the update and the
			// exception is only printed.
			int statusCode = obj.getInt("statusCode");
			boolean dontShowPopup = obj.getBoolean("donotshow");

			// The dialog flag is the inverse of donotshow: donotshow true stores false.
			SettingsManager.getInstance().setClientUpgradeShowDialogValue(
					statusCode, !dontShowPopup);
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	public void updateLastActivity() {
		UIController.getEventDispatcher().notifyHandlerDone();
		// The dispatcher is notified before the activity time is stamped.
		GlobalSettings.getInstance().lastActivityTime = System.currentTimeMillis();
	}

	public boolean stopApp(JSONObject obj) {
		int shutdown = -1;
		try {

			// A missing or non-integer "shutdown" leaves the code at -1, which matches none of the
			// cases below and goes straight to handleStopRequest(-1).
			shutdown = obj.getInt("shutdown");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Code 0 clears pending data and records a manual logout only when settings were given;
		// codes 13, 14 and 16 clear pending data without the logout flag.
		if (shutdown == 0 && GlobalSettings.getInstance().isSettingsGiven()) {

			UIController.getEventDispatcher().saveManualLogout(true);
			GlobalSettings.getInstance().setPendingArray(new JSONArray());
			GlobalSettings.getInstance().setPendingObject(new JSONObject());

		} else if (shutdown == 13 || shutdown == 14 || shutdown == 16) {

			GlobalSettings.getInstance().setPendingArray(new JSONArray());
			GlobalSettings.getInstance().setPendingObject(new JSONObject());

		}

		Logger2.log(logTag, "----------STOP_APP Plugin shutdownCode :: "
				+ shutdown);

		// Code 7 disconnects and returns early, skipping the state change, data deletion and
		// handleStopRequest.
		if (shutdown == 7) {
			UIController.getEventDispatcher().disconnectSession();
			return true;
		}

		// Codes 0, 1, 2, 3, 8 and 9 move the UI state machine to 9 before the stop request is
		// handled.
		if (shutdown == 0 || shutdown == 1 || shutdown == 2 || shutdown == 3
				|| shutdown == 8 || shutdown == 9) {

			UIEventStateMachine.getInstance().setState(9);
		}

		// Code 1 deletes app data; with checkActiveUserOnStop set, deletion is skipped when the
		// active user is 2.
		if (shutdown == 1) {

			if (FeatureFlags.checkActiveUserOnStop) {
				if (SettingsManager.getInstance().getActiveUser() != 2) {
					UIController.getEventDispatcher().deleteAppData(false);
				}
			} else {
				UIController.getEventDispatcher().deleteAppData(false);
			}
		}

		UIController.getEventDispatcher().handleStopRequest(shutdown);

		// Every path returns true.
		return true;
	}

	public void sendProfileList(JSONObject obj) {

		if (obj != null) {

			try {
				// Each entry must have profileName, isDefault and isSelected; a missing key
				// throws, nothing is sent, and the exception is only printed.
				JSONArray profileArray = obj.getJSONArray("optionlist");
				JSONArray pArray = new JSONArray();

				for (int i = 0; i < profileArray.length(); i++) {
					JSONObject profile = profileArray.getJSONObject(i);
					String profileName = profile.getString("profileName");
					// The value is not kept, but the call still fails the whole list when the key
					// is missing.
					profile.getBoolean("isDefault");
					Boolean isProfileActive = profile.getBoolean("isSelected");
					// Hands the full raw array to the receiver on each pass of the loop.
					RockerButtonLedOptionsReceiver
							.setProfiles(profileArray);

					// Example: entries A (selected) and B give ["✔ A", "B"].
					if (isProfileActive) {

						pArray.put(CHECK_MARK + " " + profileName);

					} else {
						pArray.put(profileName);
					}

				}

				// Starts from the asset template and overwrites the listed keys before sending it
				// as a UI event; the result is also kept in profileJson.
				profileJson = SpeechDispatcher.getInstance().loadAsset(
						"DummyProfile.json");
				profileJson.put("id", 9);
				profileJson.put("line1", "Profiles");
				profileJson.put("line2", "");
				profileJson.put("eventtype", 27);
				profileJson.put("optionlist", pArray);
				profileJson.put("timeout", false);
				profileJson.put("eventallowed", 0);
				Logger2.log(logTag, "number of profiles : " + pArray);
				UiEventSender.getInstance().sendEvent(profileJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void pauseSession() {

		UIController.getEventDispatcher().endCall();

	}

	public void resumeSession() {

		UIController.getEventDispatcher().activateService();

	}

	/**
	 * True allows sharing, marks the explicit link as called and refreshes profile state; false
	 * only clears the explicit-link flag; both then refresh the display.
	 */
	public void setTalkingEnabled(boolean setTalkingEnabled) {

		if (setTalkingEnabled) {

			PttAppState.getInstance().setShareAllowed(true);
			SettingsManager.getInstance().setExplicitLinkCalled(true);
			UIController.getEventDispatcher().getProfileManager()
					.refreshState();

		} else {
			SettingsManager.getInstance().setExplicitLinkCalled(false);
		}

		UIController.getEventDispatcher().refreshDisplay();
	}

	public void disconnectSession() {
		UIController.getEventDispatcher().disconnectSession();
	}

	public void endSession() {
		UIController.getEventDispatcher().refreshState2();
	}

	public void cleanupSession() {
		UIController.getEventDispatcher().clearSession();
	}

	public void restartAppSession() {
		UIController.getEventDispatcher().cleanUp();
	}

	public void refreshSession() {
		UIController.getEventDispatcher().refreshSession();
	}

	public boolean isSessionActive() {
		return UIController.getEventDispatcher().isSessionActive();
	}

	public boolean isNetworkAvailable() {
		boolean networkAvailable = false;
		// The result comes straight from the device manager's connectivity check.
		networkAvailable = DroidApiManager.getInstance().isNetworkConnected();
		return networkAvailable;
	}

	public void dispatchCommand(String string) {
		UIController.getEventDispatcher().activateKey(string);

	}

	public void setUiListener(UiListener listener) {
		UIController.getEventDispatcher().setUiListener(listener);
	}

	public void setStateCallback(StateCallback callback) {
		UIController.getEventDispatcher().setStateCallback(callback);
	}

	/**
	 * With an activity and no headless mode, startup goes through the camera view; otherwise
	 * AppInitManager initialises the app directly.
	 */
	public void taskOnCreate() {
		if (activity != null && !FeatureFlags.headlessMode) {
			Logger2.log(logTag,
					"Entering taskOnCreate. invoking startupActivity");
			cameraView.startupActivity();
		} else {
			Logger2.log(logTag, "Entering taskOnCreate. invoking appinitmgr");
			AppInitManager.getInstance().initAppManager();
		}
	}

	public void setActivity(Activity act) {

		activity = act;

	}

	public void setCameraView(ActivityCallbacks2 cmrView) {

		cameraView = cmrView;

	}

	public void setWebView(WebView view) {
		webView = view;
	}

	public void setHandler(PresenceHandler handlerPres) {
		handler = handlerPres;
	}

	public void setServiceHandler(SubLcdCallback handlerService) {

		serviceHandler = handlerService;

	}

	public SubLcdCallback getServiceHandler() {

		return serviceHandler;

	}

	public void setCallbackHandler(UiCallbackHandler handlerCallback) {

		callbackHandler = handlerCallback;

	}

	public UiCallbackHandler getCallbackHandler() {

		return callbackHandler;

	}

	public PresenceHandler getHandler() {
		return handler;
	}

	public void setClassLoader(ClassLoader loader) {
		classLoader = loader;
	}

	public ClassLoader getClassLoader() {
		return classLoader;
	}

	/**
	 * Returns the phone number as formatted by the CDE lifecycle manager.
	 */
	public String lookupCdeValue(String phoneNum) {
		String srvrURL = ((CdeLifecycleManager) ServiceLocator2.getInstance()
				.getService(ServiceType.ENUM_CDE_INTERFACE))
				.formatPhoneNumber(phoneNum);
		return srvrURL;
	}

	/**
	 * Returns the subscriber name reported by the CDE lifecycle manager.
	 */
	public String getCdeVersion() {

		String version = ((CdeLifecycleManager) ServiceLocator2.getInstance()
				.getService(ServiceType.ENUM_CDE_INTERFACE)).getSubscriberName();
		return version;
	}

	public void startNetworkService() {

		Logger2.log(
				logTag,
				"-- startNetworkService Called for all Android Versions---");
		Logger2.log(logTag,
				"-- Before Calling NetworkListenerService---");
		// Starts NetworkListenerService with an explicit intent on the device manager's context.
		Intent intent = new Intent(DroidApiManager.getContext(),
				NetworkListenerService.class);
		DroidApiManager.getContext().startService(intent);
	}

	public void stopSecondaryService(String process) {
		Logger2.log(logTag, "stopSecondaryService" + process);
		// Stops the class returned by getSecondaryServiceClass; any exception is logged with its
		// message and swallowed.
		try {

			DroidApiManager.getContext().stopService(
					new Intent(DroidApiManager.getContext(), GlobalSettings
							.getSecondaryServiceClass()));
		} catch (Exception exception) {
			Logger2.log(
					logTag,
					"Exception in PTT application service to kill the secondary process before main process: "
							+ exception.getMessage());
			// ignore
		}

	}

	public void processData(final JSONObject obj) {

		// Runs on a new thread, so this returns before the profile is set; obj must be final to be
		// captured by the anonymous class.
		Thread t = new Thread() {
			public void run() {
                ((CdeLifecycleManager) ServiceLocator2.getInstance()
				    .getService(ServiceType.ENUM_CDE_INTERFACE)).setUserProfile(obj);
    		}
		};
		t.start();
	}

	public void resetCdeState() {

		CdeLifecycleManager.getInstance().configureFeatureBits();

	}

	public void reinitializeCde() {
		// Starts the engine on a new thread each call, so repeated calls can run at the same time.
		Thread t = new Thread() {
			public void run() {
                ((CdeLifecycleManager) ServiceLocator2.getInstance()
				    .getService(ServiceType.ENUM_CDE_INTERFACE)).startEngine();
    		}
		};
		t.start();
	}

	public void setSessionKey(String key) {
		// Stored in a static field, so the key is shared by every user of GlobalSettings.
		GlobalSettings.cachedOpIdKey = key;
	}

	/**
	 * method to enable the consume touch events flag
	 * */
	public void setConsumeTouchEvent(boolean consume) {
		// Any exception while setting or reading the flag is printed and swallowed.
		try {
			GlobalSettings.getInstance().setConsumeTouchEvent(consume);
			Logger2.log(logTag, "CONSUME_TOUCH_EVENT consumeTouchEvent ="
					+ GlobalSettings.getInstance().isConsumeTouchEvent());
		} catch (Exception exe) {
			exe.printStackTrace();
		}
	}

	public void resetShutdownState(int status) {
		// Forwards the fixed code -1 to the dispatcher's stop handler.
		UIController.getEventDispatcher().handleStopRequest(-1);

	}

	public void saveClientActivationTime(JSONObject obj) {

		if (obj != null) {

			try {
				// Both keys are required; the time is stored under the number itself as the
				// preference key, so saving again for the same number replaces the old time.
				String activationTime = obj.getString("time");
				String calledNumber = obj.getString("mdn");
				SharedPreferences pref = PrefsProvider.getSharedPreferences(
						DroidApiManager.getContext(),
						DroidApiManager.getContext().getPackageName()
								+ "_preferences_new");

				SharedPreferences.Editor ed = pref.edit();
				ed.putString(calledNumber, activationTime);
				ed.apply();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * method to get the saved client activation time
	 */

	public JSONObject getClientActivationTime(JSONObject obj) {
		// Stays null for a null argument, a missing "mdn" key or an empty number.
		JSONObject returnObj = null;
		if (obj != null) {

			try {
				String calledNumber = obj.getString("mdn");

				SharedPreferences pref = PrefsProvider.getSharedPreferences(
						DroidApiManager.getContext(),
						DroidApiManager.getContext().getPackageName()
								+ "_preferences_new");
				// A number with no saved time yields "" in the returned object.
				String savedActivationTime = pref.getString(calledNumber, "");
				Logger2.log(logTag,
						"getClientActvnTime: " + savedActivationTime);

				// Example: mdn "123" with a saved time returns {"123": time}; mdn "" returns null.
				if (!TextUtils.isEmpty(calledNumber)) {

					returnObj = new JSONObject();
					returnObj.put(calledNumber, savedActivationTime);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return returnObj;
	}

	public boolean supportsCameraFeature(Context ctx) {

		// Returns false whatever context is passed.
		return false;
	}

	public int[] getCdeSizes() {

		int sizes[] = ((CdeLifecycleManager) ServiceLocator2.getInstance()
				.getService(ServiceType.ENUM_CDE_INTERFACE)).getMaxContactsCount();

		return sizes;
	}

	public void saveUser(final JSONObject userInfo) {

		try {
			// Read before the thread starts; a missing "onsave" key is caught below and no thread
			// is started.
			final boolean onSave = userInfo.getBoolean("onsave");
			Logger2.log(logTag, "-------SAVE_USER Plugin =" + onSave);
			Thread t3 = new Thread() {
				public void run() {

					// onsave true sends event 44 with the user id and credentials and marks the
					// login saved; false sends event 43 with the cached token and an empty string.
					if (onSave) {
						try {
							JNIBridge.receivedEventString(
									44,
									userInfo.getString("userid"),
									userInfo.getString("credntls"),
									GlobalSettings.lastSyncTime);

							GlobalSettings.getInstance().setLoginSaved(true);
						} catch (JSONException jsonException) {
							// If userid or credntls is missing, the event is not sent and the
							// login is not marked saved, but the caches below are still cleared.
							jsonException.printStackTrace();
						}

					} else {
						JNIBridge
								.receivedEventString(
										43,
										GlobalSettings.tokenCache, "",
										GlobalSettings.lastSyncTime);

					}

					// Runs after either branch, so the token, file path and map key caches are
					// emptied and the sync time reset to 0 once the event is handed over.
					GlobalSettings.tokenCache = "";
					GlobalSettings.ptxFilePathCache = "";
					GlobalSettings.mapKeyCache = "";
					GlobalSettings.lastSyncTime = 0;
				}
			};
			t3.start();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Resets token and all device activation related details used while logging
	 * in.
	 */
	public void resetTokens() {
		Logger2.log(logTag, "Reset tokens before login");
		// Sends the three token and serial keys with empty values to the mapper; any exception is
		// printed and swallowed.
		JSONObject resetTokenDetails = new JSONObject();
		try {
			resetTokenDetails.put("idmToken", "");
			resetTokenDetails.put("idmTokenExpValue", "");
			resetTokenDetails.put("deviceSerialNo", "");
			CCFThirdPartyGenericData.getInstance().jsonDataMapper(
					resetTokenDetails);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * method to send eulaVersion
	 * 
	 * @param eulaVersion
	 */

	public void setEulaVersion(String eulaVersion) {
		try {
			Logger2.log(logTag, "Current Eula Version " + eulaVersion);
			// Exceptions from the dispatcher are printed and swallowed.
			UIController.getEventDispatcher().setEulaVersion(eulaVersion);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * API to update the domain name
	 * 
	 * @param domain
	 *            : Domain to be updated
	 * @returns true if domain name is successfully updated,false otherwise
	 */

	public boolean updateDomain(String domain) {
		boolean isDomainUpdated = false;

		try {
			// Validates the domain against "kn_up_custom.xml"; any exception leaves the result
			// false.
			isDomainUpdated = new ConfigXmlHandler().validateConfig(
					"kn_up_custom.xml", domain);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The domain is saved under "newDomainValue" only when validation succeeded.
		if (isDomainUpdated) {

			Context ctx = DroidApiManager.getContext();
			SharedPreferences prefs = PrefsProvider.getSharedPreferences(ctx,
					ctx.getPackageName() + "_preferences_new");
			SharedPreferences.Editor domainEditor = prefs.edit();
			domainEditor.putString("newDomainValue", domain);
			domainEditor.apply();

		}

		return isDomainUpdated;

	}

	public JSONObject getProfileData() {
		return GlobalSettings.getInstance().getUserProfile();
	}

	/**
	 * To check if the input is valid.
	 * 
	 * @param strToValidate
	 * @return TRUE if valid otherwise FALSE
	 */
	public boolean isValidInput(String strToValidate) {
		return InputValidator.isValidInput(strToValidate);
	}

	/**
	 * To check if the name is valid.
	 * 
	 * @param strToValidate
	 * @return TRUE if valid otherwise FALSE
	 */
	public boolean isValidName(String strToValidate) {
		return InputValidator.isValidName(strToValidate);
	}

	public void setDisplayMode(int newMode) {

		// The mode number is stored in GlobalSettings.volumeLevel before the presence update.
		GlobalSettings.volumeLevel = newMode;

		// The update runs only when a presence handler has been set.
		if (InstanceHolder.getInstance() != null
				&& InstanceHolder.getInstance().getHandler() != null) {

			// newMode indexes PresenceStatus.values(), so a value below 0 or beyond the last
			// constant throws ArrayIndexOutOfBoundsException.
			InstanceHolder
					.getInstance()
					.getHandler()
					.updatePresence(DroidApiManager.getContext(),
							PresenceStatus.values()[newMode], true);

		}
	}

	public void setDisplayModeCount(int mode) {

		try {
			// The pending privacy request flag is cleared before the mode is forwarded; exceptions
			// are printed and swallowed.
			GlobalSettings.privacyRequestPending = false;
			UIController.getEventDispatcher().setPrivacyOptStatus2(mode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void fetchUserProfiles(){
		// Runs on a new thread and asks the CDE manager to fetch profiles only when the stored
		// profile list is empty; a non-empty list is only logged.
		Thread profileFetchThread = new Thread() {

			public void run() {

				int profileListSize = GlobalSettings.getInstance()
						.getUserProfileList().length();
				Logger2.log(logTag,
						"fetchUserProfiles User profile list size : "
								+ profileListSize);
				if (profileListSize == 0) {
					((CdeLifecycleManager) ServiceLocator2.getInstance()
							.getService(ServiceType.ENUM_CDE_INTERFACE))
							.fetchUserProfiles();
				} else {
					Logger2.log(logTag,
							"Avoiding UI fetchUserProfiles call based on user profile list size.");
				}

			}
		};

		profileFetchThread.start();
		
		
	}

}
