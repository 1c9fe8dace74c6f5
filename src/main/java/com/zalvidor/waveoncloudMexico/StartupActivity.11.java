package com.zalvidor.waveoncloudMexico;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFMediaAndFileUtilAccessor;
import com.sylenor.apis.CCFPTXDelegator;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.CCFPtxAccessor;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.apis.ccfLogger;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS;
import com.fenmezo.mcvideo.KodCamera2;
import com.fenmezo.videotrimmer.ImagePreview;
import com.fenmezo.videotrimmer.VideoRecordingTextureView;
import com.fenmezo.videotrimmer.VideoTrimmer;
import com.fenmezo.videotrimmer.interfaces.ImagePreviewListener;
import com.fenmezo.videotrimmer.interfaces.VideoListener;
import com.fenmezo.videotrimmer.interfaces.VideoTrimListener;
import java.util.HashSet;
import org.apache.cordova.CordovaActivity;
import org.json.JSONArray;

@SuppressLint("NewApi") public class StartupActivity extends CordovaActivity implements
        ComponentCallbacks,
        View.OnTouchListener, VideoTrimListener, VideoListener, ImagePreviewListener {

    public static final String TAG = "com.zalvidor.waveoncloudMexico.StartupActivity";
    public Context context = null;

    public Handler mainHandler;

    public VideoRecordingTextureView videoRecordingView;
    public ImageView cameraSwitchButton;
    public TextView statusText;
    public FrameLayout cameraFrame;
    public AlertDialog permissionDialog;

    public Runnable pendingRunnable;
    public Runnable pendingRunnable2;

    public int videoRotation;
    public boolean recordingActive = false;

    public ImageView recordButton;
    public TextView captionRight;
    public final int maxVideoDuration;
    public RelativeLayout recordRelativeLayout;
    public LinearLayout footerLayout;

    public AlertDialog alertDialog2;
    public LinearLayout recordOptionsLayout;
    public ConstraintLayout recordControlsLayout;
    public int displayState;
    public boolean isVideoTrimShown = false;

    public VideoTrimmer videoTrimmer;
    public FrameLayout containerLayout;
    public ImagePreview imagePreview;

    public boolean isInitialized;

    public boolean cameraReady3;
    public boolean cameraPending = false;

    public Dialog activeDialog;
    public AlertDialog errorDialog;
    public ImageView cameraButton;

    public View overlayView;
    public boolean isCameraReady2;
    public int cameraFacing2;
    public RelativeLayout overlayLayout;
    public final int backKeyCode;
    public final int secondaryKeyCode;
    public final int tertiaryKeyCode;
    /**
     * keyCodeFromString returns KEYCODE_UNKNOWN when the name is not recognised.
     */
    public final int userKeyCode = KeyEvent.keyCodeFromString("KEYCODE_USER");
    public final Handler mainHandler2;
    public int captureMode;

    public HashSet newPermissionList;
    public HashSet deniedPermissions;
    public WebView auxWebView;
    public WebView altWebView;
    public WebView childWebView;
    public JSONArray imageDataArray;
    public JavascriptInterface javascriptInterface;
    public TextView infoText;
    public int itemCount;
    public String currentUrl;
    public int screenWidthPixels;
    public int screenHeightPixels;

    @Override
    public void showProgressDialog() {
        // This does nothing while permissionDialog is null.
        if (permissionDialog != null) {
            permissionDialog.show();
        }
    }

    public void showImagePreview(String imagePath, boolean videoFromCamera, JSONArray imageDataJsonArray) {
        if (null != imagePreview) {
            imagePreview.setImagePreviewListener(this);
            imagePreview.setImagePath(imagePath);
            imagePreview.setIsFromCamera(videoFromCamera);
            imagePreview.setImageDataJsonArray(imageDataJsonArray);
        } else {
            ccfLogger.log(TAG, "mImagePreviewClass is null");
        }
    }

    public final void toggleVideoRecording() {
        if (videoRecordingView.isAvailable()) {
            if (CCFGlobalSettingsAPIDelegator.getCaptureImageFlag()) {
                ccfLogger.log(TAG, "Inside capture image.");
                setRecordOptionsVisibility(View.GONE);
                CCFPTXDelegator.getInstance().captureImage();
            } else {
                // The description is switched to "stop" before checking whether recording is
                // allowed, so it changes even when the call below does nothing.
                recordButton.setContentDescription(getResources().getString(R.string.aria_stop_recording));

                // When isRecordingAllowed() returns true, recording is neither started nor
                // stopped.
                if (isRecordingAllowed()) {
                    ccfLogger.log(TAG, "Not processing video recording as call active.");
                } else if (CCFPTXDelegator.getInstance().isRecording()) {
                    stopVideoRecording();
                } else {
                    ccfLogger.log(TAG, "Inside record video start.");

                    // Every control is hidden before recording starts, so none of them can be
                    // tapped while recording.
                    recordOptionsLayout.setVisibility(View.GONE);
                    recordControlsLayout.setVisibility(View.GONE);
                    overlayView.setVisibility(View.GONE);

                    dismissGalleryDialog();
                    cameraButton.setVisibility(View.GONE);
                    cameraSwitchButton.setVisibility(View.GONE);

                    recordButton.setVisibility(View.GONE);
                    CCFPTXDelegator.getInstance().startRecording();
                }
            }
        } else {
            ccfLogger.log(TAG, "videoRecordTextureView is not available");
        }
    }

    public void showSystemAlertDialog() {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
        builder.setMessage(R.string.str_system_alert);
        builder.setCancelable(false);
        String btnText = "<b>" + getString(R.string.str_ok) + "</b>";
        builder.setPositiveButton(HtmlCompat.fromHtml(btnText, HtmlCompat.FROM_HTML_MODE_LEGACY),
                (dialog, id) -> {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    // Request code 889 is how the result of the overlay-permission screen is told
                    // apart from other activity results.
                    startActivityForResult(intent, 889);
                    dialog.dismiss();
                    CCFActivityLifeCycleAPIDelegator.getInstance().resetCallDirection();
                });
        String keyStr = "<b>" + getString(R.string.str_system_alert_dismiss) + "</b>";
        builder.setNegativeButton(HtmlCompat.fromHtml(keyStr, HtmlCompat.FROM_HTML_MODE_LEGACY),
                (dialog, id) -> {
                    clearState(StartupActivity.this);
                    dialog.dismiss();
                    CCFActivityLifeCycleAPIDelegator.getInstance().resetCallDirection();
                });

        // The dialog is created only once and then reused. A builder is made on every call, but
        // later calls discard it, so the first call's button handlers stay in effect.
        if (errorDialog == null) {
            errorDialog = builder.create();
        }
        // Buttons are styled in the show listener because getButton returns them only once the
        // dialog has been shown. Focusing the positive button lets key-driven devices activate it
        // without touch.
        errorDialog.setOnShowListener(dialog -> {
            errorDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#088B7D"));
            errorDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(15);
            errorDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#088B7D"));
            errorDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(15);
            errorDialog.getButton(AlertDialog.BUTTON_POSITIVE).setFocusable(true);
            errorDialog.getButton(AlertDialog.BUTTON_POSITIVE).setFocusableInTouchMode(true);
            errorDialog.getButton(AlertDialog.BUTTON_POSITIVE).requestFocus();
        });
        errorDialog.show();
    }

    @Override
    public void resetCaptureState() {
        createVideoRecordView2(true);
    }

    public void showMediaPreview(String mediaFilePath, boolean isImage, boolean isFromCamera, JSONArray imageDataJsonArray) {
        ccfLogger.log(TAG, "displayVideoOrImageView current thread " + Thread.currentThread());
        // An interrupted caller gets no UI. Instead all four preview, trim, image and attach flags
        // are cleared so no media state stays active.
        if (Thread.currentThread().isInterrupted()) {
            ccfLogger.log(TAG, "Thread is interrupted in display preview");
            clearDisplayState();
            CCFGlobalSettingsAPIDelegator.getInstance().setMediaPreviewActive(false);
            CCFGlobalSettingsAPIDelegator.getInstance().setVideoTrimActive(false);
            CCFGlobalSettingsAPIDelegator.getInstance().setImagePreviewActive(false);
            CCFGlobalSettingsAPIDelegator.getInstance().setMediaAttachActive(false);
        } else {
            altWebView = getWebView();
            // All view work is posted to the UI thread, since this method may be called from a
            // background thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CCFPtxAccessor.setCurrentState(CCFPtxAccessor.getStateStarting());
                    CCFGlobalSettingsAPIDelegator.setPtxClosedOnActiveCall(false);
                    if (getMenuLayout(StartupActivity.this) != null) {
                        if (CCFGlobalSettingsAPIDelegator.getInstance().isVideoCallActive()) {
                            hideVideoView(true);
                            overlayLayout.setVisibility(View.GONE);
                        }
                        if (getSideWebView(StartupActivity.this) != null) {
                            // A view that already has a parent cannot be added again, so it is
                            // removed first. Adding it again puts the existing preview layout back
                            // at the top of the side web view.
                            getSideWebView(StartupActivity.this).removeView(getMenuLayout(StartupActivity.this));
                            getSideWebView(StartupActivity.this).addView(getMenuLayout(StartupActivity.this));
                        }
                    } else {
                        ccfLogger.log(TAG, "-------Entering createVideoTrimView()------");
                        setCurrentUrl(StartupActivity.this, CCFMediaAndFileUtilAccessor.getTempDirectory().getAbsolutePath() + "/");
                        setMenuLayout(StartupActivity.this, new RelativeLayout(PocApplication.appContext));
                        setCameraFrame(StartupActivity.this, new FrameLayout(StartupActivity.this));
                        getCameraFrame(StartupActivity.this).setLayoutParams(new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
                        getCameraFrame(StartupActivity.this).setBackgroundColor(Color.BLACK);

                        // The parent is passed only so the layout params can be resolved.
                        // attachToRoot is false, so the view is attached later through addView.
                        View videoTrimmerView = getLayoutInflater().inflate(R.layout.activity_video_trimmer, getCameraFrame(StartupActivity.this), false);
                        setVideoTrimmer(StartupActivity.this, (VideoTrimmer) videoTrimmerView.findViewById(R.id.layout_video_trimmer));
                        setImagePreview(StartupActivity.this, (ImagePreview) videoTrimmerView.findViewById(R.id.layout_image_preview));
                        if (isImage) {
                            getImagePreview(StartupActivity.this).setVisibility(View.VISIBLE);
                            getVideoTrimmer(StartupActivity.this).setVisibility(View.GONE);
                            showImagePreview(mediaFilePath, isFromCamera, imageDataJsonArray);
                            // An image preview has 2 navigable items and the trimmer has 3.
                            // setMaxItems takes this count as the highlight range.
                            setItemCount(StartupActivity.this, 2);
                        } else {
                            getImagePreview(StartupActivity.this).setVisibility(View.GONE);
                            getVideoTrimmer(StartupActivity.this).setVisibility(View.VISIBLE);
                            displayVideoTrimView(mediaFilePath, isFromCamera);
                            setItemCount(StartupActivity.this, 3);
                        }
                        setMaxItems(StartupActivity.this, getItemCount(StartupActivity.this));
                        getCameraFrame(StartupActivity.this).addView(videoTrimmerView);

                        getMenuLayout(StartupActivity.this).addView(getCameraFrame(StartupActivity.this));
                        getSideWebView(StartupActivity.this).addView(getMenuLayout(StartupActivity.this));

                        if (!CCFGeneralUtilAccessor.isTouchScreenDevice()) {
                            // On devices without a touch screen, highlighting starts on the first
                            // item so the keys have a target.
                            moveHighlight(0);
                        }
                    }
                }
            });
        }
    }

    public final void onVideoTextClicked() {
        ccfLogger.log(TAG, "video text clicked");
        // The current preview and capture state are torn down before video mode is set and the
        // preview restarts.
        CCFPTXDelegator.getInstance().stopPreview();
        CCFPTXDelegator.getInstance().clearCaptureState();
        CCFGlobalSettingsAPIDelegator.setCaptureImageFlag(false);
        statusText.setBackgroundResource(R.drawable.rectangular_shape_purple_background_video);
        captionRight.setBackgroundResource(R.drawable.rectangluar_shape_overlay_background_video);

        CCFPTXDelegator.getInstance().setVideoMode(true);
        // The preview starts right away only if the surface already exists. Otherwise it is left
        // to surfaceTextureListener.
        if (videoRecordingView.isAvailable()) {
            CCFPTXDelegator.getInstance().startPreview(videoRecordingView.getWidth(),
                    videoRecordingView.getHeight());
        } else {
            videoRecordingView.setSurfaceTextureListener(surfaceTextureListener);
        }
        // The record button is greyed out when recording is blocked or no camera is present, and
        // white otherwise.
        if (isRecordingAllowed() || !CCFGeneralUtilAccessor.isCameraAvailable(CCFPlatformApiDelegator.getDroidContext())) {
            recordButton.setColorFilter(Color.GRAY);
        } else {
            recordButton.setColorFilter(Color.WHITE);
        }
    }

    public TextureView.SurfaceTextureListener surfaceTextureListener;
    public BroadcastReceiver broadcastReceiver;
    public int previewWidthPixels;

    public void startOrientationListener() {
        videoRotation = 0;
        OrientationEventListener videoOrientationEventListener = new OrientationEventListener
                (this.getApplicationContext(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int iAngle) {
                // cameraAngle is updated on every sensor callback, even with no call active. The
                // value is 0–359, or ORIENTATION_UNKNOWN (-1) when the device lies flat, and -1 is
                // stored as it is.
                KodCamera2.getInstance().cameraAngle = iAngle;
                // only while an active video call is transmitting
                if (CCFGlobalSettingsAPIDelegator.getInstance().isVideoCallActive()) {
                    if (CCFGlobalSettingsAPIDelegator.getInstance().getPocTransmissionStatus() ==
                            KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {

                        KodCamera2.getInstance().setOrientationChange(iAngle);

                        // react only once the device has rotated by at least 20 degrees
                        if (iAngle - getVideoState(StartupActivity.this) >= 20 || getVideoState(StartupActivity.this) - iAngle >= 20) {
                            // The stored angle becomes the new baseline, so the next check
                            // measures from here. With a baseline of 90, a reading of 105 does
                            // nothing and 110 triggers; 110 is then the baseline. Each trigger
                            // calls pauseVideoCall once.
                            setVideoState(StartupActivity.this, iAngle);
                            ccfLogger.log(TAG, "calling upDateVideoTXOrientation -- iAngle--" + iAngle);
                            CCFGeneralUtilAccessor.pauseVideoCall();
                        }
                    }
                }
            }
        };

        // If the sensor cannot report orientation, the listener is never enabled, so no callback
        // runs and cameraAngle keeps its previous value. The listener is only a local, so nothing
        // here can disable it later.
        if (videoOrientationEventListener.canDetectOrientation()) {
            videoOrientationEventListener.enable();
        }
    }

    @Override
    public void showCompressionToast() {
        Toast.makeText(context, getResources().getString(R.string.str_compression_in_progress), Toast.LENGTH_SHORT).show();
    }

    public void displayVideoTrimView(String videoUri, boolean isFromCamera) {
        ccfLogger.log(TAG, "displayVideoTrimView isFromCamera : " + isFromCamera);
        ccfLogger.log(TAG, "displayVideoTrimView videoUri : " + videoUri);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_progress, null);
        TextView loadingText = dialogView.findViewById(R.id.loadingText);
        loadingText.setText(getResources().getString(R.string.str_trimming_under_progress));
        AlertDialog.Builder builder = new AlertDialog.Builder(StartupActivity.this);
        builder.setView(dialogView);
        builder.setCancelable(false);
        // The progress dialog is rebuilt each time the trimmer is shown. showProgressDialog does
        // nothing until this has run at least once.
        permissionDialog = builder.create();
        if (null != videoTrimmer) {
            // The maximum duration is the fixed value 600, while the file size limit comes from
            // global settings.
            videoTrimmer.setMaxDuration(600);
            videoTrimmer.setVideoListener(this);
            videoTrimmer.setVideoTrimListener(this);
            videoTrimmer.setVideoURI(Uri.parse(videoUri));
            videoTrimmer.setDestinationPath(currentUrl);
            videoTrimmer.setIsFromCamera(isFromCamera);
            videoTrimmer.setVideoInfoVisibility(true);
            videoTrimmer.setMaxFileSize(CCFGlobalSettingsAPIDelegator.getInstance().getMaxVideoFileSize());
        } else {
            ccfLogger.log(TAG, "mVideoTrimmer is null");
        }

    }

    public void openFile2() {
        ccfLogger.log(TAG, "Entered openFile()");
        // The open-file flag is set before the picker launches, so it is already true when request
        // 1001 returns.
        setOpenFileFlag(true);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        // Only openable content streams are offered, of any MIME type.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, 1001);
    }

    public final void schedulePermissionPoll(boolean delayedCheck) {
        if (isZoomedIn()) {
            if (canZoom(delayedCheck)) {
                cancelPendingTask();
                // Only one poll is pending at a time, because cancelPendingTask runs before a new
                // runnable is built. The first run comes after 250 ms. After that it reposts
                // itself every 120 ms while applyBooleanState returns true, and calls resetPreview
                // once it returns false.
                pendingRunnable2 = new Runnable() {
                    @Override
                    public void run() {

                        if (applyBooleanState(StartupActivity.this, delayedCheck)) {
                            // The repost goes through getUiHandler rather than mainHandler2, which
                            // queued the first run.
                            getUiHandler(StartupActivity.this).postDelayed(this, 120);
                        } else {
                            resetPreview(StartupActivity.this);
                        }
                    }
                };
                mainHandler2.postDelayed(pendingRunnable2, 250);
            }
        }
    }

    public final void checkPermissionsAndProceed() {
        // Permissions are handled in a fixed order: Bluetooth, then read phone state, then
        // location. Each call shows at most one dialog, so this has to run again after each answer
        // to move on to the next step.
        if (!CCFGlobalSettingsAPIDelegator.getInstance().isBluetoothPermissionGranted() && !CCFGlobalSettingsAPIDelegator.getInstance().isBluetoothPermissionDenied()) {
            showBluetoothPermissionDialog();
            ccfLogger.log(TAG, "Location permission received, updating shared preferences as true to avoid asking again.");
            CCFPlatformApiDelegator.getInstance();
            Context appContext = CCFPlatformApiDelegator.getDroidContext();
            CCFPlatformApiDelegator.getInstance();
            // The preference file name is the package name followed by "_preferences_new".
            String sharedPrefFile = CCFPlatformApiDelegator.getDroidContext().getPackageName() + "_preferences_new";
            final SharedPreferences mySharedPreferences = CCFGeneralUtilAccessor.getObscuredPreferences(appContext, sharedPrefFile);
            // The preference is written right after the dialog is shown, without waiting for the
            // user's answer. It sets the location-denied flag to false.
            mySharedPreferences.edit().putBoolean(CCFConstantsAccessor.getLocationDeniedKeyAlt(), false).apply();
        } else if (!CCFGlobalSettingsAPIDelegator.getInstance().isReadPhoneStateGranted() && !CCFGlobalSettingsAPIDelegator.getInstance().isReadPhoneStateDenied()) {
            showReadPhoneStateInfoDialog();
            ccfLogger.log(TAG, "Read Phone State permission received...");
        } else {
            if (CCFMacroAccessor.isBackgroundLocationSupported()) {
                // When background location is supported, both the background and fine grants are
                // needed to skip the dialog. The other branch checks only the background grant.
                if (!CCFGlobalSettingsAPIDelegator.getInstance().isLocationPermissionDenied() && (!CCFGlobalSettingsAPIDelegator.getInstance().isBackgroundLocationGranted() || !CCFGlobalSettingsAPIDelegator.getInstance().isFineLocationGranted())) {
                    showLocationPermissionDialog();
                } else if (CCFGlobalSettingsAPIDelegator.getInstance().isFineLocationGranted() && !CCFGlobalSettingsAPIDelegator.getInstance().isBackgroundLocationGranted()) {
                    checkPermissionGranted2();
                } else {
                    ccfLogger.log(TAG, "---onRequestPermissionsResult():isAllPermissionsGranted--Calling requestforIgnoreOptimization()----");
                    // initActivity runs before either battery-optimization handling or
                    // taskOnCreate3, in both branches.
                    CCFActivityLifeCycleAPIDelegator.getInstance().initActivity(getApplication(), this);
                    if (CCFActivityLifeCycleAPIDelegator.isSpecificConfigEnabled()) {
                        requestIgnoreBatteryOptimization();
                    } else {
                        taskOnCreate3();
                    }
                }
            } else {
                if (!CCFGlobalSettingsAPIDelegator.getInstance().isLocationPermissionDenied() && !CCFGlobalSettingsAPIDelegator.getInstance().isBackgroundLocationGranted()) {
                    showLocationPermissionDialog();
                } else if ((CCFGlobalSettingsAPIDelegator.getInstance().isFineLocationGranted() || CCFGlobalSettingsAPIDelegator.getInstance().isCoarseLocationGranted()) && !CCFGlobalSettingsAPIDelegator.getInstance().isBackgroundLocationGranted()) {
                    checkPermissionGranted2();
                } else {
                    ccfLogger.log(TAG, "---onRequestPermissionsResult():isAllPermissionsGranted--Calling requestforIgnoreOptimization()----");
                    CCFActivityLifeCycleAPIDelegator.getInstance().initActivity(getApplication(), this);
                    if (CCFActivityLifeCycleAPIDelegator.isSpecificConfigEnabled()) {
                        requestIgnoreBatteryOptimization();
                    } else {
                        taskOnCreate3();
                    }
                }
            }
        }
    }


    public final void showProminentDisclosureDialog2() {
        ccfLogger.log(TAG, "---showProminentDisclosureDialog() proceedBtn OnClickListener----");
        // Previously denied permissions are requested first. Once the app is ready, everything is
        // treated as granted. Otherwise the new permission list is requested.
        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            ccfLogger.log(TAG, "---showProminentDisclosureDialog() mDeniedPermissionList != null----");
            requestPermissionsList(deniedPermissions);
        } else if (CCFActivityLifeCycleAPIDelegator.getInstance().isAppReady()) {
            ccfLogger.log(TAG, "---showProminentDisclosureDialog() all permissions are granted----");
            onAllPermissionsGranted();
        } else {
            ccfLogger.log(TAG, "---showProminentDisclosureDialog() mNewPermissionList != null----");
            requestPermissionsList(newPermissionList);
        }
    }

    public void stopVideoRecording() {
        ccfLogger.log(TAG, "Inside record video stop.");

        // The pending task is removed before stopping, so it cannot fire on a recording that has
        // already ended. The recorded path is read only after stopRecording.
        mainHandler.removeCallbacks(pendingRunnable);
        CCFPTXDelegator.getInstance().stopRecording(false);
        previewVideo(CCFPTXDelegator.getInstance().getRecordedVideoPath(), null, true, false);
    }

    public void exitAppWithDialog(final ENUM_APP_EXIT exitReason) {
        try {
            final Dialog exitDialog;
            // Any exit reason other than the two handled ones shows an empty message.
            String msgStr = "";
            ccfLogger.log(TAG, "exitAppWithDialog called: Reason code: " + exitReason);
            if (exitReason == ENUM_APP_EXIT.ENUM_APP_EXIT_WEB_VIEW) {
                msgStr = "Not able to load the application";
            } else if (exitReason == ENUM_APP_EXIT.ENUM_APP_EXIT_ROOTED_DEVICE) {
                msgStr = PocApplication.appContext.getString(R.string.str_root_message);
            }
            exitDialog = new Dialog(this, android.R.style.Theme_Light);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.customdialog, null);
            // From API 35 the dialog root fits system windows, so content is not drawn under the
            // system bars.
            if (Build.VERSION.SDK_INT >= 35) {
                RelativeLayout topLayoutRootId = layout.findViewById(R.id.custom_dialog_top);
                topLayoutRootId.setFitsSystemWindows(true);
            }
            TextView headerText = layout.findViewById(R.id.header_dlg);
            headerText.setText("Information");

            TextView contentView = layout.findViewById(R.id.content_view_dlg);
            contentView.setText(msgStr);

            Button btnExit = layout.findViewById(R.id.custom_btn_dlg);
            btnExit.setText(PocApplication.appContext.getString(R.string.str_exit));
            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // For the web-view reason without overlay permission, the session is reset and
                    // the observer notified before finish. In every case the process is then
                    // killed.
                    if (exitDialog != null && exitDialog.isShowing()) {
                        if (exitReason == ENUM_APP_EXIT.ENUM_APP_EXIT_WEB_VIEW) {
                            if (!Settings.canDrawOverlays(getApplicationContext())) {
                                CCFActivityLifeCycleAPIDelegator.getInstance().resetAppSession();
                                if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
                                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().onAppExit(getApplicationContext());
                                }
                                finish();
                            }
                        }
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            });

            exitDialog.setCancelable(false);
            exitDialog.setContentView(layout);
            exitDialog.show();
        } catch (final Exception e) {
            ccfLogger.log(TAG, "Exception in exitAppWithDialog =" + e.getMessage());
        }
    }

}
