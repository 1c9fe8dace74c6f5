package obfuscated;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import com.kn.jni.KN_APP_STATE;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.mandownloneworker.LoneWorkerHandler;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIController implements CdeEventListener {
    public static UIController instance;
    public static String silentMode = "Silent";
    public static int modeIndex;
    public String[] networkstateStatus;
    public JSONArray mapConfig;
    public Object lock;
    public boolean active;
    public Context context;
    public UiStateManager uiStateManager;
    public CallEventHandler callEventHandler;
    public int mode;
    public MessageProcessor messageProcessor;
    public JSONArray cachedSimpleArray;
    public JSONObject contentsPayload;
    public JSONArray jsonComponentArray;
    public boolean authenticated;
    public boolean networkstateON;
    public Timer timer;
    public final Vector<Object> uadConfigs;
    public final Vector<Object> pendingItems;
    public String cachedUserName;
    public boolean alertRepeating;
    public boolean isXCAPResponseSent;
    public boolean registered;
    public final int defaultTimeout;
    public final int defaultInterval;
    public int retryCounter;
    public boolean ignoredRemoteControlBtn;
    public final Handler mainHandler;
    public final CountDownTimer mTimerHomeButtonDoubleClick;
    public Handler resetLowBatteryAlertFlagHandler;
    public final Runnable resetLowBatteryAlertCheckFlagRunner;
    public Timer waitTimer;
    public WaitTask waitTask;
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    public PowerManager.WakeLock radioInfraWakeLock;
    public PowerManager.WakeLock geoFenceWakeLock;
    public UiBridge uiCallback;
    public StateHolder docManager;
    public EventBridge alertManager2;
    public CallbackRelay cdeSettings;
    public NetworkSettings networkSettings;
    public ResourceSyncer resourceSyncer;
    public ContactStore contactDb;
    public ContactSyncer contactSyncer;
    public RequestTracker requestTracker;
    public PresenceTracker presenceTracker;
    public TaskRunner taskRunner;
    public final String appId;
    public PolicyManager policyManager;
    public SettingsStore settingsStore;
    public SessionQueue sessionQueue;

    /**
     * Fires when the alert repeat timer expires and replays the alert through the outer
     * controller.
     */
    public class AlertRepeatTask extends TimerTask {
        @Override
        public void run() {
            Logger2.debug("com.fenmezo.ui.controller.UIController", "-------------On AlertRepeatTask Expired------------");
            UIController.this.repeatAlert();
        }
    }

    /**
     * Pushes the full registered state to the UI without a new registration round. The try block
     * does the main-thread work. Any JSON or URL error there skips the remaining steps of that
     * block. The UI event state, the registered flag and the three background threads are still
     * set up after it in every case.
     */
    public final void fakeAllRegSuccessToUI2() {
        Logger2.debug("com.fenmezo.ui.controller.UIController", "---------------------- fakeAllRegSuccessToUI() --------------");
        try {
            // This is set before anything else, so it is true even if a later step throws.
            alertRepeating = true;
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("isFirstTimeActivation", !GlobalSettings.getInstance().isActivated());
            if (GlobalSettings.videoObject != null && GlobalSettings.trafficSegregation != 0) {
                applyVideoObject(GlobalSettings.videoObject, GlobalSettings.trafficSegregation);
            }
            // App restart states 6, 7 and 18 tell the UI the network is down. Every other state
            // reports it as up.
            if (AppRestartStateMachine.getInstance().getState() != 6 && AppRestartStateMachine.getInstance().getState() != 7
                    && AppRestartStateMachine.getInstance().getState() != 18) {
                Logger2.debug("com.fenmezo.ui.controller.UIController",
                        "---------------------- (isNetworkDown, false) --------------");
                jSONObject.put("isNetworkDown", false);
            } else {
                Logger2.debug("com.fenmezo.ui.controller.UIController",
                        "---------------------- (isNetworkDown, true) --------------");
                jSONObject.put("isNetworkDown", true);
            }
            SubscriptionState subscriptionState = ((CdeInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).getSubscriptionState();
            SubscriptionState enabledState = SubscriptionState.ENUM_SUBSCRIPTION_ENABLED;
            // Settings data reaches the UI exactly once. It goes out here when the subscription is
            // enabled, or at the check further down when it is not.
            if (subscriptionState == enabledState) {
                // With deferred profile sync, config data is set before settings are sent.
                // Otherwise the settings are sent first and then the stored user profile is pushed
                // as {"userprofile": ...}.
                if (FeatureFlags.profileSyncDeferred) {
                    CdeLifecycleManager.getInstance().setConfigData2();
                    uiCallback.onSettingsData(SettingsManager.getInstance().getSettingsData());
                } else {
                    uiCallback.onSettingsData(SettingsManager.getInstance().getSettingsData());
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("userprofile", GlobalSettings.getInstance().getUserProfile());
                    getInstance().getProfileManager().onUserProfile(jSONObject2);
                }
            }
            onPDSConfigUpdate();
            if (GlobalSettings.getInstance().shouldShowDefaultScreen()) {
                showDefaultScreen();
            }
            // This mirrors the enabled branch above, so a non-enabled subscription still sends
            // settings, but only after the PDS config update and the default-screen check.
            if (subscriptionState != enabledState) {
                uiCallback.onSettingsData(SettingsManager.getInstance().getSettingsData());
            }
            // The UI is told whether this is a restart. The same flag triggers the restart
            // handling further down.
            jSONObject.put("isActivityRestarted", GlobalSettings.fwUpgradeOn);
            if (FeatureFlags.ipaAlertEnabled && FeatureFlags.remoteClientEnabled && GlobalSettings.contactsLoaded
                    && ((ClientModule.Provider) null).getClient().isReady()) {
                ((ClientModule.Provider) null).getClient().connect();
            }
            // The profile list is fetched only outside restart state 50 and only when the stored
            // list is not empty.
            if (AppRestartStateMachine.getInstance().getState() != 50 && GlobalSettings.getInstance().getProfileList().length() > 0) {
                fetchUserProfileList();
            } else {
                Logger2.debug("com.fenmezo.ui.controller.UIController", "Either State is user profile or list size is 0");
            }
            GlobalSettings.getInstance();
            Logger2.debug("com.fenmezo.ui.controller.UIController", "Eula state : " + GlobalSettings.headsetConnected);
            GlobalSettings.getInstance();
            // Registration success goes to the UI only when both flags allow it. Only that path
            // marks a user login as pending and applies the geofence-enter transition to the blast
            // tone.
            if (GlobalSettings.headsetConnected && GlobalSettings.getInstance().isDefaultScreenAllowed()) {
                uiCallback.onRegistrationSuccess(jSONObject);
                BlastToneManager.getInstance().handleTransition(FenceTransition.GEOFENCE_TRANSITION_ENTER.getValue());
                GlobalSettings.userLoginPending = true;
                Logger2.debug("com.fenmezo.ui.controller.UIController", "calltoDeaultScreen_OnFakecalltoUI----->" + GlobalSettings.userLoginPending);
            } else {
                Logger2.debug("com.fenmezo.ui.controller.UIController", "Call to default screen is not called.");
            }
            // Only the first map config entry is read for URLs. The whole array is still passed on
            // to the session manager.
            if (mapConfig != null) {
                Logger2.debug("com.fenmezo.ui.controller.UIController", "Whitelisting styleUrl and BaseUrl");
                JSONObject jSONObject3 = mapConfig.getJSONObject(0);
                // Whitelist every host of the URL's parent domain
                if (jSONObject3.has("styleUrl")) {
                    String string = jSONObject3.getString("styleUrl");
                    if (string != null && !string.isEmpty()) {
                        // A malformed styleUrl or baseUrl throws MalformedURLException. That jumps
                        // to the catch, so no later step in the block runs, including the contact
                        // notify, presence update and geofence update.
                        URL url = new URL(string);
                        whitelist("*://*" + url.getHost().substring(url.getHost().indexOf(46)) + "/*");
                        Logger2.debug("com.fenmezo.ui.controller.UIController", "Whitelisting styleUrl done.");
                    }
                }
                if (jSONObject3.has("baseUrl")) {
                    String string2 = jSONObject3.getString("baseUrl");
                    if (string2 != null && !string2.isEmpty()) {
                        URL url2 = new URL(string2);
                        whitelist("*://*" + url2.getHost().substring(url2.getHost().indexOf(46)) + "/*");
                        Logger2.debug("com.fenmezo.ui.controller.UIController", "Whitelisting baseUrl done.");
                    }
                }
                getSessionManager().notifyContactsChanged(mapConfig);
            }
            if (GlobalSettings.fwUpgradeOn) {
                handleAppRestartState();
            }
            // The XCAP activation status is set to true only when the device is provisioned.
            if (GlobalSettings.getInstance().isProvisioned()) {
                SettingsManager.getInstance().setXcapActivationStatus(true);
            }
            Logger2.debug("com.fenmezo.ui.controller.UIController", "fakeAllRegSuccessToUI(); presenceValue =  " + GlobalSettings.presenceState);
            updatePresence();
            Logger2.debug("com.fenmezo.ui.controller.UIController", "App restart after recents :-" + GlobalSettings.fwUpgradeOn);
            Logger2.debug("com.fenmezo.ui.controller.UIController", "ptxClosedOnActiveCall :-" + GlobalSettings.apnPrefSet);
            PtxPreviewManager.getInstance().checkPreview();
            Logger2.debug("com.fenmezo.ui.controller.UIController", "Not launching ptx preview screen.");
            updateCallStatusToUi();
            if (FeatureFlags.cbliteEnabled && GlobalSettings.getInstance().isProvisioned()) {
                ((CbLiteInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CBLITE_INTERFACE)).start();
                GeolocationService geolocationService = (GeolocationService) ServiceLocator2.getInstance().getService(ServiceType.ENUM_GEOLOCATION_INTERFACE);
                APIAgent.getInstance().initAgent();
                DroidApiManager.getInstance().clearAgentCache();
            }
            onGeoFenceConfigInfoUpdate();
        } catch (JSONException | MalformedURLException e) {
            Logger2.error("com.fenmezo.ui.controller.UIController", "JSONException", e);
        }
        // These run even when the try block above failed, so the UI is always marked registered.
        UIEventStateMachine.getInstance().setState(2);
        registered = true;
        // The outgoing-call event is raised on its own thread only when the device supports it and
        // PTT is not yet ready.
        if (DeviceCapabilities2.supportsOutgoingCallEvent() && !PttAppState.getInstance().isPttReady()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setName("EVENT OUTGOING CALL Thread");
                    JNIBridge.receivedEvent(1, -1L);
                }
            }).start();
        }
        // Stored data is loaded and pushed to the UI off the calling thread. Any exception here is
        // logged and ends the rest of this sequence, so later pushes are skipped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.currentThread().setName("UICTRLR Thread");
                    DroidApiManager.getInstance().flushAgentQueue();
                    if (FeatureFlags.volumeSyncEnabled) {
                        int ringerMode = DeviceCapabilities2.getRingerMode();
                        UIController.this.settingsStore.setRingerMode(ringerMode);
                        VolumeController.getInstance(UIController.getContext(UIController.this)).updateNativeVolumeToUi();
                    }
                    // Slot 0 holds groups and then contacts; slot 1 holds history. Each slot is
                    // set to null right after its hand-off, so the arrays are not kept alive for
                    // the rest of this long run.
                    JSONArray[] listArrays = new JSONArray[2];
                    JSONArray[] tgscArrays = new JSONArray[1];
                    GroupsManager groupsManager = (GroupsManager) ServiceLocator2.getInstance().getService(ServiceType.ENUM_GROUPS_INTERFACE);
                    listArrays[0] = groupsManager.getStoredGroups2();
                    if (FeatureFlags.cbliteEnabled) {
                        GlobalSettings.getInstance().isProvisioned();
                    }
                    listArrays[1] = JSONObjectData.getHistoryRecordsJsonInitial();
                    if (GlobalSettings.socketTimerNotRequired) {
                        if (FeatureFlags.cbliteEnabled) {
                            GlobalSettings.getInstance().isProvisioned();
                        }
                        tgscArrays[0] = ((CdeInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).getTgscData();
                    }
                    GlobalSettings.getInstance().setCachedList(null);
                    JSONArray metaDocs;
                    JSONArray contentDocs;
                    JSONArray drDocs;
                    if (FeatureFlags.cbliteEnabled) {
                        CbLiteInterface cbLiteInterface = (CbLiteInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CBLITE_INTERFACE);
                        GlobalSettings.getInstance().isProvisioned();
                        // When documents are disabled, all three document arrays stay null. The
                        // store is still set to state 3 either way.
                        if (!FeatureFlags.cbliteDocsDisabled) {
                            cbLiteInterface.open();
                            cbLiteInterface.sync();
                            String metaDocsJson = cbLiteInterface.getAllMetaPtxDocs(null);
                            String contentDocsJson = cbLiteInterface.getAllContentPtxDocs(null);
                            String drDocsJson = cbLiteInterface.getAllDrDocs(null);
                            // A null JSON string leaves the matching array null. Delivery further
                            // down skips both null and empty arrays.
                            if (metaDocsJson != null) {
                                metaDocs = new JSONArray(metaDocsJson);
                                Logger2.debug("com.fenmezo.ui.controller.UIController",
                                        "---------AllMetaPTXDocs length --------:" + metaDocs.length());
                            } else {
                                metaDocs = null;
                            }
                            if (contentDocsJson != null) {
                                contentDocs = new JSONArray(contentDocsJson);
                                Logger2.debug("com.fenmezo.ui.controller.UIController",
                                        "---------AllContentPTXDocs length-------:" + contentDocs.length());
                            } else {
                                contentDocs = null;
                            }
                            if (drDocsJson != null) {
                                drDocs = new JSONArray(drDocsJson);
                                Logger2.debug("com.fenmezo.ui.controller.UIController",
                                        "---------AllDRDocs length -------:" + drDocs.length());
                            } else {
                                drDocs = null;
                            }
                        } else {
                            contentDocs = null;
                            drDocs = null;
                            metaDocs = null;
                        }
                        // State 3 is set once the document read is done or skipped, before any of
                        // the documents are delivered to the UI.
                        cbLiteInterface.setState(3);
                    } else {
                        contentDocs = null;
                        drDocs = null;
                        metaDocs = null;
                    }
                    InterOpMode interOpMode = ((CdeInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).getInterOpMode();
                    GlobalSettings.getInstance().setInterOpMode(interOpMode);
                    // Donor-radio mode is stored globally before it is acted on, so the global
                    // setting already matches when the radio is enabled.
                    if (interOpMode == InterOpMode.ENUM_INTER_OP_DONOR_RADIO) {
                        DroidApiManager.getInstance().enableDonorRadio();
                    }
                    JSONObject jSONObject = new JSONObject();
                    // A failure while adding a country field is ignored. The object is sent with
                    // whichever fields were already added.
                    try {
                        jSONObject.put("countryCode", ContactResolver.getInstance().getCountryCode());
                        jSONObject.put("countryIDD", ContactResolver.getInstance().getCountryIdd());
                        jSONObject.put("countryNDD", ContactResolver.getInstance().getCountryNdd());
                    } catch (JSONException unused) {
                    }
                    UIController.this.alertManager2.notifyObjectRemove(jSONObject);
                    ServiceLocator2 serviceLocator = ServiceLocator2.getInstance();
                    ServiceType cdeType = ServiceType.ENUM_CDE_INTERFACE;
                    String statusText = ((CdeInterface) serviceLocator.getService(cdeType)).getStatusText();
                    UIController.this.alertManager2.notifyText(statusText);
                    UIController.runUpdateBlockingStatus(UIController.this);
                    JSONArray alertToneData = GlobalSettings.getInstance().getAlertToneData();
                    UIController.this.contactSyncer.setAlertToneData(alertToneData);
                    if (FeatureFlags.cbliteEnabled || GlobalSettings.getInstance().isMessagingEnabled()) {
                        JSONArray messageAlertToneData = GlobalSettings.getInstance().getAlertToneData();
                        UIController.this.contactSyncer.setMessageAlertToneData(messageAlertToneData);
                    }
                    if (FeatureFlags.ipaAlertEnabled || FeatureFlags.speedDialEnabled) {
                        JSONArray speedDialData = SettingsManager.getInstance().getSpeedDialData();
                        Logger2.debug("com.fenmezo.ui.controller.UIController", "---------speeDialData --------" + speedDialData);
                        UIController.this.alertManager2.notifyArrayUpdate(speedDialData);
                    }
                    String selfName = GlobalSettings.getInstance().getSelfName();
                    UIController.this.uiCallback.onSelfName(selfName);
                    if (FeatureFlags.cbliteEnabled) {
                        GlobalSettings.getInstance().isProvisioned();
                    }
                    // Groups are delivered before history, TGSC data and contacts. The call order
                    // below is the order the UI receives them.
                    UIController.this.cdeSettings.onGroupCollection(listArrays[0]);
                    listArrays[0] = null;
                    if (FeatureFlags.cbliteEnabled) {
                        GlobalSettings.getInstance().isProvisioned();
                    }
                    // History records are sent here only when messaging is off.
                    if (!GlobalSettings.getInstance().isMessagingEnabled()) {
                        UIController.this.uiCallback.onHistoryRecords(listArrays[1]);
                    }
                    listArrays[1] = null;
                    if (GlobalSettings.socketTimerNotRequired) {
                        UIController.this.cdeSettings.onTgscCollection(tgscArrays[0]);
                    }
                    if (FeatureFlags.cbliteEnabled) {
                        GlobalSettings.getInstance().isProvisioned();
                    }
                    // Contacts are delivered through the slot and then released, the same way as
                    // groups.
                    JSONArray contacts = listArrays[0] = ((ContactsService) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CONTACTS_INTERFACE)).getContacts();
                    UIController.this.contactDb.onContactsCollection(contacts);
                    listArrays[0] = null;
                    Logger2.info("com.fenmezo.ui.controller.UIController", "TGSc Lists Synced");
                    if (FeatureFlags.eventItemsEnabled) {
                        JSONArray eventItems = SettingsManager.getInstance().getEventItems();
                        UIController.this.getEventBridge().notifyItems(eventItems);
                    }
                    if (FeatureFlags.ipaAlertEnabled) {
                        int ipaTimer = ((CdeInterface) ServiceLocator2.getInstance().getService(cdeType)).getConfigValue(ConfigInfoType.ENUM_IPA_ALERT_TIMER_CONFIG_INFO);
                        UIController.this.onSetConfigIPATimer(ipaTimer);
                        UIController.syncAlertSettings(UIController.this);
                        UIController.this.getAtgConfig();
                        UIController.this.syncUiState();
                        UIController.this.onSetCampInfo(true, 1000, 0);
                    }
                    // States 6 and 18 get a second contact fetch and delivery after the first one
                    // above. State 7 is treated as network-down above but does not refetch here.
                    if (AppRestartStateMachine.getInstance().getState() == 6 || AppRestartStateMachine.getInstance().getState() == 18) {
                        Logger2.debug("com.fenmezo.ui.controller.UIController",
                                "---Fetching Contacts in case of application removed from recents in N/w down---");
                        JSONArray refetchedContacts = listArrays[0] = ((ContactsService) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CONTACTS_INTERFACE)).getContacts();
                        UIController.this.contactDb.onContactsCollection(refetchedContacts);
                        listArrays[0] = null;
                    }
                    // Each pending config or settings sync is replayed only when its own pending
                    // flag is set.
                    if (PttAppState.getInstance().isUadConfigPending()) {
                        UIController.this.onUadConfigUpdate();
                    }
                    if (GlobalSettings.getInstance().hasPendingDeviceSettings()) {
                        UIController.syncDeviceSettings(UIController.this);
                    }
                    if (GlobalSettings.getInstance().hasPendingProfileSettings()) {
                        UIController.syncProfileSettings(UIController.this);
                    }
                    // The flag is cleared before the dialog is shown, so the pending pre-alarm
                    // event is shown once.
                    if (LoneWorkerHandler.preAlarmInProgress) {
                        LoneWorkerHandler.preAlarmInProgress = false;
                        LoneWorkerHandler.InstanceHolder.getInstance().showPreAlarmDialog(LoneWorkerHandler.InstanceHolder.getInstance().pendingEvent);
                    }
                    if (GlobalSettings.emergencyEnabled) {
                        EmergencyCallsManager.InstanceHolder.getInstance().refresh();
                        if (EmergencyCallsManager.selfEmergencyData != null) {
                            EmergencyCallsManager.InstanceHolder.getInstance().applySelfEmergency(EmergencyCallsManager.selfEmergencyData);
                            // Self-emergency data is cleared only when "isUserInEmrg" is present
                            // and false. If the key is missing, the data is kept for the next
                            // refresh.
                            if (EmergencyCallsManager.selfEmergencyData.has("isUserInEmrg")
                                    ? !EmergencyCallsManager.selfEmergencyData.getBoolean("isUserInEmrg") : false) {
                                EmergencyCallsManager.selfEmergencyData = null;
                            }
                        }
                        EmergencyCallsManager.InstanceHolder.getInstance().notifyUi();
                    }
                    JSONArray notificationList = SettingsManager.getInstance().getNotificationList();
                    UIController.this.uiCallback.onNotificationList(notificationList);
                    ApnMonitor.getInstance().setApnName(DroidApiManager.getInstance().getApnName());
                    if (GlobalSettings.pttCollectionEnabled) {
                        JSONArray pttRecords = JSONObjectData.getPttRecords();
                        UIController.this.cdeSettings.onPttCollection(pttRecords);
                    }
                    if (FeatureFlags.cbliteEnabled && !FeatureFlags.cbliteDocsDisabled) {
                        if (metaDocs != null && metaDocs.length() > 0) {
                            UIController.this.getStateHolder().onMetaPtxDocs(metaDocs);
                        }
                        if (contentDocs != null && contentDocs.length() > 0) {
                            UIController.this.docManager.onContentPtxDocs(contentDocs);
                        }
                        if (drDocs != null && drDocs.length() > 0) {
                            UIController.this.getStateHolder().onDrDocs(drDocs);
                        }
                    }
                    // A failure while adding a version field is ignored. The UI then gets partial
                    // platform info.
                    JSONObject jSONObject2 = new JSONObject();
                    try {
                        jSONObject2.put("platform", APIAgent.getInstance().getPlatformVersionTag());
                        jSONObject2.put("cblversion", APIAgent.getInstance().getCblTag());
                        jSONObject2.put("engine", APIAgent.getInstance().getCdeInterfaceInfo());
                        jSONObject2.put("version", APIAgent.getInstance().getVersion());
                    } catch (JSONException unused2) {
                    }
                    UIController.this.uiCallback.onPlatformInfo(jSONObject2);
                    SubscriptionType subscription = CdeLifecycleManager.getInstance().getSubscriptionType();
                    UIController.this.uiCallback.onSubscriptionType(subscription.getValue());
                    listArrays[0] = null;
                    listArrays[1] = null;
                    if (DroidApiManager.getInstance().isServiceRunning()) {
                        UIController.this.settingsStore.setServiceRunning(true);
                    }
                    if (GlobalSettings.socketTimerNotRequired) {
                        if (FeatureFlags.cbliteEnabled) {
                            GlobalSettings.getInstance().isProvisioned();
                        }
                        UIController.updateTgscState(UIController.this);
                        UIController.syncAlertSettings(UIController.this);
                    }
                    if (DeviceCapabilities2.isAnnouncementSupported()) {
                        int announcementMode = GlobalSettings.getInstance().getAnnouncementMode();
                        Logger2.info("com.fenmezo.ui.controller.UIController", "Announcement mode:" + announcementMode);
                        Logger2.info("com.fenmezo.ui.controller.UIController", "AppSettingsCB.setAnnouncementModeCB");
                        UIController.this.settingsStore.setAnnouncementMode(announcementMode);
                        Logger2.info("com.fenmezo.ui.controller.UIController", "AppSettingsCB.setAnnouncementModeCB done");
                    }
                    if (GlobalSettings.wirelessRunning || GlobalSettings.btAudioReady) {
                        UIController.updateAudioAccessoryState(UIController.this);
                    }
                    JSONArray userRegroups = groupsManager.getStoredUserRegroups();
                    // User regroups and regroups go through the same callback. Null or empty lists
                    // are skipped.
                    if (userRegroups != null && userRegroups.length() != 0) {
                        UIController.this.cdeSettings.onReGroupArrayResponse(userRegroups);
                    }
                    JSONArray regroups = groupsManager.getStoredRegroups();
                    if (regroups != null && regroups.length() != 0) {
                        UIController.this.cdeSettings.onReGroupArrayResponse(regroups);
                    }
                    // Pending alerts are shown first. The repeat check below then works on what is
                    // still pending.
                    UIController.this.displayPendingAlerts2(true);
                    if (AlertService.getInstance().getPendingCount() > 0) {
                        AlertService.getInstance().purgeExpired();
                        // Alerts are purged first and then counted again, so only unexpired alerts
                        // can trigger a replay. Repeat mode 2 always replays the latest alert.
                        // Mode 1 replays it only while the receiver's repeat counter is non-zero.
                        if (AlertService.getInstance().getPendingCount() > 0 && (GlobalSettings.getInstance().getAlertRepeatMode() == 2
                                || GlobalSettings.getInstance().getAlertRepeatMode() == 1 && AlertRepeateReceiver.repeatCounter != 0)) {
                            UIController.getInstance().handleAlertType(AlertService.getInstance().getLatestAlert());
                        }
                    }
                } catch (Exception e) {
                    Logger2.debug("com.fenmezo.ui.controller.UIController",
                            "---------- Exception ENUM_OPERATION_ALL_REG_SUCCESS----" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }).start();
        // This is raised on the calling thread, without waiting for either background thread.
        if (GlobalSettings.proximityActive) {
            contactSyncer.onEmergencyAlertStatus(true);
        }
        // The engine is told whether the app is in the foreground or background. The call is
        // skipped when no CDE interface is registered.
        new Thread() {
            @Override
            public void run() {
                Thread.currentThread().setName("PocStateCDE Thread");
                KN_APP_STATE initialState = KN_APP_STATE.KN_APP_STATE_INVALID;
                KN_APP_STATE appState = !DroidApiManager.getInstance().isAppInForeground() ? KN_APP_STATE.KN_APP_NON_CALL_STATE_BACKGROUND
                        : KN_APP_STATE.KN_APP_NON_CALL_STATE_FOREGROUND;
                CdeInterface cdeInterface = (CdeInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
                if (cdeInterface != null) {
                    cdeInterface.setAppState(appState);
                }
            }
        }.start();
    }
}
