package com.zalvidor.waveoncloudMexico;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGenericDerivedAPIDelegator;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPTXDelegator;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.CCFPtxAccessor;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.mcvideo.AutoFitTextureView;
import com.fenmezo.videotrimmer.VideoRecordingTextureView;
import com.fenmezo.videotrimmer.interfaces.ImagePreviewListener;
import com.fenmezo.videotrimmer.interfaces.VideoListener;
import com.fenmezo.videotrimmer.interfaces.VideoTrimListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import org.apache.cordova.CordovaActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main Cordova activity, which also hosts the camera preview overlay and receives touch, video
 * trim, video playback and image preview callbacks. Most lifecycle decisions read global state
 * through the CCF delegators, so each callback's effect depends on the current PTX state as much
 * as on the Android lifecycle.
 */
@SuppressLint("NewApi")
public class StartupActivity extends CordovaActivity implements ComponentCallbacks, View.OnTouchListener, VideoTrimListener, VideoListener,
ImagePreviewListener {
    public LinearLayout recordOptionsLayout;
    public RelativeLayout rlOverlayParent;
    public TextView videoStateTextView;
    public TextView collapseText;
    public HashSet newPermissionList;
    public Map settingsMap;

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
    public Context context = null;
    public boolean iRecordIsSelect = false;
    public boolean iPhotoIsSelect = false;
    public boolean cameraPrepared = false;
    /**
     * keyCodeFromString returns KEYCODE_UNKNOWN when the device does not define this name, so
     * these codes can be zero on devices without the keys.
     */
    public final int userKeyCode = KeyEvent.keyCodeFromString("KEYCODE_USER");
    public final int pttKeyCode = KeyEvent.keyCodeFromString("KEYCODE_PTT");
    public final int BASE_LAYOUT_WIDTH;
    public final int BASE_LAYOUT_HEIGHT;
    public final int LICENSE_PLATE_TEXTVIEW_HEIGHT;
    public SurfaceView surfaceView;
    public AutoFitTextureView videoTextureView;
    public TextView videoTextStats;
    public VideoRecordingTextureView mVideoRecordingTextureView;
    public HashSet deniedPermissionList;
    public boolean permissionsRequested;
    public int deniedPermissionCount;
    public int mCameraFacing;
    public Runnable pendingRunnable;
    public TextureView.SurfaceTextureListener surfaceTextureListener;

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
                if (CCFGlobalSettingsAPIDelegator.isFlagY4()) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().displayImagePreview(
                            CCFGlobalSettingsAPIDelegator.getInstance().getF(),
                            CCFGlobalSettingsAPIDelegator.getInstance().getW0Array());
                } else {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
                            .showVideoPreviewAfterCompression(CCFGlobalSettingsAPIDelegator.getInstance().getF());
                }
            } else {
                ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Processing Is Not Completed Before Preview");
                if (CCFGlobalSettingsAPIDelegator.getInstance().isFlagI()) {
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Processing Is Not Completed, showing trimming screen");
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().showPreviewScreen();
                } else {
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Processing Is Not Completed, showing loading video dialog");
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().showLoadingVideoDialog();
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
            + "---GlobalSettingsAgent.IS_CALL_ACTIVITY_LAUNCHED:" + CCFGlobalSettingsAPIDelegator.isFlagM2());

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
            if (CCFMacroAccessor.isFixedTrueV() && CCFActivityLifeCycleAPIDelegator.getInstance().isAppLaunching() && CCFGlobalSettingsAPIDelegator.getInstance().isUiStateJ()) {
                ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onResume() isLocationNotMandatory is true and UiInit done");
                ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onResume local gps variable status : "
                        + CCFGlobalSettingsAPIDelegator.getInstance().isAgentG1());
                if (!CCFGlobalSettingsAPIDelegator.getInstance().isAgentG1()) {
                    // Either fine or coarse location permission is enough. The web layer's success
                    // callback runs only when location services are also enabled.
                    if ((ContextCompat.checkSelfPermission(CCFPlatformApiDelegator.getDroidContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                            || (ContextCompat.checkSelfPermission(CCFPlatformApiDelegator.getDroidContext(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                        if (CCFPlatformApiDelegator.getInstance().isLocationEnabled2()) {
                            CCFGlobalSettingsAPIDelegator.getInstance().setAgentZ(true);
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
                    AppNotificationMgr.showPresenceNotification(context, CCFGeneralUtilAccessor.getPocEngineManager().getPresenceStatus(), false);
                }
            }
        }
        if (CCFGeneralUtilAccessor.isDeviceE2()) {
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
            initAfterPermissions();
        } else {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onStart() getPermissionsToBeRequested");
            getPermissionsToBeRequested2(permissionsRequested);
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
            stopPtxOperation();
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
                        int cropW = iRect.width() - (int ) Math.round(iRect.width() * ratio);
                        int cropH = iRect.height() - (int ) Math.round(iRect.height() * ratio);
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
                    runOnUiThread(() -> updateZoomDisplay());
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
        // When L is set, the base class focus handling is bypassed and the system bars are hidden
        // directly on focus.
        if (!CCFMacroAccessor.isFixedFalseL()) {
            super.onWindowFocusChanged(hasFocus);
        }

        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onWindowFocusChanged hasFocus=" + hasFocus);
        if (hasFocus) {
            CCFGenericDerivedAPIDelegator.getDerivedInstance().refreshAgent();
            if ((CCFGlobalSettingsAPIDelegator.getInstance().isKeyGuardActive() || CCFGlobalSettingsAPIDelegator.getInstance().isFlagU1())
                    && !CCFMacroAccessor.isMacroR()) {
                if (isBlockingPermissionEnabled()) {
                    CCFActivityLifeCycleAPIDelegator.getInstance().pauseAppInit();
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "---------"
                            + "onWindowFocusChanged Bind to service BOOT up case " + " FOREGROUND for the very first time --------");
                } else {
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Mandatory Permissions are not enabled. So do not start the service.");
                }
            }
            CCFMacroAccessor.getInstance();
            if (CCFMacroAccessor.isFixedFalseL()) {
                hideSystemBars();
                ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onWindowFocusChanged() hasFocus setFullscreen()");
            }
            // Flag L2 mirrors window focus. It is set after the agent refresh on gaining focus and
            // cleared before the agent release on losing it.
            CCFGlobalSettingsAPIDelegator.setFlagL2(true);
        } else {
            CCFGlobalSettingsAPIDelegator.setFlagL2(false);
            CCFGenericDerivedAPIDelegator.getDerivedInstance().releaseAgent();
        }
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onWindowFocusChanged IS_WINDOW_FOCUSED=" + (CCFGlobalSettingsAPIDelegator.isFlagL2Set()));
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
            cancelTrimmingUi(true, flag);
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
                        webView.removeView(getTitle2(StartupActivity.this));
                        getTitle2(StartupActivity.this).setText("");
                        getTitle2(StartupActivity.this).setVisibility(View.GONE);
                        setTitle(StartupActivity.this, null);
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
    public final void updateDeniedPermissionList2 () {
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "------updateDeniedPermissionList() entry------");
        if (null != newPermissionList && newPermissionList.size() > 0) {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "updateDeniedPermissionList() sizeOfPermissionsList : " + newPermissionList.size());
            // The unchecked cast assumes the set holds only Strings. Any other element fails with
            // ClassCastException during the loop.
            for (String key : (HashSet<String> ) newPermissionList) {
                if (checkSelfPermission(key) != PackageManager.PERMISSION_GRANTED) {
                    // Denied permissions are recorded only while settingsMap is non-empty. The set
                    // is never cleared here, so it accumulates across calls, and the HashSet keeps
                    // duplicates out.
                    if (null != settingsMap && settingsMap.size() > 0) {
                        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "updateDeniedPermissionList() adding : " + key);
                        deniedPermissionList.add(key);
                    }
                }
            }
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "------updateDeniedPermissionList() getPermissionsToBeRequested------");
            // Marked before the request so later onStart calls pass true. Nothing is requested at
            // all when newPermissionList is null or empty.
            permissionsRequested = true;
            if (CCFActivityLifeCycleAPIDelegator.getInstance().isAppVisible()) {
                removeAllDynamicViews2();
            }
            if (CCFGlobalSettingsAPIDelegator.getInstance().isFlagH6()) {
                getPermissionsToBeRequested2(true);
            } else {
                getPermissionsToBeRequested2(false);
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
}
