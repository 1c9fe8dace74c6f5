package com.zalvidor.waveoncloudMexico;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGenericDerivedAPIDelegator;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPTXDelegator;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.CCFPtxAccessor;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.jscallbacks.LifeCycleCB;
import com.fenmezo.ui.receivers.SubLcdKeysReceivers;
import com.fenmezo.videotrimmer.interfaces.ImagePreviewListener;
import com.fenmezo.videotrimmer.interfaces.VideoListener;
import com.fenmezo.videotrimmer.interfaces.VideoTrimListener;
import com.zalvidor.waveoncloudMexico.observers.ActivityObserver;
import com.zalvidor.waveoncloudMexico.receivers.AppHBReceiver;
import com.zalvidor.waveoncloudMexico.receivers.HomeButtonDetection;
import java.util.HashSet;
import org.apache.cordova.CordovaActivity;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class StartupActivity extends CordovaActivity implements ComponentCallbacks, View.OnTouchListener, VideoTrimListener, VideoListener, ImagePreviewListener {

	private static final String TAG = "com.zalvidor.waveoncloudMexico.StartupActivity";


	public Context context = null;
	public AlertDialog msgDialog = null;

	public JavascriptInterface jsInterface;
	



	public boolean active = true;
	public boolean recordingActive = false;
	public View decorView;


	public SubLcdKeysReceivers subLcdKeysReceiver;
	public ViewTreeObserver.OnGlobalLayoutListener mKeyboardLayoutListener;
	public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	public BroadcastReceiver mScreenStateListner = null;
	public JSONArray pendingArray;
	


	public HomeButtonDetection homeButtonDetection;
	public HashSet newPermissionList;

	public OnBackPressedCallback backPressedCallback;


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		ccfLogger.logDebug(TAG, "-------------onConfigurationChanged() >> Orientation = --------");

		// The layout may be inflated here and again in the orientation branches below; both are
		// skipped while recording so the recording view is not replaced.
		if (!recordingActive && Build.MODEL.contains(CCFConstantsAccessor.getLayoutRefreshModel())) {
			setContentView(View.inflate(PocApplication.appContext, R.layout.main, null));
		}
		if (CCFGeneralUtilAccessor.isOrientationSupported(getApplicationContext())) {
			// Height and width are read before the new layout is set, so the web layer gets the
			// metrics computed for the new configuration.
			DisplayMetrics displayMetrics = computeDisplayMetrics(getApplicationContext());
			int height = displayMetrics.heightPixels;
			int width = displayMetrics.widthPixels;
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (!recordingActive) {
					setContentView(View.inflate(PocApplication.appContext, R.layout.main, null));
				}
				ccfLogger.logDebug(TAG, "onConfigurationChanged() >> Orientation = LANDSCAPE");
				try {
					final JSONObject json = new JSONObject();
					json.put("orientation", Configuration.ORIENTATION_LANDSCAPE);
					json.put("height", height);
					json.put("width", width);
					// Some setups need the layout to settle before the web layer is told
					if (CCFGlobalSettingsAPIDelegator.getInstance().isOrientationDelayRequired()) {
						// The final json is captured by the runnable, so the 300 ms delayed
						// callback sends the same values computed here.
						Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								LifeCycleCB.getInstance().onOrientationChange(json);

							}
						}, 300);
					} else
						LifeCycleCB.getInstance().onOrientationChange(json);

				} catch (Exception e) {
					ccfLogger.logInfo(TAG, "Error in orienation change () :: " + e.getMessage());
				}
			}

			else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (!recordingActive) {
					setContentView(View.inflate(PocApplication.appContext, R.layout.main, null));
				}
				ccfLogger.logDebug(TAG, "onConfigurationChanged() >> Orientation = PORTRAIT");
				try {
					final JSONObject json = new JSONObject();
					json.put("orientation", Configuration.ORIENTATION_PORTRAIT);
					json.put("height", height);
					json.put("width", width);
					if (CCFGlobalSettingsAPIDelegator.getInstance().isOrientationDelayRequired()) {
						Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								LifeCycleCB.getInstance().onOrientationChange(json);

							}
						}, 300);
					} else
						LifeCycleCB.getInstance().onOrientationChange(json);
				} catch (Exception e) {
					ccfLogger.logInfo(TAG, "Error in orienation change () :: " + e.getMessage());
				}
			}
			// Any orientation change during an active transmission ends the video call, but only
			// on devices where orientation is supported.
			if (CCFGlobalSettingsAPIDelegator.getInstance().isTxStarted() ) {
				CCFActivityLifeCycleAPIDelegator.getInstance().stopVideoCall();
			}
		}
		// The locale is refreshed after every configuration change except on rooted devices.
		if (!CCFGeneralUtilAccessor.isDeviceRooted()){
		updateAppLocale();
		}


	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any exception aborts the rest of start-up and is only logged, so a later step (theme,
		// content view, permission check) silently never happens.
		try {
			ccfLogger.logDebug(TAG, "-------Entering onCreate()------ StartupActivityI:" + this);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BAKLAVA) {
				registerBackPressCallback();
			}

			if (CCFMacroAccessor.isHomeButtonMacro() || CCFMacroAccessor.isKeyboardWatcherMacro()) {
				homeButtonDetection = new HomeButtonDetection();
			}

			newPermissionList = new HashSet();
			pendingArray = new JSONArray();
			Intent intent = this.getIntent();
			CCFMacroAccessor.setOverlayDenied(!Settings.canDrawOverlays(PocApplication.appContext));

			if (intent != null && !CCFMacroAccessor.isOverlayDenied()) {
				// The first recorded crash state wins; later launches cannot overwrite it with
				// their intent extra.
				if (!CCFGlobalSettingsAPIDelegator.getInstance().isAppCrashStateSet())
					CCFGlobalSettingsAPIDelegator.getInstance().setAppCrashed(intent.getBooleanExtra("isAppCrashed", false));
			}

			CCFGlobalSettingsAPIDelegator.getInstance().setStartupFlag(false);

			// This runs before super.onCreate and only when overlay permission was granted, so the
			// window is flagged to turn the screen on and show over the lock screen before any
			// content is set.
			if (CCFActivityLifeCycleAPIDelegator.getInstance().isLockStateActive() && !CCFMacroAccessor.isOverlayDenied()) {
				ccfLogger.logDebug(TAG, "Bootupcase <= Q adding window flags when device is locked");
				CCFActivityLifeCycleAPIDelegator.getInstance().resetWindowFlags();
				setTurnScreenOn(true);
				setShowWhenLocked(true);
				CCFGlobalSettingsAPIDelegator.getInstance().setShownOverLockScreen(true);
			}

			super.onCreate(savedInstanceState);

			// make sure both singletons exist before the rest of the start-up
			JavascriptInterface.getInstance();

			ActivityObserver.getInstance();


			ccfLogger.logDebug(TAG, "-------Entering onCreate()------ StartupActivityI:" + this);

			// A second instance that is not the task root finishes here before it registers itself
			// as the launch class, handles the intent or attaches to the platform delegator. Its
			// onDestroy still runs, so the teardown there must tolerate a half-built activity.
			if (!isTaskRoot()) {
				ccfLogger.logDebug(TAG, "activity is not root of the task");
				finish();
				return;
			} else
				ccfLogger.logDebug(TAG, "activity is the root of the task");


			if (intent != null) {
				CCFGlobalSettingsAPIDelegator.getInstance().handlePocIntent(this, intent, false);
			}

			CCFGlobalSettingsAPIDelegator.setLaunchClass(this.getClass());
			CCFGlobalSettingsAPIDelegator.setHandlerClass(PTTApplicationService.class);
			CCFGlobalSettingsAPIDelegator.setStopClass(OIDCViewController.class);

			CCFGlobalSettingsAPIDelegator.setTargetClass(AppHeartbeatService.class);
			CCFGlobalSettingsAPIDelegator.registerReceiver(new AppHBReceiver());

			CCFActivityLifeCycleAPIDelegator.getInstance().cleanupOnDestroy();

			CCFMacroAccessor.refreshMacroState();

			// block screenshots and screen recording
			if (CCFMacroAccessor.isSecureScreenMacro()) {
				Window window = getWindow();
				window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
			}

			CCFMacroAccessor.refreshMacroState();

			// active starts true and is cleared here, so this instance moves itself to the back
			// only once.
			if (CCFMacroAccessor.isRadioNextMacro() && active) {
				ccfLogger.logDebug(TAG, "Moving to back for RadioNext");
				moveTaskToBack(true);
				active = false;
			}

			// Later setRequestedOrientation calls override earlier ones, so a landscape-only
			// device ends up landscape even if it is also the handsfree model or configured.
			if (Build.MODEL.equalsIgnoreCase(CCFConstantsAccessor.getHandsfreeModel()))
			{
				ccfLogger.logDebug(TAG, "----Handsfree device----");
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			}
			if (CCFActivityLifeCycleAPIDelegator.getInstance().isDeviceConfigured(getApplicationContext())) {
				ccfLogger.logDebug(TAG, "----orientation set to portrait-----");
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			}

			if (CCFGeneralUtilAccessor.isLandscapeOnlyDevice()) {
				ccfLogger.logDebug(TAG, "----UV350/M78TFT6RZ device----");
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			CCFActivityLifeCycleAPIDelegator.getInstance().handleMissionLockerIntent(intent);

			CCFActivityLifeCycleAPIDelegator.getInstance().onAppCreate();

			if (CCFMacroAccessor.isRadioNextMacro()) {
				ccfLogger.logDebug(TAG, "onCreate() Enable Immersive Mode ");
				hideSystemBars();
			}
			if (getPackageName().equals(CCFConstantsAccessor.getCustomThemePackageName())) {
				setTheme(R.style.PTTCustomTheme2);
				getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color, getTheme()));
			} else {
				setTheme(R.style.PTTCustomTheme2);
			}
			// hide the navigation bar on devices that need it
			if (CCFGeneralUtilAccessor.isNavigationBarHiddenDevice()) {
				try {
					WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
					windowInsetsController.a(WindowInsets.Type.navigationBars());
				} catch (Exception e) {
					ccfLogger.logDebug(TAG, "Exception while hiding navigation bars: " + e.getMessage());
				}
			}
			CCFPlatformApiDelegator.getInstance().attachActivity(this);
			// On a rooted device no content view is set, no permissions are checked and no
			// exception handler is installed.
			if (CCFActivityLifeCycleAPIDelegator.getInstance().isDeviceRooted()) {
				ccfLogger.logDebug(TAG, "Its a Rooted device");
			} else {
				
			CCFActivityLifeCycleAPIDelegator.getInstance().handleMoveToBackgroundExtra(intent, this);

				setContentView(View.inflate(PocApplication.appContext, R.layout.main, null));
				context = PocApplication.appContext;

				CCFActivityLifeCycleAPIDelegator.getInstance().applyLockScreenWindowFlags(context, this);

				CCFActivityLifeCycleAPIDelegator.getInstance().restoreWindowFlagsIfNeeded();

				// The service is stopped and the process killed right after finish, so nothing
				// queued for later on the main thread will run.
				if (CCFMacroAccessor.isEmulatorCheckMacro() && CCFActivityLifeCycleAPIDelegator.getInstance().isAppSuspended()) {
					ccfLogger.logDebug(TAG, "App Running on Emulator Killing");

					CCFActivityLifeCycleAPIDelegator.getInstance().checkDeviceRoot();
					finish();
					CCFActivityLifeCycleAPIDelegator.getInstance().resetAppSession();
					try {
						PocApplication.appContext.stopService(new Intent(context, AppHeartbeatService.class));
					} catch (Exception e) {
						ccfLogger.logDebug(TAG, "Exception in Emulator is killed ");
					}

					android.os.Process.killProcess(android.os.Process.myPid());
					ccfLogger.logDebug(TAG, "KillApp Process Complete");
				} else {
					checkForPermissions();

					CCFActivityLifeCycleAPIDelegator.getInstance().installExceptionHandler(this, getApplicationContext());
					// Keyboard Watcher
					if (CCFMacroAccessor.isHomeButtonMacro() || CCFMacroAccessor.isKeyboardWatcherMacro()) {
						addSoftKeyboardWatcher();
					}
				}
			}
		} catch (Exception e) {
			ccfLogger.logDebug(TAG, "Exception OnCreate() :" + e.getMessage());
		}

	}


	@Override
	public void onDestroy() {
		try {
			ccfLogger.logDebug(TAG, " ---- onDestroy() -----: StartupActivityI " + this);

			// super.onDestroy runs first; the rest of the cleanup runs even though the activity is
			// already torn down by the base class.
			super.onDestroy();

			// Pending entries are dropped so a later activity does not replay them.
			CCFGlobalSettingsAPIDelegator.setPendingArray(new JSONArray());
			if (ActivityObserver.getInstance().getPtxMediaPlugin() != null) {

				ActivityObserver.getInstance().getPtxMediaPlugin().interruptHandleVideoThread();
			}


			CCFPTXDelegator.getInstance().stopPtxUtils();

			if (mScreenStateListner != null) {
				ccfLogger.logDebug(TAG, "----- UnRegistering mScreenStateListner ----");
				// Each receiver reference is nulled after unregistering so a repeated onDestroy
				// does not unregister it twice.
				unregisterReceiver(mScreenStateListner);
				mScreenStateListner = null;
			}
			if (subLcdKeysReceiver != null) {
				ccfLogger.logDebug(TAG, "----- UnRegistering mSubLcdKeysReceiver ----");
				unregisterReceiver(subLcdKeysReceiver);
				subLcdKeysReceiver = null;
			}

			if (CCFMacroAccessor.isHomeButtonMacro() || CCFMacroAccessor.isKeyboardWatcherMacro()) {
				if (null != homeButtonDetection)
					unregisterReceiver(homeButtonDetection);

				if (null != decorView && null != mKeyboardLayoutListener) {
					decorView.getViewTreeObserver().removeOnGlobalLayoutListener(mKeyboardLayoutListener);
					mKeyboardLayoutListener = null;
				}
			}

			CCFActivityLifeCycleAPIDelegator.getInstance().handleSwipeKill(this);
			removeAllSurfaceViews();
			ccfLogger.logDebug(TAG, " ----End of onDestroy  onDestroy() -----");


		} catch (Exception e) {
			ccfLogger.logDebug(TAG, " ---- Exception   onDestroy() -----" + e.getMessage());
		} finally {
			ccfLogger.logDebug(TAG, " ----Finally -----mJavascriptInterface :" + jsInterface);
			if (null != jsInterface) {
				jsInterface.detach();
				jsInterface = null;
			}

			if (null != appView) {
				appView.handleStop();
			}
		}

		// Stop RecorderAndSendDataToUI
		if (CCFGlobalSettingsAPIDelegator.isAudioRecorderActive()) {
			ccfLogger.logDebug(TAG, "------------ onDestroy() stopAudioRecorderAndSendDataToUI-------------");
			CCFActivityLifeCycleAPIDelegator.getInstance().refreshUiController();

		}

		// The callback is registered in onCreate only on newer SDKs, so it may be null here.
		if (null != backPressedCallback) {
			backPressedCallback.d();
			backPressedCallback = null;
		}


		if ((CCFPtxAccessor.getCurrentState() == CCFPtxAccessor.getStateRunning()) || CCFPtxAccessor.getCurrentState() == CCFPtxAccessor.getStateStopped()
				|| CCFPtxAccessor.getCurrentState() == CCFPtxAccessor.getStateStarting()) {
			// Only the activity currently attached to the platform delegator may reset the state.
			// This keeps a finishing duplicate instance from wiping the state of the live one.
			if (this == CCFPlatformApiDelegator.getInstance().getActivity()) {
				CCFPtxAccessor.setCurrentState(CCFPtxAccessor.getStateUnknown());
				CCFGenericDerivedAPIDelegator.getDerivedInstance().resetState();
			}
		}

		ccfLogger.logDebug(TAG, " ----Normal exit  onDestroy() -----");

		ccfLogger.logDebug(TAG, " ----Exiting  onDestroy() -----");
	}

	/**
	 * Handles the back key and listens for the Headset hook button clicks
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false reports every key as unhandled, including back after onBackKeyPressed
		// has run.
		switch (keyCode) {

			case KeyEvent.KEYCODE_BACK:
				onBackKeyPressed();

				break;


			// The headset hook and the numeric code share one logging path; neither consumes the
			// event.
			case KeyEvent.KEYCODE_HEADSETHOOK:
			case 85:
				ccfLogger.logDebug(TAG, "------- onKeyDown KEYCODE_HEADSETHOOK ------");

		}
		return false;
	}

	/**
	 * Listen for the Headset hook button clicks
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only logs the release; the event is always reported as unhandled.
		switch (keyCode) {
			case KeyEvent.KEYCODE_HEADSETHOOK:
			case 85:
				ccfLogger.logDebug(TAG, "-------onKeyUp :" + "KeyEvent.KEYCODE_HEADSETHOOK "
						+ "------");

		}
		return false;
	}


}
