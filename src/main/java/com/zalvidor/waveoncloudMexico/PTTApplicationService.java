/*
 * Runs the long-lived Android service. onCreate sets up the platform, settings, callback
 * singletons and APN context, then decides whether to open the startup screen or start the app
 * itself. Start-up flows from appStart through a ten-second Force3GUpTimer into callAppInit, which
 * either runs app init at once or arms networkUpReceiver and reports the network as down. That
 * receiver later builds a JSON description of the device and features and passes it to the
 * lifecycle callback, and appUiReadyListener also leads to appStart once the UI reports ready.
 * updateNotification owns the ongoing notification with id 34, as a plain post or as the
 * foreground notification, while onTaskRemoved and onDestroy release calls, floors and resources
 * and then relaunch, restart or kill the app.
 */
package com.zalvidor.waveoncloudMexico;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.sylenor.apis.CCFAPIDerivedLedDisplayLibrary;
import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFCallAPIDelegator;
import com.sylenor.apis.CCFCallDerivedAPIDelegator;
import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGenericDerivedAPIDelegator;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFLifeCycleDerivedAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPTXDelegator;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.CCFPtxAccessor;
import com.sylenor.apis.CCFSettingsAPIDelegator;
import com.sylenor.apis.CCFSettingsDerivedAPIDelegator;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.ui.util.Logger;
import com.sylenor.enums.EnumAppEvent;
import com.sylenor.enums.EnumPresence;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumGetDeviceLoginType;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.apiInterface.AppInterface;
import com.fenmezo.apiInterface.EnumAppInterfaceUI;
import com.fenmezo.apiInterface.interfaces.INativeContactHandler;
import com.fenmezo.jscallbacks.AccessoriesCB;
import com.fenmezo.jscallbacks.AudioCallBackListener;
import com.fenmezo.jscallbacks.CallDetailsCB;
import com.fenmezo.jscallbacks.ContactsCB;
import com.fenmezo.jscallbacks.GenericCB;
import com.fenmezo.jscallbacks.GeoFenceCB;
import com.fenmezo.jscallbacks.GroupCallBackCB;
import com.fenmezo.jscallbacks.LifeCycleCB;
import com.fenmezo.jscallbacks.LocationCB;
import com.fenmezo.jscallbacks.LoneWorkerCB;
import com.fenmezo.jscallbacks.McDataCB;
import com.fenmezo.jscallbacks.NetworkCB;
import com.fenmezo.jscallbacks.POCAlertCB;
import com.fenmezo.jscallbacks.PTXCB;
import com.fenmezo.jscallbacks.VideoCB;
import com.zalvidor.waveoncloudMexico.observers.ActivityObserver;
import com.zalvidor.waveoncloudMexico.receivers.AppHBReceiver;
import com.zalvidor.waveoncloudMexico.utils.AppFeatureBit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state lives in the CCF delegators and accessors reached through getInstance. The service
 * keeps only the context, the binder, the static notification manager and the
 * startForegroundCalled guard, so a new instance after a restart starts with that guard false.
 */
public class PTTApplicationService extends Service {

    /**
     * Filled lazily by getAppContext, which onCreate calls before it builds the service observer
     * and before any notification work. updateNotification does nothing while this is still null,
     * and networkUpReceiver reads the obscured preferences through it.
     */
    public Context appContext;
    //Volume
    public AudioManager audioManager = null;
    public ContentObserver contentObserver = null;

    /**
     * The same object is returned from every onBind call. LocalBinder declares no members, so a
     * bound client gets no extra methods through it.
     */
    public final IBinder binder = new LocalBinder();
    /**
     * Static and assigned in onCreate from the application context. updateNotification uses it to
     * cancel ids 34 and 38 before it posts, so it has to be set before the first
     * updateNotification call.
     */
    public static NotificationManager notificationManager ;
    /**
     * Guards onStartCommand so that the foreground service type is set and
     * updateNotification(true) runs at most once per service instance. Nothing in this class
     * resets it, so later start commands go straight to the UI-mode handling.
     */
    public boolean startForegroundCalled = false;

    @Override
    public IBinder onBind(final Intent intent) {
        // Each bind request is logged and gets the one binder held in the field.
        ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "-------- PTTApplicationService onBind() --------------");
        return binder;
    }

    public class LocalBinder extends Binder {
    }

    /**
     * Marks the service as started (or not) in the global settings, as onStartCommand does.
     */
    public void setServiceActive(boolean active) {
        CCFGlobalSettingsAPIDelegator.getInstance().setServiceStarted(active);
    }

    @Override
    public void onCreate() {
        // All of onCreate sits in one try. An exception at any step prints the stack trace and
        // skips every later step, including registration of the UI-ready receiver at the end.
        try {
            ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "--------- PTTApplicationService: onCreate() --------");
            super.onCreate();
            // check overlay permission
            CCFMacroAccessor.setOverlayPermissionMissing(Settings.canDrawOverlays(PocApplication.appContext) ? false : true);

            // The platform delegator is initialized with the application context before anything
            // else uses it. The later stopDroid, pauseAgent and startDroid calls go through the
            // same instance.
            CCFPlatformApiDelegator.getInstance().initialize(PocApplication.appContext);

            // Gives the activity observer a reference back to this service instance.
            ActivityObserver.getInstance().setPttService(PTTApplicationService.this);

            // Each getInstance result is discarded. The calls run here so that every callback
            // holder has been obtained before lifecycle callbacks are registered and settings are
            // loaded below.
            AccessoriesCB.getInstance();
            POCAlertCB.getInstance();
            AudioCallBackListener.getInstance();
            CallDetailsCB.getInstance();
            ContactsCB.getInstance();
            GenericCB.getInstance();
            GroupCallBackCB.getInstance();
            NetworkCB.getInstance();
            VideoCB.getInstance();
            PTXCB.getInstance();
            LifeCycleCB.getInstance();
            LocationCB.getInstance();
            GeoFenceCB.getInstance();
            McDataCB.getInstance();
            LoneWorkerCB.getInstance();

            CCFActivityLifeCycleAPIDelegator.getInstance().registerLifecycleCallbacks();
            CCFGlobalSettingsAPIDelegator.setServiceClass (getClass());

            CCFGlobalSettingsAPIDelegator.getInstance().setAppContext(PocApplication.appContext);

            // The database is initialized before loadSettings reads settings, and initUiState runs
            // after both. The next three calls set UI launched, lock screen shown and app
            // initialized back to false for this creation.
            CCFGlobalSettingsAPIDelegator.getInstance().initDatabase();
            CCFGlobalSettingsAPIDelegator.getInstance().loadSettings();

            CCFGlobalSettingsAPIDelegator.getInstance().initUiState();
            CCFGlobalSettingsAPIDelegator.getInstance().setUiLaunched(false);

            CCFGlobalSettingsAPIDelegator.getInstance().setLockScreenShown(false);
            CCFGlobalSettingsAPIDelegator.getInstance().setAppInitialized(false);

            // Registers the heartbeat service class and a new AppHBReceiver with the global
            // settings, so each onCreate hands over a fresh receiver object.
            CCFGlobalSettingsAPIDelegator.setHeartbeatServiceClass (AppHeartbeatService.class);
            CCFGlobalSettingsAPIDelegator.setHeartbeatReceiver (new AppHBReceiver());

            // stopDroid comes first and pauseAgent follows; startDroid runs later only under the
            // Wi-Fi condition.
            CCFPlatformApiDelegator.getInstance().stopDroid();
            // Native contact handling is set up when account sync is on by either feature test. A
            // null handler from the interface registry is skipped rather than causing a failure.
            if(AppFeatureBit.pocAccountSyncEnabled || AppFeatureBit.isSamsungDeviceWithPocAccountSync()) {
                ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "instantiating the INativeContactHandler isPOCAccountSyncEnabled");
                INativeContactHandler mINativeContactHandler = (INativeContactHandler) AppInterface.getInstance().getInterface(EnumAppInterfaceUI.ENUM_NATIVE_CONTACT_INTERFACE);
                if(mINativeContactHandler != null)
                    mINativeContactHandler.setApplicationContext(PocApplication.appContext);
            }else{
                ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "Ignored instantiating " +
                        "INativeContactHandler due to isPOCAccountSyncEnabled not enabled");
            }

            CCFPlatformApiDelegator.getInstance().pauseAgent();

            boolean isWifiEnabled = CCFGlobalSettingsAPIDelegator.getInstance().isUseWifiEnabled();

            // The condition reduces to Wi-Fi use disabled or check disabled. With Wi-Fi off,
            // startDroid runs whatever isCheckEnabled returns; with Wi-Fi on it runs only when
            // isCheckEnabled is false; with both true it is skipped.
            if((!isWifiEnabled) || (isWifiEnabled && (!(CCFPlatformApiDelegator.getInstance().isCheckEnabled())))) {
                // When restrict-background is supported and getAgentCounter equals
                // ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED, loadDroid runs before
                // startDroid. For any other counter value only startDroid runs.
                if (CCFGlobalSettingsAPIDelegator.isRestrictBackgroundSupported() && CCFPlatformApiDelegator.getInstance().getAgentCounter() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
                    ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "----unRegisterForKeeingMobileHighPriorUp called as RESTRICT_BACKGROUND_STATUS_ENABLED----");
                    CCFPlatformApiDelegator.getInstance().loadDroid();
                }
                CCFPlatformApiDelegator.getInstance().startDroid();
            }

            // Pre-initialization with the application context happens only when the macro asks for
            // it.
            if(CCFMacroAccessor.isPreInitRequired()) {
                CCFGeneralUtilAccessor.preInitialize(PocApplication.appContext);
            }

            // The crash handler is registered with this service, and the saved call mode is
            // applied to the call delegator before the start-up decisions below.
            CCFGeneralUtilAccessor.registerCrashHandler(PTTApplicationService.this);
            CCFCallDerivedAPIDelegator.getDerivedInstance().setCallMode(CCFGeneralUtilAccessor.getSavedCallMode());
            // The return value is ignored. The call is here to fill appContext, which
            // createServiceObserver, the manual-logout preference reads and updateNotification all
            // depend on.
            getAppContext();

            // Sets the static manager that updateNotification uses for cancelling. It has to be in
            // place before the updateNotification calls further down.
            notificationManager = (NotificationManager) PocApplication.appContext.getSystemService (Context.NOTIFICATION_SERVICE);
            // The activation that follows tells the service observer: the service then posts its
            // notification through startForeground (it returned without it while not activated).
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().setServiceApi(() -> updateNotification(true));
            CCFLifeCycleDerivedAPIDelegator.getDerivedInstance().registerServiceObserver(CCFGeneralUtilAccessor.createServiceObserver(appContext));

            // When any required permission is missing, the notification is posted with notify
            // instead of startForeground. Because checkPermissionGranted also fails inside
            // updateNotification, the touch-to-open text is shown unless the device model matches
            // the exempt model.
            if(!checkPermissionGranted())
                updateNotification(false);

            // Outside headless mode the service acts here only when no activity is running. It
            // clears notifications and cancels the alert alarm. If permissions and the battery
            // exemption are also in place and there was no manual logout, it stops itself and
            // opens StartupActivity.
            if(!CCFMacroAccessor.isHeadlessMode()) {
                if(!CCFActivityLifeCycleAPIDelegator.getInstance().isActivityRunning()){
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().clearNotifications(PocApplication.appContext);
                    ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "---------canceling Alert RepeatingAlarm--------");
                    cancelAlertRepeatingAlarm();
                    if (checkPermissionGranted() && isIgnoringBatteryOptimizations()) {
                        // The manual-logout flag is read from the obscured preferences named after
                        // the package with a _preferences_new suffix, defaulting to false, so a
                        // missing entry counts as not logged out.
                        boolean ismanualLogedout = CCFGeneralUtilAccessor.getObscuredPreferences(appContext, appContext.getPackageName()+"_preferences_new").getBoolean(CCFConstantsAccessor.getManualLogoutKey(), false);
                        ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "---------ismanualLogedout---------"+ ismanualLogedout);
                        if(!ismanualLogedout) {
                            // stopSelf only asks the system to stop the service. The lines below
                            // still run in this onCreate and launch StartupActivity.
                            stopSelf();
                            ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "stopSelf");
                            Intent startupActivityIntent = new Intent(PTTApplicationService.this, StartupActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service
                            // context, and CLEAR_TOP drops any activities above an existing
                            // StartupActivity.
                            startupActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The isAppCrashed extra is added unless the package name equals the
                            // excluded package name.
                            if(!CCFMacroAccessor.isHeadlessMode() && !(getPackageName().equals(CCFConstantsAccessor.getExcludedPackageName())))
                                startupActivityIntent.putExtra("isAppCrashed", true);
                            startupActivityIntent.setAction(Intent.ACTION_MAIN);
                            getApplicationContext().startActivity(startupActivityIntent);

                            CCFActivityLifeCycleAPIDelegator.getInstance().onStartupActivityLaunched();
                            ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "---------Called StartupActivity ---------");
                        }
                    }
                }
            }else if (!CCFGlobalSettingsAPIDelegator.getInstance().isAutoStartDisabled() && checkPermissionGranted()) { // start automatically
                // In headless mode, automatic start needs auto-start enabled, permissions granted
                // and battery optimization ignored before the login checks are made.
                if(isIgnoringBatteryOptimizations()) {
                    boolean ismanualLogedout = CCFGeneralUtilAccessor.getObscuredPreferences(appContext, appContext.getPackageName()+"_preferences_new").getBoolean(CCFConstantsAccessor.getManualLogoutKey(), false);
                    ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "---------ismanualLogedout---------" + ismanualLogedout);
                    // With device sharing phase 2, appStart also needs a default profile login or
                    // the implicit login type; without phase 2 only the manual-logout flag
                    // matters. For example, phase 2 on, not logged out, explicit login type and no
                    // default profile means no start.
                    if (!ismanualLogedout && (CCFGlobalSettingsAPIDelegator.getInstance().isDefaultProfileLogin()|| CCFGlobalSettingsAPIDelegator.getInstance().getDeviceLoginType() == EnumGetDeviceLoginType.ENUM_DEV_LOGIN_IMPLICIT.getValue()) && CCFMacroAccessor.isDeviceSharingPhase2()) {
                        appStart();
                    }
                    else if(!ismanualLogedout && !CCFMacroAccessor.isDeviceSharingPhase2()){
                        appStart();
                    }
                }
            }

            //for APN context
            if(!CCFGlobalSettingsAPIDelegator.isApnConfigParsed()) {
                ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "Entry: Parse the apn framework xml");
                // The parsed flag is set before parsing, so a later onCreate that sees it set
                // skips parsing even if this parse threw. A throw here lands in the outer catch
                // and skips the rest of onCreate.
                CCFGlobalSettingsAPIDelegator.setApnConfigParsed(true);
                CCFGlobalSettingsAPIDelegator.getInstance().parseApnConfig(true);
                ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "Exit: Parse the apn framework xml");

                // network mode 1 turns on useINetForMCPTTUser
                if((CCFGeneralUtilAccessor.isForceUseINetForMCPTTUser()) && (CCFGlobalSettingsAPIDelegator.isUseINetForMCPTTUserCallback()) &&
                        (CCFGlobalSettingsAPIDelegator.isMCPTTUser()) && (CCFGlobalSettingsAPIDelegator.getInstance().getNetworkMode() == 1)){
                    // Reached only when the forced-INet setting, the callback setting, the
                    // MCPTT-user flag and network mode 1 all hold. The macro is then set to true
                    // and logged around the change.
                    ccfLogger.debug(PTTApplicationService.class.getSimpleName(),"onCreate useINetForMCPTTUser after setting macro :" + CCFMacroAccessor.isUseINetForMCPTTUser());
                    CCFMacroAccessor.setUseINetForMCPTTUser(true);
                    ccfLogger.debug(PTTApplicationService.class.getSimpleName(),"onCreate useINetForMCPTTUser after setting macro :" + CCFMacroAccessor.isUseINetForMCPTTUser());
                }

                // The APN context is initialized before the listener is registered, so the
                // listener starts against an initialized context.
                CCFGlobalSettingsAPIDelegator.getInstance().initApnContext();

                CCFGlobalSettingsAPIDelegator.getInstance().registerApnListener();
            }


            // The UI-ready receiver is registered last in onCreate. An exception in any earlier
            // step leaves it unregistered, and appUiReadyListener then never triggers appStart for
            // this instance.
            IntentFilter ui_ready_filter = new IntentFilter();
            ui_ready_filter.addAction(CCFConstantsAccessor.getAppUiReadyAction());
            CCFConstantsAccessor.registerReceiver(getApplicationContext(), appUiReadyListener, ui_ready_filter);
            ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "PTTApplicationService onCreate mAppUIReadyListener END:");
            // initMbms is called inside the argument of the log call, so it runs here even if
            // debug logging drops the message.
            ccfLogger.debug(PTTApplicationService.class.getSimpleName(),"MBMS instance initialization status: "+CCFLifeCycleDerivedAPIDelegator.getDerivedInstance().initMbms(appContext));
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reacts to the UI-ready action. The service registers for it in onCreate and also broadcasts
     * it itself from onStartCommand when the Bluetooth flag is set.
     */
    public BroadcastReceiver appUiReadyListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            ccfLogger.logEvent(ccfLogger.TRACE_MODULE, ccfLogger.TRACE_LEVEL, ccfLogger.TRACE_CATEGORY, "CALLED mAppUIReadyListener");
            ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "--------------- mAppUIReadyListener called, action = "+ action);
            // Other actions are ignored. For the matching action the UI-ready flag is set and the
            // UI is told whether the app is in the background and whether the lock state is
            // active.
            if (action.equals(CCFConstantsAccessor.getAppUiReadyAction()) == true) {
                CCFGlobalSettingsAPIDelegator.setAppUiReady(true);
                ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "mAppUIReadyListener is Locked" + CCFActivityLifeCycleAPIDelegator.getInstance().isLockStateActive());
                ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "mAppUIReadyListener isPocAppOnForeground() "+CCFPlatformApiDelegator.getInstance().isPocAppOnForeground());
                // The first argument is the inverse of isPocAppOnForeground, so an app in the
                // foreground reports false.
                GenericCB.getInstance().notifyUiReady(!CCFPlatformApiDelegator.getInstance().isPocAppOnForeground(), CCFActivityLifeCycleAPIDelegator.getInstance().isLockStateActive());
                // The framework lock screen is queried only when framework mode is supported.
                // Otherwise it stays false and never wins the choice below.
                boolean bFrameworkLockScreen = false;
                if(CCFGeneralUtilAccessor.isFrameworkModeSupported())
                    bFrameworkLockScreen = CCFGeneralUtilAccessor.isFrameworkLockScreen();
                boolean isGroupCallRunning = CCFLifeCycleDerivedAPIDelegator.getDerivedInstance().isGroupCallRunning();
                // Exactly one path runs. A framework lock screen only acquires the screen wake
                // lock, a running group call is resumed, and only when neither applies does
                // appStart begin the timed network wait.
                if(bFrameworkLockScreen) {
                    AppNotificationMgr.acquireScreenWakeLock(PocApplication.appContext);
                }
                else if (isGroupCallRunning) {
                    LifeCycleCB.getInstance().resumeGroupCall();
                }
                else {
                    appStart();
                }
            }
        }
    };

    /**
     * Starts the network-wait timer. An exception while creating or starting it is logged and
     * appStart returns without init, since nothing else in this method calls callAppInit.
     */
    public void appStart()
    {
        try {
            ccfLogger.debug("PTTApplicationService","------------- appStart() ---------------------");
            // The timer runs 10000 ms in total with a 2000 ms interval, so onTick fires at roughly
            // 10, 8, 6, 4 and 2 seconds remaining. A new timer is created on every appStart call,
            // so two calls leave two independent timers.
            Force3GUpTimer mForce3GUpTimer = new Force3GUpTimer(10000, 2000);
            mForce3GUpTimer.start();
        }catch (Exception pe){
            ccfLogger.logException("PTTApplicationService", pe);
        }
        ccfLogger.debug("PTTApplicationService","-------exited appStart of MainActivity---------------");
    }
    /**
     * Polls isActive on each tick. The first active reading cancels the timer and calls
     * callAppInit; a timer that never sees activity calls callAppInit from onFinish, which then
     * takes its network-down path.
     */
    public class Force3GUpTimer extends CountDownTimer {

        /**
         * Set once a tick has started init, so later ticks and onFinish on this timer do not start
         * it a second time.
         */
        public boolean timerStopped = false;

        private Force3GUpTimer(final long millisInFuture, final long countDownInterval) {
            super(millisInFuture, countDownInterval);
            ccfLogger.debug("PTTApplicationService","----- Force3GUpTimer constructor called -----");
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            if (timerStopped) {
                ccfLogger.debug("PTTApplicationService","mForce3GUpTimer --------- Timer is Stopped --------");
                return;
            }
            // timerStopped is set before cancel and callAppInit, so any later tick or onFinish on
            // this timer returns without a second init.
            if (CCFPlatformApiDelegator.getInstance().isActive()) {
                timerStopped = true;

                this.cancel();
                ccfLogger.debug("PTTApplicationService","mForce3GUpTimer --------- POC has valid network ---------");
                callAppInit();
            } else {
                ccfLogger.debug("PTTApplicationService","mForce3GUpTimer ------- POC does not have valid network ----------");
            }
        }

        @Override
        public void onFinish() {
            ccfLogger.debug("PTTApplicationService","mForce3GUpTimer --------- onFinish ---------");

            // Reached when no tick saw an active network within the 10 seconds. callAppInit checks
            // isActive again itself, so a network that came up after the last tick still goes
            // straight to appInit.
            if (!timerStopped) {
                ccfLogger.debug("PTTApplicationService","mForce3GUpTimer --------- Call callAppinit() ---------");
                callAppInit();

            } else {
                // A finished timer that had already started init only clears its flag.
                timerStopped = false;
            }

        }
    }

    /* Runs app init when the network is up; otherwise waits for the network-up broadcast. */
    public final void callAppInit(){
        // On the down path the method listens for the network-up action, sets the droid flag to
        // true, records the network-down login state and app status, then either reports
        // not-initialized or loads the fake UI. On the up path it clears the droid flag and runs
        // appInit directly.
        if ((!CCFPlatformApiDelegator.getInstance().isActive())) {
            if (networkUpReceiver != null) {
                IntentFilter ui_ready_filter = new IntentFilter();
                ui_ready_filter.addAction(CCFConstantsAccessor.getNetworkUpAction());
                ccfLogger.debug("PTTApplicationService"," registering Intent ="+ CCFConstantsAccessor.getNetworkUpAction());
                // Registered on the application context. The receiver unregisters itself when the
                // network-up action arrives, so each down report arms it for one delivery;
                // onDestroy also unregisters it.
                CCFConstantsAccessor.registerReceiver(getApplicationContext(), networkUpReceiver, ui_ready_filter);
            }

            CCFPlatformApiDelegator.getInstance().setDroidFlag(true);
            ccfLogger.debug("PTTApplicationService","---------- Network is Down, so listen to Broadcast for Network Up --------");

            CCFGlobalSettingsAPIDelegator.getInstance().setLoginState(CCFGlobalSettingsAPIDelegator.getNetworkDownState());
            CCFGeneralUtilAccessor.setAppStatus(CCFGeneralUtilAccessor.getAppStatusNetworkDown());
            ccfLogger.debug("PTTApplicationService","---------- App Launch: Network is Down --------");

            ccfLogger.logEvent(ccfLogger.TRACE_MODULE, ccfLogger.TRACE_LEVEL, ccfLogger.TRACE_CATEGORY, "CALLED onAppNotInitializedCB");

            if (!CCFGlobalSettingsAPIDelegator.isFakeUiSupported()) {
                // Radio-next builds also mark the network as down and configure the droid with the
                // no-connection text before the not-initialized callback.
                if(CCFMacroAccessor.isRadioNext()){
                    CCFGlobalSettingsAPIDelegator.getInstance().setNetworkUp(false);
                    CCFPlatformApiDelegator.getInstance().configureDroid("", getString(R.string.str_no_connection), "", "", false);
                }
                LifeCycleCB.getInstance().onAppNotInitializedCallback();
            } else {
                ccfLogger.debug("PTTApplicationService","-------Network down Loading fake UI--------");
                CCFLifeCycleDerivedAPIDelegator.getDerivedInstance().loadFakeUi();
            }
        }
        else {

            ccfLogger.debug("PTTApplicationService","-------callAppinit called in MainActivity---------------");
            CCFPlatformApiDelegator.getInstance().setDroidFlag(false);
            CCFLifeCycleDerivedAPIDelegator.getDerivedInstance().appInit();

        }
    }
    /**
     * Handles one delivery per registration. It drops null and other actions, then clears the
     * droid flag, unregisters itself and reports init success with a one-element JSON array
     * describing the device and feature flags.
     */
    public final BroadcastReceiver networkUpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                String action = intent.getAction();

                if (action == null) {
                    return;
                }
                ccfLogger.debug("PTTApplicationService", "---- action = " + action);

                if (!action.equals(CCFConstantsAccessor.getNetworkUpAction()))
                    return;
                ccfLogger.debug("PTTApplicationService", "---- Processing action = " + action);
                // Unregistering before the JSON work means a failure later in this method still
                // leaves the receiver disarmed until callAppInit registers it again.
                CCFPlatformApiDelegator.getInstance().setDroidFlag(false);
                CCFConstantsAccessor.unregisterReceiver(getApplicationContext(), networkUpReceiver);
                int density = CCFPlatformApiDelegator.getInstance().getDroidCode();
                boolean isActivated = CCFGlobalSettingsAPIDelegator.getInstance().isActivated();
                boolean isWifiEnabled = CCFGlobalSettingsAPIDelegator.getInstance().isUseWifiEnabled();

                ccfLogger.debug("PTTApplicationService", " Density = " + density + " ; isActivated = " + isActivated+" isUseWifiEnabled "+isWifiEnabled);

                // The array exists before the object is filled, but the object is appended only at
                // the end. A JSONException while filling therefore leaves an empty array, which is
                // still passed to onAppInitSuccessCallback.
                JSONArray jsonArray = null;
                try {

                    jsonArray = new JSONArray();
                    JSONObject jsonObject = new JSONObject();

                    // The keys are the names the callback receives, so renaming one changes what
                    // arrives there. The result has the shape [{"density": n, "isActivated": true,
                    // "usewifienabled": false, ...}].
                    jsonObject.put("density", density);
                    jsonObject.put("isActivated", isActivated);
                    jsonObject.put("usewifienabled", isWifiEnabled);
                    jsonObject.put("touchSupport",CCFGeneralUtilAccessor.isTouchScreenDevice());
                    jsonObject.put("isTablet",CCFGeneralUtilAccessor.isTablet());
                    jsonObject.put("isAPPInFG",CCFGlobalSettingsAPIDelegator.isAppInForeground());
                    jsonObject.put("deviceSharingPhase2", CCFMacroAccessor.isDeviceSharingPhase2());
                    jsonObject.put("isExplicitLoginSupported", CCFMacroAccessor.isExplicitLoginSupported());
                    jsonObject.put("useCellularDataOnly",CCFMacroAccessor.isUseCellularDataOnly());
                    jsonObject.put("isQuickDialSupported", CCFMacroAccessor.isQuickDialSupported());
                    jsonObject.put("isWidgetDialSupported", CCFMacroAccessor.isWidgetDialSupported());
                    jsonObject.put("isOnePTTLiteSupported", CCFMacroAccessor.isOnePTTLiteSupported());
                    jsonObject.put("ledDisplayLibrarySupported", CCFAPIDerivedLedDisplayLibrary.isLedDisplayLibrarySupported());

                    //EULA related Changes
                    String eulaVersion = CCFGeneralUtilAccessor.getObscuredPreferences(appContext,
                            appContext.getPackageName()+"_preferences_new")
                            .getString(CCFConstantsAccessor.getEulaVersionKey(), "");

                    // eulaVersion is added only when EULA support is on, even though the
                    // preference is read in either case.
                    if(CCFGeneralUtilAccessor.isEulaSupported())
                        jsonObject.put("eulaVersion", eulaVersion);

                    jsonObject.put("deviceModel", CCFGeneralUtilAccessor.getDeviceModel());

                    //active fs macro
                    if(CCFGlobalSettingsAPIDelegator.getInstance().getActiveFs() != null)
                        jsonObject.put("activefs1", CCFGlobalSettingsAPIDelegator.getInstance().getActiveFs());

                    // adding android api level info
                    jsonObject.put("androidApiLevel", Build.VERSION.SDK_INT);
                    // adding overlay permission info
                    jsonObject.put("canDrawOverlays", Settings.canDrawOverlays(PocApplication.appContext));

                    // From here each key copies one macro or utility flag as a boolean.
                    jsonObject.put("isRadioNext", CCFMacroAccessor.isRadioNext());
                    jsonObject.put("actConfPopupShow", CCFGeneralUtilAccessor.isActConfPopupShow());
                    jsonObject.put("codeBasedActivationForNonUI",CCFGeneralUtilAccessor.isCodeBasedActivationForNonUI());
                    jsonObject.put("autoAcceptMsgBox",CCFGeneralUtilAccessor.isAutoAcceptMsgBox());
                    jsonObject.put("showOnlineCntsOnly",CCFGeneralUtilAccessor.isShowOnlineContactsOnly());
                    jsonObject.put("isRadioOnlyClient",CCFGeneralUtilAccessor.isRadioOnlyClient());
                    jsonObject.put("showTutorial",CCFGeneralUtilAccessor.isShowTutorial());
                    jsonObject.put("includeABDGInRockerScroll", CCFGeneralUtilAccessor.isIncludeABDGInRockerScroll());
                    jsonObject.put("hidePickerSupport", CCFGeneralUtilAccessor.isHidePickerSupported());
                    jsonObject.put("isOrientationSupported", CCFGeneralUtilAccessor.isOrientationSupported());
                    jsonObject.put("forceExitApp", CCFGeneralUtilAccessor.isForceExitApp());
                    jsonObject.put("forceExitOnLocaleChange", CCFGeneralUtilAccessor.isForceExitOnLocaleChange());
                    jsonObject.put("isEulaUpdateSupported", CCFGeneralUtilAccessor.isEulaSupported());
                    jsonObject.put("endAmbCallAllowed", CCFGeneralUtilAccessor.isEndAmbCallAllowed());
                    jsonObject.put("isBGCConfirmRequired", CCFGeneralUtilAccessor.isBGCConfirmRequired());

                    // Exactly one object goes into the array.
                    jsonArray.put(jsonObject);
                    ccfLogger.debug("PTTApplicationService", " JSON array data = " + jsonArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    ccfLogger.logEvent(ccfLogger.TRACE_MODULE, ccfLogger.TRACE_LEVEL, ccfLogger.TRACE_CATEGORY, "CALLED onAppInitSuccessCB");
                	// The callback runs in its own try, so a failure inside it is logged under the
                	// same tag without reaching the outer handler.
                	LifeCycleCB.getInstance().onAppInitSuccessCallback(jsonArray);
                }catch (Exception e){
                    ccfLogger.logException("PTTApplicationService", e);
                }
            } catch (Exception e) {
                ccfLogger.logException("PTTApplicationService", e);
            }


        }
    };
    public void cancelAlertRepeatingAlarm() {
        try {
            // A failure while cancelling the repeating alert alarm is logged and swallowed, so
            // onCreate continues past this call.
            CCFSettingsDerivedAPIDelegator.getInstance().cancelAlertRepeatingAlarm();

        } catch (Exception e) {
            Logger.error("PTTApplicationService", "Error!",e);
        }
    }

    /**
     * Returns the cached application context, fetching it on first use; later calls return the
     * same object.
     */
    public Context getAppContext() {
        if (appContext == null) {
            appContext = getApplicationContext();
        }
        return appContext;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "--------- PTTApplicationService: onLowMemory() --------");

    }

    /**
     * Collects each required permission that is not granted and returns false when the list is
     * non-empty. It returns true when the check is disabled, when nothing is missing, and also
     * when any step throws, because the catch falls through to the final return.
     */
    public boolean checkPermissionGranted()
    {
        try {
            if(CCFMacroAccessor.isPermissionCheckDisabled())
                return true;

            List<String> permissions = new ArrayList<>();
            // SEND_SMS counts unless the SMS-not-required macro is set.
            if(!CCFMacroAccessor.isSmsPermissionNotRequired() && (checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED)) {
                    permissions.add(Manifest.permission.SEND_SMS);
            }

            if(checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.RECORD_AUDIO);
            }

            // CAMERA counts only when isSupportedOnDevice reports true for the application
            // context.
            if(CCFGeneralUtilAccessor.isSupportedOnDevice(PocApplication.appContext) && (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                    permissions.add(Manifest.permission.CAMERA);
            }
            // Android 13 (API level 33)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                if(checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                        // POST_NOTIFICATIONS is checked only on API 33 and above, where it is a
                        // runtime permission; on older versions it is never added.
                        permissions.add(Manifest.permission.POST_NOTIFICATIONS);
                }
            // Location counts as missing only when both fine and coarse are denied. For example,
            // fine denied with coarse granted adds nothing here.
            if(!CCFMacroAccessor.isLocationNotMandatory() && (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED))) {
                    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                    permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // The phone-state, call and answer-call permissions are required only after the
            // read-phone-state dialog has been shown.
            if (CCFGlobalSettingsAPIDelegator.getInstance().isReadPhoneStateDialogShown()) {
                ccfLogger.debug("PTTApplicationService", "checkPermissionGranted isReadPhoneStateDialogShown is true");
                CCFGeneralUtilAccessor.getObscuredPreferences(getApplicationContext(), getApplicationContext().getPackageName() + "_preferences_new");

                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.READ_PHONE_STATE);
                }

                if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.CALL_PHONE);
                }

                if (checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.ANSWER_PHONE_CALLS);
                }
            }

            // getInstance runs before the static pocAccountSyncEnabled field is read. The contact
            // and account permissions are required only when that flag is true.
            AppFeatureBit.getInstance();
            if (AppFeatureBit.pocAccountSyncEnabled) {
                if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.READ_CONTACTS);
                }
                if (checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.WRITE_CONTACTS);
                }
                if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.GET_ACCOUNTS);
                }
            }
            // BLUETOOTH_CONNECT is required only while Bluetooth is not disabled and the device is
            // not yet activated.
            if (!CCFGlobalSettingsAPIDelegator.getInstance().isBluetoothDisabled() && !CCFGlobalSettingsAPIDelegator.getInstance().isActivated()) {
                if (checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
                }
            }
            if(!CCFMacroAccessor.isLocationNotMandatory() && (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED))) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            // Background location is checked on its own. With location mandatory it is added
            // whenever it is not granted, even when fine location is granted.
            if(!CCFMacroAccessor.isLocationNotMandatory() &&
                    (checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            }

            // Only the size matters. For example, on API 33 with everything granted except
            // POST_NOTIFICATIONS the array has length 1 and the method returns false.
            String[] permissionsToRequest = new String[permissions.size()];
            permissionsToRequest = permissions.toArray(permissionsToRequest);
            if (permissionsToRequest.length != 0) {
                return false;
            }
        }catch (Exception e){
            ccfLogger.debug("PTTApplicationService", e.getMessage());
        }
        return true;
    }

    /**
     * Returns true without asking the system when the battery check is not required, and false
     * when no PowerManager is available. Otherwise it returns
     * PowerManager.isIgnoringBatteryOptimizations for this package.
     */
    public boolean isIgnoringBatteryOptimizations() {
        if(CCFGeneralUtilAccessor.isBatteryOptimizationCheckRequired()) {
            PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
            if(powerManager != null) {
                boolean isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
                ccfLogger.debug("PTTApplicationService", "-------isIgnoringBatteryOptimizations ? --------" + isIgnoring + getPackageName());
                return isIgnoring;
            }
            return false;
        }
        return true;
    }

    /**
     * Tears down platform and lifecycle state without stopping the service itself; onTaskRemoved
     * calls it right before stopSelf. Any exception ends the sequence at that step and is logged.
     */
    public final void stopAppService() {
        try {
            ccfLogger.debug("PTTApplicationService", "----Enter onStopService() ----");
            CCFPlatformApiDelegator.getInstance();
            // The droid context is set from the application context only when it is missing,
            // before the release and unbind calls that follow.
            if(CCFPlatformApiDelegator.getDroidContext()==null)
              CCFPlatformApiDelegator.getInstance().setDroidContext(getApplicationContext());
            // Release Shared Preferences
            CCFPlatformApiDelegator.getInstance().releaseSharedPreferences();
            CCFPlatformApiDelegator.getInstance().unbindAgent();

            if(CCFGlobalSettingsAPIDelegator.getInstance().isFeatureEnabled(56)){
                CCFActivityLifeCycleAPIDelegator.getInstance().releaseScreenLock();
            }

            // Release Handler References
            CCFPlatformApiDelegator.getInstance().enableAgent();
            CCFGeneralUtilAccessor.clearCaches();
            ccfLogger.debug(PTTApplicationService.class.getSimpleName(),"--------------- killAppService 4.3 so calling fake notification icon------------");
            // For an activated device, notifications are cleared and an offline presence is posted
            // before cleanUp runs.
            if(CCFGlobalSettingsAPIDelegator.getInstance().isActivated()) {
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().clearNotifications(getApplicationContext());
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().updatePresence(getApplicationContext(), EnumPresence.ENUM_PRESENCE_OFFLINE, true);
            }
            CCFLifeCycleDerivedAPIDelegator.getDerivedInstance().cleanUp();
            ccfLogger.debug("PTTApplicationService", "----Exit onStopService()  ----");
        } catch (Exception e) {
            ccfLogger.logException("PTTApplicationService", e);
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Starts foreground at most once. Then, outside headless mode, it marks the service
        // started and unwinds foreground-mode, auto-export display and Bluetooth flag state.
        ccfLogger.debug(PTTApplicationService.class.getSimpleName(),"--------------- onStartCommandReceived start id "+startId+": "+intent);

        ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "------ Before startForeground ------");
        ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "------ Before startForeground isStartForegroundCalled ------"+ startForegroundCalled);
        //Call startForeground API to let android system know this service is needed
        if (!CCFMacroAccessor.isRadioNext() && !startForegroundCalled) {
            // Radio-next builds skip this block. The foreground service type is set on the
            // lifecycle delegator before updateNotification(true) calls startForeground, and the
            // guard is set before that call, so a failure inside updateNotification still counts
            // as called.
            CCFLifeCycleDerivedAPIDelegator.getDerivedInstance().setForegroundServiceType(CCFGeneralUtilAccessor.getForegroundServiceType(getApplicationContext()));
            startForegroundCalled = true;
            updateNotification(true);
        }
        ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "------ After startForeground ------");

        ccfLogger.debug(PTTApplicationService.class.getSimpleName(),"---------Started by user or Restarted by System after crash ,Decide on the prior logs--------");
        if(!CCFMacroAccessor.isHeadlessMode()) {
            CCFGlobalSettingsAPIDelegator.getInstance().setServiceStarted(true);
            // With foreground mode on, the app is moved to the background if it is not already
            // there and the current activity is finished. The turn-screen-on and show-when-locked
            // settings are then turned off on the activity that getCurrentActivity returns
            // afterwards, and the mode is cleared so the next start command skips this.
            if (CCFGlobalSettingsAPIDelegator.getInstance().isForegroundMode()) {
    
                if(!CCFGlobalSettingsAPIDelegator.getInstance().isAppInBackground())
                {
                    ccfLogger.debug("PTTApplicationService", "onStartCommand app will be moved to BG");
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().moveAppToBackground(true);
                }
                CCFActivityLifeCycleAPIDelegator.getInstance().finishActivity();
    
                CCFActivityLifeCycleAPIDelegator.getInstance().getCurrentActivity().setTurnScreenOn(false);
                CCFActivityLifeCycleAPIDelegator.getInstance().getCurrentActivity().setShowWhenLocked(false);
                CCFGlobalSettingsAPIDelegator.getInstance().setForegroundMode(false);
            }
            // Auto-export display mode is unwound the same way and then cleared.
            if (CCFGlobalSettingsAPIDelegator.getInstance().isAutoExportDisplayMode() && !CCFMacroAccessor.isHeadlessMode()) {
                CCFActivityLifeCycleAPIDelegator.getInstance().finishActivity();
                CCFActivityLifeCycleAPIDelegator.getInstance().getCurrentActivity().setTurnScreenOn(false);
                CCFActivityLifeCycleAPIDelegator.getInstance().getCurrentActivity().setShowWhenLocked(false);
                CCFGlobalSettingsAPIDelegator.getInstance().setAutoExportDisplayMode(false);
            }
            // When the Bluetooth flag is set, the UI-ready action is broadcast, which is the
            // action appUiReadyListener handles. The flag is then cleared so the broadcast goes
            // out once.
            if(CCFGlobalSettingsAPIDelegator.getInstance().isBluetoothEnabledFlag() && !CCFMacroAccessor.isHeadlessMode()) {
                Intent bluetoothIntent = new Intent(CCFConstantsAccessor.getAppUiReadyAction());
                CCFConstantsAccessor.sendBroadcast(PocApplication.appContext, bluetoothIntent);
                CCFGlobalSettingsAPIDelegator.getInstance().setBluetoothEnabledFlag(false);
            }
        }
        // START_STICKY_COMPATIBILITY lets the system recreate the service after it is killed,
        // without promising that onStartCommand is called again.
        return START_STICKY_COMPATIBILITY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Runs when the user removes the task. It first ends any transmission and emergency state,
        // then resets pending events and the UI. It then takes one of three paths: relaunch
        // StartupActivity for an activated OIDC login that is not yet logged in, restart the app
        // when logged in, or kill the app and stop the service.
        CCFPTXDelegator.getInstance().onTaskRemoved(CCFGlobalSettingsAPIDelegator.getPtxReleaseReason());

        ccfLogger.debug(PTTApplicationService.class.getSimpleName(),"--------------- onTaskRemoved CCFPtxAccessor.getCurrentState()------------"+ CCFPtxAccessor.getCurrentState());
        // A transmission in the starting, running or queued state is forced to stopped and the
        // floor is released. An active alert also releases the floor, so when both conditions are
        // true releaseFloor is called twice.
        if((CCFPtxAccessor.getCurrentState() == CCFPtxAccessor.getStateStarting()) || (CCFPtxAccessor.getCurrentState() == CCFPtxAccessor.getStateRunning()) ||
                (CCFPtxAccessor.getCurrentState() == CCFPtxAccessor.getStateQueued())) {
            CCFPtxAccessor.setCurrentState(CCFPtxAccessor.getStateStopped());
            CCFGenericDerivedAPIDelegator.getInstance().releaseFloor();
        }

        if(CCFGlobalSettingsAPIDelegator.isAlertActive()){
            CCFGenericDerivedAPIDelegator.getInstance().releaseFloor();
        }
        AppNotificationMgr.clearIncomingVideoCallAlertNotification(PocApplication.appContext, 50);
        ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "--------------- onTaskRemoved ------------");

        // check overlay permission
        CCFMacroAccessor.setOverlayPermissionMissing(Settings.canDrawOverlays(PocApplication.appContext) ? false : true);

        // Pending events are replaced with a new empty array.
        CCFGlobalSettingsAPIDelegator.setPendingEvents(new JSONArray());
        String tempEmrgUri = CCFSettingsAPIDelegator.getInstance().getEmergencyUri();
        // Any emergency URI other than "0" starts cancellation: the cancel-in-progress flag is
        // set, then setEmergencyState receives {"uri": uri, "state": false}. A JSONException while
        // building that object clears the flag again so it does not stay set.
        if (!tempEmrgUri.equals("0")) {
            CCFGlobalSettingsAPIDelegator.setEmergencyCancelInProgress(true);
            JSONObject jObject = new JSONObject();
            try {
                jObject.put("uri", tempEmrgUri);
                jObject.put("state", false);
                CCFCallAPIDelegator.getInstance().setEmergencyState(jObject);
            } catch (JSONException e) {
                CCFGlobalSettingsAPIDelegator.setEmergencyCancelInProgress(false);
                ccfLogger.debug(PTTApplicationService.class.getSimpleName(),"Exception in onTaskRemoved");
                e.printStackTrace();
            }
        }

        ((IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).onAppEvent(EnumAppEvent.ENUM_EVENT_APP_UI_RESET);
        CCFMacroAccessor.refreshMacroState();
        // All of these must hold: OIDC supported, OIDC login, activated, both pending user and
        // profile ids empty, and login state not logged in. Otherwise the logged-in check below
        // chooses between restart and kill.
        if(CCFMacroAccessor.isOidcSupported() && CCFGlobalSettingsAPIDelegator.getInstance().isOidcLogin() && CCFGlobalSettingsAPIDelegator.getInstance().isActivated() && CCFGlobalSettingsAPIDelegator.getPendingUserId().equals("") && CCFGlobalSettingsAPIDelegator.getPendingProfileId().equals("") &&  (CCFGlobalSettingsAPIDelegator.getInstance().getLoginState() != CCFGlobalSettingsAPIDelegator.getStateLoggedIn())) {
            IPocEngineManager gotCdeInterface = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
            ccfLogger.debug("PTTApplicationService","Current Eula status "+CCFGlobalSettingsAPIDelegator.getInstance().isEulaAccepted());
            // The EULA-not-accepted app status is set only when the EULA is not accepted and the
            // engine is in the EULA-pending state.
            if(!CCFGlobalSettingsAPIDelegator.getInstance().isEulaAccepted() && gotCdeInterface.getState() == CCFGeneralUtilAccessor.getAppStateEulaPending()){
                ccfLogger.debug("PTTApplicationService","Eula is not accepted");
                CCFGeneralUtilAccessor.setAppStatus(CCFGeneralUtilAccessor.getAppStatusEulaNotAccepted());
            }

            CCFActivityLifeCycleAPIDelegator.getInstance().setUiLoaded(false);

            Intent startupActivityIntent = new Intent(this, StartupActivity.class);
            startupActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK);
            startupActivityIntent.setAction(Intent.ACTION_MAIN);
            startupActivityIntent.putExtra("moveApptoBackgroundOnSwipe", true);

            // With an empty activity stack StartupActivity starts at once; otherwise the start is
            // posted to the main looper 1000 ms later. The same intent, carrying the
            // moveApptoBackgroundOnSwipe extra, is used either way.
            if(CCFActivityLifeCycleAPIDelegator.getInstance().getActivityStack().isEmpty())
            {
                getApplicationContext().startActivity(startupActivityIntent);
                ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "onTaskRemoved startActivity  StartupActivity.class");
            }
            else
            {
                final android.os.Handler mHandler=new android.os.Handler(android.os.Looper.getMainLooper());

                mHandler.postDelayed(() -> {
                    ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "startActivity called after 1s  delay in onTaskRemoved");
                    getApplicationContext().startActivity(startupActivityIntent);
                }, 1000);
            }
            // The EULA is reset only when the reset macro asks for it.
            if (CCFMacroAccessor.isEulaResetRequired()) {
                CCFGeneralUtilAccessor.resetEula();
            } else {
                ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "onTaskRemoved Do nothing");
            }

            if (CCFMacroAccessor.isOidcSupported()) {
                ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "-------onTaskRemove OIDCisActivityRestarted: " + CCFGlobalSettingsAPIDelegator.isActivityRestarted());

                IPocEngineManager cdeInterface = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                // The activity-restarted flag is set when OIDC login is on and either the engine
                // exists in a state other than not-logged-in or a login is in progress. A null
                // engine with no login in progress leaves the flag unchanged.
                if (((((cdeInterface != null) && (cdeInterface.getState() != CCFGeneralUtilAccessor.getAppStateNotLoggedIn())))
                        || (CCFGlobalSettingsAPIDelegator.getInstance().isLoginInProgress()))
                        && CCFGlobalSettingsAPIDelegator.getInstance().isOidcLogin()) {
                    CCFGlobalSettingsAPIDelegator.setActivityRestarted(true);
                    ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "-------onTaskRemove isActivityRestarted: : -" + CCFGlobalSettingsAPIDelegator.isActivityRestarted());
                }

            }
        }
        else if(CCFGlobalSettingsAPIDelegator.getInstance().getLoginState() == CCFGlobalSettingsAPIDelegator.getInstance().getStateLoggedIn()){
            // A logged-in user is first shown with offline presence, then restartApp is called
            // with a 3000 ms argument.
            ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "--------------- onTaskRemoved !STATE__LOGGED_IN going to restart the app ------------");
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().updatePresence(getApplicationContext(), EnumPresence.ENUM_PRESENCE_OFFLINE, true);

            // Restart app
            CCFActivityLifeCycleAPIDelegator.getInstance().restartApp(false, 3000);
        }
        else{
            // For every other state the app is killed, stopAppService releases resources and
            // stopSelf stops this service, in that order.
            ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "--------------- onTaskRemoved !STATE_NOT_LOGGED_IN going to kill the app ------------");
            CCFActivityLifeCycleAPIDelegator.getInstance().killApp();
            stopAppService();
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        // Cleanup inside the try stops at the first exception. The OIDC release, closeDroid and
        // the process kill after the try run whether or not it threw, so the process exits even
        // when cleanup fails.
        try {
            super.onDestroy();
            ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "--------------- PTTApplicationService onDestroy ------------");

            //unregister network connectivity Listener
            if (networkUpReceiver != null){
                // networkUpReceiver is unregistered through the same accessor that registered it.
                CCFConstantsAccessor.unregisterReceiver(getApplicationContext(), networkUpReceiver);
            }
            ccfLogger.debug(PTTApplicationService.class.getSimpleName(),"--------------- PTTApplicationService onDestroy 4.3 so calling fake notification icon------------");
            CCFLifeCycleDerivedAPIDelegator.getDerivedInstance().cleanUp();
            CCFPlatformApiDelegator.getInstance().flushAgent();
            CCFPlatformApiDelegator.getInstance().loadDroid();
            // shutdownAgent runs only when the accessory service macro is enabled, after
            // flushAgent and loadDroid.
            if(CCFMacroAccessor.isAccessoryServiceEnabled())
               CCFPlatformApiDelegator.getInstance().shutdownAgent();

            CCFCallDerivedAPIDelegator.getDerivedInstance().releaseCallResources();

            CCFActivityLifeCycleAPIDelegator.getInstance().setAppVisible(false);
            CCFActivityLifeCycleAPIDelegator.getInstance().setCallScreenVisible(false);


            // The native contact observer is unregistered only when contact sync is not disabled
            // and account sync is on; a null handler is skipped.
            if(!CCFGeneralUtilAccessor.isContactSyncDisabled()){
                AppFeatureBit.getInstance();
                if(AppFeatureBit.pocAccountSyncEnabled) {
                    INativeContactHandler mINativeContactHandler = (INativeContactHandler) AppInterface.getInstance().getInterface(EnumAppInterfaceUI.ENUM_NATIVE_CONTACT_INTERFACE);
                    if(mINativeContactHandler != null)
                        mINativeContactHandler.unRegisterContentObserver(appContext);
                }
            }

        } catch (Exception e) {
            Logger.error(PTTApplicationService.class.getSimpleName(), "Error in Service onDestroy()",e);
        }
        if (CCFMacroAccessor.isOidcSupported())
            CCFGeneralUtilAccessor.releaseOidcResources();
        CCFPlatformApiDelegator.getInstance().closeDroid();
        ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "---------------Normal exit PTTApplicationService onDestroy ------------");
        ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "---------------Exiting PTTApplicationService onDestroy ------------");
        // Killing its own process ends every thread and all static state. A recreated service
        // therefore starts in a new process and runs onCreate from the beginning.
        Process.killProcess(Process.myPid());
    }
    /**
     * Builds the ongoing presence notification and either posts it with id 34 or makes it the
     * foreground notification. It does nothing unless the device is activated and appContext is
     * set, and a SecurityException kills the app.
     */
    public void updateNotification(final boolean isStartForeground) {

        long when;
        int icon;
        Intent startupActivityIntent;
        PendingIntent startupActivityPendingIntent;
        // Channels are initialized on every call before the activation check, so they exist even
        // when no notification is built.
        AppNotificationMgr.initNotificationChannels();
        if (CCFGlobalSettingsAPIDelegator.getInstance().isActivated()) {
            try {
                if (appContext != null) {
                    //Clean up notifications
                    notificationManager.cancel(34);
                    notificationManager.cancel(38);
                    String strServiceState = null;
                    String strServiceState_short = null;

                    // handling for vector drawable
                    if(CCFGeneralUtilAccessor.useVectorIcons()){
                        icon = PocApplication.appContext.getResources().getIdentifier("self_presence_offline_vector", "drawable",
                                PocApplication.appContext.getPackageName());
                    }
                    else {
                        if (CCFGlobalSettingsAPIDelegator.getInstance().getLoginState() == CCFGlobalSettingsAPIDelegator.getInstance().getStateLoggedIn()) {
                            icon = PocApplication.appContext.getResources().getIdentifier("self_presence_available", "drawable",
                                    PocApplication.appContext.getPackageName());
                        } else {
                            icon = PocApplication.appContext.getResources().getIdentifier("self_presence_offline", "drawable",
                                    PocApplication.appContext.getPackageName());
                        }
                    }

                    // The presence text is shown when the battery exemption and permissions are
                    // both in place, or when the device model contains the exempt model string;
                    // otherwise the touch-to-open text is shown. For example, with permission
                    // checks on, a missing RECORD_AUDIO grant on a non-exempt model shows the
                    // touch-to-open text whatever the login state.
                    if ((isIgnoringBatteryOptimizations() && checkPermissionGranted()) ||
                            CCFGeneralUtilAccessor.getDeviceModel().contains(CCFConstantsAccessor.getPermissionExemptDeviceModel())) {
                        if (CCFGlobalSettingsAPIDelegator.getInstance().getLoginState() == CCFGlobalSettingsAPIDelegator.getInstance().getStateLoggedIn()) {
                            strServiceState = appContext.getString(R.string.str_presence_available);
                            strServiceState_short = appContext.getString(R.string.str_presence_available);
                        } else {
                            strServiceState = appContext.getString(R.string.str_presence_offline);
                            strServiceState_short = appContext.getString(R.string.str_presence_offline);
                        }
                    }
                    else {
                        strServiceState = appContext.getString(R.string.str_att_need_touch_shw_app);
                        strServiceState_short = appContext.getString(R.string.str_att_need_touch_shw_app);
                    }
                    startupActivityIntent = new Intent(appContext, StartupActivity.class);
                    startupActivityIntent.setAction(Intent.ACTION_MAIN);
                    startupActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse and update
                    // the same pending intent. FLAG_MUTABLE is passed explicitly, since API 31 and
                    // above need one of the mutability flags.
                    startupActivityPendingIntent = PendingIntent.getActivity(appContext, 0, startupActivityIntent,  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                    when = System.currentTimeMillis();


                    CharSequence title;
                    title = appContext.getString(R.string.str_presence_dlg_title);

                    // The channel comes from the notification observer. The group, high priority
                    // and ongoing setting apply to both build paths below.
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(appContext, LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().getNotificationChannel());
                    notificationBuilder.setGroup("presNotifyGrp");

                    notificationBuilder.setTicker(strServiceState_short);
                    notificationBuilder.setContentText(strServiceState);
                    notificationBuilder.setContentTitle(title.toString());
                    notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
                    notificationBuilder.setWhen(when);
                    notificationBuilder.setContentIntent(startupActivityPendingIntent);
                    notificationBuilder.setOngoing(true);

                    Notification notification = null;

                    // In stub util mode the small icon is not set here; the helper builds the
                    // notification from the builder. If getAppState returns null or the helper
                    // throws, notification stays null.
                    if (!CCFMacroAccessor.isStubUtilMode()) {
                        notificationBuilder.setSmallIcon(icon);
                        notification = notificationBuilder.build();
                    } else {
                        try {
                            Object stubUtil = CCFPlatformApiDelegator.getInstance().getAppState();
                            if (stubUtil != null) {
                                ccfLogger.debug(PTTApplicationService .class.getSimpleName(), "------Got StubUtilClass instance calling setSmallIcon for notification type : " + CCFGeneralUtilAccessor.getNotificationType());
                                notification = CCFGeneralUtilAccessor.buildNotification(stubUtil, notificationBuilder, CCFGeneralUtilAccessor.getNotificationType());
                            } else {
                                ccfLogger.debug(PTTApplicationService .class.getSimpleName(), "---StubUtilClass instance = Null---");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if(!isStartForeground) {
                        // A local manager shadows the static field here. The post uses id 34,
                        // replacing the notification cancelled above.
                        NotificationManager notificationManager =(NotificationManager) PocApplication.appContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.notify(34, notification);
                    }
                    else {
                        ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "startForeground RadioNext Client");

                        // Android API 34 and above need a foreground service type
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "startForeground in SDK 34 and above");
                            if (ContextCompat.checkSelfPermission(CCFPlatformApiDelegator.getDroidContext() ,Manifest.permission.ACCESS_FINE_LOCATION)
                                    == PackageManager.PERMISSION_DENIED &&
                                    ContextCompat.checkSelfPermission(CCFPlatformApiDelegator.getDroidContext() ,Manifest.permission.ACCESS_COARSE_LOCATION)
                                            == PackageManager.PERMISSION_DENIED){
                                PTTApplicationService.this.startForeground(34, notification,
                                        ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA | ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
                                ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "startForeground done with microphone and camera");
                            }
                            else {
                                PTTApplicationService.this.startForeground(34, notification,
                                        ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION | ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA | ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
                                ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "startForeground done with location, microphone and camera");
                            }

                            // The icon is handed to AppNotificationMgr only on API 34 and above
                            // and only for the device model equal to the icon-update model.
                            if(CCFGeneralUtilAccessor.getDeviceModel().equals(CCFConstantsAccessor.getIconUpdateDeviceModel()))
                            {
                                AppNotificationMgr.setNotificationIcon(icon);
                            }
                        }
                        else {
                            ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "startForeground in less than SDK 34");
                            // Below API 34 the two-argument startForeground is used, which does
                            // not name service types.
                            PTTApplicationService.this.startForeground(34, notification);
                            ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "startForeground done");
                        }
                    }
                }
            } catch (SecurityException e1) {
                ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "PTTApplicationService SecurityException :" + e1.getMessage());
                e1.printStackTrace();
                // A SecurityException, such as startForeground being refused, records the flag and
                // kills the app. Any other exception is only logged.
                CCFGlobalSettingsAPIDelegator.getInstance().setSecurityExceptionOccurred(true);
                CCFActivityLifeCycleAPIDelegator.getInstance().killApp();
            } catch (Exception e) {
                ccfLogger.debug(PTTApplicationService.class.getSimpleName(), "PTTApplicationService Exception :" + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
