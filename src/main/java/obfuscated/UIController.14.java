package obfuscated;


import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_OPERATION_TYPE;
import com.kn.jni.KN_SERVER_RESPONSE_CODE;
import com.kn.jni.KN_USER_CHECK_TYPE;
import com.kn.jni.KN_UserCheckInfo;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIController implements CdeEventListener {
    public Object lock;
    public Context context;
    public int currentState;
    public JSONArray pendingArray;
    public boolean appActive;
    public boolean inForeground;
    public String cachedUserName;
    public boolean active;
    public int retryCount;
    public final Handler handler;
    public UiBridge uiCallback;
    public CallbackRelay cdeSettings;
    public NetworkEventDispatcher networkDispatcher;
    public ContactsCallbacks contactDb;
    public ApiCallback contactsManager;
    public GroupState groupState;
    public EventData callDirector;
    public FenceEvent activationListener;
    public AlertHandler alertHandler;
    public CallSettings callSettings;
    public ExecutorService executor;


    public class AlertRepeatTask extends TimerTask {
        @Override
        public void run() {
            Logger2.log("com.fenmezo.ui.controller.UIController", "-------------On AlertRepeatTask Expired------------");
            UIController.this.onAlertRepeatExpired();
        }
    }


    /**
     * Replays the current restart state machine state to the UI as a single callback. States with
     * no case of their own, such as a finished login, are reported as a full registration success.
     */
    public void handleAppState() {
        switch (AppRestartStateMachine.getInstance().getState()) {
            case 3:
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED loginProgress");
                Logger2.log("com.fenmezo.ui.controller.UIController", "----- STATE_LOGIN_PROGRESS_LOGIN_IN_PROGRESS ? app is in login progress and swipe kill?");
                SettingsManager instance = SettingsManager.getInstance();
                // Login in progress is reported only when the user is not logged in and no pending
                // login data is stored. Otherwise registration success is reported, because a
                // login is either done or can be resumed from the stored data.
                if (!instance.isLoggedIn() && instance.getPendingLoginData().length() <= 0) {
                    uiCallback.onOperationResult(OperationType.ENUM_OPERATION_LOGIN_IN_PROGRESS, ResultCode.ENUM_SUCCESS, null);
                    return;
                }
                fakeAllRegSuccessToUI2();
                return;
            case 22:
            case 23:
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED ENUM_CELLULAR_NETWORK_DISABLED");
                networkDispatcher.notifyCellularNetworkDisabled();
                return;
            case 24:
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED appInitFailureCB");
                Logger2.log("com.fenmezo.ui.controller.UIController", "----- STATE_LOGIN_FAILED_API_FAILURE -----");
                uiCallback.onOperationResult(OperationType.ENUM_OPERATION_APP_INIT, ResultCode.ENUM_FAILURE, null);
                return;
            case 25:
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED loginFailedCB");
                Logger2.log("com.fenmezo.ui.controller.UIController", "----- STATE_LOGIN_FAILED_SERVER_FAILURE -----");
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED ENUM_STATE_LOGIN_FAILED");
                uiCallback.onOperationResult(OperationType.ENUM_OPERATION_LOGIN_FAILED, ResultCode.ENUM_FAILURE, null);
                return;
            case 32:
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED activationFailureCB");
                Logger2.log("com.fenmezo.ui.controller.UIController", "----- STATE_ACTIVATION_FAILED_SMS_DELIVERY_FAILED -----");
                uiCallback.onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_ACTIVATION_SMS_DELIVERY_FAILED, null);
                return;
            case 33:
                Logger2.log("com.fenmezo.ui.controller.UIController", "---------- STATE_ACTIVATION_FAILED_INVALID_PTT_SUBSCRIBER --------");
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED activationInvalidSubscriberCB");
                uiCallback.onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_INVALID_PTT_SUBSCRIBER, null);
                return;
            case 34:
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED activationDeviceNotSupportedCB");
                Logger2.log("com.fenmezo.ui.controller.UIController", "---------- STATE_ACTIVATION_FAILED_DEVICE_NOT_SUPPORTED --------");
                uiCallback.onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_DEVICE_NOT_SUPPORTED, null);
                return;
            case 35:
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED versionNotSupportedCB");
                Logger2.log("com.fenmezo.ui.controller.UIController", "---------- STATE_ACTIVATION_FAILED_VERSION_NOT_SUPPORTED --------");
                uiCallback.onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_VERSION_NOT_SUPPORTED, null);
                return;
            case 36:
                Logger2.log("com.fenmezo.ui.controller.UIController", "--- ENUM_STATE_ACTIVATION_FAILED ---- ");
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED ENUM_STATE_ACTIVATION_FAILED");
                uiCallback.onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_FAILURE, null);
                return;
            // The deactivated callback carries the subscription type. If the CDE service or its
            // subscription info cannot be read, the exception is logged and the UI receives no
            // callback for this state.
            case 37:
                try {
                    CdeInterface cdeInterface = (CdeEngine) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("subscriptiontype", cdeInterface.getSubscriptionInfo().getSubscriptionType());
                    Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED ENUM_STATE_DEACTIVATED");
                    uiCallback.onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_DEACTIVATED, ResultCode.ENUM_SUCCESS, jSONObject);
                    return;
                } catch (Exception e) {
                    Logger2.logException("com.fenmezo.ui.controller.UIController", e);
                    return;
                }
            case 38:
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED ENUM_STATE_DEPROVISIONED");
                uiCallback.onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_DEPROVISIONED, ResultCode.ENUM_SUCCESS, null);
                return;
            case 39:
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED STATE_ACTIVATION_INPROGRESS");
                uiCallback.onActivationInProgress();
                return;
            case 40:
                Logger2.log("com.fenmezo.ui.controller.UIController", "--- STATE_ACTIVATION_INPROGRESS_SIM_SWAP Called checkActivationMode()---- ");
                checkActivationMode2();
                return;
            case 41:
                Logger2.log("com.fenmezo.ui.controller.UIController", "--- STATE_ACTIVATION_INPROGRESS_ACTIVATION_KEY ---- ");
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED appActivationInProgressCB");
                uiCallback.onActivationInProgress();
                return;
            case 49:
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED roamingCB");
                Logger2.log("com.fenmezo.ui.controller.UIController", "----- STATE_LOGIN_PROGRESS_ROAMING_DISABLED -----");
                uiCallback.onOperationResult(OperationType.ENUM_CALLBACK_ROAMING_DISABLED, ResultCode.ENUM_SUCCESS, null);
                return;
            // An invalid access token is not reported directly. It is turned into a logout server
            // response and sent through the normal response handler, so it takes the same path as
            // a live server reply.
            case 57:
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED STATE_LOGOUT_ACCESS_TOKEN_INVALID");
                Logger2.log("com.fenmezo.ui.controller.UIController", "----- STATE_LOGOUT_ACCESS_TOKEN_INVALID ? app is in STATE_LOGOUT_ACCESS_TOKEN_INVALID and swipe kill?");
                JSONObject jSONObject2 = new JSONObject();
                try {
                    jSONObject2.put("operationType", KN_OPERATION_TYPE.KN_OPTYPE_LOGOUT.swigValue());
                    jSONObject2.put("responseCode", KN_SERVER_RESPONSE_CODE.KN_SER_ACCESS_TOKEN_INVALID.swigValue());
                    // In userless mode with login mode 2, the response is flagged so the handler
                    // can switch back to implicit login.
                    if (FeatureFlags.userLessLoginEnabled && LoginSettings.getInstance().getLoginMode() == 2) {
                        jSONObject2.put("isExplicitViaUserLess", true);
                        Logger2.log("com.fenmezo.ui.controller.UIController", " STATE_LOGOUT_ACCESS_TOKEN_INVALID ?, switch back to implicit login");
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                getInstance().getResponseHandler().onServerResponse(jSONObject2);
                return;
            default:
                Logger2.log("com.fenmezo.ui.controller.UIController", "----------------------Entering fakeLoginToUI() --------------" + SettingsManager.fwUpgradeOn);
                fakeAllRegSuccessToUI2();
                Logger2.log("com.fenmezo.ui.controller.UIController", "----------------------Exiting fakeLoginToUI() --------------");
                return;
        }
    }

    /**
     * Work is handed to the executor, so the synchronized lock covers only the submit, not the
     * JSON building. Presence updates are therefore ordered only as far as the executor orders
     * them. The contacts and presences arrays are read by index together, so presences must be at
     * least as long as contacts.
     */
    @Override
    public synchronized void onContactPresenceChange2(final String[] contacts, final int[] presences, final int presenceBit) {
        Logger2.log("com.fenmezo.ui.controller.UIController", "onContactPresenceChange called");
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Logger2.log("com.fenmezo.ui.controller.UIController", "onContactPresenceChange singleThreadExecutor called");
                Logger2.log("com.fenmezo.ui.controller.UIController", "GlobalSettingsAgent.IS_PRESENCE_UPDATE_WAIT_OVER = " + SettingsManager.IS_PRESENCE_UPDATE_WAIT_OVER);
                Logger2.log("com.fenmezo.ui.controller.UIController", "isWaitTaskInProgress = " + isReady(UIController.this));
                // While the presence wait is not over, updates are only buffered, and only if
                // isReady reports a wait task in progress. When no wait task is running, the
                // update is dropped.
                if (!SettingsManager.IS_PRESENCE_UPDATE_WAIT_OVER) {
                    if (isReady(UIController.this)) {
                        if (UIController.getQueue(UIController.this) == null) {
                            setQueue(UIController.this, new JSONArray());
                        }
                        // presenceBit is recorded only when the holder object is first created.
                        // Later buffered updates keep the first bit, even if theirs differs.
                        if (UIController.getTgscInfo(UIController.this) == null) {
                            setTgscInfo(UIController.this, new JSONObject());
                            try {
                                getTgscInfo(UIController.this).put("presenceBit", presenceBit);
                            } catch(JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if(UIController.getGroups(UIController.this) == null) {
                            setGroups(UIController.this, new JSONArray());
                        }
                        Logger2.log("com.fenmezo.ui.controller.UIController", "Wait Task is in progress");
                        try {
                            // Entries from every buffered update are appended to one flat array. A
                            // contact reported twice shows up twice, in arrival order.
                            for (int i = 0; i < contacts.length; i++) {
                                JSONObject jSONObject = new JSONObject();
                                jSONObject.put("teluri", contacts[i]);
                                jSONObject.put("presence", presences[i]);
                                getGroups(UIController.this).put(jSONObject);
                            }
                            Logger2.log("com.fenmezo.ui.controller.UIController", "realPres.length() = " + getGroups(UIController.this).length());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Once the wait is over, each update is sent on its own as a single element
                    // {presenceBit, realPresence[...]}. The shared list is cleared back to null
                    // after delivery.
                    setContactList(UIController.this, new JSONArray());
                    JSONObject jSONObject = new JSONObject();
                    try {
                        Logger2.log("com.fenmezo.ui.controller.UIController", "----In onContactPresenceChange()-----");
                        jSONObject.put("presenceBit", presenceBit);
                        JSONArray jSONArray = new JSONArray();
                        for (int i = 0; i < contacts.length; i++) {
                            JSONObject jSONObject2 = new JSONObject();
                            jSONObject2.put("teluri", contacts[i]);
                            jSONObject2.put("presence", presences[i]);
                            jSONArray.put(jSONObject2);
                        }
                        jSONObject.put("realPresence", jSONArray);
                        getContactList(UIController.this).put(jSONObject);
                    } catch(JSONException e) {
                        e.printStackTrace();
                    }
                    Logger2.logCallback(Logger2.CONTACTS_CATEGORY, Logger2.CONTACTS_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED CONTACT_UPDATE_PRESENCE_RES");
                    contactDb.onUpdateContactPresence(getContactList(UIController.this));
                    setContactList(UIController.this, null);
                }
            }
        });
    }

    /**
     * Drains the app event queue on a new thread named "sendMobileAPICallback", so the caller is
     * never blocked. Each call starts another thread; two running at once would take turns polling
     * the same queue.
     */
    public void processMobileApiQueue() {
        try {
            Thread sendMobileAPICallback = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop ends when the queue is empty, when it is empty again right after an
                    // event handled before KAP init, or on any exception. Before init, one thrown
                    // event stops the drain and leaves the rest queued until the next call.
                    while (true) {
                        try {
                            if (AppState.getInstance().getEventQueue().isEmpty()) {
                                break;
                            }
                            Logger2.log("com.fenmezo.ui.controller.UIController", "mobileAPIIntentData isEmpty()? " + AppState.getInstance().getEventQueue().isEmpty());
                            // Before KAP init, only events containing "ET=100" go to the mobile
                            // API command handler. Every other event is rewrapped with
                            // formatEaEvent(str, "6") and sent as an EA event, with its length
                            // taken from the formatted string.
                            if (!AppState.getInstance().isKapInitDone()) {
                                LinkedBlockingQueue<String> eventQueue = AppState.getInstance().getEventQueue();
                                // poll() gives null if another consumer emptied the queue after
                                // the isEmpty check. The contains call would then throw, and the
                                // catch below ends this drain thread.
                                String str = eventQueue.poll();
                                AppState.getInstance().setEventQueue(eventQueue);
                                if (!str.contains("ET=100")) {
                                    String formatEaEvent = AppState.getInstance().formatEaEvent(str, "6");
                                    BluetoothHeadsetControl instance = BluetoothHeadsetControl.getInstance();
                                    instance.sendEaEvent("", formatEaEvent, formatEaEvent.length());
                                } else {
                                    handleMobileApiCommand(UIController.this, str);
                                }
                                if (AppState.getInstance().getEventQueue().isEmpty()) {
                                    Logger2.log("com.fenmezo.ui.controller.UIController", "mobileAPIIntentData isEmpty()? " + AppState.getInstance().getEventQueue().isEmpty());
                                    return;
                                }
                            } else {
                                LinkedBlockingQueue<String> eventQueue2 = AppState.getInstance().getEventQueue();
                                String str2 = eventQueue2.poll();
                                AppState.getInstance().setEventQueue(eventQueue2);

                                BluetoothHeadsetControl instance2 = BluetoothHeadsetControl.getInstance();
                                instance2.sendData(4, str2, str2.length(), BluetoothHeadsetControl.Route.APP2APP);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
            });
            sendMobileAPICallback.setName("sendMobileAPICallback");
            sendMobileAPICallback.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The UI listener is wired to the EventBridge singleton before the director is stored. Every
     * call re-registers that singleton.
     */
    public void setCallDirector(EventData eventData) {
        setUiListener(EventBridge.getInstance());
        callDirector = eventData;
    }

    public void sendSettingsInfo(JSONArray jSONArray) {
        try {
            ((CdeInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).setSettingsInfo(jSONArray);
        } catch (Exception e) {
            Logger2.log("com.fenmezo.ui.controller.UIController", "--------sendSettingsInfo---" + e.getMessage());
        }
    }

    /**
     * Both post methods quietly do nothing when no handler exists. Message 3 requests a refresh
     * and message 4 requests an update.
     */
    public void postRefreshMessage() {
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.sendEmptyMessage(3);
        }
    }

    public void postUpdateMessage() {
        try {
            Handler handler2 = this.handler;
            if (handler2 != null) {
                handler2.sendEmptyMessage(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only a record add or a thread update rebuilds the full call history JSON for the UI. All
     * other chat events are ignored.
     */
    @Override
    public void onChatUpdate(String str, long j, ChatHistoryEvent event) {
        JSONArray jSONArray;
        switch (event) {
            case Enum_CH_REC_ADD:
            case Enum_CH_THREAD_UPDATE:
                jSONArray = JSONObjectData.getCallHistoryJson();
                uiCallback.onCallHistoryUpdate(jSONArray);
                return;
            default:
                return;
        }
    }

    public CallbackRelay getCdeSettings() {
        return cdeSettings;
    }

    public void setActivationListener(FenceEvent fenceEvent) {
        activationListener = fenceEvent;
    }

    /**
     * The user check runs on a new thread, so this method returns before the result is known. Only
     * a non-success code from checkUser is passed to handleResultCode. A missing "reqinfobits" or
     * "uri" is only logged.
     */
    public void fetchUCInfo(final JSONObject jSONObject) {
        Logger2.log("com.fenmezo.ui.controller.UIController", "------------- Entering fetchUCInfo ------------");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("fetchUCInfo");
                try {
                    int i = jSONObject.getInt("reqinfobits");
                    String string = jSONObject.getString("uri");
                    KN_UserCheckInfo kN_UserCheckInfo = new KN_UserCheckInfo();
                    kN_UserCheckInfo.setReqInfoBit(i);
                    kN_UserCheckInfo.setEUserCheckType(KN_USER_CHECK_TYPE.KN_USER_CHECK_TYPE_REQ);
                    int b = ((ContactsApi) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CONTACTS_INTERFACE)).checkUser(string, kN_UserCheckInfo);
                    if (b != KN_ERROR.KN_SUCCESS.swigValue()) {
                        handleResultCode(b);
                    }
                } catch (JSONException e) {
                    Logger2.log("com.fenmezo.ui.controller.UIController", "-------------fetchUCInfo------------" + e.getMessage());
                }
            }
        }).start();
        Logger2.log("com.fenmezo.ui.controller.UIController", "------------Exiting fetchUCInfo------------");
    }

    public void setEulaVersion(String str) {
        try {
            Logger2.log("com.fenmezo.ui.controller.UIController", "setEulaVersion: eulaversion is " + str);
            // The EULA version is stored in the "<package>_preferences_new" file. apply() writes
            // asynchronously, so the read-back below is served from memory and does not prove the
            // write reached disk.
            SharedPreferences preferences = PreferencesHelper.getPreferences(context, (context.getPackageName() + "_preferences_new"));

            preferences.edit().putString("EULA_VERSION", str).apply();
            Logger2.log("com.fenmezo.ui.controller.UIController", "setEulaVersion: eulaversion saved successfully " + preferences.getString("EULA_VERSION", ""));
        } catch (Exception e) {
            Logger2.log("com.fenmezo.ui.controller.UIController", "Exception in setEulaVersion");
            e.printStackTrace();
        }
    }

    public void requestContactsPermission() {
        try {
            AppInitManager.getInstance().requestPermission("android.permission.READ_CONTACTS", 2);
        } catch (Exception e) {
            Logger2.log("com.fenmezo.ui.controller.UIController", "---" + e.getMessage());
        }
    }

    @Override
    public void onPDSConfigUpdate() {
        Logger2.log("com.fenmezo.ui.controller.UIController", "------------- Entering onPDSConfigUpdate ------------");
        JSONObject config = ((CdeInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).getPdsConfig();
        uiCallback.onPdsConfigUpdate(config);
        Logger2.log("com.fenmezo.ui.controller.UIController", "------------Exiting onPDSConfigUpdate------------");
    }

    /**
     * If one field fails to serialize, the fields put before it are still sent. The UI always gets
     * a device info object, even if it is partial.
     */
    public void sendDeviceInfo() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("platform", APIAgent.getInstance().getPlatformVersionTag());
            jSONObject.put("cblversion", APIAgent.getInstance().getCblTag());
            jSONObject.put("engine", APIAgent.getInstance().getCdeInterfaceInfo());
            jSONObject.put("version", APIAgent.getInstance().getVersion());
        } catch (JSONException e) {
            Logger2.log("com.fenmezo.ui.controller.UIController", "JSON Exception " + e.toString());
            e.printStackTrace();
        }
        uiCallback.onDeviceInfo(jSONObject);
    }

    /**
     * The discrete handler is set to the CallbackRelay singleton on every call, before the
     * listener is replaced.
     */
    public void setContactsListener(ApiCallback listener) {
        setDiscreteHandler(CallbackRelay.getInstance());
        contactsManager = listener;
    }

    /**
     * The lock-screen alert is shown only when alerts are pending and the caller allows it with z.
     */
    public void displayPendingAlerts2(boolean z) {
        if (AlertService.getInstance().getPendingCount() > 0 && z) {
            Logger2.log("com.fenmezo.ui.controller.UIController", "---displayPendingAlerts():Called ShowUserDialog ----- ");
            showAlertOverLockScreen();
        }
    }

    /**
     * "oldGroupName" and "isCdeCall" are required. If either is missing, or parsing fails, the
     * error is logged and the group is left unchanged.
     */
    public void updateGroup2(JSONObject jSONObject) {
        try {
            String string = jSONObject.getString("oldGroupName");
            boolean z = jSONObject.getBoolean("isCdeCall");
            GroupData parseJsonToPocGroup2 = parseJsonToPocGroup2(jSONObject, "updateGroup");
            updateGroup3(parseJsonToPocGroup2, string, z);
        } catch (Exception e) {
            Logger2.log("com.fenmezo.ui.controller.UIController", "-----updateGroup() Exception " + e);
        }
    }
}
