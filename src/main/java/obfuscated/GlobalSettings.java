package obfuscated;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;

import androidx.core.content.FileProvider;

import com.kn.jni.IP_family_e;
import com.kn.jni.KN_CALL_COMMENCEMNT_MODE;
import com.fenmezo.jni.JNIBridge;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalSettings {
    private static final String TAG = "com.fenmezo.ui.util.GlobalSettingsAgent";

    public static int pendingCallCount;
    public static int retryAttempts;
    public static boolean ptxTextEnabled;
    public static JSONObject pendingCallData;
    public static String countryPrefix;
    public static SharedPreferences preferences;
    public static JSONObject syncCallRecord;
    public static Locale locale = Locale.US;
    public static Context appContext = null;
    public static boolean widgetEnabled = false;
    public static boolean networkWatcherEnabled = false;
    public static boolean locationPublished = false;
    public static boolean geofenceEnabled = false;
    public static boolean sessionActive = false;
    public static boolean upgradeInProgress = false;
    public static boolean debugLogging = false;
    public static boolean mocSupported = false;
    public static int launchMode = 0;
    public static Class callActivityClass = null;
    public static boolean contactsSynced = false;
    public static boolean bluetoothEnabled = false;
    public static boolean firstLaunch = true;
    public static boolean airplaneModeOn = false;
    public static String currentUserId = "";
    public static String pendingMessageId = "";
    public static String lastErrorMessage = "";
    public static boolean mediaCapable = false;
    public static int networkType = -1;
    public static int retryCount = 0;
    public static int errorCount = 0;
    public static boolean wifiAvailable = false;
    public static boolean wirelessAccEnabled = false;
    public static boolean callLogEnabled = false;
    public static boolean callCameAfterSwipeKill = false;
    public static boolean serviceBound = false;
    public static GlobalSettings instance = null;
    public static boolean simReady = false;
    public static boolean vibrateOn = false;
    public static boolean dataEnabled = false;
    public static boolean loggedInFlag = false;
    public static boolean micMuted = false;
    public static boolean speakerOn = false;
    public static boolean cameraInUse = false;
    public static boolean headsetConnected = false;
    public static boolean proximityActive = false;
    public static boolean screenLocked = false;
    public static boolean gpsEnabled = false;
    public static boolean networkEnabled = false;
    public static boolean loneWorkerActive = false;
    public static boolean restartRequired = false;
    public static String selectedGroupId = "";
    public static int selectedTabIndex = -1;
    public static String lastDialedNumber = "";
    public static boolean shutdownRequested = false;
    public static boolean dialingInProgress = false;
    public static boolean audioFocusHeld = false;
    public static boolean profileLoaded = false;
    public static boolean keyStoreReady = false;
    public static boolean pttActive = false;
    public static boolean alertPlaying = false;
    public static boolean mapVisible = false;
    public static boolean phoneStateIdle = false;
    public static boolean bootCompleted = false;
    public static boolean syncPending = false;
    public static boolean logToFile = false;
    public static long cachedTimestamp = 0L;
    public static boolean dbMigrated = false;
    public static boolean autoRetry = true;
    public static boolean userSwitched = false;
    public static boolean hasOverlay = false;
    public static boolean widgetMsgLayoutEnabled = false;
    public static float toneVolume = 0.0F;
    public static String appName = "";
    public static boolean locationPermitted = false;
    public static int btScoConnectedState = 0;
    public static int scoStateCache = -1;
    public static boolean imsRestricted = false;
    public static boolean cdeConnected = false;
    public static boolean cdeCallBlocked = false;
    public static boolean dualSim = false;
    public static boolean vibrateWhenRinging = false;
    public static boolean alertsEnabled = true;
    public static boolean groupCallsEnabled = false;
    public static boolean sensorEnabled = true;
    public static boolean videoRecording = false;
    public static boolean warningLogEnabled = true;
    public static boolean infoLogEnabled = true;
    public static boolean errorLogEnabled = true;
    public static boolean criticalLogEnabled = true;
    public static boolean debugLogEnabled = true;
    public static boolean defaultNotifyOn = true;
    public static int logLevel = 0;
    public static String pendingLinkUri = null;
    public static boolean lowBatteryMode = false;
    public static boolean receiverRegistered = false;
    public static boolean externalIntentLaunched = false;
    public static boolean chatEnabled = false;
    public static boolean dedicatedApnActive = false;
    public static boolean emergencyMode = false;
    public static boolean use3gpVideoFormat = false;
    public static boolean recordingAudio = false;
    public static boolean restrictedCallMode = false;
    public static boolean muteCall = false;
    public static boolean ringerSilenced = false;
    public static boolean shortcutsAdded = false;
    public static boolean kpiLoggingOn = false;
    public static boolean fileSharingOn = true;
    public static boolean xmlSettingsLoaded = false;
    public static boolean tokenRefreshing = false;
    public static boolean locationUpdating = false;
    public static boolean wirelessRunning = false;
    public static boolean btAudioReady = false;
    public static boolean autoLoginEnabled = true;
    public static String campGroupName = "";
    public static String mapKeyCache = "";
    public static String tokenCache = "";
    public static long lastSyncTime = 0L;
    public static boolean sipRegistered = false;
    public static boolean presenceSet = false;
    public static int metricoSupport = 0;
    public static boolean contactsLoaded = false;
    public static boolean groupsLoaded = false;
    public static boolean tonesLoaded = false;
    public static boolean cblPurgeRequired = false;
    public static boolean carrierActive = false;
    public static boolean userLoginPending = false;
    public static long lastPingTime = 0L;
    public static boolean fwUpgradeOn = false;
    public static boolean pttKeyEnabled = true;
    public static String lastServerAddress = "";
    public static String lastServerPort = "";
    public static boolean deviceLocked = false;
    public static boolean analyticsOn = false;
    public static boolean dbKeyChanged = false;
    public static boolean xcapCouchEnabled = false;
    public static int sgwHbtTimer = 0;
    public static int cblHaTimer = 0;
    public static String lastCallId = "";
    public static boolean presenceUpdated = false;
    public static int unreadCount = 0;
    public static boolean messageSyncPending = false;
    public static int historyPageIndex = 1;
    public static boolean favoritesLoaded = false;
    public static boolean recentsLoaded = false;
    public static boolean alertsLoaded = false;
    public static boolean talkgroupsLoaded = false;
    public static boolean mapLoaded = false;
    public static long lastLocationTime = 0L;
    public static boolean geofenceActive = false;
    public static boolean manDownActive = false;
    public static boolean loneWorkerTimerActive = false;
    public static boolean emergencyAlertActive = false;
    public static boolean remoteMonitorActive = false;
    public static LandingAction landingPageAction = LandingAction.ENUM_ACTION_LANDING_PAGE;
    public static LandingPageTab landingPageTab = LandingPageTab.ENUM_LANDINGPAGE_CONTACT;
    public static boolean contactsChanged = false;
    public static boolean groupsChanged = false;
    public static boolean presenceChanged = false;
    public static boolean favoritesChanged = false;
    public static boolean recentsChanged = false;
    public static boolean historyChanged = false;
    public static JSONObject cachedSettingsObject = null;
    public static JSONArray cachedGroupsArray = null;
    public static JSONArray cachedContactsArray = null;
    public static JSONArray cachedPresenceArray = null;
    public static JSONArray cachedRecentsArray = null;
    public static PresenceStatus presenceStatus = PresenceStatus.ENUM_PRESENCE_AVAILABLE;
    public static JSONArray cachedFavoritesArray = null;
    public static long lastContactSyncTime = 0L;
    public static long lastGroupSyncTime = 0L;
    public static ArrayList<String> alertToneNames = null;
    public static boolean inCallScreenVisible = false;
    public static boolean loginScreenVisible = false;
    public static boolean settingsScreenVisible = false;
    public static boolean mapScreenVisible = false;
    public static long wifiMaxAttachmentFileSize = 0L;
    public static long cellMaxAttachmentFileSize = 0L;
    public static JSONObject lastMessageObject = null;
    public static int trafficSegregationState = 0;
    public static boolean ttsInitialized = false;
    public static int ufmiStatusCache = 0;
    public static boolean apnFrameworkForDevice = false;
    public static boolean pttTrafficDedicated = false;
    public static TextToSpeech textToSpeech = null;
    public static int ttsStatus = 0;
    public static String callerIdentity = "0";
    public static JSONObject profileObject = null;
    public static boolean offCarrierPending = false;
    public static JSONObject lastCallObject = null;
    public static boolean ringing = false;
    public static boolean cdeTransportConnected = false;
    public static boolean callTriggerToCde = false;
    public static Class mainActivityClass = null;
    public static Class secondaryActivityClass = null;
    public static Class tertiaryActivityClass = null;
    public static BroadcastReceiver callReceiver = null;
    public static boolean callInProgress = false;
    public static boolean mocClientSupported = false;
    public static boolean idmFreshLogin = true;
    public static boolean settingsChanged = false;
    public static boolean localeChanged = false;
    public static boolean appUpgraded = false;
    public static boolean bluetoothScoCalled = false;
    public static boolean apnPrefSet = false;
    public boolean mcpttSupported;
    public boolean doImageColorUpgrade;
    public CarrierType carrier;
    public int callPriority;
    public boolean ptxDbMigrationFailed;
    public int emergencyType;
    public JSONArray allGroupCollection;
    public boolean showLocationPermissionDialog;
    public boolean manDownFeatureEnabled;
    public boolean loneWorkerFeatureEnabled;
    public IP_family_e ipPrefAddressFamily;
    public String ipPrefAddress;
    public boolean apnSwitchSuccess;
    public ClientType enumClientType;
    public boolean ptxMultimediaEnabled;
    public boolean ptxLocationEnabled;
    public boolean ptxGeofenceEnabled;
    public JSONObject videoObject;
    public String ptxFilePath;
    public boolean ptxInitialized;
    public long lastActionTime = 0L;
    public Activity activity = null;
    public boolean gattReceiverRegistered = false;
    public int activeCallCount = 0;
    public boolean uiRequestedPeriodicLocation = false;
    public int periodicLocationInterval = 60;
    public String gcmSenderId = "YOUR_GCM_SENDER_ID";
    public boolean nightModeOn = true;
    public boolean userSwitchingToExplicit = false;
    public boolean explicitUser = false;
    public int ufmiStatus = 0;
    public String activeCallKey = null;
    public String selfMobileNumber = "";
    public boolean btScoCalled = false;
    public boolean mediaPickerOpen = false;
    public boolean ptxAutoDownload = true;
    public boolean ptxReadReceipts = true;
    public String idmToken = "";
    public Long tokenExpiry = 0L;
    public String tokenRemainingSeconds = "";
    public KN_CALL_COMMENCEMNT_MODE callCommencementMode = KN_CALL_COMMENCEMNT_MODE.KN_CALL_MODE_INVALID;
    public boolean callAnswered = false;
    public boolean callHeld = false;
    public boolean callMuted = false;
    public boolean callOnSpeaker = false;
    public boolean callRecording = false;
    public int mcVideoRingerValue = 0;
    public int remoteGpsLocDisplacement = 0;
    public int remoteNetworkLocDisplacement = 150;
    public int selfLocationDisplacement = 0;
    public String lastGroupName = "";
    public boolean pttSessionActive = false;
    public SubscriptionType selfSubscriptionType = SubscriptionType.ENUM_SUBCRIPTION_TYPE_PUBLIC;
    public SharedPreferences cachedPreferences = null;
    public String badgeCount = "0";
    public int lastCallState = -1;
    public String campGroupId = "";
    public String storeMcc = "";
    public String storeMnc = "";
    public long lastRegistrationTime = 0L;
    public String avatarDirectory = "";
    public JSONArray alertTones = null;
    public boolean mapViewActive = false;
    public boolean contactListLoaded = false;
    public boolean groupListLoaded = false;
    public boolean historyLoaded = false;
    public boolean favoritesShown = false;
    public String pendingCallTarget = null;
    public boolean appVisible = false;
    public boolean previousGpsProviderStatus = false;
    public boolean previousNetworkProviderStatus = false;
    public int devicePttTraffic = -1;
    public int devicePtxTraffic = -1;
    public int deviceMapTraffic = -1;
    public int deviceDedicatedApn = -1;
    public ArrayList<String> deviceModels = null;
    public int defaultPttTraffic = -1;
    public int defaultPtxTraffic = -1;
    public int defaultMapTraffic = -1;
    public int defaultDedicatedApn = -1;
    public int deviceRoamingFollowTraffic = -1;
    public int genericRoamingFollowTraffic = -1;
    public boolean ptxTrafficDedicated = false;
    public boolean mapTrafficDedicated = false;
    public boolean bindProcessToDedicatedNetwork = false;
    public boolean bindProcessToDefaultNetwork = false;
    public boolean cdeNeedsToBeNotified = false;
    public int deviceRoamingFollowTrafficOn = -1;
    public int genericRoamingFollowTrafficOn = -1;
    public boolean trafficDecisionMade = false;
    public boolean apnParsed = false;
    public boolean tokenGenerated = false;
    public boolean tokenRefreshRequired = false;
    public int secureTrafficSeparationState = 0;
    public int trafficSegregation = -1;
    public boolean autoLaunchEnabled = true;
    public boolean launchCallActivityAllowed = true;
    public String lastNotificationId = null;
    public LoginType loginType = LoginType.ENUM_DEV_LOGIN_IMPLICIT;
    public JSONArray userProfilesList = new JSONArray();
    public boolean callMadeCde = false;
    public boolean loggedIn = false;
    public boolean upgradeVersion = false;
    public boolean resetLocConfigFlag = false;
    public boolean kapUsbConnected = false;
    public boolean mcpttUserBitEnabled = false;
    public boolean loginInProgress = false;
    public boolean hotMic = false;
    public boolean settingsDataGivenToUi = false;
    public boolean locPublishInProcess = false;
    public boolean eventTriggeredFromEei = true;
    public boolean onResumeCalled = false;
    public boolean btSocketTimerNotRequired = false;
    public boolean kpiLogWriteToAdb = false;
    public String lastLocationAddress = "";
    public double cachedLatitude = 0.0;
    public double cachedLongitude = 0.0;
    public int cachedAccuracy = 0;
    public long cachedTime = 0L;
    public double cachedAltitude = 0.0;
    public float cachedVerticalAccuracy = 0.0F;
    public boolean locationUpdatesActive = false;
    public boolean windowFlagsAdded = false;
    public int lastKnownSignalLevel = -1;
    public boolean blastToneFeatureEnabled = false;
    public boolean geoFence3gppFeatureEnabled = false;
    public boolean deviceSupportedGeoFence = false;
    public boolean mcDataFeatureEnabled = false;
    public boolean attachmentDownloading = false;
    public boolean attachmentUploading = false;
    public boolean maxSizeExceeded = false;
    public boolean cameraLaunched = false;
    public boolean galleryLaunched = false;
    public boolean documentPickerLaunched = false;
    public Map settingsHashMap = null;
    public boolean migrationPending = false;
    public boolean purgingPending = false;
    public boolean pttOnlyMigrationPending = false;
    public boolean migrateCsd = false;
    public int migrationProgress = 0;
    public boolean openDatabase = false;
    public String csdProfileMigrationList = "";
    public boolean contactsMigrated = false;
    public int activeProfileIndex = 0;
    public ArrayList<ContactStore.Entry> speedDialEntries = new ArrayList<>();
    public ArrayList<ContactStore.Entry> pendingSpeedDialEntries = new ArrayList<>();
    public ArrayList<InterfaceType> registeredInterfaces = new ArrayList<>();

    public static void setMainActivityClass(Class activityClass) {
        mainActivityClass = activityClass;
    }

    /**
     * Keeps only the first object of the first inner array. A null or empty outer array clears the
     * record, which covers the case of the app being killed by swipe. On a JSON error the previous
     * record is kept.
     */
    public static void setSyncCallRecord(JSONArray array) {
        JSONArray logArray = new JSONArray();
        try {
            if (array != null && array.length() > 0) {
                JSONArray jsonArray = array.getJSONArray(0);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    logArray.put(jsonObject);
                    AppLogger.debug(TAG, "SYNC_CALL_RECORD : " + JsonFormatter.toLogString(logArray));
                    syncCallRecord = jsonObject;
                } else {
                    AppLogger.debug(TAG, "SYNC_CALL_RECORD : null");
                    syncCallRecord = null;
                }
            } else {
                AppLogger.debug(TAG, "SYNC_CALL_RECORD : setting null in swipe kill case.");
                syncCallRecord = null;
            }
        } catch (Exception e) {
            AppLogger.debug(TAG, "Exception at setSyncCallRecord =: " + e.getMessage());
        }
    }

    public static void setCallTriggerToCde(boolean trigger) {
        AppLogger.debug(TAG, " setCallTriggerToCde :=> " + trigger);
        callTriggerToCde = trigger;
    }

    public static int getLaunchMode() {
        return launchMode;
    }

    public static void setRinging(boolean isRinging) {
        AppLogger.debug(TAG, "setRinging : ringing=> " + isRinging);
        CallController.getInstance().setCallTypeState(CallType.CALL_TYPE_PTT_RINGING, isRinging);
        ringing = isRinging;
    }

    public static JSONObject getSyncCallRecord() {
        return syncCallRecord;
    }

    public static void setDeviceLocked(boolean locked) {
        deviceLocked = locked;
    }

    /**
     * Returns the client type for value 0 when no context is set yet, without touching
     * preferences.
     */
    public static ClientType getClientType() {
        int value;
        if (appContext != null) {
            value = preferences.getInt("application.client.type", 0);
        } else {
            value = 0;
        }
        AppLogger.debug(TAG, "getClientType shared preference value:" + value);
        ClientType clientType = ClientType.fromValue(value);
        AppLogger.debug(TAG, "getClientType clientTypeEnum: " + clientType);
        return clientType;
    }

    public static Class getCallActivityClass() {
        return callActivityClass;
    }

    public static void setRestartRequired(boolean required) {
        restartRequired = required;
    }

    public static void setLocaleChanged(boolean changed) {
        AppLogger.debug(TAG, "setSetLocalChaned " + changed);
        localeChanged = changed;
    }

    public static void setLastCallId(String callId) {
        lastCallId = callId;
    }

    public static void clearCallReceiver() {
        callReceiver = null;
    }

    public static void setSecondaryActivityClass(Class activityClass) {
        secondaryActivityClass = activityClass;
    }

    public static void setLaunchMode(int mode) {
        launchMode = mode;
    }

    /**
     * Lazily creates the shared instance and fills in the context and preferences as soon as the
     * platform context becomes available. This is why the many methods that read preferences
     * expect getInstance to have been called with a context present.
     */
    public static synchronized GlobalSettings getInstance() {
        if (instance == null) {
            instance = new GlobalSettings();
        }
        if (appContext == null && PlatformManager.getAppContext() != null) {
            appContext = PlatformManager.getAppContext();
        }
        if (preferences == null) {
            Context context = appContext;
            if (context != null) {
                // The preferences file is named "<package>_preferences_new"; the other accessors
                // in this class open the same file by name.
                preferences = PreferenceStore.getPreferences(context, appContext.getPackageName() + "_preferences_new");
            }
        }
        return instance;
    }

    public static Class getSecondaryActivityClass() {
        return secondaryActivityClass;
    }

    /**
     * Returns null when the directory neither exists nor can be created; mkdirs returns false for
     * an existing directory, so that case still returns the directory.
     */
    public static File getAttachmentsTempDirectory() {
        File file = new File(PlatformManager.getAppContext().getFilesDir().getAbsolutePath(), "AttachmentsTemp");
        if (!file.mkdirs() && !file.exists()) {
            AppLogger.debug(TAG, "failed to create directory");
            file = null;
        }
        return file;
    }

    public static int getDefaultSimSlot() {
        return 0;
    }

    public static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0;
    }

    public static void setSettingsChanged(boolean changed) {
        settingsChanged = changed;
    }

    public static void setCallCameAfterSwipeKill(boolean cameAfterSwipeKill) {
        AppLogger.debug(TAG, "setCallCameAfterSwipekill " + cameAfterSwipeKill);
        callCameAfterSwipeKill = cameAfterSwipeKill;
    }

    public static boolean isCallCameAfterSwipeKill() {
        AppLogger.debug(TAG, "isCallCameAfterSwipekill " + callCameAfterSwipeKill);
        return callCameAfterSwipeKill;
    }

    /**
     * Callers such as createCaptureFile pass the result straight into new File(parent, name). A
     * null parent there resolves the name against the working directory.
     */
    public static File getAppTempDirectory() {
        String name = StringProvider.getInstance().getString("str_app_name");
        File file = new File(PlatformManager.getAppContext().getFilesDir().getAbsolutePath(), name + "_temp");
        if (!file.mkdirs() && !file.exists()) {
            AppLogger.debug(TAG, "failed to create directory");
            return null;
        }
        return file;
    }

    public static boolean isServiceBound() {
        return serviceBound;
    }

    public static boolean isWirelessAccNotificationEnabled() {
        AppLogger.debug(TAG, "isWirelessAccNotificationEnabled: " + false);
        return false;
    }

    public static boolean isCdeTransportConnected() {
        AppLogger.debug(TAG, "isIsCDETransportConnected : isCDETransportConnected => " + cdeTransportConnected);
        return cdeTransportConnected;
    }

    public static BroadcastReceiver getCallReceiver() {
        return callReceiver;
    }

    public static Class getMainActivityClass() {
        return mainActivityClass;
    }

    public static boolean isCallInProgress() {
        AppLogger.debug(TAG, "-----------isCallInProgress-------" + callInProgress);
        return callInProgress;
    }

    public static void setCallInProgress(boolean inProgress) {
        AppLogger.debug(TAG, "-----------setCallInProgress-------" + inProgress);
        callInProgress = inProgress;
    }

    public static boolean isRinging() {
        AppLogger.debug(TAG, "isRinging :=> " + ringing);
        return ringing;
    }

    /**
     * Type 0 is an image, 1 a video, 2 audio and 3 a GIF. Any other type throws. Names carry a
     * millisecond timestamp, for example "IMG-20240101-120000123.jpg", so two quick captures get
     * different names.
     */
    public static File createCaptureFile(int type) {
        AppLogger.debug(TAG, "Entering createCaptureFile ");
        String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmssSSS", Locale.US).format(new Date());
        String fileName;
        File file;
        if (type == 0) {
            fileName = "IMG-" + timeStamp + ".jpg";
            file = new File(getAppTempDirectory(), fileName);
        } else if (type == 1) {
            // The .3gp branch is taken only when MP4 is not supported and the 3GP option is set.
            // If 3GP is also unsupported, the file name is empty and the result is the temp
            // directory itself.
            if (!DeviceSpecificConfiguration.isMp4VideoSupported() && use3gpVideoFormat) {
                if (DeviceSpecificConfiguration.is3gpVideoSupported() && use3gpVideoFormat) {
                    fileName = "VID-" + timeStamp + ".3gp";
                } else {
                    fileName = "";
                }
            } else {
                fileName = "VID-" + timeStamp + ".mp4";
            }
            file = new File(getAppTempDirectory(), fileName);
        } else if (type == 2) {
            fileName = "AUD-" + timeStamp + ".mp4";
            file = new File(getAppTempDirectory(), fileName);
        } else {
            if (type != 3) {
                throw new IllegalArgumentException("Invalid Encoding Type: " + type);
            }
            fileName = "GIF-" + timeStamp + ".gif";
            file = new File(getAppTempDirectory(), fileName);
        }
        AppLogger.debug(TAG, "Exiting createCaptureFile with filename and format " + fileName);
        return file;
    }

    /**
     * A call may be handed to the CDE only when there is a synced call record, CDE calls are not
     * blocked, no call is active, ringing or shown, and the CDE transport is connected with state
     * 2 and ready. An emergency or restricted mode blocks it unless calls are allowed in
     * emergencies.
     */
    public static boolean getCanMakeCallToCde() {
        getInstance();
        JSONObject object = getSyncCallRecord();
        JSONArray array = new JSONArray();
        array.put(object);
        AppLogger.debug(TAG,
                "getCanMakeCallToCde :=> isRinging=> " + isRinging() + " getSyncCallRecord()=> " + JsonFormatter.toLogString(array));
        boolean restricted = EmergencyManager.getInstance().isEmergencyActive() || restrictedCallMode;
        boolean allowedWhenRestricted = FeatureConfig.getInstance().isCallAllowedInEmergency();
        if (getSyncCallRecord() != null && !cdeCallBlocked && !CallController.getInstance().isCallActive() && !isRinging()
                && isCdeTransportConnected() && CdeConnection.getInstance().getState() == 2
                && !CallUiManager.getInstance().isCallScreenVisible() && CdeConnection.getInstance().isReady()
                && !isCallInProgress()) {
            // If every precondition holds but the restriction blocks the call, the trigger flag is
            // left as it was, not set to false.
            if (!restricted || allowedWhenRestricted) {
                setCallTriggerToCde(true);
                AppLogger.debug(TAG, "getCanMakeCallToCde setCallTriggerToCde(true)");
                return true;
            }
        } else {
            setCallTriggerToCde(false);
            AppLogger.debug(TAG, "getCanMakeCallToCde setCallTriggerToCde(false)");
        }
        return false;
    }

    public static void setTertiaryActivityClass(Class activityClass) {
        tertiaryActivityClass = activityClass;
    }

    public static boolean isMocClientSupported() {
        AppLogger.debug(TAG, "-----------isMOCClientSupported-------" + mocClientSupported);
        return mocClientSupported;
    }

    public static boolean isCallTriggerToCde() {
        AppLogger.debug(TAG, " isCallTriggerToCde :=> " + callTriggerToCde);
        return callTriggerToCde;
    }

    public static void setCallReceiver(BroadcastReceiver receiver) {
        callReceiver = receiver;
    }

    public static Class getTertiaryActivityClass() {
        return tertiaryActivityClass;
    }

    public static boolean isRestartRequired() {
        return restartRequired;
    }

    public static boolean isSecureModeEnabled() {
        return ServerSettings.getInstance().isSecureModeEnabled();
    }

    public static void setServiceBound(boolean bound) {
        serviceBound = bound;
    }

    public static void setCallActivityClass(Class activityClass) {
        callActivityClass = activityClass;
    }

    public synchronized boolean isCblMigrationDone() {
        boolean done = false;
        try {
            done = preferences.getBoolean("cblmigration", false);
        } catch (Exception e) {
        }
        AppLogger.debug(TAG, "isCblMigrationDone: " + done);
        return done;
    }

    /**
     * An empty cached number falls back to preferences and then to the device. The fallback result
     * is returned but not cached in the field.
     */
    public synchronized String getSelfMobileNumber() {
        String number = this.selfMobileNumber;
        if (number == null || number.equals("")) {
            try {
                String stored = preferences.getString("msisdn", "");
                AppLogger.debug(TAG, "getSelfMobileNumber:: in pref ----" + stored);
                if (stored == null || stored.equals("")) {
                    stored = PlatformManager.getInstance().getDeviceMobileNumber();
                    AppLogger.debug(TAG, "getSelfMobileNumber:: " + stored);
                }
                AppLogger.debug(TAG, "Exiting getSelfMobileNumber selfPrefNumber:" + stored);
                return stored;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.selfMobileNumber;
    }

    public JSONObject getExplicitLoginInfo() {
        JSONObject object = new JSONObject();
        if (BuildFlags.userlessLoginSupported && FeatureConfig.getInstance().getLoginMode() == 2) {
            try {
                object.put("isExplicitViaUserLess", true);
                AppLogger.debug(TAG, "user switch back to implicit login");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    public void setLastDocTime(Long time) {
        Context context = appContext;
        if (context != null) {
            PreferenceStore.getPreferences(context, appContext.getPackageName() + "_preferences_new").edit().putLong("lastDocTime", time).apply();
            AppLogger.debug(TAG, "setLastDocTime lastDocTime: " + time);
        } else {
            AppLogger.debug(TAG, "setLastUpdatedTime. Context is null");
        }
    }

    public synchronized int getSpeakerMode() {
        return FeatureConfig.getInstance().getSpeakerMode();
    }

    public int getBtScoConnectedState() {
        AppLogger.debug(TAG, "btScoConnectedState is: " + btScoConnectedState);
        return btScoConnectedState;
    }

    public boolean isLoneWorkerFeatureBitEnabled() {
        AppLogger.debug(TAG, "isLoneWorkerFeatureBitEnabled :" + loneWorkerFeatureEnabled);
        return loneWorkerFeatureEnabled;
    }

    public synchronized boolean isBtScoCalled() {
        AppLogger.debug(TAG, "isBTScoCalled :" + btScoCalled);
        return btScoCalled;
    }

    public boolean isPtxMigrationDone() {
        boolean done = PreferenceStore.getPreferences(appContext, appContext.getPackageName() + "_preferences_new").getBoolean("migratePtx", false);
        AppLogger.debug(TAG, "isPTTMigrationDone :" + done);
        return done;
    }

    public void setResetLocConfigFlag(boolean reset) {
        AppLogger.debug(TAG, "isResetLocConfigFlag status: " + reset);
        resetLocConfigFlag = reset;
    }

    public void setKapUsbConnected(boolean connected) {
        kapUsbConnected = connected;
    }

    public void setDeviceModels(ArrayList<String> models) {
        this.deviceModels = models;
    }

    public void setBtScoConnectedState(int state) {
        btScoConnectedState = state;
        AppLogger.debug(TAG, "btScoConnectedState value : " + btScoConnectedState);
    }

    public void setDeviceDedicatedApn(int apn) {
        this.deviceDedicatedApn = apn;
    }

    /**
     * Only the roaming-follow value for the active framework is refreshed. The other one keeps its
     * last value, and decisionMakerForTraffic reads both.
     */
    public void updateRoamingFollowTraffic() {
        if (apnFrameworkForDevice) {
            deviceRoamingFollowTrafficOn = getDeviceRoamingFollowTraffic();
        } else {
            genericRoamingFollowTrafficOn = getGenericRoamingFollowTraffic();
        }
        AppLogger.debug(TAG,
                "mIsAPNFrameworkToBeUsedForRoaming inDeviceRoamingFollowTrafficOn : " + deviceRoamingFollowTrafficOn
                + "  inGenericRoamingFollowTrafficOn: " + genericRoamingFollowTrafficOn);
    }

    public boolean isManDownFeatureBitEnabled() {
        AppLogger.debug(TAG, "isManDownFeatureBitEnabled :" + manDownFeatureEnabled);
        return manDownFeatureEnabled;
    }

    public String getPrimaryServer() {
        return ServerSettings.getInstance().getPrimaryServer();
    }

    public boolean isDeviceSupportedGeoFence() {
        AppLogger.debug(TAG, "isDeviceSupportedGeoFence : " + deviceSupportedGeoFence);
        return false;
    }

    public int getActiveProfileIndex() {
        return activeProfileIndex;
    }

    /**
     * The logged copy wraps the display name in a tag. The map is stored as passed, not the copy.
     * A missing "settings" entry makes the copy fail, and the fallback then logs the map as is.
     */
    public void setSettingsHashMap(Map settings) {
        try {
            // masked copy, only used for logging
            Map map = new HashMap<>(settings);
            Map innerSettings = new HashMap<>((Map) map.get("settings"));
            innerSettings.replace("displayname", " Tag-NAME:(" + innerSettings.get("displayname") + ")");
            map.replace("settings", innerSettings);
            AppLogger.debug(TAG, "setSettingsHashMap :== " + map);
            this.settingsHashMap = settings;
        } catch (Exception e) {
            AppLogger.debug(TAG, "setSettingsHashMap :== " + settings);
            this.settingsHashMap = settings;
        }
    }

    public void setWifiMaxAttachmentFileSize(long size) {
        AppLogger.debug(TAG, "setWifiMaxAttachmentFileSize: " + size);
        wifiMaxAttachmentFileSize = size;
        AppLogger.debug(TAG, "setWifiMaxAttachmentFileSize 1: " + wifiMaxAttachmentFileSize);
    }

    public void setLastNotificationId(String id) {
        lastNotificationId = id;
    }

    public int getChannelAnnouncementMode() {
        AppLogger.debug(TAG, "----------getChannelAnnouncementMode---------");
        return FeatureConfig.getInstance().getChannelAnnouncementMode();
    }

    public void initAvatarDirectory() {
        avatarDirectory = appContext.getFilesDir().getAbsolutePath() + "/PocAvatar/";
    }

    public void setActiveProfileIndex(int index) {
        activeProfileIndex = index;
    }

    public boolean isPtxGeofenceEnabled() {
        AppLogger.debug(TAG, "isPtxGeofenceEnabled : " + ptxGeofenceEnabled);
        return ptxGeofenceEnabled;
    }

    public void setCallRecording(boolean recording) {
        callRecording = recording;
    }

    public void setCarrier(CarrierType carrierType) {
        AppLogger.debug(TAG, "setCarrier : " + carrierType);
        carrier = carrierType;
    }

    public void setPttKeyEnabled(boolean enabled) {
        pttKeyEnabled = enabled;
    }

    public void setBadgeCount(int count) {
        badgeCount = "" + count;
    }

    public int getDefaultPttTraffic() {
        AppLogger.debug(TAG, "defaultPTTTraffic : " + defaultPttTraffic);
        return defaultPttTraffic;
    }

    public void setHotMic(boolean enabled) {
        AppLogger.debug(TAG, "setHotMic:=== " + enabled);
        hotMic = enabled;
    }

    public int getGenericRoamingFollowTraffic() {
        return genericRoamingFollowTraffic;
    }

    public boolean isGattReceiverRegistered() {
        AppLogger.debug(TAG, "isGattReceiverRegistered:" + gattReceiverRegistered);
        return gattReceiverRegistered;
    }

    /**
     * The client type is written with commit, so it is on disk before the in-memory type is
     * updated.
     */
    public void setClientType(ClientType clientType) {
        if (appContext != null) {
            preferences.edit().putInt("application.client.type", clientType.getValue()).commit();
        }
        AppLogger.debug(TAG, "----------setClientType()---Client Type: " + clientType.getValue());
        setEnumClientType(clientType);
    }

    public void setLastMigratedPtxTime(Long time) {
        Context context = appContext;
        if (context != null) {
            PreferenceStore.getPreferences(context, appContext.getPackageName() + "_preferences_new").edit().putLong("lastMigratedPTXTime", time).apply();
        } else {
            AppLogger.debug(TAG, "setLastMigratedTime. Context is null");
        }
    }

    public int getMcVideoRingerValue() {
        AppLogger.debug(TAG, "getMcVideoRingerValue =: " + mcVideoRingerValue);
        return mcVideoRingerValue;
    }

    public void setIpPrefAddress(String address) {
        ipPrefAddress = address;
    }

    /**
     * Any value other than 1 turns the support off.
     */
    public synchronized void setMetricoSupport(int support) {
        if (support == 1) {
            metricoSupport = 1;
            AppLogger.debug(TAG, "--------Metrico support enabled");
        } else {
            metricoSupport = 0;
            AppLogger.debug(TAG, "--------Metrico support disabled");
        }
    }

    public void setPtxDbMigrationFailed(boolean failed) {
        AppLogger.debug(TAG, "setPtxDBMigrationFailed:=== " + failed);
        ptxDbMigrationFailed = failed;
    }

    public void setPtxReadReceipts(boolean enabled) {
        this.ptxReadReceipts = enabled;
    }

    public boolean isShowLocationPermissionDialog() {
        AppLogger.debug(TAG, "is show location permission dialog : " + showLocationPermissionDialog);
        return showLocationPermissionDialog;
    }

    public void setLoginType(LoginType type) {
        try {
            AppLogger.debug(TAG, "setLoginType :" + type);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("logintype", type.getValue());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHistoryLoaded(boolean loaded) {
        historyLoaded = loaded;
    }

    public synchronized void setDrxfsOnFwUpgrade(boolean enabled) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("drxfs_on_fwupgrade", enabled);
            AppLogger.debug(TAG,
                    "---- setDRXFSOnFWUpgrade value=" + enabled + " Success=" + editor.commit());
        } catch (Exception e) {
            AppLogger.debug(TAG, "-------- setDRXFSOnFWUpgrade failed ------");
            e.printStackTrace();
        }
    }

    public boolean isContactsSynced() {
        return contactsSynced;
    }

    /**
     * A stored value that matches none of the three known types is replaced with the CDE's current
     * type, which is also written back to preferences. Without a context, the cached field is
     * returned unchanged.
     */
    public synchronized SubscriptionType getSelfSubscriptionType() {
        try {
            if (appContext != null) {
                SubscriptionType publicType = SubscriptionType.ENUM_SUBCRIPTION_TYPE_PUBLIC;
                String stored = preferences.getString("subsciber.type", publicType.toString());
                if (stored.equals(publicType.toString())) {
                    selfSubscriptionType = publicType;
                } else {
                    SubscriptionType corporatePublicType = SubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE_PUBLIC;
                    if (stored.equals(corporatePublicType.toString())) {
                        selfSubscriptionType = corporatePublicType;
                    } else {
                        SubscriptionType corporateType = SubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE;
                        if (stored.equals(corporateType.toString())) {
                            selfSubscriptionType = corporateType;
                        } else {
                            SubscriptionType cdeType = CdeService.getInstance().getSubscriptionType();
                            setSelfSubscriptionType(cdeType);
                            selfSubscriptionType = cdeType;
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.debug(TAG, "Exception" + e.getMessage());
        }
        return selfSubscriptionType;
    }

    public void setKpiLogWriteToAdb(boolean enabled) {
        AppLogger.debug(TAG, "-----------setKpiLogWriteToAdb------- " + enabled);
        kpiLogWriteToAdb = enabled;
    }

    /**
     * The field is updated even without a context, but it is stored only when a context exists.
     */
    public synchronized void setSelfSubscriptionType(SubscriptionType type) {
        AppLogger.debug(TAG, "------------ setSelfSubscriptionType " + type);
        selfSubscriptionType = type;
        if (appContext != null) {
            preferences.edit().putString("subsciber.type", selfSubscriptionType.toString()).apply();
        }
    }

    public void setAsymmetricKeyStatus(boolean status) {
        AppLogger.debug(TAG, "setAsymmetricKeyStatus(): " + status);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("com.fenmezo.use.asym.key.status", status);
        editor.apply();
    }

    public double getCachedLongitude() {
        return cachedLongitude;
    }

    public void setOpenDatabase(boolean open) {
        AppLogger.debug(TAG, "setOpendatabase : " + open);
        openDatabase = open;
    }

    public synchronized boolean isCblPurgeDone() {
        boolean done = false;
        try {
            done = PreferenceStore.getPreferences(appContext, appContext.getPackageName() + "_preferences_new").getBoolean("purgedone", false);
        } catch (Exception e) {
        }
        AppLogger.debug(TAG, "isCblPurgeDone: " + done);
        return done;
    }

    public boolean isPtxReadReceipts() {
        return ptxReadReceipts;
    }

    /**
     * The MIME type comes from the file extension. The check is endsWith without the dot, so
     * "pptx" must be tested before "ppt". Unknown extensions return without launching anything.
     */
    public void openDocument(JSONArray array) {
        try {
            JSONObject jsonObject = array.getJSONObject(0);
            String fileName = jsonObject.getString("fileName");
            String filePath = jsonObject.getString("filePath");
            File file = new File(filePath + fileName);
            AppLogger.debug(TAG, "documentFile : " + file.toString());
            String mimeType = null;
            AppLogger.debug(TAG, "openDocument file name: " + fileName);
            if (fileName == null) {
                AppLogger.debug(TAG, "openDocument fileName null!! ");
                return;
            }
            if (fileName.endsWith("pptx")) {
                mimeType = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            } else if (fileName.endsWith("ppt")) {
                mimeType = "application/vnd.ms-powerpoint";
            } else if (fileName.endsWith("doc")) {
                mimeType = "application/msword";
            } else if (fileName.endsWith("docx")) {
                mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            } else if (fileName.endsWith("xls")) {
                mimeType = "application/vnd.ms-excel";
            } else if (fileName.endsWith("xlsx")) {
                mimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            } else if (fileName.endsWith("pdf")) {
                mimeType = "application/pdf";
            } else if (fileName.endsWith("ods")) {
                mimeType = "application/vnd.oasis.opendocument.spreadsheet";
            } else if (fileName.endsWith("odt")) {
                mimeType = "application/vnd.oasis.opendocument.text";
            }
            AppLogger.debug(TAG, "openDocument MIME Type: " + mimeType);
            if (mimeType == null) {
                AppLogger.debug(TAG, "openDocument mimeType null!! ");
                return;
            }
            // The file is shared through the app's FileProvider. Flag 1 grants the viewer read
            // permission on the URI.
            Uri uri = FileProvider.getUriForFile(PlatformManager.getAppContext(), PlatformManager.getAppContext().getPackageName() + ".fileprovider1", file);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setFlags(1);
            intent.setDataAndType(uri, mimeType);
            try {
                // The app state is moved to background before launch so leaving for the viewer is
                // not handled as a normal backgrounding. The catch puts the state back to
                // foreground and shows error 9025.
                externalIntentLaunched = true;
                CallController.getInstance().setAppState(AppState.APP_STATE_BACKGROUND_PTXINTENT);
                // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when starting an activity outside an
                // activity context.
                intent.addFlags(268435456);
                UiManager.getInstance().startActivity(intent);
            } catch (Exception e) {
                AppLogger.debug(TAG, "openDocument Exception " + e.getMessage());
                externalIntentLaunched = false;
                CallController.getInstance().setAppState(AppState.APP_STATE_FOREGROUND);
                UiNotifier.getInstance().getErrorHandler().showError(9025);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized boolean isLocationServiceEnabled(Context context) {
        return FeatureConfig.getInstance().isLocationServiceEnabled();
    }

    public boolean isKapUsbConnected() {
        AppLogger.debug(TAG, "isKapUSBConnected:=== " + kapUsbConnected);
        return kapUsbConnected;
    }

    public void setMigrationPending(boolean pending) {
        AppLogger.debug(TAG, "setMigrationPending : " + pending);
        migrationPending = pending;
    }

    public boolean getPreviousNetworkProviderStatus() {
        AppLogger.debug(TAG, "getPreviousNetworkProviderStatus: " + previousNetworkProviderStatus);
        return previousNetworkProviderStatus;
    }

    public boolean isGroupCallsEnabled() {
        return groupCallsEnabled;
    }

    public boolean isAppVisible() {
        return appVisible;
    }

    /**
     * For the "toronto_sd7" server profile without MCPTT, an empty object is stored so the profile
     * is fetched again at every login.
     */
    public void setProfile(JSONObject object) {
        AppLogger.debug(TAG, "setProfile data : " + object);
        try {
            SharedPreferences.Editor editor = PreferenceStore.getPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
            if (PlatformManager.getInstance().getServerProfileName().contains("toronto_sd7") && !isMcpttSupported()) {
                AppLogger.debug(TAG,
                        "setting empty profile data for sd7 ,to fetch profile every login");
                editor.putString("userprofile", new JSONObject().toString());
            } else {
                AppLogger.debug(TAG, "setProfile not a toronto");
                editor.putString("userprofile", object.toString());
            }
            AppLogger.debug(TAG, "saveProfile" + editor.commit());
        } catch (Exception e) {
            AppLogger.debug(TAG, "saveProfile Exception " + e.getMessage());
            e.printStackTrace();
        }
    }

    public Long getLastUpdatedTime() {
        Long time = 0L;
        if (appContext != null) {
            time = preferences.getLong("updatedtime", 0L);
        } else {
            AppLogger.debug(TAG, "getLastUpdatedTime. Context is null");
        }
        return time;
    }

    /**
     * Maps the stored level to logging flags and tells the native layer through event 30. Level 1
     * enables every category. Levels 2 to 5 enable only debug, warning, error or critical
     * respectively. Any other value, including the default 0, changes nothing.
     */
    public void applyLogLevel() {
        int level = preferences.getInt("log.level", 0);
        switch (level) {
            case 1:
                infoLogEnabled = true;
                debugLogEnabled = true;
                warningLogEnabled = true;
                errorLogEnabled = true;
                criticalLogEnabled = true;
                JNIBridge.receivedEvent(30, 1L);
                logLevel = 1;
                AppLogger.info(TAG, "-------------Log level: Info enabled-------------");
                break;
            case 2:
                infoLogEnabled = false;
                debugLogEnabled = true;
                warningLogEnabled = false;
                errorLogEnabled = false;
                criticalLogEnabled = false;
                JNIBridge.receivedEvent(30, 2L);
                logLevel = 2;
                AppLogger.debug(TAG, "-------------Log level: Debug enabled-------------");
                break;
            case 3:
                infoLogEnabled = false;
                debugLogEnabled = false;
                warningLogEnabled = true;
                errorLogEnabled = false;
                criticalLogEnabled = false;
                JNIBridge.receivedEvent(30, 3L);
                logLevel = 3;
                AppLogger.warn(TAG, "-------------Log level: Warnnings enabled-------------");
                break;
            case 4:
                infoLogEnabled = false;
                debugLogEnabled = false;
                warningLogEnabled = false;
                errorLogEnabled = true;
                criticalLogEnabled = false;
                JNIBridge.receivedEvent(30, 4L);
                logLevel = 4;
                AppLogger.error(TAG, "-------------Log level: Error enabled-------------");
                break;
            case 5:
                infoLogEnabled = false;
                debugLogEnabled = false;
                warningLogEnabled = false;
                errorLogEnabled = false;
                criticalLogEnabled = true;
                JNIBridge.receivedEvent(30, 5L);
                logLevel = 5;
                AppLogger.error(TAG, "-------------Log level: Error enabled-------------");
                break;
            default:
                break;
        }
    }

    public synchronized boolean isVibrateEnabled() {
        return FeatureConfig.getInstance().isVibrateEnabled();
    }

    /**
     * Network requests are needed only for an activated client that was not logged out by hand,
     * with the stored flag still at its default true.
     */
    public boolean shouldRequestNetwork() {
        return getInstance().isActivated() && !getInstance().isManualLogout() && getInstance().isNetworkRequestRequired();
    }

    public String getSecondaryServer() {
        return ServerSettings.getInstance().getSecondaryServer();
    }

    public boolean isPtxLocationEnabled() {
        AppLogger.debug(TAG, "isPtxLocationEnabled : " + ptxLocationEnabled);
        return ptxLocationEnabled;
    }

    public void setUserSwitchHappening(boolean happening) {
        AppLogger.debug(TAG, "setUserSwitchHappening" + happening);
        try {
            AppLogger.debug(TAG, "setUserSwitchHappening :" + happening);
            SharedPreferences.Editor editor = PreferenceStore.getPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
            editor.putBoolean("isUserSwitchHappening", happening);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void set3gppGeoFenceFeatureBitEnabled(boolean enabled) {
        AppLogger.debug(TAG, "set3GppGeoFenceFeatureBitEnabled : " + enabled);
        this.geoFence3gppFeatureEnabled = enabled;
    }

    public void setMcpttSupported(boolean supported) {
        AppLogger.debug(TAG, "setMCPTTSupported : " + supported);
        mcpttSupported = supported;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("mcpttuserbitkey", supported);
        AppLogger.debug(TAG,
                "----- setMCPTTSupported().  " + supported + ", isCommitSuccess = " + editor.commit());
    }

    public int getCblHaTimer() {
        AppLogger.debug(TAG, "getCBLHATimer :" + cblHaTimer);
        return cblHaTimer;
    }

    public boolean isMaxSizeExceeded() {
        AppLogger.debug(TAG, "MAX_SIZE_EXCEEDED : " + maxSizeExceeded);
        return maxSizeExceeded;
    }

    /**
     * Reads a separate "MANUAL_LOGOUT" file, not the shared "_preferences_new" store.
     */
    public boolean isManualLogout() {
        boolean manualLogout = appContext.getSharedPreferences("MANUAL_LOGOUT", 0).getBoolean("MANUAL_LOGOUT", false);
        AppLogger.debug(TAG, "isManualLogout :" + manualLogout);
        return manualLogout;
    }

    public void setTrafficSegregation(int segregation) {
        this.trafficSegregation = segregation;
        AppLogger.debug(TAG, "TrafficSegregation:" + segregation);
    }

    public JSONArray getGenericSetting() {
        JSONArray array = new JSONArray();
        try {
            String stored = preferences.getString("generic_settings", "");
            if (stored == null || stored.equalsIgnoreCase("")) {
                return array;
            }
            array = new JSONArray(stored);
            AppLogger.debug(TAG, "getGenericSetting array: " + array);
        } catch (Exception e) {
            AppLogger.debug(TAG, "getGenericSetting error : " + e.getMessage());
            e.printStackTrace();
        }
        return array;
    }

    /**
     * From API 31, fine or coarse permission is enough. Earlier versions require fine location.
     * Location services must be on in both cases.
     */
    public boolean isLocationPermissionGranted() {
        GeoLocationService locationService = (GeoLocationService) ServiceRegistry.getInstance().getService(InterfaceType.ENUM_GEOLOCATION_INTERFACE);
        return Build.VERSION.SDK_INT >= 31
                ? (PermissionUtil.checkPermission(PlatformManager.getAppContext(), "android.permission.ACCESS_FINE_LOCATION") == 0
                || PermissionUtil.checkPermission(PlatformManager.getAppContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) && locationService.isLocationEnabled()
                : PermissionUtil.checkPermission(PlatformManager.getAppContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 && locationService.isLocationEnabled();
    }

    /**
     * Derives the routing flags from the three per-traffic "dedicated" values. If all three are
     * dedicated, the process binds to the dedicated network. If none is, it binds to the default
     * network. If PTT is dedicated but map traffic is not, only the CDE notification flag is set.
     */
    public void decisionMakerForTraffic(boolean roaming, boolean skipNotify) {
        boolean pttDedicated = pttTrafficDedicated;
        if (pttDedicated && ptxTrafficDedicated && mapTrafficDedicated) {
            bindProcessToDedicatedNetwork = true;
            bindProcessToDefaultNetwork = false;
            cdeNeedsToBeNotified = false;
            AppLogger.debug(TAG,
                    "decisionMakerForTraffic() isBindProcessToDedicatedNetwork : " + bindProcessToDedicatedNetwork);
        } else if (!pttDedicated && !ptxTrafficDedicated && !mapTrafficDedicated) {
            bindProcessToDefaultNetwork = true;
            bindProcessToDedicatedNetwork = false;
            cdeNeedsToBeNotified = false;
            AppLogger.debug(TAG,
                    "decisionMakerForTraffic() isBindProcessToDefaultNetwork : " + bindProcessToDefaultNetwork);
        } else if (pttDedicated && !ptxTrafficDedicated && !mapTrafficDedicated || pttDedicated && ptxTrafficDedicated && !mapTrafficDedicated) {
            cdeNeedsToBeNotified = true;
            bindProcessToDedicatedNetwork = false;
            bindProcessToDefaultNetwork = false;
            AppLogger.debug(TAG, "decisionMakerForTraffic() isCDENeedsToBeNotified : " + cdeNeedsToBeNotified);
        }
        // Entering roaming, seen through the controller's roaming state, forces default-network
        // binding when either roaming-follow setting is 1. A pending CDE notification is consumed
        // here and sent as event 8 unless skipNotify is set.
        if (roaming && !CallController.getInstance().isRoaming()) {
            if (deviceRoamingFollowTrafficOn == 1 || genericRoamingFollowTrafficOn == 1) {
                if (cdeNeedsToBeNotified) {
                    cdeNeedsToBeNotified = false;
                    if (!skipNotify) {
                        CallController.getInstance().notifyEvent(8);
                    }
                }
                bindProcessToDefaultNetwork = true;
                if (bindProcessToDedicatedNetwork) {
                    bindProcessToDedicatedNetwork = false;
                }
                AppLogger.debug(TAG,
                        "decisionMakerForTraffic() Roaming Detected switching to default/internet traffic");
            }
        } else if (!roaming && CallController.getInstance().isRoaming() && (deviceRoamingFollowTrafficOn == 1 || genericRoamingFollowTrafficOn == 1) && cdeNeedsToBeNotified && !skipNotify) {
            CallController.getInstance().notifyEvent(8);
        }
        // With the INet-for-MCPTT build flag set, event 8 is sent on every call unless suppressed,
        // even if it was already sent above.
        if (BuildFlags.useINetForMcpttUser && !skipNotify) {
            CallController.getInstance().notifyEvent(8);
        }
    }

    /**
     * Without a stored value, the maximum of stream 0, the voice-call stream, is used as the
     * default volume.
     */
    public int getVolumeControl() {
        int streamMaxVolume = ((AudioManager) appContext.getSystemService("audio")).getStreamMaxVolume(0);
        try {
            return preferences.getInt("volumecntrl", streamMaxVolume);
        } catch (Exception e) {
            e.printStackTrace();
            return streamMaxVolume;
        }
    }

    public void setDeviceMapTraffic(int traffic) {
        this.deviceMapTraffic = traffic;
    }

    /**
     * Only the instance is cleared. The static context and preferences stay, so the next
     * getInstance builds a fresh object that reuses them.
     */
    public void resetInstance() {
        instance = null;
    }

    public synchronized void enableWiredAccessorySupport() {
        WiredAccessoryManager.getInstance().register(appContext);
        AppLogger.debug(TAG, "-------- Wired Accessory support enabled");
    }

    public void setIdmFreshLogin(boolean freshLogin) {
        AppLogger.debug(TAG, "setIsIDMfreshLogin: " + freshLogin);
        idmFreshLogin = freshLogin;
    }

    public boolean isSilentModeSupported() {
        return true;
    }

    public boolean isPltToneTimer(long timerId) {
        if (timerId == 679923L || timerId == 679922L || timerId == 679925L || timerId == 679924L || timerId == 679927L || timerId == 679910L
                || timerId == 679914L) {
            AppLogger.debug(TAG, "Expired Timer is PLT Tone Timer...");
            return true;
        }
        return false;
    }

    public int getImsRestrictionState() {
        if (appContext == null) {
            return 0;
        }
        if (PlatformManager.getInstance().isImsRestrictionEnabled() && UiManager.getInstance().getCurrentActivity() != null) {
            AppLogger.debug(TAG, "--------- isImsRestrictionOn : -------- 1");
            return 1;
        }
        return 0;
    }

    public void setPendingCallTarget(String target) {
        pendingCallTarget = target;
    }

    public int getDefaultPtxTraffic() {
        AppLogger.debug(TAG, "defaultPTXTraffic : " + defaultPtxTraffic);
        return defaultPtxTraffic;
    }

    public int getSgwHbtTimer() {
        AppLogger.debug(TAG, "getSGWHBTTimer :" + sgwHbtTimer);
        return sgwHbtTimer;
    }

    public Map getSettingsHashMap() {
        try {
            // masked copy, only used for logging
            Map map = new HashMap<>(settingsHashMap);
            Map innerSettings = new HashMap<>((Map) map.get("settings"));
            innerSettings.replace("displayname", " Tag-NAME:(" + innerSettings.get("displayname") + ")");
            map.replace("settings", innerSettings);
            AppLogger.debug(TAG, "getSettingsHashMap :== " + map);
            return settingsHashMap;
        } catch (Exception e) {
            AppLogger.debug(TAG, "getSettingsHashMap :== " + settingsHashMap);
            return settingsHashMap;
        }
    }

    public void setLocPublishInProcess(boolean inProcess) {
        AppLogger.debug(TAG, "locPublishInProcess : " + inProcess);
        locPublishInProcess = inProcess;
    }

    public Long getLastMigratedPttTime() {
        Long time = 0L;
        Context context = appContext;
        if (context != null) {
            time = PreferenceStore.getPreferences(context, appContext.getPackageName() + "_preferences_new").getLong("lastMigratedPTTTime", 0L);
        } else {
            AppLogger.debug(TAG, "getLastMigratedPTTTime. Context is null");
        }
        return time;
    }

    public boolean isUserSwitchHappening() {
        boolean happening = PreferenceStore.getPreferences(appContext, appContext.getPackageName() + "_preferences_new").getBoolean("isUserSwitchHappening", false);
        AppLogger.debug(TAG, "isUserSwitchHappening :" + happening);
        return happening;
    }

    public void setBtSocketTimerNotRequired(boolean notRequired) {
        AppLogger.debug(TAG, "setBtSocketTimerNotReqd:=== " + notRequired);
        btSocketTimerNotRequired = notRequired;
    }

    public void setFailedDocCount(int count) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("failedDocCount", count);
            editor.apply();
        } catch (Exception e) {
        }
    }

    public void setCblDocCount(int count) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("cbldoccount", count);
            editor.apply();
        } catch (Exception e) {
        }
    }

    public void setCameraLaunched(boolean launched) {
        this.cameraLaunched = launched;
    }

    public void setSettingsDataGivenToUi(boolean given) {
        AppLogger.debug(TAG, "setSettingsDataGivenToUI :" + given);
        settingsDataGivenToUi = given;
    }

    public boolean isCallOnSpeaker() {
        return callOnSpeaker;
    }

    public void setLoneWorkerFeatureBitEnabled(boolean enabled) {
        AppLogger.debug(TAG, "setLoneWorkerFeatureBitEnabled :" + enabled);
        loneWorkerFeatureEnabled = enabled;
    }

    /**
     * Reloads when the cache is missing or its first entry is null. loadAlertTones itself does
     * nothing once the array exists, so an empty cached array stays empty.
     */
    public JSONArray getAlertTones() {
        AppLogger.debug(TAG, "----------getAlertTones---------");
        JSONArray array = alertTones;
        if (array != null && !array.isNull(0)) {
            return alertTones;
        }
        loadAlertTones();
        return alertTones;
    }

    public int getCblDocCount() {
        int count = 0;
        try {
            count = preferences.getInt("cbldoccount", 0);
        } catch (Exception e) {
        }
        return count;
    }

    public void setLastLocationAddress(String address) {
        this.lastLocationAddress = address;
    }

    public void setStoreMcc(String mcc) {
        AppLogger.debug(TAG, "MCC From Platform = " + mcc);
        storeMcc = mcc;
    }

    public boolean isPtxInitialized() {
        return ptxInitialized;
    }

    public boolean isEngGenericSettingChanged() {
        try {
            return preferences.getBoolean("is_generic_settings_changed", false);
        } catch (Exception e) {
            AppLogger.debug(TAG, "getEngGenericSettingChanged error : " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the alert-tone volume as a fraction from 0 to 1. For example, 5 of 15 steps gives
     * 0.333. Stream 6, the Bluetooth SCO stream, is used when audio goes to Bluetooth and
     * Bluetooth audio is enabled; otherwise stream 5, the notification stream. Any failure gives
     * 0.5.
     */
    public synchronized float getToneVolumeLevel() {
        float level;
        try {
            AudioManager audioManager = (AudioManager) appContext.getSystemService("audio");
            int streamType;
            if (AudioRouteManager.getInstance(appContext).getCurrentRoute().equals(AudioRouteManager.Route.ENUM_ROUTE_TO_BT) && FeatureConfig.getInstance().isBluetoothAudioEnabled()) {
                streamType = 6;
            } else {
                streamType = 5;
            }
            level = (float) audioManager.getStreamVolume(streamType) / audioManager.getStreamMaxVolume(streamType);
        } catch (Exception e) {
            AppLogger.debug(TAG, "----- getToneVolumeLevel() >> Error! " + e.getMessage());
            e.printStackTrace();
            level = 0.5F;
        }
        AppLogger.debug(TAG,
                "----- getToneVolumeLevel() >> Alert tone volume = " + level + "-----");
        return level;
    }

    public JSONArray getUserProfilesList() {
        AppLogger.debug(TAG, "getUserProfilesList size : " + userProfilesList.length());
        return userProfilesList;
    }

    public void setDefaultDedicatedApn(int apn) {
        this.defaultDedicatedApn = apn;
    }

    public void setGroupListLoaded(boolean loaded) {
        groupListLoaded = loaded;
    }

    public synchronized void setCblMigrationDone(boolean done) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("cblmigration", done);
            editor.commit();
            AppLogger.debug(TAG, "setCblMigrationDone: " + done);
        } catch (Exception e) {
            AppLogger.debug(TAG, "setCblMigrationDone Exception");
        }
    }

    public void setDbKeyChange(boolean changed) {
        AppLogger.debug(TAG, "setDbkeyChange: " + changed);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("com.fenmezo.couch.db.key", changed);
        editor.apply();
    }

    public boolean isAlertsEnabled() {
        return alertsEnabled;
    }

    public boolean isPtxMultimediaEnabled() {
        AppLogger.debug(TAG, "isPtxMultimediaEnabled : " + ptxMultimediaEnabled);
        return ptxMultimediaEnabled;
    }

    public void setMediaPickerOpen(boolean open) {
        this.mediaPickerOpen = open;
    }

    public void setXcapCouchEnabled(boolean enabled) {
        xcapCouchEnabled = enabled;
    }

    public void setCachedTime(long time) {
        AppLogger.debug(TAG, "Set Cached time" + time);
        this.cachedTime = time;
    }

    public long getCachedTime() {
        return cachedTime;
    }

    public int getVolumeMode() {
        return FeatureConfig.getInstance().getVolumeMode();
    }

    public ClientType getEnumClientType() {
        AppLogger.debug(TAG, "getEnumClientType " + enumClientType);
        return enumClientType;
    }

    /**
     * An empty stored token is reported as null, so callers see only one "no token" value.
     */
    public String getIdmToken() {
        String token = this.idmToken;
        if (token != null && !token.equals("")) {
            AppLogger.debug(TAG, "getIDMToken() = not null");
            return this.idmToken;
        }
        AppLogger.debug(TAG, "getIDMToken() = Null");
        return null;
    }

    public boolean isCallAnswered() {
        return callAnswered;
    }

    public boolean isDebugLogEnabled() {
        return debugLogEnabled;
    }

    /**
     * The first non-null context wins, and later calls never replace it.
     */
    public synchronized void setContext(Context context) {
        if (appContext == null) {
            appContext = context;
        }
    }

    public boolean isKpiLogWriteToAdb() {
        AppLogger.debug(TAG, "-----------isKpiLogWriteToAdb-------" + kpiLogWriteToAdb);
        return kpiLogWriteToAdb;
    }

    public void setNetworkRequestRequired(boolean required) {
        try {
            AppLogger.debug(TAG, "setNetworkRequestRequired :" + required);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
            editor.putBoolean("isNetworkRequestRequired", required);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPttMigrationDone(boolean done) {
        try {
            AppLogger.debug(TAG, "setPTTMigrationDone :" + done);
            SharedPreferences.Editor editor = PreferenceStore.getPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
            editor.putBoolean("migratePtt", done);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUserOptIn(int optIn) {
        try {
            AppLogger.debug(TAG, "---Entering setUserOptIn---" + optIn);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("user.optIn", optIn);
            editor.apply();
        } catch (Exception e) {
            AppLogger.debug(TAG, "---Exception in setUserOptIn---" + e.getMessage());
        }
    }

    public boolean isTokenGenerated() {
        AppLogger.debug(TAG, "isTokenGenerated: " + tokenGenerated);
        return tokenGenerated;
    }

    /**
     * Without Wi-Fi support in the build, this returns true without reading preferences. A read
     * failure returns false.
     */
    public synchronized boolean isUseWifiEnabled() {
        DeviceSpecificConfiguration.refreshWifiConfiguration();
        boolean enabled = true;
        try {
            if (BuildFlags.wifiSupported) {
                if (BuildFlags.wifiDefaultOn) {
                    enabled = preferences.getBoolean("usewifikey", true);
                } else {
                    enabled = preferences.getBoolean("usewifikey", false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            enabled = false;
        }
        AppLogger.debug(TAG, "----------------isUseWifiEnabled is ----" + enabled);
        return enabled;
    }

    /**
     * Writes through the shared preferences field; the lookup just above has no effect on the
     * value written.
     */
    public void setLastUpdatedTime(Long time) {
        Context context = appContext;
        if (context != null) {
            PreferenceStore.getPreferences(context, appContext.getPackageName() + "_preferences_new");
            preferences.edit().putLong("updatedtime", time).apply();
        } else {
            AppLogger.debug(TAG, "setLastUpdatedTime. Context is null");
        }
    }

    /**
     * This only ever sets the flag to true. Once the model has matched, the flag stays true here
     * even if the model list changes later, until other code clears it.
     */
    public boolean isApnFrameworkToBeUsedForDevice() {
        AppLogger.debug(TAG,
                "isAPNFrameworkToBeUsedForDevice getDeviceModels().size() : " + (getDeviceModels() != null ? getDeviceModels().size() : 0)
                + " getDeviceModels().contains(DeviceSpecificConfiguration.getModel()) : "
                + (getDeviceModels() != null && getDeviceModels().contains(DeviceSpecificConfiguration.getModel())));
        if (getDeviceModels() != null && !getDeviceModels().isEmpty() && getDeviceModels().size() > 0 && getDeviceModels().contains(DeviceSpecificConfiguration.getModel())) {
            apnFrameworkForDevice = true;
        }
        AppLogger.debug(TAG, "isAPNFrameworkToBeUsedForDevice result : " + apnFrameworkForDevice);
        return apnFrameworkForDevice;
    }

    public synchronized boolean isNotificationEnabled() {
        return FeatureConfig.getInstance().isNotificationEnabled();
    }

    public boolean isBlastToneFeatureBitEnabled() {
        AppLogger.debug(TAG, "FEATURE_BLAST_TONE_MEMBER: " + blastToneFeatureEnabled);
        return blastToneFeatureEnabled;
    }

    public void setTokenRefreshRequired(boolean required) {
        this.tokenRefreshRequired = required;
    }

    public int getLastKnownSignalLevel() {
        return lastKnownSignalLevel;
    }

    /**
     * The parent directory is created when needed. An existing directory or read-only file at the
     * path fails before any stream is opened, so an existing file is never truncated in that case.
     */
    public FileOutputStream openOutputStream(File file) throws IOException {
        if (file.exists()) {
            if (file.isDirectory()) {
                throw new IOException("File '" + file + "' present but it is a directory");
            }
            if (!file.canWrite()) {
                throw new IOException("File '" + file + "' can't be written");
            }
        } else {
            File parentFile = file.getParentFile();
            // mkdirs returns false when the directory already exists, so the isDirectory check is
            // what tells a real failure apart.
            if (parentFile != null && !parentFile.mkdirs() && !parentFile.isDirectory()) {
                throw new IOException("Directory '" + parentFile + "' can not be created");
            }
        }
        return new FileOutputStream(file);
    }

    public KN_CALL_COMMENCEMNT_MODE getCallCommencementMode() {
        return callCommencementMode;
    }

    public boolean isMcDataFeatureBitEnabled() {
        AppLogger.debug(TAG, "setMCDATAFeatureBitEnabled : " + mcDataFeatureEnabled);
        return mcDataFeatureEnabled;
    }

    public boolean isMigrateCsd() {
        AppLogger.debug(TAG, "isMigrateCSD : " + migrateCsd);
        return migrateCsd;
    }

    public void setPtxGeofenceEnabled(boolean enabled) {
        AppLogger.debug(TAG, "setPtxGeofenceEnabled : " + enabled);
        this.ptxGeofenceEnabled = enabled;
    }

    public void setAttachmentDownloading(boolean downloading) {
        this.attachmentDownloading = downloading;
    }

    public boolean isPtxAutoDownload() {
        return ptxAutoDownload;
    }

    public void syncSettings() {
    }

    public void setUserProfilesList(JSONArray array) {
        userProfilesList = array;
    }

    public void setDevicePttTraffic(int traffic) {
        this.devicePttTraffic = traffic;
    }

    /**
     * For an activated MCPTT user on the device APN framework, with a private or implicit login,
     * this drops the framework and re-derives traffic with notifications suppressed. In every
     * other case the stored MCPTT user-bit preference is cleared.
     */
    public void resetApnParamsForMcpttUser() {
        AppLogger.debug(TAG,
                "resetAPNParamsForMCPTTUser called useINetForMCPTTUser Macro : " + BuildFlags.useINetForMcpttUser);
        if (BuildFlags.useINetForMcpttUser) {
            AppLogger.debug(TAG,
                    "resetAPNParamsForMCPTTUser() before reset isAPNFrameworkToBeUsedForDevice : " + apnFrameworkForDevice
                    + " isPTTTrafficDedicated : " + pttTrafficDedicated + " getDeviceDedicatedAPN : " + getDeviceDedicatedApn()
                    + " isMCPTTUserBitEnabled : " + mcpttUserBitEnabled + " getMCPTTUserbitPref : " + getMcpttUserBitPref() + " isPrivateUserLogin : "
                    + isPrivateUserLogin() + " getLoginType() : " + getLoginType());
            if (isActivated() && apnFrameworkForDevice && getMcpttUserBitPref() && (isPrivateUserLogin() || getLoginType() == LoginType.ENUM_DEV_LOGIN_IMPLICIT.getValue())) {
                apnFrameworkForDevice = false;
                setDevicePttTraffic(-1);
                setDevicePtxTraffic(-1);
                setDeviceMapTraffic(-1);
                pttTrafficDedicated = isPttTrafficDedicated();
                ptxTrafficDedicated = isPtxTrafficDedicated();
                mapTrafficDedicated = isMapTrafficDedicated();
                AppLogger.debug(TAG,
                        "resetAPNParamsForMCPTTUser() after reset isPTTTrafficDedicated : " + pttTrafficDedicated
                        + " isPTXTrafficDedicated : " + ptxTrafficDedicated + " isMapTrafficDedicated : " + mapTrafficDedicated);
                getInstance().decisionMakerForTraffic(CallController.getInstance().isRoaming(), true);
            } else {
                AppLogger.debug(TAG, "Not a IMPLICIT User || Private User || Not activated");
                AppLogger.debug(TAG, "Resetting the MCPTTUserBitPref as App using IMS APN");
                setMcpttUserBitPref(false);
            }
        }
    }

    public boolean isActivated() {
        Context context = appContext;
        boolean activated;
        if (context != null) {
            activated = PreferenceStore.getPreferences(context, appContext.getPackageName() + "_preferences_new")
                    .getBoolean("com.fenmezo.ptt.KEY_IS_SUBSCRIPTION_ENABLED", false);
        } else {
            AppLogger.debug(TAG, "Context cannot be null something is wrong");
            activated = false;
        }
        AppLogger.debug(TAG, "isActivated :" + activated);
        return activated;
    }

    public boolean isLocationUpdatesActive() {
        return locationUpdatesActive;
    }

    public int getTrafficSegregation() {
        AppLogger.debug(TAG, "GetTrafficSegregation:" + trafficSegregation);
        return trafficSegregation;
    }

    public void setCachedLatitude(double latitude) {
        AppLogger.debug(TAG, "Set Cached latitude" + latitude);
        this.cachedLatitude = latitude;
    }

    public void setAutoAnswerEnabled(boolean enabled) {
        FeatureConfig.getInstance().setAutoAnswerEnabled(enabled);
    }

    public void setGcmSenderId(String senderId) {
        this.gcmSenderId = senderId;
        AppLogger.debug(TAG, "GCM_SENDER_ID:" + this.gcmSenderId);
    }

    public String getPendingCallTarget() {
        return pendingCallTarget;
    }

    public int getDeviceDedicatedApn() {
        AppLogger.debug(TAG, "deviceDedicatedAPN : " + deviceDedicatedApn);
        return deviceDedicatedApn;
    }

    public boolean isPrivateUserLogin() {
        boolean privateLogin = preferences.getBoolean("isPrivateUserLogin", false);
        AppLogger.debug(TAG, "isPrivateUserLogin :" + privateLogin);
        return privateLogin;
    }

    public boolean isPtxTextEnabled() {
        AppLogger.debug(TAG, "isPtxTextEnabled : " + ptxTextEnabled);
        return ptxTextEnabled;
    }

    public void setWidgetMsgLayoutEnabled(boolean enabled) {
        AppLogger.debug(TAG, "setWidgetMsgLayoutEnabled() = " + enabled);
        widgetMsgLayoutEnabled = enabled;
    }

    /**
     * Throws if the stored string is not an IdmLoginType name. If reading preferences fails, the
     * empty string reaches valueOf, which also throws.
     */
    public IdmLoginType getLoginIdmTypePref() {
        String stored = "";
        try {
            stored = preferences.getString("com.fenmezo.sso.idmType", IdmLoginType.ENUM_LOGIN_TYPE_DEFAULT.toString());
            AppLogger.debug(TAG, "getLoginIDMTypePref() value: " + stored);
        } catch (Exception e) {
            AppLogger.debug(TAG, "Exception" + e.getMessage());
        }
        return IdmLoginType.valueOf(stored);
    }

    public void setCsdMigrationDone(boolean done) {
        try {
            AppLogger.debug(TAG, "setCSDMigrationDone :" + done);
            SharedPreferences.Editor editor = PreferenceStore.getPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
            editor.putBoolean("migrateCsd", done);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCblFetchCount(int count) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("cblfetchcount", count);
            editor.apply();
        } catch (Exception e) {
        }
    }

    /**
     * The IDM token is read as a JWT. The middle dot-separated part is URL-safe Base64 JSON whose
     * "exp" claim holds expiry seconds since the epoch. For example, exp 1700000600 read at
     * 1700000000 s gives tokenRemainingSeconds "600".
     */
    public void parseTokenExpiry() {
        String token = getIdmToken();
        Base64.Decoder urlDecoder = Base64.getUrlDecoder();
        String[] parts = token.split("\\.");
        String payloadJson = new String(urlDecoder.decode(parts[1]));
        AppLogger.debug(TAG, "payloadJson = " + payloadJson);
        try {
            long expiry = Long.parseLong(new JSONObject(payloadJson).getString("exp"));
            AppLogger.debug(TAG, "Expiry = " + expiry);
            tokenExpiry = expiry;
            tokenRemainingSeconds = String.valueOf(expiry - System.currentTimeMillis() / 1000L);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getAvatarDirectory() {
        return avatarDirectory;
    }

    public boolean isHotMic() {
        AppLogger.debug(TAG, "isHotMic:=== " + hotMic);
        return hotMic;
    }

    public void setLastMigratedPttTime(Long time) {
        Context context = appContext;
        if (context != null) {
            PreferenceStore.getPreferences(context, appContext.getPackageName() + "_preferences_new").edit().putLong("lastMigratedPTTTime", time).apply();
        } else {
            AppLogger.debug(TAG, "setLastMigratedTime. Context is null");
        }
    }

    public void setMcpttUserBitEnabled(boolean enabled) {
        mcpttUserBitEnabled = enabled;
    }

    public String getMigratedMdn() {
        String mdn = preferences.getString("migratedMdn", "");
        AppLogger.debug(TAG, "getMigratedMdn: " + mdn);
        return mdn;
    }

    public void setMigratedMdn(String mdn) {
        AppLogger.debug(TAG, "setMigratedMdn: " + mdn);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("migratedMdn", mdn);
        editor.apply();
    }

    public void setStoreMnc(String mnc) {
        AppLogger.debug(TAG, "MNC From Platform = " + mnc);
        storeMnc = mnc;
    }

    public void setUserOptInDialogRequired(int required) {
        try {
            AppLogger.debug(TAG, "---Entering setUserOptInDialogRequired---" + required);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("user.optIn.dialogNeeded", required);
            editor.commit();
        } catch (Exception e) {
            AppLogger.debug(TAG,
                    "---Exception in setUserOptInDialogRequired---" + e.getMessage());
        }
    }

    public void setLaunchCallActivityAllowed(boolean allowed) {
        AppLogger.debug(TAG,
                "--------------setIsLaunchCallActivityAllowed Setting to---------" + allowed);
        launchCallActivityAllowed = allowed;
    }

    public boolean isTutorialShown() {
        boolean shown;
        try {
            shown = preferences.getBoolean("tutorial.launched", false);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
            shown = false;
        }
        AppLogger.debug(TAG, "---------- isTutorialShown = " + shown);
        return shown;
    }

    public final void setEnumClientType(ClientType clientType) {
        AppLogger.debug(TAG, "setEnumClientType " + clientType);
        this.enumClientType = clientType;
    }

    public int getCachedAccuracy() {
        return cachedAccuracy;
    }

    public void setContactListLoaded(boolean loaded) {
        contactListLoaded = loaded;
    }

    public synchronized void setCblPurgeDone(boolean done) {
        try {
            SharedPreferences.Editor editor = PreferenceStore.getPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
            editor.putBoolean("purgedone", done);
            editor.commit();
            AppLogger.debug(TAG, "setCblPurgeDone: " + done);
        } catch (Exception e) {
            AppLogger.debug(TAG, "setCblPurgeDone Exception");
        }
    }

    public void setDeviceSupportedGeoFence(boolean supported) {
        AppLogger.debug(TAG, "setDeviceSupportedGeoFence : " + supported);
        this.deviceSupportedGeoFence = supported;
    }

    public void setCdeTransportConnected(boolean connected) {
        AppLogger.debug(TAG, "setIsCDETransportConnected : isCDETransportConnected => " + connected);
        cdeTransportConnected = connected;
    }

    public void setLoggedIn(boolean isLoggedIn) {
        AppLogger.debug(TAG, "setLoggedIn status : " + isLoggedIn);
        loggedIn = isLoggedIn;
    }

    public void playVideo(JSONArray array) {
        try {
            JSONObject jsonObject = array.getJSONObject(0);
            String fileName = jsonObject.getString("fileName");
            String filePath = jsonObject.getString("filePath");
            File file = new File(filePath + fileName);
            AppLogger.debug(TAG, "videoFile : " + file.toString());
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = FileProvider.getUriForFile(PlatformManager.getAppContext(), PlatformManager.getAppContext().getPackageName() + ".fileprovider1", file);
            intent.setFlags(1);
            intent.addFlags(268435456);
            // 67108864 is FLAG_ACTIVITY_CLEAR_TOP. Unlike openDocument, a failed launch here
            // leaves the background app state set.
            intent.addFlags(67108864);
            intent.setDataAndType(uri, "video/*");
            externalIntentLaunched = true;
            CallController.getInstance().setAppState(AppState.APP_STATE_BACKGROUND_PTXINTENT);
            UiManager.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isTokenRefreshRequired() {
        return tokenRefreshRequired;
    }

    /**
     * Without a context or preferences, nothing is marked.
     */
    public synchronized void markClientDeactivated() {
        if (appContext == null) {
            return;
        }
        SharedPreferences prefs = preferences;
        if (prefs != null) {
            prefs.edit().putBoolean("client_deactivated", true).apply();
        }
    }

    public void setPtxLocationEnabled(boolean enabled) {
        AppLogger.debug(TAG, "setPtxLocationEnabled : " + enabled);
        this.ptxLocationEnabled = enabled;
    }

    public void setShowLocationPermissionDialog(boolean show) {
        AppLogger.debug(TAG, "setting show location permission dialog : " + show);
        showLocationPermissionDialog = show;
    }

    public boolean isUserSwitchingToExplicit() {
        AppLogger.debug(TAG, "getIsUserSwitchingToExplicit:" + userSwitchingToExplicit);
        return userSwitchingToExplicit;
    }

    public void setVideoObject(JSONObject object) {
        if (object != null) {
            AppLogger.debug(TAG, "Trimmed Video Data setVideoObject : " + object.toString());
            this.videoObject = object;
        } else {
            AppLogger.debug(TAG, "Video Object is null in setVideoObject()");
        }
    }

    public boolean isWindowFlagsAdded() {
        AppLogger.debug(TAG, "isWindowFlagsAdded => " + windowFlagsAdded);
        return windowFlagsAdded;
    }

    /**
     * Activation is stored only for the off-carrier type. Deactivation is always stored.
     */
    public final void setOcActivationState(boolean activated) {
        if (activated && getCarrier() != CarrierType.ENUM_OFF_CARRIER) {
            AppLogger.debug(TAG,
                    "---- setOCActivationState return : state " + activated + " carrier " + getCarrier());
            return;
        }
        if (appContext != null) {
            try {
                AppLogger.debug(TAG,
                        "---- setOCActivationState : -------- set Value is---------- " + activated + "Success ?"
                        + preferences.edit().putBoolean("OCACTIVATED", activated).commit());
            } catch (Exception e) {
                AppLogger.debug(TAG,
                        "---- setOCActivationState Exception --------" + e.getMessage());
            }
        } else {
            AppLogger.debug(TAG, "---- setOCActivationState mContext is null --------");
        }
    }

    public void setPtxaMigrationDone(boolean done) {
        try {
            SharedPreferences.Editor editor = PreferenceStore.getPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
            editor.putBoolean("migratePtxA", done);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDevicePtxTraffic() {
        AppLogger.debug(TAG, "devicePTXTraffic : " + devicePtxTraffic);
        return devicePtxTraffic;
    }

    public boolean isAttachmentUploading() {
        return attachmentUploading;
    }

    public boolean isEventTriggeredFromEei() {
        AppLogger.debug(TAG, "-----------isEventTriggeredFromEEI-------" + eventTriggeredFromEei);
        return eventTriggeredFromEei;
    }

    public int getUfmiStatus() {
        AppLogger.debug(TAG, "getUFMIStatus :" + ufmiStatus);
        return ufmiStatus;
    }

    public void setApnSwitchSuccess(boolean success) {
        apnSwitchSuccess = success;
    }

    public JSONArray getAllGroupCollection() {
        return allGroupCollection;
    }

    /**
     * Same rule as isPttTrafficDedicated, applied to the map traffic values.
     */
    public boolean isMapTrafficDedicated() {
        boolean useDeviceFramework = apnFrameworkForDevice;
        boolean dedicated = true;
        if (useDeviceFramework && (getDeviceDedicatedApn() == 0 || getDeviceDedicatedApn() == 1)) {
            if (getDeviceMapTraffic() != 1) {
                getDeviceMapTraffic();
                dedicated = false;
            }
        } else if (getDefaultDedicatedApn() == 0 || getDefaultDedicatedApn() == 1) {
            if (getDefaultMapTraffic() != 1) {
                getDefaultMapTraffic();
                dedicated = false;
            }
        } else {
            dedicated = false;
        }
        AppLogger.debug(TAG, "mIsAPNFrameworkToBeUsedForMap result : " + dedicated);
        return dedicated;
    }

    public boolean isAvatarDesignChanged() {
        return preferences.getBoolean("ISAVATARDESIGNCHANGED", false);
    }

    public boolean isBtSocketTimerNotRequired() {
        AppLogger.debug(TAG, "isBtSocketTimerNotReqd:=== " + btSocketTimerNotRequired);
        return btSocketTimerNotRequired;
    }

    public void setSgwHbtTimer(int timer) {
        sgwHbtTimer = timer;
        AppLogger.debug(TAG, "setSGWHBTTimer :" + sgwHbtTimer);
    }

    public boolean isGalleryLaunched() {
        return galleryLaunched;
    }

    public boolean isPurgingPending() {
        AppLogger.debug(TAG, "isPurgingPending : " + purgingPending);
        return purgingPending;
    }

    public void setWindowFlagsAdded(boolean added) {
        AppLogger.debug(TAG, "setWindowFlagsAdded=> " + added);
        this.windowFlagsAdded = added;
    }

    /**
     * Asks the CDE for the API's boolean through a one-argument request. The "value" field of the
     * first "argumenData" entry is read. A JSON error gives false.
     */
    public boolean getKpiLoggerEnabledFromCde(int apiId) {
        AppLogger.debug(TAG, "getKpiLoggerEnabledFromCde is: " + apiId);
        JSONObject object = new JSONObject();
        try {
            object.put("apiId", apiId);
            object.put("argCount", 1);
            JSONArray argTypes = new JSONArray();
            argTypes.put(0);
            object.put("argType", argTypes);
            JSONArray argData = new JSONArray();
            new JSONObject().put("length", 1);
            object.put("argData", argData);
            boolean enabled = ((CdeApi) ServiceRegistry.getInstance().getService(InterfaceType.ENUM_CDE_INTERFACE)).invokeApi(object, false).getJSONArray("argumenData")
                    .getJSONObject(0).getBoolean("value");
            AppLogger.debug(TAG, "getKpiLoggerEnabledFromCde is: " + enabled);
            return enabled;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setDefaultMapTraffic(int traffic) {
        this.defaultMapTraffic = traffic;
    }

    public String getCampGroupId() {
        return campGroupId;
    }

    public boolean isMcpttSupported() {
        AppLogger.debug(TAG, "isMCPTTSupported 1: " + mcpttSupported);
        boolean supported = preferences.getBoolean("mcpttuserbitkey", false);
        AppLogger.debug(TAG, "isMCPTTSupported 2:" + supported);
        return supported;
    }

    public boolean isMigrationPending() {
        AppLogger.debug(TAG, "isMigrationPending : " + migrationPending);
        return migrationPending;
    }

    public void setExplicitUser(boolean explicit) {
        AppLogger.debug(TAG, "setExplicitUser:" + explicit);
        this.explicitUser = explicit;
    }

    public ArrayList<InterfaceType> getRegisteredInterfaces() {
        return registeredInterfaces;
    }

    public String getCallerIdentity() {
        return callerIdentity;
    }

    public boolean isWarningLogEnabled() {
        return warningLogEnabled;
    }

    public boolean isUiTimer(long timerId) {
        if (timerId != 1000L && timerId != 1004L && timerId != 1001L && timerId != 1002L && timerId != 1003L && timerId != 1005L && timerId != 1006L
                && timerId != 1008L && timerId != 1010L && timerId != 1011L && timerId != 1014L) {
            return false;
        }
        AppLogger.debug(TAG, "Expired Timer is UI Timer...");
        return true;
    }

    public void setLogUploadTarget(String target) {
        try {
            ServerSettings.getInstance().setLogUploadTarget(target);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    public void setDevicePtxTraffic(int traffic) {
        this.devicePtxTraffic = traffic;
    }

    public void resetLaunchState() {
        if (appContext != null) {
            preferences.edit().putBoolean("LAUNCHED", false).apply();
            setTutorialShown(false);
        }
    }

    public boolean isSpeakerDefault() {
        return FeatureConfig.getInstance().isSpeakerDefault();
    }

    public String getPtxFilePath() {
        return ptxFilePath;
    }

    public void setEmergencyType(int type) {
        emergencyType = type;
    }

    public void setCallOnSpeaker(boolean onSpeaker) {
        this.callOnSpeaker = onSpeaker;
    }

    public boolean isUpgradeVersion() {
        AppLogger.debug(TAG, "getting upgrade version" + upgradeVersion);
        return upgradeVersion;
    }

    public void setAvatarDesignChanged(boolean changed) {
        preferences.edit().putBoolean("ISAVATARDESIGNCHANGED", changed).apply();
        AppLogger.debug(TAG, "----------setAvatarDesignChanged---------" + changed);
    }

    public void setGenericSetting(String settings) {
        AppLogger.debug(TAG, "genericSetting array from xml=: " + settings);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("generic_settings", settings);
        editor.apply();
    }

    public void setGenericRoamingFollowTraffic(int traffic) {
        this.genericRoamingFollowTraffic = traffic;
    }

    public int getDeviceMapTraffic() {
        AppLogger.debug(TAG, "deviceMapTraffic : " + deviceMapTraffic);
        return deviceMapTraffic;
    }

    public void setPreviousGpsProviderStatus(boolean status) {
        AppLogger.debug(TAG, "setPreviousGPSProviderStatus: " + status);
        previousGpsProviderStatus = status;
    }

    /**
     * 20 is the capacity when no context exists, no value is stored, or reading fails.
     */
    public int getSpeedDialCapacity() {
        int capacity = 20;
        try {
            if (appContext != null) {
                capacity = preferences.getInt("sdCapacity", 20);
                AppLogger.debug(TAG,
                        "------------- getSpeedDialCapacity preference() : -----------" + capacity);
            }
        } catch (Exception e) {
            AppLogger.debug(TAG,
                    "-------------Exception while getSpeedDialCapacity : -----------" + e.getMessage());
        }
        return capacity;
    }

    public Long getLastDocTime() {
        Long time = 0L;
        Context context = appContext;
        if (context != null) {
            time = PreferenceStore.getPreferences(context, appContext.getPackageName() + "_preferences_new").getLong("lastDocTime", 0L);
            AppLogger.debug(TAG, "getLastDocTime lastDocTime: " + time);
        } else {
            AppLogger.debug(TAG, "getLastDocTime. Context is null");
        }
        return time;
    }

    public synchronized boolean isCsdProfileMigrationDone(String profile) {
        String migrated = PreferenceStore.getPreferences(appContext, appContext.getPackageName() + "_preferences_new").getString("csdmigration", "");
        AppLogger.debug(TAG, "isCSDProfileMigrationDone()" + migrated);
        boolean contains = migrated.contains(profile);
        AppLogger.debug(TAG, "isCSDProfileMigrationDone" + contains);
        return contains;
    }

    /**
     * The default login type is 1, both when nothing is stored and when reading fails.
     */
    public int getLoginType() {
        int type = 1;
        try {
            type = preferences.getInt("logintype", 1);
            AppLogger.debug(TAG, "getLoginType :" + type);
        } catch (Exception e) {
            AppLogger.debug(TAG, "getLoginType :" + e.getMessage());
        }
        return type;
    }

    public void setPtxFilePath(String path) {
        AppLogger.debug(TAG, "ptxFilePath : " + path);
        this.ptxFilePath = path;
    }

    public void setPeriodicLocationInterval(int interval) {
        AppLogger.debug(TAG, "setPeriodicLocationInterval =: " + interval);
        this.periodicLocationInterval = interval;
    }

    public synchronized String getStoredSelfMobileNumber() {
        String number = "";
        try {
            number = preferences.getString("msisdn", "");
            AppLogger.debug(TAG, "getSelfMobileNumber:: in pref ----" + number);
            return number;
        } catch (Exception e) {
            e.printStackTrace();
            return number;
        }
    }

    public synchronized void setTutorialShown(boolean shown) {
        AppLogger.debug(TAG, "---------- setTutorialShown = " + shown);
        if (appContext != null) {
            preferences.edit().putBoolean("tutorial.launched", shown).apply();
        }
    }

    public void setLoginInProgress(boolean inProgress) {
        AppLogger.debug(TAG, "setLoginInProgress = > " + inProgress);
        loginInProgress = inProgress;
    }

    public Long getLastMigratedPtxaTime() {
        Long time = 0L;
        Context context = appContext;
        if (context != null) {
            time = PreferenceStore.getPreferences(context, appContext.getPackageName() + "_preferences_new").getLong("lastMigratedPTXATime", 0L);
        } else {
            AppLogger.debug(TAG, "getLastMigratedPTXATime. Context is null");
        }
        return time;
    }

    public void setMcpttUserBitPref(boolean userBit) {
        try {
            AppLogger.debug(TAG, "setMCPTTUserBitPref MCPTTUserBit :" + userBit);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("mcpttuserbit", userBit);
            AppLogger.debug(TAG,
                    "----- setMCPTTUserBitPref(). MCPTTUserBit = " + userBit + ", isCommitSuccess = " + editor.commit());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<ContactStore.Entry> getPendingSpeedDialEntries() {
        return pendingSpeedDialEntries;
    }

    public void setPtxInitialized(boolean initialized) {
        this.ptxInitialized = initialized;
    }

    public void setDoImageColorUpgrade(boolean upgrade) {
        AppLogger.debug(TAG, "----------setDoImageColorUpgrade---------" + upgrade);
        doImageColorUpgrade = upgrade;
    }

    public boolean isOpenDatabase() {
        AppLogger.debug(TAG, "isOpendatabase : " + openDatabase);
        return openDatabase;
    }

    public void setPtxMultimediaEnabled(boolean enabled) {
        AppLogger.debug(TAG, "setPtxMultimediaEnabled : " + enabled);
        this.ptxMultimediaEnabled = enabled;
    }

    public boolean isExplicitUser() {
        AppLogger.debug(TAG, "isExplicitUser:" + explicitUser);
        return explicitUser;
    }

    public void setContactsMigrated(boolean migrated) {
        contactsMigrated = migrated;
    }

    public void setMaxSizeExceeded(boolean exceeded) {
        this.maxSizeExceeded = exceeded;
    }

    public double getCachedAltitude() {
        return cachedAltitude;
    }

    public void setMapViewActive(boolean active) {
        mapViewActive = active;
    }

    /**
     * A missing zen_mode setting is treated as 0, meaning DND off. Any value other than 0 and 4
     * counts as DND on.
     */
    public boolean isDndModeOn() {
        int zenMode;
        try {
            zenMode = Settings.Global.getInt(PlatformManager.getAppContext().getContentResolver(), "zen_mode");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            zenMode = 0;
        }
        AppLogger.debug(TAG, "dndMode is................ :=" + zenMode);
        return zenMode != 0 && zenMode != 4;
    }

    public int getDeviceRoamingFollowTraffic() {
        return deviceRoamingFollowTraffic;
    }

    public boolean isAutoLaunchEnabled() {
        return autoLaunchEnabled;
    }

    public boolean isResetLocConfigFlag() {
        return resetLocConfigFlag;
    }

    public boolean isCallRecording() {
        return callRecording;
    }

    public JSONObject getVideoObject() {
        return videoObject;
    }

    public boolean is3gppGeoFenceFeatureBitEnabled() {
        AppLogger.debug(TAG, "FEATURE_3GPP_GEO_FENCE: " + geoFence3gppFeatureEnabled);
        return geoFence3gppFeatureEnabled;
    }

    public void setOnResumeCalled(boolean called) {
        AppLogger.debug(TAG, "-----------setOnResumeCalled-------" + called);
        onResumeCalled = called;
    }

    public void setPtxMigrationDone(boolean done) {
        try {
            SharedPreferences.Editor editor = PreferenceStore.getPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
            editor.putBoolean("migratePtx", done);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSecureTrafficSeparationState(int state) {
        this.secureTrafficSeparationState = state;
    }

    public boolean isPttOnlyMigrationPending() {
        AppLogger.debug(TAG, "isPttOnlyMigrationPending : " + pttOnlyMigrationPending);
        return pttOnlyMigrationPending;
    }

    public IP_family_e getIpPrefAddressFamily() {
        return ipPrefAddressFamily;
    }

    public boolean isCriticalLogEnabled() {
        return criticalLogEnabled;
    }

    /**
     * Handles a change of the MCPTT user feature bit against the stored preference. When the bit
     * turns on while a dedicated APN is in use, the device APN framework is dropped and traffic is
     * moved. When the bit turns off while the preference still says on, the APN framework is
     * parsed again. Both paths end by storing the new bit and sending event 30 with the result.
     */
    public void validateApnSwitchForMcpttUser(boolean featureEnabled) {
        AppLogger.debug(TAG,
                "validateAPNSwitchForMCPTTUser called useINetForMCPTTUser Macro :" + BuildFlags.useINetForMcpttUser);
        if (BuildFlags.useINetForMcpttUser) {
            AppLogger.debug(TAG, "------ FEATURE_MCPTT_USER Feature bit enabled ? " + featureEnabled);
            getInstance().setMcpttUserBitEnabled(featureEnabled);
            AppLogger.debug(TAG,
                    "validateAPNSwitchForMCPTTUser() before reset isAPNFrameworkToBeUsedForDevice : " + apnFrameworkForDevice
                    + " isPTTTrafficDedicated : " + pttTrafficDedicated + " getDeviceDedicatedAPN : " + getDeviceDedicatedApn()
                    + " isMCPTTUserBitEnabled : " + mcpttUserBitEnabled + " getMCPTTUserbitPref : " + getMcpttUserBitPref());
            // The APN switch happens only once: after it succeeds, the preference equals the bit,
            // so this condition no longer holds on later calls.
            if (apnFrameworkForDevice && pttTrafficDedicated && getDeviceDedicatedApn() == 1 && isMcpttUserBitEnabled() && !getMcpttUserBitPref()) {
                try {
                    PlatformManager.getInstance().releaseNetworkRequest();
                    // The framework flag is cleared and the device traffic values are reset to -1
                    // before the is*TrafficDedicated calls below, so those calls fall through to
                    // the default-APN values.
                    apnFrameworkForDevice = false;
                    setDevicePttTraffic(-1);
                    setDevicePtxTraffic(-1);
                    setDeviceMapTraffic(-1);
                    pttTrafficDedicated = isPttTrafficDedicated();
                    ptxTrafficDedicated = isPtxTrafficDedicated();
                    mapTrafficDedicated = isMapTrafficDedicated();
                    AppLogger.debug(TAG,
                            "validateAPNSwitchForMCPTTUser() after reset isPTTTrafficDedicated : " + pttTrafficDedicated
                            + " isPTXTrafficDedicated : " + ptxTrafficDedicated + " isMapTrafficDedicated : " + mapTrafficDedicated);
                    getInstance().decisionMakerForTraffic(CallController.getInstance().isRoaming(), false);
                    // The cellular connection is restarted and the network requested again only
                    // when Wi-Fi is not in use, that is, when it is disabled or not connected.
                    if (!getInstance().isUseWifiEnabled() || getInstance().isUseWifiEnabled() && !PlatformManager.getInstance().isWifiConnected()) {
                        NetworkManager.getInstance().restartConnection();
                        PlatformManager.getInstance().releaseNetworkRequest();
                        PlatformManager.getInstance().requestNetwork();
                    }
                    if (getInstance().isUseWifiEnabled() && NetworkManager.getInstance().isIpPreferenceAvailable()) {
                        AppLogger.debug(TAG,
                                "validateAPNSwitchForMCPTTUser getIpPrefIpAddrFamilyFromCDE =" + getIpPrefAddressFamily()
                                + " getIpPrefIpAddressFromCDE =" + getIpPrefAddress());
                        IpPreferenceManager.getInstance().setAddressFamily(getIpPrefAddressFamily());
                        IpPreferenceManager.getInstance().setIpAddress(getIpPrefAddress());
                    }
                    // The preference is written only after every step has succeeded. If an
                    // exception occurs, the preference keeps its old value, and the next call
                    // tries again.
                    setMcpttUserBitPref(isMcpttUserBitEnabled());
                    setApnSwitchSuccess(true);
                    CallController.getInstance().notifyEvent(30);
                } catch (Exception e) {
                    setApnSwitchSuccess(false);
                    CallController.getInstance().notifyEvent(30);
                    e.printStackTrace();
                }
            } else if (getMcpttUserBitPref() && !isMcpttUserBitEnabled()) {
                try {
                    AppLogger.debug(TAG,
                            "validateAPNSwitchForMCPTTUser  getMCPTTUserbitPref : " + getMcpttUserBitPref() + " isMCPTTUserBitEnabled : "
                            + mcpttUserBitEnabled);
                    PlatformManager.getInstance().releaseNetworkRequest();
                    AppLogger.debug(TAG, "Entry: Parse the apn framework xml");
                    // The APN framework XML is parsed again to restore the device-specific traffic
                    // values before the traffic decision is rerun.
                    CallController.getInstance().parseApnFramework(true);
                    AppLogger.debug(TAG, "Exit: Parse the apn framework xml");
                    AppLogger.debug(TAG,
                            "-------------Calling decisionMakerForTraffic()--------------");
                    getInstance().decisionMakerForTraffic(CallController.getInstance().isRoaming(), false);
                    // When PTT stays dedicated but PTX does not, the process is bound back to the
                    // default network so PTX traffic can leave the dedicated APN.
                    if (pttTrafficDedicated && !ptxTrafficDedicated) {
                        PlatformManager.getInstance().bindProcessToDefaultNetwork();
                    }
                    if (!getInstance().isUseWifiEnabled() || getInstance().isUseWifiEnabled() && !PlatformManager.getInstance().isWifiConnected()) {
                        NetworkManager.getInstance().restartConnection();
                        PlatformManager.getInstance().releaseNetworkRequest();
                        PlatformManager.getInstance().requestNetwork();
                    }
                    setMcpttUserBitPref(isMcpttUserBitEnabled());
                    setApnSwitchSuccess(true);
                    CallController.getInstance().notifyEvent(30);
                } catch (Exception e) {
                    setApnSwitchSuccess(false);
                    CallController.getInstance().notifyEvent(30);
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isLoggedIn() {
        AppLogger.debug(TAG, "isLoggedIn status : " + loggedIn);
        return loggedIn;
    }

    public boolean getPendingCfsState() {
        boolean cfsState;
        if (appContext != null) {
            try {
                cfsState = preferences.getBoolean("CFSSTATEFLAG", false);
            } catch (Exception e) {
                AppLogger.debug(TAG,
                        "---- getPendingCFSState Exception --------" + e.getMessage());
                cfsState = false;
            }
        } else {
            cfsState = false;
        }
        AppLogger.debug(TAG, "---------getPendingCFSState: cfsState " + cfsState + "-----------");
        return cfsState;
    }

    public void setCallMuted(boolean muted) {
        this.callMuted = muted;
    }

    public int getFailedDocCount() {
        int count = 0;
        try {
            count = preferences.getInt("failedDocCount", 0);
        } catch (Exception e) {
        }
        return count;
    }

    public void setContactsSynced(boolean synced) {
        contactsSynced = synced;
    }

    public boolean isDbKeyChange() {
        boolean changed = preferences.getBoolean("com.fenmezo.use.asym.key", false);
        AppLogger.debug(TAG, "isDbKeyChange: " + changed);
        return changed;
    }

    public boolean isInfoLogEnabled() {
        return infoLogEnabled;
    }

    public String getAndroidSecurityDbKey() {
        AppLogger.debug(TAG,
                "getAndroidSecurityDBKey: encript APP_API_KEY using keystore API");
        return KeyStoreHelper.getInstance().encrypt(PlatformManager.getAppContext(), "YOUR_APP_API_KEY");
    }

    /**
     * Dedicated only when the active dedicated-APN setting is 0 or 1 and the matching PTT traffic
     * value is exactly 1. Device values apply when the device APN framework is in use, default
     * values otherwise. Any other APN setting, including the initial -1, means not dedicated.
     */
    public boolean isPttTrafficDedicated() {
        boolean useDeviceFramework = apnFrameworkForDevice;
        boolean dedicated = true;
        if (useDeviceFramework && (getDeviceDedicatedApn() == 0 || getDeviceDedicatedApn() == 1)) {
            if (getDevicePttTraffic() != 1) {
                getDevicePttTraffic();
                dedicated = false;
            }
        } else if (getDefaultDedicatedApn() == 0 || getDefaultDedicatedApn() == 1) {
            if (getDefaultPttTraffic() != 1) {
                getDefaultPttTraffic();
                dedicated = false;
            }
        } else {
            dedicated = false;
        }
        AppLogger.debug(TAG, "mIsAPNFrameworkToBeUsedForPTT result : " + dedicated);
        return dedicated;
    }

    public synchronized boolean isBluetoothAudioEnabled() {
        return FeatureConfig.getInstance().isBluetoothAudioEnabled();
    }

    /**
     * Uses the default preference file, and the default is true when nothing is stored.
     */
    public boolean isNetworkRequestRequired() {
        boolean required = PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("isNetworkRequestRequired", true);
        AppLogger.debug(TAG, "isNetworkRequestRequired :" + required);
        return required;
    }

    public void setCallPriority(int priority) {
        callPriority = priority;
    }

    public int getMetricoSupport() {
        return metricoSupport;
    }

    public boolean isCallHeld() {
        return callHeld;
    }

    public void setDefaultPttTraffic(int traffic) {
        this.defaultPttTraffic = traffic;
    }

    public void setDeviceRoamingFollowTraffic(int traffic) {
        this.deviceRoamingFollowTraffic = traffic;
    }

    public boolean isMcpttUserBitEnabled() {
        return mcpttUserBitEnabled;
    }

    public boolean isHapticEnabled() {
        return FeatureConfig.getInstance().isHapticEnabled();
    }

    public void setPreviousNetworkProviderStatus(boolean status) {
        AppLogger.debug(TAG, "setPreviousNetworkProviderStatus: " + status);
        this.previousNetworkProviderStatus = status;
    }

    public void setAttachmentUploading(boolean uploading) {
        this.attachmentUploading = uploading;
    }

    public void setUpgradeVersion(boolean upgrade) {
        AppLogger.debug(TAG, "setting upgrade version" + upgrade);
        upgradeVersion = upgrade;
    }

    /**
     * Reads the EXIF orientation through the content resolver and falls back to the URI path if no
     * stream opens. Orientations 3, 6 and 8 rotate by 180, 90 and 270 degrees. Any other value
     * returns the bitmap untouched.
     */
    public Bitmap rotateImageIfRequired(Context context, Bitmap bitmap, Uri uri) throws IOException {
        AppLogger.debug(TAG, "-----rotateImageIfRequired-------");
        InputStream stream = context.getContentResolver().openInputStream(uri);
        ExifInterface exifInterface;
        if (stream != null) {
            exifInterface = new ExifInterface(stream);
            stream.close();
        } else {
            exifInterface = new ExifInterface(uri.getPath());
        }
        int orientation = exifInterface.getAttributeInt("Orientation", 1);
        AppLogger.debug(TAG, "-----rotateImageIfRequired-------" + orientation);
        if (orientation != 3) {
            if (orientation != 6) {
                if (orientation != 8) {
                    return bitmap;
                }
                AppLogger.debug(TAG, "-----rotateImageIfRequired-------270");
                return rotateImage(bitmap, 270);
            }
            AppLogger.debug(TAG, "-----rotateImageIfRequired-------90");
            return rotateImage(bitmap, 90);
        }
        AppLogger.debug(TAG, "-----rotateImageIfRequired-------180");
        return rotateImage(bitmap, 180);
    }

    public String getActiveFs() {
        String activeFs = preferences.getString("com.fenmezo.activefs", "");
        AppLogger.debug(TAG, "getActiveFS: " + activeFs);
        return activeFs;
    }

    /**
     * Profiles are appended to one string with no separator. isCsdProfileMigrationDone checks with
     * contains, so a profile name that is a substring of another already listed counts as
     * migrated.
     */
    public synchronized void setCsdProfileMigrationDone(String profile) {
        AppLogger.debug(TAG, "setCSDProfileMigrationDone" + profile);
        csdProfileMigrationList = csdProfileMigrationList + profile;
        SharedPreferences.Editor editor = PreferenceStore.getPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
        editor.putString("csdmigration", csdProfileMigrationList);
        boolean commit = editor.commit();
        AppLogger.debug(TAG, "PROFILE_CSD-->" + csdProfileMigrationList);
        AppLogger.debug(TAG,
                "----- setCSDProfileMigrationDone().  " + csdProfileMigrationList + ", isCommitSuccess = " + commit);
    }

    /**
     * A null or empty token is ignored, so the previous token and expiry stay in place.
     */
    public void setIdmToken(String token) {
        AppLogger.debug(TAG, "setIDMToken()");
        if (token != null && !token.equals("")) {
            this.idmToken = token;
            parseTokenExpiry();
        }
    }

    /**
     * Builds the tone list from the "alert_tones" assets only once. alertId is the position in the
     * asset listing. An IO error leaves a partly built or empty array, which is not rebuilt here.
     */
    public void loadAlertTones() {
        AppLogger.debug(TAG, "----------setAlertTones---------");
        if (alertTones == null) {
            alertTones = new JSONArray();
            try {
                String[] names = appContext.getAssets().list("alert_tones");
                for (int index = 0; index < names.length; index++) {
                    AppLogger.debug(TAG, "alertToneNames :: " + names[index]);
                    JSONObject object = new JSONObject();
                    object.put("alertName", names[index]);
                    object.put("alertId", index);
                    object.put("checked", false);
                    alertTones.put(object);
                }
            } catch (JSONException e) {
                AppLogger.debug(TAG, "----------setAlertTones()  = " + e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                AppLogger.debug(TAG, "----------setAlertTones()  = " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public ArrayList<String> getDeviceModels() {
        return deviceModels;
    }

    public int getSecureTrafficSeparationState() {
        AppLogger.debug(TAG, "getSecureTrafficSeparationState = " + secureTrafficSeparationState);
        return secureTrafficSeparationState;
    }

    public synchronized boolean isLogUploadEnabled() {
        return ServerSettings.getInstance().isLogUploadEnabled();
    }

    /**
     * The source bitmap is recycled, so callers must use only the returned bitmap afterwards.
     */
    public final Bitmap rotateImage(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return rotated;
    }

    public void setCachedLongitude(double longitude) {
        AppLogger.debug(TAG, "Set Cached longitude" + longitude);
        this.cachedLongitude = longitude;
    }

    public synchronized void setBtScoCalled(boolean called) {
        AppLogger.debug(TAG, "setBTScoCalled :" + called);
        this.btScoCalled = called;
    }

    public int getDefaultDedicatedApn() {
        AppLogger.debug(TAG, "defaultDedicatedAPN : " + defaultDedicatedApn);
        return defaultDedicatedApn;
    }

    public void setRemoteGpsLocDisplacement(int displacement) {
        AppLogger.debug(TAG, "setRemoteGpsLocDisplacement =: " + displacement);
        remoteGpsLocDisplacement = displacement;
    }

    public boolean isPttMigrationDone() {
        boolean done = PreferenceStore.getPreferences(appContext, appContext.getPackageName() + "_preferences_new").getBoolean("migratePtt", false);
        AppLogger.debug(TAG, "isPTTMigrationDone :" + done);
        return done;
    }

    public void setPtxTextEnabled(boolean enabled) {
        AppLogger.debug(TAG, "setIsPtxTextEnabled : " + enabled);
        ptxTextEnabled = enabled;
    }

    public void setAllowWifiActivation(int allowed) {
        if (appContext == null) {
            return;
        }
        AppLogger.debug(TAG, "---- setAllowWifiActivation -------- " + allowed);
        preferences.edit().putInt("wifi.activation.allowed", allowed).apply();
    }

    public void setMocClientSupported(boolean supported) {
        AppLogger.debug(TAG, "-----------setMOCClientSupported-------" + supported);
        mocClientSupported = supported;
    }

    public void setImsRestriction(int restriction) {
        if (appContext == null) {
            return;
        }
        AppLogger.debug(TAG, "---- setImsRestriction -------- " + restriction);
        preferences.edit().putInt("ims.restriction.enabled", restriction).apply();
    }

    public void setLocationUpdatesActive(boolean active) {
        this.locationUpdatesActive = active;
    }

    public void setSelfLocationDisplacement(int displacement) {
        AppLogger.debug(TAG, "setSelfLocationDisplacement =: " + displacement);
        selfLocationDisplacement = displacement;
    }

    public synchronized boolean isDrxfsSetOnFwUpgrade() {
        boolean enabled;
        try {
            enabled = preferences.getBoolean("drxfs_on_fwupgrade", false);
        } catch (Exception e) {
            AppLogger.debug(TAG, "isDRXFSSetOnFWUpgrade Exception =" + e.getMessage());
            e.printStackTrace();
            enabled = false;
        }
        AppLogger.debug(TAG, "isDRXFSSetOnFWUpgrade =" + enabled);
        return enabled;
    }

    public String getIpPrefAddress() {
        return ipPrefAddress;
    }

    /**
     * Uses the localized label resource when present, otherwise the non-localized label. Any
     * failure returns null.
     */
    public String getApplicationName(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int labelRes = applicationInfo.labelRes;
            return labelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(labelRes);
        } catch (Exception e) {
            AppLogger.debug(TAG, "getApplicationName: " + e.getMessage());
            return null;
        }
    }

    public void setCellMaxAttachmentFileSize(long size) {
        AppLogger.debug(TAG, "setCellMaxAttachmentFileSize: " + size);
        cellMaxAttachmentFileSize = size;
    }

    public boolean getMcpttUserBitPref() {
        boolean userBit = preferences.getBoolean("mcpttuserbit", false);
        AppLogger.debug(TAG, "getMCPTTUserbitPref :" + userBit);
        return userBit;
    }

    public synchronized String getPreferredLanguage() {
        return FeatureConfig.getInstance().getPreferredLanguage();
    }

    /**
     * Off-carrier state follows activation, but setOcActivationState ignores activation on other
     * carriers.
     */
    public void setClientActivated(boolean activated) {
        try {
            AppLogger.debug(TAG, "setClientActivated :" + activated);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("com.fenmezo.ptt.KEY_IS_SUBSCRIPTION_ENABLED", activated);
            editor.apply();
            setOcActivationState(activated);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty object when nothing is stored, and null when the stored text is not valid
     * JSON.
     */
    public JSONObject getProfile() {
        JSONObject object;
        try {
            String stored = PreferenceStore.getPreferences(appContext, appContext.getPackageName() + "_preferences_new").getString("userprofile", "");
            AppLogger.debug(TAG, "getProfile:" + stored);
            if (stored.equals("")) {
                AppLogger.debug(TAG, "getProfileData empty");
                object = new JSONObject();
            } else {
                AppLogger.debug(TAG, "getProfileData is not empty");
                object = new JSONObject(stored);
            }
        } catch (Exception e) {
            AppLogger.debug(TAG, "getProfile Exception" + e.getMessage());
            e.printStackTrace();
            object = null;
        }
        AppLogger.debug(TAG, "profile data : " + object);
        return object;
    }

    public void setGattReceiverRegistered(boolean registered) {
        this.gattReceiverRegistered = registered;
        AppLogger.debug(TAG, "setGattReceiverRegistered" + registered);
    }

    public boolean isPtxDbMigrationFailed() {
        AppLogger.debug(TAG, "isPtxDBMigrationFailed:=== " + ptxDbMigrationFailed);
        return ptxDbMigrationFailed;
    }

    public void setPtxAutoDownload(boolean autoDownload) {
        this.ptxAutoDownload = autoDownload;
    }

    /**
     * Prefers the content provider's display name. When that is missing, it falls back to the path
     * segment after the last '/' (character 47). A URI with no scheme fails on the equals call.
     */
    public String getFileName(Uri uri) {
        boolean isContent = uri.getScheme().equals("content");
        String name = null;
        if (isContent) {
            Cursor cursor = PlatformManager.getAppContext().getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        name = cursor.getString(cursor.getColumnIndex("_display_name"));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        if (name == null) {
            name = uri.getPath();
            int lastSlash = name.lastIndexOf(47);
            if (lastSlash != -1) {
                lastSlash++;
                name = name.substring(lastSlash);
            }
        }
        return name;
    }

    public float getCachedVerticalAccuracy() {
        return cachedVerticalAccuracy;
    }

    public void setFavoritesShown(boolean shown) {
        favoritesShown = shown;
    }

    public void setPttOnlyMigrationPending(boolean pending) {
        AppLogger.debug(TAG, "setOnlyMigrationPending : " + pending);
        pttOnlyMigrationPending = pending;
    }

    public void setPendingCfsState(boolean pending) {
        if (appContext != null) {
            try {
                AppLogger.debug(TAG,
                        "---- setPendingCFSState : -------- set Value is---------- " + pending + "Success ?"
                        + preferences.edit().putBoolean("CFSSTATEFLAG", pending).commit());
            } catch (Exception e) {
                AppLogger.debug(TAG,
                        "---- setPendingCFSState Exception --------" + e.getMessage());
            }
        } else {
            AppLogger.debug(TAG, "---- setPendingCFSState mContext is null --------");
        }
    }

    public boolean getDoImageColorUpgrade() {
        AppLogger.debug(TAG, "----------getDoImageColorUpgrade---------" + doImageColorUpgrade);
        return doImageColorUpgrade;
    }

    public int getCblFetchCount() {
        int count = 0;
        try {
            count = preferences.getInt("cblfetchcount", 0);
        } catch (Exception e) {
        }
        return count;
    }

    public String getStoreMcc() {
        AppLogger.debug(TAG, "getStoreMCC= " + storeMcc);
        return storeMcc;
    }

    // Prefixes the number with "+" and the country code; on failure the number as far as it was stripped is returned.
    public String formatWithCountryCode(String number) {
        String prefix = countryPrefix;
        String stripped = number;
        try {
            PlatformManager platform = PlatformManager.getInstance();
            // Carriers 1, 2, 3, 7 and 17 take the second branch below, which uses the "011"
            // international prefix and a leading "1" trunk digit instead of "00" and "0".
            if (!platform.isCarrier(1) && !platform.isCarrier(2) && !platform.isCarrier(3) && !platform.isCarrier(7) && !platform.isCarrier(17)) {
                // In this branch a number of six characters or fewer is returned as given. The
                // other branch passes six-character numbers on and returns unchanged only those
                // shorter than six.
                if (number == null || number.equals("") || number.length() <= 6) {
                    return number;
                }
                // A number that starts with the stored country prefix is treated as already
                // national-qualified and only gets a "+". It also gets the country code if it does
                // not already start with it.
                if (prefix != null && !prefix.isEmpty() && number.startsWith(prefix)) {
                    if (number.startsWith(CountryCodeProvider.getInstance().getCountryCode())) {
                        return "+" + number;
                    }
                    return "+" + CountryCodeProvider.getInstance().getCountryCode() + number;
                }
                if (number.startsWith("+")) {
                    return number;
                }
                // The "00" test must come before the single "0" test, or "00…" numbers would keep
                // a leading "0" after the country code.
                if (number.startsWith("00")) {
                    stripped = number.substring(2, number.length());
                    return "+" + stripped;
                }
                if (number.startsWith("0")) {
                    stripped = number.substring(1, number.length());
                    return "+" + CountryCodeProvider.getInstance().getCountryCode() + stripped;
                }
                return "+" + CountryCodeProvider.getInstance().getCountryCode() + number;
            }
            // The length limit here is strictly less than six, one shorter than in the branch
            // above.
            if (number == null || number.equals("") || number.length() < 6) {
                return number;
            }
            if (prefix != null && !prefix.isEmpty() && number.startsWith(prefix)) {
                if (number.startsWith(CountryCodeProvider.getInstance().getCountryCode())) {
                    return "+" + number;
                }
                return "+" + CountryCodeProvider.getInstance().getCountryCode() + number;
            }
            if (number.startsWith("+")) {
                return number;
            }
            // "011" is checked before the bare "1" test below, because both start with "1". In the
            // other order, "011…" would be turned into "+<cc>11…".
            if (number.startsWith("011")) {
                stripped = number.substring(3, number.length());
                return "+" + stripped;
            }
            if (!number.startsWith("1")) {
                return "+" + CountryCodeProvider.getInstance().getCountryCode() + number;
            }
            // Example with country code 1: "15551234567" loses its leading "1" and becomes
            // "+15551234567", so the digit is not doubled.
            stripped = number.substring(1, number.length());
            return "+" + CountryCodeProvider.getInstance().getCountryCode() + stripped;
        } catch (Exception e) {
            AppLogger.debug(TAG, e.getMessage());
            return stripped;
        }
    }

    public void setLastMigratedPtxaTime(Long time) {
        Context context = appContext;
        if (context != null) {
            PreferenceStore.getPreferences(context, appContext.getPackageName() + "_preferences_new").edit().putLong("lastMigratedPTXATime", time).apply();
        } else {
            AppLogger.debug(TAG, "setLastMigratedTime. Context is null");
        }
    }

    public boolean isContactsMigrated() {
        return contactsMigrated;
    }

    public boolean isApnSwitchSuccess() {
        return apnSwitchSuccess;
    }

    public boolean hasUiRequestedPeriodicLocation() {
        AppLogger.debug(TAG, "hasUIRequestedPeriodicLocation =: " + uiRequestedPeriodicLocation);
        return uiRequestedPeriodicLocation;
    }

    public boolean isCsdMigrationDone() {
        boolean done = PreferenceStore.getPreferences(appContext, appContext.getPackageName() + "_preferences_new").getBoolean("migrateCsd", false);
        AppLogger.debug(TAG, "isCSDMigrationDone :" + done);
        return done;
    }

    public int getRemoteGpsLocDisplacement() {
        AppLogger.debug(TAG, "getRemoteGpsLocDisplacement =: " + remoteGpsLocDisplacement);
        return remoteGpsLocDisplacement;
    }

    public void setCachedAccuracy(int accuracy) {
        AppLogger.debug(TAG, "Set Cached accuracy" + accuracy);
        this.cachedAccuracy = accuracy;
    }

    public synchronized void setUseWifiPref(boolean useWifi) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("usewifikey", useWifi);
            AppLogger.debug(TAG,
                    "---- setUseWifiPref : -------- Success---------- " + editor.commit());
        } catch (Exception e) {
            AppLogger.debug(TAG, "-------- setUseWifiPref failed ------");
            e.printStackTrace();
        }
    }

    public void setCachedAltitude(double altitude) {
        this.cachedAltitude = altitude;
    }

    public void setAllGroupCollection(JSONArray array) {
        AppLogger.debug(TAG, "setAllGroupCollection : " + array);
        allGroupCollection = array;
    }

    /**
     * 1 is the state returned when the settings cannot be read.
     */
    public int getAutoLogPublishState() {
        try {
            return ServerSettings.getInstance().getAutoLogPublishState();
        } catch (Exception e) {
            AppLogger.errorWithCause(TAG,
                    "---------- getAutoLogPublishState(): Error! Context is null---------", e);
            return 1;
        }
    }

    public boolean isLoginInProgress() {
        AppLogger.debug(TAG, "isLoginInProgress = > " + loginInProgress);
        return loginInProgress;
    }

    /**
     * States equal to 2 mean connected. Profile 1 is HEADSET and profile 2 is A2DP. A missing
     * BLUETOOTH_CONNECT permission is only logged, and the profile queries still run.
     */
    public boolean isBtHasAudioCapable() {
        BluetoothAdapter adapter = BluetoothHelper.getInstance(PlatformManager.getAppContext()).getAdapter();
        if (PermissionUtil.checkPermission(PlatformManager.getAppContext(), "android.permission.BLUETOOTH_CONNECT") != 0) {
            AppLogger.debug(TAG,
                    "---------- isBTHasAudioCapable BT permission disabled---------");
        }
        boolean capable = true;
        int headsetState = adapter.getProfileConnectionState(1);
        int a2dpState = adapter.getProfileConnectionState(2);
        if (headsetState != 2 && a2dpState != 2) {
            AppLogger.debug(TAG,
                    "---------- isBTHasAudioCapableBT CONNECTION STATE : Disconnected---------");
            capable = false;
        } else {
            AppLogger.debug(TAG,
                    "---------- isBTHasAudioCapable BT CONNECTION STATE : Connected---------");
        }
        AppLogger.debug(TAG, "isBTHasAudioCapable: " + capable);
        return capable;
    }

    public boolean isOnResumeCalled() {
        AppLogger.debug(TAG, "-----------isOnResumeCalled-------" + onResumeCalled);
        return onResumeCalled;
    }

    public void setPrivateUserLogin(boolean privateLogin) {
        try {
            AppLogger.debug(TAG, "setPrivateUserLogin :" + privateLogin);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isPrivateUserLogin", privateLogin);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAppVisible(boolean visible) {
        appVisible = visible;
    }

    public synchronized boolean isLogUploadOnWifiOnly() {
        return ServerSettings.getInstance().isLogUploadOnWifiOnly();
    }

    public void setCachedVerticalAccuracy(float accuracy) {
        AppLogger.debug(TAG, "setmCachedGpsVerticalAccuracyMeters is:" + accuracy);
        this.cachedVerticalAccuracy = accuracy;
    }

    public void setAsymmetricDbKey(boolean useAsymmetricKey) {
        AppLogger.debug(TAG, "setAsymmetricDbKey: " + useAsymmetricKey);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("com.fenmezo.use.asym.key", useAsymmetricKey);
        editor.apply();
    }

    public void setDefaultPtxTraffic(int traffic) {
        this.defaultPtxTraffic = traffic;
    }

    /**
     * Same rule as isPttTrafficDedicated, applied to the PTX traffic values.
     */
    public boolean isPtxTrafficDedicated() {
        boolean useDeviceFramework = apnFrameworkForDevice;
        boolean dedicated = true;
        if (useDeviceFramework && (getDeviceDedicatedApn() == 0 || getDeviceDedicatedApn() == 1)) {
            if (getDevicePtxTraffic() != 1) {
                getDevicePtxTraffic();
                dedicated = false;
            }
        } else if (getDefaultDedicatedApn() == 0 || getDefaultDedicatedApn() == 1) {
            if (getDefaultPtxTraffic() != 1) {
                getDefaultPtxTraffic();
                dedicated = false;
            }
        } else {
            dedicated = false;
        }
        AppLogger.debug(TAG, "mIsAPNFrameworkToBeUsedForPTX result : " + dedicated);
        return dedicated;
    }

    /**
     * Mute applies when the ringer is silent (0) or vibrate (1), or Do Not Disturb is on, and the
     * volume mode is not 2 and the device does not override silent mode.
     */
    public boolean shouldPocCallVolumeMute() {
        Context context = appContext;
        if (context == null) {
            return false;
        }
        int ringerMode = ((AudioManager) context.getSystemService("audio")).getRingerMode();
        if (isSilentModeSupported() && (ringerMode == 0 || ringerMode == 1 || isDndModeOn()) && getInstance().getVolumeMode() != 2 && !DeviceSpecificConfiguration.isSilentModeOverridden()) {
            AppLogger.debug(TAG,
                    "shouldPocCallVolumeMute() >> Silent mode applicable, POC call volume should be 0 or minimum possible");
            return true;
        }
        AppLogger.debug(TAG, "shouldPocCallVolumeMute() >> Silent mode not applicable");
        return false;
    }

    public int getSelfLocationDisplacement() {
        AppLogger.debug(TAG, "selfLocationDisplacement =: " + selfLocationDisplacement);
        return selfLocationDisplacement;
    }

    public boolean isDemoMode() {
        return false;
    }

    public synchronized boolean isToneEnabled(Context context) {
        return FeatureConfig.getInstance().isToneEnabled();
    }

    public void setCampGroupId(String groupId) {
        AppLogger.debug(TAG, "----------setCampGroupID  = " + groupId);
        campGroupId = groupId;
    }

    public CarrierType getCarrier() {
        AppLogger.debug(TAG, "getCarrier : " + carrier);
        return carrier;
    }

    public void setEngGenericSettingChanged() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_generic_settings_changed", true);
        editor.apply();
    }

    public int getDevicePttTraffic() {
        AppLogger.debug(TAG, "devicePTTTraffic : " + devicePttTraffic);
        return devicePttTraffic;
    }

    public boolean isPtxaMigrationDone() {
        boolean done = PreferenceStore.getPreferences(appContext, appContext.getPackageName() + "_preferences_new").getBoolean("migratePtxA", false);
        AppLogger.debug(TAG, "isPTTAMigrationDone :" + done);
        return done;
    }

    public void setPurgingPending(boolean pending) {
        AppLogger.debug(TAG, "setPurgingPending : " + pending);
        purgingPending = pending;
    }

    public String getLastLocationAddress() {
        return lastLocationAddress;
    }

    public void setIpPrefAddressFamily(IP_family_e family) {
        ipPrefAddressFamily = family;
    }

    /**
     * Only events whose text contains one of the listed "ET=" codes are accepted for the MOC
     * client. The match is a substring test.
     */
    public boolean isEeiSupportedMocClient(String event) {
        AppLogger.debug(TAG, "isEEISupportedMOCClient :=> eventType:  " + event);
        if (!event.contains("ET=100") && !event.contains("ET=109") && !event.contains("ET=110") && !event.contains("ET=111")
                && !event.contains("ET=112") && !event.contains("ET=113") && !event.contains("ET=139") && !event.contains("ET=140")
                && !event.contains("ET=144") && !event.contains("ET=145") && !event.contains("ET=153") && !event.contains("ET=154")) {
            AppLogger.debug(TAG,
                    "isEEISupportedMOCClient :=> eventType is not supported for MOC client  " + event);
            return false;
        }
        AppLogger.debug(TAG,
                "isEEISupportedMOCClient :=> eventType is supported for MOC client  " + event);
        return true;
    }

    public void setBlastToneFeatureBitEnabled(boolean enabled) {
        AppLogger.debug(TAG, "setBlastToneFeatureBitEnabled : " + enabled);
        this.blastToneFeatureEnabled = enabled;
    }

    public void setDuplicateDocCount(int count) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("duplicateDocCount", count);
            editor.apply();
        } catch (Exception e) {
        }
    }

    public int getDefaultMapTraffic() {
        AppLogger.debug(TAG, "defaultMapTraffic : " + defaultMapTraffic);
        return defaultMapTraffic;
    }

    public void setLocationDisplacement(int displacement) {
        AppLogger.debug(TAG, "setLocationDisplacement =: " + displacement);
        remoteNetworkLocDisplacement = displacement;
    }

    public int getDuplicateDocCount() {
        int count = 0;
        try {
            count = preferences.getInt("duplicateDocCount", 0);
        } catch (Exception e) {
        }
        return count;
    }

    public boolean isPtxSupported() {
        return true;
    }

    public void setUserSwitchingToExplicit(boolean switching) {
        AppLogger.debug(TAG, "setIsUserSwitchingToExplicit:" + switching);
        this.userSwitchingToExplicit = switching;
    }

    public void setCallCommencementMode(KN_CALL_COMMENCEMNT_MODE mode) {
        this.callCommencementMode = mode;
    }

    public Long getLastMigratedPtxTime() {
        Long time = 0L;
        Context context = appContext;
        if (context != null) {
            time = PreferenceStore.getPreferences(context, appContext.getPackageName() + "_preferences_new").getLong("lastMigratedPTXTime", 0L);
        } else {
            AppLogger.debug(TAG, "getLastMigratedPTXTime. Context is null");
        }
        return time;
    }

    /**
     * Wi-Fi uses the Wi-Fi limit and 3G uses the cellular limit. Any other bearer falls back to
     * the Wi-Fi limit.
     */
    public long getMaxAttachmentFileSize() {
        long maxSize = wifiMaxAttachmentFileSize;
        NetworkBearer bearer = ((CdeService) ServiceRegistry.getInstance().getService(InterfaceType.ENUM_CDE_INTERFACE)).getNetworkBearer();
        if (bearer == NetworkBearer.ENUM_NETWORK_BEARER_WIFI) {
            maxSize = wifiMaxAttachmentFileSize;
        } else if (bearer == NetworkBearer.ENUM_NETWORK_BEARER_3G) {
            maxSize = cellMaxAttachmentFileSize;
        }
        AppLogger.debug(TAG, "getMaxAttachmentFileSize: " + maxSize);
        return maxSize;
    }

    public void setCallerIdentity(String identity) {
        callerIdentity = identity;
    }

    /**
     * A null argument fetches the number from the CDE. Only non-empty numbers other than "0" are
     * saved to preferences, but the field keeps whatever was set.
     */
    public synchronized String setSelfMobileNumber(String number) {
        try {
            if (number == null) {
                this.selfMobileNumber = ((CdeApi) ServiceRegistry.getInstance().getService(InterfaceType.ENUM_CDE_INTERFACE)).getSelfNumber();
            } else {
                this.selfMobileNumber = number;
            }
            String current = this.selfMobileNumber;
            if (current != null && !current.equals("") && !this.selfMobileNumber.equals("0")) {
                AppLogger.debug(TAG, "setSelfMobileNumber :: " + this.selfMobileNumber);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("msisdn", this.selfMobileNumber);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.selfMobileNumber;
    }

    public void setEventTriggeredFromEei(boolean triggered) {
        AppLogger.debug(TAG, "-----------setEventTriggeredFromEEI-------" + triggered);
        eventTriggeredFromEei = triggered;
    }

    public void setLastKnownSignalLevel(int level) {
        this.lastKnownSignalLevel = level;
    }

    public boolean isCameraLaunched() {
        return cameraLaunched;
    }

    public String getStoreMnc() {
        AppLogger.debug(TAG, "MNC From Platform = " + storeMnc);
        return storeMnc;
    }

    public void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                AppLogger.debug(TAG, "closeIOResQuietly() Exception..!" + e.getMessage());
            }
        }
    }

    public void setMcDataFeatureBitEnabled(boolean enabled) {
        AppLogger.debug(TAG, "setMCDATAFeatureBitEnabled : " + enabled);
        this.mcDataFeatureEnabled = enabled;
    }

    public void setManDownFeatureBitEnabled(boolean enabled) {
        AppLogger.debug(TAG, "setManDownFeatureBitEnabled :" + enabled);
        manDownFeatureEnabled = enabled;
    }

    public void setCallMadeCde(boolean made) {
        AppLogger.debug(TAG, "getCanMakeCallToCde :=> setCallMadeCde=> " + made);
        callMadeCde = made;
    }

    public void setMcVideoRingerValue(int value) {
        mcVideoRingerValue = value;
        AppLogger.debug(TAG, "setMcVideoRingerValue =: " + value);
    }

    public void setCallAnswered(boolean answered) {
        this.callAnswered = answered;
    }

    public ArrayList<ContactStore.Entry> getSpeedDialEntries() {
        return speedDialEntries;
    }

    public void setCallHeld(boolean held) {
        this.callHeld = held;
    }

    /**
     * Children are deleted before their directory, because a directory must be empty to be
     * deleted. A failed delete is not reported.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File child : files) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public boolean isMediaPickerOpen() {
        return mediaPickerOpen;
    }

    public double getCachedLatitude() {
        return cachedLatitude;
    }

    public void setMigrateCsd(boolean migrate) {
        AppLogger.debug(TAG, "setMigrateCSD : " + migrate);
        migrateCsd = migrate;
    }

    public void setAutoLaunchEnabled(boolean enabled) {
        autoLaunchEnabled = enabled;
    }

    public void setUiRequestedPeriodicLocation(boolean requested) {
        AppLogger.debug(TAG, "setUIRequestedPeriodicLocation =: " + requested);
        this.uiRequestedPeriodicLocation = requested;
    }

    public int getRemoteNetworkLocDisplacement() {
        AppLogger.debug(TAG, "getRemoteNetworkLocDisplacement =: " + remoteNetworkLocDisplacement);
        return remoteNetworkLocDisplacement;
    }

    /**
     * Saves with commit so the result can be logged. Without a context, nothing is stored.
     */
    public void storeSpeedDialCapacity(int capacity) {
        try {
            if (appContext != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("sdCapacity", capacity);
                AppLogger.debug(TAG,
                        "------------- storeSpeedDialCapacity preference() : -----------" + editor.commit());
            }
        } catch (Exception e) {
            AppLogger.debug(TAG,
                    "-------------Exception while storeSpeedDialCapacity : -----------" + e.getMessage());
        }
    }

    public boolean isCallMuted() {
        return callMuted;
    }

    /**
     * Both streams are always closed, including the input stream passed in, even on failure. The
     * explicit close in the loop lets a flush error surface as an IOException; closeQuietly then
     * ignores the second close.
     */
    public void copyStreamToFile(InputStream stream, File file) throws IOException {
        try {
            FileOutputStream outputStream = openOutputStream(file);
            try {
                int available = stream.available();
                // a zero-length buffer would never reach the end of the stream
                byte[] buffer = new byte[available > 0 ? available : 4096];
                while (true) {
                    int read = stream.read(buffer);
                    if (-1 == read) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.close();
            } finally {
                closeQuietly(outputStream);
            }
        } finally {
            closeQuietly(stream);
        }
    }

    public boolean isErrorLogEnabled() {
        return errorLogEnabled;
    }

    public boolean getOcActivationState() {
        boolean activated;
        if (appContext != null) {
            try {
                activated = preferences.getBoolean("OCACTIVATED", false);
            } catch (Exception e) {
                AppLogger.debug(TAG,
                        "---- getOCActivationState Exception --------" + e.getMessage());
                activated = false;
            }
        } else {
            activated = false;
        }
        AppLogger.debug(TAG,
                "---------getOCActivationState: offCarrierActivated " + activated + "-----------");
        return activated;
    }

    public void setDocumentPickerLaunched(boolean launched) {
        this.documentPickerLaunched = launched;
    }

    public void setGalleryLaunched(boolean launched) {
        this.galleryLaunched = launched;
    }

    public boolean isSettingsDataGivenToUi() {
        AppLogger.debug(TAG, "isSettingsDataGivenToUI :" + settingsDataGivenToUi);
        return settingsDataGivenToUi;
    }

    public int getUserOptIn() {
        int optIn = 0;
        try {
            optIn = preferences.getInt("user.optIn", 0);
            AppLogger.debug(TAG, "---isUserOptedIn: " + optIn);
        } catch (Exception e) {
            AppLogger.debug(TAG, "---Exception in isUserOptedIn---" + e.getMessage());
        }
        return optIn;
    }

    public boolean isXcapCouchEnabled() {
        AppLogger.debug(TAG, "is_XCAP_COUCH_ENABLED :" + xcapCouchEnabled);
        return xcapCouchEnabled;
    }

    public boolean isAsymmetricKeyStatus() {
        boolean status = PreferenceStore.getPreferences(PlatformManager.getAppContext(), PlatformManager.getAppContext().getPackageName() + "_preferences_new")
                .getBoolean("com.fenmezo.use.asym.key.status", false);
        AppLogger.debug(TAG, "isAsymmetricKeyStatus(): " + status);
        return status;
    }

    public boolean getPreviousGpsProviderStatus() {
        AppLogger.debug(TAG, "getPreviousGPSProviderStatus: " + previousGpsProviderStatus);
        return previousGpsProviderStatus;
    }

    public boolean isDocumentPickerLaunched() {
        return documentPickerLaunched;
    }
}
