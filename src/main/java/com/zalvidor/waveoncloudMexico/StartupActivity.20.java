package com.zalvidor.waveoncloudMexico;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFLoneWorkerHandlerDerivedAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPTXDelegator;
import com.sylenor.apis.CCFPersonDownHandlerDerivedAPIDelegator;
import com.sylenor.apis.CCFPtxAccessor;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.mcvideo.AutoFitTextureView;
import com.fenmezo.videotrimmer.ImagePreview;
import com.fenmezo.videotrimmer.ImageZoomPreview;
import com.fenmezo.videotrimmer.VideoTrimmer;
import com.fenmezo.videotrimmer.interfaces.ImagePreviewListener;
import com.fenmezo.videotrimmer.interfaces.VideoListener;
import com.fenmezo.videotrimmer.interfaces.VideoTrimListener;
import java.util.HashSet;
import org.apache.cordova.CordovaActivity;

/**
 * Cordova activity that also hosts native camera, preview and trim views, with D-pad highlight
 * navigation over their buttons.
 */
@SuppressLint("NewApi")
public class StartupActivity extends CordovaActivity implements ComponentCallbacks, View.OnTouchListener, VideoTrimListener, com.fenmezo.videotrimmer.interfaces.VideoListener, ImagePreviewListener {
    public JavascriptInterface jsInterface;
    /*
     * Data to be used by Video Record UI
     * */
    public TextView recordTimer;
    public ImageView recordButton;
    public VideoTrimmer videoTrimmer;
    public LinearLayout recordOptionsLayout;
    public boolean recordingActive = false;
    public RelativeLayout overlayLayout;
    public boolean cameraReady4;
    public AutoFitTextureView textureView;
    public SurfaceView previewSurface;
    public View overlayView;
    public TextView title;
    public TextView captionRight;
    public ImageView previewImage;
    //UI Buttons
    public TextView statusText;

    public ImageView cameraButton;
    public ImageView callWidgetView;
    public ImageView zoomInButton;
    public ImageView zoomOutButton;
    public ImageView cameraSwitchButton;
    public ImageView backButton;
    public ImageView iconSecondary;
    public ImageZoomPreview imageZoomPreview;
    public ImagePreview imagePreview;
    public HashSet newPermissionList;
    /**
     * Highlight position, 1 to 9 in capture and video call modes. Preview mode uses 1 to 3.
     */
    public int recordingState;
    /**
     * Right-hand limit for highlight moves in capture mode.
     */
    public int cameraState;
    public long recordStartTime;
    public Runnable pendingRunnable;

    public FrameLayout localVideoFrame;

    public float currentZoom;

    public final int cameraFacing2;

    public Rect cropRegion;

    public Handler mainHandler;

    public long lastFrameTime;

    public HashSet deniedPermissions;
    public int deniedPermissionCount;
    /**
     * Row of the highlighted item, which up and down use to pick the target position.
     */
    public int cameraIndex;
    public boolean cameraReady2;
    public final int baseWidth;
    public final int baseHeight;
    public final int lowerPos;
    public boolean finished;



    /**
     * recordingState is the highlighted item. RTL swap first so left and right follow the screen.
     * Direction 0 matches no key branch, so moveHighlight(0) only repaints the current position.
     */
    public void moveHighlight(int direction) {
        try {
            boolean isRtl = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            if (isRtl) {
                if (direction == KeyEvent.KEYCODE_DPAD_LEFT) {
                    direction = KeyEvent.KEYCODE_DPAD_RIGHT;
                } else if (direction == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    direction = KeyEvent.KEYCODE_DPAD_LEFT;
                }
            }
            ccfLogger.log("com.zalvidor.waveoncloudMexico.StartupActivity", "highlightPos : " + recordingState + ", keyCode : " + direction + ", maxPositions : " + cameraState + "isZoomDirectionAvailable(true) +" + canZoom(true) + " = isZoomDirectionAvailable(false) 1`= " + canZoom(false) + " isRtl:" + isRtl);
            int upposition = getUpperPosition();
            int lowposition = getLowerPosition();
            if (direction == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Video call mode uses only positions 5, 6, 8 and 9. From 8 (upposition + 3) left
                // goes to 6 when zoom-out is possible, otherwise to 5. Other positions ignore the
                // key.
                if (CCFPtxAccessor.getCurrentMode() == CCFPtxAccessor.getVideoCallMode()) {
                    if (recordingState == 9) {
                        recordingState--;
                    } else if (recordingState == upposition + 3 && !canZoom(false)) {
                        recordingState = recordingState - 3;
                    } else if (recordingState == upposition + 3 && canZoom(false)) {
                        recordingState = recordingState - 2;
                    } else if (recordingState == upposition + 3 && canZoom(true)) {
                        recordingState = recordingState - 3;
                    } else
                        return;
                } else {
                    if (recordingState > 1) {
                        // From 7, step over position 6 to 5 when zoom-in is possible.
                        if (recordingState == 7 && canZoom(true))
                            recordingState = recordingState - 2;
                        else
                        recordingState--;
                    } else {
                        ccfLogger.log("com.zalvidor.waveoncloudMexico.StartupActivity", "nothing to move left");
                    }
                }
                // The zoom preview mirrors the highlight only when both zoom flags are on.
                // Otherwise it keeps its last position.
                if (CCFMacroAccessor.isZoomFeatureEnabled() && CCFGlobalSettingsAPIDelegator.getInstance().isImageZoomEnabled() && imageZoomPreview != null) {
                    imageZoomPreview.setHighlightPosition(recordingState);
                }
                updateVideoPhotoTabs();
            } else if (direction == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (CCFPtxAccessor.getCurrentMode() == CCFPtxAccessor.getVideoCallMode()) {
                    // From either zoom slot, right goes to 8. From any other position the key is
                    // ignored.
                    if (recordingState == upposition || recordingState == (upposition + 1)) {
                        recordingState = upposition + 3;
                    } else {
                        return;
                    }
                } else {
                    // cameraState is the right-hand limit. From 4 jump to 6 when zoom-in is not
                    // possible. From 5 jump straight to 7, skipping zoom-out.
                    if (recordingState < cameraState) {
                        if (recordingState == 4 && !canZoom(true))
                            recordingState = recordingState + 2;
                        else if (recordingState == upposition)
                            recordingState = recordingState + 2;
                        else
                        recordingState++;
                    } else {
                        ccfLogger.log("com.zalvidor.waveoncloudMexico.StartupActivity", "nothing to move left");
                    }
                }
                if (CCFMacroAccessor.isZoomFeatureEnabled() && CCFGlobalSettingsAPIDelegator.getInstance().isImageZoomEnabled() && imageZoomPreview != null) {
                    imageZoomPreview.setHighlightPosition(recordingState);
                }
                updateVideoPhotoTabs();
            } else if (direction == CCFGeneralUtilAccessor.getSelectKeyCode()) {
                // Select acts on the position. In capture and video call modes, 3 and 4 only
                // switch between photo and video when the options row is visible and the mode
                // differs.
                if (CCFPtxAccessor.getCurrentMode() == CCFPtxAccessor.getCaptureMode() || CCFPtxAccessor.getCurrentMode() == CCFPtxAccessor.getVideoCallMode()) {
                    switch (recordingState) {
                        case 1: {
                            onBackButtonSelected();
                            break;
                        }
                        case 2: {
                            if (previewImage.isEnabled())
                                CCFPTXDelegator.getInstance().handlePreviewAction();
                            break;
                        }
                        case 3: {
                            if (CCFGlobalSettingsAPIDelegator.isPhotoMode() || recordOptionsLayout.getVisibility() !=
                                    View.VISIBLE) {
                                ccfLogger.log("com.zalvidor.waveoncloudMexico.StartupActivity", "No action as already in photo mode");
                            } else {
                                setCameraViewsEnabled(false);
                                ccfLogger.log("com.zalvidor.waveoncloudMexico.StartupActivity", "photo pressed");
                                updatePhotoTextState();
                            }
                            break;
                        }
                        case 5: {
                            adjustZoom(true);
                            break;
                        }
                        case 6: {
                            adjustZoom(false);
                            break;
                        }
                        case 7: {
                            openPhotoOptions();
                            break;
                        }
                        case 8: {
                            if (iconSecondary.isEnabled())
                                toggleVideoRecording();
                            break;
                        }
                        case 9: {
                            if (cameraSwitchButton.isEnabled())
                                switchCamera();
                            break;
                        }
                        case 4: {
                            if (!CCFGlobalSettingsAPIDelegator.isPhotoMode() || recordOptionsLayout.getVisibility() !=
                                    View.VISIBLE) {
                                ccfLogger.log("com.zalvidor.waveoncloudMexico.StartupActivity", "No action as already in video mode");
                            } else {
                                setCameraViewsEnabled(false);
                                ccfLogger.log("com.zalvidor.waveoncloudMexico.StartupActivity", "video pressed");
                                onVideoTextClicked();
                            }
                            break;
                        }
                    }
                } else if (CCFPtxAccessor.getCurrentMode() == CCFPtxAccessor.getPreviewMode()){
                    if (CCFGlobalSettingsAPIDelegator.isPhotoMode()) {
                        switch (recordingState) {
                            case 1: {
                                imagePreview.performFirstAction();
                                break;
                            }
                            case 2: {
                                imagePreview.performSecondAction();
                                break;
                            }
                        }
                    } else if (videoTrimmer != null) {
                        switch (recordingState) {
                            case 1: {
                                videoTrimmer.performFirstAction();
                                break;
                            }
                            case 2: {
                                videoTrimmer.performSecondAction();
                                handleTrimmerAction(true);
                                break;
                            }
                            case 3: {
                                videoTrimmer.performThirdAction(true);
                                break;
                            }
                        }
                    }
                } else {
                    if (CCFMacroAccessor.isZoomFeatureEnabled() && CCFGlobalSettingsAPIDelegator.getInstance().isImageZoomEnabled()) {
                        if ( imageZoomPreview != null) {
                            ccfLogger.log("com.zalvidor.waveoncloudMexico.StartupActivity", "highlightPos 1: " + recordingState);
                            switch (recordingState) {
                                case 1: {
                                    imageZoomPreview.performFirstAction();
                                    break;
                                }
                                case 2: {
                                    imageZoomPreview.performSecondAction();
                                    break;
                                }
                                case 3: {
                                    ccfLogger.log("com.zalvidor.waveoncloudMexico.StartupActivity", "Image View Highlighted");
                                    break;
                                }
                            }
                        }
                    }
                }
                // selecting acts on the highlighted item and leaves the highlight as it is
                return;
            } else if (direction == KeyEvent.KEYCODE_DPAD_UP) {
                if (CCFPtxAccessor.getCurrentMode() == CCFPtxAccessor.getVideoCallMode()) {
                    if (recordingState == upposition + 3) {
                        if (canZoom(false))
                            recordingState = recordingState - 2;
                        else if (canZoom(false))
                            return;
                        else recordingState = recordingState - 3;
                    } else if (recordingState == upposition + 1 && canZoom(true))
                        recordingState = upposition;
                    else {
                        return;
                    }
                } else if (CCFPtxAccessor.getCurrentMode() == CCFPtxAccessor.getCaptureMode()) {
                    updateVideoPhotoTabs();

                    // From the middle row, up goes to position 1 unless the highlight is on
                    // zoom-out. From the bottom row it goes to 3. Zoom-out then steps up to
                    // zoom-in.
                    if (cameraIndex == 2) {
                        if (recordingState != lowposition) {
                            recordingState = 1;
                        }
                    }

                    if (cameraIndex == 3) {
                        recordingState = 3;
                    }

                    if (recordingState == lowposition) {
                        recordingState--;
                    }

                } else if (CCFPtxAccessor.getCurrentMode() == CCFPtxAccessor.getPreviewMode()) {
                    // Only the video trimmer has two rows: up returns to position 1, and down from
                    // row 1 goes to 2.
                    if (!CCFGlobalSettingsAPIDelegator.isPhotoMode()) {
                        if (videoTrimmer != null) {
                            if (cameraIndex == 2) {
                                recordingState = 1;
                            }
                        }
                    }
                }
                // Repaint for the new position. The outer call then repaints again below, which
                // gives the same result.
                moveHighlight(0);
            } else if (direction == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (CCFPtxAccessor.getCurrentMode() == CCFPtxAccessor.getVideoCallMode()) {
                    if (recordingState == upposition)
                        if (canZoom(false))
                            recordingState = recordingState + 1;
                        else recordingState = recordingState + 3;
                    else if (recordingState == upposition + 1)
                        recordingState = recordingState + 2;
                    else
                        return;
                } else if (CCFPtxAccessor.getCurrentMode() == CCFPtxAccessor.getCaptureMode()) {
                    updateVideoPhotoTabs();

                    // From the top row, down lands on 3. From the middle row (except zoom-in) it
                    // goes to 7. From zoom-in it goes to zoom-out if possible, else to 7.
                    if (cameraIndex == 1) {
                        recordingState = 3;
                    }

                    if (cameraIndex == 2 && recordingState != upposition) {
                        recordingState = upposition + 2;
                    } else if (recordingState == upposition && !canZoom(false)) {
                        recordingState = upposition + 2;
                    } else if (recordingState == upposition && canZoom(false)) {
                        recordingState = upposition + 1;
                    }

                } else if (CCFPtxAccessor.getCurrentMode() == CCFPtxAccessor.getPreviewMode()) {
                    if (!CCFGlobalSettingsAPIDelegator.isPhotoMode()) {
                        if (videoTrimmer != null) {
                            if (cameraIndex == 1) {
                                recordingState = 2;
                            }
                        }
                    }
                }
                moveHighlight(0);
            }
            if (CCFPtxAccessor.getCurrentMode() == CCFPtxAccessor.getCaptureMode() || CCFPtxAccessor.getCurrentMode() == CCFPtxAccessor.getVideoCallMode()) {
                // Clear every button's highlight first so only the one painted below shows it.
                backButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), android.R.color.transparent));
                previewImage.setBackground(ContextCompat.getDrawable(getApplicationContext(), android.R.color.transparent));
                cameraButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), android.R.color.transparent));
                iconSecondary.setBackground(ContextCompat.getDrawable(getApplicationContext(), android.R.color.transparent));
                cameraSwitchButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), android.R.color.transparent));

                if (zoomInButton != null)
                    zoomInButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), android.R.color.transparent));

                if (zoomOutButton != null)
                    zoomOutButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), android.R.color.transparent));

                // cameraIndex is set per row so up and down know where they start: 1 for positions
                // 1 and 2, 2 for 3 to 6, 3 for 7 to 9.
                if(recordingState == upposition && canZoom(true)) {
                    cameraIndex = 2;
                    showImage(zoomInButton);
                }else if (recordingState == lowposition && canZoom(false)) {
                    cameraIndex = 2;
                    showImage(zoomOutButton);
                } else if(recordingState == upposition || recordingState == lowposition) {
                    // A zoom position with no zoom left that way is not selectable. Highlight
                    // falls back to 4, the position just before the zoom-in slot (5 - 1), and is
                    // repainted.
                    recordingState = getUpperPosition() - 1;
                    moveHighlight(0);
                } else if(recordingState == 1) {
                    cameraIndex = 1;
                    backButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.white_square));
                } else if (recordingState == 2) {
                    // Position 2 is skipped while the preview thumbnail is gone: the highlight
                    // moves one more step in the key's direction and is repainted.
                    if(previewImage.getVisibility() == View.GONE) {
                        if (direction == KeyEvent.KEYCODE_DPAD_LEFT) {
                            recordingState --;
                        }
                        if (direction == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            recordingState ++;
                        }
                        moveHighlight(0);
                    }else {
                        cameraIndex = 1;
                        previewImage.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.white_square));
                    }
                } else if(recordingState == 3) {
                    cameraIndex = 2;
                    if (captionRight != null) {
                        captionRight.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.white_square));
                    }
                } else if(recordingState == 4) {
                    cameraIndex = 2;
                    if (statusText != null) {
                        statusText.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.white_square));
                    }
                } else if (recordingState == 7) {
                    cameraIndex = 3;
                    cameraButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.white_square));
                } else if (recordingState == 8) {
                    cameraIndex = 3;
                    if (iconSecondary.isEnabled())
                        iconSecondary.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.white_square));
                } else if (recordingState == 9) {
                    cameraIndex = 3;
                    cameraSwitchButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.white_square));
                }
            } else if (CCFPtxAccessor.getCurrentMode() == CCFPtxAccessor.getPreviewMode()) {
                if (CCFGlobalSettingsAPIDelegator.isPhotoMode()) {
                    if (imagePreview != null) {
                        if (recordingState == 2 || recordingState == 3) {
                            cameraIndex = 3;
                        } else if (recordingState == 1) {
                            cameraIndex = 1;
                        }
                        imagePreview.setHighlightPosition(recordingState);
                    }
                } else {
                    if (recordingState == 3 && videoTrimmer.getTrimViewVisibility() == View.GONE) {
                        recordingState--;
                    }
                    if (videoTrimmer != null) {
                        if (recordingState == 2 || recordingState == 3) {
                            cameraIndex = 2;
                        } else if (recordingState == 1) {
                            cameraIndex = 1;
                        }
                        videoTrimmer.setHighlightPosition(recordingState);
                    }
                }
            }
        } catch (Exception e) {
            ccfLogger.log("com.zalvidor.waveoncloudMexico.StartupActivity", "updateNonTouchPos Exception : " + e.getMessage());
        }
    }


    public ViewGroup getRootLayout() {
        return overlayLayout;
    }

    public void onCameraIdle() {
    }

    /**
     * Show message on top of the web view
     */
    public void showMessageOverlay(String message) {
        // The web view is read on the calling thread, while the view changes happen on the UI
        // thread.
        final WebView v = getWebView();
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getTitle2(StartupActivity.this) == null) {
                    {
                        // The title view is created once and reused. Later calls only change its
                        // text and style.
                        final DisplayMetrics displaymetrics = computeDisplayMetrics(getApplicationContext());
                        setTitle(StartupActivity.this, new TextView(StartupActivity.this));
                        getTitle2(StartupActivity.this).setX(CCFGlobalSettingsAPIDelegator.getInstance().getCameraViewLeft());
                        // Position uses the camera view values in dp scaled by density, 50 dp
                        // above its bottom. Top 100, height 300, density 2 gives (100 + 300 - 50)
                        // * 2 = 700 px.
                        getTitle2(StartupActivity.this).setY((CCFGlobalSettingsAPIDelegator.getInstance().getCameraViewTop() + CCFGlobalSettingsAPIDelegator.getInstance().getCameraViewHeight() - 50) * displaymetrics.density);
                        v.addView(getTitle2(StartupActivity.this));
                    }
                }
                // Only the first '#' becomes a line break: "A#B#C" shows "A", then "B#C" on the
                // next line.
                String messageStr = message.replaceFirst("#", "\n");
                getTitle2(StartupActivity.this).setText(messageStr);
                getTitle2(StartupActivity.this).setTextSize(18);
                getTitle2(StartupActivity.this).setTextColor(Color.WHITE);
                getTitle2(StartupActivity.this).setBackgroundColor(Color.GRAY);
                getTitle2(StartupActivity.this).setVisibility(View.VISIBLE);
            }
        });
    }

    public WebView getWebView() {
        return (WebView) appView.getEngine().getView();
    }

    /**
     * Reset PD and LW timers
     */
    public final void resetTimers() {
        ccfLogger.log("com.zalvidor.waveoncloudMexico.StartupActivity", "----- resetThePDAndLWTimers() -----");
        CCFLoneWorkerHandlerDerivedAPIDelegator.getInstance().resetTimer();
        CCFPersonDownHandlerDerivedAPIDelegator.getInstance().resetTimer();
    }

    public void setOverlayIconVisible(boolean isVisible) {
        // Hidden uses GONE, so the widget takes no layout space.
        if (isVisible) {
            callWidgetView.setVisibility(View.VISIBLE);
        } else {
            callWidgetView.setVisibility(View.GONE);
        }
    }

    // highlight position of the zoom-in button
    public final int getUpperPosition() {
        return 5;
    }

    public void resetZoomLevel() {
        ccfLogger.log("com.zalvidor.waveoncloudMexico.StartupActivity", "resetZoomLevel");
        // Zoom goes back to 1x and the crop region is dropped. The camera refresh runs on the UI
        // thread so callers may be on any thread.
        this.currentZoom = 1.0f;
        this.cropRegion = null;
        runOnUiThread(() -> refreshCameraState());
    }

    public void setRecordingUi(boolean isRecording){
        if(isRecording) {
            lastFrameTime = 0;
            // uptimeMillis does not advance in deep sleep. lastFrameTime is cleared and
            // pendingRunnable is posted with no delay, so the timer starts at once.
            recordStartTime = SystemClock.uptimeMillis();
            mainHandler.postDelayed(pendingRunnable,0);
            recordTimer.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.VISIBLE);
            recordButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.recording_stop));
        }else{
            recordButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_record));
        }
    }

    public void setPreviewTouchListener(SurfaceView previewSurface){
        // The touch fields are kept on the activity, so every gesture uses the same state.
        final StartupActivity _cordovaActivity = this;
        previewSurface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reset on every event. Only ACTION_UP sets 0 or 1, so other events leave the
                // state at -1.
                setFocusState(_cordovaActivity, -1);

                int action = event.getAction();
                hideSoftKeyboard();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        ccfLogger.log("com.zalvidor.waveoncloudMexico.StartupActivity", "MotionEvent.ACTION_DOWN" + event.getRawX() + " RawY:" + event.getRawY());
                        setFrameWidth(_cordovaActivity, (int) event.getRawX());
                        setPreviewHeight(_cordovaActivity, (int) event.getRawY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        ccfLogger.log("com.zalvidor.waveoncloudMexico.StartupActivity", "MotionEvent.ACTION_MOVE. RawX:" + event.getRawX() + " RawY:" + event.getRawY());
                        setPreviewWidth(_cordovaActivity, (int) event.getRawX());
                        setPreviewHeightValue(_cordovaActivity, (int) event.getRawY());
                        break;
                    case MotionEvent.ACTION_UP:
                        // Compares the last x stored by ACTION_MOVE with the x stored at
                        // ACTION_DOWN. Down at 300 and last move at 120 gives 1; last move at 300
                        // or more gives 0. A tap with no move compares against whatever x was
                        // stored before.
                        if (getPreviewWidth(_cordovaActivity) >= getFrameWidth(_cordovaActivity)) {
                            setFocusState(_cordovaActivity, 0);
                            ccfLogger.log("com.zalvidor.waveoncloudMexico.StartupActivity", "swipedVideoCallScreen:event 0");
                        } else if (getPreviewWidth(_cordovaActivity) < getFrameWidth(_cordovaActivity)) {
                            setFocusState(_cordovaActivity, 1);
                            ccfLogger.log("com.zalvidor.waveoncloudMexico.StartupActivity", "swipedVideoCallScreen:event 1");
                        }
                        ccfLogger.log("com.zalvidor.waveoncloudMexico.StartupActivity", "MotionEvent.ACTION_UP. EventType:%d", getFocusState(_cordovaActivity));
                        if (getFocusState(_cordovaActivity) == 0 || getFocusState(_cordovaActivity) == 1) {
                            int delay = 100;
                            if (CCFGeneralUtilAccessor.useLongZoomDelay())
                                delay = 150;
                            // The focus state is read when the runnable runs, 100 or 150 ms later.
                            // A touch arriving inside that delay resets it to -1 first.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    applyZoomLevel(_cordovaActivity, getFocusState(_cordovaActivity));
                                }
                            }, delay);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        ccfLogger.log("com.zalvidor.waveoncloudMexico.StartupActivity", "MotionEvent.ACTION_CANCEL");
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        ccfLogger.log("com.zalvidor.waveoncloudMexico.StartupActivity", "MotionEvent.ACTION_OUTSIDE");
                        break;
                }

                // Returning false lets the touch go on to other listeners instead of being
                // consumed here.
                if (CCFMacroAccessor.isTouchPassThroughEnabled()) {
                    return false;
                }
                return true;
            }
        });
    }

    // highlight position of the zoom-out button
    public final int getLowerPosition() {
        return 6;
    }

}
