package com.zalvidor.waveoncloudMexico;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFPTXDelegator;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.apiInterface.AppInterface;
import com.fenmezo.apiInterface.EnumAppInterfaceUI;
import com.fenmezo.apiInterface.interfaces.INativeContactHandler;
import com.fenmezo.jscallbacks.CallDetailsCB;
import com.fenmezo.mcvideo.AutoFitTextureView;
import com.fenmezo.ui.receivers.SubLcdKeysReceivers;
import com.fenmezo.videotrimmer.ImagePreview;
import com.fenmezo.videotrimmer.ImageZoomPreview;
import com.fenmezo.videotrimmer.VideoRecordingTextureView;
import com.fenmezo.videotrimmer.VideoTrimmer;
import com.fenmezo.videotrimmer.interfaces.ImagePreviewListener;
import com.fenmezo.videotrimmer.interfaces.VideoListener;
import com.fenmezo.videotrimmer.interfaces.VideoTrimListener;
import com.zalvidor.waveoncloudMexico.receivers.HomeButtonDetection;
import com.zalvidor.waveoncloudMexico.utils.AppFeatureBit;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.cordova.AllowListPlugin;
import org.apache.cordova.CordovaActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.Button;
import androidx.core.app.ActivityCompat;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.CCFPtxAccessor;
import com.zalvidor.waveoncloudMexico.observers.ActivityObserver;
import java.util.ArrayList;
import java.util.HashMap;
import android.hardware.camera2.CameraManager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.Toast;
import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFLoneWorkerHandlerDerivedAPIDelegator;
import com.sylenor.apis.CCFPersonDownHandlerDerivedAPIDelegator;
import android.content.ClipData;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.Surface;
import android.content.SharedPreferences;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import androidx.core.content.ContextCompat;
import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Size;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import androidx.core.text.HtmlCompat;
import com.sylenor.apis.CCFGenericDerivedAPIDelegator;
import com.sylenor.apis.CCFSettingsDerivedAPIDelegator;
import com.fenmezo.jscallbacks.PTXCB;
import android.view.Window;
import com.fenmezo.jscallbacks.GenericCB;
import java.io.File;
import org.json.JSONException;
import android.content.res.Resources;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import com.fenmezo.api.EnumVideoWindowType;
import com.sylenor.apis.CCFCallDerivedAPIDelegator;
import com.sylenor.apis.CCFSettingsAPIDelegator;
import com.fenmezo.jscallbacks.SpeedDialCB;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.OrientationEventListener;
import com.sylenor.apis.CCFMediaAndFileUtilAccessor;
import com.sylenor.apis.LifecycleAPIImpls;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS;
import com.fenmezo.mcvideo.KodCamera2;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.util.TypedValue;
import android.view.WindowMetrics;
import com.fenmezo.jscallbacks.LifeCycleCB;
import java.io.InputStream;
import java.util.Scanner;
import android.app.Activity;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.PowerManager;
import com.fenmezo.api.EnumSettingsType;
import com.fenmezo.apiInterface.interfaces.ICopyConfigFiles;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import com.zalvidor.waveoncloudMexico.receivers.AppHBReceiver;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.BaseBundle;
import com.sylenor.enums.EnumAppEvent;
import java.util.Set;
import android.app.NotificationManager;
import android.service.notification.StatusBarNotification;
import java.util.Collections;
import java.lang.reflect.Method;

/**
 * Lint will not flag calls above the minimum SDK anywhere in this class, so API-level guards must
 * be added by hand.
 */
@SuppressLint("NewApi")
public class StartupActivity extends CordovaActivity implements ComponentCallbacks, View.OnTouchListener, VideoTrimListener, VideoListener, ImagePreviewListener {

    public Context 			context 				= null;
    public AllowListPlugin    	allowListPlugin        	= null;
    public HashSet<String> newPermissionList;
    public HashSet pendingPermissionList = new HashSet<>();

    /**
     * keyCodeFromString returns KEYCODE_UNKNOWN (0) when the platform has no key with this name.
     * Comparisons against this field must allow for that.
     */
    public static final int headsetHookPttKeyCode = KeyEvent.keyCodeFromString("KEYCODE_HEADSETHOOK_PTT");

    public boolean 			active 					= true;
    public String 			ptxOnClickNotifyData	= null;
    public JSONArray array;
    public Map settings;
    public JavascriptInterface javascriptInterface;
    public boolean recordingActive = false;
    public boolean keyboardShown = false;
    /**
     * getPermissionsToBeRequested sets this once titles have been localized, and tests it so the
     * permission list is not localized a second time.
     */
    public boolean cameraReady = false;

    public LinearLayout recordOptions;
    public LinearLayout footer;
    public LinearLayout contentLayout;
    public RelativeLayout photoLayoutContainer;
    public TextView filePreviewBtn;
    public TextView captionRight;
    public String currentUrl = "";

    /**
     * These are resolved by name at construction, so each may be 0 on devices without the key.
     */
    public final int userKeyCode       	= KeyEvent.keyCodeFromString("KEYCODE_USER");
    /**
     * keyCodeFromString returns KEYCODE_UNKNOWN (0) when the platform has no key named
     * KEYCODE_PTT. On such devices this field is 0, so code comparing key codes against it must
     * not treat 0 as a PTT press.
     */
    public final int pttKeyCode   	    	= KeyEvent.keyCodeFromString("KEYCODE_PTT");
    public final int speakerKeyCode		= KeyEvent.keyCodeFromString("KEYCODE_SPEAKER");
    public final int previewLayerType           = 220;
    public final int layoutCode           		= 228;
    public final int cameraKeyCode      	= 223;
    public final int micKeyCode      	= 224;
    public final int maxVideoDuration       	 = 230;
    public final int flashKeyCode      	= 223;
    public final int ledKeyCode      	= 211;
    public final int minSize      	= 303;
    public final int cameraFacing2      	= 260;
    public final int cancelKeyCode      	= 191;
    public final int backKeyCode = 165;

    public List pendingList = null;
    public  boolean isCameraReady2 = false;

    public final int requestCodePermissions 	= 1;
    public final int requestCodeY  	= 2;
    public final int baseWidth  	= 3;
    public final int backgroundLocationRequestCode  	= 4;
    public final int flashId  	= 6;
    public final int lowerPos  	= 7;
    public final int previewWidth  	= 8;
    public final int flipId  	= 303;
    public final int keyCodeHeight  	= 304;
    public final int baseHeight  	= 339;
    public final int keyCodeDelay  	= 340;
    public final int requestCodeCamera 	= 7777;
    public final int previewY  	= 7775;
    public final int requestCodeStorage  	= 7773;

    public long lastTapTime = 0;
    public long lastKeyTime = 0;
    public boolean isCameraReady = false;
    public boolean autoStart = true;
    public boolean autoStop = true;

    public String currentMode = null;

    public int previewMode              		= 1;
    public int captureMode = 1;
    public int lastOrientationAngle = 0;

    public int displayState        	= 0;
    public RelativeLayout overlayLayout = null;

    public SurfaceView previewSurface = null;
    public SurfaceView secondarySurfaceView = null;
    public int retryCount = 0;

    public int previewHeight = 0;
    public int cameraFacing = 0;
    public int frameHeight = 0;
    public int focusState = 0;

    public VideoTrimmer videoTrimmer;

    public AutoFitTextureView textureView = null;
    public ConstraintLayout bottomLayout;
    public ConstraintLayout topLayout;

    public View cameraStartView;
    public boolean keyboardOpen = false;

    public boolean isPreviewStarted = false;
    public TextView callStatusText = null;
    public SubLcdKeysReceivers subLcdKeysReceiver = null;
    public RelativeLayout recordRelativeLayout = null;
    public RelativeLayout endCallLayout = null;
    public VideoRecordingTextureView videoRecordingView = null;
    /*
     * Data to be used by Video Record UI
     * */
    public TextView recordTimer;
    public RelativeLayout recordingOverlayLayout = null;
    public VideoRecordingTextureView videoCaptureView = null;
    public View overlayView;
    /**
     * Highlight position, 1 to 9 in capture and video call modes. Preview mode uses 1 to 3.
     */
    public int recordingState = 6;
    /**
     * Row of the highlighted item, which up and down use to pick the target position.
     */
    public int cameraIndex = 0;
    /**
     * Right-hand limit for highlight moves in capture mode.
     */
    public int cameraState = 0;
    //UI Buttons
    public TextView statusText;
    public WebView altWebView = null;
    public WebView imagePreviewWebView;
    public WebView imageZoomWebView;
    public WebView secondaryWebView;
    public WebView webView2 = null;

    public ImageView captureButton;
    public ImageView recordButton;
    public ImageView flipCameraIcon;
    public ImageView galleryButton;
    public ImageView backButton;
    public ImageView flashButton;
    public ImageView cameraSwitchButton;
    public ImageView previewImage;
    public ImageView iconCall;
    public ImageView iconMic;
    public ImageView iconSpeaker;

    public RelativeLayout bottomBar = null;
    public final int endConversationId=1;
    public final int mediaTypeId=2;
    public final int galleryId=3;

    public HomeButtonDetection homeButtonDetection;
    public FrameLayout cameraStartLayout;
    public FrameLayout cameraFrame;
    public FrameLayout containerLayout;
    public FrameLayout previewFrame;
    public boolean permissionsRequested = false;
    public AlertDialog permissionDialog;

    public AlertDialog errorDialog = null;
    public AlertDialog alertDialog;
    public AlertDialog confirmationDialog = null;

    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = null;
    public ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = null;
    public ImagePreview imagePreview;
    public boolean isVideoTrimShown = false;
    public boolean isInitialized = false;

    public boolean finished = false;
    public Dialog activeDialog ;
    public ImageZoomPreview imageZoomPreview;

    public View statusLayout;
    public float maxZoom;
   /**
    * Null until the first successful zoom change.
    */
    public Rect cropRegion;
    public float fingerSpacing = 0.0F;
    public float zoomLevel = 1.0F;
    public Runnable pendingRunnable;
    public OnBackPressedCallback backPressedCallback;

    public int pendingState;
    public boolean keyboardVisible = false;
    public int previewWidthPixels = 0;
    public int deniedPermissionCount = 0;
    public boolean cameraSwitching = false;
    public int screenWidth = 0;
    public int screenHeight = 0;
    public boolean layoutListenerAdded = false;
    public boolean isProgressShowing = false;

    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Boolean isRequestPending = Boolean.FALSE;

    public BroadcastReceiver broadcastReceiver =  new BroadcastReceiver() {
        public void onReceive(final Context context, final Intent intent) {
            try {
                // The delegator receives ptxOnClickNotifyData before the unlock branch below
                // clears it. Reordering these steps would pass null on ACTION_USER_PRESENT.
                CCFActivityLifeCycleAPIDelegator.getInstance().handleScreenIntent(intent, context, ptxOnClickNotifyData);

                // handle screen unlock event
                if(intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                    // reset ptxOnClickNotifyData if it is not null
                    if (null != ptxOnClickNotifyData) {
                        ccfLogger.logDebug(StartupActivity.class.getCanonicalName(), "Making ptxOnClickNotifyData as null");
                        ptxOnClickNotifyData = null;
                    } else {
                        ccfLogger.logDebug(StartupActivity.class.getCanonicalName(), "ptxOnClickNotifyData is already null");
                    }
                }
            } catch (Exception e) {
                // Every failure in this receiver is logged and swallowed. Nothing is rethrown to
                // the broadcast dispatcher.
                e.printStackTrace();
                ccfLogger.logDebug(StartupActivity.class.getCanonicalName(), "exception in screenListner api", e);
            }
        }
    };

    /**
     * Uses the main looper so the timer runnable may update recordTimer directly.
     */
    public Handler recordingTimerHandler = new Handler(Looper.getMainLooper());
    public long recordStartTime = 0;
    public long recordElapsedTime = 0;
    public long recordPausedTime = 0;
    public long recordTotalTime = 0;

    // Refreshes the recording timer text (m:ss) once a second
    public Runnable recordingTimerRunnable = new Runnable() {
        @Override
        public void run() {
            // Total time is the time banked before the last pause plus the time since the last
            // start. For example, 65000 ms banked plus 60000 ms running gives 125000 ms, which
            // shows as 2:05. Minutes are not capped at 59.
            recordElapsedTime = SystemClock.uptimeMillis() - recordStartTime;
            recordTotalTime = recordPausedTime + recordElapsedTime;
            int secs = (int) (recordTotalTime / 1000L);
            int mins = secs / 60;
            secs = secs % 60;
            recordTimer.setText("" + mins + ":" + String.format(Locale.US, "%02d", secs));
            ccfLogger.logDebug("Video_Recording", "time : " + mins + ":" + String.format(Locale.US, "%02d", secs));
            // Reschedules itself every second until removed from recordingTimerHandler.
            // recordTimer must already be set before the first post, or this throws on the main
            // thread.
            recordingTimerHandler.postDelayed(this, 1000L);
        }
    };

    public TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            ccfLogger.logDebug(StartupActivity.class.getCanonicalName(), "onSurfaceTextureAvailable entry");
            // Reports the surface size to the delegator as soon as the texture exists. Size
            // changes after that are handled locally in onSurfaceTextureSizeChanged rather than
            // forwarded.
            CCFPTXDelegator.getInstance().setPreviewSize(width, height);
            ccfLogger.logDebug(StartupActivity.class.getCanonicalName(), "onSurfaceTextureAvailable exit");
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            ccfLogger.logDebug(StartupActivity.class.getCanonicalName(), "onSurfaceTextureDestroyed");
            // Returning true lets the TextureView release the SurfaceTexture after this call.
            // Nothing may render into it afterwards.
            return true;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            ccfLogger.logDebug(StartupActivity.class.getCanonicalName(), "onSurfaceTextureSizeChanged entry");
            // Recomputes the preview transform for the new surface size, so the preview matches
            // the view after a resize or rotation.
            applyPreviewTransform(width, height, false);
            ccfLogger.logDebug(StartupActivity.class.getCanonicalName(), "onSurfaceTextureSizeChanged exit");
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {}
    };

    /**
     * Runs only when the feature bits allow native contact sync. If the handler is missing,
     * nothing is fetched and no failure callback is sent either, because the failure path belongs
     * only to the else branch.
     */
    public static void importNativeContacts() {
        if (AppFeatureBit.pocAccountSyncEnabled ||
                AppFeatureBit.isSamsungDeviceWithPocAccountSync())
        {
            /* invoke the native contact module only if poc native contacts feature is enabled */
            INativeContactHandler nativeContactHandler = (INativeContactHandler) AppInterface.getInstance().getInterface(EnumAppInterfaceUI.ENUM_NATIVE_CONTACT_INTERFACE);
            // The interface lookup can return null, so it is checked before calling the handler.
            if (null != nativeContactHandler) {
                ccfLogger.logDebug(StartupActivity.class.getCanonicalName(), "importNativeContact invoking fetchNativeContacts");
                nativeContactHandler.fetchNativeContacts();
                return;
            }
        } else {
            // The failure callback is always sent from finally, even if building the payload
            // throws. In that case the object may lack the id.
            JSONObject callBackInfoObj = new JSONObject();
            try {
                callBackInfoObj.put("id", 1009L);
            } catch (Exception ex) {
                ccfLogger.logDebug(StartupActivity.class.getCanonicalName(), ex.getMessage());
                ex.printStackTrace();
            } finally {
                ccfLogger.logDebug(StartupActivity.class.getCanonicalName(), "importNativeContact invoking onPhoneBookFailureCB");
                CallDetailsCB.getInstance().notifyPhoneBookFailure(callBackInfoObj);
            }
        }
    }
   public LinearLayout recordOptionsLayout;
   /**
    * Maps a permission name to a Boolean flag: TRUE means mandatory, FALSE means optional, absent
    * means untracked.
    */
   public Map settingsMap;
   public Runnable recordingStartTimeoutRunnable;
   public JavascriptInterface jsInterface;
   public AlertDialog compressionDialog;
   public boolean isRecording;
   public int mDeniedPermissionCount;
   /**
    * Accumulates denials across permission rounds. Cleared only when no mandatory permission is
    * refused.
    */
   public HashSet mDeniedPermissionList = new HashSet();
   public boolean isLocationPermissionShownOnce;
   /**
    * Kept between 1 and maxZoom by applyZoom.
    */
   public float currentZoom;


   /**
    * Steps the zoom by delta, clamped to the range 1 to maxZoom. Returns true only when a new crop
    * region was sent to the capture session.
    */
   public final boolean applyZoom(float delta) {
      if (!isZoomedIn()) {
         ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Zoom not supported on this device");
         return false;
      }

      try {
         CCFPTXDelegator ccfptxDelegator = CCFPTXDelegator.getInstance();

         // All three camera objects must exist. Before the session is ready, zoom requests are
         // refused, not queued.
         if (ccfptxDelegator.getCameraCharacteristics() == null ||
                 ccfptxDelegator.getCaptureRequestBuilder() == null ||
                 ccfptxDelegator.getCaptureSession() == null) {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Zoom controls not ready yet");
            return false;
         }

         Rect sensorRect = ccfptxDelegator.getCameraCharacteristics().get(
                 CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
         if (sensorRect == null) {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Sensor rect unavailable for zoom adjustments");
            return false;
         }

         // A reported maximum at or below 1 is treated as 1. That pins every request to 1x, and
         // each call then returns false below.
         float maxZoom = this.maxZoom > 1f ? this.maxZoom : 1f;
         float nextZoom = currentZoom + delta;
         if (nextZoom < 1f) {
            nextZoom = 1f;
         } else if (nextZoom > maxZoom) {
            nextZoom = maxZoom;
         }

         // Skips resubmitting when clamping leaves the zoom at the same bound, for example zooming
         // in again at maximum. The false result tells the caller nothing changed.
         if (Math.abs(nextZoom - currentZoom) < 0.001f) {
            return false; // No meaningful change
         }
         currentZoom = nextZoom;

         // The crop is the sensor area divided by the zoom and centred. For a 4000x3000 active
         // array at zoom 2.0 the factor is 0.5, so 2000 px are trimmed from the width, 1000 on
         // each side, which gives left 1000 and right 3000.
         float cropFactor = 1f / nextZoom;
         // This is the total margin removed across the width, not the width of the crop.
         int cropWidth = sensorRect.width() - Math.round(sensorRect.width() * cropFactor);
         int cropHeight = sensorRect.height() - Math.round(sensorRect.height() * cropFactor);
         int cropLeft = cropWidth / 2;
         int cropTop = cropHeight / 2;
         // Edges are measured from zero, not from sensorRect.left. Right mirrors left so the
         // region stays centred. With an odd margin, such as 1001, left is 500 and the region ends
         // up one pixel wider than the exact crop.
         int cropRight = sensorRect.width() - cropLeft;
         int cropBottom = sensorRect.height() - cropTop;

         cropRegion = new Rect(cropLeft, cropTop, cropRight, cropBottom);
         ccfptxDelegator.getCaptureRequestBuilder().set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
         // The new crop reaches the live preview only when the repeating request is replaced. No
         // per-frame capture callback is used.
         ccfptxDelegator.getCaptureSession().setRepeatingRequest(ccfptxDelegator.getCaptureRequestBuilder().build(), null, ccfptxDelegator.getHandler());
         return true;
      } catch (Exception e) {
         ccfLogger.logInfo("com.zalvidor.waveoncloudMexico.StartupActivity", "Error adjusting zoom level: " + e.getMessage());
      }
      return false;
   }

   /**
    * Decides whether permissionName belongs in the next request. Every missing permission that
    * reaches a check is also added to newPermissionList, even when this returns false.
    */
   public final boolean shouldRequestPermission(String permissionName, boolean is_mandatory, boolean isRetry) {
      boolean requestPermission = true;

      // On a first pass with flag H6 set, nothing is requested and newPermissionList is not
      // touched. Only retries get past this point.
      if (!isRetry && CCFGlobalSettingsAPIDelegator.getInstance().isFlagH6()) {
         ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Non mandatory permission already shown permissionName: " + permissionName);
         return false;
      }

      switch (permissionName) {
         case Manifest.permission.POST_NOTIFICATIONS:
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older releases it
            // is never requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
               if (checkSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED) {
                  requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
               } else {
                  ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "POST_NOTIFICATIONS not required");
                  requestPermission = false;
               }
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "POST_NOTIFICATIONS not required");
               requestPermission = false;
            }
            break;
         case Manifest.permission.READ_CONTACTS:
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
               requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "READ_CONTACTS not required");
               requestPermission = false;
            }
            break;
         case Manifest.permission.WRITE_CONTACTS:
            if (checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
               requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "WRITE_CONTACTS not required");
               requestPermission = false;
            }
            break;
         case Manifest.permission.GET_ACCOUNTS:
            if (checkSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED) {
               requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "GET_ACCOUNTS not required");
               requestPermission = false;
            }
            break;
         case Manifest.permission.ANSWER_PHONE_CALLS:
            if (checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
               requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "ANSWER_PHONE_CALLS not required");
               requestPermission = false;
            }
            break;
         case Manifest.permission.READ_PHONE_STATE:
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
               requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "READ_PHONE_STATE not required");
               requestPermission = false;
            }
            break;
         case Manifest.permission.CALL_PHONE:
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
               requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "CALL_PHONE not required");
               requestPermission = false;
            }
            break;
         case Manifest.permission.SEND_SMS:
            // SEND_SMS is never requested while isSmsPermissionNotRequired() holds.
            if (!CCFMacroAccessor.isSmsPermissionNotRequired() && checkSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED) {
               requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "SEND_SMS not required");
               requestPermission = false;
            }
            break;
         case Manifest.permission.RECORD_AUDIO:
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
               requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "RECORD_AUDIO not required");
               requestPermission = false;
            }
            break;
         case Manifest.permission.CAMERA:
            // The camera permission is never requested when the device check reports no support.
            if (CCFGeneralUtilAccessor.isSupportedOnDevice(CCFPlatformApiDelegator.getDroidContext())) {
               if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                  requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
               } else {
                  ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "CAMERA not required");
                  requestPermission = false;
               }
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "CAMERA not available");
               requestPermission = false;
            }
            break;
         case Manifest.permission.BLUETOOTH_CONNECT:
            if (checkSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED) {
               requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "BLUETOOTH_CONNECT not required");
               requestPermission = false;
            }
            break;
         case Manifest.permission.ACCESS_COARSE_LOCATION:
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "ACCESS_COARSE_LOCATION is required");
               requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "ACCESS_COARSE_LOCATION not required");
               requestPermission = false;
            }
            break;


         case Manifest.permission.ACCESS_FINE_LOCATION:
            // Fine location is forced to optional before the check, overriding any mandatory flag.
            // Its denial therefore never blocks in handlePermissionResult2, and
            // checkMandatoryPermission always returns true for it.
            settingsMap.put(permissionName, Boolean.FALSE);
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "ACCESS_FINE_LOCATION is required");
               requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "ACCESS_FINE_LOCATION not required");
               requestPermission = false;
            }
            break;
         case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
            // Background location requires fine or coarse location first. Without either it is not
            // requested here and is left to the follow-up request after the permission result.
            if ((checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
               requestPermission = false;
            } else if (checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "ACCESS_BACKGROUND_LOCATION is required");
               requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
            } else {
               requestPermission = false;
            }
            break;
         default:
            // Permissions not listed above bypass checkMandatoryPermission. They are added
            // directly and reported as needed whatever their settingsMap flag.
            if (checkSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED) {
               newPermissionList.add(permissionName);
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Default permission not added");
               requestPermission = false;
            }
      }
      return requestPermission;
   }

   public void sendVideoDataToUi(boolean isFromCamera) {
      ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "senVideoDataToUIAfterCompression isFromCamera : " + isFromCamera);
      // Posted to the UI thread. When this runs on another thread, the data below may be sent
      // before these views are removed.
      runOnUiThread(new Runnable() {
         @Override public void run() {
            if (getSideWebView(com.zalvidor.waveoncloudMexico.StartupActivity.this) != null && getMenuLayout(com.zalvidor.waveoncloudMexico.StartupActivity.this) != null) {
               // Camera frame and menu layout are cleared together after removal, so the null
               // check above skips repeated calls.
               getSideWebView(com.zalvidor.waveoncloudMexico.StartupActivity.this).removeView(getMenuLayout(com.zalvidor.waveoncloudMexico.StartupActivity.this));
               setCameraFrame(com.zalvidor.waveoncloudMexico.StartupActivity.this, null);
               setMenuLayout(com.zalvidor.waveoncloudMexico.StartupActivity.this, null);
            }
         }
      });
      JSONObject jsonObj = CCFGlobalSettingsAPIDelegator.getInstance().getVideoJSONObject();
      ActivityObserver.getInstance().getPtxMediaPlugin().sendVideoDataToUIFromNonTouch(jsonObj, isFromCamera);
   }

   public void showCopyConfigDialog() {
      final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
      // The mode string selects both the message and the cancel behaviour. The engineering menu
      // resets the UI controller; the launcher path hides the controls.
      if (CCFGlobalSettingsAPIDelegator.getInstance().getConfigCopySource().equals("copy_From_Eng_menu")) {
         alertDialogBuilder.setMessage("Copy Config Zip File from SD card");
      } else {
         alertDialogBuilder.setMessage("You have selected app Launcher, do you want copy Custom files from SD card");
      }
      alertDialogBuilder.setTitle("Copy Config Files");
      alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
         @Override public void onClick(DialogInterface arg0, int arg1) {
            openFilePicker();
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Yes is clicked");
         }
      });

      alertDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
         @Override public void onClick(DialogInterface dialog, int which) {
            if (CCFGlobalSettingsAPIDelegator.getInstance().getConfigCopySource().equals("copy_From_Eng_menu")) {
               CCFActivityLifeCycleAPIDelegator.getInstance().resetUiController();
            } else {
               hideSystemBars();
            }
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "canceled launcher copy file");
         }
      });
      AlertDialog alertDialog = alertDialogBuilder.create();
      // Not cancelable, so back presses and outside taps cannot dismiss it without running one of
      // the two button handlers.
      alertDialog.setCancelable(false);
      alertDialog.show();
   }

   public final void handleMultiplePermissionsResult(String[] perms, int[] grantResults) {
      ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "------handlePermissionResult() entry------");
      // An empty result means the request was interrupted. Nothing is evaluated and the denied
      // list is left as it was.
      if (grantResults.length > 0) {
         ArrayList<String> shouldShowRequestPermissionRationaleList = new ArrayList<>();
         Map<String, Boolean> shouldShowRequestPermissionRationaleMap = new HashMap<String, Boolean>();
         int permissionSize = perms.length;
         ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "permissionSize onRequestPermissionsResult : " + permissionSize);
         int permissionNotGranted = 0;
         boolean showRational = false;
         // The loop bound comes from perms, so grantResults must have at least the same length.
         for (int i = 0; i < permissionSize; i++) {
            boolean showRationaleAvailable = ActivityCompat.shouldShowRequestPermissionRationale(this, perms[i]);
            String permissionName = perms[i];
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Permission Name : " + permissionName + " \t mPermissionListWithFlag.get(permissionName) : " + settingsMap.get(permissionName) + "\t is_mandatory: " + Boolean.TRUE.equals(settingsMap.get(permissionName)));
            if (showRationaleAvailable) {
               showRational = true;
               shouldShowRequestPermissionRationaleMap.put(permissionName, true);
            }
            // Only permissions flagged in settingsMap are tracked. TRUE (mandatory) denials are
            // counted and block progress. FALSE (optional) denials are recorded but do not block.
            // Unflagged permissions are ignored.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
               if (Boolean.TRUE.equals(settingsMap.get(permissionName))) {
                  permissionNotGranted++;
                  mDeniedPermissionList.add(permissionName);
               }
               if (Boolean.FALSE.equals(settingsMap.get(permissionName))) {
                  mDeniedPermissionList.add(permissionName);
               }
            }
         }
         ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "shouldShowRationaleMap : " + shouldShowRequestPermissionRationaleMap);
         ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "mDeniedPermissionList is: " + mDeniedPermissionList);

         ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "is showRational : " + showRational + "\t permissionNotGranted : " + permissionNotGranted, "\t isLocationPermissionShownOnce : " + isLocationPermissionShownOnce);
         // Background location is requested on its own, after the rest, and only when four things
         // hold: no mandatory permission was refused, no rationale is pending, fine or coarse
         // location is held, and background location is not.
         if ((!isLocationPermissionShownOnce) && (permissionNotGranted <= 0) && (!showRational) && ((checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) && (checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            // The once-flag is set only when background location is optional. A mandatory
            // background permission can therefore be requested again on each pass.
            if (Boolean.FALSE.equals(settingsMap.get(Manifest.permission.ACCESS_BACKGROUND_LOCATION))) {
               isLocationPermissionShownOnce = true;
            }
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Requesting ACCESS_BACKGROUND_LOCATION permission");
            requestPermissions(new String[] {Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 7777);
         } else if (permissionNotGranted > 0) {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Permission not granted");
            if (showRational) {
               // When background location is the only mandatory denial, the user is sent to the
               // settings screen instead of back through the request flow.
               if ((permissionNotGranted == 1) && (mDeniedPermissionList.size() == 1) && mDeniedPermissionList.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                  ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Permission not granted and showRational is false call launchPermissionSettingsScreen");
                  launchPermissionSettings();
               } else {
                  if (CCFActivityLifeCycleAPIDelegator.getInstance().isAppVisible()) {
                     removeAllDynamicViews();
                  }
                  ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Permission not granted and showRational is true call getPermissionsToBeRequested");
                  // Restarts the request flow. Dynamic views are removed first, but only while the
                  // app is visible.
                  getPermissionsToBeRequested(false);
               }
            } else {
               // No rationale after a mandatory denial means the system will not prompt again, so
               // the settings screen is the only route left.
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Permission not granted and showRational is false call launchPermissionSettingsScreen");
               launchPermissionSettings();
            }
         } else {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "All Permissions Are Granted");
            // This branch is also reached when only optional permissions were denied. The list
            // otherwise accumulates across calls, so it is emptied here to keep those denials out
            // of the next round.
            mDeniedPermissionList.clear();
            resumeAfterPermissions();
         }
      }
      ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "------handlePermissionResult() exit------");
   }

   public void setPreviewSize(int width, int height) {
      videoRecordingView.setAspectRatio(width, height);
   }

   public void updateCameraSwitchDescription(boolean isBackCameraSelected) {
      if (isBackCameraSelected) {
         cameraSwitchButton.setContentDescription(getResources().getString(R.string.aria_camera_chosen_back));
      } else {
         cameraSwitchButton.setContentDescription(getResources().getString(R.string.aria_camera_chosen_front));
      }
   }
   /**
    * Returns false only when is_mandatory is true and settingsMap has no Boolean flag for the
    * permission. Every other case requests it. The permission is added to newPermissionList in all
    * cases, so the list can hold entries this call declined.
    */
   public final boolean checkMandatoryPermission(boolean is_mandatory, String permissionName) {
      boolean shouldRequest = false;
      boolean isMandatoryPermission = is_mandatory && Boolean.TRUE.equals(settingsMap.get(permissionName));
      if (!is_mandatory) {
         shouldRequest = true;
      } else if (isMandatoryPermission) {
         shouldRequest = true;
      } else if (Boolean.FALSE.equals(settingsMap.get(permissionName))) {
         shouldRequest = true;
      }
      newPermissionList.add(permissionName);
      return shouldRequest;
   }
   /**
    * Runs only while PTX is in the running state and both tab views exist. photoTabSelected marks the photo
    * tab as selected; otherwise the video tab is. Any exception is only logged.
    */
   public final void updateVideoPhotoTabs() {
      try {
         if ((CCFPtxAccessor.getCurrentState() == CCFPtxAccessor.getStateRunning()) && captionRight != null && statusText != null) {
            if (CCFGlobalSettingsAPIDelegator.isPhotoTabSelected()) {
               captionRight.setBackgroundResource(R.drawable.rectangular_shape_purple_background);
               statusText.setBackgroundResource(R.drawable.rectangular_shape_overlay_background);
               captionRight.setContentDescription(getResources().getString(R.string.aria_photo_selected));
               statusText.setContentDescription(getResources().getString(R.string.aria_video_notselected));
               recordButton.setContentDescription(getResources().getString(R.string.aria_photo_capture));
            } else {
               statusText.setBackgroundResource(R.drawable.rectangular_shape_purple_background_video);
               captionRight.setBackgroundResource(R.drawable.rectangluar_shape_overlay_background_video);
               captionRight.setContentDescription(getResources().getString(R.string.aria_photo_notselected));
               statusText.setContentDescription(getResources().getString(R.string.aria_video_selected));
               recordButton.setContentDescription(getResources().getString(R.string.aria_video_capture));
            }
         }
      } catch (Exception exception) {
         ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "setBackgroundResourceVideoPhoto Exception : " + exception.getMessage());
      }
   }

   /**
    * Copies the last zoom crop onto a newly built request so the zoom carries over. While
    * cropRegion is null, the builder keeps its default crop.
    */
   public void applyZoomToRequest(CaptureRequest.Builder builder){
      if(cropRegion!=null){
         ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity","zoom is not null");
         builder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
      }
      else{
         ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity","zoom is null");
      }
   }

   public void onVideoRecordFailedToStart() {
      ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "handleVideoRecordFailedToStart start");
      // The pending runnable is removed before the view is rebuilt, so it cannot fire after the
      // failure.
      mainHandler.removeCallbacks(pendingRunnable);
      createVideoRecordView(true);
      ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "handleVideoRecordFailedToStart end");
   }
   /**
    * Type 0: cancelling activeDialog closes the disclosure and exits. Type 1: compressionDialog can be
    * cancelled with back but not by an outside tap. Other values and null dialogs are ignored.
    */
   public final void setDialogCancelListener(final int dialogType) {
      switch (dialogType) {
         case 0:
            if (activeDialog != null) {
               activeDialog.setOnCancelListener(dialog -> closeDisclosureAndExit());
            }
            break;
         case 1:
            if (compressionDialog != null) {
               compressionDialog.setCancelable(true);
               compressionDialog.setCanceledOnTouchOutside(false);
               compressionDialog.setOnCancelListener(dialog -> onDialogCancelled());
            }
            break;
      }
   }

   /**
    * Returns the builder without showing it; the caller creates and shows the dialog. Each button
    * opens its gallery and then dismisses the dialog.
    */
   public final AlertDialog.Builder createGalleryDialog() {
      LayoutInflater inflater = getLayoutInflater();
      View dialogView = inflater.inflate(R.layout.gallery_dialogue, null);
      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
      dialogBuilder.setView(dialogView).setCancelable(true);
      Button openImageGalleryBtn = dialogView.findViewById(R.id.openImageGalleryBtn);
      Button openVideoGalleryBtn = dialogView.findViewById(R.id.openVideoGalleryBtn);
      openImageGalleryBtn.setOnClickListener(v -> {
         String openGalleryAction = "openImageGallery";
         ActivityObserver.getInstance().getPtxMediaPlugin().openGallery(openGalleryAction, true);
         dismissGalleryDialog();
      });
      openVideoGalleryBtn.setOnClickListener(v -> {
         String openGalleryAction = "openVideoGallery";
         ActivityObserver.getInstance().getPtxMediaPlugin().openGallery(openGalleryAction, true);
         dismissGalleryDialog();
      });
      return dialogBuilder;
   }
   /**
    * Each step is 0.2, so going from 1x to a 4x maximum takes about 15 steps. The controls are
    * refreshed even when the zoom did not change.
    */
   public final boolean adjustZoom(boolean zoomIn) {
      boolean adjusted = applyZoom(zoomIn ? 0.2f : -0.2f);
      updateZoomControls();
      return adjusted;
   }

   public void setPreviewVisible(boolean visible) {
      if(visible) {
         previewImage.setVisibility(View.VISIBLE);
      }
      else{
         // INVISIBLE keeps the preview's layout space, so surrounding views do not shift.
         previewImage.setVisibility(View.INVISIBLE);
      }
   }

   /**
    * True when PocX1 is set without PocFlagM0, or when D0 is active regardless of the other two.
    */
   public final boolean isFeatureEnabled() {
      return (CCFGlobalSettingsAPIDelegator.getInstance().isPocX1() && !CCFGlobalSettingsAPIDelegator.isPocFlagM0()) || CCFGlobalSettingsAPIDelegator.isD0Active();
   }
   /**
    * A press starts the pending poll only when canZoom allows it. Release, cancel or dragging off
    * the button cancels the pending task and restores the background. Every path returns false.
    */
   public final boolean handleCaptureTouch(ImageView button, MotionEvent event, boolean videoCaptureEnabled) {
      switch (event.getActionMasked()) {
         case MotionEvent.ACTION_DOWN:
            if (!canZoom(videoCaptureEnabled)) {
               return false;
            }
            setImageBackground(button, true);
            button.performHapticFeedback(1);
            schedulePermissionPoll(videoCaptureEnabled);
            break;
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
            cancelPendingTask();
            setImageBackground(button, false);
            break;
         case MotionEvent.ACTION_MOVE:
            if (!isTouchInsideView(event, button)) {
               cancelPendingTask();
               setImageBackground(button, false);
            }
            break;
         default:
            return false;
      }
      return false;
   }


    private static final String TAG = "com.zalvidor.waveoncloudMexico.StartupActivity";
    public RelativeLayout baseLayout;
    public WebView webView;
    public float fontScale;
    public View decorView;
    public ImageView iconSecondary;
    public ConstraintLayout recordControlsLayout;
    public boolean cameraPending = false;
    public int requestCodeAll;
    public int foregroundRequestCode;
    public int viewWidth;
    public int viewHeight;
    public int viewLeft;
    public int viewTop;
    public boolean inForeground;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public long lastStopTime;
    public long lastFrameTime;
    public long lastTimestamp;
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
                                    CCFLoneWorkerHandlerDerivedAPIDelegator.getDerivedInstance().onResetLoanWorkerAlarm();
                                    CCFPersonDownHandlerDerivedAPIDelegator.getDerivedInstance().resetAlarm();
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
                ccfLogger.logInfo(TAG, "Entering callWebViewSettings");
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
                ccfLogger.logInfo(TAG, "Exiting callWebViewSettings");
            }
        });
    }

    public void hideCompressionDialog() {
        ccfLogger.debug(TAG, "hideCompressionPD mCompressionPD : " + compressionDialog);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if( StartupActivity.getCompressionDialog(StartupActivity.this) != null ){
                        StartupActivity.getCompressionDialog(StartupActivity.this).dismiss();
                        StartupActivity.setCompressionDialog(StartupActivity.this, null);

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
                            JavascriptInterface.getInstance().runJavascript("javascript: CdeLifeCycleCB.keyPadStateChangeCB(true)");
                        }
                        StartupActivity.setKeyboardShowing(StartupActivity.this, true);
                    } else {
                        ccfLogger.debug(TAG, "Keyboard is dismissed "+ StartupActivity.isKeyboardShowing(StartupActivity.this));
                        if(StartupActivity.isKeyboardShowing(StartupActivity.this) == true) {
                            JavascriptInterface.getInstance().runJavascript("javascript: CdeLifeCycleCB.keyPadStateChangeCB(false)");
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
                closeInAppCameraStartScreen();
            }
        });
        // This runs on the calling thread rather than inside the posted runnable, so the gallery
        // may open before the toast appears.
        if(errorCode != 1001) {
            ActivityObserver.getInstance().getPtxMediaPlugin().openGallery("openPublicGallery", true);
        }
    }

    public void dismissGalleryDialog() {
        if(CCFGeneralUtilAccessor.isDialogSuppressed(CCFPlatformApiDelegator.getDroidContext()) == false) {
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
        CCFActivityLifeCycleAPIDelegator.getInstance().initActivity(this.getApplication(), this);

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
                    if(StartupActivity.getLeftFrame(StartupActivity.this) != null){
                        // The frames and the overlay shrink to 1 by 1 px, once createTextureViews
                        // has made them. Their visibility is not changed here.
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
            applyLayoutBounds(viewLeft, viewTop, 0, 0, 1, viewWidth, viewHeight);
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
            CameraManager cm = (CameraManager) CCFPlatformApiDelegator.getDroidContext().getSystemService(Context.CAMERA_SERVICE);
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
    public WebView mainWebView;
    public float dragStartX;

    // Collects the runtime permissions that are still missing; continues startup when none are missing
    public void checkPermissionGranted() {
        try {
            ccfLogger.logDebug(TAG,"---Entering checkPermissionGranted()----");
            onBeforePermissionCheck();

            List<String> neededPermissions = new ArrayList<String>();
            if(!CCFMacroAccessor.isSmsPermissionNotRequired()){
                if (checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED)
                    neededPermissions.add(Manifest.permission.SEND_SMS);
            }
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                neededPermissions.add(Manifest.permission.RECORD_AUDIO);

            if(CCFGeneralUtilAccessor.isSupportedOnDevice(CCFPlatformApiDelegator.getDroidContext())){
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                    neededPermissions.add(Manifest.permission.CAMERA);
            }

            /*
            Handling POST_NOTIFICATIONS added in API 33
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
                    neededPermissions.add(Manifest.permission.POST_NOTIFICATIONS);
            }


            // BLUETOOTH_CONNECT is added only when the account is neither exempt nor in agent
            // mode.
            if(!CCFGlobalSettingsAPIDelegator.getInstance().isBluetoothPermissionExempt() && !CCFGlobalSettingsAPIDelegator.getInstance().isAgentMode()) {
                ccfLogger.logDebug(TAG, "checkPermissionGranted BLUETOOTH_CONNECT");
                CCFPlatformApiDelegator.getInstance();
                Context context = CCFPlatformApiDelegator.getDroidContext();
                CCFPlatformApiDelegator.getInstance();
                // The saved denial flag defaults to false when the key is missing, so a fresh
                // install counts as "not denied".
                boolean isBTConnPermissionDenied = CCFGeneralUtilAccessor.getObscuredPreferences(context,
                        CCFPlatformApiDelegator.getDroidContext().getPackageName() + "_preferences_new")
                        .getBoolean(CCFConstantsAccessor.getLocationDeniedKey(), false);
                ccfLogger.logDebug(TAG, "getIsBTConnPermissionDenied:=== " + isBTConnPermissionDenied);

                if (checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
                    neededPermissions.add(Manifest.permission.BLUETOOTH_CONNECT);
            }
            if( CCFGlobalSettingsAPIDelegator.getInstance().isLocationEnabled()){
                if (! CCFGlobalSettingsAPIDelegator.getInstance().isBackgroundLocationEnabled()) {
                    if(CCFMacroAccessor.isLocationNotMandatory()){
                        ccfLogger.logDebug(TAG, "checkPermissionGranted isLocationNotMandatory is true");
                        boolean mLocationDeniedValue = CCFGeneralUtilAccessor.getObscuredPreferences(getApplicationContext(),
                                getApplicationContext().getPackageName() + "_preferences_new")
                                .getBoolean(CCFConstantsAccessor.getLocationDeniedKey(), false);
                        // A stored denial suppresses the prompt only on the not-mandatory path.
                        // When location is mandatory, the permission is added whatever the stored
                        // flag says.
                        if(!mLocationDeniedValue) {
                            ccfLogger.logDebug(TAG, "Location shared preferences is false, so asking ACCESS_FINE_LOCATION permission again.");
                            // Both location permissions are added only when neither is granted. If
                            // the user already granted coarse or fine alone, nothing is added
                            // here.
                            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                ccfLogger.logDebug(TAG, "Added fine location");
                                neededPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                                neededPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                            }
                        }else{
                            ccfLogger.logDebug(TAG, "Location shared preferences is true, so avoiding asking permission again.");
                        }
                    }else {
                        ccfLogger.logDebug(TAG, "checkPermissionGranted isLocationNotMandatory is false");
                        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ccfLogger.logDebug(TAG, "Added fine location");
                            neededPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                            neededPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                        }

                    }
                }
            }
            // Phone state, call and answer permissions are added only after the read-phone-state
            // dialog has been shown.
            if(CCFGlobalSettingsAPIDelegator.getInstance().isReadPhoneStateDialogShown()) {
                ccfLogger.logDebug(TAG, "checkPermissionGranted isReadPhoneStateDialogShown is true");
                CCFGeneralUtilAccessor.getObscuredPreferences(getApplicationContext(),
                        getApplicationContext().getPackageName() + "_preferences_new");

                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                    neededPermissions.add(Manifest.permission.READ_PHONE_STATE);

                if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                    neededPermissions.add(Manifest.permission.CALL_PHONE);

                if (checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED)
                    neededPermissions.add(Manifest.permission.ANSWER_PHONE_CALLS);
            }

            // Initialised just before POC_ACCOUNT_SYNC_ENABLED is read, so the contact permissions
            // follow the current feature bits.
            AppFeatureBit.getInstance();
            if(AppFeatureBit.pocAccountSyncEnabled) {
                if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
                    neededPermissions.add(Manifest.permission.READ_CONTACTS);
                if (checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED)
                    neededPermissions.add(Manifest.permission.WRITE_CONTACTS);
                if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED)
                    neededPermissions.add(Manifest.permission.GET_ACCOUNTS);
            }
            if(CCFGlobalSettingsAPIDelegator.getInstance().isLocationEnabled()){
                if (!CCFGlobalSettingsAPIDelegator.getInstance().isBackgroundLocationEnabled()) {
                    if(CCFMacroAccessor.isLocationNotMandatory()) {
                        boolean mLocationDeniedValue = CCFGeneralUtilAccessor.getObscuredPreferences(getApplicationContext(),
                                getApplicationContext().getPackageName() + "_preferences_new")
                                .getBoolean(CCFConstantsAccessor.getLocationDeniedKey(), false);
                        if(!mLocationDeniedValue) {
                            ccfLogger.logDebug(TAG, "Location shared preferences is false, so asking ACCESS_COARSE_LOCATION permission again.");
                            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                ccfLogger.logDebug(TAG, "Added coarce location");
                                neededPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                                neededPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                            }
                        }
                    }else{
                        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ccfLogger.logDebug(TAG, "Added coarce location");
                            neededPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                            neededPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                        }
                    }
                }
            }

            if(CCFGlobalSettingsAPIDelegator.getInstance().isLocationEnabled()) {
                ccfLogger.logDebug(TAG, "checkPermissionGranted ACCESS_BACKGROUND_LOCATION");
                // Background location is added when background or always-on location is enabled.
                // With always-on enabled and background disabled, both this block and the
                // foreground blocks above can add entries.
                if (CCFGlobalSettingsAPIDelegator.getInstance().isBackgroundLocationEnabled() || CCFGlobalSettingsAPIDelegator.getInstance().isAlwaysLocationEnabled()) {
                    if(CCFMacroAccessor.isLocationNotMandatory()) {
                        boolean mLocationDeniedValue = CCFGeneralUtilAccessor.getObscuredPreferences(getApplicationContext(),
                                getApplicationContext().getPackageName() + "_preferences_new")
                                .getBoolean(CCFConstantsAccessor.getLocationDeniedKey(), false);
                        if(!mLocationDeniedValue) {
                            ccfLogger.logDebug(TAG, "Location shared preferences is false, so asking ACCESS_BACKGROUND_LOCATION permission again.");
                            if (checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED)
                            {
                                ccfLogger.logDebug(TAG, "Added background location");
                                neededPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                            }
                        }
                    }else {
                        if (checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ccfLogger.logDebug(TAG, "Added background location");
                            neededPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                        }
                    }
                }
            }

            String permArr[] = new String[neededPermissions.size()];
            permArr = neededPermissions.toArray(permArr);
            ccfLogger.logDebug(TAG, "---checkPermissionGranted() permArr.length: " + permArr.length);
            // Startup continues from this method only when nothing is missing. The specific-config
            // path goes through the battery optimisation step instead of calling taskOnCreate
            // directly.
            if (permArr.length != 0) {
                ccfLogger.logDebug(TAG, "---checkPermissionGranted():requestPermissions called----");
            } else {
                if (CCFActivityLifeCycleAPIDelegator.isSpecificConfigEnabled()) {
                    requestIgnoreBatteryOptimization();
                } else {
                    taskOnCreate();
                }
            }
            ccfLogger.logDebug(TAG, "---Exiting checkPermissionGranted()----");
        }catch(Exception e) {
            ccfLogger.logDebug(TAG,e.getMessage());
        }
    }

    public final void setupDragAndDrop(SurfaceView surfaceView) {

            surfaceView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (CCFGeneralUtilAccessor.isEdge2Device()){
                        // The clip carries empty text. With flags 0 the drag is not global, so it
                        // stays inside this app's windows. The drag shadow image depends on the
                        // device type.
                        v.startDragAndDrop(ClipData.newPlainText("", ""), ImageDragShadowBuilder.fromResource(StartupActivity.this.getApplicationContext(), R.drawable.blank_image2), null, 0);//drag shadow image

                    }else{
                        v.startDragAndDrop(ClipData.newPlainText("", ""), ImageDragShadowBuilder.fromResource(StartupActivity.this.getApplicationContext(), R.drawable.blank_image1), null, 0);//drag shadow image

                    }
                    // Returning true consumes the long click, so no click or other long-click
                    // handling follows it.
                    return true;
                }
            });

        surfaceView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        ccfLogger.logDebug(TAG, "surfaceView: Action is DragEvent.ACTION_DRAG_STARTED");
                        break;

                    case DragEvent.ACTION_DRAG_ENTERED:
                        ccfLogger.logDebug(TAG, "surfaceView: Action is DragEvent.ACTION_DRAG_ENTERED");
                        break;

                    case DragEvent.ACTION_DRAG_LOCATION:
                        ccfLogger.logDebug(TAG, "surfaceView: Action is DragEvent.ACTION_DRAG_LOCATION");
                        break;

                    case DragEvent.ACTION_DRAG_EXITED:
                        ccfLogger.logDebug(TAG, "surfaceView: Action is DragEvent.ACTION_DRAG_EXITED X:" + event.getX() + " Y:" + event.getY());
                        break;

                    case DragEvent.ACTION_DROP:
                        ccfLogger.logDebug(TAG, "surfaceView: ACTION_DROP event");
                        break;

                    case DragEvent.ACTION_DRAG_ENDED:
                        ccfLogger.logDebug(TAG, "surfaceView: Action is DragEvent.ACTION_DRAG_ENDED " + "X:" + (int) event.getX() + " Y:" + ((int) event.getY()));
                        break;

                    default:
                        ccfLogger.logDebug(TAG, "surfaceView: ACTION_DEFAULT event");
                        break;
                }
                // Returning true for every action, including ACTION_DRAG_STARTED, keeps this view
                // registered for the rest of the drag. A false return on the start event would
                // stop any later drag events from reaching this listener.
                return true;
            }

        });
    }

    public final void checkTextureViewAvailability() {
        try {
            ccfLogger.logDebug(TAG, "hardware : " + videoRecordingView.isHardwareAccelerated());
            CCFPTXDelegator.getInstance().resetRecording();
            // The preview size is set at once only if the SurfaceTexture already exists. Otherwise
            // the listener is attached so the work can happen when the texture becomes available.
            // Recording is reset first in both cases.
            if (videoRecordingView.isAvailable()) {
                ccfLogger.logDebug(TAG, "videoRecordTextureView is available");
                // Width and height are the view's current size in pixels.
                CCFPTXDelegator.getInstance().setPreviewSize(videoRecordingView.getWidth(), videoRecordingView.getHeight());
            } else {
                ccfLogger.logDebug(TAG, "videoRecordTextureView is not available");
                videoRecordingView.setSurfaceTextureListener(surfaceTextureListener);
            }
        }
        catch (Exception e) {
            ccfLogger.logDebug(TAG, "Exception in checkTextureViewAvailability");
            e.printStackTrace();
        }
    }

    public void showSurfaceView(final int left, final int top, int right, int bottom, int zOrder, final int width, final int height, final FrameLayout frontView) {
        // Layout changes must run on the UI thread, so the whole update is posted there and the
        // caller may be on any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ccfLogger.logDebug(TAG, "Displaying SurfaceView left %d, top %d", left, top);
                DisplayMetrics metrics = StartupActivity.this.computeDisplayMetrics(StartupActivity.this.getApplicationContext());
                float logicalDensity = metrics.density;
                ccfLogger.logDebug(TAG, "LogicalDensity :" + metrics.density);

                ViewGroup.LayoutParams frontViewParams = frontView.getLayoutParams();
                // The front view is stretched to fill its parent. Only the overlay gets the
                // requested position and size.
                frontViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                frontViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                frontView.setLayoutParams(frontViewParams);


                ViewGroup.LayoutParams frontOverlayViewparams = overlayLayout.getLayoutParams();
                // Sizes and offsets arrive in density-independent units and are scaled to pixels.
                // For example, width 160 at density 2.0 gives 320 px, and left 10 gives x 20. The
                // cast truncates, so 101 at density 1.5 gives 151, not 152.
                frontOverlayViewparams.height = (int)(height * logicalDensity);
                frontOverlayViewparams.width = (int)(width * logicalDensity);
                overlayLayout.setLayoutParams(frontOverlayViewparams);
                overlayLayout.setX(left * logicalDensity);
                overlayLayout.setY(top * logicalDensity);
                overlayLayout.setVisibility(View.VISIBLE);
            }
        });

    }
    public void startWindowSharing(){
        final CCFGlobalSettingsAPIDelegator settings = CCFGlobalSettingsAPIDelegator.getInstance();
        if (CCFMacroAccessor.isWindowSharingSupported() && settings.isWindowSharingEnabled()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The short delay comes before the call and stream state is read, so the
                        // check sees state set just after this method returns. An interrupt only
                        // shortens the wait; the checks still run.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                    }
                    if (settings.isVideoCallActive() || settings.isVideoStreamActive()) {
                        // The window is shared only while a video call or stream is active and the
                        // app is in the foreground. Otherwise the pending and requested flags are
                        // left as they are.
                        if (CCFGlobalSettingsAPIDelegator.isPocInForeground()) {
                            StartupActivity.this.setPreviewEnabled(true);
                            // Both sharing flags are cleared before the surface is handed over.
                            // This way a request is not seen as still pending once sharing has
                            // started.
                            CCFGlobalSettingsAPIDelegator.getInstance().setSharingPending(false);
                            CCFGlobalSettingsAPIDelegator.getInstance().setSharingRequested(false);
                            ccfLogger.logDebug(TAG,"Video call is active. Sharing the window");
                            CCFGeneralUtilAccessor.setVideoSurface(StartupActivity.getRenderSurface(StartupActivity.this));
                            CCFGeneralUtilAccessor.resetVideoCall();

                        }
                    }
                }
            }).start();

        }
    }
    public void clearSurfaceOnStreamEnd(){
        try {
            SurfaceTexture SurTexture;
            // The surface is wrapped and cleared only when a texture view exists. Any exception
            // from building or clearing the surface is only logged.
            if (textureView != null){
                SurTexture = textureView.getSurfaceTexture();
                Surface surface = new Surface(SurTexture);
                clearSurface(surface);}


        }
        catch (Exception e)
        {
            ccfLogger.logDebug(TAG,"Exception in clearSurfaceOnStreamEnd"+e.getMessage());
        }
    }

    public WebView videoRecordWebView;
    public float mMaxZoom;
    public OnBackPressedCallback callback;
    public ImageView cancelButton;
    public View cameraStartScreen;
    public ImageView switchCameraButton;
    /**
     * keyCodeFromString yields KEYCODE_UNKNOWN (0) when the platform does not know this name.
     */
    public final int PTT_KEYCODE = KeyEvent.keyCodeFromString("KEYCODE_PTT");
    public int mCaptureMode;
    public SurfaceView capturePreview;
    public int mPreviewWidth;
    public int mPreviewHeight;
    public AutoFitTextureView previewTextureView;
    public AlertDialog criDialog;
    public int dropX;
    public int dropY;
    public boolean dropReceived;
    public float mXOffset;
    public float mYOffset;
    public Handler mHandler;

    public boolean isBlockingPermissionEnabled() {
        try {
            List<String> permissionsArray = new ArrayList<String>();
            if(CCFMacroAccessor.isSmsPermissionNotRequired() == false){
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
            if(CCFMacroAccessor.isLocationNotMandatory() == false){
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
            if(CCFMacroAccessor.isLocationNotMandatory() == false){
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

            if(CCFMacroAccessor.isLocationNotMandatory() == false){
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
                View.DragShadowBuilder shadowBuilder = CCFGeneralUtilAccessor.isNexusOrMotoE2Device() ? ImageDragShadowBuilder.fromResource(StartupActivity.this.getApplicationContext(), R.drawable.blank_image2) : ImageDragShadowBuilder.fromResource(StartupActivity.this.getApplicationContext(), R.drawable.blank_image1);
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
                        clearSurfaces();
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
                                sendSwipedVideoCallScreen(2, 0);
                            }
                            if (dropX > (screenWidth / 2) && (dropY <= (screenHeight / 2))) // top right of the screen
                            {
                                ccfLogger.logDebug(TAG, "top right of the screen");
                                sendSwipedVideoCallScreen(2, 1);
                            }
                            if (dropY > (screenHeight / 2) && (dropX <= (screenWidth / 2))) // bottom left of the  screen
                            {
                                ccfLogger.logDebug(TAG, "bottom left of the  screen");
                                sendSwipedVideoCallScreen(2, 2);
                            }
                            if (dropY > (screenHeight / 2) && dropX > (screenWidth / 2)) // bottom right of the screen
                            {
                                ccfLogger.logDebug(TAG, "bottom right of the screen");
                                sendSwipedVideoCallScreen(2, 3);
                            }
                        }
                        // The drop state is reset after every drag, so a later drag without a drop
                        // cannot reuse stale coordinates.
                        dropReceived = false;
                        dropX = 0;
                        dropY = 0;
                        clearSurfaces();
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

    public void closeImagePreview() {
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
                    CCFGlobalSettingsAPIDelegator.getInstance().setFilePreviewActive(false);
                } else {
                    ccfLogger.logDebug(TAG, "-------closeImagePreview() mFilePreviewWebView is null------");
                }
            }
        });
    }

    public boolean isDialogShowing()
    {
        // False when the dialog was never created.
        return (compressionDialog != null && compressionDialog.isShowing());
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

    public  boolean isTextureViewAvailable() {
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
        CCFGlobalSettingsAPIDelegator.getInstance().setUserInfoUpdatePending(false);
    }

    public final boolean isTouchInsideView(MotionEvent event, View view) {
        float x = event.getX();
        float y = event.getY();

        // The event coordinates are taken as relative to the view, and the bounds are inclusive.
        // With a width of 200, x = 200 still counts as inside.
        return (x >= 0 && x <= view.getWidth() && y >= 0 && y <= view.getHeight());
    }

    private static final String CLASS_NAME = StartupActivity.class.getName();
    public WebView appWebView;
    public Runnable pendingRunnable2;
    public ImageView zoomInButton;
    public ImageView zoomOutButton;
    public int previewX;
    public int frameWidth;
    public int frameX;
    public boolean videoCapture;
    public boolean shouldPlay;
    public String outputPath;
    public String videoOutputFile;
    /**
     * Replaced on each non-empty permission result rather than accumulated.
     */
    public HashSet deniedPermissions = new HashSet();
    public boolean permissionSettingsLaunched;
    public int dpHeight;
    public int dpWidth;
    public boolean cameraReady3;
    public boolean isCameraReady4;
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
                closeInAppCameraStartScreen();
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
                    checkPermissionGranted();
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
                StartupActivity.getRecordingView(StartupActivity.this).setTransform(matrix);
            }
        });
    }

    public final void launchPermissionSettings() {
        ccfLogger.logDebug(CLASS_NAME, "launchPermissionSettingsScreen()");
        permissionSettingsLaunched = true;
        // This opens this package's app-details settings page. The flag is set first, so the
        // return from settings can be recognised.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", getPackageName(), null));
        // NEW_TASK places the settings screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void showLoader(final String message) {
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
                    if (Build.VERSION.SDK_INT >= 36 /* BAKLAVA */) {
                        setDialogCancelListener(1);
                    } else {
                        StartupActivity.getCompressionDialog(StartupActivity.this).setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                ccfLogger.logDebug(CLASS_NAME, "---mCompressionPD onKey----");
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    onDialogCancelled();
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
                    StartupActivity.setFrameWidth(StartupActivity.this, 0);
                    StartupActivity.setPreviewHeight(StartupActivity.this, 0);
                    StartupActivity.setPreviewWidth(StartupActivity.this, 0);
                    StartupActivity.setPreviewHeightValue(StartupActivity.this, 0);
                    StartupActivity.setFocusState(StartupActivity.this, 0);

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
    public RelativeLayout mainRelativeLayout;
    public WebView popupWebView;
    public TextView captionLeft;
    public WebView overlayWebView;
    public View cameraView;
    public ImageView cameraButton;
    public ImageView flashIcon;
    public ImageView callWidgetView;
    public FrameLayout videoFrameLayout;
    public boolean initialized = false;
    public boolean paused = false;
    public int channelKeyCode;
    public boolean keyHandled;
    public int leftKeyCode;
    public int rightKeyCode;
    public int upKeyCode;
    public int downKeyCode;
    public int selectKeyCode;
    public SurfaceView surfaceView;
    public SurfaceView pipSurfaceView;
    public SubLcdKeysReceivers subLcdKeysReceivers;
    public VideoRecordingTextureView recordingView;
    public int maxItems;
    public int selectedItem;
    public int itemCount;
    public RelativeLayout previewLayout;
    public VideoRecordingTextureView pipRecordingView;
    public RelativeLayout pipLayout;
    public RelativeLayout imagePreviewLayout;
    public int pipWidth;
    public int pipHeight;
    public int pipMargin;
    public WebView callWebView;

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
                    if (isCameraAvailable()) {
                        closeInAppCameraStartScreen();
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

                        if(isRecordingAllowed() && CCFSettingsDerivedAPIDelegator.getInstance().getCallWidget()) {
                            callWidgetView.setVisibility(View.VISIBLE);
                        } else {
                            callWidgetView.setVisibility(View.GONE);
                        }
                        callWidgetView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onCloseButtonPressed();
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

                                    onFlipCameraClicked();
                                }
                            });
                        }

                        boolean isMuted = isFrontCameraAvailable();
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
                                toggleVideoRecording();
                            }
                        });

                        backButton = (ImageView) getCameraView(StartupActivity.this).findViewById(R.id.vr_back_btn);
                        backButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onCloseButtonPressed();
                            }
                        });

                        cameraButton = (ImageView) getCameraView(StartupActivity.this).findViewById(R.id.vr_open_gallery);

                        cameraButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The button is made unclickable before refreshPreview so a second
                                // tap does nothing. This method never makes it clickable again.
                                cameraButton.setClickable(false);
                                openGalleryForMedia();
                            }
                        });

                        // The zoom controls are shown and capture is resumed only when the app is
                        // reported as not visible. Otherwise the controls are hidden.
                        if (!CCFActivityLifeCycleAPIDelegator.getInstance().isAppVisible()) {
                            contentLayout.setVisibility(View.VISIBLE);
                            updateZoomControls();
                            bindZoomButtons();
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

                                    onVideoTextClicked();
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
                                    updatePhotoTextState();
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
                        if (!CCFGeneralUtilAccessor.isT21gDevice()) {
                            moveHighlight(0);
                        }
                        // While a POC call or session is active, the live preview is hidden, the
                        // label is shown and flash is disabled.
                        if (CCFActivityLifeCycleAPIDelegator.isPocRunning() || CCFGlobalSettingsAPIDelegator.isPocSessionActive()) {
                            getPreviewFrame(StartupActivity.this).setBackgroundColor(Color.BLACK);
                            getLabelText(StartupActivity.this).setVisibility(View.VISIBLE);
                            getRecordingView(StartupActivity.this).setVisibility(View.GONE);
                            flashIcon.setEnabled(false);
                            dismissGalleryDialog();
                            // This cast requires bottomLayout's parent to be a RelativeLayout.
                            // Otherwise the ClassCastException ends up in the catch below.
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            bottomLayout.setLayoutParams(lp);

                        } else {
                            getPreviewFrame(StartupActivity.this).setBackgroundColor(Color.WHITE);
                            getLabelText(StartupActivity.this).setVisibility(View.GONE);
                            getRecordingView(StartupActivity.this).setVisibility(View.VISIBLE);
                            checkTextureViewAvailability();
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
            PTXCB.getInstance().sendVideoCaptureCanceled();
        }
    }
    public LinearLayout footerLayout;
    public FrameLayout localVideoFrame;
    public int cameraFacing1;
    public int focusState1;


    public void showLocationPermissionDialog() {

        // The context field must already be set, or this throws before any dialog is built.
        if (context.getPackageName().equals(CCFConstantsAccessor.getForunPackageName())) {
            View dialogLayout = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);
            final Button okBtn = (Button) dialogLayout.findViewById(R.id.ok);
            dialogLayout.setScrollbarFadingEnabled(false);
            okBtn.setFocusable(true);
            okBtn.requestFocus();
            okBtn.setFocusableInTouchMode(true);
            final AlertDialog locationDialog = new AlertDialog.Builder(this, R.style.LocationAlertDialog).create();
            locationDialog.setView(dialogLayout);
            locationDialog.show();
            okBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    locationDialog.cancel();
                    ccfLogger.logDebug(TAG, "location dialog onClick...");
                    // Both branches record that the info was shown before checking permissions, so
                    // the dialog is not offered again whichever layout was used.
                    CCFGlobalSettingsAPIDelegator.getInstance().setLocationInfoShown(true);
                    checkPermissionGranted();
                }
            });
        } else {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(this,
                    android.R.style.Theme_Holo_Light_Dialog);

            AlertDialog.Builder alt_bld = new AlertDialog.Builder(themedContext);
            alt_bld.setMessage(R.string.str_location_info_details);
            alt_bld.setTitle(R.string.str_information);
            // Back and outside taps cannot close the dialog. OK is the only way out, so the flag
            // is always set and the permission check always runs.
            alt_bld.setCancelable(false);
            alt_bld.setPositiveButton(HtmlCompat.fromHtml("<b>" + getString(R.string.str_ok) + "</b>",
                    HtmlCompat.FROM_HTML_MODE_LEGACY), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    ccfLogger.logDebug(TAG, "location dialog onClick...");
                    CCFGlobalSettingsAPIDelegator.getInstance().setLocationInfoShown(true);
                    checkPermissionGranted();

                }
            });
            AlertDialog alert11 = alt_bld.create();
            // The dialog's buttons exist only once it is shown, so styling and focus are applied
            // in onShow rather than after create.
            alert11.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    AlertDialog alert = (AlertDialog) dialog;
                    Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setTextColor(Color.parseColor("#088B7D"));
                    positiveButton.setTextSize(15);
                    positiveButton.setFocusable(true);
                    positiveButton.setFocusableInTouchMode(true);
                    positiveButton.requestFocus();
                }
            });

            alert11.show();
        }
    }

    public void createVideoTrimView(String filePath, boolean isImageBriefcase, boolean isFromCamera, JSONArray fileInfoArray) {
        ccfLogger.logDebug(TAG, "createVideoTrimView isFromCamera : " + isFromCamera);
        // Any compression dialog is hidden before the preview replaces it.
        hideCompressionDialog();
        showMediaPreview(filePath, isImageBriefcase, isFromCamera, fileInfoArray);
    }

    public final void onDialogCancelled() {
        hideCompressionDialog();
        // This is the same condition as in onBackKeyPressed. When it is false, only the
        // compression dialog is hidden.
        if (CCFPtxAccessor.getCurrentState() != CCFPtxAccessor.getStateUnknown() &&
                !CCFGlobalSettingsAPIDelegator.isPtxClosedOnActiveCall() && CCFMacroAccessor.isPtxScreenSupported()) {
            CCFPTXDelegator.getInstance().setCdeEnabled(true);
            CCFGlobalSettingsAPIDelegator.getInstance().setPtxScreenOpen(false);
        }
    }

    public final void showMessageOKCancel(String message, DialogInterface.OnClickListener positiveListener,
                                   String positiveButtonText, String negativeButtonText) {
        AlertDialog dialog = null;
        // The dialog is themed on the delegator's current activity rather than this instance.
        ContextThemeWrapper themedContext = new ContextThemeWrapper(CCFPlatformApiDelegator.getInstance().getActivity(),
                android.R.style.Theme_Holo_Light_Dialog);
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(themedContext);
        alt_bld.setMessage(message);
        alt_bld.setCancelable(false);
        alt_bld.setPositiveButton(HtmlCompat.fromHtml("<b>" + positiveButtonText + "</b>",
                HtmlCompat.FROM_HTML_MODE_LEGACY), positiveListener);
        alt_bld.setNegativeButton(HtmlCompat.fromHtml("<b>" + negativeButtonText + "</b>",
                HtmlCompat.FROM_HTML_MODE_LEGACY), new DialogInterface.OnClickListener() {
            // Declining finishes the activity returned by the delegator, not necessarily this one.
            public void onClick(final DialogInterface dialog, final int id) {
                CCFPlatformApiDelegator.getInstance().getActivity().finish();
            }
        });
        dialog = alt_bld.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog alert = (AlertDialog) dialog;
                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(Color.parseColor("#088B7D"));
                positiveButton.setTextSize(15);

                Button negativeButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setTextColor(Color.parseColor("#088B7D"));
                negativeButton.setTextSize(15);
            }
        });

        dialog.show();
    }

    public void resetVideoCallLayout() {
        try {
            ccfLogger.logDebug(TAG, "-------Entering createVideoViewOnCallEnd()------");
            // These four fields act as the layout size and position of both views built below.
            // They are not just state flags, so they must keep these values until both layout
            // params are created.
            previewMode = 0x1;
            captureMode = 0x1;
            lastOrientationAngle = 0x0;
            displayState = 0x0;
            DisplayMetrics metrics = computeDisplayMetrics(getApplicationContext());
            textureView = new AutoFitTextureView(getApplicationContext());

            // Width and height come from previewMode and captureMode, both set to 1 above, so this
            // is a 1 x 1 pixel view placed at x = lastOrientationAngle and y = displayState (0,
            // 0). Those four fields must be assigned before this line, and changing them changes
            // the view's size and position.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(previewMode, captureMode, Gravity.CENTER);
            textureView.setLayoutParams(params);
            textureView.setX(lastOrientationAngle);
            textureView.setY(displayState);

            ccfLogger.logDebug(TAG, "previewTextureView setting FLAG NONE ACCELERATED 8");
            textureView.setLayerType(View.LAYER_TYPE_NONE, null);
            localVideoFrame.addView(textureView);
            textureView.setVisibility(View.VISIBLE);


            retryCount = 0x0;
            previewHeight = 0x0;
            cameraFacing = 0x0;
            frameHeight = 0x0;
            focusState = 0x0;
            previewSurface = new SurfaceView(getApplicationContext());
            // Built with the same 1 x 1 size and 0, 0 position as the texture view above.
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(previewMode, captureMode, Gravity.CENTER);

            previewSurface.setLayoutParams(params1);
            previewSurface.setX(lastOrientationAngle);
            previewSurface.setY(displayState);

            ccfLogger.logDebug(TAG, "previewTextureView setting FLAG NONE ACCELERATED 9");
            previewSurface.setLayerType(View.LAYER_TYPE_NONE, null);
            containerLayout.addView(previewSurface);
            previewSurface.setVisibility(View.VISIBLE);

            setPreviewTouchListener(previewSurface);
            // pendingState receives the display height in pixels and previewWidthPixels the width,
            // both taken from the metrics computed before the views.
            pendingState = metrics.heightPixels;
            previewWidthPixels = metrics.widthPixels;
            ccfLogger.logDebug(TAG, "-------Exiting createVideoViewOnCallEnd()------");

        } catch (Exception e) {
            ccfLogger.logDebug(TAG, "exception in createVideoViewOnCallEnd:" + e.getMessage());
        }
    }


    public final void sendSwipedVideoCallScreen(int aEventType, int flag) {
        long videoCallId = 0;
        // The value sent as videoCallId is whatever getVideoCallDuration returns.
        videoCallId = CCFGeneralUtilAccessor.getVideoCallDuration();
        try {
            JSONObject aVideoCallObject = new JSONObject();
            aVideoCallObject.put("videoCallId", videoCallId);
            aVideoCallObject.put("eventType", aEventType);
            aVideoCallObject.put("screenPosition", flag);
            GenericCB.getInstance().notifySwipedVideoCallScreen(aVideoCallObject);
            ccfLogger.logDebug(TAG, "swipedVideoCallScreen:" + aVideoCallObject.toString());
        } catch (JSONException e) {
            // On a JSON failure nothing is sent to the web layer.
            ccfLogger.logDebug(TAG, "Exception in json packet creation:" + e.getMessage());
        }
    }

    public final void showPermissionAlert(String message,
                                   DialogInterface.OnClickListener positiveListener, String positiveButtonText) {
        AlertDialog dialog = null;
        ContextThemeWrapper themedContext = new ContextThemeWrapper(this,
                android.R.style.Theme_Holo_Light_Dialog);
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(themedContext);

        // The message is parsed as HTML, so markup in it is interpreted. Literal "<" or "&" must
        // be escaped by the caller.
        alt_bld.setMessage(HtmlCompat.fromHtml("<font color='#4F4E4E'>" + message
                + "</font>", HtmlCompat.FROM_HTML_MODE_LEGACY));
        alt_bld.setCancelable(false);

        alt_bld.setPositiveButton(HtmlCompat.fromHtml("<b>" + positiveButtonText + "</b>",
                HtmlCompat.FROM_HTML_MODE_LEGACY), positiveListener);
        dialog = alt_bld.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog alert = (AlertDialog) dialog;
                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(Color.parseColor("#088B7D"));
                positiveButton.setTextSize(18);
            }
        });
        //Show the dialog
        dialog.show();
    }


    @Override
    public void onVideoPrepared() {
        ccfLogger.logDebug(TAG, "onVideoPrepared");
        String message = CCFPlatformApiDelegator.getDroidContext().getString(R.string.str_loading_video);
        // The compression dialog doubles as the loading indicator while the video is prepared.
        showLoader(message);

    }

    public final void deleteThumbnailFile(JSONArray fileInfoArray) {
        // Only the first entry is used. A null or empty array does nothing.
        if (fileInfoArray != null && fileInfoArray.length() > 0) {
            try {
                JSONObject aVideoTrimObject = fileInfoArray.getJSONObject(0);

                if (aVideoTrimObject.has("thumbnailName") && aVideoTrimObject.has("thumbnailPath")) {
                    // The path and name are joined with no separator, so thumbnailPath must end in
                    // one. For example, "/a/b/" + "t.jpg" gives "/a/b/t.jpg", while "/a/b" would
                    // give "/a/bt.jpg".
                    String filePath = aVideoTrimObject.getString("thumbnailPath") + aVideoTrimObject.getString("thumbnailName");
                    ccfLogger.logDebug(TAG, "Thumbnail file path : " + filePath);
                    File file = new File(filePath);
                    if (file.exists()) {
                        // The result of delete is ignored, so a failed delete is neither logged
                        // nor retried.
                        file.delete();
                    } else {
                        ccfLogger.logDebug(TAG, "Thumbnail file doesn't exist.");
                    }
                }
            } catch (JSONException e) {
                ccfLogger.logDebug(TAG, "JSONException in delete thumbnail file : " + e.getMessage());
            } catch (Exception e) {
                ccfLogger.logDebug(TAG, "Exception while deleting thumbnail file : " + e.getMessage());
            }
        }
    }

    public final void onFlipCameraClicked() {
        ccfLogger.logDebug(TAG, "flip btn clicked");
        // Audio is turned off and the selected camera cleared before the preview size is passed
        // on.
        CCFPTXDelegator.getInstance().setAudioEnabled(false);
        CCFGlobalSettingsAPIDelegator.getInstance().setSelectedCamera(null);

        // When the surface is ready, the size is passed at once. Otherwise the listener is
        // attached so the size can be handled once the surface becomes available.
        if (videoRecordingView.isAvailable()) {
            CCFPTXDelegator.getInstance().setPreviewSize(videoRecordingView.getWidth(), videoRecordingView.getHeight());
        } else {
            videoRecordingView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    public void onStartActivityUi() {
        // The closed-on-active-call flag is cleared before the preview opens.
        CCFGlobalSettingsAPIDelegator.setPtxClosedOnActiveCall(false);
        if (CCFGlobalSettingsAPIDelegator.isImageMedia()) {
            showPreviewDialog(CCFGlobalSettingsAPIDelegator.getInstance().getMediaFilePath(),
                    CCFGlobalSettingsAPIDelegator.getInstance().isPreviewOptionSet(), false);
        } else {
            previewVideo(CCFGlobalSettingsAPIDelegator.getInstance().getMediaFilePath(),
                    null, CCFGlobalSettingsAPIDelegator.getInstance().isPreviewOptionSet(), false);
        }
    }

    @Override
    public void onTrimViewClosed(final boolean isFromCamera, boolean isImageBriefcase) {
        if (permissionDialog != null)
            permissionDialog.dismiss();
        if (videoTrimmer != null) {
            ccfLogger.logDebug(TAG, "mVideoTrimmer detroy");
            videoTrimmer.releaseTasks();
        }
        // The view changes must run on the UI thread, so they are posted there. The trimmer tasks
        // above are released on the calling thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getVideoTrimmer(StartupActivity.this) != null) {
                    getVideoTrimmer(StartupActivity.this).pauseVideoPlay();
                }
                if (getSideWebView(StartupActivity.this) != null &&
                        getMenuLayout(StartupActivity.this) != null) {
                    ccfLogger.logDebug(TAG, "mImageAndVideoTrimWebView remove isFromCamera :" + isFromCamera);
                    // For a briefcase image with the bottom layout visible, the menu layout is
                    // removed from the main web view and both references are kept. Otherwise it is
                    // removed from the side web view and both references are cleared.
                    if (isImageBriefcase && getVideoTrimmer(StartupActivity.this) != null
                            && getVideoTrimmer(StartupActivity.this).isBottomLayoutVisible()) {
                        getVideoTrimmer(StartupActivity.this).pauseVideoPlay();
                        StartupActivity.this.getWebView().removeView(getMenuLayout(StartupActivity.this));
                    } else {
                        getSideWebView(StartupActivity.this).removeView(getMenuLayout(StartupActivity.this));
                        setCameraFrame(StartupActivity.this, null);
                        setMenuLayout(StartupActivity.this, null);
                    }
                    // Readiness is reported only for camera captures that are not briefcase
                    // images.
                    if (isFromCamera && !isImageBriefcase) {
                        resetCaptureState();
                    }
                } else {
                    ccfLogger.logDebug(TAG, "not removing imageVideoLayout");
                }
            }
        });
    }

    public final void deleteVideoAndThumbnailFiles() {
        // A null trimmed video info means there is nothing to delete. The video and thumbnail are
        // handled independently, so either may be removed without the other.
        if (CCFGlobalSettingsAPIDelegator.getInstance().getTrimmedVideoInfo() != null) {
            JSONObject aVideoTrimObject = CCFGlobalSettingsAPIDelegator.getInstance().getTrimmedVideoInfo();
            try {
                if (aVideoTrimObject.has("fileName") && aVideoTrimObject.has("filePath")) {
                    // Same rule as for thumbnails: filePath must end with a separator.
                    String filePath = aVideoTrimObject.getString("filePath") + aVideoTrimObject.getString("fileName");
                    File file = new File(filePath);

                    if (file.exists()) {
                        file.delete();
                    } else {
                        ccfLogger.logDebug(TAG, "Video file doesn't exist.");
                    }
                }

                if (aVideoTrimObject.has("thumbnailName") && aVideoTrimObject.has("thumbnailPath")) {
                    String filePath = aVideoTrimObject.getString("thumbnailPath") + aVideoTrimObject.getString("thumbnailName");
                    ccfLogger.logDebug(TAG, "Thumbnail file path : " + filePath);
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    } else {
                        ccfLogger.logDebug(TAG, "Thumbnail file doesn't exist.");
                    }
                }
            } catch (JSONException e) {
                ccfLogger.logDebug(TAG, "JSONException in delete video/thumbnail file : " + e.getMessage());
            } catch (Exception e) {
                ccfLogger.logDebug(TAG, "Exception in delete video/thumbnail file : " + e.getMessage());
            }
        }
    }

    public final void onBackKeyPressed() {
        ccfLogger.logDebug(TAG, "KEYCODE_BACK is pressed!!!");
        // Priority order: an open PTX screen is closed first, then the secondary web view's
        // preview, and only otherwise is the back key passed to the web page. The video view is
        // hidden separately, whichever branch ran.
        if (CCFPtxAccessor.getCurrentState() != CCFPtxAccessor.getStateUnknown() &&
                !CCFGlobalSettingsAPIDelegator.isPtxClosedOnActiveCall() && CCFMacroAccessor.isPtxScreenSupported()) {
            hideCompressionDialog();
            CCFPTXDelegator.getInstance().setCdeEnabled(true);
            CCFGlobalSettingsAPIDelegator.getInstance().setPtxScreenOpen(false);
        } else if (CCFMacroAccessor.isSecondaryWebViewSupported() && secondaryWebView != null) {
            closeImagePreview();
        } else {
            JavascriptInterface.getInstance().runJavascript("javascript: PlatformSpec.backKeyPressed()");
        }
        if (CCFGlobalSettingsAPIDelegator.getInstance().isVideoViewShown()) {
            ((StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity()).hideVideoView(false);
        }

    }

    public final void showProminentDisclosureDialog() {
        ccfLogger.logDebug(TAG, "---showProminentDisclosureDialog()----");
        // requestFeature must run before any content is set on the window, so it only happens when
        // the dialog is first created. Later calls reuse the same dialog and just replace its
        // content.
        if (activeDialog == null) {
            activeDialog = new Dialog(this, R.style.ProminentDisclosureDialog);
            activeDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // A fresh layout is inflated on every call, so footerLayout and the click listeners always
        // belong to the newest content.
        View view = getLayoutInflater().inflate(R.layout.activity_permission_screen, null);
        activeDialog.setContentView(view);
        activeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Button btnSettings = (Button) view.findViewById(R.id.btn_proceed);
        TextView tvExit = (TextView) view.findViewById(R.id.tv_exit);
        tvExit.setAllCaps(true);

        footerLayout = (LinearLayout) view.findViewById(R.id.permissionLL);

        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
        // From API 35 the window can draw edge to edge. Fitting system windows here keeps the top
        // layout clear of the system bars.
        if (Build.VERSION.SDK_INT >= 35) {
            view.findViewById(R.id.prominence_top_payout).setFitsSystemWindows(true);
        }

        TextView tvFirstTitle = (TextView) view.findViewById(R.id.tv_first_title);
        TextView tvMandatoryPermission = (TextView) view.findViewById(R.id.mandatory_tv);

        mainLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.prominent_disclosure_bg_color));
        tvFirstTitle.setTextColor(ContextCompat.getColor(this,R.color.prominent_disclosure_text_color));
        tvMandatoryPermission.setTextColor(ContextCompat.getColor(this,R.color.prominent_disclosure_text_color));

        tvExit.setBackgroundColor(ContextCompat.getColor(this,R.color.prominent_disclosure_button_color));
        btnSettings.setBackgroundColor(ContextCompat.getColor(this,R.color.prominent_disclosure_button_color));
        tvExit.setTextColor(Color.parseColor(CCFConstantsAccessor.getWhiteColorHex()));
        btnSettings.setTextColor(Color.parseColor(CCFConstantsAccessor.getWhiteColorHex()));
        tvExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                closeDisclosureAndExit();
            }
        });

        btnSettings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onProminentDisclosureProceed();
            }
        });

        // The dialog is shown only when it is not already showing, so calling this again while it
        // is visible just swaps its content.
        if (null != activeDialog && !activeDialog.isShowing()) {
            activeDialog.show();
        }

        // From API 36 back handling is set through setDialogCancelListener. Older versions install
        // a key listener instead.
        if (Build.VERSION.SDK_INT >= 36) {
            setDialogCancelListener(0);
        } else {
            activeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    ccfLogger.logDebug(TAG, "---mProminentDisclosureDialog onKey----");
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        closeDisclosureAndExit();
                    }
                    // Returning true consumes every key while the dialog is up, not only back, so
                    // no key reaches the activity.
                    return true;
                }
            });
        }

    }


    @Override
    public void onSendButtonClicked(boolean isFromCamera, final JSONArray fileInfoArray) {
        try {
            ccfLogger.logDebug(TAG, "onSendButtonClicked isFromCamera : " + isFromCamera);

            // The file info is handed to the UI before the views are removed. If that call throws,
            // the views are left in place.
            ActivityObserver.getInstance().getPtxMediaPlugin().sendImageDataToUI(isFromCamera, fileInfoArray);
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getSideWebView(StartupActivity.this) != null
                            && getMenuLayout(StartupActivity.this) != null) {
                        getSideWebView(StartupActivity.this).removeView(getMenuLayout(StartupActivity.this));
                        setCameraFrame(StartupActivity.this, null);
                        setMenuLayout(StartupActivity.this, null);
                    }
                }
            });
        } catch (Exception e) {
            ccfLogger.logDebug(TAG, "onSendButtonClicked exception :" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void showCompressionCompletedMessage() {
        ccfLogger.logDebug(TAG, "displayCompressionCompletedMessage()");
        // videoTrimmer must be non-null here, since this method does not check it.
        videoTrimmer.onCompressionCompleted();
    }

    public final void openGalleryForMedia() {
        // The gallery type follows the current media type: images open the image gallery,
        // everything else opens the video gallery.
        if (CCFGlobalSettingsAPIDelegator.isImageMedia())
            ActivityObserver.getInstance().getPtxMediaPlugin().openGallery("openImageGallery", true);
        else
            ActivityObserver.getInstance().getPtxMediaPlugin().openGallery("openVideoGallery", true);
    }
    public WebView sideWebView;
    public TextView filePreview;
    public boolean isThisActivityVisible = true;
    public RelativeLayout mSideWebViewLayout;
    public AlertDialog mErrorDialog;
    public boolean mIsCameraReady;
    public ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    /**
     * Shows a blocking dialog that explains the phone-state permission, with the privacy policy
     * linked when a URL is configured, and offers either continue or exit.
     */
    public void showReadPhoneStateInfoDialog() {
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "showReadPhoneStateInfoDialog entry...");
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog);
        final Dialog myDialog = new Dialog(contextThemeWrapper);
        myDialog.setContentView(R.layout.phone_perm_dialogue);
        myDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back and outside taps are ignored, so the user has to pick either continue or exit.
        myDialog.setCancelable(false);
        // From Android 15 apps are drawn edge to edge, so the top view is told to fit system
        // windows to keep the dialog content clear of the system bars.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            View v = myDialog.findViewById(R.id.phone_perm_top);
            v.setFitsSystemWindows(true);
        }

        TextView myText = (TextView) myDialog.findViewById(R.id.phone_msg_Text);
        myDialog.setTitle(R.string.str_information);
        Resources resources = getResources();
        String url = resources.getString(R.string.str_privacy_policy_url);
        String text = resources.getString(R.string.str_privacy_policy);
        // The string "(unused)" marks that no privacy-policy URL is configured; in that case the
        // policy text is inserted as plain text and no link is built.
        if(!url.equals("(unused)")) {
            String htmlText = "<a href=\"" + url + "\">" + text + "</a>";
            String message = resources.getString(R.string.str_read_phone_state_permission_info);
            // Html.fromHtml treats newlines as whitespace, so the blank-line paragraph break is
            // turned into br tags before rendering, or the paragraphs would run together.
            message = message.replace("\n \n", "<br/> <br/>");
            myText.setText(Html.fromHtml((String.format(message, htmlText)),Html.FROM_HTML_MODE_LEGACY));
        } else {
            String message = resources.getString(R.string.str_read_phone_state_permission_info);
            myText.setText(String.format(message, text));
        }
        // Without this movement method the anchor in the HTML branch would render but not respond
        // to taps.
        myText.setMovementMethod(LinkMovementMethod.getInstance());
        Button myButton = (Button) myDialog.findViewById(R.id.phone_ok_button);
        myButton.setTextColor(Color.parseColor("#088B7D"));
        myButton.setText(R.string.str_ok_read_phone_state);
        myButton.setFocusable(true);
        myButton.setFocusableInTouchMode(true);
        myButton.requestFocus();
        StartupActivity _this = this;
        // The flag is set before the permission check runs again, so that check sees it.
        myButton.setOnClickListener(v -> {
            myDialog.dismiss();
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Read Phone state dialog onClick...");
            CCFGlobalSettingsAPIDelegator.getInstance().setPocQ(true);
            _this.checkPermissionGranted();
        });
        Button resetButton = (Button) myDialog.findViewById(R.id.phone_cancel_button);
        resetButton.setText(R.string.str_exit_app);
        resetButton.setTextColor(Color.parseColor("#088B7D"));
        resetButton.setOnClickListener(v -> {
            myDialog.dismiss();
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Read Phone state exit app dialog onClick...");
            // Killing our own process ends the app at once, so no activity lifecycle callbacks run
            // after this.
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
        });
        myDialog.show();
    }

    @Override
    public void onPendingData(JSONArray pendingData) {
        final JSONArray data = pendingData;
        StartupActivity parentActivity = this;
        // All view changes below run on the UI thread, whichever thread delivered the data.
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The menu is removed only when both it and the side web view exist; the recording
                // view is recreated in either case.
                if(getSideWebView(parentActivity) != null && getMenuLayout(parentActivity)!=null)
                {
                    getSideWebView(parentActivity).removeView(getMenuLayout(parentActivity));
                    // Clearing these references lets later code rebuild the camera frame and menu.
                    setCameraFrame(parentActivity,null);
                    setMenuLayout(parentActivity,null);
                }
                parentActivity.deleteThumbnailFile(data);
                parentActivity.createVideoRecordView(true);
            }
        });
    }

    public void viewAttachment(final String filePath) {
        CCFGlobalSettingsAPIDelegator.getInstance().setFilePreviewActive(true);
        // Only the first call builds the overlay; while secondaryWebView stays set, later calls
        // only set the file-preview flag and show nothing new.
        if(secondaryWebView == null) {
            // Assigned here, before the UI work is posted, so a second call arriving before the
            // runnable runs does not post a second overlay.
            secondaryWebView = getWebView();
            StartupActivity activity = this;
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "-------Entering createFilePreview()------");
                    View view = null;
                    setBottomBar(activity,new RelativeLayout(PocApplication.appContext));
                    FrameLayout overlay = new FrameLayout(activity);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    overlay.setLayoutParams(params);
                    overlay.setBackgroundColor(Color.BLACK);
                    LayoutInflater inflater = getLayoutInflater();
                    // The overlay is passed only so its layout params apply; the view is added
                    // explicitly on the next line.
                    view = inflater.inflate(R.layout.activity_file_preview, overlay, false);

                    ImageZoomPreview imagePreview = ((ImageZoomPreview) view.findViewById(R.id.layout_file_preview));
                    setImageZoom(activity,imagePreview);
                    overlay.addView(view);
                    getBottomBar(activity).addView(overlay);
                    getFilePreviewWebView(activity).addView(getBottomBar(activity));
                    // The image path is set only if the layout provided the zoom view.
                    if (getImageZoom(activity) != null) {
                        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "pickFile() mFilePreviewClass is not null");
                        getImageZoom(activity).setImagePath(filePath);
                    } else
                        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "pickFile() mFilePreviewClass is null");
                    setItemCount(activity,3);
                    setMaxItems(activity,1);
                    // Display mode 1 is used only on non-T2 devices with macro V0 and flag E1Ext
                    // both on.
                    if(!CCFGeneralUtilAccessor.isT21gDevice() && (CCFMacroAccessor.isMacroV0() && CCFGlobalSettingsAPIDelegator.getInstance().isFlagE1Ext()))
                    {
                        if(getImageZoom(activity)!=null)
                            getImageZoom(activity).setDisplayMode(1);
                    }
                }
            });
        }
    }

    /**
     * Switches the capture UI to photo mode by setting the capture-image flag, highlighting the
     * right caption and keeping the preview size in step with the recording view.
     */
    public final void updatePhotoTextState() {
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "photo text clicked");
        // Changing states
        CCFGlobalSettingsAPIDelegator.setCaptureImageFlag(true);
        captionLeft.setBackgroundResource(R.drawable.rectangular_shape_overlay_background);
        captionRight.setBackgroundResource(R.drawable.rectangular_shape_purple_background);
        CCFPTXDelegator.getInstance().setAudioEnabled(true);
        // If the texture already exists, its size goes straight to the preview; otherwise the
        // listener receives it once the surface becomes available.
        if(videoRecordingView.isAvailable()) {
            CCFPTXDelegator.getInstance().setPreviewSize(videoRecordingView.getWidth(), videoRecordingView.getHeight());
        } else{
            videoRecordingView.setSurfaceTextureListener(surfaceTextureListener);
        }
        // The record button is shown enabled in white only when flag M is off and the device is
        // supported; otherwise it is grayed.
        if (!(CCFGlobalSettingsAPIDelegator.getInstance().isPocFlagM()) && CCFGeneralUtilAccessor.isSupportedOnDevice(CCFPlatformApiDelegator.getDroidContext())) {
            recordButton.setColorFilter(Color.WHITE);
        } else {
            recordButton.setColorFilter(Color.GRAY);
        }
    }

    // Shows the video surface for the given window type unless the UI asked to hide it
    public void showVideoView(final EnumVideoWindowType type) {
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "showVideoView. Show surfaceview on TX/RX start");
        if(CCFGlobalSettingsAPIDelegator.getInstance().isSurfaceViewHideRequested()){
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "showVideoView. UI has requested to hide the surfaceview. So not showing");
            return;
        }
        // The frames are made by createTextureViews on the UI thread, so they are read there, after it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(() -> showVideoView(type));
            return;
        }

        final FrameLayout layout;
        final View videoParentView;
        // Preview windows use the texture view in the local frame; every other window type uses
        // the surface view in the container.
        if (type == EnumVideoWindowType.ENUM_VIDEO_WINDOW_PREVIEW) {
            videoParentView = textureView;
            layout = localVideoFrame;
        } else {
            videoParentView = previewSurface;
            layout = containerLayout;
        }

        // Settings are stored in fields as well, so the current orientation and modes stay
        // available after this call.
        lastOrientationAngle = CCFGlobalSettingsAPIDelegator.getInstance().getVideoViewX();
        displayState = CCFGlobalSettingsAPIDelegator.getInstance().getVideoViewY();
        previewMode =  CCFGlobalSettingsAPIDelegator.getInstance().getVideoViewWidth();
        captureMode = CCFGlobalSettingsAPIDelegator.getInstance().getVideoViewHeight();

        showSurfaceView(lastOrientationAngle, displayState, 0, 0, 1 , previewMode, captureMode, layout);
        resizeVideoView(videoParentView, previewMode, captureMode);

        if (type == EnumVideoWindowType.ENUM_VIDEO_WINDOW_PREVIEW) {
             // Any earlier touch listener is removed before setupFloatingPreview sets up the
             // preview.
             textureView.setOnTouchListener(null);
             setTextureTouchListener(textureView);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        ccfLogger.debug(TAG, "----- key code is: "+keyCode);
        // Unknown keys and the SOS key leave here unconsumed, before the idle counter, the timers
        // or any PTT mapping are touched.
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN || KeyEvent.keyCodeToString(keyCode).equals("KEYCODE_SOS")) return false;

        // Every key except 1 resets the idle counter, but resetTimers below still runs for 1.
        if (keyCode != KeyEvent.KEYCODE_1)
            CCFActivityLifeCycleAPIDelegator.getInstance().setIdleCounter(0);

        resetTimers();
        // Speed dial needs either speed-dial flag, the app in the foreground and a logged-in user.
        // Only a long press of 0 to 9 or SLEEP builds an entry. Any other long-pressed key returns
        // false at the default branch and skips all PTT mapping below. When not logged in, the
        // press falls through to normal handling.
        if (event.isLongPress()) {
            ccfLogger.debug(TAG, "----- event.isLongPress() is: "+keyCode);
            boolean speedDialEnabled = CCFMacroAccessor.isSpeedDialEnabled();
            if (!speedDialEnabled) {
                CCFMacroAccessor.getInstance();
                speedDialEnabled = CCFMacroAccessor.isLongPressSpeedDialEnabled();
            }
            if (speedDialEnabled && !CCFActivityLifeCycleAPIDelegator.getInstance().isInBackground()) {
                boolean isLoggedIn = CCFGlobalSettingsAPIDelegator.getInstance().isLoggedIn();
                if(isLoggedIn) {
                    String channelIndex = "", uri = "";
                    // The number is looked up in the "<package>_preferences_new" store. A missing
                    // entry is sent as an empty teluri rather than dropped.
                    SharedPreferences sharedPrefs = CCFGeneralUtilAccessor.getObscuredPreferences(context, context.getPackageName() + "_preferences_new");
                    JSONArray jsonArray = new JSONArray();
                    JSONObject obj = null;
                    try {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_1: {
                                channelIndex = CCFConstantsAccessor.getSdkNumber1();
                                uri = sharedPrefs.getString(channelIndex, "");
                                obj = new JSONObject();
                                obj.put("channelIndex", channelIndex);
                                obj.put("teluri", uri);
                                jsonArray.put(obj);
                            }
                            break;
                            case KeyEvent.KEYCODE_2: {
                                channelIndex = CCFConstantsAccessor.getSdkNumber2();
                                uri = sharedPrefs.getString(channelIndex, "");
                                obj = new JSONObject();
                                obj.put("channelIndex", channelIndex);
                                obj.put("teluri", uri);
                                jsonArray.put(obj);
                            }
                            break;
                            case KeyEvent.KEYCODE_3: {
                                channelIndex = CCFConstantsAccessor.getSdkNumber3();
                                uri = sharedPrefs.getString(channelIndex, "");
                                obj = new JSONObject();
                                obj.put("channelIndex", channelIndex);
                                obj.put("teluri", uri);
                                jsonArray.put(obj);

                            }
                            break;
                            case KeyEvent.KEYCODE_4: {
                                channelIndex = CCFConstantsAccessor.getSdkNumber4();
                                uri = sharedPrefs.getString(channelIndex, "");
                                obj = new JSONObject();
                                obj.put("channelIndex", channelIndex);
                                obj.put("teluri", uri);
                                jsonArray.put(obj);
                            }
                            break;
                            case KeyEvent.KEYCODE_5: {
                                channelIndex = CCFConstantsAccessor.getSdkNumber5();
                                uri = sharedPrefs.getString(channelIndex, "");
                                obj = new JSONObject();
                                obj.put("channelIndex", channelIndex);
                                obj.put("teluri", uri);
                                jsonArray.put(obj);
                            }
                            break;
                            case KeyEvent.KEYCODE_6: {
                                channelIndex = CCFConstantsAccessor.getSdkNumber6();
                                uri = sharedPrefs.getString(channelIndex, "");
                                obj = new JSONObject();
                                obj.put("channelIndex", channelIndex);
                                obj.put("teluri", uri);
                                jsonArray.put(obj);
                            }
                            break;
                            case KeyEvent.KEYCODE_7: {
                                channelIndex = CCFConstantsAccessor.getSdkNumber7();
                                uri = sharedPrefs.getString(channelIndex, "");
                                obj = new JSONObject();
                                obj.put("channelIndex", channelIndex);
                                obj.put("teluri", uri);
                                jsonArray.put(obj);
                            }
                            break;
                            case KeyEvent.KEYCODE_8: {
                                channelIndex = CCFConstantsAccessor.getSdkNumber8();
                                uri = sharedPrefs.getString(channelIndex, "");
                                obj = new JSONObject();
                                obj.put("channelIndex", channelIndex);
                                obj.put("teluri", uri);
                                jsonArray.put(obj);
                            }
                            break;
                            case KeyEvent.KEYCODE_9: {
                                channelIndex = CCFConstantsAccessor.getSdkNumber9();
                                uri = sharedPrefs.getString(channelIndex, "");
                                obj = new JSONObject();
                                obj.put("channelIndex", channelIndex);
                                obj.put("teluri", uri);
                                jsonArray.put(obj);
                            }
                            break;
                            case KeyEvent.KEYCODE_0: {
                                channelIndex = CCFConstantsAccessor.getSdkNumber0();
                                uri = sharedPrefs.getString(channelIndex, "");
                                obj = new JSONObject();
                                obj.put("channelIndex", channelIndex);
                                obj.put("teluri", uri);
                                jsonArray.put(obj);
                            }
                            break;
                            case KeyEvent.KEYCODE_SLEEP: {
                                channelIndex = CCFConstantsAccessor.getSdkNumberSpeakerKey();
                                uri = sharedPrefs.getString(channelIndex, "");
                                obj = new JSONObject();
                                obj.put("channelIndex", channelIndex);
                                obj.put("teluri", uri);
                                jsonArray.put(obj);
                            }
                            break;
                            default: {
                                return false;
                            }
                        }
                    } catch (Exception ex) {
                        // A JSON failure returns the press unconsumed, and no list is sent.
                        return false;
                    }
                    SpeedDialCB.getInstance().onSpeedDialList(jsonArray);
                    return true;
                }
                else {
                    ccfLogger.debug(TAG, "Ignoring speed dial key codes as app is not logged in");
                }
            }
        }
        CCFMacroAccessor.getInstance();
        boolean isDualProfileEnabled = CCFMacroAccessor.isDualProfileEnabled();
        // This stays false unless dual profile and portrait mode are both on. The 228 case
        // refreshes it again because it can be reached without this block running.
        boolean isPortraitModeOnly = false;
        if (isDualProfileEnabled)
        {
            CCFActivityLifeCycleAPIDelegator.getInstance().setKeyRemapMode(CCFSettingsAPIDelegator.getInstance().getKeyRemapMode());
            if (CCFMacroAccessor.isPortraitModeSupported()) {
                CCFActivityLifeCycleAPIDelegator.getInstance().refreshPortraitMode(PocApplication.appContext);
                isPortraitModeOnly = CCFActivityLifeCycleAPIDelegator.getInstance().isPortraitModeOnly();
            }
            try {
                // The remap mode is a numeric string read fresh on each use: 3 turns remapping
                // off, 0 makes the volume keys PTT, 1 makes camera and sleep PTT. A value that
                // does not parse throws, is logged below, and dispatch goes on as if no remap
                // applied.
                if (CCFActivityLifeCycleAPIDelegator.getInstance().getKeyRemapMode() != null && ((Integer.parseInt(CCFActivityLifeCycleAPIDelegator.getInstance().getKeyRemapMode().trim()) != 3)))
                {
                    if (((event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) || (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP)) && Integer.parseInt(CCFActivityLifeCycleAPIDelegator.getInstance().getKeyRemapMode().trim()) == 0)
                    {
                        // With volume-key PTT disabled under mode 0, the volume key is returned
                        // unconsumed here, so it never reaches the volume handling further down.
                        if (CCFGlobalSettingsAPIDelegator.getInstance().isVolumeKeyPttDisabled())
                        {
                            return false;
                        }
                        CCFCallDerivedAPIDelegator.getDerivedInstance().handlePttKeyEvent(event,
                                isPortraitModeOnly);
                        return true;

                    } else if (((event.getKeyCode() == KeyEvent.KEYCODE_CAMERA) || (event.getKeyCode() == KeyEvent.KEYCODE_SLEEP)) && Integer.parseInt(CCFActivityLifeCycleAPIDelegator.getInstance().getKeyRemapMode().trim()) == 1)
                    {
                        CCFCallDerivedAPIDelegator.getDerivedInstance().handlePttKeyEvent(event,
                                isPortraitModeOnly);
                        return true;
                    }
                }
            }
            catch (Exception ex)
            {
                Logger.error(TAG,"Exception in dispatchKeyEvent() :: "+ex.getMessage());
            }

        }


        // This runs before the mapping and the switch below, so on this model SLEEP never reaches
        // the speaker-key case.
        if (Build.MODEL.contains(CCFConstantsAccessor.getSleepKeyPttModel()) && keyCode == KeyEvent.KEYCODE_SLEEP)
        {
            CCFCallDerivedAPIDelegator.getDerivedInstance().handlePttKeyEvent(event, isPortraitModeOnly);
            return true;
        }
        if (Build.MODEL.contains(CCFConstantsAccessor.getE7110Model()) && keyCode == 138)
        {
            ccfLogger.debug(TAG, "Device Model: E7110,  keyCode: 138");
            return false;
        }
        // On a generic five-pole device, with the app in the foreground and five-pole PTT enabled,
        // only first, uncancelled down and up events start or stop PTT, and every event is
        // consumed. Otherwise, only first events are consumed here with no action. Repeats fall
        // through to the mapping below, where the key becomes the PTT key code.
        if (CCFGeneralUtilAccessor.getDeviceModel().contains(CCFConstantsAccessor.getGenericFivePoleDevice()))
        {
            if (keyCode == headsetHookPttKeyCode && CCFPlatformApiDelegator.getInstance().isPocAppOnForeground() && CCFGlobalSettingsAPIDelegator.isFivePolePttEnabled())
            {
                //handle events for generic 5-pole WA device
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 && !event.isCanceled()) {
                    ccfLogger.debug(TAG, "----GENERIC_5POLE_WA_PTT_KEY----Is Floor Acquired ?"+CCFGlobalSettingsAPIDelegator.isFloorAcquired());
                    if (CCFGlobalSettingsAPIDelegator.getInstance().isOrientationAwarePttEnabled()) {
                        CCFCallDerivedAPIDelegator.getDerivedInstance().onPttKeyDown(CCFActivityLifeCycleAPIDelegator.getInstance().isPortraitModeOnly(), CCFConstantsAccessor.getGenericFivePolePttSource());
                    } else {
                        CCFCallDerivedAPIDelegator.getDerivedInstance().onPttKeyDown(false, CCFConstantsAccessor.getGenericFivePolePttSource());
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP  && event.getRepeatCount() == 0 && !event.isCanceled()) {
                    ccfLogger.debug(TAG, "----GENERIC_5POLE_WA_PTT_KEY----Is Floor Acquired ?"+CCFGlobalSettingsAPIDelegator.isFloorAcquired());
                    CCFCallDerivedAPIDelegator.getDerivedInstance().onPttKeyUp(CCFConstantsAccessor.getGenericFivePolePttSource());
                }
                //Ignore all repeat key events
                return true;
            }
            else if(keyCode == headsetHookPttKeyCode && event.getRepeatCount() == 0 ) {

                ccfLogger.debug(TAG, "----GENERIC_5POLE_WA_PTT_KEY----ignore as app is BG and Flip is Closed");
                return true;
            }
        }

        // These checks apply only in the foreground. DPAD up and down leave here unconsumed, so in
        // the foreground they never reach the DPAD-blocked check in the switch.
        if(!CCFActivityLifeCycleAPIDelegator.getInstance().isInBackground())
        {
            CCFActivityLifeCycleAPIDelegator.getInstance().onHardKeyEvent(event);
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
                return false;
            if(CCFGeneralUtilAccessor.isDpadHorizontalNavigationEnabled() && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT))
                return false;
            if (keyCode == KeyEvent.KEYCODE_CALL && CCFGeneralUtilAccessor.isCallKeyBlocked())
            {
                return true;
            }
            if (keyCode == CCFGeneralUtilAccessor.getCenterKeyCode())
            {
                ccfLogger.debug(TAG, " Center button pressed event consumed for non-touch devices");
                return true;
            }
        }
        // Map vendor specific PTT keys to the common PTT key code 228
        if(keyCode != KeyEvent.KEYCODE_UNKNOWN && (keyCode == userKeyCode || keyCode == pttKeyCode))
        {
            keyCode = 228;
        } else if(keyCode == 211 && CCFGeneralUtilAccessor.getDeviceModel().contains(CCFConstantsAccessor.getZenkakuPttDevice())) {
            keyCode = 228;
        } else if(keyCode == 220 ||
                keyCode == 228 ||
                keyCode == 181 ||
                CCFGeneralUtilAccessor.isOemPttKeyCode(keyCode)) {
            keyCode = 228;
        } else if (Build.MODEL.contains("KC-S701") && keyCode == KeyEvent.KEYCODE_SLEEP) {
            keyCode = 228;
        } else if (CCFGeneralUtilAccessor.isWakeupKeyPttDevice() && keyCode == 224) {
            keyCode = 228;
        } else if ((keyCode == 230 || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) && Build.MODEL.contains(CCFConstantsAccessor.getMediaNextPttModel())) {
            keyCode = 228;
        } else if ((CCFPlatformApiDelegator.getInstance().getAgentState() == CCFGeneralUtilAccessor.getBasicDeviceType().ordinal())
                && (keyCode == KeyEvent.KEYCODE_UNKNOWN) && Build.MODEL.contains(CCFConstantsAccessor.getUnknownKeyPttModel())) {
            keyCode = 228;
        }
        else if(CCFGeneralUtilAccessor.getDeviceModel().contains(CCFConstantsAccessor.getNavigatePttDevice()) && (keyCode == 260 || keyCode == 191))
        {
            keyCode = 228;
        }
        else if (Build.MODEL.contains(CCFConstantsAccessor.getInfoKeyPttModel()) && keyCode == 165) {
            keyCode = 228;
        } else if (keyCode != KeyEvent.KEYCODE_UNKNOWN && keyCode == headsetHookPttKeyCode) {
            keyCode = CCFConstantsAccessor.getPttKeyCode();
        } else if (CCFGeneralUtilAccessor.getDeviceModel().contains(CCFConstantsAccessor.getForcedFenmezoPttDevice()) || (CCFGeneralUtilAccessor.getDeviceModel().contains(CCFConstantsAccessor.getNexus5xDevice()) && getPackageName().equals(CCFConstantsAccessor.getDefaultPackageName()) && keyCode == KeyEvent.KEYCODE_VOLUME_UP) ) {
            ccfLogger.debug(TAG, "Set Fenmezo PTT Keycode for Nexus5X Volume UP Key");
            keyCode = 228;
        }

        // The speaker key is routed to the SLEEP case. This runs after the PTT mapping, so a key
        // already turned into 228 is not changed.
        if(keyCode != KeyEvent.KEYCODE_UNKNOWN && keyCode == speakerKeyCode)
        {
            keyCode = KeyEvent.KEYCODE_SLEEP;
        }

        // Every case returns except the DPAD group when it falls through and the default. Only
        // those reach the screen-capture and keypad-lock checks.
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_CALL:
                ccfLogger.debug(TAG, "----- key code is: "+keyCode);
                if (CCFGeneralUtilAccessor.isCallKeyHandledByJs() && event.getAction() == KeyEvent.ACTION_UP) {
                    String script = "javascript: HardKeyEvents.onKeyUp(" + keyCode + ")";
                    JavascriptInterface.getInstance().runJavascript(script);
                }
                return true;

            case KeyEvent.KEYCODE_MENU:
                if (CCFGeneralUtilAccessor.getDeviceModel().contains(CCFConstantsAccessor.getMenuKeyDevice()) && event.getAction() == KeyEvent.ACTION_UP
                        && !event.isCanceled()) {
                    ccfLogger.debug(TAG, "----- event.isCanceled(): " + event.isCanceled());
                    String script = "javascript: HardKeyEvents.onKeyUp(" + keyCode + ")";
                    JavascriptInterface.getInstance().runJavascript(script);
                    // On menu-key devices an uncancelled release is passed to the page and
                    // returned unconsumed. Every other menu event is swallowed.
                    return false;
                }
                return true;

            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                ccfLogger.debug(TAG, "dispatchKeyEvent: KEYCODE_MEDIA_PLAY_PAUSE");
                if (CCFGeneralUtilAccessor.isMediaButtonPttEnabled()) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // The media key is routed straight to this activity's key handlers instead
                        // of the normal dispatch.
                        onKeyDown(keyCode, event);
                    } else {
                        onKeyUp(keyCode, event);
                    }
                    return true;
                }
                return false;

            case 214:
                ccfLogger.debug(TAG, "----- key code is: " + keyCode);
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    JavascriptInterface.getInstance().runJavascript("javascript: PlatformSpec.speakerKeyPressed()");
                }
                return true;

            case KeyEvent.KEYCODE_SLEEP:
                ccfLogger.debug(TAG, " CCFConstantsAccessor.KYOCERA_SPEAKER_KEY Pressed = " + keyCode);
                if (CCFGeneralUtilAccessor.isSpeakerKeyDisabled()) {
                    return true;
                }
                // The page is told of the speaker key only on the down event and only outside
                // excluded devices. The key is always consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN && !CCFGeneralUtilAccessor.getDeviceModel().contains(CCFConstantsAccessor.getSpeakerKeyExcludedDevice())) {
                    JavascriptInterface.getInstance().runJavascript("javascript: PlatformSpec.speakerKeyPressed()");
                }
                return true;

            case 228:
                // With OEM PTT disabled, mapped PTT keys are swallowed so no other handler acts on
                // them.
                if (CCFGeneralUtilAccessor.isOemPttKeyDisabled()) {
                    return true;
                }
                if (CCFMacroAccessor.isPortraitModeSupported()) {
                    CCFActivityLifeCycleAPIDelegator.getInstance().refreshPortraitMode(PocApplication.appContext);
                    isPortraitModeOnly = CCFActivityLifeCycleAPIDelegator.getInstance().isPortraitModeOnly();
                }
                return CCFCallDerivedAPIDelegator.getDerivedInstance().handlePttKeyEvent(event, isPortraitModeOnly);

            case 286:
                // On UV350 devices this code comes from another hard key, so it is swallowed
                // without starting PTT.
                if (CCFGeneralUtilAccessor.isUv350Device()) {
                    ccfLogger.debug(TAG, "UV350 device was giving 286 key code for GPS Hard Key, So PLT avoided it.");
                    return true;
                }
                // Only the first down starts PTT and is consumed. The up event stops PTT but is
                // returned unconsumed, as are repeats.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    ccfLogger.debug(TAG, "---------KEYCODE_PTT_5POLE_WA_KEY--------");
                    CCFCallDerivedAPIDelegator.getDerivedInstance()
                            .onPttKeyDown(CCFActivityLifeCycleAPIDelegator.getInstance().isPortraitModeOnly(), CCFConstantsAccessor.getFivePoleWaPttSource());
                    return true;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    CCFCallDerivedAPIDelegator.getDerivedInstance().onPttKeyUp(CCFConstantsAccessor.getFivePoleWaPttSource());
                }
                return false;

            case KeyEvent.KEYCODE_VOLUME_UP:
                // When no volume-control mode applies and no call is in progress, the key goes
                // back to the system unhandled.
                if (!CCFGlobalSettingsAPIDelegator.isVolumeControlEnabled()
                        && !CCFActivityLifeCycleAPIDelegator.isCallInProgress()
                        && !CCFGlobalSettingsAPIDelegator.isVolumeControlForMediaEnabled()
                        && !CCFGlobalSettingsAPIDelegator.isVolumeControlForVideoEnabled()
                        && !CCFGlobalSettingsAPIDelegator.isVolumeControlForSpeakerEnabled()) {
                    return false;
                }
                // Only the down event adjusts volume and broadcasts. Up and repeat events are
                // still consumed. A broadcast failure is only logged.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    CCFActivityLifeCycleAPIDelegator.getInstance().onVolumeKeyDown();
                    if (CCFGlobalSettingsAPIDelegator.isVolumeControlForSpeakerEnabled()) {
                        CCFActivityLifeCycleAPIDelegator.getInstance().updateSpeakerVolume();
                    }
                    ccfLogger.debug(TAG, "---------Volume increased: sending broadcast----");
                    try {
                        CCFPlatformApiDelegator.getInstance().setVolume(1000, false, 0);
                    } catch (Exception ex) {
                        ccfLogger.debug(TAG, "KEYCODE_VOLUME_UP exception " + ex.getMessage());
                    }
                }
                return true;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Same rule as volume up: without any volume-control mode or an active call, the
                // key is left to the system.
                if (!CCFGlobalSettingsAPIDelegator.isVolumeControlEnabled()
                        && !CCFActivityLifeCycleAPIDelegator.isCallInProgress()
                        && !CCFGlobalSettingsAPIDelegator.isVolumeControlForMediaEnabled()
                        && !CCFGlobalSettingsAPIDelegator.isVolumeControlForVideoEnabled()
                        && !CCFGlobalSettingsAPIDelegator.isVolumeControlForSpeakerEnabled()) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    CCFActivityLifeCycleAPIDelegator.getInstance().onVolumeKeyDown();
                    if (CCFGlobalSettingsAPIDelegator.isVolumeControlForSpeakerEnabled()) {
                        CCFActivityLifeCycleAPIDelegator.getInstance().updateSpeakerVolume();
                    }
                    ccfLogger.debug(TAG, "---------Volume decreased: sending broadcast----");
                    try {
                        CCFPlatformApiDelegator.getInstance().setVolume(1001, false, 0);
                    } catch (Exception ex) {
                        ccfLogger.debug(TAG, "KEYCODE_VOLUME_DOWN exception " + ex.getMessage());
                    }
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:

                // Both down and up events of left and right go to sendHardKeyUp when channel
                // switch is on. They are then returned unconsumed, and super is not called.
                if (CCFGeneralUtilAccessor.isDpadNavigationBlocked())
                    return true;
                else if(CCFGeneralUtilAccessor.isDpadChannelSwitchEnabled() &&(keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT))
                {
                    sendHardKeyUp(event);

                    return false;
                }
                break;

            default:
                break;
        }
        // When screen capture is enabled, these codes are returned unconsumed before the keypad
        // lock or super can act on them.
        boolean ignoreScrcapFlag = CCFConstantsAccessor.isScrCapEnabled() &&
                ( keyCode == 303 ||
                        keyCode == 304 ||
                        keyCode == 339 ||
                        keyCode == 340 );

        if(ignoreScrcapFlag)
        {
            return false;
        }
        // A locked keypad swallows digits, letters, star and pound. Everything else goes to the
        // default Cordova dispatch.
        if(CCFGlobalSettingsAPIDelegator.getInstance().isKeypadLocked() && ((keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) || (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) || keyCode == KeyEvent.KEYCODE_STAR || keyCode == KeyEvent.KEYCODE_POUND))
            return true;
        else
            return super.dispatchKeyEvent(event);
    }

    /**
     * Only down and move events reset the timers; up and cancel do not. The touch is always passed
     * on unconsumed by this step.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        ccfLogger.debug(TAG, "----- dispatchTouchEvent() -----"+event.getAction());
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            resetTimers();
        }
        else if(event.getAction() == MotionEvent.ACTION_MOVE)
            resetTimers();

        return super.dispatchTouchEvent(event);
    }

    public int videoRotation;
    public int secondaryKeyCode;
    public int tertiaryKeyCode;
    public final Handler mainHandler2 = new Handler(Looper.getMainLooper());
    public WebView auxWebView;
    public WebView childWebView;
    public JSONArray imageDataArray;
    public TextView infoText;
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
            if (CCFGlobalSettingsAPIDelegator.isCaptureImageMode()) {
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
                    onTaskCreated();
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
        createVideoRecordView(true);
    }

    public void showMediaPreview(String mediaFilePath, boolean isImage, boolean isFromCamera, JSONArray imageDataJsonArray) {
        ccfLogger.log(TAG, "displayVideoOrImageView current thread " + Thread.currentThread());
        // An interrupted caller gets no UI. Instead all four preview, trim, image and attach flags
        // are cleared so no media state stays active.
        if (Thread.currentThread().isInterrupted()) {
            ccfLogger.log(TAG, "Thread is interrupted in display preview");
            hideCompressionDialog();
            CCFGlobalSettingsAPIDelegator.getInstance().setMediaPreviewActive(false);
            CCFGlobalSettingsAPIDelegator.getInstance().setVideoTrimActive(false);
            CCFGlobalSettingsAPIDelegator.getInstance().setImagePreviewActive(false);
            CCFGlobalSettingsAPIDelegator.getInstance().setMediaAttachActive(false);
        } else {
            sideWebView = getWebView();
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
            CCFPTXDelegator.getInstance().setPreviewSize(videoRecordingView.getWidth(),
                    videoRecordingView.getHeight());
        } else {
            videoRecordingView.setSurfaceTextureListener(surfaceTextureListener);
        }
        // The record button is greyed out when recording is blocked or no camera is present, and
        // white otherwise.
        if (isRecordingAllowed() || !CCFGeneralUtilAccessor.isSupportedOnDevice(CCFPlatformApiDelegator.getDroidContext())) {
            recordButton.setColorFilter(Color.GRAY);
        } else {
            recordButton.setColorFilter(Color.WHITE);
        }
    }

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

    public void openFilePicker() {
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

                        if (adjustZoom(delayedCheck)) {
                            // The repost goes through getUiHandler rather than mainHandler2, which
                            // queued the first run.
                            getUiHandler(StartupActivity.this).postDelayed(this, 120);
                        } else {
                            updateZoomControls();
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
                    checkPermissionGranted();
                } else {
                    ccfLogger.log(TAG, "---onRequestPermissionsResult():isAllPermissionsGranted--Calling requestforIgnoreOptimization()----");
                    // initActivity runs before either battery-optimization handling or
                    // taskOnCreate, in both branches.
                    CCFActivityLifeCycleAPIDelegator.getInstance().initActivity(getApplication(), this);
                    if (CCFActivityLifeCycleAPIDelegator.isSpecificConfigEnabled()) {
                        requestIgnoreBatteryOptimization();
                    } else {
                        taskOnCreate();
                    }
                }
            } else {
                if (!CCFGlobalSettingsAPIDelegator.getInstance().isLocationPermissionDenied() && !CCFGlobalSettingsAPIDelegator.getInstance().isBackgroundLocationGranted()) {
                    showLocationPermissionDialog();
                } else if ((CCFGlobalSettingsAPIDelegator.getInstance().isFineLocationGranted() || CCFGlobalSettingsAPIDelegator.getInstance().isCoarseLocationGranted()) && !CCFGlobalSettingsAPIDelegator.getInstance().isBackgroundLocationGranted()) {
                    checkPermissionGranted();
                } else {
                    ccfLogger.log(TAG, "---onRequestPermissionsResult():isAllPermissionsGranted--Calling requestforIgnoreOptimization()----");
                    CCFActivityLifeCycleAPIDelegator.getInstance().initActivity(getApplication(), this);
                    if (CCFActivityLifeCycleAPIDelegator.isSpecificConfigEnabled()) {
                        requestIgnoreBatteryOptimization();
                    } else {
                        taskOnCreate();
                    }
                }
            }
        }
    }


    public final void onProminentDisclosureProceed() {
        ccfLogger.log(TAG, "---showProminentDisclosureDialog() proceedBtn OnClickListener----");
        // Previously denied permissions are requested first. Once the app is ready, everything is
        // treated as granted. Otherwise the new permission list is requested.
        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            ccfLogger.log(TAG, "---showProminentDisclosureDialog() mDeniedPermissionList != null----");
            requestPermissionsList(deniedPermissions);
        } else if (CCFActivityLifeCycleAPIDelegator.getInstance().isAppReady()) {
            ccfLogger.log(TAG, "---showProminentDisclosureDialog() all permissions are granted----");
            resumeAfterPermissions();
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
                                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().clearNotifications(getApplicationContext());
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
    public boolean isVideoTrimmerClosedRestore;
    public SubLcdKeysReceivers mSubLcdKeysReceiver;
    public Boolean cachedFlag;
    public OnBackPressedCallback onBackPressedCallback;

    @Override
    public void showPreviewDialog(final String filePath, final boolean isBtnPressAction, boolean isOpenPicker)
    {
        // Opening the picker stops PTT and resets the UI before the image is handled.
        if(isOpenPicker) {
            stopPttAndResetUi();
        }
        ActivityObserver.getInstance().getPtxMediaPlugin().handleImage(filePath, isBtnPressAction);
    }

    /**
     * Removes only the tracked runnable from mainHandler. Clearing the field makes repeat calls a
     * no-op.
     */
    public final void cancelPendingTask() {
        Runnable runnable = pendingRunnable;
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable);
            pendingRunnable = null;
        }
    }
   
    @Override
    public void failMediaOperations(int mediaOperation) {
        ActivityObserver.getInstance().getPtxMediaPlugin().failPTXMediaOperations(mediaOperation);
    }

    @Override
    public void previewVideo(final String filePath,final Intent intent,final boolean isRecording,final boolean isVideoTrimmerClosed) {
        ActivityObserver.getInstance().getPtxMediaPlugin().setVideoRecordingPath(filePath);
        ccfLogger.logDebug(TAG,"previewVideo isFromCamera : "+isRecording);
        ActivityObserver.getInstance().getPtxMediaPlugin().handleVideo(intent,isRecording,isVideoTrimmerClosed);
    }

     public final void onVideoCallScreenSwiped(final int gestureType) 
     {
        // No swipe event is sent while the UI has asked to hide the surface view.
        if (CCFGlobalSettingsAPIDelegator.getInstance().isSurfaceViewHidden()) 
        {
            ccfLogger.logDebug(TAG, "swipedVideoCallScreen. UI has requested to hide the surfaceview. So not calling");
            return;
        }
        long videoCallId = CCFGeneralUtilAccessor.getVideoCallId();
        try 
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("videoCallId", videoCallId);
            jsonObject.put("eventType", gestureType);
            GenericCB.getInstance().notifySwipedVideoCallScreen(jsonObject);
            ccfLogger.logDebug(TAG, "swipedVideoCallScreen:"+jsonObject.toString());
        } catch (JSONException e) {
            ccfLogger.logDebug(TAG, "Exception in json packet creation:"+e.getMessage());
        }
    }

    /**
     * Appends one permission row to footerLayout. The non-mandatory heading and separator are
     * added only once, detected by looking up their id in the footer.
     */
    public final void generatePermissionViewsDynamically(String icon, String title, String desc, boolean isMandatory) {
        ccfLogger.logDebug(TAG, "------generatePermissionViewsDynamically() entry------");


        TextView  mandatory = new TextView(this);

        if (!isMandatory) {
            int mandatoryId = getResources().getIdentifier("str_non_mandatory", "string", getPackageName());
            if (footerLayout.findViewById(mandatoryId) == null) {
                mandatory.setId(mandatoryId);

                mandatory.setText(getResources().getString(mandatoryId));
                mandatory.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.5f);
                mandatory.setTypeface(mandatory.getTypeface(), Typeface.BOLD);
                // 17 is Gravity.CENTER (CENTER_VERTICAL 16 | CENTER_HORIZONTAL 1).
                mandatory.setGravity(17);
                mandatory.setPadding(20, 30, 20, 10);
                footerLayout.addView(mandatory);

                View viewSep = new View(this);

                LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3);
                viewSep.setLayoutParams(viewParam);
                viewSep.setBackgroundColor(getResources().getColor(android.R.color.black, null));
                // This later padding replaces the one set above, leaving (0,10,0,30).
                mandatory.setPadding(0, 10, 0, 30);
                footerLayout.addView(viewSep);
            }
        }

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setWeightSum(1.0f);

        ImageView img = new ImageView(this);
        // The icon name is resolved among framework drawables. An unknown name gives id 0, and
        // getDrawable then throws.
        @SuppressLint("DiscouragedApi") int icId = getResources().getIdentifier("android:drawable/" + icon, null, null);

        Drawable pd = getDrawable(icId);
        img.setImageDrawable(pd);
        img.setPadding(20, 10, 20, 10);

        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The weights 0.15 and 0.85 fill the weight sum of 1.0, splitting the row between icon and
        // text.
        param1.weight = 0.15f;
        img.setLayoutParams(param1);

        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setPadding(10, 10, 10, 10);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        param2.weight = 0.85f;
        linearLayout2.setLayoutParams(param2);

        TextView tv1 = new TextView(this);

        tv1.setText(title);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.5f);
        tv1.setTypeface(tv1.getTypeface(), Typeface.BOLD);
        tv1.setPadding(10, 0, 10, 0);

        TextView tv2 = new TextView(this);
        if (desc.equalsIgnoreCase("str_read_phone_state_permission_info")) {
            Resources resources = getResources();
            String privacyPolicyURL = resources.getString(R.string.str_privacy_policy_url);
            String privacyPolicy = resources.getString(R.string.str_privacy_policy);
            if (!privacyPolicyURL.equals("(unused)")) {
                // Blank lines become <br/> because HTML collapses newlines. The link fills the
                // format placeholder.
                String permissionInfoText = String.format(
                        resources.getString(R.string.str_read_phone_state_permission_info).replace("\n \n", "<br/> <br/>"),
                        "<a href=\"" + privacyPolicyURL + "\">" + privacyPolicy + "</a>");
                tv2.setText(Html.fromHtml(permissionInfoText, Html.FROM_HTML_MODE_LEGACY));
            } else {
                // When the URL is "(unused)", only the policy name is inserted, as plain text.
                tv2.setText(String.format(resources.getString(R.string.str_read_phone_state_permission_info), privacyPolicy));
            }
            tv2.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // An unknown string name gives id 0, and getString then throws.
            int textId = getResources().getIdentifier(desc, "string", getPackageName());
            tv2.setText(getResources().getString(textId));
        }
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv2.setPadding(20, 10, 20, 20 / 2);

        linearLayout2.addView(tv1);
        linearLayout2.addView(tv2);
        linearLayout.addView(img);
        linearLayout.addView(linearLayout2);
        footerLayout.addView(linearLayout);

        tv1.setTextColor(ContextCompat.getColor(this, R.color.prominent_disclosure_text_color));
        tv2.setTextColor(ContextCompat.getColor(this, R.color.prominent_disclosure_text_color));
        // This is applied even when the heading view was never added to the layout.
        mandatory.setTextColor(ContextCompat.getColor(this, R.color.prominent_disclosure_text_color));

        ccfLogger.logDebug(TAG, "generatePermissionViewsDynamically() mPermissionParentLayout.getChildCount() : " + footerLayout.getChildCount());
        ccfLogger.logDebug(TAG, "------generatePermissionViewsDynamically() exit------");
    }

    public final String readPermissionsJson() {
        ccfLogger.logDebug(TAG, "------readFromJsonFile() entry------");
        String ret = "";
        InputStream is = getResources().openRawResource(R.raw.permissions);
        // The "\A" delimiter matches only the start of input, so next() returns the whole raw
        // resource as one token. An empty resource makes next() throw NoSuchElementException.
        Scanner s = new Scanner(is).useDelimiter("\\A");
        ret = s.next();
        ccfLogger.logDebug(TAG, "------readFromJsonFile() exit------");
        return ret;
    }

    /**
     * The activity is marked active and the overlay permission is recorded before startup runs,
     * which checks the permission again.
     */
    public final void onTaskCreated() {
        CCFActivityLifeCycleAPIDelegator.getInstance().setActivityActive(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        CCFMacroAccessor.setOverlayPermissionMissing(!Settings.canDrawOverlays(PocApplication.appContext));
        taskOnCreate();
    }

    /**
     * Returns the usable window size minus the navigation bar. In portrait, bounds of 1080x2400
     * with a 126px bottom inset give a height of 2274. In landscape, the larger side inset is
     * subtracted from the width. Any other orientation keeps the full bounds.
     */
    public DisplayMetrics computeDisplayMetrics(Context activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();

        try {
            WindowMetrics metrics = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getCurrentWindowMetrics();
            Rect bounds = metrics.getBounds();
            WindowInsets insets = metrics.getWindowInsets();
            Insets navigationBarInsets = insets.getInsets(WindowInsets.Type.navigationBars());
            Insets statusBarInsets = insets.getInsets(WindowInsets.Type.statusBars());
            int width = bounds.width();
            int height = bounds.height();
            int orientation = activity.getResources().getConfiguration().orientation;

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                height -= navigationBarInsets.bottom;
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width -= Math.max(navigationBarInsets.left, navigationBarInsets.right);
            }
            displayMetrics.widthPixels = width;
            displayMetrics.heightPixels = height;

            DisplayMetrics rawDisplayMetrics = activity.getResources().getDisplayMetrics();
            // Density values come from resources, because WindowMetrics carries only sizes and
            // insets.
            displayMetrics.density = rawDisplayMetrics.density;
            displayMetrics.scaledDensity = rawDisplayMetrics.scaledDensity;
            displayMetrics.xdpi = rawDisplayMetrics.xdpi;
            displayMetrics.ydpi = rawDisplayMetrics.ydpi;
            return displayMetrics;
        } catch (Exception e) {
            e.printStackTrace();
            return displayMetrics;
        }
    }

    /**
     * Registers at most one callback. It is enabled from the start, so every back press goes to
     * resumeRecording instead of the default handling.
     */
    public final void registerBackPressCallback() {
        if (onBackPressedCallback == null) {
            onBackPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    ccfLogger.logDebug(TAG, "Back key pressed (OnBackPressedCallback)");
                    onBackKeyPressed();
                }
            };
            getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
         }
      }

  public void taskOnCreate() {
        try {
            ccfLogger.logDebug(TAG, "-------Entering taskOnCreate()------" + CCFActivityLifeCycleAPIDelegator.getInstance().getUiEventState());

            if (!CCFActivityLifeCycleAPIDelegator.getInstance().arePermissionsGranted()) {
                ccfLogger.logDebug(TAG, "taskOnCreate() getPermissionsToBeRequested");
                permissionsRequested = false;
                  getPermissionsToBeRequested(false);
            } else {
                // Once permissions are granted, any leftover dialog is closed and the camera-ready
                // flag is reset.
                if (activeDialog != null && activeDialog.isShowing()) {
                    activeDialog.dismiss();
                    cameraReady = false;
                }
            }
            // Showing the overlay dialog returns before isInitialized is set, so the rest of
            // startup only happens on a later call to taskOnCreate.
            if (CCFMacroAccessor.isOverlayCheckDisabled() == false) {
                ccfLogger.logDebug(TAG,"Calling showcanDrawOverlaysDialog"+CCFActivityLifeCycleAPIDelegator.getInstance().isOverlayDialogShown());
                if ((!Settings.canDrawOverlays(PocApplication.appContext)) && (!CCFActivityLifeCycleAPIDelegator.getInstance().isOverlayDialogShown()) && (!CCFGlobalSettingsAPIDelegator.isOverlayDialogSuppressed()) && (CCFGlobalSettingsAPIDelegator.getPendingLaunchData() == null) && (CCFGlobalSettingsAPIDelegator.getPendingRequestData() == null) && !CCFGlobalSettingsAPIDelegator.isOverlayDialogDeferred()) {

             showSystemAlertDialog();
                    return;
                }
            }

            // isInitialized is set before the one-shot guard below, so repeat calls still mark the
            // activity initialized but skip the rest of startup.
            isInitialized = true;
            if (isVideoTrimmerClosedRestore == true) {
                ccfLogger.logDebug(TAG, "------- Returning as isTaskOnCreateCalled ----" + isVideoTrimmerClosedRestore);
                return;
            }
            // The guard is set before super.init(), so a failed WebView init is never retried on a
            // later call.
            isVideoTrimmerClosedRestore = true;

            try {
                ccfLogger.logDebug(TAG, "Initialize WebView");
                super.init();
            } catch (Exception e) {
              ccfLogger.logDebug(TAG, "Initialize WebView failed: " + e.getMessage());

                // Only on SDK 31 does a WebView init failure exit the app. On other versions,
                // execution carries on past this catch.
                if (Build.VERSION.SDK_INT == 31) {
                    exitAppWithDialog(ENUM_APP_EXIT.ENUM_APP_EXIT_WEB_VIEW);
                    try {
                        PocApplication.appContext.stopService(new Intent(context, AppHeartbeatService.class));
                    } catch (Exception e1) {
                        ccfLogger.logDebug(TAG, "Webview disabled stop the Appheartbeatservice on tap of exit");
                    }
                    return;
                }
            }

            // The locale is recorded here as the baseline that updateAppLocale compares against.
            currentMode = CCFPlatformApiDelegator.getInstance().getLocale(false);
            CCFGlobalSettingsAPIDelegator.getInstance().setWebViewInitialized(true);

            // Both web storage directories are cleared on each first init, before the WebView is
            // fetched and configured.
            File file = new File("/data/data/" + this.getApplicationContext().getPackageName() + "/app_database/localstorage");
            if (file != null && file.exists()) {
                CCFActivityLifeCycleAPIDelegator.getInstance().clearStorage(file);
            }
            file = new File("/data/data/" + this.getApplicationContext().getPackageName() + "/app_webview/Local Storage");
            if (file != null && file.exists()) {
                CCFActivityLifeCycleAPIDelegator.getInstance().clearStorage(file);
            }
            ccfLogger.logDebug(TAG, "-------PoCMacro.oneTouchPttKeyAction------" + CCFMacroAccessor.getOneTouchPttKeyAction());
            webView =  (WebView) appView.getEngine().getView();
            CCFActivityLifeCycleAPIDelegator.getInstance().setWebView(webView);
            if (!CCFMacroAccessor.isWebViewSettingsSkipped()) {
                configureWebViewSettings();
            }
            String lang = CCFPlatformApiDelegator.getInstance().getLocale(true);
            String currLang = CCFSettingsAPIDelegator.getInstance().getCurrentLanguage();
            String deviceLocale = Locale.getDefault().getLanguage();
            // For a "dl" language value, the device language is appended when supported. For
            // example, "dl" with device language "es" becomes "dles".
            if(currLang.contains("dl") && isLocaleSupported(deviceLocale))
            {
                currLang=currLang+deviceLocale;
                ccfLogger.logDebug(TAG, "-------Default currentLanguage------" + currLang);
            }

            ccfLogger.logDebug(TAG, "-------Entering taskOnCreate() currentLanguage------" + currLang);
            // With force-load enabled, the UI loads even if the service is already bound or the
            // app was already launched.
            if (CCFGlobalSettingsAPIDelegator.isForceLoadEnabled() != true) {
                if (CCFGlobalSettingsAPIDelegator.getInstance().isServiceBound() == true || CCFGlobalSettingsAPIDelegator.getInstance().isAppLaunched() == true) {
                    ccfLogger.logDebug(TAG,"Duplicate Activity, Do not load UI");
                } else {
                    if (Build.MODEL.equals(CCFConstantsAccessor.getSq80xModel())) {
                        // start sq80x wakelock
                        ccfLogger.logDebug(TAG, "sq80x start wakelock");
                        CCFActivityLifeCycleAPIDelegator.getInstance().acquireWakeLock();
                    }
                    // For example, lang "en" on a touch device gives launchUrl +
                    // "?lang=en&istouch=true".
                    loadUrl(launchUrl + "?lang=" + lang + "&istouch=" + CCFGeneralUtilAccessor.isTouchScreenDevice());
                    recordingActive =true;
                }

            } else {
               if (Build.MODEL.equals(CCFConstantsAccessor.getSq80xModel())) {
                  // start sq80x wakelock
                  ccfLogger.logDebug(TAG, "sq80x start wakelock");
                  CCFActivityLifeCycleAPIDelegator.getInstance().acquireWakeLock();
               }
               loadUrl(launchUrl + "?lang=" + lang + "&istouch=" + CCFGeneralUtilAccessor.isTouchScreenDevice());
                recordingActive= true;
                  }

            // The ring stream drives the volume keys only when no orientation listener is used.
            if(!CCFGeneralUtilAccessor.isOrientationListenerRequired()){
            setVolumeControlStream(AudioManager.STREAM_RING);
         }
            ccfLogger.logDebug(TAG, "----------- Is App Launched is " + CCFGlobalSettingsAPIDelegator.getInstance().isAppLaunched() + "--Service Bound Status is "+CCFGlobalSettingsAPIDelegator.getInstance().isServiceBound());
            jsInterface = JavascriptInterface.getInstance();
            jsInterface = JavascriptInterface.getInstance();
            jsInterface.attachCordovaWebView(appView);
            if (CCFMacroAccessor.isHomeButtonMacro() || CCFMacroAccessor.isSystemDialogDetectionEnabled()) {
                // Above TIRAMISU, the receiver export flag is passed explicitly, because newer
                // Android requires it for receivers registered at runtime.
                if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(homeButtonDetection, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                } else {
                    // NOT_EXPORTED, so only system or same-app senders reach the home receiver.
                    registerReceiver(homeButtonDetection, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_NOT_EXPORTED);
                }
            }
            CCFActivityLifeCycleAPIDelegator.getInstance().onAppLaunched();
            ccfLogger.logDebug(TAG, "------------ First time app launched");
            CCFActivityLifeCycleAPIDelegator.getInstance().copyConfigFiles(this);
            CCFActivityLifeCycleAPIDelegator.getInstance().initializeComponents();
            CCFActivityLifeCycleAPIDelegator.getInstance().onStartupComplete();
            if (CCFGlobalSettingsAPIDelegator.isSubLcdSupported()) {
                ccfLogger.logDebug(TAG, "----- Device Registering mSubLcdKeysReceiver ----");
                mSubLcdKeysReceiver = new SubLcdKeysReceivers(); //sub lcd screen status change events
                IntentFilter filterSub = new IntentFilter();
                filterSub.addAction(CCFConstantsAccessor.getSubLcdKeyAction());
                if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.TIRAMISU) {
                    this.registerReceiver(mSubLcdKeysReceiver, filterSub);
                } else {
                    // EXPORTED, so sub-LCD key broadcasts from outside this app are delivered.
                    this.registerReceiver(mSubLcdKeysReceiver, filterSub, Context.RECEIVER_EXPORTED);
                }
            }
            // The screen-state listener is registered only if broadcastReceiver was assigned
            // beforehand. Sub-screen actions are added only when supported.
            if (broadcastReceiver != null) {
                ccfLogger.logDebug(TAG, "----- Device Registering mScreenStateListner ----");
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_USER_PRESENT);
                if (CCFGlobalSettingsAPIDelegator.isSubScreenSupported()) {
                    filter.addAction(CCFConstantsAccessor.getSubScreenOffAction());
                    filter.addAction(CCFConstantsAccessor.getSubScreenOnAction());
                    filter.addAction(CCFConstantsAccessor.getSubScreenLockAction());
                    filter.addAction(CCFConstantsAccessor.getSubScreenUnlockAction());
                    filter.addAction(CCFConstantsAccessor.getSubScreenUserPresentAction());
                    filter.addAction(CCFConstantsAccessor.getSubScreenKeyAction());
                    ccfLogger.logDebug(TAG, "registerReceiver mScreenStateListner for ACTION_SUB_SCREEN_OFF/ACTION_SUB_SCREEN_ON");
                }

                if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.TIRAMISU) {
                    this.registerReceiver(broadcastReceiver, filter);
                } else {
                    this.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_EXPORTED);
                }
            }
            if(CCFGeneralUtilAccessor.isOrientationListenerRequired())
                startOrientationListener();
        } catch (Exception e) {
            ccfLogger.logDebug(TAG, "-------Exception:taskOnCreate()------" + e.getMessage());
        }
      if(CCFMacroAccessor.isTaskCreateCallbackEnabled()) {
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityLifecycleApi().onTaskCreated();
      }
    }

    /**
     * Needs at least two pointers, since index 1 must exist. Pointers at (0,0) and (3,4) give 5.
     */
    public final float getPointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(x * x + y * y);
    }

    public final void removeAllDynamicViews() {
        ccfLogger.logDebug(TAG, "------removeAllDynamicViews()------");
        footerLayout.removeAllViews();
    }

    public void updateAppLocale(){
        try{
            String newConfig1Locale = CCFPlatformApiDelegator.getInstance().getLocale(false);
            ccfLogger.logDebug(TAG,"------ OldConfig.locale = " + currentMode);
            ccfLogger.logDebug(TAG,"------ newConfig.locale = " + newConfig1Locale);
            boolean isSupported = isLocaleSupported(newConfig1Locale);
            ccfLogger.logDebug(TAG,"---------- isNewLocaleSupported ----------"+isSupported);
            // contains() means "en_US" against a currentMode of "en" counts as unchanged. A reload
            // happens only when it is not disabled, the locale differs and the new locale is
            // supported. Otherwise the current locale and hour format are pushed to JS.
            if(!CCFMacroAccessor.isLocaleReloadDisabled() && !newConfig1Locale.contains(currentMode) && isSupported) {
                ccfLogger.logDebug(TAG,"------ Locale config is changed -----");
                CCFGlobalSettingsAPIDelegator.setLocaleChanged(true);
                LifeCycleCB.getInstance().reloadForLocaleChange();
            } else {
                ccfLogger.logDebug(TAG,"------ Locale not changed or changed lang is not supported -----");
                JSONObject jsonLocale = new JSONObject();
                jsonLocale.put("locale", CCFPlatformApiDelegator.getInstance().getCurrentLocale());
                jsonLocale.put("is24HourFormat",CCFPlatformApiDelegator.getInstance().is24HourFormat());
                ccfLogger.logDebug(TAG,"JSON object data = " + jsonLocale);
                LifeCycleCB.getInstance().onDateTimeFormatChangeCb(jsonLocale);
            }
        } catch(Exception err){
            ccfLogger.logDebug(TAG,"Error in updateAppLocale: "+err.toString());
        }
    }

    /**
     * May return null if the flag was never set.
     */
    public Boolean getOpenFile(){
        ccfLogger.logDebug(TAG," getOpenFile : "+cachedFlag );
        return cachedFlag;
    }

    public HashSet mNewPermissionList;
    public Map mSettingsMap;
    public JSONArray mPendingArray;
    public FrameLayout mContainerLayout;
    public JavascriptInterface myJavaScriptInterface;
    public boolean stateFlag = false;
    public RelativeLayout mOverlayLayout;
    public SurfaceView surfaceView1;
    public SurfaceView surfaceView2;
    public ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;


    /**
     * Detaches each view from its parent and clears the field, so a later pass skips it. Every
     * view must still be attached: the whole sweep shares one try, so a null parent stops the
     * removals after it.
     */
    public void removeAllSurfaceViews() {
        try {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Removing all surfaceView reference");
            if (surfaceView1 != null) {
                ViewGroup parent1 = (ViewGroup) surfaceView1.getParent();
                parent1.removeView(surfaceView1);
                surfaceView1 = null;
            }

            if (surfaceView2 != null) {
                ViewGroup parent2 = (ViewGroup) surfaceView2.getParent();
                parent2.removeView(surfaceView2);
                surfaceView2 = null;
            }

            if (textureView != null) {
                ViewGroup parent3 = (ViewGroup) textureView.getParent();
                parent3.removeView(textureView);
                textureView = null;
            }

            if (mContainerLayout != null) {
                ViewGroup parent4 = (ViewGroup) mContainerLayout.getParent();
                parent4.removeView(mContainerLayout);
                mContainerLayout = null;
            }

            if (localVideoFrame != null) {
                ViewGroup parent5 = (ViewGroup) localVideoFrame.getParent();
                parent5.removeView(localVideoFrame);
                localVideoFrame = null;
            }

            if (mOverlayLayout != null) {
                ViewGroup parent6 = (ViewGroup) mOverlayLayout.getParent();
                parent6.removeView(mOverlayLayout);
                mOverlayLayout = null;
            }
        } catch (Exception e) {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Removing all surfaceView reference exception....." + e.getMessage());
        }
    }

    /**
     * Rebuilds mSettingsMap as permission name to mandatory flag, then shows a view for each
     * permission entry that still needs asking. restoreAppState runs after the try even when
     * loading failed, so it can receive a partial map.
     */
    public void getPermissionsToBeRequested(boolean isFromRequestPermissionResult) {
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "------getPermissionsToBeRequested() entry------");
        try {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "------getPermissionsToBeRequested() isFromRequestPermissionResult------" + isFromRequestPermissionResult);
            if (CCFActivityLifeCycleAPIDelegator.getInstance().isAppVisible())
                showProminentDisclosureDialog();

            settingsMap = new HashMap<>();
            // The JSON is read only when the array exists but is empty. A filled array is reused
            // as-is, which keeps its titles already localized.
            if (mPendingArray != null && mPendingArray.length() <= 0) {
                String permissionsJson = readPermissionsJson();
                mPendingArray = new JSONArray(permissionsJson);
            }
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Loaded Permissions : " + mPendingArray);
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Loaded Permissions list size : " + mPendingArray.length());

            // Titles are localized only once
            if (cameraReady == false)
                for (int i = 0; i < mPendingArray.length(); i++) {
                    JSONObject permissionObject = mPendingArray.getJSONObject(i);
                    if (permissionObject.has("permission_title")) {
                        String permissionTitle = permissionObject.getString("permission_title");
                        try {
                            // An unknown name gives id 0, and getString(0) throws. The title then
                            // stays the key, and the mandatory overrides below are skipped for
                            // that entry.
                            int resourceId = this.getResources().getIdentifier(permissionTitle, "string", this.getPackageName());
                            permissionObject.put("permission_title", this.getResources().getString(resourceId));
                            if (permissionObject.has("is_mandatory")) {
                                if (permissionObject.has("permission_title") && (permissionObject.getString("permission_title").equals("Location") || permissionObject.getString("permission_title").equals("str_location_less_q")) && CCFMacroAccessor.isLocationNotMandatory()) {
                                    // Location is optional when the macro allows it
                                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Location permission is not mandatory");
                                    permissionObject.put("is_mandatory", false);
                                }
                                if (permissionObject.has("permission_title") && (permissionObject.getString("permission_title").equals("Contacts") || permissionObject.getString("permission_title").equals("str_contacts"))) {
                                    // Contacts is optional when the device specific setting is enabled
                                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Contacts permission is not mandatory");
                                    if (CCFGenericDerivedAPIDelegator.isDeviceSpecificEnabled())
                                        permissionObject.put("is_mandatory", false);
                                }
                            }
                        } catch (Exception e) {
                            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Exception: " + e.getMessage());
                        }
                    }
                }
            cameraReady = true;
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "modified string array - " + mPendingArray);
            JSONArray tempMandatoryArray = new JSONArray();
            JSONArray tempNonMandatoryArray = new JSONArray();

            // An entry with privacy_policy goes to the mandatory list. If it is also mandatory, it
            // is added twice. Entries with neither key are dropped from the merged list.
            for (int i = 0; i < mPendingArray.length(); i++) {
                JSONObject permissionObject = mPendingArray.getJSONObject(i);

                if (permissionObject.has("privacy_policy")) {
                    tempMandatoryArray.put(permissionObject);
                }

                if (permissionObject.has("is_mandatory")) {
                    if (permissionObject.getBoolean("is_mandatory")) {
                        tempMandatoryArray.put(permissionObject);
                    } else {
                        tempNonMandatoryArray.put(permissionObject);
                    }
                }
            }
            // sortedMandatoryArray is extended in place, so mergedArray is the same object. The
            // order is mandatory entries first, then optional ones.
            JSONArray sortedMandatoryArray = sortJsonArray(tempMandatoryArray);
            JSONArray sortedNonMandatoryArray = sortJsonArray(tempNonMandatoryArray);

            // Then, merge the sorted arrays
            for (int i = 0; i < sortedNonMandatoryArray.length(); i++) {
                sortedMandatoryArray.put(sortedNonMandatoryArray.getJSONObject(i));
            }
            JSONArray mergedArray = sortedMandatoryArray;
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Merged arrays " + mergedArray);

            for (int i = 0; i < mergedArray.length(); i++) {
                JSONObject permissionObject = mergedArray.getJSONObject(i);
                // privacy_policy entries only affect the ordering and never get a view. Every
                // other entry needs all four string keys and is_mandatory. One missing key throws
                // and ends the whole pass at the JSONException catch.
                if (permissionObject != null && !permissionObject.has("privacy_policy")) {
                    String permissionTitle = permissionObject.getString("permission_title");
                    String permissionIcon = permissionObject.getString("permission_icon");
                    String permissionDesc = permissionObject.getString("permission_descr");
                    String permissionName = permissionObject.getString("permission_name");

                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Permission Title: " + permissionTitle);
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Permission Icon: " + permissionIcon);
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Permission Description: " + permissionDesc);
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Permission Name: " + permissionName);

                    Object permissionNameObject = permissionObject.get("permission_name");
                    boolean isMandatory = permissionObject.getBoolean("is_mandatory");
                    // permission_name is either one name or an array of names that share one view.
                    if (permissionNameObject instanceof String) {
                        String singlePermissionName = permissionObject.getString("permission_name");
                        // A name that appears in several entries keeps the mandatory flag of the
                        // last one.
                        settingsMap.put(singlePermissionName, isMandatory);
                        boolean shouldDisplayThePermission = shouldRequestPermission(singlePermissionName, isFromRequestPermissionResult, isMandatory);
                        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Permission shouldDisplayThePermission : " + shouldDisplayThePermission);
                        if (shouldDisplayThePermission && CCFActivityLifeCycleAPIDelegator.getInstance().isAppVisible()) {
                            generatePermissionViewsDynamically(permissionIcon, permissionTitle, permissionDesc, isMandatory);
                        }
                    } else if (permissionNameObject instanceof JSONArray) {
                        JSONArray permissionArray = (JSONArray) permissionNameObject;
                        int permissionCount = permissionArray.length();
                        List<Boolean> shouldDisplayThePermissionList = new ArrayList<>();

                        // Every sub-permission is recorded in the map, even when none of them is
                        // shown. An empty array records nothing and shows no view.
                        for (int j = 0; j < permissionCount; j++) {
                            String permissionName2 = permissionArray.getString(j);
                            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Sub-Permission Name : " + permissionName2);
                            settingsMap.put(permissionName2, isMandatory);
                            boolean shouldDisplayThePermission = shouldRequestPermission(permissionName2, isFromRequestPermissionResult, isMandatory);
                            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Sub-Permission shouldDisplayThePermission : " + shouldDisplayThePermission);
                            shouldDisplayThePermissionList.add(shouldDisplayThePermission);
                        }
                        // One view stands for the whole group when any member still needs
                        // requesting. For example, results false and true give one view.
                        if (shouldDisplayThePermissionList.contains(Boolean.TRUE) && CCFActivityLifeCycleAPIDelegator.getInstance().isAppVisible()) {
                            generatePermissionViewsDynamically(permissionIcon, permissionTitle, permissionDesc, isMandatory);
                        }
                    }
                }
            }
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "---getPermissionsToBeRequested() newPermissionList.size()----" + mNewPermissionList);
        } catch (JSONException e) {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Error loading permissions from assets json : " + e.getMessage());
        } catch (Exception e) {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Error loading permissions from assets exception : " + e.getMessage());
        }

        CCFActivityLifeCycleAPIDelegator.getInstance().restoreAppState(newPermissionList, settingsMap);
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "------getPermissionsToBeRequested() exit------");
        // The disclosure dialog is shown only when the app is not visible. Dismissal at the top
        // likewise happens only when it is visible.
        if (!CCFActivityLifeCycleAPIDelegator.getInstance().isAppVisible()) {
            this.onProminentDisclosureProceed();
        }
    }

    /**
     * Clears the keyboard flag before hiding the video view and then removing it.
     */
    public void removeSurfaceView() {
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Entering removeSurfaceView:");
        keyboardOpen = false;
        hideVideoView(true);
        removeVideoView();
    }

    public void updateCallWidgetIcon(boolean isCallWidgetVisible) {
        // Posted to the UI thread because it changes views. The state is read when the runnable
        // runs, not when it was posted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (CCFPtxAccessor.getCurrentState() == CCFPtxAccessor.getStateRunning()) {
                    StartupActivity.this.setOverlayIconVisible(isCallWidgetVisible);
                } else if (CCFPtxAccessor.getCurrentState() == CCFPtxAccessor.getStateStarting()) {
                    // The starting state shows either the image preview or the video trimmer
                    if (CCFGlobalSettingsAPIDelegator.isImagePreviewEnabled()) {
                        if (StartupActivity.getImagePreview(StartupActivity.this) != null)
                            StartupActivity.getImagePreview(StartupActivity.this).updateCallWidgetIcon(isCallWidgetVisible);
                    } else {
                        if (StartupActivity.getVideoTrimmer(StartupActivity.this) != null)
                            StartupActivity.getVideoTrimmer(StartupActivity.this).updateCallWidgetIcon(isCallWidgetVisible);
                    }
                } else {
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "updateCallWidgetIcon no matched layout to update.");
                }
            }
        });
    }

    /**
     * Pins the bottom layout to the screen bottom when the texture is at least as tall as the
     * screen or the app is not visible. Otherwise it aligns with the texture view's bottom. For
     * example, a 1920 px screen with a 2000 px texture pins to the parent, while a 1080 px texture
     * aligns with the texture. bottomLayout must carry RelativeLayout params; anything else throws
     * and is only logged.
     */
    public void updateBottomLayoutSize(final int texturHeight) {
        try {
            DisplayMetrics displayMetrics = computeDisplayMetrics(getApplicationContext());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "updateBottomLayoutSize textureViewHeight : " + texturHeight + ", screen height : " + displayMetrics.heightPixels);
            if ((displayMetrics.heightPixels <= texturHeight) || (!CCFActivityLifeCycleAPIDelegator.getInstance().isAppVisible())) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.video_record_texture_view);
            }
            bottomLayout.setLayoutParams(params);
        } catch (Exception e) {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "updateBottomLayoutSize exception : " + e.getMessage());
            e.printStackTrace();
        }
    }
    public LinearLayout                 buttonLayout;
    public TextView                     titleText;
    public TextView                     messageText;
	public View contentView;
    public ImageView iconPrimary;
    public ImageView iconExtra;
	public boolean cameraReady2 = false;
		public int     homeKeyCode;
		public int     menuKeyCode;
		public int     searchKeyCode;
		public int     volumeKeyCode;
	public WebView previewWebView;
	public boolean previewShown;
	public boolean layoutAdjusted;

    @Override

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The base class call comes first so the Cordova layer sees every result as well, before
		// the request codes below are matched.
		super.onActivityResult(requestCode, resultCode, intent);
		ccfLogger.debug(TAG, "onActivityResult requestCode ="+requestCode+" resultCode ="+resultCode);
		// This is shared by the camera, crop and gallery branches. It stays null unless a branch
		// decodes or receives an image.
		Bitmap bitmap = null;
		// Each branch has its own catch, and this outer one catches what escapes them, such as
		// errors in the crop branch outside its inner try. Errors are only logged, never rethrown.
		try {
            // APP_INSTALL_RESULT
            if ((requestCode == 13)) {
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        ccfLogger.debug(TAG , "onActivityResult : APP_INSTALL_RESULT_OK");
                    } else if (resultCode == Activity.RESULT_FIRST_USER) {
                        ccfLogger.debug(TAG , "onActivityResult : APP_INSTALL_RESULT_FIRST_USER");
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        ccfLogger.debug(TAG , "onActivityResult : APP_INSTALL_RESULT_CANCELED");
                    } else ccfLogger.debug(TAG, "onActivityResult : APP_INSTALL_RESULT and request code : " + resultCode + " ; " + requestCode);
                    // The install-finished and enabled-state updates run for every result code,
                    // including cancel. The branches above only log.
                    CCFGeneralUtilAccessor.stopAppDownload();
                    CCFGeneralUtilAccessor.stopAppDownloads();
                } catch (Exception e) {
                    ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
                }
            }
            // START_NATIVE_GEOFENCE_TONE_PLAYER
            else if (requestCode == 98) {
                try {
                    ccfLogger.logEvent(ccfLogger.LOG_DEFAULT, ccfLogger.LOG_INFO, ccfLogger.SETTINGS_MODULE,
                            "OS returning data for Native Device Geofence tone");
                    if (resultCode == Activity.RESULT_OK) {
                        Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                        if (uri != null) {
                            Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
                            String  title = ringtone.getTitle(this);
                            String path = URLDecoder.decode(
                                    String.valueOf(uri), StandardCharsets.UTF_8.name());
                            ccfLogger.debug(TAG,"GeofenceTone_Ringtone_Name_"+ title +
                                    "GeofenceTone_Ringtone_Path_" + path);
                            String toneName = 99 +";"+ title+";"+path;
                            CCFActivityLifeCycleAPIDelegator.getInstance().saveAlertTone(EnumSettingsType.ENUM_SETTINGS_GEOFENCE_ALERT,toneName);
                        }
                    }
                    String geoFenceTone = CCFSettingsAPIDelegator.getInstance().getPendingMessageTone();
                    if (geoFenceTone.equals("NA")) {
                        geoFenceTone = CCFSettingsAPIDelegator.getInstance().getAlertTone(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT);
                    } else {
                        CCFActivityLifeCycleAPIDelegator.getInstance().
                                saveAlertTone(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT, geoFenceTone);
                    }
                    JSONArray jArgs = new JSONArray();
                    JSONObject jsonApp = new JSONObject();
                    try {
                        jsonApp.put("geoFenceSelectedTone", geoFenceTone);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The picker flag is cleared before the JavaScript callback fires, so a
                    // handler that opens the picker again sees it as inactive.
                    CCFGlobalSettingsAPIDelegator.setTonePickerActive(false);
                    jArgs.put(jsonApp);
                    LifeCycleCB.getInstance().onToneSelected(jArgs);
                } catch (Exception e) {
                    ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
                }
            }
            // START_NATIVE_IPA_TONE_PLAYER
            else if (requestCode == 99) {
                try {
                    ccfLogger.logEvent(ccfLogger.LOG_DEFAULT, ccfLogger.LOG_INFO, ccfLogger.SETTINGS_MODULE,
                            "OS returning data for Native Device IPA tone");
                    if (resultCode == Activity.RESULT_OK) {
                        Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                        if (uri != null) {
                            Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
                            String  title = ringtone.getTitle(this);
                            String path = URLDecoder.decode(
                                    String.valueOf(uri), StandardCharsets.UTF_8.name());
                            ccfLogger.debug(TAG,"Alert_Ringtone_Name_"+ title +
                                    "Alert_Ringtone_Path_t" + path);
                            // The same three-field "99;title;path" format as the other tone
                            // pickers is saved as the IPA tone.
                            String toneName = 99 +";"+ title+";"+path;
                            CCFActivityLifeCycleAPIDelegator.getInstance().saveIpaTone(toneName);
                        }
                    }
                    // "NA" means no pending tone, so the saved IPA tone is reported. Otherwise the
                    // pending tone is persisted first and then reported.
                    String ipaTone = CCFSettingsAPIDelegator.getInstance().getPendingIpaTone();
                    if (ipaTone.equals("NA")) {
						ipaTone = CCFSettingsAPIDelegator.getInstance().getIpaTone();
                    } else {
                        CCFActivityLifeCycleAPIDelegator.getInstance().saveIpaTone(ipaTone);
                    }
                    JSONArray jArgs = new JSONArray();
                    JSONObject jsonApp = new JSONObject();
                    try {
                        jsonApp.put("selectedTone", ipaTone);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CCFGlobalSettingsAPIDelegator.setTonePickerActive(false);
                    jArgs.put(jsonApp);
                    LifeCycleCB.getInstance().onToneSelected(jArgs);
                } catch (Exception e) {
                    ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
                }
            }
            // START_NATIVE_MESSAGE_TONE_PLAYER
            else if (requestCode == 100) {
                try {
                    ccfLogger.logEvent(ccfLogger.LOG_DEFAULT, ccfLogger.LOG_INFO, ccfLogger.SETTINGS_MODULE,
                            "OS returning data for Native Device Message tone");
                    if (resultCode == Activity.RESULT_OK) {
                        Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                        if (uri != null) {
                            Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
                            String  title = ringtone.getTitle(this);
                            String path = URLDecoder.decode(
                                    String.valueOf(uri), StandardCharsets.UTF_8.name());
                            ccfLogger.debug(TAG,"Message_Ringtone_Name_"+ title +
                                    "Message_Ringtone_Path_" + path);
                            String toneName = 99 +";"+ title+";"+path;
                            CCFActivityLifeCycleAPIDelegator.getInstance().saveAlertTone(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT,toneName);
                        }
                    }
                    // "NA" means no pending message tone, so the saved one is reported. Otherwise
                    // the pending value is saved before it is reported.
                    String msgTone = CCFSettingsAPIDelegator.getInstance().getPendingMessageTone();
                    if (msgTone.equals("NA")) {
                        msgTone = CCFSettingsAPIDelegator.getInstance().getAlertTone(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT);
                    } else {
                        CCFActivityLifeCycleAPIDelegator.getInstance().
                                saveAlertTone(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT, msgTone);
                    }
                    JSONArray jArgs = new JSONArray();
                    JSONObject jsonApp = new JSONObject();
                    try {
                        jsonApp.put("messageSelectedTone", msgTone);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CCFGlobalSettingsAPIDelegator.setTonePickerActive(false);
                    jArgs.put(jsonApp);
                    LifeCycleCB.getInstance().onToneSelected(jArgs);
                } catch (Exception e) {
                    ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
                }
            }
            // START_NATIVE_AUDIO_PLAYER
            else if (requestCode == 101) {
                // Results from the native audio and video players are only logged.
                try {
                    ccfLogger.logInfo(TAG, "onActivityResult : START_NATIVE_AUDIO_PLAYER :: Not handled...");
                } catch (Exception e) {
                    ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
                }
            }
            // START_NATIVE_VIDEO_PLAYER
            else if (requestCode == 102) {
                try {
                    ccfLogger.logInfo(TAG, "onActivityResult : START_NATIVE_VIDEO_PLAYER :: Not handled...");
                } catch (Exception e) {
                    ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
                }
            // PLAY_SERVICES_RESOLUTION_REQUEST
            }else if (requestCode == 1000) {
                try {
                    ccfLogger.debug(TAG, "------- PLAY_SERVICES_RESOLUTION_REQUEST -----");
                    if (resultCode == Activity.RESULT_CANCELED) {
                        ccfLogger.debug(TAG, "------- Google Play Services must be installed. -----");
                        // Cancelling the Play Services resolution only blocks the app when Play
                        // Services are not optional. A result of RESULT_OK only logs.
                        if (!CCFGlobalSettingsAPIDelegator.getInstance().isPlayServicesOptional()) {
                            Toast.makeText(this, "Google Play Services must be installed.", Toast.LENGTH_SHORT).show();

                            CCFActivityLifeCycleAPIDelegator.getInstance().onPlayServicesMissing();
                        }
                    }
					else if (resultCode == Activity.RESULT_OK) {
						ccfLogger.debug(TAG, "------- Google Play Services installed and updated one -----");
					}
                } catch (Exception e) {
                    ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
                }
            // PICK_BLINK_CONFIG_FILE
            } else if (requestCode == 1002) {
                try {
                    ccfLogger.debug(TAG, "PICK_BLINK_CONFIG_FILE resultCode = " + resultCode);
                    if (resultCode == Activity.RESULT_OK) {
                        CCFActivityLifeCycleAPIDelegator.getInstance().onBlinkConfigFilePicked(intent,getApplicationContext());
                    } else {
                        // A cancelled or failed pick still calls the delegate, with a null intent,
                        // so it can finish the pick flow without a file.
                        CCFActivityLifeCycleAPIDelegator.getInstance().onBlinkConfigFilePicked(null,getApplicationContext());
                    }
                } catch (Exception e) {
                    ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
                }
            } else if (requestCode == 889) {
				try {
					// This is called whatever the result code is, including cancel.
					CCFActivityLifeCycleAPIDelegator.getInstance().onLocationPicked();
				} catch (Exception e) {
					ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
				}

			// PICK_CONFIG_FILE
			}else if (requestCode == 1001) {
				try {
					// Only RESULT_OK and RESULT_CANCELED are acted on. Any other result code
					// leaves the pick without a callback.
					if (resultCode == Activity.RESULT_OK) {
						ICopyConfigFiles copyConfigInterface = (ICopyConfigFiles) AppInterface.getInstance().getInterface(EnumAppInterfaceUI.ENUM_COPY_CONFIG_INTERFACE);
						if(null != copyConfigInterface) {
							ccfLogger.debug(TAG, "Inside PICK_CONFIG_FILE with intent.getData()"+intent.getData());
							copyConfigInterface.copyConfig(intent);
							// Picking a file only hands it to the interface. The copy itself
							// starts here only when the copy was started from the engineering menu
							// source.
							if(CCFGlobalSettingsAPIDelegator.getInstance().getConfigCopySource().equals("copy_From_Eng_menu")) {
								copyConfigInterface.isCopied();
							}
						}
					} else if (resultCode == Activity.RESULT_CANCELED) {
                        CCFActivityLifeCycleAPIDelegator.getInstance().onConfigFilePickCanceled();
					}
				} catch (Exception e) {
					ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
				}
			// MY_WRITE_TO_SETTINGS_REQUEST
			}else if (requestCode == 6) {
				try {
					boolean canWriteSettings = Settings.System.canWrite(getApplicationContext());
					ccfLogger.debug(TAG, "------MY_WRITE_TO_SETTINGS_REQUEST:canWriteSettings?----" + canWriteSettings);
					if(!canWriteSettings) {
						Intent settingsIntent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
						settingsIntent.setData(Uri.parse("package:" +getPackageName()));
						try {
							startActivityForResult(settingsIntent, 6);
						} catch (Exception e) {
							Logger.error(TAG, "error starting permission intent" , e);
						}
					} else {
						ccfLogger.debug(TAG, "--------------- MY_WRITE_TO_SETTINGS_REQUEST:calling taskOnCreate()------------");
						taskOnCreate();
					}
				} 
				catch (Exception e)
				{
					ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
				}
			}
			// MY_IGNORE_OPTIMIZATION_REQUEST
			else if (requestCode == 4) {
				try {
					ccfLogger.debug(TAG, "------- MY_IGNORE_OPTIMIZATION_REQUEST :isIgnoringBatteryOptimizations activity callback -----");
					// Startup via taskOnCreate continues only once the package is exempt from
					// battery optimizations.
					String powerService = Context.POWER_SERVICE;
					PowerManager pm = (PowerManager) getSystemService(powerService);
					boolean isIgIgnoringBatteryOptimizations=pm.isIgnoringBatteryOptimizations(getPackageName());

					if(isIgIgnoringBatteryOptimizations) {
						ccfLogger.debug(TAG, "--------------MY_IGNORE_OPTIMIZATION_REQUEST:isIgnoringBatteryOptimizations -----" + isIgIgnoringBatteryOptimizations);
						String androidDeviceVersion = android.os.Build.VERSION.RELEASE;
						ccfLogger.debug(TAG, "-------------- MY_IGNORE_OPTIMIZATION_REQUEST : calling taskOnCreate() for 6.0.1 device-----");
						taskOnCreate();

					} else {
						// The dialog is asynchronous, so this branch returns at once and the
						// config-file check below runs before the user answers. Only the positive
						// button acts. Any other button does nothing here.
						showMessageOKCancel(context.getString(R.string.str_battery_optmization_popup),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick( DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												// When the request may be skipped, battery
												// optimization state 1 is stored and startup
												// continues as if the exemption had been granted.
												if (CCFGeneralUtilAccessor.skipBatteryOptimizationRequest()) {
													CCFSettingsAPIDelegator.getInstance().setBatteryOptimizationState(1);
													taskOnCreate();
												} else {

													Intent intentopti = new Intent();
													String packageName = getPackageName();
													String powerService = Context.POWER_SERVICE;
													PowerManager pm = (PowerManager) getSystemService(powerService);
													pm= (PowerManager)StartupActivity.this.getSystemService(POWER_SERVICE);
													// The exemption is checked again at click time,
													// because the user may have granted it in between.
													// The request relaunches with code 4 only while it
													// is still missing, so a later grant comes back
													// through the branch above.
													boolean isIgIgnoringBatteryOptimizations=pm.isIgnoringBatteryOptimizations(packageName);

													if (!isIgIgnoringBatteryOptimizations) {
														ccfLogger.debug(TAG, "--------------- showMessageOKCancel:BUTTON_POSITIVE()------------");
														intentopti.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
														intentopti.setData(Uri.parse("package:" + packageName));

														startActivityForResult(intentopti, 4);
													}
												}
												break;
										}
									}
								},context.getString(R.string.str_ok), getString(R.string.str_exit));
					}

					// Open the customer config files when config copy is available and not yet done
					if((ICopyConfigFiles)AppInterface.getInstance().getInterface(EnumAppInterfaceUI.ENUM_COPY_CONFIG_INTERFACE) != null && CCFMacroAccessor.isConfigCopyEnabled() && CCFActivityLifeCycleAPIDelegator.getInstance().shouldOpenConfigFiles(this)) {
						if (!CCFActivityLifeCycleAPIDelegator.getInstance().hasConfigFiles() && !getOpenFile()) {
							ccfLogger.debug(TAG, " called openFile from MY_IGNORE_OPTIMIZATION_REQUEST:");
							openFilePicker();
						}
					}
				} catch (Exception e) {
					ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
				}
			}
            // PICK_FROM_CAMERA
            else if (requestCode == 1)
            {
                try {
                    ccfLogger.debug(TAG, "------- CCFConstantsAccessor.PICK_FROM_CAMERA resultCode = " + resultCode);
                    if(CCFGeneralUtilAccessor.isTempImageCropEnabled()) {
                        if (resultCode == Activity.RESULT_OK) {
                            //If the user picked image from the camera activity successfully.
                            //Set the Image path in Crop activity.
                            CCFActivityLifeCycleAPIDelegator.getInstance().cropCapturedImage(CCFActivityLifeCycleAPIDelegator.getInstance().getCapturedImagePath());
                        }else if(resultCode == Activity.RESULT_CANCELED){
                            //If the user canceled pick image from camera activity.
                            //Delete the created file.
                            CCFActivityLifeCycleAPIDelegator.getInstance().deleteImageFile(CCFActivityLifeCycleAPIDelegator.getInstance().getTempImagePath());
                            CCFActivityLifeCycleAPIDelegator.getInstance().setTempImagePath(null);
                            CCFActivityLifeCycleAPIDelegator.getInstance().setCroppedImagePath(null);
                        }
                        // With temp-image cropping on, the camera result is handled entirely
                        // above. The URI and thumbnail handling below never runs for this flow.
                        return;
                    }
                    if (resultCode == Activity.RESULT_OK)
                    {
                        // A RESULT_OK without an intent leaves the selection unchanged.
                        if (intent == null){
                            return;
                        } else if(intent.getData() != null){
                                ccfLogger.debug(TAG, "------- crop from camera -----");
                                if(CCFGeneralUtilAccessor.isCropEnabled())
                                {
                                    CCFActivityLifeCycleAPIDelegator.getInstance().cropImage(intent.getData(),true);
                                } else
                                {
                                    bitmap = CCFGenericDerivedAPIDelegator.getInstance().decodeBitmap(intent.getData());
                                    CCFActivityLifeCycleAPIDelegator.getInstance().setSelectedImage(bitmap);
                                }
                            }
                        else
                        {
                            ccfLogger.debug(TAG, "-------uri null so set selected image from camera -----");
                            //For Front Camera
                            if(CCFGeneralUtilAccessor.isFrontCamera()){
                                bitmap = CCFGenericDerivedAPIDelegator.getInstance().decodeBitmap(CCFActivityLifeCycleAPIDelegator.getInstance().getCapturedImageUri());
                            }
                            else{
                                // Without a returned URI and without the front camera, only the
                                // small bitmap in the "data" extra is available. If that extra is
                                // absent, a null bitmap is passed on.
                                bitmap = (Bitmap) intent.getParcelableExtra("data");
                            }
                            CCFActivityLifeCycleAPIDelegator.getInstance().setSelectedImage(bitmap);
                        }
                    }
                } catch (Exception e) {
                    ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
                }
            }
            // CROP_FROM_CAMERA
            else if (requestCode == 5)
            {
                ccfLogger.debug(TAG, "------- CCFConstantsAccessor.CROP_FROM_CAMERA = " + resultCode);
                // A null intent is treated like a cancel and falls through to the cleanup branch
                // below.
                if (resultCode == Activity.RESULT_OK && null!=intent)
                {
                    String imagePath = intent.getDataString();
                    if(CCFGeneralUtilAccessor.isTempImageCropEnabled() && (CCFActivityLifeCycleAPIDelegator.getInstance().getTempImagePath() !=null))
                    {
                        try
                        {
                            // Some croppers return no data string. The path recorded before
                            // cropping is used instead. If both are null, Uri.parse throws and the
                            // outer catch logs it, so no image is selected.
                            if(null==imagePath)
                            {
                                imagePath = CCFActivityLifeCycleAPIDelegator.getInstance().getImageResultPath();
                            }
                            bitmap = CCFGenericDerivedAPIDelegator.getInstance().decodeBitmap(Uri.parse(imagePath));
                            //This is to delete the temporary picture taken by camera
                            CCFActivityLifeCycleAPIDelegator.getInstance().deleteImageFile(CCFActivityLifeCycleAPIDelegator.getInstance().getTempImagePath());
                            //This is to delete the cropped picture.
                            if(resultCode==Activity.RESULT_OK) {
                                CCFActivityLifeCycleAPIDelegator.getInstance().deleteImageFile(CCFActivityLifeCycleAPIDelegator.getInstance().getCroppedImagePath());
                            }
                            // The temp capture, the cropped output and the fixed "TempFile" are
                            // removed after decoding, so the bitmap must be fully decoded before
                            // these deletes.
                            CCFActivityLifeCycleAPIDelegator.getInstance().deleteImageFile("TempFile");
                            CCFActivityLifeCycleAPIDelegator.getInstance().setTempImagePath(CCFActivityLifeCycleAPIDelegator.getInstance().getTempImagePath());
                            CCFActivityLifeCycleAPIDelegator.getInstance().setTempImagePath(CCFActivityLifeCycleAPIDelegator.getInstance().getTempImagePath());
                            CCFActivityLifeCycleAPIDelegator.getInstance().setCroppedImagePath(null);
                        }
                        catch(Exception e)
                        {
                            ccfLogger.debug(TAG, "-----CROP_FROM_CAMERA Exception-------" + e.getMessage());
                        }
                    }
                    else
                    {
                        if(null==imagePath)
                        {
                            imagePath = CCFActivityLifeCycleAPIDelegator.getInstance().getImageResultPath();
                        }
                        bitmap = CCFGenericDerivedAPIDelegator.getInstance().decodeBitmap(Uri.parse(imagePath));
                        ccfLogger.debug(TAG, "-----Bitmap Img-------" + bitmap + "Of URI" + imagePath);
                    }
                    // This runs after either branch. If the temp branch caught an exception after
                    // decoding, the decoded bitmap is still passed on. If it failed before
                    // decoding, null is passed.
                    CCFActivityLifeCycleAPIDelegator.getInstance().setSelectedImage(bitmap);
                    CCFActivityLifeCycleAPIDelegator.getInstance().notifyImageSelected();
                    if(CCFGeneralUtilAccessor.isImageUploadEnabled())
                    {
                        CCFActivityLifeCycleAPIDelegator.getInstance().uploadSelectedImage();
                    }
                }
                else if(CCFGeneralUtilAccessor.isTempImageCropEnabled() && (CCFActivityLifeCycleAPIDelegator.getInstance().getTempImagePath() !=null))
                {
                    //This is to delete the temporary Photo taken by camera
                    try
                    {
                        CCFActivityLifeCycleAPIDelegator.getInstance().deleteImageFile(CCFActivityLifeCycleAPIDelegator.getInstance().getTempImagePath());
                        CCFActivityLifeCycleAPIDelegator.getInstance().deleteImageFile("TempFile");
                        CCFActivityLifeCycleAPIDelegator.getInstance().setTempImagePath(null);
                        CCFActivityLifeCycleAPIDelegator.getInstance().setCroppedImagePath(null);
                    }
                    catch(Exception e){}
                }
            }
            // PICK_FROM_GALLERY
            else if (requestCode == 2)
            {
                try {
                    ccfLogger.debug(TAG, "------- CCFConstantsAccessor.PICK_FROM_GALLERY -----");
                    if (resultCode == Activity.RESULT_OK) {
                        if (intent == null) {
                            return;
                        } else if (intent.getData() != null) {
                            ccfLogger.debug(TAG, "------- crop from gallery -----");
                            if (CCFGeneralUtilAccessor.isCropEnabled()) {
                                // The second argument is false here and true for the camera pick,
                                // so the crop flow can tell gallery images from camera images.
                                CCFActivityLifeCycleAPIDelegator.getInstance().cropImage(intent.getData(), false);
                            } else {
                                bitmap = CCFGenericDerivedAPIDelegator.getInstance().decodeBitmap(intent.getData());
                                CCFActivityLifeCycleAPIDelegator.getInstance().setSelectedImage(bitmap);
                            }
                        } else {
                            ccfLogger.debug(TAG, "-------uri null so set selected image from gallery -----");
                            // Without a URI, only an inline "data" bitmap can be used. If it is
                            // absent, null is set as the selected image.
                            Bitmap bitmap_gallery = (Bitmap) intent.getParcelableExtra("data");
                            CCFActivityLifeCycleAPIDelegator.getInstance().setSelectedImage(bitmap_gallery);
                        }
                    }
                } catch (Exception e) {
                    ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
                }
            }

		}catch(Exception e){
			ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
		}
    }
	public AlertDialog msgDialog = null;
	public ViewTreeObserver.OnGlobalLayoutListener mKeyboardLayoutListener;
	public BroadcastReceiver mScreenStateListner = null;
	public JSONArray pendingArray;


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		ccfLogger.logDebug(TAG, "-------------onConfigurationChanged() >> Orientation = --------");

		// The layout may be inflated here and again in the orientation branches below; both are
		// skipped while recording so the recording view is not replaced.
		if (!recordingActive && Build.MODEL.contains(CCFConstantsAccessor.getLayoutRefreshModel())) {
			setContentView(View.inflate(PocApplication.appContext, R.layout.main, null));
		}
		if (CCFGeneralUtilAccessor.isPortraitDevice(getApplicationContext())) {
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
		if (!CCFActivityLifeCycleAPIDelegator.getInstance().isDeviceRooted()){
		updateAppLocale();
		}


	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any exception aborts the rest of start-up and is only logged, so a later step (theme,
		// content view, permission check) silently never happens.
		try {
			ccfLogger.logDebug(TAG, "-------Entering onCreate()------ StartupActivityI:" + this);

			if (Build.VERSION.SDK_INT >= 36 /* BAKLAVA */) {
				registerBackPressCallback();
			}

			if (CCFMacroAccessor.isHomeButtonMacro() || CCFMacroAccessor.isKeyboardWatcherMacro()) {
				homeButtonDetection = new HomeButtonDetection();
			}

			newPermissionList = new HashSet();
			mPendingArray = new JSONArray();
			Intent intent = this.getIntent();
			CCFMacroAccessor.setOverlayPermissionMissing(!Settings.canDrawOverlays(PocApplication.appContext));

			if (intent != null && !CCFMacroAccessor.isOverlayPermissionMissing()) {
				// The first recorded crash state wins; later launches cannot overwrite it with
				// their intent extra.
				if (!CCFGlobalSettingsAPIDelegator.getInstance().isAppCrashStateSet())
					CCFGlobalSettingsAPIDelegator.getInstance().setAppCrashed(intent.getBooleanExtra("isAppCrashed", false));
			}

			CCFGlobalSettingsAPIDelegator.getInstance().setStartupFlag(false);

			// This runs before super.onCreate and only when overlay permission was granted, so the
			// window is flagged to turn the screen on and show over the lock screen before any
			// content is set.
			if (CCFActivityLifeCycleAPIDelegator.getInstance().isLockStateActive() && !CCFMacroAccessor.isOverlayPermissionMissing()) {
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

			CCFGlobalSettingsAPIDelegator.setHeartbeatServiceClass(AppHeartbeatService.class);
			CCFGlobalSettingsAPIDelegator.registerReceiver(new AppHBReceiver());

			CCFActivityLifeCycleAPIDelegator.getInstance().cleanupOnDestroy();

			CCFMacroAccessor.refreshMacroState();

			// block screenshots and screen recording
			if (CCFMacroAccessor.isScreenCaptureBlocked()) {
				Window window = getWindow();
				window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
			}

			CCFMacroAccessor.refreshMacroState();

			// active starts true and is cleared here, so this instance moves itself to the back
			// only once.
			if (CCFMacroAccessor.isRadioNext() && active) {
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

			if (CCFMacroAccessor.isRadioNext()) {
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
					windowInsetsController.hide(WindowInsets.Type.navigationBars());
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
		if (CCFGlobalSettingsAPIDelegator.isRecorderStarted()) {
			ccfLogger.logDebug(TAG, "------------ onDestroy() stopAudioRecorderAndSendDataToUI-------------");
			CCFActivityLifeCycleAPIDelegator.getInstance().refreshUiController();

		}

		// The callback is registered in onCreate only on newer SDKs, so it may be null here.
		if (null != backPressedCallback) {
			backPressedCallback.remove();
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

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null){
            String intentAction = intent.getAction();
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "ACTION TYPE:" + intentAction);
            // Unlike accept and decline, this extra does not end the method; the intent still goes
            // through the steps below.
            if(intent.hasExtra("video_call_notification")){
                if(CCFGlobalSettingsAPIDelegator.getVideoCallJsonArray()!= null)
                    CCFCallDerivedAPIDelegator.getDerivedInstance().dispatchUiAction(CCFGlobalSettingsAPIDelegator.getVideoCallJsonArray());
            }
            // Accept and decline return early, even on failure, so the USB, handlePocIntent and
            // setIntent steps below never run for them, and getIntent() still returns the previous
            // intent.
            if(intentAction != null && (intentAction.equalsIgnoreCase("ConstantApp.CALL_RECEIVE_ACTION_ACCEPT") || intentAction.equalsIgnoreCase("ConstantApp.CALL_RECEIVE_ACTION_DECLINE"))){
                try {
                    // Notification id 50 is cleared before the click is reported, so the alert is
                    // gone whether or not the JSON step succeeds.
                    AppNotificationMgr.clearIncomingVideoCallAlertNotification(PocApplication.appContext, 50);
                    // Only the first element is used; an empty array throws JSONException, which
                    // is caught below and ends the method.
                    JSONObject jsonObject = CCFGlobalSettingsAPIDelegator.jsonArray.getJSONObject(0);
                    if(jsonObject != null){
                        // A missing "action" extra is stored as 0.
                        jsonObject.put("action", intent.getIntExtra("action", 0));
                        // Presence of "app_bg_state" is enough to move the app state to foreground
                        // before the click is reported.
                        if(intent.getStringExtra("app_bg_state")!= null)
                            CCFGenericDerivedAPIDelegator.getDerivedInstance().setAppStateBackgroundToForeground();
                        PTXCB.getInstance().notifyNotificationClick(jsonObject);
                    }
                    return;
                }catch (Exception ex){
                        ex.printStackTrace();
                        return;
                }
            }
        }
        if (intent != null) {
            String action = intent.getAction();
            if (action != null && UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "USB device attached");
                UsbDevice device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if(device != null){
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Device PID:" + device.getProductId() + " Device VID" + device.getVendorId());
                    UsbManager manager = (UsbManager) CCFPlatformApiDelegator.getDroidContext().getSystemService(Context.USB_SERVICE);
                    // Without permission the device is only logged; no permission request is made
                    // here.
                    if (manager.hasPermission(device)) {
                        //if has already permission
                        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Device has permission go ahead check KAP Capable");
                        CCFPlatformApiDelegator.getInstance().attachUsbDevice(manager, device);
                    } else {
                        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Device does not have permission");
                    }
                }
                // The screen lock is released on every USB attach unless the window is focused, whether or not
                // the device had permission.
                if(!CCFGlobalSettingsAPIDelegator.isWindowFocused()) {
                    CCFActivityLifeCycleAPIDelegator.getInstance().releaseScreenLock();
                }
            }
        }
        if(intent != null)
            CCFGlobalSettingsAPIDelegator.getInstance().handlePocIntent(this,intent,false);

        CCFGlobalSettingsAPIDelegator.getInstance().setPocZ(true);
        // Later steps read getIntent(), so this must come before them; a null intent makes
        // getIntent() null and skips the block.
        setIntent(intent);
        if (getIntent() != null) {
            CCFGlobalSettingsAPIDelegator.setFlagD3(false);

            // When all three hold, the screen lock is released and the method returns, so
            // notification types and activity flags are not handled.
            if (CCFActivityLifeCycleAPIDelegator.getInstance().isPocConnected()
                    && CCFGlobalSettingsAPIDelegator.isFlagK2() && CCFActivityLifeCycleAPIDelegator.isDeviceSpecificSupported()) {
                ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onNewIntent:  getIntExtra = Moving app to BG");
                CCFActivityLifeCycleAPIDelegator.getInstance().releaseScreenLock();
                CCFActivityLifeCycleAPIDelegator.getInstance().setPocActive(false);
                return;
            }

            BaseBundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey("type")) {
                String type = extras.getString("type");
                ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onNewIntent intent type -- " + type);

                if(type != null && (type.equalsIgnoreCase("geo_fence_cross_notify_req") || type.equalsIgnoreCase("ptx_notify_req"))) {
                    {
                        CCFGlobalSettingsAPIDelegator.getInstance().setFlagM6(false);
                        CCFPTXDelegator.getInstance().setCdeEnabled(true);
                        CCFGlobalSettingsAPIDelegator.getInstance().setMultimediaActivity(this);
                        CCFPlatformApiDelegator.getInstance().resetAgent();
                        String threadId = extras.getString("thread_id");
                        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "received threadID " + CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getMdnTagName(), threadId));
                        try {
                            JSONObject json = new JSONObject();
                            json.put("type", type);
                            json.put("threadID", threadId);

                            // JSONObject.toString() is compact, so this gives "javascript:
                            // NotificationsPluginCB.onNotificationClick({"type":...,"threadID":...})".
                            String notifyData = "javascript: NotificationsPluginCB.onNotificationClick(" + json + ")";
                            // While the keyguard is locked, the script is kept in outputPath
                            // instead of being delivered; the JSON is logged either way.
                            if (CCFActivityLifeCycleAPIDelegator.isKeyguardLocked(this)) {
                                // kept until the device is unlocked
                                outputPath = notifyData;
                                ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onNewIntent:  device is locked. Not giving the ptx notification data");
                            } else
                                PTXCB.getInstance().notifyNotificationClick(json);
                            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "GcmNotificationsCB json " + CCFGeneralUtilAccessor.sanitizeJsonObject(json));
                        } catch (JSONException e) {
                            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Exception in onNewIntent: " + e.getMessage());
                        }
                    }
                }
                else if(type!=null && (type.equalsIgnoreCase("ipa_notification"))){
                    {
                        CCFPTXDelegator.getInstance().setCdeEnabled(true);
                    }
                }
                else if (type != null && (type.equalsIgnoreCase("emergency_notification"))) {
                    CCFPTXDelegator.getInstance().setCdeEnabled(true);
                }
            }
            else{
                // -1 means the extra is absent; any other value, even one with no case below,
                // still gets the wake lock and sets C3.
                int flag = getIntent().getIntExtra(CCFConstantsAccessor.getFlagActivityKey(), -1);
                ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onNewIntent:  getIntExtra = " + flag);
                if (flag != -1) {
                    PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                    // A new lock is created on every call, so it is never held yet; the 1000 ms
                    // timeout releases it after one second without an explicit release.
                    PowerManager.WakeLock mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "pttApp:com.zalvidor.waveoncloudMexico.StartupActivity");
                    if (mWakeLock != null && !mWakeLock.isHeld()) {
                        mWakeLock.acquire(1000);
                    }

                    CCFGlobalSettingsAPIDelegator.setMiscFlagC3(true);
                    switch (flag) {
                        // Flag 0 keeps the screen on; flag 1 only wakes and shows over the lock
                        // screen.
                        case 0: {
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            setTurnScreenOn(true);
                            setShowWhenLocked(true);
                            ActivityObserver.getInstance().onCameraReady();
                            break;
                        }
                        case 1: {
                            setTurnScreenOn(true);
                            setShowWhenLocked(true);
                            ActivityObserver.getInstance().onCameraReady();
                            break;
                        }
                        // Flag 20 falls through into 21, so setTurnScreenOn and onCameraReady run
                        // a second time for it.
                        case 20:
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            setShowWhenLocked(true);
                            setTurnScreenOn(true);
                            ActivityObserver.getInstance().onCameraReady();
                            // falls through
                        case 21:
                            setTurnScreenOn(true);
                            ActivityObserver.getInstance().onCameraReady();
                            break;
                    }
                }

                String appStateBackground = getIntent().getStringExtra("app_bg_state");
                String appStateForeground = getIntent().getStringExtra("app_fg_state");
                // Comparing an extra with itself is true whenever it is present, so this is a
                // presence test; the background state wins when both extras are set.
                if(appStateBackground!= null && appStateBackground.equals(getIntent().getStringExtra("app_bg_state"))) {
                    CCFGenericDerivedAPIDelegator.getDerivedInstance().setAppStateBackgroundToForeground();

                }else if(appStateForeground!= null && appStateForeground.equals(getIntent().getStringExtra("app_fg_state"))) {
                    CCFGenericDerivedAPIDelegator.getDerivedInstance().setAppStateForeground();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "--------------- onPause() called ---------------");


        CCFGlobalSettingsAPIDelegator.getInstance().setAgentQ6(false);
        CCFGlobalSettingsAPIDelegator.getInstance().setAgentN2(false);

        CCFActivityLifeCycleAPIDelegator.getInstance().stopAppInit();

        // Playback is paused only when S0 holds and the state equals the starting state.
        if (CCFMacroAccessor.isMacroS0()) {

            if (CCFPtxAccessor.getCurrentState() == CCFPtxAccessor.getStateStarting()) {

                if (videoTrimmer != null) {
                    videoTrimmer.pauseVideoPlay();
                }
            }
        }

        // Suspension applies only to E2 devices with K2 set and M0 not set.
        if(CCFGeneralUtilAccessor.isNexusOrMotoE2Device()) {
            if( CCFGlobalSettingsAPIDelegator.isFlagK2() && !CCFGlobalSettingsAPIDelegator.isPocFlagM0()){
                CCFActivityLifeCycleAPIDelegator.getInstance().suspendApp();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions [], int[] grantResults) {
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity","---------onRequestPermissionsResult()---------- requestCode" + requestCode + "permissions:" + permissions + "grantResults:" + grantResults);
		// permissions may be null in case the user denied the request
		if(permissions != null && grantResults != null)
        	ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity","---------onRequestPermissionsResult()---------- requestCode" + requestCode + "permissions.length" + permissions.length + "grantResults.length" + grantResults.length);

        // An empty result returns before deniedPermissions is replaced, so the set from the
        // previous callback stays in place. Returning here also means grantResults[0] exists in
        // the single-permission cases below, since the platform returns arrays of equal length.
        if(permissions.length == 0)
            return;

		// Replaced on every non-empty result, so only names recorded during this callback survive.
		// Only case 7775 adds to it here.
		deniedPermissions = new HashSet<>();
        switch (requestCode) {
			case 1: {
				// Received permission result for foreground permissions.
				Set<String> keys = new HashSet<String>();

				Map<String, Integer> perms = new HashMap<String, Integer>();
				int deniedCount = 0;
				for (int i = 0; i < permissions.length; i++) {

					boolean isLocationNotMandatory = (CCFMacroAccessor.isLocationNotMandatory()) ? true : false;
					if (isLocationNotMandatory) {
						// if user deny any location related permission even then allow the user to use PTT
						ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "isLocationNotMandatory is true, so continue if location permission deny");

						// In this mode, these five permissions never stop startup, except
						// READ_PHONE_STATE. Its denial is still listed and counted.
						if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION) ||
								permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION) ||
								permissions[i].equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION) ||
								permissions[i].equals(Manifest.permission.READ_PHONE_STATE) ||
								permissions[i].equals(Manifest.permission.BLUETOOTH_CONNECT)) {
							// Bluetooth denial clears the H1 setting and stores the
							// location-denied key, but it is not counted as a blocking denial.
							if(permissions[i].equals(Manifest.permission.BLUETOOTH_CONNECT)){
								if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
									ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Bluettoth permission denied");
									Context con = CCFPlatformApiDelegator.getInstance().getDroidContext();
									String prefFileName = CCFPlatformApiDelegator.getInstance().getDroidContext().getPackageName() + "_preferences_new";
									SharedPreferences prefs = CCFGeneralUtilAccessor.getObscuredPreferences(con, prefFileName);
									CCFGlobalSettingsAPIDelegator.getInstance().setPocH1(false);
									prefs.edit().putBoolean(CCFConstantsAccessor.getLocationDeniedKey(),
											true).commit();
								}
							}
							else if(permissions[i].equals(Manifest.permission.READ_PHONE_STATE)){
								ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "READ_PHONE_STATE permission received, updating shared preferences as true to avoid asking again.");
								if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
									ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "READ_PHONE_STATE PERMISSION_DENIED...");
									CCFGlobalSettingsAPIDelegator.getInstance().setPocQ(false);
									addDeniedPermission(permissions[i], keys);
									deniedCount++;
								}
							}
							else {
								// With isPocT1 set, only a denied background location writes the
								// flag. With it clear, any fine, coarse or background result
								// writes it, granted or not.
								if ((CCFGlobalSettingsAPIDelegator.getInstance().isPocT1() && (grantResults[i] == PackageManager.PERMISSION_DENIED && permissions[i].equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION))) ||
										!CCFGlobalSettingsAPIDelegator.getInstance().isPocT1()) {
									// User chose Don't allow, do action according to this;
									ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Location permission received, updating shared preferences as true to avoid asking again.");
									// Storing preferences locally for recheck location permission case.
									Context con = CCFPlatformApiDelegator.getInstance().getDroidContext();
									String prefFileName = CCFPlatformApiDelegator.getInstance().getDroidContext().getPackageName() + "_preferences_new";
									SharedPreferences prefs = CCFGeneralUtilAccessor.getObscuredPreferences(con, prefFileName);
									// apply() writes asynchronously, while the Bluetooth branches
									// use commit(), which blocks until the value is stored.
									prefs.edit().putBoolean(CCFConstantsAccessor.getLocationDeniedKeyAlt(), true).apply();
								}
							}
						}
						else{
							ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Not a location permission");
							// Other permissions are still required in locationless mode.
							if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
								ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Not a location permission and deny");
								addDeniedPermission(permissions[i], keys);
								deniedCount++;
							}
						}
					}
					else {
						ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "isLocationNotMandatory is false Permission name: " + permissions[i] + " Result: " + grantResults[i]);
						if(permissions[i].equals(Manifest.permission.BLUETOOTH_CONNECT)){
							if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
								ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Bluettoth permission denied");
								Context con = CCFPlatformApiDelegator.getInstance().getDroidContext();
								String prefFileName = CCFPlatformApiDelegator.getInstance().getDroidContext().getPackageName() + "_preferences_new";
								SharedPreferences prefs = CCFGeneralUtilAccessor.getObscuredPreferences(con, prefFileName);
								CCFGlobalSettingsAPIDelegator.getInstance().setPocH1(false);
								prefs.edit().putBoolean(CCFConstantsAccessor.getLocationDeniedKey(),
										true).commit();
							}
						}
						else if(permissions[i].equals(Manifest.permission.READ_PHONE_STATE)){
							ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "READ_PHONE_STATE permission received, updating shared preferences as true to avoid asking again.");
							if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
								ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "READ_PHONE_STATE PERMISSION_DENIED...");
								CCFGlobalSettingsAPIDelegator.getInstance().setPocQ(false);
								addDeniedPermission(permissions[i], keys);
								deniedCount++;
							}
						}
						else if (!CCFGlobalSettingsAPIDelegator.getInstance().isPocT1() && !CCFGlobalSettingsAPIDelegator.getInstance().isApproximateLocationGranted() && grantResults[i] == PackageManager.PERMISSION_DENIED) {
							ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "isLocationNotMandatory is false and permission is deny.");
							addDeniedPermission(permissions[i], keys);
							deniedCount++;
						}
						else if( ((CCFGlobalSettingsAPIDelegator.getInstance().isPocT1() || CCFGlobalSettingsAPIDelegator.getInstance().isApproximateLocationGranted()) && (permissions[i].equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) && (grantResults[i] == PackageManager.PERMISSION_DENIED)) ) {
							ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "isLocationNotMandatory is false and  ACCESS_BACKGROUND_LOCATION permission is deny.");
							addDeniedPermission(permissions[i], keys);
							deniedCount++;
						}
						else {
							// With T1 set and approximateLocationGranted clear, a fine or coarse denial reaches this
							// branch and is counted.
							if ((grantResults[i] == PackageManager.PERMISSION_DENIED)) {
								ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "permission name: " + permissions[i] + " grant result : " + grantResults[i] + " is ApproximatedLocation Granted " + CCFGlobalSettingsAPIDelegator.getInstance().isApproximateLocationGranted() + " 2nd ");
								if ((permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION) || permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION))
										&& CCFGlobalSettingsAPIDelegator.getInstance().isApproximateLocationGranted()) {
									//  approximate location permission is allowed
								} else {
									ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "isLocationNotMandatory is false and permission is deny. 2nd ");
									addDeniedPermission(permissions[i], keys);
									deniedCount++;
								}
							}
						}
					}

					perms.put(permissions[i], grantResults[i]);
				}
				ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Lcoation DEBUG isAllPermissionsGranted: "+ isCameraReady2);
				// Proceeds only when isCameraReady2 is set. Otherwise the names collected in keys
				// are shown and the user may exit.
				if(isCameraReady2){
					checkPermissionsAndProceed();
				}else {
					// Each name gets a "<br />" prefix, so keys A and B give "<br />A<br />B".
					// keys is a set, so a repeated name is listed once, while deniedCount counts
					// every denial.
					String message = "";
					for (String key : keys) {
						String m = "<br />"+key;
						message += m;
					}
					// The plural form is chosen by deniedCount. For example, 1 gives the singular
					// text.
					String fullMessage = context.getResources().getQuantityString(R.plurals.str_permission, deniedCount) + message;
					ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Denied Permissions are : " + message);

					if(message != "") {
						// Positive closes the activity. Negative leaves it running with the
						// permissions still denied.
						showPermissionAlert(fullMessage, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										//finish activity
										finish();
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										//do nothing
										break;
								}
							}
						}, context.getString(R.string.str_exit));
					}
				}
				break;
			}
			case 2: {
				// Received permission result for native contacts permission.
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// granted
					importNativeContacts();
				} else {
					// On denial, the data-init event is forced only when isBulkContactAdditionSupported holds and
					// getAgentE3() is 1. The phone book failure with id 1008 is sent in every
					// denial case.
					CCFMacroAccessor.getInstance();
					// On user rejecting the permission, force to invoke ENUM_EVENT_APP_DATA_INIT event.
					if (CCFMacroAccessor.isBulkContactAdditionSupported() && (CCFGlobalSettingsAPIDelegator.getInstance().getAgentE3() == 1)) {
						CCFActivityLifeCycleAPIDelegator.getInstance().onAppEvent(EnumAppEvent.ENUM_EVENT_APP_DATA_INIT);
						ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Bulk Contact Addition When User Deny the Native Contact Read Permission, After Calling Handler ENUM_EVENT_APP_DATA_INIT: " );
					}
					JSONObject ccfEventArgs = new JSONObject();
					// A failure here is only logged, and the notification below still goes out.
					try {
						ccfEventArgs.put("id", 1008L);
					} catch (Exception ex) {
						ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", ex.getMessage());
						ex.printStackTrace();
					}
					CallDetailsCB.getInstance().notifyPhoneBookFailure(ccfEventArgs);
				}

				// Cleared whether the contacts permission was granted or denied.
				CCFGlobalSettingsAPIDelegator.setFlagB4(false);
				break;
			}
			// On grant the app is finished. Cases 7 and 8 report a denial through the same script
			// callback.
			case 7:{
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					CCFActivityLifeCycleAPIDelegator.getInstance().finishApp();
				}
				else{
					JavascriptInterface.getInstance().runJavascript("javascript:AppSettingsCB.onStoragePermissionDeniedCB()");
				}
				break;
			}
			case 8:{
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					CCFActivityLifeCycleAPIDelegator.getInstance().refreshAppState();
				}
				else{
					JavascriptInterface.getInstance().runJavascript("javascript:AppSettingsCB.onStoragePermissionDeniedCB()");
				}
				break;
			}
			case 3:
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					//resetengine options and copy log files
					CCFActivityLifeCycleAPIDelegator.getInstance().resetEngineOptions();
				}
				else{
					JavascriptInterface.getInstance().runJavascript("javascript:AppSettingsCB.onFailureCopyLogFilesCB()");
				}
				break;
			// A grant is only logged. A denial only shows a toast, with no retry.
			case 7773:{
				// Received permission result.
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// granted
					ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onRequestPermissionsResult SINGLE_PERMISSIONS_REQUEST is granted");
				} else {
					// not granted
					String permission = getResources().getString(R.string.str_approve_permission);
					Toast.makeText(context, permission, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			// Background location permission result
			case 7775: {
				// Received permission result.
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// granted
					ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onRequestPermissionsResult BG_PERMISSIONS_REQUEST is granted");
					// The grant path resumes only once the app reports ready. Otherwise the denied
					// list is refreshed.
					if(CCFActivityLifeCycleAPIDelegator.getInstance().isAppReady()){
						ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onRequestPermissionsResult All permissions are granted");
						resumeAfterPermissions();
					}
					else{
						ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onRequestPermissionsResult All permissions are !granted");
						updateDeniedPermissionList();
					}
				} else {
					// not granted
					ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onRequestPermissionsResult BG_PERMISSIONS_REQUEST is !granted");

					// Record which location permission is still missing: FINE first, then COARSE, then BACKGROUND.
					if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)){
						ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onRequestPermissionsResult BG_PERMISSIONS_REQUEST shouldShowRequestPermissionRationale is true");
						// At most one name is recorded, and only when settingsMap maps it to
						// Boolean.TRUE. A missing or null entry is skipped.
						if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
							&& Boolean.TRUE.equals(settingsMap.get(Manifest.permission.ACCESS_FINE_LOCATION))) {
							deniedPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
						}
						else if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
							&& Boolean.TRUE.equals(settingsMap.get(Manifest.permission.ACCESS_COARSE_LOCATION))) {
							deniedPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
						}
						else if (Boolean.TRUE.equals(settingsMap.get(Manifest.permission.ACCESS_BACKGROUND_LOCATION)))
							deniedPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);

						if(CCFActivityLifeCycleAPIDelegator.getInstance().isAppReady()){
								resumeAfterPermissions();
						}
						else{
							updateDeniedPermissionList();
						}
					} else{
						ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onRequestPermissionsResult BG_PERMISSIONS_REQUEST shouldShowRequestPermissionRationale is !true");
						if(CCFActivityLifeCycleAPIDelegator.getInstance().isAppReady()){
							resumeAfterPermissions();
						}
						else{
							launchPermissionSettings();
						}
					}
				}
				break;
			}
			// The whole result is handed over unchanged.
			case 7777:
				handleMultiplePermissionsResult(permissions, grantResults);
				break;
        }
    }
    public FrameLayout frameLayout;
    public ImageView imageView;
    public boolean isFirstResume = true;
    public boolean isInBackground = false;
    /**
     * keyCodeFromString returns KEYCODE_UNKNOWN when the name is not a known key code.
     */
    public final int keycodeUser = KeyEvent.keyCodeFromString("KEYCODE_USER");
    public final int keycodeSpeaker = KeyEvent.keyCodeFromString("KEYCODE_SPEAKER");
    public int sideKeyCode;
    public int topKeyCode;
    public int auxKeyCode;
    public boolean isReceiverRegistered;

	@Override
	public void onRestart() {
		super.onRestart();
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onRestart");
		// onRestart runs only when returning from the stopped state, never on first launch, so
		// this reset applies only to later returns.
		CCFActivityLifeCycleAPIDelegator.getInstance().resetPocState();
	}


	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onRestoreInstanceState");
	}
    public RelativeLayout rlOverlayParent;
    public TextView videoStateTextView;
    public TextView collapseText;

    // maximum zoom level
    public float m_float_max_zoom;

    // maintain current zoom region
    public Rect m_iMCropRegion;

    public FrameLayout cameraFrameLayout;
    public JavascriptInterface mJsInterface;
    public ImageView buttonCameraRecord;
    public ImageView captureImageView;
    public ImageView videoImageView;
    public ImageView iswitch;
    public boolean iRecordIsSelect = false;
    public boolean iPhotoIsSelect = false;
    public boolean cameraPrepared = false;
    public int BASE_LAYOUT_WIDTH;
    public int BASE_LAYOUT_HEIGHT;
    public int LICENSE_PLATE_TEXTVIEW_HEIGHT;
    public AutoFitTextureView videoTextureView;
    public TextView videoTextStats;
    public VideoRecordingTextureView mVideoRecordingTextureView;
    public HashSet deniedPermissionList;
    public int mCameraFacing;

    // pointer distance of the previous two-finger touch event
    public float dist;

    // current zoom level
    public float m_float_cur_zoom;

    public Boolean isDigitalZoomSupported;

    @Override
    public void onResume() {
        super.onResume();
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onResume called");
        if (CCFMacroAccessor.isMacroS0() && CCFPtxAccessor.getCurrentState() == CCFPtxAccessor.getStateStarting()
                && !CCFActivityLifeCycleAPIDelegator.getInstance().isLockStateActive() && CCFGlobalSettingsAPIDelegator.getInstance().isFlagS0()
                && CCFGeneralUtilAccessor.getAlertQueueSize() == 0
                && CCFGlobalSettingsAPIDelegator.getInstance().isOpenInAppCameraAction()) {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "isProcessingDoneBeforePreview :"
                    + CCFGlobalSettingsAPIDelegator.getInstance().isProcessingDoneBeforePreview());
            if (CCFGlobalSettingsAPIDelegator.getInstance().isProcessingDoneBeforePreview()) {
                ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Processing Is Done Before Preview");
                if (CCFGlobalSettingsAPIDelegator.isPhotoTabSelected()) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().displayImagePreview(
                            CCFGlobalSettingsAPIDelegator.getInstance().getMediaFilePath(),
                            CCFGlobalSettingsAPIDelegator.getInstance().getImageJsonArray());
                } else {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
                            .showVideoPreviewAfterCompression(CCFGlobalSettingsAPIDelegator.getInstance().getMediaFilePath());
                }
            } else {
                ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Processing Is Not Completed Before Preview");
                if (CCFGlobalSettingsAPIDelegator.getInstance().isFlagI()) {
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Processing Is Not Completed, showing trimming screen");
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().showPreviewScreen();
                } else {
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Processing Is Not Completed, showing loading video dialog");
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onVideoStarted();
                }
            }
        }
        // Set on every resume, before the E1 check, so it is set even when the rest of the
        // foreground handling is skipped.
        CCFGlobalSettingsAPIDelegator.getInstance().setFlagM6(true);
        if (CCFGlobalSettingsAPIDelegator.getInstance().isAgentE1()) {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Ignoring calling onResume when we receive events from Kap events");
        } else {
            // When a recording is running, the camera views are disabled and recording is reset.
            // The preview size is applied now if the texture exists, otherwise once the surface
            // texture listener fires.
            if (CCFPtxAccessor.getCurrentState() == CCFPtxAccessor.getStateRunning()) {
                ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "on resume clicked");
                setCameraViewsEnabled(false);
                if (null != captureImageView) {
                    captureImageView.setClickable(true);
                }
                CCFPTXDelegator.getInstance().resetRecording();
                if (mVideoRecordingTextureView != null) {
                    if (mVideoRecordingTextureView.isAvailable()) {
                        CCFPTXDelegator.getInstance().setPreviewSize(mVideoRecordingTextureView.getWidth(), mVideoRecordingTextureView.getHeight());
                    } else {
                        mVideoRecordingTextureView.setSurfaceTextureListener(surfaceTextureListener);
                    }
                }
            }
            CCFGlobalSettingsAPIDelegator.getInstance().setAgentN2(true);
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "--------------- onResume() ------------" + PocApplication.appContext
            + "---GlobalSettingsAgent.IS_CALL_ACTIVITY_LAUNCHED:" + CCFGlobalSettingsAPIDelegator.isCallActivityLaunched());

            CCFMacroAccessor.getInstance();
            // On that model, a resume without a droid API connection configures and refreshes the
            // droid view and then sends the task to the back instead of showing this activity.
            if (CCFMacroAccessor.isFixedFalseLower() && Build.MODEL.contains("H55TG") && CCFActivityLifeCycleAPIDelegator.getInstance().isUiEventEnabled()) {
                if (!CCFActivityLifeCycleAPIDelegator.getInstance().isDroidApiConnected()) {
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onResume isCCLoggedIn is false, moveTaskToBack()");
                    CCFGlobalSettingsAPIDelegator.getInstance().setAgentZ2(true);
                    CCFPlatformApiDelegator.getInstance().configureDroid("", getApplicationContext().
                            getString(R.string.str_login_view_msgs),
                            "", "", false);
                    CCFPlatformApiDelegator.getInstance().refreshDroid();
                    moveTaskToBack(true);
                } else if (CCFActivityLifeCycleAPIDelegator.getInstance().isDroidApiConnected()) {
                    CCFGlobalSettingsAPIDelegator.setFlagC2(false);
                }
            }
            CCFMacroAccessor.getInstance();
            if (CCFMacroAccessor.isLocationNotMandatory() && CCFActivityLifeCycleAPIDelegator.getInstance().isAppLaunching() && CCFGlobalSettingsAPIDelegator.getInstance().isUiInitDone()) {
                ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onResume() isLocationNotMandatory is true and UiInit done");
                ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onResume local gps variable status : "
                        + CCFGlobalSettingsAPIDelegator.getInstance().isGpsStatusReported());
                if (!CCFGlobalSettingsAPIDelegator.getInstance().isGpsStatusReported()) {
                    // Either fine or coarse location permission is enough. The web layer's success
                    // callback runs only when location services are also enabled.
                    if ((ContextCompat.checkSelfPermission(CCFPlatformApiDelegator.getDroidContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                            || (ContextCompat.checkSelfPermission(CCFPlatformApiDelegator.getDroidContext(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                        if (CCFPlatformApiDelegator.getInstance().isLocationEnabled()) {
                            CCFGlobalSettingsAPIDelegator.getInstance().setGpsStatusReported(true);
                            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "OnResume Location Enabled.");
                            JavascriptInterface.getInstance().runJavascript("javascript: GeoLocationsCB.onSuccessLocationServices()");
                        }
                    }
                } else {
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onResume local gps enabled.");
                }
            }
            CCFGlobalSettingsAPIDelegator.setPocAppInForeground(true);
            // Do not start the service, if taskOnCreate() is yet to be executed//
            if (!CCFActivityLifeCycleAPIDelegator.getInstance().isAppLaunching()) {
                ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "--- Ignore onResume() till taskOnCreate() finish ---");
                return;
            }
            CCFActivityLifeCycleAPIDelegator.getInstance().startAppServices();
            // Services are started first. A missing web view then triggers a full application
            // restart.
            if (null == appView) {
                CCFPlatformApiDelegator.getInstance().restartApplication();
            }
        }
        if (android.os.Build.VERSION.SDK_INT >= 34) {
            if (CCFGlobalSettingsAPIDelegator.getInstance().isFlagC6()) {
                boolean flag = false;
                NotificationManager objNotificationManager = (NotificationManager ) getSystemService(Context.NOTIFICATION_SERVICE);
                // Looks for an active notification with id 34 and re-posts the presence
                // notification only when none is found, so repeated resumes do not stack copies.
                StatusBarNotification[] activeNotifications = objNotificationManager.getActiveNotifications();
                for (StatusBarNotification id : activeNotifications) {
                    if (id.getId() == 34) {
                        flag = true;
                        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Presence notification is already present in the notification-tray");
                        break;
                    }
                }
                if (!flag) {
                    //Need to re-notify the presence notification.
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity",
                            "Presence notification is not present in the notification-tray so showPresenceNotification called");
                    AppNotificationMgr.showPresenceNotification(context, CCFGeneralUtilAccessor.getPocEngineManager().getPresence(), false);
                }
            }
        }
        if (CCFGeneralUtilAccessor.isNexusOrMotoE2Device()) {
            if (CCFGlobalSettingsAPIDelegator.isFlagK2() && !CCFGlobalSettingsAPIDelegator.isPocFlagM0()) {
                CCFActivityLifeCycleAPIDelegator.getInstance().releaseAppLock();
            }
        }
    }

    @Override
    public void onSaveInstanceState (Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onSaveInstanceState");
    }

    @Override
    public void onStart() {
        super.onStart();
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "------onStart()------");
        // When the app is not ready, the request helper is told whether permissions were already
        // requested in this activity instance.
        if (CCFActivityLifeCycleAPIDelegator.getInstance().isAppReady()) {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onStart() All permissions are granted");
            resumeAfterPermissions();
        } else {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onStart() getPermissionsToBeRequested");
            getPermissionsToBeRequested(permissionsRequested);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onStop()");

        // A stopped PTX disables CDE before stopping the operation. A running one re-enables audio
        // and resumes recording rather than stopping. Any other state is left alone.
        if (CCFPtxAccessor.getCurrentState() == CCFPtxAccessor.getStateStopped()) {
            CCFPTXDelegator.getInstance().setCdeEnabled(false);
            onCloseButtonPressed();
        } else if (CCFPtxAccessor.getCurrentState() == CCFPtxAccessor.getStateRunning()) {
            CCFPTXDelegator.getInstance().setAudioEnabled(true);
            CCFPTXDelegator.getInstance().resumeRecording();
        } else {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onPause not stopping ptx operation.");
        }
    }

    /**
     * Preview touch: two fingers are used to zoom the camera preview.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float curDis;
        Rect iRect;
        try {
            CCFPTXDelegator oCCFPTXDelegator = CCFPTXDelegator.getInstance();
            CameraCharacteristics characteristics = oCCFPTXDelegator.getCameraCharacteristics();
            iRect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

            if (iRect == null) {
                return false;
            }

            // Only two-pointer events change the zoom. Every other pointer count falls through and
            // is still consumed by the final return true.
            switch (event.getPointerCount()) {
                case 2:
                    // Two fingers, used to enlarge and narrow the preview
                    curDis = getPointerDistance(event);
                    // The first event of a pinch has no previous distance to compare with. It only
                    // stores curDis, though the repeating request is still re-sent below.
                    if (dist != 0) {
                        if (curDis > dist) {
                            //Zoom out
                            m_float_cur_zoom += (m_float_max_zoom - m_float_cur_zoom > 0.05F) ? 0.05F : m_float_max_zoom - m_float_cur_zoom;
                        } else if (curDis < dist) {
                            //Zoom in
                            m_float_cur_zoom -= (m_float_cur_zoom - 0.05F < 1.0f) ? m_float_cur_zoom - 1.0f : 0.05F;
                        }
                        // The crop keeps 1/zoom of the active array, centred. Example: a 4000x3000
                        // array at zoom 2.0 gives ratio 0.5, cropW 2000 and cropH 1500, so the
                        // region is (1000, 750, 3000, 2250). The region is built from zero, not
                        // from the array's left and top.
                        float ratio = 1.0f / m_float_cur_zoom;
                        int cropW = iRect.width() - Math.round(iRect.width() * ratio);
                        int cropH = iRect.height() - Math.round(iRect.height() * ratio);
                        m_iMCropRegion = new Rect(cropW / 2, cropH / 2, iRect.width() - cropW / 2,
                                iRect.height() - cropH / 2);
                        oCCFPTXDelegator.getCaptureRequestBuilder().set(CaptureRequest.SCALER_CROP_REGION, m_iMCropRegion);
                    }
                    dist = curDis;
                    // If getting the characteristics, session or builder throws, the catch below
                    // swallows it. m_float_cur_zoom and dist may already be updated when the
                    // request is never sent.
                    oCCFPTXDelegator.getCaptureSession().setRepeatingRequest(oCCFPTXDelegator.getCaptureRequestBuilder().build(), null,
                            oCCFPTXDelegator.getHandler());
                    runOnUiThread(() -> updateZoomControls());
                    break;
            }
        } catch (Exception e) {
            // does nothing
        }
        // Touches are consumed even when an exception occurred. Only a missing active array size
        // returns false.
        return true;
    }

    @Override
    public void onWindowFocusChanged (boolean hasFocus) {
        CCFMacroAccessor.getInstance();
        // When isRadioNext holds, the base class focus handling is bypassed and the system bars are hidden
        // directly on focus.
        if (!CCFMacroAccessor.isRadioNext()) {
            super.onWindowFocusChanged(hasFocus);
        }

        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onWindowFocusChanged hasFocus=" + hasFocus);
        if (hasFocus) {
            CCFGenericDerivedAPIDelegator.getDerivedInstance().refreshAgent();
            if ((CCFGlobalSettingsAPIDelegator.getInstance().isKeyGuardActive() || CCFGlobalSettingsAPIDelegator.getInstance().isFlagU1())
                    && !CCFMacroAccessor.isOverlayPermissionMissing()) {
                if (isBlockingPermissionEnabled()) {
                    CCFActivityLifeCycleAPIDelegator.getInstance().pauseAppInit();
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "---------"
                            + "onWindowFocusChanged Bind to service BOOT up case " + " FOREGROUND for the very first time --------");
                } else {
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Mandatory Permissions are not enabled. So do not start the service.");
                }
            }
            CCFMacroAccessor.getInstance();
            if (CCFMacroAccessor.isRadioNext()) {
                hideSystemBars();
                ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onWindowFocusChanged() hasFocus setFullscreen()");
            }
            // The window-focused flag mirrors window focus. It is set after the agent refresh on gaining focus and
            // cleared before the agent release on losing it.
            CCFGlobalSettingsAPIDelegator.setWindowFocused(true);
        } else {
            CCFGlobalSettingsAPIDelegator.setWindowFocused(false);
            CCFGenericDerivedAPIDelegator.getDerivedInstance().releaseAgent();
        }
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onWindowFocusChanged IS_WINDOW_FOCUSED=" + (CCFGlobalSettingsAPIDelegator.isWindowFocused()));
    }

    public FrameLayout getOverlayLayout () {
        return this.cameraFrameLayout;
    }

    /**
     * Stops the running PTX operation, or cancels the video trimming when a trimming is in progress.
     */
    public void cancelVideoTrimming(boolean flag) {
        if (CCFPtxAccessor.getCurrentState() == CCFPtxAccessor.getStateRunning() ||
                CCFPtxAccessor.getCurrentState() == CCFPtxAccessor.getStateStopped()) {
            stopPttAndResetUi();
        }
        // The state is read again after stopping rather than using else, so the trimming cancel
        // also runs if the stop leaves PTX in the starting state.
        if (CCFPtxAccessor.getCurrentState() == CCFPtxAccessor.getStateStarting()) {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "cancelVideoTrimming");
            onTrimViewClosed(true, flag);
        }
    }

    public void setCameraViewsEnabled (final boolean enable) {
        try {
            // View changes are posted to the UI thread. The surrounding catch covers only the
            // posting, not exceptions thrown inside run().
            runOnUiThread(new Runnable() {
                public void run () {
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "enable setting : " + enable);
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "showing : " + recordOptionsLayout.getVisibility());
                    videoImageView.setEnabled(enable);
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity",
                            CCFGlobalSettingsAPIDelegator.getInstance().isPocFlagM() + " is Camera available "
                                    + CCFGeneralUtilAccessor.isSupportedOnDevice(CCFPlatformApiDelegator.getDroidContext()));
                    // When flag M is set or the device is not supported, the record button stays
                    // disabled while the switch and labels stay enabled, whatever enable is.
                    // videoImageView always follows enable.
                    if (CCFGlobalSettingsAPIDelegator.getInstance().isPocFlagM()
                            || !CCFGeneralUtilAccessor.isSupportedOnDevice(CCFPlatformApiDelegator.getDroidContext())) {
                        buttonCameraRecord.setEnabled(false);
                        iswitch.setEnabled(true);
                        videoStateTextView.setEnabled(true);
                        collapseText.setEnabled(true);
                    } else {
                        buttonCameraRecord.setEnabled(enable);
                        iswitch.setEnabled(enable);
                        videoStateTextView.setEnabled(enable);
                        collapseText.setEnabled(enable);
                    }
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "update the views done");
                }
            });
        } catch (Exception e) {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Exception while updateCameraOpened");
            e.printStackTrace();
        }
    }

    public AutoFitTextureView getAutoFitTexture () {
        return videoTextureView;
    }

    /**
     * Deletes the label used for showing the current camera video details.
     */
    public void removeVideoStatsLabel () {
        if (videoTextStats != null) {
            // The web view is fetched before posting, and the runnable removes the title view from
            // it. The view is also cleared, hidden and detached so later calls find no stale
            // label.
            final WebView webView = getWebView();
            runOnUiThread(new Runnable() {
                public void run () {
                    try {
                        webView.removeView(getVideoTextStats(StartupActivity.this));
                        getVideoTextStats(StartupActivity.this).setText("");
                        getVideoTextStats(StartupActivity.this).setVisibility(View.GONE);
                        setVideoTextStats(StartupActivity.this, null);
                    } catch (Exception e) {
                        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Exception in removeVideoStatsLabel" + e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Collects the requested permissions that are not granted yet and requests the permissions again.
     */
    public final void updateDeniedPermissionList () {
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "------updateDeniedPermissionList() entry------");
        if (null != newPermissionList && newPermissionList.size() > 0) {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "updateDeniedPermissionList() sizeOfPermissionsList : " + newPermissionList.size());
            // The unchecked cast assumes the set holds only Strings. Any other element fails with
            // ClassCastException during the loop.
            for (String key : newPermissionList) {
                if (checkSelfPermission(key) != PackageManager.PERMISSION_GRANTED) {
                    // Denied permissions are recorded only while settingsMap is non-empty. The set
                    // is never cleared here, so it accumulates across calls, and the HashSet keeps
                    // duplicates out.
                    if (null != settingsMap && settingsMap.size() > 0) {
                        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "updateDeniedPermissionList() adding : " + key);
                        deniedPermissions.add(key);
                    }
                }
            }
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "------updateDeniedPermissionList() getPermissionsToBeRequested------");
            // Marked before the request so later onStart calls pass true. Nothing is requested at
            // all when newPermissionList is null or empty.
            permissionsRequested = true;
            if (CCFActivityLifeCycleAPIDelegator.getInstance().isAppVisible()) {
                removeAllDynamicViews();
            }
            if (CCFGlobalSettingsAPIDelegator.getInstance().isFlagH6()) {
                getPermissionsToBeRequested(true);
            } else {
                getPermissionsToBeRequested(false);
            }
        }
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "------updateDeniedPermissionList() exit------");
    }

    /**
     * Sorts a JSON array of JSON objects by their string form.
     *
     * @param array array of JSON objects
     * @return sorted json array, or null when the array is null
     */
    public final JSONArray sortJsonArray (JSONArray array) throws JSONException {
        if (array != null) {
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < array.length(); i++) {
                // Elements are compared by their serialized text, not by any field. For example,
                // {"a":10} sorts before {"a":9} because '1' precedes '9'.
                list.add(array.get(i).toString());
            }
            Collections.sort(list);
            JSONArray sortedJsonArray = new JSONArray();
            for (int size = 0; size < list.size(); size++) {
                // Every element must serialize to a JSON object. Any other element makes the
                // JSONObject constructor throw JSONException. An empty array returns an empty
                // array.
                sortedJsonArray.put(new JSONObject(list.get(size)));
            }
            return sortedJsonArray;
        }
        return null;
    }


	public static final int IGNORE_BATTERY_OPTIMIZATION_REQUEST = 4;
	private static final int REQUEST_ALL_PERMISSION_AND_LOAD_CORDOVA_WEBVIEW_SMALL_CHANGE = 7777;
	public boolean isBackground = false;
	public int hardwareKeyCode;
	public boolean isReady;
	public String launchData;
	public int currentOrientation;
	public String currentVideoPath;
	public boolean isFrontCamera;

	private static final String CCFSTARTUPCLASS = "com.zalvidor.waveoncloudMexico.StartupActivity";

	public void removeVideoView() {

		ccfLogger.logDebug(CCFSTARTUPCLASS, "Entering removeVideoViewOnCallEnd");
		getWebView().setOnDragListener(null);

		runOnUiThread(new Runnable() {
			public void run() {
				// Any exception stops the remaining steps of this runnable, including the layout
				// reset and the onVideoViewRemoved notification, and is only logged.
				try {

					ccfLogger.logDebug(CCFSTARTUPCLASS, "Removing the renderSurfaceView and previewSurfaceView");
					if (previewSurface != null) {
						((ViewGroup) previewSurface.getParent()).removeView(previewSurface);
						previewSurface = null;
					}

					if (secondarySurfaceView != null) {
						((ViewGroup) secondarySurfaceView.getParent()).removeView(secondarySurfaceView);
						secondarySurfaceView = null;
					}

					if (textureView != null) {
						((ViewGroup) textureView.getParent()).removeView(textureView);
						textureView = null;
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
			resumeAfterPermissions();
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

					int setCount = CCFSettingsDerivedAPIDelegator.getInstance().getSettingsIntValue();
					ccfLogger.logDebug(CCFSTARTUPCLASS, "----setcount :" + setCount);

					if (CCFGeneralUtilAccessor.isDeviceConfigPrimaryFlag() && setCount == 1) {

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
    public boolean cameraReady4;
    public TextView title;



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
                            onCloseButtonPressed();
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
                            openGalleryForMedia();
                            break;
                        }
                        case 8: {
                            if (iconSecondary.isEnabled())
                                toggleVideoRecording();
                            break;
                        }
                        case 9: {
                            if (cameraSwitchButton.isEnabled())
                                onFlipCameraClicked();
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
                                imagePreview.onCancelClick();
                                break;
                            }
                            case 2: {
                                imagePreview.onSendClick();
                                break;
                            }
                        }
                    } else if (videoTrimmer != null) {
                        switch (recordingState) {
                            case 1: {
                                videoTrimmer.onPlayImageViewClicked();
                                break;
                            }
                            case 2: {
                                videoTrimmer.onCancelButtonClicked();
                                sendVideoDataToUi(true);
                                break;
                            }
                            case 3: {
                                videoTrimmer.onSaveButtonClicked(true);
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
                                    imageZoomPreview.zoomIn();
                                    break;
                                }
                                case 2: {
                                    imageZoomPreview.zoomOut();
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
                if (getVideoTextStats(StartupActivity.this) == null) {
                    {
                        // The title view is created once and reused. Later calls only change its
                        // text and style.
                        final DisplayMetrics displaymetrics = computeDisplayMetrics(getApplicationContext());
                        setVideoTextStats(StartupActivity.this, new TextView(StartupActivity.this));
                        getVideoTextStats(StartupActivity.this).setX(CCFGlobalSettingsAPIDelegator.getInstance().getVideoViewX());
                        // Position uses the camera view values in dp scaled by density, 50 dp
                        // above its bottom. Top 100, height 300, density 2 gives (100 + 300 - 50)
                        // * 2 = 700 px.
                        getVideoTextStats(StartupActivity.this).setY((CCFGlobalSettingsAPIDelegator.getInstance().getVideoViewY() + CCFGlobalSettingsAPIDelegator.getInstance().getVideoViewHeight() - 50) * displaymetrics.density);
                        v.addView(getVideoTextStats(StartupActivity.this));
                    }
                }
                // Only the first '#' becomes a line break: "A#B#C" shows "A", then "B#C" on the
                // next line.
                String messageStr = message.replaceFirst("#", "\n");
                getVideoTextStats(StartupActivity.this).setText(messageStr);
                getVideoTextStats(StartupActivity.this).setTextSize(18);
                getVideoTextStats(StartupActivity.this).setTextColor(Color.WHITE);
                getVideoTextStats(StartupActivity.this).setBackgroundColor(Color.GRAY);
                getVideoTextStats(StartupActivity.this).setVisibility(View.VISIBLE);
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
        CCFLoneWorkerHandlerDerivedAPIDelegator.getDerivedInstance().resetTimer();
        CCFPersonDownHandlerDerivedAPIDelegator.getDerivedInstance().resetTimer();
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
        runOnUiThread(() -> updateZoomControls());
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
                                    _cordovaActivity.adjustZoom(getFocusState(_cordovaActivity) == KN_HISQUIT_FOCUS_STATE_ZOOM_IN);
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

    private static final int KN_HISQUIT_FOCUS_STATE_NONE = -1;
    private static final int KN_HISQUIT_FOCUS_STATE_ZOOM_IN = 0;
    private static final int KN_HISQUIT_FOCUS_STATE_ZOOM_OUT = 1;
    public TextView statusTextView;


    public void refreshView() {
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



    public final void updateZoomControls() {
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

    public void setTextureTouchListener(final TextureView textureView) {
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
                            int delayMs = CCFGeneralUtilAccessor.useLongZoomDelay() ? 150 : 100;
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The focus state is read when the runnable runs, not when it
                                    // was posted.
                                    adjustZoom(getFocusState(StartupActivity.this) == KN_HISQUIT_FOCUS_STATE_ZOOM_IN);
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


    public final void resumeAfterPermissions() {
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
            taskOnCreate();
        } else {

            requestIgnoreBatteryOptimization();
        }

        ccfLogger.logDebug(TAG, "PTTApplicationService isAppServiceRunning invoking listenToEvents");
        CCFPlatformApiDelegator.getInstance().resetApi();
        ccfLogger.logDebug(TAG, "---" + methodName + " exit----");
    }


    public void applyLayoutBounds(int left, int top, int right,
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

    public final void addDeniedPermission(String permission, Set label) {
        String permissionLabel;
        // Each call resets autoStop to false.
        autoStop = false;
        // This check stands apart from the chain below. SEND_SMS therefore also reaches the last
        // branch and may add the location label as well.
        if (!CCFMacroAccessor.isSmsPermissionNotRequired() && permission.equals("android.permission.SEND_SMS")) {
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

    public void attachWebView(WebView webView) {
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
                    if (CCFMacroAccessor.isVideoDragEnabled() && keyboardOpen && !isProgressShowing) {
                        if (transmission_status == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_INIT || transmission_status == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_STARTED) {
                            isProgressShowing = true;
                            setupDragAndDrop(getRenderSurface(StartupActivity.this));
                            getPreviewTextureView(StartupActivity.this).setOnLongClickListener(null);
                            getPreviewTextureView(StartupActivity.this).setOnDragListener(null);
                        } else if (transmission_status == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED) {
                            isProgressShowing = true;
                            setupPreviewDragListeners(getPreviewTextureView(StartupActivity.this));
                            getRenderSurface(StartupActivity.this).setOnLongClickListener(null);
                            getRenderSurface(StartupActivity.this).setOnDragListener(null);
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

    /**
     * Called before the missing permissions are collected again. The disclosure dialog, if it is
     * still up, is closed first, so the system prompts are not hidden behind it.
     */
    public void onBeforePermissionCheck() {
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
            cameraReady = false;
        }
    }

    /**
     * Turns the web view's scroll bars on or off. Posted to the UI thread.
     */
    public void setScrollEnabled(final boolean isScrollViewEnabled) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (appView != null) {
                    WebView webView = getWebView();
                    webView.setVerticalScrollBarEnabled(isScrollViewEnabled);
                    webView.setHorizontalScrollBarEnabled(isScrollViewEnabled);
                }
            }
        });
    }

    /**
     * Shows the message in the status label that attachWebView placed over the video, or hides
     * the label for an empty message. Nothing is shown before the label exists.
     */
    public void setStatusMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (statusTextView != null) {
                    statusTextView.setText(message);
                    statusTextView.setVisibility((message == null || message.isEmpty()) ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * Shows or hides the capture controls (record options, bottom bar, top controls and overlay).
     */
    public void setControlsVisibility(boolean visible) {
        setRecordOptionsVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies the font scale stored by setFontScale to the web view's text size, 100 % at scale 1.
     */
    public static void updateLayoutState(StartupActivity activity) {
        if (activity.appView != null && activity.fontScale > 0) {
            activity.getWebView().getSettings().setTextZoom(Math.round(activity.fontScale * 100));
        }
    }

    /** "End conversation" label of the capture screen, shown while a call is active. */
    public TextView labelText;

    /*
     * Static accessors for the anonymous and numbered inner classes ($58, $59, $62), the way
     * javac's synthetic accessors work: each reads or writes one field of the given activity.
     * The touch fields are the five that createVideoViewOnCallEnd resets: down x (retryCount),
     * down y (previewHeight), move x (cameraFacing), move y (frameHeight) and focusState. The
     * layout fields are the view size and position it uses: previewMode, captureMode,
     * lastOrientationAngle and displayState. The left frame is containerLayout (remote video),
     * the right frame localVideoFrame (local preview). maxItems is the highlighted position and
     * itemCount the last position that moveHighlight uses.
     */
    public static RelativeLayout getBottomBar(StartupActivity a) { return a.bottomBar; }
    public static void setBottomBar(StartupActivity a, RelativeLayout v) { a.bottomBar = v; }
    public static FrameLayout getCameraFrame(StartupActivity a) { return a.cameraFrame; }
    public static void setCameraFrame(StartupActivity a, FrameLayout v) { a.cameraFrame = v; }
    public static View getCameraView(StartupActivity a) { return a.cameraView; }
    public static void setCameraView(StartupActivity a, View v) { a.cameraView = v; }
    public static AlertDialog getCompressionDialog(StartupActivity a) { return a.compressionDialog; }
    public static void setCompressionDialog(StartupActivity a, AlertDialog v) { a.compressionDialog = v; }
    public static View getDecorView(StartupActivity a) { return a.decorView; }
    public static WebView getFilePreviewWebView(StartupActivity a) { return a.secondaryWebView; }
    public static void setFilePreviewWebView(StartupActivity a, WebView v) { a.secondaryWebView = v; }
    public static int getFocusState(StartupActivity a) { return a.focusState; }
    public static void setFocusState(StartupActivity a, int v) { a.focusState = v; }
    public static int getFrameWidth(StartupActivity a) { return a.retryCount; }
    public static void setFrameWidth(StartupActivity a, int v) { a.retryCount = v; }
    public static void setPreviewHeight(StartupActivity a, int v) { a.previewHeight = v; }
    public static int getPreviewWidth(StartupActivity a) { return a.cameraFacing; }
    public static void setPreviewWidth(StartupActivity a, int v) { a.cameraFacing = v; }
    public static void setPreviewHeightValue(StartupActivity a, int v) { a.frameHeight = v; }
    public static ImagePreview getImagePreview(StartupActivity a) { return a.imagePreview; }
    public static void setImagePreview(StartupActivity a, ImagePreview v) { a.imagePreview = v; }
    public static RelativeLayout getImagePreviewLayout(StartupActivity a) { return a.imagePreviewLayout; }
    public static void setImagePreviewLayout(StartupActivity a, RelativeLayout v) { a.imagePreviewLayout = v; }
    public static ImageZoomPreview getImageZoom(StartupActivity a) { return a.imageZoomPreview; }
    public static void setImageZoom(StartupActivity a, ImageZoomPreview v) { a.imageZoomPreview = v; }
    public static int getItemCount(StartupActivity a) { return a.cameraState; }
    public static void setItemCount(StartupActivity a, int v) { a.cameraState = v; }
    public static void setMaxItems(StartupActivity a, int v) { a.recordingState = v; }
    public static TextView getLabelText(StartupActivity a) { return a.labelText; }
    public static void setLabelText(StartupActivity a, TextView v) { a.labelText = v; }
    public static int getLayoutWidth(StartupActivity a) { return a.previewMode; }
    public static void setLayoutWidth(StartupActivity a, int v) { a.previewMode = v; }
    public static int getLayoutHeight(StartupActivity a) { return a.captureMode; }
    public static void setLayoutHeight(StartupActivity a, int v) { a.captureMode = v; }
    public static int getLayoutX(StartupActivity a) { return a.lastOrientationAngle; }
    public static void setLayoutX(StartupActivity a, int v) { a.lastOrientationAngle = v; }
    public static int getLayoutY(StartupActivity a) { return a.displayState; }
    public static void setLayoutY(StartupActivity a, int v) { a.displayState = v; }
    public static FrameLayout getLeftFrame(StartupActivity a) { return a.containerLayout; }
    public static void setLeftFrame(StartupActivity a, FrameLayout v) { a.containerLayout = v; }
    public static FrameLayout getRightFrame(StartupActivity a) { return a.localVideoFrame; }
    public static void setRightFrame(StartupActivity a, FrameLayout v) { a.localVideoFrame = v; }
    public static RelativeLayout getMenuLayout(StartupActivity a) { return a.mSideWebViewLayout; }
    public static void setMenuLayout(StartupActivity a, RelativeLayout v) { a.mSideWebViewLayout = v; }
    public static RelativeLayout getOverlayRoot(StartupActivity a) { return a.rlOverlayParent; }
    public static void setOverlayRoot(StartupActivity a, RelativeLayout v) { a.rlOverlayParent = v; }
    public static View getOverlayView(StartupActivity a) { return a.overlayView; }
    public static void setOverlayView(StartupActivity a, View v) { a.overlayView = v; }
    public static FrameLayout getPreviewFrame(StartupActivity a) { return a.previewFrame; }
    public static void setPreviewFrame(StartupActivity a, FrameLayout v) { a.previewFrame = v; }
    public static AutoFitTextureView getPreviewTextureView(StartupActivity a) { return a.textureView; }
    public static void setPreviewTextureView(StartupActivity a, AutoFitTextureView v) { a.textureView = v; }
    public static SurfaceView getRenderSurface(StartupActivity a) { return a.previewSurface; }
    public static void setRenderSurface(StartupActivity a, SurfaceView v) { a.previewSurface = v; }
    public static VideoRecordingTextureView getRecordingView(StartupActivity a) { return a.videoRecordingView; }
    public static void setRecordingView(StartupActivity a, VideoRecordingTextureView v) { a.videoRecordingView = v; }
    public static WebView getSideWebView(StartupActivity a) { return a.sideWebView; }
    public static TextView getStatusTextView(StartupActivity a) { return a.statusTextView; }
    public static void setStatusTextView(StartupActivity a, TextView v) { a.statusTextView = v; }
    public static Handler getTimerHandler(StartupActivity a) { return a.recordingTimerHandler; }
    public static Runnable getTimerRunnable(StartupActivity a) { return a.recordingTimerRunnable; }
    public static TextView getVideoTextStats(StartupActivity a) { return a.videoTextStats; }
    public static void setVideoTextStats(StartupActivity a, TextView v) { a.videoTextStats = v; }
    public static Handler getUiHandler(StartupActivity a) { return a.mainHandler; }
    public static int getVideoState(StartupActivity a) { return a.videoRotation; }
    public static void setVideoState(StartupActivity a, int v) { a.videoRotation = v; }
    public static VideoTrimmer getVideoTrimmer(StartupActivity a) { return a.videoTrimmer; }
    public static void setVideoTrimmer(StartupActivity a, VideoTrimmer v) { a.videoTrimmer = v; }
    public static boolean isKeyboardShowing(StartupActivity a) { return a.keyboardOpen; }
    public static void setKeyboardShowing(StartupActivity a, boolean v) { a.keyboardOpen = v; }
    public static void setCurrentUrl(StartupActivity a, String v) { a.currentUrl = v; }
}
