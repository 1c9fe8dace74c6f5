package com.zalvidor.waveoncloudMexico;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPTXDelegator;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.mcvideo.AutoFitTextureView;
import com.fenmezo.videotrimmer.VideoRecordingTextureView;
import com.fenmezo.videotrimmer.interfaces.ImagePreviewListener;
import com.fenmezo.videotrimmer.interfaces.VideoListener;
import com.fenmezo.videotrimmer.interfaces.VideoTrimListener;
import com.zalvidor.waveoncloudMexico.utils.AppFeatureBit;
import java.util.ArrayList;
import java.util.List;
import org.apache.cordova.CordovaActivity;

/**
 * Lint checks for newer APIs are suppressed for the whole class, which calls checkSelfPermission
 * and startDragAndDrop without a version guard of its own.
 */
@SuppressLint("NewApi")
public class StartupActivity extends CordovaActivity
        implements ComponentCallbacks, View.OnTouchListener, VideoTrimListener, VideoListener, ImagePreviewListener {
    private static final String TAG = "com.zalvidor.waveoncloudMexico.StartupActivity";
    public WebView mainWebView;
    public Rect cropRegion;
    public JavascriptInterface jsInterface;
    public ImageView recordButton;
    public boolean recordingActive = false;
    public final int cameraKeyCode;
    public boolean cameraReady;
    public final int baseWidth;
    public final int baseHeight;
    public RelativeLayout overlayLayout;
    public AutoFitTextureView textureView;
    public VideoRecordingTextureView videoRecordingView;
    public String currentUrl;
    public long lastTimestamp;
    public Runnable pendingRunnable;
    public TextureView.SurfaceTextureListener surfaceTextureListener;
    public float dragStartX;

    // Collects the runtime permissions that are still missing; continues startup when none are missing
    public void checkPermissionGranted2() {
        try {
            ccfLogger.logDebug(TAG,"---Entering checkPermissionGranted()----");
            onBeforePermissionCheck();

            List<String> neededPermissions = new ArrayList<String>();
            if(!CCFMacroAccessor.isSmsDisabled()){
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
                        .getBoolean(CCFConstantsAccessor.getBtConnPermissionDeniedKey(), false);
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
            AppFeatureBit.init();
            if(AppFeatureBit.POC_ACCOUNT_SYNC_ENABLED) {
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
            // path goes through the battery optimisation step instead of calling taskOnCreate3
            // directly.
            if (permArr.length != 0) {
                ccfLogger.logDebug(TAG, "---checkPermissionGranted():requestPermissions called----");
            } else {
                if (CCFActivityLifeCycleAPIDelegator.isSpecificConfigEnabled()) {
                    requestIgnoreBatteryOptimization();
                } else {
                    taskOnCreate3();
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
                            CCFGeneralUtilAccessor.setVideoSurface(StartupActivity.getPrimarySurface(StartupActivity.this));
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
}
