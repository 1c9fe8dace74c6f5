package obfuscated;
import android.content.Context;
import android.os.PowerManager;
import android.webkit.MimeTypeMap;
import com.kn.jni.KN_GENERIC_API_ID;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * UI-side controller that receives the CDE callbacks and passes them on to the UI layer.
 */
public class UIController implements CdeEventListener {

    public ListenerMarker alertSender;
    public final Vector<Object> names;
    public final Vector<Object> deferredEvents;

    public EmergencyCallbacks contactSyncer;
    public EulaController callStatusTracker;
    public final String appId;
    public GeoFenceListener contactDb;

    public NetworkCallback authManager2;
    public PresenceController audioHelper;
    public DialogController activationHelper;
    public TrackingFacade callStateHandler;
    public AppConfig alertHelper;
    public DiscreteHandler cdeSettings;
    public AlertHandler alertHandler;
    public CommandQueue listener;
    public EventHandler geoFenceListener;
    public Context context;
    public String cachedUserName;
    public PowerManager.WakeLock screenWakeLock;
    public ActivationController uiCallback;
    public FenceEvent activationListener;

    public AlertDispatcher alertHandler2;

    @Override
    public void onKapBtMsgReceived(PttEvent pttEvent, CallType5 callType, int[] msdkHistoryData, String string)
    {
        try {
            KapEventHandler.getInstance(this.context).onKapBtMsgReceived(pttEvent, callType, msdkHistoryData, string);
        }
        catch (Exception exception1) {
            Logger2.log("com.fenmezo.ui.controller.UIController", "----- OnKapBtMsgReceivedCB() >> Error!! -----" + exception1.getMessage());
            exception1.printStackTrace();
        }
    }

    public GeoFenceListener getAudioState()
    {
        return this.contactDb;
    }

    public void setProfileListener(ListenerMarker profileListener) {
        this.alertSender = profileListener;
    }

    public void clearSession() {
        this.alertHelper = null;
    }

    public AlertHandler getLocationState()
    {
        return this.alertHandler;
    }

    public void getAtgConfig() {
        Logger2.log("com.fenmezo.ui.controller.UIController", "getATGconfig");
        JSONObject jSONObject = ((CdeInterface)IServiceGetter.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).getAtgConfig();
        this.cdeSettings.onAtgConfig(jSONObject);
    }

    @Override
    public void onSetCampInfo(boolean bl, int n, int n2) {
        Logger2.log("com.fenmezo.ui.controller.UIController", "------------- Entering onSetCampInfo ------------");
        if (bl) {
            GroupsInterface groupsInterface = (GroupsInterface)IServiceGetter.getInstance().getService(ServiceType.ENUM_GROUPS_INTERFACE);
            JSONArray jSONArray = groupsInterface.getCampInfo();
            if (CapabilityFlags.campInfoEnabled) {
                try {
                    JSONObject jSONObject = new JSONObject();
                    JSONArray groupList = groupsInterface.getGroupList();
                    // Only the first element of the camp info array is read; an empty array throws
                    // JSONException here and the display block is skipped.
                    String defaultGroupId = jSONArray.getJSONObject(0).getString("defaultgrpId");
                    String channelIndex = null;
                    String zoneId = null;
                    GroupType groupType = null;
                    for (int i = 0; i < groupList.length(); ++i) {
                        JSONObject jSONObject2 = groupList.getJSONObject(i);
                        // Picks the group whose "grpID" matches the camp info's "defaultgrpId"; if
                        // none matches, channelIndex, zoneId and groupType stay null.
                        if (!jSONObject2.getString("grpID").equals(defaultGroupId)) continue;
                        channelIndex = jSONObject2.getString("channelIndex");
                        zoneId = jSONObject2.getString("zoneID");
                        groupType = GroupManager.getInstance().getGroupFromCDE2(jSONObject2.getString("grpID")).getGroupType();
                        break;
                    }
                    // Both display strings take the channel index and the group name, differing
                    // only in the separator: channel "3" and group "Ops" give "3, Ops" and "3
                    // Ops".
                    String str = channelIndex + ", " + jSONArray.getJSONObject(0).getString("groupName");
                    String line1 = channelIndex + " " + jSONArray.getJSONObject(0).getString("groupName");
                    String line2 = "Zone " + zoneId;
                    // If no group in the list matched the default group id, groupType is still
                    // null here and this throws NullPointerException, which the catch below
                    // absorbs, so no camp info is shown and no scan-mode response is sent.
                    int n3 = groupType.getValue();
                    jSONObject.put("str", str);
                    jSONObject.put("play", true);
                    jSONObject.put("id", "");
                    jSONObject.put("line1", line1);
                    jSONObject.put("line2", line2);
                    jSONObject.put("grptype", n3);
                    jSONObject.put("eventtype", 9);
                    Logger2.log("com.fenmezo.ui.controller.UIController", "After populating the data: json:" + jSONObject);
                    DeviceProfile.getInstance().showCampInfo(jSONObject);
                    // The previous scan mode is saved before it is overwritten so the two can be
                    // compared afterward.
                    boolean bl2 = AppSettings.scanMode;
                    AppSettings.scanMode = jSONArray.getJSONObject(0).getBoolean("mode");
                    // A scan-mode response (reqid 9) goes out only when the mode really changed
                    // and the change did not come from settings; a settings-driven change gets the
                    // result response below instead.
                    if (!DeviceProfile.getInstance().isChangedViaSettings() && bl2 != AppSettings.scanMode) {
                        Logger2.log("com.fenmezo.ui.controller.UIController", "onSetCampInfo when scan mode changes ");
                        jSONObject = new JSONObject();
                        jSONObject.put("reqid", 9);
                        jSONObject.put("scanMode", AppSettings.scanMode ? 1 : 0);
                        DeviceProfile.getInstance().sendResponse(jSONObject);
                    }
                    // When the change came from settings, a success result is reported and the
                    // flag is cleared, so a later camp-info event is not taken as a settings
                    // change again.
                    if (DeviceProfile.getInstance().isChangedViaSettings()) {
                        Logger2.log("com.fenmezo.ui.controller.UIController", "onSetCampInfo when changed via settings ");
                        jSONObject = new JSONObject();
                        jSONObject.put("reqid", 9);
                        jSONObject.put("result", 1);
                        DeviceProfile.getInstance().sendResponse(jSONObject);
                        DeviceProfile.getInstance().setChangedViaSettings(false);
                    }
                }
                catch (JSONException | NullPointerException exception) {
                    Logger2.log("com.fenmezo.ui.controller.UIController", "Exception on reqStatusJSON :" + exception.getMessage());
                }
            }
            if (FeatureFlags.debugLogEnabled) {
            }
            // Adds the request type to the first camp info entry in place; the same array, now
            // carrying "type", is what gets passed to onCampInfoSuccess below.
            try {
                JSONObject jSONObject3 = jSONArray.getJSONObject(0);
                jSONObject3.put("type", n2);
                jSONArray.put(0, jSONObject3);
                // The wrapping array exists only for the log line and is not passed on.
                JSONArray jSONArray2 = new JSONArray();
                jSONArray2.put(jSONArray);
                Logger2.log("com.fenmezo.ui.controller.UIController", "Data success is:=== " + JsonUtils.toLogString(jSONArray2));
            }
            catch (JSONException exception) {
                exception.printStackTrace();
            }
            // Runs even when the camp info block above failed, so the settings listener always
            // gets a success callback in this branch.
            this.cdeSettings.onCampInfoSuccess(jSONArray);
        } else {
            // The failure payload is a one-element array holding the error code and the request
            // type.
            JSONArray jSONArray = null;
            try {
                jSONArray = new JSONArray();
                JSONObject object = new JSONObject();
                object.put("errorCode", n);
                object.put("type", n2);
                // On failure the scan mode is reported unchanged with result 0; unlike the success
                // branch, the changed-via-settings flag is not cleared here.
                if (CapabilityFlags.campInfoEnabled) {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("reqid", 9);
                    jSONObject.put("scanMode", AppSettings.scanMode ? 1 : 0);
                    jSONObject.put("result", 0);
                    DeviceProfile.getInstance().sendResponse(jSONObject);
                }
                jSONArray.put(object);
            }
            catch (JSONException jSONException) {
                jSONException.printStackTrace();
            }
            Logger2.log("com.fenmezo.ui.controller.UIController", "Data is:=== " + jSONArray);
            // If building the payload threw, the array may be empty when it is handed on.
            this.cdeSettings.onCampInfoFailure(jSONArray);
        }
        Logger2.log("com.fenmezo.ui.controller.UIController", "------------Exiting onSetCampInfo------------");
    }

    public void sendModelInfo() {
        Logger2.log("com.fenmezo.ui.controller.UIController", "------modelName-----" + DeviceUtils.getModelName());
        this.uiCallback.setDeviceModel(DeviceUtils.getDeviceModel());
        this.uiCallback.setDeviceVersion(DeviceUtils.getDeviceVersion());
        this.uiCallback.sendDeviceInfo();
    }

    public void setGeoFenceListener(EventHandler eventHandler) {
        // Setting this listener also installs the RegistrationListener instance.
        this.setRegistrationListener(RegistrationListener.getInstance());
        this.geoFenceListener = eventHandler;
    }

    public String getMimeType(String string) {
        // Returns null when the URL has no recognizable extension or the extension has no known
        // MIME type.
        String string2 = MimeTypeMap.getFileExtensionFromUrl(string);
        return string2 != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(string2) : null;
    }

    public void refreshCdeConfig() {
        // The CDE configuration is refreshed only while presence is enabled, either by the feature
        // flag or by the user setting.
        if (FeatureFlags.presenceEnabled || AppSettings.getInstance().isPresenceEnabled()) {
            ((CdeInterface)IServiceGetter.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).refreshConfig(null);
        }
    }

    @Override
    public void onStatusMessageConfigInfoChange(JSONObject jSONObject) {
        try {
            Logger2.log("com.fenmezo.ui.controller.UIController", "--- onStatusMessageConfigInfoChangeCB ---");
            this.contactSyncer.updateStatusMessageConfig(jSONObject);
        }
        catch (Exception exception) {
            Logger2.log("com.fenmezo.ui.controller.UIController", "--------Exception in onStatusMessageConfigInfoChangeCB()---" + exception.getMessage());
        }
    }

    /**
     * Builds a generic CDE API request for the previous location with one argument of type 3,
     * described as three fields of 64 each; the result is null if building or calling the request
     * throws.
     */
    public JSONObject getLastReportedLocInfo2() {
        JSONObject jSONObject = null;
        try {
            Logger2.log("com.fenmezo.ui.controller.UIController", "---Entering getLastReportedLocInfo()---");
            try {
                JSONObject jSONObject2 = new JSONObject();
                JSONArray jSONArray = new JSONArray();
                JSONArray jSONArray2 = new JSONArray();
                JSONArray jSONArray3 = new JSONArray();
                JSONObject jSONObject3 = new JSONObject();
                jSONArray.put(3);
                jSONArray3.put(64);
                jSONArray3.put(64);
                jSONArray3.put(64);
                jSONObject3.put("length", 3);
                jSONObject3.put("count", jSONArray3);
                jSONArray2.put(jSONObject3);
                // argCount must match the one entry each in argType and argData.
                jSONObject2.put("apiId", KN_GENERIC_API_ID.KN_GENERIC_API_ID_GET_PREV_LOCATION.swigValue());
                jSONObject2.put("argCount", 1);
                jSONObject2.put("argType", jSONArray);
                jSONObject2.put("argData", jSONArray2);
                Logger2.log("com.fenmezo.ui.controller.UIController", "----- callingGetCDEGenericAPI() JSON Object " + jSONObject2.toString());
                jSONObject = ((CdeInterface)IServiceGetter.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).callGenericApi(jSONObject2, false);
            }
            catch (JSONException jSONException) {
                Logger2.logDetail("com.fenmezo.ui.controller.UIController", "Error!", jSONException.getMessage());
            }
            Logger2.log("com.fenmezo.ui.controller.UIController", "---Exiting getLastReportedLocInfo()---");
        }
        catch (Exception exception) {
            Logger2.log("com.fenmezo.ui.controller.UIController", "---Exception in getLastReportedLocInfo()---" + exception.getMessage());
        }
        return jSONObject;
    }

    public void setRepeatAlertListener(CommandQueue queue) {
        this.listener = queue;
    }

    /**
     * Turns the current restart state into the matching UI callback, then refreshes presence for
     * every state, including states no case handles.
     */
    public final void handleAppRestartState()
    {
        try {
            Logger2.log("com.fenmezo.ui.controller.UIController", "AppRestartEventStateMachine current State :-" + AppRestartStateMachine.getInstance().getState());
            switch (AppRestartStateMachine.getInstance().getState()) {
                case 1: {
                    Logger2.logEvent(
                            Logger2.LOG_CATEGORY,
                            Logger2.TAG,
                            Logger2.LOG_LEVEL,
                            "Called retryLoginCB()");
                    this.uiCallback.retryLogin();
                    break;
                }
                case 7: {
                    Logger2.logEvent(
                            Logger2.LOG_CATEGORY,
                            Logger2.TAG,
                            Logger2.LOG_LEVEL,
                            "CALLED networkDownDialogCB");
                    Logger2.log("com.fenmezo.ui.controller.UIController", "----- STATE_LOGIN_PROGRESS_DATA_SESSION_WAIT_TIMER_EXPIRY -----");
                    AppSettings.getInstance();
                    // The Wi-Fi status is sent only when the Wi-Fi check is on and Wi-Fi is not
                    // restricted; otherwise the network-down dialog gets a null payload.
                    if (AppSettings.wifiCheckEnabled && !AppSettings.getInstance().wifiRestricted) {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("isDeviceWifiUp", APIAgent.getInstance().isWifiUp());
                        this.callStatusTracker.onNetworkDown(jSONObject);
                        break;
                    }
                    this.callStatusTracker.onNetworkDown(null);
                    break;
                }
                case 6: {
                    Logger2.logEvent(
                            Logger2.LOG_CATEGORY,
                            Logger2.TAG,
                            Logger2.LOG_LEVEL,
                            "CALLED networkDownDialogCB");
                    Logger2.log("com.fenmezo.ui.controller.UIController", "----- STATE_LOGIN_PROGRESS_NETWORK_DOWN -----");
                    PresenceState presenceState4 = PresenceState.ENUM_PRESENCE_OFFLINE;
                    AppSettings.getInstance();
                    if (AppSettings.wifiCheckEnabled && !AppSettings.getInstance().wifiRestricted) {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("isDeviceWifiUp", APIAgent.getInstance().isWifiUp());
                        this.callStatusTracker.onNetworkDown(jSONObject);
                    } else {
                        this.callStatusTracker.onNetworkDown(null);
                    }
                    // Presence is recorded as offline even when presence is disabled; only the UI
                    // notification depends on the presence flags.
                    AppSettings.presenceState = presenceState4;
                    if (!FeatureFlags.presenceEnabled && !AppSettings.getInstance().isPresenceEnabled()) break;
                    this.uiCallback.onPresenceChanged(presenceState4);
                    break;
                }
                case 5: {
                    Logger2.logEvent(
                            Logger2.LOG_CATEGORY,
                            Logger2.TAG,
                            Logger2.LOG_LEVEL,
                            "CALLED retryLoginCB");
                    Logger2.log("com.fenmezo.ui.controller.UIController", "----- STATE_LOGIN_PROGRESS_ROAMING_ENABLED -----");
                    this.uiCallback.retryLogin();
                    break;
                }
                case 49: {
                    Logger2.logEvent(
                            Logger2.LOG_CATEGORY,
                            Logger2.TAG,
                            Logger2.LOG_LEVEL,
                            "CALLED roamingCB");
                    Logger2.log("com.fenmezo.ui.controller.UIController", "----- STATE_LOGIN_PROGRESS_ROAMING_DISABLED -----");
                    this.uiCallback.onOperationResult(OperationType.ENUM_CALLBACK_ROAMING_DISABLED, ResultCode.ENUM_SUCCESS, null);
                    break;
                }
                case 8: {
                    Logger2.logEvent(
                            Logger2.LOG_CATEGORY,
                            Logger2.TAG,
                            Logger2.LOG_LEVEL,
                            "CALLED transportInProgressCB");
                    Logger2.log("com.fenmezo.ui.controller.UIController", "----- STATE_LOGIN_PROGRESS_TRANSPORT_INPROGRESS -----");
                    AppSettings.getInstance();
                    if (AppSettings.wifiCheckEnabled && !AppSettings.getInstance().wifiRestricted) {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("isDeviceWifiUp", APIAgent.getInstance().isWifiUp());
                        this.callStatusTracker.onTransportInProgress(jSONObject);
                        break;
                    }
                    this.callStatusTracker.onTransportInProgress(null);
                    break;
                }
                case 17: {
                    Logger2.logEvent(
                            Logger2.LOG_CATEGORY,
                            Logger2.TAG,
                            Logger2.LOG_LEVEL,
                            "CALLED transportSuccessCB");
                    Logger2.log("com.fenmezo.ui.controller.UIController", "----- STATE_LOGGED_IN_TRANSPORT_SUCCESS -----");
                    this.callStatusTracker.onTransportSuccess(null);
                    break;
                }
                case 18: {
                    Logger2.logEvent(
                            Logger2.LOG_CATEGORY,
                            Logger2.TAG,
                            Logger2.LOG_LEVEL,
                            "CALLED networkDownDialogCB");
                    Logger2.log("com.fenmezo.ui.controller.UIController", "----- STATE_NETWORK_DOWN_APP_INIT -----");
                    PresenceState presenceState3 = PresenceState.ENUM_PRESENCE_OFFLINE;
                    AppSettings.getInstance();
                    if (AppSettings.wifiCheckEnabled && !AppSettings.getInstance().wifiRestricted) {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("isDeviceWifiUp", APIAgent.getInstance().isWifiUp());
                        this.callStatusTracker.onNetworkDown(jSONObject);
                    } else {
                        this.callStatusTracker.onNetworkDown(null);
                    }
                    AppSettings.presenceState = presenceState3;
                    if (!FeatureFlags.presenceEnabled && !AppSettings.getInstance().isPresenceEnabled()) break;
                    this.uiCallback.onPresenceChanged(presenceState3);
                    break;
                }
                case 9: {
                    // Either the analytics hub or its presence manager may be missing; in that
                    // case this state does nothing here.
                    if (ServiceRegistry.AnalyticsHubHolder.getInstance() == null || ServiceRegistry.AnalyticsHubHolder.getInstance().getPresenceManager() == null) break;
                    ServiceRegistry.AnalyticsHubHolder.getInstance().getPresenceManager().setPresence(this.getContext(), PresenceState.ENUM_PRESENCE_AVAILABLE, true);
                    break;
                }
                case 3: {
                    Logger2.logEvent(
                            Logger2.LOG_CATEGORY,
                            Logger2.TAG,
                            Logger2.LOG_LEVEL,
                            "CALLED ENUM_LOGIN_RETRY_PROGRESS");
                    Logger2.log("com.fenmezo.ui.controller.UIController", "----- ENUM_LOGIN_RETRY_PROGRESS -----");
                    this.uiCallback.onOperationResult(OperationType.ENUM_OPERATION_LOGIN_IN_PROGRESS, ResultCode.ENUM_SUCCESS, null);
                    break;
                }
                case 2: {
                    Logger2.logEvent(
                            Logger2.LOG_CATEGORY,
                            Logger2.TAG,
                            Logger2.LOG_LEVEL,
                            "CALLED ENUM_STATE_FALLBACK_TO_CONTACTING_SERVER");
                    this.uiCallback.retryLogin();
                    break;
                }
                case 50: {
                    // The states after this one only log; they rely on the UI to fetch profiles
                    // itself.
                    this.fetchUserProfileList();
                    break;
                }
                case 51: {
                    Logger2.log("com.fenmezo.ui.controller.UIController", "Fetch user profile list failed and UI to call fetch profiles");
                    Logger2.logEvent(
                            Logger2.LOG_CATEGORY,
                            "com.fenmezo.ui.controller.UIController",
                            Logger2.LOG_LEVEL,
                            "Fetch user profile list failed and UI to call fetch profiles");
                    break;
                }
                case 53: {
                    Logger2.log("com.fenmezo.ui.controller.UIController", "Set user profile failed and UI to call fetch profiles");
                    Logger2.logEvent(
                            Logger2.LOG_CATEGORY,
                            "com.fenmezo.ui.controller.UIController",
                            Logger2.LOG_LEVEL,
                            "Set user profile failed and UI to call fetch profiles");
                    break;
                }
                case 52: {
                    Logger2.log("com.fenmezo.ui.controller.UIController", "Set user profile success");
                    Logger2.logEvent(
                            Logger2.LOG_CATEGORY,
                            "com.fenmezo.ui.controller.UIController",
                            Logger2.LOG_LEVEL,
                            "Set user profile success");
                    break;
                }
                case 55: {
                    Logger2.log("com.fenmezo.ui.controller.UIController", "State is user profile deleted, UI to call fetch profiles");
                    Logger2.logEvent(
                            Logger2.LOG_CATEGORY,
                            "com.fenmezo.ui.controller.UIController",
                            Logger2.LOG_LEVEL,
                            "State is user profile deleted, UI to call fetch profiles");
                    break;
                }
                case 54: {
                    Logger2.log("com.fenmezo.ui.controller.UIController", "State is user profile fetch in progress, So not passing user profile list to UI.");
                    Logger2.logEvent(
                            Logger2.LOG_CATEGORY,
                            "com.fenmezo.ui.controller.UIController",
                            Logger2.LOG_LEVEL,
                            "State is user profile fetch in progress,So not passing user profile list to UI.");
                }
            }
            Logger2.log("com.fenmezo.ui.controller.UIController", "AppRestartEventStateMachine : Update presence  ");
            // Runs after the switch so presence is updated whatever the state was.
            this.updatePresence();
            // The firmware-upgrade flag is cleared on every restart-state pass.
            AppSettings.fwUpgradeOn = false;
            // When the login type check is on, analytics stays on only for explicit device login.
            if (FeatureFlags.loginTypeCheck && CdeEngine.getInstance().getDeviceLoginType2() != DevLoginType.ENUM_DEV_LOGIN_EXPLICIT) {
                AppSettings.analyticsOn = false;
            }
            // States 20 and 21 are moved to 9 only after the callbacks above have run for the
            // state as it was.
            if (AppRestartStateMachine.getInstance().getState() == 21 || AppRestartStateMachine.getInstance().getState() == 20) {
                AppRestartStateMachine.getInstance().setState(9);
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public DialogController getActivationHelper() {
        return this.activationHelper;
    }

    @Override
    public void onGeoFenceConfigInfoUpdate() {
        try {
            Logger2.log("com.fenmezo.ui.controller.UIController", "---Entering geoFenceConfigInfoUpdate()---");
            new JSONObject();
            // The geo-fence config is read and forwarded to the registered geo-fence listener; any
            // exception is logged and the callback is dropped.
            JSONObject jSONObject = ((GeoFenceManager.Provider) null).getInstance().getGeoFenceConfigInfo();
            Logger2.logEvent(
                    Logger2.LOG_CATEGORY,
                    Logger2.TAG,
                    Logger2.LOG_LEVEL,
                    "CALLED geoFenceConfigInfoCallback");
            UIController.getEventDispatcher().getGeoFenceListener().onGeoFenceConfigInfo(jSONObject);
        }
        catch (Exception exception) {
            Logger2.log("com.fenmezo.ui.controller.UIController", "Exception:" + exception.getMessage());
        }
    }

    public void onAppUiReady() {
        // The settings data is read afresh each time the UI reports ready.
        JSONArray jSONArray = PlatformConfig.getInstance().getSecretSettingsData2();
        Logger2.logEvent(
                Logger2.LOG_CATEGORY,
                Logger2.TAG,
                Logger2.LOG_LEVEL,
                "CALLED mAppUIReadyListener");
        this.uiCallback.onSecretSettings(jSONArray);
    }

    public void setUserProfileListener(NetworkCallback queue) {
        // Setting this listener also installs the EulaController instance as the message handler.
        this.setMessageHandler(EulaController.getInstance());
        this.authManager2 = queue;
    }

    public void setPreferenceValue(String string) {
        if (this.context != null) {
            Logger2.log("com.fenmezo.ui.controller.UIController", "---------- setShutDownCode called ----------" + string);
            // The shutdown code is written with a synchronous commit, and the result of that
            // commit is what gets logged; without a context nothing is stored.
            Logger2.log("com.fenmezo.ui.controller.UIController", "---------- setShutDownCode exiting ----------" + PreferencesHelper.getPreferences(this.context, this.context.getPackageName() + "_preferences_new").edit().putString("SHUTDOWN_CODE", string).commit());
        }
    }

    /**
     * Called each time the alert-repeat timer fires; it decides whether to play the tone and
     * whether to schedule the next repeat.
     */
    public void onAlertRepeatExpired() {
        try {
            Logger2.log("com.fenmezo.ui.controller.UIController", "------------ onAlertRepeateTimerExpired => Count " + AlertRepeateReceiver.repeatCounter + "------------");
            int n = AppSettings.getInstance().getAlertRepeatMode();
            // When the network is down or the app is not in init state 2, repeating stops at once,
            // though the counter still goes up and a single tone still plays unless an emergency
            // is active.
            if (!AppRuntime.getInstance().isNetworkUp() || AppInitTracker.getInstance().getState() != 2) {
                this.cancelAlertRepeat();
                ++AlertRepeateReceiver.repeatCounter;
                if (!AlertSender.emergencyState) {
                    AppRuntime.getInstance().playTone2(1L);
                }
                Logger2.log("com.fenmezo.ui.controller.UIController", "-------------Cancel repeat alert: n/w down or Device is in airplane mode or not logged in ;Count :" + AlertRepeateReceiver.repeatCounter + "------------");
                return;
            }
            // Counted before the tone decision, so the count includes repeats where the tone was
            // held back.
            ++AlertRepeateReceiver.repeatCounter;
            // PTT and non-PTT devices share the same conditions, except that PTT devices also need
            // PTT to be ready: no service running, no call or only an ambient call, no video call,
            // tones not blocked, no blast tone, no emergency.
            if (DeviceUtils.isPttDevice() && AppState.getInstance().isPttReady() && !AppRuntime.getInstance().isServiceRunning() && (!AppState.getInstance().getActiveCall() || AppState.getInstance().getActiveCall() && AppState.getInstance().isAmbientCallActive2()) && !AppState.getInstance().isVideoCallActive() && !AppSettings.isToneBlocked() && !AppSettings.blastToneSupported && !AlertSender.emergencyState) {
                AppRuntime.getInstance().playTone2(1L);
                Logger2.log("com.fenmezo.ui.controller.UIController", "-------------Tone played >> mRepeatCounter:" + AlertRepeateReceiver.repeatCounter + " ------------");
            } else if (!DeviceUtils.isPttDevice() && !AppRuntime.getInstance().isServiceRunning() && (!AppState.getInstance().getActiveCall() || AppState.getInstance().getActiveCall() && AppState.getInstance().isAmbientCallActive2()) && !AppState.getInstance().isVideoCallActive() && !AppSettings.isToneBlocked() && !AppSettings.blastToneSupported && !AlertSender.emergencyState) {
                AppRuntime.getInstance().playTone2(1L);
                Logger2.log("com.fenmezo.ui.controller.UIController", "-------------Tone played >> mRepeatCounter:" + AlertRepeateReceiver.repeatCounter + " ------------");
            } else {
                Logger2.log("com.fenmezo.ui.controller.UIController", "----------onAlertRepeateTimerExpired : tone not played >> mRepeatCounter:" + AlertRepeateReceiver.repeatCounter + "----------");
            }
            // Mode 0 plays once: the first expiry cancels the repeat and resets the counter.
            if (n == 0) {
                this.cancelAlertRepeat();
                Logger2.log("com.fenmezo.ui.controller.UIController", "-------------MODE_ONCE: Cancel repeat alert ------------");
                AlertRepeateReceiver.repeatCounter = 0;
                return;
            }
            // Mode 1 stops after the 31st expiry, so at most 31 tones play before the counter
            // resets to 0.
            if (n == 1 && AlertRepeateReceiver.repeatCounter >= 31) {
                this.cancelAlertRepeat();
                Logger2.log("com.fenmezo.ui.controller.UIController", "-------------MODE_REPEAT: Cancel repeat alert  mRepeatCounter:" + AlertRepeateReceiver.repeatCounter + "------------");
                AlertRepeateReceiver.repeatCounter = 0;
                return;
            }
            // Any other case schedules the next expiry; emergency and mobile-data states can
            // replace the current alert type with their own.
            Logger2.log("com.fenmezo.ui.controller.UIController", "-------------KITKAT or higher: reSheduleAlarm()  ------------");
            if (AppState.getInstance().isEmergencyActive() && BluetoothManager2.getInstance().getIpaTonePlayMode() == 1) {
                this.scheduleAlertRepeat(AlertType.ENUM_INSTANT_PERSONAL_ALERT);
            } else if (AppState.getInstance().isMobileDataMode() && BluetoothManager2.getInstance().getMcaTonePlayMode() == 1) {
                this.scheduleAlertRepeat(AlertType.ENUM_CALL_ALERT_TYPE_MISSED);
            } else {
                this.scheduleAlertRepeat(AlertManager.getInstance().getCurrentAlertType());
            }
        }
        catch (Exception exception) {
            Logger2.logError("com.fenmezo.ui.controller.UIController", "Error!", exception);
        }
    }

    /**
     * Each run of this task starts the same alert-repeat handling on the timer's thread.
     */
    public class AlertRepeatTask extends TimerTask {
        @Override
        public void run() {
            Logger2.log("com.fenmezo.ui.controller.UIController", "-------------On AlertRepeatTask Expired------------");
            onAlertRepeatExpired();
        }
    }

    /**
     * pendingArray starts as null, and run only logs that the wait expired.
     */
    public class WaitTask extends TimerTask {
        public JSONArray pendingArray;

        public WaitTask() {
            this.pendingArray = null;
        }

        @Override
        public void run() {
            Logger2.log("com.fenmezo.ui.controller.UIController", "-----WaitTask expired ---------");
        }
    }

}
