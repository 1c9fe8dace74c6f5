/*
 * Connects the shared platform layer to the app's StartupActivity. A single observer is registered
 * with the activity lifecycle delegator and as the video view controller. Most callbacks it
 * receives go to whatever activity the platform delegator reports at that moment; when there is
 * none they do nothing, or return null or false. It also holds the app-level launch logic:
 * showSettings, showToast and the two bringAppToForeground methods use global settings, overlay
 * permission and lock state to choose between opening StartupActivity (through a PendingIntent or
 * a direct start) and starting PttCallService. The PTT application service and the media plugin
 * are kept in fields filled only through their setters.
 */
package com.zalvidor.waveoncloudMexico.observers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFCallAPIDelegator;
import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGenericDerivedAPIDelegator;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFLifeCycleDerivedAPIDelegator;
import com.sylenor.apis.CCFLifeCycleAPIDelegator;
import com.fenmezo.api.EnumGetDeviceLoginType;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.CCFSettingsAPIDelegator;
import com.sylenor.apis.CCFSettingsDerivedAPIDelegator;
import com.sylenor.apis.IActivityObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.api.EnumVideoWindowType;
import com.fenmezo.couchbase.PtxMediaPlugin;
import com.fenmezo.mcvideo.AutoFitTextureView;
import com.zalvidor.waveoncloudMexico.PTTApplicationService;
import com.zalvidor.waveoncloudMexico.PocApplication;
import com.zalvidor.waveoncloudMexico.PttCallService;
import com.zalvidor.waveoncloudMexico.R;
import com.zalvidor.waveoncloudMexico.StartupActivity;

import org.json.JSONArray;

/**
 * Forwarding methods fetch the activity anew on every call instead of caching it, so each callback
 * reaches the activity the delegator reports at that moment.
 */
public class ActivityObserver implements IActivityObserver, LifecycleAPIImpls.VideoViewController {

    /**
     * Stored by the constructor. Five forwarding methods (onError, onSurfaceCreated, setRecording,
     * onStopActivity, onResumeActivity) read the activity through this field; the others call
     * CCFPlatformApiDelegator.getInstance() each time.
     */
    public CCFPlatformApiDelegator platformApi = null;
    public final String logTag = "ActivityObserver";
    /**
     * Null until setPttService is called; activatePttService does nothing while it stays null.
     */
    public PTTApplicationService pttService = null;
    /**
     * Null until setPtxMediaPlugin is called; getPtxMediaPlugin returns whatever was last stored.
     */
    public PtxMediaPlugin ptxMediaPlugin = null;
    /**
     * Assigned only by getInstance; the public constructor does not set it, so objects built
     * directly are not what getInstance returns.
     */
    public static ActivityObserver instance;

  /**
   * The first call creates the object, and the constructor's registrations happen then; later
   * calls return that same object.
   */
  public static ActivityObserver getInstance() {
    if (instance == null) {
      instance = new ActivityObserver();
    }
    return instance;
  }

  /**
   * Construction registers this object with the lifecycle delegator and the video view helper, so
   * creating it is what routes those callbacks to the methods below.
   */
  public ActivityObserver() {
    CCFActivityLifeCycleAPIDelegator.getInstance().addActivityObserver(this);
    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().setVideoViewController(this);
    platformApi = CCFPlatformApiDelegator.getInstance();
  }

  @Override
  public void onStartActivity() {
    // The current activity is cast to StartupActivity and a null result skips the call; most
    // methods below repeat this pattern, so they expect any current activity to be a
    // StartupActivity.
    StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
    if (activity != null) {
      activity.onStartActivityUi();
    }
  }

  @Override
  public ViewGroup getPreviewContainer() {
    // Yields the activity's root layout, or null when no activity is current, so callers must
    // handle null.
    StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
    ViewGroup container = null;
    if (activity != null) {
      container = activity.getRootLayout();
    }
    return container;
  }

  @Override
  public void onCameraOpened() {
    StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
    if (activity != null) {
      activity.clearSurfaceOnStreamEnd();
    }
  }

  @Override
  public boolean isReady() {
    StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
    boolean ready = false;
    if (activity != null) {
      // The result is the activity's isBlockingPermissionEnabled value; with no activity it stays
      // false.
      ready = activity.isBlockingPermissionEnabled();
    }
    return ready;
  }

  @Override
  public void onError(int errorCode) {
    // Activity.finishActivity treats errorCode as a request code: it finishes a child activity
    // that this one started for a result under that code, not this activity itself.
    Activity activity = (StartupActivity) platformApi.getActivity();
    if (activity != null) {
      activity.finishActivity(errorCode);
    }
  }

  @Override
  public void hideKeyboard() {
    StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
    if (activity != null) {
      activity.removeVideoStatsLabel();
    }
  }

  @Override
  public void onCreateView() {
    StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
    if (activity != null) {
      activity.onVideoRecordFailedToStart();
    }
  }

  @Override
  public void onVideoStopped() {
    StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
    if (activity != null) {
      activity.hideCompressionDialog();
    }
  }

  @Override
  public void onOrientationChanged(int orientation) {
    StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
    if (activity != null) {
      activity.handleCameraFailure(orientation);
    }
  }

  @Override
  public boolean isActive() {
    StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
    boolean active = false;
    if (activity != null) {
      // Reports the activity's isCameraAvailable result; false when no activity is current.
      active = activity.isCameraAvailable();
    }
    return active;
  }

  @Override
  public void openCamera() {
    StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
    if (activity != null) {
      activity.setCameraViewsEnabled(true);
    }
  }

  @Override
  public void releaseCamera() {
    StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
    if (activity != null) {
      activity.removeSurfaceView();
    }
  }

  @Override
  public void onSurfaceCreated() {
    StartupActivity activity = (StartupActivity) platformApi.getActivity();
    if (activity != null) {
      activity.startWindowSharing();
    }
  }

  @Override
  public void showDialogMessage(String msg, boolean left) {
    StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
    if (activity != null) {
      // The third argument to showPreviewDialog is always true from this path; msg and left pass
      // through unchanged.
      activity.showPreviewDialog(msg, left, true);
    }
  }

  @Override
  public void onSurfaceDestroyed() {
    StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
    if (activity != null) {
      activity.onCameraIdle();
    }
  }

  @Override
  public void stopPreview() {
    StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
    if (activity != null) {
      activity.closeImagePreview();
    }
  }

  @Override
  public void startPreview() {
    StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
    if (activity != null) {
      activity.stopVideoRecording();
    }
  }

  @Override
  public void setCameraPreviewVisible(boolean isFromActiveCall) {
    StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
    if (activity != null) {
      // The log fires only when an activity exists, so a missing log line means the call was
      // skipped.
      ccfLogger.logDebug(logTag, "removeVideoPreviewView isFromActiveCall : " + isFromActiveCall);
      activity.cancelVideoTrimming(isFromActiveCall);
    }
  }

  @Override
  public void setVideoWindowType(EnumVideoWindowType videoWindowType) {
    StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
    if (activity != null) {
      activity.showVideoView(videoWindowType);
    }
  }

  @Override
  public void setRecording(boolean isPttKey) {
      Activity activity = (StartupActivity) platformApi.getActivity();
      if (activity != null) {
          // Activity.moveTaskToBack with true moves the task back wherever this activity sits in
          // it. With false it moves only when this activity is the task's root, and otherwise
          // returns false without moving.
          activity.moveTaskToBack(isPttKey);
      }
  }

  @Override
  public void onFinish() {
      StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
      if (activity != null) {
          // A null activity makes this callback a no-op rather than deferring the settings work.
          activity.configureWebViewSettings();
      }
  }

  @Override
  public void setCameraFacing(int cameraFacing) {
    StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
    if (activity != null) {
      activity.failMediaOperations(cameraFacing);
    }
  }

  @Override
  public void setMuted(boolean isMuted) {
    StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
    if (activity != null) {
      activity.updateCallWidgetIcon(isMuted);
    }
  }

  @Override
  public void loadUrl(String url) {
    StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
    if (activity != null) {
      activity.updateFlashButton(url);
    }
  }

  @Override
    public SurfaceTexture getSurfaceTexture() {
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        SurfaceTexture surfaceTexture = null;
        if (activity != null) {
            // Null is returned both when no activity is current and when the activity itself
            // returns null, so callers cannot tell these apart.
            surfaceTexture = activity.getVideoSurfaceTexture();
        }
        return surfaceTexture;
    }

    @Override
    public void setVideoRotation(int rotation) {
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        if (activity != null) {
            activity.setRecordOptionsVisibility(rotation);
        }
    }

    @Override
    public void setScale(float stretchMode) {
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        if (activity != null) {
            activity.setFontScale(stretchMode);
        }
    }

    @Override
    public boolean isFinishing() {
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        boolean finished = false;
        if (activity != null) {
            // The result comes from the activity's isDialogShowing, not from Activity.isFinishing;
            // with no activity it is false.
            finished = activity.isDialogShowing();
        }
        return finished;
    }

    @Override
    public DisplayMetrics getDisplayMetrics(Context context) {
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        DisplayMetrics metrics = null;
        if (activity != null) {
            // Metrics are computed for the context passed in, not the activity's own; with no
            // activity the result is null.
            metrics = activity.computeDisplayMetrics(context);
        }
        return metrics;
    }

    @Override
    public void onSizeChanged(int w, int h) {
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        if (activity != null) {
            // Width and height go straight to setPreviewSize, with no check for zero or negative
            // values.
            activity.setPreviewSize(w, h);
        }
    }

    @Override
    public void updateProgress(int width, int height, boolean applyMatrix) {
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        if (activity != null) {
            activity.applyPreviewTransform(width, height, applyMatrix);
        }
    }

  @Override
  public void setStatusText(String message) {
    StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
    if (activity != null) {
      activity.setStatusMessage(message);
    }
  }


    @Override
    public void onBackPressed() {
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        if (activity != null) {
            activity.resetZoomLevel();
        }
    }

    @Override
    public void setScrollViewEnabled(boolean isScrollViewEnabled) {
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        if (activity != null) {
            activity.setScrollEnabled(isScrollViewEnabled);
        }
    }

    @Override
    public void onVideoStarted() {
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        if (activity != null) {
            // The loader text is read from the app's string resources through the platform's
            // context at each call, so it follows the current locale.
            activity.showLoader(CCFPlatformApiDelegator.getDroidContext().getString(R.string.str_loading_video));
        }
    }

    @Override
    public void setTitleText(String message) {
        ccfLogger.logDebug("ActivityObserver", "-----------------displayVideoPreviewScreenAfterCompression -------------");
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        if (activity != null) {
            // The false flag and null file list mark this as the video preview. The preview flag
            // is read from global settings at each call rather than cached.
            activity.showMediaPreview(message, false, CCFGlobalSettingsAPIDelegator.getInstance().isPreviewFlagEnabled(), null);
        }
    }

    @Override
    public void onNamedDataReceived(String message, JSONArray filename) {
        ccfLogger.logDebug("ActivityObserver", "-----------------displayImagePreview -------------");
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        if (activity != null) {
            // The same preview call as setTitleText, but with true and the received JSONArray
            // passed through unchanged, so an empty or null array reaches the activity as is.
            activity.showMediaPreview(message, true, CCFGlobalSettingsAPIDelegator.getInstance().isPreviewFlagEnabled(), filename);
        }
    }


  /**
   * The method body is empty, so this callback has no effect here.
   */
  @Override
    public void onSettingsClicked() {}

  @Override
  public void showMessage(String message) {
      StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
      if (activity != null) {
          activity.showMessageOverlay(message);
      }
  }

  @Override
  public void showLoading() {
      StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
      if (activity != null) {
          activity.onTaskCreated();
      }
  }

  @Override
  public void setSwipeEnabled(boolean swipeEnabled) {
      StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
      if (activity != null) {
          activity.setPreviewEnabled(swipeEnabled);
      }
  }

  /**
   * Opens StartupActivity when the app is asked to show itself from the background. Two guards can
   * stop it first, then an explicit intent is built, flagged and sent through a PendingIntent.
   * When the overlay permission is recorded as missing, the method also runs the foreground path
   * with the call request type.
   */
  @Override
  public void showSettings(Context context) {
        ccfLogger.logDebug(logTag, "-----------------Application in Backgroud Launching the app-------------");

        // All four conditions must hold to skip the launch. With the settings macro and manager on
        // and launch restricted, an active emergency still lets the launch go ahead.
        if (CCFMacroAccessor.isSettingsMacroEnabled() && CCFSettingsAPIDelegator.getInstance().isSettingsMgrEnabled()
                && CCFGlobalSettingsAPIDelegator.isSettingsLaunchRestricted() && !(CCFGlobalSettingsAPIDelegator.isEmergencyActive())) {
            return;
        }
        // When the keyguard is active and the loan worker flag is set, nothing is launched and no
        // later step runs.
        if (CCFGlobalSettingsAPIDelegator.isKeyGuardActive() &&
           CCFSettingsDerivedAPIDelegator.isLoanWorkerFlagSet()) {
            ccfLogger.logDebug(logTag, "-----------------call from lock screen is true and device is locked not Launching the app-------------");
            return;
        }

        Intent launchIntent = new Intent(context, StartupActivity.class);
        if (CCFGlobalSettingsAPIDelegator.getInstance().isLaunchFlagsEnabled()) {
          // This first flag value can be replaced below, because both later branches call
          // setFlags, which overwrites rather than adds.
          launchIntent.setFlags(67108864);
        }
        launchIntent.setAction("android.intent.action.MAIN");
        // The app counts as already started when the UI event state has moved off its initial
        // value or the app reports ready, but this branch is taken only when the agent setting is
        // also on. Example: state unchanged, not ready, agent on leads to the else branch.
        if ((CCFActivityLifeCycleAPIDelegator.getInstance().getUiEventState() != CCFGlobalSettingsAPIDelegator.getInitialUiEventState()
                || CCFActivityLifeCycleAPIDelegator.getInstance().isAppReady())
                && CCFGlobalSettingsAPIDelegator.getInstance().isAgentEnabled()) {
          if (CCFGlobalSettingsAPIDelegator.getInstance().isLaunchFlagsEnabled()) {
            // setFlags replaces the value set above, so with launch flags enabled only this value
            // remains on the intent.
            launchIntent.setFlags(335544320);
          }
          // The app state is marked as moving from background to foreground only on this branch,
          // not on the launcher path below.
          CCFGenericDerivedAPIDelegator.getDerivedInstance().setAppStateBackgroundToForeground();
        } else {
          ccfLogger.logDebug(logTag, "perm length is not 0");
          // The launcher path always ends with the constants' flag value, replacing any flags set
          // earlier, whatever the launch-flags setting is.
          launchIntent.addCategory("android.intent.category.LAUNCHER");
          launchIntent.setFlags(CCFConstantsAccessor.getFlagsValue());
        }
        if (CCFGeneralUtilAccessor.isCallModeExtraRequired()) {
          // The extra's value depends on lock state at send time: the call request type when the
          // keyguard is locked, the launch request type otherwise.
          if (CCFActivityLifeCycleAPIDelegator.isKeyguardLocked(context)) {
              launchIntent.putExtra(CCFConstantsAccessor.getFlagActivityKey(), CCFConstantsAccessor.getCallRequestType());
          } else {
              launchIntent.putExtra(CCFConstantsAccessor.getFlagActivityKey(), CCFConstantsAccessor.getLaunchRequestType());
          }
        }
        try {
            // Request code 0 with an equal intent identifies the same PendingIntent across calls;
            // the flag value passed decides how an existing one is treated.
            PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, launchIntent, 167772160);
            pendingIntent.send();
            ccfLogger.logDebug(logTag, "------Launch app using pendingIntent.send() in XP5S-------");
        } catch (PendingIntent.CanceledException e) {
            // A cancelled PendingIntent is only logged, so the method carries on to the overlay
            // check below without retrying.
            ccfLogger.logDebug(logTag, "-------Exception while Launch app using pendingIntent.send()-------" + e.getMessage());
        }

        // The flag read here is the one bringAppToForeground refreshes. When it is set and the
        // platform is not busy, control goes through onPageStateChanged to bringAppToForeground
        // with the call request type.
        if (CCFMacroAccessor.isOverlayPermissionMissing() && (!CCFPlatformApiDelegator.getInstance().isDroidBusy())) {
            onPageStateChanged(CCFConstantsAccessor.getCallRequestType());
        }
  }

    @Override
    public void onActivityResultReceived(int requestCode, Intent data) {
        // The result intent goes on unchanged as the intent to launch; requestCode becomes the
        // request type.
        bringAppToForegroundWithIntent(requestCode, data);
    }

  @Override
  public void onPageStateChanged(int requestCode) {
      // Routes to bringAppToForeground with no intent, so launchViaPendingIntent builds its own
      // StartupActivity intent.
      bringAppToForeground(requestCode);
  }

  @Override
  public void onPauseActivity() {
      ccfLogger.logDebug(logTag, "-----------------displayCompressionCompletedMessage -------------");
      StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
      if (activity != null) {
          activity.showCompressionCompletedMessage();
      }
  }

  @Override
  public void openUri(Uri videoUri, boolean isFromCamera) {
      ccfLogger.logDebug(logTag, "-----------------getTheTrimmedVideoUri() isFromCamera -------------" + isFromCamera);
      StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
      if (activity != null) {
          activity.onVideoTrimmed(videoUri, isFromCamera);
      }
  }

  @Override
    public void onRefresh() {
      StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
      if (activity != null) {
          activity.refreshView();
      }
    }

    @Override
    public void onStopActivity() {
      StartupActivity activity = (StartupActivity) platformApi.getActivity();
      if (activity != null) {
          activity.closeInAppCameraStartScreen();
      }
    }

  @Override
  public void showToast(Context context, int ptxActivity) {
    ccfLogger.logDebug(logTag, "-----------------MobileAPIReceiver :-------- Application in Backgroud Launching the app-------------");
      ccfLogger.logDebug(logTag,"mobileAPIreceiver flag-- "+ptxActivity);
    if (CCFMacroAccessor.isMobileApiLaunchDisabled() == false) {
      Intent LuanchIntent = new Intent(context, StartupActivity.class);
      LuanchIntent.setAction("android.intent.action.MAIN");
      if (CCFGlobalSettingsAPIDelegator.getInstance().isLaunchFlagsEnabled()) {
        LuanchIntent.setFlags(335544320);
      }
      // addFlags ORs NEW_TASK into any flags set just above. Android needs it to start an activity
      // from a non-activity context such as the application context.
      LuanchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        LuanchIntent.putExtra(CCFConstantsAccessor.getFlagActivityKey(),ptxActivity);
      context.getApplicationContext().startActivity(LuanchIntent);
    }
  }

    @Override
    public void layoutViews(int left, int top, int right, int bottom, int platformView, int width, int height) {
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        if (activity != null) {
            activity.applyLayoutBounds(left, top, right, bottom, platformView, width, height);
        }
    }

    @Override
    public void setPlatformViewHidden(boolean hidden) {
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        if (activity != null) {
            activity.hideVideoView(hidden);
        }
    }

    /**
     * With the video overlay, the accepted call's video is shown at the bounds the web UI gave last.
     */
    @Override
    public void onVideoCallAccepted() {
        // Going through setPlatformViewHidden means the same null-activity check applies.
        setPlatformViewHidden(false);
    }


 @Override
 public void onCameraReady() {
      ccfLogger.logDebug(logTag, "stopPTTCallService");

      // Stops PttCallService through the application context; this runs even when the service is
      // not running.
      Intent mpttIntent = new Intent(PocApplication.appContext, PttCallService.class);
      PocApplication.appContext.stopService(mpttIntent);
  }

  @Override
  public void startPttCallService() {
    ccfLogger.logDebug(logTag, "startPTTCallService()");
    Intent ptxcallservice = new Intent(PocApplication.appContext, PttCallService.class);
    ptxcallservice.putExtra(CCFConstantsAccessor.getFlagActivityKey(), CCFConstantsAccessor.getServiceRequestType());
    // The service receives three extras: the service request type under the activity flag key, the
    // current call details as callData, and the fixed marker bg_to_fg.
    ptxcallservice.putExtra("callData", CCFCallAPIDelegator.getInstance().getCallDetails());
    ptxcallservice.putExtra("app_bg_state", "bg_to_fg");

    PocApplication.appContext.startService(ptxcallservice);

  }

  /**
   * Refreshes the overlay-permission flag, then tries each step in order: start the call service
   * for a call with no UI, stop on a foreground block, stop under settings restrictions unless an
   * emergency or incoming request is active, and finally either launch StartupActivity or start
   * the call service.
   */
  @Override
  public void bringAppToForeground(int requestType) {
      ccfLogger.logDebug(logTag, "bringAppToForeground requestType: " + requestType);

      // Remember whether the app may not draw over other apps
      CCFMacroAccessor.setOverlayPermissionMissing(!Settings.canDrawOverlays(PocApplication.appContext));

      // Example: overlay denied, UI inactive and requestType equal to the call request type, so
      // the call service starts and nothing is launched. With any other request type the method
      // falls through to the later steps.
      if (CCFMacroAccessor.isOverlayPermissionMissing() == true && (CCFGlobalSettingsAPIDelegator.getInstance().isUiActive() == false && requestType == CCFConstantsAccessor.getCallRequestType())) {
          ccfLogger.logDebug(logTag, "bringAppToForeground UI not active");
          startPttCallService();
          return;
      }
      // A supported, active foreground block ends the method with no launch and no service start.
      if (CCFMacroAccessor.isForegroundBlockSupported() && CCFGlobalSettingsAPIDelegator.isForegroundBlocked()) {
          return;
      }
      // Under settings restrictions a running foreground service is always stopped first. The
      // method then continues only if an emergency, an incoming request or an emergency alert is
      // active.
      if (CCFMacroAccessor.isSettingsMacroEnabled() && CCFSettingsAPIDelegator.getInstance().isSettingsMgrEnabled() && CCFGlobalSettingsAPIDelegator.isSettingsLaunchRestricted()) {
          if (CCFLifeCycleDerivedAPIDelegator.getDerivedInstance().isForegroundServiceActive()) {
              CCFLifeCycleDerivedAPIDelegator.getDerivedInstance().stopForegroundService();
          }
          if (!CCFGlobalSettingsAPIDelegator.isEmergencyActive() &&
                  !CCFGlobalSettingsAPIDelegator.isIncomingRequestActive() &&
                  !CCFGlobalSettingsAPIDelegator.isEmergencyAlertActive())
              return;
      }
    // A null application context is only logged here; execution continues to the steps below.
    if ((PocApplication.appContext == null)) {
        ccfLogger.logDebug(logTag, "Application Context Not Set; Returning from here");
    }
    // With overlay permission granted, the pending-launch flag is cleared and the app state moved
    // to foreground before StartupActivity is launched through a PendingIntent with no prepared
    // intent.
    if (!CCFMacroAccessor.isOverlayPermissionMissing()) {
      CCFGlobalSettingsAPIDelegator.setBackgroundLaunchPending(false);
        ccfLogger.logDebug(logTag, "bringAppToForeground launchStartupActivity");
      CCFGenericDerivedAPIDelegator.getDerivedInstance().setAppStateBackgroundToForeground();
        launchViaPendingIntent(requestType, null);
      return;
    }
      // Without overlay permission the pending-launch flag is still cleared. The call service is
      // started only when no foreground service is already running, so it is not started twice.
      CCFGlobalSettingsAPIDelegator.setBackgroundLaunchPending(false);
    if (!CCFLifeCycleDerivedAPIDelegator.getDerivedInstance().isForegroundServiceActive())
        startPttCallService();
  }

  /**
   * Runs the same steps as bringAppToForeground, but hands the caller's intent to
   * launchViaPendingIntent, so any change to one method's steps has to be repeated in the other.
   */
  @Override
  public void bringAppToForegroundWithIntent(int requestType, Intent requestIntent) {
      ccfLogger.logDebug(logTag, "bringAppToForeground requestType Intent: " + requestType);

      // Remember whether the app may not draw over other apps
      CCFMacroAccessor.setOverlayPermissionMissing(!Settings.canDrawOverlays(PocApplication.appContext));

      // The early call-service path here drops requestIntent, so the received intent is used only
      // when the launch step below is reached.
      if (CCFMacroAccessor.isOverlayPermissionMissing() == true && (CCFGlobalSettingsAPIDelegator.getInstance().isUiActive() == false && requestType == CCFConstantsAccessor.getCallRequestType())) {
          ccfLogger.logDebug(logTag, "bringAppToForeground UI not active");
          startPttCallService();
          return;
      }
      if (CCFMacroAccessor.isForegroundBlockSupported() && CCFGlobalSettingsAPIDelegator.isForegroundBlocked()) {
          return;
      }
      if (CCFMacroAccessor.isSettingsMacroEnabled() && CCFSettingsAPIDelegator.getInstance().isSettingsMgrEnabled() && CCFGlobalSettingsAPIDelegator.isSettingsLaunchRestricted()) {
          if (CCFLifeCycleDerivedAPIDelegator.getDerivedInstance().isForegroundServiceActive()) {
              CCFLifeCycleDerivedAPIDelegator.getDerivedInstance().stopForegroundService();
          }
          if (!CCFGlobalSettingsAPIDelegator.isEmergencyActive() &&
                  !CCFGlobalSettingsAPIDelegator.isIncomingRequestActive() &&
                  !CCFGlobalSettingsAPIDelegator.isEmergencyAlertActive())
              return;
      }
    if ((PocApplication.appContext == null)) {
        ccfLogger.logDebug(logTag, "Application Context Not Set; Returning from here");
    }
    if (!CCFMacroAccessor.isOverlayPermissionMissing()) {
      CCFGlobalSettingsAPIDelegator.setBackgroundLaunchPending(false);
        ccfLogger.logDebug(logTag, "bringAppToForeground launchStartupActivity");
      CCFGenericDerivedAPIDelegator.getDerivedInstance().setAppStateBackgroundToForeground();
        // A non-null intent is launched in place of the built StartupActivity intent; requestType
        // is then not attached to it.
        launchViaPendingIntent(requestType, requestIntent);
      return;
    }
      CCFGlobalSettingsAPIDelegator.setBackgroundLaunchPending(false);
    if (!CCFLifeCycleDerivedAPIDelegator.getDerivedInstance().isForegroundServiceActive())
        startPttCallService();
  }

    @Override
    public void onConfigurationChanged() {
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        if (activity != null) {
            activity.dismissGalleryDialog();
        }
    }

    @Override
    public void onCameraClosed() {
    StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
    if (activity != null) {
      // Forwards to the activity's clearSurfaces; nothing is released here when no activity is
      // current.
      activity.clearSurfaces();
    }
    }

  @Override
  public void onResumeActivity() {
    StartupActivity activity = (StartupActivity) platformApi.getActivity();
    if (activity != null) {
      // The texture views are recreated on each resume callback, read through the stored platform
      // delegator.
      activity.createTextureViews();
    }
  }

  public void setPttService(PTTApplicationService service) {
    // Replaces any earlier service reference; passing null turns activatePttService back into a
    // no-op.
    pttService = service;
  }

  public PTTApplicationService getPttService() {
    return pttService;
  }

    @Override
    public void applyCaptureRequest(CaptureRequest.Builder requestBuilder) {
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        if (activity != null) {
            activity.applyZoomToRequest(requestBuilder);
        }
    }

  public PtxMediaPlugin getPtxMediaPlugin() {
      // The log records the current reference, including null before any plugin has been set.
      ccfLogger.logDebug("ActivityObserver","PtxMediaPlugin instance : "+ptxMediaPlugin);
    return ptxMediaPlugin;

  }

  public void setPtxMediaPlugin(PtxMediaPlugin ptxMedia) {
      ccfLogger.logDebug("ActivityObserver","setPtxMediaInstance : "+ptxMedia);
    this.ptxMediaPlugin=ptxMedia;

  }

  @Override
  public void setWebView(WebView webView) {
    StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
    if (activity != null) {
      // The WebView is handed to the activity only if one is current; otherwise it is dropped and
      // not kept for later.
      activity.attachWebView(webView);
    }
  }

    @Override
    public AutoFitTextureView getTextureView() {
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        AutoFitTextureView textureView = null;
        if (activity != null) {
            // Null when no activity is current, so callers must check before using the texture
            // view.
            textureView = activity.getAutoFitTexture();
        }
        return textureView;
    }


    /**
     * Sends either the caller's intent or a newly built StartupActivity intent through a
     * PendingIntent made from the application context. requestCode is used only when the intent is
     * built here.
     */
    public void launchViaPendingIntent(int requestCode, Intent requestIntent) {
        Intent intent = null;
        if (requestIntent != null) {
            // Make an implicit intent explicit to this app
            if (requestIntent.getPackage() == null && requestIntent.getComponent() == null) {
                ccfLogger.logDebug(logTag, "adding setPackage.");
                // This changes the caller's Intent object in place; naming this package limits
                // resolution to components of this app.
                requestIntent.setPackage(PocApplication.appContext.getPackageName());
            } else {
                // An intent that already names a package or component is sent without changes.
                ccfLogger.logDebug(logTag, "Package / component exist.");
            }
            intent = requestIntent;
        } else {
            intent = new Intent(PocApplication.appContext, StartupActivity.class);
            if (CCFGlobalSettingsAPIDelegator.getInstance().isLaunchFlagsEnabled()) {
                intent.setFlags(335544320);
            }
            intent.setAction("android.intent.action.MAIN");
            // The request code travels as an extra under the activity flag key, together with MAIN
            // and LAUNCHER, on an explicit StartupActivity intent.
            intent.putExtra(CCFConstantsAccessor.getFlagActivityKey(), requestCode);
            intent.addCategory("android.intent.category.LAUNCHER");
        }
        try {
            // Uses request code 0, like showSettings, so equal intents share one PendingIntent; a
            // cancelled one is only logged.
            PendingIntent pendingIntent = PendingIntent.getActivity(PocApplication.appContext, 0, intent, 167772160);
            pendingIntent.send();
            ccfLogger.logDebug(logTag, "-------Launch app using pendingIntent.send() for XP5S-------");
        } catch (PendingIntent.CanceledException e) {
            ccfLogger.logDebug(logTag, "-------Exception while Launch app using pendingIntent.send()-------" + e.getMessage());
        }
    }


    @Override
    public void setLoadingVisible(boolean loadingVisible) {
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        if (activity != null) {
            activity.setPreviewVisible(loadingVisible);
        }
    }

    @Override
    public void onLowMemory() {
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        if (activity != null) {
            // The low-memory callback resets the activity's user session rather than freeing
            // memory here.
            activity.resetUserSession();
        }
    }

    @Override
    public FrameLayout getFrameLayout() {
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        FrameLayout frameLayout = null;
        if (activity != null) {
            // Null when no activity is current.
            frameLayout = activity.getOverlayLayout();
        }
        return frameLayout;
    }

    @Override
    public void activatePttService() {
        // Reads the field once into a local, so the null check and the call use the same reference
        // even if setPttService runs in between.
        PTTApplicationService service = this.pttService;
        if (service != null) {
            service.setServiceActive(true);
        }
    }

    @Override
    public void setControlsVisible(boolean visible) {
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        if (activity != null) {
            activity.setControlsVisibility(visible);
        }
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        if (activity != null) {
            // The value is inverted: entering full screen passes false to
            // updateCameraSwitchDescription.
            activity.updateCameraSwitchDescription(!fullScreen);
        }
    }

    @Override
    public void setSurfaceWidth(int state) {
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        if (activity != null) {
            // The state argument is ignored; this does the same removeSurfaceView call as
            // releaseCamera.
            activity.removeSurfaceView();
        }
    }

    /** Turns the video record button's recording look on or off. */
    @Override
    public void setEnabled(boolean recording) {
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        if (activity != null) {
            activity.setRecordingUi(recording);
        }
    }

    /** Asks for the runtime permissions still missing (camera and microphone for video). */
    @Override
    public void onRequestPermissions() {
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        if (activity != null) {
            activity.checkPermissionGranted();
        }
    }

    @Override
    public void addToWhitelist(String tel) {
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        if (activity != null) {
            // The number passes through unchanged, with no checks for null, empty or duplicate
            // entries here.
            activity.addWhitelistEntry(tel);
        }
    }

    /**
     * Login asked for by an external app: the login type is recorded as the device login type and
     * the app login is started.
     */
    public void login(Context context, EnumGetDeviceLoginType loginType) {
        // The log includes the context's string form and the requested login type.
        ccfLogger.logDebug(logTag, "login requested from " + context + " type " + loginType);
        // The login type is stored before loginApp is called, so it is already in place when the
        // login starts.
        GlobalSettingsAgent.getInstance().setLoginType(loginType);
        CCFLifeCycleAPIDelegator.getInstance().loginApp();
    }
}
