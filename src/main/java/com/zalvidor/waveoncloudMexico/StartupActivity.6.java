package com.zalvidor.waveoncloudMexico;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGenericDerivedAPIDelegator;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFPTXDelegator;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.mcvideo.AutoFitTextureView;
import com.fenmezo.ui.receivers.SubLcdKeysReceivers;
import com.fenmezo.videotrimmer.VideoRecordingTextureView;
import com.fenmezo.videotrimmer.interfaces.ImagePreviewListener;
import com.fenmezo.videotrimmer.interfaces.VideoListener;
import com.fenmezo.videotrimmer.interfaces.VideoTrimListener;
import com.zalvidor.waveoncloudMexico.observers.ActivityObserver;
import java.util.HashSet;
import java.util.Map;
import org.apache.cordova.CordovaActivity;

@SuppressLint("NewApi")
public class StartupActivity extends CordovaActivity implements ComponentCallbacks,View.OnTouchListener, VideoTrimListener, VideoListener, ImagePreviewListener {
    private static final String CLASS_NAME = StartupActivity.class.getName();

    /**
     * keyCodeFromString returns KEYCODE_UNKNOWN when the device defines no key with this name.
     */
    public static final int headsetHookPttKeyCode = KeyEvent.keyCodeFromString("KEYCODE_HEADSETHOOK_PTT");
    public LinearLayout recordOptionsLayout;
    public LinearLayout contentLayout;
    public WebView appWebView;
    public Map settingsMap;
    public Dialog activeDialog;
    public float maxZoom;
    public Runnable pendingRunnable2;
    public JavascriptInterface jsInterface;
    public ImageView cameraSwitchButton;
    public ImageView zoomInButton;
    public ImageView zoomOutButton;
    public View overlayView;
    public ConstraintLayout recordControlsLayout;
    public boolean isProgressShowing = false;
    public boolean permissionsRequested = false;
    public final int userKeyCode = KeyEvent.keyCodeFromString("KEYCODE_USER");
    public final int pttKeyCode = KeyEvent.keyCodeFromString("KEYCODE_PTT");
    public final int requestCodeStorage;
    public final int keyCodeDelay;
    public final int requestCodeCamera;
    public boolean dropReceived;
    public final int previewY;
    public final int previewWidth;
    public final int cameraFacing2;
    public final int previewHeight;
    public final int previewX;
    public final int frameWidth;
    public final int frameHeight;
    public final int frameX;
    public final int cameraFacing;
    public long lastTapTime;
    public long lastKeyTime;
    public boolean videoCapture;
    public boolean shouldPlay;
    public boolean isCameraReady;
    public String outputPath;
    public RelativeLayout overlayLayout;
    public SubLcdKeysReceivers subLcdKeysReceiver;
    public VideoRecordingTextureView videoRecordingView;
    public int maxVideoDuration;
    public String videoOutputFile;
    public WebView secondaryWebView;
    public HashSet deniedPermissions;
    public boolean permissionSettingsLaunched;
    public boolean cameraReady;
    public boolean isCameraReady2;
    public int dpHeight;
    public int dpWidth;
    public boolean cameraReady3;
    public int dropY;
    public int deniedPermissionCount;
    public boolean isCameraReady4;
    public Handler mainHandler;
    public AlertDialog alertDialog;
    public float currentZoom;
    public Boolean videoCaptureEnabled;

    public final void bindZoomButton(ImageView button, boolean zoomIn) {
        // A null button is skipped, so a layout without that control is tolerated.
        if (button == null) return;

        button.setOnClickListener(v -> {
            if (canZoom(zoomIn)) adjustZoom(zoomIn);
        });

        // If the touch listener returns true, the click listener above never fires for that
        // gesture.
        button.setOnTouchListener((v, event) -> handleCaptureTouch((ImageView) v, event, zoomIn));
    }

    /**
     * The dialog is dismissed and the agent flushed before finish(), because the process may be
     * killed right after.
     */
    public final void closeDisclosureAndExit() {
        if (activeDialog != null) activeDialog.dismiss();
        cameraReady = false;
        ccfLogger.logDebug(CLASS_NAME, "closeProminentDisclosureDialogAndExit:: activity finish is called...");
        CCFPlatformApiDelegator.getInstance().flushAgent();
        CCFGenericDerivedAPIDelegator.getDerivedInstance().refreshAgent();
        finish();
        try {
            // On that model, stopping a running PTT service replaces the process kill. On every
            // other model, or when no service is active, the whole process is ended.
            if (Build.MODEL.equals(CCFConstantsAccessor.getModelTrekkerX4()) && ActivityObserver.getInstance().getPttService() != null) {
                ccfLogger.logDebug(CLASS_NAME, "---PTTapplicationService was active---");
                stopService(new Intent(this, PTTApplicationService.class));
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } catch (Exception e) {
            // Failures here are only logged, and finish() has already been called.
            ccfLogger.logInfo(CLASS_NAME, "Error occurred while stopping the service or killing the process");
        }

    }

    public final boolean canZoom(boolean in) {
        // When maxZoom is 1 or less, both directions are refused.
        if (!isZoomedIn()) return false;

        // The 0.01 margin keeps float rounding from allowing one more step at the limits. Zooming
        // in needs headroom below maxZoom, and zooming out needs to be above 1x.
        return in ? (maxZoom - currentZoom) > 0.01f : (currentZoom - 1f) > 0.01f;
    }

    public final void bindZoomButtons() {
        bindZoomButton(zoomInButton, true);
        bindZoomButton(zoomOutButton, false);
    }

    public void stopPttAndResetUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The pending timer callback is removed first, so it cannot run after recording
                // resumes.
                StartupActivity.getTimerHandler(StartupActivity.this).removeCallbacks(StartupActivity.getTimerRunnable(StartupActivity.this));
                CCFPTXDelegator.getInstance().resumeRecording();
                StartupActivity.prepareRecording(StartupActivity.this);
            }
        });
    }

    public final boolean isZoomedIn() {
        return maxZoom > 1f;
    }

    public void showBluetoothPermissionDialog() {
        ccfLogger.logDebug(CLASS_NAME, "inside showBluetoothDialog");
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctw);
        alertDialogBuilder.setMessage(R.string.str_bt_con_permission_info);
        alertDialogBuilder.setTitle(R.string.str_information);
        // The dialog cannot be cancelled, so the flow continues only through the OK button.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(HtmlCompat.fromHtml("<b>" + getString(R.string.str_ok) + "</b>", HtmlCompat.FROM_HTML_MODE_LEGACY), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // The flag is stored before the next step, so the next dialog in the chain is
                // chosen with it already set.
                CCFGlobalSettingsAPIDelegator.getInstance().setBluetoothInfoShown(true);
                if (CCFGlobalSettingsAPIDelegator.getInstance().isPocFlagO() || CCFGlobalSettingsAPIDelegator.getInstance().isPocFlagR()) {
                    checkPermissionGranted2();
                } else {
                    showReadPhoneStateInfoDialog();
                }
            }
        });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // The buttons exist only once the dialog is shown, so they are styled and given focus in
        // onShow.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#088B7D"));
                ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(15);
                ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE).setFocusable(true);
                ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE).setFocusableInTouchMode(true);
                ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE).requestFocus();
            }
        });
        alertDialog.show();
    }

    public void applyPreviewTransform(final int previewTextureViewWidth, final int previewTextureViewHeight, boolean pip) {
        // This is a no-op until the recording view exists and a video size is known.
        if (videoRecordingView == null) return;

        final Size previewSize = CCFPTXDelegator.getInstance().getVideoSize();
        if (previewSize == null) return;

        int viewWidth = previewTextureViewWidth;
        int viewHeight = previewTextureViewHeight;
        // In picture-in-picture mode the passed size is ignored and the view's current laid-out
        // size is used instead.
        if (pip) {
            viewWidth = videoRecordingView.getWidth();
            viewHeight = videoRecordingView.getHeight();
        }
        // The rotation is read from whichever activity is current, not necessarily this one.
        final int rotation = CCFActivityLifeCycleAPIDelegator.getInstance().getCurrentActivity().getDisplay().getRotation();
        Matrix matrix = new Matrix();

        final RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        // The width and height are swapped here because the camera buffer is in sensor
        // orientation, turned a quarter from the view in these rotations.
        final RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());

        final float centerX = viewRect.centerX();
        final float centerY = viewRect.centerY();

        // Landscape rotations need the buffer scaled and rotated onto the view; upside-down only needs a half turn
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {

            // The buffer rectangle is centred on the view's centre, so that setRectToRect and the
            // later scale and rotate all pivot about the same point.
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);

            // Taking the larger ratio makes the preview cover the whole view and crop any
            // overflow. For example, a 1000x600 view with a 640x480 preview gives
            // max(600/480=1.25, 1000/640=1.5625) = 1.5625.
            final float scale = Math.max((float) viewHeight / previewSize.getHeight(), (float) viewWidth / previewSize.getWidth());

            matrix.postScale(scale, scale, centerX, centerY);
            // ROTATION_90 is 1 and ROTATION_270 is 3. So this rotates by -90 degrees for
            // ROTATION_90 and by +90 degrees for ROTATION_270, which undoes the display rotation.
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180, centerX, centerY);
        }

        // setTransform must run on the UI thread, and this method can be called from other
        // threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StartupActivity.getVideoRecordingView(StartupActivity.this).setTransform(matrix);
            }
        });
    }

    public final void launchPermissionSettingsScreen() {
        ccfLogger.logDebug(CLASS_NAME, "launchPermissionSettingsScreen()");
        permissionSettingsLaunched = true;
        // This opens this package's app-details settings page. The flag is set first, so the
        // return from settings can be recognised.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", getPackageName(), null));
        // NEW_TASK places the settings screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void showConfirmDialog(final String message) {
        ccfLogger.logDebug(CLASS_NAME, "-------Entering showCompressionPD()------" + message);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is built only once. Later calls do not update the message; they only
                // log and reuse the existing dialog.
                if (StartupActivity.getCompressionDialog(StartupActivity.this) == null) {
                    LayoutInflater inflater = LayoutInflater.from(StartupActivity.this);
                    View dialogView = inflater.inflate(R.layout.dialog_progress, null);

                    TextView titleText = dialogView.findViewById(R.id.titleText);
                    TextView loadingText = dialogView.findViewById(R.id.loadingText);

                    titleText.setText(R.string.str_please_wait);
                    loadingText.setText(message);

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(StartupActivity.this);
                    dialogBuilder.setView(dialogView);
                    dialogBuilder.setCancelable(false);

                    StartupActivity.setCompressionDialog(StartupActivity.this, dialogBuilder.create());
                    if (StartupActivity.getCompressionDialog(StartupActivity.this) != null) StartupActivity.getCompressionDialog(StartupActivity.this).show();

                    // From BAKLAVA on, a tab is selected instead of installing the key listener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BAKLAVA) {
                        StartupActivity.selectTab(StartupActivity.this, 1);
                    } else {
                        StartupActivity.getCompressionDialog(StartupActivity.this).setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                ccfLogger.logDebug(CLASS_NAME, "---mCompressionPD onKey----");
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    StartupActivity.startPlayback(StartupActivity.this);
                                } else {
                                    StartupActivity.this.dispatchKeyEvent(event);
                                }
                                // Every key is consumed. Back triggers playback, and all other
                                // keys are re-dispatched to the activity.
                                return true;
                            }
                        });
                    }

                } else ccfLogger.logDebug(CLASS_NAME, "mCompressionPD is not null");
                String loadImageString = CCFPlatformApiDelegator.getDroidContext().getString(R.string.str_loading_image);
                // Accessibility is turned off for the dialog only when showing the loading-image
                // message and a window exists.
                if (loadImageString.equals(message) && StartupActivity.getCompressionDialog(StartupActivity.this).getWindow() != null)
                    StartupActivity.getCompressionDialog(StartupActivity.this).getWindow().getDecorView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        });
    }

    public void createTextureViews() {
        try {
            final WebView webView = getWebView();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    ccfLogger.logDebug(CLASS_NAME, "-------Entering createTextureView(): createTextureView------");

                    // All geometry starts at 1x1 at the origin and is resized later. The frames
                    // and views below take these placeholder sizes.
                    StartupActivity.setLayoutWidth(StartupActivity.this, 1);
                    StartupActivity.setLayoutHeight(StartupActivity.this, 1);
                    StartupActivity.setLayoutX(StartupActivity.this, 0);
                    StartupActivity.setLayoutY(StartupActivity.this, 0);

                    overlayLayout = new RelativeLayout(PocApplication.appContext);
                    overlayLayout.setBackgroundColor(Color.BLACK);
                    overlayLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

                    //Create FrameLayout for left
                    StartupActivity.setLeftFrame(StartupActivity.this, new FrameLayout(StartupActivity.this));
                    StartupActivity.getLeftFrame(StartupActivity.this).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

                    //Create FrameLayout for right
                    StartupActivity.setRightFrame(StartupActivity.this, new FrameLayout(StartupActivity.this));
                    StartupActivity.getRightFrame(StartupActivity.this).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

                    //set dimension for left
                    StartupActivity.getLeftFrame(StartupActivity.this).setLayoutParams(new FrameLayout.LayoutParams(1, 1));

                    //set dimension for right
                    StartupActivity.getRightFrame(StartupActivity.this).setLayoutParams(new FrameLayout.LayoutParams(1, 1));

                    StartupActivity.getLeftFrame(StartupActivity.this).setBackgroundColor(Color.BLACK);
                    overlayLayout.addView(StartupActivity.getLeftFrame(StartupActivity.this));
                    StartupActivity.getLeftFrame(StartupActivity.this).setX(0);
                    StartupActivity.getLeftFrame(StartupActivity.this).setY(0);

                    StartupActivity.getRightFrame(StartupActivity.this).setBackgroundColor(Color.BLACK);
                    overlayLayout.addView(StartupActivity.getRightFrame(StartupActivity.this));
                    StartupActivity.getRightFrame(StartupActivity.this).setX(0);
                    StartupActivity.getRightFrame(StartupActivity.this).setY(0);

                    // The overlay is attached inside the WebView, so it draws over the web
                    // content.
                    webView.addView(overlayLayout);
                    DisplayMetrics displayMetrics = computeDisplayMetrics(getApplicationContext());
                    StartupActivity.setPreviewTextureView(StartupActivity.this, new AutoFitTextureView(getApplicationContext()));
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(StartupActivity.getLayoutWidth(StartupActivity.this), StartupActivity.getLayoutHeight(StartupActivity.this), Gravity.CENTER);
                    StartupActivity.getPreviewTextureView(StartupActivity.this).setLayoutParams(params);
                    StartupActivity.getPreviewTextureView(StartupActivity.this).setX(StartupActivity.getLayoutX(StartupActivity.this));
                    StartupActivity.getPreviewTextureView(StartupActivity.this).setY(StartupActivity.getLayoutY(StartupActivity.this));
                    ccfLogger.logDebug(CLASS_NAME, "previewTextureView setting FLAG NONE ACCELERATED 6");
                    StartupActivity.getPreviewTextureView(StartupActivity.this).setLayerType(View.LAYER_TYPE_NONE, null);
                    StartupActivity.getRightFrame(StartupActivity.this).addView(StartupActivity.getPreviewTextureView(StartupActivity.this));
                    StartupActivity.getPreviewTextureView(StartupActivity.this).setVisibility(View.VISIBLE);

                    // The surface geometry and state are reset to zero before the render surface
                    // is created.
                    StartupActivity.setSurfaceWidth(StartupActivity.this, 0);
                    StartupActivity.setSurfaceHeight(StartupActivity.this, 0);
                    StartupActivity.setSurfaceLeft(StartupActivity.this, 0);
                    StartupActivity.setSurfaceTop(StartupActivity.this, 0);
                    StartupActivity.setSurfaceState(StartupActivity.this, 0);

                    setTextureTouchListener(StartupActivity.getPreviewTextureView(StartupActivity.this));

                    StartupActivity.setRenderSurface(StartupActivity.this, new SurfaceView(getApplicationContext()));
                    FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(StartupActivity.getLayoutWidth(StartupActivity.this), StartupActivity.getLayoutHeight(StartupActivity.this), Gravity.CENTER);
                    StartupActivity.getRenderSurface(StartupActivity.this).setLayoutParams(params1);
                    StartupActivity.getRenderSurface(StartupActivity.this).setX(StartupActivity.getLayoutX(StartupActivity.this));
                    StartupActivity.getRenderSurface(StartupActivity.this).setY(StartupActivity.getLayoutY(StartupActivity.this));

                    ccfLogger.logDebug(CLASS_NAME, "renderSurfaceView setting FLAG NONE ACCELERATED 7");
                    StartupActivity.getRenderSurface(StartupActivity.this).setLayerType(View.LAYER_TYPE_NONE, null);
                    StartupActivity.getLeftFrame(StartupActivity.this).addView(StartupActivity.getRenderSurface(StartupActivity.this));
                    StartupActivity.getRenderSurface(StartupActivity.this).setVisibility(View.VISIBLE);
                    setPreviewTouchListener(StartupActivity.getRenderSurface(StartupActivity.this));

                    // These hold raw pixel counts from DisplayMetrics.
                    dpHeight = displayMetrics.heightPixels;
                    dpWidth = displayMetrics.widthPixels;

                    ccfLogger.logDebug(CLASS_NAME, "-------Exiting createTextureView(): createTextureView------");
                }
            });
        } catch (final Exception e) {
            // Only exceptions thrown while fetching the WebView or posting the runnable are caught
            // here. Errors inside run() are not.
            ccfLogger.logDebug(CLASS_NAME, "Exception in createtextview =" + e.getMessage());
        }
    }

    public void sendHardKeyUp(KeyEvent event) {
        if (event != null) {
            int keyCode = event.getKeyCode();
            int action = event.getAction();
            event.getRepeatCount();
            // Only key-up events for DPAD left and right are forwarded to the page script; all
            // other keys are ignored.
            if (action == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                String js = "javascript: HardKeyEvents.onKeyUp(" + keyCode + ")";
                JavascriptInterface.getInstance().runJavascript(js);
            }
        }
    }

    public final void showPromptDialog() {
        // The dialog is created once and reused afterwards.
        if (alertDialog == null) {
            AlertDialog.Builder builder = createGalleryDialog();
            alertDialog = builder.create();
        }
        // It is shown only when not already visible, so repeated calls do not stack dialogs.
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }
}
