package com.zalvidor.waveoncloudMexico;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ComponentCallbacks;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPTXDelegator;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.CCFPtxAccessor;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.mcvideo.AutoFitTextureView;
import com.fenmezo.videotrimmer.VideoRecordingTextureView;
import com.fenmezo.videotrimmer.interfaces.ImagePreviewListener;
import com.fenmezo.videotrimmer.interfaces.VideoListener;
import com.fenmezo.videotrimmer.interfaces.VideoTrimListener;
import com.zalvidor.waveoncloudMexico.observers.ActivityObserver;
import com.zalvidor.waveoncloudMexico.utils.AppFeatureBit;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import org.apache.cordova.CordovaActivity;
import org.json.JSONObject;

/**
 * NewApi lint checks are suppressed for the whole class, so newer-API calls such as
 * getInsetsController are not flagged here.
 */
@SuppressLint("NewApi")
public class StartupActivity extends CordovaActivity implements VideoTrimListener,VideoListener,ImagePreviewListener, ComponentCallbacks, View.OnTouchListener {

    private final static String TAG = "com.zalvidor.waveoncloudMexico.StartupActivity";

    public WebView videoRecordWebView;
    public float mMaxZoom;
    public Rect cropRegion;
    public OnBackPressedCallback callback;
    public JavascriptInterface javascriptInterface;
    public FrameLayout cameraStartLayout;
    public ImageView cancelButton;
    public View cameraStartScreen;
    public ImageView switchCameraButton;
    public AlertDialog alertDialog2;
    public boolean active = true;
    public boolean recordingActive = false;
    /**
     * keyCodeFromString yields KEYCODE_UNKNOWN (0) when the platform does not know this name.
     */
    public final int PTT_KEYCODE = KeyEvent.keyCodeFromString("KEYCODE_PTT");
    public final int mCaptureMode;
    public SurfaceView capturePreview;
    public int mPreviewWidth;
    public int mPreviewHeight;
    public AutoFitTextureView previewTextureView;
    public RelativeLayout recordRelativeLayout;
    public VideoRecordingTextureView textureView;
    public AlertDialog criDialog;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public int screenHeight;
    public int screenWidth;
    public int dropX;
    public int dropY;
    public boolean dropReceived;
    public float mXOffset;
    public float mYOffset;
    public final Handler mHandler;

    public boolean isBlockingPermissionEnabled() {
        try {
            List<String> permissionsArray = new ArrayList<String>();
            if(CCFMacroAccessor.isFixedTrueT() == false){
                if (checkSelfPermission(android.Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                    permissionsArray.add(android.Manifest.permission.SEND_SMS);
                }
            }
            if (checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionsArray.add(android.Manifest.permission.RECORD_AUDIO);
            }
            // CAMERA is requested only on devices that the utility reports as supported.
            if (CCFGeneralUtilAccessor.isSupportedOnDevice(PocApplication.appContext) == true) {
                if (checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    permissionsArray.add(android.Manifest.permission.CAMERA);
                }
            }
            // POST_NOTIFICATIONS exists only from Android 13 (TIRAMISU), so older releases never
            // ask for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    permissionsArray.add(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
            if(CCFGlobalSettingsAPIDelegator.getInstance().isAgentV0() == false && CCFGlobalSettingsAPIDelegator.getInstance().isPocFlagI1() == false)
            {
                SharedPreferences preferences = CCFGeneralUtilAccessor.getObscuredPreferences(CCFPlatformApiDelegator.getInstance().getDroidContext(),
                        CCFPlatformApiDelegator.getInstance().getDroidContext().getPackageName() + "_preferences_new");
                ccfLogger.logDebug(TAG, "getIsBTConnPermissionDenied:=== " +
                        preferences.getBoolean(CCFConstantsAccessor.getLocationDeniedKey(), false));
                // BLUETOOTH_CONNECT is requested only while the stored location-denied flag is
                // false. This whole block is skipped when either global-settings flag is set.
                if (!preferences.getBoolean(CCFConstantsAccessor.getLocationDeniedKey(), false)) {
                    if (checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        permissionsArray.add(Manifest.permission.BLUETOOTH_CONNECT);
                    }
                }
            }
            if(CCFMacroAccessor.isFixedTrueV() == false){
                // Location is added only when both fine and coarse are denied, and then both are
                // added together. A user who granted coarse only is not asked again.
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    permissionsArray.add(Manifest.permission.ACCESS_FINE_LOCATION);
                    permissionsArray.add(Manifest.permission.ACCESS_COARSE_LOCATION);

                }
            }else{
                // On this branch, the location check is skipped entirely once the stored
                // preference under the alternate denied key is true.
                if (!CCFGeneralUtilAccessor.getObscuredPreferences(CCFPlatformApiDelegator.getInstance().getDroidContext(),
                        CCFPlatformApiDelegator.getInstance().getDroidContext().getPackageName() + "_preferences_new").getBoolean(CCFConstantsAccessor.getLocationDeniedKeyAlt(), false))
                {
                    if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        permissionsArray.add(Manifest.permission.ACCESS_FINE_LOCATION);
                        permissionsArray.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                    }
                }
            }
            ccfLogger.logDebug(TAG, "checkPermissionGranted isReadPhoneStateDialogShown is true");
            CCFGeneralUtilAccessor.getObscuredPreferences(getApplicationContext(), getApplicationContext().getPackageName() + "_preferences_new");
            if (checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionsArray.add(android.Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                permissionsArray.add(Manifest.permission.CALL_PHONE);
            }
            if (checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
                permissionsArray.add(Manifest.permission.ANSWER_PHONE_CALLS);
            }
            if(AppFeatureBit.getInstance().pocAccountSyncEnabled)
            {
                if (checkSelfPermission(android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    permissionsArray.add(android.Manifest.permission.READ_CONTACTS);
                }

                if (checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    permissionsArray.add(Manifest.permission.WRITE_CONTACTS);
                }

                if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                    permissionsArray.add(Manifest.permission.GET_ACCOUNTS);
                }
            }
            if(CCFMacroAccessor.isFixedTrueV() == false){
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    permissionsArray.add(Manifest.permission.ACCESS_FINE_LOCATION);
                    permissionsArray.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
            }else{
                if (!CCFGeneralUtilAccessor.getObscuredPreferences(CCFPlatformApiDelegator.getInstance().getDroidContext(),
                        CCFPlatformApiDelegator.getInstance().getDroidContext().getPackageName() + "_preferences_new").getBoolean(CCFConstantsAccessor.getLocationDeniedKeyAlt(), false))
                {
                    if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        permissionsArray.add(Manifest.permission.ACCESS_FINE_LOCATION);
                        permissionsArray.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                    }
                }
            }

            if(CCFMacroAccessor.isFixedTrueV() == false){
                if (checkSelfPermission(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    permissionsArray.add(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                }
            }

            // The method returns true only when no permission was collected, so true means nothing
            // is missing. For example, with RECORD_AUDIO and CAMERA both denied, the array has
            // length 2 and the result is false.
            String[] permissions = permissionsArray.toArray(new String[permissionsArray.size()]);
            if (permissions.length == 0) {
                ccfLogger.logDebug(TAG,"isBlockingPermissionEnabled true ");
                return true;
            } else {
                ccfLogger.logDebug(TAG,"isBlockingPermissionEnabled false ");
                return false;
            }
        }catch (Exception e) {
            ccfLogger.logDebug(TAG, e.getMessage());
            return true;
        }
    }

    public void setSurfaceWindow() {
        ccfLogger.logDebug(TAG, "setSurfaceWindow");
        CCFGeneralUtilAccessor.setVideoSurface(capturePreview);
    }

    public void clearSurface(Surface surface) {
        // A null surface is a no-op.
        if (surface == null) {
            return;
        }
        ccfLogger.logDebug(TAG, "MATRIX CLEAR SURFACE BEGIN");
        try {
            // Clears the given surface to opaque black through a temporary EGL context. The
            // context must be made current before the GL clear calls. Swapping buffers is what
            // actually presents the black frame on the surface.
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, null);
            int[] configAttribs = {
                    EGL10.EGL_RED_SIZE, 8,
                    EGL10.EGL_GREEN_SIZE, 8,
                    EGL10.EGL_BLUE_SIZE, 8,
                    EGL10.EGL_ALPHA_SIZE, 8,
                    EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL10.EGL_NONE, 0,
                    EGL10.EGL_NONE
            };
            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfigs = new int[1];
            // Only one matching config is requested, and the first slot is used as is.
            egl.eglChooseConfig(display, configAttribs, configs, 1, numConfigs);
            EGLConfig config = configs[0];
            int[] contextAttribs = {
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL10.EGL_NONE
            };

            EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttribs);
            int[] surfaceAttribs = {EGL10.EGL_NONE};
            EGLSurface eglSurface = egl.eglCreateWindowSurface(display, config, surface, surfaceAttribs);

            egl.eglMakeCurrent(display, eglSurface, eglSurface, context);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            egl.eglSwapBuffers(display, eglSurface);
            egl.eglDestroySurface(display, eglSurface);
            // The context is released from the thread before it is destroyed, and the display is
            // terminated last.
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            egl.eglDestroyContext(display, context);
            egl.eglTerminate(display);
        } catch (Exception e) {
            ccfLogger.logDebug(TAG, "MATRIX: " + e);
        }
        ccfLogger.logDebug(TAG, "MATRIX CLEAR SURFACE END");
    }

    public final boolean isRecordingAllowed() {
        // Pocx1 counts only while flag M0 is off. Any of the other three flags alone is enough to
        // allow recording.
        return (CCFGlobalSettingsAPIDelegator.getInstance().isPocX1() && !CCFGlobalSettingsAPIDelegator.isPocFlagM0()) ||
                CCFGlobalSettingsAPIDelegator.isD0Active() || CCFGlobalSettingsAPIDelegator.getInstance().isPocE1() || CCFGlobalSettingsAPIDelegator.getInstance().isPocFlagM();
    }

    // The listeners are always set on the previewTextureView field; the argument is not used.
    public final void setupPreviewDragListeners(AutoFitTextureView view) {
        previewTextureView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Create a ClipData with some data (can be empty if needed)
                ClipData dragData = ClipData.newPlainText("", "");
                // The drag shadow image depends on the device check. Either way the shadow is
                // built from a drawable rather than from the dragged view.
                View.DragShadowBuilder shadowBuilder = CCFGeneralUtilAccessor.isDeviceE2() ? ImageDragShadowBuilder.create(StartupActivity.this.getApplicationContext(), R.drawable.blank_image2) : ImageDragShadowBuilder.create(StartupActivity.this.getApplicationContext(), R.drawable.blank_image1);
                // 0 means no special flags
                v.startDragAndDrop(dragData, shadowBuilder, null, 0);
                return true; // consume long click event
            }
        });

        // Set drag listener on the preview texture view
        previewTextureView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        // Called when drag starts
                        ccfLogger.logDebug(TAG, "previewTextureView: Action is DragEvent.ACTION_DRAG_STARTED");
                        break;

                    case DragEvent.ACTION_DRAG_ENTERED:
                        // Called when drag enters the target
                        ccfLogger.logDebug(TAG, "previewTextureView: Action is DragEvent.ACTION_DRAG_ENTERED");
                        break;

                    case DragEvent.ACTION_DRAG_LOCATION:
                        ccfLogger.logDebug(TAG, "previewTextureView: Action is DragEvent.ACTION_DRAG_LOCATION X:"
                                + (int)(event.getX()) + " Y:" + (int)event.getY());
                        break;

                    case DragEvent.ACTION_DRAG_EXITED:
                        ccfLogger.logDebug(TAG, "previewTextureView: Action is DragEvent.ACTION_DRAG_EXITED X:"
                                + (event.getX()) + " Y:" + event.getY());
                        break;

                    case DragEvent.ACTION_DRAG_ENDED:
                        ccfLogger.logDebug(TAG, "previewTextureView: Action is DragEvent.ACTION_DRAG_ENDED X:"
                                + (int)(event.getX()) + " Y:" + (int)event.getY());
                        break;

                    case DragEvent.ACTION_DROP:
                        // Called when the dragged view is dropped
                        ccfLogger.logDebug(TAG, "previewTextureView:ACTION_DRAG_DROP event");
                        break;

                    default:
                        ccfLogger.logDebug(TAG, "previewTextureView: ACTION_DEFAULT event");
                        break;
                }
                // Returning true for ACTION_DRAG_STARTED is what lets this view keep receiving
                // later drag events such as DROP and ENDED.
                return true;
            }
        });
    }

    public void clearSurfaces() {
        try {
            ccfLogger.logDebug(TAG, "inside clearSurfaces");
        } catch (Exception e) {
            ccfLogger.logDebug(TAG, "Exception in clearSurfaces");
        }
    }

    public boolean isLocaleSupported(String locale) {
        final String languages = "en:pt:es:de:ja:it:fr:ko:pl:ar:iw";
        final String[] eachLng = languages.split(":");

        // The fixed list has eleven entries, so this check always passes.
        if (eachLng.length > 1) {
            for (int i = 0; i < eachLng.length; i++) {
                String supportedLocale = eachLng[i];
                ccfLogger.logDebug(TAG, "isChangedLocaleSupported()-> Supported languages are "+ supportedLocale);
                // Matching is by substring, not by exact language code. For example, "pt_BR" and
                // "es-MX" match, while "zh_CN" does not. A null locale throws.
                if (locale.contains(supportedLocale)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void setupWebViewDragListener() {
        getWebView().setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        // Called when drag starts
                        ccfLogger.logDebug(TAG, "webview:Action is DragEvent.ACTION_DRAG_STARTED");
                        // Each new drag clears any leftover drop flag before events for it arrive.
                        dropReceived = false;
                        break;

                    case DragEvent.ACTION_DRAG_ENTERED:
                        // Called when drag enters the target
                        ccfLogger.logDebug(TAG, "webview: Action is DragEvent.ACTION_DRAG_ENTERED");
                        break;

                    case DragEvent.ACTION_DRAG_LOCATION:
                        ccfLogger.logDebug(TAG, "webview: Action is DragEvent.ACTION_DRAG_LOCATION X:"
                                + (int)(event.getX()) + " Y:" + (int)event.getY());
                        // This runs on every location update while the drag moves over the
                        // WebView, not once per drag.
                        cleanupCamera(StartupActivity.this);
                        break;

                    case DragEvent.ACTION_DRAG_EXITED:
                        ccfLogger.logDebug(TAG, "Webview: Action is DragEvent.ACTION_DRAG_EXITED X:"
                                + (event.getX()) + " Y:" + event.getY());
                        break;

                    case DragEvent.ACTION_DRAG_ENDED:
                        ccfLogger.logDebug(TAG, "webview: Action is DragEvent.ACTION_DRAG_ENDED X:"
                                + (int)(event.getX()) + " Y:" + (int)event.getY());
                        // Quadrant handling runs only when ACTION_DROP was delivered to this view
                        // during the current drag. A drag released elsewhere ends with
                        // dropReceived still false.
                        if (dropReceived)
                        {
                            // The quadrant checks use integer halves with <= on the left and top
                            // sides, so the four tests are mutually exclusive and exactly one
                            // fires. For example, with a 1080x2340 screen the halves are 540 and
                            // 1170. A drop at (540, 1170) counts as top left, and a drop at (541,
                            // 1170) counts as top right.
                            if (dropX <= (screenWidth / 2) && (dropY <= (screenHeight / 2))) // top left of the screen
                            {
                                ccfLogger.logDebug(TAG, "top left of the screen");
                                // The second argument selects the quadrant: 0 top left, 1 top
                                // right, 2 bottom left, 3 bottom right.
                                updateSize(StartupActivity.this, 2, 0);
                            }
                            if (dropX > (screenWidth / 2) && (dropY <= (screenHeight / 2))) // top right of the screen
                            {
                                ccfLogger.logDebug(TAG, "top right of the screen");
                                updateSize(StartupActivity.this, 2, 1);
                            }
                            if (dropY > (screenHeight / 2) && (dropX <= (screenWidth / 2))) // bottom left of the  screen
                            {
                                ccfLogger.logDebug(TAG, "bottom left of the  screen");
                                updateSize(StartupActivity.this, 2, 2);
                            }
                            if (dropY > (screenHeight / 2) && dropX > (screenWidth / 2)) // bottom right of the screen
                            {
                                ccfLogger.logDebug(TAG, "bottom right of the screen");
                                updateSize(StartupActivity.this, 2, 3);
                            }
                        }
                        // The drop state is reset after every drag, so a later drag without a drop
                        // cannot reuse stale coordinates.
                        dropReceived = false;
                        dropX = 0;
                        dropY = 0;
                        cleanupCamera(StartupActivity.this);
                        break;

                    case DragEvent.ACTION_DROP:
                        // Called when the dragged view is dropped
                        ccfLogger.logDebug(TAG, "webview: ACTION_DROP event X:" + (int)event.getX() + " Y:" + (int)event.getY());
                        // DROP coordinates are relative to this view and are truncated to int
                        // before the quadrant comparison.
                        dropX = (int)event.getX();
                        dropY = (int)(event.getY());
                        dropReceived = true;
                        break;

                    default:
                        ccfLogger.logDebug(TAG, "webview: ACTION_DEFAULT event");
                        break;
                }
                // Returning true, including for ACTION_DRAG_STARTED, keeps this view registered
                // for the rest of the drag's events.
                return true;
            }
        });
    }

    public void closeImagePreview2() {
        ccfLogger.logDebug(TAG, "-------Entering closeImagePreview()------");
        // View removal and the JavaScript call are posted to the UI thread because views may only
        // be changed there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getFilePreviewWebView(StartupActivity.this) != null) {
                    ccfLogger.logDebug(TAG, "-------closeImagePreview() mFilePreviewWebView is !null------");
                    // The bottom bar is detached before the preview WebView reference is cleared.
                    // The preview flag is reset only when a preview actually existed.
                    getFilePreviewWebView(StartupActivity.this).removeView(getBottomBar(StartupActivity.this));
                    JavascriptInterface.getInstance().runJavascript("javascript:PtxMediaCb.onExitAttachmentView()");
                    setFilePreviewWebView(StartupActivity.this, null);
                    CCFGlobalSettingsAPIDelegator.getInstance().setFlagN(false);
                } else {
                    ccfLogger.logDebug(TAG, "-------closeImagePreview() mFilePreviewWebView is null------");
                }
            }
        });
    }

    public boolean isDialogShowing()
    {
        // False when the dialog was never created.
        return (alertDialog2 != null && alertDialog2.isShowing());
    }

    public final void setImageBackground(ImageView imageView, boolean isSelected) {
        if (imageView == null) {
            return;
        }

        // An unselected image gets a transparent background rather than no background. A null view
        // is ignored.
        int drawableResId = isSelected ? R.drawable.white_square : android.R.color.transparent;

        // Use ContextCompat.getDrawable for safe drawable retrieval
        imageView.setBackground(ContextCompat.getDrawable(getApplicationContext(), drawableResId));
    }

    public final void closeInAppCameraStartScreen() {
        try
        {
            ccfLogger.logDebug(TAG, "closeInAppCameraStartScreen videoRecordWebView : " + videoRecordWebView);
            // Views are detached from the innermost outward, and the fields are nulled afterwards.
            // If any of the layouts is null, the exception is caught and logged, and none of the
            // fields are cleared.
            if (videoRecordWebView != null) {
                cameraStartLayout.removeView(cameraStartScreen);
                recordRelativeLayout.removeView(cameraStartLayout);
                videoRecordWebView.removeView(recordRelativeLayout);
                cameraStartLayout = null;
                cameraStartScreen = null;
                recordRelativeLayout = null;
                videoRecordWebView = null;
            }
        }catch (Exception e) {
            ccfLogger.logDebug(TAG, "Exception occured " + e.getMessage());
        }

    }

    public  boolean isCameraAvailable2() {
        // Throws if textureView has not been assigned.
        return textureView.isAvailable();
    }

    public final void hideSystemBars() {
        // For Android 11 (API level 30) and above
        WindowInsetsController controller = getWindow().getInsetsController();
        if (controller != null) {
            controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
    }
    public void resetUserSession() {
        CCFPTXDelegator.getInstance().setCdeEnabled(false);
        CCFGlobalSettingsAPIDelegator.setPtxClosedOnActiveCall(false);
        CCFPTXDelegator.getInstance().startPtxUtils();
        CCFPTXDelegator.getInstance().releaseRecording();
        CCFPtxAccessor.setCurrentState(CCFPtxAccessor.getStateUnknown());
        ActivityObserver.getInstance().ptxMediaPlugin.currentUserInfo = new JSONObject();
        ActivityObserver.getInstance().ptxMediaPlugin.newUserInfo = new JSONObject();
        CCFGlobalSettingsAPIDelegator.getInstance().setFlagR3(false);
    }

    public final boolean isTouchInsideView(MotionEvent event, View view) {
        float x = event.getX();
        float y = event.getY();

        // The event coordinates are taken as relative to the view, and the bounds are inclusive.
        // With a width of 200, x = 200 still counts as inside.
        return (x >= 0 && x <= view.getWidth() && y >= 0 && y <= view.getHeight());
    }

}
