package obfuscated;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import com.kn.jni.KN_CALL_COMMENCEMNT_MODE;
import com.kn.jni.KN_DEV_LOGIN_TYPE;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_SERVER_RESPONSE_CODE;
import com.fenmezo.mandownloneworker.ManDownDetectionService;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main handler for SDK events and UI state changes.
 * handler<->SDK and handler<->UI transition events are routed through this
 * class.
 */
public class UIController implements CallEventListener {

    public boolean                   enabled;
    public Context                   context;
    public ConnectionState           connectionState;
    public EventRouter               eventRouter;
    public int                       retryCount;
    public JSONArray                 pendingGroupList;
    public JSONObject                pendingJson;
    public boolean                   active;
    public Timer                     alertTimer;
    public TimerTask                 repeatTask;
    public final Vector<Object>      deferredEvents;
    public final Vector<Object>      pendingEvents;
    public final String              logTag;
    public int                       currentState;
    public ErrorDialog               errorDialog;
    public boolean                   isRegisteredOnUI;
    public final Handler             handler;
    public PowerManager.WakeLock     screenWakeLock;
    public PowerManager.WakeLock     partialWakeLock;
    public final CountDownTimer      callTimeoutTimer;
    public UiBridge                  uiCallback;
    public CallEventSink             authManager;
    public CallbackRelay             cdeSettings;
    public NetworkEventDispatcher    callStatusTracker;
    public RosterManager             rosterManager;
    public UiListener                listener;
    public CallInfoExporter          dispatcher;
    public ActivationListener        activationListener;
    public CommandQueue              commandQueue;
    public ServiceSelector           settingsCallback;
    public EventData                 mDataManagerObj;
    public final String              packageKey;
    public final String              appId;
    public StatusReporter            activationHelper;

    /**
     * A task that only logs when it expires. pendingArray is never read in this class.
     */
    public class WaitTask extends TimerTask {
        public JSONArray pendingArray   = null;

        @Override
        public void run() {
            Logger.f("com.fenmezo.ui.controller.UIController", "-----WaitTask expired ---------");
        }
    }

    /**
     * A one-shot task that hands control back to onAlertRepeatExpired on the Timer thread.
     */
    public class AlertRepeatTask extends TimerTask {
        @Override
        public void run() {
            Logger.f("com.fenmezo.ui.controller.UIController", "-------------On AlertRepeatTask Expired------------");
            UIController.this.onAlertRepeatExpired();
        }
    }

    @SuppressLint("MissingPermission")
	public void setRepeatingAlarm(final AlertType alertType) {
        try {
        	if (alertType != null) {
                Logger.f("com.fenmezo.ui.controller.UIController", "setRepeatingAlarm () Start");

                // Emergency alerts never get a repeat timer. Only other alert types are
                // rescheduled.
                if (AlertType.ENUM_ALERT_TYPE_EMERGENCY == alertType) {
                    Logger.f("com.fenmezo.ui.controller.UIController",
                                    "---Return in case of setRepeatingAlarm() called and all alerts in the Q are Emergency alerts---");
                    return;
                }
                
                // Both paths fire after 20000 ms, that is 20 s. The AlarmManager path uses timer
                // id 679910. The Timer path first cancels any previous repeat timer so only one
                // repeat is ever pending.
                if(FeatureFlags.useAlarmManager){
                	Logger.f("com.fenmezo.ui.controller.UIController", "---Calling setAlarmorTimer() for timer id ---679910");
                	AlarmTimerScheduler.getInstance().setAlarmOrTimer(context, 20000L, 679910L);
                }else{
                	Logger.f("com.fenmezo.ui.controller.UIController", "---setRepeatingAlarm () called with Timer---");
                	
                	cancelAlertRepeatTimer();
                	
                	//Initializing the Alarm Timer Repeat.
                	alertTimer = new Timer();
                	
                	//Initializing the Alert Task.
                	repeatTask = new AlertRepeatTask();
                	
                	//Schedulling the TimeTask.
                	alertTimer.schedule(repeatTask, 20000L);
                }
        	} else {
        		Logger.f("com.fenmezo.ui.controller.UIController", "setRepeatingAlarm () alertType is null");
        	}
        } catch (Exception e) {
            Logger.f("com.fenmezo.ui.controller.UIController", "setRepeatingAlarm () Error!", e.toString());
        }
    }

    public CommandQueue getCommandQueue() {
        return commandQueue;
    }

    /**
     * The CDE call runs on a new thread, so this returns before the mode is applied. A non-success
     * result is only logged.
     */
    public void setDynamicTonePlayMode(final boolean playMode) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Logger.f("com.fenmezo.ui.controller.UIController", "-- setDynamicTonePlayMode ---");
                    Thread.currentThread().setName("setDynamicTonePlayMode Thread");
                    try {
                        ResultCode res = ((CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).setDynamicTonePlayMode(playMode);
                        if (res != ResultCode.ENUM_SUCCESS) {
                            Logger.f("com.fenmezo.ui.controller.UIController", "-- setDynamicTonePlayMode Failed---");
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }).start();

        } catch (Exception e) {
            Logger.f("com.fenmezo.ui.controller.UIController", "-------- setDynamicTonePlayMode ---" + e.getMessage());
        }
    }

    /**
     * Sends generic API request 31 on a background thread, so the caller does not block.
     */
    public void setActivationType() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.f("com.fenmezo.ui.controller.UIController", "setActivationType ==> callingSetCDEGenericAPI");
                PttAppState.getInstance().sendCdeGenericApi(31);
            }
        }).start();
    }

    /**
     * Callback : notifies when group-channel update arrives.
     */
    @Override
    public void onGroupChannelUpdate() {
        Logger.f("com.fenmezo.ui.controller.UIController", "------------- Entering onGroupChannelUpdate ------------");

        // The current group list is read from the groups service and passed on to the CDE settings
        // callback.
        JSONArray groupsList = ((IGroupsManager) ServiceRegistry
                                                        .getInstance()
                                                        .getService(ServiceType.ENUM_GROUPS_INTERFACE))
                                                        .getGroupList();

        cdeSettings.onChannelGroupList(groupsList);

        boolean groupCacheEnabled = FeatureFlags.isGroupChannelCacheEnabled;

        Logger.f("com.fenmezo.ui.controller.UIController", "------------Exiting onGroupChannelUpdate------------");
    }

    public ServiceSelector getSettingsCallback() {
        return settingsCallback;
    }

    /**
     * Maps three app events to UI handler messages 13, 15 and 20. Other events are ignored, and
     * nothing is sent when there is no handler. A null appEvent throws inside the try and is only
     * logged.
     */
    public void trackAppEvent(EnumAppEvent appEvent) {
        try {
            Logger.f("com.fenmezo.ui.controller.UIController",
                    "-------trackAppEvent(EnumAppEvent): App event = " + appEvent.toString() + "--------- ");
            switch (appEvent) {
                case ENUM_EVENT_APP_DATA_INIT:
                    {
                        Handler uiHandler = handler;
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(13);
                        }
                        break;
                    }
                case ENUM_EVENT_APP_NTWK_WAIT:
                    {
                        Handler uiHandler = handler;
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(15);
                        }
                        break;
                    }
                case ENUM_EVENT_APP_UI_READY:
                    {
                        Handler uiHandler = handler;
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(20);
                        }
                        break;
                    }
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.f("com.fenmezo.ui.controller.UIController",
                    "Exception in Calling trackAppEvent.ENUM_EVENT_APP_DATA_INIT: " + e.toString());
        }
    }

    /**
     * Only drops the reference. It does not dismiss any dialog that is showing.
     */
    public void clearErrorDialog() {
        if (errorDialog != null) {
            errorDialog = null;
        }
    }

    /**
     * Sends generic API request 42 on a background thread.
     */
    public void setLocationPublishDisabled() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.f("com.fenmezo.ui.controller.UIController", "setLocationPublishDisabled ==> callingSetCDEGenericAPI");
                PttAppState.getInstance().sendCdeGenericApi(42);
            }
        }).start();
    }

    /**
     * Callback : notifies when the hook signaling configuration changes.
     */
    @Override
    public void onHookSignalingUpdate() {
        Logger.f("com.fenmezo.ui.controller.UIController", "------------- Entering onHookSignalingUpdate ------------");
        try {
            // The hook-signaling mode is stored globally as a call-commencement mode before the UI
            // receives it as commencementMode. Any failure, including a missing UI callback, is
            // only logged.
            int mode = ((CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE))
                    .getConfigInfo(ConfigInfoType.ENUM_HOOK_SIGNALING_CONFIG_INFO);
            GlobalSettings.getInstance().setCallCommencementMode(KN_CALL_COMMENCEMNT_MODE.swigToEnum(mode));
            JSONObject data = new JSONObject();
            data.put("commencementMode", mode);
            uiCallback.onHookSignalingUpdate(data);
        } catch (Exception e) {
            Logger.f("com.fenmezo.ui.controller.UIController",
                    "------------Exception onHookSignalingUpdate !!!------------" + e.getMessage());
        }
        Logger.f("com.fenmezo.ui.controller.UIController", "------------Exiting onHookSignalingUpdate------------");
    }

    /**
     * Schedules a restart to the app activities
     */
    public void scheduleRestart() {
        try {
            AppInitManager.getInstance().restartApp(true, 3000);
        } catch (Exception e) {
            Logger.f("com.fenmezo.ui.controller.UIController", "----" + e.getMessage());
        }
    }

    /**
     * Sets the user's presence preference; the UI session is reset if the
     * request fails.
     */
    public void applySelfPresence(PresenceState presence) {
        ResultCode result = ((CdeLifecycleManager) ServiceRegistry
                .getInstance()
                .getService(ServiceType.ENUM_CDE_INTERFACE))
                .setSelfPresence(presence);

        // Only ENUM_FAILURE resets the session. Any other non-success result is ignored.
        if (ResultCode.ENUM_FAILURE == result) {
            /* resets session */
            uiCallback.resetSession();
        }
    }

    /**
     * Sends generic API request 32 on a background thread.
     */
    public void setPttCallDisabled() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.f("com.fenmezo.ui.controller.UIController", "setPTTCallDisabled ==> callingSetCDEGenericAPI");
                PttAppState.getInstance().sendCdeGenericApi(32);
            }
        }).start();
    }

    /**
     * Callback that notifies about the response for set userId operation to
     * add/delete user.
     */
    @Override
    public void onSetUserService(int errCode, String description) {
        Logger.f("com.fenmezo.ui.controller.UIController", "------------- Entering onSetUserService ------------");

        try {
            JSONObject data = new JSONObject();
            data.put("id", description);
            data.put("error", errCode);

            // Either the server success status or the local success code counts as success. Both
            // the success and error data carry the description as id and the raw code as error.
            if ((errCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS.swigValue())
                                         || (errCode == KN_ERROR.KN_SUCCESS.swigValue())) {
                authManager.onUserServiceSuccess(data);
            } else {
                authManager.onUserServiceError(data);
            }
        } catch (JSONException e) {
            Logger.f("com.fenmezo.ui.controller.UIController", "-------------onSetUserService------------"
                            + e.getMessage());
        }

        Logger.f("com.fenmezo.ui.controller.UIController", "------------Exiting onSetUserService------------");
    }

    public EventData getCallDirector() {
        return mDataManagerObj;
    }

    public void stopAppServices(ResultCode logoutStatus) {
    	
    	int appState = UIEventStateMachine
		                .getInstance()
		                .getState();
    	
        // The stored shutdown code is reset to -1 at the start of every logout callback. This is
        // separate from currentState, which selects the branch taken below.
        GlobalSettings.getInstance().setShutdownCode(-1);
        Logger.f("com.fenmezo.ui.controller.UIController", "------------ Logout Callback : appState = " + appState + " ---------");

        PresenceHandler presenceHandler = null;

        if (WebAppBridge.Companion.getInstance().getHandler() != null) {
            presenceHandler = WebAppBridge.Companion.getInstance().getHandler();
        }

        // Offline presence is published only when settings have been given and the bridge handler
        // exists. The handler is fetched again here rather than reusing presenceHandler.
        if (GlobalSettings.getInstance().isSettingsGiven()
                    && (WebAppBridge.Companion.getInstance() != null && WebAppBridge.Companion
                                                                        .getInstance()
                                                                        .getHandler() != null)) {
            WebAppBridge.Companion.getInstance().getHandler()
                                             .setPresenceStatus(getContext(),
                                                                   PresenceStatus.ENUM_PRESENCE_OFFLINE,
                                                                   isManualLoginRequired());
        }

        APIAgent.getInstance().resetLocalAlarm();

        APIAgent.getInstance().cancelLocationThresholdAlarm();

        // Geofences are removed only when one of the two fence features is enabled.
        if (GlobalSettings.getInstance().is3gppGeofenceEnabled()
                                || GlobalSettings.getInstance().isBlastFenceEnabled()) {
            GeoFenceRegistry.getInstance().removeAllGeoFences(false);
        } else {
            Logger.f("com.fenmezo.ui.controller.UIController", "Neither 3gpp nor blast fence enabled.");
        }

        // Presence is always unregistered first. It is registered again when CB Lite or PTT bind
        // is enabled, so those modes keep a presence registration after logout.
        if (presenceHandler != null) {
            presenceHandler.unregisterPresence(getContext());
        }

        if (FeatureFlags.isCbliteEnabled || GlobalSettings.getInstance()
                                                               .isPttBindEnabled()) {
            if (presenceHandler != null) {
                presenceHandler.registerPresence(getContext());
            }
        }
        
        LogUploadHelper.uploadLogs();

        // In case of Lone Worker, release the timer
        if (GlobalSettings.getInstance().isLoneWorkerEnabled()) {
        	 com.fenmezo.mandownloneworker.LoneWorkerHandler.Companion.getInstance().cancelLocalAlarm();
        }
        
        // In case of Man-Down, stop the detection service
        if (GlobalSettings.getInstance().isManDownEnabled()) {
        	 DroidApiManager.getContext().stopService(new Intent(DroidApiManager.getContext(), ManDownDetectionService.class));
        }
        
        Logger.f("com.fenmezo.ui.controller.UIController", "logout callback shutdownCode=" + currentState);

        // Radio service active: restart the app.
        if (currentState == 10) {
            Logger.f("com.fenmezo.ui.controller.UIController", "Logout success cb for SHUTDOWN_RADIO_SERVICE_ACTIVE");

            if (logoutStatus == ResultCode.ENUM_SUCCESS) {
                Logger.f("com.fenmezo.ui.controller.UIController", "--- Logout success !!! ---");
            } else {
                Logger.f("com.fenmezo.ui.controller.UIController", "--- Logout Failed !!! ---");
            }

            currentState = -1;

            try {
                AppInitManager.getInstance().restartApp(GlobalSettings.loggedInFlag, 1000);
            } catch (Exception e) {
                Logger.f("com.fenmezo.ui.controller.UIController", "----" + e.getMessage());
            }
            return;
        }

        // Unsupported client type
        if (currentState == 9) {

            if ((logoutStatus == ResultCode.ENUM_SUCCESS) ||
                    (logoutStatus == ResultCode.ENUM_CLIENT_LOGGED_OUT)) {
                Logger.f("com.fenmezo.ui.controller.UIController", "Logout success cb for unSupported ClientType");
                uiCallback.setClientType(GlobalSettings.getInstance().getSupportedClientType());
                currentState = -1;
                return;
            }
            Logger.f("com.fenmezo.ui.controller.UIController", "Logout failure cb for unSupported ClientType");
            currentState = -1;
        }

        // The rotary-data flag is cleared only on a successful logout. A failed logout leaves it
        // as it was but still falls through to the state-specific branches.
        if (logoutStatus == ResultCode.ENUM_SUCCESS) {
            Logger.f("com.fenmezo.ui.controller.UIController", "--- Logout success !!! ---");
            SettingsManager.getInstance().setRotaryDataSent(false);
        } else {
            Logger.f("com.fenmezo.ui.controller.UIController", "--- Logout Failed !!! ---");
        }

        // States 13, 14 and 16 log the device back in instead of shutting the app down. Each
        // branch clears currentState to -1 before starting its login thread, so a callback that
        // arrives during the new login takes the shutdown path.
        if (currentState == 13) {
            Logger.f("com.fenmezo.ui.controller.UIController",
                            "Falling back from explicit login to implicit login");

            // The switch to implicit login: active user 1, explicit login off, login pending.
            // Alerts are stopped before presence is dropped and the local database is cleared, so
            // nothing from the previous session survives the relogin.
            GlobalSettings.getInstance().setExplicitLogin(false);
            SettingsManager.getInstance().setActiveUser(1);
            GlobalSettings.getInstance().setLoginPending(true);
            AlertService.getInstance().stopAlerts();

            if (presenceHandler != null) {
                presenceHandler.unregisterPresence(getContext());
            }

            if (FeatureFlags.isCbliteEnabled) {
                Logger.f("com.fenmezo.ui.controller.UIController", "--------clean all database.--------");

                ((CbLiteInterface) ServiceRegistry
                                               .getInstance()
                                               .getService(ServiceType.ENUM_CBLITE_INTERFACE)).clearDatabase();
            }

            // The network-down notice is raised only when neither the transport nor the dedicated
            // APN is up. Otherwise the implicit login is left to run over the existing connection.
            if( (! GlobalSettings.getInstance()
                                         .isCdeTransportConnected())
                                         && (! GlobalSettings.dedicatedApnActive)) {

                callStatusTracker.onNetworkDown(null);
            }

            if (FeatureFlags.isCbliteEnabled || GlobalSettings.getInstance()
                                                                   .isPttBindEnabled()) {
                if (presenceHandler != null) {
                    presenceHandler.updatePresence(getContext(), false);
                }
            }

            // Re-setting EulaVersion to empty only if the shutdown reason is not
            // the implicit-to-explicit switch
            if (! GlobalSettings.getInstance().isEulaAccepted()
                                         && (currentState != 13)) {
                Logger.f("com.fenmezo.ui.controller.UIController",
                                "----- Re-Setting Eula Version ----- Falling back from explicit login to implicit login");
                UIController.getEventDispatcher().setEulaVersion("");
            }

            currentState = -1;

            // The login runs off the calling thread. postUpdateMessage is called only after
            // loginDevice returns, so the UI update follows the login request.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setName("Login_Implicit_Thread");

                    ((CdeInterface) ServiceRegistry
                                                   .getInstance()
                                                   .getService(ServiceType.ENUM_CDE_INTERFACE))
                                                   .loginDevice(KN_DEV_LOGIN_TYPE.KN_DEV_LOGIN_IMPLICIT, false);

                    UIController.this.postUpdateMessage();
                }
            }).start();

        } else if (currentState == 14) {
            // The same cleanup as the implicit branch, but for active user 2 with explicit login
            // on. Login completed is set before the explicit login thread starts.
            SettingsManager.getInstance().setActiveUser(2);

            AlertService.getInstance().stopAlerts();

            if (presenceHandler != null) {
                presenceHandler.unregisterPresence(getContext());
            }

            if (FeatureFlags.isCbliteEnabled) {
                Logger.f("com.fenmezo.ui.controller.UIController", "--------clean all database.--------");

                ((CbLiteInterface) ServiceRegistry
                                               .getInstance()
                                               .getService(ServiceType.ENUM_CBLITE_INTERFACE)).clearDatabase();
            }

            if (FeatureFlags.isCbliteEnabled || GlobalSettings.getInstance()
                                                                   .isPttBindEnabled()) {
                if (presenceHandler != null) {
                    presenceHandler.updatePresence(getContext(), false);
                }
            }

            GlobalSettings.getInstance().setExplicitLogin(true);
            GlobalSettings.getInstance().setLoginPending(true);
            GlobalSettings.getInstance().setLoginCompleted(true);

            currentState = -1;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setName("Login_Explicit_Thread");

                    ((CdeInterface) ServiceRegistry
                                                   .getInstance()
                                                   .getService(ServiceType.ENUM_CDE_INTERFACE))
                                                   .loginDevice(KN_DEV_LOGIN_TYPE.KN_DEV_LOGIN_EXPLICIT, false);

                    UIController.this.explicitLogin();
                }
            }).start();
        } else if (currentState == 16) {

            // Unlike state 14, this branch leaves the active user and the explicit-login flag
            // unchanged. It only marks login completed and logs in explicitly again.
            AlertService.getInstance().stopAlerts();

            if (presenceHandler != null) {
                presenceHandler.unregisterPresence(getContext());
            }

            if (FeatureFlags.isCbliteEnabled) {
                Logger.f("com.fenmezo.ui.controller.UIController", "--------clean all database.--------");

                ((CbLiteInterface) ServiceRegistry
                                               .getInstance()
                                               .getService(ServiceType.ENUM_CBLITE_INTERFACE)).clearDatabase();
            }

            if (FeatureFlags.isCbliteEnabled || GlobalSettings.getInstance()
                                                                   .isPttBindEnabled()) {
                if (presenceHandler != null) {
                    presenceHandler.updatePresence(getContext(), false);
                }
            }

            GlobalSettings.getInstance().setLoginCompleted(true);
            currentState = -1;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setName("Login_Explicit_Thread");

                    ((CdeInterface) ServiceRegistry
                                                   .getInstance()
                                                   .getService(ServiceType.ENUM_CDE_INTERFACE))
                                                   .loginDevice(KN_DEV_LOGIN_TYPE.KN_DEV_LOGIN_EXPLICIT, false);

                    UIController.this.explicitLogin();
                }
            }).start();
        } else {

            // Any other state ends the app. Each non-null activity triggers a stop of the
            // secondary-process service, an app shutdown and a finish, unless skipKillOnLogout is
            // set.
            Logger.f("com.fenmezo.ui.controller.UIController", "--- Proceding to killAppService !!! ---");

            for (Activity actHere : APIAgent.getInstance().getActivities()) {
                Logger.f("com.fenmezo.ui.controller.UIController", "actHere: " + actHere);

                if (actHere != null && !FeatureFlags.skipKillOnLogout) {

                	// Stop the secondary-process service before finishing the activity
                	try{
            			DroidApiManager.getContext().stopService(new Intent(DroidApiManager.getContext(), GlobalSettings.getSecondaryServiceClass()));
            		} catch(Exception e){
            			Logger.f("com.fenmezo.ui.controller.UIController", "Exception in PTT application service to kill the secondary process before main process");
            		}

        			AppInitManager.getInstance().shutdownApp();
                	actHere.finish();
                }
            }
        }
    }

    /**
     * Fetches the shutdown code of the app.
     *
     * @return the stored shutdown code, or an empty string without a context.
     */
    public String getShutdownCode() {
        // Without a context this returns an empty string. With a context and no stored value it
        // returns "-1".
        String shutDownCode = "";

        if (context != null) {
            shutDownCode = PrefsProvider
                                        .getPreferences(context,
                                                               context
                                                                            .getPackageName() + "_preferences_new")
                                        .getString("SHUTDOWN_CODE", "-1");
        }

        return shutDownCode;
    }

    /**
     * Posts the explicit-login message to the UI handler.
     */
    public void explicitLogin() {
        Logger.f("com.fenmezo.ui.controller.UIController", "---------- explicitLogin called ----------");

        try {
            Handler uiHandler = handler;
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(22);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
