package com.fenmezo.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.provider.Settings;

import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.GeoFenceMgmtAPIImpls;
import com.sylenor.apis.ICCFGenericCallbackObserver;
import com.sylenor.apis.ICCFGeoFenceMgmtObserver;
import com.sylenor.apis.ICCFLocationCallbackObserver;
import com.sylenor.apis.ICCFMessagingCallbackObserver;
import com.sylenor.apis.ICCFVideoCallbackObserver;
import com.sylenor.apis.ICallsDetailsObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumActiveCallType;
import com.sylenor.enums.EnumAvailabilityStatus;
import com.sylenor.enums.EnumBluetoothConnectionType;
import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.Enum_SUPPL_SERV_CALL_TYPE;
import com.sylenor.receivers.AccessoriesCBReceiver;
import com.sylenor.receivers.AlertCallbackReceiver;
import com.sylenor.receivers.CallDetailsCBReceiver;
import com.sylenor.receivers.GroupCallbackReceiver;
import com.sylenor.receivers.LifeCycleCBReceiver;
import com.sylenor.receivers.LocationCallbackReceiver;
import com.sylenor.receivers.LoneWorkerHandlerCBReceiver;
import com.sylenor.receivers.NetworkCallbackReceiver;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_APP_STATE;
import com.kn.jni.KN_CallSupplInfo;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;
import com.kn.jni.KN_USER_CHECK_TYPE;
import com.kn.jni.KN_UserCheckInfo;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumCallDirection;
import com.fenmezo.api.interfaces.IContactsManager;
import com.fenmezo.api.interfaces.IEngineObserver;
import com.fenmezo.api.interfaces.IImageColorDBHelper;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.audio.AudioLoudnessMgr;
import com.fenmezo.calls.CallHandler;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.kap.accesory.interfaces.EnumEventRequests;
import com.fenmezo.kap.accesory.interfaces.ITransportManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.sqlit3.SqliteLogger;
import com.fenmezo.ui.interfaces.ICallStatusObserver;
import com.fenmezo.ui.interfaces.IPocAlertReceiver;
import com.fenmezo.ui.interfaces.IVideoCallStatusObserver;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.AndroidUtilities;
import com.fenmezo.ui.util.EnumAppBGState;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.JSONObjectData;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import java.util.HashMap;
import java.util.Timer;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIController implements IEngineObserver {
    private static final String CLASS_NAME = "com.fenmezo.ui.controller.UIController";
    private static final String CALL_STATE_THREAD = "appStateToCDE Thread";
    public static UIController instance;
    public static String silentMode = "Silent";
    public static boolean globalFlag;
    /**
     * Static and shared by every call. handlePocCall2 fills only the type, corg name and
     * direction, so other fields keep whatever an earlier call left there.
     */
    public static CallDetails callDetails = new CallDetails();
    public JSONObject stateJson;
    public JSONArray itemsArray;
    public JSONArray cachedArray = null;
    public Vector entries = null;
    public final int configValue;
    public final int configLimit;
    public Object lock;
    public Object syncLock;
    public boolean stateFlag;
    public Context context;
    public ICallStatusObserver callStatusObserver;
    public IVideoCallStatusObserver videoCallStatusObserver;
    public boolean readyFlag;
    public IPocAlertReceiver pocAlertReceiver;
    public JSONArray queuedArray;
    public JSONObject pendingJson;
    public JSONArray resultArray;
    public boolean busyFlag;
    public Timer timer;
    public final Vector queue;
    public HashMap dataMap;
    public boolean updateFlag;
    public boolean syncFlag;
    public boolean alertFlag;
    public HandlerThread handlerThread;
    public Handler handler;
    public final CountDownTimer keyGuardTimer;
    public WaitTask waitTask;
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    public PowerManager.WakeLock screenWakeLock;
    public final CountDownTimer waitTimer;
    public LifeCycleCBReceiver lifeCycleCBReceiver;
    public CallDetailsCBReceiver callDetailsCBReceiver;
    public GroupCallbackReceiver groupCallbackReceiver;
    public NetworkCallbackReceiver networkCallbackReceiver;
    public AlertCallbackReceiver alertCallbackReceiver;
    public ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener messagingCallbackListener;
    public ICCFGenericCallbackObserver.ICCFGenericCallbackListener genericCallbackListener;
    public final String networkIndicationKey;
    public final String networkTypeKey;
    public ICCFGeoFenceMgmtObserver.ICCFGeoFenceMgmtCallbackListener geoFenceMgmtCallbackListener;
    public LoneWorkerHandlerCBReceiver loneWorkerHandlerCBReceiver;
    public ICallsDetailsObserver.ICCFCallDetailsCallbackListener callDetailsCallbackListener;
    public LocationCallbackReceiver locationCallbackReceiver;
    public ICCFLocationCallbackObserver.ICCFLocationCallbackListener locationCallbackListener;
    public ICCFVideoCallbackObserver.ICCFVideoCallbackListener videoCallbackListener;

    public LoneWorkerHandlerCBReceiver getLoneWorkerHandlerCBReceiver()
    {
        return loneWorkerHandlerCBReceiver;
    }

    /**
     * Handles both events of an incoming PoC call. With isRingingState false it records the
     * incoming call, notifies accessories and the UI, and may launch the call service. With true
     * it records ringing data and reports onCallRinging. UI callbacks run later on the UI thread,
     * and only if no early return happens before the runnable is posted.
     */
    public final void handlePocCall2(String corgName, String callerMdn, String callerAlias, final long pocCallId, EnumCallType callType,
			String callRef, final KN_CallSupplInfo callSupplInfo, final boolean isRingingState, final short msgCastGrpId)
	{
        // This snapshot of the ringing data is taken at entry and is used only in the log line. It
        // shows the value before this call overwrites it in ringing mode.
        final JSONArray ringingCallData = new JSONArray();
        ringingCallData.put(GlobalSettingsAgent.ringingCallData);

        Logger.debug(CLASS_NAME," handlePocCall()=>> isRingingState=> "+isRingingState+"  ringingCallData=>"+CustomLogPrinter.format(ringingCallData));
        if(isRingingState) {
            GlobalSettingsAgent.setCallRinging(true);
            if(!APIAgent.getInstance().isPowerKeyPressed() && EmrgCallsManager.emrgState)
            {
                KeyGaurdManager.getInstance().setLocked(false);
            }
        }

        if(callSupplInfo != null) {
            POCMisc.getInstance().setCallSupplInfo(callSupplInfo, true);
        }else{
            // Set default call service type
            POCMisc.getInstance().setActiveCallType(EnumActiveCallType.CALL_TYPE_PTT, true);
        }

        if(GlobalSettingsAgent.isRecording())
        {
            stopAudioRecorder();
            GlobalSettingsAgent.isPttCallCancelledRecording = false;
            if(GlobalSettingsAgent.isPopupShown) {
                AppInitMgr.getInstance().dismissPopups();
            }

            if( AudioLoudnessMgr.AudioLoudnessHelper.getInstance().isLoudnessEnabled() || DeviceSpecificConfiguration.needsLoudnessUpdate()){
                AudioLoudnessMgr.AudioLoudnessHelper.getInstance().setStatus(AudioLoudnessMgr.pttCallStatus);
            }
        }

        boolean callToDefaultScreen = SettingsMgr.getInstance().isCallToDefaultScreen();

        // This is the same as "isRingingState || ringingCallData == null". For a non-ringing event
        // it passes only when no ringing data is left from an earlier ringing event, which the
        // runnable clears once activeCallData is set.
        if( isRingingState || (!isRingingState && GlobalSettingsAgent.ringingCallData==null))
        {
            boolean permissionAllowed = Settings.canDrawOverlays(DroidApiManager.getAppContext());
            // The stored flag decides below whether the call goes through the alert and service
            // path (permission denied) or only the default-screen relaunch.
            PoCMacro.overlayPermissionDenied = !permissionAllowed;

            // The call details are filled only when the overlay permission is missing, or when
            // default-screen mode is on while the app is hidden and recording. Both the service
            // intent and CCFGeneralUtilAccessor read this shared object.
            if(!permissionAllowed || (callToDefaultScreen && !GlobalSettingsAgent.isAppVisible &&GlobalSettingsAgent.isRecording()))
            {
                callDetails.setCallType(callType);
                callDetails.setCorgName(corgName);
                callDetails.setCallDirection(EnumCallDirection.ENUM_RECEIVED);
                GlobalSettingsAgent.callScreenPending = false;
            }

            // App state is pushed to the engine on its own thread so the caller is not held up. It
            // is always foreground or background, never INVALID, and nothing is sent if the CDE
            // interface is not registered.
            new Thread(){
                @Override
                public void run()
                {
                    Thread.currentThread().setName(CALL_STATE_THREAD);

                    KN_APP_STATE state = KN_APP_STATE.KN_APP_STATE_INVALID;
                    if( DroidApiManager.getInstance().isAppInForeground() )
                        state = KN_APP_STATE.KN_APP_STATE_FOREGROUND;
                    else
                        state = KN_APP_STATE.KN_APP_STATE_BACKGROUND;

                    IPocEngineManager engineManager = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                    if (engineManager != null)
                    {
                        engineManager.setAppState(state);
                    }
                }
            }.start();

            try{
                Logger.debug(CLASS_NAME, "IS_PTTCALL_CANCELLED_RECORDING:=" + GlobalSettingsAgent.isPttCallCancelledRecording);
                // The recording branch above has already cleared this flag, so the 400 ms wait
                // happens only when the flag was set elsewhere and no recording was just stopped.
                // It blocks the calling thread.
                if (GlobalSettingsAgent.isPttCallCancelledRecording && DeviceSpecificConfiguration.needsRecordingDelay()){
                    Thread.sleep(400);
                    GlobalSettingsAgent.isPttCallCancelledRecording = false;
                }
            }catch(InterruptedException ie){
                Logger.debug(CLASS_NAME,"Exception !!!"+GlobalSettingsAgent.isPttCallCancelledRecording);
            }

            CallHandler.getInstance().registerGsmCallListener2();

        }
        if(!isRingingState)
        {
            Logger.debug(CLASS_NAME, "Fenmezo Accessory Cmd Receiver: " + "ENUM_EVENT_INCOMING_CALL_REQ send Requst ---  ");
            ((ITransportManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_TRANSPORT_INTERFACE)).sendEventRequest(EnumEventRequests.ENUM_EVENT_INCOMING_CALL_REQ);
            Logger.debug(CLASS_NAME, "Fenmezo Accessory Cmd Receiver: " + "EnumEventRequests " + EnumEventRequests.ENUM_EVENT_INCOMING_CALL_REQ);
        }
        if(isRingingState || (!isRingingState && GlobalSettingsAgent.ringingCallData==null))
        {
            Logger.debug(CLASS_NAME, "handlePocCall --- " + " " + GlobalSettingsAgent.currentCallState);
            try
            {
                if(!POCMisc.getInstance().isAmbientCallActive2())
                {
                    AppInitMgr.getInstance().dismissPopups();
                }
            }catch(Exception ex){
                Logger.debug(CLASS_NAME, "---" + ex.getMessage());
            }
        }

        if( !isRingingState )
        {
            GlobalSettingsAgent.isIncomingCall = true;
            // The incoming path stamps the arrival time, while the ringing path resets it to 0.
            // The runnable later reads the incoming or ringing data stored here, not the
            // parameters.
            GlobalSettingsAgent.incomingCallTime = System.currentTimeMillis();
            GlobalSettingsAgent.incomingCallData=JSONObjectData.buildIncomingCallData(corgName,callerMdn,callerAlias,pocCallId,callType.getValue(),callRef,callSupplInfo,msgCastGrpId);
            POCMisc.getInstance().setIncomingCallData(GlobalSettingsAgent.incomingCallData);
        }
        else
        {
            GlobalSettingsAgent.incomingCallTime = 0;
            GlobalSettingsAgent.ringingCallData=JSONObjectData.buildRingingCallData(pocCallId,corgName,callerMdn,callType.getValue(),msgCastGrpId);
            POCMisc.getInstance().setRingingCallData(GlobalSettingsAgent.ringingCallData);
        }

        if(isRingingState || (!isRingingState && GlobalSettingsAgent.ringingCallData==null))
        {
            try
            {
                if(DeviceSpecificConfiguration.needsScreenWake() )
                {
                    if(!POCMisc.getInstance().isInCall())
                    {
                        AppInitMgr.getInstance().wakeScreen();
                    }
                }
            }catch(Exception ex){
                Logger.debug(CLASS_NAME, "---" + ex.getMessage());
            }

            if(DeviceSpecificConfiguration.usesBackgroundLaunch() && !POCMisc.getInstance().isAmbientCallActive2() && !(POCMisc.getInstance().isInCall() && GlobalSettingsAgent.isAppVisible))
            {
                if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppStateListener() != null)
                {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppStateListener().onAppStateChange(20);
                }
            }

            // The default-screen relaunch is the only action here when the call screen is visible,
            // the overlay permission is granted, or the UI state machine is busy. The alert and
            // service start happen only when none of these hold.
            if(PoCMacro.callScreenVisible || !PoCMacro.overlayPermissionDenied || UIEventStateMachine.getInstance().isBusy())
            {
                if(  GlobalSettingsAgent.isRecording() && callToDefaultScreen && !GlobalSettingsAgent.isAppVisible )
                {
                    CCFGeneralUtilAccessor.setCallDetails(callDetails);

                    if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getCallScreenListener() != null)
                    {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getCallScreenListener().launchCallScreen(DroidApiManager.getAppContext(),callToDefaultScreen);
                    }
                }
            }
            else
            {
                if(SettingsMgr.getInstance().isScreenCaptureEnabled() && ( !APIAgent.getInstance().getRingerProfile().equals(silentMode) || GlobalSettingsAgent.getInstance().getRingerMode() == 2))
                {
                    DroidApiManager.getInstance().triggerCallAlert(1000);
                }

                // When a call screen is pending in default-screen mode, the method returns here
                // unless an emergency call is in progress. The UI-thread runnable below is then
                // never posted, so no incoming, ringing or foreground callbacks fire for this
                // call.
                if( SettingsMgr.getInstance().isCallToDefaultScreen() && GlobalSettingsAgent.callScreenPending )
                {
                    if(APIAgent.getInstance().isPowerKeyPressed())
                    {
                        AppInitMgr.getInstance().handlePowerKeyPress();
                    }

                    if(!EmrgCallsManager.emrgCallInProgress)
                        return;
                }

                GlobalSettingsAgent.setCallScreenLaunched(true);

                // With no ambient call active, the call is handed to PttCallService and the method
                // returns, again before the UI-thread runnable is posted. A ClassNotFoundException
                // is logged, and the method still returns.
                if(!POCMisc.getInstance().isAmbientCallActive2())
                {
                    final Context ctx = getContext();
                    try {
                        // The service class is looked up by the app's package name plus
                        // ".PttCallService", so that class has to sit directly in the package
                        // matching the application id.
                        Intent i = new Intent(ctx, Class.forName(ctx.getPackageName()+ ".PttCallService"));
                        i.putExtra("flag_activity", 0);
                        i.putExtra("callData", callDetails);
                        Logger.debug(CLASS_NAME, "Starting PTT call service.");
                        ctx.startService(i) ;
                    } catch (ClassNotFoundException e) {
                        Logger.debug(CLASS_NAME, "Exception in starting PTT call service");
                        e.printStackTrace();
                    }
                    return;
                }

                if(GlobalSettingsAgent.isRecording() && callToDefaultScreen && !GlobalSettingsAgent.isAppVisible)
                {
                    CCFGeneralUtilAccessor.setCallDetails(callDetails);

                    if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getCallScreenListener() != null)
                    {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getCallScreenListener().launchCallScreen(DroidApiManager.getAppContext(),callToDefaultScreen);
                    }
                }
            }
        }
        Activity activityContext = (Activity)DroidApiManager.getInstance().getCurrentActivity();

        // INVALID stands in when no supplementary info came in, so the equals() checks in the
        // runnable never run on null.
        KN_SUPPL_SERV_CALL_TYPE cType = callSupplInfo!=null?callSupplInfo.getESuppServCallType():KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_INVALID;
        Logger.debug(CLASS_NAME, "handlePocCall() cType = "+cType);
        // These final copies let the anonymous runnable capture the values.
        final KN_SUPPL_SERV_CALL_TYPE finalCType = cType;
        final String finalAlias = callerAlias;
        final String finalCorgName = corgName;
        final EnumCallType finalCallType = callType;
        final boolean isRingingState1 = isRingingState;
        AndroidUtilities.runOnUiThread(new Runnable()
        {
            public void run()
            {
                if(!isRingingState1)
                {
                    // Without stored incoming data, a non-ringing event reaches the UI as nothing
                    // at all.
                    if(GlobalSettingsAgent.incomingCallData != null) {
                        JSONArray callData = POCMisc.getInstance().getIncomingCallDataArray();

                        Logger.trace(Logger.MODULE_UI,Logger.EVENT_CALL,Logger.TYPE_CALLBACK, "CALLED RECEIVER_CALL_INCOMING");
                        callDetailsCBReceiver.onIncomingCall(callData);
                        GlobalSettingsAgent.incomingCallNotified = true;
                        POCMisc.getInstance().setIncomingCallShown(true);

                        // An ambient-listening call returns from the runnable right after
                        // foregrounding. The alert, the external notification, the foreground and
                        // keyguard handling and the ringing-data clear below are all skipped. A
                        // second incoming call while an ambient call is active returns here too.
                        if(POCMisc.getInstance().isFeatureSupported(KN_FEATURE_SET_BITS.FEATURE_AMBIENT_LISTENING) )
                        {
                            if( finalCType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_AMBIENT))
                            {
                                if(GlobalSettingsAgent.isAppVisible) {
                                    AppInitMgr.getInstance().bringToForeground();
                                } else {
                                    if(!GlobalSettingsAgent.isAppVisible && !SettingsMgr.getInstance().isCallToDefaultScreen()) {
                                        if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppStateListener() != null) {
                                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppStateListener().onAppStateChange(0);
                                        }

                                        POCMisc.getInstance().setAppBGState(EnumAppBGState.APP_STATE_BACKGROUND_TO_FOREGROUND);
                                    }
                                }
                                return;
                            }
                            else if(POCMisc.getInstance().isAmbientCallActive2())
                            {
                                return;
                            }
                        }

                        if(SettingsMgr.getInstance().isScreenCaptureEnabled() && ( !APIAgent.getInstance().getRingerProfile().equals(UIController.getSilentMode()) || GlobalSettingsAgent.getInstance().getRingerMode() == 2) )
                        {
                            DroidApiManager.getInstance().triggerCallAlert(1000);
                        }

                        if(PoCMacro.externalDisplayEnabled && GlobalSettingsAgent.externalNotifyEnabled)
                        {
                            if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getCallNotificationListener() != null)
                            {
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getCallNotificationListener().onIncomingCall(Enum_SUPPL_SERV_CALL_TYPE.fromKnType(finalCType), finalAlias, finalCorgName, finalCallType,EmrgCallsManager.emrgState);
                            }
                        }
                    }
                }else
                {
                    Logger.debug(CLASS_NAME,"callRinging after callToDefaultScreen----->"+ GlobalSettingsAgent.callRingingAfterDefaultScreen);

                    // onCallRinging is reported only when ringing data exists and the
                    // ringing-after-default-screen flag is set.
                    if( GlobalSettingsAgent.ringingCallData != null && GlobalSettingsAgent.callRingingAfterDefaultScreen )
                    {
                        JSONObject activeData = POCMisc.getInstance().getRingingCallData();
                        JSONArray callingData = new JSONArray();
                        callingData.put(activeData);
                        Logger.debug(CLASS_NAME,"onCallRinging JSON data :: "+CustomLogPrinter.format(callingData));
                        Logger.trace(Logger.MODULE_UI,Logger.EVENT_CALL,Logger.TYPE_CALLBACK, "CALLED onCallRinging");
                        UIController.getCallStatusObserver(UIController.this).onCallRinging(activeData);

                        if(PoCMacro.externalDisplayEnabled && GlobalSettingsAgent.externalNotifyEnabled && !PoCMacro.callScreenVisible )
                        {
                            if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getCallNotificationListener() != null)
                            {
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getCallNotificationListener().onCallRinging(finalCallType, finalCorgName);
                            }
                        }
                    }
                }

                if( isRingingState || (!isRingingState && GlobalSettingsAgent.ringingCallData==null))
                {
                    if(!DeviceSpecificConfiguration.usesBackgroundLaunch() && !(POCMisc.getInstance().isInCall() && GlobalSettingsAgent.isAppVisible)) {
                        // The app is brought forward unless that is suppressed, or default-screen
                        // mode is on and the call is not an emergency. A visible app in
                        // default-screen mode is still brought forward by the branch below.
                        if (!PoCMacro.skipForegroundLaunch && (!SettingsMgr.getInstance().isCallToDefaultScreen() || (SettingsMgr.getInstance().isCallToDefaultScreen() && finalCType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY)))
                        {
                            if(GlobalSettingsAgent.isAppVisible){
                                AppInitMgr.getInstance().bringToForeground();
                            } else if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppStateListener() != null) {
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppStateListener().onAppStateChange(0);
                            }
                        }
                        else if (GlobalSettingsAgent.isAppVisible && SettingsMgr.getInstance().isCallToDefaultScreen()){
                            AppInitMgr.getInstance().bringToForeground();
                        }

                        // The keyguard timer starts only when the keyguard is locked and the
                        // screen is off.
                        if (DeviceSpecificConfiguration.needsKeyguardTimer() && KeyGaurdManager.getInstance().isKeyguardLocked()) {
                            if (!DroidApiManager.getInstance().isScreenOn()) {
                                keyGuardTimer.start();
                            }
                        }

                    }

                    // Ambient and discrete calls never show over the lock screen or unlock the
                    // keyguard.
                    if( !(finalCType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_AMBIENT))&&  !(finalCType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_DISCRETE)) )
                    {
                        if(DeviceSpecificConfiguration.supportsLockScreenDisplay(getContext()) && !DeviceSpecificConfiguration.isHeadlessDevice() && DroidApiManager.getInstance().isAppInForeground()) {
                            AppInitMgr.getInstance().showWhenLocked();
                        }

                        if(KeyGaurdManager.getInstance().isKeyguardLocked() && DeviceSpecificConfiguration.needsScreenWake()){
                            AppInitMgr.getInstance().unlockKeyguard();
                        }
                    }

                }

                // An answered incoming call no longer needs the ringing call data
                if(!isRingingState && GlobalSettingsAgent.activeCallData!= null)
                {
                    GlobalSettingsAgent.ringingCallData = null;
                }

            }

        });
	}

    /**
     * @brief set KNP log to file or not
     * @return void
     */
    public void setLogToFile(boolean toFile){
        // The boolean maps to 1 or 0. If the native call throws, the SQLite logger keeps its old
        // setting, because the exception is printed and swallowed.
        short success = (short) (toFile?1:0);
        try{
            Logger.trace(Logger.MODULE_UI, Logger.EVENT_PLATFORM, Logger.TYPE_API,"CALLED kn_plt_set_log_to_file "+success);
            CdeApi.kn_plt_set_log_to_file(success);
            SqliteLogger.INSTANCE.setLogToFile(success);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSessionEnd()
    {
        // Pushes the current geofence configuration to the geofence receiver when the session
        // ends. Any exception, including a null receiver, is logged and dropped.
        try {
            Logger.debug(CLASS_NAME, "---Entering geoFenceConfigInfoUpdate()---");
            JSONObject callingData = new JSONObject();
            JSONObject data = GeoFenceMgmtAPIImpls.FenmezoAPIImplsHelper.getInstance().getGeoFenceConfigInfo();
            Logger.trace(Logger.MODULE_GEOFENCE, Logger.EVENT_GEOFENCE_CONFIG, Logger.TYPE_CALLBACK, "CALLED geoFenceConfigInfoCallback");
            getInstance().getGeoFenceCallbackReceiver().onGeoFenceConfigInfoCallback(data);
        } catch (Exception ex) {
            Logger.debug(CLASS_NAME, "Exception:" + ex.getMessage());
        }
    }

    public GroupCallbackReceiver getGroupCallbackReceiver()
    {
        return groupCallbackReceiver;
    }

    public void setAvailabilityStatus(EnumAvailabilityStatus status, boolean manual)
    {
        // Only ENUM_FAILURE reaches the UI. Every other result is silent.
        if (((CdeLifecycleManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).setAvailabilityStatus(status, manual)
                == EnumErrorType.ENUM_FAILURE) {
            lifeCycleCBReceiver.onAvailabilityStatusFailed();
        }
    }

    public void onBTEventChanged(final JSONArray bTEventData){
        // A null argument throws here, before anything is forwarded.
        Logger.debug(CLASS_NAME, "onBTEventChanged: "+bTEventData.toString());
        AccessoriesCBReceiver.getInstance().onBTEventChanged(bTEventData);
    }

    public void setActivationType()
    {
        Logger.debug(CLASS_NAME, "setActivationType ==> callingSetCDEGenericAPI");
        POCMisc.getInstance().setCdeGenericValue(31);

    }

    @Override
    public void onErrorFor(String s, EnumErrorType enumErrorType)
    {
        // Handles a group delete result for group id s. It drops the cached image colour, applies
        // the TGS group action when camp groups are supported, tells the UI, and clears the avatar
        // colour. Any exception ends this silently, so later steps and the UI notice can be
        // skipped.
        try {
            IImageColorDBHelper dbHelper = (IImageColorDBHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
            if (dbHelper != null)
                dbHelper.deleteImageColorEntry(s);
            if (POCMisc.getInstance().isFeatureSupported(KN_FEATURE_SET_BITS.FEATURE_CAMP_GROUP_SUPPORT))
                takeActionTgsGroup(s);
            // inform UI
            if (enumErrorType == EnumErrorType.ENUM_SUCCESS) {
                JSONObject data = new JSONObject();
                try {
                    // The UI receives {"groupId": s} on success and the error type on failure.
                    data.put("groupId", s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                groupCallbackReceiver.onGroupDeleted(data);
            } else
                groupCallbackReceiver.onGroupDeleteFailed(enumErrorType);

            clearAvatarColor(s);
        }catch (Exception e){}
    }

    public void sendActiveFeatureSetDataToUI() {
        try {
            // The UI receives [{"activefs1": featureSet}]. With a null feature set, org.json's put
            // removes the key, so the array holds an empty object.
            String featureSet = ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).getActiveFeatureSet();
            JSONObject json = new JSONObject();
            JSONArray jsArray = new JSONArray();
            json.put("activefs1", featureSet);
            jsArray.put(json);

            // Without a lifecycle receiver, the feature set is fetched and then dropped.
            if (lifeCycleCBReceiver != null) {
                lifeCycleCBReceiver.onActiveFeatureSet(jsArray);
            }
            Logger.debug(CLASS_NAME, "Leaving sendActiveFeatureSetDataToUI " );
        } catch (Exception ex) {
            Logger.error("sendActiveFeatureSetDataToUI", "Unexpected Exception occurred: " + ex.getMessage());
        }
    }

    public void onBTConnectionStateChanged(final EnumBluetoothConnectionType bTAccessoryConnectionState){
        Logger.debug(CLASS_NAME, "onBTConnectionStateChanged: "+bTAccessoryConnectionState);
        AccessoriesCBReceiver.getInstance().onBTConnectionStateChanged(bTAccessoryConnectionState);
    }

    public void fetchUCInfo(final JSONObject requestJson) {
        Logger.debug(CLASS_NAME, "------------- Entering fetchUCInfo ------------");
        // The lookup runs on a worker thread named "fetchUCInfo", and this method returns before
        // it finishes.
        Thread requestThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("fetchUCInfo");
                try {
                    // requestJson must carry an int "reqinfobits" and a string "uri". If either is
                    // missing, a JSONException is logged and no callback is made.
                    int reqInfoBits = requestJson.getInt("reqinfobits");
                    String id = requestJson.getString("uri");

                    KN_UserCheckInfo uCheckInfo = new KN_UserCheckInfo();
                    uCheckInfo.setReqInfoBit(reqInfoBits);
                    uCheckInfo.setEUserCheckType(KN_USER_CHECK_TYPE.KN_USER_CHECK_TYPE_REQ);

                    IContactsManager contactsManager = (IContactsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CONTACTS_INTERFACE);
                    final int errorPer = contactsManager.fetchUserCheckInfo(id, uCheckInfo);

                    // Only a non-success code is reported here, through onUserCount. Success
                    // yields no callback from this method.
                    if (errorPer != KN_ERROR.KN_SUCCESS.swigValue()) {
                        UIController.this.onUserCount(errorPer);
                    }
                } catch (JSONException e) {
                    Logger.debug(CLASS_NAME, "-------------fetchUCInfo------------" + e.getMessage());
                }
            }
        });
        requestThread.start();
        Logger.debug(CLASS_NAME, "------------Exiting fetchUCInfo------------");
    }

}
