/*
 * Implements the activity callback interface by routing each call to the StartupActivity that the
 * shared context holder reports as current, and by starting or stopping the call service and
 * launching that activity. Most methods look up the current activity on each call, cast it, and
 * pass their arguments on, doing nothing or returning null or false when no activity is tracked.
 * The foreground paths check overlay permission, a service-only mode, launch and playback guards,
 * and pending-launch flags. Only then do they choose between starting PttCallService and sending a
 * PendingIntent for StartupActivity. The constructor registers the object with AppController, so
 * building the instance through getInstance also makes it AppController's activity callbacks.
 */
package obfuscated;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.fenmezo.mcvideo.AutoFitTextureView;
import com.zalvidor.waveoncloudMexico.PTTApplicationService;
import com.zalvidor.waveoncloudMexico.PocApplication;
import com.zalvidor.waveoncloudMexico.PttCallService;
import com.zalvidor.waveoncloudMexico.StartupActivity;

/**
 * Implementation of ActivityCallbacks2 which manages all calls to the StartupActivity.
 */
public class ActivityObserver implements ActivityCallbacks2 {
    /**
     * Created lazily by getInstance; it stays null until the first call, and later calls return
     * the same object.
     */
    public static ActivityObserver instance = null;
    public final String tag = "ActivityObserver";
    /**
     * Context holder fetched once at construction. finishStartup, resetCamera, moveToBackground,
     * closeActivity and clearBackStack read the current activity through this field, while the
     * other forwarders call AppContextHolder.getInstance() on each call.
     */
    public AppContextHolder activityTracker = null;
    /**
     * Set only through setPttService; stopPttService does nothing while it is null.
     */
    public PTTApplicationService pttService = null;

    /**
     * Standard constructor for the ActivityObserver.
     */
    public ActivityObserver() {
        // Every construction hands this object to AppController as its activity callbacks, so
        // getInstance keeps this to one construction while the instance is set.
        AppController.getInstance().setActivityCallbacks(this);
        activityTracker = AppContextHolder.getInstance();
    }

    /**
     * @return Singleton ActivityObserver instance
     */
    public static ActivityObserver getInstance() {
        // The first call builds the instance, which also runs the registration in the constructor.
        if (instance == null) {
            instance = new ActivityObserver();
        }
        return instance;
    }


    @Override
    public void refreshMainScreen() {
        // The current activity is read anew on every call, so the call reaches whichever activity
        // is current now. The cast assumes it is a StartupActivity; an activity of another type
        // would raise ClassCastException. When no activity is tracked, the call is dropped, and
        // every forwarder below follows this same pattern.
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.resizeSurfaceViewOnResolutionChange();
        }
    }

    @Override
    public void dismissDialog() {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.removeVideoStatsLabel();
        }
    }

    @Override
    public void updateLayout(int c, int i, boolean b) {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            // The three arguments reach updateTextureTransform unchanged and in the same order.
            startupActivity.updateTextureTransform(c, i, b);
        }
    }

    @Override
    public void stopPttService() {
        if (pttService != null) {
            pttService.shutdown();
        }
    }

    @Override
    public void finishStartup() {
        // Reads through the stored holder field rather than a fresh getInstance call; nothing
        // happens if no activity is current.
        StartupActivity startupActivity = (StartupActivity) activityTracker.getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.performTaskOnCreate();
        }
    }

    @Override
    public ViewGroup getContentView() {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            return startupActivity.getRootLayout();
        }
        // Null means no activity is tracked, so callers must handle a missing root layout.
        return null;
    }

    @Override
    public void setCallState(int i) {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            // The state code is passed unchanged to failMediaOperations.
            startupActivity.failMediaOperations(i);
        }
    }

    @Override
    public AutoFitTextureView getTextureView() {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            return startupActivity.getPreviewTexture();
        }
        // Null when no activity is current, the same as getContentView and getOverlayLayout.
        return null;
    }

    @Override
    public void setZoom(float f) {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.setPreviewScale(f);
        }
    }

    @Override
    public void resetCamera() {
        StartupActivity startupActivity = (StartupActivity) activityTracker.getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.resetVideoState();
        }
    }

    @Override
    public void showOverlay() {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.clearSurfaces();
        }
    }

    @Override
    public void hideOverlay() {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.clearSurfaceOnStreamEnd();
        }
    }

    @Override
    public void releaseCamera() {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.resetSurfaceView();
        }
    }

    @Override
    public void setStatus(StatusEvent statusEvent) {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.showVideoView(statusEvent);
        }
    }


    @Override
    public void resetCameraVisibility() {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            // Always passes 0; this callback takes no visibility argument of its own.
            startupActivity.updateCameraVisibility(0);
        }
    }

    @Override
    public void moveToBackground(boolean z) {
        StartupActivity startupActivity = (StartupActivity) activityTracker.getCurrentActivity();
        if (startupActivity != null) {
            // The flag is Activity.moveTaskToBack's nonRoot argument: when false, the task moves
            // back only if this activity is the root of its task.
            startupActivity.moveTaskToBack(z);
        }
    }

    /**
     * Brings the app to the foreground, either by starting PttCallService or by launching StartupActivity.
     */
    public void bringAppToForeground(int action) {
        Logger3.log(tag, "bringAppToForeground requestType: " + action);

        // Records on each call whether overlay permission still has to be requested, based on
        // whether drawing over other apps is allowed right now. The else branch repeats the check
        // and so covers the case where it is not allowed.
        if (Settings.canDrawOverlays(PocApplication.appContext)) {
            DeviceCapabilities.setOverlayPermissionRequired(false);
        } else if (!Settings.canDrawOverlays(PocApplication.appContext)) {
            DeviceCapabilities.setOverlayPermissionRequired(true);
        }
        // Service-only shortcut. For example, with service-only mode on, no UI active and action
        // equal to the primary request type, the call service starts and the method returns before
        // any guard is consulted. With any other action it continues to the guards.
        if (DeviceCapabilities.isServiceOnlyMode() && !GroupApiFacade.getInstance().isUiActive() && action == PreferenceKeys.getPrimaryRequestType()) {
            Logger3.log(tag, "bringAppToForeground UI not active");
            startPttCallService();
            return;
        }
        // With the launch guard on, GroupApiFacade can veto the whole request before any state
        // changes.
        if (DeviceCapabilities.isLaunchGuardEnabled()) {
            if (GroupApiFacade.shouldSkipForeground()) {
                return;
            }
        }
        if (DeviceCapabilities.isPlaybackGuardEnabled()) {
            // While the playback guard is on and the app is active but foreground is blocked,
            // current playback is stopped first. The launch goes on only if an override, a pending
            // launch or a launch request is recorded; otherwise the method returns having only
            // stopped playback.
            if (AppStateTracker.getInstance().isActive() && GroupApiFacade.isForegroundBlocked()) {
                if (PlaybackManager.getInstance().isPlaying()) {
                    PlaybackManager.getInstance().stop();
                }
                if (!GroupApiFacade.hasLaunchOverride() && !GroupApiFacade.hasPendingLaunch() && !GroupApiFacade.hasLaunchRequest())
                    return;
            }
        }

        // Only logs; execution still continues to the launch branch below.
        if (PocApplication.appContext == null)
            Logger3.log(tag, "Application Context Not Set; Returning from here");
        // Both branches clear the pending-launch flag before acting. In service-only mode the
        // service starts only when nothing is playing. Otherwise prepareLaunch runs and
        // launchStartupActivity gets a null intent, so it builds the default launcher intent
        // carrying the action as request type.
        if (DeviceCapabilities.isServiceOnlyMode()) {
            GroupApiFacade.setLaunchPending(false);
            if (!PlaybackManager.getInstance().isPlaying()) {
                startPttCallService();
            }
        } else {
            GroupApiFacade.setLaunchPending(false);
            Logger3.log(tag, "bringAppToForeground launchStartupActivity");
            AppBackgroundManager.getInstance().prepareLaunch();
            launchStartupActivity(action, null);
        }
    }

    @Override
    public void bringToFront(int action) {
        // Routes the interface callback to the intent-less foreground path.
        bringAppToForeground(action);
    }

    /**
     * Brings the app to the foreground with an intent.
     *
     * @param mobileAPIreceiver request type
     * @param intent            to be passed to the launchStartupActivity method.
     */
    public void bringAppToForegroundWithIntent(int mobileAPIreceiver, Intent intent) {

        Logger3.log(tag, "bringAppToForeground requestType Intent: " + mobileAPIreceiver);

        if (Settings.canDrawOverlays(PocApplication.appContext)) {
            DeviceCapabilities.setOverlayPermissionRequired(false);
        } else if (!Settings.canDrawOverlays(PocApplication.appContext)) {
            DeviceCapabilities.setOverlayPermissionRequired(true);
        }
        // Same checks in the same order as bringAppToForeground; only the final launch step
        // differs.
        if (DeviceCapabilities.isServiceOnlyMode() && !GroupApiFacade.getInstance().isUiActive() && mobileAPIreceiver == PreferenceKeys.getPrimaryRequestType()) {
            Logger3.log(tag, "bringAppToForeground UI not active");
            startPttCallService();
            return;
        }
        if (DeviceCapabilities.isLaunchGuardEnabled()) {
            if (GroupApiFacade.shouldSkipForeground()) {
                return;
            }
        }
        if (DeviceCapabilities.isPlaybackGuardEnabled()) {
            if (AppStateTracker.getInstance().isActive() && GroupApiFacade.isForegroundBlocked()) {
                if (PlaybackManager.getInstance().isPlaying()) {
                    PlaybackManager.getInstance().stop();
                }
                if (!GroupApiFacade.hasLaunchOverride() && !GroupApiFacade.hasPendingLaunch() && !GroupApiFacade.hasLaunchRequest())
                    return;
            }
        }

        if (PocApplication.appContext == null)
            Logger3.log(tag, "Application Context Not Set; Returning from here");
        if (DeviceCapabilities.isServiceOnlyMode()) {
            GroupApiFacade.setLaunchPending(false);
            if (!PlaybackManager.getInstance().isPlaying()) {
                startPttCallService();
            }
        } else {
            GroupApiFacade.setLaunchPending(false);
            Logger3.log(tag, "bringAppToForeground launchStartupActivity");
            AppBackgroundManager.getInstance().prepareLaunch();
            // A non-null caller intent is sent as given, without the request-type extra. A null
            // one makes launchStartupActivity build the default intent.
            launchStartupActivity(mobileAPIreceiver, intent);
        }
    }

    /**
     * Launches StartupActivity through a PendingIntent, building a default launcher intent when none is given.
     *
     * @param requestType the request type put into the default intent.
     * @param intentIn    Optional Intent that can be null.
     */
    public void launchStartupActivity(int requestType, Intent intentIn) {
        Intent intent = intentIn;
        // The default intent is built only when none is given. The new-task and clear-top flags
        // are set only when GroupApiFacade allows it.
        if (intent == null) {
            intent = new Intent(PocApplication.appContext, StartupActivity.class);
            if (GroupApiFacade.getInstance().shouldSetLaunchFlags())
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("android.intent.action.MAIN");
            // Stored under the PreferenceKeys key that startPttCallService and launchInBackground
            // also use for the request type.
            intent.putExtra(PreferenceKeys.getRequestTypeKey(), requestType);
            intent.addCategory("android.intent.category.LAUNCHER");
        }
        PendingIntent pintIn;
        try {
            // From Android 12 (Build.VERSION_CODES.S) a PendingIntent needs an explicit mutability
            // flag, so FLAG_MUTABLE is added there. With request code 0, FLAG_UPDATE_CURRENT
            // reuses a matching existing PendingIntent and replaces its extras with this intent's.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pintIn = PendingIntent.getActivity(PocApplication.appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                pintIn = PendingIntent.getActivity(PocApplication.appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // send() starts the activity. A canceled PendingIntent is only logged, so a failed
            // launch is neither retried nor reported to the caller.
            pintIn.send();
            Logger3.log(tag, "-------Launch app using pendingIntent.send() for XP5S-------");
        } catch (PendingIntent.CanceledException e) {
            Logger3.log(tag, "-------Exception while Launch app using pendingIntent.send()-------" + e.getMessage());

        }
    }

    @Override
    public void startPttCallService() {
        Logger3.log(tag, "startPTTCallService()");
        Intent mIntent = new Intent(PocApplication.appContext, PttCallService.class);
        // The service receives the call-service request type and the call data held by
        // CallDataHolder at this moment.
        mIntent.putExtra(PreferenceKeys.getRequestTypeKey(), PreferenceKeys.getCallServiceRequestType());
        mIntent.putExtra("callData", CallDataHolder.getInstance().getCallData());
        // The background-state extra is always an empty string here.
        mIntent.putExtra("app_bg_state", "");
        PocApplication.appContext.startService(mIntent);
    }

    @Override
    public void stopPttCallService() {
        Logger3.log(tag, "stopPTTCallService");

        Intent mIntent = new Intent(PocApplication.appContext, PttCallService.class);
        // Stops by component, so this intent needs no extras.
        PocApplication.appContext.stopService(mIntent);
    }

    public void setPttService(PTTApplicationService pttService) {
        this.pttService = pttService;
    }

    @Override
    public void setCallerName(String caller) {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.updateFlashButton(caller);
        }
    }

    /**
     * Empty body; the idle callback has no effect.
     */
    @Override
    public void onIdle() {

    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            return startupActivity.getRecordingSurfaceTexture();
        }
        return null;
    }

    @Override
    public void closeActivity(int i) {
        StartupActivity startupActivity = (StartupActivity) activityTracker.getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.finishActivity(i);
        }
    }


    @Override
    public void setCropRegion(int i, int i1, int i2, int i3, int i4, int i5, int i6) {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            // The seven integers reach resizeVideoView unchanged and in the same order.
            startupActivity.resizeVideoView(i, i1, i2, i3, i4, i5, i6);
        }
    }

    @Override
    public FrameLayout getOverlayLayout() {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            return startupActivity.getPreviewFrame();
        }
        return null;
    }

    @Override
    public void dismissPreview() {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.hidePreview();
        }
    }

    @Override
    public boolean isRecording() {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            return startupActivity.isCameraAvailable();
        }
        // False when no activity is current.
        return false;
    }

    @Override
    public void setMuted(boolean b) {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.setRecordIcon(b);
        }
    }

    @Override
    public void setTitle(String s) {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.addWhitelistEntry(s);
        }
    }

    @Override
    public void clearBackStack() {
        StartupActivity startupActivity = (StartupActivity) activityTracker.getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.configureWebViewSettings();
        }
    }

    @Override
    public boolean isCameraActive() {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            return startupActivity.checkBlockingPermissions();
        }
        // False when no activity is current. launchFromBackground relies on this in its permission
        // check, so with no activity that check counts as failed.
        return false;
    }

    @Override
    public void setFullscreen(boolean b) {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.hideVideoView(b);
        }
    }


    @Override
    public void bringToForeground(int i, Intent intent) {
        bringAppToForegroundWithIntent(i, intent);
    }


    @Override
    public void dismissPlayer() {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.closePlayer();
        }
    }


    @Override
    public void applyCaptureRequest(CaptureRequest.Builder builder) {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.applyCropRegion(builder);
        }
    }


    @Override
    public void loadWebView(WebView webView) {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.addVideoStatsLabel(webView);
        }
    }

    @Override
    public void setScreenOn(boolean isOn) {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.setOverlayVisibility(isOn);
        }
    }

    @Override
    public void launchInBackground(Context context, int i) {
        Logger3.log(tag, "-----------------MobileAPIReceiver :-------- Application in Backgroud Launching the app-------------");

        Logger3.log(tag, "mobileAPIreceiver flag-- " + i);
        // Unless launches are suppressed, the activity is started directly through the application
        // context rather than through a PendingIntent. The flag word i becomes the request-type
        // extra.
        if (!DeviceCapabilities.isLaunchSuppressed()) {
            Intent bootCompleted = new Intent(context, StartupActivity.class);
            bootCompleted.setAction("android.intent.action.MAIN");
            if (GroupApiFacade.getInstance().shouldSetLaunchFlags())
                bootCompleted.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            bootCompleted.putExtra(PreferenceKeys.getRequestTypeKey(), i);
            context.getApplicationContext().startActivity(bootCompleted);
        }
    }


    @Override
    @SuppressLint("WrongConstant")
    public void launchFromBackground(Context context) {
        Logger3.log(tag, "-----------------Application in Backgroud Launching the app-------------");
        // Returns early when the playback guard is on, the app is active, foreground is blocked
        // and no launch override exists. Unlike bringAppToForeground, playback is not stopped
        // here.
        if (DeviceCapabilities.isPlaybackGuardEnabled() && AppStateTracker.getInstance().isActive() && GroupApiFacade.isForegroundBlocked() && !GroupApiFacade.hasLaunchOverride()) {
            return;
        }

        // A call from the lock screen does not launch the app while the device is locked.
        if (GroupApiFacade.isCallFromLockScreen() && FeatureConfig.isDeviceLocked()) {
            Logger3.log(tag, "-----------------call from lock screen is true and device is locked not Launching the app-------------");
            return;
        }
        Intent bootCompleted = new Intent(context, StartupActivity.class);
        // setFlags replaces rather than adds, so either branch below can overwrite these flags.
        if (GroupApiFacade.getInstance().shouldSetLaunchFlags())
            bootCompleted.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        bootCompleted.setAction("android.intent.action.MAIN");
        // && binds tighter than ||, so this reads: (permission pending and camera check false) or
        // launch not ready. For example, with permission pending and no current activity,
        // isCameraActive is false and the launcher branch runs whatever isLaunchReady returns.
        // With permission not pending and launch ready, the else branch runs.
        if (AppController.getInstance().getPermissionState() == GroupApiFacade.getPermissionStatePending() && !isCameraActive() || !GroupApiFacade.getInstance().isLaunchReady()) {
            Logger3.log(tag, "perm length is not 0");
            bootCompleted.addCategory("android.intent.category.LAUNCHER");
            // Replaces all earlier flags with the launcher set from PreferenceKeys.
            bootCompleted.setFlags(PreferenceKeys.getLauncherIntentFlags());
        } else {
            if (GroupApiFacade.getInstance().shouldSetLaunchFlags())
                bootCompleted.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // prepareLaunch runs only on this non-launcher branch.
            AppBackgroundManager.getInstance().prepareLaunch();
        }

        // The request type is added only when AppUtils allows it.
        // AppController.usePrimaryRequestType picks the primary or the secondary type.
        if (AppUtils.shouldPassRequestType()) {
            if (AppController.usePrimaryRequestType(context))
                bootCompleted.putExtra(PreferenceKeys.getRequestTypeKey(), PreferenceKeys.getPrimaryRequestType());
            else
                bootCompleted.putExtra(PreferenceKeys.getRequestTypeKey(), PreferenceKeys.getSecondaryRequestType());
        }
        PendingIntent pintIn;
        try {
            // Same PendingIntent pattern as launchStartupActivity, built on the application
            // context of the given context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pintIn = PendingIntent.getActivity(context.getApplicationContext(), 0, bootCompleted, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                pintIn = PendingIntent.getActivity(context.getApplicationContext(), 0, bootCompleted, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            pintIn.send();
            Logger3.log(tag, "------Launch app using pendingIntent.send() in XP5S-------");
        } catch (PendingIntent.CanceledException e) {
            Logger3.log(tag, "-------Exception while Launch app using pendingIntent.send()-------" + e.getMessage());

        }

        // After the send, in service-only mode with no activity in the foreground, bringToFront
        // goes through bringAppToForeground with the primary type. That path starts the call
        // service when no UI is active.
        if (DeviceCapabilities.isServiceOnlyMode() &&
                !AppContextHolder.getInstance().isActivityInForeground()) {
            bringToFront(PreferenceKeys.getPrimaryRequestType());
        }
    }

    @Override
    public void setLabel(String s) {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.updateLabel(s);
        }
    }

    @Override
    public void stopSession() {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.createTextureView2();
        }
    }

    @Override
    public void setSize(int width, int height) {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.setRecordSize(width, height);
        }
    }




    @Override
    public void onVideoTrimmed(Uri videoUri, boolean isCallFromRecordActivity) {
        Logger3.log(tag, "-----------------getTheTrimmedVideoUri() isFromCamera -------------" + isCallFromRecordActivity);
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.onVideoTrimmed(videoUri, isCallFromRecordActivity);
        }
    }

    @Override
    public void showMessage(String str, boolean b) {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            // Always passes true as the third argument to previewImage.
            startupActivity.previewImage(str, b, true);
        }
    }

    @Override
    public void setAudioEnabled(boolean b) {
        StartupActivity startupActivity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (startupActivity != null) {
            startupActivity.setSurfaceReady(b);
        }
    }



}
