package com.fenmezo.ui.controller;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.webkit.MimeTypeMap;
import com.sylenor.apis.ICCFGeoFenceMgmtObserver;
import com.sylenor.apis.ICCFLoneWorkerHandlerObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumFloorStatus;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumTGSCOperations;
import com.sylenor.receivers.AccessoriesCBReceiver;
import com.sylenor.receivers.AlertCallbackReceiver;
import com.sylenor.receivers.GroupCallbackReceiver;
import com.sylenor.receivers.LoneWorkerHandlerCBReceiver;
import com.sylenor.receivers.MessagingCBReceiver;
import com.kn.jni.KN_CallDetail;
import com.kn.jni.KN_CallSupplInfo;
import com.kn.jni.KN_END_CALL_REASON_E;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_GENERIC_API_ID;
import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.api.interfaces.IContactsManager;
import com.fenmezo.api.interfaces.IEngineObserver;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.calls.CallHandler;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.calls.VideoCallHandler;
import com.fenmezo.kap.accessory.KapAccessoryApiManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.interfaces.IVideoCallStatusObserver;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.telralor.bluetooth.MOSEventsResponseHandler;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives engine callbacks through IEngineObserver, such as onIncomingCall and onNotice, and
 * forwards them to the UI, accessory and receiver layers.
 */
public class UIController implements IEngineObserver {
    public boolean appStarted;
    public Handler handler;
    public Context context;
    public boolean isStarted;
    public boolean isRegistered;

    public IVideoCallStatusObserver videoCallStatusObserver;

    public boolean isEnabled;
    public ICCFLoneWorkerHandlerObserver.ICCFLoneWorkerHandlerCallbackListener loneWorkerCallbackListener;
    public ICCFGeoFenceMgmtObserver.ICCFGeoFenceMgmtCallbackListener geoFenceListener;
    public AccessoriesCBReceiver accessoriesReceiver;
    public MessagingCBReceiver messagingReceiver;
    public LoneWorkerHandlerCBReceiver loneWorkerReceiver;
    public GroupCallbackReceiver groupReceiver;
    public AlertCallbackReceiver alertCallbackReceiver;
    public Object lock;
    public JSONArray cachedArray = null;
    public JSONArray cachedArray2;
    public JSONObject pendingJson;
    public Vector pendingVector = null;
    public JSONArray cachedArrayList;
    public PowerManager.WakeLock wakeLock2;


    /**
     * In app-to-app mode the pending data is cleared before it is sent, so it goes out once. In
     * the other mode it stays pending after forwarding.
     */
    public void forwardAccessoryMessage() {

        try {
            if (POCMisc.getInstance().isAccessoryApp2AppMode()) {
                String data= POCMisc.getInstance().getPendingAccessoryData();
                POCMisc.getInstance().setPendingAccessoryData("");
                KapAccessoryApiManager.getInstance().sendEvent(4,data,data.length(), KapAccessoryApiManager.EVENT_ENDPOINT.APP2APP);
            } else {

                String  data = POCMisc.getInstance().getPendingAccessoryData();

                // Data containing "ET=100" goes to initMobileApi unchanged. Everything else is
                // reformatted with "6" and sent with an empty first argument.
                if (data.contains("ET=100")) {
                    initMobileApi(data);
                } else {
                    data =  POCMisc.getInstance().formatAccessoryMessage(data, "6");
                    KapAccessoryApiManager.getInstance().sendMessage("", data, data.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * This runs only when Build.MODEL contains the model string checked below. On other devices
     * nothing is sent. The operation and error are mapped to an app state and a reason code, and
     * -1 means not set.
     */
    public final void sendAppStateBroadcast(EnumOperation ope_, EnumErrorType errType) {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "sendAppStateBroadcast:EnumOperation" + ope_ + " error:" + errType);
        int appState = -1;
        int reasonCode = -1;
        if (android.os.Build.MODEL.contains("TLK 110")) {
            String mClassName = "com.fenmezo.service.dm" +
                    ".MyReceiver";
            Intent intent = new Intent("com.mcx.intent.action.waveappstate");
            ComponentName compName = new
                    ComponentName("com.fenmezo.service.dm",
                    mClassName);
            intent.setComponent(compName);

            // cases are EnumOperation ordinals
            switch (ope_.ordinal()) {
                // These cases follow the EnumOperation ordinals. Reordering or inserting constants
                // there silently changes which state is broadcast.
                case 1:
                    // Errors not listed here leave both values at -1 for this operation. The same
                    // applies to the nested switch further down.
                    switch (errType) {
                        case ENUM_SUCCESS:
                            appState = 0;
                            break;
                        case ENUM_FAILURE:
                            appState = 4;
                            reasonCode = 0;
                            break;
                        case ENUM_ACTIVATION_SMS_DELIVERY_FAILED:
                            appState = 4;
                            reasonCode = 1;
                            break;
                        case ENUM_VERSION_NOT_SUPPORTED:
                            appState = 4;
                            reasonCode = 9;
                            break;
                        case ENUM_DEVICE_NOT_SUPPORTED:
                            appState = 4;
                            reasonCode = 15;
                            break;
                        case ENUM_INVALID_PTT_SUBSCRIBER:
                            appState = 4;
                            reasonCode = 16;
                            break;
                        default:
                            break;
                    }
                    break;
                case 3:
                    appState = 4;
                    reasonCode = 10;
                    break;
                case 4:
                    appState = 4;
                    reasonCode = 11;
                    break;
                case 6:
                    appState = 1;
                    break;
                case 8:
                    appState = 2;
                    break;
                case 11:
                    switch (errType) {
                        case ENUM_FAILURE:
                            appState = 4;
                            reasonCode = 17;
                            break;
                        case ENUM_VERSION_NOT_SUPPORTED:
                            appState = 4;
                            reasonCode = 9;
                            break;
                        case ENUM_SERV_FEATURE_NOT_SUPPORTED:
                            appState = 4;
                            reasonCode = 12;
                            break;
                        default:
                            break;
                    }
                    break;
                case 30:
                    appState = 5;
                    break;
                case 39:
                    appState = 3;
                    break;
                case 49:
                    appState = 4;
                    reasonCode = 2;
                    break;
                case 80:
                    appState = 4;
                    reasonCode = 14;
                    break;
                default:
                    break;
            }

            // An extra is added only when its value was set, so a receiver may get a state without
            // a reason code.
            if (appState != -1) {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "sendAppStateBroadcast:sending Broadcast with state as " + appState);
                intent.putExtra("EXTRA_APP_STATE", appState);
            }
            if (reasonCode != -1) {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "sendAppStateBroadcast:sending Broadcast with exit state as " + reasonCode);
                intent.putExtra("EXTRA_REASON_CODE", reasonCode);
            } else {
                if (appState == -1 && reasonCode == -1) {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "sendAppStateBroadcast: Not sending Broadcast with state as " + appState);
                }
            }

            // The broadcast is sent even when neither extra was set. Only receivers holding this
            // permission get it.
            getContext().sendBroadcast(intent, "awsiot.permission.broadcast");
        }
    }


    public MessagingCBReceiver getMessagingCBReceiver() {
        return messagingReceiver;
    }

    public void setEulaVersion(String eulaversion) {
        try {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "setEulaVersion: eulaversion is " + eulaversion);
            // EULA_VERSION is stored in the same encrypted preferences file that setManualLogout
            // writes to.
            final SharedPreferences encryptedPreferences = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
            SharedPreferences.Editor obscuredPrefsStateEditor = encryptedPreferences.edit();
            obscuredPrefsStateEditor.putString("EULA_VERSION", eulaversion).apply();
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "setEulaVersion: eulaversion saved successfully " + encryptedPreferences.getString("EULA_VERSION", ""));

        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception in setEulaVersion");
            e.printStackTrace();
        }
    }

    /**
     * Reports appStarted. isStarted is a separate flag and is not consulted here.
     */
    public boolean isInitialized() {
        return appStarted;
    }

    /**
     * Synchronized, so incoming-call callbacks run one at a time. The optional 400 ms sleep below
     * holds this lock for its whole length.
     */
    @Override
    public synchronized void onIncomingCall(String displayName, String number, String originatorName, long callId, EnumCallType callType, String groupId, KN_CallSupplInfo supplementaryServiceInfo, short isFullDuplexCall) {

        // supplementaryServiceInfo must not be null. This check sits outside the try, so a null
        // here propagates to the caller instead of being logged.
        if (!POCMisc.getInstance().isTtsAllowedForCallType(supplementaryServiceInfo.getESuppServCallType().swigValue())) {
            // The stop request is flagged even when nothing is speaking. Only call types the TTS
            // check rejects reach this branch.
            GlobalSettingsAgent.stopTtsRequested = true;
            // getInstance() is called before each use of the static textToSpeech field, and its
            // result is not used.
            GlobalSettingsAgent.getInstance();
            if (GlobalSettingsAgent.textToSpeech.isSpeaking()) {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "Stop Cato Speak...");
                GlobalSettingsAgent.getInstance();
                GlobalSettingsAgent.textToSpeech.stop();
            }
        }
        try {


            Logger.logInfo("com.fenmezo.ui.controller.UIController", "KN_OnCallIncomingCB callId: " + callId);
            // Emergency audio routing is applied only while an emergency alert is active and the
            // user has not locked the audio route.
            if (GlobalSettingsAgent.getInstance().isEmrgAudioRoutingEnabled() && (EmrgCallsManager.emrgAlertActive && !GlobalSettingsAgent.getInstance().isAudioRouteLocked())) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                PocCallAudioRoutingUtils.getInstance(context).establishedAudioChannel2(audioManager, false);
            }
            if (POCMisc.getInstance().isVideoCallActive() && POCMisc.getInstance().isAmbientCallActive()) {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "Video call is active and Ambient call also started");
                APIAgent.getInstance().setAudioEnhancerParameters("ptt_mode=3");
                APIAgent.getInstance().sendAmbientCallBroadcast(102, 0);
            }

            // Only pre-arranged group calls clear the group-call wait notification. The
            // notification observer may be absent, so it is null-checked.
            if ((EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL == callType)) {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "incomingCall() ====> clearing group call wait notification");
                if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().updateGroupCallWaitNotification(context, false);
                }
            }
            // The emergency flags are set before the call is dispatched, so the handlers called
            // below already see emergency state.
            if (supplementaryServiceInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
                EmrgCallsManager.emrgCallInProgress = true;
                GlobalSettingsAgent.setEmergencyCallActive(true);
            }
            if (POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)) {
                if (EmrgCallsManager.selfEmrgData != null && (supplementaryServiceInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY)) {
                    EmrgCallsManager.EmrgCallsManagerHelper.getInstance().cancelLocationForEmrg2();
                }
            }
            // This is stamped for every incoming call, including calls that are later declined.
            GlobalSettingsAgent.lastIncomingCallTime = System.currentTimeMillis();
            MOSEventsResponseHandler.getInstance().onFloorStatus(EnumFloorStatus.ENUM_FLOOR_TAKEN);
            // CallHandler's shared state is updated only after app initialisation. Earlier calls
            // still get dispatched but leave it untouched.
            if (AppInitMgr.initialized) {
                CallHandler.activeCallGroupName = displayName;
                CallHandler.getInstance().callType = callType;
            }

            Logger.logInfo("com.fenmezo.ui.controller.UIController", "displayName: " + CustomLogPrinter.formatTag("Tag Name", displayName));
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "number: " + CustomLogPrinter.formatTag("Tag MDN", number));
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "calliType: " + callType);
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "groupId: " + CustomLogPrinter.formatTag("Tag MDN", groupId));
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "supplServiceCallType: " + supplementaryServiceInfo.getESuppServCallType());
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "userInEmrg: " + CustomLogPrinter.formatTag("Tag MDN", supplementaryServiceInfo.getUserInEmrg()));
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "isFullDuplexCall: " + isFullDuplexCall);
            if (originatorName != null) {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- originatorName: " + CustomLogPrinter.formatTag("Tag Name",originatorName) + " --------");
            } else {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "------ originatorName = null -----------");
            }
            boolean isGsmCallUp = POCMisc.getInstance().isGsmCallActive();
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "IS_PTTCALL_CANCELLED_RECORDING:=" + GlobalSettingsAgent.isPttCallCancelledRecording);
            // The flag is cleared only on devices that need the delay. On other devices it stays
            // true and nothing waits.
            if (GlobalSettingsAgent.isPttCallCancelledRecording)
                if (DeviceSpecificConfiguration.requiresRecordingReleaseDelay()) {
                    // An interruption during this sleep jumps to the catch, and the rest of the
                    // call handling is skipped.
                    Thread.sleep(400);
                    GlobalSettingsAgent.isPttCallCancelledRecording = false;
                }
            // The overlay state is refreshed on every incoming call. When overlays are denied
            // during an active or pending video call, the video activity is launched directly.
            boolean canDrawOverlays = Settings.canDrawOverlays(DroidApiManager.getAppContext());
            PoCMacro.overlayPermissionDenied = !canDrawOverlays;
            if (!canDrawOverlays && (POCMisc.getInstance().isVideoCallActive() || GlobalSettingsAgent.isVideoCallPending) && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().launchVideoCallActivity();
            }
            if (!PoCMacro.audioOnlyMode) {
                VideoCallHandler.getInstance().dismissPendingExternalCall();
            }

            // UI states 2 and 5 can take the call directly
            if (!(isGsmCallUp) && ((UIEventStateMachine.getInstance().getState() == 2) || (UIEventStateMachine.getInstance().getState() == 5))) {
                handlePocCall2(displayName, number, originatorName, callId, callType, groupId, supplementaryServiceInfo, false, isFullDuplexCall);
            } else {
                // A GSM call in progress, or any UI state other than 2 or 5, falls back to the
                // acceptIncomingCalls setting.
                if (PoCMacro.acceptIncomingCalls) {
                    handleIncomingCall(displayName, number, originatorName, callId, callType, groupId, supplementaryServiceInfo, false, isFullDuplexCall);
                } else {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "-----INCOMING NOT OK,GSM UP or User Not Logged In----");
                    int state = UIEventStateMachine.getInstance().getState();
                    if (state != 2) {
                        Logger.logInfo("com.fenmezo.ui.controller.UIController", "------ State is not logged in; state =  " + state + " ----");
                    }

                    // The end-call request runs on its own thread, so this synchronized callback
                    // does not wait on the calls engine.
                    new Thread() {
                        @Override
                        public void run() {
                            Thread.currentThread().setName("endCall Thread");
                            ICallsManager callsManager = (ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
                            if (callsManager != null) {
                                KN_CallDetail details = new KN_CallDetail();
                                details.setCall_id(callId);
                                details.setEndCallReason(KN_END_CALL_REASON_E.KN_END_CALL_REASON_NORMAL);
                                // The call is identified only by callId, with a normal end reason
                                // and releaseCall set to 0.
                                details.setReleaseCall((short) 0);
                                callsManager.startCall(details);
                            }
                        }
                    }.start();
                }
            }
        } catch (Exception e) {
            Logger.logStackTrace("com.fenmezo.ui.controller.UIController", e);
        }
    }
    /**
     * Builds a generic engine request and returns the engine's reply. It returns null if building
     * the JSON or the call itself throws. Example request:
     * {"apiId":<GET_PREV_LOCATION>,"argCount":1,"argType":[3],"argData":[{"length":3,"count":[64,64,64]}]}.
     */
    public JSONObject getLastReportedLocInfo2() {
        JSONObject ret = null;
        try {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Entering getLastReportedLocInfo()---");
            try {
                JSONObject jsonObject1 = new JSONObject();
                JSONArray arrArgType = new JSONArray();
                JSONArray arrArgData = new JSONArray();
                JSONObject obj = new JSONObject();
                // length must match the number of entries in count, which is 3 here.
                obj.put("length", 3);
                JSONArray arrCount1 = new JSONArray();
                int count1 = 64;
                arrCount1.put(count1);
                arrCount1.put(count1);
                arrCount1.put(count1);
                obj.put("count", arrCount1);
                arrArgData.put(obj);
                arrArgType.put(3);
                jsonObject1.put("apiId", KN_GENERIC_API_ID.KN_GENERIC_API_ID_GET_PREV_LOCATION.swigValue());
                jsonObject1.put("argCount", 1);
                jsonObject1.put("argType", arrArgType);
                jsonObject1.put("argData", arrArgData);
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "----- callingGetCDEGenericAPI() JSON Object " + jsonObject1.toString());
                ret = ((IPocEngineManager) AppInterfaceFactory.getInstance().
                        getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).sendMessage(jsonObject1, false);
            } catch (org.json.JSONException e) {
                Logger.logDetail("com.fenmezo.ui.controller.UIController", "Error!", e.getMessage());
            }

            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Exiting getLastReportedLocInfo()---");
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Exception in getLastReportedLocInfo()---" + e.getMessage());
        }

        return ret;
    }

    public void setAccessoriesCBReceiver(AccessoriesCBReceiver accessoriesCBReceiver) {
        accessoriesReceiver = accessoriesCBReceiver;
    }


    /**
     * Returns before the contact is added, because the work runs on a background thread.
     * serviceState needs a boolean "state" and a string "uri". If either is missing, this only
     * logs.
     */
    public void setUserServiceState(final JSONObject serviceState) {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------- Entering setUserServiceState ------------");
        new Thread(new Runnable() {

            @Override
            public void run() {
                Thread.currentThread().setName("setUserServiceState");
                int retVal;
                try {
                    boolean state = serviceState.getBoolean("state");
                    final String uri = serviceState.getString("uri");

                    IContactsManager contactsMgr = (IContactsManager) AppInterfaceFactory.getInstance().
                            getInterface(EnumAppInterface.ENUM_CONTACTS_INTERFACE);
                    retVal = contactsMgr.addContact(uri, state);

                    // A non-success result is reported through onNotification on the worker
                    // thread. Success produces no callback.
                    if (retVal != KN_ERROR.KN_SUCCESS.swigValue()) {
                        onNotification(retVal, uri);
                        return;
                    }

                } catch (JSONException e) {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------------setUserServiceState------------" + e.getMessage());
                }
            }
        }).start();
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------Exiting setUserServiceState------------");
    }


    /**
     * Posts message 22 to the handler. If no handler has been set, this does nothing.
     */
    public void explicitLogin() {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "---------- explicitLogin called ----------");
        try {
            if (handler != null) {
                handler.sendEmptyMessage(22);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always reports the operation as "FAILURE" for the given opType. Any exception, including an
     * unset groupReceiver, is logged and swallowed.
     */
    @Override
    public void onNotice(String opType) {
        try{
        JSONObject tgscFailureObj = new JSONObject();
        try {
            tgscFailureObj.put("opStatus", "FAILURE");
            tgscFailureObj.put("opType", opType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagPluginUi, Logger.tagPltUi, "TGSc Operation Failure Callback");

        EnumTGSCOperations enumTGSCOperations = findTgscOperation(opType);
        groupReceiver.relayTgscOperation(enumTGSCOperations, tgscFailureObj);
    }catch (Exception e){Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------onTGSCListOperationFailure------- "+ e.getMessage());}
    }
    /**
     * The array order is fixed: entry type 0 carries the person-down config and type 1 the
     * lone-worker config. If either string fails to parse as JSON, nothing is sent.
     */
    public final void sendPersonDownDataToUI() {
        try {
            String personDownConfig=SettingsMgr.getInstance().getPersonDownConfig2();
            JSONObject objectPersonDown=new JSONObject(personDownConfig);
            JSONObject configObject1 = new JSONObject();
            configObject1.put("type", 0);
            configObject1.put("data",objectPersonDown);
            String loanWorkerConfig=SettingsMgr.getInstance().getLoanWorkerConfig2();
            JSONObject objectLoanWorker=new JSONObject(loanWorkerConfig);
            JSONObject configObject2 = new JSONObject();
            configObject2.put("type", 1);
            configObject2.put("data",objectLoanWorker);
            JSONArray message = new JSONArray();
            message.put(configObject1);
            message.put(configObject2);
            // The receiver is reached through the singleton, not through this instance.
            UIController.getInstance().getLoneWorkerHandlerCBReceiver().notifyStatusArray(message);
        }catch (Exception e){
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "sendPersonDownDataToUI " +  e.getMessage());
        }
    }

    public void setAlertCallbackReceiver(com.sylenor.receivers.AlertCallbackReceiver alertCallbackReceiver) {
        this.alertCallbackReceiver = alertCallbackReceiver;
    }

    /**
     * Returns null when MimeTypeMap knows no type for the extension. For example, "clip.mp4" gives
     * the extension "mp4", which maps to "video/mp4".
     */
    public String getMimeTypeFromUrl(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Does nothing while context is null. MANUAL_LOGIN is always set to true, whatever the
     * argument. The two values are written by separate editors with separate apply() calls.
     */
    public void setManualLogout(boolean isManualLogout) {
        if (context != null) {
            ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new").edit().putBoolean("MANUAL_LOGOUT", isManualLogout).apply();
            ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new").edit().putBoolean("MANUAL_LOGIN", true).apply(); // user is manual login
        }
    }


}
