/*
 * Gives the activity layer one object for lifecycle, image, window-flag, screen-state and service
 * calls. Nearly every method forwards a single call to a process-wide singleton (AppInitMgr,
 * APIAgent, POCMisc, UIEventStateMachine, SettingsMgr, VideoCallHandler and others) or reads and
 * writes static fields of GlobalSettingsAgent. Shared state therefore lives in those singletons
 * and static flags; the class itself keeps only keyRemapMode and portraitModeOnly. initActivity
 * attaches the activity to APIAgent, DroidApiManager and the helper before AppInitMgr.initOnCreate
 * runs, and handleSwipeKill sets the same three references back to null. handleScreenIntent turns
 * screen and secondary-display broadcasts into updates of those flags, of the window flags and of
 * the LED output.
 */
package com.sylenor.apis;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.media.AudioManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;

import com.sylenor.enums.EnumAppEvent;
import com.sylenor.enums.EnumAppScreenState;
import com.fenmezo.AppInitMgr;
import com.fenmezo.audio.AudioChannelModeController;
import com.fenmezo.audio.VolumeController;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumCallDirection;
import com.fenmezo.api.EnumSettingsType;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.calls.VideoCallHandler;
import com.fenmezo.mcvideo.KodCamera2;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.IDMValidationMgr;
import com.fenmezo.platform.LedDisplayLibrary;
import com.fenmezo.ui.ExceptionHandler;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.AppEngOptionMgr;
import com.fenmezo.ui.util.ConfigFilesCopier;
import com.fenmezo.ui.util.DeviceRootDetection;
import com.fenmezo.ui.util.EnumAppBGState;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.SideDataManager;
import com.fenmezo.ui.util.UIEventStateMachine;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class contains implementations of all life cycle and wrapper APIs of CCF.
 */
public class CCFActivityLifeCycleAPIDelegator 
{    
    /**
     * Created lazily by getInstance; being public, it can also be read or replaced directly by
     * other code.
     */
    public static CCFActivityLifeCycleAPIDelegator instance;
    public static String logTag = "CCFActivityLifeCycleAPIDelegator";
    
    /**
     * Gets the singleton instance of this class.
     * 
     * @return instance of CCFActivityLifeCycleAPIDelegator
     */
    public static CCFActivityLifeCycleAPIDelegator getInstance()
    {
        // Only the first call creates the object; every later call returns the one stored here.
        if (instance == null)
            instance = new CCFActivityLifeCycleAPIDelegator();
        
        return instance;
    }
    
    /**
     * Pairs with getAppInfo: the string is stored through AppInitMgr's static media title, and
     * getAppInfo reads that same title back.
     */
    public void setPersistentConfig(String persistentConfig)
    {
        AppInitMgr.setMediaTitle(persistentConfig);
    }
    
    public String getAppInfo()
    {
        return AppInitMgr.getMediaTitle();
    }

    /**
     * The string is passed to deleteMediaByTitle as the title of the media to remove.
     */
    public void deleteImageFile(String configJSON)
    {
        AppInitMgr.getInstance().deleteMediaByTitle(configJSON);
    }

    /**
     * The value goes into AppInitMgr's pending value, which getCroppedImagePath returns;
     * getTempImagePath reads a different field, the pending photo path.
     */
    public void setTempImagePath(String authType)
    {
        AppInitMgr.getInstance().setPendingValue(authType);
    }
    
    public String getTempImagePath()
    {
        return AppInitMgr.getInstance().getPendingPhotoPath();
    }

    /**
     * Stored as AppInitMgr's current label; no getter in this class reads it back.
     */
    public void setCroppedImagePath(String type)
    {
        AppInitMgr.getInstance().setCurrentLabel(type);
    }
    
    /**
     * Returns AppInitMgr's temporary avatar Uri in string form.
     */
    public String getCapturedImagePath()
    {
        return AppInitMgr.getInstance().getTempAvatarUriString();
    }

    public String getCroppedImagePath()
    {
        return AppInitMgr.getInstance().getPendingValue();
    }

    public WebView getWebView()
    {
        return AppInitMgr.getInstance().getWebView();
    }
    
    public void restartApp(boolean dialogInView, int screenMode)
    {
        AppInitMgr.getInstance().restartApp(dialogInView, screenMode);
    }

    /**
     * onVolumeKeyDown calls this with 0, which AppInitMgr receives as its pending code.
     */
    public void setIdleCounter(int screenMode)
    {
        AppInitMgr.getInstance().setPendingCode(screenMode);
    }
    
    public void saveIpaTone(String value)
    {
        SettingsMgr.getInstance().setAlertTone(value);
        SettingsMgr.getInstance().setAlertTone(value);
    }

    /**
     * Stores the value as message alert setting; the given type is not used.
     */
    public void saveAlertTone(EnumSettingsType type, String value)
    {
        // Writes the same string to two settings, the alert-tone selection for the message-alert
        // type and the selected message ring path, so both hold the same value afterwards.
        SettingsMgr.getInstance().setAlertToneSelection(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT, value);
        SettingsMgr.getInstance().setSelectedRingPathMsg(value);
    }

    /**
     * @return Uri
     */
    public Uri getCapturedImageUri()
    {
        return AppInitMgr.getInstance().getImageCaptureUri();
    }

    /**
     * @param screenBitmap Bitmap
     */
    public void setSelectedImage(Bitmap screenBitmap)
    {
        AppInitMgr.getInstance().saveSelectedImage(screenBitmap);
    }
    
    /**
     * @return Uri
     */
    public Uri getAppUri()
    {
        // Source of the crop output: getImageResultPath turns it into a string, and
        // uploadSelectedImage passes it on to handleCameraResult.
        return AppInitMgr.getInstance().getCroppedUri();
    }
    
    /**
     * @param mediaUri
     * @param isAvatar
     */
    public void cropImage(Uri mediaUri, boolean isAvatar)
    {
        // cropCapturedImage reaches this with a file Uri and isAvatar set to true.
        AppInitMgr.getInstance().doCrop(mediaUri, isAvatar);
    }

    /**
     * @param screenUri
     */
    public void openUri(Uri screenUri)
    {
    	// The Uri goes to AppInitMgr's camera-result handling; uploadSelectedImage uses this to
    	// pass on the crop output.
    	AppInitMgr.getInstance().handleCameraResult(screenUri);
    }
    
    /**
     * @param file
     */
    public void clearStorage(File file)
    {
        // The file or directory is handed to AppInitMgr.deleteRecursive.
        AppInitMgr.getInstance().deleteRecursive(file);
    }
    
    public void resetEngineOptions()
    {
        // Copies the PTT files to the SD card through AppEngOptionMgr.
        AppEngOptionMgr.getInstance().copyPttFilesToSdcard();
    }

    public boolean copyConfigFiles(Context context)
    {
        // Returns the copier's own result, so false means its copy did not succeed.
        return ConfigFilesCopier.getInstance().copyConfigFiles(context);
    }

    public void onAppEvent(EnumAppEvent appEvent)
    { 
    }

    /**
     * @param displayOverLayAllowed
     */
    public void setAppDisplayed(boolean displayOverLayAllowed)
    {
        // Records the overlay-requested flag in AppInitMgr; isOverlayDialogShown reads the same
        // flag back.
        AppInitMgr.getInstance().setCanOverLayRequested(displayOverLayAllowed);
    }
    
    public void refreshUiController()
    {
        UIController.getInstance().stopAudioRecorder();
    }
    
    public void refreshAppState()
    {
        // resetAppState calls this as its first step.
        AppInitMgr.getInstance().checkOverlayPermission();
    }
    
    public void resetWindowFlags()
    {
        // Shares AppInitMgr.addWindowFlags with restoreWindowFlagsIfNeeded; clearWindowFlags and
        // the screen-off branch of handleScreenIntent undo it.
        AppInitMgr.getInstance().addWindowFlags();
    }
    
    /**
     * @return boolean
     */
    public static boolean isPocRunning()
    {
        // Static; the result is whether POCMisc reports a video call as active.
        return POCMisc.getInstance().isVideoCallActive();
    }

    public void clearWindowFlags()
    {
        AppInitMgr.getInstance().clearWindowFlags();
    }
    
    public void resetPocState()
    {
        // The app moves to the back only when three things hold together: the Wi-Fi call flag is
        // set, a PTT call is active and the device configuration asks for the move on restart. For
        // example, flag set and call active but the config off leaves the app and the flag
        // untouched. The flag is cleared only after a move, so the next call does not move the app
        // again.
        if (POCMisc.getInstance().isWifiCallFlag())
        {
            if (GlobalSettingsAgent.IS_PTT_CALL_ACTIVE)
            {
                if(DeviceSpecificConfiguration.isOnRestartMoveAppBg())
                {
                    AppInitMgr.getInstance().moveToBack();
                    POCMisc.getInstance().setWifiCallFlag(false);
                }
            }
        }
    }

    public void setHeartbeatReceived(boolean resume)
    {
        // The boolean is stored as POCMisc's heartbeat-service-alive state.
        POCMisc.getInstance().setHbServiceAlive(resume);
    }

    public void setPocActive(boolean connected)
    {
        // Sets the same POCMisc flag that isPocConnected reads and resetPocState checks.
        POCMisc.getInstance().setWifiCallFlag(connected);
    }

    public void handleMissionLockerIntent(Intent intent)
    {
        // A null intent is ignored. The start flag is copied from the intent only while the
        // mission-locker setting is off; initIdmConnection handles the opposite case.
        if (intent != null)
        {
            SettingsMgr.getInstance();
            if (!SettingsMgr.isMLockerEnabled())
            {
                Logger.logInfo(logTag, "MissionLocker app starting PTT app" + intent.getExtras());
                // A missing extra reads as false. The value is kept in the static flag and also
                // persisted through SettingsMgr.
                GlobalSettingsAgent.startReqFromIDMValidation = intent.getBooleanExtra("startReqFromIDMValidation", false);
                SettingsMgr.getInstance().setStartReqFromIDMValidation(GlobalSettingsAgent.startReqFromIDMValidation);
                Logger.logInfo(logTag, "MissionLocker Flag startReqFromIDMValidation ---> " + GlobalSettingsAgent.startReqFromIDMValidation);
            }
        }    
    }

    public void handleSideData(Intent intent, Context context)
    {
        // The intent and context go unchanged to SideDataManager.processFiles.
        SideDataManager.getInstance().processFiles(intent, context);
    }

    /**
     * @param sessionContext
     * @param application
     */
    public void init(Context sessionContext, Application application)
    {
        // Stores the context and application in AppInitMgr; AppInitMgr's later work uses what is
        // set here.
        AppInitMgr.getInstance().initContextAndApp(sessionContext, application);
    }
 
    /**
     * @param app
     * @param activity
     */
    public void initActivity(Application app, Activity activity)
    {
        // The activity is attached to APIAgent, DroidApiManager and the helper before
        // AppInitMgr.initOnCreate runs, and hardware acceleration is applied last.
        // registerCallbacks runs here as well as in registerLifecycleCallbacks, so calling both
        // registers twice unless AppInitMgr guards against it. handleSwipeKill clears these same
        // references.
        APIAgent.getOrCreateInstance().setActivity(activity);
        DroidApiManager.getInstance().attachActivity(activity);
        AppInitMgr.getInstance().registerCallbacks();
        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().setActivity(activity);
        AppInitMgr.getInstance().initOnCreate(app, activity);
        AppInitMgr.getInstance().applyHardwareAcceleration();
    }

    public void registerLifecycleCallbacks()
    {
        AppInitMgr.getInstance().registerCallbacks();
    }

    public void startAppServices()
    {
        // Forwards to AppInitMgr.handleResume.
        AppInitMgr.getInstance().handleResume();
    }

    public void stopAppInit()
    {
        // Forwards to AppInitMgr.startDelayedPauseResume.
        AppInitMgr.getInstance().startDelayedPauseResume();
    }

    public void resetPendingState()
    {
    }

    public void resetAppState()
    {
        // Steps in order: overlay permission check, pending-state reset, launch request cleared;
        // only then is the static isResetPending flag cleared.
        refreshAppState();
        resetPendingState();
        resetLaunchRequest(false);
        GlobalSettingsAgent.isResetPending = false;
    }

    public void pauseAppInit()
    {
        // Forwards to AppInitMgr.clearAndResume.
        AppInitMgr.getInstance().clearAndResume();
    }
 
    /**
     * @param event
     */
   public void onHardKeyEvent(KeyEvent event)
   {
       // Key events are passed to AppInitMgr's non-touch key handling.
       AppInitMgr.getInstance().handleNonTouchKeyEvent(event);
   }

    /**
     * @return boolean
     */
   public boolean isLockStateActive()
    {
        // Asks the app's KeyGaurdManager wrapper. The static isKeyguardLocked asks the system
        // KeyguardManager directly instead.
        return KeyGaurdManager.getInstance().isLocked();
    }
 
    /**
     * @return boolean
     */
   public boolean isAppSuspended()
    {
        // The result is AppInitMgr.isEmulator.
        return AppInitMgr.getInstance().isEmulator();
    }
 
    /**
     * @param context
     * @return true if the keyguard is locked
     */
    public static boolean isKeyguardLocked(Context context)
    {
        Logger.logInfo(logTag, "----------------ManageKeyguard initialize---------------");
        // Queries the platform service on every call, so the context must not be null.
        KeyguardManager keyMgr = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        return keyMgr.isKeyguardLocked();
    }
    
    public void cleanupOnDestroy()
    {
        // Clears AppInitMgr's temporary avatar image.
        AppInitMgr.getInstance().clearTempAvatarImage();
    }

    public void stopApiAgent()
    {
        // The screen-off branch of handleScreenIntent calls this when
        // CCFGlobalSettingsAPIDelegator.isFlagL3 is true; it resets the emergency alert in
        // APIAgent.
        APIAgent.getOrCreateInstance().resetEmergencyAlert();
    }

    public void onAppDestroy()
    {
        // Forwards to AppInitMgr.updateWebViewUserAgent.
        AppInitMgr.getInstance().updateWebViewUserAgent();
    }

    public void finishApp()
    {
        // Forwards to AppInitMgr.startGalleryPicker.
        AppInitMgr.getInstance().startGalleryPicker();
    }

    public Set getActivityStack()
    {
        // Raw Set from APIAgent.getActiveItems; handleSwipeKill removes the destroyed activity
        // through the same accessor.
        return APIAgent.getOrCreateInstance().getActiveItems();
    }

    public Activity getCurrentActivity()
    {
        // finishActivity and onPlayServicesMissing call finish on this result without checking it,
        // so they need an attached activity.
        return APIAgent.getOrCreateInstance().getCurrentActivity();
    }
  
    public void setWebView(WebView webView)
    {
        // The WebView is stored in the helper, while getWebView reads AppInitMgr's WebView, so the
        // two calls do not pass through the same holder.
        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().setWebView(webView);
    }
  
    public void releaseAppLock()
    {
        // Forwards to AppInitMgr.lockSystemOrientation; suspendApp calls the matching
        // unlockSystemOrientation.
        AppInitMgr.getInstance().lockSystemOrientation();
    }
    
    /**
     * Releases the activity references when the activity is destroyed.
     */
    public void handleSwipeKill(Activity activity)
    {
        // Steps in order: clear the ringing flag, notify AppInitMgr, remove the activity from the
        // active set, mark it not running, null the three references set in initActivity, then
        // reset the camera singleton. If any step throws, the steps after it are skipped and the
        // exception is only logged, so some references can remain set.
        try
        {
            GlobalSettingsAgent.isCallRinging = false;
            Logger.logInfo(logTag, "callRinging data onSwipeKill----->" + GlobalSettingsAgent.isCallRinging);
            AppInitMgr.getInstance().onActivityDestroyed();
            APIAgent.getOrCreateInstance().getActiveItems().remove(activity);
            AppInitMgr.getInstance().setActivityRunning(false);
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().setActivity(null);
            APIAgent.getOrCreateInstance().setActivity(null);
            DroidApiManager.getInstance().attachActivity(null);
            resetCameraInstance();
        }
        catch (Exception e)
        {
            Logger.logInfo(logTag, "handleCodeOfOnDestroy>: " + e.getMessage());
        }
    }

    public void onAppStop()
    {
        // Forwards to AppInitMgr.handleStop.
        AppInitMgr.getInstance().handleStop();
    }

    public void onAppCreate()
    {
        Logger.logInfo(logTag, "-------Entering onCreate() isActivityRestarted: " + GlobalSettingsAgent.isActivityRestarted);
        Logger.logInfo(logTag, "-------Entering onCreate() within isAppRestartFeatureSupported : -true isActivityRestarted: "
                       + GlobalSettingsAgent.isActivityRestarted);
        // The engine comes from the interface factory and may be null; a null engine falls through
        // to the session check.
        IPocEngineManager engineManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
        
        // The restart flag is set only when app init is already done and either the engine's state
        // is something other than 1 or a session is active. For example, a null engine with no
        // session leaves the flag as it was. Nothing here clears the flag;
        // restoreWindowFlagsIfNeeded reads it.
        if (  (engineManager != null && engineManager.getState() != 1)  || AppInitMgr.getInstance().isSessionActive() )
        {
            if (POCMisc.getInstance().isAppInit() == true)
            {
                GlobalSettingsAgent.isActivityRestarted = true;
                Logger.logInfo(logTag, "-------Entering onCreate() isActivityRestarted : -" + GlobalSettingsAgent.isActivityRestarted);
            }
        }
    }

    public void acquireWakeLock()
    {
        // Starts DroidApiManager's service.
        DroidApiManager.getInstance().startService();
    }

    /**
     * @param sideData
     * @param hereMapHash
     */
    public void restoreAppState(HashSet sideData, Map hereMapHash)
    {
        // The raw set and map go to AppInitMgr.mergeEntries without any checks.
        AppInitMgr.getInstance().mergeEntries(sideData, hereMapHash);
    }

    public void notifyImageSelected()
    {
        // Clears AppInitMgr's avatar image file.
        AppInitMgr.getInstance().clearAvatarImageFile();
    }

    public void handleMoveToBackgroundExtra(Intent intent, Activity context)
    {
        if (intent != null)
        {
            // A missing extra reads as false, and a null intent leaves the previous value in
            // place. The log that follows reports the stored value either way.
            POCMisc.getInstance().setMoveAppToBackgroundOnSwipe(intent.getBooleanExtra("moveApptoBackgroundOnSwipe", false));
        }
        Logger.logInfo(logTag, "isMoveApptoBackgroundOnSwipe: " + POCMisc.getInstance().isMoveAppToBackgroundOnSwipe());
    }

    public void resetAppBgState()
    {
        // Sets the background state back to unknown rather than to foreground or background.
        POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_UNKNOWN);
    }

    /**
     * Helper function to reset call direction and notify the activity observer.
     */
    public void resetCallDirection()
    {
        // Does the same reset as resetCallState, but only while lock-screen display is supported,
        // and then calls the activity observer's onCameraReady. The callback is skipped when no
        // observer has been registered.
        if (PoCMacro.lockScreenDisplaySupported)
        {
            UIController.callDetails.setCorgName(null);
            UIController.callDetails.setCallDirection(EnumCallDirection.ENUM_DIR_UNKNOWN);
            if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null)
            {
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onCameraReady();
            }
        }
    }

    /**
     * Helper function to reset call state.
     */
    public void resetCallState()
    {
        // Unlike resetCallDirection, this runs whatever the lock-screen setting is and calls no
        // observer.
        UIController.callDetails.setCorgName(null);
        UIController.callDetails.setCallDirection(EnumCallDirection.ENUM_DIR_UNKNOWN);
    }
    
    /**
     * Helper function to reset KodCamera2 singleton instance.
     */
    public void resetCameraInstance()
    {
    	// Called as the last step of handleSwipeKill, after the activity references are cleared.
    	KodCamera2.getInstance().setInstanceToNull();
    }
    
    public static void resetFenmezoApi()
    {
        // Static; starts the network service through the helper.
        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().startNetworkService();
    }

    /**
     * Helper function to reInitialize KeyGuardManager.
     */
    public void initKeyguard(Context mainContext)
    {
        // Re-runs the KeyGaurdManager setup with the given context; isLockStateActive reads the
        // wrapper's lock state afterwards.
        KeyGaurdManager.getInstance().init(mainContext);
    }

    public void installExceptionHandler(Activity activity, Context context)
    {
        // The handler is installed only when the package name equals this one string; any other
        // package keeps its existing default. Once set, it replaces the default uncaught-exception
        // handler for every thread in the process.
        if (context.getPackageName().equals("com.telefonica.ptt"))
        {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(activity));
        }
    }

    /**
     * Helper function to stop video call.
     */
    public void stopVideoCall()
    {
        // Ends the call whose id the handler reports as current.
        VideoCallHandler.getInstance().endCall(VideoCallHandler.getInstance().getCurrentCallId());
    }

    /**
     * Helper function to pause video call.
     */
    public void onVideoViewHidden()
    {
        // Pauses the stream through VideoCallHandler.pauseStreamOnBackground.
        VideoCallHandler.getInstance().pauseStreamOnBackground();
    }

    /**
     * Helper function to resume video call.
     */
    public void resumeVideoCall()
    {
        // Resumes the stream through VideoCallHandler.resumeStreamOnForeground.
        VideoCallHandler.getInstance().resumeStreamOnForeground();
    }

    public void setActivityActive(boolean status)
    {
        // isUiEventEnabled reads this value back.
        UIEventStateMachine.getInstance().setEventActive(status);
    }

    public void setLaunchRequest(boolean launchRequest)
    {
        // isUiEventBusy reads this value back, and resetLaunchRequest sets it to false.
        UIEventStateMachine.getInstance().setLaunchRequest(launchRequest);
    }

    /**
     * Always clears the launch request; the argument is not used.
     */
    public void resetLaunchRequest(boolean launchRequest)
    {
        UIEventStateMachine.getInstance().setLaunchRequest(false);
    }

    public boolean isUiEventBusy()
    {
        return UIEventStateMachine.getInstance().getLaunchRequest();
    }

    public boolean isUiEventEnabled()
    {
        return UIEventStateMachine.getInstance().isEventActive();
    }

    public int getUiEventState()
    {
        // Returns UIEventStateMachine's current state as an int.
        return UIEventStateMachine.getInstance().getState();
    }

    public boolean isAppRunning()
    {
        // The result is AppInitMgr.isLaunchedUsingLauncherApk.
        return AppInitMgr.getInstance().isLaunchedUsingLauncherApk();
    }

    public boolean isAppVisible()
    {
        // The result is AppInitMgr.isInitialized.
        return AppInitMgr.getInstance().isInitialized();
    }

    public boolean isSessionActive()
    {
        return AppInitMgr.getInstance().isSessionActive();
    }

    public boolean isAppLaunching()
    {
        // isAppLaunching and isAppStarted both return AppInitMgr.isStarted, so they never differ.
        return AppInitMgr.getInstance().isStarted();
    }

    public boolean isAppReady()
    {
        // The result is AppInitMgr.isReady.
        return AppInitMgr.getInstance().isReady();
    }

    public boolean isAppStarted()
    {
        return AppInitMgr.getInstance().isStarted();
    }

    public boolean isDroidApiConnected()
    {
        // The result is DroidApiManager.isCcLoggedIn.
        return DroidApiManager.getInstance().isCcLoggedIn();
    }

    public void setUiLoaded(boolean isAlive)
    {
        // The flag is stored as AppInitMgr's task-onCreate-called state.
        AppInitMgr.getInstance().setTaskOnCreateCalled(isAlive);
    }

    public boolean isPocConnected()
    {
        return POCMisc.getInstance().isWifiCallFlag();
    }

    public void onStartupComplete()
    {
        // Forwards to AppInitMgr.checkAppInitComplete.
        AppInitMgr.getInstance().checkAppInitComplete();
    }

    public void initializeComponents()
    {
        // Forwards to AppInitMgr.initPocSession.
        AppInitMgr.getInstance().initPocSession();
    }

    public void requestCameraPermission()
    {
        // Forwards to AppInitMgr.executeUserChoice.
        AppInitMgr.getInstance().executeUserChoice();
    }

    public void suspendApp()
    {
        AppInitMgr.getInstance().unlockSystemOrientation();
    }

    public Object getAppObject()
    {
        // Returns AppInitMgr's field directly, typed as Object, so callers must cast it.
        return AppInitMgr.getInstance().mStubAppUtilInstance;
    }

    public void resetUiController()
    {
        // Resets the state of UIController's lifecycle receiver.
        UIController.getInstance().getLifeCycleReceiver().resetState();
    }

    public void resetApiAgent()
    {
        // Resets the call tones in APIAgent.
        APIAgent.getOrCreateInstance().resetCallTones();
    }

    public boolean isInBackground()
    {
        // The result is UIController.isBackGroundState.
        return UIController.getInstance().isBackGroundState();
    }

    /**
     * Handles screen and secondary display state broadcasts.
     */
    public void handleScreenIntent(Intent intent, Context context, String ptxOnClickNotifyData)
    {
        // A null intent does nothing. An intent with no action makes action.equals throw
        // NullPointerException, which the catch below logs. Actions that match no branch are
        // ignored.
        if (intent != null)
        {
            try
            {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_SCREEN_OFF))
                {
                    // Hides the soft keyboard before any of the flag updates below.
                    AppInitMgr.getInstance().hideSoftKeyboard();
                    Logger.logInfo(logTag, "--------- Intent.ACTION_SCREEN_OFF -----------");

                    if (CCFGlobalSettingsAPIDelegator.isFlagL3())
                    {
                        getInstance().stopApiAgent();
                    }

                    // The screen-off state is passed as the string "true" rather than a boolean;
                    // the user-present branch passes "false".
                    UIController.getInstance().getGenericCallbackReceiver().setScreenOffState("true");

                    GlobalSettingsAgent.isScreenOff = true;
                    boolean lockState = KeyGaurdManager.getInstance().isLocked();
                    // The inverted foreground flag is passed as the background argument; for
                    // example, a foreground app sends false with the current lock state.
                    UIController.getInstance().getGenericCallbackReceiver().onForegroundStateChanged(!GlobalSettingsAgent.isPocAppInForeground, lockState);

                    // Window flags are cleared only when all of these hold: no PTT call, no video
                    // call, flags set earlier, an empty alert queue and a screen that is not
                    // interactive. A single queued alert (size 1) keeps them in place. Resetting
                    // windowFlagsSet stops the next screen-off from clearing them again.
                    if (!GlobalSettingsAgent.IS_PTT_CALL_ACTIVE && !POCMisc.getInstance().isVideoCallActive())
                    {
                        if (GlobalSettingsAgent.windowFlagsSet)
                        {
                            if (PoCAlertQueue.getInstance().getAlertQueueSize() == 0)
                            {
                                if (!AppInitMgr.getInstance().isScreenInteractive())
                                {
                                    Logger.logInfo(logTag, "Clear window flags, screen is off...");
                                    AppInitMgr.getInstance().clearWindowFlags();
                                    GlobalSettingsAgent.windowFlagsSet = false;
                                }
                            }
                        }
                        // The sub-display refresh is marked pending only in the no-call case, and
                        // only on an unlocked sub-display device.
                        if (PoCMacro.SECONDARY_DISPLAY)
                        {
                            if (GlobalSettingsAgent.isSubDisplayDevice && !GlobalSettingsAgent.isSubDisplayLocked)
                            {
                                GlobalSettingsAgent.isSubDisplayRefreshPending = true;
                            }
                        }
                    }

                    // Sent after every flag update above, so isScreenOff is already true when the
                    // notification goes out.
                    APIAgent.getOrCreateInstance().notifyScreenState(EnumAppScreenState.ENUM_EVENT_APP_SCREEN_OFF);
                }
                else if (action.equals(Intent.ACTION_SCREEN_ON))
                {
                    // The flag is cleared before the screen-on notification is sent.
                    GlobalSettingsAgent.isScreenOff = false;
                    Logger.logInfo(logTag, "--------- Intent.ACTION_SCREEN_ON -----------");
                    APIAgent.getOrCreateInstance().notifyScreenState(EnumAppScreenState.ENUM_EVENT_APP_SCREEN_ON);

                    // LED output is sent only when the app is initialized, no emergency is active,
                    // LEDs are enabled, a remote ambient call is absent or allows LED updates, the
                    // model does not contain one listed string, and the device-options string is
                    // not empty.
                    if (AppInitMgr.initialized && !EmrgCallsManager.emrgState && !GlobalSettingsAgent.isLedDisabled
                            && (!POCMisc.getInstance().isRemoteAmbientCallActive() || POCMisc.getInstance().isLedUpdateAllowed())
                            && !Build.MODEL.contains("TLK 110")
                            && LedDisplayLibrary.getInstance().getDeviceOptions().length() > 0)
                    {
                        LedDisplayLibrary.getInstance().dispatchLedEvent(LedDisplayLibrary.getInstance().getDeviceOptions());
                    }

                    String model = Build.MODEL;
                    // For these two model strings the emergency info is sent instead. That needs
                    // emrgState to be true, while the block above needs it false, so at most one
                    // LED dispatch happens per screen-on.
                    if (model.contains("toronto_sd7") || model.contains("Edmonton"))
                    {
                        if (LedDisplayLibrary.getInstance().getShowInfo() != null)
                        {
                            if (EmrgCallsManager.emrgState && LedDisplayLibrary.getInstance().getDeviceOptions().length() > 0)
                            {
                                Logger.logInfo(logTag,
                                               "posting the getEmrgCampedInfo on ACTION_SCREEN_ON " + LedDisplayLibrary.getInstance().getShowInfo());
                                LedDisplayLibrary.getInstance().dispatchLedEvent(LedDisplayLibrary.getInstance().getShowInfo());
                            }
                        }
                    }

                    // With alerts enabled on an unlocked sub-display device, the sub-screen-off
                    // flag is cleared; the else branch only reads the alert setting and changes
                    // nothing.
                    if (PoCMacro.SECONDARY_DISPLAY)
                    {
                        if (GlobalSettingsAgent.isSubDisplayDevice && !GlobalSettingsAgent.isSubDisplayLocked
                                && SettingsMgr.getInstance().isSubDisplayAlertEnabled())
                        {
                            GlobalSettingsAgent.isSubScreenOff = false;
                            Logger.logInfo(logTag, "GlobalSettingsAgent.IS_ALERT_POSTED is " + "reset to true");
                            Logger.logInfo(logTag, "ACTION_SUB_SCREEN_ON ::" + GlobalSettingsAgent.isAlertPosted);
                        }
                        else if (GlobalSettingsAgent.isSubDisplayDevice && !GlobalSettingsAgent.isSubDisplayLocked)
                        {
                            SettingsMgr.getInstance().isSubDisplayAlertEnabled();
                        }
                    }
                }
                else if (action.equals(Intent.ACTION_USER_PRESENT))
                {
                    Logger.logInfo(logTag, "--------- Intent.ACTION_USER_PRESENT -----------");
                    // Takes the foreground and lock state before the check below, so the log and
                    // the callback use the same values.
                    boolean fgState = GlobalSettingsAgent.isPocAppInForeground;
                    boolean lockState = KeyGaurdManager.getInstance().isLocked();

                    // Runs only when the app is in the foreground and AppInitMgr is not
                    // registered. It then reports a foreground state, passes on any
                    // notification-click data and marks a resume as pending.
                    if (fgState && !AppInitMgr.getInstance().isRegistered())
                    {
                        Logger.logInfo(logTag, "lockstate:ACTION_USER_PRESENT. fgState = " + fgState + ", lockState = " + lockState);
                        UIController.getInstance().getGenericCallbackReceiver().onForegroundStateChanged(!fgState, lockState);
                        UIController.getInstance().getGenericCallbackReceiver().setScreenOffState("false");
                        if (ptxOnClickNotifyData != null)
                        {
                            Logger.logInfo(logTag, " ptxOnClickNotifyData = " + ptxOnClickNotifyData);
                            UIController.getInstance().getPtxReceiver().handleNotifyClickData(ptxOnClickNotifyData);
                        }
                        Logger.logInfo(logTag, "after notification click data given");
                        GlobalSettingsAgent.getInstance().setResumePending(true);
                    }
                }
                else if (action.equals("com.kyocera.android.intent.action.SUB_SCREEN_OFF")
                        || action.equals("com.fenmezo.intent.action.SUB_SCREEN_OFF"))
                {
                    Logger.logInfo(logTag, "--------- ACTION_SUB_SCREEN_OFF received-----------");
                    // Both inner checks write false only when the flag is true, which gives the
                    // same result as clearing the alert-shown and call-shown flags outright on
                    // sub-display devices.
                    if (GlobalSettingsAgent.isSubDisplayDevice)
                    {
                        if (GlobalSettingsAgent.isSubDisplayAlertShown)
                            GlobalSettingsAgent.isSubDisplayAlertShown = false;
                    }

                    if (GlobalSettingsAgent.isSubDisplayDevice)
                    {
                        if (GlobalSettingsAgent.isSubDisplayCallShown)
                            GlobalSettingsAgent.isSubDisplayCallShown = false;
                    }
                    // Set on every device type, before the SECONDARY_DISPLAY check.
                    GlobalSettingsAgent.isSubScreenOff = true;

                    if (PoCMacro.SECONDARY_DISPLAY)
                    {
                        handleSubScreenOff();
                    }
                }
                else if (action.equals("jp.kyocera.sublcd.SCREEN_STATE"))
                {
                    // A null extras bundle throws here and ends in the catch below. A missing
                    // "state" key reads as false and is handled as sub-screen off.
                    if (intent.getExtras().getBoolean("state"))
                    {
                        Logger.logInfo(logTag, "--------- SUB_SCREEN_JP_INTENT-----ON-----" + intent.getExtras().getBoolean("state"));
                        if (PoCMacro.SECONDARY_DISPLAY)
                        {
                            if (GlobalSettingsAgent.isSubDisplayDevice && !GlobalSettingsAgent.isSubDisplayLocked
                                    && SettingsMgr.getInstance().isSubDisplayAlertEnabled())
                            {
                                GlobalSettingsAgent.isSubScreenOff = false;
                                Logger.logInfo(logTag, "GlobalSettingsAgent.IS_ALERT_POSTED is " + "reset to true");
                                Logger.logInfo(logTag, "ACTION_SUB_SCREEN_ON ::" + GlobalSettingsAgent.isAlertPosted);
                            }
                            else if (GlobalSettingsAgent.isSubDisplayDevice && !GlobalSettingsAgent.isSubDisplayLocked)
                            {
                                SettingsMgr.getInstance().isSubDisplayAlertEnabled();
                            }
                        }
                    }
                    else
                    {
                        Logger.logInfo(logTag, "---------SUB_SCREEN_JP_INTENT-----OFF-----" + intent.getExtras().getBoolean("state"));
                        if (PoCMacro.SECONDARY_DISPLAY)
                        {
                            handleSubScreenOff();
                        }
                    }
                }
                else if (action.equals("com.kyocera.android.intent.action.SUB_SCREEN_ON")
                        || action.equals("com.fenmezo.intent.action.SUB_SCREEN_ON"))
                {
                    // Cleared before the SECONDARY_DISPLAY check, so the assignment inside the
                    // branch below repeats a value already set.
                    GlobalSettingsAgent.isSubScreenOff = false;
                    if (PoCMacro.SECONDARY_DISPLAY)
                    {
                        if (GlobalSettingsAgent.isSubDisplayDevice && !GlobalSettingsAgent.isSubDisplayLocked
                                && SettingsMgr.getInstance().isSubDisplayAlertEnabled())
                        {
                            GlobalSettingsAgent.isSubScreenOff = false;
                            Logger.logInfo(logTag, "GlobalSettingsAgent.IS_ALERT_POSTED is " + "reset to true");
                            Logger.logInfo(logTag, "ACTION_SUB_SCREEN_ON ::" + GlobalSettingsAgent.isAlertPosted);
                        }
                        else if (GlobalSettingsAgent.isSubDisplayDevice && !GlobalSettingsAgent.isSubDisplayLocked)
                        {
                            SettingsMgr.getInstance().isSubDisplayAlertEnabled();
                        }
                    }

                    Logger.logInfo(logTag, "--------- ACTION received -----------:" + action);
                }
            }
            catch (Exception e)
            {
                // Any exception ends the branch that raised it: its stack trace is printed and it
                // is logged, and the remaining steps of that branch do not run.
                e.printStackTrace();
                Logger.logInfo(logTag, "exception in screenListner api", new Object[] {e});
            }
        }
    }

    /**
     * Resets the alert posted flag when the secondary display is switched off.
     */
    private void handleSubScreenOff()
    {
        // Together the two branches clear isAlertPosted on every unlocked sub-display device,
        // whatever the alert setting; only the first branch logs. For example, with alerts
        // disabled the flag is still cleared.
        if (GlobalSettingsAgent.isSubDisplayDevice && !GlobalSettingsAgent.isSubDisplayLocked
                && SettingsMgr.getInstance().isSubDisplayAlertEnabled())
        {
            Logger.logInfo(logTag, "GlobalSettingsAgent.IS_ALERT_POSTED is " + "reset to false");
            GlobalSettingsAgent.isAlertPosted = false;
            Logger.logInfo(logTag, "ACTION_SUB_SCREEN_OFF ::" + GlobalSettingsAgent.isAlertPosted);
        }
        else if (GlobalSettingsAgent.isSubDisplayDevice && !GlobalSettingsAgent.isSubDisplayLocked
                && !SettingsMgr.getInstance().isSubDisplayAlertEnabled())
        {
            GlobalSettingsAgent.isAlertPosted = false;
        }
    }

    /**
     * Shows the activity over the lock screen when a call or alert needs it.
     */
    public void applyLockScreenWindowFlags(Context context, Activity activity)
    {
        // The missing-overlay state is recorded before the lock-screen support check, so it is
        // updated even on devices that skip the rest. Settings.canDrawOverlays needs API level 23.
        CCFMacroAccessor.setOverlayPermissionMissing(!Settings.canDrawOverlays(context));
        if (PoCMacro.lockScreenDisplaySupported)
        {
            boolean lockState = KeyGaurdManager.getInstance().isLocked();
            Logger.logInfo(logTag, "lockState: " + lockState);
            // With no call, emergency, alert or video active, the activity is shown over the lock
            // screen only when the keyguard is locked and at least one alert is queued. Otherwise
            // nothing changes here.
            if (!GlobalSettingsAgent.IS_PTT_CALL_ACTIVE && !GlobalSettingsAgent.isEmergencyCallActive()
                    && !GlobalSettingsAgent.isAlertDisplayed && !POCMisc.getInstance().isVideoCallActive())
            {
                if (PoCAlertQueue.getInstance().getAlertQueueSize() > 0 && lockState)
                {
                    activity.setTurnScreenOn(true);
                    activity.setShowWhenLocked(true);
                }
            }
            else
            {
                // Any active call, emergency, alert or video shows the activity over the lock
                // screen whatever the lock state. It also keeps the screen on and notifies the
                // activity observer if one is registered. setTurnScreenOn and setShowWhenLocked
                // need API level 27.
                activity.setTurnScreenOn(true);
                activity.setShowWhenLocked(true);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null)
                {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onCameraReady();
                }
            }
        }
    }

    public void restoreWindowFlagsIfNeeded()
    {
        boolean lockState = KeyGaurdManager.getInstance().isLocked();
        // Flags are re-added only after an activity restart, and only when a call, emergency,
        // alert or video is active or the keyguard is locked. For example, restarted and locked
        // with no call adds the flags, while no restart adds nothing.
        if ((GlobalSettingsAgent.IS_PTT_CALL_ACTIVE || GlobalSettingsAgent.isEmergencyCallActive() || GlobalSettingsAgent.isAlertDisplayed
                || POCMisc.getInstance().isVideoCallActive() || lockState) && GlobalSettingsAgent.isActivityRestarted)
        {
            Logger.logInfo(logTag, "Resetting Windows flags after activity restartced :" + GlobalSettingsAgent.isActivityRestarted);
            AppInitMgr.getInstance().addWindowFlags();
        }
    }

    public static boolean isDeviceSpecificSupported()
    {
        // Static; returns DeviceSpecificConfiguration.isOnNewIntentMoveAppBg.
        return DeviceSpecificConfiguration.isOnNewIntentMoveAppBg();
    }

    public boolean isDeviceConfigured(Context context)
    {
        // Returns DeviceSpecificConfiguration.isTabletForContext for the given context.
        return DeviceSpecificConfiguration.isTabletForContext(context);
    }

    public static boolean isSpecificConfigEnabled()
    {
        // Static; returns DeviceSpecificConfiguration.isReqIgnoreOptimization.
        return DeviceSpecificConfiguration.isReqIgnoreOptimization();
    }

    public boolean isDeviceRooted()
    {
        // Uses the application context from DroidApiManager, not an activity.
        return DeviceRootDetection.getInstance().isRooted(DroidApiManager.getAppContext());
    }

    public void checkDeviceRoot()
    {
        // Starts DeviceRootDetection's root check.
        DeviceRootDetection.getInstance().checkRoot();
    }

    /**
     * Helper function to initialize mission locker callback.
     */
    public void initIdmConnection()
    {
        SettingsMgr.getInstance();
        // Runs only while the mission-locker setting is on: it turns the IDM check off, marks the
        // start as requested by IDM validation and opens the validation connection.
        if (SettingsMgr.isMLockerEnabled())
        {
            PoCMacro.idmCheckRequired = false;
            GlobalSettingsAgent.startReqFromIDMValidation = true;
            IDMValidationMgr.getInstance().initConnection();
        }
    }

    public void addActivityObserver(IActivityObserver activityObserver)
    {
        // resetCallDirection and applyLockScreenWindowFlags fetch this observer from the helper
        // and call onCameraReady on it.
        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().setActivityObserver(activityObserver);
    }

    public void addDialogObserver(IDialogControllerObserver objSettingsDialog)
    {
        // Stores the dialog observer in the helper.
        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().setDialogObserver(objSettingsDialog);
    }

    public void addSecondaryDisplayObserver(ISecondaryDisplayNotificationMgrObserver secondaryDisplayObserver)
    {
        // Stores the secondary-display observer in the helper.
        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().setSecondaryDisplayObserver(secondaryDisplayObserver);
    }

    public void addAppNotificationObserver(IAppNotificationMgrObserver appNotificationObserver)
    {
        // Stores the app-notification observer in the helper.
        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().setAppNotificationObserver(appNotificationObserver);
    }

    /**
     * Numeric key remap mode string, taken from the settings when the activity starts.
     */
    public String keyRemapMode;

    /**
     * Null until setKeyRemapMode has been called.
     */
    public String getKeyRemapMode()
    {
        return keyRemapMode;
    }

    public void setKeyRemapMode(String keyRemapMode)
    {
        this.keyRemapMode = keyRemapMode;
    }

    /**
     * True while the device is held in portrait, as last read by refreshPortraitMode.
     */
    public boolean portraitModeOnly;

    /**
     * Any orientation other than portrait, including undefined, stores false. The field stays
     * false until this method is first called.
     */
    public void refreshPortraitMode(Context context)
    {
        portraitModeOnly = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public boolean isPortraitModeOnly()
    {
        return portraitModeOnly;
    }

    public boolean arePermissionsGranted()
    {
        // The result is AppInitMgr.isAllPermissionGranted.
        return AppInitMgr.getInstance().isAllPermissionGranted();
    }

    public boolean isActivityRunning()
    {
        // Reads AppInitMgr's public connected field directly instead of calling a method.
        return AppInitMgr.getInstance().connected;
    }

    public boolean isOverlayDialogShown()
    {
        return AppInitMgr.getInstance().isCanOverlayRequested();
    }

    public static boolean isCallInProgress()
    {
        // Static; reads the PTT-call flag that the screen-off, lock-screen and resetPocState logic
        // all depend on.
        return GlobalSettingsAgent.IS_PTT_CALL_ACTIVE;
    }

    public void finishActivity()
    {
        // Throws if no activity is attached, since getCurrentActivity's result is not checked.
        getCurrentActivity().finish();
    }

    public void killApp()
    {
        AppInitMgr.getInstance().terminateProcess();
    }

    /**
     * Starts the launcher activity in a new task.
     */
    public static void launchApplication()
    {
        // Uses the application context rather than an activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is added: Android requires it when starting an activity from a
        // non-activity context.
        Context context = DroidApiManager.getAppContext();
        Intent intent = new Intent(context, GlobalSettingsAgent.getMainActivityClass());
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Starts the PTT application service (the handler class) and marks the app as launched.
     */
    public void onAppLaunched()
    {
        // The main process is set up before the service starts, and appLaunched is set only after
        // startForegroundService returns. That call needs API level 26, and Android expects the
        // started service to call startForeground promptly.
        AppInitMgr.getInstance().initMainProcess();
        Context context = DroidApiManager.getAppContext();
        Intent intent = new Intent(context, GlobalSettingsAgent.getServiceClass());
        context.startForegroundService(intent);
        GlobalSettingsAgent.appLaunched = true;
    }

    /**
     * Stops the PTT application service before the process ends.
     */
    public void resetAppSession()
    {
        // Stops the same service class that onAppLaunched starts and clears the same appLaunched
        // flag.
        Context context = DroidApiManager.getAppContext();
        context.stopService(new Intent(context, GlobalSettingsAgent.getServiceClass()));
        GlobalSettingsAgent.appLaunched = false;
    }

    public void releaseScreenLock()
    {
        // Releases APIAgent's CPU wake lock.
        APIAgent.getOrCreateInstance().releaseCpuWakeLock();
    }

    public void setAppVisible(boolean visible)
    {
        // The screen-off and user-present branches of handleScreenIntent read this flag.
        GlobalSettingsAgent.isPocAppInForeground = visible;
    }

    public void setCallScreenVisible(boolean visible)
    {
        // Stored as the static callScreenVisible flag.
        GlobalSettingsAgent.callScreenVisible = visible;
    }

    /**
     * The crop output, or null when nothing was cropped.
     */
    public String getImageResultPath()
    {
        Uri croppedUri = getAppUri();
        // The crop Uri in string form.
        return croppedUri != null ? croppedUri.toString() : null;
    }

    public void cropCapturedImage(String imagePath)
    {
        cropImage(Uri.fromFile(new File(imagePath)), true);
    }

    public void uploadSelectedImage()
    {
        // Passes the crop output to handleCameraResult, which also receives a null Uri when
        // nothing was cropped.
        openUri(getAppUri());
    }

    public boolean hasConfigFiles()
    {
        // Checks for the config directory using the application context.
        return ConfigFilesCopier.getInstance().isConfigDirExists(DroidApiManager.getAppContext());
    }

    /**
     * The customer config files are read from external storage, so they are only offered once
     * that permission is held.
     */
    public boolean shouldOpenConfigFiles(Activity activity)
    {
        // Any result other than PERMISSION_GRANTED returns false. checkSelfPermission on an
        // activity needs API level 23.
        return activity.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void onBlinkConfigFilePicked(Intent intent, Context context)
    {
        // Copies only when both the intent and its data Uri exist, using the Uri's path part. The
        // copy source is cleared whether or not a copy happened.
        if (intent != null && intent.getData() != null)
        {
            ConfigFilesCopier.getInstance().copyConfigFromSdCard(context, intent.getData().getPath());
        }
        GlobalSettingsAgent.configCopySource = "";
    }

    public void onConfigFilePickCanceled()
    {
        // The source is logged before it is cleared, so the log shows which pick was cancelled.
        Logger.logInfo(logTag, "Config file pick cancelled, source: " + GlobalSettingsAgent.configCopySource);
        GlobalSettingsAgent.configCopySource = "";
    }

    /**
     * Back from the location settings: the setting follows whether location is now on.
     */
    public void onLocationPicked()
    {
        LocationManager locationManager = (LocationManager) DroidApiManager.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        // LocationManager.isLocationEnabled needs API level 28, and the result replaces the stored
        // location setting.
        GlobalSettingsAgent.getInstance().setLocationEnabled(locationManager.isLocationEnabled());
    }

    public void onPlayServicesMissing()
    {
        // Finishes the attached activity, with the same need for one as finishActivity.
        getCurrentActivity().finish();
    }

    public void onPttCallServiceDestroyed()
    {
        // Clears the static callActivityLaunched flag.
        GlobalSettingsAgent.callActivityLaunched = false;
    }

    public void onStartupActivityLaunched()
    {
        // Sets the same restart flag that onAppCreate may set and that restoreWindowFlagsIfNeeded
        // reads.
        GlobalSettingsAgent.isActivityRestarted = true;
    }

    /**
     * A volume key counts as user activity, like the other keys.
     */
    public void onVolumeKeyDown()
    {
        // Goes through setIdleCounter, so AppInitMgr receives a pending code of 0.
        setIdleCounter(0);
    }

    /**
     * Stores the current volume of the call stream as the app slider volume.
     */
    public void updateSpeakerVolume()
    {
        Context context = DroidApiManager.getAppContext();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The volume is read for the stream type that VolumeController picks, not for a fixed
        // stream, and that level is passed to the slider update.
        AudioChannelModeController.getInstance().updateAppSliderVolumeLevel(audioManager.getStreamVolume(VolumeController.getInstance(context).getStreamType()));
    }
}
