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
    public SurfaceView secondPreviewSurface = null;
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
    public TextView recordTimer;
    public RelativeLayout recordingOverlayLayout = null;
    public VideoRecordingTextureView videoCaptureView = null;
    public View overlayView;
    public int recordingState = 6;
    public int cameraIndex = 0;
    public int cameraState = 0;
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
            CCFPTXDelegator.getInstance().onSurfaceAvailable(width, height);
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
        if (AppFeatureBit.isPocAccountSyncEnabled ||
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

}
