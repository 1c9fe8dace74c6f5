package obfuscated;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import com.kn.jni.KN_DEV_LOGIN_TYPE;
import com.kn.jni.KN_ERROR;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;
import com.fenmezo.ui.receivers.AwsDmReceiver;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIController implements CallEventListener {
    public static int optNotificationId;
    public Object lock;
    public Context context;
    public String cachedUserName;
    public ConnectionState callInfoSource;
    public final Handler handler;
    public final Runnable pendingTask;
    public final PltDataManager.Listener pltDataListener;
    public Timer timer;
    public WaitTask waitTask;
    public PowerManager powerManager;
    public PowerManager.WakeLock partialWakeLock;
    public PowerManager.WakeLock cpuWakeLock;
    public PowerManager.WakeLock screenWakeLock;
    public PowerManager.WakeLock geoFenceWakeLock;
    public UiBridge uiCallback;
    public ContactState docManager;
    public UadConfigListener uadConfigListener;
    public DiscreteHandler discreteHandler;
    public EventBridge eventBridge;
    public RequestFacade registrationListener;
    public GeoFenceListener geoFenceListener;
    public CallEventListener3 timeoutHandler;
    public CallController accessTokenListener;
    public NetworkEventDispatcher callStatusTracker;
    public SettingsStore settingsStore;
    public ProfileManager profileManager;
    public UiState uiState;
    public AlertDispatcher alertDispatcher;

    /**
     * Its run() only logs that the wait has expired. The pending array is kept on the task so it
     * stays tied to that wait.
     */
    public class WaitTask extends TimerTask {
        public JSONArray pendingArray = null;

        public WaitTask() {}

        @Override
        public void run() {
            Logger2.info("com.fenmezo.ui.controller.UIController", "-----WaitTask expired ---------");
        }
    }

    /**
     * On expiry this hands control to onAlertRepeatExpired() on the timer's thread.
     */
    public class AlertRepeatTask extends TimerTask {
        @Override
        public void run() {
            Logger2.info("com.fenmezo.ui.controller.UIController", "-------------On AlertRepeatTask Expired------------");
            UIController.this.onAlertRepeatExpired();
        }
    }

    /**
     * Chooses how activation runs, checking in this order: special hardware, explicit or external
     * login, then the prompt types. The first branch that matches wins, so reordering these checks
     * changes which flow a device gets.
     */
    public void checkActivationMode2() {
        // Activation requests are ignored until CDE init is done.
        if (!UIEventStateMachine.getInstance().isCdeInitDone()) {
            Logger2.info("com.fenmezo.ui.controller.UIController", "------ checkActivationMode() : Ignoring Activation Prompt request as CDE init is not done ------");
            return;
        }

        Build.MODEL.contains("EVOLVE");
        if (DroidApiManager.getInstance().isSpecialHardware()) {
            Logger2.info("com.fenmezo.ui.controller.UIController", "checkActivationMode:AWS intent sent:" + AwsDmReceiver.intentSent);
            if (AppInitManager.enabled) {
                // The activation key comes from the speech dispatcher when AppInitManager is
                // enabled; otherwise the dispatcher's own identity is used as the key.
                getEventDispatcher().activateKey(SpeechDispatcher.getInstance().getActivationKey());
            } else {
                String identity = getEventDispatcher().getIdentity();
                getEventDispatcher().activateKey(identity);
            }
        } else if (FeatureFlags.externalIdmSupported || GlobalSettings.explicitLoginEnabled || (FeatureFlags.commandCentralLoginSupported && GlobalSettings.getSettings().getLoginType() == LoginType.ENUM_LOGIN_TYPE_COMMAND_CENTRAL)) {

            Logger2.info("com.fenmezo.ui.controller.UIController", "---isExternalIDMSupported EXPLICIT_LOGIN ---");
            // The explicit login runs on its own thread so that the CDE login call does not block
            // the caller.
            Thread appStartThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setName("EXPLICIT_LOGIN");
                    CdeInterface cdeApiObj = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
                    cdeApiObj.login(KN_DEV_LOGIN_TYPE.KN_DEV_LOGIN_EXPLICIT, true);
                }

            });
            appStartThread.start();
            Logger2.info("com.fenmezo.ui.controller.UIController", "---  APP_START thread Started---");
        } else {

            Logger2.info("com.fenmezo.ui.controller.UIController", "------ checkActivationMode called ------");

            CdeInterface cdeInterface = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
            cdeInterface.initialize();
            GlobalSettings.getSettings();
            Logger2.info("com.fenmezo.ui.controller.UIController", "checkActivationMode isAiroPlaneModeOn(): " + GlobalSettings.isAirplaneModeOn(context));
            // activationViaCode is tested here first, so the later branch that tests the same flag
            // is reached only when this one is false.
            if (FeatureFlags.activationViaCode) {
                uiCallback.startActivation(ActivationPrompt.ACTIVATION_OVER_WIFI_ONLY);
            }
            else if (GlobalSettings.getSettings().getCarrierType()== CarrierMode.ENUM_OFF_CARRIER) {
                Logger2.info("com.fenmezo.ui.controller.UIController", "---OFF CARRIER Based Activation -----");
                uiCallback.startActivation(ActivationPrompt.ACTIVATION_OVER_OFF_CARRIER);
            }
            else if (GlobalSettings.getSettings().isSmsBasedActivationOnly()) {
                Logger2.info("com.fenmezo.ui.controller.UIController",
                        "--- checkActivationMode: isSMSBasedActivationOnly Normal SMS Based Activation -----");

                // Only when all three device readings hold does the service activate directly with
                // no prompt. Otherwise the user gets the auto activation prompt. The same test is
                // repeated in the final else branch.
                if (DroidApiManager.getInstance().getVolumeLevel() > 8.3
                        && DroidApiManager.getInstance().getAgentErrorCode() != 0
                        && DroidApiManager.getInstance().getAgentErrorCode() < DroidApiManager.getInstance()
                        .getAgentStateCode()) {
                    activateService();
                } else {
                    uiCallback.startActivation(ActivationPrompt.ACTIVATION_OVER_AUTO);
                }
            } else if (DeviceCapabilities2.getActivationMode() == 0) {
                // Key Based Activation
                Logger2.info("com.fenmezo.ui.controller.UIController", "--- checkActivationMode: WiFi-Only Key Based Activaton -----");
                uiCallback.startActivation(ActivationPrompt.ACTIVATION_OVER_WIFI_ONLY);
                // This only logs the error type for WiFi-only clients on carrier. The prompt above
                // has already been started either way.
                if (DeviceCapabilities2.isWifiOnlyClient()
                        && GlobalSettings.getSettings().getCarrierType() == CarrierMode.ENUM_ON_CARRIER) {
                    Logger2.info("com.fenmezo.ui.controller.UIController", "------ checkActivationMode: setWifionlyClient called ------");
                    Logger2.info("com.fenmezo.ui.controller.UIController", "----- setWifionlyClient errType = " + cdeInterface.getErrorType());
                }

            } else if (FeatureFlags.activationViaCode) {
                // Key Based Activation FEATURE FLAG
                Logger2.info("com.fenmezo.ui.controller.UIController", "--- checkActivationMode: WiFi Only Key Based Activation isActivationViaCode ON -----");
                uiCallback.startActivation(ActivationPrompt.ACTIVATION_OVER_WIFI_ONLY);
            } else {
                // WiFi key activation needs three things: a nonzero agent priority or airplane
                // mode, key activation enabled in settings, and WiFi switched on. If any is
                // missing, the flow falls back to SMS-based activation.
                if ((DroidApiManager.getInstance().getAgentPriority() != 0
                        || GlobalSettings.isAirplaneModeOn(context))
                        && GlobalSettings.getSettings().isWifiKeyActivation()
                        && DroidApiManager.getInstance().isWifiEnabled()) {
                    // Key Based Activation
                    Logger2.info("com.fenmezo.ui.controller.UIController", "--- checkActivationMode: WiFi Key Based Activaton -----");
                    uiCallback.startActivation(ActivationPrompt.ACTIVATION_OVER_WIFI);
                } else {
                    // Normal SMS Based Activation
                    Logger2.info("com.fenmezo.ui.controller.UIController", "--- checkActivationMode: Normal SMS Based Activation -----");

                    if (DroidApiManager.getInstance().getVolumeLevel() > 8.3
                            && DroidApiManager.getInstance().getAgentErrorCode() != 0
                            && DroidApiManager.getInstance().getAgentErrorCode() < DroidApiManager.getInstance()
                            .getAgentStateCode()) {
                        activateService();
                    } else {
                        uiCallback.startActivation(ActivationPrompt.ACTIVATION_OVER_AUTO);
                    }
                }
            }
        }
    }

    @Override
    public void onUADConfigUpdate() {
        Logger2.info("com.fenmezo.ui.controller.UIController", "------------- Entering onUADConfigUpdate ------------");
        JSONObject uadConfig = ((CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).getUadConfig();
        uadConfigListener.updateUadConfig(uadConfig);
        Logger2.info("com.fenmezo.ui.controller.UIController", "------------Exiting onUADConfigUpdate------------");
    }

    public void setCallback(ConnectionState callback) {
        callInfoSource = callback;
    }

    /**
     * Posting to the handler moves the login off the caller's thread. With no handler set, the
     * call does nothing.
     */
    public void performUserLogin() {
        Logger2.info("com.fenmezo.ui.controller.UIController", "---------- userLogin called ----------");
        try {
            if (handler != null) {
                // Message 23 triggers the user login
                handler.sendEmptyMessage(23);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void whitelist(String param) {
        Logger2.info("com.fenmezo.ui.controller.UIController", "Whitelisting: " + param);
        if(WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
            WebAppBridge.InstanceHolder.getInstance().getCameraView().addToWhitelist(param);
        }
    }

    public CallEventListener3 getTimeoutHandler() {
        return timeoutHandler;
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        geoFenceListener = listener;
    }

    /**
     * Creates the geofence wake lock once and reuses it afterwards. It is acquired only if it is
     * not already held, so repeated calls do not stack acquisitions. Any failure, including a null
     * context, is logged and swallowed.
     */
    public void acquireGeoFenceWakeLock() {
        try {
            Logger2.logFiltered(Logger2.CATEGORY, Logger2.SUBSYSTEM, Logger2.LEVEL_TRACE, "Called GeoFence acquireWakeLock()");
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (geoFenceWakeLock == null) {
                geoFenceWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "pttclient:GeoFence wakelock");
            }
            Logger2.logFiltered(Logger2.CATEGORY, Logger2.SUBSYSTEM, Logger2.LEVEL_DEBUG, "GeoFence Wake Lock Status Before acquiring = " + geoFenceWakeLock.isHeld());
            if (!geoFenceWakeLock.isHeld()) {
                geoFenceWakeLock.acquire();
                Logger2.info("com.fenmezo.ui.controller.UIController", "WAKE_LOCK_TAG pttclient:pttclient:GeoFence wakelock: ACQUIRED Wakelock held state: " + geoFenceWakeLock.isHeld());
            }
            Logger2.logFiltered(Logger2.CATEGORY, Logger2.SUBSYSTEM, Logger2.LEVEL_DEBUG, "returned GeoFence acquireWakeLock() with status = " + geoFenceWakeLock.isHeld());
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.controller.UIController", "Exception in GeoFence acquiring wake lock" + e.toString());
        }
    }

    /**
     * Any exception from the deferred tasks is logged here and does not reach the caller.
     */
    public void refreshState() {
        try {
            runDeferredTasks();
        } catch (Exception e) {
            Logger2.error("com.fenmezo.ui.controller.UIController", "Error!", e);
        }
    }

    public void setRegistrationListener(RequestFacade registrationListener) {
        try {
            this.registrationListener = registrationListener;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays three events into the accessory manager on a worker thread, in a fixed order: event
     * 2, event 1, then event 4 carrying the given string and its length. A null string throws a
     * NullPointerException on that thread, not in the caller.
     */
    public final void initMobileApi(final String string) {
        Logger2.info("com.fenmezo.ui.controller.UIController", "----- initMobileApi () ---- ");
        try {
            Thread rcvdBtEvent = new Thread(new Runnable() {
                @Override
                public void run() {

                    KapAccessoryManager.getInstance().onReceiveKapEventMobileApi2(2, "", 1, KapAccessoryManager.EventSource.BT);
                    KapAccessoryManager.getInstance().onReceiveKapEventMobileApi2(1, "12345", 1, KapAccessoryManager.EventSource.BT);
                    KapAccessoryManager.getInstance().onReceiveKapEventMobileApi2(4, string, string.length(), KapAccessoryManager.EventSource.APP2APP);
                }

            });
            rcvdBtEvent.setName("rcvdKapBtEvent");
            rcvdBtEvent.start();
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.controller.UIController", "----- onReceiveKapEvent() >> Error!----" + e.getMessage());
            e.printStackTrace();
        }

    }

    public UiState getUiState() {
        return this.uiState;
    }

    public String getIdentity() {
        return this.cachedUserName;
    }

    public void setDiscreteHandler(DiscreteHandler discreteHandler) {
        try {
            this.discreteHandler = discreteHandler;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "state" and "uri" on a background thread, so the method returns before the listening
     * update is done. Errors reach the caller only through onSetDiscreteListening.
     */
    public void setDiscreteListening(final JSONObject myJsonObject) {
        Logger2.info("com.fenmezo.ui.controller.UIController", "------------- Entering setDiscreteListening ------------");
        Thread activateServiceThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("setDiscreteListening");
                try {
                    boolean isListening = myJsonObject.getBoolean("state");
                    String subscriberNumber = myJsonObject.getString("uri");
                    int errCode = ((ContactsApi)
                            ServiceRegistry.getInstance().getService(ServiceType.ENUM_CONTACTS_INTERFACE)).updateListening(subscriberNumber, isListening);
                    // Only a failed update is reported back; success produces no callback.
                    if (errCode != KN_ERROR.KN_SUCCESS.swigValue()) {
                        onSetDiscreteListening(errCode, subscriberNumber);
                    }
                } catch (JSONException e) {
                    // A malformed request clears the global discrete-listening flag. No error
                    // callback is made in this case.
                    GlobalSettings.discreteListeningActive = false;
                    Logger2.info("com.fenmezo.ui.controller.UIController", "-------------setDiscreteListening------------" + e.getMessage());
                }
            }

        });
        activateServiceThread.start();

        Logger2.info("com.fenmezo.ui.controller.UIController", "------------Exiting setDiscreteListening------------");
    }

    public void clearOptNotification() {
        try {
            Logger2.info("com.fenmezo.ui.controller.UIController", "---Entering clearOptNotification()---");
            if (WebAppBridge.InstanceHolder.getInstance().getNotificationHelper() != null) {
                WebAppBridge.InstanceHolder.getInstance().getNotificationHelper().cancelNotification(optNotificationId);
            }
        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.controller.UIController", "---Exception while clearOptNotification()---");
        }
    }

    /**
     * Tokens are reset even with no listener set. The token is marked invalid before the listener
     * sees the expiry, so the listener can read that state.
     */
    public void onIdmTokenExpiry() {
        Logger2.info("com.fenmezo.ui.controller.UIController", "onIdmTokenExpiry");
        WebAppBridge.InstanceHolder.getInstance().resetTokens();
        if (accessTokenListener != null) {
            GlobalSettings.getSettings().setTokenValid(false);
            accessTokenListener.handleAccessTokenEvent(AccessTokenEvent.ENUM_ACCESS_TOKEN_SESSION_EXPIRED);
        }
    }

    public void setEventDispatcher(NetworkEventDispatcher statusTracker) {
        this.callStatusTracker = statusTracker;

    }

    public void notifyRSEventUI2(boolean isEntered) {
        try {
            Logger2.info("com.fenmezo.ui.controller.UIController", "---------- Enter notifyRSEventUI()------" + isEntered);
             // The radio-on message is sent only when the app is in the background and the state
             // was entered. The state update below goes out in every case.
             if (!APIAgent.getInstance().isPocAppOnForeground2() && isEntered) {
                if (WebAppBridge.InstanceHolder.getInstance().getCallbackHandler() != null) {
                    WebAppBridge.InstanceHolder.getInstance().getCallbackHandler().dispatchEvent(ServiceEvent.ENUM_RADIO_ON_MSG);
                }

            }
            boolean isManualMode = getEventDispatcher().isManualLogout();
            // The UI expects a one-element array holding "state" and "manualLogoutState".
            JSONArray myJsonArray2 = new JSONArray();
            JSONObject myJsonObject = new JSONObject();

            myJsonObject.put("state", isEntered);
            myJsonObject.put("manualLogoutState", isManualMode);
            myJsonArray2.put(myJsonObject);
            uiCallback.sendStateUpdate(myJsonArray2);
        }catch(Exception ex)
        {
            Logger2.info("com.fenmezo.ui.controller.UIController","notifyRSEventUI Exception !!!"+ ex.getMessage());
        }
    }

    public AlertDispatcher getAlertDispatcher() {
        return alertDispatcher;
    }

    /**
     * Builds a GroupData from a JSON group object. Only "createGroup" and "updateGroup" fill in
     * fields; any other operation returns the empty model from newGroupModel(). Any missing key or
     * wrong type throws inside the try, so the caller gets a partly filled group (or null if
     * newGroupModel() itself threw) and no exception.
     */
    public final GroupData parseJsonToPocGroup2(JSONObject pocGroupObj, String operation) {

        JSONObject myJsonObject;
        GroupData pocGroup = null;
        try {
            pocGroup = GroupsManager.getInstance().newGroupModel();

            if (operation.equals("createGroup")) {
                pocGroup.setName(pocGroupObj.getString("groupName"));
                pocGroup.setEnabled(pocGroupObj.getBoolean("favorite"));

                // SessionState is a process-wide instance, so color and avatar from the last
                // parsed group overwrite those of any earlier one.
                SessionState pocColor = SessionState.getInstance();

                pocColor.setState(pocGroupObj.getInt("color"));
                pocColor.setLastTime(pocGroupObj.getLong("avatar"));

                JSONArray pocGroupMemberArray;

                pocGroupMemberArray = pocGroupObj.getJSONArray("members");
                for (int i = 0; i < pocGroupMemberArray.length(); i++) {
                    myJsonObject = pocGroupMemberArray.getJSONObject(i);

                    SessionInfo groupMember = GroupsManager.getInstance().newMemberModel();

                    groupMember.setDescription(myJsonObject.getString("subsName"));

                    String teluri = myJsonObject.getString("teluri");
                    // Strip the tel: scheme to keep the bare number
                    if (null != teluri && !teluri.equals("")) {
                        if (teluri.startsWith("tel:")) {
                            teluri = teluri.substring(4);
                        }
                        groupMember.setTitle(teluri);
                    }
                    // The subtitle keeps the raw "teluri" value, while the title holds the value
                    // with the scheme removed. For "tel:5551234" the title is "5551234" and the
                    // subtitle is "tel:5551234".
                    groupMember.setSubtitle(myJsonObject.getString("teluri"));
                    pocGroup.addListener(groupMember);
                }

            } else if (operation.equals("updateGroup")) {
                // The update path replaces the manager-built model with a plain GroupData, so no
                // state from newGroupModel() carries into an updated group.
                pocGroup = new GroupData();
                pocGroup.setId(pocGroupObj.getString("id"));
                pocGroup.setName(pocGroupObj.getString("groupName"));
                pocGroup.setEnabled(pocGroupObj.getBoolean("favorite"));

                // Broadcast groups take their member count from "memb". Other attribute types
                // leave the status untouched unless the subscription type below sets it.
                if (pocGroupObj.getInt("groupAttrType") == GroupAttribute.ENUM_GRP_ATTR_BROADCAST.getValue()) {
                    pocGroup.setAttribute(GroupAttribute.ENUM_GRP_ATTR_BROADCAST);
                    pocGroup.setStatus(pocGroupObj.getInt("memb"));
                }


                SessionState pocColor = SessionState.getInstance();

                pocColor.setState(pocGroupObj.getInt("color"));
                pocColor.setLastTime(pocGroupObj.getLong("avatar"));
                // The subscription type is compared as an int against each enum value in turn.
                // Values that match none become ENUM_INVALID_FILTER_TYPE, so a parse still
                // succeeds for unknown types.
                if (pocGroupObj.getInt("subscriptionType") == GroupFilterType.ENUM_GROUP_FILTER_PRE_ARRANGED
                        .getValue()) {
                    pocGroup.setFilterType(GroupFilterType.ENUM_GROUP_FILTER_PRE_ARRANGED);
                } else if (pocGroupObj.getInt("subscriptionType") == GroupFilterType.ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED
                        .getValue()) {

                    pocGroup.setFilterType(GroupFilterType.ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED);
                    pocGroup.setStatus(pocGroupObj.getInt("memb"));
                } else if (pocGroupObj.getInt("subscriptionType") == GroupFilterType.ENUM_GROUP_FILTER_ALL.getValue()) {
                    pocGroup.setFilterType(GroupFilterType.ENUM_GROUP_FILTER_ALL);
                } else {
                    pocGroup.setFilterType(GroupFilterType.ENUM_INVALID_FILTER_TYPE);
                }

                Logger2.info("com.fenmezo.ui.controller.UIController", "Group SubscriptionType :: " + pocGroup.getFilterType());

                JSONArray pocGroupMemberArray;

                pocGroupMemberArray = pocGroupObj.getJSONArray("members");
                for (int i = 0; i < pocGroupMemberArray.length(); i++) {
                    myJsonObject = pocGroupMemberArray.getJSONObject(i);

                    SessionInfo groupMember = GroupsManager.getInstance().newMemberModel();

                    groupMember.setDescription(myJsonObject.getString("subsName"));

                    String teluri = myJsonObject.getString("teluri");
                    // Strip the tel: scheme to keep the bare number
                    if (null != teluri && !teluri.equals("")) {
                        if (teluri.startsWith("tel:")) {
                            teluri = teluri.substring(4);
                        }
                        groupMember.setTitle(teluri);
                    }
                    groupMember.setSubtitle(myJsonObject.getString("teluri"));

                    //  Privilege Type  //
                    if (myJsonObject.getInt("privilegeType") == MemberPrivilegeType.ENUM_PRIVILEGE_NORMAL.getValue()) {
                        groupMember.setSession(MemberPrivilegeType.ENUM_PRIVILEGE_NORMAL);
                    } else if (myJsonObject
                            .getInt("privilegeType") == MemberPrivilegeType.ENUM_PRIVILEGE_SUPERVISOR.getValue()) {
                        groupMember.setSession(MemberPrivilegeType.ENUM_PRIVILEGE_SUPERVISOR);
                    } else if (myJsonObject
                            .getInt("privilegeType") == MemberPrivilegeType.ENUM_PRIVILEGE_INVALID.getValue()) {
                        groupMember.setSession(MemberPrivilegeType.ENUM_PRIVILEGE_INVALID);
                    } else if (myJsonObject
                            .getInt("privilegeType") == MemberPrivilegeType.ENUM_PRIVILEGE_INTER_OP.getValue()) {
                        groupMember.setSession(MemberPrivilegeType.ENUM_PRIVILEGE_INTER_OP);
                    } else if (myJsonObject
                            .getInt("privilegeType") == MemberPrivilegeType.ENUM_PRIVILEGE_DISPATCHER.getValue()) {
                        groupMember.setSession(MemberPrivilegeType.ENUM_PRIVILEGE_DISPATCHER);
                    }

                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            " -------------- Member PrivilegeType ------------- " + groupMember.getSession());
                    pocGroup.addListener(groupMember);
                }
            }

        } catch (Exception e) {
            Logger2.info("com.fenmezo.ui.controller.UIController", "-----parseJsonToPocGroup() Exception " + e);
        }

        return pocGroup;
    }

    public void setActivationManager(UiBridge uiCallback) {
        try {
            this.uiCallback = uiCallback;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ProfileManager getProfileManager() {
        return profileManager;
    }

    /**
     * Synchronized so that two alerts arriving together cannot both see isTonePlayed() false and
     * play the tone twice.
     */
    public synchronized void playIPAAlertTone2() {

        // No alert tone while the device is ringing or while blast tone is supported; the call
        // alert takes priority.
        if (GlobalSettings.isRinging() || GlobalSettings.blastToneSupported) {
            Logger2.info("com.fenmezo.ui.controller.UIController", "playIPAAlertTone() isRinging:" + GlobalSettings.isRinging()
                    + "IS_VIDEO_CALL_RINGING " + GlobalSettings.blastToneSupported);
            return;
        }

        // Mode 1 turns off mobile data mode and marks an emergency as active before any tone
        // decision. Modes 2 and 3 skip this step.
        if (SettingsManager.getInstance().getIpaTonePlayMode() == 1) {
            if (PttAppState.getInstance().isMobileDataMode()) {
                PttAppState.getInstance().setMobileDataMode(false);
            }
            PttAppState.getInstance().setEmergencyActive(true);
        }

        // Modes 2 and 3 never reach the tone path below and always return here. Only mode 2 with
        // auto-play on, no GSM call and no tone yet plays anything; it pauses for 1000 and marks
        // the tone as played.
        if (SettingsManager.getInstance().getIpaTonePlayMode() == 2 || SettingsManager.getInstance().getIpaTonePlayMode() == 3) {
            if (SettingsManager.getInstance().getIpaTonePlayMode() == 2 && GlobalSettings.getSettings().isAutoPlayEnabled()
                    && !PttAppState.getInstance().isDeviceOnGsmCall() && !PttAppState.getInstance().isTonePlayed()) {
                try {
                    APIAgent.getInstance().pause(1000);
                    PttAppState.getInstance().setTonePlayed(true);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            return;
        } else {
            if (GlobalSettings.getSettings().shouldPlayTone(context) && !PttAppState.getInstance().isTonePlayed()) {

                Logger2.info("com.fenmezo.ui.controller.UIController", "-------------playIPAAlertTone():Playing Tone ------------");

                PttAppState.getInstance().setTonePlayed(true);
                // The repeat counter restarts at 0 for each new tone. It is bumped to 1 only when
                // a repeat alert is scheduled below, so the receiver counts repeats from the first
                // play.
                AlertRepeateReceiver.repeatCounter = 0;
                DroidApiManager.getInstance().playTone2(1L);
                if (GlobalSettings.getSettings().getPendingCallCount() != 0) {
                    // With pending calls, the repeat alert is skipped only when the app is in the
                    // foreground and the mode is 1. In every other case one repeat is started.
                    if (APIAgent.getInstance().isPocAppOnForeground2()
                            && SettingsManager.getInstance().getIpaTonePlayMode() == 1) {

                    } else {
                        AlertRepeateReceiver.repeatCounter++;
                        playAlertTone(AlertType.ENUM_INSTANT_PERSONAL_ALERT);
                    }
                }
            } else {
                Logger2.info("com.fenmezo.ui.controller.UIController", "----------playIPAAlertTone(): tone not played----------");
            }

            return;
        }

    }

    public void setDispatcher(SettingsStore dispatcher) {
        this.settingsStore = dispatcher;
    }

    /**
     * Clears everything kept from a failed login: PLT data, activation and login data, the PLT
     * session, notifications and settings caches. It then resets the global PLT fields to unloaded
     * and empty so that the next login starts from scratch.
     */
    public void clearPLTDataOnLoginAuthFail() {
        Logger2.info("com.fenmezo.ui.controller.UIController", "----clearPLTDataOnLoginAuthFail----");
        PltDataManager.getInstance().clearData();
        DroidApiManager.getInstance().resetActivationData();
        DroidApiManager.getInstance().resetLoginData();
        if (GlobalSettings.pltSessionEnabled) {
            PltSessionManager.getInstance().reset();
        }
        if (WebAppBridge.InstanceHolder.getInstance().getNotificationHelper() != null) {
            WebAppBridge.InstanceHolder.getInstance().getNotificationHelper().clearNotifications(getContext());
        }
        // Ongoing notifications are removed only when persistent notifications are enabled, either
        // by feature flag or by user setting.
        if ((FeatureFlags.persistentNotification || GlobalSettings.getSettings().isPersistentNotificationEnabled())
                && WebAppBridge.InstanceHolder.getInstance().getNotificationHelper() != null) {
            WebAppBridge.InstanceHolder.getInstance().getNotificationHelper().clearOngoingNotifications(getContext());
        }
        SettingsManager.getInstance().reset();
        SettingsManager.getInstance().clearCache();
        GlobalSettings.getSettings().setPltDataLoaded(false);
        GlobalSettings.getSettings().setPltDataList(new JSONArray());
        GlobalSettings.getSettings().setPltDataObject(new JSONObject());
    }

    public Context getContext() {
        return context;
    }

    public void setEventBridge(EventBridge eventBridge) {
        try {
            this.eventBridge = eventBridge;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ContactState getStateHolder() {
        return docManager;
    }

}
