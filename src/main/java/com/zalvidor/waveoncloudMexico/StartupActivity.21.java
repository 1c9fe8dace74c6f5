package com.zalvidor.waveoncloudMexico;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.ccfLogger;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS;
import com.fenmezo.mcvideo.AutoFitTextureView;
import com.fenmezo.mcvideo.KodCamera2;
import com.fenmezo.videotrimmer.VideoRecordingTextureView;
import com.fenmezo.videotrimmer.interfaces.ImagePreviewListener;
import com.fenmezo.videotrimmer.interfaces.VideoListener;
import com.fenmezo.videotrimmer.interfaces.VideoTrimListener;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.apache.cordova.AllowListPlugin;
import org.apache.cordova.CordovaActivity;

@SuppressLint("NewApi")

public class StartupActivity extends CordovaActivity implements ComponentCallbacks, View.OnTouchListener,
        VideoTrimListener, VideoListener, ImagePreviewListener {

    private static final String TAG = "com.zalvidor.waveoncloudMexico.StartupActivity";

    private static final int KN_HISQUIT_FOCUS_STATE_NONE = -1;
    private static final int KN_HISQUIT_FOCUS_STATE_ZOOM_IN = 0;
    private static final int KN_HISQUIT_FOCUS_STATE_ZOOM_OUT = 1;

    public RelativeLayout baseLayout;
    public HashSet newPermissionList;
    public Dialog activeDialog;
    public float maxZoom;
    public FrameLayout containerLayout;
    public FrameLayout localVideoFrame;
    public JavascriptInterface jsInterface;
    public ImageView recordButton;
    public View cameraStartView;
    public ImageView cameraSwitchButton;
    public ImageView callWidgetView;
    public ImageView zoomInButton;
    public ImageView zoomOutButton;
    public ConstraintLayout recordControlsLayout;
    public ConstraintLayout bottomLayout;
    public Context context = null;
    public boolean active = true;
    public boolean recordingActive = false;
    public boolean finished = false;
    public final int userKeyCode = KeyEvent.keyCodeFromString("KEYCODE_USER");
    public final int pttKeyCode = KeyEvent.keyCodeFromString("KEYCODE_PTT");
    public final int layoutCode;
    public final int baseWidth;
    public final int lowerPos;
    public final int baseHeight;
    public boolean autoStop;
    public int previewMode;
    public int captureMode;
    public int lastOrientationAngle;
    public int displayState;
    public RelativeLayout overlayLayout;
    public SurfaceView previewSurface;
    public SurfaceView secondPreviewSurface;
    public int previewWidth;
    public int previewHeight;
    public AutoFitTextureView textureView;
    public boolean keyboardOpen;
    public boolean cameraReady2;
    public TextView statusTextView;
    public RelativeLayout recordRelativeLayout;
    public VideoRecordingTextureView videoRecordingView;
    public String currentUrl;
    public HashSet deniedPermissions;
    public boolean cameraReady;
    public boolean cameraReady3;
    public boolean cameraReady4;
    public int retryCount;
    public boolean isProgressShowing;
    public int pendingState;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;


    public void onResolutionChange() {
        if (CCFGlobalSettingsAPIDelegator.getInstance().isSurfaceViewHidden()) {
            ccfLogger.logDebug(TAG, "resizeSurfaceViewOnResolutionChange. UI has requested to hide the surfaceview. So not showing");
        }
        else if ((KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_INIT ==
                CCFGlobalSettingsAPIDelegator.getInstance().getPocTransmissionStatus())
                || (KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_STARTED ==
                CCFGlobalSettingsAPIDelegator.getInstance().getPocTransmissionStatus())) {
            // The surface view shows received video, so it is resized only while receiving.
            resizeVideoView(previewSurface, previewMode, captureMode);
        }
        else if (KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED ==
                CCFGlobalSettingsAPIDelegator.getInstance().getPocTransmissionStatus()) {
            // The texture view carries the camera preview, so it is resized only while
            // transmitting. Any other status leaves both views as they are.
            resizeVideoView(textureView, previewMode, captureMode);
        }
    }



    public final void updateZoomButtons() {
        if (zoomInButton != null && zoomOutButton != null) {
            // A maximum zoom of 1.0 or less means the camera cannot zoom, so both buttons are
            // dimmed whatever canZoom reports.
            if (maxZoom > 1.0F) {
                boolean enableZoomIn = canZoom(true);
                boolean enableZoomOut = canZoom(false);
                // Alpha 0.4 marks a button as disabled. An enabled button's background is not
                // reset here.
                zoomInButton.setAlpha(enableZoomIn ? 1.0F : 0.4F);
                zoomOutButton.setAlpha(enableZoomOut ? 1.0F : 0.4F);
                if (!enableZoomIn) {
                    setImageBackground(zoomInButton, false);
                }

                if (!enableZoomOut) {
                    setImageBackground(zoomOutButton, false);
                }
            } else {
                setImageBackground(zoomInButton, false);
                setImageBackground(zoomOutButton, false);
                zoomInButton.setAlpha(0.4F);
                zoomOutButton.setAlpha(0.4F);
            }

        }
    }

    public void attachTouchListener(final TextureView textureView) {
        textureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event clears the focus state first. A delayed zoom still pending
                // from an earlier swipe then runs with NONE if another touch arrives within its
                // delay.
                setFocusState(StartupActivity.this, KN_HISQUIT_FOCUS_STATE_NONE);
                int actualMotionEvent = event.getAction();
                hideSoftKeyboard();
                switch (actualMotionEvent) {
                    case MotionEvent.ACTION_DOWN:
                        ccfLogger.logDebug(TAG, "MotionEvent.ACTION_DOWN" + event.getRawX() + " RawY:" + event.getRawY());
                        // DOWN stores the gesture's start point and MOVE stores the latest point.
                        // UP compares the two x values.
                        setFrameWidth(StartupActivity.this,(int) event.getRawX());
                        setPreviewHeight(StartupActivity.this,(int) event.getRawY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        ccfLogger.logDebug(TAG, "MotionEvent.ACTION_MOVE. RawX:" + event.getRawX() + " RawY:" + event.getRawY());
                        setPreviewWidth(StartupActivity.this,((int) event.getRawX()));
                        setPreviewHeightValue(StartupActivity.this,((int) event.getRawY()));
                        break;
                    case MotionEvent.ACTION_UP:

                        // These two branches cover every case, so UP always ends in ZOOM_IN (end
                        // at or right of the start) or ZOOM_OUT (end left of the start).
                        if (getPreviewWidth(StartupActivity.this) >= getFrameWidth(StartupActivity.this)) {
                            setFocusState(StartupActivity.this,KN_HISQUIT_FOCUS_STATE_ZOOM_IN);
                            ccfLogger.logDebug(TAG, "swipedVideoCallScreen:event " + KN_HISQUIT_FOCUS_STATE_ZOOM_IN);
                        } else if (getPreviewWidth(StartupActivity.this) < getFrameWidth(StartupActivity.this)) {
                            setFocusState(StartupActivity.this,KN_HISQUIT_FOCUS_STATE_ZOOM_OUT);
                            ccfLogger.logDebug(TAG, "swipedVideoCallScreen:event " + KN_HISQUIT_FOCUS_STATE_ZOOM_OUT);
                        }
                        ccfLogger.logDebug(TAG, "MotionEvent.ACTION_UP. EventType:%d", getFocusState(StartupActivity.this));
                        if (getFocusState(StartupActivity.this) == KN_HISQUIT_FOCUS_STATE_ZOOM_IN || getFocusState(StartupActivity.this) == KN_HISQUIT_FOCUS_STATE_ZOOM_OUT) {
                            // The swipe is handled after a short delay on the main thread
                            int delayMs = CCFGeneralUtilAccessor.needsLongerDelay() ? 150 : 100;
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The focus state is read when the runnable runs, not when it
                                    // was posted.
                                    applyZoomLevel(StartupActivity.this, getFocusState(StartupActivity.this));
                                }
                            }, delayMs);
                        }

                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        ccfLogger.logDebug(TAG, "MotionEvent.ACTION_OUTSIDE");
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        ccfLogger.logDebug(TAG, "MotionEvent.ACTION_CANCEL");
                        break;

                }
                // The event is consumed only when video drag is disabled. With drag enabled,
                // returning false lets the long-click and drag listeners see it.
                return !CCFMacroAccessor.isVideoDragEnabled();

            }
        });
    }


    public final void handlePermissionsGranted() {
        String methodName = "handleDataIfAllPermissionsAreGranted()";
        ccfLogger.logDebug(TAG, "---" + methodName + " entry---- ");
        // The global flag is set before the dialog is dismissed and the startup work begins.
        CCFGlobalSettingsAPIDelegator.getInstance().setAllPermissionsGranted(true);
        if (activeDialog != null) {
            ccfLogger.logDebug(TAG, "---" + methodName + " mProminentDisclosureDialog != null----");
            activeDialog.dismiss();
            cameraReady = false;
        }
        deniedPermissions.clear();
        if (CCFActivityLifeCycleAPIDelegator
                .isSpecificConfigEnabled()) {
            runStartupTasks();
        } else {

            requestIgnoreBatteryOptimization();
        }

        ccfLogger.logDebug(TAG, "PTTApplicationService isAppServiceRunning invoking listenToEvents");
        CCFPlatformApiDelegator.getInstance().resetApi();
        ccfLogger.logDebug(TAG, "---" + methodName + " exit----");
    }


    public void applyVideoBounds(int left, int top, int right,
                                 int bottom, int showHide, int width, int height) {
        // The fields keep these names but hold the raw bounds: left, top, width, height. They are
        // also stored globally before any resize, which runs later on the UI thread.
        this.lastOrientationAngle = left;
        this.displayState = top;
        this.previewMode = width;
        this.captureMode = height;
        CCFGlobalSettingsAPIDelegator.getInstance().setVideoLeft(this.lastOrientationAngle);
        CCFGlobalSettingsAPIDelegator.getInstance().setVideoTop(this.displayState);
        CCFGlobalSettingsAPIDelegator.getInstance().setVideoHeight(this.captureMode);
        CCFGlobalSettingsAPIDelegator.getInstance().setVideoWidth(this.previewMode);

        // A left of 0 is treated as the video being closed. Drag and keyboard listeners are
        // removed and the layout listener is cleared so it is not removed twice.
        if (this.lastOrientationAngle == 0) {
            this.keyboardOpen = false;
            if (CCFMacroAccessor.isVideoDragEnabled()) {
                textureView.setOnLongClickListener(null);
                textureView.setOnDragListener(null);
                previewSurface.setOnLongClickListener(null);
                previewSurface.setOnDragListener(null);
                getWebView().setOnDragListener(null);
                if (this.layoutListener != null) {
                    this.getWebView().getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
                    this.layoutListener = null;
                }
            }

        } else {
            this.keyboardOpen = true;
            // Any non-zero left resumes the video call and, with drag enabled, re-arms the web
            // view's drag and keyboard watchers.
            CCFActivityLifeCycleAPIDelegator.getInstance().resumeVideoCall();
            if (CCFMacroAccessor.isVideoDragEnabled()) {
                setupWebViewDragListener();
                watchKeyboardVisibility();
            }
        }

        ccfLogger.logDebug(TAG, "resizeVideoView. left %d, top %d, right %d, bottom %d, showhide %d, width %d, height %d", left, top, right, bottom, showHide, width, height);
        if ((KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_INIT ==
                CCFGlobalSettingsAPIDelegator.getInstance().getPocTransmissionStatus())
                || (KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_STARTED ==
                CCFGlobalSettingsAPIDelegator.getInstance().getPocTransmissionStatus())) {
            // Received video goes into containerLayout and the local preview into localVideoFrame.
            // Only the view in use keeps long-click and drag listeners.
            showSurfaceView(this.lastOrientationAngle, this.displayState, right, bottom, showHide, this.previewMode, this.captureMode, containerLayout);
            ccfLogger.logDebug(TAG, "surfaceViewXPos is 0");
            resizeVideoView(previewSurface, this.previewMode, this.captureMode);
            if (this.keyboardOpen && CCFMacroAccessor.isVideoDragEnabled()) {
                // Setting this flag here keeps the drag attach block in resizeVideoView from
                // attaching listeners a second time.
                isProgressShowing = true;
                setupDragAndDrop(previewSurface);
                textureView.setOnLongClickListener(null);
                textureView.setOnDragListener(null);
            }
        } else if (KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED == CCFGlobalSettingsAPIDelegator.getInstance().getPocTransmissionStatus()) {
            showSurfaceView(this.lastOrientationAngle, this.displayState, right, bottom, showHide, this.previewMode, this.captureMode, localVideoFrame);
            ccfLogger.logDebug(TAG, "surfaceViewXPos is 0");
            resizeVideoView(textureView, this.previewMode, this.captureMode);
            if (this.keyboardOpen && CCFMacroAccessor.isVideoDragEnabled()) {
                isProgressShowing = true;
                setupPreviewDragListeners(textureView);
                previewSurface.setOnLongClickListener(null);
                previewSurface.setOnDragListener(null);
            }
        } else {
            ccfLogger.logDebug(TAG, "resizeSurfaceView. Not showing surfaceView as RX/TX not started");
            // The flag is reset only while the video is open, so a later resize can attach drag
            // listeners again.
            if (this.keyboardOpen) {
                isProgressShowing = false;
            }
        }

    }

    public final void addPermissionLabel(String permission, Set label) {
        String permissionLabel;
        // Each call resets autoStop to false.
        autoStop = false;
        // This check stands apart from the chain below. SEND_SMS therefore also reaches the last
        // branch and may add the location label as well.
        if (!CCFMacroAccessor.isSmsPermissionDisabled() && permission.equals("android.permission.SEND_SMS")) {
            permissionLabel = context.getString(R.string.str_sms);
            label.add(permissionLabel);
        }
        // The label is a Set, so a permission that maps to an existing label adds nothing new.
        if (permission.equals("android.permission.RECORD_AUDIO")) {
            permissionLabel = context.getString(R.string.str_microphone);
            label.add(permissionLabel);
        } else if (permission.equals("android.permission.CAMERA")) {
            permissionLabel = context.getString(R.string.str_camera);
            label.add(permissionLabel);
        } else if (permission.equals("android.permission.READ_PHONE_STATE")) {
            permissionLabel = context.getString(R.string.str_phone);
            label.add(permissionLabel);
        } else if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
            permissionLabel = context.getString(R.string.str_storage);
            label.add(permissionLabel);
        } else if (permission.equals("android.permission.READ_CONTACTS")) {
            permissionLabel = context.getString(R.string.str_contacts);
            label.add(permissionLabel);
        } else if (permission.equals("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            permissionLabel = context.getString(R.string.str_location);
            label.add(permissionLabel);
        } else if (permission.equals("android.permission.BLUETOOTH_CONNECT")) {
            permissionLabel = context.getString(R.string.str_bluetooth);
            label.add(permissionLabel);
        } else if (permission.equals("android.permission.POST_NOTIFICATIONS")) {
            permissionLabel = context.getString(R.string.str_post_notification);
            label.add(permissionLabel);
        } else if (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0 && checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != 0) {
            permissionLabel = context.getString(R.string.str_location);
            label.add(permissionLabel);
        }
    }

    public void addStatusText(WebView webView) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Nothing is created when the platform delegator has no activity.
                if (CCFPlatformApiDelegator.getInstance().getActivity() != null) {

                    DisplayMetrics displayMetrics = computeDisplayMetrics(getApplicationContext());
                    setStatusTextView(StartupActivity.this, new TextView(StartupActivity.this));
                    getStatusTextView(StartupActivity.this).setX(CCFGlobalSettingsAPIDelegator.getInstance().getVideoViewX());
                    // Only Y is scaled by density, X is not. For example, y 100, height 300 and
                    // density 2 give (100 + 300 - 50) * 2 = 700 px.
                    getStatusTextView(StartupActivity.this).setY((CCFGlobalSettingsAPIDelegator.getInstance().getVideoViewY() + CCFGlobalSettingsAPIDelegator.getInstance().getVideoViewHeight() - 50) * displayMetrics.density);
                    getStatusTextView(StartupActivity.this).setText("");
                    // The view is full width (MATCH_PARENT) with wrapped height and centered text
                    // (17 is CENTER).
                    getStatusTextView(StartupActivity.this).setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
                    getStatusTextView(StartupActivity.this).setGravity(17);
                    getStatusTextView(StartupActivity.this).setTextSize(18.0F);
                    getStatusTextView(StartupActivity.this).setTextColor(-1);
                    getStatusTextView(StartupActivity.this).setBackgroundColor(-7829368);
                    webView.addView(getStatusTextView(StartupActivity.this));
                    // The view is added hidden (8 is GONE) with empty text.
                    getStatusTextView(StartupActivity.this).setVisibility(8);

                } else {
                    return;
                }


            }
        });
    }

    public void showCameraAction(final boolean showGallery) {
        final StartupActivity activity = StartupActivity.this;
        activity.runOnUiThread(() -> {
            if (!CCFGeneralUtilAccessor
                    .isSupportedOnDevice(CCFPlatformApiDelegator
                            .getAppContext())) {
                ccfLogger.logDebug(TAG, "handleInAppCameraAction : showGalleryDialog ");
                showPromptDialog();
            } else {
                ccfLogger.logDebug(TAG, "handleInAppCameraAction : createVideoRecordView " + showGallery);
                createVideoRecordView(showGallery);
            }
        });

    }
    public void resizeVideoView(View view, int displayWidth, int displayHeight) {
        // All view changes are posted to the UI thread, so this method can be called from any
        // thread and the resize happens later.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    DisplayMetrics displayMetrics = computeDisplayMetrics(getApplicationContext());
                    float scale = 0.0F;
                    KN_VIDEO_TRANSMISSION_STATUS transmission_status = CCFGlobalSettingsAPIDelegator.getInstance().getPocTransmissionStatus();
                    boolean isDeviceInLandScape = getApplicationContext().getResources().getConfiguration().orientation == 2;
                    int videoResWidth = CCFGeneralUtilAccessor.getVideoCallState();
                    int videoResHeight = CCFGeneralUtilAccessor.getVideoCallMode();
                    // The video counts as landscape when the second value is larger. The view is
                    // filled when the video and device orientations match and fitted when they
                    // differ.
                    boolean isLandscapeVideo = videoResHeight > videoResWidth;
                    boolean isFill = isLandscapeVideo && isDeviceInLandScape || !isLandscapeVideo && !isDeviceInLandScape;
                    int scaledVideoWidth = videoResWidth;
                    int scaledVideoHeight = videoResHeight;
                    float heightScale = 0.0F;
                    float widthScale = 0.0F;
                    // While transmitting, the two resolution values are swapped and the view is always filled
                    if (KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED == transmission_status && !CCFGeneralUtilAccessor.isVideoCallActive()) {
                        scaledVideoWidth = CCFGeneralUtilAccessor.getVideoCallMode();
                        scaledVideoHeight = CCFGeneralUtilAccessor.getVideoCallState();
                        isFill = true;
                    }

                    float density = displayMetrics.density;
                    // Both scales are set absolutely, so repeated calls do not compound. X is
                    // stretched by 2%.
                    view.setScaleX(1.02F);
                    view.setScaleY(1.0F);
                    // If either resolution value is 0, both scales stay 0 and the view is given a
                    // 0 x 0 size.
                    if (scaledVideoHeight != 0 && scaledVideoWidth != 0) {
                        // Each display dimension is divided by the crossed video dimension. With a
                        // display of 360 x 640 and video values 640 and 480, heightScale = 640 /
                        // 640 = 1.0 and widthScale = 360 / 480 = 0.75.
                        heightScale = (float) displayHeight / scaledVideoWidth;
                        widthScale = (float) displayWidth / scaledVideoHeight;
                    }

                    // Filling takes the larger scale, fitting the smaller one
                    if (isFill) {
                        // Filling takes the larger value (1.0 in the example) and may crop.
                        // Fitting takes the smaller value (0.75) and may leave borders.
                        scale = heightScale < widthScale ? widthScale : heightScale;
                    } else {
                        scale = !(heightScale < widthScale) ? widthScale : heightScale;
                    }

                    // With scale 1.0 and density 2, the example view is 480 * 2 = 960 px wide and
                    // 640 * 2 = 1280 px high.
                    int viewWidth = (int) ((float) scaledVideoHeight * scale * displayMetrics.density);
                    int viewHeight = (int) ((float) scaledVideoWidth * scale * displayMetrics.density);
                    // The pivot is the centre of the new size, so the horizontal stretch spreads
                    // evenly to both sides.
                    view.setPivotX(viewWidth / 2);
                    view.setPivotY(viewHeight / 2);
                    ccfLogger.logDebug(TAG, "Resizing views isFill:" + isFill + " isDeviceInLandScape " + isDeviceInLandScape + " isLandscapeVideo " + isLandscapeVideo+ " isTX " + transmission_status);
                    ccfLogger.logDebug(TAG, "choosenScale: %d, VideoResolution <%d, %d> Video View width:%d height %d", scale, scaledVideoWidth, scaledVideoHeight, viewWidth, viewHeight);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewWidth, viewHeight);
                    params.gravity = Gravity.CENTER | Gravity.CLIP_HORIZONTAL | Gravity.CLIP_VERTICAL;
                    view.setLayoutParams(params);
                    view.invalidate();
                    if (transmission_status == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {
                        // While transmitting, the camera is given the same pixel size and aspect
                        // ratio as the view.
                        KodCamera2.getInstance().setVideoSize(viewWidth, viewHeight);
                        KodCamera2.getInstance().setAspectRatio(viewWidth, viewHeight);
                    }

                    // isProgressShowing ensures the drag listeners are attached only once per open
                    // video. The view not in use has its listeners cleared.
                    if (CCFMacroAccessor.isVideoDragEnabled() && isSurfaceReady(StartupActivity.this) && !isProgressShowing) {
                        if (transmission_status == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_INIT || transmission_status == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_STARTED) {
                            isProgressShowing = true;
                            attachPreviewSurface(StartupActivity.this,getPrimarySurface(StartupActivity.this));
                            getTextureView(StartupActivity.this).setOnLongClickListener(null);
                            getTextureView(StartupActivity.this).setOnDragListener(null);
                        } else if (transmission_status == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {
                            isProgressShowing = true;
                            attachTextureView(StartupActivity.this,getTextureView(StartupActivity.this));
                            getPrimarySurface(StartupActivity.this).setOnLongClickListener(null);
                            getPrimarySurface(StartupActivity.this).setOnDragListener(null);
                        }
                    }

                } catch (Exception e) {
                    ccfLogger.logDebug(TAG, "Exception in resizeVideoViewOnRxTxInit" + e.getMessage());
                }

            }
        });
    }

    public void addWhitelistEntry(String url) {
        ccfLogger.logDebug(TAG, "Whitelisting: " + url);

        try {
            // The AllowListPlugin instance is fetched through reflection. If that lookup or the
            // add fails, the failure is only logged and the URL is not added.
            Method method = AllowListPlugin.class.getMethod("getInstance", (Class<?>[]) null);
            AllowListPlugin allowList = (AllowListPlugin) method.invoke(AllowListPlugin.class, (Object[]) null);
            allowList.getAllowedNavigations().addAllowListEntry(url, true);
        } catch (Exception e) {
            ccfLogger.logDebug(TAG, "exception in whitelist entry" + e.getMessage());
        }

    }



}
