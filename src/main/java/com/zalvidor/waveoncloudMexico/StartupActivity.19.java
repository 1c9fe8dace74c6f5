package com.zalvidor.waveoncloudMexico;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentCallbacks;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPtxAccessor;
import com.sylenor.apis.CCFSettingsDerivedAPIDelegator;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.videotrimmer.VideoRecordingTextureView;
import com.fenmezo.videotrimmer.interfaces.ImagePreviewListener;
import com.fenmezo.videotrimmer.interfaces.VideoListener;
import com.fenmezo.videotrimmer.interfaces.VideoTrimListener;
import com.zalvidor.waveoncloudMexico.observers.ActivityObserver;
import java.util.HashSet;
import org.apache.cordova.CordovaActivity;

@SuppressLint("NewApi")
public class StartupActivity extends CordovaActivity implements ComponentCallbacks, View.OnTouchListener, VideoTrimListener, VideoListener, ImagePreviewListener {

	public static final int IGNORE_BATTERY_OPTIMIZATION_REQUEST = 4;
	private static final int REQUEST_ALL_PERMISSION_AND_LOAD_CORDOVA_WEBVIEW_SMALL_CHANGE = 7777;
	public JavascriptInterface jsInterface;
	public ImageView recordButton;
	public ImageView flashButton;
	public ImageView flipCameraIcon;
	public AlertDialog permissionDialog;
	public boolean active = true;
	public boolean isProgressShowing = false;
	public boolean isBackground = false;
	/**
	 * keyCodeFromString returns KEYCODE_UNKNOWN when the name is not known, so this can be 0.
	 */
	public final int pttKeyCode = KeyEvent.keyCodeFromString("KEYCODE_PTT");
	public final int hardwareKeyCode;
	public boolean isReady;
	public String launchData;
	public int screenWidth;
	public int screenHeight;
	public int currentOrientation;
	public RelativeLayout overlayLayout;
	public VideoRecordingTextureView videoRecordingView;
	public int previewWidth;
	public int previewHeight;
	public String currentVideoPath;
	public WebView secondaryWebView;
	public boolean isFrontCamera;
	public boolean permissionsRequested;

	private static final String CCFSTARTUPCLASS = "com.zalvidor.waveoncloudMexico.StartupActivity";

	public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	public void removeVideoView() {

		ccfLogger.logDebug(CCFSTARTUPCLASS, "Entering removeVideoViewOnCallEnd");
		getWebView().setOnDragListener(null);

		runOnUiThread(new Runnable() {
			public void run() {
				// Any exception stops the remaining steps of this runnable, including the layout
				// reset and the onVideoViewRemoved notification, and is only logged.
				try {

					ccfLogger.logDebug(CCFSTARTUPCLASS, "Removing the renderSurfaceView and previewSurfaceView");
					if (primarySurfaceView != null) {
						((ViewGroup) primarySurfaceView.getParent()).removeView(primarySurfaceView);
						primarySurfaceView = null;
					}

					if (secondarySurfaceView != null) {
						((ViewGroup) secondarySurfaceView.getParent()).removeView(secondarySurfaceView);
						secondarySurfaceView = null;
					}

					if (mTextureView != null) {
						((ViewGroup) mTextureView.getParent()).removeView(mTextureView);
						mTextureView = null;
					}

					// The global layout listener is removed only under this macro.
					if (CCFMacroAccessor.isFixedTrueW()) {
						if (layoutListener != null) {
							getWebView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
							layoutListener = null;
						}
					}

					resetVideoCallLayout();

					// The overlay and side layout come back only when the keyguard is not active.
					if (!CCFGlobalSettingsAPIDelegator.isKeyGuardActive()) {
						overlayLayout.setVisibility(View.VISIBLE);
						if ((sideWebView != null) && (mSideWebViewLayout != null)) {
							ccfLogger.logDebug(CCFSTARTUPCLASS, "view added");
							sideWebView.addView(mSideWebViewLayout);
						}
					}
					CCFGlobalSettingsAPIDelegator.getInstance().onVideoViewRemoved();

				} catch (Exception e) {

					ccfLogger.logDebug(CCFSTARTUPCLASS, "Exception while removing the render view" + e.getMessage());

				}
			}
		});

		// Cleared on the calling thread at once, so it is already false before the queued view
		// removal below has run.
		permissionsRequested = false;
	}

	public void updateFlashButton(String mode) {

		// Matching ignores case, and a null mode throws. Any other value only logs and leaves the
		// icon and description unchanged.
		if (mode.equalsIgnoreCase("OFF")) {
			flashButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_flash_off));
			flashButton.setContentDescription(getResources().getString(R.string.aria_flash_off));
		} else if (mode.equalsIgnoreCase("ON")) {
			flashButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_flash));
			flashButton.setContentDescription(getResources().getString(R.string.aria_flash_on));
		} else if (mode.equalsIgnoreCase("AUTO")) {
			flashButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.flash_auto));
			flashButton.setContentDescription(getResources().getString(R.string.aria_flash_auto));
		} else {
			ccfLogger.logDebug(CCFSTARTUPCLASS, "Video record update flash btn error.");
		}
	}

	@Override
	public SurfaceTexture getVideoSurfaceTexture() {
		return videoRecordingView.getSurfaceTexture();
	}

	public final void requestPermissionsList(HashSet<String> permissionsList) {
		ccfLogger.logDebug(CCFSTARTUPCLASS, "requestNewPermissions() entry");
		// background location is not requested together with other permissions
		if (permissionsList.size() > 1) {
			permissionsList.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
		}

		int size = permissionsList.size();
		ccfLogger.logDebug(CCFSTARTUPCLASS, "requestNewPermissions() Loaded Permissions List Size : " + size);
		ccfLogger.logDebug(CCFSTARTUPCLASS, "---requestNewPermissions() Permissions : " + permissionsList);
		String[] permissions = permissionsList.toArray(new String[size]);

		// An empty set shows no system dialog and goes straight to onPermissionsGranted.
		if (permissions.length != 0) {
			ccfLogger.logDebug(CCFSTARTUPCLASS, "---requestNewPermissions():requestPermissions called----");
			// The results come back under this request code, so the result handler must match
			// 7777.
			requestPermissions(permissions, REQUEST_ALL_PERMISSION_AND_LOAD_CORDOVA_WEBVIEW_SMALL_CHANGE);
		} else {
			onPermissionsGranted();
		}
		ccfLogger.logDebug(CCFSTARTUPCLASS, "requestNewPermissions() exit");
	}

	public final void resetButtonIcons() {

		recordButton.setImageResource(R.drawable.ic_record_gray);
		flashButton.setImageResource(R.drawable.vr_flash_off_gray);
		flipCameraIcon.setImageResource(R.drawable.ic_camera_reverse_gray);
	}

	@Override
	public void onVideoTrimmed(Uri uri,final boolean isFromCamera) {

		ccfLogger.logDebug(CCFSTARTUPCLASS, "After Trimming Completed isFromCamera : " + isFromCamera + "After Trimming Completed uri.getPath() : " + uri.getPath());

		if (null != permissionDialog) {

			permissionDialog.dismiss();
		}

		// The trimmed path goes to the UI before the PTX state is reset to unknown. The side
		// layout is removed later on the UI thread.
		ActivityObserver.getInstance().getPtxMediaPlugin().sendVideoDataToUI(uri.getPath(),isFromCamera);

		CCFPtxAccessor.setCurrentState(CCFPtxAccessor.getStateUnknown());
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// The layout is nulled after removal, so later calls skip it.
				if ((sideWebView != null) && (mSideWebViewLayout != null)) {

					sideWebView.removeView(mSideWebViewLayout);
					mSideWebViewLayout = null;
				}
			}
		});
	}

	public void requestIgnoreBatteryOptimization() {

		if (getApplicationContext() != null) {

			try {

				ccfLogger.logDebug(CCFSTARTUPCLASS, "---Entering requestforIgnoreOptimization()----");
				PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
				boolean isIgnoringBatteryOptimizations = pm.isIgnoringBatteryOptimizations(getPackageName());
				ccfLogger.logDebug(CCFSTARTUPCLASS, "-------requestforIgnoreOptimization():isIgnoringBatteryOptimizations?--------" + isIgnoringBatteryOptimizations + getPackageName());

				// With no exemption, the settings prompt is skipped only when C1 is enabled and
				// the setting value is exactly 1. In that case startup continues without asking.
				if (!isIgnoringBatteryOptimizations) {

					int setCount = CCFSettingsDerivedAPIDelegator.getInstance3().getSettingsIntValue();
					ccfLogger.logDebug(CCFSTARTUPCLASS, "----setcount :" + setCount);

					if (CCFGeneralUtilAccessor.isDeviceC1Enabled() && setCount == 1) {

						taskOnCreate();
					} else {

						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
						intent.setData(Uri.parse("package:" + getPackageName()));
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// Startup is not continued here. The result arrives under request code 4.
						startActivityForResult(intent, IGNORE_BATTERY_OPTIMIZATION_REQUEST);
					}
				} else {

					String sdkVer = Build.VERSION.RELEASE;
					ccfLogger.logDebug(CCFSTARTUPCLASS, "---requestforIgnoreOptimization():Calling taskOnCreate() 6.0.1 device----");
					taskOnCreate();
				}
				ccfLogger.logDebug(CCFSTARTUPCLASS, "---Exiting requestforIgnoreOptimization()----");
			} catch (Exception e) {

				ccfLogger.logDebug(CCFSTARTUPCLASS, ((e.getMessage())));
			}
		}
	}
}
