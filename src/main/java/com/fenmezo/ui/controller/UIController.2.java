package com.fenmezo.ui.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import com.sylenor.apis.IAppNotificationMgrObserver;
import com.sylenor.apis.ICCFAudioCallbackObserver;
import com.sylenor.apis.ICCFGeoFenceMgmtObserver;
import com.sylenor.apis.ICCFNetworkCallbackObserver;
import com.sylenor.apis.ICCFSettingsCallbackObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumAppEvent;
import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumPresence;
import com.sylenor.receivers.ContactsCBReceiver;
import com.sylenor.receivers.GeoFenceCallbackReceiver;
import com.sylenor.receivers.LifeCycleCBReceiver;
import com.sylenor.receivers.NetworkCallbackReceiver;
import com.kn.jni.KN_CALL_TYPE;
import com.kn.jni.KN_CallDetail;
import com.kn.jni.KN_DEV_LOGIN_TYPE;
import com.kn.jni.KN_END_CALL_REASON_E;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_RingingInfo;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.api.interfaces.IEngineObserver;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.calls.CallHandler;
import com.fenmezo.calls.VideoCallHandler;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.geofence.GeoFenceManager;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.persondownloneworker.PersonDownDetectionService;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.interfaces.ICallStatusObserver;
import com.fenmezo.ui.interfaces.IPocAlertReceiver;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.logger.GlobalLogFileData;
import com.fenmezo.ui.util.logger.OnDemandLoggingHandler;
import java.util.Set;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives engine callbacks as an IEngineObserver and turns them into UI messages, login retries,
 * call handling and shutdown steps, using the shared UI state machine and GlobalSettingsAgent
 * flags.
 */
public class UIController implements IEngineObserver
{
    public static boolean appStartTriggerRequired;
    public JSONObject pendingJson;
    public String[] activationKeys;
    public JSONArray cachedArrayList=null;
    public Vector pendingVector=null;
    public final int retryLimit;
    public final int bootState;
    public Object lock;
    public Object stateLock;
    public boolean allRegistrationSuccess;
    public ICallStatusObserver callStatusObserver;
    public ICCFSettingsCallbackObserver settingsCallbackObserver;
    public IPocAlertReceiver alertReceiver;
    public JSONArray cachedArrayQueue;
    public JSONArray pendingArray;
    public Timer timer;
    public final Vector pendingEvents;
    public final Vector eventQueue;
    public boolean isStarted;
    public boolean isRegistered;
    public boolean forceSyncActive;
    public boolean isPaused;
    public int currentState;
    public Handler handler;
    public final PoCAlertQueue.IAlertObserver alertObserver;
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    public PowerManager.WakeLock partialWakeLock;
    public PowerManager.WakeLock cpuWakeLock;
    public LifeCycleCBReceiver lifeCycleReceiver;
    public NetworkCallbackReceiver networkReceiver;
    public ContactsCBReceiver contactsReceiver;
    public ICCFNetworkCallbackObserver.ICCFNetworkCallbackListener networkListener;
    public ICCFSettingsCallbackObserver.ICCFSettingsCallbackListener settingsListener;
    public GeoFenceCallbackReceiver geoFenceReceiver;
    public ICCFGeoFenceMgmtObserver.ICCFGeoFenceMgmtCallbackListener geoFenceListener;
    public ICCFAudioCallbackObserver.ICCFAudioCallbackListener audioCallbackListener;
    public ExecutorService executor;

    private static final String LIBCLASSNAME="com.fenmezo.ui.controller.UIController";

    /**
     * Runs on the executor, so the caller never waits for the sync info lookup. Every exception,
     * including JSON errors, ends in the outer catch and is only logged.
     */
    public final void operationOnSyncEvents(final EnumOperation operationStatus) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.log(LIBCLASSNAME, "operationStatus: " + "ENUM_OPERATION_FORCE_SYNC_END"
                            +" isMainTabShown: "+ UIController.isMainTabShown(UIController.this));
                    if (UIController.isMainTabShown(UIController.this)) {

                        // Cleared before the sync info lookup, so it is already false even if the
                        // lookup below throws.
                        UIController.setAwaitingCallback(UIController.this, false);

                        // This renames a pooled executor thread, so later tasks on the same thread
                        // keep this name.
                        Thread.currentThread().setName("ProcessOnSyncEnd Thread");
                        try {
                            IPocEngineManager pocEngineManager = (CdeLifecycleManager) AppInterfaceFactory
                                    .getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                            JSONObject jsonInput = new JSONObject();
                            jsonInput.put("apiName", "getSyncInfo");
                            JSONObject response = pocEngineManager.callApi(jsonInput);
                            JSONObject sj = new JSONObject();
                            // A failure always reports isFullSync false. A sync end copies the
                            // engine's value only when apiReturnData is present. In any other case
                            // sj stays empty and carries no isFullSync key.
                            if (operationStatus == EnumOperation.ENUM_OPERATION_FORCE_SYNC_FAILURE) {
                                sj.put("isFullSync", false);
                            } else {
                                if (operationStatus == EnumOperation.ENUM_OPERATION_FORCE_SYNC_END) {
                                    if (response != null && response.has("apiReturnData")) {
                                        JSONObject syncDetails = response.getJSONObject("apiReturnData");
                                        // getBoolean throws if the key is absent, so
                                        // processOnSyncEnd is then skipped and the outer catch
                                        // logs it.
                                        boolean isFullSync = syncDetails.getBoolean("isFullSync");
                                        sj.put("isFullSync", isFullSync);
                                    }
                                }
                            }
                            processOnSyncEnd(sj);


                        }  catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {

                        UIController.setSilenced(UIController.this, false);

                        // hasSyncEndCome is latched only when this sync end is not being ignored.
                        // An ignored sync end consumes the ignore flag once, so the next one is
                        // recorded.
                        if(!UIController.isIgnoreSyncEnd(UIController.this) && !UIController.hasSyncEndCome(UIController.this)) {
                            UIController.setHasSyncEndCome(UIController.this, true);
                        }
                        if(UIController.isIgnoreSyncEnd(UIController.this)){
                            UIController.setIgnoreSyncEnd(UIController.this, false);
                        }

                        Logger.log(LIBCLASSNAME, "mIgnoreSyncEnd : "+UIController.isIgnoreSyncEnd(UIController.this)+" mHasSyncEndCome : "+UIController.hasSyncEndCome(UIController.this));
                        UIController.hasSyncEndCome(UIController.this);
                        // The app data init event is raised before APIAgent is told the data is
                        // initialized.
                        handleAppEvent(EnumAppEvent.ENUM_EVENT_APP_DATA_INIT);
                        Logger.log(LIBCLASSNAME, "After Calling Handler ENUM_EVENT_APP_DATA_INIT: ");

                        APIAgent.getInstance().onAppDataInitialized();
                    }
                }
                catch (Exception ex) {
                    Logger.log(LIBCLASSNAME, "Exception in operationOnSyncEvents..." + ex.getMessage());
                    ex.printStackTrace();
                }
            }
        });
    }

    public void bootApplication()
    {
        try
        {

            // UI state 1 is set before any early return, so even the session error path leaves the
            // state machine at 1.
            UIEventStateMachine.getInstance().setState(1);
            // On a restart that saved error 501 or 503, only the session error is handled and no
            // engine state message is sent.
            if (GlobalSettingsAgent.isAppRestarted && GlobalSettingsAgent.sessionErrorMessage != null) {
                if (GlobalSettingsAgent.sessionErrorCode == 501 || GlobalSettingsAgent.sessionErrorCode == 503) {
                    handleSessionError(GlobalSettingsAgent.sessionErrorMessage, GlobalSettingsAgent.sessionErrorCode);
                    return;
                }
            }
            // With no handler, nothing beyond the state reset happens.
            if(handler!=null){
                // state reported by the engine decides which UI message is sent
                int currentState = ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).getEngineState();
                switch(currentState)
                {
                    case 1:

                        if(!GlobalSettingsAgent.isAppRestarted){
                            handler.sendEmptyMessage(1);
                        }
                        else{

                            handleRestartState();
                        }
                        break;

                    case 2:
                        handler.sendEmptyMessage(3);
                        break;
                    case 3:
                        // UI state 2 is set before handleRestartState runs, so that method sees
                        // the new state.
                        UIEventStateMachine.getInstance().setState(2);
                        handleRestartState();
                        break;
                    case 4:
                        handler.sendEmptyMessage(12);
                        break;
                    case 5:
                        // Outside the service process this engine state sends no message.
                        if(PoCMacro.isServiceProcess) {
                            handler.sendEmptyMessage(3);
                        }
                        break;
                    case 25:
                        handleRestartState();
                        break;
                    case 51:
                    case 50:
                    case 52:
                        if(!GlobalSettingsAgent.isAppRestarted){
                            handler.sendEmptyMessage(1);
                        }
                        else{
                            handleRestartState();
                        }
                        break;
                    case 8:
                        handler.sendEmptyMessage(7);
                        break;
                    case 9:
                    case 14:
                    case 15:
                        // The static flag is set before the message is queued, so it is already
                        // true when the handler processes message 4.
                        appStartTriggerRequired=true;
                        handler.sendEmptyMessage(4);

                        break;
                    case 23:
                    case 24:
                        // With MDM enabled and an activation code present, boot stops here without
                        // a UI message or restart handling.
                        if(PoCMacro.isMdmEnabled && !GlobalSettingsAgent.activationCode.equals("")){
                            break;
                        }
                        if(!GlobalSettingsAgent.isAppRestarted){
                            handler.sendEmptyMessage(1);
                        }
                        else{
                            handleRestartState();
                        }
                        break;
                    case 18:
                        if ((!GlobalSettingsAgent.isAppRestarted)){
                            handler.sendEmptyMessage(1);
                        }
                        else{

                            // Set before handleRestartState so the pending restart is visible
                            // while it runs.
                            GlobalSettingsAgent.restartPending=true;

                            handleRestartState();
                        }
                        break;
                    // Engine states not listed send no message.
                    default:
                        break;
                }
            }
        }  catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void onUserProfileListFetched() {

        Logger.log(LIBCLASSNAME, "Fetch user profile list success.");
        try {

            JSONArray userProfileArray = GlobalSettingsAgent.getInstance().getCachedUserProfiles();
            // The cached list reaches the UI only after a restart, with no profile yet selected, a
            // non-empty cache and UI state other than 2. Every other case cancels through the CDE
            // manager.
            if (GlobalSettingsAgent.isAppRestarted && (GlobalSettingsAgent.getInstance().getSelectedUserProfile().length() == 0) && (userProfileArray.length() > 0)
                    && (UIEventStateMachine.getInstance().getState() != 2)) {
                Logger.log(LIBCLASSNAME, "Passing cache user profile list to UI.");
                Logger.log(LIBCLASSNAME, "user profile list " + userProfileArray.toString());
                getInstance().getLoginListener().onUserProfileListReceived(userProfileArray);
            } else {
                Logger.log(LIBCLASSNAME, "Not passing cache user profile list to UI and calling cancel");
                ((CdeLifecycleManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).cancel();
            }
        } catch(Exception ex) {
            Logger.log(LIBCLASSNAME, "Exception" + ex.getMessage());
        }
    }

    @Override
    public void onCallRinging(final long callId, KN_RingingInfo ringingInfo) {
        try {
            String displayName = ringingInfo.getDisplayName();
            String callOriginator = ringingInfo.getCallOriginator();
            KN_CALL_TYPE knCallType = ringingInfo.getCalltype();
            short isFullDuplexCall = ringingInfo.getIsFullDuplexCall();
            // The ringing call id is stored before any branch, so it is set whether the call is
            // handled, queued or ended.
            CallHandler.getInstance().setRingingCallId(callId);
            // Engine call types not mapped below stay ENUM_INVALID_CALL_TYPE and are still passed
            // on.
            EnumCallType callType = EnumCallType.ENUM_INVALID_CALL_TYPE;
            if (knCallType == KN_CALL_TYPE.KN_ADHOC_GROUP_CALL) {
                callType = EnumCallType.ENUM_ADHOC_GROUP_CALL;
            } else if (knCallType == KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_CALL) {
                callType = EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
            } else if (knCallType == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL) {
                callType = EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL;
            } else if (knCallType == KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL) {
                callType = EnumCallType.ENUM_BROADCAST_GROUP_CALL;
            }
            AppInitMgr.getInstance().wakeUpScreen();
            boolean canDrawOverlays = Settings.canDrawOverlays(DroidApiManager.getAppContext());
            // Recorded on every ringing call. The UI observer is asked for permission only for a
            // background launch or when alwaysRequestOverlay is set.
            PoCMacro.overlayPermissionDenied = !canDrawOverlays;
            if (!canDrawOverlays && (POCMisc.getInstance().isBackgroundLaunch() || GlobalSettingsAgent.alwaysRequestOverlay)
                    && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getUiObserver() != null) {
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getUiObserver().requestOverlayPermission();
            }
            if (!PoCMacro.isServiceProcess) {
                VideoCallHandler.getInstance().stopVideo();
            }
            // The call is handled at once only with no GSM call active and UI state 2 or 5.
            // Otherwise it is queued when calls are allowed, even during a GSM call.
            if (!POCMisc.getInstance().isGsmCallActive() && (UIEventStateMachine.getInstance().getState() == 2
                    || UIEventStateMachine.getInstance().getState() == 5)) {
                handleIncomingCall(displayName, callOriginator, "", callId, callType, "", null, true, isFullDuplexCall);
                return;
            }
            if (PoCMacro.isCallAllowed) {
                queueIncomingCall(displayName, callOriginator, "", callId, callType, "", null, true, isFullDuplexCall);
                return;
            }
            Logger.log(LIBCLASSNAME, "-----INCOMING NOT OK,GSM UP or User Not Logged In----");
            int state = UIEventStateMachine.getInstance().getState();
            if (state != 2) {
                Logger.log(LIBCLASSNAME, "------ State is not logged in; state =  " + state + " ----");
            }

            // The rejected call is ended on its own thread, so this callback returns without
            // waiting for endCall. It uses the normal end reason and a release flag of 0.
            new Thread() {
                @Override
                public void run() {
                    Thread.currentThread().setName("endCall Thread");
                    ICallsManager icm = (ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
                    // If the calls interface is unavailable, the call is left as it is.
                    if (icm != null) {
                        KN_CallDetail callDetail = new KN_CallDetail();
                        callDetail.setCall_id(callId);
                        callDetail.setEndCallReason(KN_END_CALL_REASON_E.KN_END_CALL_REASON_NORMAL);
                        callDetail.setReleaseCall((short) 0);
                        icm.endCall(callDetail);
                    }
                }
            }.start();
        } catch (Exception e) {
            Logger.log(LIBCLASSNAME, "Exception in onCallRinging !!!!" + e.getMessage());
        }
    }

    public void handleLogoutCallback(EnumErrorType logoutMode)
    {
        final int appState = UIEventStateMachine.getInstance().getState();
        // Login state is set to -1 first, before any observer or feature cleanup runs.
        GlobalSettingsAgent.getInstance().setLoginState(-1);

        Logger.log(LIBCLASSNAME, "------------ Logout Callback : appState = "+appState+" ---------");

        IAppNotificationMgrObserver observer=null;
        // The observer is read once here, and every later step uses this same reference and skips
        // it when null.
        if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver()!=null)
        {
            observer=LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver();
        }

        if(GlobalSettingsAgent.getInstance().isPresenceEnabled()&&(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()!=null)&&(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver()!=null))
        {
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver().updatePresence(getContext(), EnumPresence.ENUM_PRESENCE_OFFLINE, getPresenceNote());
        }
        APIAgent.getInstance().getCurrentActivity();
        APIAgent.getInstance().resetSession();
        if(POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_3GPP_GEO_FENCE)||POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_BLAST_TONE_MEMBER))
        {
            GeoFenceManager.getInstance().setGeoFenceEnabled(false);
        }
        else
        {
            Logger.log(LIBCLASSNAME, "Neither 3gpp nor blast fence enabled.");
        }
        if(observer!=null)
        {
            observer.onLoggedOut(getContext());
        }
        if(POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD)||POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS))
        {

            if(observer!=null)
            {
                observer.clearDataNotifications(getContext());
            }

        }
        OnDemandLoggingHandler.stopLogging();

        if(POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER))
        {
            LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().stop();
        }

        if(POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN))
        {
            DroidApiManager.getAppContext().stopService(new Intent(DroidApiManager.getAppContext(), PersonDownDetectionService.class));
        }
        // currentState is set elsewhere. Each branch below that acts on it resets it to -1, so a
        // later logout callback does not repeat that branch.
        Logger.log(LIBCLASSNAME, "logout callback shutdownCode="+currentState);
        // 10: radio service shutdown
        if(currentState == 10)
        {
            Logger.log(LIBCLASSNAME, "Logout success cb for SHUTDOWN_RADIO_SERVICE_ACTIVE");
            // Success and failure are only logged here. The app restarts after a 1000 ms delay
            // either way, and the logged-in setting is left unchanged.
            if(logoutMode==EnumErrorType.ENUM_SUCCESS)
            {
                Logger.log(LIBCLASSNAME, "--- Logout success !!! ---");
            }
            else
            {
                Logger.log(LIBCLASSNAME, "--- Logout Failed !!! ---");
            }
            currentState=-1;
            try {
                AppInitMgr.getInstance().restartApp(GlobalSettingsAgent.restartTarget,
                        1000);
            }
            catch (Exception e) {
                Logger.log(LIBCLASSNAME, "----"+e.getMessage());
            }
            return;
        }
        // 9: logout for an unsupported client type
        else if(currentState == 9)
        {
            // On failure currentState becomes -1 and execution continues below. That reaches the
            // final else branch, which stops the service and finishes activities.
            if((logoutMode == EnumErrorType.ENUM_SUCCESS) || (logoutMode == EnumErrorType.ENUM_CLIENT_LOGGED_OUT))
            {
                Logger.log(LIBCLASSNAME, "Logout success cb for unSupported ClientType");
                lifeCycleReceiver.onUnsupportedClient(GlobalSettingsAgent.getInstance().getUnsupportedClientReason());
                currentState=-1;
                return;
            }
            else
            {
                Logger.log(LIBCLASSNAME, "Logout failure cb for unSupported ClientType");
                currentState=-1;
            }
        }
        if (logoutMode == EnumErrorType.ENUM_SUCCESS){
            Logger.log(LIBCLASSNAME, "--- Logout success !!! ---");
            SettingsMgr.getInstance().setLoggedIn(false);
        }
        else
        {
            Logger.log(LIBCLASSNAME, "--- Logout Failed !!! ---");
        }
        // Falls back to implicit login: login type 1, explicit login off, relogin required, with
        // pending alerts cleared.
        if (currentState == 13)
        {
            Logger.log(LIBCLASSNAME, "Falling back from explicit login to implicit login");
            GlobalSettingsAgent.getInstance().setExplicitLogin(false);
            SettingsMgr.getInstance().setLoginType(1);
            GlobalSettingsAgent.getInstance().setReloginRequired(true);
            PoCAlertQueue.getInstance().clear();
            if(observer!=null)
            {
                observer.onLoggedOut(getContext());
            }
            // When no network is connected and the check is not skipped, a network change with a
            // null argument is reported to the receiver.
            if(!GlobalSettingsAgent.getInstance().isNetworkConnected() && !GlobalSettingsAgent.skipNetworkCheck){
                networkReceiver.onNetworkStateChanged(null);
            }
            if(POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD)||POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS))
            {

                if(observer!=null)
                {
                    observer.setDataServiceEnabled(getContext(),false);
                }

            }
            if(!POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_USERLESS_MODE_SUPPORT) && (currentState!=13)){
                Logger.log(LIBCLASSNAME, "----- Re-Setting Eula Version ----- Falling back from explicit login to implicit login");
                getInstance().setEulaVersion("");
            }
            // Reset before the login thread starts, so the thread never sees state 13.
            currentState=-1;
            // The implicit login runs off the callback thread, and the UI message is sent only
            // after the login call returns.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    Thread.currentThread().setName("Login_Implicit_Thread");
                    ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).login(KN_DEV_LOGIN_TYPE.KN_DEV_LOGIN_IMPLICIT, false);

                    sendEmptyUiMessage();

                }
            }).start();

        }
        else if (currentState == 14) {
            {
                // Switches to explicit login with login type 2, and sets the explicit, relogin and
                // force explicit flags before the login thread starts.
                SettingsMgr.getInstance().setLoginType(2);
                PoCAlertQueue.getInstance().clear();
                if(observer!=null)
                {
                    observer.onLoggedOut(getContext());
                }

                if(POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD)||POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS))
                {

                    if(observer!=null)
                    {
                        observer.setDataServiceEnabled(getContext(),false);
                    }

                }

                GlobalSettingsAgent.getInstance().setExplicitLogin(true);
                GlobalSettingsAgent.getInstance().setReloginRequired(true);
                GlobalSettingsAgent.getInstance().setForceExplicitLogin(true);
                currentState=-1;
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        Thread.currentThread().setName("Login_Explicit_Thread");
                        ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).login(KN_DEV_LOGIN_TYPE.KN_DEV_LOGIN_EXPLICIT, false);

                        explicitLogin();

                    }
                }).start();



            }
        }
        else if (currentState == 16) {
            {
                PoCAlertQueue.getInstance().clear();
                if(observer!=null)
                {
                    observer.onLoggedOut(getContext());
                }
                if(POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD)||POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS))
                {

                    if(observer!=null)
                    {
                        observer.setDataServiceEnabled(getContext(),false);
                    }

                }
                GlobalSettingsAgent.getInstance().setForceExplicitLogin(true);
                currentState=-1;
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        Thread.currentThread().setName("Login_Explicit_Thread");
                        ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).login(KN_DEV_LOGIN_TYPE.KN_DEV_LOGIN_EXPLICIT, false);

                        explicitLogin();

                    }
                }).start();



            }
        }

        else
        {
            Logger.log(LIBCLASSNAME, "--- Proceding to killAppService !!! ---");
            // In the service process this loop does nothing. Otherwise, for each non-null activity
            // it stops the service, kills the app service and finishes that activity, so these
            // calls repeat once per activity.
            for (Activity actHere : (Set<Activity>) APIAgent.getInstance().getActivities()) {
                Logger.log(LIBCLASSNAME, "actHere: " + actHere);
                if (actHere != null && !PoCMacro.isServiceProcess) {
                    try {
                        DroidApiManager.getAppContext().stopService(new Intent(DroidApiManager.getAppContext(), GlobalSettingsAgent.getServiceClass()));
                    } catch (Exception e) {
                        Logger.log(LIBCLASSNAME, "Exception in PTT application service to kill the secondary process before main process");
                    }
                    AppInitMgr.getInstance().killAppService();
                    actHere.finish();
                }
            }
        }
    }

    /**
     * Builds a two-element array with person down settings (type 0) first and lone worker settings
     * (type 1) second, each with its own remote flag. If building the array or calling the
     * listener throws, the error is only logged.
     */
    public void sendPublicSafetyMode(boolean isPdFromRemote, boolean isLwFromRemote) {
        try {
            JSONArray pdLwArr = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("type", 0);
            obj.put("data", SettingsMgr.getInstance().getPersonDownSettings());
            obj.put("isPDFromRemote", isPdFromRemote);

            JSONObject obj1 = new JSONObject();
            obj1.put("type", 1);
            obj1.put("data", SettingsMgr.getInstance().getLoneWorkerSettings());
            obj1.put("isLWFromRemote", isLwFromRemote);

            pdLwArr.put(obj);
            pdLwArr.put(obj1);

            getInstance().getSettingsListener().onPublicSafetyModeChanged(pdLwArr);
        } catch (Exception e) {
            Logger.log(LIBCLASSNAME, "sendPublicSafetyMode " + e.getMessage());
        }
    }

    @Override
    public void onShutDownComplete() {
        // Runs only in the service process. Other processes ignore the shutdown callback.
        if (PoCMacro.isServiceProcess){
            try {
                JNIBridge.resetJNIBridgeObjects();
                AppInitMgr.getInstance().releaseResources();
                GlobalLogFileData.Companion companion = GlobalLogFileData.Companion;
                Logger.log(LIBCLASSNAME, "onShutDownCompleteCB: shouldStopCoroutine: " + companion.getInstance().getShouldStopCoroutine());
                // Sets the coroutine stop flag before the lifecycle receiver is released and the
                // logger is closed.
                companion.getInstance().setShouldStopCoroutine(true);
                lifeCycleReceiver.release();
                // The logger is flushed before it is closed.
                Logger.flush();
                Logger.close();
                // Set last, so shutdownComplete becomes true only when every step above finished
                // without an exception.
                GlobalSettingsAgent.shutdownComplete = true;
            } catch (Exception e) {
                Logger.log(LIBCLASSNAME, "onShutDownCompleteCB Exception: " + e.getMessage());
            }
        }
    }


    public ContactsCBReceiver getContactsReceiver() {
        return contactsReceiver;
    }

}
