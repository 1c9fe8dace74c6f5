package com.zalvidor.waveoncloudMexico;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFPTXDelegator;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.CCFPtxAccessor;
import com.sylenor.apis.CCFSettingsDerivedAPIDelegator;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.jscallbacks.CallDetailsCB;
import com.fenmezo.jscallbacks.PTXCB;
import com.fenmezo.ui.receivers.SubLcdKeysReceivers;
import com.fenmezo.videotrimmer.ImagePreview;
import com.fenmezo.videotrimmer.ImageZoomPreview;
import com.fenmezo.videotrimmer.VideoRecordingTextureView;
import com.fenmezo.videotrimmer.VideoTrimmer;
import com.fenmezo.videotrimmer.interfaces.ImagePreviewListener;
import com.fenmezo.videotrimmer.interfaces.VideoListener;
import com.fenmezo.videotrimmer.interfaces.VideoTrimListener;
import com.zalvidor.waveoncloudMexico.observers.ActivityObserver;
import org.apache.cordova.CordovaActivity;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class StartupActivity extends CordovaActivity implements ComponentCallbacks, View.OnTouchListener, VideoTrimListener, VideoListener, ImagePreviewListener {
    public LinearLayout recordOptionsLayout;
    public RelativeLayout mainRelativeLayout;
    public LinearLayout contentLayout;
    public WebView popupWebView;
    public TextView captionLeft;
    public ImagePreview imagePreview;
    public TextView captionRight;
    public WebView overlayWebView;
    public ImageZoomPreview imageZoomPreview;
    public TextView recordTimer;
    public WebView mainWebView;
    public Rect cropRegion;
    public JavascriptInterface javascriptInterface;
    public FrameLayout previewFrame;
    public ImageView backButton;
    public ImageView recordButton;
    public View cameraView;
    public ImageView cameraButton;
    public ImageView flashButton;
    public ImageView flipCameraIcon;
    public ImageView flashIcon;
    public ImageView cameraSwitchButton;
    public ImageView iconSecondary;
    public ImageView callWidgetView;
    public FrameLayout videoFrameLayout;
    public ImageView zoomInButton;
    public ImageView zoomOutButton;
    public AlertDialog alertDialog;
    public View overlayView;
    public ConstraintLayout recordControlsLayout;
    public VideoTrimmer videoTrimmer;
    public ConstraintLayout bottomLayout;
    public Context context = null;
    public boolean initialized = false;
    public boolean paused = false;
    /**
     * keyCodeFromString returns KEYCODE_UNKNOWN when the platform does not recognise the name.
     */
    public final int userKeyCode = KeyEvent.keyCodeFromString("KEYCODE_USER");
    public final int pttKeyCode = KeyEvent.keyCodeFromString("KEYCODE_PTT");
    public final int channelKeyCode;
    public boolean keyHandled;
    public final int leftKeyCode;
    public final int rightKeyCode;
    public final int upKeyCode;
    public final int downKeyCode;
    public final int selectKeyCode;
    public long lastKeyTime;
    public SurfaceView surfaceView;
    public SurfaceView pipSurfaceView;
    public boolean cameraReady;
    public SubLcdKeysReceivers subLcdKeysReceivers;
    public RelativeLayout recordRelativeLayout;
    public VideoRecordingTextureView recordingView;
    public int maxItems;
    public int selectedItem;
    public int itemCount;
    public RelativeLayout previewLayout;
    public VideoRecordingTextureView pipRecordingView;
    public RelativeLayout pipLayout;
    public RelativeLayout imagePreviewLayout;
    public final int pipWidth;
    public final int pipHeight;
    public final int pipMargin;
    public WebView callWebView;
    public Handler mainHandler;
    public Runnable pendingRunnable;
    public TextureView.SurfaceTextureListener surfaceTextureListener;

    /**
     * Builds the capture screen on the UI thread and attaches it over the main web view. The flag
     * selects photo capture (true) or video capture (false). Any exception is logged and
     * swallowed, and fields assigned before the failing step keep their new values.
     */
    public void createVideoRecordView(final boolean bForCaptureImage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // When this check fails, no capture view is built and the public gallery is
                    // opened instead.
                    if (isPlaybackReady(StartupActivity.this)) {
                        prepareRecording(StartupActivity.this);
                        if (mainWebView == null) {
                            mainWebView = getWebView();
                        }
                        CCFPtxAccessor.setCurrentState(CCFPtxAccessor.getStateRunning());
                        CCFGlobalSettingsAPIDelegator.setCaptureImageFlag(bForCaptureImage);
                        CCFGlobalSettingsAPIDelegator.getInstance().setCaptureRequested(true);
                        cropRegion = null;
                        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Entering createVideoRecordView");
                        // This layout is created with the application context, while the preview
                        // frame and inflated views use the activity.
                        recordRelativeLayout =new RelativeLayout(PocApplication.appContext);
                        setPreviewFrame(StartupActivity.this, new FrameLayout(StartupActivity.this));
                        getPreviewFrame(StartupActivity.this).setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        LayoutInflater inflater = getLayoutInflater();
                        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Creating video record layout");
                        // Inflated with attachToRoot false, so the view is not yet in the frame.
                        // It is added only after every lookup and listener below is set up.
                        setCameraView(StartupActivity.this, inflater.inflate(R.layout.video_recording_layout, getPreviewFrame(StartupActivity.this), false));
                        setRecordingView(StartupActivity.this, (VideoRecordingTextureView) getCameraView(StartupActivity.this).findViewById(R.id.video_record_texture_view));
                        // Swallows taps so they do not reach the web view underneath
                        getPreviewFrame(StartupActivity.this).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });

                        recordTimer = (TextView) getCameraView(StartupActivity.this).findViewById(R.id.video_record_timer);
                        recordControlsLayout = (ConstraintLayout) getCameraView(StartupActivity.this).findViewById(R.id.vr_top_overlay);
                        overlayView = getCameraView(StartupActivity.this).findViewById(R.id.vr_gradient_top_overlay);

                        callWidgetView = (ImageView) getCameraView(StartupActivity.this).findViewById(R.id.video_record_call_widget_layout);

                        if(isStreaming(StartupActivity.this) && CCFSettingsDerivedAPIDelegator.getInstance().getCallWidget()) {
                            callWidgetView.setVisibility(View.VISIBLE);
                        } else {
                            callWidgetView.setVisibility(View.GONE);
                        }
                        callWidgetView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setupTrimmer(StartupActivity.this);
                                CallDetailsCB.getInstance().notifyWidgetClicked();
                            }
                        });

                        flashIcon = (ImageView) getCameraView(StartupActivity.this).findViewById(R.id.video_record_flash_icon);
                        flashIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CCFPTXDelegator.getInstance().toggleFlash();
                            }
                        });
                        // This is the same view as flashIcon, found by the same id.
                        flashButton = (ImageView) getCameraView(StartupActivity.this).findViewById(R.id.video_record_flash_icon);
                        // Runs after flashIcon has its listener, so the refreshed state applies to
                        // a view that is already wired.
                        CCFPTXDelegator.getInstance().refreshFlashState();
                        bottomLayout = (ConstraintLayout) getCameraView(StartupActivity.this).findViewById(R.id.video_record_btm_layout);

                        cameraSwitchButton = (ImageView) getCameraView(StartupActivity.this).findViewById(R.id.vr_flip_camera_icon);
                        // cameraSwitchButton and flipCameraIcon hold the same view.
                        flipCameraIcon = (ImageView) getCameraView(StartupActivity.this).findViewById(R.id.vr_flip_camera_icon);
                        zoomInButton = (ImageView) getCameraView(StartupActivity.this).findViewById(R.id.vr_zoom_in);
                        zoomOutButton = (ImageView) getCameraView(StartupActivity.this).findViewById(R.id.vr_zoom_out);

                        // getCameraIdList can throw CameraAccessException, which is caught by the
                        // outer catch. With zero or one camera, no flip listener is attached at
                        // all.
                        CameraManager cManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                        int camCount = cManager.getCameraIdList().length;
                        if (camCount <= 1) {
                            // Only one camera: flipping is not possible
                            flipCameraIcon.setColorFilter(Color.GRAY);
                        } else {
                            cameraSwitchButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The camera views are disabled before recording is paused, so
                                    // further taps are ignored while the flip is in progress.
                                    setCameraViewsEnabled(false);
                                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "flip clicked");

                                    pauseRecording(StartupActivity.this);
                                }
                            });
                        }

                        boolean isMuted = isMuted(StartupActivity.this);
                        // maxItems and itemCount must be set before moveHighlight(0) runs further
                        // down. When muted, the count is 9 and the flip button is visible.
                        // Otherwise the count is 8 and the button is hidden.
                        setMaxItems(StartupActivity.this, 7);
                        if (isMuted) {
                            setItemCount(StartupActivity.this, 9);
                            cameraSwitchButton.setVisibility(View.VISIBLE);
                        } else {
                            setItemCount(StartupActivity.this, 8);
                            cameraSwitchButton.setVisibility(View.GONE);
                            ccfLogger.logDebug("video_recording", "Not adding flipCamera to the view.");
                        }

                        recordOptionsLayout = (LinearLayout) getCameraView(StartupActivity.this).findViewById(R.id.video_record_options);
                        contentLayout = (LinearLayout) getCameraView(StartupActivity.this).findViewById(R.id.vr_zoom_controls);
                        // iconSecondary and recordButton hold the same view.
                        iconSecondary = (ImageView) getCameraView(StartupActivity.this).findViewById(R.id.vr_start_record);

                        recordButton = (ImageView) getCameraView(StartupActivity.this).findViewById(R.id.vr_start_record);
                        recordButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "record btn pressed");
                                // The capture request is set again on every press, not only when
                                // the view is created.
                                CCFGlobalSettingsAPIDelegator.getInstance().setCaptureRequested(true);
                                showPermissionPrompt(StartupActivity.this);
                            }
                        });

                        backButton = (ImageView) getCameraView(StartupActivity.this).findViewById(R.id.vr_back_btn);
                        backButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setupTrimmer(StartupActivity.this);
                            }
                        });

                        cameraButton = (ImageView) getCameraView(StartupActivity.this).findViewById(R.id.vr_open_gallery);

                        cameraButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The button is made unclickable before refreshPreview so a second
                                // tap does nothing. This method never makes it clickable again.
                                cameraButton.setClickable(false);
                                refreshPreview(StartupActivity.this);
                            }
                        });

                        // The zoom controls are shown and capture is resumed only when the app is
                        // reported as not visible. Otherwise the controls are hidden.
                        if (!CCFActivityLifeCycleAPIDelegator.getInstance().isAppVisible()) {
                            contentLayout.setVisibility(View.VISIBLE);
                            updateLayoutState(StartupActivity.this);
                            resumeCapture(StartupActivity.this);
                        } else {
                            contentLayout.setVisibility(View.GONE);
                        }

                        captionLeft = (TextView) getCameraView(StartupActivity.this).findViewById(R.id.video_record_video_text);
                        captionLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                captionRight.setContentDescription(getResources().getString(R.string.aria_photo_notselected));
                                captionLeft.setContentDescription(getResources().getString(R.string.aria_video_selected));
                                recordButton.setContentDescription(getResources().getString(R.string.aria_video_capture));
                                // The content descriptions above change on every tap. The mode
                                // switch itself happens only from image mode and only while the
                                // record options are visible.
                                if(CCFGlobalSettingsAPIDelegator.isCaptureImageMode() && recordOptionsLayout.getVisibility()==View.VISIBLE) {

                                    setCameraViewsEnabled(false);
                                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "video pressed");

                                    startTimerUpdates(StartupActivity.this);
                                }else{
                                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "No action as already in video mode");
                                }
                            }
                        });
                        captionLeft.setEnabled(true);

                        captionRight = (TextView) getCameraView(StartupActivity.this).findViewById(R.id.video_record_photo_text);
                        captionRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                captionRight.setContentDescription(getResources().getString(R.string.aria_photo_selected));
                                captionLeft.setContentDescription(getResources().getString(R.string.aria_video_notselected));
                                recordButton.setContentDescription(getResources().getString(R.string.aria_photo_capture));
                                // This mirrors the video caption: it switches only from video mode
                                // and only while the options are visible.
                                if(!CCFGlobalSettingsAPIDelegator.isCaptureImageMode() && recordOptionsLayout.getVisibility()==View.VISIBLE) {

                                    setCameraViewsEnabled(false);
                                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "photo pressed");
                                    stopTimerUpdates(StartupActivity.this);
                                }else{
                                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "No action as already in photo mode");
                                }
                            }
                        });

                        // This sets the initial caption highlight. In video mode the content
                        // descriptions are left as inflated.
                        if (CCFGlobalSettingsAPIDelegator.isCaptureImageMode()) {
                            captionLeft.setBackgroundResource(R.drawable.rectangular_shape_overlay_background);
                            captionRight.setBackgroundResource(R.drawable.rectangular_shape_purple_background);
                            captionRight.setContentDescription(getResources().getString(R.string.aria_photo_selected));
                            captionLeft.setContentDescription(getResources().getString(R.string.aria_video_notselected));
                            recordButton.setContentDescription(getResources().getString(R.string.aria_photo_capture));
                        } else {
                            captionLeft.setBackgroundResource(R.drawable.rectangular_shape_purple_background);
                            captionRight.setBackgroundResource(R.drawable.rectangular_shape_overlay_background);
                        }

                        setLabelText(StartupActivity.this, (TextView) getCameraView(StartupActivity.this).findViewById(R.id.end_conversation));
                        // The activity itself handles touches on the recording view.
                        getRecordingView(StartupActivity.this).setOnTouchListener(StartupActivity.this);

                        // The layers nest in this order: camera view into preview frame, preview
                        // frame into recordRelativeLayout, and that into the web view.
                        getPreviewFrame(StartupActivity.this).addView(getCameraView(StartupActivity.this));
                        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "create record view clicked.");
                        // Everything starts disabled. The idle branch below re-enables only the
                        // flip and flash controls individually.
                        setCameraViewsEnabled(false);

                        recordRelativeLayout.addView(getPreviewFrame(StartupActivity.this));
                        mainWebView.addView(recordRelativeLayout);
                        // The shown flag is set only once the view is attached.
                        // onCloseButtonPressed clears it.
                        CCFGlobalSettingsAPIDelegator.getInstance().setRecordViewShown(true);
                        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "-------Exiting createVideoRecordView(): createVideoRecordView------");


                        // The highlight is skipped on T2 devices. Elsewhere it starts at item 0
                        // and relies on the counts set above.
                        if (!CCFGeneralUtilAccessor.isDeviceT2()) {
                            moveHighlight(0);
                        }
                        // While a POC call or session is active, the live preview is hidden, the
                        // label is shown and flash is disabled.
                        if (CCFActivityLifeCycleAPIDelegator.isPocRunning() || CCFGlobalSettingsAPIDelegator.isPocSessionActive()) {
                            getPreviewFrame(StartupActivity.this).setBackgroundColor(Color.BLACK);
                            getLabelText(StartupActivity.this).setVisibility(View.VISIBLE);
                            getRecordingView(StartupActivity.this).setVisibility(View.GONE);
                            flashIcon.setEnabled(false);
                            dismissDialogs(StartupActivity.this);
                            // This cast requires bottomLayout's parent to be a RelativeLayout.
                            // Otherwise the ClassCastException ends up in the catch below.
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            bottomLayout.setLayoutParams(lp);

                        } else {
                            getPreviewFrame(StartupActivity.this).setBackgroundColor(Color.WHITE);
                            getLabelText(StartupActivity.this).setVisibility(View.GONE);
                            getRecordingView(StartupActivity.this).setVisibility(View.VISIBLE);
                            showRecordingTimer(StartupActivity.this);
                            cameraSwitchButton.setEnabled(true);
                            flashIcon.setEnabled(true);
                        }
                        // The record button is white only when the camera is unlocked and capture
                        // is supported on the device. Otherwise it is grey.
                        if(!CCFGlobalSettingsAPIDelegator.getInstance().isCameraLocked() && CCFGeneralUtilAccessor.isSupportedOnDevice(CCFPlatformApiDelegator.getDroidContext())) {
                            //Enable only if PTX camera is currently supported
                            recordButton.setColorFilter(Color.WHITE);
                        } else {
                            recordButton.setColorFilter(Color.GRAY);
                        }
                    } else {
                        ccfLogger.logDebug("video_recording", "Cameras not available so invoking handleInAppCameraAction");
                        ActivityObserver.getInstance().getPtxMediaPlugin().openGallery("openPublicGallery", true);
                    }
                }catch(Exception e){
                    // getMessage() can return null, in which case "null" is logged.
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity" ,"Exception in create record view : "+e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Tears down capture state when the record view is closed. Stopping the recording and closing
     * the camera happen only in video mode. In image mode the camera stays open and no cancel is
     * notified.
     */
    public final void onCloseButtonPressed() {
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onCloseBtnPressed");
        CCFGlobalSettingsAPIDelegator.getInstance().setRecordViewShown(false);
        // Both user info objects are replaced with empty JSON objects, not nulls, so later reads
        // find no keys.
        ActivityObserver.getInstance().ptxMediaPlugin.currentUserInfo=new JSONObject();
        ActivityObserver.getInstance().ptxMediaPlugin.newUserInfo=new JSONObject();
        // The pending runnable is cancelled before recording stops, so it cannot run after the
        // view has been closed.
        mainHandler.removeCallbacks(pendingRunnable);
        CCFPTXDelegator.getInstance().setPreviewActive(false);
        if(!CCFGlobalSettingsAPIDelegator.isCaptureImageMode()) {
            CCFPTXDelegator.getInstance().stopVideoRecording();
        }
        else{
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Close video record, its image.");
        }
        // The state becomes unknown after recording stops but before the camera is closed.
        CCFPtxAccessor.setCurrentState(CCFPtxAccessor.getStateUnknown());

        if(!CCFGlobalSettingsAPIDelegator.isCaptureImageMode()) {
            CCFPTXDelegator.getInstance().closeCamera();
            PTXCB.getInstance().notifyCaptureVideoCancel();
        }
    }

}
