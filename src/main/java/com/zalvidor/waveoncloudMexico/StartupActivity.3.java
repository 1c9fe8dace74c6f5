package com.zalvidor.waveoncloudMexico;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFLoneWorkerHandlerDerivedAPIDelegator;
import com.sylenor.apis.CCFPersonDownHandlerDerivedAPIDelegator;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.mcvideo.AutoFitTextureView;
import com.fenmezo.ui.receivers.SubLcdKeysReceivers;
import com.fenmezo.videotrimmer.interfaces.ImagePreviewListener;
import com.fenmezo.videotrimmer.interfaces.VideoListener;
import com.fenmezo.videotrimmer.interfaces.VideoTrimListener;
import com.zalvidor.waveoncloudMexico.observers.ActivityObserver;

import org.apache.cordova.AllowListPlugin;
import org.apache.cordova.CordovaActivity;

@SuppressLint("NewApi")
public class StartupActivity extends CordovaActivity
        implements ComponentCallbacks, View.OnTouchListener, VideoTrimListener, VideoListener, ImagePreviewListener {

    private static final String TAG = "com.zalvidor.waveoncloudMexico.StartupActivity";
    public LinearLayout recordOptionsLayout;
    public RelativeLayout baseLayout;
    public WebView webView;
    public TextView statusText;
    public float fontScale;
    public View decorView;
    public JavascriptInterface jsInterface;
    public ImageView flashButton;
    public ImageView iconSecondary;
    public AlertDialog alertDialog2;
    public View overlayView;
    public ConstraintLayout recordControlsLayout;
    public ConstraintLayout bottomLayout;
    public AllowListPlugin allowListPlugin = null;
    public boolean active = true;
    public boolean cameraPending = false;
    public boolean recordingActive = false;
    /**
     * keyCodeFromString returns KEYCODE_UNKNOWN when the device does not define the named key.
     */
    public final int userKeyCode = KeyEvent.keyCodeFromString("KEYCODE_USER");
    public final int pttKeyCode = KeyEvent.keyCodeFromString("KEYCODE_PTT");
    public final int requestCodeAll;
    public boolean isProgressShowing;
    public final int foregroundRequestCode;
    public final int backgroundLocationRequestCode;
    public long lastTapTime;
    public boolean paused;
    public int viewWidth;
    public int viewHeight;
    public int viewLeft;
    public int viewTop;
    public RelativeLayout overlayLayout;
    public SurfaceView previewSurface;
    public AutoFitTextureView textureView;
    public boolean cameraReady;
    public boolean keyboardOpen;
    public TextView recordTimer;
    public SubLcdKeysReceivers subLcdKeysReceiver;
    public int recordingState;
    public int displayState;
    public boolean permissionsRequested;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public WebView webView2;
    public boolean isCameraReady2;
    public boolean inForeground;
    public int deniedPermissionCount;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public long lastStopTime;
    public long lastFrameTime;
    public long lastTimestamp;
    public AlertDialog alertDialog;
    public Runnable pendingRunnable;
    public TextureView.SurfaceTextureListener surfaceTextureListener;
    public Boolean openFile;

    public final void addSoftKeyboardWatcher(){
        decorView = getWindow().getDecorView();
        // The guard stops repeated calls from registering a second listener on the decor view.
        if(globalLayoutListener == null){
            globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        // This runs on every layout pass, not only when the keyboard opens or
                        // closes, so alarms reset repeatedly while a text field has focus. If
                        // nothing holds focus, findFocus() returns null and the call on it throws;
                        // the catch below then logs it and resets nothing.
                        if ( CCFGlobalSettingsAPIDelegator.getInstance().isLoneWorkerEnabled() == true
                                && ( StartupActivity.getDecorView(StartupActivity.this) != null
                                && StartupActivity.getDecorView(StartupActivity.this).getRootView() != null
                                && StartupActivity.getDecorView(StartupActivity.this).getRootView().findFocus().onCheckIsTextEditor() == true )) {
                            // Both alarm handlers are reset only when lone worker is enabled, a
                            // text editor has focus, there is no emergency or alarm, no call is
                            // active and the floor is not taken.
                            if ( CCFGlobalSettingsAPIDelegator.getInstance().isEmergencyActive() != true
                                    && CCFGlobalSettingsAPIDelegator.getInstance().isAlarmActive() != true ) {
                                if( CCFGlobalSettingsAPIDelegator.getInstance().isCallActive() != true
                                        && CCFGlobalSettingsAPIDelegator.getInstance().isFloorTaken() !=true ){
                                    ccfLogger.debug(TAG, "soft keyboard open/closed RESET LOAN_WORKER Alarm");
                                    CCFLoneWorkerHandlerDerivedAPIDelegator.getInstance().resetAlarm();
                                    CCFPersonDownHandlerDerivedAPIDelegator.getInstance().resetAlarm();
                                }
                            }
                        }
                    } catch (Exception e) {
                        ccfLogger.debug(TAG, "Exception: " + e.getMessage());
                    }
                }
            };
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    public void configureWebViewSettings() {
        // WebView and window settings must be changed on the UI thread, so all of this is posted
        // there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ccfLogger.info(TAG, "Entering callWebViewSettings");
                if(webView2 !=null){
                    // Software rendering takes precedence over the model-based hardware path. If
                    // neither applies, the layer type stays unchanged.
                    if ( CCFGeneralUtilAccessor.isSoftwareRenderingRequired() == true){
                        ccfLogger.debug(TAG,"startup activity setting FLAG SOFTWARE ACCELERATED 4");
                        webView2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    } else if (Build.MODEL.contains(CCFConstantsAccessor.getAcceleratedModelName())){
                        // The cache is disabled only on the accelerated-model path.
                        webView2.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        webView2.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        );
                    }

                    if (Build.MODEL.contains(CCFConstantsAccessor.getLargeTextModelName())){
                        // Text zoom is a percentage, so 110 enlarges text by a tenth on the
                        // large-text model.
                        webView2.getSettings().setTextZoom(110);
                    } else {
                        webView2.getSettings().setTextZoom(100);
                    }
                    if(CCFGeneralUtilAccessor.isTransitionGroupSupported() == true) {
                        webView2.setTransitionGroup(true);
                    }
                }
                ccfLogger.info(TAG, "Exiting callWebViewSettings");
            }
        });
    }

    public void hideCompressionDialog() {
        ccfLogger.debug(TAG, "hideCompressionPD mCompressionPD : " + alertDialog2);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if( StartupActivity.getConfirmDialog(StartupActivity.this) != null ){
                        StartupActivity.getConfirmDialog(StartupActivity.this).dismiss();
                        StartupActivity.setConfirmDialog(StartupActivity.this, null);

                        if (  CCFActivityLifeCycleAPIDelegator.getInstance().isInBackground() == false ) {
                            // The highlight moves only when a dialog was actually dismissed and
                            // the app is in the foreground.
                            moveHighlight(22);
                        }
                    }
                    // The gallery dialog is dismissed even when no confirm dialog was present.
                    dismissGalleryDialog();
                } catch ( Exception e ) {
                    ccfLogger.debug(TAG, "hideCompressionPD :" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }


    public void watchKeyboardVisibility() {
        // The listener is created once, and keyboardOpen is reset only on this first call.
        if(layoutListener == null) {
            keyboardOpen = false; // Keyboard should be closed by default
            ccfLogger.debug(TAG, "setting the Keyboard to false");
            // The WebView is captured once. The listener keeps observing this instance even if
            // getWebView() later returns another.
            final WebView webView = getWebView();
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    //r will be populated with the coordinates of your view that area still visible.
                    webView.getWindowVisibleDisplayFrame(r);

                    // The keyboard counts as shown when it covers more than 15% of the root view
                    int heightDiff = webView.getRootView().getHeight() - r.bottom;
                    // For example, with a root height of 2000 px the threshold is 300 px. A
                    // visible bottom of 1400 px gives a diff of 600 px, so the keyboard counts as
                    // shown.
                    if (heightDiff > webView.getRootView().getHeight() * 0.15) {
                        ccfLogger.debug(TAG, "Keyboard is showing " + StartupActivity.isKeyboardShowing(StartupActivity.this));
                        // The JavaScript callback fires only when the state flips, so repeated
                        // layout passes with the same state send nothing.
                        if(StartupActivity.isKeyboardShowing(StartupActivity.this) == false) {
                            JavascriptInterface.getInstance().sendJavascript("javascript: CdeLifeCycleCB.keyPadStateChangeCB(true)");
                        }
                        StartupActivity.setKeyboardShowing(StartupActivity.this, true);
                    } else {
                        ccfLogger.debug(TAG, "Keyboard is dismissed "+ StartupActivity.isKeyboardShowing(StartupActivity.this));
                        if(StartupActivity.isKeyboardShowing(StartupActivity.this) == true) {
                            JavascriptInterface.getInstance().sendJavascript("javascript: CdeLifeCycleCB.keyPadStateChangeCB(false)");
                        }
                        StartupActivity.setKeyboardShowing(StartupActivity.this, false);
                    }
                }
            };
            webView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Shows a camera-unavailable toast and, unless the error code is 1001, opens the public gallery.
     */

    public void handleCameraFailure(int errorCode) {
        ccfLogger.debug(TAG, "cameraFailure() entered");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PocApplication.appContext, getResources().getString(R.string.str_camera_unavailable), Toast.LENGTH_LONG).show();
                StartupActivity.prepareRecording(StartupActivity.this);
            }
        });
        // This runs on the calling thread rather than inside the posted runnable, so the gallery
        // may open before the toast appears.
        if(errorCode != 1001) {
            ActivityObserver.getInstance().getPtxMediaPlugin().openGallery("openPublicGallery", true);
        }
    }

    public void dismissGalleryDialog() {
        if(CCFGeneralUtilAccessor.isDialogSuppressed(CCFPlatformApiDelegator.getContext()) == false) {
            runOnUiThread(
                    () -> {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                            ccfLogger.debug(TAG, "galleryDialogue dismissed");
                        }
                        // The reference is cleared whether or not the dialog was showing. When
                        // dialogs are suppressed, this whole block is skipped and the reference is
                        // kept.
                        alertDialog = null;
                    });
        }
    }

    public void setFontScale(float fontScale) {
        // The new scale is stored at once, and the layout update that reads it is posted to the UI
        // thread.
        this.fontScale = fontScale;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StartupActivity.updateLayoutState(StartupActivity.this);
            }
        });
    }

    public final boolean isCameraAvailable() {
        int camCount = 0;
        try {
            CameraManager cm = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            String[] cams = cm.getCameraIdList();
            camCount = cams.length;
            ccfLogger.debug(TAG, "forceResetCameraCount > Camera Count: " + camCount);
        } catch (Exception e) {
            e.printStackTrace();
            ccfLogger.debug("video_recording", "Exception while checking camera availability.");
            // Any failure while querying the camera service counts as no camera available.
            return false;
        }
        if (camCount > 0) {
            return true;
        }
        return false;
    }

    public void hideSoftKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when a view holds focus, because the window token comes
            // from that view.
            if(getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
                ccfLogger.debug(TAG, "------------Success in HideSoftKeyboard-----");
            }
        } catch (Exception e) {
            ccfLogger.debug(TAG,"Exception in HideSoftKeyboard ="+e.getMessage());
        }

    }

    public void setOpenFileFlag(Boolean openFile) {
        ccfLogger.debug(TAG," setOpenFile : "+openFile);
        // The value may be null, since it is stored without any check.
        this.openFile = openFile;
    }

    public final void checkForPermissions() {
        // Registration happens before the permission request so that lifecycle callbacks are in
        // place when the request runs.
        CCFActivityLifeCycleAPIDelegator.getInstance().register(this.getApplication(), this);

        ccfLogger.debug(TAG, "checkForPermission() getPermissionsToBeRequested");
        // The flag is cleared so that each call starts the request flow again.
        permissionsRequested = false;

        getPermissionsToBeRequested(false);
    }
    public void hideVideoView(boolean hideView) {
        ccfLogger.debug(TAG,"Entering hideVideoView"+hideView);
        if(hideView){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ccfLogger.debug(TAG,"Before updating the view");
                    if(StartupActivity.this != null){
                        // The frames and the overlay shrink to 1 by 1 px. Their visibility is not
                        // changed here.
                        int padding=1;
                        computeDisplayMetrics(getApplicationContext());
                        ViewGroup.LayoutParams layoutParams = StartupActivity.getLeftFrame(StartupActivity.this).getLayoutParams();
                        layoutParams.height = padding;
                        layoutParams.width = padding;
                        StartupActivity.getLeftFrame(StartupActivity.this).setLayoutParams(layoutParams);
                        //update rightFrame height and width to 1
                        ViewGroup.LayoutParams layoutParams1 = StartupActivity.getRightFrame(StartupActivity.this).getLayoutParams();
                        layoutParams1.height = padding;
                        layoutParams1.width = padding;
                        StartupActivity.getRightFrame(StartupActivity.this).setLayoutParams(layoutParams1);



                        //update over layout height and width to 1
                        ViewGroup.LayoutParams layoutParams3 = overlayLayout.getLayoutParams();
                        layoutParams3.height = padding;
                        layoutParams3.width = padding;
                        overlayLayout.setLayoutParams(layoutParams3);

                        CCFActivityLifeCycleAPIDelegator.getInstance().onVideoViewHidden();
                    }
                    ccfLogger.debug(TAG,"After updating the view");
                }
            });
        }
        else{
            // Unlike the hide path, this is not posted to the UI thread, so the caller must
            // already be on it.
            layoutVideoViews(viewLeft, viewTop, 0, 0, 1, viewWidth, viewHeight);
        }
    }
    public void setRecordOptionsVisibility(int visibility){
        ccfLogger.debug(TAG, "setRecordOptionsVisibility");
        // This is not posted to the UI thread, and all four views must already be assigned. A null
        // view throws here.
        recordOptionsLayout.setVisibility(visibility);
        bottomLayout.setVisibility(visibility);
        recordControlsLayout.setVisibility(visibility);
        overlayView.setVisibility(visibility);
    }

    public final boolean isFrontCameraAvailable() {
        try {
            CameraManager cm = (CameraManager) CCFPlatformApiDelegator.getContext().getSystemService(Context.CAMERA_SERVICE);
            // Both checks must pass. A device that reports the front-camera feature but only one
            // camera id is treated as having no front camera.
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT) && cm.getCameraIdList().length > 1) {
                ccfLogger.debug("video_recording", "front camera available");
                return true;
            } else {
                ccfLogger.debug("video_recording", "front camera not available");
                return false;
            }
        } catch (Exception e) {
            ccfLogger.debug(TAG, "checkFrontCameraAvailability :" + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }
    public final void showImage(ImageView imageVw) {
        setImageBackground(imageVw,true);
    }
    public void setPreviewEnabled(boolean camReady){
        this.isCameraReady2 = camReady;
    }
}
