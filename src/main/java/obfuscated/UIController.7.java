package obfuscated;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.PowerManager;
import android.telecom.TelecomManager;
import com.kn.jni.KN_CallDetail;
import com.kn.jni.KN_CallSupplInfo;
import com.kn.jni.KN_END_CALL_REASON_E;
import com.kn.jni.KN_GENERIC_API_ID;
import com.kn.jni.KN_SERVER_RESPONSE_CODE;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS_REASON;
import java.util.Iterator;
import java.util.Set;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIController implements CallEventListener {
	private static final String TAG = "com.fenmezo.ui.controller.UIController";
    public static boolean groupUpdateFlag;
    public Object pendingItem;
    public boolean appActive;
    public Context context;
    public CallEventListener2 callListener;
    public VideoCallListener callListener2;
    public int retryCount;
    public JSONObject pendingJson;
    public String pendingTarget;
    public boolean mainTabShown;
    public boolean alertRepeating;
    public final String logTag;
    public final Handler handler;
    public Handler handler2;
    public PowerManager.WakeLock partialWakeLock;
    public PowerManager.WakeLock cpuWakeLock;
    public PowerManager.WakeLock geoFenceWakeLock;
    public UiBridge uiCallback;
    public CallStatusTracker callStatusTracker;
    public ContactSyncer contactSyncer;
    public CdeSettings cdeSettings;
    public AudioController audioController;
    public AlertManager alertManager3;
    public ScheduledAlertManager alertManager2;
    public AuthManager authManager;
    public CallPostStatus callPostStatus;

    /**
     * Runs on the timer thread when the repeat period for an alert expires and hands off to
     * onAlertRepeatExpired.
     */
    public class AlertRepeatTask extends TimerTask {
        @Override
        public void run() {
            LogUtil.log(TAG, "-------------On AlertRepeatTask Expired------------");
            UIController.this.onAlertRepeatExpired();
        }
    }

    public void updateGroup3(final GroupData pocGroup, final String grpCreatorUrl, final boolean changeMadeOnServer) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.log(TAG, "-------- updateGroup ---");
                    Thread.currentThread().setName("updateGroup Thread");
                    // The group is stored as the pending item before the null check, so a null
                    // group is still recorded.
                    UIController.setPendingItem(UIController.this, pocGroup);
                    if (pocGroup == null) {
                        // This exception is thrown on the worker thread, so the surrounding catch,
                        // which only covers starting the thread, does not see it.
                        throw new NullPointerException("pocGroup is null");
                    }
                    // Corporate pre-arranged groups and local-only changes skip the server and are
                    // reported as successful at once.
                    if (pocGroup.getFilterType() == GroupFilterType.ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED || !changeMadeOnServer) {
                        LogUtil.log(TAG, "-- updateGroup Only UI change---");
                        onOperationStatus(OperationType.ENUM_OPERATION_UPDATE_GROUP, ResultCode.ENUM_SUCCESS);
                    } else {
                        final GroupsInterface groupsApi = (GroupsInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_GROUPS_INTERFACE);
                        ResultCode resultCode = groupsApi.updateGroup(pocGroup, grpCreatorUrl);
                        // Only failures are reported here; a successful server update is expected
                        // to be reported by a later callback.
                        if (resultCode != ResultCode.ENUM_SUCCESS) {
                            LogUtil.log(TAG, "-- updateGroup Failed---");
                            onOperationStatus(OperationType.ENUM_OPERATION_UPDATE_GROUP, resultCode);
                        }
                    }
                }
            }).start();
        } catch (Exception ex) {
            LogUtil.log(TAG, "-------- updateGroup ---" + ex.getMessage());
        }
    }

    public final void endTelecomCall() {
        try {
            // Ending the telecom call may throw a SecurityException without the needed permission;
            // any exception is ignored and the return value is only logged.
            TelecomManager telecomManager = (TelecomManager) context.getSystemService("telecom");
            if (telecomManager != null) {
                boolean endCall = telecomManager.endCall();
                if (endCall) {
                    LogUtil.log(TAG, "TelecomManager endCall success ------" + endCall);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onIncomingCall(long callId, String callerMdn, String pocCallId, String callerName, int sdkMediaSupport, KN_CallSupplInfo inCallInfo) {
        // The listener is read into a local once so a concurrent change to the field cannot null
        // it between the check and the call.
        CallEventListener2 callEventListener = callListener;
        if (callEventListener != null) {
            callEventListener.onIncomingCall(callId, callerMdn, pocCallId, callerName, sdkMediaSupport, inCallInfo);
        }
    }

    public CallPostStatus getCallInfo() {
        return callPostStatus;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void fetchConfParticipantsList(final JSONArray participantList) {
        // The fetch runs on its own thread; failures are only logged and nothing is reported back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.log(TAG, "--- Fetch Conf Participants List  Start ---");
                    Thread.currentThread().setName("fetchConfParticipantsList Thread");

                    final CdeLifecycleManager cdeManager = CdeLifecycleManager.getInstance();
                    cdeManager.fetchConfParticipantsInfo(participantList);

                } catch (Exception ex) {
                    LogUtil.log(TAG, "--- fetchConfParticipantsList  Failed ---" + ex.getMessage());
                }
            }
        }).start();
    }

    /*
     * Below method is used to handle the video call status indication
     * passed by CDE
     */
    @Override
    public void onVideoTransmissionStatus(long callId, CallStatus telPocCallStatus, KN_VIDEO_TRANSMISSION_STATUS status, KN_VIDEO_TRANSMISSION_STATUS_REASON reason, UserMode userMode, int totalNumOfParticipants, String callInitiator) {
        // The listener is read into a local once so a concurrent change to the field cannot null
        // it between the check and the call.
        VideoCallListener callListener = this.callListener2;
        if (callListener != null) {
            callListener.onVideoTransmissionStatus(callId, telPocCallStatus, status, reason, userMode, totalNumOfParticipants, callInitiator);
        }
    }

    public void releaseAndroidMWakelock() {
        try {
            if (cpuWakeLock == null) {
                return;
            }
            LogUtil.logEvent(LogUtil.SOURCE_UI, LogUtil.AREA_WAKE_LOCK, LogUtil.STEP_STATUS, "Wake Lock Status before releasing = " + cpuWakeLock.isHeld());
            // Release is called only while the lock is held, since releasing an unheld lock
            // throws; a null lock is ignored.
            if (cpuWakeLock.isHeld()) {
                LogUtil.logEvent(LogUtil.SOURCE_UI, LogUtil.AREA_WAKE_LOCK, LogUtil.STEP_CALLED, "Called releaseAndroidMWakelock()");
                cpuWakeLock.release();
                LogUtil.log(TAG, "WAKE_LOCK_TAG kodiakptt:Andoid_M wakelock: RELEASED Wakelock held state: " + cpuWakeLock.isHeld());
                LogUtil.logEvent(LogUtil.SOURCE_UI, LogUtil.AREA_WAKE_LOCK, LogUtil.STEP_STATUS, "returned releaseAndroidMWakelock() with status = " + cpuWakeLock.isHeld());
            }
        } catch (Exception e) {
            LogUtil.log(TAG, "Exception in releasing wake lock" + e.toString());
        }
    }

    public void sendActivationKey(final String activationKey) {
        try {
            // The state machine event and the recorded event happen on the calling thread, before
            // activation starts in the background.
            UIEventStateMachine.getInstance().processEvent(16);
            EventRecorder.getInstance().record(41);
            new Thread() {
                @Override
                public void run() {
                    Thread.currentThread().setName("activationKey Thread");
                    final CdeInterface cdeManager = (CdeInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
                    // A null or empty key skips activation and goes straight to message 2; only
                    // ENUM_FAILURE stops the flow, other result codes continue.
                    if (activationKey != null && activationKey.length() > 0) {
                        if (cdeManager.activate(activationKey) == ResultCode.ENUM_FAILURE) {
                            uiCallback.onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_FAILURE, null);
                            return;
                        }
                    }
                    if (UIController.getMessageHandler(UIController.this) != null) {
                        UIController.getMessageHandler(UIController.this).sendEmptyMessage(2);
                    }
                }
            }.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void createGroup(final JSONObject groupData) {
        final GroupData pocGroup = parseJsonToPocGroup2(groupData, "createGroup");
        createGroup(pocGroup);
    }

    public AuthManager getAuthManager() {
        return authManager;
    }

    public boolean isMainTabShown() {
        LogUtil.log(TAG, "isMainTabShown ?" + mainTabShown);
        return mainTabShown;
    }

    @Override
    public void endCall(long callId, final KN_CallSupplInfo callSupplInfo) {
        CallEventListener2 callEventListener = callListener;
        if (callEventListener != null) {
            callEventListener.endCall(callId, callSupplInfo);
        }
    }

    public UiBridge getUiCallback() {
        return uiCallback;
    }

    public void updateTalkGroup(final String userId, final int op) {
        new Thread(new Runnable() {
            public void run() {
                Thread.currentThread().setName("updateTalkGroup Thread");
                boolean success = true;
                // A null userId, or an op outside 0 to 4, does nothing and leaves success true, so
                // no failure is posted.
                if (userId != null) {
                    GroupsInterface groupsApi = (GroupsInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_GROUPS_INTERFACE);
                    final String contactName = GlobalSettings.getInstance().getTalkGroupId();

                    switch (op) {
                        case 2:
                        case 1:
                            // Ops 1 and 2 reselect the stored talk group; an empty stored id is
                            // skipped and still counts as success.
                            if (!contactName.equals("") && groupsApi.selectTalkGroup(contactName) != ResultCode.ENUM_SUCCESS) {
                                success = false;
                            }

                            break;
                        case 0:
                        case 3:
                            // Ops 0 and 3 update the talk group with the given userId.
                            if (groupsApi.updateTalkGroup(userId) != ResultCode.ENUM_SUCCESS) {
                                success = false;
                            }
                            break;
                        case 4:
                            // Op 4 pushes the current camping state from AppState to the groups
                            // interface.
                            CampingState campingState = AppState.getInstance().isCampingOn()
                                    ?
                                    CampingState.ENUM_CAMPING_STATE_ON
                                    :
                                    CampingState.ENUM_CAMPING_STATE_OFF;
                            if (groupsApi.setCampingState(campingState) != ResultCode.ENUM_SUCCESS) {
                                success = false;
                            }
                            break;
                    }
                }
                // report the failed talk group operation to the UI
                if (success == false) {
                    // Only failures are posted here; a successful operation sends nothing from
                    // this method.
                    final JSONArray jsonArray = JSONObjectData.getTalkGroupStatusJson(1);
                    cdeSettings.postUpdate(jsonArray);
                }
            }
        }).start();
    }

    /**
     * Delete User Data
     *
     * @param errorCode when false, the database and key related preferences are kept
     */
    public void deleteAppData(boolean errorCode) {
        LogUtil.log(TAG, "Entering deleteAppData");

        if (getEventDispatcher().getLocalDbHelper() != null) {
            ((LocalDbHelper) getEventDispatcher().getLocalDbHelper()).deleteDatabase();
        }
        // With preservePreferences set, all preference files are kept and only the database, app
        // files and contact cache are cleared.
        if (FeatureFlags.preservePreferences == false) {
            String packageName = AppRuntime.getInstance().getPackageName();
            String preference = packageName + "_preferences";
            AppRuntime.getInstance().getSharedPreferences("WebViewChromiumPrefs", 0).edit().clear().apply();
            AppRuntime.getInstance().getSharedPreferences(preference, 0).edit().clear().apply();
            final SharedPreferences sharedPreferences = PreferencesHelper.getPreferences(AppRuntime.getInstance(), AppRuntime.getInstance().getPackageName() + "_preferences_new");
            Set<String> allData = sharedPreferences.getAll().keySet();
            Iterator iterator = allData.iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // When errorCode is false the database-key, asymmetric-key, key-status and SSO
                // entries survive so the stored keys stay usable; when it is true every key in
                // this file is removed.
                if (errorCode == false && (key.equals("com.fenmezo.couch.db.key")
                        || key.equals("com.fenmezo.use.asym.key") || key.equals("com.fenmezo.encrypted.db.key")
                        || key.equals("com.fenmezo.use.asym.key.status") || key.equals("com.fenmezo.sso.idmType"))) {
                    LogUtil.log(TAG, "key which is not deleted: " + key);
                } else {
                    // Each key is removed with its own apply(), so the removals are written
                    // asynchronously one by one rather than as a single commit.
                    sharedPreferences.edit().remove(key).apply();
                }
            }
        }
        AppEngOptionMgr.getInstance().deleteAppFiles();
        ContactUtils.getInstance().clearCache();
        // The custom configuration file is copied back into the files directory after app files
        // are deleted, so it exists again for the next start.
        ConfigFilesCopier.getInstance().copyFile2(context, "kn_up_custom_fenmezo.xml", context.getFilesDir().getAbsolutePath() + "/kn_up_custom_fenmezo.xml");
    }

    public void sendRefreshMessage() {
        // Message 18 is only sent when the handler exists.
        if (handler != null) {
            handler.sendEmptyMessage(18);
        }
    }

    public final void fetchUserProfileList() {
        LogUtil.log(TAG, "Fetch user profile list success.");
        try {
            JSONArray userProfileList = GlobalSettings.getInstance().getCachedUserProfileList();
            // The cached list reaches the UI only when caching is enabled, no profile is selected
            // yet, the cache holds at least one entry and the state machine is not in state 2; in
            // every other case the CDE operation is cancelled instead.
            if (GlobalSettings.profileCacheEnabled && GlobalSettings.getInstance().getSelectedUserProfile().length() == 0 && userProfileList.length() > 0 && UIEventStateMachine.getInstance().getState() != 2) {
                LogUtil.log(TAG, "Passing cache user profile list to UI.");
                LogUtil.log(TAG, "user profile list " + userProfileList.toString());
                getEventDispatcher().getUiCallback().onUserProfileList(userProfileList);
            } else {
                LogUtil.log(TAG, "Not passing cache user profile list to UI and calling cancel");
                ((CdeLifecycleManager) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).cancel();
            }
        } catch (Exception e) {
            LogUtil.log(TAG, "Exception" + e.getMessage());
        }
    }

    @Override
    public void onCQIResponseReceived(final JSONArray responseList) {
        LogUtil.log(TAG, "-------- onCQIResponseReceived Start---");
        // A null list is dropped without reaching the UI callback.
        if (responseList == null) {
            return;
        }
        LogUtil.logEvent(LogUtil.SOURCE_SERVICE, LogUtil.AREA_CONTACT_MANAGEMENT, LogUtil.STEP_CALLBACK, " onCQIResponseReceived Callback");
        uiCallback.onCqiResponse(responseList);
        LogUtil.log(TAG, "-------- onCQIResponseReceived End---");
    }

    public void releaseGeoFenceWakeLock2() {
        try {
            if (geoFenceWakeLock == null) {
                return;
            }
            LogUtil.logEvent(LogUtil.SOURCE_UI, LogUtil.AREA_WAKE_LOCK, LogUtil.STEP_STATUS, "Wake Lock Status before releasing = " + geoFenceWakeLock.isHeld());
            // Release is called only while the lock is held, since releasing an unheld lock
            // throws; a null lock is ignored.
            if (geoFenceWakeLock.isHeld()) {
                LogUtil.logEvent(LogUtil.SOURCE_UI, LogUtil.AREA_WAKE_LOCK, LogUtil.STEP_CALLED, "Called releaseGeoFenceWakeLock()");
                geoFenceWakeLock.release();
                LogUtil.log(TAG, "WAKE_LOCK_TAG kodiakptt:kodiakptt:GeoFence wakelock: RELEASED Wakelock held state: " + geoFenceWakeLock.isHeld());
                LogUtil.logEvent(LogUtil.SOURCE_UI, LogUtil.AREA_WAKE_LOCK, LogUtil.STEP_STATUS, "returned releaseGeoFenceWakeLock() with status = " + geoFenceWakeLock.isHeld());
            }
        } catch (Exception e) {
            LogUtil.log(TAG, "Exception in releasing wake lock" + e.toString());
        }
    }

    public final void incomingCallHandler(String callerNumber, String callerName, String callerEmail, final long callId, final CallType4 pocCallType, final String pocCallId, final KN_CallSupplInfo callSupplInfo, final boolean isInstantPersonalCall, short isHalfDuplex) {
        // The trimmed call-priority setting must parse as an integer or a NumberFormatException
        // escapes this method; values other than 0, 1 and 2 match no case and leave the incoming
        // call untouched.
        int handlePriority = Integer.parseInt(SettingsManager.getInstance().getCallPriority().trim());

        switch (handlePriority) {
            case 0:
            case 1:
                LogUtil.log(TAG, "-----INCOMING NOT OK,GSM UP or User Not Logged In----");
                final int currentState2 = UIEventStateMachine.getInstance().getState();
                // State 2 is only logged here; the call below is released for priorities 0 and 1
                // whatever the state is.
                if (currentState2 != 2) {
                    LogUtil.log(TAG, "------ State is not logged in; state =  " + currentState2 + " ----");
                }
                    new Thread() {
                        @Override
                        public void run() {
                            Thread.currentThread().setName("handleCallPriorities Thread");
                            final CallsInterface callsManagerApi = (CallsInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE);
                            if (callsManagerApi != null) {
                                // The call is released with reason NORMAL and a release flag of 0,
                                // on its own thread so the caller is not blocked by the calls
                                // interface.
                                final KN_CallDetail callDetail = new KN_CallDetail();
                                callDetail.setCall_id(callId);
                                callDetail.setEndCallReason(KN_END_CALL_REASON_E.KN_END_CALL_REASON_NORMAL);
                                callDetail.setReleaseCall((short) 0);
                                callsManagerApi.releaseCall(callDetail);
                            }
                        }
                    }.start();
                break;

            case 2:
                if (!isInstantPersonalCall) {
                    // An instant personal call does not set the incoming-call flag, but the
                    // call-active flag is cleared and any telecom call is ended before the PoC
                    // call is handled.
                    AppState.getInstance().setIncomingCallFlag(true);
                }
                AppState.getInstance().setCallActiveFlag(false);
                endTelecomCall();

               handlePocCall2(callerNumber, callerName, callerEmail, callId, pocCallType, pocCallId, callSupplInfo,   isInstantPersonalCall, isHalfDuplex);
                break;
        }
     }

    public void deleteContacts(final String[] contactIds) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.log(TAG, "--- deleteContacts  Start ---");
                    Thread.currentThread().setName("deleteContacts Thread");
                    // The ids are recorded before the delete request so later callbacks can match
                    // them; only a failed request is reported here.
                    UIController.setDeletedContacts(UIController.this, contactIds);
                    final ContactsInterface contactsApi = (ContactsInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CONTACTS_INTERFACE);
                    ResultCode resultCode = contactsApi.deleteContacts(contactIds);
                    if (resultCode != ResultCode.ENUM_SUCCESS) {
                        LogUtil.log(TAG, "--- deleteContacts  failed ---");
                        onOperationStatus(OperationType.ENUM_OPERATION_DELETE_CONTACTS, resultCode);
                    }
                }
            }).start();
        } catch (Exception ex) {
            LogUtil.log(TAG, "--- deleteContacts  Failed ---" + ex.getMessage());
        }
    }

    public void setPendingTarget(final String pendingTarget) {
        this.pendingTarget = pendingTarget;
    }

    @Override
    public void onGroupDeleteResult(final String pocGroupId, final ResultCode resultCode) {
        try {
            // The group is removed from the local contact cache before the server result is
            // checked, so it is removed even when the delete failed.
            ContactUtils.getInstance().removeGroup(pocGroupId);

            // The talk-group handling for the deleted group runs only while registered on the
            // network.
            if (GlobalSettings.networkRegistered == true) {
                takeActionTgsGroup(pocGroupId);
            }
            if (resultCode == ResultCode.ENUM_SUCCESS) {
                final JSONObject deleteGroupJson = new JSONObject();
                try {
                    deleteGroupJson.put("groupId", pocGroupId);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                cdeSettings.postResult(deleteGroupJson);
            } else {
                cdeSettings.postError(resultCode);
            }
            recordCallDuration(pocGroupId);
        } catch (final Exception e) {
            return;
        }
    }

    public CallStatusTracker getCallStatusTracker() {
        return callStatusTracker;
    }

    public void addContacts(final Vector<PendingEntry> pendingEntries) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.log(TAG, "--- addContacts  Start ---");
                    Thread.currentThread().setName("addContacts Thread");
                    UIController.setPendingEntries(UIController.this, pendingEntries);
                    // An empty list is reported as ENUM_ENTRY_ALREADY_EXISTS without calling the
                    // contacts interface.
                    if (!pendingEntries.isEmpty()) {
                        pendingEntries.size();
                        final ContactsInterface contactsApi = (ContactsInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CONTACTS_INTERFACE);
                        ResultCode resultCode = contactsApi.addContacts(pendingEntries);
                        if (resultCode != ResultCode.ENUM_SUCCESS) {
                            onOperationStatus(OperationType.ENUM_OPERATION_ADD_CONTACTS, resultCode);
                        }
                    } else {
                        onOperationStatus(OperationType.ENUM_OPERATION_ADD_CONTACTS, ResultCode.ENUM_ENTRY_ALREADY_EXISTS);
                    }
                } catch (Exception ex) {
                    LogUtil.log(TAG, "--- addContacts  Failed ---" + ex.getMessage());
                }
            }
        }).start();
    }

    public void deleteReGroup(final JSONObject groupDetails) {
        LogUtil.log(TAG, "-- deleteReGroup ---");
        final GroupsInterface groupsApi = (GroupsInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_GROUPS_INTERFACE);
        groupsApi.deleteReGroup(groupDetails);
    }

    /**
     * Is Manual Login flag set?
     */
    public boolean isManualLoginRequired() {
        boolean manualLogin = false;
        try {
            if (context != null) {
                // Without a context, or if reading fails, manual login is reported as not
                // required.
                SharedPreferences prefs = PreferencesHelper.getPreferences(context, context.getPackageName() + "_preferences_new");
                manualLogin = prefs.getBoolean("MANUAL_LOGIN", false);
                LogUtil.log(TAG, "-------- Is Manual Login Required: " + manualLogin + " ------------");
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return manualLogin;
    }

    /*
     * Below method is used to pass the PDS server result to CDE
     * through the generic API
     */
    @Override
    public void onPDSResult(int userId, final JSONObject result) {
        LogUtil.log(TAG, "------------- Entering onPDSResult ------------" + userId + result);
        // The userId argument is compared with the server success code; any other code, or a null
        // result, is reported as a PDS error and no generic API call is made.
        if (userId != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS.swigValue() || result == null) {
            notifyPDSError(KN_GENERIC_API_ID.KN_GENERIC_API_ID_PDS_RESULT.swigValue(), userId);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.log(TAG, "----- callingGetCDEGenericAPI() >> -----");
                        final JSONObject jsonObject = new JSONObject();
                        // The argType entries pair by position with argData, so the order of both
                        // arrays and argCount (2) must stay in step. For searchTxnId 7 and length
                        // 3, argData holds {"value":7} then {"count":[3],"length":1}.
                        final JSONArray argType = new JSONArray();
                        argType.put(2);
                        argType.put(3);
                        final JSONArray argData = new JSONArray();
                        final JSONObject pds = new JSONObject();
                        pds.put("value", result.getLong("searchTxnId"));
                        argData.put(pds);
                        final JSONObject pds2 = new JSONObject();
                        // getLong throws JSONException when "searchTxnId" or "length" is absent or
                        // not numeric, which is reported through notifyPDSError below.
                        final long tagvalue = result.getLong("length");
                        final JSONArray value = new JSONArray();
                        value.put(tagvalue);
                        pds2.put("count", value);
                        pds2.put("length", 1);
                        argData.put(pds2);
                        jsonObject.put("apiId", KN_GENERIC_API_ID.KN_GENERIC_API_ID_PDS_RESULT.swigValue());
                        jsonObject.put("argCount", 2);
                        jsonObject.put("argType", argType);
                        jsonObject.put("argData", argData);
                        LogUtil.log(TAG, "----- callingGetCDEGenericAPI() JSON Object " + jsonObject.toString());
                        ((CdeInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).callGenericApi(jsonObject, true);
                    } catch (final JSONException e) {
                        LogUtil.logWithDetail(TAG, "Error!", e.getMessage());
                        notifyPDSError(KN_GENERIC_API_ID.KN_GENERIC_API_ID_PDS_RESULT.swigValue(), userId);
                    }
                }
            }, "onPDSResult").start();
        }
        LogUtil.log(TAG, "------------Exiting onPDSConfigUpdate------------");
    }

    public final void releasePartialWakeLock() {
        try {
            if (partialWakeLock == null) {
                return;
            }
            LogUtil.logEvent(LogUtil.SOURCE_UI, LogUtil.AREA_WAKE_LOCK, LogUtil.STEP_STATUS, "Wake Lock Status before releasing = " + partialWakeLock.isHeld());
            // Release is called only while the lock is held, since releasing an unheld lock
            // throws; a null lock is ignored.
            if (partialWakeLock.isHeld()) {
                LogUtil.logEvent(LogUtil.SOURCE_UI, LogUtil.AREA_WAKE_LOCK, LogUtil.STEP_CALLED, "Called releasePartialWakeLock()");
                partialWakeLock.release();
                LogUtil.log(TAG, "WAKE_LOCK_TAG kodiakptt:CDE_AND_JAVA_TIMER_DRIFT_LOCK STATE: RELEASED Wakelock held state: " + partialWakeLock.isHeld());
                LogUtil.logEvent(LogUtil.SOURCE_UI, LogUtil.AREA_WAKE_LOCK, LogUtil.STEP_STATUS, "returned releasePartialWakeLock() with status = " + partialWakeLock.isHeld());
            }
        } catch (Exception e) {
            LogUtil.log(TAG, "Exception in releasing wake lock" + e.toString());
        }
    }

}
